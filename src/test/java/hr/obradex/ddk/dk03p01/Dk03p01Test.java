/*
 * Prints the donor list and card reports, then drives the award settings form, all over the seeded
 * rows. stampa waits, clicks the named print button and returns the new PDF's text with runs of
 * spaces and tabs cut to one space. polje finds a formatted field by its tool tip, for forms whose
 * fields the test reaches by search rather than by name. The cleanup also removes the tmatpriz
 * rows with count 863, which the settings test adds.
 */
package hr.obradex.ddk.dk03p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ddk.DdkPodaci;
import hr.obradex.ddk.dk04p01.Dk04p01;
import hr.obradex.ddk.dk04p01.Dk04p01_1;
import hr.obradex.ddk.dk05p01.Dk05p01;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The donor lists and cards of Ddk_menu, Izvje{}a (Dk03p01 to Dk03p07, Dk05p01) and Konfiguracija
 * priznanja (Dk04p01).
 */
public class Dk03p01Test {

	static final int POD = DdkPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		DdkPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		DdkPodaci.pocisti();
		// tmatpriz has no company column, so its rows are removed by the count the settings test
		// uses.
		TestUtil.sql(TestUtil.db(), "delete from tmatpriz where broj = 863");
	}

	static String stampa(Window w, String gumb) throws Exception {
		// Waits over a second before taking t, so an earlier PDF from the same test lies before t.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.klik(w, gumb);
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t)).replaceAll("[ \\t]+", " ");
	}

	/** The field of w with this tool tip. */
	static JFormattedTextField polje(Window w, String opis) {
		// Returns the first match in the order nadji gives. If no field has the tip, the test
		// fails at once with the tip named.
		for (JFormattedTextField f : TestUtil.nadji(w, JFormattedTextField.class))
			if (opis.equals(f.getToolTipText())) return f;
		throw new AssertionError("no field " + opis);
	}

	@Test
	public void kartoni() throws Exception {
		Dk03p01 w = TestUtil.pokreni(Dk03p01.class, () -> Dk03p01.main(TestUtil.args(POD, "Dk03p01")));
		// A start code of 2 above an end code of 1 is refused before anything is printed.
		TestUtil.upisi(w.w_od, "2");
		TestUtil.upisi(w.w_do, "1");
		TestUtil.klik(w, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Po~etna {ifra je ve}a od zavr{ne !"), TestUtil.oznaka(w, Color.red));
		TestUtil.upisi(w.w_od, "1");
		TestUtil.upisi(w.w_do, "2");
		// Codes 1 to 2 leave out donor 3, and the occupation name appears because donor 1 has
		// occupation 1.
		String pdf = stampa(w, Fun.Convert("[tampa"));
		assertTrue(pdf.contains("Horvat Ivan") && pdf.contains("Kovac Ana") && !pdf.contains("Babic") && pdf.contains("Ucitelj"), pdf);
	}

	@Test
	public void poKrvnimGrupamaIOpcinama() throws Exception {
		Dk03p02 g = TestUtil.pokreni(Dk03p02.class, () -> Dk03p02.main(TestUtil.args(POD, "Dk03p02")));
		// Group A selects only donor 1, whose Rh + shows in the group heading.
		TestUtil.upisi(g.w_kg, "A");
		String pdf = stampa(g, Fun.Convert("[tampa"));
		assertTrue(pdf.contains("Krvna grupa A +") && pdf.contains("Horvat Ivan") && !pdf.contains("Kovac"), pdf);

		Dk05p01 o = TestUtil.pokreni(Dk05p01.class, () -> Dk05p01.main(TestUtil.args(POD, "Dk05p01")));
		pdf = stampa(o, Fun.Convert("[tampa"));
		// Only the two active donors count for the municipality; passive donor 3 has municipality
		// 0 and does not appear.
		assertTrue(pdf.contains("Opcina Vrbovec: 2") && !pdf.contains("Babic"), "the active donors: " + pdf);
	}

	@Test
	public void listePoBrojuDavanja() throws Exception {
		Dk03p03 b = TestUtil.pokreni(Dk03p03.class, () -> Dk03p03.main(TestUtil.args(POD, "Dk03p03")));
		// Donor 1 is the only donor with three donations.
		TestUtil.upisi(polje(b, "Broj davanja"), "3");
		// The first formatted field in nadji's order is taken to be the start date; the test
		// depends on that order.
		TestUtil.upisi(TestUtil.nadji(b, JFormattedTextField.class).get(0), "01.01.2026");
		String pdf = stampa(b, "\u0160tampa");
		assertTrue(pdf.contains("Horvat Ivan") && !pdf.contains("Kovac"), pdf);

		Dk03p04 o = TestUtil.pokreni(Dk03p04.class, () -> Dk03p04.main(TestUtil.args(POD, "Dk03p04")));
		// A range of 1 to 99 donations takes both donors who have given blood.
		TestUtil.upisi(polje(o, "Od broja davanja"), "1");
		TestUtil.upisi(polje(o, "Do broja davanja"), "99");
		pdf = stampa(o, "\u0160tampa");
		assertTrue(pdf.contains("Horvat Ivan") && pdf.contains("Kovac Ana"), pdf);
	}

	@Test
	public void listeNaPozivIZaInterval() throws Exception {
		Dk03p05 p = TestUtil.pokreni(Dk03p05.class, () -> Dk03p05.main(TestUtil.args(POD, "Dk03p05")));
		// Group 0 belongs to donor 2 alone, so only that donor is listed.
		TestUtil.upisi(polje(p, "Krvna grupa (prazno za sve)"), "0");
		String pdf = stampa(p, "\u0160tampa");
		assertTrue(pdf.contains("Kovac Ana") && !pdf.contains("Horvat"), pdf);

		Dk03p06 i = TestUtil.pokreni(Dk03p06.class, () -> Dk03p06.main(TestUtil.args(POD, "Dk03p06")));
		// Fields 0 and 1, in nadji's order, are taken to be the start and end dates.
		TestUtil.upisi(TestUtil.nadji(i, JFormattedTextField.class).get(0), "01.01.2026");
		TestUtil.upisi(TestUtil.nadji(i, JFormattedTextField.class).get(1), "31.12.2026");
		pdf = stampa(i, "\u0160tampa");
		assertTrue(pdf.contains("Horvat Ivan") && pdf.contains("Kovac Ana"), pdf);
	}

	@Test
	public void analitickiPregled() throws Exception {
		Dk03p07 w = TestUtil.pokreni(Dk03p07.class, () -> Dk03p07.main(TestUtil.args(POD, "Dk03p07")));
		TestUtil.upisi(w.w_oddatum, "01.01.2025");
		TestUtil.upisi(w.w_dodatum, "31.12.2026");
		TestUtil.upisi(w.w_sifmje, "86301");
		TestUtil.onEdt(() -> {
			// With place 86301 and b_davdav checked, the report heads its section with the place
			// code and name.
			w.b_davdav.setSelected(true);
			return null;
		});
		String pdf = stampa(w, Fun.Convert("[tampa"));
		assertTrue(pdf.contains("86301 Vrbovec") && pdf.contains("davanja"), pdf);
	}

	@Test
	public void konfiguracijaPriznanja() throws Exception {
		Dk04p01 k = TestUtil.pokreni(Dk04p01.class, () -> Dk04p01.main(TestUtil.args(POD, "Dk04p01")));
		// Two donations of the same sex and count are entered through one entry form.
		TestUtil.klik(k, "Dodavanje");
		Dk04p01_1 u = TestUtil.cekaj(Dk04p01_1.class);
		TestUtil.upisi(u.w_spol, "M");
		TestUtil.upisi(u.w_broj, "863");
		TestUtil.klik(u, "OK");
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from tmatpriz where spol = 'M' and broj = 863"));
		// The form stays open after the first OK, so the same pair is entered again.
		TestUtil.upisi(u.w_spol, "M");
		TestUtil.upisi(u.w_broj, "863");
		TestUtil.klik(u, "OK");
		// The second entry of the same pair must not add a row; only the count is checked, not a
		// message.
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from tmatpriz where spol = 'M' and broj = 863"), "not twice");
	}
}
