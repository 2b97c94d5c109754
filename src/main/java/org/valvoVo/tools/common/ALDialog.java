/*
 * Gives the tools' dialogs a common JDialog type, passing each constructor's owner and modality
 * straight to JDialog.
 */
package org.valvoVo.tools.common;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the dialogs of the tools.
 */
public class ALDialog extends JDialog
{
    public ALDialog()
    {
        super();
    }

    public ALDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
    }

    public ALDialog(Dialog parent, boolean modal)
    {
        super(parent, modal);
    }
}
