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
import org.valvoVo.kernel.ServiceList;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.util.ClassToolkit;

/**
 * Node used to represent a service list in an InstanceManager window
 * 
 * <p>
 * This class uses delegate objects to perform some actions such as retrieving
 * the class definitions that can be added to this node.
 * 
 */
public class ServicesNode extends Node {

    private ServiceList services;
    private Class<? extends ServiceNode> serviceNodeClass;
    private ClassDefinitionDelegate cdDelegate;

    private ServicesNode() {
    }
    
    /**
     * Constructor
     * 
     * @param services Service list
     * @param serviceNodeClass Class used to create ServiceNode objects
     * @param cdDelegate Delegate object used to obtain the class definitions
     */
    public ServicesNode(InstancePanel instancePanel,
        ServiceList services,
        Class<? extends ServiceNode> serviceNodeClass, 
        ClassDefinitionDelegate cdDelegate) {
        // The menu is built before the fields are set. Its actions read them only when clicked.
        super(instancePanel, "Services", services);
        initializeMenu();

        this.serviceNodeClass = serviceNodeClass;
        this.cdDelegate = cdDelegate;

        setServices(services);
    }
    
    public boolean isLeaf() {
        return false;
    }

    public ServiceList getServices() {
        return services;
    }

    /**
     * Sets the services of this node
     * 
     * @param services Services
     */
    public void setServices(ServiceList services) {
        // Rebuilds the children from scratch, so calling this again does not duplicate nodes. An
        // empty list leaves no children.
        this.services = services;
        super.setComponent(services);

        // remove all children
        removeAllChildren();

        // add the children
        for (int i = 0; i < services.size(); i++) {
            Service service = services.get(i);
            // Nodes are created through their no-argument constructor, so the panel, service and
            // label are set by hand.
            ServiceNode serviceNode = (ServiceNode)ClassToolkit.newInstance(serviceNodeClass);
            serviceNode.setInstancePanel(getInstancePanel());
            serviceNode.setService(service);
            serviceNode.setUserObject(service.getName());
            add(serviceNode);
        }
    }

    @Override
    public void setComponent(ALComponent component) {
        if (component instanceof ServiceList) {
            setServices((ServiceList)component);
        }
    }

    /**
     * Always returns null.
     */
    public ArrayList<ClassDefinition> getClassDefinitions() {
        // not used
        return null;
    }

    public ViewList getViews() {
        return services.getViews();
    }

    /**
     * Adds a service
     */
    private void addService() {

        SelectClassDefinitionDialog dialog = new SelectClassDefinitionDialog(null,
            "Service",
            "Add",
            cdDelegate.getClassDefinition());
        dialog.setVisible(true);

        // Null when the user cancelled. The cast expects the delegate to supply only
        // ServiceClassDefinition entries.
        ServiceClassDefinition classDefinition = (ServiceClassDefinition)dialog.getSelectedClassDefinition();

        if (classDefinition != null){
            // create instance of selected class
            Service service = (Service)ClassToolkit.newInstance(classDefinition.getClassName());
            // set name
            service.setName(classDefinition.getName());

            // The service joins the list and its node joins this node, so model and tree stay in
            // step. reloadNode then refreshes the display.
            InstancePanel instancePanel = getInstancePanel();

            // add to service list
            services.add(service);

            // new node
            ServiceNode serviceNode = (ServiceNode)ClassToolkit.newInstance(serviceNodeClass);
            serviceNode.setInstancePanel(instancePanel);
            serviceNode.setService(service);
            serviceNode.setUserObject(service.getName());
            // add to this node as child
            add(serviceNode);

            // reload services
            instancePanel.reloadNode(this);
        }
    }

    private void initializeMenu() {

        JPopupMenu popupMenu = getPopupMenu();
        JMenuItem menuItem;

        // add service
        menuItem = new JMenuItem();
        menuItem.setText("Add...");
        menuItem.setActionCommand("Add");
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addService();
            }
        });
        // The Add item and its separator go before any existing popup entries.
        popupMenu.insert(menuItem, 0);
        popupMenu.insert(new JSeparator(), 1);
    }
}
