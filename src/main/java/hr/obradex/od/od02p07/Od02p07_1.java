/*
 * Computes, for each worker, hourly averages over the twelve processing months ending at a
 * reference month and stores them in tprosrad. The constructor reads the settings and opens the
 * connection the bean owns; start runs IzracunajProsjek and then closes that connection.
 * IzracunajProsjek looks up the reference month, zeroes the company's tprosrad rows, and walks a
 * result grouped by month and worker, rewriting each worker's row month by month inside one
 * transaction. Progress and outcome go to the single listener as records, value, inserted or
 * greska events, while cancel only sets a flag that the loop checks between rows.
 */
package hr.obradex.od.od02p07;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

public class Od02p07_1 implements ProgressBean {

  /**
   * Only one listener is kept; a second registration replaces the first.
   */
  private PropertyChangeListener listener;
  private boolean cancelled;
  /**
   * Holds the count of rows processed so far, for getStatus.
   */
  private double status;

  String w_prghelp = "Od02p07_1";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";
  Connection con;
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String p_brobrad = "0";
  int w_poduzece = 0;
  int w_trgovina = 0;
  int w_godina = 0;
  int w_brobrad = 0;
  int w_mjeobr = 0;
  long w_sifrad = 0;

  /**
   * Starts at 12 and keeps its value when the tparmobr lookup finds no row; a row whose mjeobr is
   * null yields 0, which stops the calculation.
   */
  int ref_mjeobr = 12; // referentni mjesec obrade
  /**
   * Indexed by month from 1 to 12; slot 0 is not used.
   */
  double[] w_imm = new double[13];

  static final Logger logger = Logger.getLogger("hr.obradex.od.od02p07_1");

