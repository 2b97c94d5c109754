/*
 * Base for entities that run as their own process on the map of a PlanEnvironmentService found
 * while starting. The entity redraws when its location object changes in place, when its
 * orientation or location is replaced, and when it moves; a redraw at an over-limits location
 * kills it instead. Moves go through move(Location), which checks limits and lets a subclass
 * decide about occupied cells through moving. Paths come from a PlanPathFinder run on a map
 * snapshot and are walked one step at a time.
 */
package org.valvoVo.components.entities;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import org.valvoVo.components.directory.IdentifiableProcess;
import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.ALPoint;
import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.PathFinder;
import org.valvoVo.components.map.PlanPathFinder;
import org.valvoVo.components.map.PointList;
import org.valvoVo.kernel.ALProperty;
import org.valvoVo.kernel.AscServiceLocator;
import org.valvoVo.kernel.Service;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

public abstract class LivingEntity extends IdentifiableProcess implements DrawableEntity, MovableEntity {
    private Entity parent;
    private Orientation orientation;
    private Location location;
    private Observer locationObserver;
    /**
     * Holds a finder only while findPath runs, and is volatile so that interruptFind on another
     * thread sees the current one.
     */
    private volatile PathFinder pathFinder;

    public LivingEntity(String processType) {
        super(processType);

        orientation = Orientation.North;
        location = new Location();
        // Redraws when the current location object notifies its observers; errors are logged
        // rather than passed back to the notifying code.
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
    public void starting() {
        super.starting();
        // A PlanEnvironmentService is looked up but registered under the name EnvironmentService,
        // and every later lookup casts it to EnvironmentService.
        Service service = new AscServiceLocator(this).findFirst(PlanEnvironmentService.class);

        // Without the service there is no map to reach, so starting fails with EntityException.
        if (service == null) throw new EntityException("Environment service not found.");

        getReferencedServices().referenceService("EnvironmentService", service);
    }

    @Override
    public void started() {
        super.started();
        // draw does nothing unless the entity is running, so the first drawing is done here once
        // the process has started.
        draw();
    }

    @Override
    public void stopping() {
    	super.stopping();
        // Interrupts any path search in progress, so stopping need not wait for findPath to
        // return.
        interruptFind();
    }

    @Override
    public void stopped() {
        getReferencedServices().dereferenceService("EnvironmentService");
        super.stopped();
    }

    @Override
    public void kill() {
        if (isRunning()) {
            // The service is fetched before stop is called, because stopped drops the reference;
            // the entity is then cleared from the map.
            EnvironmentService service = (EnvironmentService) getReferencedServices().getService("EnvironmentService");
            stop();
            service.getEnvironment().getMap().clear(this);
        }

        super.kill();
    }

    @Override
    protected void detach() {
        if (isRunning()) {
            // Performs the same map removal as kill, before the detach itself.
            EnvironmentService service = (EnvironmentService) getReferencedServices().getService("EnvironmentService");
            stop();
            service.getEnvironment().getMap().clear(this);
        }

        super.detach();
    }

    /**
     * Living entities have no children: the size is zero and each child operation throws.
     */
    public boolean addEntity(Entity entity) {
        throw new UnsupportedOperationException();
    }

    public Entity getEntity(int index) {
        throw new UnsupportedOperationException();
    }

    public int getEntitySize() {
        return 0;
    }

    public Entity getParentEntity() {
        return parent;
    }

    public void setParentEntity(Entity parent) {
        this.parent = parent;
    }

    public Entity removeEntity(int index) {
        throw new UnsupportedOperationException();
    }

    public boolean removeEntity(Entity entity) {
        throw new UnsupportedOperationException();
    }

    public void removeAllEntities() {
        throw new UnsupportedOperationException();
    }

    @ALProperty
    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;

        draw();
    }

    @ALProperty
    public Location getLocation() {
        return location;
    }

    /**
     * The observer moves from the old location object to the new one, so later edits to the old
     * object no longer trigger redraws.
     */
    public void setLocation(Location location) {
        this.location.deleteObserver(locationObserver);
        this.location = location;
        this.location.addObserver(locationObserver);

        draw();
    }

