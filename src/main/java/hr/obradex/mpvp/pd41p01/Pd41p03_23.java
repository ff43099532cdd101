/*
 * Runs as a standalone program. The constructor reads settings through IniXml, opens its own
 * connection from the dbDriver, dbUrl, dbUser and dbPassword options, and creates a temporary file
 * in pdfDirectory. It lets Report0 fill the file and passes the file to Fun.run, or shows an error
 * dialog when the item is missing. Report0 reads the item row, then the company's own partner
 * record for the heading, and lays out a three-column table from the Pd41p01_1 row definitions.
 * The connection is closed in the finally block whatever happens.
 */
package hr.obradex.mpvp.pd41p01;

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
 * Prints one item of the EU VAT return (a tpdvsta_eu row: the period in args[7] and args[8] as
 * dd.mm.yyyy, the item number in args[11]) with the company's name and VAT number at the top and
 * each row of the form with its base and tax, then opens the PDF.
 */
public class Pd41p03_23 {

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public String naziv_cjenika = "PDV_EU_stavka";
	public Connection con;

	public String w_poduzece = "0";
	public int w_redbr = 0;
	public String w_datumod = "";
	public String w_datumdo = "";

	public Pd41p03_23(String[] args) {
		w_poduzece = args[0];
		// The result is later passed to java.sql.Date.valueOf, so it has to be in yyyy-mm-dd form.
		w_datumod = Pd41p01_1.datum(args[7]);
		w_datumdo = Pd41p01_1.datum(args[8]);
		w_redbr = Fun.Str2Int(args[11]);
		try {
			// A failure to load settings is only printed, and the constructor carries on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// createTempFile adds a unique part after the prefix, so repeated prints never
			// overwrite each other. The file exists, empty, before Report0 writes to it.
			sNameOfPdf = File.createTempFile(naziv_cjenika + "-", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			if (Report0()) {
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			} else {
				Fun.ErrDialog(null, Fun.Convert("Stavka PDV obrasca ne postoji !"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} finally {
			try {
				// con is still null if the connection could not be opened; the exception this
				// raises is swallowed here.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/** Writes the PDF; false where the item does not exist. */
	boolean Report0() throws Exception {
		PreparedStatement stmt = con.prepareStatement(
				"select * from tpdvsta_eu where poduzece = ? and redbr = ? and datumod = ? and datumdo = ?");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, w_redbr);
		stmt.setDate(3, java.sql.Date.valueOf(w_datumod));
		stmt.setDate(4, java.sql.Date.valueOf(w_datumdo));
		ResultSet rs = stmt.executeQuery();
		// With no row for the company, number and both period dates, nothing is written and the
		// caller shows its error dialog.
		if (!rs.next()) {
			stmt.close();
			return false;
		}
		String naziv = "";
		String oib = "";
		// The company is looked up as its own partner, with sifpart equal to the company number.
		// Without such a partner, the heading shows an empty name and VAT number.
		PreparedStatement stmt_p = con.prepareStatement("select nazpart1, pdvbroj from tpartner where poduzece = ? and sifpart = ?");
		stmt_p.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_p.setInt(2, Integer.parseInt(w_poduzece.trim()));
		ResultSet rsp = stmt_p.executeQuery();
		if (rsp.next()) {
			naziv = Fun.myGetString(rsp, "nazpart1").trim();
			oib = Fun.myGetString(rsp, "pdvbroj").trim();
		}
		stmt_p.close();

		// A4 page with 36-point side and bottom margins and 30 points at the top.
		Document document = new Document(PageSize.A4, 36, 36, 30, 36);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.open();
		// The font file from the fontpath option is read with Cp1250 encoding and embedded in the
		// PDF.
		BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font f10 = new Font(bf, 10, Font.NORMAL);
		Font f12b = new Font(bf, 12, Font.BOLD);
		document.add(new Paragraph(naziv + "   " + oib, f10));
		document.add(new Paragraph(Fun.Convert("EU - STAVKA POREZNE PRIJAVE br. ") + w_redbr + "   "
				+ Pd41p01_1.prikaz(w_datumod) + " - " + Pd41p01_1.prikaz(w_datumdo), f12b));
		document.add(new Paragraph("Oj " + Fun.myGetInt(rs, "oj") + "   " + Fun.myGetString(rs, "komentar").trim(), f10));
		document.add(new Paragraph(" ", f10));

		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
		// Relative widths 40:30:30 across 90% of the page: the row label, then the base and the
		// tax.
		PdfPTable t = new PdfPTable(new float[] { 40, 30, 30 });
		t.setWidthPercentage(90);
		t.addCell(new Phrase(" ", f10));
		t.addCell(celija("Osnovica", f10));
		t.addCell(celija("Porez", f10));
		for (int i = 0; i < Pd41p01_1.REDOVI.length; i++) {
			t.addCell(new Phrase(Fun.Convert(Pd41p01_1.REDOVI[i][0]), f10));
			for (int k = 1; k <= 2; k++) {
				// A null column name in a row definition gives an empty cell. For example, a row
				// with only a tax column shows no base.
				String kol = Pd41p01_1.REDOVI[i][k];
				t.addCell(celija(kol == null ? "" : f_iznos.format(Fun.myGetDouble(rs, kol)), f10));
			}
		}
		document.add(t);
		document.close();
		rs.close();
		stmt.close();
		return true;
	}

	/**
	 * Right alignment lines up the amounts, which ###,##0.00 formats with grouping and two
	 * decimals.
	 */
	static PdfPCell celija(String s, Font f) {
		PdfPCell c = new PdfPCell(new Phrase(s, f));
		c.setHorizontalAlignment(Element.ALIGN_RIGHT);
		return c;
	}

	public static void main(String[] args) {
		new Pd41p03_23(args);
	}
}
