/*
 * Checks the X report, the Z report and the recap of Z reports over retail invoices that setup
 * writes for company POD. Setup adds two payment methods and four one-line invoices: three on
 * 05.03.2026 and one on 06.03.2026. The X report is printed for a day without closing it. The Z
 * report marks that day's lines, a second Z on the same day is refused, and the recap then lists
 * both Z numbers. Commas are removed from the printed text before matching, so amounts compare as
 * 5.40.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp41p01.Mp41p01_10;
import hr.obradex.mpvp.mp41p01.Mp41p01_20;
import hr.obradex.mpvp.mp41p01.Mp41p01_40;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** X obracun, Z obracun and Rekapitulacija Z-ova za interval (Mp_menu) over the retail invoices. */
public class Mp41p01Test {

	static final int POD = 9214;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// Payment codes 1 and 2 match the placanje argument passed to racun, so invoices 1, 3 and
		// 4 are cash and invoice 2 is card.
		TestUtil.sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, oznfis) values (?, 1, 'Gotovina', 'G'), (?, 2, 'Kartice', 'K')", POD, POD);
		// Invoice 1 is 2 x 1.60 = 3.20, invoice 2 is 1 x 1.20 and invoice 3 is 1 x 1.00. So
		// 05.03.2026 totals 3 invoices and 5.40, and invoice 4 on the next day totals 3.20.
		racun(con, 1, "2026-03-05", 1, 2, 1.6, 25);
		racun(con, 2, "2026-03-05", 2, 1, 1.2, 25);
		racun(con, 3, "2026-03-05", 1, 1, 1.0, 13);
		racun(con, 4, "2026-03-06", 1, 2, 1.6, 25);
	}

	/**
	 * Writes one header and one line per invoice, both with broobr 0 (no Z report yet). placanje
	 * goes to obracpp, while quantity, price and rate go to the line; article 101 and store 1 are
	 * fixed.
	 */
	static void racun(Connection con, int broj, String datum, int placanje, double kol, double cijena, double stopa) throws Exception {
		TestUtil.sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, sifpart, sifskla, siftrg, obracpp, tipizda, oper, broobr)"
				+ " values (?, ?, 2026, ?::date, 0, 1, 1, ?, 1, 'oper', 0)", POD, broj, datum, placanje);
		TestUtil.sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl, vpcije, vrabat, stopapos, pet, broobr)"
				+ " values (?, ?, 2026, 1, 101, ?::date, 1, ?, ?, 0, ?, 0, 0)", POD, broj, datum, kol, cijena, stopa);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void xObracun() throws Exception {
		String t = VpPodaci.ispis(() -> {
			Mp41p01_10.main(TestUtil.args(POD, "Mp41p01_10"));
			return null;
		}, Mp41p01_10.class, Fun.Convert("[tampa"), "w_datum", "05.03.2026").replace(",", "");
		// The cash row holds invoices 1 and 3 with 4.20 (3.20 + 1.00), and the card row holds
		// invoice 2 with 1.20.
		assertTrue(t.contains(Fun.Convert("X OBRA^UN")) && t.contains("1 Gotovina 2 1 3 4.20") && t.contains("2 Kartice 1 2 2 1.20"), t);
		assertTrue(t.contains("UKUPNO 3 5.40"), t);
		// Prices include tax. 1.00 at 13 % splits into a 0.88 base and 0.12 tax, and 4.40 at 25 %
		// splits into 3.52 and 0.88.
		assertTrue(t.contains("13.00 % 0.88 0.12 0.00 1.00") && t.contains("25.00 % 3.52 0.88 0.00 4.40"), t);
	}

	@Test
	public void zObracunIRekapitulacija() throws Exception {
		Mp41p01_20 f = VpPodaci.otvori(() -> {
			Mp41p01_20.main(TestUtil.args(POD, "Mp41p01_20"));
			return null;
		}, Mp41p01_20.class, "w_datum", "05.03.2026");
		// t0 is taken just before the click and passed to novaDatoteka, so the report's file is
		// looked for from that moment on.
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert("Z obra~un"));
		TestUtil.poruka("Da");
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", "");
		assertTrue(t.contains(Fun.Convert("Z OBRA^UN broj 1")) && t.contains("UKUPNO 3 5.40"), t);
		assertEquals(Fun.Convert("Z obra~un 1: ra~una 3"), TestUtil.oznaka(f, Color.green.darker()));
		// Z report 1 must mark the three lines of 05.03.2026 with broobr 1, while invoice 4 of the
		// next day keeps 0.
		assertEquals(3L, TestUtil.value(TestUtil.db(), "select count(*) from tizdsta_mp where poduzece = ? and broobr = 1", POD));
		assertEquals(0, TestUtil.value(TestUtil.db(), "select broobr from tizdgla_mp where poduzece = ? and brojizd = 4", POD));

		// the day is closed: a second Z finds nothing
		TestUtil.klik(f, Fun.Convert("Z obra~un"));
		TestUtil.poruka("Da");
		assertEquals(Fun.Convert("Nema ra~una bez Z obra~una za taj dan"), TestUtil.oznaka(f, Color.red));

		// Changing the date lets the same form close 06.03.2026, which should get Z number 2 with
		// one invoice.
		TestUtil.upisi((javax.swing.text.JTextComponent) VpPodaci.polje(f, "w_datum"), "06.03.2026");
		TestUtil.klik(f, Fun.Convert("Z obra~un"));
		TestUtil.poruka("Da");
		// This check goes through TestUtil.dok rather than assertEquals, giving the form time to
		// show the second day's result.
		TestUtil.dok(() -> Fun.Convert("Z obra~un 2: ra~una 1").equals(TestUtil.oznaka(f, Color.green.darker())));

		// Waits just over a second so the recap is produced in a later second than the Z reports
		// before it.
		Thread.sleep(1100);
		t = VpPodaci.ispis(() -> {
			Mp41p01_40.main(TestUtil.args(POD, "Mp41p01_40"));
			return null;
		}, Mp41p01_40.class, "Ok", "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026").replace(",", "");
		// Z 1 covers 05.03.2026 with 3 invoices numbered 1 to 3 and a total of 5.40. Z 2 covers
		// 06.03.2026 with 1 invoice, number 4, and a total of 3.20.
		assertTrue(t.contains("1 05.03.2026 3 1 3 5.40") && t.contains("2 06.03.2026 1 4 4 3.20"), t);
	}
}
