/*
 * Describes the x and y bounds of a plan and tests locations against them; there are no setters,
 * so a PlanLimits keeps its four bounds, and equals and hashCode use all four.
 */
package org.valvoVo.components.map;

import java.beans.ConstructorProperties;

/**
 * Bounds of a plan, both ends included; z is not bounded.
 */
public class PlanLimits implements Limits
{
    private int minX, maxX, minY, maxY;

    /**
     * Names the constructor parameters after the getters, so java.beans encoders can rebuild an
     * instance from its properties.
     */
    @ConstructorProperties({"minX", "maxX", "minY", "maxY"})
    public PlanLimits(int minX, int maxX, int minY, int maxY)
    {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public int getMinX()
    {
        return minX;
    }

    public int getMaxX()
    {
        return maxX;
    }

    public int getMinY()
    {
        return minY;
    }

    public int getMaxY()
    {
        return maxY;
    }

    public boolean isOverLimits(Location location)
    {
        // With minX 0 and maxX 9, an x of 9 is inside and an x of 10 is over; z is never checked.
        return location.getX() < minX || location.getX() > maxX || location.getY() < minY || location.getY() > maxY;
    }

    public Limits duplicate()
    {
        return new PlanLimits(minX, maxX, minY, maxY);
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof PlanLimits)
        {
            PlanLimits limits = (PlanLimits)obj;
            return minX == limits.minX && maxX == limits.maxX && minY == limits.minY && maxY == limits.maxY;
        }
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        return ((minX * 31 + maxX) * 31 + minY) * 31 + maxY;
    }

    /**
     * minX, maxX, minY, maxY: the form PlanLimitsPropertyEditor reads back.
     */
    @Override
    public String toString()
    {
        return minX + ", " + maxX + ", " + minY + ", " + maxY;
    }
}
