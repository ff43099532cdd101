/*
 * Builds a PDF recapitulation of payments from tirup, with one line per statement number and
 * payment kind, a subtotal per statement and a grand total, and then hands the file path to
 * Fun.run. main parses and checks the arguments and runs one grouped query. It fills a PdfPTable
 * while reading the rows, and only then creates the file and writes the document. The connection,
 * document and writer are fields so that zatvori can close whatever is open when any step fails.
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
 Name: Vp07p03_6p
 Description: Rekapitulacija uplata knjige IRA po izvodima i vrsti plaćanja
 ========================================================*/
public class Vp07p03_6p {

	/**
	 * These are fields rather than locals so that zatvori can reach them from either catch block.
	 * document stays null until the table is complete, and zatvori checks for that.
	 */
	Document document = null;
	PdfWriter writer;
	Connection con;
	Font f9, f9b, f14b;
	/**
	 * Row cells and sum cells share this amount format, with grouped thousands and always two
	 * decimals: 1234.5 becomes 1,234.50 with English separators.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public String naziv_liste = "Rekapitulacija_uplata_IRA_";

	/**
	 * args: 0-5 the session, 7 operator, 8 and 9 the payment dates (dateFormat), 10 and 11 the
	 * statements from/to, 12 and 13 the payment kinds from/to (empty or 0: no upper bound), 14 "1"
	 * for the year of the session only. One line a statement and payment kind, a sum a statement.
	 */
	public void main(String[] args) throws BMException {
		IniXml.IniXml();
		SimpleDateFormat sdf = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		sdf.setLenient(false);
		Date d_od, d_do;
		// A null from Fun.Str2Date and any exception it throws both end as the same invalid-date
		// error, so the message does not say which of the two dates failed.
		try {
			d_od = Fun.Str2Date(args[8].trim(), sdf.toPattern());
			if (d_od == null) throw new Exception();
			d_do = Fun.Str2Date(args[9].trim(), sdf.toPattern());
			if (d_do == null) throw new Exception();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Neispravan datum!"));
		}
		int izv_od = Fun.Str2Int(args[10].trim());
		int izv_do = Fun.Str2Int(args[11].trim());
		int plac_od = Fun.Str2Int(args[12].trim());
		int plac_do = Fun.Str2Int(args[13].trim());
		// An upper bound of 0 means no limit. It becomes 999999999 before the order check, so
		// statements 5 to 0 pass as 5 to 999999999, while 5 to 3 fails.
		if (izv_do == 0) izv_do = 999999999;
		if (plac_do == 0) plac_do = 999999999;
		if (izv_od > izv_do || plac_od > plac_do) throw new BMException(Fun.Convert("Po~etna vrijednost ve}a od zavr{ne!"));
		boolean b_godina = args[14].trim().compareTo("1") == 0;

		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f9 = new Font(bf, 9, Font.NORMAL);
			f9b = new Font(bf, 9, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			// Statement number and payment kind are coalesced to 0 in both the select and the
			// range test, so rows without them group under 0 and are kept only when the lower
			// bound is 0. The left join keeps payments whose kind has no row in tvrplac. The year
			// condition is inserted as text, but either form binds its value as parameter 9.
			PreparedStatement stmt = con.prepareStatement(
					"select coalesce(t3.broizv,0) as broizv, coalesce(t3.sifplac,0) as sifplac, t4.nazplac, " +
					"       count(*) as broj, sum(coalesce(t3.placeno,0)) as placeno " +
					"  from tirup t3 left join tvrplac t4 on t4.poduzece = t3.poduzece and t4.sifplac = t3.sifplac " +
					" where t3.poduzece = ? and t3.oj = ? and t3.datupl between ? and ? " +
					"   and coalesce(t3.broizv,0) between ? and ? and coalesce(t3.sifplac,0) between ? and ? " +
					(b_godina ? " and t3.godina = ? " : " and t3.godina <= ? ") +
					" group by 1, 2, 3 order by 1, 2");
			stmt.setInt(1, Fun.Str2Int(args[0]));
			stmt.setInt(2, Fun.Str2Int(args[3]));
			stmt.setDate(3, new java.sql.Date(d_od.getTime()));
			stmt.setDate(4, new java.sql.Date(d_do.getTime()));
			stmt.setInt(5, izv_od);
			stmt.setInt(6, izv_do);
			stmt.setInt(7, plac_od);
			stmt.setInt(8, plac_do);
			// args[4] fills the year condition: with b_godina it must match exactly, otherwise
			// every year up to it is included.
			stmt.setInt(9, Fun.Str2Int(args[4]));
			ResultSet rs = stmt.executeQuery();

			PdfPTable t = new PdfPTable(new float[] {10f, 10f, 40f, 10f, 16f});
			t.setWidthPercentage(100);
			// The header row repeats at the top of each page the table runs onto.
			t.setHeaderRows(1);
			String[] zag = {"Izvod", "Vrsta pla}anja", "Naziv vrste pla}anja", "Broj uplata", "Pla}eno"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 3 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER));

			// izvod starts at -1 and n at 0 so the first row never closes a group. The break logic
			// depends on the query ordering by statement.
			int n = 0, izvod = -1;
			double s_izvod = 0, ukupno = 0;
			while (rs.next()) {
				int broizv = Fun.myGetInt(rs, "broizv");
				// A new statement number closes the previous statement. For example, rows (5,
				// 100), (5, 50), (7, 30) write the subtotal for 5 with 150 before the first row of
				// 7. The subtotal for 7 (30) and the total 180 are written after the loop.
				if (n > 0 && broizv != izvod) {
					suma(t, Fun.Convert("Ukupno izvod ") + izvod, s_izvod);
					s_izvod = 0;
				}
				izvod = broizv;
				double placeno = Fun.myGetDouble(rs, "placeno");
				t.addCell(celija("" + broizv, f9, Element.ALIGN_RIGHT));
				t.addCell(celija("" + Fun.myGetInt(rs, "sifplac"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "nazplac").trim(), f9, Element.ALIGN_LEFT));
				t.addCell(celija("" + Fun.myGetInt(rs, "broj"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(placeno), f9, Element.ALIGN_RIGHT));
				s_izvod += placeno;
				ukupno += placeno;
				n++;
			}
			rs.close();
			stmt.close();
			// This is thrown before any file exists. It lands in the BMException catch, which
			// still closes the connection.
			if (n == 0) throw new BMException(Fun.Convert("Nema uplata u zadanom intervalu."));
			suma(t, Fun.Convert("Ukupno izvod ") + izvod, s_izvod);
			suma(t, "UKUPNO", ukupno);

			// createTempFile adds a unique part between the prefix and .pdf, so repeated runs get
			// distinct files in pdfDirectory.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja"));
			document.open();
			Paragraph p = new Paragraph(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja"), f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph("Uplate od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do) + (b_godina ? Fun.Convert("   (podaci iz godine prijave)") : Fun.Convert("   (podaci iz svih godina)")), f9);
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
			// Any other failure is printed and rethrown as BMException, carrying only its message.
			throw new BMException(e.getMessage());
		}
		// This is reached only after the document closed without an exception, so Fun.run gets a
		// finished file.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Writes a bold label spanning the first four of the five columns and then the amount, so the
	 * row is as wide as the header.
	 */
	void suma(PdfPTable t, String tekst, double iznos) {
		PdfPCell c = celija(tekst, f9b, Element.ALIGN_LEFT);
		c.setColspan(4);
		t.addCell(c);
		t.addCell(celija(fiznos.format(iznos), f9b, Element.ALIGN_RIGHT));
	}

	/**
	 * Each close has its own try, so a failed document close, or a null connection when connecting
	 * itself failed, does not stop the other step. Errors here are dropped, leaving the exception
	 * being rethrown as the one the caller sees.
	 */
	void zatvori() {
		try { if (document != null && document.isOpen()) document.close(); } catch (Exception e) {}
		try { con.close(); } catch (Exception e) {}
	}

	/**
	 * Sets the one style used for every cell: the given font, the given horizontal alignment and a
	 * 0.3 point border.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
