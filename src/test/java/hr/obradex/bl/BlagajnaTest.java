/*
 * Tests the cash desk forms and reports for company POD. Each test starts with desk 1, "Glavna
 * blagajna", in tvrbla, and tvrdok, tvrbla, tblaga, tblbroj and tblizv are cleared before and
 * after. Forms are opened through main and driven with TestUtil's typing and clicks. Reports are
 * run directly with par's session values plus their own arguments. Each PDF is found by
 * novaDatoteka from a time taken just before the call. slip inserts receipts (tipbroja 1) and
 * payments (tipbroja 2) straight into tblaga, as the tests use them.
 */
package hr.obradex.bl;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.bl.bl01p01.Bl01p01;
import hr.obradex.bl.bl01p01.Bl01p01_1;
import hr.obradex.bl.bl04p01.Bl04p01;
import hr.obradex.bl.bl04p01.Bl04p01_1;
import hr.obradex.bl.bl05p01.Bl05p01_1;
import hr.obradex.bl.bl10p01.Bl10p01_1;
import hr.obradex.bl.bl10p01.Bl10p03;
import hr.obradex.bl.bl10p01.Bl10p05_101;
import hr.obradex.bl.bl10p01.Bl10p07_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The cash desk: the document types (Bl01p01), receipts and payments with their numbering
 * (Bl04p01, Bl04p01_1), the slips' print (Bl05p01_1), the cash report that takes the slips and
 * carries the balance (Bl10p05_101) and its reprint (Bl10p07_1).
 */
public class BlagajnaTest {

	/**
	 * Company used only by these tests.
	 */
	static final int POD = 9010;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
		sql(con, "insert into tvrbla (poduzece, oj, brblag, nazivbl) values (?, 1, 1, 'Glavna blagajna')", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		brisi();
	}

