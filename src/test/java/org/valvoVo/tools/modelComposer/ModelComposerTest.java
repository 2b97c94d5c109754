/*
 * Works the model composer mostly without its main window. A model is built through the node
 * tables, saved, found again through the open dialog's mediator, edited and deleted. The class
 * definition and class selection mediators are driven through registered widgets. Closing the
 * frame is checked against a tool that refuses shutdown.
 */
package org.valvoVo.tools.modelComposer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ModelInfo;
import org.valvoVo.kernel.ProcessClassDefinition;
import org.valvoVo.kernel.Service;
import org.valvoVo.kernel.ServiceClassDefinition;
import org.valvoVo.kernel.View;
import org.valvoVo.kernel.ViewClassDefinition;
import org.valvoVo.kernel.views.ProcessesView;
import org.valvoVo.system.ALSystem;
import org.valvoVo.tools.common.UIException;
import org.valvoVo.util.ALClassLoader;

/**
 * The composer's jobs through its tree nodes, tables and mediators, as its windows drive them.
 */
public class ModelComposerTest {

	/**
	 * Minimal process and service subclasses whose class names fill the definitions; their run
	 * does nothing.
	 */
	public static class Walker extends ALProcess {
		public Walker() { super("Walker"); }
		public void run() { }
	}

	public static class Weather extends Service {
		public Weather() { super("Weather"); }
		public void run() { }
	}

	@BeforeClass
	public static void start() {
		// The wait, properties and composer windows need a display (xvfb-run).
		System.setProperty("java.awt.headless", "false");
		TestFolders.clean();
		// An empty classpath with the test's own class loader as parent, so Walker, Weather and
		// the kernel views resolve through ALClassLoader.
		ALClassLoader.setALClassLoader(new ALClassLoader(new ArrayList<String>(), ModelComposerTest.class.getClassLoader()));
		ALSystem.initialize();
	}

	/** The table behind a node's right panel, as its popup menu edits it. */
	private static ClassDefinitionsTableModel table(Object node) {
		// Assumes the right panel's first component is a scroll pane around a JTable; any other
		// layout fails the cast.
		JScrollPane pane = (JScrollPane) ((Node) node).getRightPanel().getComponent(0);
		return (ClassDefinitionsTableModel) ((JTable) pane.getViewport().getView()).getModel();
	}

	private static <T extends ClassDefinition> T define(T definition, String name, Class type) {
		definition.setName(name);
		definition.setDescription("");
		definition.setClassName(type.getName());
		return definition;
	}

	/** Save as ModelComposerMediator.saveModel does it. */
	private static void save(InstanceNode node) {
		node.validateModel();
		node.updateModel();
		node.getOriginalModel().save();
	}

	private static JList templates() {
		// A fresh mediator on each call, so the list reflects the store as it is now; every widget
		// is registered before initialize fills the list.
		OpenModelMediator mediator = new OpenModelMediator();
		JList list = new JList();
		mediator.registerModelList(list);
		mediator.registerTypeComboBox(new JComboBox());
		mediator.registerOpenButton(new JButton());
		mediator.registerDeleteButton(new JButton());
		mediator.initialize();
		return list;
	}

	@Test
	public void aComposedModelIsSavedReopenedEditedAndDeleted() {
		InstanceNode node = new InstanceNode(new Model(InstanceNode.NEW_MODEL_NAME, null));
		node.getRightPanel();
		// Child 0 of the instance node holds the views; the groups node at index 2 keeps services
		// at its child 1 and processes at its child 2.
		Object groups = node.getChildAt(2);
		table(node.getChildAt(0)).addClassDefinition(define(new ViewClassDefinition(), "Processes", ProcessesView.class));
		table(((Node) groups).getChildAt(1)).addClassDefinition(define(new ServiceClassDefinition(), "Weather", Weather.class));
		table(((Node) groups).getChildAt(2)).addClassDefinition(define(new ProcessClassDefinition(), "Walker", Walker.class));
		save(node);

		JList list = templates();
		// The new model is the only stored one and keeps NEW_MODEL_NAME as its name.
		assertEquals(1, list.getModel().getSize());
		ModelInfo info = (ModelInfo) list.getModel().getElementAt(0);
		assertEquals(InstanceNode.NEW_MODEL_NAME, info.getName());
		node = new InstanceNode(info.getModel());
		node.getRightPanel();
		groups = node.getChildAt(2);
		// Column 0 is a definition's name, column 1 its class name.
		assertEquals(ProcessesView.class.getName(), table(node.getChildAt(0)).getValueAt(0, 1));
		assertEquals("Weather", table(((Node) groups).getChildAt(1)).getValueAt(0, 0));
		ClassDefinitionsTableModel processes = table(((Node) groups).getChildAt(2));
		assertEquals(Walker.class.getName(), processes.getValueAt(0, 1));

		// The definition is copied, edited and set back at row 0, replacing the original;
		// processes still refers to this reopened node's table.
		ClassDefinition weather = table(((Node) groups).getChildAt(1)).getClassDefinition(0).duplicate();
		weather.setDescription("Sun and rain.");
		table(((Node) groups).getChildAt(1)).setClassDefinition(0, weather);
		processes.removeClassDefinition(0);
		save(node);

		// Index 0 shows both edits, and after the delete the list is empty, so the second save
		// replaced the one stored model instead of adding another.
		Model reopened = ((ModelInfo) templates().getModel().getElementAt(0)).getModel();
		assertEquals("Sun and rain.", reopened.getGroupServices().get(0).getDescription());
		assertEquals(0, reopened.getProcesses().size());
		assertEquals(1, reopened.getInstanceViews().size());

		reopened.getModelInfo().delete();
		assertEquals(0, templates().getModel().getSize());
	}

