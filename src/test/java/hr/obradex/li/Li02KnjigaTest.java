/*
 * Tests the book of received invoices for company 8905. The fixture has two suppliers, invoice 1
 * of 1250 from the first in March with 250 already paid, and invoice 2 of 500 from the second in
 * April. Windows are opened with pokreni or appear after a button and are found with cekaj. They
 * are then filled and checked by table row counts, red labels, database values or the text of a
 * PDF or CSV. Each test rebuilds the rows first and closes the windows before deleting them
 * afterwards.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static hr.obradex.li.LiPodaci.iznos;
import static hr.obradex.li.LiPodaci.ispis;
import static hr.obradex.li.LiPodaci.polja;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li02p01.Li02p01;
import hr.obradex.li.li02p01.Li02p01_4;
import hr.obradex.li.li02p01.Li02p01_5;
import hr.obradex.li.li02p01.Li02p01_6;
import hr.obradex.li.li02p01.Li02p01_8;
import hr.obradex.li.li02p02.Li02p02;
import hr.obradex.li.li02p02.Li02p02_2;
import hr.obradex.li.li02p03.Li02p03;
import hr.obradex.li.li02p03.Li02p03_6;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The book of received invoices and its payments (Li02p01), the advances (Li02p02) and the book from 01.07.2013 (Li02p03). */
public class Li02KnjigaTest {

