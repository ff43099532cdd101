/*
 * Fills in a VAT return form: it copies the pages of a blank PDF form into a new temporary PDF and
 * prints the partner data, the period dates and the amounts of one tpdv row over them at fixed
 * coordinates. All of the work runs from the constructor. It takes codes and two dd?mm?yyyy dates
 * from the argument array, loads settings through IniXml.opcije and opens a JDBC connection. It
 * then calls read_chk and Report0, and Report0 calls citaj_partnera and citaj_tpdvgla to fill the
 * shared w_ fields before drawing. The connection is closed afterwards, and the output path goes
 * to Fun.run only when Report0 has closed the document.
 */
package hr.obradex.mpvp.pd31p01;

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

/**
 * Instances are single-use. The w_ fields are the state that the lookup helpers write and the
 * drawing code in Report0 reads afterwards.
 */
public class Pd31p04_23{ 
  
  /**
   * Not assigned in the shown code, because Report0 works with its own local Document.
   */
  Document document = null;
  /**
   * Set in Report0 to the writer bound to the output file. Its under-content receives both the
   * template pages and the text.
   */
  PdfWriter writer;


  /**
   * Each of these is filled from IniXml.opcije in the constructor, with "N/A" when a key is
   * absent. Of them, pdfDirectory, the four db values, fontpath and logoOfset are read later.
   */
  public String databaseDirectory = "";
  /**
   * Starts as a dated name under pdfDirectory and is replaced by the temp file's canonical path
   * when that file can be created.
   */
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  public String dbDriver     = "";
  public String dbUrl       = "";
  public String dbUser       = "";
  public String dbPassword       = "";
  public String logoFile     = "";
  public String logo_pdv     = "resources/PDVN.jpg";
  public String logoX        = "";
  public String logoY        = "";
  public String logoposX     = "";
  public String logoposY     = "";
  public String logoOfset    = "";
  public String fontpath     = "";
  public String potpisfontpath     = "";

  /**
   * Parsed from logoOfset. A missing key leaves "N/A", and Float.parseFloat then throws out of the
   * constructor.
   */
  public  float F_logoOfset;

  /**
   * Used by every query. It stays null if loading the driver or connecting fails, and each query
   * then throws and is caught in its own method.
   */
  public Connection  con;

  // strings of cjenik
  public String naziv_cjenika = "PDV_";
  /**
   * Copied from args[0] to args[5]. Only w_poduzece is used as a query key.
   */
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0"; // stolac ili kasa
  public String w_trgovina = "0"; // maloprodajno mjesto
  public String w_godina   =  "0";
  public String w_status   =  "0";

  public String w_operater = "";
  public String w_bropri_param = "";

  /**
   * Header values filled by citaj_partnera and citaj_tpdvgla and printed by Report0. Each keeps ""
   * if its lookup does not set it.
   */
  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public String w_ulpart   = ""; 
  public String w_opcina   = "";
  public String w_pdv      = "";
  public String w_nazmje   = "";
  public String w_porupr   = "";
  public String w_nackla   = "";

  public int wbrojac = 0;
  public int ppppp = 0;
  public int i   = 0;

  public double pom_calc = 0;

  public File pdffile3;
  public File pdffile1;

  /**
   * The date from args[7] is cut by position, so it must be two day digits, any separator, two
   * month digits, any separator and the year. For example, "05.04.2023" gives "05", "04" and
   * "2023".
   */
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
  /**
   * The same split is applied to the end date from args[8].
   */
  public String ddd1;
  public String dday1;
  public String dmonth1;
  public String dyear1;
  public String novi_datum1;

  /**
   * Parsed from args[11] outside any try, so a missing or non-numeric value ends the constructor
   * with an exception.
   */
  public int w_redbr;

  /**
   * Defaults to 1, and read_chk may replace it with a value from tchk.
   */
  public int  obrazac_u_boji = 1; // boji

