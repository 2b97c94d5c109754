/*
 * Interruptible search for a list of locations from start to target on a snapshot.
 */
package org.valvoVo.components.map;

import java.util.LinkedList;

public interface PathFinder
{
    public LinkedList<Location> find(Location start, Location target, Snapshot snapshot);
    public boolean isInterrupted();
    public void interrupt();
}
