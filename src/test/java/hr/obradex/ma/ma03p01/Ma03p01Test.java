/*
 * Drives the materials report windows Ma03p01 to Ma03p10 against one fixed set of movements for
 * company POD, and checks the text of the PDFs they print. podaci switches the default locale to
 * Croatian, clears POD's rows and inserts a warehouse, two article groups, two work units, three
 * articles, a partner, two receipts, two issues and two orders. vrati clears those rows again and
 * restores the locale. Each test opens a window through TestUtil.pokreni, fills its range fields,
 * prints through stampa and searches the extracted text for totals worked out from those rows.
 */
package hr.obradex.ma.ma03p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;
import java.util.Locale;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The materials reports (Ma_menu, Izvje{}a): stock, issues recapitulation, article card, summary
 * card, receipts and issues recapitulations, empty inventory lists, work orders, orders
 * recapitulation and the work orders overview, over one set of movements.
 */
public class Ma03p01Test {

	/**
	 * Company code that scopes every row inserted and deleted, so the fixture never touches other
	 * companies' data.
	 */
	static final int POD = 8610;
	/**
	 * Tables that pocisti empties for POD; each needs a poduzece column, since the delete filters
	 * on it.
	 */
	static final String[] TABLICE = { "m_tskladis", "m_trobgrup", "m_tradjed", "m_tartikli", "m_tpartner", "m_tprigla", "m_tprista",
			"m_tizdgla", "m_tizdsta", "m_tnargla", "m_tnarsta", "tbroj" };

	/**
	 * Default locale saved before each test so that vrati can put it back.
	 */
	static Locale locale;

