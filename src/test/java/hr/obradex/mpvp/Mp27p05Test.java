/*
 * Checks the layout of five retail report prints, not only their text. Every test opens a window
 * by reflection through pdf, fills the named fields and presses a button. It then takes the new
 * PDF and checks three things on it. TestUtil.redom checks that the texts come in order,
 * TestUtil.razmak checks that they sit on separate lines, and ispod checks that a title's descent
 * ends above the first heading's ascent. The data comes from primke, which other classes can call
 * with their own company code.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp27p04.Mp27p04;
import hr.obradex.mpvp.mp27p05.Mp27p05;
import hr.obradex.mpvp.mp27p06.Mp27p06;
import hr.obradex.mpvp.mp28p01.Mp28p01;
import hr.obradex.mpvp.mp33p01.Mp33p01_40;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The retail receipts' reports (Mp_menu), each with its rows a line apart under its heads and its
 * title above them (negative offsets that iText 1.4.8 carries onto what follows):
 * Kontrola kalkulacija (Mp27p04_1), Rekapitulacija primki kroz sve trgovine (Mp27p05_1),
 * Rekapitulacija prometa za dobavlja~e - ulaz,izlaz,inv (Mp27p06_1), Rekapitulacija ulaza po robnim
 * grupama (Mp28p01_1), Minimalne zalihe MP (Mp33p01_41).
 */
public class Mp27p05Test {

	/**
	 * This company code scopes the inserts and deletes, so cleanup removes only this class's rows.
	 */
	static final int POD = 6156;

	@BeforeEach
	public void podaci() throws Exception {
		primke(TestUtil.db(), POD);
	}

