/*
 * Drives a PlanMap through a MapProxy whose calls pass through a MethodInvocationHandler. Writes
 * through the proxy must show up in the wrapped map, points past the limits are refused, and a
 * listener on the proxy counts the updates.
 */
package org.valvoVo.components.map;

import static org.junit.Assert.*;

import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.mi.MethodInvocationHandler;

public class MapProxyTest {

	private int updates;

	@Test
	public void placesAndClearsThroughTheHandlerWithinTheLimits() {
		TestFolders.clean();
		MethodInvocationHandler handler = new MethodInvocationHandler();
		// The handler is started before the proxy is used and stopped in finally.
		handler.start();
		try {
			PlanMap map = new PlanMap(0, 9, 0, 9);
			MapProxy proxy = new MapProxy(map, handler);
			proxy.addUpdateListener(new MapUpdateListener() {
				public void updated(ALMap map) {
					updates++;
				}
			});
			Object a = new Object();
			ALPoint inside = new ALPoint(a), outside = new ALPoint(a);
			inside.setLocation(3, 4, 0);
			// y 10 lies beyond the 0..9 limit.
			outside.setLocation(3, 10, 0);

			assertTrue(proxy.setPoint(inside));
			assertFalse(proxy.setPoint(outside));
			assertTrue(proxy.isOverLimits(outside.getLocation()));
			assertSame(inside, map.getPoint(new Location(3, 4, 0), a));
			assertEquals(1, proxy.getPoints(a).size());
			assertNull(proxy.getPoints(new Location(3, 10, 0)));
			assertEquals(1, proxy.takeSnapshot().getPoints().size());

			assertTrue(proxy.addRegion(new RectangleRegion(0, 0, 5, 5)));
			assertEquals(1, proxy.getRegionSize());

			proxy.clear(new Location(3, 4, 0), a);
			assertNull(map.getPoints(a));
			// The listener field is expected to have counted exactly three updates over the calls
			// above.
			assertEquals(3, updates);
		} finally {
			handler.stop();
		}
	}
}
