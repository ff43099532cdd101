/*
 * Prints the investment reports In10p01 to In10p08 over the InPodaci fixture and searches the PDF
 * text for lines with computed totals. The default locale is set to hr_HR before the fixture, so
 * amounts print with a dot for thousands and a comma for decimals, and it is restored after the
 * cleanup. Investment 10 plans 1000, has instalments of 300 and 200 and one invoice of 250;
 * investment 20 plans 500 with nothing contracted.
 */
package hr.obradex.in.in10p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.in.InPodaci;

import java.util.List;
import java.util.Locale;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The investment reports of Inv_menu (In10p01 to In10p08): planned, contracted and realised. */
public class In10p01Test {

	static final int POD = InPodaci.POD;
	/**
	 * Static so the value kept in podaci is seen by pocisti; it is taken afresh before each test.
	 */
	static Locale locale;

	@BeforeEach
	public void podaci() throws Exception {
		locale = Locale.getDefault();
		Locale.setDefault(new Locale("hr", "HR"));
		InPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		InPodaci.pocisti();
		Locale.setDefault(locale);
	}

	@Test
	public void planiranoUgovorenoOstvareno() throws Exception {
		In10p01 w = TestUtil.pokreni(In10p01.class, () -> In10p01.main(TestUtil.args(POD, "In10p01")));
		String pdf = InPodaci.stampa(w, "Ok");
		// Skola: planned 1000, contracted 300 + 200, realised 250, difference 750
		assertTrue(pdf.contains("Skola") && pdf.contains("1.000,00 500,00 250,00 750,00"), pdf);
		// Totals over both investments: planned 1000 + 500 = 1500, contracted 500, realised 250,
		// difference 1500 - 250 = 1250.
		assertTrue(pdf.contains("Ukupno 1.500,00 500,00 250,00 1.250,00"), pdf);

		In10p02 p = TestUtil.pokreni(In10p02.class, () -> In10p02.main(TestUtil.args(POD, "In10p02")));
		pdf = InPodaci.stampa(p, "Ok");
		// Grouped by kind of plan: both investments fall under plan 1 Gradnja, hence the count 2
		// before the same totals.
		assertTrue(pdf.contains("Gradnja 2 1.500,00 500,00 250,00 1.250,00"), pdf);
	}

	@Test
	public void kartice() throws Exception {
		In10p03 d = TestUtil.pokreni(In10p03.class, () -> In10p03.main(TestUtil.args(POD, "In10p03")));
		String pdf = InPodaci.stampa(d, "Ok");
		// The long card lists the instalment due on 01/03/2026 and the invoice as UF 1 with its
		// description.
		assertTrue(pdf.contains("DUGA KARTICA") && pdf.contains("01/03/2026") && pdf.contains("UF 1") && pdf.contains("Situacija 1"), pdf);
		assertTrue(pdf.contains("Ukupno investicija 10 500,00 250,00"), pdf);

		In10p04 k = TestUtil.pokreni(In10p04.class, () -> In10p04.main(TestUtil.args(POD, "In10p04")));
		pdf = InPodaci.stampa(k, "Ok");
		// The short card sums contract 5 of partner 7 to 500 and shows no instalment lines.
		assertTrue(pdf.contains("KRATKA KARTICA") && pdf.contains("Ugovor 5 7 Izvodjac d.o.o. 500,00") && !pdf.contains("Rata"), pdf);

		In10p06 m = TestUtil.pokreni(In10p06.class, () -> In10p06.main(TestUtil.args(POD, "In10p06")));
		pdf = InPodaci.stampa(m, "Ok");
		assertTrue(pdf.contains("Ukupno plan 1 Gradnja (planirano 1.500,00) 500,00 250,00"), pdf);

		In10p08 n = TestUtil.pokreni(In10p08.class, () -> In10p08.main(TestUtil.args(POD, "In10p08")));
		pdf = InPodaci.stampa(n, "Ok");
		assertTrue(pdf.contains("PO PARTNERU") && pdf.contains("Fakture (1)"), pdf);
	}

	@Test
	public void faktureIIspravak() throws Exception {
		In10p05 f = TestUtil.pokreni(In10p05.class, () -> In10p05.main(TestUtil.args(POD, "In10p05")));
		for (JFormattedTextField p : TestUtil.nadji(f, JFormattedTextField.class)) {
			// The date fields are told apart by their tooltips; the range covers the whole year of
			// the invoice.
			if ("Datum fakture od kojega se listaju podaci".equals(p.getToolTipText())) TestUtil.upisi(p, "01/01/2026");
			if ("Datum fakture do kojega se listaju podaci".equals(p.getToolTipText())) TestUtil.upisi(p, "31/12/2026");
		}
		String pdf = InPodaci.stampa(f, "Ok");
		assertTrue(pdf.contains("Plan 1 Gradnja") && pdf.contains("Situacija 1") && pdf.contains("Sveukupno 250,00"), pdf);

		In10p07 i = TestUtil.pokreni(In10p07.class, () -> In10p07.main(TestUtil.args(POD, "In10p07")));
		List<JFormattedTextField> p = TestUtil.nadji(i, JFormattedTextField.class);
		TestUtil.upisi(p.get(0), "1");
		TestUtil.upisi(p.get(1), "10");
		TestUtil.upisi(p.get(2), "20");
		TestUtil.klik(i, "Promijeni");
		// The fields take, in order, invoice 1, the old investment 10 and the new 20, and the test
		// waits until tufa shows 20.
		TestUtil.dok(() -> Integer.valueOf(20).equals(TestUtil.value(TestUtil.db(), "select sifrai from tufa where poduzece = ? and redbru = 1", POD)));
		assertEquals(20, TestUtil.value(TestUtil.db(), "select sifrai from tufa where poduzece = ? and redbru = 1", POD));
	}
}
