/*
 * Shows a message in an information dialog titled "Artificial Life", placed relative to the given
 * component.
 */
package org.valvoVo.tools.common;

import javax.swing.JOptionPane;

public class InformationDialog
{
    public static void show(java.awt.Component component, String message)
    {
        JOptionPane.showMessageDialog(component, message, "Artificial Life", JOptionPane.INFORMATION_MESSAGE);
    }
}
