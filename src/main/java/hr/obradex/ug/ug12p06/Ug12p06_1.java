/*
 * Produces a portrait PDF that totals tneto_ug rows per opcinas over an inclusive range of run
 * numbers, adds a contributions table and hands the file to Fun.run. The public constructor passes
 * a fixed query, amount columns, headers and widths to the protected one. That constructor runs a
 * fixed sequence: citaj reads the extra arguments, the configuration is loaded, provjeri
 * validates, the query is bound (the company there, the rest in vezi) and run, then pdf writes the
 * table and calls dodatak. A subclass changes the listing by supplying its own query and arrays
 * and by overriding citaj, provjeri, vezi, podnaslov and dodatak. ukupno is sized from iznosi, so
 * the table, the sums and the totals row all follow that array's length.
 */
package hr.obradex.ug.ug12p06;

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

/*   opis : ID obrazac po op}inama za obrade od-do, s doprinosima; ID-1 za godinu i mjesec Ug12p17_1 je isti ispis  */
/*          s drugim upitom, iznosima i podnaslovom (citaj, provjeri, vezi, podnaslov, dodatak)                     */

public class Ug12p06_1 {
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
	String naziv_liste;
	/** The title; the amount columns of the select after opcinas, nazopc and brojrad, and their headers. */
	String naslov;
	String[] iznosi;
	String[] nazivi;
	Connection con;
	Document document;
	PdfWriter writer;
	Font times8;
	Font times8b;
	Font times12b;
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
	/** contributions on the lowest base of earlier periods, added to the run's own */
	double w_miromin = 0;
	double w_zdravmin = 0;
	/**
	 * Sums by table column: index 3+i holds the total of iznosi[i]; slots 0 to 2 stay zero and lie
	 * under the totals label.
	 */
	double[] ukupno;

	public Ug12p06_1(String[] args) throws BMException {
		// The query counts each sifrad once per opcinas group, treats null amounts as 0, adds
		// placa and naknada into placa, and sums poreizno and pririzno into ukupno (porez 100.00
		// and prirez 18.00 give 118.00). The nine widths cover three fixed columns plus six
		// amounts.
		this(args, "UG_ID_", "I D   O B R A Z A C",
				"select t2.opcinas, t3.nazopc, count(distinct t1.sifrad) as brojrad, sum(coalesce(t1.placa,0) + coalesce(t1.naknada,0)) as placa, sum(coalesce(t1.iznosol,0)) as iznosol, sum(coalesce(t1.poreosno,0)) as poreosno, sum(coalesce(t1.poreizno,0)) as poreizno, sum(coalesce(t1.pririzno,0)) as pririzno, sum(coalesce(t1.poreizno,0) + coalesce(t1.pririzno,0)) as ukupno from tneto_ug t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad left join topcine t3 on t3.sifopc = t2.opcinas where t1.poduzece = ? and t1.brobrad between ? and ? group by t2.opcinas, t3.nazopc order by t2.opcinas",
				new String[] { "placa", "iznosol", "poreosno", "poreizno", "pririzno", "ukupno" },
				new String[] { "Dohodak", "Odbitak", "Osnovica", "Porez", "Prirez", "Ukupno" },
				new float[] { 7f, 24f, 7f, 11f, 10f, 11f, 10f, 10f, 11f });
	}

