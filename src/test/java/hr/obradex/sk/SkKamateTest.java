/*
 * Checks default interest for company 9809 at two levels: Sk08p02_10.kamata is called directly,
 * and the windows that compute interest on one invoice, on late payments and on open items are
 * driven while their PDFs and rows are read. Before each test the data is rebuilt with interest
 * type 1 at two rates, customer 501, account 120100 and the tchk switch; after each test windows
 * are closed and rows removed. The amount 17.53 recurs because the same dates and rates give the
 * same two periods wherever it is expected.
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

import hr.obradex.TestUtil;
import hr.obradex.sk.sk08p01.Sk08p02_1;
import hr.obradex.sk.sk08p01.Sk08p02_10;
import hr.obradex.sk.sk08p01.Sk08p03_1;
import hr.obradex.sk.sk08p01.Sk08p04;
import hr.obradex.sk.sk08p01.Sk08p05_1;
import hr.obradex.sk.sk13p01.Sk13p04_2;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Default interest: on one invoice (Sk08p02_1 with Sk08p02_10), on the late payments (Sk08p03_1),
 * on the open items (Sk08p05_1 with Sk08p05_10), and the printing of the runs (Sk08p04,
 * Sk13p04_2); the rate periods of Sk08p02_10.kamata.
 */
public class SkKamateTest {

	static final int POD = 9809;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		SkPodaci.brisi(con, POD);
		sql(con, "delete from tvrkam where poduzece = ?", POD);
		sql(con, "insert into tvrkam (poduzece, sifkam, nazkam) values (?,1,'Zakonska zatezna')", POD);
		// Two rates of type 1, 10 from the earlier effective date and 12 from the later one, so a
		// span crossing the later date is split into two periods.
		sql(con, "insert into tstope (poduzece, datkam, stopa, tipkam, godstop, sifkam) values (?,'2025-07-01',10,1,10,1)",
				POD);
		sql(con, "insert into tstope (poduzece, datkam, stopa, tipkam, godstop, sifkam) values (?,'2026-03-01',12,1,12,1)",
				POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		// the figures below are proportional: the interest switch Sk08p01_1 at 0
		sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Sk08p01_1', 1, 0)", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
		sql(con, "delete from tvrkam where poduzece = ?", POD);
		// tmjesto is keyed by the place code alone, so the place added by
		// obracunKasnihUplataIStampa is deleted by that code.
		sql(con, "delete from tmjesto where sifmje = 73500");
	}

	static String iznos(double d) {
		// Formats with grouping and two decimals using the default locale's symbols, the form in
		// which amounts are typed into the windows and searched for in the PDFs.
		return new DecimalFormat("###,###,##0.00").format(d);
	}

	@Test
	void kamataPoRazdobljimaStopa() throws Exception {
		List<Object[]> r = new ArrayList<Object[]>();
		// r receives one row per rate period, with that period's days at index 2.
		double k = Sk08p02_10.kamata(con, POD, 1, Fun.Str2Date("01.02.2026", "dd.MM.yyyy"),
				Fun.Str2Date("31.03.2026", "dd.MM.yyyy"), 1000, r);
		assertEquals(2, r.size());
		assertEquals(28, r.get(0)[2]);
		assertEquals(30, r.get(1)[2]);
		// Each period is rounded to cents before summing: 1000 × 10 × 28 / 365 / 100 = 7.67 and
		// 1000 × 12 × 30 / 365 / 100 = 9.86, total 17.53.
		assertEquals(Fun.round(1000 * 10 * 28 / 365.0 / 100, 2) + Fun.round(1000 * 12 * 30 / 365.0 / 100, 2), k, 0.001);
		Exception e = null;
		try {
			// A start before the earliest rate of type 1 must end in the exception whose message
			// is checked below.
			Sk08p02_10.kamata(con, POD, 1, Fun.Str2Date("01.01.2025", "dd.MM.yyyy"), new java.util.Date(), 10, null);
		} catch (Exception x) {
			e = x;
		}
		assertEquals("Nema kamatne stope vrste 1 prije 01.01.2025", e.getMessage());
	}

