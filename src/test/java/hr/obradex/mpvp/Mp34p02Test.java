/*
 * Runs the till price transfer (Mp34p02_3b) and the removal of inactive articles from tills
 * (Mp34p03_3b) against till 1. That till's database is the schema KASA in the test database,
 * holding copies of tartikli, tcijene and tbarcod. Each run's report is the newest PDF. The tests
 * then check the flags in tcijene and the rows in the till schema.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp34p02.Mp34p02_3b;
import hr.obradex.mpvp.mp34p03.Mp34p03_3b;
import hr.obradex.util.IniXml;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Prijenos cijena na kase - NOVA and Brisanje neaktivnih artikala na kasama (Mp_menu): the till's
 * database is a schema of the test database (tkase.path with currentSchema).
 */
public class Mp34p02Test {

	static final int POD = 9205;
	static final String KASA = "kasa9205";

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		Mp30Podaci.zalihe(con, POD);
		TestUtil.sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, 101, '3850001234567')", POD);
		// The schema is dropped and recreated, so each test starts with empty till tables.
		TestUtil.sql(con, "drop schema if exists " + KASA + " cascade");
		TestUtil.sql(con, "create schema " + KASA);
		for (String t : new String[] { "tartikli", "tcijene", "tbarcod" })
			TestUtil.sql(con, "create table " + KASA + "." + t + " (like public." + t + ")");
		// The till's URL is the test URL with currentSchema added, joined by & if the URL already
		// has a query and by ? otherwise.
		String url = IniXml.opcije.get("dbUrl", "") + (IniXml.opcije.get("dbUrl", "").contains("?") ? "&" : "?") + "currentSchema=" + KASA;
		// The till logs in with the test database's own user and password.
		TestUtil.sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass) values (?, 1, 1, 'Blagajna 1', ?, ?, ?)",
				POD, url, IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		TestUtil.sql(TestUtil.db(), "drop schema if exists " + KASA + " cascade");
	}

	String pokreni(boolean brisanje) throws Exception {
		long t0 = System.currentTimeMillis();
		String[] args = TestUtil.args(POD, brisanje ? "Mp34p03_3b" : "Mp34p02_3b");
		// main is called on this thread with no window; its report is the newest file after t0.
		if (brisanje) Mp34p03_3b.main(args);
		else Mp34p02_3b.main(args);
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	@Test
	public void prijenosNaKase() throws Exception {
		// a second till that can't be reached: nothing is marked as transferred
		TestUtil.sql(TestUtil.db(), "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass)"
				+ " values (?, 1, 2, 'Blagajna 2', 'jdbc:postgresql://localhost:5432/nema_baze_9205', 'x', 'x')", POD);
		String t = pokreni(false);
		// Till 1 receives both articles, while till 2 reports GRESKA.
		assertTrue(t.contains("Kasa 1 Blagajna 1: 2 artikala") && t.contains("Kasa 2 Blagajna 2: GRESKA"), t);
		// count(*) comes back as a Long, hence 2L; both price rows still have flag 0.
		assertEquals(2L, TestUtil.value(TestUtil.db(), "select count(*) from tcijene where poduzece = ? and coalesce(flag, 0) = 0", POD));

		TestUtil.sql(TestUtil.db(), "delete from tkase where poduzece = ? and sifkasa = 2", POD);
		TestUtil.sql(TestUtil.db(), "update tcijene set cijena1 = 1.9 where poduzece = ? and sifart = 101", POD);
		t = pokreni(false);
		assertTrue(t.contains("Oznaceno prenesenih cijena: 2"), t);
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from tcijene where poduzece = ? and coalesce(flag, 0) = 0", POD));
		// compareTo ignores scale, so 1.9 and 1.90 compare equal.
		assertEquals(0, new java.math.BigDecimal("1.90").compareTo((java.math.BigDecimal) TestUtil.value(TestUtil.db(),
				"select cijena1 from " + KASA + ".tcijene where poduzece = ? and sifart = 101", POD)));
		// There is one row for article 101, so the new price replaced the old one rather than
		// adding a second.
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from " + KASA + ".tcijene where poduzece = ? and sifart = 101", POD));
		assertEquals("Mlijeko 1l", TestUtil.value(TestUtil.db(), "select nazart from " + KASA + ".tartikli where poduzece = ? and sifart = 102", POD));
		// Names and barcodes are copied too; the only barcode row belongs to article 101.
		assertEquals("3850001234567", TestUtil.value(TestUtil.db(), "select barcode from " + KASA + ".tbarcod where poduzece = ?", POD));

		// nothing left to transfer: the till gets no rows, nothing is marked
		t = pokreni(false);
		assertTrue(t.contains("Kasa 1 Blagajna 1: 0 artikala") && t.contains("Oznaceno prenesenih cijena: 0"), t);
	}

	@Test
	public void brisanjeNeaktivnih() throws Exception {
		// A transfer runs first so the till holds something to delete.
		pokreni(false);
		TestUtil.sql(TestUtil.db(), "update tartikli set neaktivan = 1 where poduzece = ? and sifart = 101", POD);
		String t = pokreni(true);
		assertTrue(t.contains("Brisanje neaktivnih artikala na kasama") && t.contains("Kasa 1 Blagajna 1: 1 artikala"), t);
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from " + KASA + ".tartikli where poduzece = ? and sifart = 101", POD));
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from " + KASA + ".tbarcod where poduzece = ?", POD));
		// Article 101 and its barcode leave the till, while tcijene keeps one of its two rows.
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from " + KASA + ".tcijene where poduzece = ?", POD));
	}
}
