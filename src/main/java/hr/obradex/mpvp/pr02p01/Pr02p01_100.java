/*
 * Builds a PDF preview of what a production order would contain, and writes nothing to the
 * database. main reads the settings, checks the two dates, opens a JDBC connection and a temporary
 * PDF, and then lets Report0 fill the PDF with two tables. Both queries in Report0 share the WHERE
 * clause built by filter, and postavi binds its placeholders in the same order, so those two
 * methods must always change together. tablica, red and celija lay out the four-column tables, and
 * the finished file name is passed to Fun.run.
 */
package hr.obradex.mpvp.pr02p01;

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
 * Probni proizvodni nalog: what a production order made from the issue slips (tizdgla_vp,
 * tizdsta_vp) of the warehouse in args[2] would hold, before Pr02p01_200 makes it: the products
 * (the quantities of the orders' items) and the materials that their norms (tnormgla, tnormsta)
 * use, by issuing warehouse. Only slips not yet in a production order (pronal = 0) count; the
 * filter is [7] and [8] the dates (dd?mm?yyyy), [9] and [10] the slip numbers, [11] the kind of
 * transaction (0 is any). Pr06p01_100 is the same list from the work orders.
 */
public class Pr02p01_100 {

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public String naziv_liste = "Probni_proizvodni_nalog";
	public Connection con;
	/** The headers and items the order is made from. */
	public String t_gla = "tizdgla_vp";
	public String t_sta = "tizdsta_vp";

	public String w_poduzece = "0";
	public String w_skladiste = "0";
	public String w_godina = "0";

	public void main(String[] args) {
		w_poduzece = args[0];
		w_skladiste = args[2];
		w_godina = args[4];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Both dates are checked before any connection is made, so a bad date ends the run with
		// only the dialog.
		if (datum(args[7]) == null || datum(args[8]) == null) {
			Fun.ErrDialog(null, Fun.Convert("Neispravan datum !"));
			return;
		}
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// createTempFile puts a unique part between the prefix and .pdf, so repeated runs do
			// not overwrite earlier previews; pdfDirectory must already exist.
			sNameOfPdf = File.createTempFile(naziv_liste + "-", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			Report0(args);
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} finally {
			try {
				// If the connection never opened, con is still null here; the close then throws,
				// and the empty catch swallows it.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Cuts the text by position and returns null on any failure. Example: "06/11/2009" gives year
	 * 2009, month 11 and day 06, so the result is 2009-11-06. The separators are never checked,
	 * and text shorter than ten characters ends in null.
	 */
	static java.sql.Date datum(String d) {
		try {
			d = d.trim();
			return java.sql.Date.valueOf(d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
		} catch (Exception e) {
			return null;
		}
	}

	/** The conditions on the headers t2 of the items t1. */
	String filter(String[] args) {
		// The placeholders come in this order: company, warehouse, year, date from, date to, slip
		// from, slip to, and the kind of transaction only when args[11] is above zero. coalesce
		// makes a null pronal count as not yet in an order.
		String w = " where t1.poduzece = ? and t1.sifskla = ? and t1.godizd = ?"
				+ " and t2.poduzece = t1.poduzece and t2.sifskla = t1.sifskla and t2.godizd = t1.godizd"
				+ " and t2.brojizd = t1.brojizd and coalesce(t2.pronal, 0) = 0"
				+ " and t2.datizd between ? and ? and t2.brojizd between ? and ?";
		if (Fun.Str2Int(args[11]) > 0) w += " and t2.sifprom = ?";
		return w;
	}

	/**
	 * Binds in the order filter writes its placeholders and returns the next free index. It
	 * returns 9 when the kind of transaction is bound and 8 when it is not.
	 */
	int postavi(PreparedStatement stmt, String[] args) throws Exception {
		int n = 1;
		stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(n++, Integer.parseInt(w_skladiste.trim()));
		stmt.setInt(n++, Integer.parseInt(w_godina.trim()));
		stmt.setDate(n++, datum(args[7]));
		stmt.setDate(n++, datum(args[8]));
		stmt.setInt(n++, Fun.Str2Int(args[9]));
		// An upper slip number of 0 or less binds 999999999, which works as no upper limit. For
		// example, 0 and 0 select every slip number from 0 upward.
		stmt.setInt(n++, Fun.Str2Int(args[10]) > 0 ? (int) Fun.Str2Int(args[10]) : 999999999);
		if (Fun.Str2Int(args[11]) > 0) stmt.setInt(n++, Fun.Str2Int(args[11]));
		return n;
	}

	void Report0(String[] args) throws Exception {
		Document document = new Document(PageSize.A4, 26, 26, 25, 36);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.open();
		BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font f9 = new Font(bf, 9, Font.NORMAL);
		Font f9b = new Font(bf, 9, Font.BOLD);
		DecimalFormat f_kol = new DecimalFormat("###,##0.000");
		document.add(new Paragraph(Fun.Convert("PROBNI PROIZVODNI NALOG  skladi{te ") + w_skladiste + "  od " + args[7].trim() + " do "
				+ args[8].trim(), new Font(bf, 12, Font.BOLD)));
		document.add(new Paragraph(" ", f9));

		document.add(new Paragraph(Fun.Convert("Proizvodi"), f9b));
		// Sums the issued quantity of each product over all matching slips. max(nazart) picks one
		// name per code so that the name can be selected next to the group by.
		PreparedStatement stmt = con.prepareStatement("select t1.sifart, max(t1.nazart) as nazart, sum(t1.kolizl) as kolicina"
				+ " from " + t_sta + " t1, " + t_gla + " t2" + filter(args) + " group by t1.sifart order by t1.sifart");
		postavi(stmt, args);
		ResultSet rs = stmt.executeQuery();
		PdfPTable t = tablica(f9b);
		while (rs.next())
			red(t, "", Fun.myGetInt(rs, "sifart"), Fun.myGetString(rs, "nazart"), f_kol.format(Fun.myGetDouble(rs, "kolicina")), f9);
		rs.close();
		stmt.close();
		document.add(t);

		document.add(new Paragraph(" ", f9));
		document.add(new Paragraph(Fun.Convert("Utro{ak po normativima"), f9b));
		// Each issued product is joined to the norm items whose sifnorm1 is its code. The need for
		// a material is the norm quantity times the issued quantity, summed per issuing warehouse.
		// Example: 5 units of a product whose norm holds 2 of material 300 give 10 for material
		// 300. Products without a norm do not appear.
		stmt = con.prepareStatement("select t5.sifsklaiz, t3.sifart, max(t4.nazart) as nazart, sum(t3.kolicina1 * t1.kolizl) as kolicina"
				+ " from " + t_sta + " t1, " + t_gla + " t2, tnormsta t3, tartikli t4, tnormgla t5" + filter(args)
				+ " and t3.poduzece = t1.poduzece and t3.sifnorm1 = t1.sifart"
				+ " and t4.poduzece = t1.poduzece and t4.sifart = t3.sifart"
				+ " and t5.poduzece = t3.poduzece and t5.sifnorm1 = t3.sifnorm1"
				+ " group by t5.sifsklaiz, t3.sifart order by t5.sifsklaiz, t3.sifart");
		postavi(stmt, args);
		rs = stmt.executeQuery();
		t = tablica(f9b);
		while (rs.next())
			red(t, String.valueOf(Fun.myGetInt(rs, "sifsklaiz")), Fun.myGetInt(rs, "sifart"), Fun.myGetString(rs, "nazart"),
					f_kol.format(Fun.myGetDouble(rs, "kolicina")), f9);
		rs.close();
		stmt.close();
		document.add(t);
		document.close();
	}

	static PdfPTable tablica(Font f) {
		PdfPTable t = new PdfPTable(new float[] { 10, 12, 58, 20 });
		t.setWidthPercentage(100);
		// The first row is the header and is repeated at the top of every page the table spans.
		t.setHeaderRows(1);
		String[] zag = { "Skl.", "[ifra", "Naziv artikla", "Koli~ina" };
		for (int i = 0; i < zag.length; i++)
			t.addCell(celija(Fun.Convert(zag[i]), f, i == 3 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
		return t;
	}

	/**
	 * skl is passed empty for the products table, because those rows have no issuing warehouse.
	 */
	static void red(PdfPTable t, String skl, int sifart, String nazart, String kol, Font f) {
		t.addCell(celija(skl, f, Element.ALIGN_LEFT));
		t.addCell(celija(String.valueOf(sifart), f, Element.ALIGN_LEFT));
		t.addCell(celija(nazart.trim(), f, Element.ALIGN_LEFT));
		t.addCell(celija(kol, f, Element.ALIGN_RIGHT));
	}

	static PdfPCell celija(String s, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(s, f));
		c.setHorizontalAlignment(align);
		return c;
	}
}
