/*
 * Exercises the fixed asset programs for company 8700 end to end: each test starts a program
 * through its main or constructor, drives its Swing form through SkPodaci and TestUtil, and checks
 * the rows it leaves or the text of the PDF it prints. podaci first empties the listed tables
 * through brisi, then seeds one unit, one depreciation group at rate 25, two kinds of change,
 * three assets and one prior depreciation item of 150 on asset 101; most expected amounts derive
 * from these rows. brisi also runs after each test, and unosInventure cleans up its own company
 * 7003 in a finally block.
 */
package hr.obradex.os;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.os.os02p01.Os02p01;
import hr.obradex.os.os03p01.Os03p01;
import hr.obradex.os.os04p01.Os04p01;
import hr.obradex.os.os04p02.Os04p02;
import hr.obradex.os.os04p02.Os04p02_2;
import hr.obradex.os.os05p01.Os05p01;
import hr.obradex.os.os05p01.Os05p01_2;
import hr.obradex.os.os05p02.Os05p02;
import hr.obradex.os.os05p02.Os05p02_2;
import hr.obradex.os.os05p04.Os05p04_4;
import hr.obradex.os.os05p05.Os05p05;
import hr.obradex.os.os06p01.Os06p01;
import hr.obradex.os.os07p01.Os07p01_4;
import hr.obradex.os.os08p01.Os08p01;
import hr.obradex.os.os08p01.Os08p01_a1;
import hr.obradex.os.os08p01.Os08p01_a2;
import hr.obradex.os.os10p01.Os10p01;
import hr.obradex.os.os10p01.Os10p02;
import hr.obradex.os.os20p01.Os20p02;
import hr.obradex.os.os20p01.Os20p03;
import hr.obradex.os.os20p01.Os20p04;
import hr.obradex.os.os20p01.Os20p05;
import hr.obradex.os.os20p01.Os20p06;
import hr.obradex.os.os20p01.Os20p07;
import hr.obradex.os.os20p01.Os20p08;
import hr.obradex.os.os20p01.Os20p09;
import hr.obradex.os.os20p01.Os20p10;
import hr.obradex.os.os20p01.Os20p11;
import hr.obradex.os.os20p01.Os20p12;
import hr.obradex.os.os20p01.Os20p14;
import hr.obradex.os.os20p01.Os20p15;
import hr.obradex.os.os20p01.Os20p16;
import hr.obradex.os.os20p01.Os20p17;
import hr.obradex.os.os20p01.Os20p18;
import hr.obradex.os.os20p01.Os20p20;
import hr.obradex.sk.SkPodaci;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The fixed assets (os): the code lists, the asset entry, the depreciation run and its trial, the
 * lists and reports, the inventory and the terminal's counts, on company 8700.
 */
public class OsTest {

