/*
 * Lists class definitions in a single-selection table with a popup menu to add, edit and delete
 * entries, and each add or edit runs through a modal ClassDefinitionDialog. When the dialog
 * reports an accepted edit, the result is written into the ClassDefinitionsTableModel and
 * selected. Delete asks for confirmation and removes the selected row. When an instance Model is
 * given, every accepted change is followed by ModelNotifier.updateModel with its model info; the
 * three-argument constructor passes null, so tables built with it send no notification.
 */
package org.valvoVo.tools.modelComposer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Model;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.ModelNotifier;

@SuppressWarnings("serial")
class ClassDefinitionsTable
      extends JTable {
   public ClassDefinitionsTable(ClassDefinitionsTableModel model, ClassDefinitionFactory factory,
                                String classDefinitionType) {
      this(null, model, factory, classDefinitionType);
   }

   public ClassDefinitionsTable(Model instanceModel, ClassDefinitionsTableModel model,
                                ClassDefinitionFactory factory, String classDefinitionType) {
      super();
      // A double-click edits the selected row, the same as the Update menu item.
      addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent evt) {
            if (evt.getClickCount() == 2) {
               try {
                  updateClassDefinition();
               }
               catch (Exception e) {
                  ExceptionHandler.getDefault().raise(e);
               }
            }
         }
      }
      );
      JPopupMenu popupMenu = new JPopupMenu();

      newMenuItem = new JMenuItem();
      newMenuItem.setText("New...");
      newMenuItem.setActionCommand("New");
      newMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt) {
            try {
               newClassDefinition();
            }
            catch (Exception e) {
               ExceptionHandler.getDefault().raise(e);
            }
         }
      }
      );
      popupMenu.add(newMenuItem);

      updateMenuItem = new JMenuItem();
      updateMenuItem.setText("Update...");
      updateMenuItem.setEnabled(false);
      updateMenuItem.setActionCommand("Update");
      updateMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt) {
            try {
               updateClassDefinition();
            }
            catch (Exception e) {
               ExceptionHandler.getDefault().raise(e);
            }
         }
      }
      );
      popupMenu.add(updateMenuItem);

      deleteMenuItem = new JMenuItem();
      deleteMenuItem.setText("Delete");
      deleteMenuItem.setEnabled(false);
      deleteMenuItem.setActionCommand("Delete");
      deleteMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt) {
            try {
               deleteClassDefinition();
            }
            catch (Exception e) {
               ExceptionHandler.getDefault().raise(e);
            }
         }
      }
      );
      popupMenu.add(deleteMenuItem);
      setComponentPopupMenu(popupMenu);
      getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
         public void valueChanged(ListSelectionEvent e) {
            try {
               // Update and Delete start disabled. A selection change that leaves a row selected
               // enables them, and deleteClassDefinition disables them again.
               if (getSelectedRow() == -1) {
                  enableMenu(false);
               }
               else {
                  enableMenu(true);
               }
            }
            catch (Exception err) {
               ExceptionHandler.getDefault().raise(err);
            }
         }
      }
      );
      this.instanceModel = instanceModel;
      this.model = model;
      setModel(model);
      this.factory = factory;
      this.classDefinitionType = classDefinitionType;
      // getColumn throws IllegalArgumentException unless the table model has columns named exactly
      // "Name", "Class Name" and "Description".
      TableColumn column = getColumn("Name");
      column.setPreferredWidth(200);
      column = getColumn("Class Name");
      column.setPreferredWidth(500);
      column = getColumn("Description");
      column.setPreferredWidth(500);
      setRowHeight(22);
      // With auto-resize off, the preferred widths of 200, 500 and 500 pixels (1200 in all) are
      // kept, and a surrounding scroll pane scrolls sideways.
      setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      setDragEnabled(false);
      getTableHeader().setReorderingAllowed(true);
      setColumnSelectionAllowed(false);
      // Single selection lets getSelectedRow name the one row that Update and Delete act on.
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   }

   public Class getColumnClass(int c) {
      // The class of the value in row 0 decides the renderer and editor for the whole column.
      return getValueAt(0, c).getClass();
   }

   /**
    * Commits any cell being edited so that the model holds the typed value before it is read.
    */
   public void stopEditing() {
      if (getCellEditor() != null) {
         getCellEditor().stopCellEditing();
      }
   }

   /**
    * The factory supplies a blank definition, and the dialog is built with no parent frame. After
    * an accepted edit, the new row is found with indexOf and selected, which also enables Update
    * and Delete through the selection listener.
    */
   private void newClassDefinition() {
      ClassDefinition classDefinition = factory.newInstance();
      ClassDefinitionDialog dialog = new ClassDefinitionDialog(null, instanceModel, classDefinition, classDefinitionType);
      dialog.setVisible(true);
      if (dialog.getUpdated()) {
         model.addClassDefinition(dialog.getClassDefinition());
         int index = model.getClassDefinitions().indexOf(dialog.getClassDefinition());
         getSelectionModel().setSelectionInterval(index, index);
         if (instanceModel != null) {
            ModelNotifier.updateModel(instanceModel.getModelInfo());
         }
      }
   }

   private void updateClassDefinition() {
      // The dialog edits a duplicate of this definition, so the table row is replaced only when OK
      // was accepted.
      ClassDefinition classDefinition = model.getClassDefinition(getSelectedRow());
      ClassDefinitionDialog dialog = new ClassDefinitionDialog(null, instanceModel, classDefinition, classDefinitionType);
      dialog.setVisible(true);
      if (dialog.getUpdated()) {
         // Writes the edited copy back at the selected row, then selects that row again through
         // indexOf.
         model.setClassDefinition(getSelectedRow(), dialog.getClassDefinition());
         int index = model.getClassDefinitions().indexOf(dialog.getClassDefinition());
         getSelectionModel().setSelectionInterval(index, index);
         if (instanceModel != null) {
            ModelNotifier.updateModel(instanceModel.getModelInfo());
         }
      }
   }

   private void deleteClassDefinition() {
      // The type is lowercased into the question; for example, "View" gives "delete this view?".
      if (ConfirmDialog.confirm(this, "Are your sure you to want to delete this " + classDefinitionType.toLowerCase() + "?")) {
         model.removeClassDefinition(getSelectedRow());
         // Update and Delete are disabled because the row they acted on is gone; the next
         // selection of a row enables them again.
         enableMenu(false);
         if (instanceModel != null) {
            ModelNotifier.updateModel(instanceModel.getModelInfo());
         }
      }
   }

   private void enableMenu(boolean enable) {
      updateMenuItem.setEnabled(enable);
      deleteMenuItem.setEnabled(enable);
   }

   private Model instanceModel;
   private ClassDefinitionsTableModel model;
   private ClassDefinitionFactory factory;
   private String classDefinitionType;
   private JMenuItem newMenuItem;
   private JMenuItem updateMenuItem;
   private JMenuItem deleteMenuItem;
}
