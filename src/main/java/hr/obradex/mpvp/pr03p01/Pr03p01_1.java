/*
 * Prints the norms (product recipes) for one company and a range of norm numbers to a PDF, then
 * hands the file path to Fun.run. A single joined query returns one row per norm and material,
 * ordered by norm and then article. A change in sifnorm1 from one row to the next marks the start
 * of a new norm. The table being filled is kept across loop passes and is added to the document
 * only when the next norm begins or after the last row. Errors other than BMException are rethrown
 * as a BMException carrying the message, and the connection is closed in every case.
 */
package hr.obradex.mpvp.pr03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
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
 * [tampa normativa: the norms (tnormgla) of the products from args[7] to args[8] (blank or 0 is
 * no bound), each with its materials (tnormsta: article and quantity for one unit of the
 * product); with args[9] "1" each norm starts a new page. All the work is done in the
 * constructor, which opens the PDF at the end.
 */
public class Pr03p01_1 {

	public String pdfDirectory = "";
	/**
	 * Holds the canonical path of the temp PDF once the query has returned at least one row.
	 */
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;

	public Pr03p01_1(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// args[7] and args[8] are read before the try, so a shorter array fails here without being
		// wrapped in a BMException.
		int odnorm = Fun.Str2Int(args[7]);
		// An upper bound of 0 or less becomes Integer.MAX_VALUE, so "between odnorm and donorm"
		// then covers every norm from odnorm upward.
		int donorm = Fun.Str2Int(args[8]) > 0 ? (int) Fun.Str2Int(args[8]) : Integer.MAX_VALUE;
		// args[9] is optional, and only an exact "1" after trimming turns on page breaks.
		boolean stranica = args.length > 9 && "1".equals(args[9].trim());
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// The left joins keep a norm that has no materials: it still yields one row with empty
			// material columns, so it gets a heading and an empty table.
			PreparedStatement stmt = con.prepareStatement("select g.sifnorm1, g.sifsklaiz, a.nazart, a.jmjere, s.sifart,"
					+ " b.nazart as nazmat, b.jmjere as jmmat, s.kolicina1"
					+ " from tnormgla g left join tartikli a on a.poduzece = g.poduzece and a.sifart = g.sifnorm1"
					+ " left join tnormsta s on s.poduzece = g.poduzece and s.sifnorm1 = g.sifnorm1"
					+ " left join tartikli b on b.poduzece = s.poduzece and b.sifart = s.sifart"
					+ " where g.poduzece = ? and g.sifnorm1 between ? and ? order by g.sifnorm1, s.sifart");
			stmt.setInt(1, Integer.parseInt(args[0].trim()));
			stmt.setInt(2, odnorm);
			stmt.setInt(3, donorm);
			ResultSet rs = stmt.executeQuery();
			// This leaves the cursor on the first row for the do-while below; with no rows the
			// method throws before any PDF file is created.
			if (!rs.next()) {
				stmt.close();
				throw new BMException(Fun.Convert("Nema normativa za zadane uvjete !"));
			}
			// createTempFile gives a unique name in pdfDirectory, so repeated runs never overwrite
			// each other's output.
			sNameOfPdf = File.createTempFile("Normativi-", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			Document document = new Document(PageSize.A4, 36, 36, 30, 36);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.open();
			BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font f9 = new Font(bf, 9, Font.NORMAL);
			Font f10b = new Font(bf, 10, Font.BOLD);
			DecimalFormat f_kol = new DecimalFormat("###,##0.0000");
			document.add(new Paragraph(Fun.Convert("NORMATIVI"), new Font(bf, 12, Font.BOLD)));
			// The -1 sentinel differs from any real norm number seen, so the first row always
			// opens a heading and a table.
			int norm = -1;
			PdfPTable t = null;
			do {
				if (Fun.myGetInt(rs, "sifnorm1") != norm) {
					// t is null only for the first norm; otherwise the previous norm's table is
					// flushed before the new heading, and the optional page break falls between
					// norms.
					if (t != null) {
						document.add(t);
						if (stranica) document.newPage();
					}
					norm = Fun.myGetInt(rs, "sifnorm1");
					document.add(new Paragraph(" ", f9));
					document.add(new Paragraph(norm + " " + Fun.myGetString(rs, "nazart").trim() + " (" + Fun.myGetString(rs, "jmjere").trim()
							+ Fun.Convert(")   skladi{te izdavanja ") + Fun.myGetInt(rs, "sifsklaiz"), f10b));
					// Relative column widths are 15:55:10:20, spread over 90% of the page width.
					t = new PdfPTable(new float[] { 15, 55, 10, 20 });
					t.setWidthPercentage(90);
					String[] zag = { "[ifra", "Materijal", "JM", "Koli~ina" };
					for (int i = 0; i < zag.length; i++)
						t.addCell(celija(Fun.Convert(zag[i]), f9, i == 3 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
				}
				// Skips rows whose sifart reads as 0, such as the single row of a norm without
				// materials.
				if (Fun.myGetInt(rs, "sifart") != 0) {
					t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifart")), f9, Element.ALIGN_LEFT));
					t.addCell(celija(Fun.myGetString(rs, "nazmat").trim(), f9, Element.ALIGN_LEFT));
					t.addCell(celija(Fun.myGetString(rs, "jmmat").trim(), f9, Element.ALIGN_LEFT));
					// For example, 1234.5 prints as 1,234.5000 (grouping and decimal signs follow
					// the default locale).
					t.addCell(celija(f_kol.format(Fun.myGetDouble(rs, "kolicina1")), f9, Element.ALIGN_RIGHT));
				}
			} while (rs.next());
			// The last norm's table is never flushed inside the loop, so it is added here.
			document.add(t);
			document.close();
			rs.close();
			stmt.close();
			String[] ppp = { sNameOfPdf };
			// This runs only after document.close(), so the file passed on is complete.
			Fun.run(ppp);
		} catch (BMException e) {
			// Rethrown as is, so the "no norms" message is not wrapped a second time by the
			// generic catch below.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				// con is null if the connection failed; the resulting exception is swallowed by
				// the empty catch.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	static PdfPCell celija(String s, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(s, f));
		c.setHorizontalAlignment(align);
		return c;
	}
}