	@BeforeEach
	public void podaci() throws Exception {
		locale = Locale.getDefault();
		// The expected amounts use a decimal comma, as in "14,00", and the tests rely on this
		// locale to get it.
		Locale.setDefault(new Locale("hr", "HR"));
		// Clearing first removes rows left by a run that stopped before vrati, which would
		// otherwise add to every total.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into m_tskladis (poduzece, sifskla, nazskla, tipskla) values (?, 1, 'Glavno', 1)", POD);
		TestUtil.sql(con, "insert into m_trobgrup (poduzece, sifrogr, nazrogr) values (?, 1, 'Boje'), (?, 2, 'Alati')", POD, POD);
		TestUtil.sql(con, "insert into m_tradjed (poduzece, sifradj, nazradj) values (?, 10, 'Uprava'), (?, 20, 'Radionica')", POD, POD);
		TestUtil.sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm, robgrup) values (?, 100, 'Lak', 'l', 1),"
				+ " (?, 200, 'Kist', 'kom', 2), (?, 300, 'Cekic', 'kom', 2)", POD, POD, POD);
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Alfa')", POD);
		TestUtil.sql(con, "insert into m_tprigla (poduzece, godpri, sifskla, bropri, datpri, brdost, datdost, sifpart) values"
				+ " (?, 2026, 1, 1, '2026-01-10', 'D-1', '2026-01-10', 7), (?, 2026, 1, 2, '2026-03-01', 'D-2', '2026-03-01', 7)", POD, POD);
		// Receipt items: on the first receipt, Lak 10 at 2 into unit 10 and Kist 4 at 5 into unit
		// 20; on the later receipt, Lak 5 at 3 into unit 20. The stock and card expectations are
		// built from these.
		TestUtil.sql(con, "insert into m_tprista (poduzece, godpri, sifskla, bropri, rbr, datpri, sifart, sifradj, kolula, nabcije) values"
				+ " (?, 2026, 1, 1, 1, '2026-01-10', 100, 10, 10, 2), (?, 2026, 1, 1, 2, '2026-01-10', 200, 20, 4, 5),"
				+ " (?, 2026, 1, 2, 1, '2026-03-01', 100, 20, 5, 3)", POD, POD, POD);
		TestUtil.sql(con, "insert into m_tizdgla (poduzece, godizd, sifskla, brojizd, datizd, sifpart, brojnal, komentar) values"
				+ " (?, 2026, 1, 1, '2026-02-01', 7, 55, 'prvi'), (?, 2026, 1, 2, '2026-03-05', 7, 56, 'drugi')", POD, POD);
		// Issue items: on the first issue (work order 55), Lak 3 at 2 and Kist 1 at 5; on the
		// second (work order 56), Lak 2 at 2,40.
		TestUtil.sql(con, "insert into m_tizdsta (poduzece, godizd, sifskla, brojizd, rbr, datizd, sifart, sifradj, kolicina, cijena) values"
				+ " (?, 2026, 1, 1, 1, '2026-02-01', 100, 10, 3, 2), (?, 2026, 1, 1, 2, '2026-02-01', 200, 20, 1, 5),"
				+ " (?, 2026, 1, 2, 1, '2026-03-05', 100, 20, 2, 2.4)", POD, POD, POD);
		TestUtil.sql(con, "insert into m_tnargla (poduzece, godnar, sifskla, bronar, datnar, brpon, sifpart, status) values"
				+ " (?, 2026, 1, 1, '2026-02-10', 'P-1', 7, 0), (?, 2026, 1, 2, '2026-02-11', 'P-2', 7, 2)", POD, POD);
		// Order items: Lak 6 at 2 = 12,00 on the status-0 order, and Kist 1 at 5 on the status-2
		// order, which rekapitulacijaNarudzbi expects left out by default.
		TestUtil.sql(con, "insert into m_tnarsta (poduzece, godnar, sifskla, bronar, rbr, datnar, sifart, sifradj, kolicina, cijena) values"
				+ " (?, 2026, 1, 1, 1, '2026-02-10', 100, 10, 6, 2), (?, 2026, 1, 2, 1, '2026-02-11', 200, 20, 1, 5)", POD, POD);
	}

	@AfterEach
	public void vrati() throws Exception {
		pocisti();
		Locale.setDefault(locale);
	}

	void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : TABLICE) TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Presses [tampa (in whichever spelling the window has) and returns the text of the PDF written. */
	static String stampa(Window w) throws Exception {
		// The pause of just over a second puts t after any PDF an earlier press wrote, so
		// novaDatoteka(t) returns only this press's file; tests that print twice depend on it.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.klik(w, Fun.Convert("[tampa"));
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
	}

	/**
	 * Fills a from/to pair of range fields, first with a and then with b.
	 */
	static void sve(JFormattedTextField od, JFormattedTextField doo, String a, String b) throws Exception {
		TestUtil.upisi(od, a);
		TestUtil.upisi(doo, b);
	}

	@Test
	public void stanjeZaliha() throws Exception {
		Ma03p01 w = TestUtil.pokreni(Ma03p01.class, () -> Ma03p01.main(TestUtil.args(POD, "Ma03p01")));
		// The cut-off falls after the first receipt and first issue but before the later ones, so
		// 7 Lak and 3 Kist remain.
		TestUtil.upisi(w.w_datum, "28.02.2026");
		TestUtil.onEdt(() -> {
			// With index 1 the test expects subtotals headed "Ukupno robna grupa"; Cekic has no
			// movements and must be absent.
			w.podsumeCombo.setSelectedIndex(1);
			return null;
		});
		String pdf = stampa(w);
		// Lak: 10 in, 3 out = 7 worth 14; Kist: 4 in, 1 out = 3 worth 15; the receipt of March is later
		assertTrue(pdf.contains("7,000") && pdf.contains("14,00") && pdf.contains("3,000") && pdf.contains("15,00"), pdf);
		assertTrue(pdf.contains("Ukupno robna grupa 1 Boje") && !pdf.contains("Cekic"), pdf);
		TestUtil.onEdt(() -> {
			// b_art0 adds the articles with no stock, so Cekic appears on the second print.
			w.b_art0.setSelected(true);
			return null;
		});
		assertTrue(stampa(w).contains("Cekic"), "the articles without stock as well");
	}

	@Test
	public void rekapitulacijaIzlaza() throws Exception {
		Ma03p02 w = TestUtil.pokreni(Ma03p02.class, () -> Ma03p02.main(TestUtil.args(POD, "Ma03p02")));
		// The whole year takes in both issues.
		sve(w.w_datum, w.w_datumdo, "01.01.2026", "31.12.2026");
		TestUtil.onEdt(() -> {
			// With index 2 and b_analitika, the test expects a subtotal per work unit plus the
			// issue lines, hence "izdatnica 2". Unit 20 has 1 + 2 = 3 units, worth 5 + 2 × 2,40 =
			// 9,80.
			w.podsumeCombo.setSelectedIndex(2);
			w.b_analitika.setSelected(true);
			return null;
		});
		String pdf = stampa(w);
		// Uprava: 3 of Lak at 2 = 6; Radionica: 1 Kist at 5 and 2 Lak at 2,40 = 9,80
		assertTrue(pdf.contains("Ukupno radna jedinica 10 Uprava 3,000 6,00"), pdf);
		assertTrue(pdf.contains("Ukupno radna jedinica 20 Radionica 3,000 9,80"), pdf);
		assertTrue(pdf.contains("izdatnica 2"), pdf);
	}

	@Test
	public void karticaArtikla() throws Exception {
		Ma03p03 w = TestUtil.pokreni(Ma03p03.class, () -> Ma03p03.main(TestUtil.args(POD, "Ma03p03")));
		sve(w.w_datum, w.w_datumdo, "01.01.2026", "31.12.2026");
		// The article range 100 to 100 restricts the card to Lak, so Kist must not appear, while
		// Lak's partner and unit 20 must.
		sve(w.w_odsifart, w.w_dosifart, "100", "100");
		String pdf = stampa(w);
		assertTrue(pdf.contains("Lak") && pdf.contains("Alfa") && pdf.contains("Radionica") && !pdf.contains("Kist"), pdf);
	}

	@Test
	public void zbirnaKartica() throws Exception {
		Ma03p04 w = TestUtil.pokreni(Ma03p04.class, () -> Ma03p04.main(TestUtil.args(POD, "Ma03p04")));
		// The period starts after the first receipt and issue but before the later ones. For unit
		// 10, the opening stock is 10 − 3 = 7 with no movement, valued 7 × 2 = 14,00. For unit 20,
		// the opening stock is 0, 5 come in worth 15,00 and 2 go out worth 4,80, leaving 3 worth
		// 10,20.
		sve(w.w_datum, w.w_datumdo, "15.02.2026", "31.12.2026");
		String pdf = stampa(w);
		// Lak at unit 10: 10 in and 3 out before the period; at unit 20: 5 in and 2 out within it
		assertTrue(pdf.contains("Lak l 10 7,000 0,000 0,000 7,000 0,00 0,00 14,00"), pdf);
		assertTrue(pdf.contains("Lak l 20 0,000 5,000 2,000 3,000 15,00 4,80 10,20"), pdf);
	}

	@Test
	public void rekapitulacijePrimkiIzdatnica() throws Exception {
		Ma03p05 p = TestUtil.pokreni(Ma03p05.class, () -> Ma03p05.main(TestUtil.args(POD, "Ma03p05")));
		// D-1 totals 10 × 2 + 4 × 5 = 40,00, and D-2 totals 5 × 3 = 15,00.
		sve(p.w_datum, p.w_datumdo, "01.01.2026", "31.12.2026");
		String pdf = stampa(p);
		assertTrue(pdf.contains("D-1") && pdf.contains("40,00") && pdf.contains("D-2") && pdf.contains("15,00"), pdf);
		// Warehouse 0 is refused with a red label before any PDF is written, so a plain click
		// without stampa is enough.
		TestUtil.upisi(p.w_sifskla, "0");
		TestUtil.klik(p, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Unos skladi{ta je obavezan !"), TestUtil.oznaka(p, java.awt.Color.red));

		Ma03p06 i = TestUtil.pokreni(Ma03p06.class, () -> Ma03p06.main(TestUtil.args(POD, "Ma03p06")));
		// The period ends before the second issue, so only "prvi" is listed, with 3 × 2 + 1 × 5 =
		// 11,00.
		sve(i.w_datum, i.w_datumdo, "01.01.2026", "28.02.2026");
		pdf = stampa(i);
		assertTrue(pdf.contains("prvi") && pdf.contains("11,00") && !pdf.contains("drugi"), pdf);
	}

	@Test
	public void rekapitulacijaIzdatnicaPartnera() throws Exception {
		Ma03p06 i = TestUtil.pokreni(Ma03p06.class, () -> Ma03p06.main(TestUtil.args(POD, "Ma03p06")));
		sve(i.w_datum, i.w_datumdo, "01.01.2026", "28.02.2026");
		// Partner 7 owns both issues, so the partner filter keeps the first issue and the date
		// range still drops the second.
		TestUtil.upisi(i.w_sifpart, "7");
		String pdf = stampa(i);
		assertTrue(pdf.contains("prvi") && pdf.contains("11,00") && !pdf.contains("drugi"), "the issues of partner 7: " + pdf);
	}

	@Test
	public void inventurneListeINalozi() throws Exception {
		Ma03p07 w = TestUtil.pokreni(Ma03p07.class, () -> Ma03p07.main(TestUtil.args(POD, "Ma03p07")));
		// The inventory list is printed with its default fields and must name both articles that
		// have movements.
		String pdf = stampa(w);
		assertTrue(pdf.contains("Lak") && pdf.contains("Kist"), pdf);

		// Same pause and timestamp as in stampa, taken before Ma03p08 opens; only the file's
		// length is checked, not its text.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		Ma03p08 n = TestUtil.pokreni(Ma03p08.class, () -> Ma03p08.main(TestUtil.args(POD, "Ma03p08")));
		sve(n.w_brojrn, n.w_brojrndo, "1", "2");
		TestUtil.klik(n, "\u0160tampa");
		assertTrue(TestUtil.novaDatoteka(t).length() > 0);

		Ma03p10 r = TestUtil.pokreni(Ma03p10.class, () -> Ma03p10.main(TestUtil.args(POD, "Ma03p10")));
		// Work order 55 only, so the first issue's order appears and 56 must not.
		sve(r.w_odbrojnal, r.w_dobrojnal, "55", "55");
		pdf = stampa(r);
		assertTrue(pdf.contains("55") && !pdf.contains("56"), pdf);
	}

	@Test
	public void rekapitulacijaNarudzbi() throws Exception {
		Ma03p09 w = TestUtil.pokreni(Ma03p09.class, () -> Ma03p09.main(TestUtil.args(POD, "Ma03p09")));
		TestUtil.upisi(w.w_datum, "01.01.2026");
		String pdf = stampa(w);
		// The default status shows only the status-0 order: Lak 6 × 2 = 12,00.
		assertTrue(pdf.contains("Lak") && pdf.contains("12,00") && !pdf.contains("Kist"), "the cancelled order is left out: " + pdf);
		TestUtil.onEdt(() -> {
			// Status index 3 with subtotal index 3 reverses the result: only the status-2 order
			// with Kist, under a supplier subtotal for partner 7.
			w.statusCombo.setSelectedIndex(3);
			w.podsumeCombo.setSelectedIndex(3);
			return null;
		});
		pdf = stampa(w);
		assertTrue(pdf.contains("Kist") && !pdf.contains("Lak") && pdf.contains("Ukupno dobavlja\u010d 7 Alfa"), pdf);
	}
}
