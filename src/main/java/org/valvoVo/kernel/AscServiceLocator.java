/*
 * Finds services by walking up the component tree from the locator's component. At each
 * ALContainer it tests every service's class against the requested type, then moves to the parent.
 * findFirst stops at the nearest match, and findAny collects every match up to the root.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

import org.valvoVo.util.ClassToolkit;

/**
 * <p>Title: AscendingServiceLocator</p>
 * <p>Description: An Service locator which searches the tree of components seeking the nearest service</p>
 */

public class AscServiceLocator extends ServiceLocator {

  public AscServiceLocator(ALComponent component) {
    super(component);
  }

  public Service findFirst(Class<? extends Service> type) {
    return findFirst(type,getComponent());
  }



  private Service findFirst(Class<? extends Service> type, ALComponent component) {
    if(component instanceof ALContainer) {
      ServiceList services = ((ALContainer) component).getServices();
      for(int i = 0; i < services.size(); i++)
        if(ClassToolkit.isTypeOf(services.get(i).getClass(), type))
          return services.get(i);
    }
    // Reaching the root without a match yields null.
    if(component.getParentALComponent() == null)
      return null;
    return findFirst(type,component.getParentALComponent());
  }

  public ArrayList<Service> findAny(Class<? extends Service> type) {
    return findAny(type,getComponent());
  }



  private ArrayList<Service> findAny(Class<? extends Service> type, ALComponent component) {
    ArrayList<Service> sf1 = new ArrayList<Service>();
    if(component instanceof ALContainer) {
      ServiceList services = ((ALContainer) component).getServices();
      for(int i = 0; i < services.size(); i++)
        if(ClassToolkit.isTypeOf(services.get(i).getClass(), type))
          sf1.add(services.get(i));
    }
    // Ancestor results are appended after this node's own, so the list runs nearest first. For
    // example, one match here and two at the root give three services, with the local one first.
    if(component.getParentALComponent() != null) {
      ArrayList<Service> sf2 = findAny(type,component.getParentALComponent());
      for(int i = 0; i < sf2.size(); i++)
        sf1.add(sf2.get(i));
    }
    return sf1;
  }
}
