/*
 * Draws the newest map snapshot of an environment as scaled coloured squares and images, with
 * scroll bars that appear when the drawing outgrows the panel. start() creates a Timer whose task
 * runs refresh() on the Swing event thread every refreshRate milliseconds. refresh() takes a
 * snapshot while updated is set, adjusts the scroll bars and repaints. The queued listener sets
 * updated for events about this panel's environment, and the setters set it along with a flag that
 * forces the scroll bars to be recomputed. Once the panel is running, takeSnapshot dereferences
 * environment, so setEnvironment belongs before start().
 */
package org.valvoVo.components.entities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.valvoVo.components.map.ALPoint;
import org.valvoVo.components.map.PlanLimits;
import org.valvoVo.components.map.PointList;
import org.valvoVo.components.map.Snapshot;
import org.valvoVo.events.Event;
import org.valvoVo.events.QueuedEventListener;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PlanEnvironment2DPanel extends JPanel implements ComponentListener {
	private QueuedEventListener environmentEventListener;
	private Environment environment;
	private JPanel imagePanel;
	private Timer timer;
	private TimerTask task;
	private int borderWidth;
	private int refreshRate;
	/**
	 * refresh() does work only while this is true. Within this class only stop() clears it, so
	 * once it is set every tick takes a new snapshot.
	 */
	private boolean updated;
	private boolean isRunning;
	private double scale;
	/**
	 * rescaled, gridSpacingUpdated and pointRescaled each ask refresh() to recompute the scroll
	 * bars, and each call clears at most one of them.
	 */
	private boolean rescaled;
	private int gridSpacing;
	private boolean gridSpacingUpdated;
	private int pointScale;
	private boolean pointRescaled;
	/**
	 * Read by painting and by resize handling; when it is null, only the background is painted.
	 */
	private Snapshot lastSnapshot;

	public PlanEnvironment2DPanel() {
		initComponents();

		// Failures while handling an event are logged, not rethrown.
		environmentEventListener = new QueuedEventListener() {
			public void takeEvent(Event event) {
				try {
					if (event instanceof EnvironmentUpdatedEvent)
						receiveEnvironmentUpdatedEvent((EnvironmentUpdatedEvent) event);
				} catch (Exception e) {
					ALSystem.logs.log(new ErrorLog("Artificial Life", e));
				}
			}
		};

		verticalScrollBar.setVisible(false);
		horizontalScrollBar.setVisible(false);

		imagePanel = new JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);

				drawSnapshot(lastSnapshot, g);

				g.dispose();
			}
		};

		// Resizing the inner panel changes how much of the drawing fits, so componentResized
		// recomputes the scroll bars from lastSnapshot.
		imagePanel.addComponentListener(this);

		panel.add(imagePanel, BorderLayout.CENTER);

		// gridSpacing is pixels per map unit before scale is applied, and scale keeps the double
		// default of 0 until setScale is called.
		borderWidth = 10;
		refreshRate = 100;
		gridSpacing = 100;
		pointScale = 1;
	}

	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	// ###########################################
	// Events
	// ###########################################

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		setScrollBars(lastSnapshot);
	}

	public void componentShown(ComponentEvent e) {
	}

	// ###########################################
	// Public Methods
	// ###########################################

	public QueuedEventListener getEnvironmentEventListener() {
		return environmentEventListener;
	}

	public Color getGraphBackground() {
		return this.getBackground();
	}

	public void setGraphBackground(Color graphBackground) {
		setBackground(graphBackground);
		updated = true;
		refresh();
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public int getRefreshRate() {
		return refreshRate;
	}

	/**
	 * Before start() only the value is stored. While running, the task is cancelled, purged and
	 * replaced by one with the new period, which refreshes at once.
	 */
	public void setRefreshRate(int refreshRate) {
		this.refreshRate = refreshRate;

		if (timer != null) {
			task.cancel();
			timer.purge();
			schedule();
		}
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
		rescaled = true;
		updated = true;
		refresh();
	}

	public int getGridSpacing() {
		return gridSpacing;
	}

	public void setGridSpacing(int gridSpacing) {
		if (gridSpacing < 1)
			this.gridSpacing = 1;
		else
			this.gridSpacing = gridSpacing;
		gridSpacingUpdated = true;
		updated = true;
		refresh();
	}

	public int getPointScale() {
		return pointScale;
	}

	/**
	 * Values below 1 are stored as 0, which draws each coloured square at its bare cell size.
	 */
	public void setPointScale(int pointScale) {
		if (pointScale < 1)
			this.pointScale = 0;
		else
			this.pointScale = pointScale;
		pointRescaled = true;
		updated = true;
		refresh();
	}

	/**
	 * Does nothing while already running. updated is set so the immediate first tick takes a
	 * snapshot without waiting for an event.
	 */
	public void start() {
		if (timer == null) {
			environmentEventListener.start();
			updated = true;
			timer = new Timer();
			schedule();
			isRunning = true;
		}
	}

	/**
	 * After this, any refresh a setter triggers gets a null snapshot from takeSnapshot, clears
	 * lastSnapshot and paints only the background.
	 */
	public void stop() {
		if (timer != null) {
			isRunning = false;
			timer.cancel();
			task.cancel();
			task = null;
			timer = null;
			environmentEventListener.stop();
			updated = false;
		}
	}

	// ###########################################
	// Private Methods
	// ###########################################

	private void receiveEnvironmentUpdatedEvent(EnvironmentUpdatedEvent event) {
		if (environment == event.getEnvironment())
			updated = true;
	}

	private void schedule() {
		// invokeAndWait holds the Timer thread until refresh() finishes, so the next tick waits
		// for it. Exceptions, including ones thrown by refresh(), are logged.
		task = new TimerTask() {
			public void run() {
				try {
					// Swing state is only touched on the event thread.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							refresh();
						}
					});
				} catch (Exception e) {
					ALSystem.logs.log(new ErrorLog("Artificial Life", e));
				}
			}
		};

		// The first refresh fires at once and then every refreshRate milliseconds, from the Timer's
		// own thread on the event thread.
		timer.schedule(task, 0, refreshRate);
	}

	/**
	 * Also called directly on the caller's thread by the setters. The branches are exclusive, so
	 * only the first pending flag in the chain is cleared on each call.
	 */
	private void refresh() {
		if (updated) {
			Snapshot snapshot = takeSnapshot();

			if (snapshot == null && lastSnapshot != null) {
				verticalScrollBar.setVisible(false);
				horizontalScrollBar.setVisible(false);
			}

			else if (snapshot != null && lastSnapshot == null
					|| snapshot != null && lastSnapshot != null
					&& !snapshot.getLimits().equals(lastSnapshot.getLimits()))
				setScrollBars(snapshot);

			else if (rescaled) {
				rescaled = false;
				setScrollBars(snapshot);
			}

			else if (gridSpacingUpdated) {
				gridSpacingUpdated = false;
				setScrollBars(snapshot);
			}

			else if (pointRescaled) {
				pointRescaled = false;
				setScrollBars(snapshot);
			}

			lastSnapshot = snapshot;
			imagePanel.repaint();
		}
	}

	private void setScrollBars(Snapshot snapshot) {
		if (snapshot == null) {
			verticalScrollBar.setValue(0);
			verticalScrollBar.setVisible(false);

			horizontalScrollBar.setValue(0);
			horizontalScrollBar.setVisible(false);
		} else {
			PlanLimits limits = (PlanLimits) snapshot.getLimits();

			// The scroll range is the drawing's pixel height plus margins, minus the visible
			// height. Example: a y span of 300, gridSpacing 1, scale 1, borderWidth 10, pointScale
			// 1 and a 300-pixel panel give 300 + 20 + 2 - 300 + 15 + 1 + 2 = 40, so the bar shows
			// with maximum 40. A result of zero or less hides the bar and resets it to 0.
			int value = (int) Math.ceil(((limits.getMaxY() - limits.getMinY())
					* gridSpacing * scale + borderWidth * 2 + pointScale * 2
					- imagePanel.getHeight() + 15 + gridSpacing * scale + (pointScale * gridSpacing
					* scale * 2)));

			if (value > 0) {
				verticalScrollBar.setMaximum(value);
				verticalScrollBar.setVisible(true);
			} else {
				verticalScrollBar.setValue(0);
				verticalScrollBar.setVisible(false);
			}

			// With the same settings, an x span of 700 in a 750-pixel panel gives -10, which hides
			// the horizontal bar.
			value = (int) Math.ceil(((limits.getMaxX() - limits.getMinX())
					* gridSpacing * scale + borderWidth * 2 + pointScale * 2
					- imagePanel.getWidth() + 15 + gridSpacing * scale + (pointScale * gridSpacing
					* scale * 2)));

			if (value > 0) {
				horizontalScrollBar.setMaximum(value);
				horizontalScrollBar.setVisible(true);
			} else {
				horizontalScrollBar.setValue(0);
				horizontalScrollBar.setVisible(false);
			}
		}
	}

	/**
	 * Returns null rather than throwing when the panel is stopped, when there is no map, or when
	 * taking the snapshot fails, which is logged.
	 */
	private Snapshot takeSnapshot() {
		if (!isRunning)
			return null;

		if (environment.getMap() == null)
			return null;

		try {
			return environment.getMap().takeSnapshot();
		} catch (Exception e) {
			ALSystem.logs.log(new ErrorLog("Artificial Life", e));
			return null;
		}
	}

	/**
	 * Each point is placed relative to the snapshot's minimum x and maximum y, scaled by
	 * gridSpacing * scale, shifted by the scroll values and offset by borderWidth. Example: minX
	 * -350, a point at x 0, spacing 1 and scale 1 give x 350 before scrolling.
	 */
	private void drawSnapshot(Snapshot snapshot, Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth() - 1, getHeight());

		if (snapshot != null) {
			PlanLimits limits = (PlanLimits) snapshot.getLimits();
			PointList points = snapshot.getPoints();

			for (int i = 0; i < points.size(); i++) {
				ALPoint point = points.get(i);

				// Draw point
				int x = (int) Math.ceil((point.getLocation().getX() - limits
						.getMinX())
						* gridSpacing * scale);

				// The y axis is inverted: the top of the panel is the maximum y.
				int y = (int) Math.ceil((point.getLocation().getY() - limits
						.getMaxY())
						* -1 * gridSpacing * scale);

				x -= horizontalScrollBar.getValue();
				y -= verticalScrollBar.getValue();

				// The square is centred on the point. Its side is the rounded cell size times (1 +
				// 2 * pointScale), or 1 + 2 * pointScale when the cell rounds to 0; a cell of 1
				// with pointScale 1 gives a 3-pixel square.
				if (point.getColor() != null) {
					g.setColor(point.getColor());
					int recWidth = (int) Math.round(gridSpacing * scale);
					if (recWidth == 0)
						recWidth = 1 + pointScale * 2;
					else
						recWidth *= (1 + pointScale * 2);
					g.fillRect(x + borderWidth - recWidth / 2, y
							+ borderWidth - recWidth / 2, recWidth, recWidth);
				}

				// Images keep their own size and are centred on the same spot, drawn over any
				// square.
				Image icon = point.getImage();

				if (icon != null)
					g.drawImage(icon, x + borderWidth - icon.getWidth(null) / 2, y
							+ borderWidth - icon.getHeight(null) / 2, icon.getWidth(null), icon.getHeight(null), null);
			}
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        verticalScrollBar = new JScrollBar();
        horizontalScrollBar = new JScrollBar();
        panel = new JPanel();

        horizontalScrollBar.setOrientation(JScrollBar.HORIZONTAL);

        panel.setLayout(new BorderLayout());

        // The inner panel takes the free space, with the vertical bar to its right and the
        // horizontal bar below it, each at its preferred thickness.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, horizontalScrollBar, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
                    .add(panel, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(verticalScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, verticalScrollBar, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
                    .add(panel, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(horizontalScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

    }
// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollBar horizontalScrollBar;
    private JPanel panel;
    private JScrollBar verticalScrollBar;
    // End of variables declaration//GEN-END:variables
}
