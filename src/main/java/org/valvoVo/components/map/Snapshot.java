/*
 * Bundles the map limits, the regions and a fresh point list. The path finder reads the points and
 * limits to tell free cells from occupied ones.
 */
package org.valvoVo.components.map;

public class Snapshot {

  private PointList points;
  private Limits limits;
  private RegionList regions;

  public Snapshot(Limits limits, RegionList regions) {
    this.limits = limits;
    this.regions = regions;
    points = new PointList();
  }

  public PointList getPoints() {
    return points;
  }

  public Limits getLimits() {
    return limits;
  }

  public RegionList getRegions() {
    return regions;
  }
}
