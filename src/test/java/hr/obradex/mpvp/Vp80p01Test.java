/*
 * Tests entering accounting schemes and listing IRA invoices by scheme. novaShemaIRetci creates
 * scheme 1 and checks that a row without a name, and a row with a mark other than 1 or 2, are
 * refused. It saves two rows, copies the scheme as scheme 2 into 2026 and 2027, and prints the
 * list. listanjeIraPoShemama seeds two invoices under schemes 3 and 5 and checks that a range of 3
 * to 4 prints only the first. The last test checks that the listing window's fields fit its width.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp80p01.Vp80p01;
import hr.obradex.mpvp.vp80p01.Vp80p01_1;
import hr.obradex.mpvp.vp80p01.Vp80p01_8;
import hr.obradex.mpvp.vp80p01.Vp80p01_9;
import hr.obradex.mpvp.vp80p01.Vp80p02;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos shema knjiženja (Vp80p01 with Vp80p01_8, _1, _9, _6) and Listanje IR-a sa shemama (Vp80p02). */
public class Vp80p01Test {

	/**
	 * Company key that scopes every row the tests insert, count and delete.
	 */
	static final int POD = 9506;

	/**
	 * Before and after each test it closes open windows and empties the scheme, IRA and partner
	 * rows, so code numbering starts from an empty company.
	 */
	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tshema_gk", "tira", "tpartner" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void novaShemaIRetci() throws Exception {
		Connection con = TestUtil.db();
		// main is called on the Swing thread, and cekaj then waits for the list window to show.
		TestUtil.onEdt(() -> { Vp80p01.main(TestUtil.args(POD, "Vp80p01")); return null; });
		Vp80p01 lista = TestUtil.cekaj(Vp80p01.class);
		TestUtil.onEdt(() -> { lista.JB_nova.doClick(); return null; });
		Vp80p01_8 nova = TestUtil.cekaj(Vp80p01_8.class);
		// With no schemes for the company, the new scheme is offered code 1.
		assertEquals("1", TestUtil.onEdt(() -> nova.w_sifras.getText()));
		TestUtil.onEdt(() -> { nova.JB_retci.doClick(); return null; });
		// Rows cannot be opened until the scheme has a name, so the first press only sets this
		// message.
		assertEquals(Fun.Convert("Upi{ite naziv sheme"), nova.poruka.getText());
		TestUtil.upisi(nova.w_nazivs, "Prodaja robe");
		TestUtil.onEdt(() -> { nova.JB_retci.doClick(); return null; });

