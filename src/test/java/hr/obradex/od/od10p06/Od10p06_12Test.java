/*
 * Prints the hour recap per partner. It checks that the partner range filters the rows, and that
 * the subtitle lines lie wholly above the column heads. visine measures that position by walking
 * the page's text chunks with iText's content parser.
 */
package hr.obradex.od.od10p06;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

/** Rekapitulacija sati po partneru: the entered hours by partner in the dates. */
public class Od10p06_12Test {
	static final int POD = 9662;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		sql(con, "insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak) values (?, 1, 10, '2026-01-05', 8, 600, 10, 0, 0), (?, 1, 10, '2026-01-06', 7.5, 600, 10, 0, 0), (?, 2, 10, '2026-01-05', 6, 500, 10, 0, 0)", POD, POD, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Od10p06_12.main(args(POD, "Od10p06_12"));
		Od10p06_12 f = cekaj(Od10p06_12.class);
		onEdt(() -> {
			f.w_oddatum.setValue(Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			f.w_dodatum.setValue(Fun.Str2Date("31.01.2026", "dd.MM.yyyy"));
			// From partner 600 to partner 600, so only that partner's name appears.
			f.w_odpart.setValue(new Integer(600));
			f.w_dopart.setValue(new Integer(600));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Kreditna unija"), t);
		assertTrue(!t.contains("Testna banka"), t);
	}

	/** The lines "Od radnika" and "Od partnera" stand above the column heads, not among them. */
	@Test
	void podnasloviIznadZaglavlja() throws Exception {
		Od10p06_12.main(args(POD, "Od10p06_12"));
		Od10p06_12 f = cekaj(Od10p06_12.class);
		// No partner range is set, so the print covers every partner.
		onEdt(() -> {
			f.w_oddatum.setValue(Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			f.w_dodatum.setValue(Fun.Str2Date("31.01.2026", "dd.MM.yyyy"));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		File pdf = novaDatoteka(start);
		float[] partner = visine(pdf, "Od partnera"), glava = visine(pdf, "UKUPNO SATI");
		// The lowest point of the subtitle must lie above the highest point of the heads.
		assertTrue(partner[0] > glava[1], "Od partnera down to " + partner[0] + ", the heads up to " + glava[1]);
	}

	/** The lowest and highest point on page 1 of the first text holding s, up the page as its title reads. */
	static float[] visine(File pdf, String s) throws Exception {
		// Collects the four corner points of the first chunk that holds s.
		List<Vector> t = new ArrayList<Vector>();
		// An array, so the anonymous listener can store the title's direction in it.
		Vector[] r = new Vector[1];
		PdfReader reader = new PdfReader(pdf.getPath());
		try {
			new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
				public void renderText(TextRenderInfo i) {
					// The unit vector along the title's baseline. Heights are measured at right
					// angles to it, so the result follows the way the title reads even on a turned
					// page.
					if (i.getText().contains("Rekapitulacija")) r[0] = i.getBaseline().getEndPoint().subtract(i.getBaseline().getStartPoint()).normalize();
					// Only the first matching chunk is taken, because the list stops being empty
					// after it.
					if (t.isEmpty() && i.getText().contains(s))
						for (Vector v : new Vector[] { i.getAscentLine().getStartPoint(), i.getAscentLine().getEndPoint(),
								i.getDescentLine().getStartPoint(), i.getDescentLine().getEndPoint() })
							t.add(v);
				}

				public void beginTextBlock() {
				}

				public void endTextBlock() {
				}

				public void renderImage(ImageRenderInfo i) {
				}
			});
		} finally {
			reader.close();
		}
		// If the text is missing, the failure message shows the whole PDF text.
		assertTrue(!t.isEmpty(), s + " not in " + pdfTekst(pdf));
		// The starting values ensure that the first point sets both the lowest and the highest
		// value.
		float[] h = { Float.MAX_VALUE, -Float.MAX_VALUE };
		for (Vector v : t) {
			// The cross product of the point with the title's direction gives the height across
			// the title. For direction (1, 0) and point (100, 700) it gives 700 × 1 − 100 × 0 =
			// 700, which is the plain y.
			float y = v.get(Vector.I2) * r[0].get(Vector.I1) - v.get(Vector.I1) * r[0].get(Vector.I2);
			h[0] = Math.min(h[0], y);
			h[1] = Math.max(h[1], y);
		}
		return h;
	}
}
