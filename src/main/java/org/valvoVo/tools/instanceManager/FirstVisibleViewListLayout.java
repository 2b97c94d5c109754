/*
 * Supplies a BorderLayout and puts a single view, the first visible one in list order, in its
 * centre; later visible views are never added.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.valvoVo.kernel.View;
import org.valvoVo.kernel.ViewListLayout;

/**
 * Shows only the first visible view, filling the panel.
 */
public class FirstVisibleViewListLayout extends ViewListLayout {
    public LayoutManager newLayoutManager(ArrayList<View> views) {
        // No visible view means no layout manager, as in the horizontal layout, whose helper does
        // the counting.
        return HorizontalViewListLayout.countVisible(views) == 0 ? null : new BorderLayout();
    }

    public void addViews(ArrayList<View> views, JPanel panel) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).isVisible()) {
                panel.add(views.get(i), BorderLayout.CENTER);
                break;
            }
        }
        panel.revalidate();
        panel.repaint();
    }
}
