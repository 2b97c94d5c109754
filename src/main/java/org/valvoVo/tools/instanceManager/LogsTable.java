/*
 * A single-selection table over a LogsTableModel, with a popup that shows a stack trace or clears
 * the log. Selection changes enable "Show Stack Trace" only for an ErrorLog that carries a
 * throwable, and model changes enable "Clear" only while rows exist. A double-click and the menu
 * item both call showStackTrace, which checks the same conditions again before opening a dialog
 * with the printed trace.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.valvoVo.system.ErrorLog;
import org.valvoVo.system.Log;

public class LogsTable extends JTable {

    private JMenuItem showStackTraceMenuItem;
    private JMenuItem clearMenuItem;

    public LogsTable() {
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                // A double-click on a row that is not an ErrorLog, or one without a throwable,
                // does nothing because showStackTrace checks again.
                if (evt.getClickCount() == 2) {
                    showStackTrace();
                }
            }
        });

        JPopupMenu popupMenu = new JPopupMenu();

        showStackTraceMenuItem = new JMenuItem();
        showStackTraceMenuItem.setText("Show Stack Trace...");
        showStackTraceMenuItem.setActionCommand("ShowStackTrace");
        // Both items start disabled; the selection listener and tableChanged enable them later.
        showStackTraceMenuItem.setEnabled(false);
        showStackTraceMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                showStackTrace();
            }
        });
        popupMenu.add(showStackTraceMenuItem);
        popupMenu.add(new JSeparator());

        clearMenuItem = new JMenuItem();
        clearMenuItem.setText("Clear");
        clearMenuItem.setActionCommand("Clear");
        clearMenuItem.setEnabled(false);
        clearMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                clear();
            }
        });
        popupMenu.add(clearMenuItem);

        setComponentPopupMenu(popupMenu);

        getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                enableShowStackTrace();
            }
        });

        // The model is set after the menu items exist, because setModel fires tableChanged, which
        // sets Clear from the new row count.
        setModel(new LogsTableModel());

        TableColumn column;
        // getColumn looks columns up by header identifier and throws IllegalArgumentException if
        // the model has no column with that name.
        column = getColumn("Date");
        column.setPreferredWidth(150);
        column = getColumn("Source");
        column.setPreferredWidth(150);
        column = getColumn("Message");
        column.setPreferredWidth(300);

        setRowHeight(22);

        getColumnModel().getColumn(0).setCellRenderer(new LogsDateTableCellRenderer());

        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setDragEnabled(false);
        getTableHeader().setReorderingAllowed(true);
        setColumnSelectionAllowed(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ((DefaultTableCellRenderer) getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Every column reports String, because the value read from row 0 is replaced by an empty
     * string before its class is taken, so String renderers and editors are used throughout.
     */
    @Override
    public Class getColumnClass(int c) {
        Object object = getValueAt(0, c);
        object = "";

        return object.getClass();
    }

    /**
     * Commits an edit in progress; with no active editor this does nothing.
     */
    public void stopEditing() {
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
    }

    private void enableShowStackTrace() {
        // -1 means no row is selected.
        if (getSelectedRow() == -1) {
            showStackTraceMenuItem.setEnabled(false);
        } else {
            Log log = ((LogsTableModel) getModel()).getLog(getSelectedRow());
            if (log instanceof ErrorLog) {
                if (((ErrorLog) log).getThrowable() == null) {
                    showStackTraceMenuItem.setEnabled(false);
                } else {
                    showStackTraceMenuItem.setEnabled(true);
                }
            } else {
                showStackTraceMenuItem.setEnabled(false);
            }
        }
    }

    private void showStackTrace() {
        if (getSelectedRow() != -1) {
            Log log = ((LogsTableModel) getModel()).getLog(getSelectedRow());
            if (log instanceof ErrorLog) {
                ErrorLog errorLog = (ErrorLog) log;
                if (errorLog.getThrowable() != null) {
                    // The trace is printed into an in-memory writer so the dialog gets it as one
                    // string.
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    errorLog.getThrowable().printStackTrace(pw);

                    ShowStackTraceDialog dialog = new ShowStackTraceDialog(sw.toString());
                    dialog.setVisible(true);
                }
            }
        }
    }

    private void clear() {
        ((LogsTableModel) getModel()).clear();
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        // JTable's own constructor calls setModel, and so this method, before clearMenuItem is
        // assigned, so null is skipped here.
        if (clearMenuItem != null) {
            if (getModel().getRowCount() > 0) {
                clearMenuItem.setEnabled(true);
            } else {
                clearMenuItem.setEnabled(false);
            }
        }

        // JTable's own update runs after the menu state has been set.
        super.tableChanged(event);
    }
}
