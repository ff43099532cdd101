/*
 * Tests the fiscal invoice of the Apoteka menu. From the list Mp41p02f a new invoice is opened,
 * and two lines are entered through its fields and OK button. Setup sets the default locale to
 * Croatian, then writes the base data, stock, default form values, partner 3, payment, transaction
 * type, rate 25 and the document counters. Cleanup restores the locale and deletes the company's
 * rows. One test checks that the lines reach tizdstad_mp and tizdsta_mp with the right total; the
 * other, with issue notes switched on, checks that both lines share one head.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp41p02f.Mp41p02f;
import hr.obradex.mpvp.mp41p02f.Mp41p02f_1;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Obrazci veterina -> Apoteka -> Ra~un fiskalni (Veterina_menu): a new invoice's items are saved. */
public class Mp41p02fTest {

	static final int POD = 6152;

	/**
	 * The default locale before the test, put back in pocisti so later tests keep it.
	 */
	static Locale locale;

	@BeforeEach
	public void podaci() throws Exception {
		// as the start (Poduzece) does: the amounts read in the Croatian format
		locale = Locale.getDefault();
		// The prices are typed with a decimal comma, as in 1,60, for this locale to read.
		Locale.setDefault(new Locale("hr"));
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// The company's tvrdokum rows are removed before document 510 is inserted below, and again
		// in pocisti.
		TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", POD);
		Mp30Podaci.zalihe(con, POD);
		for (String[] c : new String[][] { { "SIFPLAC", "1" }, { "SIFPART", "3" }, { "SIFPROM", "2" }, { "SIFVAL", "191" }, { "KNJIZENJE", "0" },
				{ "NE_ZAP", "0" } })
			TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, napomena) values (?, 3, 'Kupac Tri', 3, '')", POD);
		TestUtil.sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, oznfis) values (?, 1, 'Gotovina', 'G')", POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije) values (?, 2, 'Prodaja MP', 3, 0, 0, 0)", POD);
		// Old rate rows are removed, so that rate 1 below is the company's only rate row.
		TestUtil.sql(con, "delete from tporstop where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4, status)"
				+ " values (?, 1, '2020-01-01', 25, 'P', 0, 'P', 0, 'P', 0, 'P', 0)", POD);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (?, 510, 'Racun MP', 1)", POD);
		// Counters for documents 510 and 511 start at 1 in the year.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 510, 1, 1), (?, 2026, 511, 1, 1)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Locale.setDefault(locale);
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		TestUtil.sql(TestUtil.db(), "delete from tvrdokum where poduzece = ?", POD);
		TestUtil.sql(TestUtil.db(), "delete from tporstop where poduzece = ?", POD);
	}

	@Test
	public void stavkeRacuna() throws Exception {
		Mp41p02f lista = TestUtil.pokreni(Mp41p02f.class, () -> Mp41p02f.main(TestUtil.args(POD, "Mp41p02f")));
		TestUtil.klik(lista, Fun.Convert("Novi ra~un"));
		Mp41p02f_1 racun = TestUtil.cekaj(Mp41p02f_1.class);
		stavka(racun, "101", "2", "1,60");
		stavka(racun, "102", "1", "1,20");
		// After two saves, both the work copy tizdstad_mp and tizdsta_mp must hold two lines.
		assertEquals(2L, TestUtil.value(TestUtil.db(), "select count(*) from tizdstad_mp where poduzece = ?", POD));
		assertEquals(2L, TestUtil.value(TestUtil.db(), "select count(*) from tizdsta_mp where poduzece = ?", POD));
		// 2 × 1.60 + 1 × 1.20 = 4.40, which holds only if the comma prices were read as decimals.
		assertEquals(4.4, ((Number) TestUtil.value(TestUtil.db(), "select sum(kolizl * vpcije) from tizdsta_mp where poduzece = ?", POD)).doubleValue(), 0.001);
	}

	/** An issue note (IZDATNICE_MP, transaction payment, no invoice number): its lines go under one header. */
	@Test
	public void izdatnicaJednaGlava() throws Exception {
		Connection con = TestUtil.db();
		// IZDATNICE_MP set to 2 and payment mark T make the new document an issue note.
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', 'IZDATNICE_MP', '2')", POD);
		TestUtil.sql(con, "update tvrplac set oznfis = 'T' where poduzece = ?", POD);
		Mp41p02f lista = TestUtil.pokreni(Mp41p02f.class, () -> Mp41p02f.main(TestUtil.args(POD, "Mp41p02f")));
		TestUtil.klik(lista, Fun.Convert("Novi ra~un"));
		Mp41p02f_1 racun = TestUtil.cekaj(Mp41p02f_1.class);
		stavka(racun, "101", "2", "1,60");
		stavka(racun, "102", "1", "1,20");
		assertEquals(2L, TestUtil.value(TestUtil.db(), "select count(*) from tizdsta_mp where poduzece = ?", POD));
		// One head for both lines; a head per save would count 2.
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from tizdgla_mp where poduzece = ?", POD));
	}

	/**
	 * Fills one line's article, quantity and price and presses OK, then returns once the click has
	 * run or a modal message has appeared.
	 */
	static void stavka(Mp41p02f_1 racun, String sifart, String kolicina, String cijena) throws Exception {
		TestUtil.upisi(racun.w_sifart, sifart);
		TestUtil.upisi(racun.w_kolicina, kolicina);
		TestUtil.upisi(racun.w_cijena, cijena);
		// a failed save shows a modal message: the click returns when it shows
		javax.swing.SwingUtilities.invokeLater(racun.wok::doClick);
		// An empty onEdt call waits until the EDT has reached the click queued before it.
		TestUtil.onEdt(() -> null);
	}
}
