/*
 * Drives the tax-rate list and its add and delete forms, the tax-code renumbering window and two
 * price-card windows against a test database. Each test seeds rows under company code POD and then
 * checks both the on-screen tables and the stored rows. The helper porez seeds one tax code, one
 * rate for it and one article that uses it. The after-each step closes open windows and wipes
 * every table the tests touch for POD, so the tests don't depend on each other's order.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp06p01.Mp06p01;
import hr.obradex.mpvp.mp06p01.Mp06p01_1;
import hr.obradex.mpvp.mp06p01.Mp06p01_3;
import hr.obradex.mpvp.mp06p02.Mp06p02_1;
import hr.obradex.mpvp.mp06p03.Mp06p03;
import hr.obradex.mpvp.mp06p03.Mp06p03_KalkVP_scr;
import hr.obradex.mpvp.mp25p11.Mp25p11;
import hr.obradex.mpvp.mp25p11.Mp25p11_KalkVP_scr;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Porezne stope (Mat_menu, Ok_menu), Promjena {ifre poreza (Mat_menu) and the price cards:
 * Kartica cijene detaljna (Mp06p03) and Cijene dobavlja~a - kartica cijene (Mp25p11).
 */
public class Mp06p01Test {

	/**
	 * Company code under which every seeded row lives; cleanup deletes by this value only, so
	 * other data in the same database stays untouched.
	 */
	static final int POD = 9125;

