/*
 * Produces a PDF of a filled-in form. A JPEG of the blank form is placed on an A4 page, and values
 * from one database row are printed over it at fixed coordinates. The constructor does all the
 * work in order: it copies the arguments into fields, reads settings through IniXml, creates the
 * output file, opens a JDBC connection, runs read_chk and Report0, closes the document and
 * connection, and passes the file path to Fun.run. Report0 calls citaj_partnera and citaj_tpdvgla
 * to fill the header fields it prints. MyPageEvents adds a footer whose total page count is
 * written only when the document closes.
 */
package hr.obradex.mpvp.pd11p01;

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
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Pd11p03_23 {

  /**
   * Shared by the constructor, Report0 and MyPageEvents: Report0 adds the image to this document
   * and draws on the writer's direct content.
   */
  Document document = null;
  PdfWriter writer;

  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver ="";
  public String dbUrl ="";
  public String dbUser ="";
  public String dbPassword ="";
  public String logoFile = "";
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
   * Used as the prefix of the temporary PDF file name.
   */
  public String naziv_cjenika = "PDV23_";

  /**
   * Selection values taken from args[0] to args[6]; only w_poduzece is used in the queries shown
   * here.
   */
  public String  w_poduzece     =   "0";
  public String  w_nivo         =   "0";
  public String  w_skladiste    =   "0";
  public String  w_trgovina     =   "0";
  public String  w_godina     =   "0";
  public String  w_status     =   "0";
  public String  w_operater    =     "";
  
  public String w_bropri_param = "";
  public String  w_nazpart1   =     ""; 
  public String  w_nazpart2   =     "";
  public String  w_ulpart     =     "";
  public String  w_opcina     =     "";
  public String  w_pdv        =     "";
  public String  w_nazmje     =     "";
  public String w_porupr     =     "";
  public String w_nackla     =     "";
  
  public int wbrojac = 0;
  public int ppppp   = 0;
  public int i       = 0;
  public double pom_calc = 0.0;
  public File pdffile3;
  public File pdffile1;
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
  /**
   * Sequence number from args[11], bound as the fourth parameter of the tpdvsta query.
   */
  public int w_redbr;
  /**
   * Expects at least twelve arguments. args[7] and args[8] are the period start and end as
   * DD?MM?YYYY, with any separator characters at positions 2 and 5.
   */
  public Pd11p03_23(String[] args) {
    Fun.MyDebug("--------stampa PDV 23 ---------");
    w_poduzece      =    args[0];  
    w_nivo          =    args[1];  
    w_skladiste     =    args[2];
    w_trgovina      =    args[3];  
    w_godina        =    args[4];  
    w_status        =    args[5];  
    w_operater      =    args[6];  
        try{
    
        // For "DD.MM.YYYY", substring(0,2) gives "DD", substring(3,5) gives "MM" and substring(6)
        // gives "YYYY". A too-short or missing value is only printed, and later fields stay null.
        ddd = args[7];
	    dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        ddd1 = args[8];
	    dday1 = ddd1.substring(0,2);
        dmonth1 = ddd1.substring(3,5);
        dyear1 = ddd1.substring(6);
        }
        
        catch (Exception sqlf) {
        System.out.println(sqlf); }

    // Outside any try block, so a missing or non-numeric args[11] throws out of the constructor to
    // the catch in main before any file is written.
    w_redbr =  Integer.parseInt(args[11]);

        // Settings are read through IniXml.opcije. Any key that is absent comes back as "N/A".
        try {
            IniXml.IniXml();}
        catch (Exception ep) {
          ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        fontpath          = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");

      // Fallback name, built from pdfDirectory, the prefix and args[7]. It is kept only if
      // creating the temporary file below fails.
      sNameOfPdf = pdfDirectory + naziv_cjenika + "-"+ args[7].trim()+".pdf";
      File pdffile3 = new File(pdfDirectory);
      File pdffile1=new File(naziv_cjenika);
      try {
        // Creates a uniquely named empty file in pdfDirectory, and its canonical path becomes the
        // output name. These locals shadow the pdffile1 and pdffile3 fields.
        pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }

       logoFile         = IniXml.opcije.get("logoFile","N/A");
       logoX            = IniXml.opcije.get("logoX","N/A");
       logoY            = IniXml.opcije.get("logoY","N/A");
       logoposX         = IniXml.opcije.get("logoposX","N/A");
       logoposY         = IniXml.opcije.get("logoposY","N/A");
       logoOfset        = IniXml.opcije.get("logoOfset","N/A");
       // Float.parseFloat throws NumberFormatException on the "N/A" default, which ends the
       // constructor before the document is created.
       F_logoOfset	    = Float.parseFloat(logoOfset);

      try {
         // Zero margins, so the form image added in Report0 starts at the page's top-left corner.
         document = new Document(PageSize.A4, 0f, 0f, 0f, 0f);
          writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	      MyPageEvents events = new MyPageEvents();
	      // Registered before document.open() so that onOpenDocument runs and sets up the font and
	      // template that onEndPage needs.
	      writer.setPageEvent(events);
         document.addAuthor("Sample Soft d.o.o.");
         document.addCreator("Mp/Vp.java ver. 1.04");
         document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));
         document.open();
        try {
		 	 String databaseDriverName = dbDriver;
        	 Class.forName(databaseDriverName).newInstance();
          	 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // Rethrown to the outer catch, so without a connection nothing is drawn, the document is
          // not closed and Fun.run is not called.
          throw sqle;
       }

      read_chk();
      Report0(args, sNameOfPdf);
      // Closing the document fires onCloseDocument, which writes the final page count into the
      // footer template.
      document.close();
      try {
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
      // Fun.run receives a one-element array holding the output path.
      String[] ppp = { sNameOfPdf };


      Fun.run(ppp);
      }
      catch (Exception e) {
         e.printStackTrace();
      }

  }


  /**
   * Page footer helper. The page count appears as "Strana N / T", where T is drawn into a shared
   * template that is filled in only after the last page.
   */
  private class MyPageEvents extends PdfPageEventHelper {
		
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;
		
		/**
		 * If font or template creation throws, the exception is dropped and bf, cb and template
		 * keep their previous values.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}
		
		/**
		 * Runs at each page end. The right-aligned text ends at x=534, y=18, and the template is
		 * placed at that same point so the total follows the "/".
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "";
		
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14, 0);
			
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN +"  /  " ;
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 534, 18, 0);
			cb.endText();
			// total page count is filled into the template when the document closes
			cb.addTemplate(template, 534, 18);
			
		}
		
		
		
		/**
		 * At this point the writer's page number is one past the last page, so 1 is subtracted.
		 * With three pages getPageNumber() returns 4 and "3" is written.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}



  /**
   * Draws one form page. It first adds the background image, then, if a tpdvsta row matches,
   * prints the header and all amounts over it; with no matching row the page holds only the image.
   */
  private void Report0(String args[],String sNameOfPdf) {

    try {
          w_poduzece      =    args[0];  
          w_nivo          =    args[1];  
          w_skladiste     =    args[2];
          w_trgovina      =    args[3];  
          w_godina        =    args[4];  
          w_status        =    args[5];  
          w_operater      =    args[6];  

       PdfContentByte cb = writer.getDirectContent();
       // Loads the font from fontpath with the Cp1250 encoding and embeds it. If loading fails,
       // the outer catch skips all drawing.
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       // Keeps the last 15 characters of the path. A shorter path throws here and the outer catch
       // ends the method.
       sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length()-15);

			float maxWidth=600;
			float maxHeight=840;

			URL url = this.getClass().getResource("/hr/obradex/mpvp/pd11p01/pdv2010.jpg");
			Image jpeg = Image.getInstance(url);	
			// scaleToFit keeps the image's aspect ratio within 600 by 840 points, about the size
			// of an A4 page (595 by 842).
			jpeg.scaleToFit(maxWidth, maxHeight);
			document.add(jpeg);
			// Groups digits in threes and always shows two decimals, with symbols from the default
			// locale. Under an English locale, 1234567.5 becomes "1,234,567.50" and 0 becomes
			// "0.00".
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			// Records whether a beginText is open, so the catch below can call endText and keep
			// the content stream balanced.
			boolean tekst_otvoren = false;
			

      try {

          // Rebuilds both period dates as YYYY-MM-DD strings for the datumod and datumdo
          // parameters.
          novi_datum = dyear+"-"+dmonth+"-"+dday;
          novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
          String sql = " select * from tpdvsta  "
            +" where poduzece  = ?"
		 	+" and datumod   = ?"
		 	+" and datumdo   = ?"
			+" and redbr     = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          stmt_read.setString(2, novi_datum);
          stmt_read.setString(3, novi_datum1);
          stmt_read.setInt(4, w_redbr);
          ResultSet  rs    = stmt_read.executeQuery();

          // Only the first matching row is used.
          if (rs.next()) 
          {
             // The partner lookup is keyed by the company code itself, so the header names the
             // partner whose sifpart equals w_poduzece.
             citaj_partnera(w_poduzece); 
             citaj_tpdvgla(); 
          cb.beginText();
          tekst_otvoren = true;
          cb.setFontAndSize(wtimes, 10);
          // The header lines step down 10 points each, from y=780 to y=750, at x=70, matching the
          // 10-point font.
          cb.setTextMatrix(70, 780);
          cb.showText(w_nazpart1);
          cb.setTextMatrix(70, 770);
          cb.showText(w_nazpart2);
          cb.setTextMatrix(70, 760);
          cb.showText(w_ulpart);
          cb.setTextMatrix(70, 750);
          // w_opcina holds the place code, which may be null when the partner row has no sifmje.
          // It is printed before the place name.
          cb.showText((w_opcina == null ? "" : w_opcina.trim())+ " " +w_nazmje);
          cb.setFontAndSize(wtimes, 12);
          cb.setTextMatrix(320, 770);
          cb.showText("STAVKE POREZNE PRIJAVE");
          cb.setTextMatrix(100, 705);
          cb.showText(w_nackla);
          cb.setTextMatrix(210, 705);
          cb.showText(w_pdv);
          cb.setTextMatrix(340, 705);
          cb.showText(dday+"."+dmonth+".");
          cb.setTextMatrix(430, 705);
          cb.showText(dday1+"."+dmonth1+".");
          cb.setTextMatrix(500, 705);
          cb.showText(dyear+".");

             // amounts placed over the matching fields of the form image
 			 double w_iznos=rs.getDouble("p0");
		 	 // ALIGN_RIGHT makes x the right edge of the number. x=327 and x=490 are the two
		 	 // amount columns, and each y is the line on the form image.
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,663,0f);
			 w_iznos=rs.getDouble("p1");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,639,0f);
			 w_iznos=rs.getDouble("p11");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,617,0f);
			 w_iznos=rs.getDouble("p12");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,600,0f);
			 w_iznos=rs.getDouble("p121");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,585,0f);
			 w_iznos=rs.getDouble("p122");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,571,0f);
			 w_iznos=rs.getDouble("p123");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,556,0f);
			 w_iznos=rs.getDouble("p124");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,542,0f);
			 w_iznos=rs.getDouble("p13");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,526,0f);
			 w_iznos=rs.getDouble("p21");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,510,0f);
			 w_iznos=rs.getDouble("p22");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,510,0f);
			 w_iznos=rs.getDouble("p211");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,492,0f);
			 w_iznos=rs.getDouble("p212");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,492,0f);
			 w_iznos=rs.getDouble("p221");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,471,0f);
			 w_iznos=rs.getDouble("p222");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,471,0f);
			 w_iznos=rs.getDouble("p221_23");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,452,0f);
			 w_iznos=rs.getDouble("p222_23");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,452,0f);
			 w_iznos=rs.getDouble("p231");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,430,0f);
			 w_iznos=rs.getDouble("p232");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,430,0f);
			 w_iznos=rs.getDouble("p31");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,405,0f);
			 w_iznos=rs.getDouble("p32");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,405,0f);
			 w_iznos=rs.getDouble("p311");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,384,0f);
			 w_iznos=rs.getDouble("p312");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,384,0f);
			 w_iznos=rs.getDouble("p321");
		 	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,367,0f);
			 w_iznos=rs.getDouble("p322");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,367,0f);
			 w_iznos=rs.getDouble("p321_23");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,351,0f);
			 w_iznos=rs.getDouble("p322_23");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,351,0f);
			 w_iznos=rs.getDouble("p331");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,336,0f);
			 w_iznos=rs.getDouble("p332");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,336,0f);
			 w_iznos=rs.getDouble("p341");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,317,0f);
			 w_iznos=rs.getDouble("p342");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,317,0f);
			 w_iznos=rs.getDouble("p351");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,295,0f);
			 w_iznos=rs.getDouble("p352");
		    	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,295,0f);
			 w_iznos=rs.getDouble("p351_23");
		   	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,273,0f);
			 w_iznos=rs.getDouble("p352_23");
		   	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,273,0f);
			 w_iznos=rs.getDouble("p362");
		   	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,252,0f);
			 w_iznos=rs.getDouble("p4");
		   	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,232,0f);
			 w_iznos=rs.getDouble("p5");
		   	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,212,0f);
			 w_iznos=rs.getDouble("p6");
		   	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,195,0f);
        	  cb.endText();
        	  tekst_otvoren = false;
		 }
             rs.close();
	     stmt_read.close();
           }

         catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           // Closes an unfinished text block before returning, so document.close() does not meet
           // an unbalanced beginText.
           if (tekst_otvoren) cb.endText();
           return;
        }
          }
          catch (Exception e) {
            e.printStackTrace();
          }
    }

  /**
   * Fills w_nazpart1, w_nazpart2, w_ulpart, w_opcina and w_pdv from tpartner, then w_nazmje from
   * tmjesto. Each field gets a placeholder when no row matches. It always returns true, and SQL
   * errors are only printed.
   */
  private boolean citaj_partnera(String args) {
  
  try {

    String sql = 
	  " select * from tpartner  " +
	  " where sifpart  = ?" + 
	  "   and poduzece = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    // The code is trimmed before binding, so padded codes still match.
    stmt_read.setString(1, args.trim());
    stmt_read.setString(2, w_poduzece);
    ResultSet  rs    = stmt_read.executeQuery();

    if (rs.next()) 
    {
		w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35);
		w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35);
		w_ulpart   = RFormat.RFormat(Fun.myGetString(rs,"ulpart"),1,35);
		w_opcina   = rs.getString("sifmje");
		w_pdv  = rs.getString("oib");
     }
    else {
		w_nazpart1 = "Partner ne postoji !";
		w_nazpart2 = "Partner ne postoji !";
		w_ulpart   = "Partner ne postoji !";
		// With no partner, "0" is used as the place code for the tmjesto lookup below.
		w_opcina   = "0"; 
		w_pdv      =  "Nema broja";
         }

      rs.close();
      stmt_read.close();

    sql = 
     "select *          " +
     "from tmjesto     " +
     "where sifmje  = ?" + 
     " order by 1";
    stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_opcina);
    rs    = stmt_read.executeQuery();

    if (rs.next()) 
    {
         // Cuts the name in the second column to 35 characters. A shorter name makes substring
         // throw, and the catch uses the whole string, so a 20-character name is kept as is.
         try  {w_nazmje = rs.getString(2).substring(0,35);}
         catch (Exception sqle )
         { w_nazmje = rs.getString(2); }
    }
         else w_nazmje = "Mjesto ne postoji !";

        rs.close();
        stmt_read.close();
     }

        catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
 		return true;
  } 

        public String logo_pdv = "resources/PDVN.jpg";
        /**
         * Looks at the first tchk row for this company and program 'Pd11p01', ordered by the first
         * three columns. If column 5 parses to 1, logo_pdv is switched to the colour image path. A
         * non-numeric column 5 throws, the error is printed and the default stays.
         */
        private boolean read_chk()
        {
         try {
    
            String sql = "select * from tchk " +
                      " where  poduzece     = ?" +
                      " and program  = 'Pd11p01' " +
                      " order by 1,2,3 ";
		    
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece);
           ResultSet  rs    = stmt_read.executeQuery();

           if (rs.next()) {
		    if (Integer.parseInt(rs.getString(5)) == 1) {
            logo_pdv = "resources/PDV_boja.jpg";
         }
           }
            rs.close();
            stmt_read.close();
      }

        catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }
      return true;
  } 

    /**
     * Sets w_porupr and w_nackla from the first tpdvgla row of the company, trimmed. A null column
     * throws before both fields are set, so they keep their earlier values. It returns true on
     * every path.
     */
    private boolean citaj_tpdvgla()
    {   
    
      try {
            String sql =  
            " select * from tpdvgla" +
            " where poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet  rs    = stmt_read.executeQuery();

            if (rs.next()) 
            {
               w_porupr  =  rs.getString("porupr").trim();
               w_nackla  =  rs.getString("nackla").trim();
            }
            
            rs.close();
            stmt_read.close();
            
            return true;
       
      } 

          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return true;
         } 
     }


    /**
     * Everything, from reading settings to writing the PDF, happens inside the constructor.
     */
    public static void main(String[] args) {
    Pd11p03_23 tf = null;
    try {
      tf = new Pd11p03_23(args);
                try {
                // Any exception from this wait is ignored by the empty catch.
                tf.wait(100);
                }
                catch (Exception e) {}
    }
    catch (Exception e) {
      // Reached when the constructor throws, for example on a missing args[11] or a non-numeric
      // logoOfset setting.
      e.printStackTrace();
      System.out.println("Error in main");
     }
  }
}
