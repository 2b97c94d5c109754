/*
 * Tree node that holds the model's group-level views and services, plus its processes, as three
 * child nodes. When the model is saved, it passes their current contents to InstanceNode. It has
 * no right-side panel, so selecting it leaves that side of the composer empty.
 */
package org.valvoVo.tools.modelComposer;

import java.util.ArrayList;

import javax.swing.JPanel;

import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ProcessClassDefinition;
import org.valvoVo.kernel.ServiceClassDefinition;
import org.valvoVo.kernel.ViewClassDefinition;

class GroupsNode extends Node
{
    private ViewsNode views;
    private ServicesNode services;
    private ProcessesNode processes;

    public GroupsNode(Model model)
    {
        super(model, "Groups");
        views = new ViewsNode(model, model.getGroupViews());
        services = new ServicesNode(model, model.getGroupServices());
        processes = new ProcessesNode(model);
        add(views);
        add(services);
        add(processes);
    }

    public boolean isLeaf()
    {
        return false;
    }

    /**
     * Each of these getters delegates to the child node built in the constructor.
     */
    public ArrayList<ViewClassDefinition> getViews()
    {
        return views.getViews();
    }

    public ArrayList<ServiceClassDefinition> getServices()
    {
        return services.getServices();
    }

    public ArrayList<ProcessClassDefinition> getProcesses()
    {
        return processes.getProcesses();
    }

    public JPanel getRightPanel()
    {
        return null;
    }
}
