/*
 * Builds a PDF list of a company's articles with each one's retail price in one shop, then passes
 * the finished file to Fun.run. Settings and the database connection come from IniXml. The
 * company, shop, ranges, order and filter come from args. The select is put together from fixed
 * columns plus the hooks kolone and uvjet, and postavi binds the hook's own parameters after the
 * fixed ones. Di01p03_11 and Di01p03_12 override these hooks, and also naslov, zaglavlje_dodatno
 * and dodatno, to add a condition or columns to the same report.
 */
package hr.obradex.mpvp.diona.di01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * [tampa artikala (Di01p03_4): the company's articles (tartikli) of the ranges [7] and [8] the
 * article, [9] and [10] the tax group, [11] and [12] the goods group, in the order [13] ("order by
 * ..."), of the packaging [14] (blank or "*" any), with the shop's retail price (tcijene.cijena1).
 * Di01p03_11 prints them with their barcodes, Di01p03_12 those of a supplier.
 */
public class Di01p03_10 {

	public String pdfDirectory = "";
	public String fontpath = "";
	public String sNameOfPdf = "";
	public Connection con;

	/** The heading of the report. */
	String naslov() {
		return "ARTIKLI";
	}

	/** The extra join and condition of the variant, with its value in args (see postavi). */
	String uvjet(String[] args) {
		// args[14] is optional; when it is missing, blank or "*", no packaging condition is added,
		// so no extra placeholder appears for postavi to bind.
		String amb = args.length > 14 ? args[14].trim() : "";
		return amb.length() == 0 || amb.equals("*") ? "" : " and a.ambalaza = ?";
	}

	/**
	 * Binds the variant's own parameters starting at index n, which is 9 after the eight fixed
	 * ones, and returns the next free index; it must bind exactly the placeholders that uvjet
	 * adds.
	 */
	int postavi(PreparedStatement stmt, int n, String[] args) throws Exception {
		String amb = args.length > 14 ? args[14].trim() : "";
		if (!(amb.length() == 0 || amb.equals("*"))) stmt.setString(n++, amb);
		return n;
	}

	/** The columns the variant adds to each article, after its price. */
	String kolone() {
		// Any text returned here must start with a comma, because it follows c.cijena1 in the
		// select list, and its column names are the ones dodatno reads.
		return "";
	}

	/**
	 * Must return as many values as zaglavlje_dodatno has headings, since each value fills one
	 * table column; a mismatch shifts cells into the next row.
	 */
	String[] dodatno(ResultSet rs) throws Exception {
		return new String[0];
	}

	String[] zaglavlje_dodatno() {
		return new String[0];
	}

	/**
	 * A null or blank value gives the default d, so broj("", 999999999) turns an empty upper bound
	 * into one that takes in every article code.
	 */
	static int broj(String s, int d) {
		return s == null || s.trim().length() == 0 ? d : (int) Fun.Str2Int(s);
	}

	public void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		con = IniXml.getConnection();
		try {
			// A blank args[13] falls back to ordering by article code; the inner select is wrapped
			// as t so that the order clause can name its output columns, including any that kolone
			// adds.
			String order = args[13].trim().length() == 0 ? " order by sifart" : args[13];
			PreparedStatement stmt = con.prepareStatement("select * from (select a.sifart, a.nazart, a.jmjere, a.sifpor, a.sifrogr,"
					+ " c.cijena1" + kolone() + " from tartikli a"
					+ " left join tcijene c on c.poduzece = a.poduzece and c.sifart = a.sifart and c.siftrg = ?"
					+ " where a.poduzece = ? and a.sifart between ? and ? and coalesce(a.sifpor, 0) between ? and ?"
					+ " and coalesce(a.sifrogr, 0) between ? and ?" + uvjet(args) + ") t " + order.trim());
			// Binding follows the placeholder order: the shop in the join comes first, then the
			// company, then each range as low bound and high bound.
			int n = 1;
			stmt.setInt(n++, Integer.parseInt(args[3].trim()));
			stmt.setInt(n++, Integer.parseInt(args[0].trim()));
			stmt.setInt(n++, broj(args[7], 0));
			stmt.setInt(n++, broj(args[8], 999999999));
			// The query applies coalesce(..., 0) to tax group and goods group, so the default low
			// bound of 0 also takes in articles where these are null.
			stmt.setInt(n++, broj(args[9], 0));
			stmt.setInt(n++, broj(args[10], 9999));
			stmt.setInt(n++, broj(args[11], 0));
			stmt.setInt(n++, broj(args[12], 9999));
			postavi(stmt, n, args);
			ResultSet rs = stmt.executeQuery();

			// createTempFile gives each run its own file name in pdfDirectory, so one report does
			// not overwrite another.
			sNameOfPdf = File.createTempFile("Artikli-", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			Document document = new Document(PageSize.A4, 26, 26, 25, 36);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.open();
			BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font f9 = new Font(bf, 9, Font.NORMAL);
			Font f9b = new Font(bf, 9, Font.BOLD);
			document.add(new Paragraph(Fun.Convert(naslov()) + " - " + Fun.naziv_trgovine(con, args[0], args[3]).trim(), new Font(bf, 12,
					Font.BOLD)));
			document.add(new Paragraph(" ", f9));
			String[] zag0 = { "[ifra", "Naziv artikla", "JM", "Por.", "Rob.gr.", "MP cijena" };
			String[] zag1 = zaglavlje_dodatno();
			float[] sir = new float[zag0.length + zag1.length];
			// The first six columns get these relative widths and each extra column gets 18; with
			// Di01p03_11's one extra column the seven widths add up to 100.
			float[] osn = { 10, 40, 6, 6, 8, 12 };
			for (int i = 0; i < sir.length; i++)
				sir[i] = i < osn.length ? osn[i] : 18;
			PdfPTable t = new PdfPTable(sir);
			t.setWidthPercentage(100);
			// The first row, the headings, is repeated at the top of every page.
			t.setHeaderRows(1);
			for (int i = 0; i < zag0.length; i++)
				t.addCell(celija(Fun.Convert(zag0[i]), f9b, i == 5 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
			for (int i = 0; i < zag1.length; i++)
				t.addCell(celija(Fun.Convert(zag1[i]), f9b, Element.ALIGN_LEFT));
			DecimalFormat f_izn = new DecimalFormat("###,##0.00");
			while (rs.next()) {
				t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifart")), f9, Element.ALIGN_LEFT));
				t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f9, Element.ALIGN_LEFT));
				t.addCell(celija(Fun.myGetString(rs, "jmjere").trim(), f9, Element.ALIGN_LEFT));
				t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifpor")), f9, Element.ALIGN_LEFT));
				t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifrogr")), f9, Element.ALIGN_LEFT));
				// The pattern prints two decimals with grouping, so 1234.5 becomes 1,234.50 where
				// the default locale groups with commas.
				t.addCell(celija(f_izn.format(Fun.myGetDouble(rs, "cijena1")), f9, Element.ALIGN_RIGHT));
				String[] d = dodatno(rs);
				for (int i = 0; i < d.length; i++)
					t.addCell(celija(d[i], f9, Element.ALIGN_LEFT));
			}
			document.add(t);
			// The document is closed before Fun.run is called, so the file is complete when it is
			// handed over.
			document.close();
			rs.close();
			stmt.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			// An error in the query or in writing the PDF is reported in a dialog that has no
			// parent window.
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	static PdfPCell celija(String s, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(s, f));
		c.setHorizontalAlignment(align);
		return c;
	}
}
