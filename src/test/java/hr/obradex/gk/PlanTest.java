/*
 * JUnit tests that open general-ledger windows through their `main` methods and fill their fields
 * and click their buttons with `TestUtil` helpers. Each test then checks the message text and
 * colour and the stored rows for company `POD`. Every test starts and ends with `GkPodaci.brisi`
 * on that company, and `zatvori` runs after each test before the cleanup. The scheme tests use
 * `Gk25p01` as the entry point: the code and name typed there open `Gk25p01_1`, whose copy buttons
 * open `Gk25p01_4` and `Gk25p01_7`.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk08p01.Gk08p01;
import hr.obradex.gk.gk10p01.Gk10p04;
import hr.obradex.gk.gk23p01.Gk23p02;
import hr.obradex.gk.gk25p01.Gk25p01;
import hr.obradex.gk.gk25p01.Gk25p01_1;
import hr.obradex.gk.gk25p01.Gk25p01_4;
import hr.obradex.gk.gk25p01.Gk25p01_7;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The plan of the general ledger entered by hand (Gk10p04) and filled from a CSV file (Gk23p02),
 * the list types of the cost accounting (Gk08p01), and the percentage schemes (Gk25p01, Gk25p01_1).
 */
public class PlanTest {

	/**
	 * Company code used by every query and insert here, so the cleanup removes only this test's
	 * data.
	 */
	static final int POD = 9050;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		GkPodaci.brisi(con, POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		GkPodaci.brisi(con, POD);
	}

	@Test
	void planIzCsvDatoteke() throws Exception {
		// The first file has a header line, so the line with amount "abc" is counted as row 3.
		File d = File.createTempFile("plan", ".csv");
		try (FileWriter w = new FileWriter(d)) {
			w.write("konto;oznaka;mjesec;iznos;rj\n750000;2;1;1.500,00;12\n400000;1;2;abc\n");
		}
		Gk23p02.main(TestUtil.args(POD, "Gk23p02"));
		Gk23p02 f = cekaj(Gk23p02.class);
		upisi(f.w_datoteka, d.getPath());
		klik(f, "Napuni");
		assertEquals("Red 3: neispravan iznos", poruka("OK"));
		assertEquals(0L, value(con, "select count(*) from tplangk where poduzece = ?", POD));
		try (FileWriter w = new FileWriter(d)) {
			// No header this time. "1.500,00" must be read as 1500.00 and "1600" as 1600.00, and a
			// missing unit becomes 0.
			w.write("750000;2;1;1.500,00;12\n400000;1;2;300\n750000;2;1;1600\n");
		}
		klik(f, "Napuni");
		assertEquals("Upisano 3 redova plana", oznaka(f, Color.green.darker()));
		// Six-digit 750000 is expected as 75000000. The two lines with the same account, mark and
		// month but units 0 and 12 stay separate rows, ordered by account descending and then
		// unit.
		assertEquals("75000000 2 1 1600.00 0|75000000 2 1 1500.00 12|40000000 1 2 300.00 0", TemeljnicaTest.spoji(TestUtil.rows(con,
				"select konto || ' ' || oznaka || ' ' || mjesec || ' ' || pliznos || ' ' || siforgj from tplangk where poduzece = ?"
						+ " and godina = 2026 order by konto desc, siforgj", POD)));
		d.delete();
	}

