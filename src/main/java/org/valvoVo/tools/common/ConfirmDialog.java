package org.valvoVo.tools.common;

import javax.swing.JOptionPane;

public final class ConfirmDialog
{
    private ConfirmDialog()
    {
    }
    
    public static boolean confirm(java.awt.Component component, String message)
    {
        // Only Yes gives true, so No or closing the dialog yields false.
        return(JOptionPane.showConfirmDialog(component, message, "Artificial Life", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
    }
}
