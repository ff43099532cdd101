/*
 * Builds a landscape A4 PDF report, and optionally a semicolon-separated text file, that totals
 * each partner's open items by how many days the last payment came after the due date, for one
 * company and year. The constructor reads settings through IniXml and the nine command-line
 * arguments, creates the PDF and calls Report0, which opens the connection, prepares the helper
 * statements and walks the main query. For each row, Report0 calls citaj_iznose,
 * stavka_iz_pocetnog_stanja or citaj_ira, and datum_zadnje_uplate. These helpers return values and
 * also set the shared date fields d_datfak, d_datdvo and d_datupl that the bucket step reads. Sums
 * collect in per-partner p_ fields and report-wide t_ fields. ispisi_red_partner writes a
 * partner's row whenever the partner code changes, and once more after the loop. Report0 must open
 * con and prepare stmtpl, stmtira, stmtpoc and stmtzadupl before any helper runs.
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
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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

public class Sk06p25_1 {
Document document = null;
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

Connection con; 

/**
 * Used as the prefix of the temporary PDF name and in the fallback PDF path built in the
 * constructor.
 */
String naziv_liste ="Receivables_Summary_";

String w_poduzece = "0";
String w_nivo = "0";
String w_skladiste = "0";
String w_trgovina = "0";

String w_godina = "0";
String w_status = "0";
String w_operater = "0";

String w_datumd = "";

String w_kontood = "";
String w_kontodo = "";
String w_konta = "";

String w_partnerod = "";
String w_partnerdo = "";
String w_partneri = "";

String w_iznosod = "";
String w_iznosdo = "";
String w_tippart = "";

String w_outFile = "";
/**
 * Platform line separator that ends the header and every record of the output file.
 */
String CRLF = System.getProperty("line.separator"); 
/**
 * Set when the ninth argument is non-empty. The text file is then written, and the finished PDF is
 * not handed to Fun.run.
 */
boolean boutfile = false;

/**
 * Report date parsed from the eighth argument. It is the base for d_na_dan and is shown in the
 * page title.
 */
Date wd_datumd;

double wd_iznosod = 0.01;
double wd_iznosdo = 99999999.99;

String stdateFormat = "dd.MM.yyyy";
String dateFormat =   "dd/MM/yyyy";

String w_nazivoj = "";
String w_iso_drzava = "";
String w_nazpart = "";
String w_konto = "";
String w_datfak = "";
String w_datdvo = "";
String w_datupl = "";
String w_stavke = "";

int w_oj = 0;
int w_sifpart = 0;
int w_dvo = 0;
int w_do_isteka = 0;
int w_uk_dana = 0;

long w_veza = 0;

double w_iznos = 0.00;
double w_placeno = 0.00;
double w_razlika = 0.00;

/**
 * Report-wide totals. They are never reset and feed the final Total row.
 */
double t_iznos = 0.00;
double t_placeno = 0.00;

/**
 * Per-partner sums. Report0 clears the amount and bucket fields after each partner row is written.
 */
double p_iznos = 0.00;
double p_placeno = 0.00;

/**
 * Bucket boundaries in days late: 0 holds zero or fewer, 30 holds 1 to 30, 45 holds 31 to 45, 60
 * holds 46 to 60, 90 holds 61 to 90, and 90_plus holds more than 90.
 */
double p_kasnjenje_0 = 0;
double p_kasnjenje_30 = 0;
double p_kasnjenje_45 = 0;
double p_kasnjenje_60 = 0;
double p_kasnjenje_90 = 0;
double p_kasnjenje_90_plus = 0;

double t_kasnjenje_0 = 0;
double t_kasnjenje_30 = 0;
double t_kasnjenje_45 = 0;
double t_kasnjenje_60 = 0;
double t_kasnjenje_90 = 0;
double t_kasnjenje_90_plus = 0;

/**
 * Shared with the helper methods, which assign these as side effects. Report0 reads them after the
 * helper calls for each item.
 */
Date d_datfak = null;
Date d_datdvo = null;
Date d_na_dan = null;
Date d_datupl = null;

/**
 * Prepared once in Report0. Company and year, or company alone for stmtira, are bound there, and
 * each helper binds the remaining parameters per call.
 */
PreparedStatement stmtpl = null;
PreparedStatement stmtira = null;
PreparedStatement stmtpoc = null;
PreparedStatement stmtzadupl = null;

Date datumd = null;

BaseFont wtimes = null;
Font times8 = null;

DecimalFormat fiznos = null;
DecimalFormat fiznosCSV = null;

