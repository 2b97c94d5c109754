/*
 * The eight compass directions in clockwise order, starting from North.
 */
package org.valvoVo.components.entities;

public enum Orientation {
    North, NorthEast, East, SouthEast, South, SouthWest, West, NorthWest
}
