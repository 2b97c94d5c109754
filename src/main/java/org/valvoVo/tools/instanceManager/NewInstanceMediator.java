/*
 * Holds the logic behind the new-instance dialog and works on widgets registered with it rather
 * than creating any itself. All five register methods must run before initialize, which loads the
 * model list into the table and brings the table's visibility and the New button into line with
 * the check box. After that, the dialog forwards each user action to setModel, setUseModel or
 * newInstance. The outcome is kept in createInstance and name for the dialog's getters.
 */
package org.valvoVo.tools.instanceManager;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.ModelInfo;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.UIException;

class NewInstanceMediator {

    /*============================================================================*
    * Constructor
    *============================================================================*/

    public NewInstanceMediator() {
        super();
    }

    /*============================================================================*
    * Interface Access Operations
    *============================================================================*/

    public boolean getCreateInstance() {
        return this.createInstance;
    }

    public String getInstanceName() {
        return this.name;
    }

    public boolean getUseModel() {
        return this.useModelCheckBox.isSelected();
    }

    /**
     * Uses the table's selected row as an index into the table model's model list; for example,
     * row 2 gives the third ModelInfo. No selection, or an unticked box, gives null.
     */
    public ModelInfo getModel() {
        if (this.useModelCheckBox.isSelected()) {
            if (this.modelsInfoTable.getSelectedRow() == -1) {
                return null;
            } else {
                return ((ModelsInfoTableModel) this.modelsInfoTable.getModel()).getModels().get(
                        this.modelsInfoTable.getSelectedRow());
            }
        } else {
            return null;
        }// end if
    }

    /*============================================================================*
    * Event Operations
    *============================================================================*/

    public void initialize() {
        ((ModelsInfoTableModel) this.modelsInfoTable.getModel()).setModels(KernelPersistenceManager
                .getDefault().loadModelList(true, false));
        // Runs setUseModel so the table's visibility and the New button match the check box before
        // the dialog is shown.
        this.setUseModel();
    }

    /**
     * New is enabled only when the trimmed name is non-empty and, if the box is ticked, a table
     * row is selected. For example, name "x" with the box ticked and no row selected leaves New
     * disabled.
     */
    public void setModel() {
        if (this.nameTextField.getText().trim().length() == 0) {
            this.newButton.setEnabled(false);
        } else {
            if (this.useModelCheckBox.isSelected()) {
                if (this.modelsInfoTable.getSelectedRow() == -1) {
                    this.newButton.setEnabled(false);
                } else {
                    this.newButton.setEnabled(true);
                }
            } else {
                this.newButton.setEnabled(true);
            }
        }
    }

    public void setUseModel() {
        if (this.useModelCheckBox.isSelected()) {
            // Hides the table itself, not its scroll pane, so the pane's area stays in the layout.
            this.modelsInfoTable.setVisible(true);
        } else {
            this.modelsInfoTable.setVisible(false);
        } // end if
        // Re-checks New, because ticking the box adds the row-selection requirement and unticking
        // removes it.
        this.setModel();
    }

    public void newInstance() {
        String name = this.nameTextField.getText();
        if ((name == null) || (name.trim().length() == 0)) {
            // The error goes through the shared ExceptionHandler, while the dialog stays visible
            // and createInstance keeps its value.
            ExceptionHandler.getDefault().raise(new UIException("Invalid name."));
        } else {
            // Stores the untrimmed text.
            this.name = name;
            this.createInstance = true;
            this.dialog.setVisible(false);
        }// end if
    }

    /*============================================================================*
    * Data Members
    *============================================================================*/

    private NewInstanceDialog dialog;

    private JTextField nameTextField;

    private JCheckBox useModelCheckBox;

    private ModelsInfoTable modelsInfoTable;

    private JButton newButton;

    /**
     * Set only by newInstance and never reset, so it stays false after Cancel.
     */
    private boolean createInstance;

    private String name;

    /*============================================================================*
    * Registration Operations
    *============================================================================*/

    public void registerInstanceDialog(NewInstanceDialog dialog) {
        this.dialog = dialog;
    }

    public void registerNameTextField(JTextField nameTextField) {
        this.nameTextField = nameTextField;
    }

    public void registerUseModelCheckBox(JCheckBox useModelCheckBox) {
        this.useModelCheckBox = useModelCheckBox;
    }

    public void registerModelsInfoTable(ModelsInfoTable modelsInfoTable) {
        this.modelsInfoTable = modelsInfoTable;
    }

    public void registerNewButton(JButton newButton) {
        this.newButton = newButton;
    }
}