/**
 * Line leading applied to every data cell of the partner and total rows.
 */
float llead = 10;
BufferedWriter out = null;


/**
 * Expects at least nine arguments in fixed order: company, level, warehouse, shop, year, status,
 * operator, report date and output-file path. The date must match the configured dateFormat, or a
 * BMException is thrown. All of the report work runs inside this constructor.
 */
public Sk06p25_1(String[] args) throws BMException {
	   try {
			IniXml.IniXml();
	   }
	   catch (Exception ep) {
	       ep.printStackTrace();
       }

	   databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A"); 
	   pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
	   acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
	   dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
	   dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
	   dbUser              = IniXml.opcije.get("dbUser", "N/A");
	   dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

	   dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	   
	   fontpath          = IniXml.opcije.get("fontpath", "N/A");
	   fontpathb         = IniXml.opcije.get("fontpathb", "N/A");
	   
	   // Default PDF path. It stays in use only if the temporary file below cannot be created.
	   sNameOfPdf =pdfDirectory +naziv_liste  + ".pdf";
	   
       w_poduzece = args[0];
       w_nivo     = args[1];
       w_skladiste= args[2];
       w_trgovina = args[3];
       w_godina   = args[4];
       w_status   = args[5];
       w_operater = args[6];
       w_datumd   = args[7];
       w_outFile  = args[8];

       // An empty path leaves boutfile false.
       if (w_outFile.compareTo("")==0){
       }
       else {
           boutfile=true;
       }
       
       SimpleDateFormat df = new SimpleDateFormat(dateFormat); 
       
       try {
		   wd_datumd = df.parse(w_datumd);
       }
       catch (Exception ep) {
    	  throw new BMException(Fun.Convert("Unesi datum"));
       }

       File pdffile3 = new File(pdfDirectory);
       File pdffile1 = new File(naziv_liste);

       try {
               // Creates a uniquely named file in pdfDirectory so that repeated runs do not
               // overwrite each other. Its canonical path replaces the default name.
               pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
               sNameOfPdf = pdffile1.getCanonicalPath();
       }
       catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
 
       try {
           // Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
           // The page-event handler is registered before open so that it sees every page.
           document  = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
           writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	       Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
	       writer.setPageEvent(events);  
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Sk.java ver. 1.00");
            document.addSubject("Receivables Summyry");
	        document.open();
	        // Report0 fills the whole document. The document is closed before the connection and
	        // before the file is handed to Fun.run, so the PDF is complete when opened.
	        Report0();
	        document.close();
	        try {
	        con.close();
	        }
	        catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        
            if (!boutfile) {
            String[] ppp =  {sNameOfPdf};
	        Fun.run(ppp);
            }
       }
       catch (BMException ep) {
           // Keeps only the message, so the caller sees a new BMException without the original
           // stack.
           throw new BMException(ep.getMessage());	  
       }
      catch (Exception e) {
            e.printStackTrace();
        }


}


/**
 * Drives the whole report. It opens the connection, prepares statements, checks that at least one
 * row exists, and writes the file header and page head. It then groups the main query by partner,
 * sorts each item's amount into a lateness bucket, writes partner rows via ispisi_red_partner, and
 * ends with the Total row. Any non-BMException is printed and rethrown as BMException.
 */
