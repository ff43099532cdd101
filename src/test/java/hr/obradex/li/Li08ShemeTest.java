/*
 * Tests the general-ledger posting schemes against the database for company 8908. podaci seeds a
 * supplier invoice of 1250, split into a base of 1000 and tax of 250 and tied to scheme 1. Scheme
 * 1 itself gets three tshema_gk lines: account 4000 with the base formula, 1400 with the tax
 * formula, and 2200 with the total and oznaka 2, which puts its amount in the second column of the
 * account sums. The tests copy, rename and delete scheme lines through the dialogs, then print the
 * book and the sums, checking tables, the database and the PDF text.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static hr.obradex.li.LiPodaci.iznos;
import static hr.obradex.li.LiPodaci.ispis;
import static hr.obradex.li.LiPodaci.polja;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li08p01.Li08p01;
import hr.obradex.li.li08p01.Li08p01_1;
import hr.obradex.li.li08p01.Li08p01_2;
import hr.obradex.li.li08p01.Li08p01_4;
import hr.obradex.li.li08p01.Li08p01_8;
import hr.obradex.li.li08p01.Li08p01_9;
import hr.obradex.li.li08p01.Li08p02;
import hr.obradex.li.li08p01.Li08p03;
import hr.obradex.util.Fun;
import hr.obradex.util.ListDialog;
import hr.obradex.util.TshemaGk_Combo;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The posting schemes of the book for the general ledger (Li08p01), the book listed with them (Li08p02) and the sums per account (Li08p03). */
public class Li08ShemeTest {

