/*
 * Tests the li code-list windows for company 8904: payment kinds, organisational units and their
 * links in torgjed_sk, tmatvir, transfer types, kinds of turnover and purposes. Each test opens a
 * list window, adds, edits or deletes a row through its dialog, and checks the stored row and the
 * list's row count, or prints the list and searches the PDF text. The helpers tablica, redova and
 * odaberi always use the first JTable of a window and touch it only on the event dispatch thread.
 * tnamplac has no company column, so the purpose code ZLIT is deleted by code before and after
 * each test.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li01p01.Li01p01;
import hr.obradex.li.li01p01.Li01p01_3;
import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.li.li01p02.Li01p02_1;
import hr.obradex.li.li01p02.Li01p02_3;
import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.li.li01p03.Li01p03_1;
import hr.obradex.li.li01p04.Li01p04;
import hr.obradex.li.li01p04.Li01p04_1;
import hr.obradex.li.li01p05.Li01p05;
import hr.obradex.li.li01p05.Li01p05_2;
import hr.obradex.li.li07p01.Li07p01;
import hr.obradex.li.li07p01.Li07p01_1;
import hr.obradex.li.li11p01.Li11p01;
import hr.obradex.li.li11p01.Li11p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Container;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The code lists of the book (organisational units, accounts, order kinds, kinds of turnover, purposes, kinds of payment). */
public class LiSifarniciTest {

