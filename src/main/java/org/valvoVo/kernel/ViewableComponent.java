/*
 * Component that has views plus a flag marking it as the main component.
 */
package org.valvoVo.kernel;

public interface ViewableComponent extends Viewable, ALComponent {
    boolean isMainComponent();
    
    void setMainComponent(boolean mainComponent);
}
