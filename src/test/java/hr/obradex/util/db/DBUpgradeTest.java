/*
 * A fresh database is created beside the configured one, and dbUrl in IniXml.opcije is swapped to
 * point at it. DBUpgrade then runs on it, and the result is checked against DBStructure: every
 * table exists and tdb holds the version. A dropped column comes back in exactly one change, and a
 * new company gets its settings rows. The finally block restores the URL and drops the test
 * database.
 */
package hr.obradex.util.db;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;

class DBUpgradeTest {

	/**
	 * On an empty database DBUpgrade creates every table, the code rows and records the version; a
	 * second run changes nothing; a company added gets its settings.
	 */
	@Test
	void createsTheStructureOnAnEmptyDatabaseOnce() throws Exception {
		IniXml.IniXml();
		String url = IniXml.opcije.get("dbUrl", "");
		// Only the part after the last '/' is replaced, so the server part of the URL stays the
		// same and only the database name changes.
		String empty = url.substring(0, url.lastIndexOf('/') + 1) + "obradex_dbupgrade_test";
		// The database is created over a connection opened while dbUrl still holds the configured
		// URL.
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
				// information_schema.tables is queried by table name alone, and a count of 1 is
				// expected for each table in the structure.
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
				// This takes the last key of the tauthor columns in their iteration order, and
				// dropping that column gives the next run exactly one thing to restore.
				String last = (String) t.columns.keySet().toArray()[t.columns.size() - 1];
				st.execute("alter table tauthor drop column " + last);
			}
			DBUpgrade again = new DBUpgrade();
			again.UpdateTemplates(new DBStructure().getStructure());
			// changes counts what one UpdateTemplates run altered, so the second run on the same
			// instance must report 0.
			assertEquals(1, again.changes, "only the dropped column is added back");
			again.UpdateTemplates(new DBStructure().getStructure());
			assertEquals(0, again.changes);
			// a company added: the settings the retail invoice parses with no fallback, the lines of the holiday decisions and the Fu runs' counters come with it
			try (Connection c = IniXml.getConnection(); Statement st = c.createStatement()) {
				st.execute("insert into tpoduzece (poduzece, godina, naziv, status) values (7100, 2026, 'Test', 1)");
			}
			again.UpdateTemplates(new DBStructure().getStructure());
			// For the one new company 7100 the expected count is one per TCHECK entry, plus
			// TEKST_REDAKA, plus one per TFBROJ entry.
			assertEquals(DBUpgrade.TCHECK.length + DBUpgrade.TEKST_REDAKA + DBUpgrade.TFBROJ.length, again.changes);
			try (Connection c = IniXml.getConnection()) {
				assertEquals("0", hr.obradex.util.Fun.GetCheck(c, "7100", "Mp41p01_1", "SIFPLAC"));
				assertEquals("191", hr.obradex.util.Fun.GetCheck(c, "7100", "Mp41p01_1", "SIFVAL"));
				assertEquals("Djelatnost", TestUtil.value(c, "select nazdje from tdjelat where sifdje = 0"));
				assertEquals("tkpi", TestUtil.value(c, "select trim(nazkni) from tsystab_ok where sifun = 101"));
				assertEquals("izd19", TestUtil.value(c, "select trim(kolona) from tsystab_ok where sifun = 117"));
			}
		} finally {
			// This runs even when an assertion fails, so the configured URL is back before the
			// test database is dropped.
			IniXml.opcije.put("dbUrl", url);
			try (Connection c = IniXml.getConnection(); Statement st = c.createStatement()) {
				st.execute("drop database if exists obradex_dbupgrade_test");
			}
		}
	}
}
