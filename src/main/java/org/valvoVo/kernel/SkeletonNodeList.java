/*
 * Typed list of skeleton nodes. It casts the base list's generic item calls to SkeletonNode,
 * supplies the comparator used for sorting, and offers two whole-list operations: a copy built
 * node by node and a key reset applied to every node.
 */
package org.valvoVo.kernel;

import java.util.Comparator;

import org.valvoVo.util.ALAbstractList;

public class SkeletonNodeList extends ALAbstractList {
    public boolean add(SkeletonNode skeletonNode) {
        return addItem(skeletonNode);
    }

    public SkeletonNode get(int index) {
        return (SkeletonNode) getItem(index);
    }

    public boolean remove(SkeletonNode skeletonNode) {
        return removeItem(skeletonNode);
    }

    public SkeletonNode remove(int index) {
        return (SkeletonNode) removeItem(index);
    }

    protected Comparator<Object> getSortComparator() {
        return new SkeletonNodeComparator();
    }

    /**
     * Fills a fresh list with the result of duplicate() on each node, keeping the same order.
     */
    public SkeletonNodeList duplicate() {
        SkeletonNodeList duplicatedSkeletonNodeList = new SkeletonNodeList();

        for (int i = 0; i < size(); i++) {
            duplicatedSkeletonNodeList.add(get(i).duplicate());
        }

        return duplicatedSkeletonNodeList;
    }

    public void resetKeys() {
        for (int i = 0; i < size(); i++) {
            get(i).resetKeys();
        }
    }
}
