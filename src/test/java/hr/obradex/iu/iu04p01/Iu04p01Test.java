/*
 * Adds invoice 2 of 400, already linked, to the InPodaci fixture, with 300 on investment 10 and
 * 100 on investment 20, and two sources, Proracun with 300 and Krediti with 100. It then prints
 * four reports and searches their text for source and investment totals. The default locale is set
 * to hr_HR before the data and restored after cleanup, so amounts use a comma for decimals.
 */
package hr.obradex.iu.iu04p01;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.in.InPodaci;
import hr.obradex.iu.iu05p01.Iu05p01;
import hr.obradex.iu.iu06p01.Iu06p01;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The reports of Inu_menu: Analiti~ki and Zbirni prikaz of the sources of financing, Detaljan prikaz
 * and Rekapitulacija izvora fin. po investicijama; an invoice of 400 split 300/100 over two
 * investments and financed 3/4 from source 1, 1/4 from source 2.
 */
public class Iu04p01Test {

	static final int POD = InPodaci.POD;
	static Locale locale;

	@BeforeEach
	public void podaci() throws Exception {
		locale = Locale.getDefault();
		Locale.setDefault(new Locale("hr", "HR"));
		InPodaci.upisi();
		Connection con = TestUtil.db();
		// The invoice already carries investicija 1 and investment 10, as after linking.
		TestUtil.sql(con, "insert into tufa (poduzece, godina, redbru, sifpart, datfak, iznospl, opis, investicija, sifrai)"
				+ " values (?, 2026, 2, 7, '2026-04-01', 400, 'Projekt', 1, 10)", POD);
		TestUtil.sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (?, 1, 'Proracun'), (?, 2, 'Krediti')", POD, POD);
		TestUtil.sql(con, "insert into i_tufainv (poduzece, godina, redbru, rbr, datfak, sifpart, opis, iznos, sifrai, sifugo, investicija) values"
				+ " (?, 2026, 2, 1, '2026-04-01', 7, 'Projekt', 300, 10, 5, 1), (?, 2026, 2, 2, '2026-04-01', 7, 'Projekt', 100, 20, 0, 1)", POD, POD);
		// The sources are given per invoice, not per link: 300 and 100 of the whole 400, that is
		// 3/4 and 1/4.
		TestUtil.sql(con, "insert into i_tufaizvor (poduzece, godina, redbru, broizv, iznos) values (?, 2026, 2, 1, 300), (?, 2026, 2, 2, 100)",
				POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		InPodaci.pocisti();
		Locale.setDefault(locale);
	}

	@Test
	public void izvoriFinanciranja() throws Exception {
		Iu04p01 a = TestUtil.pokreni(Iu04p01.class, () -> Iu04p01.main(TestUtil.args(POD, "Iu04p01")));
		TestUtil.upisi(a.w_datumod, "01.01.2026");
		TestUtil.upisi(a.w_datumdo, "31.12.2026");
		String pdf = InPodaci.stampa(a, "Ok");
		// Source 2 sums to 100 in the analytic report.
		assertTrue(pdf.contains("ANALITI\u010cKI") && pdf.contains("Izvor 1 Proracun") && pdf.contains("Ukupno izvor 2 100,00"), pdf);

		Iu04p02 z = TestUtil.pokreni(Iu04p02.class, () -> Iu04p02.main(TestUtil.args(POD, "Iu04p02")));
		TestUtil.upisi(z.w_datumod, "01.01.2026");
		TestUtil.upisi(z.w_datumdo, "31.12.2026");
		pdf = InPodaci.stampa(z, "Ok");
		// The summary shows source 1 with one invoice of 300, and the grand total 300 + 100 = 400.
		assertTrue(pdf.contains("ZBIRNI") && pdf.contains("1 Proracun 1 300,00") && pdf.contains("Sveukupno 400,00"), pdf);
	}

	@Test
	public void investicije() throws Exception {
		Iu05p01 d = TestUtil.pokreni(Iu05p01.class, () -> Iu05p01.main(TestUtil.args(POD, "Iu05p01")));
		String pdf = InPodaci.stampa(d, Fun.Convert("[tampa"));
		// Investment 20 carries the 100 link.
		assertTrue(pdf.contains("Investicija 10 Skola") && pdf.contains("Ukupno investicija 20 100,00"), pdf);

		Iu06p01 r = TestUtil.pokreni(Iu06p01.class, () -> Iu06p01.main(TestUtil.args(POD, "Iu06p01")));
		TestUtil.upisi(r.w_datumod, "01.01.2026");
		TestUtil.upisi(r.w_datumdo, "31.12.2026");
		// Same wait and start time as in InPodaci.stampa, taken here because the button is pressed
		// in another way.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			// This window's print button is found by its description text and clicked on the event
			// thread.
			TestUtil.gumbOpis(r, "\u0160tampa!").doClick();
			return null;
		});
		pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t)).replaceAll("[ \\t]+", " ");
		// Skola's 300 is 3/4 from source 1 (225) and 1/4 from source 2 (75)
		assertTrue(pdf.contains("1 Proracun 1 225,00") && pdf.contains("2 Krediti 1 75,00"), pdf);
	}
}
