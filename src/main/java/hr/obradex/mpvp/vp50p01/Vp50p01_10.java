/*
 * Builds a landscape PDF summary of invoiced sales, and optionally a semicolon-separated text
 * file, from one database connection and settings read through IniXml. main reads the arguments
 * and settings, opens the connection and the PDF, then runs Report0, Report01 and Report02 in that
 * order on the same Document and writer. Each report runs one grouped SQL query and prints one
 * table row per result row. The values are split by the partner's sifdrz code into seven named
 * columns, an "other" column and a total, in quantities or amounts. The reports share the class's
 * fields as running totals, current colour and previous group codes, so each clears what it used
 * before the next starts. Header helpers redraw logo, title and column heads on every new page,
 * and MyPageEvents writes the footer with the page number and total page count.
 */
package hr.obradex.mpvp.vp50p01;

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

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds all run state in fields: configuration strings, the previous row's group codes, the
 * current row's values and running totals at three levels, which the report methods read and reset
 * between steps. main must run first, since it sets the connection, document and writer every
 * other method uses.
 */
public class Vp50p01_10 {

  /**
   * Filled by main from IniXml.opcije, with "N/A" given as the fallback argument for each key.
   * fontpath is passed to BaseFont.createFont by every header and report method, so a wrong path
   * makes those methods fail into their catch blocks.
   */
  public String databaseDirectory = "";
  /**
   * Path of the PDF being written. main first builds it from pdfDirectory and naziv_liste, then
   * replaces it with the canonical path of a new temporary file, and finally passes it to Fun.run.
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String logoFile = "";
  /**
   * Logo size and position as text. The header methods parse them to floats on every call and fall
   * back to built-in defaults when parsing fails; citaj_logo may overwrite them from the tlogo
   * table.
   */
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoposXr = "";
  public String logoposYr = "";
  /**
   * Text form of the title offset; main parses it once into F_logoOfset, which each header method
   * uses to place the title table.
   */
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  public float F_logoOfset = 0;
  /**
   * Single JDBC connection opened in main and closed there after all three reports. Every query in
   * the class, including the per-row lookups in citaj_grupu and citaj_plan, prepares its statement
   * on it.
   */
  public Connection con;

  /**
   * Prefix for the temporary PDF name; File.createTempFile adds a unique part and the .pdf suffix.
   */
  public String naziv_liste = "Rek_proizvodnje_";
  /**
   * Run parameters copied from the argument array. main and each report method copy them again
   * from args at the start, so they match the arguments of the current call.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public int w_artod = 0;
  public int w_artdo = 0;
  public int w_porezod = 0;
  public int w_porezdo = 0;
  public int w_rogrod = 0;
  public int w_rogrdo = 0;
  public String w_orderby = "";

  public int w_sifart = 0;
  public String w_nazart = "";
  public String w_jmjere = "";
  public int w_sifrogr = 0;
  public String w_ambalaza = "";
  public int w_sifpor = 0;
  public String w_nazskla = "";
  public String w_naztrg = "";
  public String w_nazprom = "";
  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;
  public double pom_calc = 0d;

  /* BOJE */
  public int w_R_oker = 0xf6;
  public int w_G_oker = 0xf5;
  public int w_B_oker = 0xe3;

  public int w_R_plava = 0x56;
  public int w_G_plava = 0xbb;
  public int w_B_plava = 0xf5;

  public int w_R_zuta1 = 0xfc;
  public int w_G_zuta1 = 0xfe;
  public int w_B_zuta1 = 0x6c;

  public int w_R_zuta2 = 0xf8;
  public int w_G_zuta2 = 0xd2;
  public int w_B_zuta2 = 0x1e;

  /**
   * Grey, copied into the current colour before every section or report total so those rows stand
   * apart from the group colours.
   */
  public int w_R_siva = 0xAD;
  public int w_G_siva = 0xAD;
  public int w_B_siva = 0xAD;

  public int w_R_crvena = 0xfc;
  public int w_G_crvena = 0xaa;
  public int w_B_crvena = 0x8d;

  public int w_R_zelena = 0x86;
  public int w_G_zelena = 0xfe;
  public int w_B_zelena = 0x7a;

  /**
   * Current background colour for group-name cells and sum rows. set_boja sets it from the palette
   * above, and the reports switch it to grey before each total; its starting value equals the
   * crvena entry.
   */
  public int w_R_boja = 0xfc;
  public int w_G_boja = 0xaa;
  public int w_B_boja = 0x8d;

  /**
   * Space above each data table and sum table, passed to setOffset. Each report sets it back to 4
   * before its loop; the column-header table uses its own offset of 10.
   */
  int w_ofset = 4;

  /****************************************************
   * variable vezane uz report */
  int w_sifrogr1 = 0;
  /**
   * Group codes of the row last processed. The loops compare the current row against them to
   * detect a change of sifrogr2 or sifrogr1, and only afterwards overwrite them with the current
   * row's codes.
   */
  int w_sifrogr2 = 0;
  int w_sifrogr3 = 0;
  /**
   * Group names for the row last processed. w_nazrogr2 keeps the previous group's name until the
   * new row's data is read, which is why the subtotals printed at a change carry the name of the
   * group being closed.
   */
  String w_nazrogr1 = "";
  String w_nazrogr2 = "";
  String w_nazrogr3 = "";
  /**
   * Amounts of the current result row, read from the query columns hr through total. Each row adds
   * them to the w2_ group totals and the w1_ section totals. w_plan holds the planned amount set
   * by citaj_plan or citaj_plan1.
   */
  double w_hr = 0d;
  double w_slo = 0d;
  double w_srb = 0d;
  double w_mk = 0d;
  double w_mne = 0d;
  double w_bih = 0d;
  double w_at = 0d;
  double w_other = 0d;
  double w_total = 0d;
  double w_plan = 0d;
  /**
   * Amount totals for the current section: one sifrogr1 block in Report0, or the whole report in
   * Report01 and Report02. They are printed in the grey total row and then zeroed.
   */
  double w1_hr = 0d;
  double w1_slo = 0d;
  double w1_srb = 0d;
  double w1_mk = 0d;
  double w1_mne = 0d;
  double w1_bih = 0d;
  double w1_at = 0d;
  double w1_other = 0d;
  double w1_total = 0d;
  double w1_plan = 0d;

  /**
   * Amount totals of the current sifrogr2 group, printed by pisi_sum at each change of group in
   * Report0 and then zeroed.
   */
  double w2_hr = 0d;
  double w2_slo = 0d;
  double w2_srb = 0d;
  double w2_mk = 0d;
  double w2_mne = 0d;
  double w2_bih = 0d;
  double w2_at = 0d;
  double w2_other = 0d;
  double w2_total = 0d;
  double w2_plan = 0d;

  /**
   * Quantities of the current row from the k_ columns. k_plan is the planned quantity set by
   * citaj_plan or citaj_plan1.
   */
  double k_hr = 0d;
  double k_slo = 0d;
  double k_srb = 0d;
  double k_mk = 0d;
  double k_mne = 0d;
  double k_bih = 0d;
  double k_at = 0d;
  double k_other = 0d;
  double k_total = 0d;
  double k_plan = 0d;

  /**
   * Quantity totals for the current section, kept in step with the w1_ amounts.
   */
  double k1_hr = 0d;
  double k1_slo = 0d;
  double k1_srb = 0d;
  double k1_mk = 0d;
  double k1_mne = 0d;
  double k1_bih = 0d;
  double k1_at = 0d;
  double k1_other = 0d;
  double k1_total = 0d;
  double k1_plan = 0d;

  /**
   * Quantity totals for the current sifrogr2 group, kept in step with the w2_ amounts.
   */
  double k2_hr = 0d;
  double k2_slo = 0d;
  double k2_srb = 0d;
  double k2_mk = 0d;
  double k2_mne = 0d;
  double k2_bih = 0d;
  double k2_at = 0d;
  double k2_other = 0d;
  double k2_total = 0d;
  double k2_plan = 0d;

  /**
   * Line ending appended to each text record. It is the platform line separator, so it need not be
   * carriage return plus line feed.
   */
  String CRLF = System.getProperty("line.separator");

  /**
   * Text output stream, opened in main only when boutfile is true. It stays null otherwise, so
   * every write to it is guarded by that flag.
   */
  DataOutputStream outstream;

  /**
   * Static, so every instance shares one Document and writer. Each main call replaces them, and
   * the report and header methods reach them directly instead of through parameters.
   */
  static Document document = null;
  static PdfWriter writer;

  /**
   * True when args[12] names a text output file.
   */
  boolean boutfile = false;
  // Set when the run fails, so the caller can tell that the PDF or CSV is not complete.
  boolean greska = false;
  String w_outFile = "";

  /**
   * main
   * 
   * @param args
   *          arguments: args[0] poduzece args[1] nivo args[2] skladiste args[3] trgovina args[4] godina args[5] status
   *          args[6] operater / datum od args[7] datum do args[8] sifra skladista od args[9] sifra skladista do
   *          args[12] izlazna datoteka - ako je zadana, pise se i ASCII izlaz
   * 
   **/

