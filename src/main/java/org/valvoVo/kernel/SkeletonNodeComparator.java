/*
 * Orders skeleton nodes by their Order property and falls back to comparing their string forms.
 */
package org.valvoVo.kernel;

import java.util.Comparator;

public class SkeletonNodeComparator implements Comparator<Object> {

    public int compare(Object node1, Object node2) {
        Integer order1 = this.getOrder(node1);
        Integer order2 = this.getOrder(node2);
        // When both have an Integer Order, they compare numerically, so 2 comes before 10.
        // Otherwise their toString texts are compared, with null taken as the empty string.
        if (order1 != null && order2 != null) {
            return order1.compareTo(order2);
        } else {
            if (node1 == null) {
                node1 = "";
            }
            if (node2 == null) {
                node2 = "";
            }
            return node1.toString().compareTo(node2.toString());
        }
    }

    private Integer getOrder(Object node) {
        if (node instanceof SkeletonNode) {
            Property property = ((SkeletonNode) node).getProperties().find("Order");
            if (property == null) {
                return null;
            } else {
                // An Order value of any other type, such as a String, counts as missing.
                if (property.getValue() instanceof Integer) {
                    return (Integer) property.getValue();
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }
}
