/*
 * Tests two code-list screens without Mp30Podaci: the refund groups of company POD, and the
 * countries table, whose row 9303 the test writes itself. The same method runs before and after
 * each test, closing windows and deleting POD's group rows and country 9303, so a failed run
 * leaves nothing for the next. The group test shows the error for an empty code, adds group 7
 * Staklo, checks it in the table and the list, and prints it. The country test selects row 9303,
 * renames it through the form's field found by its tooltip, and checks the database and the list
 * after the form is closed.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp51p01.Mp51p01;
import hr.obradex.mpvp.mp51p01.Mp51p01_1;
import hr.obradex.mpvp.mp53p01.Mp53p01;
import hr.obradex.mpvp.mp53p01.Mp53p01_2;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The code lists of Mat_menu: Grupe za povratnu naknadu (Mp51p01) adds a group through its form,
 * lists it and prints it, and asks for the code it lacks; Dr`ave (Mp53p01) lists the countries and
 * changes one through its form.
 */
public class Mp51p01Test {

	static final int POD = 9303;

	/**
	 * Putting both annotations on one method makes this cleanup run before and after each test.
	 */
	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tpetgru where poduzece = ?", POD);
		// Countries are not keyed by company, so only row 9303 is deleted, the one drzavaSeMijenja
		// inserts.
		TestUtil.sql(con, "delete from tdrzava where sifdrz = 9303");
	}

	@Test
	public void grupaSeDodajeListaIIspisuje() throws Exception {
		TestUtil.onEdt(() -> {
			Mp51p01.main(TestUtil.args(POD, "Mp51p01"));
			return null;
		});
		Mp51p01 lista = TestUtil.cekaj(Mp51p01.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(lista, "Dodavanje").doClick();
			return null;
		});
		Mp51p01_1 f = TestUtil.cekaj(Mp51p01_1.class);
		TestUtil.onEdt(() -> {
			// The code field is emptied first so that OK hits the case of a missing code.
			f.w_sifkalo.setText("");
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Unos"));
		TestUtil.upisi(f.w_sifkalo, "7");
		TestUtil.upisi(f.w_naziv, "Staklo");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		assertEquals("Staklo", ((String) TestUtil.value(TestUtil.db(), "select nazgr from tpetgru where poduzece = ? and petgru = 7", POD)).trim());
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		assertEquals("Staklo", TestUtil.onEdt(() -> jt.getValueAt(0, 1)));
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			// The button text is built by replacing '[' with Š before the lookup.
			TestUtil.gumb(lista, "[tampa".replace('[', '\u0160')).doClick();
			return null;
		});
		assertTrue(TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).contains("Staklo"));
	}

	@Test
	public void drzavaSeMijenja() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tdrzava (sifdrz, kod2, kod3, nazdrz) values (9303, 'XX', 'XXX', 'Testlandija')");
		TestUtil.onEdt(() -> {
			Mp53p01.main(TestUtil.args(POD, "Mp53p01"));
			return null;
		});
		Mp53p01 lista = TestUtil.cekaj(Mp53p01.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		TestUtil.onEdt(() -> {
			// Each row with code 9303 is selected; if none matches, Ispravak is clicked with no
			// row selected.
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("9303".equals(jt.getValueAt(i, 0))) jt.setRowSelectionInterval(i, i);
			TestUtil.gumb(lista, "Ispravak").doClick();
			return null;
		});
		Mp53p01_2 f = TestUtil.cekaj(Mp53p01_2.class);
		TestUtil.onEdt(() -> {
			// The name field is found by its tooltip among the formatted fields, and setValue
			// changes the field's value, not only the text shown.
			for (javax.swing.JFormattedTextField t : TestUtil.nadji(f, javax.swing.JFormattedTextField.class))
				if (hr.obradex.util.Fun.Convert("Naziv dr`ave").equals(t.getToolTipText())) t.setValue("Novolandija");
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		assertEquals("Novolandija", ((String) TestUtil.value(TestUtil.db(), "select nazdrz from tdrzava where sifdrz = 9303")).trim());
		TestUtil.onEdt(() -> {
			// Closing goes through a WINDOW_CLOSING event, as the window's close button would, so
			// the form's own close handling runs before the list is read.
			f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING));
			return null;
		});
		// The list is searched again by code and column 3 is read; null comes back if the row is
		// gone.
		assertEquals("Novolandija", TestUtil.onEdt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("9303".equals(jt.getValueAt(i, 0))) return jt.getValueAt(i, 3).toString().trim();
			return null;
		}));
	}
}
