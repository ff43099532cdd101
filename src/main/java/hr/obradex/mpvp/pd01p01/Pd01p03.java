/*
 * Builds a one-page A4 PDF from one row of the tpdvsta table and hands the finished file to
 * Fun.run. The constructor reads the command-line arguments and the settings from IniXml, creates
 * a uniquely named file in pdfDirectory and opens a JDBC connection. It then calls read_chk and
 * Report0 in that order, closes the document and the connection, and finally calls Fun.run.
 * Report0 draws a full-page background image and writes text at fixed coordinates: partner data
 * filled in by citaj_partnera, values filled in by citaj_tpdvgla, and the row's amount columns.
 * MyPageEvents adds a "Strana N / total" footer, where the total is written into a shared template
 * only when the document closes. The methods share state through instance fields, so each reader
 * has to run before Report0 prints the fields it sets.
 */
package hr.obradex.mpvp.pd01p01;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * State is kept in public instance fields: the constructor fills them from the arguments and
 * settings, the reader methods overwrite the w_ fields, and Report0 then prints them.
 */
public class Pd01p03 {
   Document document = null;
   PdfWriter writer;
   public   String databaseDirectory = "";   
   public   String sNameOfPdf = "";
   public   String acrobatpath = "";
   public   String pdfDirectory = "";
   public   String dbDriver = "";
   public   String dbUrl = "";
   public   String dbUser = "";
   public   String dbPassword = "";
   public   String logoFile = "";
   public   String logoX = "";
   public   String logoY = "";
   public   String logoposX = "";      
   public   String logoposY = "";      
   public   String logoOfset = "";      
   public   String fontpath = "";
   public   String potpisfontpath = "";
   /**
    * Relative path of the background image. read_chk can replace it with the other image, so its
    * value is settled only after read_chk has run.
    */
   public String logo_pdv = "resources/PDVN.jpg";

   /**
    * Parsed from the logoOfset setting. A missing or non-numeric value makes parseFloat throw
    * outside any try, which ends the constructor before any PDF file is opened.
    */
   public float F_logoOfset;
   public Connection con;      

   public  String naziv_cjenika = "PDV_";
   public String w_poduzece = "0";
   public String w_nivo = "0";
   public String w_skladiste = "0";
   public String w_trgovina = "0";
   public String w_godina = "0";
   public String w_status = "0";
   public String w_operater = "";
   public String w_bropri_param = "";
   public String w_nazpart1 = "";
   public String w_nazpart2 = "";
   public String w_ulpart = "";
   public String w_opcina = "";
   public String w_pdv = "";
   public String w_nazmje = "";
   public String w_porupr = "";
   public String w_nackla = "";
   public int wbrojac = 0;
   public int ppppp = 0;
   public int i = 0;
   public double pom_calc = 0;   
   public File pdffile3;
   public File pdffile1;
   /**
    * The two date arguments are split by position only: characters 0-1 are the day, 3-4 the month,
    * and 6 onward the year. The separators at positions 2 and 5 are never checked, so a
    * "dd.mm.yyyy" layout is expected.
    */
   public String ddd ;
   public String dday;
   public String dmonth;
   public String dyear;
   public String novi_datum;
   public String ddd1;
   public String dday1 ;
   public String dmonth1;
   public String dyear1;
   public String novi_datum1;  
   /**
    * Taken from args[11] and bound as the integer redbr filter in Report0's query.
    */
   public int w_redbr;   