  /**
   * Set true only after Report0 closes the document. It decides whether the constructor hands the
   * file to Fun.run.
   */
  private boolean reportOk = false;

//*******************************************************************************
//*******************************************************************************
//*******************************************************************************



  
  /**
   * Constructor:  - otvara izlazni PDF
   *
   *  **/
  
  
  public Pd31p04_23(String[] args){
        
        // Indexes 0 to 6 are read without a guard. Because args[11] is read further down, the
        // array needs at least twelve entries for construction to finish.
        w_poduzece = args[0];
        w_nivo    = args[1];
        w_skladiste = args[2];  // stolac ili kasa
        w_trgovina  = args[3];  // maloprodajno mjesto
        w_godina    = args[4];
        w_status    = args[5];
        
        w_operater = args[6];
        
        
       try
       {

         // A date too short to split is only printed here, and the parts not yet assigned stay
         // null.
         ddd = args[7];
         dday = ddd.substring(0,2);
         dmonth = ddd.substring(3,5);
         dyear = ddd.substring(6);
         
         ddd1 = args[8];
         dday1 = ddd1.substring(0,2);
         dmonth1 = ddd1.substring(3,5);
         dyear1 = ddd1.substring(6);
       } 
       catch (Exception sqlf)
       {
         System.out.println(sqlf);
       } 
        
        
        w_redbr   = Integer.parseInt(args[11]);

             
       
        try {
            // Loads the settings that IniXml.opcije serves below. A failure is only printed, and
            // the reads below still run.
            IniXml.IniXml();
        } catch ( Exception ep ) {
            ep.printStackTrace();
        }
        
        databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A" );        
        pdfDirectory      = IniXml.opcije.get("pdfDirectory" , "N/A" );        
        acrobatpath       = IniXml.opcije.get("acrobatpath" , "N/A" );        
        dbDriver          = IniXml.opcije.get("dbDriver" , "N/A" );        
        dbUrl             = IniXml.opcije.get("dbUrl" , "N/A" );        
        dbUser            = IniXml.opcije.get("dbUser" , "N/A" );        
        dbPassword        = IniXml.opcije.get("dbPassword" , "N/A" );
        fontpath          = IniXml.opcije.get("fontpath" , "N/A" );
        potpisfontpath    = IniXml.opcije.get("potpisfontpath" , "N/A" );        

       // For example, pdfDirectory "/out/" and args[7] "05.04.2023" give
       // "/out/PDV_-05.04.2023.pdf". No separator is inserted, so pdfDirectory needs its own
       // trailing one.
       sNameOfPdf          = pdfDirectory + naziv_cjenika+"-"+args[7].trim() +".pdf";

       // These locals shadow the fields pdffile3 and pdffile1, which stay null.
       File pdffile3       = new File(pdfDirectory);
       File pdffile1       = new File(naziv_cjenika);


        try {

		    // Creates an empty, uniquely named file whose name starts with "PDV_" and ends with
		    // ".pdf" inside pdfDirectory, so repeated runs get separate files. If this fails, the
		    // dated name built above is kept.
		    pdffile1      = File.createTempFile(naziv_cjenika, ".pdf", pdffile3 );
			sNameOfPdf    = pdffile1.getCanonicalPath();
        } 
		catch ( Exception sqle ) { 
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }


        
		logoFile          = IniXml.opcije.get("logoFile" , "N/A" );        
        logoX             = IniXml.opcije.get("logoX" , "N/A" );        
        logoY             = IniXml.opcije.get("logoY" , "N/A" );        
        logoposX          = IniXml.opcije.get("logoposX" , "N/A" );
        logoposY          = IniXml.opcije.get("logoposY" , "N/A" );
        logoOfset         = IniXml.opcije.get("logoOfset" , "N/A" );
        
        F_logoOfset = Float.parseFloat(logoOfset);
        

       try {
        
        
        try {
          String databaseDriverName = dbDriver;
          // Loads and instantiates the configured JDBC driver class so that DriverManager can find
          // it for the URL below.
          Class.forName(databaseDriverName).newInstance();
          
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

         } 
	     catch( Exception sqle ) { 
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
         }
        
        
        // Must run after the connection is opened, and it only updates obrazac_u_boji.
        read_chk();
        
        // Writes the whole PDF to the path chosen above. It also reads the same args again.
        Report0(args,sNameOfPdf);

        try {
          // Closed only after Report0 and its helpers are done with it. A null connection throws
          // here, and the error is only printed.
          con.close();
         } 
         catch( Exception sqle) { 
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
         }
        
        
        String[] ppp = {sNameOfPdf};
        // Fun.run receives a one-element array holding the output path, and only after a completed
        // write.
        if (reportOk) {
          Fun.run(ppp);   
        }
		}       
	    catch(Exception e)
        {
	        e.printStackTrace();
        }
        
    }

//*******************************************************************************
//*******************************************************************************
//*******************************************************************************  
  
  
  /**
   * *********************  P D V ********************************* 
   *
   *  **/


