package org.valvoVo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BeansSerializerTest {

	private static final String NAME = "\u00c9tang d'\u00e9t\u00e9";

	/** Run by the test in a JVM whose default charset is ASCII, as under the POSIX locale. */
	public static void main(String[] args) {
		BeansSerializer serializer = new BeansSerializer();
		System.exit(NAME.equals(serializer.transformToObject(serializer.transformToString(NAME))) ? 0 : 1);
	}

	@Test
	public void textRoundTripsWhateverTheDefaultCharset() throws Exception {
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=US-ASCII",
				"-cp", System.getProperty("java.class.path"), getClass().getName()).inheritIO().start();
		assertEquals(0, java.waitFor());
	}
}
