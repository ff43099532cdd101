/*
 * Builds a landscape PDF that lists, per worker, how many processing runs fall in a run range,
 * with summed bruto, neto, obustave and isplata, followed by a grand-total row. All work happens
 * in the constructor: it reads eleven args entries, loads settings, rejects a zero start or end
 * run, runs one aggregate query and, when rows exist, hands the open ResultSet to pdf. pdf writes
 * the table while adding the column totals into ukupno, zbroj prints the totals and resets them,
 * and the finished file is passed to Fun.run. The connection is closed in the finally block.
 */
package hr.obradex.od.od12p36;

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
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

public class Od12p36_1 {
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String dateFormat = "dd/MM/yyyy";
	String naziv_liste = "OD_OPN_";
	Connection con;
	Document document;
	PdfWriter writer;
	Font times8;
	Font times8b;
	Font times12b;
	/**
	 * Amount format with thousands grouping and two decimals.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	String w_poduzece = "";
	String w_nivo = "";
	String w_skladiste = "";
	String w_trgovina = "";
	String w_godina = "";
	String w_status = "";
	String w_operater = "";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	/**
	 * Running totals indexed like the table columns: ukupno[2] is the run count and 3 to 7 are the
	 * amount columns, while 0 and 1 stay zero.
	 */
	double[] ukupno = new double[8];

