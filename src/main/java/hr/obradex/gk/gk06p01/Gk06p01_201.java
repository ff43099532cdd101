/*
 * Builds a landscape A4 PDF balance report, and optionally a semicolon-separated text file, from
 * the tdnev postings of one company and year between two dates. The constructor reads IniXml
 * settings and fifteen positional arguments, opens the PDF and calls Report0. Report0 walks a
 * per-account summary query in konto order, keeps running sums for the 3-, 2- and 1-character
 * konto prefixes, and prints a subtotal row whenever a prefix changes. Every printed row also gets
 * per-source debit and credit columns, which citaj_vrijednosti and citaj_vrijednosti_s fill
 * through fourteen prepared statements. All state lives in instance fields: the connection, the
 * document, the accumulators and the dugu/potu/saldo of the current row. The print methods
 * therefore depend on the exact order in which Report0 calls them.
 */
package hr.obradex.gk.gk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
 * One instance does the whole run inside its constructor. It is not meant to be reused, because
 * every accumulator, statement and date string is an instance field set during that single run.
 */
public class Gk06p01_201 {

	/**
	 * The single PDF document for the run. It is opened in the constructor before Report0,
	 * receives every table the print methods build, and is closed once Report0 returns.
	 */
	Document document = null;
	/**
	 * Besides creating the file, the writer answers fitsPage before each table is added. A table
	 * that no longer fits therefore triggers a new page and a repeated header.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath= "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String logoFile = "";
	String logoX  = "";
	String logoY  = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr= "";
	String logoposYr= "";
	String logoOfset = "";
	String fontpath= "";
	String fontpathb= "";
	/**
	 * Parsed from the logoOfset setting in the constructor. Text that is not a float, including
	 * the N/A default used when the setting is absent, throws NumberFormatException out of the
	 * constructor before any PDF is opened.
	 */
	float F_logoOfset=0;
	/**
	 * The JDBC connection shared by every query method and all fourteen prepared statements.
	 * Report0 opens it, pisi_podbilance assigns a newly opened one, and the constructor closes it
	 * after the document is closed.
	 */
	Connection con;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	/**
	 * Prefix of the temporary PDF name. It is also used for the fallback name pdfDirectory +
	 * prefix + ".pdf" when the temporary file cannot be created.
	 */
	String naziv_liste = "Podbilanca_";
	/**
	 * The parsed period bounds. They are bound as SQL dates or embedded as literals in every
	 * posting query, and BETWEEN includes both end days.
	 */
	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * Arguments 0 to 6 are kept as text. w_poduzece, w_godina and w_trgovina are trimmed and
	 * parsed to int only where they are bound, so non-numeric text first fails at the query that
	 * uses it.
	 */
	String w_poduzece = "0";
	String w_nivo      = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	/**
	 * Flags from arguments 7 to 11, and only the value 1 switches a section on. In order they
	 * control account rows, 3-character prefix subtotals, 2-character subtotals, 1-character
	 * subtotals and the podbil section.
	 */
	int w_button1 = 0;
	int w_button2 = 0;
	int w_button3 = 0;
	int w_button4 = 0;
	int w_button5 = 0;
	/**
	 * The raw date arguments. They are parsed with the configured dateFormat for the queries and
	 * are also cut by character position to build the period text in the page header.
	 */
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * When this path is empty, boutfile stays false, only the PDF is produced, and its path is
	 * passed to Fun.run. Otherwise a text file is written here and Fun.run is skipped.
	 */
	String w_outFile = "";
	/**
	 * The platform line separator: "\r\n" on Windows, "\n" elsewhere. It ends every record of the
	 * text file.
	 */
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	/**
	 * Opened by Report0 only when boutfile is true and only after the empty-result check, so no
	 * text file is created for an empty period. PisiRec writes to it, and Report0 closes it at the
	 * end.
	 */
	DataOutputStream outstream;

	//Kontrolne varijable
	public int w_konto8 = 0;

	//varijable programa
	String w_konto = "";
	/**
	 * Prefixes of the konto group being summed. A change in the first 3, 2 or 1 characters of the
	 * next konto closes the matching group, prints its row and zeroes its sums.
	 */
	String w_sintetika = "";
	String w_grupa = "";
	String w_klasa = "";
	double ws_konto_dug = 0;
	double ws_konto_pot = 0;
	double ws_konto_pdug = 0;
	double ws_konto_ppot = 0;
	/**
	 * dug/pot sum turnover postings (simbol > 1) and pdug/ppot sum opening postings (simbol = 1).
	 * saldug adds each account's non-negative balance and salpot each negative balance negated, so
	 * both can be non-zero inside one group.
	 */
	double ws_sintetika_dug = 0;
	double ws_sintetika_pot = 0;
	double ws_sintetika_pdug = 0;
	double ws_sintetika_ppot = 0;
	double ws_sintetika_saldug = 0;
	double ws_sintetika_salpot = 0;
	/**
	 * Same meaning as the sintetika sums, but reset when the first two characters of konto change.
	 */
	double ws_grupa_dug = 0;
	double ws_grupa_pot = 0;
	double ws_grupa_pdug = 0;
	double ws_grupa_ppot = 0;
	double ws_grupa_saldug = 0;
	double ws_grupa_salpot = 0;
	/**
	 * Same meaning again, reset when the first character of konto changes.
	 */
	double ws_klasa_dug = 0;
	double ws_klasa_pot = 0;
	double ws_klasa_pdug = 0;
	double ws_klasa_ppot = 0;
	double ws_klasa_saldug = 0;
	double ws_klasa_salpot = 0;
	/**
	 * Grand totals over all accounts. They are never reset inside Report0's loop; pisi_podbilance
	 * zeroes and reuses them after the main report has printed its total.
	 */
	double ws_ukupno_dug = 0;
	double ws_ukupno_pot = 0;
	double ws_ukupno_pdug = 0;
	double ws_ukupno_ppot = 0;
	double ws_ukupno_saldug = 0;
	double ws_ukupno_salpot = 0;

	/**
	 * The podbil value of the row pisi_podbilance is processing; rows whose value is not above
	 * zero are skipped.
	 */
	int w_podbilanca = 0;
	double ws_podbilanca_dug = 0;
	double ws_podbilanca_pot = 0;
	double ws_podbilanca_pdug = 0;
	double ws_podbilanca_ppot = 0;
	double ws_podbilanca_saldug = 0;
	double ws_podbilanca_salpot = 0;

	/**
	 * Figures of the row just read: dugu = dug + pdug, potu = pot + ppot, saldo = dugu − potu.
	 * Report0 and pisi_podbilance set them immediately before calling the row printer, which reads
	 * them instead of recomputing.
	 */
	double dugu = 0;
	double potu = 0;
	double saldo = 0;
	/**
	 * Pieces of the date arguments. novi_datum and novi_datum1 end up in the period line of every
	 * page header.
	 */
	String ddd1, dday1, dmonth1, dyear1, novi_datum1;
	String ddd, dday, dmonth, dyear, novi_datum;

	Object [][] podbilane = new Object[0][];
	/**
	 * Counts the tables added since the last page break. It is reset to 0 at every new page.
	 */
	int w_linecount = 0;
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Number of sources found by GetBrojIzvora. Each source adds a debit and a credit column, so
	 * stupaca = 7 + 2 × broj_izvora; for example, 3 sources give 13 columns.
	 */
	int broj_izvora = 0;
	int stupaca = 0;
	/**
	 * Source codes and names are stored at indices 1 to broj_izvora, and index 0 is not filled by
	 * GetBrojIzvora. Twenty slots therefore hold at most nineteen sources.
	 */
	int [] izvor_sifra = new int[20];
	String [] izvor_naziv = {"","","","","","","","","","",
			"","","","","","","","","",""};

	/**
	 * Statements 1 to 6 sum the postings of one exact konto per source. Statements 11 to 18 sum
	 * every konto matching a LIKE pattern. Report0 binds parameters 3 and 4 once, and the reader
	 * methods bind parameters 1 and 2 on each call.
	 */
	PreparedStatement stmt1 = null;
	PreparedStatement stmt2 = null;
	PreparedStatement stmt3 = null;
	PreparedStatement stmt4 = null;
	PreparedStatement stmt5 = null;
	PreparedStatement stmt6 = null;
	PreparedStatement stmt11 = null;
	PreparedStatement stmt12 = null;
	PreparedStatement stmt13 = null;
	PreparedStatement stmt14 = null;
	PreparedStatement stmt15 = null;
	PreparedStatement stmt16 = null;
	PreparedStatement stmt17 = null;
	PreparedStatement stmt18 = null;

