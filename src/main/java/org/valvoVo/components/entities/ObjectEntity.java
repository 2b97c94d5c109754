/*
 * Composite entity that accepts only ObjectEntity children and draws by drawing each drawable
 * child onto a map. setMap passes the map down the whole subtree. Changes to orientation or
 * location, including in-place edits of the location object, redraw through that map once one is
 * set. Moving checks limits only when a map is set, and unlike LivingEntity it never refuses an
 * occupied cell.
 */
package org.valvoVo.components.entities;

import java.util.Observable;
import java.util.Observer;

import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.Location;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

public class ObjectEntity extends EntityComposite implements DrawableEntity, MovableEntity {
    private ALMap map;
    private Orientation orientation;
    private Location location;
    private Observer locationObserver;

    public ObjectEntity() {
        orientation = Orientation.North;
        location = new Location();
        locationObserver = new Observer() {
            public void update(Observable sender, Object object) {
                try {
                    draw();
                } catch (Exception ex) {
					ALSystem.logs.log(new ErrorLog("Artificial Life", ex));
				}
            }
        };

        location.addObserver(locationObserver);
    }

    @Override
    public boolean addEntity(Entity entity) {
        // Children of any other type are rejected by returning false rather than by throwing.
        if (entity instanceof ObjectEntity) return super.addEntity(entity);
        else return false;
    }

    /**
     * Package-private setter; the recursion reaches every nested ObjectEntity, so one call sets
     * the map on a whole tree.
     */
    void setMap(ALMap map) {
        this.map = map;

        for (int i = 0; i < getEntitySize(); i++)
            if (getEntity(i) instanceof ObjectEntity) ((ObjectEntity) getEntity(i)).setMap(map);
    }

    private void draw() {
        if (map != null) draw(map);
    }

    public void draw(ALMap map) {
        // The entity draws nothing of its own: only its DrawableEntity children are drawn, and a
        // null map draws nothing.
        if (map != null) for (int i = 0; i < getEntitySize(); i++)
            if (getEntity(i) instanceof DrawableEntity) ((DrawableEntity) getEntity(i)).draw(map);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location.deleteObserver(locationObserver);
        this.location = location;
        this.location.addObserver(locationObserver);
        draw();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        draw();
    }

    public boolean move(Location to) {
        // With no map set, any location is accepted, including one that would be over the limits.
        if (map != null)
            if (map.isOverLimits(to)) return false;

        location.deleteObserver(locationObserver);
        location = to;
        location.addObserver(locationObserver);

        if (map != null) draw(map);

        return true;
    }

    public boolean move(EntityMover mover) {
        return mover.move(orientation, location, this);
    }
}
