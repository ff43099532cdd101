/*
 * Draws price labels as a PDF grid on A4 pages from the rows of an article table, then opens the
 * file with Fun.run. main reads the grid and flags through postavke, rejects an empty table, and
 * calls ispis. ispis places labels left to right and top to bottom, starting a new page when the
 * grid is full and stopping at the first row whose code parses to 0. Subclasses such as Mp42p01_51
 * set the protected fields themselves and call ispis directly. barkod builds the barcode images
 * and tekst writes every string.
 */
package hr.obradex.mpvp.mp42p01;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.Barcode;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.Barcode39;
import com.lowagie.text.pdf.BarcodeEAN;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

import javax.swing.JTable;

/**
 * Naljepnice u mrezi na A4: jedna naljepnica po retku tablice artikala (Mp42p01 i srodni: 0 sifra,
 * 1 naziv, 2 barkod, 3 JM, 4 cijena, 5 cijena po JM, 6 primka, 7 datum cijene, 8 stara cijena,
 * 9 dobavljac), do prvog praznog retka. Mreza: par[13] redova, par[14] kolona, par[15] i par[16]
 * odmak po X i Y, par[17] razmak redova, par[18] razmak kolona (tocke); par[19] barkod, par[20]
 * crte, par[21] dobavljac, par[22] snizenje (stara cijena), par[23..25] boja cijene (RGB).
 * Podklase mijenjaju sadrzaj (bez cijene, cijena po JM, samo barkod) i znacenje zastavica.
 */
public class Mp42p01_52 {
	/**
	 * Path of the last PDF, which ispis also returns.
	 */
	public String sNameOfPdf = "";
	protected String naziv = "Naljepnice_";
	protected boolean cijena = true;
	protected boolean po_jm = false;
	protected boolean barkod_39 = false;
	protected int redova, kolona;
	protected float x_ofs, y_ofs, razmak_r, razmak_k;
	protected boolean barkod, crte, dobavljac, snizenje, zvjezdice;
	protected Color boja = Color.black;
	/**
	 * The price is drawn at velicina + 6 points.
	 */
	protected float velicina = 10;

	public void main(String[] par, JTable jt, int koja_stampa) throws BMException {
		main(par, jt);
	}

	public void main(String[] par, JTable jt) throws BMException {
		postavke(par);
		// An empty table or a first code of 0 throws BMException before any file is created.
		if (jt == null || jt.getRowCount() == 0 || Fun.Str2Long(celija(jt, 0, 0)) == 0)
			throw new BMException(Fun.Convert("Nema artikala za naljepnice"));
		ispis(jt);
	}

	/** Mreza i zastavice iz parametara (vidi opis klase). */
	protected void postavke(String[] par) {
		// The defaults are 7 rows and 3 columns. broj also turns 0 into the default at indexes 13
		// and 14, and max keeps at least 1, so the modulo in ispis never divides by zero.
		redova = Math.max((int) broj(par, 13, 7), 1);
		kolona = Math.max((int) broj(par, 14, 3), 1);
		x_ofs = (float) broj(par, 15, 0);
		y_ofs = (float) broj(par, 16, 0);
		// The default spacing splits A4 (595 × 842 points) evenly, e.g. 842 / 7 ≈ 120.3 points per
		// row and 595 / 3 ≈ 198.3 per column. It uses the counts already fixed above.
		razmak_r = (float) broj(par, 17, 842f / redova);
		razmak_k = (float) broj(par, 18, 595f / kolona);
		barkod = zastavica(par, 19);
		crte = zastavica(par, 20);
		dobavljac = zastavica(par, 21);
		snizenje = zastavica(par, 22);
		// Colour components come from 23 to 25, and a missing value is 0, so the default is black.
		boja = new Color((int) broj(par, 23, 0), (int) broj(par, 24, 0), (int) broj(par, 25, 0));
	}

	/**
	 * A missing, null or blank entry gives the default. Only indexes 13 and 14 also map 0 to the
	 * default, so 0 stays a valid offset or spacing.
	 */
	protected static double broj(String[] par, int i, double zadano) {
		if (par.length <= i || par[i] == null || par[i].trim().length() == 0) return zadano;
		double d = MyDouble.parseDouble(par[i].trim());
		return d == 0 && i >= 13 && i <= 14 ? zadano : d;
	}

	protected static boolean zastavica(String[] par, int i) {
		return par.length > i && par[i] != null && par[i].trim().equals("1");
	}

