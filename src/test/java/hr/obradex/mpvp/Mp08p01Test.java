/*
 * Exercises the partner programs against company 9101. Each window is opened through its main, and
 * results are read from the window's labels, the generated PDF or the database. Each test inserts
 * its own rows. pocisti closes the windows and then deletes that company's rows from tpartner,
 * tpartner_tel, tprg and tlog. Tests that touch m_tpartner or ttippart delete those rows
 * themselves in a finally block. A print is found by taking the time just before it and handing
 * that to novaDatoteka.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_11;
import hr.obradex.mpvp.mp08p01.Mp08p01_12;
import hr.obradex.mpvp.mp08p01.Mp08p01_14;
import hr.obradex.mpvp.mp08p01.Mp08p01_16;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp08p01.Mp08p01_5;
import hr.obradex.mpvp.mp08p01.Mp08p01_7;
import hr.obradex.mpvp.mp08p04.Mp08p04;
import hr.obradex.mpvp.mp08p04.Mp08p04_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Partneri (Mat_menu, Li_menu, FT_menu, Ff_menu) and the partner jobs beside it. */
public class Mp08p01Test {

	static final int POD = 9101;

	@AfterEach
	public void pocisti() throws Exception {
		// Closes the windows first, then removes every row this company left in the four tables.
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tpartner where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tpartner_tel where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tlog where poduzece = ?", POD);
	}

