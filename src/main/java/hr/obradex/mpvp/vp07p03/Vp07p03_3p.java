/*
 * Builds a landscape PDF of one customer's IRA invoices in a date interval and then opens it. The
 * filter and order use either the invoice date or the DVO date. Each row carries the payments
 * summed from tirup and the remainder, and a final row totals the amount, paid and remainder. main
 * parses the arguments and opens its own connection, then fills the table from one query. It
 * writes the file to pdfDirectory and passes its path to Fun.run. The document and connection are
 * fields so that zatvori can release whichever of them is open when an exception cuts main short.
 */
package hr.obradex.mpvp.vp07p03;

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
import java.text.SimpleDateFormat;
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
 Name: Vp07p03_3p
 Description: Lista izlaznih faktura za partnera (knjiga IRA) s uplatama
 ========================================================*/
public class Vp07p03_3p {

	/**
	 * Kept as fields so zatvori can close them from either catch branch of main.
	 */
	Document document = null;
	PdfWriter writer;
	Connection con;
	Font f9, f9b, f14b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public String naziv_liste = "Lista_izlaznih_faktura_za_partnera_";

	/**
	 * args: 0-5 the session, 7 operator, 8 and 9 the dates (dateFormat), 10 the customer, 11 "1"
	 * for the year of the session only, 12 "1" for the DVO date instead of the invoice date.
	 */
	public void main(String[] args) throws BMException {
		IniXml.IniXml();
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		sdf.setLenient(false);
		Date d_od, d_do;
		try {
			d_od = Fun.Str2Date(args[8].trim(), sdf.toPattern());
			if (d_od == null) throw new Exception();
			d_do = Fun.Str2Date(args[9].trim(), sdf.toPattern());
			if (d_do == null) throw new Exception();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Neispravan datum!"));
		}
		// A customer code of 0 is rejected before any database work.
		int sifpart = Fun.Str2Int(args[10].trim());
		if (sifpart == 0) throw new BMException(Fun.Convert("Upi{ite {ifru kupca!"));
		// Each flag is on only for the exact text "1" after trimming; any other value turns it
		// off.
		boolean b_godina = args[11].trim().compareTo("1") == 0;
		// The column name is one of two fixed literals, so concatenating it into the SQL carries
		// no caller text. The same name drives the date filter, the sort order and the subtitle.
		String datum = args[12].trim().compareTo("1") == 0 ? "datdvo" : "datfak";

		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));

			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f9 = new Font(bf, 9, Font.NORMAL);
			f9b = new Font(bf, 9, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			// Payments come from a correlated sum over tirup on the invoice key, which is NULL
			// when there are none. The left join keeps invoices without a partner row, and BETWEEN
			// includes both dates.
			PreparedStatement stmt = con.prepareStatement(
					"select t1.redbri, t1.brofak, t1.datfak, t1.datdvo, t1.iznos, t1.opisfak, t2.nazpart1," +
					"       (select sum(coalesce(t3.placeno,0)) from tirup t3 " +
					"         where t3.poduzece = t1.poduzece and t3.oj = t1.oj " +
					"           and t3.godina = t1.godina and t3.redbri = t1.redbri) as placeno " +
					"  from tira t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart " +
					" where t1.poduzece = ? and t1.oj = ? and t1.sifpart = ? " +
					"   and t1." + datum + " between ? and ? " +
					(b_godina ? " and t1.godina = ? " : " and t1.godina <= ? ") +
					" order by t1." + datum + ", t1.brofak");
			// Only indexes 0 (company), 3 (unit) and 4 (year) of the session part of args are
			// bound here.
			stmt.setInt(1, Fun.Str2Int(args[0]));
			stmt.setInt(2, Fun.Str2Int(args[3]));
			stmt.setInt(3, sifpart);
			stmt.setDate(4, new java.sql.Date(d_od.getTime()));
			stmt.setDate(5, new java.sql.Date(d_do.getTime()));
			stmt.setInt(6, Fun.Str2Int(args[4]));
			ResultSet rs = stmt.executeQuery();

			// The eight widths are relative and leave the description column the widest.
			PdfPTable t = new PdfPTable(new float[] {6f, 8f, 9f, 9f, 12f, 12f, 12f, 30f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"Red.br.", "Broj fakture", "Datum fakture", "Datum DVO", "Iznos", "Pla}eno", "Razlika", "Opis"};
			// Indexes 4 to 6 are the amount columns and are right-aligned; the rest are centred.
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 4 && i <= 6 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER));

			// All rows belong to one customer, so the name read last serves the heading; it stays
			// empty when no partner row matched.
			String nazpart = "";
			double u_iznos = 0, u_placeno = 0;
			int n = 0;
			while (rs.next()) {
				nazpart = Fun.myGetString(rs, "nazpart1").trim();
				double iznos = Fun.myGetDouble(rs, "iznos");
				double placeno = Fun.myGetDouble(rs, "placeno");
				t.addCell(celija("" + Fun.myGetInt(rs, "redbri"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija("" + Fun.myGetInt(rs, "brofak"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(datum(rs.getDate("datfak")), f9, Element.ALIGN_CENTER));
				t.addCell(celija(datum(rs.getDate("datdvo")), f9, Element.ALIGN_CENTER));
				t.addCell(celija(fiznos.format(iznos), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(placeno), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(iznos - placeno), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "opisfak").trim(), f9, Element.ALIGN_LEFT));
				u_iznos += iznos;
				u_placeno += placeno;
				n++;
			}
			rs.close();
			stmt.close();
			if (n == 0) throw new BMException(Fun.Convert("Nema faktura za partnera u zadanom intervalu."));

			// The label spans the four leading columns and an empty cell closes the eighth, so the
			// row is complete. Totals of 1500.00 and 400.00 paid give a remainder of 1,100.00.
			PdfPCell c = celija("UKUPNO", f9b, Element.ALIGN_RIGHT);
			c.setColspan(4);
			t.addCell(c);
			t.addCell(celija(fiznos.format(u_iznos), f9b, Element.ALIGN_RIGHT));
			t.addCell(celija(fiznos.format(u_placeno), f9b, Element.ALIGN_RIGHT));
			t.addCell(celija(fiznos.format(u_iznos - u_placeno), f9b, Element.ALIGN_RIGHT));
			t.addCell(celija("", f9b, Element.ALIGN_LEFT));

			// Each run gets a uniquely named file with the naziv_liste prefix in pdfDirectory.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject(Fun.Convert("Lista izlaznih faktura za partnera"));
			document.open();

			Paragraph p = new Paragraph(Fun.Convert("Lista izlaznih faktura za partnera"), f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			// The subtitle names the customer and says which date the interval applies to, and
			// whether the data covers the session year or all years up to it.
			p = new Paragraph(sifpart + " " + nazpart + "   " + (datum.equals("datdvo") ? "DVO" : "Datum fakture")
					+ " od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do)
					+ (b_godina ? Fun.Convert("   (podaci iz godine prijave)") : Fun.Convert("   (podaci iz svih godina)")), f9);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
			// Resources are released before rethrowing so the message reaches the caller
			// unchanged.
			zatvori();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			zatvori();
			throw new BMException(e.getMessage());
		}
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Each close is guarded on its own, so a failure closing the document still lets the
	 * connection close, and a null connection is absorbed.
	 */
	void zatvori() {
		try { if (document != null && document.isOpen()) document.close(); } catch (Exception e) {}
		try { con.close(); } catch (Exception e) {}
	}

	/**
	 * Missing dates print as empty cells instead of failing in the formatter.
	 */
	static String datum(Date d) {
		return d == null ? "" : Fun.FormatDate(d);
	}

	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
