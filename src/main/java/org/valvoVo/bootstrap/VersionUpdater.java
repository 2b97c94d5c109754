package org.valvoVo.bootstrap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Checks the update site for a newer version and downloads it. The site holds version.properties:
 * "version", the version it offers (version.majorRevision.minorRevision), and "files", the files
 * of that version beside it, separated by spaces. They are downloaded into the update folder,
 * which the Bootstrap reads at the next start.
 */
public class VersionUpdater {

	public static final String VERSION_FILE = "version.properties";

	private final URI site;
	private final File updateFolder;
	private final Version currentVersion;
	private Version newVersion;
	private String[] files = new String[0];

	public VersionUpdater(String site, File updateFolder, Version currentVersion) {
		this.site = URI.create(site.endsWith("/") ? site : site + "/");
		this.updateFolder = updateFolder;
		this.currentVersion = currentVersion;
	}

	public void checkNewVersion() {
		newVersion = null;
		files = new String[0];
		Properties offer = new Properties();
		try (InputStream in = site.resolve(VERSION_FILE).toURL().openStream()) {
			offer.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the update site " + site + ".", e);
		}
		String[] numbers = offer.getProperty("version", "").trim().split("\\.");
		if (numbers.length != 3) {
			throw new IllegalStateException("The update site " + site + " offers no version.");
		}
		newVersion = new Version(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]),
				Integer.parseInt(numbers[2]));
		String names = offer.getProperty("files", "").trim();
		files = names.isEmpty() ? new String[0] : names.split("\\s+");
	}

	public boolean isNewVersionAvailable() {
		return newVersion != null && newVersion.compareTo(currentVersion) > 0;
	}

	/**
	 * Replaces what the update folder holds with the files of the new version; the old files are
	 * removed only once all the new ones are in.
	 */
	public void downloadNewVersion() {
		updateFolder.mkdirs();
		try {
			for (String name : files) {
				try (InputStream in = site.resolve(name).toURL().openStream()) {
					Files.copy(in, new File(updateFolder, name + ".part").toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			for (File old : updateFolder.listFiles()) {
				if (!old.getName().endsWith(".part")) {
					old.delete();
				}
			}
			for (String name : files) {
				Files.move(new File(updateFolder, name + ".part").toPath(), new File(updateFolder, name).toPath());
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot download version " + newVersion + " from " + site + ".", e);
		}
	}

}
