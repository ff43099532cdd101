/*
 * Writes a semicolon-separated export with one row per entry of t_trgovine and a closing totals
 * row, all from inside the constructor. The constructor reads the options, opens a JDBC
 * connection, then walks the table rows. For each row it calls citaj_trgovinu, which stores the
 * shop name in the shared field w_naztrg, and the loop reads that field right after the call. From
 * fixed table columns it derives amounts and margin percentages, writes the row and adds it to
 * running sums. After the loop it writes the totals row and closes the file and the connection.
 */
package hr.obradex.mpvp.mp77p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp77p01_CSV {
  static Document document = null;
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
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  public float F_logoOfset;
  /**
   * Opened in the constructor and used by both lookup methods, so those methods work only after
   * the constructor has connected. Closed once the totals row is written.
   */
  public Connection con; // veza prema bazi
  public String naziv_cjenika = "Stat_zadnji_Z_";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public int w_siftrgod = 0;
  public int w_siftrgdo = 0;
  public int w_sifpart = 0;
  public String ddd = "";
  public String dday = "";
  public String dmonth = "";
  public String dyear = "";
  public String w_nazmje = "";
  public String w_nazpart = "";
  public String w_naziv_kase = "";
  public int w_sifart = 0;
  public int w_siftrg = 0;
  public int w_siftrgs = 0;
  public String w_nazart = "";
  public String w_naztrg = "";
  public double w_kolicina = 0.00;
  public double w_vrijednost = 0.00;
  public double w_vrabat = 0.00;
  public double w_procije = 0.00;
  public String w_datumod = "";
  public String w_datumdo = "";
  public int w_trgod = 0;
  public int w_trgdo = 0;
  public int w_sifartod = 0;
  public int w_sifartdo = 0;
  public int w_robod = 0;
  public int w_robdo = 0;
  int w_ofset = 5;
  public int w_R_zelena = 28; // RGB boje za 28;139;17 zelena
  public int w_G_zelena = 139; // RGB boje za 28;139;17 zelena
  public int w_B_zelena = 17; // RGB boje za 28;139;17 zelena
  /**
   * The platform line separator, so rows end with CRLF on Windows and LF elsewhere.
   */
  String CRLF = System.getProperty("line.separator");
  boolean boutfile = false;
  String w_outFile = "";
  DataOutputStream outstream;

  /**
   * Precondition: args needs at least 18 elements because index 17 is read. Each t_trgovine row
   * needs at least 18 cells, and the cells read as amounts must hold text that Double.parseDouble
   * accepts.
   */
  public Mp77p01_CSV(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {

    // w_poduzece is used later as the company key in both SQL lookups.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_outFile = args[17].trim();

    Fun.MyDebug("exportiram-" + w_outFile);

    // An empty output name returns here, before the options are read or a connection is opened, so
    // nothing is exported.
    if (w_outFile.compareTo("") == 0) { return; }

    if (w_outFile.compareTo("") != 0) {
      boutfile = true;
    }


    // Read ini file
    // citanje configuracije prepisanje u globalne variable ****************************************************
    // -------------------------
    try {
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


    // prijava na bazu podataka
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name makes it available to DriverManager. A failure here is
      // rethrown as a RuntimeException before the output file is created.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new RuntimeException(sqle);
    } // try -catch za povezivanje sa bazom

    try {

      // formatiranje izgleda
      DecimalFormat myFormatter = new DecimalFormat("###,###,##0.00");


      // open output
      if (boutfile) outstream = new DataOutputStream(new FileOutputStream(w_outFile));


      // The header has 19 columns: code, name, eight sale amounts, one empty separator and eight
      // entry amounts. The data and totals rows follow the same layout.
      String rec = "";

      // ispis naslova
      if (boutfile) {rec = "Trgovina;Naziv trgovine;1. Nabavna vrijednost ;2. Marza;% Marza na nabavnu (1);3. Porezna osnovica (1+2) ;% Marza na osnovicu (3);4. Porez;5. Pet ;6. Ukupno (3+4+5);     ;1-1. Nabavna vrijednost ;1-2. Rabat ;1-3. Troskovi ;1-4. Marza ;1-5. Porezna osnovica ;1-6. Porez ;1-7. Pet ;1-8. Ukupan ulaz (5+6+7) ;" + CRLF; outstream.write(rec.getBytes());}

      // suma
      double s_pom1 = 0.00;
      // The running sums also add up the derived values pom5 and pom6, so the totals-row
      // percentages come from summed bases rather than from averaged row percentages.
      double s_pom2 = 0.00;
      double s_pom3 = 0.00;
      double s_pom4 = 0.00;
      double s_pom5 = 0.00;
      double s_pom6 = 0.00;
      double s_upom1 = 0.00;
      double s_upom2 = 0.00;
      double s_upom3 = 0.00;
      double s_upom4 = 0.00;
      double s_upom5 = 0.00;
      double s_upom6 = 0.00;
      double s_upom7 = 0.00;
      double s_upom8 = 0.00;

      // sort_tab refers to the same array as t_trgovine, so rows are written in the order the
      // caller supplied.
      Object[][] sort_tab = t_trgovine;

      int i = 0;
      for (i = 0; i < t_trgovine.length; i++) {

        // Cell 1 holds the shop code used for the name lookup.
        int w_siftrg = Integer.parseInt(sort_tab[i][1].toString());
        // citaj trgovinu
        citaj_trgovinu(w_siftrg);

        // w_naztrg was just set by citaj_trgovinu. If that lookup threw before assigning it, the
        // name from the previous shop stays in this row.
        rec = "";
        rec = rec + w_siftrg + ";";
        rec = rec + w_naztrg.trim() + ";";

        double pom1 = Double.parseDouble(sort_tab[i][3].toString());
        double pom2 = Double.parseDouble(sort_tab[i][4].toString());
        double pom3 = Double.parseDouble(sort_tab[i][13].toString());
        double pom4 = Double.parseDouble(sort_tab[i][17].toString());
        // pom5 is the tax base (3), cell 3 minus cells 17 and 13, and pom6 is the cost (1), the
        // base minus the margin in cell 4. Example: pom1=125, pom3=20, pom4=5, pom2=25 gives
        // pom5=100 and pom6=75, so w_nab_marza=33.33 and w_osn_marza=25.00.
        double pom5 = pom1 - pom4 - pom3;
        double pom6 = pom1 - pom4 - pom3 - pom2;

        double w_nab_marza = 0.00;
        // Dividing doubles by zero gives Infinity or NaN without throwing, so this catch does not
        // handle a zero pom6. That non-finite value is passed to Fun.round.
        try {
          w_nab_marza = Fun.round(pom2 / pom6 * 100.00, 2);
        } catch (Exception e) {}
        double w_osn_marza = 0.00;
        try {
          w_osn_marza = Fun.round(pom2 / pom5 * 100.00, 2);
        } catch (Exception e) {}

        // The output order differs from the computation order: cost, margin, % on cost, base, % on
        // base, cell 13, cell 17, then the total. This matches the header columns 1 to 6.
        rec = rec + FormatDouble(pom6) + ";";
        rec = rec + FormatDouble(pom2) + ";";
        rec = rec + FormatDouble(w_nab_marza) + ";";
        rec = rec + FormatDouble(pom5) + ";";
        rec = rec + FormatDouble(w_osn_marza) + ";";
        rec = rec + FormatDouble(pom3) + ";";
        rec = rec + FormatDouble(pom4) + ";";
        rec = rec + FormatDouble(pom1) + ";";
        // Empty cell under the header's blank separator column.
        rec = rec + " " + ";";

        // Entry-side columns map as follows: cell 5 goes to 1-1, 15 to 1-2, 14 to 1-3, 6 to 1-4,
        // 12 to 1-6, 16 to 1-7 and 7 to 1-8.
        double upom1 = Double.parseDouble(sort_tab[i][5].toString());
        double upom2 = Double.parseDouble(sort_tab[i][15].toString());
        double upom3 = Double.parseDouble(sort_tab[i][14].toString());
        double upom4 = Double.parseDouble(sort_tab[i][6].toString());
        double upom5 = Double.parseDouble(sort_tab[i][12].toString());
        double upom6 = Double.parseDouble(sort_tab[i][16].toString());
        double upom7 = Double.parseDouble(sort_tab[i][7].toString());
        // Column 1-5 is not read from the table. It is derived as 1-8 minus 1-7 minus 1-6, for
        // example 150 - 10 - 30 = 110.
        double upom8 = upom7 - upom6 - upom5;

        rec = rec + FormatDouble(upom1) + ";";
        rec = rec + FormatDouble(upom2) + ";";
        rec = rec + FormatDouble(upom3) + ";";
        rec = rec + FormatDouble(upom4) + ";";
        rec = rec + FormatDouble(upom8) + ";";
        rec = rec + FormatDouble(upom5) + ";";
        rec = rec + FormatDouble(upom6) + ";";
        rec = rec + FormatDouble(upom7) + ";";

        rec = rec + CRLF;
        // boutfile is always true at this point, because an empty file name has already returned.
        if (boutfile) outstream.write(rec.getBytes());


        s_pom1 += pom1;
        s_pom2 += pom2;
        s_pom3 += pom3;
        s_pom4 += pom4;
        s_pom5 += pom5;
        s_pom6 += pom6;

        s_upom1 += upom1;
        s_upom2 += upom2;
        s_upom3 += upom3;
        s_upom4 += upom4;
        s_upom5 += upom5;
        s_upom6 += upom6;
        s_upom7 += upom7;
        s_upom8 += upom8;


      }



      // Same percentage formulas as for a row, applied to the summed margin, cost and base.
      double w_nab_marza = 0.00;
      try {
        w_nab_marza = Fun.round(s_pom2 / s_pom6 * 100.00, 2);
      } catch (Exception e) {}
      double w_osn_marza = 0.00;
      try {
        w_osn_marza = Fun.round(s_pom2 / s_pom5 * 100.00, 2);
      } catch (Exception e) {}
    
      // The totals row gets no trailing line separator, so the file ends without a line break.
      rec = "";
      rec = rec + " " + ";";
      rec = rec + "UKUPNO :" + ";";
      rec = rec + FormatDouble(s_pom6) + ";";
      rec = rec + FormatDouble(s_pom2) + ";";
      rec = rec + FormatDouble(w_nab_marza) + ";";
      rec = rec + FormatDouble(s_pom5) + ";";
      rec = rec + FormatDouble(w_osn_marza) + ";";
      rec = rec + FormatDouble(s_pom3) + ";";
      rec = rec + FormatDouble(s_pom4) + ";";
      rec = rec + FormatDouble(s_pom1) + ";";
      rec = rec + " " + ";"; 
      rec = rec + FormatDouble(s_upom1) + ";";
      rec = rec + FormatDouble(s_upom2) + ";";
      rec = rec + FormatDouble(s_upom3) + ";";
      rec = rec + FormatDouble(s_upom4) + ";";
      rec = rec + FormatDouble(s_upom8) + ";";
      rec = rec + FormatDouble(s_upom5) + ";";
      rec = rec + FormatDouble(s_upom6) + ";";
      rec = rec + FormatDouble(s_upom7) + ";";

      // Written without checking boutfile. This is only reached when the file has been opened.
      outstream.write(rec.getBytes());

      if (boutfile) outstream.close();

      try {
        // A failed close is only printed; the export already written stays in place.
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any parse, query or write failure inside the export is rethrown unchecked to the caller.
      throw new RuntimeException(e);
    }

  }
  /**
   * Trims the RFormat output and removes every '.' character. The dot is escaped because
   * replaceAll takes a regular expression, in which a bare '.' would match every character.
   */
  String FormatDouble(double val)
  {
    String siz = "";
    siz = RFormat.RFormat(val, 0, 18).trim();
    siz = siz.replaceAll("\\.", "");
    return siz;
  } 

  /**
   * Looks up the partner name by company and code and stores it in w_nazpart. A missing row gives
   * three spaces, and a failed column read gives "Nema partnera". Returns true on every path,
   * including after a printed SQL error.
   */
  private boolean citaj_partnera(int sifpart) {
    try {
      String sql = "";
      sql +=
          "select poduzece,        nazpart1    from tpartner ";
      sql += " where poduzece = ?";
      sql += " and   sifpart =  ?";
      sql += " order by sifpart";

      // Create a Statement object
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setInt(2, sifpart);
      ResultSet rs = stmt_read.executeQuery();

      // Read the partner name from the first row
      if (rs.next()) {
        try {
          w_nazpart = rs.getString("nazpart1");
        } catch (Exception sqle) {
          w_nazpart = "Nema partnera";
        }

      } else {
        w_nazpart = "   ";

      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  } // citaj_partnera

  /**
   * Joins ttrgovin with tpartner on sifpart within the same company, so the shop name is the name
   * of the partner linked to the shop. The result goes into w_naztrg, and the boolean result is
   * always true, so callers cannot detect a failure.
   */
  private boolean citaj_trgovinu(int w_siftrg) {
    try {
      String sql = "";
      sql +=
          "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2";
      sql += " where t1.poduzece = ?";
      sql += " and   t2.poduzece = ?";
      sql += " and   t1.siftrg   = ?";
      sql += " and   t1.sifpart = t2.sifpart ";
      sql += " order by 1,2";
      // Create a Statement object
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setInt(3, w_siftrg);
      ResultSet rs = stmt_read.executeQuery();

      // Read the shop name (at most 35 characters) from the first row
      if (rs.next()) {
        try {
          // substring(0, 35) throws for names shorter than 35 characters, and the catch then reads
          // the full value. So longer names are cut to 35 characters and shorter ones are kept
          // whole.
          w_naztrg = rs.getString(4).substring(0, 35);
        } catch (Exception sqle) {
          w_naztrg = Fun.myGetString(rs, 4);
        }

      } else {
        // Placeholder name written when no shop matches the code.
        w_naztrg = "Trgovina misteriozno nestala!";

      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      // On a query failure w_naztrg keeps its previous value.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

} // public class Mp77p01_CSV
