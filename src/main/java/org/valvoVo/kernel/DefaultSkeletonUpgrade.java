/*
 * Upgrades a skeleton tree in place to a newer revision of the same skeleton. The two roots must
 * have the same UniqueIdentifier and the original must have a lower Revision. Child nodes are
 * matched by ClassName and by their position after sorting, and each matched pair is upgraded
 * recursively. Properties and node groups missing from the newer tree are removed, and duplicates
 * of new ones are added. Protected hooks such as startUpgrading, transformOriginal,
 * upgradeProperty, addNode and removeNode let subclasses change each step.
 */
package org.valvoVo.kernel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.valvoVo.util.ALUUID;

public class DefaultSkeletonUpgrade implements SkeletonUpgrade {
	public void upgrade(Skeleton original, Skeleton with) {
		// The check runs before any step that changes the tree, so a rejected upgrade leaves the
		// original as it was.
		checkUpgrade(original, with);

		startUpgrading(original, with);
		transformOriginal(original);
		// The roots also go through upgradeNode, so their ClassName values must match as well.
		upgradeNode(original, with);
		// The revision is copied last, so an exception thrown while walking the nodes leaves the
		// older revision number in place.
		upgradeFinished(original, with);
	}

	protected void checkUpgrade(Skeleton original, Skeleton with) {
		ALUUID originalUI = (ALUUID) getRequiredPropertyValue(original
				.getProperties(), "UniqueIdentifier");
		ALUUID withUI = (ALUUID) getRequiredPropertyValue(with.getProperties(),
				"UniqueIdentifier");

		if (!originalUI.equals(withUI)) {
			throw new KernelException("Incompatible skeletons.");
		}

		int originalRevision = ((Integer) getRequiredPropertyValue(original
				.getProperties(), "Revision")).intValue();
		int withRevision = ((Integer) getRequiredPropertyValue(with
				.getProperties(), "Revision")).intValue();

		// Equal revisions are rejected too: 3 against 3 throws, and only 3 against 4 or higher
		// passes.
		if (originalRevision >= withRevision) {
			throw new KernelException("Incompatible revisions.");
		}
	}

	protected void startUpgrading(Skeleton original, Skeleton with) {
	}

	protected void upgradeFinished(Skeleton original, Skeleton with) {
		// Both Revision properties are known to exist here, because checkUpgrade required them.
		original.getProperties().find("Revision").setValue(
				with.getProperties().find("Revision").getValue());
	}

	protected void transformOriginal(SkeletonNode original) {
		// empty body
	}

	protected void upgradeNode(SkeletonNode original, SkeletonNode with) {
		String originalClassName = (String) getRequiredPropertyValue(original
				.getProperties(), "ClassName");
		String withClassName = (String) getRequiredPropertyValue(with
				.getProperties(), "ClassName");

		if (!originalClassName.equals(withClassName)) {
			throw new KernelException("Incompatible classes.");
		}

		upgradeProperties(original, with);
		upgradeNodes(original, with);
	}

	protected void upgradeNodes(SkeletonNode original, SkeletonNode with) {
		// group nodes by their class name
		HashMap<String, SkeletonNodeList> originalGroups = groupNodes(original);
		HashMap<String, SkeletonNodeList> withGroups = groupNodes(with);
		SkeletonNodeList originalNodes;
		SkeletonNodeList withNodes;

		// upgrade common-existing groups and remove extra objects
		for (Iterator iterator = originalGroups.values().iterator(); iterator
				.hasNext();) {
			originalNodes = (SkeletonNodeList) iterator.next();
			// Both lists are sorted in whatever order SkeletonNodeList.sort defines, so nodes of
			// one class are paired by their sorted position.
			originalNodes.sort();

			String className = getKey(originalGroups, originalNodes);

			if (withGroups.containsKey(className)) {
				withNodes = withGroups.get(className);
				withNodes.sort();

				// If the original group has 2 nodes and the newer one has 3, the first two are
				// upgraded in pairs and the third is duplicated and added. If the original has 3
				// and the newer has 2, the original's third node is never visited by this loop.
				for (int i = 0; i < withNodes.size(); i++) {
					if (i < originalNodes.size()) {
						upgradeNode(originalNodes.get(i), withNodes.get(i));
					} else {
						// A duplicate is added, so the upgraded tree does not share node objects
						// with the newer skeleton.
						addNode(original, withNodes.get(i).duplicate());
					}
				}
			} else {
				// The newer node has no children of this class, so every original child of the
				// class is removed.
				for (int i = 0; i < originalNodes.size(); i++) {
					removeNode(original, originalNodes.get(i));
				}
			}
		}

		// add new groups and new objects
		for (Iterator iterator = withGroups.values().iterator(); iterator
				.hasNext();) {
			withNodes = (SkeletonNodeList) iterator.next();

			String className = getKey(withGroups, withNodes);

			// This pass adds only whole classes that are missing from the original, because
			// classes present in both trees were handled in the first loop.
			if (!originalGroups.containsKey(className)) {
				for (int i = 0; i < withNodes.size(); i++) {
					addNode(original, withNodes.get(i).duplicate());
				}
			}
		}
	}

