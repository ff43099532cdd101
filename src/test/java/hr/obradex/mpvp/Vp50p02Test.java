/*
 * Tests the production plan window and the sales recapitulation print for company 9517. pripremi
 * seeds the goods group chain 1, 11, 111. pocisti removes the groups, the plan rows and everything
 * VpPodaci seeds, which clears jednaGlavnaGrupa's articles and partners too. The plan test adds a
 * row through the dialog, copies it into a second month in SQL and checks the printed totals. The
 * recapitulation tests fill the dialog fields through VpPodaci.ispis and check the order and
 * spacing of the PDF text.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp50p01.Vp50p01_1;
import hr.obradex.mpvp.vp50p02.Vp50p02;
import hr.obradex.mpvp.vp50p02.Vp50p02_1;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu "Unos plana proizvodnje" (Vp50p02): the plan of the year and a row added in Vp50p02_1. */
public class Vp50p02Test {

	static final int POD = 9517;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		TestUtil.sql(TestUtil.db(), "insert into trobgrup (poduzece, sifrogr, nazrogr) values (?, 1, 'Metal'), (?, 11, 'Vijci'), (?, 111, 'M8')", POD, POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "trobgrup", "tplan_pro" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
		VpPodaci.pocisti(con, POD);
	}

	@Test
	public void planProizvodnje() throws Exception {
		Vp50p02 f = TestUtil.pokreni(Vp50p02.class, () -> Vp50p02.main(TestUtil.args(POD, "Vp50p02")));
		// No plan rows exist yet for the company, so the list opens empty.
		assertEquals(0, (int) TestUtil.onEdt(() -> f.jt.getRowCount()));

		TestUtil.klik(f, "Dodavanje");
		Vp50p02_1 d = TestUtil.cekaj(Vp50p02_1.class);
		// Group 2 does not exist at the first level, so the first OK must be refused with the red
		// message.
		TestUtil.upisi(d.w_sifrogr1, "2");
		TestUtil.upisi(d.w_sifrogr2, "11");
		TestUtil.upisi(d.w_sifrogr3, "111");
		TestUtil.upisi(d.w_mjesec, "3");
		TestUtil.klik(d, "OK");
		assertEquals("Šifra robne grupe ne postoji !!", TestUtil.oznaka(d, Color.red));

		// With group 1 the chain 1, 11, 111 matches the seeded rows, and OK saves the row for
		// month 3.
		TestUtil.upisi(d.w_sifrogr1, "1");
		TestUtil.upisi(d.w_kolicina, "100");
		TestUtil.upisi(d.w_iznos, "250");
		TestUtil.klik(d, "OK");
		// Waits with dok until the list shows the saved row before reading it.
		TestUtil.dok(() -> TestUtil.onEdt(() -> f.jt.getRowCount()) == 1);
		assertEquals("Vijci", TestUtil.onEdt(() -> f.jt.getValueAt(0, 3)));
		assertEquals(250.0, (Double) TestUtil.onEdt(() -> f.jt.getValueAt(0, 8)), 0.001);

		// Štampa of two rows: the title, the column heads, the rows, then the total
		TestUtil.sql(TestUtil.db(), "insert into tplan_pro select poduzece, godina, sifrogr1, sifrogr2, sifrogr3, 4, 60, 150 from tplan_pro where poduzece = ?", POD);
		long t = System.currentTimeMillis();
		TestUtil.klik(f, "Štampa");
		File pdf = TestUtil.novaDatoteka(t);
		TestUtil.redom(TestUtil.pdfTekst(pdf), "Plan proizvodnje za 2026 godinu", "Gr.", "3 100.000 250.000", "4 60.000 150.000", "UKUPNO 160.000 400.000");
		TestUtil.razmak(pdf, "Plan proizvodnje", "Gr.", "250.000", "150.000", "400.000");
	}

	/** Vp_menu "Rekapitulacija prometa" (Vp50p01_1 with Vp50p01_10): the title, then the column heads, on each page. */
	@Test
	public void rekapitulacijaPrometa() throws Exception {
		long t = System.currentTimeMillis();
		// Fills the date range and both warehouse fields, presses OK in the Vp50p01_1 dialog and
		// returns the PDF text.
		String pdf = VpPodaci.ispis(() -> {
			Vp50p01_1.main(TestUtil.args(POD, "Vp50p01_1"));
			return null;
		}, Vp50p01_1.class, "OK", "w_datumod", "01/01/2026", "w_datumdo", "31/12/2026", "w_sifskla_got", "0", "w_sifskla_vp", "999");
		TestUtil.redom(pdf, "Rekapitulacija prometa", "Sales to 3rd parties", "Sales ofown PRODUCTION", "HR", "total own prod (t)");
		// The same texts are checked for spacing in the newest file written since t.
		TestUtil.razmak(TestUtil.novaDatoteka(t), "Rekapitulacija prometa", "Sales to 3rd parties", "Sales ofown PRODUCTION", "HR", "total own prod (t)");
	}

	/** Sales of one top group only (Vp50p01_10): its last subtotal closes own production (before: it came after the own-production total, under other sources). */
	@Test
	public void jednaGlavnaGrupa() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.izdatnica(con, POD, 1, "2026-02-10", 3);
		// Puts every article into the group chain 1, 11, 111, so all their sales fall under the
		// single top group.
		TestUtil.sql(con, "update tartikli set sifrogr1 = 1, sifrogr2 = 11, sifrogr3 = 111, sadrjm = 1 where poduzece = ?", POD);
		TestUtil.sql(con, "update tpartner set sifdrz = 191 where poduzece = ?", POD);
		String pdf = VpPodaci.ispis(() -> {
			Vp50p01_1.main(TestUtil.args(POD, "Vp50p01_1"));
			return null;
		}, Vp50p01_1.class, "OK", "w_datumod", "01/01/2026", "w_datumdo", "31/12/2026", "w_sifskla_got", "0", "w_sifskla_vp", "999");
		// Vijci's subtotal must come between the own-production heading and its total, ahead of
		// the other-sources section.
		TestUtil.redom(pdf, "Sales ofown PRODUCTION", "Vijci sum (tons)", "total own prod (t)", "Sales from OTHER SOURCES", "total oth.sors (t)");
	}
}
