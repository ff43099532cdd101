/*
 * Exercises the operator screens against the database: the list with its Ispravak flow, the
 * printed operator list, and the form for an operator's linked store and warehouse. Each test
 * inserts tauthor rows for its own company number and drives the windows through TestUtil, reading
 * red messages and table cells on the event thread. Teardown closes the windows and deletes the
 * company's tauthor and tprg rows. stampa works on a separate company 7350 and removes its own
 * rows in a finally block. vezaniOj removes its ttrgovin and tskladis rows at its end.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp02p01.Mp02p01_2;
import hr.obradex.mpvp.mp02p01.Mp02p01_4;
import hr.obradex.mpvp.mp02p02.Mp02p02;
import hr.obradex.sk.SkPodaci;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Operateri (Mat_menu). */
public class Mp02p01Test {

	/**
	 * Company number for lista and vezaniOj; teardown deletes only this company's rows.
	 */
	static final int POD = 9114;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tauthor where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp02p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, novi) values (?, 'pero', 'x', 'Pero Peric', 3, 1, 1, 0)", POD);
		Mp02p01 lista = TestUtil.pokreni(Mp02p01.class, () -> Mp02p01.main(TestUtil.args(POD, "Mp02p01")));
		// Finds the operator by the user-name column (1) rather than by position; -1 means the row
		// was not found.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("pero".equals(lista.jt.getValueAt(i, 1).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("pero", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		// With nothing selected, Ispravak only shows the red prompt; the second click, after
		// selecting the row, opens the edit form.
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj operatera za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp02p01_2 dio = TestUtil.cekaj(Mp02p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Pero Peric"));
	}

	/** [tampa (Mp02p01_4, Mp02p01_5): the three title lines, the column heads and each operator on a line of its own. */
	@Test
	public void stampa() throws Exception {
		// A company of its own, with a tpartner row for the heading, so the printout holds exactly
		// these two operators under the title built from 7350 and the partner name.
		int pod = 7350;
		Connection con = TestUtil.db();
		try {
			TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, zirorac) values (?, ?, 'Stampa d.o.o.', '1', '1')", pod, pod);
			TestUtil.sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, novi) values"
					+ " (?, 'ana', 'x', 'Ana Anic', 3, 1, 1, 0), (?, 'pero', 'x', 'Pero Peric', 3, 1, 1, 0)", pod, pod);
			Mp02p01 lista = TestUtil.pokreni(Mp02p01.class, () -> Mp02p01.main(TestUtil.args(pod, "Mp02p01")));
			TestUtil.klik(lista, Fun.Convert("[tampa"));
			String pdf = SkPodaci.ispis(TestUtil.cekaj(Mp02p01_4.class), "Ok");
			// redom checks that the strings appear in this order: the three title lines, the
			// column head, then Ana Anic before Pero Peric.
			TestUtil.redom(pdf, "Lista operatera za poduze\u0107e", "Poduze\u0107e 7350  - Stampa d.o.o.", "Kao prilog internom aktu",
					"Korisnik", "Ana Anic", "Pero Peric");
		} finally {
			TestUtil.sql(con, "delete from tauthor where poduzece = ?", pod);
			TestUtil.sql(con, "delete from tpartner where poduzece = ?", pod);
		}
	}

	/** Odr`avanje vezanih OJ-ova: an operator's store and warehouse must be the company's. */
	@Test
	public void vezaniOj() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, novi) values (?, 'ana', 'x', 'Ana', 3, 1, 1, 0)", POD);
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (?, 5, 1)", POD);
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 6, 'Skl')", POD);
		Mp02p02 w = TestUtil.pokreni(Mp02p02.class, () -> Mp02p02.main(TestUtil.args(POD, "Mp02p02")));
		TestUtil.onEdt(() -> {
			// Row 0 is ana's. Column 2 gets store 7, which this company lacks, while column 3 gets
			// 6, which matches the inserted warehouse.
			w._model.setValueAt("7", 0, 2);
			w._model.setValueAt("6", 0, 3);
			w._model.setValueAt("1", 0, 4);
			return null;
		});
		TestUtil.klik(w, Fun.Convert("Upi{i"));
		assertEquals(Fun.Convert("ana: Trgovina 7 ne postoji !"), TestUtil.oznaka(w, Color.red));
		TestUtil.onEdt(() -> {
			// Only the store is corrected, to the inserted 5. The second write then stores it and
			// sets novi from 0 to 1.
			w._model.setValueAt("5", 0, 2);
			return null;
		});
		TestUtil.klik(w, Fun.Convert("Upi{i"));
		assertEquals(5, ((Number) TestUtil.value(con, "select trgovina from tauthor where poduzece = ? and kor_ime = 'ana'", POD)).intValue());
		assertEquals(1, ((Number) TestUtil.value(con, "select novi from tauthor where poduzece = ? and kor_ime = 'ana'", POD)).intValue());
		// ttrgovin and tskladis are not in teardown, so the test removes these rows itself.
		TestUtil.sql(con, "delete from ttrgovin where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tskladis where poduzece = ?", POD);
	}
}
