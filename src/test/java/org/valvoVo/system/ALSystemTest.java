package org.valvoVo.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;
import org.valvoVo.TestFolders;
import org.valvoVo.database.ALDatabase;
import org.valvoVo.database.HSQLDatabase;

public class ALSystemTest {

	@Test
	public void initializeCreatesTheDatabaseKeepsSettingsAndStoresLogs() throws Exception {
		TestFolders.clean();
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
		ALSystem.shutdown();

		// A new start, as a new process makes it.
		ALDatabase.setDefault(new HSQLDatabase());
		ALSystem.settings.clearCache();
		ALSystem.initialize();
		assertEquals("kept", ALSystem.settings.get("TEST_SETTING").getValue());
		PreparedStatement st = ALDatabase.getConnection().prepareStatement(
				"Select ClassName From Logs Where Message = ?");
		st.setString(1, "stored warning");
		ResultSet rs = st.executeQuery();
		assertTrue(rs.next());
		assertEquals(WarningLog.class.getName(), rs.getString(1));
		ALSystem.shutdown();
	}
}
