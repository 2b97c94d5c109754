/*
 * Holds Region objects and forwards each point change to every region whose limits contain the
 * point's location, so one call updates all the regions the point falls in.
 */
package org.valvoVo.components.map;

import org.valvoVo.util.ALAbstractList;

/**
 * List of regions
 */
public class RegionList extends ALAbstractList {

  public boolean add(Region region) {
    return addItem(region);
  }

  public Region get(int index) {
    return (Region) getItem(index);
  }

  public boolean remove(Region region) {
    return removeItem(region);
  }

  public Region remove(int index) {
    return (Region) removeItem(index);
  }

  public void clear() {
    clearItems();
  }

  /**
   * Uses each region's own duplicate, so copies of rectangle regions carry only their limits, with
   * no points or listeners.
   */
  public RegionList duplicate() {
    RegionList list = new RegionList();
    for (int i = 0; i < size(); i++) {
      list.addItem(this.get(i).duplicate());
    }
    return list;
  }

  public void setPointRegions(ALPoint point) {
    for (int i = 0; i < size(); i++) {
      Region region = get(i);
      // the point belongs to the region ?
      if (!region.isOverLimits(point.getLocation())) {
        region.setPoint(point);
      }
    }
  }

  public void clearRegions(ALPoint point) {
    for (int i = 0; i < size(); i++) {
      Region region = get(i);
      // the point belongs to the region ?
      if (!region.isOverLimits(point.getLocation())) {
        region.clear(point);
      }
    }
  }

  public void clearRegions() {
    for (int i = 0; i < size(); i++) {
      get(i).clear();
    }
  }

  /**
   * Starts or ends a batch on all regions at once. Ending it fires one update for each region that
   * changed during the batch.
   */
  public void setEditingRegions(boolean editing) {
    for (int i = 0; i < size(); i++) {
      get(i).setEditing(editing);
    }
  }
}