	/**
	 * Runs the whole job: configuration, argument parsing, date checks, PDF setup, Report0,
	 * closing, and finally passing the PDF to Fun.run. At least fifteen arguments are needed. A
	 * missing argument or a non-integer flag raises an unchecked exception that no catch here
	 * handles.
	 */
	public Gk06p01_201(String [] args) throws BMException {
		try {
			// A failed configuration load is only printed. The lookups below then proceed with
			// whatever IniXml.opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace(); }

		// Each setting falls back to the text N/A when it is absent from the configuration.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// The pattern used to parse both date arguments, with dd/MM/yyyy as the default.
		dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_button1 = Integer.parseInt(args[7]);
		w_button2 = Integer.parseInt(args[8]);
		w_button3 = Integer.parseInt(args[9]);
		w_button4 = Integer.parseInt(args[10]);
		w_button5 = Integer.parseInt(args[11]);
		w_datumod = args[12];
		w_datumdo = args[13];
		w_outFile = args[14];
		// compareTo("") is non-zero for any non-empty string, so any output path switches the
		// text-file mode on.
		if ( w_outFile.compareTo("") != 0) boutfile = true;

		// SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over into
		// the next month instead of failing. Trailing text after a matching prefix is also
		// ignored.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			wd_datumod = df.parse(w_datumod);
		}
		catch (Exception ep) { throw new BMException(Fun.Convert("Unesi po~etni datum"));}

		try {
			wd_datumdo = df.parse(w_datumdo);
		}
		catch (Exception ep) { throw new BMException(Fun.Convert("Unesi krajnji datum"));}

		// A start date later than the end date is rejected before any file is created. Equal dates
		// pass and give a one-day period.
		if ( wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// The fallback name, which is kept if createTempFile below fails.
		sNameOfPdf = pdfDirectory +naziv_liste+".pdf" ;
		File pdffile3 = new File(pdfDirectory); //Direktorij sa lokalnim PDF-ovima
		File pdffile1 = new File(naziv_liste);  //Privremeni naziv datoteke pdf-a

		try {
			// createTempFile inserts a generated number between the prefix and ".pdf" and creates
			// the file in pdfDirectory, so repeated runs get distinct files. The FileOutputStream
			// below then writes over the empty file.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX= IniXml.opcije.get("logoposX","N/A");
		logoposY= IniXml.opcije.get("logoposY","N/A");
		logoposXr= IniXml.opcije.get("logoposXr","N/A");
		logoposYr= IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath= IniXml.opcije.get("fontpath","N/A");
		fontpathb= IniXml.opcije.get("fontpathb","N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 rotated to landscape, with margins left 26, right 26, top 25 and bottom 25
			// points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer =  PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event helper is attached before open so that it is in place for every page
			// of the document.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Brutobilanca");

			// The document must be open before Report0 adds tables. Report0 handles its own
			// non-BMException failures, so close still runs after those.
			document.open();
			Report0();
			document.close();
			// If Report0 never obtained a connection, con is null. The resulting exception is
			// printed here and does not stop the rest of the constructor.
			try {
				con.close();
			}
			catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

			// The PDF path goes to Fun.run only in PDF-only mode.
			if (!boutfile){
				String[] ppp= { sNameOfPdf };
				Fun.run(ppp);
			}

		} catch (BMException ep) {
			// A BMException from Report0, such as an empty period, skips document.close and the
			// connection close. Its message is handed to Fun.ErrDialog.
			Fun.ErrDialog(null, ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Drives the main report. It loads the sources, prepares the per-source statements, reads the
	 * control flag, runs the per-account summary and streams it through the group-break loop, then
	 * prints the totals and optionally the podbil section. It throws BMException only when the
	 * summary has no rows, or from a reader that failed; every other failure is printed and
	 * swallowed.
	 */
	private void Report0() throws BMException {
		String strsql="";

		try
		{
			// Clears the source arrays so that slots beyond the newly loaded count hold 0 and
			// empty names.
			for (int i=0;i<20;i++){
				izvor_sifra [i] = 0;
				izvor_naziv [i] = "";
			}
			try {
				// Takes characters 0–1, 3–4 and 6 onward, whatever the separators are. For
				// example, dd.MM.yyyy becomes dd/MM/yyyy. Text too short for substring(3, 5)
				// throws, and the catch puts blanks in novi_datum.
				ddd=w_datumod;
				dday= ddd.substring(0, 2);
				dmonth= ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday +"/" + dmonth + "/" + dyear;
			}
			catch (Exception sqlf) {  novi_datum = "  /  /    ";}

			try {
				// The same cut for the end date into novi_datum1. Its catch writes the blank text
				// into novi_datum.
				ddd1=w_datumdo;
				dday1= ddd1.substring(0, 2);
				dmonth1= ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1+"/"+dmonth1+"/"+dyear1;
			}
			catch (Exception sqlf) {  novi_datum = "  /  /    ";}

			strsql = "";
			// One row per konto, with sums split by posting type: pdug/ppot come from simbol 1 and
			// dug/pot from simbol > 1, while oznaka 1 feeds the debit columns and oznaka 2 the
			// credit columns. The left join keeps postings whose konto has no chart row with
			// oznaka 2, and coalesce supplies a fixed name for them.
			strsql = "select t1.konto, "+
			"       (coalesce(t3.nazkon ,'Konto nije prijavljen')) as nazkon,  "+
			"       sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos                                      else 0.0 end) as pdug,   "+
			"       sum(case when (t1.oznaka=2  and simbol = 1) then t1.iznos                                      else 0.0 end) as ppot,   "+
			"       sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos                                      else 0.0 end) as dug ,   "+
			"       sum(case when (t1.oznaka=2  and simbol > 1) then t1.iznos                                      else 0.0 end) as pot   "+
			"  from tdnev  t1 left join tkontpl t3 on                              "+
			"                 t3.poduzece = t1.poduzece and                                   "+
			"              t3.godina   = t1.godina   and                                   "+
			"              t3.konto    = t1.konto    and                                   "+
			"              t3.oznaka   = 2                                                 "+
			" where t1.poduzece = ?  "+ " and t1.godina   = ?  "+ " and t1.dknjiz between ? and ? " + "  "+" group by t1.konto, t3.nazkon  " + "  "+" order by t1.konto";

			try
			{
				String            databaseDriverName = dbDriver;
				// The JDBC driver class is loaded by name before connecting. A failure here is
				// only printed, con stays unset, and the first prepareStatement fails into the
				// generic catch at the end.
				Class.forName     (databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

			// sql1 to sql6 differ only in the simbol and oznaka filters. The period is
			// concatenated as literals, and java.sql.Date.toString gives the yyyy-mm-dd form. sql1
			// sums opening debit postings (simbol 1, oznaka 1) for one konto and source.
			String sql1 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    = ?            " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.simbol   = 1            " +
			" and t1.oznaka   = 1            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";

			// Opening credit: simbol 1, oznaka 2.
			String sql2 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    = ?            " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.simbol   = 1            " +
			" and t1.oznaka   = 2            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";

			// Turnover debit: simbol > 1, oznaka 1.
			String sql3 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    = ?            " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.simbol   > 1            " +
			" and t1.oznaka   = 1            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";

			// Turnover credit: simbol > 1, oznaka 2.
			String sql4 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    = ?            " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.simbol   > 1            " +
			" and t1.oznaka   = 2            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";

			// No simbol filter, so this sums opening and turnover debit together for the U.PR.
			// row.
			String sql5 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    = ?            " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.oznaka   = 1            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";

			// Opening plus turnover credit, matching sql5.
			String sql6 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    = ?            " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.oznaka   = 2            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";

			// sql11 to sql14 repeat sql1 to sql4 but match konto with LIKE, so one call sums a
			// whole prefix group for a source.
			String sql11 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    like ?         " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.simbol   = 1            " +
			" and t1.oznaka   = 1            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";
			String sql12 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    like ?         " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.simbol   = 1            " +
			" and t1.oznaka   = 2            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";
			String sql13 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    like ?         " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.simbol   > 1            " +
			" and t1.oznaka   = 1            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";
			String sql14 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    like ?         " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.simbol   > 1            " +
			" and t1.oznaka   = 2            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";
			// sql15 and sql16 repeat sql5 and sql6 with LIKE.
			String sql15 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    like ?         " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.oznaka   = 1            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";
			String sql16 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    like ?         " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.oznaka   = 2            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";
			// sql17 and sql18 carry the same filters as sql15 and sql16 (oznaka 1 or 2, any
			// simbol). The subtotal printers subtract 18 from 17 to get a source's balance.
			String sql17 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    like ?         " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.oznaka   = 1            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";
			String sql18 = "select sum(t1.iznos) as iznos  "+
			"  from tdnev  t1 left join tkontpl t3 on                   "+
			"               t3.poduzece = t1.poduzece and                "+
			"           t3.godina   = t1.godina   and                "+
			"           t3.konto    = t1.konto    and                "+
			"           t3.oznaka   = 2                                "+
			" where t1.konto    like ?         " +
			" and t1.sifizvor = ?            " +
			" and t1.poduzece = ?            " +
			" and t1.godina   = ?            " +
			" and t1.oznaka   = 2            " +
			" and t1.dknjiz between '" + new java.sql.Date (wd_datumod.getTime ()) + "' and '" +  new java.sql.Date (wd_datumdo.getTime ()) + "'";
			// Scroll-insensitive and read-only, the same options the main summary uses.
			stmt1 = con.prepareStatement(sql1, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt2 = con.prepareStatement(sql2, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt3 = con.prepareStatement(sql3, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt4 = con.prepareStatement(sql4, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt5 = con.prepareStatement(sql5, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt6 = con.prepareStatement(sql6, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt11 = con.prepareStatement(sql11, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt12 = con.prepareStatement(sql12, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt13 = con.prepareStatement(sql13, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt14 = con.prepareStatement(sql14, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt15 = con.prepareStatement(sql15, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt16 = con.prepareStatement(sql16, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt17 = con.prepareStatement(sql17, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt18 = con.prepareStatement(sql18, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Collected only so that company and year can be bound in one loop.
			PreparedStatement [] stmtIzvori = {stmt1, stmt2, stmt3, stmt4, stmt5, stmt6,
					stmt11, stmt12, stmt13, stmt14, stmt15, stmt16, stmt17, stmt18};
			for (int j = 0; j < stmtIzvori.length; j++) {
				// Parameters 3 and 4 of every statement are company and year. They stay bound for
				// the whole run, so the readers set only konto and source.
				stmtIzvori[j].setInt(3, Integer.parseInt(w_poduzece.trim()));
				stmtIzvori[j].setInt(4, Integer.parseInt(w_godina.trim()));
			}
			// Loaded before stupaca is computed, because getTable, and with it every row and
			// header, sizes its columns from stupaca.
			broj_izvora = GetBrojIzvora();
			stupaca = 7+broj_izvora*2;
			// Must run before any row is printed, since w_konto8 decides whether konto is cut to
			// six characters and padded with "00" for the source lookups.
			read_chk();
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt (1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt (2, Integer.parseInt(w_godina.trim()));
			stmt.setDate (3, new java.sql.Date (wd_datumod.getTime ()));
			stmt.setDate (4, new java.sql.Date (wd_datumdo.getTime ()));
			ResultSet rs = stmt.executeQuery();

			// Reads one row only to detect an empty result. It throws before the text file is
			// opened or any header is printed.
			if (rs.next()) {
			} else {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			if (boutfile){
				outstream = new DataOutputStream( new FileOutputStream(w_outFile));
				// The header record lists the ten fields in the order PisiRec writes them.
				String rec = "Konto"+";"+
				"\"Naziv konta\""+";"+
				"\"P.S. Duguje\""+";"+
				"\"P.S. Potrazuje\""+";"+
				"\"Promet Duguje\""+";"+
				"\"Promet Potrazuje\""+";"+
				"\"Ukupno Duguje\""+";"+
				"\"Ukupno Potrazuje\""+";"+
				"\"Saldo Duguje\""+";"+
				"\"Saldo Potrazuje\""+
				CRLF;
				outstream.write( rec.getBytes() );
			}

			// Takes the group prefixes from the first konto, so the first loop pass finds no
			// change and prints no subtotal. A konto shorter than three characters throws here,
			// and the generic catch below only prints it.
			w_konto     = rs.getString("konto");
			w_sintetika = w_konto.substring(0, 3);
			w_grupa     = w_konto.substring(0, 2);
			w_klasa     = w_konto.substring(0, 1);
			// All running sums start from zero before the rows are walked again.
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

			// Rewinds to before the first row, which the scroll-insensitive type allows, so the
			// loop starts with the row the probe consumed.
			rs.beforeFirst();
			w_linecount = 0;

			// The first page gets its header only when at least one of the four row kinds is
			// enabled.
			if( w_button1 == 1 || w_button2 == 1 || w_button3 == 1 || w_button4 == 1) PageHead();

			while (rs.next()) {
				w_konto = rs.getString("konto");
				// Breaks are tested from the narrowest prefix to the widest. A change of the first
				// character therefore prints the 3-character, then the 2-character, then the
				// 1-character subtotal, each still holding the old prefix and sums.
				if (rs.getString("konto").substring(0, 3).compareTo(w_sintetika) !=0) {
					if (w_button2 == 1) pisi_red_sintetika();
					w_sintetika = w_konto.substring(0, 3);
					ws_sintetika_dug  = 0;
					ws_sintetika_pot  = 0;
					ws_sintetika_pdug = 0;
					ws_sintetika_ppot = 0;
					ws_sintetika_saldug = 0;
					ws_sintetika_salpot = 0;
				}
				if (rs.getString("konto").substring(0, 2).compareTo(w_grupa) !=0) {
					if (w_button3 == 1) pisi_red_grupa();
					w_grupa = w_konto.substring(0, 2);
					ws_grupa_dug = 0;
					ws_grupa_pot = 0;
					ws_grupa_pdug  = 0;
					ws_grupa_ppot  = 0;
					ws_grupa_saldug = 0;
					ws_grupa_salpot = 0;
				}
				if (rs.getString("konto").substring(0, 1).compareTo(w_klasa) !=0) {
					if (w_button4 == 1) pisi_red_klasa();
					w_klasa = w_konto.substring(0, 1);
					ws_klasa_dug  = 0;
					ws_klasa_pot  = 0;
					ws_klasa_pdug = 0;
					ws_klasa_ppot = 0;
					ws_klasa_saldug = 0;
					ws_klasa_salpot = 0;
				}
				// Added after the break checks, so the current row goes into the sums of the group
				// it opens.
				ws_konto_dug   += rs.getDouble("dug");
				ws_konto_pot   += rs.getDouble("pot");
				ws_konto_pdug  += rs.getDouble("pdug");
				ws_konto_ppot  += rs.getDouble("ppot");
				ws_sintetika_dug   += rs.getDouble("dug");
				ws_sintetika_pot   += rs.getDouble("pot");
				ws_sintetika_pdug  += rs.getDouble("pdug");
				ws_sintetika_ppot  += rs.getDouble("ppot");
				ws_grupa_dug   += rs.getDouble("dug");
				ws_grupa_pot   += rs.getDouble("pot");
				ws_grupa_pdug  += rs.getDouble("pdug");
				ws_grupa_ppot  += rs.getDouble("ppot");
				ws_klasa_dug   += rs.getDouble("dug");
				ws_klasa_pot   += rs.getDouble("pot");
				ws_klasa_pdug  += rs.getDouble("pdug");
				ws_klasa_ppot  += rs.getDouble("ppot");
				ws_ukupno_dug   += rs.getDouble("dug");
				ws_ukupno_pot   += rs.getDouble("pot");
				ws_ukupno_pdug  += rs.getDouble("pdug");
				ws_ukupno_ppot  += rs.getDouble("ppot");
				// Example: dug 100, pdug 50, pot 30, ppot 20 give dugu 150, potu 50 and saldo 100.
				// That 100 is added to every saldug sum; a saldo of −40 would add 40 to every
				// salpot sum instead.
				dugu = rs.getDouble("dug") + rs.getDouble("pdug");
				potu = rs.getDouble("pot") + rs.getDouble("ppot");
				saldo = dugu - potu;
				// A zero balance counts on the debit side.
				if (saldo >= 0) {
					ws_sintetika_saldug = ws_sintetika_saldug+ saldo;
					ws_grupa_saldug = ws_grupa_saldug+ saldo;
					ws_klasa_saldug = ws_klasa_saldug+ saldo;
					ws_ukupno_saldug = ws_ukupno_saldug+ saldo;
				} else {
					ws_sintetika_salpot = ws_sintetika_salpot+ saldo*-1;
					ws_grupa_salpot = ws_grupa_salpot+ saldo*-1;
					ws_klasa_salpot = ws_klasa_salpot+ saldo*-1;
					ws_ukupno_salpot = ws_ukupno_salpot+ saldo*-1;
				}
				// pisi_red_konto reads the dugu, potu and saldo just set, so this call must stay
				// after the computation above.
				if (w_button1 == 1)  	pisi_red_konto(rs);
			}

			// After the last row, the open groups are closed in the same narrow-to-wide order.
			if (w_button2 == 1) pisi_red_sintetika();
			if (w_button3 == 1) pisi_red_grupa();
			if (w_button4 == 1) pisi_red_klasa();
			// The grand total row is printed whenever any of the first four sections is enabled.
			if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1 || w_button4 == 1) pisi_red_ukupno();
			// The podbil section follows on a new page and reuses the same document and
			// grand-total fields.
			if (w_button5 == 1) pisi_podbilance();

			rs.close();
			stmt.close();
			if (boutfile) outstream.close();

		} catch (BMException ep) {
			// A BMException is passed on with the same message. Any other exception is only
			// printed, so the caller still closes the document with whatever was written.
			throw new BMException(ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints one account as a three-row table: PS with opening figures, PRO with turnover, and
	 * U.PR. with totals and the balance split into debit or credit. Each row carries two columns
	 * per source. In text-file mode it also writes one record with the same figures.
	 */
	private void pisi_red_konto(ResultSet rsp) {
		try {
			// The font is loaded on every call, embedded with the Cp1250 encoding.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 5, Font.NORMAL);
			// The pattern keeps two decimals and groups digits in threes with the default locale's
			// separators, so 1234567.5 prints as 1,234,567.50 in an English locale.
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			String konto    ="";
			String nazkon   ="";
			double psd		= 0;
			double psp		= 0;
			double pd		= 0;
			double pp		= 0;
			double ud		= 0;
			double up		= 0;
			Cell cell = null;
			Table datatable = null;

			// A blank spacer row goes before each account.
			pisi_prazan_red();
			datatable = getTable();

			konto = rsp.getString("konto");
			nazkon = rsp.getString("nazkon").trim();
			psd = rsp.getDouble("pdug");
			psp = rsp.getDouble("ppot");
			pd = rsp.getDouble("dug");
			pp = rsp.getDouble("pot");
			ud = dugu;
			up = potu;

			// Without the control flag, konto is cut to six characters for display and the text
			// file. citaj_vrijednosti appends "00" before querying, so 120001 is looked up as
			// 12000100.
			if(w_konto8== 0) konto = konto.substring(0, 6);

			//1. red
			cell = new Cell( new Phrase(konto, times8));        					//konto
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Rowspan 3 keeps konto and name in the first two columns of all three rows. Rows 2
			// and 3 therefore start at the label column and need two fewer cells.
			cell.setRowspan(3);
			datatable.addCell(cell);
			cell = new Cell( new Phrase(nazkon, times8));        					//nazkon
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setRowspan(3);
			datatable.addCell(cell);
			// Row 1 has 7 fixed cells plus 2 per source. The two empty cells sit in the balance
			// columns, which only row 3 fills.
			cell = new Cell( new Phrase("PS", times8));        						//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase(fiznos.format(psd), times8));				//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase(fiznos.format(psp), times8));				//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        						//pskupno d
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        						//pskupno p
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			//izvori1
			for( int i = 1; i <= broj_izvora; i++){
				// Each source costs two queries per row, six per account. With 4 sources an
				// account row runs 24 queries.
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti(konto, izvor_sifra[i], 1)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti(konto, izvor_sifra[i], 2)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			//2. red
			cell = new Cell( new Phrase("PRO", times8));        					//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase(fiznos.format(pd), times8));				//pd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase(fiznos.format(pp), times8));				//pp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        						//pskupno d
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        						//pskupno p
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				// Kinds 3 and 4 read the turnover debit and credit for this account and source.
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti(konto, izvor_sifra[i], 3)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti(konto, izvor_sifra[i], 4)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			//3. red
			cell = new Cell(new Phrase("U.PR.", times8));        					//upracun
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setLeading(9);
			datatable.addCell(cell);

			// U.PR. shows dugu and potu, the sums of opening and turnover computed in Report0.
			cell = new Cell( new Phrase(fiznos.format(dugu), times8));				//ud
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(9);
			datatable.addCell(cell);
			cell = new Cell( new Phrase(fiznos.format(potu), times8));				//up
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(9);
			datatable.addCell(cell);

			double saldod = 0;
			double saldop = 0;
			// The balance goes into exactly one column, its absolute value under debit or credit.
			// saldod and saldop keep the same split for the text record.
			if (saldo >= 0) {
				saldod = saldo;
				cell = new Cell( new Phrase(fiznos.format(saldo), times8));			//saldod
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell( new Phrase("", times8));        					//saldop
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setLeading(9);
				datatable.addCell(cell);
			} else {
				saldop = -saldo;
				cell = new Cell( new Phrase("", times8));        					//saldod
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(saldo*-1), times8));		//saldop
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setLeading(9);
				datatable.addCell(cell);
			}
			for( int i = 1; i <= broj_izvora; i++){
				// Kinds 5 and 6 read opening plus turnover per source.
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti(konto, izvor_sifra[i], 5)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti(konto, izvor_sifra[i], 6)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// The record is written before the page check. Its order of fields matches the header
			// written in Report0.
			if (boutfile) PisiRec(outstream, konto, nazkon, psd, psp, pd, pp, ud, up , saldod, saldop);

			// Checks whether the table still fits with a margin of 5. If not, it starts a page and
			// repeats the header before adding, so the table never lands on a page without a
			// header.
			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable); w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//Crta prazan red na popisu
	private void pisi_prazan_red() {
		// Adds one empty row spanning all stupaca columns. Its font is size 8, larger than the
		// size-5 data font, which sets the height of the gap. It goes through the same page check
		// but is not counted in w_linecount.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Cell cell = null;
			Table datatable = null;
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			datatable = getTable();
			cell = new Cell( new Phrase("", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(stupaca);
			datatable.addCell(cell);
			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Redak sintetike
	private void pisi_red_sintetika() {
		// Prints the subtotal for the 3-character prefix held in w_sintetika: PS, PRO and U.PR.
		// rows plus a SAL. row with the net balance. All four rows sit in one table, so they move
		// to a new page together. Report0 calls it before w_sintetika and the sums are replaced.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 5, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			String konto    ="";
			String nazkon   ="";
			Cell cell = null;
			Table datatable = null;
			// A spacer row goes before this subtotal; the group, class and grand-total rows do not
			// get one.
			pisi_prazan_red();
			datatable = getTable();

			konto = w_sintetika;
			// The name comes from the chart entry with oznaka 1 whose konto is the prefix padded
			// with "00000".
			nazkon = ctrl_konto(w_sintetika).trim();

			//1. red
			cell = new Cell(new Phrase(w_sintetika, times8));        	//konto
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(nazkon, times8));        		//name
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Only the name spans four rows. Rows 2 to 4 begin with their own empty konto cell and
			// so need one cell fewer than row 1.
			cell.setRowspan(4);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("PS", times8));        			//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_sintetika_pdug), times8));  //psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_sintetika_ppot), times8)); //psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8)); //pskupno d
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8)); //pskupno p
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				// len 3 turns the prefix into a LIKE pattern. For example, 120 becomes 12000 and
				// then 120%, which sums every konto of that prefix for the source.
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 1, 3)), times8));  //1. red izvori
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 2, 3)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			//2. red
			cell = new Cell( new Phrase("", times8));        			//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("PRO", times8));        		//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_sintetika_dug), times8));  //pd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_sintetika_pot), times8));  //pp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			//pskupno
			cell = new Cell( new Phrase("", times8));        			//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        			//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 3, 3)), times8));  //2. red izvori
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 4, 3)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			//3. red
			cell = new Cell( new Phrase("", times8));        			//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PR.", times8));        		//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// U.PR. shows gross totals, opening plus turnover for each side.
			cell = new Cell( new Phrase(fiznos.format(ws_sintetika_dug + ws_sintetika_pdug), times8));  //supd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot + ws_sintetika_ppot), times8));   //supp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// These are the summed positive and negated negative account balances, not a net
			// figure.
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_saldug), times8));   //sald
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_salpot), times8));   //salp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 5, 3)), times8));  //3. red izvori
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 6, 3)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			//4. red
			cell = new Cell( new Phrase("", times8));        			//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("SAL.", times8)); 	       		//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);

			//pskupno
			cell = new Cell( new Phrase("", times8));        			//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        			//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);

			// The net balance shows on one side only. For example, saldug 300 and salpot 120 give
			// 180 under debit, and saldug 50 with salpot 80 give 30 under credit.
			double pom_saldo = ws_sintetika_saldug - ws_sintetika_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell( new Phrase(fiznos.format(pom_saldo), times8));     	//saldod
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell( new Phrase("", times8));        					//praznop
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			} else {
				cell = new Cell( new Phrase("", times8));        					//praznod
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(pom_saldo*-1), times8));	//saldop
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			}

			for( int i = 1; i <= broj_izvora; i++){
				// A source's balance is its debit total minus its credit total. A positive
				// difference goes left with 0.00 on the right; otherwise 0.00 goes left and the
				// difference itself goes right.
				double saldo = citaj_vrijednosti_s(konto, izvor_sifra[i], 7, 3)-citaj_vrijednosti_s(konto, izvor_sifra[i], 8, 3);
				if (saldo > 0) {
					cell = new Cell( new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell( new Phrase(fiznos.format(0L), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell( new Phrase(fiznos.format(0L), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell( new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
			}

			// The record uses the 3-character prefix as konto and carries gross balances (saldug,
			// salpot), not the net SAL. figure.
			if (boutfile) PisiRec(outstream, konto, nazkon,ws_sintetika_pdug, ws_sintetika_ppot, ws_sintetika_dug, ws_sintetika_pot, ws_sintetika_dug + ws_sintetika_pdug, ws_sintetika_pot + ws_sintetika_ppot, ws_sintetika_saldug , ws_sintetika_salpot);

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable); w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Redak grupe
	private void pisi_red_grupa() {
		// Prints the subtotal for the 2-character prefix in w_grupa with the same four rows as the
		// sintetika subtotal. Each row is a separate table with its own page check, so the block
		// can be split across a page break. No spacer row comes before it.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 5, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			String konto    ="";
			String nazkon   ="";
			Cell cell = null;
			Table datatable = null;

			datatable = getTable();
			konto = w_grupa;
			// The name text used only in the text record; the PDF label is built separately below.
			nazkon = "Grupa "+w_grupa;

			//1. red
			cell = new Cell(new Phrase("GRUPA "+w_grupa, times8));        	//konto
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The label spans the konto and name columns, so row 1 still has 7 cells plus 2 per
			// source.
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PS", times8));        				//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_grupa_pdug), times8));  //psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_grupa_ppot), times8)); //psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			//pskupno
			cell = new Cell( new Phrase("", times8));        				//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        				//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				// len 2 gives a pattern such as 12%.
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 1, 2)), times8));   //1. red izvori
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 2, 2)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// An offset of 10 adds space above the group block, set after the page check so that
			// it also applies at the top of a fresh page.
			datatable.setOffset(10);
			document.add(datatable);

			//2. red
			datatable = getTable();
			cell = new Cell( new Phrase("", times8));        				//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        				//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PRO", times8));        				//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug), times8));  		//pd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_grupa_pot), times8)); 	 	//pp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			//pskupno
			cell = new Cell( new Phrase("", times8));        			//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        			//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 3, 2)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 4, 2)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

			//3. red
			datatable = getTable();
			cell = new Cell( new Phrase("", times8));        		//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        		//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PR.", times8));        	//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// Gross debit and credit totals of the group.
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug + ws_grupa_pdug), times8));  //supd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot + ws_grupa_ppot), times8));  //supp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_saldug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_salpot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 5, 2)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 6, 2)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

			//4. red
			datatable = getTable();
			cell = new Cell(new Phrase("", times8));        		//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));        		//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALD.", times8));        	//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			//pskupno
			cell = new Cell(new Phrase("", times8));        		//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));        		//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Net balance, split the same way as in the sintetika row.
			double pom_saldo = ws_grupa_saldug - ws_grupa_salpot;
			if (pom_saldo >= 0) {
		    	cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));  //saldod
		    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));        				//empty
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));        				//empty
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1), times8)); //saldop
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			for( int i = 1; i <= broj_izvora; i++){
				// Per-source balance from kinds 7 and 8, with the same placement as in the
				// sintetika row.
				double saldo = citaj_vrijednosti_s(konto, izvor_sifra[i], 7, 2)-citaj_vrijednosti_s(konto, izvor_sifra[i], 8, 2);
				if (saldo > 0) {
					cell = new Cell(new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(0L), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase(fiznos.format(0L), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell( new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
			}

			// The record uses the 2-character prefix and the "Grupa" name.
			if (boutfile) PisiRec(outstream, konto, nazkon,ws_grupa_pdug, ws_grupa_ppot, ws_grupa_dug, ws_grupa_pot, ws_grupa_dug + ws_grupa_pdug, ws_grupa_pot + ws_grupa_ppot, ws_grupa_saldug , ws_grupa_salpot);

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}

			document.add(datatable); w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Redak klase
	private void pisi_red_klasa() {
		// Prints the subtotal for the 1-character prefix in w_klasa. It has the same four
		// separately paged rows as the group subtotal, with a spaced-out label.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 5, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			String konto    ="";
			String nazkon   ="";
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			konto = w_klasa;
			// The name text used only in the text record.
			nazkon = "Klasa "+w_klasa;

			//1. red
			cell = new Cell( new Phrase("K L A S A  -  "+w_klasa, times8));        //konto
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PS", times8));        						//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pdug), times8));		//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_ppot), times8)); 		//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));        						//pskupnod
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times8));        						//pkupnop
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				// len 1 gives a one-digit pattern. Without the control flag, 4 becomes 400 and
				// then 4%.
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 1, 1)), times8));  //1. red izvori
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 2, 1)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// An offset of 10 spaces the class block from what is above it, as in the group row.
			datatable.setOffset(10);
			document.add(datatable);

			//2. red
			datatable = getTable();
			cell = new Cell( new Phrase("", times8));        						//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        						//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PRO", times8));        						//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug), times8));  		//pd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_klasa_pot), times8)); 		//pp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        						//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        						//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			for( int i = 1; i <= broj_izvora; i++){
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 3, 1)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 4, 1)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

			//3. red
			datatable = getTable();
			cell = new Cell( new Phrase("", times8));        						//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        						//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PR.", times8));        					//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// Gross totals of the class.
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug + ws_klasa_pdug), times8));  //supd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot + ws_klasa_ppot), times8)); //supp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_saldug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_salpot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 5, 1)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s(konto, izvor_sifra[i], 6, 1)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

			//4. red
			datatable = getTable();
			cell = new Cell(new Phrase("", times8));        						//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));        						//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALD.", times8));        					//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));        						//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times8));        						//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Net balance of the class, shown on one side.
			double pom_saldo = ws_klasa_saldug - ws_klasa_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));  	//saldod
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));        					//empty
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));        					//empty
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1), times8));	//saldop
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			for( int i = 1; i <= broj_izvora; i++){
				// Per-source class balance from kinds 7 and 8.
				double saldo = citaj_vrijednosti_s(konto, izvor_sifra[i], 7, 1)-citaj_vrijednosti_s(konto, izvor_sifra[i], 8, 1);
				if (saldo > 0) {
					cell = new Cell(new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(0L), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase(fiznos.format(0L), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell( new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
			}

			// The record uses the single-character prefix and the "Klasa" name.
			if (boutfile) PisiRec(outstream, konto, nazkon,ws_klasa_pdug, ws_klasa_ppot, ws_klasa_dug, ws_klasa_pot, ws_klasa_dug + ws_klasa_pdug, ws_klasa_pot + ws_klasa_ppot, ws_klasa_saldug , ws_klasa_salpot);

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable); w_linecount++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Redak ukupno
	private void pisi_red_ukupno() {
		// Prints the grand total over all accounts in four separately paged rows. Unlike the
		// subtotals, it writes no text-file record.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 5, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();

			//1. red
			cell = new Cell(new Phrase("U K U P N O  ", times8));        		//konto
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PS", times8));        					//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pdug), times8));		//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_ppot), times8)); 	//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        						//pskupnod
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        						//pskupnop
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				// An empty konto with len 0 gives the pattern "%", which matches every konto of
				// the company and year in the period. Padding with "00" does not change that,
				// because substring(0, 0) is empty.
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s("", izvor_sifra[i], 1, 0)), times8));  //1. red izvori
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s("", izvor_sifra[i], 2, 0)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			datatable.setOffset(10);
			document.add(datatable);

			//2. red
			datatable = getTable();
			cell = new Cell( new Phrase("", times8));        							//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        							//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PRO", times8));        							//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug), times8));  		//pd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(ws_ukupno_pot), times8)); 		//pp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        							//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));        							//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			for( int i = 1; i <= broj_izvora; i++){
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s("", izvor_sifra[i], 3, 0)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(fiznos.format(citaj_vrijednosti_s("", izvor_sifra[i], 4, 0)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

			//3. red
			datatable = getTable();
			cell = new Cell( new Phrase("", times8));        							//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        							//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PR.", times8));        						//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// Gross totals over all accounts.
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug + ws_ukupno_pdug), times8));  //supd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot + ws_ukupno_ppot), times8)); //supp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_saldug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_salpot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			for( int i = 1; i <= broj_izvora; i++){
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s("", izvor_sifra[i], 5, 0)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(citaj_vrijednosti_s("", izvor_sifra[i], 6, 0)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

			//4. red
			datatable = getTable();
			cell = new Cell( new Phrase("", times8));        				//konto
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));        				//name
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALD.", times8));        			//upracun
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));        				//psd
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));        				//psp
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Net balance of the whole period, shown on one side.
			double pom_saldo = ws_ukupno_saldug - ws_ukupno_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));  //saldod
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		    	cell = new Cell(new Phrase("", times8));        				//empty
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));        				//empty
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1), times8)); //saldop
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			for( int i = 1; i <= broj_izvora; i++){
				// Per-source balance over all accounts, placed as in the subtotals.
				double saldo = citaj_vrijednosti_s("", izvor_sifra[i], 7, 0)-citaj_vrijednosti_s("", izvor_sifra[i], 8, 0);
				if (saldo > 0) {
					cell = new Cell(new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(0L), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell( new Phrase(fiznos.format(0L), times8));
			    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	datatable.addCell(cell);
					cell = new Cell( new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable); w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Kreiraj novi Table objekt
	private Table getTable() throws BadElementException, DocumentException {
		// Every printed row, header line and spacer is a table built here. They all share the same
		// column count and relative widths, which keeps the columns lined up down the page.
		Table datatable = new Table(stupaca);
		// Each report "row" is a table of its own. Under iText 1.4.8 the offset of -6 pulled each
		// one over the previous one's last line (U.PR. over the next account's PS); 0 keeps them apart.
		datatable.setOffset(0);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// The width array grows by one element per column. The seven fixed columns get 6, 15, 5,
		// 10, 10, 10 and 10.
		float[] h = {};
		float[] new_h=new float[h.length+1]; System.arraycopy(h, 0, new_h, 0, h.length); h=new_h;     h[0]=6;        		//konto
		new_h=new float[h.length+1]; System.arraycopy(h, 0, new_h, 0, h.length); h=new_h;     h[1]=15;       			//naziv_konta
		new_h=new float[h.length+1]; System.arraycopy(h, 0, new_h, 0, h.length); h=new_h;     h[2]=5;        			//upracun
		new_h=new float[h.length+1]; System.arraycopy(h, 0, new_h, 0, h.length); h=new_h;     h[3]=10;       			//pskupno d
		new_h=new float[h.length+1]; System.arraycopy(h, 0, new_h, 0, h.length); h=new_h;     h[4]=10;       			//pskupno p
		new_h=new float[h.length+1]; System.arraycopy(h, 0, new_h, 0, h.length); h=new_h;     h[5]=10;       			//saldo d
		new_h=new float[h.length+1]; System.arraycopy(h, 0, new_h, 0, h.length); h=new_h;     h[6]=10;       			//saldo p
		// Each source column gets 66/broj_izvora in integer division. For example, 4 sources give
		// 16 each, and 3 give 22 each. With no sources stupaca is 7, the loop does not run, and
		// nothing is divided.
		for(int i=7;i<stupaca;i++){
			new_h=new float[h.length+1]; System.arraycopy(h, 0, new_h, 0, h.length); h=new_h; h[i]=66/broj_izvora;      //izvori
		}
		datatable.setWidths(h);
		// The widths above are relative; the table itself fills 100 percent of the page width.
		datatable.setWidth(100);
		// Rows with fewer cells than columns, such as the podbil rows, are filled up with empty
		// cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	//Ispiši zaglavlje liste
	private void PageHead() {
		// Prints the page header: organisational unit name and today's date, a blank line, the
		// title, the period, and three heading rows. The heading rows name the seven fixed columns
		// and, per source, its code, its name, and Dug/Pot. Every new page calls it after
		// document.newPage.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times8bi = new Font(wtimesb, 6, Font.NORMAL);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = null;

			//1. red
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			// Today's date is formatted with the configured pattern and right-aligned in the
			// remaining columns.
			cell = new Cell( new Phrase(Fun.FormatDate(new java.util.Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(1+broj_izvora);
			tablenaslov.addCell(cell);

			document.add(tablenaslov); w_linecount++;

			//2. red prazni red
			tablenaslov = getTable();
			cell = new Cell( new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(stupaca);
			tablenaslov.addCell(cell);
			document.add(tablenaslov); w_linecount++;

			//3. red naslov
			tablenaslov = getTable();
		    // The title and the period are centred in size-10 bold.
		    Cell cellnaslov = new Cell(new Phrase(" B R U T T O     B I L A N C A ", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(stupaca);
			cellnaslov.setLeading(10);
			document.add(tablenaslov); w_linecount++;

			//4. red za period
		    tablenaslov = getTable();
		    // novi_datum and novi_datum1 come from Report0 or pisi_podbilance, which set them
		    // before the first header.
		    cellnaslov = new Cell(new Phrase(" Za period od  "+ novi_datum + " do " + novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(stupaca);
			cellnaslov.setLeading(10);
			// -8 printed the period over the title under iText 1.4.8; -2 puts it a line below.
			tablenaslov.setOffset(-2);
			document.add(tablenaslov); w_linecount++;

			//Zaglavlje

			//1. red zaglavlja
			Table zagtable1 = getTable();
			Cell cellz = null;
			zagtable1.setOffset(0);

			cellz = new Cell(new Phrase("KONT.", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NAZIV KONTA", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" ", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("PROMET"), times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("PROMET", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("SALDO", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("SALDO", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			// Each source heading spans that source's debit and credit columns.
			for( int i = 1; i <= broj_izvora; i++){
				cellz = new Cell(new Phrase(izvor_sifra[i]+"", times8bi));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setColspan(2);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1); w_linecount++;

			//2. red zaglavlja
			zagtable1 = getTable();
			cellz = null;
			zagtable1.setOffset(0);
			cellz = new Cell(new Phrase("", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" ", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("DUGOVNI"), times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("POTRA\u017dNI", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("DUGOVNI"), times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("POTRA\u017dNI", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			for( int i = 1; i <= broj_izvora; i++){
				// Source names are already cut to 25 characters by GetBrojIzvora.
				cellz = new Cell(new Phrase(izvor_naziv[i]+"", times8bi));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setColspan(2);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);

			//3. red zaglavlja prazan red s ramovima
			zagtable1 = getTable();
			cellz = null;
			zagtable1.setOffset(0);
			cellz = new Cell(new Phrase("", times8bi));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			// The bottom border under the seven fixed columns and under each Dug/Pot pair draws
			// the line between the header and the data.
			cellz.setColspan(7);
			zagtable1.addCell(cellz);
			for( int i = 1; i <= broj_izvora; i++){
				cellz = new Cell(new Phrase("Dug", times8bi));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Pot", times8bi));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1); w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//Vraća naziv organizacijske jedinice
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		// Returns the name of the unit with level 10 and the given code in the company, or an
		// empty string if none exists. Any failure, including non-numeric codes, becomes a
		// BMException.
		String naziv="";

		try{
			String sql ="select nazorgj   from torgjed  where        poduzece = ?" +
			"   and nivoorg  = 10" +
			"   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())  naziv = Fun.myGetString(rs, "nazorgj").trim();
			else naziv = "";
			rs.close();
			stmt_read.close();

			return naziv;
		}
		catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage());throw new BMException(sqle.getMessage());
		}
	}

	//Učitava šifre i nazive izvora, vraća broj izvora
	private int GetBrojIzvora() throws BMException {
		// Loads the distinct source codes and names of the company in code order into slots 1
		// onward and returns their count. Names longer than 25 characters are cut to 25.
		int broj = 0;
		int duzina = 25;
		try{

			String sql ="select distinct sifizvor, nazizvor   from tizvor                       where poduzece = ? order by sifizvor";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			while( rs.next() ){
				broj++;
				// broj is incremented first, so the first source lands in slot 1. A twentieth row
				// overflows the arrays, and the catch turns that into a BMException.
				izvor_sifra[broj] = Fun.myGetInt(rs,1);
				izvor_naziv[broj] = Fun.myGetString(rs,2).trim();
				if (izvor_naziv[broj].length() > duzina) izvor_naziv[broj] = izvor_naziv[broj].substring(0, duzina);
			}
			rs.close();
			stmt_read.close();
			return broj;
		}
		catch (Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage());}
	}

	//vrsta: 1/2 PS dug/pot, 3/4 promet dug/pot, 5/6 ukupno dug/pot
	private double citaj_vrijednosti(String konto, int sifizv, int vrsta) throws BMException{
		// Returns one per-source sum for an exact konto. vrsta picks statement 1 to 6: opening
		// debit and credit, turnover debit and credit, and total debit and credit. Company and
		// year must already be bound. Any failure becomes a BMException.
		double result = 0;
		try {
			// Restores the eight-character form that pisi_red_konto cut to six characters for
			// display.
			if (w_konto8==0) konto = konto+"00";
			ResultSet rs = null;
			// A vrsta outside 1 to 6 leaves rs null. rs.next then throws, and the catch reports it
			// as a BMException.
			switch(vrsta){
			case 1:
				stmt1.setString(1, konto);
				stmt1.setInt(2, sifizv);
				rs = stmt1.executeQuery();
				break;
			case 2:
				stmt2.setString(1, konto);
				stmt2.setInt(2, sifizv);
				rs = stmt2.executeQuery();
				break;
			case 3:
				stmt3.setString(1, konto);
				stmt3.setInt(2, sifizv);
				rs = stmt3.executeQuery();
				break;
			case 4:
				stmt4.setString(1, konto);
				stmt4.setInt(2, sifizv);
				rs = stmt4.executeQuery();
				break;
			case 5:
				stmt5.setString(1, konto);
				stmt5.setInt(2, sifizv);
				rs = stmt5.executeQuery();
				break;
			case 6:
				stmt6.setString(1, konto);
				stmt6.setInt(2, sifizv);
				rs = stmt6.executeQuery();
				break;
			}
			// A SUM query returns exactly one row, so a single next is enough.
			rs.next();
			result = Fun.myGetDouble(rs, 1);
			rs.close();
			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage());throw new BMException(sqle.getMessage());
		}
	}

	//citaj vrijednosti via like; vrsta kao u citaj_vrijednosti, 7/8 za saldo dug/pot
	private double citaj_vrijednosti_s(String konto, int sifizv, int vrsta, int len) throws BMException{
		// Returns a per-source sum over every konto that starts with the first len characters of
		// konto. vrsta 1 to 6 mean the same as in citaj_vrijednosti, and 7 and 8 pick the total
		// debit and credit used for balances.
		double result = 0;
		try {
			if (w_konto8==0) konto = konto+"00";
			// The "00" padding lets short prefixes and the empty total prefix be cut safely. For
			// example, 12 becomes 1200, then 12% when len is 2.
			konto = konto.substring(0, len)+"%";
			ResultSet rs = null;
			switch(vrsta){
			case 1:
				stmt11.setString(1, konto);
				stmt11.setInt(2, sifizv);
				rs = stmt11.executeQuery();
				break;
			case 2:
				stmt12.setString(1, konto);
				stmt12.setInt(2, sifizv);
				rs = stmt12.executeQuery();
				break;
			case 3:
				stmt13.setString(1, konto);
				stmt13.setInt(2, sifizv);
				rs = stmt13.executeQuery();
				break;
			case 4:
				stmt14.setString(1, konto);
				stmt14.setInt(2, sifizv);
				rs = stmt14.executeQuery();
				break;
			case 5:
				stmt15.setString(1, konto);
				stmt15.setInt(2, sifizv);
				rs = stmt15.executeQuery();
				break;
			case 6:
				stmt16.setString(1, konto);
				stmt16.setInt(2, sifizv);
				rs = stmt16.executeQuery();
				break;
			case 7:
				stmt17.setString(1, konto);
				stmt17.setInt(2, sifizv);
				rs = stmt17.executeQuery();
				break;
			case 8:
				stmt18.setString(1, konto);
				stmt18.setInt(2, sifizv);
				rs = stmt18.executeQuery();
				break;
			}
			rs.next();
			result = Fun.myGetDouble(rs, 1);
			rs.close();
			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage());throw new BMException(sqle.getMessage());
		}
	}

	//Pročitaj podatke iz tabele tchk
	private boolean read_chk(){
		// Reads the control row of the company for program Gk01p01 and copies its fifth column
		// into w_konto8. When there is no row or a failure occurs, w_konto8 keeps its current
		// value, 0 on the first call. It returns true in every case.
		try{
			String sql ="select * from tchk where " +

			" poduzece     = ? " +
			" and program  = 'Gk01p01' "+

			" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first row in the order of the first three columns is used.
			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return true;
	}

	//Kontroliraj konto
	private String ctrl_konto(String w_konto) {
		// Returns the chart name for a prefix, or the text Konto ne postoji when no row exists or
		// any failure occurs.
		String	w_ret = "";
		try	{
			String sql ="select * from tkontpl where      poduzece = ?" +
			" and godina   = ?" +
			" and konto    = ? "+
			" and oznaka   = 1  ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			// Pads the prefix with five zeros, so a 3-character prefix such as 120 is looked up as
			// 12000000 among rows with oznaka 1.
			stmt_read.setString(3, w_konto + "00000");
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())  	w_ret = rs.getString("nazkon");
			else {
				stmt_read.close();
				return "Konto ne postoji";
			}
			stmt_read.close();
			return w_ret;
		}
		catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return "Konto ne postoji";}
	}

	//ispisuje stavke listica "Podbilanca"
	private void pisi_podbilance() throws BMException {
		// Prints the podbil section on a new page: one three-row block per podbil value from the
		// chart. Like Report0, it throws BMException only for an empty result or a rethrown one
		// and prints other failures.
		try
		{
			// The period strings are rebuilt here for the page head.
			try {
				// The period strings are cut again from the arguments in the same way as in
				// Report0.
				ddd=w_datumod;
				dday= ddd.substring(0, 2);
				dmonth= ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday +"/" + dmonth + "/" + dyear;
			}
			catch (Exception sqlf) {  novi_datum = "  /  /    ";}

			try {
				ddd1=w_datumdo;
				dday1= ddd1.substring(0, 2);
				dmonth1= ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1+"/"+dmonth1+"/"+dyear1;
			}
			catch (Exception sqlf) {  novi_datum = "  /  /    ";}

			String strsql="";
			// The same sums as the main query but grouped by podbil from the chart join. Postings
			// without a chart row with oznaka 2 form the group whose podbil is null.
			strsql = "select"+
			"                  t3.podbil, "+
			" sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos                                      else 0.0 end) as pdug,   "+
			" sum(case when (t1.oznaka=2  and simbol = 1) then t1.iznos                                      else 0.0 end) as ppot,   "+
			" sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos                                      else 0.0 end) as dug,   "+
			" sum(case when (t1.oznaka=2  and simbol > 1) then t1.iznos                                      else 0.0 end) as pot   "+
			"from tdnev    t1 left join tkontpl t3 on  "+
			"                 t3.poduzece = t1.poduzece and "+
			"              t3.godina   = t1.godina   and "+
			"              t3.konto    = t1.konto    and "+
			"              t3.oznaka   = 2                 "+
			" where t1.poduzece = ?  "+
			" and t1.godina   = ?  " +
			" and t1.dknjiz between ? and ? ";

			strsql = strsql + " group by t3.podbil";

			try
			{
				String            databaseDriverName = dbDriver;
				Class.forName     (databaseDriverName).newInstance();
				// A connection is opened again and assigned to con, replacing the one Report0
				// opened. The statements prepared in Report0 stay tied to the earlier connection.
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			}
			catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

			//Pročitaj kontrolne varijable
			read_chk();

			//Prvi podatak
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setDate (3, new java.sql.Date (wd_datumod.getTime ()));
			stmt.setDate (4, new java.sql.Date (wd_datumdo.getTime ()));
			ResultSet rs = stmt.executeQuery();

			// The same probe as in Report0 rejects a period with no postings.
			if (rs.next()) {
			} else {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			w_podbilanca = Fun.myGetInt(rs,"podbil");
			ws_podbilanca_dug = 0;
			ws_podbilanca_pot = 0;
			ws_podbilanca_pdug = 0;
			ws_podbilanca_ppot = 0;
			ws_podbilanca_saldug = 0;
			ws_podbilanca_salpot = 0;
			// The grand totals are zeroed here so that they sum only podbil rows. The main report
			// has already printed its own totals by this point.
			ws_ukupno_dug = 0;
			ws_ukupno_pot = 0;
			ws_ukupno_pdug = 0;
			ws_ukupno_ppot = 0;
			ws_ukupno_saldug = 0;
			ws_ukupno_salpot = 0;
			rs.beforeFirst();
			w_linecount = 0;
			// The section always starts on a new page with its own header.
			document.newPage();
			w_linecount = 0;
			PageHead();

			while (rs.next()) {
				w_podbilanca = Fun.myGetInt(rs, "podbil");
				// Only groups with podbil above zero are summed and printed.
				if (w_podbilanca > 0)
				 {
					ws_podbilanca_dug   += rs.getDouble("dug");
					ws_podbilanca_pot   += rs.getDouble("pot");
					ws_podbilanca_pdug  += rs.getDouble("pdug");
					ws_podbilanca_ppot  += rs.getDouble("ppot");
					ws_ukupno_dug       += rs.getDouble("dug");
					ws_ukupno_pot       += rs.getDouble("pot");
					ws_ukupno_pdug      += rs.getDouble("pdug");
					ws_ukupno_ppot      += rs.getDouble("ppot");

					// Sets dugu, potu and saldo for pisi_red_podbilanca to read, as Report0 does
					// for account rows.
					dugu = rs.getDouble("dug") + rs.getDouble("pdug");
					potu = rs.getDouble("pot") + rs.getDouble("ppot");
					saldo = dugu - potu;

					if (saldo >= 0) {
						ws_podbilanca_saldug = ws_podbilanca_saldug+ saldo;
						ws_ukupno_saldug = ws_ukupno_saldug+ saldo;
					} else {
						ws_podbilanca_salpot = ws_podbilanca_salpot+ saldo*-1;
						ws_ukupno_salpot = ws_ukupno_salpot+ saldo*-1;
					}

					pisi_red_podbilanca(rs);

				}
			}
			rs.close();
			stmt.close();
		}

		catch (BMException ep) {
			throw new BMException(ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//ispisuje jedan red stavke s listica "Podbilanca"
	private void pisi_red_podbilanca(ResultSet rsp) {
		// Prints one podbil group as three separately paged tables: opening (P.STANJE), turnover
		// (PROMET), and total with the balance on one side (U.PROMET). It uses the size-6 font,
		// and it needs dugu, potu and saldo set by the caller for this row.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 6, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			// Only the seven fixed columns are given; autoFillEmptyCells fills the source columns
			// with empty cells.
			cell = new Cell( new Phrase(rsp.getString("podbil")+"", times8));   //podbilanca
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("podbilancaaaaa", times8));   //podbilanca naziv
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("P.STANJE", times8));   //opis reda
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(rsp.getDouble("pdug")), times8));   //dug
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(rsp.getDouble("ppot")), times8));   //pot
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));   //empty saldo
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times8));   //empty saldo
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// An offset of 10 separates each podbil block from the one above.
			datatable.setOffset(10);
			document.add(datatable);

			datatable = getTable();

			cell = new Cell( new Phrase("", times8));   //podbilanca
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));   //podbilanca naziv
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("PROMET", times8));   //opis reda
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(rsp.getDouble("dug")), times8));   //dug
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pot")), times8));   //pot
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));   //empty saldo
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));   //empty saldo
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

			datatable = getTable();

			cell = new Cell( new Phrase("", times8));   //podbilanca
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("", times8));   //podbilanca naziv
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase("U.PROMET", times8));   //opis reda
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// dugu and potu come from pisi_podbilance, not from the result set.
			cell = new Cell( new Phrase(fiznos.format(dugu), times8));   //dug + pdug
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(potu), times8));   //pot + ppot
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// A zero balance again counts as debit.
			if (saldo >= 0) {
				cell = new Cell( new Phrase(fiznos.format(saldo), times8));   //saldod
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase("", times8));   //saldop
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell( new Phrase("", times8));   //saldod
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell( new Phrase(fiznos.format(saldo*-1), times8));   //saldop
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if( !writer.fitsPage(datatable, 5) ) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable); w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
       /**
        * Writes one semicolon-separated record: konto, name, then the eight amounts in the
        * header's order, ending with CRLF. getBytes uses the platform default charset. Write
        * failures propagate to the calling print method, whose catch prints them.
        */
       private void PisiRec(DataOutputStream outStream, String konto,
		String nazkon, double psd, double psp, double pd, double pp,
		double ud, double up, double sld, double slp) throws Exception {

			String red="";

			// konto is written as ="..." so that spreadsheet programs read it as text and keep
			// leading zeros.
			red += "=\""+konto+"\"";
			red += ";";
			// Embedded quotes are doubled inside the quoted name, so A"B is written as "A""B".
			red += "\""+nazkon.replaceAll("\"", "\"\"")+"\"";
			red += ";";
			red += FormatDouble(psd);
			red += ";";
			red += FormatDouble(psp);
			red += ";";
			red += FormatDouble(pd);
			red += ";";
			red += FormatDouble(pp);
			red += ";";
			red += FormatDouble(ud);
			red += ";";
			red += FormatDouble(up);
			red += ";";
			red += FormatDouble(sld);
			red += ";";
			red += FormatDouble(slp);
			red +=CRLF;
			outStream.write(red.getBytes());
		}
       /**
        * Formats an amount through RFormat.RFormat with arguments 0 and 18, trims it, and deletes
        * every dot from the result.
        */
       private String FormatDouble(double val) {
              String siz = "";
              siz = RFormat.RFormat(val,0,18).trim();
              siz= siz.replaceAll("\\.", "");
              return siz;
       }

 	/**
 	 * Entry point. All work happens in the constructor; a BMException from it, such as a bad or
 	 * reversed date, is printed and passed to Fun.ErrDialog.
 	 */
 	public static void main( String[] args ) {
 		try {
 			Gk06p01_201  m = new Gk06p01_201(args);
 			try { m.wait(); }
 			catch( Exception e) {
 			}
 		}
 		catch (BMException e) { e.printStackTrace(); Fun.ErrDialog(null, e.getLocalizedMessage()); }
 	}
}
