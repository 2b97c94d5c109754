/*
 * Holds an ordered list of processes bound to one Instance, plus a ViewList child component.
 * Adding a process attaches it to the current instance, which is null until attach is called, and
 * removing one detaches it. attach and detach walk the whole list so every process follows the
 * list's binding.
 */
package org.valvoVo.kernel;

public class ProcessList extends OrderedListComposite implements ViewableComponent {

	private Instance instance;
	private ViewList views;
	private boolean mainComponent;

	public ProcessList() {
		views = new ViewList();
        // The ViewList is kept both in the views field and as a child component; addALComponent
        // keeps the two in step when it is replaced.
        super.addALComponent(views);
	}

	public synchronized boolean add(ALProcess process) {
		if (addItem(process)) { 
			process.attach(instance);
			return true;
		}
		return false;
	}

	public ALProcess get(int index) {
		return (ALProcess) getItem(index);
	}

	public synchronized boolean remove(ALProcess process) {
		if (removeItem(process)) {
			process.detach();
			return true;
		}
		return false;
	}

	public synchronized ALProcess remove(int index) {
		ALProcess process = (ALProcess) removeItem(index);
		process.detach();
		return process;
	}

	public ViewList getViews() {
		return views;
	}

	@ALProperty(displayName = "Main Component")
	public boolean isMainComponent() {
		return mainComponent;
	}

	public void setMainComponent(boolean mainComponent) {
		this.mainComponent = mainComponent;
	}

	protected void attach(Instance instance) { // TODO: rever (parece um pouco estranho).
		this.instance = instance;
		for (int i = 0; i < size(); i++) {
			get(i).attach(instance);
		}
	}

	protected void detach() { // TODO: rever (parece um pouco estranho).
		for (int i = 0; i < size(); i++) {
			get(i).detach();
		}
		instance = null;
	}

    @Override
    public synchronized boolean addALComponent(ALComponent component) {
        if (component instanceof ViewList) {
			if (super.addALComponent(component)) {
                // The old ViewList is removed only after the new one was added, so a failed add
                // leaves the current views untouched. The old list also loses its context.
                super.removeALComponent(views);
				views.setContext(null);
				views = (ViewList) component;
                views.setContext(this);
                return true;
            }
			return false;
		} else if (component instanceof ALProcess) {
			// Processes go through add so they are attached to the instance like any other
			// addition.
			return add((ALProcess) component);
		}
		return false;
	}

    @Override
    public synchronized ALComponent removeALComponent(int index) {
		// The ViewList or process removed by index is unbound in the same way as in the object
		// overload below.
		ALComponent component = super.removeALComponent(index);
		if (component instanceof ViewList) {
			((ViewList)component).setContext(null);
		} else if (component instanceof ALProcess) {
			((ALProcess)component).detach();
		}
		return component;
	}

    @Override
	public synchronized boolean removeALComponent(ALComponent component) {
		if (super.removeALComponent(component)) {
			if (component instanceof ViewList) {
				((ViewList)component).setContext(null);
			} else if (component instanceof ALProcess) {
				((ALProcess)component).detach();
			}
			return true;
		}
		return false;
	}
}
