/*
 * Generates an A4 PDF form for a decision that lists business premises and sets the rule for
 * sequential invoice numbering, leaving blank lines and empty table rows to fill in by hand, and
 * then passes the file to Fun.run. All the work runs from the constructor. It reads the
 * command-line arguments and IniXml settings into fields, opens a JDBC connection and picks a
 * unique output file. It then loads logo, check and header settings from the database, and only
 * after that builds the document. PageHead writes the preamble, title and article I; Report0 adds
 * the later articles, with two blank four-column grids and the signature block; and MyPageEvents
 * stamps a small footer on each page. The fields, the connection con and the document/writer pair
 * are shared state that these steps use in this fixed order.
 */
package hr.obradex.mpvp.mp48p04;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;

public class Mp48p04_6 {

	/**
	 * Created and opened in the constructor; PageHead and Report0 add to it directly, so both must
	 * run between document.open() and document.close().
	 */
	Document                document   = null;
    /**
     * Bound to document and to the output file stream; Report0 uses it for the fitsPage checks
     * that decide page breaks.
     */
    PdfWriter               writer;
	public  String          databaseDirectory = "";
	/**
	 * Output path: first pdfDirectory + naziv_cjenika + "-" + trimmed args[7] + ".pdf", then
	 * replaced by the canonical path of a unique temp file; the args[7] form stays only if
	 * temp-file creation fails.
	 */
	public  String          sNameOfPdf = "";
	public  String          acrobatpath = "";
	public  String          pdfDirectory = "";
	public  String          dbDriver   = "";
	public  String          dbUrl      = "";
	public  String          dbUser     = "";
	public  String          dbPassword = "";
	/**
	 * The logo settings start from the settings file, where they default to "N/A", and citaj_logo
	 * overrides them when tlogo has a row for this company and unit.
	 */
	public  String          logoFile   = "";
	public  String          logo_pdv   = "resources/PDVN.jpg";
	public  String          logoX      = "";
	public  String          logoY      = "";
	public  String          logoposX   = "";
	public  String          logoposY   = "";
	public  String          logoOfset  = "";
	public  String          fontpath   = "";
	public  String          fontpathb  = "";
	public  String          potpisfontpath  = "";
	/**
	 * Parsed from logoOfset after citaj_logo has run; stays 0.0 when that text is not a number.
	 */
	public  float           F_logoOfset;
	/**
	 * Opened in the constructor and closed after the PDF is written; every database helper queries
	 * it, so they must run in between.
	 */
	public  Connection      con;
	/**
	 * Prefix for both the initial file name and createTempFile, which requires a prefix of at
	 * least three characters.
	 */
	public  String          naziv_cjenika = "Interni_akt_";
	/**
	 * w_poduzece through w_operater hold args[0] to args[6] in that order; the queries bind
	 * w_poduzece as the company key and w_skladiste as the unit key.
	 */
	public  String          w_poduzece = "0";
	public  String          w_nivo     = "0";
	public  String          w_skladiste= "0";
	public  String          w_trgovina = "0";
	public  String          w_godina   = "0";
	public  String          w_status   = "0";
	public  String          w_operater = "";
	public  String          w_bropri_param = "";
	public  int             w_pomak_top  = 0;
	public  int             w_pomak_left = 0;
	public  String          w_opcina   = "";
	public  String          w_pdv      = "";
	public  String          w_naztrg   = "";
	public  String          w_porupr   = "";
	public  String          w_nackla   = "";
	public  JTable          jt;
	public  int 			 wbrojac = 0;
	public  int             ppppp = 0;
	public  int             i=0;
	public  double          pom_calc = 0.00;
	public  File            pdffile3;
	public  File            pdffile1;
	public  String          ddd;
	public  String          dday;
	public  String          dmonth;
	public  String          dyear;
	public  String          novi_datum;
	public  String          ddd1;
	public  String          dday1;
	public  String          dmonth1;
	public  String          dyear1;
	public  String          novi_datum1;
	public  int             w_redbr;
	/**
	 * tip_racuna_1 through dali_nacotp, together with w_desni_prozor, are filled by read_chk from
	 * successive tchk rows; each keeps the initial value shown when too few rows exist, so
	 * dali_ziro defaults to 1 and the rest to 0.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2 = 0;
	int dali_ziro    = 1;
	int dali_kolicina_0 = 0;
	int dali_komentar = 0;
	int dali_rabat    = 0;
	int dali_pm       = 0;
	int dali_sifartc  = 0;
	int dali_sifskla  = 0;
	int dali_komentar_sivi  = 0;
	int dali_nacotp   = 0;
	public int w_desni_prozor = 0;
	/**
	 * Filled from tracgla in the constructor; they stay "" and 0 when no row matches.
	 */
	public String w_glava = "";
	public int   w_daliglava = 0;
	/**
	 * pomak_strane and pomak_jpg come from Fun.GetCheck and fall back to 0 on any failure.
	 */
	public int   pomak_strane = 0;
	public int   pomak_jpg    = 0;
	/**
	 * Partner and place fields written by citaj_partnera.
	 */
	String w_sifpart      = "";
	String w_nazpart1     = "";
	String w_nazpart2     = "";
	String w_ulpart       = "";
	String w_sifmje       = "";
	String w_nazmje       = "";
	String w_oib          = "";
	String w_tipira       = "";
	String w_zirorac      = "";
	String sNameOfPdf_prava = "resources/cirkular.pdf";

	
	
	
	//-------------------------------------------------------------- 
    //-- Konstruktor 
	//--------------------------------------------------------------
	@SuppressWarnings("deprecation")
	public Mp48p04_6(String[] args)  {
		
		// args needs at least eight entries: these seven plus args[7] for the file name. These
		// assignments sit outside any try, so a shorter array aborts the constructor and main
		// reports the error.
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3]; 
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
			
		
		// -- direktorijumi 
        try {
		  // Loads the settings behind IniXml.opcije; a failure is only printed, and each lookup
		  // below then returns its default.
		  IniXml.IniXml();                  		
	    } catch (Exception ep) {ep.printStackTrace();}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "unknown");		
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "unknown");		
		acrobatpath       = IniXml.opcije.get("acrobatpath", "unknown");		
		dbDriver          = IniXml.opcije.get("dbDriver", "unknown");		
		dbUrl             = IniXml.opcije.get("dbUrl", "unknown");		
		dbUser            = IniXml.opcije.get("dbUser", "unknown");		
		dbPassword        = IniXml.opcije.get("dbPassword", "unknown");		
		fontpath          = IniXml.opcije.get("fontpath", "unknown");		
		fontpathb         = IniXml.opcije.get("fontpathb", "unknown"); // bold font	
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "unknown");
		// pdfDirectory is joined without a separator, so it must end with one; for example "pdf/"
		// and args[7] " 17 " give "pdf/Interni_akt_-17.pdf".
		sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim()  + ".pdf";
		
		// -- database
		try {
		   String databaseDriverName = dbDriver;
		   // Loading and instantiating the driver class registers it with DriverManager before
		   // getConnection. If either step fails, con stays null and the later queries fail inside
		   // their own catch blocks.
		   Class.forName(databaseDriverName).newInstance();		
		   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);         
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		
	    // -- create new unique pdf file name 
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            // createTempFile creates a new empty file whose name does not yet exist in
            // pdfDirectory: the prefix, generated digits and .pdf. A repeated run therefore writes
            // a new file instead of overwriting an earlier one.
            pdffile1     = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf   = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	

        // -- dohvati dane za ZAGLAVLJE
        logoFile     = IniXml.opcije.get("logoFile","N/A");
        logoX        = IniXml.opcije.get("logoX","N/A");
        logoY        = IniXml.opcije.get("logoY","N/A");
        logoposX     = IniXml.opcije.get("logoposX","N/A");
        logoposY     = IniXml.opcije.get("logoposY","N/A");
        logoOfset    = IniXml.opcije.get("logoOfset","N/A");
        
		// Must come after the settings-file reads, because a matching tlogo row overwrites them,
		// and after getConnection, because it queries con.
		citaj_logo();
		
        // If neither tlogo nor the settings file give a number, for example the default "N/A",
        // the parse error is printed and F_logoOfset keeps its default.
        try {
        	F_logoOfset  = Float.parseFloat(logoOfset);
        } catch (Exception e) {e.printStackTrace();}
        
        // Loads the tchk flags; it needs con, so it runs after the connection is opened.
        read_chk();
        
        // -- ucitaj zaglavlje 
        try {
        	
        	// Header settings for this company and unit; only the first matching row is read.
        	String sql = "select *    from tracgla" +
	                     "  where poduzece = ?" + 
	                     " and   oj       = ?";
	         
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setString(1, w_poduzece.trim());
        	stmt_read.setString(2, w_skladiste.trim());
        	ResultSet rs = stmt_read.executeQuery();
 
        	if(rs.next()) {
        		// A non-numeric daliglava throws into the catch below before w_glava is set, which
        		// leaves both at their defaults and also skips the close calls.
        		w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
        		w_glava     = rs.getString("glava");
        	}	
        	rs.close();
        	stmt_read.close();
        } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}          
        
        try {
        	// Any failure here, such as a null result or a non-numeric value, sets 0 instead of
        	// stopping the run.
        	pomak_strane = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "POMAK").trim());
        } catch(Exception sqle) {pomak_strane = 0; }                        
        
        try {
        	pomak_jpg = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "POMAK_JPG").trim());
        } catch(Exception sqle) {pomak_jpg = 0; }                       
        
        
        try {
        	// A4 measures 595 x 842 points; with 26-point left and right margins the usable width
        	// is 543 points, and every 100-percent table below spans it.
        	document = new Document(PageSize.A4, 26, 26, 25, 25);
            // Writes into the temp file that createTempFile has just created empty.
            writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            MyPageEvents events = new MyPageEvents();
            // The events are registered before document.open() so that onOpenDocument prepares the
            // footer font and content byte before the first onEndPage needs them.
            writer.setPageEvent(events);
            document.addAuthor("Example Software d.o.o.");
            document.addCreator("EXAMPLE-IIS java ver. 1.04");
       	    document.addSubject(Fun.Convert("Interni akt o poslovnim prostorima"));
            
            // Content can be added only after open. Report0 writes the whole body, and close then
            // finishes the file and triggers onCloseDocument.
            document.open();
            
            Report0(args, sNameOfPdf, jt);
            document.close();
            
            try {
                // Closed after the document is complete; a failure here is printed but does not
                // prevent the Fun.run call below.
                con.close(); 
            } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
            
            // -- poziv PDF-a  
            String ppp[] = {sNameOfPdf};
            // Passes the finished file's path to Fun.run as a one-element array; this step is
            // skipped when any document step above throws.
            Fun.run(ppp);
        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }   
	
    //--------------------------------------------------------------
    // Tijelo odluke: tablice poslovnih prostora i potpis
    //--------------------------------------------------------------
	private void Report0(String[] args, String sNameOfPdf, JTable jt) {
	  
		  Table    datatable;
	      BaseFont wtimes;
	      BaseFont wtimesb;
	      Font     times5;
	      Font     times6;
	      Font     times8;
	      Font     times10;
	      Font     times12n;
	      Font     times12b;
	      Font     times14b;
	      Font     times24b;
	      Font     times18b;
	      String   red = "";
	      Cell     cellnaslov;
	      
          try {
        	 	
        	     
        	     // Re-reads args[0] to args[6] into the fields the constructor already set from
        	     // the same array, so their values do not change.
        	     w_poduzece   = args[0];
        	     w_nivo       = args[1];
        	     w_skladiste  = args[2];
        	     w_trgovina   = args[3]; 
        	     w_godina     = args[4];
        	     w_status     = args[5];
        	     w_operater   = args[6];
                 
                 // -- fontovi 
                 wtimes   = BaseFont.createFont(fontpath,  "Cp1250", true); 
                 // Cp1250 encoding with embedding lets the Croatian letters in the fixed texts
                 // render; PageHead builds the same fonts again for its own use.
                 wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
                 times5   = new Font(wtimes, 5 , Font.NORMAL);
                 times6   = new Font(wtimes, 6 , Font.NORMAL);
                 times8   = new Font(wtimes, 8 , Font.NORMAL);
                 times10  = new Font(wtimes, 10, Font.NORMAL);
                 times12n = new Font(wtimes, 12, Font.NORMAL);
                 times12b = new Font(wtimesb, 12, Font.BOLD);
                 times14b = new Font(wtimesb, 14, Font.BOLD);
                 times24b = new Font(wtimesb, 24, Font.BOLD);
                 times18b = new Font(wtimesb, 18, Font.BOLD);
                 
                 
                 // -- head
                 PageHead(args);
                 
				boolean                  prvi_prolaz   = true;   
			    // brojac counts the article headings added here: 2 after the first section, 3
			    // after the second and 4 before the closing article, and it selects their labels.
			    int                      brojac        = 1;
			    int                      w_ofset   = 0;
			    int                      i         = 0;
			    
			    // -- naslov, tekst i tablica s praznim redovima za rucni upis
			    while(i < 18) {
			       if(prvi_prolaz) {
				      brojac++;
				      datatable=getTableNaslov();
				      red = "II.";
				      cellnaslov = new Cell(new Phrase(red, times12n));
				      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				      datatable.addCell(cellnaslov);
 			          document.add(datatable);
				      datatable=getTableNaslov();
				      red = "Način slijednosti računa određen je jedinstveno po svakom naplatnom uređaju a počinje s početkom kalendarske godine," +
	                  "na dan 1. siječnja, od rednog broja 1 do broja 'n' na dan 31. prosinca tekuće godine poštujući pravilo slijednosti " + 
	                  "numeričkih brojeva računa za slijedeći popis poslovnih prostora sa pripadajućim adresama i dodijeljenim oznakama ";
				      cellnaslov = new Cell(new Phrase(red, times12n));
				      cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); 
				      // A leading of 12 points matches the 12-point font, keeping the justified
				      // lines tight.
				      cellnaslov.setLeading(12);
				      datatable.addCell(cellnaslov);
				      // The offset is the space above a table in points; 0 keeps the paragraph
				      // right under its heading.
				      datatable.setOffset(0);
 			          document.add(datatable);
 			         
 			         datatable=getTableTrgovina();
 			         cellnaslov = new Cell(new Phrase("Oznaka", times12n));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
					 datatable.addCell(cellnaslov);
					 cellnaslov = new Cell(new Phrase("Opis poslovnog prostora", times12n));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
					 datatable.addCell(cellnaslov);
					 cellnaslov = new Cell(new Phrase("Adresa poslovnog prostora", times12n));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
					 datatable.addCell(cellnaslov);
					 cellnaslov = new Cell(new Phrase("Račun / Napomena", times12n));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
					 // Set before the last header cell is added, but the offset applies to the
					 // whole table, giving 10 points above the header row.
					 datatable.setOffset(10);
					 datatable.addCell(cellnaslov);
 					 document.add(datatable);
 					 
			           prvi_prolaz = false;
			        }
			        i++;
					// Each blank row is its own one-row table; the -2 offset pulls it up against
					// the row above, so the separate tables read as one continuous grid.
					w_ofset = -2;
					datatable=getTableTrgovina();
 			        datatable.setOffset(w_ofset);
 			        cellnaslov = new Cell(new Phrase("", times12n));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				    datatable.addCell(cellnaslov);
				    cellnaslov = new Cell(new Phrase("", times12n));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				    datatable.addCell(cellnaslov);
				    cellnaslov = new Cell(new Phrase("", times12n));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				    datatable.addCell(cellnaslov);
				    cellnaslov = new Cell(new Phrase("", times12n));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				    datatable.addCell(cellnaslov);
 				    // fitsPage with margin 0 tests whether the row still fits above the bottom
 				    // margin. If it does not, a new page starts, so the row is not split and the
 				    // grid continues at the top of the next page.
 				    if (!writer.fitsPage(datatable, 0)) {
 							document.newPage();
 					}
 			        document.add(datatable);
			        
			  }
			        
			  // Resets the loop state so the second section prints its own heading and header row.
			  prvi_prolaz = true;
			  w_ofset = 0;
			  i = 0;
			  // Same layout as the first section, but with 20 blank rows.
			  while(i < 20) {
			       if(prvi_prolaz) {
				      brojac++;
				      datatable=getTableNaslov();
				      red = "III.";
				      // After the first section brojac is already 3 here, so the label stays III.;
				      // the II. branch applies only if this block is reached with brojac at 2.
				      if(brojac == 2) red = "II.";
				      cellnaslov = new Cell(new Phrase(red, times12n));
				      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				      datatable.addCell(cellnaslov);
				      // 30 points of space separate this heading from the grid above it.
				      datatable.setOffset(30);
 					  // Moves the heading to a new page when it no longer fits in the space left.
 					  if (!writer.fitsPage(datatable, 0)) {
						  document.newPage();
 					  }
			          document.add(datatable);
			          datatable=getTableNaslov();
				      red = "Način slijednosti računa određen je jedinstveno po svakom poslovnom prostoru i počinje s početkom kalendarske" + 
			          	"godine, na dan 1. siječnja od rednog broja 1 do broja 'n' na dan 31. prosinca tekuće godine poštujući pravilo " + 
			          	"slijednosti numeričkih brojeva računa za slijedeći popis poslovnih prostora sa pripadajudim adresama i dodijeljenim " + 
			          	"oznakama u tablici u nastavku:"; 
				      cellnaslov = new Cell(new Phrase(red, times12n));
				      cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				      cellnaslov.setLeading(12);
				      datatable.addCell(cellnaslov);
				      datatable.setOffset(0);
 					  if (!writer.fitsPage(datatable, 0)) {
						  document.newPage();
						  
					  }
 			          document.add(datatable);
				      
 			         datatable=getTableTrgovina();
 			         cellnaslov = new Cell(new Phrase("Oznaka", times12n));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
					 datatable.addCell(cellnaslov);
					 cellnaslov = new Cell(new Phrase("Opis poslovnog prostora", times12n));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
					 datatable.addCell(cellnaslov);
					 cellnaslov = new Cell(new Phrase("Adresa poslovnog prostora", times12n));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
					 datatable.addCell(cellnaslov);
					 cellnaslov = new Cell(new Phrase("Račun / Napomena", times12n));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
					 datatable.setOffset(10);
					 datatable.addCell(cellnaslov);
 					 document.add(datatable);
 					 
			           prvi_prolaz = false;
			        }
			        i++;
					w_ofset = -2;
					datatable=getTableTrgovina();
 			        datatable.setOffset(w_ofset);
 			        cellnaslov = new Cell(new Phrase("", times12n));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				    datatable.addCell(cellnaslov);
				    cellnaslov = new Cell(new Phrase("", times12n));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				    datatable.addCell(cellnaslov);
				    cellnaslov = new Cell(new Phrase("", times12n));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				    datatable.addCell(cellnaslov);
				    cellnaslov = new Cell(new Phrase("", times12n));
				    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
				    datatable.addCell(cellnaslov);
 					if (!writer.fitsPage(datatable, 0)) {
						document.newPage();
						
 					}
 			        document.add(datatable);
 			        
				    
			  }
			        
 			  // -- zavrsni clanak odluke i mjesto za potpis
			  brojac++;			        
			  datatable=getTableNaslov();
		      red = "IV.";
		      // brojac reaches 4 here, which gives IV.; III. is used only when brojac is 3.
		      if(brojac == 3) red = "III.";
		      cellnaslov = new Cell(new Phrase(red, times12n));
			  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
			  cellnaslov.setLeading(12);
			  datatable.addCell(cellnaslov);

 				  // 20 points of space above the closing article heading.
 				  datatable.setOffset(20);
				  if (!writer.fitsPage(datatable, 0)) {
					  document.newPage();
				  }
		          document.add(datatable);
			      
			  datatable=getTableNaslov();
			  // Blank line for the effective date, filled in by hand.
			  red = "Ova Odluka stupa na snagu _____________________ godine. "; 
			  cellnaslov = new Cell(new Phrase(red, times12n));
			  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			  cellnaslov.setLeading(12);
			  datatable.addCell(cellnaslov);
			  datatable.setOffset(0);
				  if (!writer.fitsPage(datatable, 0)) {
					  document.newPage();
				  }
		          document.add(datatable);
			        
			  datatable=getTableNaslov();
			  red = "_____________________________________________ "; 
			  cellnaslov = new Cell(new Phrase(red, times12n));
			  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  cellnaslov.setLeading(12);
			  datatable.addCell(cellnaslov);
			  // The 30-point offset leaves room above the right-aligned line for a handwritten
			  // signature.
			  datatable.setOffset(30);
				  if (!writer.fitsPage(datatable, 0)) {
					  document.newPage();
				  }
		          document.add(datatable);
			        
				  
			  datatable=getTableNaslov();
			  // Caption placed under the signature line; the padding spaces shift it toward the
			  // middle of the line.
			  red = "     Potpis i pečat ovlaštene osobe                "; 
			  cellnaslov = new Cell(new Phrase(red, times12n));
			  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  cellnaslov.setLeading(12);
			  datatable.addCell(cellnaslov);
			  datatable.setOffset(0);
				  if (!writer.fitsPage(datatable, 0)) {
					  document.newPage();
				  }
		          document.add(datatable);
			        

  		
          } catch (Exception e) {
                 e.printStackTrace();
          }
	}
	
	//----------------------------------------------------------------------------------------
	//   Tablica s jednim stupcem bez okvira (naslovi i tekst)
	//----------------------------------------------------------------------------------------
	private Table getTableNaslov() throws BadElementException, DocumentException { 
		// A single borderless column spanning the full text width. Each heading or paragraph is
		// added as its own one-cell table, so its vertical spacing can be set with setOffset.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// With one column the relative width 100 takes the whole table, and setWidth(100) is a
		// percentage of the usable page width.
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-filling empty cells keeps a row complete when fewer cells than columns are added.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); 
		
		return datatable;
	}	
	
		
	//----------------------------------------------------------------------------------------
	//   Tablica s dva stupca bez okvira
	//----------------------------------------------------------------------------------------
	private Table getTableNaslov7() throws BadElementException, DocumentException { 
		// Two borderless columns taking half the usable width; the relative widths 5 and 45 give
		// 10 and 90 percent of that half, about 27 and 244 points on A4 with these margins.
		Table datatable = new Table(2);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = {5,45};
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) .1);
		// This later call replaces the 0.1 width set just above, so the table has no frame.
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); 
		
		return datatable;
	}	
	    
    //----------------------------------------------------------------------------------------
	//   Tablica poslovnih prostora
	//----------------------------------------------------------------------------------------
	private Table getTableTrgovina() throws BadElementException, DocumentException { 
		// Four columns for code, description, address and invoice/note, matching the header cells
		// in Report0. The widths 10, 30, 35 and 25 sum to 100, so on 543 points they come to about
		// 54, 163, 190 and 136 points.
		Table datatable = new Table(4);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = {10,30,35,25};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) .1);
		// Cells draw their top, bottom and right edges, and the table's own 0.1-point border
		// closes the outer frame.
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
		datatable.setDefaultRowspan(1); 
		
		return datatable;
	}	
	

    //----------------------------------------------------------------------------------------
	//   Tablica naplatnih uredaja
	//----------------------------------------------------------------------------------------
	private Table getTableKase() throws BadElementException, DocumentException { 
		// Same layout as getTableTrgovina except that the first two widths are swapped, giving 30
		// and 10 percent.
		Table datatable = new Table(4);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = {30,10,35,25};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) .1);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
		datatable.setDefaultRowspan(1); 
		
		return datatable;
	}	
	
	//---------------------------------------------------------------------------------------
	//  ZAGLAVLJE PDF - u
	//---------------------------------------------------------------------------------------
	private void PageHead(String[] args) {
		  BaseFont wtimes;
	      BaseFont wtimesb;
	      Font     times5;
	      Font     times6;
	      Font     times8;
	      Font     times10;
	      Font     times12n;
	      Font     times12b;
	      Font     times14b;
	      Font     times24b;
	      Font     times18b;
	      String   red = "";
          try {
                 wtimes   = BaseFont.createFont(fontpath,  "Cp1250", true); 
                 wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
                 times5   = new Font(wtimes, 5, Font.NORMAL);
                 times6   = new Font(wtimes, 6, Font.NORMAL);
                 times8   = new Font(wtimes, 8, Font.NORMAL);
                 times10  = new Font(wtimes, 10, Font.NORMAL);
                 times12n = new Font(wtimes, 12, Font.NORMAL);
                 times12b = new Font(wtimesb, 12, Font.BOLD);
                 times14b = new Font(wtimesb, 14, Font.BOLD);
                 times24b = new Font(wtimesb, 24, Font.BOLD);
                 times18b = new Font(wtimesb, 18, Font.BOLD);
   		         
   		         // -- glava dokumenta
           		 writer.getDirectContent();
   		         
   		         // -- LOGO
   		         float a = 100;
   		         float b = 50;
   		         
   		         float x = 400;
   		         float y = 790;
        		
   		         try {
	        		 // Parsed in order, so a failure keeps the values parsed before it and the
	        		 // defaults after it; with logoX still "N/A", all four keep their defaults.
	        		 a  = Float.parseFloat(logoX);
	        		 b  = Float.parseFloat(logoY);
	        		 x  = Float.parseFloat(logoposX);
	        		 y  = Float.parseFloat(logoposY);
 
		          } catch (Exception e) {e.printStackTrace();}
 				   
 					
				// I. Prva linija zaglavlja
				Table tablenaslov7=getTableNaslov();
 			    
 				Cell cellnaslov0 = new Cell(new Phrase("", times12n));
 				red = "";
 				red += "Temeljem čl. 11. st. 2. Zakona o fiskalizaciji u prometu gotovinom (Nar. nov., br. 133/12) "; 
 				cellnaslov0 = new Cell(new Phrase(red, times12n));
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setAlignment(Element.ALIGN_JUSTIFIED);	 
 				tablenaslov7.setOffset(0);
 				document.add(tablenaslov7);
 	    		
 				
 			// II. Druga linija zaglavlja
 				tablenaslov7=getTableNaslov();
 				// Blank lines for the company name, OIB and address; the \n splits the cell into
 				// two lines.
 				red = "_______________________________________________________ , OIB:__________________________  \n"; 
 				red += "sa sjedištem na adresi: ____________________________________________________________________"; 
 				cellnaslov0 = new Cell(new Phrase(red, times12n));
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setAlignment(Element.ALIGN_JUSTIFIED);	 
 				// The -10 offset pulls each preamble line up against the one above, so the
 				// separate tables read as one paragraph.
 				tablenaslov7.setOffset(-10);
 				document.add(tablenaslov7);
 				
 				
 			// III. Treca linija zaglavlja
 				tablenaslov7=getTableNaslov();
 				red = "i zastupan po direktoru ______________________________________ ( OIB:_______________________ ) ,"; 
 					   
 				cellnaslov0 = new Cell(new Phrase(red, times12n));
 				cellnaslov0.setHorizontalAlignment(Element.ALIGN_LEFT); 
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setAlignment(Element.ALIGN_JUSTIFIED);	 
 				tablenaslov7.setOffset(-10);
 				document.add(tablenaslov7);
 				
 			// IV. Cetvrta linija zaglavlja	  
 				tablenaslov7=getTableNaslov();
 				red = "dana ___________ godine, donosi ";

 				cellnaslov0 = new Cell(new Phrase(red, times12n));
 				cellnaslov0.setHorizontalAlignment(Element.ALIGN_LEFT); 
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setAlignment(Element.ALIGN_JUSTIFIED);	 
 				tablenaslov7.setOffset(-10);
 				document.add(tablenaslov7);
 				
 			// V. Peta linija zaglavlja      
 				tablenaslov7=getTableNaslov();
 				red = "";

 				// An empty bold cell serves as a spacer line before the title.
 				cellnaslov0 = new Cell(new Phrase(red, times12b));
 				cellnaslov0.setHorizontalAlignment(Element.ALIGN_LEFT); 
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setAlignment(Element.ALIGN_JUSTIFIED);	 
 				tablenaslov7.setOffset(0);
 				document.add(tablenaslov7);
 				
  			// -- naslov odluke
 				tablenaslov7=getTableNaslov();
 				// Title of the decision, with a blank line for its number.
 				red = "O D L U K U  br. ______________________";

 				cellnaslov0 = new Cell(new Phrase(red, times12b));
 				cellnaslov0.setHorizontalAlignment(Element.ALIGN_CENTER); 
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setOffset(0);
 				document.add(tablenaslov7);
				
 				tablenaslov7=getTableNaslov();
 				red = "kojom se uređuje popis poslovnih prostora te dodijeljene oznake poslovnih prostora";

 				cellnaslov0 = new Cell(new Phrase(red, times12b));
 				cellnaslov0.setHorizontalAlignment(Element.ALIGN_CENTER); 
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setOffset(-10);
 				document.add(tablenaslov7);
 				
 				tablenaslov7=getTableNaslov();
 				red = "i pravilo slijednosti numeričkih brojeva računa";

 				cellnaslov0 = new Cell(new Phrase(red, times12b));
 				cellnaslov0.setHorizontalAlignment(Element.ALIGN_CENTER); 
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setOffset(-10);
 				document.add(tablenaslov7);
 				
                // I. 
 				tablenaslov7=getTableNaslov();
 				red = "I.";

 				cellnaslov0 = new Cell(new Phrase(red, times12n));
 				cellnaslov0.setHorizontalAlignment(Element.ALIGN_CENTER); 
 				tablenaslov7.addCell(cellnaslov0);
 				document.add(tablenaslov7);
 				
 				
 				tablenaslov7=getTableNaslov();
 				red = "Ovom Odlukom, sukladno Zakonu o fiskalizaciji u prometu gotovinom, uređuje se popis poslovnih prostora s " +
 				"pripadajućim adresama i oznakama koje će se navoditi na izdanim računima te pravilo slijednosti numeričkih brojeva računa.";

 				cellnaslov0 = new Cell(new Phrase(red, times12n));
 				cellnaslov0.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); 
 				cellnaslov0.setLeading(12);
 				tablenaslov7.addCell(cellnaslov0);
 				tablenaslov7.setOffset(0);
 				document.add(tablenaslov7);
 				
 				
  			}
            catch(Exception e){e.printStackTrace(); }  

    }
	
	//----------------------------------------------------------------------------------------
	//   Podnozje stranice
	//----------------------------------------------------------------------------------------
	private class MyPageEvents extends PdfPageEventHelper {
	    /**
	     * Set in onOpenDocument and reused for every page footer.
	     */
	    PdfContentByte cb;
	        // we will put the final number of pages in a template
	    PdfTemplate template;
	        // this is the BaseFont we are going to use for the header / footer
	    BaseFont bf = null;
	        // we override the onOpenDocument method
	    public void onOpenDocument(PdfWriter writer, Document document) {
	    	try {
	    	 	 // Helvetica is a built-in font and is not embedded. If creation fails, the
	    	 	 // exception is swallowed and bf, cb and template stay null.
	    	 	 bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	    		 cb = writer.getDirectContent();
	             // A 50 x 50 point template that onCloseDocument fills with the page count,
	             // because the total is known only at close.
	             template = cb.createTemplate(50, 50);
	        } catch (DocumentException e) {
	        } catch (IOException e) {
	        }
	     }
	        // we override the onEndPage method
	     public void onEndPage(PdfWriter writer, Document document) {
	    	 // Runs after each page's content and writes a 4-point line centred on x = 24, y = 14;
	    	 // PDF coordinates start at the bottom left, so this lands near the lower-left corner.
	    	 cb.beginText();
	 	     String potpis = "Example Software Information Systems";
	 	     cb.setFontAndSize(bf, 4);
	 	     cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24, 14, 0);
	 	     cb.endText();
	     }
	        // we override the onCloseDocument method
	     public void onCloseDocument(PdfWriter writer, Document document) {
	         template.beginText();
	         template.setFontAndSize(bf, 8);
	         // At close the writer's page number already points one past the last page, so
	         // subtracting 1 gives the total; for example, a three-page document writes 3.
	         template.showText(String.valueOf(writer.getPageNumber() - 1));
	         template.endText();
	     }
	 }

    //----------------------------------------------------------------------------------------
	// Dohvati podatke o partneru
	//----------------------------------------------------------------------------------------
    private boolean citaj_partnera(String sifpart){
    	// Looks up the partner by code within w_poduzece and fills the partner fields, then looks
    	// up the place by the w_sifmje just read.
    	try {
             String sql = "select * from tpartner  where sifpart = ?" +
                          "   and poduzece= ?";
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setString(1, sifpart);
		     stmt_read.setString(2, w_poduzece);
		     ResultSet rs = stmt_read.executeQuery();
		     if(rs.next()) {
		    	 try { 
		    		 // substring(0, 65) throws for values shorter than 65 characters, and the
		    		 // catch then keeps the whole value. A 40-character name is kept as is, an
		    		 // 80-character one is cut to 65, and a null column lands in the catch and
		    		 // stays null.
		    		 w_nazpart1  = rs.getString("nazpart1").substring(0, 65);
 		    	    } catch (Exception sqle) {
 		    	    	  w_nazpart1  = rs.getString("nazpart1");
 		    	    }
		    	 
		    	 try {
		    		  w_nazpart2  = rs.getString("nazpart2").substring(0, 65);
   		    	   } catch (Exception sqle) {
   		    		  w_nazpart2  = rs.getString("nazpart2"); }
		    	 try {
		    		  w_ulpart    = rs.getString("ulpart").substring(0, 65);
     		       } catch (Exception sqle) {
     		    	   w_ulpart    = rs.getString("ulpart");
     		       }
		    	 w_sifmje      = rs.getString("sifmje");
		    	 // These trims throw on a null column, which ends the method in the outer catch
		    	 // and leaves the remaining fields with their earlier values.
		    	 w_pdv         = rs.getString("pdvbroj").trim();
		    	 w_oib         = rs.getString("oib").trim();
		    	 w_tipira      = rs.getString("tipira");
		    	 w_zirorac     = rs.getString("zirorac").trim();
		     } else {
                 // With no matching partner, placeholder texts and place code 0 are used, so the
                 // place lookup below still runs.
                 w_nazpart1  = "Partner ne postoji !";
                 w_nazpart2  = "Partner ne postoji !";
                 w_ulpart    = "Partner ne postoji !";
                 w_sifmje    = "0";
                 w_oib       = "";
            }
		    rs.close();
		    stmt_read.close();
		       
		    // Reads the place name from the second column; only the first row, in column-1 order,
		    // is used.
		    sql = "select *          from tmjesto     where sifmje  = ?" +
		          " order by 1";
		    stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_sifmje);
		    rs = stmt_read.executeQuery();
		    if(rs.next()) {
		    	 try {
		    		   // Cut to 35 characters, with the same fallback for shorter values as the
		    		   // partner names.
		    		   w_nazmje  = rs.getString(2).substring(0, 35);
		    	    } catch (Exception sqle) {w_nazmje  = rs.getString(2);}
		     } else {
                 w_nazmje  = "Mjesto ne postoji !";
            }
		    rs.close();
		    stmt_read.close();
 	
		    
      } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
  		// Returns true in every case; errors are only printed.
  		return true;
	}
	
	 
	//--------------------------------------------------------------
	private boolean citaj_logo() {
		try {
           String sql = "select *    from tlogo" +
	                    "  where poduzece = ?" + 
	                    " and   oj       = ?";
	         
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_skladiste.trim());
           ResultSet rs = stmt_read.executeQuery();
 
           // With no row, the settings-file values stay in place.
           if(rs.next()) {
        	  // The stored file name is taken relative to resources/; for example, filelong
        	  // "logo.jpg " gives resources/logo.jpg.
        	  logoFile = "resources/" +  rs.getString("filelong").trim();  
        	  logoX    = rs.getString("logoxl").trim();  
        	  logoY    = rs.getString("logoyl").trim();  
        	  logoposX = rs.getString("logoposxl").trim();  
        	  logoposY = rs.getString("logoposyl").trim();  
        	  logoOfset = rs.getString("logoofsetl").trim();  
           }	
           rs.close();
           stmt_read.close();
        } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}          
		return true;
	}
	 
	//--------------------------------------------------------------
	private boolean read_chk() {
		try {
	             // Reads this company's tchk rows for the fixed program name, ordered by the first
	             // three columns; the position of each row decides which flag it sets.
	             String sql = "select * from tchk" + 
	                          " where  poduzece     = ?" + 
	                          " and program  = 'Vp03p01_6' " +  
	                          " order by 1,2,3 ";
		
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, w_poduzece);
		         ResultSet rs = stmt_read.executeQuery();
		         
		         // Each call moves to the next row and parses column 5, and once a row is missing
		         // the remaining fields keep their defaults. With 7 rows, for example, dali_ziro
		         // gets the 7th value and dali_kolicina_0 onward keep 0. A null or non-numeric
		         // value throws to the catch and stops the remaining assignments.
		         if(rs.next()) tip_racuna_1 = Integer.parseInt(rs.getString(5));
		         if(rs.next()) tip_racuna_2 = Integer.parseInt(rs.getString(5));
		         if(rs.next()) tip_racuna_3 = Integer.parseInt(rs.getString(5));
		         if(rs.next()) tip_racuna_4 = Integer.parseInt(rs.getString(5));
		         if(rs.next()) tip_racuna_5 = Integer.parseInt(rs.getString(5));
		         if(rs.next()) Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_ziro    = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_kolicina_0 = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_komentar = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_rabat    = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_pm       = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_sifartc  = Integer.parseInt(rs.getString(5));
		         if(rs.next()) w_desni_prozor  = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_sifskla  = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_komentar_sivi  = Integer.parseInt(rs.getString(5));
		         if(rs.next()) dali_nacotp   = Integer.parseInt(rs.getString(5));
		 	    
                 rs.close();
		         stmt_read.close();
                 
   		 
           } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}  
		 	
           return true;

    }

	
	//------------------------------------------------------------------- 
	//-- main program
	//-------------------------------------------------------------------
	public static void main(String[] args) {

	   try {            
		    // All the work, from reading the settings to handing the finished PDF to Fun.run,
		    // happens inside the constructor.
		    Mp48p04_6        tf =  new Mp48p04_6(args);
		    try { tf.wait(100); } catch (Exception e) {}  
       } catch (Exception e) {
           // Reached when the constructor throws, for example when fewer than eight arguments make
           // the unguarded args reads fail.
           e.printStackTrace();
           System.out.println("Error in main");
       }
    }
}
