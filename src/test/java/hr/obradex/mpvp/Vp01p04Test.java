/*
 * Builds a wholesale fixture of one receipt and two invoices for company 9400, then opens each
 * report window with its field values and checks that the printed PDF text holds given lines. pdf
 * and sadrzi pass POD through to VpPodaci. Some tests instead enter an invoice through the entry
 * form, leave the article empty, narrow the invoice range, add a 2025 receipt, or export a CSV,
 * and check the outcome of each.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp01p04.Vp01p04_10;
import hr.obradex.mpvp.vp01p04.Vp01p04_11;
import hr.obradex.mpvp.vp01p04.Vp01p04_12;
import hr.obradex.mpvp.vp01p04.Vp01p04_16;
import hr.obradex.mpvp.vp01p04.Vp01p04_17;
import hr.obradex.mpvp.vp01p04.Vp01p04_18;
import hr.obradex.mpvp.vp01p04.Vp01p04_20;
import hr.obradex.mpvp.vp01p04.Vp01p04_3;
import hr.obradex.mpvp.vp01p04.Vp01p04_4;
import hr.obradex.mpvp.vp01p04.Vp01p04_9;
import hr.obradex.mpvp.vp01p06.Vp01p06_10;
import hr.obradex.mpvp.vp01p07.Vp01p07_10;
import hr.obradex.mpvp.vp01p07.Vp01p07_11;
import hr.obradex.mpvp.vp01p07.Vp01p07_12;
import hr.obradex.mpvp.vp01p08.Vp01p08_3;
import hr.obradex.mpvp.vp01p08.Vp01p08_4;
import hr.obradex.mpvp.vp01p09.Vp01p09_9;
import hr.obradex.mpvp.vp01p14.Vp01p14_11;
import hr.obradex.mpvp.vp01p14.Vp01p14_20;
import hr.obradex.mpvp.vp03p01.Vp03p01;
import hr.obradex.mpvp.vp03p01.Vp03p01_1;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Wholesale turnover reports of Vp_menu (vp01p04 to vp01p14): each window, opened as its menu
 * does, hands its ranges to the printing part; the PDF holds the rows and totals of the fixture
 * (one receipt of 10 screws, two invoices: 4 and 2 screws at 8.00 less 2.00, and one service at
 * 100.00 each).
 */
public class Vp01p04Test {

	static final int POD = 9400;

	/**
	 * The base data goes in first, then the receipt, then invoices 1 and 2 with 4 and 2 screws.
	 * This gives 6 screws out and 4 left of 10.
	 */
	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.primka(con, POD);
		VpPodaci.izdatnica(con, POD, 1, "2026-01-10", 4);
		VpPodaci.izdatnica(con, POD, 2, "2026-02-01", 2);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/**
	 * Date field name/value pairs shared with VpPodaci, given as the ranges of most reports.
	 */
	static final String[] DATUMI = VpPodaci.DATUMI;

	/**
	 * k is the report window; polja holds alternating field names and values. Returns the printed
	 * PDF's text.
	 */
	static String pdf(Class<? extends Window> k, String... polja) throws Exception {
		return VpPodaci.pdf(POD, k, polja);
	}

	static void sadrzi(String pdf, String... s) {
		VpPodaci.sadrzi(pdf, s);
	}

	@Test
	public void kumulativKupcaZbrajaIzdanoPoArtiklu() throws Exception {
		// 6 screws × 8.00 = 48.00, less 2.00 on each invoice = 44.00. One service hour per invoice
		// gives 2 × 100.00. Totals: 8 units, 248.00, 4.00, 244.00.
		sadrzi(pdf(Vp01p04_3.class, DATUMI), "Kumulativ za kupca", "1 Vijak M8 kom 6.000 48.00 4.00 44.00", "2 Servis stroja h 2.000 200.00 0.00 200.00",
				"UKUPNO 8.000 248.00 4.00 244.00");
	}

