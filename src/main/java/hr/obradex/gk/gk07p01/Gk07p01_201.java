/*
 * Produces an account turnover report for one company and year from the journal table tdnev. For
 * each rj and konto it sums amounts booked before the start date (the opening columns pdug and
 * ppot) and amounts booked inside the date range (dug and pot), split by oznaka 1 and 2. The
 * constructor reads the settings and twenty positional arguments, opens an A4 PDF and calls
 * Report0, which opens the database connection and runs the grouped query. When an output file
 * name is given, Report0 writes semicolon-separated lines through PisiRec and stops there.
 * Otherwise it walks the ordered rows once, keeps running totals in shared fields, and calls the
 * pisi_red_* writers on every change of konto, of its three-, two- and one-character prefix and of
 * rj, then once more for the grand totals.
 */
package hr.obradex.gk.gk07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
 * One instance runs exactly one report, from inside its constructor. All state lives in instance
 * fields: settings, arguments, the open connection, the PDF document and the running totals. Every
 * method relies on the constructor and Report0 having set those fields first, so none of them is
 * meant to be called on its own.
 */
public class Gk07p01_201 {
	/**
	 * The document and writer are opened by the constructor and shared by every pisi_* method and
	 * PageHead. Each of those methods adds tables to the open document and asks the writer whether
	 * the next table still fits on the current page.
	 */
	Document document = null;

	PdfWriter writer;

	public int PAGE_LEN = 60;

	// ------------------
	String databaseDirectory = "";
	/**
	 * Starts as a fixed name inside pdfDirectory, then the constructor replaces it with the path
	 * of a fresh temporary file. The fixed name is used only when creating that temporary file
	 * fails.
	 */
	String sNameOfPdf = ""; // ime pdf outputfilea
	String acrobatpath = ""; //  acrobat

	String pdfDirectory = ""; //  direktorij za spremanje pdf
	//----------------------
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";	

	String dateFormat = "";
	String logoFile = "", logoX = "", logoY = "";
	String logoposX = "", logoposY = "", logoposXr = "", logoposYr = "";

	String logoOfset = "", fontpath = "", fontpathb = "";
	/**
	 * Numeric form of the logoOfset setting, parsed in the constructor.
	 */
	float F_logoOfset = 0.0f;

	//------------------

	Connection con; 

	// -----------------
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;

	/**
	 * Used both as the prefix of the temporary PDF name and in the fallback fixed name.
	 */
	String naziv_liste = "Lista_prometa_rj_";
	// parametri
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Besides adding an RJ row to the PDF, this flag also picks the CSV layout: with 1 every line
	 * starts with the rj code, and with 0 PisiRec merges adjacent lines of the same konto.
	 */
	int w_button0 = 0; // 1 - po radnoj jedinici
	int w_button1 = 0; // 1 - po kontu
	int w_button2 = 0; // 1 - po sintetici
	int w_button3 = 0; // 1 - po grupi
	int w_button4 = 0; // 1 - po klasi

	/**
	 * Both dates arrive as text. They are parsed with dateFormat into wd_datumod and wd_datumdo
	 * for the query and the range check, and Report0 also slices the raw text for the page
	 * heading.
	 */
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * These filter fragments are appended verbatim after the godina condition of the main query,
	 * so each one must be empty or begin with its own leading " and". getRJ and getKonto parse the
	 * same text back into the heading lines.
	 */
	String w_rj_where = "";
	String w_konto_where = "";
	String w_sint_where = "";
	String w_grupa_where = "";
	String w_klasa_where = "";
	/**
	 * A non-empty value switches the run to CSV output (boutfile). The PDF is then not opened for
	 * viewing.
	 */
	String w_outFile = "";
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;

	// out stream
	DataOutputStream outstream;

	/**
	 * Read by read_chk from the tchk settings row. Zero means konto codes are shown and exported
	 * as their first 6 characters; any other value means all 8.
	 */
	public int w_konto8	= 0;
	
	/**
	 * Keys of the group currently being summed. Report0 compares each new row against them to
	 * detect a level break, and the pisi_red_* methods print them as labels.
	 */
	String w_rj = "";
	String old_konto = "";
	String w_konto = "";
	String w_nazkon = "";
	String w_sintetika = "";
	String w_grupa = "";
	String w_klasa = "";

	/**
	 * Each level (rj, konto, sintetika, grupa, klasa, ukupno) keeps four sums: dug and pot for
	 * turnover within the range, pdug and ppot for opening amounts. The saldug and salpot fields
	 * hold two separate sums, one of the positive per-row balances and one of the absolute values
	 * of the negative ones. They are not netted until a row is printed.
	 */
	double ws_rj_dug = 0;
	double ws_rj_pot = 0;
	double ws_rj_pdug = 0; // pocetno stanje dug
	double ws_rj_ppot = 0; // pocetno stanje pot
	double ws_rj_saldug = 0;
	double ws_rj_salpot = 0;
	
	double ws_konto_dug = 0;
	double ws_konto_pot = 0;
	double ws_konto_pdug = 0; // pocetno stanje dug
	double ws_konto_ppot = 0; // pocetno stanje pot
	double ws_konto_saldug = 0;
	double ws_konto_salpot = 0;

	double ws_sintetika_dug = 0;
	double ws_sintetika_pot = 0;
	double ws_sintetika_pdug = 0; // pocetno stanje dug
	double ws_sintetika_ppot = 0; // pocetno stanje pot
	double ws_sintetika_saldug = 0;
	double ws_sintetika_salpot = 0;

	double ws_grupa_dug = 0;
	double ws_grupa_pot = 0;
	double ws_grupa_pdug = 0; // pocetno stanje dug
	double ws_grupa_ppot = 0; // pocetno stanje pot
	double ws_grupa_saldug = 0;
	double ws_grupa_salpot = 0;
	
	double ws_klasa_dug = 0;
	double ws_klasa_pot = 0;
	double ws_klasa_pdug = 0; // pocetno stanje dug
	double ws_klasa_ppot = 0; // pocetno stanje pot
	double ws_klasa_saldug = 0;
	double ws_klasa_salpot = 0;
	
	/**
	 * Grand totals in PDF mode. In CSV mode PisiRec borrows these six fields as temporary storage
	 * while it swaps konto and output totals.
	 */
	double ws_ukupno_dug = 0;
	double ws_ukupno_pot = 0;
	double ws_ukupno_pdug = 0; // pocetno stanje dug
	double ws_ukupno_ppot = 0; // pocetno stanje pot
	double ws_ukupno_saldug = 0;
	double ws_ukupno_salpot = 0;

