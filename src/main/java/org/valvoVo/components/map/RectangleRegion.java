/*
 * A region with rectangular limits that also keeps the points it holds. Each store or clear
 * updates that list first and then lets Region notify listeners.
 */
package org.valvoVo.components.map;

/**
 * Rectangle region
 */
public class RectangleRegion extends Region {

  private PointList points;

  public RectangleRegion(int x, int y, int width, int height) {
    this(new RectangleLimits(x, y, width, height));
  }

  public RectangleRegion(RectangleLimits limits) {
    super(limits);
    points = new PointList();
  }

  public PointList getPoints() {
    return points;
  }

  /**
   * The contains check keeps a point that is set again from being stored twice.
   */
  @Override
  protected void setPoint(ALPoint point) {
    // Store point
    if (!points.contains(point)) {
      points.add(point);
    }
    super.setPoint(point);
  }

  @Override
  protected void clear(ALPoint point) {
    // Remove point from storage
    if (points.contains(point)) {
      points.remove(point);
    }
    super.clear(point);
  }

  @Override
  protected void clear() {
    points.clear();
    super.clear();
  }

  /**
   * Copies only the limits, so the new region starts with an empty point list and no listeners.
   */
  @Override
  public Region duplicate() {
    return new RectangleRegion((RectangleLimits) getLimits().duplicate());
  }
}
