/*
 * Sorts the items of a JList in place: the model's elements are copied into an ArrayList, sorted
 * with the comparator (ObjectComparator when none is given), and written back slot by slot. The
 * list's model must be a DefaultListModel, or the cast throws ClassCastException.
 */
package org.valvoVo.tools.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.valvoVo.util.ObjectComparator;

public class ListToolkit {
    public static void sort( JList list ) {
        ListToolkit.sort(list, new ObjectComparator());
    }
    
    public static void sort( JList list, Comparator<Object> comparator ) {
        DefaultListModel model = (DefaultListModel) list.getModel();
        ArrayList<Object> items = new ArrayList();
        
        // Copy all the items to a sortable ArrayList.
        int size = model.getSize();
        for ( int i = 0; i < size; ++i )
            items.add(model.getElementAt(i));
        
        // Sort the list.
        Collections.sort(items, comparator);
        
        // Update the list
        for ( int i = 0; i < size; ++i )
            model.setElementAt(items.get(i), i);
    }
}