   private void Report0(String[] args,String sNameOfPdf)
   {

     // Builds the output in three stages: it stamps the template pages, fetches the tpdv row for
     // the company and period, and then draws the header, the period digits and the amounts. Any
     // exception is printed and leaves reportOk false.
     try
     {
        
        // Repeats the assignments the constructor already made from the same array.
        w_poduzece = args[0];
        w_nivo    = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        
        w_operater      = args[6];

        
        // A local Document, so the field of the same name is not touched.
        Document document =new Document(PageSize.A4);
		// The writer must exist before open(), and open() must come before template pages can be
		// imported.
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        document.open();

        document.addAuthor("Example Soft d.o.o.");
        document.addCreator("PDV-obrazac");
        document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));

        // Loads the font from the fontpath setting and embeds it with the CP1250 encoding. A bad
        // path throws to the outer catch.
        BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

		//*******************   temelj   *******************************************************
		//*******************************************************************************
	    //*******************************************************************************
        
	       String sNameOfPdf_prava = "/hr/obradex/mpvp/pd31p01/Obrazac_PDV_2013.pdf"; 

         PdfReader reader = new PdfReader(sNameOfPdf_prava);

         int n = reader.getNumberOfPages();

         int i=0;
         int p=0;
         // Text drawn into the under-content after the template lands on top of the form.
         PdfContentByte cb = writer.getDirectContentUnder();

         // Imports every template page. No new page is started inside the loop, so all n pages are
         // drawn onto the first output page.
         while(i<n)
         {
            i++;
            p++;

            // In iText, a page size set here applies to the next page started, not to the page
            // already open.
            document.setPageSize(reader.getPageSizeWithRotation(i));

                PdfImportedPage page = writer.getImportedPage(reader, i);
                int rotation = reader.getPageRotation(i);
                if (rotation == 90 || rotation ==270)
                {
                // The matrix maps (x, y) to (y, h − x). This turns the page a quarter turn and
                // shifts it up by its rotated height h so that it stays on the sheet.
                cb.addTemplate(page, 0,-1f,1f,0,0, reader.getPageSizeWithRotation(i).getHeight());
                }
                else{
                   // The identity transform places the page unchanged at the origin.
                   cb.addTemplate(page,1f,0,0,1f,0,0);
                    }
         }
		 

		     // Groups digits in threes and keeps two fixed decimals, using the default locale's
		     // separators. For example, 1234567.891 becomes 1,234,567.89 under an English locale,
		     // and 0 becomes 0.00.
		     DecimalFormat f_iznos		  = new DecimalFormat("######,##0.00");
			 
		 
		try {


           // Rebuilds the dates as yyyy-mm-dd, so 05.04.2023 becomes 2023-04-05, to match datumod
           // and datumdo exactly.
           novi_datum  = dyear +"-"+dmonth +"-"+dday ;
           novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

           String sql = "select * from tpdv   where poduzece  = ?" +
                                   "   and datumod   = ?" +
                                   "   and datumdo   = ?";
           PreparedStatement stmt_read= con.prepareStatement( sql );
           stmt_read.setString(1, w_poduzece);
           stmt_read.setString(2, novi_datum);
           stmt_read.setString(3, novi_datum1);
           ResultSet  rs = stmt_read.executeQuery();

           // Only the first matching row is used. With no row nothing is drawn, yet the document
           // is still closed and reportOk is set, so the output is the bare form.
           if(rs.next()) {

                /*   ---  citaj izabranog partnera  ako postoji  */

                 citaj_partnera(w_poduzece);

                /* -- citaj default unose  iz tpdvgla  ---*/

                 citaj_tpdvgla();
				 

                 // The two lookups above fill the w_ fields printed next. beginText must come
                 // before any text matrix or show call and is paired with endText below.
                 cb.beginText();

                 cb.setFontAndSize(wtimes, 10);


                // Coordinates are in points from the lower-left corner of the page. The header
                // lines step down 10 points at the 10-point font size.
                cb.setTextMatrix(70,780);
                cb.showText(w_nazpart1);

                cb.setTextMatrix(70,770);
                cb.showText(w_nazpart2);

                cb.setTextMatrix(70,760);
                cb.showText(w_ulpart);

                cb.setTextMatrix(70,750);
                // w_opcina can be null when the partner row has no sifmje, hence the check.
                cb.showText((w_opcina == null ? "" : w_opcina.trim())+" "+w_nazmje);

                // From here on, everything, including the amounts, is printed at 12 points.
                cb.setFontAndSize(wtimes, 12);
                cb.setTextMatrix(400,770);
                cb.showText(w_porupr);
				

                cb.setTextMatrix(100,705);
                cb.showText(w_nackla);

                cb.setTextMatrix(210,705); //  OIB
                cb.showText(w_pdv);

                // Each digit goes into its own box, 10 points apart: the two day digits first,
                // then the month digits. This expects day and month strings of exactly two
                // characters.
                cb.setTextMatrix(333,705); //  Datum od-do
                cb.showText(dday.substring(0,1));

                cb.setTextMatrix(343,705);
                cb.showText(dday.substring(1));

                cb.setTextMatrix(355,705);
                cb.showText(dmonth.substring(0,1));

                cb.setTextMatrix(365,705);
                cb.showText(dmonth.substring(1));
//**********************************************
                cb.setTextMatrix(416,705);
                // The end date's day and month digits are placed the same way, further right.
                cb.showText(dday1.substring(0,1));

                cb.setTextMatrix(426,705);
                cb.showText(dday1.substring(1));

                cb.setTextMatrix(437,705);
                cb.showText(dmonth1.substring(0,1));

                cb.setTextMatrix(447,705);
                cb.showText(dmonth1.substring(1));

                cb.setTextMatrix(506,705);
                // Prints only the start date's year, one character per box. A year shorter than
                // three characters makes substring throw into the catch below.
                cb.showText(dyear.substring(0,1));

                cb.setTextMatrix(516,705);
                cb.showText(dyear.substring(1,2));

                cb.setTextMatrix(526,705);
                cb.showText(dyear.substring(2,3));

                cb.setTextMatrix(536,705);
                cb.showText(dyear.substring(3));

			     // Each amount is read with getDouble, so SQL NULL prints as 0.00. It is then
			     // right-aligned so that its last character ends at x 327.
			     double w_iznos = rs.getDouble("p0");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 663, 0);
				 
				 w_iznos = rs.getDouble("p1");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 639, 0);
				 				 
