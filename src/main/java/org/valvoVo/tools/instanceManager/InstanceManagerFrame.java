/*
 * Builds the main Swing window of the instance manager and routes all of its behaviour to an
 * InstanceManagerMediator. The constructor lays out the widgets first. It then hands the mediator
 * the widgets it must reach directly. From then on, menu actions, menu openings, window and
 * split-pane events, lifecycle calls and the instance and view notifications this frame receives
 * as an observer are each passed on to a mediator method. The frame keeps no state beyond its
 * widgets and the mediator reference, so what each command does is decided in the mediator.
 */
package org.valvoVo.tools.instanceManager;

import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.View;
import org.valvoVo.tools.common.ALFrame;
import org.valvoVo.tools.common.ImageToolkit;
import org.valvoVo.tools.common.InstanceObserver;

/**
 * Window shell with a desktop pane above a log table, plus the menu bar. It also implements both
 * observer interfaces, so instance and view events reach the mediator through this frame.
 */
public class InstanceManagerFrame extends ALFrame implements InstanceObserver, ViewObserver {

    /**
     * Assigned in the constructor only after initComponents has returned, so it is null while the
     * widgets are being built. The handlers for resize, window-state and divider events can run in
     * that window, which is why they test for null before using it.
     */
    private InstanceManagerMediator mediator;

    /**
     * Order matters here. initComponents must run first because every widget passed to the
     * mediator below is created inside it, and the mediator is built only after that.
     */
    public InstanceManagerFrame() {
        initComponents();
        setTitle("Instance Manager");
        // Replaces the EXIT_ON_CLOSE set inside initComponents, so the close button no longer ends
        // the process by itself. Closing instead reaches formWindowClosing, which leaves the
        // decision to the mediator's exit.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconImage(ImageToolkit.createImageIcon(getClass(), "images/instance_manager.png").getImage());
        // The log table fills the lower scroll pane. Its popup menu is also set on the scroll
        // pane, so right-clicking the empty area below the last row opens the same menu as
        // right-clicking a row.
        LogsTable logsTable = new LogsTable();
        logsScrollPane.setViewportView(logsTable);
        logsScrollPane.setComponentPopupMenu(logsTable.getComponentPopupMenu());
        // Registration gives the mediator the desktop pane, the split pane and the menus and items
        // it must update. New, Open, Catalog, Manage instances, Quit, Model Composer and About are
        // not registered, so they reach the mediator only through their action handlers.
        mediator = new InstanceManagerMediator();
        mediator.registerInstanceManagerFrame(this);
        mediator.registerDesktopPane(desktopPane);
        mediator.registerSplitPane(splitPane);
        mediator.registerCloseInstanceMenuItem(closeInstanceMenuItem);
        mediator.registerSaveInstanceMenuItem(saveInstanceMenuItem);
        mediator.registerStartInstanceMenuItem(startInstanceMenuItem);
        mediator.registerStopInstanceMenuItem(stopInstanceMenuItem);
        mediator.registerViewMenu(viewMenu);
        mediator.registerWindowMenu(windowMenu);
        mediator.registerManageViewsMenuItem(manageViewsMenuItem);
        mediator.registerAttachViewMenuItem(attachViewMenuItem);
        mediator.registerViewLayoutMenu(viewLayoutMenu);
        mediator.registerViewHorizontalLayoutRadioButtonMenuItem(viewHorizontalLayoutRadioButtonMenuItem);
        mediator.registerViewVerticalLayoutRadioButtonMenuItem(viewVerticalLayoutRadioButtonMenuItem);
        mediator.registerViewFirstVisibleLayoutRadioButtonMenuItem(viewFirstVisibleLayoutRadioButtonMenuItem);
        mediator.registerAboutInstanceMenuItem(aboutInstanceMenuItem);
        mediator.registerShowInstanceInformationMenuItem(showInstanceInformationMenuItem);
        mediator.registerCheckForUpdateMenuItem(checkForUpdateMenuItem);
    }

