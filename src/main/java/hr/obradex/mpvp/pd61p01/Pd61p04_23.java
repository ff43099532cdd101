/*
 * Produces a filled-in two-page form as a PDF. Each page of a template PDF is laid underneath, and
 * values read over JDBC are written on top at fixed coordinates. All the work runs from the
 * constructor: it takes the company, period dates and other parameters from the argument array,
 * loads settings through IniXml, creates a uniquely named output file in the configured PDF
 * directory, opens the database connection and calls Report0. Report0 reads one totals row for the
 * company and date range, then calls citaj_partnera and citaj_tpdvgla, which fill the header
 * fields it prints on page one. The connection con is shared by all three readers; it is closed
 * after Report0, and the file path is then passed to Fun.run.
 */
package hr.obradex.mpvp.pd61p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * One instance serves one report, built entirely during construction; its state lives in public
 * fields shared between the constructor, Report0 and the two lookup methods.
 */
public  class Pd61p04_23 {

	Document document=null;
	/**
	 * Set in Report0 when the output file is opened; the template pages are imported through it.
	 */
	PdfWriter writer;
	public String  databaseDirectory   =    "";
	public String  sNameOfPdf    	   =    "";
	public String  acrobatpath   	   =    "";
	public String  pdfDirectory        =    "";
	public String  dbDriver  	       =    "";
	public String  dbUrl     	       =    "";
	public String  dbUser    	       =    "";
    public String  dbPassword          =    "";
    /**
     * Logo settings read from the configuration; of these, only logoOfset is converted, into
     * F_logoOfset.
     */
    public String  logoFile            =    "";
    public String  logoX               =    "";
    public String  logoY               =    "";
    public String  logoposX            =    "";
    public String  logoposY            =    "";
    public String  logoOfset           =    "";
    public String  fontpath            =    "";
    public String  potpisfontpath      =    "";

    public  float F_logoOfset;
    
	
	/**
	 * Opened in the constructor and used by Report0, citaj_partnera and citaj_tpdvgla; it stays
	 * null if loading the driver or connecting fails.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary output file name, and part of the fallback name built from args[7].
	 */
	public  String naziv_cjenika  	=   "PDV-2015_";
		
	  /**
	   * The first seven come from args[0] to args[6]; only w_poduzece is used in queries, as the
	   * company key in all three tables.
	   */
	  public String w_poduzece        = "0";
	  public String w_nivo            = "0";
	  public String w_skladiste       = "0";
	  public String w_trgovina        = "0";
	  public String w_godina          = "0";
	  public String w_status          = "0";
	  public String w_operater        = "";
	  public String w_bropri_param    = "";
 	  /**
 	   * Header fields filled by citaj_partnera and citaj_tpdvgla and printed at the top of page
 	   * one; they keep these defaults if a lookup throws before assigning them.
 	   */
 	  public String w_nazpart1        = "";
 	  public String w_nazpart2        = "";
	  public String w_ulpart          = "";
	  public String w_opcina          = "";
	  public String w_pdv   	      = "";
	  public String w_nazmje   	      = "";
      public String w_porupr          = "";
	  public String w_nackla          = "";
      public int wbrojac = 0;
        public int ppppp = 0;
        public int i = 0;
        public double pom_calc = 0;
        public File pdffile3;
        public File pdffile1;



	/**
	 * Parts of args[7], the period start, read by position as a two-digit day, one separator, a
	 * two-digit month, one separator and then the year; for example "01.04.2015" gives dday "01",
	 * dmonth "04" and dyear "2015".
	 */
	public String  ddd;
	public String  dday;
	public String  dmonth;
	public String  dyear;
	public String   novi_datum;
	
