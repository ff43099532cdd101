/*
 * Builds a landscape A4 PDF that sets each article's book stock for one warehouse and year against
 * the quantity counted on a given stock-take date, then opens it. Report parses the date and
 * article range from the arguments and runs one grouped query over stock, stock-take and price
 * rows. It writes each result row as a table line with its difference, valued as surplus or
 * shortage, and adds totals after the loop. The PDF goes to a temporary file in pdfDirectory,
 * whose path is passed to Fun.run; failures come out as BMException, which main shows in a dialog.
 */
package hr.obradex.mpvp.vp10p02;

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
 Name: Vp10p02
 Description: Inventurni elaborat VP - knjižno stanje zaliha (tzalihe_mp)
              prema popisanoj količini inventure (tinv_mp) na dan, s viškom
              i manjkom po količini i vrijednosti
 ========================================================*/
public class Vp10p02 {

	public String naziv_liste = "Inventurni_elaborat_VP_";
	String[] args;
	/**
	 * Set in Report before any cell is built; celija uses whichever font it is given.
	 */
	Font f8, f8b, f14b;
	/**
	 * Amounts print with two decimals and quantities (fkol) with three, grouped by thousands in
	 * the default locale, e.g. 1234.5 gives 1,234.50 and 1,234.500.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	DecimalFormat fkol = new DecimalFormat("###,###,##0.000");

	/** args: 0-5 the session, 6 operator, 7 and 8 articles from/to, 9 the date of the stock-take. */
	public Vp10p02(String[] args) {
		this.args = args;
	}

