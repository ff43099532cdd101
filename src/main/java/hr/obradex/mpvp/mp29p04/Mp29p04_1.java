/*
 * Reconciles register sales for one shop against its open trgok book entries and, when they agree,
 * records them as a single tira entry. A caller constructs the object with the parameter array,
 * registers a listener, then calls start off the Swing event thread. start opens a connection,
 * runs PrihvatiPodatke and closes the connection. PrihvatiPodatke builds OR filters from trgok
 * through puni_kase_filter, sums tpluret values per tax code, splits each sum into base and tax by
 * the tporstop rate, and compares the register total minus services with the trgok total. Only
 * when they differ by less than 1 and the test flag is 0 does it take the next number from tbroj,
 * insert the tira row and stamp that number into trgok, all in one transaction. Outcomes reach the
 * caller mainly as PropertyChangeEvents, and the many fields carry shared state between these
 * steps.
 */
package hr.obradex.mpvp.mp29p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp29p04_1 implements ProgressBean {

  /**
   * The single listener for every progress and result event; while it is null, events are dropped,
   * because each send checks for it first.
   */
  private PropertyChangeListener listener;
  /**
   * Set by cancel; the row loop stops on it, and the check after the writes turns it into a
   * rollback.
   */
  private boolean cancelled;
  private double status;

  String w_prghelp = "Mp29p04_1";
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
  /**
   * Organisational unit (oj) used for tbroj and tira, taken from parameter 13; parameter 12 is not
   * read anywhere.
   */
  String p_ira = "0";
  JLabel poruka;
  // ostala polja:

  String w_nazpart = "";
  String i_datpri = " ";
  String i_sifpart = " ";
  String i_sifprom = " ";
  String i_formula = " ";
  String i_file = " ";
  /**
   * Period start text from parameter 7 and end text from parameter 8; both are cut by character
   * position, day at 0-1 and month at 3-4, so they must follow a dd?MM?yyyy layout.
   */
  String w_datumod = " ";
  String w_datumdo = " ";
  /**
   * Shop range from parameters 9 and 10; it is used only in the tira description text.
   */
  String w_trgod = " ";
  String w_trgdo = " ";
  /**
   * Test flag from parameter 11; any value other than 0 stops after the reconciliation without
   * writing anything.
   */
  public int w_test = 0;
  /**
   * OR lists of (register, Z number) pairs built by puni_kase_filter; kase_filter restricts the
   * tpluret query and trgok_filter restricts the trgok update.
   */
  String kase_filter = "";
  String trgok_filter = "";
  String trgovine_filter = "";
  /**
   * trgok_ukupno is the trgok sum for the period; kase_ukupno and kase_usluge are tpluret sums
   * over all tax groups, the latter counting only ambalaza U.
   */
  public double trgok_ukupno = 0;
  public double kase_ukupno = 0;
  public double kase_usluge = 0;




  public double w_vrijednost = 0;
  public int w_sifpor = 0;
  public int i_sifpor = 0;
  public double w_pet = 0;
  public double w_sum_pet = 0;
  /**
   * Rates and labels of the tporstop row for the current tax code; only stopa1 drives the split,
   * and all of them keep the previous group's values when no row is found.
   */
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;

  public double w_pstp = 0;
  /**
   * Row count of tporez, set by getPorezi and used to size its result array.
   */
  public int wbrojac = 0;
  public int ppppp = 0;;
  public int i = 0;

  public double pom_calc = 0;
  /**
   * k1 values hold the split of the current group; k2 values accumulate it across all groups.
   */
  public double k1_porvrije = 0;
  public double k1_mpvrijebez = 0;
  public double k2_porvrije = 0;
  public double k2_mpvrijebez = 0;
  public double k2_mpvrije = 0;

  /**
   * Per-rate buckets for 25, 13 and 5 percent hold base, tax and gross; the pet bucket gets pet
   * sums with zero tax, and s_osnov_0 gets rate-0 values. All of them feed insert_ira.
   */
  public double s_osnov_25 = 0;
  public double s_iznos_25 = 0;
  public double s_ukupno_25 = 0;
  public double s_osnov_13 = 0;
  public double s_iznos_13 = 0;
  public double s_ukupno_13 = 0;
  public double s_osnov_5 = 0;
  public double s_iznos_5 = 0;
  public double s_ukupno_5 = 0;
  public double s_osnov_pet = 0;
  public double s_iznos_pet = 0;
  public double s_ukupno_pet = 0;
  public double s_osnov_0 = 0;


  String i_error = "";
  Date wd_datum;

  String w_formula = " ";
  HashMap sume;
  int w_sifart = 0;
  String sep = "----------------------------------------------------------------------\n";

  public static int insert_bropri = 0;
  /**
   * w_datdo carries the posting date; its formatted text is parsed again by position in
   * puni_kase_filter and insert_ira.
   */
  public JFormattedTextField w_sysdat;
  public JFormattedTextField w_datdo;
  public String tartikli_ambalaza;
  public int tartikli_sifrogr;
  public int tartikli_sifpor;
  public double tartikli_kolicina;
  /**
   * Document number taken from tbroj by citaj_broj, then written as redbri and brofak in tira and
   * as ira in trgok.
   */
  int insert_redbri = 0;

  static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
  public boolean w_error_500 = false;



  /**
   * Copies the fixed parameter positions, loads settings through IniXml and opens a connection. A
   * failed settings load is only logged, while a failed connection throws BMException. The array
   * needs at least 14 entries, because index 13 is read.
   */
  public Mp29p04_1(String[] args) throws BMException
  {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_ira = args[13];

    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      logger.throwing("Gk13p01", "IniXml()", ep);
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    tprepPath = IniXml.opcije.get("tprepPath", null);

    try
    {
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver class by name before DriverManager is asked for a
      // connection.
      Class.forName(databaseDriverName).newInstance();

      // Connect to the database
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      logger.throwing("Mp25p01", "getConnection()", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

  }//constructor


  public void addPropertyChangeListener(PropertyChangeListener listener) {

    Assert.isNotEDT();
    this.listener = listener;
  }

  /**
   * Runs one whole posting on the calling thread, which must not be the Swing event thread. It
   * opens a fresh connection for the run, so each call works on its own connection. Any
   * BMException, a cancel included, is sent as a greska event carrying its message instead of
   * being thrown.
   */
  public void start(String[] params) {
    Assert.isNotEDT();
    p_poduzece = params[0];
    p_nivo = params[1];
    p_skladiste = params[2];
    p_trgovina = params[3];
    p_godina = params[4];
    p_status = params[5];
    p_operater = params[6];
    p_ira = params[13];

    cancelled = false;
    status = 0.0;

    try {

      ///connect
      try
      {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();

        // Connect to the database
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
        logger.throwing("Mp25p01", "getConnection()", sqle);
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }


      // All reading, checking and writing happens here, and it commits or rolls back itself before
      // returning.
      PrihvatiPodatke(params);

      // Close errors are ignored; this line runs only when PrihvatiPodatke returns normally,
      // because a BMException jumps past it.
      try
      {con.close(); } catch (SQLException e){}


    }//try
    catch (BMException e) {
      // Notify task failure.
      e.printStackTrace();
      System.out.println(e.getMessage());
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this,
            "greska", "", e.getMessage()));
      }
    }
  }

  /**
   * Only raises the flag; the run notices it between rows and again after the writes, and then
   * rolls everything back.
   */
  public void cancel() {
    Assert.isNotEDT();

    cancelled = true;
  }

  public double getStatus() {
    Assert.isNotEDT();

    return status;
  }


  //PrihvatiPodatke  *******************************************************************
  private void PrihvatiPodatke(String[] args) throws BMException
  {

    // Indexes 7 to 11 of the parameter array are read only in this method.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    long recnum = 0;
    String w_polje = "";
    String area = "";
    String username = "";
    int greska = 0;

    w_datumod = args[7];
    w_datumdo = args[8];
    w_trgod = args[9];
    w_trgdo = args[10];

    // A non-numeric test flag throws NumberFormatException here, before the try block, so it
    // escapes start unchecked and is not reported as greska.
    w_test = Integer.parseInt(args[11]);

    // Every total is cleared, so a second start on the same object does not add to the previous
    // run's figures.
    k1_porvrije = 0;
    k1_mpvrijebez = 0;
    k2_porvrije = 0;
    k2_mpvrijebez = 0;
    k2_mpvrije = 0;

    s_osnov_25 = 0;
    s_iznos_25 = 0;
    s_ukupno_25 = 0;
    s_osnov_13 = 0;
    s_iznos_13 = 0;
    s_ukupno_13 = 0;
    s_osnov_5 = 0;
    s_iznos_5 = 0;
    s_ukupno_5 = 0;

    s_osnov_0 = 0;

    s_osnov_pet = 0;
    s_iznos_pet = 0;
    s_ukupno_pet = 0;


    w_vrijednost = 0;
    w_sifpor = 0;
    i_sifpor = 0;
    w_pet = 0;
    w_sum_pet = 0;

    kase_ukupno = 0;
    kase_usluge = 0;

    //DATUMSKO POLJE
    SimpleDateFormat formatter = new SimpleDateFormat (dateFormat);


    // Posting date: the current time, with day and month taken from the end-date text and the year
    // from p_godina; the year written in the end-date text is ignored.
    w_datdo = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_datdo.setValue(new Date());

    String ddd_1 = w_datumdo;
    String dday_1 = ddd_1.substring(0,2);
    String dmonth_1 = ddd_1.substring(3,5);
    String dyear_1 = ddd_1.substring(6);
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date)w_datdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday_1));
    dod.set(Calendar.MONTH, Integer.parseInt(dmonth_1) - 1);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datdo.setValue(odset);

    // SYS DATUM
    w_sysdat = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_sysdat.setValue(new Date());

    // Called for its side effect of setting wbrojac; the returned array is discarded, and con must
    // already be open.
    getPorezi();

    try
    {
      // From here all writes form one transaction, ended either by setAutoCommit(true) at the end
      // or by the rollback in the catch.
      con.setAutoCommit(false);

      // duzina_taska returns a fixed 4, so the records event always announces 4.
      recnum = duzina_taska(args);

      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "records",
            new Long(0), new Long(recnum)));
      }
      if (recnum == 0)
      { throw new BMException(Fun.Convert("Nema podataka za obradu !!!"));}

      DecimalFormat f_trgovina = new DecimalFormat("###0");
      area += "Trgovina " + f_trgovina.format(Integer.parseInt(args[3])) + "  ";


      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

      long inserted = 0;
      int redni = 0;
      boolean prvi_prolaz = true;


      PreparedStatement stmt_read;

      long pocetak = 0;
      long kraj = 0;

      GregorianCalendar gc = new GregorianCalendar();
      pocetak = gc.getTimeInMillis();

      // SELECT *******************************************************


      this.puni_kase_filter(args);
      // puni_kase_filter has already filled both filters and trgok_ukupno; its unchecked
      // exceptions are still caught below, which rolls back and rethrows as BMException.
      area += " TK = " + f_iznos.format(trgok_ukupno);




      // An empty list would give the invalid text "and ( )", so it is replaced by a numeric
      // condition on sifkasa above 999999. A non-empty list is bracketed so its ORs stay inside
      // the preceding ANDs.
      if (kase_filter.trim().compareTo("") == 0) {
          kase_filter = " and sifkasa > 999999 ";
      } else {
          kase_filter = " and  ( " + kase_filter + " ) ";
      }

      // The same rule applies to the trgok filter, which is appended only to the update in
      // update_trgok.
      if (trgok_filter.trim().compareTo("") == 0) {
          trgok_filter = " and  kasaz  > 999999  ";
      } else {
          trgok_filter = " and  ( " + trgok_filter + " ) ";
      }


      // Returns one row per tax code: total value and pet of the matched register lines, plus the
      // value of service articles (ambalaza U). Only ambalaza R, A and U count, and kase_filter
      // limits the lines to the register and Z pairs booked in trgok.
      String sql = "select  t2.sifpor ,   sum(t1.vrijednost)as vrijednost ,  sum(t1.pet) as pet ,  sum(case when (t2.ambalaza in ('U') ) then t1.vrijednost                              else ( 0 ) end) as usluge " +
            "  from tpluret t1, tartikli t2  where t1.poduzece = ? " +
            " and  t1.siftrg    = ? " +
            " and  t1.godina    = ? " +
            " and  t1.poduzece  = t2.poduzece " +
            " and  t1.sifart    = t2.sifart " +
            " and  t2.ambalaza  in ('R','A','U' )" +
            kase_filter +

            " group by t2.sifpor" +

            " order by t2.sifpor ";




      Fun.MyDebug("--work select-->" + sql);
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
      ResultSet rs = stmt_read.executeQuery();


      kase_ukupno = 0;
      kase_usluge = 0;
      // One pass per tax-code group; a cancel ends the loop early.
      while (!cancelled && rs.next())
       {


       System.out.println("aaaaaa");
       greska ++;



        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "inserted",
              new Long(0), new Long(inserted - 1)));
        }

        // inserted rises twice per group, here and after the split. With two groups the events
        // carry -1, 1, 1 and 3.
        inserted++;
        // The full value, pet included, goes into kase_ukupno; this total minus services is what
        // gets compared with trgok.
        kase_ukupno = kase_ukupno + Fun.myGetDouble(rs, "vrijednost") ;
        kase_usluge = kase_usluge + Fun.myGetDouble(rs, "usluge") ;






        // The tax split applies to the value net of pet; pet is carried separately into the pet
        // bucket.
        w_vrijednost = rs.getDouble("vrijednost") - rs.getDouble("pet");
        w_sifpor     = rs.getInt("sifpor");
        w_pet        = rs.getDouble("pet");
        w_sum_pet    = w_sum_pet + rs.getDouble("pet");


            // Reads the active (status 0) rate row for this tax code; a lookup error is only
            // printed, so the previous group's rates stay in use.
            try {
                  String sql1 = "select   stopa1  ,  oznaka1 ,  stopa2  ,  oznaka2 ,  stopa3  ,  oznaka3 ,  stopa4  ,  oznaka4  "
                      + "  from tporstop  where poduzece = ? " +
                      " and sifpor = ? " +
                      " and status =  0 "
                  ;

                  stmt_read = con.prepareStatement(sql1);
                  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                  stmt_read.setInt(2, w_sifpor);
                  ResultSet rs1 = stmt_read.executeQuery();

                  // With no matching row the tporstop fields keep their earlier values, which are
                  // 0 or null before any row has been read.
                  if ( rs1.next() == false) {
                      stmt_read.close();
                  } else {
                      tporstop_stopa1 = Fun.myGetDouble(rs1, "stopa1");
                      tporstop_oznaka1 = Fun.myGetString(rs1, "oznaka1");
                      tporstop_stopa2 = Fun.myGetDouble(rs1, "stopa2");
                      tporstop_oznaka2 = Fun.myGetString(rs1, "oznaka2");
                      tporstop_stopa3 = Fun.myGetDouble(rs1, "stopa3");
                      tporstop_oznaka3 = Fun.myGetString(rs1, "oznaka3");
                      tporstop_stopa4 = Fun.myGetDouble(rs1, "stopa4");
                      tporstop_oznaka4 = Fun.myGetString(rs1, "oznaka4");
                  }


                  stmt_read.close();


                } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }



            // Tax share of a gross amount: stopa 25 gives 2500 / 125 = 20 percent, and stopa 13
            // gives 1300 / 113, about 11.504.
            w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);

            // Example: w_vrijednost 125 at 25 percent gives k1_porvrije 125 * 20 / 100 = 25 and
            // k1_mpvrijebez 100.
            k1_porvrije = w_vrijednost * w_pstp / 100;
            k1_mpvrijebez = w_vrijednost - k1_porvrije;

            k2_porvrije = k2_porvrije + k1_porvrije;
            k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez;
            k2_mpvrije = k2_mpvrije + w_vrijednost;
            ppppp = w_sifpor;


            // Only rate 25 sets i_sifpor, so tira gets the last 25-percent tax code seen, or 0
            // when none occurs.
            if ( tporstop_stopa1 == 25) {
                i_sifpor = w_sifpor;
                s_osnov_25 = s_osnov_25 + w_vrijednost - k1_porvrije;
                s_iznos_25 = s_iznos_25 + k1_porvrije;
                s_ukupno_25 = s_ukupno_25 + w_vrijednost;
            }
            if ( tporstop_stopa1 == 13) {
                s_osnov_13 = s_osnov_13 + w_vrijednost - k1_porvrije;
                s_iznos_13 = s_iznos_13 + k1_porvrije;
                s_ukupno_13 = s_ukupno_13 + w_vrijednost;
            }
            if ( tporstop_stopa1 == 5) {
                s_osnov_5 = s_osnov_5 + w_vrijednost - k1_porvrije;
                s_iznos_5 = s_iznos_5 + k1_porvrije;
                s_ukupno_5 = s_ukupno_5 + w_vrijednost;
            }

            // A rate-0 group adds its whole net value as exempt base.
            if (tporstop_stopa1 == 0) {
                s_osnov_0 = s_osnov_0 + w_vrijednost;
            }


            // Any rate other than 5, 13 and 25 is logged, rate 0 included; a group whose rate is
            // also not 0 reaches the kase and k2 totals but none of the tira buckets.
            if ( ( tporstop_stopa1 != 5) &&
                 ( tporstop_stopa1 != 13) &&
                 ( tporstop_stopa1 != 25) ) {
                  Fun.MyDebug("fali porezzzzz!! ");
            }


            // pet is untaxed: it adds to base and gross with zero tax.
            s_osnov_pet = s_osnov_pet + w_pet;
            s_iznos_pet = s_iznos_pet + 0;
            s_ukupno_pet = s_ukupno_pet + w_pet;


            inserted++;
            redni++;
            if (listener != null) {
              listener.propertyChange(new PropertyChangeEvent(this, "inserted",
                  new Long(0), new Long(inserted - 1)));
            }
      }//while


    // The summary reports the register total, its services part and their difference, which is the
    // figure compared next.
    area += " Kase = " + f_iznos.format(kase_ukupno) + " - USLUGE = " + f_iznos.format(kase_usluge) +
             " Kasa-usluge = " + f_iznos.format(kase_ukupno - kase_usluge);

      gc = new GregorianCalendar();
      kraj = gc.getTimeInMillis();






      // kase (bez usluga) i trgovacka knjiga smiju se razlikovati za manje od 1
      double result = Fun.round(kase_ukupno - kase_usluge,2) -
                      Fun.round(trgok_ukupno,2);
      // Absolute difference of the two sums, each rounded to two decimals; for example, 1000.40
      // against 999.75 gives 0.65 and passes, while a gap of exactly 1.00 does not.
      if (result < 0) {
          result = result * -1;
      }
      if (result < 1) {
            area = "----OK-----" + area  +"\n";
            // update listener
            if (listener != null) {
              listener.propertyChange(new PropertyChangeEvent(this, "tocni",
                  "", area));
            }
            // The order matters: citaj_broj fixes insert_redbri, update_broj advances tbroj,
            // insert_ira stores the number, and update_trgok links the trgok rows to it.
            if (w_test == 0) {
                citaj_broj();
                update_broj();

                insert_ira();

                update_trgok();
            }
      } else {
        // A mismatch writes nothing and is reported as pogresni; the run still ends with the kraj
        // event.
        area = "---ERROR---" + area  + "\n";
         //update listener
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "pogresni",
              "", area));
        }
      }

      //puni listu
      if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "list",
          "", area));
      }

      // Cancellation is checked only after the writes above, so a cancel during the loop still
      // lets them run; the throw sends control to the catch, which rolls them back.
      if (cancelled)
      {
          if (listener != null) {
              listener.propertyChange(new PropertyChangeEvent(this, "cancelled",
              new Long(0), new Long(inserted - 1)));
          }
        throw new BMException("Operacija poništena");
      }

      // update listener
      if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "kraj",
            new Long(0), new Long(inserted - 1)));
      }

      // Switching auto-commit back on commits the open transaction under JDBC rules, so this is
      // where the tbroj, tira and trgok changes become permanent.
      con.setAutoCommit(true);

      }//try
    catch (Exception e)
    {
        // Rollback and restore errors are ignored so that the first exception is the one reported;
        // w_polje is still empty, so the message starts with a space.
        try { con.rollback(); con.setAutoCommit(true); } catch (Exception e1){}

        logger.throwing("Gk13p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n", e);

        throw new BMException(w_polje + " " + e.getMessage());
    }


  } //PrihvatiPodatke   *******************************************************************



  //duzina_taska  *******************************************************************
  public int duzina_taska(String[] args)
  {
    // Fixed record count for the progress display; it does not read the database.
    int recnum = 4;


    return recnum;

  }

    /**
     * Builds two matching OR lists from the open trgok rows (ira = 0, zo = 2) in the date range.
     * The trgok pair (dobavljac, kasaz) matches sifkasa and z in the register data. It also sums
     * their zobrac into trgok_ukupno. Errors are printed and rethrown unchecked, which ends the run.
     */
    public int puni_kase_filter(String[] args) {
        int recnum = 0;
        trgok_ukupno = 0;
        kase_filter = "";
        trgok_filter = "";
        try {
            // DATUMI
            String ddd_1 = w_datdo.getText();
            // dateFormat must put day at 0-1, month at 3-4 and year from 6, as dd/MM/yyyy does;
            // each bound is turned into yyyy-MM-dd text.
            String dday_1 = ddd_1.substring(0,2);
            String dmonth_1 = ddd_1.substring(3,5);
            String dyear_1 = ddd_1.substring(6);
            String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;

            // The lower bound keeps the year written in the start-date text, while the upper bound
            // carries p_godina through w_datdo.
            ddd_1 = w_datumod;
            dday_1 = ddd_1.substring(0,2);
            dmonth_1 = ddd_1.substring(3,5);
            dyear_1 = ddd_1.substring(6);
            String novi_datum1 = dyear_1 + "-" + dmonth_1 + "-" + dday_1;


            String sql = "select dobavljac ,  kasaz     ,  sum(zobrac) as iznos  "  +
              "  from trgok   "  +
              " where     "  +
              " poduzece = ? " +
              " and godina  = ? " +
              " and siftrg  = ? " +
              " and ira = 0  "  +
              " and zo = 2  "  +
              " and datknjiz >= ? " +
              " and datknjiz <= ? " +
              " group by dobavljac, kasaz " +
              " order by dobavljac, kasaz ";

            Fun.MyDebug("--filter-->" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
            stmt_read.setString(4, novi_datum1);
            stmt_read.setString(5, novi_datum);
            ResultSet rs = stmt_read.executeQuery();

            boolean prvi_prolaz = true;
            while (rs.next()) {
                // Pair values go into the SQL text as numbers, not as bind parameters, and only
                // the first pair has no leading or. Example: rows (3, 41) and (3, 42) give " (
                // sifkasa = 3 and z =41) or ( sifkasa = 3 and z =42)".
                if (prvi_prolaz) {
                    kase_filter   = kase_filter   + " ( sifkasa = "   + Fun.myGetInt(rs, "dobavljac") + " and z ="  + Fun.myGetInt(rs, "kasaz") + ")";
                    trgok_filter  = trgok_filter  + " ( dobavljac = " + Fun.myGetInt(rs, "dobavljac") + " and kasaz =" + Fun.myGetInt(rs, "kasaz") + ")";
                    prvi_prolaz = false;

                } else {
                    kase_filter   = kase_filter + " or ( sifkasa = "   + Fun.myGetInt(rs, "dobavljac") + " and z ="  + Fun.myGetInt(rs, "kasaz") + ")";
                    trgok_filter  = trgok_filter  + " or ( dobavljac = " + Fun.myGetInt(rs, "dobavljac") + " and kasaz =" + Fun.myGetInt(rs, "kasaz") + ")";
                }
                trgok_ukupno = trgok_ukupno + Fun.myGetDouble(rs, "iznos");
            }
            rs.close();
            stmt_read.close();
            Fun.MyDebug("kasa_filter=" + kase_filter);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }

        // Always returns 0; callers use the fields it fills.
        return recnum;
    }




    /**
     * Returns one row per tporez tax code of the company: code, name cut to 30 characters, and
     * three zero amounts. The count query sizes the array, and the loop stops at whichever ends
     * first, the count or the rows. On any error it prints the exception and returns the array as
     * sized so far.
     */
    public Object[][] getPorezi() {
    Object[][] results = new Object[wbrojac][5];
    try {
        String sql = "select sifpor, nazpor   from tporez  where  poduzece = ? "
            + " order by sifpor  ";

        String sql_count = "select count(*) from tporez where  poduzece = ? ";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();

        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setInt(1, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs1 = stmt_count.executeQuery();

        rs1.next();
        wbrojac = rs1.getInt(1);
        rs1.close();
        stmt_count.close();

        results = new Object[wbrojac][5];
        int i = 0;
        double amount = 0.00;
        while (i < wbrojac && rs.next() ) {

            // The code column is read as text and parsed, so a non-numeric sifpor ends the fill
            // through the outer catch.
            results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
            try {
              // substring throws for names shorter than 30 characters, and the fallback then
              // stores the full name.
              results[i][1] = rs.getString(2).substring(0, 30);

            } catch (Exception sqle) {
            results[i][1] = rs.getString(2);
            }

            results[i][2] = new Double(amount);
            results[i][3] = new Double(amount);
            results[i][4] = new Double(amount);
            i++;
        }
        rs.close();
        stmt_read.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    return results;
  }

  // citaj broj
  private boolean citaj_broj() throws Exception {


    // Reads the current number of document type 600 for this company, oj and year into
    // insert_redbri; when no row exists it inserts one with broj 1 and uses 1. Any failure is
    // rethrown as a generic Exception.
    try {


        String sql = "select broj          from tbroj        where poduzece  = ? " +
        "   and oj        = ? " +
        "   and godina    = ? " +
        "   and sifdok    =  600 "
        ;

        Fun.MyDebug(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_ira.trim()));
        stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
        ResultSet rs = stmt_read.executeQuery();

        if (rs.next())
        {
            // The stored broj is used as is for this run, and update_broj writes its successor.
            // Example: broj 17 gives redbri 17 and leaves tbroj at 18.
            insert_redbri = rs.getInt(1);
        } else {
            // nije nadje broj, unesi novi broj
            PreparedStatement stmt = con.prepareStatement(
                    "insert into tbroj(   poduzece , godina , sifdok , oj , broj  ) values( "
                    + "?,?,600,?,1 )");
            stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt.setInt(3, Integer.parseInt(p_ira.trim()));

            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            // The new row then moves to 2 in update_broj.
            insert_redbri = 1;

        }
        rs.close();
        stmt_read.close();
         return true;
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

        throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
    }

  }  //citaj_broj

  // update broj
  private boolean update_broj() throws Exception {


    // Writes insert_redbri + 1 back under the same key; it runs inside the open transaction, so a
    // later failure rolls the increment back too.
    try {

        PreparedStatement stmt = con.prepareStatement(
        "update tbroj         set broj = ?      where poduzece  = ? "
        + "   and oj        = ? " +
        "   and godina    = ? " +
        "   and sifdok    =  600 ");
        stmt.setInt(1, insert_redbri + 1);
        stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(3, Integer.parseInt(p_ira.trim()));
        stmt.setInt(4, Integer.parseInt(p_godina.trim()));
        stmt.executeUpdate();

        return true;
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

        throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage()));
    }

  }  //update_broj

  /**
   * Builds one tira row for the whole period: numbers from insert_redbri, both dates from w_datdo,
   * sifpart set to the shop code, and amounts from the rate buckets. Most other columns get fixed
   * 0, 8, 1 or blank values.
   */
  private boolean insert_ira() throws Exception {
  try
  {
    PreparedStatement stmt = con.prepareStatement(
        "insert into tira (  poduzece  ,  oj ,  godina ,  redbri ,  brofak ,  "   +
        "  datfak ,  datdvo ,  sifpart ,  maticni ,  sifpor ,  iznos ,  "  +
        " neoporez ,  neizvoz ,  neostalo ,  cl15osnov ,  cl15porez ,  kposnov ,  "   +
        " kpporez ,  rjeseno ,  autom ,  broobr ,  opisfak ,  automsk ,  "   +
        " nulaosn ,  autosk ,  autook ,  t10osnov ,  t10porez ,  dev ,  "   +
        " iznosd ,  netuzem ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  "   +
        " sifras ,  autogk ,  rj ,  t5osnov ,  t5porez ,  ne11b ,  "   +
        " sifosl ,  siftran ,  redbru ,  test ,  t13osnov ,  t13porez ,  "   +
        " brrac ,  prostor ,  napl_ur     )  values "   +
        " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"   +
        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");



    //  1 poduzece
    stmt.setInt(1, Integer.parseInt(p_poduzece));


    //  2 oj
    stmt.setInt(2, Integer.parseInt(p_ira));

    //  3  godina
    stmt.setInt(3, Integer.parseInt(p_godina));


    //  4  redbri
    stmt.setInt(4, insert_redbri);


    //  5  brofak
    stmt.setInt(5, insert_redbri);


    // 6 datfak ,
    try {
        // The text is reformatted to yyyy-MM-dd for java.sql.Date.valueOf; a parse error is only
        // printed and leaves the parameter unset.
        String ddd_1 = w_datdo.getText();
        String dday_1 = ddd_1.substring(0,2);
        String dmonth_1 = ddd_1.substring(3,5);
        String dyear_1 = ddd_1.substring(6);
        String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;

        stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
    } catch (Exception sqlf) {
    System.out.println(sqlf);
    }


// 7 datdvo,
    try {
        String ddd_1 = w_datdo.getText();
        String dday_1 = ddd_1.substring(0,2);
        String dmonth_1 = ddd_1.substring(3,5);
        String dyear_1 = ddd_1.substring(6);
        String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;

        stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
    } catch (Exception sqlf) {
    System.out.println(sqlf);
    }



    // 8 sifpart,
    stmt.setInt(8, Integer.parseInt(p_trgovina));



//  9 maticni,
    stmt.setString(9, " ");


//  10 sifpor,
    stmt.setInt(10, i_sifpor);

//  11 iznos,              MPV
    stmt.setDouble(11, s_ukupno_25 + s_ukupno_13 + s_ukupno_5 + s_ukupno_pet + s_osnov_0);

//  12 neoporez,
    stmt.setDouble(12, s_ukupno_pet + s_osnov_0);  //bude petice + oslobodjeni

//  13 neizvoz,
    stmt.setDouble(13, 0);

//  14 neostalo,
    stmt.setDouble(14,0);

//  15 cl15osnov,
    stmt.setDouble(15, 0);

//  16 cl15porez,
    stmt.setDouble(16, 0);

//  17 kposnov,            OSNOVICA 25
    stmt.setDouble(17, s_osnov_25);

//  18 kpporez,            PDV 25
    stmt.setDouble(18, s_iznos_25);

//  19 rjeseno,
    stmt.setDouble(19,0);

//  20 autom,
    stmt.setDouble(20, 0);

//  21 broobr,
    stmt.setDouble(21,0);

//  22 opisfak,
    stmt.setString(22, "automatika  od " + w_datumod.trim() + " do " + w_datumdo.trim() +
        " od trgovine " + w_trgod.trim() + " do " + w_trgdo.trim());

//  23 automsk,
    stmt.setInt(23,0);


//  24 nulaosn,
    stmt.setDouble(24, 0);

//  25 autosk,
    stmt.setInt(25,0);


//  26 autook,
    stmt.setInt(26,0);

//  27 t10osnov,
    stmt.setDouble(27, 0);

//  28 t10porez,
    stmt.setDouble(28, 0);

//  29 dev,
    stmt.setInt(29, 0);

//  30 iznosd,
    stmt.setDouble(30, 0);

//  31 netuzem,
    stmt.setDouble(31, 0);

//  32 t23osnov,
    stmt.setDouble(32, 0);

//  33 t23porez,
    stmt.setDouble(33, 0);

//  34 t25osnov,
    stmt.setDouble(34, 0);

//  35 t25porez,
    stmt.setDouble(35, 0);


//  36 sifras,
    stmt.setInt(36,0);

//  37 autogk,
    stmt.setInt(37,0);

//  38 rj,
    stmt.setInt(38,0);

//  39 t5osnov ,             OSNOVICA 5
    stmt.setDouble(39, s_osnov_5);


//  40 t5porez,              PDV 5
    stmt.setDouble(40, s_iznos_5);

//  41 ne11b,
    stmt.setInt(41, 0);

//  42 sifosl,
    stmt.setInt(42, 8);


//  43 siftran,
    stmt.setInt(43, 1);

//  44 redbru,
    stmt.setInt(44,0);

//  45 test,
    stmt.setInt(45, 0);


//  46 t13osnov,             OSNOVICA 13
    stmt.setDouble(46, s_osnov_13);

//  47 t13porez,             PDV 13
    stmt.setDouble(47, s_iznos_13);

//  48 brrac,
    stmt.setInt(48, 0);



//  49 prostor,
    stmt.setString(49, " ");


//  50 napl_ur
    stmt.setInt(50, 0);




        // iznos is the gross of the 25, 13 and 5 percent buckets plus pet and rate-0 values;
        // neoporez is pet plus rate-0 values. Example: net 125 at 25 percent, pet 10 and net 40 at
        // rate 0 give iznos 175, neoporez 50, kposnov 100 and kpporez 25.
        stmt.executeUpdate();
        stmt.close();
        return true;
      }
      catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
    }

  }  //insert_ira



  /**
   * Stamps insert_redbri into ira on the shop's unlinked trgok rows (ira 0) that match
   * trgok_filter's pairs, so puni_kase_filter, which selects ira 0, no longer picks them up. The
   * update does not limit datknjiz or zo, so every unlinked row with a listed pair gets stamped.
   */
  private boolean update_trgok() throws Exception {


  try {


        PreparedStatement stmt = con.prepareStatement(
        "update trgok     set ira =  ? where poduzece  = ? " +
        "   and godina    = ? " +
        "   and siftrg    = ? " +
        "   and ira       =  0 " + this.trgok_filter);
        stmt.setInt(1, insert_redbri);
        stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(3, Integer.parseInt(p_godina.trim()));
        stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));

         Fun.MyDebug(stmt.toString());

        stmt.executeUpdate();
         return true;
      }
  catch (Exception sqle)
  {
     sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    throw new Exception(Fun.Convert("Gre{ka kod a`uriranja trgok !\n" + sqle.getMessage() ));

  }

  }//update_trgok







}
