/*
 * Builds a landscape PDF of wholesale receipts for one supplier, or all suppliers, within a date
 * range and several code ranges, summed per article. The dates are checked first. Report then
 * binds the filters into one grouped query and prints quantity, invoice value, rebate, purchase
 * value and average purchase price per article, keeping totals of the three values. After a total
 * row, it looks up the supplier name for the heading, writes the document, closes the connection
 * and opens the file with Fun.run. The constructor runs the whole report and shows any BMException
 * in a dialog.
 */
package hr.obradex.mpvp.vp38p03;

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
 Name: Vp38p03_1
 Description: VP kumulativ za dobavljača zbirno - primke (tprigla_vp,
              tprista_vp) dobavljača u razdoblju, zbrojene po artiklu
 ========================================================*/
public class Vp38p03_1 {

	/**
	 * Money amounts get two decimals and quantities three, each with thousands grouping, e.g.
	 * 1234.5 becomes 1,234.50 and 1,234.500.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	DecimalFormat fkol = new DecimalFormat("###,###,##0.000");

	/**
	 * Makes and opens the report. par: 0-5 the session, 6 operator, 7 the supplier (0: all), 8
	 * and 9 the warehouses from/to, 10 and 11 the dates, 12 and 13 the articles, 14 and 15 the
	 * goods groups, 16 and 17 the kinds of transaction (an empty or 0 upper bound: no bound). A
	 * wrong date or an empty result is told in a message.
	 */
	public Vp38p03_1(String[] par) {
		try {
			Report(par);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/**
	 * Turns an upper-bound argument into a query bound: a value Str2Int reads as 0 becomes
	 * 999999999 so the range is open, and any other value is used as given, e.g. "0" gives
	 * 999999999 and "250" gives 250.
	 */
	static int gornja(String s) {
		int n = Fun.Str2Int(s.trim());
		return n == 0 ? 999999999 : n;
	}

	public void Report(String[] par) throws BMException {
		IniXml.IniXml();
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Both dates are parsed with the configured format and checked before any connection is
		// opened, so a bad date costs no database work.
		Date d_od = Fun.Str2DateOrNull(par[10].trim(), dateFormat);
		Date d_do = Fun.Str2DateOrNull(par[11].trim(), dateFormat);
		if (d_od == null || d_do == null) throw new BMException(Fun.Convert("Neispravan datum!"));
		// Supplier 0 selects all suppliers through the "? = 0" test in the query.
		int sifpart = Fun.Str2Int(par[7].trim());
		Connection con = null;
		Document document = null;
		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f8 = new Font(bf, 8, Font.NORMAL), f8b = new Font(bf, 8, Font.BOLD), f14b = new Font(bf, 14, Font.BOLD);

			// Quantity, invoice value, rebate and purchase value are summed per article from unit
			// amounts times quantity. coalesce maps a missing goods group or transaction kind to
			// 0, so such rows pass only when the lower bound is 0.
			PreparedStatement st = con.prepareStatement(
					"select t2.sifart, t3.nazart, t3.jmjere, sum(coalesce(t2.kolicina,0)) as kolicina, " +
					"       sum(coalesce(t2.kolicina,0)*coalesce(t2.jfakvrije,0)) as fakvri, " +
					"       sum(coalesce(t2.kolicina,0)*coalesce(t2.jrabat,0)) as rabat, " +
					"       sum(coalesce(t2.kolicina,0)*coalesce(t2.jnabvrije,0)) as nabvri " +
					"  from tprigla_vp t1 join tprista_vp t2 on t2.poduzece = t1.poduzece and t2.sifskla = t1.sifskla " +
					"        and t2.godpri = t1.godpri and t2.bropri = t1.bropri " +
					"  left join tartikli t3 on t3.poduzece = t2.poduzece and t3.sifart = t2.sifart " +
					" where t1.poduzece = ? and (? = 0 or t1.sifpart = ?) and t1.sifskla between ? and ? " +
					"   and t1.datpri between ? and ? and t2.sifart between ? and ? " +
					"   and coalesce(t3.sifrogr,0) between ? and ? and coalesce(t1.sifprom,0) between ? and ? " +
					" group by 1, 2, 3 order by 1");
			// The thirteen parameters are bound in placeholder order through k. The supplier code
			// goes in twice, once for the 0 test and once for the equality.
			int k = 1;
			st.setInt(k++, Fun.Str2Int(par[0]));
			st.setInt(k++, sifpart);
			st.setInt(k++, sifpart);
			// Only upper bounds go through gornja; a lower bound is used exactly as Str2Int reads
			// it.
			st.setInt(k++, Fun.Str2Int(par[8].trim()));
			st.setInt(k++, gornja(par[9]));
			st.setDate(k++, new java.sql.Date(d_od.getTime()));
			st.setDate(k++, new java.sql.Date(d_do.getTime()));
			st.setInt(k++, Fun.Str2Int(par[12].trim()));
			st.setInt(k++, gornja(par[13]));
			st.setInt(k++, Fun.Str2Int(par[14].trim()));
			st.setInt(k++, gornja(par[15]));
			st.setInt(k++, Fun.Str2Int(par[16].trim()));
			st.setInt(k++, gornja(par[17]));
			ResultSet rs = st.executeQuery();

			PdfPTable t = new PdfPTable(new float[] {8f, 30f, 5f, 11f, 12f, 10f, 12f, 10f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"[ifra", "Naziv artikla", "JM", "Koli~ina", "Fakturna vrijednost", "Rabat", "Nabavna vrijednost", "Prosj. nab. cijena"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f8b, Element.ALIGN_CENTER));
			// Totals are kept for invoice value, rebate and purchase value in that order, matching
			// the v array of each row.
			double[] uk = new double[3];
			int n = 0;
			while (rs.next()) {
				double kol = Fun.myGetDouble(rs, "kolicina");
				double[] v = {Fun.myGetDouble(rs, "fakvri"), Fun.myGetDouble(rs, "rabat"), Fun.myGetDouble(rs, "nabvri")};
				t.addCell(celija("" + Fun.myGetInt(rs, "sifart"), f8, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f8, Element.ALIGN_LEFT));
				t.addCell(celija(Fun.myGetString(rs, "jmjere").trim(), f8, Element.ALIGN_LEFT));
				t.addCell(celija(fkol.format(kol), f8, Element.ALIGN_RIGHT));
				for (int i = 0; i < 3; i++) {
					t.addCell(celija(fiznos.format(v[i]), f8, Element.ALIGN_RIGHT));
					uk[i] += v[i];
				}
				// Average purchase price is purchase value divided by quantity, e.g. 150.00 / 12 =
				// 12.50. A quantity within 0.0005 of zero prints 0.00 instead of dividing.
				t.addCell(celija(fiznos.format(Math.abs(kol) > 0.0005 ? v[2] / kol : 0), f8, Element.ALIGN_RIGHT));
				n++;
			}
			rs.close();
			st.close();
			// The check comes before the supplier lookup and the file creation, so an empty
			// selection creates no PDF.
			if (n == 0) throw new BMException(Fun.Convert("Nema primki za zadane uvjete."));
			PdfPCell c = celija("UKUPNO", f8b, Element.ALIGN_LEFT);
			// The label spans code, name, unit and quantity, so the three totals fall under their
			// value columns and the average column is left blank.
			c.setColspan(4);
			t.addCell(c);
			for (int i = 0; i < 3; i++) t.addCell(celija(fiznos.format(uk[i]), f8b, Element.ALIGN_RIGHT));
			t.addCell(celija("", f8b, Element.ALIGN_RIGHT));

			String dobavljac = "svi dobavlja~i";
			if (sifpart != 0) {
				PreparedStatement sp = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
				sp.setInt(1, Fun.Str2Int(par[0]));
				sp.setInt(2, sifpart);
				ResultSet rp = sp.executeQuery();
				// If the supplier code is not found in tpartner, the heading shows only the code.
				dobavljac = sifpart + " " + (rp.next() ? Fun.myGetString(rp, "nazpart1").trim() : "");
				rp.close();
				sp.close();
			}

			// The file name is made unique inside the configured PDF directory, so earlier reports
			// are kept.
			sNameOfPdf = File.createTempFile("Kumulativ_dobavljaca_VP_", ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject("VP kumulativ za dobavljaca");
			document.open();
			Paragraph p = new Paragraph(Fun.Convert("VP KUMULATIV ZA DOBAVLJA^A ZBIRNO"), f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph(Fun.Convert("Dobavlja~: " + dobavljac + "     od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do)), f8);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(6);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
			// A BMException from the empty-result check keeps its own message; closing a null
			// connection is swallowed by the empty catch.
			try {con.close();} catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure closes an open document and the connection, then becomes a
			// BMException carrying the original message.
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			try {con.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		// Only reached after the try block completes, so the opened file is always fully written.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Returns a cell with the given text, font and alignment and a thin border, used for every
	 * cell of the table.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
