/*
 * Builds a landscape A4 PDF register from JDBC rows whose item carries group code 26 in any of
 * three group columns. Rows are selected by company, year, date range and warehouse range, and the
 * PDF is built with the com.lowagie iText API. main loads settings and logo values, opens the
 * connection and a temporary PDF file, then hands off to Report0. Report0 splits each row's
 * free-text kom value into columns using label markers read from tkomentar, and adds each record
 * as its own one-row table. When a row does not fit, PageHead repeats the heading on a new page,
 * and MyPageEvents adds a footer with "page N / total". The methods share state through instance
 * fields (connection, labels, partner data) and through the static document and writer.
 */
package hr.obradex.vt.Vt26p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * Report state lives in instance fields, but document and writer are static. Every instance
 * therefore writes through the same pair, so only one report per JVM should be built at a time.
 */
public class Vt26p01_10 {

  /**
   * Set in main before Report0 runs, then used by Report0 and PageHead to add content and to test
   * whether a row fits on the page.
   */
  static Document document = null;
  static PdfWriter writer;

  /**
   * Configuration values filled in main from IniXml.opcije; each falls back to the literal "N/A"
   * when the key is absent.
   */
  public  String   databaseDirectory = "";
  public  String   sNameOfPdf        = "";
  public  String   acrobatpath       = "";
  public  String   pdfDirectory      = "";
  public  String   dbDriver          = "";
  public  String   dbUrl             = "";
  public  String   dbUser            = "";
  public  String   dbPassword        = "";
  public  String   logoFile          = "";
  public  String   logoX             = "";
  public  String   logoY             = "";
  public  String   logoposX          = "";
  public  String   logoposY          = "";
  public  String   logoposXr         = "";
  public  String   logoposYr         = "";
  public  String   logoOfset         = "";
  public  String   fontpath          = "";
  public  String   potpisfontpath    = "";
  /**
   * Parsed from logoOfset only after citaj_logo may have replaced it from the database; PageHead
   * uses it as the spacing before the title table.
   */
  public  float    F_logoOfset       = 0;
  /**
   * Opened in main and used by citaj_logo, Report0, citaj_partnera and read_komentar; closed in
   * main only after the document has been closed.
   */
  public  Connection con             ;
  
  /**
   * Used as the prefix of the temporary PDF file and in the fallback file name if the temporary
   * file cannot be created.
   */
  public String naziv_liste  = "26-ddd-vozila";
  
  /**
   * Request parameters copied from args[0] to args[6]. w_poduzece and w_godina bind the main
   * query, w_poduzece keys the partner, logo and label lookups, and w_trgovina selects the logo
   * row.
   */
  public String w_poduzece   = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = "0";
  public String w_nazskla    = "";
  
  public int     wbrojac     = 0; 
  public int     ppppp       = 0;
  public int     i           = 0;
  public double  pom_calc    = 0 ;
  public int    w_sifpart   = 0 ;
  /**
   * Partner fields reset to a single space and refilled by citaj_partnera for every result row;
   * Report0 prints only w_nazpart1 and w_nazpart2.
   */
  public String  w_nazpart1  = "";
  public String  w_nazpart2  = "";
  public String  w_ulpart    = "";
  public String  w_mjepart    = "";
  public String  w_nazmje    = "";
  public String  w_oib       = "";
  
  /**
   * Spacing before each single-row data table; Report0 sets it back to 4 before the loop.
   */
  int w_ofset=4;
  
  /**
   * JTextAreas serve as mutable text holders: w_komentar keeps the part of the current kom text
   * not yet consumed by Puni_polja, and w_polje1 receives the field just extracted.
   */
  JTextArea w_komentar ;
  JTextArea w_polje1 ;
  /* oznake polja komentara, citaju se iz tkomentar (program VET-26) */
  String lab_1 = "";
  String lab_2 = "";
  String lab_3 = "";
  String lab_4 = "";
  String lab_5 = "";
  String lab_6 = "";
  String lab_7 = "";
  String lab_8 = "";
  String lab_9 = "";
  