	static final int POD = 8905;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		LiPodaci.brisi(con, POD);
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
		LiPodaci.partner(con, POD, 12, "Dobavljac Drugi");
		LiPodaci.faktura(con, POD, 1, 11, "Roba ozujak", "2026-03-10", 1250, 0);
		LiPodaci.faktura(con, POD, 2, 12, "Usluga travanj", "2026-04-15", 500, 0);
		LiPodaci.uplata(con, POD, 1, 1, "2026-03-20", 250);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
	}

	/**
	 * Both the lookup and the count run on the event thread, as Swing components expect.
	 */
	static int redova(Container f) throws Exception {
		JTable jt = onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		return onEdt(() -> jt.getRowCount());
	}

	/**
	 * The index is a row of the table as currently filtered, so after a search row 0 is the one
	 * row found.
	 */
	static void odaberi(Container f, int red) throws Exception {
		JTable jt = onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		onEdt(() -> {
			jt.setRowSelectionInterval(red, red);
			return null;
		});
	}

	@Test
	void trazenjeIUplataRjesavaFakturu() throws Exception {
		Li02p01 f = pokreni(Li02p01.class, () -> Li02p01.main(TestUtil.args(POD, "Li02p01")));
		assertEquals(2, redova(f));
		klik(f, Fun.Convert("Tra`i"));
		Li02p01_6 t = cekaj(Li02p01_6.class);
		onEdt(() -> {
			// The description search is used only once its checkbox is set; "prvi" must then leave
			// one row.
			t.b_opis.setSelected(true);
			return null;
		});
		upisi(t.w_opis, "prvi");
		klik(t, "Ok");
		assertEquals(1, redova(f));
		odaberi(f, 0);
		klik(f, "Uplate");
		Li02p01_4 u = cekaj(Li02p01_4.class);
		upisi(u.w_broizv, "7");
		upisi(u.w_placeno, "1000.00");
		onEdt(() -> {
			// commitEdit moves the typed text into the fields' values, so OK works with 1000.00
			// and 7 rather than the values held before typing.
			u.w_placeno.commitEdit();
			u.w_broizv.commitEdit();
			return null;
		});
		klik(u, "OK");
		// The new payment joins the fixture's 250 on invoice 1: 250 + 1000 = 1250 covers the
		// invoice, and rjeseno is then expected to be 8.
		assertEquals(2L, value(con, "select count(*) from tufup where poduzece = ? and veza = 1", POD));
		assertEquals(8, value(con, "select rjeseno from tufa where poduzece = ? and redbru = 1", POD), "paid in full");
	}

	@Test
	void uplataNulaSeOdbija() throws Exception {
		String[] a = TestUtil.args(POD, "Li02p01_4");
		// Position 7 carries the invoice number, here invoice 2, which has no payments.
		a[7] = "2";
		Li02p01_4 u = pokreni(Li02p01_4.class, () -> Li02p01_4.main(a, null));
		klik(u, "OK");
		// OK with no amount entered is refused, and no payment row is written for invoice 2.
		assertEquals(Fun.Convert("Iznos uplate ne mo`e biti 0"), TestUtil.oznaka(u, Color.red));
		assertEquals(0L, value(con, "select count(*) from tufup where poduzece = ? and veza = 2", POD));
	}

	@Test
	void uplataSTockomTisuca() throws Exception {
		java.util.Locale l = java.util.Locale.getDefault();
		java.util.Locale.setDefault(new java.util.Locale("hr")); // as the start (Poduzece) does
		try {
			String[] a = TestUtil.args(POD, "Li02p01_4");
			a[7] = "1";
			Li02p01_4 u = pokreni(Li02p01_4.class, () -> Li02p01_4.main(a, null));
			upisi(u.w_placeno, "1.000,00");
			klik(u, "OK");
			// Under hr, "1.000,00" must be stored as 1000; the fixture's 250 is left out of the
			// sum by its amount.
			assertEquals(1000.0, ((Number) value(con, "select sum(placeno) from tufup where poduzece = ? and veza = 1 and placeno <> 250", POD)).doubleValue());
		} finally {
			// Done in finally, so the locale comes back even when the window or the assertion
			// fails.
			java.util.Locale.setDefault(l);
		}
	}

	@Test
	void unosUplataPoBrojuFakture() throws Exception {
		Li02p01_8 d = pokreni(Li02p01_8.class, () -> Li02p01_8.main(TestUtil.args(POD, "Li02p01_8")));
		upisi(d.w_redbru, "9");
		klik(d, "Ok");
		Li02p01_4 u = cekaj(Li02p01_4.class);
		// Invoice 9 does not exist; the payment window still opens and shows the red message.
		assertEquals(Fun.Convert("Ne postoji faktura broj 9"), TestUtil.oznaka(u, Color.red));
		zatvori();
		d = pokreni(Li02p01_8.class, () -> Li02p01_8.main(TestUtil.args(POD, "Li02p01_8")));
		upisi(d.w_redbru, "2");
		klik(d, "Ok");
		Li02p01_4 u2 = cekaj(Li02p01_4.class);
		// For invoice 2, some label in the payment window must show its supplier's name.
		assertTrue(onEdt(() -> {
			for (JLabel l : TestUtil.nadji(u2, JLabel.class))
				if (l.getText().contains("Dobavljac Drugi")) return true;
			return false;
		}));
	}

	@Test
	void ispisKnjige() throws Exception {
		Li02p01_5 f = pokreni(Li02p01_5.class, () -> Li02p01_5.main(TestUtil.args(POD, "Li02p01_5")));
		// The period is March 2026, so only invoice 1 falls in it.
		upisi(polja(f).get(0), "01/03/2026");
		upisi(polja(f).get(1), "31/03/2026");
		String pdf = ispis(f, "[tampa");
		assertTrue(pdf.contains("Knjiga ulaznih faktura") && pdf.contains("Dobavljac Prvi"), pdf);
		assertTrue(!pdf.contains("Dobavljac Drugi"), "April is out of the period");
	}

	@Test
	void akontacijeTrazenjeIIspis() throws Exception {
		// Two advances: 300 for partner 11, with 100 used and 200 left, and 50, unused, for
		// partner 12.
		TestUtil.sql(con, "insert into takonl (poduzece, godina, sifpart, broizv, redni, datupl, opis, placeno, placdev, potros, ostatak)"
				+ " values (?,2026,11,5,1,'2026-02-01','Avans',300,0,100,200), (?,2026,12,6,2,'2026-02-02','Avans 2',50,0,0,50)", POD,
				POD);
		Li02p02 f = pokreni(Li02p02.class, () -> Li02p02.main(TestUtil.args(POD, "Li02p02")));
		assertEquals(2, redova(f));
		klik(f, Fun.Convert("Tra`i"));
		Li02p02_2 t = cekaj(Li02p02_2.class);
		// The search with "12" must leave one row in the table.
		upisi(t.w_opis, "12");
		klik(t, "OK");
		assertEquals(1, redova(f));
		String pdf = ispis(f, "[tampa");
		// The print is checked for its title, the amount 200 in the format of LiPodaci.iznos and
		// the second supplier.
		assertTrue(pdf.contains("Lista akontacija") && pdf.contains(iznos(200)) && pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void ura13TrazenjeIPrimkeUCsv() throws Exception {
		// Invoice 2 is given primkar 1 before the window opens; the search for "drugi" then leaves
		// one row, which is selected for the export.
		TestUtil.sql(con, "update tufa set primkar = 1 where poduzece = ? and redbru = 2", POD);
		Li02p03 f = pokreni(Li02p03.class, () -> Li02p03.main(TestUtil.args(POD, "Li02p03")));
		klik(f, Fun.Convert("Tra`i"));
		Li02p03_6 t = cekaj(Li02p03_6.class);
		onEdt(() -> {
			t.b_opis.setSelected(true);
			return null;
		});
		upisi(t.w_opis, "drugi");
		klik(t, "Ok");
		assertEquals(1, redova(f));
		odaberi(f, 0);
		// A new temporary directory is used, so no earlier primke.csv lies where the file is
		// written.
		File dir = Files.createTempDirectory("li").toFile();
		TestUtil.klik(f, "Primke u CSV");
		TestUtil.datoteka(dir, "primke.csv");
		File csv = new File(dir, "primke.csv");
		// The file is read only after kraj has seen the Zapisano u message.
		TestUtil.kraj(f, "Zapisano u");
		assertTrue(new String(Files.readAllBytes(csv.toPath())).startsWith("mjesto tro"));
	}
}
