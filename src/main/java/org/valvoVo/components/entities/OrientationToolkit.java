/*
 * Turns one of the eight compass orientations by 45-degree steps, counter-clockwise with
 * rotateLeft and clockwise with rotateRight. The counted forms repeat the single step nTimes, so
 * two steps make a quarter turn and four make a half turn.
 */
package org.valvoVo.components.entities;

public class OrientationToolkit {
	/**
	 * Applies the one-step turn nTimes, so zero or a negative count returns the input unchanged.
	 * Example: North turned left twice goes to NorthWest and then to West.
	 */
	public static Orientation rotateLeft(Orientation orientation, int nTimes) {
		Orientation o = orientation;

		for (int i = 0; i < nTimes; i++)
			o = rotateLeft(o);

		return o;
	}

	public static Orientation rotateLeft(Orientation orientation) {
		if (orientation == Orientation.North)
			return Orientation.NorthWest;
		if (orientation == Orientation.NorthEast)
			return Orientation.North;
		if (orientation == Orientation.East)
			return Orientation.NorthEast;
		if (orientation == Orientation.SouthEast)
			return Orientation.East;
		if (orientation == Orientation.South)
			return Orientation.SouthEast;
		if (orientation == Orientation.SouthWest)
			return Orientation.South;
		if (orientation == Orientation.West)
			return Orientation.SouthWest;
		if (orientation == Orientation.NorthWest)
			return Orientation.West;

		// Reached when the argument matches none of the eight constants, which includes null.
		throw new EntityException("Unknown orientation.");
	}

	public static Orientation rotateRight(Orientation orientation, int nTimes) {
		Orientation o = orientation;

		for (int i = 0; i < nTimes; i++)
			o = rotateRight(o);

		return o;
	}

	/**
	 * Each case is the inverse of the matching rotateLeft case, so one right turn undoes one left
	 * turn.
	 */
	public static Orientation rotateRight(Orientation orientation) {
		if (orientation == Orientation.North)
			return Orientation.NorthEast;
		if (orientation == Orientation.NorthEast)
			return Orientation.East;
		if (orientation == Orientation.East)
			return Orientation.SouthEast;
		if (orientation == Orientation.SouthEast)
			return Orientation.South;
		if (orientation == Orientation.South)
			return Orientation.SouthWest;
		if (orientation == Orientation.SouthWest)
			return Orientation.West;
		if (orientation == Orientation.West)
			return Orientation.NorthWest;
		if (orientation == Orientation.NorthWest)
			return Orientation.North;

		throw new EntityException("Unknown orientation.");
	}
}
