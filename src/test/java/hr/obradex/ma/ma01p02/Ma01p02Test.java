/*
 * Runs the work-unit list through entry, search and print against m_tradjed for company POD, whose
 * rows are deleted after the test. Unit 10 is inserted directly. Entry through Ma01p02_1 is
 * checked for a missing name, a saved unit 20 and a duplicate code 10. The search window Ma01p02_4
 * then narrows the list, and the print must follow that narrowed list.
 */
package hr.obradex.ma.ma01p02;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Radne jedinice (Ma_menu): the entry of a work unit, the search and the print. */
public class Ma01p02Test {

	static final int POD = 8602;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from m_tradjed where poduzece = ?", POD);
	}

	@Test
	public void unosTrazenjeStampa() throws Exception {
		Connection con = TestUtil.db();
		// Unit 10 inserted here is what the later entry of code 10 collides with.
		TestUtil.sql(con, "insert into m_tradjed (poduzece, sifradj, nazradj, lokacija) values (?, 10, 'Uprava', 'Zagreb')", POD);
		Ma01p02 lista = TestUtil.pokreni(Ma01p02.class, () -> Ma01p02.main(TestUtil.args(POD, "Ma01p02")));
		TestUtil.klik(lista, "Dodavanje");
		Ma01p02_1 unos = TestUtil.cekaj(Ma01p02_1.class);
		TestUtil.upisi(unos.w_sifradj, "20");
		TestUtil.klik(unos, "OK");
		// Code alone is refused until a name is given.
		assertEquals(Fun.Convert("Unos naziva je obavezan !"), TestUtil.oznaka(unos, Color.red));
		TestUtil.upisi(unos.w_nazradj, "Radionica");
		TestUtil.upisi(unos.w_lokacija, "Split");
		TestUtil.klik(unos, "OK");
		assertEquals("Split", TestUtil.value(con, "select lokacija from m_tradjed where poduzece = ? and sifradj = 20", POD));
		// The window stays open after a save, so the same fields are reused for the duplicate
		// attempt.
		TestUtil.upisi(unos.w_sifradj, "10");
		TestUtil.upisi(unos.w_nazradj, "Dupla");
		TestUtil.klik(unos, "OK");
		assertEquals(Fun.Convert("[ifra ve} postoji!"), TestUtil.oznaka(unos, Color.red));
		TestUtil.klik(unos, "Izlaz");
		// The list refreshes after Izlaz; dok waits for the two units.
		TestUtil.dok(() -> TestUtil.onEdt(() -> lista.jt.getRowCount()) == 2);

		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Ma01p02_4 trazi = TestUtil.cekaj(Ma01p02_4.class);
		// A partial lower-case text is expected to match the location Split, leaving only unit 20.
		TestUtil.upisi(trazi.w_opis, "spli");
		TestUtil.klik(trazi, "OK");
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		assertEquals("Radionica", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));

		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// The printout holds only the row left by the search; Uprava must be absent.
		assertTrue(pdf.contains("Radionica") && !pdf.contains("Uprava"), pdf);
	}
}
