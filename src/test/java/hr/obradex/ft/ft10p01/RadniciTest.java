/*
 * Drives the ft code-list windows: the workers list and its entry dialog, the worker-services list
 * with inline adding, and the machines list with its search and print dialogs. Each test opens a
 * window through its main, fills fields on the event thread, clicks buttons by label and then
 * checks either the database or the table shown. All rows live under company POD and are removed
 * after each test together with the log rows.
 */
package hr.obradex.ft.ft10p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ft.ft01p01.Ft01p01;
import hr.obradex.ft.ft01p01.Ft01p01_4;
import hr.obradex.ft.ft01p01.Ft01p01_6;
import hr.obradex.ft.ft09p01.Ft09p01;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The ft code lists of FT_menu: Radnici (Ft10p01 with Ft10p01_1), Radnici-usluge za terminski plan
 * (Ft09p01 with Ft09p01_3) and Sprave-usluge (Ft01p01 and its search Ft01p01_6).
 */
public class RadniciTest {

	/**
	 * Company code scoping every row these tests insert and delete.
	 */
	static final int POD = 8512;

	/**
	 * Closes the open windows before deleting, then clears the three tables and tlog for this
	 * company only.
	 */
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		for (String t : new String[] { "f_radnici", "f_terminx", "f_tsprave", "tlog" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void radnici() throws Exception {
		Connection con = TestUtil.db();
		Ft10p01 l = TestUtil.pokreni(Ft10p01.class, () -> Ft10p01.main(TestUtil.args(POD, "Ft10p01")));
		TestUtil.klik(l, "Dodavanje");
		Ft10p01_1 d = TestUtil.cekaj(Ft10p01_1.class);
		// OK with no code entered must be refused with the message in poruka, before any row is
		// written.
		TestUtil.klik(d, "OK");
		assertEquals(Fun.Convert("Unos šifre je obavezan ! "), TestUtil.onEdt(() -> d.poruka.getText()));
		TestUtil.onEdt(() -> {
			d.w_sifnap.setValue(Integer.valueOf(7));
			d.w_opis.setValue("Maja trenerica");
			return null;
		});
		TestUtil.klik(d, "OK");
		// Trimmed in SQL and again in Java so column padding cannot affect the comparison.
		assertEquals("Maja trenerica", TestUtil.value(con, "select trim(naziv) from f_radnici where poduzece = ? and sifra = 7", POD).toString().trim());
		// The list is refreshed inside the check before its rows are counted, so the new worker
		// appears without reopening the window.
		TestUtil.dok(() -> TestUtil.onEdt(() -> {
			l.pomrefresh();
			return l.jt.getRowCount() == 1;
		}));
	}

	@Test
	public void radniciUslugeISprave() throws Exception {
		Connection con = TestUtil.db();
		Ft09p01 l = TestUtil.pokreni(Ft09p01.class, () -> Ft09p01.main(TestUtil.args(POD, "Ft09p01")));
		TestUtil.onEdt(() -> {
			l.w_sifra.setValue(Integer.valueOf(4));
			return null;
		});
		TestUtil.klik(l, "Dodavanje");
		// Only the code is filled, so the first add is refused with a message and writes no row.
		assertEquals(Fun.Convert("Upi{ite {ifru i naziv"), TestUtil.onEdt(() -> l.poruka.getText()));
		TestUtil.upisi(l.w_naziv, "Masaza");
		TestUtil.klik(l, "Dodavanje");
		// After the name is typed the same button adds exactly one row for code 4, and the table
		// shows it.
		assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from f_terminx where poduzece = ? and sifra = 4", POD)).intValue());
		assertEquals(1, (int) TestUtil.onEdt(() -> l.jt.getRowCount()));

		TestUtil.sql(con, "insert into f_tsprave (poduzece, sifsp, naziv, cijena, status) values (?, 1, 'Bazen', 10, 0)", POD);
		TestUtil.sql(con, "insert into f_tsprave (poduzece, sifsp, naziv, cijena, status) values (?, 2, 'Teretana', 8, 0)", POD);
		Ft01p01 s = TestUtil.pokreni(Ft01p01.class, () -> Ft01p01.main(TestUtil.args(POD, "Ft01p01")));
		assertEquals(2, (int) TestUtil.onEdt(() -> s.jt.getRowCount()));
		// The condition is lower case while the name starts with a capital, so the expected single
		// Teretana row also requires a match that ignores case.
		TestUtil.klik(s, Fun.Convert("Tra`i"));
		Ft01p01_6 t = TestUtil.cekaj(Ft01p01_6.class);
		TestUtil.onEdt(() -> {
			t.w_uvjet.setValue("teret");
			return null;
		});
		TestUtil.klik(t, "Ok");
		assertEquals(1, (int) TestUtil.onEdt(() -> s.jt.getRowCount()));
		assertEquals("Teretana", TestUtil.onEdt(() -> s.jt.getValueAt(0, 1)));
	}

	@Test
	public void spraveStampa() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into f_tsprave (poduzece, sifsp, naziv, cijena, status) values (?, 1, 'Bazen', 10, 0)", POD);
		Ft01p01 s = TestUtil.pokreni(Ft01p01.class, () -> Ft01p01.main(TestUtil.args(POD, "Ft01p01")));
		TestUtil.klik(s, Fun.Convert("[tampa"));
		Ft01p01_4 p = TestUtil.cekaj(Ft01p01_4.class);
		// Taken after the print dialog is open and before its OK, since the file is written on OK.
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(p, "OK");
		assertTrue(TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme)).contains("Bazen"));
	}
}
