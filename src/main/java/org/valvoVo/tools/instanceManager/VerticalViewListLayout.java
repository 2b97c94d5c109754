package org.valvoVo.tools.instanceManager;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.ArrayList;

import org.valvoVo.kernel.View;

/**
 * Shows the visible views one above the other, in list order.
 */
public class VerticalViewListLayout extends HorizontalViewListLayout {
    public LayoutManager newLayoutManager(ArrayList<View> views) {
        int count = countVisible(views);
        return count == 0 ? null : new GridLayout(count, 1);
    }
}
