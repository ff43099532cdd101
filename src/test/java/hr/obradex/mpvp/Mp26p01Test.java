/*
 * Tests the recapitulation prints over receiving notes, built on two notes of one supplier under
 * traffic kind 4. Note 21 is open and holds 10 pieces; note 22 is closed and checked and holds 2
 * pieces. Both are priced at 8 with a margin of 2 and a retail price of 12.5. Each test opens a
 * window by its main method, presses its button and reads the written PDF. The correction test
 * also reads the updated item rows back from the database.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp26p01.Mp26p01;
import hr.obradex.mpvp.mp26p04.Mp26p04;
import hr.obradex.mpvp.mp27p01.Mp27p01;
import hr.obradex.mpvp.mp27p03.Mp27p03;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The recapitulations of the receiving notes (Mp_menu): by note (Mp26p01), by kind of traffic
 * (Mp27p01), the wholesale-to-retail check and correction (Mp27p03) and by status (Mp26p04).
 */
public class Mp26p01Test {

	static final int POD = 9123;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// Cleanup runs before the inserts as well, so rows left by an interrupted run cannot
		// collide with the fixed note numbers.
		pocisti();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 10, 'Veletrgovina Sjever')", POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (?, 4, 'Iz VP')", POD);
		TestUtil.sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brstapri, datpri, sifpart, sifprom, brdost, status, ctrl_status)"
				+ " values (?, 1, 2026, 21, 0, '2026-03-02', 10, 4, 'IZ-3', 0, 0), (?, 1, 2026, 22, 0, '2026-03-03', 10, 4, 'IZ-4', 1, 1)", POD, POD);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula,"
				+ " jfakvrije, jnabvrije, jmpmarza, vporez, mpcije) values (?, 1, 2026, '2026-03-02', 21, 1, 100, 10, 10, 1, 8, 8, 2, 2.5, 12.5),"
				+ " (?, 1, 2026, '2026-03-03', 22, 1, 100, 10, 2, 1, 8, 8, 2, 2.5, 12.5)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// tizdgla_vp and tizdsta_vp are filled only by ispravakVpMp; tlog and tprg are never
		// filled by the setup.
		for (String t : new String[] { "tpartner", "tvrprom", "tprigla_mp", "tprista_mp", "tizdgla_vp", "tizdsta_vp", "tlog", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void poPrimkama() throws Exception {
		Mp26p01 w = TestUtil.pokreni(Mp26p01.class, () -> Mp26p01.main(TestUtil.args(POD, "Mp26p01")));
		long t = System.currentTimeMillis();
		TestUtil.klik(w, "Ok");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("IZ-3") && pdf.contains("IZ-4") && pdf.contains("Veletrgovina Sjever"), pdf);
		// The expected sum is 10 × 12.5 + 2 × 12.5 = 125 + 25 = 150.
		assertTrue(pdf.contains("150,00") || pdf.contains("150.00"), "the retail values summed: " + pdf);
	}

	@Test
	public void poVrstamaPrometa() throws Exception {
		Mp27p01 w = TestUtil.pokreni(Mp27p01.class, () -> Mp27p01.main(TestUtil.args(POD, "Mp27p01")));
		long t = System.currentTimeMillis();
		TestUtil.klik(w, "Ok");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// Both notes fall under kind 4, so its line sums (10 + 2) × 8 = 96.
		assertTrue(pdf.contains("4 Iz VP") && (pdf.contains("96,00") || pdf.contains("96.00")), pdf);
	}

	/** The user can tick the wholesale-to-retail correction. */
	@Test
	public void ispravakSeVidi() throws Exception {
		Mp27p03 w = TestUtil.pokreni(Mp27p03.class, () -> Mp27p03.main(TestUtil.args(POD, "Mp27p03")));
		assertTrue(TestUtil.onEdt(() -> w.b_update.isShowing()));
	}

	/** The note that wholesale issued takes the wholesale price; the margin keeps the retail price. */
	@Test
	public void ispravakVpMp() throws Exception {
		Connection con = TestUtil.db();
		// Wholesale issue 900 names note 21 through bropri, and that link is what the correction
		// follows. Note 22 has no issue and stays as it was.
		TestUtil.sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, siftrg, bropri) values (?, 900, 2026, 1, 21)", POD);
		TestUtil.sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, kolizl, vpcije) values (?, 900, 2026, 1, 100, 10, 7.5)", POD);
		Mp27p03 w = TestUtil.pokreni(Mp27p03.class, () -> Mp27p03.main(TestUtil.args(POD, "Mp27p03")));
		TestUtil.onEdt(() -> {
			w.b_update.setSelected(true);
			return null;
		});
		TestUtil.klik(w, "Ok");
		// With the default traffic kind range, the correction is refused and the red message
		// appears. Setting both ends to 4 lets it run.
		assertTrue(TestUtil.oznaka(w, java.awt.Color.red).startsWith("Vrste prometa moraju biti iste"));
		TestUtil.onEdt(() -> {
			w.w_sifpromod.setValue(new Integer(4));
			w.w_sifpromdo.setValue(new Integer(4));
			return null;
		});
		long t = System.currentTimeMillis();
		TestUtil.klik(w, "Ok");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// The print lists issue 900 with its value 10 × 7.5 = 75.
		assertTrue(pdf.contains("900") && (pdf.contains("75,00") || pdf.contains("75.00")), pdf);
		assertEquals(7.5, ((Number) TestUtil.value(con, "select jnabvrije from tprista_mp where poduzece = ? and bropri = 21", POD)).doubleValue(), 0.001);
		// The purchase price drops from 8 to 7.5 and the margin rises from 2 to 2.5. The sum stays
		// 10, so the retail price of 12.5 is unchanged.
		assertEquals(2.5, ((Number) TestUtil.value(con, "select jmpmarza from tprista_mp where poduzece = ? and bropri = 21", POD)).doubleValue(), 0.001);
		assertEquals(8.0, ((Number) TestUtil.value(con, "select jnabvrije from tprista_mp where poduzece = ? and bropri = 22", POD)).doubleValue(), 0.001);
	}

	@Test
	public void poStatusu() throws Exception {
		Mp26p04 w = TestUtil.pokreni(Mp26p04.class, () -> Mp26p04.main(TestUtil.args(POD, "Mp26p04")));
		long t = System.currentTimeMillis();
		TestUtil.klik(w, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// Note 21, with status 0 and ctrl_status 0, is expected as Otvorena. Note 22, with both
		// set to 1, is expected as Zaključena, kontrolirana.
		assertTrue(pdf.contains("Otvorena") && pdf.contains("Zaključena, kontrolirana"), pdf);
	}
}
