/*
 * Editable property sheet for any JavaBean. setBean introspects the bean's class and keeps each
 * property that has both a getter and a setter. It pairs each one with a PropertyEditor primed
 * with the current value and hands the list to the inner table model. Editing a Value cell sets
 * the editor's text, and a change event from the editor writes the new value back through the
 * bean's setter. The Name column shows an ALProperty display name when the getter carries a
 * non-blank one.
 */
package org.valvoVo.tools.common;

import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import org.valvoVo.kernel.ALProperty;
import org.jdesktop.layout.GroupLayout;

public class PropertySheetPanel extends JPanel {
    private Object bean;

    public PropertySheetPanel() {
        // With a null bean the table starts empty.
        this(null);
    }

    public PropertySheetPanel(Object bean) {
        initComponents();
        // Replaces the placeholder model from initComponents, so the column classes and edit flags
        // declared there no longer apply.
        table.setModel(new PropertyTableModel());
        setBean(bean);
    }

    public void setDividerLocation(int location) {
        // The location is a share of a 100-unit total: for 30, Name prefers width 30 and Value 70.
        // Values outside 0 to 100 are ignored.
        if (location >= 0 && location <= 100) {
            table.getColumn("Name").setPreferredWidth(location);
            table.getColumn("Value").setPreferredWidth(100 - location);
        }
    }

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;

        // A null bean yields an empty list, which still replaces and clears the previous rows.
        ArrayList<SheetProperty> properties = new ArrayList<SheetProperty>();
        if (bean != null) {
            try {
                PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
                for (int i = 0; i < pds.length; i++) {
                    PropertyDescriptor pd = pds[i];
                    // A null type comes from an indexed property that has no plain accessors, and
                    // such a property gets no row.
                    if (pd.getPropertyType() == null) {
                        continue;
                    }
                    // Read-only and write-only properties are skipped, since the sheet both reads
                    // the current value and writes edits back.
                    if (pd.getReadMethod() == null || pd.getWriteMethod() == null) {
                        continue;
                    }

                    SheetProperty prop = new SheetProperty();
                    prop.setDescriptor(pd);

                    PropertyEditor editor;
                    // An editor class named by the descriptor takes precedence. Otherwise the
                    // registry is searched by property type, and it may find none.
                    if (pd.getPropertyEditorClass() == null) {
                        editor = PropertyEditorManager.findEditor(pd.getPropertyType());
                    } else {
                        // A failure to instantiate the editor class ends in the catch below.
                        editor = (PropertyEditor) pd.getPropertyEditorClass().newInstance();
                    }

                    // A property without an editor still gets a row, but its Value cell is empty
                    // and edits to it are ignored.
                    if (editor != null) {
                        // The editor is primed before setEditor attaches the change listener, so
                        // priming does not write the value back to the bean.
                        editor.setValue(pd.getReadMethod().invoke(bean));
                        prop.setEditor(editor);
                    }

                    properties.add(prop);
                }
            } catch (Exception e) {
                // Any introspection, instantiation or getter failure aborts the whole load as an
                // unchecked UIException. By then bean has already been replaced, but the table
                // still shows the old rows.
                throw new UIException(e);
            }
        }

        ((PropertyTableModel) table.getModel()).setProperties(properties);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        scrollPane = new JScrollPane();
        table = new JTable();

        table.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Name",
                        "Value"}) {

                    Class[] types = new Class[]{String.class,
                        Object.class};
                    boolean[] canEdit = new boolean[]{false,
                        true};

                    @Override
                    public Class getColumnClass(int columnIndex) {
                        return types[columnIndex];
                    }

                    @Override
                    public boolean isCellEditable(int rowIndex,
                            int columnIndex) {
                        return canEdit[columnIndex];
                    }
                });
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setSurrendersFocusOnKeystroke(true);
        scrollPane.setViewportView(table);

        table.getColumnModel().getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        // The initial preferred widths split the table 40 to 60 between Name and Value.
        table.getColumnModel().getColumn(0).setPreferredWidth(40);
        table.getColumnModel().getColumn(1).setPreferredWidth(60);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
    }// </editor-fold>//GEN-END:initComponents
    private JScrollPane scrollPane;
    private JTable table;

    /**
     * One row of the sheet: the bean property's descriptor and the editor that displays and
     * converts its value.
     */
    private class SheetProperty {
        private PropertyDescriptor descriptor;
        private PropertyEditor editor;

        public SheetProperty() {
        }

        public PropertyDescriptor getDescriptor() {
            return descriptor;
        }

        public void setDescriptor(PropertyDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        public PropertyEditor getEditor() {
            return editor;
        }

        /**
         * Each call adds another listener, so giving the same editor twice would write to the bean
         * twice per change.
         */
        public void setEditor(PropertyEditor editor) {
            this.editor = editor;
            if (editor != null) {
                editor.addPropertyChangeListener(new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        // Changes fired before a descriptor is set are ignored.
                        if (descriptor == null) {
                            return;
                        }
                        try {
                            // bean is read when the event fires, so the value goes to whatever
                            // bean the panel holds at that moment.
                            descriptor.getWriteMethod().invoke(bean,
                                    SheetProperty.this.editor.getValue());
                        } catch (Exception e) {
                            // Setter failures are passed to the default exception handler and do
                            // not reach the code that changed the editor.
                            ExceptionHandler.getDefault().raise(e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Two-column model over the SheetProperty list built by setBean. Only the Value column accepts
     * edits.
     */
    private class PropertyTableModel extends AbstractTableModel {
        private ArrayList<String> columns;
        private ArrayList<SheetProperty> properties;

        public PropertyTableModel() {
            super();
            columns = new ArrayList<String>();
            columns.add("Name");
            columns.add("Value");
            this.properties = new ArrayList<SheetProperty>();
        }

        public int getColumnCount() {
            return columns.size();
        }

        public void setProperties(ArrayList<SheetProperty> properties) {
            this.properties = properties;
            this.fireTableDataChanged();
        }

        public String getColumnName(int col) {
            return columns.get(col);
        }

        public boolean isCellEditable(int row, int col) {
            return (col == 0) ? false : true;
        }

        public Object getValueAt(int row, int col) {
            if (col == 0) {
                PropertyDescriptor descriptor = properties.get(row).getDescriptor();
                // An ALProperty annotation on the getter overrides the descriptor's display name
                // when its displayName is not blank. A blank or missing one falls back to the
                // descriptor.
                ALProperty alProperty = descriptor.getReadMethod().getAnnotation(ALProperty.class);
                if ((alProperty != null)
                        && (alProperty.displayName().trim().length() != 0)) {
                    return alProperty.displayName();
                } else {
                    return descriptor.getDisplayName();
                }
            } else if (col == 1) {
                PropertyEditor editor = properties.get(row).getEditor();
                if (editor == null) {
                    return null;
                }
                else {
                    // Returns the editor's text form, which a PropertyEditor may give as null.
                    return editor.getAsText();
                }
            }
            return null;
        }

        public void setValueAt(Object value, int row, int col) {
            if (col == 1) {
                PropertyEditor editor = properties.get(row).getEditor();
                if (editor != null) {
                    try {
                        // Text the editor cannot parse, or any other exception thrown here, brings
                        // up an Invalid input message instead of propagating.
                        editor.setAsText(value.toString());
                    } catch (Exception e) {
                        InformationDialog.show(null, "Invalid input.");
                    }
                }
            }
            // The update is fired even when nothing was set, so the cell repaints from the
            // editor's current text.
            this.fireTableCellUpdated(row, col);
        }

        public int getRowCount() {
            return properties.size();
        }
    }
}
