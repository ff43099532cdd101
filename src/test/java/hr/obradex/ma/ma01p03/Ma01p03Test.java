/*
 * Checks the goods-group list for search, deletion and entry against m_trobgrup. The first test
 * seeds three groups under POD, narrows the list through Ma01p03_4 and deletes the found group
 * through Ma01p03_3. The second test uses its own company number with its own try/finally cleanup
 * and adds a group through Ma01p03_1.
 */
package hr.obradex.ma.ma01p03;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Robne grupe (Ma_menu): the search by code or name, and the deletion of a group. */
public class Ma01p03Test {

	static final int POD = 8603;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from m_trobgrup where poduzece = ?", POD);
	}

	@Test
	public void trazenjeBrisanje() throws Exception {
		Connection con = TestUtil.db();
		// Codes 1, 2 and 31: only 31 contains the digit 3, which the search below relies on.
		TestUtil.sql(con, "insert into m_trobgrup (poduzece, sifrogr, nazrogr) values (?, 1, 'Boje'), (?, 2, 'Alati'), (?, 31, 'Vijci')",
				POD, POD, POD);
		Ma01p03 lista = TestUtil.pokreni(Ma01p03.class, () -> Ma01p03.main(TestUtil.args(POD, "Ma01p03")));
		assertEquals(3, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Ma01p03_4 trazi = TestUtil.cekaj(Ma01p03_4.class);
		// Searching 3 must keep code 31 alone, not only an exact numeric match.
		TestUtil.upisi(trazi.w_opis, "3");
		TestUtil.klik(trazi, "OK");
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()), "the code is searched as text");
		assertEquals("Vijci", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));

		TestUtil.onEdt(() -> {
			// After the search row 0 is Vijci, so the delete targets code 31.
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Brisanje");
		// Brisanje opens a confirmation window, and its OK performs the delete.
		Ma01p03_3 brisi = TestUtil.cekaj(Ma01p03_3.class);
		TestUtil.klik(brisi, "OK");
		// select 1 returns null when no row matches, so null means group 31 is gone.
		assertNull(TestUtil.value(con, "select 1 from m_trobgrup where poduzece = ? and sifrogr = 31", POD));
		// The other two groups remain.
		assertEquals(2, ((Number) TestUtil.value(con, "select count(*) from m_trobgrup where poduzece = ?", POD)).intValue());
	}

	/** A goods group added (an empty name refused first). */
	@Test
	public void dodavanje() throws Exception {
		// A separate company number, cleaned in the finally block because the AfterEach only
		// deletes POD rows; the finally also deletes this company's tprg rows.
		int pod = 7210;
		Connection con = TestUtil.db();
		try {
			Ma01p03 lista = TestUtil.pokreni(Ma01p03.class, () -> Ma01p03.main(TestUtil.args(pod, "Ma01p03")));
			TestUtil.klik(lista, "Dodavanje");
			Ma01p03_1 unos = TestUtil.cekaj(Ma01p03_1.class);
			TestUtil.upisi(unos.w_sifrogr, "5");
			TestUtil.klik(unos, "OK");
			assertEquals(Fun.Convert("Unos naziva robne grupe je obavezan !"), TestUtil.oznaka(unos, java.awt.Color.red));
			TestUtil.upisi(unos.w_nazrogr, "Boje");
			TestUtil.klik(unos, "OK");
			// trim removes any trailing padding of the stored name before the comparison.
			assertEquals("Boje", TestUtil.value(con, "select trim(nazrogr) from m_trobgrup where poduzece = ? and sifrogr = 5", pod));
			TestUtil.klik(unos, "Izlaz");
			// The list refreshes after Izlaz; dok waits for the single new group.
			TestUtil.dok(() -> TestUtil.onEdt(() -> lista.jt.getRowCount()) == 1);
		} finally {
			TestUtil.zatvori();
			TestUtil.sql(con, "delete from m_trobgrup where poduzece = ?", pod);
			TestUtil.sql(con, "delete from tprg where poduzece = ?", pod);
		}
	}
}
