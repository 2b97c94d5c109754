package org.valvoVo.tools.common;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Use the static methods to show.
 * 
 */
public final class QuestionDialog {
    
    // Prevent instantiations
    private QuestionDialog() {}
    
    
    /**
     * Returns answer, choice of YES_OPTION, NO_OPTION or CANCEL_OPTION
     * @param parent Window to whom this dialog is invoked, or null.
     * @param question
     * @return int integer value representing users choice.
     */
    public static int showQuestionDialog( Component parent, String question ) {
    	// Blocks until the user answers. Closing the window returns CLOSED_OPTION, which is none
    	// of the three answers listed above.
    	return JOptionPane.showConfirmDialog(parent, question, "Artificial Life", JOptionPane.YES_NO_CANCEL_OPTION);
    }
}