				 w_iznos = rs.getDouble("p11");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 617, 0);
				 
				 w_iznos = rs.getDouble("p12");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 600, 0);
				 
				 w_iznos = rs.getDouble("p121");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 585, 0);
				 
				 w_iznos = rs.getDouble("p122");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 571, 0);
				 
				 w_iznos = rs.getDouble("p123");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 556, 0);
				 
				 w_iznos = rs.getDouble("p124");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 542, 0);
				 
				 w_iznos = rs.getDouble("p13");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 526, 0);
				 
				 w_iznos = rs.getDouble("p21");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 510, 0);
				 
				 w_iznos = rs.getDouble("p22");
				 // Values at x 490 form a second column beside the x 327 value on the same line.
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 510, 0);
				 
				 w_iznos = rs.getDouble("p211");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 492, 0);
				 
				 w_iznos = rs.getDouble("p212");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 492, 0);
				 
				 w_iznos = rs.getDouble("p221");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 471, 0);
				 
				 w_iznos = rs.getDouble("p222");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 471, 0);
				 
				 w_iznos = rs.getDouble("p221_23");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 452, 0);
				 
				 w_iznos = rs.getDouble("p222_23");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 452, 0);
				 
				 w_iznos = rs.getDouble("p231");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 430, 0);
				 
				 w_iznos = rs.getDouble("p232");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 430, 0);
				 
				 w_iznos = rs.getDouble("p31");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 405, 0);
				 
				 w_iznos = rs.getDouble("p32");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 405, 0);
				 
				 w_iznos = rs.getDouble("p311");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 384, 0);
				 
				 w_iznos = rs.getDouble("p312");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 384, 0);
				 
				 w_iznos = rs.getDouble("p321");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 367, 0);
				 
				 w_iznos = rs.getDouble("p322");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 367, 0);
				 
				 w_iznos = rs.getDouble("p321_23");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 351, 0);
				 
				 w_iznos = rs.getDouble("p322_23");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 351, 0);
				 
				 w_iznos = rs.getDouble("p331");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 336, 0);
				 
				 w_iznos = rs.getDouble("p332");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 336, 0);
				 
				 w_iznos = rs.getDouble("p341");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 317, 0);
				 
				 w_iznos = rs.getDouble("p342");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 317, 0);
				 
				 w_iznos = rs.getDouble("p351");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 295, 0);
				 
				 w_iznos = rs.getDouble("p352");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 295, 0);
				 
				 w_iznos = rs.getDouble("p351_23");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 273, 0);
				 
				 w_iznos = rs.getDouble("p352_23");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 273, 0);
				 
				 w_iznos = rs.getDouble("p362");
				 // From here on, only the x 490 column is filled.
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 252, 0);
				 
				 w_iznos = rs.getDouble("p4");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 232, 0);
				 
				 w_iznos = rs.getDouble("p5");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 212, 0);
				 
				 w_iznos = rs.getDouble("p6");
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 195, 0);
				 
				 cb.endText();

             }
             rs.close();
             stmt_read.close();

		// Closing writes the file. Because it sits inside this try, any query or drawing failure
		// skips both the close and reportOk.
		document.close();
		reportOk = true;
		
	    } 
	    catch( Exception sqle ) { 
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
  }


