/*
 * Builds a landscape PDF that compares, article by article, the average invoice or purchase price
 * of up to five suppliers over a period. Report compacts the nonzero supplier codes, builds one
 * query whose price column and warehouse filter depend on flags, and binds parameters in matching
 * order. Grouped rows arrive sorted by article and are merged into one table line per article with
 * a column per supplier. A line is printed for every article, or only where the first listed
 * supplier has a price. The document is written only if at least one line was printed, and opened
 * through Fun.run.
 */
package hr.obradex.mpvp.vp38p04;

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
 Name: Vp38p04_1
 Description: Kumulativ dobavljača VP - usporedba cijena: prosječna fakturna
              (ili nabavna) cijena svakog artikla kod do pet dobavljača
 ========================================================*/
public class Vp38p04_1 {

	/**
	 * Only fiznos is used; each price cell gets two decimals and thousands grouping.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	DecimalFormat fkol = new DecimalFormat("###,###,##0.000");

	/**
	 * Makes and opens the report. par: 0-5 the session, 6 operator, 7 the first supplier, 8 and
	 * 9 the warehouses, 10 and 11 the dates, 12 and 13 the articles, 14 and 15 the goods groups, 16
	 * and 17 the kinds of transaction, 18 to 22 the suppliers compared (0: none), 23 "1" every
	 * article (else those the first supplier delivered), 24 "1" the purchase price instead of the
	 * invoice price, 25 "1" all warehouses.
	 */
	public Vp38p04_1(String[] par) {
		try {
			Report(par);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/**
	 * Maps an upper-bound argument to a query bound: a value Str2Int reads as 0 becomes 999999999,
	 * so the range is open; others are used unchanged.
	 */
	static int gornja(String s) {
		int n = Fun.Str2Int(s.trim());
		return n == 0 ? 999999999 : n;
	}

	public void Report(String[] par) throws BMException {
		IniXml.IniXml();
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		Date d_od = Fun.Str2DateOrNull(par[10].trim(), dateFormat);
		Date d_do = Fun.Str2DateOrNull(par[11].trim(), dateFormat);
		if (d_od == null || d_do == null) throw new BMException(Fun.Convert("Neispravan datum!"));
		// Nonzero supplier codes from arguments 18 to 22 are packed to the front in order, e.g. 0,
		// 15, 0, 7, 0 gives dob = {15, 7} and nd = 2. This order fixes the table columns.
		int[] dob = new int[5];
		int nd = 0;
		for (int i = 0; i < 5; i++) {
			int d = Fun.Str2Int(par[18 + i].trim());
			if (d != 0) dob[nd++] = d;
		}
		if (nd == 0) throw new BMException(Fun.Convert("Upi{ite barem jednog dobavlja~a!"));
		boolean sve = par[23].trim().compareTo("1") == 0;
		// The price column can only be one of two fixed names, and it is pasted into the query
		// text rather than bound as a parameter.
		String cijena = par[24].trim().compareTo("1") == 0 ? "jnabvrije" : "jfakvrije";
		// When all warehouses are wanted, both the warehouse condition and its two parameters are
		// left out, and the k counter below stays in step.
		boolean sva_skl = par[25].trim().compareTo("1") == 0;
		Connection con = null;
		Document document = null;
		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f8 = new Font(bf, 8, Font.NORMAL), f8b = new Font(bf, 8, Font.BOLD), f14b = new Font(bf, 14, Font.BOLD);

			// prosjecna cijena artikla po dobavljacu: sum(kolicina*cijena)/sum(kolicina)
			PreparedStatement st = con.prepareStatement(
					"select t2.sifart, t3.nazart, t3.jmjere, t1.sifpart, " +
					"       sum(coalesce(t2.kolicina,0)*coalesce(t2." + cijena + ",0)) / nullif(sum(coalesce(t2.kolicina,0)),0) as cijena " +
					"  from tprigla_vp t1 join tprista_vp t2 on t2.poduzece = t1.poduzece and t2.sifskla = t1.sifskla " +
					"        and t2.godpri = t1.godpri and t2.bropri = t1.bropri " +
					"  left join tartikli t3 on t3.poduzece = t2.poduzece and t3.sifart = t2.sifart " +
					" where t1.poduzece = ? and t1.sifpart in (?,?,?,?,?) " +
					(sva_skl ? "" : " and t1.sifskla between ? and ? ") +
					"   and t1.datpri between ? and ? and t2.sifart between ? and ? " +
					"   and coalesce(t3.sifrogr,0) between ? and ? and coalesce(t1.sifprom,0) between ? and ? " +
					" group by 1, 2, 3, 4 order by 1");
			int k = 1;
			st.setInt(k++, Fun.Str2Int(par[0]));
			// The IN list always has five placeholders; unused ones repeat the first supplier,
			// e.g. {15, 7} is bound as 15, 7, 15, 15, 15, which selects the same rows.
			for (int i = 0; i < 5; i++) st.setInt(k++, i < nd ? dob[i] : dob[0]);
			if (!sva_skl) {
				st.setInt(k++, Fun.Str2Int(par[8].trim()));
				st.setInt(k++, gornja(par[9]));
			}
			st.setDate(k++, new java.sql.Date(d_od.getTime()));
			st.setDate(k++, new java.sql.Date(d_do.getTime()));
			st.setInt(k++, Fun.Str2Int(par[12].trim()));
			st.setInt(k++, gornja(par[13]));
			st.setInt(k++, Fun.Str2Int(par[14].trim()));
			st.setInt(k++, gornja(par[15]));
			st.setInt(k++, Fun.Str2Int(par[16].trim()));
			st.setInt(k++, gornja(par[17]));
			ResultSet rs = st.executeQuery();

			// Three fixed columns for code, name and unit, plus one 11-wide column per supplier,
			// so the table has 3 + nd columns.
			float[] sirine = new float[3 + nd];
			sirine[0] = 8f; sirine[1] = 30f; sirine[2] = 5f;
			for (int i = 0; i < nd; i++) sirine[3 + i] = 11f;
			PdfPTable t = new PdfPTable(sirine);
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			t.addCell(celija(Fun.Convert("[ifra"), f8b, Element.ALIGN_CENTER));
			t.addCell(celija("Naziv artikla", f8b, Element.ALIGN_CENTER));
			t.addCell(celija("JM", f8b, Element.ALIGN_CENTER));
			// One prepared lookup is reused for every supplier header. A code not found in
			// tpartner shows the code alone.
			PreparedStatement sp = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
			for (int i = 0; i < nd; i++) {
				sp.setInt(1, Fun.Str2Int(par[0]));
				sp.setInt(2, dob[i]);
				ResultSet rp = sp.executeQuery();
				t.addCell(celija(dob[i] + " " + (rp.next() ? Fun.myGetString(rp, "nazpart1").trim() : ""), f8b, Element.ALIGN_CENTER));
				rp.close();
			}
			sp.close();

			// Merge loop: artikl -1 means no article started yet, and the end of data is given
			// article -2. Because of that change of article, the last one is flushed before the
			// break.
			int n = 0, artikl = -1;
			String naziv = "", jm = "";
			// red holds one price per supplier column for the current article; null means that
			// supplier has no row for it and prints as an empty cell.
			Double[] red = new Double[nd];
			while (true) {
				boolean ima = rs.next();
				int sifart = ima ? Fun.myGetInt(rs, "sifart") : -2;
				if (artikl != -1 && sifart != artikl) {
					// Unless every article was asked for, an article is printed only when the
					// first listed supplier has a price for it.
					if (sve || red[0] != null) {
						t.addCell(celija("" + artikl, f8, Element.ALIGN_RIGHT));
						t.addCell(celija(naziv, f8, Element.ALIGN_LEFT));
						t.addCell(celija(jm, f8, Element.ALIGN_LEFT));
						for (int i = 0; i < nd; i++)
							t.addCell(celija(red[i] == null ? "" : fiznos.format(red[i].doubleValue()), f8, Element.ALIGN_RIGHT));
						n++;
					}
					// The row buffer is replaced after each article, printed or not, so prices
					// never carry over to the next article.
					red = new Double[nd];
				}
				if (!ima) break;
				artikl = sifart;
				naziv = Fun.myGetString(rs, "nazart").trim();
				jm = Fun.myGetString(rs, "jmjere").trim();
				int s = Fun.myGetInt(rs, "sifpart");
				// A price is stored in every column whose supplier matches. For article 100 with
				// rows for 15 at 2.50 and 7 at 2.40, the line reads 100, name, unit, 2.50, 2.40.
				for (int i = 0; i < nd; i++) if (dob[i] == s) red[i] = new Double(Fun.myGetDouble(rs, "cijena"));
			}
			rs.close();
			st.close();
			// n counts printed lines, not query rows. Rows that were all filtered out by the
			// first-supplier rule still lead to this message and no file.
			if (n == 0) throw new BMException(Fun.Convert("Nema primki za zadane uvjete."));

			// A unique temporary name in the configured directory keeps each run's PDF separate.
			sNameOfPdf = File.createTempFile("Usporedba_cijena_VP_", ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject("Usporedba cijena dobavljaca VP");
			document.open();
			Paragraph p = new Paragraph(Fun.Convert("KUMULATIV DOBAVLJA^A VP - USPOREDBA CIJENA"), f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			// The subtitle says whether purchase or invoice prices are shown, matching the column
			// chosen for the query.
			p = new Paragraph(Fun.Convert((cijena.equals("jnabvrije") ? "Prosje~ne nabavne" : "Prosje~ne fakturne")
					+ " cijene od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do)), f8);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(6);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
			// The user's own messages pass through unchanged after the connection is closed; a
			// null connection's exception is swallowed.
			try {con.close();} catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// Other failures close an open document so the file is released, then are rewrapped
			// with the original message.
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			try {con.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Creates a table cell with the given text, font and alignment and a 0.3 point border.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
