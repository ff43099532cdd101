package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od20p01.ListaOkvir;
import hr.obradex.od.od20p01.Od20p10;
import hr.obradex.od.od20p01.Od20p11;
import hr.obradex.od.od20p01.Od20p14;
import hr.obradex.od.od20p01.Od20p19;
import hr.obradex.od.od20p01.Od20p20;
import hr.obradex.od.od20p01.Od20p24;
import hr.obradex.od.od20p01.Od20p27;
import hr.obradex.od.od20p01.Od20p33;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The od20 menu entries whose windows are new (Od20p10, Od20p11, Od20p24 with their own lists;
 * Od20p14, Od20p19, Od20p20, Od20p27, Od20p33 handing their fields to the printing parts): each
 * opened as the menu opens it, on the last run it offers, and its Ok pressed.
 */
class Od20p10Test {

	static final int POD = 9707;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		OdPlaca.placa(con, POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		OdPlaca.ocisti(con, POD);
	}

	/** Ok in the window of class k (after the change given) and the text of the PDF written. */
	<T extends ListaOkvir> String ok(Class<T> k, java.util.function.Consumer<T> izmjena) throws Exception {
		return TestUtil.pdfTekst(okPdf(k, izmjena));
	}

	/** Ok in the window of class k (after the change given) and the PDF written. */
	<T extends ListaOkvir> File okPdf(Class<T> k, java.util.function.Consumer<T> izmjena) throws Exception {
		// a second apart from the last test's file, which novaDatoteka would still take
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		T f = TestUtil.cekaj(k);
		TestUtil.onEdt(() -> {
			if (izmjena != null) izmjena.accept(f);
			// later: a part's error message must not hold the test's call
			javax.swing.SwingUtilities.invokeLater(() -> f.wok.doClick());
			return null;
		});
		return TestUtil.novaDatoteka(t);
	}

	@Test
	void placePoRadnicimaIOj() throws Exception {
		Od20p10.main(TestUtil.args(POD, "Od20p10"));
		String pdf = ok(Od20p10.class, f -> f.w_brobradod.setText("1"));
		assertTrue(pdf.contains("OJ 11 Racunovodstvo") && pdf.contains("OJ 12 Skladiste") && pdf.contains("Ukupno radnika: 2"), pdf);
		assertTrue(pdf.contains("4,000.00") || pdf.contains("4.000,00"), "Horvat's gross of runs 1 and 2: " + pdf);
	}

	@Test
	void placePoRadnicimaIOjBezObrada() throws Exception {
		Od20p10.main(TestUtil.args(POD, "Od20p10"));
		Od20p10 f = TestUtil.cekaj(Od20p10.class);
		TestUtil.onEdt(() -> {
			f.w_brobradod.setText("");
			f.wok.doClick();
			return null;
		});
		assertEquals("Upišite obrade od - do !", TestUtil.onEdt(() -> f.poruka.getText()));
	}

	@Test
	void placePoStrucnojSpremi() throws Exception {
		Od20p11.main(TestUtil.args(POD, "Od20p11"));
		String pdf = ok(Od20p11.class, null);
		assertTrue(pdf.contains("7 VSS") && pdf.contains("4 SSS"), pdf);
	}

	@Test
	void listeZaKuvertiranje() throws Exception {
		Od20p24.main(TestUtil.args(POD, "Od20p24"));
		String pdf = ok(Od20p24.class, f -> f.w_sifraddo.setText("1"));
		assertTrue(pdf.contains("Ilica 1") && !pdf.contains("Kovač"), pdf);
	}

	@Test
	void poVrstamaSatiII() throws Exception {
		Od20p14.main(TestUtil.args(POD, "Od20p14"));
		String pdf = ok(Od20p14.class, null);
		assertTrue(pdf.contains("Horvat") && pdf.contains("Broj ra\u010duna"), pdf);
	}

	/** Rekap. po vrstama sati II: the sums of a kind of hours stand in the columns of the grand total's (hours under Broj sati). */
	@Test
	void poVrstamaSatiIIZbrojVrste() throws Exception {
		Od20p14.main(TestUtil.args(POD, "Od20p14"));
		File pdf = okPdf(Od20p14.class, null);
		assertEquals(brojevi(pdf, "SVEUKUPNO"), brojevi(pdf, "Ukupno za"), "before: the hours of Ukupno za under Vr. bruto sata");
	}

	/** The right ends (x) of the numbers on the line of page 1 that holds this text. */
	static List<Long> brojevi(File pdf, String tekst) throws Exception {
		List<Object[]> t = new ArrayList<Object[]>();
		PdfReader r = new PdfReader(pdf.getPath());
		new PdfReaderContentParser(r).processContent(1, new RenderListener() {
			public void renderText(TextRenderInfo i) {
				t.add(new Object[] { i.getText(), i.getBaseline().getEndPoint().get(Vector.I1), i.getBaseline().getStartPoint().get(Vector.I2) });
			}

			public void beginTextBlock() {
			}

			public void endTextBlock() {
			}

			public void renderImage(ImageRenderInfo i) {
			}
		});
		r.close();
		float y = (Float) t.stream().filter(o -> ((String) o[0]).contains(tekst)).findFirst().get()[2];
		List<Long> x = new ArrayList<Long>();
		for (Object[] o : t)
			if (Math.abs((Float) o[2] - y) < 1 && ((String) o[0]).trim().matches("[\\d.,]+")) x.add((long) Math.round((Float) o[1]));
		return x;
	}

	@Test
	void brutoPoRadnicimaIOj() throws Exception {
		Od20p19.main(TestUtil.args(POD, "Od20p19"));
		String pdf = ok(Od20p19.class, null);
		assertTrue(pdf.contains("Horvat"), pdf);
	}

	@Test
	void placeIII() throws Exception {
		Od20p20.main(TestUtil.args(POD, "Od20p20"));
		String pdf = ok(Od20p20.class, null);
		assertTrue(pdf.contains("Horvat"), pdf);
	}

	@Test
	void placePoOjII() throws Exception {
		Od20p27.main(TestUtil.args(POD, "Od20p27"));
		String pdf = ok(Od20p27.class, null);
		assertTrue(pdf.contains("Horvat"), pdf);
	}

	@Test
	void satiZaNivo20() throws Exception {
		Od20p33.main(TestUtil.args(POD, "Od20p33"));
		String pdf = ok(Od20p33.class, null);
		assertTrue(pdf.length() > 0, pdf);
	}
}
