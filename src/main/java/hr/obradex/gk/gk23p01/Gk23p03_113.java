/*
 * Builds a landscape A4 PDF table of sums over fixed konto ranges, with three columns of rj codes
 * plus a total column, for the year in the arguments and the two years before it. The constructor
 * loads the IniXml settings, reads and checks the date arguments, opens a PdfWriter on a temporary
 * file and calls Report0. It then closes the document and the connection and passes the file path
 * to Fun.run. Report0 opens the JDBC connection, derives the day and month strings that pisi_red
 * needs, writes the page head and then fills one shared six-column table block by block. Each
 * block is a label spanning three rows, then, for each year, a year cell and four amount cells,
 * with every amount coming from pisi_red.
 */
package hr.obradex.gk.gk23p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Gk23p03_113 {

	/**
	 * Created in the constructor and shared with PageHead and Report0, which add their tables to
	 * it between open and close.
	 */
	Document document = null;
	/**
	 * Kept as a field so PageHead can draw the logo through the writer's direct content.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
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
	 * Opened in Report0 and used by every pisi_red query; the constructor closes it after the
	 * document is closed.
	 */
	Connection con;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;

	/**
	 * Prefix of the temporary PDF file name and part of the fallback path.
	 */
	String naziv_liste = "Rekapitulacija_poslovanja_";

	// ulazni parametri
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
	 * Parsed from args 12 and 13 with the configured dateFormat; the constructor rejects a start
	 * date later than the end date.
	 */
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;
	String ddd1;
	String dday1;
	String dmonth1;
	String dyear1;
	String novi_datum1;

	String ddd;
	/**
	 * Set in Report0 from wd_datumod and wd_datumdo; pisi_red splices them into a booking-date
	 * range, so Report0 must fill them before any query runs.
	 */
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

	DecimalFormat fiznos = new DecimalFormat("####,###,##0 ");
	DecimalFormat findex = new DecimalFormat("####,###,##0");
	DecimalFormat fposto = new DecimalFormat("##0.00%");

	boolean bcsv = false;
	String outFile = "";

	int w_nivo_konta = 0;

	/**
	 * Set in Report0 only after PageHead has run; the cell helpers read these fonts, so they
	 * cannot be called before that point.
	 */
	BaseFont wtimes = null;
	Font times11 = null;
	Font times11b = null;

	Font times8 = null;
	Font times8b = null;

	Font timesg = null;
	Font timesgb = null;

	/**
	 * The report body table; the helpers append cells strictly left to right and top to bottom, so
	 * one missing addCell shifts every later cell into the wrong column.
	 */
	Table datatable = null;

	// konstruktor
	public Gk23p03_113(String[] args) throws BMException {
		// ulazni parametri: poduzece, nivo, skladiste, trgovina, godina,
		// status, operater, ..., datum od (12), datum do (13), out file (14)

		try {
			// Settings must be loaded before any IniXml.opcije lookup below; a load failure is
			// only printed and construction continues.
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

		// Reads indexes 0 to 6 and 12 to 14 and skips 7 to 11, so the array needs at least 15
		// entries or this access throws.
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

		// A non-empty output-file argument sets boutfile, which makes Report0 close outstream at
		// the end.
		if (w_outFile.compareTo("") != 0)
			boutfile = true;

		// Both dates use the configured pattern, with "dd/MM/yyyy" as the default argument of the
		// lookup.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// provjeri datume
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// Equal dates pass; only a start strictly later than the end is rejected.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(
					Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// This path is kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
			// in the same directory write separate files.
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

		// Runs outside any try block, so a non-numeric logoOfset setting ends construction with a
		// NumberFormatException before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Landscape A4 with margins of 26 pt left and right and 25 pt top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// Registered before document.open, so the handler is in place for the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Rekapitulacija poslovanja");
			document.open();
			// Report0 writes all of the content, so it must run after open and before close.
			Report0();
			document.close();
			try {
				// Closed only after the document, once every query in Report0 has finished.
				this.con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The final path, either the temporary file or the fallback, is handed to Fun.run.
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** ****************************************************************************************************************************************** */
	/** Generate Report0 */
	/** ****************************************************************************************************************************************** */

	private void Report0() throws BMException {
		// The outer try maps failures: BMException passes through, the IllegalStateException that
		// pisi_red throws becomes a BMException, and anything else is printed, after which the
		// caller still closes the document.
		try {
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class by name before asking DriverManager for a
				// connection; any failure here aborts the report as a BMException.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(String.valueOf(sqle.getMessage()));
			}
			try {

				// The parsed date is formatted as dd/MM/yyyy before it is cut. For example,
				// "05/03/2015" gives day "05", month "03" and year "2015". The day and month are
				// reused by pisi_red for the 2014 range.
				ddd = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumod);
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dday + "/" + dmonth + "/" + dyear;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}
			;

			try {

				// The same split for the end date; pisi_red uses dmonth1 and dday1 as the end of
				// the one-year range.
				ddd1 = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumdo);
				dday1 = ddd1.substring(0, 2);
				dmonth1 = ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);

				novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}
			;

			// PageHead runs first, so the logo, title and column heads come before the body table
			// in the document.
			PageHead();

			datatable = null;

			// prvi element je oznaka, zadnji prazan za ukupno (bez uvjeta na rj)
			String[] rj_in = { "uvjet in", "6110", "6120", "6130", "" };
			// The loops start at index 1, so entry 0 of each array is never read; indexes 1 to 3
			// feed the three rj columns. rj_2013 replaces rj_in only for the row two years back (j
			// == -2).
			String[] rj_2013 = { "uvjet in", "0", "2510", "0", "" };

			datatable = getTable();
			// Set after getTable, so BOX replaces the NO_BORDER default chosen there, and an
			// offset of 5 replaces -6.
			datatable.setDefaultCellBorder(Rectangle.BOX);
			datatable.setOffset(5f);

			String FONT = fontpath;
			String FONTB = fontpathb;

			// Both base fonts use Cp1250 and are embedded (third argument true); times8b takes the
			// bold file but NORMAL style.
			wtimes = BaseFont.createFont(FONT, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(FONTB, "Cp1250", true);

			times11 = new Font(wtimes, 11, Font.NORMAL);
			times11b = new Font(wtimesb, 11, Font.BOLD);

			times8 = new Font(wtimes, 8, Font.NORMAL);
			times8b = new Font(wtimesb, 8, Font.NORMAL);

			timesg = new Font(wtimes, 8, Font.NORMAL);
			timesgb = new Font(wtimesb, 8, Font.BOLD);

			Cell cell = null;
			double wiznos = 0;
			double tiznos = 0;

			// Each block walks j over 0, -1 and -2; with w_godina "2015" that gives rows 2015,
			// 2014 and 2013. Only j == 0 adds the label, whose rowspan of 3 sets it beside all
			// three year rows.
			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("UKUPNO PRIHODI", times11b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				// i runs from 1 to 3 for the rj columns; the total column gets tiznos, the sum of
				// those three cells, not a separate unfiltered query.
				for (int i = 1; i < rj_in.length - 1; i++) {
					// j >= -1 covers the current year and the year before, which use rj_in; only
					// two years back switches to rj_2013.
					wiznos = pisi_red("75000000", "78999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 2, j, i);
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("UKUPNO RASHODI", times11b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				for (int i = 1; i < rj_in.length - 1; i++) {
					// Sums two separate konto ranges, both with oznaka 1, into one cell.
					wiznos = pisi_red("40000000", "47999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 1, j, i)
							+ pisi_red("70000000", "73999999",
									j >= -1 ? rj_in[i] : rj_2013[i], 1, j, i);
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("Materijalni troškovi", times11));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				for (int i = 1; i < rj_in.length - 1; i++) {
					// This block and the four after it each use a range that lies inside one of
					// the two ranges summed in the block above, so their rows are parts of that
					// total, not additions to it.
					wiznos = pisi_red("40000000", "40999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 1, j, i);
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("Bruto plaće", times11));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				for (int i = 1; i < rj_in.length - 1; i++) {
					wiznos = pisi_red("47000000", "47999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 1, j, i);
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("Amortizacija", times11));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				for (int i = 1; i < rj_in.length - 1; i++) {
					wiznos = pisi_red("43000000", "43999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 1, j, i);
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("Održavanje", times11));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				for (int i = 1; i < rj_in.length - 1; i++) {
					wiznos = pisi_red("41000000", "41999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 1, j, i);
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("Ostali troškovi", times11));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				for (int i = 1; i < rj_in.length - 1; i++) {
					wiznos = pisi_red("44000000", "44999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 1, j, i);
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("Poslovni i financijski rashodi",
							times11));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				for (int i = 1; i < rj_in.length - 1; i++) {
					wiznos = pisi_red("70000000", "73999999",
							j >= -1 ? rj_in[i] : rj_2013[i], 1, j, i);
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("Udio plaća u prihodu %",
							times11));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				pisi_godinu(j);

				tiznos = 0;
				// Unlike the other blocks, this loop also reaches the empty last entry. The total
				// column is therefore the ratio of company-wide sums, not a sum of unit ratios.
				// When income is zero, double division gives Infinity or NaN instead of throwing;
				// that is set to 0 below.
				for (int i = 1; i < rj_in.length; i++) {
					// Example: 250000 over 1000000 gives 0.25, which fposto prints as "25.00%".
					wiznos = pisi_red("47000000", "47999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 1, j, i)
							/ pisi_red("75000000", "78999999", j >= -1 ? rj_in[i]
									: rj_2013[i], 2, j, i);
					// A unit or year without revenue has no share (0/0 or wages/0): it prints 0.00%.
					if (Double.isNaN(wiznos) || Double.isInfinite(wiznos)) wiznos = 0;
					pisi_wiznos(j, i, wiznos, rj_in, datatable, 2);
				}
			}

			for (int j = 0; j >= -2; j--) {

				if (j == 0) {
					cell = new Cell(new Phrase("BRUTO DOBIT", times11b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(3);
					datatable.addCell(cell);
				}
				// Uses the _dobit helpers so the row two years back gets a bottom border that
				// closes the table. Example: 1,000,000 − 700,000 − 100,000 = 200,000.
				pisi_godinu_dobit(j);

				tiznos = 0;
				for (int i = 1; i < rj_in.length - 1; i++) {
					wiznos = pisi_red("75000000", "78999999", j >= -1 ? rj_in[i]
							: rj_2013[i], 2, j, i)
							- pisi_red("40000000", "47999999",
									j >= -1 ? rj_in[i] : rj_2013[i], 1, j, i)
							- pisi_red("70000000", "73999999",
									j >= -1 ? rj_in[i] : rj_2013[i], 1, j, i);
					pisi_wiznos_dobit(j, i, wiznos, rj_in, datatable, 1);
					tiznos += wiznos;
				}
				pisi_wiznos_dobit(j, rj_in.length - 1, tiznos, rj_in,
						datatable, 1);
			}

			// The body table is added to the document only here, after every cell is in place.
			document.add(datatable);
			if (boutfile)
				outstream.close();

		} catch (BMException e) {
			throw e;
		} catch (IllegalStateException e) {
			throw new BMException(String.valueOf(e.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns one sum for a konto range, an rj list and a year offset. When the target year is
	 * 2015 it reads pliznos from tplangk, filtered on siforgj, with no date condition. Any other
	 * year reads tdnev, filtered on rj and on dknjiz. An empty wrj_in drops the rj filter. Any
	 * error is printed and rethrown as an IllegalStateException that carries the cause.
	 */
	private double pisi_red(String poc_konto, String kra_konto,
			String wrj_in, int oznaka, int offest_godine, int i) {

		PreparedStatement st = null;
		ResultSet rs = null;

		double wiznos = 0;
		// Example: w_godina "2015" with offset -1 gives 2014. A non-numeric w_godina throws a
		// NumberFormatException here, before the try.
		int wpom_godina = Integer.parseInt(w_godina) + offest_godine;

		try {
			// punjenje plana
			if (wpom_godina == 2015) {
				// plansko knjizenje
				String strsql = "select sum(pliznos) as iznos "
						+ "            from tplangk t2 "
						+ "                      where t2.poduzece =   ? "
						+ "   and t2.godina   =   ? "
						+ "   and t2.konto  between ? and ? "
						+ "   and t2.oznaka   =   ? ";

				// The rj list is spliced into the SQL text as an IN list instead of being bound,
				// since one placeholder holds one value.
				if (wrj_in.compareTo("") != 0)
					strsql += "   and t2.siforgj in (" + wrj_in + ")";

				st = con.prepareStatement(strsql);
				st.setString(1, w_poduzece);
				st.setInt(2, wpom_godina);
				st.setString(3, poc_konto);
				st.setString(4, kra_konto);
				st.setInt(5, oznaka);
				rs = st.executeQuery();
				// An aggregate without GROUP BY yields exactly one row, so next() lands on it even
				// when nothing matches; the sum is then SQL NULL.
				rs.next(); 
				wiznos = Fun.myGetDouble(rs, "iznos");
				rs.close();
			} else {
				String strsql = "select sum(iznos) as iznos "
						+ "            from tdnev t2 "
						+ "                      where t2.poduzece =   ? "
						+ "   and t2.godina   =   ? "
						+ "   and t2.konto  between ? and ? "
						+ "   and t2.oznaka   =   ? "
						+ "   and t2.dknjiz between ? and ? ";

				String wdatod;
				String wdatdo;
				if (i == 5 && offest_godine != 0) {
					if (wpom_godina == 2014) {
						wdatod = wpom_godina + "-" + dmonth + "-" + dday;
						wdatdo = wpom_godina + "-" + dmonth1 + "-" + dday1;
					} else {
						wdatod = wpom_godina + "-02-01";
						wdatdo = wpom_godina + "-01-31";
					}
				} else {
					// For 2014 the range moves both report dates into that year: 05/03/2015 to
					// 20/06/2015 gives "2014-03-05" to "2014-06-20". Every other year runs from 1
					// February to 31 December.
					if (wpom_godina == 2014) {
						wdatod = wpom_godina + "-" + dmonth + "-" + dday;
						wdatdo = wpom_godina + "-" + dmonth1 + "-" + dday1;
					} else {
						wdatod = wpom_godina + "-02-01";
						wdatdo = wpom_godina + "-12-31";
					}
				}

				if (wrj_in.compareTo("") != 0)
					strsql += "   and t2.rj in (" + wrj_in + ")";

				st = con.prepareStatement(strsql);
				st.setString(1, w_poduzece);
				st.setInt(2, wpom_godina);
				st.setString(3, poc_konto);
				st.setString(4, kra_konto);
				st.setInt(5, oznaka);
				// Dates are bound as yyyy-MM-dd strings, which leaves the conversion to the
				// database.
				st.setString(6, wdatod);
				st.setString(7, wdatdo);
				rs = st.executeQuery();
				rs.next();

				wiznos = Fun.myGetDouble(rs, "iznos");

				rs.close();

				// za 2014. pribraja se i promet poduzeca 77
				if (wpom_godina == 2014) {
					// This query has no dknjiz condition, so it adds the whole year's sum for the
					// same range and rj list. The company is written into the text, so only four
					// parameters are bound.
					strsql = "select sum(iznos) as iznos "
							+ "            from tdnev t2 "
							+ "                      where t2.poduzece =  77 "
							+ "    and t2.godina   =      ? "
							+ "   and t2.konto  between ? and ? "
							+ "   and t2.oznaka   =      ? ";

					if (wrj_in.compareTo("") != 0)
						strsql += "   and t2.rj in (" + wrj_in + ")";

					// The first statement is closed before st is reassigned.
					st.close();
					st = con.prepareStatement(strsql);
					st.setInt(1, wpom_godina);
					st.setString(2, poc_konto);
					st.setString(3, kra_konto);
					st.setInt(4, oznaka);
					rs = st.executeQuery();
					rs.next();

					wiznos += Fun.myGetDouble(rs, "iznos");

					rs.close();
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(String.valueOf(e.getMessage()), e);
		}

		return wiznos;
	}

	/**
	 * Appends one amount cell for year row j and column i. The current-year row is bold with a top
	 * border that separates it from the block above; the other rows are plain and have no border.
	 * The last column adds a right border. Format 1 uses fiznos, so 1234567.8 becomes "1,234,568 "
	 * with the default locale's separator. Any other format uses fposto, which multiplies the
	 * value by 100.
	 */
	private void pisi_wiznos(int j, int i, double wiznos, String[] rj_in,
			Table datatable, int format) {
		try {
			Cell cell = null;
			if (j == 0) {
				if (format == 1)
					cell = new Cell(new Phrase(fiznos.format(wiznos), times8b));
				else
					cell = new Cell(new Phrase(fposto.format(wiznos), times8b));
				if (i == rj_in.length - 1)
					cell.setBorder(Cell.TOP | Cell.RIGHT);
				else
					cell.setBorder(Cell.TOP);
			} else {
				if (format == 1)
					cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				else
					cell = new Cell(new Phrase(fposto.format(wiznos), times8));
				if (i == rj_in.length - 1)
					cell.setBorder(Cell.RIGHT);
				else
					cell.setBorder(Cell.NO_BORDER);
			}
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like pisi_wiznos, but j == -2 also gets a bottom border so the last block closes the table.
	 * j must be 0, -1 or -2; any other value leaves cell null, and the resulting exception is only
	 * printed.
	 */
	private void pisi_wiznos_dobit(int j, int i, double wiznos,
			String[] rj_in, Table datatable, int format) {
		try {
			Cell cell = null;
			switch (j) {
			case 0:
				if (format == 1)
					cell = new Cell(new Phrase(fiznos.format(wiznos), times8b));
				else
					cell = new Cell(new Phrase(fposto.format(wiznos), times8b));
				if (i == rj_in.length - 1)
					cell.setBorder(Cell.TOP | Cell.RIGHT);
				else
					cell.setBorder(Cell.TOP);
				break;
			case -1:
				if (format == 1)
					cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				else
					cell = new Cell(new Phrase(fposto.format(wiznos), times8));
				if (i == rj_in.length - 1)
					cell.setBorder(Cell.RIGHT);
				else
					cell.setBorder(Cell.NO_BORDER);
				break;
			case -2:
				if (format == 1)
					cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				else
					cell = new Cell(new Phrase(fposto.format(wiznos), times8));
				if (i == rj_in.length - 1)
					cell.setBorder(Cell.BOTTOM | Cell.RIGHT);
				else
					cell.setBorder(Cell.BOTTOM);
				break;
			}
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the year cell, which holds w_godina plus the offset. The current year is bold with a
	 * top border, and every year keeps left and right borders so the year column reads as one
	 * boxed strip per block.
	 */
	private void pisi_godinu(int offset_godina) {
		try {
			String wgodina = String.valueOf(Integer.parseInt(w_godina)
					+ offset_godina);

			Cell cell = null;
			if (offset_godina == 0) {
				cell = new Cell(new Phrase(wgodina, timesgb));
				cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
			} else {
				cell = new Cell(new Phrase(wgodina, timesg));
				cell.setBorder(Cell.LEFT | Cell.RIGHT);
			}

			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);

			datatable.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like pisi_godinu, but offset -2 adds a bottom border that matches pisi_wiznos_dobit.
	 */
	private void pisi_godinu_dobit(int offset_godina) {
		try {
			String wgodina = String.valueOf(Integer.parseInt(w_godina)
					+ offset_godina);

			Cell cell = null;
			switch (offset_godina) {
			case 0:
				cell = new Cell(new Phrase(wgodina, timesgb));
				cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
				break;
			case -1:
				cell = new Cell(new Phrase(wgodina, timesg));
				cell.setBorder(Cell.LEFT | Cell.RIGHT);
				break;
			case -2:
				cell = new Cell(new Phrase(wgodina, timesg));
				cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
				break;
			}

			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);

			datatable.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call makes a new six-column table, shared by the header and the body. The widths are
	 * relative (35:5:10:10:10:10 out of 80), so the label takes 43.75%, the year 6.25% and each
	 * amount column 12.5% of the full width. Auto-fill completes any row that has fewer cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		int numColumns = 6;
		Table datatable = new Table(numColumns);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);

		float[] headerwidths = { 35, 5, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes the logo, the print date, the title and the column heads. Any failure is printed, and
	 * the report continues without the rest of the head.
	 */
	private void PageHead() {
		try {
			// logo, datum, naslov i zaglavlje stupaca

			String FONT = fontpath;
			String FONTB = fontpathb;

			// Local fonts shadow the fields because Report0 sets the field fonts only after this
			// method returns.
			BaseFont wtimes = BaseFont.createFont(FONT, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(FONTB, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 14, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// These defaults stay when parsing fails. Parsing stops at the first failure, so
			// earlier values keep what they parsed, later ones keep their defaults, and the +20
			// shift applies only when all four parse.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
				y = y + 20;

			} catch (Exception e) {
				e.printStackTrace();
			}

			// scaleToFit keeps the aspect ratio within a by b, and addImage places the image's
			// lower-left corner at x, y in absolute page coordinates, outside the document flow.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// First header row: a blank cell spanning four columns, then the current date in the
			// fifth; auto-fill completes the row.
			Table tablenaslov = getTable();
			Cell cell = null;
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat),
					times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			// A blank cell spanning five columns acts as a spacer row.
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();
			Cell cellnaslov = null;
			cellnaslov = new Cell(new Phrase(
					"Financijski plan " + w_godina
							+ " - Rekapitulacija poslovanja", times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			// -28 printed the title over the column heads under iText 1.4.8; -2 puts it a line below.
			tablenaslov.setOffset(-2f);

			document.add(tablenaslov);

			// Six heads that line up with the body columns: two blanks over the label and year
			// columns, then the three rj headings and the total.
			Table zagtable1 = getTable();
			zagtable1.setDefaultCellBorder(Cell.BOTTOM);

			Cell cellz = null;
			zagtable1.setOffset(-2f);
			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Tehnička služba", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Operativa", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Zajedničke službe", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ukupno", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The constructor performs the whole run, from argument checks to handing over the PDF.
	 */
	public static void main(String args[]) {
		try {
			Gk23p03_113 m = new Gk23p03_113(args);

			try {
				m.wait();
			} catch (Exception e) {
			}

		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}

}
