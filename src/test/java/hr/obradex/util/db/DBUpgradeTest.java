package hr.obradex.util.db;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;

class DBUpgradeTest {

	/** On an empty database DBUpgrade creates every table and records the version; a second run changes nothing. */
	@Test
	void createsTheStructureOnAnEmptyDatabaseOnce() throws Exception {
		IniXml.IniXml();
		String url = IniXml.opcije.get("dbUrl", "");
		String empty = url.substring(0, url.lastIndexOf('/') + 1) + "obradex_dbupgrade_test";
		try (Connection c = IniXml.getConnection(); Statement st = c.createStatement()) {
			st.execute("drop database if exists obradex_dbupgrade_test");
			st.execute("create database obradex_dbupgrade_test");
		}
		IniXml.opcije.put("dbUrl", empty);
		try {
			DBUpgrade.main(new String[0]);
			LinkedHashMap<String, DBStructure.Table> tables =
					(LinkedHashMap<String, DBStructure.Table>) new DBStructure().getStructure().get("tables");
			assertTrue(tables.containsKey("tdb"));
			try (Connection c = IniXml.getConnection(); Statement st = c.createStatement()) {
				PreparedStatement ps = c.prepareStatement("select count(*) from information_schema.tables where table_name = ?");
				for (String t : tables.keySet()) {
					ps.setString(1, t);
					try (ResultSet rs = ps.executeQuery()) {
						rs.next();
						assertEquals(1, rs.getInt(1), t);
					}
				}
				try (ResultSet rs = st.executeQuery("select version from tdb")) {
					assertTrue(rs.next());
					assertEquals(DBStructure.VERSION, rs.getLong(1));
				}
				DBStructure.Table t = tables.get("tauthor");
				String last = (String) t.columns.keySet().toArray()[t.columns.size() - 1];
				st.execute("alter table tauthor drop column " + last);
			}
			DBUpgrade again = new DBUpgrade();
			again.UpdateTemplates(new DBStructure().getStructure());
			assertEquals(1, again.changes, "only the dropped column is added back");
			again.UpdateTemplates(new DBStructure().getStructure());
			assertEquals(0, again.changes);
		} finally {
			IniXml.opcije.put("dbUrl", url);
			try (Connection c = IniXml.getConnection(); Statement st = c.createStatement()) {
				st.execute("drop database if exists obradex_dbupgrade_test");
			}
		}
	}
}
