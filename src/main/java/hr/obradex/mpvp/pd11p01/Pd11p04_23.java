/*
 * Builds a one-page A4 PDF of a VAT return form, whose subject line the code sets, and fills it
 * from the database. The constructor does all the work in a fixed order: it reads the arguments
 * and the IniXml settings, creates a uniquely named PDF file and opens a JDBC connection. It then
 * calls read_chk, then Report0, which draws the form image and writes the company header and the
 * period's tpdv amounts at fixed coordinates. Before writing, Report0 calls citaj_partnera and
 * citaj_tpdvgla to fill the shared w_ fields. MyPageEvents adds a "Strana N / total" footer,
 * closing the document and connection finishes the file, and its path goes to Fun.run.
 */
package hr.obradex.mpvp.pd11p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Pd11p04_23  {
 /**
  * Created in the constructor before Report0 runs; Report0 adds the form image to it and draws on
  * its writer's direct content.
  */
 Document document = null;
  PdfWriter writer;
public java.lang.String databaseDirectory = ""; 
public java.lang.String sNameOfPdf = "";
public java.lang.String acrobatpath = "";
public java.lang.String pdfDirectory = "";
public java.lang.String dbDriver = "";
public java.lang.String dbUrl = "";
public java.lang.String dbUser = "";
public java.lang.String dbPassword = "";
public java.lang.String logoFile = "";
public java.lang.String logo_pdv = "resources/PDVN.jpg";
public java.lang.String logoX = "";
public java.lang.String logoY = "";
public String logoposX = "";
public String logoposY = "";
public java.lang.String logoOfset = "";
public java.lang.String fontpath = "";
public java.lang.String potpisfontpath = "";

public float F_logoOfset;
	/**
	 * Opened in the constructor before read_chk and Report0, which both depend on it, and closed
	 * after the document is closed.
	 */
	public  Connection con;
	/**
	 * Used both as the fallback file name prefix and as the prefix given to File.createTempFile.
	 */
	public String naziv_cjenika ="PDV_";
	
	/**
	 * Copied from the first seven arguments. w_poduzece is the company code that every query in
	 * this class filters on.
	 */
	public String w_poduzece  = "0";
    public String w_nivo      = "0";
    public String w_skladiste = "0";  
    public String w_trgovina  = "0";  
    public String w_godina    = "0";
    public String w_status    = "0";
    public String w_operater  = "";
    public String w_bropri_param   = "";
    /**
     * The partner and header fields are filled by citaj_partnera and citaj_tpdvgla and then
     * printed by Report0, so those two reads must run before any text is drawn.
     */
    public String w_nazpart1   = "";
    public String w_nazpart2   = "";
    public String w_ulpart     = "";
    public String w_opcina     = "";
	public String w_pdv        = "";
	public String w_nazmje     = "";
	public String w_porupr     = "";
	public String w_nackla      = "";
    
     public int wbrojac = 0;
     public int ppppp  = 0;
    public  int i  = 0;
    public double pom_calc = 0;
    public File pdffile3 ;
    public File pdffile1 ;
    /**
     * The period start (ddd) and end (ddd1) are split into day, month and year parts. Report0
     * joins them again as yyyy-mm-dd strings for the query and as day.month. strings for printing.
     */
    public String ddd;    
           public String dday;
           public String dmonth;
           public String dyear;
           public String novi_datum;
           public String ddd1;    
           public String dday1;
           public String dmonth1;
           public String dyear1;
           public String novi_datum1;
    public int  w_redbr;
    
	/**
	 * A value of 1 is the default and is kept when tchk has no row or holds a non-numeric value.
	 * read_chk may overwrite it from the fifth column of tchk.
	 */
	public int obrazac_u_boji = 1;
		
	/**
	 * Expects at least twelve arguments, because args[0] to args[6] and args[11] are read outside
	 * any catch. A missing one throws out of the constructor, and main catches it.
	 */
	public Pd11p04_23(String[] args) {
	       
		   
         w_poduzece  = args[0];
         w_nivo      = args[1];
         w_skladiste = args[2];
         w_trgovina  = args[3];
         w_godina    = args[4];
         w_status    = args[5];
         w_operater  = args[6];
         try{
          // Dates are taken by position: characters 0-1 give the day, 3-4 the month, and 6 to the
          // end the year, while the separators at 2 and 5 are ignored. For example, "31.12.2023"
          // gives "31", "12" and "2023". A short string throws here, the exception is only
          // printed, and the remaining parts stay null.
          ddd = args[7];
           
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          
          ddd1 = args[8];
           
          dday1 = ddd1.substring(0,2);
          dmonth1 = ddd1.substring(3,5);
          dyear1 = ddd1.substring(6);
          }catch (Exception sqlf){
			  System.out.println(sqlf);
		  }

         
         // Parsed without a catch, so a non-numeric args[11] ends the constructor with a
         // NumberFormatException.
         w_redbr     = Integer.parseInt( args[11] );
		 

		 //Posebni dio za citanje ini file.a
		 try{
	        // The settings must be loaded before any IniXml.opcije lookup below. If loading fails,
	        // each key falls back to "N/A".
	        IniXml.IniXml(); 
	       } 
	       catch (Exception ep){
			                       ep.printStackTrace();
			                       		  		     
		  }

        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        fontpath = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
		// This name is only a fallback, used if creating the temp file below fails.
		sNameOfPdf = pdfDirectory+	naziv_cjenika +"-"+args[7].trim()+".pdf";
        // Create an abstract file   
       	File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_cjenika);
	    try {
	       // createTempFile adds a unique part between the "PDV_" prefix and ".pdf", so repeated
	       // runs for the same period never overwrite each other's files.
	       pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	       sNameOfPdf = pdffile1.getCanonicalPath();
	    } catch (Exception sqle) 
	    {
		  sqle.printStackTrace();
          System.out.println( sqle.getMessage() );    		     
	    } 
           
		//Posebni dio za citanje ini file.a
	    logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
        // logoOfset must parse as a float. An "N/A" or any other non-numeric value throws here,
        // before any PDF file is opened.
        F_logoOfset    = Float.parseFloat(logoOfset);
  
		try {
		
       // Zero margins let the form image and the absolute text coordinates line up with the page
       // edges.
       document = new Document(PageSize.A4,0,0,0,0);
	   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	   //add header n footer
	   
	   MyPageEvents events = new MyPageEvents();
       // The events must be registered before document.open(), because onOpenDocument creates the
       // footer font and template that onEndPage and onCloseDocument use.
       writer.setPageEvent(events);       
	   
       document.addAuthor("Example Soft d.o.o."); 
       document.addCreator("Mp/Vp.java ver. 1.04");  
       document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));  		
	   // Open the document before writing into it
       document.open();  		
       //Database initialisation   
       try {
            String databaseDriverName = dbDriver;
            // The driver class is loaded by its configured name before DriverManager is asked for
            // a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           
         
           } catch (Exception sqle) 
           {
 	          sqle.printStackTrace();
              System.out.println( sqle.getMessage() ); 
              // The rethrow skips the report entirely: control jumps to the outer catch, which
              // only prints the trace, so Fun.run is never reached.
              throw sqle;
           }

    	   // read_chk must run before Report0, because it sets obrazac_u_boji, which Report0
    	   // checks when choosing the form image.
    	   read_chk();
    	   Report0(args, sNameOfPdf);
		   // Closing the document finishes the last page and fires onCloseDocument, which writes
		   // the total page count into the footer template.
		   document.close();
           // Close database connection  
	       
           try {
			    con.close();
           } catch (Exception sqle) 
	       {
			  sqle.printStackTrace();
              System.out.println( sqle.getMessage() );    		     
		   }
    	   String[] ppp = { sNameOfPdf};
           // Fun.run receives the canonical path of the finished file as its only argument.
           Fun.run(ppp);
	    } catch (Exception e) {
			e.printStackTrace();
		 }
	 } 

	/**
	 * Draws the form image and then, only if tpdv has a row for the company and the exact period,
	 * overlays the header text and amounts. With no such row, the page holds only the image. Any
	 * error before the query is printed by the outer catch.
	 */
	private void Report0(String[] args, String sNameOfPdf) {
	 try {
	  w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
	  
	  
      PdfContentByte cb = writer.getDirectContent();   
      // select the font properties
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length()-15);

	  float a=600,b= 840;
      
      URL url = null;
      boolean tekst_otvoren = false;
      if (obrazac_u_boji==1)
        url = this.getClass().getResource
                   ("/hr/obradex/mpvp/pd11p01/pdv2010.jpg");
      else
          url = this.getClass().getResource
                   ("/hr/obradex/mpvp/pd11p01/pdv2010.jpg");
      Image jpeg = Image.getInstance(url);
      // scaleToFit keeps the image's aspect ratio and shrinks or grows it until it fits within 600
      // by 840 points, close to A4's 595 by 842.
      jpeg.scaleToFit(a,b);
      document.add(jpeg); 
      
      // Groups by three and keeps two decimals. With the default-locale symbols the separators may
      // differ, but 1234567.891 becomes "1,234,567.89" in a US locale, and 0 becomes "0.00".
      DecimalFormat f_iznos = new DecimalFormat("######,##0.00"); 	
	  
	  try{
         
      // Rebuilds the dates as yyyy-mm-dd strings for the query. For example, "01.03.2023" and
      // "31.03.2023" give "2023-03-01" and "2023-03-31", and both must match datumod and datumdo
      // exactly.
      novi_datum  = dyear + "-" + dmonth +"-"+dday;
      novi_datum1 = dyear1 + "-" + dmonth1+"-"+dday1;
	
         // Execute a query
         String sql =  "select * from tpdv " +
		                "  where poduzece  = ?" +
		                "   and datumod   = ?"+ 
		                "   and datumdo   = ?"; 
		 
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setString(2, novi_datum);
         stmt_read.setString(3, novi_datum1);
         ResultSet rs = stmt_read.executeQuery();
         // Only the first matching row is used. Any further rows for the same period are ignored.
         if (rs.next())
          { 
          // The company code is passed as the partner code, so the header shows the tpartner
          // record whose sifpart equals w_poduzece.
          citaj_partnera(w_poduzece);        
          citaj_tpdvgla();
         
		  // showText and showTextAligned below must run between beginText and endText. The
		  // tekst_otvoren flag records that the text block is open.
		  cb.beginText();
		  tekst_otvoren = true;
		  cb.setFontAndSize(wtimes, 10);   
		 
		  // Coordinates are in points from the bottom-left corner. The four header lines step down
		  // by 10 points, from y 780 to y 750, at x 70.
		  cb.setTextMatrix(70, 780);
		  cb.showText(w_nazpart1);
		  
		  cb.setTextMatrix(70, 770);
		  cb.showText(w_nazpart2);
		 
		  cb.setTextMatrix(70, 760);
		  cb.showText(w_ulpart);

		  cb.setTextMatrix(70, 750);
		  cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " " + w_nazmje);
		   
		  
		  // The fields from here on are printed at 12 points, while the header lines above use 10.
		  cb.setFontAndSize(wtimes, 12);  
          
          cb.setTextMatrix(400, 770);
		  cb.showText(w_porupr);     
         		      
		  
		  cb.setTextMatrix(100, 705);
		  cb.showText(w_nackla);
		  
		  
		  cb.setTextMatrix(210, 705);
		  cb.showText(w_pdv);
		  
		  cb.setTextMatrix(340, 705);
		  // The period start and end are printed as day.month. only, and the year is printed once
		  // at x 500.
		  cb.showText(dday+"."+dmonth+".");
		  
		  cb.setTextMatrix(430, 705);
		  cb.showText(dday1+"."+dmonth1+".");
		  
		  cb.setTextMatrix(500, 705);
		  cb.showText(dyear+".");
		  
		  
		  
		  // getDouble returns 0 for an SQL NULL, so an empty column prints as "0.00". Each amount
		  // is right-aligned so that it ends at x 327, the left column of the form.
		  double w_iznos=rs.getDouble("p0"); 
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
	        f_iznos.format(w_iznos), 327, 663, 0);
		  
		  w_iznos=rs.getDouble("p1"); 
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
	        f_iznos.format(w_iznos), 327, 639, 0);
		  
		  
		  w_iznos=rs.getDouble("p11"); 
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
	        f_iznos.format(w_iznos), 327, 617, 0);
		  
		  //II dio
          
          w_iznos = rs.getDouble("p12"); 
    		cb.showTextAligned(Element.ALIGN_RIGHT,
    		f_iznos.format(w_iznos),327 , 600,0);
          
          w_iznos = rs.getDouble("p121");
    		cb.showTextAligned(Element.ALIGN_RIGHT, 
    	     f_iznos.format(w_iznos),327, 585, 0);
          
          w_iznos = rs.getDouble("p122");
    		cb.showTextAligned(Element.ALIGN_RIGHT, 
    	     f_iznos.format(w_iznos),327, 571, 0);
          
          w_iznos = rs.getDouble("p123"); 
    		cb.showTextAligned(Element.ALIGN_RIGHT,
    		f_iznos.format(w_iznos),327, 556, 0);
          
    	   w_iznos = rs.getDouble("p124"); 
    		cb.showTextAligned(Element.ALIGN_RIGHT,
    		f_iznos.format(w_iznos),327, 542, 0);
          
    	  //III blok
    	  
		  w_iznos = rs.getDouble("p13"); 
		  cb.showTextAligned(Element.ALIGN_RIGHT,                                     
				  f_iznos.format(w_iznos),327, 526, 0);
		  
		  w_iznos = rs.getDouble("p21");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 		                          
				  f_iznos.format(w_iznos),327, 510, 0);
		  
		  w_iznos = rs.getDouble("p22"); 
		  // Right-aligned values at x 490 form the second column. Rows that share a y value, such
		  // as p21 and p22 at 510, sit on the same form line.
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),490, 510, 0);
		  
		  w_iznos = rs.getDouble("p211");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
		     f_iznos.format(w_iznos),327, 492, 0);
		  
		  
		  w_iznos = rs.getDouble("p212");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
		     f_iznos.format(w_iznos),490, 492, 0);
		  
		  w_iznos = rs.getDouble("p221");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),327, 471, 0);
		  
		  w_iznos = rs.getDouble("p222");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),490, 471, 0);
          
          w_iznos = rs.getDouble("p221_23");
          cb.showTextAligned(Element.ALIGN_RIGHT, 
  		  f_iznos.format(w_iznos),327, 452, 0);

        
          w_iznos = rs.getDouble("p222_23");
          cb.showTextAligned(Element.ALIGN_RIGHT, 
  		  f_iznos.format(w_iznos),490, 452, 0);
		  
		  
		  w_iznos = rs.getDouble("p231");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
		     f_iznos.format(w_iznos),327, 430, 0);

		  w_iznos = rs.getDouble("p232");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
		     f_iznos.format(w_iznos),490, 430, 0);
		  
		  w_iznos = rs.getDouble("p31");          
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),327, 405, 0);
		  
		  w_iznos = rs.getDouble("p32");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),490, 405, 0);
		  
		  w_iznos = rs.getDouble("p311");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),327, 384, 0);
		  
		  w_iznos = rs.getDouble("p312");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),490, 384, 0);
		  
		  w_iznos = rs.getDouble("p321"); 
          cb.showTextAligned(Element.ALIGN_RIGHT, 
  		  f_iznos.format(w_iznos),327, 367, 0);
          
          w_iznos = rs.getDouble("p322");
          cb.showTextAligned(Element.ALIGN_RIGHT, 
  		  f_iznos.format(w_iznos),490, 367, 0);
		  
        
          w_iznos = rs.getDouble("p321_23");
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  		  f_iznos.format(w_iznos),327, 351, 0);
  		      
          w_iznos = rs.getDouble("p322_23");
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  		  f_iznos.format(w_iznos),490, 351, 0);

		  w_iznos = rs.getDouble("p331"); 
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),327, 336, 0);
		  
		  w_iznos= rs.getDouble("p332"); 
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),490, 336, 0);
		 
          w_iznos = rs.getDouble("p341"); 
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),327, 317, 0);
		  
		  w_iznos= rs.getDouble("p342");
		  cb.showTextAligned(Element.ALIGN_RIGHT, 
				  f_iznos.format(w_iznos),490, 317, 0);
          
          
          w_iznos = rs.getDouble("p351"); 
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  				  f_iznos.format(w_iznos),327, 295, 0);
  		  
          w_iznos= rs.getDouble("p352"); 
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  				  f_iznos.format(w_iznos),490, 295, 0);

          w_iznos = rs.getDouble("p351_23"); 
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  				  f_iznos.format(w_iznos),327, 273, 0);
  		  
            
          w_iznos= rs.getDouble("p352_23");
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  				  f_iznos.format(w_iznos),490, 273, 0);

  		  
          w_iznos= rs.getDouble("p362");
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  				  f_iznos.format(w_iznos),490, 252, 0);
  		      
            		
          w_iznos= rs.getDouble("p4");
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  				  f_iznos.format(w_iznos),490, 232, 0);
  		  
  		      		
            w_iznos= rs.getDouble("p5");
  		  	cb.showTextAligned(Element.ALIGN_RIGHT, 
  				  f_iznos.format(w_iznos),490, 212, 0);
  		  	
  	
              w_iznos= rs.getDouble("p6");
  		  cb.showTextAligned(Element.ALIGN_RIGHT, 
  				  f_iznos.format(w_iznos),490, 195, 0);
  		  
          
          // Closing the text block here lets the page event write its own footer text block when
          // the page ends.
          cb.endText();
          tekst_otvoren = false;
          }
         // The result set and statement are closed only on this normal path; an exception skips to
         // the catch below.
         rs.close();
         stmt_read.close();
        }      
        catch (Exception sqle)
	    {
		   sqle.printStackTrace();
           System.out.println( sqle.getMessage() );  
		   // A text block left open by a failure after beginText is closed before returning.
		   if (tekst_otvoren) cb.endText();
		   return;  		     
	     } 
         }
		 catch (Exception e) {
			                  e.printStackTrace();
		                     }
           }

    // page events that write the page number footer
  private class MyPageEvents extends PdfPageEventHelper {
  
  
  // This is the contentbyte object of the writer
  PdfContentByte cb;

  // we will put the final number of pages in a template
  PdfTemplate template;
  
  /**
   * Set in onOpenDocument and shared by the footer and the template text. The sizes used are 4 and
   * 8.
   */
  BaseFont bf = null;

    /**
     * Creates a PdfTemplate that will hold the total number of pages.
     * @see com.lowagie.text.pdf.PdfPageEventHelper
     *      #onOpenDocument(PdfWriter writer, Document document)
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            // Helvetica is a standard font, so it is used without embedding. CP1252 covers the
            // plain footer characters.
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
            cb = writer.getDirectContent();           
            // The 50 by 50 template is left empty for now and filled only in onCloseDocument, once
            // the page count is known.
            template = cb.createTemplate(50, 50);
        }
        catch(DocumentException de) {
        }
        catch(IOException ioe) {
        }
    }

    /**
     * Writes the page number footer and places the total-pages template after it.
     * @see com.lowagie.text.pdf.PdfPageEventHelper
     *      #onEndPage(PdfWriter writer, Document document)
     */
    public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();
        String potpis="";
       
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
                
       
        
        // getPageNumber gives the number of the page currently ending.
        int pageN = writer.getPageNumber();  
        // The text ends with "/  " so that the total drawn by the template continues the line,
        // giving, for example, "Strana   1  /  1".
        String text = "Strana   " + pageN +"  /  ";
        cb.setFontAndSize(bf, 8);
      
        //footer nadjuzine 
        cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        // The template is placed at the same point where the right-aligned text ends, so its
        // number appears just after the slash on every page.
        cb.addTemplate(template, 534, 18);
      
    }
      
     
    /**
     * Fills out the total number of pages before the document is closed.
     * @see com.lowagie.text.pdf.PdfPageEventHelper
     *      #onCloseDocument(PdfWriter writer, Document document)
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        // At close time the writer's page number is already one past the last page. A one-page
        // document therefore reports 2 here and prints 1.
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        
        template.endText();
       
    }
  }
	
	
	/**
	 * Looks up the partner by the trimmed code for the current company, then looks up the place
	 * name by that partner's sifmje code. Errors are printed and leave the fields at their
	 * previous values. The method returns true in every case, and the caller ignores the result.
	 */
	private boolean citaj_partnera(String args) {
		   try{
		         // Execute a query
		          String sql  =" select * from tpartner "+
				               "  where sifpart  = ?"+
				               "   and poduzece = ?";
	              
		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setString(1, args.trim());
		         stmt_read.setString(2, w_poduzece);
		         ResultSet rs = stmt_read.executeQuery();
		         if (rs.next())
                   { 
        	       // Each name and street value goes through RFormat with arguments 1 and 35
        	       // before it is stored for printing in the header.
        	       w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs, "nazpart1"),1,35);
        	       w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs, "nazpart2"),1,35);
                   w_ulpart   = RFormat.RFormat(Fun.myGetString(rs, "ulpart"),1,35);
                   w_opcina   = rs.getString("sifmje");
                   w_pdv      = rs.getString("oib");
                   }
		         else
		         {
		         // When no partner matches, visible placeholder texts are printed instead. sifmje
		         // is set to "0" so that the place lookup below still runs.
		         w_nazpart1 = "Partner ne postoji !";
		         w_nazpart2 = "Partner ne postoji !";
		         w_ulpart   = "Partner ne postoji !";
		         w_opcina   = "0";
		         w_pdv      = "Nema broja";
		          }  	     
		         rs.close();
		         stmt_read.close();
		         
		       
		         // Only the first row's second column is used as the place name.
		         sql = "select *" + 
		               "          from tmjesto" +
		               "     where sifmje  = ?"+
                       " order by 1";
                     
		          stmt_read = con.prepareStatement(sql);
		          stmt_read.setString(1, w_opcina);
		          rs = stmt_read.executeQuery();
		         if (rs.next())    
		        	{
	        		try {
		        		// substring(0,35) throws for names shorter than 35 characters; the catch
		        		// then keeps the whole name. For example, a 20-character name is used as
		        		// is, and a 50-character name is cut to 35.
		        		w_nazmje = rs.getString(2).substring(0,35);
		        	    } 
	        		catch (Exception sqle){
                                      		w_nazmje = rs.getString(2);}
		             }   
		         else
		         {
		         w_nazmje = "Mjesto ne postoji !";
		          }
		    
		         rs.close();
		         stmt_read.close();
                 
		         
			      }
		     
		      catch (Exception sqle)
		      {
		  	   sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );  
		      }  
		            return true;  
		     }
	
	/**
	 * Reads the first tchk row for this company and the program code 'Pd11p01', ordered by the
	 * first three columns, and parses its fifth column as an integer into obrazac_u_boji. If there
	 * is no row, the query fails or the value is not numeric, the default of 1 stays.
	 */
	private boolean read_chk()
    {
	  try{
	  String sql  = "select * from tchk where  poduzece     = ?" + 
		   " and program  = 'Pd11p01' "+
		   " order by 1,2,3 ";
	 	PreparedStatement stmt_read = con.prepareStatement(sql);
	 	stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
	   	if (rs.next())	
          {
          obrazac_u_boji  = Integer.parseInt(rs.getString(5));         
          }
		rs.close();
		stmt_read.close();                             		
	  }        
	  catch (Exception sqle)
	  {
	    sqle.printStackTrace();
        System.out.println( sqle.getMessage() );  
	  }
	  return true;
    }
	
	
	/**
	 * Reads porupr and nackla from the first tpdvgla row for the company. If there is no row, both
	 * stay empty strings.
	 */
	private boolean citaj_tpdvgla() {
        try{
      
      String sql = "select * from tpdvgla where poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();           
      if (rs.next()) 
      { 
      // A NULL porupr throws on trim before either field is set. A NULL nackla throws after porupr
      // is already stored. Both cases are only printed.
      w_porupr=rs.getString("porupr").trim();
      w_nackla=rs.getString("nackla").trim();
      }
      rs.close();
      stmt_read.close();
      }
      catch (Exception sqle)
    	    {
    		  sqle.printStackTrace();
    	      System.out.println( sqle.getMessage() );      		     
    	    }
    	  
          
    	  return true;

    }
	
	// Main method
	public static void main( String[] args )
	  {
	    try {
            
            
            // The constructor writes and hands off the whole report, so by the time it returns the
            // work is done.
            Pd11p04_23 tf = new Pd11p04_23(  args  );
            
            try {
                 // wait is called without holding tf's monitor, so it throws
                 // IllegalMonitorStateException. The empty catch discards it and main returns.
                 tf.wait(100);
                }        
            catch (Exception e){ }     

       
           } 
          catch (Exception e)
          {      
	       e.printStackTrace();
           System.out.println( "Error in main" );
           }
          
           
	  }
	} //class
