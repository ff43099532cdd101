/*
 * Builds an A4 PDF report of coefficients from the tfaktor table for one company, and optionally
 * for one price type. main reads eight positional arguments and the IniXml settings, creates a
 * temporary PDF in the configured directory, opens the document, calls Report0, then closes the
 * document and the connection and hands the file path to Fun.run. Report0 walks the sorted rows
 * and groups them by price type, month and start date. It keeps the sezobj-zero row of a group in
 * the ob_* fields and any other row in the sz_* fields, and it writes one seven-column table row
 * each time the group key changes. PageHead draws the logo, the title and a two-row column header,
 * using old_tipcije for the title.
 */
package hr.obradex.fu.fu02p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

//=============================================================================
@SuppressWarnings("deprecation")
public class Fu02p05_5
//=============================================================================
{
  //---------------------------------------------------------------------------
  static Document    	document = null;
  /**
   * Shared by main, Report0 and PageHead. main assigns and opens them before Report0 adds any
   * content.
   */
  static PdfWriter   	writer;
  //---------------------------------------------------------------------------

  public String       	helpDirectory = "";
  public String       	databaseDirectory        = "";
  public String       	sNameOfPdf        = "";
  public String         acrobatpath       = "";
  public String         pdfDirectory      = "";
  public String       	dbDriver          = "";
  public String       	dbUrl             = "";
  public String       	dbUser            = "";
  public String       	dbPassword        = "";
  public String         logoFile          = "";
  public String 				logoX      		  = "";
  public String 				logoY      		  = "";
  public String 				logoposX      	= "";
  public String 				logoposY      	= "";
  public String         logoOfset         = "";
  public String         fontpath          = "";
  /**
   * Parsed from logoOfset in main outside any try block, so a value that is not a number, such as
   * the "N/A" default, throws NumberFormatException out of main before the PDF is created.
   * getTableNaslov uses it as the title table offset.
   */
  public float          F_logoOfset;

  /**
   * Opened in Report0 and closed in main after the document is closed.
   */
  public  Connection    con;

  /**
   * Used as the prefix of the temporary PDF file name.
   */
  public String naziv_cjenika = "MA_art_";
  /**
   * The w_* fields are filled from the arguments. w_poduzece binds the first query parameter, and
   * an empty w_tipcije selects all price types.
   */
  public String w_poduzece    = "0";
  public String w_nivo        = "0";
  public String w_skladiste   = "0";
  public String w_trgovina    = "0";
  public String w_godina      = "0";
  public String w_status      = "0";
  public String w_operater    = "0";
  public String w_tipcije     = "0";

  String sql_where = "";
  int wbrojac = 0;
  int ppppp = 0;
  int i = 0;
  double pom_calc = 0.;

  /**
   * The old_* fields hold the key of the group being collected, and tipcije, mjesec and oddat hold
   * the key of the current row. Dates are compared as dd.MM.yyyy strings.
   */
  String old_tipcije = "";
  int old_mjesec = 0;
  String old_oddat = "";
  String tipcije = "";
  int mjesec = 0;
  String oddat = "";

  String dodat = "";
  int sezobj = 0;
  double koef = 0.;
  /**
   * Each flag marks that the current group already has a row of that kind. If a group holds
   * several rows with the same kind, the last one read overwrites the earlier ones.
   */
  boolean ob_flag = false;
  String ob_dodat = "";
  double ob_koef = 0.;
  boolean sz_flag = false;
  String sz_dodat = "";
  double sz_koef = 0.;

  /**
   * Bottom border for an emitted row. It is Rectangle.BOTTOM when the next group starts a new
   * month or price type, and 0 when only the start date changes, so rows of one month are
   * underlined once.
   */
  int mj_crta = 0;

  Date d_dodat = null;

  //===========================================================================
  public void main (String args[] )
  //===========================================================================
  {
    // args must hold at least eight elements, or this throws ArrayIndexOutOfBoundsException.
    // Report0 assigns the same values again.
    w_poduzece      = args[0];
    w_nivo          = args[1];
    w_skladiste     = args[2];
    w_trgovina      = args[3];
    w_godina        = args[4];
    w_status        = args[5];
    w_operater      = args[6];
    w_tipcije       = args[7];

    try {
	      // If loading fails, the stack trace is printed and the options below are still read.
	      IniXml.IniXml();
    } catch (Exception ep) {
	      ep.printStackTrace();
    }
    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory       = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		// Provisional name. If temp file creation succeeds, it is replaced by the canonical path
		// of a new file whose name starts with naziv_cjenika and ends with ".pdf", so each run
		// writes a separate file.
		sNameOfPdf =  pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";
    File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
      sNameOfPdf =  pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile          = IniXml.opcije.get("logoFile", "N/A");
    logoX             = IniXml.opcije.get("logoX", "N/A");
    logoY             = IniXml.opcije.get("logoY", "N/A");
    logoposX          = IniXml.opcije.get("logoposX", "N/A");
    logoposY          = IniXml.opcije.get("logoposY", "N/A");
    logoOfset          = IniXml.opcije.get("logoOfset", "N/A");
    fontpath          = IniXml.opcije.get("fontpath", "N/A");

    // pretvaranje String-a u float.
    F_logoOfset = Float.parseFloat(logoOfset);

    try{

      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf)) ;

      // Page events are attached before document.open so they apply from the first page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("FU java ver. 1.00");
      document.addSubject("Koeficijenti");

      document.open();

      Report0(args);

      // The document is closed before the path is passed to Fun.run, so the PDF is fully written
      // when it is handed on.
      document.close();

      try {
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);

    }
    catch (Exception e){
    e.printStackTrace();
    }
  }

  //===========================================================================
  private void Report0(String args[] )
  //===========================================================================
  {
    try {
      w_poduzece      = args[0];
      w_nivo          = args[1];
      w_skladiste     = args[2];
      w_trgovina      = args[3];
      w_godina        = args[4];
      w_status        = args[5];
      w_operater      = args[6];
      w_tipcije       = args[7];

      try {
        String databaseDriverName = dbDriver;
        // The driver is loaded by class name. On failure, only the error is printed and con stays
        // unset, so prepareStatement below throws and the outer catch ends the report.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // The font is loaded from fontpath with the Cp1250 encoding and embedded in the PDF.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);

      String sql;
      // Sorting by tipcije, mjesec, oddat and sezobj puts the rows of one group next to each
      // other, which the grouping loop depends on, and brings the sezobj-zero row first.
      sql = "select   tipcije,   sezobj,    oddat,     dodat,     mjesec,    koef  from tfaktor  where poduzece = ? ";
      // This test and the one before setString(2, ...) must agree, so the number of bound
      // parameters matches the placeholders.
      if (w_tipcije.compareTo("") != 0)
        sql = sql + " and tipcije = ? ";
      sql = sql + " order by  tipcije,  mjesec,   oddat,    sezobj   ";

      // A scrollable result set is needed because the loop below rewinds it with beforeFirst after
      // peeking at the first row.
      PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      if (w_tipcije.compareTo("") != 0)
        stmt.setString(2, w_tipcije);
      ResultSet rs = stmt.executeQuery();
      // With no rows, BMException is thrown and caught by the outer catch, so it is only printed
      // and no rows are added.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }
      // Seeding old_* from the first row keeps that row from counting as a key change and gives
      // PageHead the first price type for its title.
      old_tipcije = Fun.myGetString(rs, "tipcije").trim();
      old_mjesec = Fun.myGetInt(rs, "mjesec");
      old_oddat = Fun.FormatDate(Fun.myGetDate(rs, "oddat"), "dd.MM.yyyy");
      // Rewinds so the loop reads the first row again.
      rs.beforeFirst();

      PageHead();
			while(rs.next()) {
        tipcije = Fun.myGetString(rs, "tipcije").trim();
        mjesec = Fun.myGetInt(rs, "mjesec");
        oddat = Fun.FormatDate(Fun.myGetDate(rs, "oddat"), "dd.MM.yyyy");
        // Example: rows (A, month 1, date D, sezobj 0), (A, 1, D, 1), (A, 2, D, 0). The first two
        // set ob_flag and sz_flag. The third differs in month, so one row for month 1 with both
        // halves is written, with a bottom border because the month changed.
        if ( tipcije.compareTo(old_tipcije) != 0 ||
             mjesec != old_mjesec ||
             oddat.compareTo(old_oddat) != 0
           ) {
          // novi zapis u tfaktor
          if (ob_flag || sz_flag) {
            mj_crta = 0;
            if (tipcije.compareTo(old_tipcije) != 0 ||
                 mjesec != old_mjesec ) mj_crta = Rectangle.BOTTOM;
            Table datatable = getTable();
            Cell cell;
            datatable.setDefaultCellBorder(mj_crta);
            // The negative offset shrinks the space above each one-row table, so consecutive
            // tables stack like rows of one table.
            datatable.setOffset(-10);

            // The month is in column 1. The group's shared start date (old_oddat) appears in both
            // halves, and each half has its own end date and coefficient.
            cell = new Cell(new Phrase(""+old_mjesec, cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            if (ob_flag) {
              cell = new Cell(new Phrase(old_oddat, cour10));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
              cell = new Cell(new Phrase(ob_dodat, cour10));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
              cell = new Cell(new Phrase(RFormat.RFormat(ob_koef,0,9), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
            } else {
              cell = new Cell(new Phrase("", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setColspan(3);
              datatable.addCell(cell);
            }
            if (sz_flag) {
              cell = new Cell(new Phrase(old_oddat, cour10));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
              cell = new Cell(new Phrase(sz_dodat, cour10));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
              cell = new Cell(new Phrase(RFormat.RFormat(sz_koef,0,9), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
            } else {
              cell = new Cell(new Phrase("", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setColspan(3);
              datatable.addCell(cell);
            }

            // If the row does not fit, a new page and a new header are started before the row is
            // added.
            if (!writer.fitsPage(datatable)) {
              document.newPage();
              PageHead();
            }
            document.add(datatable);

            // The flags are cleared only after the row is written, so the next group starts empty.
            ob_flag = false;
            sz_flag = false;
          }
          // A new price type starts a new page. old_tipcije is updated first so the new header
          // shows the new type, and the previous group's row has already been written on the old
          // page.
          if (tipcije.compareTo(old_tipcije) != 0 ) {
             old_tipcije = tipcije;
             document.newPage();
             PageHead();
          }
          // The key is advanced only after the row for the previous group is written, because that
          // row uses the old values.
          old_mjesec = mjesec;
          old_oddat = oddat;
        }
        // The values are read after any write, so they belong to the group that this row starts or
        // continues.
        sezobj = Fun.myGetInt(rs, "sezobj");
        d_dodat = Fun.myGetDate(rs, "dodat");
        koef = Fun.myGetDouble(rs, "koef");
        // A null end date is shown as an empty string.
        if (d_dodat == null) {
          dodat = "";
        } else {
          dodat = Fun.FormatDate(Fun.myGetDate(rs, "dodat"), "dd.MM.yyyy");
        }
        // sezobj 0 fills the left half, and any other value fills the right half.
        if (sezobj == 0) {
          ob_flag = true;
          ob_dodat = dodat;
          ob_koef = koef;
        } else {
          sz_flag = true;
          sz_dodat = dodat;
          sz_koef = koef;
        }

      }
      // Posljednji zapis (ako postoji) flush u table:
      if (ob_flag || sz_flag) {
        // The final row always gets a bottom border because it ends the report.
        mj_crta = Rectangle.BOTTOM;
        Table datatable = getTable();
        Cell cell;
        datatable.setDefaultCellBorder(mj_crta);
        datatable.setOffset(-10);

        cell = new Cell(new Phrase(""+old_mjesec, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        if (ob_flag) {
          cell = new Cell(new Phrase(old_oddat, cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(ob_dodat, cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(RFormat.RFormat(ob_koef,0,9), cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
        } else {
          cell = new Cell(new Phrase("", cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setColspan(3);
          datatable.addCell(cell);
        }
        if (sz_flag) {
          cell = new Cell(new Phrase(old_oddat, cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(sz_dodat, cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(RFormat.RFormat(sz_koef,0,9), cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
        } else {
          cell = new Cell(new Phrase("", cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setColspan(3);
          datatable.addCell(cell);
        }

        if (!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead();
        }
        document.add(datatable);

      }

      // Reached only when no exception occurs; an exception skips these closes.
      rs.close();
      stmt.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //===========================================================================
  private Table getTable() throws BadElementException, DocumentException
  //===========================================================================
  {
    // Seven columns with relative widths summing to 90, so the month column gets 10/90, about 11%,
    // of the full page width that setWidth(100) sets.
    Table datatable = new Table(7);

    datatable.setPadding(0);
    datatable.setSpacing(2);
    float headerwidths[] = { 10, 14, 14, 12, 14, 14, 12 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  // NASLOV
  //===========================================================================
  private Table getTableNaslov() throws BadElementException, DocumentException
  //===========================================================================
  {
    // One-column title table, moved vertically by the configured logo offset.
    Table datatable = new Table(1);

    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float headerwidths[] = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  // ZAGLAVLJE 1.
  //===========================================================================
  private Table getTableZaglavlje1() throws BadElementException, DocumentException
  //===========================================================================
  {
    // Same columns and widths as getTable, so the header lines up with the data rows.
    Table datatable = new Table(7);

    datatable.setPadding(0);
    datatable.setSpacing(2);
    float headerwidths[] = { 10, 14, 14, 12, 14, 14, 12 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  //===========================================================================
  private void PageHead( )
  //===========================================================================
  {
    try {
      // The fonts are created again on every header call.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
      Paragraph newLine = new Paragraph("\n", cour4u);

      newLine = new Paragraph("\n", cour4u);
      PdfContentByte cb = writer.getDirectContent();

      // Parsing stops at the first failure, so the values after it keep their defaults. For
      // example, if logoX is "N/A", all four stay at 100, 50, 400 and 790.
      float a=100, b=50, x=400, y=790;
      try {
        a=Float.parseFloat(this.logoX);
        b=Float.parseFloat(this.logoY);
        x=Float.parseFloat(this.logoposX);
        y=Float.parseFloat(this.logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
      // The logo is scaled to fit inside a by b and drawn at absolute position x, y on the direct
      // content, outside the text flow. On failure, the page continues without a logo.
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      } catch (Exception e) { e.printStackTrace(); }

      Cell cell;
      Table tablenaslov = getTableNaslov( );

      cell = new Cell(new Phrase("KOEFICIJENTI", cour_naslov_b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cell);
      // old_tipcije must already hold the type of the rows that follow this header.
      cell = new Cell(new Phrase("ZA TIP CIJENE "+old_tipcije, cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cell);

      this.document.add(tablenaslov);

      document.add(newLine);
      document.add(newLine);

// Zaglavlje 1:
      Table zagtable1 = getTableZaglavlje1( );
      cell = new Cell(new Phrase(" ", cour10b));
      // An empty first header cell with a bottom border sits above the month column.
      cell = new Cell(new Phrase("", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cell);
      // Each group label spans three columns and covers the left or right half of the data row.
      cell = new Cell(new Phrase("OBI\u010cNI KORISNICI", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(3);
      cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
      zagtable1.addCell(cell);
      cell = new Cell(new Phrase("SEZONCI", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(3);
      cell.setBorder(Rectangle.BOTTOM+Rectangle.RIGHT+Rectangle.LEFT+Rectangle.TOP);
      zagtable1.addCell(cell);
      // Every cell of the second header row gets a bottom border by default.
      zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
      cell = new Cell(new Phrase("Mjesec", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cell);
      cell = new Cell(new Phrase("Od datuma", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cell);
      cell = new Cell(new Phrase("Do datuma", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cell);
      cell = new Cell(new Phrase("Koeficijent", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cell);
      cell = new Cell(new Phrase("Od datuma", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cell);
      cell = new Cell(new Phrase("Do datuma", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cell);
      cell = new Cell(new Phrase("Koeficijent", cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cell);

      // Uses the same negative offset as the data rows, so the first row sits close under the
      // header.
      zagtable1.setOffset(-10);
      document.add(zagtable1);

      document.add(newLine);
      document.add(newLine);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

}
