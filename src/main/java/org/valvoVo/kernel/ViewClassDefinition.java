/*
 * Class definition limited to subclasses of View, with a helper that widens a list of view
 * definitions to the base ClassDefinition type.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

public final class ViewClassDefinition extends ClassDefinition {
    public void resetKeys() {
        setKey(null);
    }

    public boolean isValid(String name) {
        return isTypeOf(name, getRootClass());
    }

    public Class getRootClass() {
        return View.class;
    }

    /**
     * A new list is needed because generic lists are invariant; elements are copied by reference,
     * in order.
     */
    static public ArrayList<ClassDefinition> convertTo(ArrayList<ViewClassDefinition> viewClassDefinitions) {
        ArrayList<ClassDefinition> classDefinitions = new ArrayList<ClassDefinition>();

        for (int i = 0; i < viewClassDefinitions.size(); i++) {
            classDefinitions.add(viewClassDefinitions.get(i));
        }

        return classDefinitions;
    }
}
