/*
 * Checks the margin update over till sales: each sale inside the date range takes its tax and
 * margin from the article's latest receipt dated before the sale, and its status moves from 0 to
 * 100. Two receipts of article 101 and three sales are written before each test. The first click,
 * with the start date empty, must only show the red message.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp36p02.Mp36p02;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Azuriranje marze u prometu (Mp_menu): the till sales get the tax and margin of the article's last receipt. */
public class Mp36p02Test {

	static final int POD = 9226;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// Transaction type 1, which both receipt headers reference through sifprom.
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, dalicije) values (?, 1, 'Primka', 0)", POD);
		TestUtil.sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom) values"
				+ " (?, 1, 2026, 1, '2026-01-05', 2, 1), (?, 1, 2026, 2, '2026-02-10', 2, 1)", POD, POD);
		// Receipt 1 of 5.1. carries tax 0.32 and margin 0.40; receipt 2 of 10.2. carries 0.35 and
		// 0.50. These are the pairs the sales must pick up.
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, mpcije, vporez,"
				+ " jmpmarza, jrabat, formula) values (?, 1, 2026, '2026-01-05', 1, 1, 101, 2, 10, 1.6, 0.32, 0.4, 0, 0),"
				+ " (?, 1, 2026, '2026-02-10', 2, 1, 101, 2, 10, 1.75, 0.35, 0.5, 0, 0)", POD, POD);
		String ins = "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac, status, funkcija)"
				+ " values (?, 1, 2026, '101', 101, 1, ?, ?::date, 3, 1, ?, 0, 0)";
		// Sales dated 1.2., 2.3. and 2.4. with receipt numbers 1 to 3, all written with status 0.
		TestUtil.sql(con, ins, POD, 1.6, "2026-02-01", 1);
		TestUtil.sql(con, ins, POD, 1.75, "2026-03-02", 2);
		TestUtil.sql(con, ins, POD, 1.75, "2026-04-02", 3);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void marzaUPrometu() throws Exception {
		Mp36p02 f = VpPodaci.otvori(() -> {
			Mp36p02.main(TestUtil.args(POD, "Mp36p02"));
			return null;
		}, Mp36p02.class, "w_datzalod", "", "w_datzal", "31.03.2026");
		TestUtil.klik(f, "Ok");
		assertEquals(Fun.Convert("Upi{ite datume !"), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi((javax.swing.text.JTextComponent) VpPodaci.polje(f, "w_datzalod"), "01.01.2026");
		TestUtil.klik(f, "Ok");
		assertEquals(Fun.Convert("Mar`a u prometu a`urirana"), TestUtil.oznaka(f, Color.green.darker()));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select brrac, status, pdv, marza from tpluret where poduzece = ? order by brrac", POD);
		// prodaja 1.2. po primci 1, 2.3. po primci 2; travanj je izvan razdoblja
		assertEquals("1 100 0.32 0.40", r.get(0)[0] + " " + r.get(0)[1] + " " + r.get(0)[2] + " " + r.get(0)[3]);
		assertEquals("2 100 0.35 0.50", r.get(1)[0] + " " + r.get(1)[1] + " " + r.get(1)[2] + " " + r.get(1)[3]);
		// Sale 3 of 2.4. lies after 31.03.2026, so it keeps status 0.
		assertEquals(0, r.get(2)[1]);
	}
}