	void brisi() throws Exception {
		for (String t : new String[] { "tvrdok", "tvrbla", "tblaga", "tblbroj", "tblizv" })
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Keeps the first seven values of TestUtil.args and appends the window's own arguments;
	 * par("1", "Uplatnice") gives nine values with "1" eighth and "Uplatnice" ninth.
	 */
	String[] par(String... dalje) {
		String[] a = TestUtil.args(POD, "Bl");
		String[] p = new String[7 + dalje.length];
		System.arraycopy(a, 0, p, 0, 7);
		System.arraycopy(dalje, 0, p, 7, dalje.length);
		return p;
	}

	@Test
	void vrstaDokumentaSeDodajeIzListe() throws Exception {
		Bl01p01.main(TestUtil.args(POD, "Bl01p01"));
		Bl01p01 f = cekaj(Bl01p01.class);
		klik(f, "Dodavanje");
		Bl01p01_1 d = cekaj(Bl01p01_1.class);
		upisi(d.w_sifdok, "3");
		upisi(d.w_nazdok, "Porez");
		klik(d, "OK");
		// Waits until the row appears before its text is compared.
		TestUtil.dok(() -> value(con, "select opisdok from tvrdok where poduzece = ? and vrdok = 3", POD) != null);
		// trim drops any column padding so the value equals the typed text.
		assertEquals("Porez", value(con, "select trim(opisdok) from tvrdok where poduzece = ? and vrdok = 3", POD));
		// -1 marks an empty content pane; otherwise this is the list's row count, expected to be
		// 1.
		assertEquals(1, (int) onEdt(() -> f.getContentPane().getComponentCount() > 0 ? nadjiRedova(f) : -1));
	}

	static int nadjiRedova(Bl01p01 f) {
		return TestUtil.nadji(f, javax.swing.JTable.class).get(0).getRowCount();
	}

	@Test
	void uplatniceIIsplatniceImajuSvojeBrojeve() throws Exception {
		Bl04p01.main(par("1", "Uplatnice"));
		Bl04p01 f = cekaj(Bl04p01.class);
		klik(f, "Dodavanje");
		Bl04p01_1 d = cekaj(Bl04p01_1.class);
		upisi(d.w_brblag, "1");
		upisi(d.w_prezime, "Ivo Ivić");
		upisi(d.w_svrha, "Polog");
		// An empty amount must be refused with the red "Unesi iznos" label.
		upisi(d.w_iznospl, "");
		klik(d, "OK");
		assertEquals("Unesi iznos", TestUtil.oznaka(d, java.awt.Color.red));
		// A comma decimal here and a point decimal below are both accepted and stored as 150.50
		// and 49.50.
		upisi(d.w_iznospl, "150,50");
		klik(d, "OK");
		// The form stays open after OK, so the second receipt is typed into it with only the name
		// and amount changed.
		upisi(d.w_prezime, "Ana Anić");
		upisi(d.w_iznospl, "49.50");
		klik(d, "OK");
		assertEquals("1 150.50 Ivo Ivić|2 49.50 Ana Anić", spoji(rows(con, "select brojpl || ' ' || iznospl || ' ' || preime"
				+ " from tblaga where poduzece = ? and tipbroja = 1 order by brojpl", POD)));
		// After two receipts the counter for tipbroja 1 holds 3.
		assertEquals(3, value(con, "select broj from tblbroj where poduzece = ? and tipbroja = 1", POD));
		zatvori();
		// Payments have their own numbers, so the first payment gets number 1 although receipts 1
		// and 2 exist.
		Bl04p01.main(par("2", "Isplatnice"));
		klik(cekaj(Bl04p01.class), "Dodavanje");
		Bl04p01_1 i = cekaj(Bl04p01_1.class);
		upisi(i.w_brblag, "1");
		upisi(i.w_prezime, "Dobavljač");
		upisi(i.w_iznospl, "20");
		klik(i, "OK");
		assertEquals(1, value(con, "select brojpl from tblaga where poduzece = ? and tipbroja = 2", POD));
	}

	/**
	 * Uplatnice's Stopa / osnovica poreza: Prikaz poreza (Bl10p03_1) reads iznos2 as the base and
	 * iznos3 as the tax; the document opened again shows the rate and base typed.
	 */
	@Test
	void porezUplatniceZaPrikazPoreza() throws Exception {
		Bl04p01.main(par("1", "Uplatnice"));
		Bl04p01 f = cekaj(Bl04p01.class);
		klik(f, "Dodavanje");
		Bl04p01_1 d = cekaj(Bl04p01_1.class);
		upisi(d.w_brblag, "1");
		upisi(d.w_vrdok, "3");
		upisi(d.w_prezime, "Ivo Ivić");
		upisi(d.w_iznospl, "500,00");
		// Rate 25 and base 400 on a 500 amount; the stored tax 100.00 equals both 25 % of 400 and
		// 500 minus 400.
		upisi(d.w_stopa, "25");
		upisi(d.w_osnovica, "400,00");
		klik(d, "OK");
		assertEquals("400.00 100.00", value(con, "select round(iznos2, 2) || ' ' || round(iznos3, 2) from tblaga where poduzece = ?", POD));
		zatvori();
		Bl10p03 p = TestUtil.pokreni(Bl10p03.class, () -> Bl10p03.main(TestUtil.args(POD, "Bl10p03")));
		// The desk field is found through the label "Za blagajnu" and its getLabelFor.
		upisi(onEdt(() -> {
			for (javax.swing.JLabel l : TestUtil.nadji(p, javax.swing.JLabel.class))
				if ("Za blagajnu".equals(l.getText())) return (javax.swing.JFormattedTextField) l.getLabelFor();
			return null;
		}), "1");
		long t = System.currentTimeMillis();
		klik(p, "Ok");
		String pdf = pdfTekst(novaDatoteka(t));
		java.text.DecimalFormat n = new java.text.DecimalFormat("0.00");
		// The expected row uses the same DecimalFormat as the report, so the decimal sign follows
		// the default locale.
		assertTrue(pdf.contains(n.format(25) + " " + n.format(400) + " " + n.format(100) + " " + n.format(500)), pdf);
		zatvori();
		Bl04p01.main(par("1", "Uplatnice"));
		Bl04p01 f2 = cekaj(Bl04p01.class);
		// The first row must be selected before Ispravak opens it.
		onEdt(() -> {
			TestUtil.nadji(f2, javax.swing.JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		klik(f2, "Ispravak");
		Bl04p01_1 i = cekaj(Bl04p01_1.class);
		assertEquals("25.00 400.00", onEdt(() -> i.w_stopa.getText() + " " + i.w_osnovica.getText()));
	}

	/**
	 * Prikaz poreza (Bl10p03_1) for December, two documents of kinds 3 and 99: the title, the range,
	 * the desk, the heads, the rows and the total each a line apart, no words over each other.
	 */
	@Test
	void prikazPorezaRedovi() throws Exception {
		// Two December documents of kinds 3 and 99, each with base 100, and tax 25 and 13.
		sql(con, "insert into tblaga (poduzece, oj, godina, brblag, brojpl, datumpl, preime, svrha, iznospl, iznos2, iznos3, tipbroja,"
				+ " vrdok, autosk) values (?, 1, 2026, 1, 1, date '2026-12-02', 'Ivo', 'Svrha', 125, 100, 25, 1, 3, 0),"
				+ " (?, 1, 2026, 1, 2, date '2026-12-03', 'Ana', 'Svrha', 113, 100, 13, 1, 99, 0)", POD, POD);
		Bl10p03 p = TestUtil.pokreni(Bl10p03.class, () -> Bl10p03.main(TestUtil.args(POD, "Bl10p03")));
		upisi(polje(p, "Od datuma"), "01/12/2026");
		upisi(polje(p, "Do datuma"), "31/12/2026");
		upisi(polje(p, "Za blagajnu"), "1");
		long t = System.currentTimeMillis();
		klik(p, "Ok");
		java.io.File pdf = novaDatoteka(t);
		// The texts are given in their order down the page, title first and the total last.
		TestUtil.razmak(pdf, "Lista poreza", "Od 01-12-2026 do 31-12-2026", "Za blagajnu", "Podaci iz", "Stopa", "02-12-2026",
				"03-12-2026", "Sveukupno");
		TestUtil.bezPreklapanja(pdf);
		java.util.Map<String, float[]> y = new java.util.HashMap<String, float[]>();
		com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(pdf.getPath());
		// Stores, for each text on page 1, the y of its ascent and descent lines; putIfAbsent
		// keeps the first occurrence of a repeated text.
		new com.itextpdf.text.pdf.parser.PdfReaderContentParser(reader).processContent(1, new com.itextpdf.text.pdf.parser.RenderListener() {
			public void renderText(com.itextpdf.text.pdf.parser.TextRenderInfo i) {
				y.putIfAbsent(i.getText().trim(), new float[] { i.getAscentLine().getStartPoint().get(1), i.getDescentLine().getStartPoint().get(1) });
			}

			public void beginTextBlock() {
			}

			public void endTextBlock() {
			}

			public void renderImage(com.itextpdf.text.pdf.parser.ImageRenderInfo i) {
			}
		});
		reader.close();
		// the title's letters reach down past razmak's line: the range's top stays under their bottom
		float od = y.get("Od 01-12-2026 do 31-12-2026")[0], naslov = y.get("Lista poreza")[1];
		assertTrue(od <= naslov, "Od up to " + od + ", the title down to " + naslov);
	}

	static javax.swing.JFormattedTextField polje(Bl10p03 p, String oznaka) throws Exception {
		return onEdt(() -> {
			for (javax.swing.JLabel l : TestUtil.nadji(p, javax.swing.JLabel.class))
				if (oznaka.equals(l.getText())) return (javax.swing.JFormattedTextField) l.getLabelFor();
			return null;
		});
	}

	/**
	 * Joins the first column with "|", e.g. "1 150.50 Ivo Ivić|2 49.50 Ana Anić".
	 */
	static String spoji(java.util.List<Object[]> r) {
		StringBuilder sb = new StringBuilder();
		for (Object[] o : r)
			sb.append(sb.length() > 0 ? "|" : "").append(o[0]);
		return sb.toString();
	}

	/**
	 * Always desk 1, year 2026, vrdok 1 and autosk 0; datum is ISO text cast to date in SQL.
	 */
	void slip(int tip, int broj, String datum, double iznos) throws Exception {
		sql(con, "insert into tblaga (poduzece, oj, godina, brblag, brojpl, datumpl, preime, svrha, iznospl, tipbroja, vrdok,"
				+ " autosk) values (?, 1, 2026, 1, ?, cast(? as date), 'Ivo', 'Svrha', ?, ?, 1, 0)", POD, broj, datum, iznos, tip);
	}

	@Test
	void izvjestajUzimaDokumenteIPrenosiSaldo() throws Exception {
		// A receipt of 100 on 2 March, a payment of 30 on 3 March and a receipt of 50 on 10 March.
		slip(1, 1, "2026-03-02", 100);
		slip(2, 1, "2026-03-03", 30);
		slip(1, 2, "2026-03-10", 50);
		long t = System.currentTimeMillis();
		// Report 1 for 1 to 5 March takes the first two slips: donos 0, uplate 100, isplate 30,
		// saldo 70.
		new Bl10p05_101().main(par("01.03.2026", "05.03.2026", "1"));
		assertTrue(pdfTekst(novaDatoteka(t)).contains(Fun.Convert("BLAGAJNI^KI IZVJE[TAJ br. 1")));
		assertEquals("0.00 100.00 30.00 70.00", value(con, "select donos || ' ' || uplate || ' ' || isplate || ' ' || saldo"
				+ " from tblizv where poduzece = ? and brojbi = 1", POD));
		// Both slips of the period now carry report number 1.
		assertEquals(2L, value(con, "select count(*) from tblaga where poduzece = ? and brojbi = 1", POD));
		// The same period again finds no slips left and ends with this exception.
		BMException e = assertThrows(BMException.class, () -> new Bl10p05_101().main(par("01.03.2026", "05.03.2026", "1")));
		assertEquals("Nema uplatnica ni isplatnica za zadani period!", e.getMessage());
		// Report 2 carries 70 over and adds the 50 receipt, giving saldo 120.
		new Bl10p05_101().main(par("06.03.2026", "10.03.2026", "1"));
		assertEquals("2 70.00 120.00", value(con, "select brojbi || ' ' || donos || ' ' || saldo from tblizv"
				+ " where poduzece = ? and datumod = '2026-03-06'", POD));
		t = System.currentTimeMillis();
		// The reprint with arguments 2026, 1, 1, 2 must show both report numbers and the final
		// 120.00.
		new Bl10p07_1(par("2026", "1", "1", "2"));
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("br. 1") && pdf.contains("br. 2") && pdf.contains("120.00"), pdf);
	}

	@Test
	void ispisUplatnicaOdDoBroja() throws Exception {
		slip(1, 1, "2026-03-02", 100);
		slip(1, 2, "2026-03-02", 25);
		long t = System.currentTimeMillis();
		// Arguments 1, 1, 2, 2 print only slip 2, with its 25 written out in words.
		new Bl05p01_1(par("1", "1", "2", "2"));
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("UPLATNICA br. 2") && !pdf.contains("br. 1"), pdf);
		assertTrue(pdf.contains("dvadesetpet eura"), pdf);
	}

	/** Lista uplatnica (Bl10p01_1): the head of page 2 in its order, its title not among the column heads. */
	@Test
	void listaUplatnicaGlavaDrugeStrane() throws Exception {
		// A separate company keeps these 45 rows apart from POD; brisi does not cover it, so
		// finally deletes its rows.
		int pod = 8153;
		try {
			sql(con, "insert into tvrbla (poduzece, oj, brblag, nazivbl) values (?, 1, 1, 'Glavna blagajna')", pod);
			sql(con, "insert into tblaga (poduzece, oj, godina, brblag, brojpl, datumpl, preime, svrha, iznospl, tipbroja, vrdok, autosk)"
					+ " select ?, 1, 2026, 1, g, date '2026-03-02', 'Ivo', 'Svrha', 10, 1, 1, 0 from generate_series(1, 45) g", pod);
			String[] a = TestUtil.args(pod, "Bl");
			// The seven session values, followed by the list's own arguments.
			String[] p = { a[0], a[1], a[2], a[3], a[4], a[5], a[6], "1", "1", "01-03-2026", "31-03-2026", "0", "1", "0" };
			long t = System.currentTimeMillis();
			new Bl10p01_1().main(p);
			com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(novaDatoteka(t).getPath());
			String strana2 = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(reader, 2);
			reader.close();
			// redom checks that these texts appear on page 2 in this order.
			TestUtil.redom(strana2, "Lista uplatnica", "Od ", "Za blagajnu", "Ime i prezime", "Ivo");
		} finally {
			for (String t : new String[] { "tvrbla", "tblaga" })
				sql(con, "delete from " + t + " where poduzece = ?", pod);
		}
	}
}
