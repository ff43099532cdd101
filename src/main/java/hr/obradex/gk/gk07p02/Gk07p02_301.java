/*
 * Builds a PDF report of posting totals from tdnev for one poduzece and godina. It groups the rows
 * by rj and by the first five characters of konto and splits the amounts around a start and end
 * date taken from the command line. The constructor reads settings through IniXml, checks the
 * arguments and dates, opens an iText Document on a temp file and calls Report0, then closes the
 * document and connection and passes the file path to Fun.run. Report0 walks the grouped rows in
 * order, keeps running totals in instance fields, and calls the pisi_* writers at each break.
 * Every writer builds a five-column table from getTable1 and starts a new page with PageHead when
 * the table would not fit. The name lookups share the connection con, so they work only after
 * Report0 has connected.
 */
package hr.obradex.gk.gk07p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk07p02_301 {
  Document document = null;
  PdfWriter writer;
  public int PAGE_LEN = 60;
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  float F_logoOfset = 0f;

  /**
   * Opened in Report0 and shared by read_chk, GetNazivOJ and GetNazivOJ50; the constructor closes
   * it after the document is closed.
   */
  Connection con;
  int wbrojac = 0;
  int ppppp = 0;
  int i = 0;
  /**
   * Used as the prefix of the temp PDF name and of the fallback path if the temp file cannot be
   * created.
   */
  String naziv_liste = "Spisak_prometa_analit._konta";

  /**
   * Filled from args[0] to args[6]; w_poduzece and w_godina are pasted into SQL text without
   * quotes.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";

  /**
   * Filled from args[7] to args[11]; w_button1 turns on the per-konto lines, and any of w_button1
   * to w_button4 turns on the page header and the grand total.
   */
  int w_button0 = 0;
  int w_button1 = 0;// sva konta
  int w_button2 = 0;
  int w_button3 = 0;
  int w_button4 = 0;
  int w_button5 = 0;

  /**
   * The two date strings are parsed with dateFormat; w_konto_where is appended to the main query
   * as it stands, so it must be empty or start with its own leading space and "and".
   */
  String w_datumod = "";
  String w_datumdo = "";
  String w_rj_where = "";
  String w_konto_where = "";
  String w_sint_where = "";
  String w_grupa_where = "";
  String w_klasa_where = "";

  /**
   * Set by read_chk from column 5 of the first matching tchk row and left at 0 when there is none;
   * getKonto drops two extra characters from each konto it shows when this is 0.
   */
  int w_konto8;
  /**
   * Break keys for the row loop: w_rj is the rj being totalled, and w_konto and w_nazkon belong to
   * the first row of the current five-character konto group.
   */
  String w_rj = "";
  String w_konto = "";
  String w_nazkon = "";
  String w_sintetika = "";
  String w_grupa = "";
  String w_klasa = "";

  /**
   * Running totals at three levels: ws_rj_* for the current rj, ws_konto_* for the current konto
   * prefix and ws_ukupno_* for the whole report; the sal* pairs add up each row's in-range saldo
   * by its sign.
   */
  double ws_rj_dug = 0;
  double ws_rj_pot = 0;
  double ws_rj_pdug = 0;
  double ws_rj_ppot = 0;
  double ws_rj_saldug = 0;
  double ws_rj_salpot = 0;
  double ws_konto_dug = 0;
  double ws_konto_pot = 0;
  double ws_konto_pdug = 0;
  double ws_konto_ppot = 0;
  double ws_konto_saldug = 0;
  double ws_konto_salpot = 0;
  double ws_ukupno_dug = 0;
  double ws_ukupno_pot = 0;
  double ws_ukupno_pdug = 0;
  double ws_ukupno_ppot = 0;
  double ws_ukupno_saldug = 0;
  double ws_ukupno_salpot = 0;

  int w_podbilanca = 0;
  double ws_podbilanca_dug = 0;
  double ws_podbilanca_pot = 0;
  double ws_podbilanca_pdug = 0;
  double ws_podbilanca_ppot = 0;
  double ws_podbilanca_saldug = 0;
  double ws_podbilanca_salpot = 0;

  /**
   * Per-row scratch used by Report0 to split a row's saldo; pisi_red_rj declares locals with the
   * same names that hide these fields.
   */
  double dugu = 0;
  double potu = 0;
  double saldo = 0;

  java.util.Date wd_datumod, wd_datumdo;
  /**
   * Day, month and year pieces cut from the two date strings in Report0 to build novi_datum and
   * novi_datum1 for the period line in PageHead.
   */
  String ddd1;
  String dday1;
  String dmonth1;
  String dyear1;
  String novi_datum1;
  String ddd;
  String dday;
  String dmonth;
  String dyear;
  String novi_datum;
  Object podbilane[][] = new Object[0][];

  String stdateFormat = "dd.MM.yyyy";
  boolean wzaglavlje = false;
  boolean wzaglavlje_rj = false;
  boolean wpraznired = false;
  /**
   * True until the first rj header is written, so that header gets no spacer row; Report0 sets it
   * back to true.
   */
  boolean wprviprolaz = true;

  public Gk07p02_301(String[] args) throws BMException {
    try {
      // A failure here is only printed; the lookups below then fall back to their default values.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // ostale varijable
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // args needs at least 19 entries; fewer throw ArrayIndexOutOfBoundsException, which this
    // constructor does not catch.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // Non-numeric button values throw NumberFormatException, which is not caught here.
    w_button0 = Integer.parseInt(args[7]);
    w_button1 = Integer.parseInt(args[8]);
    w_button2 = Integer.parseInt(args[9]);
    w_button3 = Integer.parseInt(args[10]);
    w_button4 = Integer.parseInt(args[11]);

    w_datumod = args[12];
    w_datumdo = args[13];
    w_rj_where = args[14];
    w_konto_where = args[15];
    w_sint_where = args[16];
    w_grupa_where = args[17];
    w_klasa_where = args[18];

    /******************** Uzmi i provjeri datum ************************/
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over into the
    // next month or year instead of failing; only text that will not parse at all gives the dialog
    // message.
    try {
      wd_datumod = df.parse(w_datumod);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try {
      wd_datumdo = df.parse(w_datumdo);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal dates are accepted; only a start date later than the end date is rejected.
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }
    /******************************************************************/
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    // createTempFile puts a random number between the prefix and ".pdf", so repeated runs do not
    // overwrite each other; if it fails, sNameOfPdf keeps the fixed name built just above.
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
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
    // A logoOfset value that is not a number throws NumberFormatException here, before any PDF is
    // opened.
    F_logoOfset = Float.parseFloat(logoOfset);

    /***************************************************/

    // create a document-object
    try {
      // A4 page with margins of 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4, 26.0f, 26.0f, 25.0f, 25.0f);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // The page-event handler is attached before document.open() so that it applies from the
      // first page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

      // define a new document-information
      document.addAuthor("Blue Merlin d.o.o.");
      document.addCreator("Gk.java ver. 1.00");
      document.addSubject("Spisak prometa analit. konta - 5");
      // write the pdf-file
      document.open();

      // Writes the whole report; a BMException from it, such as the no-data case, jumps to the
      // dialog below and skips close and Fun.run.
      Report0();

      document.close();
      try {
        // con is null if Report0 could not connect; the NullPointerException that follows is
        // caught and printed.
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      String ppp[] = new String[1];
      ppp[0] = sNameOfPdf;
      // Fun.run gets a one-element array that holds the finished PDF path.
      Fun.run(ppp);
    } catch (BMException ep) {
      Fun.ErrDialog(null, ep.getMessage());
    } // try-catch block ends
    catch (Exception e) {
      e.printStackTrace();
    } // try-catch block ends
  }

  private void Report0() throws BMException {
    /************************************************************************************/
    try {
      // Reset so that the first rj header written in this run has no spacer row.
      wprviprolaz = true;

      try {
        // Assumes a ten-character layout with the day at 0-1, the month at 3-4 and the year from 6
        // on, so text laid out as dd.MM.yyyy becomes dd/MM/yyyy; text shorter than that throws and
        // the blank placeholder is used instead.
        ddd = w_datumod;
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dday + "/" + dmonth + "/" + dyear;
      } catch (Exception sqlf) {
        novi_datum = "  /  /    ";
      }

      try {
        ddd1 = w_datumdo;
        dday1 = ddd1.substring(0, 2);
        dmonth1 = ddd1.substring(3, 5);
        dyear1 = ddd1.substring(6);
        novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
      } catch (Exception sqlf) {
        novi_datum1 = "  /  /    ";
      }

      String strsql = "";
      // For each rj, konto and nazkon: pdug and ppot add up iznos for oznaka 1 and 2 posted before
      // the start date, and dug and pot do the same within the date range with both ends included.
      // The left join keeps a konto with no tkontpl row, and its nazkon is then null. Ordering by
      // rj and then konto keeps each rj together, which the break logic in the loop needs.
      strsql = "select t1.rj,"
          + "           t1.konto,"
          + "        t3.nazkon,"
          + "  sum(case when (t1.oznaka=1 and  dknjiz < ?   ) then t1.iznos "
          + "                                else 0.0 end) as pdug, "
          + "   sum(case when (t1.oznaka=2  and dknjiz < ?  ) then t1.iznos "
          + "                                 else 0.0 end) as ppot, "
          + "   sum(case when (t1.oznaka=1 and  dknjiz >= ?   and  dknjiz <= ? ) then t1.iznos "
          + "                              else 0.0 end) as dug, "
          + "   sum(case when (t1.oznaka=2  and dknjiz >= ?   and dknjiz <= ?  ) then t1.iznos "
          + "                             else 0.0 end) as pot "

          + "  from tdnev    t1 left join tkontpl t3 on "
          + "                             t3.poduzece = t1.poduzece and "
          + "                      t3.godina   = t1.godina   and "
          + "                      t3.konto    = t1.konto    and "
          + "                      t3.oznaka   = 2 "
          + "                   where t1.poduzece = " + w_poduzece
          + "   and t1.godina   = " + w_godina
          + w_konto_where;
      strsql = strsql + " group by t1.rj, t1.konto, t3.nazkon order by t1.rj, t1.konto, t3.nazkon ";

      String databaseDriverName = dbDriver;
      // uspostava veze sa bazom
      try {
        // A failed connection is only printed; con stays null, so prepareStatement below throws
        // and the outer catch only prints it.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Must run before PageHead, because getKonto in the header reads the w_konto8 value set
      // here.
      read_chk();
      // A scrollable result set is needed so that rs.beforeFirst() can rewind after the first row
      // has been read.
      PreparedStatement stmt = con.prepareStatement(strsql,
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);
      // The six placeholders in query order: two for the before-start sums, then start and end for
      // dug, then start and end for pot.
      stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(2, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
      stmt.setDate(5, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(6, new java.sql.Date(wd_datumdo.getTime()));

      System.out.println(stmt.toString());
      ResultSet rs = stmt.executeQuery();
      // No rows at all raises BMException, which the constructor shows in a dialog.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }

      /*******************************************************************************/
      w_rj = rs.getString("rj");
      w_konto = rs.getString("konto");
      w_nazkon = rs.getString("nazkon");

      ws_rj_dug = 0;
      ws_rj_pot = 0;
      ws_rj_pdug = 0;
      ws_rj_ppot = 0;
      ws_rj_saldug = 0;
      ws_rj_salpot = 0;
      ws_konto_dug = 0;
      ws_konto_pot = 0;
      ws_konto_pdug = 0;
      ws_konto_ppot = 0;
      ws_konto_saldug = 0;
      ws_konto_salpot = 0;
      ws_ukupno_dug = 0;
      ws_ukupno_pot = 0;
      ws_ukupno_pdug = 0;
      ws_ukupno_ppot = 0;
      ws_ukupno_saldug = 0;
      ws_ukupno_salpot = 0;

      // Rewinds so that the loop below also adds the first row to the totals.
      rs.beforeFirst();

      // With none of buttons 1 to 4 set, the report has rj headers and rj totals but no page
      // header and no grand total.
      if ((w_button1 == 1) || (w_button2 == 1) || (w_button3 == 1) || (w_button4 == 1)) {
        PageHead();
      }
      pisi_zaglavlje_rj(w_rj);
      while (rs.next()) {
        // On an rj change this writes the pending konto line, clears the konto totals, takes the
        // new konto from the current row, writes the old rj's total, and only then switches w_rj
        // and writes the new rj header. Writing the total before w_rj changes is what puts the old
        // rj on that line.
        if (w_rj.trim().compareTo(rs.getString("rj").trim()) != 0) {
          if (w_button1 == 1) {
            pisi_red_konto();
          }
          ws_konto_dug = 0;
          ws_konto_pot = 0;
          ws_konto_pdug = 0;
          ws_konto_ppot = 0;
          ws_konto_saldug = 0;
          ws_konto_salpot = 0;
          w_konto = rs.getString("konto");
          w_nazkon = rs.getString("nazkon");
          // Requires konto to have at least three characters; a shorter value throws and stops the
          // loop through the outer catch.
          w_sintetika = w_konto.substring(0, 3);
          w_grupa = w_konto.substring(0, 2);
          w_klasa = w_konto.substring(0, 1);
          pisi_red_rj();
          w_rj = rs.getString("rj");
          pisi_zaglavlje_rj(w_rj);
          ws_rj_dug = 0;
          ws_rj_pot = 0;
          ws_rj_pdug = 0;
          ws_rj_ppot = 0;
        }
        // promjena konta (prvih 5 znakova) - ispisi red prethodnog konta
        if ((rs.getString("konto").substring(0, 5)).compareTo(w_konto.substring(0, 5)) != 0) {
          if (w_button1 == 1) {
            pisi_red_konto();
          }
          w_konto = rs.getString("konto");
          w_nazkon = rs.getString("nazkon");
          ws_konto_dug = 0;
          ws_konto_pot = 0;
          ws_konto_pdug = 0;
          ws_konto_ppot = 0;
          ws_konto_saldug = 0;
          ws_konto_salpot = 0;
        }

        // The current row is added after the break checks, so it counts toward the new group and
        // not the one just written.
        ws_rj_dug = ws_rj_dug + rs.getDouble("dug");
        ws_rj_pot = ws_rj_pot + rs.getDouble("pot");
        ws_rj_pdug = ws_rj_pdug + rs.getDouble("pdug");
        ws_rj_ppot = ws_rj_ppot + rs.getDouble("ppot");
        ws_konto_dug = ws_konto_dug + rs.getDouble("dug");
        ws_konto_pot = ws_konto_pot + rs.getDouble("pot");
        ws_konto_pdug = ws_konto_pdug + rs.getDouble("pdug");
        ws_konto_ppot = ws_konto_ppot + rs.getDouble("ppot");
        ws_ukupno_dug = ws_ukupno_dug + rs.getDouble("dug");
        ws_ukupno_pot = ws_ukupno_pot + rs.getDouble("pot");
        ws_ukupno_pdug = ws_ukupno_pdug + rs.getDouble("pdug");
        ws_ukupno_ppot = ws_ukupno_ppot + rs.getDouble("ppot");

        // Example: dug 100 and pot 30 add 70 to the saldug totals, while dug 20 and pot 50 add 30
        // to the salpot totals.
        dugu = rs.getDouble("dug");
        potu = rs.getDouble("pot");
        saldo = dugu - potu;
        if (saldo >= 0) {
          ws_konto_saldug = ws_konto_saldug + saldo;
          ws_ukupno_saldug = ws_ukupno_saldug + saldo;
        } else {
          ws_konto_salpot = ws_konto_salpot + (saldo * -1);
          ws_ukupno_salpot = ws_ukupno_salpot + (saldo * -1);
        }
      }
      // kraj petlje - ispisi zadnji red...

      if (w_button1 == 1) {
        pisi_red_konto();
      }
      pisi_red_rj();
      // ispisi ukupno sve....
      if ((w_button1 == 1) || (w_button2 == 1) || (w_button3 == 1) || (w_button4 == 1)) {
        pisi_red_ukupno();
      }
      rs.close();
      stmt.close();
    } // glavna try
    catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    } // try-catch block ends
  }

  /**
   * Writes the total line for w_rj: the label spans two columns, followed by dug, pot and dug
   * minus pot, then a spacer row spanning all five columns with a thin top border. Both saldo
   * branches print the same signed value; dug 100 and pot 150 print -50.00.
   */
  private void pisi_red_rj() {
    try {
      double dugu = ws_rj_dug;
      double potu = ws_rj_pot;
      double saldo = dugu - potu;

      // The font is loaded from fontpath with Cp1250 encoding and embedded on every call.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);

      // With this pattern, grouping follows the last group size of 3, so 1234567.5 formats as
      // 1,234,567.50 with the default locale's separators.
      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

      Cell cell = null;
      Table datatable = null;
      datatable = getTable1();

      // GetNazivOJ50 runs one query per call and shows its fallback text when no name is found.
      cell = new Cell(new Phrase("Ukupno za RJ - " + w_rj + " - " + GetNazivOJ50(w_poduzece, w_rj), times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setLeading(9);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(ws_rj_dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(ws_rj_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9);
      datatable.addCell(cell);

      if (saldo >= 0) {
        cell = new Cell(new Phrase(fiznos.format(ws_rj_dug - ws_rj_pot), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9);
        datatable.addCell(cell);
      } else {
        cell = new Cell(new Phrase(fiznos.format(saldo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9);
        datatable.addCell(cell);
      }

      // sljedeci cisti red
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9);
      cell.setColspan(5);
      cell.setBorder(Rectangle.TOP);
      cell.setBorderWidth(0.3f);
      datatable.addCell(cell);

      // If the table does not fit within a 5-point margin, a new page and its header are written
      // before the table.
      if (!writer.fitsPage(datatable, 5f)) {
        document.newPage();
        PageHead();
      }

      // The positive offset leaves a gap above the total line.
      datatable.setOffset(10f);
      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes one line per five-character konto prefix, with the name of the first konto in that
   * group and a signed saldo; a null nazkon prints as the text "null".
   */
  private void pisi_red_konto() {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);

      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

      Cell cell = null;
      Table datatable = null;
      datatable = getTable1();

      cell = new Cell(new Phrase(w_konto.substring(0, 5) + "", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(w_nazkon + "", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(ws_konto_dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(ws_konto_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(ws_konto_dug - ws_konto_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9);
      datatable.addCell(cell);

      // Uses a 20-point margin in the fit check before starting a new page with a header.
      if (!writer.fitsPage(datatable, 20f)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Writes the grand total line in a 10-point font: the label spans two columns, followed by total
   * dug, total pot and their signed difference.
   */
  private void pisi_red_ukupno() {
    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, 10, Font.NORMAL);

      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

      Cell cell = null;
      Table datatable = null;
      datatable = getTable1();

      cell = new Cell(new Phrase("U K U P N O  ", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug - ws_ukupno_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable, 5f)) {
        document.newPage();
        PageHead();
      }

      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Every row table uses the same layout, so columns line up across the separate tables. The
   * relative widths 8:44:12:12:12 add up to 88, which gives the first column about 9% of the full
   * page width. Auto-filled empty cells let a row with fewer cells still take all five columns.
   */
  private com.lowagie.text.Table getTable1() throws BadElementException, DocumentException {
    Table mytable = null;
    mytable = new Table(5);
    // -6 printed each row over the one before under iText 1.4.8
    mytable.setOffset(0f);
    mytable.setPadding(0f);
    mytable.setSpacing(2f);
    float[] headerwidths = { 8, 44, 12, 12, 12 };
    mytable.setWidths(headerwidths);
    mytable.setWidth(100);
    mytable.setAutoFillEmptyCells(true);
    mytable.setBorderWidth(0f);
    mytable.setDefaultCellBorder(Rectangle.NO_BORDER);
    mytable.setDefaultRowspan(1);
    return mytable;
  }

  /**
   * Writes the page header as separate tables: a line with the name from GetNazivOJ and the print
   * date, a blank row, the title, the period, an optional konto filter line, the column headings
   * with bottom borders and a blank row. Negative offsets pull each table up toward the one before
   * it.
   */
  private void PageHead() {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times8b = new Font(wtimesb, 8, Font.BOLD);
      Font times10b = new Font(wtimesb, 10, Font.BOLD);

      // Set here but not read by any shown code.
      wzaglavlje = true;

      Table tablenaslov = getTable1();
      Cell cell = null;
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      tablenaslov.addCell(cell);
      // The print date is today's date, formatted with the configured dateFormat.
      cell = new Cell(new Phrase((Fun.FormatDate(new java.util.Date(), dateFormat)), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(1);
      tablenaslov.addCell(cell);

      document.add(tablenaslov);

      tablenaslov = getTable1();
      cell = new Cell(new Phrase("", times8b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      tablenaslov.addCell(cell);

      document.add(tablenaslov);

      tablenaslov = getTable1();
      Cell cellnaslov = new Cell(new Phrase("SPISAK PROMETA ANALIT. KONTA 5", times10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(10);
      document.add(tablenaslov);

      tablenaslov = getTable1();
      cellnaslov = new Cell(new Phrase(" za period od  " + novi_datum + " do " + novi_datum1, times10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(10);
      tablenaslov.setOffset(-2f);
      document.add(tablenaslov);

      // The filter line appears only when a konto condition was passed in.
      if (w_konto_where.compareTo("") != 0) {
        tablenaslov = getTable1();
        cellnaslov = new Cell(new Phrase(getKonto(w_konto_where), times10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        cellnaslov.setColspan(5);
        cellnaslov.setLeading(10);
        tablenaslov.setOffset(-2f);
        document.add(tablenaslov);
      }

      /**********************************************************************/
      Table zagtable1 = getTable1();
      Cell cellz = null;
      zagtable1.setOffset(-8f);

      cellz = new Cell(new Phrase("KONTO", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("NAZIV KONTA", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("PROMET DUG."), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("PROMET POTR.", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("S A L D O", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      document.add(zagtable1);

      zagtable1 = getTable1();
      zagtable1.setOffset(-8f);
      cellz = new Cell(new Phrase(Fun.Convert(""), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      document.add(zagtable1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the rj header in 12-point bold, with the code and the level-50 name. Every header after
   * the first gets an empty spanning row and a -15 offset above it.
   */
  private void pisi_zaglavlje_rj(String w_rj) {
    try {
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times10b = new Font(wtimesb, 12, Font.BOLD);
      Table zagtable1 = getTable1();
      Cell cellz = null;

      wzaglavlje_rj = true;

      if (wprviprolaz) {
        wprviprolaz = false;
      } else {
        zagtable1.setOffset(-15.0f);
        cellz = new Cell(new Phrase("", times10b));
        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellz.setColspan(5);
        zagtable1.addCell(cellz);
      }
      cellz = new Cell(new Phrase(w_rj + "  " + GetNazivOJ50(w_poduzece, w_rj), times10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setColspan(5);
      zagtable1.addCell(cellz);
      document.add(zagtable1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Looks up the name for level 10 and returns an empty string when there is no row. Both values
   * are pasted into the SQL without quotes, and any SQL failure is turned into BMException.
   */
  private String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";
    try {
      String sql = "select nazorgj "
          + "  from torgjed "
          + " where        poduzece = " + poduzece
          + "   and nivoorg  = 10"
          + "   and siforgj  = " + oj;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      } else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();
      return naziv;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Same lookup as GetNazivOJ but for level 50, with "Nema OJ !!" as the text returned when there
   * is no row.
   */
  private String GetNazivOJ50(String poduzece, String oj) throws BMException {
    String naziv = "";
    try {
      String sql = "select nazorgj "
          + "  from torgjed "
          + " where        poduzece = " + poduzece
          + "   and nivoorg  = 50"
          + "   and siforgj  = " + oj;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      } else {
        naziv = "Nema OJ !!";
      }
      rs.close();
      stmt_read.close();
      return naziv;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Reads the tchk rows for this poduzece and program 'Gk01p01' in order of the first three
   * columns and takes column 5 of the first row as an int. No row leaves w_konto8 unchanged,
   * errors are only printed, and the method always returns true.
   */
  private boolean read_chk() {
    try {

      String sql = "select * from tchk where "
          + " poduzece     = " + w_poduzece
          + " and program  = 'Gk01p01' "
          + " order by 1,2,3 ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_konto8 = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Turns the konto condition into header text. Any "in" gives one or more quoted values, ">= '"
   * gives a range, and anything else is treated as a single "=" value. When w_konto8 is 0, two
   * characters are cut from the end of each value.
   */
  private String getKonto(String where_konto) {
    String result = "";
    String kod = "";
    String kdo = "";
    where_konto = where_konto.trim();
    try {
      // With exactly two apostrophes there is one value; for in ('1200100') and w_konto8 0 the
      // text is "za konto 12001".
      if (where_konto.indexOf("in") >= 0) {
        int ap = 0;
        for (int i = 0; i < where_konto.length(); i++) {
          if (where_konto.charAt(i) == '\'') {
            ap++;
          }
        }
        if (ap == 2) {
          if (w_konto8 == 0) {
            result = "za konto " + where_konto.substring(where_konto.indexOf('\'') + 1, where_konto.lastIndexOf('\'') - 2);
            return result;
          } else {
            result = "za konto " + where_konto.substring(where_konto.indexOf('\'') + 1, where_konto.lastIndexOf('\''));
            return result;
          }
        }
        result = "za konta ";
        int pos = 0;
        int pospom = 0;
        // Takes ap/2 values. Each starts at the first apostrophe at or after pos and ends at the
        // next apostrophe at least four characters on; pos then moves 11 characters past the
        // opening apostrophe.
        for (int i = 1; i <= ap; i = i + 2) {
          pospom = where_konto.indexOf('\'', pos);
          if (w_konto8 == 0) {
            result = result + where_konto.substring(pospom + 1, where_konto.indexOf('\'', pospom + 4) - 2) + ", ";
          } else {
            result = result + where_konto.substring(pospom + 1, where_konto.indexOf('\'', pospom + 4)) + ", ";
          }
          pos = pospom + 11;
        }
        // Removes the trailing ", " left by the loop.
        result = result.substring(0, result.length() - 2);
        return result;
      }

      // and_2 is the first "' and" at index 5 or later, which is taken as the apostrophe that
      // closes the lower bound.
      int vece = where_konto.indexOf(">= '");
      int manje = where_konto.indexOf("<= '");
      int and_2 = where_konto.indexOf("' and", 5); // preskoci prvi
      // For >= '1200100' and <= '1299900' with w_konto8 not 0, kod is 1200100 and kdo is 1299900;
      // with 0 they become 12001 and 12999. Equal bounds give the single-konto wording.
      if (vece != -1) {
        // veza between
        if (w_konto8 == 0) {
          kod = where_konto.substring(vece + 4, and_2 - 2).trim();
          kdo = where_konto.substring(manje + 4, where_konto.length() - 3).trim();
        } else {
          kod = where_konto.substring(vece + 4, and_2).trim();
          kdo = where_konto.substring(manje + 4, where_konto.length() - 1).trim();
        }
        if (kod.equals(kdo)) {
          result = "za konto " + kod;
        } else {
          result = "za konta od " + kod + " do " + kdo;
        }
      } else {
        // jedan je
        if (w_konto8 == 0) {
          // Takes the text from two characters after the first '=' to the end, or to two
          // characters before the end when w_konto8 is 0.
          kod = where_konto.substring(where_konto.indexOf('=') + 2, where_konto.length() - 2).trim();
        } else {
          kod = where_konto.substring(where_konto.indexOf('=') + 2, where_konto.length()).trim();
        }
        result = "za konto " + kod;
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * The constructor does all the work of building and opening the report; a BMException from
   * argument or date checking is printed and shown in a dialog.
   */
  public static void main(String[] args) {
    try {
      Gk07p02_301 m = new Gk07p02_301(args);
      try {
        m.wait();
      } catch (Exception e) {
      }
    } catch (BMException e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }

}
