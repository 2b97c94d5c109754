/*
 * An object placed at a location, with an optional color and image, that keeps its entry in its
 * map in step with its location. An Observer watches the current Location; when that Location
 * reports a change, resetLocation removes the object's entry at the previously recorded location
 * and puts this point back through setPoint, then records a copy of the new location. The map is
 * set from the map package and is null while the point is not placed, in which case only the
 * recorded location moves. Equality combines location equality with identity of the object.
 */
package org.valvoVo.components.map;

import java.awt.Color;
import java.awt.Image;
import java.util.Observable;
import java.util.Observer;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

public final class ALPoint
{
    private ALMap map;
    private Location location, previousLocation;
    private Observer observer;
    private Object object;
    private Color color;
    private Image image;

    private ALPoint()
    {

    }

    public ALPoint(Object object)
    {
        previousLocation = new Location();
        location = new Location();
        observer = new Observer()
        {
            public void update(Observable sender, Object object)
            {
                // Failures while re-indexing are logged, not thrown back to the Location that sent
                // the notification.
                try
                {
                    resetLocation();
                }
                catch (Exception e)
                {
                    ALSystem.logs.log(new ErrorLog("Artificial Life", e));
                }
            }
        };
        location.addObserver(observer);
        this.object = object;
    }

    public Location getLocation()
    {
        return location;
    }

    public void setLocation(Location location)
    {
        // The old Location must stop driving this point before it is replaced.
        this.location.deleteObserver(observer);
        this.location = location;
        this.location.addObserver(observer);
        // Swapping the Location object sends no notification, so the point is re-indexed here
        // directly.
        resetLocation();
    }

    public void setLocation(int x, int y, int z)
    {
        location.setEditing(true);
        location.setX(x);
        location.setY(y);
        location.setZ(z);
        location.setEditing(false);
    }

    public Object getObject()
    {
        return object;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public Image getImage()
    {
        return image;
    }

    public void setImage(Image image)
    {
        this.image = image;
    }

    public ALPoint duplicate()
    {
        // The copy gets its own duplicated Location and no map, so setLocation only records its
        // previous location and moving the copy leaves the map alone.
        ALPoint point = new ALPoint(object);
        point.object = object;
        point.setLocation(location.duplicate());
        point.color = color;
        point.image = image;
        return point;
    }

    void setMap(ALMap map)
    {
        this.map = map;
    }

    private void resetLocation()
    {
        if(map != null)
        {

            // The map's clear may reset this point's map to null (PlanMap's clear does), so the
            // reference is held in m for the setPoint that follows.
            ALMap m = map;
            // The old entry is found by the recorded location and object identity; setPoint then
            // files the point under its new location.
            m.clear(previousLocation, object);
            m.setPoint(this);
        }

        // A copy is kept because the same Location object is changed in place, and a reference
        // would follow those changes.
        previousLocation = location.duplicate();
    }

    @Override
    public int hashCode()
    {
        int hash = 3;
        hash = 67 * hash + (this.location != null ? this.location.hashCode() : 0);
        hash = 67 * hash + (this.object != null ? this.object.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof ALPoint)
        {
            ALPoint point = (ALPoint)obj;
            // Equal means equal locations and the very same object instance, not objects that are
            // merely equal.
            if(location.equals(point.location) && object == point.object)
                return true;
            else
                return false;
        }
        else
            return false;
    }
}
