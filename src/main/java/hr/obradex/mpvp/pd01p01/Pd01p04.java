/*
 * Produces a PDF of a VAT return form by drawing one record's amounts and the company's details at
 * fixed positions over a full-page background image. The constructor runs everything in order: it
 * reads command-line arguments and settings, creates a uniquely named PDF file, and opens the
 * database. It then calls read_chk to choose the background image and Report0 to draw the page,
 * which in turn calls citaj_partnera and citaj_tpdvgla. After that it closes the document and
 * connection and passes the file path to Fun.run. All of these methods share state through the
 * instance fields, and MyPageEvents adds a "Strana n / total" footer to each page.
 */
package hr.obradex.mpvp.pd01p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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

/**
 * Aplikacija za ispis PDV obrasca iz podataka u bazi.<br>
 **/
public class Pd01p04 {

	/**
	 * Created in the constructor; Report0 adds the background image to it, and MyPageEvents
	 * receives it in each event.
	 */
	Document document = null;
	/**
	 * Report0 draws through this writer's direct content, and MyPageEvents is registered on it.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";

	public String sNameOfPdf = "";
  public String acrobatpath = "";
	public String pdfDirectory = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";


  public String logoFile = "";
  public String logo_pdv = "resources/PDVN.jpg";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  
  public float F_logoOfset;
  public Connection con;
  
  /**
   * Prefix for the temporary PDF file name; File.createTempFile needs a prefix of at least three
   * characters, and this one has four.
   */
  public String naziv_cjenika = "PDV_";
         

  /**
   * These hold args[0] to args[6]; w_poduzece is the key used in every query.
   */
  public String w_poduzece = "0"; 
  public String w_nivo     = "0"; 
  public String w_skladiste= "0"; 
  public String w_trgovina = "0"; 
  public String w_godina   = "0"; 
  public String w_status   = "0"; 
  public String w_operater = ""; 

  public String w_bropri_param = ""; 

  /**
   * Filled by citaj_partnera and printed in the header block of the form.
   */
  public String w_nazpart1 = ""; 
  public String w_nazpart2 = ""; 
  public String w_ulpart   = ""; 
  public String w_opcina   = ""; 
  public String w_pdv      = ""; 
  public String w_nazmje   = ""; 

  /**
   * Filled by citaj_tpdvgla; if no tpdvgla row exists, they stay empty strings.
   */
  public String w_porupr   = ""; 
  public String w_nackla   = ""; 

  public int wbrojac = 0;        
  public int ppppp = 0;          

  public int i =0; 
  public double pom_calc = 0;

  public File pdffile3;
  public File pdffile1;
  
  /**
   * The period start date from args[7], split into day, month and year parts that Report0 uses
   * both in the query and on the printed form.
   */
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
  
  /**
   * The period end date from args[8], split the same way as the start date.
   */
  public String ddd1;
  public String dday1;
  public String dmonth1;
  public String dyear1;
  public String novi_datum1;
  
  public int w_redbr;
  
  /**
	 * Glavna funkcija
	 */


	public  Pd01p04(
             String[] args
  ) {

          // The arguments are read by position, so fewer than twelve arguments throws
          // ArrayIndexOutOfBoundsException, which main catches.
          w_poduzece  = args[0];
          w_nivo      = args[1]; 
          w_skladiste = args[2];  
          w_trgovina  = args[3];
          w_godina    = args[4];
          w_status    = args[5];
          w_operater  = args[6];
     
    // Each date must be in dd.MM.yyyy form: characters 0-2 give the day, 3-5 the month, and 6
    // onward the year. A shorter string throws here, the exception is printed, and the parts that
    // were not set stay null.
    try {
          ddd         = args[7];                       // dd.MM.yyyy
          dday        = ddd.substring(0,2);
          dmonth      = ddd.substring(3,5);
          dyear       = ddd.substring(6);
          
          ddd1         = args[8];                       // dd.MM.yyyy
          dday1        = ddd1.substring(0,2);
          dmonth1      = ddd1.substring(3,5);
          dyear1       = ddd1.substring(6);
    
      
    }catch (Exception sqlf) {
			System.out.println(sqlf);
		}



          // args[9] and args[10] are not read here; only index 11 is parsed, and a non-numeric
          // value throws NumberFormatException out to main.
          w_redbr   =  Integer.parseInt(args[11]);
            
 
     /* ================================ Load parameters from Ini file ===============================
      */
    
     
    try {
        // A loading failure is only printed, so the lookups below still run and fall back to "N/A"
        // for every key they don't find.
        IniXml.IniXml();
    }catch( Exception ep){
        ep.printStackTrace();
    }
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser     = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		
   	 
    /**
     *  Create pdf file name
     */             
		sNameOfPdf = pdfDirectory  + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory); 
		File pdffile1 = new File(naziv_cjenika); 
		
