/*
 * Builds a landscape A5 PDF report of blood donor counts per blood group from a caller-supplied
 * SQL query and hands the finished file's path to Fun.run. All the work runs inside the
 * constructor: it reads settings through IniXml, copies ten command-line arguments into fields,
 * creates a uniquely named PDF in pdfDirectory, opens a JDBC connection and the document, then
 * calls Report0. Report0 checks that the query returned rows, calls getNazivPart to fill the
 * partner heading lines, and calls PageHead to write the heading. It then collects the counts into
 * w_tab and the wu_ totals and writes one fixed nine-column table. The document and connection
 * must be open before Report0 runs, and the document is closed before Fun.run receives the path.
 */
package hr.obradex.ddk.dk02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.util.Date;
import java.util.HashMap;

/**
 * Each instance serves a single report run, because the wu_ totals and w_tab are filled by one
 * Report0 call and are never reset.
 */
public class Dk02p01_1 {
  
  
  /**
   * Created in the constructor and written to by PageHead and Report0; it must be open before
   * either of them adds content.
   */
  Document document = null;
  /**
   * Ties the document to the output stream for sNameOfPdf; page events are registered on it before
   * the document is opened.
   */
  PdfWriter writer;
  
  /**
   * Read from settings with an "N/A" fallback.
   */
  String databaseDirectory = "";        // direktorij sa podacima
  /**
   * First composed as pdfDirectory + naziv_liste + ".pdf", then replaced by the canonical path of
   * the temporary file. If that file cannot be created, the composed name is used.
   */
  String sNameOfPdf = "";
  String acrobatpath = "";
  /**
   * Used as the parent directory for File.createTempFile, so it must name an existing, writable
   * directory.
   */
  String pdfDirectory = "";             // direktorij sa pdf - ovima
  
  /**
   * JDBC driver class name, URL and credentials, all taken from settings with "N/A" as the
   * fallback.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  /**
   * Font files for the normal and bold BaseFont objects used by Report0 and PageHead.
   */
  String fontpath = "";
  String fontpathb = "";
  
  /**
   * Parsed from logoOfset with new Float. A missing or non-numeric setting, such as the "N/A"
   * fallback, throws NumberFormatException out of the constructor, because the parse runs outside
   * any try block; main then catches it.
   */
  float F_logoOfset = 0f;
  
  /**
   * Fixed pattern for the date in the heading cell; it is not read from settings, unlike
   * dateFormat.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";
  
  Connection con;
  
  /**
   * Prefix for the temporary PDF name; File.createTempFile requires a prefix of at least three
   * characters.
   */
  String naziv_liste = "StatistikaDDK_";
  
  /**
   * Run parameters, filled from args[0] to args[9] in this declaration order. Only w_poduzece,
   * w_trgovina, w_naslov1, w_naslov2 and w_sqlstr are read by the shown methods.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_naslov1 = "";
  String w_naslov2 = "";
  /**
   * The complete SQL statement that Report0 executes as given. It must return the columns kg,
   * ukupno, aktivni, pasivni, muski, zenski, rhplus, rhminus and rhundef.
   */
  String w_sqlstr = "";
  /**
   * Maps "K" + trimmed kg + "_" + column name to an Integer count. For example, kg "AB" with
   * column aktivni is stored under "KAB_aktivni".
   */
  HashMap w_tab = null;
  /**
   * Heading lines filled by getNazivPart, either from the partner row or from fallback text.
   */
  String w_nazpart1 = "";
  String w_nazpart2 = "";
  // ukupno sve krvne grupe
  int wu_ukupno = 0;
  /**
   * Like wu_ukupno, these add up every result row, including rows whose kg is not one of the five
   * printed groups, so the Sveukupno row can be larger than the sum of the printed rows.
   */
  int wu_aktivni = 0;
  int wu_pasivni = 0;
  int wu_muski = 0;
  int wu_zenski = 0;
  int wu_rhplus = 0;
  int wu_rhminus = 0;
  int wu_rhundef = 0;
  
