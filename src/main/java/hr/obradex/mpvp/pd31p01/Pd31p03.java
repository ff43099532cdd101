/*
 * Builds a one-page A4 PDF from database rows and hands the file to Fun.run. The constructor
 * copies command-line arguments into fields, loads settings through IniXml, creates a uniquely
 * named PDF in the configured directory and opens a JDBC connection. It then calls read_chk, which
 * may switch the background image, and Report0, which draws that image and overlays values from
 * one tpdvsta row. Report0 calls citaj_partnera and citaj_tpdvgla, which fill shared w_ fields
 * that it then prints. MyPageEvents adds a "Strana n / total" footer whose total is written when
 * the document closes.
 */
package hr.obradex.mpvp.pd31p01;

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

public class Pd31p03 {

	Document document = null;

	PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";

   public String acrobatpath     = "";
   public String pdfDirectory    = "";


   public String  dbDriver        = "";
   public String  dbUrl           = "";
   public String  dbUser          = "";
   public String  dbPassword      = "";

	public String logoFile ="";
	/**
	 * Default background image path; read_chk may replace it, so it must run before Report0 loads
	 * the image.
	 */
	public String logo_pdv = "resources/PDVN.jpg";


	public String logoX ="";
	public String logoY ="";
	public String logoposX ="";
	public String logoposY ="";
	public String logoOfset ="";

	public String fontpath 		= "";
	public String potpisfontpath 	= "";

	/**
	 * Parsed from the logoOfset setting outside any try, so a missing key (default "N/A") makes
	 * Float.parseFloat throw and abort the constructor, which main then prints.
	 */
	public float  F_logoOfset;

	public Connection con;

	public String naziv_cjenika="PDV_";


	public String w_poduzece    ="0";
	public String w_nivo        ="0";
	public String w_skladiste   ="0";
	public String w_trgovina    ="0";
	public String w_godina      ="0";
	public String w_status      ="0";
	public String w_operater	=		"";
	public String w_bropri_param	=		"";
	public String w_nazpart1	="";
	public String w_nazpart2	="";
	public String w_ulpart		="";
	public String w_opcina		="";
	public String w_pdv		    ="";

	public String w_nazmje		="";
	public String w_porupr		="";
	public String w_nackla		="";

	public int  wbrojac=0;
	public int  ppppp=0;


	public int i =0;

	public double   pom_calc         =0;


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
		 * Row number taken from args[11] and bound to the redbr column in Report0's query.
		 */
		public int    w_redbr    ;


/**
 * Expects at least 12 arguments: 0 to 6 are the identifiers, 7 and 8 are the two dates, and 11 is
 * the row number; indices 9 and 10 are not read here.
 */
public Pd31p03(String[] args) {


// premjesti argumente;
 	w_poduzece  = args[0];
 	w_nivo      = args[1];
 	w_skladiste = args[2];
 	w_trgovina  = args[3];
 	w_godina    = args[4];
 	w_status    = args[5];
 	w_operater  = args[6];

 try {
     // Characters 0-1 are the day, 3-4 the month and 6 onward the year; the separators at 2 and 5
     // are skipped. A too-short string throws, the error is printed, and the unset parts later
     // appear as the text "null" in novi_datum.
     ddd     = args[7];
     dday    = ddd.substring(0, 2);  // positions 0 1...
     dmonth  = ddd.substring(3, 5);
     dyear   = ddd.substring(6);

     ddd1      = args[8];
     dday1    = ddd1.substring(0,2);  // positions 0 1...
     dmonth1  = ddd1.substring(3,5);
     dyear1   = ddd1.substring(6);

 	}
   catch (Exception sqlf) { System.out.println(sqlf); }

    // Outside any try, so a missing or non-numeric argument ends the constructor with an
    // exception.
    w_redbr   = Integer.parseInt(args[11]);

 try {
 	// Must populate IniXml.opcije before the get calls below; the second argument of each get is
 	// the value used when the key is absent.
 	IniXml.IniXml();
 	} catch (Exception ep) { ep.printStackTrace(); }

   // Ucitaj default parametre
   databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");

	pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath			= IniXml.opcije.get("acrobatpath","N/A");


	dbDriver   			= IniXml.opcije.get("dbDriver","N/A");
	dbUrl         		= IniXml.opcije.get("dbUrl","N/A");
	dbUser            	= IniXml.opcije.get("dbUser","N/A");
	dbPassword  		=  IniXml.opcije.get("dbPassword","N/A");

	fontpath 			= IniXml.opcije.get("fontpath","N/A");
	potpisfontpath 		= IniXml.opcije.get("potpisfontpath","N/A");


    // Provisional name built by plain concatenation, so pdfDirectory needs a trailing separator;
    // it is replaced when the temp file below is created.
    sNameOfPdf= pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

 File pdffile3 = new File(	pdfDirectory);
 File pdffile1 = new File(naziv_cjenika);

 try {
     // createTempFile adds a unique part between the PDV_ prefix and .pdf inside pdfDirectory, so
     // repeated runs do not overwrite each other; the canonical path becomes the file written and
     // later passed to Fun.run.
     pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
	 sNameOfPdf=pdffile1.getCanonicalPath();
     }
    catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }


