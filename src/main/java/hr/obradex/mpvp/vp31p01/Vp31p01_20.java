/*
 * Builds a landscape PDF of one price-change record: each item of a warehouse with its quantity,
 * its old and new price and value, and the difference between the values. Report reads company,
 * warehouse, year and record number from the arguments. It queries the items in order and fills a
 * ten-column table, summing old and new values as it goes. It closes the table with a total row
 * and writes the PDF only if at least one item was found. After the connection and document are
 * closed, it hands the file to Fun.run. main reports any BMException in a dialog.
 */
package hr.obradex.mpvp.vp31p01;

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

/*========================================================
 Name: Vp31p01_20
 Description: Štampa zapisnika o promjeni cijena VP - stavke zapisnika (tpromc)
              skladišta sa starom i novom cijenom i vrijednošću i razlikom
 ========================================================*/
public class Vp31p01_20 {

	/**
	 * args: 0-5 the session (2 the warehouse), 6 operator, 7 the number of the record. Writes
	 * and opens the PDF; a missing record is told in a message.
	 */
	public void main(String[] args) {
		try {
			// Only BMException is caught here; Report wraps every other failure into one, so each
			// error ends in the dialog.
			Report(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	public void Report(String[] args) throws BMException {
		IniXml.IniXml();
		// Arguments 1, 3, 5 and 6 are not read by this report.
		int pod = Fun.Str2Int(args[0]), skl = Fun.Str2Int(args[2]), god = Fun.Str2Int(args[4]);
		int broj = Fun.Str2Int(args[7].trim());
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fkol = new DecimalFormat("###,###,##0.000");
		Connection con = null;
		Document document = null;
		String sNameOfPdf;
		try {
			// The driver class is loaded first so that DriverManager can find it for the
			// configured URL.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			// The font is embedded with the Cp1250 encoding, so the text written through
			// Fun.Convert is shown in that code page.
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f8 = new Font(bf, 8, Font.NORMAL), f8b = new Font(bf, 8, Font.BOLD), f14b = new Font(bf, 14, Font.BOLD);

			// The left joins keep an item even when its article or warehouse row is missing, and
			// coalesce turns null quantities, prices and values into 0. Rows come sorted by redbr,
			// so the table follows the record's own numbering.
			PreparedStatement st = con.prepareStatement(
					"select t1.redbr, t1.sifart, t3.nazart, t3.jmjere, t1.datum, coalesce(t1.kolinv,0) as kolinv, " +
					"       coalesce(t1.stcije,0) as stcije, coalesce(t1.stvrije,0) as stvrije, " +
					"       coalesce(t1.novcije,0) as novcije, coalesce(t1.novvrije,0) as novvrije, s.nazskla " +
					"  from tpromc t1 left join tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart " +
					"  left join tskladis s on s.poduzece = t1.poduzece and s.sifskla = t1.siftrg " +
					" where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? and t1.brpromc = ? order by t1.redbr");
			st.setInt(1, pod);
			st.setInt(2, skl);
			st.setInt(3, god);
			st.setInt(4, broj);
			ResultSet rs = st.executeQuery();
			// The ten relative widths match the ten header labels and the ten cells added for each
			// row.
			PdfPTable t = new PdfPTable(new float[] {5f, 7f, 28f, 5f, 9f, 9f, 10f, 9f, 10f, 10f});
			t.setWidthPercentage(100);
			// Marking the first row as a header makes the table repeat the column titles on every
			// page.
			t.setHeaderRows(1);
			String[] zag = {"Rbr", "[ifra", "Naziv artikla", "JM", "Koli~ina", "Stara cijena", "Stara vrijednost",
					"Nova cijena", "Nova vrijednost", "Razlika"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f8b, Element.ALIGN_CENTER));
			double ust = 0, unov = 0;
			int n = 0;
			String datum = "", skladiste = "";
			while (rs.next()) {
				// The old and new values are read once because they feed both their own cells, the
				// difference cell and the running totals.
				double stv = Fun.myGetDouble(rs, "stvrije"), nov = Fun.myGetDouble(rs, "novvrije");
				t.addCell(celija("" + Fun.myGetInt(rs, "redbr"), f8, Element.ALIGN_RIGHT));
				t.addCell(celija("" + Fun.myGetInt(rs, "sifart"), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f8, Element.ALIGN_LEFT));
				t.addCell(celija(Fun.myGetString(rs, "jmjere").trim(), f8, Element.ALIGN_LEFT));
				t.addCell(celija(fkol.format(Fun.myGetDouble(rs, "kolinv")), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(Fun.myGetDouble(rs, "stcije")), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(stv), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(Fun.myGetDouble(rs, "novcije")), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(nov), f8, Element.ALIGN_RIGHT));
				// Difference is new value minus old, so a row going from 100.00 to 120.00 shows
				// 20.00 and a drop shows a negative amount.
				t.addCell(celija(fiznos.format(nov - stv), f8, Element.ALIGN_RIGHT));
				ust += stv;
				unov += nov;
				// The date and warehouse name are overwritten on each row, so the heading shows
				// the last row's warehouse name and the last non-null date found.
				if (rs.getDate("datum") != null) datum = Fun.FormatDate(rs.getDate("datum"));
				skladiste = Fun.myGetString(rs, "nazskla").trim();
				n++;
			}
			rs.close();
			st.close();
			// Checked before any file is made, so an unknown record leaves no empty PDF behind;
			// the BMException catch below only closes the connection.
			if (n == 0) throw new BMException(Fun.Convert("Zapisnik " + broj + " ne postoji!"));
			PdfPCell c = celija("UKUPNO", f8b, Element.ALIGN_LEFT);
			// Six columns from Rbr through the old price are merged under the label, so the next
			// cells line up under old value, new price (left blank), new value and difference.
			c.setColspan(6);
			t.addCell(c);
			t.addCell(celija(fiznos.format(ust), f8b, Element.ALIGN_RIGHT));
			t.addCell(celija("", f8b, Element.ALIGN_RIGHT));
			t.addCell(celija(fiznos.format(unov), f8b, Element.ALIGN_RIGHT));
			t.addCell(celija(fiznos.format(unov - ust), f8b, Element.ALIGN_RIGHT));

			// createTempFile adds a unique part to the prefix, so repeated runs in the configured
			// directory never overwrite each other.
			sNameOfPdf = File.createTempFile("Zapisnik_VP_", ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			// A4 turned to landscape gives room for the ten columns; the page-event object is set
			// on the writer before open so it applies from the first page.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject("Zapisnik o promjeni cijena VP");
			document.open();
			Paragraph p = new Paragraph(Fun.Convert("ZAPISNIK O PROMJENI CIJENA broj " + broj + "/" + god), f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph(Fun.Convert("Skladi{te " + skl + " " + skladiste + "     Datum: " + datum), f8);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			document.add(new Paragraph(Fun.Convert("\n\nSastavio: ____________________          Odobrio: ____________________"), f8));
			document.close();
			con.close();
		} catch (BMException e) {
			// If the connection was never opened, con is null and the resulting
			// NullPointerException is swallowed here; the original error is still rethrown.
			try {con.close();} catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// An open document is closed so the writer releases the output file even when building
			// the PDF failed halfway.
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			try {con.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		// Reached only when the try block finished, so sNameOfPdf is always assigned here and the
		// file is complete.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Makes a table cell with the given text, font and horizontal alignment, and a thin 0.3 point
	 * border on every side.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