  /**
   * Konstruktor
   * 
   * @param args[9]
   * @throws BMException
   * 
   */
  public Dk02p01_1(String[] args) throws BMException {
    //
    // parametri iz ini file-a
    //
    try {
      // A failure while loading settings is only printed, and construction carries on with
      // whatever the lookups return.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    
    // Every lookup passes a fallback value as its second argument.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    // kreiraj ime pdf-a
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
    // args must hold at least ten entries; otherwise an ArrayIndexOutOfBoundsException escapes the
    // constructor before any file or connection is opened.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_naslov1 = args[7];
    w_naslov2 = args[8];
    w_sqlstr = args[9];
    
    // pdffile3 is the target directory; pdffile1 only holds a placeholder until createTempFile
    // replaces it.
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    
    try {
      // createTempFile inserts a unique part between the prefix and ".pdf" and creates an empty
      // file, so repeated runs do not overwrite each other's reports.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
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
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");
    
    // This must run before the main try block; a parse failure here ends construction at once.
    F_logoOfset = new Float(logoOfset).floatValue();
    
    try {
      
      try {
        //
        // dbDriver, dbUrl, dbUser, dbPassword
        // iz ini filea
        //
        String databaseDriverName = dbDriver;
        // Loads the driver class by name so that DriverManager can find a driver for dbUrl. A
        // failure is only printed and leaves con null, so the error appears later when Report0
        // uses con.
        Class.forName(databaseDriverName).newInstance();
        // uspostavi konekciju na bazu
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {// WE WANT TO CATCH IT
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      //
      // pdf format podesiti
      //
      document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A5
          .rotate(), 26, 26, 25, 25);
      
      // Opens a stream on the temporary file, replacing its empty contents, and binds the writer
      // to the document before it is opened.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // Registered before document.open so the events apply from the first page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("DDK.java ver. 1.00");
      document.addSubject("Statistika DDK");
      //
      // generira listine
      //
      document.open();
      
      // Needs the open document and con. It throws BMException, for example when the query returns
      // no rows, and the catch below rethrows it with the same message.
      Report0();
      
      // Closing the document writes out the PDF; this must happen before Fun.run receives the path
      // so the file is complete.
      document.close();
      
      // close the connection to db
      try {
        // A failure while closing the connection is printed and does not stop the hand-off to
        // Fun.run.
        con.close();
      } catch (Exception sqle) {// WE WANT TO CATCH IT
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      // Fun.run receives a one-element array holding the canonical PDF path.
      String[] ppp = new String[1];
      ppp[0] = sNameOfPdf;
      
      Fun.run(ppp);
      
    } catch (BMException ep) {
      // BMException is rethrown to the caller with its message. Any other exception is only
      // printed, and the constructor then returns normally.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }// end of constructor
  
  /**
   * Glavna procedura
   * 
   * @throws BMException
   */
  private void Report0() throws BMException {
    // The query runs first so that an empty result stops the report before the heading is written.
    // Partner names are loaded before PageHead, and the data is collected into the map and totals
    // before the table is built.
    try {
      
      // Both fonts use the Cp1250 encoding and are embedded (the third argument), so the Croatian
      // letters in the labels display correctly.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      
      // Nine-point normal font for values and group labels; the bold font is used for the header
      // row and the totals row.
      com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font times8b = new com.lowagie.text.Font(wtimesb, 9, com.lowagie.text.Font.BOLD);
      
      // The scroll-insensitive type is required because beforeFirst is called below; a
      // forward-only result set would reject it.
      PreparedStatement stmt = con.prepareStatement(w_sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      ResultSet rs = stmt.executeQuery();
      // An empty result throws BMException with the converted message. The document has no content
      // yet at this point.
      if (!rs.next()) {
        throw new BMException(Fun
            .Convert("Nema podataka za listanje po zadanim uvjetima."));
      }
      // Rewinds after the emptiness check so the loop below also reads the first row.
      rs.beforeFirst();
      
      // Must run before PageHead, which prints w_nazpart1 and w_nazpart2.
      getNazivPart(w_poduzece);
      
      PageHead();
      
      Cell cell = null;
      Table datatable = null;
      
      //
      // kreiraj tabele
      //
      w_tab = new HashMap();
      
      // kg holds the current row's blood group and broj the column value being stored and added to
      // its total.
      String kg = "";
      int broj = 0;
      
      Object ob = null;
      
      // Each row adds eight map entries and eight totals. If two rows share a kg, the map keeps
      // the second row's values while the totals include both.
      while (rs.next()) {
        // Trimmed so that padded values such as "A " still produce keys like "KA_ukupno".
        kg = Fun.myGetString(rs, "kg").trim();
        
        // For example, a row with kg "0" and ukupno 7 stores "K0_ukupno" = 7 and raises wu_ukupno
        // by 7.
        broj = Fun.myGetInt(rs, "ukupno");
        w_tab.put("K" + kg + "_ukupno", new Integer(broj));
        wu_ukupno = wu_ukupno + broj;
        
        broj = Fun.myGetInt(rs, "aktivni");
        w_tab.put("K" + kg + "_aktivni", new Integer(broj));
        wu_aktivni = wu_aktivni + broj;
        
        broj = Fun.myGetInt(rs, "pasivni");
        w_tab.put("K" + kg + "_pasivni", new Integer(broj));
        wu_pasivni = wu_pasivni + broj;
        
        broj = Fun.myGetInt(rs, "muski");
        w_tab.put("K" + kg + "_muski", new Integer(broj));
        wu_muski = wu_muski + broj;
        
        broj = Fun.myGetInt(rs, "zenski");
        w_tab.put("K" + kg + "_zenski", new Integer(broj));
        wu_zenski = wu_zenski + broj;
        
        broj = Fun.myGetInt(rs, "rhplus");
        w_tab.put("K" + kg + "_rhplus", new Integer(broj));
        wu_rhplus = wu_rhplus + broj;
        
        broj = Fun.myGetInt(rs, "rhminus");
        w_tab.put("K" + kg + "_rhminus", new Integer(broj));
        wu_rhminus = wu_rhminus + broj;
        
        broj = Fun.myGetInt(rs, "rhundef");
        w_tab.put("K" + kg + "_rhundef", new Integer(broj));
        wu_rhundef = wu_rhundef + broj;
      }
      
      //
      // datatable
      //
      datatable = getTable();
      
      ob = null;
      
      // Header row: a centred label cell, then eight right-aligned captions with trailing spaces
      // that match the padding of the numbers.
      cell = new Cell(new Phrase("Krvna grupa", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("Ukupno  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("Aktivnih  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("Pasivnih  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("Muškaraca  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("Žena  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("Rh +  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("Rh -  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("Rh ?  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // The table's default cell border is set to left and right while the group rows are added,
      // and set back to BOX before the totals row.
      datatable.setDefaultCellBorder(Rectangle.LEFT | Rectangle.RIGHT);
      
      // Fixed row for group A. If "KA_ukupno" is missing (no result row had kg A), the row is
      // padded with empty cells; otherwise the eight counts are printed.
      cell = new Cell(new Phrase("A", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      ob = w_tab.get("KA_ukupno");
      
      // Eight empty cells keep the nine-column grid aligned when the group has no data.
      if (ob == null) {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(1);
        
        for (int i = 0; i < 8; i++) {
          datatable.addCell(cell);
        }
      } else {
        // Integer.toString plus two spaces keeps right-aligned numbers away from the cell border.
        cell = new Cell(new Phrase(ob.toString() + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        // getHash returns an empty string for a missing key, so a count that is absent for an
        // existing group prints as blank rather than failing.
        cell = new Cell(new Phrase(getHash(w_tab, "KA_aktivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KA_pasivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KA_muski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KA_zenski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KA_rhplus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KA_rhminus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KA_rhundef") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
      }
      
      // The same pattern for group B, using keys that start with "KB_". Rows always appear in the
      // order A, B, AB, 0, ?, whatever the order of the query results.
      cell = new Cell(new Phrase("B", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      ob = w_tab.get("KB_ukupno");
      
      if (ob == null) {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(1);
        
        for (int i = 0; i < 8; i++) {
          datatable.addCell(cell);
        }
      } else {
        cell = new Cell(new Phrase(ob.toString() + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KB_aktivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KB_pasivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KB_muski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KB_zenski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KB_rhplus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KB_rhminus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KB_rhundef") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
      }
      
      // The same pattern for group AB with keys "KAB_"; the key prefix is "K" plus the whole
      // trimmed kg.
      cell = new Cell(new Phrase("AB", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      ob = w_tab.get("KAB_ukupno");
      
      if (ob == null) {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(1);
        
        for (int i = 0; i < 8; i++) {
          datatable.addCell(cell);
        }
      } else {
        cell = new Cell(new Phrase(ob.toString() + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KAB_aktivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KAB_pasivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KAB_muski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KAB_zenski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KAB_rhplus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KAB_rhminus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "KAB_rhundef") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
      }
      
      // The same pattern for group 0 with keys "K0_".
      cell = new Cell(new Phrase("0", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      ob = w_tab.get("K0_ukupno");
      
      if (ob == null) {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(1);
        
        for (int i = 0; i < 8; i++) {
          datatable.addCell(cell);
        }
      } else {
        cell = new Cell(new Phrase(ob.toString() + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K0_aktivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K0_pasivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K0_muski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K0_zenski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K0_rhplus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K0_rhminus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K0_rhundef") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
      }
      
      // The same pattern for rows whose trimmed kg is exactly "?", with keys "K?_".
      cell = new Cell(new Phrase("?", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      ob = w_tab.get("K?_ukupno");
      
      if (ob == null) {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(1);
        
        for (int i = 0; i < 8; i++) {
          datatable.addCell(cell);
        }
      } else {
        cell = new Cell(new Phrase(ob.toString() + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K?_aktivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K?_pasivni") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K?_muski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K?_zenski") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K?_rhplus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K?_rhminus") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(getHash(w_tab, "K?_rhundef") + "  ", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
      }
      
      // Restores the full box border before the totals row.
      datatable.setDefaultCellBorder(Rectangle.BOX);
      
      // The totals row, in bold, prints the wu_ sums collected while reading every result row.
      cell = new Cell(new Phrase("Sveukupno", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(wu_ukupno + "  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(wu_aktivni + "  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(wu_pasivni + "  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(wu_muski + "  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(wu_zenski + "  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(wu_rhplus + "  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(wu_rhminus + "  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(wu_rhundef + "  ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // The table is added only once complete, so an exception while building it leaves no data
      // table in the document.
      document.add(datatable);
      
      rs.close();
      stmt.close();
      
    } catch (BMException ep) {
      // BMException keeps its message. Any other exception is printed and wrapped in BMException,
      // so the constructor always sees BMException from this method.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  
  /**
   * Tabela za naslov
   * 
   * @return Tabela za naslov
   * @throws BadElementException
   * @throws DocumentException
   */
  private Table getTableH() throws BadElementException, DocumentException {
    // Two-column borderless layout for the heading, with relative widths 60:40 across the full
    // page width. Missing cells in a row are filled in automatically.
    Table datatable = new Table(2);
    datatable.setOffset(0f);
    datatable.setPadding(1);
    datatable.setSpacing(1);
    float[] headerwidths = { 60f, 40f };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Tabela za stavke
   * 
   * @return Tabela za stavke
   * @throws BadElementException
   * @throws DocumentException
   */
  private Table getTable() throws BadElementException, DocumentException {
    // Nine columns with relative widths that add up to 100; the label column is the widest. The
    // table spans 100 percent of the width, and rows left short are filled with empty cells.
    Table datatable = new Table(9);
    datatable.setOffset(0f);
    datatable.setPadding(2);
    datatable.setSpacing(2);
    float[] headerwidths = { 14f, 12f, 11f, 11f, 11f, 11f, 10f, 10f, 10f };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    // Only a thin outer border; each cell has a BOX border by default until Report0 changes it.
    datatable.setBorderWidth(.1f);
    datatable.setDefaultCellBorder(Rectangle.BOX);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Uredjenje zaglavlja stranice
   * 
   */
  private void PageHead() {
    // Any failure here is only printed, so the report continues without a heading or with part of
    // one.
    try {
      
      // Only the bold font is loaded; the three sizes are for the partner lines, the titles and
      // the main heading.
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      
      com.lowagie.text.Font times10b = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
      com.lowagie.text.Font times12b = new com.lowagie.text.Font(wtimesb, 12, com.lowagie.text.Font.BOLD);
      com.lowagie.text.Font times14b = new com.lowagie.text.Font(wtimesb, 14, com.lowagie.text.Font.BOLD);
      
      // Tabela za naslov
      Table tablenaslov = getTableH();
      
      Cell cell = null;
      
      // First heading table: the first partner line on the left and the current date (in
      // stdateFormat) on the right, with the second partner line spanning both columns.
      cell = new Cell(new Phrase(w_nazpart1, times10b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      
      cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times10b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      
      cell = new Cell(new Phrase(w_nazpart2, times10b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      
      document.add(tablenaslov);
      
      // A second, fresh heading table holds the centred titles; each cell spans both columns.
      tablenaslov = getTableH();
      // Empty spacer cell with leading 10, which separates the partner block from the titles.
      Cell cellnaslov = new Cell(new Phrase("", times10b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(2);
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("Izvještaj o dobrovoljnim davaocima krvi", times14b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(2);
      tablenaslov.addCell(cellnaslov);
      
      // Caller-supplied titles from args[7] and args[8]; the second uses leading 12.
      cellnaslov = new Cell(new Phrase(w_naslov1, times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(2);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase(w_naslov2, times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(2);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);
      
      // Empty cell with leading 14 that leaves space before the data table.
      cellnaslov = new Cell(new Phrase("", times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(2);
      cellnaslov.setLeading(14);
      tablenaslov.addCell(cellnaslov);
      
      document.add(tablenaslov);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }
  
  /**
   * uzeti string iz tabele po kljucu
   * 
   * @param tab
   *            tabela iz koje se uzima
   * @param key
   *            kljuc
   * @return string sa kljucem
   */
  public String getHash(HashMap tab, String key) {
    // Returns the mapped value's toString, or an empty string when the key is absent or the value
    // is null. With a null map, the NullPointerException is caught and printed, and the empty
    // string is returned.
    String val = "";
    Object oval = null;
    
    try {
      oval = tab.get(key);
      if (oval != null)
        val = oval.toString();
      
    } catch (Exception sqle) {// WE WANT TO CATCH IT
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    return val;
  }
  
  /**
   * uzimanje teksta iz ttrgovin i tpartner za naslov
   * 
   * @param poduzece
   * @throws BMException
   */
  public void getNazivPart(String poduzece) throws BMException {
    try {
      
      // Reads the partner names linked to the store identified by company and store code. The left
      // join still returns the store row when there is no matching partner. Both values are bound
      // as parameters rather than concatenated into the SQL.
      String sql = "select t2.nazpart1, t2.nazpart2 "
          + "  from ttrgovin t1 left join tpartner t2 on "
          + "            t2.poduzece = t1.poduzece and "
          + "            t2.sifpart  = t1.sifpart  where"
          + "        t1.poduzece = ?" + "   and t1.siftrg = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      // The store code comes from the w_trgovina field, not from a method parameter.
      stmt_read.setString(2, w_trgovina);
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used.
      if (rs.next()) {
        w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
        w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
      } else {
        // Fallback heading text when the company and store pair has no row.
        w_nazpart1 = "Partner / vlasnik";
        w_nazpart2 = "nije prijavljena šifra " + poduzece;
      }
      rs.close();
      stmt_read.close();
      
    } catch (Exception sqle) {// WE WANT TO CATCH IT
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      
      // Any failure becomes a BMException, which Report0 passes on, so the report stops before the
      // heading is written.
      throw new BMException(sqle.getMessage());
    }
  }
  
  /**
   * Za testiranje
   * 
   * Unesi parametre u fiksiranom obliku:
   * 
   * 1 9 1 0 2009 1 995 StatistikaDonoraDDK StatistikaDonoraDDK
   * "where poduzece = 1 and opkveza like '1420%' and god = 2009 and aktiv = 1" o
   * <param> poduzece </param> o <param> nivo </param> o <param> skladiste
   * </param> o <param> trgovina </param> o <param> godina </param> o
   * <param> status </param> o <param> operater </param> o <param> naslov1
   * </param> o <param> naslov2 </param> o <param> sqlstr </param>
   */
  public static void main(String[] args) {
    try {
      // All work, including writing the PDF and calling Fun.run, happens inside this constructor
      // call.
      Dk02p01_1 m = new Dk02p01_1(args);
      // wait for answer from user
      try {
        m.wait(1);
      } catch (Exception sqle) {// WE WANT TO CATCH IT
      }
    } catch (Exception e) {
      // Errors that reach main, such as BMException from the report or NumberFormatException from
      // the logo offset, are printed and passed to Fun.ErrDialog with a null parent.
      e.printStackTrace();
      
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }// main
  
}