  public void main(String[] args) {

    // args must hold at least 13 entries, because args[12] is read below outside any try block; a
    // shorter array throws before any file is opened. Index 6 serves both as the operator code and
    // as the start date, and index 7 as the end date.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_outFile = args[12];

    // Any non-empty name, even one of only spaces, turns on the text output.
    if (w_outFile.compareTo("") != 0)
      boutfile = true;

    try {
      // A failure here is only printed, and the run carries on to read the settings.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
    // Default PDF name, kept only if the temporary file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    // spajanje na bazu
    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the settings so DriverManager can find it. If loading or
      // connecting fails, the error is only printed, con stays null and each later query fails
      // inside its own catch block.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // Creates an empty, uniquely named file in pdfDirectory, so two runs do not write to the
      // same PDF; its canonical path becomes sNameOfPdf. If the directory is missing this throws,
      // and the default name from above is used.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Logo settings from the configuration. citaj_logo then replaces file, size, position and
    // offset with the tlogo row for this poduzece and trgovina, when one exists. It must run after
    // the connection is open and after w_poduzece and w_trgovina are set above.
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    citaj_logo();
    // Parsed outside any try block: if neither the configuration nor tlogo supplies a number,
    // NumberFormatException ends main before the PDF is created.
    F_logoOfset = Float.parseFloat(logoOfset);

    // Landscape A4 with 26-point side margins and 25-point top and bottom margins. The page events
    // are registered before document.open so that onOpenDocument runs and prepares the footer font
    // and template.
    try {
      // step 1
      document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      // step 2
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);

      document.addAuthor("Acme Software d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject("Rekapitulacija proizvodnje");

      // step 3
      document.open();

      // The text file is created only after the PDF is open. An error opening it skips all three
      // reports and sets greska through the catch below.
      if (boutfile) {
        outstream = new DataOutputStream(new FileOutputStream(w_outFile));
      }

      // The reports run in this order on the shared document: Report0 fills the own-production and
      // other-sources pages, and Report01 and Report02 each start a new page. Each report catches
      // its own errors, so a failing report sets greska and the next one still runs.
      Report0(args);
      Report01(args); // total afh - tons
      Report02(args); // total afh - hrk

      // step 5
      document.close();

      // The document is closed before the connection and the text stream; closing it fires
      // onCloseDocument, which writes the total page count into the footer template.
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      if (boutfile) {
        outstream.close();
      }

      String[] ppp = new String[] { sNameOfPdf };

      // Hands the finished PDF's path to Fun.run. This runs unless an exception reached this try
      // block; errors caught inside the reports do not stop it.
      Fun.run(ppp);
    } catch (Exception e) {
      e.printStackTrace();
      greska = true;
    }
  }

  /**
   * Report0 - lista
   * 
   * @param args
   *          arguments
   **/

  private void Report0(String[] args) {
    // Reads the arguments again, runs one query grouped by sifrogr1, sifrogr2 and sifrogr3, and
    // prints two sections. The rows of the first sifrogr1 value go under PageHead; the rows of the
    // next sifrogr1 value go on a new page under PageHead1. Within a section, a change of sifrogr2
    // prints quantity and amount subtotals, and each section ends with grey totals. Data rows show
    // quantities and planned quantity only; amounts appear only in subtotal and total rows.
    try {

      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      // The same argument is both the operator code and the start date.
      String wdatumod = args[6];
      String wdatumdo = args[7];
      // Warehouse code range, bound as text to the BETWEEN on t1.sifskla.
      String wsifsklaod = args[8];
      String wsifsklado = args[9];
      int w_mjesecod = 0;
      int w_mjesecdo = 0;
      Fun.MyDebug("----" + wdatumod);
      Fun.MyDebug("----" + wdatumdo);

      String ddd, dday, dmonth, dyear;

      // Datum
      ddd = wdatumod;
      // Date text is cut at fixed positions: day from 0 to 1, month from 3 to 4, year from 6 to
      // the end. The characters at positions 2 and 5 are skipped and may be any separator. Text
      // shorter than seven characters, or with non-digits in those places, throws, and the whole
      // report is skipped with greska set.
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      // The start month is kept as a number for the plan lookups, which sum plan rows from this
      // month to the end month within w_godina.
      w_mjesecod = Integer.parseInt(dmonth);
      dyear = ddd.substring(6);

      // GregorianCalendar counts months from zero, hence the minus one; the time of day is
      // midnight in the default time zone.
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

      // Datum
      Date w_datumod = new Date();
      w_datumod.setTime(gc.getTimeInMillis());

      ddd = wdatumdo;
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      // End month for the plan lookups. Only month numbers go there, so the year parts of the two
      // dates do not affect the plan sums.
      w_mjesecdo = Integer.parseInt(dmonth);

      dyear = ddd.substring(6);
      gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

      // Datum
      Date w_datumdo = new Date();
      w_datumdo.setTime(gc.getTimeInMillis());

      // Embeds the font from fontpath with the Cp1250 encoding. Data rows use the bold 10-point
      // font; pisi_sum uses the normal weight.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.BOLD);

      // Returns one row per sifrogr1, sifrogr2, sifrogr3 combination. Each column from hr to at
      // sums, for partners whose sifdrz equals one listed code, the line amount
      // round(kolizl*vpcije, 2) minus vrabat; others takes codes outside the seven. The k_ columns
      // sum the quantity round(kolizl*sadrjm, 2) the same way. Example: kolizl 10, vpcije 3.456
      // and vrabat 1.50 give 34.56 - 1.50 = 33.06, and sadrjm 0.25 gives a quantity of 2.50. Only
      // invoiced documents (brojfak above 0) with positive group codes in the given year, dates
      // and warehouses count.
      String strsql = "select            t4.sifrogr1 ,  t4.sifrogr2 ,  t4.sifrogr3 , "
          + " sum( case when t3.sifdrz = 191 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as hr , "
          + " sum( case when t3.sifdrz = 705 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as slo , "
          + " sum( case when t3.sifdrz = 688 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as srb , "
          + " sum( case when t3.sifdrz = 807 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as mk , "
          + " sum( case when t3.sifdrz = 499 then      (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as mne , "
          + " sum( case when t3.sifdrz = 70  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as bih , "
          + " sum( case when t3.sifdrz = 40  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as at , "
          + " sum( case when t3.sifdrz not in (191,705,688,807,499,40,70)  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as others , "
          + " sum(round(t1.kolizl * t1.vpcije,2) - t1.vrabat ) as total   , "
          + "      sum( case when t3.sifdrz = 191 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_hr , "
          + " sum( case when t3.sifdrz = 705 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_slo , "
          + " sum( case when t3.sifdrz = 688 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_srb , "
          + " sum( case when t3.sifdrz = 807 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_mk , "
          + " sum( case when t3.sifdrz = 499 then      round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_mne , "
          + " sum( case when t3.sifdrz = 70  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_bih , "
          + " sum( case when t3.sifdrz = 40  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_at , "
          + " sum( case when t3.sifdrz not in (191,705,688,807,499,40,70)  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_others , "
          + " sum( round(t1.kolizl * t4.sadrjm,2) ) as k_total          "
          + " from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 , tartikli t4 " + " where t1.poduzece  = ? and "
          + "       t1.poduzece  = t2.poduzece and " + "       t1.sifskla   = t2.sifskla  and "
          + "       t1.godizd    = t2.godizd   and " + "       t1.godizd    = ?   and "
          + "       t1.brojizd   = t2.brojizd  and " + "       t1.poduzece  = t3.poduzece and "
          + "       t2.brojfak > 0  and " + "       t1.sifpart   = t3.sifpart  and    "
          + "\t\t t1.poduzece  = t4.poduzece and " + "       t1.sifart    = t4.sifart and     "
          + "       t2.datfak    between ? and ?  and " + "       t4.sifrogr1 > 0 and " + "       t4.sifrogr2 > 0 and "
          + "       t4.sifrogr3 > 0 and " + "       t1.sifskla     between ? and ? " +
          " group by  t4.sifrogr1,t4.sifrogr2,t4.sifrogr3 " + " order by  t4.sifrogr1,t4.sifrogr2,t4.sifrogr3 ";

      // Parameters in order: company, year, start and end invoice date (both inclusive in
      // BETWEEN), and warehouse from and to. Company, year and warehouses are trimmed and bound as
      // text.
      PreparedStatement stmt = con.prepareStatement(strsql);

      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_godina.trim());
      stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
      stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
      stmt.setString(5, wsifsklaod.trim());
      stmt.setString(6, wsifsklado.trim());

      Fun.MyDebug(stmt.toString());

      // executing prepared statement
      ResultSet rs = stmt.executeQuery();

      // Two decimals with grouping. For example, 1234567.891 prints as 1,234,567.89 where the
      // default locale uses those symbols. This format is for the PDF; FormatDouble builds the
      // text-file values.
      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

      // Text-file header. A section label and three empty fields line up with the record's group
      // name, subgroup name, plan value and the plan's empty second field, followed by the nine
      // value columns.
      if (boutfile)
        outstream.write((" own production ; ; ; ;HR;SLO;SRB;MK;MNE;BIH;AT;OTHER;total;" + CRLF).getBytes());

      // ispisivanje podataka u tabelu
      PageHead(args);
      // The first page header is printed before any row, so the section has its heading even with
      // no rows.
      Cell cell = null;
      Table datatable = null;
      // prvi_prolaz stays true until the first row is handled, which lets the loop seed the
      // previous-code fields without a false change of group. ostali_izvori records that the loop
      // stopped at a second sifrogr1 value.
      boolean prvi_prolaz = true;
      boolean ostali_izvori = false;

      w_ofset = 4;
      // Counts sifrogr2 groups within the section so set_boja can pick their colour.
      int w_boja = 0;

      while (rs.next()) {

        String rec = "";

        // Skips a row whose sifrogr1 reads as 0; the WHERE clause already requires codes above 0.
        if (Fun.myGetInt(rs, "sifrogr1") == 0)
          continue;

        // On the first row, its codes are copied so the comparisons below see no change, and the
        // first group takes colour 1.
        if (prvi_prolaz) {
          prvi_prolaz = false;

          w_sifrogr1 = Fun.myGetInt(rs, "sifrogr1");
          w_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
          w_sifrogr3 = Fun.myGetInt(rs, "sifrogr3");

          w_boja++;
          set_boja(w_boja);

        }
        // control break sifrogr2

        if (w_sifrogr2 != Fun.myGetInt(rs, "sifrogr2")) {
          // KOLICINE
          pisi_sum(args, w_nazrogr2 + " sum (tons)", k2_hr, k2_slo, k2_srb, k2_mk, k2_mne, k2_bih, k2_at, k2_other, k2_total,
              k2_plan);
          // A new sifrogr2 value closes the previous group. pisi_sum has just printed that group's
          // quantity subtotal under the previous group's name, because w_nazrogr2 is reassigned
          // only further down. The quantity sums restart here, and the amount subtotal follows.
          k2_hr = 0d;
          k2_slo = 0d;
          k2_srb = 0d;
          k2_mk = 0d;
          k2_mne = 0d;
          k2_bih = 0d;
          k2_at = 0d;
          k2_other = 0d;
          k2_total = 0d;
          k2_plan = 0d;

          // IZNOSI (HRK)

          pisi_sum(args, w_nazrogr2 + " sum (HRK)", w2_hr, w2_slo, w2_srb, w2_mk, w2_mne, w2_bih, w2_at, w2_other, w2_total,
              w2_plan);
          // Amount subtotal printed, then cleared. Both subtotal rows use the closing group's
          // colour, because set_boja is called only after them.
          w2_hr = 0d;
          w2_slo = 0d;
          w2_srb = 0d;
          w2_mk = 0d;
          w2_mne = 0d;
          w2_bih = 0d;
          w2_at = 0d;
          w2_other = 0d;
          w2_total = 0d;
          w2_plan = 0d;

          // Next group colour: 2 gives zelena, 3 gives plava, and any later group gets oker.
          w_boja++;
          set_boja(w_boja);

        }
        // promjena sifrogr1 - ostatak obradjuje druga petlja
        if (w_sifrogr1 != Fun.myGetInt(rs, "sifrogr1")) {
          // A new sifrogr1 ends the first section. The result set stays on this row, which the
          // second loop handles first instead of calling rs.next. If sifrogr2 changed as well,
          // that group's subtotals were already printed above.
          ostali_izvori = true;
          break;
        }

        // Only now do the previous-code fields take this row's values, after both comparisons have
        // run.
        w_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
        w_sifrogr3 = Fun.myGetInt(rs, "sifrogr3");

        // Two lookups in trobgrup per row; a missing code shows as "ne postoji" followed by the
        // code.
        w_nazrogr2 = citaj_grupu(w_sifrogr2);
        w_nazrogr3 = citaj_grupu(w_sifrogr3);

        // This row's amounts feed the group and section totals but are not shown in its own table
        // row.
        w_hr = Fun.myGetDouble(rs, "hr");
        w_slo = Fun.myGetDouble(rs, "slo");
        w_srb = Fun.myGetDouble(rs, "srb");
        w_mk = Fun.myGetDouble(rs, "mk");
        w_mne = Fun.myGetDouble(rs, "mne");
        w_bih = Fun.myGetDouble(rs, "bih");
        w_at = Fun.myGetDouble(rs, "at");
        w_other = Fun.myGetDouble(rs, "others");
        w_total = Fun.myGetDouble(rs, "total");

        w2_hr = w2_hr + w_hr;
        w2_slo = w2_slo + w_slo;
        w2_srb = w2_srb + w_srb;
        w2_mk = w2_mk + w_mk;
        w2_mne = w2_mne + w_mne;
        w2_bih = w2_bih + w_bih;
        w2_at = w2_at + w_at;
        w2_other = w2_other + w_other;
        w2_total = w2_total + w_total;

        w1_hr = w1_hr + w_hr;
        w1_slo = w1_slo + w_slo;
        w1_srb = w1_srb + w_srb;
        w1_mk = w1_mk + w_mk;
        w1_mne = w1_mne + w_mne;
        w1_bih = w1_bih + w_bih;
        w1_at = w1_at + w_at;
        w1_other = w1_other + w_other;
        w1_total = w1_total + w_total;

        // This row's quantities are shown in its table row and added to the group (k2_) and
        // section (k1_) totals.
        k_hr = Fun.myGetDouble(rs, "k_hr");
        k_slo = Fun.myGetDouble(rs, "k_slo");
        k_srb = Fun.myGetDouble(rs, "k_srb");
        k_mk = Fun.myGetDouble(rs, "k_mk");
        k_mne = Fun.myGetDouble(rs, "k_mne");
        k_bih = Fun.myGetDouble(rs, "k_bih");
        k_at = Fun.myGetDouble(rs, "k_at");
        k_other = Fun.myGetDouble(rs, "k_others");
        k_total = Fun.myGetDouble(rs, "k_total");

        k2_hr = k2_hr + k_hr;
        k2_slo = k2_slo + k_slo;
        k2_srb = k2_srb + k_srb;
        k2_mk = k2_mk + k_mk;
        k2_mne = k2_mne + k_mne;
        k2_bih = k2_bih + k_bih;
        k2_at = k2_at + k_at;
        k2_other = k2_other + k_other;
        k2_total = k2_total + k_total;

        k1_hr = k1_hr + k_hr;
        k1_slo = k1_slo + k_slo;
        k1_srb = k1_srb + k_srb;
        k1_mk = k1_mk + k_mk;
        k1_mne = k1_mne + k_mne;
        k1_bih = k1_bih + k_bih;
        k1_at = k1_at + k_at;
        k1_other = k1_other + k_other;
        k1_total = k1_total + k_total;

        // Each result row becomes its own one-row, 13-column table, so the page-fit test can move
        // a single row to the next page.
        datatable = getTable();
        datatable.setOffset(w_ofset);

        // Group-name cell in the current group colour; the subgroup cell beside it is always
        // zuta2.
        cell = new Cell(new Phrase(w_nazrogr2, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
        datatable.addCell(cell);

        // The text record collects the same values as the PDF row, separated by semicolons and
        // ending with one.
        rec = rec + w_nazrogr2.trim() + ";";

        cell = new Cell(new Phrase(w_nazrogr3, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_zuta2, w_G_zuta2, w_B_zuta2));
        datatable.addCell(cell);

        rec = rec + w_nazrogr3.trim() + ";";

        // --procitaj plan
        w_plan = 0d;
        // Both plan values are cleared before the lookup, so a lookup that fails leaves 0 instead
        // of the previous row's plan.
        k_plan = 0d;
        // Reads the planned quantity into k_plan and the planned amount into w_plan for the same
        // three group codes and month range. Both are then added to both subtotal levels, like the
        // sales values.
        citaj_plan(w_mjesecod, w_mjesecdo, w_sifrogr1, w_sifrogr2, w_sifrogr3);

        w1_plan = w1_plan + w_plan;
        w2_plan = w2_plan + w_plan;
        k1_plan = k1_plan + k_plan;
        k2_plan = k2_plan + k_plan;

        // The planned quantity spans the two columns under "Sales budget".
        cell = new Cell(new Phrase(f_iznos.format(k_plan), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        cell.setColspan(2);
        datatable.addCell(cell);

        // The extra empty field keeps the text record aligned with the PDF, where the plan takes
        // two columns.
        rec = rec + FormatDouble(k_plan) + ";";
        rec = rec + ";";

        // Nine value cells follow, in the header's order: HR, SLO, SRB, MK, MNE, BIH, AT, OTHER,
        // total.
        cell = new Cell(new Phrase(f_iznos.format(k_hr), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_hr) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_slo), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_slo) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_srb), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_srb) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_mk), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_mk) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_mne), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_mne) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_bih), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_bih) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_at), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_at) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_other), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_other) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_total), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_total) + ";";

        // If the row does not fit with 4 points to spare, a new page starts and the own-production
        // header is redrawn before the row is added, so each page begins with column heads.
        if (!writer.fitsPage(datatable, 4)) {
          document.newPage();
          PageHead(args);
        }
        document.add(datatable);

        // Written only after the row has been added to the PDF, so the text file gets no line for
        // a row whose PDF step threw.
        if (boutfile) {
          rec = rec + CRLF;
          PisiRec(rec, outstream);
        }

      } // end control break

      // Closing subtotals for the last group, printed only when the loop ran out of rows inside
      // the first section; when it stopped at a new sifrogr1 this is skipped. With no rows at all,
      // prvi_prolaz is still true and nothing is printed.
      if (!ostali_izvori && !prvi_prolaz) {
        pisi_sum(args, w_nazrogr2 + " sum (tons)", k2_hr, k2_slo, k2_srb, k2_mk, k2_mne, k2_bih, k2_at, k2_other, k2_total,
            k2_plan);
        pisi_sum(args, w_nazrogr2 + " sum (HRK)", w2_hr, w2_slo, w2_srb, w2_mk, w2_mne, w2_bih, w2_at, w2_other, w2_total,
            w2_plan);
      }

      // Section totals are printed in grey; the current colour stays grey until set_boja runs
      // again in the next loop.
      w_R_boja = w_R_siva;
      w_G_boja = w_G_siva;
      w_B_boja = w_B_siva;
      pisi_sum(args, " total own prod (t)", k1_hr, k1_slo, k1_srb, k1_mk, k1_mne, k1_bih, k1_at, k1_other, k1_total, k1_plan);

      // Section totals are cleared so the other-sources section counts from zero.
      k1_hr = 0d;
      k1_slo = 0d;
      k1_srb = 0d;
      k1_mk = 0d;
      k1_mne = 0d;
      k1_bih = 0d;
      k1_at = 0d;
      k1_other = 0d;
      k1_total = 0d;
      k1_plan = 0d;

      pisi_sum(args, " total own prod. (HRK)", w1_hr, w1_slo, w1_srb, w1_mk, w1_mne, w1_bih, w1_at, w1_other, w1_total,
          w1_plan);

      w1_hr = 0d;
      w1_slo = 0d;
      w1_srb = 0d;
      w1_mk = 0d;
      w1_mne = 0d;
      w1_bih = 0d;
      w1_at = 0d;
      w1_other = 0d;
      w1_total = 0d;
      w1_plan = 0d;

      // od ovog mjesta ostali izvori
      document.newPage();
      // The second section always starts a new page with its own header, even when no row of
      // another sifrogr1 exists.
      PageHead1(args);

      // Header line for the second section of the text file, written even when that section is
      // empty.
      if (boutfile)
        outstream.write((" other sources ; ; ; ;HR;SLO;SRB;MK;MNE;BIH;AT;OTHER;total;" + CRLF).getBytes());

      // Reset for the second section: the first pass must reuse the row where the first loop
      // stopped, and colours restart from 1.
      prvi_prolaz = true;
      w_ofset = 4;
      w_boja = 0;

      // Runs only when the first loop stopped at a new sifrogr1. It ends when rows run out or a
      // third sifrogr1 value appears, so this section covers one sifrogr1 value.
      while (ostali_izvori) {
        Fun.MyDebug("petljaaaaa!!!");
        // u prvom prolazu obradjuje se red na kojem je stala prva petlja
        if (!prvi_prolaz) {
          // After the first pass the cursor advances normally; the first pass works on the row the
          // first loop left.
          if (!rs.next())
            break;
        }
        String rec = "";

        // Clearing prvi_prolaz here makes the next pass call rs.next; otherwise the same
        // zero-coded row would be read again without end.
        if (Fun.myGetInt(rs, "sifrogr1") == 0) {
          prvi_prolaz = false;
          continue;
        }

        // Seeds the codes from the row where the first loop stopped, so no false change fires, and
        // gives this section's first group colour 1.
        if (prvi_prolaz) {
          prvi_prolaz = false;

          w_sifrogr1 = Fun.myGetInt(rs, "sifrogr1");
          w_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
          w_sifrogr3 = Fun.myGetInt(rs, "sifrogr3");

          w_boja++;
          set_boja(w_boja);
        }

        // control break sifrogr2
        if (w_sifrogr2 != Fun.myGetInt(rs, "sifrogr2")) {
          // KOLICINE
          pisi_sum(args, w_nazrogr2 + " sum (tons)", k2_hr, k2_slo, k2_srb, k2_mk, k2_mne, k2_bih, k2_at, k2_other, k2_total,
              k2_plan);
          // Same subtotal handling as in the first section: the closing group's quantities have
          // just been printed under its name, and the quantity sums restart.
          k2_hr = 0d;
          k2_slo = 0d;
          k2_srb = 0d;
          k2_mk = 0d;
          k2_mne = 0d;
          k2_bih = 0d;
          k2_at = 0d;
          k2_other = 0d;
          k2_total = 0d;
          k2_plan = 0d;

          // IZNOSI (HRK)

          pisi_sum(args, w_nazrogr2 + " sum (HRK)", w2_hr, w2_slo, w2_srb, w2_mk, w2_mne, w2_bih, w2_at, w2_other, w2_total,
              w2_plan);
          w2_hr = 0d;
          w2_slo = 0d;
          w2_srb = 0d;
          w2_mk = 0d;
          w2_mne = 0d;
          w2_bih = 0d;
          w2_at = 0d;
          w2_other = 0d;
          w2_total = 0d;
          w2_plan = 0d;

          w_boja++;
          set_boja(w_boja);
        }

        // A third sifrogr1 value ends the section, and the rows from there on are not printed. If
        // sifrogr2 also changed, the subtotals above have already been printed and cleared.
        if (w_sifrogr1 != Fun.myGetInt(rs, "sifrogr1")) {
          break;
        }

        w_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
        w_sifrogr3 = Fun.myGetInt(rs, "sifrogr3");
        w_nazrogr2 = citaj_grupu(w_sifrogr2);
        w_nazrogr3 = citaj_grupu(w_sifrogr3);

        w_hr = Fun.myGetDouble(rs, "hr");
        w_slo = Fun.myGetDouble(rs, "slo");
        w_srb = Fun.myGetDouble(rs, "srb");
        w_mk = Fun.myGetDouble(rs, "mk");
        w_mne = Fun.myGetDouble(rs, "mne");
        w_bih = Fun.myGetDouble(rs, "bih");
        w_at = Fun.myGetDouble(rs, "at");
        w_other = Fun.myGetDouble(rs, "others");
        w_total = Fun.myGetDouble(rs, "total");
        w2_hr = w2_hr + w_hr;
        w2_slo = w2_slo + w_slo;
        w2_srb = w2_srb + w_srb;
        w2_mk = w2_mk + w_mk;
        w2_mne = w2_mne + w_mne;
        w2_bih = w2_bih + w_bih;
        w2_at = w2_at + w_at;
        w2_other = w2_other + w_other;
        w2_total = w2_total + w_total;

        w1_hr = w1_hr + w_hr;
        w1_slo = w1_slo + w_slo;
        w1_srb = w1_srb + w_srb;
        w1_mk = w1_mk + w_mk;
        w1_mne = w1_mne + w_mne;
        w1_bih = w1_bih + w_bih;
        w1_at = w1_at + w_at;
        w1_other = w1_other + w_other;
        w1_total = w1_total + w_total;

        k_hr = Fun.myGetDouble(rs, "k_hr");
        k_slo = Fun.myGetDouble(rs, "k_slo");
        k_srb = Fun.myGetDouble(rs, "k_srb");
        k_mk = Fun.myGetDouble(rs, "k_mk");
        k_mne = Fun.myGetDouble(rs, "k_mne");
        k_bih = Fun.myGetDouble(rs, "k_bih");
        k_at = Fun.myGetDouble(rs, "k_at");
        k_other = Fun.myGetDouble(rs, "k_others");
        k_total = Fun.myGetDouble(rs, "k_total");

        k2_hr = k2_hr + k_hr;
        k2_slo = k2_slo + k_slo;
        k2_srb = k2_srb + k_srb;
        k2_mk = k2_mk + k_mk;
        k2_mne = k2_mne + k_mne;
        k2_bih = k2_bih + k_bih;
        k2_at = k2_at + k_at;
        k2_other = k2_other + k_other;
        k2_total = k2_total + k_total;

        k1_hr = k1_hr + k_hr;
        k1_slo = k1_slo + k_slo;
        k1_srb = k1_srb + k_srb;
        k1_mk = k1_mk + k_mk;
        k1_mne = k1_mne + k_mne;
        k1_bih = k1_bih + k_bih;
        k1_at = k1_at + k_at;
        k1_other = k1_other + k_other;
        k1_total = k1_total + k_total;

        // Row output matches the first section, cell for cell and field for field.
        datatable = getTable();
        datatable.setOffset(w_ofset);

        cell = new Cell(new Phrase(w_nazrogr2, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
        datatable.addCell(cell);

        rec = rec + w_nazrogr2.trim() + ";";

        cell = new Cell(new Phrase(w_nazrogr3, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_zuta2, w_G_zuta2, w_B_zuta2));
        datatable.addCell(cell);

        rec = rec + w_nazrogr3.trim() + ";";

        // --procitaj plan
        w_plan = 0d;
        k_plan = 0d;
        citaj_plan(w_mjesecod, w_mjesecdo, w_sifrogr1, w_sifrogr2, w_sifrogr3);

        w1_plan = w1_plan + w_plan;
        w2_plan = w2_plan + w_plan;
        k1_plan = k1_plan + k_plan;
        k2_plan = k2_plan + k_plan;

        cell = new Cell(new Phrase(f_iznos.format(k_plan), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        cell.setColspan(2);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_plan) + ";";

        rec = rec + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_hr), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_hr) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_slo), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_slo) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_srb), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_srb) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_mk), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_mk) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_mne), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_mne) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_bih), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_bih) + ";";

        cell = new Cell(new Phrase(f_iznos.format(k_at), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_at) + ";";
        cell = new Cell(new Phrase(f_iznos.format(k_other), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_other) + ";";
        cell = new Cell(new Phrase(f_iznos.format(k_total), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        rec = rec + FormatDouble(k_total) + ";";

        // Page break as in the first section, but redrawing the other-sources header.
        if (!writer.fitsPage(datatable, 4)) {
          document.newPage();
          PageHead1(args);
        }
        document.add(datatable);

        if (boutfile) {
          rec = rec + CRLF;
          PisiRec(rec, outstream);
        }

      } // end control break

      // SUM SREDINA
      if (ostali_izvori)
        pisi_sum(args, w_nazrogr2 + " sum (tons)", k2_hr, k2_slo, k2_srb, k2_mk, k2_mne, k2_bih, k2_at, k2_other, k2_total,
            k2_plan);
      // The last group's quantity subtotal is printed only if the second section ran; the sums are
      // cleared either way.
      k2_hr = 0d;
      k2_slo = 0d;
      k2_srb = 0d;
      k2_mk = 0d;
      k2_mne = 0d;
      k2_bih = 0d;
      k2_at = 0d;
      k2_other = 0d;
      k2_total = 0d;
      k2_plan = 0d;

      // Same rule for the amount subtotal.
      if (ostali_izvori)
        pisi_sum(args, w_nazrogr2 + " sum (HRK)", w2_hr, w2_slo, w2_srb, w2_mk, w2_mne, w2_bih, w2_at, w2_other, w2_total,
            w2_plan);
      w2_hr = 0d;
      w2_slo = 0d;
      w2_srb = 0d;
      w2_mk = 0d;
      w2_mne = 0d;
      w2_bih = 0d;
      w2_at = 0d;
      w2_other = 0d;
      w2_total = 0d;
      w2_plan = 0d;

      // SUM END
      w_R_boja = w_R_siva;
      w_G_boja = w_G_siva;
      w_B_boja = w_B_siva;
      // Grey totals for the second section, printed even when it had no rows; they then show
      // zeros, since the sums were cleared after the first section.
      pisi_sum(args, " total oth.sors (t)", k1_hr, k1_slo, k1_srb, k1_mk, k1_mne, k1_bih, k1_at, k1_other, k1_total, k1_plan);

      k1_hr = 0d;
      k1_slo = 0d;
      k1_srb = 0d;
      k1_mk = 0d;
      k1_mne = 0d;
      k1_bih = 0d;
      k1_at = 0d;
      k1_other = 0d;
      k1_total = 0d;
      k1_plan = 0d;

      pisi_sum(args, " total oth.sors. (HRK)", w1_hr, w1_slo, w1_srb, w1_mk, w1_mne, w1_bih, w1_at, w1_other, w1_total,
          w1_plan);

      w1_hr = 0d;
      w1_slo = 0d;
      w1_srb = 0d;
      w1_mk = 0d;
      w1_mne = 0d;
      w1_bih = 0d;
      w1_at = 0d;
      w1_other = 0d;
      w1_total = 0d;
      w1_plan = 0d;

      rs.close();
      stmt.close();

    } catch (Exception e) {
      e.printStackTrace();
      greska = true;
    }
  } // end method

  // pisi summary
  private void pisi_sum(String[] args, String w_nazrogr2, double k2_hr, double k2_slo, double k2_srb, double k2_mk,
      double k2_mne, double k2_bih, double k2_at, double k2_other, double k2_total, double k2_plan) {
    // Adds one 13-column sum row: the label over two columns, the plan value over two, then the
    // nine values, all in the current colour. The parameters shadow the fields of the same names,
    // so callers can pass group or section totals of quantities or amounts. Errors are only
    // printed and do not set greska.
    try {

      // Normal weight, unlike the bold data rows.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);

      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

      Cell cell = null;
      Table datatable = null;
      datatable = getTable();
      // Uses the offset set by the calling loop.
      datatable.setOffset(w_ofset);

      cell = new Cell(new Phrase(w_nazrogr2, cour10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      cell.setColspan(2);
      datatable.addCell(cell);

      /* plan */
      cell = new Cell(new Phrase(f_iznos.format(k2_plan), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      cell.setColspan(2);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_hr), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_slo), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_srb), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_mk), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_mne), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_bih), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_at), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_other), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k2_total), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOX);
      cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
      datatable.addCell(cell);

      // When the row does not fit, a new page starts with the own-production header from PageHead,
      // whichever report is calling.
      if (!writer.fitsPage(datatable, 4)) {
        document.newPage();
        PageHead(args);
      }
      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return;
  }

  // pravi tablicu za naslov
  private Table getTableNaslov() throws BadElementException, DocumentException {
    // One full-width, borderless column that holds only the title cell, with padding 1 and no
    // spacing.
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);

    float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  // pravi tablicu s 13 stupaca za podatke
  private Table getTable() throws BadElementException, DocumentException {
    // 13 columns: group name, subgroup name, two budget columns, then HR through OTHER and total.
    Table datatable = new Table(13);
    datatable.setPadding(-5);
    datatable.setSpacing(10);

    // Relative widths summing to 140. The name column takes 20/140, about 14% of the width; HR and
    // total take 13/140 each; each of the seven columns between them takes 11/140, about 8%.
    float[] headerwidths = { 20, 5, 6, 6, 13, 11, 11, 11, 11, 11, 11, 11, 13 };
    datatable.setWidths(headerwidths);
    // setWidth(100) makes the table fill the whole width between the margins.
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  // ispisuje zaglavlje report-a
  private void PageHead(String[] args) {
    // Draws the logo directly on the page, adds the title table, then the three-row column header
    // for the own-production section. It is called at the start of that section and after each
    // page break in it.
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour12b = new Font(wtimes, 12, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

      // The logo goes to the direct content layer at absolute coordinates, outside the document
      // flow, so it does not push the tables down.
      PdfContentByte cb = writer.getDirectContent();

      Image jpeg;
      // Defaults used when a setting does not parse. Parsing stops at the first failure, so later
      // values keep their defaults: if logoX parses but logoY is "N/A", a takes the setting while
      // b, x and y stay 50, 400 and 790.
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;
      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Reads the logo file on every header call. A missing file throws, the rest of this header
      // is skipped, and the error is only printed.
      jpeg = Image.getInstance(logoFile);
      // scaleToFit keeps the aspect ratio within a by b; for example, a 200 by 50 image in a 100
      // by 50 box becomes 100 by 25.
      jpeg.scaleToFit(a, b);
      // The matrix values place the scaled image with its lower-left corner at x, y, in page
      // coordinates measured from the bottom-left.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      Table tablenaslov = getTableNaslov();

      // The title shows date arguments 6 and 7 exactly as given.
      String w_tekst = " Rekapitulacija prometa  za period  Od " + args[6] + " do " + args[7];

      Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      // The title table is moved by the configured logo offset minus 100, no higher than the
      // page's top, where a negative offset prints the header table over it. The header table
      // below is placed relative to it.
      tablenaslov.setOffset(Math.max(F_logoOfset - 100, writer.getVerticalPosition(false) - document.top()));
      document.add(tablenaslov);

      Table zagtable1 = getTable();
      // The column-header table sits 10 points below the title.
      zagtable1.setOffset(10);

      // Row one holds a blank cell and the "Sales budget" cell, each two columns wide and three
      // rows tall, then a nine-column band. The nine-column subtitle fills row two and the nine
      // column names fill row three, so every row totals 13 columns.
      Cell cellz = null;
      cellz = new Cell(new Phrase("", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setRowspan(3);
      cellz.setBorder(Rectangle.NO_BORDER);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales budget", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setRowspan(3);
      cellz.setColspan(2);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
      zagtable1.addCell(cellz);

      // This nine-column band names the period from the date arguments.
      cellz = new Cell(new Phrase("Sales to 3rd parties / tons from " + args[6] + " to " + args[7], cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(9);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_oker, w_G_oker, w_B_oker));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales ofown PRODUCTION / converting", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(9);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
      zagtable1.addCell(cellz);

      // Column names in the same order as the values each data row adds.
      cellz = new Cell(new Phrase("HR", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("SLO", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("SRB", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("MK", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("MNE", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("BIH", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("AT", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("OTHER", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);
      // total
      cellz = new Cell(new Phrase("total", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // ispisuje zaglavlje report-a (ostali izvori)
  private void PageHead1(String[] args) {
    // Same layout as PageHead except for the subtitle, which names the other-sources section.
    // Report0 uses it for that section's first page and its page breaks.
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour12b = new Font(wtimes, 12, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

      PdfContentByte cb = writer.getDirectContent();

      Image jpeg;
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;
      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      Table tablenaslov = getTableNaslov();

      String w_tekst = " Rekapitulacija prometa  za period  Od " + args[6] + " do " + args[7];

      Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      tablenaslov.setOffset(Math.max(F_logoOfset - 100, writer.getVerticalPosition(false) - document.top()));
      document.add(tablenaslov);

      Table zagtable1 = getTable();

      zagtable1.setOffset(10);

      Cell cellz = null;
      cellz = new Cell(new Phrase("", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setRowspan(3);
      cellz.setBorder(Rectangle.NO_BORDER);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales budget", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setRowspan(3);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales to 3rd parties / tons from " + args[6] + " to " + args[7], cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(9);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_oker, w_G_oker, w_B_oker));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales from OTHER SOURCES / converting", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(9);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("HR", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("SLO", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("SRB", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("MK", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("MNE", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("BIH", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("AT", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("OTHER", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);
      // total
      cellz = new Cell(new Phrase("total", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // ispisuje zaglavlje report-a (total afh TONS)
  private void PageHead2(String[] args) {
    // Header for Report01: same layout as PageHead, with a subtitle for the total in tons. It is
    // used at the start of that report and at its page breaks.
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour12b = new Font(wtimes, 12, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

      PdfContentByte cb = writer.getDirectContent();

      Image jpeg;
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;
      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      Table tablenaslov = getTableNaslov();

      String w_tekst = " Rekapitulacija prometa  za period  Od " + args[6] + " do " + args[7];

      Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      tablenaslov.setOffset(Math.max(F_logoOfset - 100, writer.getVerticalPosition(false) - document.top()));
      document.add(tablenaslov);

      Table zagtable1 = getTable();

      zagtable1.setOffset(10);

      Cell cellz = null;
      cellz = new Cell(new Phrase("", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setRowspan(3);
      cellz.setBorder(Rectangle.NO_BORDER);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales budget", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setRowspan(3);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales to 3rd parties / tons from " + args[6] + " to " + args[7], cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(9);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_oker, w_G_oker, w_B_oker));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales total / converting (t)", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(9);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("HR", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("SLO", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("SRB", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("MK", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("MNE", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("BIH", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("AT", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("OTHER", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);
      // total
      cellz = new Cell(new Phrase("total", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // ispisuje zaglavlje report-a (total afh HRK)
  private void PageHead3(String[] args) {
    // Header for Report02, with the subtitle for totals in HRK. The other bands, including the
    // tons wording in the period band, match the other headers.
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour12b = new Font(wtimes, 12, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

      PdfContentByte cb = writer.getDirectContent();

      Image jpeg;
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;
      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      Table tablenaslov = getTableNaslov();

      String w_tekst = " Rekapitulacija prometa  za period  Od " + args[6] + " do " + args[7];

      Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      tablenaslov.setOffset(Math.max(F_logoOfset - 100, writer.getVerticalPosition(false) - document.top()));
      document.add(tablenaslov);

      Table zagtable1 = getTable();

      zagtable1.setOffset(10);

      Cell cellz = null;
      cellz = new Cell(new Phrase("", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setRowspan(3);
      cellz.setBorder(Rectangle.NO_BORDER);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales budget", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setRowspan(3);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales to 3rd parties / tons from " + args[6] + " to " + args[7], cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(9);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_oker, w_G_oker, w_B_oker));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Sales total / converting (HRK)", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setColspan(9);
      cellz.setBorder(Rectangle.BOX);
      cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("HR", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("SLO", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("SRB", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("MK", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("MNE", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("BIH", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("AT", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("OTHER", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      // total
      cellz = new Cell(new Phrase("total", cour12b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOX);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the footer of every page: a small fixed text at the bottom left and "Strana N / "
   * followed by the total page count. The total is not known while pages are written, so every
   * page shows the same template, which is filled in once at close.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    /**
     * A 50 by 50 point template shared by all pages; whatever is drawn into it at close appears on
     * every page that added it.
     */
    PdfTemplate template;
    // this is the BaseFont we are going to use for the header / footer
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Helvetica is built in and needs no font file; it is used with CP1252 encoding and not
        // embedded.
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {

      } catch (IOException ioe) {

      }
    }

    /**
     * Called by the writer as each page ends; it writes on the direct content, above the page's
     * flowing content.
     */
    public void onEndPage(PdfWriter writer, Document document) {

      cb.beginText();

      String potpis = "Acme Software Information Systems";

      // 4-point signature text centred on x 24, y 14, near the bottom-left corner of the landscape
      // page.
      cb.setFontAndSize(bf, 4);

      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      // getPageNumber gives the number of the page being finished.
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";

      cb.setFontAndSize(bf, 8);

      // Right-aligned so the text ends at x 794, where the template with the total is placed right
      // after it; the landscape A4 page is 842 points wide.
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
      cb.endText();
      // ukupni broj stranica upisuje se u template na zatvaranju dokumenta
      cb.addTemplate(template, 794, 18);
    }

    /**
     * Runs when the document closes. The writer's page number is then one past the last page,
     * hence the minus one: after 5 pages it reports 6, and the footers read "Strana 3 / 5" and so
     * on.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);

      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }

  /**
   * Returns the trimmed nazrogr of group wsifra for the current company, or "ne postoji " plus the
   * code when there is no row or the query fails; code 12 with no row gives "ne postoji 12". A new
   * statement is prepared on each call.
   */
  private String citaj_grupu(int wsifra) {
    String wnaziv = "";

    try {
      String sql = "select nazrogr   from trobgrup "
          + "where poduzece = ?   and sifrogr  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setInt(2, wsifra);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        wnaziv = Fun.myGetString(rs, "nazrogr").trim();
      } else {
        wnaziv = "ne postoji " + wsifra;
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      wnaziv = "ne postoji " + wsifra;
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return wnaziv;
  }

  /*
   * ucitava logo iz baze
   */
  private boolean citaj_logo() {

    // Overwrites logo file, size, position and offset with the tlogo row for this company and
    // trgovina; without a row, the configuration values stay. The file name is taken relative to
    // resources/. Errors are only printed, and the method returns true in every case.
    try {
      String sql = "select *    from tlogo "
          + " where poduzece = ? and   oj       = ?";

      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // Every column read is trimmed, so a null column throws and stops the copy at that field,
        // leaving the fields before it set.
        logoFile = "resources/" + rs.getString("fileshort").trim();
        logoX = rs.getString("logoxs").trim();
        logoY = rs.getString("logoys").trim();
        logoposX = rs.getString("logoposxls").trim();
        logoposY = rs.getString("logoposyls").trim();
        logoOfset = rs.getString("logoofsets").trim();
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
   * Sets the current group colour: 1 gives zuta1, 2 zelena, 3 plava, and any other number oker,
   * since oker is set first and only those three cases replace it. A section's fourth and later
   * groups therefore all share oker.
   */
  private boolean set_boja(int boja) {

    w_R_boja = w_R_oker;
    w_G_boja = w_G_oker;
    w_B_boja = w_B_oker;

    if (boja == 1) {
      w_R_boja = w_R_zuta1;
      w_G_boja = w_G_zuta1;
      w_B_boja = w_B_zuta1;
    }

    if (boja == 2) {
      w_R_boja = w_R_zelena;
      w_G_boja = w_G_zelena;
      w_B_boja = w_B_zelena;
    }

    if (boja == 3) {
      w_R_boja = w_R_plava;
      w_G_boja = w_G_plava;
      w_B_boja = w_B_plava;
    }

    return true;
  }

  /***
   * Report01 - total AfH (TONS)
   * 
   * @param args
   *          arguments
   **/

  private void Report01(String[] args) {
    // Prints one row per sifrogr2, across all sifrogr1 values, on a new page under PageHead2. Each
    // row shows quantities and the planned quantity from citaj_plan1, followed by a grey total in
    // tons. Because the query groups by sifrogr2 alone, each row has its own code and the colour
    // changes on every row.
    try {

      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      // Argument handling and date parsing are the same as in Report0.
      String wdatumod = args[6];
      String wdatumdo = args[7];
      String wsifsklaod = args[8];
      String wsifsklado = args[9];

      Fun.MyDebug("----" + wdatumod);
      Fun.MyDebug("----" + wdatumdo);

      String ddd, dday, dmonth, dyear;

      // Datum
      ddd = wdatumod;
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
      int w_mjesecod = Integer.parseInt(dmonth);
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
          Integer.parseInt(dday));
      // Datum
      Date w_datumod = new Date();
      w_datumod.setTime(gc.getTimeInMillis());

      ddd = wdatumdo;
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
      int w_mjesecdo = Integer.parseInt(dmonth);

      gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
      // Datum
      Date w_datumdo = new Date();
      w_datumdo.setTime(gc.getTimeInMillis());

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.BOLD);

      // Same sums as the Report0 query, but grouped and ordered by sifrogr2 only, so each row
      // totals one sifrogr2 group over every sifrogr1 and sifrogr3 that passes the filters.
      String strsql = "select            t4.sifrogr2 , "
          + " sum( case when t3.sifdrz = 191 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as hr , "
          + " sum( case when t3.sifdrz = 705 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as slo , "
          + " sum( case when t3.sifdrz = 688 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as srb , "
          + " sum( case when t3.sifdrz = 807 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as mk , "
          + " sum( case when t3.sifdrz = 499 then      (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as mne , "
          + " sum( case when t3.sifdrz = 70  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as bih , "
          + " sum( case when t3.sifdrz = 40  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as at , "
          + " sum( case when t3.sifdrz not in (191,705,688,807,499,40,70)  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as others , "
          + " sum(round(t1.kolizl * t1.vpcije,2) - t1.vrabat ) as total   , "
          + "      sum( case when t3.sifdrz = 191 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_hr , "
          + " sum( case when t3.sifdrz = 705 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_slo , "
          + " sum( case when t3.sifdrz = 688 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_srb , "
          + " sum( case when t3.sifdrz = 807 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_mk , "
          + " sum( case when t3.sifdrz = 499 then      round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_mne , "
          + " sum( case when t3.sifdrz = 70  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_bih , "
          + " sum( case when t3.sifdrz = 40  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_at , "
          + " sum( case when t3.sifdrz not in (191,705,688,807,499,40,70)  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_others , "
          + " sum( round(t1.kolizl * t4.sadrjm,2) ) as k_total          "
          + " from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 , tartikli t4 " + " where t1.poduzece  = ? and "
          + "       t1.poduzece  = t2.poduzece and " + "       t1.sifskla   = t2.sifskla  and "
          + "       t1.godizd    = t2.godizd   and " + "       t1.godizd    = ?   and "
          + "       t1.brojizd   = t2.brojizd  and " + "       t1.poduzece  = t3.poduzece and "
          + "       t2.brojfak > 0  and " + "       t1.sifpart   = t3.sifpart  and    "
          + "\t   t1.poduzece  = t4.poduzece and " + "       t1.sifart    = t4.sifart and     "
          + "       t2.datfak    between ? and ?  and " + "       t4.sifrogr1 > 0 and " + "       t4.sifrogr2 > 0 and "
          + "       t4.sifrogr3 > 0 and " + "       t1.sifskla     between ? and ? " +
          " group by  t4.sifrogr2 " + " order by  t4.sifrogr2 ";

      PreparedStatement stmt = con.prepareStatement(strsql);

      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_godina.trim());
      stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
      stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
      stmt.setString(5, wsifsklaod.trim());
      stmt.setString(6, wsifsklado.trim());

      Fun.MyDebug("Strana 3" + stmt.toString());

      // executing prepared statement
      ResultSet rs = stmt.executeQuery();

      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
      // Starts a new page after the pages Report0 filled.
      document.newPage();
      PageHead2(args);

      // ispisivanje podataka u tabelu

      Cell cell = null;
      Table datatable = null;

      boolean prvi_prolaz = true;

      w_ofset = 4;
      int w_boja = 0;

      while (rs.next()) {

        // The first row seeds w_sifrogr2 so no change fires, and takes colour 1.
        if (prvi_prolaz) {
          prvi_prolaz = false;
          w_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
          w_boja++;
          set_boja(w_boja);
        }
        // control break sifrogr2
        if (w_sifrogr2 != Fun.myGetInt(rs, "sifrogr2")) {
          // KOLICINE
          k2_hr = 0d;
          k2_slo = 0d;
          k2_srb = 0d;
          k2_mk = 0d;
          k2_mne = 0d;
          k2_bih = 0d;
          k2_at = 0d;
          k2_other = 0d;
          k2_total = 0d;
          k2_plan = 0d;

          // IZNOSI (HRK)
          w2_hr = 0d;
          w2_slo = 0d;
          w2_srb = 0d;
          w2_mk = 0d;
          w2_mne = 0d;
          w2_bih = 0d;
          w2_at = 0d;
          w2_other = 0d;
          w2_total = 0d;
          w2_plan = 0d;

          // With one row per sifrogr2, every row after the first takes this branch. The group sums
          // are cleared without being printed and the next colour is chosen, so the first three
          // rows get colours 1, 2 and 3 and the rest get oker.
          w_boja++;
          set_boja(w_boja);

        }

        w_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
        w_nazrogr2 = citaj_grupu(w_sifrogr2);
        // There is no subgroup here, so the second cell holds a single space.
        w_nazrogr3 = " ";

        w_hr = Fun.myGetDouble(rs, "hr");
        w_slo = Fun.myGetDouble(rs, "slo");
        w_srb = Fun.myGetDouble(rs, "srb");
        w_mk = Fun.myGetDouble(rs, "mk");
        w_mne = Fun.myGetDouble(rs, "mne");
        w_bih = Fun.myGetDouble(rs, "bih");
        w_at = Fun.myGetDouble(rs, "at");
        w_other = Fun.myGetDouble(rs, "others");
        w_total = Fun.myGetDouble(rs, "total");
        w2_hr = w2_hr + w_hr;
        w2_slo = w2_slo + w_slo;
        w2_srb = w2_srb + w_srb;
        w2_mk = w2_mk + w_mk;
        w2_mne = w2_mne + w_mne;
        w2_bih = w2_bih + w_bih;
        w2_at = w2_at + w_at;
        w2_other = w2_other + w_other;
        w2_total = w2_total + w_total;

        w1_hr = w1_hr + w_hr;
        w1_slo = w1_slo + w_slo;
        w1_srb = w1_srb + w_srb;
        w1_mk = w1_mk + w_mk;
        w1_mne = w1_mne + w_mne;
        w1_bih = w1_bih + w_bih;
        w1_at = w1_at + w_at;
        w1_other = w1_other + w_other;
        w1_total = w1_total + w_total;

        k_hr = Fun.myGetDouble(rs, "k_hr");
        k_slo = Fun.myGetDouble(rs, "k_slo");
        k_srb = Fun.myGetDouble(rs, "k_srb");
        k_mk = Fun.myGetDouble(rs, "k_mk");
        k_mne = Fun.myGetDouble(rs, "k_mne");
        k_bih = Fun.myGetDouble(rs, "k_bih");
        k_at = Fun.myGetDouble(rs, "k_at");
        k_other = Fun.myGetDouble(rs, "k_others");
        k_total = Fun.myGetDouble(rs, "k_total");

        k2_hr = k2_hr + k_hr;
        k2_slo = k2_slo + k_slo;
        k2_srb = k2_srb + k_srb;
        k2_mk = k2_mk + k_mk;
        k2_mne = k2_mne + k_mne;
        k2_bih = k2_bih + k_bih;
        k2_at = k2_at + k_at;
        k2_other = k2_other + k_other;
        k2_total = k2_total + k_total;

        k1_hr = k1_hr + k_hr;
        k1_slo = k1_slo + k_slo;
        k1_srb = k1_srb + k_srb;
        k1_mk = k1_mk + k_mk;
        k1_mne = k1_mne + k_mne;
        k1_bih = k1_bih + k_bih;
        k1_at = k1_at + k_at;
        k1_other = k1_other + k_other;
        k1_total = k1_total + k_total;

        datatable = getTable();
        datatable.setOffset(w_ofset);

        // The name cell shows the group name followed by " total".
        cell = new Cell(new Phrase(w_nazrogr2 + " total", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
        datatable.addCell(cell);

        cell = new Cell(new Phrase(w_nazrogr3, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_zuta2, w_G_zuta2, w_B_zuta2));
        datatable.addCell(cell);

        // --procitaj plan
        w_plan = 0d;
        k_plan = 0d;
        // The plan is looked up by sifrogr2 and the month range alone.
        citaj_plan1(w_mjesecod, w_mjesecdo, w_sifrogr1, w_sifrogr2, w_sifrogr3);

        w1_plan = w1_plan + w_plan;
        w2_plan = w2_plan + w_plan;
        k1_plan = k1_plan + k_plan;
        k2_plan = k2_plan + k_plan;

        cell = new Cell(new Phrase(f_iznos.format(k_plan), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        cell.setColspan(2);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_hr), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_slo), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_srb), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_mk), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_mne), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_bih), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_at), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_other), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(k_total), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        // Page breaks redraw the Report01 header.
        if (!writer.fitsPage(datatable, 4)) {
          document.newPage();
          PageHead2(args);
        }
        document.add(datatable);

      } // end control break

      // SUM END
      w_R_boja = w_R_siva;
      w_G_boja = w_G_siva;
      w_B_boja = w_B_siva;
      // Grey total of all rows in tons. The w1_ amounts are cleared afterwards too, so Report02
      // starts its amount total from zero.
      pisi_sum(args, " total AfH (t)", k1_hr, k1_slo, k1_srb, k1_mk, k1_mne, k1_bih, k1_at, k1_other, k1_total, k1_plan);

      k1_hr = 0d;
      k1_slo = 0d;
      k1_srb = 0d;
      k1_mk = 0d;
      k1_mne = 0d;
      k1_bih = 0d;
      k1_at = 0d;
      k1_other = 0d;
      k1_total = 0d;
      k1_plan = 0d;

      w1_hr = 0d;
      w1_slo = 0d;
      w1_srb = 0d;
      w1_mk = 0d;
      w1_mne = 0d;
      w1_bih = 0d;
      w1_at = 0d;
      w1_other = 0d;
      w1_total = 0d;
      w1_plan = 0d;

      rs.close();
      stmt.close();

    } catch (Exception e) {
      e.printStackTrace();
      greska = true;
    }
  }

  // Report02 - total AfH (HRK)

  private void Report02(String[] args) {
    // Same query and loop as Report01, but each row shows amounts and the planned amount under
    // PageHead3, and the grey total uses the w1_ amount totals.
    try {

      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      String wdatumod = args[6];
      String wdatumdo = args[7];
      String wsifsklaod = args[8];
      String wsifsklado = args[9];

      Fun.MyDebug("----" + wdatumod);
      Fun.MyDebug("----" + wdatumdo);

      String ddd, dday, dmonth, dyear;

      // Datum
      ddd = wdatumod;
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
      int w_mjesecod = Integer.parseInt(dmonth);
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
          Integer.parseInt(dday));
      // Datum
      Date w_datumod = new Date();
      w_datumod.setTime(gc.getTimeInMillis());

      ddd = wdatumdo;
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
      int w_mjesecdo = Integer.parseInt(dmonth);
      gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
      // Datum
      Date w_datumdo = new Date();
      w_datumdo.setTime(gc.getTimeInMillis());

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.BOLD);

      // Identical to the Report01 query; only the columns read for display differ.
      String strsql = "select            t4.sifrogr2 , "
          + " sum( case when t3.sifdrz = 191 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as hr , "
          + " sum( case when t3.sifdrz = 705 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as slo , "
          + " sum( case when t3.sifdrz = 688 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as srb , "
          + " sum( case when t3.sifdrz = 807 then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as mk , "
          + " sum( case when t3.sifdrz = 499 then      (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as mne , "
          + " sum( case when t3.sifdrz = 70  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as bih , "
          + " sum( case when t3.sifdrz = 40  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as at , "
          + " sum( case when t3.sifdrz not in (191,705,688,807,499,40,70)  then     (round(t1.kolizl * t1.vpcije,2) - t1.vrabat )   else 0 end) as others , "
          + " sum(round(t1.kolizl * t1.vpcije,2) - t1.vrabat ) as total   , "
          + "      sum( case when t3.sifdrz = 191 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_hr , "
          + " sum( case when t3.sifdrz = 705 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_slo , "
          + " sum( case when t3.sifdrz = 688 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_srb , "
          + " sum( case when t3.sifdrz = 807 then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_mk , "
          + " sum( case when t3.sifdrz = 499 then      round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_mne , "
          + " sum( case when t3.sifdrz = 70  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_bih , "
          + " sum( case when t3.sifdrz = 40  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_at , "
          + " sum( case when t3.sifdrz not in (191,705,688,807,499,40,70)  then     round(t1.kolizl * t4.sadrjm,2)   else 0 end) as k_others , "
          + " sum( round(t1.kolizl * t4.sadrjm,2) ) as k_total          "
          + " from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 , tartikli t4 " + " where t1.poduzece  = ? and "
          + "       t1.poduzece  = t2.poduzece and " + "       t1.sifskla   = t2.sifskla  and "
          + "       t1.godizd    = t2.godizd   and " + "       t1.godizd    = ?   and "
          + "       t1.brojizd   = t2.brojizd  and " + "       t1.poduzece  = t3.poduzece and "
          + "       t2.brojfak > 0  and " + "       t1.sifpart   = t3.sifpart  and    "
          + "\t   t1.poduzece  = t4.poduzece and " + "       t1.sifart    = t4.sifart and     "
          + "       t2.datfak    between ? and ?  and " + "       t4.sifrogr1 > 0 and " + "       t4.sifrogr2 > 0 and "
          + "       t4.sifrogr3 > 0 and " + "       t1.sifskla     between ? and ? " +
          " group by  t4.sifrogr2 " + " order by  t4.sifrogr2 ";

      PreparedStatement stmt = con.prepareStatement(strsql);

      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_godina.trim());
      stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
      stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
      stmt.setString(5, wsifsklaod.trim());
      stmt.setString(6, wsifsklado.trim());

      Fun.MyDebug("strana 4" + stmt.toString());

      // executing prepared statement
      ResultSet rs = stmt.executeQuery();

      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
      // New page with the HRK header.
      document.newPage();
      PageHead3(args);

      // ispisivanje podataka u tabelu

      Cell cell = null;
      Table datatable = null;

      boolean prvi_prolaz = true;

      w_ofset = 4;
      int w_boja = 0;

      while (rs.next()) {

        if (prvi_prolaz) {
          prvi_prolaz = false;
          w_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
          w_boja++;
          set_boja(w_boja);
        }
        // control break sifrogr2
        if (w_sifrogr2 != Fun.myGetInt(rs, "sifrogr2")) {
          // KOLICINE
          k2_hr = 0d;
          k2_slo = 0d;
          k2_srb = 0d;
          k2_mk = 0d;
          k2_mne = 0d;
          k2_bih = 0d;
          k2_at = 0d;
          k2_other = 0d;
          k2_total = 0d;
          k2_plan = 0d;

          // IZNOSI (HRK)

          w2_hr = 0d;
          w2_slo = 0d;
          w2_srb = 0d;
          w2_mk = 0d;
          w2_mne = 0d;
          w2_bih = 0d;
          w2_at = 0d;
          w2_other = 0d;
          w2_total = 0d;
          w2_plan = 0d;

          // As in Report01, each row after the first clears the unprinted group sums and advances
          // the colour.
          w_boja++;
          set_boja(w_boja);

        }

        w_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
        w_nazrogr2 = citaj_grupu(w_sifrogr2);
        w_nazrogr3 = " ";

        w_hr = Fun.myGetDouble(rs, "hr");
        w_slo = Fun.myGetDouble(rs, "slo");
        w_srb = Fun.myGetDouble(rs, "srb");
        w_mk = Fun.myGetDouble(rs, "mk");
        w_mne = Fun.myGetDouble(rs, "mne");
        w_bih = Fun.myGetDouble(rs, "bih");
        w_at = Fun.myGetDouble(rs, "at");
        w_other = Fun.myGetDouble(rs, "others");
        w_total = Fun.myGetDouble(rs, "total");
        w2_hr = w2_hr + w_hr;
        w2_slo = w2_slo + w_slo;
        w2_srb = w2_srb + w_srb;
        w2_mk = w2_mk + w_mk;
        w2_mne = w2_mne + w_mne;
        w2_bih = w2_bih + w_bih;
        w2_at = w2_at + w_at;
        w2_other = w2_other + w_other;
        w2_total = w2_total + w_total;

        w1_hr = w1_hr + w_hr;
        w1_slo = w1_slo + w_slo;
        w1_srb = w1_srb + w_srb;
        w1_mk = w1_mk + w_mk;
        w1_mne = w1_mne + w_mne;
        w1_bih = w1_bih + w_bih;
        w1_at = w1_at + w_at;
        w1_other = w1_other + w_other;
        w1_total = w1_total + w_total;

        k_hr = Fun.myGetDouble(rs, "k_hr");
        k_slo = Fun.myGetDouble(rs, "k_slo");
        k_srb = Fun.myGetDouble(rs, "k_srb");
        k_mk = Fun.myGetDouble(rs, "k_mk");
        k_mne = Fun.myGetDouble(rs, "k_mne");
        k_bih = Fun.myGetDouble(rs, "k_bih");
        k_at = Fun.myGetDouble(rs, "k_at");
        k_other = Fun.myGetDouble(rs, "k_others");
        k_total = Fun.myGetDouble(rs, "k_total");

        k2_hr = k2_hr + k_hr;
        k2_slo = k2_slo + k_slo;
        k2_srb = k2_srb + k_srb;
        k2_mk = k2_mk + k_mk;
        k2_mne = k2_mne + k_mne;
        k2_bih = k2_bih + k_bih;
        k2_at = k2_at + k_at;
        k2_other = k2_other + k_other;
        k2_total = k2_total + k_total;

        k1_hr = k1_hr + k_hr;
        k1_slo = k1_slo + k_slo;
        k1_srb = k1_srb + k_srb;
        k1_mk = k1_mk + k_mk;
        k1_mne = k1_mne + k_mne;
        k1_bih = k1_bih + k_bih;
        k1_at = k1_at + k_at;
        k1_other = k1_other + k_other;
        k1_total = k1_total + k_total;

        datatable = getTable();
        datatable.setOffset(w_ofset);

        // The name cell shows the group name followed by " total (HRK)".
        cell = new Cell(new Phrase(w_nazrogr2 + " total (HRK)", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_boja, w_G_boja, w_B_boja));
        datatable.addCell(cell);

        cell = new Cell(new Phrase(w_nazrogr3, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_zuta2, w_G_zuta2, w_B_zuta2));
        datatable.addCell(cell);

        // --procitaj plan
        w_plan = 0d;
        k_plan = 0d;
        // Reads planned quantity and amount for this sifrogr2; only the amount, w_plan, is
        // printed.
        citaj_plan1(w_mjesecod, w_mjesecdo, w_sifrogr1, w_sifrogr2, w_sifrogr3);

        w1_plan = w1_plan + w_plan;
        w2_plan = w2_plan + w_plan;
        k1_plan = k1_plan + k_plan;
        k2_plan = k2_plan + k_plan;

        // The planned amount spans the two budget columns, followed by the row's amounts from HR
        // to total.
        cell = new Cell(new Phrase(f_iznos.format(w_plan), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        cell.setColspan(2);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_hr), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_slo), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_srb), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_mk), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_mne), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_bih), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_at), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_other), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_total), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
        datatable.addCell(cell);

        if (!writer.fitsPage(datatable, 4)) {
          document.newPage();
          PageHead3(args);
        }
        document.add(datatable);

      } // end control break

      // SUM END
      w_R_boja = w_R_siva;
      w_G_boja = w_G_siva;
      w_B_boja = w_B_siva;
      // Grey total built from the amounts summed in w1_, which are cleared afterwards.
      pisi_sum(args, " total AfH (HRK)", w1_hr, w1_slo, w1_srb, w1_mk, w1_mne, w1_bih, w1_at, w1_other, w1_total, w1_plan);

      w1_hr = 0d;
      w1_slo = 0d;
      w1_srb = 0d;
      w1_mk = 0d;
      w1_mne = 0d;
      w1_bih = 0d;
      w1_at = 0d;
      w1_other = 0d;
      w1_total = 0d;
      w1_plan = 0d;

      rs.close();
      stmt.close();

    } catch (Exception e) {
      e.printStackTrace();
      greska = true;
    }
  }

  private void PisiRec(String red, DataOutputStream outStream) throws Exception {

    // Writes the record's bytes in the platform's default charset with no added line end; callers
    // append CRLF.
    outStream.write(red.getBytes());

  }

  String FormatDouble(double val) {
    String siz = "";

    // Formats through RFormat with the arguments 0 and 18, trims the result and removes every
    // period before the value goes into the text file.
    siz = RFormat.RFormat(val, 0, 18).trim();
    siz = siz.replaceAll("\\.", "");

    return siz;
  }

  private void citaj_plan(int mjesecod, int mjesecdo, int sifrogr1, int sifrogr2, int sifrogr3) {

    // Sums planned quantity and amount from tplan_pro for the company, year w_godina, months
    // mjesecod to mjesecdo and the exact three group codes, storing them in k_plan and w_plan.
    // Callers zero both fields first, so they stay 0 after an error; errors are only printed.
    try {

      String sql = "select " + "                     sum(t1.kolicina ) as kolicina , "
          + "       sum(t1.iznos    ) as iznos   " + "      from tplan_pro t1  " + "where   t1.poduzece = ?"
          + "   and   t1.godina   = ?" + "   and   t1.mjesec between  ? and ?"
          + "                     " + "   and   t1.sifrogr1  = ?" + "   and   t1.sifrogr2  = ?"
          + "   and   t1.sifrogr3  = ?";

      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_godina.trim());
      stmt_read.setInt(3, mjesecod);
      stmt_read.setInt(4, mjesecdo);
      stmt_read.setInt(5, sifrogr1);
      stmt_read.setInt(6, sifrogr2);
      stmt_read.setInt(7, sifrogr3);
      ResultSet rs = stmt_read.executeQuery();
      // An aggregate query without GROUP BY yields one row, so the loop assigns once.
      while (rs.next()) {
        k_plan = Fun.myGetDouble(rs, "kolicina");
        w_plan = Fun.myGetDouble(rs, "iznos");
      }

      rs.close();
      stmt_read.close();

    } catch (Exception e) {
      e.printStackTrace();
    }

    return;

  }

  private void citaj_plan1(int mjesecod, int mjesecdo, int sifrogr1, int sifrogr2, int sifrogr3) {

    // Same as citaj_plan but matching on sifrogr2 alone, so the plan sums every sifrogr1 and
    // sifrogr3 of that group; only sifrogr2 of the three codes is bound to the query.
    try {

      String sql = "select " + "                     sum(t1.kolicina ) as kolicina , "
          + "       sum(t1.iznos    ) as iznos   " + "      from tplan_pro t1  " + "where   t1.poduzece = ?"
          + "   and   t1.godina   = ?" + "   and   t1.mjesec between  ? and ?"
          + "                     " + "                     " + "   and   t1.sifrogr2  = ?";

      Fun.MyDebug("rogr2-" + sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_godina.trim());
      stmt_read.setInt(3, mjesecod);
      stmt_read.setInt(4, mjesecdo);
      stmt_read.setInt(5, sifrogr2);
      ResultSet rs = stmt_read.executeQuery();
      while (rs.next()) {
        k_plan = Fun.myGetDouble(rs, "kolicina");
        w_plan = Fun.myGetDouble(rs, "iznos");
      }

      rs.close();
      stmt_read.close();

    } catch (Exception e) {
      e.printStackTrace();
    }

    return;

  }
}
