/*
 * Tests four IRA screens against two invoices, two partners, one tax rate and a numbering counter
 * seeded under POD: the list Vp07p11 with its entry form Vp07p11_1 and its export, the list
 * Vp07p01 with its search dialog Vp07p01_3, and Vp81p01, which assigns a posting scheme to a
 * selected invoice. The entry form's fields are reached by reflection through postavi and poruka,
 * while the list forms' fields are used directly. pripremi clears and reseeds before each test,
 * and pocisti clears again afterwards, including tshema_gk, which only shemaFakture fills.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p01.Vp07p01;
import hr.obradex.mpvp.vp07p01.Vp07p01_3;
import hr.obradex.mpvp.vp07p11.Vp07p11;
import hr.obradex.mpvp.vp07p11.Vp07p11_1;
import hr.obradex.mpvp.vp81p01.Vp81p01;
import hr.obradex.util.Fun;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The book IRA lists: Vp07p11 (EU, entry through Vp07p11_1 and the export Vp07p11_2b), Vp07p01
 * (archive, with the search Vp07p01_3) and Vp81p01 (with the posting scheme).
 */
public class Vp07p11Test {

	static final int POD = 9505;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (?, 1, 'Kupac Jedan', '11111111111'), (?, 2, 'Drugi kupac', '22222222222')", POD, POD);
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (?, 1, 'PDV 25')", POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1) values (?, 1, '2000-01-01', 25)", POD);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, oj, nazdok) values (?, 600, 1, 'IRA')", POD);
		// The counter for document 600 starts at 5: unosFakture expects the new invoice to take
		// redbri 5 and the counter to become 6.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 1, 600, 5)", POD);
		// Invoice 11 has rjeseno 0 and invoice 12 has 8; trazenjeNerijesenih expects only 11 to
		// remain after the unsettled search.
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, opisfak, rjeseno, broobr)"
				+ " values (?, 1, 2026, 1, 11, '2026-01-10', '2026-01-10', 1, 100, 'roba', 0, 0),"
				+ " (?, 1, 2026, 2, 12, '2026-01-11', '2026-01-11', 2, 200, 'usluga', 8, 0)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tira", "tirup", "tpartner", "tporez", "tporstop", "tvrdokum", "tbroj", "tshema_gk" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * getDeclaredField finds only fields declared on the object's own runtime class, not inherited
	 * ones, and throws NoSuchFieldException for any other name; the cast fails if the field does
	 * not hold a text component.
	 */
	static void postavi(Object o, String polje, String tekst) throws Exception {
		Field f = o.getClass().getDeclaredField(polje);
		f.setAccessible(true);
		JTextComponent t = (JTextComponent) f.get(o);
		TestUtil.upisi(t, tekst);
	}

	/**
	 * Reads the form's status label, which unosFakture checks for the entry form's validation
	 * text.
	 */
	static String poruka(Object o) throws Exception {
		Field f = o.getClass().getDeclaredField("poruka");
		f.setAccessible(true);
		return ((JLabel) f.get(o)).getText();
	}

	/** Unos faktura u knjigu IRA - EU: a new invoice written through the entry form. */
	@Test
	public void unosFakture() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.onEdt(() -> { Vp07p11.main(TestUtil.args(POD, "Vp07p11")); return null; });
		Vp07p11 lista = TestUtil.cekaj(Vp07p11.class);
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		TestUtil.onEdt(() -> { lista.JB_nova.doClick(); return null; });
		Vp07p11_1 unos = TestUtil.cekaj(Vp07p11_1.class);
		postavi(unos, "w_brofak", "77");
		postavi(unos, "w_datfak", "15/02/2026");
		// Partner 0 must be refused: the first OK has to leave the required-partner message in
		// poruka.
		postavi(unos, "w_sifpart", "0");
		postavi(unos, "w_sifpor", "1");
		postavi(unos, "w_iznos", "125.00");
		postavi(unos, "w_t25osnov", "100.00");
		postavi(unos, "w_t25porez", "25.00");
		JButton ok = TestUtil.onEdt(() -> (JButton) TestUtil.gumb(unos, "OK"));
		TestUtil.onEdt(() -> { ok.doClick(); return null; });
		assertEquals(Fun.Convert("Unos partnera je obavezan !!"), poruka(unos));
		// The partner and the remaining fields are filled in before OK is pressed a second time.
		postavi(unos, "w_sifpart", "2");
		postavi(unos, "w_brrac", "77");
		postavi(unos, "w_prostor", "P1");
		postavi(unos, "w_napl_ur", "1");
		TestUtil.onEdt(() -> { ok.doClick(); return null; });
		// poruka(unos) serves as the failure message, so a rejected save shows the form's own
		// text.
		assertEquals(1L, TestUtil.value(con, "select count(*) from tira where poduzece = ? and brofak = 77 and sifpart = 2 and iznos = 125 and redbri = 5", POD), poruka(unos));
		assertEquals(6, ((Number) TestUtil.value(con, "select broj from tbroj where poduzece = ? and sifdok = 600", POD)).intValue());
		// The list is expected to show the new row without being reopened.
		assertEquals(3, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
	}

	/** The export of the book (Vp07p11_2b) writes a line an invoice. */
	@Test
	public void exportKnjige() throws Exception {
		TestUtil.onEdt(() -> { Vp07p11.main(TestUtil.args(POD, "Vp07p11")); return null; });
		Vp07p11 lista = TestUtil.cekaj(Vp07p11.class);
		// Deleted first so that a file left by an earlier run cannot pass the checks.
		File csv = new File(TestUtil.pdfDir(), "IRA_" + POD + "_2026.csv");
		csv.delete();
		TestUtil.onEdt(() -> { lista.JB_export.doClick(); return null; });
		// Polls up to 100 times at 100 ms, about ten seconds, until the export button is enabled
		// again, which the test takes as the end of the export.
		for (int i = 0; i < 100 && !TestUtil.onEdt(() -> lista.JB_export.isEnabled()); i++) Thread.sleep(100);
		assertTrue(TestUtil.onEdt(() -> lista.poruka.getText()).startsWith(Fun.Convert("Prenijeto faktura: 2")), lista.poruka.getText());
		assertEquals(2, Files.readAllLines(csv.toPath()).size());
		// The first line belongs to invoice 2 and partner 2. It carries that partner's oib and
		// name, and the invoice date written day-month-year with dashes.
		assertTrue(Files.readAllLines(csv.toPath()).get(0).startsWith("2;2026;2;22222222222;Drugi kupac;11-01-2026"));
		csv.delete();
	}

	/** Unos faktura u knjigu IRA (archive): the search keeps the unsettled invoices. */
	@Test
	public void trazenjeNerijesenih() throws Exception {
		TestUtil.onEdt(() -> { Vp07p01.main(TestUtil.args(POD, "Vp07p01")); return null; });
		Vp07p01 lista = TestUtil.cekaj(Vp07p01.class);
		TestUtil.onEdt(() -> { lista.JB_trazi.doClick(); return null; });
		Vp07p01_3 trazi = TestUtil.cekaj(Vp07p01_3.class);
		// Choosing the unsettled option, unticking the date filter and clicking Ok run in one
		// event-thread task, so the dialog sees them in that order.
		TestUtil.onEdt(() -> {
			trazi.nerijeseneButton.setSelected(true);
			trazi.b_datum.setSelected(false);
			TestUtil.gumb(trazi, "Ok").doClick();
			return null;
		});
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		// Column 1 holds the invoice number; 11 is the only seeded invoice with rjeseno 0.
		assertEquals("11", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));
	}

	/** Unos fakt. u knjigu IRA sa shemom knjiženja: an invoice gets an existing scheme only. */
	@Test
	public void shemaFakture() throws Exception {
		Connection con = TestUtil.db();
		// Only scheme 3 exists, so the first attempt with 4 must fail and the second with 3 must
		// succeed.
		TestUtil.sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, oznaka, formula, ozkni) values (?, 2026, 3, 'Roba', 1, '1200', '1', 'iznos', '2')", POD);
		TestUtil.onEdt(() -> { Vp81p01.main(TestUtil.args(POD, "Vp81p01")); return null; });
		Vp81p01 lista = TestUtil.cekaj(Vp81p01.class);
		// Selects table row 1; the checks below expect it to be invoice redbri 1 and its column 10
		// to show the scheme code.
		TestUtil.onEdt(() -> { lista.jt.setRowSelectionInterval(1, 1); return null; });
		TestUtil.upisi(lista.w_sifras, "4");
		TestUtil.onEdt(() -> { lista.JB_shema.doClick(); return null; });
		assertEquals(Fun.Convert("Ne postoji shema knji`enja 4"), lista.poruka.getText());
		TestUtil.upisi(lista.w_sifras, "3");
		TestUtil.onEdt(() -> { lista.JB_shema.doClick(); return null; });
		// The scheme is written to the invoice's row in tira, not only shown in the table.
		assertEquals(3, ((Number) TestUtil.value(con, "select sifras from tira where poduzece = ? and redbri = 1", POD)).intValue());
		assertEquals("3", TestUtil.onEdt(() -> lista.jt.getValueAt(1, 10)));
	}

}