	/** upit binds poduzece first, vezi() the rest. */
	protected Ug12p06_1(String[] args, String naziv_liste, String naslov, String upit, String[] iznosi, String[] nazivi, float[] sirine) throws BMException {
		// sirine must hold 3 + iznosi.length widths and nazivi one header per iznosi entry,
		// because the table is built with that many columns.
		this.naziv_liste = naziv_liste;
		this.naslov = naslov;
		this.iznosi = iznosi;
		this.nazivi = nazivi;
		ukupno = new double[3 + iznosi.length];
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// citaj runs before the configuration is loaded, so it can only use args; the default
		// needs eleven entries, and a bad amount stops construction with a BMException before any
		// connection is opened.
		citaj(args);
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
		// provjeri runs after the configuration and before the connection, so a failed check opens
		// nothing.
		provjeri();
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			PreparedStatement stmt = con.prepareStatement(upit);
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			// vezi binds every parameter after the first; a query with a different number of
			// parameters needs a vezi that matches it.
			vezi(stmt);
			ResultSet rs = stmt.executeQuery();
			// This first next() detects an empty result and leaves the cursor on row one, which is
			// why pdf reads with do-while.
			if (!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete!"));
			}
			pdf(rs, sirine);
			rs.close();
			stmt.close();
		} catch (BMException e) {
			// BMException passes through with its message; other failures are printed and
			// rewrapped.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				// con is null if the connection step failed; that exception is ignored like any
				// close error.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void pdf(ResultSet rs, float[] sirine) throws Exception {
		// Used only if creating a unique temporary file under pdfDirectory fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		// Portrait A4 with 26 pt side and 25 pt top and bottom margins.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.addSubject(Fun.Convert(naslov));
		document.open();
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert(naslov), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		p = new Paragraph(Fun.Convert(podnaslov()), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		// 3 + iznosi.length columns, 9 with the defaults; sirine must have the same length for
		// setWidths.
		PdfPTable t = new PdfPTable(3 + iznosi.length);
		t.setWidthPercentage(100);
		t.setWidths(sirine);
		cell(t, Fun.Convert("Op}ina"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Naziv op}ine"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Radnika"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		// One header per nazivi entry after the three fixed ones, so nazivi and iznosi must be the
		// same length.
		for (int i = 0; i < nazivi.length; i++)
			cell(t, Fun.Convert(nazivi[i]), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		t.setHeaderRows(1);
		// Each amount is read by its column name from iznosi and added to ukupno[3 + i]; two
		// groups with Porez 100.00 and 50.00 give a total of 150.00.
		do {
			cell(t, "" + Fun.myGetInt(rs, "opcinas"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "nazopc").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "brojrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			for (int i = 0; i < iznosi.length; i++) {
				double v = Fun.myGetDouble(rs, iznosi[i]);
				ukupno[3 + i] += v;
				cell(t, fiznos.format(v), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			}
		} while (rs.next());
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		// dodatak runs after the main table is added, so whatever it writes appears below it and
		// before the document closes.
		dodatak();
		document.close();
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	/** The run range (args[7], args[8]) and the contributions on the lowest base (args[9], args[10]). */
	protected void citaj(String[] args) throws BMException {
		// Indexes 7 and 8 are the first and last run numbers; 9 and 10 are amounts parsed by
		// iznos.
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];
		w_miromin = iznos(args[9]);
		w_zdravmin = iznos(args[10]);
	}

	protected void provjeri() throws BMException {
		// A run number that Fun.Str2Int turns into 0 counts as missing; with the first number
		// above the last, the between condition matches no rows and the constructor reports that
		// there is no data.
		if (Fun.Str2Int(w_odbrobrad) == 0)
			throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Int(w_dobrobrad) == 0)
			throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
	}

	/** Binds the select's second and third value. */
	protected void vezi(PreparedStatement stmt) throws Exception {
		// Parameters 2 and 3 are the inclusive bounds of brobrad between; 5 and 7 take runs 5, 6
		// and 7.
		stmt.setInt(2, Fun.Str2Int(w_odbrobrad));
		stmt.setInt(3, Fun.Str2Int(w_dobrobrad));
	}

	protected String podnaslov() {
		// Subtitle under the title, built from the range as entered.
		return "Od obrade: " + w_odbrobrad + "  do obrade: " + w_dobrobrad;
	}

	/** What the list shows under the table: the contributions. */
	protected void dodatak() throws Exception {
		doprinosi();
	}

	/**
	 * The pension (from gross, izna 1) and health (on gross, izna 2) contributions of the runs, each
	 * with the amount on the lowest base of earlier periods given in the window.
	 */
	private void doprinosi() throws Exception {
		// Sums iznosdop by izna over the same inclusive run range, bound here directly rather than
		// through vezi; only izna 1 and 2 are used, and rows with any other izna are read and
		// ignored.
		double mio = 0, zdrav = 0;
		PreparedStatement st = con.prepareStatement("select izna, sum(coalesce(iznosdop,0)) as iznos from tobrplac_ug where poduzece = ? and brobrad between ? and ? group by izna");
		st.setInt(1, Fun.Str2Int(w_poduzece));
		st.setInt(2, Fun.Str2Int(w_odbrobrad));
		st.setInt(3, Fun.Str2Int(w_dobrobrad));
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			if (Fun.myGetInt(rs, "izna") == 1) mio += Fun.myGetDouble(rs, "iznos");
			else if (Fun.myGetInt(rs, "izna") == 2) zdrav += Fun.myGetDouble(rs, "iznos");
		}
		rs.close();
		st.close();
		// A blank line separates the two tables; this one spans 70 percent of the page width.
		document.add(new Paragraph(" ", times8));
		PdfPTable t = new PdfPTable(4);
		t.setWidthPercentage(70);
		t.setWidths(new float[] { 25f, 15f, 15f, 15f });
		cell(t, Fun.Convert("Doprinosi"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Obra~unato"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Najni`a osnovica"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Ukupno"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Mirovinsko"), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
		cell(t, fiznos.format(mio), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		cell(t, fiznos.format(w_miromin), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		// Ukupno adds the computed amount to the amount given in the window, e.g. 1,000.00 and
		// 250.00 give 1,250.00.
		cell(t, fiznos.format(mio + w_miromin), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		cell(t, Fun.Convert("Zdravstveno"), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
		cell(t, fiznos.format(zdrav), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		cell(t, fiznos.format(w_zdravmin), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		cell(t, fiznos.format(zdrav + w_zdravmin), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		document.add(t);
	}

	/** An amount as the window's field shows it (the locale's number format), 0 when empty. */
	static double iznos(String s) throws BMException {
		// null or blank gives 0. Parsing uses the default locale and stops at the first character
		// it can't use, so with comma decimals "1.234,56" gives 1234.56 and "12x" gives 12; text
		// with no leading number raises ParseException, reported as a BMException.
		String t = s == null ? "" : s.trim();
		if (t.length() == 0) return 0;
		try {
			return java.text.NumberFormat.getNumberInstance().parse(t).doubleValue();
		} catch (java.text.ParseException e) {
			throw new BMException(Fun.Convert("Neispravan iznos: " + s));
		}
	}

	/**
	 * Totals row: a bold label over the first three columns, then one bold cell per iznosi entry
	 * from z[3] on, each reset to 0 once printed so the array starts clean for another total.
	 */
	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(3);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = 3; i < z.length; i++) {
			cell(t, fiznos.format(z[i]), times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
			z[i] = 0;
		}
	}

	/**
	 * Adds one cell with the given font, alignment and border mask.
	 */
	private void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	/**
	 * Reads the company name on the shared connection; a missing row or any error gives an empty
	 * heading.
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
	 * A BMException from validation or from the listing is shown in an error dialog with no parent
	 * window.
	 */
	public static void main(String[] args) {
		try {
			new Ug12p06_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
