/*
 * Tests the seven transfers of a payroll run to payment orders on company 9701. All use one open
 * run 7 with two workers, one deduction to a creditor, and one contribution per worker. Each test
 * opens a screen through its main, and prenesi presses its button and polls the message label.
 * nalozi then reads the orders from tvirman_od in redni order, and the tests check columns by
 * index: 0 sifpart, 1 iznos, 2 iban, 3 grupa, 4 ukorist1, 5 pozivbr2, 6 statprt. setUp and
 * tearDown both call ocisti, which deletes the company's rows from all ten tables.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od14p01.Od14p01;
import hr.obradex.od.od14p02.Od14p02;
import hr.obradex.od.od14p03.Od14p03;
import hr.obradex.od.od14p04.Od14p04;
import hr.obradex.od.od14p05.Od14p05;
import hr.obradex.od.od14p06.Od14p06;
import hr.obradex.od.od14p07.Od14p07;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The transfers of a payroll run to payment orders (Od14p01 ... Od14p07): each opened as the menu
 * opens it, its button pressed, and the orders it writes into tvirman_od checked.
 */
class Od14p01Test {

	static final int POD = 9701;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		// Clears leftovers of an aborted run before seeding.
		ocisti();
		TestUtil.sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, nazobr, statobr, vrstobr) values (?,?,?,?,?,?,?)",
				POD, 7, 2026, 3, "Placa 03/2026", 0, 1);
		TestUtil.sql(con, "insert into tmatvir (poduzece, sifzir, naziv1, zirovl, iban, oziro, poziv2) values (?,?,?,?,?,?,?)",
				POD, 1, "Firma d.o.o.", "2360000-1101234567", "HR1723600001101234567", "9700", "1");
		TestUtil.sql(con, "insert into tpoduzec_od (poduzece, matbroj) values (?,?)", POD, "12345678903");
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, zirorac, iban) values (?,?,?,?,?)",
				POD, 50, "Banka d.d.", "2340009-1000000013", "HR1210010051863000160");
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, iban) values (?,?,?,?)",
				POD, 60, "Sindikat", "HR6623400091110123456");
		// Worker 1 has an IBAN and worker 2 an empty one. Both belong to bank partner 50 and
		// municipality 133.
		Object[][] radnici = { { 1, "Horvat", "Ana", "HR2125000091101234567", 8000 }, { 2, "Kovac", "Ivo", "", 8001 } };
		for (Object[] r : radnici)
			TestUtil.sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, sifpart, iban, opcinas, brstedk) values (?,?,?,?,?,?,?,?)",
					POD, r[0], r[1], r[2], 50, r[3], 133, r[4]);
		// Worker 1 has pay 1000, compensation 50, tax 100, surtax 10 and deductions 20. Worker 2
		// has pay 800, tax 80 and surtax 8.
		TestUtil.sql(con, "insert into tneto (poduzece, brobrad, sifrad, placa, naknada, naknadap, poreizno, pririzno, sporeizno, obustave) values (?,?,?,?,?,?,?,?,?,?)",
				POD, 7, 1, 1000.00, 50.00, 0, 100.00, 10.00, 0, 20.00);
		TestUtil.sql(con, "insert into tneto (poduzece, brobrad, sifrad, placa, naknada, naknadap, poreizno, pririzno, sporeizno, obustave) values (?,?,?,?,?,?,?,?,?,?)",
				POD, 7, 2, 800.00, 0, 0, 80.00, 8.00, 0, 0);
		// Worker 1's deduction of 20 goes to partner 60 with account P-1.
		TestUtil.sql(con, "insert into tobusta (poduzece, brobrad, sifrad, sifpart, iznos, opis, partija_k) values (?,?,?,?,?,?,?)",
				POD, 7, 1, 60, 20.00, "Clanarina", "P-1");
		// Contribution 1 is 200 for worker 1 and 160 for worker 2, which the transfer sums into
		// one order of 360.
		TestUtil.sql(con, "insert into tobrplac (poduzece, brobrad, sifrad, sifdop, iznosdop) values (?,?,?,?,?)", POD, 7, 1, 1, 200.00);
		TestUtil.sql(con, "insert into tobrplac (poduzece, brobrad, sifrad, sifdop, iznosdop) values (?,?,?,?,?)", POD, 7, 2, 1, 160.00);
		TestUtil.sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, iban, pozivbr1) values (?,?,?,?,?)",
				POD, 1, "MIO I. stup", "HR1210010051863000160", "68");
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		ocisti();
	}

	void ocisti() throws Exception {
		for (String t : new String[] { "tparmobr", "tmatvir", "tpoduzec_od", "tpartner", "tradniko", "tneto", "tobusta",
				"tobrplac", "tdoprino", "tvirman_od" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Presses Prijenos and waits for the message of the end of the run. */
	String prenesi(Class<? extends Od14p01> k) throws Exception {
		// Waits for the window of class k that main opened.
		Od14p01 f = TestUtil.cekaj(k);
		TestUtil.onEdt(() -> {
			f.wobrada.doClick();
			return null;
		});
		// Polls up to 300 times, 100 ms apart, for a non-blank message; if none comes, the test
		// fails.
		for (int i = 0; i < 300; i++) {
			String p = TestUtil.onEdt(() -> f.poruka.getText());
			if (p.trim().length() > 0) return p;
			Thread.sleep(100);
		}
		throw new AssertionError("no message");
	}

	List<Object[]> nalozi() throws Exception {
		// The column order here fixes the indexes the tests read.
		return TestUtil.rows(con, "select sifpart, iznos, iban, grupa, ukorist1, pozivbr2, statprt, daliprt from tvirman_od "
				+ "where poduzece = ? order by redni", POD);
	}

	@Test
	void doprinosiJedanNalogPoDoprinosu() throws Exception {
		Od14p01.main(TestUtil.args(POD, "Od14p01"));
		assertTrue(prenesi(Od14p01.class).contains("1 stavka"));
		List<Object[]> n = nalozi();
		assertEquals(1, n.size());
		assertEquals(360.0, ((Number) n.get(0)[1]).doubleValue(), 0.001);
		assertEquals("MIO I. stup", n.get(0)[4]);
		// The contribution order is expected in group 3.
		assertEquals(3, n.get(0)[3]);
		assertEquals("12345678903", n.get(0)[5], "no reference in tdoprino: the company's OIB");
		// statprt 0 on the new order.
		assertEquals(0, n.get(0)[6]);
	}

	@Test
	void placePoBanciBezNaknada() throws Exception {
		Od14p02.main(TestUtil.args(POD, "Od14p02"));
		prenesi(Od14p02.class);
		List<Object[]> n = nalozi();
		assertEquals(1, n.size());
		// 1000 - 100 - 10 - 20 + 800 - 80 - 8
		assertEquals(1582.0, ((Number) n.get(0)[1]).doubleValue(), 0.001);
		assertEquals("HR1210010051863000160", n.get(0)[2]);
	}

	@Test
	void placePoBanciSNaknadama() throws Exception {
		Od14p03.main(TestUtil.args(POD, "Od14p03"));
		prenesi(Od14p03.class);
		// 1632 is the 1582 without compensation plus worker 1's compensation of 50.
		assertEquals(1632.0, ((Number) nalozi().get(0)[1]).doubleValue(), 0.001);
	}

	@Test
	void poreziPoOpcini() throws Exception {
		Od14p04.main(TestUtil.args(POD, "Od14p04"));
		prenesi(Od14p04.class);
		List<Object[]> n = nalozi();
		assertEquals(1, n.size());
		// 198 = 100 + 10 + 80 + 8, all in municipality 133, so one order.
		assertEquals(198.0, ((Number) n.get(0)[1]).doubleValue(), 0.001);
		assertEquals(133, n.get(0)[0]);
		assertEquals(6, n.get(0)[3]);
	}

	@Test
	void povratPorezaBezNaloga() throws Exception {
		TestUtil.sql(con, "update tradniko set opcinas = 134 where poduzece = ? and sifrad = 2", POD);
		// Worker 2 is moved to municipality 134 with negative tax and surtax: -479.41 - 47.94 =
		// -527.35.
		TestUtil.sql(con, "update tneto set poreizno = -479.41, pririzno = -47.94 where poduzece = ? and sifrad = 2", POD);
		Od14p04.main(TestUtil.args(POD, "Od14p04"));
		prenesi(Od14p04.class);
		List<Object[]> n = nalozi();
		assertEquals(1, n.size(), "municipality 134's refund of 527.35 gets no order");
		assertEquals(133, n.get(0)[0]);
		// Only municipality 133 gets an order, for worker 1's 100 + 10 = 110.
		assertEquals(110.0, ((Number) n.get(0)[1]).doubleValue(), 0.001);
	}

	@Test
	void netoPoRadnikuNaNjegovIbanIliBanke() throws Exception {
		Od14p05.main(TestUtil.args(POD, "Od14p05"));
		assertTrue(prenesi(Od14p05.class).contains("2 stavke"));
		List<Object[]> n = nalozi();
		assertEquals(2, n.size());
		// 920 = 1000 + 50 - 100 - 10 - 20 for worker 1.
		assertEquals(920.0, ((Number) n.get(0)[1]).doubleValue(), 0.001);
		assertEquals("HR2125000091101234567", n.get(0)[2]);
		// Worker 2's empty IBAN is replaced by the IBAN of his bank, partner 50.
		assertEquals("HR1210010051863000160", n.get(1)[2], "a worker without IBAN: the bank's");
	}

	@Test
	void odbiciPoVjerovniku() throws Exception {
		Od14p06.main(TestUtil.args(POD, "Od14p06"));
		prenesi(Od14p06.class);
		List<Object[]> n = nalozi();
		assertEquals(1, n.size());
		assertEquals(60, n.get(0)[0]);
		assertEquals(20.0, ((Number) n.get(0)[1]).doubleValue(), 0.001);
	}

	@Test
	void odbiciPoRadnikuSPartijom() throws Exception {
		Od14p07.main(TestUtil.args(POD, "Od14p07"));
		prenesi(Od14p07.class);
		List<Object[]> n = nalozi();
		assertEquals(1, n.size());
		// The order's pozivbr2 carries the deduction's account P-1.
		assertEquals("P-1", n.get(0)[5]);
	}

	@Test
	void bezOtvoreneObradeNistaNePise() throws Exception {
		// statobr 1 marks the run as closed, so no transfer finds an open run.
		TestUtil.sql(con, "update tparmobr set statobr = 1 where poduzece = ?", POD);
		Od14p05.main(TestUtil.args(POD, "Od14p05"));
		assertTrue(prenesi(Od14p05.class).contains("Ne postoji nezaklju"));
		assertEquals(0, nalozi().size());
	}
}