	@Test
	public void kumulativDobavljacaMnoziJedinicneVrijednostiKolicinom() throws Exception {
		// 10 screws at a unit purchase value of 5.00 and a unit rebate of 0.50 give 50.00 and
		// 5.00.
		sadrzi(pdf(Vp01p04_4.class, DATUMI), "Kumulativ za dobavljača", "1 Vijak M8 kom 10.000 50.00 5.00 45.00");
	}

	@Test
	public void rekapitulacijaPrimkiPoPrimci() throws Exception {
		// 80.00 is the receipt's 10 screws at the sales price of 8.00.
		sadrzi(pdf(Vp01p04_9.class, DATUMI), "Rekapitulacija primki VP", "2 Dobavljac Dva 50.00 5.00 0.00 45.00 80.00");
	}

	@Test
	public void dnevnikFakturaSaPorezomIUkupnim() throws Exception {
		// Invoice 1: 4 × 8.00 + 100.00 = 132.00, less 2.00 = 130.00, plus 25 % tax of 32.50 =
		// 162.50. Totals: 244.00 × 25 % = 61.00, giving 305.00.
		sadrzi(pdf(Vp01p04_10.class, DATUMI), "Dnevnik faktura", "1 10.01.2026 1 Kupac Jedan 132.00 2.00 130.00 32.50 162.50",
				"UKUPNO 248.00 4.00 244.00 61.00 305.00");
	}

	@Test
	public void dnevnikFakturaSaMarzom() throws Exception {
		// Margin is the base less the purchase value: 244.00 − 147.00 = 97.00.
		sadrzi(pdf(Vp01p04_11.class, DATUMI), "Dnevnik faktura sa maržom", "UKUPNO 248.00 4.00 244.00 147.00 97.00 61.00 305.00");
	}

	/**
	 * An invoice entered in Izdatnica/Faktura (Vp03p01_1), 3 screws and 2 less 10 %, bought at 4.50
	 * (the receipt its price points to): Nabavna 22.50, Marža the rest of the base.
	 */
	@Test
	public void dnevnikFakturaSaMarzomIzUnosa() throws Exception {
		VpPodaci.zalihe(TestUtil.db(), POD);
		Vp03p01 lista = Vp03p01Test.lista(Vp03p01.class, "1", POD);
		TestUtil.klik(lista, "Izdatnica");
		// The click above already opens the form, so the starter does nothing; otvori only fills
		// the date and partner 1.
		Vp03p01_1 f = VpPodaci.otvori(() -> null, Vp03p01_1.class, "w_datizd", "15.03.2026", "w_sifpart", "1");
		// Each pair is a quantity and a rebate percent for article 1, added as its own item.
		for (String[] s : new String[][] { { "3", "0" }, { "2", "10" } }) {
			TestUtil.upisi(f.w_sifart, "1");
			TestUtil.upisi(f.w_kolicina, s[0]);
			TestUtil.upisi(f.w_rabat, s[1]);
			TestUtil.klik(f, "Dodaj");
		}
		TestUtil.klik(f, "Exit");
		// 5 × 8.00 = 40.00; 10 % of 2 × 8.00 = 1.60; base 38.40; purchase 5 × 4.50 = 22.50; margin
		// 15.90; 25 % tax of 9.60 gives 48.00.
		sadrzi(pdf(Vp01p04_11.class, "w_datumod", "01/03/2026", "w_datumdo", "31/03/2026"), "UKUPNO 40.00 1.60 38.40 22.50 15.90 9.60 48.00");
	}

	@Test
	public void prometSkladistaUlazIIzlaz() throws Exception {
		// In: 10 screws at 80.00. Out: 6 at 44.00 after rebates. Left: 4.
		sadrzi(pdf(Vp01p04_12.class, DATUMI), "Promet skladišta", "1 Vijak M8 10.000 80.00 6.000 44.00 4.000");
	}