private void Report0() throws BMException {
// ZA SVAKI PARTNER - SVI NJEGOVI NEPLATENI RACUNI 

	try {
		wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		times8 = new Font(wtimes,  8, Font.NORMAL);
	    // Grouped with two decimals for the PDF, for example 1234567.5 becomes 1,234,567.50 with
	    // an English locale. The CSV format has no grouping and gives 1234567.50. Separators
	    // follow the default locale.
	    fiznos = new DecimalFormat("###,###,##0.00");
	    fiznosCSV = new DecimalFormat("########0.00");
	    String strsql = ""; 
		    // One row per distinct partner, country code, oj, konto and veza among rows with
		    // oznaka 1 and os 0. The partner-change grouping below relies on the order by partner
		    // name keeping a partner's rows together.
		    strsql = 
	  		  "select distinct            t1.sifpart "+ 
	                       ",        t3.kod3    "+
	                       ",        t1.oj      "+  
	                       ",        t1.konto   "+  
	                       ",        t1.veza    "+  
	                       ",        t2.nazpart1    "+ 
		     	    "from tkupci   t1,        tpartner t2,         tdrzava  t3 "+ 
		     	    "  where t1.poduzece = ? " +
		     	    "   and t1.godina   = ? " +
		     	    "   and t1.oznaka   = 1            " +
		     	    "   and t1.os       = 0            " +
		     	    "   and t1.poduzece = t2.poduzece  " + 
		     	    "   and t1.sifpart  = t2.sifpart   " +  
		     	    "   and t2.sifdrz   = t3.sifdrz    " + 
		     	    " order by t2.nazpart1, t1.veza ";
	      
		    /* ZBROJ IZNOSA STAVKE ZA ZADANU OZNAKU */
		    String strsql_plac = "select sum(t1.iznos) as iznos   "+
	     	                     "from tkupci   t1   "+
		                         "where t1.poduzece = ? " +
		                         "   and t1.godina   = ? " +
		                         "   and t1.oj       = ? "  + 
		                         "   and t1.konto    = ? "  + 
		                         "   and t1.sifpart  = ? "  + 
		                         "   and t1.veza     = ? "  + 
		                         "   and t1.oznaka   = ? "  +
		                         "   and t1.os       = 0 ";   
            
		    /* DATUM FAKTURACIJE I DATUM DOSPIJECA IZ IRA */
		    String strsql_tira = "select datfak, datdvo   from tira  t1        "+		
		                         "where t1.poduzece  = ? " +
		                         "   and t1.brofak    = ? " + 
		                         "   and t1.sifpart   = ? "; 

		    /* PREUZMI DATUM KNJIZENJA I DATUM DOSPIJECA IZ TPOCETNOGSTANJA*/
		    String strsql_poc = "select datumk, datumd  "+ 		
		                        "from tkupci   t1    "+
		                        "where t1.poduzece = ? " +
		                        "   and t1.godina   = ? " +
		                        "   and t1.oznaka   = 1 " + 
		                        "   and t1.si       = 1 " + 
		                        "   and t1.temelj   = 1 " + 
		                        "   and t1.os       = 0 " + 
		                        "   and t1.oj       = ? " + 
		                        "   and t1.konto    = ? " + 
		                        "   and t1.sifpart  = ? " + 
		                        "   and t1.veza     = ? " ;

		    /* DATUM ZADNJE UPLATE */
		    String strsql_zad_upl = "select max(t1.datumd) as datupl   "+
	     	                     "from tkupci   t1   "+
		                         "where t1.poduzece = ? " +
		                         "   and t1.godina   = ? " +
		                         "   and t1.oj       = ? "  + 
		                         "   and t1.konto    = ? "  + 
		                         "   and t1.sifpart  = ? "  + 
		                         "   and t1.veza     = ? "  + 
		                         "   and t1.oznaka   = 2 "  +
		                         "   and t1.os       = 0 ";   
	    
	      // Loads the configured JDBC driver class, then connects. A failure is only printed and
	      // leaves con null, so the next database call fails and is turned into a BMException.
	      try {
			    String databaseDriverName = dbDriver;
			    Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      }
	    catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	      }
	    // Name of the organisational unit given as the fourth argument, shown at the top left of
	    // each page head.
	    w_nazivoj = GetNazivOJ(w_poduzece,w_trgovina);
	      
	    // Scroll-insensitive so that the cursor can be moved back with beforeFirst after the
	    // emptiness check.
	    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
	    stmtpl = con.prepareStatement(strsql_plac); 
	    stmtira = con.prepareStatement(strsql_tira); 
	    stmtpoc = con.prepareStatement(strsql_poc); 
	    stmtzadupl = con.prepareStatement(strsql_zad_upl); 
	    // Parameters 1 and 2 are the same for every item, so they are bound once here. The helpers
	    // never touch them.
	    stmt.setString(1, w_poduzece);
	    stmt.setString(2, w_godina);
	    stmtpl.setString(1, w_poduzece);
	    stmtpl.setString(2, w_godina);
	    stmtira.setString(1, w_poduzece);
	    stmtpoc.setString(1, w_poduzece);
	    stmtpoc.setString(2, w_godina);
	    stmtzadupl.setString(1, w_poduzece);
	    stmtzadupl.setString(2, w_godina);
	    ResultSet rs = stmt.executeQuery();
	    
	    // With no rows, nothing but the opened document exists yet, and the BMException travels up
	    // to main's error dialog.
	    if (rs.next() == false) {
	    	throw new BMException("Nema dužnika za zadane uvjete.");
	    }
	    
		// Rewinds the cursor because the check above consumed the first row.
		rs.beforeFirst();
		
	    // The header has 13 fields matching the 13 PDF columns. The file is opened here, so it
	    // exists only when there is at least one row.
	    if (boutfile) {
            out = new  BufferedWriter(new FileWriter(w_outFile));
    		String rec = "Štát;Organizacia - nazov;Organizacia - IČO;Pohladavky;Pohladavki do splatnosti;Pohladavki do splatnosti 1-30;Pohladavki do splatnosti 31-45;Pohladavki do splatnosti 46-60;Pohladavki do splatnosti 61-90;Pohladavki do splatnosti  90+;Zavazky;Uverovy limit celkom prijemcu;Ucet"+CRLF;
    		out.write(rec);	
	    }
		
        Cell cell = null;
    	Table datatable = null;
		// zaglavlje
	    PageHead();
		
        String [] w_datumi = {"" ,""};
        String [] w_datumi_poc = {"" ,"", ""};
        
    	GregorianCalendar gc = new GregorianCalendar();
		// Starts from the entered date as already parsed with the configured dateFormat.
		gc.setTime(wd_datumd);
		// Hour and minute are cleared. Seconds and milliseconds keep the values of the parsed
		// date.
		gc.set(GregorianCalendar.HOUR, 0);
	    gc.set(GregorianCalendar.MINUTE, 0);
	    // Copies the adjusted calendar time into a new Date. It serves as the payment date for
	    // items with no dated payment.
	    d_na_dan = new Date();
        d_na_dan.setTime(gc.getTimeInMillis());
        
		   
	    int i = 0;
	    
	    p_iznos = 0.00;
	    p_placeno = 0.00;
	    // Only a placeholder; prvi_prolaz makes the first row adopt its own partner code without
	    // writing a row.
	    int old_part = -9999;
	    boolean prvi_prolaz = true;
		while (rs.next()) {
		    i++;
		    w_sifpart = Fun.myGetInt(rs, "sifpart");
		    if (prvi_prolaz) {
		    	prvi_prolaz = false;
		    	old_part = w_sifpart; 
		    }
		    else if (w_sifpart != old_part) {
		    	// Runs before the name, country and konto of the new row are read, so those fields
		    	// still hold the previous partner's values when its row is written.
		    	ispisi_red_partner();
            	p_iznos = 0.00;
        	    p_kasnjenje_0 = 0;
        	    p_kasnjenje_30 = 0;
        	    p_kasnjenje_45 = 0;
        	    p_kasnjenje_60 = 0;
        	    p_kasnjenje_90 = 0;
        	    p_kasnjenje_90_plus = 0;
            	old_part = w_sifpart; 
		    }
		    w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
		    w_iso_drzava = Fun.myGetString(rs, "kod3");
		    w_veza = Fun.myGetLong(rs, "veza");
		    w_konto = Fun.myGetString(rs, "konto");
            w_oj = Fun.myGetInt(rs, "oj");
            // Sum of the item's oznaka 1 rows. The oznaka 2 sum on the next line is read the same
            // way through the same statement.
            w_iznos = citaj_iznose(w_oj, w_konto, w_sifpart, w_veza, 1);
            w_placeno = citaj_iznose(w_oj, w_konto, w_sifpart, w_veza, 2);
            // The full amount goes into exactly one bucket below, chosen by days late.
            p_iznos = p_iznos + w_iznos;
            t_iznos = t_iznos + w_iznos;
            
            // Items with link 1 first look for their dates in the opening-balance rows. Only when
            // none is found ("false" in slot 2) do they fall back to the invoice table. All other
            // links go straight to the invoice table. The dates are cleared first, so an item
            // found in neither keeps none of the previous item's.
            d_datfak = null;
            d_datdvo = null;
            if (w_veza == 1) {
                w_datumi_poc = stavka_iz_pocetnog_stanja(w_oj, w_konto, w_sifpart, w_veza);
            	if (w_datumi_poc[2].compareTo("true") == 0) {
                    w_datfak = w_datumi_poc[0];
                    w_datdvo = w_datumi_poc[1];
            	}
            	else {
                    w_datumi = citaj_ira(w_oj, w_veza, w_sifpart);
                    w_datfak = w_datumi[0];   
                    w_datdvo = w_datumi[1]; 
            	}
            }
            else {
                w_datumi = citaj_ira(w_oj, w_veza, w_sifpart);
                w_datfak = w_datumi[0];   
                w_datdvo = w_datumi[1]; 
            }

            w_datupl = datum_zadnje_uplate(w_oj, w_konto, w_sifpart, w_veza);
            // An empty last-payment text means no payment row was dated, so the report date
            // counts as the payment date. Lateness is then measured up to the report date.
            if (w_datupl.compareTo("") == 0) {
            	d_datupl = d_na_dan;
            }
            
            // Days between the last payment and the due date. Both dates are set as side effects
            // of the calls just above. citaj_ira or stavka_iz_pocetnog_stanja sets d_datdvo, and
            // datum_zadnje_uplate or the fallback to the report date sets d_datupl, so those calls
            // must run before this line. Integer division truncates toward zero. For example, 45
            // days and 23 hours late gives 45, which falls in the 31-45 bucket, and 10 hours late
            // gives 0, which counts as on time, as does an item without a due date.
            int w_upl_dana_nakon_dvo = d_datdvo == null ? 0 : (int)(( d_datupl.getTime() - d_datdvo.getTime() ) / (1000 * 60 * 60 * 24));

            // The bucket is chosen by days late. For example, a due date 61 days before the last
            // payment gives 61, which adds the amount to p_kasnjenje_90 and t_kasnjenje_90.
            // Exactly 90 days also lands there, and 91 goes to 90_plus.
            if (w_upl_dana_nakon_dvo <= 0) {
                p_kasnjenje_0 = p_kasnjenje_0 + w_iznos;
                t_kasnjenje_0 = t_kasnjenje_0 + w_iznos;
            }
            else if (w_upl_dana_nakon_dvo > 0 && w_upl_dana_nakon_dvo <= 30) {
                p_kasnjenje_30 = p_kasnjenje_30 + w_iznos;
                t_kasnjenje_30 = t_kasnjenje_30 + w_iznos;
            }
            else if (w_upl_dana_nakon_dvo > 30 && w_upl_dana_nakon_dvo <= 45) {
            	p_kasnjenje_45 = p_kasnjenje_45 + w_iznos;
                t_kasnjenje_45 = t_kasnjenje_45 + w_iznos;
            }
            else if (w_upl_dana_nakon_dvo > 45 && w_upl_dana_nakon_dvo <= 60) {
                p_kasnjenje_60 = p_kasnjenje_60 + w_iznos;
                t_kasnjenje_60 = t_kasnjenje_60 + w_iznos;
            }
            else if (w_upl_dana_nakon_dvo > 60 && w_upl_dana_nakon_dvo <= 90) {
                p_kasnjenje_90 = p_kasnjenje_90 + w_iznos;
                t_kasnjenje_90 = t_kasnjenje_90 + w_iznos;
            }
            else if (w_upl_dana_nakon_dvo > 90) {
                p_kasnjenje_90_plus = p_kasnjenje_90_plus + w_iznos;
                t_kasnjenje_90_plus = t_kasnjenje_90_plus + w_iznos;
            }
		}
		// Writes the last partner, which no later partner change would trigger. The emptiness
		// check guarantees at least one row was read.
		ispisi_red_partner();
		
	    // Total row laid out like a partner row: 3 spanned label columns, 7 amount columns and 3
	    // spanned empty columns make up the 13 columns.
	    datatable =  getTable1();
    	cell = new Cell(new Phrase("Total", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setColspan(3);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(t_iznos), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(t_kasnjenje_0), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(t_kasnjenje_30), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(t_kasnjenje_45), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(t_kasnjenje_60), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(t_kasnjenje_90), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(t_kasnjenje_90_plus), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(llead);
	    datatable.addCell(cell);
	    
	    cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setColspan(3);
        cell.setLeading(llead);
	    datatable.addCell(cell);

	    // If the table does not fit above a 25-point margin, a new page with the repeated page
	    // head is started first. ispisi_red_partner does the same.
	    if (! writer.fitsPage( datatable, 25 ) ){
		    document.newPage();
		    PageHead();
		}
	    document.add(datatable);
	    
	    rs.close();
	    stmt.close();
	 
	}
	catch (BMException ep) {
 		throw new BMException(ep.getMessage());
	   }
	catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
			}
	finally {
		// Closes the text file on every path. The empty catch also covers runs without an output
		// file, where out is still null.
		try{
			out.close();
		}

		catch (Exception e) {
		}
	}
}