	/**
	 * Company number for every table except tnamplac.
	 */
	static final int POD = 8904;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		LiPodaci.brisi(con, POD);
		TestUtil.sql(con, "delete from tnamplac where sifnam = 'ZLIT'");
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
		TestUtil.sql(con, "delete from tnamplac where sifnam = 'ZLIT'");
	}

	static JTable tablica(Container f) throws Exception {
		return onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
	}

	static int redova(Container f) throws Exception {
		JTable jt = tablica(f);
		return onEdt(() -> jt.getRowCount());
	}

	/**
	 * Selects exactly one row, counted from 0, in the first table of the window.
	 */
	static void odaberi(Container f, int red) throws Exception {
		JTable jt = tablica(f);
		onEdt(() -> {
			jt.setRowSelectionInterval(red, red);
			return null;
		});
	}

	@Test
	void orgJedinicaDodavanjeUListu() throws Exception {
		Li01p02 f = pokreni(Li01p02.class, () -> Li01p02.main(TestUtil.args(POD, "Li01p02")));
		klik(f, "Dodavanje");
		Li01p02_1 d = cekaj(Li01p02_1.class);
		// Level 10 is one of the allowed levels 10, 20, 30, 40 and 50 that the next test relies
		// on.
		upisi(d.w_nivoorg, "10");
		upisi(d.w_siforgj, "5");
		upisi(d.w_nazorgj, "Skladiste Zagreb");
		upisi(d.w_racziro, "HR1723600001101234565");
		klik(d, "OK");
		assertEquals("Skladiste Zagreb", ((String) value(con,
				"select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = 5", POD)).trim());
		// The company has no units before this test, so one row means the new unit reached the
		// list.
		assertEquals(1, redova(f), "the list shows the new unit");
	}

	@Test
	void orgJedinicaKriviNivo() throws Exception {
		Li01p02 f = pokreni(Li01p02.class, () -> Li01p02.main(TestUtil.args(POD, "Li01p02")));
		klik(f, "Dodavanje");
		Li01p02_1 d = cekaj(Li01p02_1.class);
		// Level 15 is not allowed. The dialog must show the red message and write nothing for the
		// company.
		upisi(d.w_nivoorg, "15");
		upisi(d.w_siforgj, "5");
		klik(d, "OK");
		assertEquals(Fun.Convert("Nivo org. jedinice mo`e biti 10,20,30,40 ili 50 !"), TestUtil.oznaka(d, Color.red));
		assertEquals(0L, value(con, "select count(*) from torgjed where poduzece = ?", POD));
	}

	@Test
	void automatikaSkSdZaOj() throws Exception {
		// One unit, code 5, so it is row 0 of the Li01p05 list.
		TestUtil.sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?,10,5,5,'Skladiste')", POD);
		Li01p05 f = pokreni(Li01p05.class, () -> Li01p05.main(TestUtil.args(POD, "Li01p05")));
		odaberi(f, 0);
		klik(f, "Ispravak");
		Li01p05_2 d = cekaj(Li01p05_2.class);
		// The unit is linked to itself on both sides, and the link row in torgjed_sk must carry
		// siforgj_sk 5.
		upisi(d.w_oj_sk, "5");
		upisi(d.w_oj_sd, "5");
		klik(d, "OK");
		assertEquals(5, value(con, "select siforgj_sk from torgjed_sk where poduzece = ? and siforgj = 5", POD));
	}

	@Test
	void automatikaClearPaOkZaIstuOj() throws Exception {
		TestUtil.sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?,10,5,5,'Skladiste')", POD);
		Li01p05 f = pokreni(Li01p05.class, () -> Li01p05.main(TestUtil.args(POD, "Li01p05")));
		odaberi(f, 0);
		klik(f, "Ispravak");
		Li01p05_2 d = cekaj(Li01p05_2.class);
		upisi(d.w_oj_sk, "5");
		// Clear comes between the two entries. Afterwards no link row may exist for any other
		// unit, and the value typed after Clear must still be stored for unit 5.
		klik(d, "Clear");
		upisi(d.w_oj_sd, "5");
		klik(d, "OK");
		assertEquals(0L, value(con, "select count(*) from torgjed_sk where poduzece = ? and siforgj <> 5", POD));
		assertEquals(5, value(con, "select siforgj_sd from torgjed_sk where poduzece = ? and siforgj = 5", POD));
	}

	@Test
	void maticniOVirmanima() throws Exception {
		Li01p03 f = pokreni(Li01p03.class, () -> Li01p03.main(TestUtil.args(POD, "Li01p03")));
		klik(f, "Dodavanje");
		Li01p03_1 d = cekaj(Li01p03_1.class);
		upisi(d.w_sifzir, "3");
		upisi(d.w_naziv1, "Obradex d.o.o.");
		upisi(d.w_zirovl, "2360000-1101234565");
		upisi(d.w_poziv2, "0");
		upisi(d.w_izdok, "0");
		klik(d, "OK");
		// rows returns each result row as an array. Text columns are trimmed before comparing, as
		// in all these tests.
		Object[] r = rows(con, "select naziv1, zirovl from tmatvir where poduzece = ? and sifzir = 3", POD).get(0);
		assertEquals("Obradex d.o.o.", r[0].toString().trim());
		assertEquals("2360000-1101234565", r[1].toString().trim());
		assertEquals(1, redova(f));
	}

	@Test
	void tipoviVirmana() throws Exception {
		Li01p04 f = pokreni(Li01p04.class, () -> Li01p04.main(TestUtil.args(POD, "Li01p04")));
		klik(f, "Dodavanje");
		Li01p04_1 d = cekaj(Li01p04_1.class);
		upisi(d.w_tipvir, "7");
		upisi(d.w_nazvir, "Porez");
		upisi(d.w_sifinv, "0");
		upisi(d.w_pozivo1, "1");
		klik(d, "OK");
		assertEquals("Porez", ((String) value(con, "select nazvir from ttipvir where poduzece = ? and tipvir = 7", POD)).trim());
	}

	@Test
	void vrstePrometa() throws Exception {
		Li07p01 f = pokreni(Li07p01.class, () -> Li07p01.main(TestUtil.args(POD, "Li07p01")));
		klik(f, "Dodavanje");
		Li07p01_1 d = cekaj(Li07p01_1.class);
		upisi(d.w_sifprom, "4");
		upisi(d.w_naziv, "Uvoz");
		klik(d, "OK");
		assertEquals("Uvoz", ((String) value(con, "select nazprom from tvrprom_li where poduzece = ? and sifprom = 4", POD)).trim());
		assertEquals(1, redova(f));
	}

	@Test
	void sifarnikNamjena() throws Exception {
		Li11p01 f = pokreni(Li11p01.class, () -> Li11p01.main(TestUtil.args(POD, "Li11p01")));
		klik(f, "Dodavanje");
		Li11p01_1 d = cekaj(Li11p01_1.class);
		upisi(d.w_sifnam, "ZLIT");
		upisi(d.w_opis, "Test namjena");
		klik(d, "OK");
		// The query has no company filter because purposes are keyed by code alone.
		assertEquals("Test namjena", ((String) value(con, "select opis from tnamplac where sifnam = 'ZLIT'")).trim());
	}

	@Test
	void vrsteNaplateBrisanje() throws Exception {
		// One payment kind, so it is row 0 of the Li01p01 list.
		TestUtil.sql(con, "insert into tnap (poduzece, tipnap, naznap) values (?, 3, 'Gotovina')", POD);
		Li01p01 f = pokreni(Li01p01.class, () -> Li01p01.main(TestUtil.args(POD, "Li01p01")));
		odaberi(f, 0);
		klik(f, "Brisanje");
		Li01p01_3 d = cekaj(Li01p01_3.class);
		klik(d, "OK");
		assertEquals(0L, value(con, "select count(*) from tnap where poduzece = ?", POD));
		// After OK in the confirm dialog, both the table and the list must be empty.
		assertEquals(0, redova(f), "the list is refreshed");
	}

	@Test
	void orgJedinicaBrisanjeOdabrane() throws Exception {
		TestUtil.sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?,10,5,5,'Prva'),"
				+ " (?,10,6,6,'Druga')", POD, POD);
		Li01p02 f = pokreni(Li01p02.class, () -> Li01p02.main(TestUtil.args(POD, "Li01p02")));
		// Row 1 is the second unit, 6. After it is deleted only unit 5 remains, so a single-row
		// query returns its name.
		odaberi(f, 1);
		klik(f, "Brisanje");
		Li01p02_3 d = cekaj(Li01p02_3.class);
		klik(d, "OK");
		assertEquals("Prva", ((String) value(con, "select nazorgj from torgjed where poduzece = ?", POD)).trim());
		assertEquals(1, redova(f));
	}

	/**
	 * The three lists are printed one after another, each window closed before the next opens, and
	 * each PDF must contain the seeded name.
	 */
	@Test
	void ispisiSifarnika() throws Exception {
		TestUtil.sql(con, "insert into tnap (poduzece, tipnap, naznap) values (?, 3, 'Gotovina')", POD);
		TestUtil.sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?,10,5,5,'Skladiste Zagreb')", POD);
		Li01p01 f = pokreni(Li01p01.class, () -> Li01p01.main(TestUtil.args(POD, "Li01p01")));
		assertTrue(LiPodaci.ispis(f, "[tampa").contains("Gotovina"));
		zatvori();
		Li01p02 o = pokreni(Li01p02.class, () -> Li01p02.main(TestUtil.args(POD, "Li01p02")));
		assertTrue(LiPodaci.ispis(o, "[tampa").contains("Skladiste Zagreb"));
		zatvori();
		Li01p05 a = pokreni(Li01p05.class, () -> Li01p05.main(TestUtil.args(POD, "Li01p05")));
		assertTrue(LiPodaci.ispis(a, "[tampa").contains("Skladiste Zagreb"));
	}
}