	@Test
	public void robnaKarticaDugaSaStanjem() throws Exception {
		String s = pdf(Vp01p04_16.class, "w_sifart", "1", "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026");
		sadrzi(s, "Robna kartica", "Primka 1", "Izdatnica 1", "Izdatnica 2", "UKUPNO 10.000 6.000 4.000");
	}

	@Test
	public void robnaKarticaKratka() throws Exception {
		// From 1 February on, invoice 1 falls into Donos; the line of invoice 2 shows 0 in, 2 out
		// and 4 left.
		sadrzi(pdf(Vp01p04_17.class, "w_sifart", "1", "w_datumod", "01.02.2026", "w_datumdo", "31.12.2026"), "Robna kartica - kratka", "Donos",
				"01.02.2026 Izdatnica 2 0.000 2.000 4.000");
	}

	/** Robna kartica, short and long, with the article left empty: the form's own message, no report. */
	@Test
	public void robnaKarticaBezArtiklaTraziSifru() throws Exception {
		for (Class<? extends Window> k : java.util.List.of(Vp01p04_17.class, Vp01p04_16.class)) {
			Window f = VpPodaci.otvori(() -> {
				// The (Object) cast passes the argument array as main's single parameter instead
				// of spreading it as varargs.
				k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, k.getSimpleName()));
				return null;
			}, k, "w_sifart", "");
			// Clicking and reading the label in one event-thread call makes the text read the one
			// left by this click.
			String poruka = TestUtil.onEdt(() -> {
				TestUtil.gumb(f, "Štampa").doClick();
				return ((javax.swing.JLabel) VpPodaci.polje(f, "poruka")).getText();
			});
			// Each window is disposed before the next class's window opens.
			TestUtil.onEdt(() -> {
				f.dispose();
				return null;
			});
			assertTrue(poruka.contains("obavezan"), k.getSimpleName() + ": " + poruka);
		}
	}

	@Test
	public void dnevnikFakturaPoVrstiRobe() throws Exception {
		sadrzi(pdf(Vp01p04_18.class, DATUMI), "Dnevnik faktura po vrsti robe", "UKUPNO 44.00 0.00 200.00 244.00 61.00 305.00");
	}

	@Test
	public void dnevnikFakturaSaMarzomPoVrstiRobe() throws Exception {
		// The screws' margin is 44.00 − 6 × 4.50 = 17.00; the service adds 80.00; 17.00 + 80.00 =
		// 97.00.
		sadrzi(pdf(Vp01p04_20.class, DATUMI), "Dnevnik faktura sa maržom po vrsti robe", "UKUPNO 44.00 17.00 0.00 200.00 80.00 244.00 97.00");
	}

	@Test
	public void rekapitulacijaIzdatnica() throws Exception {
		// Invoice 2: 2 × 8.00 + 100.00 = 116.00, less 2.00 = 114.00, plus 28.50 tax = 142.50.
		sadrzi(pdf(Vp01p06_10.class, DATUMI), "Rekapitulacija izdatnica", "Izdatnica", "2 01.02.2026 1 Kupac Jedan 116.00 2.00 114.00 28.50 142.50");
	}

	/** Rekapitulacija izdatnica started with the session values and program name but no note (8 args): the window opens and prints (before: index 8 out of bounds). */
	@Test
	public void rekapitulacijaIzdatnicaBezNapomene() throws Exception {
		// Keeps only the first 8 arguments, so no note argument is passed.
		String[] a = java.util.Arrays.copyOf(TestUtil.args(POD, "Vp01p06_10"), 8);
		sadrzi(VpPodaci.ispis(() -> {
			Vp01p06_10.main(a);
			return null;
		}, Vp01p06_10.class, "Štampa", DATUMI), "2 01.02.2026 1 Kupac Jedan 116.00 2.00 114.00 28.50 142.50");
	}

	@Test
	public void zaliheVpPoProsjecnimCijenama() throws Exception {
		// 4 screws left at an average of 4.50 = 18.00.
		sadrzi(pdf(Vp01p07_10.class, "w_datumdo", "31.12.2026"), "Stanje zaliha VP po prosječnim cijenama", "1 Vijak M8 kom 4.000 4.50 18.00");
	}

	@Test
	public void dnevnikFakturaSaMarzomPoProsjecnimCijenama() throws Exception {
		// Only the screws' 6 × 4.50 = 27.00 counts as purchase here, so the margin is 244.00 −
		// 27.00 = 217.00.
		sadrzi(pdf(Vp01p07_11.class, DATUMI), "po prosječnim cijenama", "UKUPNO 248.00 4.00 244.00 27.00 217.00 61.00 305.00");
	}

	@Test
	public void prometSkladistaPoProsjecnimCijenama() throws Exception {
		// 10 × 4.50 = 45.00 in and 6 × 4.50 = 27.00 out.
		sadrzi(pdf(Vp01p07_12.class, DATUMI), "Promet skladišta s prosječnim cijenama", "1 Vijak M8 10.000 45.00 6.000 27.00 4.000");
	}

	@Test
	public void kumulativKupcaZbirniPoKupcu() throws Exception {
		sadrzi(pdf(Vp01p08_3.class, DATUMI), "Kumulativ za kupca zbirni", "1 Kupac Jedan 8.000 248.00 4.00 244.00");
	}

	@Test
	public void rekapitulacijaPrimkiDugaSaStavkama() throws Exception {
		// 10 at 5.00 = 50.00, less 5.00 = 45.00; at the sales price of 8.00 that is 80.00.
		sadrzi(pdf(Vp01p09_9.class, DATUMI), "Rekapitulacija primki VP - duga", "Primka 1", "1 Vijak M8 10.000 5.00 50.00 5.00 45.00 8.00 80.00");
	}

	@Test
	public void dnevnikFakturaSaMarzomKrozSvaSkladista() throws Exception {
		// The totals here equal those of Vp01p04_11 for this fixture.
		sadrzi(pdf(Vp01p14_11.class, DATUMI), "kroz sva skladišta", "UKUPNO 248.00 4.00 244.00 147.00 97.00 61.00 305.00");
	}

	@Test
	public void dnevnikPoVrstiRobeKrozSvaSkladista() throws Exception {
		sadrzi(pdf(Vp01p14_20.class, DATUMI), "kroz sva skladišta", "UKUPNO 44.00 17.00 0.00 200.00 80.00 244.00 97.00");
	}

	/** Rekapitulacija primki - duga (Vp01p09_5): a receipt of 2025 with the same number as one of 2026 keeps its own group and subtotal. */
	@Test
	public void rekapitulacijaPrimkiOdvajaGodine() throws Exception {
		Connection con = TestUtil.db();
		// Receipt number 1 of 2025 in warehouse 1, the same number as the fixture's 2026 receipt,
		// with 3 screws.
		TestUtil.sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, brstapri, brtrgok, datpri, sifpart, komentar, sifprom, status, kor_ime)"
				+ " values (?, 1, 2025, 1, 0, 0, '2025-12-20', 2, ' ', 1, 0, 'oper')", POD);
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, jrabat,"
				+ " jtros1, jtros2, jtros3, jnabvrije, vpcije) values (?, 1, 2025, '2025-12-20', 1, 1, 1, 2, 3, 5, 5, 0.5, 0, 0, 0, 4.5, 8)", POD);
		String pdf = pdf(Vp01p09_9.class, "w_datumod", "01/12/2025", "w_datumdo", "31/12/2026");
		// Splitting with limit -1 keeps trailing pieces, so the piece count less one is the number
		// of "Primka 1/1 " headers, one per year.
		int n = pdf.split("Primka 1/1 ", -1).length - 1;
		assertTrue(n == 2, "receipt subtotals " + n + " in\n" + pdf);
	}

	/** Dnevnik po vrsti robe (Vp01p14_20): the invoice range typed in the window reaches the report. */
	@Test
	public void dnevnikPoVrstiRobeRasponRacuna() throws Exception {
		// With the range 2 to 2, only invoice 2 may be counted.
		String pdf = pdf(Vp01p14_20.class, "w_datumod", "01/01/2026", "w_datumdo", "31/12/2026", "w_racod", "2", "w_racdo", "2");
		sadrzi(pdf, "računi 2 - 2");
		// The totals of both invoices must not appear once invoice 1 is left out.
		assertTrue(!pdf.contains("UKUPNO 44.00 17.00 0.00 200.00 80.00 244.00 97.00"), pdf);
	}

	/** Zbirni kumulativi kupaca - ulaznice (Vp01p08_4): title, dates, head, a customer each invoice and the total a line apart. */
	@Test
	public void zbirniKumulativiUlaznice() throws Exception {
		// Moving invoice 2 to partner 2 gives two customers, one for each invoice.
		TestUtil.sql(TestUtil.db(), "update tizdsta_vp set sifpart = 2 where poduzece = ? and brojizd = 2", POD);
		File f = Mp27p05Test.pdf(POD, Vp01p08_4.class, "Štampa", DATUMI);
		TestUtil.redom(TestUtil.pdfTekst(f), "Zbirni kumulativi kupaca", "Od datuma", "Naziv partnera", "Dobavljac Dva", "Kupac Jedan", "UKUPNO");
		TestUtil.razmak(f, "Zbirni kumulativi kupaca", "Od datuma", "Naziv partnera", "Dobavljac Dva", "Kupac Jedan", "UKUPNO");
		TestUtil.bezPreklapanja(f);
	}

	/** Kumulativ za kupca opened as its menu does, with the fixture's dates. */
	static Vp01p04_3 kumulativKupca() throws Exception {
		return VpPodaci.otvori(() -> {
			Vp01p04_3.main(TestUtil.args(POD, "Vp01p04_3"));
			return null;
		}, Vp01p04_3.class, DATUMI);
	}

	/** A print after an export makes the PDF only: the CSV the export wrote stays as it was (before: written again). */
	@Test
	public void stampaNakonExportaNePiseCsv() throws Exception {
		Vp01p04_3 f = kumulativKupca();
		// An empty temporary directory, so kk.csv can only exist if the export wrote it.
		File dir = java.nio.file.Files.createTempDirectory("vp01p04").toFile();
		File csv = new File(dir, "kk.csv");
		TestUtil.klik(f, "Export u CSV");
		TestUtil.datoteka(dir, "kk.csv");
		// Waits until the file exists and the green success label shows before going on.
		TestUtil.dok(() -> csv.isFile() && "Podaci uspješno snimljeni".equals(TestUtil.oznaka(f, java.awt.Color.green.darker())));
		// The file is deleted so that any later write would bring it back.
		assertTrue(csv.delete());
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, "Štampa");
		// Waiting for the PDF makes sure Štampa has finished before the file is checked.
		TestUtil.novaDatoteka(t0);
		assertTrue(!csv.exists(), "CSV written again by Štampa");
	}

	/** An export whose CSV cannot be written says so; no success message (before: green "Podaci uspješno snimljeni"). */
	@Test
	public void neuspjeliExportNijeUspjeh() throws Exception {
		Vp01p04_3 f = kumulativKupca();
		// The "nema" subdirectory is never created, so writing kk.csv there cannot succeed.
		File dir = new File(java.nio.file.Files.createTempDirectory("vp01p04").toFile(), "nema");
		TestUtil.klik(f, "Export u CSV");
		TestUtil.datoteka(dir, "kk.csv");
		java.util.concurrent.Callable<String> tekst = () -> TestUtil.onEdt(() -> ((javax.swing.JLabel) VpPodaci.polje(f, "poruka")).getText());
		// Waits for either answer, success or a message naming the file, before asserting.
		TestUtil.dok(() -> tekst.call().contains("uspje") || tekst.call().contains("kk.csv"));
		String poruka = tekst.call();
		assertTrue(!poruka.contains("uspje") && poruka.contains("kk.csv"), poruka);
	}
}
