/*
 * Keeps a current list of the entities seen around either a fixed location and orientation or a
 * living entity's current position, and tells listeners when that list changes. Each scan takes a
 * fresh map snapshot and hands it to the wrapped EntityScanner. The result replaces the stored
 * list only when its members differ, and then every ScanChangeListener is called. The scheduler
 * base is built with the value 100, and execute simply runs scan.
 */
package org.valvoVo.components.entities;

import java.util.ArrayList;

import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.Snapshot;
import org.valvoVo.util.ALScheduler;

public abstract class RefreshableScanner extends ALScheduler implements EntityScanner
{
    private EntityScanner scanner;
    /**
     * When set, this entity's location and orientation are read afresh on each scan and the entity
     * excludes itself; otherwise location, orientation and excludedEntity are used as given.
     */
    private LivingEntity entity;
    private Location location;
    private Orientation orientation;
    private ALMap map;
    private Entity excludedEntity;
    private ArrayList<ScanChangeListener> listeners;
    /**
     * Last published result; it starts empty, so a first scan that finds nothing notifies no one.
     */
    private ArrayList<LocalizableEntity> entities;

    public RefreshableScanner(EntityScanner scanner, Location location, Orientation orientation, ALMap map, Entity excludedEntity)
    {
        super(100);
        this.scanner = scanner;
        this.location = location;
        this.orientation = orientation;
        this.map = map;
        this.excludedEntity = excludedEntity;
        listeners = new ArrayList<ScanChangeListener>();
        entities = new ArrayList<LocalizableEntity>();
    }

    /**
     * Tracking form: location, orientation and excludedEntity stay null because scan reads them
     * from the entity.
     */
    public RefreshableScanner(EntityScanner scanner, LivingEntity entity, ALMap map)
    {
        super(100);
        this.scanner = scanner;
        this.entity = entity;
        this.map = map;
        listeners = new ArrayList<ScanChangeListener>();
        entities = new ArrayList<LocalizableEntity>();
    }

    /**
     * Returns the stored list itself, which listeners read after a change.
     */
    public ArrayList<LocalizableEntity> getEntities()
    {
        return entities;
    }

    /**
     * Listeners are called only after the field is replaced, so getEntities inside changed already
     * returns the new list.
     */
    private void setEntities(ArrayList<LocalizableEntity> entities)
    {
        this.entities = entities;
        for(int i = 0; i < listeners.size(); i++)
            listeners.get(i).changed(this);
    }

    protected void execute()
    {
        scan();
    }

    public void scan()
    {
        ArrayList<LocalizableEntity> entities;
        if(entity == null)
            entities = scan(location, orientation, map.takeSnapshot(), excludedEntity);
        else
            entities = scan(entity.getLocation(), entity.getOrientation(), map.takeSnapshot(), entity);

        // Membership is compared with contains, so order is ignored: old [a,b] and new [b,a]
        // notify no one, nor do old [a,a] and new [a]; two empty lists also fall through both
        // loops without notifying.
        if(entities.size() == 0 && this.entities.size() != 0)
            setEntities(entities);
        else
        {
            // Any entity not seen before counts as a change.
            for(int i = 0; i < entities.size(); i++)
                if(!this.entities.contains(entities.get(i)))
                {
                    setEntities(entities);
                    return;
                }

            // Any entity that has vanished counts as a change.
            for(int i = 0; i < this.entities.size(); i++)
                if(!entities.contains(this.entities.get(i)))
                {
                    setEntities(entities);
                    return;
                }
        }
    }

    /**
     * Same scan with nothing excluded.
     */
    public ArrayList<LocalizableEntity> scan(Location location, Orientation orientation, Snapshot snapshot)
    {
        return scan(location, orientation, snapshot, null);
    }

    public ArrayList<LocalizableEntity> scan(Location location, Orientation orientation, Snapshot snapshot, Entity excludedEntity)
    {
        return scanner.scan(location, orientation, snapshot, excludedEntity);
    }

    public void addUpdateListener(ScanChangeListener listener)
    {
        listeners.add(listener);
    }

    public void removeUpdateListener(ScanChangeListener listener)
    {
        this.listeners.remove(listener);
    }
}
