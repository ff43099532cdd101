/*
 * Seeds three till receipts in k_tz2 for shop 1 and checks three programs over a two-day range.
 * Mp29p03_10 turns the receipts into trgok rows numbered from tbroj. Mp29p01_10 prints the book's
 * daily totals, and Mp29p02_10 prints the book against the till sales.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp29p01.Mp29p01_10;
import hr.obradex.mpvp.mp29p02.Mp29p02_10;
import hr.obradex.mpvp.mp29p03.Mp29p03_10;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The tills' sales and the trade book: Pokupi promet sa blagajne (Mp29p03_10, from Mp29p01_1),
 * Rekapitulacija prometa po danima iz TK (Mp29p01_10) and Kontrola prometa iz KP sa prometom sa
 * kasa (Mp29p02_10).
 */
public class Mp29p03Test {

	static final int POD = 9127;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// Cleanup also runs first, so leftovers from an interrupted run cannot add to the sums.
		pocisti();
		// Day one has two receipts of 60 and 40 under Z 7; day two has one of 60 under Z 8.
		TestUtil.sql(con, "insert into k_tz2 (poduzece, siftrg, godina, sifkasa, brrac, redbr, funkcija, sifplac, vrijednost, datz, z)"
				+ " values (?, 1, 2026, 2, 1, 1, 0, 1, 60, '2026-06-01', 7), (?, 1, 2026, 2, 2, 1, 0, 1, 40, '2026-06-01', 7),"
				+ " (?, 1, 2026, 2, 3, 1, 0, 1, 60, '2026-06-02', 8)", POD, POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "k_tz2", "trgok", "tbroj", "tlog", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Sets both fields to the two days of the seeded receipts, so every test covers all three
	 * receipts.
	 */
	private static void datumi(javax.swing.JFormattedTextField od, javax.swing.JFormattedTextField DO) throws Exception {
		TestUtil.onEdt(() -> {
			od.setValue(java.sql.Date.valueOf("2026-06-01"));
			DO.setValue(java.sql.Date.valueOf("2026-06-02"));
			return null;
		});
	}

	@Test
	public void prometSaBlagajne() throws Exception {
		Connection con = TestUtil.db();
		Mp29p03_10 w = TestUtil.pokreni(Mp29p03_10.class, () -> Mp29p03_10.main(TestUtil.args(POD, "Mp29p01_1")));
		datumi(w.w_datumod, w.w_datumdo);
		TestUtil.klik(w, "OK");
		// With no tbroj row for document 550, the transfer stops and reports the missing number.
		assertTrue(TestUtil.oznaka(w, Color.red).startsWith("Nema broja"));
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 550, 1, 20)", POD);
		TestUtil.klik(w, "OK");
		// Two items: day one's 60 + 40 = 100 lands in row 20, the number tbroj held, and tbroj
		// moves on from 20 to 22.
		assertEquals(Fun.Convert("Preneseno stavaka: 2"), TestUtil.oznaka(w, Color.green.darker()));
		assertEquals(100.0, ((Number) TestUtil.value(con, "select zobrac from trgok where poduzece = ? and redbr = 20", POD)).doubleValue(), 0.001);
		assertEquals(22, ((Number) TestUtil.value(con, "select broj from tbroj where poduzece = ? and sifdok = 550", POD)).intValue());
		TestUtil.klik(w, "OK");
		// A repeated press moves nothing, so receipts already transferred are not transferred
		// again.
		assertEquals(Fun.Convert("Preneseno stavaka: 0"), TestUtil.oznaka(w, Color.green.darker()), "taken once");
	}

	@Test
	public void rekapitulacijaIKontrola() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, dobavljac, bropri, zobrac, zo) values"
				+ " (?, 2026, 1, 1, '2026-06-01', 2, 1, 100, 2), (?, 2026, 1, 2, '2026-06-02', 2, 1, 50, 2)", POD, POD);
		Mp29p01_10 r = TestUtil.pokreni(Mp29p01_10.class, () -> Mp29p01_10.main(TestUtil.args(POD, "Mp29p01_10")));
		datumi(r.w_datumod, r.w_datumdo);
		long t = System.currentTimeMillis();
		TestUtil.klik(r, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// Book total 100 + 50 = 150; either decimal separator is accepted.
		assertTrue(pdf.contains("150.00") || pdf.contains("150,00"), pdf);

		Mp29p02_10 k = TestUtil.pokreni(Mp29p02_10.class, () -> Mp29p02_10.main(TestUtil.args(POD, "Mp29p02_10")));
		datumi(k.w_datumod, k.w_datumdo);
		t = System.currentTimeMillis();
		TestUtil.klik(k, Fun.Convert("[tampa"));
		pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// Day two sets the book's 50 against the tills' 60, giving -10; day one balances at 100
		// against 100.
		assertTrue(pdf.contains("-10.00") || pdf.contains("-10,00"), "the tills sold 10 more on 2.6.: " + pdf);
	}
}
