/*
 * Drives the incoming-invoice windows end to end through TestUtil, and asserts on both the
 * coloured status label and the rows written to the database. Each test opens a window with
 * pokreni, presses buttons by their label with klik, fills fields with upisi, and waits for child
 * windows with cekaj. All tests work in company POD, whose rows are deleted before and after each
 * test; setup also gives that company partner 11. Ispravak and Brisanje act on the selected row,
 * so odaberi selects it first on the event thread.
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
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk13p03.Gk13p03;
import hr.obradex.li.li02p01.Li02p01;
import hr.obradex.li.li02p01.Li02p01_1;
import hr.obradex.li.li02p03.Li02p03;
import hr.obradex.li.li02p03.Li02p03_1;
import hr.obradex.li.li08p01.Li08p01;
import hr.obradex.li.li08p01.Li08p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Container;
import java.math.BigDecimal;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The entry windows of the incoming invoices: Dodavanje, Ispravak and Brisanje of the book (Li02p03, Li02p01),
 * the lines of a new posting scheme (Li08p01), which the trial transfer to the ledger (Gk13p03) reads.
 */
public class LiUnosTest {

	/**
	 * Company number that scopes every row these tests write, query and delete.
	 */
	static final int POD = 7250;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		// One connection per test, kept in the field for the queries and for the delete in ocisti.
		con = db();
		// Deleting first clears rows left by a run that stopped before its cleanup, so numbering
		// starts at 1 as the assertions below expect.
		LiPodaci.brisi(con, POD);
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
	}

	/**
	 * Finds the first JTable in the window and selects the given zero-based row, both on the event
	 * thread; an index outside the table makes setRowSelectionInterval throw.
	 */
	static void odaberi(Container f, int red) throws Exception {
		JTable jt = onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		onEdt(() -> {
			jt.setRowSelectionInterval(red, red);
			return null;
		});
	}

	@Test
	void ura13DodavanjeIIspravak() throws Exception {
		Li02p03 f = pokreni(Li02p03.class, () -> Li02p03.main(TestUtil.args(POD, "Li02p03")));
		klik(f, "Dodavanje");
		Li02p03_1 u = cekaj(Li02p03_1.class);
		// OK on the still empty form must be refused with a red message, before any field is
		// filled.
		klik(u, "OK");
		assertEquals(Fun.Convert("Unos partnera je obavezan !!"), TestUtil.oznaka(u, Color.red));
		upisi(u.w_sifpart, "11");
		upisi(u.w_opis, "Roba");
		upisi(u.w_datfak, "10/03/2026");
		upisi(u.w_datknj, "12/03/2026");
		// Total 1250 is base 1000 plus tax 250, entered in the rate grid row at index 2 (column 0
		// base, column 1 tax); the query below finds that tax in pdv25.
		upisi(u.w_iznospl, iznos(1250));
		upisi(u.w_stope[2][0], iznos(1000));
		upisi(u.w_stope[2][1], iznos(250));
		klik(u, "OK");
		assertEquals(Fun.Convert("Upisana UF broj 1"), TestUtil.oznaka(u, Color.green.darker()));
		// Reads the new invoice back by company, year 2026, unit 1 and number 1; the column order
		// of the select fixes the indexes r[0] to r[9] used below.
		Object[] r = TestUtil.rows(con, "select veza, sifpart, opis, datknj, iznospl, osnov25, pdv25, rjeseno, broobr, pdvodbi"
				+ " from tufa where poduzece = ? and godina = 2026 and oj = 1 and redbru = 1", POD).get(0);
		assertEquals(1, r[0]);
		assertEquals(11, r[1]);
		assertEquals("Roba", r[2]);
		assertEquals(java.sql.Date.valueOf("2026-03-12"), r[3]);
		// BigDecimal is compared with compareTo so that a stored scale such as 1250.00 still
		// equals 1250.
		assertEquals(0, new BigDecimal("1250").compareTo((BigDecimal) r[4]));
		assertEquals(0, new BigDecimal("250").compareTo((BigDecimal) r[6]));
		assertEquals(0, r[7]);
		assertEquals(0, r[8]);
		assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) r[9]), "the columns without a field are 0");
		assertEquals(1, onEdt(() -> f.jt.getRowCount()));

		odaberi(f, 0);
		klik(f, "Ispravak");
		// Ispravak opens a second window of the same class, so the entry window u is skipped and
		// the other showing one is taken; a null here fails on the next line.
		Li02p03_1 i = TestUtil.onEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof Li02p03_1 && w != u && w.isShowing())
					return (Li02p03_1) w;
			return null;
		});
		// The correction window is filled from the selected row.
		assertEquals("Roba", i.w_opis.getText());
		upisi(i.w_opis, "Roba i usluga");
		klik(i, "OK");
		assertEquals("Roba i usluga", value(con, "select opis from tufa where poduzece = ? and redbru = 1", POD));

		// broobr is set to 3 directly in the table while the correction window stays open, and the
		// same OK must now be refused, so the test expects the check to read the stored row at OK
		// time.
		TestUtil.sql(con, "update tufa set broobr = 3 where poduzece = ? and redbru = 1", POD);
		klik(i, "OK");
		assertEquals(Fun.Convert("Faktura je ve} pro{la obradu poreza i ne mo`e se mijenjati!"), TestUtil.oznaka(i, Color.red));
	}

	@Test
	void arhivaStopa22IBrisanje() throws Exception {
		Li02p01 f = pokreni(Li02p01.class, () -> Li02p01.main(TestUtil.args(POD, "Li02p01")));
		klik(f, "Dodavanje");
		Li02p01_1 u = cekaj(Li02p01_1.class);
		upisi(u.w_sifpart, "11");
		upisi(u.w_iznospl, iznos(122));
		upisi(u.w_stope[2][0], iznos(100));
		upisi(u.w_stope[2][1], iznos(22));
		klik(u, "OK");
		// In this window the 22 tax from grid row 2 ends up in pdvodbi next to base 100 in osnov,
		// whereas Li02p03 above leaves pdvodbi at 0.
		assertEquals(0, new BigDecimal("22").compareTo((BigDecimal) value(con, "select pdvodbi from tufa where poduzece = ?"
				+ " and redbru = 1 and osnov = 100", POD)));
		odaberi(f, 0);
		klik(f, "Brisanje");
		// Brisanje asks for confirmation in a dialog; poruka answers it with the Da button, and
		// its text is compared.
		assertEquals(Fun.Convert("Obrisati fakturu 1 ?"), TestUtil.poruka("Da"));
		// The delete may finish after the dialog closes, so dok waits until the count is 0;
		// count(*) comes back as a Long here.
		TestUtil.dok(() -> Long.valueOf(0).equals(value(con, "select count(*) from tufa where poduzece = ?", POD)));
	}

	@Test
	void shemaSeUnosiPoRecima() throws Exception {
		Li08p01 f = pokreni(Li08p01.class, () -> Li08p01.main(TestUtil.args(POD, "Li08p01")));
		klik(f, "Dodavanje");
		Li08p01_1 d = cekaj(Li08p01_1.class);
		upisi(d.w_sifplac, "3");
		upisi(d.w_nazplac, "Roba 25");
		upisi(d.w_oznaka, "1");
		// Dodaj redak with no account is refused; each accepted press writes one scheme line, so
		// the next two presses give two rows.
		klik(d, "Dodaj redak");
		assertEquals(Fun.Convert("Upi{ite konto"), TestUtil.oznaka(d, Color.red));
		upisi(d.w_konto, "4000");
		upisi(d.w_formula, "Li_Osnovica_25");
		klik(d, "Dodaj redak");
		upisi(d.w_konto, "2200");
		// The second line takes oznaka 2 and formula Li_ukupno, which the query below finds under
		// redbr 2.
		upisi(d.w_oznaka, "2");
		upisi(d.w_formula, "Li_ukupno");
		klik(d, "Dodaj redak");
		// Both lines carry scheme code 3 and its name from the header fields, for book 1 and year
		// 2026.
		assertEquals(2L, value(con, "select count(*) from tshema_gk where poduzece = ? and godina = 2026 and ozkni = 1"
				+ " and sifras = 3 and nazivs = 'Roba 25'", POD));
		assertEquals("Li_ukupno", value(con, "select formula from tshema_gk where poduzece = ? and sifras = 3 and redbr = 2"
				+ " and oznaka = 2", POD));
		// The list holds one row per scheme, not one per line.
		assertEquals(1, onEdt(() -> TestUtil.nadji(f, JTable.class).get(0).getRowCount()), "the scheme in the list");

		// A 1250 invoice is then tied to scheme 3 with base 1000 and tax 250, so the trial
		// transfer has data to post.
		LiPodaci.faktura(con, POD, 1, 11, "Roba", "2026-03-10", 1250, 0);
		TestUtil.sql(con, "update tufa set sifras = 3, osnov25 = 1000, pdv25 = 250 where poduzece = ?", POD);
		Gk13p03 g = pokreni(Gk13p03.class, () -> Gk13p03.main(TestUtil.args(POD, "Gk13p03")));
		upisi(g.w_datumod, "01/01/2026");
		upisi(g.w_datumdo, "31/12/2026");
		klik(g, "Probni prihvat");
		String p = TestUtil.oznaka(g, Color.green.darker());
		// The trial transfer reports two items, a debit of 1000 and a message ending in the 1250
		// total, matching the invoice's base and total.
		assertTrue(p.contains("2 stavaka") && p.contains("Duguje " + iznos(1000) + ", potra") && p.endsWith(iznos(1250)), p);
	}
}
