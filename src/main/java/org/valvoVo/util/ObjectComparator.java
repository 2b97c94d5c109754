package org.valvoVo.util;

import java.util.Comparator;

/**
 * Orders objects by their text, ignoring case; null comes first.
 */
public class ObjectComparator implements Comparator<Object>
{
    public int compare(Object o1, Object o2)
    {
        String s1 = (o1 == null) ? "" : o1.toString();
        String s2 = (o2 == null) ? "" : o2.toString();
        return s1.compareToIgnoreCase(s2);
    }
}
