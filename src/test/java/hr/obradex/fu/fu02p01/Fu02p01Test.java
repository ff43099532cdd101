package hr.obradex.fu.fu02p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Objekti (Fu02p01: a partner's objects, Fu02p02, printed by Fu02p02_3) and the municipalities of
 * the partners' locations (Fu02p15: search Fu02p15_4, delete Fu02p15_3).
 */
public class Fu02p01Test {

	static final int POD = 8522;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 5, 'Vlasnik objekta')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 6, 'Drugi vlasnik')", POD);
		TestUtil.sql(con, "insert into tobjekt (poduzece, oj, brojobj, sifpart, naziv, ulica, m2, tipcije) values (?, 1, 11, 5, 'Kuca na moru', 'Obala 3', 120, '1')", POD);
		TestUtil.sql(con, "insert into tlokacija (poduzece, sifpart, sifopc) values (?, 5, 1)", POD);
		TestUtil.sql(con, "insert into tlokacija (poduzece, sifpart, sifopc) values (?, 6, 1)", POD);
	}

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		for (String t : new String[] { "tpartner", "tobjekt", "tlokacija", "tlog", "tnocenja", "tkupci", "torgjed", "tspremnik" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void objektiPartnera() throws Exception {
		Fu02p01 f = TestUtil.pokreni(Fu02p01.class, () -> Fu02p01.main(TestUtil.args(POD, "Fu02p01")));
		TestUtil.onEdt(() -> {
			f.w_sifpart.setValue(Integer.valueOf(5));
			return null;
		});
		TestUtil.klik(f, "OK");
		Fu02p02 o = TestUtil.cekaj(Fu02p02.class);
		assertEquals(1, (int) TestUtil.onEdt(() -> o.jt.getRowCount()));
		assertEquals("Kuca na moru", TestUtil.onEdt(() -> o.jt.getValueAt(0, 1)));
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(o, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Kuca na moru") || pdf.contains("11"), pdf);
	}

	/** The session values and then the report's own arguments, from index 7 on. */
	static String[] argumenti(String... rest) {
		String[] a = Arrays.copyOf(TestUtil.args(POD, "Fu02p"), 7 + rest.length);
		System.arraycopy(rest, 0, a, 7, rest.length);
		return a;
	}

	/** Listanje objekata (Fu02p06_1): the litres of an object count its 5500 l bin as well. */
	@Test
	public void litreSvihSpremnika() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "update tobjekt set kanta120 = 1, kanta5500 = 1 where poduzece = ?", POD);
		long vrijeme = System.currentTimeMillis();
		new Fu02p06_1(argumenti("2", "", "", "", "", "0", "1", "1", "1", "", "", "-1"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");
		assertTrue(pdf.contains(fm2.format(5620)), pdf);
	}

	/** Listanje objekata 3 (Fu02p09_1) with an output file: the file asked for holds the objects listed. */
	@Test
	public void datotekaObjekata() throws Exception {
		File csv = File.createTempFile("objekti", ".csv");
		String ime = csv.getPath();
		File csv000 = new File(ime.substring(0, ime.length() - 4) + "000" + ime.substring(ime.length() - 4));
		try {
			new Fu02p09_1(argumenti("2", "", "", "", "", "0", "1", "1", "1", ime, "", "-1", "0"));
			String s = new String(Files.readAllBytes(csv.toPath()));
			assertTrue(s.contains("Kuca na moru"), s);
		} finally {
			csv.delete();
			csv000.delete();
		}
	}

	/** Evidencija noćenja (Fu02p22_1) for a year sums the nights of that year only, its head under the title. */
	@Test
	public void nocenjaGodine() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tnocenja (poduzece, oj, datum, sifpart, broj_nocenja) values (?, 1, '2026-03-01', 5, 10)", POD);
		TestUtil.sql(con, "insert into tnocenja (poduzece, oj, datum, sifpart, broj_nocenja) values (?, 1, '2025-03-01', 5, 7)", POD);
		long vrijeme = System.currentTimeMillis();
		new Fu02p22_1(argumenti("", "0", "2026", "1"));
		File f = TestUtil.novaDatoteka(vrijeme);
		String pdf = TestUtil.pdfTekst(f);
		assertTrue(pdf.contains("za 2026. godinu"), pdf);
		TestUtil.bezPreklapanja(f); // the year's line below the title's
		String brojevi = pdf.replaceAll("\\d\\d/\\d\\d/\\d{4}", ""); // without the date of the print
		assertTrue(brojevi.contains("10"), pdf);
		assertFalse(brojevi.contains("17"), pdf);
	}

	/** Evidencija noćenja of a day (Fu02p19_1): the title on a line of its own under the unit's name. */
	@Test
	public void nocenjaDana() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, nazorgj) values (?, 10, 1, 'Turisticka zajednica')", POD);
		TestUtil.sql(con, "insert into tnocenja (poduzece, oj, datum, sifpart, broj_nocenja) values (?, 1, '2026-03-01', 5, 10)", POD);
		long vrijeme = System.currentTimeMillis();
		new Fu02p19_1(argumenti("", "0", "01/03/2026"));
		TestUtil.razmak(TestUtil.novaDatoteka(vrijeme), "Turisticka", "Evidencija", "Vlasnik objekta");
	}

	/** Evidencija prikupljenih spremnika (Fu02p20_1, Fu02p21_1) for a year: the year's line below the title's. */
	@Test
	public void spremniciGodine() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "update tpartner set nazpart1 = 'HOTEL RIVIERA' where poduzece = ? and sifpart = 5", POD);
		TestUtil.sql(con, "insert into tspremnik (poduzece, oj, datum, sifpart, s240) values (?, 1, '2026-03-15', 5, 2)", POD);
		long vrijeme = System.currentTimeMillis();
		new Fu02p20_1(argumenti("", "0", "2026"));
		TestUtil.bezPreklapanja(TestUtil.novaDatoteka(vrijeme));
		Thread.sleep(1100);
		vrijeme = System.currentTimeMillis();
		new Fu02p21_1(argumenti("", "0", "2026", "1"));
		TestUtil.bezPreklapanja(TestUtil.novaDatoteka(vrijeme));
	}

	/** Listanje objekata sa saldom (Fu02p10_1): the balance is the partner's in the unit listed. */
	@Test
	public void saldoJedinice() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, sifpart, os, oznaka, iznos) values (?, 2026, 1, 5, 0, 1, 150)", POD);
		TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, sifpart, os, oznaka, iznos) values (?, 2026, 1, 5, 0, 2, 40)", POD);
		long vrijeme = System.currentTimeMillis();
		new Fu02p10_1(argumenti("2", "", "", "", "", "0", "1", "1", "1", "", "", "-1", "0", "0", "1"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
		assertTrue(pdf.contains(fiznos.format(110)), pdf);
	}

	/**
	 * Pregled broja korisnika (Fu02p10_2): a business object (price type 812 on) shows its bin litres
	 * in place of persons, and each total adds up only the rows that show it.
	 */
	@Test
	public void ukupnoKorisnikaIGospodarstva() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "update tobjekt set pop1 = 3, kanta240 = 1 where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tobjekt (poduzece, oj, brojobj, sifpart, naziv, ulica, tipcije, sezobj, pop1, kanta1100) values (?, 1, 12, 6, 'Trgovina', 'Obala 5', '812', 0, 2, 1)", POD);
		long vrijeme = System.currentTimeMillis();
		new Fu02p10_2(argumenti("2", "", "", "", "", "0", "1", "1", "1", "", "", "-1", "0", "0", "0"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("UKUPNO : 3 0 0 0 0"), pdf);
		assertTrue(pdf.contains("1100 lit"), pdf);
		assertFalse(pdf.contains("1340"), pdf);
	}

	@Test
	public void lokacije() throws Exception {
		Connection con = TestUtil.db();
		Fu02p15 l = TestUtil.pokreni(Fu02p15.class, () -> Fu02p15.main(TestUtil.args(POD, "Fu02p15")));
		assertEquals(2, (int) TestUtil.onEdt(() -> l.jt.getRowCount()));
		TestUtil.klik(l, Fun.Convert("Tra`i"));
		Fu02p15_4 t = TestUtil.cekaj(Fu02p15_4.class);
		TestUtil.upisi(t.w_uvjet, "drugi");
		TestUtil.klik(t, "Ok");
		assertEquals(1, (int) TestUtil.onEdt(() -> l.jt.getRowCount()));
		TestUtil.onEdt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(l, "Brisanje");
		TestUtil.poruka("Da");
		TestUtil.dok(() -> ((Number) TestUtil.value(con, "select count(*) from tlokacija where poduzece = ?", POD)).intValue() == 1);
		assertEquals(5, ((Number) TestUtil.value(con, "select sifpart from tlokacija where poduzece = ?", POD)).intValue());
	}
}
