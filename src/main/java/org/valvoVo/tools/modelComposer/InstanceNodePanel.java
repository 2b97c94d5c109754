/*
 * Form for a model's name and description, with a read-only checkbox that shows whether the model
 * is a template. The fields are filled from the Model once, at construction, and the Model is not
 * written here; InstanceNode.updateModel later reads the text back through the getters. Every key
 * release compares a field with the value stored in the Model. When they differ, it reports a
 * change through ModelNotifier. The composer frame is registered there, and its updateModel
 * enables Save.
 */
package org.valvoVo.tools.modelComposer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.valvoVo.kernel.Model;
import org.valvoVo.tools.common.ModelNotifier;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

class InstanceNodePanel extends JPanel
{
    /**
     * Kept so the stored name and description can be read when deciding whether an edit is a
     * change.
     */
    private Model model;

    public InstanceNodePanel(Model model)
    {
        initComponents();

        this.model = model;
        nameTextField.setText(model.getName());
        descriptionTextArea.setText(model.getDescription());
        isTemplateCheckBox.setSelected(model.getIsTemplate());
        // Only template models can be renamed here; for other models the name field is
        // display-only.
        if ( model.getIsTemplate())
        {
            nameTextField.setEditable(true);
        }
        else
        {
            nameTextField.setEditable(false);
        }
    }

    public String getModelName()
    {
        return nameTextField.getText();
    }

    public void setModelName(String name)
    {
        nameTextField.setText(name);
    }

    public String getModelDescription()
    {
        return descriptionTextArea.getText();
    }

    public void setModelDescription(String description)
    {
        descriptionTextArea.setText(description);
    }

     private void initComponents() {//GEN-BEGIN:initComponents
        nameLabel = new JLabel();
        nameTextField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionScrollPane = new JScrollPane();
        descriptionTextArea = new JTextArea();
        isTemplateCheckBox = new JCheckBox();

        nameLabel.setText("Name:");

        // The handler runs on key release rather than key press, so the field already holds the
        // new character when it is compared.
        nameTextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                nameTextFieldKeyReleased(evt);
            }
        });

        descriptionLabel.setText("Description:");

        descriptionTextArea.setColumns(20);
        descriptionTextArea.setRows(5);
        descriptionTextArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                descriptionTextAreaKeyReleased(evt);
            }
        });

        descriptionScrollPane.setViewportView(descriptionTextArea);

        isTemplateCheckBox.setText("Template");
        // Disabled so the template flag can be seen but not changed in this form.
        isTemplateCheckBox.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The labels share one column, followed by a 10-pixel gap. The name field and the
        // description pane start 368 pixels wide and stretch up to Short.MAX_VALUE with the
        // window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(descriptionLabel)
                    .add(nameLabel))
                .add(10, 10, 10)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(isTemplateCheckBox)
                    .add(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, nameTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
                            .add(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, the name row is baseline-aligned and kept at its preferred height. The
        // description pane (137 pixels preferred) takes any extra height, and the checkbox sits
        // beneath it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(nameLabel)
                    .add(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(20, 20, 20)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(isTemplateCheckBox))
                    .add(descriptionLabel))
                .addContainerGap())
        );
    }//GEN-END:initComponents

    private void nameTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_nameTextFieldKeyReleased
        nameUpdated();
    }//GEN-LAST:event_nameTextFieldKeyReleased

    private void descriptionTextAreaKeyReleased(KeyEvent evt) {//GEN-FIRST:event_descriptionTextAreaKeyReleased
        descriptionUpdated();
    }//GEN-LAST:event_descriptionTextAreaKeyReleased


    private void nameUpdated()
    {
        // A model with no name yet counts as changed on any keystroke, and returning here keeps
        // equals from being called on null.
        if ( model.getName() == null )
        {
          ModelNotifier.updateModel(model.getModelInfo());
          return;
        }
        // Compares with the name stored in the Model, not with the previous text. So with "Sales"
        // stored, typing "Sales2" reports a change on every key release until the text reads
        // "Sales" again.
        if ( !model.getName().equals(nameTextField.getText()))
        {
          ModelNotifier.updateModel(model.getModelInfo());
        }
     }

    private void descriptionUpdated()
    {
        // Same rule as nameUpdated, applied to the description.
        if ( model.getDescription() == null )
        {
          ModelNotifier.updateModel(model.getModelInfo());
          return;
        }
        if ( !model.getDescription().equals(descriptionTextArea.getText()))
        {
          ModelNotifier.updateModel(model.getModelInfo());
        }
     }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel descriptionLabel;
    private JScrollPane descriptionScrollPane;
    private JTextArea descriptionTextArea;
    private JCheckBox isTemplateCheckBox;
    private JLabel nameLabel;
    private JTextField nameTextField;
    // End of variables declaration//GEN-END:variables

}