	@Test
	void kamataPoRacunu() throws Exception {
		Sk08p02_1.main(TestUtil.args(POD, "Sk08p02_1"));
		Sk08p02_1 f = cekaj(Sk08p02_1.class);
		upisi(f.w_sifkam, "1");
		upisi(f.w_racun, "77");
		upisi(f.w_sifpart, "501");
		upisi(f.w_datumf, "01/02/2026");
		upisi(f.w_datumu, "31/03/2026");
		upisi(f.w_glavnica, iznos(1000));
		String pdf = SkPodaci.ispis(f, "Ok");
		assertTrue(pdf.contains("OBRAČUN ZATEZNIH KAMATA") && pdf.contains("Kupac Prvi") && pdf.contains("28")
				&& pdf.contains("Ukupno kamata"), pdf);
		// A payment date before the due date must be refused instead of printed.
		upisi(f.w_datumu, "01/01/2026");
		SkPodaci.pritisni(f, "Ok");
		assertEquals(Fun.Convert("Datum uplate mora biti nakon datuma dospije}a"), poruka("OK"));
	}

	@Test
	void obracunKasnihUplataIStampa() throws Exception {
		// Both items of invoice 77 are for 1000, the second dated at the end of the span, giving
		// the same two periods and 17.53 as the direct call.
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 77, 1, 1, 1, "2026-01-10", "2026-02-01", 1, 1000, 1);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 77, 2, 1, 1, "2026-03-31", "2026-03-31", 2, 1000, 1);
		sql(con, "update tkupci set kam = 1 where poduzece = ?", POD);
		Sk08p03_1.main(TestUtil.args(POD, "Sk08p03_1"));
		Sk08p03_1 f = cekaj(Sk08p03_1.class);
		SkPodaci.upisi(f, "Vrsta kamate", "1");
		SkPodaci.upisi(f, "Konto", "120100");
		SkPodaci.pritisni(f, "Obra~un");
		String p = SkPodaci.poruka(f, "Obra~un kamata broj 1: 1 uplata");
		assertTrue(p.endsWith(iznos(17.53)), p);
		// Two rows for run 1, one per rate period; count(*) is read as a Long, hence 2L.
		assertEquals(2L, value(con, "select count(*) from tobrkam where poduzece = ? and broobr = 1", POD));
		// After run 1 the counter for document 665 reads 2; the later tests preset it to 5 and get
		// run number 5.
		assertEquals(2, value(con, "select broj from tbroj where poduzece = ? and sifdok = 665", POD));
		// the partner's place, which the print's partner block joins
		sql(con, "insert into tmjesto (sifmje, nazmje) values (73500, 'Zagreb')");
		sql(con, "update tpartner set sifmje = 73500 where poduzece = ?", POD);
		Sk08p04.main(TestUtil.args(POD, "Sk08p04"));
		Sk08p04 s = cekaj(Sk08p04.class);
		SkPodaci.upisi(s, "Broj obrade (0 - sve)", "1");
		String pdf = SkPodaci.ispis(s, "[tampa");
		assertTrue(pdf.contains("Ukupno za ra\u010dun 77 " + iznos(17.53)), pdf);
		// the heads: the partner, the title, the partner's code, the column heads, then the invoice
		TestUtil.redom(pdf, "Kupac Prvi", "OBRAČUN KAMATA", "Šifra partnera : 501", "Broj", "Računa", "77");
		// Every radio button is set, to true only for the one whose text starts with
		// Rekapitulacija, and this is done on the event thread, so the next print is the
		// recapitulation.
		onEdt(() -> {
			for (JRadioButton b : TestUtil.nadji(s, JRadioButton.class))
				b.setSelected(b.getText().startsWith("Rekapitulacija"));
			return null;
		});
		pdf = SkPodaci.ispis(s, "[tampa");
		assertTrue(pdf.contains("Kupac Prvi") && pdf.contains(iznos(17.53)), pdf);
		TestUtil.redom(pdf, "Rekapitulacija zateznih kamata", "Obrada broj 1", "Šifra", "Kupac Prvi");
		Sk13p04_2.main(TestUtil.args(POD, "Sk13p04_2"));
		Sk13p04_2 r = cekaj(Sk13p04_2.class);
		// t is taken after a pause of over a second, so the PDFs printed above are older than t;
		// novaDatoteka is given t to find the file of this print.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(r, "[tampa");
		java.io.File rekapitulacija = TestUtil.novaDatoteka(t);
		pdf = TestUtil.pdfTekst(rekapitulacija);
		assertTrue(pdf.contains("Kupac Prvi") && pdf.contains(iznos(17.53)), pdf);
		// the runs, the column heads, the partner and the total, each a line below the one before
		TestUtil.redom(pdf, "Od obrade 1", "N a z i v", "Kupac Prvi", "U K U P N O");
		TestUtil.razmak(rekapitulacija, "Od obrade", "N a z i v", "Kupac Prvi", "U K U P N O");
	}

	@Test
	void obracunNaOtvoreneStavke() throws Exception {
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 77, 1, 1, 1, "2026-01-10", "2026-02-01", 1, 1000, 0);
		sql(con, "update tkupci set kam = 1 where poduzece = ?", POD);
		// The counter is preset to 5, so this run is numbered 5, as both the message and the row
		// count check.
		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?,2026,1,665,5)", POD);
		sql(con, "insert into tvrdokum (poduzece, oj, sifdok, nazdok) values (?,0,665,'Obrada kamata')", POD);
		Sk08p05_1.main(TestUtil.args(POD, "Sk08p05_1"));
		Sk08p05_1 f = cekaj(Sk08p05_1.class);
		SkPodaci.upisi(f, "Vrsta kamate", "1");
		SkPodaci.upisi(f, "Konto", "120100");
		SkPodaci.upisi(f, "Obra~un do datuma", "31/03/2026");
		String pdf = SkPodaci.ispis(f, "Obra~un");
		SkPodaci.poruka(f, "Zavr\u0161ena obrada kamata broj 5");
		// the title, the date, the two lines of column heads, then the invoice
		TestUtil.redom(pdf, "Partneri i ra\u010duni", "Broj", "Ra\u010duna", "77");
		// The one open item spans both rate periods up to the end date, which gives two rows.
		assertEquals(2L, value(con, "select count(*) from tobrkam where poduzece = ? and broobr = 5", POD));
		// A semicolon is not accepted as a separator, so the run is refused with the message read
		// below.
		SkPodaci.upisi(f, "Partneri (npr. 5,7,9)", "5;7");
		SkPodaci.pritisni(f, "Obra~un");
		assertEquals("Partneri se upisuju kao brojevi odvojeni zarezom", poruka("OK"));
	}

	@Test
	void obracunOdDanaNoveStope() throws Exception {
		// due on the day the rate of 12 % takes effect: the whole period bears 12 %
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 78, 1, 1, 1, "2026-02-10", "2026-03-01", 1, 1000, 0);
		sql(con, "update tkupci set kam = 1 where poduzece = ?", POD);
		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?,2026,1,665,5)", POD);
		sql(con, "insert into tvrdokum (poduzece, oj, sifdok, nazdok) values (?,0,665,'Obrada kamata')", POD);
		Sk08p05_1.main(TestUtil.args(POD, "Sk08p05_1"));
		Sk08p05_1 f = cekaj(Sk08p05_1.class);
		SkPodaci.upisi(f, "Vrsta kamate", "1");
		SkPodaci.upisi(f, "Konto", "120100");
		SkPodaci.upisi(f, "Obra~un do datuma", "31/03/2026");
		SkPodaci.ispis(f, "Obra~un");
		SkPodaci.poruka(f, "Zavr\u0161ena obrada kamata broj 5");
		// The min and max of the rates are cast to int and joined by a space; a period charged at
		// 10 would give 10 12 instead of 12 12.
		assertEquals("12 12", value(con, "select min(stopa)::int || ' ' || max(stopa)::int from tobrkam"
				+ " where poduzece = ? and broobr = 5", POD));
	}
}
