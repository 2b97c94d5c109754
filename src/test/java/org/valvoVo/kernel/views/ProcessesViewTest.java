/*
 * Checks that the process table of ProcessesView shows whatever context is set on it. It also
 * checks that list changes made off the event thread reach table-model listeners only on the Swing
 * event dispatch thread.
 */
package org.valvoVo.kernel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;
import org.valvoVo.kernel.CountingProcess;
import org.valvoVo.kernel.Group;
import org.valvoVo.kernel.ProcessList;

public class ProcessesViewTest {

	/**
	 * Reaches the JTable through the view's first child, which the casts take to be a scroll pane
	 * around the table.
	 */
	private static JTable table(ProcessesView view) {
		return (JTable) ((JScrollPane) view.getComponent(0)).getViewport().getView();
	}

	@Test
	public void tableFollowsTheContext() {
		ProcessList processes = new ProcessList();
		processes.add(new CountingProcess());
		processes.add(new CountingProcess());
		ProcessesView view = new ProcessesView();
		view.setContext(processes);
		assertEquals(2, table(view).getRowCount());
		view.setContext(new Group());
		assertEquals(0, table(view).getRowCount());
	}

	/** Processes are added and removed off the event thread, as running instances and Remove do. */
	@Test
	public void listChangesReachTheTableOnTheEventThread() throws Exception {
		ProcessList processes = new ProcessList();
		ProcessesView view = new ProcessesView();
		view.setContext(processes);
		// Index 0 records that any event came. Index 1 starts true and is ANDed with each event's
		// thread check, so a single off-thread event turns it false.
		final boolean[] events = { false, true };
		table(view).getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				events[0] = true;
				events[1] &= SwingUtilities.isEventDispatchThread();
			}
		});
		processes.add(new CountingProcess());
		// An empty task queued behind any update the add posted; waiting for it means those
		// updates have run before the asserts read the flags.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertTrue(events[0]);
		assertTrue(events[1]);
	}
}
