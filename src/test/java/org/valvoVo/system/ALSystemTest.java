/*
 * Starts the system on a clean folder with the database that newDatabase gives. It checks the
 * created schema and settings, then shuts down and starts again to read back a setting and a log
 * written in the first run. It also checks that a logger unregistering itself while a log is
 * passed around does not stop the loggers after it. Models and instances must also go in and come
 * back through the kernel persistence manager. Subclasses override newDatabase to run the same
 * checks on another engine.
 */
package org.valvoVo.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.database.ALDatabase;
import org.valvoVo.database.HSQLDatabase;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.Model;
import org.valvoVo.util.ALClassLoader;

public class ALSystemTest {

	/**
	 * The database under test; HSQLDB is the default.
	 */
	protected ALDatabase newDatabase() {
		return new HSQLDatabase();
	}

	@Test
	public void initializeCreatesTheDatabaseKeepsSettingsAndStoresLogs() throws Exception {
		TestFolders.clean();
		// An empty list of paths, with this test's class loader as the parent.
		ALClassLoader.setALClassLoader(new ALClassLoader(new ArrayList<String>(), getClass().getClassLoader()));
		ALDatabase.setDefault(newDatabase());
		ALSystem.initialize();
		assertTrue(new File("database-1").isDirectory());
		assertEquals(1, ALSystem.settings.get("DATABASE_MAJOR_REVISION").getValue());
		assertEquals(0, ALSystem.settings.get("DATABASE_MINOR_REVISION").getValue());
		assertEquals(7, TestFolders.count("Select Count(*) From ClassDefinitionTypes"));

		Setting setting = new Setting();
		setting.setName("TEST_SETTING");
		setting.setValue("kept");
		ALSystem.settings.set(setting);
		ALSystem.logs.log(new WarningLog("Test", "stored warning"));

		// A logger that leaves on a log makes no later logger miss it.
		final InformationLog told = new InformationLog("Test", "told");
		ALSystem.logs.register(new Logger() {
			public void log(Log log) {
				if (log == told) ALSystem.logs.unregister(this);
			}
		});
		LinkedBlockingQueue<Log> heard = new LinkedBlockingQueue<Log>();
		ALSystem.logs.register(heard::add);
		ALSystem.logs.log(told);
		Log log;
		// Skips any other logs already queued ahead of told; the loop ends on told, or on null
		// after five quiet seconds.
		do log = heard.poll(5, TimeUnit.SECONDS); while (log != null && log != told);
		assertSame(told, log);
		ALSystem.shutdown();

		// A new start, as a new process makes it.
		ALDatabase.setDefault(newDatabase());
		// Drops cached settings, so the kept value has to come from the database rather than from
		// memory.
		ALSystem.settings.clearCache();
		ALSystem.initialize();
		assertEquals("kept", ALSystem.settings.get("TEST_SETTING").getValue());
		PreparedStatement st = ALDatabase.getConnection().prepareStatement(
				"Select ClassName From Logs Where Message = ?");
		st.setString(1, "stored warning");
		ResultSet rs = st.executeQuery();
		assertTrue(rs.next());
		assertEquals(WarningLog.class.getName(), rs.getString(1));

		// Models and instances are stored in it too.
		KernelPersistenceManager pm = KernelPersistenceManager.getDefault();
		Instance instance = new Instance(new Model("Pond", "A pond."), "Pond");
		pm.saveInstance(instance);
		assertEquals("Pond", pm.loadInstance(instance.getKey()).getModel().getName());
		ALSystem.shutdown();
	}
}
