/*
 * Builds a PDF of the stock of one warehouse from tzalihe_mp for the session year: per article the
 * quantity and value as opening plus receipts minus issues, a price from tcijene, and a total row,
 * then passes the file path to Fun.run. main stores the arguments and calls Report. Report opens
 * its own JDBC connection from the settings and closes it on every path. An empty result or any
 * error comes back as a BMException, whose message main shows in a dialog.
 */
package hr.obradex.mpvp.vp47p01;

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
import java.util.Date;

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

/*========================================================
 Name: Vp47p01_10
 Description: Pregled stanja robe komisije - zalihe (tzalihe_mp) artikala
              komisijskog skladišta s količinom, cijenom i vrijednošću
 ========================================================*/
public class Vp47p01_10 {

	/**
	 * Prefix of the temporary file name; createTempFile adds a unique part and the .pdf suffix.
	 */
	public String naziv_liste = "Stanje_robe_komisije_";
	String[] args;
	Font f8, f8b, f14b;
	/**
	 * Amounts print with two decimals and quantities (fkol) with three.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	DecimalFormat fkol = new DecimalFormat("###,###,##0.000");

	/**
	 * Makes and opens the report. args: 0-5 the session (2 the warehouse), 6 operator, 7 and 8
	 * articles from/to, 9 "1" only the articles in stock, 10 the date shown. An empty result is
	 * told in a message.
	 */
	public void main(String[] args) {
		this.args = args;
		try {
			Report();
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	public void Report() throws BMException {
		IniXml.IniXml();
		// The date only appears in the heading, and an empty or unreadable value shows today; the
		// figures are selected by the year args[4], not by this date.
		Date datum = Fun.Str2DateOrNull(args[10].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		if (datum == null) datum = new Date();
		int artod = Fun.Str2Int(args[7].trim());
		int artdo = Fun.Str2Int(args[8].trim());
		// An upper article bound of 0 is taken as open, so leaving both bounds at 0 lists all
		// articles.
		if (artdo == 0) artdo = 999999999;
		boolean zalihe = args[9].trim().compareTo("1") == 0;
		Connection con = null;
		Document document = null;
		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f8 = new Font(bf, 8, Font.NORMAL);
			f8b = new Font(bf, 8, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			// max picks one price per article group. The having clause, added only when args[9] is
			// "1", drops articles whose quantity would print as 0.000, since 0.0005 is half of the
			// last decimal shown.
			PreparedStatement st = con.prepareStatement(
					"select z.sifart, t2.nazart, t2.jmjere, sum(coalesce(z.kolinv,0)+coalesce(z.kolula,0)-coalesce(z.kolizl,0)) as kolicina, " +
					"       sum(coalesce(z.vriinv,0)+coalesce(z.vriula,0)-coalesce(z.vriizl,0)) as vrijednost, " +
					"       max(coalesce(c.cijena1,0)) as cijena " +
					"  from tzalihe_mp z left join tartikli t2 on t2.poduzece = z.poduzece and t2.sifart = z.sifart " +
					"  left join tcijene c on c.poduzece = z.poduzece and c.siftrg = z.siftrg and c.sifart = z.sifart " +
					" where z.poduzece = ? and z.siftrg = ? and z.godzal = ? and z.sifart between ? and ? " +
					" group by 1, 2, 3 " +
					(zalihe ? " having abs(sum(coalesce(z.kolinv,0)+coalesce(z.kolula,0)-coalesce(z.kolizl,0))) >= 0.0005 " : "") +
					" order by 1");
			st.setInt(1, Fun.Str2Int(args[0]));
			st.setInt(2, Fun.Str2Int(args[2]));
			st.setInt(3, Fun.Str2Int(args[4]));
			st.setInt(4, artod);
			st.setInt(5, artdo);
			ResultSet rs = st.executeQuery();

			PdfPTable t = new PdfPTable(new float[] {8f, 38f, 6f, 12f, 12f, 14f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"[ifra", "Naziv artikla", "JM", "Koli~ina", "Cijena", "Vrijednost"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f8b, Element.ALIGN_CENTER));
			double ukupno = 0;
			int n = 0;
			while (rs.next()) {
				// The value read here feeds both its cell and the running total, which is added
				// before any formatting.
				double vri = Fun.myGetDouble(rs, "vrijednost");
				t.addCell(celija("" + Fun.myGetInt(rs, "sifart"), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f8, Element.ALIGN_LEFT));
				t.addCell(celija(Fun.myGetString(rs, "jmjere").trim(), f8, Element.ALIGN_LEFT));
				t.addCell(celija(fkol.format(Fun.myGetDouble(rs, "kolicina")), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(Fun.myGetDouble(rs, "cijena")), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(vri), f8, Element.ALIGN_RIGHT));
				ukupno += vri;
				n++;
			}
			rs.close();
			st.close();
			// Thrown before any file is created, so an empty selection leaves no PDF behind; main
			// shows the message.
			if (n == 0) throw new BMException(Fun.Convert("Nema robe komisije za zadane uvjete."));
			PdfPCell c = celija("UKUPNO", f8b, Element.ALIGN_LEFT);
			// The label spans the first five columns, so the total lines up under the value
			// column.
			c.setColspan(5);
			t.addCell(c);
			t.addCell(celija(fiznos.format(ukupno), f8b, Element.ALIGN_RIGHT));

			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Stanje robe komisije");
			document.open();
			Paragraph p = new Paragraph("STANJE ROBE KOMISIJE", f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph(Fun.Convert("Skladi{te " + args[2].trim() + ", stanje na dan " + Fun.FormatDate(datum)), f8);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(6);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
			// A BMException only needs the connection closed and is passed on unchanged, without a
			// stack trace.
			try {con.close();} catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			try {con.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		// Reached only when the try block finished, since both catches rethrow, so sNameOfPdf is
		// always set here.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
