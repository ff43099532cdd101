/*
 * Covers two PDF paths. FunPDF.string_to_pdf turns text with line breaks into a PDF in the
 * pdfDirectory setting. FunPDF_TO_CSV.Pdf2CsvConvert reads portrait and landscape PDFs into CSV,
 * with ';' between columns and CRLF line ends. The last test drives the same conversion through
 * the PdvToCsv window and its file dialog. The PDFs it reads are made here with iText, text
 * placing each cell at a fixed position.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hr.obradex.TestUtil;
import hr.obradex.util.pdftocsv.PdvToCsv;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** The text-to-PDF error lists and the PDF-to-CSV conversion (PdvToCsv). */
class FunPDFTest {

	/** An error list becomes a PDF in pdfDirectory holding every line, Croatian letters included. */
	@Test
	void stringToPdfWritesEveryLineIntoPdfDirectory() throws Exception {
		// The text holds an empty line and Croatian letters, and each non-empty line must come
		// back on page 1.
		String path = FunPDF.string_to_pdf(" LISTA BROJ :7\nŠifra artikla 12 ne postoji\n\nčćžđ kraj");
		try {
			// IniXml.IniXml() is called before pdfDirectory is read for the comparison; N/A is
			// only the default of get.
			IniXml.IniXml();
			assertEquals(new File(IniXml.opcije.get("pdfDirectory", "N/A")).getCanonicalPath(),
					new File(path).getParentFile().getCanonicalPath());
			PdfReader reader = new PdfReader(path);
			String text = PdfTextExtractor.getTextFromPage(reader, 1);
			reader.close();
			assertTrue(text.contains("LISTA BROJ :7"), text);
			assertTrue(text.contains("Šifra artikla 12 ne postoji"), text);
			assertTrue(text.contains("čćžđ kraj"), text);
		} finally {
			// The PDF is deleted even when an assertion fails.
			new File(path).delete();
		}
	}

	/** Columns apart become ';'-separated cells, words one space apart stay in one cell, pages follow. */
	@Test
	void pdfColumnsBecomeCsvCells(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("stope.pdf").toFile();
		Document doc = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
		doc.open();
		BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1250, false);
		PdfContentByte cb = writer.getDirectContent();
		// The third row holds a ';' and a '"', which the CSV must quote, so the expected cells are
		// "a;b" and "x""y".
		String[][] page1 = { { "Naziv", "Stopa" }, { "Opca stopa", "25,00" }, { "a;b", "x\"y" } };
		for (int i = 0; i < page1.length; i++) {
			// Column 1 sits at x 50 and column 2 at x 300, with rows 20 points apart from y 800
			// down: 800, 780 and 760.
			text(cb, bf, page1[i][0], 50, 800 - 20 * i);
			text(cb, bf, page1[i][1], 300, 800 - 20 * i);
		}
		// The second page's row must follow page 1's rows in the same CSV.
		doc.newPage();
		text(cb, bf, "Snizena stopa", 50, 800);
		text(cb, bf, "13,00", 300, 800);
		doc.close();

		File csv = dir.resolve("stope.csv").toFile();
		FunPDF_TO_CSV.Pdf2CsvConvert(pdf.getPath(), csv.getPath());

		// Each row ends in CRLF, and the file is read in the platform's default charset.
		assertEquals("Naziv;Stopa\r\nOpca stopa;25,00\r\n\"a;b\";\"x\"\"y\"\r\nSnizena stopa;13,00\r\n",
				new String(Files.readAllBytes(csv.toPath()), Charset.defaultCharset()));
	}

	/** A landscape page (Rotate 90, as the program's own GK_plan) reads in rows as shown, not in columns. */
	@Test
	void landscapePdfRowsAsShown(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("plan.pdf").toFile();
		// A4.rotate() makes the page landscape, y 550 and 530 lie inside its height, and the rows
		// must come out across, as they are drawn.
		Document doc = new Document(PageSize.A4.rotate());
		PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
		doc.open();
		BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1250, false);
		text(writer.getDirectContent(), bf, "Konto", 50, 550);
		text(writer.getDirectContent(), bf, "Iznos", 300, 550);
		text(writer.getDirectContent(), bf, "1000", 50, 530);
		text(writer.getDirectContent(), bf, "2.500,00", 300, 530);
		doc.close();
		File csv = dir.resolve("plan.csv").toFile();
		FunPDF_TO_CSV.Pdf2CsvConvert(pdf.getPath(), csv.getPath());
		assertEquals("Konto;Iznos\r\n1000;2.500,00\r\n", new String(Files.readAllBytes(csv.toPath()), Charset.defaultCharset()));
	}

	/**
	 * Matični → Servis → PDF to CSV (PdvToCsv): the PDF picked in the file dialog converts into the
	 * CSV the window names, though its masked fields hold the names with their blanks.
	 */
	@Test
	void pdfToCsvWindowConvertsThePickedPdf(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("cjenik.pdf").toFile();
		Document doc = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
		doc.open();
		BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1250, false);
		String[][] redovi = { { "Daska", "12,50" }, { "Ljepilo", "7,00" } };
		for (int i = 0; i < redovi.length; i++) {
			text(writer.getDirectContent(), bf, redovi[i][0], 50, 800 - 20 * i);
			text(writer.getDirectContent(), bf, redovi[i][1], 300, 800 - 20 * i);
		}
		doc.close();
		PdvToCsv f = TestUtil.pokreni(PdvToCsv.class, () -> PdvToCsv.main(TestUtil.args(6449, "PdvToCsv")));
		// The file button is found by its description. It is clicked through invokeLater so that
		// the dialog it opens does not block this thread while datoteka answers it.
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumbOpis(f, "Odaberi veliki logo"));
		SwingUtilities.invokeLater(b::doClick);
		// cjenik.pdf in dir is the file picked, and the CSV is expected beside it as cjenik.csv.
		TestUtil.datoteka(dir.toFile(), "cjenik.pdf");
		TestUtil.klik(f, "Ok");
		try {
			assertTrue(TestUtil.sadrzi(f, "Podaci konvertirani !"));
			assertEquals("Daska;12,50\r\nLjepilo;7,00\r\n",
					new String(Files.readAllBytes(dir.resolve("cjenik.csv")), Charset.defaultCharset()));
		} finally {
			// Closes the window whether the checks pass or not.
			TestUtil.zatvori();
		}
	}

	/**
	 * Writes s at x, y in 10-point type, each call in its own text block.
	 */
	private static void text(PdfContentByte cb, BaseFont bf, String s, float x, float y) {
		cb.beginText();
		cb.setFontAndSize(bf, 10);
		cb.setTextMatrix(x, y);
		cb.showText(s);
		cb.endText();
	}
}
