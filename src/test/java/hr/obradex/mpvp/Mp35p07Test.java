/*
 * Checks the list of receipts kept in tpluret_nofis: rows with status 0 are shown, and the list
 * print counts them. The print per till also marks those rows in the table with status 2. Three
 * receipts are written before each test and removed after it.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp35p07.Mp35p07;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Nefiskalizirani racuni LOG (StatMP_menu): the list of tpluret_nofis, its print and its sums per till. */
public class Mp35p07Test {

	static final int POD = 9209;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// Bound values in order: company, till, receipt, status. satrac 101500 is expected as
		// 10:15 in the table and as 10:15:00 on the print.
		String ins = "insert into tpluret_nofis (poduzece, siftrg, godina, datz, z, oper, sifkasa, brrac, sysdat, status, satrac)"
				+ " values (?, 1, 2026, '2026-03-02', 3, 'oper', ?, ?, '2026-03-02', ?, 101500)";
		TestUtil.sql(con, ins, POD, 1, 7, 0);
		TestUtil.sql(con, ins, POD, 2, 4, 0);
		// fiscalised later (status 1): not in the list
		TestUtil.sql(con, ins, POD, 1, 5, 1);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void nefiskalizirani() throws Exception {
		Mp35p07 lista = VpPodaci.otvori(() -> {
			Mp35p07.main(TestUtil.args(POD, "Mp35p07"));
			return null;
		}, Mp35p07.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// Row 0 is receipt 7 of till 1 and row 1 is receipt 4 of till 2. The third row's receipt
		// column is blank because receipt 5, with status 1, is not listed.
		assertEquals("7", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 4)).trim()));
		assertEquals("10:15", TestUtil.onEdt(() -> jt.getValueAt(0, 6)));
		assertEquals("4", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(1, 4)).trim()));
		assertEquals("", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(2, 4)).trim()));

		long t0 = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// The print counts 2 receipts, the two with status 0.
		assertTrue(t.contains("1 Trgovina Centar 1 3 02.03.2026. 10:15:00 7 oper") && t.contains(Fun.Convert("U K U P N O 2 ra~una")), t);
		t0 = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("Po kasama"));
		t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// The per-till print is numbered 2, and the count of status-2 rows must then be 2, the two
		// listed receipts.
		assertTrue(t.contains("KONTROLNA LISTA Br. 2") && t.contains("1 Trgovina Centar 2 1"), t);
		// the listed receipts get the list's number
		assertEquals(2L, TestUtil.value(TestUtil.db(), "select count(*) from tpluret_nofis where poduzece = ? and status = 2", POD));
	}
}
