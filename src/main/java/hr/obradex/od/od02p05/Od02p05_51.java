/*
 * Builds a landscape A4 PDF that lists the employees of one company, read through JDBC, and then
 * passes the finished file to Fun.run. main copies the command-line arguments into fields, loads
 * settings through IniXml, creates a temporary PDF file in the configured directory, opens the
 * document and calls Report0. Report0 opens the connection kept in con, runs the query and adds
 * one 15-column table per row, calling PageHead to repeat the title and column header whenever a
 * row does not fit the page. The static document and writer are shared by every method, so Report0
 * and PageHead depend on main having created and opened them first.
 */
package hr.obradex.od.od02p05;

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

@SuppressWarnings({"unused","deprecation"})
public class Od02p05_51{

  // Static, so every instance shares one document and writer; main sets both before Report0 or
  // PageHead touch them.
  static Document document = null;
  static PdfWriter writer;
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String logoFile="";
  public String logoX="";
  public String logoY="";
  public String logoposX="";
  public String logoposY="";
  public String logoOfset="";
  public String fontpath="";
  public String stdateFormat="dd.MM.yyyy";
  // Parsed from logoOfset in main; an absent key yields "N/A", which makes Float.parseFloat throw
  // outside any try and ends main before a PDF is created.
  public float F_logoOfset;

  // Opened in Report0 and closed in main only after the document is closed; if the driver or login
  // fails it stays null.
  public Connection con;
  public String naziv_cjenika="OD_radnici_";

  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="0";
  public String w_where="0";
  
  public int w_sifval=0;
  public String w_kratval="";
  public String w_nazval="";
  public String w_drzava="";
  public int w_jedinica=0;
  public String w_pozdrav="";
  public String w_naztrg="";
  public String w_nazprom="";
  public int wbrojac=0;
  public int ppppp=0;

  public int i=0;
  public double pom_calc=0.0;

  // An instance method, not a static entry point, so a caller must create the object first; args
  // needs eight entries, because Report0 also reads args[7] and stops at that point when it is
  // missing.
  public void main ( String args[]){
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
    try{
      // A failure here is only printed, and the lookups below then run anyway.
      IniXml.IniXml();
    }catch(Exception ep){
      ep.printStackTrace();
    }
    // Every setting falls back to "N/A" when its key is missing.
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    
    //*************pdf
    {
    	// Fallback name built from the directory, prefix and trimmed year; pdfDirectory is
    	// concatenated directly, so it must end with a separator for this name to land inside it.
    	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf" ;
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try{
          // On success this replaces the fallback with a unique file such as OD_radnici_ followed
          // by random digits and .pdf, so repeated runs never overwrite earlier reports.
          pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
          sNameOfPdf = pdffile1.getCanonicalPath();
        }catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        logoFile  = IniXml.opcije.get("logoFile","N/A");
        logoX     = IniXml.opcije.get("logoX","N/A");
        logoY     = IniXml.opcije.get("logoY","N/A");
        logoposX  = IniXml.opcije.get("logoposX","N/A");
        logoposY  = IniXml.opcije.get("logoposY","N/A");
        logoOfset = IniXml.opcije.get("logoOfset","N/A");
        fontpath  = IniXml.opcije.get("fontpath","N/A");
        F_logoOfset = Float.parseFloat(logoOfset);

        try{
          // Rotated A4 gives landscape pages, with 26-point left and right margins and 25-point
          // top and bottom margins.
          document = new Document(PageSize.A4.rotate(), (float)26.0, (float)26.0, (float)25.0, (float)25.0);
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          // The page-event handler is attached before open so it applies from the first page.
          Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
          writer.setPageEvent(events);
          document.addAuthor("Example Soft d.o.o.");
          document.addCreator("OD java ver. 1.04");
          document.addSubject(Fun.Convert("Radnici"));
          // The document must be open before Report0 adds content to it.
          document.open();

          Report0(args);
          // Closing first flushes the complete file to disk before Fun.run receives its path.
          document.close();
          try{
              con.close();
          }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

          // Fun.run takes the PDF path as the only element of a String array.
          String[] ppp = new String[1];
          ppp[0] = sNameOfPdf;
          Fun.run(ppp);
        } catch(Exception e) {
          e.printStackTrace();
        }
    }
  }

