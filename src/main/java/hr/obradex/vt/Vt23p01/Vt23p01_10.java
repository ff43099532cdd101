/*
 * Builds a landscape A3 PDF register of stock-document items whose group code is 23, for one
 * company, one year, a date range and a range of warehouse codes. main reads its settings from
 * IniXml, opens the JDBC connection, creates a temporary PDF file, loads the logo settings and
 * then calls Report0 between document.open and document.close. Report0 runs one query and writes
 * each result row as its own 16-column table, calling PageHead again whenever a row no longer fits
 * on the page. Each item's free-text comment is split into the 11 finding columns by Puni_polja,
 * using labels loaded by read_komentar. Every step shares the static document and writer, the
 * connection con and the w_ and lab_ fields, so the connection must be open before any reader
 * method runs.
 */
package hr.obradex.vt.Vt23p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * Each run keeps its settings, arguments and per-row partner data in instance fields rather than
 * passing them between methods, so the order in which main and Report0 call the other methods
 * matters.
 */
public class Vt23p01_10  {
		
	/**
	 * Static and set once in main; Report0, PageHead and MyPageEvents all write into this same
	 * document and writer.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";	     /* Database direktorij     */
	public String sNameOfPdf = "";               /* Naziv pdf fajla         */
	public String acrobatpath  = ""; 			 /* Putanja do acrobata     */
        public String pdfDirectory = "";    		 /* Direktorij za pdf       */
        
    public String dbDriver     = ""; 		 /* DB Driver               */
    public String dbUrl        = "";	         /* DB Url                  */
    public String       dbUser       = "";	         /* DB User                 */
    public String       dbPassword   = "";	         /* DB Password             */	
    public String       logoFile     = ""; 	         /* Putanja do logo file-a. */
    public String       logoX        = "";	     
    public String       logoY        = "";
    public String       logoposX     = "";
    public String       logoposY     = "";
    public String       logoposXr    = "";
    public String       logoposYr    = "";
    /**
     * Read from the settings, possibly replaced by citaj_logo, then parsed into F_logoOfset, which
     * PageHead uses as the offset of the title table.
     */
    public String       logoOfset    = "";      /* Pomak logo-a po y osi   */ 
    public String fontpath       =  "";           /*  Font                    */
    public String potpisfontpath =  "";           /*  Potpisni font            */
    public float    F_logoOfset = 0;

  		
	/**
	 * Opened in main and used by citaj_logo, read_komentar, citaj_partnera and Report0; main
	 * closes it only after document.close.
	 */
	public        Connection con;
	
	/**
	 * Used as the prefix of the temporary PDF file name, so the final name is this prefix, digits
	 * added by File.createTempFile, and ".pdf".
	 */
	public String naziv_liste  = "23-SEK-VIMENA-";
		
	/**
	 * Filled from args[0] to args[6] in both main and Report0, always kept as strings and trimmed
	 * before they are bound into SQL.
	 */
	public  String w_poduzece = "0";
	public  String w_nivo     = "0";
	public  String w_skladiste= "0";
	public  String w_trgovina= "0";
	public  String w_godina   = "0";
	public  String w_status   = "0";
        public  String w_operater = "0";
        public  String w_nazskla  = "";
	public  int    wbrojac    = 0;
	public  int    ppppp      = 0;
	public  int    i          = 0; 
	public  double pom_calc   = 0;
	public  int  w_sifpart= 0;
	/**
	 * Filled by citaj_partnera for the current row and reset to a single space on each call, so a
	 * partner who is missing prints as blank cells.
	 */
	public  String w_nazpart1= "";
	public  String w_nazpart2= "";
	public  String w_ulpart= "";
	public  String w_mjepart= "";
	public  String w_nazmje= "";
	public  String w_oib= "";
	
	
         /**
          * Vertical offset given to every data-row table, reset to 4 at the start of Report0.
          */
         int w_ofset  = 4;
     	  	 
    	 /**
    	  * Working buffer: it holds the current item's comment, and each Puni_polja call cuts away
    	  * the part it has used.
    	  */
    	 JTextArea w_komentar;
         /**
          * Output buffer: after each Puni_polja call it holds the text of one extracted field,
          * which Report0 copies out at once.
          */
         JTextArea w_polje1;
        
        
        /**
         * Label texts from the opis column of tkomentar, in redni order; Puni_polja uses
         * consecutive labels as start and end markers within a comment.
         */
        String	  lab_1= "";
        String	  lab_2= "";
        String	  lab_3= "";
        String	  lab_4= "";
        String	  lab_5= "";
        String	  lab_6= "";
        String	  lab_7= "";
        String	  lab_8= "";
        String	  lab_9= "";
        String	  lab_10= "";
        String	  lab_11= "";
        String	  lab_12= "";
        String	  lab_13= "";
        String	  lab_14= "";
        String	  lab_15= "";
        String	  lab_16= "";
        String	  lab_17= "";
        String	  lab_18= "";
        String	  lab_19= "";
        
