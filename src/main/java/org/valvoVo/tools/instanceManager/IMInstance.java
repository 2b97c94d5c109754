/*
 * Adds to the kernel Instance one instance manager option, the frame divider location, which
 * starts at 200 and travels with the instance when it is saved.
 */
package org.valvoVo.tools.instanceManager;

import org.valvoVo.kernel.ALProperty;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.Model;

/*
 * Used to save instance manager global options along with the instance,
 * when instances are saved.
 * 
 */
public class IMInstance extends Instance {
	public static final int DEFAULT_FRAME_DIVIDER_LOCATION = 200;

	private int frameDividerLocation = DEFAULT_FRAME_DIVIDER_LOCATION;

	public IMInstance() {
		super();
	}

	public IMInstance(Model model) {
		super(model);
	}

	public IMInstance(Model model, String name) {
		super(model, name);
	}

	/**
	 * The annotation exposes this value as a property named "Frame Divider Location".
	 */
	@ALProperty(displayName = "Frame Divider Location")
	public int getFrameDividerLocation() {
		return frameDividerLocation;
	}

	public void setFrameDividerLocation(int frameDividerLocation) {
		this.frameDividerLocation = frameDividerLocation;
	}
}