  /**
   * Reads the settings and opens the database connection.
   * @param args
   * @throws BMException
   */
  public Od02p07_1(String[] args) throws BMException {

    // All of args[0] to args[6] must be present; p_poduzece, p_trgovina and p_godina are later
    // parsed as integers.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml(); // Data from Ini
    } catch (Exception ep) {
      logger.throwing("Od02p07", "IniXml()", ep);
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A"); // db connections
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    tprepPath = IniXml.opcije.get("tprepPath", null);

    // Database connection
    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the settings so DriverManager can find it. Any failure
      // here, including a bad URL or bad credentials, becomes a BMException, and the bean is not
      // created.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      logger.throwing("Od02p07", "getConnection()", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

  } // Od02p07_1()

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT(); // not on EDT.
    // Must be called off the event thread, which the Spin proxy ensures.
    this.listener = listener;
  }

  /**
   * Start the background task.
   * @param params
   */
  public void start(String[] params) {
    Assert.isNotEDT(); // not on EDT.
    // Both are reset, so a cancel from an earlier run does not stop this one at once.
    cancelled = false;
    status = 0.0;
    p_brobrad = params[0];
    // Only params[0] is read.
    w_brobrad = Fun.Str2Int(p_brobrad);

    try {
      IzracunajProsjek();
    } catch (BMException e) {
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
      }

    }
    try {
      // The connection is closed after every run, whether it succeeded or not, and a failure to
      // close is ignored.
      con.close();
    } catch (SQLException e) {
    }
  }

  /**
   * Cancel the background task.
   */
  public void cancel() {
    Assert.isNotEDT(); // not on EDT.
    // Only sets the flag; the main loop sees it before its next row, and the run ends with a
    // rollback.
    cancelled = true;
  }

  public double getStatus() {
    Assert.isNotEDT(); // not on EDT.
    return status;
  }
  /*
   * Doin' the job 
   */

  private void IzracunajProsjek() throws BMException {
    long recnum = 0;
    long redni = 0;
    double w_pmjesec1 = 0.0;
    double w_pmjesec3 = 0.0;
    double w_pmjesec6 = 0.0;
    double w_pmjesec12 = 0.0;
    double brutizn = 0.0;
    double brsat = 0.0;
    double prosjek = 0.0;
    String polje = "";

    // Clears the month slots left by an earlier call.
    for (int i = 0; i < 13; i++)
      {
        w_imm[i] = 0;
      }

    w_poduzece = Integer.parseInt(p_poduzece);
    w_trgovina = Integer.parseInt(p_trgovina);
    w_godina = Integer.parseInt(p_godina);

    try {
      /*
       * Referentni mjesec obrade
       */
      String sql = "select " + " \tcoalesce(mjeobr, 0) as mjeobr " + " from tparmobr " + " where " + " \t   poduzece = " + w_poduzece + " and" + "\tgodobr   = " + w_godina + " and" + "\tbrobrad  = " + w_brobrad + " and"
          + "\tvrstobr  =1";
      Statement stmtmm = con.createStatement();
      ResultSet rsmm = stmtmm.executeQuery(sql);
      if (rsmm.next()) {
        ref_mjeobr = Fun.myGetInt(rsmm, "mjeobr");
        ;
      }
      rsmm.close();
      stmtmm.close();
      /*
       * Test
       */
      if (ref_mjeobr == 0) throw new BMException("Ne postoje podaci za izračun prosjeka?\n(Vrsta obrade nije 1?)");
      /*
       * SQL sa podacima
       */
      sql = "select " + " \tt2.mjeobr, " + " \tt1.sifrad, " + " \tsum(coalesce(case when t3.tipvir=1 " + " \t\t      then t1.brutizn " + "                       else 0 "
          + "                  end, 0)) as brutizn, " + " \tsum(coalesce(case when t3.satnica=1 " + " \t\t      then t1.brsat " + "                       else 0 "
          + "                  end, 0)) as brsat " + "from tparmobr t2, tradsat t1 left join tvrsat t3 on " + " \tt3.poduzece=t1.poduzece and " + " \tt3.sifvrsat=t1.sifvrsat " + "where " + " \t   t2.poduzece = "
          + w_poduzece + " and (((t2.godobr   = " + w_godina + ") and " + "       (t2.mjeobr  <= " + ref_mjeobr + ")) or " + "      ((t2.godobr   = " + (w_godina - 1) + ") and "
          + "       (t2.mjeobr   > " + ref_mjeobr + ")) ) " + " and\tt2.vrstobr=1" + " and\tt1.poduzece=t2.poduzece" + " and\tt1.brobrad=t2.brobrad" + " group by" + " \tt2.mjeobr," + " \tt1.sifrad";

      // The grouped query works per month and worker. It sums brutizn only from rows whose tvrsat
      // has tipvir 1, and brsat only from rows whose tvrsat has satnica 1; rows with no matching
      // tvrsat add 0. It covers the twelve months ending at the reference month: with ref_mjeobr 3
      // and year Y, it takes months 1 to 3 of Y and months 4 to 12 of Y-1. The result must be
      // scrollable so the rows can be counted with last and then rewound.
      PreparedStatement stmtp = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      ResultSet rsp = stmtp.executeQuery();

      String sqli = "insert into tprosrad (" + "  pmjesec1 ," + "  pmjesec3 ," + "  pmjesec6 ," + "  pmjesec12," + "  imm01    ," + "  imm02    ," + "  imm03    ," + "  imm04    ," + "  imm05    ," + "  imm06    ," + "  imm07    ,"
          + "  imm08    ," + "  imm09    ," + "  imm10    ," + "  imm11    ," + "  imm12    ," + "  poduzece ," + "  sifrad      )" + "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      String sqlu = "update tprosrad set " + "  pmjesec1 = ?," + "  pmjesec3 = ?," + "  pmjesec6 = ?," + "  pmjesec12= ?," + "  imm01    = ?," + "  imm02    = ?," + "  imm03    = ?," + "  imm04    = ?," + "  imm05    = ?,"
          + "  imm06    = ?," + "  imm07    = ?," + "  imm08    = ?," + "  imm09    = ?," + "  imm10    = ?," + "  imm11    = ?," + "  imm12    = ?  " + "  where " + "      poduzece = ? "
          + " and  sifrad   = ? ";
      /*
       * Start: progbar 
       */
      con.setAutoCommit(false);
      // Insert and update take the same 18 parameters in the same order, so the loop fills either
      // one through a single variable.
      PreparedStatement stmti = con.prepareStatement(sqli);
      PreparedStatement stmtu = con.prepareStatement(sqlu);

      rsp.last();
      recnum = rsp.getRow();
      rsp.beforeFirst();
      // The frame uses this count as its progress maximum and marks itself as working.
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
      }
      // An empty period ends the run with an error before any row is touched.
      if (recnum == 0) {
        rsp.close();
        stmtp.close();
        stmti.close();
        stmtu.close();
        throw new BMException("Ne postoje podaci za izračun prosjeka?");
      }

      long progcount = 0;

      /*
       * Sve nulirati, računati ponovo
       */
      String sqlc = "update tprosrad " + "set  pmjesec1 = 0," + "  pmjesec3 = 0," + "  pmjesec6 = 0," + "  pmjesec12= 0," + "  imm01    = 0," + "  imm02    = 0," + "  imm03    = 0," + "  imm04    = 0," + "  imm05    = 0,"
          + "  imm06    = 0," + "  imm07    = 0," + "  imm08    = 0," + "  imm09    = 0," + "  imm10    = 0," + "  imm11    = 0," + "  imm12    = 0  " + "  where poduzece = ?";
      // Zeroes every stored average of the company first, inside the same transaction. Workers
      // absent from this period end up with zeros, and the loop rebuilds the rest from scratch.
      PreparedStatement stmtc = con.prepareStatement(sqlc);
      stmtc.setInt(1, w_poduzece);
      stmtc.executeUpdate();
      stmtc.close();
      /*
       * query za uzimanje postojećih
       */
      PreparedStatement stmt = null;
      String sqlq = "select " + "  pmjesec1 ," + "  pmjesec3 ," + "  pmjesec6 ," + "  pmjesec12," + "  imm01    ," + "  imm02    ," + "  imm03    ," + "  imm04    ," + "  imm05    ," + "  imm06    ," + "  imm07    ,"
          + "  imm08    ," + "  imm09    ," + "  imm10    ," + "  imm11    ," + "  imm12    " + "  from tprosrad " + "  where " + "      poduzece = ? " + " and  sifrad   = ?";
      // Rereads a worker's current row. During this run, that row already holds the months written
      // for the worker by earlier loop passes.
      PreparedStatement stmtq = con.prepareStatement(sqlq);
      ResultSet rsq = null;
      /*
       * Main loop za računanje
       */
      while (!cancelled && rsp.next()) { // for each month and worker
        // Counted before the hours check, so skipped rows still advance the bar.
        progcount++;
        status = progcount; // indikador ...
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount - 1), new Long(progcount)));
        }
        brsat = Fun.myGetDouble(rsp, "brsat");
        // Rows with practically zero hours are skipped, which also keeps the division below away
        // from zero.
        if (Math.abs(brsat) < 0.01) continue; // nema podataka
        brutizn = Fun.myGetDouble(rsp, "brutizn");
        w_mjeobr = Fun.myGetInt(rsp, "mjeobr");
        w_sifrad = Fun.myGetLong(rsp, "sifrad");
        /*
         * Dal već postoji?
         */
        stmtq.setInt(1, w_poduzece);
        stmtq.setLong(2, w_sifrad);
        rsq = stmtq.executeQuery();
        // An existing row is updated starting from its stored months; otherwise a new row is
        // inserted starting from zeros.
        if (rsq.next()) {
          stmt = stmtu;
          w_pmjesec1 = Fun.myGetDouble(rsq, "pmjesec1");
          w_pmjesec3 = Fun.myGetDouble(rsq, "pmjesec3");
          w_pmjesec6 = Fun.myGetDouble(rsq, "pmjesec6");
          w_pmjesec12 = Fun.myGetDouble(rsq, "pmjesec12");
          for (int i = 1; i <= 12; i++)
            {
              w_imm[i] = Fun.myGetDouble(rsq, "imm" + RFormat.FormatInteger(i, "00"));
            }
        } else {
          stmt = stmti;
          w_pmjesec1 = 0.0;
          w_pmjesec3 = 0.0;
          w_pmjesec6 = 0.0;
          w_pmjesec12 = 0.0;
          for (int i = 1; i <= 12; i++)
            {
              w_imm[i] = 0.0;
            }
        }
        redni++;
        // Hourly average for the month, rounded to 2 places: 1000.00 over 160 hours gives 6.25.
        prosjek = Fun.round(brutizn / brsat, 2);
        /*
         * Samo provjere ...
         */
        if (!((w_mjeobr >= 1) && (w_mjeobr <= 12))) throw new BMException("Pogrešan mjesec ?! (" + w_mjeobr + ")");

        /*
         * Establish change
         */
        w_imm[w_mjeobr] = prosjek;
        // Računa se iječno za razlike mjeseca obrade
        // i ref mjeseca obrade ...
        w_pmjesec1 = w_imm[ref_mjeobr];
        // The index formula steps back through the months with wrap-around: with ref_mjeobr 2 it
        // sums months 2, 1 and 12, and with 12 it sums months 12, 11 and 10. A month with no data
        // counts as 0 but still counts toward the divisor of 3.
        w_pmjesec3 = Fun.round((w_imm[ref_mjeobr] + w_imm[((ref_mjeobr + 10) % 12) + 1] + w_imm[((ref_mjeobr + 9) % 12) + 1]) / 3.0, 2);
        // Same wrap-around over six months; with ref_mjeobr 2, the months are 2, 1, 12, 11, 10 and
        // 9.
        w_pmjesec6 = Fun.round((w_imm[ref_mjeobr] + w_imm[((ref_mjeobr + 10) % 12) + 1] + w_imm[((ref_mjeobr + 9) % 12) + 1] + w_imm[((ref_mjeobr + 8) % 12) + 1] + w_imm[((ref_mjeobr + 7) % 12) + 1]
            + w_imm[((ref_mjeobr + 6) % 12) + 1]) / 6.0, 2);
        prosjek = 0.0;
        for (int i = 1; i <= 12; i++)
          {
            prosjek += w_imm[i];
          }
        // Divides by 12 however many months have data.
        w_pmjesec12 = Fun.round(prosjek / 12.0, 2);
        /*
         * Insert/Update
         */
        stmt.setDouble(1, w_pmjesec1); // pmjesec1
        stmt.setDouble(2, w_pmjesec3); // pmjesec3
        stmt.setDouble(3, w_pmjesec6); // pmjesec6
        stmt.setDouble(4, w_pmjesec12); // pmjesec12
        for (int i = 1; i <= 12; i++)
          {
            stmt.setDouble(4 + i, w_imm[i]); // imm..
          }
        // Parameters 17 and 18 are the key columns in both statements: trailing values in the
        // insert, and the where clause in the update.
        stmt.setInt(17, w_poduzece); // poduzece
        stmt.setLong(18, w_sifrad); // sifrad
        // Each pass writes the worker's row at once, so the next row for the same worker reads
        // these values back.
        stmt.executeUpdate();
      } // while(rsp.next())

      /*
       * Kraj
       */
      rsp.close();
      if (rsq != null) rsq.close();
      stmtp.close();
      stmtq.close();
      stmti.close();
      stmtu.close();
      /*
       * Test 
       */
      if (cancelled) throw new BMException("Operacija poništena");

      /*
       * Update progressbar zatvoren sa 100% 
       */
      if (listener != null) {
        // The count goes at index 0, which the frame displays; the event is sent before the
        // commit.
        Vector dva = new Vector();
        dva.add(new Long(progcount));
        dva.add(new Double(0));
        listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
      }

      /*
       * Finish transaction
       */
      con.commit();
      // The commit happens only after a full pass that was not cancelled; turning auto-commit back
      // on returns the connection to its usual mode.
      con.setAutoCommit(true);
    } // try
    catch (Exception e) {
      try {
        // Any failure, a cancel included, undoes the zeroing and every write of this run; errors
        // during the rollback are ignored.
        con.rollback();
      } catch (Exception e1) {
      }
      try {
        con.setAutoCommit(true);
      } catch (Exception e1) {
      }
      ;
      logger.throwing("Od02p07", "Računanje prosjeka polje=" + polje + "\n" + "recno: [" + recnum + "]\n", e);
      // Only the message is kept; start turns it into a greska event.
      throw new BMException(e.getMessage());
    }
  }
}