	logoFile 		= IniXml.opcije.get("logoFile","N/A");
	logoX 			= IniXml.opcije.get("logoX","N/A");
	logoY 			= IniXml.opcije.get("logoY","N/A");
	logoposX 		= IniXml.opcije.get("logoposX","N/A");
	logoposY 		= IniXml.opcije.get("logoposY","N/A");
	logoOfset 		= IniXml.opcije.get("logoOfset","N/A");

	F_logoOfset = Float.parseFloat(logoOfset);

   try {
          // step 1: creation of a document-object
        document = new Document(PageSize.A4, 0, 0, 0, 0);
          // step 2:

       	   // we create a writer that listens to the document
          // and directs a PDF-stream to a file
           writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

          // add listener for Page Numbering
		   MyPageEvents events = new MyPageEvents();
           writer.setPageEvent(events);

          // step 3: we open the document
      document.addAuthor("Sample Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
       document.addSubject(Fun.Convert("Prijava poreya na dodatnu vrijednost"));
          document.open();

		try {
		   String    databaseDriverName =    dbDriver ;
		    // Loads the driver class by name so DriverManager can find it; if connecting fails,
		    // con stays null and every later query throws inside its own catch.
		    Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			 }
		 catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }


		 // Runs before Report0 because it can change logo_pdv.
		 read_chk();

         Report0(args,sNameOfPdf);

		// step 5: we close the document
          document.close();

   	try {
		con.close();
	}   catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

	// start a viewer
    String[] ppp = new String[1];
    ppp[0] = sNameOfPdf;
    Fun.run(ppp);

          }
    catch(Exception e) {   		 e.printStackTrace();       }
        }

    /**
     * Draws the background image as the only flow element, then writes partner data, dates and
     * amounts at fixed coordinates over it. Only the first matching tpdvsta row is used; with no
     * row the page holds only the image. Query errors print and return, leaving whatever has
     * already been added.
     */
    private void Report0(String[] args,String sNameOfPdf)
    {
      try{

     	w_poduzece  = args[0];
     	w_nivo      = args[1];
     	w_skladiste = args[2];
     	w_trgovina  = args[3];
     	w_godina    = args[4];
     	w_status    = args[5];
    	w_operater  = args[6];
	
    PdfContentByte  cb    = writer.getDirectContent();
    // CP1250 encoding with the font embedded, so the characters in w_ values render from the font
    // file at fontpath.
    BaseFont        wtimes     = BaseFont.createFont (fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
    sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);

     float scaleWidth = 600;
     float scaleHeight = 840;
     Image jpeg = Image.getInstance(logo_pdv);
     // Scaling keeps the aspect ratio so neither side exceeds 600 by 840 points, close to the A4
     // page of about 595 by 842 points.
     jpeg.scaleToFit(scaleWidth, scaleHeight);
     document.add(jpeg);

   // The last group in the pattern sets grouping to three digits with two decimals; 1234567.5
   // prints as 1,234,567.50 in a US locale, and the separators follow the default locale.
   DecimalFormat f_iznos= new DecimalFormat("######,##0.00");


  try {


	  	// Reorders the split date parts into year-month-day strings, which are bound as strings to
	  	// datumod and datumdo.
	  	novi_datum  = dyear+"-"+dmonth+"-"+dday;
	  	novi_datum1  = dyear1+"-"+dmonth1+"-"+dday1;
      	String sql =
  		"select * from tpdvsta   "  +
   		"where poduzece  = ? "  +
   		"   and datumod   = ? "  +
   		"   and datumdo   = ? "  +
   		"   and redbr     = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, novi_datum);
      stmt_read.setString(3, novi_datum1);
      stmt_read.setInt(4, w_redbr);
      ResultSet rs = stmt_read.executeQuery();

		if (rs.next())
	      {

	     	   // Passes the company code as the partner code, so the header prints the tpartner
	     	   // row whose sifpart equals w_poduzece.
	     	   citaj_partnera(w_poduzece);
	      	   citaj_tpdvgla();

	        	cb.beginText();

			// Coordinates are in points from the bottom-left corner; the four header lines sit 10
			// points apart near the top of the 842-point page.
			cb.setFontAndSize(wtimes,10);
			cb.setTextMatrix(20,795);    cb.showText(w_nazpart1);
			cb.setTextMatrix(20,785);    cb.showText(w_nazpart2);
         	cb.setTextMatrix(20,775);    cb.showText(w_ulpart);
 			// w_opcina comes straight from the database; a null place code prints as empty.
 			cb.setTextMatrix(20,765);    cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " " + w_nazmje);
 	  		cb.setFontAndSize(wtimes,12);
			cb.setTextMatrix(300,790);   cb.showText("STAVKE POREZNE PRIJAVE");
			cb.setTextMatrix(20,711);    cb.showText(w_nackla);
			cb.setTextMatrix(155,711);   cb.showText(w_pdv);
			// The dates print without leading separators: day and month for each bound, then the
			// year of the first date only.
			cb.setTextMatrix(300,711);   cb.showText(dday+"."+dmonth+".");
			cb.setTextMatrix(390,711);   cb.showText(dday1+"."+dmonth1+".");
			cb.setTextMatrix(470,711);   cb.showText(dyear+".");
			// Each amount is right-aligned at x 327 or x 490 so the decimals line up in two
			// columns; getDouble returns 0 for SQL NULL, which prints as 0.00.
			double w_iznos=rs.getDouble("p0");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 660, 0);		
			w_iznos=rs.getDouble("p1");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 632, 0);		
			w_iznos=rs.getDouble("p11");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 607, 0);		
			w_iznos=rs.getDouble("p12");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 588, 0);		
			w_iznos=rs.getDouble("p121");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 567, 0);		
			w_iznos=rs.getDouble("p122");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 546, 0);		
			w_iznos=rs.getDouble("p123");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 525, 0);		
			w_iznos=rs.getDouble("p13");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 504, 0);		

			w_iznos=rs.getDouble("p21");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 481, 0);		
			w_iznos=rs.getDouble("p22");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 481, 0);		

			w_iznos=rs.getDouble("p211");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 450, 0);		
			w_iznos=rs.getDouble("p212");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 450, 0);		

			w_iznos=rs.getDouble("p221");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 405, 0);		

			w_iznos=rs.getDouble("p222");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 405, 0);		

			w_iznos=rs.getDouble("p231");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 372, 0);		

			w_iznos=rs.getDouble("p232");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 372, 0);		

			w_iznos=rs.getDouble("p241");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 345, 0);		

			w_iznos=rs.getDouble("p242");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 345, 0);		

			w_iznos=rs.getDouble("p31");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 310, 0);		

			w_iznos=rs.getDouble("p32");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 310, 0);		

			w_iznos=rs.getDouble("p311");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 280, 0);		

			w_iznos=rs.getDouble("p312");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 280, 0);		

			w_iznos=rs.getDouble("p321");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 257, 0);		

			w_iznos=rs.getDouble("p322");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 257, 0);		

			w_iznos=rs.getDouble("p331");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 236, 0);		

			w_iznos=rs.getDouble("p332");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 236, 0);		

			w_iznos=rs.getDouble("p341");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 210, 0);		

			w_iznos=rs.getDouble("p342");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 210, 0);		

			w_iznos=rs.getDouble("p351");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 327, 185, 0);		

			w_iznos=rs.getDouble("p352");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 185, 0);		

			w_iznos=rs.getDouble("p362");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 165, 0);		

			w_iznos=rs.getDouble("p4");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 145, 0);		

			w_iznos=rs.getDouble("p5");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 129, 0);		

			w_iznos=rs.getDouble("p6");
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos) , 490, 114, 0);		

	      	   // Closes the text block opened by beginText; every text call in between depends on
	      	   // that pairing.
	      	   cb.endText();

		} // end of if resultset

		rs.close();
		stmt_read.close();

     }   catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return; }
 // end of try for data
      }
      catch(Exception e) {e.printStackTrace(); }