	int w_podbilanca = 0;
	double ws_podbilanca_dug = 0;
	double ws_podbilanca_pot = 0;
	double ws_podbilanca_pdug = 0; // pocetno stanje dug
	double ws_podbilanca_ppot = 0; // pocetno stanje pot
	double ws_podbilanca_saldug = 0;
	double ws_podbilanca_salpot = 0;

	/**
	 * Scratch values for the row being processed: dug plus pdug, pot plus ppot, and their
	 * difference. PisiRec also reuses saldo.
	 */
	double dugu = 0;
	double potu = 0;
	double saldo = 0;

	Date wd_datumod, wd_datumdo;
	/**
	 * Pieces of the start (no suffix) and end (suffix 1) date text. Report0 reassembles them into
	 * novi_datum and novi_datum1 for the page heading.
	 */
	String ddd1, dday1, dmonth1, dyear1, novi_datum1;
	String ddd, dday, dmonth, dyear, novi_datum;

	Object[][] podbilane = new Object[0][];
	int w_linecount = 0;

	String stdateFormat = "dd.MM.yyyy";

	// konstruktor
	// parametri dolaze iz args
	public Gk07p01_201(String[] args) throws BMException {

		// ucitavanje postavki
		try {
			// Loads the settings into IniXml.opcije. A failure here is only printed, and the reads
			// below still go ahead.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Missing keys come back as the literal text N/A. For the database and directory keys,
		// that text is then used as a driver name, URL or path.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// The same pattern parses both argument dates and formats the current date in the page
		// heading.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// -------------------------------------------------------

		w_poduzece = args[0];
		// The arguments are positional, and indexes 0 to 19 must all be present or the array
		// access throws before any validation runs. Values 0, 4 and 14 to 18 end up inside SQL
		// text, so they must already be valid SQL.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// The five group flags must be integer text. parseInt throws NumberFormatException
		// otherwise, and this constructor does not catch it.
		w_button0 = Integer.parseInt(args[7]);
		w_button1 = Integer.parseInt(args[8]);
		w_button2 = Integer.parseInt(args[9]);
		w_button3 = Integer.parseInt(args[10]);
		w_button4 = Integer.parseInt(args[11]);
		w_datumod = args[12];
		w_datumdo = args[13];
		w_rj_where = args[14];
		w_konto_where = args[15];
		w_sint_where = args[16];
		w_grupa_where = args[17];
		w_klasa_where = args[18];
		w_outFile = args[19];

		// Any non-empty output name selects CSV mode. An empty string keeps the PDF path.
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}
		// provjera datuma
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// SimpleDateFormat is lenient unless told otherwise, so out-of-range day or month values
		// roll over instead of failing. Only text that cannot be parsed at all reaches the
		// BMException.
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
		// Equal start and end dates pass this check. Only a start strictly after the end is
		// rejected.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun
					.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		// Fallback name, used only when creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"; // ime file-a

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a unique part between the prefix and the .pdf suffix, so
			// repeated runs do not overwrite each other. The pdfDirectory directory must already
			// exist.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// direktorij logo-a i dimenzije slike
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
		// logoOfset must hold float text. With the N/A default, parseFloat throws
		// NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			// Every later table is laid out inside this area.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Page events from Fun are attached before open() so that they apply from the first
			// page on.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Brutobilanca");

			// The document must be open before Report0 adds anything. Report0 also opens the
			// connection that the helpers use.
			document.open();

			Report0();

			// close() finishes writing the PDF file, which has to happen before the file is handed
			// to the viewer below.
			document.close();

			try {
				// con is assigned inside Report0. If Report0 failed before connecting, this call
				// throws, and the exception is only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Only PDF mode hands the finished file path to Fun.run.
			if (!boutfile) {
				// otvaranje pdf-a -----------------------------
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}

		}
		catch (BMException ep) {
			// Validation and data errors raised inside Report0 are shown to the user in a dialog.
			// Any other exception is only printed.
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}	
	
	/**
	 * Runs the whole report: builds and runs the grouped query, then either exports CSV or lays
	 * out the PDF with subtotals. Rows arrive ordered by rj and konto, and that order is what lets
	 * a single pass detect group breaks by comparing each row with the previous keys. Every
	 * failure is rethrown as BMException carrying the original message.
	 */
	private void Report0() throws BMException {
		try {
			try {
				// Assumes the date text has the day in characters 0 and 1, the month in 3 and 4,
				// and the year from 6 on. For text shaped like dd.MM.yyyy this gives dd/MM/yyyy.
				// Text shorter than five characters throws and falls back to the blank
				// placeholder.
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
			String strsql = "";
			// One row per rj, konto and name. Each CASE sends iznos into one of four sums by
			// oznaka (1 goes to the dug side, 2 to the pot side) and by booking date. Dates before
			// the start give the opening columns pdug and ppot, and dates from start to end
			// inclusive give dug and pot. The left join keeps journal rows whose konto has no
			// tkontpl entry with oznaka 2; their name is then null.
			strsql = "select t1.rj,"
				+ "           t1.konto,"
				+ "        t3.nazkon, "
				+ " sum(case when (t1.oznaka=1 and  dknjiz < ?  "
				+ " ) then t1.iznos "
				+ "                                else 0.0 end) as pdug, "
				+ "   sum(case when (t1.oznaka=2  and dknjiz < ? "
				+ " ) then t1.iznos "
				+ "                                 else 0.0 end) as ppot, "
				+ "   sum(case when (t1.oznaka=1 and  dknjiz >= ?  "
				+ " and  dknjiz <= ?"
				+ ") then t1.iznos "
				+ "                              else 0.0 end) as dug, "
				+ "   sum(case when (t1.oznaka=2  and dknjiz >= ?  "
				+ " and dknjiz <= ? "
				+ " ) then t1.iznos "
				+ "                             else 0.0 end) as pot  "
				+ "  from tdnev    t1 "
				+ "left join tkontpl t3 on "
				+ "                             t3.poduzece = t1.poduzece and  "
				+ "                      t3.godina   = t1.godina   and  "
				+ "                      t3.konto    = t1.konto    and  "
				+ "                      t3.oznaka   = 2  "
				+ "                  where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina + w_rj_where
				+ w_konto_where + w_sint_where + w_grupa_where + w_klasa_where;

			// Grouping and ordering by rj first and then konto is what the single-pass break logic
			// in the loop below depends on.
			strsql = strsql
					+ " group by t1.rj, t1.konto, t3.nazkon order by t1.rj, t1.konto, t3.nazkon ";

			try {
				// Create an instance of database driver.
				String databaseDriverName = dbDriver;
				// Loading the driver class registers it with DriverManager before the connection
				// is requested. Any failure aborts the report as BMException.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// postavka duljine konta (6 ili 8 znakova)
			read_chk();

			// A scroll-insensitive result set is needed because the code reads the first row to
			// check for data and then rewinds with beforeFirst. read_chk has already run, so
			// w_konto8 is set before any konto is formatted.
			PreparedStatement stmt = con.prepareStatement(strsql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

			// postavljamo parameter
			stmt.setDate(1, new java.sql.Date(wd_datumod.getTime())); // datum od
			stmt.setDate(2, new java.sql.Date(wd_datumod.getTime())); // datum od
			
			// The placeholders are numbered in the order they appear in the SQL. 1 and 2 bound the
			// opening sums (strictly before the start), and 3 to 6 are start and end pairs for the
			// dug and pot ranges. Changing the SQL means renumbering these calls.
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime())); // datum od
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime())); // datum do

			stmt.setDate(5, new java.sql.Date(wd_datumod.getTime())); // datum od
			stmt.setDate(6, new java.sql.Date(wd_datumdo.getTime())); // datum do

			// dohvat podataka iz baze ------------
			ResultSet rs = stmt.executeQuery();
			// An empty result stops the report with a no-data BMException before any output file
			// is created.
			if (!rs.next()) {
				throw new BMException(Fun
						.Convert("Nema podataka za listanje."));
			}

			// out file bez naslova
			if (boutfile) {

				// FileOutputStream replaces any existing file at w_outFile.
				outstream = new DataOutputStream(
						new FileOutputStream(w_outFile));

				// zaglavlje
				String rec = "";
				// The header has one column fewer when rows are not split by rj. This matches the
				// rj prefix that PisiRec adds only when w_button0 is 1.
				if (w_button0 == 1) //  progr rj
					rec = "RJ;Konto;\"Naziv konta\";\"P.S. Duguje\";\"P.S. Potrazuje\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";\"Saldo Duguje\";\"Saldo Potrazuje\""
							+ CRLF;
				else
					rec = "Konto;\"Naziv konta\";\"P.S. Duguje\";\"P.S. Potrazuje\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";\"Saldo Duguje\";\"Saldo Potrazuje\""
							+ CRLF;
				// getBytes uses the platform default charset, so non-ASCII names are encoded
				// according to the machine that runs the report.
				outstream.write(rec.getBytes());

				// detalji
				rs.beforeFirst();
				// Each row passes through PisiRec. When rows are not split by rj, a row may only
				// be absorbed into the current konto total and produce no line.
				while (rs.next()) {
					PisiRec(rs, outstream);
				}
				// Once the loop ends the cursor is after the last row. This extra call makes
				// PisiRec write the konto total still held in its fields; without it the last
				// konto would be missing from the file.
				if (w_button0 == 0) // nije progr rj
					PisiRec(rs, outstream);

				outstream.close();
				rs.close();
				stmt.close();
				// CSV mode ends here, and none of the PDF subtotal code below runs.
				return;

			}

			// The group keys are seeded from the first row so that the first comparison in the
			// loop does not see a false break. konto must be at least three characters long for
			// the prefix substrings.
			w_rj = rs.getString("rj");
			w_konto = rs.getString("konto");
			w_nazkon = Fun.myGetString(rs,"nazkon").trim();
			w_sintetika = w_konto.substring(0,3);
			w_grupa = w_konto.substring(0,2);
			w_klasa = w_konto.substring(0,1);
			
			// All accumulators start at zero. This matters for ukupno and the saldug and salpot
			// fields, which are not reset at every break.
			ws_rj_dug = 0;
			ws_rj_pot = 0;
			ws_rj_pdug = 0;
			ws_rj_ppot = 0;
			ws_rj_saldug = 0;
			ws_rj_salpot = 0; 

			ws_konto_dug = 0;
			ws_konto_pot = 0;
			ws_konto_pdug = 0;
			ws_konto_ppot = 0;
			ws_konto_saldug = 0;
			ws_konto_salpot = 0; 
			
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

			// Rewinds so that the loop also processes the first row.
			rs.beforeFirst();

			// =================== ispis ===========================
			w_linecount = 0;
			// The column heading is printed only when at least one konto-based level is shown.
			// With only the rj level chosen, the first page has no heading until a page break
			// triggers one.
			if (w_button1 == 1 ||
				w_button2 == 1 ||
				w_button3 == 1 ||
				w_button4 == 1 )
					PageHead(); // ispis zaglavlja

			// For every row, the breaks are checked from the finest level to the coarsest (konto,
			// sintetika, grupa, klasa, rj). Each finished group is printed from the old totals,
			// and then the row's amounts are added to every level. A change of rj closes every
			// konto-based group even when the konto text happens to match.
			while (rs.next()) {
				// Covers an empty rj on the seeding row, so that it is not reported as a change.
				if (w_rj.trim().compareTo("") == 0)
					w_rj = rs.getString("rj");
				// a new RJ closes the groups of the one before, as the rows come ordered rj, konto
				boolean nova_rj = w_rj.trim().compareTo(rs.getString("rj").trim()) != 0;

				// The konto row is printed before w_konto and the totals are replaced, so it shows
				// the group that has just ended.
				if ((rs.getString("konto").compareTo(w_konto) != 0) || nova_rj) {
					// ispis konta uvijek iz starog podatka
					if (w_button1 == 1)
						pisi_red_konto();// konto u row
					
					// w_konto must be updated here, before the prefix blocks below, because they
					// take their new keys from w_konto.
					w_konto = rs.getString("konto");
					w_nazkon = Fun.myGetString(rs,"nazkon").trim();
					ws_konto_dug = 0;
					ws_konto_pot = 0;
					ws_konto_pdug = 0;
					ws_konto_ppot = 0;
					ws_konto_saldug = 0;
					ws_konto_salpot = 0; 
					
				}

				// Example: moving from konto 12345600 to 12410000 changes the three-character
				// prefix from 123 to 124. The old sintetika total is printed, and w_sintetika
				// becomes 124 from the already updated w_konto.
				if ((rs.getString("konto").substring(0,3).compareTo(w_sintetika) != 0) || nova_rj) {
					// ispis sintetike uvijek iz starog podatka
					if (w_button2 == 1)
						pisi_red_sintetika();// sintetika u row
					
					w_sintetika = w_konto.substring(0,3);

					ws_sintetika_dug = 0;
					ws_sintetika_pot = 0;
					ws_sintetika_pdug = 0;
					ws_sintetika_ppot = 0;
					ws_sintetika_saldug = 0;
					ws_sintetika_salpot = 0; 
					
				}

				// Same pattern for the two-character prefix. Any change here implies that the
				// three-character prefix changed too, so both rows are printed, finer level first.
				if ((rs.getString("konto").substring(0,2).compareTo(w_grupa) != 0) || nova_rj) {
					// ispis grupe uvijek iz starog podatka
					if (w_button3 == 1)
						pisi_red_grupa() ;// // ispis grupe
					w_grupa = w_konto.substring(0,2);
					
					ws_grupa_dug = 0;
					ws_grupa_pot = 0;
					ws_grupa_pdug = 0;
					ws_grupa_ppot = 0;
					ws_grupa_saldug = 0;
					ws_grupa_salpot = 0; 
					
				}

				// One-character prefix. Its row is printed after the grupa row and before the rj
				// row.
				if ((rs.getString("konto").substring(0,1).compareTo(w_klasa) != 0) || nova_rj) {
					// ispis klase uvijek iz starog podatka
					if (w_button4 == 1)
						pisi_red_klasa() ;// // ispis klase
					w_klasa = w_konto.substring(0,1);
					
					ws_klasa_dug = 0;
					ws_klasa_pot = 0;
					ws_klasa_pdug = 0;
					ws_klasa_ppot = 0;
					ws_klasa_saldug = 0;
					ws_klasa_salpot = 0; 
				}

				// The rj row comes after the konto-based rows, so an rj summary always follows its
				// last klasa block.
				if (w_rj.trim().compareTo(rs.getString("rj").trim()) != 0) {
					if (w_button0 == 1)
						pisi_red_rj(); // ispis rj
					
					w_rj = rs.getString("rj");
					
					// Only the four summed rj fields are reset. pisi_red_rj works out its balance
					// from those sums, not from ws_rj_saldug or ws_rj_salpot.
					ws_rj_dug = 0;
					ws_rj_pot = 0;
					ws_rj_pdug = 0;
					ws_rj_ppot = 0;
				}

				// akumuliraj
				ws_rj_dug += rs.getDouble("dug");
				ws_rj_pot += rs.getDouble("pot");
				ws_rj_pdug += rs.getDouble("pdug");
				ws_rj_ppot += rs.getDouble("ppot");
 
				ws_konto_dug += rs.getDouble("dug");
				ws_konto_pot += rs.getDouble("pot");
				ws_konto_pdug += rs.getDouble("pdug");
				ws_konto_ppot += rs.getDouble("ppot");

				ws_sintetika_dug += rs.getDouble("dug");
				ws_sintetika_pot += rs.getDouble("pot");
				ws_sintetika_pdug += rs.getDouble("pdug");
				ws_sintetika_ppot += rs.getDouble("ppot");

				ws_grupa_dug += rs.getDouble("dug");
				ws_grupa_pot += rs.getDouble("pot");
				ws_grupa_pdug += rs.getDouble("pdug");
				ws_grupa_ppot += rs.getDouble("ppot");

				ws_klasa_dug += rs.getDouble("dug");
				ws_klasa_pot += rs.getDouble("pot");
				ws_klasa_pdug += rs.getDouble("pdug");
				ws_klasa_ppot += rs.getDouble("ppot");

				// Grand totals are never reset inside the loop, so they cover every row of the
				// result.
				ws_ukupno_dug += rs.getDouble("dug");
				ws_ukupno_pot += rs.getDouble("pot");
				ws_ukupno_pdug += rs.getDouble("pdug");
				ws_ukupno_ppot += rs.getDouble("ppot");

				// saldo
				dugu = rs.getDouble("dug") + rs.getDouble("pdug");
				potu = rs.getDouble("pot") + rs.getDouble("ppot");
				// Each row is balanced on its own, and the result goes to one side only. Example:
				// pdug 50, dug 100, ppot 0, pot 30 gives 150 - 30 = 120, added to every saldug.
				// Pdug 0, dug 10, ppot 0, pot 40 gives -30, and 30 is added to every salpot.
				saldo = dugu - potu;
				if (saldo >= 0) {
					ws_konto_saldug += saldo;
					ws_sintetika_saldug += saldo;
					ws_grupa_saldug += saldo;
					ws_klasa_saldug += saldo;
					ws_ukupno_saldug += saldo;
				}
				else 
				{
					ws_konto_salpot += saldo * -1.0;
					ws_sintetika_salpot += saldo * -1.0;
					ws_grupa_salpot += saldo * -1.0;
					ws_klasa_salpot += saldo * -1.0;
					ws_ukupno_salpot += saldo * -1.0;
				}

			}
			// After the loop, the groups still open at the last row are printed, finest level
			// first, the same order used at a break.
			if (w_button1 == 1) // ispis posl konto u row
				pisi_red_konto();

			if (w_button2 == 1) // ispis posl sintetike  u row
				pisi_red_sintetika();

			if (w_button3 == 1) // ispis posl grupe
				pisi_red_grupa();

			if (w_button4 == 1) // ispis posl klase
				pisi_red_klasa() ;
			
			if (w_button0 == 1) // progr rj - ispis posl rj
				pisi_red_rj();
			
			// The grand total row follows the same condition as the page heading.
			if (w_button1 == 1 ||
				w_button2 == 1 ||
				w_button3 == 1 ||
				w_button4 == 1 ) //ispis ukupno
					pisi_red_ukupno();
			
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			// A BMException is rethrown with its message unchanged. Other exceptions are printed
			// and wrapped so that the constructor shows them in its dialog.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Writes one CSV line per result row, or per merged konto when w_button0 is 0. In the merging
	 * mode it holds the running konto total in the ws_konto_* fields and old_konto between calls,
	 * and writes only when the konto changes or when it is called with the cursor after the last
	 * row. Its amount fields are reused with the opening values in ws_rj_dug and ws_rj_pot and the
	 * turnover in ws_rj_pdug and ws_rj_ppot, so the column order matches the header.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream)
			throws Exception {
		String red = "";

		int rj = 0;
		// Defaults for the final call after the last row: no row can be read, so the line is
		// written for the konto still pending.
		String konto = old_konto;
		String nazkon = w_nazkon;

		// On the flush call the pending konto total becomes the output amounts, including its
		// summed balance sides.
		if (rs.isAfterLast()) {
			ws_rj_dug = ws_konto_dug;
			ws_rj_pot = ws_konto_pot;
			ws_rj_pdug = ws_konto_pdug;
			ws_rj_ppot = ws_konto_ppot; 

			ws_rj_saldug = ws_konto_saldug;
			ws_rj_salpot = ws_konto_salpot; 
		} 
		else {
			rj = Fun.myGetInt(rs, "rj");
			konto =  Fun.myGetString(rs,"konto");
			nazkon = Fun.myGetString(rs,"nazkon").trim();

			// Opening sums go into the dug and pot fields and turnover into the pdug and ppot
			// fields, following the header order P.S. first and Promet second.
			ws_rj_dug = rs.getDouble("pdug");
			ws_rj_pot = rs.getDouble("ppot");
			ws_rj_pdug = rs.getDouble("dug");
			ws_rj_ppot = rs.getDouble("pot");
			// Example: opening 50 and 0, turnover 100 and 30 gives 50 + 100 - 0 - 30 = 120. That
			// becomes saldug 120 and salpot 0. A negative result goes, as a positive number, into
			// salpot.
			saldo = ws_rj_dug + ws_rj_pdug - ws_rj_pot - ws_rj_ppot;
			if (saldo >= 0) {
				ws_rj_saldug = saldo; 
				ws_rj_salpot = 0;
			}
			else {
				ws_rj_saldug = 0;
				ws_rj_salpot = saldo * -1.0; 
			}
			
			// Only adjacent rows are merged, because the konto is compared with the previous row
			// alone.
			if (w_button0 == 0) {
				// A repeat of the current konto is added to the running total, and nothing is
				// written yet.
				if (konto.compareTo(old_konto) == 0) {
					ws_konto_dug += ws_rj_dug;
					ws_konto_pot += ws_rj_pot;
					ws_konto_pdug += ws_rj_pdug;
					ws_konto_ppot += ws_rj_ppot; 

					ws_konto_saldug += ws_rj_saldug;
					ws_konto_salpot += ws_rj_salpot; 
					return; // prihvati red
				}
	
				// The first row of the export only seeds the running total and remembers its konto
				// and name.
				if (old_konto.compareTo("") == 0) {
					ws_konto_dug = ws_rj_dug;
					ws_konto_pot = ws_rj_pot;
					ws_konto_pdug = ws_rj_pdug;
					ws_konto_ppot = ws_rj_ppot; 
					
					ws_konto_saldug = ws_rj_saldug;
					ws_konto_salpot = ws_rj_salpot; 
					old_konto = konto;
					w_nazkon = nazkon;
					return; // prihvati red
				}
		
				// A new konto arrived: the ukupno fields hold the finished total while the current
				// row seeds the next total, and then the finished total moves into the output
				// fields. The line written below is therefore for the previous konto, under
				// old_konto and w_nazkon.
				ws_ukupno_dug = ws_konto_dug;
				ws_ukupno_pot = ws_konto_pot;
				ws_ukupno_pdug = ws_konto_pdug;
				ws_ukupno_ppot = ws_konto_ppot; 
				
				ws_ukupno_saldug = ws_konto_saldug;
				ws_ukupno_salpot = ws_konto_salpot; 
				
	
				ws_konto_dug = ws_rj_dug;
				ws_konto_pot = ws_rj_pot;
				ws_konto_pdug = ws_rj_pdug;
				ws_konto_ppot = ws_rj_ppot; 
				
				ws_konto_saldug = ws_rj_saldug;
				ws_konto_salpot = ws_rj_salpot; 
				
				ws_rj_dug = ws_ukupno_dug;
				ws_rj_pot = ws_ukupno_pot;
				ws_rj_pdug = ws_ukupno_pdug;
				ws_rj_ppot = ws_ukupno_ppot; 
				
				ws_rj_saldug = ws_ukupno_saldug;
				ws_rj_salpot = ws_ukupno_salpot;
				
			} //  w_button0 == 0
			else {
				// In rj mode every row is written as it comes, so the pending konto and name are
				// simply the row's own.
				old_konto = konto;
				w_nazkon = nazkon;
			}
		} // iz rs-a

		
		
		//  rj
		if (w_button0 == 1) {

			// rj comes from Fun.myGetInt, so it is written as an integer.
			red += rj;
			red += ";";
		}
		// konto
		red += "=\""+old_konto.substring(0, w_konto8 != 0 ? 8 : 6)+"\"";
		// The konto cell above is written as ="..." so that spreadsheets read it as text and keep
		// leading zeros; it holds 8 or 6 characters depending on w_konto8. The name that follows
		// is quoted, with inner double quotes doubled as CSV expects.
		red += ";";
		//naziv konta
		red += "\"" + (w_nazkon.replaceAll("\"", "\"\"")) + "\"";
		red += ";";
		//p.s. i prom iznos
		red += FormatDouble(ws_rj_dug); // dugovni p.s. iznos
		red += ";";
		red += FormatDouble(ws_rj_pot); // potrazni p.s. iznos
		red += ";";
		red += FormatDouble(ws_rj_pdug); // dugovni prom iznos
		red += ";";
		red += FormatDouble(ws_rj_ppot); // potrazni prom iznos
		red += ";";
		
		//ukupno iznos
		red += FormatDouble(ws_rj_dug + ws_rj_pdug); // dugovni uk iznos
		// The total columns add opening and turnover on each side, so with the earlier example
		// they would read 150 and 30.
		red += ";";
		red += FormatDouble(ws_rj_pot + ws_rj_ppot); // potrazni uk iznos
		red += ";";
		
		//saldo iznos
		red += FormatDouble(ws_rj_saldug); // dugovni sa iznos
		red += ";";
		red += FormatDouble(ws_rj_salpot); // potrazni sa  iznos
		
		
		red += CRLF;

		// Written through the same default-charset conversion as the header.
		outStream.write(red.getBytes());

		// After a merged write this moves the pending konto on to the row just seeded. On the
		// flush call konto still equals old_konto, so nothing changes.
		old_konto = konto;
		w_nazkon = nazkon;
		return;
	}

	/**
	 * Turns an amount into export text. It takes RFormat's result for the arguments 0 and 18 and
	 * trims the padding.
	 */
	String FormatDouble(double val) {

		String siz = "";
		siz = RFormat.RFormat(val, 0, 18);
		siz = siz.trim();
		// Every period is removed; a string such as 1.234,56 would become 1234,56.
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	/**
	 * Prints the finished rj group as one three-row table: opening sums, turnover sums, and the
	 * combined totals with a single balance on the correct side. A blank spacer row comes before
	 * and after it.
	 */
	private void pisi_red_rj() {
		try {
			// The balance is computed from the summed sides, not from per-row balances. For
			// example, dug and pdug 150 against pot and ppot 200 gives -50, which is shown as 50
			// in the right-hand balance column.
			double dugu = ws_rj_dug + ws_rj_pdug;
			double potu = ws_rj_pot + ws_rj_ppot;
			double saldo = dugu - potu;

			// The font is rebuilt on every call from the file in fontpath, with Cp1250 encoding
			// and the third argument true so that it is embedded.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			// Two decimals with digits grouped by three, using the separators of the default
			// locale.
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			
			Cell cell = null;
			Table datatable = null;

			// The spacer row runs its own page-fit check, so a page break can come between it and
			// the group row.
			pisi_prazan_red();

			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase(w_rj + "", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			// The name spans three rows in column 2. The third empty cell in each block therefore
			// spills into column 1 of the next row, which keeps the PROMET and U.PROMET labels in
			// column 3.
			cell = new Cell(new Phrase(GetNazivOJ50(w_poduzece, w_rj) + "", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setRowspan(3);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("DONOS", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_rj_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_rj_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_rj_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_rj_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dugu), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(potu), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setLeading(9);
			datatable.addCell(cell);

			// Only one of the two balance columns is filled; zero counts as the left (dug) side.
			if (saldo >= 0) {

				cell = new Cell(new Phrase(fiznos.format(saldo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setLeading(9);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setLeading(9);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setLeading(9);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(saldo * -1), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setLeading(9);
				datatable.addCell(cell);
			}

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				// If the finished table would not fit with a 5-point margin, the page is broken
				// before it and the heading repeated, so a group is never split across pages.
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// Replaces the small offset set by getTable, giving the rj block extra space above it.
			datatable.setOffset(10.0f);
			document.add(datatable);
			w_linecount += 1;

			pisi_prazan_red();
			w_linecount += 1;

			//--------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Prints the finished konto group in the same three-row layout as the rj row. The balance is
	 * netted from the summed saldug and salpot of the group.
	 */
	private void pisi_red_konto() {
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			pisi_prazan_red();

			datatable = getTable(); // table za sastavljanje

			// konto
			if (w_konto8 == 0) {
				// With 6-digit display only the first six characters are shown. A konto shorter
				// than six characters would make substring throw, and the exception is only
				// printed.
				cell = new Cell(new Phrase(w_konto.substring(0,6) + "", times8));
			} else {
				cell = new Cell(new Phrase(w_konto + "", times8));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			// naziv
			cell = new Cell(new Phrase(w_nazkon + "", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setRowspan(3);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("DONOS", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_konto_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_konto_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_konto_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_konto_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_konto_dug + ws_konto_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_konto_pot + ws_konto_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			// Example: saldug 120 and salpot 30 net to 90 on the left. Saldug 10 and salpot 40
			// give 30 on the right.
			double pom_saldo = ws_konto_saldug - ws_konto_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			}

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				// The new page starts with a fresh heading, and w_linecount restarts its count for
				// that page.
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			w_linecount += 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Adds one empty full-width row as vertical spacing. It is checked for page fit like any other
	 * table, and a page break it causes prints the heading.
	 */
	private void pisi_prazan_red() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Cell cell = null;
			Table datatable = null;
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			datatable = getTable();
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The single cell spans all seven columns, so the row is complete with one cell.
			cell.setColspan(7);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Prints the finished sintetika group as a four-row table. Besides opening, turnover and
	 * totals, the third row shows both balance sums side by side, and the fourth row nets them.
	 */
	private void pisi_red_sintetika() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			pisi_prazan_red();

			datatable = getTable(); // table za sastavljanje

			// konto
			cell = new Cell(new Phrase(w_sintetika, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			// naziv
			cell = new Cell(new Phrase(ctrl_konto(w_sintetika).trim(), times8));
			// The name is looked up in the chart of accounts through ctrl_konto. It spans four
			// rows, so again the last empty cell of each block fills column 1 of the next row.
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setRowspan(4);
			cell.setLeading(9);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("DONOS", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug + ws_sintetika_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot + ws_sintetika_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_saldug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_salpot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			
			// This cell becomes column 1 of the SALDO row, because column 2 is still taken by the
			// name.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			// The net balance goes on whichever side is larger. For the opening example's figures
			// (saldug 120, salpot 30) it shows 90 on the left.
			double pom_saldo = ws_sintetika_saldug - ws_sintetika_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			}

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			w_linecount += 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}


	/**
	 * Prints the finished grupa group as four separate single-row tables, each checked for page
	 * fit on its own. Unlike the konto and sintetika blocks, this one can split across a page. No
	 * spacer row comes before it.
	 */
	private void pisi_red_grupa() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			
			datatable = getTable(); // table za sastavljanje
			
			// The label spans columns 1 and 2. With DONOS, two amounts and two empty cells the row
			// has exactly seven columns.
			cell = new Cell(new Phrase("GRUPA " + w_grupa, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("DONOS", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// Only the first of the four tables gets the larger offset, which separates the block
			// from the rows above. The following rows keep the tight spacing.
			datatable.setOffset(10.0f);
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug + ws_grupa_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot + ws_grupa_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The U.PROMET row carries both unnetted balance sums. The SALDO row below shows their
			// difference on one side.
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_saldug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_salpot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Same netting as the other levels; zero falls on the left side.
			double pom_saldo = ws_grupa_saldug - ws_grupa_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			w_linecount += 1;
			//--------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Prints the finished klasa group in the same four-table layout as grupa, labelled with the
	 * one-character prefix.
	 */
	private void pisi_red_klasa() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			datatable = getTable(); // table za sastavljanje
			
			cell = new Cell(new Phrase("K L A S A  -  " + w_klasa, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("DONOS", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			datatable.setOffset(10.0f);
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug + ws_klasa_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot + ws_klasa_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_saldug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_salpot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			double pom_saldo = ws_klasa_saldug - ws_klasa_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			w_linecount += 1;
			//--------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Prints the grand totals over all rows in the same four-table layout. It is called once,
	 * after every group row.
	 */
	private void pisi_red_ukupno() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			datatable = getTable(); // table za sastavljanje
			
			cell = new Cell(new Phrase("U K U P N O  ", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("DONOS", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			datatable.setOffset(10.0f);
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug + ws_ukupno_pdug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot + ws_ukupno_ppot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_saldug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_salpot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			datatable = getTable(); // table za sastavljanje

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			double pom_saldo = ws_ukupno_saldug - ws_ukupno_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// ako ne staje - prebaci u novu stranu
			if (! writer.fitsPage(datatable,5.0f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			
			w_linecount += 1;
			//--------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Returns a fresh empty seven-column table with the report's shared layout. Every row-writing
	 * method starts from it, so changing the widths or borders here changes every row and the
	 * heading at once.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		// -6 printed each table over the last row of the one before under iText 1.4.8
		datatable.setOffset(-2);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative column weights: the konto code, a wide name column, a label column, and four
		// amount columns.
		float hw[] = { 10, 34, 10, 12, 12, 12, 12 };
		datatable.setWidths(hw);
		datatable.setWidth(100);
		// Rows with fewer cells are padded with empty cells, so a short row still occupies all
		// seven columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// aka PageHeader
	private void PageHead() {
		// Writes the page heading: organisation name and today's date, a blank line, the title,
		// the period, the rj filter, the konto filter when one exists, and two column-heading
		// rows. It runs at the start of the report and after every page break, so its own tables
		// are added without a page-fit check.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = null;

			// Looks up the name at organisation level 10 for the w_trgovina argument. If that
			// lookup throws, the catch below swallows it and the rest of the heading is skipped.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			// Prints today's date in the configured dateFormat, not the report period.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
			w_linecount += 1;

			tablenaslov = getTable(); //
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(7);
			tablenaslov.addCell(cell);
			// ============================
			document.add(tablenaslov);

			w_linecount += 1;

			tablenaslov = getTable();
			Cell cellnaslov = new Cell(new Phrase(
					" PROMET ANALITI\u010cKIH KONTA ", times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			document.add(tablenaslov);

			w_linecount += 1;

			tablenaslov = getTable();
			// Uses the date text reassembled by Report0, or the blank placeholder if it could not
			// be sliced.
			cellnaslov = new Cell(new Phrase(" za period od  "+novi_datum+" do "+novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-2);
			document.add(tablenaslov);

			w_linecount += 1;

			//		 ispis ograničenja nad R I J
			tablenaslov = getTable();
			// Always printed. When w_rj_where lacks the expected tokens, getRJ returns an empty
			// string and the row is blank.
			cellnaslov = new Cell(new Phrase(getRJ(w_rj_where), times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-2);
			document.add(tablenaslov);

			w_linecount += 1;
			
			//		 ispis ograničenja nad K O N T O M
			if (w_konto_where.compareTo("") != 0) {
			// Printed only when a konto filter exists, and labelled from the same fragment that
			// was appended to the query.
			tablenaslov = getTable();
			cellnaslov = new Cell(new Phrase(getKonto(w_konto_where),
					times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-2);
			document.add(tablenaslov);
			w_linecount += 1;
			}
			
			//------------------------------------------------------------

			Table zagtable1 = getTable();
			Cell cellz = null;
			// The negative offset pulls the two column-heading rows close together, so they read
			// as one two-line heading.
			zagtable1.setOffset(-8);
			cellz = new Cell(new Phrase("KONTO", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NAZIV KONTA", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(" ", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("PROMET"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("PROMET", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("SALDO", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("SALDO"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			w_linecount += 1;

			zagtable1 = getTable();
			cellz = null;
			zagtable1.setOffset(-8);
			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(" ", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("DUGOVNI"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("POTRAŽNI", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("DUGOVNI", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("POTRAŽNI"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			w_linecount += 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Returns the trimmed name of organisation unit oj at level 10 for the company, or an empty
	 * string when none exists. The IDs are concatenated into the SQL, so both must be numeric
	 * text. It needs the connection opened by Report0.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";

		try {
			String sql = "select nazorgj   from torgjed  where        poduzece = "
					+ poduzece
					+ "   and nivoorg  = 10"
					+ "   and siforgj  = "
					+ oj;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				naziv = Fun.myGetString(rs,"nazorgj").trim();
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
	 * Same lookup at organisation level 50, used for rj labels. A missing unit is shown as the
	 * fixed text below instead of an empty string.
	 */
	public String GetNazivOJ50(String poduzece, String oj) throws BMException {
		String naziv = "";

		try {
			String sql = "select nazorgj   from torgjed  where        poduzece = "
					+ poduzece
					+ "   and nivoorg  = 50"
					+ "   and siforgj  = "
					+ oj;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				naziv = Fun.myGetString(rs,"nazorgj").trim();
			} else
				naziv = "Nema OJ !!";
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
	 * Reads the konto length setting for the company from tchk, from the row stored under program
	 * Gk01p01. If that lookup fails, the error is printed and w_konto8 keeps 0, meaning
	 * 6-character display. It always returns true.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk"
					+ " where  poduzece     = " + w_poduzece
					+ " and program  = 'Gk01p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// Only the first row in the order by the first three columns is used; its fifth
				// column must hold integer text.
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
	 * Builds one row per tpodbil entry of the company: an Integer code, a name cut to 30
	 * characters, and four Double zeros. The size comes from a separate count query and is stored
	 * in wbrojac. On any error it returns whatever was filled so far.
	 */
	public Object[][] getPodbilance() {

        // Sized by the wbrojac from the previous call, which is 0 the first time. It is replaced
        // once the count is known.
        Object[][] results = new Object[wbrojac][6];

		try {
			String sql = "select podbil,"
					+ "       nazpodbil   from tpodbil"
					+ "             where poduzece = " + w_poduzece.trim()
					+ " order by podbil  ";

			String sql_count = "select count(*) from tpodbil where poduzece = "
					+ w_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			// The count is read before the main rows and fixes the array size. The loop below
			// stops at whichever runs out first, the count or the rows.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][6];
			int i = 0;
			double a = 0.0;
			while ((i < wbrojac) && rs.next()) {
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					// substring throws for names shorter than 30 characters, and the catch then
					// stores the whole name.
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
				results[i][5] = new Double(a);
				i++;

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return results;

	} // getPodbilance

	/**
	 * Returns the chart-of-accounts name (oznaka 1) for a three-character prefix, or the text
	 * Konto ne postoji when there is no match or the query fails. The parameter hides the w_konto
	 * field of the same name.
	 */
	private String ctrl_konto(String w_konto) {
		String w_ret = "";

		try {
			// The prefix is padded with five zeros into a full code, so 123 looks up konto
			// 12300000.
			String sql = "select * from tkontpl where      poduzece = "
					+ w_poduzece
					+ " and godina   = "
					+ w_godina
					+ " and konto    = '"
					+ w_konto
					+ "00000' "
					+ " and oznaka   = 1  ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_ret = rs.getString("nazkon");
			} else {
				// Closing the statement also closes its result set. The early return skips the
				// close at the end of the method.
				stmt_read.close();
				return "Konto ne postoji";
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "Konto ne postoji";
		}
		return w_ret;
	}

	/**
	 * Turns the rj filter fragment back into heading text. It expects the fragment to contain
	 * ">=", a second "and", and "<=". Any substring failure is printed and the result stays empty.
	 */
	private String getRJ(String where_rj) {
		String result = "";
		
		try {
			int vece = where_rj.indexOf(">=");
			int manje = where_rj.indexOf("<=");
			// Searching from index 5 skips the leading " and" of the fragment, so and_2 finds the
			// "and" that joins the two bounds.
			int and_2 = where_rj.indexOf("and",5);
			
			// Example: for " and x >= 10 and x <= 20", rjod is 10 and rjdo is 20, giving "za RJ od
			// 10 do 20". Equal bounds give the single form.
			String rjod = where_rj.substring(vece + 2, and_2).trim();
			String rjdo = where_rj.substring(manje + 2).trim();
			if (rjod.equals(rjdo)) {
				result = "za RJ " + rjod;
			} else {
		
				result = "za RJ od " + rjod + " do " + rjdo;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return result;
		
	}
	
	/**
	 * Turns the konto filter fragment back into heading text. It handles an in-list with one value
	 * or several, a ">= ... <=" range, and a plain "=" comparison. With 6-character display the
	 * last two characters of each stored 8-character code are dropped. Runtime errors are printed,
	 * and the text built so far is returned.
	 */
	private String getKonto(String where_konto) {
		String result = "";
		String kod = "";
		String kdo = "";
		
		where_konto = where_konto.trim();

		try {
		// Counting apostrophes tells the two in-list cases apart: two apostrophes mean one quoted
		// value, and more mean a list.
		if (where_konto.indexOf("in") >= 0) { // single konto ili lista
			int ap = 0;
			for (int i = 0; i < where_konto.length(); i++) {
				if (where_konto.charAt(i) == '\'')
					ap++;
			}
			if (ap == 2) {// single konto
				// Example: for "in ('12345600')" with w_konto8 0, the text between the apostrophes
				// loses its last two characters and reads "za konto 123456".
				if (w_konto8 == 0) {
					result = "za konto "
						+ where_konto.substring(where_konto
							.indexOf('\'') + 1, where_konto
							.lastIndexOf('\'')
							- 2);
				} else {
					result = "za konto "
						+ where_konto.substring(where_konto
							.indexOf('\'') + 1, where_konto
							.lastIndexOf('\''));
				}
				return result;
			} else {

				result = "za konta ";
				int pos = 0;
				int pospom = 0;

				// The loop runs once per pair of apostrophes. Each pass takes the text from one
				// opening apostrophe to the next apostrophe at least four characters later.
				for (int i = 1; i <= ap; i += 2) {
					pospom =  where_konto.indexOf('\'', pos);
					if (w_konto8 == 0) {
						result += where_konto.substring(pospom + 1, where_konto.indexOf('\'', pospom + 4) - 2) + ", ";
					} else {
						result += where_konto.substring(pospom + 1, where_konto.indexOf('\'', pospom + 4)) + ", ";
					}
					// Jumping 11 characters past an opening apostrophe assumes 8-character quoted
					// codes. That lands past the closing apostrophe, so the next search finds the
					// next opening one.
					pos = pospom + 11;
				}
				// Drops the trailing ", " left by the last item.
				result = result.substring(0, result.length() - 2);
				return result;
			}
		}

		// Range form: the bounds sit after ">= '" and after "<= '". and_2 finds the closing
		// apostrophe of the lower bound, again starting at index 5.
		int vece = where_konto.indexOf(">= '");
		int manje = where_konto.indexOf("<= '");
		int and_2 = where_konto.indexOf("' and",5);

		if (vece != -1) {
			if (w_konto8 == 0) {
				// With 6-character display, two characters are cut before each closing apostrophe.
				// For the upper bound that is the last three characters of the fragment.
				kod = where_konto.substring(vece + 4, and_2 - 2).trim();
				kdo = where_konto.substring(manje + 4, where_konto.length() - 3).trim();
			} else {
				kod = where_konto.substring(vece + 4, and_2).trim();
				kdo = where_konto.substring(manje + 4, where_konto.length() - 1).trim();
			}
			if (kod.equals(kdo)) {
				result = "za konto " + kod;
			} else {
		
				result = "za konta od " + kod + " do " + kdo;
			}
		} else {
			// Plain form: the value starts three characters after the first '=' (skipping "= '")
			// and ends before the closing apostrophe, cutting two more characters with 6-character
			// display.
			if (w_konto8 == 0) {
				kod = where_konto.substring(where_konto.indexOf('=') + 3, where_konto.length() - 3).trim();
			} else {
				kod = where_konto.substring(where_konto.indexOf('=') + 3, where_konto.length() - 1).trim();
			}
			result = "za konto " + kod;

		}
	} catch (RuntimeException e) {

		e.printStackTrace();
	}
	return result;
	}

	/**
	 * The constructor performs the whole report. main only reports a BMException from argument or
	 * date validation, printing it and showing it in a dialog.
	 */
	public static void main(String[] args) {
		
		try {
			Gk07p01_201 m = new Gk07p01_201(args);

			try {
				// Any exception from wait is swallowed; the report is already finished by the time
				// this line runs.
				m.wait();
			} catch (Exception e) {
			}

		} catch(BMException e){
			e.printStackTrace();
			Fun
			.ErrDialog(
					null,e.getLocalizedMessage());
		}


	}
}
