/*
 * Builds a PDF report of aggregated purchase quantities, values and rabat per partner (sifpart),
 * broken down by store (siftrg) and article, from one SQL query, using the iText table API. The
 * constructor reads 18 positional arguments and settings from IniXml, creates a temporary PDF
 * file, opens the document and then calls Report0. Report0 walks the ordered result set with
 * control breaks: PageHead on a partner change, stampaj_trgovinu and red_ukupno around each store,
 * red_liste for every row, and a partner total at the end. The citaj_* methods fill the name
 * fields the printers read. MyPageEvents writes the footer with a "page N / total" counter.
 */
package hr.obradex.mpvp.mp38p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * The constructor does all the work, so creating an instance produces and hands off one finished
 * PDF; report state lives in the public w_* fields shared by every method.
 */
public class Mp38p01_2 {
  
  /**
   * Class-wide handles set by the constructor and used by every rendering method; each fitsPage
   * check and newPage call goes through these two.
   */
  static Document   document = null;
  
  static PdfWriter  writer;
  
  public  String  databaseDirectory  = "";
  public  String  sNameOfPdf         = "";
  public  String  acrobatpath        = "";
  public  String  pdfDirectory       = "";
  public  String  dbDriver           = "";
  public  String  dbUrl              = "";
  public  String  dbUser             = "";
  public  String  dbPassword         = "";
  public  String  logoFile           = "";
  public  String  logoX              = "";
  public  String  logoY              = "";
  public  String  logoposX           = "";
  public  String  logoposY           = "";
  public  String  logoOfset          = "";
  public  String  fontpath           = "";
  public  String  potpisfontpath     = "";
  
  /**
   * Numeric form of logoOfset, used by getTableNaslov as the default offset of every title table.
   */
  public  float   F_logoOfset;        
  /**
   * Opened in Report0 and closed by the constructor after document.close(); all three citaj_*
   * lookups reuse it, so they only work while Report0 runs.
   */
  public  Connection    con;          
  
  public String naziv_cjenika = "Kumulativ za dobavljaca_";
  
  public String w_poduzece       = "0";
  public String w_nivo           = "0";
  public String w_skladiste      = "0";
  public String w_trgovina       = "0";
  public String w_godina         = "0";
  public String w_status         = "0";
  public String w_operater       = "0";
  /**
   * The store range from w_siftrgod to w_siftrgdo goes into the query.
   */
  public int    w_siftrgod       = 0;
  public int    w_siftrgdo       = 0;
  public int    w_sifpart        = 0;
  /**
   * Last partner seen while reading rows; 0 means no row has been read yet, which is how the first
   * row is told apart from a real partner change.
   */
  public int    w_oldsifpart     = 0;
  public int    w_sifpromod      = 0;
  public int    w_sifpromdo      = 0;
  
  public String w_ddd            = "";
  public String w_dday           = "";
  public String w_dmonth         = "";
  public String w_dyear          = "";
  public String w_nazmje         = "";
  public String w_nazpart        = ""; 
  
  public String w_naziv_kase     = ""; 
  public int    w_sifart         = 0;
  /**
   * w_siftrg is the store of the current row; w_siftrgs is the store whose rows and subtotal are
   * being printed, and the two differ only at a store change.
   */
  public int    w_siftrg         = 0;
  public int    w_siftrgs        = 0;
  public String w_nazart         = "";
  public String w_naztrg         = "";
  public double w_kolicina       = 0.0;
  public double w_vrijednost     = 0.0;
  public double w_vrabat         = 0.0;
  public double w_procije        = 0.0;
  public int    w_sifartod       = 0;
  public int    w_sifartdo       = 0;
  public int    w_robod          = 0;
  public int    w_robdo          = 0;
  
  /**
   * w_sumav and w_sumar sum value and rabat for the current store and are cleared at each store
   * change; wt_sumav and wt_sumar sum the same for the whole partner and are cleared only when a
   * new partner pass starts.
   */
  public double w_sumav       = 0.0;
  public double w_sumar       = 0.0;
  public double wt_sumav      = 0.0;
  public double wt_sumar      = 0.0;
  public double w_pstp        = 0.0;
  public int    wbrojac       = 0;
  
  public int ppppp = 0;
  public int i     = 0;
  
