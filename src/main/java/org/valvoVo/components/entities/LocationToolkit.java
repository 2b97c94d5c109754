/*
 * Static helpers that compute a nearby location from a start and a number of steps, always working
 * on a duplicate so the argument is left unchanged. Up and down change only z. Forward and
 * backward move in the x-y plane according to the orientation, with North as +y and East as +x;
 * diagonals change both axes by the full count.
 */
package org.valvoVo.components.entities;

import org.valvoVo.components.map.Location;

public class LocationToolkit {
    public static Location moveUp(Location location) {
        return moveUp(location, 1);
    }

    /**
     * nTimes may be negative to move the other way, so moveUp(l, -1) gives the same location as
     * moveDown(l, 1).
     */
    public static Location moveUp(Location location, int nTimes) {
        Location newLocation = location.duplicate();
        newLocation.setZ(newLocation.getZ() + nTimes);

        return newLocation;
    }

    public static Location moveDown(Location location) {
        return moveDown(location, 1);
    }

    public static Location moveDown(Location location, int nTimes) {
        Location newLocation = location.duplicate();
        newLocation.setZ(newLocation.getZ() - nTimes);

        return newLocation;
    }

    public static Location moveBackward(Orientation orientation, Location location) {
        return moveBackward(orientation, location, 1);
    }

    /**
     * Backward is the exact negation of forward: facing NorthEast from (5,5) with nTimes 2 gives
     * (3,3), where moveForward would give (7,7).
     */
    public static Location moveBackward(Orientation orientation, Location location, int nTimes) {
        Location newLocation = location.duplicate();

        if (orientation == Orientation.North)
            newLocation.setY(newLocation.getY() - nTimes);
        else if (orientation == Orientation.NorthEast) {
            newLocation.setX(newLocation.getX() - nTimes);
            newLocation.setY(newLocation.getY() - nTimes);
        } else if (orientation == Orientation.East)
            newLocation.setX(newLocation.getX() - nTimes);
        else if (orientation == Orientation.SouthEast) {
            newLocation.setX(newLocation.getX() - nTimes);
            newLocation.setY(newLocation.getY() + nTimes);
        } else if (orientation == Orientation.South)
            newLocation.setY(newLocation.getY() + nTimes);
        else if (orientation == Orientation.SouthWest) {
            newLocation.setX(newLocation.getX() + nTimes);
            newLocation.setY(newLocation.getY() + nTimes);
        } else if (orientation == Orientation.West)
            newLocation.setX(newLocation.getX() + nTimes);
        else if (orientation == Orientation.NorthWest) {
            newLocation.setX(newLocation.getX() + nTimes);
            newLocation.setY(newLocation.getY() - nTimes);
        } else
            throw new EntityException("Unknown orientation.");

        return newLocation;
    }

    public static Location moveForward(Orientation orientation, Location location) {
        return moveForward(orientation, location, 1);
    }

    public static Location moveForward(Orientation orientation, Location location, int nTimes) {
        Location newLocation = location.duplicate();

        // Diagonal steps move nTimes on both axes, so SouthWest from (0,0) with one step gives
        // (-1,-1).
        if (orientation == Orientation.North)
            newLocation.setY(newLocation.getY() + nTimes);
        else if (orientation == Orientation.NorthEast) {
            newLocation.setX(newLocation.getX() + nTimes);
            newLocation.setY(newLocation.getY() + nTimes);
        } else if (orientation == Orientation.East)
            newLocation.setX(newLocation.getX() + nTimes);
        else if (orientation == Orientation.SouthEast) {
            newLocation.setX(newLocation.getX() + nTimes);
            newLocation.setY(newLocation.getY() - nTimes);
        } else if (orientation == Orientation.South)
            newLocation.setY(newLocation.getY() - nTimes);
        else if (orientation == Orientation.SouthWest) {
            newLocation.setX(newLocation.getX() - nTimes);
            newLocation.setY(newLocation.getY() - nTimes);
        } else if (orientation == Orientation.West)
            newLocation.setX(newLocation.getX() - nTimes);
        else if (orientation == Orientation.NorthWest) {
            newLocation.setX(newLocation.getX() - nTimes);
            newLocation.setY(newLocation.getY() + nTimes);
        } else
            throw new EntityException("Unknown orientation.");

        return newLocation;
    }
}