	@Test
	void unosPlanaITipovaListi() throws Exception {
		Gk10p04.main(TestUtil.args(POD, "Gk10p04"));
		Gk10p04 f = cekaj(Gk10p04.class);
		upisi(Gk10p04.w_konto, "75000000");
		upisi(Gk10p04.w_oznaka, "2");
		upisi(Gk10p04.w_siforgj, "0");
		upisi(Gk10p04.w_sifizv, "0");
		upisi(Gk10p04.w_pliznos, "1000");
		klik(f, "Snimi");
		// Saving the same key twice must change the row, not add one: a single row with month 0
		// and amount 1200.00.
		upisi(Gk10p04.w_pliznos, "1200");
		klik(f, "Snimi");
		assertEquals("Podaci promijenjeni", oznaka(f, Color.green.darker()));
		assertEquals("0 1200.00", value(con, "select mjesec || ' ' || pliznos from tplangk where poduzece = ?", POD));
		zatvori();
		Gk08p01.main(TestUtil.args(POD, "Gk08p01"));
		Gk08p01 g = cekaj(Gk08p01.class);
		// An empty list code is refused with a red message before code 3 is saved with its name.
		upisi(Gk08p01.w_siflis, "");
		klik(g, "Snimi");
		assertEquals(Fun.Convert("Unesi {ifru"), oznaka(g, Color.red));
		upisi(Gk08p01.w_siflis, "3");
		upisi(Gk08p01.w_naziv, "Troskovi po OJ");
		klik(g, "Snimi");
		assertEquals("Troskovi po OJ", value(con, "select naziv from ttippog where poduzece = ? and siflis = 3", POD));
	}

	@Test
	void shemaZaRasporedUPostotku() throws Exception {
		// the frames decorated as the program's start (Poduzece) makes them
		boolean ukras = javax.swing.JFrame.isDefaultLookAndFeelDecorated();
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
		Gk25p01.main(TestUtil.args(POD, "Gk25p01"));
		Gk25p01 f = cekaj(Gk25p01.class);
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(ukras);
		// the new scheme's code shows in the window, below the list
		assertEquals(true, TestUtil.onEdt(() -> Gk25p01.w_sifras.getHeight() > 0
				&& Gk25p01.w_sifras.getVisibleRect().height == Gk25p01.w_sifras.getHeight()));
		// Code 4 and the name typed in the list window become the new scheme that `Gk25p01_1`
		// opens.
		upisi(Gk25p01.w_sifras, "4");
		upisi(Gk25p01.w_nazivs, "Raspored rezija");
		klik(f, "Nova shema");
		Gk25p01_1 s = cekaj(Gk25p01_1.class);
		upisi(s.w_konto, "40000000");
		upisi(s.w_oznaka, "1");
		// 150 is outside the allowed percentage range and is refused with the message checked
		// below.
		upisi(s.w_postotak, "150");
		klik(s, "Dodaj redak");
		assertEquals(Fun.Convert("Postotak mora biti ve}i od 0 i najvi{e 100"), s.poruka.getText());
		upisi(s.w_postotak, "60");
		klik(s, "Dodaj redak");
		upisi(s.w_konto, "41000000");
		upisi(s.w_postotak, "40");
		klik(s, "Dodaj redak");
		// Rows are numbered in entry order and percentages are kept to four decimals.
		assertEquals("1 40000000 60.0000|2 41000000 40.0000", TemeljnicaTest.spoji(TestUtil.rows(con, "select redbr || ' ' || konto"
				+ " || ' ' || postotak from tshema_gk where poduzece = ? and ozkni = 9 and sifras = 4 order by redbr", POD)));
		// The two stored rows show as one list line, because `getFileStats` groups them by scheme
		// code.
		assertEquals(1, (int) TestUtil.onEdt(() -> TestUtil.nadji(f, javax.swing.JTable.class).get(0).getRowCount()));
	}

