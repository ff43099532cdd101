package hr.obradex.mpvp.mp30p01;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

/**
 * Tablicni PDF izvjestaji maloprodaje mp30-mp49 (liste, rekapitulacije, zapisnici): dokument u
 * privremenoj datoteci u pdfDirectory, naslovi, tablica sa zaglavljem koje se ponavlja na svakoj
 * stranici, retci i zbroj; zatvori() dokument zatvara i otvara ga s Fun.run.
 */
public class Mp30Lista {
	public Document document;
	public PdfWriter writer;
	public String sNameOfPdf = "";
	public Font f9;
	public Font f9b;
	public Font f12b;
	PdfPTable tablica;
	public static final DecimalFormat IZNOS = new DecimalFormat("###,###,##0.00");
	public static final DecimalFormat KOLICINA = new DecimalFormat("###,###,##0.###");

	/** Novi dokument (A4, polozeni=true za A4 polozeno) s naslovom u prvom retku. */
	public Mp30Lista(String naziv_datoteke, boolean polozeni, String naslov) throws Exception {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
		f9 = new Font(bf, 9, Font.NORMAL);
		f9b = new Font(bf, 9, Font.BOLD);
		f12b = new Font(bf, 12, Font.BOLD);
		sNameOfPdf = File.createTempFile(naziv_datoteke, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		document = new Document(polozeni ? PageSize.A4.rotate() : PageSize.A4, 26, 26, 25, 30);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.open();
		Paragraph p = new Paragraph(naslov, f12b);
		p.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(p);
	}

	/** Velicina slova tablica i redaka (zadano 9). */
	public void velicina(float v) {
		f9 = new Font(f9.getBaseFont(), v, Font.NORMAL);
		f9b = new Font(f9b.getBaseFont(), v, Font.BOLD);
	}

	/** Redak teksta (ispod naslova, ili iza zapocete tablice). */
	public void redak(String tekst) throws Exception {
		zavrsi_tablicu();
		document.add(new Paragraph(tekst, f9));
	}

	/** Pocinje tablicu: naslovi stupaca i relativne sirine; zaglavlje se ponavlja na svakoj strani. */
	public void tablica(String[] naslovi, float[] sirine) throws Exception {
		zavrsi_tablicu();
		document.add(new Paragraph(" ", f9));
		tablica = new PdfPTable(naslovi.length);
		tablica.setWidths(sirine);
		tablica.setWidthPercentage(100);
		for (String n : naslovi)
			celija(n, f9b, PdfPCell.ALIGN_CENTER, Rectangle.BOX);
		tablica.setHeaderRows(1);
	}

	/** Redak tablice: Double i Integer desno (Double kao iznos), tekst lijevo. */
	public void red(Object... stupci) {
		red(f9, stupci);
	}

	/** Redak zbroja, podebljan. */
	public void zbroj(Object... stupci) {
		red(f9b, stupci);
	}

	/**
	 * A Double gets two decimals, so 1234.5 prints as 1,234.50 with the locale's separators. Other
	 * numbers go through String.valueOf without formatting, and null gives an empty cell.
	 */
	void red(Font f, Object... stupci) {
		for (Object o : stupci) {
			if (o instanceof Double)
				celija(IZNOS.format(((Double) o).doubleValue()), f, PdfPCell.ALIGN_RIGHT, Rectangle.BOTTOM);
			else if (o instanceof Number)
				celija(String.valueOf(o), f, PdfPCell.ALIGN_RIGHT, Rectangle.BOTTOM);
			else
				celija(o == null ? "" : o.toString().trim(), f, PdfPCell.ALIGN_LEFT, Rectangle.BOTTOM);
		}
	}

	void celija(String tekst, Font f, int poravnanje, int rub) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(poravnanje);
		c.setBorder(rub);
		tablica.addCell(c);
	}

	void zavrsi_tablicu() throws Exception {
		if (tablica != null) document.add(tablica);
		tablica = null;
	}

	/** Zatvara dokument i otvara ga preglednikom iz postavki (acrobatpath); vraca ime datoteke. */
	public String zatvori() throws Exception {
		zavrsi_tablicu();
		document.close();
		String[] ppp = { sNameOfPdf };
		Fun.run(ppp);
		return sNameOfPdf;
	}
}
