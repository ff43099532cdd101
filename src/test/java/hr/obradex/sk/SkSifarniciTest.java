/*
 * Checks the code-list windows against the database. Each test opens a window through main, fills
 * fields by their labels, presses buttons, and asserts both the window's message and the rows in
 * the matching table. Deletions confirm either through a Da message or a separate OK dialog, after
 * which the test polls the window's table for up to 5 s. dugeListePoStranicama prints 120-row
 * lists and reads the PDF back with iText, checking that every page holds rows and that each row
 * appears exactly once. Setup and teardown delete company POD's rows.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import hr.obradex.TestUtil;
import hr.obradex.sk.sk01p01.Sk01p01_10;
import hr.obradex.sk.sk01p01.Sk01p01_13;
import hr.obradex.sk.sk01p04.Sk01p04;
import hr.obradex.sk.sk01p04.Sk01p04_3;
import hr.obradex.sk.sk02p01.Sk02p01;
import hr.obradex.sk.sk03p01.Sk03p01;
import hr.obradex.sk.sk03p02.Sk03p02;
import hr.obradex.sk.sk03p03.Sk03p03;
import hr.obradex.sk.sk03p03.Sk03p03_2;
import hr.obradex.sk.sk04p01.Sk04p01;
import hr.obradex.sk.sk04p01.Sk04p01_3;
import hr.obradex.sk.sk05p02.Sk05p04;
import hr.obradex.sk.sk07p01.Sk07p01;
import hr.obradex.sk.sk07p01.Sk07p01_2;
import hr.obradex.sk.sk07p01.Sk07p01_6;

import java.io.File;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The code lists of the ledgers: the accounts (Sk02p01), symbols (Sk03p01), indicators (Sk03p02,
 * Sk03p03), interest types (Sk04p01) and rates (Sk07p01), the letters' texts (Sk05p04), the
 * enforcement types (Sk01p01_10) and the notaries (Sk01p04), with the parts they start.
 */
public class SkSifarniciTest {

	/**
	 * Every row seeded or checked in this class is keyed by this company number.
	 */
	static final int POD = 9804;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		SkPodaci.brisi(con, POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
	}

	/**
	 * Returns the first JTable in the window; later getRowCount calls on it run on the calling
	 * thread.
	 */
	static JTable tablica(java.awt.Container f) throws Exception {
		return onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
	}

	/**
	 * Selects a single row so that Brisanje, Ispravak and similar actions work on it.
	 */
	static void odaberi(java.awt.Container f, int red) throws Exception {
		JTable t = tablica(f);
		onEdt(() -> {
			t.setRowSelectionInterval(red, red);
			return null;
		});
	}