    /**
     * Runs the base frame setup before the mediator's, so the mediator starts against a frame that
     * is already initialised.
     */
    @Override
    public void initialize() {
        super.initialize();
        mediator.initialize();
    }

    /**
     * Lets the mediator veto shutdown. If mediator.terminate returns false, the base terminate is
     * never called, false is returned and the frame stays up. Only when the mediator agrees does
     * the base class decide the result.
     */
    @Override
    public boolean terminate() {
        if (mediator.terminate()) {
            return super.terminate();
        } else {
            return false;
        }
    }

    /**
     * Changes the frame's visibility first and then tells the mediator, so the mediator acts on
     * the frame's new state rather than the old one.
     */
    @Override
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
        mediator.setVisible(visible);
    }

    /**
     * Hands the instance straight to the mediator; no check on the argument is made in this frame.
     */
    public void renameInstance(Instance instance) {
        mediator.renameInstance(instance);
    }

    /**
     * Instance observer callback; the mediator receives the InstanceInfo of the instance being
     * deleted, not a full Instance.
     */
    @Override
    public void deletingInstance(InstanceInfo instance) {
        mediator.deletingInstance(instance);
    }

    /**
     * Each view notification below goes one-to-one to the mediator method of the same name. The
     * frame adds no filtering, ordering or null check, so whatever view arrives is passed on
     * unchanged.
     */
    @Override
    public void notifyViewAdded(View view) {
        mediator.notifyViewAdded(view);
    }

    @Override
    public void notifyViewRemoved(View view) {
        mediator.notifyViewRemoved(view);
    }

    @Override
    public void notifyViewRenamed(View view) {
        mediator.notifyViewRenamed(view);
    }

    @Override
    public void notifyViewMovedUp(View view) {
        mediator.notifyViewMovedUp(view);
    }

    @Override
    public void notifyViewMovedDown(View view) {
        mediator.notifyViewMovedDown(view);
    }
    
    @Override
    public void notifyViewAttached(View view) {
        mediator.notifyViewAttached(view);
    }
    
    @Override
    public void notifyViewDetached(View view) {
        mediator.notifyViewDetached(view);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured. This lets the listener and containment
        // calls below refer to any of them regardless of order.
        splitPane = new javax.swing.JSplitPane();
        topPanel = new javax.swing.JPanel();
        desktopPane = new javax.swing.JDesktopPane();
        bottomPanel = new javax.swing.JPanel();
        logsScrollPane = new javax.swing.JScrollPane();
        menuBar = new javax.swing.JMenuBar();
        instanceMenu = new javax.swing.JMenu();
        newInstanceMenuItem = new javax.swing.JMenuItem();
        openInstanceMenuItem = new javax.swing.JMenuItem();
        closeInstanceMenuItem = new javax.swing.JMenuItem();
        saveInstanceMenuItem = new javax.swing.JMenuItem();
        instanceSeparator1 = new javax.swing.JSeparator();
        startInstanceMenuItem = new javax.swing.JMenuItem();
        stopInstanceMenuItem = new javax.swing.JMenuItem();
        instanceSeparator2 = new javax.swing.JSeparator();
        showInstanceInformationMenuItem = new javax.swing.JMenuItem();
        instanceSeparator3 = new javax.swing.JSeparator();
        showCatalogMenuItem = new javax.swing.JMenuItem();
        manageInstancesMenuItem = new javax.swing.JMenuItem();
        instanceSeparator4 = new javax.swing.JSeparator();
        quitMenuItem = new javax.swing.JMenuItem();
        viewMenu = new javax.swing.JMenu();
        manageViewsMenuItem = new javax.swing.JMenuItem();
        viewSeparator1 = new javax.swing.JSeparator();
        attachViewMenuItem = new javax.swing.JMenuItem();
        viewSeparator2 = new javax.swing.JSeparator();
        viewLayoutMenu = new javax.swing.JMenu();
        viewHorizontalLayoutRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        viewVerticalLayoutRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        viewFirstVisibleLayoutRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        viewSeparator3 = new javax.swing.JPopupMenu.Separator();
        toolsMenu = new javax.swing.JMenu();
        modelComposerMenuItem = new javax.swing.JMenuItem();
        windowMenu = new javax.swing.JMenu();
        helpMenu = new javax.swing.JMenu();
        checkForUpdateMenuItem = new javax.swing.JMenuItem();
        helpSeparator1 = new javax.swing.JSeparator();
        aboutInstanceMenuItem = new javax.swing.JMenuItem();
        aboutMenuItem = new javax.swing.JMenuItem();

        // Only in effect until the constructor replaces it with DO_NOTHING_ON_CLOSE right after
        // this method returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Resize, window-state and closing events each go to one handler further down. The first
        // two can be reported while the mediator is still null, so their handlers guard against
        // that.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(java.awt.event.WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // In a vertical split, setLeftComponent places the top panel above and setRightComponent
        // places the log panel below. A resize weight of 1.0 gives all extra height to the desktop
        // side: growing the window by 200 pixels adds all 200 to the top and leaves the log area
        // as it was. The divider starts 100 pixels from the top.
        splitPane.setDividerLocation(100);
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPane.setResizeWeight(1.0);
        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(true);
        // Every property change of the split pane arrives here; the handler keeps only
        // divider-location changes.
        splitPane.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                splitPanePropertyChange(evt);
            }
        });

        topPanel.setLayout(new java.awt.BorderLayout());
        topPanel.add(desktopPane, java.awt.BorderLayout.CENTER);

        splitPane.setLeftComponent(topPanel);

        bottomPanel.setLayout(new java.awt.BorderLayout());
        bottomPanel.add(logsScrollPane, java.awt.BorderLayout.CENTER);

        splitPane.setRightComponent(bottomPanel);

        getContentPane().add(splitPane, java.awt.BorderLayout.CENTER);

        // Only menuSelected does work. Each time the Instance menu opens, the mediator refreshes
        // it, so its items reflect the current state at that moment rather than at build time.
        instanceMenu.setText("Instance");
        instanceMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                instanceMenuMenuSelected(evt);
            }
        });

        // New and Open are never disabled by anything in this frame and are not registered with
        // the mediator, so they stay as built here.
        newInstanceMenuItem.setText("New...");
        newInstanceMenuItem.setActionCommand("New");
        newInstanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newInstanceMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(newInstanceMenuItem);

        openInstanceMenuItem.setText("Open...");
        openInstanceMenuItem.setActionCommand("Open");
        openInstanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openInstanceMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(openInstanceMenuItem);

        // Close and Save start disabled. Both items are registered with the mediator, so any later
        // enabling happens there.
        closeInstanceMenuItem.setText("Close");
        closeInstanceMenuItem.setEnabled(false);
        closeInstanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeInstanceMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(closeInstanceMenuItem);

        saveInstanceMenuItem.setText("Save");
        saveInstanceMenuItem.setEnabled(false);
        saveInstanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveInstanceMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(saveInstanceMenuItem);
        instanceMenu.add(instanceSeparator1);

        startInstanceMenuItem.setText("Start");
        startInstanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startInstanceMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(startInstanceMenuItem);

        stopInstanceMenuItem.setText("Stop");
        stopInstanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopInstanceMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(stopInstanceMenuItem);
        instanceMenu.add(instanceSeparator2);

        showInstanceInformationMenuItem.setText("Information...");
        showInstanceInformationMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showInstanceInformationMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(showInstanceInformationMenuItem);
        instanceMenu.add(instanceSeparator3);

        showCatalogMenuItem.setText("Catalog...");
        showCatalogMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showCatalogMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(showCatalogMenuItem);

        manageInstancesMenuItem.setText("Manage...");
        manageInstancesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manageInstancesMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(manageInstancesMenuItem);
        instanceMenu.add(instanceSeparator4);

        // Quit and the window close button both end in mediator.exit, so leaving the application
        // follows a single path whichever one the user picks.
        quitMenuItem.setText("Quit");
        quitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quitMenuItemActionPerformed(evt);
            }
        });
        instanceMenu.add(quitMenuItem);

        menuBar.add(instanceMenu);

        viewMenu.setText("View");
        // Opening the View menu asks the mediator to refresh its view list before the menu is
        // shown.
        viewMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                viewMenuMenuSelected(evt);
            }
        });

        // Manage views starts disabled and is registered with the mediator, like Close and Save.
        manageViewsMenuItem.setText("Manage...");
        manageViewsMenuItem.setActionCommand("Manage");
        manageViewsMenuItem.setEnabled(false);
        manageViewsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manageViewsMenuItemActionPerformed(evt);
            }
        });
        viewMenu.add(manageViewsMenuItem);
        viewMenu.add(viewSeparator1);

        attachViewMenuItem.setText("Attach");
        attachViewMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                attachViewMenuItemActionPerformed(evt);
            }
        });
        viewMenu.add(attachViewMenuItem);
        viewMenu.add(viewSeparator2);

        // The whole Layout submenu starts disabled, with Horizontal preselected. The submenu and
        // its three items are all registered with the mediator, and each choice also reaches it
        // through its own handler.
        viewLayoutMenu.setText("Layout");
        viewLayoutMenu.setEnabled(false);

        viewHorizontalLayoutRadioButtonMenuItem.setSelected(true);
        viewHorizontalLayoutRadioButtonMenuItem.setText("Horizontal");
        viewHorizontalLayoutRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewHorizontalLayoutRadioButtonMenuItemActionPerformed(evt);
            }
        });
        viewLayoutMenu.add(viewHorizontalLayoutRadioButtonMenuItem);

        viewVerticalLayoutRadioButtonMenuItem.setText("Vertical");
        viewVerticalLayoutRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewVerticalLayoutRadioButtonMenuItemActionPerformed(evt);
            }
        });
        viewLayoutMenu.add(viewVerticalLayoutRadioButtonMenuItem);

        viewFirstVisibleLayoutRadioButtonMenuItem.setText("First Visible");
        viewFirstVisibleLayoutRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewFirstVisibleLayoutRadioButtonMenuItemActionPerformed(evt);
            }
        });
        viewLayoutMenu.add(viewFirstVisibleLayoutRadioButtonMenuItem);

        viewMenu.add(viewLayoutMenu);
        viewMenu.add(viewSeparator3);

        menuBar.add(viewMenu);

        toolsMenu.setText("Tools");

        modelComposerMenuItem.setText("Model Composer...");
        modelComposerMenuItem.setActionCommand("ModelComposer");
        modelComposerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                modelComposerMenuItemActionPerformed(evt);
            }
        });
        toolsMenu.add(modelComposerMenuItem);

        menuBar.add(toolsMenu);

        // No items are added to the Window menu here. It is registered with the mediator, and
        // refreshWindowList runs each time the menu opens, so its entries come from there.
        windowMenu.setText("Window");
        windowMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                windowMenuMenuSelected(evt);
            }
        });
        menuBar.add(windowMenu);

        helpMenu.setText("Help");
        // The Help menu is refreshed by the mediator on each opening, in the same way as the
        // Instance menu.
        helpMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                helpMenuMenuSelected(evt);
            }
        });

        // Check for update and About Instance are registered with the mediator. The plain About
        // item is not, and only reaches it through showAbout.
        checkForUpdateMenuItem.setText("Check For Update...");
        checkForUpdateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkForUpdateMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(checkForUpdateMenuItem);
        helpMenu.add(helpSeparator1);

        aboutInstanceMenuItem.setText("About Instance...");
        aboutInstanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutInstanceMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutInstanceMenuItem);

        aboutMenuItem.setText("About...");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // Sizes the frame to its contents' preferred sizes. This still runs while the mediator
        // field is null.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Menu action handlers from here on each call exactly one mediator method. None of them reads
     * the event, so the same call could be made from anywhere else with the same effect.
     */
    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        mediator.showAbout();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void modelComposerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_modelComposerMenuItemActionPerformed
        mediator.showModelComposer();
    }//GEN-LAST:event_modelComposerMenuItemActionPerformed

    private void manageViewsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_manageViewsMenuItemActionPerformed
        mediator.manageViews();
    }//GEN-LAST:event_manageViewsMenuItemActionPerformed

    private void closeInstanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeInstanceMenuItemActionPerformed
        mediator.closeInstance();
    }//GEN-LAST:event_closeInstanceMenuItemActionPerformed

    private void saveInstanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveInstanceMenuItemActionPerformed
        mediator.saveInstance();
    }//GEN-LAST:event_saveInstanceMenuItemActionPerformed

    private void openInstanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openInstanceMenuItemActionPerformed
        mediator.openInstance();
    }//GEN-LAST:event_openInstanceMenuItemActionPerformed

    private void newInstanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newInstanceMenuItemActionPerformed
        mediator.newInstance();
    }//GEN-LAST:event_newInstanceMenuItemActionPerformed

    /**
     * Runs just before the menu pops up, so the mediator can update the items it holds before the
     * user sees them.
     */
    private void instanceMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_instanceMenuMenuSelected
        mediator.refreshInstanceMenu();
    }//GEN-LAST:event_instanceMenuMenuSelected

    private void viewMenuMenuSelected(MenuEvent evt) {//GEN-FIRST:event_viewMenuMenuSelected
        mediator.refreshViewList();
    }//GEN-LAST:event_viewMenuMenuSelected

    private void windowMenuMenuSelected(MenuEvent evt) {//GEN-FIRST:event_windowMenuMenuSelected
        mediator.refreshWindowList();
    }//GEN-LAST:event_windowMenuMenuSelected

    /**
     * The frame does not hide or dispose itself here. Whether and how the window goes away is left
     * entirely to mediator.exit, because the default close operation was set to do nothing.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        mediator.exit();
    }//GEN-LAST:event_formWindowClosing

    private void quitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quitMenuItemActionPerformed
        mediator.exit();
    }//GEN-LAST:event_quitMenuItemActionPerformed

    private void manageInstancesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_manageInstancesMenuItemActionPerformed
        mediator.manageInstances();
    }//GEN-LAST:event_manageInstancesMenuItemActionPerformed

    private void startInstanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startInstanceMenuItemActionPerformed
        mediator.startInstance();
    }//GEN-LAST:event_startInstanceMenuItemActionPerformed

    private void stopInstanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopInstanceMenuItemActionPerformed
        mediator.stopInstance();
    }//GEN-LAST:event_stopInstanceMenuItemActionPerformed

    private void splitPanePropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_splitPanePropertyChange
        // Ignores every property other than the divider location. The null check covers changes
        // reported before the constructor has assigned the mediator, since the listener is
        // attached inside initComponents.
        if (evt.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY) && (mediator != null)) {
            mediator.setDividerLocation();
        }
    }//GEN-LAST:event_splitPanePropertyChange

    /**
     * Any window-state change, such as maximising or restoring, notifies the mediator. The event
     * itself is not passed on, and the null check covers changes reported before construction
     * finishes.
     */
    private void formWindowStateChanged(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowStateChanged
        if (mediator != null) {
            mediator.setMaximized();
        }
    }//GEN-LAST:event_formWindowStateChanged

    /**
     * Called on every resize of the frame once the mediator exists. The event is not passed on, so
     * only the fact that a resize happened reaches the mediator.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        if (mediator != null) {
            mediator.setSize();
        }
    }//GEN-LAST:event_formComponentResized

    private void showCatalogMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showCatalogMenuItemActionPerformed
        mediator.showCatalog();
    }//GEN-LAST:event_showCatalogMenuItemActionPerformed

    /**
     * The three layout handlers each call a separate mediator setter rather than sharing one
     * method with a parameter. Adding a layout therefore means a new item, a handler and a
     * mediator method.
     */
    private void viewHorizontalLayoutRadioButtonMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewHorizontalLayoutRadioButtonMenuItemActionPerformed
        mediator.setHorizontalLayout();
    }//GEN-LAST:event_viewHorizontalLayoutRadioButtonMenuItemActionPerformed

    private void viewVerticalLayoutRadioButtonMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewVerticalLayoutRadioButtonMenuItemActionPerformed
        mediator.setVerticalLayout();
    }//GEN-LAST:event_viewVerticalLayoutRadioButtonMenuItemActionPerformed

    private void viewFirstVisibleLayoutRadioButtonMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewFirstVisibleLayoutRadioButtonMenuItemActionPerformed
        mediator.setFirstVisibleLayout();
    }//GEN-LAST:event_viewFirstVisibleLayoutRadioButtonMenuItemActionPerformed

    /**
     * Help menu opening hook, paired with the menu listener set up in initComponents.
     */
    private void helpMenuMenuSelected(MenuEvent evt) {//GEN-FIRST:event_helpMenuMenuSelected
        mediator.refreshHelpMenu();
    }//GEN-LAST:event_helpMenuMenuSelected

    private void aboutInstanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutInstanceMenuItemActionPerformed
        mediator.showAboutInstance();
    }//GEN-LAST:event_aboutInstanceMenuItemActionPerformed

    private void showInstanceInformationMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showInstanceInformationMenuItemActionPerformed
        mediator.showInstanceInformation();
    }//GEN-LAST:event_showInstanceInformationMenuItemActionPerformed

    /**
     * The mediator also holds this item through registration, so both its state and its action are
     * handled there.
     */
    private void checkForUpdateMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkForUpdateMenuItemActionPerformed
        mediator.checkForUpdate();
    }//GEN-LAST:event_checkForUpdateMenuItemActionPerformed

    /**
     * Attach is registered with the mediator too. Unlike Close and Save it is not disabled at
     * build time.
     */
    private void attachViewMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_attachViewMenuItemActionPerformed
        mediator.attachView();
    }//GEN-LAST:event_attachViewMenuItemActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem aboutInstanceMenuItem;
    /**
     * Widget fields; those registered in the constructor are shared with the mediator. Replacing
     * or renaming one here also means changing its register call, or the mediator will hold a
     * different object from the one shown.
     */
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem attachViewMenuItem;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JMenuItem checkForUpdateMenuItem;
    private javax.swing.JMenuItem closeInstanceMenuItem;
    private javax.swing.JDesktopPane desktopPane;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JSeparator helpSeparator1;
    private javax.swing.JMenu instanceMenu;
    private javax.swing.JSeparator instanceSeparator1;
    private javax.swing.JSeparator instanceSeparator2;
    private javax.swing.JSeparator instanceSeparator3;
    private javax.swing.JSeparator instanceSeparator4;
    private javax.swing.JScrollPane logsScrollPane;
    private javax.swing.JMenuItem manageInstancesMenuItem;
    private javax.swing.JMenuItem manageViewsMenuItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem modelComposerMenuItem;
    private javax.swing.JMenuItem newInstanceMenuItem;
    private javax.swing.JMenuItem openInstanceMenuItem;
    private javax.swing.JMenuItem quitMenuItem;
    private javax.swing.JMenuItem saveInstanceMenuItem;
    private javax.swing.JMenuItem showCatalogMenuItem;
    private javax.swing.JMenuItem showInstanceInformationMenuItem;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JMenuItem startInstanceMenuItem;
    private javax.swing.JMenuItem stopInstanceMenuItem;
    private javax.swing.JMenu toolsMenu;
    private javax.swing.JPanel topPanel;
    private javax.swing.JRadioButtonMenuItem viewFirstVisibleLayoutRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem viewHorizontalLayoutRadioButtonMenuItem;
    private javax.swing.JMenu viewLayoutMenu;
    private javax.swing.JMenu viewMenu;
    private javax.swing.JSeparator viewSeparator1;
    private javax.swing.JSeparator viewSeparator2;
    private javax.swing.JPopupMenu.Separator viewSeparator3;
    private javax.swing.JRadioButtonMenuItem viewVerticalLayoutRadioButtonMenuItem;
    private javax.swing.JMenu windowMenu;
    // End of variables declaration//GEN-END:variables
}
