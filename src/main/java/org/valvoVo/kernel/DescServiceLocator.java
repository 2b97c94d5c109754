/*
 * Finds services of a given type near a component. The search starts at the component's container,
 * as returned by getContainer. It first searches that container's own subtree; if the container
 * belongs to a GroupList, it then searches each sibling group in list order. findFirst returns the
 * first match and prefers the container's subtree, while findAny gathers every match, with the
 * container's results ahead of the siblings'. A null container yields null or an empty list.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

import org.valvoVo.util.ClassToolkit;

/**
 * Service locator based on the Descendant-Service relationship.
 */
public class DescServiceLocator extends ServiceLocator {
	public DescServiceLocator(ALComponent component) {
		super(component);
	}

	@Override
	public Service findFirst(Class<? extends Service> c) {
		ALComponent container = getContainer(getComponent());
		Service service;
		GroupList groups;

		if (container == null) {
			return null;
		}

		// search in the container
		service = findFirst(c, container);

		if (service == null) {
			// search in the parent group list
			if ((container.getParentALComponent() != null)
					&& (container.getParentALComponent() instanceof GroupList)) {
				groups = (GroupList) container.getParentALComponent();

				for (int i = 0; i < groups.size(); i++) {
					// The container itself is skipped because its subtree was already searched
					// above.
					if (groups.get(i) != container) {
						service = findFirst(c, groups.get(i));

						if (service != null) {
							return service;
						}
					}
				}

				return null;
			} else {
				return null;
			}
		} else {
			return service;
		}
	}

	/**
	 * Searches depth-first. A component that is itself a Service of the type is returned directly.
	 * A container checks its own services first, then recurses into its groups in order. A Service
	 * of another type that is not a container yields null.
	 */
	private Service findFirst(Class<? extends Service> c, ALComponent component) {
		Service service;
		ALContainer container;

		if ((component instanceof Service)
				&& (ClassToolkit
						.isTypeOf(component.getClass(), c))) {
			return (Service) component;
		} else if (component instanceof ALContainer) {
			container = (ALContainer) component;

			for (int i = 0; i < container.getServices().size(); i++) {
				if (ClassToolkit.isTypeOf(container.getServices().get(i)
						.getClass(), c)) {
					return container.getServices().get(i);
				}
			}

			for (int i = 0; i < container.getGroups().size(); i++) {
				service = findFirst(c, container.getGroups().get(i));

				if (service != null) {
					return service;
				}
			}
		}

		return null;
	}

	@Override
	public ArrayList<Service> findAny(Class<? extends Service> c) {
		ALComponent container = getContainer(getComponent());
		ArrayList<Service> sf1;
		ArrayList<Service> sf2;
		GroupList groups;

		if (container == null) {
			sf1 = new ArrayList<Service>();
		} else {
			// search in the container
			sf1 = findAny(c, container);

			// search in the parent group list
			if ((container.getParentALComponent() != null)
					&& (container.getParentALComponent() instanceof GroupList)) {
				groups = (GroupList) container.getParentALComponent();

				for (int i = 0; i < groups.size(); i++) {
					// Sibling results are appended after the container's results, and a service
					// reachable from both would appear once for each path.
					if (groups.get(i) != container) {
						sf2 = findAny(c, groups.get(i));

						for (int j = 0; j < sf2.size(); j++) {
							sf1.add(sf2.get(j));
						}
					}
				}
			}
		}

		return sf1;
	}

	/**
	 * Works like the single-result search but collects every match: the container's own services
	 * first, then the results of each group in order.
	 */
	private ArrayList<Service> findAny(Class<? extends Service> c,
			ALComponent component) {
		ArrayList<Service> sf1 = new ArrayList<Service>();
		ArrayList<Service> sf2;
		ALContainer container;

		if ((component instanceof Service)
				&& (ClassToolkit
						.isTypeOf(component.getClass(), c))) {
			sf1.add((Service) component);
		} else if (component instanceof ALContainer) {
			container = (ALContainer) component;

			for (int i = 0; i < container.getServices().size(); i++) {
				if (ClassToolkit.isTypeOf(container.getServices().get(i)
						.getClass(), c)) {
					sf1.add(container.getServices().get(i));
				}
			}

			for (int i = 0; i < container.getGroups().size(); i++) {
				sf2 = findAny(c, container.getGroups().get(i));

				for (int j = 0; j < sf2.size(); j++) {
					sf1.add(sf2.get(j));
				}
			}
		}

		return sf1;
	}
}