//*******************************************************************************
//*******************************************************************************
//*******************************************************************************

private boolean citaj_partnera(String args) {
  // Looks up the partner whose sifpart equals the trimmed argument within w_poduzece, then the
  // place row for its sifmje. Report0 passes the company code as the partner code. The method
  // always returns true and only prints errors.
  try {
    String  sql = " select * from tpartner "+
                             " where sifpart  = ?" + 
          	                 "   and poduzece = ?";
   
    PreparedStatement stmt_read= con.prepareStatement( sql );
    stmt_read.setString(1, args.trim());
    stmt_read.setString(2, w_poduzece);
    ResultSet  rs  = stmt_read.executeQuery();
    if(rs.next()) {
      w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35);
      w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35);
      w_ulpart   = RFormat.RFormat(Fun.myGetString(rs,"ulpart")  ,1,35);
      w_opcina   = rs.getString("sifmje");
      w_pdv      = rs.getString("oib");
    }
    else {
     // Fallback text when no partner matches. Setting w_opcina to "0" sends the place lookup below
     // to code "0".
     w_nazpart1 = "Partner ne postoji !";
     w_nazpart2 = "Partner ne postoji !";
     w_ulpart   = "Partner ne postoji !";
     w_opcina   = "0"; 
     w_pdv      = "Nema broja";
   }
    rs.close();
    stmt_read.close();
    
    sql =         "select *          "+
                            "  from tmjesto     " +
                            " where sifmje  = ?" +
                            " order by 1";
   
    stmt_read= con.prepareStatement( sql );
    stmt_read.setString(1, w_opcina);
    rs  = stmt_read.executeQuery();
    if(rs.next()) {
      try
      {
         // Keeps the first 35 characters. A shorter name makes substring throw, and the catch then
         // takes the name unchanged; for example, a 12-character name is printed whole.
         w_nazmje =  (rs.getString(2)).substring(0,35);
      } 
      catch (Exception sqle)
      {
         w_nazmje =  rs.getString(2);
      } 
    }
    else w_nazmje  = "Mjesto ne postoji !";
    rs.close();
    stmt_read.close();
    
  } 
  catch( Exception sqle ) { 
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
  }
  return true;
}



/**
 * Reads the first tchk row for w_poduzece and program 'Pd21p01', ordered by the first three
 * columns, and takes column 5 as an integer. No row, a null value or a non-numeric value leaves
 * obrazac_u_boji at 1.
 */
private boolean read_chk() {
  try {

      String sql = "select * from tchk where "+
                       " poduzece     = ?" + 
                       " and program  = 'Pd21p01' " +
                       " order by 1,2,3 ";

      PreparedStatement stmt_read= con.prepareStatement( sql );
      stmt_read.setString(1, w_poduzece);
      ResultSet  rs  = stmt_read.executeQuery();
      if(rs.next()){
         obrazac_u_boji    = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
   } 
   catch( Exception sqle ) { 
     sqle.printStackTrace();
     System.out.println( sqle.getMessage() );
   }
  return true;

}



/**
 * Reads the first tpdvgla row for w_poduzece into w_porupr and w_nackla, trimmed. A null porupr
 * throws before either is set, and a null nackla throws after w_porupr is set. The catch leaves
 * the rest as they were.
 */
private boolean citaj_tpdvgla() {
  try {
	String  sql = "select * from tpdvgla where poduzece = ?" ;
    PreparedStatement stmt_read= con.prepareStatement( sql );
    stmt_read.setString(1, w_poduzece);
    ResultSet  rs  = stmt_read.executeQuery();
	if(rs.next()) {
      w_porupr  = rs.getString("porupr").trim();
      w_nackla  = rs.getString("nackla").trim();
    }
    rs.close();
    stmt_read.close();
  } 
  catch( Exception sqle ) { 
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
  }
  return true;
}
//*******************************************************************************
//*******************************************************************************
//*******************************************************************************
  
  public static void main(String args[])
    {
      // All the work runs in the constructor. An exception that escapes it, such as one from
      // args[11] or logoOfset, is printed together with "Error in main".
      try
      {
        Pd31p04_23 tf = new Pd31p04_23(args);
	
        try
        {
          tf.wait(100);
		}
        catch(Exception e)
        {}
      }
      catch(Exception e)
      {
        e.printStackTrace();
        System.out.println("Error in main");
      }
    }
  
//*******************************************************************************
//*******************************************************************************
//*******************************************************************************
//*******************************************************************************
}
