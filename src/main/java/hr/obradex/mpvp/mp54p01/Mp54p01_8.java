/*
 * Produces a PDF of invoice items summed per article for a filtered period. main reads the
 * options, checks both dates, and opens its own JDBC connection and temporary file. Report0 builds
 * the query from upit and filter, binding the company first and then the filter values in the
 * order filter added them. It writes one row per article and a totals row. The tables, title,
 * query and grupa hook are overridable instance members, so other reports reuse this code. filter
 * adds a condition only for the ranges that are set, and adds each value in step with its
 * placeholder.
 */
package hr.obradex.mpvp.mp54p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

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
 * Rekapitulacija ra~una MP po artiklima: the items of the retail invoices (tizdsta_mp of the
 * tizdgla_mp headers) summed by article, for the filter that Mp54p01_12 hands on: [7] and [8]
 * the dates (dd?mm?yyyy), [9] and [10] the warehouses, [11] and [12] the partners (0 is all),
 * [13] and [14] the kinds of transaction (0 to 0 is all), [15] and [16] the invoice amount (0 to 0
 * is any) and [17] the operator (blank is any). An item's amount is kolizl*vpcije - vrabat, its
 * tax vporez1. Pr01p06_6 (the wholesale issue slips) and Mp54p02_8 (by partner, with the address) are
 * this report with their own tables, query and title.
 */
public class Mp54p01_8 {

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	/**
	 * Prefix of the temporary PDF's file name.
	 */
	public String naziv_cjenika = "Rekapitulacija_MP_artikli";
	public Connection con;

	public String w_poduzece = "0";
	/**
	 * Kept as typed, for the title.
	 */
	public String w_datumod = "";
	public String w_datumdo = "";
	/** The headers and items the report reads, and its title before the period. */
	protected String tablica_gla = "tizdgla_mp";
	protected String tablica_sta = "tizdsta_mp";
	protected String naslov = "Rekapitulacija ra~una MP po artiklima od ";

	public Mp54p01_8() {
	}