	protected void addNode(SkeletonNode parent, SkeletonNode node) {
		parent.getNodes().add(node);
	}

	protected void removeNode(SkeletonNode parent, SkeletonNode node) {
		parent.getNodes().remove(node);
	}

	/**
	 * Groups only the direct children, keyed by their required ClassName. It throws
	 * KernelException if any child lacks that property or has a null value for it.
	 */
	private HashMap<String, SkeletonNodeList> groupNodes(SkeletonNode node) {
		HashMap<String, SkeletonNodeList> groups = new HashMap<String, SkeletonNodeList>();
		SkeletonNodeList nodes = node.getNodes();

		for (int i = 0; i < nodes.size(); i++) {
			node = nodes.get(i);

			String className = (String) getRequiredPropertyValue(node
					.getProperties(), "ClassName");

			if (!groups.containsKey(className)) {
				groups.put(className, new SkeletonNodeList());
			}

			groups.get(className).add(node);
		}

		return groups;
	}

	protected void upgradeProperties(SkeletonNode original, SkeletonNode with) {
		PropertyList originalProperties = original.getProperties();
		PropertyList withProperties = with.getProperties();
		Property p1;
		Property p2;

		for (int i = 0; i < originalProperties.size(); i++) {
			p1 = originalProperties.get(i);
			p2 = withProperties.find(p1.getName());

			if (p2 == null) {
				removeProperty(original, p1);
				// Removing the property shifts later entries down by one, so the index steps back
				// to visit the entry that moved into this slot.
				i--;
			} else {
				upgradeProperty(original, p1, with, p2);
			}
		}

		// This loop runs after the removals, and it duplicates each property that exists only in
		// the newer node.
		for (int i = 0; i < withProperties.size(); i++) {
			p1 = withProperties.get(i);
			p2 = originalProperties.find(p1.getName());

			if (p2 == null) {
				addProperty(original, p1);
			}
		}
	}

	protected void addProperty(SkeletonNode node, Property property) {
		node.getProperties().add(property.duplicate());
	}

	/**
	 * Does nothing by default, so a property found in both nodes keeps the original's value unless
	 * a subclass overrides this.
	 */
	protected void upgradeProperty(SkeletonNode originalNode,
			Property originalProperty, SkeletonNode withNode,
			Property withProperty) {
	}

	protected void removeProperty(SkeletonNode node, Property property) {
		node.getProperties().remove(property);
	}

	/**
	 * Throws KernelException when the property is missing or its value is null, so callers can
	 * cast the result without a null check.
	 */
	protected Object getRequiredPropertyValue(PropertyList properties,
			String name) {
		Property property = properties.find(name);

		if (property == null) {
			throw new KernelException("Property " + name + " not found.");
		} else if (property.getValue() == null) {
			throw new KernelException("Invalid value for the property " + name
					+ ".");
		} else {
			return property.getValue();
		}
	}

	/**
	 * Reverse lookup of a map key by the identity of its value, done as a linear scan. It is
	 * needed because the callers iterate over values() rather than entries.
	 */
	private String getKey(HashMap<String, SkeletonNodeList> groups,
			SkeletonNodeList nodes) {
		Map.Entry<String, SkeletonNodeList> entry;

		for (Iterator<Map.Entry<String, SkeletonNodeList>> iterator = groups.entrySet().iterator(); iterator
				.hasNext();) {
			entry = iterator.next();

			if (entry.getValue() == nodes) {
				return entry.getKey();
			}
		}

		throw new KernelException("Key not found.");
	}
}
