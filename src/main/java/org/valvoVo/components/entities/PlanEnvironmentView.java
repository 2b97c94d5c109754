/*
 * Hosts a ConfigurablePlanEnvironmentPanel for the PlanEnvironmentService given as context,
 * keeping display settings that survive a change of context. The setters store a value and forward
 * it to the panel when one exists. setContext tears down any previous panel, builds a new one,
 * pushes every stored setting to it and registers it with the service's event dispatcher. A state
 * observer on the service then starts the panel when the service starts and stops it when the
 * service is stopping.
 */
package org.valvoVo.components.entities;

import java.awt.BorderLayout;

import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.ALProperty;
import org.valvoVo.kernel.View;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.system.StateObserver;

public class PlanEnvironmentView extends View {
	private ALComponent context;
	private StateObserver serviceStateObserver;
	private PlanEnvironmentService service;
	private ConfigurablePlanEnvironmentPanel panel;
	
	private int borderWidth;
	private double scale;
	private int refreshRate;
	private int gridSpacing;
	private int pointScale;
	
	public PlanEnvironmentView() {
		super("Environment");
		
		setLayout(new BorderLayout());
		
		// These defaults differ from the panel's own: gridSpacing 1 and scale 1 replace its 100
		// and 0 once setContext pushes them.
		borderWidth = 10;
		scale = 1;
		refreshRate = 100;
		gridSpacing = 1;
		pointScale = 1;
	}
	
	@ALProperty(displayName = "Border Width", groups = "Editable")
	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		
		if (panel != null)
			panel.setBorderWidth(borderWidth);
	}

	@ALProperty(groups = "Editable")
	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
		
		if (panel != null)
			panel.setScale(scale);
	}
	
	@ALProperty(displayName = "Refresh Rate", groups = "Editable")
	public int getRefreshRate() {
		return refreshRate;
	}

	public void setRefreshRate(int refreshRate) {
		this.refreshRate = refreshRate;
		
		if (panel != null)
			panel.setRefreshRate(refreshRate);
	}

	@ALProperty(displayName = "Grid Spacing", groups = "Editable")
	public int getGridSpacing() {
		return gridSpacing;
	}

	public void setGridSpacing(int gridSpacing) {
		this.gridSpacing = gridSpacing;
		
		if (panel != null)
			panel.setGridSpacing(gridSpacing);
	}

	@ALProperty(displayName = "Point Scale", groups = "Editable")
	public int getPointScale() {
		return pointScale;
	}

	public void setPointScale(int pointScale) {
		this.pointScale = pointScale;
		
		if (panel != null)
			panel.setPointScale(pointScale);
	}

	public void setContext(ALComponent context) {
		this.context = context;
		
		// Teardown reverses setup: stop the panel, detach its listener, remove it and drop the
		// observer, so the old service no longer drives a discarded panel.
		if (panel != null) {
			panel.stop();
			service.getEnvironmentEventDispatcher().removeListener(panel.getEnvironmentEventListener());
			remove(panel);
			panel = null;
			service.deleteStateObserver(serviceStateObserver);
			serviceStateObserver = null;
			service = null;
		}
		
		if (context != null) {
			// On a wrong context type the error is logged and the view is left with no panel,
			// though the context field still holds the value.
			if (!(context instanceof PlanEnvironmentService)) {
				ALSystem.logs.log(new ErrorLog("Artificial Life", "Invalid environment service."));
				return;
			}
			
			service = (PlanEnvironmentService)context;
			panel = new ConfigurablePlanEnvironmentPanel();
			panel.setService(service);
			panel.setEnvironment(service.getEnvironment());
			panel.setView(this);
			service.getEnvironmentEventDispatcher().addListener(panel.getEnvironmentEventListener());
			// Settings are pushed before start(), so setRefreshRate only stores the period, and
			// the first schedule uses it.
			panel.setBorderWidth(borderWidth);
			panel.setRefreshRate(refreshRate);
			panel.setScale(scale);
			panel.setGridSpacing(gridSpacing);
			panel.setPointScale(pointScale);
			add(panel, BorderLayout.CENTER);
			
			// Covers a service that is already running when the view attaches; later starts and
			// stops reach the panel through the observer below.
			if (service.isRunning())
				panel.start();
			
			serviceStateObserver = new StateObserver() {
				public void notifyStarting() {
				}
		
				public void notifyStarted() {
					try {
						notifyStartedService();
					} catch (Exception err) {
						ALSystem.logs.log(new ErrorLog("Artificial Life", err));
					}
				}
		
				public void notifyStopping() {
					try {
						notifyStoppingService();
					} catch (Exception err) {
						ALSystem.logs.log(new ErrorLog("Artificial Life", err));
					}
				}
		
				public void notifyStopped() {
				}
			};
			
			service.addStateObserver(serviceStateObserver);
		}
	}
	
	private void notifyStartedService() {
		panel.start();
	}
	
	private void notifyStoppingService() {
		panel.stop();
	}
}