// IZNOS BEZ TOCAKA
String FormatDouble(double val) 
{
  // Formats through RFormat with 0 and 18 as arguments, trims the result and removes every dot
  // from it.
  String siz="";
  siz = RFormat.RFormat(val, 0, 18).trim();
  siz =siz.replaceAll("\\.","");
  return siz;
}

// UDVOSTRUCI NAVODNIKE I UKLONI PRAZNE ", , ." / ", ." OSTATKE
String EscapeN(String ins) 
{
  String siz="";
  // Doubles each double quote, then removes " , , ." and after that ", ." sequences. The longer
  // pattern goes first because ", ." is its tail. Reversing the order would leave " , " behind.
  // For example, Name , , . becomes Name.
  siz =ins.replaceAll("\\\"","\"\"").replaceAll(" \\, \\, \\.","").replaceAll("\\, \\.","");
  return siz;
}

	/**
	 * Returns a fresh, borderless, 13-column, full-width table used for every heading, partner and
	 * total row. This keeps columns aligned across separately added tables.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(13);
	    datatable.setPadding(0.0f);
	    datatable.setSpacing(1.0f);
	    // Thirteen relative widths, one per column, summing to 90. The library scales them to the
	    // table width.
	    float[] headerwidths = {4, 15, 4, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4}; //percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); //percentage
	    // Pads rows with empty cells when fewer cells than columns are added.
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0.0f);

	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

	    datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	
    /**
     * Writes the page head: the unit name and today's date, a centred title with the report date
     * and a blank line, then one bold header row. Report0 calls it once at the start, and it is
     * called again before each new page started on overflow. Font and table errors are only
     * printed.
     */
    private void PageHead() {
	    try {
            // Local fonts shadow the fields of the same names, and the bold face comes from
            // fontpathb.
            BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
	        Font times8 = new Font(wtimes,  8, Font.NORMAL);
	        Font times8b = new Font(wtimesb,  8, Font.BOLD);
	        Font times10 = new Font(wtimes, 10, Font.NORMAL);
	        Font times12b = new Font(wtimesb, 12, Font.BOLD);
            
	        Table tablenaslov;
	        Cell cell = null;
        
	        tablenaslov = getTable1();
	        cell = new Cell(new Phrase(w_nazivoj, times8));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setColspan(10);
	  	    tablenaslov.addCell(cell);
	  	    
	  	  // Printing date, taken from the clock when the page head is written, whereas the title
	  	  // line below shows the entered report date.
	  	  cell = new Cell(new Phrase("Datum : "+Fun.FormatDate(new Date(),stdateFormat), times8));
	  	  
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(3);
	  	    tablenaslov.addCell(cell);
	  	    document.add(tablenaslov);
	        	  	    
	  	    tablenaslov = getTable1();
	        Cell cellnaslov = new Cell(new Phrase("ZBIRNO KAŠNJENJE PLAĆANJA KUPACA", times12b));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cellnaslov.setColspan(13);
	  	    tablenaslov.addCell(cellnaslov);

	  	    cellnaslov = new Cell(new Phrase("na dan "+Fun.FormatDate(wd_datumd, stdateFormat), times10));
	  	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cellnaslov.setColspan(13);
	  	    tablenaslov.addCell(cellnaslov);

	        cellnaslov = new Cell(new Phrase("", times10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(13);
	  	    tablenaslov.addCell(cellnaslov);
	  	    
	  	    document.add(tablenaslov);

	        Table zagtable1 = getTable1();
            // Negative offset draws the column header row 2 points closer to the title table above
            // it.
            zagtable1.setOffset(-2);
	        Cell cellz = null;

            // The thirteen header cells follow the column order used by ispisi_red_partner and the
            // CSV record.
            cellz = new Cell(new Phrase("Štát", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);
	  	    
            cellz = new Cell(new Phrase("Organizacia - nazov", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Organizacia - IČO", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);
	  	    
            cellz = new Cell(new Phrase("Pohladavky", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);
	  	    
            cellz = new Cell(new Phrase("Pohladavki do splatnosti", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Pohladavki do splatnosti 1-30", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);
	  	    
            cellz = new Cell(new Phrase("Pohladavki do splatnosti 31-45", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Pohladavki do splatnosti 46-60", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Pohladavki do splatnosti 61-90", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);
	  	    
            cellz = new Cell(new Phrase("Pohladavki do splatnosti  90+", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Zavazky", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Uverovy limit celkom prijemcu", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);
	  	    
            cellz = new Cell(new Phrase("Ucet", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	    zagtable1.addCell(cellz);
            
	  	    document.add(zagtable1);	        
	    }
	    catch (Exception e) {
			e.printStackTrace();
        }
    }



/***************************************************************************************************************
PRIVATE String GetNazivOJ(String poduzece,String oj)
***************************************************************************************************************/
private String GetNazivOJ(String poduzece,String oj) throws BMException {
	
	// Reads nazorgj from torgjed at nivoorg 10 for the given company and unit. It returns an empty
	// string when no row matches and turns any error into a BMException.
	String naziv = "";
	String sql = "";
	try
    {
        sql =     "select nazorgj   "+
		          "from torgjed  "+
		          "where        poduzece = ?"  +
		          "   and nivoorg  = 10"  +
		          "   and siforgj  = ?"  ;

	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, poduzece);
	    stmt_read.setString(2, oj);
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) {
	    naziv = Fun.myGetString(rs, "nazorgj").trim();
        }
        else {
        naziv = "";
        }
	    rs.close();
	    stmt_read.close();
	    return naziv;
    }
	catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
    }  

}

/**
 * Binds oj, konto, partner, veza and oznaka (wstrana) into stmtpl and returns the summed iznos.
 * Any failure, including a konto that is not a whole number, is printed and yields 0.00.
 */
private double citaj_iznose(int woj, String wkonto, int wsifpart, long wveza, int wstrana) {

	double result = 0.00;
	ResultSet rs = null;
	
	try {
		stmtpl.setInt(3, woj);
		// Konto is held as text but bound as an int. For example, "1200" binds 1200, and "12A"
		// throws NumberFormatException into the outer catch.
		stmtpl.setInt(4, Integer.parseInt(wkonto));
		stmtpl.setInt(5, wsifpart);
		stmtpl.setLong(6, wveza);
		stmtpl.setInt(7, wstrana);

		try {
			rs = stmtpl.executeQuery();
			if (rs.next()) {
				result = Fun.myGetDouble(rs, "iznos");
			} 
		} 
		catch (SQLException e) {
			e.printStackTrace();
			System.out.println(stmtpl.toString());
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
		}
		finally {
			try{
				rs.close();
			}
			catch (Exception ep) {
				} 
		}
	}
	catch (Exception e) {
		e.printStackTrace();
	} 
		
	return result;
}

/**
 * Returns the latest oznaka 2 datumd for the item as dd.MM.yyyy text and sets d_datupl to the same
 * date. Any failure returns an empty string and leaves d_datupl unchanged.
 */
private String datum_zadnje_uplate(int woj, String wkonto, int wsifpart, long wveza) {

	String result = "";
	ResultSet rs = null;
	
	try {
		stmtzadupl.setInt(3, woj);
		stmtzadupl.setInt(4, Integer.parseInt(wkonto));
		stmtzadupl.setInt(5, wsifpart);
		stmtzadupl.setLong(6, wveza);

		try {
			rs = stmtzadupl.executeQuery();
			if (rs.next()) {
				result = Fun.To_Char(Fun.myGetDate(rs, "datupl"), "dd.MM.yyyy");
				d_datupl = Fun.myGetDate(rs, "datupl");
				} 
		} 
		catch (SQLException e) {
			e.printStackTrace();
			System.out.println(stmtpl.toString());
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
		}
		finally {
			try{
				rs.close();
			}
			catch (Exception ep) {
				} 
		}
	}
	catch (Exception e) {
		e.printStackTrace();
	} 
		
	return result;
}

/**
 * Looks for the item's oznaka 1, si 1, temelj 1 row. When found, it fills slots 0 and 1 with
 * datumk and datumd as dd.MM.yyyy, sets slot 2 to "true" and assigns d_datfak and d_datdvo.
 */
private String[] stavka_iz_pocetnog_stanja(int woj, String wkonto, int wsifpart, long wveza) {

	// Slot 2 is a text flag that Report0 compares with "true" to decide whether to fall back to
	// citaj_ira.
	String[] result = {"" ,"", "false"};
	ResultSet rs = null;
	
	try {
		stmtpoc.setInt(3, woj);

	    // The setInt on the next line binds parameter 4 again and replaces this value.
	    stmtpoc.setString(4, wkonto);
		stmtpoc.setInt(4, Integer.parseInt(wkonto));
		stmtpoc.setInt(5, wsifpart);
		stmtpoc.setLong(6, wveza);

		try {
			rs = stmtpoc.executeQuery();
			if (rs.next()) {
				result[0] = Fun.To_Char(Fun.myGetDate(rs, "datumk"), "dd.MM.yyyy");
				result[1] = Fun.To_Char(Fun.myGetDate(rs, "datumd"), "dd.MM.yyyy");
				result[2] = "true";
				d_datfak = Fun.myGetDate(rs, "datumk");
				d_datdvo = Fun.myGetDate(rs, "datumd");
				} 

		} 
		catch (SQLException e) {
			e.printStackTrace();
			System.out.println(stmtpl.toString());
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
		}
		finally {
			try{
				rs.close();
			}
			catch (Exception ep) {
				} 
		}
	}
	catch (Exception e) {
		e.printStackTrace();
	} 
		
	return result;
}

/**
 * Reads invoice and due dates from the invoice table by invoice number (the link) and partner, and
 * sets d_datfak and d_datdvo. Without a match it returns empty strings and leaves those fields
 * as they are, empty, as Report0 clears them before each item.
 */
private String[] citaj_ira(int woj, long wveza, int wsifpart) {

	String[] result = {"" ,""};
	ResultSet rs = null;
	
	try {
		// Parameter 1, the company, was bound once in Report0. Only the veza and partner change
		// per call.
		stmtira.setLong(2, wveza);
		stmtira.setInt(3, wsifpart);

		try {
			rs = stmtira.executeQuery();
			if (rs.next()) {
				result[0] = Fun.To_Char(Fun.myGetDate(rs, "datfak"), "dd.MM.yyyy");
				result[1] = Fun.To_Char(Fun.myGetDate(rs, "datdvo"), "dd.MM.yyyy");
				d_datfak = Fun.myGetDate(rs, "datfak");
				d_datdvo = Fun.myGetDate(rs, "datdvo");
				} 
		} 
		catch (SQLException e) {
			e.printStackTrace();
			System.out.println(stmtpl.toString());
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
		}
		finally {
			try{
				rs.close();
			}
			catch (Exception ep) {
				} 
		}
	}
	catch (Exception e) {
		e.printStackTrace();
	} 
		
	return result;
}

/**
 * Writes one partner row from the current field values into a fresh 13-column table, starting a
 * new page with the page head when it would not fit. When the text file is on, it writes the same
 * values as one semicolon-separated record. Errors are printed and not rethrown.
 */
private void ispisi_red_partner() throws BMException {
	try {

	    Table datatable =  getTable1();
        Cell cell = new Cell(new Phrase(w_iso_drzava, times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(w_nazpart, times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	// The third column shows the numeric partner code held in w_sifpart when this method runs.
    	cell = new Cell(new Phrase(w_sifpart+"", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(p_iznos), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(p_kasnjenje_0), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(p_kasnjenje_30), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(p_kasnjenje_45), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(p_kasnjenje_60), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(p_kasnjenje_90), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(fiznos.format(p_kasnjenje_90_plus), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);
	    
	    // Two empty columns fill the places of the two header columns that have no data in this
	    // report.
	    cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
        cell.setColspan(2);
	    datatable.addCell(cell);

    	cell = new Cell(new Phrase(w_konto, times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(llead);
	    datatable.addCell(cell);

	    if (! writer.fitsPage( datatable, 25 ) ){
		    document.newPage();
		    PageHead();
		}
	    document.add(datatable);
	    
	    if (boutfile) {
	    // The record has the same field order as the header written in Report0. The two empty
	    // fields between the buckets and konto match the two empty PDF columns, and the record
	    // ends with a trailing semicolon.
	    String rec = w_iso_drzava+";"+w_nazpart+";"+w_sifpart+";"+fiznosCSV.format(p_iznos)+";"+fiznosCSV.format(p_kasnjenje_0)+";"+fiznosCSV.format(p_kasnjenje_30)+
	                  ";"+fiznosCSV.format(p_kasnjenje_45)+";"+fiznosCSV.format(p_kasnjenje_60)+";"+fiznosCSV.format(p_kasnjenje_90)+";"+fiznosCSV.format(p_kasnjenje_90_plus)+";;;"+w_konto+";"+CRLF;
	    out.write(rec);
	    }

	}
	catch (Exception e) {
			e.printStackTrace();
	}
	
}

            
/**********************************************************************************************************
main
**********************************************************************************************************/
public static void main(String[] args) {
	// All work, including showing the PDF, happens in the constructor. A BMException from it is
	// printed and shown in an error dialog.
	try {
		Sk06p25_1 m = new Sk06p25_1(args);
		try
		{
			// Any exception from this wait is ignored, so the program ends normally after it.
			m.wait(100);
		}
		catch (Exception ex)
		{
		}		
	} catch (BMException e) {
		e.printStackTrace();
		Fun.ErrDialog(null, e.getLocalizedMessage());
	}
}

}
