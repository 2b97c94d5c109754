/*
 * Wraps ALAbstractList so it holds ALPoint items and casts them back on get. The bulk, filtered
 * and copy methods all build on the single-point add.
 */
package org.valvoVo.components.map;

import org.valvoVo.util.ALAbstractList;

/**
 * List of points
 */
public class PointList extends ALAbstractList {

  public PointList() {
  }

  public boolean add(ALPoint point) {
    return addItem(point);
  }

  public void add(PointList points) {
    for (int i = 0; i < points.size(); i++) {
      add(points.get(i));
    }
  }

  /**
   * Compares each point's object by reference rather than with equals, so a null excludedObject
   * drops the points whose object is null.
   */
  public void add(PointList points, Object excludedObject) {
    for (int i = 0; i < points.size(); i++) {
      ALPoint point = points.get(i);
      if (point.getObject() != excludedObject) {
        add(points.get(i));
      }
    }
  }

  public ALPoint get(int index) {
    return (ALPoint) getItem(index);
  }

  public void set(int index, ALPoint point) {
    setItem(index, point);
  }

  public boolean remove(ALPoint point) {
    return removeItem(point);
  }

  /**
   * Copies each point with its own duplicate, so the new list holds new point instances rather
   * than shared ones.
   */
  public PointList duplicate() {
    PointList points = new PointList();
    for (int i = 0; i < size(); i++) {
      points.add(get(i).duplicate());
    }
    return points;
  }

  public void clear() {
    clearItems();
  }
}
