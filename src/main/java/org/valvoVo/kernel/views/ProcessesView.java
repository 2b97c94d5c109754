/*
 * Shows the processes of a ProcessList in a read-only table with name, type and description
 * columns, plus a popup menu for Select All, Remove and Properties. setContext moves the model's
 * observer registration from the old list to the new one, and any other context empties the table.
 * The model reloads the whole table whenever the list notifies it. The selection count decides
 * which menu items are enabled, and removing several processes runs in a SwingWorker shown through
 * a SwingWorkerDialog.
 */
package org.valvoVo.kernel.views;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.ProcessList;
import org.valvoVo.kernel.View;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.PropertiesDialog;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.jdesktop.swingworker.SwingWorker;

/**
 * Display all processes in the Process Collection in a table.
 */
public final class ProcessesView extends View {
	
	private ProcessList processes;
	/**
	 * Created at field initialization, so it exists before the constructor builds the table, and
	 * setContext can rebind it later.
	 */
	private ProcessesTableModel model = new ProcessesTableModel();

	public ProcessesView() {
		super("Default");
		// 
		// processesScrollPane
		// 
		JScrollPane processesScrollPane = new JScrollPane();
		// 
		// processesTable
		// 
		ProcessesTable processesTable = new ProcessesTable(model);
		processesScrollPane.setViewportView(processesTable);
		// The scroll pane reuses the table's popup, so right-clicking the empty area below the
		// rows opens the same menu.
		processesScrollPane.setComponentPopupMenu(processesTable.getComponentPopupMenu());
		// 
		// this
		// 
		add(processesScrollPane, BorderLayout.CENTER);
	}
	
	public boolean isDefault() {
		return true;
	}	
	
	public void setContext(ALComponent context) {
		// Detaching from the previous list first stops its later changes from refreshing a table
		// that now shows another list.
		if (processes != null) processes.deleteObserver(model);
		if (context instanceof ProcessList) {
			processes = (ProcessList)context;
			model.setProcesses(processes);
			processes.addObserver(model);
		} else model.setProcesses(processes = null);
	}
	
	private class ProcessesTable extends JTable {

		private JMenuItem selectAllMenuItem;
		private JMenuItem removeMenuItem;
		private JMenuItem propertiesMenuItem;
		private ProcessesTableModel model;
		
