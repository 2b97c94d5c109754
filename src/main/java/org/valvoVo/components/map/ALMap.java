/*
 * Map of ALPoints, each pairing an object with a location. It offers lookup and clearing by
 * location, by object or by both, bounds checks, regions, snapshots, and listeners for updates.
 */
package org.valvoVo.components.map;

public interface ALMap
{
    Snapshot takeSnapshot();
    boolean isOverLimits(Location location);
    PointList getPoints(Location location);
    PointList getPoints(Object object);
    ALPoint getPoint(Location location, Object object);
    boolean setPoint(ALPoint point);
    void setPoints(PointList points);
    void clearAndSetPoint(Object object, ALPoint point);
    void clearAndSetPoints(Object object, PointList points);
    void clear(ALPoint point);
    void clear(Object object);
    void clear(Location location, Object object);
    void clear(Location location);
    void clear();
    boolean addRegion(Region region);
    Region getRegion(int index);
    int getRegionSize();
    boolean removeRegion(Region region);
    Region removeRegion(int index);
    void addUpdateListener(MapUpdateListener listener);
    void removeUpdateListener(MapUpdateListener listener);
}
