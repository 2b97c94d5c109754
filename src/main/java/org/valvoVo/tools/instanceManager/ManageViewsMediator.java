/*
 * Carries out every edit the views dialog offers: adding, renaming, removing, reordering,
 * attaching and detaching views, and showing their properties. Each edit changes the shared
 * ViewList and the list's DefaultListModel together, so both keep the same order, and then
 * notifies the ViewObservable. All register methods must run before initialize. setCurrent
 * recomputes which buttons are enabled from the current selection, the view's flags and its
 * position.
 */
package org.valvoVo.tools.instanceManager;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.View;
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.PropertiesDialog;
import org.valvoVo.util.ClassToolkit;

/**
 * Mediator of the manage views dialog.
 */
class ManageViewsMediator {
    
    /**
     * Used only as the owner of the child dialogs opened from here.
     */
    private ManageViewsDialog dialog;
    private JList viewList;
    private JButton addButton;
    private JButton renameButton;
    private JButton removeButton;
    private JButton showPropertiesButton;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private JButton attachButton;
    private JButton detachButton;
    private ViewObservable viewObservable;
    
    /**
     * Shared with the caller and edited in place; its order must always match the list model's
     * order.
     */
    private ViewList views;
    
    private ArrayList<ClassDefinition> classDefinitions;
    
    public ManageViewsMediator() {
    }
    
    /**
     * Copies each view into a new DefaultListModel in ViewList order, so model index i and views
     * index i refer to the same view. With nothing selected yet, setCurrent disables every
     * registered button except Add.
     */
    public void initialize(ViewList views, ArrayList<ClassDefinition> classDefinitions, ViewObservable viewObservable) {
        this.viewObservable = viewObservable;
        this.views = views;
        this.classDefinitions = classDefinitions;
        DefaultListModel model = new DefaultListModel<>();
        for (int i = 0; i < views.size(); i++) {
            model.addElement(views.get(i));
        }
        viewList.setModel(model);
        if (classDefinitions == null) {
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }
        setCurrent();
    }
    
    /**
     * A default view cannot be renamed or removed. Move Up is off at index 0 and Move Down is off
     * at the last index; with three views, index 1 enables both and index 2 enables only Move Up.
     * Attach and Detach are always opposite, following isDetached.
     */
    public void setCurrent() {
        if (viewList.getSelectedIndex() == -1) {
            renameButton.setEnabled(false);
            removeButton.setEnabled(false);
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
            showPropertiesButton.setEnabled(false);
            attachButton.setEnabled(false);
            detachButton.setEnabled(false);
        } else {
            View view = (View) viewList.getSelectedValue();
            
            if (view.isDefault()) {
                renameButton.setEnabled(false);
                removeButton.setEnabled(false);
                showPropertiesButton.setEnabled(true);
            } else {
                renameButton.setEnabled(true);
                removeButton.setEnabled(true);
                showPropertiesButton.setEnabled(true);
            }
            
            if (view.isDetached()) {
                attachButton.setEnabled(true);
                detachButton.setEnabled(false);
            } else {
                attachButton.setEnabled(false);
                detachButton.setEnabled(true);
            }
            
            // The position comes from the ViewList rather than the list model; the two are kept in
            // the same order.
            int index = views.indexOf(view);
            if (index == 0) {
                moveUpButton.setEnabled(false);
            } else {
                moveUpButton.setEnabled(true);
            }
            
            if (index < views.size() - 1) {
                moveDownButton.setEnabled(true);
            } else {
                moveDownButton.setEnabled(false);
            }
        }
    }
    
    /**
     * Reads the selection dialog's result after setVisible returns; a null result means nothing
     * was chosen and nothing changes. The new view is created from the definition's class name and
     * named after the definition. It is appended to both lists and then selected, which also
     * refreshes the buttons through the dialog's selection listener.
     */
    public void addView() {
        SelectClassDefinitionDialog dialog = new SelectClassDefinitionDialog(this.dialog, "View", "Add", classDefinitions);
        dialog.setVisible(true);
        
        // The cast requires the chosen entry of classDefinitions to be a ViewClassDefinition.
        ViewClassDefinition classDefinitionView = (ViewClassDefinition) dialog.getSelectedClassDefinition();
        if (classDefinitionView != null) {
            View view = (View) ClassToolkit.newInstance(classDefinitionView.getClassName());
            view.setViewName(classDefinitionView.getName());
            views.add(view);
            ((DefaultListModel) viewList.getModel()).addElement(view);
            viewList.setSelectedValue(view, true);
            viewObservable.notifyViewAdded(view);
        }
    }
    
    public void renameView() {
        View view = (View) viewList.getSelectedValue();
        // Starts with the current name. A null result from getNameInputed leaves the view
        // unchanged. A selected view is required, and setCurrent enables Rename only when one
        // exists.
        NameDialog dialog = new NameDialog(this.dialog, "Rename View", view.getViewName());
        dialog.setVisible(true);
        if (dialog.getNameInputed() != null) {
            view.setViewName(dialog.getNameInputed());
            // Selecting the same value again scrolls it into view after the rename.
            viewList.setSelectedValue(view, true);
            viewObservable.notifyViewRenamed(view);
        }
    }
    