	/**
	 * Company on all seeded rows; brisi deletes only this company's rows from TABLICE, so a test
	 * using another code must clean up itself.
	 */
	static final int POD = 8700;
	/**
	 * Tables that brisi empties for POD; a table that a test writes to for POD must be listed
	 * here, as tamog is for the groups that Os20p20 transfers.
	 */
	static final String[] TABLICE = { "tosa", "tamog", "tvrpro_os", "tstavka_os", "tobrada_os", "tinosa", "tinosa_prep",
			"torgjed", "tprg" };
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
		// One unit 10 and one group 1 at rate 25; every asset row below points at group 1 and unit
		// 10.
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, nazorgj) values (?,50,10,'Ured')", POD);
		sql(con, "insert into tamog (poduzece, godina, oj, sifgrup, nazgrup, vjektr, gstopa, mstopa) values"
				+ " (?,2026,1,1,'Racunala',4,25,0)", POD);
		// Kinds 0 and 2 exist for POD; promjenaVrijednosti relies on 7 not being one of them.
		sql(con, "insert into tvrpro_os (poduzece, sifpro, nazpro) values (?,0,'Aktivno'), (?,2,'Prodaja')", POD, POD);
		// Assets 101 and 102 are of kind 0, while 103 is of kind 2 with a datpro set; the active
		// cost is 1200 + 600 = 1800, the total that some lists expect.
		osa(101, "Laptop Alfa", 1200, "2025-06-15", 0, null);
		osa(102, "Printer Beta", 600, "2026-02-10", 0, null);
		osa(103, "Stol Gama", 300, "2020-01-01", 2, "2026-03-01");
		// Prior item of 150 on asset 101 at brobrad 0, so the laptop's remaining value is 1200 −
		// 150 = 1050, the figure that the lists and the card show.
		sql(con, "insert into tstavka_os (poduzece, godina, oj, brobrad, sifosa, sifgrup, stopa, ggamo, mmamo, iznosam,"
				+ " statsav, inamo) values (?,2025,1,0,101,1,0,2025,12,150,0,0)", POD);
	}

	/**
	 * Inserts one asset of group 1, account 0221 and unit 10; the casts turn the bound texts into
	 * dates, and a null datpro stays null.
	 */
	void osa(int sifosa, String naziv, double iznos, String datnab, int vrpro, String datpro) throws Exception {
		sql(con, "insert into tosa (poduzece, oj, sifosa, nazosa, sifgrup, konto, rj, iznosna, datnab, vrpro, datpro,"
				+ " status) values (?,1,?,?,1,'0221',10,?,cast(? as date),?,cast(? as date),0)", POD, sifosa, naziv, iznos,
				datnab, vrpro, datpro);
	}

	@AfterEach
	void brisi() throws Exception {
		zatvori();
		for (String t : TABLICE)
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	static String[] args(String prg) {
		return TestUtil.args(POD, prg);
	}

	/**
	 * Amount as the reports print it, grouped and with two decimals in the default locale, e.g.
	 * 1050 becomes 1,050.00 under an English locale.
	 */
	static String iznos(double d) {
		return new DecimalFormat("###,###,##0.00").format(d);
	}

	/**
	 * Fails on the first text not found, with that text and the whole PDF text in the message.
	 */
	static void ima(String pdf, String... t) {
		for (String s : t)
			assertTrue(pdf.contains(s), s + " in:\n" + pdf);
	}

	/** The text of the PDF that the button of the window of class k, opened by start, writes. */
	static String pdf(Class<? extends Container> k, TestUtil.Start start, String gumb) throws Exception {
		// Starts the window of class k, then returns the text of the PDF printed through its
		// button gumb, via SkPodaci.ispis.
		Container f = TestUtil.pokreni(k, start);
		return SkPodaci.ispis(f, gumb);
	}

	@Test
	void obracunAmortizacije() throws Exception {
		// Trial run first: 300 is 25 % of the laptop's 1200, the total is 300 + 125 = 425, and the
		// count of 0 afterwards shows that the trial wrote no items.
		String pdf = pdf(Os10p02.class, () -> Os10p02.main(args("Os10p02")), "Obra~un");
		ima(pdf, "Probni obračun amortizacije", "Laptop Alfa", iznos(300), "Printer Beta", iznos(125), iznos(425));
		assertFalse(pdf.contains("Stol Gama"), "a sold asset is not depreciated");
		assertEquals(0L, value(con, "select count(*) from tstavka_os where poduzece = ? and brobrad > 0", POD));

		// The real run writes its items as brobrad 2, summing the same 425, and records month 12
		// as mmamodo.
		Os10p01 f = TestUtil.pokreni(Os10p01.class, () -> Os10p01.main(args("Os10p01")));
		SkPodaci.pritisni(f, "Obra~un");
		SkPodaci.poruka(f, "Obra~un zavr{en");
		assertEquals(425.0, ((Number) value(con, "select sum(iznosam) from tstavka_os where poduzece = ? and brobrad = 2",
				POD)).doubleValue(), 0.001);
		assertEquals(12, value(con, "select mmamodo from tobrada_os where poduzece = ? and brobrad = 2", POD));
		// A second run over the same period is refused with a message that names run 2.
		SkPodaci.pritisni(f, "Obra~un");
		assertTrue(poruka("OK").contains("već postoji (obrada 2)"));

		// the items of the run, by unit, and its sums by account
		Os20p04 l = TestUtil.pokreni(Os20p04.class, () -> Os20p04.main(args("Os20p04")));
		// The first formatted field takes the run number, 2, before printing.
		TestUtil.upisi(nadji(l, JFormattedTextField.class).get(0), "2");
		ima(SkPodaci.ispis(l, "[tampa"), "Obrada broj 2, mjeseci 1 - 12/2026", "Laptop Alfa", iznos(425));
		ima(pdf(Os20p05.class, () -> Os20p05.main(args("Os20p05")), "[tampa"), "Godina 2026", "Ukupno Konto 0221",
				iznos(425));
		ima(pdf(Os20p16.class, () -> Os20p16.main(args("Os20p16")), "[tampa"), "Ukupno Konto 0221", iznos(425));
		// The card adds the prior 150 to this run's 300, for 450 written off, leaving 1200 − 450 =
		// 750.
		ima(pdf(Os07p01_4.class, () -> Os07p01_4.main(args("Os07p01_4")), "[tampa"), "Laptop Alfa", iznos(300),
				iznos(450), iznos(750));
	}

	@Test
	void obracunUpotrebljavaOstatak() throws Exception {
		// With 1100 already written off, only 1200 − 1100 = 100 remains.
		sql(con, "update tstavka_os set iznosam = 1100 where poduzece = ? and sifosa = 101", POD);
		// obradi is called directly for months 1 to 6 and returns the number of the run it made, 2
		// here and 3 on the next call; the item is capped at the remaining 100, inamo becomes 1
		// and the asset's status 2.
		assertEquals(2L, Os10p01.obradi(String.valueOf(POD), "1", 2026, 1, 6));
		assertEquals(100.0, ((Number) value(con,
				"select iznosam from tstavka_os where poduzece = ? and brobrad = 2 and sifosa = 101", POD)).doubleValue(),
				0.001);
		assertEquals(1, value(con, "select inamo from tstavka_os where poduzece = ? and brobrad = 2 and sifosa = 101", POD));
		assertEquals(2, value(con, "select status from tosa where poduzece = ? and sifosa = 101", POD));
		// a used up asset is not depreciated again in the next months
		assertEquals(3L, Os10p01.obradi(String.valueOf(POD), "1", 2026, 7, 12));
		assertEquals(0L, value(con, "select count(*) from tstavka_os where poduzece = ? and brobrad = 3 and sifosa = 101",
				POD));
	}

	@Test
	void listeOsa() throws Exception {
		// Lists by code show the active assets only, with the laptop at its net 1050; unit 10's
		// total of 1800 is the cost of the two active assets.
		String pdf = pdf(Os20p02.class, () -> Os20p02.main(args("Os20p02")), "Ok");
		ima(pdf, "Lista OSA po šifri", "Aktivna OSA", "Laptop Alfa", iznos(1050), "Printer Beta");
		assertFalse(pdf.contains("Stol Gama"));
		ima(pdf(Os20p03.class, () -> Os20p03.main(args("Os20p03")), "Ok"), "RJ: 10 Ured", "Ukupno RJ 10", iznos(1800));
		ima(pdf(Os20p14.class, () -> Os20p14.main(args("Os20p14")), "Ok"), "Amortizaciona grupa: 1 Racunala");
		// Net on account 0221: 1050 + 600 = 1650.
		ima(pdf(Os20p06.class, () -> Os20p06.main(args("Os20p06")), "[tampa"), "Konto: 0221", iznos(1650));
		ima(pdf(Os20p07.class, () -> Os20p07.main(args("Os20p07")), "[tampa"), "Konto / RJ: 0221 / 10 Ured");
		ima(pdf(Os20p08.class, () -> Os20p08.main(args("Os20p08")), "[tampa"), "Rekapitulacija aktivnih OSA",
				"Printer Beta");
		// The sold desk is listed with its date of sale.
		ima(pdf(Os20p09.class, () -> Os20p09.main(args("Os20p09")), "[tampa"), "Stol Gama", "01/03/2026");
		ima(pdf(Os20p10.class, () -> Os20p10.main(args("Os20p10")), "[tampa"), "Ukupno Konto 0221", iznos(1800));
		ima(pdf(Os20p11.class, () -> Os20p11.main(args("Os20p11")), "[tampa"), "Stol Gama", iznos(300));
		// held at the end of January: the printer is bought in February, the desk sold in March
		Os20p17 d = TestUtil.pokreni(Os20p17.class, () -> Os20p17.main(args("Os20p17")));
		SkPodaci.upisi(d, "Do mjeseca", "1");
		pdf = SkPodaci.ispis(d, "[tampa");
		ima(pdf, "Stanje na 31/01/2026", "Laptop Alfa", "Stol Gama");
		assertFalse(pdf.contains("Printer Beta"));
		ima(pdf(Os20p18.class, () -> Os20p18.main(args("Os20p18")), "[tampa"), "RJ / konto: 10 / 0221 Ured");
		ima(pdf(Os20p12.class, () -> Os20p12.main(args("Os20p12")), "[tampa"), "Knjiga osnovnih sredstava",
				"Stol Gama", "Printer Beta");
		Os20p17 p = TestUtil.pokreni(Os20p17.class, () -> Os20p17.main(args("Os20p17")));
		// 13 lies outside 1 to 12, so printing is refused, and the message is answered through OK.
		SkPodaci.upisi(p, "Do mjeseca", "13");
		SkPodaci.pritisni(p, "[tampa");
		assertEquals("Mjesec mora biti od 1 do 12 !", poruka("OK"));
	}

	@Test
	void kartica() throws Exception {
		Os06p01 f = TestUtil.pokreni(Os06p01.class, () -> Os06p01.main(args("Os06p01")));
		// Row 0 is selected on the EDT before the one-asset print, which lists the prior item of
		// 150 and the remaining 1200 − 150 = 1050.
		JTable jt = nadji(f, JTable.class).get(0);
		onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		ima(SkPodaci.ispis(f, "Stampa jedan"), "OSA 101 Laptop Alfa", "2025 12 0", iznos(150), iznos(1050));
	}

	@Test
	void unosOsaIGrupa() throws Exception {
		Os04p01 f = TestUtil.pokreni(Os04p01.class, () -> Os04p01.main(args("Os04p01")));
		// Upis with only the code filled is refused until a name is given.
		SkPodaci.upisi(f, "[ifra OSA", "104");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Unesi naziv OSA");
		SkPodaci.upisi(f, "Naziv OSA", "Monitor Delta");
		// Typed with a decimal comma, 450,50, and stored as 450.5.
		SkPodaci.upisi(f, "Nabavna vrijednost", "450,50");
		SkPodaci.upisi(f, "Datum nabave", "01/04/2026");
		SkPodaci.pritisni(f, "Upis");
		SkPodaci.poruka(f, "Podaci dodani");
		assertEquals(450.5, ((Number) value(con, "select iznosna from tosa where poduzece = ? and sifosa = 104", POD))
				.doubleValue(), 0.001);
		// datnab is read back as a date and compared as text.
		assertEquals("2026-04-01", value(con, "select datnab from tosa where poduzece = ? and sifosa = 104", POD).toString());

		Os03p01 g = TestUtil.pokreni(Os03p01.class, () -> Os03p01.main(args("Os03p01")));
		assertEquals(1, onEdt(() -> nadji(g, JTable.class).get(0).getRowCount()));
		// sql_where is static, so setting it and calling pomrefresh filters the open list; no
		// group 9 exists, so the list empties.
		Os03p01.sql_where = " and sifgrup = 9";
		Os03p01.pomrefresh();
		assertEquals(0, onEdt(() -> nadji(g, JTable.class).get(0).getRowCount()));

		Os02p01 v = TestUtil.pokreni(Os02p01.class, () -> Os02p01.main(args("Os02p01")));
		onEdt(() -> {
			// Row 1 of the two kinds is deleted after the Da confirmation, leaving one row for
			// POD.
			nadji(v, JTable.class).get(0).setRowSelectionInterval(1, 1);
			return null;
		});
		SkPodaci.pritisni(v, "Brisanje");
		poruka("Da");
		SkPodaci.poruka(v, "Podaci brisani");
		assertEquals(1L, value(con, "select count(*) from tvrpro_os where poduzece = ?", POD));

		Os04p02 a = TestUtil.pokreni(Os04p02.class, () -> Os04p02.main(args("Os04p02")));
		assertEquals("Laptop Alfa", onEdt(() -> nadji(a, JTable.class).get(0).getValueAt(0, 1)));
	}

	/** Mijenjanje amortizacije po OS-u (Os04p02_2): after Clear, OK still saves the asset it was opened for. */
	@Test
	void amortizacijaPoslijeClear() throws Exception {
		// Row 0 is the laptop, asset 101; after Clear empties the fields, the saved 200 must still
		// land on its item at brobrad 0.
		Os04p02 l = TestUtil.pokreni(Os04p02.class, () -> Os04p02.main(args("Os04p02")));
		onEdt(() -> {
			nadji(l, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		SkPodaci.pritisni(l, "Ispravak");
		Os04p02_2 f = cekaj(Os04p02_2.class);
		SkPodaci.pritisni(f, "Clear");
		SkPodaci.upisi(f, "Iznos dosada{nje amortizacije ukupno", "200");
		SkPodaci.upisi(f, "Godina zadnje amortizacije", "2025");
		SkPodaci.upisi(f, "Mjesec do kojeg je sredstvo amortizirano", "12");
		SkPodaci.pritisni(f, "OK");
		SkPodaci.poruka(f, "Podaci promijenjeni");
		assertEquals(200.0, ((Number) value(con, "select iznosam from tstavka_os where poduzece = ? and sifosa = 101"
				+ " and brobrad = 0", POD)).doubleValue(), 0.001);
	}

	@Test
	void promjenaVrijednosti() throws Exception {
		// The edit form is built directly with its argument array and null, then found by class
		// with cekaj; the rows checked afterwards are those of asset 102.
		new Os05p01_2(new String[] { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "102" }, null);
		Os05p01_2 f = cekaj(Os05p01_2.class);
		SkPodaci.upisi(f, "Vrsta prometa", "7");
		SkPodaci.pritisni(f, "OK");
		// 7 is no kind in tvrpro_os for POD, so OK is refused.
		assertEquals("Vrsta prometa ne postoji !", poruka("OK"));
		SkPodaci.upisi(f, "Vrsta prometa", "2");
		SkPodaci.upisi(f, "Datum promjene", "15/05/2026");
		SkPodaci.pritisni(f, "OK");
		SkPodaci.poruka(f, "Podaci promijenjeni");
		assertEquals(2, value(con, "select vrpro from tosa where poduzece = ? and sifosa = 102", POD));
		assertEquals("2026-05-15", value(con, "select datpro from tosa where poduzece = ? and sifosa = 102", POD).toString());
		// The windows from the direct start are closed before the same form is opened from the
		// list, where the selected row 0 must show the laptop.
		zatvori();
		// as the list opens it
		Os05p01 l = TestUtil.pokreni(Os05p01.class, () -> Os05p01.main(args("Os05p01")));
		onEdt(() -> {
			nadji(l, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		SkPodaci.pritisni(l, "Ispravak");
		assertTrue(TestUtil.sadrzi(cekaj(Os05p01_2.class), "Laptop Alfa"));
	}

	@Test
	void inventura() throws Exception {
		// Counts of 1 for assets 101 and 103; the printer is not counted, and the desk, of kind 2,
		// is.
		sql(con, "insert into tinosa (poduzece, godina, oj, datinv, sifosa, brkom, rj) values"
				+ " (?,2026,1,'2026-12-31',101,1,10), (?,2026,1,'2026-12-31',103,1,10)", POD, POD);
		Os05p04_4 f = TestUtil.pokreni(Os05p04_4.class, () -> Os05p04_4.main(args("Os05p04_4")));
		SkPodaci.upisi(f, "Datum inventure", "31/12/2026");
		String pdf = SkPodaci.ispis(f, "[tampa");
		// On each line the last number is the third less the second, e.g. 0 − 1 = −1 for the
		// uncounted printer and 1 − 0 = 1 for the desk.
		ima(pdf, "Inventurni elaborat", "Laptop Alfa 10 1 1 0", "Printer Beta 10 1 0 -1", "Stol Gama 10 0 1 1");
		Os05p05 v = TestUtil.pokreni(Os05p05.class, () -> Os05p05.main(args("Os05p05")));
		SkPodaci.upisi(v, "Datum inventure", "31/12/2026");
		pdf = SkPodaci.ispis(v, "[tampa");
		// The differences report prices the printer's −1 at its cost of 600, giving −600.
		ima(pdf, "Printer Beta 10 1 0 -1 " + iznos(600) + " " + iznos(-600), "Stol Gama");
		assertFalse(pdf.contains("Laptop Alfa"), "no difference, not listed");
	}

	/** Unos inventure (Os05p02_2) as its list opens it on an empty inventory: today's date, and a date typed as dd/MM/yyyy is taken. */
	@Test
	void unosInventure() throws Exception {
		// A separate company 7003 with its own unit and asset, so tinosa starts empty for it;
		// brisi does not cover this code, hence the finally block.
		int pod = 7003;
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, nazorgj) values (?,50,10,'Ured')", pod);
		sql(con, "insert into tosa (poduzece, oj, sifosa, nazosa, sifgrup, iznosna, status) values (?,1,101,'Laptop Alfa',1,1200,0)", pod);
		try {
			Os05p02 l = TestUtil.pokreni(Os05p02.class, () -> Os05p02.main(TestUtil.args(pod, "Os05p02")));
			SkPodaci.pritisni(l, "Unos/Ispravak");
			Os05p02_2 f = cekaj(Os05p02_2.class);
			// Today's date, formatted as dd/MM/yyyy with Fun.FormatDate, must appear in the form
			// when it opens.
			assertTrue(TestUtil.sadrzi(f, Fun.FormatDate(new java.util.Date(), "dd/MM/yyyy")), "opens with today's date");
			SkPodaci.upisi(f, "Datum inventura", "31/12/2026");
			SkPodaci.upisi(f, "\u0160ifra OSA", "101");
			SkPodaci.upisi(f, "Radna jedinica", "10");
			SkPodaci.upisi(f, "Broj komada", "2");
			SkPodaci.pritisni(f, "OK");
			SkPodaci.poruka(f, "Podaci dodani");
			// The stored date and count are joined into one text by the database.
			assertEquals("2026-12-31 2", value(con, "select datinv || ' ' || brkom from tinosa where poduzece = ?", pod));
		} finally {
			for (String t : new String[] { "tinosa", "tosa", "torgjed" })
				sql(con, "delete from " + t + " where poduzece = ?", pod);
		}
	}

	@Test
	void terminal() throws Exception {
		// Loads the options, so that tprepPath gives the folder the terminal file is read from, or
		// ./pdf/ when it is unset.
		IniXml.IniXml();
		File d = new File(IniXml.opcije.get("tprepPath", "./pdf/"));
		File t = new File(d, Os08p01_a2.DATOTEKA);
		// The file is removed first, so the first Prihvati finds no data.
		t.delete();
		Os08p01_a1 f = TestUtil.pokreni(Os08p01_a1.class, () -> Os08p01_a1.main(args("Os08p01_a1")));
		SkPodaci.pritisni(f, "Prihvati");
		SkPodaci.poruka(f, "Nema podataka s terminala");
		try (FileWriter w = new FileWriter(t)) {
			// Two records separated by semicolons; the second has only code and unit, and the
			// count read back for 102 is 1.
			w.write("101;10;1;30.12.2026\n102;10\n");
		}
		SkPodaci.pritisni(f, "Prihvati");
		SkPodaci.poruka(f, "Obra|ene 2 stavke");
		// After the run the file is gone; any files named after it with a dot suffix are deleted,
		// so they do not pile up across runs.
		assertFalse(t.exists(), "the terminal's file is read once");
		for (File s : d.listFiles())
			if (s.getName().startsWith(Os08p01_a2.DATOTEKA + "."))
				s.delete();
		assertEquals(2L, value(con, "select count(*) from tinosa_prep where poduzece = ? and status = 0", POD));
		assertEquals("2026-12-30", value(con, "select datum_ter from tinosa_prep where poduzece = ? and sifosa = 101", POD)
				.toString());
		assertEquals(1, value(con, "select brkom from tinosa_prep where poduzece = ? and sifosa = 102", POD));

		Os08p01 l = TestUtil.pokreni(Os08p01.class, () -> Os08p01.main(args("Os08p01")));
		// The list shows the printer in row 1, column 4.
		assertEquals("Printer Beta", onEdt(() -> nadji(l, JTable.class).get(0).getValueAt(1, 4)));
	}

	@Test
	void barkodoviIPrijenosGrupa() throws Exception {
		Os20p15 f = TestUtil.pokreni(Os20p15.class, () -> Os20p15.main(args("Os20p15")));
		ima(SkPodaci.ispis(f, "[tampa"), "Laptop Alfa", "Printer Beta");
		// Printing stores REDOVA as 10 for this user and program; the row is deleted afterwards
		// because tuserprop is not in TABLICE.
		assertEquals("10", Fun.getUserProp(con, System.getProperty("user.name"), "Os20p15", "REDOVA"));
		sql(con, "delete from tuserprop where prog = 'Os20p15' and username = ?", System.getProperty("user.name"));

		Os20p20 p = TestUtil.pokreni(Os20p20.class, () -> Os20p20.main(args("Os20p20")));
		// The first transfer copies the one group into the next year; the second copies nothing,
		// so tamog holds a single row for that year.
		SkPodaci.pritisni(p, "Prijenos");
		SkPodaci.poruka(p, "Prenesenih grupa: 1");
		SkPodaci.pritisni(p, "Prijenos");
		SkPodaci.poruka(p, "Prenesenih grupa: 0");
		assertEquals(1, rows(con, "select * from tamog where poduzece = ? and godina = 2027", POD).size());
	}
}