    private void draw() {
        // Does nothing when the entity is not running or no map is installed; a location beyond
        // the limits kills the entity instead of drawing it.
        if (isRunning()) {
            EnvironmentService service = (EnvironmentService) getReferencedServices().getService("EnvironmentService");
            ALMap map = service.getEnvironment().getMap();

            if (map == null) return;
            else if (map.isOverLimits(location)) kill();
            else draw(map);
        }
    }

    public boolean move(Location to) {
        // A pending stop makes every move fail, which also ends a path walk in move(path,
        // waitState).
        if (stopRequested()) return false;

        EnvironmentService service = (EnvironmentService) getReferencedServices().getService("EnvironmentService");
        ALMap map = service.getEnvironment().getMap();

        if (map == null) return false;
        else if (map.isOverLimits(to)) return false;

        PointList points = map.getPoints(to);
        // The subclass decides only for a cell that already holds points; the default moving
        // returns false, so an occupied cell blocks the move.
        if (points != null && points.size() > 0)
            if (!moving(to, points)) return false;

        // The target object itself is adopted, not copied, so later in-place edits to it by the
        // caller move this entity and trigger redraws.
        location.deleteObserver(locationObserver);
        location = to;
        location.addObserver(locationObserver);
        draw(map);

        return true;
    }

    public ArrayList<LocalizableEntity> scanLocation() {
        return scanLocation(location);
    }

    public ArrayList<LocalizableEntity> scanLocation(Location location) {
        // Returns an empty list when there is no map, and a single LimitEntity at a copy of the
        // location when it is over the limits. Otherwise it returns each object at the location
        // except this entity, cast to LocalizableEntity.
        ArrayList<LocalizableEntity> entities = new ArrayList<LocalizableEntity>();
        ALMap map = ((EnvironmentService) getReferencedServices().getService("EnvironmentService")).getEnvironment().getMap();

        if (map == null) return entities;
        else if (map.isOverLimits(location)) entities.add(new LimitEntity(location.duplicate()));
        else {
            PointList points = map.getPoints(location);
            if (points != null)
                for (int i = 0; i < points.size(); i++) {
                    ALPoint point = points.get(i);
                    if (point.getObject() != this)
                        entities.add((LocalizableEntity) point.getObject());
                }
        }

        return entities;
    }

    public boolean move(EntityMover mover) {
        return mover.move(orientation, location, this);
    }

    protected boolean moving(Location to, PointList points) {
        return false;
    }

    public boolean moveTo(LocalizableEntity entity, int waitState) {
        // waitState is the pause in milliseconds between steps, passed on to Thread.sleep.
        return move(findPath(entity), waitState);
    }

    public LinkedList<Location> findPath(LocalizableEntity entity) {
        return findPath(entity.getLocation());
    }

    public LinkedList<Location> findPath(Location location) {
        // The search runs on a snapshot, so the live map can change meanwhile; the finder stays in
        // the field during find so that interruptFind can reach it.
        ALMap map = ((EnvironmentService) getReferencedServices().getService("EnvironmentService")).getEnvironment().getMap();
        pathFinder = new PlanPathFinder();
        LinkedList<Location>locations = pathFinder.find(getLocation(), location, map.takeSnapshot());
        pathFinder = null;
        return locations;
    }

    protected void interruptFind() {
    	PathFinder pf = pathFinder;

    	if(pf != null) pf.interrupt();
    }

    public boolean move(LinkedList<Location> path, int waitState) {
    	// The first step has no pause: with waitState 100 and a three-step path, the entity sleeps
    	// 100 ms before the second and before the third move. An interrupted sleep or a refused
    	// move ends the walk with false, leaving the entity at the last cell it reached.
    	for(int i = 0; i < path.size(); i++) {
    		if(i > 0 && waitState > 0)
    			try {
					Thread.sleep(waitState);
				} catch (InterruptedException e) {
					return false;
				}

    		boolean moved = move(path.get(i));
    		if(!moved) return false;
    	}

    	return true;
    }
}
