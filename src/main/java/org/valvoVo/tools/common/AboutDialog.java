/*
 * Shows an About window with the program's name, fixed credit text, license and contact labels, an
 * image and the current version. The constructor builds the components and packs the window, then
 * centres it on the parent, makes OK the default button and replaces the placeholder version text
 * with the running version. OK hides the dialog, and License opens a LicenseDialog on top of it.
 */
package org.valvoVo.tools.common;

import org.valvoVo.system.ALVersion;

public class AboutDialog extends org.valvoVo.tools.common.ALDialog
{
    /** Creates new form AboutDialog */
    public AboutDialog(javax.swing.JFrame parent)
    {
        super(parent, true);
        // Must run first, because every component field is null until it is created here.
        initComponents();
        
        // Centring uses the size that pack fixed at the end of initComponents, so it has to come
        // after that call.
        this.setLocationRelativeTo(parent);
        this.setTitle("About");
        
        // Makes Enter press OK, so the keyboard alone can close the dialog.
        this.getRootPane().setDefaultButton(this.okButton);
        // Overwrites the "1.0.0" placeholder that initComponents sets.
        this.versionLabel.setText(ALVersion.getALVersion().toString());
    }
    
    private void initComponents()
    {
        this.imageLabel = new javax.swing.JLabel();
        this.copyrightsLabel = new javax.swing.JLabel();
        this.alLabel = new javax.swing.JLabel();
        this.versionLabel = new javax.swing.JLabel();
        this.licenseLabel = new javax.swing.JLabel();
        this.contactLabel = new javax.swing.JLabel();
        this.licenseButton = new javax.swing.JButton();
        this.okButton = new javax.swing.JButton();

        // Closing with the window button disposes the dialog, whereas OK only hides it.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setBackground(java.awt.Color.white);
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        this.setResizable(false);
        // The leading slash makes the resource path resolve from the classpath root rather than
        // from this class's package.
        this.imageLabel.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/org/valvoVo/tools/common/images/russian_doll.jpg")));
        this.imageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.imageLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // Caps the image label at 800 by 600 pixels.
        this.imageLabel.setMaximumSize(new java.awt.Dimension(800, 600));

        this.copyrightsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.copyrightsLabel.setText("Copyrights (c)2005-2010 Alex Example");
        this.copyrightsLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        // Style 0 is Font.PLAIN; the title uses 36 points and the version line below uses 18.
        this.alLabel.setFont(new java.awt.Font("Lucida Grande", 0, 36));
        this.alLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.alLabel.setText("Artificial Life");
        this.versionLabel.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        this.versionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.versionLabel.setText("1.0.0");
        this.licenseLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.licenseLabel.setText("GNU LGPL");
        this.licenseLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        this.contactLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.contactLabel.setText("www.project.example | info@project.example");
        this.licenseButton.setText("License...");
        // Both button listeners only forward to private handler methods further down.
        this.licenseButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                licenseButtonActionPerformed(evt);
            }
        });

        this.okButton.setText("OK");
        // Pins OK at 80 by 25, though the layout below asks for a preferred width of 103 and then
        // links its size to the License button.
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

        // Uses the GroupLayout from the org.jdesktop.layout library: on the left the image sits
        // above the credit line, and on the right a column of labels ends in a button row aligned
        // to the trailing edge.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        // Text labels take 320 pixels by default and may grow up to Short.MAX_VALUE, and the
        // credit line defaults to 252 pixels, so extra width goes to the text.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.imageLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.copyrightsLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.versionLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .add(this.alLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .add(this.contactLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, this.licenseLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                            .add(this.licenseButton)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(this.okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 103, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // Linking gives the License and OK buttons one common width.
        layout.linkSize(new java.awt.Component[] {this.licenseButton, this.okButton}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // The right column stacks title, version, license and contact, with a stretchable gap of
        // at least 34 after the title and a fixed 49-pixel space after the contact line, beside
        // the image.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(this.alLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 34, Short.MAX_VALUE)
                            .add(this.versionLabel)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(this.licenseLabel)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(this.contactLabel)
                            .add(49, 49, 49))
                        .add(this.imageLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(this.licenseButton)
                            .add(this.copyrightsLabel))
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, this.okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        // A second link gives both buttons the same height as well.
        layout.linkSize(new java.awt.Component[] {this.licenseButton, this.okButton}, org.jdesktop.layout.GroupLayout.VERTICAL);

        this.copyrightsLabel.getAccessibleContext().setAccessibleName("");
        // Sizes the window to the preferred sizes that the layout computes.
        this.pack();
    }
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // A JButton whose action command was never set reports its text, so both a click and Enter
        // on the default button produce "OK" here.
        if (evt.getActionCommand().equals("OK"))
        {
            this.setVisible(false);
        }
    }
    
    private void licenseButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Each click creates a fresh LicenseDialog owned by this dialog.
        new LicenseDialog(this).setVisible(true);
    }
    
    // Variables declaration - do not modify
    private javax.swing.JLabel alLabel;
    private javax.swing.JLabel contactLabel;
    private javax.swing.JLabel copyrightsLabel;
    private javax.swing.JLabel imageLabel;
    private javax.swing.JButton licenseButton;
    private javax.swing.JLabel licenseLabel;
    private javax.swing.JButton okButton;
    /**
     * The constructor replaces its placeholder text with the running version string.
     */
    private javax.swing.JLabel versionLabel;
    // End of variables declaration
    
}
