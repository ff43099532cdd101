/*
 * Builds an A4 PDF of stock per supplier: for each supplier it lists, store by store, the articles
 * received from that supplier that still have nonzero stock, with a totals line per store. The
 * constructor reads the filter arguments and the IniXml settings, opens the document on a
 * temporary file and calls Report0. Report0 connects to the database, runs one grouped query
 * sorted by supplier, store and article, and walks the rows with supplier and store breaks.
 * PageHead, stampaj_trgovinu, red_liste and red_ukupno print from shared instance fields set by
 * that loop and by the citaj_ lookup methods. A page event stamps "page N / total" on every page,
 * and after closing the PDF path is passed to Fun.run.
 */
package hr.obradex.mpvp.mp38p02;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

// Ispis stanja zaliha za dobavljača
public class Mp38p02_1 {
  
  /**
   * They are static, so they belong to the class rather than to one report; each constructor call
   * replaces them, and every printing method writes through them.
   */
  static Document document = null;
  static PdfWriter writer;
  
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  
  /**
   * logoOfset parsed as a float; it is the vertical offset of each title table made by
   * getTableNaslov.
   */
  public float F_logoOfset;
  
  public Connection con;
  
  /**
   * Prefix of the output file name, used for the fallback name and as the prefix of the temporary
   * file.
   */
  public String naziv_cjenika = "St_zal_za_dobavljaca_";
  
  // Parametri iz aplikacije koji određuju filtere za ispis
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  
  /**
   * Supplier being printed. A value of 0 from args adds no supplier filter to the query. During
   * the loop it holds the current row's supplier, and PageHead uses it to look up the supplier
   * name.
   */
  public int w_sifpart = 0;
  /**
   * Supplier of the previous row. It starts at 0, so the first row counts as a change without
   * ending a pass.
   */
  public int w_oldsifpart = 0;
  
  public int w_siftrgod = 0;
  public int w_siftrgdo = 0;
  
  public String w_ddd = "";
  public String w_dday = "";
  public String w_dmonth = "";
  public String w_dyear = "";
  
  public String w_nazmje = "";
  public String w_nazpart = "";
  public String w_naziv_kase = "";
  
  public int w_sifart = 0;
  public int w_siftrg = 0;
  /**
   * Store whose totals are being summed. It differs from w_siftrg, the current row's store,
   * exactly when a store break happens, and it is the key citaj_trgovinu looks up.
   */
  public int w_siftrgs = 0;
  
  public String w_nazart = "";
  public String w_naztrg = "";
  public double w_kolicina = 0;
  public double w_vrijednost = 0;
  public double w_vrabat = 0; // Rabat s računa
  public double w_procije = 0; // Prosječna cijena artikla u ovom skladistu
  
  public int w_sifartod = 0;
  public int w_sifartdo = 0;
  public int w_robod = 0;
  public int w_robdo = 0;
  
  /**
   * w_sumav and w_sumar sum value and discount for the current store and are printed by
   * red_ukupno. wt_sumav and wt_sumar sum the same over one supplier pass and are reset when each
   * pass starts.
   */
  public double w_sumav = 0;
  public double w_sumar = 0;
  public double wt_sumav = 0;
  public double wt_sumar = 0;
  
  public double w_pstp = 0; // Postotak popusta
  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;
  public double pom_calc = 0;
  
