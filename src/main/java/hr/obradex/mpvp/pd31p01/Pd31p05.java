/*
 * Deletes the rows of table tpdv that belong to one company and one date range, then tells an
 * optional parent screen to refresh. All of the work runs in the constructor: it parses the two
 * date arguments, loads connection settings through IniXml, opens a JDBC connection, runs the
 * delete in its own transaction and closes the connection. On failure it rolls back and shows the
 * error in a dialog.
 */
package hr.obradex.mpvp.pd31p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

public class Pd31p05 {

  Document document = null;

  PdfWriter writer;

  public String databaseDirectory = "";

  public String sNameOfPdf = "";

  public String acrobatpath = "";

  public String pdfDirectory = "";

  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";

  public String logoFile = "";

  public String logo_pdv = "resources/PDV.jpg";

  public String logoX = "";

  public String logoY = "";

  public String logoposX = "";

  public String logoposY = "";

  public String logoOfset = "";

  public float F_logoOfset;

  public Connection con;

  public String naziv_cjenika = "PDV_";

  public String w_poduzece = "0";

  public String w_nivo = "0";

  public String w_skladiste = "0";

  public String w_trgovina = "0";

  public String w_godina = "0";

  public String w_status = "0";

  public String w_operater = "";

  public String w_bropri_param = "";

  public String w_nazpart1 = "";

  public String w_nazpart2 = "";

  public String w_ulpart = "";

  public String w_opcina = "";

  public String w_pdv = "";

  public String w_nazmje = "";

  public String w_porupr = "";

  public String w_nackla = "";

  public Pd31p05 f1 = null;

  public int wbrojac = 0;

  public int ppppp = 0;

  public int i = 0;

  public double pom_calc = 0;

  public File pdffile3;

  public File pdffile1;

  /**
   * Positions 0 to 6 of args fill the w_ fields in order; positions 7 and 8 are the start and end
   * dates.
   */
  public Pd31p05(String[] args, Pd32p01 parent) {

    w_poduzece = args[0];

    w_nivo = args[1];

    w_skladiste = args[2];

    w_trgovina = args[3];

    w_godina = args[4];

    w_status = args[5];

    w_operater = args[6];

    try {
      // Dates are read by position: characters 0–1 give the day, 3–4 the month and 6 onward the
      // year, so dd.mm.yyyy becomes parts of yyyy-mm-dd.
      ddd = args[7];
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);

      ddd1 = args[8];
      dday1 = ddd1.substring(0, 2);
      dmonth1 = ddd1.substring(3, 5);
      dyear1 = ddd1.substring(6);
    } catch (Exception sqlf) {
      // A short or missing date leaves its parts null, so novi_datum holds "null" text,
      // Date.valueOf throws later, and the delete branch rolls back.
      System.out.println(sqlf);
    }

    // java.sql.Date.valueOf below accepts only yyyy-mm-dd, which is why the parts are reordered.
    novi_datum = dyear + "-" + dmonth + "-" + dday;

    novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

    try {
      // IniXml must load before opcije is read; any missing key falls back to "N/A".
      hr.obradex.util.IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");

    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");

    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");

    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

    // Gives pdfDirectory + "PDV_-" + the trimmed start-date text + ".pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class lets DriverManager find a driver for dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    try {

      // With autocommit off, the delete is committed or rolled back as one unit.
      con.setAutoCommit(false);

      PreparedStatement stmt = con.prepareStatement("    delete from tpdv "
          + "  where poduzece  = ?"
          + "    and datumod   = ?"
          + "    and datumdo   = ?");
      // A non-numeric company code throws NumberFormatException, which leads to the rollback
      // branch.
      stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
      stmt.setDate(3, java.sql.Date.valueOf(novi_datum1));
      stmt.executeUpdate();

      con.commit();

      // The parent refreshes only after a successful commit; a null parent is allowed.
      if (parent != null) {
        parent.pomrefresh();
      }

    } catch (Exception sqle) {

      try {
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());

      } catch (Exception e) {

      }

      // Restores autocommit again in case the try above failed before reaching its own reset.
      try {
        con.setAutoCommit(true);
      } catch (Exception e) {

      }

    }

   
    // This runs after both the success path and the failure path.
    try {
      con.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  } // konstruktor na kraju

  /**
   * Shows the message in an error dialog that has no owner window.
   */
  private void Greska(String errmsg) {
    Fun.ErrDialog(null, errmsg);

  } // Greska

  /**
   * Because of the second parameter, the JVM cannot use this method as a program entry point;
   * callers pass the parent screen, which may be null.
   */
  public static void main(String args[], Pd32p01 prnt) {
    try {

      Pd31p05 tf = new Pd31p05(args, prnt);
      try {
        tf.wait(100);
      } catch (Exception e) {

      }

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");

    }

  }

  public String ddd;

  public String dday;

  public String dmonth;

  public String dyear;

  public String novi_datum;

  public String ddd1;

  public String dday1;

  public String dmonth1;

  public String dyear1;

  public String novi_datum1;

  public int w_redbr;

}
