package org.valvoVo.tools.common;

import javax.swing.JFrame;

import org.valvoVo.kernel.Instance;

/**
 * Command that opens the About dialog for one Instance. The frame and instance are fixed at
 * construction.
 */
public class ShowAboutInstanceCommand extends Command {
    //
    // PRIVATE ATTRIBUTES
    //
    private JFrame frame;
    private Instance instance;

    /** Creates a new instance of ShowAboutInstanceCommand */
    public ShowAboutInstanceCommand( JFrame frame, Instance instance ) {
        this.frame = frame;
        this.instance = instance;
    }
    
    /**
     * 
     * This method creates and shows a new AboutInstanceDialog class instance.
     */
    public void execute() {
        // A new dialog is created for the stored instance on every execute.
        new AboutInstanceDialog(this.frame, this.instance).setVisible(true);
    }
}
