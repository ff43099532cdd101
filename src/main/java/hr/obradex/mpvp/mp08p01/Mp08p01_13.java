/*
 * Builds a PDF list of business partners for one company and opens it when done. main reads
 * settings through IniXml and the command-line arguments, creates a uniquely named PDF in the
 * configured directory, and opens the shared static document and writer. Report0 then queries
 * partners in a code range and lays out one table row per partner, calling PageHead on the first
 * page and again at each page break. Afterwards main closes the document and the connection and
 * hands the file to Fun.run. Because document and writer are static and shared, they must exist
 * before Report0 or PageHead runs.
 */
package hr.obradex.mpvp.mp08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp08p01_13 {

   /**
    * Set in main before Report0 and PageHead use them; both methods write through these shared
    * instances.
    */
   static com.lowagie.text.Document document = null;
   static PdfWriter writer;

   public static String databaseDirectory   = "";
   public static String sNameOfPdf          = "";
   public static String acrobatpath         = "";
   public static String pdfDirectory        = "";
   public static String dbDriver            = "";
   public static String dbUrl               = "";
   public static String dbUser              = "";
   public static String dbPassword          = "";

   public static String fontpath            = "";
   public static String fontpathb           = "";
   public static String potpisfontpath      = "";
   public static String logoFile            = "";	
   public static String logoX               = "";	
   public static String logoY               = "";	
   public static String logoposX            = "";
   public static String logoposY            = "";
   public static String logoOfset           = "";
   public static String p_poduzece          = ""; 
   
   public static float F_logoOfset = 0;
   public static Connection con;
   
   /**
    * Used as the prefix of the temporary PDF name.
    */
   public static String naziv_cjenika = "PartneriOIB_";
   
   /**
    * Result of Fun.GetChk; the value 1 adds the partner-type filter in Report0.
    */
   static int w_blokirani = 0;
   
   /**
    * args[0] is the company code, args[7] and args[8] are the inclusive partner-code bounds, and
    * args[9] and args[10] are flags that are on only when equal to "1"; args[1] to args[6] are not
    * read here.
    */
   public static void main(String[] args) {
      try {
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }
      
      p_poduzece    = args[0].trim();
      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
      
      pdfDirectory        = IniXml.opcije.get("pdfDirectory",       "N/A");            
      acrobatpath         = IniXml.opcije.get("acrobatpath",        "N/A");
      dbDriver            = IniXml.opcije.get("dbDriver",           "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl",              "N/A");
      dbUser              = IniXml.opcije.get("dbUser",             "N/A");
      dbPassword          = IniXml.opcije.get("dbPassword",         "N/A");
      
      fontpath            = IniXml.opcije.get("fontpath",           "N/A");  
      fontpathb           = IniXml.opcije.get("fontpathb",          "N/A");
      potpisfontpath      = IniXml.opcije.get("potpisfontpath",     "N/A");
      
      // This default name is replaced by a uniquely named temp file in pdfDirectory, so repeated
      // runs get separate files; if creation fails, the default path stays in use.
      sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";
      
      java.io.File  pdffile1 = new java.io.File(naziv_cjenika);
      java.io.File  pdffile3 = new java.io.File(pdfDirectory);

      try{
         pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
         sNameOfPdf= pdffile1.getCanonicalPath();
       } catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }    
    
      logoFile            = IniXml.opcije.get("logoFile",           "N/A");
      logoX               = IniXml.opcije.get("logoX",              "N/A");
      logoY               = IniXml.opcije.get("logoY",              "N/A");
      logoposX            = IniXml.opcije.get("logoposX",           "N/A");
      logoposY            = IniXml.opcije.get("logoposY",           "N/A");
      logoOfset           = IniXml.opcije.get("logoOfset",          "N/A");

      // The logoOfset setting must be numeric; the "N/A" default makes parseFloat throw here,
      // outside any try, so main ends before a PDF is written.
      F_logoOfset = Float.parseFloat(logoOfset);
      
      try {
        String partnerod            = args[7];
        String partnerdo            = args[8];

        String mb                   = args[9];
        String oib                  = args[10];
        // Any value other than exactly "1", including "01" or "true", leaves the filter off.
        boolean b_mb = false; if(mb.compareTo("1")==0) b_mb=true;
        boolean b_oib = false; if(oib.compareTo("1")==0) b_oib=true;

        // A4 page with margins of 26 points left and right and 25 points top and bottom.
        document = new Document(PageSize.A4, 26, 26, 25, 25); 
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        
        // Page events are attached before open so they apply from the first page.
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        writer.setPageEvent(events);

        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("[tampa partnera - oib"));
        
        // The document must be open before Report0, because PageHead and the row loop add content
        // to it.
        document.open();

        Report0(partnerod, partnerdo, b_mb, b_oib);
        // Closing finalises the PDF; it has to happen before the file is passed to Fun.run.
        document.close();  
      
        try{
          con.close();
        } catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }    
        
        String [] ppp={sNameOfPdf};
        Fun.run(ppp);    
      } catch (Exception e) {e.printStackTrace(); } 
     }
    
   /**
    * Both bounds are inclusive and are compared as strings by the bound parameters; bmb and boib
    * add clauses requiring a non-blank pdvbroj or oib.
    */
   private static void Report0(String partnerod, String partnerdo, boolean bmb, boolean boib) {
      try {
         try {
	    String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } catch (Exception sqle){	
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
        // Reads option 5 for program "Mp08p01_1" and this company, using the connection opened
        // just above.
        w_blokirani = Fun.GetChk(con, p_poduzece, "Mp08p01_1", 5);

        BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
        Font cour8  = new Font(wtimes, 8, Font.NORMAL);
        Font cour10 = new Font(wtimes, 10, Font.NORMAL);

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        String   sql = "";
        
        // when the option is set, partners of type 99 are left out
        String filter = "";
        if(w_blokirani==1)
          filter =" and t1.tippart not in ('99' ) ";
        

        // The left join keeps partners whose sifmje has no tmjesto row; nazmje is then null. Only
        // three placeholders are bound below, so the clauses appended to sql must not add
        // parameters.
        sql = "select                 sifpart     "
             +",                      nazpart1    "
             +",                      nazpart2    "
             +",                      ulpart    "
             +",                      t1.sifmje     "
             +",                      zirorac    "  
             +",                      kontakt    "
             +",                      telefon    "
             +",                      fax        "
             +",                      napomena    "
             +",                      email        " 
             +",                      url        "
             +",                      pdvbroj    "
             +",                      oib        "
             +",                      tipira    "
             +",                      vlapart    "

             +",                      t2.nazmje  "
             +",                      tippart       "

             +" from tpartner t1 "
             +" left join tmjesto t2 on          "
             +"          t2.sifmje = t1.sifmje  "

             +" where sifpart >= ?  " 
             +" and sifpart <= ?  " 
             +" and poduzece = ? "+filter; 

        // coalesce turns a null into '' so both null and blank values are excluded. This column
        // appears under the "MB" heading.
        if(bmb)
          sql=sql+" and trim(coalesce(pdvbroj,'')) <> '' ";
        
        if(boib)
          sql=sql+" and trim(coalesce(oib,'')) <> '' ";
        
        // ORDER BY is appended after every optional filter because it must end the statement.
        sql = sql + " order by sifpart"; 
        
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, partnerod);
        stmt.setString(2, partnerdo);
        stmt.setString(3, p_poduzece);
        ResultSet rs = stmt.executeQuery();
        
        // Prints the logo, title and column headings before the first row.
        PageHead();  

        // Each loop pass fills a fresh one-row table and adds it on its own, so a page break can
        // fall between any two partners and the headings can be repeated.
        Table datatable = getTable();
        datatable.setOffset(0);  
        Cell cell = new Cell(new Phrase(" ",cour10));  
        while(rs.next()) {  
          cell = new Cell(new Phrase(rs.getInt("sifpart")+"  ",cour8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setLeading(10f); datatable.addCell(cell); 
          cell = new Cell(new Phrase(Fun.myGetString(rs,"nazpart1").trim()+"\n"+
                                     Fun.myGetString(rs,"nazpart2").trim(),cour8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setLeading(10f); datatable.addCell(cell); 

          String ulica = Fun.myGetString(rs,"ulpart").trim();
          int pttbroj        = Fun.myGetInt(rs,"sifmje");
          String mjesto      = Fun.myGetString(rs,"nazmje").trim();
          
          // The postal code and place name go on a second line only when nazmje is non-empty.
          // Example: ulpart "Ilica 1", sifmje 10000 and nazmje "Zagreb" give "Ilica 1\n10000
          // Zagreb"; with an empty nazmje only "Ilica 1" remains.
          String ulica_i_mjesto = ulica + (mjesto.compareTo("")==0 ? "":"\n"+pttbroj + " " + mjesto);
          
          cell = new Cell(new Phrase(ulica_i_mjesto.trim(),cour8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setLeading(10f); datatable.addCell(cell);  
          cell = new Cell(new Phrase(Fun.myGetString(rs,"pdvbroj").trim(),cour8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setLeading(10f); datatable.addCell(cell);  
          cell = new Cell(new Phrase(Fun.myGetString(rs,"oib").trim(),cour8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setLeading(10f); datatable.addCell(cell);  
          
          
          // If the one-row table does not fit the space left, a new page and its headings come
          // first, then the row.
          if (!writer.fitsPage(datatable)) {
            document.newPage();
            PageHead();  
          }
         
          document.add(datatable);  
          datatable = getTable();
          datatable.setOffset(0);  
        }
        
        // Reached only when no exception occurs; errors are printed and swallowed, so main still
        // closes the document and opens the file.
        rs.close ();	stmt.close ();  
                    }
         catch (Exception e) {e.printStackTrace(); }  
   }
   
   
   /**
    * Five borderless columns with relative widths 8/38/30/12/12, summing to 100 over the full page
    * width. These must match getTableZaglavlje so the data lines up under the headings.
    */
   private static Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(5);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = {8f, 38f, 30f, 12f, 12f};  
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
         
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
    
        return datatable;
   }
   /**
    * Single full-width column for the title; F_logoOfset sets the space above it, leaving room for
    * the logo drawn above the flow.
    */
   private static Table getTableNaslov() throws BadElementException, DocumentException {
   
        float headerwidths[] = {100}; 
        
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset); 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
         
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
    
        return datatable;
   }
   /**
    * Same column widths as getTable but with padding 5 and top and bottom rules on the cells,
    * forming the heading band.
    */
   private static Table getTableZaglavlje() throws BadElementException, DocumentException {
        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] = {8f, 38f, 30f, 12f, 12f};  
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);    
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
    
        return datatable;
   }
   /**
    * Runs on the first page and after each page break. It recreates the base font on every call,
    * and any failure, such as a missing logo file, is printed and the page continues without the
    * remaining heading parts.
    */
   private static void PageHead() {
   
        try { 

          BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
          Font cour4u = new Font(wtimes, 4, Font.BOLD);
          Font cour10 = new Font(wtimes, 10, Font.NORMAL);
          // Despite its name, this font is 12-point bold and is used for the column headings.
          Font cour8  = new Font(wtimes, 12, Font.BOLD);
          Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
        
          // A 4-point line used as a small vertical gap.
          Paragraph newLine = new Paragraph("\n", cour4u);  
        
          PdfContentByte cb = writer.getDirectContent();  

          // These defaults apply when parsing fails; because the four parses run in sequence, a
          // failure partway keeps the values already parsed and the defaults for the rest.
          float logoWidth = 100f,logoHeight = 50f, logoPosX=400, logoPosY=790f;  
          try{
            logoWidth = Float.parseFloat(logoX); logoHeight = Float.parseFloat(logoY); logoPosX=Float.parseFloat(logoposX); logoPosY=Float.parseFloat(logoposY);  
          }catch(Exception e){
            e.printStackTrace();
          }
        
          // The image is drawn on the direct content at absolute coordinates, so it takes no space
          // in the text flow; scaleToFit keeps the aspect ratio within logoWidth by logoHeight.
          com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);  

          jpeg.scaleToFit(logoWidth, logoHeight);  
          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY); 
        
          Table tablenaslov = getTableNaslov();
          Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
        
          String nasloveri = "Lista partnera";
          cellnaslov = new Cell(new Phrase(Fun.Convert(nasloveri),cour_naslov_b)); cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);   
          tablenaslov.addCell(cellnaslov);     
          document.add(tablenaslov);
          document.add(newLine);
          document.add(newLine);
          Table zagtable = getTableZaglavlje();
          Cell cell = new Cell(new Phrase(" ",cour10));
          cell = new Cell(new Phrase("Šifra  ",cour8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setLeading(10f); zagtable.addCell(cell);
          cell = new Cell(new Phrase("Naziv partnera",cour8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setLeading(10f); zagtable.addCell(cell); 
          cell = new Cell(new Phrase("Adresa",cour8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setLeading(10f); zagtable.addCell(cell); 
          cell = new Cell(new Phrase("MB",cour8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setLeading(10f); zagtable.addCell(cell);  
          cell = new Cell(new Phrase("OIB",cour8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setLeading(10f); zagtable.addCell(cell);        
          document.add(zagtable);
          document.add(newLine);
        } catch (Exception e) {e.printStackTrace(); } 
        
   }   
}
