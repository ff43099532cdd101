/*
 * Exercises the donation entry window Dk01p04 and the by-date donation print Dk01p04_100 on the
 * seeded rows. The entry test adds donations for one date, checks the numbers the form works out
 * and the entries it refuses, then deletes one donation through the table. The print test reads
 * the text of the PDF it writes, then checks the red message for a period with no donations.
 */
package hr.obradex.ddk.dk01p04;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ddk.DdkPodaci;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos davanja and Ispis po datumu davanja (Ddk_menu). */
public class Dk01p04Test {

	static final int POD = DdkPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		DdkPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		DdkPodaci.pocisti();
	}

	@Test
	public void unosDavanja() throws Exception {
		Connection con = TestUtil.db();
		Dk01p04 w = TestUtil.pokreni(Dk01p04.class, () -> Dk01p04.main(TestUtil.args(POD, "Dk01p04")));
		TestUtil.upisi(w.w_datum_dav, "10/04/2026");
		TestUtil.upisi(w.w_sifra_dav, "9");
		TestUtil.klik(w, "Dodaj");
		// Donor 9 is not seeded, so Dodaj shows the unknown donor error.
		assertEquals(Fun.Convert("Davalac 9 ne postoji !"), TestUtil.oznaka(w, Color.red));
		TestUtil.upisi(w.w_sifra_dav, "1");
		TestUtil.upisi(w.w_ev_broj, "501");
		TestUtil.klik(w, "Dodaj");
		// Donor 1 already has rbr 1 to 3, so the new donation gets rbr 4.
		assertEquals(4, TestUtil.value(con, "select rbr from tdavanja where poduzece = ? and sifra_dav = 1 and datum_dav = '2026-04-10'", POD),
				"the donor's fourth donation");
		TestUtil.upisi(w.w_sifra_dav, "2");
		TestUtil.klik(w, "Dodaj");
		// Donor 2's entry is the second one on that date: it gets redni 2 and ev_broj 502, one
		// more than the 501 entered just before.
		assertEquals(2, TestUtil.value(con, "select redni from tdavanja where poduzece = ? and sifra_dav = 2 and datum_dav = '2026-04-10'", POD));
		assertEquals(502, TestUtil.value(con, "select ev_broj from tdavanja where poduzece = ? and sifra_dav = 2 and datum_dav = '2026-04-10'", POD));
		TestUtil.upisi(w.w_sifra_dav, "1");
		TestUtil.klik(w, "Dodaj");
		// A second donation for donor 1 on the same date is refused, so the table still holds the
		// two entries.
		assertEquals(Fun.Convert("Davalac 1 je ve} upisan tog dana !"), TestUtil.oznaka(w, Color.red));
		assertEquals(2, (int) TestUtil.onEdt(() -> w.jt.getRowCount()));

		TestUtil.onEdt(() -> {
			// Row 1 is donor 2's entry, as the count after the delete confirms.
			w.jt.setRowSelectionInterval(1, 1);
			return null;
		});
		TestUtil.klik(w, Fun.Convert("Bri{i"));
		assertEquals(0L, TestUtil.value(con, "select count(*) from tdavanja where poduzece = ? and sifra_dav = 2 and datum_dav = '2026-04-10'", POD));
	}

	@Test
	public void ispisPoDatumu() throws Exception {
		Dk01p04_100 w = TestUtil.pokreni(Dk01p04_100.class, () -> Dk01p04_100.main(TestUtil.args(POD, "Dk01p04_100")));
		TestUtil.upisi(w.w_oddatum, "01/01/2026");
		TestUtil.upisi(w.w_dodatum, "31/12/2026");
		long t = System.currentTimeMillis();
		TestUtil.klik(w, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// In 2026 there are donor 1's February donation and donor 2's March donation, hence the
		// total of 2.
		assertTrue(pdf.contains("Horvat Ivan") && pdf.contains("Kovac Ana") && pdf.contains("Ukupno davanja: 2"), pdf);
		TestUtil.upisi(w.w_oddatum, "01/01/2020");
		TestUtil.upisi(w.w_dodatum, "31/12/2020");
		TestUtil.klik(w, Fun.Convert("[tampa"));
		// No seeded donation falls in 2020, so the form shows the red message.
		assertEquals(Fun.Convert("Nema davanja za zadano razdoblje."), TestUtil.oznaka(w, Color.red));
	}
}
