/*
 * Prints the recapitulation of transfer notes with Vp09p04_6 into a PDF and checks its amount and
 * that the page number lies on the page. pripremi seeds one note moving 12 pieces of one article
 * at 8 from warehouse 1 to warehouse 2. pocisti clears the company's rows before and after the
 * test.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp09p04.Vp09p04_6;

import java.io.File;
import java.sql.Connection;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.FilteredTextRenderListener;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RegionTextRenderFilter;
import com.itextpdf.text.pdf.parser.RenderFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The recapitulation of wholesale transfer notes into a warehouse (Vp09p04_6). */
public class Vp09p04Test {

	static final int POD = 9516;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Glavno skladiste'), (?, 2, 'Skladiste Split')", POD, POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 1, 'Vijak M8', 'kom')", POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (?, 9, 'Prijenos')", POD);
		TestUtil.sql(con, "insert into tprelgla_vp (poduzece, godprel, brojprel, datprel, sifsklaiz, sifsklau, sifprom, prelkomen)"
				+ " values (?, 2026, 5, '2026-05-04', 1, 2, 9, 'Za izlog')", POD);
		TestUtil.sql(con, "insert into tprelsta_vp (poduzece, godprel, sifsklaiz, brojprel, brstaprel, sifart, kolula, vpcije)"
				+ " values (?, 2026, 1, 5, 1, 1, 12, 8)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tskladis", "tartikli", "tvrprom", "tprelgla_vp", "tprelsta_vp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** The page number of the A4 print shows (before: placed at x=794, off the 595-point page). */
	@Test
	public void brojStranice() throws Exception {
		String[] a = TestUtil.args(POD, "Vp09p04_6");
		String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "01/01/2026", "31/12/2026", "2", "0" };
		// The pause puts more than a second between any earlier file and t0, so novaDatoteka can
		// tell the new PDF by its time.
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		new Vp09p04_6().main(par);
		File f = TestUtil.novaDatoteka(t0);
		// The note's single line: 12 × 8 = 96.00.
		assertTrue(TestUtil.pdfTekst(f).contains("96.00"));
		// only the text that lies on the page
		PdfReader r = new PdfReader(f.getPath());
		try {
			// RegionTextRenderFilter, given the page's own size, drops every piece of text placed
			// outside the page box. A page number drawn past the right edge would therefore not be
			// extracted.
			String t = PdfTextExtractor.getTextFromPage(r, 1, new FilteredTextRenderListener(new LocationTextExtractionStrategy(),
					new RenderFilter[] { new RegionTextRenderFilter(r.getPageSize(1)) }));
			// Whitespace is collapsed because location-based extraction can space the words
			// differently from how they were drawn.
			assertTrue(t.replaceAll("\\s+", " ").contains("Strana 1 / 1"), t);
		} finally {
			r.close();
		}
	}
}