   /**
    * Expects at least 12 arguments: 0-6 are the key fields, 7 and 8 are the period start and end
    * dates, and 11 is redbr. Arguments 9 and 10 are not read.
    */
   public Pd01p03(String[] args)  {      
     w_poduzece  = args[0];
     w_nivo      = args[1];
     w_skladiste = args[2];
     w_trgovina  = args[3];
     w_godina    = args[4];
     w_status    = args[5];
     w_operater  = args[6];

     // If a date argument is too short, the exception is only printed and the parts not yet
     // assigned stay null. Report0 would then bind strings such as "null-null-null" and match no
     // row.
     try {      
       ddd = args[7];
       dday = ddd.substring(0,2) ;
       dmonth = ddd.substring(3,5) ;
       dyear = ddd.substring(6) ;
       ddd1 = args[8];
       dday1 = ddd1.substring(0,2) ;
       dmonth1 = ddd1.substring(3,5) ;
       dyear1 = ddd1.substring(6) ;
     }
     catch (Exception sqlf) {
	   System.out.println( sqlf );
     }   
     
     // This line is outside any try, so a missing or non-numeric args[11] throws out of the
     // constructor and no report is produced.
     w_redbr = Integer.parseInt(args[11]);
     // Ucitaj ini parametre   
     try {
	   // Runs before every opcije lookup below. If it fails, the stack trace is printed and
	   // construction continues with whatever the lookups return.
	   hr.obradex.util.IniXml.IniXml();      
     }
     catch (Exception ep)
     {
       ep.printStackTrace(); 
     };
     
     databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");    
     dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");      
     dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
     dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
     fontpath             = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
     potpisfontpath      = hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A");    

     // Builds a fallback name from pdfDirectory, the "PDV_" prefix and the trimmed first date. It
     // is kept only if createTempFile below fails, because a successful call overwrites it.
     sNameOfPdf = pdfDirectory + naziv_cjenika +"-"+ args[7].trim() + ".pdf" ;  
     // These locals shadow the fields of the same name, so the fields pdffile3 and pdffile1 stay
     // null.
     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_cjenika);
     try
     {
	// createTempFile puts a generated part between "PDV_" and ".pdf", so each run writes a new
	// file in pdfDirectory instead of reusing the old name. The canonical path is then used both
	// by the writer and by Fun.run.
	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	sNameOfPdf = pdffile1.getCanonicalPath();
     }
     catch (Exception sqle) 
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }

    logoFile  = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");    
    logoX     = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");    
    logoY     = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
    logoposX  = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
    logoposY  = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
    logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");    

    F_logoOfset    = (Float.parseFloat(logoOfset));

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Report Writer 
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    try
    {
	    // Zero margins make the page's coordinate origin the bottom-left corner of the A4 sheet.
	    // Report0's absolute text positions depend on this to line up with the background image.
	    document = new Document(PageSize.A4, 0.0f, 0.0f , 0.0f , 0.0f);
	    writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf ));
	    // The page events must be registered before document.open(), because onOpenDocument
	    // creates the bf, cb and template objects that onEndPage later uses.
	    MyPageEvents events = new MyPageEvents();
	    writer.setPageEvent(events);
	    document.addAuthor( "Sample Soft d.o.o." );
	    document.addCreator( "Mp/Vp.java ver. 1.04" );
	    document.addSubject(  Fun.Convert("Prijava poreya na dodatnu vrijednost") );
	    document.open();    
	    try
	    {
		String databaseDriverName = dbDriver;
		// Loading the driver class lets DriverManager find it. Any failure is rethrown, which
		// skips the report and goes to the outer catch.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch (Exception sqle) 
	    {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw sqle;
	    }
	    // Must run before Report0, because it may change logo_pdv, which Report0 loads as the
	    // background image.
	    read_chk();	   
	    Report0(args, sNameOfPdf );    	    
	   
            // Closing the document fires onCloseDocument, which writes the page total into the
            // footer template. It also finishes the file, and this has to happen before the path
            // goes to Fun.run.
            document.close();	   
    	    try
	    {
		con.close();
    	    }
            catch (Exception sqle) 
  	    {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
	    }	    
	    
            // Fun.run receives the canonical path of the written PDF as a one-element array.
            String ppp[] = {sNameOfPdf };
            Fun.run(ppp);	      
    }
    catch(Exception e)
    {
  	     e.printStackTrace();
    }
 }

 /**
  * Puts one page of content into the open document. All exceptions are printed rather than thrown,
  * so the constructor still closes the document even when drawing fails part way.
  */
 private void Report0(String[] args, String sNameOfPdf )
 { 
   try
   {	  
   w_poduzece  = args[0];
   w_nivo      = args[1];
   w_skladiste = args[2];
   w_trgovina  = args[3];
   w_godina    = args[4];
   w_status    = args[5];
   w_operater  = args[6];
 
   
   // Direct content places text at absolute coordinates in points from the bottom-left corner,
   // drawn over the image added through the document.
   PdfContentByte cb = writer.getDirectContent();               
   // Loads the font from fontpath with the Cp1250 encoding. The true flag embeds it, so characters
   // outside the Latin-1 range still render.
   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	   
       
 sNameOfPdf =  sNameOfPdf.substring(sNameOfPdf.length() - 15);
 // scaleToFit keeps the image's aspect ratio and sizes it to fit a 600 by 840 box. For example, a
 // 1200x1680 image becomes 600x840, and a 1200x1200 image becomes 600x600.
 float    pageWidth                 = 600;  
 float    pageHeight                = 840;
 com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logo_pdv);
 jpeg.scaleToFit(pageWidth, pageHeight);
 document.add(jpeg) ;
 
 // The pattern gives two fixed decimals and groups of three digits, using the default locale's
 // symbols. For example, 1234567.891 prints as "1,234,567.89" in an English locale.
 DecimalFormat f_iznos = new DecimalFormat( "######,##0.00" );
 
   try
   {
	    // Reorders the parsed parts into "yyyy-mm-dd" text, which is bound as strings to datumod
	    // and datumdo. The day "dd", month "mm" and year "yyyy" become "yyyy-mm-dd".
	    novi_datum = dyear+"-"+dmonth+"-"+dday;
	    novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
	    String sql =  "select * from tpdvsta " +                 
	                  "  where poduzece  = ? " +
	                  "   and datumod   = ? " +
	                  "   and datumdo   = ? " +
	                  "   and redbr     = ? " ;
	  
	    
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece);
	    stmt_read.setString(2, novi_datum);
	    stmt_read.setString(3, novi_datum1);
	    stmt_read.setInt(4, w_redbr);
	    ResultSet rs = stmt_read.executeQuery();
	    // Only the first matching row is printed. If no row matches, the page holds just the
	    // background image and the footer.
	    if (rs.next() ) 
	    {           
	         // The company code w_poduzece is passed as the partner code, so the partner whose
	         // sifpart equals the company code is printed in the header.
	         citaj_partnera(w_poduzece);
	         // Fills w_nackla, which is printed below. The call has to come before the text block
	         // that uses it.
	         citaj_tpdvgla();
                 
                 // Every showText and showTextAligned call below must stay between this beginText
                 // and the endText after the last amount.
                 cb.beginText();
                 cb.setFontAndSize(wtimes,10);
                 
                 cb.setTextMatrix(20,795);
                 cb.showText(w_nazpart1);
                 
                 cb.setTextMatrix(20,785);
                 cb.showText(w_nazpart2);
                 
                 cb.setTextMatrix(20,775);
                 cb.showText(w_ulpart);
                 
                 cb.setTextMatrix(20,765);
                 // The null check is needed because sifmje is copied without formatting and may be
                 // null. w_nazmje always has a value, since citaj_partnera sets it in every branch
                 // that completes.
                 cb.showText((w_opcina == null ? "" : w_opcina.trim())+" "+w_nazmje);
                 
                 
                 cb.setFontAndSize(wtimes,12);

                 cb.setTextMatrix(300,790);
                 cb.showText("STAVKE POREZNE PRIJAVE");

                 cb.setTextMatrix(20,711);
                 cb.showText(w_nackla);

                 cb.setTextMatrix(155,711);
                 cb.showText(w_pdv);
                 
                 cb.setTextMatrix(300,711);
                 // The period is printed as two day-month pairs, "dd.mm." at x 300 and x 390, with
                 // the start year printed once at x 470.
                 cb.showText(dday+"."+dmonth+".");
                 
                 cb.setTextMatrix(390,711);
                 cb.showText(dday1+"."+dmonth1+".");
                 
                 cb.setTextMatrix(470,711);
                 cb.showText(dyear+".");                                  
           
                 // getDouble returns 0 for SQL NULL, so an empty column prints as "0.00". Right
                 // alignment at x 327 (left column) and x 490 (right column) lines up the decimal
                 // places within each column.
                 double w_iznos = rs.getDouble("p0");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,660, 0);  
                 
                 w_iznos = rs.getDouble("p1");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,632, 0);  

                 w_iznos = rs.getDouble("p11");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,607, 0);  
                 
                 w_iznos = rs.getDouble("p12");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,588, 0);  
                 
                 w_iznos = rs.getDouble("p121");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,567, 0);  
                 
                 w_iznos = rs.getDouble("p122");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,546, 0);  
                 
                 w_iznos = rs.getDouble("p123");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,525, 0);  
                 
                 w_iznos = rs.getDouble("p13");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,504, 0);  

                 w_iznos = rs.getDouble("p21");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,481, 0);  
                 
                 w_iznos = rs.getDouble("p22");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,481, 0);  

                 w_iznos = rs.getDouble("p211");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,450, 0);  
                 
                 w_iznos = rs.getDouble("p212");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,450, 0);  
                 
                 w_iznos = rs.getDouble("p221");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,405, 0);  
                 
                 w_iznos = rs.getDouble("p222");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,405, 0);  
                 
                 w_iznos = rs.getDouble("p231");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,372, 0);  
                 
                 w_iznos = rs.getDouble("p232");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,372, 0);  
                 
                 w_iznos = rs.getDouble("p241");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,345, 0);  
                 
                 w_iznos = rs.getDouble("p242");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,345, 0);  
                 
                 w_iznos = rs.getDouble("p31");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,310, 0);  
                 
                 w_iznos = rs.getDouble("p32");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,310, 0);  
                  
                 w_iznos = rs.getDouble("p311");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,280, 0);  
                 
                 w_iznos = rs.getDouble("p312");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,280, 0);  
                 
                 w_iznos = rs.getDouble("p321");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,257, 0);  
                 
                 w_iznos = rs.getDouble("p322");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,257, 0);  
            
                 w_iznos = rs.getDouble("p331");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,236, 0);  
                 
                 w_iznos = rs.getDouble("p332");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,236, 0);  
            
                 w_iznos = rs.getDouble("p341");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,210, 0);  
                 
                 w_iznos = rs.getDouble("p342");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,210, 0);  
            
                 w_iznos = rs.getDouble("p351");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327,185, 0);  
                 
                 w_iznos = rs.getDouble("p352");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,185, 0);  
            
                 // From p362 onward, the amounts occupy only the right column at x 490.
                 w_iznos = rs.getDouble("p362");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,165, 0);  
            
                 w_iznos = rs.getDouble("p4");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,145, 0);  

                 w_iznos = rs.getDouble("p5");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,129, 0);  
            
                 w_iznos = rs.getDouble("p6");
                 cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490,114, 0);  
                 
                 cb.endText();
                   
	    }
	    rs.close();      
	    stmt_read.close();  
   }
   catch (Exception sqle) 
   {
         sqle.printStackTrace();
   	 System.out.println(sqle.getMessage());      
   }            
     }
	 catch(Exception e)
	 {
	  	 e.printStackTrace();
	 }   
	 };/// kraj Report0