	/**
	 * Iz prošle godine (Gk25p01_7), opened twice on this year's new empty scheme 4: the first copies
	 * last year's scheme 4 with its cost centres and percentages into this year, the second is
	 * refused, as scheme 4 now exists this year.
	 */
	@Test
	void kopijaIzProsleGodine() throws Exception {
		// Last year's scheme 4 has two rows, accounts 41000000 and 42000000, unit 12 and 60 and 40
		// percent.
		for (int r = 1; r <= 2; r++)
			TestUtil.sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, dali_rj, oznaka, formula, ozkni,"
					+ " rj, sifizvor, dali_izvor, postotak) values (?, 2025, 4, 'Raspored rezija', ?, ?, 1, 1, '', 9, 12, 0, 0, ?)", POD, r,
					"4" + r + "000000", r == 1 ? 60 : 40);
		Gk25p01.main(TestUtil.args(POD, "Gk25p01"));
		Gk25p01 f = cekaj(Gk25p01.class);
		upisi(Gk25p01.w_sifras, "4");
		upisi(Gk25p01.w_nazivs, "Raspored rezija");
		klik(f, "Nova shema");
		Gk25p01_1 s = cekaj(Gk25p01_1.class);
		klik(s, Fun.Convert("Iz pro{le godine"));
		klik(s, Fun.Convert("Iz pro{le godine"));
		// Both copy windows are collected from the showing windows, and each then gets source code
		// 4 and OK.
		List<Gk25p01_7> k = TestUtil.onEdt(() -> {
			List<Gk25p01_7> l = new java.util.ArrayList<Gk25p01_7>();
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof Gk25p01_7 && w.isShowing()) l.add((Gk25p01_7) w);
			return l;
		});
		for (Gk25p01_7 g : k) {
			upisi(g.w_sifras1, "4");
			klik(g, "OK");
		}
		// The first OK copies the scheme; the second finds scheme 4 already in this year and shows
		// a red refusal.
		assertEquals("Shema dodana !!", oznaka(k.get(0), Color.green.darker()));
		assertEquals(Fun.Convert("Shema ve} postoji nije mogu}e dodavanje !!"), oznaka(k.get(1), Color.red));
		assertEquals("1 41000000 12 60.0000|2 42000000 12 40.0000", TemeljnicaTest.spoji(TestUtil.rows(con, "select redbr || ' ' || konto"
				+ " || ' ' || rj || ' ' || postotak from tshema_gk where poduzece = ? and godina = 2026 and sifras = 4 order by redbr", POD)));
	}

	/**
	 * Kopiranje iz sheme (Gk25p01_4) and Iz prošle godine (Gk25p01_7) on the new empty scheme 4:
	 * Clear sets the read-only target code to 0, and OK with a name and source 3 is refused.
	 */
	@Test
	void kopijaNakonClear() throws Exception {
		// Scheme 3 exists in both 2025 and 2026 with one 100 percent row, so the source code is
		// valid for both copy windows.
		for (int g = 2025; g <= 2026; g++)
			TestUtil.sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, dali_rj, oznaka, formula, ozkni,"
					+ " rj, sifizvor, dali_izvor, postotak) values (?, ?, 3, 'Rezije', 1, '41000000', 0, 1, '', 9, 0, 0, 0, 100)", POD, g);
		Gk25p01.main(TestUtil.args(POD, "Gk25p01"));
		Gk25p01 f = cekaj(Gk25p01.class);
		upisi(Gk25p01.w_sifras, "4");
		upisi(Gk25p01.w_nazivs, "Raspored rezija");
		klik(f, "Nova shema");
		Gk25p01_1 s = cekaj(Gk25p01_1.class);
		klik(s, "Kopiranje iz sheme");
		klik(s, Fun.Convert("Iz pro{le godine"));
		for (Class<? extends javax.swing.JFrame> k : List.of(Gk25p01_4.class, Gk25p01_7.class)) {
			javax.swing.JFrame g = cekaj(k);
			klik(g, "Clear");
			// The fields are reached by reflection because the two window classes are handled in
			// one loop.
			upisi((javax.swing.JTextField) k.getField("w_nazplac").get(g), "Kopija");
			upisi((javax.swing.JTextField) k.getField("w_sifras1").get(g), "3");
			klik(g, "OK");
			assertEquals(Fun.Convert("[ifra sheme mora biti ve}a od 0 !!"), oznaka(g, Color.red));
		}
		// No row with scheme code 0 may exist after both refused copies.
		assertEquals(0L, value(con, "select count(*) from tshema_gk where poduzece = ? and sifras = 0", POD));
	}
}
