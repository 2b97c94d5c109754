/*
 * Base for an area bounded by Limits that calls its RegionUpdateListener objects on each change.
 * While editing is on, a change only marks the region as changed. Switching editing off then fires
 * a single update if anything changed in the meantime.
 */
package org.valvoVo.components.map;

import java.util.ArrayList;

/**
 * Region
 */
public abstract class Region {

  private Limits limits;
  private ArrayList<RegionUpdateListener> listeners = new ArrayList<RegionUpdateListener>();
  // Editing (batch mode), fire update trigger is postponed at the end of the editing
  private boolean editing;
  private boolean hasChanged;

  public Region(Limits limits) {
    this.limits = limits;
  }

  public boolean isOverLimits(Location location) {
    return limits.isOverLimits(location);
  }

  protected Limits getLimits() {
    return limits;
  }

  protected void setPoint(ALPoint point) {
    fireUpdated();
  }

  protected void clear(ALPoint point) {
    fireUpdated();
  }

  protected void clear() {
    fireUpdated();
  }

  protected boolean getEditing() {
    return editing;
  }

  /**
   * Turning editing on fires nothing. Turning it off fires nothing when no change came in between.
   */
  protected void setEditing(boolean editing) {
    this.editing = editing;
    if (!editing) {
      if (hasChanged) {
        fireUpdated();
        hasChanged = false;
      }
    }
  }

  public abstract Region duplicate();

  public void addUpdateListener(RegionUpdateListener listener) {
    listeners.add(listener);
  }

  public void removeUpdateListener(RegionUpdateListener listener) {
    listeners.remove(listener);
  }

  /**
   * hasChanged takes the editing flag, so during a batch it records a pending update. Outside a
   * batch it is reset to false before the listeners run.
   */
  protected void fireUpdated() {
    hasChanged = editing;
    if (!editing) {
      for (int i = 0; i < listeners.size(); i++) {
        listeners.get(i).updated(this);
      }
    }
  }
}
