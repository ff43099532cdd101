/*
 * Builds a report of amounts from `tdnev`, grouped by `rj` and `konto` over a date range, and
 * writes it either as an A4 PDF or as a semicolon-separated text file. The file form is chosen
 * when the twentieth argument is non-empty. The constructor reads settings from `IniXml`, parses
 * and checks the arguments, creates a temporary PDF, opens the document and runs `Report0`.
 * `Report0` opens the database connection and runs the grouped query. In PDF mode it walks the
 * rows in a control-break loop whose row writers all read the same accumulator fields, the shared
 * `document`/`writer` pair and the connection, so every lookup helper depends on `Report0` having
 * connected first. In file mode every row goes through `PisiRec`, which keeps its own
 * pending-konto state in those same fields.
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

public class Gk07p01_202 {

	//  A4 report dimenzije
	Document document = null;

	/**
	 * Bound to `document` and the temporary PDF file; the row writers ask it whether the next
	 * table still fits on the current page.
	 */
	PdfWriter writer;
		 
	public int PAGE_LEN= 60;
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
	String logoposXr= "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0;
	/**
	 * Opened in `Report0` and closed by the constructor after the document is closed;
	 * `GetNazivOJ`, `GetNazivOJ50`, `read_chk`, `ctrl_konto` and `getPodbilance` all issue
	 * statements on it.
	 */
	Connection con;
	/**
	 * Row count read by `getPodbilance`; before that method has run it is 0, so the array it
	 * allocates first has no rows.
	 */
	int wbrojac = 0;
	int ppppp = 0;
	// globalni for brojac
	int i = 0;
	/**
	 * Prefix of the temporary PDF file name and also the fallback file name if the temporary file
	 * cannot be created.
	 */
	String naziv_liste = "Promet_analitickih_konta_bez_donosa_";

	// ovdje idu param iz poziva
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Switches from arguments 7 to 11: a value of 1 in `w_button0` adds the RJ column and RJ total
	 * rows, and `w_button1` to `w_button4` enable the konto, three-character, two-character and
	 * one-character subtotal rows.
	 */
	int w_button0 = 0;
	int w_button1 = 0;
	int w_button2 = 0;
	int w_button3 = 0;
	int w_button4 = 0;
	int w_button5 = 0;
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * Raw SQL fragments appended after the `godina` condition, so each must be empty or begin with
	 * its own `and`; `getRJ` and `getKonto` also parse the first two to describe the selection in
	 * the page heading.
	 */
	String w_rj_where = "";
	String w_konto_where = "";
	String w_sint_where = "";
	String w_grupa_where = "";
	String w_klasa_where = "";
	String w_outFile = "";

	String CRLF = System.getProperty("line.separator");
	/**
	 * True when `w_outFile` is non-empty; it selects file output, adds konto as the leading sort
	 * key and stops the PDF from being opened at the end.
	 */
	boolean boutfile = false;
	DataOutputStream outstream;

	/**
	 * Taken from the fifth column of `tchk`; 0 prints and parses konto codes cut to 6 characters,
	 * any other value uses 8 characters or the full code.
	 */
	int w_konto8 = 0;
	String w_rj = "";
	/**
	 * Konto of the pending line in `PisiRec`; the empty string marks that no row has been seen
	 * yet.
	 */
	String old_konto = "";
	String w_konto = "";
	String w_nazkon = "";
	String w_sintetika = "";
	String w_grupa = "";
	String w_klasa = "";
	/**
	 * Per-level accumulators. `dug`/`pot` sum the query columns of the same name;
	 * `saldug`/`salpot` sum each row's positive balance and the negated negative balance
	 * separately. In file mode the `rj` set holds the line being written and the `ukupno` set
	 * serves as swap space.
	 */
	double ws_rj_dug = 0;
	double ws_rj_pot = 0;
	double ws_rj_pdug = 0;
	double ws_rj_ppot = 0;
	double ws_rj_saldug = 0;
	double ws_rj_salpot = 0;
	double ws_konto_dug = 0;
	double ws_konto_pot = 0;
	double ws_konto_pdug = 0;
	double ws_konto_ppot = 0;
	double ws_konto_saldug = 0;
	double ws_konto_salpot = 0;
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
	double ws_ukupno_dug = 0;
	double ws_ukupno_pot = 0;
	double ws_ukupno_pdug = 0;
	double ws_ukupno_ppot = 0;
	double ws_ukupno_saldug = 0;
	double ws_ukupno_salpot = 0;
	int w_podbilanca = 0;
	double ws_podbilanca_dug = 0;
	double ws_podbilanca_pot = 0;
	double ws_podbilanca_pdug = 0;
	double ws_podbilanca_ppot = 0;
	double ws_podbilanca_saldug = 0;
	double ws_podbilanca_salpot = 0;
	/**
	 * Scratch values for the balance of the current row in `Report0` and `PisiRec`.
	 */
	double dugu = 0;
	double potu = 0;
	double saldo = 0;
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;
	/**
	 * Pieces of the two date arguments rebuilt with slashes for the page heading by `Report0`.
	 */
	String ddd1 = null;
	String dday1 = null;
	String dmonth1 = null;
	String dyear1 = null;
	String novi_datum1 = null;
	String ddd = null;
	String dday = null;
	String dmonth = null;
	String dyear = null;
	String novi_datum = null;
	Object podbilane[][] = new Object[][] {};
	String stdateFormat = "dd.MM.yyyy";
	// LOCALS FOR PAGING
	boolean wzaglavlje = false;
	boolean wzaglavlje_rj = false;
	boolean wpraznired = false;
	/**
	 * Lets `pisi_zaglavlje_rj` leave out the spacer row above the first RJ heading only.
	 */
	boolean wprviprolaz = true;

	/**
	 * Arguments must hold at least 20 entries and entries 7 to 11 must parse as integers;
	 * otherwise an unchecked exception leaves the constructor rather than a `BMException`.
	 */
	public Gk07p01_202(String[] args) throws BMException {
		try {
			// A failure to load the settings is only printed; the `get` calls below then return
			// their fallback values.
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
		w_poduzece = args[0] ;
		w_nivo = args[1] ;
		w_skladiste = args[2] ;
		w_trgovina = args[3] ;
		w_godina = args[4] ;
		w_status = args[5] ;
		w_operater = args[6] ;
		w_button0 = Integer.parseInt(args[7]) ;
		w_button1 = Integer.parseInt(args[8]) ;
		w_button2 = Integer.parseInt(args[9]) ;
		w_button3 = Integer.parseInt(args[10]) ;
		w_button4 = Integer.parseInt(args[11]) ;
		w_datumod = args[12] ;
		w_datumdo = args[13] ;
		w_rj_where = args[14] ;
		w_konto_where = args[15] ;
		w_sint_where = args[16] ;
		w_grupa_where = args[17] ;
		w_klasa_where = args[18] ;
		w_outFile = args[19] ;
		//******* z a   p o t o k   i s p i s a **************
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}
		// Both dates are parsed with the configured pattern, whose fallback is `dd/MM/yyyy`; equal
		// start and end dates pass the order check below.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum")) ;
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum")) ;
		}
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		// Replaced by the canonical path of a fresh temporary file; if `createTempFile` fails this
		// plain concatenation stays as the target path.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// `createTempFile` inserts generated characters between prefix and suffix, so repeated
			// runs never overwrite each other's PDF.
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
		logoposXr= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// Runs outside any try block: `logoOfset` must be set to a number, or the
		// `NumberFormatException` ends the constructor before a document exists.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			//	Create object for A4 page
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page-event handler is attached before `open()` so it is in place for the first
			// page.
			writer.setPageEvent(events);
			document.addAuthor("Example Software");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Promet analitickih konta bez donosa");
			document.open();
			// The whole report is produced here; `Report0` returns normally in both output modes,
			// and in file mode the PDF document is still closed.
			Report0();
			document.close();
		
			try {
				// Reached only when `Report0` returned without throwing.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The finished PDF is handed to `Fun.run` only in PDF mode; in file mode nothing is
			// launched.
			if (!boutfile) {
				String pppp[] = {sNameOfPdf};
				Fun.run(pppp);
			}
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage()) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void Report0() throws BMException {
		try {
			// Resetting this makes the first RJ heading come out without a spacer row.
			wprviprolaz = true;
			
			try {
				// Takes characters 0–1, 3–4 and 6 onward and joins them with slashes, so an input
				// shaped like `dd.MM.yyyy` becomes `dd/MM/yyyy`; input shorter than six characters
				// throws and gets the blank placeholder.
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
			String strsql = new String("");
			// For each (`rj`, `konto`, `nazkon`) group, `pdug`/`ppot` sum `iznos` for `oznaka` 1
			// and 2 booked before the start date, and `dug`/`pot` sum them for bookings from start
			// to end inclusive. Parameters 1, 2, 3 and 5 are the start date and 4 and 6 the end
			// date, matching the `setDate` calls below. The left join keeps rows whose konto has
			// no `tkontpl` entry with `oznaka` 2.
			strsql = "select t1.rj, " + 
					"          t1.konto, " + 
					"          t3.nazkon, " + 
					" " + 
					" " + 
					" sum(case when (t1.oznaka=1 and " + 
					" " + 
					" dknjiz < ?   ) then t1.iznos " + 
					" " + 
					"                                else 0.0 end) as pdug, " + 
					" " + 
					" sum(case when (t1.oznaka=2  and " + 
					" " + 
					" dknjiz < ?  ) then t1.iznos " + 
					" " + 
					"                                 else 0.0 end) as ppot, " + 
					" " + 
					" sum(case when (t1.oznaka=1 and " + 
					" " + 
					" dknjiz >= ?   and " + 
					" dknjiz <= ? ) then t1.iznos " + 
					" " + 
					"                              else 0.0 end) as dug, " + 
					" " + 
					" sum(case when (t1.oznaka=2 " + 
					" and " + 
					" dknjiz >= ?   " + 
					" and dknjiz <= ? " + 
					" ) then t1.iznos " + 
					" " + 
					"                             else 0.0 end) as pot " + 
					" " + 
					" from tdnev  " + 
					" " + 
					" t1 left join tkontpl t3 on " + 
					" " + 
					"                             t3.poduzece = t1.poduzece and " + 
					" " + 
					"                      t3.godina   = t1.godina   and " + 
					" " + 
					"                      t3.konto    = t1.konto    and " + 
					" " + 
					"                      t3.oznaka   = 2 " + 
					" " + 
					"                   where t1.poduzece = " + w_poduzece + 
					" " + 
					"   and t1.godina   = " + w_godina + w_rj_where + w_konto_where + w_sint_where + w_grupa_where + w_klasa_where;
			// In file mode without the RJ column konto becomes the first sort key, so all RJ rows
			// of one konto arrive together for `PisiRec` to merge; otherwise rows come by RJ then
			// konto, which the control-break loop depends on.
			strsql = strsql + " group by t1.rj, t1.konto, t3.nazkon order by " + (boutfile && w_button0 == 0 ? "t1.konto, " : "") + "t1.rj, t1.konto, t3.nazkon ";
			try {
				// Connect to database
				String databaseDriverName = dbDriver;
				// A connection failure is only printed here; `con` stays null and the
				// `prepareStatement` call below throws, which the outer catch turns into a
				// `BMException`.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			//************ C h e c k   f i l e  t C H K   ************
			read_chk();
			// A scroll-insensitive cursor is needed because the result is read once to test for
			// emptiness and then rewound with `beforeFirst()`.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(2, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(6, new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rs = stmt.executeQuery();
			// An empty result aborts the report with a `BMException`, which the constructor shows
			// in its dialog.
			if (rs.next() == false) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			if (boutfile == true) {
				outstream = new DataOutputStream
				   		(new FileOutputStream(w_outFile) );
				String rec = "";
				// The header line has the same columns as the lines `PisiRec` writes: with
				// `w_button0` equal to 1 it starts with an RJ column.
				if ( w_button0 == 1 ) {
				  rec = "RJ;Konto;\"Naziv konta\";\"Promet Duguje\";\"Promet Potrazuje\";\"Saldo Duguje\";\"Saldo Potrazuje\""+CRLF;
				} else {
				  rec = "Konto;\"Naziv konta\";\"Promet Duguje\";\"Promet Potrazuje\";\"Saldo Duguje\";\"Saldo Potrazuje\""+CRLF;
				}
				outstream.write(rec.getBytes());
				// Rewinds past the row consumed by the emptiness test so that row is written too.
				rs.beforeFirst();
				while ( rs.next() ) {
				PisiRec(rs,outstream) ;
				}   
				// last accumulated konto is written once the cursor is past the end
				if ( w_button0 == 0 ) {
				PisiRec(rs,outstream) ;
				}
				outstream.close();
				rs.close();
				stmt.close();
				return ;				
			}			

			// Seeds the current keys from the first row so the first loop pass triggers no break;
			// each konto must be at least three characters for the prefix cuts.
			w_rj = rs.getString("rj");
			w_konto = rs.getString("konto");
			w_nazkon = rs.getString("nazkon").trim();
			w_sintetika = w_konto.substring(0, 3);
			w_grupa = w_konto.substring(0, 2);
			w_klasa = w_konto.substring(0, 1);
			// All levels start from zero for the PDF pass.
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
			// Rewinds so the loop also adds the first row.
			rs.beforeFirst();
			// The page heading and the grand total appear only when at least one subtotal level is
			// enabled; the RJ heading below is written in every case.
			if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1
					|| w_button4 == 1) {
				PageHead();
			}
			pisi_zaglavlje_rj(w_rj);
			// Breaks are tested from the coarsest key to the finest. Each break prints the
			// finished totals of its level, then resets them, and only then adds the current row,
			// so a printed subtotal never contains the row that caused the break.
			while (rs.next()) {
				// 1
				if (w_rj.trim().compareTo(rs.getString("rj").trim()) != 0) {
					if (w_button1 == 1) {
						pisi_red_konto();
					}
					if (w_button2 == 1) {
						pisi_red_sintetika();
					}
					if (w_button3 == 1) {
						pisi_red_grupa();
					}
					if (w_button4 == 1) {
						pisi_red_klasa();
					}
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
					w_konto = rs.getString("konto");
					w_nazkon = rs.getString("nazkon");
					w_sintetika = w_konto.substring(0, 3);
					w_grupa = w_konto.substring(0, 2);
					w_klasa = w_konto.substring(0, 1);

					// Printed while `w_rj` still holds the old RJ, so the total line carries the
					// finished RJ's code and name.
					if (w_button0 == 1) {
						pisi_red_rj();
					}
					w_rj = rs.getString("rj");
					pisi_zaglavlje_rj(w_rj);
					ws_rj_dug = 0;
					ws_rj_pot = 0;
					ws_rj_pdug = 0;
					ws_rj_ppot = 0;
				}
				// 2
				if (rs.getString("konto").compareTo(w_konto) != 0) {
					if (w_button1 == 1) {
						pisi_red_konto();
					}
					w_konto = rs.getString("konto");
					w_nazkon = rs.getString("nazkon");
					ws_konto_dug = 0;
					ws_konto_pot = 0;
					ws_konto_pdug = 0;
					ws_konto_ppot = 0;
					ws_konto_saldug = 0;
					ws_konto_salpot = 0;
				}
				// 3.
				if ((rs.getString("konto").substring(0, 3)).compareTo(w_sintetika) != 0) {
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
				// 4.
				if ((rs.getString("konto").substring(0, 2)).compareTo(w_grupa) != 0) {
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
				// 5. druga klasa
				if ((rs.getString("konto").substring(0, 1)).compareTo(w_klasa) != 0) {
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

				// Every row's amounts go into every level at once, so each level equals the sum of
				// its finer levels since the last reset.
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
				ws_ukupno_dug += rs.getDouble("dug");
				ws_ukupno_pot += rs.getDouble("pot");
				ws_ukupno_pdug += rs.getDouble("pdug");
				ws_ukupno_ppot += rs.getDouble("ppot");
				// The row balance goes wholly to one side: dug 100 and pot 130 give saldo −30,
				// which adds 30 to every `salpot` level and nothing to `saldug`.
				dugu = rs.getDouble("dug");
				potu = rs.getDouble("pot");
				saldo = dugu - potu;
				
				if (saldo >= 0) {
					ws_konto_saldug = ws_konto_saldug + saldo;
					ws_sintetika_saldug = ws_sintetika_saldug + saldo;
					ws_grupa_saldug = ws_grupa_saldug + saldo;
					ws_klasa_saldug = ws_klasa_saldug + saldo;
					ws_ukupno_saldug = ws_ukupno_saldug + saldo;
				} else {
					ws_konto_salpot = ws_konto_salpot + (saldo * -1);
					ws_sintetika_salpot = ws_sintetika_salpot + (saldo * -1);
					ws_grupa_salpot = ws_grupa_salpot + (saldo * -1);
					ws_klasa_salpot = ws_klasa_salpot + (saldo * -1);
					ws_ukupno_salpot = ws_ukupno_salpot + (saldo * -1);
				}
			}
			// After the last row nothing has triggered a break, so the open group at every level,
			// then the RJ total and then the grand total, are printed here.
			if (w_button1 == 1) {
				pisi_red_konto();
			}
			if (w_button2 == 1) {
				pisi_red_sintetika();
			}
			if (w_button3 == 1) {
				pisi_red_grupa();
			}
			if (w_button4 == 1) {
				pisi_red_klasa();
			}
			if (w_button0 == 1) {
				pisi_red_rj();
			}
			if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1
					|| w_button4 == 1) {
				pisi_red_ukupno();
			}
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage()) ;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage()) ;
		}
	}

	/**
	 * Writes one semicolon-separated line, or holds it back when rows of one konto must be merged.
	 * Without the RJ column, rows sorted by konto with dug/pot (A: 100/30), (A: 0/50), (B: 10/0)
	 * go as follows. The first call stores A as pending at 100/30 with balance 70/0. The second
	 * adds to give 100/80 and 70/50. The third finds B, swaps, writes A as 100;80;70;50 and keeps
	 * B pending. The call after the last row writes B as 10;0;10;0. The balance columns therefore
	 * add each row's balance and do not net them.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
		String red = "";
		int rj = 0;
		// These defaults apply only after the last row, when the pending konto and its name are
		// written unchanged.
		String konto = old_konto;
		String nazkon = w_nazkon;

		// The pending konto totals become the output line.
		if (rs.isAfterLast()) {
			ws_rj_pdug = ws_konto_pdug;
			ws_rj_ppot = ws_konto_ppot;
			ws_rj_saldug = ws_konto_saldug;
			ws_rj_salpot = ws_konto_salpot;
		} else {
			rj = Fun.myGetInt(rs, "rj");
			konto = Fun.myGetString(rs, "konto");
			nazkon = Fun.myGetString(rs, "nazkon").trim();
			// In this method the `ws_rj_pdug`/`ws_rj_ppot` fields hold the row's `dug`/`pot`
			// columns, not its `pdug`/`ppot` columns.
			ws_rj_pdug = rs.getDouble("dug");
			ws_rj_ppot = rs.getDouble("pot");
			saldo = ws_rj_pdug - ws_rj_ppot;
			if (saldo >= 0) {
				ws_rj_saldug = saldo;
				ws_rj_salpot = 0;
			} else {
				ws_rj_saldug = 0;
				ws_rj_salpot = -saldo;
			}
			if ( w_button0 == 0) {
				// Same konto as the pending one: the row is added and nothing is written yet.
				if ( konto.compareTo(old_konto) == 0 ) {
					ws_konto_pdug += ws_rj_pdug;
					ws_konto_ppot += ws_rj_ppot;
					ws_konto_saldug += ws_rj_saldug;
					ws_konto_salpot += ws_rj_salpot;
					return;					
				}
				// First row: it becomes the pending konto and nothing is written.
				if ( old_konto.compareTo("") == 0) {
					ws_konto_pdug = ws_rj_pdug;
					ws_konto_ppot = ws_rj_ppot;
					ws_konto_saldug = ws_rj_saldug;
					ws_konto_salpot = ws_rj_salpot;
						old_konto = konto;
						w_nazkon = nazkon;
					return;
				}
				// A new konto: the pending totals move to the output fields through the `ukupno`
				// fields, and the new row becomes the pending konto.
				ws_ukupno_pdug = ws_konto_pdug;
				ws_ukupno_ppot = ws_konto_ppot;
				ws_ukupno_saldug = ws_konto_saldug;
				ws_ukupno_salpot = ws_konto_salpot;
				ws_konto_pdug = ws_rj_pdug;
				ws_konto_ppot = ws_rj_ppot;
				ws_konto_saldug = ws_rj_saldug;
				ws_konto_salpot = ws_rj_salpot;
				ws_rj_pdug = ws_ukupno_pdug;
				ws_rj_ppot = ws_ukupno_ppot;
				ws_rj_saldug = ws_ukupno_saldug;
				ws_rj_salpot = ws_ukupno_salpot;
			} else {
				// With the RJ column every row is written on its own, so the row becomes the line
				// to write at once.
				old_konto = konto;
				w_nazkon = nazkon;					
			}
		}
		
	    if ( w_button0 == 1) {
		red = red + rj;
		red = red + ";";
	    }
		// The konto is cut to 6 or 8 characters and written as `="…"`, which spreadsheets read as
		// a text formula and so keep leading zeros; codes shorter than the cut length throw.
		red = red + "="+"\""+old_konto.substring(0,( w_konto8 != 0 ? 8 : 6) )+"\"";
		red = red + ";";
		// Embedded double quotes are doubled, as CSV quoting requires.
		red = red + "\"" + w_nazkon.replaceAll("\"", "\"\"") + "\"";
		red = red + ";";
		red = red + FormatDouble( ws_rj_pdug );
		red = red + ";";
		red = red + FormatDouble( ws_rj_ppot ) ;
		red = red + ";";
		red = red + FormatDouble( ws_rj_saldug );
		red = red + ";";
		red = red + FormatDouble( ws_rj_salpot ) ;
		red = red + CRLF;
		outStream.write(red.getBytes());

		// After writing, the row just read becomes the pending konto; after the last row `konto`
		// already equals `old_konto`, so nothing changes.
		old_konto = konto;
		w_nazkon = nazkon;
		return;
	}

	/**
	 * Formats with `RFormat` using the arguments 0 and 18, trims the result and removes every dot;
	 * if the formatted text were `1.234.567,89` the file would get `1234567,89`.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	// ispis reda RJ ..........
	private void pisi_red_rj() {
		try {
			double dugu = ws_rj_dug;
			double potu = ws_rj_pot;
			double saldo = dugu - potu;
			// The font is loaded from the configured path in Cp1250 with embedding, as in every
			// row writer.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			cell = new Cell(new Phrase("Ukupno za RJ - " + w_rj + " - "
					+ GetNazivOJ50(w_poduzece, w_rj), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(9);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(dugu), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(potu), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			if (saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(saldo), times8));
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
				cell = new Cell(new Phrase(fiznos.format(saldo * -1), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				datatable.addCell(cell);
			}
			// A sixth-column-spanning empty cell with only a top border draws a thin rule below
			// the total row.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			cell.setColspan(6);
			cell.setBorder(Rectangle.TOP);
			cell.setBorderWidth(0.3f);
			datatable.addCell(cell);
			// When the table does not fit with 5 points to spare, a new page and the full page
			// heading come first; the offset of 10 is set only afterwards, so it applies on either
			// page.
			if (!writer.fitsPage(datatable, 5.0f)) {
				document.newPage();
				PageHead();
			}
			datatable.setOffset(10);
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints one konto line: the code cut to 6 characters when `w_konto8` is 0, its name, the
	 * summed amounts and the net of `saldug` minus `salpot` (70 and 50 show 20 in the first
	 * balance column).
	 */
	private void pisi_red_konto() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			if ( w_konto8 == 0 ) {
			  cell = new Cell(new Phrase( ""+w_konto.substring(0,6), times8));
			} else {
			  cell = new Cell(new Phrase( ""+w_konto, times8));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			datatable.addCell(cell);
			cell = new Cell(new Phrase( ""+w_nazkon.trim(), times8));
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
			// Needs 20 points to spare, more than the total rows, before the line is placed on the
			// current page.
			if (!writer.fitsPage(datatable, 20.0f)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Prints the three-character subtotal with top borders on all data cells; the name comes from
	 * `ctrl_konto`, which looks up that prefix padded with zeros.
	 */
	private void pisi_red_sintetika() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			wpraznired = true;
			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			datatable.setOffset(0);
			cell = new Cell(new Phrase(w_sintetika, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(ctrl_konto(w_sintetika).trim(), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(9);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			double pom_saldo = ws_sintetika_saldug - ws_sintetika_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(9);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			}
			// A seventh cell in a six-column table starts a second row, which autofill completes
			// with empty cells, leaving a blank line under the subtotal.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, 20.0f)) {
				document.newPage();
				PageHead();
				datatable.setOffset(0);
				wpraznired = true;
			}

			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Prints the two-character subtotal with a net balance; it clears the page-heading flag if
	 * set, or else the RJ-heading flag, so only the first such row after a heading sees it.
	 */
	private void pisi_red_grupa() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			if (wzaglavlje) {
				wzaglavlje = false;
			} else if (wzaglavlje_rj) {
				wzaglavlje_rj = false;
			}
			cell = new Cell(new Phrase("GRUPA " + w_grupa, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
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
			// As in the three-character subtotal, this extra cell adds a blank row beneath.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(9);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, 5.0f)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Prints the one-character subtotal with a net balance; when neither heading flag is set the
	 * table offset is set to −2.
	 */
	private void pisi_red_klasa() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			if (wzaglavlje) {
				wzaglavlje = false;
			} else if (wzaglavlje_rj) {
				wzaglavlje_rj = false;
			} else {
				datatable.setOffset(-2);
			}

			cell = new Cell(new Phrase("K L A S A  -  " + w_klasa, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot), times8));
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
			if (!writer.fitsPage(datatable, 5.0f)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Prints the grand total in 10-point type. Unlike the other totals it shows both balance sums
	 * side by side, not their net: 70 and 50 appear as 70 and 50.
	 */
	private void pisi_red_ukupno() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			cell = new Cell(new Phrase("U K U P N O  ", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_saldug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_salpot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, 5.0f)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Every report row and heading is a separate six-column table built here, so all of them share
	 * the same column grid.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		// -6 printed each table over the last row of the one before under iText 1.4.8
		datatable.setOffset(-2.0f);
		//	     innerspace  
		datatable.setPadding(0);
		//	     space  
		datatable.setSpacing(2);
		// Relative widths: the konto column gets 8 of 88 parts and the name column 32, about 9%
		// and 36% of the line.
		float[] headerwidths = { 8, 32, 12, 12, 12, 12 };
		//	     percentage  
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows left short are completed with empty cells, which lets row writers add a trailing
		// cell to produce a blank line.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// -------- Page Head ---------------
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			//   	   Naslov poduzeca  
			wzaglavlje = true;
			Table tablenaslov = getTable1();
			Cell cell = null;
			// The company line uses the `nivoorg` 10 name of `w_trgovina`, with the current date
			// right-aligned in the last two columns.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),
					times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(),
					dateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);				
			document.add(tablenaslov);
			//   	   Naslov liste
			tablenaslov = getTable1();
			cell = new Cell(new Phrase("",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
			//   	   Naslov liste
			tablenaslov = getTable1();
			Cell cellnaslov = new Cell(new Phrase(" PROMET ANALITIČKIH KONTA ", times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			document.add(tablenaslov);
			//   	   Naslov liste
			tablenaslov = getTable1();
			// Uses the slash-joined dates that `Report0` prepared before connecting, so the
			// heading cannot be built before `Report0` has started.
			cellnaslov = new Cell(new Phrase(" za period od  " + novi_datum + " do " + novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-2);
			document.add(tablenaslov);
			//RJ
			tablenaslov = getTable1();
			// Describes the RJ selection parsed from the raw filter text; an empty filter gives
			// just the prefix text.
			cellnaslov = new Cell(new Phrase(getRJ(w_rj_where), times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-2);
			document.add(tablenaslov);
			//KONTA
			if (w_konto_where.compareTo("") != 0) {
				tablenaslov = getTable1();
				cellnaslov = new Cell(new Phrase(getKonto(w_konto_where),
						times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);			
				cellnaslov.setColspan(6);
				cellnaslov.setLeading(10);
				tablenaslov.setOffset(-2);
				document.add(tablenaslov);
			}
			
			Table zagtable1 = getTable1();
			Cell cellz = null;
			// The negative offset pulls the column headings up against the title block.
			zagtable1.setOffset(-8);
			cellz = new Cell(new Phrase("KONTO",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NAZIV KONTA",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("PROMET DUG."),times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("PROMET POTR.",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("SALDO DUG.",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("SALDO POTR."),times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			zagtable1 = getTable1();
			zagtable1.setOffset(-8);
			cellz = new Cell(new Phrase(Fun.Convert("") ,times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Starts each RJ group with its code and `nivoorg` 50 name in 12-point bold; the parameter
	 * shadows the field of the same name.
	 */
	private void pisi_zaglavlje_rj (String w_rj) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10b = new Font(wtimesb, 12, Font.BOLD);
			Table zagtable1 = getTable1();
			Cell cellz = null;
			wzaglavlje_rj = true;
			// Every heading after the first gets an empty full-width row first, with an offset of
			// −15.
			if ( wprviprolaz ) {				
				wprviprolaz = false;
			} else {
				zagtable1.setOffset(-15);
				cellz = new Cell(new Phrase("",times10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setColspan(6);
				zagtable1.addCell(cellz);
			}			
			cellz = new Cell(new Phrase(w_rj+"  "+GetNazivOJ50(w_poduzece, w_rj),times10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Returns the `nazorgj` of the first `torgjed` row with `nivoorg` 10 for the given codes, or
	 * an empty string when none exists; both codes go unquoted into the SQL, and query errors
	 * become a `BMException`.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			String sql = "select nazorgj "
					+ "  from torgjed " + " where        poduzece = " + poduzece
					+ "   and nivoorg  = 10" + "   and siforgj  = " + oj;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage()) ;
		}
	}

	/**
	 * Same lookup with `nivoorg` 50, but a missing row yields a fixed placeholder text instead of
	 * an empty string.
	 */
	public String GetNazivOJ50(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			String sql = "select nazorgj " + "  from torgjed "
					+ " where        poduzece = " + poduzece
					+ "   and nivoorg  = 50" + "   and siforgj  = " + oj;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "Nema OJ !!";
			}
			rs.close();
			stmt_read.close();
			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage()) ;
		}
	}

	/**
	 * Reads the first `tchk` row for this company and the fixed program code, ordered by the first
	 * three columns. Column five, parsed as an integer, becomes `w_konto8`. With no row, or on any
	 * error, `w_konto8` stays 0, and the method returns true in every case.
	 */
	private boolean read_chk() {		
		try {
			String sql = "select * from tchk "
					+ "  where  poduzece     = " + w_poduzece
					+ " and program  = 'Gk01p01' " + " order by 1,2,3 ";
	
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
	
			if (rs.next()) {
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
	 * Counts the `tpodbil` rows first, sizes the array to that count, and fills at most that many
	 * rows with the number, the name cut to 30 characters and four zero `Double`s. A name shorter
	 * than 30 characters makes `substring` throw, so it is kept whole.
	 */
	public Object[][] getPodbilance() {
		Object[][] results = new Object[wbrojac][6];
		try {
			String sql = "select podbil, "
					+ "      nazpodbil  "
					+ "  from tpodbil            "
					+ " where poduzece = " + w_poduzece.trim()
					+ " order by podbil  ";
			String sql_count = "select count(*) from tpodbil "
					+ " where poduzece = " + w_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			results = new Object[wbrojac][6];
			int i = 0;
			double a = 0;
			for (i = 0; i < wbrojac; i++) {
				if (rs.next() == false) {
					break;
				}
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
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
	 * Looks up the `tkontpl` name with `oznaka` 1 for the prefix followed by five zeros, so `120`
	 * is looked up as `12000000`. A missing row or a query error returns a fixed "not found" text
	 * instead.
	 */
	private String ctrl_konto(String w_konto) {
		String w_ret = "" ;
		try {
			String sql = "select * from tkontpl "
					+ "  where      poduzece = " + w_poduzece
					+ " and godina   = " + w_godina
					+ " and konto    = '" + w_konto + "00000' "
					+ " and oznaka   = 1  ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
	
			if (rs.next()) {	
				w_ret = rs.getString("nazkon") ;
			} else {
				stmt_read.close();
				return "Konto ne postoji" ;
			}	
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "Konto ne postoji" ;
		}
		return w_ret ;
	}
	
	/**
	 * Parses the RJ filter text for the heading and returns an empty string if parsing throws.
	 */
	private String getRJ(String where_rj) {
		String result = "";
		try {
			// "and rj in (8102)"
			// "and rj >= 8102 and rj <= 810200"
			int vece = where_rj.indexOf(">=");
			int manje = where_rj.indexOf("<=");
			// The search for `and` starts at index 5, which skips the filter's leading `and` and
			// finds the one between the two bounds.
			int and = where_rj.indexOf("and", 5);
			int inrjs = where_rj.indexOf(" in ");
			String rjod = "";
			String rjdo = "";

			// For an `in` list everything after ` in ` without parentheses serves as both bounds,
			// so `and rj in (8102)` gives "za RJ 8102" and a list like `(8102,8103)` gives "za RJ
			// 8102,8103".
			if (inrjs >= 0) {
				rjod = rjdo = where_rj.substring(inrjs + 4).replaceAll("\\(",
						" ").replaceAll("\\)", " ").trim();
			} else {
				// For `and rj >= 8102 and rj <= 810200` the text between `>=` and the second `and`
				// gives `8102`, and the text after `<=` gives `810200`, yielding "za RJ od 8102 do
				// 810200".
				if (vece >= 0 && and >= 0) {
					rjod = where_rj.substring(vece + 2, and).trim();
                }
				if (manje >=0) {
					rjdo = where_rj.substring(manje + 2).trim();
				}
			}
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
	 * Parses the konto filter text for the heading, cutting the last two characters of each code
	 * when `w_konto8` is 0; any `RuntimeException` from the index arithmetic leaves the result
	 * empty.
	 */
	private String getKonto(String where_konto) {
		String result = "";
		String kod = "";
		String kdo = "";

		where_konto = where_konto.trim();

		try {
			// Exactly two apostrophes means one quoted value: `and konto in ('12000000')` gives
			// "za konto 120000" when `w_konto8` is 0 and "za konto 12000000" otherwise.
			if (where_konto.indexOf("in") >= 0) {
				int ap = 0;
				for (int i = 0; i < where_konto.length(); i++) {
					if (where_konto.charAt(i) == '\'') {
						ap++;
					}
				}
				if (ap == 2) {
					if ( w_konto8 == 0 ) {						
					  result = "za konto " + where_konto.substring(
							where_konto.indexOf('\'') + 1, where_konto
									.lastIndexOf('\'')-2);
					} else {
						result = "za konto " + where_konto.substring(
								where_konto.indexOf('\'') + 1, where_konto
										.lastIndexOf('\'')) ;
					}
					return result;
				}
				result = "za konta ";
				int pos = 0;
				int pospom = 0;
				// One pass per pair of apostrophes. The next search starts 11 characters after the
				// opening quote, which for 8-character codes lands just past `'12000000',`, and
				// the trailing ", " is removed after the loop.
				for (int i = 1; i <= ap; i = i + 2) {
					pospom = where_konto.indexOf('\'', pos);
					if ( w_konto8 == 0 ) {						
						result += where_konto.substring(pospom + 1,
							where_konto.indexOf('\'', pospom + 4)-2)
							+ ", ";
					} else {
						result += where_konto.substring(pospom + 1,
								where_konto.indexOf('\'', pospom + 4))
								+ ", ";						
					}
					pos = pospom + 11;
				}
				result = result.substring(0, result.length() - 2);
				return result;
			} else {
				// The range form expects `>= '…' and … <= '…'` ending in a quote. With `w_konto8`
				// at 0, `>= '12000000' and konto <= '12999999'` gives `120000` to `129999`,
				// because two characters are cut before each closing quote.
				int vece = where_konto.indexOf(">= '");
				int manje = where_konto.indexOf("<= '");
				int and = where_konto.indexOf("' and", 5);
				if (vece != -1) {
					if ( w_konto8 == 0 ) {
						kod = where_konto.substring(vece + 4, and-2).trim();
						kdo = where_konto.substring(manje + 4,
								where_konto.length() - 3).trim();
					} else {
						kod = where_konto.substring(vece + 4, and).trim();
						kdo = where_konto.substring(manje + 4,
								where_konto.length() - 1).trim();						
					}
					
					if (kod.equals(kdo)) {
						result = "za konto " + kod;
					} else {
						result = "za konta od " + kod + " do " + kdo;
					}
				} else {
					// The equality form takes the text from three characters after the first `=`,
					// past `= '`, and drops the closing quote, plus two more characters when
					// `w_konto8` is 0.
					if (w_konto8 == 0) {
					 kod = where_konto.substring(where_konto.indexOf('=') + 3,
							where_konto.length() - 3).trim();
					} else {
						 kod = where_konto.substring(where_konto.indexOf('=') + 3,
								where_konto.length() - 1).trim();
					}	 
					result = "za konto " + kod;
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * The whole report, including opening the PDF, runs inside the constructor.
     */
    public static void main( String args[] ) {
    	try {
    		Gk07p01_202 m = new Gk07p01_202(args) ;
    	  try {
    		m.wait() ;
    	  } catch (Exception e) {
    		
    	  }
    	} catch (BMException e) {
    		e.printStackTrace() ;
    		Fun.ErrDialog(null,e.getLocalizedMessage()) ;

    	}
    }	
}