	/**
	 * The same split, applied to args[8], the period end.
	 */
	public String  ddd1;
	public String  dday1;
	public String  dmonth1;
	public String  dyear1;
	public String   novi_datum1;
    public int w_redbr;

    
	public Pd61p04_23(String args[]) {
		  w_poduzece      =  args[0];
		  w_nivo          =  args[1]; 
		  w_skladiste     =  args[2];
		  w_trgovina      =  args[3];
		  w_godina        =  args[4];
		  w_status        =  args[5];
		  w_operater      =  args[6];
                // A date shorter than six characters, or a missing args[7] or args[8], throws
                // here; the message is printed, and every date field not yet assigned stays null.
                try {
                    ddd     = args[7];   
           		  dday    = ddd.substring(0, 2);
        		  dmonth  = ddd.substring(3, 5);
        		  dyear  =  ddd.substring(6);
                                 
                    ddd1     = args[8];   
           		  dday1    = ddd1.substring(0, 2);
        		  dmonth1  = ddd1.substring(3, 5);
        		  dyear1  =  ddd1.substring(6);           
           		  
                      }catch(Exception sqlf) {
          	            System.out.println("greška kod parametra-datum");
                      }
                     
		  // args[11] must exist and hold an integer; this parse is outside any try, so a bad value
		  // ends construction before any configuration or database work.
		  w_redbr         =  Integer.parseInt(args[11]);
 		
          try {                               
          	// Loads the settings read through IniXml.opcije; on failure the stack trace is printed
          	// and the code still goes on to read the settings.
          	IniXml.IniXml();
          	}catch (Exception ep) {
          		ep.printStackTrace();
          	}
          
      	  // Every setting falls back to "N/A" when its key is absent.
      	  databaseDirectory   	  = IniXml.opcije.get("databaseDirectory","N/A");      	
      	  pdfDirectory            = IniXml.opcije.get("pdfDirectory"     ,"N/A");
      	  acrobatpath             = IniXml.opcije.get("acrobatpath"      ,"N/A");     
      	  dbDriver   		      = IniXml.opcije.get("dbDriver"         ,"N/A");
      	  dbUrl     		      = IniXml.opcije.get("dbUrl"            ,"N/A");
      	  dbUser                  = IniXml.opcije.get("dbUser"           ,"N/A");
      	  dbPassword              = IniXml.opcije.get("dbPassword"       ,"N/A");
      	  fontpath                = IniXml.opcije.get("fontpath"         ,"N/A");
      	  potpisfontpath          = IniXml.opcije.get("potpisfontpath"   ,"N/A");
      	  

      	      // Fallback name, for example pdfDirectory + "PDV-2015_-01.04.2015.pdf"; it stays in
      	      // use only if the temporary file below cannot be created.
      	      sNameOfPdf               = pdfDirectory  + naziv_cjenika+  "-" + args[7].trim() +".pdf";
                  
                  File pdffile3 = new File(pdfDirectory);
                  File pdffile1 = new File(naziv_cjenika);
                  try {
                            // createTempFile makes a new empty file in pdfDirectory named from the
                            // prefix, a generated number and ".pdf", so one run never reuses an
                            // existing file; its canonical path then replaces the fallback name.
                            // The locals declared just above hide the fields of the same name.
                            pdffile1 = File.createTempFile (naziv_cjenika, ".pdf", pdffile3);
                            sNameOfPdf = pdffile1.getCanonicalPath();
                  } catch(Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                         }
	           
      	    logoFile                = IniXml.opcije.get("logoFile","N/A");
      	    logoX                   = IniXml.opcije.get("logoX"   ,"N/A");
      	    logoY                   = IniXml.opcije.get("logoY"   ,"N/A");
      	    logoposX                = IniXml.opcije.get("logoposX","N/A");
      	    logoposY                = IniXml.opcije.get("logoposY","N/A");
      	    logoOfset               = IniXml.opcije.get("logoOfset","N/A");
      	     
      	    // logoOfset must hold a number: Float.parseFloat throws on text such as the "N/A"
      	    // default, and this line is not inside a try.
      	    F_logoOfset             = Float.parseFloat(logoOfset);
      	   
          try {
            
        	  try{
        		  String databaseDriverName = dbDriver;
					// Loads the configured JDBC driver class by name before DriverManager is asked
					// for a connection; a failure is printed and con stays null.
					Class.forName( databaseDriverName ).newInstance( );
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				}catch(Exception sqle) {
					sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
				}
			// Writes the complete PDF to sNameOfPdf; it must run while con is still open.
			Report0(args,sNameOfPdf);       // ispis iz baze
			try {
				// Closed only after Report0, because the lookups it calls reuse the same
				// connection.
				con.close();
			}catch(Exception sqle) {
				sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
			}
			// The finished file path is handed to Fun.run as a one-element array.
			String [] ppp={sNameOfPdf };
  			Fun.run(ppp);
          	}catch (Exception e) {
          		e.printStackTrace();
          	}
	}	
	
		
	/**
	 * Writes the PDF in one pass: it opens the output, lays template page one underneath, queries
	 * the totals row, prints the header and page-one fields, starts page two over template page
	 * two, prints its fields and closes the document. Amounts are right-aligned, so the last
	 * character of each value ends at the x given to showTextAligned.
	 */
	private void Report0(String args[], String sNameOfPdf) {

		try {
			     // atributi novog dokumenta
			     
			     w_poduzece        =  args[0];
				 w_nivo            =  args[1]; 
				 w_skladiste       =  args[2];
				 w_trgovina        =  args[3];
				 w_godina          =  args[4];
				 w_status          =  args[5];
				 w_operater        =  args[6];			     
			     
		      	   // This local Document hides the field of the same name; the writer binds it to
		      	   // the output file, and it must be opened before any content is added.
		      	   Document document = new Document(PageSize.A4);   // novi dokument 
					writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				    document.open();       	
				    // Author, creator and subject are stored in the PDF's document information.
				    document.addAuthor("Example Soft d.o.o.");
				    document.addCreator("PDV-obrazac");
				    document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));
			     