	/**
	 * Company number for every row this class writes and deletes.
	 */
	static final int POD = 8908;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		LiPodaci.brisi(con, POD);
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
		LiPodaci.faktura(con, POD, 1, 11, "Roba ozujak", "2026-03-10", 1250, 0);
		// Base and tax add up to the invoice total (1000 + 250 = 1250). sifras 1 ties the invoice
		// to the seeded scheme that the book and the account sums read.
		TestUtil.sql(con, "update tufa set osnov25 = 1000, pdv25 = 250, sifras = 1 where poduzece = ? and redbru = 1", POD);
		redak(1, 1, "4000", 1, "Li_Osnovica_25");
		redak(1, 2, "1400", 1, "Li_Pdv_25");
		redak(1, 3, "2200", 2, "Li_ukupno");
	}

	/**
	 * Inserts one scheme line for 2026. Every line gets the name Roba, and a test that needs
	 * another name updates nazivs afterwards, as done for scheme 12345.
	 */
	void redak(int sifras, int redbr, String konto, int oznaka, String formula) throws Exception {
		TestUtil.sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, dali_rj, oznaka, formula, ozkni)"
				+ " values (?,2026,?,'Roba',?,?,0,?,?,1)", POD, sifras, redbr, konto, oznaka, formula);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
	}

	/**
	 * Row count of the window's first JTable, read on the event dispatch thread. It is used both
	 * for the main list and for the dialogs.
	 */
	static int redova(Container f) throws Exception {
		JTable jt = onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		return onEdt(() -> jt.getRowCount());
	}

	@Test
	void novaShemaKopiranjem() throws Exception {
		Li08p01 f = pokreni(Li08p01.class, () -> Li08p01.main(TestUtil.args(POD, "Li08p01")));
		// The main list shows one row per scheme, not per line: scheme 1 with three lines gives 1,
		// and after the copy 2.
		assertEquals(1, redova(f));
		klik(f, "Dodavanje");
		Li08p01_1 d = cekaj(Li08p01_1.class);
		klik(d, "Kopiranje iz sheme");
		// Copying before a scheme number is typed is refused with the red message and opens no
		// copy dialog.
		assertEquals(Fun.Convert("[ifra sheme mora biti ve}a od 0 !!"), TestUtil.oznaka(d, Color.red));
		upisi(d.w_sifplac, "2");
		upisi(d.w_nazplac, "Roba kopija");
		klik(d, "Kopiranje iz sheme");
		Li08p01_4 k = cekaj(Li08p01_4.class);
		upisi(k.w_sifras1, "1");
		// Copying scheme 1 into scheme 2 must write its three lines for the same year, show them
		// in the edit dialog and refresh the main list.
		klik(k, "OK");
		assertEquals(3L, value(con, "select count(*) from tshema_gk where poduzece = ? and sifras = 2 and godina = 2026", POD));
		assertEquals(3, redova(d), "the new scheme's lines are shown");
		assertEquals(2, redova(f), "the list of schemes is refreshed");
	}

	@Test
	void odabirPeteroznamenkasteSheme() throws Exception {
		// A scheme with the five-digit code 12345. Picking it by name must put the whole code into
		// w_sifras1.
		redak(12345, 1, "4000", 1, "Li_Osnovica_25");
		TestUtil.sql(con, "update tshema_gk set nazivs = 'Usluge' where poduzece = ? and sifras = 12345", POD);
		Li08p01 f = pokreni(Li08p01.class, () -> Li08p01.main(TestUtil.args(POD, "Li08p01")));
		klik(f, "Dodavanje");
		Li08p01_1 d = cekaj(Li08p01_1.class);
		upisi(d.w_sifplac, "2");
		klik(d, "Kopiranje iz sheme");
		Li08p01_4 k = cekaj(Li08p01_4.class);
		JFormattedTextField naziv = TestUtil.nadji(TestUtil.nadji(k, TshemaGk_Combo.class).get(0), JFormattedTextField.class).get(0);
		// The name is typed in lower case, and F9 is posted later on the event thread. The pick
		// list it opens is answered with Odaberi.
		upisi(naziv, "usluge");
		SwingUtilities.invokeLater(() -> naziv.dispatchEvent(new KeyEvent(naziv, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED)));
		klik(cekaj(ListDialog.class), "Odaberi");
		assertEquals(12345, ((Number) onEdt(() -> k.w_sifras1.getValue())).intValue());
	}

	@Test
	void brisanjePrvogRetkaSheme() throws Exception {
		Li08p01 f = pokreni(Li08p01.class, () -> Li08p01.main(TestUtil.args(POD, "Li08p01")));
		klik(f, "Dodavanje");
		Li08p01_1 d = cekaj(Li08p01_1.class);
		upisi(d.w_sifplac, "2");
		upisi(d.w_nazplac, "Roba kopija");
		klik(d, "Kopiranje iz sheme");
		Li08p01_4 k = cekaj(Li08p01_4.class);
		upisi(k.w_sifras1, "1");
		klik(k, "OK");
		JTable jt = onEdt(() -> TestUtil.nadji(d, JTable.class).get(0));
		onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		// Deleting the first row removes only that line: the dialog keeps 2 lines and scheme 2
		// stays in the main list.
		klik(d, "Brisanje retka");
		assertEquals(2, redova(d));
		assertEquals(2, redova(f), "the scheme stays in the list");
	}

	@Test
	void novaShemaZaDvijeGodine() throws Exception {
		Li08p01 f = pokreni(Li08p01.class, () -> Li08p01.main(TestUtil.args(POD, "Li08p01")));
		// This button copies for the following year as well, so the copy must appear under 2027,
		// one past the 2026 of the seeded scheme.
		klik(f, Fun.Convert("Dodavanje i za sljede}u godinu"));
		Li08p01_8 d = cekaj(Li08p01_8.class);
		upisi(d.w_sifplac, "3");
		upisi(d.w_nazplac, "Roba 2");
		klik(d, "Kopiranje iz sheme");
		Li08p01_9 k = cekaj(Li08p01_9.class);
		upisi(k.w_sifras1, "1");
		klik(k, "OK");
		assertEquals(3L, value(con, "select count(*) from tshema_gk where poduzece = ? and sifras = 3 and godina = 2027", POD));
		assertEquals(3, redova(d));
	}

	@Test
	void ispravakNaziva() throws Exception {
		Li08p01 f = pokreni(Li08p01.class, () -> Li08p01.main(TestUtil.args(POD, "Li08p01")));
		JTable jt = onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(f, "Ispravak");
		Li08p01_2 d = cekaj(Li08p01_2.class);
		upisi(d.w_nazplac, "Roba nova");
		klik(d, "OK");
		// Only scheme 1 exists here, so redbr 1 identifies its first line, which must carry the
		// new name.
		assertEquals("Roba nova", ((String) value(con, "select nazivs from tshema_gk where poduzece = ? and redbr = 1", POD)).trim());
	}

	@Test
	void knjigaSaShemama() throws Exception {
		Li08p02 f = pokreni(Li08p02.class, () -> Li08p02.main(TestUtil.args(POD, "Li08p02")));
		String pdf = ispis(f, "Ok");
		// iznos formats an amount the way the PDF prints it, so the check does not depend on the
		// number format.
		assertTrue(pdf.contains("Dobavljac Prvi") && pdf.contains(iznos(1250)), pdf);
	}

	@Test
	void sumaPoKontu() throws Exception {
		Li08p03 f = pokreni(Li08p03.class, () -> Li08p03.main(TestUtil.args(POD, "Li08p03")));
		upisi(polja(f).get(0), "01/01/2026");
		upisi(polja(f).get(1), "31/12/2026");
		String pdf = ispis(f, "[tampa");
		// Sums over the whole year: 4000 gets the base 1000 and 1400 the tax 250, both in the
		// first column. 2200 gets 0 there and 1250 in the second.
		assertTrue(pdf.contains("4000 " + iznos(1000)) && pdf.contains("1400 " + iznos(250)) && pdf.contains("2200 " + iznos(0) + " "
				+ iznos(1250)), pdf);
	}

	@Test
	void neispravnaFormula() throws Exception {
		// A trailing + leaves the tax line's formula incomplete. Printing must then report scheme
		// 1 and the formula text instead of producing a listing.
		TestUtil.sql(con, "update tshema_gk set formula = 'Li_Pdv_25+' where poduzece = ? and redbr = 2", POD);
		Li08p03 f = pokreni(Li08p03.class, () -> Li08p03.main(TestUtil.args(POD, "Li08p03")));
		upisi(polja(f).get(0), "01/01/2026");
		upisi(polja(f).get(1), "31/12/2026");
		klik(f, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Neispravna formula sheme 1: Li_Pdv_25+"), TestUtil.poruka("OK"));
	}
}
