/*
 * Exercises the authorisation screens against the database in two tests. programi adds program
 * ZZ8550A through Po10p01_1, finds it with a lowercase search and prints it. grupe seeds program
 * ZZ8550B, creates group GRUPA and attaches the program. It then sees the group's deletion refused
 * and assigns the group to operator oper. The helpers red and odaberi look up and select table
 * rows on the Swing event thread.
 */
package hr.obradex.pos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.pos.po10p01.Po10p01;
import hr.obradex.pos.po10p01.Po10p01_1;
import hr.obradex.pos.po10p01.Po10p01_4;
import hr.obradex.pos.po10p01.Po10p01_6;
import hr.obradex.pos.po11p01.Po11p01;
import hr.obradex.pos.po12p01.Po12p01_1;
import hr.obradex.pos.po13p01.Po13p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The new menu's authorisation (Mat_menu "Programi_novi", "Operateri_novi"): programs (Po10p01
 * with Po10p01_1, _6, _4/_5), groups of programs (Po11p01), the programs of a group (Po12p01_1)
 * and the groups of an operator (Po13p01_1); programs and groups stand under company 9999.
 */
public class PosTest {

	/**
	 * POD is the company the screens are started for and the operator's rows use; GRUPA is the
	 * group's nivo. Both are 8550 but fill different columns.
	 */
	static final int POD = 8550, GRUPA = 8550;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// The LIKE pattern limits the deletion to the programs these tests create.
		TestUtil.sql(con, "delete from k_tprg where poduzece = 9999 and prg like 'ZZ8550%'");
		TestUtil.sql(con, "delete from tprg_grupa where poduzece = 9999 and nivo = ?", GRUPA);
		TestUtil.sql(con, "delete from tprg_stavka where poduzece = 9999 and nivo = ?", GRUPA);
		TestUtil.sql(con, "delete from tauthor_stavka where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tlog where poduzece = ?", POD);
	}

	/**
	 * Returns the first row whose cell in column stupac, as trimmed text, equals vrijednost, or
	 * -1. A -1 passed on to odaberi makes setRowSelectionInterval throw, so the test fails at that
	 * step.
	 */
	static int red(JTable jt, int stupac, String vrijednost) throws Exception {
		return TestUtil.onEdt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (vrijednost.equals(String.valueOf(jt.getValueAt(i, stupac)).trim())) return i;
			return -1;
		});
	}

	/**
	 * Selection runs through onEdt, like every Swing access in these tests.
	 */
	static void odaberi(JTable jt, int r) throws Exception {
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(r, r);
			return null;
		});
	}

	@Test
	public void programi() throws Exception {
		Connection con = TestUtil.db();
		Po10p01 lista = TestUtil.pokreni(Po10p01.class, () -> Po10p01.main(TestUtil.args(POD, "Po10p01")));
		TestUtil.klik(lista, "Dodavanje");
		Po10p01_1 f = TestUtil.cekaj(Po10p01_1.class);
		// The add form fills in company 9999 itself, not the POD passed at launch.
		assertEquals("9999", TestUtil.onEdt(() -> f.w_poduzece.getText()));
		TestUtil.onEdt(() -> {
			f.w_prg.setValue("ZZ8550A");
			f.w_opis_programa.setValue("Test program 8550");
			return null;
		});
		TestUtil.klik(f, "OK");
		// Without nivo the save is refused; the message is the text marked in red on the form.
		assertEquals(Fun.Convert("Unos nivoa operatera obavezan"), TestUtil.oznaka(f, Color.red));
		TestUtil.onEdt(() -> {
			f.w_nivo.setValue(Integer.valueOf(1));
			return null;
		});
		TestUtil.klik(f, "OK");
		// The second OK, with nivo set, stores the row under company 9999.
		assertEquals("Test program 8550", TestUtil.value(con, "select opis_programa from k_tprg where poduzece = 9999 and prg = 'ZZ8550A'"));

		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Po10p01_6 t = TestUtil.cekaj(Po10p01_6.class);
		TestUtil.onEdt(() -> {
			// A lowercase condition that must still find "Test program 8550".
			t.w_uvjet.setValue("test program 8550");
			return null;
		});
		TestUtil.klik(t, "Ok");
		JTable jt = TestUtil.onEdt(() -> TestUtil.nadji(lista, JTable.class).get(0));
		assertEquals(1, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		// Column 1 holds the program code, trimmed before the comparison.
		assertEquals("ZZ8550A", TestUtil.onEdt(() -> jt.getValueAt(0, 1).toString().trim()));

		TestUtil.klik(lista, Fun.Convert("[tampa"));
		Po10p01_4 s = TestUtil.cekaj(Po10p01_4.class);
		TestUtil.onEdt(() -> {
			// The print form is pointed at company 9999, where the new program is stored.
			s.w_poduzece.setValue(Integer.valueOf(9999));
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(s, "Ok");
		assertTrue(TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme)).contains("ZZ8550A"));
	}

	@Test
	public void grupe() throws Exception {
		Connection con = TestUtil.db();
		// Inserted directly, so Po12p01_1 has a program to attach without going through Po10p01.
		TestUtil.sql(con, "insert into k_tprg (poduzece, prg, opis_programa, nivo) values (9999, 'ZZ8550B', 'Program grupe', 1)");
		Po11p01 g = TestUtil.pokreni(Po11p01.class, () -> Po11p01.main(TestUtil.args(POD, "Po11p01")));
		TestUtil.onEdt(() -> {
			g.w_nivo.setValue(Integer.valueOf(GRUPA));
			return null;
		});
		TestUtil.klik(g, Fun.Convert("Upi{i"));
		// The first press, before w_nazgr is filled, gives the mandatory-name message; only the
		// second press stores the group.
		assertEquals(Fun.Convert("Unos naziva grupe je obavezan"), TestUtil.onEdt(() -> g.poruka.getText()));
		TestUtil.upisi(g.w_nazgr, "Grupa 8550");
		TestUtil.klik(g, Fun.Convert("Upi{i"));
		assertEquals("Grupa 8550", TestUtil.value(con, "select nazgr from tprg_grupa where poduzece = 9999 and nivo = ?", GRUPA));

		Po12p01_1 pg = TestUtil.pokreni(Po12p01_1.class, () -> Po12p01_1.main(TestUtil.args(POD, "Po12p01_1")));
		TestUtil.onEdt(() -> {
			pg.w_nivo.setValue(Integer.valueOf(GRUPA));
			return null;
		});
		// Picks ZZ8550B from the list of all programs by column 0 and adds it to group GRUPA.
		odaberi(pg.jt_svi, red(pg.jt_svi, 0, "ZZ8550B"));
		TestUtil.klik(pg, "Dodaj >");
		// Exactly one tprg_stavka row must link the program to the group, and jt_grupa must list
		// it.
		assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from tprg_stavka where poduzece = 9999 and nivo = ? and prg = 'ZZ8550B'", GRUPA)).intValue());
		assertTrue(red(pg.jt_grupa, 0, "ZZ8550B") >= 0);
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(pg, Fun.Convert("[tampa"));
		assertTrue(TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme)).contains("ZZ8550B"));

		// a group with programs is not deleted
		TestUtil.onEdt(() -> {
			// pomrefresh reloads g's list, so the group saved above is present before red looks it
			// up.
			g.pomrefresh();
			return null;
		});
		odaberi(g.jt, red(g.jt, 0, String.valueOf(GRUPA)));
		TestUtil.klik(g, Fun.Convert("Bri{i"));
		// The deletion is refused because a program was attached to the group above.
		assertTrue(TestUtil.onEdt(() -> g.poruka.getText()).startsWith("Grupa ima programe"));

		Po13p01_1 op = TestUtil.pokreni(Po13p01_1.class, () -> Po13p01_1.main(TestUtil.args(POD, "Po13p01_1")));
		odaberi(op.jt_svi, red(op.jt_svi, 0, String.valueOf(GRUPA)));
		TestUtil.klik(op, "Dodaj >");
		// The add is refused with this message while no operator is chosen.
		assertEquals(Fun.Convert("Odaberi operatera"), TestUtil.onEdt(() -> op.poruka.getText()));
		TestUtil.onEdt(() -> {
			op.w_kor_ime.setValue("oper");
			return null;
		});
		// The row is selected again before the retry instead of relying on the earlier selection.
		odaberi(op.jt_svi, red(op.jt_svi, 0, String.valueOf(GRUPA)));
		TestUtil.klik(op, "Dodaj >");
		// The tauthor_stavka row is stored under POD, not 9999, and its nivo equals GRUPA.
		assertEquals(GRUPA, ((Number) TestUtil.value(con, "select nivo from tauthor_stavka where poduzece = ? and trim(kor_ime) = 'oper'", POD)).intValue());
		assertTrue(red(op.jt_operater, 0, String.valueOf(GRUPA)) >= 0);
	}
}
