/*
 * Renders one issue document from a JDBC database as an A4 PDF through the iText Document/Table
 * API, and can also write its line items as semicolon-separated text records. The constructor does
 * all of the work. It loads settings through IniXml, opens the connection, picks a temp PDF name
 * and reads logo settings. It then opens the document and calls Report0, which writes the text
 * header and hands off to Report1. Report1 reads display flags, queries the item lines and emits
 * rows, totals, a VAT breakdown, the amount in words and a signature row. PageHead redraws the
 * page header whenever a table no longer fits. Lookup methods such as citaj_partnera write into
 * shared instance fields rather than returning values, so the order in which they are called
 * decides what each field holds when it is printed.
 */
package hr.obradex.mpvp.vp03p01;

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
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Single-use object: the constructor runs the whole report, so each instance renders exactly one
 * document, and its fields carry lookup results and running totals between methods.
 */
public class Vp03p01_77 {

  /**
   * Created in the constructor and shared by every method that adds tables; Report1 and PageHead
   * also call newPage on it when content no longer fits.
   */
  Document document = null;

  /**
   * Bound to the document and the output file before open; its fitsPage decides page breaks, and
   * its direct content is where PageHead draws the logo image.
   */
  PdfWriter writer;

  public String databaseDirectory = "";

  /**
   * Starts as pdfDirectory + prefix + "-" + trimmed args[7] + ".pdf", then is replaced by the
   * canonical path of a temp file; if createTempFile fails, the first value stays and is used for
   * the output stream.
   */
  public String sNameOfPdf = "";

  public String acrobatpath = "";

  public String pdfDirectory = "";

  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";

  /**
   * Logo file and geometry settings come from configuration first; citaj_logo overwrites all six
   * when a tlogo row exists for the company and warehouse.
   */
  public String logoFile = "";

  /**
   * Parsed as floats in PageHead; a failed parse keeps the defaults 100 x 50 at position 400, 790
   * for that value and every value parsed after it.
   */
  public String logoX = "";

  public String logoY = "";

  public String logoposX = "";

  public String logoposY = "";

  /**
   * Parsed into F_logoOfset in the constructor outside any try, so a non-numeric value such as the
   * "N/A" default throws out of the constructor and reaches the handler in main.
   */
  public String logoOfset = "";

  /**
   * Font file passed to BaseFont.createFont with Cp1250 encoding and embedding on; Report1 and
   * PageHead each build their fonts from it.
   */
  public String fontpath = "";

  public String potpisfontpath = "";

  /**
   * Filled by read_chk from the first five tchk rows, in row order.
   */
  int tip_racuna_1 = 0, tip_racuna_2 = 0, tip_racuna_3 = 0, tip_racuna_4 = 0, tip_racuna_5 = 0;

  /**
   * Chooses where the "PB:" line goes in the partner block: 1 puts it right after the names, 0
   * after the place line.
   */
  int Pdv_broj_na2 = 0;

  /**
   * Defaults to 1, so the issuer's account row is printed unless the seventh tchk row sets another
   * value.
   */
  int dali_ziro = 1;

  /**
   * When 1, the kolizl <> 0 condition is left out of the item query and zero-quantity lines are
   * printed too.
   */
  int dali_kolicina_0 = 0;

  /**
   * When 1, a non-empty komentar from the header row is printed in a shaded box under the title.
   */
  int dali_komentar = 0;

  /**
   * 0 selects the item query that folds the discount into the unit price and returns zero discount
   * columns; any other value selects the query with the raw discount.
   */
  int dali_rabat = 0;

  /**
   * When 1 and the line partner differs from the owner partner, PageHead adds a business-unit
   * block naming the line partner.
   */
  int dali_pm = 0;

  /**
   * When 1, the code column shows tartikli.sifartc instead of sifart.
   */
  int dali_sifartc = 0;

  /**
   * Offset applied by getTableNaslov to every one-column title table and to the top table in
   * PageHead.
   */
  public float F_logoOfset;

  /**
   * Opened once in the constructor and closed there after the report; if opening fails it stays
   * null and every query throws into its own local catch.
   */
  public Connection con;

  /**
   * Prefix for both the default PDF name and the temp file name.
   */
  public String naziv_cjenika = "Izd_Rac_";

  /**
   * The selection keys below come from args and are concatenated straight into SQL text, so they
   * must be numeric where the SQL compares them to numbers.
   */
  public String w_poduzece = "0";

  public String w_nivo = "0";

  public String w_skladiste = "0";

  public String w_trgovina = "0";

  public String w_godina = "0";

  public String w_status = "0";

  public String w_operater = "";

  public String w_sifskla = "";

  public String w_brojizd = "";

  public String w_brojfak = "";

  public String w_brojizddo = "";

  public String w_tipizda = "";

  public int w_tipiz = 0;

  /**
   * Copy of the sifpart partner's data, kept because PageHead calls citaj_partnera again for
   * vlapart, which overwrites the w_ partner fields.
   */
  public String w1_nazpart1 = "";

  public String w1_nazpart2 = "";

  public String w1_ulpart = "";

  public String w1_opcina = "";

  public String w1_zirorac = "";

  public String w1_pdv = "";

  public int w1_tipira = 0;

  /**
   * Partner data from the last citaj_partnera call; once PageHead has run, these hold the vlapart
   * partner.
   */
  public String w_nazpart1 = "";

  public String w_nazpart2 = "";

  public String w_ulpart = "";

  public String w_opcina = "";

  public String w_zirorac = "";

  public String w_pdv = "";

  public int w_tipira = 0;

  /**
   * Place name looked up in tmjesto by citaj_partnera from w_opcina.
   */
  public String w_nazmje = "";

  public String w_naztrg = "";

  public String w_nazskla = "";

  public String w_nazobracpp = "";

  public String w_nazprom = "";

  /**
   * Set from the tvrprom avans column by citaj_vrprom; when nonzero, the final total is labelled
   * as an advance already paid instead of an amount due.
   */
  public int w_avans = 0;

  /**
   * Boxed copies of the current line's values, passed to DecimalFormat for the PDF cells.
   */
  public Double w_kolicina = new Double(0);

  public Double w_vpcije = new Double(0);

  public Double w_vpvrije = new Double(0);

  public Double w_rabvrije = new Double(0);

  public Double w_porez = new Double(0);

  public Double w_porvrije = new Double(0);

  public Double w_zanaplatu = new Double(0);

  public Double w_pet = new Double(0);

  public Double w_zavtro1 = new Double(0);

  public Double w_zavtro2 = new Double(0);

  public Double w_zavtro3 = new Double(0);

  /**
   * Current line values; reset to zero at the end of each row, so a failed read on the next row
   * falls back to 0 and not to the previous line.
   */
  public double k_kolicina = 0.0;

  public double k_vpcije = 0.0;

  public double k_vpvrije = 0.0;

  public double k_rabvrije = 0.0;

  public double k_porez = 0.0;

  public double k_porvrije = 0.0;

  public double k_zanaplatu = 0.0;

  public double k_pet = 0.0;

  /**
   * Document totals, summed only over lines whose ambalaza is R, r or U; they feed the totals row,
   * the VAT table and the amount due.
   */
  public double k1_kolicina = 0.0;

  public double k1_vpcije = 0.0;

