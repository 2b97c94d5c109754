/*
 * A tree node holding a key, a property list and a list of child nodes.
 */
package org.valvoVo.kernel;

import org.valvoVo.util.ClassToolkit;

public class SkeletonNode {

    private Object key;
    private PropertyList properties;
    private SkeletonNodeList nodes;

    public SkeletonNode() {
        this.properties = new PropertyList();
        this.nodes = new SkeletonNodeList();
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    /**
     * Clears this key and, through the child list, the keys below it.
     */
    public void resetKeys() {
        this.key = null;
        this.nodes.resetKeys();
    }

    public PropertyList getProperties() {
        return properties;
    }

    public void setProperties(PropertyList properties) {
        this.properties = properties;
    }

    public SkeletonNodeList getNodes() {
        return nodes;
    }

    public void setNodes(SkeletonNodeList nodes) {
        this.nodes = nodes;
    }

    public SkeletonNode duplicate() {
        // Creates a node of the same runtime class, so subclasses such as Skeleton are copied as
        // themselves. Only properties and child nodes are copied; the key is not.
        SkeletonNode node = (SkeletonNode) ClassToolkit.newInstance(this.getClass());
        node.setProperties(this.properties.duplicate());
        node.setNodes(this.nodes.duplicate());
        return node;
    }
}
