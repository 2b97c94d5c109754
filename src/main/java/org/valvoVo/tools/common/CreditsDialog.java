/*
 * Shows a given credits string in a read-only, scrollable text pane with an OK button that hides
 * the window. Its owner is a JDialog, which lets it open on top of another dialog such as
 * AboutInstanceDialog. The constructor builds and packs the components, centres the window on the
 * parent, makes OK the default button and then sets the text.
 */
package org.valvoVo.tools.common;

import javax.swing.JDialog;

public class CreditsDialog extends org.valvoVo.tools.common.ALDialog
{
    /** Creates new form CreditsDialog */
    public CreditsDialog(JDialog parent, String credits)
    {
        super(parent, true);
        // Must come before the calls below, which use the text pane and the button it creates.
        initComponents();
        
        this.setLocationRelativeTo(parent);
        this.setTitle("Credits");
        
        this.getRootPane().setDefaultButton(this.okButton);
        // Replaces the pane's whole content with the given string.
        this.creditsTextPane.setText(credits);
    }
    
    private void initComponents()
    {
        this.creditsScrollPane = new javax.swing.JScrollPane();
        this.creditsTextPane = new javax.swing.JTextPane();
        this.okButton = new javax.swing.JButton();
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Because the window cannot be resized, the preferred sizes in the layout below set its
        // final size.
        this.setResizable(false);
        // The user can read and select the text but not change it.
        this.creditsTextPane.setEditable(false);
        this.creditsScrollPane.setViewportView(this.creditsTextPane);
        this.okButton.setText("OK");
        this.okButton.setMaximumSize(new java.awt.Dimension(80, 25));
        this.okButton.setMinimumSize(new java.awt.Dimension(80, 25));
        this.okButton.setPreferredSize(new java.awt.Dimension(80, 25));
        this.okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        // A container gap of at least 519 pixels that can grow pushes OK to the right edge, and
        // the scroll pane below it defaults to 631 pixels across the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap(519, Short.MAX_VALUE)
                    .add(this.okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 102, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
                .add(org.jdesktop.layout.GroupLayout.TRAILING, this.creditsScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
        );
        // The scroll pane prefers 251 pixels of height and takes any extra, with a fixed 18-pixel
        // space above OK.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                    .add(this.creditsScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                    .add(18, 18, 18)
                    .add(this.okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        this.pack();
    }
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Only hides the window; closing with the window button disposes it instead.
        this.setVisible(false);
    }
    
    // Variables declaration - do not modify
    private javax.swing.JScrollPane creditsScrollPane;
    private javax.swing.JTextPane creditsTextPane;
    private javax.swing.JButton okButton;
    // End of variables declaration
    
}
