/*
 * Checks the article list, entry and print against m_tartikli, with a goods group from m_trobgrup
 * whose name the list shows. One group and one article are seeded under POD. A second article is
 * added through Ma01p04_1, and the printout must name both articles and the group. The AfterEach
 * deletes both tables for POD.
 */
package hr.obradex.ma.ma01p04;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Artikli (Ma_menu): the list with the goods group, the entry of an article and the print. */
public class Ma01p04Test {

	static final int POD = 8604;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from m_tartikli where poduzece = ?", POD);
		TestUtil.sql(con, "delete from m_trobgrup where poduzece = ?", POD);
	}

	@Test
	public void unosStampa() throws Exception {
		Connection con = TestUtil.db();
		// Group 5 must exist before the article that refers to it, so the list can show its name.
		TestUtil.sql(con, "insert into m_trobgrup (poduzece, sifrogr, nazrogr) values (?, 5, 'Boje')", POD);
		TestUtil.sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm, robgrup) values (?, 100, 'Lak', 'l', 5)", POD);
		Ma01p04 lista = TestUtil.pokreni(Ma01p04.class, () -> Ma01p04.main(TestUtil.args(POD, "Ma01p04")));
		// Column 3 of the list holds the group name looked up from robgrup 5.
		assertEquals("Boje", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 3)));
		TestUtil.klik(lista, "Dodavanje");
		Ma01p04_1 unos = TestUtil.cekaj(Ma01p04_1.class);
		TestUtil.upisi(unos.w_sifart, "101");
		TestUtil.upisi(unos.w_nazart, "Razrjedjivac");
		TestUtil.upisi(unos.w_jm, "kom");
		TestUtil.upisi(unos.w_robgrup, "5");
		TestUtil.klik(unos, "OK");
		// trim drops any padding of the stored unit before the comparison.
		assertEquals("kom", TestUtil.value(con, "select trim(jm) from m_tartikli where poduzece = ? and sifart = 101", POD));
		TestUtil.klik(unos, "Izlaz");
		// The list refreshes after Izlaz; dok waits for two articles.
		TestUtil.dok(() -> TestUtil.onEdt(() -> lista.jt.getRowCount()) == 2);

		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// The printout must carry both article names and the group name.
		assertTrue(pdf.contains("Lak") && pdf.contains("Razrjedjivac") && pdf.contains("Boje"), pdf);
	}
}
