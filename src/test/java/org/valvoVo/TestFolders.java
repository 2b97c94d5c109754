package org.valvoVo;

import java.io.File;
import java.sql.ResultSet;

import org.valvoVo.database.ALDatabase;

/**
 * The tests' working folder: emptied of the database before a test class starts.
 */
public class TestFolders {

	public static void clean() {
		delete(new File("database-1"));
	}

	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public static int count(String sql) throws Exception {
		ResultSet rs = ALDatabase.getConnection().prepareStatement(sql).executeQuery();
		rs.next();
		return rs.getInt(1);
	}
}
