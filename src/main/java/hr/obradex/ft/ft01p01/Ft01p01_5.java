/*
 * Builds a PDF list of the f_tsprave rows for one company within an inclusive range of sifsp
 * codes, optionally filtered by status, and passes the file path to Fun.run. main reads positional
 * arguments and IniXml options and opens a JDBC connection. It then creates a uniquely named PDF
 * in the configured directory, loads logo settings (a tlogo row overrides the config values),
 * opens the iText document, runs Report0 and closes everything. Report0 adds one four-column table
 * per result row and calls PageHead at the start and after every page break, then appends a count
 * row and a sum row. MyPageEvents stamps a footer and "page N / total" on each page. The static
 * document and writer are shared by all report methods, so main must set them before Report0 or
 * PageHead run.
 */
package hr.obradex.ft.ft01p01;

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

public class Ft01p01_5 {
  /**
   * Shared by Report0, PageHead and the page-break checks; assigned only in main.
   */
  static Document document = null;
  static PdfWriter writer;

  public String            databaseDirectory           = "";
  public String            sNameOfPdf                  = "";
  public String            acrobatpath                 = "";
  public String            pdfDirectory                = "";
  public String            dbDriver                    = "";
  public String            dbUrl                       = "";
  public String            dbUser                      = "";
  public String            dbPassword                  = "";
  public String            logoFile                    = "";
  public String            logoX                       = "";
  public String            logoY                       = "";
  public String            logoposX                    = "";
  public String            logoposY                    = "";
  public String            logoposXr                   = "";
  public String            logoposYr                   = "";
  public String            logoOfset                   = "";
  public String            fontpath					   = "";
  public String            potpisfontpath			   = "";
  /**
   * Parsed from logoOfset after citaj_logo has run; PageHead adds 20 to it for the title offset.
   */
  public float             F_logoOfset                 = 0;

  public Connection        con;
  public String            naziv_liste                 = "Usluge-";
  public String            w_poduzece                  ="0";
  public String            w_nivo                      ="0";
  public String            w_skladiste                 ="0";
  public String            w_trgovina                  ="0";
  public String            w_godina                    ="0";
  public String            w_status                    ="0";
  public String            w_operater 								  ="0";
  public String            w_nazskla                   ="";
  public int              wbrojac = 0;
  public int             ppppp =0;
  public int                i = 0;
  public double              pom_calc =0;
  public String p_sifspod	="";
  public String p_sifspdo	="";
  public String p_status	="";
  /**
   * Offset for the next data table: 4 for the first row table after a page head and -4 for later
   * ones, so consecutive one-row tables sit close together.
   */
  int w_ofset = 4;
  /**
   * Stays true until the first result row has been handled, so only that row keeps the offset of
   * 4.
   */
  boolean prvi_prolaz = true;