 /** =========== main ========================================================================= */
	public void main(String[] args)   {	
		// args must hold at least 7 entries here, and Report0 later reads args[7] to args[9], so
		// callers must pass at least 10.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
        w_operater=args[6];
			
		// A failure while loading the settings is only printed; each get below then falls back to
		// its "N/A" default.
		try {   IniXml.IniXml(); } catch( Exception ep ) { ep.printStackTrace(); }
						
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A"); /* PutanjaAcrobat.exe   */
	   
	    
	    dbDriver     = IniXml.opcije.get("dbDriver",     "N/A"); 		         /* DB Driver               */
	    dbUrl        = IniXml.opcije.get("dbUrl",        "N/A");	             /* DB Url                  */
	    dbUser       = IniXml.opcije.get("dbUser",       "N/A");	             /* DB User                 */
	    dbPassword   = IniXml.opcije.get("dbPassword",   "N/A");	             /* DB Password             */
	    fontpath     = IniXml.opcije.get("fontpath",     "N/A");	             /* Font                    */
	    potpisfontpath     = IniXml.opcije.get("potpisfontpath",     "N/A");	  /* Potpisi Font                    */
		
	    // Provisional name, kept only if the temporary file below cannot be created.
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try { 
			  String databaseDriverName = dbDriver;
			  // Loading the driver class by name registers it with DriverManager before
			  // getConnection is called.
			  Class.forName( databaseDriverName ).newInstance();
			  // If the connection fails, con stays null, and each reader method then fails inside
			  // its own try block and prints the error.
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
		}
			
		File paplDir   = new File(pdfDirectory);
		// Placeholder only; createTempFile below replaces it.
		File paplFile  = new File(naziv_liste);
		
		 try {
			 
	      // Creates an empty, uniquely named file in pdfDirectory, so repeated runs never
	      // overwrite an earlier PDF.
	      paplFile = File.createTempFile(naziv_liste, ".pdf", paplDir);
	      sNameOfPdf    = paplFile.getCanonicalPath();									 				
	    }
		
		 catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
			} 														
		  // Logo values from the settings are only defaults: citaj_logo overwrites most of them
		  // when tlogo has a row for this company and shop.
		  logoFile     = IniXml.opcije.get("logoFile",  "N/A");	 	 
		  logoX        = IniXml.opcije.get("logoX",     "N/A");	     
		  logoY        = IniXml.opcije.get("logoY",     "N/A");
		  logoposX     = IniXml.opcije.get("logoposX",  "N/A");
		  logoposY     = IniXml.opcije.get("logoposY",  "N/A");	
		  logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
		  logoposYr    = IniXml.opcije.get("logoposYr", "N/A");	 	 
		  logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
		  
	     // Must run after the connection is open, because it queries tlogo through con.
	     citaj_logo();
	     
	     // This parse is outside any try block, so logoOfset must hold a number from the settings
	     // or from tlogo by this point.
	     F_logoOfset=Float.parseFloat(logoOfset);
			    
		try {
			// A3 turned to landscape, with margins of 26 points left and right and 25 points top
			// and bottom; the footer x of 1150 in MyPageEvents relies on this page width.
			document = new Document(PageSize.A3.rotate(), 26, 26, 25, 25);
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			/* Ovo koristimo za ispis broja stranice .... */
		 	MyPageEvents events = new MyPageEvents();
	        // The page events must be registered before open, so that onOpenDocument creates the
	        // footer template in time for the first page end.
	        writer.setPageEvent(events);
	        document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Vt.java ver. 1.04");
			document.addSubject("Veterinarska evidencija");								
			// Opening the document fires onOpenDocument and starts the first page that Report0
			// writes to.
			document.open();
							
			Report0(args);
								
            // Closing fires onCloseDocument, which writes the total page count into the footer
            // template shared by every page.
            document.close();
							 
		    // prekid konekcije na bazu
		   		    try { con.close(); } catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage() );
				}
																									
				// Passes the absolute path of the finished PDF to Fun.run as a one-element array.
				String []ppp = { sNameOfPdf };
				hr.obradex.util.Fun.run( ppp );
		    
		}
		catch(Exception e) {
			// Errors from PDF creation or from Report0 are only printed, so the file may be left
			// partly written.
			e.printStackTrace();
		}
					
	}

	