  /**
   * An instance method, not a static entry point, so the caller must create the object first. args
   * needs at least ten elements, because Report0 reads up to args[9] and PageHead prints args[6]
   * and args[7].
   */
  public void main(String[] args) {
    
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
    
    try {
      // If loading the configuration fails, the stack trace is printed and execution continues, so
      // every option below then comes back as "N/A".
      IniXml.IniXml();
    } catch (Exception ep) {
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
    // Fallback output path; it stays in effect only if createTempFile below throws.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
    try
    {
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class by name before connecting. If this or getConnection fails, con
      // stays null, and the later database calls fail inside their own catch blocks.
      Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }     
    
    File  pdffile3 =     new File(pdfDirectory);
    File  pdffile1 =     new File(naziv_liste);
    
    try{
      // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
      // repeated runs do not overwrite each other's files.
      pdffile1 = File.createTempFile (naziv_liste, ".pdf", pdffile3); 
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Logo settings come from the configuration first; citaj_logo may replace most of them with
    // the company's row from tlogo.
    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX    = IniXml.opcije.get("logoX","N/A");
    logoY    = IniXml.opcije.get("logoY","N/A");
    logoposX = IniXml.opcije.get("logoposX","N/A");
    logoposY = IniXml.opcije.get("logoposY","N/A");
    logoposXr= IniXml.opcije.get("logoposXr","N/A");
    logoposYr= IniXml.opcije.get("logoposYr","N/A");
    logoOfset= IniXml.opcije.get("logoOfset","N/A");
    // Must run after the connection is opened, because it queries tlogo through con. It must also
    // run before the parse on the next line, so a database value for the offset takes precedence.
    citaj_logo();
    F_logoOfset=Float.parseFloat(logoOfset);
    
            try{
          // A4 rotated to landscape with left/right margins of 26 and top/bottom margins of 25.
          // The footer coordinates in MyPageEvents assume this page size.
          document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
          // step 2
          writer = PdfWriter.getInstance(document, new FileOutputStream (sNameOfPdf));
          // The event handler must be registered before document.open(), because its
          // onOpenDocument creates the font and template that onEndPage uses.
          MyPageEvents events = new MyPageEvents();
          writer.setPageEvent(events);   
          document.addAuthor("Example Soft d.o.o.");
          document.addCreator("Vt.java ver. 1.04");
          document.addSubject("Veterinarska evidencija");
          // step 3
          document.open();
          // step 4
          Report0(args);
          // step 5
          document.close();

          // The connection is closed only after document.close(), because Report0 and its helpers
          // query it while the document is still being written.
          try{
            con.close();
          }  catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          // The final path of the closed PDF is passed to Fun.run as a one-element array.
          String[] ppp = {sNameOfPdf};
          Fun.run(ppp);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

  /**
   * Runs one query for the requested range and adds a numbered row to the open document for each
   * result. Any exception is printed and ends the report early, leaving the rows added so far in
   * place.
   */
  private void Report0(String[] args)
  {
    
    try {
          
          w_poduzece   = args[0];
          w_nivo       = args[1];
          w_skladiste  = args[2];
          w_trgovina   = args[3];
          w_godina     = args[4];
          w_status     = args[5];
          w_operater   = args[6];
          // args[6] is read both as w_operater and as the start date; args[7] is the end date, and
          // args[8] and args[9] bound the sifskla range.
          String wdatumod  = args[6];
          String wdatumdo  = args[7];
          String wsifsklaod= args[8];
          String wsifsklado= args[9];
          
          Fun.MyDebug("----"+wdatumod); 
          Fun.MyDebug("----"+wdatumdo); 
          
          // Dates are expected as dd.mm.yyyy: characters 0-1 give the day, 3-4 the month, and
          // everything from index 6 the year.
          String ddd = wdatumod;

                 String dday = ddd.substring(0,2);
                 String dmonth = ddd.substring(3,5);
                 String dyear = ddd.substring(6);

              // GregorianCalendar months are zero-based, so a month text of "03" becomes index 2.
              GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));


          Date w_datumod = new java.util.Date();

          w_datumod.setTime(gc.getTimeInMillis());
          
          ddd = wdatumdo;

                 dday = ddd.substring(0,2);
                 dmonth = ddd.substring(3,5);
                 dyear = ddd.substring(6);

              gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));


          Date w_datumdo = new java.util.Date();

          w_datumdo.setTime(gc.getTimeInMillis());
          
          // Cp1250 encoding with embedding enabled, so the Croatian letters in the data print from
          // the configured font file.
          BaseFont   wtimes  = BaseFont.createFont(  fontpath, "Cp1250", true);
          Font cour10 = new Font(wtimes ,  8.0f ,          Font.BOLD);

            // Joins document headers (t1) with their items (t2) and partners (t3). The nested CASE
            // picks the first of sifrogr1..3 equal to 26 and returns the kom column from the same
            // position. For example, if only sifrogr2 is 26, sifrogr is 26 and kom is kom2.
            // Ordering by date, document number and item fixes the sequence of the running row
            // numbers.
            String strsql = 
                            "select"+
                            "          t1.datizd , "+ 
                            " t1.brojizd , "+ 
                            " t2.brstaiz , "+ 
                            " t1.sifskla , "+ 
                            " t1.sifpart, "+
                            " t1.vlapart, "+
                            " case when (t2.sifrogr1=26) then t2.sifrogr1 "+
                            " else  case when (t2.sifrogr2=26) then t2.sifrogr2 "+
                            " else  case when (t2.sifrogr3=26) then t2.sifrogr3 end end end "+
                            " as sifrogr, "+
                            " case when (t2.sifrogr1=26) then t2.kom1 else  case when (t2.sifrogr2=26) then t2.kom2 else  case when (t2.sifrogr3=26) then t2.kom3 end end end as kom "+
                            " from tnalgla_vp t1, tnalsta_vp t2,tpartner t3"+
                            " where t1.poduzece  = ? and "+
                            "       t1.poduzece  = t2.poduzece and "+
                            "       t1.sifskla   = t2.sifskla  and "+
                            "       t1.godizd    = t2.godizd   and "+
                            "       t1.godizd    = ?   and "+

                            "       t1.brojizd   = t2.brojizd  and "+
                            "       t1.poduzece  = t3.poduzece and "+
                            "       t1.sifpart   = t3.sifpart  and    "+   
                            "       t1.datizd    between ? and ?  and "+
                            " ( t2.sifrogr1 = 26  or t2.sifrogr2 = 26  or t2.sifrogr3 = 26 ) and"+
                            "       t1.sifskla     between ?"+
                            " and ?"+
                            " order by  t1.datizd , t1.brojizd, t2.brstaiz"; 
            PreparedStatement stmt = con.prepareStatement(strsql);


          // Binding order follows the six ? placeholders: company, year, date from, date to,
          // warehouse from, warehouse to.
          stmt.setString(1, w_poduzece);
          stmt.setString(2, w_godina);
          stmt.setDate(3,new java.sql.Date( w_datumod.getTime() ) ); 
          stmt.setDate(4,new java.sql.Date( w_datumdo.getTime() ) );
          stmt.setString(5, wsifsklaod);
          stmt.setString(6, wsifsklado);
            	Fun.MyDebug(stmt.toString());    
          ResultSet rs  = stmt.executeQuery();
          // Formats the running row number as a plain integer without grouping separators.
          DecimalFormat f_redni = new DecimalFormat("####0");
          
          /*na svaku se stranicu ponavlja zaglavlje */
          PageHead(args);
          Cell cell = null;
          Table datatable=null;
          boolean prvi_prolaz = true;
          
          w_ofset=4;


          // Counts printed rows across pages, so numbering continues after a page break instead of
          // restarting.
          int redni_broj=0;
          
          // Both holders start as a single space. w_komentar is overwritten with the row's kom
          // text before any parsing.
          w_komentar = new JTextArea(2,50);
          w_komentar.setText(" ");
          w_polje1 = new JTextArea(2,50);
          w_polje1.setText(" ");
          String s_4="",s_5="",s_6="",s_7="",s_8="",s_9="";


          // The labels must be loaded before the loop, because every Puni_polja call searches the
          // comment for them.
          read_komentar();

          // Each result row becomes its own nine-column table, so a page break can fall between
          // any two records.
          while (rs.next()) {
                  
                  // Clears the previous row's extracted field before this row's comment is parsed.
                  w_polje1.setText(" ");

                if (prvi_prolaz)
                {
                  prvi_prolaz=false;
                }  
                redni_broj++;
                // A new table comes from getTable each time, so its column widths match the
                // heading tables built by PageHead.
                datatable=getTable();
                datatable.setOffset(w_ofset);
                cell = new Cell(new Phrase(f_redni.format(redni_broj), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                  
                datatable.addCell(cell);

                  // Assumes the database returns the date as yyyy-mm-dd. Year, month and day are
                  // cut at 0-4, 5-7 and 8 onward, then rejoined as dd.mm.yyyy.
                  String d_ddd =Fun.myGetString(rs, "datizd");
                  String d_dyear = d_ddd.substring(0,4);
                  String d_dmonth = d_ddd.substring(5,7);
                  String d_dday = d_ddd.substring(8);
                  String d_datum = d_dday+"."+ d_dmonth + "." + d_dyear;
                  
                cell = new Cell(new Phrase(d_datum, cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                  
                datatable.addCell(cell);
                
                // Refreshes w_nazpart1 and w_nazpart2 with one extra query per row.
                w_sifpart = Fun.myGetInt(rs,"sifpart");
                citaj_partnera(w_sifpart);

                // getString may return null for a null kom, which is read as an empty comment.
                String s_kom = rs.getString("kom");
                w_komentar.setText(s_kom == null ? "" : s_kom.trim());
                
                // The calls must run in this order. Each one consumes w_komentar up to its end
                // label, so the next call's start label is found at the front of what remains.
                Puni_polja(w_komentar,lab_1,lab_2,w_polje1);

                s_4=w_polje1.getText().trim();

                // Column 4 joins two segments, lab_1 to lab_2 and lab_2 to lab_3, on separate
                // lines.
                Puni_polja(w_komentar,lab_2,lab_3,w_polje1);
                s_4=s_4+"\n"+w_polje1.getText().trim();
                
                // Columns 5 to 7 each take one segment: lab_3 to lab_4, lab_4 to lab_5 and lab_5
                // to lab_6.
                Puni_polja(w_komentar,lab_3,lab_4,w_polje1);
                s_5=w_polje1.getText().trim();
                Puni_polja(w_komentar,lab_4,lab_5,w_polje1);
                s_6=w_polje1.getText().trim();
                Puni_polja(w_komentar,lab_5,lab_6,w_polje1);
                s_7=w_polje1.getText().trim();
                Puni_polja(w_komentar,lab_6,lab_7,w_polje1);
                s_8=w_polje1.getText().trim();
                // Column 8 joins the segments lab_6 to lab_7 and lab_7 to lab_8.
                Puni_polja(w_komentar,lab_7,lab_8,w_polje1);
                s_8=s_8+"\n"+w_polje1.getText().trim();
                // An empty end label makes Puni_polja treat everything after lab_9's colon as the
                // field; that text goes to column 9.
                Puni_polja(w_komentar,lab_9,"",w_polje1);
                s_9=w_polje1.getText().trim();
                
                // Column 3 shows the two partner name lines; a partner that was not found prints
                // as two single spaces.
                cell = new Cell(new Phrase(w_nazpart1+"\n"+w_nazpart2,cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                  
                datatable.addCell(cell);

                cell = new Cell(new Phrase(s_4, cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                  
                datatable.addCell(cell);

                cell = new Cell(new Phrase(s_5, cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                  
                datatable.addCell(cell);

                cell = new Cell(new Phrase(s_6,  cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                  
                datatable.addCell(cell);
                cell = new Cell(new Phrase(s_7,  cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                  
                datatable.addCell(cell);
                cell = new Cell(new Phrase(s_8,  cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                 
                datatable.addCell(cell);
                // Column 9 starts with the warehouse and document number as "( sifskla / brojizd
                // )", followed by the text after lab_9.
                s_9="( "+Fun.myGetString(rs, "sifskla").trim()+" / "+Fun.myGetString(rs, "brojizd").trim()+" ) \n"+s_9  ;
                cell = new Cell(new Phrase(s_9, cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                  
                datatable.addCell(cell);
                
                // Checks the finished row with a margin of 4. If it does not fit, a new page is
                // started and the heading repeated first, so no row is split from its heading.
                if (!writer.fitsPage(datatable,4))
                {
                  document.newPage();
                  PageHead(args);
                }
                document.add(datatable);
                
          }

          // Reached only when the loop finishes without an exception; any error jumps past these
          // closes to the catch.
          rs.close();
          stmt.close();

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
 
  
  
  /**
   * A borderless single-column table spanning the full width, used only for the title lines.
   */
  private Table getTableNaslov()
throws BadElementException, DocumentException{
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    
    float[] headerwidths = {
        100
    };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
      private Table getTable()
throws BadElementException, DocumentException{
    // The nine relative widths are shared by the data rows and both heading tables, which keeps
    // their columns aligned. Column 3 (partner) gets the widest share, 18 of the 93 units.
    Table datatable = new Table(9);
    datatable.setPadding(-5);
    datatable.setSpacing(10);
    
    float[] headerwidths = {
        5, 10, 18, 11, 11, 8, 8, 11, 11
    };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
        
        /**
         * Draws the logo, the title and the two-part column heading at the current position of the
         * document. It is called once before the first row and again after each page break. Any
         * failure is printed, and the page continues without the rest of the heading.
         */
        private void PageHead( String[] args) 
        {
  
              try
              {  
                // The fonts are built on every call, so the font file at fontpath is opened once
                // per page.
                BaseFont   wtimes  = BaseFont.createFont(  fontpath, "Cp1250", true);
                
                Font cour12b = new Font(wtimes ,  8.0f ,          Font.BOLD);
                
                Font cour_naslov_b = new Font(wtimes ,  16.0f ,          Font.BOLD);
                
                PdfContentByte cb = writer.getDirectContent();
                //===========================================
                float a=100,b=50,x=400,y=790;
                
                // Defaults apply to any value not yet parsed when an exception occurs. If logoY
                // fails to parse, a already holds the configured width, while b, x and y keep 50,
                // 400 and 790.
                try{
                  a=Float.parseFloat(logoX);
                  b=Float.parseFloat(logoY);
                  x=Float.parseFloat(logoposX);
                  y=Float.parseFloat(logoposY);
                } catch (Exception e ){
                  e.printStackTrace();
                }
                // The image is placed on direct content at absolute page coordinates, independent
                // of where the flowing tables are.
                Image jpeg = Image.getInstance(logoFile);
                
                jpeg.scaleToFit(a, b);
                // The matrix scales the image to its fitted size and puts its lower-left corner at
                // (x, y). scaleToFit keeps the aspect ratio inside the a by b box.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);
                //===========================================
                
                /* ispis naslova */
                Table tablenaslov=getTableNaslov();
              
                // The period shown is taken straight from args[6] and args[7], unparsed, as passed
                // to the program.
                String w_tekst = " DDD  - VOZILA   za period od "+args[6]+" do "+args[7];
                
                Cell cellnaslov = new Cell(new Phrase(w_tekst,  cour_naslov_b) );
                
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

                tablenaslov.addCell(cellnaslov);
                
                // The logo offset sets the space above the title, which lets the title clear a
                // logo of configurable height.
                tablenaslov.setOffset(F_logoOfset);
                
                document.add(tablenaslov);                
                
                tablenaslov=getTableNaslov();

                w_tekst = "Obrazac 2e";
                
                cellnaslov = new Cell(new Phrase(w_tekst,  cour_naslov_b) );
                
                cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);

                tablenaslov.addCell(cellnaslov);
                
                // The negative offset shifts this right-aligned label back up by 30 units toward
                // the title line.
                tablenaslov.setOffset(-30);
                
                document.add(tablenaslov);                


                
                
                // The first heading table uses two rows. Seven cells span both rows, and
                // "Veličina" spans two columns whose sub-headings follow. That gives
                // 1+1+1+1+1+2+1+1 = 9 columns.
                Table zagtable1=getTable();          
                zagtable1.setOffset(10);
                Cell cellz = null;

                
                cellz = new Cell(new Phrase( "Red.\nbroj", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setRowspan(2);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                    
                zagtable1.addCell(cellz);
              
                cellz = new Cell(new Phrase( "Datum", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setRowspan(2);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "Vlasnik ili korisnik objekta\nili prevoznog sredstva", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setRowspan(2);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);
              
                cellz = new Cell(new Phrase( "Vrsta objekta ili\nprevoznog sredstva\nRegistarski broj", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setRowspan(2);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "Vrsta \nprovedene mjere", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setRowspan(2);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);
                
                cellz = new Cell(new Phrase( "Veli\u010dina", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(2);
                cellz.setRowspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);
                
                cellz = new Cell(new Phrase( "Broj i datum\nizdane potvrde\no proved.mjeri", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setRowspan(2);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "Napomena", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setRowspan(2);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                // These two cells fill the second heading row beneath "Veličina", in columns 6 and
                // 7.
                cellz = new Cell(new Phrase( "Jed.\nmjere", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);
              
                cellz = new Cell(new Phrase( "Ukupno", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

               document.add(zagtable1);                
 
                // A second heading table numbers the nine columns 1 to 9, matching the order of
                // the cells in each data row.
                zagtable1=getTable();          
                zagtable1.setOffset(4);
                cellz = null;

                cellz = new Cell(new Phrase( "1", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "2", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "3", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "4", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "5", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "6", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "7", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "8", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase( "9", cour12b ) );
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setVerticalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);                                                    
                zagtable1.addCell(cellz);

               document.add(zagtable1);          
               
              } catch (Exception e)
              {
                e.printStackTrace();
              
              }      
        
        }    
 
    
    /**
     * Adds the footer on every page and fills in the total page count once the document is
     * complete. It relies on onOpenDocument running first to set bf, cb and template.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        // we will put the final number of pages in a template
        PdfTemplate template;

        BaseFont bf = null;
        
        /**
         * Both exceptions are swallowed. If font or template creation fails, bf or template stays
         * null, and the footer calls that use them fail later.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont("Helvetica","Cp1252", false);
                
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }
        
        /**
         * Runs at the end of every page and draws on direct content, outside the document flow, so
         * the footer takes no space from the table rows.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            String potpis="Example Soft Information Systems";
              cb.setFontAndSize(bf, 4);
              // Coordinates are absolute points: the signature is centered at x 24, y 14, in
              // 4-point type.
              cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
        
            int pageN = writer.getPageNumber();
            // "Strana N  /  " is right-aligned to end at x 794. The template placed at the same
            // point then shows the total page count just after it.
            String text = "Strana   " + pageN + "  /  ";
              cb.setFontAndSize(bf, 8);
              cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
              cb.endText();
                // The same template object is placed on every page, so the number written into it
                // at close appears on all of them.
                cb.addTemplate(template, 794, 18);    
    
        }
 
        /**
         * At close, writer.getPageNumber() is already one past the last page, so subtracting 1
         * gives the total.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() -1));
            template.endText();
        }
    }


    /**
     * Replaces the configured logo file, size, position and offset with the tlogo row for the
     * company and unit (w_trgovina). With no row, or on any error, the configuration values stay.
     * It always returns true.
     */
    private boolean citaj_logo() {
        
  try
  {

    String sql = "select *"+
            "    from tlogo "+
            " where poduzece = ?"+
            " and   oj       = ?";
    Fun.MyDebug(sql);
    PreparedStatement stmt_read  = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());
    ResultSet rs = stmt_read.executeQuery(); 
    // Only the first matching row is used. logoposXr and logoposYr are never replaced here.
    if (rs.next()) {
      // The stored short file name is resolved under the relative folder "resources/", so it
      // depends on the working directory.
      logoFile  = "resources/"+rs.getString("fileshort").trim();
      logoX     = rs.getString("logoxs").trim();
      logoY     = rs.getString("logoys").trim();
      logoposX  = rs.getString("logoposxls").trim();
      logoposY  = rs.getString("logoposyls").trim();
      logoOfset = rs.getString("logoofsets").trim();
    }
    
    rs.close();
    stmt_read.close();
  }
  catch(Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  
    return true;
  }  
  
      /**
       * Looks up one partner and its place by company and partner code, leaving the results in the
       * w_ partner fields. It always returns true, and errors only print.
       */
      private boolean citaj_partnera(int sifpart) {
        

  try
  {

    String sql = "select t1.poduzece,"+
        "        t1.nazpart1,"+
        "        t1.nazpart2,"+
        "        t1.ulpart  ,"+
        "        t1.sifmje  ,"+
        "        t1.oib     ,"+
        "        t2.nazmje "+
        "    from tpartner t1, tmjesto t2 "+
        " where t1.poduzece = ?"+
        " and   t1.sifpart =  ?"+
        " and   t1.sifmje =  t2.sifmje "+
        " order by t1.sifpart";
    
    PreparedStatement stmt_read  = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setInt(2, sifpart);
    ResultSet rs = stmt_read.executeQuery(); 

// Resetting before the read means a missing partner, or a failed read, never leaves the previous
// row's data showing.
w_nazpart1  =" ";
w_nazpart2  =" ";
w_ulpart    =" ";
w_mjepart   =" ";
w_nazmje =" ";
w_oib    =" ";
      
    
    
    if (rs.next()) {
        
      // A failure while reading any column leaves that field, and every field after it, at the
      // single-space default.
      try
      {

                w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
                w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
                w_ulpart   = Fun.myGetString(rs, "ulpart").trim();
                w_mjepart  = Fun.myGetString(rs, "mjepart").trim();
                w_nazmje   = Fun.myGetString(rs, "nazmje").trim();
                w_oib      = Fun.myGetString(rs, "oib").trim();
          
      } catch(Exception e) {
                

      }      
            
    } else {
w_nazpart1  =" ";
w_nazpart2  =" ";
w_ulpart    =" ";
w_mjepart   =" ";
w_nazmje =" ";
w_oib    =" ";
    
    }
    
    rs.close();
    stmt_read.close();
  }
  catch(Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  
    return true;
  }   
     
  /* u w_polje1 stavlja tekst komentara izmedju oznaka lab1 i lab2, ostatak vraca u w_koment */
  public void Puni_polja(JTextArea w_koment,String lab1,String lab2,JTextArea w_polje1)
  {
    // Worked example with lab1 "A" and lab2 "B" on the comment "A: xyz  B: q". w_right1 becomes "
    // xyz  B: q" and "B" is found at 6. The field is substring(1,4) = "xyz", and the comment
    // becomes "B: q", ready for the next call.
    String s_komentar = "";
    int pozicija =0;
    int pozicija1 =0;
    int pozicija2 =0;
    String w_right="";
    String w_right1="";
    String w_right2="";

          try {
                     s_komentar=w_koment.getText();
              
                     // If lab1 is not found, indexOf gives -1, so w_right is the whole comment and
                     // the field starts after its first colon. An empty lab1 matches at 0.
                     pozicija=s_komentar.indexOf(lab1.trim());
               
                     w_right=s_komentar.substring(pozicija+1,s_komentar.length());
                     pozicija1=w_right.indexOf(":");
                     w_right1=w_right.substring(pozicija1+1);
                     // The comment is cut to what follows lab1's colon before lab2 is searched.
                     // Later calls therefore never see text already consumed.
                     w_koment.setText(w_right1);
               
                     pozicija2=w_right1.indexOf(lab2.trim());  
                     // lab2 found at position 0 means nothing lies between the two labels. An
                     // empty lab2 (as passed for lab_9) also matches at 0, and a missing lab2 gives
                     // -1, so the whole remainder becomes the field and the comment is emptied.
                     if (pozicija2<=0) 
                     {
                      w_polje1.setText("");
                      w_right2=w_right1.trim();
                      if (w_right2.trim().compareTo("")!= 0 )
                         w_polje1.setText(w_right2);
                        
                      w_koment.setText("");
                      return;
                     }
                     
                     w_polje1.setText("");
                       // Drops the first character after the colon and the two characters before
                       // lab2. If lab2 starts fewer than 3 characters after the colon, w_polje1
                       // stays empty.
                       w_right2=w_right1.substring(1,Math.max(1,pozicija2-2));  
                        // An all-blank segment leaves w_polje1 empty rather than holding spaces.
                        if (w_right2.trim().compareTo("")!= 0 )
                         w_polje1.setText(w_right2);
                     
                     // The remainder keeps lab2 at its front, so the next call finds that label at
                     // position 0. An all-blank remainder leaves w_koment unchanged from the value
                     // set above.
                     w_right1=w_right1.substring(pozicija2);
                     if (w_right1.trim().compareTo("")!= 0 )
                         w_koment.setText(w_right1);
                     
          } catch (Exception e)
          {
              
          }
  }   
  
  /**
   * Loads up to nine opis values for program VET-26, in redni order, into lab_1..lab_9. With fewer
   * rows, the remaining labels keep their previous values, which start empty. It always returns
   * true.
   */
  private boolean read_komentar() {
        String sql = "";
        try
        {
            
            sql = "select  poduzece   , "+
                    " program    , "+
                    " redni      , "+
                    " opis       , "+
                    " brredova   , "+
                    " vrijednost "+
                    "    from tkomentar"+
                    " where      poduzece = ?"+
                    " and program  = 'VET-26'"+
                    " order by poduzece,program,redni";
            Fun.MyDebug("sql"+sql);
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery(); 
            // Each if consumes one row, so row 1 becomes lab_1, row 2 becomes lab_2, and so on;
            // rows after the ninth are ignored.
            if (rs.next()) {
                   lab_1 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_1);
            }     
            if (rs.next()) {
                   lab_2 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_2);
            } 
            if (rs.next()) {
                   lab_3 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_3);
            } 
            if (rs.next()) {
                   lab_4 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_4);
            }     
            if (rs.next()) {
                   lab_5 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_5);
            } 
            if (rs.next()) {
                   lab_6 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_6);
            } 
            if (rs.next()) {
                   lab_7 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_7);
            }      
            if (rs.next()) {
                   lab_8 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_8);
            }      
            if (rs.next()) {
                   lab_9 = Fun.myGetString(rs, "opis").trim() ;
                  Fun.MyDebug(lab_9);
            }             
            
            
            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      return true;
    }  
  
  /**
   * Formats the value with RFormat.RFormat(val, 0, 18), trims it, and then removes every "."
   * character from the result.
   */
  String FormatDouble(double val)
	{
		String  siz ="";
    	siz= RFormat.RFormat(val,0,18).trim();
        siz= siz.replaceAll("\\.","");
    return siz;
	}  
}