//End of Report0
    }

	/**
	 * Footer writer sharing one 50 by 50 template across all pages, so the total written once at
	 * close appears on every page.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

	    /**
	     * Helvetica with CP1252 and no embedding; creation errors are swallowed, which leaves cb
	     * and template null for the later callbacks.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	         try {
	             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	             cb = writer.getDirectContent();
	             template = cb.createTemplate(50, 50);
	         }  catch (DocumentException de) { } catch (IOException ioe) { }
	    }

	    /**
	     * Writes "Strana n  /  " right-aligned ending at x 534, then places the template at that
	     * same point so the total appears just after the slash.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	         cb.beginText();

			String potpis="";
        	cb.setFontAndSize(bf, 4);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14, 0);
	                 int pageN = writer.getPageNumber();
	                 String text = "Strana   " + pageN+ "  /  " ;
	                 cb.setFontAndSize(bf, 8);
	                 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	         cb.endText();
	                cb.addTemplate(template, 534, 18);
	     }

	     /**
	      * At close the writer's page number is one past the last page; with a one-page report
	      * getPageNumber gives 2, so "1" is written.
	      */
	     public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	         template.setFontAndSize(bf, 8);
	         template.showText(String.valueOf(writer.getPageNumber() - 1));
	         template.endText();
 	     }
	}

     /**
      * Looks up the partner by trimmed code within the company, then looks up the place name by
      * that partner's sifmje. A missing partner sets placeholder texts and place code "0"; a
      * missing place sets its own placeholder. It returns true on every path, errors included.
      */
     private boolean citaj_partnera(String args)
     {
      try{
      		String sql =
  		" select * from tpartner  where sifpart  = ? "  +
   		"   and poduzece = ? ";
     		PreparedStatement stmt_read = con.prepareStatement(sql);
     		stmt_read.setString(1, args.trim());
     		stmt_read.setString(2, w_poduzece);
     		ResultSet rs = stmt_read.executeQuery();
		if (rs.next())
 	      {
   		// Each text field goes through RFormat with arguments 1 and 35 before Report0 prints it.
   		w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35);
   		w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35);
   		w_ulpart   = RFormat.RFormat(Fun.myGetString(rs,"ulpart")  ,1,35);
  		// Stored untrimmed and possibly null; Report0 trims it and prints an empty string for
  		// null.
  		w_opcina    = rs.getString("sifmje");
 		w_pdv    = rs.getString("pdvbroj");
         	}
           else
 	     	{
 	     	  	w_nazpart1 = "Partner ne postoji !";
 	     	  	w_nazpart2 = "Partner ne postoji !";
 	     	  	w_ulpart   = "Partner ne postoji !";
 	     	  	w_opcina    = "0";
 	     	  	w_pdv      = "Nema broja";
 	     	}
 		rs.close();
 		stmt_read.close();

  	   sql = "select *          from tmjesto     where sifmje  = ? "  +
   		" order by 1";

   		stmt_read = con.prepareStatement(sql);
   		stmt_read.setString(1, w_opcina);
   		rs = stmt_read.executeQuery();

  		if (rs.next()){
  		   // substring throws when the name is shorter than 35 characters, and the catch then
  		   // keeps the whole value, so names longer than 35 are cut to 35.
  		   try {  w_nazmje = rs.getString(2).substring(0,35);  }
 		  	catch (Exception sqle) { w_nazmje   = rs.getString(2); }
  		  } else {
  		  	w_nazmje = "Mjesto ne postoji !";
  		} // end of if (rs.next())

  		 rs.close();
  		 stmt_read.close();

      	}
       catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        	return true;
      }


  /**
   * Reads tchk rows for the company where program is 'Pd21p01', ordered by the first three
   * columns, and checks only the first row. A null or non-numeric fifth column throws, is printed,
   * and keeps the default image.
   */
  private boolean read_chk()
   {
   try{
   	String sql = "select * from tchk where  poduzece     = ? "  +
	    " and program  = 'Pd21p01' "  +
  		" order by 1,2,3 ";

        		PreparedStatement stmt_read = con.prepareStatement(sql);
   		stmt_read.setString(1, w_poduzece);
   		ResultSet rs = stmt_read.executeQuery();

   		// a value of 1 in the fifth column selects the colour form
   		if (rs.next() && Integer.parseInt(rs.getString(5)) == 1)
   	    	{
		  logo_pdv = "resources/PDV_boja.jpg";
   	        }

        	     rs.close();
                     stmt_read.close();

		   }
           catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        	return true;
     }



  /**
   * Takes the first tpdvgla row for the company and trims porupr and nackla. A null column throws
   * on trim and is printed, so a null porupr also leaves w_nackla empty.
   */
  private boolean citaj_tpdvgla()
     {
      try{

   		String sql = "select * from tpdvgla where poduzece = ? ";

         	PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
   		if (rs.next())
   		    {
   		    w_porupr   = rs.getString("porupr").trim();
   		    w_nackla   = rs.getString("nackla").trim();
   		       	}

   		 rs.close();
   		 stmt_read.close();
      }
       catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return true;  }
        	return true;
      }


/**
 * All report work happens inside the constructor; main only constructs it and prints any exception
 * that escapes.
 */
public static void main (String[] args)
     {


     try {
       Pd31p03 tf = new  Pd31p03(args);
                            try
                                 {
					 	tf.wait(100);
                                         }
                            catch (Exception e) { }
       }

     catch (Exception e) { e.printStackTrace(); System.out.println("Error in main");
     }
     }
}
