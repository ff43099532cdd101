package hr.obradex.mpvp.vp03p20;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Form for entering a document header: reads numbering settings and current counters from the
 * database, then inserts the header into tizdgla_vp or tizdglad_vp.
 */
public class Vp03p20_1 extends MyJFrame implements ActionListener {

  public Connection con ;
  public String p_poduzece = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_operater = "";
  /**
   * Written into the vrplac column of tizdgla_vp; nothing shown here changes it from 0.
   */
  int w_vrplac = 0; // po defaultu vrsta placanja je 0

  JLabel poruka;

  public JFormattedTextField w_brojizd, w_sifprom;
  public JFormattedTextField w_datizd;
  public final JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_rabgla;
  /**
   * Parsed with Integer.parseInt before it is bound as tipizda, so it must stay a numeric string.
   */
  String w_tipizda = "5"; // za glavnu izdatnicu je vrijednost 5
  int w_dali_300 = 0;
  int w_dali_310 = 0;
  int w_dali_600 = 0;
  public JFormattedTextField w_obracpp;
  public JFormattedTextField w_dvo;
  public JTextArea w_komentar;
  public JTextArea w_komentar1;
  public JFormattedTextField w_sifval;
  public JFormattedTextField w_tecaj;
  public JFormattedTextField w_sifdrz;
  public JFormattedTextField w_sysdat;
  public JFormattedTextField w_nadzor;

  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;

  /**
   * Shared scratch fields for the dd.mm.yyyy to yyyy-mm-dd conversion; every date block overwrites
   * them, so they hold only the last value converted.
   */
  String ddd, dday, dmonth, dyear, novi_datum;

  /**
   * Counters read from tbroj; each insert binds the value as read, and the update methods store
   * that value plus one.
   */
  int insert_brojizd = 0, insert_brojfak = 0, insert_redbri = 0;
  int tpartner_vlapart = 0;

