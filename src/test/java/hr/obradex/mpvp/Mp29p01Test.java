/*
 * Tests the trade book window: its list and the edit flow, and the entry of a day's sales that
 * also writes an IRA row. The list test finds its own row by number and checks the date format. It
 * then checks the red prompt shown when nothing is selected and the edit window that opens on the
 * selected row. The entry test seeds a store tied to IRA book 3 and two document counters. It
 * fills the entry fields, presses Ok and reads both written rows back.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp29p01.Mp29p01;
import hr.obradex.mpvp.mp29p01.Mp29p01_1;
import hr.obradex.mpvp.mp29p01.Mp29p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Odr`avanje knjige popisa (Mp_menu). */
public class Mp29p01Test {

	/**
	 * Every row the tests insert or delete carries this company code, so the cleanup removes only
	 * this class's rows.
	 */
	static final int POD = 9116;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "trgok", "tprg", "tchk", "ttrgovin", "tkase", "tvrplac", "tpartner", "tporez", "tbroj", "tira" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp29p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, dobavljac, bropri, brdost, mpvribez, vpor, mpvrije, zobrac, zo, status, brupl, ira, kasaz) values (?, 2026, 1, 12, '2026-03-01', 1, 1, 'Gotovina', 0, 0, 100, 100, 2, 0, 0, 0, 5)", POD);
		Mp29p01 lista = TestUtil.pokreni(Mp29p01.class, () -> Mp29p01.main(TestUtil.args(POD, "Mp29p01")));
		// The row is found by its number, not by its position, since the list's order and any
		// other rows the company holds are not fixed. The value −1 means not listed.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("12".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		// The stored book date comes back in the day/month/year form with slashes.
		assertEquals("01/03/2026", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		// Without a selected row, the edit button only sets the red prompt and opens nothing.
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj stavku za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp29p01_2 dio = TestUtil.cekaj(Mp29p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "12"));
	}

	/** A day's sales of a store with an IRA book: the trade book row takes the number of its IRA entry. */
	@Test
	public void unosSIra() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Mp29p01', 1, 1)", POD);
		// Store 1 points to IRA book 3, and the assertion on tira looks for the entry under oj 3.
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, ira) values (?, 1, 1, 3)", POD);
		TestUtil.sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase) values (?, 1, 2, 'Kasa 2')", POD);
		TestUtil.sql(con, "insert into tvrplac (poduzece, sifplac, nazplac) values (?, 1, 'Gotovina')", POD);
		// The partner's code equals the company code POD, and the row carries a VAT number.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, pdvbroj) values (?, ?, 'Trgovina', '123')", POD, POD);
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (?, 1, 'PDV')", POD);
		// The counter for document 550 stands at 20 and the one for 600 stands at 7. The
		// assertions below expect the trade book row as redbr 20 and the IRA entry as 7.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 550, 1, 20), (?, 2026, 600, 1, 7)", POD, POD);
		Mp29p01_1 w = TestUtil.pokreni(Mp29p01_1.class, () -> Mp29p01_1.main(TestUtil.args(POD, "Mp29p01_1")));
		TestUtil.onEdt(() -> {
			w.w_sifkasa.setValue(2);
			w.w_sifplac.setValue(1);
			w.w_pdv_22.setValue(100.0);
			w.w_iznos.setValue(100.0);
			return null;
		});
		TestUtil.klik(w, "Ok");
		assertEquals(7, ((Number) TestUtil.value(con, "select redbri from tira where poduzece = ? and oj = 3", POD)).intValue());
		// The trade book row stores the IRA entry's number 7 in its ira column, which links the
		// two written rows.
		assertEquals(7, ((Number) TestUtil.value(con, "select ira from trgok where poduzece = ? and redbr = 20", POD)).intValue());
	}
}