		Vp80p01_1 retci = TestUtil.cekaj(Vp80p01_1.class);
		TestUtil.upisi(retci.w_konto, "1200");
		TestUtil.upisi(retci.w_oznaka, "1");
		TestUtil.upisi(retci.w_formula, "iznos");
		// First row: debit mark 1 on account 1200 with the formula iznos.
		TestUtil.onEdt(() -> { retci.JB_dodaj.doClick(); return null; });
		TestUtil.upisi(retci.w_konto, "7600");
		TestUtil.upisi(retci.w_oznaka, "3");
		TestUtil.upisi(retci.w_formula, "t25osnov");
		TestUtil.onEdt(() -> { retci.JB_dodaj.doClick(); return null; });
		// Mark 3 is refused with this message and nothing is saved; the same fields are then
		// corrected to mark 2.
		assertEquals(Fun.Convert("Oznaka mora biti 1 (duguje) ili 2 (potra`uje)"), retci.poruka.getText());
		TestUtil.upisi(retci.w_oznaka, "2");
		TestUtil.onEdt(() -> { retci.JB_dodaj.doClick(); return null; });
		// Exactly the two accepted rows exist, under year 2026, ozkni 2, code 1 and the scheme's
		// name. The refused attempt added none.
		assertEquals(2L, TestUtil.value(con, "select count(*) from tshema_gk where poduzece = ? and godina = 2026 and ozkni = 2"
				+ " and sifras = 1 and nazivs = 'Prodaja robe'", POD));
		// The second row (redbr 2) is the credit on 7600.
		assertEquals("7600", TestUtil.value(con, "select konto from tshema_gk where poduzece = ? and sifras = 1 and redbr = 2 and oznaka = 2", POD));
		// The list window updates while the rows dialog is still in use, without being reopened.
		assertEquals("2", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 2)));

		// a second scheme copied from the first, into this year and the next
		TestUtil.onEdt(() -> { lista.JB_nova.doClick(); return null; });
		Vp80p01_8 druga = TestUtil.cekaj(Vp80p01_8.class);
		TestUtil.upisi(druga.w_nazivs, "Kopija");
		TestUtil.onEdt(() -> { druga.JB_kopija.doClick(); return null; });
		Vp80p01_9 kopija = TestUtil.cekaj(Vp80p01_9.class);
		// Names scheme 1 as the source of the copy.
		TestUtil.upisi(kopija.w_sifras1, "1");
		TestUtil.onEdt(() -> { TestUtil.gumb(kopija, "OK").doClick(); return null; });
		// The copy takes code 2 and the new name, with both rows in 2026.
		assertEquals(2L, TestUtil.value(con, "select count(*) from tshema_gk where poduzece = ? and godina = 2026 and sifras = 2 and nazivs = 'Kopija'", POD));
		// The same two rows are also written for 2027.
		assertEquals(2L, TestUtil.value(con, "select count(*) from tshema_gk where poduzece = ? and godina = 2027 and sifras = 2", POD));
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));

		// This uses the same timing as the PDF helpers in the other test classes: pause, note t0,
		// post the click, then wait for a PDF newer than t0.
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		SwingUtilities.invokeLater(lista.JB_stampa::doClick);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(pdf.contains("Prodaja robe") && pdf.contains("7600"), pdf);
	}

	@Test
	public void listanjeIraPoShemama() throws Exception {
		Connection con = TestUtil.db();
		// Two partners are seeded so that the listing's names show which invoice was included.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Kupac Jedan'), (?, 2, 'Kupac Dva')", POD, POD);
		// Invoice 1 belongs to partner 1 under scheme 3 for 100. Invoice 2 belongs to partner 2
		// under scheme 5 for 250. Both fall in January 2026.
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, sifras, broobr)"
				+ " values (?, 1, 2026, 1, 1, '2026-01-10', '2026-01-10', 1, 100, 3, 0), (?, 1, 2026, 2, 2, '2026-01-12', '2026-01-12', 2, 250, 5, 0)", POD, POD);
		TestUtil.onEdt(() -> { Vp80p02.main(TestUtil.args(POD, "Vp80p02")); return null; });
		Vp80p02 f = TestUtil.cekaj(Vp80p02.class);
		TestUtil.upisi(f.w_shemaod, "3");
		// The scheme range 3 to 4 takes in scheme 3 and leaves out scheme 5.
		TestUtil.upisi(f.w_shemado, "4");
		TestUtil.upisi(f.w_datumod, "01.01.2026");
		TestUtil.upisi(f.w_datumdo, "31.01.2026");
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		AbstractButton b = f.wstampa;
		SwingUtilities.invokeLater(b::doClick);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// Only the scheme-3 invoice's partner may appear in the PDF.
		assertTrue(pdf.contains("Kupac Jedan") && !pdf.contains("Kupac Dva"), pdf);
	}

	@Test
	public void listanjeIraPoShemamaNaSirini() throws Exception {
		// every label and field inside the window at its width (before: the fields 5 px wide)
		TestUtil.onEdt(() -> { Vp80p02.main(TestUtil.args(POD, "Vp80p02")); return null; });
		// naSirini checks the whole window for labels and fields that fall outside it.
		TestUtil.naSirini(TestUtil.cekaj(Vp80p02.class));
	}
}
