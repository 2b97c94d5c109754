package org.valvoVo.kernel;

import java.util.ArrayList;

import org.valvoVo.util.ALAbstractList;

/**
 * The ListComposite is a class.
 * It allows to work with the instances as a list component.
 */
public abstract class ListComposite extends ALAbstractList implements ALComponent, ExpandableComponent{

    private Object key;
    private ALComponent parent;
    private ArrayList<ALComponent> components;
    private boolean expanded;

    public ListComposite(){
        components =  new ArrayList<ALComponent>();
    }

    /**
     * Checks to see whether a component is an expanded.
     * @return <code>true</code> when the compoment is expanded.
     *          <code>false</code> when the component is not expanded.
     */
    @ALProperty
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Sets the expanded property.
     * @param expanded the expanded to set.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    /**
     * Adds a component to an array list.
     * @param obj is an object.
     * @return <code>false</code> when the object is not a component.
     */
    @Override
    protected boolean addItem(Object obj){
        if(obj instanceof ALComponent){
            ((ALComponent)obj).setParentALComponent(this);
            components.add((ALComponent)obj);
            return super.addItem(obj);
        }else{
            return false;
        }
    }

    /**
     * Removes a component from this list.
     * @param index is the index of the element to be removed.
     * @return a component.
     */
     @Override
    protected Object removeItem(int index){
        ALComponent c = (ALComponent)super.removeItem(index);
        c.setParentALComponent(null);
        components.remove(c);
        return c;
    }

    @Override
    protected boolean removeItem(Object obj){
        if(obj instanceof ALComponent){
            if(super.removeItem(obj)){
                components.remove(obj);
                ((ALComponent)obj).setParentALComponent(null);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void clearItems(){
        for(int i = 0; i < components.size(); i++){
            components.get(i).setParentALComponent(null);
        }
        components.clear();
        super.clearItems();
    }

    public Object getKey(){
        return key;
    }

    public void setKey(Object key){
        this.key = key;
    }

    public void resetKeys(){
        key = null;
        for(int i = 0; i < components.size(); i++){
            components.get(i).resetKeys();
        }
    }

    public void release(){
        for(int i = 0; i < components.size(); i++){
            components.get(i).release();
        }
    }

    public boolean addALComponent(ALComponent component){
        if(components.add(component)){
            component.setParentALComponent(this);
            return true;
        }
        return false;
    }

    public ALComponent getALComponent(int index){
        return components.get(index);
    }

    public int getALComponentSize(){
        return components.size();
    }

    /**
     * Gets the parent component of this component.
     * @return a component.
     */
    public ALComponent getParentALComponent(){
        return parent;
    }

    /**
     * Sets the parent component of this component.
     * @param parent is a component.
     */
    public void setParentALComponent(ALComponent parent){
        this.parent = parent;
    }

    /**
     * Removes a component from this list by giving its index.
     * @param index is the index of the element to be removed.
     * @return a component.
     */
    public ALComponent removeALComponent(int index){
        ALComponent component = components.remove(index);
        super.removeItem(component);
        component.setParentALComponent(null);
        return component;
    }

    /**
     * Removes a component from this list by giving its reference.
     * @param component to be removed.
     * @return <code>true</code> when this list contained the specified element.
     */
    public boolean removeALComponent(ALComponent component){
        if(components.remove(component)){
            super.removeItem(component);
            component.setParentALComponent(null);
            return true;
        }
        return false;
    }

}
