/*
 * Checks the 2014 VAT return, its items and the EU return. The setup always seeds counter 400 at 7
 * for 2026. One test adds a return through the list and checks the stored amounts and the list
 * row. Another expects a period that ends before it starts to be refused. A new item must take
 * number 7 and move the counter to 8. The EU item print must show its number, comment and amount,
 * and the EU XML must unmarshal as pdvobrazac70. The yearly-return tests expect an earlier
 * half-year sum not to be added again and no row to be created for a year without returns.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pd41p01.Pd41p03_23;
import hr.obradex.mpvp.pd41p01.Pd42p01;
import hr.obradex.mpvp.pd61p01.Pd61p01_1;
import hr.obradex.mpvp.pd61p01.Pd62p01;
import hr.obradex.mpvp.pd61p01.Pd62p01_1;
import hr.obradex.mpvp.pd61p01.Pd62p01_2;
import hr.obradex.mpvp.pd61p01.Pd62p01_4;
import hr.obradex.button.ok.ok_button;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The VAT returns from 2014 (Pd62p01 "PDV obrazac", Pd61p01 items) and the EU one (Pd42p01, Pd41p01):
 * a return added through the list is written with its amounts, a period that ends before it begins
 * is refused, a new item takes its number from the company's counter 400, an EU item prints, and
 * the EU return is written as the XML of its schema.
 */
public class Pd62p01Test {