   public double pom_calc     = 0.0;
  /*---------------------------------------------------------
  --
  ---------------------------------------------------------*/
  public Mp38p01_2(String[] args) {
        
         //     i  parametar            primjer
         //     -  ---------            -------
         //     0  poduzece             1
         //     1  nivo kalk.           7
         //     2  sklad.               11
         //    
         //     3  trgovina             1
         //     4  Godina               2006
         //     5  status               Z
         //     6  operater
         
         //     7  partner (0 = svi)           0
         //     8  od trgovine                 0
         //     9  do trgovine              1000
         //    
         //    10  datum od                    03.05.2006
         //    11  datum do                    03.05.2006
         //    12  od artikla                 0
         //    13  do artikla             99999999
         //    14  od robne grupe
         //    15  do robne grupe
         //    16  od sifre prometa
         //    17  do sifre prometa
        
        w_poduzece    = args[0];
        // args needs at least 18 entries (index 17 is read), and entries 7 to 9 and 12 to 17 must
        // parse as int; otherwise the constructor throws before any file is created. Entries 10
        // and 11, the dates, are parsed only in Report0 and PageHead.
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];
        w_sifpart     = Integer.parseInt(args[7]);
        w_siftrgod    = Integer.parseInt(args[8]);
        w_siftrgdo    = Integer.parseInt(args[9]);
        
        w_sifartod    = Integer.parseInt(args[12]);
        w_sifartdo    = Integer.parseInt(args[13]);
        w_robod       = Integer.parseInt(args[14]);
        w_robdo       = Integer.parseInt(args[15]);
        
        w_sifpromod   = Integer.parseInt(args[16]);
        w_sifpromdo   = Integer.parseInt(args[17]);
                                             
        try {
          // A failure while loading the settings is only printed, so the lookups below still run
          // and fall back to "N/A".
          IniXml.IniXml();
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
        
        // Each setting is read with "N/A" as the fallback value passed to get.
        databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          =  IniXml.opcije.get("dbDriver","N/A");
        dbUrl             =  IniXml.opcije.get("dbUrl","N/A");
        dbUser            =  IniXml.opcije.get("dbUser","N/A");
        dbPassword        =  IniXml.opcije.get("dbPassword","N/A");
        fontpath          =  IniXml.opcije.get("fontpath","N/A"); 
        potpisfontpath    =  IniXml.opcije.get("potpisfontpath","N/A");
        
        // Default output name, pdfDirectory plus report name, partner argument and ".pdf"; it is
        // kept only if the temporary file below cannot be created.
        sNameOfPdf        =  pdfDirectory + naziv_cjenika + "-"  + args[7].trim() + ".pdf";
        
        File pdfDirectoryFile  = new File(pdfDirectory);
        File pdfFile  = new File(naziv_cjenika);
       
        try {
           // createTempFile gives a unique name with the report name as prefix in pdfDirectory, so
           // repeated runs do not overwrite each other; the canonical path then replaces the
           // default name.
           pdfFile         = File.createTempFile(naziv_cjenika, ".pdf", pdfDirectoryFile);
           sNameOfPdf      = pdfFile.getCanonicalPath();
          }
          catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }
         
        //---------logotip  ------------------
        
        logoFile    =  IniXml.opcije.get("logoFile","N/A");
        logoX       =  IniXml.opcije.get("logoX","N/A");
        logoY       =  IniXml.opcije.get("logoY","N/A");
        
        logoposX    =  IniXml.opcije.get("logoposX","N/A");
        logoposY    =  IniXml.opcije.get("logoposY","N/A");
        logoOfset   =  IniXml.opcije.get("logoOfset","N/A");
        
        // logoOfset must hold a number; "N/A" or any other text makes parseFloat throw, and the
        // constructor fails before the document is opened.
        F_logoOfset = Float.parseFloat(logoOfset);
        
        try {
               // A4 page with margins of 26 points left and right and 25 points top and bottom.
               document = new Document(PageSize.A4,26,26,25,25);
              
               writer = PdfWriter.getInstance(document,    new FileOutputStream(sNameOfPdf));
               // The listener has to be registered before document.open(), because open triggers
               // onOpenDocument, which creates the footer font and the page-total template.
               writer.setPageEvent(new MyPageEvents());
               
              // ------------ meta data ----------------------------------
               document.addAuthor("Acme Software d.o.o.");
               document.addCreator("Mp/Vp.java ver. 1.04");
               document.addSubject(Fun.Convert("Kumulativi dobavljača "));
               
               // Metadata must be set before open; the whole report body is then written by
               // Report0 between open and close.
               document.open();
               
               // ---------------------------------------------------------
               
               Report0(args);
               
               // Closing the document fires onCloseDocument, which fills in the total page count,
               // and flushes the PDF to the file.
               document.close();
               try {
                 // If the connection failed in Report0, con is still null here; the resulting
                 // exception is only printed and the file is still handed on below.
                 con.close();
               }
                catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
               }    
 