  public double k1_vpvrije = 0.0;

  public double k1_rabvrije = 0.0;

  public double k1_porez = 0.0;

  public double k1_porvrije = 0.0;

  /**
   * Set to 0.0 whenever a 0% line is seen, so the 0% row always shows zero tax.
   */
  public double k1_porvrije0 = 0.0;

  public double k1_porvrije10 = 0.0;

  public double k1_porvrije22 = 0.0;

  public double k1_zanaplatu = 0.0;

  /**
   * Net base per VAT bucket: amount minus discount, split into rate 0, rate exactly 10, and every
   * other rate.
   */
  public double k1_osnovica0 = 0.0;

  public double k1_osnovica10 = 0.0;

  public double k1_osnovica22 = 0.0;

  /**
   * Sum of pet times quantity over counted lines; printed as the packaging fee and added to the
   * amount due and to the amount in words.
   */
  public double k1_pet = 0.0;

  public double k_zavtro = 0.0;

  public double k_zavtro1 = 0.0;

  public double k_zavtro2 = 0.0;

  public double k_zavtro3 = 0.0;

  /**
   * Header, before and after texts and their on/off flags, loaded in Report1 from tracgla and
   * traccfg before the first PageHead call.
   */
  public String w_glava = "";

  public int w_daliglava = 0;

  public String w_prije = "";

  public String w_poslije = "";

  public String w_zag = "";

  public int w_daliprije = 0;

  public int w_daliposlije = 0;

  public int w_dalizag = 0;

  public String k_ozrab = "";

  public String k_oztros1 = "";

  public String k_oztros2 = "";

  public String k_oztros3 = "";

  /**
   * Extra margin passed to every fitsPage call; comes from the tcheck POMAK entry and is 0 when
   * that entry is missing or not a number.
   */
  public int pomak_strane = 0;

  /**
   * Title text, replaced in PageHead by Koja_izdatnica for the issue type.
   */
  public String w_naziv_dokumenta = "RAČUN";

  /**
   * Replaced in PageHead with vlapart + "-" + brojfak from the header row.
   */
  public String w_pozivnabroj = "partner-račN";

  /**
   * Number of tax codes for the company; set inside getPorezi and used as the row count of the tax
   * array.
   */
  public int wbrojac = 0;

  public int ppppp = 0;

  public int i = 0;

  public double pom_calc = 0;

  /**
   * When 1, the date block goes to the left and the partner block to the right; otherwise the
   * other way round.
   */
  public int w_desni_prozor = 0;

  /**
   * Platform line separator that ends every text record.
   */
  String CRLF = System.getProperty("line.separator");

  /**
   * True only when args[12] is non-empty; guards every write to outstream.
   */
  boolean boutfile = false;

  String w_outFile = "";

  DataOutputStream outstream;

