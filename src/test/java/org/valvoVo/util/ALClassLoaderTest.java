/*
 * Exercises the ALClassLoader singleton. A loader whose classpath names an ext folder fails before
 * any jar exists, then finds each jar that is compiled and added after a release. The class search
 * finds a view through an interface it implements.
 */
package org.valvoVo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.valvoVo.kernel.ALComponent;
import org.valvoVo.kernel.views.ProcessesView;

public class ALClassLoaderTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** As a catalog item's import does: release, then download its extension into ext/. */
	@Test
	public void extensionDownloadedAfterReleaseIsLoaded() throws Exception {
		File ext = new File(temp.getRoot(), "ext");
		ArrayList<String> classpath = new ArrayList<String>();
		classpath.add(ext.getPath());
		ALClassLoader.setALClassLoader(new ALClassLoader(classpath, getClass().getClassLoader()));
		try {
			// ext does not exist yet, so the lookup must fail.
			ALClassLoader.getALClassLoader().loadClass("beat.Beat");
			fail("No extension yet.");
		} catch (ClassNotFoundException e) {
		}
		// Released before each jar is added; the next getALClassLoader then loads the class from
		// the new jar.
		ALClassLoader.release();
		ext.mkdirs();
		jar(new File(ext, "beat.jar"), "beat", "Beat");
		assertEquals("beat.Beat", ALClassLoader.getALClassLoader().loadClass("beat.Beat").getName());

		ALClassLoader.release();
		jar(new File(ext, "drum.jar"), "drum", "Drum");
		assertEquals("drum.Drum", ALClassLoader.getALClassLoader().loadClass("drum.Drum").getName());
	}

	/** As the Model Composer's Select Class search does, here against an interface. */
	@Test
	public void classesImplementingAnInterfaceAreFound() {
		ALClassLoader.setALClassLoader(new ALClassLoader(new ArrayList<String>(), getClass().getClassLoader()));
		assertTrue(ClassToolkit.getClasses("org.valvoVo.kernel.views", ALComponent.class, true).contains(ProcessesView.class));
	}

	private void jar(File jar, String packageName, String className) throws Exception {
		// Each call compiles in its own fresh folder. With no output option the compiler writes
		// the class beside its source, where the lines below read it.
		File source = new File(temp.newFolder(), className + ".java");
		Files.write(source.toPath(), ("package " + packageName + "; public class " + className + " {}").getBytes());
		ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath());
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// The entry path follows the package, so beat.Beat resolves to beat/Beat.class.
			out.putNextEntry(new JarEntry(packageName + "/" + className + ".class"));
			out.write(Files.readAllBytes(new File(source.getParentFile(), className + ".class").toPath()));
		}
	}
}
