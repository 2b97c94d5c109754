/*
 * Holds the composer's editing logic behind ModelComposerFrame: which Model the panel shows,
 * whether it has unsaved changes and when to offer to save them. The modelUpdated flag is set by
 * any update report and cleared when a model is opened, created or saved. The Save item's enabled
 * state is set alongside it. Closing, deleting or exiting can reset the panel to a fresh model.
 */
package org.valvoVo.tools.modelComposer;

import javax.swing.JMenuItem;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ModelInfo;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.ModelNotifier;
import org.valvoVo.tools.common.ShowAboutCommand;
import org.valvoVo.tools.instanceServer.InstanceList;
import org.valvoVo.tools.instanceServer.InstanceServer;

class ModelComposerMediator
{
    private ModelComposerFrame frame;
    private ModelComposerPanel panel;
    private JMenuItem saveModelMenuItem;
    /**
     * True while the open model has changes not yet saved; askToSave prompts only when it is set.
     */
    private boolean modelUpdated;

    public ModelComposerMediator()
    {
    }

    public Model getCurrentModel()
    {
        return panel.getOriginalModel();
    }

    public void initialize()
    {
        panel = new ModelComposerPanel();
        frame.add(panel);
        setModelUpdated(false);
        ModelNotifier.register(frame);
    }

    public boolean terminate()
    {
        // Without a tool, only template or saved models get a save prompt here; with a tool,
        // askToSave decides by modelUpdated alone. Returns true in every branch.
        if ( frame.getTool() == null )
        {
          if ( panel.getOriginalModel().getIsTemplate() || panel.getOriginalModel().isSaved())
          {
            askToSave();
          }
        }
        else
        {
          askToSave();
        }

        ModelNotifier.unregister(frame);
        return true;
    }

    public void exit()
    {
        // Without a tool, exiting hides the window and resets it to a fresh model, and the process
        // keeps running. With a tool, a true result from shutdown ends the JVM.
        if ( frame.getTool() == null )
        {
            askToSave();
            frame.setVisible(false);
            openModel(null, false); // clear current model
        }
        else
        {
		    if ( frame.getTool().shutdown() )
            {
                System.exit(0);
            }
        }
    }

    public void setVisible(boolean visible)
    {
        if ( visible )
        {
          panel.setCurrentNode();
        }
    }

    private void askToSave()
    {
        if ( modelUpdated && ConfirmDialog.confirm(frame, "Do you want to save this model?") )
        {
            saveModel();
        }
    }

    public void newModel()
    {
        openModel(null);
    }

    public void openModel(Model model)
    {
        openModel(model, true);
    }

    public void openModel(Model model, boolean askToSave)
    {
        if ( model == null )
       	{ // new model
            if ( askToSave )
            {
                askToSave();
            }
       	    panel.setModel(new Model(InstanceNode.NEW_MODEL_NAME, null));
       	    setModelUpdated(false);
        }
	    else if ( !model.equals(panel.getOriginalModel()) )
        {
            // Reached only when the model differs from the open one by Model.equals; an equal
            // model leaves the panel, and its unsaved changes, untouched.
            if ( askToSave )
            {
                askToSave();
            }
      	    panel.setModel(model);
      	    setModelUpdated(false);
        }
    }

    public void openModel()
    {
        OpenModelDialog dialog = new OpenModelDialog(frame);
        dialog.setVisible(true);

        if ( dialog.getSelectedModel() != null )
        {
            // A model already held by a running instance is preferred, so the panel edits the same
            // Model object that the instance uses.
            Model model = getModel(dialog.getSelectedModel());

            if ( model == null ) // model is not used by an instance
            {
                model = dialog.getSelectedModel().getModel();
            }

            if ( !model.equals(panel.getOriginalModel()) )
            {
                askToSave();
    		    panel.setModel(model);
    		    setModelUpdated(false);
            }
	    }
    }

    private Model getModel(ModelInfo model)
    {
        InstanceList instances = InstanceServer.getInstances();
        // The first instance whose model has an equal ModelInfo wins; null means no instance uses
        // it.
        for ( int i = 0; i < instances.size(); i++ )
        {
            if ( instances.get(i).getModel().getModelInfo().equals(model))
            {
                return instances.get(i).getModel();
            }
        }
        return null; // model is not used by an instance
    }

    public void saveModel()
    {
        // Validation comes first, so an empty name throws UIException before anything in the model
        // or the instances changes.
        panel.validateModel();
        Model newModel = panel.getOriginalModel();
        panel.updateModel();

        // change model for the first other instance based on this template
        InstanceList instances = InstanceServer.getInstances();
        for ( int i = 0; i < instances.size(); i++ )
        {
            Instance instance = instances.get(i);
            Model instanceModel = instance.getModel();
            // Looks for an instance that holds a different Model object equal to the one just
            // edited, and switches it to the edited object; break stops after the first match.
            if ( instanceModel != newModel && instanceModel.equals(newModel) )
            {
                instance.setModel(newModel);
                break;
            }
        }

        // Only templates and models saved before are written. Other models keep the copied edits
        // in memory only, yet the flag is still cleared below.
        if ( newModel.getIsTemplate() || newModel.isSaved() )
        {
    	    newModel.save();
        }

        setModelUpdated(false);
    }

    public void closeModel(ModelInfo model)
    {
        if ( panel.getOriginalModel().getModelInfo().equals(model))
        {
            if ( !panel.getOriginalModel().isSaved() )
      	    {
                openModel(null, false); // clear current model
      	    }
        }
    }

    public void updateModel(ModelInfo model)
    {
        // The reported model is not checked, so any update report marks the open model as changed.
        setModelUpdated(true);
    }

    private void setModelUpdated(boolean modelUpdated)
    {
        this.modelUpdated = modelUpdated;
        saveModelMenuItem.setEnabled(modelUpdated);
    }

    public void deleteModel(ModelInfo model)
    {
        if ( panel.getOriginalModel().getModelInfo().equals(model))
        {
            openModel(null, false); // clear current model
        }
    }

    public void showAbout()
    {
        new ShowAboutCommand(frame).execute();
    }


    public void registerModelComposerFrame(ModelComposerFrame frame)
    {
        this.frame = frame;
    }

    public void registerSaveModelMenuItem(JMenuItem saveModelMenuItem)
    {
        this.saveModelMenuItem = saveModelMenuItem;
    }
}
