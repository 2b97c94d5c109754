/*
 * Accessors for a window frame's maximized flag, screen location and size, using AWT Point and
 * Dimension.
 */
package org.valvoVo.kernel;

import java.awt.Dimension;
import java.awt.Point;

public interface Displayable {
	public boolean getFrameMaximized();

	public void setFrameMaximized(boolean flag);

	public Point getFrameLocation();

	public void setFrameLocation(Point p);

	public Dimension getFrameSize();

	public void setFrameSize(Dimension dim);
}
