/*
 * Mediates the instance manager window. The main frame, desktop pane, split pane and menu widgets
 * are handed in through the register methods. Menu actions then call the public methods, which act
 * on whichever internal frame is selected in the desktop pane. Window size, maximized state and
 * log panel height are read from ALSystem.settings in initialize and setVisible, seeded with
 * defaults when absent, and written back by setMaximized, setSize and setDividerLocation. Every
 * internal frame goes through addFrame, which subscribes it to the shared ViewObservable. The
 * refresh methods rebuild menu state from the current selection, and terminate asks about saving,
 * stops running instances and shuts the server down.
 */
package org.valvoVo.tools.instanceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.valvoVo.kernel.Displayable;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.View;
import org.valvoVo.kernel.ViewList;
import org.valvoVo.kernel.ViewListLayout;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Setting;
import org.valvoVo.tools.catalog.ImportCatalogItemDialog;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.InstanceNotifier;
import org.valvoVo.tools.common.ModelNotifier;
import org.valvoVo.tools.common.QuestionDialog;
import org.valvoVo.tools.common.ShowAboutCommand;
import org.valvoVo.tools.common.ShowAboutInstanceCommand;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.valvoVo.tools.common.UIException;
import org.valvoVo.tools.instanceServer.InstanceList;
import org.valvoVo.tools.instanceServer.InstanceServer;
import org.valvoVo.tools.modelComposer.ModelComposerFrame;
import org.jdesktop.swingworker.SwingWorker;

/**
 * Every widget field stays null until its register method is called, so the frame, desktop pane,
 * split pane and menus must all be registered before initialize, setVisible or any action method
 * runs.
 */
class InstanceManagerMediator
{
	/**
	 * Used, and stored as the default, only when no INSTANCE_MANAGER_MAXIMIZED setting exists yet.
	 */
	private static final boolean INSTANCE_MANAGER_MAXIMIZED = true;

	/**
	 * Together with INSTANCE_MANAGER_HEIGHT, this forms the default window size stored when
	 * INSTANCE_MANAGER_SIZE is absent.
	 */
	private static final int INSTANCE_MANAGER_WIDTH = 700;

	private static final int INSTANCE_MANAGER_HEIGHT = 500;

	/**
	 * Height of the log panel below the divider; the divider is placed at frame height minus this
	 * value, so a 500 pixel frame puts it at 350.
	 */
	private static final int INSTANCE_MANAGER_LOG_PANEL_HEIGHT = 150;

	/**
	 * Pixel step between cascaded internal frames, applied to both x and y in setFrameLocation.
	 */
	private static final int LINE_INTERVAL_SIZE = 10;

	/**
	 * Number of frames in one diagonal run before the y offset restarts at the top; x keeps
	 * growing.
	 */
	private static final int MAX_NUMBER_OF_FRAMES_PER_LINE = 5;

	private InstanceManagerFrame frame;

	private InstanceServer instanceServer;

	private ModelComposerFrame modelComposerFrame;

	/**
	 * Shared view event hub; the main frame and every frame added through addFrame observe it, and
	 * terminate sets it to null.
	 */
	private ViewObservable viewObservable;

	private JDesktopPane desktopPane;

	private JSplitPane splitPane;

	private JMenuItem closeInstanceMenuItem;

	private JMenuItem saveInstanceMenuItem;

	private JMenuItem startInstanceMenuItem;

	private JMenuItem stopInstanceMenuItem;

	private JMenu viewMenu;

	private JMenu windowMenu;

	private JMenuItem manageViewsMenuItem;
	
	private JMenuItem attachViewMenuItem;

	private JMenu viewLayoutMenu;

	private JRadioButtonMenuItem viewHorizontalLayoutRadioButtonMenuItem;

	private JRadioButtonMenuItem viewVerticalLayoutRadioButtonMenuItem;
	
	private JRadioButtonMenuItem viewFirstVisibleLayoutRadioButtonMenuItem;

	private JMenuItem aboutInstanceMenuItem;

	private JMenuItem showInstanceInformationMenuItem;

	private JMenuItem checkForUpdateMenuItem;

	public InstanceManagerMediator()
	{
		
	}

