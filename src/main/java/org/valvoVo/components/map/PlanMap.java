/*
 * A bounded planar map that stores ALPoints in two indexes, one by location text and one by
 * object, kept in step on every add and remove, and tells its RegionList when points arrive or
 * leave. Every public method except isOverLimits is synchronized on the map. Compound operations
 * raise transactionLevel and enter editing mode, so the nested setPoint and clear calls only mark
 * a change and a single update goes out when the outermost operation ends. A placed point holds
 * this map as its back-reference, which lets it re-index itself when its Location changes.
 */
package org.valvoVo.components.map;

import java.util.HashMap;
import java.util.Iterator;

public class PlanMap extends AbstractMap
{
    private PlanLimits limits;
    private RegionList regions;
    /**
     * Keyed by Location.toString(), so locations with the same text share one list; setPoint keeps
     * at most one point per object instance in each list.
     */
    private HashMap<String, PointList> pointsByLocation;
    /**
     * Lists every point of an object; removePoint drops the key once the list empties, so no empty
     * lists remain here.
     */
    private HashMap<Object, PointList> pointsByObject;
    /**
     * Depth of nested compound operations; editing ends only when it is back to 0.
     */
    private int transactionLevel;

    public PlanMap(int minX, int maxX, int minY, int maxY)
    {
        limits = new PlanLimits(minX, maxX, minY, maxY);
        regions = new RegionList();
        pointsByLocation = new HashMap<String, PointList>();
        pointsByObject = new HashMap<Object, PointList>();
    }

    public synchronized boolean addRegion(Region region)
    {
        return regions.add(region);
    }

    public synchronized Region getRegion(int index)
    {
        return regions.get(index);
    }

    public synchronized int getRegionSize()
    {
        return regions.size();
    }

    public synchronized boolean removeRegion(Region region)
    {
        return regions.remove(region);
    }

    public synchronized Region removeRegion(int index)
    {
        return regions.remove(index);
    }

    public synchronized Snapshot takeSnapshot()
    {
        // Points are gathered from the by-object index, where each stored point sits in exactly
        // one list.
        Snapshot snapshot = new Snapshot(limits.duplicate(), regions.duplicate());
        PointList points = snapshot.getPoints();
        Iterator<PointList> iterator = pointsByObject.values().iterator();
        while(iterator.hasNext())
            points.add(iterator.next().duplicate());

        return snapshot;
    }

    /**
     * Left unsynchronized; limits is set only in the constructor.
     */
    public boolean isOverLimits(Location location)
    {
        return limits.isOverLimits(location);
    }

    public synchronized PointList getPoints(Location location)
    {
        PointList points = pointsByLocation.get(location.toString());
        // Returns null, not an empty list, when nothing is at that location.
        if(points == null)
            return null;
        else
            return points.duplicate();
    }

    public synchronized PointList getPoints(Object object)
    {
        PointList points = pointsByObject.get(object);
        if(points == null)
            return null;
        else
            return points.duplicate();
    }

    /**
     * Returns the stored point itself, matched by object identity, or null.
     */
    public synchronized ALPoint getPoint(Location location, Object object)
    {
        PointList points = pointsByLocation.get(location.toString());
        if(points != null)
            for(int i = 0; i < points.size(); i++)
            {
                ALPoint point = points.get(i);
                if(point.getObject() == object)
                    return point;
            }

        return null;
    }

    public synchronized void setPoints(PointList points)
    {
        // The level is raised before editing starts, so a caller's open transaction keeps editing
        // on when this one ends.
        transactionLevel++;
        setEditing(true);

        for(int i = 0; i < points.size(); i++)
            setPoint(points.get(i));
        
        transactionLevel--;
        setEditing(false);
    }

    public synchronized void clearAndSetPoint(Object object, ALPoint point)
    {
        transactionLevel++;
        setEditing(true);
        clear(object);
        setPoint(point);
        transactionLevel--;
        setEditing(false);
    }

    public synchronized void clearAndSetPoints(Object object, PointList points)
    {
        // Trace: at level 1, clear(object) turns editing on and its setEditing(false) is ignored;
        // setPoints goes to 2 and back to 1, so its end is ignored too; at 0 one update is sent.
        transactionLevel++;
        setEditing(true);
        clear(object);
        setPoints(points);
        transactionLevel--;
        setEditing(false);
    }

