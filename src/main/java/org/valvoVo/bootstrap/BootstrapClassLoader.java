package org.valvoVo.bootstrap;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

/**
 * Loads classes and resources from classpath entries: a folder of classes, a jar, or a folder
 * whose jars are each added.
 */
public class BootstrapClassLoader extends URLClassLoader {

	public BootstrapClassLoader(ArrayList<String> classpath) {
		super(toURLs(classpath));
	}

	public BootstrapClassLoader(ArrayList<String> classpath, ClassLoader parent) {
		super(toURLs(classpath), parent);
	}

	private static URL[] toURLs(ArrayList<String> classpath) {
		ArrayList<URL> urls = new ArrayList<URL>();
		try {
			for (String entry : classpath) {
				File file = new File(entry);
				urls.add(file.toURI().toURL());
				File[] jars = file.listFiles();
				if (jars != null) {
					for (File jar : jars) {
						if (jar.getName().endsWith(".jar")) {
							urls.add(jar.toURI().toURL());
						}
					}
				}
			}
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
		return urls.toArray(new URL[urls.size()]);
	}

}
