/*
 * Describes a process class together with the view class definitions attached to it, accepting
 * only class names whose type fits ALProcess. Key resets and duplication recurse into the attached
 * views, so each covers the whole tree.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

public final class ProcessClassDefinition extends ClassDefinition {

	private ArrayList<ViewClassDefinition> views;

	public ProcessClassDefinition() {
		views = new ArrayList<ViewClassDefinition>();
	}

	@Override
    public void resetKeys() {
		// The own key is cleared first, then each view clears its own, as ModelMapper.save relies
		// on after a failed insert.
		setKey(null);
		for (int i = 0; i < views.size(); i++) {
			views.get(i).resetKeys();
		}
	}

	public ArrayList<ViewClassDefinition> getViews() {
		return views;
	}

	public void setViews(ArrayList<ViewClassDefinition> views) {
		this.views = views;
	}

    @Override
    public boolean isValid(String className) {
        return isTypeOf(className, getRootClass());
    }

    @Override
    public Class getRootClass() {
        return ALProcess.class;
    }

    @Override
    public ClassDefinition duplicate() {
        // Each view is duplicated and added to the copy's views list, so the copy does not hold
        // the original view objects.
        ProcessClassDefinition p = (ProcessClassDefinition) super.duplicate();
        for (int i = 0; i < views.size(); i++) {
            p.getViews().add((ViewClassDefinition)views.get(i).duplicate());
        }
        return p;
    }

    public static ArrayList<ClassDefinition> convertTo(ArrayList<ProcessClassDefinition> processes) { // TODO: rever necessidade.
		ArrayList<ClassDefinition> classDefinitions = new ArrayList<ClassDefinition>();
		for (int i = 0; i < processes.size(); i++) {
			classDefinitions.add(processes.get(i));
		}
		return classDefinitions;	
	}
}
