/*
 * Prints one wholesale transfer note to a PDF and opens it. Report reads the header row from
 * tprelgla_vp, together with the names of both warehouses and the kind of movement. It then reads
 * the item rows from tprelsta_vp in item order and builds a seven-column table with a total line.
 * The file is written under pdfDirectory with a unique temporary name and is opened through
 * Fun.run after the document and connection are closed. Errors arrive as BMException, which main
 * shows in a dialog.
 */
package hr.obradex.mpvp.vp09p01;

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
 Name: Vp09p01_3
 Description: Štampa prelaznice VP - zaglavlje (tprelgla_vp) i stavke
              (tprelsta_vp) jednog dokumenta
 ========================================================*/
public class Vp09p01_3 {

	/**
	 * args: 0-5 the session, 6 operator, 7 the warehouse it goes out of, 8 the number of the
	 * transfer note, 9 the kind of document. Writes and opens the PDF; a missing note is told in
	 * a message.
	 */
	public static void main(String[] args) {
		try {
			new Vp09p01_3().Report(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	public void Report(String[] args) throws BMException {
		IniXml.IniXml();
		// args[0] is the company and args[4] the year; indexes 7 and 8 are trimmed before parsing,
		// so args must have at least nine elements.
		int pod = Fun.Str2Int(args[0]), god = Fun.Str2Int(args[4]);
		int sklaiz = Fun.Str2Int(args[7].trim()), broj = Fun.Str2Int(args[8].trim());
		// Amounts get two decimals and quantities three, both grouped by thousands with the
		// default locale's separators; for example, 1234.5 shows as 1,234.50 where a comma groups
		// thousands.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fkol = new DecimalFormat("###,###,##0.000");
		Connection con = null;
		Document document = null;
		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			// The font file named by fontpath is loaded with the Cp1250 encoding and embedded in
			// the PDF, so Central European letters print as typed.
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f9 = new Font(bf, 9, Font.NORMAL), f9b = new Font(bf, 9, Font.BOLD), f14b = new Font(bf, 14, Font.BOLD);

			// The key is company, year, source warehouse and note number. Left joins keep the
			// header row even when a warehouse or movement name row is missing.
			PreparedStatement st = con.prepareStatement(
					"select t1.datprel, t1.sifsklau, t1.sifprom, t1.prelkomen, t2.nazprom, s1.nazskla as naziz, s2.nazskla as nazu " +
					"  from tprelgla_vp t1 left join tvrprom t2 on t2.poduzece = t1.poduzece and t2.sifprom = t1.sifprom " +
					"  left join tskladis s1 on s1.poduzece = t1.poduzece and s1.sifskla = t1.sifsklaiz " +
					"  left join tskladis s2 on s2.poduzece = t1.poduzece and s2.sifskla = t1.sifsklau " +
					" where t1.poduzece = ? and t1.godprel = ? and t1.sifsklaiz = ? and t1.brojprel = ?");
			st.setInt(1, pod);
			st.setInt(2, god);
			st.setInt(3, sklaiz);
			st.setInt(4, broj);
			ResultSet rs = st.executeQuery();
			// No header row means the note does not exist; main shows the message, and no PDF file
			// is created.
			if (!rs.next()) {
				rs.close();
				st.close();
				throw new BMException(Fun.Convert("Prelaznica " + broj + " ne postoji!"));
			}
			String zag1 = Fun.Convert("Iz skladi{ta: " + sklaiz + " " + Fun.myGetString(rs, "naziz").trim()
					+ "     U skladi{te: " + Fun.myGetInt(rs, "sifsklau") + " " + Fun.myGetString(rs, "nazu").trim());
			// A null date prints as an empty string.
			String zag2 = "Datum: " + (rs.getDate("datprel") == null ? "" : Fun.FormatDate(rs.getDate("datprel")))
					+ "     Vrsta prometa: " + Fun.myGetInt(rs, "sifprom") + " " + Fun.myGetString(rs, "nazprom").trim();
			String komentar = Fun.myGetString(rs, "prelkomen").trim();
			rs.close();
			st.close();

			// coalesce turns a null quantity or price into 0, so such a line prints with a value
			// of 0.00.
			st = con.prepareStatement(
					"select t1.brstaprel, t1.sifart, t3.nazart, t3.jmjere, coalesce(t1.kolula,0) as kolula, coalesce(t1.vpcije,0) as vpcije " +
					"  from tprelsta_vp t1 left join tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart " +
					" where t1.poduzece = ? and t1.godprel = ? and t1.sifsklaiz = ? and t1.brojprel = ? order by t1.brstaprel");
			st.setInt(1, pod);
			st.setInt(2, god);
			st.setInt(3, sklaiz);
			st.setInt(4, broj);
			rs = st.executeQuery();
			// Relative widths of the seven columns, with the widest share going to the article
			// name.
			PdfPTable t = new PdfPTable(new float[] {6f, 9f, 40f, 6f, 13f, 13f, 14f});
			t.setWidthPercentage(100);
			// The first row, holding the column titles, repeats at the top of every page.
			t.setHeaderRows(1);
			String[] zag = {"Rbr", "[ifra", "Naziv artikla", "JM", "Koli~ina", "Cijena", "Vrijednost"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, Element.ALIGN_CENTER));
			double ukupno = 0;
			int n = 0;
			while (rs.next()) {
				double kol = Fun.myGetDouble(rs, "kolula"), cijena = Fun.myGetDouble(rs, "vpcije");
				// Each line value is rounded to two places before it is added, so the total equals
				// the sum of the printed line values.
				double vri = Fun.round(kol * cijena, 2);
				t.addCell(celija("" + Fun.myGetInt(rs, "brstaprel"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija("" + Fun.myGetInt(rs, "sifart"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f9, Element.ALIGN_LEFT));
				t.addCell(celija(Fun.myGetString(rs, "jmjere").trim(), f9, Element.ALIGN_LEFT));
				t.addCell(celija(fkol.format(kol), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(cijena), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(vri), f9, Element.ALIGN_RIGHT));
				ukupno += vri;
				n++;
			}
			rs.close();
			st.close();
			// The total label spans the first six columns, and the sum goes in the last.
			PdfPCell c = celija("UKUPNO", f9b, Element.ALIGN_LEFT);
			c.setColspan(6);
			t.addCell(c);
			t.addCell(celija(fiznos.format(ukupno), f9b, Element.ALIGN_RIGHT));

			// createTempFile creates a new empty file with a unique name, so earlier prints are
			// not overwritten; pdfDirectory must already exist.
			sNameOfPdf = File.createTempFile("Prelaznica_VP_", ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4, 30, 30, 30, 30);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page events are attached before open, so they apply from the first page.
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Prelaznica");
			document.open();
			Paragraph p = new Paragraph("PRELAZNICA " + broj + "/" + god, f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(new Paragraph(zag1, f9));
			p = new Paragraph(zag2, f9);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			if (komentar.length() > 0) document.add(new Paragraph(komentar, f9));
			// n counts the printed item lines and is shown after the signature lines.
			p = new Paragraph(Fun.Convert("\n\nIzdao: ____________________          Primio: ____________________    (stavaka " + n + ")"), f9);
			document.add(p);
			document.close();
			con.close();
		} catch (BMException e) {
			// The connection is closed before the message is passed on; con can still be null
			// here, so the close is guarded.
			try {con.close();} catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// On other errors, an open document is closed first, then the connection, and the
			// message is wrapped in a BMException.
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			try {con.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		// Reached only when no exception was thrown, so sNameOfPdf is set.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Every cell gets the given font and alignment and a 0.3-point border.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
