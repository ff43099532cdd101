/*
 * Drives the GL posting-scheme list Mp71p01 and its windows through Swing. Every UI step runs
 * inside TestUtil.onEdt, and TestUtil.cekaj waits for the window that a step opens. The first test
 * creates a scheme from the list. It checks that an account is required, that rows get the running
 * numbers 1 and 2 and carry the scheme's name, that the list shows the new scheme and that a
 * repeated code is refused. The copy tests seed rows with sheme, open the rows window directly
 * with stavke and count rows with redaka.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp71p01.Mp71p01;
import hr.obradex.mpvp.mp71p01.Mp71p01_1;
import hr.obradex.mpvp.mp71p01.Mp71p01_4;
import hr.obradex.mpvp.mp71p01.Mp71p01_7;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sheme knji`enja MP u GK (primke): a new scheme gets its code and name in the list, its rows are
 * written in Mp71p01_1 (an account is required), and the list shows it.
 */
public class Mp71p01Test {

	static final int POD = 9305;

	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		// Runs before and after each test, so no window or scheme row of this company carries over
		// between tests.
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tshema_mp_gk where poduzece = ?", POD);
	}

	@Test
	public void novaShemaSaStavkama() throws Exception {
		TestUtil.onEdt(() -> {
			Mp71p01.main(TestUtil.args(POD, "Mp71p01"));
			return null;
		});
		Mp71p01 lista = TestUtil.cekaj(Mp71p01.class);
		TestUtil.onEdt(() -> {
			// Code 4 and the name typed in the list are what the new rows are expected to be
			// stored under.
			lista.w_sifras.setValue(new Integer(4));
			lista.w_nazivs.setText("Primke robe");
			TestUtil.gumb(lista, "Dodavanje").doClick();
			return null;
		});
		Mp71p01_1 f = TestUtil.cekaj(Mp71p01_1.class);
		TestUtil.onEdt(() -> {
			// An empty account is expected to be refused with a red message starting "Unos konta"
			// and no row written.
			f.w_konto.setText("");
			TestUtil.gumb(f, hr.obradex.util.Fun.Convert("Upis stavke")).doClick();
			return null;
		});
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Unos konta"));
		TestUtil.onEdt(() -> {
			// A debit row and a credit row are entered; ordered by redbr, they must come back as 1
			// (6600) and 2 (2200).
			f.w_konto.setText("6600");
			f.w_oznaka.setText("D");
			f.w_formula.setText("NABAVNA");
			TestUtil.gumb(f, hr.obradex.util.Fun.Convert("Upis stavke")).doClick();
			f.w_konto.setText("2200");
			f.w_oznaka.setText("P");
			f.w_formula.setText("FAKTURNA");
			TestUtil.gumb(f, hr.obradex.util.Fun.Convert("Upis stavke")).doClick();
			return null;
		});
		List<Object[]> r = TestUtil.rows(TestUtil.db(),
				"select redbr, konto, oznaka, nazivs, ozkni from tshema_mp_gk where poduzece = ? and sifras = 4 order by redbr", POD);
		// Columns are read by position: 0 redbr, 1 konto, 2 oznaka, 3 nazivs.
		assertEquals(2, r.size());
		assertEquals("6600", r.get(0)[1]);
		assertEquals("P", r.get(1)[2]);
		assertEquals(2, ((Number) r.get(1)[0]).intValue());
		assertEquals("Primke robe", r.get(0)[3]);
		TestUtil.onEdt(() -> {
			// Closes the rows window the way the window manager does, after which the list's first
			// table row must show the scheme name in column 1.
			f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING));
			return null;
		});
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		assertEquals("Primke robe", TestUtil.onEdt(() -> jt.getValueAt(0, 1)));
		// the same code again is refused
		TestUtil.onEdt(() -> {
			// Code 4 now exists, so pressing Dodavanje again must give the red message and open no
			// rows window.
			lista.w_sifras.setValue(new Integer(4));
			TestUtil.gumb(lista, "Dodavanje").doClick();
			return null;
		});
		assertTrue(TestUtil.oznaka(lista, Color.red).startsWith("Shema ve"));
	}

	/** Scheme rows of the company in 2026 for the codes given: code, name, number of rows. */
	static void sheme(Object... v) throws Exception {
		// v is read as triples of code, name and row count; for example (4,"Primke",1,5,"Druga",2)
		// inserts row 1 for code 4 and rows 1 and 2 for code 5. The third item of each triple must
		// be an Integer, and the length must be a multiple of 3.
		for (int i = 0; i < v.length; i += 3)
			for (int r = 1; r <= (Integer) v[i + 2]; r++)
				TestUtil.sql(TestUtil.db(), "insert into tshema_mp_gk (poduzece, godina, sifras, nazivs, redbr, konto, dali_rj, oznaka, formula, ozkni, vrprom)"
						+ " values (?, 2026, ?, ?, ?, '6600', 0, 'D', 'NABAVNA', 1, 0)", POD, v[i], v[i + 1], r);
	}

	/** The rows window of scheme code/name, as the list opens it. */
	static Mp71p01_1 stavke(int sifra, String naziv) throws Exception {
		String[] a = TestUtil.args(POD, "Mp71p01");
		// Entries 7 and 8 carry the scheme's code and name into the rows window.
		a[7] = String.valueOf(sifra);
		a[8] = naziv;
		TestUtil.onEdt(() -> {
			Mp71p01_1.main(a);
			return null;
		});
		return TestUtil.cekaj(Mp71p01_1.class);
	}

	static long redaka(int sifra) throws Exception {
		// Counts the rows of the code in all years of the company.
		return ((Number) TestUtil.value(TestUtil.db(), "select count(*) from tshema_mp_gk where poduzece = ? and sifras = ?", POD, sifra)).longValue();
	}

	/** Copying (Mp71p01_7) into a code that already has rows in the year is refused; no rows are added to it. */
	@Test
	public void kopijaUPostojecuShemuOdbijena() throws Exception {
		// Code 4 has 1 row and code 5 has 2. Copying code 5 into code 4 must leave code 4 at 1
		// row.
		sheme(4, "Primke", 1, 5, "Druga", 2);
		Mp71p01_1 f = stavke(4, "Primke");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, Fun.Convert("Kopiranje iz pro{le godine")).doClick();
			return null;
		});
		Mp71p01_7 k = TestUtil.cekaj(Mp71p01_7.class);
		TestUtil.onEdt(() -> {
			k.w_sifras1.setValue(new Integer(5));
			TestUtil.gumb(k, "OK").doClick();
			return null;
		});
		assertEquals(1, redaka(4));
		assertTrue(TestUtil.oznaka(k, Color.red).startsWith("Shema ve"));
	}

	/** After Clear the copy (Mp71p01_4) still goes under the scheme's own code, not under 0. */
	@Test
	public void kopijaNakonClearIstaSifra() throws Exception {
		sheme(5, "Druga", 2);
		// Code 6 has no rows yet, so the 2 rows expected afterwards can only come from copying
		// code 5.
		Mp71p01_1 f = stavke(6, "Nova");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, Fun.Convert("Kopiranje iz sheme")).doClick();
			return null;
		});
		Mp71p01_4 k = TestUtil.cekaj(Mp71p01_4.class);
		TestUtil.onEdt(() -> {
			// Clear runs before the fields are refilled. No row may end up under code 0
			// afterwards, which shows that the target code survives Clear.
			TestUtil.gumb(k, "Clear").doClick();
			k.w_nazplac.setValue("Nova");
			k.w_sifras1.setValue(new Integer(5));
			TestUtil.gumb(k, "OK").doClick();
			return null;
		});
		assertEquals(2, redaka(6));
		assertEquals(0, redaka(0));
	}
}
