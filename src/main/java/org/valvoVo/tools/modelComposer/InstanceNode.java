/*
 * Root tree node for the model being composed. It builds child nodes for instance-level views and
 * services plus a GroupsNode, and it owns the panel that edits the model's name and description.
 * On save, validateModel and then updateModel copy the panel text and the child nodes' lists back
 * into the Model. It registers with InstanceNotifier when it is constructed, so that renamed
 * instances refresh the name field, and unregister must be called before the node is dropped.
 */
package org.valvoVo.tools.modelComposer;

import javax.swing.JPanel;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.Model;
import org.valvoVo.tools.common.InstanceNotifier;
import org.valvoVo.tools.common.InstanceObserver;
import org.valvoVo.tools.common.UIException;

class InstanceNode extends Node implements InstanceObserver
{
    public static final String NEW_MODEL_NAME="New Model";
    private ViewsNode views;
    private ServicesNode services;
    private GroupsNode groups;
    private InstanceNodePanel rightPanel;

    public InstanceNode()
    {
        // The no-argument form starts from a fresh model named NEW_MODEL_NAME, the same name the
        // mediator uses for New.
        super(new Model(NEW_MODEL_NAME, null), "Instance");
        Model model = getModel();
        views = new ViewsNode(model, model.getInstanceViews());
        services = new ServicesNode(model, model.getInstanceServices());
        groups = new GroupsNode(model);

        add(views);
        add(services);
        add(groups);

        InstanceNotifier.register(this);
    }

    public InstanceNode(Model model)
    {
        super(model, "Instance");
        views = new ViewsNode(model, model.getInstanceViews());
        services = new ServicesNode(model, model.getInstanceServices());
        groups = new GroupsNode(model);

        add(views);
        add(services);
        add(groups);

        InstanceNotifier.register(this);
    }

    public boolean isLeaf()
    {
        return false;
    }

    public Model getOriginalModel()
    {
        return getModel();
    }

    public void validateModel()
    {
        // Reads the name from the right panel, which getRightPanel creates when this node is first
        // selected; a name made only of spaces is rejected too.
        if (rightPanel.getModelName().trim().length() == 0)
        {
            throw new UIException("Invalid model name.");
        }
    }

    public void updateModel()
    {
        Model model = getModel();
        model.setName(rightPanel.getModelName());
        model.setDescription(rightPanel.getModelDescription());
        model.setInstanceViews(views.getViews());
        model.setInstanceServices(services.getServices());
        model.setGroupViews(groups.getViews());
        model.setGroupServices(groups.getServices());
        model.setProcesses(groups.getProcesses());
    }

    public void renameInstance(Instance instance)
    {
        // Identity check: only an instance holding this very Model object updates the field.
        if (instance.getModel() == getModel())
        {
            rightPanel.setModelName(getModel().getName());
        }
    }

    public void deletingInstance(InstanceInfo instance)
    {
    }

    public void unregister()
    {
        InstanceNotifier.unregister(this);
    }

    public JPanel getRightPanel()
    {
        if ( rightPanel == null )
        {
            rightPanel = new InstanceNodePanel(getModel());
        }
        return rightPanel;
    }
}
