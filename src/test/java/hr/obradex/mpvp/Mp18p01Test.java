/*
 * Tests the goods-group screens: the list and Ispravak flow on group 6 for company 9111, and the
 * printed list for a separate company 7351. The print test records the time before pressing the
 * print button and takes the new PDF file. It checks that the title, the column head and both
 * group names appear in that order, then checks their spacing with TestUtil.razmak. Teardown
 * closes the windows and deletes the company's trobgrup and tprg rows; the print company's rows
 * are removed in its own finally block.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp18p01.Mp18p01;
import hr.obradex.mpvp.mp18p01.Mp18p01_2;
import hr.obradex.sk.SkPodaci;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Robne grupe (Mat_menu). */
public class Mp18p01Test {

	static final int POD = 9111;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from trobgrup where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp18p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr, sifgr, sifkalo, zalihe) values (?, 6, 'Pica', 0, 0, 0)", POD);
		Mp18p01 lista = TestUtil.pokreni(Mp18p01.class, () -> Mp18p01.main(TestUtil.args(POD, "Mp18p01")));
		// Group 6 is found by code in column 0; column 1 holds its name.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("6".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Pica", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj robnu grupu za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp18p01_2 dio = TestUtil.cekaj(Mp18p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Pica"));
	}

	/** [tampa (Mp18p01_5): the title, the column heads and each group on a line of its own. */
	@Test
	public void stampa() throws Exception {
		// A company of its own, so the printout holds only Pica and Voce.
		int pod = 7351;
		Connection con = TestUtil.db();
		try {
			TestUtil.sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr, sifgr, sifkalo, zalihe, rabat) values"
					+ " (?, 6, 'Pica', 0, 0, 1, 5), (?, 7, 'Voce', 0, 0, 0, 0)", pod, pod);
			Mp18p01 lista = TestUtil.pokreni(Mp18p01.class, () -> Mp18p01.main(TestUtil.args(pod, "Mp18p01")));
			// Taken before the press so novaDatoteka can tell the new PDF from older ones.
			long t = System.currentTimeMillis();
			SkPodaci.pritisni(lista, "[tampa");
			java.io.File pdf = TestUtil.novaDatoteka(t);
			TestUtil.redom(TestUtil.pdfTekst(pdf), "Robne grupe", "Naziv robne grupe", "Pica", "Voce");
			TestUtil.razmak(pdf, "Naziv robne grupe", "Pica", "Voce");
		} finally {
			TestUtil.sql(con, "delete from trobgrup where poduzece = ?", pod);
		}
	}
}