/**
 * Draws the footer on every page. The page total is unknown until the document closes, so a
 * template stands in for it and is filled in once at the end.
 */
private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    // we will put the final number of pages in a template
    PdfTemplate template;
    //create a new BaseFont object    
    BaseFont bf = null;
    // this is the BaseFont we are going to use for the header / footer    
    
    public void onOpenDocument(PdfWriter writer, Document document) {        
	try {            
		// If font or template creation fails, the exception is dropped and bf, cb and template
		// stay null for the later callbacks.
		bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);            
		cb = writer.getDirectContent();            
		// One 50x50 template object is placed on every page, so the single text written into it at
		// close appears in each footer.
		template = cb.createTemplate(50, 50);        
		    } catch (DocumentException de) {        
			
		    } catch (IOException ioe) {        
			
		    }    
    }
    
    public void onEndPage(PdfWriter writer, Document document) {         
	cb.beginText();                      
	String potpis = "";										 
	cb.setFontAndSize(bf, 4);                          
	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);                        
	// During onEndPage, getPageNumber returns the number of the page that is ending.
	int pageN = writer.getPageNumber();                        
	String text = "Strana   " + pageN + "  /  ";                                       
	cb.setFontAndSize(bf, 8);                        
	cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);                        
	cb.endText();                        
	// The template is placed at the same point where the right-aligned "Strana N  /  " text ends,
	// so the total follows the slash.
	cb.addTemplate(template, 534, 18);

}   

