package org.valvoVo.components.map;

/**
 * Rectangle of width by height cells whose lowest corner is (x, y); z is not bounded.
 */
public class RectangleLimits implements Limits
{
    private int x, y, width, height;

    public RectangleLimits(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isOverLimits(Location location)
    {
        return location.getX() < x || location.getX() >= x + width || location.getY() < y || location.getY() >= y + height;
    }

    public Limits duplicate()
    {
        return new RectangleLimits(x, y, width, height);
    }
}