  // Queries employees of the company in args[0] and writes one table per result row below the page
  // header; every failure, including a failed connection, is caught here and only printed.
  private void Report0(String args[]){
    try {
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];
      w_where    = args[7];

      try{
        String databaseDriverName = dbDriver;
        // The driver class named in the settings is loaded by reflection; if this or the login
        // fails, con stays null and prepareStatement below throws, which ends the whole report.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // The font at fontpath is loaded with the Cp1250 encoding and embedded (the true flag).
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour10 =  new Font(wtimes, 10, Font.NORMAL);

      // The left join keeps employees with no matching workplace row; results are restricted to
      // one company and sorted by employee code.
      String sql = "select  t1.sifrad,  t1.prezime,  t1.ime,  t1.statusr,  t1.datpr,  t1.datkraj,  t1.sezonac,  t1.spol,  t1.samohra,  t1.invalid,  t1.stgg,  t1.stmm,  t1.stdd,  t2.sifram ,  t2.nazram   " +
                   "from tradniko t1 " +
                   " left join tradmje t2 on " +
                   "                      t2.poduzece = t1.poduzece and " +
                   "                      t2.sifram   = t1.sifram " +
                   "       where t1.poduzece = ? order by t1.sifrad";
      PreparedStatement stmt = con.prepareStatement(sql) ;
      stmt.setString(1, w_poduzece.trim());
      ResultSet rs = stmt.executeQuery();

      PageHead();

      while (rs.next()) {
        // Each record gets its own table with the same widths as the header, so columns line up;
        // the negative offset pulls it 10 points closer to the element above.
        Table datatable = getTable();
        Cell cell;
        datatable.setOffset((float)-10.0);

        // Cells must be added in this order, fifteen per row, to match the fifteen widths in
        // getTable and the header cells from PageHead.
        cell= new Cell(new Phrase(Fun.myGetInt   (rs,"sifrad" )+"" , cour10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);;datatable.addCell(cell);
        cell= new Cell(new Phrase(Fun.myGetString(rs,"prezime").trim() , cour10)); cell.setHorizontalAlignment(Element.ALIGN_LEFT);datatable.addCell(cell);
        cell= new Cell(new Phrase(Fun.myGetString(rs,"ime"     ).trim() , cour10)); cell.setHorizontalAlignment(Element.ALIGN_LEFT);datatable.addCell(cell);

        cell= new Cell(new Phrase(Fun.myGetInt   (rs,"sifram"  )+"" , cour10));     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
        cell= new Cell(new Phrase(Fun.myGetString(rs,"nazram"  ).trim() , cour10)); cell.setHorizontalAlignment(Element.ALIGN_LEFT);datatable.addCell(cell);

        // Status codes 0, 1 and 9 get text labels; any other value, for example 5, prints
        // "Nepoznat".
        int stat=Fun.myGetInt(rs,"statusr");
        String status ="";
        switch ( stat ) {
        case 0: status ="Neaktivan"; break;
        case 1: status ="Aktivan"; break;
        case 9: status ="Vlasnik obrta"; break;
        default : status = "Nepoznat";break;
        }

        cell= new Cell(new Phrase(status, cour10));                                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);

        // Both dates are formatted with stdateFormat, day.month.year with two-digit day and month.
        cell= new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datpr"),stdateFormat), cour10));   cell.setHorizontalAlignment(Element.ALIGN_CENTER);datatable.addCell(cell);
        cell= new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datkraj"),stdateFormat), cour10));  cell.setHorizontalAlignment(Element.ALIGN_CENTER);datatable.addCell(cell);
        // Same 0/1 mapping as the two flags below; any other stored value prints "Nepoznat".
        int sez=Fun.myGetInt(rs,"sezonac");
        String sezonac ="";
        switch ( sez ) {
        case 0: sezonac ="NE"; break;
        case 1: sezonac ="DA"; break;
        default : sezonac = "Nepoznat";break;
        }

        cell= new Cell(new Phrase(sezonac, cour10));                               cell.setHorizontalAlignment(Element.ALIGN_CENTER);datatable.addCell(cell);

        cell= new Cell(new Phrase(Fun.myGetString(rs,"spol").trim() , cour10));    cell.setHorizontalAlignment(Element.ALIGN_CENTER);datatable.addCell(cell);

        int sam=Fun.myGetInt(rs,"samohra");
        String samohra ="";
        switch ( sam ) {
        case 0: samohra ="NE"; break;
        case 1: samohra ="DA"; break;
        default : samohra = "Nepoznat";break;
        }
        cell= new Cell(new Phrase(samohra, cour10));                               cell.setHorizontalAlignment(Element.ALIGN_CENTER);datatable.addCell(cell);

        int inv=Fun.myGetInt(rs,"invalid");
        String invalid ="";
        switch ( inv ) {
        case 0: invalid ="NE"; break;
        case 1: invalid ="DA"; break;
        default : invalid = "Nepoznat";break;
        }
        cell= new Cell(new Phrase(invalid, cour10));                               cell.setHorizontalAlignment(Element.ALIGN_CENTER);datatable.addCell(cell);

        // Years, months and days of prior service fill the last three narrow columns, under the
        // single header cell that spans three.
        cell= new Cell(new Phrase(Fun.myGetInt(rs,"stgg")+"" , cour10));           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
        cell= new Cell(new Phrase(Fun.myGetInt(rs,"stmm")+"" , cour10));           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
        cell= new Cell(new Phrase(Fun.myGetInt(rs,"stdd")+"" , cour10));           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);

        // If the row would not fit the space left on the page, a new page is started and the
        // header repeated before the row is added.
        if ( !writer.fitsPage(datatable) ) {
            document.newPage();
            PageHead();
        }

        document.add(datatable);

     }

    // Reached only when the loop finishes; an exception skips straight to the catch.
    rs.close();
    stmt.close();

    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  // Builds the per-row table: fifteen columns whose widths are relative, summing to 103, so for
  // example the 15 column takes about 14.6 percent of the full page width; there are no borders,
  // and short rows are padded with empty cells.
  private Table getTable() throws BadElementException,DocumentException{
    Table datatable = new Table(15);
    datatable.setPadding(0);
    datatable.setSpacing((float)2.0);
    float[] headerwidths = {(float)4.0,(float) 10.0, (float)10.0,(float) 4.0,(float)15.0, (float)8.0,(float) 10.0,(float)10.0, (float)6.0,(float) 4.0,(float) 8.0, (float)5.0,(float) 3.0, (float)3.0,(float)3.0};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  // Single full-width, borderless column used for the centred report title.
  private Table getTableNaslov() throws BadElementException,DocumentException{
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing((float)0.0);
    float[] headerwidths = {(float)100.0};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  // Header table with the same fifteen relative widths as getTable so header cells sit over the
  // data columns; a 0.1-point top and bottom rule frames it.
  private Table getTableZaglavlje1() throws BadElementException,DocumentException{
    Table datatable = new Table(15);
    datatable.setPadding(0);
    datatable.setSpacing((float)2.0);
    float[] headerwidths = {(float)4.0,(float) 10.0, (float)10.0,(float) 4.0,(float)15.0, (float)8.0,(float) 10.0,(float)10.0, (float)6.0,(float) 4.0,(float) 8.0, (float)5.0,(float) 3.0, (float)3.0,(float)3.0};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float)0.1);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    return datatable;
  }
  // Adds the title, a small gap and the column header at the current position; called once before
  // the first row and again after each page break, recreating its fonts on every call.
  private void PageHead(){
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      com.lowagie.text.Font cour4u  =    new Font(wtimes, 4 , Font.BOLD);
      com.lowagie.text.Font cour10b =    new Font(wtimes, 10, Font.BOLD);
      com.lowagie.text.Font cour_naslov_b =    new Font(wtimes, 20, Font.BOLD);

      // A newline in a 4-point font gives a small vertical gap, much shorter than a line of body
      // text.
      Paragraph newLine = new Paragraph("\n",cour4u);
      newLine = new Paragraph("\n",cour4u);

      //Naslov
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase("\u0160IFARNIK RADNIKA ZA GO", cour_naslov_b));;
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);

