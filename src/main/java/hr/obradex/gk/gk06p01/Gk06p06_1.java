/*
 * Builds a PDF balance report from ledger postings, optionally alongside a semicolon-separated
 * export of the same figures. The constructor reads options through IniXml and fifteen positional
 * arguments, checks the date range, opens an iText (com.lowagie) A4 document and calls Report0.
 * Report0 connects to the database, runs one grouped query per account and walks its rows in
 * account order. It keeps running sums in shared fields for each account, for each three-, two-
 * and one-character account prefix, and for the whole report. The pisi_red_* methods turn those
 * fields into small seven-column tables; a subtotal is written whenever a prefix changes, and
 * every table passes the same fit-or-new-page check, which reprints PageHead on each new page.
 */
package hr.obradex.gk.gk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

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

/**
 * All state is held in instance fields that the constructor, Report0 and the row writers share.
 * The row writers read totals that Report0 has just updated, so the methods only give correct
 * output when called in the order the constructor and Report0 drive them, on a single instance,
 * once.
 */
public class Gk06p06_1 {

	// ----------------------------------------------------------------------------------
	// ---- startup parameters
	// ----------------------------------------------------------------------------------

	// ---- OPCIJE.XML

	Document document = null;
	/**
	 * Created in the constructor and used by every row writer; each writer asks writer.fitsPage
	 * whether the next table still fits before it adds the table to document.
	 */
	PdfWriter writer;
	
	public int PAGE_LEN = 60;
	/**
	 * Filled from IniXml.opcije in the constructor; a missing key leaves the literal text N/A,
	 * except dateFormat, which falls back to dd/MM/yyyy.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = ""; // direktorij za PDF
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
	/**
	 * Font files loaded with BaseFont.createFont using the Cp1250 encoding with embedding on;
	 * fontpath gives the regular face used in data rows, fontpathb the bold face used only by
	 * PageHead.
	 */
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Parsed from logoOfset in the constructor outside any try block, so a missing option (text
	 * N/A) makes Float.parseFloat throw NumberFormatException out of the constructor before the
	 * PDF is created.
	 */
	float F_logoOfset = 0;
	
	/**
	 * Opened in Report0 and opened again in pisi_podbilance; GetNazivOJ, read_chk and ctrl_konto
	 * all prepare statements on it, so they only work after one of those two methods has
	 * connected.
	 */
	Connection con; // database connection
	/**
	 * Set by getPodbilance to the tpodbil row count; it also sizes the array that getPodbilance
	 * returns if the count query fails.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	/**
	 * Used as the prefix of the temporary PDF file name, so the file ends up in pdfDirectory as
	 * this text, followed by generated digits and .pdf.
	 */
	String naziv_liste = "BB_Stecaj";
	/**
	 * Parsed range limits; Report0 binds them as java.sql.Date parameters, with the time part
	 * dropped by the SQL date type.
	 */
	Date wd_datumod;
	Date wd_datumdo;

	// ---- command line parameters
	String w_poduzece = "0";
	/**
	 * Positional arguments 0 to 6 are kept as text; w_poduzece filters every query, w_trgovina
	 * selects the org-unit name in the page heading and w_godina selects the chart year in
	 * ctrl_konto and pisi_podbilance.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Arguments 7 to 11 as integers, where only the value 1 switches a level on: 1 account rows, 2
	 * three-character subtotals, 3 two-character group subtotals, 4 one-character class subtotals,
	 * 5 the podbil section.
	 */
	int w_button1 = 0;
	int w_button2 = 0;
	int w_button3 = 0;
	int w_button4 = 0;
	int w_button5 = 0;

	/**
	 * Raw start date text; it is parsed with dateFormat for the SQL parameters and also cut by
	 * character position into novi_datum for the heading.
	 */
	String w_datumod = "";

	String w_datumdo = "";
	/**
	 * A non-empty path turns on the CSV export and suppresses the final Fun.run call on the PDF
	 * path.
	 */
	String w_outFile = "";
	/**
	 * The platform line separator, so export lines end in CR LF on Windows and LF elsewhere.
	 */
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	DataOutputStream outstream;
	/**
	 * Read by read_chk from the tchk table; when it stays 0, account numbers are cut to their
	 * first six characters in rows and export.
	 */
	public int w_konto8 = 0;

	/**
	 * The prefixes of the account currently being summed: w_sintetika holds the first three
	 * characters, w_grupa the first two, w_klasa the first one; Report0 compares each new row
	 * against them to detect breaks.
	 */
	String w_konto = "";
	String w_sintetika = "";
	String w_grupa = "";
	String w_klasa = "";
	/**
	 * Running sums per level. dug and pot hold debit (oznaka 1) and credit (oznaka 2) amounts
	 * dated after the start date up to the end date; pdug and ppot hold those posted exactly on
	 * the start date. saldug and salpot add up the positive per-account balances and the
	 * sign-flipped negative ones respectively.
	 */
	double ws_konto_dug = 0;
	double ws_konto_pot = 0;
	double ws_konto_pdug = 0;
	double ws_konto_ppot = 0;
	double ws_sintetika_dug = 0;
	double ws_sintetika_pot = 0;
	double ws_sintetika_pdug = 0;
	double ws_sintetika_ppot = 0;
	double ws_sintetika_saldug = 0;
	double ws_sintetika_salpot = 0;
	double ws_grupa_dug = 0;
	double ws_grupa_pot = 0;
	double ws_grupa_pdug = 0;
	double ws_grupa_ppot = 0;
	double ws_grupa_saldug = 0;
	double ws_grupa_salpot = 0;
	double ws_klasa_dug = 0;
	double ws_klasa_pot = 0;
	double ws_klasa_pdug = 0;
	double ws_klasa_ppot = 0;
	double ws_klasa_saldug = 0;
	double ws_klasa_salpot = 0;
	/**
	 * Whole-report sums, never reset inside the account loop; pisi_podbilance zeroes and reuses
	 * them after pisi_red_ukupno has printed them.
	 */
	double ws_ukupno_dug = 0;
	double ws_ukupno_pot = 0;
	double ws_ukupno_pdug = 0;
	double ws_ukupno_ppot = 0;
	double ws_ukupno_saldug = 0;
	double ws_ukupno_salpot = 0;