    /**
     * Removes from the list model first. Removing the selected element clears the selection, which
     * disables the selection-dependent buttons through setCurrent.
     */
    public void removeView() {
        if (ConfirmDialog.confirm(dialog, "Are you sure to want to remove this view?")) {
            View view = (View) viewList.getSelectedValue();
            ((DefaultListModel) viewList.getModel()).removeElement(view);
            views.remove(view);
            viewObservable.notifyViewRemoved(view);
        }
    }
    
    /**
     * Acts only when the state actually changes, so a repeated call sends no extra notification.
     * setCurrent then swaps which of Attach and Detach is enabled.
     */
    public void attach() {
        View view = (View) viewList.getSelectedValue();
        if (view.isDetached()) {
            view.setDetached(false);
            setCurrent();
            viewObservable.notifyViewAttached(view);
        }
    }
    
    public void detach() {
        View view = (View) viewList.getSelectedValue();
        if (!view.isDetached()) {
            view.setDetached(true);
            setCurrent();
            viewObservable.notifyViewDetached(view);
        }
    }
    
    /**
     * Reorders the ViewList and the list model with the same pair of indexes, then sets the
     * buttons. The view lands at index - 1, so a view at index 1 reaches the top and Move Up is
     * disabled; Move Down is always possible after moving up. Relies on Move Up being enabled only
     * when index is at least 1.
     */
    public void moveUp() {
        View view = (View) viewList.getSelectedValue();
        int index = views.indexOf(view);
        views.switchOrderedComponents(index - 1, index);
        switchViews(index - 1, index, view);
        if (index <= 1) {
            moveUpButton.setEnabled(false);
        }
        if (!moveDownButton.isEnabled()) {
            moveDownButton.setEnabled(true);
        }
        
        viewObservable.notifyViewMovedUp(view);
    }
    
    /**
     * The view lands at index + 1. With four views, index 2 moves to index 3, the last one, and
     * because 2 >= 4 - 2, Move Down is disabled.
     */
    public void moveDown() {
        View view = (View) viewList.getSelectedValue();
        int index = views.indexOf(view);
        views.switchOrderedComponents(index, index + 1);
        switchViews(index, index + 1, view);
        if (!moveUpButton.isEnabled()) {
            moveUpButton.setEnabled(true);
        }
        if (index >= views.size() - 2) {
            moveDownButton.setEnabled(false);
        }
        viewObservable.notifyViewMovedDown(view);
    }
    
    /**
     * Removes both entries and reinserts them swapped. For example, [A, B, C, D] with index1 1 and
     * index2 2 becomes [A, C, D], then [A, D], then [A, C, D], and finally [A, C, B, D]. index1
     * must be the smaller index so the first insert does not shift the second. Because the
     * removals drop the selection, selectedView is selected again and scrolled into view.
     */
    private void switchViews(int index1, int index2, View selectedView) {
        DefaultListModel model = (DefaultListModel) viewList.getModel();
        View firstView = (View) model.getElementAt(index1);
        View secondView = (View) model.getElementAt(index2);
        model.removeElement(firstView);
        model.removeElement(secondView);
        model.insertElementAt(secondView, index1);
        model.insertElementAt(firstView, index2);
        viewList.setSelectedValue(selectedView, true);
    }
    
    /**
     * Opens the properties window for the selected view; setCurrent enables this only while a view
     * is selected.
     */
    public void showProperties() {
        new PropertiesDialog(dialog, (View) viewList.getSelectedValue()).setVisible(true);
    }
    
    /**
     * Each register method only stores a reference. Their order among themselves does not matter,
     * but all must run before initialize.
     */
    public void registerManageViewsDialog(ManageViewsDialog dialog) {
        this.dialog = dialog;
    }
    
    public void registerViewList(JList viewList) {
        this.viewList = viewList;
    }
    
    public void registerAddButton(JButton addButton) {
        this.addButton = addButton;
    }
    
    public void registerRenameButton(JButton renameButton) {
        this.renameButton = renameButton;
    }
    
    public void registerRemoveButton(JButton removeButton) {
        this.removeButton = removeButton;
    }
    
    public void registerShowPropertiesButton(JButton showPropertiesButton) {
        this.showPropertiesButton = showPropertiesButton;
    }
    
    public void registerMoveUpButton(JButton moveUpButton) {
        this.moveUpButton = moveUpButton;
    }
    
    public void registerMoveDownButton(JButton moveDownButton) {
        this.moveDownButton = moveDownButton;
    }
    
    public void registerAttachButton(JButton attachButton) {
        this.attachButton = attachButton;
    }
    
    public void registerDetachButton(JButton detachButton) {
        this.detachButton = detachButton;
    }
}