					// The font file at fontpath is embedded with the Cp1250 encoding, which covers
					// Central European letters in names and addresses.
					BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250", true);    // font OBAVEZNO!!!!

					String sNameOfPdf_prava = "/hr/obradex/mpvp/pd61p01/PDV.pdf";
					// The template is read from this fixed path; its pages one and two become the
					// backgrounds of the two output pages.
					PdfReader reader = new PdfReader(sNameOfPdf_prava);
					reader.getNumberOfPages();
					//RJEŠAVANJE POZADINE KROZ ČITANJE IZ PRAVOG DOKUMENTA
					int i = 1;
				    int p = 0;

					// Drawing into the content under the page keeps the template behind the text
					// written later.
					PdfContentByte cb = writer.getDirectContentUnder();
					// The page size is taken from template page one, with its rotation applied.
					document.setPageSize(reader.getPageSizeWithRotation(i));
					PdfImportedPage page = writer.getImportedPage(reader, i);
					int rotation = reader.getPageRotation(i);
					// A template page rotated 90 or 270 degrees is drawn with the matrix
					// (0,-1,1,0), which turns it a quarter turn, and the shift by the page height
					// moves it back onto the page; any other rotation uses the identity matrix.
					if (rotation == 90 || rotation == 270) {
					    cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight());
					} else {                           
					    cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
					}
											

		             // Amounts get two decimals and thousands grouping with the default locale's
		             // symbols; for example, 1234567.891 becomes 1,234,567.89 under English
		             // symbols. f_cijeli prints whole numbers, rounding half-even, so 12.5 gives
		             // 12 and 13.5 gives 14.
		             DecimalFormat f_iznos  = new DecimalFormat("######,##0.00");    	   		      		
		             DecimalFormat f_cijeli  = new DecimalFormat("#####0");    	   		      		
		             

			   	     try {

			   	    	// The query compares against year-month-day strings, so "01.04.2015" and
			   	    	// "30.06.2015" become "2015-04-01" and "2015-06-30".
			   	    	novi_datum  = dyear + "-" + dmonth + "-" + dday;
			   	    	novi_datum1  = dyear1 + "-" + dmonth1 + "-" + dday1;
			   	     
					String sql = "select *"+
							     " from tpdv_2014 " +
							     "  where poduzece  = ?" + 
							     "   and datumod   = ?"  +
							     "   and datumdo   = ?"  ;
								 			    
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece);
					stmt_read.setString(2, novi_datum);
					stmt_read.setString(3, novi_datum1);
					ResultSet rs =stmt_read.executeQuery();
					System.out.println("prije petlje-" +sql);
					
			   	     // Only the first matching row is printed; with no row, the file holds just
			   	     // the first template page.
			   	     if(rs.next()) {
			   	    	 // The company's own code is passed as the partner key, so the header
			   	    	 // shows the company's tpartner record; both lookups must finish before
			   	    	 // the text block, because their fields are printed right after.
			   	    	 citaj_partnera(w_poduzece);
			   	    	 citaj_tpdvgla();
							// Text operators must sit between beginText and endText; everything on
							// page one is written in this single block.
							cb.beginText();
							
							cb.setFontAndSize(wtimes,10);
							 System.out.println("pročito 1");
							
					   	     cb.setFontAndSize(wtimes,8);
							// naziv
							cb.setTextMatrix(70, 737);
							cb.showText(w_nazpart1);
						
							cb.setTextMatrix(70, 729);
							cb.showText(w_nazpart2);
                            
						 	cb.setTextMatrix(70, 721);
						 	cb.showText(w_ulpart);
                            
						 	cb.setTextMatrix(70, 713);
						 	// A null place code prints as an empty string in front of the place
						 	// name.
						 	cb.showText((w_opcina == null ? "" : w_opcina.trim())+" "+w_nazmje);
                            
							cb.setFontAndSize(wtimes,8);
						 	cb.setTextMatrix(70, 686);
						 	cb.showText(w_pdv);
						
							// The w_porupr value is printed larger, at 12 points, to the right of
							// the header lines.
							cb.setFontAndSize(wtimes,12);
					 		cb.setTextMatrix(350*1f, 725*1f);
					 		cb.showText(w_porupr);
                            
					 		cb.setFontAndSize(wtimes,10);
					 		// Each date digit goes into its own box: for dday "01", the 0 is drawn
					 		// at x 355 and the 1 at x 364. The constructor makes each day and
					 		// month exactly two characters.
					 		cb.setTextMatrix(355, 695);
					 		cb.showText(dday.substring(0, 1));
                            
					 		cb.setTextMatrix(364, 695);
					 		cb.showText(dday.substring(1));
                            
					 		cb.setTextMatrix(374, 695);
					 		cb.showText(dmonth.substring(0, 1));
                            
					 		cb.setTextMatrix(383, 695);
					 		cb.showText(dmonth.substring(1));
                            
					 		cb.setTextMatrix(428, 695);
					 		cb.showText(dday1.substring(0, 1));
                            
					 		cb.setTextMatrix(436, 695);
					 		cb.showText(dday1.substring(1));
					 		
	                        cb.setTextMatrix(448, 695);
					 		cb.showText(dmonth1.substring(0, 1));

					 		cb.setTextMatrix(457, 695);
					 		cb.showText(dmonth1.substring(1));
                            
					 		// Only the year of the start date is printed, one digit per box from x
					 		// 508 to x 534, so a four-digit year fills all four boxes.
					 		cb.setTextMatrix(508, 695);
					 		cb.showText(dyear.substring(0, 1));
                            
					 		cb.setTextMatrix(517, 695);
					 		cb.showText(dyear.substring(1,2));
					 		
					 		cb.setTextMatrix(525, 695);
					 		cb.showText(dyear.substring(2,3));

					 		cb.setTextMatrix(534, 695);
					 		cb.showText(dyear.substring(3));
					 		
					 		// strana 1 - polja
					 	
					 		double w_iznos = Fun.myGetDouble(rs,"p_00_00_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 655, 0);
					 		
					 		w_iznos = Fun.myGetDouble(rs,"p_01_00_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 638, 0);
					 		
					 		w_iznos = Fun.myGetDouble(rs,"p_01_01_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 621, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_01_02_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 604, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_01_03_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 592, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_01_04_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 581, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_01_05_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 571, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_01_06_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 558, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_01_07_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 545, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_01_08_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 535, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_01_09_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 524, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_01_10_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 514, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_00_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 500, 0);
					 		
					 		w_iznos = Fun.myGetDouble(rs,"p_02_00_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 500, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_01_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 488, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_01_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 488, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_02_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 477, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_02_02_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 477, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_03_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 467, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_03_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 467, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_04_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 455, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_02_04_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 455, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_05_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 441, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_02_05_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 441, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_06_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 431, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_06_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 431, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_07_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 420, 0);  

					 		w_iznos = Fun.myGetDouble(rs,"p_02_07_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 420, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_02_08_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 410, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_08_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 410, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_02_09_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 399, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_09_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 399, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_10_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 389, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_10_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 389, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_11_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 376, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_11_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 376, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_02_12_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 358, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_12_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 358, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_13_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 340, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_13_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 340, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_14_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 323, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_14_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 323, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_02_15_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 311, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_02_15_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 311, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_00_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 298, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_00_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 298, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_01_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 285, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_01_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 285, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_02_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 272, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_02_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 272, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_03_03_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 260, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_03_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 260, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_03_04_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 245, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_04_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 245, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_05_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 229, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_05_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 229, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_03_06_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 215, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_06_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 215, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_03_07_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 201, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_07_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 201, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_03_08_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 187, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_08_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 187, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_09_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 174, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_09_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 174, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_10_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 161, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_03_10_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 161, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_11_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 146, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_11_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 146, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_03_12_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 129, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_12_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 129, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_13_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 112, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_13_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 112, 0);
                            
					 		w_iznos = Fun.myGetDouble(rs,"p_03_14_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 97, 0);

					 		w_iznos = Fun.myGetDouble(rs,"p_03_14_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 97, 0);

					 		// p_03_15 has only a right-column value.
					 		w_iznos = Fun.myGetDouble(rs,"p_03_15_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 83, 0);
                            
							cb.endText();
							
							// nova strana- NAKNADE
							document.newPage();
					        int i2 = 2;
					        int p2 = 0;

							document.setPageSize(reader.getPageSizeWithRotation(i2));
							PdfImportedPage page2 = writer.getImportedPage(reader, i2);
							int rotation2 = reader.getPageRotation(i2);
							if (rotation2 == 90 || rotation2 == 270) {
							    cb.addTemplate(page2, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i2).getHeight());
							} else {                           
							    cb.addTemplate(page2, 1f, 0, 0, 1f, 0, 0);
							}
							
							   
							// The second text block holds all page-two values, at the 10-point
							// size.
							cb.beginText();
							cb.setFontAndSize(wtimes,10);

		        		 	// On page two, _r amounts end at x 500, and _l amounts end at x 377
		        		 	// or, from p_08_01_03 on, at x 376.
		        		 	w_iznos = Fun.myGetDouble(rs,"p_04_00_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 758, 0);
					 		
		        		 	w_iznos = Fun.myGetDouble(rs,"p_05_00_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 741, 0);
					 		
		        		 	w_iznos = Fun.myGetDouble(rs,"p_06_00_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 500, 725, 0);
					 		
		        		 	w_iznos = Fun.myGetDouble(rs,"p_07_00_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 706, 0);
		                    
		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_00_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 640, 0);

		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_01_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 624, 0);
					 		
		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_01_01_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 610, 0);

		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_01_02_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 377, 596, 0);

		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_01_03_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 579, 0);
					 				 		
		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_01_04_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 562, 0);

		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_01_05_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 547, 0);

		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_02_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 529, 0);
					 		
		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_03_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 510, 0);

	                		 	w_iznos = Fun.myGetDouble(rs,"p_08_03_01_l");
						 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 490, 0);
								w_iznos = Fun.myGetDouble(rs,"p_08_03_01_r");
								// These _r values, and p_08_07_r below, are printed as whole
								// numbers with f_cijeli at x 530 (x 462 for p_08_07_r), unlike the
								// two-decimal amounts.
								cb.showTextAligned(Element.ALIGN_RIGHT, f_cijeli.format(w_iznos), 530, 490, 0);

	                		 	w_iznos = Fun.myGetDouble(rs,"p_08_03_02_l");
						 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 473, 0);
								w_iznos = Fun.myGetDouble(rs,"p_08_03_02_r");
								cb.showTextAligned(Element.ALIGN_RIGHT, f_cijeli.format(w_iznos), 530, 473, 0);
	                		 	
	                		 	w_iznos = Fun.myGetDouble(rs,"p_08_03_03_l");
						 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 456, 0);
								w_iznos = Fun.myGetDouble(rs,"p_08_03_03_r");
								cb.showTextAligned(Element.ALIGN_RIGHT, f_cijeli.format(w_iznos), 530, 456, 0);
					 		
		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_04_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 436, 0);

		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_05_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 417, 0);

		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_06_l");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 376, 397, 0);

		        		 	w_iznos = Fun.myGetDouble(rs,"p_08_07_r");
					 		cb.showTextAligned(Element.ALIGN_RIGHT, f_cijeli.format(w_iznos), 462, 375, 0);
					 		
			   	     
							cb.endText();
			   	     }
					
					// The result set and statement are closed whether or not a row was found.
					rs.close();
					stmt_read.close();					
							
				
	   				// Closing the document finishes the PDF and writes it to the file.
	   				document.close();
		   

	   	     }catch(Exception sqle) {
	   	    	 // Any failure from the query through the text writing lands here; the error is
	   	    	 // printed and the method returns at once.
	   	    	 sqle.printStackTrace();
	   	         System.out.println(sqle.getMessage());
	   	         return;
	   	     }

		}catch (Exception e) {
			// Catches failures while opening the output, loading the font or reading the template.
			e.printStackTrace();
		}

	}


	/**
	 * Looks up a partner by code within the current company and then its place name, filling
	 * w_nazpart1, w_nazpart2, w_ulpart, w_opcina, w_pdv and w_nazmje. It returns true in every
	 * case, errors included, and errors are only printed.
	 */
	private boolean  citaj_partnera(String  args){  
        try{               	
            
            String sql= 
                    " select * from tpartner  "     +
                    "where sifpart  = ?" +
                    "   and poduzece = ?" ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The code is trimmed before matching; the company itself is the second key.
            stmt_read.setString(1, args.trim());
            stmt_read.setString(2, w_poduzece);
            ResultSet rs =stmt_read.executeQuery();
        
            if (rs.next()==true) {
               
               w_nazpart1      =  RFormat.RFormat(Fun.myGetString(rs,"nazpart1") ,1,35);   
               w_nazpart2      =  RFormat.RFormat(Fun.myGetString(rs,"nazpart2") ,1,35); 
               w_ulpart        =  RFormat.RFormat(Fun.myGetString(rs,"ulpart") ,1,35);   
               // The place code is kept in w_opcina, so the place lookup below can use it and the
               // header can print it.
               w_opcina        =  rs.getString("sifmje");
               w_pdv           =  rs.getString("oib");
            }else {
	            // When the partner is missing, placeholder text is printed instead, and the place
	            // code "0" is used for the second lookup.
	            w_nazpart1     = "Partner ne postoji !";
	            w_nazpart2     = "Partner ne postoji !";
	            w_ulpart       = "Partner ne postoji !";
	            w_opcina       = "0";
	            w_pdv          = "Nema broja";
            }
            rs.close();
            stmt_read.close();
		
	   	    sql =  "select *          from tmjesto     "+
	   	           "where sifmje  = ?" +" order by 1"  ; 
	   	   
	   	       stmt_read = con.prepareStatement(sql);
	   	       stmt_read.setString(1, w_opcina);
	   	       rs =stmt_read.executeQuery();
	   	    
	   	      // If several places share the code, only the first by column 1 order is used.
	   	      if(rs.next()==true){
	          	try {
	          		// Column 2 is cut to 35 characters; a shorter name makes substring throw, and
	          		// the catch then keeps the whole name, so "Zagreb" stays "Zagreb".
	          		w_nazmje     =  rs.getString(2).substring(0, 35);
	          	}catch(Exception sqle) {
	   	         w_nazmje     =  rs.getString(2);		            
	          	}
	   	      }else {
	       		// With no matching place, this text is printed after the code.
	       		w_nazmje   =  "Mjesto ne postoji !";
	   	      } 
	      	rs.close();
	      	stmt_read.close();
        }catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
     }   


	/**
	 * Reads the first tpdvgla row for the company into w_porupr and w_nackla, both trimmed; with
	 * no row, both keep their previous values. It returns true in every case.
	 */
	private boolean  citaj_tpdvgla(){  
        try{               	
            
            String sql= 
                    "select * from tpdvgla "           +
                    "where poduzece = ?" ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs =stmt_read.executeQuery();
        
            if (rs.next()==true) {
               w_porupr        =  rs.getString("porupr").trim();   
               w_nackla        =  rs.getString("nackla").trim();   
            }
            rs.close();
            stmt_read.close();
        }catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
     }   

                            
	/**
	 * All the work happens inside the constructor, so by the time it returns, the PDF has been
	 * written and passed to Fun.run.
	 */
	public static void main(String args[]) {
		try {
			  Pd61p04_23 tf = new Pd61p04_23(args);
			  try {
			    tf.wait(100);
			  }	catch (Exception e) {
			  }
	    }catch (Exception e) {
	    	e.printStackTrace();
	    	System.out.println("Error in main");
	    }    
	}
}
