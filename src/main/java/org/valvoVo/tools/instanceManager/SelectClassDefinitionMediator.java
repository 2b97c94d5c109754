/*
 * Keeps the selection logic for SelectClassDefinitionDialog. The dialog registers itself, its list
 * and its select button, and then initialize fills the list. Each selection event calls
 * setCurrent, which tracks the highlighted definition and enables the button.
 * selectClassDefinition confirms that choice and hides the dialog, after which
 * getSelectedClassDefinition returns it.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;

import org.valvoVo.kernel.ClassDefinition;

class SelectClassDefinitionMediator {

    private SelectClassDefinitionDialog dialog;
    private JList classDefinitionList;
    private JButton selectButton;

    private ClassDefinition selectedClassDefinition;
    /**
     * Set only by selectClassDefinition. It separates a highlighted entry from a confirmed one, so
     * an entry that was highlighted and then cancelled still yields null.
     */
    private boolean selected;

    public SelectClassDefinitionMediator() {
    }

    public ClassDefinition getSelectedClassDefinition() {
        if (selected) {
            return selectedClassDefinition;
        }
        else {
            return null;
        }
    }

    public void initialize(ArrayList<ClassDefinition> classDefinitions) {

        // fill classDefinitionList
        DefaultListModel model = new DefaultListModel<ClassDefinition>();
        for (int i = 0; i < classDefinitions.size(); i++) {
            model.addElement(classDefinitions.get(i));
        }
        classDefinitionList.setModel(model);
        
        // A fresh model has no selection, so this disables the select button until the user picks
        // an entry.
        setCurrent();
    }

    public void setCurrent() {

        if (classDefinitionList.getSelectedIndex() == -1) {
            selectButton.setEnabled(false);
            selectedClassDefinition = null;
        }
        else {
            selectButton.setEnabled(true);
            selectedClassDefinition = (ClassDefinition)classDefinitionList.getSelectedValue();
        }
    }

    public void selectClassDefinition() {
        // Does nothing while no entry is highlighted, so a double-click on empty space neither
        // closes the dialog nor sets selected.
        if (selectedClassDefinition != null) {
            selected = true;
            dialog.setVisible(false);
        }
    }

    public void registerSelectClassDefinitionDialog(SelectClassDefinitionDialog dialog) {
        this.dialog = dialog;
    }

    public void registerClassDefinitionList(JList classDefinitionList) {
        this.classDefinitionList = classDefinitionList;
    }

    public void registerSelectButton(JButton selectButton) {
        this.selectButton = selectButton;
    }
}
