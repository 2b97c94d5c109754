/*
 * Holds the editing logic behind ClassDefinitionDialog: the dialog registers its components, then
 * init loads a copy of a class definition into them. Text changes call setUpdate, which keeps OK
 * enabled only for non-blank input. update validates the class name and writes the fields and the
 * views table back into the copy, while cancel only hides the dialog. Every register method must
 * run before init, because init and each later method reach the components through these fields.
 */
package org.valvoVo.tools.modelComposer;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.ProcessClassDefinition;
import org.valvoVo.kernel.ServiceClassDefinition;
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.tools.common.UIException;

class ClassDefinitionMediator {
   public ClassDefinitionMediator() {
   }

   /**
    * Edits go to a duplicate, so the caller's object is not changed here. The key is copied across
    * so that getClassDefinition returns an object with the original's key.
    */
   public void init(ClassDefinition classDefinition) {
      this.classDefinition = classDefinition.duplicate();
      this.classDefinition.setKey(classDefinition.getKey());
      nameTextField.setText(classDefinition.getName());
      descriptionTextArea.setText(classDefinition.getDescription());
      classNameTextField.setText(classDefinition.getClassName());
      // Focus plus full selection on the name lets the user overwrite it by typing straight away.
      nameTextField.requestFocus();
      nameTextField.selectAll();

      // Service and process definitions get a views table built from their views converted to
      // ViewClassDefinition. The table's popup menu is also attached to the scroll pane, so it
      // opens on the empty area below the rows.
      if (classDefinition instanceof ServiceClassDefinition) {
         viewsTableModel =
               new ClassDefinitionsTableModel(ViewClassDefinition.convertTo(((ServiceClassDefinition) classDefinition).
                                                                            getViews()));
         viewsTable = new ClassDefinitionsTable(viewsTableModel, new ViewClassDefinitionFactory(), "View");
         viewsScrollPane.setViewportView(viewsTable);
         viewsScrollPane.setComponentPopupMenu(viewsTable.getComponentPopupMenu());
      }
      else if (classDefinition instanceof ProcessClassDefinition) {
         viewsTableModel =
               new ClassDefinitionsTableModel(ViewClassDefinition.convertTo(((ProcessClassDefinition) classDefinition).
                                                                            getViews()));
         viewsTable = new ClassDefinitionsTable(viewsTableModel, new ViewClassDefinitionFactory(), "View");
         viewsScrollPane.setViewportView(viewsTable);
         viewsScrollPane.setComponentPopupMenu(viewsTable.getComponentPopupMenu());
      }
      else {
         // Other kinds get no views table, so their tab is removed and viewsTableModel stays null;
         // update reads it only for the two kinds above.
         tabbedPane.remove(viewsPanel);
      }
      // Runs once directly so that the OK state reflects the loaded values even if setText raised
      // no document event.
      setUpdate();
   }

   public void setUpdate() {
      // Example: the name "Order" with the class name "   " trims to empty, so OK is disabled. The
      // description is not checked.
      if (nameTextField.getText().trim().length() == 0 || classNameTextField.getText().trim().length() == 0) {
         okButton.setEnabled(false);
      }
      else {
         okButton.setEnabled(true);
      }
   }

   public void selectClass() {
      // getSelectedClass is read as soon as setVisible returns, and a null result leaves the class
      // name unchanged. Setting the text fires the document listener, which runs setUpdate again.
      SelectClassDialog selectDialog = new SelectClassDialog(dialog, classDefinition.getRootClass());
      selectDialog.setVisible(true);
      Class selected = selectDialog.getSelectedClass();
      if (selected != null) {
         classNameTextField.setText(selected.getName());
      }
   }

   public void update() {
      if (!classDefinition.isValid(classNameTextField.getText())) {
         // The exception propagates to the dialog, which reports it and stays open, with updated
         // still false and the copy's fields unchanged.
         throw new UIException("Invalid class.");
      }
      classDefinition.setName(nameTextField.getText());
      classDefinition.setDescription(descriptionTextArea.getText());
      classDefinition.setClassName(classNameTextField.getText());
      // The views are rebuilt from the table rows in table order, replacing the copy's previous
      // list. Additions, edits and deletions made in the table therefore all take effect here.
      if (classDefinition instanceof ServiceClassDefinition) {
         ArrayList<ViewClassDefinition> views = new ArrayList<ViewClassDefinition>();
         ServiceClassDefinition service = (ServiceClassDefinition) classDefinition;
         ArrayList<ClassDefinition> classDefinitions = viewsTableModel.getClassDefinitions();
         for (int i = 0; i < classDefinitions.size(); ++i) {
            views.add((ViewClassDefinition) classDefinitions.get(i));
         }
         service.setViews(views);
      }
      else if (classDefinition instanceof ProcessClassDefinition) {
         ArrayList<ViewClassDefinition> views = new ArrayList<ViewClassDefinition>();
         ProcessClassDefinition process = (ProcessClassDefinition) classDefinition;
         ArrayList<ClassDefinition> classDefinitions = viewsTableModel.getClassDefinitions();
         for (int i = 0; i < classDefinitions.size(); ++i) {
            views.add((ViewClassDefinition) classDefinitions.get(i));
         }
         process.setViews(views);
      }
      // Set before hiding, so the caller sees true as soon as its modal setVisible call returns.
      updated = true;
      dialog.setVisible(false);
   }

   public void cancel() {
      // Hides the dialog without setting updated, which marks the edit as abandoned.
      dialog.setVisible(false);
   }

   public boolean getUpdated() {
      return updated;
   }

   public ClassDefinition getClassDefinition() {
      return classDefinition;
   }

   public void registerClassDefinitionDialog(ClassDefinitionDialog dialog) {
      this.dialog = dialog;
   }

   public void registerClassNameTextField(JTextField classNameTextField) {
      this.classNameTextField = classNameTextField;
   }

   public void registerDescriptionTextArea(JTextArea descriptionTextArea) {
      this.descriptionTextArea = descriptionTextArea;
   }

   public void registerNameTextField(JTextField nameTextField) {
      this.nameTextField = nameTextField;
   }

   public void registerTabbedPane(JTabbedPane tabbedPane) {
      this.tabbedPane = tabbedPane;
   }

   public void registerViewsPanel(JPanel viewsPanel) {
      this.viewsPanel = viewsPanel;
   }

   public void registerViewsScrollPane(JScrollPane viewsScrollPane) {
      this.viewsScrollPane = viewsScrollPane;
   }

   public void registerOkButton(JButton okButton) {
      this.okButton = okButton;
   }

   /**
    * Serves as the parent for the class chooser and is the window that update and cancel hide.
    */
   private ClassDefinitionDialog dialog;
   private JTextField classNameTextField;
   private JTextArea descriptionTextArea;
   private JTextField nameTextField;
   private ClassDefinition classDefinition;
   /**
    * Null unless init received a service or process definition.
    */
   private ClassDefinitionsTableModel viewsTableModel;
   private ClassDefinitionsTable viewsTable;
   private JTabbedPane tabbedPane;
   private JPanel viewsPanel;
   private JButton okButton;
   private JScrollPane viewsScrollPane;
   private boolean updated;
}
