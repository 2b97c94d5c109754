/*
 * Tests Version ordering and a VersionUpdater that uses a temporary folder, reached through a file
 * URI, as its update site. The site's version.properties gives a version and a space-separated
 * list of files. The updater reports a new version only after checkNewVersion has found one newer
 * than its current version, and downloadNewVersion then leaves only the listed files in the update
 * folder.
 */
package org.valvoVo.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VersionUpdaterTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void versionsCompareByVersionThenMajorThenMinorRevision() {
		// Ordering compares the first part, then the second, then the third: 2.0.0 is newer than
		// 1.9.9 although both later parts are smaller.
		Version current = new Version(1, 5, 0);
		assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 9, 9)) > 0);
		assertTrue(new Version(1, 6, 0).compareTo(new Version(1, 5, 9)) > 0);
		assertTrue(new Version(1, 5, 1).compareTo(current) > 0);
		assertTrue(new Version(1, 4, 9).compareTo(current) < 0);
		assertEquals(0, new Version(1, 5, 0).compareTo(current));
	}

	@Test
	public void newerVersionIsDownloadedInPlaceOfTheOldOne() throws Exception {
		File site = temp.newFolder("site");
		// Two files are listed, so both are expected in the update folder after the download.
		write(new File(site, "version.properties"), "version=1.6.0\nfiles=al-1.6.0.jar extra.jar\n");
		write(new File(site, "al-1.6.0.jar"), "new");
		write(new File(site, "extra.jar"), "extra");
		File update = temp.newFolder("update");
		// The old jar must be gone after the download, leaving only the new files.
		write(new File(update, "al-1.5.5.jar"), "old");

		VersionUpdater updater = new VersionUpdater(site.toURI().toString(), update, new Version(1, 5, 0));
		// No check has run yet, so nothing is reported as available.
		assertFalse(updater.isNewVersionAvailable());
		updater.checkNewVersion();
		assertTrue(updater.isNewVersionAvailable());
		updater.downloadNewVersion();

		// File.list gives no fixed order, so the names are sorted before they are compared.
		String[] names = update.list();
		java.util.Arrays.sort(names);
		assertArrayEquals(new String[] { "al-1.6.0.jar", "extra.jar" }, names);
		assertEquals("new", new String(Files.readAllBytes(new File(update, "al-1.6.0.jar").toPath())));
	}

	@Test
	public void sameVersionOnTheSiteIsNoUpdate() throws Exception {
		File site = temp.newFolder("site");
		// The site offers the current version 1.5.0, which compares equal and therefore is not
		// newer.
		write(new File(site, "version.properties"), "version=1.5.0\n");
		VersionUpdater updater = new VersionUpdater(site.toURI().toString(), temp.newFolder("update"),
				new Version(1, 5, 0));
		updater.checkNewVersion();
		assertFalse(updater.isNewVersionAvailable());
	}

	@Test
	public void siteWithoutAVersionFailsTheCheck() throws Exception {
		File site = temp.newFolder("site");
		VersionUpdater updater = new VersionUpdater(site.toURI().toString(), temp.newFolder("update"),
				new Version(1, 5, 0));
		try {
			updater.checkNewVersion();
			// A missing version.properties must make the check throw IllegalStateException and
			// leave availability false.
			fail("no version.properties");
		} catch (IllegalStateException e) {
			assertFalse(updater.isNewVersionAvailable());
		}
		// A file with no version key fails in the same way.
		write(new File(site, "version.properties"), "files=a.jar\n");
		try {
			updater.checkNewVersion();
			fail("no version");
		} catch (IllegalStateException e) {
			assertFalse(updater.isNewVersionAvailable());
		}
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}
}
