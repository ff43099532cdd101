/*
 * Builds a PDF listing of tdnev_ok rows grouped by their veza value, then passes the file to
 * Fun.run. The constructor reads settings from IniXml and nine positional arguments, creates a
 * uniquely named PDF in the configured directory and calls Report0. Report0 connects to the
 * database, reads one summed iznos per veza in the requested range, and calls ReportTem for each
 * group, starting a new page after every group. ReportTem prints the group's detail rows in a
 * four-column table, draws PageHead's header at the row with redbr 1 and whenever a row would not
 * fit, and ends with a total line and a difference against the konsum value. The document, writer,
 * connection and line counter are instance fields shared by these methods, so the document must be
 * open and the connection set before ReportTem or PageHead run.
 */
package hr.obradex.ok.ok10p01;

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

public class Ok10p01_100
{
  // *     *     *     *     *     * class definition *      *     *     *     *     *
  Document document=null;
  /**
   * Created in the constructor before document.open(); ReportTem asks it with fitsPage whether a
   * table still fits on the current page.
   */
  PdfWriter writer;

  /**
   * wi_section copies this value during field initialisation, which works only because this
   * declaration comes before it.
   */
  public int PAGE_LEN=60 ;
  // class definition
  String databaseDirectory="";
  /**
   * First set to pdfDirectory plus prefix plus ".pdf", then replaced by the canonical path of the
   * temp file when that can be created; closeOnError deletes whatever path this holds.
   */
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  /**
   * dbDriver to dbPassword default to "N/A" when the key is missing, in which case loading the
   * driver or connecting in Report0 fails.
   */
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  /**
   * Pattern Fun.FormatDate gets in PageHead for datdok and datknj; defaults to dd/MM/yyyy when the
   * setting is absent.
   */
  String dateFormat="";

  String logoFile="";
  String logoX="";
  String logoY="";
  String logoposX="";
  String logoposY="";
  String logoposXr="";
  String logoposYr="";
  /**
   * Kept as text; only logoOfset is converted, into F_logoOfset.
   */
  String logoOfset="";
  /**
   * Font files for BaseFont.createFont: this one for normal text, fontpathb for bold.
   */
  String fontpath="";
  String fontpathb="";
  /**
   * Stays 0 when logoOfset cannot be parsed, e.g. when it holds the default "N/A".
   */
  float  F_logoOfset=0;


  // *     *     *     *     *     * java.sql.variable definition *     *     *     *     *     *
  Connection con;

  // *     *     *     *     *     * app definition *     *     *     *     *     *
  String naziv_liste="Temeljnica_OK_" ;

  // *     *     *     *     *     * parametri ulaza Z1 - Z9   *     *     *     *     *
  // *     *     *     *     poduzece i nivo       konc-trg *     *     *     *     *

  String w_poduzece="0";  String w_nivo="0";    String w_skladiste="0"; String w_trgovina="0";   String w_godina="0";

  // *     *     *     *     status      operater    tip stamp   namjena stam.*     *     *     *     *
  String w_status="0";    String w_operater="0";  String w_tipstam="0"; String w_nastr="1";

  int wi_nastr=1;
  // *     *     *     *     *     *   razdoblje      *     *     *     *     *
  int wi_section=PAGE_LEN;  String w_veza_od="0";   String w_veza_do="0";

  // *     *     *     *     *     * ostali kriteriji      *     *     *     *     *
  String  w_filter="";

  /**
   * Set by read_chk from the fifth column of the first matching tchk row; stays 0 if there is none
   * or it is not an integer.
   */
  public  int w_konto8=0;
  /**
   * Reset to 0 on every page break and incremented for the header title and each detail row; page
   * breaks themselves are chosen by fitsPage, not by this count.
   */
  int     w_linecount=0;
  Date    wd_datumk=null;