  /**
   * Expects at least 13 arguments, because index 12 is read; args[11] is not read. A shorter array
   * throws here and is reported by main.
   */
  public Vp03p01_77(String[] args) {

    // args: 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina, 4 godina, 5 status,
    // 6 operater, 7 sifskla, 8 brojfak, 9 tipizda, 10 brojizd, 12 izlazna datoteka

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_sifskla = args[7];
    w_brojfak = args[8];
    w_tipizda = args[9];
    w_brojizd = args[10];
    // args[12] is the path of the optional text output; an empty string turns that output off.
    w_outFile = args[12];
    if (w_outFile.compareTo("") != 0) {
      boutfile = true;
    }

    // Procitaj sve parametre iz konfiguracije
    try {
      // A failure to load configuration is only printed, so the reads below still run.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Each missing key yields the literal "N/A".
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // Loads the configured driver class by name so DriverManager can find it before
      // getConnection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Fallback name, used only if the temp file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try {
      // createTempFile places a uniquely named file in pdfDirectory, so repeated runs never
      // overwrite each other's output.
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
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
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // Runs after the config reads and after the connection is open, so tlogo values replace the
    // config values.
    citaj_logo();
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // Pravljenje templejta za novi Document

      document = new Document(PageSize.A4, 26, 26, 25, 25);
      // Pravi se novi PDFWriter
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // Otvara se novi dokument
      document.open();

      // Opened before Report0 so the column header record is the first line of the text file.
      if (boutfile) {
        outstream = new DataOutputStream(new FileOutputStream(w_outFile));
      }
      // Report0 and Report1 catch their own exceptions, so the close calls below still run after a
      // failed report.
      this.Report0(args);
      // Zatvara se novi dokument
      document.close();
      if (boutfile) {
        outstream.close();
      }
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Writes the text header record, then runs the report body; its twelve fields are in the same
   * order as each item record, including a barcode field that the PDF does not show.
   */
  private void Report0(String[] args) {
    try {

      if (boutfile) {
        String rec = "RB;[ifra;Barcod;Naziv robe - usluge;JM;Količina;Cijena;Iznos;Rabat;Stopa;P D V;Za napl.;" + CRLF;
        outstream.write(rec.getBytes());
      }
      this.Report1(args);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Main report body. It first loads flags and texts, then builds the item query, which depends on
   * those flags. It prints one table per line with page-break checks and keeps running totals,
   * then adds the totals, VAT breakdown, packaging fee, amount due, amount in words, after-text
   * and signatures. Any exception in the outer try stops the rest of the document, but the caller
   * still closes it.
   */
  private void Report1(String[] args) {

    try {
      try {
        // GetCheck returns "" when no row exists, so parseInt throws and the catch sets the margin
        // to 0.
        pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK").trim());
      } catch (Exception sqle) {
        pomak_strane = 0;
      }

      // Must run before the SQL below is built, because dali_kolicina_0, dali_rabat and
      // dali_sifartc shape the query and the columns shown.
      read_chk();

      try {
        // Only the first traccfg row is used; the on/off columns arrive as strings and are parsed
        // to ints.
        ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
        if (rs.next()) {
          w_prije = rs.getString("prije".trim());
          w_poslije = rs.getString("poslije".trim());
          w_zag = rs.getString("zag".trim());
          w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
          w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
          w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));
        }
        rs.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Provjera da li staviti glavu
      try {
        // The tracgla row decides the page header: daliglava 0 makes PageHead draw the logo image,
        // any other value prints the glava text instead.
        String sql = "select *    from tracgla  where poduzece = " + w_poduzece.trim() + " and   oj       = "
            + w_skladiste.trim();

        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
          w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
          w_glava = rs.getString("glava");
        }
        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Fonts for the item area; here cour8 is bold and cour10b is 12 pt bold, unlike the fonts of
      // the same names in PageHead.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8 = new Font(wtimes, 8, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      // Loaded before the loop so its row count matches wbrojac.
      Object poreziRows[][] = this.getPorezi();

      String w_filter = " ";
      // A non-"0" invoice number in args[8] selects by brojfak; otherwise the issue number in
      // args[10] selects by brojizd.
      if (args[8].trim().compareTo("0") != 0) {
        w_filter = " and   t1.brojfak    = " + args[8].trim();
      } else {
        w_filter = " and   t1.brojizd     = " + args[10].trim();
      }
      // Excludes zero-quantity lines unless the dali_kolicina_0 flag asks for them.
      String w_nula = " and   t2.kolizl <> 0  ";
      if (dali_kolicina_0 == 1) {
        w_nula = "";
      }
      // bez rabata
      String sql_bez_rabata = "select t1.poduzece   ,        " + "t1.brojizd    ,        "
          + "t1.godizd     ,        " + "t1.datizd 	   ,        " + "t1.sifpart    ,        "
          + "t1.vlapart    ,        " + "t1.sifprom    ,        " + "t1.datfak 	   ,        "
          + "t1.brojfak    ,        " + "t1.sifskla    ,        " + "t1.statusdo   ,        "
          + "t1.obracpp    ,        " + "t1.tippart    ,        " + "t1.siftipk    ,        "
          + "t1.rabgla 	   ,        " + "t1.tipizda    ,        " + "t1.punidat    ,        "
          + "t1.sysdat 	   ,        " + "t1.datobr 	   ,        " + "t1.kamion 	   ,        "
          + "t1.autom 	   ,        " + "t1.rokdvo 	   ,        " + "t1.nacotp 	   ,        "
          + "t1.izdat 	   ,        " + "t1.komentar   ,        " + "t1.sifval 	   ,        "
          + "t1.siftrg 	   ,        " + "t1.bropri 	   ,        " + "t1.broobr 	   ,        "
          + "t2.brstaiz    ,        " + "t2.sifart 	   ,        " + "t2.kolizl 	   ,        "
          + "t2.vpmarz 	   ,        "
          + "case when t2.kolizl <> 0 then round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) else t2.vpcije end as vpcije ,"
          + "        t2.vtroizvo   ,        " + "t2.vporez1    ,        " + "t2.vporez2    ,        "
          + "t2.vporez3    ,        " + "t2.stopapos   ,        " + "t2.stopafix   ,        "
          + "t2.sifpor 	   ,        " + "0 as vrabat 	   ,        "
          + "0 as rabsta     ,        " + "t2.nazart     ,        " + "t2.jm 	       ,        "
          + "t2.broobr 	   ,        " + "t2.tip 	   ,        " + "t3.ambalaza   ,        "
          + "t3.sifartc   ,        " + "t2.pet           " + "from tizdgla_vp t1 , "
          + "tizdsta_vp t2, tartikli t3  where t1.poduzece    = " + w_poduzece.trim() + " and   t2.poduzece    = "
          + w_poduzece.trim() + " and   t3.poduzece    = " + w_poduzece.trim() + " and   t1.sifskla     = "
          + w_sifskla.trim() + " and   t2.sifskla     = " + w_sifskla.trim() + w_nula + " and   t1.godizd      = "
          + w_godina + " and   t2.godizd      = " + w_godina + " and   t1.brojizd     = t2.brojizd "
          + " and   t2.sifart      = t3.sifart  " + w_filter + " order by  poduzece,godizd,brojizd,brstaiz ";

      // sa rabatom
      String sql = "select t1.poduzece   ,        " + "t1.brojizd    ,        "
          + "t1.godizd     ,        " + "t1.datizd 	   ,        " + "t1.sifpart    ,        "
          + "t1.vlapart    ,        " + "t1.sifprom    ,        " + "t1.datfak 	   ,        "
          + "t1.brojfak    ,        " + "t1.sifskla    ,        " + "t1.statusdo   ,        "
          + "t1.obracpp    ,        " + "t1.tippart    ,        " + "t1.siftipk    ,        "
          + "t1.rabgla 	   ,        " + "t1.tipizda    ,        " + "t1.punidat    ,        "
          + "t1.sysdat 	   ,        " + "t1.datobr 	   ,        " + "t1.kamion 	   ,        "
          + "t1.autom 	   ,        " + "t1.rokdvo 	   ,        " + "t1.nacotp 	   ,        "
          + "t1.izdat 	   ,        " + "t1.komentar   ,        " + "t1.sifval 	   ,        "
          + "t1.siftrg 	   ,        " + "t1.bropri 	   ,        " + "t1.broobr 	   ,        "
          + "t2.brstaiz    ,        " + "t2.sifart 	   ,        " + "t2.kolizl 	   ,        "
          + "t2.vpmarz 	   ,        " + "t2.vpcije 	   ,        " + "t2.vtroizvo   ,        "
          + "t2.vporez1    ,        " + "t2.vporez2    ,        " + "t2.vporez3    ,        "
          + "t2.stopapos   ,        " + "t2.stopafix   ,        " + "t2.sifpor 	   ,        "
          + "t2.vrabat 	   ,        " + "t2.rabsta     ,        " + "t2.nazart     ,        "
          + "t2.jm 	       ,        " + "t2.broobr 	   ,        " + "t2.tip 	   ,        "
          + "t3.ambalaza   ,        " + "t3.sifartc    ,        " + "t2.pet           " + "from tizdgla_vp t1 , "
          + "tizdsta_vp t2, tartikli t3  where t1.poduzece    = " + w_poduzece.trim() + " and   t2.poduzece    = "
          + w_poduzece.trim() + " and   t3.poduzece    = " + w_poduzece.trim() + " and   t1.sifskla     = "
          + w_sifskla.trim() + " and   t2.sifskla     = " + w_sifskla.trim() + w_nula + " and   t1.godizd      = "
          + w_godina + " and   t2.godizd      = " + w_godina + " and   t1.brojizd     = t2.brojizd "
          + " and   t2.sifart      = t3.sifart  " + w_filter + " order by  poduzece,godizd,brojizd,brstaiz ";

      // Both queries return the same columns in the same order. The variant without discount
      // returns round((vpcije*kolizl - vrabat)/kolizl, 2) as the price, with zero discount
      // columns. For example price 10.00, quantity 3 and discount 1.50 give (30.00 - 1.50)/3 =
      // 9.50, and the line prints 28.50 with 0 discount. Both are ordered by document and line
      // number.
      if (this.dali_rabat == 0) {
        sql = sql_bez_rabata;
      }

      // The same query runs on two statements: rs drives the item rows, while rs1 is given to
      // PageHead, which moves it forward one row on each call and reads the header columns of that
      // row.
      Statement stmt = con.createStatement();
      Statement stmt1 = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      ResultSet rs1 = stmt1.executeQuery(sql);

      // Draws the first page header before any item row.
      PageHead(args, rs1);

      // Quantities print with three decimals; amounts, prices and discounts print with two, with
      // grouping.
      DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
      DecimalFormat f_porez = new DecimalFormat("#0.00");
      DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
      DecimalFormat f_rabat = new DecimalFormat("####0.00");
      DecimalFormat f_rabatposto = new DecimalFormat("##0.00");

      Table datatable = getTable();
      Cell cell = new Cell(new Phrase(" ", cour10));
      int w_broj_stavke = 0;

      while (rs.next()) {
        String rec = "";
        w_broj_stavke = w_broj_stavke + 1;
        // Each line gets its own 11-column table so fitsPage can test one line at a time and break
        // the page between lines.
        datatable = getTable();

        try {
          // Line numbers start at 1 and count every printed row, including lines later left out of
          // the totals.
          cell = new Cell(new Phrase("" + w_broj_stavke, cour8));
          rec += w_broj_stavke + ";";
        } catch (Exception sqle) {
          cell = new Cell(new Phrase(" ", cour8));
          rec += "0;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        try {
          // Column choice follows dali_sifartc; a null value makes trim throw, and the catch
          // prints a placeholder and writes "0;".
          if (this.dali_sifartc == 1) {
            cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour8));
            rec += rs.getString("sifartc").trim() + ";";
          } else {
            cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));
            rec += rs.getString("sifart").trim() + ";";
          }
        } catch (Exception sqle) {
          cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
          rec += "0;";
        }

        // The barcode is looked up by sifart whatever the flag says, goes only into the text
        // record, and the cell added next is still the code cell built above.
        String bar = GetBarcode(rs.getInt("sifart")).trim();
        rec += bar + ";";
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        try {
          cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));
          rec += rs.getString("nazart").trim() + ";";
        } catch (Exception sqle) {
          cell = new Cell(new Phrase("Nema jm !!", cour8));
          rec += "Nema artiklaaaa;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        try {
          cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
          rec += rs.getString("jm").trim() + ";";
        } catch (Exception sqle) {
          cell = new Cell(new Phrase("Nema jm !!", cour8));
          rec += "Nema JM;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        try {
          // On failure only the boxed value is reset; k_kolicina is still 0 from the reset at the
          // end of the previous row.
          w_kolicina = new Double(rs.getDouble("kolizl"));
          k_kolicina = rs.getDouble("kolizl");
          cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));
          // FormatDouble removes dots from the text value.
          rec += this.FormatDouble(k_kolicina) + ";";
        } catch (Exception sqle) {
          w_kolicina = new Double(0.0);
          cell = new Cell(new Phrase(" ", cour8));
          rec += "0;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        try {
          w_vpcije = new Double(rs.getDouble("vpcije"));
          k_vpcije = rs.getDouble("vpcije");
          cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));
          rec += this.FormatDouble(k_vpcije) + ";";
        } catch (Exception sqle) {
          cell = new Cell(new Phrase("??????", cour10));
          rec += "0;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        double pom = 0.0;
        // Line amount = quantity x price, passed to Fun.round with 2; for example 3 x 9.50 =
        // 28.50.
        pom = k_kolicina * k_vpcije;
        k_vpvrije = Fun.round(pom, 2);
        w_vpvrije = new Double(Fun.round(pom, 2));
        try {
          cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
          rec += this.FormatDouble(k_vpvrije) + ";";
        } catch (Exception sqle) {
          w_kolicina = new Double(0.0);
          cell = new Cell(new Phrase(" ", cour8));
          rec += "0;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

        datatable.addCell(cell);

        // Rabat u postotku i iznosu
        try {
          // The PDF cell shows percent and amount together, such as "5.00% 1.50"; the text record
          // gets only the amount.
          Double w_rabposto = new Double(rs.getDouble("rabsta"));
          w_rabvrije = new Double(rs.getDouble("vrabat"));
          k_rabvrije = rs.getDouble("vrabat");
          cell = new Cell(new Phrase(
              f_rabatposto.format(w_rabposto) + "% " + f_rabat.format(w_rabvrije), cour8));
          rec += this.FormatDouble(k_rabvrije) + ";";
        } catch (Exception sqle) {
          w_rabvrije = new Double(0.0);
          k_rabvrije = 0.0;
          cell = new Cell(new Phrase(" ", cour8));
          rec += "0;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // Stopa
        try {
          // stopapos is the VAT rate of the line; it also picks the VAT bucket further down.
          w_porez = new Double(rs.getDouble("stopapos"));
          k_porez = rs.getDouble("stopapos");
          cell = new Cell(new Phrase(f_porez.format(w_porez), cour8));
          rec += this.FormatDouble(k_porez) + ";";
        } catch (Exception sqle) {
          w_porez = new Double(0.0);
          k_porez = 0.0;
          cell = new Cell(new Phrase(" ", cour8));
          rec += "0;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // Iznos PDV-a stavke
        try {
          // vporez1 is taken as the line's VAT amount as stored, not recomputed from the rate.
          w_porvrije = new Double(rs.getDouble("vporez1"));
          k_porvrije = rs.getDouble("vporez1");
          cell = new Cell(new Phrase(f_iznos.format(w_porvrije), cour8));
          rec += this.FormatDouble(k_porvrije) + ";";
        } catch (Exception sqle) {
          w_porvrije = new Double(0.0);
          k_porvrije = 0.0;
          cell = new Cell(new Phrase(" ", cour10));
          rec += "0;";
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // Payable = amount - discount + VAT; for example 28.50 - 0 + 2.85 = 31.35.
        k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
        w_zanaplatu = new Double(k_zanaplatu);
        cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        rec += this.FormatDouble(k_zanaplatu) + ";";
        datatable.addCell(cell);

        // pomak strane
        if (!writer.fitsPage(datatable, this.pomak_strane)) {
          document.newPage();
          PageHead(args, rs1);
        }
        // Negative offset pulls each single-row table up against the previous one, so the lines
        // read as one continuous table.
        datatable.setOffset(-10);
        document.add(datatable);

        rec += CRLF;
        // The record is written only after the PDF row has been added, so both outputs list lines
        // in the same order.
        if (boutfile) {
          outstream.write(rec.getBytes());
        }

        // racunanje podukupova
        if (rs.getString("ambalaza").trim().compareTo("R") == 0
            || rs.getString("ambalaza").trim().compareTo("r") == 0
            || rs.getString("ambalaza").trim().compareTo("U") == 0) {
          k1_kolicina += k_kolicina;
          k1_vpcije += k_vpcije;
          k1_vpvrije += k_vpvrije;
          k1_rabvrije += k_rabvrije;
          k1_porez += k_porez;
          k1_porvrije += k_porvrije;
          k1_zanaplatu += k_zanaplatu;
          // pet is a per-unit amount, so it is multiplied by quantity; for example 0.25 x 3 =
          // 0.75.
          k1_pet += (rs.getDouble("pet") * k_kolicina);

          // Bucketing by rate: exactly 0, exactly 10, and everything else into the bucket printed
          // as "22%". For example a 25% line is added to the "22%" row.
          if (k_porez == 0) {
            k1_osnovica0 += (k_vpvrije - k_rabvrije);
            k1_porvrije0 = 0.0;
          } else if (k_porez == 10) {
            k1_osnovica10 += (k_vpvrije - k_rabvrije);
            k1_porvrije10 += k_porvrije;
          } else {
            k1_osnovica22 += (k_vpvrije - k_rabvrije);
            k1_porvrije22 += k_porvrije;
          }

          ppppp = Integer.parseInt(rs.getString(22));
          for (i = 0; i < wbrojac; i++) {
            if (((Integer) poreziRows[i][0]).intValue() == ppppp) {
              pom_calc = (Double) poreziRows[i][2] + k_vpvrije;
              poreziRows[i][2] = new Double(pom_calc);
              pom_calc = (Double) poreziRows[i][3] + k_porez;
              poreziRows[i][3] = new Double(pom_calc);
              pom_calc = (Double) poreziRows[i][4] + (k_vpvrije + k_porez);
              poreziRows[i][4] = new Double(pom_calc);
            } // end if
          } // end for
        } // end if

        // Clears the line values so a field that fails to read on the next row falls back to 0.
        k_kolicina = 0.0;
        k_vpcije = 0.0;
        k_vpvrije = 0.0;
        k_rabvrije = 0.0;
        k_porez = 0.0;
        k_porvrije = 0.0;
        k_zanaplatu = 0.0;

      }// end while

      // A one-cell table with a bottom border draws a rule under the item rows; the negative
      // offset pulls it up against the last line.
      Table crta = getTableCrta();
      Cell cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);
      crta.setOffset(-15f);
      document.add(crta);

      // dodaj podatke
      datatable = getTable1();
      // Totals row in the 8-column table: the label spans the first three columns, then come five
      // cells for amount, discount, a blank under the rate, VAT and payable.
      cell = new Cell(new Phrase("UKUPNO:", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(3);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije), cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(" ", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      // pomak strane
      if (!writer.fitsPage(datatable, this.pomak_strane)) {
        document.newPage();
        PageHead(args, rs1);
      }
      datatable.setOffset(-10);
      document.add(datatable);

      // sredi podatke za porez
      datatable = getTablePorezi();
      // VAT table header: four labelled columns plus a fifth, wide empty column that keeps the
      // block at the left.
      cell = new Cell(new Phrase("PDV", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("Osnovica", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("Porez", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("Ukupno", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // A rate row appears only when its base is nonzero; in the 0% row the base is repeated as
      // the total because the tax is zero.
      if (k1_osnovica0 != 0) {
        cell = new Cell(new Phrase("0%", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_porvrije0), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      }

      // Total = base + tax; for example a base of 28.50 with 2.85 tax shows 31.35.
      if (k1_osnovica10 != 0) {
        cell = new Cell(new Phrase("10%", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_osnovica10), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_porvrije10), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_osnovica10 + k1_porvrije10), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      }

      // Holds every rate other than 0 and 10, whatever its actual value.
      if (k1_osnovica22 != 0) {
        cell = new Cell(new Phrase("22%", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_porvrije22), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22 + k1_porvrije22), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      }
      // pomak strane
      if (!writer.fitsPage(datatable, this.pomak_strane)) {
        document.newPage();
        PageHead(args, rs1);
      }
      document.add(datatable);

      // AMBALAZA ===============================================================================
      if (k1_pet != 0) {
        datatable = getTableZaglavlje1();
        cell = new Cell(new Phrase("Naknada za ambalažu          " + f_iznos.format(k1_pet), cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(11); // NumbColumns
        datatable.addCell(cell);
        // pomak strane
        if (!writer.fitsPage(datatable, this.pomak_strane)) {
          document.newPage();
          PageHead(args, rs1);
        }
        datatable.setOffset(-12f);
        document.add(datatable);
      }

      // AMBALAZA ====END===========================================================================

      datatable = getTableZaglavlje1();
      // Amount due = payable total + packaging fee; for example 31.35 + 0.75 = 31.10 + 1.00 =
      // 32.10.
      datatable.setOffset(-10);

      // w_avans comes from the header row read by the most recent PageHead call.
      if (w_avans == 0) {
        cell = new Cell(
            new Phrase("Ukupno za platiti:     " + f_iznos.format(k1_zanaplatu + k1_pet), cour10b));
      } else {
        cell = new Cell(
            new Phrase("Avansno plaćeno:  " + f_iznos.format(k1_zanaplatu + k1_pet), cour10b));
      }
      cell.setColspan(11); // NumbColumns
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      // pomak strane
      if (!writer.fitsPage(datatable, this.pomak_strane)) {
        document.newPage();
        PageHead(args, rs1);
      }
      document.add(datatable);

      // slovima
      datatable = getTableZaglavlje1();
      // Fun.Slovima receives the same sum as the amount due above, so the figure and the words
      // always refer to the same value.
      datatable.setOffset(0);
      cell = new Cell(
          new Phrase("Slovima : " + Fun.Slovima(k1_zanaplatu + k1_pet), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(11); // NumbColumns
      datatable.addCell(cell);
      // pomak strane
      if (!writer.fitsPage(datatable, this.pomak_strane)) {
        document.newPage();
        PageHead(args, rs1);
      }
      document.add(datatable);

      // The after-text is added without a fit check, so it may spill onto a page that has no
      // header.
      if (this.w_daliposlije == 1) {
        Table prije = getTableNaslov();
        cell = new Cell(new Phrase(this.w_poslije, cour10));
        prije.addCell(cell);
        prije.setOffset(-5);
        document.add(prije);
      }

      // Signature row in the 7-column table: issue type 4 gets "Izdao" and "Preuzeo", every other
      // type gets "Fakturirao" and "Direktor", with five blank cells between them.
      datatable = getTable1_1();
      if (w_tipizda.compareTo("4") == 0) {
        cell = new Cell(new Phrase("Izdao", cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("Preuzeo",
            cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
      } else {
        cell = new Cell(new Phrase("Fakturirao",
            cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("Direktor",
            cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
      }
      // pomak strane
      if (!writer.fitsPage(datatable, this.pomak_strane)) {
        document.newPage();
        PageHead(args, rs1);
      }
      // Positive offset leaves space above the signature captions.
      datatable.setOffset(30);
      document.add(datatable);

      // Only the item cursor is closed here; rs1 and stmt1 are released when the constructor
      // closes the connection.
      rs.close();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** creates a Table */
  private Table getTablePorezi() throws BadElementException, DocumentException {
    // VAT summary table: five columns with relative widths 11, 11, 11, 11, 56, padding 3 and no
    // borders.
    Table datatable = new Table(5);
    datatable.setPadding(3);
    datatable.setSpacing(0);
    float[] headerwidths = { 11, 11, 11, 11, 56 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** creates a Table */
  private Table getTable() throws BadElementException, DocumentException {
    // Item-row table: 11 columns, no borders. Empty cells are auto-filled, so a row with fewer
    // cells still spans the full width.
    Table datatable = new Table(11);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    // Same widths as getTableZaglavlje1, so the column headings line up with the item cells;
    // change both together.
    float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** creates a Table */
  private Table getTable1() throws BadElementException, DocumentException {
    // Totals table: 8 columns with a wide first column that the UKUPNO label spans together with
    // the next two.
    Table datatable = new Table(8);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    float[] headerwidths1 = { 46, 10, 10, 10, 10, 10, 10, 10 }; // percentage
    datatable.setWidths(headerwidths1);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** creates a Table */
  private Table getTable1_1() throws BadElementException, DocumentException {
    // Signature table: 7 columns with larger padding (7) and a wider last column for the
    // right-hand caption.
    Table datatable = new Table(7);
    datatable.setPadding(7);
    datatable.setSpacing(0);
    float[] headerwidths1 = { 46, 10, 10, 10, 10, 10, 20 }; // percentage
    datatable.setWidths(headerwidths1);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** creates a Table */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // Every caller except the missing-document message in PageHead replaces this offset with its
    // own setOffset afterwards.
    datatable.setOffset(F_logoOfset);

    // percentage
    float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);

    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** creates a Table */
  private Table getTableNaslov7() throws BadElementException, DocumentException {
    Table datatable = new Table(2);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    // percentage
    float[] headerwidths = { 5, 45 };
    datatable.setWidths(headerwidths);
    // Occupies half the page width, split 5:45 between an empty indent cell and the text cell.
    datatable.setWidth(50);
    datatable.setAutoFillEmptyCells(true);
    // The second setBorderWidth call replaces the first, so the table ends up with no border.
    datatable.setBorderWidth((float) .1);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** creates a Table */
  private Table getTableNaslov2() throws BadElementException, DocumentException {
    // Three columns, 10:5:20; PageHead puts an empty two-column cell on the left and the document
    // label on the right.
    Table datatable = new Table(3);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    // percentage
    float[] headerwidths = { 10, 5, 20 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) .1);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** creates a Table */
  private Table getTableCrta() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);

    // percentage
    float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    // Drawn only by the bottom border of its single empty cell, giving a full-width horizontal
    // rule.
    datatable.setBorder(Rectangle.BOTTOM);

    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /** creates a Table */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table datatable = new Table(11);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    // percentage
    float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** creates a Table */
  private Table getTableDatumi() throws BadElementException, DocumentException {
    Table datatable = new Table(2);
    datatable.setPadding(5);
    datatable.setSpacing(0);
    // percentage
    float[] headerwidths = { 15, 25 };
    datatable.setWidths(headerwidths);
    // 40% of the page width with 15:25 label and value columns; callers set its alignment to the
    // left or the right.
    datatable.setWidth(40);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Draws the header of a page and moves rs1 forward one row per call. The first call also sets up
   * state used by the end of Report1. With a row, it prints the logo or header text, document
   * label, date block and partner block, title and optional comment. Without one it prints a
   * missing-document message. The before-text, rules and column headings are always printed.
   */
  private void PageHead(String[] args, ResultSet rs1) {

    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8 = new Font(wtimes, 8, Font.NORMAL);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour12 = new Font(wtimes, 12, Font.NORMAL);
      Font cour12b = new Font(wtimes, 12, Font.BOLD);
      Font cour14b = new Font(wtimes, 14, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);
      PdfContentByte cb = writer.getDirectContent();
      SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
      // Defaults used when a logo setting is not numeric.
      float logoWidth = 100, logoHeight = 50, logoPosX = 400, logoPosY = 790;

      try {
        logoWidth = Float.parseFloat(logoX);
        logoHeight = Float.parseFloat(logoY);
        logoPosX = Float.parseFloat(logoposX);
        logoPosY = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // daliglava 0 draws the logo at an absolute position on the page content, outside the
      // document flow; otherwise the glava text goes into the flow as a 14 pt bold table.
      if (w_daliglava == 0) {
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(logoWidth, logoHeight);

        /** Add the image to a PDFContentByte */
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
      } else {
        Table glava;
        glava = this.getTableNaslov();
        Cell cellz = new Cell(new Phrase(this.w_glava, cour14b));
        glava.addCell(cellz);
        glava.setOffset(-5);
        document.add(glava);

      }

      Table tablenaslov = this.getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

      try {

        // procitaj podatke za partnera
        if (rs1.next()) {
          // The company code is looked up as a partner to get the issuer's own account number,
          // saved before later lookups overwrite w_zirorac.
          citaj_partnera(w_poduzece);
          String w_ziro_racun_izdavatelja = this.w_zirorac;

          Table tablenaslov2 = this.getTableNaslov2();
          tablenaslov2.setOffset(25);
          cellnaslov = new Cell(new Phrase("", cour_naslov_b));
          cellnaslov.setColspan(2);
          tablenaslov2.addCell(cellnaslov);

          cellnaslov = new Cell(new Phrase("", cour_naslov_b));
          // For issue types other than 2 and 4, partners with tipira 1 or 2 get the "R-99" label;
          // otherwise the cell stays empty or blank.
          if (w_tipizda.compareTo("2") != 0 && w_tipizda.compareTo("4") != 0) {
            if (w_tipira == 1) {
              cellnaslov = new Cell(new Phrase("R-99", cour_naslov_b));
            }
            if (w_tipira == 2) {
              cellnaslov = new Cell(new Phrase("R-99", cour_naslov_b));
            }
          } else {
            if (w_tipira == 1) {
              cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
            }

            if (w_tipira == 2) {
              cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
            }
          }

          cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
          tablenaslov2.addCell(cellnaslov);
          // Replaces the offset of 25 set above, so F_logoOfset is what decides the position.
          tablenaslov2.setOffset(F_logoOfset);
          document.add(tablenaslov2);

          // For example vlapart 120 and brojfak 45 give "120-45".
          w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();
          // The line partner is read first and copied into w1_; then vlapart is read last so the
          // w_ fields, and thus the partner block, show the owner.
          citaj_partnera(rs1.getString("sifpart").trim());
          w1_nazpart1 = this.w_nazpart1;
          w1_nazpart2 = this.w_nazpart2;
          w1_ulpart = this.w_ulpart;
          w1_opcina = this.w_opcina;
          w1_zirorac = this.w_zirorac;
          w1_pdv = this.w_pdv;
          w1_tipira = this.w_tipira;

          citaj_partnera(rs1.getString("vlapart").trim());
          // Each lookup fills its own name field; citaj_vrprom also sets w_avans, which Report1
          // uses for the amount-due label.
          citaj_trgovinu();
          citaj_vrprom(rs1.getString("sifprom").trim());
          citaj_skladiste(rs1.getString("sifskla").trim());
          citaj_obracpp(rs1.getString("obracpp").trim());

          // Expects datizd text of the form yyyy-MM-dd: year at 0-3, month at 5-6, day from 8 to
          // the end; the year is also used in the title.
          String ddd = rs1.getString("datizd");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);

          Date datizd = rs1.getDate("datizd");
          ddd = rs1.getString("datizd");
          dday = ddd.substring(8);
          dmonth = ddd.substring(5, 7);
          dyear = ddd.substring(0, 4);
          // Due date = issue date + rokdvo days. Calendar.add carries over month ends, so the 28th
          // of a 30-day month plus 5 days gives the 3rd of the next month.
          Calendar calendar = Calendar.getInstance();
          calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer
              .parseInt(dday));
          calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));

          String datum_dvo = f_datum.format(calendar.getTime());

          // iText alignment values are 0 for left and 2 for right, so the date block sits on the
          // right unless w_desni_prozor is 1.
          int w_prozor = 2;
          if (this.w_desni_prozor == 1)
            w_prozor = 0;

          Table table_datumi = this.getTableDatumi();
          Cell cell = null;
          cell = new Cell(new Phrase("Datum", cour12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          table_datumi.addCell(cell);
          cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"), cour12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          table_datumi.addCell(cell);
          table_datumi.setAlignment(w_prozor);
          document.add(table_datumi);

          table_datumi = this.getTableDatumi();
          table_datumi.setOffset(-10f);
          cell = new Cell(new Phrase("Rok plaćanja", cour12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          table_datumi.addCell(cell);
          cell = new Cell(new Phrase(datum_dvo, cour12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          table_datumi.addCell(cell);
          table_datumi.setAlignment(w_prozor);
          document.add(table_datumi);

          table_datumi = this.getTableDatumi();
          table_datumi.setOffset(-10f);
          cell = new Cell(new Phrase("Poziv na broj", cour12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          table_datumi.addCell(cell);
          cell = new Cell(new Phrase(w_pozivnabroj, cour12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          table_datumi.addCell(cell);
          table_datumi.setAlignment(w_prozor);
          document.add(table_datumi);

          if (this.dali_ziro == 1) {
            table_datumi = this.getTableDatumi();
            table_datumi.setOffset(-10f);
            cell = new Cell(new Phrase("Žiro račun", cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setAlignment(w_prozor);
            document.add(table_datumi);
          }

          // The partner block always takes the side opposite the date block.
          w_prozor = 0;
          if (this.w_desni_prozor == 1)
            w_prozor = 2;

          Table tablenaslov7 = this.getTableNaslov7();
          // Large negative offset lifts the partner block up beside the date block instead of
          // below it.
          tablenaslov7.setOffset(-75f);
          cellnaslov = new Cell(new Phrase("", cour10));
          tablenaslov7.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setAlignment(w_prozor);
          document.add(tablenaslov7);

          // Drugi naziv
          if (w_nazpart2.trim().compareTo("") != 0) {
            tablenaslov7 = this.getTableNaslov7();
            tablenaslov7.setOffset(-10f);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);
          }

          if (Pdv_broj_na2 == 1) {
            tablenaslov7 = this.getTableNaslov7();
            tablenaslov7.setOffset(-10f);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);
          }

          if (this.w_ulpart.compareTo("") != 0) {
            tablenaslov7 = this.getTableNaslov7();
            tablenaslov7.setOffset(-10f);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);
          }

          if (this.w_opcina.compareTo("") != 0) {
            tablenaslov7 = this.getTableNaslov7();
            tablenaslov7.setOffset(-10f);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            // Prints the place code from tpartner followed by the place name found in tmjesto.
            cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);
          }

          if (Pdv_broj_na2 == 0) {
            tablenaslov7 = this.getTableNaslov7();
            tablenaslov7.setOffset(-10f);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);
          }

          // Poslovna jedinica ako se partner razlikuje od vlasnika
          if (rs1.getInt("sifpart") != rs1.getInt("vlapart") && this.dali_pm == 1) {
            tablenaslov7 = this.getTableNaslov7();
            tablenaslov7.setOffset(-10f);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase("", cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);

            tablenaslov7 = this.getTableNaslov7();
            tablenaslov7.setOffset(-10f);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase("Poslovna jedinica :", cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);

            tablenaslov7 = this.getTableNaslov7();
            tablenaslov7.setOffset(-10f);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(), cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);

            // Drugi naziv
            if (w1_nazpart2.trim().compareTo("") != 0) {
              tablenaslov7 = this.getTableNaslov7();
              tablenaslov7.setOffset(-10f);
              cellnaslov = new Cell(new Phrase("", cour12));
              tablenaslov7.addCell(cellnaslov);
              cellnaslov = new Cell(new Phrase(w1_nazpart2.trim(), cour12));
              cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
              tablenaslov7.addCell(cellnaslov);
              tablenaslov7.setAlignment(w_prozor);
              document.add(tablenaslov7);
            }
          }

          Table naslov = getTableNaslov();
          naslov.setOffset(20);
          // The number shown is args[8], or args[10] when args[8] is "0"; for example type 1 with
          // number 45 gives "Račun br. 45 / " followed by the year.
          String wbrodok = args[8].trim();
          if (wbrodok.compareTo("0") == 0) {
            wbrodok = args[10].trim();
          }
          w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
          // Type 5 has no entry in Koja_izdatnica, so its label is set here.
          if (w_tipizda.compareTo("5") == 0)
            w_naziv_dokumenta = "Račun br. ";
          cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + wbrodok + " / " + dyear,
              cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          naslov.addCell(cellnaslov);
          document.add(naslov);

          // Ako je dali_komentar
          String w_komentar = rs1.getString("komentar").trim();
          // Printed only when the flag is on and the trimmed comment is not empty.
          if (this.dali_komentar == 1 && w_komentar.compareTo("") != 0) {
            Table tablekomentar = getTableNaslov();
            tablekomentar.setOffset(10);
            cellnaslov = new Cell(new Phrase(w_komentar, cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            tablekomentar.addCell(cellnaslov);
            cellnaslov.setBorderWidth((float) .1);
            cellnaslov.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
            cellnaslov.setBackgroundColor(Color.lightGray);
            document.add(tablekomentar);
          }

        } else {
          // Reached when rs1 has no more rows, so the header shows args[7] with a missing-document
          // message.
          cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
          cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") + args[7]
              + "misteriozno je nestala ???", cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          document.add(tablenaslov);
        }
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Stavi prije
      if (this.w_daliprije == 1) {
        Table prije = getTableNaslov();
        Cell cellz = new Cell(new Phrase(this.w_prije, cour12b));
        prije.addCell(cellz);
        prije.setOffset(-5);
        document.add(prije);
      }

      // Rule, column headings and a second rule; the heading texts go through Fun.Convert.
      Table crta = this.getTableCrta();
      Cell cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);
      crta.setOffset(0);
      document.add(crta);

      Table zagtable1 = this.getTableZaglavlje1();
      zagtable1.setOffset(-8f);
      cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      document.add(zagtable1);

      crta = getTableCrta();
      cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);
      crta.setOffset(-15f);
      document.add(crta);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Looks up one partner and fills the w_ partner fields, then looks up its place name. Names are
   * cut to 35 characters; substring throws on shorter values and the catch keeps the whole value,
   * so a 20-character name stays 20 and a 50-character name becomes 35. A missing partner sets
   * placeholder texts and place code "0", while the tax number, tipira and account keep the
   * previous partner's values. Always returns true.
   */
  private boolean citaj_partnera(String sifpart) {

    try {
      String sql = "select * from tpartner  where sifpart = " + sifpart + "   and poduzece= "
          + w_poduzece;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        try {
          w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
        } catch (Exception sqle) {
          w_nazpart1 = rs.getString("nazpart1");
        }
        try {
          w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
        } catch (Exception sqle) {
          w_nazpart2 = rs.getString("nazpart2");
        }
        try {
          w_ulpart = rs.getString("ulpart").substring(0, 35);
        } catch (Exception sqle) {
          w_ulpart = rs.getString("ulpart");
        }
        w_opcina = rs.getString("sifmje");
        w_pdv = rs.getString("pdvbroj").trim();
        // tipira arrives as text; a non-numeric value throws to the outer catch, which skips the
        // account read and the place lookup.
        w_tipira = Integer.parseInt(rs.getString("tipira"));
        w_zirorac = rs.getString("zirorac").trim();

      } else {
        w_nazpart1 = "Partner ne postoji !";
        w_nazpart2 = "Partner ne postoji !";
        w_ulpart = "Partner ne postoji !";
        w_opcina = "0";
      }
      rs.close();
      stmt_read.close();

      // Uses w_opcina from the partner row, or "0" when the partner was missing; column 2 is the
      // name.
      sql = "select *          from tmjesto     where sifmje  = " + w_opcina + " order by 1";
      stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        try {
          w_nazmje = rs.getString(2).substring(0, 35);
        } catch (Exception sqle) {
          w_nazmje = rs.getString(2);
        }
      } else {
        w_nazmje = "Mjesto ne postoji !";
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
   * Finds the shop by company and args[3] and takes its partner's nazpart1 (column 4), cut to 35
   * characters when longer; a missing shop gets a placeholder text. Always returns true.
   */
  private boolean citaj_trgovinu() {
    try {
      String sql = "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = "
          + w_poduzece.trim() + " and   t2.poduzece = " + w_poduzece.trim() + " and   t1.siftrg   = "
          + w_trgovina.trim() + " and   t1.sifpart = t2.sifpart " + " order by 1,2";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        try {
          w_naztrg = rs.getString(4).substring(0, 35);
        } catch (Exception sqle) {
          w_naztrg = rs.getString(4);
        }
      } else {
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

  /**
   * Reads the transaction type by code; column 3 becomes w_nazprom and avans becomes w_avans. A
   * missing row sets only a placeholder name and leaves w_avans as it was. Always returns true.
   */
  private boolean citaj_vrprom(String sifprom) {
    try {

      String sql = "select * from tvrprom where      poduzece = " + w_poduzece + " and  sifprom  = "
          + sifprom;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        try {
          w_nazprom = rs.getString(3).substring(0, 35);
          w_avans = rs.getInt("avans");
        } catch (Exception sqle) {
          w_nazprom = rs.getString(3);
          w_avans = 0;
        }
      } else {
        w_nazprom = "Vrsta prometa ne postoji!";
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
   * Returns one row per tax code: code as Integer, name cut to 30 characters, and three Double
   * accumulators starting at 0. The array is first sized with the current wbrojac, then rebuilt
   * with the count from tporez, and the loop stops at that count or when rows run out. On an
   * exception the array allocated so far is returned.
   */
  private Object[][] getPorezi() {

    Object results[][] = new Object[this.wbrojac][5];
    try {
      String sql = "select sifpor,       nazpor   from tporez             where poduzece = "
          + w_poduzece.trim() + " order by sifpor  ";
      String sql_count = "select count(*) from tporez where poduzece = " + w_poduzece.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      Statement stmt_count = con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      results = new Object[this.wbrojac][5];
      int i = 0;
      double zero = 0;
      while (i < this.wbrojac && rs.next()) {
        results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
        try {
          results[i][1] = rs.getString(2).substring(0, 30);
        } catch (Exception sqle) {
          results[i][1] = rs.getString(2);
        }
        results[i][2] = new Double(zero);
        results[i][3] = new Double(zero);
        results[i][4] = new Double(zero);

        i++;
      }// end while
      rs.close();
      stmt_read.close();
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return results;
  }

  /**
   * Maps issue types 1 to 4 to their document labels; any other code, such as "7", gets "Nepoznati
   * tip izdatnice -7". Type 5 is handled by the caller.
   */
  private String Koja_izdatnica(String w_tipizda) {

    if (w_tipizda.compareTo("1") == 0) {
      return new String("Račun br. ");
    }
    if (w_tipizda.compareTo("2") == 0) {
      return new String("Izdatnica ");
    }
    if (w_tipizda.compareTo("3") == 0) {
      return new String("RAČUN - DOSTAVNICA br: ");
    }
    if (w_tipizda.compareTo("4") == 0) {
      return new String("Izdatnica iz Mp ");
    }

    return new String("Nepoznati tip izdatnice -" + w_tipizda.trim());

  }

  /**
   * Sets w_nazskla from tskladis; a missing row sets a placeholder and returns false. PageHead
   * ignores the return value.
   */
  private boolean citaj_skladiste(String w_sifskla) {

    try {
      String sql = "select sifskla,         nazskla   from tskladis  where poduzece = "
          + w_poduzece.trim() + " and   sifskla   = " + w_sifskla.trim() + " order by 1,2";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_nazskla = rs.getString("nazskla").trim();
      } else {
        w_nazskla = " Skaldiste nestalooooo ";
        return false;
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
   * Sets w_nazobracpp from tobracpp for the header's obracpp code, or a placeholder text when no
   * row matches. Always returns true.
   */
  private boolean citaj_obracpp(String w_obracpp) {
    try {
      String sql = "select sifobrac,         nazobrac   from tobracpp  where poduzece = "
          + w_poduzece.trim() + "   and sifobrac = " + w_obracpp.trim() + " order by 1,2";
      Statement stmt_read = con.createStatement();
      ResultSet rs1 = stmt_read.executeQuery(sql);

      if (rs1.next()) {
        w_nazobracpp = rs1.getString("nazobrac");
      } else {
        w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
      }
      rs1.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Returns the sifra column of the tcheck row for company, program and id, or "" when no row
   * matches or the query fails.
   */
  private String GetCheck(String pod, String prog, String id) {

    String val = "";
    try {
      String sql = " select * from tcheck  where poduzece = " + pod.trim()
          + "   and program  = '" + prog.trim() + "'" + "   and id  = '" + id.trim() + "'";
      Statement stmt_read1 = con.createStatement();
      ResultSet rs1 = stmt_read1.executeQuery(sql);

      if (rs1.next()) {
        val = rs1.getString("sifra");
      }
      rs1.close();
      stmt_read1.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return val;
  }

  /**
   * Reads the tchk rows of program 'Vp03p01_6', ordered by the first three columns, and assigns
   * column 5 of each row to one flag by position. Rows 1-5 set tip_racuna_1..5, row 6
   * Pdv_broj_na2, row 7 dali_ziro, and so on up to row 13 for w_desni_prozor. With only 8 rows,
   * dali_kolicina_0 is the last flag set and the rest keep their defaults. A non-numeric value
   * stops all later assignments.
   */
  private boolean read_chk() {
    try {

      String sql = "select * from tchk where  poduzece     = " + w_poduzece
          + " and program  = 'Vp03p01_6' " + " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        dali_ziro = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        dali_kolicina_0 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        dali_komentar = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        dali_rabat = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        dali_pm = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        dali_sifartc = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        w_desni_prozor = Integer.parseInt(rs.getString(5));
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
   * Replaces the logo settings with the tlogo row for company and warehouse, if one exists; the
   * file name is prefixed with the relative folder "resources/". Must run after the connection is
   * open.
   */
  private boolean citaj_logo() {
    try {
      String sql = "select *    from tlogo  where poduzece = " + w_poduzece.trim()
          + " and   oj       = " + w_skladiste.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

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
    return true;
  }

  /**
   * Formats through RFormat with arguments 0 and 18, trims the result and removes every '.', so
   * the text record's numbers contain no dots.
   */
  String FormatDouble(double val) {
    String siz = "";

    siz = RFormat.RFormat(val, 0, 18).trim();
    siz = siz.replaceAll("\\.", "");
    return siz;

  } // end FormatDouble

  /**
   * Returns the barcode of the tbarcod row with the highest oid for the article, or "" when there
   * is none or the query fails.
   */
  private String GetBarcode(int w_sifart) {
    String barcode = "";

    try {
      String sql = "select barcode from tbarcod where      poduzece  = " + w_poduzece
          + " and sifart    = " + w_sifart + " order by oid desc ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        barcode = Fun.myGetString(rs, "barcode");
      } else {
        barcode = "";
      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return barcode;
  }

  // --------------------------------------------------------------------------

  public static void main(String args[]) {
    // The constructor does all the work; this call renders the document and closes its outputs
    // before returning.
    try {
      Vp03p01_77 m = new Vp03p01_77(args);

      try {
        m.wait(100);
      } catch (Exception e) {

      }
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

} // end
