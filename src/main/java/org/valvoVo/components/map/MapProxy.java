/*
 * Map that forwards each map operation except listener registration to a wrapped map through a
 * MethodInvocator built on the given handler. Each call names the target method together with its
 * parameter types, so overloads such as clear and removeRegion pick the intended variant. Whatever
 * invoke returns comes back as Object and is cast or unboxed to the declared type. Mutating calls
 * then fire the proxy's own listeners, which are kept in AbstractMap and are separate from those
 * of the wrapped map; read-only calls fire nothing. The proxy never enters editing mode itself, so
 * each mutating call notifies its listeners at once.
 */
package org.valvoVo.components.map;

import org.valvoVo.mi.MethodInvocationHandler;
import org.valvoVo.mi.MethodInvocator;

public class MapProxy extends AbstractMap
{
    private MethodInvocationHandler methodInvocationHandler;
    private ALMap map;

    public MapProxy(ALMap map, MethodInvocationHandler methodInvocationHandler)
    {
        this.map = map;
        this.methodInvocationHandler = methodInvocationHandler;
    }

    public boolean addRegion(Region region)
    {
        return ((Boolean)(new MethodInvocator(methodInvocationHandler).invoke(map, "addRegion", new Class[] {Region.class}, new Object[] {region}))).booleanValue();
    }

    public Region getRegion(int index)
    {
        // The index is boxed because invoke takes an Object array, while int.class still selects
        // the primitive-parameter method.
        return (Region)(new MethodInvocator(methodInvocationHandler).invoke(map, "getRegion", new Class[] {int.class}, new Object[] {Integer.valueOf(index)}));
    }

    public int getRegionSize()
    {
        // Empty type and argument arrays address the no-argument method.
        return ((Integer)(new MethodInvocator(methodInvocationHandler).invoke(map, "getRegionSize", new Class[] {}, new Object[] {}))).intValue();
    }

    public boolean removeRegion(Region region)
    {
        return ((Boolean)(new MethodInvocator(methodInvocationHandler).invoke(map, "removeRegion", new Class[] {Region.class}, new Object[] {region}))).booleanValue();
    }

    public Region removeRegion(int index)
    {
        // int.class selects removeRegion(int), returning the removed Region, rather than
        // removeRegion(Region), which returns a Boolean.
        return (Region)(new MethodInvocator(methodInvocationHandler).invoke(map, "removeRegion", new Class[] {int.class}, new Object[] {Integer.valueOf(index)}));
    }

    public Snapshot takeSnapshot()
    {
        return (Snapshot)(new MethodInvocator(methodInvocationHandler).invoke(map, "takeSnapshot", new Class[] {}, new Object[] {}));
    }

    public boolean isOverLimits(Location location)
    {
        return ((Boolean)(new MethodInvocator(methodInvocationHandler).invoke(map, "isOverLimits", new Class[] {Location.class}, new Object[] {location}))).booleanValue();
    }

    public PointList getPoints(Location location)
    {
        Object result = (new MethodInvocator(methodInvocationHandler).invoke(map, "getPoints", new Class[] {Location.class}, new Object[] {location}));
        // A null result stays null rather than being cast.
        if(result == null)
            return null;

        return (PointList)result;
    }

    public PointList getPoints(Object object)
    {
        // Declaring Object.class selects getPoints(Object) on the target even when the argument
        // happens to be a Location.
        Object result = (new MethodInvocator(methodInvocationHandler).invoke(map, "getPoints", new Class[] {Object.class}, new Object[] {object}));
        if(result == null)
            return null;

        return (PointList)result;
    }

    public ALPoint getPoint(Location location, Object object)
    {
        Object result = (new MethodInvocator(methodInvocationHandler).invoke(map, "getPoint", new Class[] {Location.class, Object.class}, new Object[] {location, object}));
        if(result == null)
            return null;

        return (ALPoint)result;
    }

    public boolean setPoint(ALPoint point)
    {
        // The result is read before notifying, so listeners run after the wrapped map has changed,
        // and they are notified even when setPoint returned false.
        boolean value = ((Boolean)(new MethodInvocator(methodInvocationHandler).invoke(map, "setPoint", new Class[] {ALPoint.class}, new Object[] {point}))).booleanValue();
        fireUpdated();
        return value;
    }

    public void setPoints(PointList points)
    {
        new MethodInvocator(methodInvocationHandler).invoke(map, "setPoints", new Class[] {PointList.class}, new Object[] {points});
        fireUpdated();
    }

    public void clear(Object object)
    {
        // Object.class picks the clear-by-object overload; clear(ALPoint) below passes
        // ALPoint.class for the same method name.
        new MethodInvocator(methodInvocationHandler).invoke(map, "clear", new Class[] {Object.class}, new Object[] {object});
        fireUpdated();
    }

    public void clear(ALPoint point)
    {
        new MethodInvocator(methodInvocationHandler).invoke(map, "clear", new Class[] {ALPoint.class}, new Object[] {point});
        fireUpdated();
    }

    public void clear(Location location, Object object)
    {
        new MethodInvocator(methodInvocationHandler).invoke(map, "clear", new Class[] {Location.class, Object.class}, new Object[] {location, object});
        fireUpdated();
    }

    public void clear(Location location)
    {
        new MethodInvocator(methodInvocationHandler).invoke(map, "clear", new Class[] {Location.class}, new Object[] {location});
        fireUpdated();
    }

    public void clear()
    {
        new MethodInvocator(methodInvocationHandler).invoke(map, "clear", new Class[] {}, new Object[] {});
        fireUpdated();
    }

    public void clearAndSetPoint(Object object, ALPoint point)
    {
        // The compound call fires exactly one update on the proxy, whatever the wrapped map sends
        // to its own listeners.
        new MethodInvocator(methodInvocationHandler).invoke(map, "clearAndSetPoint", new Class[] {Object.class, ALPoint.class}, new Object[] {object, point});
        fireUpdated();
    }

    public void clearAndSetPoints(Object object, PointList points)
    {
        new MethodInvocator(methodInvocationHandler).invoke(map, "clearAndSetPoints", new Class[] {Object.class, PointList.class}, new Object[] {object, points});
        fireUpdated();
    }
}
