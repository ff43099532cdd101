/*
 * Covers memberships, the card archive and user preferences of company 8513. Setup adds partner 1,
 * device 1 at price 10 and one membership of partner 1 on that device. Each screen is then opened
 * through its main, and its table, its PDF print or the rows it saved are checked.
 */
package hr.obradex.ft.ft02p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ft.ft04p01.Ft04p01;
import hr.obradex.ft.ft08p01.Ft08p01;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * ^lanarine (Ft02p01: its delete Ft02p01_3 and print Ft02p01_5), Arhiva kartica (Ft04p01 with
 * Ft04p01_5) and Preference korisnika (Ft08p01).
 */
public class ClanarineTest {

	static final int POD = 8513;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Marko Maric')", POD);
		TestUtil.sql(con, "insert into f_tsprave (poduzece, sifsp, naziv, cijena, status) values (?, 1, 'Bazen', 10, 0)", POD);
		// The membership starts with status 0; ispravakStatusaDvaput changes it to 1 and then to
		// 2.
		TestUtil.sql(con, "insert into f_tclan (poduzece, sifpart, sifsp, datumod, datumdo, opis, status) values (?, 1, 1, '2026-01-01', '2026-12-31', 'godisnja', 0)", POD);
	}

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		for (String t : new String[] { "tpartner", "f_tsprave", "f_tclan", "f_tkart_arh", "f_tkpref", "tlog" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void clanarine() throws Exception {
		Connection con = TestUtil.db();
		Ft02p01 l = TestUtil.pokreni(Ft02p01.class, () -> Ft02p01.main(TestUtil.args(POD, "Ft02p01")));
		assertEquals("Marko Maric", TestUtil.onEdt(() -> l.jt.getValueAt(0, 1)));
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(l, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Marko Maric") || pdf.contains("godisnja"), pdf);
		// With no row selected, Brisanje only shows the message read next and opens no window.
		TestUtil.klik(l, "Brisanje");
		assertEquals(Fun.Convert("Selektiraj ~lanarinu za brisanje"), TestUtil.onEdt(() -> l.poruka.getText()));
		TestUtil.onEdt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(l, "Brisanje");
		Ft02p01_3 b = TestUtil.cekaj(Ft02p01_3.class);
		TestUtil.klik(b, "OK");
		// The count goes to TestUtil.dok as a condition instead of being asserted once after the
		// confirmation.
		TestUtil.dok(() -> ((Number) TestUtil.value(con, "select count(*) from f_tclan where poduzece = ?", POD)).intValue() == 0);
	}

	/** A second save in the same Ispravak window, after the status was changed, reaches the row. */
	@Test
	public void ispravakStatusaDvaput() throws Exception {
		Connection con = TestUtil.db();
		Ft02p01 l = TestUtil.pokreni(Ft02p01.class, () -> Ft02p01.main(TestUtil.args(POD, "Ft02p01")));
		TestUtil.onEdt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(l, "Ispravak");
		Ft02p01_2 f = TestUtil.cekaj(Ft02p01_2.class);
		// Both saves go through the same Ft02p01_2 window; the loop variable is effectively final
		// per iteration, so the lambda can capture it.
		for (int status : new int[] { 1, 2 }) {
			TestUtil.onEdt(() -> {
				f.w_status.setValue(Integer.valueOf(status));
				return null;
			});
			TestUtil.klik(f, "OK");
		}
		// A final 2 shows the second save reached the same row, keyed by partner 1 and device 1;
		// had it missed, the status would still be 1.
		assertEquals(2, ((Number) TestUtil.value(con, "select status from f_tclan where poduzece = ? and sifpart = 1 and sifsp = 1", POD)).intValue());
	}

	@Test
	public void arhivaIPreference() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into f_tkart_arh (poduzece, sifpart, datum, redbr, oper, opis, status, sifsp, iznos, datum_arhive) values (?, 1, '2025-06-01', 1, 'oper', 'stari posjet', 0, 1, 10, '2026-01-02')", POD);
		TestUtil.sql(con, "insert into f_tkpref (poduzece, sifpart, datum, redbr, oper, opis, status, sifsp, iznos) values (?, 1, '2026-01-05', 1, 'oper', 'voli jutarnje termine', 0, 1, 0)", POD);
		Ft04p01 a = TestUtil.pokreni(Ft04p01.class, () -> Ft04p01.main(TestUtil.args(POD, "Ft04p01")));
		// Column 7 of the archive list holds the row's opis.
		assertEquals("stari posjet", TestUtil.onEdt(() -> a.jt.getValueAt(0, 7)));
		TestUtil.onEdt(() -> {
			a.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(a, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("stari posjet") || pdf.contains("Bazen"), pdf);
		Ft08p01 p = TestUtil.pokreni(Ft08p01.class, () -> Ft08p01.main(TestUtil.args(POD, "Ft08p01")));
		// Column 6 of the preference list holds the row's opis.
		assertEquals("voli jutarnje termine", TestUtil.onEdt(() -> p.jt.getValueAt(0, 6)));
	}
}
