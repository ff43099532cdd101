/*
 * Prints the donor statistics reports Dk02p01 to Dk02p09 over the seeded rows and checks words and
 * counts in the PDF text. stampa waits, clicks the given button and returns the new PDF's text
 * with each run of spaces and tabs cut to one space, so a table row can be matched as one string.
 * The award tests add a tmatpriz row for men at 863 donations, and the extra cleanup removes it.
 */
package hr.obradex.ddk.dk02p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ddk.DdkPodaci;
import hr.obradex.ddk.Parametri;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Window;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The donor statistics of Ddk_menu, Izvje{}a (Dk02p01 to Dk02p09). */
public class Dk02p01Test {

	static final int POD = DdkPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		DdkPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		DdkPodaci.pocisti();
		// tmatpriz has no company column, so only the row this class adds is deleted, chosen by
		// sex and count.
		TestUtil.sql(TestUtil.db(), "delete from tmatpriz where spol = 'M' and broj = 863");
	}

	static String stampa(Window w, String gumb) throws Exception {
		// Waits more than a second before taking t, so a PDF from an earlier print in the same
		// test falls before t.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.klik(w, gumb);
		// With whitespace collapsed, column values can be matched as single-spaced text such as "A
		// 1 1 0 1 0 1 0 0".
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t)).replaceAll("[ \\t]+", " ");
	}

	/**
	 * Uses the usual print button for the Parametri windows.
	 */
	static String stampa(Parametri w) throws Exception {
		return stampa(w, Fun.Convert("[tampa"));
	}

	@Test
	public void poBrojuDavanja() throws Exception {
		Dk02p01 w = TestUtil.pokreni(Dk02p01.class, () -> Dk02p01.main(TestUtil.args(POD, "Dk02p01")));
		// From 2 donations upward only donor 1, with three, counts; donor 2 has only one.
		TestUtil.upisi(w.w_od, "2");
		String pdf = stampa(w);
		// only Horvat (A, active, man, Rh +) has two donations or more
		assertTrue(pdf.contains("Za broj davanja od 2 do 999") && pdf.contains("A 1 1 0 1 0 1 0 0"), pdf);
		// An upper bound of 1 below the lower bound of 2 makes the print stop with the red
		// message.
		TestUtil.upisi(w.w_do, "1");
		TestUtil.klik(w, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Po~etni broj je ve}i od zavr{nog !"), TestUtil.oznaka(w, Color.red));
	}

	@Test
	public void poBrojuPriznanjaIKandidati() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tmatpriz (spol, broj) values ('M', 863)");
		// Donor 1's 2026 donation is renumbered to 863, so it matches the award row just added.
		TestUtil.sql(con, "update tdavanja set rbr = 863 where poduzece = ? and sifra_dav = 1 and rbr = 3", POD);
		Dk02p09 k = TestUtil.pokreni(Dk02p09.class, () -> Dk02p09.main(TestUtil.args(POD, "Dk02p09")));
		TestUtil.upisi(k.w_oddatum, "01.01.2026");
		// From 2026 on, donor 1 has reached 863 and has no tpriznanja row yet, so donor 1 is the
		// only candidate.
		String pdf = stampa(k);
		assertTrue(pdf.contains("863") && pdf.contains("Horvat Ivan") && pdf.contains("Ukupno kandidata: 1"), pdf);
		// Once the award is recorded, the same period has no candidates left.
		TestUtil.sql(con, "insert into tpriznanja (poduzece, sifra_dav, broj, datum) values (?, 1, 863, '2026-03-01')", POD);
		TestUtil.klik(k, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Nema kandidata za priznanja u zadanom razdoblju."), TestUtil.oznaka(k, Color.red));

		Dk02p02 p = TestUtil.pokreni(Dk02p02.class, () -> Dk02p02.main(TestUtil.args(POD, "Dk02p02")));
		TestUtil.upisi(p.w_oddatum, "01.01.2026");
		pdf = stampa(p);
		// Dk02p02 must print the 863 row followed by 1 and 0.
		assertTrue(pdf.contains("Za 863 davanja 1 0"), pdf);
	}

	@Test
	public void poKrvnimGrupamaSpolovimaMjestima() throws Exception {
		Dk02p03 g = TestUtil.pokreni(Dk02p03.class, () -> Dk02p03.main(TestUtil.args(POD, "Dk02p03")));
		String pdf = stampa(g);
		// All three donors count, the passive one included.
		assertTrue(pdf.contains("Svi davaoci") && pdf.contains("Sveukupno 3"), pdf);

		// Dk02p04 prints straight from main on the EDT with no parameter form, so the file is
		// taken right after that call.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			Dk02p04.main(TestUtil.args(POD, "Dk02p04"));
			return null;
		});
		pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t)).replaceAll("[ \\t]+", " ");
		// Two men and one woman are seeded, hence the totals 2 and 1.
		assertTrue(pdf.contains("Pregled po spolovima") && pdf.contains("Ukupno 2 1"), pdf);

		Dk02p05 m = TestUtil.pokreni(Dk02p05.class, () -> Dk02p05.main(TestUtil.args(POD, "Dk02p05")));
		TestUtil.upisi(m.w_sifmje, "86301");
		// Donors 1 and 2 live in place 86301; donor 3 has place 0.
		pdf = stampa(m, "\u0160tampa");
		assertTrue(pdf.contains("Za mjesto 86301") && pdf.contains("Sveukupno 2"), pdf);

		Dk02p06 o = TestUtil.pokreni(Dk02p06.class, () -> Dk02p06.main(TestUtil.args(POD, "Dk02p06")));
		TestUtil.klik(o, Fun.Convert("[tampa"));
		// Printing with no municipality is refused before any file is written.
		assertEquals(Fun.Convert("Unos op}ine je obavezan !"), TestUtil.oznaka(o, Color.red));
		TestUtil.upisi(o.w_sifopc, "86301");
		pdf = stampa(o);
		assertTrue(pdf.contains("86301") && pdf.contains("Sveukupno 2"), pdf);
	}

	@Test
	public void poZanimanjimaIPlan() throws Exception {
		Dk02p07 z = TestUtil.pokreni(Dk02p07.class, () -> Dk02p07.main(TestUtil.args(POD, "Dk02p07")));
		String pdf = stampa(z);
		// The two men have occupation 1. The woman has occupation 0, which has no tzanima row, so
		// the rows read 2 0 and 0 1.
		assertTrue(pdf.contains("Ucitelj 2 0") && pdf.contains("Nepoznato 0 1"), pdf);

		Dk02p08 p = TestUtil.pokreni(Dk02p08.class, () -> Dk02p08.main(TestUtil.args(POD, "Dk02p08")));
		TestUtil.upisi(p.w_oddatum, "01.01.2026");
		TestUtil.upisi(p.w_dodatum, "31.12.2026");
		pdf = stampa(p);
		// Only the title of the plan report is checked.
		assertTrue(pdf.contains("OSTVARENJU PLANA"), pdf);
	}
}
