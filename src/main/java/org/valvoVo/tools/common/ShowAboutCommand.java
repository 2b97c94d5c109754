package org.valvoVo.tools.common;

import javax.swing.JFrame;

/**
 * Command that opens the About dialog over the given frame.
 */
public class ShowAboutCommand extends Command {
    //
    // PRIVATE ATTRIBUTES
    //
    private JFrame frame;

    /** Creates a new instance of ShowAboutCommand */
    public ShowAboutCommand( JFrame frame ) {
        this.frame = frame;
    }
    
    /**
     * 
     * This method creates and shows a new AboutDialog class instance.
     */
    public void execute() {
        // A new dialog is created on every execute. None is reused.
        new AboutDialog(this.frame).setVisible(true);
    }
}