               // The finished file's path goes to Fun.run as its only argument.
               String[] pdfArgs = { (sNameOfPdf)  };
               Fun.run(pdfArgs); 
              
        } 
        catch (Exception e) {
             e.printStackTrace();
        }
        
  } 
 // - - - - - - - - - - - --Mp38p01_2 - - - - - - - - - - - - -

   private void Report0 (String[] args){
    try {          
              // w_newsifpart carries the partner of the row that ended a pass into the next pass;
              // boProlaz marks the first row of a pass; bisEof stays true only when a pass reads
              // to the end of the result set.
              int w_newsifpart =0;
              boolean boProlaz = true;
              boolean bisEof   = false;
              
              w_poduzece    = args[0];
              w_nivo        = args[1];
              w_skladiste   = args[2];
              w_trgovina    = args[3];
              w_godina      = args[4];
              w_status      = args[5];
              w_operater    = args[6];
              w_sifpart     = Integer.parseInt(args[7]);
              w_siftrgod    = Integer.parseInt(args[8]);
              w_siftrgdo    = Integer.parseInt(args[9]);
              
              // Dates arrive as dd.MM.yyyy: "03.05.2006" splits into day "03" (chars 0-1), month
              // "05" (chars 3-4) and year "2006" (from char 6 on).
              String ddd     = args[10].trim();
              String dday    = ddd.substring(0,2);
              String dmonth  = ddd.substring(3,5);
              String dyear   = ddd.substring(6);
              
              String ddd_1     = args[11].trim();
              String dday_1    = ddd_1.substring(0,2);
              String dmonth_1  = ddd_1.substring(3,5);
              String dyear_1   = ddd_1.substring(6);
              
              w_sifartod    = Integer.parseInt(args[12]);
              w_sifartdo    = Integer.parseInt(args[13]);
              w_robod       = Integer.parseInt(args[14]);
              w_robdo       = Integer.parseInt(args[15]);
              
              w_sifpromod   = Integer.parseInt(args[16]);
              w_sifpromdo   = Integer.parseInt(args[17]);

             PreparedStatement   stmt;
             try {
                    String databaseDriverName = dbDriver;
                    // Loading the driver class registers it with DriverManager; a failure is only
                    // printed, which leaves con null, so prepareStatement below throws into the
                    // outer catch and no rows are printed.
                    Class.forName (databaseDriverName).newInstance ();
                    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
                                  
              }
              catch (Exception sqle) {
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
              }  
                     
              //----------------------
             BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
            
            
             Font cour8    = new Font(wtimes,  8,Font.NORMAL);
             // Despite its name, cour10b is 12 point bold; it is used for the partner total row.
             Font cour10b  = new Font(wtimes, 12,Font.BOLD);                  //font12b
         
          //----------------------                           
          String sql = "select t1.sifpart,  t1.siftrg ,  t1.sifart ,  t2.sifrogr,  t3.kolizl ,  t3.vriizl "+
                       ",  sum(kolicina) as kolicina ,  sum(kolicina * jnabvrije) as iznos " +
                       ", sum(jrabat * kolicina) as rabat "    +  
                       "    from tprigla_mp t4, tprista_mp t1        " +  
                       "       left join tartikli t2   on                    " +
                       "               t2.poduzece = t1.poduzece and                  " +   
                       "               t2.sifart   = t1.sifart              " +  
                       "       left join tzalihe_mp t3   on                    " +
                       "               t3.poduzece = t1.poduzece and                  " +   
                       "               t3.godzal   = t1.godpri   and                  " +
                       "               t3.siftrg   = t1.siftrg   and                  " +
                       "               t3.sifart   = t1.sifart              " +   
                       "       where t1.poduzece = ? " +
                       " and  t1.godpri = ?";
          
          
          // A partner of 0 means no partner filter, so every partner in the data gets its own
          // section.
          if ( w_sifpart != 0)
               sql = sql  + " and t1.sifpart = " + w_sifpart;    
          
          // Date.valueOf needs yyyy-mm-dd, so the split date parts are rebuilt in that order:
          // "03.05.2006" becomes 2006-05-03. A malformed date throws here and ends the report
          // through the outer catch.
          sql = sql + " and  t1.siftrg  between  " + w_siftrgod + " and " + w_siftrgdo +
                      " and  t1.sifart   between  " + w_sifartod  + " and " + w_sifartdo +
                      " and  t2.sifrogr  between  " + w_robod     + " and " + w_robdo +
                      " and  t1.datpri  between '" + Date.valueOf(dyear + "-" + dmonth + "-" +dday) + "'"    +  
                      " and '"                  +   Date.valueOf(dyear_1+ "-" + dmonth_1+ "-" +dday_1) + "'"   +
                     
                      " and t1.poduzece = t4.poduzece "  +
                      " and t1.siftrg   = t4.siftrg "      +
                      " and t1.godpri   = t4.godpri "      +  
                      " and t1.bropri   = t4.bropri "      +
                      " and t4.sifprom  between  " + w_sifpromod  + " and " + w_sifpromdo +

                     
                      " group by t1.sifpart, t1.siftrg,t2.sifrogr, t1.sifart, t3.kolizl,t3.vriizl "  +
                      " order by t1.sifpart, t1.siftrg, t1.sifart"; 
          
          // A scrollable result set is required because rs.previous() pushes back the first row of
          // the next partner.
          stmt = con.prepareStatement (sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
          // Only company and year are bound as parameters; all other filters are already part of
          // the SQL text.
          stmt.setString(1, w_poduzece.trim());
          stmt.setString(2, w_godina.trim());
          ResultSet rs = stmt.executeQuery ();
           
          // Two decimals with grouping; under US-style symbols 1234.5 prints as 1,234.50, and the
          // separators follow the default locale.
          DecimalFormat  f_cijena        = new DecimalFormat("###,##0.00");

          // One pass of the outer loop prints one partner: its store sections, subtotals and
          // partner total, then a page break.
          while (!bisEof) {
            // On a later pass w_sifpart still holds the previous partner and w_newsifpart the
            // pushed-back new one; ascending order makes the new one larger, so the page heading
            // is printed for it here. On the first pass both start so that nothing happens (with
            // w_sifpart 0 the check is 0 < 0).
            if ( w_sifpart  < w_newsifpart ){
              w_sifpart = w_newsifpart;
              PageHead(args);
              
            }
            w_sumav = 0.0;
            w_sumar = 0.0;
            wt_sumav=0.0;
            wt_sumar=0.0;
            // The pass assumes it will reach the end; only a partner change inside the inner loop
            // sets bisEof back to false.
            bisEof = true; 
            boProlaz = true;
                
            while (rs.next()) {
              w_newsifpart = Fun.myGetInt(rs,"sifpart");
              // At the first row of the pass after a break, w_oldsifpart already equals the
              // pushed-back row's partner, so neither branch runs again for it.
              if (w_oldsifpart != w_newsifpart) {
                if (w_oldsifpart != 0) {        // novi partner: red se vraca za sljedeci prolaz
                    bisEof=false;
                    // The row of the new partner is stepped back so the next pass reads it again
                    // with rs.next(); w_oldsifpart is updated first so that re-read is not seen as
                    // a second change.
                    rs.previous();
                    w_oldsifpart = w_newsifpart;
                    break;
               }   
               else {
                     w_oldsifpart = w_newsifpart;
                     w_sifpart    = w_newsifpart;
                     // Only the very first row of the whole result set reaches this branch,
                     // because w_oldsifpart is 0 only before any row is read; it prints the first
                     // partner's heading.
                     PageHead(args);
               }
             }   
             w_sifpart   = w_newsifpart;
            
              // The first row of each pass sets the current store and prints its heading;
              // citaj_trgovinu must run first because stampaj_trgovinu prints w_naztrg.
              if ( boProlaz ) {
                boProlaz       = false;
                w_siftrgs      = Fun.myGetInt(rs,"siftrg");
                citaj_trgovinu();
                stampaj_trgovinu();
              }
             
              w_siftrg       = Fun.myGetInt(rs,"siftrg");
              w_sifart       = Fun.myGetInt(rs,"sifart");
              w_kolicina     = Fun.myGetDouble(rs,"kolicina");
              w_vrijednost   = Fun.myGetDouble(rs,"iznos");
              w_vrabat       = Fun.myGetDouble(rs,"rabat");
              // kolizl goes into w_procije, which red_liste prints in the sixth column.
              w_procije      = Fun.myGetDouble(rs,"kolizl");
            
              //-----------------------------------------
              if ( w_siftrgs != w_siftrg ) {
            
                // Store change: the finished store's subtotal is printed, and then
                // the store subtotal is cleared.
                red_ukupno(args);
                // red_ukupno above still sees the old w_siftrgs and store sums, which is why the
                // switch to the new store and the reset happen only after it.
                w_siftrgs    = w_siftrg;
                w_sumav      = 0.0;
                w_sumar      = 0.0;
            
              }
              // The row is printed before it is added to the sums, so sums include it by the time
              // the next subtotal is printed: rows of 100.00 and 50.50 in store 1 give a store 1
              // subtotal of 150.50, which is also added to the partner total.
              red_liste(args);
              w_sumav +=w_vrijednost;
              w_sumar +=w_vrabat;
              wt_sumav +=w_vrijednost;
              wt_sumar +=w_vrabat;
              
            } 
          
            // Prints the subtotal of the last store of this partner. On an empty result the inner
            // loop never runs, and this subtotal and the partner total below both print as 0.00
            // with no page heading.
            red_ukupno(args);
        
            Table zagk   = getTableZagk();
            zagk.setOffset(5f);   
            
            Cell cellz = new Cell(new Phrase(" ", cour10b));
             // The label spans three of the six columns, so the two totals line up under the value
             // and rabat columns; the empty sixth cell fills the row.
             cellz = new Cell(new Phrase(Fun.Convert("Ukupno za dobavljača"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setColspan(3);
            zagk.addCell(cellz);
            
            cellz = new Cell(new Phrase(f_cijena.format(wt_sumav), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagk.addCell(cellz);
            
            cellz = new Cell(new Phrase(f_cijena.format(wt_sumar), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagk.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagk.addCell(cellz);
            
            // This offset, set last, is the one in effect when the table is added.
            zagk.setOffset(-5f);
            
            // If the partner total would not fit, it moves to a new page that first gets the page
            // heading and the store heading.
            if (!writer.fitsPage(zagk)) {    
              document.newPage();
              PageHead(args);
              stampaj_trgovinu();
            }
            document.add(zagk);  
            
            Table crta   = getTableCrta();   
            cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            
            crta.setOffset(-15f);
            document.add(crta);
             // Each partner ends with a page break, so the next pass starts its heading on a fresh
             // page.
             document.newPage();
         } 
        
          // Reached only after a pass has read to the end of the result set.
          rs.close ();
          stmt.close();
          return;
    }  
    catch (Exception e) {
         e.printStackTrace();
    }
   }

  /**
   * One-column table at full width whose bottom border draws a horizontal rule; callers add a
   * single empty cell.
   */
  private Table getTableCrta() throws BadElementException, DocumentException{
     int Colsize = 1;
     
     Table datatable         = new Table(Colsize);
     datatable.setPadding(1f);
     datatable.setSpacing(0f);
     
     float[] headerwidths    = { 100f}; // postoci
     
      datatable.setWidths(headerwidths);  
      datatable.setWidth(100f);
      datatable.setAutoFillEmptyCells( true);
      datatable.setBorder(Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.BOTTOM);
      datatable.setBorderWidth(0f);
      datatable.setDefaultRowspan(1);
      
      return datatable;
    } 
  /**
   * Borderless six-column layout for article rows and for the store heading and subtotal rows; the
   * widths add up to 100, so each is a percentage of the table width.
   */
  private Table getTable() throws BadElementException, DocumentException{
    
    int Colsize = 6;
    
    Table datatable         = new Table(Colsize);
    datatable.setPadding(0f);
    datatable.setSpacing(6f);
    
    float[] headerwidths    = { 10f,35f,12f,15f,13f,15F}; // postoci
    
     datatable.setWidths(headerwidths);
     datatable.setWidth(100f);
     datatable.setAutoFillEmptyCells( true);
     datatable.setBorderWidth(0f);
     datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
     datatable.setDefaultRowspan(1);
     
     return datatable;
   }
  /**
   * One-column borderless table for the centred title lines; its default offset comes from the
   * configured logoOfset, and callers may override it.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException{
    
    int Colsize = 1;
    
    Table datatable         = new Table(Colsize);
    datatable.setPadding(1f);
    datatable.setSpacing(0f);
    datatable.setOffset(F_logoOfset);
    
    float[] headerwidths    = { 100f}; // postoci
    
     datatable.setWidths(headerwidths);
     datatable.setWidth(100f);
     datatable.setAutoFillEmptyCells( true);
     datatable.setBorderWidth(0f);
     datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
     datatable.setDefaultRowspan(1);
     
     return datatable;
   }
  /**
   * Same six columns as getTable, with top and bottom borders, for the column header row printed
   * by PageHead.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException{
    
    int Colsize = 6;
    
    Table datatable         = new Table(Colsize);
    datatable.setPadding(0.0f);
    datatable.setSpacing(4.0f);
    
    float[] headerwidths    = { 10.0f,35.0f,12.0f,15.0f,13.0f,15.0F}; // postoci
    
     datatable.setWidths(headerwidths);
     datatable.setWidth(100f);
     datatable.setAutoFillEmptyCells( true);
     datatable.setBorderWidth(0.1f);
     datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
     datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
     datatable.setDefaultRowspan(1);
      
     return datatable;
   }
  
  /**
   * Borderless six-column layout for the partner total row.
   */
  private Table getTableZagk() throws BadElementException, DocumentException{
    
    int Colsize = 6;
    
    Table datatable         = new Table(Colsize);
    datatable.setPadding(0.0f);
    datatable.setSpacing(4.0f);
    
    float[] headerwidths    = { 10.0f,35.0f,12.0f,15.0f,13.0f,15.0F}; // postoci
    
     datatable.setWidths(headerwidths);
     datatable.setWidth(100f);
     datatable.setAutoFillEmptyCells( true);
     datatable.setBorderWidth(0f);
     datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
     datatable.setDefaultRowspan(1);
     
     return datatable;
   }
  // - - - - - - - - - - - -- red_liste - - - - - - - - - - - - -
  
  private void red_liste(String[] args){  
    
    // Runs first so that w_nazart holds this row's article name before the cells are built.
    citaj_artikal(); 
    
    try {
        
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
       
        Font cour10       = new Font(wtimes, 10,Font.NORMAL);
        DecimalFormat   f_cijena  = new DecimalFormat("###,##0.00");
        // Quantity uses three decimals, the money columns use two.
        DecimalFormat   f_cijena3 = new DecimalFormat("###,##0.000");
        Table datatable   = getTable();
        // The negative offset pulls each row table up against the previous element so article rows
        // stack tightly.
        datatable.setOffset(-13f);
        
        Cell cell = null;
        
           cell = new Cell(new Phrase(w_sifart+"",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(f_cijena3.format(w_kolicina),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(f_cijena.format(w_vrijednost),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(f_cijena.format(w_vrabat),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(f_cijena.format(w_procije),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           // A row that would not fit starts a new page that repeats the page heading and the
           // current store heading before the row is added.
           if (!writer.fitsPage(datatable)) {
             document.newPage();
             PageHead(args);
             stampaj_trgovinu();
           }
           
           document.add(datatable);           
         
    }
    catch(Exception einner) {
        einner.printStackTrace();
        
    }  
  }  
  // - - - - - - - - - - - -- red_ukupno - - - - - - - - - - - - -
  
  private void red_ukupno(String[] args){   
   
    // Looks up the name of w_siftrgs, which at a store change is still the store just finished.
    citaj_trgovinu();
   
     try {
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
          Font cour8      = new Font(wtimes, 8,Font.NORMAL);
          Font cour4u     = new Font(wtimes, 4,Font.BOLD);
          Font cour10b    = new Font(wtimes, 12,Font.BOLD);                  //font12b

          Paragraph newLine;
          
          newLine = new Paragraph( "\n", cour4u);
          
          // A small 4 point bold paragraph holding only a line break, used as a narrow vertical
          // gap.
          newLine = new Paragraph( "\n", cour4u);
          DecimalFormat   f_cijena  = new DecimalFormat("###,##0.00");
          
          Table crta   = getTableCrta();
          Cell cellz = new Cell(new Phrase("", cour8));
          crta.addCell(cellz);
          
          crta.setOffset(-5f);
          
          // Only the rule is checked here; on a page break it gets both page heading and store
          // heading.
          if (!writer.fitsPage(crta)) {
            document.newPage();
            PageHead(args);
            stampaj_trgovinu();
          }
          document.add(crta);
          
          document.add(newLine);
          document.add(newLine);
          
          Table zagtable1 = getTableZaglavlje1(); 
          Cell cellz2             = new Cell(new Phrase(" ", cour10b));
          // The subtotal row uses the borderless getTable layout.
          zagtable1 = getTable();
          
          zagtable1.setOffset(-30f);
          document.add(newLine);
          // Label spans three columns, with the store subtotals of value and rabat in the fourth
          // and fifth.
          cellz2       = new Cell(new Phrase(Fun.Convert("Ukupno za trgovinu " + w_siftrgs +" - " +w_naztrg.trim()), cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
          cellz2.setColspan(3);
          zagtable1.addCell(cellz2);
          
          cellz2 = new Cell(new Phrase(f_cijena.format(w_sumav), cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz2);
          
          cellz2 = new Cell(new Phrase(f_cijena.format(w_sumar), cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz2);

          // Unlike red_liste, a page break here repeats only the page heading, and the subtotal
          // row is moved to offset -15.
          if (!writer.fitsPage(zagtable1)) {    
            document.newPage();
            PageHead(args);
            zagtable1.setOffset(-15f);
         }
          document.add(zagtable1);
          document.add(newLine);
        
     }
      catch(Exception einner) {
        einner.printStackTrace();
      }  
   }  
  // - - - - - - - - - - - -- stampaj_trgovinu - - - - - - - - - - - - -
  private void stampaj_trgovinu(){   
   
     try {
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        
          Font cour4u     = new Font(wtimes, 4,Font.BOLD);
          Font cour10b    = new Font(wtimes, 12,Font.BOLD);                  //font12b
          Paragraph newLine;
          
          newLine = new Paragraph( "\n", cour4u);
          newLine = new Paragraph( "\n", cour4u);
          
          Table zagtable1 = getTableZaglavlje1(); 
                    
          Cell cellz2     = new Cell(new Phrase(" ", cour10b));
                    
          zagtable1 = getTable(); 
          // The store label table is pulled up by 85 points, then an empty table with a positive
          // offset follows to open space below it before the article rows.
          zagtable1.setOffset(-85f);
          document.add(newLine);
          
          // Prints w_siftrgs and w_naztrg, so citaj_trgovinu has to have run for this store first.
          cellz2       = new Cell(new Phrase(Fun.Convert("Trgovina  " + w_siftrgs +" - " +w_naztrg.trim()), cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
          cellz2.setColspan(3);
          zagtable1.addCell(cellz2);
          document.add(zagtable1);
          
          zagtable1 = getTable();   
          zagtable1.setOffset(15f);
          document.add(zagtable1);
          document.add(newLine);
          document.add(newLine);
        
     }
      catch(Exception einner) {
        einner.printStackTrace();
      }  
   }  
  // - - - - - - - - - - - -- PageHead - - - - - - - - - - - - -
  
  private void PageHead(String[] args){   
        
     try {
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
         
          Font cour4u      = new Font(wtimes, 4, Font.BOLD);
          Font cour10      = new Font(wtimes, 10, Font.NORMAL);
          Font cour10b     = new Font(wtimes, 10, Font.BOLD);
          Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
        
          Paragraph newLine;
          
          newLine = new Paragraph( "\n", cour4u);
          newLine = new Paragraph( "\n", cour4u);
          
          // Loads the name of w_sifpart into w_nazpart before the title line uses it.
          citaj_partnera();
          //----------------------------------------------------------------------------
          Table tablenaslov = getTableNaslov(); 
          // Title line; getTableNaslov gives it the logoOfset spacing, while the following title
          // lines override it with -10.
          Cell cellnaslov   = new Cell(new Phrase(Fun.Convert("Kumulativ za dobavljača   " + w_sifpart +" - " + w_nazpart.trim()),cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          document.add(tablenaslov);
          
          // The article and goods-group ranges are read again from args so the heading always
          // prints the requested ranges.
          w_sifartod    = Integer.parseInt(args[12]);
          w_sifartdo    = Integer.parseInt(args[13]);
          w_robod       = Integer.parseInt(args[14]);
          w_robdo       = Integer.parseInt(args[15]);
          
          //----------------------------------------------------------------------------
          tablenaslov = getTableNaslov(); 
          cellnaslov  = new Cell(new Phrase(Fun.Convert("Od artikla " + w_sifartod +" do  " + w_sifartdo),cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10f);
          document.add(tablenaslov);
                   
          //----------------------------------------------------------------------------
          tablenaslov = getTableNaslov(); 
          cellnaslov  = new Cell(new Phrase(Fun.Convert("Od robne grupe " + w_robod +" do  " + w_robdo), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10f); 
          document.add(tablenaslov);
          
          //----------------------------------------------------------------------------
          String ddd     = args[10].trim();
          String dday    = ddd.substring(0,2);
          String dmonth  = ddd.substring(3,5);
          String dyear   = ddd.substring(6);
          
          String ddd_1     = args[11].trim();
          String dday_1    = ddd_1.substring(0,2);
          String dmonth_1  = ddd_1.substring(3,5);
          String dyear_1   = ddd_1.substring(6);
          
          
          tablenaslov = getTableNaslov(); 
          cellnaslov  = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday +"." + dmonth + "." + dyear + "."+ " do  " + dday_1+"." + dmonth_1+"."+dyear_1 + "."), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10f);
          document.add(tablenaslov);
          
          //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
          tablenaslov = getTableNaslov();
          // An empty title table used only as spacing before the column headers.
          tablenaslov.setOffset(-10f);
          document.add(tablenaslov);
          
          document.add(newLine);
          document.add(newLine);
          
          //---------------------------------------------------------
          Table zagtable1         = getTableZaglavlje1(); 
          Cell cellz              = new Cell(new Phrase(" ", cour10b));
          
          //---------------------------------------------------------
          cellz       = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
          // Six header cells, one for each data column, in the same order red_liste writes them.
          cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
          zagtable1.addCell(cellz);
          
          cellz       = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable1.addCell(cellz);
          
          cellz       = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          cellz       = new Cell(new Phrase(Fun.Convert("Nabavna\nvrijednnost"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          cellz       = new Cell(new Phrase(Fun.Convert("Rabat"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          cellz       = new Cell(new Phrase(Fun.Convert("Ukupna\n Prodaja"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          zagtable1.setOffset(-10f);
          document.add(zagtable1); 
          
          document.add(newLine);
          document.add(newLine);
          
     }
     
     catch(Exception einner) {
       einner.printStackTrace();
     }
         
  }
  
  /**
   * Footer writer: each page gets a fixed small string at the bottom left and "page N /" at the
   * bottom right, and a shared template placed after that text is filled with the page total once
   * the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper{
    //--------------------------------------------------
    PdfContentByte cb;

    /**
     * One 50x50 template is added to every page, so writing into it at close updates the total on
     * all pages at once.
     */
    PdfTemplate template;
    
    BaseFont bf = null;

	
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Font and template are created when the document opens; the exceptions are ignored, which
        // would leave cb and template null for the later callbacks.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50,50);
      }
      catch (DocumentException de) {
      }
      catch (IOException ioe) {
      }
    }
    //--------------------------------------------------
    public void onEndPage(PdfWriter writer, Document document) { 
    	cb.beginText();
  
    	String potpis     = "Acme Software";
    	cb.setFontAndSize(bf,  4);
    	// Size 4 text centred at x=24, y=14 points, near the bottom left corner.
    	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,   24, 14, 0);
    	
    	int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf,  8);
        
        // The page text ends at x=534, and the template is placed at the same point, so the total
        // appears right after the slash.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,         534, 18, 0);
        cb.endText();
        cb.addTemplate(template,  534, 18);
        
    }
    //--------------------------------------------------------
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close, the writer's page number is already one past the last page, so subtracting 1
      // gives the total page count; for a five-page report it shows 5.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }

  } 
 //- - - - - - - - -- - - - - - - - - - - --  citaj_partnera - - - - - - - - -
  private boolean citaj_partnera() {

    try {
           // Fetches the partner name for w_sifpart and w_poduzece; the result goes to w_nazpart,
           // and the method returns true regardless of outcome.
           String sql = "select poduzece," + 
                        "       nazpart1 " +   
			"   from tpartner  where poduzece = ? " +
			" and   sifpart =  " + w_sifpart +
                        " order by sifpart";	
	  
          PreparedStatement stmt_read = con.prepareStatement (sql);
          stmt_read.setString(1, w_poduzece.trim());
          ResultSet rs = stmt_read.executeQuery ();
           
          // Only the first matching row is used; a failed read gives one fallback text and no
          // matching partner gives another.
          if (rs.next()) {
               try {
                    w_nazpart = rs.getString("nazpart1");
               }
               catch(Exception sqle) {
                    w_nazpart = "Nema partnera";
               }              
          }
           
          else {    
                w_nazpart = "Nije našao partnera";     
          }
              
          rs.close();
          stmt_read.close();
              
    }        
    catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
     
    }
   return true;
  }
 //- - - - - - - - -- - - - - - - - - - - --  citaj_artikal - - - - - - - - -
  private void citaj_artikal() {

    // Same lookup pattern as citaj_partnera, for the article w_sifart; fills w_nazart for
    // red_liste.
    try {
           String sql = "select poduzece," + 
                        "       nazart " +   
			"   from tartikli  where poduzece = ? " +
			" and   sifart =  " + w_sifart +   
                        " order by sifart";	
	  
          PreparedStatement stmt_read = con.prepareStatement (sql);
          stmt_read.setString(1, w_poduzece.trim());
          ResultSet rs = stmt_read.executeQuery ();
           
          if (rs.next()) {
               try {
                    w_nazart = rs.getString("nazart");
               }
               catch(Exception sqle) {
                    w_nazart = "Nema artikla";
               }              
          }
           
          else {    
                w_nazart = "Nije našao artikal";     
          }
              
          rs.close();
          stmt_read.close();
              
    }        
    catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
     
    }
 }  

  //- - - - - - - - -- - - - - - - - - - - --  citaj_trgovinu - - - - - - - - -
  private boolean citaj_trgovinu() {

    // The store's name is the nazpart1 of the partner linked to the store through sifpart in
    // ttrgovin; the result goes to w_naztrg.
    try {
           String sql = "select t1.poduzece, " +
                        "       t1.siftrg  , " + 
                        "       t1.sifpart , " +
                        "       t2.nazpart1 " +  
                        "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? " +
                        " and   t2.poduzece = ? " +
			" and   t1.siftrg   = ? " +
                        " and   t1.sifpart = t2.sifpart " +
                        " order by 1,2";	
	  
          PreparedStatement stmt_read = con.prepareStatement (sql);
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setString(2, w_poduzece.trim());
          // The store is bound from w_siftrgs, the store currently being printed.
          stmt_read.setString(3, String.valueOf(w_siftrgs));
          ResultSet rs = stmt_read.executeQuery ();
           
          if (rs.next()) {
               try {
                    // Names are cut to 35 characters: a 50 character name keeps its first 35. A
                    // shorter one makes substring throw, and the catch then keeps the full name.
                    w_naztrg = rs.getString(4).substring(0,35);
               }
               catch(Exception sqle) {
                    w_naztrg = rs.getString(4);
               }              
          }
           
          else {    
                // With no matching store row, a fixed text is printed in place of the name.
                w_naztrg = "Trgovina misteriozno nestala!";     
          }
              
          rs.close();
          stmt_read.close();
              
    }        
    catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
     
    }
 
   // Returns true whether or not the lookup found a row or failed.
   return true;
  }
  //--------------------------------------------------------
}
