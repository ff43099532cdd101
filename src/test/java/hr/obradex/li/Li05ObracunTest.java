/*
 * Runs the VAT calculations over the book of received invoices for company POD. They are started
 * from their windows, and for seeding the recaps from the batch classes called directly. Each test
 * starts from the two invoices and payments seeded in podaci, types a period and presses print. It
 * then checks the PDF text and the run numbers stamped in tufa (broobr) or tufup (broobrd), the
 * run rows in tobrada_li and the form row in tpdvsta_eu. Trial windows must leave these untouched;
 * the other runs stamp them, and the recap windows read stamped runs back by run-number range.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static hr.obradex.li.LiPodaci.iznos;
import static hr.obradex.li.LiPodaci.ispis;
import static hr.obradex.li.LiPodaci.polja;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li05p01.Li05Obracun;
import hr.obradex.li.li05p01.Li05p01;
import hr.obradex.li.li05p01.Li05p03;
import hr.obradex.li.li05p01.Li05p04;
import hr.obradex.li.li05p01.Li05p05;
import hr.obradex.li.li05p01.Li05p06;
import hr.obradex.li.li05p01.Li05p07;
import hr.obradex.li.li05p01.Li05p30;
import hr.obradex.li.li05p01.Li05p31;
import hr.obradex.li.li05p01.Li05p31_1;
import hr.obradex.li.li05p01.Li05p32;
import hr.obradex.li.li05p01.Li05p33;
import hr.obradex.li.li05p01.Li05p34;
import hr.obradex.li.li05p01.Li05p34_1;
import hr.obradex.li.li05p01.Li05p35;
import hr.obradex.li.li05p01.Li05p39;
import hr.obradex.li.li05p01.Li05p40;
import hr.obradex.li.li05p01.Li05p40_1;
import hr.obradex.li.li05p01.Li05p41;
import hr.obradex.util.BMException;

import java.awt.Container;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The VAT runs of the book (Li05Obracun): the trial runs, the runs that stamp the invoices or
 * payments and write the form, and the repeated recaps, each from its window as the menu opens it.
 */
public class Li05ObracunTest {

