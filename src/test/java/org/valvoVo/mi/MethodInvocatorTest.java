package org.valvoVo.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.valvoVo.TestFolders;

public class MethodInvocatorTest {

	public static class Target {
		public String concat(String a, String b) {
			return a + b;
		}

		public void fail() {
			throw new IllegalStateException("boom");
		}
	}

	@Test
	public void invokesThroughTheHandlerAndReturnsResultOrFailure() {
		TestFolders.clean();
		MethodInvocationHandler handler = new MethodInvocationHandler();
		handler.start();
		try {
			MethodInvocator invocator = new MethodInvocator(handler);
			invocator.setTimeout(5);
			assertEquals("ab", invocator.invoke(new Target(), "concat",
					new Class[] { String.class, String.class }, new Object[] { "a", "b" }));
			try {
				invocator.invoke(new Target(), "fail");
				fail();
			} catch (MethodInvocatorException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("boom"));
			}
		} finally {
			handler.stop();
		}
	}
}
