/*
 * Shows an About window for one kernel Instance: its name, revision, license, credits text,
 * contact and a line giving the framework version. The constructor first builds and packs the
 * components with placeholder texts, then centres the window, makes OK the default button and
 * copies each value from the instance into its label. The Credits button is hidden when the
 * instance has no credits text, and otherwise opens a CreditsDialog that shows that text. OK only
 * hides the window.
 */
package org.valvoVo.tools.common;

import org.valvoVo.system.ALVersion;

public class AboutInstanceDialog extends org.valvoVo.tools.common.ALDialog
{
    /**
     * Kept so the Credits handler can read the credits when the button is pressed; it must not be
     * null, because the constructor calls its getters.
     */
    private org.valvoVo.kernel.Instance instance;
    
    /** Creates new form AboutInstanceDialog */
    public AboutInstanceDialog(javax.swing.JFrame parent, org.valvoVo.kernel.Instance instance)
    {
        super(parent, true);
        // Builds every label and button; the fields are null until this runs.
        initComponents();
        
        // Centres after the pack at the end of initComponents, so the final size is used.
        this.setLocationRelativeTo(parent);
        this.setTitle("About Instance");

        // Makes Enter press OK.
        this.getRootPane().setDefaultButton(this.okButton);

        this.instance = instance;
        // Each label's placeholder text from initComponents is replaced with the instance's value.
        this.instanceLabel.setText(instance.getName());
        // Prefixes the revision, so a revision of 3 reads "Revision 3".
        this.revisionLabel.setText("Revision " +instance.getRevision());
        this.licenseLabel.setText(instance.getLicense());
        this.copyrightsLabel.setText(instance.getCopyrights());
        this.contactLabel.setText(instance.getContact());
        // Appends the running framework version to the fixed prefix.
        this.poweredByALLabel.setText("Powered by Artificial Life " + ALVersion.getALVersion().toString());

        // Null or whitespace-only credits, for example "  " which trims to length 0, leave nothing
        // to show, so the button is hidden.
        if ((this.instance.getCredits() == null) || (this.instance.getCredits().trim().length() == 0))
        {
            this.creditsButton.setVisible(false);
        }
    }
    
    private void initComponents()
    {
        this.imageLabel = new javax.swing.JLabel();
        this.instanceLabel = new javax.swing.JLabel();
        this.revisionLabel = new javax.swing.JLabel();
        this.licenseLabel = new javax.swing.JLabel();
        this.contactLabel = new javax.swing.JLabel();
        this.poweredByALLabel = new javax.swing.JLabel();
        this.creditsButton = new javax.swing.JButton();
        this.okButton = new javax.swing.JButton();
        this.copyrightsLabel = new javax.swing.JLabel();
        // Closing with the window button disposes the dialog, while OK only hides it.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setBackground(java.awt.Color.white);
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        this.setResizable(false);
        // Loads the image from an absolute classpath resource path.
        this.imageLabel.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/org/valvoVo/tools/common/images/russian_doll.jpg")));
        this.imageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.imageLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // Caps the image label at 800 by 600 pixels.
        this.imageLabel.setMaximumSize(new java.awt.Dimension(800, 600));
        // Plain style (0) at 18 points sets the instance name apart from the smaller labels under
        // it.
        this.instanceLabel.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        this.instanceLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.instanceLabel.setText("Instance Name");
        this.revisionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.revisionLabel.setText("Revision");
        this.licenseLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.licenseLabel.setText("License");
        this.contactLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.contactLabel.setText("Contact");
        this.poweredByALLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.poweredByALLabel.setText("Powered by Artificial Life");
        this.creditsButton.setText("Credits...");
        // Credits and OK are both pinned at 80 by 25 before the layout links their sizes.
        this.creditsButton.setMaximumSize(new java.awt.Dimension(80, 25));
        this.creditsButton.setMinimumSize(new java.awt.Dimension(80, 25));
        this.creditsButton.setPreferredSize(new java.awt.Dimension(80, 25));
        // Both listeners forward to the private handlers near the end of the class.
        this.creditsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                creditsButtonActionPerformed(evt);
            }
        });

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

        this.copyrightsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.copyrightsLabel.setText("Copyrights");
        // The left column holds the image above the framework-version line; the right column holds
        // the instance texts and ends in a button row aligned to the trailing edge.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        // The credit-text label keeps a fixed 320-pixel width, while the other text labels start
        // at 320 and may grow to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.imageLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.poweredByALLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.copyrightsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 320, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.instanceLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .add(this.revisionLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .add(this.licenseLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .add(this.contactLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                            .add(this.creditsButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 103, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(this.okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 102, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // Linking gives Credits and OK one common width, whatever the 103 and 102 preferred widths
        // set above.
        layout.linkSize(new java.awt.Component[] {this.creditsButton, this.okButton}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // The name label takes 79 pixels of height, license and contact take 18 each, and a gap of
        // at least 16 that can stretch separates these texts from the bottom row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(this.instanceLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 79, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(this.revisionLabel)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(this.licenseLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(this.contactLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(this.copyrightsLabel))
                        .add(this.imageLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 16, Short.MAX_VALUE)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(this.creditsButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(this.poweredByALLabel))
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, this.okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        // A second link gives both buttons the same height.
        layout.linkSize(new java.awt.Component[] {this.creditsButton, this.okButton}, org.jdesktop.layout.GroupLayout.VERTICAL);

        // Sizes the window to its preferred layout, which the centring in the constructor then
        // relies on.
        this.pack();
    }
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Hides the window without checking the action command.
        this.setVisible(false);
    }
    
    private void creditsButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Reads the credits when the button is clicked and opens a new dialog owned by this one on
        // each click.
        new CreditsDialog(this, instance.getCredits()).setVisible(true);
    }
    
    // Variables declaration - do not modify
    private javax.swing.JLabel contactLabel;
    private javax.swing.JLabel copyrightsLabel;
    private javax.swing.JButton creditsButton;
    private javax.swing.JLabel imageLabel;
    private javax.swing.JLabel instanceLabel;
    private javax.swing.JLabel licenseLabel;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel poweredByALLabel;
    /**
     * Its text becomes "Revision " followed by the instance's revision.
     */
    private javax.swing.JLabel revisionLabel;
    // End of variables declaration
    
}