	/**
	 * Shop 1's receipts: 1 (05.01.2026) and 2 (10.02.2026) of supplier 2, 10 Kruh bijeli each at
	 * 25 %; 3 (20.02.2026) of supplier 3, 6 Mlijeko 1l at 13 %; the taxes, goods groups and kinds of
	 * traffic they name, and a till's sale of 8 Kruh bijeli on 02.03.2026.
	 */
	static void primke(Connection con, int pod) throws Exception {
		// The basic data and stock come first. The tax, tax rate and goods group rows are then
		// replaced with the exact rows the reports are asserted against.
		Mp30Podaci.osnovno(con, pod);
		Mp30Podaci.zalihe(con, pod);
		for (String t : new String[] { "tporez", "tporstop", "trobgrup" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (?, 3, 'Mljekara Tri', 3)", pod);
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, tarifa, nazpor) values (?, 1, '25', 'PDV 25'), (?, 2, '13', 'PDV 13')", pod, pod);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, status) values (?, 1, '2020-01-01', 25, 'P', 0),"
				+ " (?, 2, '2020-01-01', 13, 'P', 0)", pod, pod);
		TestUtil.sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (?, 1, 'Pekarski'), (?, 2, 'Mlijecni')", pod, pod);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije) values (?, 1, 'Primka MP', 1, 0, 0, 0)", pod);
		TestUtil.sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brtrgok, datpri, sifpart, sifprom, brdost, datdost, brrac, datrac) values"
				+ " (?, 1, 2026, 1, 1, '2026-01-05', 2, 1, '5', '2026-01-05', '77', '2026-01-05'), (?, 1, 2026, 2, 2, '2026-02-10', 2, 1, '6', '2026-02-10', '78', '2026-02-10'),"
				+ " (?, 1, 2026, 3, 3, '2026-02-20', 3, 1, '7', '2026-02-20', '79', '2026-02-20')", pod, pod, pod);
		// One template serves all three items. Its parameters are, in order: company, date, note
		// number, article, partner, quantity, invoice price (used for fakcije, jfakvrije and
		// jnabvrije), tax code, rate, unit tax, total tax, retail price and unit retail value. The
		// margin is fixed at 0.2. For example, note 1 has 10 pieces with a unit tax of 0.32, which
		// gives a total tax of 3.2.
		String stavka = "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, fakrab,"
				+ " jfakvrije, jnabvrije, jrabat, jtros1, jtros2, jtros3, mpmarza, jmpmarza, sifpor, stopapor, jporez, vporez, mpcije, jmpvrije, pet, vpet)"
				+ " values (?, 1, 2026, ?::date, ?, 1, ?, ?, ?, 1, ?, 0, ?, ?, 0, 0, 0, 0, 0.2, 0.2, ?, ?, ?, ?, ?, ?, 0, 0)";
		TestUtil.sql(con, stavka, pod, "2026-01-05", 1, 101, 2, 10, 0.9, 0.9, 0.9, 1, 25, 0.32, 3.2, 1.6, 1.6);
		TestUtil.sql(con, stavka, pod, "2026-02-10", 2, 101, 2, 10, 1.05, 1.05, 1.05, 1, 25, 0.32, 3.2, 1.6, 1.6);
		TestUtil.sql(con, stavka, pod, "2026-02-20", 3, 102, 3, 6, 0.85, 0.85, 0.85, 2, 13, 0.14, 0.84, 1.2, 1.2);
		// The till sale of 8 pieces at a total of 12.8 gives article 101 an outflow besides the
		// three receipts.
		TestUtil.sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac, status, funkcija)"
				+ " values (?, 1, 2026, '101', 101, 8, 12.8, '2026-03-02', 3, 1, 7, 100, 0)", pod);
		// Every article gets the same minimum of 50, so both articles appear on the minimum stock
		// report.
		TestUtil.sql(con, "update tartikli set minzal = 50, maxzal = 100 where poduzece = ?", pod);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		for (String t : new String[] { "tporez", "tporstop", "trobgrup" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Alternating field names and values, in the form VpPodaci.otvori takes. The ranges are wide
	 * enough that every seeded note, partner and kind of traffic falls inside.
	 */
	static final String[] RAZDOBLJE = { "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026" };
	static final String[] PRIMKE = { "w_sifpartod", "0", "w_sifpartdo", "999999", "w_sifpromod", "0", "w_sifpromdo", "99", "w_bropriod", "0",
			"w_broprido", "99999" };

	/**
	 * Joins the name and value pairs in the given order, so one window's fields can be built from
	 * shared pieces.
	 */
	static String[] polja(String[]... dijelovi) {
		java.util.List<String> l = new java.util.ArrayList<String>();
		for (String[] d : dijelovi)
			l.addAll(java.util.Arrays.asList(d));
		return l.toArray(new String[0]);
	}

	/** Opens window k as its menu does, sets its fields, presses the button: the PDF written. */
	static <T extends Window> File pdf(int pod, Class<T> k, String gumb, String... polja) throws Exception {
		// Each window class is started through its static main(String[]), invoked by reflection
		// with the arguments a menu would pass under its simple class name.
		T f = VpPodaci.otvori(() -> {
			k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(pod, k.getSimpleName()));
			return null;
		}, k, polja);
		// The time is taken just before the click, and TestUtil.novaDatoteka is given it to find
		// the PDF this print writes.
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			TestUtil.gumbOpis(f, gumb).doClick();
			return null;
		});
		return TestUtil.novaDatoteka(t0);
	}

	/**
	 * Asserts that on page 1 the text holding dolje starts below the bottom of the text holding
	 * gore (its descent), where a large title's letters reach further than razmak's line.
	 */
	static void ispod(File pdf, String gore, String dolje) throws Exception {
		// NaN marks "not found yet". Only the first piece of text that holds each string counts,
		// and if either string is missing the final comparison fails.
		final float[] g = { Float.NaN }, d = { Float.NaN };
		com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(pdf.getPath());
		try {
			new com.itextpdf.text.pdf.parser.PdfReaderContentParser(reader).processContent(1, new com.itextpdf.text.pdf.parser.RenderListener() {
				public void renderText(com.itextpdf.text.pdf.parser.TextRenderInfo i) {
					// The upper text is measured at its descent line and the lower text at its
					// ascent line. So the check compares the lowest reach of one against the
					// highest reach of the other.
					if (Float.isNaN(g[0]) && i.getText().contains(gore)) g[0] = visina(i, i.getDescentLine());
					if (Float.isNaN(d[0]) && i.getText().contains(dolje)) d[0] = visina(i, i.getAscentLine());
				}

				/** The height of the line's start across the text's direction (as razmak reads a landscape page). */
				float visina(com.itextpdf.text.pdf.parser.TextRenderInfo i, com.itextpdf.text.pdf.parser.LineSegment l) {
					// r is the unit vector along the baseline, and the result is the cross product
					// of the line's start point with r. For horizontal text, r = (1, 0) and the
					// height is just y. For text turned a quarter turn, r = (0, 1) and the height
					// is −x. Either way, a larger value means further toward the top of the text.
					com.itextpdf.text.pdf.parser.Vector a = i.getBaseline().getStartPoint(), r = i.getBaseline().getEndPoint().subtract(a).normalize(),
							p = l.getStartPoint();
					return p.get(com.itextpdf.text.pdf.parser.Vector.I2) * r.get(com.itextpdf.text.pdf.parser.Vector.I1)
							- p.get(com.itextpdf.text.pdf.parser.Vector.I1) * r.get(com.itextpdf.text.pdf.parser.Vector.I2);
				}

				public void beginTextBlock() {
				}

				public void endTextBlock() {
				}

				public void renderImage(com.itextpdf.text.pdf.parser.ImageRenderInfo i) {
				}
			});
		} finally {
			reader.close();
		}
		// The negated comparison also fails when either height is NaN, so a missing text counts as
		// a failure and not as a pass.
		if (!(d[0] <= g[0])) throw new AssertionError(dolje + " reaches up to " + d[0] + ", over " + gore + " down to " + g[0]);
	}

	@Test
	public void kontrolaKalkulacija() throws Exception {
		File f = pdf(POD, Mp27p04.class, "Ok", polja(PRIMKE, RAZDOBLJE));
		// The report must not only list these texts in order but also keep them on distinct lines.
		// It must also keep the title clear of the first heading.
		TestUtil.redom(TestUtil.pdfTekst(f), "KONTROLA PRIMKI", "Od primke", "Od partnera", "Od datuma", "Primka");
		TestUtil.razmak(f, "KONTROLA PRIMKI", "Od primke", "Od partnera", "Od datuma");
		ispod(f, "KONTROLA PRIMKI", "Od primke");
	}

	@Test
	public void rekapitulacijaPrimki() throws Exception {
		// The store range 0 to 99 takes in every store, which the later tax test relies on.
		File f = pdf(POD, Mp27p05.class, "Ok", polja(PRIMKE, RAZDOBLJE, new String[] { "w_trgod", "0", "w_trgdo", "99" }));
		String t = TestUtil.pdfTekst(f);
		TestUtil.redom(t, "REKAPITULACIJA PRIMKI", "KROZ SVE", "Od primke", "Od partnera", "Od datuma", "TRGOVINA", "VRSTA PROMETA", "Broj Dost.",
				"FAK.VRIJE.", "05.01.2026.", "10.02.2026.", "20.02.2026.", "Porez", "PDV 25", "PDV 13", "U K U P N O");
		TestUtil.razmak(f, "REKAPITULACIJA PRIMKI", "KROZ SVE", "Od primke", "Od partnera", "Od datuma", "VRSTA PROMETA", "Broj Dost.", "FAK.VRIJE.",
				"05.01.2026.", "10.02.2026.", "20.02.2026.", "Naziv poreza", "PDV 25", "PDV 13", "U K U P N O");
	}

	/** The tax lines sum the same stores as the listed receipts: shop 2's 20.00 at 13 % joins shop 1's 7.20. */
	@Test
	public void porezKrozSveTrgovine() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brtrgok, datpri, sifpart, sifprom, brdost, datdost, brrac, datrac)"
				+ " values (?, 2, 2026, 4, 4, '2026-02-21', 3, 1, '8', '2026-02-21', '80', '2026-02-21')", POD);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, jfakvrije, jnabvrije,"
				+ " jrabat, jtros1, jtros2, jtros3, jmpmarza, sifpor, jporez, vporez, jmpvrije, vpet) values (?, 2, 2026, '2026-02-21', 4, 1, 102, 3, 10, 1,"
				+ " 1.5, 1.5, 0, 0, 0, 0, 0.27, 2, 0.23, 0.23, 2, 0)", POD);
		File f = pdf(POD, Mp27p05.class, "Ok", polja(PRIMKE, RAZDOBLJE, new String[] { "w_trgod", "0", "w_trgdo", "99" }));
		String t = TestUtil.pdfTekst(f);
		// At 13 %, store 1 has 6 × 1.2 = 7.20 and store 2 has 10 × 2 = 20.00, which gives 27.20.
		// If store 2 were left out, the line would show only 7.20.
		assertTrue(t.contains("27,20") || t.contains("27.20"), t);
	}

	@Test
	public void prometZaDobavljace() throws Exception {
		// The inventory range is the extra field this report needs besides the note and date
		// ranges.
		File f = pdf(POD, Mp27p06.class, "Ok", polja(PRIMKE, RAZDOBLJE, new String[] { "w_invod", "01.01.2026", "w_invdo", "31.01.2026" }));
		TestUtil.redom(TestUtil.pdfTekst(f), "Rekapitulacija prometa po partnerima", "Od primke", "Od partnera", "Od vrste prometa", "Od datuma",
				"TRGOVINA", "Naziv partnera", "Dobavljac Dva", "Mljekara Tri");
		TestUtil.razmak(f, "Rekapitulacija prometa po partnerima", "Od primke", "Od partnera", "Od vrste prometa", "Od datuma", "TRGOVINA",
				"Naziv partnera", "Dobavljac Dva", "Mljekara Tri");
		ispod(f, "Rekapitulacija prometa po partnerima", "Od primke");
	}

	@Test
	public void ulazPoRobnimGrupama() throws Exception {
		File f = pdf(POD, Mp28p01.class, "Ok", polja(RAZDOBLJE, new String[] { "w_robgrupod", "0", "w_robgrupdo", "99" }));
		// the groups come in no set order
		for (String grupa : new String[] { "Pekarski", "Mlijecni" }) {
			TestUtil.redom(TestUtil.pdfTekst(f), "REKAPITULACIJA ULAZA", "Od robne grupe", "Od datuma", "TRGOVINA", "Naziv robne grupe", grupa,
					"U K U P N O");
			TestUtil.razmak(f, "REKAPITULACIJA ULAZA", "Od robne grupe", "Od datuma", "TRGOVINA", "Naziv robne grupe", grupa, "U K U P N O");
		}
	}

	@Test
	public void minimalneZalihe() throws Exception {
		// This window's button is labelled by Fun.Convert and not by a plain string, and its
		// fields are ranges of article, tax and goods group.
		File f = pdf(POD, Mp33p01_40.class, Fun.Convert("[tampa"), "w_sifartod", "0", "w_sifartdo", "999999", "w_sifporod", "0", "w_sifpordo", "99",
				"w_robod", "0", "w_robdo", "99");
		TestUtil.redom(TestUtil.pdfTekst(f), "STANJE MINIMALNIH ZALIHA MP", "Od artikla", "Od poreza", "Od robne grupe", "Naziv artikla",
				"Kruh bijeli", "Mlijeko 1l");
		TestUtil.razmak(f, "STANJE MINIMALNIH ZALIHA MP", "Od artikla", "Od poreza", "Od robne grupe", "Naziv artikla", "Kruh bijeli", "Mlijeko 1l");
		ispod(f, "STANJE MINIMALNIH ZALIHA MP", "Od artikla");
	}
}
