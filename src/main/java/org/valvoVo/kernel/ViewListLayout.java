/*
 * Serializable strategy that, given the views to show, builds a layout manager and places the
 * views into a panel.
 */
package org.valvoVo.kernel;

import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;

public abstract class ViewListLayout implements Serializable {
    public abstract LayoutManager newLayoutManager(ArrayList<View> views);

    public abstract void addViews(ArrayList<View> views, JPanel panel);
}