	static final int POD = 8902;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		// Invoice 1 is dated 2026-03-10: base 1000 and VAT 250 (25%), total 1250, paid 250 on 20
		// March. Invoice 2 is dated 2026-04-15: base 476.19 and VAT 23.81 (5%), total 500, rjeseno
		// 8, paid in full on 20 April.
		con = db();
		LiPodaci.brisi(con, POD);
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
		LiPodaci.partner(con, POD, 12, "Dobavljac Drugi");
		LiPodaci.faktura(con, POD, 1, 11, "Roba ozujak", "2026-03-10", 1250, 0);
		LiPodaci.faktura(con, POD, 2, 12, "Usluga travanj", "2026-04-15", 500, 8);
		TestUtil.sql(con, "update tufa set osnov25 = 1000, pdv25 = 250 where poduzece = ? and redbru = 1", POD);
		TestUtil.sql(con, "update tufa set osnov5 = 476.19, pdv5 = 23.81 where poduzece = ? and redbru = 2", POD);
		LiPodaci.uplata(con, POD, 1, 1, "2026-03-20", 250);
		LiPodaci.uplata(con, POD, 2, 1, "2026-04-20", 500);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
	}

	/**
	 * For the batch classes, slots 7 and 8 carry the period start and end.
	 */
	String[] args(String prg, String od, String doo) {
		String[] a = TestUtil.args(POD, prg);
		a[7] = od;
		a[8] = doo;
		return a;
	}

	/**
	 * broobr 0 means no run has stamped the invoice.
	 */
	Object broobr(int redbru) throws Exception {
		return value(con, "select broobr from tufa where poduzece = ? and redbru = ?", POD, redbru);
	}

	/** Sets the period of a run window (its first two date fields) and presses Stampa. */
	String obracun(Container f, String od, String doo) throws Exception {
		// The first formatted field takes the start date and the second the end date; each test
		// types dates with the separator it uses for that window.
		upisi(polja(f).get(0), od);
		upisi(polja(f).get(1), doo);
		return ispis(f, "[tampa");
	}

	@Test
	void obracun13OznacavaIUpisujeObrazac() throws Exception {
		Li05p31 f = pokreni(Li05p31.class, () -> Li05p31.main(TestUtil.args(POD, "Li05p31")));
		// The first quarter covers only invoice 1: its VAT of 250 appears under III.3., and the
		// invoice of 15 April falls outside.
		String pdf = obracun(f, "01/01/2026", "31/03/2026");
		assertTrue(pdf.contains("III.3.") && pdf.contains(iznos(250)) && pdf.contains("Dobavljac Prvi"), pdf);
		assertFalse(pdf.contains("Dobavljac Drugi"), "the invoice booked after the period stays out");
		// Run 1 stamps invoice 1, adds one tobrada_li row and writes 250 to p_03_03_r of the form
		// row.
		assertEquals(1, broobr(1));
		assertEquals(0, broobr(2));
		assertEquals(1, value(con, "select count(*)::int from tobrada_li where poduzece = ? and broobr = 1", POD));
		assertEquals(250.0, ((Number) value(con, "select p_03_03_r from tpdvsta_eu where poduzece = ? and broobrli = 1", POD))
				.doubleValue(), 0.001);
	}

	@Test
	void probni13NistaNeUpisuje() throws Exception {
		Li05p30 f = pokreni(Li05p30.class, () -> Li05p30.main(TestUtil.args(POD, "Li05p30")));
		String pdf = obracun(f, "01/01/2026", "30/04/2026");
		// The trial run over January to April shows invoice 2's 23.81 but stamps nothing.
		assertTrue(pdf.contains("Probni") && pdf.contains(iznos(23.81)), pdf);
		assertEquals(0, broobr(1));
		assertEquals(0L, value(con, "select count(*) from tobrada_li where poduzece = ?", POD));
	}

	@Test
	void ponovljena13PoObradi() throws Exception {
		// Two batch runs: the first quarter stamps invoice 1 with run 1, and April stamps invoice
		// 2 with run 2. The recap then asks for runs 2 to 2.
		new Li05p31_1().main(args("Li05p31_1", "01/01/2026", "31/03/2026"));
		new Li05p31_1().main(args("Li05p31_1", "01/04/2026", "30/04/2026"));
		assertEquals(2, broobr(2));
		Li05p32 f = pokreni(Li05p32.class, () -> Li05p32.main(TestUtil.args(POD, "Li05p32")));
		upisi(polja(f).get(0), "2");
		upisi(polja(f).get(1), "2");
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Obrada 2") && pdf.contains("Dobavljac Drugi"), pdf);
		assertFalse(pdf.contains("Dobavljac Prvi"), "run 1 is not in the range");
	}

	@Test
	void obrtniciSamoPlaceniRacuni() throws Exception {
		Li05p34 f = pokreni(Li05p34.class, () -> Li05p34.main(TestUtil.args(POD, "Li05p34")));
		// Only fully paid invoices count here. Invoice 2 (500 of 500) gets run 1; invoice 1 (250
		// of 1250) stays unstamped.
		String pdf = obracun(f, "01.01.2026", "30.04.2026");
		assertTrue(pdf.contains("Dobavljac Drugi"), pdf);
		assertEquals(0, broobr(1), "the invoice paid in part stays out");
		assertEquals(1, broobr(2));
	}

	@Test
	void proporcionalnoUdioPlacanja() throws Exception {
		Li05p40 f = pokreni(Li05p40.class, () -> Li05p40.main(TestUtil.args(POD, "Li05p40")));
		String pdf = obracun(f, "01.01.2026", "31.03.2026");
		// 250 / 1250 = 0.2 is paid, so VAT is 250 × 0.2 = 50 and base is 1000 × 0.2 = 200. The run
		// stamps invoice 1's payment row in tufup.
		assertTrue(pdf.contains(iznos(50)) && pdf.contains(iznos(200)), "a fifth of the invoice was paid: " + pdf);
		assertEquals(1, value(con, "select broobrd from tufup where poduzece = ? and veza = 1", POD));
		assertEquals(0, broobr(1), "the proportional run stamps the payments, not the invoice");
	}

	@Test
	void probniProporcionalni() throws Exception {
		Li05p39 f = pokreni(Li05p39.class, () -> Li05p39.main(TestUtil.args(POD, "Li05p39")));
		String pdf = obracun(f, "01.01.2026", "30.04.2026");
		// Trial over January to April: 50 from invoice 1's paid fifth and 23.81 from the fully
		// paid invoice 2. broobrd stays null.
		assertTrue(pdf.contains(iznos(50)) && pdf.contains(iznos(23.81)), pdf);
		assertEquals(null, value(con, "select broobrd from tufup where poduzece = ? and veza = 1", POD));
	}

	@Test
	void ponovljenaProporcionalna() throws Exception {
		// The recap window Li05p41 can print proportional run 1 only after a batch run has stamped
		// it.
		new Li05p40_1().main(args("Li05p40_1", "01/01/2026", "30/04/2026"));
		Li05p41 f = pokreni(Li05p41.class, () -> Li05p41.main(TestUtil.args(POD, "Li05p41")));
		upisi(polja(f).get(0), "1");
		upisi(polja(f).get(1), "1");
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Obrada 1") && pdf.contains(iznos(50)), pdf);
	}

	@Test
	void ponovljenaObrtnici() throws Exception {
		// A batch run of the paid-invoices calculation creates run 1. Li05p07 and Li05p35 must
		// both recap it with invoice 2's 23.81.
		new Li05p34_1().main(args("Li05p34_1", "01/01/2026", "30/04/2026"));
		for (Class<? extends Container> k : java.util.Arrays.asList(Li05p07.class, Li05p35.class)) {
			Container f = pokreni(k, () -> k.getMethod("main", String[].class).invoke(null,
					(Object) TestUtil.args(POD, k.getSimpleName())));
			upisi(polja(f).get(0), "1");
			upisi(polja(f).get(1), "1");
			String pdf = ispis(f, "Ok");
			assertTrue(pdf.contains("Dobavljac Drugi") && pdf.contains(iznos(23.81)), pdf);
			zatvori();
		}
	}

	@Test
	void obracunStariObrazac() throws Exception {
		Li05p03 f = pokreni(Li05p03.class, () -> Li05p03.main(TestUtil.args(POD, "Li05p03")));
		String pdf = obracun(f, "01/01/2026", "30/04/2026");
		// The older form adds the VAT of both invoices: 250 + 23.81 = 273.81, and stamps invoice 2
		// with run 1.
		assertTrue(pdf.contains("Obrada broj 1") && pdf.contains(iznos(273.81)), pdf);
		assertEquals(1, broobr(2));
	}

	@Test
	void probniObrtniciStari() throws Exception {
		Li05p04 f = pokreni(Li05p04.class, () -> Li05p04.main(TestUtil.args(POD, "Li05p04")));
		String pdf = obracun(f, "01.01.2026", "30.04.2026");
		assertTrue(pdf.contains("Dobavljac Drugi") && !pdf.contains("Dobavljac Prvi"), pdf);
	}

	@Test
	void prozoriIzIzbornika() throws Exception {
		// The order of windows matters: the Li05p01 trial leaves broobr at 0, Li05p05 then creates
		// run 1, and Li05p06 prints that run.
		Li05p01 p1 = pokreni(Li05p01.class, () -> Li05p01.main(TestUtil.args(POD, "Li05p01")));
		assertTrue(obracun(p1, "01/01/2026", "30/04/2026").contains("Probni"));
		assertEquals(0, broobr(1));
		zatvori();
		Li05p33 p33 = pokreni(Li05p33.class, () -> Li05p33.main(TestUtil.args(POD, "Li05p33")));
		assertTrue(obracun(p33, "01/01/2026", "30/04/2026").contains("Dobavljac Drugi"));
		zatvori();
		Li05p05 p5 = pokreni(Li05p05.class, () -> Li05p05.main(TestUtil.args(POD, "Li05p05")));
		obracun(p5, "01/01/2026", "30/04/2026");
		assertEquals(1, broobr(2));
		zatvori();
		Li05p06 p6 = pokreni(Li05p06.class, () -> Li05p06.main(TestUtil.args(POD, "Li05p06")));
		String pdf = ispis(p6, "[tampa");
		assertTrue(pdf.contains("Obrada 1") && pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void istoRazdobljeDvaputSeOdbija() throws Exception {
		Li05p05 f = pokreni(Li05p05.class, () -> Li05p05.main(TestUtil.args(POD, "Li05p05")));
		obracun(f, "01/01/2026", "30/04/2026");
		// A second press with the same period is refused with a red message, and tobrada_li keeps
		// a single row.
		TestUtil.klik(f, hr.obradex.util.Fun.Convert("[tampa"));
		assertEquals(hr.obradex.util.Fun.Convert("Ve} postoji obrada sa tim datumom"), TestUtil.oznaka(f, java.awt.Color.red));
		assertEquals(1L, value(con, "select count(*) from tobrada_li where poduzece = ?", POD));
	}

	@Test
	void obrnutoRazdobljeJeGreska() throws Exception {
		try {
			// A period whose end comes before its start must throw a BMException that mentions
			// razdoblje.
			new Li05Obracun(args("Li05p31_1", "30/04/2026", "01/01/2026"), Li05Obracun.RACUNI).obracun(false, "x", "x_");
			throw new AssertionError("no error");
		} catch (BMException e) {
			assertTrue(e.getMessage().contains("razdoblje"));
		}
		// The rejected period leaves no run row behind.
		assertEquals(0L, value(con, "select count(*) from tobrada_li where poduzece = ?", POD));
	}
}
