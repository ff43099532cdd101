/*
 * Runs the warehouse list through add, edit and print against m_tskladis for company POD, whose
 * rows are deleted after the test. One warehouse is inserted directly. A second is added through
 * Ma01p01_1 and renamed through Ma01p01_2, with the list table checked after each step. The print
 * is taken as the first file created after a timestamp and read as PDF text.
 */
package hr.obradex.ma.ma01p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Skladi{ta (Ma_menu): the list, the entry of a warehouse, its change and the print. */
public class Ma01p01Test {

	static final int POD = 8601;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from m_tskladis where poduzece = ?", POD);
	}

	@Test
	public void unosIspravakStampa() throws Exception {
		Connection con = TestUtil.db();
		// Code 1 inserted here makes the later attempt to add code 1 a duplicate.
		TestUtil.sql(con, "insert into m_tskladis (poduzece, sifskla, nazskla, tipskla) values (?, 1, 'Glavno', 1)", POD);
		Ma01p01 lista = TestUtil.pokreni(Ma01p01.class, () -> Ma01p01.main(TestUtil.args(POD, "Ma01p01")));
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));

		TestUtil.klik(lista, "Dodavanje");
		Ma01p01_1 unos = TestUtil.cekaj(Ma01p01_1.class);
		TestUtil.klik(unos, "OK");
		assertTrue(TestUtil.onEdt(() -> unos.poruka.getText()).startsWith("Unos"));
		TestUtil.upisi(unos.w_sifskla, "1");
		TestUtil.upisi(unos.w_nazskla, "Drugo");
		TestUtil.klik(unos, "OK");
		// Still one row, so the second code 1 was not saved.
		assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from m_tskladis where poduzece = ?", POD)).intValue(),
				"a taken code is refused");
		TestUtil.upisi(unos.w_sifskla, "2");
		TestUtil.upisi(unos.w_nazskla, "Drugo");
		TestUtil.klik(unos, "OK");
		assertEquals("Drugo", TestUtil.value(con, "select nazskla from m_tskladis where poduzece = ? and sifskla = 2", POD));
		TestUtil.klik(unos, "Izlaz");
		// The list refreshes after Izlaz, so dok waits until it shows both warehouses.
		TestUtil.dok(() -> TestUtil.onEdt(() -> lista.jt.getRowCount()) == 2);

		TestUtil.onEdt(() -> {
			// Row index 1 must be warehouse 2, the one just added, since the rename is checked on
			// sifskla 2.
			lista.jt.setRowSelectionInterval(1, 1);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Ma01p01_2 isp = TestUtil.cekaj(Ma01p01_2.class);
		assertEquals("Drugo", TestUtil.onEdt(() -> isp.w_nazskla.getText().trim()));
		TestUtil.upisi(isp.w_nazskla, "Pomo\u0107no");
		TestUtil.klik(isp, "OK");
		assertEquals("Pomo\u0107no", TestUtil.value(con, "select nazskla from m_tskladis where poduzece = ? and sifskla = 2", POD));

		// The timestamp is taken before the click, so novaDatoteka finds the file that this print
		// creates.
		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Glavno") && pdf.contains("Pomo\u0107no"), pdf);
	}
}
