/*
 * Builds a landscape A4 PDF report of customer receivables as of a given date, and optionally a
 * semicolon-separated text file of the same rows. The constructor reads configuration and 19
 * command-line arguments, parses the date and amount bounds, opens the PDF, then calls Report0 for
 * the body. Report0 opens the database connection and runs one scrollable query for distinct
 * invoice links. For each link it calls small lookup helpers that share prepared statements. Those
 * helpers also set date fields as a side effect. The constructor closes the document and
 * connection afterwards and opens the PDF when no text file was requested.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One instance produces one report. Totals and counters are instance fields that start at zero, so
 * a second run on the same object would add to the first run's figures.
 */
public class Sk06p24_1 {

	/**
	 * The document and writer are created in the constructor before Report0 runs. Report0 and
	 * PageHead both add content to them and use the writer for page-fit checks.
	 */
	Document document = null; // izlazno iz pdf
	PdfWriter writer;
	 
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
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

	// baza podataka
	Connection con;
	/**
	 * Prefix for the generated PDF name. createTempFile appends a unique part to it inside
	 * pdfDirectory.
	 */
	String naziv_liste = "Receivables_";
	// parametri iz wizarda ******************************************************
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";
	String w_datumd   = "";	
	String w_kontood  = "";
	String w_kontodo  = "";
	String w_konta    = "";
	String w_partnerod= "";
	String w_partnerdo= "";
	String w_partneri = "";
	String w_iznosod = "";
	String w_iznosdo = "";
	String w_tippart = "";
	String w_outFile = "";

	String CRLF = System.getProperty("line.separator");
	/**
	 * Set when args[17] is non-empty. It switches on the text spool in Report0 and stops the
	 * constructor from launching the PDF.
	 */
	boolean boutfile = false;

	/**
	 * wd_datumd is the parsed as-of date used for overdue days and the header. The two amount
	 * bounds are parsed from args[14] and args[15], replacing these defaults.
	 */
	Date   wd_datumd;
	double wd_iznosod = 0.01;
	double wd_iznosdo = 99999999.99;
	/**
	 * stdateFormat formats dates printed in the header. dateFormat comes from configuration and is
	 * what args[7] must match.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Per-row working values, overwritten on every pass of the fetch loop in Report0 before they
	 * are printed and spooled.
	 */
	String w_nazivoj = "";
	String  w_iso_drzava = "";
	String  w_nazpart = "";
	String  w_konto   = "";
	String  w_datfak = "";
	String  w_datdvo = "";
	String  w_datupl = "";
	String  w_stavke = "";
	int     w_oj      = 0;
	int     w_sifpart = 0;
	int     w_dvo     = 0;
	int     w_do_isteka  = 0;
	int     w_uk_dana  = 0;
	long    w_veza = 0;
	double  w_iznos   = 0;
	double  w_placeno = 0;
	double  w_razlika = 0;
	
	/**
	 * Running sums of invoiced and paid amounts across all rows, printed in the Total line.
	 * Difference = t_iznos - t_placeno.
	 */
	double t_iznos   = 0;
	double t_placeno = 0;
	
	/**
	 * d_datfak and d_datdvo are cleared by Report0 for each row and set only by
	 * stavka_iz_pocetnog_stanja or citaj_ira when their lookup finds a row. d_na_dan is the as-of
	 * date at the start of the day.
	 */
	Date d_datfak = null;
	Date d_datdvo = null;
	Date d_na_dan = null;
	/**
	 * Created once in Report0 with company and year (or company only, for stmtira) bound there.
	 * The helper methods bind the remaining parameters for each row and reuse them.
	 */
	PreparedStatement stmtpl = null;
	PreparedStatement stmtira = null;
	PreparedStatement stmtpoc = null;
	PreparedStatement stmtzadupl = null;

	Date datumd = null;
	