public void onCloseDocument(PdfWriter writer, Document document) {       
    template.beginText();      
    template.setFontAndSize(bf, 8);
    
    // At close, the writer's page number is one past the last page, so 1 is subtracted. For a
    // one-page report, getPageNumber returns 2 and the footer reads "Strana   1  /  1".
    template.showText(String.valueOf(writer.getPageNumber()-1));    
    template.endText();    
}

}
/////////////////// KRAJ MyPageEvents


////////////////////////////////////////////////////////////////////////////////////
// citaj_partnera
////////////////////////////////////////////////////////////////////////////////////    
  private boolean citaj_partnera(String args )
  {
	// Looks up the partner by the trimmed code together with w_poduzece, then looks up the place
	// by the partner's sifmje. It returns true on every path, and errors are only printed.
	try
	{      
	    String sql =  " select * from tpartner  " +                 
		    	  "  where sifpart  = ? " +
		    	  "   and poduzece = ? " ;

	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, args.trim());
	    stmt_read.setString(2, w_poduzece);
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next() ) 
	    {  
		      // The three text fields are read through Fun.myGetString and passed to RFormat with
		      // the arguments 1 and 35. sifmje and pdvbroj are copied unformatted.
		      w_nazpart1    = (hr.obradex.util.RFormat.RFormat(hr.obradex.util.Fun.myGetString(rs,"nazpart1"),1,35));
		      w_nazpart2    = (hr.obradex.util.RFormat.RFormat(hr.obradex.util.Fun.myGetString(rs,"nazpart2"),1,35));
		      w_ulpart      = (hr.obradex.util.RFormat.RFormat(hr.obradex.util.Fun.myGetString(rs,"ulpart"),1,35));
		      w_opcina      = rs.getString("sifmje");
		      w_pdv         = rs.getString("pdvbroj");
	    }
	    else
  	    {
  		// Fallback texts are used when the partner is missing. The place code "0" keeps the
  		// tmjesto lookup below running.
  		w_nazpart1  = "Partner ne postoji !";
  		w_nazpart2  = "Partner ne postoji !";
  		w_ulpart    = "Partner ne postoji !";
  		w_opcina    = "0";  
  		w_pdv       = "Nema broja";
	    }       

	    rs.close();      
	    stmt_read.close();     	 

	    // Of the rows for this place code, ordered by the first column, only the first is used.
	    sql =  "select *          from tmjesto     where sifmje  = ? order by 1" ;
	    stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_opcina);
	    rs = stmt_read.executeQuery();
	    if (rs.next() ) 
  	    {
  		try{
  		   // substring(0,35) throws when the name has fewer than 35 characters, and the catch then
  		   // keeps the whole name. So a 40-character name is cut to its first 35 characters, while
  		   // a 20-character name is kept unchanged.
  		   w_nazmje = rs.getString(2).substring(0,35);
  		}
		catch (Exception sqle) 
  		{
  		   w_nazmje = rs.getString(2);
                };
	    } 
	    else 
  	    {
  		w_nazmje  = "Mjesto ne postoji !";
  	    }
      
  	    rs.close();      
  	    stmt_read.close(); 
	  } 
	  catch (Exception sqle) 
  	  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
  	  }	
  	return true;
   }; /// Kraj citaj
