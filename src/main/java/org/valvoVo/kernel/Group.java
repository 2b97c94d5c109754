/*
 * A composite group that owns four child lists, for services, nested groups, processes and views,
 * each registered as one of its components. Attaching an Instance passes it on to the service,
 * group and process lists. The view list instead receives this group as its context. Adding a
 * component of one of these list types swaps it in for the current list: the old list is detached
 * or has its context cleared, and the new one takes over. Any other component type is refused.
 */
package org.valvoVo.kernel;

public class Group extends ALComposite implements OrderedComponent,
		ALContainer, ViewableComponent, ExpandableComponent {
	private Instance instance;
	private String name;
	private ServiceList services = new ServiceList();
	private GroupList groups;
	private ProcessList processes;
	private ViewList views;
	private boolean mainComponent;
	private int order;
	private boolean expanded;

	public Group() {
		// Each list is registered through the superclass so that it counts as a child component.
		// The overriding addALComponent is bypassed here, so no list gets swapped during
		// construction.
		super.addALComponent(services);

		groups = new GroupList();
		super.addALComponent(groups);

		processes = new ProcessList();
		super.addALComponent(processes);

		views = new ViewList();
		super.addALComponent(views);
	}

	protected Instance getInstance() {
		return instance;
	}

	@ALProperty
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@ALProperty
	public int getOrder() {
		// An order of 0 means unset, and the group then reports its position in the parent,
		// counted from 1: the third item reports 3. The parent must be an OrderedListComposite, or
		// the cast fails.
		if ((order == 0) && (getParentALComponent() != null)) {
			return ((OrderedListComposite) getParentALComponent())
					.indexOf(this) + 1;
		}

		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@ALProperty
	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * Views are not attached here; they hold this group as their context instead.
	 */
	protected void attach(Instance instance) {
		this.instance = instance;

		services.attach(instance);
		groups.attach(instance);
		processes.attach(instance);
	}

	protected void detach() {
		services.detach();
		groups.detach();
		processes.detach();
		instance = null;
	}

	public ServiceList getServices() {
		return services;
	}

	public GroupList getGroups() {
		return groups;
	}

	public ProcessList getProcesses() {
		return processes;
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

	@Override
	public boolean addALComponent(ALComponent component) {
		// The field is replaced only after the superclass accepts the new list. The old list is
		// removed and detached, and the new one is attached to the current instance, which is null
		// if this group is not attached.
		if (component instanceof ServiceList) {
			if (super.addALComponent(component)) {
				super.removeALComponent(services);
				services.detach();
				services = (ServiceList) component;
				services.attach(instance);

				return true;
			} else {
				return false;
			}
		} else if (component instanceof GroupList) {
			if (super.addALComponent(component)) {
				super.removeALComponent(groups);
				groups.detach();
				groups = (GroupList) component;
				groups.attach(instance);

				return true;
			} else {
				return false;
			}
		} else if (component instanceof ProcessList) {
			if (super.addALComponent(component)) {
				super.removeALComponent(processes);
				processes.detach();
				processes = (ProcessList) component;
				processes.attach(instance);

				return true;
			} else {
				return false;
			}
		} else if (component instanceof ViewList) {
			if (super.addALComponent(component)) {
				super.removeALComponent(views);
				views.setContext(null);
				views = (ViewList) component;
				views.setContext(this);

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public ALComponent removeALComponent(int index) {
		// A removed list is detached, or its context is cleared for views, so it no longer refers
		// to this group's instance.
		ALComponent component = super.removeALComponent(index);

		if (component instanceof ServiceList) {
			((ServiceList) component).detach();
		} else if (component instanceof GroupList) {
			((GroupList) component).detach();
		} else if (component instanceof ProcessList) {
			((ProcessList) component).detach();
		} else if (component instanceof ViewList) {
			((ViewList) component).setContext(null);
		}

		return component;
	}

	@Override
	public boolean removeALComponent(ALComponent component) {
		if (super.removeALComponent(component)) {
			if (component instanceof ServiceList) {
				((ServiceList) component).detach();
			} else if (component instanceof GroupList) {
				((GroupList) component).detach();
			} else if (component instanceof ProcessList) {
				((ProcessList) component).detach();
			} else if (component instanceof ViewList) {
				((ViewList) component).setContext(null);
			}

			return true;
		} else {
			return false;
		}
	}
}
