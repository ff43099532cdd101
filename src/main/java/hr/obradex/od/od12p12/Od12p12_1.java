/*
 * Builds a portrait PDF of contributions grouped by contribution code, showing the rate, the
 * number of distinct employees and the summed amount. It covers either a range of run numbers or,
 * in monthly mode, every run of one year and month. Both constructors end in the protected one,
 * which stores the parameters for the mode, validates them, opens a JDBC connection and runs the
 * matching query. pdf starts with the cursor already on the first row and writes a heading, the
 * rows and a totals row through zbroj. It takes the company name from nazivPoduzeca while the
 * connection is still open.
 */
package hr.obradex.od.od12p12;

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

/*   opis : DNR obrazac (doprinosi po sifri) za obrade od-do (pdf); Od12p32_1 je isti obrazac za
 *          godinu i mjesec obrade. */

public class Od12p12_1 {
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
	/**
	 * Prefix for the temporary PDF name, and part of the fixed fallback name when no temporary
	 * file can be made.
	 */
	String naziv_liste = "OD_DNR_";
	Connection con;
	Document document;
	PdfWriter writer;
	Font times8;
	Font times8b;
	Font times12b;
	/**
	 * Two decimals with grouping; with English symbols 1234567.5 prints as 1,234,567.50.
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
	/** The year and the month of the runs in place of the range (Od12p32_1). */
	boolean mjesecno;
	String w_godobr = "";
	String w_mjeobr = "";
	/**
	 * Totals indexed by column: slot 2 holds the rate and slot 4 the amount, while slot 3 is never
	 * added to and prints blank.
	 */
	double[] ukupno = new double[5];

	public Od12p12_1(String[] args) throws BMException {
		// The public constructor always runs the range mode.
		this(args, false);
	}

