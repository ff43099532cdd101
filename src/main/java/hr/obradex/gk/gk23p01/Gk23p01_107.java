/*
 * Builds a landscape A4 PDF report that, for a company, year and date range given on the command
 * line, sums amounts from the tdnev table by account range and by list of rj codes. The report has
 * one row per measure and one column per unit group, plus a total column. The constructor reads
 * settings through IniXml, checks the dates, creates a temporary PDF file and opens the iText
 * document. It then calls Report0 and closes the document and the connection before passing the
 * file path to Fun.run. Report0 opens the shared connection, splits both dates into day, month and
 * year fields, lets PageHead draw the logo and headings, and fills each data cell with one or more
 * pisi_red queries.
 */
package hr.obradex.gk.gk23p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk23p01_107 {

	/**
	 * Shared by the constructor, PageHead and Report0; the two methods add content only between
	 * document.open and document.close in the constructor.
	 */
	Document document = null;

	/**
	 * PageHead draws the logo through this writer's direct content, so the writer must exist
	 * before Report0 runs.
	 */
	PdfWriter writer;

	String databaseDirectory = "";

	/**
	 * Starts as pdfDirectory plus the list name and is then replaced by the temp file's canonical
	 * path; if the temp file cannot be created, the first value stays and the PDF is written
	 * there.
	 */
	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	String dbDriver = "";

	String dbUrl = "";

	String dbUser = "";

	String dbPassword = "";

	String dateFormat = "";

	String logoFile = "";

	String logoX = "";

	String logoY = "";

	String logoposX = "";

	String logoposY = "";

	String logoposXr = "";

	String logoposYr = "";

	String logoOfset = "";

	String fontpath = "";

	String fontpathb = "";

	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and used by every pisi_red call; if opening fails it stays null, each
	 * prepareStatement call throws inside pisi_red, and every cell prints 0.
	 */
	Connection con;

	// brojaci

	public int wbrojac = 0;

	public int ppppp = 0;

	public int i = 0;

	String naziv_liste = "Rekapitulacija_poslovanja_";

	String w_poduzece = "0";

	String w_nivo = "0";

	String w_skladiste = "0";

	String w_trgovina = "0";

	String w_godina = "0";

	String w_status = "0";

	String w_operater = "0";

	String w_datumod = "";

	String w_datumdo = "";

	String w_rj_where = "";

	String w_rj_genuine = "";

	String w_konto_where = "";

	String w_rj_od = "";

	String w_rj_do = "";

	String w_outFile = "";

	String CRLF = System.getProperty("line.separator");

	boolean boutfile = false;

	DataOutputStream outstream;

	String w_rj = "";

	String w_konto = "";

	String w_nazkon = "";

	String w_konto_alokacije = "";

	double w_plan = 0;

	double w_ostvarenje = 0;

	double w_lani = 0;

	double w_index = 0;

	double w_index1 = 0;

	double tp_plan = 0;

	double tp_ostvarenje = 0;

	double tp_lani = 0;

	double tr_plan = 0;

	double tr_ostvarenje = 0;

	double tr_lani = 0;

	double ts_plan = 0;

	double ts_ostvarenje = 0;

	double ts_lani = 0;

	/**
	 * Parsed from args 12 and 13 in the constructor; after the order check, the start is never
	 * after the end.
	 */
	java.util.Date wd_datumod;

	java.util.Date wd_datumdo;

	String ddd1;

	String dday1;

	String dmonth1;

	String dyear1;

	String novi_datum1;

	/**
	 * ddd holds the start date as dd/MM/yyyy and dday, dmonth and dyear hold its parts, which are
	 * reused in the heading and as the lower SQL bound; the fields ending in 1 do the same for the
	 * end date.
	 */
	String ddd;

	String dday;

	String dmonth;

	String dyear;

	String novi_datum;

	String in_out = "";

	String stdateFormat = "dd.MM.yyyy";

	PreparedStatement stmt_ost = null;

	PreparedStatement stmt_ost_lani = null;

	PreparedStatement stmt_naz = null;

	boolean odmak = false;

	/**
	 * Whole amounts with digit grouping and a trailing space: 1234567.8 prints as "1,234,568 " in
	 * an English default locale, and the separators follow the JVM default locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("####,###,##0 ");

	DecimalFormat findex = new DecimalFormat("####,###,##0");

	/**
	 * Multiplies by 100 and keeps two decimals, so a ratio of 0.3125 prints as "31.25%".
	 */
	DecimalFormat fposto = new DecimalFormat("##0.00%");

	boolean bcsv = false;

	String outFile = "";

	int w_nivo_konta = 0;

	/**
	 * Reads args 0 to 6 and 12 to 14, so args needs at least 15 entries or an
	 * ArrayIndexOutOfBoundsException ends construction; indices 7 to 11 are not read here.
	 */
	public Gk23p01_107(String[] args) throws BMException {
		// citamo ini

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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Of these arguments, pisi_red binds only w_poduzece and w_godina, together with the
		// dates.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[12];
		w_datumdo = args[13];
		w_outFile = args[14];
		if (w_outFile.compareTo("") != 0)
			boutfile = true;

		// The date pattern comes from the ini file and only decides whether the dates parse.
		// Report0 later formats the parsed dates as dd/MM/yyyy before cutting them.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			// Thrown before the report's try block, so this exception leaves the constructor and
			// reaches main.
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// Equal dates pass the check and give a one-day period.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory); // direktorij za pdf
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// do not overwrite each other's output in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// logoOfset must parse as a float; the "N/A" default throws NumberFormatException, which
		// is not caught here and ends the constructor before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// Registered before open so that the page events also fire for the first page.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Rekapitulacija poslovanja");
			document.open();
			Report0();
			// Closing the document finishes writing the PDF, and only after that does Fun.run
			// receive the path.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces the whole report body; it catches every exception itself and only prints it, so a
	 * failure partway leaves whatever was already added to the document.
	 */
	private void Report0() throws BMException {
		try {
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the ini so that DriverManager can resolve
				// dbUrl.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			try {
				ddd = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumod);
				// Two-digit day and month at fixed positions, e.g. "05/03/2023" gives
				// day "05", month "03", year "2023". The same parts are used for the SQL date
				// bounds in pisi_red.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday + "/" + dmonth + "/" + dyear;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}

			try {
				ddd1 = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumdo);
				dday1 = ddd1.substring(0, 2);
				dmonth1 = ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
			} catch (Exception sqlf) {
				novi_datum1 = "  /  /    ";
			}

			// zaglavlje stranice
			PageHead();

			Table datatable = null;

			// popisi rj po stupcima; prvi element se preskace, prazan uvjet daje ukupno
			String[] rj_in = { "uvjet in", "2110,2120,2150,2230,2340",
					"3100,3110,3120,3130,3140,3150,3160,3170,3180,3190", "4110,4120",
					"5110,5120,5130,5140,5150", "6110,6120,6130", "" };

			// Seven columns: the label column, then one value column for each rj_in entry after
			// the first, in the same order as PageHead's column headings.
			datatable = getTable();
			datatable.setDefaultCellBorder(Rectangle.BOX);
			datatable.setOffset(5f);
			// Loaded from the ini fontpath with Cp1250 encoding and embedded, so the Croatian
			// letters in the labels render; times8 here is 11 point.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 11, Font.NORMAL);

			Cell cell = new Cell(new Phrase("UKUPNO PRIHODI", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			double wiznos = 0;

			// Starting at 1 skips the "uvjet in" label, so the six calls fill the six value
			// columns, and the last, empty entry sums over all units.
			for (int i = 1; i < rj_in.length; i++) {

				// Revenue accounts are queried with oznaka 2 and every expense row uses oznaka 1;
				// pisi_red compares this value with tdnev.oznaka.
				wiznos = pisi_red("75000000", "78999999", rj_in[i], 2);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("UKUPNO RASHODI", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				// Total expenses add two range sums, 40000000–47999999 and 70000000–73999999, for
				// example 500 + 120 = 620; accounts starting with 42, 45 or 46 count here but in
				// no detail row below, so the detail rows need not add up to this total.
				wiznos = pisi_red("40000000", "47999999", rj_in[i], 1)
						+ pisi_red("70000000", "73999999", rj_in[i], 1);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Materijalni tro\u0161kovi", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				wiznos = pisi_red("40000000", "40999999", rj_in[i], 1);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Bruto pla\u0107e", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				wiznos = pisi_red("47000000", "47999999", rj_in[i], 1);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Amortizacija", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				wiznos = pisi_red("43000000", "43999999", rj_in[i], 1);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Odr\u017eavanje", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				wiznos = pisi_red("41000000", "41999999", rj_in[i], 1);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Ostali tro\u0161kovi", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				wiznos = pisi_red("44000000", "44999999", rj_in[i], 1);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Poslovni i financijski rashodi", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				wiznos = pisi_red("70000000", "73999999", rj_in[i], 1);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Udio pla\u0107a u prihodu %", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				// If revenue for a column is 0, the double division gives Infinity or NaN rather
				// than throwing; that is set to 0 below.
				wiznos = pisi_red("47000000", "47999999", rj_in[i], 1)
						/ pisi_red("75000000", "78999999", rj_in[i], 2);
				// A unit or year without revenue has no share (0/0 or wages/0): it prints 0.00%.
				if (Double.isNaN(wiznos) || Double.isInfinite(wiznos)) wiznos = 0;

				cell = new Cell(new Phrase(fposto.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("BRUTO DOBIT", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			for (int i = 1; i < rj_in.length; i++) {

				// Runs the revenue and both expense queries again instead of reusing earlier rows,
				// so each cell costs three queries; for example 1000 − 500 − 120 = 380.
				wiznos = pisi_red("75000000", "78999999", rj_in[i], 2)
						- pisi_red("40000000", "47999999", rj_in[i], 1)
						- pisi_red("70000000", "73999999", rj_in[i], 1);

				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// The table is added only after all rows are built, so an exception in any row leaves
			// the data table out of the PDF entirely.
			document.add(datatable);

			if (boutfile)
				outstream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Returns the sum of tdnev.iznos for one account range, one oznaka and an optional rj list,
	 * within the company, year and date range held in fields; any exception is printed and the
	 * result is 0.
	 */
	private double pisi_red(String poc_konto, String kra_konto, String wrj_in, int oznaka) {

		PreparedStatement st = null;
		ResultSet rs = null;
		String strsql = "";
		double wiznos = 0;

		try {
			// Account bounds are bound as strings; with eight-digit codes, 41000000 to 41999999
			// selects every account beginning with 41.
			strsql = "select sum(iznos) as iznos " + "            from tdnev t2 "
					+ "                      where t2.poduzece =   ?   " + "and t2.godina   =   ?   "
					+ "and t2.konto  between ? and ?   " + "and t2.oznaka   =   ?   "
					+ "and t2.dknjiz between ? and ?";

			// The rj list is pasted into the SQL text because a single JDBC parameter cannot stand
			// for an IN list; Report0 passes only its fixed lists.
			if (wrj_in.compareTo("") != 0)
				strsql += "   " + "and t2.rj in (" + wrj_in + ")";

			st = con.prepareStatement(strsql);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, poc_konto);
			st.setString(4, kra_konto);
			st.setInt(5, oznaka);
			// Both bounds are built as yyyy-MM-dd from the parts Report0 split off, so 05/03/2023
			// becomes "2023-03-05"; BETWEEN includes both end dates.
			st.setString(6, dyear + "-" + dmonth + "-" + dday);
			st.setString(7, dyear1 + "-" + dmonth1 + "-" + dday1);
			rs = st.executeQuery();

			// A SUM without GROUP BY returns exactly one row, so next() is not checked; when
			// nothing matches, that row holds SQL NULL and the result depends on Fun.myGetDouble.
			rs.next();

			wiznos = hr.obradex.util.Fun.myGetDouble(rs, 1);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return wiznos;
	}

	/**
	 * Every table uses this layout so that the heading columns line up with the data columns. The
	 * widths are relative weights summing to 85, so the label column gets 25/85, about 29.4% of
	 * the width, and each value column gets 10/85, about 11.8%. Auto-fill pads rows that have
	 * fewer cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(7);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 25, 10, 10, 10, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the logo at a fixed position, then adds five tables in order: run date, blank spacer,
	 * title, period and column headings. It must run after document.open and after Report0 has set
	 * novi_datum and novi_datum1.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 14, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			// Defaults for when the ini values fail to parse; values parsed before the failing one
			// are kept, so a valid logoX with a bad logoY gives a from the ini and b = 50.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);

			// Keeps the aspect ratio inside an a by b box: a 400×100 image with a = 100 and b = 50
			// becomes 100×25.
			jpeg.scaleToFit(a, b);

			// Drawn at absolute point coordinates from the bottom-left corner, outside the flow of
			// tables; only logoposXr and logoposYr are used for the position.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table tablenaslov = getTable();

			Cell cell = null;

			// The empty cell spans six columns, which pushes the run date into the seventh column,
			// above "Ukupno".
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			tablenaslov = getTable();

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			tablenaslov = getTable();

			Cell cellnaslov = null;
			cellnaslov = new Cell(new Phrase("Rekapitulacija poslovanja", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10f);

			document.add(tablenaslov);

			tablenaslov = getTable();

			cellnaslov = new Cell(new Phrase("za razdoblje od " + novi_datum + " do " + novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10f);

			tablenaslov.setOffset(-2f);
			document.add(tablenaslov);

			// zaglavlje dokumenta
			Table zagtable1 = getTable();
			// Only the heading cells get a bottom border; Report0 later sets BOX borders for the
			// data table.
			zagtable1.setDefaultCellBorder(Cell.BOTTOM);
			Cell cellz = null;
			zagtable1.setOffset(-2f);
			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			// The empty first cell sits over the label column; the next five headings follow the
			// order of the rj_in lists in Report0, and "Ukupno" matches the empty list.
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("\u010cisto\u0107a", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Zajedni\u010dke slu\u017ebe", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Hortikultura i groblje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Komercijalne djelatnosti", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Otpadne vode", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ukupno", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*---- MAIN --------------------------------------------------*/
	public static void main(String[] args) {
		// Argument and date errors from the constructor arrive here as BMException and are printed
		// and shown in a dialog; errors after the document is opened are handled inside the
		// constructor.
		try {
			Gk23p01_107 m = new Gk23p01_107(args);
			try {
				m.wait();
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			hr.obradex.util.Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
