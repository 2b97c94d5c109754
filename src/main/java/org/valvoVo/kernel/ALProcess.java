/*
 * Runnable kernel process with descriptive properties, a ViewList of views, referenced services
 * and running-time accounting. The constructor installs a default ViewList as a child, and
 * addALComponent only accepts ViewLists, replacing the current one. attach links an Instance and
 * starts the process if that instance is running; detach stops it and clears referenced services.
 */
package org.valvoVo.kernel;

import java.util.Calendar;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

/**
 * <p>Title: Artificial Life Kernel</p>
 * <p>Description: Runnable composite element and view holder of the kernel model</p>
 */

public abstract class ALProcess extends RunnableComposite implements OrderedComponent, ViewableComponent {
  private String type;
  private String name;
  private String description;
  private ReferencedServices referencedServices;
  private Instance instance;
  private ViewList views;
  private int order;
  private long startTimeInMilliseconds, runningTimeInMilliseconds;
  private boolean mainComponent;

  public ALProcess(String type) {
    this.type = type;
    views = new ViewList();
    super.addALComponent(views);
    referencedServices = new ReferencedServices();
  }

  protected Instance getInstance() {
    return instance;
  }

  @ALProperty
  public String getName() {
    // With no explicit name, the type string serves as the name.
    if(name == null)
      return getType();
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  @ALProperty
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ViewList getViews() {
    return views;
  }

  @ALProperty(displayName="Main Component")
  public boolean isMainComponent() {
    return mainComponent;
  }

  public void setMainComponent(boolean mainComponent) {
    this.mainComponent = mainComponent;
  }

  @ALProperty public int getOrder() {
    // An order of 0 means unset, so the one-based position in the parent list is reported instead;
    // for example, the third entry reports 3. A parent of any other type throws
    // ClassCastException.
    if(order == 0 && getParentALComponent() != null)
      return ((OrderedListComposite) getParentALComponent()).indexOf(this) + 1;
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  @ALProperty(displayName="Running Time In Milliseconds")
  public long getRunningTimeInMilliseconds() {
    // While running, adds the time since the last start to earlier runs: 5000 ms stored plus 1200
    // ms elapsed reports 6200.
    if(isRunning())
      return runningTimeInMilliseconds + (Calendar.getInstance().getTimeInMillis() - startTimeInMilliseconds);
    return runningTimeInMilliseconds;
  }

  public void setRunningTimeInMilliseconds(long runningTimeInMilliseconds) {
    this.runningTimeInMilliseconds = runningTimeInMilliseconds;
  }

  public void kill() {
    if(isRunning())
      stop();
    // Removal happens only under a ProcessList parent.
    if(getParentALComponent() != null && getParentALComponent() instanceof ProcessList)
      ((ProcessList) getParentALComponent()).remove(this);
  }

  public void started() {
    super.started();
    startTimeInMilliseconds = Calendar.getInstance().getTimeInMillis();
  }

  public void stopped() {
    // Accumulates this run's duration, so the total covers all runs.
    runningTimeInMilliseconds += Calendar.getInstance().getTimeInMillis() - startTimeInMilliseconds;
    super.stopped();
  }

  protected void attach(Instance instance) {
    this.instance = instance;
    // Starts only if the instance runs, is not stopping, and this process is idle. A failed start
    // is logged rather than thrown, so the attach still completes.
    if(instance != null && instance.isRunning() && !instance.stopRequested() && !isRunning())
      try {
        start();
      }
      catch (Exception err) {
        ALSystem.logs.log(new ErrorLog("Kernel",err));
      }
  }

  protected void detach() {
    if(isRunning())
      try {
        stop();
      }
      catch (Exception err) {
        ALSystem.logs.log(new ErrorLog("Kernel",err));
      }
    // Services are cleared even when stopping threw, because that error was logged and swallowed.
    referencedServices.clear();
    this.instance = null;
  }

  protected void fireInstanceStarted() { }

  protected void fireInstanceStopped() { }

  protected void fireGroupStarted() { }

  protected void fireGroupStopped() { }

  public ReferencedServices getReferencedServices() {
    return referencedServices;
  }

  public boolean addALComponent(ALComponent alc) {
    // Any non-ViewList yields false. The new list is added before the old one is removed and
    // unbound, then the new list is bound to this process.
    if(alc instanceof ViewList) {
      if(super.addALComponent(alc)) {
        super.removeALComponent(views);
        views.setContext(null);
        views = (ViewList) alc;
        views.setContext(this);
        return true;
      }
      else
        return false;
    }
    return false;
  }

  public ALComponent removeALComponent(int index) {
    ALComponent alc = super.removeALComponent(index);
    if(alc instanceof ViewList)
          ((ViewList) alc).setContext(null);
    return alc;
  }

  public boolean removeALComponent(ALComponent alc) {
    if(super.removeALComponent(alc)) {
      if(alc instanceof ViewList)
        ((ViewList) alc).setContext(null);
      return true;
    }
    return false;
  }
}