	/** mjesecno: args[7] and args[8] are the year and the month (Od12p32_1). */
	protected Od12p12_1(String[] args, boolean mjesecno) throws BMException {
		this.mjesecno = mjesecno;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// args[7] and args[8] fill one pair of fields or the other, and the pair for the other
		// mode keeps its empty value.
		if (mjesecno) {
			w_godobr = args[7];
			w_mjeobr = args[8];
		} else {
			w_odbrobrad = args[7];
			w_dobrobrad = args[8];
		}
		try {
			// A load failure is only printed; the lookups below still run and take their given
			// defaults for missing keys.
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
		// Monthly mode needs a nonzero year and a month from 1 to 12. Range mode only checks that
		// both run numbers are nonzero, so a start above the end passes here, the between filter
		// finds nothing, and the no-data message follows.
		if (mjesecno) {
			if (Fun.Str2Int(w_godobr) == 0)
				throw new BMException(Fun.Convert("Unesi godinu!"));
			if (Fun.Str2Int(w_mjeobr) < 1 || Fun.Str2Int(w_mjeobr) > 12)
				throw new BMException(Fun.Convert("Unesi mjesec!"));
		} else {
			if (Fun.Str2Int(w_odbrobrad) == 0)
				throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
			if (Fun.Str2Int(w_dobrobrad) == 0)
				throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		}
		try {
			// Loads the configured driver class so DriverManager can serve the configured URL.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			PreparedStatement stmt;
			// Both queries group tobrplac rows per contribution code. count(distinct sifrad)
			// counts an employee once per code even when they have several rows, and coalesce
			// turns a null amount into 0. The monthly form joins tparmobr on the run number to
			// filter by that run's year and month.
			if (mjesecno) {
				stmt = con.prepareStatement("select t1.sifdop, t2.nazdop, t2.stopa, count(distinct t1.sifrad) as brojrad, sum(coalesce(t1.iznosdop,0)) as iznosdop from tobrplac t1 join tparmobr t4 on t4.poduzece = t1.poduzece and t4.brobrad = t1.brobrad left join tdoprino t2 on t2.poduzece = t1.poduzece and t2.sifdop = t1.sifdop where t1.poduzece = ? and t4.godobr = ? and t4.mjeobr = ? group by t1.sifdop, t2.nazdop, t2.stopa order by t1.sifdop");
				stmt.setInt(1, Fun.Str2Int(w_poduzece));
				stmt.setInt(2, Fun.Str2Int(w_godobr));
				stmt.setInt(3, Fun.Str2Int(w_mjeobr));
			} else {
				stmt = con.prepareStatement("select t1.sifdop, t2.nazdop, t2.stopa, count(distinct t1.sifrad) as brojrad, sum(coalesce(t1.iznosdop,0)) as iznosdop from tobrplac t1 left join tdoprino t2 on t2.poduzece = t1.poduzece and t2.sifdop = t1.sifdop where t1.poduzece = ? and t1.brobrad between ? and ? group by t1.sifdop, t2.nazdop, t2.stopa order by t1.sifdop");
				stmt.setInt(1, Fun.Str2Int(w_poduzece));
				stmt.setInt(2, Fun.Str2Int(w_odbrobrad));
				stmt.setInt(3, Fun.Str2Int(w_dobrobrad));
			}
			ResultSet rs = stmt.executeQuery();
			// The first next() detects an empty result and also leaves the cursor on row one,
			// which the do-while in pdf relies on.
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
			// The connection has to outlive pdf because nazivPoduzeca uses it, and it is closed
			// here on every path; a failing close is ignored.
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void pdf(ResultSet rs) throws Exception {
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// A unique file name avoids overwriting earlier reports; on failure the fixed name
			// built above is kept.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		// Portrait A4 is enough for five columns; the margins are left, right, top and bottom, in
		// points.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.addSubject(Fun.Convert("D N R   O B R A Z A C"));
		document.open();
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert("D N R   O B R A Z A C"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		// The subtitle shows the year and month or the run range, matching the mode chosen in the
		// constructor.
		p = new Paragraph(Fun.Convert(mjesecno ? "Godina: " + w_godobr + "  mjesec: " + w_mjeobr : "Od obrade: " + w_odbrobrad + "  do obrade: " + w_dobrobrad), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		// The relative widths sum to 80 and are scaled to the full text width, so the name column
		// takes half of it.
		PdfPTable t = new PdfPTable(5);
		t.setWidthPercentage(100);
		t.setWidths(new float[] { 8f, 40f, 10f, 8f, 14f });
		cell(t, Fun.Convert("Doprinos"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Naziv doprinosa"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Stopa"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Radnika"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Iznos"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		t.setHeaderRows(1);
		// Each pass writes five cells; the rate and the amount accumulate into slots 2 and 4, and
		// the employee count is only printed.
		do {
			cell(t, "" + Fun.myGetInt(rs, "sifdop"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "nazdop").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			double v2 = Fun.myGetDouble(rs, "stopa");
			ukupno[2] += v2;
			cell(t, fiznos.format(v2), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "brojrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v4 = Fun.myGetDouble(rs, "iznosdop");
			ukupno[4] += v4;
			cell(t, fiznos.format(v4), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		} while (rs.next());
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		document.close();
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	/**
	 * The label spans two columns, and cells for slots 2, 3 and 4 complete the row, with only 2
	 * and 4 formatted. Rates 20.00 and 5.00 with amounts 300 and 75 give 25.00, a blank and
	 * 375.00. Each slot is zeroed after it is printed.
	 */
	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(2);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = 2; i < z.length; i++) {
			boolean iznos = i == 2 || i == 4;
			cell(t, iznos ? fiznos.format(z[i]) : "", times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
			z[i] = 0;
		}
	}

	private void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	/**
	 * Returns the trimmed company name, or an empty string when no row matches or any error
	 * occurs.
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
	 * Runs the range mode from args and shows a BMException in an error dialog; other exceptions
	 * leave main.
	 */
	public static void main(String[] args) {
		try {
			new Od12p12_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