  /**
   * Rows are taken in order by their first three columns, and column 5 of the first five rows
   * fills tip_racuna_1..5 in turn. With fewer rows the remaining fields keep their old values.
   */
  private boolean read_chk_1() {

    try {
      String sql = "select * from tchk where  poduzece     = " + p_poduzece
          + " and program  = 'Vp03p20_6' "
          + " order by 1,2,3 ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      // A non-numeric column 5 throws NumberFormatException, which leaves the fields filled so far
      // as they are.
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

      rs.close();
      stmt_read.close();

      return true;
      
    } 
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      
    }
    // Reached only after an exception, so the caller gets true on success and on failure alike.
    return true;

  } // read_chk_1()

  /**
   * Loads the per-document oj flags for documents 300, 310 and 600; a value of 1 makes the
   * matching counter in tbroj be kept per warehouse.
   */
  private boolean citaj_dalioj() {

    try {

      String sql = " select oj from tvrdokum where       poduzece = "
          + p_poduzece + " and    sifdok =  300 ";

      Fun.MyDebug(sql);

      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        // Only the first returned row is read; the 300 and 600 branches close the statement here,
        // but in the 310 branch it is closed only on failure.
        w_dali_300 = Integer.parseInt(rs.getString("oj"));
        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      return false;
    }

    try {

      String sql = " select oj from tvrdokum where       poduzece = "
          + p_poduzece + " and    sifdok =  310 ";

      Fun.MyDebug(sql);

      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_dali_310 = Integer.parseInt(rs.getString("oj"));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
      sql = " select oj from tvrdokum where       poduzece = "
          + p_poduzece + " and    sifdok =  600 ";

      Fun.MyDebug(sql);

      // The statement and result set from the 310 query are replaced here without being closed.
      stmt_read = con.createStatement();

      rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_dali_600 = Integer.parseInt(rs.getString("oj"));
        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      // An exception while reading 310 or 600 still returns true, leaving w_dali_310 and
      // w_dali_600 at their earlier values.
      return true;
    }

  } // citaj dalioj

  /**
   * Reads the current counter for document 300 into insert_brojizd. When w_dali_300 is 1,
   * w_sifskla must already hold a numeric warehouse code.
   */
  private boolean citaj_broj_izdatnice() {

    try {

      String sql = "select broj          from tbroj        where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    = 300 ";

      // The extra oj filter adds a third parameter, so setInt(3, ...) must stay under the same
      // condition.
      if (w_dali_300 == 1) {
        sql = sql + "   and oj        = ?";
      }

      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      if (w_dali_300 == 1) {
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText()));
      }

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        insert_brojizd = Fun.myGetInt(rs, "broj");
        Fun.MyDebug("broj izdatnice = " + insert_brojizd);

        rs.close();

        stmt_read.close();

      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;

      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }
    return true;

  } // citaj_broj_izdatnice

  /**
   * Same as citaj_broj_izdatnice but for document 310, filling insert_brojfak.
   */
  private boolean citaj_broj_fakture() {

    try {

      String sql = "select broj          from tbroj        where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    = 310 ";

      if (w_dali_310 == 1) {
        sql = sql + "   and oj        = ?";
      }

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      if (w_dali_310 == 1) {
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText()));
      }

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        insert_brojfak = Fun.myGetInt(rs, "broj");
        Fun.MyDebug("broj fakture = " + insert_brojfak);

        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;

      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }
    return true;

  } // citaj_broj_fakture

  /**
   * Stores insert_brojizd + 1 as the next counter, e.g. read 41 and store 42. Read and update run
   * as separate statements, so this method does not stop two users who read the same value from
   * getting the same number.
   */
  private boolean update_broj_izdatnice() {

    try {

      PreparedStatement stmt;
      String pom = "";

      if (w_dali_300 == 1) {
        pom = "   and oj        = ?";
      }

      // A missing tbroj row updates zero rows and still returns true.
      stmt = con.prepareStatement("update tbroj         set broj = ?      "
          + "where poduzece  = ?"
          + "   and godina    = ?" + "   and sifdok    =  300 "
          + pom);

      stmt.setInt(1, insert_brojizd + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece));
      stmt.setInt(3, Integer.parseInt(p_godina));
      if (w_dali_300 == 1) {
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
      }

      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }

    return true;

  } // update_broj_izdatnice

  private boolean update_broj_fakture() {

    try {

      PreparedStatement stmt;
      String pom = "";

      if (w_dali_310 == 1) {
        pom = "   and oj        = ?";
      }

      stmt = con.prepareStatement("update tbroj         set broj = ?      "
          + "where poduzece  = ?"
          + "   and godina    = ?" + "   and sifdok    =  310 "
          + pom);

      stmt.setInt(1, insert_brojfak + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece));
      stmt.setInt(3, Integer.parseInt(p_godina));
      if (w_dali_310 == 1) {
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
      }

      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }

    return true;

  } // update_broj_fakture

  /**
   * Reads the counter for document 600. The oj filter is always added: it uses the store code
   * p_trgovina, or the warehouse code when w_dali_600 is 1.
   */
  private boolean citaj_broj() throws Exception {

    String pom = "   and oj        = ?";
    String oj = p_trgovina;

    if (w_dali_600 == 1) {
      oj = w_sifskla.getText();
    }

    try {

      String sql = "select broj          from tbroj        where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    =  600 " + pom;

      Fun.MyDebug("ira = " + sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      stmt_read.setInt(3, Integer.parseInt(oj));

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

        insert_redbri = Fun.myGetInt(rs, "broj");
        Fun.MyDebug("broj ira = " + insert_redbri);
        rs.close();
        stmt_read.close();
        return true;

      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
        // Thrown inside the try, so the catch below replaces this message with the general
        // read-error message.
        throw new Exception(Fun.Convert("(600) !"));

      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));

    }

  } // citaj broj

  /**
   * The oj filter is added only when w_dali_600 is 1, so with 0 this update changes every 600 row
   * for the company and year, whatever their oj. citaj_broj reads only one of them, the store's
   * row.
   */
  private boolean update_broj() throws Exception {

    try {
      String pom = "   and oj        = ?";
      if (w_dali_600 == 1) {
        pom = "   and oj        = ?";
      } else {
        pom = "";
      }

      PreparedStatement stmt = con
          .prepareStatement("update tbroj         set broj = ?      "
              + "where poduzece  = ?"
              + "   and godina    = ?" + "   and sifdok    =  600 "
              + pom);

      stmt.setInt(1, insert_redbri + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece));
      stmt.setInt(3, Integer.parseInt(p_godina));
      if (w_dali_600 == 1) {
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
      }

      stmt.executeUpdate();

      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
          + sqle.getMessage()));

    }

  } // update broj

  /**
   * Inserts the document header into tizdgla_vp using the numbers read from tbroj; punidat and
   * datobr are written as null directly in the SQL.
   */
  private boolean dodaj_glavu_izdatnice() {

    try {

      // 35 column names against 33 placeholders plus two literal nulls; the setXxx indexes below
      // count only the placeholders.
      PreparedStatement stmt = con
          .prepareStatement("insert into tizdgla_vp (  poduzece  "
              + ",  brojizd   " + ",  godizd    " + ",  datizd    "
              + ",  sifpart   " + ",  vlapart   " + ",  sifprom   "
              + ",  datfak    " + ",  brojfak   " + ",  sifskla   "
              + ",  statusdo  " + ",  obracpp   " + ",  tippart   "
              + ",  siftipk   " + ",  rabgla    " + ",  tipizda   "
              + ",  punidat   " + ",  sysdat    " + ",  datobr    "
              + ",  kamion    " + ",  autom     " + ",  rokdvo    "
              + ",  nacotp    " + ",  izdat     " + ",  komentar  "
              + ",  sifval    " + ",  siftrg    " + ",  bropri    "
              + ",  broobr    " + ",  pronal    " + ",  zirorac   "
              + ",  autom_sk  " + ",  sat_fak   " + ",  vrplac    "
              + ",  kor_ime     "
              + ") values ("
              + " ?,?,?,?,?"
              + ", ?,?,?,?,?"
              + ", ?,?,?,?,?"
              + ", ?,null,?,null,?"
              + ", ?,?,?,?,?"

              + ", ?,?,?,?,?"
              + ", ?,?,?,?,? )"
          );

      stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
      stmt.setInt(2, insert_brojizd); // brojizd
      stmt.setInt(3, Integer.parseInt(p_godina)); // godizd
      // The date field is assumed to be dd.mm.yyyy, e.g. "07.03.2024" becomes "2024-03-07". Any
      // other shape is printed and skipped, which leaves parameter 4 unbound, and executeUpdate
      // then fails.
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datizd
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(5, Integer.parseInt(w_sifpart.getText())); // sifpart
      stmt.setInt(6, tpartner_vlapart); // vlapart
      stmt.setInt(7, Integer.parseInt(w_sifprom.getText())); // sifprom

      // datfak is filled from the same issue-date field as datizd, so both always get the same
      // date.
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); // datfak
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(9, insert_brojfak); // brojfak
      stmt.setInt(10, Integer.parseInt(w_sifskla.getText())); // sifskla
      stmt.setInt(11, 0); // statusdo
      stmt.setInt(12, Integer.parseInt(w_obracpp.getText())); // obracpp
      stmt.setString(13, " "); // tippart
      stmt.setInt(14, 0); // siftipk
      stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); // rabgla
      stmt.setInt(16, Integer.parseInt(w_tipizda)); // tipizda

      try {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); // sysdat
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.setString(18, " "); // kamion
      stmt.setInt(19, 0); // autom
      stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // rokdvo
      stmt.setString(21, " "); // nacotp

      // Stored as text: the document 600 number is written into the izdat column.
      stmt.setString(22, "" + insert_redbri); // izdat
      stmt.setString(23, w_komentar.getText()); // komentar
      stmt.setInt(24, 0); // sifval
      stmt.setInt(25, 0); // siftrg

      stmt.setInt(26, 0); // bropri
      stmt.setInt(27, 0); // broobr
      // Trimmed before parsing, unlike the other numeric fields, which throw NumberFormatException
      // if they contain spaces.
      stmt.setInt(28, Integer.parseInt(w_nadzor.getText().trim())); // pronal
      stmt.setString(29, " "); // zirorac
      stmt.setInt(30, 0); // autom_sk
      stmt.setInt(31, Fun.MyTime()); // sat_fak
      stmt.setInt(32, w_vrplac); // normalno je vrplac = 0
      stmt.setString(33, p_operater); // kor_ime

      // Set to the success message before executeUpdate runs. If the insert fails the label still
      // reads "Podaci dodani", because the catch does not change it.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      Fun.MyDebug(stmt.toString());

      stmt.executeUpdate();

      stmt.close();
      // Shows the number just used in the form; the counter in tbroj is advanced only by the
      // separate update methods.
      w_brojizd.setValue(new Integer(insert_brojizd));
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  } // dodaj glavu izdatnice

  /**
   * Companion insert into tizdglad_vp with the same header values, except that it takes its
   * comment from w_komentar1, writes pronal as 0, and adds currency sifval, sifdrz and tecaj. It
   * has no vrplac, kor_ime or sat_fak columns.
   */
  private boolean dodaj_glavud_izdatnice() {

    try {

      // 32 column names against 30 placeholders plus the two literal nulls for punidat and datobr.
      PreparedStatement stmt = con
          .prepareStatement("insert into tizdglad_vp (  poduzece  "
              + ",  brojizd   " + ",  godizd    " + ",  datizd    "
              + ",  sifpart   " + ",  vlapart   " + ",  sifprom   "
              + ",  datfak    " + ",  brojfak   " + ",  sifskla   "
              + ",  statusdo  " + ",  obracpp   " + ",  tippart   "
              + ",  siftipk   " + ",  rabgla    " + ",  tipizda   "
              + ",  punidat   " + ",  sysdat    " + ",  datobr    "
              + ",  kamion    " + ",  autom     " + ",  rokdvo    "
              + ",  nacotp    " + ",  izdat     " + ",  komentar  "
              + ",  sifval    " + ",  siftrg    " + ",  bropri    "
              + ",  broobr    " + ",  pronal    " + ",   sifdrz    "
              + ",   tecaj        "
              + ") values ("
              + " ?,?,?,?,?"
              + ", ?,?,?,?,?"
              + ", ?,?,?,?,?"
              + ", ?,null,?,null,?"
              + ", ?,?,?,?,?"
              + ", ?,?,?,?,?"

              + ",  ?,? )");

      stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
      stmt.setInt(2, insert_brojizd); // brojizd
      stmt.setInt(3, Integer.parseInt(p_godina)); // godizd
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datizd
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(5, Integer.parseInt(w_sifpart.getText())); // sifpart
      stmt.setInt(6, tpartner_vlapart); // vlapart
      stmt.setInt(7, Integer.parseInt(w_sifprom.getText())); // sifprom

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); // datfak
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(9, insert_brojfak); // brojfak
      stmt.setInt(10, Integer.parseInt(w_sifskla.getText())); // sifskla
      stmt.setInt(11, 0); // statusdo
      stmt.setInt(12, Integer.parseInt(w_obracpp.getText())); // obracpp
      stmt.setString(13, " "); // tippart
      stmt.setInt(14, 0); // siftipk
      stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); // rabgla
      stmt.setInt(16, Integer.parseInt(w_tipizda)); // tipizda

      try {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); // sysdat
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.setString(18, " "); // kamion
      stmt.setInt(19, 0); // autom
      stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // rokdvo
      stmt.setString(21, " "); // nacotp

      stmt.setString(22, "" + insert_redbri); // izdat
      stmt.setString(23, w_komentar1.getText()); // komentar
      stmt.setInt(24, Integer.parseInt(w_sifval.getText())); // sifval
      stmt.setInt(25, 0); // siftrg

      stmt.setInt(26, 0); // bropri
      stmt.setInt(27, 0); // broobr
      stmt.setInt(28, 0); // pronal
      stmt.setInt(29, Integer.parseInt(w_sifdrz.getText())); // sifdrz
      // The exchange rate is parsed with MyDouble, the same parser used for rabgla.
      stmt.setDouble(30, MyDouble.parseDouble(w_tecaj.getText())); // tecaj
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      Fun.MyDebug(stmt.toString());

      stmt.executeUpdate();

      stmt.close();
      w_brojizd.setValue(new Integer(insert_brojizd));
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  } // dodaj glavud izdatnice

} // class Vp03p20_1
