/*
 * Shows one service as a leaf in an InstanceManager tree, with Rename and Remove popup entries
 * placed ahead of the items the superclass already added. setService stores the service in its own
 * field and as the node's component, which keeps the two in step. getClassDefinitions picks the
 * view definitions that belong to the service's runtime class, and it asks the user to choose when
 * several service definitions share that class.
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
import org.valvoVo.kernel.Service;
import org.valvoVo.kernel.ServiceClassDefinition;
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.tools.common.ConfirmDialog;

/**
 * Base Node used to represent a service in an InstanceManager window
 * 
 */
public abstract class ServiceNode extends OrderedNode {

    private Service service;

    /**
     * Constructor
     */
    public ServiceNode() {
        // ServicesNode uses this constructor when it creates nodes by reflection. It then sets the
        // panel and the service through setInstancePanel and setService, so service is null until
        // that happens.
        super();
        initializeMenu();
    }

    /**
     * Constructor
     * 
     * @param instancePanel Parent InstancePanel
     * @param service Service
     */
    public ServiceNode(InstancePanel instancePanel, Service service) {
        // service must not be null here, because its name becomes the node label.
        super(instancePanel, service.getName(), service);
        initializeMenu();
        setService(service);
    }

    public boolean isLeaf() {
        return true;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
        super.setComponent(service);
    }

    /**
     * Components that are not Services are ignored rather than stored.
     */
    @Override 
    public void setComponent(ALComponent component) {
        if (component instanceof Service) {
            setService((Service)component);
        }
    }

    /**
     * Returns the view class definitions of the service class definition
     * whose class matches the class of this service. If more than one
     * matches, the user is asked to select one.
     * 
     * @param services Class definitions
     * @return View class definitions, or null if the selection was cancelled
     */
    protected ArrayList<ClassDefinition> getClassDefinitions(ArrayList<ServiceClassDefinition> services) {

        ArrayList<ServiceClassDefinition> correspondingServices = new ArrayList<ServiceClassDefinition>();
        ArrayList<ArrayList<ClassDefinition>> correspondingViews = new ArrayList<ArrayList<ClassDefinition>>();
        for (int i = 0; i < services.size(); i++) {
            ServiceClassDefinition service = services.get(i);
            // The match is on the exact runtime class name, so a service whose class is a subclass
            // does not match its parent class's definition.
            if (service.getClassName().equals(getService().getClass().getName())) {
                correspondingViews.add(ViewClassDefinition.convertTo(service.getViews()));
                correspondingServices.add(service);
            }
        }

        // no matching service class definition available
        if (correspondingServices.size() == 0) {
            // An empty list means no definition matched; null is kept for a cancelled choice.
            return new ArrayList<ClassDefinition>();
        }

        else if (correspondingServices.size() == 1) {
            return correspondingViews.get(0);
        }

        // more than one service with same class
        // show select class definition dialog
        else {
            // Example: two definitions share the class name. The user picks one, and its index in
            // correspondingServices finds the entry in correspondingViews, because the loop
            // appends to both lists together.
            SelectClassDefinitionDialog dialog = new SelectClassDefinitionDialog(null,
                "Service",
                "Select",
                ServiceClassDefinition.convertTo(correspondingServices));
            dialog.setVisible(true);
            if (dialog.getSelectedClassDefinition() == null) {
                return null;
            }
            else {
                return correspondingViews.get(correspondingServices.indexOf(dialog.getSelectedClassDefinition()));
            }
        }
    }

    /**
     * Rename this node
     */
    private void renameServiceNode() {

        NameDialog dialog = new NameDialog(null, "Rename Service", service.getName());
        dialog.setVisible(true);
        // Only a non-null name is applied; the service name, the node label and the tree display
        // are then updated together.
        String name = dialog.getNameInputed();

        if (name != null) {
            service.setName(name);
            setUserObject(name);
            getInstancePanel().reloadNode(this);
        }
    }

    /**
     * Removes this node
     */
    private void removeServiceNode() {
        // The service is removed from the parent ServicesNode's list before the node leaves the
        // tree, so the model and the tree agree. The cast requires the parent to be a
        // ServicesNode.
        if (ConfirmDialog.confirm(getInstancePanel(), "Are you sure to want to remove this service?")) {
            ((ServicesNode)getParent()).getServices().remove(service);
            getInstancePanel().removeNode(this);
        }
    }

    @Override 
    public ViewList getViews() {
        return service.getViews();
    }

    private void initializeMenu() {

        JPopupMenu popupMenu = getPopupMenu();
        JMenuItem menuItem;

        menuItem = new JMenuItem();
        menuItem.setText("Rename...");
        menuItem.setActionCommand("Rename");
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                renameServiceNode();
            }
        });
        // Inserting at positions 0, 1 and 2 puts Rename, Remove and a separator above the items
        // the superclass already put in the popup.
        popupMenu.insert(menuItem, 0);

        menuItem = new JMenuItem();
        menuItem.setText("Remove");
        menuItem.setActionCommand("Remove");
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeServiceNode();
            }
        });
        popupMenu.insert(menuItem, 1);

        popupMenu.insert(new JSeparator(), 2);
    }
}
