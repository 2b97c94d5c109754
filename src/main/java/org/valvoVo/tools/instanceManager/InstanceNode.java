/*
 * A tree node for one Instance, with child nodes for its services and groups and a popup menu for
 * information, start, stop and rename. As a StateObserver it switches which of Start and Stop is
 * enabled when the instance reports that it has started or stopped. setInstance sets the same
 * state at once from isRunning. Views come from the instance, and creatable class definitions come
 * from the instance's model.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.system.StateObserver;
import org.valvoVo.tools.common.InstanceNotifier;

public class InstanceNode extends Node implements StateObserver {

    private Instance instance;
    private JMenuItem startMenuItem;
    private JMenuItem stopMenuItem;
    private JMenuItem increaseRevisionMenuItem = new JMenuItem();
    private JMenuItem decreaseRevisionMenuItem = new JMenuItem();
    private JMenuItem setUniqueIdentifierMenuItem = new JMenuItem();
    private JMenuItem showInformationMenuItem;

    /**
     * The no-argument form has no instance, so it builds the menu and then disables every item.
     * None of the handlers, which all use the instance field, can then be reached from the menu.
     */
    public InstanceNode() {
        initializeMenu();

        startMenuItem.setEnabled(false);
        stopMenuItem.setEnabled(false);
        setUniqueIdentifierMenuItem.setEnabled(false);
        showInformationMenuItem.setEnabled(false);
        increaseRevisionMenuItem.setEnabled(false);
        decreaseRevisionMenuItem.setEnabled(false);
    }

    public InstanceNode(InstancePanel instancePanel, Instance instance) {
        // The instance name becomes the node label and the instance itself the node's component.
        super(instancePanel, instance.getName(), instance);

        initializeMenu();

        // This must come after initializeMenu, because setInstance calls notifyStarted or
        // notifyStopped, which use startMenuItem and stopMenuItem; in the other order it would
        // throw NullPointerException.
        setInstance(instance);
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    public Instance getInstance() {
        return instance;
    }

    public void setInstance(Instance instance) {
        this.instance = instance;

        super.setComponent(instance);

        // Children are rebuilt from scratch, so switching instances replaces the services and
        // groups nodes rather than appending to them; services always comes first, then groups.
        removeAllChildren();
        add(new ServicesNode(getInstancePanel(), instance.getServices(), InstanceServiceNode.class, new InstanceServicesCDDelegate(instance)));
        add(new GroupsNode(getInstancePanel(), instance.getGroups()));

        // Sets the menu state from the current running flag, because no notification will arrive
        // for a state the instance has already reached.
        if (instance.isRunning()) {
            notifyStarted();
        } else {
            notifyStopped();
        }
    }

    @Override
    public void setComponent(ALComponent component) {
        if (component instanceof Instance) {
            setInstance((Instance) component);
        }
    }

    @Override
    public ArrayList<ClassDefinition> getClassDefinitions() {
        return ViewClassDefinition.convertTo(instance.getModel().getInstanceViews());
    }

    private void start() {
        // The menu items are not touched here; they change only when the instance reports back
        // through notifyStarted or notifyStopped.
        new StartInstanceCommand(null, instance).execute();
    }

    private void stop() {
        new StopInstanceCommand(null, instance).execute();
    }

    /**
     * The node label is the user object; reloadNode redraws this node and restores the stored
     * expansion state.
     */
    public void refreshInstanceName() {
        setUserObject(instance.getName());
        getInstancePanel().reloadNode(this);
    }

    private void renameInstanceNode() {
        NameDialog dialog = new NameDialog(null, "Rename Instance", instance.getName());
        dialog.setVisible(true);

        String name = dialog.getNameInputed();
        // A null name leaves the instance unchanged; otherwise both the instance and model names
        // are set and InstanceNotifier is told of the rename.
        if (name != null) {
            instance.setInstanceNameAndModelName(name);

            InstanceNotifier.renameInstance(instance);
        }
    }

    @Override
    public ViewList getViews() {
        return instance.getViews();
    }

    /**
     * Transitional states change nothing; the menu switches only when a start or stop has
     * finished.
     */
    @Override
    public void notifyStarting() {
    }

    @Override
    public void notifyStarted() {
        startMenuItem.setEnabled(false);
        stopMenuItem.setEnabled(true);
    }

    @Override
    public void notifyStopping() {
    }

    @Override
    public void notifyStopped() {
        startMenuItem.setEnabled(true);
        stopMenuItem.setEnabled(false);
    }

    private void showInformation() {
        InstanceInformationDialog dialog = new InstanceInformationDialog(null, instance);
        dialog.setVisible(true);
    }

    /**
     * Items are inserted at fixed indices 0 to 6, ahead of whatever getPopupMenu already holds:
     * Information, separator, Start, Stop, separator, Rename, separator. Each index assumes the
     * inserts before it have been done.
     */
    private void initializeMenu() {
        JPopupMenu popupMenu = getPopupMenu();

        showInformationMenuItem = new JMenuItem();
        showInformationMenuItem.setText("Information...");
        showInformationMenuItem.setActionCommand("Information");
        showInformationMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                showInformation();
            }
        });
        popupMenu.insert(showInformationMenuItem, 0);
        popupMenu.insert(new JSeparator(), 1);

        startMenuItem = new JMenuItem();
        startMenuItem.setText("Start");
        startMenuItem.setActionCommand("Start");
        startMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                start();
            }
        });
        popupMenu.insert(startMenuItem, 2);

        stopMenuItem = new JMenuItem();
        stopMenuItem.setText("Stop");
        stopMenuItem.setActionCommand("Stop");
        stopMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                stop();
            }
        });
        popupMenu.insert(stopMenuItem, 3);
        popupMenu.insert(new JSeparator(), 4);

        JMenuItem menuItem;
        menuItem = new JMenuItem();
        menuItem.setText("Rename...");
        menuItem.setActionCommand("Rename");
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                renameInstanceNode();
            }
        });
        popupMenu.insert(menuItem, 5);
        popupMenu.insert(new JSeparator(), 6);
    }
}