////////////////////////////////////////////////////////////////////////////////////
// read_chk()
////////////////////////////////////////////////////////////////////////////////////
  private boolean read_chk()
  {
      
          // Reads the first tchk row for this company where program is 'Pd01p01', ordered by the
          // first three columns. If its fifth column parses to 1, the colour background image is
          // chosen. A non-numeric value throws, is printed, and the default image stays.
          try{
	   	String sql = "select * from tchk where  poduzece     = ? " +
	   		     " and program  = 'Pd01p01' "   +	   		     
	   		     " order by 1,2,3 " ;
	      	PreparedStatement stmt_read = con.prepareStatement(sql);
	      	stmt_read.setString(1, w_poduzece);
	      	ResultSet rs = stmt_read.executeQuery();
	      	if (rs.next() == true )
	   	{	
			if (Integer.parseInt(rs.getString(5)) == 1 )
			{
				logo_pdv = "resources/PDV_boja.jpg";
			}  
	   	}	   	
		rs.close();
		stmt_read.close();           
	   }
	   catch (Exception sqle) 
	   {
	         sqle.printStackTrace();
	    	 System.out.println(sqle.getMessage());      
	   }                 
	   return true;
  };		   
////////////////////////////////////////////////////////////////////////////////////
// citaj_tpdvgla
////////////////////////////////////////////////////////////////////////////////////    
  private boolean citaj_tpdvgla()
  {
	try
	{      
	    // Takes only the first tpdvgla row for the company. If porupr or nackla is null, trim
	    // throws, the exception is printed, and the fields keep their previous values, which are
	    // "" at the start. Both paths return true.
	    String sql =  "select * from tpdvgla where poduzece = ? " ;
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece);
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next() ) 
	    {  
		      w_porupr       = rs.getString("porupr").trim();
		      w_nackla       = rs.getString("nackla").trim();
	    }    
	    rs.close();      
	    stmt_read.close();    	 
 	    return true;
	  } 
	  catch (Exception sqle) 
  	  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
  	  }	
  	
   }; /// Kraj citaj_tpdvgla
   
   
   ////////////////////////////////////////////////////////////////////////////////////
   // Main
   //////////////////////////////////////////////////////////////////////////////////// 
	public static void main (String args[])
	{   		
		try
		{
		   // All the work happens inside the constructor. Most of its failures are printed there
		   // and not thrown, so "Error in main" appears only for exceptions that escape the
		   // constructor.
		   Pd01p03 tf = new Pd01p03(args); 
		   try{tf.wait(100);}catch(Exception e)
		   {
		   };       
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	};
}/// kraj klase
