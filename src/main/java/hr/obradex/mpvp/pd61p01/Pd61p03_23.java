/*
 * Produces a two-page PDF by printing one stored tax-return row onto the pages of a template PDF.
 * The constructor does the whole run. It reads the command-line arguments, loads settings through
 * IniXml, reserves a uniquely named output file in pdfDirectory and opens a JDBC connection. It
 * then calls read_chk and Report0, closes the connection and passes the output path to Fun.run.
 * Report0 calls citaj_partnera and citaj_tpdvgla only after the main row is found, and the w_
 * fields they fill carry company data into the drawing code. All methods share the single
 * connection in con, so it must be open before any of them runs and is closed only after the
 * report returns.
 */
package hr.obradex.mpvp.pd61p01;

import com.itextpdf.text.Document;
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

public class Pd61p03_23 {
	/**
	 * The drawing code does not use this field; Report0 builds its own local Document.
	 */
	Document document  = null;
	/**
	 * Set by Report0 when the output stream is opened, and used there to import the template
	 * pages.
	 */
	PdfWriter writer;
	public String databaseDirectory  =  "";
	public String sNameOfPdf		 =  "";
	public String acrobatpath 		 =  "";
	public String pdfDirectory 		 =  "";
	public String dbDriver 			 =  "";
	public String dbUrl	    		 =  "";
	
	public String dbUser    		 =  "";
	public String dbPassword    	 =  "";
	public String logoFile	    	 =  "";
	/**
	 * Default image path; read_chk switches it to the colour variant when the company's tchk flag
	 * is 1.
	 */
	public String logo_pdv			 =  "resources/PDVN.jpg";
	
	public String logoX    		 	 =  "";
	public String logoY    			 =  "";
	public String logoposX    	 	 =  "";
	public String logoposY    		 =  "";
	public String logoOfset    		 =  "";

	public String fontpath    	     =  "";
	public String potpisfontpath     =  "";
	public float F_logoOfset ;			
	public Connection con;
	 /**
	  * Prefix for the temporary output file name and for the fallback name built in the
	  * constructor.
	  */
	 public String naziv_cjenika        = "PDV-2014_";
	 /**
	  * The w_ parameters start as "0" or "" and are overwritten by the constructor from argx;
	  * w_poduzece is the company key bound in every query.
	  */
	 public String w_poduzece     		= "0";
	 public String w_nivo          		= "0";
	 public String w_skladiste     		= "0";
	 public String w_trgovina      		= "0";
	 public String w_godina        		= "0";
	 public String w_status        		= "0";
	 public String w_operater      		= "";
	 public String w_bropri_param       = "";
	 /**
	  * Company name, street, place code and OIB filled by citaj_partnera, or placeholder texts
	  * when the partner row is missing.
	  */
	 public String w_nazpart1 			= "";	
	 public String w_nazpart2 			= "";	
	 public String w_ulpart   			= "";	
	 public String w_opcina   			= "";	
	 public String w_pdv      			= "";	
     public String w_nazmje 			= "";
     public String w_porupr				= "";	
     public String w_nackla				= "";
     public int    wbrojac				= 0;	
     public int    ppppp	 			= 0;
     public int    i        			= 0;
     public double pom_calc 			= 0.00;
	 public File   pdffile3;
	 public File   pdffile1;
	 
	 /**
	  * Start date as passed in argx[7], split into two-digit day and month and the year remainder.
	  */
	 public String ddd;
	 public String dday ;
	 public String dmonth ;
	 public String dyear ;
	 /**
	  * The start date rebuilt as yyyy-mm-dd for the query in Report0; novi_datum1 does the same
	  * for the end date.
	  */
	 public String novi_datum ; 

	 public String ddd1;
	 public String dday1 ;
	 public String dmonth1 ;
	 public String dyear1 ;
	 public String novi_datum1 ; 