  /**
   * The page number is written on each page, but the total is written once into one template
   * placed on every page, so all footers show the final count.
   */
  private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Built-in Helvetica in Cp1252, not embedded, so the footer does not use the configured
        // font file.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);  // BASE 14 Fonts
        cb = writer.getDirectContent();
        // Reserves a 50 x 50 area for the total page count; it is drawn empty on each page and
        // filled only in onCloseDocument.
        template = cb.createTemplate(50, 50);
      } catch (DocumentException e) {
      } catch (IOException e) {
      }
    }  
    
    public void onEndPage(PdfWriter writer, Document document) {
      
      cb.beginText();
      String potpis = "Example Company";
      cb.setFontAndSize(bf, 4f);
      // The 4 pt signature is centred at x 24, y 14, near the bottom-left corner of the page.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24f, 14f, 0);  
      
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      
      cb.setFontAndSize(bf, 8f);
      // Right-aligned so the text ends at x 534. The template is placed at that same point, so the
      // total appears right after the slash, for example "Strana 3 / " followed by 7.
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534f, 18f, 0);
      
      cb.endText();

      // Ukupan broj stranica upisuje se u predložak pri zatvaranju dokumenta
      cb.addTemplate(template, 534f, 18f);
    
    }
    
    public void onCloseDocument(PdfWriter writer, Document document) {
    
      template.beginText();
      template.setFontAndSize(bf, 8f);
      // When the document closes, the writer's page counter stands one past the last page, so
      // subtracting one gives the total; with 7 pages it writes 7.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    
    }
  
  }
  
  /**
   * Expects 16 arguments. Indexes 7–9 and 12–15 must parse as integers, or the constructor throws
   * before any output exists. The whole report is produced inside the constructor: settings,
   * output file, document, content, closing and hand-off.
   */
  public Mp38p02_1(String[] args) {
  
    /* Parametri su: (sve nije potrebno)
       args[0] = Poduzece
       args[1] = Nivo
       args[2] = Skladiste
       args[3] = Trgovina
       args[4] = Godina
       args[5] = Status
       args[6] = Operater
       args[7] = sifpart
       args[8] = sifTrg Od
       args[9] = sifTrg Do
       args[10] = DatumOd
       args[11] = DatumDo
       args[12] = sifart od
       args[13] = sifart do
       args[14] = sifrogr od
       args[15] = sifrogr do
    */
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];   
    w_sifpart = Integer.parseInt(args[7]);
    w_siftrgod = Integer.parseInt(args[8]);
    w_siftrgdo = Integer.parseInt(args[9]);
    w_sifartod = Integer.parseInt(args[12]);
    w_sifartdo = Integer.parseInt(args[13]);
    w_robod = Integer.parseInt(args[14]);          
    w_robdo = Integer.parseInt(args[15]); 
    
    try {
      // Loads the settings read below through IniXml.opcije; a failure is only printed, not
      // rethrown.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");       
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");         
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");    
    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
    this.fontpath = IniXml.opcije.get("fontpath", "N/A");
    this.potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
    
    // Fallback name built from the directory, the prefix, "-" and the trimmed supplier code, for
    // example the prefix plus "-42.pdf". It is replaced below when the temporary file can be
    // created. pdfDirectory is concatenated as is, so it needs a trailing separator.
    this.sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";           
    File pdffile3 = new File(this.pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);  
    try {
      // File.createTempFile creates a new empty file with a unique name in pdfDirectory, so
      // repeated runs for one supplier get separate files. That file's canonical path becomes the
      // output name.
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
      this.sNameOfPdf = pdffile1.getCanonicalPath();
  
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    this.logoFile = IniXml.opcije.get("logoFile", "N/A");  
    this.logoX = IniXml.opcije.get("logoX", "N/A");
    this.logoY = IniXml.opcije.get("logoY", "N/A");
    this.logoposX = IniXml.opcije.get("logoposX", "N/A");
    this.logoposY = IniXml.opcije.get("logoposY", "N/A");
    this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    
    // This runs outside any try. A logoOfset that is not a number, including the "N/A" default,
    // throws here and stops the constructor before the document exists.
    this.F_logoOfset = Float.parseFloat(this.logoOfset);
    
    try {
      // A4 with margins of 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25);

      writer = PdfWriter.getInstance(document, new FileOutputStream(this.sNameOfPdf));

      
      MyPageEvents events = new MyPageEvents();
      // The events must be registered before open, so that onOpenDocument creates the font and
      // template that onEndPage needs.
      writer.setPageEvent(events);
      
      
      document.addAuthor("Example Company d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Stanje zaliha za dobavljača "));  
      document.open();
      
      // Report0 writes all content. close then fires onCloseDocument, which fills in the page
      // total, and only after that is the file complete for Fun.run.
      Report0(args); 
      
      document.close();
      try {
        // con is opened in Report0. Closing it is wrapped separately, so a failure here (for
        // example con being null after a failed connect) still lets the PDF path reach Fun.run.
        this.con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    
      String[] ppp = new String[1];
      ppp[0] = this.sNameOfPdf;
      Fun.run(ppp);        
    
    } catch (Exception e) {
      e.printStackTrace();
    }     
  
  }

  /**
   * Parses args again with the same values as the constructor, then connects, queries and drives
   * the supplier and store break loop. Any exception ends the rest of the report, and whatever was
   * already added stays in the document.
   */
  private void Report0(String[] args) {  
  
    try {
    
      int w_newsifpart = 0;
      boolean boProlaz = true;
      boolean bisEof = false;
    /* (sve nije potrebno)
    args[0] = Poduzece;
    args[1] = Nivo;
    args[2] = Skladiste;
    args[3] = Trgovina;
    args[4] = Godina;
    args[5] = Status;
    args[6] = Operater;
    args[7] = sifpart;
    args[8] = sifTrg Od;
    args[9] = sifTrg Do;
    args[10] = DatumOd;
    args[11] = DatumDo;
    args[12] = sifart od;
    args[13] = sifart do;
    args[14] = sifrogr od;
    args[15] = sifrogr do;  */   
    
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];   
      w_sifpart = Integer.parseInt(args[7]);
      w_siftrgod = Integer.parseInt(args[8]);
      w_siftrgdo = Integer.parseInt(args[9]);
      // args[10] and args[11] must look like dd.mm.yyyy: the day comes from characters 0–1, the
      // month from 3–4 and the year from 6 on. A string shorter than 6 characters throws and ends
      // the report here.
      String w_ddd = args[10].trim();
      String w_dday = w_ddd.substring(0,2);
      String w_dmonth = w_ddd.substring(3,5);
      String w_dyear = w_ddd.substring(6);
      
      String w_ddd_1 = args[11].trim();
      String w_dday_1 = w_ddd_1.substring(0,2);
      String w_dmonth_1 = w_ddd_1.substring(3,5);
      String w_dyear_1 = w_ddd_1.substring(6);
      
      w_sifartod = Integer.parseInt(args[12]);
      w_sifartdo = Integer.parseInt(args[13]);
      w_robod = Integer.parseInt(args[14]);          
      w_robdo = Integer.parseInt(args[15]);   
    
      try {
        String databaseDriverName = this.dbDriver;
        // Loads the JDBC driver class named in the settings and connects. On failure con stays
        // null, prepareStatement below throws, and the outer catch ends the report.
        Class.forName(databaseDriverName).newInstance();
        this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      // The configured font file is embedded with Cp1250, which covers letters such as š and č
      // used in the labels. Every printing method loads it again the same way.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);           //Cp1250
      
      Font cour8 = new Font(wtimes, 8f, Font.NORMAL);   
      Font cour10b = new Font(wtimes, 12f, Font.BOLD);
      
      // Returns one row per supplier, store, product group and article from tprista_mp. Each row
      // has the summed quantity, the value as the sum of quantity times jnabvrije and the discount
      // as the sum of jrabat times quantity. It also carries the year's stock quantity kolzal from
      // tzalihe_mp and the product group from tartikli.
      String sql = "select t1.sifpart, " +
                   " t1.siftrg , " +
                   " t1.sifart , " +
                   " t2.sifrogr, " +
                   " t3.kolzal , " +
                   " sum(kolicina) as kolicina , " +
                   " sum(kolicina * jnabvrije) as iznos , " +
                   "sum(jrabat * kolicina) as rabat " +
                   " from tprista_mp t1 " +
                   "       left join tartikli t2  " +
                   "  on                    t2.poduzece = t1.poduzece and " +
                   "                 t2.sifart   = t1.sifart             " +
                   "       left join tzalihe_mp t3  " +
                   "  on                    t3.poduzece = t1.poduzece and " +
                   "                 t3.godzal   = ?   and " +
                   "                 t3.siftrg   = t1.siftrg and "  +
                   "                 t3.sifart   = t1.sifart       "  ;
      
      // Company and year are bound: the year is the first ?, inside the join, and the company the
      // second. Numeric filters are appended as literals. kolzal <> 0 also drops rows with no
      // stock row, because a null kolzal fails the test. The sort by supplier, store and article
      // is what the break logic relies on.
      sql = sql + " where t1.poduzece = ?";
      if (w_sifpart != 0) {
        sql = sql + " and t1.sifpart = " + w_sifpart;
      }
      sql = sql +   " and  t1.siftrg  between  " + w_siftrgod + " and " + w_siftrgdo +
                   " and  t1.kolicina  <> 0 " + 
                   " and  t3.kolzal    <> 0 " +
                   " and  t1.sifart   between  " + w_sifartod + " and " + w_sifartdo +
                   " and  t2.sifrogr  between  " + w_robod + " and " + w_robdo +
                   " group by t1.sifpart, t1.siftrg,t2.sifrogr, t1.sifart,t3.kolzal " +
                   " order by t1.sifpart, t1.siftrg, t1.sifart";
      
      Fun.MyDebug(sql);
      
      // A scrollable result set is required because each supplier change steps back with
      // rs.previous().
      PreparedStatement stmt = this.con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_godina.trim());
      stmt.setString(2, w_poduzece.trim());
      ResultSet rs = stmt.executeQuery();
      
      // Makes one pass per supplier. A pass ends either when the rows run out (bisEof stays true)
      // or when a row of the next supplier appears, which sets bisEof to false and rewinds one
      // row.
      while(bisEof == false) {
        
        // From the second pass on, w_sifpart still holds the previous supplier and w_newsifpart
        // the rewound row's supplier. Rows are sorted ascending, so the new code is larger: 10 <
        // 20 sets w_sifpart to 20 and prints the heading. In the first pass both are 0, and the
        // heading is printed inside the loop instead.
        if (w_sifpart < w_newsifpart) { 
          w_sifpart = w_newsifpart;
          PageHead(args);           
        }         
               
        w_sumav = 0;
        w_sumar = 0;   
        wt_sumav = 0;
        wt_sumar = 0; 
        
        // Assume the data ends in this pass; only a supplier change sets bisEof back to false.
        // boProlaz marks the first row of the pass.
        bisEof = true;
        boProlaz = true;
        while(rs.next()) {
          
          w_newsifpart = Fun.myGetInt(rs, "sifpart");
          
          if (w_oldsifpart != w_newsifpart) {
            // Novi dobavljač: red se vraća i ispisuje na novoj stranici
            if (w_oldsifpart != 0) {
              bisEof = false;
              // Rewinds so the next pass reads this row again. w_oldsifpart already holds the new
              // supplier, so that reread is not seen as a change and does not print the heading
              // twice.
              rs.previous();
              w_oldsifpart = w_newsifpart;
              break;
            }
            
            // First row of the whole result: there is no earlier supplier to close, so the heading
            // is printed right here.
            w_oldsifpart = w_newsifpart;
            w_sifpart = w_newsifpart;   
            PageHead(args);
          
          }
          
          w_sifpart = w_newsifpart;
          
          // On the first row of each pass, this row's store becomes the store being summed, and
          // its heading is printed.
          if (boProlaz == true) {
            boProlaz = false;
            w_siftrgs = Fun.myGetInt(rs, "siftrg");  
            
            citaj_trgovinu();
            stampaj_trgovinu();            
          }
          
          w_siftrg = Fun.myGetInt(rs, "siftrg");
          w_sifart = Fun.myGetInt(rs, "sifart");          
          // The quantity printed is the stock quantity kolzal, not the summed received quantity.
          w_kolicina = Fun.myGetDouble(rs, "kolzal");
          w_vrijednost = Fun.myGetDouble(rs, "iznos");
          w_vrabat = Fun.myGetDouble(rs, "rabat");
          // Value per unit of stock: iznos divided by kolzal, for example 150.00 / 12 = 12.5.
          // kolzal is never 0 here because the query excludes it.
          w_procije = w_vrijednost/w_kolicina;   // Nije cijena dobavljača već je to nabavna cijena iz primača
          
          // On a store break, red_ukupno runs while w_siftrgs still holds the old store, so the
          // totals line shows that store's code, name and sums. Only after that does the new store
          // become current and the sums restart.
          if (w_siftrgs != w_siftrg) {

            red_ukupno(args);
            
            w_siftrgs = w_siftrg;
            w_sumav = 0;
            w_sumar = 0;
          
          }
          
          red_liste(args);
          
          // The sums grow after the row is printed and after any store break, so each row counts
          // toward its own store. Rows of 100.00 and 50.25 in store 3 show 150.25 on store 3's
          // totals line.
          w_sumav = w_sumav + w_vrijednost;
          w_sumar = w_sumar + w_vrabat;
          
          wt_sumav = wt_sumav +  w_vrijednost;
          wt_sumar = wt_sumar + w_vrabat;
          
        }
        
          
        // Totals for the last store of this supplier
        if (boProlaz == false) {
          // boProlaz is still true only when the pass read no row, which happens only for an empty
          // result; then no totals line is printed.
          red_ukupno(args);
        }
        
        Table zagk = getTableZagk();
        zagk.setOffset(5);
        Cell cellz = new Cell(new Phrase(" ", cour10b));
        
        // Closing rule under the supplier: a one-column table with one empty cell and only a
        // bottom border.
        Table crta = getTableCrta();
        cellz = new Cell(new Phrase("", cour8));
        crta.addCell(cellz);     
        crta.setOffset(-5);
        document.add(crta);
        
        // Ends the page so the next supplier's heading starts on a fresh one.
        document.newPage();
        
      }
      
      rs.close();
      stmt.close();
       
    
    } catch (Exception e) {
      e.printStackTrace();
    
    }
  }
  
  /**
   * A full-width single column with only bottom borders; holding one empty cell, it prints as a
   * horizontal rule.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
    Table datatable;
  
    datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }

  /**
   * Six borderless columns with relative widths 10, 35, 12, 15, 13 and 15, which sum to 100. The
   * header, store and totals tables use the same widths, so their columns line up with the article
   * rows.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable;
  
    datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float[] headerwidths = {10, 35, 12, 15, 13, 15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }
  
  /**
   * One borderless full-width column offset by F_logoOfset, used for the centred title lines.
   * PageHead changes the offset to -10 for every line after the first.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable;
  
    datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }
  
  
  /**
   * Same six columns as getTable, but with thin lines above and below each cell and spacing 4;
   * used for the column header.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table datatable;
  
    datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(4);
    float[] headerwidths = {10, 35, 12, 15, 13, 15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }
  
  /**
   * Same columns and spacing as the header table, without borders.
   */
  private Table getTableZagk() throws BadElementException, DocumentException {
    Table datatable;
  
    datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(4);
    float[] headerwidths = {10, 35, 12, 15, 13, 15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }
  
  /**
   * Looks up the name for w_sifart, then adds one row: the article code, the name, w_kolicina with
   * grouping and three decimals (1234.5 shows as 1,234.500 in an English locale) and three blank
   * cells. The loop must set w_sifart and w_kolicina first.
   */
  private void red_liste(String[] args) {
    
    citaj_artikal();
    
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
    
      DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
          
      Table datatable = getTable();
      // The negative offset pulls each row up against the previous one, which keeps the list
      // compact.
      datatable.setOffset(-13);     
      Cell cell = null;

      cell = new Cell(new Phrase("" + w_sifart, cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(f_cijena3.format(w_kolicina), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(" ", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(" ", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(" ", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // If the row no longer fits, a new page first gets the supplier heading and the current
      // store heading again, so each page starts with both.
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead(args);
        stampaj_trgovinu();
        
      }
      
      document.add(datatable);
    
      
    } catch (Exception e) {
      e.printStackTrace();
    
    }
  
  }

  /**
   * Prints the totals line for store w_siftrgs from w_sumav and w_sumar, so callers must call it
   * before resetting them or changing w_siftrgs. It adds a rule and blank lines, then a row with
   * the label and the two sums.
   */
  private void red_ukupno(String[] args) {
    // Loads the name of w_siftrgs into w_naztrg for the label.
    citaj_trgovinu();
    
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8 = new Font(wtimes, 8f, Font.NORMAL);
      Font cour4u = new Font(wtimes, 4f, Font.BOLD);
      Font cour10b = new Font(wtimes, 12f, Font.BOLD);
      
      Paragraph newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n", cour4u);
    
      // Two decimals with grouping, for example 150.25.
      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
      
      Table crta = getTableCrta();
      Cell cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);     
      crta.setOffset(-5);
      
      // Same fit check as in red_liste: on overflow, the supplier and store headings are repeated
      // on the new page.
      if (!writer.fitsPage(crta)) {
        document.newPage();
        PageHead(args);
        stampaj_trgovinu();
        
      }
      
      document.add(crta);
      
      document.add(newLine);
      document.add(newLine);
      
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz2 = new Cell(new Phrase(" ", cour10b));  
      
      zagtable1 = getTable();
      // The offset of -30 pulls the totals row back up over the blank line added just before it.
      zagtable1.setOffset(-30);  
      document.add(newLine);
      
      cellz2 = new Cell(new Phrase(Fun.Convert("Ukupno za trgovinu " + w_siftrgs + " - " + w_naztrg.trim()), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT); 
      // The label spans columns one to three, so the value and discount sums land in columns four
      // and five; auto-fill adds an empty sixth cell.
      cellz2.setColspan(3);
      zagtable1.addCell(cellz2);
      
      cellz2 = new Cell(new Phrase(f_cijena.format(w_sumav), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz2); 
      
      cellz2 = new Cell(new Phrase(f_cijena.format(w_sumar), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz2);  
      
      // If the totals row no longer fits, it moves to a new page after the supplier heading only,
      // with its offset reduced to -15.
      if (!writer.fitsPage(zagtable1)) {
        document.newPage();
        PageHead(args);
        zagtable1.setOffset(-15);
      }
    
      document.add(zagtable1);  
      
      document.add(newLine);
      
    } catch (Exception e) {
      e.printStackTrace();
    
    }
  }
  
  /**
   * Prints the heading of store w_siftrgs with the name in w_naztrg, so citaj_trgovinu must fill
   * w_naztrg first. The label spans three columns of a borderless six-column table.
   */
  private void stampaj_trgovinu() {
  
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour4u = new Font(wtimes, 4f, Font.BOLD);
      
      Font cour10b = new Font(wtimes, 12f, Font.BOLD);

      Paragraph newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n", cour4u);

      Table zagtable1 = getTableZaglavlje1();
      Cell cellz2 = new Cell(new Phrase(" ", cour10b));  
      
      zagtable1 = getTable();
      // The offset of -85 pulls the store heading well up toward the element printed before it.
      zagtable1.setOffset(-85);
      
      document.add(newLine);
    
      cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina  " + w_siftrgs + " - " + w_naztrg.trim() + ""), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT); 
      cellz2.setColspan(3);
      zagtable1.addCell(cellz2);  
      document.add(zagtable1);
      
      // A second, empty six-column table with a positive offset of 15 follows the heading, before
      // the blank lines.
      zagtable1 = getTable();
      zagtable1.setOffset(15);
      document.add(zagtable1);
      
      document.add(newLine);
      document.add(newLine);

    } catch (Exception e) {
      e.printStackTrace();
    
    }
  
  }
  
  /**
   * Prints the supplier heading: it looks up the name for w_sifpart, then adds the centred title
   * and the article, product group and date ranges from args. An empty title table, blank lines
   * and the column header follow. Callers set w_sifpart first.
   */
  private void PageHead(String[] args) {
    
    try {
     BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      
      Font cour4u = new Font(wtimes, 4f, Font.BOLD);
      Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
      
      Font cour10b = new Font(wtimes, 10f, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14f, Font.BOLD);
      
      Paragraph newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n", cour4u);
      
      //NASLOVNA GLAVA
      citaj_partnera();
      
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Stanje zaliha za dobavljača   " + w_sifpart + " - " + w_nazpart.trim()), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      
      // The ranges are read from args again on every call, so each heading shows the requested
      // ranges.
      w_sifartod = Integer.parseInt(args[12]);
      w_sifartdo = Integer.parseInt(args[13]);
      w_robod = Integer.parseInt(args[14]);            
      w_robdo = Integer.parseInt(args[15]);
      
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + w_sifartod + " do  " + w_sifartdo), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10); 
      document.add(tablenaslov);
      
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + w_robod + " do  " + w_robdo), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10); 
      document.add(tablenaslov);
      
      // Same dd.mm.yyyy slicing as in Report0; each date is printed as day.month.year with a
      // trailing dot.
      String ddd = args[10].trim();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      
      String ddd_1 = args[11].trim();
      String dday_1 = ddd_1.substring(0,2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1 = ddd_1.substring(6);
     
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." +  " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      
      tablenaslov = getTableNaslov();
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      
      document.add(newLine);
      document.add(newLine); 
      // Header tabele     
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz = new Cell(new Phrase(" ", cour10b));
           
      // Only the first three columns get labels. Columns four and five hold the value and discount
      // sums on totals lines, and columns four to six are blank on article rows.
      cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
           
      cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
           
      zagtable1.setOffset(-10);
      document.add(zagtable1);
      
      document.add(newLine);
      document.add(newLine);

    } catch (Exception e) {
      e.printStackTrace();
    
    }
  
  }

  /**
   * Sets w_nazpart from the first row matching w_sifpart within company w_poduzece. With no
   * matching row it stores a fallback text, and if the query fails w_nazpart keeps its previous
   * value. It returns true in every case.
   */
  private boolean citaj_partnera() {
    
    try {
      
      String sql = "select poduzece," +
                   "       nazpart1 " +
                   "   from tpartner " +
                   " where poduzece = ?" + 
                   " and   sifpart =  " + w_sifpart +
                   " order by sifpart";

      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      
      ResultSet rs = stmt_read.executeQuery();
      
      if (rs.next() == true) {
        try {
          w_nazpart = rs.getString("nazpart1");
          
        } catch(Exception sqle) {
          w_nazpart = "Nema partnera";
        }  
      } else {
        w_nazpart = "Nije našao partnera";

      }
      rs.close();
      stmt_read.close();
      return true;
            
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      
    }
    
    return true;
  
  }

  /**
   * Same pattern for w_nazart and w_sifart; a failing query leaves the previous article's name in
   * place.
   */
  private void citaj_artikal() {
    
    try {
      
      String sql = "select poduzece," +
                   "       nazart " +
                   "   from tartikli " +
                   " where poduzece = ?" + 
                   " and   sifart =  " + w_sifart +
                   " order by sifart";

      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      
      ResultSet rs = stmt_read.executeQuery();
      
      if (rs.next() == true) {
        try {
          w_nazart = rs.getString("nazart");
          
        } catch(Exception sqle) {
          w_nazart = "Nema artikla";
        }  
      } else {
        w_nazart = "Nije našao artikal";

     }
     rs.close();
     stmt_read.close();
            
   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
      
   }
  }
 
  /**
   * Gets the name for store w_siftrgs. The store's sifpart is joined to tpartner, so the printed
   * name is that partner's nazpart1. The store code is bound as text, and the method returns true
   * in every case.
   */
  private boolean citaj_trgovinu() {
    try {
      String sql = "select t1.poduzece, " +
                   "       t1.siftrg  , " +
                   "       t1.sifpart , " +
                   "       t2.nazpart1 " +
                   "   from ttrgovin t1 ,tpartner t2 " +
                   " where t1.poduzece = ?" + 
                   " and   t2.poduzece = ?" +  
                   " and   t1.siftrg   = ?" + 
                   " and   t1.sifpart = t2.sifpart " +
                   " order by 1,2";

      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, String.valueOf(w_siftrgs));
      
      ResultSet rs = stmt_read.executeQuery();
      
      if (rs.next() == true) {
        try {
          // Naziv se skraćuje na 35 znakova; kraći naziv ostaje cijeli
          w_naztrg = (rs.getString(4)).substring(0, 35);
          
        } catch(Exception sqle) {
          w_naztrg = rs.getString(4);
        }
        
      } else {
        // Used when no store row matches w_siftrgs for this company.
        w_naztrg = "Trgovina misteriozno nestala!";

     }
     rs.close();
     stmt_read.close();
            
   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
      
   }
   return true;
  }

}