		try {
		    // This creates an empty, uniquely named file in pdfDirectory, so repeated runs never
		    // overwrite an earlier report; the FileOutputStream below writes into it.
		    pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		    sNameOfPdf = pdffile1.getCanonicalPath();
		}catch( Exception sqle ){  
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
		}

        
     /*
      * LogoFileData
      */
		
		  
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX    = IniXml.opcije.get("logoX", "N/A");
    logoY    = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    
    // If logoOfset is missing, parsing the default "N/A" throws NumberFormatException, which
    // leaves the constructor before the document is created.
    F_logoOfset = Float.parseFloat(logoOfset);
    
    try {
      /*
      * First create new Doc(A4,
      * marginLeft,marginRight,...)
      */
			document = new Document(PageSize.A4, 0, 0, 0, 0);

      /*
      * Create new writer and pass the
      * document instance and the
      * output with file name and type
      * e.g. FileOutputStream()
      */
			writer = PdfWriter.getInstance(document,
          new FileOutputStream(sNameOfPdf));
			
			/*
       * write in PDF page # n of #
       */
			
      /** Administracioja informacija **/

			MyPageEvents events = new MyPageEvents();
      // The events are registered before document.open() so that onOpenDocument runs and creates
      // the footer template before any page ends.
      writer.setPageEvent(events);

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));

			
      
      // The document must be open before the connection and report steps, because Report0 writes
      // to the writer's direct content.
      document.open();
      
       try {
       String databaseDriverName = dbDriver;
       // Loads the JDBC driver class by name.
       Class.forName(databaseDriverName).newInstance();
    /** spajanje na bazu **/
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
    }catch( Exception sqle ){  
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           // Rethrowing sends control to the outer catch, so neither the report nor
           // document.close() runs when the database cannot be reached.
           throw sqle;
    }          

      /**
       * Osnovni parametri
       */
      read_chk();
      

      // read_chk has already run, so logo_pdv names the background image that Report0 will draw.
      Report0(args, sNameOfPdf);
      
      // Closing triggers MyPageEvents.onCloseDocument, which writes the final page count into the
      // footer template, and then finishes the file.
      document.close();

      /***************************** CLOSE **************************/

      try {                                               

         /*
          * close database connection
          */
     	con.close();
         
  	  }catch( Exception sqle ){  
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
  			   
      /** ispis **/
      
      String [] ppp = new String[1];

      // Fun.run receives a one-element array holding the path of the finished PDF.
      ppp[0] = sNameOfPdf;
      Fun.run( ppp );
   
    } catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Draws the form onto the single page. It adds the background image, reads the tpdv row for
	 * the company and exact period, then places the header texts and every amount at fixed
	 * coordinates. If no row matches, the page holds only the background.
	 */
	private void Report0(String [] args, String sNameOfPdf) {
                    
		try {
      
      // These assign the same argument values that the constructor already set.
      w_poduzece  = args[0];
      w_nivo      = args[1]; 
      w_skladiste = args[2];  
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];

			PdfContentByte cb = writer.getDirectContent();
			// The font from fontpath is loaded with the Cp1250 encoding and embedded, so Croatian
			// letters from the database display correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);

			   float pageWidth = 600;
		     float pageHeight = 840;
		     // The image path is relative to the working directory; read_chk may have switched it
		     // to the colour version.
		     Image jpeg = Image.getInstance( logo_pdv );
		     // scaleToFit keeps the aspect ratio inside 600 x 840 points, close to the A4 size of
		     // about 595 x 842.
		     jpeg.scaleToFit(pageWidth, pageHeight);
         document.add( jpeg );
  

      // With two grouping characters, the last group size of three applies throughout, and two
      // decimals are fixed; for example, 1234567.5 becomes 1,234,567.50 with English locale
      // symbols.
      DecimalFormat f_iznos =   new DecimalFormat(  "######,##0.00" );
    
  		String sql = "";
			
      /*********************************************************************/
			/***************************** STAMPA ********************************/ 
      /*********************************************************************/

      try {  
    
      // This rebuilds each date as yyyy-MM-dd strings so they can be compared with the datumod and
      // datumdo columns.
      novi_datum  = dyear +  "-" + dmonth + "-" + dday;
      novi_datum1 = dyear1 +  "-" + dmonth1 + "-" + dday1;
		 
      sql = "select * from tpdv   where poduzece  = ?   and datumod   = ?   and datumdo   = ?";
      PreparedStatement stmt_read =  con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, novi_datum);
      stmt_read.setString(3, novi_datum1);
      ResultSet rs        =  stmt_read.executeQuery();
			  
      // Only the first matching row is printed.
      if (rs.next()) {

        /*************************************************************************************
         * ispis vrha forme - datumi
         */
       
        citaj_partnera( w_poduzece );
        
        // The partner data is read just before this line, so both lookups finish before any text
        // is drawn.
        citaj_tpdvgla();
        
    
 			  cb.beginText();
 			  
 			  cb.setFontAndSize(wtimes, 10);
        // Text matrix coordinates are absolute points from the bottom-left corner, so these y
        // values run from the top of the page downward.
        cb.setTextMatrix(20, 795);
		    cb.showText(w_nazpart1);
		    cb.setTextMatrix(20, 785);
		    cb.showText(w_nazpart2);
		    cb.setTextMatrix(20, 775);
		    cb.showText(w_ulpart);
		    cb.setTextMatrix(20, 765);
		    // The place code comes from the partner row; it can be null, so it is guarded before
		    // trim.
		    cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " " + w_nazmje);
		    
		    cb.setFontAndSize(wtimes, 12);
		    cb.setTextMatrix(300, 790);
		    cb.showText(w_porupr);
        cb.setTextMatrix(20, 711);
		    cb.showText(w_nackla);
		    
		    cb.setTextMatrix(155, 711);
		    cb.showText(w_pdv);
		    
		    
		    cb.setTextMatrix(300, 711);
		    // Both period dates print only day and month; the year is printed once, from the start
		    // date, at x 470.
		    cb.showText(  dday + "." + dmonth + ".");
		    
    		cb.setTextMatrix(390, 711);
		    cb.showText(  dday1 + "." + dmonth1 + "." );
    		
     		cb.setTextMatrix(470, 711);
		    cb.showText( dyear  + ".");            
		    

		    double w_iznos;
		    
        w_iznos = rs.getDouble("p0");
		    // With ALIGN_RIGHT, the x value is where the number ends. The value 327 is the right
		    // edge of the left amount column, and 490 is that of the right column, so the decimals
		    // line up vertically.
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 660, 0);
        w_iznos = rs.getDouble("p1");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 632, 0);
        w_iznos = rs.getDouble("p11");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 607, 0);
        w_iznos = rs.getDouble("p12");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 588, 0);
        w_iznos = rs.getDouble("p121");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 567, 0);
        w_iznos = rs.getDouble("p122");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 546, 0);
        w_iznos = rs.getDouble("p123");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 525, 0);
        w_iznos = rs.getDouble("p13");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 504, 0);

		    
        w_iznos = rs.getDouble("p21");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 481, 0);
        w_iznos = rs.getDouble("p22");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 481, 0);
        w_iznos = rs.getDouble("p211");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 450, 0);
        w_iznos = rs.getDouble("p212");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 450, 0);
        w_iznos = rs.getDouble("p221");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 405, 0);
        w_iznos = rs.getDouble("p222");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 405, 0);
        w_iznos = rs.getDouble("p231");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 372, 0);
        w_iznos = rs.getDouble("p232");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 372, 0);
        w_iznos = rs.getDouble("p241");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 345, 0);
        w_iznos = rs.getDouble("p242");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 345, 0);
        w_iznos = rs.getDouble("p31");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 310, 0);
        w_iznos = rs.getDouble("p32");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 310, 0);
        w_iznos = rs.getDouble("p311");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 280, 0);
        w_iznos = rs.getDouble("p312");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 280, 0);
        w_iznos = rs.getDouble("p321");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 257, 0);
        w_iznos = rs.getDouble("p322");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 257, 0);
        w_iznos = rs.getDouble("p331");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 236, 0);
        w_iznos = rs.getDouble("p332");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 236, 0);
        w_iznos = rs.getDouble("p341");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 210, 0);
        w_iznos = rs.getDouble("p342");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 210, 0);
        w_iznos = rs.getDouble("p351");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 327, 185, 0);
        w_iznos = rs.getDouble("p352");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 185, 0);
        w_iznos = rs.getDouble("p362");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 165, 0);

		    
        w_iznos = rs.getDouble("p4");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 145, 0);

		    w_iznos = rs.getDouble("p5");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 129, 0);

		    w_iznos = rs.getDouble("p6");
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,  f_iznos.format(w_iznos), 490, 114, 0);

		  
			  // Closes the text block; the right-aligned amounts above are drawn inside it as
			  // well.
			  cb.endText();
	      
	    }    
			rs.close();
      stmt_read.close();
      }catch( Exception sqle ){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      // A query or drawing failure is printed and the method returns, leaving whatever was already
      // drawn on the page.
      return;
     }	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a footer to every page. The page number is written right away, while the total is
	 * written into a shared template that is only filled when the document closes. Every page
	 * draws that same template, so all pages show the final total.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// we will use a font to write text on pdf
		BaseFont bf = null;

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie
		 * .text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// create the base font
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				// The direct content is kept here, and onEndPage later draws the footer through
				// it.
				cb = writer.getDirectContent(); // get the ContentByte object
				// One 50 x 50 template is shared by all pages; it stays empty until
				// onCloseDocument fills it.
				template = cb.createTemplate(50, 50); // create the new template with the dimension
			} catch (DocumentException e) {

			} catch (IOException e) {
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text
		 * .pdf.PdfWriter, com.lowagie.text.Document)
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			// now write the text and add the template
			cb.beginText();
			// An empty string is drawn centred at 24, 14 in 4-point type, so it leaves no visible
			// mark.
			String potpis = ""; 
			cb.setFontAndSize(bf, 4); // set the font and size
			
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8); // set the font and size
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			// The template sits exactly where the right-aligned text ends at x 534, so the total
			// appears right after the slash.
			cb.addTemplate(template, 534, 18); // add the number of pages text template
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie
		 * .text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1)); // on close the page number is one past the last page
			template.endText();
		}
	}


	/**
	 * Looks up a partner by code within the current company, then looks up that partner's place.
	 * The results are stored in w_nazpart1, w_nazpart2, w_ulpart, w_opcina, w_pdv and w_nazmje.
	 * Report0 passes w_poduzece as the code, so the company's own partner record is used.
	 */
	private boolean citaj_partnera(String args ) {
    /** Read partner and place data from the database **/
     try {  
      String sql = " select * from tpartner  where sifpart  = ?   and poduzece = ?";

      PreparedStatement stmt_read =  con.prepareStatement(sql);
      stmt_read.setString(1, args.trim());
      stmt_read.setString(2, w_poduzece);
      ResultSet rs        =  stmt_read.executeQuery();
              
      if (rs.next()) {
               /* "nazpart1")  nazpart2  ulpart  sifmje  pdvbroj  */
             w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs, "nazpart1"), 1, 35);
             w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs, "nazpart2"), 1, 35);
             w_ulpart   = RFormat.RFormat(Fun.myGetString(rs, "ulpart"), 1, 35);
             w_opcina   = rs.getString("sifmje");
             w_pdv      = rs.getString("pdvbroj");
      }else{
             // With no partner row, placeholder texts are shown, and place code "0" is used for
             // the place lookup below.
             w_nazpart1 = "Partner ne postoji !";
             w_nazpart2 = "Partner ne postoji !";
             w_ulpart   = "Partner ne postoji !";
             w_opcina   = "0";
             w_pdv = "Nema broja";
      }
      rs.close();
      stmt_read.close();
      
        // The place query runs even after a missing partner; "0" normally finds no place and gives
        // the "Mjesto ne postoji !" text.
        sql = "select *          from tmjesto     where sifmje  = ? order by 1";
       
        stmt_read =  con.prepareStatement(sql);
        stmt_read.setString(1, w_opcina);
        rs = stmt_read.executeQuery();
        
        if (rs.next()) {
          try {
             // This caps the place name at 35 characters. A shorter name makes substring throw,
             // and the catch then keeps the full name.
             w_nazmje = (rs.getString(2)).substring(0,35);
          }catch( Exception sqle ){
               w_nazmje = rs.getString(2);
          }
        }else{
          w_nazmje = "Mjesto ne postoji !";
        }
        rs.close();      
        stmt_read.close();

     }catch( Exception sqle ){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
		// The result is true on every path, including after an exception, so callers cannot use it
		// to detect failure.
		return true;
	}


  /**
   * Reads the tchk settings rows for this company and the program key 'Pd01p01'. If column 5 of
   * the first row equals 1, the colour background image is chosen. This has to run before Report0,
   * which loads logo_pdv.
   */
  private boolean read_chk() {

 /*
      * Read others parameters  from application file
      */
      
     try {  
        String sql = "select * from tchk where  poduzece     = ?" +
                                            " and program  = 'Pd01p01' " +
                                             " order by 1,2,3 ";

        PreparedStatement stmt_read =  con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs        =  stmt_read.executeQuery();
         
        if (rs.next()) {           
				   // A null or non-numeric column 5 throws here; the exception is caught below,
				   // and the default image stays selected.
				   if( Integer.parseInt(rs.getString(5)) == 1 ){
           	logo_pdv = "resources/PDV_boja.jpg";

         }
         	
           
        }
        rs.close();
        stmt_read.close();
  
     }catch( Exception sqle ){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
   	return true;
	}
  
  
  
  
  
  /**
   * Reads the first tpdvgla row of the company into w_porupr and w_nackla. A null in either column
   * throws from trim, which is printed, and the fields keep their earlier values; the method
   * returns true in both cases.
   */
  private boolean citaj_tpdvgla() {
  /*
   * Read others parameters  from application file
   */
   
  try {  
     String sql = "select * from tpdvgla where poduzece = ?";
     
     PreparedStatement stmt_read =  con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece);
     ResultSet rs        =  stmt_read.executeQuery();
      
     if (rs.next()) {           
   	     w_porupr = rs.getString("porupr").trim();
         w_nackla = rs.getString("nackla").trim();
       }
     rs.close();
     stmt_read.close();
     
     return true;
     
  }catch( Exception sqle ){
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return true;
   }
  }
	
	
  /**
   * Glavni program MAIN
   */

	public static void main(String[] args) {
 
    try {
          // The constructor does the whole job, from reading the arguments to opening the finished
          // PDF.
          Pd01p04 tf = new Pd01p04(args);

          try {
                tf.wait(100);
          } catch (Exception e) {
          }

    } catch (Exception e) {
          // This catches any exception the constructor lets through, such as a missing argument or
          // a bad number.
          e.printStackTrace();
          System.out.println("Error in main");
    }
	}
}