	public void initialize()
	{
		// The main frame is subscribed first, so it receives view events even before any internal
		// frame exists.
		viewObservable = new ViewObservable();
		viewObservable.addViewObserver(frame);

		instanceServer = new InstanceServer();
		// Matched by InstanceNotifier.unregister in terminate.
		InstanceNotifier.register(frame);
		
		Setting setting;
		
		// On first run the default size is both stored and applied; afterwards the stored value is
		// assumed to be a Dimension.
		setting = ALSystem.settings.get("INSTANCE_MANAGER_SIZE");
		if(setting == null)
		{
			Dimension size = new Dimension(INSTANCE_MANAGER_WIDTH, INSTANCE_MANAGER_HEIGHT);
			ALSystem.settings.setDefault("INSTANCE_MANAGER_SIZE", size);
			frame.setSize(size);
		}
		else
		{
			frame.setSize((Dimension)setting.getValue());
		}
		
		setting = ALSystem.settings.get("INSTANCE_MANAGER_MAXIMIZED");
		boolean maximized;
		if(setting == null)
		{
			ALSystem.settings.setDefault("INSTANCE_MANAGER_MAXIMIZED", INSTANCE_MANAGER_MAXIMIZED);
			maximized = INSTANCE_MANAGER_MAXIMIZED;
		}
		else
		{
			// Unboxing cast; it relies on the stored value being a Boolean, since a different type
			// would throw ClassCastException.
			maximized = (boolean)setting.getValue();
		}
		if(maximized)
		{
			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		else
		{
			frame.setExtendedState(JFrame.NORMAL);
		}
	}

	/**
	 * Returns false only when the user cancels the save question. Errors raised while stopping,
	 * saving or shutting down are reported or swallowed, and true is still returned.
	 */
	public boolean terminate()
	{
		try
		{
			boolean saveAll = false;

			InstanceList instances = InstanceServer.getInstances();
			// With no open instances no question is asked and saveAll stays false; answering No
			// also proceeds without saving.
			if(instances.size() == 1)
			{
				int result = QuestionDialog.showQuestionDialog(frame, "Do you want to save this instance?");
				if(result == JOptionPane.YES_OPTION)
				{
					saveAll = true;
				}
				else if(result == JOptionPane.CANCEL_OPTION)
				{
					return false;
				}
			}
			else if(instances.size() > 1)
			{
				int result = QuestionDialog.showQuestionDialog(frame,
						"Do you want to save all opened instances?");
				if(result == JOptionPane.YES_OPTION)
				{
					saveAll = true;
				}
				else if(result == JOptionPane.CANCEL_OPTION)
				{
					return false;
				}
			}

			boolean stopInstances = false;

			// Only decides whether the stopping dialog is needed at all; the worker re-reads the
			// list and does the actual stopping.
			for(int i = 0; i < instances.size(); i++)
			{
				if(instances.get(i).isRunning())
				{
					stopInstances = true;
				}
			}

			if(stopInstances)
			{
				// Each running instance is stopped in turn; a failure on one is raised to the
				// ExceptionHandler and the loop moves on to the next.
				SwingWorkerDialog dialog = new SwingWorkerDialog(frame,
						"Stopping", new SwingWorker<Object, Object>()
						{
							public Object doInBackground()
							{
								try
								{
									InstanceList instances = InstanceServer.getInstances();
									for(int i = 0; i < instances.size(); i++)
									{
										if(instances.get(i).isRunning())
										{
											try
											{
												instances.get(i).stop();
											}
											catch(Throwable t)
											{
												ExceptionHandler.getDefault().raise(t);
											}
										}
									}
								}
								catch(Throwable t)
								{
									ExceptionHandler.getDefault().raise(t);
								}
								return null;
							}

							protected void done()
							{

							}
						});
				dialog.execute();
			}
			
			// Saving runs after the stopping dialog has been executed; an exception from one save
			// skips all later saves but still lets the shutdown steps below run.
			for(int i = 0; i < instances.size(); i++)
			{
				if(saveAll)
				{
					instances.get(i).save();
				}
			}
		}
		catch(Exception e)
		{
			ExceptionHandler.getDefault().raise(e);
		}

		// The model composer exists only if showModelComposer was called at least once.
		if(modelComposerFrame != null)
		{
			try
			{
				modelComposerFrame.terminate();
			}
			catch(Exception e)
			{
				ExceptionHandler.getDefault().raise(e);
			}
		}
		
		try
		{
			InstanceNotifier.unregister(frame);
		}
		catch(Exception e)
		{
			ExceptionHandler.getDefault().raise(e);
		}

		try
		{
			// Exceptions from the server shutdown are discarded without being reported.
			instanceServer.shutdown();
		}
		catch(Exception e)
		{

		}

		// After this, addFrame and attachView would fail on the null observable, so the mediator
		// is not reusable once terminated.
		viewObservable = null;

		return true;
	}
	
	/**
	 * When no tool hosts the manager, the frame's own terminate decides; otherwise the tool's
	 * shutdown does. The process exits only when the chosen one returns true.
	 */
	public void exit()
	{
		if(frame.getTool() == null)
		{
			if(frame.terminate())
			{
				System.exit(0);
			}
		}
		else
		{
			if(frame.getTool().shutdown())
			{
				System.exit(0);
			}
		}
	}

	public void showAbout()
	{
		new ShowAboutCommand(frame).execute();
	}

	/**
	 * Does nothing when no frame is selected or when a detached view frame is selected; the same
	 * guard is used by the other per-instance actions.
	 */
	public void showAboutInstance()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			new ShowAboutInstanceCommand(frame, ((InstanceInternalFrame)f)
							.getInstance()).execute();
		}
	}

	/**
	 * The composer is created and initialized once, then reused. With an instance frame selected
	 * it opens that instance's model, with any other frame it opens null, and with no selection it
	 * is only shown.
	 */
	public void showModelComposer()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(modelComposerFrame == null)
		{
			modelComposerFrame = new ModelComposerFrame();
			modelComposerFrame.initialize();
		}
		modelComposerFrame.setVisible(true);
		if(f != null)
		{
			if(f instanceof InstanceInternalFrame)
			{
				modelComposerFrame.openModel(((InstanceInternalFrame)f)
						.getInstance().getModel());
			}
			else
			{
				modelComposerFrame.openModel(null);
			}
		}
	}

	public void saveInstance()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			new SaveInstanceCommand(frame,
					((InstanceInternalFrame)f).getInstance()).execute();
		}
	}

	public void closeInstance()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			((InstanceInternalFrame)f).close();
		}
	}

	/**
	 * A chosen template is copied through newModel and renamed; otherwise a fresh model is built
	 * from the name with an empty second argument. The instance is added to the server list before
	 * its frame is placed, and newWindow is true, so the frame always cascades at half the desktop
	 * size.
	 */
	public void newInstance()
	{
		NewInstanceDialog dialog = new NewInstanceDialog(frame);
		dialog.setVisible(true);
		if(dialog.getCreateInstance() == true)
		{
			InstanceInternalFrame f;
			if(dialog.getUseModel() == true)
			{
				Model model = (dialog.getModel().getModel()).newModel();
				model.setName(dialog.getInstanceName());
				f = new InstanceInternalFrame(model, dialog.getInstanceName());
			}
			else
			{
				f = new InstanceInternalFrame((new Model(dialog
						.getInstanceName(), "")).newModel(), dialog
						.getInstanceName());
			}
			InstanceServer.getInstances().add(f.getInstance());
			setFrameLocation(f, true);
			addFrame(f);
			selectFrame(f);
		}
	}

	public void openInstance()
	{
		// Holds the desktop position of a frame already showing the chosen instance, or -1 for
		// none; if several frames match, the last one wins.
		int index = -1;

		OpenInstanceDialog dialog = new OpenInstanceDialog(frame);
		dialog.setVisible(true);
		InstanceInfo selectedInstance = dialog.getSelectedInstance();
		if(selectedInstance != null)
		{
			JInternalFrame[] internalFrames = desktopPane.getAllFrames();
			for(int i = 0; i < internalFrames.length; i++)
			{
				JInternalFrame f = internalFrames[i];
				if(f instanceof InstanceInternalFrame)
				{
					if(selectedInstance.infoOf(((InstanceInternalFrame)f)
							.getInstance()))
					{
						index = i;
					}
				}
			}

			if(index == -1)
			{
				// An instance already loaded in the server list is reused; only otherwise is it
				// obtained from the info and added.
				Instance instance = InstanceServer.getInstances().find(
						selectedInstance);
				if(instance == null)
				{
					instance = selectedInstance.getInstance();
					InstanceServer.getInstances().add(instance);
				}
				InstanceInternalFrame f = new InstanceInternalFrame(instance);
				// Passing false lets a stored location and size be restored, falling back to
				// cascading when none is stored.
				setFrameLocation(f, false);
				addFrame(f);
				try
				{
					// The cast assumes every instance reaching this point is an IMInstance; a
					// vetoed maximize is rethrown as UIException before the frame is selected.
					f.setMaximum(((IMInstance)instance).getFrameMaximized());
				}
				catch(PropertyVetoException e)
				{
					throw new UIException(e);
				}
				selectFrame(f);
			}
			else
			{
				// Already open: the existing frame is brought forward instead of a second one
				// being created.
				selectFrame((InstanceInternalFrame)internalFrames[index]);
			}
		}
	}

	public void manageViews()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			InstanceInternalFrame i = (InstanceInternalFrame)f;
			// Without a selected node there is no view list to manage, so nothing happens.
			if(i.getSelectedNode() != null)
			{
				Node selectedNode = i.getSelectedNode();
				ManageViewsDialog dialog = new ManageViewsDialog(frame,
						selectedNode.getViews(), selectedNode
								.getClassDefinitions(), viewObservable);
				dialog.setVisible(true);
			}
		}
	}

	public void startInstance()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			new StartInstanceCommand(frame, ((InstanceInternalFrame)f)
							.getInstance()).execute();
		}
	}

	public void stopInstance()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			new StopInstanceCommand(frame, ((InstanceInternalFrame)f)
							.getInstance()).execute();
		}
	}

	public void showInstanceInformation()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			InstanceInformationDialog dialog = new InstanceInformationDialog(
					frame, ((InstanceInternalFrame)f).getInstance());
			dialog.setVisible(true);
		}
	}

	public void checkForUpdate()
	{
		new CheckForUpdateCommand(frame).execute();
	}
	
	/**
	 * Only showing does any work. The divider is placed at the frame height minus the stored log
	 * panel height; for example an 800 pixel frame with a stored value of 150 gives 650.
	 */
	public void setVisible(boolean visible)
	{
		if(visible)
		{
			Setting setting;
			
			setting = ALSystem.settings.get("INSTANCE_MANAGER_LOG_PANEL_HEIGHT");
			if(setting == null)
			{
				int dividerLocation = frame.getHeight() - INSTANCE_MANAGER_LOG_PANEL_HEIGHT;
				ALSystem.settings.setDefault("INSTANCE_MANAGER_LOG_PANEL_HEIGHT", INSTANCE_MANAGER_LOG_PANEL_HEIGHT);
				splitPane.setDividerLocation(dividerLocation);
			}
			else
			{
				splitPane.setDividerLocation(frame.getHeight() - (int)setting.getValue());
			}
			
			// The catalog is shown on the very first run, when the default true is stored, and
			// afterwards only while the setting stays true.
			setting = ALSystem.settings.get("CATALOG_DISPLAY_ON_STARTUP");
			if(setting == null)
			{
				ALSystem.settings.setDefault("CATALOG_DISPLAY_ON_STARTUP", true);
				showCatalog();
			}
			else if((boolean)setting.getValue() == true)
			{
				showCatalog();
			}
		}
	}
	
	/**
	 * The command yields no dialog in some cases, and then nothing follows. When the user asked to
	 * open and start the imported item, the instance is loaded by key, registered, given a frame,
	 * selected and started.
	 */
	public void showCatalog()
	{
		ShowCatalogCommand command = new ShowCatalogCommand(frame);
		command.execute();
		ImportCatalogItemDialog dialog = command.getDialog();
		if(dialog != null)
		{
			if(dialog.openAndStartOnceImported())
			{
				Instance instance = KernelPersistenceManager.getDefault().loadInstance(dialog.getInstanceKey());
				InstanceServer.getInstances().add(instance);
				// This local frame shadows the field, which is why the start command below uses
				// this.frame, the main window.
				InstanceInternalFrame frame = new InstanceInternalFrame(instance);
				setFrameLocation(frame, false);
				addFrame(frame);
				try
				{
					frame.setMaximum(((IMInstance)instance).getFrameMaximized());
				}
				catch(PropertyVetoException e)
				{
					throw new UIException(e);
				}
				selectFrame(frame);
				new StartInstanceCommand(this.frame, instance).execute();			
			}
		}
	}
	
	public void manageInstances()
	{
		new ManageInstancesCommand(frame).execute();
	}
	
	/**
	 * Matches by object identity and refreshes only the first frame found.
	 */
	public void renameInstance(Instance instance)
	{
		JInternalFrame[] internalFrames = desktopPane.getAllFrames();
		for(int i=0; i<internalFrames.length; i++)
		{
			JInternalFrame f = internalFrames[i];
			if(f instanceof InstanceInternalFrame)
			{
				InstanceInternalFrame internalFrame = (InstanceInternalFrame)f;
				if(internalFrame.getInstance() == instance)
				{
					internalFrame.refreshInstanceName();
					break;
				}
			}
		}
	}
	
	/**
	 * If the instance is open, its frame is closed and the model deletion is announced from the
	 * frame's instance. Otherwise the first matching entry is removed from the server list, and
	 * the deletion is announced from the info's own instance.
	 */
	public void deletingInstance(InstanceInfo instance)
	{
		JInternalFrame[] internalFrames = desktopPane.getAllFrames();
		boolean found = false;
		for(int i=0; i<internalFrames.length; i++)
		{
			JInternalFrame f = internalFrames[i];
			if(f instanceof InstanceInternalFrame)
			{
				InstanceInternalFrame internalFrame = (InstanceInternalFrame)f;
				if(instance.infoOf(internalFrame.getInstance()))
				{
					internalFrame.close(false);
					ModelNotifier.deleteModel(internalFrame.getInstance().getModel().getModelInfo());
					found = true;
					break;
				}
			}
		}
		if(found == false)
		{
			for(int i=0; i<InstanceServer.getInstances().size(); i++)
			{
				if(instance.infoOf(InstanceServer.getInstances().get(i)))
				{
					InstanceServer.getInstances().remove(i);
					break;
				}
			}
		}
		if(found == false)
		{
			ModelNotifier.deleteModel(instance.getInstance().getModel().getModelInfo());
		}
	}

	public void refreshInstanceMenu()
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			closeInstanceMenuItem.setEnabled(true);
			saveInstanceMenuItem.setEnabled(true);
			// Start and stop are kept mutually exclusive according to the running state.
			if(((InstanceInternalFrame)f).getInstance().isRunning())
			{
				startInstanceMenuItem.setEnabled(false);
				stopInstanceMenuItem.setEnabled(true);
			}
			else
			{
				startInstanceMenuItem.setEnabled(true);
				stopInstanceMenuItem.setEnabled(false);
			}
			showInstanceInformationMenuItem.setEnabled(true);
		}
		else
		{
			closeInstanceMenuItem.setEnabled(false);
			saveInstanceMenuItem.setEnabled(false);
			startInstanceMenuItem.setEnabled(false);
			stopInstanceMenuItem.setEnabled(false);
			showInstanceInformationMenuItem.setEnabled(false);
		}
	}
	
	public void setHorizontalLayout()
	{
		setViewsLayout(new HorizontalViewListLayout());
	}

	public void setVerticalLayout()
	{
		setViewsLayout(new VerticalViewListLayout());
	}

	public void setFirstVisibleLayout()
	{
		setViewsLayout(new FirstVisibleViewListLayout());
	}
	
	/**
	 * After the layout is replaced, setCurrentNode is called so the selected instance frame
	 * redisplays the node with the new arrangement.
	 */
	private void setViewsLayout(ViewListLayout layout)
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			InstanceInternalFrame i = (InstanceInternalFrame)f;
			Node node = i.getSelectedNode();
			if(node != null)
			{
				node.getViews().setLayout(layout);
				((InstanceInternalFrame)f).setCurrentNode();
			}
		}
	}
	
	/**
	 * Clears the detached flag and tells every observer, including the instance frames, that the
	 * view is attached again.
	 */
	public void attachView()
	{
		if(desktopPane.getSelectedFrame() instanceof ViewInternalFrame)
		{
			View view = (View)((ViewInternalFrame)desktopPane.getSelectedFrame()).getDisplayableObject();
			view.setDetached(false);
			viewObservable.notifyViewAttached(view);
		}
	}

	public void notifyViewAdded(View view)
	{

	}

	public void notifyViewRemoved(View view)
	{

	}

	public void notifyViewRenamed(View view)
	{

	}

	public void notifyViewMovedUp(View view)
	{

	}

	public void notifyViewMovedDown(View view)
	{

	}
	
	public void notifyViewAttached(View view)
	{
		
	}

	/**
	 * Opens a new frame for a view that has just been detached; a stored location is restored, and
	 * without one the frame cascades at half the desktop size.
	 */
	public void notifyViewDetached(View view)
	{
		ViewInternalFrame f = new ViewInternalFrame(view);
		if(view.getFrameLocation() != null)
		{
			setFrameLocation(f, false);
		}
		else
		{
			setFrameLocation(f, true);
		}
		addFrame(f);
		selectFrame(f);
	}

	public void refreshViewList()
	{
		// The first six entries of the view menu are fixed; the rest list the attached views
		while(viewMenu.getItemCount() > 6)
		{
			// Removal always takes index 6, so the entries after it shift down until only the
			// fixed ones remain.
			viewMenu.remove(viewMenu.getItem(6));
		}
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			Node node = ((InstanceInternalFrame)desktopPane
					.getSelectedFrame()).getSelectedNode();
			// With no selected node the attach item keeps whatever enabled state it had before.
			if(node == null)
			{
				manageViewsMenuItem.setEnabled(false);
				viewLayoutMenu.setEnabled(false);
			}
			else
			{
				attachViewMenuItem.setEnabled(false);
				ViewList views = node.getViews();
				// A missing layout is shown as horizontal; an unknown layout type leaves all three
				// radio items cleared.
				if(views.getLayout() == null
						|| views.getLayout() instanceof HorizontalViewListLayout)
				{
					viewHorizontalLayoutRadioButtonMenuItem.setSelected(true);
					viewVerticalLayoutRadioButtonMenuItem.setSelected(false);
					viewFirstVisibleLayoutRadioButtonMenuItem.setSelected(false);
				}
				else if(views.getLayout() instanceof VerticalViewListLayout)
				{
					viewHorizontalLayoutRadioButtonMenuItem.setSelected(false);
					viewVerticalLayoutRadioButtonMenuItem.setSelected(true);
					viewFirstVisibleLayoutRadioButtonMenuItem.setSelected(false);
				}
				else if(views.getLayout() instanceof FirstVisibleViewListLayout)
				{
					viewHorizontalLayoutRadioButtonMenuItem.setSelected(false);
					viewVerticalLayoutRadioButtonMenuItem.setSelected(false);
					viewFirstVisibleLayoutRadioButtonMenuItem.setSelected(true);
				}
				else
				{
					viewHorizontalLayoutRadioButtonMenuItem.setSelected(false);
					viewVerticalLayoutRadioButtonMenuItem.setSelected(false);
					viewFirstVisibleLayoutRadioButtonMenuItem.setSelected(false);					
				}
				// Check items are appended in the same order as filterAttached returns, which
				// setViewMenu relies on to map a menu position back to a view.
				ArrayList<View> attachedViews = views.filterAttached();
				for(int i = 0; i < attachedViews.size(); i++)
				{
					View view = attachedViews.get(i);
					JCheckBoxMenuItem item = new JCheckBoxMenuItem();
					item.setText(view.getViewName());
					if(view.isVisible())
					{
						item.setSelected(true);
					}
					else
					{
						item.setSelected(false);
					}
					item.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							setViewMenu(evt);
						}
					});
					viewMenu.add(item);
				}
				manageViewsMenuItem.setEnabled(true);
				viewLayoutMenu.setEnabled(true);
			}
		}
		else
		{
			manageViewsMenuItem.setEnabled(false);
			viewLayoutMenu.setEnabled(false);
			if(f instanceof ViewInternalFrame)
			{
				attachViewMenuItem.setEnabled(true);
			}
			else
			{
				attachViewMenuItem.setEnabled(false);				
			}
		}
	}

	/**
	 * Rebuilds the window menu from scratch, with each entry selected when its frame is the
	 * selected one. Every desktop frame is cast to InstanceManagerInternalFrame, and the sort
	 * order must match windowItemActionPerformed.
	 */
	public void refreshWindowList()
	{
		while(windowMenu.getItemCount() != 0)
		{
			windowMenu.remove(windowMenu.getItem(0));
		}
		JInternalFrame[] internalFrames = desktopPane.getAllFrames();
		ArrayList<InstanceManagerInternalFrame> windows = new ArrayList<InstanceManagerInternalFrame>();
		for(int i = 0; i < internalFrames.length; i++)
		{
			windows.add((InstanceManagerInternalFrame)internalFrames[i]);
		}
		Collections.sort(windows);
		for(int i = 0; i < windows.size(); i++)
		{
			newWindowMenuItem(windows.get(i).getTitle(),
					windows.get(i) == desktopPane.getSelectedFrame());
		}
	}

	public void refreshHelpMenu()
	{
		// Checking for updates is possible only when a hosting tool exists and has a bootstrap.
		if(frame.getTool() == null
				|| frame.getTool().getBootstrap() == null)
		{	
			checkForUpdateMenuItem.setEnabled(false);
		}
		else
		{
			checkForUpdateMenuItem.setEnabled(true);
		}
		if(desktopPane.getSelectedFrame() instanceof InstanceInternalFrame)
		{
			aboutInstanceMenuItem.setEnabled(true);
		}
		else
		{
			aboutInstanceMenuItem.setEnabled(false);
		}
	}

	/**
	 * States other than maximized or normal, such as iconified, leave the stored flag unchanged.
	 */
	public void setMaximized()
	{
		if(frame.getExtendedState() == JFrame.MAXIMIZED_BOTH)
		{
			ALSystem.settings.setValue("INSTANCE_MANAGER_MAXIMIZED", true);
		}
		else if(frame.getExtendedState() == JFrame.NORMAL)
		{
			ALSystem.settings.setValue("INSTANCE_MANAGER_MAXIMIZED", false);
		}
	}

	public void setSize()
	{
		// Size is stored only in the normal state, so maximized dimensions never overwrite the
		// restorable size.
		if(frame.getExtendedState() == JFrame.NORMAL)
		{
			ALSystem.settings.setValue("INSTANCE_MANAGER_SIZE", frame.getSize());
		}	
	}
	
	public void setDividerLocation()
	{
		// Stores the distance from the bottom rather than the divider position, so the log panel
		// keeps its height when the window is resized.
		ALSystem.settings.setValue("INSTANCE_MANAGER_LOG_PANEL_HEIGHT", frame.getHeight() - splitPane.getDividerLocation());
	}

	public void registerInstanceManagerFrame(InstanceManagerFrame frame)
	{
		this.frame = frame;
	}

	public void registerDesktopPane(JDesktopPane desktopPane)
	{
		this.desktopPane = desktopPane;
	}
	
	public void registerSplitPane(JSplitPane splitPane)
	{
		this.splitPane = splitPane;
	}

	public void registerCloseInstanceMenuItem(JMenuItem closeInstanceMenuItem)
	{
		this.closeInstanceMenuItem = closeInstanceMenuItem;
	}

	public void registerSaveInstanceMenuItem(JMenuItem saveInstanceMenuItem)
	{
		this.saveInstanceMenuItem = saveInstanceMenuItem;
	}

	public void registerStartInstanceMenuItem(JMenuItem startInstanceMenuItem)
	{
		this.startInstanceMenuItem = startInstanceMenuItem;
	}

	public void registerStopInstanceMenuItem(JMenuItem stopInstanceMenuItem)
	{
		this.stopInstanceMenuItem = stopInstanceMenuItem;
	}

	public void registerViewMenu(JMenu viewMenu)
	{
		this.viewMenu = viewMenu;
	}

	public void registerWindowMenu(JMenu windowMenu)
	{
		this.windowMenu = windowMenu;
	}

	public void registerManageViewsMenuItem(JMenuItem manageViewsMenuItem)
	{
		this.manageViewsMenuItem = manageViewsMenuItem;
	}

	public void registerAttachViewMenuItem(JMenuItem attachViewMenuItem)
	{
		this.attachViewMenuItem = attachViewMenuItem;
	}
	
	public void registerViewHorizontalLayoutRadioButtonMenuItem(
			JRadioButtonMenuItem viewHorizontalLayoutRadioButtonMenuItem)
	{
		this.viewHorizontalLayoutRadioButtonMenuItem = viewHorizontalLayoutRadioButtonMenuItem;
	}

	public void registerViewVerticalLayoutRadioButtonMenuItem(
			JRadioButtonMenuItem viewVerticalLayoutRadioButtonMenuItem)
	{
		this.viewVerticalLayoutRadioButtonMenuItem = viewVerticalLayoutRadioButtonMenuItem;
	}
	
	public void registerViewFirstVisibleLayoutRadioButtonMenuItem(
			JRadioButtonMenuItem viewFirstVisibleLayoutRadioButtonMenuItem)
	{
		this.viewFirstVisibleLayoutRadioButtonMenuItem = viewFirstVisibleLayoutRadioButtonMenuItem;
	}

	public void registerViewLayoutMenu(JMenu viewLayoutMenu)
	{
		this.viewLayoutMenu = viewLayoutMenu;
	}

	public void registerAboutInstanceMenuItem(JMenuItem aboutInstanceMenuItem)
	{
		this.aboutInstanceMenuItem = aboutInstanceMenuItem;
	}

	public void registerShowInstanceInformationMenuItem(
			JMenuItem showInstanceInformationMenuItem	)
	{
		this.showInstanceInformationMenuItem = showInstanceInformationMenuItem;
	}

	public void registerCheckForUpdateMenuItem(JMenuItem checkForUpdateMenuItem)
	{
		this.checkForUpdateMenuItem = checkForUpdateMenuItem;
	}
	
	/**
	 * Selection can be vetoed by a listener; the veto is rethrown as an unchecked UIException.
	 */
	private void selectFrame(InstanceManagerInternalFrame frame)
	{
		try
		{
			frame.setSelected(true);
		}
		catch(PropertyVetoException e)
		{
			throw new UIException(e);
		}
	}

	/**
	 * With newWindow true, or no stored location, the frame cascades and the computed point is
	 * written back to its object; otherwise the stored point is reused. The size falls back to
	 * half the desktop in the same cases, and a computed size is not written back.
	 */
	private void setFrameLocation(InstanceManagerInternalFrame frame,
			boolean newWindow)
	{
		Displayable object = frame.getDisplayableObject();
		if(newWindow == true || object.getFrameLocation() == null)
		{
			// Cascade new frames diagonally, restarting at the top every few frames
			int numberOfFrames = desktopPane.getAllFrames().length;
			// The count includes only frames already on the desktop, because this runs before
			// addFrame. For 7 frames, x is 70 and y is 70 minus 7/5*5*10, which is 70 minus 50,
			// giving 20.
			int x = LINE_INTERVAL_SIZE * numberOfFrames;
			int y = LINE_INTERVAL_SIZE
					* numberOfFrames
					- numberOfFrames
					/ MAX_NUMBER_OF_FRAMES_PER_LINE
					* MAX_NUMBER_OF_FRAMES_PER_LINE
					* LINE_INTERVAL_SIZE;
			frame.setLocation(x, y);
			object.setFrameLocation(frame.getLocation());
		}
		else
		{
			frame.setLocation(object.getFrameLocation());
		}

		if(newWindow == true || object.getFrameSize() == null)
		{
			int width = desktopPane.getSize().width / 2;
			int height = desktopPane.getSize().height / 2;
			frame.setSize(width, height);
		}
		else
		{
			frame.setSize(object.getFrameSize());
		}
	}

	/**
	 * The clicked item's position i in the view menu maps to view i-6 in the attached list. This
	 * holds only while the menu still matches the list built by the last refreshViewList.
	 */
	private void setViewMenu(java.awt.event.ActionEvent evt)
	{
		JInternalFrame f = desktopPane.getSelectedFrame();
		if(f instanceof InstanceInternalFrame)
		{
			InstanceInternalFrame internalFrame = (InstanceInternalFrame)f;
			Node node = internalFrame.getSelectedNode();
			if(node != null)
			{
				ArrayList<View> views = node.getViews().filterAttached();
				JCheckBoxMenuItem item = (JCheckBoxMenuItem)evt.getSource();
				for(int i = 6; i < viewMenu.getItemCount(); i++)
				{
					JMenuItem current = viewMenu.getItem(i);
					if(current == item)
					{
						// Toggling a view's visibility and then calling setCurrentNode redraws the
						// node's views.
						if(item.isSelected())
						{
							(views.get(i - 6)).setVisible(true);
						}
						else
						{
							(views.get(i - 6)).setVisible(false);
						}
						internalFrame.setCurrentNode();
						break;
					}
				}
			}
		}
	}

	/**
	 * Every entry gets its own listener, which identifies the clicked entry by comparing the event
	 * source against the menu.
	 */
	private void newWindowMenuItem(String name, boolean selected)
	{
		JRadioButtonMenuItem item = new JRadioButtonMenuItem();
		item.setText(name);
		item.setSelected(selected);
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				windowItemActionPerformed(evt);
			}
		});
		windowMenu.add(item);
	}

	/**
	 * Rebuilds and sorts the same frame list as refreshWindowList, so menu index i selects window
	 * i; frames added or closed since the last refresh would shift this mapping.
	 */
	private void windowItemActionPerformed(java.awt.event.ActionEvent evt)
	{
		JInternalFrame[] internalFrames = desktopPane.getAllFrames();
		ArrayList<InstanceManagerInternalFrame> windows = new ArrayList<InstanceManagerInternalFrame>();
		for(int i = 0; i < internalFrames.length; i++)
		{
			windows.add((InstanceManagerInternalFrame)internalFrames[i]);
		}
		Collections.sort(windows);
		for(int i = 0; i < windowMenu.getItemCount(); i++)
		{
			if(windowMenu.getItem(i) == evt.getSource())
			{
				selectFrame(windows.get(i));
			}
		}
	}

	/**
	 * Subscribes the frame to view events, removes it on closing, and places it on the default
	 * layer. On closing, a view frame announces its view as attached again, and an instance frame
	 * releases its instance.
	 */
	private void addFrame(final InstanceManagerInternalFrame frame)
	{
		viewObservable.addViewObserver(frame);
		frame.addInternalFrameListener(new InternalFrameListener()
		{
			public void internalFrameActivated(InternalFrameEvent evt)
			{

			}

			public void internalFrameClosed(InternalFrameEvent evt)
			{

			}

			public void internalFrameClosing(InternalFrameEvent evt)
			{
				viewObservable.deleteViewObserver(frame);
				if(frame instanceof ViewInternalFrame)
				{
					viewObservable.notifyViewAttached((View)frame.getDisplayableObject());
				}
				else if(frame instanceof InstanceInternalFrame)
				{
					((Instance)((InstanceInternalFrame)frame).getDisplayableObject()).release();
				}
			}

			public void internalFrameDeactivated(InternalFrameEvent evt)
			{

			}

			public void internalFrameDeiconified(InternalFrameEvent evt)
			{

			}

			public void internalFrameIconified(InternalFrameEvent evt)
			{

			}

			public void internalFrameOpened(InternalFrameEvent evt)
			{

			}
		});
		desktopPane.add(frame, JLayeredPane.DEFAULT_LAYER);
		// An instance frame also opens a frame for each of its detached views. Each view frame
		// goes through addFrame itself, so it gets the same closing handling.
		if(frame instanceof InstanceInternalFrame)
		{
			ArrayList<View> views = ((InstanceInternalFrame)frame).getDetachedViews();
			int i = 0;
			while(i < views.size())
			{
				ViewInternalFrame viewInternalFrame = new ViewInternalFrame(views.get(i));
				setFrameLocation(viewInternalFrame,	false);
				addFrame(viewInternalFrame);
				try
				{
					viewInternalFrame.setMaximum(((View)viewInternalFrame
									.getDisplayableObject()).getFrameMaximized());
					// The index advances only after the maximize succeeds; a veto leaves the loop
					// through UIException.
					i++;
				}
				catch(PropertyVetoException e)
				{
					throw new UIException(e);
				}
			}
		}
	}
}