	@Test
	public void aClassDefinitionIsCheckedBeforeItIsWritten() {
		// Only the widgets the mediator reads are registered; the tabbed pane starts with one tab,
		// the views panel.
		ClassDefinitionMediator mediator = new ClassDefinitionMediator();
		JTextField name = new JTextField();
		JTextField className = new JTextField();
		JButton ok = new JButton();
		JTabbedPane tabs = new JTabbedPane();
		JPanel viewsPanel = new JPanel();
		tabs.add(viewsPanel);
		mediator.registerNameTextField(name);
		mediator.registerClassNameTextField(className);
		mediator.registerDescriptionTextArea(new JTextArea());
		mediator.registerOkButton(ok);
		mediator.registerTabbedPane(tabs);
		mediator.registerViewsPanel(viewsPanel);
		mediator.registerViewsScrollPane(new JScrollPane());

		ProcessClassDefinition walker = define(new ProcessClassDefinition(), "Walker", Walker.class);
		mediator.init(walker);
		assertTrue(ok.isEnabled());
		// The dialog's document listeners call setUpdate on each edit.
		name.setText(" ");
		// A name of one space counts as empty, so OK is disabled after setUpdate.
		mediator.setUpdate();
		assertFalse(ok.isEnabled());
		name.setText("Runner");
		className.setText(Weather.class.getName());
		try {
			// Weather is a service, so update throws UIException. The definition, the updated flag
			// and the Views tab stay as init left them, while the text field keeps what was typed.
			mediator.update();
			fail("a service is no process");
		}
		catch (UIException e) {
			assertEquals("Runner", name.getText());
		}
		assertEquals("Walker", walker.getName());
		assertFalse(mediator.getUpdated());
		assertEquals("Walker", mediator.getClassDefinition().getName());
		assertEquals(1, tabs.getTabCount());

		// A view carries no views, so its dialog has no Views tab.
		mediator.init(define(new ViewClassDefinition(), "Processes", ProcessesView.class));
		assertEquals(0, tabs.getTabCount());
	}

	@Test
	public void selectClassListsOnlyTheRootTypeAndKeepsThePackage() {
		SelectClassMediator mediator = new SelectClassMediator();
		JTextField packageField = new JTextField();
		ClassesTable table = new ClassesTable(new ClassesTableModel());
		JButton select = new JButton();
		mediator.registerPackageTextField(packageField);
		mediator.registerClassesTable(table);
		mediator.registerSearchButton(new JButton());
		mediator.registerSelectButton(select);
		// For View the package field starts at org.valvoVo, and Select starts disabled.
		mediator.initialize(View.class);
		assertEquals("org.valvoVo", packageField.getText());
		assertFalse(select.isEnabled());

		packageField.setText("org.valvoVo.kernel.views");
		// Search lists only classes assignable to the root type given to initialize, here the
		// Views in that package.
		mediator.search();
		ArrayList<Class> found = ((ClassesTableModel) table.getModel()).getClasses();
		assertTrue(found.contains(ProcessesView.class));
		for (Class c : found) {
			assertTrue(View.class.isAssignableFrom(c));
		}

		mediator = new SelectClassMediator();
		mediator.registerPackageTextField(packageField = new JTextField());
		mediator.registerClassesTable(table = new ClassesTable(new ClassesTableModel()));
		mediator.registerSearchButton(new JButton());
		mediator.registerSelectButton(select);
		mediator.initialize(ALProcess.class);
		// A new mediator for ALProcess shows the package last searched, so the package carries
		// over between mediators, and nothing is listed before a search.
		assertEquals("org.valvoVo.kernel.views", packageField.getText());
		assertEquals(0, table.getModel().getRowCount());
	}

	@Test
	public void closingTheWindowKeepsItWhenTheToolRefusesToShutDown() throws Exception {
		// The instance initializer builds the tool, and shutdown always answers false.
		ModelComposer tool = new ModelComposer() {
			{
				initialize();
			}

			public boolean shutdown() {
				return false;
			}
		};
		ModelComposerFrame frame = (ModelComposerFrame) tool.getFrame();
		try {
			EventQueue.invokeAndWait(() -> frame.setVisible(true));
			EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
			// Still displayable after the close event: closing asks the tool, and the window is
			// kept when shutdown refuses; finally disposes it either way.
			assertTrue(frame.isDisplayable());
		} finally {
			frame.dispose();
		}
	}
}
