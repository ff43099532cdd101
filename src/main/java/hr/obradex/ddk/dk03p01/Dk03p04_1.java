/*
 * Builds a PDF list of rows from tdavaoci that have matching tdavanja rows, filtered by
 * command-line criteria, and then passes the finished file to Fun.run. The constructor reads
 * settings from IniXml, parses fourteen positional arguments and creates a uniquely named PDF in
 * pdfDirectory. It then opens an iText Document and calls Report0. Report0 builds the SQL text and
 * binds its parameters in matching order, opens the connection held in con, and writes the header
 * through getNazivPart and PageHead. It then adds one table per result row and a final total row.
 * The constructor closes the document and then con.
 */
package hr.obradex.ddk.dk03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Dk03p04_1 {
  // ini file
  Document         document = null;
  /**
   * Kept as a field because Report0 asks it whether each row table still fits on the current page.
   */
  PdfWriter        writer;
  String           databaseDirectory = "";
  /**
   * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical temp-file path
   * when createTempFile succeeds.
   */
  String           sNameOfPdf = "";
  String           acrobatpath = "";
  String           pdfDirectory = "";
  String           dbDriver = "";
  String           dbUrl = "";
  String           dbUser = "";
  String           dbPassword = "";
  String           dateFormat = "";
  String           logoFile = "";
  String           logoX = "";
  String           logoY = "";
  String           logoposX = "";
  String           logoposY = "";
  String           logoposXr = "";
  String           logoposYr = "";
  String           logoOfset = "";
  String           fontpath  = "";
  String           fontpathb = "";
  /**
   * Parsed from logoOfset in the constructor; with the "undef" default, Float.parseFloat throws
   * NumberFormatException, which leaves the constructor and reaches the catch in main.
   */
  float            F_logoOfset = 0F;
  /**
   * Opened in Report0, reused by getNazivPart while Report0 is running, and closed by the
   * constructor after the document is closed.
   */
  Connection       con;
  	
  // varijable ekrana
  String           naziv_liste = "DDKzaBrDavOIB_";
  String       w_poduzece = "0";
  String       w_nivo     = "0";
  String       w_skladiste = "0";
  String       w_trgovina = "0";
  String       w_godina     = "0";
  String       w_status     = "0";
  String       w_operater     = "0";
  /**
   * Raw text of args[7], parsed with the configured dateFormat into d_dodatum_dav.
   */
  String       w_dodatum_dav  = "";
  String       w_spol  = "";
  /**
   * Each character is one status code, so "AB" becomes "t2.status in (?, ?)" bound to "A" and "B".
   */
  String       w_dstatus  = "";
  String       w_sifmje  = "";
  String       w_sifopc  = "";
  String       w_broj_dav  = "";
  String       w_broj_dav_do  = "";
  String       w_filter = "";
  
  Date         d_dodatum_dav = null;
  /**
   * Zero, which is what an unset code parses to, means that the t2.sifmje and t2.sifopc filters
   * are left out of the query and the header.
   */
  int          i_sifmje = 0;
  int          i_sifopc = 0;
  /**
   * Inclusive bounds for the HAVING clause on max(rbr); both are also printed in the header.
   */
  int          i_broj_dav = 0;
  int          i_broj_dav_do = 0;
  
  /**
   * Format for dates printed in the header, separate from dateFormat, which only parses the input
   * date.
   */
  String       stdateFormat = "dd.MM.yyyy";
  
//  varijable za report
  String       w_nazpart1 = "";
  String       w_nazpart2 = "";
  String       w_nazmje = "";
  String       w_nazopc = "";
  
  /**
   * args needs at least fourteen entries, read by position; fewer throws
   * ArrayIndexOutOfBoundsException out of the constructor, which main catches.
   */
  public Dk03p04_1(String[] args) {
      try{
            // A failure to load settings is only printed; every later lookup then falls back to
            // its default, mostly "undef".
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver          = IniXml.opcije.get("dbDriver", "undef");
        dbUrl             = IniXml.opcije.get("dbUrl", "undef");
        dbUser            = IniXml.opcije.get("dbUser", "undef");
        dbPassword        = IniXml.opcije.get("dbPassword", "undef");
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater     = args[6];
        
        w_dodatum_dav  = args[7];
        w_spol         = args[8];
        w_broj_dav    = args[9];
        w_broj_dav_do = args[10];
        w_dstatus     = args[11];
        w_sifmje      = args[12];
        w_sifopc      = args[13];
        
        
        d_dodatum_dav = Fun.Str2Date(w_dodatum_dav, dateFormat);
        i_sifmje = Fun.Str2Int(w_sifmje);
        i_sifopc = Fun.Str2Int(w_sifopc);
        i_broj_dav = Fun.Str2Int(w_broj_dav);
        i_broj_dav_do = Fun.Str2Int(w_broj_dav_do);
        

        sNameOfPdf = pdfDirectory  + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile inserts generated characters between prefix and suffix, so repeated
            // runs write separate files; on failure sNameOfPdf keeps the fallback name built
            // above.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        logoFile    = IniXml.opcije.get("logoFile", "undef");
        logoX       = IniXml.opcije.get("logoX", "undef");
        logoY       = IniXml.opcije.get("logoY", "undef");
        logoposX    = IniXml.opcije.get("logoposX", "undef");
        logoposY    = IniXml.opcije.get("logoposY", "undef");
        logoposXr   = IniXml.opcije.get("logoposXr", "undef");
        logoposYr   = IniXml.opcije.get("logoposYr", "undef");
        logoOfset    = IniXml.opcije.get("logoOfset", "undef");
        fontpath  = IniXml.opcije.get("fontpath", "undef");
        fontpathb = IniXml.opcije.get("fontpathb", "undef");
        F_logoOfset = Float.parseFloat(logoOfset);
        try {
            // step 1
        	document = new Document(PageSize.A4, 26, 26, 25, 25);
            // step 2
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The page-event handler is attached before document.open so that it applies from the
            // first page on.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            // step 3
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("DDK java ver. 1.00");
            document.addSubject("Listanje davaoca po broju davanja sa OIB-om");
            // step 4
            document.open();
            // step 5
            Report0();            
            // step 6
            document.close();
            // step 7
            try {
                con.close();
            } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
            }
            String[] ppp = new String[1];
            ppp[0] = sNameOfPdf;
            // Hands the single-element array holding the PDF path to Fun.run once the file has
            // been closed and written.
            Fun.run(ppp);
        } catch (BMException ep) {
            Fun.ErrDialog(null, ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
  }    
    
  //
  // Izradi Report
  //	
  private void Report0() throws BMException {
    try {
      // get data
      String strsql = "";
      
      // Groups per tdavaoci row and uses the highest tdavanja rbr, with null counted as 0, as the
      // value filtered by HAVING and printed.
      strsql = "select t2.sifra_dav,    " +
      		   "       coalesce(t2.prezime,'') || ' ' || coalesce(t2.imeime,'') as ime,    " +
        	   "       t2.ulica,    " +
        	   "       t3.nazmje,    " +
        	   "       t4.nazopc,    " +
        	   "       t2.oib,    " +
        	   "       t2.status,    " +
        	   "       t2.datum_rodj,    " +
        	   "       max(coalesce(t1.rbr,0)) as rbr" +
               "  from tdavanja t1 left join tdavaoci t2 on " +
               "                       t2.poduzece  = t1.poduzece and " +
               "                  t2.sifra_dav = t1.sifra_dav " + 
               "                   left join tmjesto t3 on " +
               "                  t3.sifmje = t2.sifmje " +
               "               left join topcine t4 on " +
               "                   t4.sifopc = t2.sifopc " +
               " where t1.poduzece = ? " +
               "   and t1.datum_dav <= ? ";

      // Optional clauses are appended in the same order that their values are bound below;
      // changing one order without the other would shift every later parameter.
      if(w_spol.compareTo("")!=0) 
              strsql = strsql+ " and t2.spol=? "; 
      
      // One "?" per character of w_dstatus, comma separated, for example "?, ?, ?" for three
      // codes.
      if (w_dstatus.length()  > 0 ) {
          String statusi = "" ;
          for (int i=0 ; i < w_dstatus.length() ; i++) {
              if (i != 0)
                  statusi = statusi + ", ";
              statusi = statusi + "?";
          }
          if( statusi.length() > 0)
              strsql = strsql + " and t2.status in (" + statusi + ") ";      
      }

      //dodati ostale uvjete
      if(i_sifmje!=0) 
          strsql = strsql + " and t2.sifmje=?"; 

      if(i_sifopc!=0)
          strsql = strsql + " and t2.sifopc=?"; 
      
      // Groups by select positions 1 to 8 and sorts by name, then code. BETWEEN is inclusive, so
      // bounds 3 and 10 keep rows whose max rbr is from 3 to 10.
      strsql = strsql + 
      		   " group by 1,2,3,4,5,6,7,8 " +
      		   "  having max(coalesce(t1.rbr,0)) between ? and ? " +      		   
      		   " order by 2,1 ";
      
      
      // open database connection
      try{
        String databaseDriverName = dbDriver;
        // Loads and instantiates the configured JDBC driver class by name before asking
        // DriverManager for the connection.
        java.lang.Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
    	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
    	  throw new BMException(sqle.getMessage());
      }
      
      // get resultset
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      int idx = 1;
      stmt.setString(idx++, w_poduzece);
      // A null parsed date would throw here when getTime is called; the generic catch turns that
      // into BMException.
      stmt.setDate(idx++, new java.sql.Date(d_dodatum_dav.getTime()));
      if(w_spol.compareTo("")!=0)
          stmt.setString(idx++, w_spol);
      for (int i=0 ; i < w_dstatus.length() ; i++)
          stmt.setString(idx++, String.valueOf(w_dstatus.charAt(i)));
      // The value is bound from the raw argument text, while the test uses its parsed int, so "0"
      // or unparsable text adds no filter.
      if(i_sifmje!=0)
          stmt.setString(idx++, w_sifmje);
      if(i_sifopc!=0)
          stmt.setString(idx++, w_sifopc);
      stmt.setInt(idx++, i_broj_dav);
      stmt.setInt(idx++, i_broj_dav_do);
      
      ResultSet rs = stmt.executeQuery();
      // Reads place and area names from the first row for the header; with a sifmje or sifopc
      // filter active, every row shares that value. An empty result stops the report with a
      // BMException.
      if (rs.next()) {
          w_nazmje = Fun.myGetString(rs, "nazmje").trim();
          w_nazopc = Fun.myGetString(rs, "nazopc").trim();
      } else {
      		throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }
      
      // Rewinds so that the loop below starts again at the first row read above.
      rs.beforeFirst();
      
      // Fonts are loaded from configured paths with the Cp1250 encoding and embedded in the PDF.
      BaseFont  wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8  = new Font(wtimes, 8,  Font.NORMAL);
      Font times9b = new Font(wtimesb, 9,  Font.BOLD);

      DecimalFormat fbroj = new DecimalFormat("###0");
      Cell cell = null;      
      Table datatable = null;      
      
      // Must run after con is opened above and before PageHead, which prints the w_nazpart1 and
      // w_nazpart2 values it sets.
      getNazivPart(w_poduzece);
      PageHead();
      // Counts the printed rows for the total line at the end.
      int davaoca = 0;
      
      while (rs.next()) {
          davaoca++;

          // Each row becomes its own eight-column table so that it can be tested with fitsPage
          // before it is added.
          datatable = getTable();
          
          // sifra_dav,  ime,  ulica,  nazmje,  oib,  datum_rodj,  rbr,   status
          //    1         2     3       4        5        6         7       8
          cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifra_dav") +"", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "ime").trim(), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "ulica").trim(), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "nazmje").trim(), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "oib").trim(), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs, "datum_rodj")), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          datatable.addCell(cell);

          // Prints the larger of the rbr and brojdav column values read through Fun.myGetInt.
          cell = new Cell(new Phrase(Math.max(Fun.myGetInt(rs, "rbr"), Fun.myGetInt(rs, "brojdav"))+ "", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "status").trim(), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);
          
          // When the row does not fit with a margin of 5, a new page is started and the header is
          // repeated before the row is added.
          if(!writer.fitsPage(datatable, 5)) {
              document.newPage();
              PageHead();
          }
          document.add(datatable);
      }
      // Colspans 6 and 2 fill all eight columns; the top border draws a rule above the total.
      datatable = getTable();
      datatable.setOffset(-4f);
      
      cell = new Cell(new Phrase("Ukupno davaoca: ", times9b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setColspan(6);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(12f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fbroj.format(davaoca), times9b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(12f);
      datatable.addCell(cell);
      if(!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead();
      }
      document.add(datatable);
      
      rs.close();
      stmt.close();
      
      return;
    } catch (BMException ep) {
            throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  //
  // Get report body
  //	
  private Table getTable() throws BadElementException, DocumentException {
      // All callers rely on exactly eight columns; the colspans used elsewhere (4+4, 8, 6+2) add
      // up to this count.
      Table datatable = new Table(8);
      datatable.setOffset(-4f);
      datatable.setPadding(0);
      datatable.setSpacing(1);      
      
      float[] headerwidths = {5, 26, 23, 15, 12, 9, 7, 3}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
  }
    
  //
  // Izradi zaglavlje
  //
  private void PageHead(){
      try{
          BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
          BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
          Font times9  = new Font(wtimes,  9, Font.NORMAL);
          Font times8b = new Font(wtimesb, 8, Font.BOLD);
          Font times9b = new Font(wtimesb, 9, Font.BOLD);
          Font times12b = new Font(wtimesb, 12, Font.BOLD);

          float hdlead = 9f;

          //Tablica naslov
          Table tablenaslov = null;
          Cell cellnaslov = null;
          tablenaslov = getTable();
          Cell cell = null;

          // Two colspan-4 cells put the company name and the print date on one line; the next cell
          // takes the whole second line.
          cell = new Cell(new Phrase(w_nazpart1, times9));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(4);
          cell.setLeading(10f);
          tablenaslov.addCell(cell);
          
          cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new java.util.Date(), stdateFormat), times9));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setColspan(4);
          cell.setLeading(10f);
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase(w_nazpart2, times9));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(8);
          cell.setLeading(10f);
          tablenaslov.addCell(cell);

          document.add(tablenaslov);
          //glavni naslov
          tablenaslov = getTable();
          // An empty full-width row, used as vertical spacing before the title.
          cell = new Cell(new Phrase("", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(8);
          tablenaslov.addCell(cell);
          document.add(tablenaslov);

          
          tablenaslov = getTable();
          cellnaslov = new Cell(new Phrase("LISTA DAVAOCA", times12b));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellnaslov.setColspan(8);
          cellnaslov.setLeading(14f);
          tablenaslov.addCell(cellnaslov);

          cellnaslov = new Cell(new Phrase("Na dan " + Fun.FormatDate(d_dodatum_dav, stdateFormat), times9b));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellnaslov.setColspan(8);
          cellnaslov.setLeading(10f);
          tablenaslov.addCell(cellnaslov);

          
          // Filter lines appear only under the same conditions that add the matching clauses in
          // Report0.
          if(w_spol.compareTo("")!=0) {
              cellnaslov = new Cell(new Phrase("Spol '" + w_spol + "'", times9b));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellnaslov.setColspan(8);
              cellnaslov.setLeading(10f);
  	          tablenaslov.addCell(cellnaslov);
          }
              
          if(w_dstatus.compareTo("")!=0) {
              cellnaslov = new Cell(new Phrase("Status '" + w_dstatus + "'", times9b));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellnaslov.setColspan(8);
              cellnaslov.setLeading(10f);
  	          tablenaslov.addCell(cellnaslov);
          }
  	          
          if(i_sifmje!=0) {
              cellnaslov = new Cell(new Phrase("Mjesto stanovanja: " + i_sifmje + " - " + w_nazmje, times9b));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellnaslov.setColspan(8);
              cellnaslov.setLeading(10f);
  	          tablenaslov.addCell(cellnaslov);
          }
              
          if(i_sifopc!=0) {
              cellnaslov = new Cell(new Phrase("Područje: " + i_sifopc + " - " + w_nazopc, times9b));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellnaslov.setColspan(8);
              cellnaslov.setLeading(10f);
  	          tablenaslov.addCell(cellnaslov);
          }
              
          cellnaslov = new Cell(new Phrase("Broj davanja od " + i_broj_dav + " do " + i_broj_dav_do, times9b));
  	      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  	      cellnaslov.setColspan(8);
  	      cellnaslov.setLeading(10f);
  	      tablenaslov.addCell(cellnaslov);

  	      document.add(tablenaslov);

          //sifra_dav,  ime,  ulica,  nazopc  i dr.
          Table zagtable1 = getTable();
          // A positive offset leaves a small gap above the caption row.
          zagtable1.setOffset(2f);
          Cell cellz = null;
          // Captions follow the same column order as the cells added per row in Report0.
          cellz = new Cell(new Phrase("Šifra", times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase(" Prezime i ime davaoca", times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase(" Adresa", times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase(" Mjesto", times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);
          

          cellz = new Cell(new Phrase(" OIB", times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Datum rođenja", times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Broj davanja", times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase("St.", times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);
          
          document.add(zagtable1);

      } catch (Exception e) {
          e.printStackTrace();
      }
  }
  /**
   * Looks up the two name lines for the given company and w_trgovina through con, which must
   * already be open. With no matching row, fixed placeholder text is shown in the header instead.
   */
  public void getNazivPart(String poduzece) throws BMException {
      try {
           // ucitaj naziv partnera iz trgovine
           String sql = "select t2.nazpart1, t2.nazpart2 " +
                        "  from ttrgovin t1 left join tpartner t2 on " +
                        "            t2.poduzece = t1.poduzece and " +
                        "            t2.sifpart  = t1.sifpart  " +
                        " where        t1.poduzece = ? " +
                        "   and t1.siftrg = ?";
           
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, poduzece);
           stmt_read.setString(2, w_trgovina);
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next())  {
               w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
               w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
           } else { 
        	   w_nazpart1 = "Niste prijavili";
        	   w_nazpart2 = "trgovinu/partnera";
           }
           rs.close();
           stmt_read.close();

      } catch (Exception sqle){
    	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
          throw new BMException(sqle.getMessage());
      }
    }
  
	public static void main( String[] args ) {
		try {
			Dk03p04_1 m = new Dk03p04_1(args);
			try {
                m.wait(1L);
            } catch (Exception e) {
            }
		} catch (Exception e) {
			// Exceptions that escape the constructor, such as too few arguments or an unparsable
			// logoOfset, are printed and shown in an error dialog.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
