/*
 * Tests the stock and price rebuild jobs of one shop. Before each test, a stock row with
 * deliberately wrong totals, receipts, a till sale and a price change record are inserted for
 * company POD. The rebuild window must then recompute the totals from those sources plus the
 * inventory. Other tests cover an invoice line, sales for an article with no stock row run twice
 * through Mp36p01_20, the price rebuild up to a date, and the price list supplier update with an
 * empty field. Mp30Podaci.pocisti removes the company's rows after each test.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp36p01.Mp36p01;
import hr.obradex.mpvp.mp36p01.Mp36p01_1;
import hr.obradex.mpvp.mp36p01.Mp36p01_20;
import hr.obradex.mpvp.mp36p01.Mp36p01_3;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sredivanje zaliha (Mp_menu): the stock of the shop is worked out again from the receipts
 * (tprista_mp), the till sales (tpluret) and the price change records (tpromc), plus the inventory;
 * Sredivanje cijena: the shop's prices become those of the newest receipt up to a date.
 */
public class Mp36p01Test {

	static final int POD = 9210;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// Mp30Podaci.osnovno seeds the shop and articles 101 and 102, which all the inserts below
		// refer to.
		Mp30Podaci.osnovno(con, POD);
		// stanje s pogresnim prometom; inventura kruha 1 kom (1.60)
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl, razlcije)"
				+ " values (?, 1, 2026, 101, 1, 1.6, 99, 99, 99, 99, 99, 99, 99)", POD);
		// The receipts come to 10 of 101 at 1.60 (16.00) and 6 of 102 at 1.20 (7.20).
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, mpcije, zapisnik)"
				+ " values (?, 1, 2026, '2026-02-01', 1, 1, 101, 2, 10, 1.6, 0), (?, 1, 2026, '2026-02-01', 1, 2, 102, 2, 6, 1.2, 0)", POD, POD);
		// A till sale of 2 of article 101 for 3.20.
		TestUtil.sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac, status, funkcija)"
				+ " values (?, 1, 2026, '101', 101, 2, 3.2, '2026-03-02', 3, 1, 7, 100, 0)", POD);
		// A price change on 9 units of article 101 from 1.60 to 1.80, whose value rises from 14.40
		// to 16.20, a difference of 1.80.
		TestUtil.sql(con, "insert into tpromc (poduzece, siftrg, godina, sifprom, brpromc, redbr, sifart, datum, kolinv, stcije, stvrije, novcije, novvrije)"
				+ " values (?, 1, 2026, 31, 5, 1, 101, '2026-03-05', 9, 1.6, 14.4, 1.8, 16.2)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		
	}

	@Test
	public void sredivanjeZaliha() throws Exception {
		Mp36p01 f = VpPodaci.otvori(() -> {
			Mp36p01.main(TestUtil.args(POD, "Mp36p01"));
			return null;
		}, Mp36p01.class, "w_datzalod", "01.01.2026", "w_datzal", "31.12.2026");
		TestUtil.klik(f, "Ok");
		// The job ends when the message label reads the converted text, so the database is queried
		// only after that.
		TestUtil.dok(() -> Fun.Convert("Zapisnici obrađeni ! ").equals(TestUtil.onEdt(() -> ((javax.swing.JLabel) VpPodaci.polje(f, "poruka")).getText())));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select sifart, kolula, vriula, kolizl, vriizl, razlcije, kolzal, vrizal from tzalihe_mp"
				+ " where poduzece = ? order by sifart", POD);
		assertEquals(2, r.size());
		StringBuilder sb = new StringBuilder();
		for (Object o : r.get(0))
			sb.append(new java.math.BigDecimal(String.valueOf(o)).stripTrailingZeros().toPlainString()).append(' ');
		// ulaz 10 (16.00), izlaz 2 (3.20), zapisnik +1.80; stanje s inventurom: 1 + 10 - 2 = 9, 1.60 + 16 - 3.20 + 1.80 = 16.20
		assertEquals("101 10 16 2 3.2 1.8 9 16.2 ", sb.toString());
		// Article 102 has only its receipt, so its value is 6 × 1.20 = 7.20.
		assertEquals(0, new java.math.BigDecimal("7.2").compareTo((java.math.BigDecimal) r.get(1)[7]));
	}

	/** An invoice line with a discount leaves the stock at quantity times the retail price, as the invoice posts it. */
	@Test
	public void izlazRacunaPoMpc() throws Exception {
		// The invoice line is 19 units at 5.65 with a discount of 2.15, and the expected issue
		// value 107.35 is 19 × 5.65, with the discount not deducted.
		TestUtil.sql(TestUtil.db(), "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl, vpcije, vrabat)"
				+ " values (?, 1, 2026, 1, 102, '2026-03-04', 1, 19, 5.65, 2.15)", POD);
		Mp36p01 f = VpPodaci.otvori(() -> {
			Mp36p01.main(TestUtil.args(POD, "Mp36p01"));
			return null;
		}, Mp36p01.class, "w_datzalod", "01.01.2026", "w_datzal", "31.12.2026");
		TestUtil.klik(f, "Ok");
		TestUtil.dok(() -> Fun.Convert("Zapisnici obrađeni ! ").equals(TestUtil.onEdt(() -> ((javax.swing.JLabel) VpPodaci.polje(f, "poruka")).getText())));
		assertEquals(107.35, ((Number) TestUtil.value(TestUtil.db(), "select vriizl from tzalihe_mp where poduzece = ? and sifart = 102", POD))
				.doubleValue(), 0.001);
	}

	@Test
	public void izlaziBezZaliha() throws Exception {
		// mlijeko jos nema reda zaliha: prodaja 2 l (2.40) daje stanje -2 (-2.40)
		TestUtil.sql(TestUtil.db(), "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac, status, funkcija)"
				+ " values (?, 1, 2026, '102', 102, 2, 2.4, '2026-03-03', 4, 1, 8, 0, 0)", POD);
		// The job runs directly through main, with no window, and is called a second time further
		// down.
		new Mp36p01_20().main(TestUtil.args(POD, "Mp36p01_20"));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select kolzal, vrizal, kolizl from tzalihe_mp where poduzece = ? and sifart = 102", POD);
		assertEquals(1, r.size());
		// Quantity -2, value -2.40 and issued quantity 2 come from the single sale of 2 litres for
		// 2.40.
		assertEquals("-2 -2.4 2", new java.math.BigDecimal(String.valueOf(r.get(0)[0])).stripTrailingZeros().toPlainString() + " "
				+ new java.math.BigDecimal(String.valueOf(r.get(0)[1])).stripTrailingZeros().toPlainString() + " "
				+ new java.math.BigDecimal(String.valueOf(r.get(0)[2])).stripTrailingZeros().toPlainString());
		// a second run adds the new sale of 3 l (3.60) to the issues of the first
		TestUtil.sql(TestUtil.db(), "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac, status, funkcija)"
				+ " values (?, 1, 2026, '102', 102, 3, 3.6, '2026-03-04', 5, 1, 9, 0, 0)", POD);
		new Mp36p01_20().main(TestUtil.args(POD, "Mp36p01_20"));
		// The float8 casts drop trailing zeros: the issues become 2 + 3 = 5 and 2.40 + 3.60 = 6,
		// so the stock becomes -5 and -6.
		assertEquals("-5 -6 5 6", TestUtil.value(TestUtil.db(), "select concat_ws(' ', kolzal::float8, vrizal::float8, kolizl::float8, vriizl::float8)"
				+ " from tzalihe_mp where poduzece = ? and sifart = 102", POD));
	}

	@Test
	public void sredivanjeCijena() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.zalihe(con, POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, dalicije) values (?, 1, 'Primka', 0)", POD);
		// Receipt headers 1, 2 and 3 are dated 1 February, 10 February and 1 May, so with the date
		// 31.03.2026 receipt 3 falls outside.
		TestUtil.sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom) values"
				+ " (?, 1, 2026, 1, '2026-02-01', 2, 1), (?, 1, 2026, 2, '2026-02-10', 2, 1), (?, 1, 2026, 3, '2026-05-01', 2, 1)", POD, POD, POD);
		// Article 101 appears in receipt 2 at 1.75 with a tax of 0.35, and in receipt 3 at 2.00.
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, mpcije, vporez, zapisnik)"
				+ " values (?, 1, 2026, '2026-02-10', 2, 1, 101, 2, 5, 1.75, 0.35, 0), (?, 1, 2026, '2026-05-01', 3, 1, 101, 2, 5, 2, 0.4, 0)", POD, POD);
		Mp36p01_1 f = VpPodaci.otvori(() -> {
			Mp36p01_1.main(TestUtil.args(POD, "Mp36p01_1"));
			return null;
		}, Mp36p01_1.class, "w_datum", "31.03.2026");
		TestUtil.klik(f, "Ok");
		// A space is added to the label text to match the expected string, which ends in one.
		assertEquals(Fun.Convert("Sre\u0111ivanje cijena je zavr{eno. "), TestUtil.oznaka(f, Color.red) + " ");
		List<Object[]> r = TestUtil.rows(con, "select sifart, bropri, cijena1, cijena2 from tcijene where poduzece = ? order by sifart", POD);
		// Receipt 2 is the newest one up to the date: cijena1 is 1.75 and cijena2 is 1.75 − 0.35 =
		// 1.40.
		assertEquals("101 2 1.75 1.40", r.get(0)[0] + " " + r.get(0)[1] + " " + r.get(0)[2] + " " + r.get(0)[3]);
		// mlijeko nema novije primke do datuma: cijena ostaje
		assertEquals("102 1 1.20", r.get(1)[0] + " " + r.get(1)[1] + " " + r.get(1)[2]);
	}

	/** Ažuriranje dobavljača u cjeniku with Vrste prometa empty: the job's refusal reaches the window. */
	@Test
	public void dobavljaciBezVrstePrometa() throws Exception {
		Mp36p01_3 f = VpPodaci.otvori(() -> {
			Mp36p01_3.main(TestUtil.args(POD, "Mp36p01_3"));
			return null;
		}, Mp36p01_3.class, "w_bropri", "");
		TestUtil.klik(f, "Ok");
		// The job's red message must appear in the window that started it.
		assertEquals(Fun.Convert("Upi{ite vrste prometa"), TestUtil.oznaka(f, Color.red));
	}
}
