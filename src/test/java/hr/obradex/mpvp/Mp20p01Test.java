package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp20p01.Mp20p01_1;
import hr.obradex.mpvp.mp20p01.Mp20p01_2;
import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.mpvp.mp20p01.Mp20p01_12;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Unos CHK-ova (Mat_menu). */
public class Mp20p01Test {

	static final int POD = 9115;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tchk where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tchk where poduzece = 7450");
		TestUtil.sql(con, "delete from tlog where poduzece = ?", POD);
	}

	/**
	 * A switch added through Dodavanje (its program through the form's 20-character mask) is the
	 * one the programs read by the bare name (Fun.GetChk, Inventura's program = 'Mp30p01'); OK again
	 * on the same key changes it.
	 */
	@Test
	public void dodaniSeCita() throws Exception {
		Connection con = TestUtil.db();
		Mp20p01 lista = TestUtil.pokreni(Mp20p01.class, () -> Mp20p01.main(TestUtil.args(7450, "Mp20p01")));
		TestUtil.klik(lista, "Dodavanje");
		Mp20p01_1 f = TestUtil.cekaj(Mp20p01_1.class);
		TestUtil.upisi(f.w_program, String.format("%-20s", "Mp30p01")); // as the mask holds it
		TestUtil.onEdt(() -> {
			f.w_redni.setValue(new Integer(4));
			f.w_opis.setText("Automatski redni broj");
			f.w_status.setValue(new Integer(1));
			return null;
		});
		TestUtil.klik(f, "OK");
		assertEquals(1, Fun.GetChk(con, "7450", "Mp30p01", 4));
		assertEquals(1L, TestUtil.value(con, "select count(*) from tchk where poduzece = 7450 and program = 'Mp30p01'"));
		TestUtil.onEdt(() -> {
			f.w_redni.setValue(new Integer(4));
			f.w_status.setValue(new Integer(0));
			return null;
		});
		TestUtil.klik(f, "OK");
		assertEquals(0, Fun.GetChk(con, "7450", "Mp30p01", 4));
		assertEquals(1L, TestUtil.value(con, "select count(*) from tchk where poduzece = 7450 and program = 'Mp30p01'"));
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp20p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, opis, status, kontrola, tip) values (?, 'Mp99p99', 3, 'Neka opcija', 1, 0, '')", POD);
		Mp20p01 lista = TestUtil.pokreni(Mp20p01.class, () -> Mp20p01.main(TestUtil.args(POD, "Mp20p01")));
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("Mp99p99".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("3", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj chk za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp20p01_2 dio = TestUtil.cekaj(Mp20p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Neka opcija"));
	}

	/** Konfiguracija programa (da/ne): the programs with their switches; Ispravak opens the program (Mp20p01_12). */
	@Test
	public void konfiguracijaPrograma() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tprg (poduzece, prg, opis_programa, nivo) values (?, 'Mp99p98', 'Probni program', 3)", POD);
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, opis, status, kontrola) values (?, 'Mp99p98', 1, 'a', 0, 0), (?, 'Mp99p98', 2, 'b', 0, 0)", POD, POD);
		Mp20p01_10 w = TestUtil.pokreni(Mp20p01_10.class, () -> Mp20p01_10.main(TestUtil.args(POD, "Mp20p01_10")));
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < w.jt.getRowCount(); i++)
				if ("Mp99p98".equals(w.jt.getValueAt(i, 0))) return i;
			return -1;
		});
		assertEquals("Probni program", TestUtil.onEdt(() -> w.jt.getValueAt(red, 1)));
		assertEquals("2", TestUtil.onEdt(() -> w.jt.getValueAt(red, 3)));
		TestUtil.onEdt(() -> {
			w.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(w, "Ispravak");
		assertTrue(TestUtil.sadrzi(TestUtil.cekaj(Mp20p01_12.class), "Probni program"));
	}

	/** Ispravak with a description longer than the column (200): the update fails, and no success is shown. */
	@Test
	public void ispravakNeuspjesan() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, opis, status, kontrola, tip) values (?, 'Mp99p96', 1, 'Opcija', 0, 0, '')", POD);
		String[] a = TestUtil.args(POD, "Mp99p96");
		a[8] = "1";
		Mp20p01_2 f = TestUtil.pokreni(Mp20p01_2.class, () -> Mp20p01_2.main(a));
		TestUtil.upisi(f.w_opis, "x".repeat(210));
		TestUtil.klik(f, "OK");
		assertEquals(null, TestUtil.oznaka(f, Color.green.darker()));
		assertEquals(Fun.Convert("Gre{ka kod mijenjanja podataka !"), TestUtil.oznaka(f, Color.red));
		assertEquals("Opcija", TestUtil.value(con, "select opis from tchk where poduzece = ? and program = 'Mp99p96'", POD));
	}

	/** Ispravak programa whose row is gone opens the form with the message, not an empty window. */
	@Test
	public void ispravakNestalogPrograma() throws Exception {
		TestUtil.db();
		Mp20p01_12 f = TestUtil.pokreni(Mp20p01_12.class, () -> Mp20p01_12.main(TestUtil.args(POD, "Mp99p95"), null));
		assertEquals(Fun.Convert("Podaci misteriozno nestali Mp99p95 program ve} postoji"), TestUtil.oznaka(f, Color.red));
	}

	/** Ispravak programa with a description longer than the column (200): the form stays open with the error. */
	@Test
	public void ispravakProgramaNeuspjesan() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tprg (poduzece, prg, opis_programa, nivo) values (?, 'Mp99p94', 'Probni', 3)", POD);
		Mp20p01_12 f = TestUtil.pokreni(Mp20p01_12.class, () -> Mp20p01_12.main(TestUtil.args(POD, "Mp99p94"), null));
		TestUtil.upisi(f.w_opis_programa, "x".repeat(210));
		TestUtil.klik(f, "OK");
		assertTrue(TestUtil.onEdt(() -> f.isShowing()));
		assertEquals(Fun.Convert("Gre{ka kod mijenjanja podataka !"), TestUtil.oznaka(f, Color.red));
		assertEquals("Probni", TestUtil.value(con, "select opis_programa from tprg where poduzece = ? and prg = 'Mp99p94'", POD));
	}

	/** Changing a switch of control level 1 asks for the password; confirmed without it, the row stays. */
	@Test
	public void zasticeniTraziPotvrdu() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, opis, status, kontrola, tip) values (?, 'Mp99p97', 2, 'Zasticena opcija', 0, 1, '')", POD);
		String[] args = TestUtil.args(POD, "Mp99p97");
		args[8] = "2";
		Mp20p01_1 f = TestUtil.pokreni(Mp20p01_1.class, () -> Mp20p01_1.main(args));
		TestUtil.onEdt(() -> {
			f.w_status.setValue(new Integer(1));
			return null;
		});
		TestUtil.klik(f, "OK");
		TestUtil.poruka("OK"); // the confirmation, answered without the password
		TestUtil.onEdt(() -> null);
		assertEquals(0, Fun.GetChk(con, String.valueOf(POD), "Mp99p97", 2));
	}
}