	/**
	 * Runs the whole report: configuration, argument parsing, PDF setup, Report0, close and
	 * launch. A bad date or amount throws BMException before any file is created.
	 */
	public Sk06p24_1(String args[]) throws BMException {
		// ucitaj parametre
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		

		// Fallback name, kept if the unique temp-file name below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// args must hold at least 19 entries. Fewer makes an index access throw
		// ArrayIndexOutOfBoundsException, which is not caught here.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_datumd   = args[7];
		w_kontood  = args[8];
		w_kontodo  = args[9];
		w_konta    = args[10];
		w_partnerod= args[11];
		w_partnerdo= args[12];
		w_partneri = args[13];
		w_iznosod = args[14];
		w_iznosdo = args[15];
		w_tippart = args[16];
		w_outFile = args[17];
		w_stavke  = args[18];

		// Any non-empty args[17] names the text output file written by Report0.
		if ( w_outFile.compareTo("") != 0 ) { boutfile = true;	};  	// izlaz u datoteku
		
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			// The date must match the configured dateFormat, and a parse failure becomes a
			// user-facing "Unesi datum" error. Report0 takes the as-of date from this value.
			wd_datumd = df.parse(w_datumd);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum"));
		}

		try {
			wd_iznosod = MyDouble.parseDouble(w_iznosod);
		} catch (Exception ep) {
			throw new BMException(
					Fun.Convert("Iznos dugovanja nije ispravan"));
		}
		try {
			wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
		} catch (Exception ep) {
			throw new BMException(
					Fun.Convert("Iznos dugovanja nije ispravan"));
		}
		
		// Generiraj unique ime za out file
		File pdffile3 = new File(pdfDirectory);// direktorij
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile guarantees a new file name in pdfDirectory, so runs do not overwrite
			// each other. On failure the error is printed and the fallback name stays.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {

			// otvori print
			document = new Document ( PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream (sNameOfPdf));


			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			
			document.addAuthor("Example Software Ltd.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Receivables");
			document.open ();

			// glavni report za ispis pdf-a
			Report0();

			//zatvori
			document.close();
			// The connection is opened inside Report0, so it can be closed only after Report0
			// returns. Close errors are printed and ignored.
			try {
				con.close() ;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			};

