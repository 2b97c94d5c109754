package org.valvoVo.components.map;

import java.util.Observable;

/**
 * Coordinates of a point in a map. Observers hear each change; while editing, the changes are
 * kept back and heard once when editing ends. Equal coordinates give equal locations and strings.
 */
public class Location extends Observable
{
    private int x, y, z;
    private boolean editing;

    public Location()
    {
    }

    public Location(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX()
    {
        return x;
    }

    public void setX(int x)
    {
        this.x = x;
        changed();
    }

    public int getY()
    {
        return y;
    }

    public void setY(int y)
    {
        this.y = y;
        changed();
    }

    public int getZ()
    {
        return z;
    }

    public void setZ(int z)
    {
        this.z = z;
        changed();
    }

    public void setEditing(boolean editing)
    {
        this.editing = editing;
        if(!editing)
            notifyObservers();
    }

    /**
     * The copy has the same coordinates and no observers.
     */
    public Location duplicate()
    {
        return new Location(x, y, z);
    }

    private void changed()
    {
        setChanged();
        if(!editing)
            notifyObservers();
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof Location)
        {
            Location location = (Location)obj;
            return x == location.x && y == location.y && z == location.z;
        }
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString()
    {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