		public ProcessesTable(ProcessesTableModel model) {
			// 
			// popupMenu
			// 
			JPopupMenu popupMenu = new JPopupMenu();
			{
				// Each item starts disabled; the selection listener and tableChanged enable them
				// once rows exist or are selected.
				selectAllMenuItem = new JMenuItem();
				selectAllMenuItem.setText("Select All");
				selectAllMenuItem.setActionCommand("SelectAll");
				selectAllMenuItem.setEnabled(false);
				selectAllMenuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						selectAll();
					}
				});
				popupMenu.add(selectAllMenuItem);
				popupMenu.add(new JSeparator());
				removeMenuItem = new JMenuItem();
				removeMenuItem.setText("Remove");
				removeMenuItem.setActionCommand("Remove");
				removeMenuItem.setEnabled(false);
				removeMenuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						removeProcesses();
					}
				});
				popupMenu.add(removeMenuItem);
				popupMenu.add(new JSeparator());
				propertiesMenuItem = new JMenuItem();
				propertiesMenuItem.setText("Properties");
				propertiesMenuItem.setActionCommand("Properties");
				propertiesMenuItem.setEnabled(false);
				propertiesMenuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						showProperties();
					}
				});
				popupMenu.add(propertiesMenuItem);
			}
			setComponentPopupMenu(popupMenu);
			// 
			// processesTable
			// 
			getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// No selection disables Remove and Properties; one row enables both; two or
					// more enable only Remove, because Properties opens a single process.
					if (getSelectedRowCount() == 0) {
						removeMenuItem.setEnabled(false);
						propertiesMenuItem.setEnabled(false);
					} else if (getSelectedRowCount() == 1) {
						removeMenuItem.setEnabled(true);
						propertiesMenuItem.setEnabled(true);
					} else {
						removeMenuItem.setEnabled(true);
						propertiesMenuItem.setEnabled(false);
					}
				}
			});
			// The field must be set before setModel, because setModel calls tableChanged, which
			// reads model.getRowCount().
			this.model = model;
			setModel(model);
			// Columns are looked up by header name, so this only works after setModel has
			// installed the model's column names.
			TableColumn column = getColumn("Name");
			column.setPreferredWidth(250);
			column = getColumn("Type");
			column.setPreferredWidth(150);
			column = getColumn("Description");
			column.setPreferredWidth(500);
			setRowHeight(22);
			// With auto-resize off, the preferred widths above (250, 150, 500) hold and the scroll
			// pane scrolls horizontally.
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			setDragEnabled(false);
			getTableHeader().setReorderingAllowed(true);
			setColumnSelectionAllowed(false);
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		
		/**
		 * Justify the class of the columns for auto sorting
		 */
		public Class getColumnClass(int c) {
			// The column type comes from the first row's value, which the model always returns as
			// a String.
			return getValueAt(0, c).getClass();
		}	

		/**
		 * Stops editing including the use of cell editors.
		 */
		public void stopEditing() {
			if (getCellEditor() != null) getCellEditor().stopCellEditing();
		}

		/**
		 * Enable/disable the Select All menu item depending on whether the table has any processes. 
		 */
		public void tableChanged(TableModelEvent event) {
			// JTable's own constructor calls tableChanged before this subclass's fields are set,
			// so the menu item can still be null here.
			if (selectAllMenuItem != null) {
				if (model.getRowCount() == 0) {
					selectAllMenuItem.setEnabled(false);
				} else {
					selectAllMenuItem.setEnabled(true);
				}
			}
			super.tableChanged(event);
		}
		
		private void removeProcesses() {
			if (getSelectedRowCount() == 1) {
				boolean b = ConfirmDialog.confirm(null, "Are you sure to want to remove this process?");
				// A single process is removed by its selected row index, directly on the event
				// thread.
				if (b) model.processes.remove(getSelectedRow());
			} else if (getSelectedRowCount() > 1) {
				boolean b = ConfirmDialog.confirm(null, "Are you sure to want to remove those processes?");
				if (b) {
					// Selected processes are collected as objects first, on the event thread,
					// because removing by index would shift the rows still to be removed.
					final ArrayList<ALProcess> processes = new ArrayList<ALProcess>();
					int[] r = getSelectedRows();
					for (int i = 0; i < r.length; i++) {
						processes.add(model.processes.get(r[i]));
					}
					// The removal loop runs off the event thread; the table is refreshed through
					// the model's observer, which posts back with invokeLater.
					new SwingWorkerDialog("Removing processes", new SwingWorker<Object, Object>() {
						public Object doInBackground() {
							try {
								// The batch of removals is bracketed by setEditing(true) and
								// setEditing(false) on the list.
								model.processes.setEditing(true);
								for (int i = 0; i < processes.size(); i++) {
									model.processes.remove(processes.get(i));
								}					
								model.processes.setEditing(false);
							} catch (Throwable t) {
								ExceptionHandler.getDefault().raise(t);
							}
				        	return null;
				        }
						protected void done() {
						}
				    }).execute();
				}
			}
		}
		
		private void showProperties() {
			if  (getSelectedRowCount() == 1) {
				// The selected view row is used directly as the index into the process list.
				PropertiesDialog d = new PropertiesDialog(null, model.processes.get(getSelectedRow()));
				d.setVisible(true);
			}
		}

	}
	
	private class ProcessesTableModel extends AbstractTableModel implements Observer {
		
		/**
		 * The order of these names matches the column indexes 0, 1 and 2 that getValueAt maps to
		 * name, type and description.
		 */
		private ArrayList<String> columns = new ArrayList<String>();
		private ProcessList processes;

		public ProcessesTableModel() {
			columns.add("Name");
			columns.add("Type");
			columns.add("Description");
		}
		
		public int getColumnCount() {
			return columns.size();
		}

		public Object getValueAt(int row, int column) {
			ALProcess process = processes.get(row);
	        String s;
	        if (column == 0) s = process.getName();
	        else if (column == 1) s = process.getType();
	        else s = process.getDescription();
	        // A null field shows as an empty cell; newlines become spaces so a value fits on one
	        // row, e.g. "a\nb" shows as "a b".
	        if (s == null) return "";
	        return s.replace("\n", " ");
		}
		
		public int getRowCount() {
			// With no list bound, the table has zero rows, which is how a non-ProcessList context
			// empties the view.
			if (processes == null) return 0;
			return processes.size();	             
		}
		
		public String getColumnName(int col) {
			return columns.get(col);
		}
		
		public boolean isCellEditable(int row, int col) { 
			return false; 
		}

		public void setProcesses(ProcessList processes) {
			this.processes = processes;
			// A full data-change event makes the table rebuild every row and rerun tableChanged.
			fireTableDataChanged();	
		}
		
		public void update(Observable observable, Object object) {
			// Any notification from the observed list reloads the whole table, on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireTableDataChanged();
				}
			});
		}
		
	}

}