	static final int POD = 9302;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		// The counter that a new item draws from: 7 for 2026, oj 0, sifdok 400.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 0, 400, 7)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tpdv_2014", "tpdvsta_2014", "tpdvsta_eu", "tpdv_eu", "tbroj", "tpoduzec_od", "tpartner", "tpdvgla" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
		// tmjesto is not keyed by company, so its row is removed by its place code.
		TestUtil.sql(con, "delete from tmjesto where sifmje = 93021");
	}

	/**
	 * Builds the 14 arguments the windows take. Entries 7 and 8 are the period, 9 is oj "10", 10
	 * is the comment "test" and 11 is the item number; the item test checks oj and the comment
	 * against these.
	 */
	static String[] args(String od, String doo, String redbr) {
		String[] a = TestUtil.args(POD, "Pd62p01");
		String[] p = new String[14];
		System.arraycopy(a, 0, p, 0, 7);
		p[7] = od;
		p[8] = doo;
		p[9] = "10";
		p[10] = "test";
		p[11] = redbr;
		p[12] = "";
		p[13] = "";
		return p;
	}

	/** The amount field of the column. */
	static JFormattedTextField polje(Container f, String kolona) {
		// Returns the first formatted field whose tooltip equals the column name, and fails the
		// test if there is none.
		for (JFormattedTextField t : TestUtil.nadji(f, JFormattedTextField.class))
			if (kolona.equals(t.getToolTipText())) return t;
		throw new AssertionError("no field " + kolona);
	}

	@Test
	public void dodavanjePrijaveKrozListu() throws Exception {
		TestUtil.onEdt(() -> {
			Pd62p01.main(TestUtil.args(POD, "Pd62p01"));
			return null;
		});
		Pd62p01 lista = TestUtil.cekaj(Pd62p01.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumbOpis(lista, "Dodavanje").doClick();
			return null;
		});
		Pd62p01_2 razdoblje = TestUtil.cekaj(Pd62p01_2.class);
		TestUtil.upisi(razdoblje.w_datumod, "01/01/2026");
		TestUtil.upisi(razdoblje.w_datumdo, "31/01/2026");
		TestUtil.onEdt(() -> {
			// commitEdit moves the typed text into the fields' values before Ok reads them.
			razdoblje.w_datumod.commitEdit();
			razdoblje.w_datumdo.commitEdit();
			TestUtil.gumbOpis(razdoblje, "Ok").doClick();
			return null;
		});
		Pd62p01_1 f = TestUtil.cekaj(Pd62p01_1.class);
		// The comma is swapped for the locale's decimal separator, so with a dot locale "1000,00"
		// is typed as "1000.00" and still parses.
		TestUtil.upisi(polje(f, "p_02_03_l"), "1000,00".replace(',', new java.text.DecimalFormatSymbols().getDecimalSeparator()));
		TestUtil.upisi(polje(f, "p_02_03_r"), "250" + new java.text.DecimalFormatSymbols().getDecimalSeparator() + "00");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select p_02_03_l, p_02_03_r, datumdo from tpdv_2014 where poduzece = ?", POD);
		assertEquals(1, r.size());
		// compareTo ignores scale, so a stored 1000.00 equals 1000.
		assertEquals(0, new BigDecimal("1000").compareTo((BigDecimal) r.get(0)[0]));
		assertEquals(0, new BigDecimal("250").compareTo((BigDecimal) r.get(0)[1]));
		assertEquals("2026-01-31", r.get(0)[2].toString());
		// the list shows it once the form closes
		TestUtil.onEdt(() -> {
			f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING));
			return null;
		});
		// Once the form closes, the list must show the new return's end date in column 1 in
		// dd.MM.yyyy form.
		assertEquals("31.01.2026", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));
	}

	@Test
	public void razdobljeUnatragSeOdbija() throws Exception {
		TestUtil.onEdt(() -> {
			// The end date lies before the start date, so OK must give the red message and write
			// nothing.
			Pd62p01_1.main(args("31/01/2026", "01/01/2026", "0"), null);
			return null;
		});
		Pd62p01_1 f = TestUtil.cekaj(Pd62p01_1.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Datum od je ve"));
		// count(*) is compared with 0L, so the value must come back as a Long.
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from tpdv_2014 where poduzece = ?", POD));
	}

	@Test
	public void novaStavkaUzimaBrojacIPomiceGa() throws Exception {
		TestUtil.onEdt(() -> {
			Pd61p01_1.main(args("01/02/2026", "28/02/2026", "0"), null);
			return null;
		});
		Pd61p01_1 f = TestUtil.cekaj(Pd61p01_1.class);
		TestUtil.upisi(polje(f, "p_08_01_l"), "300");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select redbr, oj, komentar, p_08_01_l from tpdvsta_2014 where poduzece = ?", POD);
		assertEquals(1, r.size());
		// The item takes the counter's 7 and the counter then reads 8, which the query below
		// confirms.
		assertEquals(7, ((Number) r.get(0)[0]).intValue());
		assertEquals(10, ((Number) r.get(0)[1]).intValue());
		assertEquals("test", r.get(0)[2]);
		assertEquals(0, new BigDecimal("300").compareTo((BigDecimal) r.get(0)[3]));
		assertEquals(8, ((Number) TestUtil.value(TestUtil.db(), "select broj from tbroj where poduzece = ? and sifdok = 400", POD)).intValue());
	}

	@Test
	public void euStavkaSeIspisuje() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tpdvsta_eu (poduzece, oj, redbr, datumod, datumdo, komentar, p_02_03_l, p_02_03_r)"
				+ " values (?, 10, 3, '2026-03-01', '2026-03-31', 'ozujak', 800, 200)", POD);
		long t0 = System.currentTimeMillis();
		// Item number "3" and the March period match the seeded EU item row.
		Pd41p03_23.main(args("01/03/2026", "31/03/2026", "3"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// Either decimal separator is accepted, so the check does not depend on the locale.
		assertTrue(pdf.contains("STAVKA POREZNE PRIJAVE br. 3") && pdf.contains("ozujak")
				&& (pdf.contains("800,00") || pdf.contains("800.00")), pdf);
	}

	@Test
	public void euObrazacUXml() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpoduzec_od (poduzece, matbroj, sifpart, porured, porispostava) values (?, '12345678903', ?, 'PU', 1)", POD, POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, ulpart, sifmje, oib) values (?, ?, 'EU Test d.o.o.', 'Ilica 2', 93021, '12345678903')", POD, POD);
		TestUtil.sql(con, "insert into tmjesto (sifmje, nazmje) values (93021, 'Zagreb')");
		TestUtil.sql(con, "insert into tpdvgla (poduzece, porupr, nackla, porured, porispostava) values (?, 'Porezna uprava', '01', 'PU', 1)", POD);
		TestUtil.sql(con, "insert into tpdv_eu (poduzece, datumod, datumdo, p_02_03_l, p_02_03_r, status) values (?, '2026-04-01', '2026-04-30', 1000, 250, 0)", POD);
		File xml = new File(TestUtil.pdfDir(), "pdv_eu_test.xml");
		xml.delete();
		TestUtil.onEdt(() -> {
			Pd42p01.main(TestUtil.args(POD, "Pd42p01"));
			return null;
		});
		Pd42p01 lista = TestUtil.cekaj(Pd42p01.class);
		// Posted with invokeLater and not awaited, so the test thread stays free to answer the
		// dialogs that the XML click opens.
		SwingUtilities.invokeLater(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			TestUtil.gumbOpis(lista, "XML").doClick();
		});
		// the questions of the export: the file, the note, name, surname, phone, fax, e-mail
		TestUtil.dok(() -> TestUtil.onEdt(() -> {
			// Returns true only after finding a showing window that holds a JOptionPane and
			// filling its fields in the order 0 file, 2 name, 3 surname, 4 phone, 6 e-mail;
			// otherwise it returns false.
			for (Window w : Window.getWindows())
				if (w.isShowing() && !TestUtil.nadji(w, JOptionPane.class).isEmpty()) {
					List<JTextField> p = TestUtil.nadji(w, JTextField.class);
					p.get(0).setText(xml.getPath());
					p.get(2).setText("Ana");
					p.get(3).setText("Horvat");
					p.get(4).setText("385 1 2345678");
					p.get(6).setText("ana@example.com");
					return true;
				}
			return false;
		}));
		// The first OK answers the filled question dialog; the second closes the result message,
		// which must report the file created.
		TestUtil.poruka("OK");
		String msg = TestUtil.poruka("OK");
		assertTrue(msg.contains("Kreirana datoteka"), msg);
		Object o = JAXBContext.newInstance("hr.obradex.xml.pdvobrazac70").createUnmarshaller().unmarshal(xml);
		assertEquals("ObrazacPDV", o.getClass().getSimpleName());
		xml.delete();
	}

	static void godisnji(String od, String doo) throws Exception {
		// Opens the yearly-return window, types the year's bounds and presses its ok_button.
		TestUtil.onEdt(() -> {
			Pd62p01_4.main(TestUtil.args(POD, "Pd62p01"), null);
			return null;
		});
		Pd62p01_4 f = TestUtil.cekaj(Pd62p01_4.class);
		TestUtil.upisi(f.w_datumod, od);
		TestUtil.upisi(f.w_datumdo, doo);
		TestUtil.onEdt(() -> {
			TestUtil.nadji(f, ok_button.class).get(0).doClick();
			return null;
		});
	}

	@Test
	public void godisnjiNeZbrajaRanijiZbroj() throws Exception {
		Connection con = TestUtil.db();
		// Two monthly returns, 800 and 200, plus the half-year return of 1000 that covers them.
		// The year must total 1000, not 2000 as it would if the half-year sum were added as well.
		TestUtil.sql(con, "insert into tpdv_2014 (poduzece, datumod, datumdo, p_02_03_l) values (?, '2025-03-01', '2025-03-31', 800)", POD);
		TestUtil.sql(con, "insert into tpdv_2014 (poduzece, datumod, datumdo, p_02_03_l) values (?, '2025-04-01', '2025-04-30', 200)", POD);
		// the half-year return made earlier from the two months
		TestUtil.sql(con, "insert into tpdv_2014 (poduzece, datumod, datumdo, p_02_03_l) values (?, '2025-01-01', '2025-06-30', 1000)", POD);
		godisnji("01/01/2025", "31/12/2025");
		// Only the return spanning the whole of 2025 is selected; exactly one must exist.
		List<Object[]> r = TestUtil.rows(con, "select p_02_03_l from tpdv_2014 where poduzece = ? and datumod = '2025-01-01' and datumdo = '2025-12-31'", POD);
		assertEquals(1, r.size());
		assertEquals(0, new BigDecimal("1000").compareTo((BigDecimal) r.get(0)[0]));
	}

	@Test
	public void godisnjiBezPrijavaNeKreira() throws Exception {
		// 2024 has no returns, so no row of the company may be created.
		godisnji("01/01/2024", "31/12/2024");
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from tpdv_2014 where poduzece = ?", POD));
	}
}
