/*
 * Builds a landscape PDF recap of the IRA book with one row per invoice date in the interval. Each
 * row holds the invoice count, the total amount, the exempt part, the taxable bases grouped into
 * three rate bands and the total VAT, with a final totals row. main parses its arguments and opens
 * its own connection, then reads one grouped query and writes the table. The file goes to
 * pdfDirectory and is opened through Fun.run. The document and connection are fields so zatvori
 * can release them on failure.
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
 Name: Vp07p03_5p
 Description: Rekapitulacija faktura knjige IRA po datumu knjiženja (datumu fakture)
 ========================================================*/
public class Vp07p03_5p {

	Document document = null;
	PdfWriter writer;
	Connection con;
	Font f9, f9b, f14b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public String naziv_liste = "Rekapitulacija_IRA_po_datumu_";

	/**
	 * args: 0-5 the session, 7 operator, 8 and 9 the dates (dateFormat), 10 "1" for the year of
	 * the session only. One line a day: the number of invoices, the amount, the exempt part, the
	 * bases by rate and the VAT.
	 */
	public void main(String[] args) throws BMException {
		IniXml.IniXml();
		SimpleDateFormat sdf = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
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
		// Here index 10 is the year flag, and only the exact text "1" limits the data to the
		// session year.
		boolean b_godina = args[10].trim().compareTo("1") == 0;

		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f9 = new Font(bf, 9, Font.NORMAL);
			f9b = new Font(bf, 9, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			// Every field is wrapped in coalesce, so a NULL counts as zero instead of turning the
			// whole row sum NULL. The 10% base is reported with 13%, and the 23%, cl15 and kp
			// bases with 25%, while the VAT column adds all seven tax fields. Days with no invoice
			// produce no row.
			PreparedStatement stmt = con.prepareStatement(
					"select t1.datfak, count(*) as broj, sum(coalesce(t1.iznos,0)) as iznos, " +
					"  sum(coalesce(t1.neoporez,0)+coalesce(t1.neizvoz,0)+coalesce(t1.neostalo,0)" +
					"     +coalesce(t1.nulaosn,0)+coalesce(t1.netuzem,0)) as oslob, " +
					"  sum(coalesce(t1.t5osnov,0)) as o5, " +
					"  sum(coalesce(t1.t10osnov,0)+coalesce(t1.t13osnov,0)) as o13, " +
					"  sum(coalesce(t1.t25osnov,0)+coalesce(t1.t23osnov,0)+coalesce(t1.cl15osnov,0)+coalesce(t1.kposnov,0)) as o25, " +
					"  sum(coalesce(t1.t5porez,0)+coalesce(t1.t10porez,0)+coalesce(t1.t13porez,0)+coalesce(t1.t25porez,0)" +
					"     +coalesce(t1.t23porez,0)+coalesce(t1.cl15porez,0)+coalesce(t1.kpporez,0)) as pdv " +
					"  from tira t1 " +
					" where t1.poduzece = ? and t1.oj = ? and t1.datfak between ? and ? " +
					(b_godina ? " and t1.godina = ? " : " and t1.godina <= ? ") +
					" group by t1.datfak order by t1.datfak");
			// The placeholders are bound with company, unit, both dates and the year, in query
			// order.
			stmt.setInt(1, Fun.Str2Int(args[0]));
			stmt.setInt(2, Fun.Str2Int(args[3]));
			stmt.setDate(3, new java.sql.Date(d_od.getTime()));
			stmt.setDate(4, new java.sql.Date(d_do.getTime()));
			stmt.setInt(5, Fun.Str2Int(args[4]));
			ResultSet rs = stmt.executeQuery();

			PdfPTable t = new PdfPTable(new float[] {10f, 7f, 14f, 14f, 13f, 13f, 14f, 14f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"Datum", "Broj faktura", "Iznos", "Oslobo|eno i neoporezivo", "Osnovica 5%", "Osnovica 13% (10%)", "Osnovica 25% (23%, K.P.)", "PDV"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 1 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER));

			// kol lists the result columns in heading order from the third column on, and uk
			// shares its indexes.
			String[] kol = {"iznos", "oslob", "o5", "o13", "o25", "pdv"};
			double[] uk = new double[kol.length];
			int n = 0, broj = 0;
			while (rs.next()) {
				t.addCell(celija(datum(rs.getDate("datfak")), f9, Element.ALIGN_CENTER));
				t.addCell(celija("" + Fun.myGetInt(rs, "broj"), f9, Element.ALIGN_RIGHT));
				// broj adds up the daily counts into the invoice total, while n counts the days,
				// and only n decides whether anything was found.
				broj += Fun.myGetInt(rs, "broj");
				for (int i = 0; i < kol.length; i++) {
					double v = Fun.myGetDouble(rs, kol[i]);
					uk[i] += v;
					t.addCell(celija(fiznos.format(v), f9, Element.ALIGN_RIGHT));
				}
				n++;
			}
			rs.close();
			stmt.close();
			if (n == 0) throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
			// The total row has a label, the invoice count and six amounts, which is eight cells
			// and fills the table.
			t.addCell(celija("UKUPNO", f9b, Element.ALIGN_LEFT));
			t.addCell(celija("" + broj, f9b, Element.ALIGN_RIGHT));
			for (int i = 0; i < kol.length; i++) t.addCell(celija(fiznos.format(uk[i]), f9b, Element.ALIGN_RIGHT));

			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			// The page is landscape A4 with the rotated page event class, like the other wide
			// lists.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject(Fun.Convert("Rekapitulacija faktura po datumu knji`enja"));
			document.open();
			Paragraph p = new Paragraph(Fun.Convert("Rekapitulacija faktura po datumu knji`enja"), f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph("Od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do) + (b_godina ? Fun.Convert("   (podaci iz godine prijave)") : Fun.Convert("   (podaci iz svih godina)")), f9);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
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
	 * Each close is guarded on its own, so one failure does not stop the other, and a null
	 * connection is absorbed.
	 */
	void zatvori() {
		try { if (document != null && document.isOpen()) document.close(); } catch (Exception e) {}
		try { con.close(); } catch (Exception e) {}
	}

	/**
	 * Missing dates print as empty cells.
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