  /**
   * Reads args[0] to args[6] outside any try, so at least seven arguments are needed here. Report0
   * also reads args[7] to args[9].
   */
  public void main(String[] args) {
    w_poduzece  = args[0];
    w_nivo    	= args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    
    try {
      // Must run before the opcije lookups below. A failure is only printed.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
    dbUser            = IniXml.opcije.get("dbUser",            "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
    fontpath          = IniXml.opcije.get("fontpath",          "N/A");
    potpisfontpath    = IniXml.opcije.get("potpisfontpath",    "N/A");
    
    // Provisional name only; it is replaced by the temp file path below when createTempFile
    // succeeds.
    sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";
    
    try {
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver before connecting. On any failure the stack trace is
      // printed and con is left unassigned, and the run goes on.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      
    }
    File pdffile3=new File(pdfDirectory);
    File pdffile1=new File(naziv_liste);
    try {
      // createTempFile adds a unique numeric part to the "Usluge-" prefix, for example
      // Usluge-<digits>.pdf in pdfDirectory, so repeated runs do not overwrite earlier PDFs.
      pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf=pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    // These config values are defaults only; citaj_logo replaces them with the tlogo row for this
    // company and shop if one exists. logoposXr and logoposYr are never overridden.
    logoFile  = IniXml.opcije.get("logoFile",     "N/A");
    logoX     = IniXml.opcije.get("logoX",        "N/A");
    logoY     = IniXml.opcije.get("logoY",        "N/A");
    logoposX  = IniXml.opcije.get("logoposX",     "N/A");
    logoposY  = IniXml.opcije.get("logoposY",     "N/A");
    logoposXr = IniXml.opcije.get("logoposXr",    "N/A");
    logoposYr = IniXml.opcije.get("logoposYr",    "N/A");
    logoOfset = IniXml.opcije.get("logoOfset",    "N/A");
    citaj_logo();
    // parseFloat is outside any try, so a non-numeric logoOfset throws NumberFormatException here
    // and main ends before any PDF content is written.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      
      // A4 page with 25-point margins on all sides.
      document = new Document(PageSize.A4, 25, 25, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      MyPageEvents events = new MyPageEvents();
      // The event handler is registered before open() so that its onOpenDocument runs and prepares
      // the footer font and template.
      writer.setPageEvent(events);
      
      document.addAuthor("Acme Software d.o.o.");
      document.addCreator("Ft.java ver. 1.04");
      document.addSubject("Fintess");
      
      document.open();
      Report0(args);
      // Closing fires onCloseDocument, which writes the total page count into the footer template.
      // The file must be complete before Fun.run receives its path.
      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      
      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
      
      
      
      
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  
                                                                                                            
  /**
   * Re-reads the shared arguments, takes the code range and status from args[7] to args[9],
   * queries the rows and writes them. It then adds a row count and a price sum. Any exception is
   * printed and ends the report early.
   */
  private void Report0(String[] args) {
    try {
    	w_poduzece  = args[0];
  	    w_nivo    	= args[1];
  	    w_skladiste = args[2];
  	    w_trgovina  = args[3];
  	    w_godina    = args[4];
  	    w_status    = args[5];
    	  w_operater  = args[6];
    	  
        p_sifspod         = args[7];
        p_sifspdo         = args[8];
        p_status         = args[9];
        
        // The Cp1250 encoding, embedded into the PDF, is used for the Croatian characters in the
        // data and headings.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour10 = new Font(wtimes, 8, Font.BOLD);
        
        String s_status = " ";

        // A p_status below 2 (for example 0 or 1) adds a status condition, and 2 or more lists
        // every status. The fourth parameter is bound only in the filtered case, which keeps the
        // placeholders and the bindings in step.
        boolean filter_status = Integer.parseInt(p_status.trim()) < 2;
        	if (filter_status) s_status = " and t1.status = ?"; 
        
        // Both range bounds are inclusive and are bound as strings, so sifsp is compared according
        // to the column's type in the database. Rows come back ordered by sifsp.
        String sql = "select  t1.poduzece , t1.sifsp , t1.naziv , t1.status , t1.cijena  from f_tsprave t1 where t1.poduzece = ?"
        + " and t1.sifsp >= ?"
        + " and t1.sifsp <= ?"
        + s_status
        + " order by t1.sifsp" 
        ;
        
        Fun.MyDebug(sql);
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, p_sifspod);
        stmt_read.setString(3, p_sifspdo);
        if (filter_status) stmt_read.setString(4, p_status.trim());
        ResultSet rs = stmt_read.executeQuery();
        
        // The first page head is drawn after the query succeeds, so a query failure leaves the
        // document without a heading.
        PageHead(args);
        
        Cell cell = null;
        Table datatable = null;
        
        prvi_prolaz = true;
        w_ofset = 4;
        int ukupno =0;
        double suma = 0;
        
        while (rs.next()) {
        	
        	// The first row keeps offset 4 and every later row uses -4, including rows that follow
        	// a page break.
        	if (prvi_prolaz) 
        		prvi_prolaz = false;
        	else
        		w_ofset = -4;
        	
        	// Each row is its own table, which lets fitsPage decide about a page break one row at
        	// a time.
        	datatable = getTable();
            datatable.setOffset(w_ofset);
        	
            cell = new Cell(new Phrase(Fun.myGetString(rs,"sifsp"), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(Fun.myGetString(rs,"naziv").trim(), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(Fun.myGetString(rs,"status"), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            
            DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
            
            cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"cijena")), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
           
            ukupno = ukupno +1;
            // cijena is read a second time for the total. For example, prices 1200.5 and 300 give
            // suma 1500.5 and ukupno 2.
            suma = suma +  Fun.myGetDouble(rs,"cijena");
            
            // If the row does not fit with a margin of 4, a new page is started and its head
            // drawn, and the row's offset is reset to 4 so it sits below the header.
            if (!writer.fitsPage(datatable, 4)) {
                document.newPage();
                PageHead(args);
                w_ofset = 4;
                datatable.setOffset(w_ofset);
              }
              document.add(datatable); 
        } 
        
        rs.close();
        stmt_read.close();
        
        // After the loop w_ofset is -4 if any row was written, or 4 if the query returned nothing.
        datatable = getTable();
        datatable.setOffset(w_ofset);
        
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("UKUPNO", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        
        DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
        
        // The row count goes through the two-decimal pattern, so 3 rows print as "3.00", with
        // separators from the default locale.
        cell = new Cell(new Phrase(f_iznos.format(ukupno), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        
        // The summary rows use the same page-break check as the data rows.
        if (!writer.fitsPage(datatable, 4)) {
          document.newPage();
          PageHead(args);
          w_ofset = 4;
          datatable.setOffset(w_ofset);
        }
        document.add(datatable);
        
        
        
        
        datatable = getTable();
        datatable.setOffset(w_ofset);
        
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("Vrijednost", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        
        DecimalFormat f_suma = new DecimalFormat("###,###,##0.00");
        
        // For example, suma 1500.5 prints as "1,500.50" in a locale that uses a comma for grouping
        // and a dot for decimals.
        cell = new Cell(new Phrase(f_suma.format(suma), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        
        if (!writer.fitsPage(datatable, 4)) {
          document.newPage();
          PageHead(args);
          w_ofset = 4;
          datatable.setOffset(w_ofset);
        }
        document.add(datatable);
        
        return;
        
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }

  /**
   * Single-column, full-width, borderless table that PageHead uses for the title line.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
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
   * Used for the column header and for every data and summary row, so all their columns line up.
   * The relative widths 10:25:10:10 give the description column 25/55, about 45% of the width.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(4);
    datatable.setPadding(-5);
    datatable.setSpacing(10);
    float headerwidths[] = {10,25,10,10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  

  /**
   * Draws the logo at absolute page coordinates, then adds the title and the boxed column header
   * row through the document flow. It is called once per page, and errors are printed.
   */
  private void PageHead(String[] args) {
    try {
      
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour12b = new Font(wtimes, 8, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);
      
      PdfContentByte cb = writer.getDirectContent();
      
      // Fallback size and position. The values are parsed in order, so a failure keeps the values
      // already parsed and leaves the rest at these defaults.
      float logoWidth = 100;
      float logoHeight = 50;
      float x = 400;
      float y = 790;
      try {
        logoWidth = Float.parseFloat(logoX);
        logoHeight = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // If the logo file cannot be loaded, the exception skips the title and header for this page
      // and goes to the outer catch.
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(logoWidth, logoHeight);
      // This matrix scales the image to its fitted size without rotation and places its lower-left
      // corner at (x, y).
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      
      
      Table tablenaslov = getTableNaslov();
      
      
        String s_status = " ";

      	// 0 gives " Aktivni " and 1 gives " Neaktivni ". Any other value leaves a blank, which
      	// matches the unfiltered query in Report0.
      	if  (Integer.parseInt(p_status.trim()) == 0) s_status= " Aktivni ";
      	if  (Integer.parseInt(p_status.trim()) == 1) s_status= " Neaktivni ";    	
      	
      	String w_tekst = " Spisak usluga "
            + " od šifre " + p_sifspod
            + " do " + p_sifspdo
            + s_status;
      	
         	
      	Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
      	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      	tablenaslov.addCell(cellnaslov);
      

      
      // The title is pushed down by the logo offset plus 20 points, so it starts below the logo
      // area.
      tablenaslov.setOffset(F_logoOfset + 20);
      document.add(tablenaslov);

      
      
      Table zagtable1 = getTable();
      zagtable1.setOffset(10);
      
      Cell cellz = null;
      
      cellz = new Cell(new Phrase("Usluga", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(1);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Opis usluge", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(1);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Status", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(1);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Cijena", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(1);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);
      

      document.add(zagtable1);
      
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }

  /**
   * Page events: opening prepares a font and a 50x50 template, each page end writes the footer
   * text and places the template, and closing writes the final page count into that template.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Errors here are swallowed, which would leave bf, cb and template unset for the page
        // events.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {
      } catch (IOException ioe) {
      }
    }
    
    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
      
      String potpis = "Acme Software Services";
      
      cb.setFontAndSize(bf, 4);
      // Small 4-point footer text near the bottom-left corner.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
      
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      // Right-aligned so the text ends at the same point where the template is placed, so the
      // total appears right after the slash.
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
      
      cb.endText();
      // total page count is filled into this template when the document closes
      cb.addTemplate(template, 794, 18);
    }
    
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // When the document closes, the writer's page number is one past the last page. For example,
      // after 3 pages it reports 4, and the template shows 3.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
    
  }
  
  /**
   * Looks up the tlogo row for the company and shop (oj is matched against w_trgovina) and
   * overrides the logo settings from its first row, prefixing the file name with "resources/". It
   * always returns true, and on an error the config values stay in place.
   */
  private boolean citaj_logo() {
	    
	    try {
	      String sql = "select *    from tlogo  where poduzece = ? and   oj       = ?";
	      Fun.MyDebug(sql);
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece.trim());
	      stmt_read.setString(2, w_trgovina.trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if (rs.next()) {
		logoFile = "resources/" + rs.getString("filelong").trim();
		logoX = rs.getString("logoxl").trim();
		logoY = rs.getString("logoyl").trim();
		logoposX = rs.getString("logoposxl").trim();
		logoposY = rs.getString("logoposyl").trim();
		logoOfset = rs.getString("logoofsetl").trim();
		
	      }
	      rs.close();
	      stmt_read.close();
	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	    return (true);
	    
	  }
  
  

  /**
   * Formats val through RFormat with the arguments 0 and 18, trims the result and removes every
   * dot. For example, a formatted "1.234" becomes "1234".
   */
  String FormatDouble(double val) {
    String siz = "";
    siz = RFormat.RFormat(val, 0, 18);
    siz = siz.trim();
    siz = siz.replaceAll("\\.", "");
    return siz;
  }


}