	/** Iznos iz tablice (kao Double.toString), inace u obliku lokalnih postavki. */
	static double iznos(String s) {
		// Values written by Double.toString, e.g. "12.5", parse directly. Anything else goes to
		// MyDouble.
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return MyDouble.parseDouble(s);
		}
	}

	static String celija(JTable jt, int r, int k) {
		Object o = jt.getValueAt(r, k);
		// A null cell becomes an empty string, so the Str2Long and length checks below work on it.
		return o == null ? "" : o.toString().trim();
	}

	/** Crta naljepnice redom s lijeva na desno i odozgo prema dolje, stranicu po stranicu. */
	public String ispis(JTable jt) {
		try {
			IniXml.IniXml();
			String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			sNameOfPdf = File.createTempFile(naziv, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			BaseFont bfb = BaseFont.createFont(IniXml.opcije.get("fontpathb", IniXml.opcije.get("fontpath", "N/A")), "Cp1250", true);
			Document document = new Document(PageSize.A4, 0, 0, 0, 0);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.open();
			PdfContentByte cb = writer.getDirectContent();
			DecimalFormat f = new DecimalFormat("###,##0.00");
			float visina = PageSize.A4.top();
			int n = 0;
			for (int r = 0; r < jt.getRowCount(); r++) {
				String sifra = celija(jt, r, 0);
				if (Fun.Str2Long(sifra) == 0) break;
				// Index within the page, e.g. with 3 × 7 = 21 labels per page, label 23 gets index
				// 2: column 2 of row 0 on page two.
				int na_strani = n % (redova * kolona);
				if (n > 0 && na_strani == 0) document.newPage();
				float x = x_ofs + (na_strani % kolona) * razmak_k;
				// PDF y grows upward, so rows go down from the page top (842) minus the offset,
				// and y is the label's top edge.
				float y = visina - y_ofs - (na_strani / kolona) * razmak_r;
				if (crte) {
					cb.setLineWidth(0.3f);
					// The frame starts at the bottom-left corner, one row spacing below y.
					cb.rectangle(x, y - razmak_r, razmak_k, razmak_r);
					cb.stroke();
				}
				// The name is padded with 40 spaces so both substrings never throw. The first 30
				// characters form line one, the next 10 line two, and the rest is dropped.
				String nazart = celija(jt, r, 1) + "                                        ";
				tekst(cb, bf, 8, x + 4, y - 10, nazart.substring(0, 30).trim());
				tekst(cb, bf, 8, x + 4, y - 19, nazart.substring(30, 40).trim());
				tekst(cb, bf, 7, x + 4, y - 28, Fun.Convert("[ifra: ") + sifra
						+ (dobavljac && celija(jt, r, 9).length() > 0 ? "  " + celija(jt, r, 9) : ""));
				if (cijena) {
					// Column 5 holds the price per unit when po_jm is set; otherwise column 4
					// holds the price.
					double c = iznos(celija(jt, r, po_jm ? 5 : 4));
					// The chosen colour applies only to the price, and black is restored right
					// after.
					cb.setColorFill(boja);
					String s = f.format(c) + (po_jm ? " /" + celija(jt, r, 3) : "");
					tekst(cb, bfb, velicina + 6, x + razmak_k - 6, y - 48, s, PdfContentByte.ALIGN_RIGHT);
					cb.setColorFill(Color.black);
					double stara = iznos(celija(jt, r, 8));
					// The old price is shown struck through only when the flag is on and it is
					// non-zero and differs from the price. The line at y − 43 spans its text width
					// plus small margins.
					if (snizenje && stara != 0 && stara != c) {
						String st = f.format(stara);
						tekst(cb, bf, 9, x + 4, y - 46, st);
						cb.setLineWidth(0.8f);
						cb.moveTo(x + 3, y - 43);
						cb.lineTo(x + 5 + bf.getWidthPoint(st, 9), y - 43);
						cb.stroke();
					}
					if (po_jm) tekst(cb, bf, 7, x + 4, y - 58, f.format(iznos(celija(jt, r, 4))) + " / kom");
				}
				String bc = celija(jt, r, 2);
				if (barkod && bc.length() > 0) {
					Image img = barkod(cb, bc);
					img.setAbsolutePosition(x + 4, y - razmak_r + 4);
					// The barcode is fitted into the label width minus 8 and the height minus 64
					// left for the text, with at least 20 points of height.
					img.scaleToFit(razmak_k - 8, Math.max(razmak_r - 64, 20));
					cb.addImage(img);
				}
				n++;
			}
			// Reached when ispis is called directly on a table whose first code is 0; the page
			// then carries only this note.
			if (n == 0) tekst(cb, bf, 10, 40, visina - 40, Fun.Convert("Nema artikala za naljepnice"));
			document.close();
			String[] ppp = { sNameOfPdf };
			// Fun.run receives the path of the finished PDF.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sNameOfPdf;
	}

	/** Barkod artikla: EAN-13 za 13 znamenki, Code 39 za barkodove Mp42p05, inace Code 128. */
	protected Image barkod(PdfContentByte cb, String kod) throws Exception {
		Barcode b;
		if (barkod_39) {
			b = new Barcode39();
			b.setStartStopText(zvjezdice);
		} else if (kod.matches("\\d{13}")) {
			b = new BarcodeEAN();
		} else {
			b = new Barcode128();
		}
		b.setCode(kod);
		return b.createImageWithBarcode(cb, null, null);
	}

	static void tekst(PdfContentByte cb, BaseFont bf, float vel, float x, float y, String s) {
		tekst(cb, bf, vel, x, y, s, PdfContentByte.ALIGN_LEFT);
	}

	static void tekst(PdfContentByte cb, BaseFont bf, float vel, float x, float y, String s, int poravnanje) {
		// Each string gets its own begin/end text block, which PDF requires around text drawing.
		cb.beginText();
		cb.setFontAndSize(bf, vel);
		cb.showTextAligned(poravnanje, s, x, y, 0);
		cb.endText();
	}
}
