/*
 * Exercises the fd screens and reports against a real database: each test seeds rows under company
 * POD, drives the Swing windows or constructs the processing class directly, then checks table
 * rows, screen cells or the text of the PDF written. The seeding in podaci and the cleanup in kraj
 * bracket every test, so the partners 1 and 2 and article 10 are always present. Swing components
 * are only read or changed through TestUtil.onEdt. Reports are located by taking a timestamp just
 * before the action that writes them.
 */
package hr.obradex.fd.fd01p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Invoicing of services (fd): the users and their services (Fd01p01, Fd01p01_1, list Fd01p01_2),
 * the journal of invoices (Fd02p01 with Fd02p01_1) and the recapitulation of receipts of Ok_menu
 * (Fd03p01_1 with Fd03p01_2).
 */
public class FdTest {

	/**
	 * Company code that scopes every row inserted and deleted here, so cleanup removes only this
	 * class's data.
	 */
	static final int POD = 8540;

	/**
	 * Cleans first so rows left by an interrupted earlier run cannot add to the counts asserted,
	 * then seeds partner 1, partner 2 and article 10 priced 12.5 with VAT 25.
	 */
	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Kupac FD')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 2, 'Dobavljac FD')", POD);
		TestUtil.sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (?, 1, 10, 0, 'Odvoz otpada', 'kom', 12.5, 25)", POD);
	}

	/**
	 * Fd01p01.sql_where is static and outlives the window, so it is set back to " " before the
	 * next test opens the list.
	 */
	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		Fd01p01.sql_where = " ";
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		// Table names are fixed literals; only the company code is bound as a parameter.
		for (String t : new String[] { "tpartner", "tfartikli", "tstdevent", "tspeevent", "tracun", "tprimka", "tlog" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void korisniciIUsluge() throws Exception {
		Connection con = TestUtil.db();
		Fd01p01 lista = TestUtil.pokreni(Fd01p01.class, () -> Fd01p01.main(TestUtil.args(POD, "Fd01p01")));
		// Row lookup runs on the event thread, as Swing models should be read; r is -1 when
		// partner 1 is not listed.
		int r = TestUtil.onEdt(() -> {
			for (int i = 0; i < Fd01p01.jt.getRowCount(); i++)
				if ("1".equals(Fd01p01.jt.getValueAt(i, 0).toString())) return i;
			return -1;
		});
		TestUtil.onEdt(() -> {
			Fd01p01.jt.setRowSelectionInterval(r, r);
			return null;
		});
		TestUtil.klik(lista, "Usluge");
		Fd01p01_1 u = TestUtil.cekaj(Fd01p01_1.class);
		TestUtil.onEdt(() -> {
			u.w_sifart.setValue(Integer.valueOf(11));
			u.w_datum_od.setText("01.03.2026");
			return null;
		});
		// Article 11 was never seeded, so this add must fail with the red message; the later count
		// of exactly one row also proves it wrote nothing.
		TestUtil.klik(u, "Dodaj");
		assertEquals(Fun.Convert("Usluga 11 ne postoji"), TestUtil.oznaka(u, Color.red));
		// The start date typed earlier stays in its field; only the article and quantity change.
		TestUtil.onEdt(() -> {
			u.w_sifart.setValue(Integer.valueOf(10));
			u.w_kolicina.setValue(Double.valueOf(2));
			return null;
		});
		TestUtil.klik(u, "Dodaj");
		List<Object[]> s = TestUtil.rows(con, "select redbr, nazart, kolicina, cijena, pdv, datum_od, datum_do from tstdevent where poduzece = ? and sifpart = 1", POD);
		assertEquals(1, s.size());
		assertEquals("Odvoz otpada", s.get(0)[1]);
		assertEquals(2.0, ((Number) s.get(0)[2]).doubleValue());
		// The typed 01.03.2026 is stored as the SQL date 2026-03-01, and the end date is left
		// null, an open-ended service.
		assertEquals(java.sql.Date.valueOf("2026-03-01"), s.get(0)[5]);
		assertEquals(null, s.get(0)[6]);
		// Column 8 of the services table shows the stored date back in day.month.year form.
		assertEquals("01.03.2026", TestUtil.onEdt(() -> u.jt.getValueAt(0, 8)));

		// Taken before the click so novaDatoteka gets a time preceding the report it must find.
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Odvoz otpada"), pdf);
		assertTrue(pdf.contains("01.03.2026"), pdf);
	}

	/** The database's dates turn into the screen's and back; empty stays empty. */
	@Test
	public void okreniDatum() {
		assertEquals("31.12.2100", Fd01p01_1.okreni_datum("2100-12-31"));
		assertEquals("2026-03-05", Fd01p01_1.okreni_datum("05.03.2026"));
		assertEquals("", Fd01p01_1.okreni_datum(null));
	}

	/**
	 * Invoice 101 has two February lines, 2 x 10 and 1 x 4; invoice 102 is dated in March, so the
	 * February period must leave it out.
	 */
	@Test
	public void dnevnikFaktura() throws Exception {
		Connection con = TestUtil.db();
		String ins = "insert into tracun (poduzece, oj, godina, brodok, redbr, sifpart, sifart, nazart, kolicina, cijena, porez2, datum) values (?, 1, 2026, ?, ?, 1, 10, 'Odvoz', ?, ?, 25, ?)";
		TestUtil.sql(con, ins, POD, 101, 1, 2, 10.0, java.sql.Date.valueOf("2026-02-10"));
		TestUtil.sql(con, ins, POD, 101, 2, 1, 4.0, java.sql.Date.valueOf("2026-02-10"));
		TestUtil.sql(con, ins, POD, 102, 1, 1, 100.0, java.sql.Date.valueOf("2026-03-20"));
		Fd02p01 f = TestUtil.pokreni(Fd02p01.class, () -> Fd02p01.main(TestUtil.args(POD, "Fd02p01")));
		TestUtil.onEdt(() -> {
			f.w_datumod.setValue(Fun.Str2Date("01.02.2026", null));
			f.w_datumdo.setValue(Fun.Str2Date("28.02.2026", null));
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert("Štampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Dnevnik faktura"), pdf);
		assertTrue(pdf.contains("101"), pdf);
		assertTrue(!pdf.contains("102 "), pdf);
		// 2 x 10 + 4 = 24, VAT 6, total 30
		assertTrue(pdf.contains("24,00") || pdf.contains("24.00"), pdf);
		// Both decimal separators are accepted so the check does not depend on the separator the
		// report prints.
		assertTrue(pdf.contains("30,00") || pdf.contains("30.00"), pdf);
	}

	@Test
	public void rekapitulacijaPrimki() throws Exception {
		Connection con = TestUtil.db();
		String ins = "insert into tprimka (poduzece, godina, brodok, datdok, sifpart, redbr, sifart, kolicina, cijena) values (?, 2026, ?, ?, 2, ?, 5, ?, ?)";
		TestUtil.sql(con, ins, POD, 7, java.sql.Date.valueOf("2026-01-15"), 1, 3.0, 5.0);
		TestUtil.sql(con, ins, POD, 7, java.sql.Date.valueOf("2026-01-15"), 2, 1.0, 2.5);
		Fd03p01_1 f = TestUtil.pokreni(Fd03p01_1.class, () -> Fd03p01_1.main(TestUtil.args(POD, "Fd03p01_1")));
		TestUtil.onEdt(() -> {
			f.w_datumod.setValue(Fun.Str2Date("01.01.2026", null));
			f.w_datumdo.setValue(Fun.Str2Date("31.01.2026", null));
			f.w_sifpart.setValue(Integer.valueOf(2));
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert("Štampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Dobavljac FD"), pdf);
		assertTrue(pdf.contains("17,50") || pdf.contains("17.50"), pdf);
	}

	/** Obrada (Fd01p03): a special service is billed once, also for a user with two open-ended standard services. */
	@Test
	public void obradaPosebnaUslugaJednom() throws Exception {
		// Two open-ended standard services of article 10 from January and one special service of
		// article 11 dated in February.
		Connection con = TestUtil.db();
		String std = "insert into tstdevent (poduzece, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, pdv, datum_od) values (?, 1, ?, 10, 'Odvoz otpada', 'kom', 1, 10, 25, ?)";
		TestUtil.sql(con, std, POD, 1, java.sql.Date.valueOf("2026-01-01"));
		TestUtil.sql(con, std, POD, 2, java.sql.Date.valueOf("2026-01-01"));
		TestUtil.sql(con, "insert into tspeevent (poduzece, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, pdv, datum_od) values (?, 1, 1, 11, 'Glomazni otpad', 'kom', 1, 50, 25, ?)", POD, java.sql.Date.valueOf("2026-02-10"));
		// as Fd01p02 passes them: period March, DVO, special services of February, no interest run, date of the run
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "Ok03p01", "oper", "01/03/2026", "31/03/2026", "09/03/2026", "01/02/2026", "28/02/2026", "0", "15/03/2026" };
		// The run happens inside the constructor, since the counts are read right after it
		// returns.
		TestUtil.onEdt(() -> new Fd01p03(par, new JTextArea("Ozujak")));
		// One invoice row per standard service: two rows for article 10.
		assertEquals(2, ((Number) TestUtil.value(con, "select count(*) from tracun where poduzece = ? and sifart = 10", POD)).intValue());
		// Only one row for article 11 although the user has two standard services.
		assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from tracun where poduzece = ? and sifart = 11", POD)).intValue());
	}
}