	@AfterEach
	public void pocisti() throws Exception {
		// Windows are closed before their rows are deleted.
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// Lists each table any test here fills, plus tlog and tprg; a table left off this list
		// would carry a row into the next test.
		for (String t : new String[] { "tporez", "tporstop", "tartikli", "tkalkset", "tpartner", "tprista_mp", "v_tprista_mp", "tlog", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Seeds tax code 2 with a single 13 % rate at status 0, and article 50 using that code;
	 * stopeIBrisanje, promjenaSifrePoreza and the card tests build on exactly these rows.
	 */
	private static void porez(Connection con) throws Exception {
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, tarifa, nazpor) values (?, 2, '13', 'PDV 13%')", POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, status) values (?, 2, '2024-01-01', 13, 'P', 0)", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, sifpor) values (?, 50, 'Jogurt', 2)", POD);
	}

	@Test
	public void stopeIBrisanje() throws Exception {
		porez(TestUtil.db());
		Mp06p01 lista = TestUtil.pokreni(Mp06p01.class, () -> Mp06p01.main(TestUtil.args(POD, "Mp06p01")));
		// The first list row carries the seeded rate: column 1 is the tax name, column 2 the date
		// as day/month/year, and column 7 the status text, where status 0 reads "Aktivan".
		assertEquals("PDV 13%", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));
		assertEquals("01/01/2024", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 2)));
		assertEquals("Aktivan", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 7)));
		TestUtil.onEdt(() -> {
			// Selecting the row before Brisanje matters, because the delete form opens filled from
			// it and must show code 2.
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Brisanje");
		Mp06p01_3 dio = TestUtil.cekaj(Mp06p01_3.class);
		assertEquals("2", dio.w_sifpor.getText().trim());
	}

	/** Brisanje deletes only the shown rate, not the other-status rate of the same code and date. */
	@Test
	public void brisanjeSamoPrikazaneStope() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, tarifa, nazpor) values (?, 2, '13', 'PDV 13%')", POD);
		// Two rates share code 2 and the same date and differ only in status, 0 and 1, so only the
		// status tells them apart; the final count checks that the status-1 row survives.
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4)"
				+ " values (?, 2, '2024-01-01', 0, 13, 'P', 0, 'P', 0, 'P', 0, 'P'), (?, 2, '2024-01-01', 1, 25, 'P', 0, 'P', 0, 'P', 0, 'P')", POD, POD);
		Mp06p01 lista = TestUtil.pokreni(Mp06p01.class, () -> Mp06p01.main(TestUtil.args(POD, "Mp06p01")));
		// The list's row order isn't fixed, so the row showing "Aktivan" (the status-0 rate) is
		// looked up: index 0 if it comes first, else 1.
		int red = TestUtil.onEdt(() -> "Aktivan".equals(lista.jt.getValueAt(0, 7)) ? 0 : 1);
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, "Brisanje");
		Mp06p01_3 dio = TestUtil.cekaj(Mp06p01_3.class);
		TestUtil.klik(dio, "OK");
		assertEquals(Fun.Convert("Podaci brisani !"), TestUtil.oznaka(dio, Color.green.darker()));
		assertEquals(1, TestUtil.rows(con, "select 1 from tporstop where poduzece = ? and status = 1", POD).size());
	}

	/** Dodavanje writes the rate by position ("insert into tporstop values (13 values)") and the list shows it. */
	@Test
	public void dodavanjeStope() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, tarifa, nazpor) values (?, 2, '13', 'PDV 13%')", POD);
		Mp06p01 lista = TestUtil.pokreni(Mp06p01.class, () -> Mp06p01.main(TestUtil.args(POD, "Mp06p01")));
		TestUtil.klik(lista, "Dodavanje");
		Mp06p01_1 f = TestUtil.cekaj(Mp06p01_1.class);
		// The add form gets code 2, a day/month/year date, status 2 (outside 0 and 1) and rate 13.
		// The first OK must refuse the status and write nothing, which the null status read
		// confirms.
		TestUtil.upisi(f.w_sifpor, "2");
		TestUtil.upisi(f.w_datum_vazenja, "01/03/2026");
		TestUtil.upisi(f.w_status_poreza, "2");
		TestUtil.upisi(f.w_stopa1, "13");
		TestUtil.klik(f, "OK");
		assertEquals(Fun.Convert("Status mo`e  biti samo 0-Neaktivan 1-Aktivan"), TestUtil.oznaka(f, Color.red));
		// value gives null here because no tporstop row exists yet for POD.
		assertNull(TestUtil.value(con, "select status from tporstop where poduzece = ?", POD));
		TestUtil.upisi(f.w_status_poreza, "0");
		TestUtil.klik(f, "OK");
		assertEquals("Podaci dodani", TestUtil.oznaka(f, Color.green.darker()));
		// The stored row shows how the typed fields land: the date becomes a SQL date, status 0,
		// rate 13.0, and oznaka1 holds "P" though the test never typed it; trim allows for a
		// padded char column.
		Object[] r = TestUtil.rows(con, "select datum_vazenja, status, stopa1, oznaka1 from tporstop where poduzece = ? and sifpor = 2", POD).get(0);
		assertEquals(java.sql.Date.valueOf("2026-03-01"), r[0]);
		assertEquals(0, ((Number) r[1]).intValue());
		assertEquals(13.0, ((Number) r[2]).doubleValue(), 0.001);
		assertEquals("P", r[3].toString().trim());
		// The list that is already open shows the new rate without being reopened.
		assertEquals("PDV 13%", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));
	}

	@Test
	public void promjenaSifrePoreza() throws Exception {
		Connection con = TestUtil.db();
		porez(con);
		Mp06p02_1 w = TestUtil.pokreni(Mp06p02_1.class, () -> Mp06p02_1.main(TestUtil.args(POD, "Mp06p02_1")));
		// Code 3 isn't seeded, so the first OK is refused with the missing-code message; the
		// target 4 stays typed for the second try.
		TestUtil.upisi(w.w_sifpart, "3");
		TestUtil.upisi(w.w_sifpart1, "4");
		TestUtil.klik(w, "OK");
		assertEquals(Fun.Convert("[ifra poreza ne postoji !!"), TestUtil.oznaka(w, Color.red));
		TestUtil.upisi(w.w_sifpart, "2");
		TestUtil.klik(w, "OK");
		// The second OK asks for confirmation, answered "Da"; the test then polls until tax code 4
		// exists before checking the rows that refer to it.
		TestUtil.poruka("Da");
		TestUtil.dok(() -> TestUtil.value(con, "select 1 from tporez where poduzece = ? and sifpor = 4", POD) != null);
		// Both article 50 and its rate row now point at code 4, so the change reaches tartikli and
		// tporstop as well as tporez.
		assertEquals(4, ((Number) TestUtil.value(con, "select sifpor from tartikli where poduzece = ? and sifart = 50", POD)).intValue());
		assertEquals(4, ((Number) TestUtil.value(con, "select sifpor from tporstop where poduzece = ?", POD)).intValue());
	}

	@Test
	public void karticeCijena() throws Exception {
		Connection con = TestUtil.db();
		porez(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 10, 'Mljekara Dol')", POD);
		// The same receipt line goes into both tprista_mp and v_tprista_mp, so whichever table a
		// window reads has it: 6 pieces from partner 10 at retail price 1.2.
		for (String t : new String[] { "tprista_mp", "v_tprista_mp" })
			TestUtil.sql(con, "insert into " + t + " (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula,"
					+ " jfakvrije, jnabvrije, mpcije) values (?, 1, 2026, '2026-05-04', 12, 1, 50, 10, 6, 1, 0.8, 0.8, 1.2)", POD);
		Mp06p03 k = TestUtil.pokreni(Mp06p03.class, () -> Mp06p03.main(TestUtil.args(POD, "Mp06p03")));
		TestUtil.klik(k, Fun.Convert("Prika`i"));
		// The first Prikaži has no article and is refused; the date fields keep what the window
		// fills in, so only the article is typed next.
		assertEquals(Fun.Convert("Unesi artikal i datume !"), TestUtil.oznaka(k, Color.red));
		TestUtil.upisi(k.w_sifart, "50");
		TestUtil.klik(k, Fun.Convert("Prika`i"));
		// Column 3 joins the partner's code and name.
		assertEquals("10 Mljekara Dol", TestUtil.onEdt(() -> k.jt.getValueAt(0, 3)));
		// The time is taken before printing, so novaDatoteka can find the file written after it;
		// the PDF text must name the supplier.
		long t = System.currentTimeMillis();
		TestUtil.klik(k, Fun.Convert("[tampa po artiklu"));
		assertTrue(TestUtil.pdfTekst(TestUtil.novaDatoteka(t)).contains("Mljekara Dol"));

		Mp25p11 c = TestUtil.pokreni(Mp25p11.class, () -> Mp25p11.main(TestUtil.args(POD, "Mp25p11")));
		TestUtil.upisi(c.w_sifart, "50");
		TestUtil.klik(c, Fun.Convert("Prika`i"));
		// Column 9 of the supplier card shows the retail price 1.2 to two decimals.
		assertEquals("1.20", TestUtil.onEdt(() -> c.jt.getValueAt(0, 9)));
	}

	/** Kalkulacija of a listed receipt line after typing an article code that doesn't exist (Mp06p03): the calculation opens and says so. */
	@Test
	public void kalkulacijaNepostojecegArtikla() throws Exception {
		Connection con = TestUtil.db();
		porez(con);
		// tkalkset is filled by position, so its column order fixes what each of the ten values
		// means.
		TestUtil.sql(con, "insert into tkalkset values (?, 1, 1, 1, 1, 1, 1, 1, 0, 2)", POD);
		for (String t : new String[] { "tprista_mp", "v_tprista_mp" })
			TestUtil.sql(con, "insert into " + t + " (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, fakrab, ozrab,"
					+ " zavtro1, oztros1, zavtro2, oztros2, zavtro3, oztros3, mpmarza, ozmpmar, vporez, jfakvrije, jnabvrije, mpcije)"
					+ " values (?, 1, 2026, '2026-05-04', 12, 1, 50, 10, 6, 1, 0.8, 0, 'P', 0, 'P', 0, 'P', 0, 'P', 20, 'P', 13, 0.8, 0.8, 1.2)", POD);
		Mp06p03 k = TestUtil.pokreni(Mp06p03.class, () -> Mp06p03.main(TestUtil.args(POD, "Mp06p03")));
		TestUtil.upisi(k.w_sifart, "50");
		TestUtil.klik(k, Fun.Convert("Prika`i"));
		// Article 77 is typed after the list was filled for 50, so the selected row and the field
		// disagree; Kalkulacija must still open and report the typed code as missing.
		TestUtil.upisi(k.w_sifart, "77");
		TestUtil.onEdt(() -> {
			k.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(k, "Kalkulacija");
		Mp06p03_KalkVP_scr f = TestUtil.cekaj(Mp06p03_KalkVP_scr.class);
		assertEquals(Fun.Convert("[ifra artikla ne postoji !!"), TestUtil.oznaka(f, Color.red));
	}

	/** Kalkulacija of a supplier's price row of kind 2 (Mp25p11 -> Mp25p11_KalkVP_scr) shows its stored tax amount. */
	@Test
	public void kalkulacijaCijeneDobavljacaVrste2() throws Exception {
		Connection con = TestUtil.db();
		porez(con);
		TestUtil.sql(con, "insert into tkalkset values (?, 2, 0, 0, 0, 0, 0, 0, 1, 2)", POD);
		// A kind-2 row (formula 2) whose stored tax amounts jporez and vporez are 1.3 on a retail
		// price of 11.3, that is 10 plus 13 %; the window must show that stored 1.3 in k_jpdv.
		TestUtil.sql(con, "insert into v_tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, fakrab, ozrab,"
				+ " zavtro1, oztros1, zavtro2, oztros2, zavtro3, oztros3, mpmarza, ozmpmar, sifpor, jporez, vporez, mpcije, pet)"
				+ " values (?, 1, 2026, '2026-05-04', 12, 1, 50, 10, 6, 2, 0, 0, 'P', 0, 'P', 0, 'P', 0, 'P', 0, 'P', 2, 1.3, 1.3, 11.3, 0)", POD);
		Mp25p11 c = TestUtil.pokreni(Mp25p11.class, () -> Mp25p11.main(TestUtil.args(POD, "Mp25p11")));
		TestUtil.upisi(c.w_sifart, "50");
		TestUtil.klik(c, Fun.Convert("Prika`i"));
		TestUtil.onEdt(() -> {
			c.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(c, "Kalkulacija");
		Mp25p11_KalkVP_scr k = TestUtil.cekaj(Mp25p11_KalkVP_scr.class);
		assertEquals(11.3, TestUtil.onEdt(() -> ((Number) k.k_mpcije.getValue()).doubleValue()), 0.001);
		assertEquals(1.3, TestUtil.onEdt(() -> ((Number) k.k_jpdv.getValue()).doubleValue()), 0.001, "the stored tax amount");
	}
}
