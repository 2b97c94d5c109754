/*
 * Builds a one-row GridLayout sized to the number of visible views and adds those views to the
 * panel in list order, one per cell.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.valvoVo.kernel.View;
import org.valvoVo.kernel.ViewListLayout;

/**
 * Shows the visible views side by side, in list order. With no visible view there is no layout.
 */
public class HorizontalViewListLayout extends ViewListLayout {
    public LayoutManager newLayoutManager(ArrayList<View> views) {
        int count = countVisible(views);
        // Three visible views out of five give one row of three columns, so hidden views take no
        // space.
        return count == 0 ? null : new GridLayout(1, count);
    }

    public void addViews(ArrayList<View> views, JPanel panel) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).isVisible()) {
                panel.add(views.get(i));
            }
        }
        panel.revalidate();
        panel.repaint();
    }

    /**
     * Also used by FirstVisibleViewListLayout, so changing what counts as visible changes both
     * layouts.
     */
    static int countVisible(ArrayList<View> views) {
        int count = 0;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).isVisible()) {
                count++;
            }
        }
        return count;
    }
}
