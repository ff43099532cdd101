/*
 * Builds an A4 PDF with one bordered two-column table per partner row read from tpartner (joined
 * to tmjesto for the place name), filtered by company, up to four partner-code ranges and up to
 * four partner-type codes, then passes the file path to Fun.run. stampaj loads options from
 * IniXml, reads the command-line arguments into fields, opens the Document and PdfWriter, calls
 * Report0 and then closes the document and the connection. Report0 opens the connection into con,
 * builds and runs the query, calls PageHead once and then adds the tables. PageHead draws a logo
 * straight onto the page and adds the title table. Because Report0 and PageHead use document and
 * writer, stampaj must create and open both first.
 */
package hr.obradex.mpvp.mp08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class Mp08p01_17 {

    /**
     * Created in stampaj and shared with Report0 and PageHead; they stay unset until stampaj runs,
     * so neither private method works when called alone.
     */
    Document         document = null;
    PdfWriter        writer;
        
    public String databaseDirectory = "";
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";

    public String dbDriver = ""; 
    public String dbUrl    = ""; 
    public String dbUser   = ""; 
    public String dbPassword = ""; 
    
    public String fontpath   = "";
    public String fontpathb  = "";
    public String potpisfontpath  = "";
    
    public String logoFile = "";
    public String logoX    = "";
    public String logoY    = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String p_poduzece = "";
    
    /**
     * Parsed from logoOfset in stampaj and used only by getTableNaslov as the title table's
     * vertical offset.
     */
    public float  F_logoOfset;
    
    /**
     * Opened in Report0 and closed in stampaj after document.close, so the connection outlives the
     * query method.
     */
    public Connection con;
    
    /**
     * Four from/to pairs of partner codes; a pair whose bounds are both zero is left out of the
     * filter, and included pairs are joined with OR.
     */
    int sifpartod=0;
    int sifpartdo=0;
    int sifpart2od=0;
    int sifpart2do=0;
    int sifpart3od=0;
    int sifpart3do=0;
    int sifpart4od=0;
    int sifpart4do=0;
    /**
     * Partner-type filters; an empty string is skipped, otherwise only the first two characters
     * are used, trimmed.
     */
    String tippart  = "";
    String tippart2 = "";
    String tippart3 = "";
    String tippart4 = "";
    
    /**
     * Used as the prefix of the temporary PDF file name and in the fallback name.
     */
    public String naziv_cjenika = "ZbirkaOsobnihPodataka_";
    /**
     * Static, so the last value set by any instance is shared; Report0 sets it from Fun.GetChk,
     * and a value of 1 excludes tippart '99' from the query.
     */
    static int w_blokirani = 0;
        
public Mp08p01_17() {
}

/**
 * Expects args[0] as the company and args[7] to args[18] as the four code pairs and four type
 * codes. A missing args[0] throws out of this method, while a missing later element is caught by
 * the outer catch and no PDF is produced.
 */
public void stampaj(String[] args) {

  try {
    // Options must be loaded before any IniXml.opcije.get call below; a load failure is only
    // printed and execution goes on.
    IniXml.IniXml();
  }
  catch(Exception ep)
  {
    ep.printStackTrace();
  }
  
  p_poduzece  = args[0].trim();     
  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
  
  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
  dbDriver=IniXml.opcije.get("dbDriver","N/A");
  dbUrl=IniXml.opcije.get("dbUrl","N/A");
  dbUser=IniXml.opcije.get("dbUser","N/A");
  dbPassword=IniXml.opcije.get("dbPassword","N/A");
  
  fontpath=IniXml.opcije.get("fontpath","N/A");
  fontpathb=IniXml.opcije.get("fontpathb","N/A");
  potpisfontpath=IniXml.opcije.get("potpisfontpath","N/A");
  
  // Fallback name, kept only if creating the temporary file fails; pdfDirectory is joined without
  // a separator, so it must end with one for this name to land inside that directory.
  sNameOfPdf=pdfDirectory +   
  naziv_cjenika
  + ".pdf"; 
    
  File pdffile3 = new File(pdfDirectory);
  File pdffile1 = new File(naziv_cjenika);
  
  try {
    
    // createTempFile puts a generated unique part between the prefix and ".pdf" and creates the
    // empty file in pdfDirectory, so repeated runs get distinct files that the FileOutputStream
    // below then fills.
    pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
    sNameOfPdf=pdffile1.getCanonicalPath();

  } catch(Exception sqle) {
    sqle.printStackTrace();
	System.out.println(sqle.getMessage());
  }
      
  logoFile = IniXml.opcije.get("logoFile","N/A");
  logoX    = IniXml.opcije.get("logoX","N/A");
  logoY    = IniXml.opcije.get("logoY","N/A");
  logoposX = IniXml.opcije.get("logoposX","N/A");
  logoposY = IniXml.opcije.get("logoposY","N/A");
  logoOfset = IniXml.opcije.get("logoOfset","N/A"); 
  // Unlike the logo size and position, this parse has no try, so a non-numeric logoOfset
  // (including the "N/A" default) throws out of stampaj before any PDF is written.
  F_logoOfset = Float.parseFloat(logoOfset);
 
  try {

	  sifpartod   = Fun.Str2Int(args[7]) ;  
	  sifpartdo   = Fun.Str2Int(args[8]) ;  
	  sifpart2od  = Fun.Str2Int(args[9]) ;  
	  sifpart2do  = Fun.Str2Int(args[10]); 
	  sifpart3od  = Fun.Str2Int(args[11]); 
	  sifpart3do  = Fun.Str2Int(args[12]); 
	  sifpart4od  = Fun.Str2Int(args[13]); 
	  sifpart4do  = Fun.Str2Int(args[14]); 
	  
	  tippart     = args[15];
	  tippart2    = args[16]; 
	  tippart3    = args[17]; 
	  tippart4    = args[18]; 
	  
        // Margins are 26 points left and right, 25 top and bottom.
        document =  new Document(PageSize.A4,26,26,25,25);
 
        writer =PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();      
        // The page-event handler is registered before document.open so it also applies to the
        // first page.
        writer.setPageEvent(events);

        document.addAuthor("Acme Software d.o.o."); 
        document.addCreator("Mp/Vp.java ver. 1.04"); 
        document.addSubject(Fun.Convert("Zbirka osobnih podataka")); 

        // The document must be open before Report0 adds content to it.
        document.open();      

        // Report0 rethrows failures as RuntimeException, which lands in the outer catch and skips
        // document.close, the connection close and Fun.run.
        Report0();
        
        document.close();

        try {
          // If con is null, the resulting exception is caught here.
          con.close();
        }
        catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
        // Fun.run receives the final PDF path as a one-element array.
        String[] ppp= {sNameOfPdf};
        Fun.run(ppp);
       
      }
      
      catch (Exception e) {
          e.printStackTrace();
      }  
  }

    
  /**
   * Builds the SQL from the filter fields, binds the string parameters, then writes one table per
   * result row in sifpart order, two tables per page.
   */
  private void Report0() {
    try {
    	
       con = IniXml.getConnection();
       
       // A result of 1 turns on the filter below that leaves out partners of type '99'.
       w_blokirani = Fun.GetChk(con, p_poduzece, "Mp08p01_1", 5);
    	
   	   // Fonts are loaded from the configured paths with the Cp1250 encoding and embedded in the
   	   // PDF.
   	   BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
	   BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250", true);
       
       Font courier    = new Font(wtimes, 8, Font.NORMAL );
       Font cour10     = new Font(wtimes, 10, Font.NORMAL );
	   Font cour10b    = new Font(wtimesb, 10, Font.NORMAL );
       Font cour12     = new Font(wtimes, 12, Font.NORMAL );     
       
       String sql ="";
       String filter ="";
	   
	   if(w_blokirani==1) {
		   filter = " and t1.tippart not in ('99' ) ";
	   }
            
       // The single placeholder here is always parameter 1 and is bound to p_poduzece.
       sql = "select "+
    		   "                sifpart     ,"+
    		   "      nazpart1    ,"+
    		   "      nazpart2    ,"+
    		   "      ulpart    ,"+
    		   "      t1.sifmje     ,"+
    		   "      zirorac    ,"+
    		   "      kontakt    ,"+
    		   "      telefon    ,"+
    		   "      fax        ,"+
    		   "      napomena    ,"+
    		   "      email        ,"+
    		   "      url        ,"+
    		   "      pdvbroj    ,"+
    		   "      oib        ,"+
    		   "      iban       ,"+
    		   "      bic        ,"+
    		   "      tipira    ,"+
    		   "      vlapart    ,"+
    		   "      t2.nazmje  ,"+
    		   "      tippart       "+
    		   "from tpartner t1 "+
    		   "left join tmjesto t2 on"+
    		   "          t2.sifmje = t1.sifmje  "+
               "where poduzece = ? " + filter;
       
       // Holds values in placeholder order: the company first, then each non-empty type code in
       // order; the range bounds are ints written directly into the SQL text and have no entry
       // here.
       List<String> params = new ArrayList<String>();
       params.add(p_poduzece);
       
       String parts="";

       // Example: pairs 100..199 and 500..500 with pair two zero give " and ( (sifpart between 100
       // and 199)  OR  (sifpart between 500 and 500) ) ". A pair with only one non-zero bound,
       // such as 0..50, is still included.
       if(sifpartod!=0 || sifpartdo!=0) {
    	   parts += " (sifpart between " +sifpartod+" and "+sifpartdo+") ";
       }

       if(sifpart2od!=0 || sifpart2do!=0) {
    	   // The OR separator is added only once a previous range is already in parts.
    	   if(parts.length() > 0) { 
    	      parts += " OR "; 
    	   }
           parts += " (sifpart between "+sifpart2od+" and "+sifpart2do+") ";
       }

       if(sifpart3od!=0 || sifpart3do!=0) {
    	   if(parts.length()>0) { 
    	      parts += " OR "; 
    	   }
           parts += " (sifpart between "+sifpart3od+" and "+sifpart3do+") ";
       }
       
       if(sifpart4od!=0 || sifpart4do!=0) {
    	   if(parts.length()>0) { 
    	      parts += " OR "; 
    	   }
           parts += " (sifpart between "+sifpart4od+" and "+sifpart4do+") ";
       }
       
       // The outer parentheses keep the ORed ranges from binding to the preceding AND conditions.
       if(parts.length() > 0) { 
    	   sql += " and ("+parts+") ";
       }
       
       String tips="";
       // Appending a space guarantees at least two characters before substring(0, 2); for example
       // "5" becomes "5 " and then "5" after trim, while "ABC" becomes "AB".
       if(tippart.compareTo("")!=0) {
    	   tips += "?";
    	   params.add(((tippart+" ").substring(0, 2)).trim());
    	   }
       if(tippart2.compareTo("")!=0) {
    	   if(tips.length()>0) {
    		   tips += ", ";
    	   }
    	   tips += "?";
    	   params.add(((tippart2+" ").substring(0, 2)).trim());
       }
       if(tippart3.compareTo("")!=0) {
    	   if(tips.length()>0) {
    		   tips += ", ";
    	   }
    	   tips += "?";
    	   params.add(((tippart3+" ").substring(0, 2)).trim());
       }
       if(tippart4.compareTo("")!=0) {
    	   if(tips.length()>0) {
    		   tips += ", ";
    	   }
    	   tips += "?";
    	   params.add(((tippart4+" ").substring(0, 2)).trim());
       }

       if(tips.length() > 0) { 
    	   // One "?" is emitted per non-empty type code, matching the values just appended to
    	   // params.
    	   sql += " and tippart in ("+tips+") "+"";
       }
       sql += " order by sifpart";
       
       PreparedStatement stmt = con.prepareStatement(sql);
       // JDBC parameter indexes start at 1, hence i + 1.
       for (int i = 0; i < params.size(); i++) {
           stmt.setString(i + 1, params.get(i));
       }
       ResultSet rs = stmt.executeQuery();
       
       // Called once before the loop, so the logo and title appear only on the first page; they
       // are written even when the query returns no rows.
       PageHead();
       
       Table datatable = null;
       Cell cell = null;
       // dva counts records already placed. Trace: record 1 has no break, dva becomes 1 and offset
       // is 20; record 2 has no break, dva becomes 2 and offset is 40; record 3 starts a new page
       // because dva is 2, dva becomes 3 and offset is 20 again.
       int dva=0;
       // Leading of 10 points, applied to every cell in the record table.
       float stlead = 10;
        
       while (rs.next()) {      
           if(dva%2==0&&dva!=0) {
  			  	document.newPage();
		   }
		   dva++;
           
           datatable = getTable();       		
		   if(dva%2==1) {
           	   datatable.setOffset(20);
		   } else {
			   datatable.setOffset(40);
		   }
           
		   // Section header spanning both columns; label cells use cour10 and value cells use the
		   // bold-path font cour10b with a leading space.
		   cell = new Cell(new Phrase("Obavezni podaci o ispitaniku", cour12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           cell.setColspan(2);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Šifra partnera",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+RFormat.RFormat(Fun.myGetInt(rs, "sifpart"), 0, 6),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Ime i prezime",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           // Each part is trimmed, and the outer trim drops the joining space when either part is
           // empty.
           cell = new Cell(new Phrase(" "+(Fun.myGetString(rs, "nazpart1").trim()+" "+Fun.myGetString(rs, "nazpart2").trim()).trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Ulica",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "ulpart").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Poštanski broj",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           // The postal column shows sifmje read as an integer.
           cell = new Cell(new Phrase(" "+Fun.myGetInt(rs, "sifmje"),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Mjesto",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "nazmje").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           
           // A blank full-width row separates the required section from the optional one.
           cell = new Cell(new Phrase(" ",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           cell.setColspan(2);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Neobavezni podaci o ispitaniku", cour12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           cell.setColspan(2);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Bankovni račun",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "zirorac").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Kontakt",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "kontakt").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Telefon",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "telefon").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Fax",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "fax").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("E-mail",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "email").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("URL",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "url").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("OIB",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "oib").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("IBAN",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "iban").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("BIC",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "bic").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Napomena",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "napomena").trim(),cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(stlead);
           datatable.addCell(cell);
              
           // The table is added only after all rows for the record are filled, so each record
           // appears as one table.
           document.add(datatable);
       } //while
  
       rs.close();  
       stmt.close(); 
      }     
      catch (Exception e) {
          e.printStackTrace();
          // Wrapping in RuntimeException sends the failure to stampaj's outer catch.
          throw new RuntimeException(e);
      }
  }
  
   
  /**
   * Two columns at relative widths 20 and 80 spanning the full text width, with boxed cells and
   * automatic filling of incomplete rows; the caller sets the offset.
   */
  private static Table getTable() throws BadElementException, DocumentException {
          Table datatable = new Table(2);
          datatable.setPadding(1.0f);
          datatable.setSpacing(0.0f);
          float[] headerwidths = {20f, 80f};
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); 
          datatable.setAutoFillEmptyCells(true);
          datatable.setDefaultCellBorder(Rectangle.BOX );
          datatable.setDefaultRowspan(1);
          return datatable;
   }
  
  /**
   * One borderless column at full width for the title; its offset comes from F_logoOfset, which
   * stampaj must parse before PageHead runs.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
          Table datatable = new Table(1);
          datatable.setPadding(1.0f);
          datatable.setSpacing(0.0f);
          datatable.setOffset(F_logoOfset);
          float[] headerwidths = {100f};
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); 
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(0);
          datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
          datatable.setDefaultRowspan(1);
          return datatable;
  }

  
  /**
   * Draws the logo at an absolute position via the direct content and adds the centered title
   * table through the normal layout flow.
   */
  private void PageHead() {

        try {
               	   	   
           BaseFont wtimes         = BaseFont.createFont(fontpath,"Cp1250", true);
           Font courier8u        = new Font(wtimes,  4,  Font.BOLD );
           Font cour10           = new Font(wtimes, 10,  Font.NORMAL );
           Font cour_naslov      = new Font(wtimes, 12,  Font.BOLD );
           Font cour_naslov_b    = new Font(wtimes, 16,  Font.BOLD );
           
           
           Paragraph paragraph = new Paragraph("\n", courier8u);
           
           PdfContentByte cb = writer.getDirectContent();   
           
           // Defaults used when parsing fails; all four parses share one try, so a failure partway
           // keeps the values already parsed. For example, logoY "N/A" leaves a parsed and b, x
           // and y at 50, 400 and 790.
           float a=100.0f;
           float b=50.0f;
           float x=400.0f;
           float y=790.0f;
           
           try {
        	   a = Float.parseFloat(logoX);
             b = Float.parseFloat(logoY);
             x = Float.parseFloat(logoposX);
             y = Float.parseFloat(logoposY);
           } catch (Exception e) {
             e.printStackTrace();
           }
           // If the logo cannot be loaded, the outer catch only prints the error and the title
           // table is not added either.
           Image jpeg = Image.getInstance(logoFile);
           // Scales the image to fit inside a by b points while keeping its aspect ratio.
           jpeg.scaleToFit(a,b);
           // The matrix scales the image to its scaled size and puts its lower-left corner at x, y
           // in points from the page's bottom-left, outside the document's text flow and margins.
           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x , y);
          
           
          Table tablenaslov = getTableNaslov();
          Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
          // The title text goes through Fun.Convert before being set in the 16-point bold font.
          cellnaslov = new Cell(new Phrase(Fun.Convert("ZBIRKA OSOBNIH PODATAKA"),cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          document.add(tablenaslov); 
        }
        catch (Exception e) {
            e.printStackTrace();

        }
 } 
  
}
