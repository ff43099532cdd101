/*
 * Seeds two customers, an account and four items, then checks the printed open-items reports
 * through their PDF text. Sk06p01 lists open items from tkupci by default, or from tkupci_w when
 * index 8 of the launch arguments names it. Sk06p30 lists by link and sums each link's net
 * balance. The last test also sees the print refused when the date is empty.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sk.sk06p01.Sk06p01;
import hr.obradex.sk.sk06p01.Sk06p30;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Listanje otvorenih stavaka, its archive item and the listing by link (Sk06p01, Sk06p30). */
public class Sk06p01Test {

	static final int POD = 9801;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		// Clears company POD first, so the items below are the only ones the reports can find.
		SkPodaci.brisi(con, POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.partner(con, POD, 502, "Kupac Drugi");
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 1, 1, 1, "2026-01-10", "2026-02-10", 1, 1000, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 2, 1, 1, "2026-02-15", "2026-02-15", 2, 400, 0);
		// Partner 502's only tkupci item ends in 1, and the tests expect it to be absent from the
		// open list.
		SkPodaci.stavka(con, "tkupci", POD, 120100, 502, 12, 1, 1, 2, "2026-01-10", "2026-02-10", 1, 250, 1);
		// An item in the archive table only, read by arhivaCitaTkupciW alone.
		SkPodaci.stavka(con, "tkupci_w", POD, 120100, 502, 13, 1, 1, 3, "2026-01-10", "2026-02-10", 1, 777, 0);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
		// Keeps at least 1.1 s between tests, so the PDFs of consecutive tests are written more
		// than a second apart.
		Thread.sleep(1100);
	}

	/**
	 * Formats d with grouping and two decimals in the default locale, so the expected text uses
	 * the same separators as that locale gives; 600 becomes 600,00 or 600.00.
	 */
	static String iznos(double d) {
		return new DecimalFormat("###,###,##0.00").format(d);
	}

	@Test
	void listaOtvorenihStavaka() throws Exception {
		Sk06p01.main(TestUtil.args(POD, "Sk06p01"));
		Sk06p01 f = cekaj(Sk06p01.class);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(f, Fun.Convert("[tampa"));
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("Kupac Prvi"), pdf);
		// Partner 501's two items of 1000 and 400 must yield 600 = 1000 - 400.
		assertTrue(pdf.contains(iznos(600)), pdf);
		assertFalse(pdf.contains("Kupac Drugi"), "the closed item is not listed");
	}

	@Test
	void arhivaCitaTkupciW() throws Exception {
		String[] a = TestUtil.args(POD, "Sk06p01");
		// Replacing argument 8 points Sk06p01 at tkupci_w, which also changes the window title.
		a[8] = "tkupci_w";
		Sk06p01.main(a);
		Sk06p01 f = cekaj(Sk06p01.class);
		assertEquals("Otvorene stavke iz arhive", f.getTitle());
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(f, Fun.Convert("[tampa"));
		String pdf = pdfTekst(novaDatoteka(t));
		// Only partner 502's archive item of 777 appears; the live tkupci rows are not listed.
		assertTrue(pdf.contains("Kupac Drugi") && pdf.contains(iznos(777)), pdf);
		assertFalse(pdf.contains("Kupac Prvi"), pdf);
	}

	/** Sk06p30 (nacin 2) prints each link's net balance: its totals add those, not the gross amounts. */
	@Test
	void poVeziZbrojSaldaVeza() throws Exception {
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 15, 1, 1, 4, "2026-01-12", "2026-02-12", 1, 50, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 15, 2, 1, 4, "2026-01-20", "2026-02-20", 2, 200, 0);
		Sk06p30.main(TestUtil.args(POD, "Sk06p30"));
		Sk06p30 f = cekaj(Sk06p30.class);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(f, Fun.Convert("[tampa"));
		String pdf = pdfTekst(novaDatoteka(t));
		// Link 11 nets 1000 against 400 to 600, and link 15 nets 50 against 200 to 150 on the
		// other side. The totals are therefore 600 and 150, with balance 450 = 600 - 150. Gross
		// sums would have been 1050 and 600.
		assertTrue(pdf.contains("Sveukupno, saldo " + iznos(450) + " " + iznos(600) + " " + iznos(150)), pdf);
	}

	@Test
	void poVeziIPraznDatum() throws Exception {
		Sk06p30.main(TestUtil.args(POD, "Sk06p30"));
		Sk06p30 f = cekaj(Sk06p30.class);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(f, Fun.Convert("[tampa"));
		String pdf = pdfTekst(novaDatoteka(t));
		// Link 11 must appear with its net balance of 600.
		assertTrue(pdf.contains("11") && pdf.contains(iznos(600)), pdf);
		JFormattedTextField datum = onEdt(() -> TestUtil.nadji(f, JFormattedTextField.class).get(0));
		// Clearing the date field makes the next print stop with a dialog, whose text poruka reads
		// by pressing OK.
		upisi(datum, "");
		SkPodaci.pritisni(f, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Unesi datum: stanje na dan"), poruka("OK"));
	}
}