	/** The list adds a partner through Mp08p01_1u: a name and a valid OIB are required. */
	@Test
	public void dodajePartnera() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 4, 'Prvi')", POD);
		// Mp08p01.main runs on the EDT, and the window is then waited for by its class.
		TestUtil.onEdt(() -> {
			Mp08p01.main(TestUtil.args(POD, "Mp08p01"));
			return null;
		});
		Mp08p01 lista = TestUtil.cekaj(Mp08p01.class);
		TestUtil.klik(lista, "Dodavanje");
		Mp08p01_1u unos = TestUtil.cekaj(Mp08p01_1u.class);
		// Partner 4 is the only one, so the form proposes 5.
		assertEquals("5", unos.w_sifpart.getText().trim(), "the next free code");
		TestUtil.klik(unos, "OK");
		// OK with no name is refused with a red label.
		assertEquals(Fun.Convert("Unesi naziv partnera !"), TestUtil.oznaka(unos, Color.red));
		TestUtil.upisi(unos.w_nazpart1, "Drugi d.o.o.");
		TestUtil.upisi(unos.w_oib, "12345678901");
		TestUtil.klik(unos, "OK");
		// 12345678901 and 12345678903 differ only in the last digit. The first is refused, and
		// nothing is saved under code 5.
		assertEquals("OIB 12345678901 nije ispravan !", TestUtil.oznaka(unos, Color.red));
		assertNull(TestUtil.value(con, "select nazpart1 from tpartner where poduzece = ? and sifpart = 5", POD));
		TestUtil.upisi(unos.w_oib, "12345678903");
		TestUtil.klik(unos, "OK");
		assertEquals("12345678903", TestUtil.value(con, "select oib from tpartner where poduzece = ? and sifpart = 5", POD));
		assertEquals(5, TestUtil.value(con, "select vlapart from tpartner where poduzece = ? and sifpart = 5", POD), "saved with no Vlastiti partner, it issues to itself");
		// Partner 4 and the new partner 5 make two rows.
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()), "the list refreshed");

		// The search text "drug" matches "Drugi d.o.o." even though the case differs, which leaves
		// one row.
		TestUtil.upisi(lista.w_trazi, "drug");
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		assertEquals("Drugi d.o.o.", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));
	}

	/** Promjena {ifre partnera moves the code in every table that holds it, and refuses a taken one. */
	@Test
	public void mijenjaSifru() throws Exception {
		Connection con = TestUtil.db();
		// Code 6 is taken by Treci, so moving 4 to 6 must be refused. Code 8 is free.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 4, 'Prvi'), (?, 6, 'Treci')", POD, POD);
		// A telephone row under code 4 shows that the move reaches tpartner_tel as well.
		TestUtil.sql(con, "insert into tpartner_tel (poduzece, sifpart, redbr, telefon) values (?, 4, 1, '01 234')", POD);
		TestUtil.onEdt(() -> {
			Mp08p01_7.main(TestUtil.args(POD, "Mp08p01_7"));
			return null;
		});
		Mp08p01_7 p = TestUtil.cekaj(Mp08p01_7.class);
		TestUtil.upisi(p.w_sifpart, "4");
		TestUtil.upisi(p.w_sifpart1, "6");
		TestUtil.klik(p, "OK");
		assertEquals(Fun.Convert("Nova {ifra partnera ve} postoji !!"), TestUtil.oznaka(p, Color.red));
		TestUtil.upisi(p.w_sifpart1, "8");
		TestUtil.klik(p, "OK");
		// The confirmation is answered with Da, and its text must carry the re-coding wording.
		assertTrue(TestUtil.poruka("Da").contains("pre\u0161ifrirati"));
		// Polls until code 8 exists, since the move is written only after the dialog is answered.
		TestUtil.dok(() -> TestUtil.value(con, "select 1 from tpartner where poduzece = ? and sifpart = 8", POD) != null);
		assertEquals("Prvi", TestUtil.value(con, "select nazpart1 from tpartner where poduzece = ? and sifpart = 8", POD));
		assertEquals("01 234", TestUtil.value(con, "select telefon from tpartner_tel where poduzece = ? and sifpart = 8", POD));
	}

	/** [tampa partnera: the contact list keeps the types asked for and those with a telephone. */
	@Test
	public void stampaKontakata() throws Exception {
		Connection con = TestUtil.db();
		// Alfa is type K with a telephone, Beta is type K without one, and Gama is type D with
		// one. So only Alfa may appear.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, tippart, telefon) values"
				+ " (?, 1, 'Alfa', 'K', '01 111'), (?, 2, 'Beta', 'K', ''), (?, 3, 'Gama', 'D', '01 333')", POD, POD, POD);
		long t = System.currentTimeMillis();
		String[] a = TestUtil.args(POD, "Mp08p01_5");
		// main is called on the test thread with the first six arguments from TestUtil.args plus
		// seven more. Note that 'K' is passed already quoted.
		Mp08p01_5.main(new String[] { a[0], a[1], a[2], a[3], a[4], a[5], "Mp08p01_5", "0", "99", "'K'", "1", "0", "0" });
		String tekst = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(tekst.contains("Alfa") && tekst.contains("01 111"), tekst);
		assertTrue(!tekst.contains("Beta") && !tekst.contains("Gama"), tekst);
	}

	/** Unos OIB-a: a valid OIB typed is written, an invalid one is kept back with a message. */
	@Test
	public void unosOiba() throws Exception {
		Connection con = TestUtil.db();
		// Partners 1 and 2 have empty OIBs, and partner 3 already has one.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (?, 1, 'Bez OIB-a', ''), (?, 2, 'Drugi', ''),"
				+ " (?, 3, 'Ima OIB', '12345678903')", POD, POD, POD);
		Mp08p01_11 w = TestUtil.pokreni(Mp08p01_11.class, () -> Mp08p01_11.main(TestUtil.args(POD, "Mp08p01_11")));
		assertEquals(2, (int) TestUtil.onEdt(() -> w.jt.getRowCount()), "only the partners without an OIB");
		TestUtil.onEdt(() -> {
			// Column 3 of the model takes the OIB. Row 0 gets the one accepted in dodajePartnera,
			// and row 1 gets one that is refused.
			w._model.setValueAt("12345678903", 0, 3);
			w._model.setValueAt("11111111111", 1, 3);
			return null;
		});
		TestUtil.klik(w, Fun.Convert("Upi{i"));
		assertTrue(TestUtil.oznaka(w, Color.red).contains("2: 11111111111"));
		// Only the accepted OIB is written, and partner 2 keeps its empty value.
		assertEquals("12345678903", TestUtil.value(con, "select oib from tpartner where poduzece = ? and sifpart = 1", POD));
		assertEquals("", TestUtil.value(con, "select oib from tpartner where poduzece = ? and sifpart = 2", POD));
	}

	/** [tampa partnera (menu) keeps the partners with an OIB; Zbirka osobnih podataka lists the range asked for. */
	@Test
	public void stampeIzIzbornika() throws Exception {
		Connection con = TestUtil.db();
		// Beta has no OIB, so with b_oib selected it is left out while Alfa and Gama print.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, tippart) values (?, 1, 'Alfa', '12345678903', 'F'),"
				+ " (?, 2, 'Beta', '', 'F'), (?, 3, 'Gama', '22334455668', 'F')", POD, POD, POD);
		Mp08p01_12 w = TestUtil.pokreni(Mp08p01_12.class, () -> Mp08p01_12.main(TestUtil.args(POD, "Mp08p01_12")));
		TestUtil.onEdt(() -> {
			w.b_oib.setSelected(true);
			return null;
		});
		long t = System.currentTimeMillis();
		TestUtil.klik(w, "OK");
		java.io.File lista = TestUtil.novaDatoteka(t);
		String pdf = TestUtil.pdfTekst(lista);
		assertTrue(pdf.contains("Alfa") && !pdf.contains("Beta"), pdf);
		// the partners a line apart
		TestUtil.razmak(lista, "Lista partnera", "Naziv partnera", "Alfa", "Gama");

		Mp08p01_16 z = TestUtil.pokreni(Mp08p01_16.class, () -> Mp08p01_16.main(TestUtil.args(POD, "Mp08p01_16")));
		// A range from 2 down to 1 is refused with a red label. The ordered range 1 to 2 then
		// prints.
		TestUtil.upisi(z.w_od[0], "2");
		TestUtil.upisi(z.w_do[0], "1");
		TestUtil.klik(z, "OK");
		assertTrue(TestUtil.oznaka(z, Color.red).startsWith("1. po"));
		TestUtil.upisi(z.w_od[0], "1");
		TestUtil.upisi(z.w_do[0], "2");
		t = System.currentTimeMillis();
		TestUtil.klik(z, "OK");
		pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("ZBIRKA OSOBNIH PODATAKA") && pdf.contains("Alfa"), pdf);
	}

	/** Materijalno -> Partneri -> [tampa II (Ma01p05_12, its list Ma01p05_13): the partners with an OIB a line apart. */
	@Test
	public void listaPartneraMaterijalno() throws Exception {
		Connection con = TestUtil.db();
		try {
			// pocisti does not clear m_tpartner, hence the finally block.
			TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1, ulpart, oib) values (?, 1, 'Alfa d.o.o.', 'Ilica 1', '12345678903'),"
					+ " (?, 2, 'Beta d.d.', 'Vukovarska 2', '22334455668')", POD, POD);
			hr.obradex.ma.ma01p05.Ma01p05 m = TestUtil.pokreni(hr.obradex.ma.ma01p05.Ma01p05.class,
					() -> hr.obradex.ma.ma01p05.Ma01p05.main(TestUtil.args(POD, "Ma01p05")));
			TestUtil.klik(m, Fun.Convert("[tampa II"));
			hr.obradex.ma.ma01p05.Ma01p05_12 w = VpPodaci.otvori(() -> null, hr.obradex.ma.ma01p05.Ma01p05_12.class, "sifpartod", "0", "sifpartdo", "99",
					"b_imaoib", "true");
			long t = System.currentTimeMillis();
			TestUtil.klik(w, "OK");
			java.io.File lista = TestUtil.novaDatoteka(t);
			// redom checks that the texts come in this order in the PDF, and razmak checks that
			// they stand a line apart.
			TestUtil.redom(TestUtil.pdfTekst(lista), "Lista partnera", "Naziv partnera", "Alfa d.o.o.", "Beta d.d.");
			TestUtil.razmak(lista, "Lista partnera", "Naziv partnera", "Alfa d.o.o.", "Beta d.d.");
		} finally {
			TestUtil.sql(con, "delete from m_tpartner where poduzece = ?", POD);
		}
	}

	/** Generiranje IBAN-a writes the IBAN of a Croatian giro account and reports the one it cannot read. */
	@Test
	public void generiranjeIbana() throws Exception {
		Connection con = TestUtil.db();
		// Alfa's account has a bank part and an account part joined by a dash, while Beta's cannot
		// be read.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, zirorac, iban) values (?, 1, 'Alfa', '1001005-1863000160', ''),"
				+ " (?, 2, 'Beta', 'nepoznat', '')", POD, POD);
		Mp08p01_14 w = TestUtil.pokreni(Mp08p01_14.class, () -> Mp08p01_14.main(TestUtil.args(POD, "Mp08p01_14")));
		TestUtil.klik(w, "Generiraj");
		TestUtil.dok(() -> !"".equals(TestUtil.value(con, "select iban from tpartner where poduzece = ? and sifpart = 1", POD)));
		// The expected value is HR, then two check digits, then the 7-digit bank part 1001005 and
		// the 10-digit account 1863000160, with the dash dropped.
		assertEquals("HR1210010051863000160", TestUtil.value(con, "select iban from tpartner where poduzece = ? and sifpart = 1", POD));
		// Beta is left with its empty IBAN.
		assertEquals("", TestUtil.value(con, "select iban from tpartner where poduzece = ? and sifpart = 2", POD));
	}

	/** Imenik opens the partner's contacts; a contact added there shows in the list. */
	@Test
	public void telefonskiImenik() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 4, 'Prvi')", POD);
		Mp08p01 lista = TestUtil.pokreni(Mp08p01.class, () -> Mp08p01.main(TestUtil.args(POD, "Mp08p01")));
		TestUtil.onEdt(() -> {
			// Imenik acts on the selected partner, so row 0 is selected first.
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Imenik");
		Mp08p04 imenik = TestUtil.cekaj(Mp08p04.class);
		TestUtil.klik(imenik, "Dodavanje");
		Mp08p04_1 unos = TestUtil.cekaj(Mp08p04_1.class);
		TestUtil.upisi(unos.telefon, "01 555 666");
		TestUtil.upisi(unos.kontakt, "Ana");
		TestUtil.onEdt(() -> {
			// The OK button is found by its class among the form's buttons and clicked on the EDT,
			// rather than by its label.
			for (javax.swing.AbstractButton b : TestUtil.nadji(unos, javax.swing.AbstractButton.class))
				if (b instanceof hr.obradex.button.ok.ok_button) {
					b.doClick();
					break;
				}
			return null;
		});
		assertEquals("01 555 666", TestUtil.value(con, "select trim(telefon) from tpartner_tel where poduzece = ? and sifpart = 4", POD));
		// Column 2 of the contact list shows the new telephone.
		assertEquals("01 555 666", TestUtil.onEdt(() -> imenik.jt.getValueAt(0, 2).toString().trim()));
	}

	/**
	 * Ispravak: the partner type's search (double click on its name) left with Odustani keeps the
	 * type; Odaberi on a three-letter type writes all of it.
	 */
	@Test
	public void tipPartneraOdustani() throws Exception {
		Connection con = TestUtil.db();
		// Partner 4 starts as type K, and ttippart offers K and the three-letter DOB.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, tippart) values (?, 4, 'Prvi', 'K')", POD);
		TestUtil.sql(con, "insert into ttippart (poduzece, tippart, naziv, status) values (?, 'K', 'Kupac', 0), (?, 'DOB', 'Dobavljac', 0)", POD, POD);
		try {
			Mp08p01 lista = TestUtil.pokreni(Mp08p01.class, () -> Mp08p01.main(TestUtil.args(POD, "Mp08p01")));
			TestUtil.onEdt(() -> {
				lista.jt.setRowSelectionInterval(0, 0);
				return null;
			});
			TestUtil.klik(lista, "Ispravak");
			Mp08p01_1u unos = TestUtil.cekaj(Mp08p01_1u.class);
			// The text field inside the type combo is the one that receives the double click.
			javax.swing.JComponent naziv = TestUtil.nadji(TestUtil.nadji(unos, hr.obradex.util.Ttippart_Combo.class).get(0), javax.swing.JFormattedTextField.class).get(0);
			for (String gumb : new String[] { "Odustani", "Odaberi" }) {
				// A MOUSE_CLICKED event with a click count of two is posted with invokeLater, so
				// the test thread is not held up by its handling while the search window is open.
				javax.swing.SwingUtilities.invokeLater(() -> naziv.dispatchEvent(new java.awt.event.MouseEvent(naziv, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
				// Polls every showing window for a button with the wanted label and clicks the
				// first one found, retrying until the search window has appeared.
				TestUtil.dok(() -> TestUtil.onEdt(() -> {
					for (java.awt.Window w : java.awt.Window.getWindows())
						for (javax.swing.AbstractButton b : TestUtil.nadji(w, javax.swing.AbstractButton.class))
							if (w.isShowing() && gumb.equals(b.getText())) {
								b.doClick();
								return true;
							}
					return false;
				}));
				// Odustani keeps K, and Odaberi writes the whole of DOB rather than part of it.
				assertEquals(gumb.equals("Odustani") ? "K" : "DOB", TestUtil.onEdt(() -> unos.w_tippart.getText().trim()));
			}
		} finally {
			// ttippart is outside pocisti, so its rows are removed here.
			TestUtil.sql(con, "delete from ttippart where poduzece = ?", POD);
		}
	}
}