	/** Makes and opens the report; a wrong date or an empty result is told in a message. */
	public static void main(String[] args) {
		try {
			new Vp10p02(args).Report();
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	public void Report() throws BMException {
		IniXml.IniXml();
		// Parsed with the configured dateFormat (dd/MM/yyyy when none is set); a null result stops
		// the report before any connection is opened.
		Date datum = Fun.Str2DateOrNull(args[9].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		if (datum == null) throw new BMException(Fun.Convert("Neispravan datum inventure!"));
		int artod = Fun.Str2Int(args[7].trim());
		int artdo = Fun.Str2Int(args[8].trim());
		// A "to" article of 0 is widened to 999999999, so a blank upper bound covers every code
		// from artod upward.
		if (artdo == 0) artdo = 999999999;
		Connection con = null;
		Document document = null;
		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			// The configured font file is loaded in Cp1250 and embedded in the PDF; all three
			// fonts share it.
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f8 = new Font(bf, 8, Font.NORMAL);
			f8b = new Font(bf, 8, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			// artikli sa zalihom ili s popisom: knjizno stanje, popis, cijena
			PreparedStatement st = con.prepareStatement(
					"select a.sifart, t2.nazart, t2.jmjere, sum(a.knjizno) as knjizno, sum(a.popis) as popis, " +
					"       max(a.cijena) as cijena " +
					"  from (select z.sifart, coalesce(z.kolzal,0) as knjizno, 0 as popis, 0 as cijena from tzalihe_mp z " +
					"         where z.poduzece = ? and z.siftrg = ? and z.godzal = ? and z.sifart between ? and ? " +
					"        union all " +
					"        select i.sifart, 0, coalesce(i.kolinv,0), coalesce(i.cijena,0) from tinv_mp i " +
					"         where i.poduzece = ? and i.siftrg = ? and i.godina = ? and i.datinv = ? and i.sifart between ? and ? " +
					"        union all " +
					"        select c.sifart, 0, 0, coalesce(c.cijena1,0) from tcijene c " +
					"         where c.poduzece = ? and c.siftrg = ? and c.sifart between ? and ?) a " +
					"  left join tartikli t2 on t2.poduzece = ? and t2.sifart = a.sifart " +
					" group by 1, 2, 3 having sum(a.knjizno) <> 0 or sum(a.popis) <> 0 order by 1");
			int pod = Fun.Str2Int(args[0]), skl = Fun.Str2Int(args[2]), god = Fun.Str2Int(args[4]);
			// k walks the sixteen placeholders in query order: five for the stock part, six for
			// the stock-take part with the date, four for the price part and one for the article
			// join, so reordering the SQL means reordering these calls. Per article, knjizno and
			// popis are summed, the higher of stock-take and list price is kept, and the having
			// clause drops articles that only have a price.
			int k = 1;
			st.setInt(k++, pod); st.setInt(k++, skl); st.setInt(k++, god); st.setInt(k++, artod); st.setInt(k++, artdo);
			st.setInt(k++, pod); st.setInt(k++, skl); st.setInt(k++, god); st.setDate(k++, new java.sql.Date(datum.getTime()));
			st.setInt(k++, artod); st.setInt(k++, artdo);
			st.setInt(k++, pod); st.setInt(k++, skl); st.setInt(k++, artod); st.setInt(k++, artdo);
			st.setInt(k++, pod);
			ResultSet rs = st.executeQuery();

			// Nine relative widths for the nine headings; setHeaderRows(1) repeats the heading row
			// on each page.
			PdfPTable t = new PdfPTable(new float[] {7f, 26f, 5f, 10f, 10f, 10f, 9f, 11f, 11f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"[ifra", "Naziv artikla", "JM", "Knji`no stanje", "Popisano", "Razlika", "Cijena", "Vi{ak", "Manjak"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f8b, Element.ALIGN_CENTER));
			double visak = 0, manjak = 0;
			int n = 0;
			while (rs.next()) {
				double knjizno = Fun.myGetDouble(rs, "knjizno");
				double popis = Fun.myGetDouble(rs, "popis");
				double cijena = Fun.myGetDouble(rs, "cijena");
				// Positive razlika is a surplus, negative a shortage, valued at the group price to
				// cents: book 10, counted 8, price 6 gives -2 and -12.00, shown in the last column
				// as 12.00.
				double razlika = popis - knjizno;
				double vrijednost = Fun.round(razlika * cijena, 2);
				t.addCell(celija("" + Fun.myGetInt(rs, "sifart"), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f8, Element.ALIGN_LEFT));
				t.addCell(celija(Fun.myGetString(rs, "jmjere").trim(), f8, Element.ALIGN_LEFT));
				t.addCell(celija(fkol.format(knjizno), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fkol.format(popis), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fkol.format(razlika), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(cijena), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(vrijednost > 0 ? fiznos.format(vrijednost) : "", f8, Element.ALIGN_RIGHT));
				t.addCell(celija(vrijednost < 0 ? fiznos.format(-vrijednost) : "", f8, Element.ALIGN_RIGHT));
				// A zero value takes the else branch and leaves manjak unchanged; manjak sums
				// shortages as a positive number.
				if (vrijednost > 0) visak += vrijednost;
				else manjak -= vrijednost;
				n++;
			}
			rs.close();
			st.close();
			// With no rows the report stops before any file is created; the BMException handler
			// closes the connection.
			if (n == 0) throw new BMException(Fun.Convert("Nema zaliha ni inventure za zadane uvjete."));
			// Seven spanned columns plus the two totals fill the nine-column row; the next row
			// spans 7 and 2, e.g. 30.00 - 12.00 = 18.00.
			PdfPCell c = celija("UKUPNO", f8b, Element.ALIGN_LEFT);
			c.setColspan(7);
			t.addCell(c);
			t.addCell(celija(fiznos.format(visak), f8b, Element.ALIGN_RIGHT));
			t.addCell(celija(fiznos.format(manjak), f8b, Element.ALIGN_RIGHT));
			c = celija(Fun.Convert("Razlika (vi{ak - manjak)"), f8b, Element.ALIGN_LEFT);
			c.setColspan(7);
			t.addCell(c);
			c = celija(fiznos.format(visak - manjak), f8b, Element.ALIGN_RIGHT);
			c.setColspan(2);
			t.addCell(c);

			// The unique file name in pdfDirectory is kept as a canonical path for opening once
			// the document is closed.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject("Inventurni elaborat VP");
			document.open();
			Paragraph p = new Paragraph("INVENTURNI ELABORAT VP", f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph(Fun.Convert("Skladi{te " + args[2].trim() + ", inventura na dan " + Fun.FormatDate(datum)), f8);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(6);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
			try {con.close();} catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			try {con.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		// Reached only without an exception, so Fun.run gets only a finished PDF.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Every cell gets a 0.3-point border with the given font and alignment.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
