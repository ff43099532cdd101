/*
 * Tests the receipt-note windows: the one-row calculation window, the Kalkulacija rules used
 * directly, fetching the last calculation, the list and its PDF print, a supplier's new price with
 * the price check, and a wholesale calculation. Before each test POD's old rows are wiped, then a
 * 25 % tax, bread article 100, a calculation setting and supplier 10 are seeded; after each test
 * the windows are closed and the same tables cleared. Several tests read results from static
 * fields of Mp25p01_1 and Mp25p19_1, so each assert must follow the click or call that fills them.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp25p01.Kalkulacija;
import hr.obradex.mpvp.mp25p01.Mp25p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_1;
import hr.obradex.mpvp.mp25p01.Mp25p01_Donesi_Kalk;
import hr.obradex.mpvp.mp25p01.Mp25p01_Kalk;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVP_scr;
import hr.obradex.mpvp.mp25p01.Mp25p01_cijene;
import hr.obradex.mpvp.mp25p19.Mp25p19_1;
import hr.obradex.mpvp.mp25p19.Mp25p19_Kalk;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Prijemni list (Mp_menu): the list and its print, and the calculation of a row. */
public class Mp25p01Test {

	static final int POD = 9120;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// pocisti runs here too, so rows left by an earlier failed run can't clash with the
		// inserts below.
		pocisti();
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, tarifa, nazpor) values (?, 1, '25', 'PDV 25')", POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, status) values (?, 1, '2020-01-01', 25, 'P', 0)", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor, sifrogr, pet) values (?, 100, 'Kruh bijeli', 'kom', 1, 1, 0)", POD);
		TestUtil.sql(con, "insert into tkalkset values (?, 3, 1, 1, 1, 1, 1, 1, 0, 2)", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 10, 'Pekara Zrno')", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tporez", "tporstop", "tartikli", "tkalkset", "tpartner", "tprigla_mp", "tprista_mp", "tcijene", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Builds the arguments the calculation windows take: the first six common arguments, then
	 * operator, article code 100, the values 7 and 1, and a dotted date.
	 */
	private static String[] kalkArgs() {
		String[] a = TestUtil.args(POD, "Mp25p01_1");
		return new String[] { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "100", "7", "1", "01.03.2026" };
	}

	/** The window asks for a kind of calculation, takes the amounts typed and hands the result to Mp25p01_1. */
	@Test
	public void kalkulacijaRedaPrimke() throws Exception {
		Mp25p01_Kalk k = TestUtil.pokreni(Mp25p01_Kalk.class, () -> Mp25p01_Kalk.main(kalkArgs()));
		// win_calc is 1 while the window is open, and the last assert checks it is back to 0 after
		// a successful OK.
		assertEquals(1, Mp25p01_1.win_calc, "the document knows the window is open");
		TestUtil.klik(k, "OK");
		// OK with no kind of calculation chosen is refused.
		assertEquals(Fun.Convert("Izaberi vrstu kalkulacije !"), TestUtil.oznaka(k, Color.red));
		TestUtil.onEdt(() -> {
			// Kind 3 with invoice price 100, a 10 % rebate and a 20 % margin: 100 less 10 % is 90,
			// 20 % of 90 is 18, and 25 % tax on 108 is 27, giving the retail value 135 checked
			// below.
			k.k_vrkalk.setValue(new Integer(3));
			k.k_fakcije.setValue(new Double(100));
			k.k_fakrab.setValue(new Double(10));
			k.k_ozrab.setText("P");
			k.k_mpmarza.setValue(new Double(20));
			k.k_ozmpmar.setText("P");
			return null;
		});
		assertTrue(k.k_fakcije.isEditable(), "kind 3 is set up to take the invoice price");
		TestUtil.klik(k, "OK");
		assertEquals(3, Mp25p01_1.s_kalkulacija_21);
		assertEquals(90.0, Mp25p01_1.s_jnabvrije.doubleValue(), 0.001);
		assertEquals(18.0, Mp25p01_1.s_jmpmarza.doubleValue(), 0.001);
		assertEquals(27.0, Mp25p01_1.s_kalkulacija_15.doubleValue(), 0.001);
		assertEquals(135.0, Mp25p01_1.s_jmpvrije.doubleValue(), 0.001);
		assertEquals(0, Mp25p01_1.win_calc);
	}

	/** Kind 1 takes the percentages on the invoice price, and keeping a retail price works the margin back. */
	@Test
	public void pravilaKalkulacije() {
		// The expected values work out as follows: 100 less 10 % is 90; 2 % and 1 % of the invoice
		// price 100 make costs of 3; 20 % of 103 is 20.6; and 103 plus 20.6 is 123.6, which with
		// 25 % tax gives 154.5.
		Kalkulacija k = new Kalkulacija();
		k.vrsta = 1;
		k.fakcije = 100;
		k.fakrab = 10;
		k.ozrab = "P";
		k.zavtro1 = 2;
		k.oztros1 = "P";
		k.zavtro2 = 1;
		k.oztros2 = "P";
		k.mpmarza = 20;
		k.ozmpmar = "P";
		k.pdv = 25;
		k.izracunaj();
		assertEquals(90, k.nabcije, 0.001);
		assertEquals(3, k.jsumtro, 0.001);
		assertEquals(20.6, k.jmpmarza, 0.001);
		assertEquals(154.5, k.mpcije, 0.001);
		k.zavtro1 = 2;
		// With F the 2 becomes a fixed amount per piece; added to 1 % of 100, the costs still
		// total 3.
		k.oztros1 = "F";
		k.izracunaj();
		assertEquals(3, k.jsumtro, 0.001, "a fixed cost is per piece");
		// izMpCijene works the margin back from a retail price, here back to the 20 % used above.
		k.izMpCijene(154.5);
		assertEquals(20, k.mpmarza, 0.001);
		// Kind 2 takes the retail price 50 as typed and adds pet 0.5, giving mpcijepet 50.5.
		k.vrsta = 2;
		k.mpcije = 50;
		k.pet = 0.5;
		k.izracunaj();
		assertEquals(50.5, k.mpcijepet, 0.001, "kind 2 takes the retail price as typed");
	}

	/** Donesi kalkulaciju takes the row that last priced the article in the store. */
	@Test
	public void donesiZadnjuKalkulaciju() throws Exception {
		Connection con = TestUtil.db();
		// One earlier kind-3 row for article 100 in store 1, with its tcijene price 135. main is
		// called directly, and the results are read from Mp25p01_1's static fields, w_editor1
		// among them.
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula,"
				+ " fakcije, fakrab, ozrab, mpmarza, ozmpmar, mpcije, pet) values (?, 1, 2026, '2026-02-01', 3, 1, 100, 10, 5, 3, 100, 10, 'P', 20, 'P', 135, 0)", POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (?, 1, 100, 3, 1, '2026-02-01', 135)", POD);
		Mp25p01_Donesi_Kalk.main(kalkArgs());
		assertEquals(3, Mp25p01_1.s_kalkulacija_21);
		assertEquals(135.0, Mp25p01_1.s_jmpvrije.doubleValue(), 0.001);
		assertEquals(1, Mp25p01_1.w_editor1);
	}

	/** The list shows the store's notes with their retail value and prints the selected one with its calculation. */
	@Test
	public void listaIStampa() throws Exception {
		Connection con = TestUtil.db();
		// Note 7 has one row of 4 pieces at retail price 1.5, which the list shows as 6.00 in
		// column 7.
		TestUtil.sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brstapri, datpri, sifpart, komentar, sifprom, brdost, status, kor_ime)"
				+ " values (?, 1, 2026, 7, 0, '2026-03-01', 10, 'jutarnja dostava', 1, 'OT-55', 0, 'oper')", POD);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula,"
				+ " fakcije, jfakvrije, jnabvrije, jmpmarza, stopapor, vporez, mpcije) values (?, 1, 2026, '2026-03-01', 7, 1, 100, 10, 4, 3, 1, 1, 1, 0.2, 25, 0.3, 1.5)", POD);
		Mp25p01 lista = TestUtil.pokreni(Mp25p01.class, () -> Mp25p01.main(TestUtil.args(POD, "Mp25p01")));
		assertEquals("Pekara Zrno", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 3)));
		assertEquals("6.00", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 7)));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		// The time is taken before printing so the new PDF can be found. Its text must carry the
		// title with the number, the article and the supplier, and either decimal separator is
		// accepted.
		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("PRIJEMNI LIST br. 7") && pdf.contains("Kruh bijeli") && pdf.contains("Pekara Zrno"), pdf);
		assertTrue(pdf.contains("6,00") || pdf.contains("6.00"), pdf);
	}

	/**
	 * A supplier's new price (Mp25p19_Kalk) keeps the retail price and works the margin back, or
	 * keeps the margin and works out a new retail price; Kontrola cijena shows the price in force.
	 */
	@Test
	public void noviCjenikICijene() throws Exception {
		Connection con = TestUtil.db();
		// The last row priced article 100 at 135, with a purchase value of 90.
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula,"
				+ " fakcije, fakrab, ozrab, mpmarza, ozmpmar, mpcije, pet, jnabvrije) values (?, 1, 2026, '2026-02-01', 3, 1, 100, 10, 5, 3, 100, 10, 'P', 20, 'P', 135, 0, 90)", POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (?, 1, 100, 3, 1, '2026-02-01', 135)", POD);
		String[] a = kalkArgs();
		// par extends the common arguments with a caller name, article 100 and further values.
		// With 110 and a 10 % rebate, the new purchase value is 99. Indexes 16 and 17 pick the
		// mode: 1,0 keeps the retail price and 0,1 keeps the margin.
		String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], "Mp25p01_2", "100", "4", "1", "01.04.2026", "10", "110", "10", "", "0", "1", "0" };
		Mp25p19_Kalk.main(par);
		assertEquals(135.0, Mp25p19_1.s_jmpvrije.doubleValue(), 0.001, "the retail price kept");
		assertEquals(99.0, Mp25p19_1.s_jnabvrije.doubleValue(), 0.001);
		// 135 / 1.25 is 108 before tax, and 108 less the new 99 leaves a margin of 9.
		assertEquals(9.0, Mp25p19_1.s_jmpmarza.doubleValue(), 0.001, "135 / 1.25 - 99");
		par[16] = "0";
		par[17] = "1";
		Mp25p19_Kalk.main(par);
		// 99 plus 20 % is 118.8, and adding 25 % tax gives 148.5.
		assertEquals(148.5, Mp25p19_1.s_jmpvrije.doubleValue(), 0.001, "(99 + 20 %) + 25 % VAT");

		// The price check must show 135 from tcijene as the price in force, with the supplier in
		// column 3 of its table.
		Mp25p01_cijene c = TestUtil.pokreni(Mp25p01_cijene.class, () -> Mp25p01_cijene.main(new String[] { a[0], a[1], a[2], "1", a[4], a[5], "oper", "100" }));
		assertTrue(c.l_cijena.getText().contains("135.00") || c.l_cijena.getText().contains("135,00"), c.l_cijena.getText());
		assertEquals("Pekara Zrno", TestUtil.onEdt(() -> c.jt.getValueAt(0, 3)));
	}

	/** The row takes the retail price to 2 decimals as the window shows it: 20 pieces at 1,24 are worth 24,80 in stock, not 24,86. */
	@Test
	public void cijenaRedaNaDvijeDecimale() throws Exception {
		Connection con = TestUtil.db();
		// Uses company 8000 rather than POD with its own tax, article and setting, so finally
		// removes them; the after-each step only clears POD.
		int pod = 8000;
		try {
			TestUtil.sql(con, "insert into tporez (poduzece, sifpor, tarifa, nazpor) values (?, 2, '13', 'PDV 13')", pod);
			TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, status) values (?, 2, '2020-01-01', 13, 'P', 0)", pod);
			TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor, sifrogr, pet) values (?, 2, 'Secer 1kg', 'kom', 2, 1, 0)", pod);
			TestUtil.sql(con, "insert into tkalkset values (?, 3, 1, 1, 1, 1, 1, 1, 0, 2)", pod);
			String[] a = TestUtil.args(pod, "Mp25p01_1");
			Mp25p01_Kalk k = TestUtil.pokreni(Mp25p01_Kalk.class,
					() -> Mp25p01_Kalk.main(new String[] { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "2", "1", "2", "13.12.2026" }));
			TestUtil.onEdt(() -> {
				// Kind 3 with invoice price 1 and a 10 % margin gives 1.10; adding 13 % tax gives
				// 1.243, which is kept as 1.24. The tax amount is then 1.24 less 1.10, that is
				// 0.14, not 0.143.
				k.k_vrkalk.setValue(new Integer(3));
				k.k_fakcije.setValue(new Double(1));
				k.k_mpmarza.setValue(new Double(10));
				k.k_ozmpmar.setText("P");
				return null;
			});
			TestUtil.klik(k, "OK");
			assertEquals(1.24, Mp25p01_1.s_kalkulacija_8.doubleValue(), 0.0000001, "1,10 + 13 % is 1,243, shown and kept as 1,24");
			assertEquals(0.14, Mp25p01_1.s_kalkulacija_15.doubleValue(), 0.0000001);
		} finally {
			for (String t : new String[] { "tporez", "tporstop", "tartikli", "tkalkset" })
				TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
		}
	}

	/** The calculation of a wholesale receipt row of kind 2 (Mp25p01_KalkVP_scr) shows its stored tax amount. */
	@Test
	public void kalkulacijaVpVrste2() throws Exception {
		Connection con = TestUtil.db();
		try {
			// A kind-2 wholesale row in tprista_vp: retail 12.5 with a stored tax of 2.5, that is
			// 10 plus 25 %. tprista_vp isn't in the shared cleanup, so finally deletes it.
			TestUtil.sql(con, "insert into tkalkset values (?, 2, 0, 0, 0, 0, 0, 0, 1, 2)", POD);
			TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula,"
					+ " fakcije, fakrab, ozrab, zavtro1, oztros1, zavtro2, oztros2, zavtro3, oztros3, mpmarza, ozmpmar, sifpor, jporez, vporez, mpcije, pet)"
					+ " values (?, 1, 2026, '2026-03-01', 7, 1, 100, 10, 5, 2, 0, 0, 'P', 0, 'P', 0, 'P', 0, 'P', 0, 'P', 1, 2.5, 2.5, 12.5, 0)", POD);
			String[] a = TestUtil.args(POD, "Vp06p01");
			// Opened under program Vp06p01 and given an ISO-style date, unlike the dotted one in
			// kalkArgs.
			Mp25p01_KalkVP_scr k = TestUtil.pokreni(Mp25p01_KalkVP_scr.class,
					() -> Mp25p01_KalkVP_scr.main(new String[] { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "100", "7", "1", "2026-03-01" }));
			assertEquals(12.5, TestUtil.onEdt(() -> ((Number) k.k_mpcije.getValue()).doubleValue()), 0.001);
			assertEquals(2.5, TestUtil.onEdt(() -> ((Number) k.k_jpdv.getValue()).doubleValue()), 0.001, "the stored tax amount");
		} finally {
			TestUtil.sql(con, "delete from tprista_vp where poduzece = ?", POD);
		}
	}
}
