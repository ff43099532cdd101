/*
 * Tests taking till sales into the back office. Before each test a schema named KASA is rebuilt
 * with copies of k_tz2 and tvrplac and filled with one closed receipt, and tkase points till 1 at
 * it through the test database URL with currentSchema set. The processing window moves sale rows
 * into tpluret and marks the till rows as taken. Further tests cover a still-open receipt, a
 * discounted sale with a service article, taking one Z again, and the operators' working-time
 * print. After each test POD's rows are removed through Mp30Podaci and the schema is dropped.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp34p05.Mp34p05_1b;
import hr.obradex.mpvp.mp34p06.Mp34p06_1b;
import hr.obradex.mpvp.mp34p07.Mp34p07_1b;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Prihvat Z-obracuna NOVA (Mp_menu): the sales of a till's k_tz2 (a schema of the test database,
 * tkase.path with currentSchema) come into tpluret, and the till's rows are marked as taken;
 * Ponovljeni prihvat Z-obracuna - NOVA takes one Z of one till again; Evidencija radnog vremena na
 * kasama prints each operator's first and last sale of a day.
 */
public class Mp34p05Test {

	static final int POD = 9206;
	static final String KASA = "kasa9206";

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		Mp30Podaci.zalihe(con, POD);
		TestUtil.sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, 101, '3850001234567')", POD);
		// The schema is dropped and recreated so nothing left by a failed run survives; "like"
		// copies the public tables' columns.
		TestUtil.sql(con, "drop schema if exists " + KASA + " cascade");
		TestUtil.sql(con, "create schema " + KASA);
		for (String t : new String[] { "k_tz2", "tvrplac" })
			TestUtil.sql(con, "create table " + KASA + "." + t + " (like public." + t + ")");
		TestUtil.sql(con, "insert into " + KASA + ".tvrplac (poduzece, sifplac, sifplac2, nazplac) values (?, 1, 1, 'Gotovina')", POD);
		// racun 7 u Z-u 3: kruh po barkodu (2 kom), mlijeko po sifri kao PLU (1 l), i red placanja (funkcija 28) s JIR-om
		String ins = "insert into " + KASA + ".k_tz2 (poduzece, siftrg, godina, sifkasa, brrac, redbr, funkcija, plu, sifart, kolicina, cijena1,"
				+ " cijena2, popust, vrijednost, datz, z, oper, sifplac, sysdat, status, trgok, sifpart, jir, pet, vrijeme)"
				+ " values (?, 1, 2026, 1, 7, ?, ?, ?, 0, ?, ?, ?, 0, ?, '2026-03-02', 3, 'oper', 1, '2026-03-02', 0, 0, 0, ?, 0, '101500')";
		// The payment row's 4.4 is 3.2 plus 1.2, the values of the two sale rows; the sale rows
		// get an empty jir.
		TestUtil.sql(con, ins, POD, 1, 0, "3850001234567", 2, 1.6, 1.6, 3.2, "");
		TestUtil.sql(con, ins, POD, 2, 0, "102", 1, 1.2, 1.2, 1.2, "");
		TestUtil.sql(con, ins, POD, 3, 28, "", 0, 0, 0, 4.4, "2f1b5a7e-0000-4000-8000-000000000007");
		// currentSchema is appended with & or ? depending on whether the URL already has a query
		// part, so the till connection opens in KASA; the user and password are the test
		// database's own.
		String url = IniXml.opcije.get("dbUrl", "") + (IniXml.opcije.get("dbUrl", "").contains("?") ? "&" : "?") + "currentSchema=" + KASA;
		TestUtil.sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass) values (?, 1, 1, 'Blagajna 1', ?, ?, ?)",
				POD, url, IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		TestUtil.sql(TestUtil.db(), "delete from tlog where poduzece = ?", POD);
		TestUtil.sql(TestUtil.db(), "drop schema if exists " + KASA + " cascade");
	}

	@Test
	public void prihvatSKase() throws Exception {
		Mp34p05_1b f = VpPodaci.otvori(() -> {
			Mp34p05_1b.main(TestUtil.args(POD, "Mp34p05_1b"));
			return null;
		}, Mp34p05_1b.class);
		TestUtil.klik(f, "Obrada");
		// Waits for either a green or a red label, so a failure shows up as a wrong message rather
		// than a timeout; two rows must be taken.
		TestUtil.dok(() -> TestUtil.oznaka(f, Color.green.darker()) != null || TestUtil.oznaka(f, Color.red) != null);
		assertEquals(Fun.Convert("Prihva}eno slogova: 2"), TestUtil.oznaka(f, Color.green.darker()));
		// the count is shown before the job commits
		TestUtil.dok(() -> Long.valueOf(2).equals(TestUtil.value(TestUtil.db(), "select count(*) from tpluret where poduzece = ?", POD)));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select sifart, kolicina, vrijednost, z, brrac, status from tpluret where poduzece = ?"
				+ " order by sifart", POD);
		assertEquals(2, r.size());
		// Article 101, bought by barcode, arrives with quantity 2.000, value 3.20, Z 3, receipt 7
		// and status 100; all three till rows, the payment row included, get status 1.
		assertEquals("101 2.000 3.20 3 7 100", r.get(0)[0] + " " + r.get(0)[1] + " " + r.get(0)[2] + " " + r.get(0)[3] + " " + r.get(0)[4] + " " + r.get(0)[5]);
		assertEquals(102, r.get(1)[0]);
		assertEquals(3L, TestUtil.value(TestUtil.db(), "select count(*) from " + KASA + ".k_tz2 where poduzece = ? and status = 1", POD));

		// a second run finds nothing new
		TestUtil.klik(f, "Obrada");
		// With every till row already at status 1, a second Obrada reports 0 and tpluret stays at
		// 2.
		TestUtil.dok(() -> Fun.Convert("Prihva}eno slogova: 0").equals(TestUtil.oznaka(f, Color.green.darker())));
		assertEquals(2L, TestUtil.value(TestUtil.db(), "select count(*) from tpluret where poduzece = ?", POD));
	}

	/** Receipt 8 still open on the till (a sale, no funkcija 28 row yet): it is not taken and stays 0, so the next run takes it once closed. */
	@Test
	public void otvoreniRacunOstajeZaSljedeciPrihvat() throws Exception {
		// Receipt 8 has a single sale, 3 at 1.2, and no funkcija-28 row.
		String ins = "insert into " + KASA + ".k_tz2 (poduzece, siftrg, godina, sifkasa, brrac, redbr, funkcija, plu, sifart, kolicina, cijena1,"
				+ " cijena2, popust, vrijednost, datz, z, oper, sifplac, sysdat, status, trgok, sifpart, jir, pet, vrijeme)"
				+ " values (?, 1, 2026, 1, 8, ?, ?, ?, 0, ?, ?, ?, 0, ?, '2026-03-02', 3, 'oper', 1, '2026-03-02', 0, 0, 0, ?, 0, '102000')";
		TestUtil.sql(TestUtil.db(), ins, POD, 1, 0, "102", 3, 1.2, 1.2, 3.6, "");
		Mp34p05_1b f = VpPodaci.otvori(() -> {
			Mp34p05_1b.main(TestUtil.args(POD, "Mp34p05_1b"));
			return null;
		}, Mp34p05_1b.class);
		TestUtil.klik(f, "Obrada");
		TestUtil.dok(() -> Long.valueOf(2).equals(TestUtil.value(TestUtil.db(), "select count(*) from tpluret where poduzece = ?", POD)));
		TestUtil.dok(() -> Long.valueOf(3).equals(TestUtil.value(TestUtil.db(), "select count(*) from " + KASA + ".k_tz2 where poduzece = ? and status = 1", POD)));
		// Receipt 8's row keeps status 0 while receipt 7's three rows move to 1.
		assertEquals(0, TestUtil.value(TestUtil.db(), "select status from " + KASA + ".k_tz2 where poduzece = ? and brrac = 8", POD));

		// the receipt is closed: the next run takes its sale
		TestUtil.sql(TestUtil.db(), ins, POD, 2, 28, "", 0, 0, 0, 3.6, "2f1b5a7e-0000-4000-8000-000000000008");
		// Once the payment row is added, the next run takes exactly one row for receipt 8,
		// bringing tpluret to 3.
		TestUtil.klik(f, "Obrada");
		TestUtil.dok(() -> Long.valueOf(3).equals(TestUtil.value(TestUtil.db(), "select count(*) from tpluret where poduzece = ?", POD)));
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from tpluret where poduzece = ? and brrac = 8 and sifart = 102", POD));
	}

	@Test
	public void zapisnikIUsluga() throws Exception {
		// kruh prodan s popustom (zapisnik sa stopom poreza artikla), mlijeko je usluga (bez zaliha)
		TestUtil.sql(TestUtil.db(), "update " + KASA + ".k_tz2 set cijena2 = 1.5 where poduzece = ? and redbr = 1", POD);
		TestUtil.sql(TestUtil.db(), "update tartikli set ambalaza = 'U' where poduzece = ? and sifart = 102", POD);
		TestUtil.sql(TestUtil.db(), "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 505, 1, 1)", POD);
		Mp34p05_1b f = VpPodaci.otvori(() -> {
			Mp34p05_1b.main(TestUtil.args(POD, "Mp34p05_1b"));
			return null;
		}, Mp34p05_1b.class);
		TestUtil.klik(f, "Obrada");
		TestUtil.dok(() -> Long.valueOf(2).equals(TestUtil.value(TestUtil.db(), "select count(*) from tpluret where poduzece = ?", POD)));
		// Only the discounted bread gets a tpromc_prep row, article 101 with tax code 1; the stock
		// row of article 102, marked U, must read 30 after the run.
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select sifart, sifpor from tpromc_prep where poduzece = ?", POD);
		assertEquals(1, r.size());
		assertEquals("101 1", r.get(0)[0] + " " + r.get(0)[1]);
		assertEquals(0, new java.math.BigDecimal("30").compareTo((java.math.BigDecimal) TestUtil.value(TestUtil.db(),
				"select kolzal from tzalihe_mp where poduzece = ? and sifart = 102", POD)));
	}

	@Test
	public void ponovljeniPrihvat() throws Exception {
		// Every till row is already taken, and tpluret already holds a 5-piece row for Z 3,
		// receipt 7; this lets the test see whether the re-take replaces it.
		TestUtil.sql(TestUtil.db(), "update " + KASA + ".k_tz2 set status = 1 where poduzece = ?", POD);
		TestUtil.sql(TestUtil.db(), "insert into tpluret (poduzece, siftrg, godina, sifart, kolicina, vrijednost, z, sifkasa, brrac, status)"
				+ " values (?, 1, 2026, 101, 5, 8, 3, 1, 7, 100)", POD);
		Mp34p06_1b f = VpPodaci.otvori(() -> {
			Mp34p06_1b.main(TestUtil.args(POD, "Mp34p06_1b"));
			return null;
		}, Mp34p06_1b.class, "w_sifkasa", "1");
		TestUtil.klik(f, "Obrada");
		// The window opens with till 1 in w_sifkasa; Obrada with no Z number is refused.
		assertEquals(Fun.Convert("Upi{ite kasu i broj Z-obra~una !"), TestUtil.oznaka(f, Color.red));

		TestUtil.upisi((javax.swing.text.JTextComponent) VpPodaci.polje(f, "w_brojz"), "3");
		TestUtil.klik(f, "Obrada");
		TestUtil.dok(() -> TestUtil.oznaka(f, Color.green.darker()) != null);
		// After taking Z 3 again there are 2 rows, and article 101 has quantity 2.000, so the
		// earlier 5-piece row was replaced, not added to.
		TestUtil.dok(() -> Long.valueOf(2).equals(TestUtil.value(TestUtil.db(), "select count(*) from tpluret where poduzece = ?", POD)));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select sifart, kolicina from tpluret where poduzece = ? order by sifart", POD);
		assertEquals(2, r.size());
		assertEquals("101 2.000", r.get(0)[0] + " " + r.get(0)[1]);
	}

	@Test
	public void radnoVrijeme() throws Exception {
		// Moving the second row to 18:40 makes the day run from 10:15 to 18:40, 8:25 in all, as
		// the printed line shows.
		TestUtil.sql(TestUtil.db(), "update " + KASA + ".k_tz2 set vrijeme = '184000' where poduzece = ? and redbr = 2", POD);
		Mp34p07_1b f = VpPodaci.otvori(() -> {
			Mp34p07_1b.main(TestUtil.args(POD, "Mp34p07_1b"));
			return null;
		}, Mp34p07_1b.class, "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026");
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert("[tampa"));
		File pdf = TestUtil.novaDatoteka(t0);
		String t = TestUtil.pdfTekst(pdf);
		// the title's lines, the head and the day a line apart
		TestUtil.razmak(pdf, "Evidencija radnog", "Trgovinu", "Ovo je samo", "IME I PREZIME", "GODINA", "02.03", "UKUPNO");
		TestUtil.bezPreklapanja(pdf);
		// The label reports 2 rows copied from the tills.
		assertEquals("Prepisano stavaka s kasa: 2", TestUtil.oznaka(f, Color.green.darker()));
		org.junit.jupiter.api.Assertions.assertTrue(t.contains("oper:") && t.contains("02.03 10:15 18:40 8:25 3"), t);
		// The temporary table tradvrije_temp holds no rows for POD once the print is done.
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from tradvrije_temp where poduzece = ?", POD));
	}
}