      //Zaglavlje
      Table  zagtable1 = getTableZaglavlje1();
      Cell   cellz;
      cellz= new Cell(new Phrase(" ", cour10b));
      cellz= new Cell(new Phrase(Fun.Convert("[ifra") , cour10b));;cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
      cellz= new Cell(new Phrase("Prezime" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
      cellz= new Cell(new Phrase("Ime" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);

      cellz= new Cell(new Phrase("\u0160if.\nRM" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
      cellz= new Cell(new Phrase("Radno mjesto" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);

      cellz= new Cell(new Phrase("Status\nradnika" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
      cellz= new Cell(new Phrase("Dat.po\u010d.\nrada" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
      cellz= new Cell(new Phrase("Dat.kraja\nrada" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);

      cellz= new Cell(new Phrase("Sezonac" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
      cellz= new Cell(new Phrase("Spol" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
      cellz= new Cell(new Phrase("Samohrani\nroditelj" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
      cellz= new Cell(new Phrase("Invalid" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
      // Spans three columns to sit over the three service-length columns, bringing the header to
      // fifteen column slots.
      cellz= new Cell(new Phrase("Sta\u017e do po\u010d.\nGG   MM   DD" , cour10b));cellz.setHorizontalAlignment(Element.ALIGN_CENTER);cellz.setColspan(3);zagtable1.addCell(cellz);

      // Same negative offset as the data tables so the header and first row stay close.
      zagtable1.setOffset((float)-10.0);
      document.add(zagtable1);
      document.add(newLine);
      document.add(newLine);
      } catch(Exception e) {
        e.printStackTrace();
      }
  }
}
