/*
 * Describes a Service class together with the class definitions of its views. isValid accepts a
 * class name only when the inherited isTypeOf check relates it to Service. duplicate extends the
 * inherited copy with copies of each view definition.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class ServiceClassDefinition extends org.valvoVo.kernel.ClassDefinition {

    private ArrayList<org.valvoVo.kernel.ViewClassDefinition> views;

    public ServiceClassDefinition() {
        this.views = new ArrayList();
    }

    /**
     * Clears this definition's key and, through each view definition's resetKeys, the keys of its
     * views.
     */
    public void resetKeys() {
        this.setKey(null);
        for (int i = 0; i < this.views.size(); i++) {
            this.views.get(i).resetKeys();
        }
    }

    public ArrayList<org.valvoVo.kernel.ViewClassDefinition> getViews() {
        return views;
    }

    public void setViews(ArrayList<org.valvoVo.kernel.ViewClassDefinition> views) {
        this.views = views;
    }

    public boolean isValid(String className) {
        return isTypeOf(className, this.getRootClass());
    }

    public Class getRootClass() {
        return org.valvoVo.kernel.Service.class;
    }

    public org.valvoVo.kernel.ClassDefinition duplicate() {
        // Copies of the views are appended to whatever view list the inherited copy holds.
        ServiceClassDefinition s = (ServiceClassDefinition) super.duplicate();
        for (int i = 0; i < this.views.size(); i++) {
            s.getViews().add((org.valvoVo.kernel.ViewClassDefinition) this.views.get(i).duplicate());
        }
        return s;
    }

    /**
     * Copies the references into a list of the base type, because
     * ArrayList<ServiceClassDefinition> cannot be passed where ArrayList<ClassDefinition> is
     * expected.
     */
    public static ArrayList<org.valvoVo.kernel.ClassDefinition> convertTo(ArrayList<org.valvoVo.kernel.ServiceClassDefinition> services) {
        ArrayList<org.valvoVo.kernel.ClassDefinition> classDefinitions = new ArrayList<org.valvoVo.kernel.ClassDefinition>();
        for (int i = 0; i < services.size(); i++) {
            classDefinitions.add(services.get(i));
        }
        return classDefinitions;
    }
}