	int w_podbilanca = 0;

	/**
	 * Sums for the podbil section, built row by row in pisi_podbilance in the same way as the
	 * account sums.
	 */
	double ws_podbilanca_dug = 0;
	double ws_podbilanca_pot = 0;
	double ws_podbilanca_pdug = 0;
	double ws_podbilanca_ppot = 0;
	double ws_podbilanca_saldug = 0;
	double ws_podbilanca_salpot = 0;

	/**
	 * Per-row totals computed in Report0 and pisi_podbilance just before the row writer is called;
	 * pisi_red_konto and pisi_red_podbilanca read them instead of recomputing, so the assignment
	 * must come first.
	 */
	double dugu = 0;
	double potu = 0;
	double saldo = 0;
	/**
	 * Scratch pieces of the date texts; the resulting novi_datum and novi_datum1 are printed by
	 * PageHead and bound as text by pisi_podbilance.
	 */
	String ddd1;
	String dday1;
	String dmonth1;
	String dyear1;
	String novi_datum1;
	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
	Object[][] podbilane = new Object[0][];
	/**
	 * Counts tables added since the last page start; every page break resets it to 0 before
	 * PageHead adds its own rows.
	 */
	int w_linecount = 0; 

	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Does all the work of the program: configuration, argument checks, PDF creation, the report
	 * itself and cleanup. It throws BMException when a date is unparseable or the range is
	 * reversed; errors raised inside the report are shown through Fun.ErrDialog instead of
	 * propagating.
	 */
	public Gk06p06_1(String[] args) throws BMException {

		// A failure here is only printed; the option reads that follow still run against whatever
		// IniXml.opcije then holds.
		try {

			// ---- read startup parameters
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// ---- OPCIJE.XML
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// dateFormat is the pattern the date arguments must match; it is also used for the print
		// date in the page heading.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		//
		// ----------------------------------------------------------------------------------
		// ---- another user startup parameters
		// ----------------------------------------------------------------------------------
		//
		w_poduzece = args[0];
		// At least fifteen arguments are required, or an ArrayIndexOutOfBoundsException leaves the
		// constructor; arguments 7 to 11 must be integer text, or Integer.parseInt throws
		// NumberFormatException.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_button1 = Integer.parseInt(args[7]);
		w_button2 = Integer.parseInt(args[8]);
		w_button3 = Integer.parseInt(args[9]);
		w_button4 = Integer.parseInt(args[10]);
		w_button5 = Integer.parseInt(args[11]);
		w_datumod = args[12];
		w_datumdo = args[13];
		w_outFile = args[14];

		// An empty argument means no export; any other text is used as the file path when Report0
		// opens outstream.
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}

		// SimpleDateFormat is lenient by default, so out-of-range fields roll over into a
		// neighbouring month or year instead of failing; only text that cannot be parsed at all
		// reaches the catch below.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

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

		// Equal start and end dates pass this check; only a start strictly after the end is
		// rejected.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		// ---- where to store pdf file

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// File.createTempFile adds a generated number between the prefix and .pdf, so repeated
		// runs do not overwrite each other's PDFs. If it fails, sNameOfPdf keeps the plain
		// concatenation above, which has no separator of its own, so pdfDirectory then needs a
		// trailing separator.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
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
		// Runs before the PDF try block, so a non-numeric logoOfset stops the program before any
		// file is written.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {

			// ---- Initiate the PDF document

			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// A4 with 26pt left and right and 25pt top and bottom margins; the writer must be
			// attached before document.open so that everything added later is written to
			// sNameOfPdf.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Page events come from Fun.MyPageEventsA4 and are called by the writer on every page,
			// independently of PageHead.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// ---- Add pdf document parameters

			document.addAuthor("Primjer d.o.o.");
			// Metadata has to be added before document.open to reach the PDF info dictionary.
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Brutobilanca ST");

			// ---- Open pdf document

			document.open();

			// ---- main report function

			Report0();

			// Closing writes the PDF out; when Report0 throws, control jumps to the catch blocks
			// and neither this close nor the connection close runs.
			document.close();

			try {
				// Report0 opened the connection; a close failure is only printed, and the PDF is
				// already complete at this point.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// With an export file requested, the PDF is still produced but not passed to Fun.run.
			if (!boutfile) {
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}

		} catch (BMException ep) {
			// BMException messages from Report0, such as the no-data case, go to a dialog; any
			// other exception is only printed.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the account query and drives every writer. It first uses one row to seed the prefixes,
	 * rewinds, then for each row flushes any changed prefix level before adding the row to every
	 * running sum. Any exception is rethrown as BMException carrying only the message text.
	 */
	private void Report0() throws BMException {

		try {

			// Assumes day, month and year sit at character positions 0-1, 3-4 and 6 onward,
			// whatever the separators are; text shorter than five characters throws, and the
			// heading then shows a blank placeholder.
			try {
				ddd = w_datumod;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday + "/" + dmonth + "/" + dyear;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}

			try {
				ddd1 = w_datumdo;
				dday1 = ddd1.substring(0, 2);
				dmonth1 = ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
			} catch (Exception sqlf) {
				novi_datum1 = "  /  /    ";
			}

			// ---- Readdata SQL

			String strsql = "";

			// One row per account: pdug and ppot sum debit (oznaka 1) and credit (oznaka 2)
			// amounts dated exactly on the start date, dug and pot those after the start date up
			// to and including the end date. The left join to the chart row with oznaka 2 supplies
			// the name, with a fixed fallback text for accounts missing from the chart.
			strsql = "select t1.konto,  "
					+ " (coalesce(t3.nazkon ,'Konto nije prijavljen')) as nazkon,   "
					+ "sum(case when (t1.oznaka=1 and  dknjiz = ?   ) then t1.iznos                                 else 0.0 end) as pdug,    "
					+ "sum(case when (t1.oznaka=2  and dknjiz = ?  ) then t1.iznos                                  else 0.0 end) as ppot,    "
					+ "sum(case when (t1.oznaka=1 and  dknjiz > ?   and  dknjiz <= ? ) then t1.iznos                               else 0.0 end) as dug,    "
					+ "sum(case when (t1.oznaka=2  and dknjiz > ?   and dknjiz <= ?  ) then t1.iznos                              else 0.0 end) as pot  "
					+ " from tdnev    t1 left join tkontpl t3 on "
					+ "             t3.poduzece = t1.poduzece and "
					+ "      t3.konto    = t1.konto    and "
					+ "      t3.godina = t1.godina     and "
					+ "      t3.oznaka   = 2              "
					+ "  where t1.poduzece = ? " ;

			// Ordering by account is what makes the prefix breaks in the loop work: all accounts
			// sharing a prefix arrive together.
			strsql = strsql + " group by t1.konto, t3.nazkon order by t1.konto";

			// ---- connect to database

			try {
				// Connection failures are only printed here; con then stays unset and
				// prepareStatement below fails, which the outer catch turns into a BMException.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(this.dbUrl, this.dbUser,this.dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ---- initial read chk

			read_chk();

			// ---- open cursor

			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// Parameters follow the question marks in order: 1 and 2 are the start date for the
			// start-date sums, 3 and 4 the lower and upper bound of the debit range, 5 and 6 the
			// same bounds for the credit range, 7 the company.
			stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(2, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(6, new java.sql.Date(wd_datumdo.getTime()));
			stmt.setString(7, w_poduzece);

			ResultSet rs = stmt.executeQuery();

			// This call both tests for an empty result and positions on the first row that seeds
			// the prefixes below.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			if (boutfile) {
				// The export starts with a header line of ten semicolon-separated columns matching
				// the fields PisiRec writes.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				// Naslovi tabele
				String rec = "Konto;\"Naziv konta\";\"P.S. Duguje\";\"P.S. Potrazuje\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";\"Saldo Duguje\";\"Saldo Potrazuje\""
						+ CRLF;
				outstream.write(rec.getBytes());
			}

			// An account code shorter than three characters makes substring throw here, ending the
			// report through the outer catch.
			w_konto = rs.getString("konto");
			w_sintetika = w_konto.substring(0, 3);
			w_grupa = w_konto.substring(0, 2);
			w_klasa = w_konto.substring(0, 1);
			ws_konto_dug = 0;
			ws_konto_pot = 0;
			ws_konto_pdug = 0;
			ws_konto_ppot = 0;
			ws_sintetika_dug = 0;
			ws_sintetika_pot = 0;
			ws_sintetika_pdug = 0;
			ws_sintetika_ppot = 0;
			ws_sintetika_saldug = 0;
			ws_sintetika_salpot = 0;
			ws_grupa_dug = 0;
			ws_grupa_pot = 0;
			ws_grupa_pdug = 0;
			ws_grupa_ppot = 0;
			ws_grupa_saldug = 0;
			ws_grupa_salpot = 0;
			ws_klasa_dug = 0;
			ws_klasa_pot = 0;
			ws_klasa_pdug = 0;
			ws_klasa_ppot = 0;
			ws_klasa_saldug = 0;
			ws_klasa_salpot = 0;
			ws_ukupno_dug = 0;
			ws_ukupno_pot = 0;
			ws_ukupno_pdug = 0;
			ws_ukupno_ppot = 0;
			ws_ukupno_saldug = 0;
			ws_ukupno_salpot = 0;
			// Rewinding is only possible because the statement asked for TYPE_SCROLL_INSENSITIVE;
			// the loop then sees the first row again as a normal row.
			rs.beforeFirst();
			
			w_linecount = 0;
			
			// Without any of the first four levels selected no heading is printed here;
			// pisi_podbilance prints its own.
			if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1 || w_button4 == 1) {
				PageHead();
			}
			
			while (rs.next()) {

				w_konto = rs.getString("konto");

				// Example: after account 1200001 the prefix is 120; when 1210001 arrives, 121
				// differs, so the subtotal for 120 is written from the old sums before they are
				// cleared and the new row is added. Checking the three-character level first makes
				// subtotals appear narrowest first.
				if (rs.getString("konto").substring(0, 3).compareTo(w_sintetika) != 0) // sintetika
				{
					if (w_button2 == 1) {
						pisi_red_sintetika();
					}
					w_sintetika = w_konto.substring(0, 3);
					ws_sintetika_dug = 0;
					ws_sintetika_pot = 0;
					ws_sintetika_pdug = 0;
					ws_sintetika_ppot = 0;
					ws_sintetika_saldug = 0;
					ws_sintetika_salpot = 0;
				}

				// A change in the first two characters always implies a change in the first three,
				// so the three-character subtotal has already been written above when the group
				// subtotal follows.
				if (rs.getString("konto").substring(0, 2).compareTo(w_grupa) != 0)// grupa
				{
					if (w_button3 == 1) {
						pisi_red_grupa();
					}
					w_grupa = w_konto.substring(0, 2);
					ws_grupa_dug = 0;
					ws_grupa_pot = 0;
					ws_grupa_pdug = 0;
					ws_grupa_ppot = 0;
					ws_grupa_saldug = 0;
					ws_grupa_salpot = 0;
				}

				// Class subtotals come last, after any three-character and group subtotals
				// triggered by the same row.
				if (rs.getString("konto").substring(0, 1).compareTo(w_klasa) != 0)// klasa
				{
					if (w_button4 == 1) {
						pisi_red_klasa();
					}
					w_klasa = w_konto.substring(0, 1);
					ws_klasa_dug = 0;
					ws_klasa_pot = 0;
					ws_klasa_pdug = 0;
					ws_klasa_ppot = 0;
					ws_klasa_saldug = 0;
					ws_klasa_salpot = 0;
				}

				// The current row is added to every level only after any breaks, so a row never
				// counts toward the prefix it has just left.
				ws_konto_dug = ws_konto_dug + rs.getDouble("dug");
				ws_konto_pot = ws_konto_pot + rs.getDouble("pot");
				ws_konto_pdug = ws_konto_pdug + rs.getDouble("pdug");
				ws_konto_ppot = ws_konto_ppot + rs.getDouble("ppot");

				ws_sintetika_dug = ws_sintetika_dug + rs.getDouble("dug");
				ws_sintetika_pot = ws_sintetika_pot + rs.getDouble("pot");
				ws_sintetika_pdug = ws_sintetika_pdug + rs.getDouble("pdug");
				ws_sintetika_ppot = ws_sintetika_ppot + rs.getDouble("ppot");

				ws_grupa_dug = ws_grupa_dug + rs.getDouble("dug");
				ws_grupa_pot = ws_grupa_pot + rs.getDouble("pot");
				ws_grupa_pdug = ws_grupa_pdug + rs.getDouble("pdug");
				ws_grupa_ppot = ws_grupa_ppot + rs.getDouble("ppot");

				ws_klasa_dug = ws_klasa_dug + rs.getDouble("dug");
				ws_klasa_pot = ws_klasa_pot + rs.getDouble("pot");
				ws_klasa_pdug = ws_klasa_pdug + rs.getDouble("pdug");
				ws_klasa_ppot = ws_klasa_ppot + rs.getDouble("ppot");

				ws_ukupno_dug = ws_ukupno_dug + rs.getDouble("dug");
				ws_ukupno_pot = ws_ukupno_pot + rs.getDouble("pot");
				ws_ukupno_pdug = ws_ukupno_pdug + rs.getDouble("pdug");
				ws_ukupno_ppot = ws_ukupno_ppot + rs.getDouble("ppot");

				// Example: dug 100, pdug 50, pot 30, ppot 0 give dugu 150, potu 30 and saldo 120.
				dugu = rs.getDouble("dug") + rs.getDouble("pdug");
				potu = rs.getDouble("pot") + rs.getDouble("ppot");

				saldo = dugu - potu;

				// A zero balance counts as debit. With saldo 120 every saldug grows by 120; with
				// saldo -20 every salpot grows by 20, so both stay non-negative.
				if (saldo >= 0)// saldo duguje
				{
					ws_sintetika_saldug = ws_sintetika_saldug + (saldo);
					ws_grupa_saldug = ws_grupa_saldug + (saldo);
					ws_klasa_saldug = ws_klasa_saldug + (saldo);
					ws_ukupno_saldug = ws_ukupno_saldug + (saldo);
				} else // saldo potrazuje
				{
					ws_sintetika_salpot = ws_sintetika_salpot + (saldo * -1.0);
					ws_grupa_salpot = ws_grupa_salpot + (saldo * -1.0);
					ws_klasa_salpot = ws_klasa_salpot + (saldo * -1.0);
					ws_ukupno_salpot = ws_ukupno_salpot + (saldo * -1.0);
				}

				// pisi_red_konto reads dugu, potu and saldo from the fields, so it must run after
				// they are set for this row.
				if (w_button1 == 1) {
					pisi_red_konto(rs);
				}
			}

			// The last prefixes are never closed by a break inside the loop, so their subtotals
			// are flushed here in the same narrowest-first order.
			if (w_button2 == 1) {
				pisi_red_sintetika();
			}

			if (w_button3 == 1) {
				pisi_red_grupa();
			}

			if (w_button4 == 1) {
				pisi_red_klasa();
			}

			if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1
					|| w_button4 == 1) {
				pisi_red_ukupno();
			}

			// The podbil section starts on a new page and reuses the ukupno fields, so it must
			// come after pisi_red_ukupno.
			if (w_button5 == 1) {
				pisi_podbilance();
			}

			rs.close();
			stmt.close();

			if (boutfile) {
				outstream.close();
			}

		} catch (BMException ep) {
			// Rethrowing keeps the message for the constructor's dialog while dropping the
			// original stack.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Writes one account as a three-row table and, when exporting, one CSV record. Values come
	 * partly from the current cursor row and partly from the shared dugu, potu and saldo fields,
	 * so the cursor must still be on the row Report0 has just summed.
	 */
	private void pisi_red_konto(ResultSet rsp) {

		try {

			// The font is loaded again on every call; a bad fontpath makes each call fail into the
			// catch, so no account rows appear at all.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			// Only the last grouping interval counts, so this groups by thousands with two fixed
			// decimals: 1234567.891 prints as 1,234,567.89 where the default locale uses comma
			// grouping and a dot decimal point.
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			String konto = "";
			String nazkon = "";
			double psd = 0;
			double psp = 0;
			double pd = 0;
			double pp = 0;
			double ud = 0;
			double up = 0;

			Cell cell = null;
			Table datatable = null;

			// Each account block is preceded by its own spacer table, which may itself trigger the
			// page break.
			pisi_prazan_red();

			datatable = getTable();

			konto = rsp.getString("konto");
			nazkon = rsp.getString("nazkon").trim();
			psd = rsp.getDouble("pdug");
			psp = rsp.getDouble("ppot");
			pd = rsp.getDouble("dug");
			pp = rsp.getDouble("pot");
			// ud and up are the row totals computed by Report0, exported as the Ukupno columns.
			ud = dugu;
			up = potu;

			// A code shorter than six characters makes substring throw; the catch prints it and
			// the account is neither printed nor exported.
			if (w_konto8 == 0) {
				konto = konto.substring(0, 6);
			}

			// When the four amounts add up to zero the account is skipped entirely, in both PDF
			// and export, though its amounts still count in every subtotal.
			if ((psd + psp + pd + pp) != 0) {

				// The name cell spans three rows, which shifts the cells that follow: with seven
				// columns the eighth cell added wraps into column 1 of the next row, beside the
				// name.
				cell = new Cell(new Phrase(konto, times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(nazkon, times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
				cell.setRowspan(3);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("P.STANJE", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(psd), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(psp), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				// The last of these three empty cells does not land in this row; it becomes column
				// 1 of the PROMET row, under the account number.
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PROMET", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pd), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pp), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				// Likewise this sixth cell of the group becomes column 1 of the U.PROMET row,
				// keeping columns 3 to 7 aligned for the labels and amounts.
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("U.PROMET", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(dugu), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(potu), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);

				double saldod = 0;
				double saldop = 0;

				// saldod and saldop feed only the export; the PDF shows the positive or flipped
				// negative balance in one of the two last columns and leaves the other empty.
				if (saldo >= 0) {
					saldod = saldo;
					cell = new Cell(new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
					cell.setLeading(9);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
					cell.setLeading(9);
					datatable.addCell(cell);
				} else {
					saldop = -saldo;
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
					cell.setLeading(9);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(saldo * -1.0),
							times8));
					cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
					cell.setLeading(9);
					datatable.addCell(cell);
				}

				// The export record is written before the page check, so export order matches the
				// PDF even when a page break follows.
				if (boutfile) {
					PisiRec(outstream, konto, nazkon, psd, psp, pd, pp, ud, up,
							saldod, saldop);
				}

				// If the table does not fit above the bottom margin, a new page is started and the
				// heading reprinted, so a block is never split across pages.
				if (!writer.fitsPage(datatable, 5)) {
				    document.newPage();
				    w_linecount = 0;
				    PageHead();
				}

				document.add(datatable);
				w_linecount = w_linecount + 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a table with one empty cell across all seven columns, giving vertical space before
	 * account and three-character blocks; it runs the same page check as data rows.
	 */
	private void pisi_prazan_red() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Cell cell = null;
			Table datatable = null;
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setColspan(7);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the subtotal for the three-character prefix in w_sintetika as a four-row table and,
	 * when exporting, one record carrying that prefix as the account code.
	 */
	private void pisi_red_sintetika() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			String konto = "";
			String nazkon = "";

			Cell cell = null;
			Table datatable = null;

			pisi_prazan_red();

			datatable = getTable();

			konto = w_sintetika;
			// The name comes from the chart entry for the prefix padded with zeros; ctrl_konto
			// returns a fixed not-found text when no entry exists.
			nazkon = ctrl_konto(w_sintetika).trim();

			cell = new Cell(new Phrase(w_sintetika, times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(nazkon, times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			// Spanning four rows pushes one empty cell into column 1 of each following row,
			// exactly as in pisi_red_konto.
			cell.setRowspan(4);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pdug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_ppot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			// The U.PROMET row shows the gross sums of positive and negative account balances in
			// the two saldo columns; the SALDO row below shows their difference.
			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug
					+ ws_sintetika_pdug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot
					+ ws_sintetika_ppot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_saldug),
					times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_salpot),
					times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			// This cell wraps into column 1 of the SALDO row.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			double pom_saldo = 0;

			// Example: saldug 500 and salpot 700 give -200, printed as 200.00 in the credit saldo
			// column.
			pom_saldo = ws_sintetika_saldug - ws_sintetika_salpot;

			if (pom_saldo >= 0)// saldo duguje
			{
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			} else // saldo potrazuje
			{
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1.0),
						times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			}

			if (boutfile) {
				// The export carries the gross saldug and salpot sums, not the netted SALDO value
				// shown in the PDF.
				PisiRec(outstream, konto, nazkon, ws_sintetika_pdug,
						ws_sintetika_ppot, ws_sintetika_dug, ws_sintetika_pot,
						ws_sintetika_dug + ws_sintetika_pdug, ws_sintetika_pot
								+ ws_sintetika_ppot, ws_sintetika_saldug,
						ws_sintetika_salpot);
			}

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);
			w_linecount = w_linecount + 1;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the two-character group subtotal as four separate one-row tables, each checked
	 * against the page end on its own, so the subtotal can be split between pages. No spacer
	 * precedes it.
	 */
	private void pisi_red_grupa() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			String konto = "";
			String nazkon = "";

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			konto = w_grupa;
			nazkon = "Grupa " + w_grupa;

			// The label takes the first two columns so each line still fills all seven.
			cell = new Cell(new Phrase("GRUPA " + w_grupa, times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pdug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_ppot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			// Set after the page check, this offset replaces getTable's -2 and leaves extra space
			// above the first line of the subtotal.
			datatable.setOffset(10);
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug
					+ ws_grupa_pdug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot
					+ ws_grupa_ppot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Like the three-character level, gross debit and credit balance sums appear here and
			// the net balance on the SALDO line.
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_saldug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_salpot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			double pom_saldo = 0;

			// Zero counts as debit, matching the account level.
			pom_saldo = ws_grupa_saldug - ws_grupa_salpot;

			if (pom_saldo >= 0)// saldo duguje
			{
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else // saldo potrazuje
			{
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1.0),
						times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if (boutfile) {
				// The group code stands in for the account code, and the name is built from it
				// rather than read from the chart.
				PisiRec(outstream, konto, nazkon, ws_grupa_pdug,
						ws_grupa_ppot, ws_grupa_dug, ws_grupa_pot, ws_grupa_dug
								+ ws_grupa_pdug, ws_grupa_pot + ws_grupa_ppot,
						ws_grupa_saldug, ws_grupa_salpot);
			}

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);
			w_linecount = w_linecount + 1;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the one-character class subtotal in the same four-table layout and with the same
	 * export record as pisi_red_grupa, using the klasa sums.
	 */
	private void pisi_red_klasa() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			String konto = "";
			String nazkon = "";

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			konto = w_klasa;
			nazkon = "Klasa " + w_klasa;

			// The spaced-out label is the only visual difference from the group subtotal.
			cell = new Cell(new Phrase("K L A S A  -  " + w_klasa, times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pdug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_ppot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			datatable.setOffset(10);
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug
					+ ws_klasa_pdug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot
					+ ws_klasa_ppot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_saldug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_salpot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			double pom_saldo = 0;
			pom_saldo = ws_klasa_saldug - ws_klasa_salpot;

			if (pom_saldo >= 0)// saldo duguje
			{
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else // saldo potrazuje
			{
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1.0),
						times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if (boutfile) {
				PisiRec(outstream, konto, nazkon, ws_klasa_pdug,
						ws_klasa_ppot, ws_klasa_dug, ws_klasa_pot, ws_klasa_dug
								+ ws_klasa_pdug, ws_klasa_pot + ws_klasa_ppot,
						ws_klasa_saldug, ws_klasa_salpot);
			}

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);
			w_linecount = w_linecount + 1;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the grand total over all accounts in the same four-table layout; unlike the level
	 * subtotals, it writes no export record.
	 */
	private void pisi_red_ukupno() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			cell = new Cell(new Phrase("U K U P N O  ", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pdug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_ppot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			datatable.setOffset(10);
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug
					+ ws_ukupno_pdug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot
					+ ws_ukupno_ppot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(
					new Phrase(fiznos.format(ws_ukupno_saldug), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(
					new Phrase(fiznos.format(ws_ukupno_salpot), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			double pom_saldo = 0;

			pom_saldo = ws_ukupno_saldug - ws_ukupno_salpot;

			if (pom_saldo >= 0)// saldo duguje
			{
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else // saldo potrazuje
			{
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1.0),
						times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);
			w_linecount = w_linecount + 1;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a fresh seven-column table configured the same way for every row, heading and
	 * spacer, so all columns line up across the separate tables.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable;
		
		datatable = new Table(7);

		// -6 printed each table over the last row of the one before under iText 1.4.8
		datatable.setOffset(-2);
		// Zero padding with spacing 2 keeps the rows close; the negative offset set just before
		// this pulls each table slightly up toward the previous one.
		datatable.setPadding(0);
		datatable.setSpacing(2);

		// Relative widths that add up to 102 and are scaled to the full text width: account, name,
		// label, then four amount columns.
		float[] headerwidths = { 10, 34, 10, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		
		datatable.setWidth(100); // percentage
		
		// Rows left short are padded with empty cells, so a table with fewer than seven cells
		// still renders.
		datatable.setAutoFillEmptyCells(true);
		
		// No borders by default; PageHead turns on a bottom border only for the second header row.
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Adds the page heading: org-unit name and print date, a blank line, the report title, the
	 * period, and two header rows. Callers reset w_linecount before calling it, and it adds one
	 * per table.
	 */
	private void PageHead() {
		
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = null;

			// GetNazivOJ queries the database, so the heading needs the connection open; if that
			// lookup throws, the catch below prints it and the rest of the heading is left out for
			// that page.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			// The date shown is when the report is generated, formatted with the configured
			// dateFormat.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			w_linecount = w_linecount + 1;		
			
				
			tablenaslov = getTable();

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			cell.setColspan(7);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			w_linecount = w_linecount + 1;	
			

			tablenaslov = getTable();
			Cell cellnaslov = new Cell(new Phrase(" B R U T T O     B I L A N C A ", times10b));
			cellnaslov.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);			
			document.add(tablenaslov);
			w_linecount = w_linecount + 1;	
			

			tablenaslov = getTable();
			// novi_datum and novi_datum1 are set at the start of Report0, so the period shows
			// correctly only if the heading is printed after that.
			cellnaslov = new Cell(new Phrase(" Za period od  " + novi_datum
					+ " do " + novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-2);
			document.add(tablenaslov);
			w_linecount = w_linecount + 1;	

			Table zagtable1 = getTable();

			Cell cellz = null;

			// A larger negative offset pulls the two header rows tight under the period line.
			zagtable1.setOffset(-8);
			
			cellz = new Cell(new Phrase("KONTO", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NAZIV KONTA", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" ", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("PROMET"), times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("PROMET", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("SALDO", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("SALDO"), times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			w_linecount = w_linecount + 1;	
			
			zagtable1 = getTable();
			cellz = null;

			zagtable1.setOffset(-8);
			
			// The bottom borders on every cell of this second header row draw the line separating
			// the heading from the data.
			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" ", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("DUGOVNI"), times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("POTRA\u017dNI", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("DUGOVNI", times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("POTRA\u017dNI"), times8b));
			cellz.setHorizontalAlignment(Phrase.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			w_linecount = w_linecount + 1;	

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the org-unit name at level 10 for the given company and unit code, trimmed, or an
	 * empty string when none matches; any database error is rethrown as BMException with the same
	 * message.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException { 
		String naziv = "";

		try {
			String sql = "select nazorgj   from torgjed  where        poduzece = ?"
					+ "   and nivoorg  = 10"
					+ "   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else
				naziv = "";

			rs.close();
			stmt_read.close();

			return naziv;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Sets w_konto8 from column 5 of the first tchk row for the company under a fixed program key,
	 * ordered by the first three columns. With no row, or on any error, w_konto8 keeps its value
	 * and the method still returns true.
	 */
	private boolean read_chk() {

		try {
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Gk01p01' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// A non-numeric column 5 throws NumberFormatException, which the catch below only
				// prints.
				w_konto8 = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Loads the company's podbil codes and names into rows of six cells: code as Integer, name cut
	 * to 30 characters, and four Double zeros. The count query sizes the array before filling, and
	 * the loop stops at whichever ends first, the count or the cursor.
	 */
	public Object[][] getPodbilance() {

		Object[][] results = new Object[wbrojac][6];

		try {
			String sql = "select podbil,       nazpodbil "
					+ "  from tpodbil             where poduzece = ?"
					+ " order by podbil  ";
			String sql_count = "select count(*) from tpodbil where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			// Counting separately sizes the array exactly; if rows were added between the two
			// queries the extra ones are ignored.
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();
			results = new Object[wbrojac][6];

			int i = 0;

			double a = 0;

			for (i = 0; (i < wbrojac) && (rs.next()); ++i) {
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					// Names shorter than 30 characters make substring throw, and the full name is
					// kept instead.
					results[i][1] = rs.getString(2).substring(0, 30);// nazpodbil
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);// nazpodbil
				}

				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
				results[i][5] = new Double(a);

			}

			rs.close();
			stmt_read.close();

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}
	
	/**
	 * Looks up the chart name for a prefix by padding it with five zeros: prefix 120 searches for
	 * account 12000000 with oznaka 1 in the year w_godina. A missing entry or any error returns
	 * the same fixed not-found text, so callers never get null from a failed lookup.
	 */
	private String ctrl_konto(String w_konto) {
		String w_ret = "";

		try {
			String sql;
			sql = "select * from tkontpl where      poduzece = ?"
					+ " and godina   = ? and konto    = ? "
					+ " and oznaka   = 1  ";

			// ---- read data

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_konto + "00000");
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				stmt_read.close();
				return "Konto ne postoji";
			}

			w_ret = rs.getString("nazkon");
			stmt_read.close();

			return w_ret;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "Konto ne postoji";
		}
	}

	/**
	 * Adds the podbil section on a new page: postings for the year and date range grouped by the
	 * podbil value from the chart. Rows with podbil 0 or below are skipped, and the others update
	 * the podbilanca and ukupno sums and are written by pisi_red_podbilanca.
	 */
	private void pisi_podbilance() throws BMException {

		try {

			try {
				ddd = w_datumod;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday + "/" + dmonth + "/" + dyear;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}

			try {
				ddd1 = w_datumdo;
				dday1 = ddd1.substring(0, 2);
				dmonth1 = ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
			} catch (Exception sqlf) {
				novi_datum1 = "  /  /    ";
			}

			// ---- Readdata SQL
			
			String strsql = "";

			// Here the split is by simbol, not by date: simbol 1 goes to pdug and ppot, higher
			// values to dug and pot. The range uses between, so both ends are included.
			strsql = "select                  t3.podbil,  "
					+ "sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos                                      else 0.0 end) as pdug,    "
					+ "sum(case when (t1.oznaka=2  and simbol = 1) then t1.iznos                                      else 0.0 end) as ppot,    "
					+ "sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos                                      else 0.0 end) as dug,    "
					+ "sum(case when (t1.oznaka=2  and simbol > 1) then t1.iznos                                      else 0.0 end) as pot   "
					+ "from tdnev    t1 left join tkontpl t3 on "
					+ "                  t3.poduzece = t1.poduzece and "
					+ "           t3.godina   = t1.godina   and "
					+ "           t3.konto    = t1.konto    and "
					+ "           t3.oznaka   = 2                    "
					+ "where t1.poduzece = ?"
					+ "   and t1.godina   = ?   and t1.dknjiz between ?"
					+ " and ? ";
			
			strsql = strsql + " group by t3.podbil";
			
			// ---- connect to database
			
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A second connection is opened and replaces con; the one from Report0 is not
				// closed here, and the constructor later closes only the one now held in con.
				con = DriverManager.getConnection(this.dbUrl, this.dbUser,
						this.dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ---- initial read chk

			read_chk();

			// ---- open cursor

			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// The dates are bound as text in day/month/year form from novi_datum and novi_datum1,
			// not as SQL dates as in Report0, so matching depends on how the database converts
			// that text.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, novi_datum);
			stmt.setString(4, novi_datum1);

			ResultSet rs = stmt.executeQuery();

			// An empty result throws BMException, which reaches the constructor's dialog through
			// Report0; the account part has already been added to the document by then.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			w_podbilanca = Fun.myGetInt(rs, "podbil");

			ws_podbilanca_dug = 0;
			ws_podbilanca_pot = 0;
			ws_podbilanca_pdug = 0;
			ws_podbilanca_ppot = 0;
			ws_podbilanca_saldug = 0;
			ws_podbilanca_salpot = 0;

			ws_ukupno_dug = 0;
			ws_ukupno_pot = 0;
			ws_ukupno_pdug = 0;
			ws_ukupno_ppot = 0;
			ws_ukupno_saldug = 0;
			ws_ukupno_salpot = 0;

			// The seeding read only tests for data and takes no prefix logic, so the cursor is
			// simply rewound.
			rs.beforeFirst();
			
			w_linecount = 0;
			
			// Starting a fresh page with its own heading separates this section from the account
			// report.
			document.newPage();
			w_linecount = 0;
			PageHead();

			while (rs.next()) {
				w_podbilanca = Fun.myGetInt(rs, "podbil");

				// Postings whose account has no chart entry come back with a null podbil from the
				// left join; they are included here only if Fun.myGetInt turns that into a
				// positive number.
				if (w_podbilanca > 0) {

					ws_podbilanca_dug = ws_podbilanca_dug
							+ rs.getDouble("dug");
					ws_podbilanca_pot = ws_podbilanca_pot
							+ rs.getDouble("pot");
					ws_podbilanca_pdug = ws_podbilanca_pdug
							+ rs.getDouble("pdug");
					ws_podbilanca_ppot = ws_podbilanca_ppot
							+ rs.getDouble("ppot");

					ws_ukupno_dug = ws_ukupno_dug + rs.getDouble("dug");
					ws_ukupno_pot = ws_ukupno_pot + rs.getDouble("pot");
					ws_ukupno_pdug = ws_ukupno_pdug + rs.getDouble("pdug");
					ws_ukupno_ppot = ws_ukupno_ppot + rs.getDouble("ppot");

					// Same arithmetic as in Report0: dug 80 plus pdug 20 against pot 40 plus ppot
					// 0 gives saldo 60, added to the debit saldo sums.
					dugu = rs.getDouble("dug") + rs.getDouble("pdug");
					potu = rs.getDouble("pot") + rs.getDouble("ppot");

					saldo = dugu - potu;

					if (saldo >= 0)// saldo duguje
					{
						ws_podbilanca_saldug = ws_podbilanca_saldug + (saldo);
						ws_ukupno_saldug = ws_ukupno_saldug + (saldo);
					} else // saldo potrazuje
					{
						ws_podbilanca_salpot = ws_podbilanca_salpot
								+ (saldo * -1.0);
						ws_ukupno_salpot = ws_ukupno_salpot + (saldo * -1.0);
					}

					// pisi_red_podbilanca reads dugu, potu and saldo from the fields, so they must
					// be set for this row first.
					pisi_red_podbilanca(rs);
				}
			}
			rs.close();
			stmt.close();
			

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one podbil group as three one-row tables: opening amounts, range amounts, and totals
	 * with the balance split into debit or credit column. Amounts come from the current cursor
	 * row, and totals and balance from the shared fields.
	 */
	private void pisi_red_podbilanca(ResultSet rsp) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			cell = new Cell(new Phrase("" + rsp.getString("podbil"), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("podbilancaaaaa" , times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pdug")),
					times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("ppot")),
					times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			// The positive offset leaves space above each group, as for the level subtotals.
			datatable.setOffset(10);
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("dug")),
					times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pot")),
					times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dugu), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(potu), times8));
			cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Zero balance goes to the debit column, as everywhere else in the report.
			if (saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(saldo), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(saldo * -1.0), times8));
				cell.setHorizontalAlignment(Phrase.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if (!writer.fitsPage(datatable, 5)) {
			    document.newPage();
			    w_linecount = 0;
			    PageHead();
			}
			
			document.add(datatable);
			w_linecount = w_linecount + 1;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// outputfile functions
	private void PisiRec(DataOutputStream outStream, String konto,
			String nazkon, double psd, double psp, double pd, double pp,
			double ud, double up, double sld, double slp) throws Exception {
		// Builds one export line of ten semicolon-separated fields in the order of the header
		// written in Report0, and writes it with the platform default charset.
		String red = "";

		// Writing the account as ="..." makes spreadsheets read it as a text formula, which keeps
		// leading zeros.
		red = red + "=\"" + konto + "\"";		
		red = red + ";";
		// Quotes inside the name are doubled, CSV-style, so a name containing a quote or semicolon
		// stays one field.
		red = red + "\"" + nazkon.replaceAll("\"", "\"\"") + "\"";
		red = red + ";";
		red = red + FormatDouble(psd);
		red = red + ";";
		red = red + FormatDouble(psp);
		red = red + ";";
		red = red + FormatDouble(pd);
		red = red + ";";
		red = red + FormatDouble(pp);
		red = red + ";";
		red = red + FormatDouble(ud);
		red = red + ";";
		red = red + FormatDouble(up);
		red = red + ";";
		red = red + FormatDouble(sld);
		red = red + ";";
		red = red + FormatDouble(slp);
		red = red + CRLF;

		outStream.write(red.getBytes());
	}

	/**
	 * Formats an amount for export: RFormat.RFormat is called with 0 and 18, the result trimmed,
	 * then every dot removed.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		// Every dot is removed from the formatted text, so the export carries whatever remains
		// after RFormat's output loses its dots.
		siz = siz.replaceAll("\\.", ""); //dva obrnuta slasha
		return siz;
	}

	/**
	 * All work happens inside the constructor; a BMException from it, such as an invalid or
	 * reversed date, is printed and shown via Fun.ErrDialog, and any exception from the following
	 * wait call is ignored.
	 */
	public static void main(String[] args) {
		Gk06p06_1 m;
		try {
			m = new Gk06p06_1(args);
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