/** ================ REPORT MAIN ======================================================== */
	private void Report0(String[] args) {
		try { 				
		     // Repeats the argument copy done in main, so Report0 relies only on args and not on
		     // earlier field state.
		     w_poduzece   = args[0];
		     w_nivo       = args[1];
		     w_skladiste  = args[2];
		     w_trgovina   = args[3];
		     w_godina     = args[4];
		     w_status     = args[5];
		     w_operater   = args[6];
		     
		        // The start date is read from args[6], the same entry copied into w_operater
		        // above; the end date and the warehouse range follow in args[7] to args[9].
		        String wdatumod   = args[6];
			    String wdatumdo   = args[7];
			    String wsifsklaod = args[8];
			    String wsifsklado = args[9];
			    
		hr.obradex.util.Fun.MyDebug("----"+wdatumod);
        hr.obradex.util.Fun.MyDebug("----"+wdatumdo);
        
	       	// Expects dd.mm.yyyy: for "05.03.2023", characters 0-1 give day 5, characters 3-4 give
	       	// month 3, and everything from index 6 gives year 2023.
	       	String ddd = wdatumod;
	    	String dday = ddd.substring(0,2);
	    	String dmonth = ddd.substring(3,5);
	    	String dyear = ddd.substring(6);
	    	// GregorianCalendar counts months from 0, so month 3 becomes 2; the date is taken at
	    	// midnight in the default time zone.
	    	GregorianCalendar gc = new  GregorianCalendar( Integer.parseInt(dyear),(Integer.parseInt(dmonth)-1),Integer.parseInt(dday));
	    	Date w_datumod = new Date();
	    	w_datumod.setTime(gc.getTimeInMillis());
	    	
	    	ddd = wdatumdo;
	    	dday = ddd.substring(0,2);
	    	dmonth = ddd.substring(3,5);
	    	dyear = ddd.substring(6);
	    	gc = new  GregorianCalendar( Integer.parseInt(dyear),(Integer.parseInt(dmonth)-1),Integer.parseInt(dday));
	    	Date w_datumdo = new Date();
	    	w_datumdo.setTime(gc.getTimeInMillis());
	    	
	    	// Loads the font file from fontpath with Cp1250 encoding and embeds it, so Croatian
	    	// letters print; the same 8-point bold font is used for every data cell.
	    	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10  = new Font( wtimes, 8 , Font.BOLD);
			
			// Joins the document header (t1), its items (t2) and the partner (t3) on company,
			// warehouse, year and number, keeping only items where any of the three group columns
			// equals 23. The CASE expressions return the first matching group and its matching kom
			// column, and rows come out ordered by date, document number and item number, which
			// fixes the serial numbering.
			String strsql =  "" +
			
							"select "+
							"         t1.datizd "+
							", "+
							" t1.brojizd "+
							", "+
							" t2.brstaiz "+
							", "+
							" t1.sifskla "+
							", "+
							" t1.sifpart"+
							", "+
							" t1.vlapart"+
							", "+
							" case when (t2.sifrogr1=23) then t2.sifrogr1  else "+
							" case when (t2.sifrogr2=23) then t2.sifrogr2  else "+
							" case when (t2.sifrogr3=23) then t2.sifrogr3 end end end  as sifrogr"+
							", "+
							" case when (t2.sifrogr1=23) then t2.kom1 else "+
							" case when (t2.sifrogr2=23) then t2.kom2 else "+
							" case when (t2.sifrogr3=23) then t2.kom3 end end end as kom"+
			               		
							"  from "+
							"tnalgla_vp t1, "+
							"tnalsta_vp t2,"+ 
			                "tpartner t3"+             
			                " where t1.poduzece  = ? and "+
							"       t1.poduzece  = t2.poduzece and "+ 
							"       t1.sifskla   = t2.sifskla  and "+
							"       t1.godizd    = t2.godizd   and "+
			                "       t1.godizd    = ?   and "+
							"       t1.brojizd   = t2.brojizd  and "+
			                "       t1.poduzece  = t3.poduzece and "+
							"       t1.sifpart   = t3.sifpart  and    "+
							"       t1.datizd    between ? and ?  and "+
                            " ( t2.sifrogr1 = 23  or t2.sifrogr2 = 23  or t2.sifrogr3 = 23 ) and"+		
							"       t1.sifskla     between ? and ?"+
									" order by  t1.datizd , t1.brojizd, t2.brstaiz";
				
							
							
				// The parameter order follows the placeholders: company, year, start and end date,
				// and the low and high warehouse codes, which are compared as strings.
				PreparedStatement stmt=con.prepareStatement(strsql);
				stmt.setString(1, w_poduzece.trim());
				stmt.setString(2, w_godina.trim());
				// Binds java.sql.Date values built from the parsed calendar dates, so the BETWEEN
				// covers whole days from the start date to the end date, both included.
				stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
				stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
				stmt.setString(5, wsifsklaod.trim());
				stmt.setString(6, wsifsklado.trim());
				
	        					        
			hr.obradex.util.Fun.MyDebug(stmt.toString());
			
			// The query runs before PageHead, so a SQL error stops the report before any header is
			// written.
			ResultSet rs = stmt.executeQuery();
                              		
	    	// Prints the serial number as a whole number with no grouping, for example 7 as "7".
	    	DecimalFormat f_redni = new DecimalFormat("####0");	    	
	    	
			 // Writes the logo, the titles and the two header rows on the first page before any
			 // data row.
			 PageHead(args);
				
			Cell cell = null;
			Table datatable       = null;

            boolean prvi_prolaz = true;
			
			// inicijalizacije
			w_ofset  = 4;
			int redni_broj     = 0;								
                		
        	// komentar i polje fiksne duljine
        	w_komentar = new JTextArea(2,50);
        	w_komentar.setText(" ");        	
         	w_polje1 =  new JTextArea(2,50);
        	w_polje1.setText(" ");

        	String s_5     = "";
        	String s_6     = "";
        	String s_7     = "";
        	String s_8     = "";
        	String s_9     = "";
        	String s_10     = "";
        	String s_11     = "";
        	String s_12     = "";
        	String s_13     = "";
        	String s_14     = "";
        	String s_15     = "";
        	String s_16     = "";
        	
			// Labels must be loaded before the loop, because every row's comment is split using
			// lab_1 to lab_13.
			read_komentar();
       
			String d_ddd = "";
	        String d_dyear= "";
            String d_dmonth = "";
            String d_dday= "";
            String d_datum = "";            
                        		
			// Each result row becomes one printed row, numbered from 1 in query order.
			while (rs.next()) {				
				
				// Resetting the output buffer keeps a field from the previous row from carrying
				// over into this row.
				w_polje1.setText(" ");								       										
												if (prvi_prolaz)
															{
																prvi_prolaz = false; 
															}
						        // redni broj 
												++redni_broj;												
												// A fresh table per row lets fitsPage below test a
												// single row, so page breaks fall between rows.
												datatable = getTable();
												datatable.setOffset(w_ofset);
												cell = new Cell(new Phrase(f_redni.format(redni_broj),cour10));
									        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        	cell.setBorder(Rectangle.BOX);
									        	datatable.addCell(cell);

									        // datum iz oblika gggg-mm-dd u dd.mm.gggg
							            	 d_ddd  = Fun.myGetString(rs,"datizd");
							  	        		  // Converts the database form yyyy-mm-dd to
							  	        		  // dd.mm.yyyy by position: "2023-03-05" becomes
							  	        		  // "05.03.2023".
							  	        		  d_dyear    = d_ddd.substring(0, 4);
							  	        		  d_dmonth   = d_ddd.substring(5, 7);
							  	        		  d_dday     = d_ddd.substring(8);
    							  	        	  d_datum    = d_dday+"."+d_dmonth+"."+d_dyear;         

    							  	          // partner								  	        		  
							  	        	  w_sifpart    =  Fun.myGetInt(rs,"sifpart");      
							  	        	  // Fills w_nazpart1, w_nazpart2, w_ulpart, w_mjepart
							  	        	  // and w_nazmje for this row's partner before the
							  	        	  // cells that print them are built.
							  	        	  citaj_partnera( w_sifpart );	
							  	        	  
							  	        	// The kom column picks the comment of whichever of the
							  	        	// three groups equals 23, the same group the WHERE
							  	        	// clause requires. A null kom is read as an empty
							  	        	// comment.
							  	        	w_komentar.setText(Fun.myGetString(rs, "kom").trim());								        
											// Each call takes the text after one label up to the
											// next label and removes it from w_komentar, so the
											// calls must stay in label order; after the comment is
											// used up, later fields come out empty.
											Puni_polja( w_komentar, lab_1, lab_2, w_polje1 );
										    s_5 = (w_polje1.getText().trim());
										    Puni_polja( w_komentar, lab_2, lab_3, w_polje1 );
										    s_6 = (w_polje1.getText().trim());
										    Puni_polja( w_komentar, lab_3, lab_4, w_polje1 );
										    s_7 = (w_polje1.getText().trim());
										    Puni_polja( w_komentar, lab_4, lab_5, w_polje1 );
										    s_8 = (w_polje1.getText().trim());										   									    								    									
											Puni_polja( w_komentar, lab_5, lab_6, w_polje1 );
											s_9 = (w_polje1.getText().trim());										      
										    Puni_polja( w_komentar, lab_6, lab_7, w_polje1 );
											s_10 = (w_polje1.getText().trim());										      
										    Puni_polja( w_komentar, lab_7, lab_8, w_polje1 );
								            s_11 = (w_polje1.getText().trim());										    								            
							            	Puni_polja( w_komentar, lab_8, lab_9, w_polje1 );
							            	s_12 = (w_polje1.getText().trim());	
							            	Puni_polja( w_komentar, lab_9, lab_10, w_polje1 );
							            	s_13 = (w_polje1.getText().trim());	
							            	Puni_polja( w_komentar, lab_10, lab_11, w_polje1 );
							            	// Column 13 holds two comment fields, the one after
							            	// lab_9 and the one after lab_10, joined by a line
							            	// break.
							            	s_13= s_13+ " \n " +(w_polje1.getText().trim());	
							            	Puni_polja( w_komentar, lab_11, lab_12, w_polje1 );
							            	s_14 = (w_polje1.getText().trim());	
							            	Puni_polja( w_komentar, lab_12, lab_13, w_polje1 );
							            	s_15 = (w_polje1.getText().trim());	
							            	// An empty end label always matches at index 0 in
							            	// Puni_polja, so everything left after lab_13 goes
							            	// into the last field.
							            	Puni_polja( w_komentar, lab_13, "", w_polje1 );
							            	s_16 = (w_polje1.getText().trim());	
									        // The cells are added left to right in header order:
									        // serial number, date, partner name, address and
									        // place, the 11 comment fields, then the document
									        // reference. That gives 16 cells for the 16 columns.
									        cell = new Cell(new Phrase( d_datum,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);								        
									        datatable.addCell(cell);
 							  	        									        							            
							            	// Partner name on two lines, taken from the two name
							            	// fields.
							            	cell = new Cell(new Phrase(w_nazpart1+"\n"+w_nazpart2,cour10));
								        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								        	cell.setBorder(Rectangle.BOX);									        						            
								        	datatable.addCell(cell);
								        	
								        	// Street on the first line; the place code and place
								        	// name on the second.
								        	cell = new Cell(new Phrase(w_ulpart+"\n"+w_mjepart+" "+w_nazmje,cour10));
								        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								        	cell.setBorder(Rectangle.BOX);	
								        	cell.setColspan(1);
								        	datatable.addCell(cell);							        							            								
							            							            	
								            // Columns 5 to 15 show the comment fields s_5 to s_15
								            // in the same order as the numbered header columns.
								            cell = new Cell(new Phrase(s_5,cour10));
								        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								        	cell.setBorder(Rectangle.BOX);
								        	datatable.addCell(cell);								        	
								        	
									        cell = new Cell(new Phrase(s_6,cour10));
								        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								        	cell.setBorder(Rectangle.BOX);
								        	datatable.addCell(cell);
		        	
									        cell = new Cell(new Phrase(s_7,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            cell = new Cell(new Phrase(s_8,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            cell = new Cell(new Phrase(s_9,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            cell = new Cell(new Phrase(s_10,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            cell = new Cell(new Phrase(s_11,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            cell = new Cell(new Phrase(s_12,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            cell = new Cell(new Phrase(s_13,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            cell = new Cell(new Phrase(s_14,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            cell = new Cell(new Phrase(s_15,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            
								            // The last column starts with "( warehouse / document
								            // number )" so each row can be traced back to its
								            // source document, followed by the text after lab_13.
								            s_16 = "( "+Fun.myGetString(rs,"sifskla").trim()+" / "+Fun.myGetString(rs,"brojizd").trim()+" ) \n"+s_16;
								            cell = new Cell(new Phrase(s_16,cour10));
									        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									        cell.setBorder(Rectangle.BOX);
								            datatable.addCell(cell);
								            																																						            								   
						        
										   // If this row plus 4 points no longer fits on the
										   // current page, a new page is started and the whole
										   // header is drawn again before the row is added.
										   if( !writer.fitsPage(datatable, 4)  )
							            	{														
											   document.newPage();
										   	   PageHead(args);																	
										    }							            
							            // Added after the fit check, so a row is never split
							            // across two pages by this code.
							            document.add(datatable);									   
		   
			}
			// The result set and statement are closed only on the normal path; an exception above
			// skips these two lines.
			rs.close();
			stmt.close();
							
		    
		}
		
		catch(Exception e) {
			// Any database, parsing or PDF error ends the row loop, and main then closes the
			// document with the rows written so far.
			e.printStackTrace();
		}
				
		return;
	}
		
/**  ************************************************************************************ */
	/** ************************************************************************************ */
	private  Table getTableNaslov() throws BadElementException, DocumentException {
		// Single full-width column with no borders, used for the title lines in PageHead.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Sixteen columns whose relative widths add up to 179: the serial column gets 5/179 of the
	 * width, and on the 1139-point content width of an A3 landscape page that is about 32 points.
	 */
	private  Table getTable() throws BadElementException, DocumentException {			
		Table datatable = new Table(16);
		// The header rows and the data rows are both built by this method, so their columns line
		// up exactly.
		datatable.setPadding(-5);
		datatable.setSpacing(10);

		float[] headerwidths = { 5,16,15,11,11,11,11,11,11,11,11,11
                ,11,11,11,11};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);// percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);


		return datatable;
	}
	
	/** ***********************************************************************************
	 *  PageHead 
	 */
	private void PageHead(String[] args) {
		try {
			// The font is loaded again on every call, because PageHead runs once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12b  = new Font( wtimes, 8 , Font.BOLD);
			Font cour_naslov_b = new Font( wtimes, 16 , Font.BOLD);
			
			String w_tekst = "";
			PdfContentByte cb;
			cb = writer.getDirectContent();
		
		        // Default logo size and position, used when the matching setting cannot be parsed;
		        // the parsing below stops at the first bad value.
		        float logoWidth    = 100;
				float logoHeight   = 50;
                float logoPosX     = 400;
                float logoPosY     = 790;
                try {
		        	logoWidth  = Float.parseFloat(logoX);
		        	logoHeight = Float.parseFloat(logoY);
                	 logoPosX   = Float.parseFloat(logoposX);
                	 logoPosY   = Float.parseFloat(logoposY);  
		            }
                catch( Exception e ) {	e.printStackTrace(); }
                // The image is read from logoFile, which citaj_logo may have changed to a path
                // under "resources/".
                Image jpeg = Image.getInstance(logoFile);
		                jpeg.scaleToFit(logoWidth, logoHeight);
		                // Drawn straight onto the page, outside the flow of tables, with its
		                // corner at logoPosX and logoPosY plus 230, scaled to fit within logoWidth
		                // by logoHeight while keeping its proportions.
		                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY+230);	 		      	      
		  
		  Table tablenaslov = getTableNaslov();		  
		  
		  // The title shows the period exactly as args[6] and args[7] were passed in.
		  w_tekst     = "POREMEĆENA SEKRECIJA VIMENA  za period od "+args[6]+" do "+args[7];
		  
		  Cell cellnaslov = new Cell(new Phrase(w_tekst,cour_naslov_b));
		  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);			  		  
		  tablenaslov.addCell(cellnaslov);				          
		 
	        // The offset comes from logoOfset, so the settings or the tlogo row control how far
	        // the title sits below the previous content.
	        tablenaslov.setOffset(F_logoOfset);
		  
		  document.add(tablenaslov);
		  
		  
		  tablenaslov = getTableNaslov();		  
		  
		  w_tekst     = "Obrazac 2d";
		  
		  cellnaslov = new Cell(new Phrase(w_tekst,cour_naslov_b));
		  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);			  		  
		  tablenaslov.addCell(cellnaslov);				     		 
	      
		  // The negative offset pulls the form label up beside the centred title instead of onto a
		  // line of its own.
		  tablenaslov.setOffset(-30);
		  
		  document.add(tablenaslov);
		  
		  // First header row: eight cells span two rows, and the group cells below share the
		  // remaining eight columns between them.
		  Table zagtable1 = getTable();
		  zagtable1.setOffset(10); 
		  Cell cellz = null; 
		  
		  
		  	cellz = new Cell( new Phrase("Red.\nbroj", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
   
			cellz = new Cell( new Phrase( "Datum\npregleda", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
		  	
		    

			cellz = new Cell( new Phrase( "Vlasnik ili držatelj\nživotinje", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
							
			cellz = new Cell( new Phrase( "Mjesto ", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "Ime\nživotinje ", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "Oznaka \n ušna markica", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
		
			cellz = new Cell( new Phrase( "Bređost \nmjeseci", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "Podaci o gospodarstvu", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			// Spans columns 9 to 12, matching the four quarter cells in the second header row.
			cellz = new Cell( new Phrase( "PREGLED VIMENA", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(4);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			// Spans columns 13 and 14, matching the "Broj i datum" and "REZULTAT" cells below.
			cellz = new Cell( new Phrase( "LABORATORIJSKI NALAZ", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(2);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "DATUM \nLIJEČENJA", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
		
			cellz = new Cell( new Phrase( "N a p o m e n a", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(2);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			// Second header row: these six cells fill the columns left open under the two group
			// cells, since the other columns are already taken by rowspan-2 cells.
			cellz = new Cell( new Phrase( "I. četvrt", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "II. četvrt", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "III. četvrt", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "IV. četvrt", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "Broj i\ndatum", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "REZULTAT", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
					
			// Added as its own table so the numbered row below can sit closer with an offset of 4.
			document.add(zagtable1);
			  
			  // Numbering row 1 to 16, one number per data column.
			  zagtable1 = getTable();
			  zagtable1.setOffset(4); 
			  cellz = null; 
			  
			  
			cellz = new Cell( new Phrase( "1", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "2", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "3", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "4", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "5", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "6", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "7", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "8", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "9", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "10", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "11", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "12", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "13", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "14", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "15", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase( "16", cour12b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setRowspan(1);
			cellz.setColspan(1);
			cellz.setBorder( Rectangle.BOX );
			zagtable1.addCell(cellz);
					

			document.add(zagtable1);

}
	catch(Exception e) {
			e.printStackTrace();
		}		
}	

	/** ************************************************************************************** Page Events ********************************************************************************* */
	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * Set in onOpenDocument: the page's direct content, a template that receives the page
		 * total at close time, and the footer font.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Creates the PdfTemplate that will hold the total number of pages.
		 * 
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			// Exceptions while creating the font or template are ignored here, and cb, template
			// and bf are left null.
			try {
				bf       = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb       = writer.getDirectContent();
				// A 50 by 50 point template that starts empty; every page shows it, and its
				// content is written only once, in onCloseDocument.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Adds a footer to every page
		 * 
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			// Runs at the end of each page and draws the footer straight onto the page.
			cb.beginText();
			
			String potpis = "Acme Soft Solutions" ;
			cb.setFontAndSize(bf, 4);
			// Signature text in 4-point type, centred on x 24, 14 points above the bottom edge.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			
			int pageN = writer.getPageNumber();
			// For page 3 this gives "Strana   3  /  "; the total is drawn separately through the
			// template.
			String text = "Strana " + "  " + pageN + "  /  ";		
			
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 1150, exactly where the template is placed, so
			// the page total follows the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,1150, 18, 0);
			cb.endText();
			// Every page shows the same template object, so the single number written at close
			// time appears on all pages.
			cb.addTemplate(template, 1150, 18);
		}

		/**
		 * Fills out the total number of pages before the document is closed.
		 * 
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			// At close time the writer's page number is already one past the last page, so
			// subtracting 1 gives the total; after 3 pages the value is 4 and the template shows
			// "3".
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}
	
		/* **************************************************************************** */
		/** 
		 * Dohvat logo image-a
		 *               
		 */ 	
		private boolean citaj_logo() {
			
			// Looks up the logo row for this company and the organisational unit taken from
			// w_trgovina (args[3]).
			try {
			    String  sql = "";	
				sql   = sql + "select *    "+
				" from tlogo  where poduzece = ?"+
				" and   oj       = ?";
			    Fun.MyDebug(sql);
			    
					    PreparedStatement stmt_read = con.prepareStatement(sql);
					    stmt_read.setString(1, w_poduzece.trim());
					    stmt_read.setString(2, w_trgovina.trim());
					    ResultSet rs = stmt_read.executeQuery();
					    
					        // Only the first matching row is used; if there is none, the values
					        // from the settings stay in place.
					        if( rs.next() ) {
					        	    	      // The stored short file name is resolved under
					        	    	      // "resources/", which overrides the logoFile path
					        	    	      // from the settings.
					        	    	      logoFile         = "resources/"+rs.getString("fileshort").trim();
					        	    	      logoX        = rs.getString("logoxs").trim();
					        	    	      logoY        = rs.getString("logoys").trim();	 	 
					        	    	      logoposX     = rs.getString("logoposxls").trim();
					        	    	      logoposY     = rs.getString("logoposyls").trim();	
					        	    	      logoOfset    = rs.getString("logoofsets").trim();
					        	    	      }             
					    					    
					     rs.close();  				      
					     stmt_read.close();
			} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
			} 							      		
			    // Returns true in every case, including a failed query, so the result says nothing
			    // about whether a row was found.
			    return true;  	
		}
		/** ***********************************************************************************
		 *  Ucitava podatke o partneru
		 */
		private boolean citaj_partnera(int sifpart) {						
			// Reads one partner of the current company together with the name of its place, by
			// joining tmjesto on the place code.
			try {
					String sql = "select t1.poduzece, "+   					
					                     "       t1.nazpart1, "+					 							
					                     "       t1.nazpart2, "+    
					                     "       t1.ulpart  , "+ 					 							
					                     "       t1.sifmje  , "+    
					                     "       t1.oib     , "+                                        
					                     "       t2.nazmje     "+					
							"from tpartner t1, tmjesto t2  "+
							"where t1.poduzece = ? and   "+ 
							"t1.sifpart =  ? and   "+
							"t1.sifmje =  t2.sifmje "+
							" order by t1.sifpart" ;
						
	    		  PreparedStatement stmt_read = con.prepareStatement(sql);
				  stmt_read.setString(1, w_poduzece.trim());
				  // The partner code is bound as an integer, unlike the other keys in this class,
				  // which are bound as strings.
				  stmt_read.setInt(2, sifpart);
				  ResultSet rs = stmt_read.executeQuery();
				  // Cleared before reading, so when the query finds no row the fields print as
				  // single spaces instead of the previous partner's data.
				  w_nazpart1  = " ";
				  w_nazpart2  = " ";
				  w_ulpart    = " ";
				  w_mjepart   = " ";
				  w_nazmje    = " ";
				  w_oib       = " ";       
				  
			      if( rs.next() ) {
			    	  try{
			    			// An error while reading a column stops the remaining assignments, and
			    			// the fields not reached keep their single-space value.
			    			w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();              
			    			w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();              
						    w_ulpart   = Fun.myGetString(rs,"ulpart").trim();
						    // The place code, not a name, goes into w_mjepart and is printed in
						    // front of the place name.
						    w_mjepart  = Fun.myGetString(rs,"sifmje").trim();
						    w_nazmje   = Fun.myGetString(rs,"nazmje").trim();  
						    w_oib      = Fun.myGetString(rs,"oib").trim();  
			    	  }
			    	  catch( Exception e ) 
				 			 {			                            
				 			 }  
			       }
			      else
			      {	
			    	  w_nazpart1  = " ";
			    	  w_nazpart2  = " ";
			    	  w_ulpart    = " ";
			    	  w_mjepart   = " ";
			    	  w_nazmje    = " ";
			    	  w_oib       = " "; 
			      }
			        rs.close();
				    stmt_read.close();  
	     }
	       catch( Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
		// Always returns true, whether or not the partner was found.
		return true;			    
	  }
		/****************************************************************************
 * Puni polje w_polje1 tekstom iz komentara koji slijedi iza labele lab1 do labele lab2,
 * a u komentaru ostavlja ostatak od lab2 nadalje
 * ========================================================================================= */ 
	  public void Puni_polja(  JTextArea w_koment,  String  lab1, 
			                   String  lab2,       JTextArea  w_polje1
		                                                          ) 
				{
			// Works only on the two text areas it is given: w_koment shrinks with every call, and
			// w_polje1 receives the extracted field.
			String s_komentar = "";
			int pozicija  = 0;
			int pozicija1 = 0;
			int pozicija2 = 0;
			String w_right="";
			String w_right1="";
			String w_right2="";
			
			try{
				
				// Worked example: with the comment "Ime: Mara, Oznaka: HR123", lab1 "Ime" and lab2
				// "Oznaka", the field becomes "Mara" and the comment is left as "Oznaka: HR123".
				s_komentar = w_koment.getText();
				
	            // nadi propisanu labelu                                        ********** Label1 *********
				pozicija  = s_komentar.indexOf(lab1.trim());
				// Starts one character after the start of the label, so the label's own text is
				// skipped up to its colon. If lab1 is not found, indexOf returns -1 and the whole
				// comment is kept.
				w_right = s_komentar.substring(pozicija+1,s_komentar.length());
				// nadi propisani separator
				pozicija1  = w_right.indexOf(":");
				// Keeps everything after the first colon; if there is no colon, indexOf returns -1
				// and nothing is cut.
				w_right1 = w_right.substring(pozicija1+1);
				// The comment is shortened before lab2 is searched, so even the remainder branch
				// below leaves it without lab1's text.
				w_koment.setText(w_right1);
				
				
	            // nadi propisanu labelu                                        ********** Label2 *********
				pozicija2  = w_right1.indexOf(lab2.trim());
				// sljedeca labela je odmah na pocetku, prazna ili je nema - ostatak ide u polje
				if (pozicija2 <= 0) {
					// Taken when lab2 is missing, empty (indexOf returns 0) or at the very start:
					// the whole trimmed remainder becomes the field and the comment is emptied.
					// With " HR123" and an empty lab2, the field is "HR123".
					w_polje1.setText("");
					w_right2 = w_right1.trim();
					if (w_right2.trim().compareTo("") !=0) {w_polje1.setText(w_right2);}
					w_koment.setText("");
                    return;
				}
				w_polje1.setText("");
				// The value runs from one character after the colon to two characters before lab2,
				// dropping a leading separator and the two characters in front of the next label.
				// If lab2 sits at position 1 or 2, the field is blank.
				w_right2 = w_right1.substring(1,Math.max(1,pozicija2-2));
				if (w_right2.trim().compareTo("") !=0) {w_polje1.setText(w_right2);}

				// The remaining comment now starts at lab2, ready for the next call, which uses
				// lab2 as its lab1.
				w_right1 = w_right1.substring(pozicija2);							

				// A remainder that is blank leaves w_koment holding the text set above instead of
				// being overwritten.
				if (w_right1.trim().compareTo("") !=0) {  w_koment.setText(w_right1);}
			}
			catch( Exception e ) 
			 {
			 
			 }	
		}
/********************************************************************
 * Ucitavanje labela komentara za program VET-23
 * =========================================================================== */
 private boolean read_komentar()  {
			
			    // Loads the comment labels for program VET-23 of the current company, ordered by
			    // redni, so redni sets the order in which fields are looked for in each comment.
			    try {
			    
					    String sql = "";
					    
						    sql   = sql + "select " +
							" poduzece   , "+
							" program    , "+
							" redni      , "+
							" opis       , "+
							" brredova   , "+
							" vrijednost "+
							"    "+
							"from tkomentar "+
							"where      poduzece = ? and"+             
							" program  = 'VET-23'";

						    sql = sql +
							" order by poduzece,program,redni";
						    
						    Fun.MyDebug("sql"+sql);
						    
						    
						    PreparedStatement stmt_read = con.prepareStatement(sql);
						    stmt_read.setString(1, w_poduzece.trim());
						    ResultSet rs = stmt_read.executeQuery();
						   
	                       // Up to 13 rows are read into lab_1 to lab_13, one per row; if fewer
	                       // rows exist, the remaining labels keep their earlier value, which
	                       // starts out as "".
	                       if( rs.next() ) {
                            lab_1 = Fun.myGetString(rs,"opis").trim();
                            Fun.MyDebug(lab_1);
                            }
                        if( rs.next() ) {
                                lab_2 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_2);
                            }
                            if( rs.next() ) {
                                lab_3 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_3);
                            }
                            if( rs.next() ) {
                                lab_4 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_4);
                            }
                            if( rs.next() ) {
                                lab_5 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_5);
                            }
                            if( rs.next() ) {
                                lab_6 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_6);
                            }
                            if( rs.next() ) {
                                lab_7 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_7);
                            }
                            if( rs.next() ) {
                                lab_8 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_8);
                            }
                            if( rs.next() ) {
                                lab_9 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_9);
                            }
                            if( rs.next() ) {
                                lab_10 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_9);
                            }
                            if( rs.next() ) {
                                lab_11 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_9);
                            }
                            if( rs.next() ) {
                                lab_12 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_9);
                            }
                            if( rs.next() ) {
                                lab_13 = Fun.myGetString(rs,"opis").trim();
                                Fun.MyDebug(lab_9);
                            }
                            
						    // As in the other readers, an exception skips these closes and is only
						    // printed.
						    rs.close();  				      
						    stmt_read.close();    
						   
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage() );
				} 							      		
				    return true;  	
			   					   		
		}
 /**
	 * Funkcija za formatiranje decimalnog broja
	 * 
	 * @param val
	 * @return sformatiran decimalni broj kao String 
	 */
	
	
	String FormatDouble( double val ) {	
		// RFormat is asked for 0 decimals and a width of 18, and the trimmed text it returns is
		// the starting value.
		String siz = "";			
			siz = RFormat.RFormat( val, 0, 18 ).trim();
		    // Every dot is removed from that text; replaceAll takes a regular expression, so the
		    // dot has to be escaped.
		    siz = siz.replaceAll( "\\.", "" );
			return siz;	
	}	
	
		
	    	
	
}