    public synchronized boolean setPoint(ALPoint point)
    {
        // Points outside the limits are refused with false and stay unmapped.
        if(limits.isOverLimits(point.getLocation()))
            return false;

        PointList points = pointsByLocation.get(point.getLocation().toString());
        if(points == null)
        {
            points = new PointList();
            points.add(point);
            pointsByLocation.put(point.getLocation().toString(), points);
        }
        else
        {
            for(int i = 0; i < points.size(); i++)
                if(points.get(i).getObject() == point.getObject())
                    return true;

            points.add(point);
        }

        if(pointsByObject.containsKey(point.getObject()))
            pointsByObject.get(point.getObject()).add(point);
        else
        {
            points = new PointList();
            points.add(point);
            pointsByObject.put(point.getObject(), points);
        }

        // The back-reference lets the point re-index itself through resetLocation when its
        // Location changes.
        point.setMap(this);
        regions.setPointRegions(point);
        fireUpdated();

        return true;
    }

    public synchronized void clear(Object object)
    {
        PointList points = pointsByObject.get(object);
        if(points == null)
            return;

        // Editing holds the per-point notifications of the nested clears so they are sent together
        // at the end.
        setEditing(true);
        // Backwards, since each clear removes the point from this same list
        for(int i = points.size() - 1; i >= 0; i--)
            clear(points.get(i).getLocation(), object);

        setEditing(false);
        fireUpdated();
    }

    public synchronized void clear(ALPoint point)
    {
        String pointLocation = point.getLocation().toString();
        PointList points = pointsByLocation.get(pointLocation);
        if(points == null)
            return;

        // Removal depends on the list's remove reporting a match; otherwise neither index, regions
        // nor the point's map is touched.
        if(points.remove(point))
        {
            removePoint(pointsByObject, point);

            if(points.size() == 0)
                pointsByLocation.remove(pointLocation);

            regions.clearRegions(point);
            point.setMap(null);
            fireUpdated();
        }
    }

    public synchronized void clear(Location location, Object object)
    {
        String pointLocation = location.toString();
        PointList points = pointsByLocation.get(pointLocation);
        if(points == null)
            return;

        // Only the first point with this object instance is removed; setPoint allows no second one
        // in the same list.
        for(int i = 0; i < points.size(); i++)
        {
            ALPoint point = points.get(i);
            if(point.getObject() == object)
            {
                points.remove(point);
                removePoint(pointsByObject, point);

                if(points.size() == 0)
                    pointsByLocation.remove(pointLocation);

                regions.clearRegions(point);
                point.setMap(null);
                fireUpdated();
                    
                return;
            }
        }
    }

    /**
     * Removes every point at the location from the object index and from regions and detaches each
     * from the map.
     */
    public synchronized void clear(Location location)
    {
        PointList points = pointsByLocation.get(location.toString());
        if(points == null)
            return;

        setEditing(true);

        for(int i = 0; i < points.size(); i++)
        {
            ALPoint point = points.get(i);
            removePoint(pointsByObject, point);
            regions.clearRegions(point);
            point.setMap(null);
        }

        // The bucket is dropped after the loop, which reads its list without changing it.
        pointsByLocation.remove(location.toString());
        setEditing(false);
        fireUpdated();
    }

    public synchronized void clear()
    {
        // Points are detached first so that later changes to their Locations no longer reach this
        // map.
        Iterator<PointList> iterator = pointsByLocation.values().iterator();
        while(iterator.hasNext())
        {
            PointList points = iterator.next();
            for(int i = 0; i < points.size(); i++)
                points.get(i).setMap(null);
        }

        pointsByLocation.clear();
        pointsByObject.clear();
        regions.clearRegions();
        fireUpdated();
    }

    private void removePoint(HashMap<Object, PointList> pointsByObject, ALPoint point)
    {
        // Assumes the object is indexed, which holds for any point found in the location index.
        PointList points = pointsByObject.get(point.getObject());
        if(points.remove(point))
            if(points.size() == 0)
                pointsByObject.remove(point.getObject());
    }
    
    // Editing ends only once no transaction is open anymore
    @Override
    public void setEditing(boolean editing)
    {
        // Regions and each region go into editing together with the map, so their notifications
        // are held as well.
        if(editing)
        {
            super.setEditing(true);
            regions.setEditing(true);
            regions.setEditingRegions(true);
        }
        else
        {
            if(transactionLevel == 0)
            {
                // The map's own pending update goes out before the regions leave editing.
                super.setEditing(false);
                regions.setEditing(false);
                regions.setEditingRegions(false);
            }
        }
    }
}