	public Od12p36_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];
		w_odsifrad = args[9];
		w_dosifrad = args[10];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// These checks run before any connection is opened, so a missing run number fails at once
		// with a message for main's dialog.
		if (Fun.Str2Int(w_odbrobrad) == 0)
			throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Int(w_dobrobrad) == 0)
			throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// The inner query builds one row per tneto entry. neto is placa + naknada + naknadap
			// minus poreizno, pririzno and sporeizno, isplata is neto minus obustave, and nulls
			// count as 0. bruto is the tregos sum for the same company, run and worker. The outer
			// query groups by worker, so two runs with neto 1000 and 1200 give brojobr 2, neto
			// 2200 and prosjek 1100. The inner join to tparmobr keeps only runs that have a
			// tparmobr row.
			PreparedStatement stmt = con.prepareStatement("select q.sifrad, q.radnik, count(*) as brojobr, sum(q.bruto) as bruto, sum(q.neto) as neto, sum(q.neto) / count(*) as prosjek, sum(q.obustave) as obustave, sum(q.isplata) as isplata from (select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.brobrad, t4.datobr, coalesce(t3.bruto, 0) as bruto, coalesce(t1.placa, 0) + coalesce(t1.naknada, 0) + coalesce(t1.naknadap, 0) - coalesce(t1.poreizno, 0) - coalesce(t1.pririzno, 0) - coalesce(t1.sporeizno, 0) as neto, coalesce(t1.obustave, 0) as obustave, coalesce(t1.placa, 0) + coalesce(t1.naknada, 0) + coalesce(t1.naknadap, 0) - coalesce(t1.poreizno, 0) - coalesce(t1.pririzno, 0) - coalesce(t1.sporeizno, 0) - coalesce(t1.obustave, 0) as isplata from tneto t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad join tparmobr t4 on t4.poduzece = t1.poduzece and t4.brobrad = t1.brobrad left join (select poduzece, brobrad, sifrad, sum(bruto) as bruto from tregos group by 1, 2, 3) t3 on t3.poduzece = t1.poduzece and t3.brobrad = t1.brobrad and t3.sifrad = t1.sifrad where t1.poduzece = ? and t1.brobrad between ? and ? and t1.sifrad between ? and ?) q group by q.sifrad, q.radnik order by q.sifrad");
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_odbrobrad));
			stmt.setInt(3, Fun.Str2Int(w_dobrobrad));
			stmt.setInt(4, Fun.Str2Int(w_odsifrad));
			stmt.setInt(5, Fun.Str2Int(w_dosifrad));
			ResultSet rs = stmt.executeQuery();
			// The first row is already fetched here, which is why pdf reads the rows with
			// do-while.
			if (!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete!"));
			}
			pdf(rs);
			rs.close();
			stmt.close();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			// If the connection was never opened, con is null and the resulting error is ignored.
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void pdf(ResultSet rs) throws Exception {
		// Fallback name, used only if creating a unique temp file in pdfDirectory fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both fonts are loaded from configured paths with the Cp1250 encoding and embedded in the
		// PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		// A4 turned to landscape, with 26-point side margins and 25-point top and bottom margins.
		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4rotate());
		document.addSubject(Fun.Convert("O B R A Z A C   O P"));
		document.open();
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert("O B R A Z A C   O P"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		p = new Paragraph(Fun.Convert("Od obrade: " + w_odbrobrad + "  do obrade: " + w_dobrobrad), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		PdfPTable t = new PdfPTable(8);
		t.setWidthPercentage(100);
		// Relative widths of the eight columns; the name column takes 22 of the 100 parts.
		t.setWidths(new float[] { 6f, 22f, 6f, 12f, 12f, 12f, 12f, 12f });
		cell(t, Fun.Convert("[ifra"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prezime i ime"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Obrada"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Bruto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Neto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prosje~ni neto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Obustave"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Isplata"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		// The heading row repeats at the top of every page the table spans.
		t.setHeaderRows(1);
		do {
			cell(t, "" + Fun.myGetInt(rs, "sifrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "radnik").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "brojobr"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			ukupno[2] += Fun.myGetInt(rs, "brojobr");
			double v3 = Fun.myGetDouble(rs, "bruto");
			ukupno[3] += v3;
			cell(t, fiznos.format(v3), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v4 = Fun.myGetDouble(rs, "neto");
			ukupno[4] += v4;
			cell(t, fiznos.format(v4), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v5 = Fun.myGetDouble(rs, "prosjek");
			// Each row shows the worker's own prosjek, while the total slot is recomputed from the
			// running sums as overall neto over overall run count. For workers with 2200 over 2
			// runs and 900 over 1 run it ends at 3100 / 3 = 1033.33.
			ukupno[5] = ukupno[4] / ukupno[2];
			cell(t, fiznos.format(v5), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v6 = Fun.myGetDouble(rs, "obustave");
			ukupno[6] += v6;
			cell(t, fiznos.format(v6), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v7 = Fun.myGetDouble(rs, "isplata");
			ukupno[7] += v7;
			cell(t, fiznos.format(v7), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		} while (rs.next());
		// The totals row goes after the last worker and before the table is added to the document.
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		document.close();
		String ppp[] = { sNameOfPdf };
		// The path is handed to Fun.run only after the document is closed, so the file is
		// complete.
		Fun.run(ppp);
	}

	/**
	 * Writes the totals row: a label cell spanning the first three columns, then one bold cell for
	 * each of columns 3 to 7, so the row fills all eight columns. Each printed total is set back
	 * to 0, and ukupno[2] is not among them.
	 */
	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(3);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = 3; i < z.length; i++) {
			boolean iznos = i == 3 || i == 4 || i == 5 || i == 6 || i == 7;
			cell(t, iznos ? fiznos.format(z[i]) : "", times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
			z[i] = 0;
		}
	}

	/**
	 * Adds one cell with the given font, horizontal alignment and border mask; Rectangle.BOTTOM +
	 * Rectangle.TOP draws both lines.
	 */
	private void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	/**
	 * Returns the trimmed company name, or an empty string when no row exists or the query fails,
	 * so the heading never stops the report.
	 */
	private String nazivPoduzeca() {
		try {
			PreparedStatement st = con.prepareStatement("select naziv from tpoduzece where poduzece = ?");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			String naziv = rs.next() ? Fun.myGetString(rs, "naziv").trim() : "";
			rs.close();
			st.close();
			return naziv;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Standalone entry point; BMException messages, including the validation ones, are shown in an
	 * error dialog.
	 */
	public static void main(String[] args) {
		try {
			new Od12p36_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
