package org.valvoVo.tools.common;

import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.text.Document;

/**
 * A modal dialog showing the license text.
 * 
 */
public class LicenseDialog extends ALDialog {
    

    /**
     * Public default constructor.
     * 
     * Initialises the display and loads the license page.
     * 
     * @param parent
     */
	public LicenseDialog( JDialog parent ) {
        // Modal, so the caller waits here until the dialog is hidden.
        super(parent, true);
        
        // Initialise the dialog Components
        initComponents();
        
        // Keep in the centre of the parent window.
        setLocationRelativeTo(parent);
        
        // Set the default button for the dialog
        getRootPane().setDefaultButton(doneButton);

        // Relative resource names are resolved against this class's package.
        String lic = "license.html";
        // For LicenseDialog itself the page resolves to
        // "/org/valvoVo/tools/common/license.html". A name starting with "/" is used as
        // given.
        if (!lic.startsWith("/")) {
            String pack = this.getClass().getPackage().getName().replace('.', '/');
            lic = "/" + pack + "/" + lic;
        }
        // The current document is kept so that a failed load falls back to the pane's existing
        // content.
        Document doc = editorPane.getDocument();
        try {
            // A missing resource gives a null URL, which setPage rejects with an IOException, so
            // it takes the same fallback path.
            editorPane.setPage(this.getClass().getResource(lic));
        } catch (IOException e) {
            editorPane.setDocument(doc);
        }
    }

    
    /** Initialise the prevailing Components of this dialog. */
    private void initComponents() {//GEN-BEGIN:initComponents
		scrollPane = new javax.swing.JScrollPane();
		editorPane = new javax.swing.JEditorPane();
		doneButton = new javax.swing.JButton();

		// The window's close box disposes of the dialog, while Done only hides it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("License");
		setResizable(false);
		editorPane.setEditable(false);
		scrollPane.setViewportView(editorPane);

		doneButton.setText("Done");
		doneButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				doneButtonActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								layout
										.createSequentialGroup()
										.addContainerGap(557,
												Short.MAX_VALUE).add(doneButton,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												101,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()).add(scrollPane,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								668, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(
						org.jdesktop.layout.GroupLayout.TRAILING,
						layout.createSequentialGroup().add(scrollPane,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								288, Short.MAX_VALUE).add(18, 18, 18).add(
								doneButton).addContainerGap()));
		// Sizes the dialog from the layout: a 668x288 text area above a 101-pixel Done button,
		// with an 18-pixel gap between them.
		pack();
	}//GEN-END:initComponents

    
    /**
     * Event handling for the doneButton, which closes the dialog.  
     * @param evt
     */
    private void doneButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doneButtonActionPerformed
        // Hides without disposing. Any exception thrown while hiding is dropped.
        try {
            setVisible(false);            
        } catch (Exception e) {
        }
    }//GEN-LAST:event_doneButtonActionPerformed

    
    // Variable declarations - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton doneButton;
	private javax.swing.JEditorPane editorPane;
	private javax.swing.JScrollPane scrollPane;
	// End of variables declaration//GEN-END:variables

}