	/** dd?mm?yyyy to a date; null where the text is not one. */
	static java.sql.Date datum(String d) {
		try {
			d = d.trim();
			return java.sql.Date.valueOf(d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null becomes empty text before Fun.Str2Int.
	 */
	static int broj(String s) {
		return Fun.Str2Int(s == null ? "" : s.trim());
	}

	/**
	 * Accepts a decimal comma, so "12,50" gives 12.5; null or unparseable text gives 0.
	 */
	static double iznos(String s) {
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (Exception e) {
			return 0;
		}
	}

	/** The conditions of the filter on the headers t1, with their values in v. */
	protected static String filter(String[] args, List<Object> v) {
		// Sums the amount from the retail items table.
		return filter(args, v, "tizdsta_mp");
	}

	/** The same, the amount of an invoice summed from the items table sta. */
	protected static String filter(String[] args, List<Object> v, String sta) {
		StringBuilder w = new StringBuilder();
		// The date range is always applied, inclusive at both ends.
		w.append(" and t1.datizd between ? and ?");
		v.add(datum(args[7]));
		v.add(datum(args[8]));
		w.append(" and t1.sifskla between ? and ?");
		v.add(broj(args[9]));
		// An upper warehouse of 0 means no limit. For example, 3 and 0 give 3 to 999999.
		v.add(broj(args[10]) > 0 ? broj(args[10]) : 999999);
		// The partner range is added only when either bound is above 0. For example, 0 and 50 give
		// partners 0 to 50, and 0 and 0 add no condition.
		if (broj(args[11]) > 0 || broj(args[12]) > 0) {
			w.append(" and t1.sifpart between ? and ?");
			v.add(broj(args[11]));
			v.add(broj(args[12]) > 0 ? broj(args[12]) : 999999);
		}
		if (broj(args[13]) > 0 || broj(args[14]) > 0) {
			w.append(" and t1.sifprom between ? and ?");
			v.add(broj(args[13]));
			v.add(broj(args[14]) > 0 ? broj(args[14]) : 999999);
		}
		// The length check lets shorter arrays skip this. An invoice's amount is its items'
		// kolizl*vpcije less rabat, a missing rabat counting 0; an invoice with no items counts 0.
		// For example, 100 and 0 give 100 to 999999999.
		if (args.length > 16 && (iznos(args[15]) != 0 || iznos(args[16]) != 0)) {
			w.append(" and (select coalesce(sum(s.kolizl * s.vpcije - coalesce(s.vrabat, 0)), 0) from " + sta + " s"
					+ " where s.poduzece = t1.poduzece and s.godizd = t1.godizd and s.sifskla = t1.sifskla"
					+ " and s.brojizd = t1.brojizd) between ? and ?");
			v.add(iznos(args[15]));
			v.add(iznos(args[16]) != 0 ? iznos(args[16]) : 999999999.0);
		}
		// The operator must match exactly after trimming.
		if (args.length > 17 && args[17] != null && args[17].trim().length() > 0) {
			w.append(" and t1.oper = ?");
			v.add(args[17].trim());
		}
		return w.toString();
	}

	/**
	 * An instance method, so a caller creates the object first. args needs at least 15 entries,
	 * since filter reads up to [14] unchecked.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_datumod = args[7].trim();
		w_datumdo = args[8].trim();
		try {
			// A failure here is only printed, and the options are still read below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Bad dates stop the report before any connection or file is made.
		if (datum(args[7]) == null || datum(args[8]) == null) {
			Fun.ErrDialog(null, Fun.Convert("Neispravan datum !"));
			return;
		}
		try {
			// The driver, URL and credentials come from the options; the finally block closes the
			// connection whether the report succeeds or fails.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			sNameOfPdf = File.createTempFile(naziv_cjenika + "-", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			Report0(args);
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/** The query of the report, the values of the filter going to v. */
	protected String upit(String[] args, List<Object> v) {
		// Only the filter's values go to v; Report0 binds the company as parameter 1. One row per
		// article: the max of name and unit, quantity summed, the amount net of rabat, and the tax
		// with missing values counted as 0.
		return "select t2.sifart, max(t2.nazart) as nazart, max(t2.jm) as jm, sum(t2.kolizl) as kolicina,"
				+ " sum(t2.kolizl * t2.vpcije - coalesce(t2.vrabat, 0)) as iznos, sum(coalesce(t2.vporez1, 0)) as porez"
				+ " from " + tablica_gla + " t1, " + tablica_sta + " t2"
				+ " where t1.poduzece = ? and t2.poduzece = t1.poduzece and t2.godizd = t1.godizd"
				+ " and t2.sifskla = t1.sifskla and t2.brojizd = t1.brojizd"
				+ filter(args, v, tablica_sta)
				+ " group by t2.sifart order by t2.sifart";
	}

	/** Before an item's row: nothing here; the report by partner heads each partner's items. */
	protected void grupa(PdfPTable t, ResultSet rs, Font f9b) throws Exception {
	}

	protected void Report0(String[] args) throws Exception {
		List<Object> v = new ArrayList<Object>();
		String sql = upit(args, v);
		PreparedStatement stmt = con.prepareStatement(sql);
		// The company takes placeholder 1, so the filter values start at 2 in the order filter
		// added them.
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		for (int i = 0; i < v.size(); i++)
			stmt.setObject(i + 2, v.get(i));
		ResultSet rs = stmt.executeQuery();

		Document document = new Document(PageSize.A4, 26, 26, 25, 36);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.open();
		BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font f9 = new Font(bf, 9, Font.NORMAL);
		Font f9b = new Font(bf, 9, Font.BOLD);
		Font f12b = new Font(bf, 12, Font.BOLD);
		document.add(new Paragraph(Fun.naziv_trgovine(con, w_poduzece, args[3]), f9));
		document.add(new Paragraph(Fun.Convert(naslov) + w_datumod + " do " + w_datumdo, f12b));
		document.add(new Paragraph(" ", f9));

		DecimalFormat f_kol = new DecimalFormat("###,##0.000");
		DecimalFormat f_izn = new DecimalFormat("###,##0.00");
		// Relative widths of the seven columns, filling the page width.
		PdfPTable t = new PdfPTable(new float[] { 10, 40, 6, 14, 15, 15, 15 });
		t.setWidthPercentage(100);
		// The title row repeats at the top of every page.
		t.setHeaderRows(1);
		String[] zag = { "[ifra", "Naziv artikla", "JM", "Koli~ina", "Osnovica", "PDV", "Iznos" };
		for (int i = 0; i < zag.length; i++)
			t.addCell(celija(Fun.Convert(zag[i]), f9b, i < 3 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT));
		double s_iznos = 0, s_porez = 0;
		int n = 0;
		while (rs.next()) {
			// Runs before each article's row; the base does nothing, and the per-partner report
			// uses it to insert its headings.
			grupa(t, rs, f9b);
			double iznos = Fun.myGetDouble(rs, "iznos");
			double porez = Fun.myGetDouble(rs, "porez");
			t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifart")), f9, Element.ALIGN_LEFT));
			t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f9, Element.ALIGN_LEFT));
			t.addCell(celija(Fun.myGetString(rs, "jm").trim(), f9, Element.ALIGN_LEFT));
			t.addCell(celija(f_kol.format(Fun.myGetDouble(rs, "kolicina")), f9, Element.ALIGN_RIGHT));
			// The base is the amount less the tax. For example, an amount of 125.00 with tax 25.00
			// shows 100.00.
			t.addCell(celija(f_izn.format(iznos - porez), f9, Element.ALIGN_RIGHT));
			t.addCell(celija(f_izn.format(porez), f9, Element.ALIGN_RIGHT));
			t.addCell(celija(f_izn.format(iznos), f9, Element.ALIGN_RIGHT));
			s_iznos += iznos;
			s_porez += porez;
			n++;
		}
		// Spans the first four columns so the three totals line up under their columns.
		PdfPCell c = celija(Fun.Convert("Ukupno artikala: ") + n, f9b, Element.ALIGN_LEFT);
		c.setColspan(4);
		t.addCell(c);
		t.addCell(celija(f_izn.format(s_iznos - s_porez), f9b, Element.ALIGN_RIGHT));
		t.addCell(celija(f_izn.format(s_porez), f9b, Element.ALIGN_RIGHT));
		t.addCell(celija(f_izn.format(s_iznos), f9b, Element.ALIGN_RIGHT));
		document.add(t);
		document.close();
		rs.close();
		stmt.close();
	}

	protected static PdfPCell celija(String s, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(s, f));
		c.setHorizontalAlignment(align);
		return c;
	}
}
