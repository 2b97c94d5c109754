package org.valvoVo.bootstrap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/**
 * Starts a tool with itself as the tool's bootstrap: java org.valvoVo.bootstrap.Bootstrap
 * TOOL_CLASS [ARGUMENTS...]. The tool is loaded through a BootstrapClassLoader that reads the
 * update folder before the classpath the bootstrap was started with, so a downloaded version
 * takes effect at the next start. The bootstrap's own settings are in bootstrap.properties in the
 * working folder: UPDATE_BASE_URI is the update site.
 */
public class Bootstrap {

	public static final String SETTINGS_FILE = "bootstrap.properties";

	/**
	 * The folder, in the working folder, where the downloaded version is put.
	 */
	public static final String UPDATE_PATH = "update";

	private static final String DEFAULT_UPDATE_BASE_URI = "http://www.sample-project.example/update";

	private final String toolClassName;
	private Tool tool;
	private VersionUpdater versionUpdater;

	public Bootstrap(String toolClassName) {
		this.toolClassName = toolClassName;
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: java " + Bootstrap.class.getName() + " TOOL_CLASS [ARGUMENTS...]");
			System.exit(2);
		}
		new Bootstrap(args[0]).start(Arrays.copyOfRange(args, 1, args.length));
	}

	public void start(String[] arguments) throws Exception {
		ArrayList<String> classpath = new ArrayList<String>();
		classpath.add(UPDATE_PATH);
		classpath.addAll(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
		ClassLoader loader = new BootstrapClassLoader(classpath, new SharedClassLoader());
		Thread.currentThread().setContextClassLoader(loader);

		tool = (Tool) loader.loadClass(toolClassName).getDeclaredConstructor().newInstance();
		tool.setArguments(arguments);
		tool.setBootstrap(this);
		tool.run();
	}

	public VersionUpdater getVersionUpdater() {
		if (versionUpdater == null) {
			Properties settings = new Properties();
			File file = new File(SETTINGS_FILE);
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					settings.load(in);
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read " + file.getAbsolutePath() + ".", e);
				}
			}
			versionUpdater = new VersionUpdater(settings.getProperty("UPDATE_BASE_URI", DEFAULT_UPDATE_BASE_URI),
					new File(UPDATE_PATH), tool.getVersion());
		}
		return versionUpdater;
	}

	/**
	 * Shuts the tool down and, unless it refuses, starts it again in a new process with the same
	 * arguments, then ends this one.
	 */
	public void restart() throws InterruptedException {
		if (tool.shutdown()) {
			ArrayList<String> command = new ArrayList<String>();
			command.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getPath());
			command.add("-cp");
			command.add(System.getProperty("java.class.path"));
			command.add(Bootstrap.class.getName());
			command.add(toolClassName);
			command.addAll(Arrays.asList(tool.getArguments()));
			try {
				new ProcessBuilder(command).inheritIO().start();
			} catch (IOException e) {
				throw new IllegalStateException("Cannot start " + toolClassName + " again.", e);
			}
			System.exit(0);
		}
	}

	/**
	 * Hands the bootstrap package down from the bootstrap's own loader, so the tool and the
	 * bootstrap share Tool, Version and Bootstrap; everything else is left to the tool's loader.
	 */
	private static class SharedClassLoader extends ClassLoader {

		SharedClassLoader() {
			super(ClassLoader.getPlatformClassLoader());
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			if (name.startsWith(Bootstrap.class.getPackageName() + ".")) {
				return Bootstrap.class.getClassLoader().loadClass(name);
			}
			throw new ClassNotFoundException(name);
		}
	}

}