			// pokreni pdf
			if ( ! boutfile ) {
				String ppp[] = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
			}
		
		} catch (BMException ep) {
			throw new BMException ( ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Writes the report body: builds four SQL strings, connects, binds the fixed parameters and
	 * prints the page head. It then fetches each invoice link, looks up amounts and dates, prints
	 * one table per row, and finishes with a Total/Average table. All non-BMException failures are
	 * turned into BMException with the original message.
	 */
	private void Report0 () throws BMException {
		// specifične varijable za listu

		// spool file
		BufferedWriter out = null;
		try {
			String rec = "";
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);  // ćčšđž
			Font times8 = new Font (wtimes, 8, Font.NORMAL);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			DecimalFormat fiznosCSV = new DecimalFormat("########0.00");

			// SQL
			String strsql = "";
			String where_koje_stavke = "";
			
			// Only the exact text "Otvorene stavke" restricts every query to rows with os = 0. Any
			// other value includes all items.
			if (w_stavke.compareTo("Otvorene stavke") == 0) {
				where_koje_stavke = " and t1.os = 0" ;
			}
			
			// Returns one row per distinct partner, country code, unit, account and link for
			// invoice rows (oznaka = 1) of the given company and year. It is ordered by country
			// code, partner and link, which sets the printed order.
			strsql = "select distinct            t1.sifpart " +
			 " ,        t3.kod3    " +
			 " ,        t1.oj      " +

			 " ,        t1.konto   " +
			 " ,        t1.veza    " +
			 " ,        t2.nazpart1    " +
			 " from tkupci   t1, " +
			 "        tpartner t2,  " +
			 "        tdrzava  t3  " +
			 " where t1.poduzece = ? " +
			 "   and t1.godina   = ? " +
			 "   and t1.oznaka   = 1            " + where_koje_stavke +
			 "   and t1.poduzece = t2.poduzece  " +
			 "   and t1.sifpart  = t2.sifpart   " +
			 "   and t2.sifdrz   = t3.sifdrz    " +
 			" order by t3.kod3, t1.sifpart, t1.veza "; 
			
			// Sums iznos for one link and one side. oznaka 1 is called for the invoiced amount and
			// oznaka 2 for the paid amount.
			String strsql_plac = 
				"select sum(t1.iznos) as iznos   " +
				" from tkupci   t1 " + 
				" where t1.poduzece = ? " +
				"   and t1.godina   = ? " +
				"   and t1.oj       = ? " +
				"   and t1.konto    = ? " + 
				"   and t1.sifpart  = ? " +
				"   and t1.veza     = ? " + 
				"   and t1.oznaka   = ? " + where_koje_stavke ;

			// Reads invoice and due dates from tira, matching the invoice number to the link value
			// and the partner.
			String strsql_tira = 
				"select datfak, datdvo   from tira  t1 " +  
				"        where t1.poduzece  = ? " +
				"   and t1.brofak    = ? " + 
				"   and t1.sifpart   = ? ";

			// Finds an opening-balance invoice row for the link. Report0 uses it only when the
			// link equals 1, before falling back to tira.
			String strsql_poc = 
				"select datumk, datumd  from tkupci   t1 " + 
				"     where t1.poduzece = ? " +
				"   and t1.godina   = ? " +
				"   and t1.oznaka   = 1 " + // faktura
				"   and t1.si       = 1 " + // pocetno stanje
				"   and t1.temelj   = 1 "+ // ne za akontacije
				 where_koje_stavke +
				"   and t1.oj       = ? " +
				"   and t1.konto    = ? " + 
				"   and t1.sifpart  = ? " +
				"   and t1.veza     = ? ";

			// Latest datumd among payment rows (oznaka = 2) for the link, aliased as iznos and
			// read by datum_zadnje_uplate.
			String strsql_zad_upl = 
				"select max(t1.datumd) as iznos   " +
				" from tkupci   t1 " + 
				" where t1.poduzece = ? " +
				"   and t1.godina   = ? " +
				"   and t1.oj       = ? " +
				"   and t1.konto    = ? " + 
				"   and t1.sifpart  = ? " +
				"   and t1.veza     = ? " + 
				"   and t1.oznaka   = 2 " + where_koje_stavke ;

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			};		

			// naziv obrasca
			w_nazivoj = GetNazivOJ(w_poduzece, w_trgovina);	

			
			// Scroll-insensitive so the cursor can be moved back with beforeFirst after the
			// emptiness probe below.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtpl = con.prepareStatement(strsql_plac);
			stmtira = con.prepareStatement(strsql_tira);
			stmtpoc = con.prepareStatement(strsql_poc);
			stmtzadupl = con.prepareStatement(strsql_zad_upl);

			// Company and year are bound once for all statements. Non-numeric arguments raise
			// NumberFormatException, which is caught at the end of Report0 and raised as a BMException.
			int i_poduzece = Integer.parseInt(w_poduzece.trim());
			int i_godina = Integer.parseInt(w_godina.trim());
			stmt.setInt(1, i_poduzece);
			stmt.setInt(2, i_godina);
			stmtpl.setInt(1, i_poduzece);
			stmtpl.setInt(2, i_godina);
			stmtira.setInt(1, i_poduzece);
			stmtpoc.setInt(1, i_poduzece);
			stmtpoc.setInt(2, i_godina);
			stmtzadupl.setInt(1, i_poduzece);
			stmtzadupl.setInt(2, i_godina);
		
			// The probe consumes the first row to detect an empty result and raise the "no
			// debtors" message. beforeFirst then rewinds so the loop sees that row too.
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new BMException("Nema dužnika za zadane uvjete.");
			}
			rs.beforeFirst();

			// spool
			if (boutfile) {
				// The header lists 16 semicolon-separated names in the same order as the values
				// written per row further down.
				out = new BufferedWriter(new FileWriter(w_outFile));
				rec = "Stat;Odberatel - nazov;ICO;DRD;VS;Cislo dokladu;Ucet;Hodnota HRK;Uhrada HRK;Rozdiel HRK;Datum zdanitelneho plemia;Datum vystavenia;Datum splatnosti;Datum uhrady;Splatnost v dnoch;Pocet dni oneskorenia uhrady"
						+ CRLF;
				out.write(rec);
			};
			// spool - end
			
			Cell cell = null;
			Table datatable = null;
			float llead = 10;

			// glava liste
			PageHead();

			// varijable
			String [] w_datumi = {"",""};
			// Index 2 carries "true" or "false" from stavka_iz_pocetnog_stanja to tell whether an
			// opening-balance row was found.
			String [] w_datumi_poc = {"","", ""};

			GregorianCalendar gc = new GregorianCalendar();
			// The "as of" day, month and year are taken from the value already parsed with
			// dateFormat; the time of day stays the current one.
			GregorianCalendar dan = new GregorianCalendar();
			dan.setTime(wd_datumd);
			gc.set(dan.get(gc.YEAR), dan.get(gc.MONTH), dan.get(gc.DAY_OF_MONTH));
			gc.set(gc.HOUR, 0);
			gc.set(gc.MINUTE, 0);
			
			// Overdue days are measured from this instant to the due date.
			d_na_dan = new Date();
			d_na_dan.setTime(gc.getTimeInMillis());
			
			//printni detalj
			int i = 0 ;
			// i counts printed rows and is the divisor of the Average line. The empty case was
			// rejected earlier, so i is at least 1 there.
			while (rs.next()) {
				i++;
				datatable = getTable() ;
				w_sifpart = Fun.myGetInt (rs, "sifpart");
				w_nazpart = Fun.myGetString(rs,"nazpart1").trim();
				w_iso_drzava = Fun.myGetString(rs,"kod3");
				w_veza   = Fun.myGetLong(rs,"veza");
				w_konto   = Fun.myGetString(rs,"konto");
				w_oj      = Fun.myGetInt(rs,"oj");
				// Side 1 gives the invoiced sum and side 2 the paid sum for the same unit,
				// account, partner and link. Each lookup returns 0 when nothing is found or the
				// lookup fails.
				w_iznos   = citaj_iznose(w_oj, w_konto, w_sifpart, w_veza, 1) ;
				w_placeno = citaj_iznose(w_oj, w_konto, w_sifpart, w_veza, 2) ;

				t_iznos   += w_iznos;
				t_placeno += w_placeno;

				
				
				w_razlika = w_iznos - w_placeno;
				// Rounding noise is treated as fully paid. Example: 100.00 - 99.995 = 0.005
				// becomes 0, and the difference cell and CSV field are left blank.
				if (Math.abs(w_razlika) < 0.01) { w_razlika= 0 ;} ;

				
				d_datfak = null;
				d_datdvo = null;
				// Link value 1 first tries the opening-balance row. Other links, and link 1
				// without such a row, take invoice and due dates from tira.
				if  (w_veza == 1) {
					w_datumi_poc = stavka_iz_pocetnog_stanja(w_oj, w_konto, w_sifpart, w_veza);
					if ( w_datumi_poc[2].compareTo("true") == 0) {
						w_datfak = w_datumi_poc[0];
						w_datdvo = w_datumi_poc[1];	
					} else {
						w_datumi = citaj_ira(w_oj, w_veza, w_sifpart);
						w_datfak = w_datumi[0];
						w_datdvo = w_datumi[1];	
					}
				} else {					
					w_datumi = citaj_ira(w_oj, w_veza, w_sifpart);
						w_datfak = w_datumi[0];
						w_datdvo = w_datumi[1];	
				}
				
				// Returns the last payment date as dd.MM.yyyy text, or an empty string if the
				// query fails or returns no row.
				w_datupl = datum_zadnje_uplate( w_oj, w_konto, w_sifpart, w_veza);
				
				// Day counts are millisecond differences divided by 86,400,000 and truncated
				// toward zero. For example, 30 days and 5 hours gives 30. d_datfak and d_datdvo
				// are only cleared here. They are fields written as a side effect by
				// stavka_iz_pocetnog_stanja or citaj_ira for the lookup that found a row.
				if (d_datfak != null && d_datdvo != null) {
					w_dvo = (int)((d_datdvo.getTime() - d_datfak.getTime())  / (1000 * 60 * 60 * 24));
					w_do_isteka = (int)((d_na_dan.getTime() - d_datdvo.getTime()) / (1000 * 60 * 60 * 24));
				} else {
					w_dvo = 0;
					w_do_isteka = 0;
				}
				// Overdue day counts below zero are moved one further from zero. For example, -3
				// becomes -4, while 0 and positive counts are unchanged.
				if (w_do_isteka < 0 ) { w_do_isteka = w_do_isteka -1 ;} ; 
				
				
				// Iso država - 1
				cell = new Cell(new Phrase (w_iso_drzava,times8));
				cell.setHorizontalAlignment (Element.ALIGN_CENTER);
				cell.setLeading(llead);
				datatable.addCell (cell);		
				
				// Naziv partnera - 0
				cell = new Cell(new Phrase (w_nazpart,times8));
				cell.setHorizontalAlignment (Element.ALIGN_LEFT);
				cell.setLeading(llead);
				datatable.addCell (cell);
				
				// IC - 2
				cell = new Cell(new Phrase ( ""+w_sifpart,times8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);
				
				// DRD - 0
				cell = new Cell(new Phrase ( "",times8));
				cell.setHorizontalAlignment (Element.ALIGN_LEFT);
				cell.setLeading(llead);
				datatable.addCell (cell);

				// VS - 2
				cell = new Cell(new Phrase (""+w_veza,times8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		

				// Broj dokumenta - 2
				cell = new Cell(new Phrase (""+w_veza,times8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		

				// ucet
				cell = new Cell(new Phrase (w_konto,times8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);
				
				// Iznos - 2
				cell = new Cell(new Phrase (fiznos.format(w_iznos),times8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		
				
				// Placeno - 2
				if (w_placeno != 0) {
					cell = new Cell(new Phrase (fiznos.format(w_placeno),times8));
				} else {
					cell = new Cell(new Phrase ("",times8));
				}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);	

				// Razlika - 2
				if (w_razlika != 0) {
					cell = new Cell(new Phrase (fiznos.format(w_razlika),times8));
				} else {
					cell = new Cell(new Phrase ("",times8));
				}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);

				// Datum zdanitelné plnienie - 2
				cell = new Cell(new Phrase (w_datfak,times8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		
				
				// Datum vystavenia - 2
				cell = new Cell(new Phrase (w_datfak,times8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		
				
				// Datum splatnosti - 2
				cell = new Cell(new Phrase (w_datdvo,times8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		

				// Datum placanja - 2
				if (w_datupl.compareTo("null") == 0 ) {
					cell = new Cell(new Phrase ( "",times8));
				} else {
					cell = new Cell(new Phrase (w_datupl,times8));
				}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		

				// Dana od fakture do dospijeca - 2
				if ( w_dvo == 0) {
					cell = new Cell(new Phrase ( "",times8));
				} else {
					cell = new Cell(new Phrase ( ""+w_dvo,times8));
				}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		

				// Dana do isteka valute - 2
				if (w_do_isteka == 0) {
					cell = new Cell(new Phrase ( "",times8));
				} else {
					cell = new Cell(new Phrase ( ""+w_do_isteka,times8));
				}		
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				cell.setLeading(llead);
				datatable.addCell (cell);		

				// Every row adds its overdue count, including zeros, to the sum later divided by i
				// for the Average.
				w_uk_dana += w_do_isteka ;
				
				
				// Each data row is its own table. If it would not fit with 25 points to spare, a
				// new page is started and the header repeated before adding it.
				if (!writer.fitsPage(datatable, 25.0f)) {
					document.newPage();
					PageHead();
				}			
				document.add(datatable);		
				// spool
				if( boutfile ) {
					// Fields are written in the header's order with unformatted-thousands amounts.
					// Zero amounts, zero day counts and a "null" payment date become empty fields,
					// keeping 16 fields per line.
					out.write(w_iso_drzava + ";" + 
							w_nazpart  + ";" + 
							w_sifpart + ";" +  // ic
							";" +  // drd
							w_veza + ";" +     // vs
							w_veza + ";" +     // broj dokumenta
							w_konto + ";" +    // konto
							fiznosCSV.format(w_iznos)   + ";" +  // iznos
							"" );
					if (w_placeno != 0) {
						out.write(fiznosCSV.format(w_placeno) + ";");	
					} else {
						out.write(";");
					}
					
					if (w_razlika != 0) {
						out.write(fiznosCSV.format(w_razlika) + ";");	
					} else {
						out.write(";");
					}
					
					out.write(
							w_datfak + ";" + 
							w_datfak + ";" + 
							w_datdvo + ";" );


					if (w_datupl.compareTo("null") == 0 ) {
						out.write(";");
					} else {
						out.write(w_datupl  + ";" );
					}
					
					if (w_dvo == 0 ) {
						out.write(";");
					} else {
						out.write(w_dvo  + ";" );
					}
					
					if (w_do_isteka == 0 ) {
						out.write(";");
					} else {
						out.write(w_do_isteka  + ";" );
					}
					out.write(CRLF);
				}

			} // end fetch

		
			// Total row layout: a label spanning 7 columns, then three amount cells (invoiced,
			// paid, difference), for 10 columns. The Average part below supplies the remaining 6.
			datatable = getTable() ;
			cell = new Cell(new Phrase ( "Total",times8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder (Cell.TOP);
			cell.setColspan(7); 
			cell.setLeading(llead);
			datatable.addCell (cell);
			
			
			cell = new Cell(new Phrase ( fiznos.format(t_iznos),times8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder (Cell.TOP);
			cell.setLeading(llead);
			datatable.addCell (cell);
			
			cell = new Cell(new Phrase ( fiznos.format(t_placeno),times8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder (Cell.TOP);
			cell.setLeading(llead);
			datatable.addCell (cell);

			cell = new Cell(new Phrase ( fiznos.format(t_iznos - t_placeno),times8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder (Cell.TOP);
			cell.setLeading(llead);
			datatable.addCell (cell);
		
			
			// The label spans 5 columns and the average cell 1, completing the 16-column row.
			cell = new Cell(new Phrase ( "Average",times8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder (Cell.TOP);
			cell.setColspan(5); 
			cell.setLeading(llead);
			datatable.addCell (cell);

			// Mean overdue days per printed row. Example: three rows with 10, 0 and -4 give 6 / 3
			// = 2, printed as 2.00.
			double prosijek = (double)w_uk_dana / (double) i ;
			cell = new Cell(new Phrase ( fiznos.format(prosijek),times8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder (Cell.TOP);
			cell.setLeading(llead);
			datatable.addCell (cell);
			
		
			// The totals table gets the same fit check as data rows, so it can move to a fresh
			// page with its own header.
			if (!writer.fitsPage(datatable, 25.0f)) {
				document.newPage();
				PageHead();
			}			
			document.add(datatable);

			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException ( ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}  finally {
			
			// zatvori spool
			try {
				// When no text file was requested out is null, and the exception from closing it
				// is ignored.
				out.close();
			} catch (Exception ep) { };
			
		}
	}
	/**
	 * Formats through RFormat.RFormat with arguments 0 and 18, trims the result and removes every
	 * dot character.
	 */
	String FormatDouble (double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", ""); // izbaci tocku 
		return siz;
	}
	/**
	 * Doubles each double quote, then deletes the exact sequences " , , ." and ", ." from the
	 * text.
	 */
	String EscapeN (String ins) {
		String siz = "";
		siz = ins.replaceAll("\\\"", "\"\"");  
		siz = siz.replaceAll(" \\, \\, \\.", ""); // gus znakove	
		siz = siz.replaceAll("\\, \\.", ""); 
		return siz;
	}
	
	/**
	 * Builds an empty 16-column table spanning 100 percent of the page width with no borders by
	 * default. The header, data and total tables all use it, so their columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(16); 
		datatable.setPadding(0f);
		datatable.setSpacing(1f);
				// Sixteen relative widths summing to 84. The partner name gets 17 of them, about a
				// fifth of the width.
				float headerwidths[] = {3.5f, 17f,  
						3.5f, 3.5f, 3.5f, 3.5f, 3.5f, 6f, 5f, 5f,
						5f,5f,5f,
						5f,5f,5f}; // relativne sirine stupaca
				datatable.setWidths (headerwidths);
				datatable.setWidth (100);
				// Auto-fill pads an incomplete row with empty cells, so a row with fewer than 16
				// cells still closes.
				datatable.setAutoFillEmptyCells (true);
				datatable.setBorderWidth (0);
				datatable.setDefaultCellBorder (Cell.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;	
	}	

	/**
	 * Adds three tables at the current position: a line with the unit name and today's date, the
	 * centred title with the as-of date, and the 16 bordered column headings. Fonts are reloaded
	 * from fontpath and fontpathb on every call.
	 */
	private void PageHead() {
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);  // ćčšđž Cp1250
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED); 
		Font times8 = new Font (wtimes, 8, Font.NORMAL);
		Font times8b = new Font (wtimesb, 8, Font.BOLD);	
		Font times10 = new Font (wtimes, 10, Font.NORMAL);
		Font times12b = new Font(wtimesb, 12, Font.BOLD);
		
		Table tablenaslov = getTable();
		Cell cell = null;
		
		// 14 columns for the name plus the label and date cells make the 16 columns of the table.
		cell = new Cell(new Phrase (w_nazivoj,times8));
		cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		cell.setColspan(14);

		tablenaslov.addCell(cell);
		
		cell = new Cell(new Phrase ("Datum :",times8));
		cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		tablenaslov.addCell(cell);
		
		// The date printed here is the day the report runs, not the as-of date shown in the title.
		cell = new Cell(new Phrase (Fun.FormatDate(new Date(), stdateFormat),times8));
		cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		tablenaslov.addCell(cell);
		
		document.add(tablenaslov);

		tablenaslov = getTable();

		// naslov
		Cell cellnaslov = new Cell(new Phrase ("KAŠNJENJE PLAĆANJA KUPACA", times12b));
		cellnaslov.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellnaslov.setColspan(16);
		tablenaslov.addCell(cellnaslov);

		// naslov
		cellnaslov = new Cell(new Phrase ("na dan " + Fun.FormatDate( this.wd_datumd, this.stdateFormat), times10));
		cellnaslov.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellnaslov.setColspan(16);
		tablenaslov.addCell(cellnaslov);

		// vezni red
		cellnaslov = new Cell(new Phrase ("", times10));
		cellnaslov.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellnaslov.setColspan(16);
		tablenaslov.addCell(cellnaslov);
		
		
		document.add(tablenaslov);

		Table zagtable1 = getTable();
		// A negative offset pulls the heading table 2 points up against the title table.
		zagtable1.setOffset(-2);

		Cell cellz = null ;
		
		cellz = new Cell(new Phrase ("Štát",times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
			
		cellz = new Cell(new Phrase ("Odberateľ - názov",times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
		
		cellz = new Cell(new Phrase ("IČO",times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
			
		cellz = new Cell(new Phrase ("DRD",times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
				
		cellz = new Cell(new Phrase ("VS",times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
				
		cellz = new Cell(new Phrase ("Číslo dokladu",times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
				
		cellz = new Cell(new Phrase ("Účet",times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
				
		cellz = new Cell(new Phrase ("Hodnota HRK",times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
					
		cellz = new Cell(new Phrase (Fun.Convert("Úhrada HRK"),times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);

		cellz = new Cell(new Phrase (Fun.Convert("Rozdiel HRK"),times8b));
		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
		cellz.setBorder (Cell.BOTTOM | Cell.TOP);
		zagtable1.addCell (cellz);
				

			cellz = new Cell(new Phrase (Fun.Convert("Dátum zdaniteľného plnenia"),times8b));
			cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
			cellz.setBorder (Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell (cellz);
				
			cellz = new Cell(new Phrase (Fun.Convert("Dátum vystavenia"),times8b));
			cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
			cellz.setBorder (Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell (cellz);
			
			cellz = new Cell(new Phrase (Fun.Convert("Dátum splatnosti"),times8b));
			cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
			cellz.setBorder (Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell (cellz);

			cellz = new Cell(new Phrase (Fun.Convert("Dátum úhrady"),times8b));
			cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
			cellz.setBorder (Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell (cellz);

			cellz = new Cell(new Phrase (Fun.Convert("Splatnosť v dňoch"),times8b));
			cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
			cellz.setBorder (Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell (cellz);

			cellz = new Cell(new Phrase (Fun.Convert("Počet dní oneskorenia úhrady"),times8b));
			cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
			cellz.setBorder (Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell (cellz);
			
		document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Returns the name of organisational unit oj at level 10 for the company, or an empty string
	 * when no such unit exists. Non-numeric inputs and SQL errors become a BMException with the
	 * original message.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		
		try {
		
		sql =
			"select nazorgj   " +
			"        from torgjed  " +
			" where        poduzece = ? " +
			"   and nivoorg  = 10" +
			"   and siforgj  = ? " ;
	    
		stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(oj.trim()));
		rs = stmt_read.executeQuery();
	    
		if (rs.next()) {
			naziv = Fun.myGetString(rs,"nazorgj").trim();
		} else {
			naziv = "";
		}
		
		rs.close();
		stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException (sqle.getMessage());
		};	
		return naziv;
	}

	
	/**
	 * Binds unit, account, partner, link and side into the shared sum statement and returns the
	 * sum. The result stays 0 when no row comes back or any step throws, since errors are printed
	 * and not passed on.
	 */
	private double citaj_iznose ( int woj, String wkonto, int wsifpart, long wveza, int wstrana) {
		double result = 0 ;
		ResultSet rs = null;
		try {
			stmtpl.setInt(3, woj);
			// The account must be numeric text. Otherwise parseInt throws, the outer catch prints
			// it, and the amount is reported as 0.
			stmtpl.setInt(4, Integer.parseInt(wkonto));
			stmtpl.setInt(5, wsifpart);
			stmtpl.setLong(6, wveza);
			stmtpl.setInt(7, wstrana);
			try {
				rs = stmtpl.executeQuery();
				
				if (rs.next()) {
					result = Fun.myGetDouble(rs, "iznos");
				};
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(stmtpl.toString());
				System.out.println (e.getErrorCode( ));
				System.out.println (e.getSQLState( ));
			} finally {
				// If executeQuery failed, rs is still null, and the resulting exception from close
				// is ignored.
				try { rs.close();} catch (Exception ep) { };
			};

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ;
	}

	
	
	/**
	 * Binds the same four keys as the sum lookup, leaving the payment side fixed in the SQL. It
	 * returns the maximum payment date formatted as dd.MM.yyyy text.
	 */
	private String datum_zadnje_uplate ( int woj, String wkonto, int wsifpart, long wveza) {
		String result = "" ;
		ResultSet rs = null;
		try {
			stmtzadupl.setInt(3, woj);
			stmtzadupl.setInt(4, Integer.parseInt(wkonto));
			stmtzadupl.setInt(5, wsifpart);
			stmtzadupl.setLong(6, wveza);
			try {
				rs = stmtzadupl.executeQuery();
				
				if (rs.next()) {
					result = Fun.To_Char(Fun.myGetDate(rs, "iznos"), "dd.MM.yyyy") ;
				};
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(stmtzadupl.toString());
				System.out.println (e.getErrorCode( ));
				System.out.println (e.getSQLState( ));
			} finally {
				try { rs.close();} catch (Exception ep) { };
			};

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
	/**
	 * Looks up the opening-balance invoice for the link. On a hit it returns both dates as
	 * dd.MM.yyyy text with "true" in the third slot, and also sets d_datfak and d_datdvo for the
	 * day-count calculation in Report0.
	 */
	private String[]  stavka_iz_pocetnog_stanja ( int woj, String wkonto, int wsifpart, long wveza) {
		String [] result = { "", "", "false"} ;
		ResultSet rs = null;
		try {
			stmtpoc.setInt(3, woj);
			stmtpoc.setInt(4, Integer.parseInt(wkonto));
			stmtpoc.setInt(5, wsifpart);
			stmtpoc.setLong(6, wveza);
			
			try {
				rs = stmtpoc.executeQuery();
				
				if (rs.next()) {
					result[0] = Fun.To_Char(Fun.myGetDate(rs, "datumk"), "dd.MM.yyyy") ;
					result[1] = Fun.To_Char(Fun.myGetDate(rs, "datumd"), "dd.MM.yyyy") ;
					result[2] = "true";
					// These fields are what Report0 uses for the day counts. The formatted strings
					// above are used only for display.
					d_datfak = Fun.myGetDate(rs, "datumk");
					d_datdvo = Fun.myGetDate(rs, "datumd");
				};
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(stmtpoc.toString());
				System.out.println (e.getErrorCode( ));
				System.out.println (e.getSQLState( ));
			} finally {
				try { rs.close();} catch (Exception ep) { };
			};

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
	/**
	 * Reads invoice and due dates from tira for the link and partner. It returns them as text and
	 * sets d_datfak and d_datdvo on a hit, so Report0 can compute day counts. On no row it returns
	 * two empty strings and leaves the fields cleared.
	 */
	private String[]  citaj_ira ( int woj, long wveza, int wsifpart) {
		String [] result = {"", ""} ;
		ResultSet rs = null;
		try {
			// Parameter 1, the company, was bound once in Report0, so only link and partner are
			// set per call.
			stmtira.setLong(2, wveza);
			stmtira.setInt(3, wsifpart);
			try {
				rs = stmtira.executeQuery();
				
				if (rs.next()) {
					result[0] = Fun.To_Char(Fun.myGetDate(rs, "datfak"), "dd.MM.yyyy") ;
					result[1] = Fun.To_Char(Fun.myGetDate(rs, "datdvo"), "dd.MM.yyyy") ;
					d_datfak = Fun.myGetDate(rs, "datfak");
					d_datdvo = Fun.myGetDate(rs, "datdvo");
				};
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(stmtira.toString());
				System.out.println (e.getErrorCode( ));
				System.out.println (e.getSQLState( ));
			} finally {
				try { rs.close();} catch (Exception ep) { };
			};

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Building the object runs the whole report. A BMException from it is printed and its message
	 * shown in an error dialog.
	 */
	public static void main(String[] args) {
		try {
			Sk06p24_1 m = new Sk06p24_1(args);

			try {
				m.wait(100);
			} catch (Exception e) {
			}

		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