	@Test
	void kontniPlan() throws Exception {
		Sk02p01.main(TestUtil.args(POD, "Sk02p01"));
		Sk02p01 f = cekaj(Sk02p01.class);
		SkPodaci.upisi(f, "Konto", "120100");
		// Enters an invalid K/D first to reach the validation message; the lowercase "k" entered
		// next is stored as "K".
		SkPodaci.upisi(f, "K/D", "x");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "K/D mora biti K (kupci) ili D (dobavlja~i)");
		SkPodaci.upisi(f, "K/D", "k");
		SkPodaci.upisi(f, "Naziv konta", "Kupci u zemlji");
		SkPodaci.upisi(f, "Prelazni konto", "129100");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		assertEquals("K Kupci u zemlji 129100", value(con, "select kupdob || ' ' || nazivk || ' ' || kontop from tkonto"
				+ " where poduzece = ? and konto = 120100", POD));
		// A second Upis on the same konto changes the row instead of adding one, as the changed
		// message shows.
		SkPodaci.upisi(f, "Naziv konta", "Kupci");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci promijenjeni");
		assertEquals(1, tablica(f).getRowCount());
		odaberi(f, 0);
		SkPodaci.pritisni(f, "Brisanje");
		// Answers Da to the delete confirmation.
		poruka("Da");
		SkPodaci.poruka(f, "Podaci brisani");
		assertEquals(0L, value(con, "select count(*) from tkonto where poduzece = ?", POD));
	}

	@Test
	void simboliIndikatori() throws Exception {
		Sk03p01.main(TestUtil.args(POD, "Sk03p01"));
		Sk03p01 f = cekaj(Sk03p01.class);
		SkPodaci.upisi(f, "Simbol", "20");
		SkPodaci.upisi(f, "K/D/G", "K");
		SkPodaci.upisi(f, "Naziv simbola", "Izvodi");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		assertEquals("Izvodi", value(con, "select nazivsi from tsimbol where poduzece = ? and simbol = 20", POD));
		Sk03p02.main(TestUtil.args(POD, "Sk03p02"));
		Sk03p02 g = cekaj(Sk03p02.class);
		SkPodaci.upisi(g, "Indikator", "3");
		SkPodaci.upisi(g, "K/D", "D");
		SkPodaci.upisi(g, "Konto", "220100");
		// A Dug/Pot of 5 is rejected; only 1 or 2 passes.
		SkPodaci.upisi(g, "Dug/Pot", "5");
		SkPodaci.pritisni(g, "Upis");
		SkPodaci.poruka(g, "Dug/Pot mora biti 1 (duguje) ili 2 (potra`uje)");
		SkPodaci.upisi(g, "Dug/Pot", "2");
		SkPodaci.pritisni(g, "Upis");
		SkPodaci.poruka(g, "Podaci dodani");
		// godina 2026 and oj 1 are not entered in the window, so they come from the session the
		// window was started with.
		assertEquals("2026 1 220100 2", value(con, "select godina || ' ' || oj || ' ' || konto || ' ' || dugpot"
				+ " from tindik where poduzece = ? and indik = 3", POD));
	}

	@Test
	void vrsteKamataIStope() throws Exception {
		Sk04p01.main(TestUtil.args(POD, "Sk04p01"));
		Sk04p01 f = cekaj(Sk04p01.class);
		SkPodaci.upisi(f, "[ifra", "1");
		SkPodaci.upisi(f, "Naziv vrste kamate", "Zakonska zatezna");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		// Inserts two rates for interest type 1 directly, dated 2025-07-01 and 2026-01-01.
		sql(con, "insert into tstope (poduzece, datkam, stopa, tipkam, godstop, sifkam) values (?,'2025-07-01',8,1,8,1)",
				POD);
		sql(con, "insert into tstope (poduzece, datkam, stopa, tipkam, godstop, sifkam) values (?,'2026-01-01',9,1,9,1)",
				POD);
		Sk07p01.main(TestUtil.args(POD, "Sk07p01"));
		Sk07p01 s = cekaj(Sk07p01.class);
		assertEquals(2, tablica(s).getRowCount());
		// Row 1 opens with 01.01.2026, so the test expects the rates listed by date ascending.
		odaberi(s, 1);
		SkPodaci.pritisni(s, "Ispravak");
		Sk07p01_2 i = cekaj(Sk07p01_2.class);
		assertEquals("01.01.2026", onEdt(() -> i.w_datkam.getText()));
		// Opens the search while the edit window is still open.
		SkPodaci.pritisni(s, "Tra`i");
		Sk07p01_6 t = cekaj(Sk07p01_6.class);
		upisi(t.w_datum, "01.01.2026");
		SkPodaci.pritisni(t, "Ok");
		// Filtering on 01.01.2026 leaves one of the two rates; polls up to 5 s for it.
		for (int n = 0; n < 50 && tablica(s).getRowCount() != 1; n++)
			Thread.sleep(100);
		assertEquals(1, tablica(s).getRowCount());
		// Deletes interest type 1 through its OK dialog, which empties tvrkam and the list.
		odaberi(f, 0);
		SkPodaci.pritisni(f, "Brisanje");
		Sk04p01_3 b = cekaj(Sk04p01_3.class);
		SkPodaci.pritisni(b, "OK");
		for (int n = 0; n < 50 && tablica(f).getRowCount() != 0; n++)
			Thread.sleep(100);
		assertEquals(0L, value(con, "select count(*) from tvrkam where poduzece = ?", POD));
		assertEquals(0, tablica(f).getRowCount());
	}

	@Test
	void tekstoviPisama() throws Exception {
		// Started under the program name Sk06p06, which is what ttext.program stores, not Sk05p04.
		Sk05p04.main(TestUtil.args(POD, "Sk06p06"));
		Sk05p04 f = cekaj(Sk05p04.class);
		SkPodaci.upisi(f, "Redni broj", "1");
		SkPodaci.upisi(f, "Tekst", "Molimo da dug podmirite.");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		assertEquals("Sk06p06 Molimo da dug podmirite.", value(con, "select program || ' ' || tekst from ttext"
				+ " where poduzece = ? and godina = 2026 and oj = 1 and redni = 1", POD));
	}

	/** Ispravak teksta: Redni broj and Tekst with their labels inside the window, each at its width. */
	@Test
	void tekstoviPisamaNaSirini() throws Exception {
		Sk05p04.main(TestUtil.args(POD, "Sk06p06"));
		TestUtil.naSirini(cekaj(Sk05p04.class));
	}

	@Test
	void tipoviOvrhaIBiljeznici() throws Exception {
		// Seeds two enforcement types and deletes the second row through the Sk01p01_13 dialog,
		// leaving one.
		sql(con, "insert into tvrovrhe (poduzece, sifovr, nazovr) values (?,1,'Ovrha na placi')", POD);
		sql(con, "insert into tvrovrhe (poduzece, sifovr, nazovr) values (?,2,'Ovrha na racunu')", POD);
		Sk01p01_10.main(TestUtil.args(POD, "Sk01p01_10"));
		Sk01p01_10 f = cekaj(Sk01p01_10.class);
		assertEquals(2, tablica(f).getRowCount());
		odaberi(f, 1);
		SkPodaci.pritisni(f, "Brisanje");
		Sk01p01_13 b = cekaj(Sk01p01_13.class);
		SkPodaci.pritisni(b, "OK");
		for (int n = 0; n < 50 && tablica(f).getRowCount() != 1; n++)
			Thread.sleep(100);
		assertEquals(1L, value(con, "select count(*) from tvrovrhe where poduzece = ?", POD));
		// The GK indicator shares code 7 with the notary, to check that deleting the notary leaves
		// it in place.
		sql(con, "insert into tjbiljeznik (poduzece, sifbilj, nazbilj) values (?,7,'Javni biljeznik Test')", POD);
		sql(con, "insert into tindik_gk (poduzece, sifra_vt, naziv) values (?,7,'Indikator GK')", POD);
		Sk01p04.main(TestUtil.args(POD, "Sk01p04"));
		Sk01p04 g = cekaj(Sk01p04.class);
		// Column 1 of the notaries' list holds the name.
		assertEquals("Javni biljeznik Test", tablica(g).getValueAt(0, 1));
		odaberi(g, 0);
		SkPodaci.pritisni(g, "Brisanje");
		Sk01p04_3 d = cekaj(Sk01p04_3.class);
		SkPodaci.pritisni(d, "OK");
		for (int n = 0; n < 50 && tablica(g).getRowCount() != 0; n++)
			Thread.sleep(100);
		assertEquals(0L, value(con, "select count(*) from tjbiljeznik where poduzece = ?", POD));
		assertEquals(1L, value(con, "select count(*) from tindik_gk where poduzece = ?", POD),
				"deleting a notary leaves the GK indicators alone");
		sql(con, "delete from tindik_gk where poduzece = ?", POD);
	}

	@Test
	void indikatoriKnjizenja() throws Exception {
		// Seeds the account and interest type 1 that the new indicator's fields name.
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		sql(con, "insert into tvrkam (poduzece, sifkam, nazkam) values (?,1,'Zakonska')", POD);
		Sk03p03.main(TestUtil.args(POD, "Sk03p03"));
		Sk03p03 f = cekaj(Sk03p03.class);
		SkPodaci.pritisni(f, "Dodavanje");
		Sk03p03_2 d = cekaj(Sk03p03_2.class);
		upisi(d.w_indik, "5");
		upisi(d.w_oznaka, "1");
		upisi(d.w_kontokn, "120100");
		upisi(d.w_kontodev, "120100");
		upisi(d.w_kam, "1");
		SkPodaci.pritisni(d, "OK");
		// The dialog's OK adds the row in the background of the list, so the test polls up to 5 s
		// for it to show.
		for (int n = 0; n < 50 && tablica(f).getRowCount() != 1; n++)
			Thread.sleep(100);
		assertEquals("1 120100 1", value(con, "select oznaka || ' ' || kontokn || ' ' || kam from tindik_sk"
				+ " where poduzece = ? and indik = 5", POD));
		assertEquals(1, tablica(f).getRowCount());
		odaberi(f, 0);
		SkPodaci.pritisni(f, "Brisanje");
		poruka("Da");
		SkPodaci.poruka(f, "Podaci brisani");
		assertEquals(0L, value(con, "select count(*) from tindik_sk where poduzece = ?", POD));
	}

	/** The printed lists of notaries and interest types over pages: rows on every page, each row once. */
	@Test
	void dugeListePoStranicama() throws Exception {
		// Seeds 120 notaries and 120 interest types so each print runs over several pages.
		for (int i = 1; i <= 120; i++) {
			sql(con, "insert into tjbiljeznik (poduzece, sifbilj, nazbilj) values (?,?,?)", POD, i, "Biljeznik " + i);
			sql(con, "insert into tvrkam (poduzece, sifkam, nazkam) values (?,?,?)", POD, i, "Kamata " + i);
		}
		Sk01p04.main(TestUtil.args(POD, "Sk01p04"));
		stranice(cekaj(Sk01p04.class), "Biljeznik ");
		Sk04p01.main(TestUtil.args(POD, "Sk04p01"));
		stranice(cekaj(Sk04p01.class), "Kamata ");
	}

	static void stranice(java.awt.Container f, String naziv) throws Exception {
		// Waits more than a second before taking t, so a PDF written by the previous print falls
		// before it.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(f, "[tampa");
		File pdf = TestUtil.novaDatoteka(t);
		PdfReader r = new PdfReader(pdf.getPath());
		// Every page must contain the name prefix, so no page may be blank.
		for (int p = 1; p <= r.getNumberOfPages(); p++)
			assertTrue(PdfTextExtractor.getTextFromPage(r, p).contains(naziv), "no rows on page " + p + " of " + pdf);
		r.close();
		String tekst = TestUtil.pdfTekst(pdf);
		for (int i = 1; i <= 120; i++)
			assertEquals(1, tekst.split(naziv + i + "\\b", -1).length - 1, naziv + i + " in " + pdf);
	}
}
