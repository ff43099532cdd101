/*
 * Builds an A4 landscape PDF list of person records from table tradniko whose selected date column
 * falls in a given range. It can also write the same rows to a semicolon-separated file in
 * Windows-1250. main reads settings from IniXml, creates the PDF as a unique temp file, opens the
 * document and calls Report0. Report0 connects to the database, runs one query and adds each row
 * as its own one-row table. PageHead repeats the title lines and column header on every new page,
 * and ispisi_zaglavlje_novi_vlasnik adds a unit heading when rows are grouped. The document,
 * writer, connection and output stream sit in fields shared by these methods, so the document must
 * be open before Report0 runs.
 */
package hr.obradex.od.od50p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od50p05_1 {

  // Globalno
  static Document document = null;
  /**
   * Static, so all instances share one document and writer; main replaces both on each run.
   */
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
  public String logoposXr = "";
  public String logoposYr = "";
  public String logoOfset = "";
  public String fontpath = "";

  /**
   * Numeric form of logoOfset, used as the offset of every title table before callers override it.
   */
  public float F_logoOfset = 0;
  
  /**
   * Opened in Report0 and closed in main after the document is closed; citaj_vlasnika reuses it
   * while the report is running.
   */
  public Connection con;

  /**
   * Also used as the temp file prefix, which File.createTempFile requires to be at least three
   * characters long.
   */
  public String naziv_liste = "Šifarnik radnika";

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  /**
   * Set by Report0 from the filter argument and read by PageHead for the sort line and the date
   * column label; it stays empty unless the filter is "1" or "2".
   */
  public String w_tekst_uvjet = "";

  String w_outFile = "";
  /**
   * True when args[12] names an output file; it turns on the CSV output and keeps main from
   * passing the PDF to Fun.run.
   */
  boolean boutfile = false;
  DataOutputStream outstream;
  /**
   * Platform line separator, so CSV line endings depend on the operating system that runs the
   * report.
   */
  String CRLF = System.getProperty("line.separator");  // newline
  
  private boolean prvi_prolaz = true;
  private String wskok= "0";

  /**
   * An instance method despite its name, and it needs at least 13 arguments because Report0 reads
   * args[12].
   */
  public void main(String[] args) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      // A failure to load the settings is only printed, and execution continues to read the
      // options.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // Fallback name, kept only if creating the temp file below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"; // Ime pdf-a
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // Creates a uniquely named empty file in pdfDirectory, so repeated runs do not overwrite
      // each other's PDFs.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");

    // Parsed outside any try block, so a non-numeric logoOfset ends main with an exception before
    // the document exists.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {

      // Set default values for Document
      // 595x842 -> A4 format page, portrait
      // 842x595 -> A4 format page, landscape
      document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      // The writer must be bound before open(), and the page event must be set before open() so
      // that it applies from the first page.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // Header and footer page
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);

      // fill the document properties
      document.addAuthor("Example Software");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Šifarnik radnika");

      // open the document
      document.open();

      // write the document contents
      Report0(args);

      // close the document
      document.close();
      // If the connection was never made, con is null; the resulting exception is only printed and
      // main carries on.
      try {
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Only when no CSV path was given is the finished PDF path passed to Fun.run.
      if (!boutfile) {
        String[] ppp = {sNameOfPdf};
        Fun.run(ppp);
      }

    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

  } // main

  /**
   * Argument layout: 0–6 company, level, store, shop, year, status and operator; 7 grouping flag;
   * 8 date filter; 9 sort; 10–11 period bounds as dd-MM-yyyy; 12 CSV path or empty.
   */
  private void Report0(String[] args)  {
    try {
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      String woj = args[7];
      String w_filter = args[8];
      String w_sort = args[9];
      String wdatumod = args[10];
      String wdatumdo = args[11];
      w_outFile = args[12];

      if (w_outFile.compareTo("") != 0)
        boutfile = true;

      String w_order_by1 = "";
      String w_order_by = "";
      String w_datum_uvjet = "";

      // Only filter values "1" and "2" set the date column, which is spliced into the SQL as text
      // rather than bound.
      if (w_filter.compareTo("1") == 0) {
        w_datum_uvjet = "datpr";
        w_tekst_uvjet = "dolaska";
      }

      if (w_filter.compareTo("2") == 0) {
        w_datum_uvjet = "datkraj";
        w_tekst_uvjet = "odlaska";
      }

      // datum_sort always comes first in the order, so rows are chronological and the code or
      // surname only breaks ties.
      if (w_sort.compareTo("1") == 0) {
        w_order_by1 = " datum_sort, t1.sifrad  ";
      }
      else {
        w_order_by1 = " datum_sort, t1.prezime ";
      }

      // Ordering by t4.vlasnik first keeps each unit's rows together, which the group break in the
      // row loop depends on.
      if (woj.compareTo("1") == 0) {
        w_order_by = " order by t4.vlasnik ," + w_order_by1;
      }
      else {
        w_order_by = " order by  " + w_order_by1;
      }

      String strsql = "";
      try {
        String databaseDriverName = dbDriver;
        // A failure is only printed; con then stays unset, and prepareStatement below throws,
        // which is rethrown as a RuntimeException.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Cp1250 encoding with embedding, so Croatian letters print correctly; PageHead and the unit
      // heading build the same font again.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

      Font cour10 = new Font(wtimes, 10, Font.NORMAL);

      PdfContentByte cb = writer.getDirectContent();
      // Fallback logo box and position, used when the settings do not parse.
      float a = 100, b = 50, x = 400, y = 790;
      try {
        // Parsing runs in sequence, so if logoY fails, a already holds the configured width while
        // b, x and y keep their defaults.
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);

        x = Float.parseFloat(logoposXr);
        y = Float.parseFloat(logoposYr);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      // Drawn on the direct content of the page that is current now, the first one, at absolute
      // coordinates outside the text flow; later pages do not get it from this code.
      Image jpeg = Image.getInstance(logoFile);
      // Keeps the aspect ratio. For example, a 400x100 image in a 100x50 box becomes 100x25, and
      // scaledWidth and scaledHeight then give the drawing matrix.
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

      // The date is selected twice: dd-MM-yyyy for display and yyyyMMdd as the sort key, because
      // the display form would sort by day first. The t4.nivoorg condition also drops rows with no
      // matching t4 row, despite the left join.
      strsql =
          "select t1.sifrad  , " +
          "       t1.prezime     , " +
          "       t1.ime  , " +
          "       t1.oib , " +
          "       t1.sifram , " +
          "       t1.opcinas , " +
          "       t1.ulica , " +
          "       t1.mjestan , " +
          "       t1.telefon , " +
          "       t1.mjezad , " +
          "        to_char(t1." + w_datum_uvjet + ",'dd-MM-yyyy') as datum "+"," +
          "       to_char(t1." + w_datum_uvjet + ",'yyyyMMdd')   as datum_sort"+"," +
          "       t2.nazram , " +
          "       t3.nazopc , " +
          "       t4.vlasnik " +
          "  from tradniko t1 left join tradmje t2 on                             " +
          "                                     t1.poduzece  = t2.poduzece and " +
          "                                     t1.sifram   = t2.sifram      " +
          "               left join topcine     t3 on                             " +
          "                                     t1.opcinas  = t3.sifopc " +
          "               left join torgjed     t4 on                             " +
          "                                     t1.poduzece  = t4.poduzece and  " +
          "                                     t1.mjezad    = t4.siforgj      " +
          " where t1.poduzece  = ? and  " +
          "       t1." + w_datum_uvjet + "    between to_date(?" +
          ",'dd-MM-yyyy')  and " +
          "                            to_date(?" +
          ",'dd-MM-yyyy')  " +
          "       and  t4.nivoorg = 50 " +
          w_order_by;
//------------------ definiranje polja
      PreparedStatement stmt = con.prepareStatement(strsql);
      // The period bounds are bound as text and converted by to_date with the dd-MM-yyyy pattern,
      // so args 10 and 11 must use that form.
      stmt.setString(1, w_poduzece);
      stmt.setString(2, wdatumod);
      stmt.setString(3, wdatumdo);
      ResultSet rs = stmt.executeQuery();

      int w_sifrad = 0;
      String w_prezime = "";
      String w_ime = "" ;
      long w_oib = 0;
      int w_sifram = 0;
      int w_opcinas = 0;
      String w_ulica = "";
      String w_mjestan = "";
      String w_telefon = "";
      String w_datpr = "";
      String w_nazram = "";
      String w_nazopc = "";
      int w_vlasnik = 0;
      int w_redbr_r = 0;

      String ispis_oib = "";
      // Pads the OIB to 11 digits. For example, 1234567 becomes 00001234567.
      DecimalFormat fjmbg = new DecimalFormat("00000000000");

      if (boutfile) {
        outstream = new DataOutputStream(new FileOutputStream(w_outFile));
        // Header for 11 columns, one more than the PDF table has, because the CSV splits the job
        // code and job name and adds the unit.
        String rec = "\"Oj\";\"Rbr\";\"Šifra\";\"Prezime i ime\";\"OIB\";\"Adresa\";\"Općina\";\"Telefon\";\"Radno mjesto\";\"Naziv radnog mjesta\";\"Datum dol-odl\"" +
                                    CRLF; 
        outstream.write(rec.getBytes("Windows-1250"));
      }

      // Called before the loop, so an empty result still produces the title lines and the column
      // header.
      PageHead(args);
      Cell cell = null;
      Table datatable = null;

      int old_vlasnik = 0;
      // Local flag that shadows the field of the same name; it only tracks whether a unit heading
      // has been printed yet.
      boolean prvi_prolaz = true;
      
      while (rs.next()) {

        w_sifrad = Fun.myGetInt(rs, "sifrad");
        w_prezime = Fun.myGetString(rs, "prezime");
        w_ime = Fun.myGetString(rs, "ime");
        w_oib = Fun.myGetLong(rs, "oib");
        w_sifram = Fun.myGetInt(rs, "sifram");
        w_opcinas = Fun.myGetInt(rs, "opcinas");
        w_ulica = Fun.myGetString(rs, "ulica");
        w_mjestan = Fun.myGetString(rs, "mjestan");
        w_telefon = Fun.myGetString(rs, "telefon");
        w_datpr = Fun.myGetString(rs, "datum");
        w_nazram = Fun.myGetString(rs, "nazram");
        w_nazopc = Fun.myGetString(rs, "nazopc");
        w_vlasnik = Fun.myGetInt(rs, "vlasnik");

        ispis_oib = fjmbg.format(w_oib);

        if (woj.compareTo("1") == 0) {
          // old_vlasnik starts at 0, so a first group whose unit is 0 gets no heading and leaves
          // the flag set for the next group.
          if (w_vlasnik != old_vlasnik) { 
            if (prvi_prolaz) {
              prvi_prolaz = false;
              ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
              old_vlasnik = w_vlasnik;
            }
            else {
               // Each later unit starts on a fresh page with the full page header, and row
               // numbering restarts at 1.
               document.newPage();
               PageHead(args);
               ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
               old_vlasnik = w_vlasnik;
               w_redbr_r = 0;
            }
          }
        }

        w_redbr_r++;
        String red = "";

         // Each row is its own table with offset 0, so rows sit directly below each other and the
         // page-fit check below can be done per row.
         datatable = getTable();
         datatable.setOffset(0);
         
         cell = new Cell(new Phrase( "" + w_redbr_r, cour10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         // Each CSV value is written as ="value", which makes a spreadsheet keep it as text, for
         // example the leading zeros of the OIB.
         red = red + "=\"" +  w_vlasnik + "\"";
         red = red + ";" ;
         red = red + "=\"" +  w_redbr_r + "\"";
         red = red + ";" ;

         cell = new Cell(new Phrase( "" + w_sifrad, cour10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         red = red + "=\"" +  w_sifrad + "\"";
         red = red + ";" ;

         cell = new Cell(new Phrase( w_prezime.trim() + " " + w_ime.trim(), cour10));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         red = red + "=\"" +  w_prezime + " " + w_ime + "\"";
         red = red + ";" ;

         cell = new Cell(new Phrase( fjmbg.format(w_oib), cour10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         red = red + "=\"" +  ispis_oib + "\"";
         red = red + ";" ;

         cell = new Cell(new Phrase( w_ulica.trim() + " " + w_mjestan.trim(), cour10));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         red = red + "=\"" +  w_ulica + " " + w_mjestan + "\"";
         red = red + ";" ;
         
         // The PDF shows the municipality code and name, while the CSV gets only the code.
         cell = new Cell(new Phrase(  w_opcinas + " " + w_nazopc.trim(), cour10));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         red = red + "=\"" +  w_opcinas + "\"";
         red = red + ";" ;

         cell = new Cell(new Phrase(  w_telefon.trim(), cour10));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         red = red + "=\"" +  w_telefon + "\"";
         red = red + ";" ;
         
         // The job code and name share one PDF cell but become two CSV columns, which matches the
         // 11-column CSV header.
         cell = new Cell(new Phrase(  w_sifram + " " + w_nazram.trim(), cour10));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         red = red + "=\"" +  w_sifram + "\"";
         red = red + ";" ;
         red = red + "=\"" +  w_nazram.trim() + "\"";
         red = red + ";" ;
 
         cell = new Cell(new Phrase(  "" + w_datpr, cour10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         red = red + "=\"" +  w_datpr + "\"";
         red = red + ";" ;

         red = red + CRLF;
         if (boutfile) {
           outstream.write(red.getBytes("Windows-1250"));
         }

         // If the row would not fit with a 15-point margin, a new page with the repeated header is
         // started first.
         if (! writer.fitsPage(datatable, 15))
         {
           document.newPage();
           PageHead(args);
         }

         document.add(datatable);
      }

      // Reached only when no exception occurred; on an error, the result set and statement are
      // left for the RuntimeException path.
      rs.close();
      stmt.close();

    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }


  /**
   * Shared by data rows, the column header and the unit heading, so all their columns line up. The
   * widths are relative: they sum to 106, so the name column gets 18/106 of the table.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(9);
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);
    float headerwidths[] = {3, 4, 18, 13, 20, 14, 8, 18, 8};
    datatable.setWidths(headerwidths);
    // Set wider than the text area, so the table reaches slightly into the margins.
    datatable.setWidth(105); // percentage
    // Fills cells missing from a row with empty cells, which the unit heading relies on since it
    // adds only a 6-column cell.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * One-column, full-width table for title lines; it starts with the configured logo offset, and
   * PageHead overrides it to 0 or -8.
   */
  private Table getTableNaslov
      () throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0f);
    datatable.setOffset(F_logoOfset);
    float headerwidths[] = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Adds the main title, the period line, the sort line and the column header, in that order. It
   * reads w_tekst_uvjet, so Report0 must set that first. Errors are printed and the page continues
   * without the rest of the header.
   */
  private void PageHead(String[] args) {
    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour12 = new Font(wtimes, 12, Font.NORMAL);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

      Table tablenaslov = null;
      Cell cellnaslov = null;

      tablenaslov = getTableNaslov();
      // The page's top (offset 0) is used only when this is not the first call and wskok is not "1". The
      // first call clears prvi_prolaz, so the first page's title keeps the logo offset and later
      // page headers are pulled to the page's top (offset 0). This field is separate from the local prvi_prolaz
      // in Report0.
      if (! prvi_prolaz && ! wskok.equals("1"))
        tablenaslov.setOffset(0);  // jer je ovo ispis zaglavlje stranice, a ne ispis podnaslova 
      else  
        prvi_prolaz = false;

      cellnaslov = new Cell(new Phrase( "Šifarnik radnika", cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);

      tablenaslov = getTableNaslov();

      String w_filter = args[8];
      String w_sort = args[9];

      if (w_filter.compareTo("1")==0) {
        // Dots in the period bounds become dashes, so dd.MM.yyyy input is shown as dd-MM-yyyy.
        cellnaslov = new Cell(new Phrase( "Došli u periodu od "+ args[10].replace('.','-') + " do " + args[11].replace('.','-') , cour12)); 
      }

      if (w_filter.compareTo("2")==0) {
        cellnaslov = new Cell(new Phrase( "Otišli u periodu od "+ args[10].replace('.','-') + " do " + args[11].replace('.','-') , cour12)); 
      }
      
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      // A negative offset pulls the subtitle up toward the title above it.
      tablenaslov.setOffset(-8);
      document.add(tablenaslov);

      if (w_sort.compareTo("1")==0) {
        cellnaslov = new Cell(new Phrase( "Po datumu " + w_tekst_uvjet+"  i šifri radnika " , cour12)); 
      }
      else {
        cellnaslov = new Cell(new Phrase( "Po datumu " + w_tekst_uvjet+"  i  prezimenu radnika " , cour12)); 
      }
      
      tablenaslov = getTableNaslov();
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-8);

      document.add(tablenaslov);
      
//-------------------------------------- ispis zaglavlja
         Table zagtable1 = getTable();
         // A small positive offset separates the column header from the subtitle lines.
         zagtable1.setOffset(5);
         Cell cellz = null;

         cellz = new Cell(new Phrase( "Rbr", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase( "Šifra", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase( "Prezime i ime ", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         // Labels the column that holds the padded OIB value.
         cellz = new Cell(new Phrase( "JMBG", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase( "Adresa", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase( "Općina", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);
         
         cellz = new Cell(new Phrase( "Telefon", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);
         
         cellz = new Cell(new Phrase( "Radno mjesto", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         // Label ends with the same filter word chosen in Report0, such as the text for filter "1"
         // or "2".
         cellz = new Cell(new Phrase( "Datum " + w_tekst_uvjet, cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);
      
         document.add(zagtable1);
        
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds a line naming the unit code and its name as a separate table. If that line does not fit,
   * it starts a new page with the page header first, so the heading never sits alone at a page
   * bottom.
   */
  private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args) {
    try {
      
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour12 = new Font(wtimes, 12, Font.NORMAL);

         Table zagtable1 = getTable();
         zagtable1.setOffset(5);
         Cell cellz = null;

         cellz = new Cell(new Phrase( "Za organizacionu jedinicu : "+ w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour12));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         // Spans 6 of the 9 columns; auto-fill supplies the remaining three empty cells.
         cellz.setColspan(6);
         zagtable1.addCell(cellz);

         if (!writer.fitsPage(zagtable1, 15)) {
           document.newPage();
           PageHead(args);
         }
         document.add(zagtable1);
      
    }
       
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Looks up the unit name as a level-40 record for the current company, while the main query took
   * the code from a level-50 row.
   */
  private String citaj_vlasnika(int w_vlasnik) {

  String w_nazorgj = "";

  try {

    String sql = "select nazorgj  from torgjed" +
      "  where poduzece = ?" +
      " and   nivoorg = 40 " +
      " and   siforgj =  ?";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    // The company value is trimmed here, while the main query binds it untrimmed.
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setInt(2, w_vlasnik);
    ResultSet rs = stmt_read.executeQuery();
    // Only the first matching row is used.
    if (rs.next()) {
      w_nazorgj = Fun.myGetString(rs, 1);
    }

    rs.close();
    stmt_read.close();
  }
  
  catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  
    // Returns an empty string when no row matches or the query fails, so the heading then shows
    // only the code.
    return w_nazorgj;
  }

}