  // *     *     *     *     *     * formati pregleda      *     *     *     *     *
  String stdateFormat="dd.MM.yyyy";

// +     +     +     +     +     +     +     constructor definition     +     +     +     +     +     +     +
  public  Ok10p01_100(String[] args)
  {
      // *     *     *     *     *   System parms      *     *     *     *     *
      try
      {
        // A failure to load the settings is only printed; construction goes on to the lookups
        // below.
        IniXml.IniXml();
      }
      catch(Exception ep)
      {
        ep.printStackTrace();
      }

      // Each lookup falls back to its second argument when the key is absent.
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=IniXml.opcije.get("dbUrl", "N/A");
      dbUser=IniXml.opcije.get("dbUser", "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");
      dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // *     *     *     *     * parameters       *     *     *     *     *
      w_poduzece=args[0];     w_nivo=args[1];         w_skladiste=args[2];    w_trgovina=args[3];
      // With the line above, reads the nine positional arguments args[0] to args[8]; with fewer,
      // an ArrayIndexOutOfBoundsException leaves the constructor before any file is made, and main
      // reports it.
      w_godina=args[4];       w_status=args[5];       w_operater=args[6];
      w_veza_od=args[7] ;     w_veza_do=args[8] ;

      sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

      // The configured directory in which the temp file is created.
      File pdffile3 = new File(pdfDirectory);

      File pdffile1 = new File(naziv_liste);
      // unique file name in the pdf directory
      try
      {
        // createTempFile inserts a generated part between prefix and suffix, so each run gets a
        // new file instead of overwriting the last; if this fails, the name built above is kept.
        pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      logoFile=IniXml.opcije.get("logoFile", "N/A");
      logoX=IniXml.opcije.get("logoX", "N/A");
      logoY=IniXml.opcije.get("logoY", "N/A");
      logoposX=IniXml.opcije.get("logoposX", "N/A");
      logoposY=IniXml.opcije.get("logoposY", "N/A");
      logoposXr=IniXml.opcije.get("logoposXr", "N/A");
      logoposYr=IniXml.opcije.get("logoposYr", "N/A");
      logoOfset=IniXml.opcije.get("logoOfset", "N/A");
      fontpath=IniXml.opcije.get("fontpath", "N/A");
      fontpathb=IniXml.opcije.get("fontpathb", "N/A");
      try
      {
        F_logoOfset=Float.parseFloat(logoOfset);
      }
      catch(NumberFormatException e)
      {
        e.printStackTrace();
      }

    FileOutputStream pdfOut = null;
    try
    {
      // A4 page with margins of 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4,26,26,25,25);
      pdfOut = new FileOutputStream(sNameOfPdf);
      // The writer must be attached before document.open() so it receives all content written
      // afterwards.
      writer = PdfWriter.getInstance(document,pdfOut);
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("OK.java ver. 1.00");
      document.addSubject("Listanje temeljnica Ok");

      // Opening is required before Report0 adds any element.
      document.open();
      Report0();

      document.close();
      // Clearing the stream marks success: closeOnError returns early on null, so a failure after
      // this point does not delete the finished file.
      pdfOut = null;

      try
      {
        // A failure here is only printed; the finished file is still handed to Fun.run.
        con.close();
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
          String[] ppp = {sNameOfPdf};

            // Fun.run receives a one-element array holding the PDF path.
            Fun.run(ppp);

    }

    catch(BMException ep)
    {
      // Both handlers discard the partial file and then pass the message to Fun.ErrDialog.
      closeOnError(pdfOut);
      Fun.ErrDialog(null,ep.getMessage());
    }
    catch(Exception e)
    {
      closeOnError(pdfOut);
      e.printStackTrace();
      Fun.ErrDialog(null,e.getMessage());
    }

  }

  /**
   * Does nothing when pdfOut is null, which covers both a stream never opened and a document
   * already closed normally.
   */
  private void closeOnError(FileOutputStream pdfOut)
  {
    if (pdfOut == null)
      return;
    // Each close has its own empty catch so a failure in one still lets the other run and the file
    // be deleted.
    try{ document.close(); }catch(Exception e1){}
    try{ pdfOut.close(); }catch(Exception e1){}
    // Deleting after both closes means the file is no longer held open by the stream.
    new File(sNameOfPdf).delete();
  }

  private void Report0()
  {
    try
    {
       String strsql="";
       // One row per veza in [w_veza_od, w_veza_do] for the company and year, with iznos summed
       // over the group; the grouping and order make ReportTem run once per veza in ascending
       // order.
       strsql="select t1.veza     " +
              " ,   sum(t1.iznos) as iznos " +
              "  from tdnev_ok t1       " +

              "  where t1.poduzece = ? " +
              "   and t1.godina   = ? " +
              "   and t1.veza between ? and ? ";

              strsql=strsql+ " group by t1.veza "+
                       " order by t1.veza asc ";

      // GET CONNECTED TO THE DATABASE
      try {
           String databaseDriverName = dbDriver;
           // A failure to load the driver or connect is only printed, leaving con unset, so the
           // prepareStatement call below then fails and is rethrown.
           Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      // READ   PARAMETER
      read_chk();

       // Runs after read_chk on the same connection; the cursor is scroll-insensitive and
       // read-only.
       PreparedStatement stmt = con.prepareStatement(strsql,java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
       stmt.setString(1, w_poduzece);
       stmt.setString(2, w_godina);
       stmt.setString(3, w_veza_od);
       stmt.setString(4, w_veza_do);
       ResultSet rs = stmt.executeQuery();

       // Places the cursor before the first row so the loop below visits every group.
       rs.beforeFirst();
       w_linecount=0;

       while( rs.next() )
       {
          ReportTem(rs);
          // Each veza group therefore starts on a fresh page.
          document.newPage();
      }

         rs.close();
         stmt.close();

    }
      catch(Exception e)
      { e.printStackTrace(); throw new RuntimeException(e); }
  }

  /**
   * Prints one group: rsp is positioned on a Report0 row and supplies veza and its summed iznos,
   * which becomes the total printed at the end.
   */
  private void ReportTem(ResultSet rsp)
  {
    int redbr=0;
    int w_sifpir=0;
    int w_veza=0;
    double iznos=0;
    double w_konsum=0;
    double w_suma=0;
    String opis="";

    try
    {
      w_veza=Fun.myGetInt(rsp,"veza");
      iznos=Fun.myGetDouble(rsp,"iznos");
      // w_suma starts at 0, so it equals the group total from Report0, not a sum of the detail
      // rows printed below.
      w_suma=w_suma+iznos;

      String strsql="";
      // Detail rows of one veza with the names of their sifpir, partner and sifkis; the left joins
      // keep a row even when a name is missing.
      strsql="select "+
             "             t1.poduzece  "+
             " ,         t1.godina    "+
             " ,         t1.veza      "+
             " ,         t1.redbr     "+
             " ,         t1.brdok     "+
             " ,         t1.sifkis    "+
             " ,         t1.datdok    "+
             " ,         t1.datknj    "+
             " ,         t1.sifpart   "+
             " ,         t1.opis      "+
             " ,         t1.nazvp     "+
             " ,         t1.konsum    "+
             " ,         t1.sifpir    "+
             " ,         t1.iznos     "+
             " ,         t1.inpr      "+
             " ,         t1.sifun1    "+
             " ,         t1.sifun2    "+
             " ,         t1.sifun3    "+
             " ,         t1.inobr     "+
             " ,         t1.tip       "+
             " ,         t1.sifun4    "+
             " ,         t2.nazpir    "+
             " ,         t3.nazpart1  "+
             " ,         t4.nazkis    "+
              "    from tdnev_ok t1  "+
              " left join tpir t2 on "+
              "         t1.poduzece = t2.poduzece "+
              "   and t1.sifpir = t2.sifpir "+
              "     and t1.godina = t2.godina "+
              " left join tpartner t3 on "+
              "     t1.poduzece = t3.poduzece "+
              "   and t1.sifpart = t3.sifpart "+
              " left join tkis t4 on "+
              "         t1.poduzece = t4.poduzece "+
              "   and t1.sifkis = t4.sifkis "+

                    "      where t1.poduzece = ? " +
                    "   and t1.godina   = ? " +
                    "   and t1.veza     = ? ";

               // Sorting by redbr puts the row with redbr 1 first, which is where PageHead is
               // drawn.
               strsql=strsql+ " order by t1.veza asc, t1.redbr asc ";


        // The true flag embeds the fonts; Cp1250 is the encoding used for all text.
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
        BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);

        Font times12 = new Font(wtimes,12,Font.NORMAL);
        Font times12b = new Font(wtimesb,12,Font.BOLD);

        // At least one integer digit and exactly two decimals, grouped by three, e.g. 1234567.5
        // prints as 1,234,567.50 with the default locale's separators.
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      PreparedStatement stmt = con.prepareStatement(strsql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setInt(3, w_veza);
      ResultSet rs = stmt.executeQuery();
      // rs1 is the same cursor as rs, so each header reads the document fields from whatever row
      // the cursor is on.
      ResultSet rs1 = rs;
      Cell cell=null;
      Table datatable = null;

      while( rs.next() )
      {
          // Read on every row, so after the loop w_konsum holds the value of the last row.
          w_konsum=Fun.myGetDouble(rs,"konsum");
          w_sifpir=Fun.myGetInt(rs,"sifpir");
          redbr=Fun.myGetInt(rs,"redbr");

          // The header is drawn only when a row with redbr 1 is met; a group without such a row
          // gets none unless a page break occurs.
          if(redbr==1)
          {
            PageHead(rs1);
            w_konsum=Fun.myGetDouble(rs,"konsum");
          }

          iznos=Fun.myGetDouble(rs,"iznos");

          opis=Fun.myGetString(rs,"nazpir").trim();

          // Each line is its own one-row table so fitsPage can test it alone before it is added.
          datatable = getTable1();
          cell = new Cell(new Phrase(redbr+"",times12));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(w_sifpir+"",times12));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(opis+"",times12));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznos),times12));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          // When the row would overflow, a new page is started and the header redrawn above it.
          if (!writer.fitsPage(datatable))
          {
            document.newPage();
            w_linecount=0;
            PageHead(rs1);
          }

          document.add(datatable);
          w_linecount++;

      }

            /* Total line*/
            datatable = getTable1();
            // An offset of 0 places the total directly under the last detail line.
            datatable.setOffset(0);

            cell = new Cell( new Phrase( "U K U P N O :",times12));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            // The label spans the first three columns so the amount lines up with the iznos
            // column.
            cell.setColspan(3);
            cell.setLeading(12);
            datatable.addCell(cell);

            cell = new Cell( new Phrase( fiznos.format(w_suma),times12b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            // The top border draws a rule between the detail amounts and the total.
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(12);
            datatable.addCell(cell);

            // The total line gets the same page-break check as the detail lines.
            if (!writer.fitsPage(datatable))
          {
            document.newPage();
            w_linecount=0;
            PageHead(rs1);
          }

            document.add(datatable);

            /* Razlika */
            datatable = getTable1();
            datatable.setOffset(0);

            cell = new Cell( new Phrase( "S A L D O  :",times12));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(3);
            cell.setLeading(10);
            datatable.addCell(cell);

            // Difference between the last row's konsum and the group total, e.g. konsum 1000.00
            // and total 950.00 print 50.00; with no detail rows konsum stays 0 and the negated
            // total is printed.
            cell = new Cell( new Phrase( fiznos.format(w_konsum-w_suma),times12b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(10);
            datatable.addCell(cell);

          if (!writer.fitsPage(datatable))
          {
            document.newPage();
            w_linecount=0;
            PageHead(rs1);
          }

            document.add(datatable);

          // If an exception occurs earlier, these closes are skipped, because the catch prints
          // the stack trace and passes the error on.
          rs.close();
          stmt.close();

    }
      catch(Exception e)
      { e.printStackTrace(); throw new RuntimeException(e); }
  }

  /**
   * Seven-column borderless table used for every header line in PageHead; cells with colspan must
   * add up to seven per row, and autofill pads a shorter row.
   */
  private Table getTable() throws BadElementException, DocumentException
  {
      Table datatable = new  Table(7);
      // Negative offset pulls each header line up toward the one above so the header stays
      // compact.
      datatable.setOffset(-6);

      datatable.setPadding(0);
      datatable.setSpacing(2);
          float[] headerwidths = {15, 15, 15, 5, 15, 15, 15}; // percentage

      datatable.setWidths( headerwidths );
      datatable.setWidth(100); // percentage

      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
  }

  /**
   * Four-column table shared by the column captions, detail lines, total and difference, so all of
   * them align on the same widths of 10, 10, 55 and 25.
   */
  private Table getTable1() throws BadElementException, DocumentException
  {
      Table datatable = new  Table(4);
      datatable.setOffset(-6);

      datatable.setPadding(0);
      datatable.setSpacing(2);
          float[] headerwidths = {10, 10, 55, 25}; // percentage

      datatable.setWidths( headerwidths );
      datatable.setWidth(100); // percentage

      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
  }

  /**
   * Writes the header block for one group from the current row of rs, followed by the column
   * captions; any error is printed and swallowed, so the report continues without a complete
   * header.
   */
  private void PageHead(ResultSet rs)
  {
    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);

      Font times8b = new Font(wtimesb,8,Font.BOLD);

      Font times12 = new Font(wtimes,12,Font.NORMAL);
      Font times12b = new Font(wtimesb,12,Font.BOLD);

      Table tablenaslov = getTable();
      Cell cell=null;
      // GetNazivOJ runs its own query each time a header is drawn.
      cell = new Cell( new Phrase(GetNazivOJ(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase("",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);

      tablenaslov = getTable();

      Cell cellnaslov = new Cell( new Phrase("T E M E LJ N I C A",times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      // The colspan is set on the cell after addCell has been called with it.
      cellnaslov.setColspan(7);
      cellnaslov.setLeading(10);
      document.add(tablenaslov);
      // The title counts as one line toward w_linecount.
      w_linecount++;

      tablenaslov = getTable();

      cell = new Cell( new Phrase("Broj dok. :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      // Label, value, a two-column gap, label, value and one empty cell fill the seven columns.
      cell = new Cell( new Phrase(Fun.myGetString(rs,"brdok").trim(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      //Comment empty cells
      cell = new Cell( new Phrase("",times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase("Veza:",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase(Fun.myGetInt(rs,"veza")+"",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      //Comment empty cells
      cell = new Cell( new Phrase("",times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      document.add(tablenaslov);

      tablenaslov = getTable();
      cell = new Cell( new Phrase("Datum dok. :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      // Dates are formatted with the configured dateFormat, not with stdateFormat.
      cell = new Cell( new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datdok"),dateFormat).trim(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      //Comment empty cells
      cell = new Cell( new Phrase("",times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase("Datum knj. :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datknj"),dateFormat).trim(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      //Comment empty cells
      cell = new Cell( new Phrase("",times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      // The larger negative offset pulls this line closer to the previous one than the default of
      // -6.
      tablenaslov.setOffset(-10);

      document.add(tablenaslov);

      tablenaslov = getTable();
      cell = new Cell( new Phrase("Opis tem. :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase(Fun.myGetString(rs,"opis").trim(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase("Naziv vp. :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase(Fun.myGetString(rs,"nazvp").trim(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      tablenaslov.addCell(cell);

      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      tablenaslov = getTable();
      cell = new Cell( new Phrase("Partner :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      // Shows the partner code and name joined by " - "; the row has six cells and autofill
      // supplies the seventh.
      cell = new Cell( new Phrase(Fun.myGetInt(rs,"sifpart")+" - "+Fun.myGetString(rs,"nazpart1").trim(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(5);
      tablenaslov.addCell(cell);

      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      tablenaslov = getTable();
      cell = new Cell( new Phrase("Indikator :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      int iiii=Fun.myGetInt(rs,"inpr");
      // Only 1 prints as PRIHOD; any other value, including 0 for a missing inpr, prints as
      // RASHOD.
      if(iiii==1)
      {
        cell = new Cell( new Phrase("1 - PRIHOD",times12));
      }
      else
      {
        cell = new Cell( new Phrase("2 - RASHOD",times12));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase("K.isprava :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      cell = new Cell( new Phrase(Fun.myGetInt(rs,"sifkis")+" - "+Fun.myGetString(rs,"nazkis").trim(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      tablenaslov.addCell(cell);

      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      tablenaslov = getTable();
      cell = new Cell( new Phrase("Kontrolna sum. :",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cell);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      // The same konsum value that ReportTem later uses for the difference line.
      cell = new Cell( new Phrase(fiznos.format(Fun.myGetDouble(rs,"konsum")),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(5);
      tablenaslov.addCell(cell);

      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      /* HEADER OF TABLE*/

      Table zagtable1 = getTable1();

      Cell cellz=null;

      // A positive offset leaves space between the header block and the column captions.
      zagtable1.setOffset(10);

      cellz = new Cell( new Phrase("Red.br",times12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      zagtable1.addCell(cellz);


      cellz = new Cell( new Phrase("Vr.pr",times12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      zagtable1.addCell(cellz);


      cellz = new Cell( new Phrase("Naziv vrste prometa",times12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT );
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase(Fun.Convert("Iznos"),times12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      // The thin border and bottom cell border set the captions apart from the detail lines.
      zagtable1.setBorderWidth(0.1f);
      zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);

      document.add(zagtable1);

    }
    catch(Exception e)
    { e.printStackTrace(); }
  }

  // +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +
  // GetNazivOJ
  // +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +
  public String GetNazivOJ() throws BMException
  {
    // Returns the trimmed nazpart1 of the first tradnja row joined to its partner for the company,
    // or an empty string when there is none; with no ORDER BY the row the database returns first
    // is used.
    String naziv="";
    try
    {
        String sql="";

      // **************** OJ ************************** //

        sql="select " +
              "     t1.poduzece  " +
              " ,     t1.sifpart   " +
              " ,     t2.nazpart1   " +
              " ,     t1.jmbg      " +
              " ,     t1.brdjel    " +
              " ,     t1.nazdjel   " +
              " ,     t1.sifdje     " +
              "   from tradnja t1, tpartner t2 where " +
              "     t1.poduzece = ? " +
              " and t2.poduzece = t1.poduzece " +
              " and t2.sifpart  = t1.sifpart ";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if( rs.next() )
        {
          naziv=Fun.myGetString(rs,"nazpart1").trim();
        }
        else
        {
          naziv="";
        }

        rs.close();
        stmt_read.close();
      }
    catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Any failure is rethrown as BMException; PageHead, the only caller shown, catches and
        // prints it.
        throw new BMException(sqle.getMessage());
    }
    return naziv;
  }

  // +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +
  // READ w_chk
  // +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +
  private boolean read_chk()
  {
    try
    {
        String sql="";

        // The ORDER BY makes the first row deterministic on the first three columns, and only that
        // row is read.
        sql="select * from tchk where  poduzece     = ? " +
            " and program  = 'Gk01p01' " +
            " order by 1,2,3 ";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();

        if( rs.next() )
        {
          // Reads the fifth column by position; a non-numeric value throws NumberFormatException,
          // which is printed and leaves w_konto8 unchanged.
          w_konto8=Integer.parseInt(rs.getString(5));

        }
        rs.close();
        stmt_read.close();
      }
    catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Returns true whether or not a row was found or an error occurred.
    return true;
  }

  // +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +
  // *M*A*I*N*
  // +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +     +
  public static void main(String args[])
  {
    try
    {
      // All work, including writing the PDF and calling Fun.run, happens inside the constructor.
      Ok10p01_100 m=new Ok10p01_100(args);
      try
      {
        // Any exception from this call is discarded, so main returns once the constructor has
        // finished.
        m.wait();

          }catch(Exception e){ }


        }catch(Exception e){  e.printStackTrace();
                          // Reached mainly by exceptions thrown outside the constructor's try,
                          // such as too few arguments.
                          Fun.ErrDialog(null,e.getLocalizedMessage());
                        }


  }
}
