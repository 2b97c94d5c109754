/*
 * An ordered list of Group items that also owns a ViewList registered as a component. It keeps the
 * Instance it was attached to and attaches each group to it, both when the group is added and when
 * the whole list is attached. A group is detached when it is removed. addALComponent sends Group
 * objects through add and uses a new ViewList in place of the current one.
 */
package org.valvoVo.kernel;

public class GroupList extends OrderedListComposite implements
		ViewableComponent {
	private Instance instance;
	private ViewList views = new ViewList();
	private boolean mainComponent;

	public GroupList() {
		super.addALComponent(views);
	}

	public synchronized boolean add(Group group) {
		// The group is attached to the list's current instance, which stays null until the list
		// itself is attached.
		if (super.addItem(group)) {
			group.attach(instance);
			return true;
		} else {
			return false;
		}
	}

	public Group get(int index) {
		return (Group) super.getItem(index);
	}

	public synchronized boolean remove(Group group) {
		if (super.removeItem(group)) {
			group.detach();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Casts the removed item to Group and detaches it before returning it.
	 */
	public synchronized Group remove(int index) {
		Group group = (Group) super.removeItem(index);
		group.detach();
		return group;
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

	protected void attach(Instance instance) {
		this.instance = instance;

		for (int i = 0; i < size(); i++) {
			get(i).attach(instance);
		}
	}

	protected void detach() {
		for (int i = 0; i < size(); i++) {
			get(i).detach();
		}

		instance = null;
	}

	@Override
	public synchronized boolean addALComponent(ALComponent component) {
		if (component instanceof ViewList) {
			if (super.addALComponent(component)) {
				super.removeALComponent(views);
				views.setContext(null);
				views = (ViewList) component;
				views.setContext(this);

				return true;
			} else {
				return false;
			}
		} else if (component instanceof Group) {
			// Groups are sent through add so that they get attached, rather than being registered
			// as plain components.
			return add((Group) component);
		} else {
			return false;
		}
	}

	@Override
	public synchronized ALComponent removeALComponent(int index) {
		ALComponent component = super.removeALComponent(index);

		if (component instanceof ViewList) {
			((ViewList) component).setContext(null);
		} else if (component instanceof Group) {
			((Group) component).detach();
		}

		return component;
	}

	@Override
	public synchronized boolean removeALComponent(ALComponent component) {
		if (super.removeALComponent(component)) {
			if (component instanceof ViewList) {
				((ViewList) component).setContext(null);
			} else if (component instanceof Group) {
				((Group) component).detach();
			}

			return true;
		} else {
			return false;
		}
	}
}