	 /**
	  * Sequence number taken from argx[11] and bound as the redbr filter, which picks a single
	  * stored return.
	  */
	 public int w_redbr;

	
 /**
  * Takes positional arguments, of which indices 0 to 8 and 11 are read, so the array needs at
  * least 12 elements or the parse of argx[11] throws before any setting is loaded.
  */
 public Pd61p03_23 (String argx[]) {         
 
    w_poduzece     = argx[0] ;
    w_nivo         = argx[1] ;
    w_skladiste    = argx[2] ;
    w_trgovina     = argx[3] ;
    w_godina       = argx[4] ;
    w_status       = argx[5] ;
    w_operater     = argx[6] ;
    
    try {
       // Dates are expected as dd?mm?yyyy with any separator character. For "05.03.2014",
       // substring(0,2) gives "05", substring(3,5) gives "03" and substring(6) gives "2014". A
       // shorter string throws, the message is printed, and the fields not yet assigned stay null.
       ddd    = argx[7] ;
       dday   = ddd.substring(0,2) ;
       dmonth = ddd.substring(3,5) ;
       dyear  = ddd.substring(6) ;
     
       ddd1    = argx[8] ;
       dday1   = ddd1.substring(0,2) ;
       dmonth1 = ddd1.substring(3,5) ;
       dyear1  = ddd1.substring(6) ;
    }
    catch (Exception sqf) {
    	System.out.println("greška kod parametra-datum");
    }
    
    w_redbr         = Integer.parseInt(argx[11]) ;

	  try {
		  // Loads the settings into IniXml.opcije. Each lookup below returns "N/A" when its key is
		  // absent.
		  IniXml.IniXml();
	  }
	  catch (Exception ep) {
		 ep.printStackTrace();
	  }

      databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");	  
      pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A");	  

      acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A");	  
      dbDriver          =  IniXml.opcije.get("dbDriver","N/A");	  
      dbUrl             =  IniXml.opcije.get("dbUrl","N/A");	  
      dbUser            =  IniXml.opcije.get("dbUser","N/A");	  
      dbPassword        =  IniXml.opcije.get("dbPassword","N/A");	  
      fontpath          =  IniXml.opcije.get("fontpath","N/A");	 
      potpisfontpath    =  IniXml.opcije.get("potpisfontpath","N/A");	 

		   // Fallback output name, used only if creating the temporary file below fails.
		   sNameOfPdf       =  pdfDirectory + naziv_cjenika+"-"+".pdf";
	     File pdffile3 = new File(pdfDirectory);
	     File pdffile1 = new File(naziv_cjenika);
	  	 try {
	  	 	// createTempFile creates an empty file in pdfDirectory whose name is the prefix, a
	  	 	// generated middle part and ".pdf". Successive runs therefore write to distinct files
	  	 	// and do not overwrite earlier output.
	  	 	pdffile1 =File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	  	    sNameOfPdf = pdffile1.getCanonicalPath();  
	   	 }
	   	 catch (Exception sqle) {
	   		sqle.printStackTrace();
	   		System.out.println(sqle.getMessage());
	   	 }

      logoFile          =  IniXml.opcije.get("logoFile","N/A");	 
      logoX             =  IniXml.opcije.get("logoX","N/A");	 
      logoY             =  IniXml.opcije.get("logoY","N/A");	 
      logoposX          =  IniXml.opcije.get("logoposX","N/A");	 
      logoposY          =  IniXml.opcije.get("logoposY","N/A");	 
      logoOfset         =  IniXml.opcije.get("logoOfset","N/A");	 
      // A missing logoOfset key yields "N/A", which parseFloat rejects with NumberFormatException.
      // That aborts the constructor before the database is touched.
      F_logoOfset       =  Float.parseFloat(logoOfset);

    try {
		try {
		   String databaseDriverName = dbDriver;
		   // Loading the driver class by name lets it register with DriverManager before
		   // getConnection asks for a connection to dbUrl. If this fails, the exception is printed
		   // and con stays null.
		   Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		   catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		   }

			// read_chk runs before Report0, and both use con. Each catches its own exceptions, so
			// the steps after them still run.
			read_chk();
			Report0(argx,sNameOfPdf);
  		   
		   // The connection is closed only after Report0 returns, because Report0 and the two
		   // readers it calls all run their queries on con.
		   try {
              con.close();
		   }
		   catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		   }  
		                           
		   // Fun.run receives the output path as a one-element array. It runs even if the report
		   // step failed.
		   String[]ppp={sNameOfPdf};

		   Fun.run(ppp);
	}
	catch (Exception e) {
	    e.printStackTrace();
	  }
  }

	/**
	 * Draws the template pages and fills them from one tpdvsta_2014 row. If no row matches, only
	 * the first template page is placed and the file closes with that single page.
	 */
	private void Report0(String[] argx, String sNameOfPDF) {
    try {
		// Kreiraj pdf dokument 
		Document document = new Document(PageSize.A4);
	    // The PDF is written directly to the file named by sNameOfPDF. Content reaches disk when
	    // document.close() runs at the end.
	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPDF));
	    // otvori document
	    document.open();
	    // dodaj metapodatke
	    document.addAuthor  ("Example Software d.o.o.");
	    document.addCreator ("PDV-obrazac");
	    document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));

	   	// Embeds the configured font with the Cp1250 encoding, so that Croatian letters in partner
	   	// names and place names can be shown.
	   	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);	
	   	
	   	String       sNameOfPdf_prava=  "/hr/obradex/mpvp/pd61p01/PDV.pdf";
	   	// Template whose first two pages are copied as page backgrounds.
	   	PdfReader    reader = new PdfReader(sNameOfPdf_prava);
	   	reader.getNumberOfPages();
        int i = 1 ;
        int p = 0 ;
        
	    // Content drawn on this layer, the template as well as the text, sits beneath any ordinary
	    // page content.
	    PdfContentByte cb = writer.getDirectContentUnder();
	    document.setPageSize(reader.getPageSizeWithRotation(i));
	    
	    PdfImportedPage page = writer.getImportedPage(reader, i);
	    int rotation = reader.getPageRotation(i);
	    // For a page rotated by 90 or 270 degrees, the matrix (0,-1,1,0,0,h) maps a template point
	    // (x,y) to (y, h-x). The page is turned a quarter and moved up by its height h so it lands
	    // inside the visible area; other rotations are placed unchanged.
	    if (rotation == 90 || rotation == 270)
	    {
	       cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight());
	    }
	    else
	    {
	       cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
	    }

     // Amount format with grouping every three digits and two decimals, using the separators of
     // the default locale. For example 1234567.891 prints as 1,234,567.89 under an English locale.
     DecimalFormat f_iznos  = new DecimalFormat("######,##0.00");
     // Whole-number format. Rounding is half-even, so 12.6 prints as 13 and 12.5 prints as 12.
     DecimalFormat f_cijeli  = new DecimalFormat("#####0");

      try {
        
        // Reassembles both dates as year-month-day strings. With start 05.03.2014 the query is
        // bound with "2014-03-05".
        novi_datum  = dyear + "-" + dmonth + "-" + dday;
        novi_datum1 = dyear1+"-" + dmonth1+ "-" + dday1;

	    // Selects the stored return for one company, exact period start, exact period end and
	    // sequence number.
	    String sql= "select * from tpdvsta_2014 "+
                "  where poduzece  = ?"+ 
	        	"   and datumod   = ?"+
	        	"   and datumdo   = ?"+
	        	"   and redbr     =  ?";

	    PreparedStatement stmt_read = con.prepareStatement(sql);     
	    stmt_read.setString(1, w_poduzece);
	    stmt_read.setString(2, novi_datum);
	    stmt_read.setString(3, novi_datum1);
	    stmt_read.setInt(4, w_redbr);
	    ResultSet rs        = stmt_read.executeQuery();
	    System.out.println("prije petlje-"+sql);
	    
	    // Only the first matching row is used.
	    if (rs.next()) {

	    // The partner and place texts must be loaded before drawing, since the lines below print
	    // the fields these calls fill.
	    citaj_partnera(w_poduzece);
     
	    citaj_tpdvgla();

	    cb.beginText();

	    cb.setFontAndSize(wtimes, 10);  
	    System.out.println("pročito 1");

		cb.setFontAndSize(wtimes, 8);  
		// Text coordinates are in PDF points measured from the bottom-left corner. The four
		// address lines step down by 8 points, which matches the 8-point font.
		cb.setTextMatrix(70,   737);
		cb.showText(w_nazpart1);
		cb.setTextMatrix(70,   729);
		cb.showText(w_nazpart2);
		cb.setTextMatrix(70,   721);
		cb.showText(w_ulpart);
		cb.setTextMatrix(70,   713);
		// The place code can be null when the partner column is empty, so it is guarded before
		// trim. The place name follows after a space.
		cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " "+w_nazmje);
		
		cb.setFontAndSize(wtimes, 12);  
		cb.setTextMatrix(350,   775);
		cb.showText("STAVKE POREZNE PRIJAVE");

		cb.setFontAndSize(wtimes, 10);  
		cb.setTextMatrix(355,   695);
		// Each digit is placed separately into its own box on the form, about 9 points apart. The
		// day and month strings must be exactly two characters for the two substrings to cover
		// them.
		cb.showText(dday.substring(0,1));
		cb.setTextMatrix(364,   695);
		cb.showText(dday.substring(1));

		cb.setTextMatrix(374,   695);
		cb.showText(dmonth.substring(0,1));
		cb.setTextMatrix(383,   695);
		cb.showText(dmonth.substring(1));

		cb.setTextMatrix(428,   695);
		cb.showText(dday1.substring(0,1));
		cb.setTextMatrix(436,   695);
		cb.showText(dday1.substring(1));

		cb.setTextMatrix(448,   695);
		cb.showText(dmonth1.substring(0,1));
		cb.setTextMatrix(457,   695);
		cb.showText(dmonth1.substring(1));

		// Only the start year is printed, one digit per box. A year shorter than four characters
		// throws here, and the handler below prints the exception and returns.
		cb.setTextMatrix(508,   695);
		cb.showText(dyear.substring(0,1));
		cb.setTextMatrix(517,   695);
		cb.showText(dyear.substring(1,2));
		cb.setTextMatrix(525,   695);
		cb.showText(dyear.substring(2,3));
		cb.setTextMatrix(534,   695);
		cb.showText(dyear.substring(3));


		double w_iznos =  0.00; 
		// Column names follow p_<section>_<row>_l or _r. Every _l value is right-aligned at x=377
		// and every _r value at x=500, so numbers of any width end on the same edge of their
		// column.
		w_iznos =   Fun.myGetDouble(rs,"p_00_00_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 655,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_00_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 638,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_01_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 621,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_02_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 604,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_03_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 592,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_04_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 581,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_05_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 571,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_06_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 558,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_07_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 545,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_08_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 535,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_09_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 524,0);

		w_iznos =   Fun.myGetDouble(rs,"p_01_10_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 514,0);


		w_iznos =   Fun.myGetDouble(rs,"p_02_00_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 500,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_00_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 500,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_01_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 488,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_01_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 488,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_02_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 477,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_02_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 477,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_03_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 467,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_03_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 467,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_04_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 455,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_04_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 455,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_05_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 441,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_05_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 441,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_06_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 431,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_06_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 431,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_07_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 420,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_07_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 420,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_08_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 410,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_08_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 410,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_09_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 399,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_09_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 399,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_10_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 389,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_10_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 389,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_11_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 376,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_11_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 376,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_12_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 358,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_12_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 358,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_13_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 340,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_13_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 340,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_14_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 323,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_14_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 323,0);

		w_iznos =   Fun.myGetDouble(rs,"p_02_15_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 311,0);
		w_iznos =   Fun.myGetDouble(rs,"p_02_15_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 311,0);



		
		// Section 03 repeats the two-column pattern one row per field, with y falling from 298
		// down to 83.
		w_iznos =   Fun.myGetDouble(rs,"p_03_00_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 298,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_00_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 298,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_01_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 285,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_01_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 285,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_02_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 272,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_02_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 272,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_03_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 260,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_03_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 260,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_04_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 245,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_04_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 245,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_05_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 229,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_05_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 229,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_06_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 215,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_06_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 215,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_07_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 201,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_07_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 201,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_08_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 187,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_08_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 187,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_09_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 174,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_09_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 174,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_10_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 161,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_10_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 161,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_11_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 146,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_11_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 146,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_12_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 129,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_12_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 129,0);
		
		w_iznos =   Fun.myGetDouble(rs,"p_03_13_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 112,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_13_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 112,0);

		w_iznos =   Fun.myGetDouble(rs,"p_03_14_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 97,0);
		w_iznos =   Fun.myGetDouble(rs,"p_03_14_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 97,0);

		// Row 15 of section 03 has only a right-column value.
		w_iznos =   Fun.myGetDouble(rs,"p_03_15_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 83,0);
		
		cb.endText();

  
      // posebna stranica
      document.newPage();
      // Selects template page 2 for the size, import and rotation check below, which repeat the
      // same steps used for page 1.
      i = 2;
      p = 0;

	  document.setPageSize(reader.getPageSizeWithRotation(i));
		
	   page = writer.getImportedPage(reader, i);
		rotation = reader.getPageRotation(i);
		if (rotation == 90 || rotation == 270)
		{
		   cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight());
		}
		else
		{
		   cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
		}

    
	    cb.beginText();
	    cb.setFontAndSize(wtimes, 10);  

		// Sections 04 to 06 print only right-column values, and section 07 prints only a
		// left-column value.
		w_iznos =   Fun.myGetDouble(rs,"p_04_00_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 758,0);

		w_iznos =   Fun.myGetDouble(rs,"p_05_00_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 741,0);
		
		w_iznos =   Fun.myGetDouble(rs,"p_06_00_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 500, 725,0);

		w_iznos =   Fun.myGetDouble(rs,"p_07_00_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 706,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_00_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 640,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_01_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 624,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_01_01_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 610,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_01_02_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 377, 596,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_01_03_l");
		// From this row on, the left column is aligned at x=376 instead of 377.
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 579,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_01_04_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 562,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_01_05_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 547,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_02_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 529,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_03_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 510,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_03_01_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 490,0);
		w_iznos =   Fun.myGetDouble(rs,"p_08_03_01_r");
		// The _r fields of the section 08_03 rows are printed as whole numbers at x=530 with
		// f_cijeli, beside amounts in the left column.
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_cijeli.format(w_iznos), 530, 490,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_03_02_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 473,0);
		w_iznos =   Fun.myGetDouble(rs,"p_08_03_02_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_cijeli.format(w_iznos), 530, 473,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_03_03_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 456,0);
		w_iznos =   Fun.myGetDouble(rs,"p_08_03_03_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_cijeli.format(w_iznos), 530, 456,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_04_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 436,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_05_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 417,0);

		w_iznos =   Fun.myGetDouble(rs,"p_08_06_l");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 376, 397,0);

		// The last field is a whole number right-aligned at x=462.
		w_iznos =   Fun.myGetDouble(rs,"p_08_07_r");
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_cijeli.format(w_iznos), 462, 375,0);
	
	    cb.endText();
	   }
	   // zatvori pdf
	   rs.close();
	   stmt_read.close();
	   // Closing the document finishes the PDF and writes it out through the writer.
	   document.close();
	    
	   }
	   catch (Exception sqle) {
	      // Any database or drawing failure is printed and the method returns without writing
	      // further content.
	      sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return;
	    }
		        
	 } catch (Exception e) {
	    e.printStackTrace();
	  }
     } 

	/**
	 * Looks up the partner whose code equals the given argument within the company; the
	 * constructor's caller passes the company code itself. It then looks up the place name for
	 * that partner's place code. It returns true on every path, and failures show only as printed
	 * messages.
	 */
	private boolean citaj_partnera(String args0) {
		   String sql = null;
		  
	       try {
	    	   sql  = " select * from tpartner  "+ 
	      	           " where sifpart  = ?"+
	      	           "   and poduzece = ?" ;

		       PreparedStatement stmt_read = con.prepareStatement(sql);
		       // The code is trimmed before binding, so surrounding spaces in the argument do not
		       // stop a match.
		       stmt_read.setString(1, args0.trim());
		       stmt_read.setString(2, w_poduzece);
			   ResultSet rs        = stmt_read.executeQuery();
			   
			   if ( rs.next()  ) {
				// Names and street are passed through RFormat with the arguments 1 and 35 before
				// being stored for drawing.
				w_nazpart1         =  RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35) ;	
			 	w_nazpart2         =  RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35) ;	
			 	w_ulpart           =  RFormat.RFormat(Fun.myGetString(rs,"ulpart"),1,35) ;	
				w_opcina           =  rs.getString("sifmje");
				w_pdv              =  rs.getString("oib");
               } 
			   else {
                  // When no partner matches, placeholder text fills the address lines. Place code
                  // "0" is then used for the place lookup below.
                  w_nazpart1         = "Partner ne postoji !";
				  w_nazpart2         = "Partner ne postoji !";
				  w_ulpart           = "Partner ne postoji !";
				  w_opcina           = "0";
				  w_pdv              = "Nema broja";
			   }		
			   rs.close();
			   stmt_read.close();
	      
			   sql  =        	    "select *          "+
          				     "   from tmjesto     "+
		      	             "   where sifmje  = ?"+
		      	             " order by 1";
	    
	    	   stmt_read = con.prepareStatement(sql);
	    	   // The place lookup reuses the local statement and result variables after the
	    	   // partner query has been closed.
	    	   stmt_read.setString(1, w_opcina);
			   rs        = stmt_read.executeQuery();
			   if ( rs.next() ){
				     try {
				    	 // Caps the place name at 35 characters. A 40-character name keeps its
				    	 // first 35. A 20-character name makes substring throw, and the catch then
				    	 // stores all 20 characters.
				    	 w_nazmje  =  rs.getString(2).substring(0,35) ;
				     }
				     catch  (Exception sqle) {
				    	 w_nazmje  =  rs.getString(2) ;
				     }
				} 
			   else {
			       // A missing place row prints this message in place of a name.
			       w_nazmje = "Mjesto ne postoji !";
			   }		
			   rs.close();
			   stmt_read.close();

				      
	       }  catch (Exception sqle) {
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
		   } 
		   return true;
	}

	/**
	 * Reads the check settings for the company and the program code 'Pd21p01'. Only column 5 of
	 * the first row by columns 1, 2 and 3 is used: when it parses to 1, the colour image path
	 * replaces the default. A non-numeric value throws, is printed, and leaves the default
	 * unchanged.
	 */
	private boolean  read_chk(){
		String sql = null;

		try {
		       sql = "select * from tchk where  poduzece     = ?" +
		             " and program  = 'Pd21p01' "+
		             " order by 1,2,3 ";
	
		       PreparedStatement stmt_read = con.prepareStatement(sql);
		       stmt_read.setString(1, w_poduzece);
			   ResultSet   rs        = stmt_read.executeQuery();
			   if ( rs.next() ){
              	   if ( Integer.parseInt(rs.getString(5)) == 1) {
              		   logo_pdv = "resources/PDV_boja.jpg";
              	    }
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
	 * Reads porupr and nackla from the company's first tpdvgla row. A null column makes trim
	 * throw; the exception is printed and both fields keep their previous values.
	 */
	private boolean  citaj_tpdvgla(){
		String sql = null;
	       try {
		       sql = "select * from tpdvgla where poduzece = ?" ;
		       PreparedStatement stmt_read = con.prepareStatement(sql);
		       stmt_read.setString(1, w_poduzece);
			   ResultSet rs        = stmt_read.executeQuery();
			   if ( rs.next() ){
                 w_porupr    = rs.getString("porupr").trim();
                 w_nackla    = rs.getString("nackla").trim();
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
	 * Entry point that passes the raw command-line arguments to the constructor, which performs
	 * the whole report run.
	 */
	public static void main(String argx[]) {
			try {
				// Construction already produces the PDF, hands it to Fun.run and closes the
				// connection. Any exception from the wait that follows is ignored.
				Pd61p03_23 tf  = new Pd61p03_23(argx);
			 try{
			      tf.wait(100);				  			
			 }catch ( Exception e){
				  
			 }   
	 		} 
			catch (Exception e) {
	  		     e.printStackTrace();
		         System.out.println("Error in main");
			}
		 }
	}
