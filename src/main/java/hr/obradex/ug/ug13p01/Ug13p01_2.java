/*
 * Runs one pay calculation for the company in p_poduzece and fills the tables of the tparmobr_ug
 * run with the highest brobrad whose statobr is 0. obrada_placa calls the steps in an order where
 * each one needs the last: gross per tradsat_ug hour row, a 998 row built from it, tobrplac_ug
 * contribution rows and amounts, net per hour row, then tneto_ug bracket amounts, an optional
 * tpnets_ug levy and deductions, and last tregos_ug per worker and osob. The step methods share
 * state through fields: tparmobr_* hold the run parameters, w_* hold running totals, and m_tpnetp,
 * m_tpnets and m_tradnik hold tables in memory. All steps use the connection in the field con as
 * one transaction, which is committed before Ug13p03.main runs with the run number. Progress and
 * failures go to the single listener as PropertyChangeEvents named by step codes.
 */
package hr.obradex.ug.ug13p01;

import hr.obradex.ug.ug13p03.Ug13p03;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * Implements ProgressBean. start runs the whole calculation on the calling thread and returns only
 * when it ends, and progress is pushed to the listener as events rather than read through
 * getStatus.
 */
public class Ug13p01_2 implements ProgressBean
{

  /**
   * Only one listener is kept, so a second addPropertyChangeListener call replaces the first.
   * Every event is sent only after a null check, so the calculation also runs with no listener
   * registered.
   */
  private PropertyChangeListener listener;
  /**
   * start sets this to 0 and getStatus returns it; obrada_placa reports its progress through
   * listener events instead.
   */
  private double status;
  
  String w_prghelp  =  "Ug13p01_2";
  String helpDirectory  =  "";

  String databaseDirectory  =  "";
  String sNameOfPdf      = "";
  String acrobatpath     = "";

  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
    
  String tprepPath = "";  
  /**
   * con is the connection every step method uses. The constructor opens it, duzina_taska opens it
   * again, and obrada_placa commits, rolls back and closes it through a local alias.
   */
  Connection           con;
  Connection           dbfcon;

  /**
   * Launch arguments, in the order args[0] to args[6]. Only p_poduzece and p_godina are checked as
   * integers, in obrada_placa, before they are put into SQL text; p_godina picks the tbroj counter
   * year in d100_reg01.
   */
  String  p_poduzece    = "0";
  String  p_nivo        = "0";
  String  p_skladiste   = "0";
  String  p_trgovina    = "0";
  String  p_godina      = "0";
  String  p_status      = "0";
  String  p_operater    = "";
  
  String  infilename    = null;
  /**
   * Label that gets the red message from citaj_parametre_obrade when the company has no run with
   * statobr 0.
   */
  JLabel poruka;
  
  /**
   * Copy of the selected tparmobr_ug row, filled by citaj_parametre_obrade and read by every later
   * step. brobrad names the run in every query. datobr must be yyyy-mm-dd text, because the month
   * is cut from it and Date.valueOf parses it. kpdane 0 turns on the tpnets_ug step, obusta 1
   * turns on both deduction steps, vrstobr 3 changes dat1 and dat2, and idd 2, 3 or 4 changes the
   * levy base.
   */
  int  tparmobr_poduzece = 0 ;
  int  tparmobr_brobrad  = 0 ;
  int  tparmobr_godobr   = 0 ;
  int  tparmobr_mjeobr   = 0 ;
  String  tparmobr_datobr    = "" ;
  String  tparmobr_nazobr    = "" ;
  double  tparmobr_vrebod    = 0;
  int  tparmobr_statobr  = 0 ;
  int  tparmobr_fondsat  = 0 ;
  int  tparmobr_vrstobr  = 0 ;
  double  tparmobr_minpla    = 0;
  double  tparmobr_akontapo  = 0;
  int  tparmobr_obusta   = 0 ;
  int  tparmobr_idoid    = 0 ;
  int  tparmobr_kpdane   = 0 ;
  int  tparmobr_idd   = 0 ;

  /**
   * idob written to every tregos_ug row of the run. It is reused from an existing row, or else
   * taken from the tbroj counter by d100_reg01, with w_regos holding the value read.
   */
  int  w_regos       = 0 ;
  int  w_idob        = 0 ;

  public int wbrojac_satfo = 0;
  /**
   * Current worker code. d100_proc4 sets it for each worker and leaves it holding the last one.
   * d100_reg00 uses it as its control-break key, and d100_reg02, d100_reg03 and d100_reg05 filter
   * by it.
   */
  public int   w_sifrad = 0 ;
  /**
   * Per-worker totals for d100_proc4, filled by oznaka: 1 gives placa, poreosno and bezpor; 2
   * gives naknada and naknadap; 3 gives naknadap1; 4 gives dosada and poreosn1. They are zeroed
   * after each worker, so a worker with no row for some oznaka gets 0 for it.
   */
  double w_placa        = 0;
  double w_naknada      = 0;
  double w_naknadap     = 0;
  double w_naknadap1    = 0;
  double w_poreosno     = 0;
  double w_bezpor       = 0;
  double w_poreosn1     = 0;
  double w_poreizno     = 0;
  double w_iznosol      = 0;
  double w_prirez       = 0;
  double w_dosada       = 0;

  /**
   * In-memory tables. m_tpnetp and m_tpnets hold one bracket per row as code, from, to, fixed
   * amount and percent, in code order. m_tradnik is read with the worker code as text at [0], a
   * running minrad gross at [1], the siforgj for a new 998 row at [9] and minulir at [10].
   */
  public Object[][] m_torgjed;
  public Object[][] m_tradnik;
  public Object[][] m_tpnetp;
  public Object[][] m_tpnets;

  /**
   * Row counts for the arrays: wbrojac1 for m_tradnik, wbrojac3 for m_tpnetp and wbrojac4 for
   * m_tpnets. The loops stop at these counts, not at the array lengths.
   */
  public int wbrojac = 0;
  public int wbrojac1 = 0;
  public int wbrojac3 = 0;
  public int wbrojac4 = 0;
  
  /**
   * Open result set of d100_proc1. The JEP function classes read the current row through this
   * field, so a formula only sees the row being evaluated.
   */
  public ResultSet rs_formule;
  HashMap sume;
  /**
   * Group state for d100_reg00: the osob, hour type, satnica hours and gross of the group being
   * summed, which d100_reg02 writes to tregos_ug.
   */
  public  String w_osob = "";
  public int w_sifvrsat = 0;
  public double  w_suma    = 0;
  public double  w_brsat   = 0;
  public double  w_vrbrutsat   = 0;
  
  /**
   * Contribution totals by tobrplac_ug.ide for the current group. d100_reg03 adds to them, and
   * d100_reg02 writes them to tregos_ug in pairs.
   */
  public double  w_ide1     = 0;
  public double  w_ide2     = 0;
  public double  w_ide3     = 0;
  public double  w_ide4     = 0;
  public double  w_ide5     = 0;
  public double  w_ide6     = 0;
  public double  w_ide7     = 0;
  /**
   * 0 until d100_reg00 has started a group, then 1. It tells whether a group is waiting to be
   * written when the worker changes.
   */
  public double w_prolaz=0;

  static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Ug13p01_2");

  /**
   * Stores the seven launch arguments, loads the configuration through IniXml and opens con from
   * the dbDriver, dbUrl, dbUser and dbPassword settings. Failures are only printed, so the object
   * is built even when the connection fails. Missing keys come back as N/A, and dateFormat
   * defaults to the dd/MM/yyyy pattern. Fewer than seven arguments throw
   * ArrayIndexOutOfBoundsException.
   */
  public Ug13p01_2 (String[] args)
  {
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try
    {
      IniXml.IniXml();
    }               
    catch (Exception ep)
    {
       logger.throwing("Ug13p01_2","IniXml()", ep);
      ep.printStackTrace();
    }               

    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


    try
    {

     String databaseDriverName = dbDriver;
     // Loading and instantiating the driver class lets DriverManager find a driver for dbUrl.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
  }

  /**
   * Replaces any earlier listener. obrada_placa fires every progress and error event to it.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();

    this.listener = listener;
  }

  /**
   * Runs the whole calculation and returns when it ends. The boolean from obrada_placa is dropped,
   * so callers learn the outcome only from the events.
   */
  public void start(String[] params) {
    Assert.isNotEDT();

    status = 0;

    obrada_placa(params);
  }

  public void cancel() {
    Assert.isNotEDT();

  }

  public double getStatus() {
    Assert.isNotEDT();

    return status;
  }

  /**
   * Drives the calculation. It reads the parameters and configuration again, checks that a
   * connection can be made, then switches to the connection opened by duzina_taska and runs the
   * steps in order. A step that returns false fires its code plus ERROR and throws, which jumps to
   * the rollback. The method returns false only for a non-numeric company or year or a failed
   * first connection; the catch path also returns true.
   */
  private boolean obrada_placa(String[] args)
  {
    // These locals hide the fields of the same names, so the values read below only feed this
    // method's PDF name and connection. helpDirectory, databaseDirectory and acrobatpath still go
    // to the fields.
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String naziv_cjenika = "Obrada_placa";


    int current = 0;

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    // Both values go into SQL text without quotes. Parsing them here stops the run on a
    // non-numeric value before any query runs.
    try
    {
      Integer.parseInt(p_poduzece.trim());
      Integer.parseInt(p_godina.trim());
    }
    catch (NumberFormatException nfe)
    {
      nfe.printStackTrace();
      return false;
    }
   
    try
    {
      IniXml.IniXml();
    }               
    catch (Exception ep)
    {

      ep.printStackTrace();
    }               

    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
    // No separator is added, so a pdfDirectory of P gives P followed directly by Obrada_placa.pdf.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

   Connection con ;

   // This connection only shows that the database can be reached. On failure the method returns
   // false; otherwise the connection is closed at the start of the next try.
   try
    {

     String databaseDriverName = dbDriver;
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
     return false;
    }

    long recnum = 0;
    // duzina_taska opens a fresh connection into the field con as a side effect and returns the
    // fixed total 10, which goes out in the records event.
    recnum = duzina_taska() ;

    current = 0;
    try
    {
       // With autocommit off, all the steps form one unit. It is committed before the JOPPD fill,
       // which reads their rows through its own connection, or rolled back in the catch.
       con.close();
       // The step methods use the field con, so pointing the local at it makes the commit,
       // rollback and close below act on the connection that holds their changes.
       con = this.con;
       con.setAutoCommit(false);
       if (listener != null)
       {
           // The records event carries old value 0 and new value 10. Each value event carries
           // current - 1 and current, so the counts run 1 to 12 when kpdane is 0 and 1 to 11
           // otherwise.
           listener.propertyChange(new PropertyChangeEvent(this, "records", 0l, recnum));
       }


       // Must come first: every later query filters by tparmobr_brobrad and reads other tparmobr_*
       // values set here.
       if (!citaj_parametre_obrade())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", 0l, recnum));
          }
          throw new Exception( " Greska citaj_parametre_obrade()  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "001", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }

       // Gross must exist on each tradsat_ug row before the 998 step sums it.
       if (!d100_proc1())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "003ERROR", 0l, recnum));
          }
          throw new Exception( " Greska d100_proc1 Izracun bruto  vrijednosti  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "003", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }

       // Runs before d100_proc2 so that the 998 row it inserts also gets contribution rows.
       if (!d100_pro12())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "005ERROR", 0l, recnum));
          }
          throw new Exception( " Greska d100_pro12 - izra\u010dun minulog rada  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "005", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }

       // Only inserts missing contribution rows, with iznosdop 0; the next step fills the amounts.
       if (!d100_proc2())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "006ERROR", 0l, recnum));
          }
          throw new Exception( " Greska d100_proc2 - izra\u010dun bruto osnovice  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "006", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }
       // The amounts depend on brutizn, which is final once the 998 row exists.
       if (!d100_proc3())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "007ERROR", 0l, recnum));
          }
          throw new Exception( " Greska d100_proc3 - izra\u010dun iznosa doprinosa  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "007", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }

       // Net per hour row subtracts the izna 1 amounts written by the previous step.
       if (!d100_pro31())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "008ERROR", 0l, recnum));
          }
          throw new Exception( " Greska d100_pro31 - izra\u010dun neto pla\u0107e po satima  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "008", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }

       // Sums netizn per worker, so net per hour row must already be final.
       if (!d100_proc4())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "009ERROR", 0l, recnum));
          }
          throw new Exception( " Greska d100_proc4() - izra\u010dun poreza iz neto pla}a  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "009", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }


      // The tpnets_ug step runs only when kpdane is 0. It reads the poreizno and pririzno that
      // d100_proc4 has just written.
      if (tparmobr_kpdane == 0)
      {
        if (!d100_proc4_harac())
        {
           if (listener != null)
           {
             listener.propertyChange(new PropertyChangeEvent(this, "009HERROR", 0l, recnum));
           }
           throw new Exception( " Greska d100_proc4_h() - izra\u010dun kriznog poreza  !!");
        }
        current++;
        if (listener != null)
        {
          listener.propertyChange(new PropertyChangeEvent(this, "009H", 0l, recnum));
          listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
        }
      }

       // Reads placa, poreizno and pririzno from tneto_ug, so it must follow d100_proc4.
       if (!od34p03o())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "010ERROR", 0l, recnum));
          }
          throw new Exception( " Greska od34p03o() - izra\u010dun \u010dlanarine  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "010", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }

       // Sums the tobusta rows, including those od34p03o has just written, into tneto_ug.obustave.
       if (!d100_pro13())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "011ERROR", 0l, recnum));
          }
          throw new Exception( " Greska d100_pro13() - izra\u010dun obustava  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "011", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }


       // Reads the tneto_ug and tobrplac_ug values that the earlier steps produced.
       if (!d100_reg00())
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "012ERROR", 0l, recnum));
          }
          throw new Exception( " Greska d100_reg00() - Punjenje regosa  !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "012", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }


       // If the Ug13p03 step fails after this point, the rollback in the catch only undoes changes
       // made after this commit; the earlier steps stay saved.
       con.commit();
       // There are eleven slots, but only 0 to 7 are filled. par[6] ends as p_operater because the
       // second assignment replaces the text set just before it, and par[7] carries the run number
       // as text.
       String [] par =  {"","","","","","","","","","",""} ;
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Od13p03";
       par[6] = p_operater;
       par[7] = tparmobr_brobrad + "" ;
       if ( !Ug13p03.main(par))
       {
          if (listener != null)
          {
            listener.propertyChange(new PropertyChangeEvent(this, "013ERROR", 0l, recnum));
          }
          throw new Exception( " Greska punjenje JOPPD-a !!");
       }
       current++;
       if (listener != null)
       {
         listener.propertyChange(new PropertyChangeEvent(this, "013", 0l, recnum));
         listener.propertyChange(new PropertyChangeEvent(this, "value", (long) (current - 1), (long) current));
       }
       // currentThread() has no effect here. Only the 100 ms sleep runs before the close.
       Thread.currentThread();
       Thread.sleep(100);
       // Autocommit is restored before closing, so the connection is left in its default mode.
       con.setAutoCommit(true);
       con.close();
    }
    catch (Exception sqle)
    {
       // Rollback and the autocommit reset are attempted and their own exceptions ignored, so the
       // stack trace of the first exception is printed either way. Execution then falls through to
       // return true.
       try
       {
          con.rollback();
          con.setAutoCommit(true);
       }
       catch (Exception e)
       { ;}
       sqle.printStackTrace();
    }
    return true;
  }



  /**
   * Loads the run parameters. The subquery finds the highest brobrad with statobr 0 for the
   * company, and the outer query reads that row. If the company has no such run, the subquery
   * gives null, no row matches and the else branch reports it. Any exception is printed and
   * returned as false.
   */
  private boolean citaj_parametre_obrade()
  {
    try
    {
      String sql ;

      sql = " select  *    from tparmobr_ug        where poduzece  = "+p_poduzece+
            " and brobrad =  (select max(brobrad) "+
            " from tparmobr_ug "+
            "  where poduzece = "+p_poduzece+
            "    and statobr  =  0 "+
            " )";


      Statement       stmt_read = con.createStatement();
      ResultSet       rs_read = stmt_read.executeQuery(sql);


      // Only the first row is read; poduzece and brobrad together pick one run.
      if (rs_read.next()==true)
      {
        tparmobr_poduzece   =  rs_read.getInt("poduzece") ;
        tparmobr_brobrad    =  rs_read.getInt("brobrad") ;
        tparmobr_godobr     =  rs_read.getInt("godobr") ;
        tparmobr_mjeobr     =  rs_read.getInt("mjeobr") ;
        tparmobr_datobr     =  rs_read.getString("datobr") ;
        tparmobr_nazobr     =  rs_read.getString("nazobr") ;
        tparmobr_vrebod     =  rs_read.getDouble("vrebod") ;
        tparmobr_statobr    =  rs_read.getInt("statobr") ;
        tparmobr_fondsat    =  rs_read.getInt("fondsat") ;
        tparmobr_vrstobr    =  rs_read.getInt("vrstobr") ;
        tparmobr_minpla     =  rs_read.getDouble("minpla") ;
        tparmobr_akontapo   =  rs_read.getDouble("akontapo") ;
        tparmobr_obusta     =  rs_read.getInt("obusta") ;
        tparmobr_idoid      =  rs_read.getInt("idoid") ;
        tparmobr_kpdane     =  rs_read.getInt("kpdane") ;
        tparmobr_idd        =  rs_read.getInt("idd") ;

        System.out.println("Pro?itani parametri obrade !"+tparmobr_datobr);
      }
      else
      {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
         rs_read.close();
         stmt_read.close();
         return false;
      }
      rs_read.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
       return false;
    }
  }



  /**
   * Returns null on every call.
   */
  public Vector get_m_tsatfo()
  {
    return null;
  }

  /**
   * Computes gross for each hour row of the run. For every tradsat_ug row except hour types 998
   * and 999, it evaluates the satfo formula of its hour type with JEP. It writes the result as
   * vrbrutsat, and vrbrutsat times brsat as both brutizn and netizn. Rows with a blank formula
   * keep their values. A syntax error throws BMException, and any failed evaluation or update
   * returns false, so the run stops.
   */
  private boolean d100_proc1()
  {


    try
    {
      String sql ;


      // Inner joins drop hour rows that lack a tradniko_ug, tradmje_ug or tsatfo_ug match.
      // tprosrad is a left join, so its columns read as null for a worker with no row there. The
      // ON clause may refer only to t1 and t2, because an explicit JOIN binds tighter than the
      // comma list.
      sql =   " select             "
         +"     t1.poduzece   ,           "
         +"     t1.brobrad    ,           "
         +"     t1.sifrad     ,           "
         +"     t1.sifvrsat   ,           "
         +"     t1.brsat      ,           "
         +"     t1.vrnetsat   ,           "
         +"     t1.vrbrutsat  ,           "
         +"     t1.netizn     ,           "
         +"     t1.brutizn    ,           "
         +"     t1.iznetpl    ,           "
         +"     t1.minrad     ,           "
         +"     t1.satnica    ,           "
         +"     t1.siforgj    ,           "
         +"     t1.tipvir     ,           "
         +"     t1.virtip     ,           "
         +"     t1.vrstsat    ,           "
         +"     t1.osob       ,           "

         +"     t2.pmjesec1   ,           "
         +"     t2.pmjesec3   ,           "
         +"     t2.pmjesec6   ,           "
         +"     t2.pmjesec12  ,           "
         +"     t2.imm01      ,           "
         +"     t2.imm02      ,           "
         +"     t2.imm03      ,           "
         +"     t2.imm04      ,           "
         +"     t2.imm05      ,           "
         +"     t2.imm06      ,           "
         +"     t2.imm07      ,           "
         +"     t2.imm08      ,           "
         +"     t2.imm09      ,           "
         +"     t2.imm10      ,           "
         +"     t2.imm11      ,           "
         +"     t2.imm12      ,           "
         +"     t3.nazram     ,           "
         +"     t3.brbod      ,           "
         +"     t4.sifram     ,           "
         +"     t4.minulir    ,           "
         +"     t5.satfo           "


         +"  from  tsatfo_ug t5 , "
+" tradmje_ug t3, tradniko_ug t4 ,  tradsat_ug t1 "
+" left join tprosrad t2  on  "

+"    t2.poduzece  = "+p_poduzece

+"   and  t2.sifrad    = t1.sifrad "

+" where ";

 // Type 998 is left out because d100_pro12 builds it from the gross computed here; 999 is also
 // left out of this pass.
 sql = sql +
          "      t1.poduzece  = "+p_poduzece+
          " and  t1.brobrad   = "+tparmobr_brobrad+
            " and  t3.poduzece  = "+p_poduzece+
            " and  t3.sifram    = t4.sifram "+
            " and  t4.poduzece  = "+p_poduzece+
            " and  t4.sifrad    = t1.sifrad "+
            " and  t5.poduzece  = "+p_poduzece+
            " and  t5.sifvrsat  = t1.sifvrsat "+
            " and  t1.sifvrsat not in (999,998) ";


           sql = sql + " order by t1.poduzece,t1.brobrad,t1.sifrad,t1.sifvrsat";

      Statement       stmt_read = con.createStatement();
      // Kept in the field rs_formule so that the function objects below read the same current row.
      rs_formule = stmt_read.executeQuery(sql);
      sume = new HashMap();

      String formula="";
      String radnik="";
      String sifrasati="";
      Object res=null;

      while(rs_formule.next())
      {
        // each row's hour-type formula may call these table lookup functions
        JEP parser = new JEP();
        parser.addStandardFunctions();
        parser.addStandardConstants();
        // Formulas may assign to names and use names not declared beforehand. Because the parser
        // is rebuilt for each row, such names never carry values from one row to the next.
        parser.setAllowAssignment(true);
        parser.setAllowUndeclared(true);
        parser.addFunction("tprosrad_ug", new tprosrad(rs_formule));
        parser.addFunction("tradmje_ug", new tradmje(rs_formule));
        parser.addFunction("tparmobr_ug", new tparmobr(rs_formule));
        parser.addFunction("tradniko_ug", new tradniko_ug(rs_formule));

        formula = Fun.myGetString(rs_formule,"satfo");
        radnik = Fun.myGetString(rs_formule,"sifrad");
        sifrasati = Fun.myGetString(rs_formule,"sifvrsat");
        // A blank formula leaves the row unchanged.
        if (formula.trim().length()>0)
        {
          parser.parseExpression(formula);
          if (parser.hasError())
          {
          throw new BMException(
           Fun.Convert("Gre{ka u sintaksi formule\n"+
                       "za radnika    = "+radnik+", "+
                       "\n"+
                       "za vrstu sati = "+sifrasati+
                       "\n"+
                       "formula       = "+formula + "\n"+
                       "opis gre{ke = "+parser.getErrorInfo()
                       ));

         }
         // The cast below needs a Double, so a result of any other type fails there and the method
         // returns false.
         res = parser.getValueAsObject();
      try
      {

        PreparedStatement stmt  = con.prepareStatement("update  tradsat_ug "+
                  "set  vrbrutsat= ?  , brutizn  = ?  , netizn   = ?    where  "+
                  "           poduzece =  "+p_poduzece+"  AND   "+
                  "brobrad  =  "+tparmobr_brobrad+"  AND   "+
                  "sifrad   =  ?  AND   "+
                  "sifvrsat =  ?");
               stmt.setInt(4, Fun.myGetInt(rs_formule,"sifrad"));
               stmt.setInt(5, Fun.myGetInt(rs_formule,"sifvrsat"));

               // Worked example: a result of 12.5 with brsat 160 gives vrbrutsat 12.5, and brutizn
               // and netizn both get Fun.round(2000.0, 2). d100_pro31 later replaces netizn.
               Double ccc = (Double) (res);
               double ccc1 = Fun.round(ccc.doubleValue(),2);
               stmt.setDouble(1, ccc1);
               double ccc2 = Fun.round(ccc1 *Fun.myGetDouble(rs_formule,"brsat"),2);
               stmt.setDouble(2, ccc2);
               stmt.setDouble(3, ccc2);

               stmt.executeUpdate();
               stmt.close();
            }
             catch (Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
            }
       }
      }
      rs_formule.close();
      stmt_read.close();
     return true;

    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           System.out.println(Fun.Convert("Gre\u0161ka kod izra?una formula!!!)) "));
           return false;
    }
  }


  /**
   * JEP function registered as tprosrad_ug. It takes one string argument, the name of any column
   * in the d100_proc1 query, and returns that column of the current row as a Double, as in
   * tprosrad_ug("pmjesec3"). A non-string argument throws ParseException. It reads through the
   * outer field rs_formule, the same object stored in par_rs.
   */
  class tprosrad extends PostfixMathCommand
  {
      ResultSet par_rs;

      public tprosrad(ResultSet rs)
      {
          numberOfParameters = 1;
          par_rs = rs;
          }

      public void run(Stack inStack) throws ParseException
      {
          checkStack(inStack);
          Object param = inStack.pop();
          if(param instanceof String)
          {
              String ppp = (String) param;
              Object rez = new Double(0);
              rez = new Double (Fun.myGetDouble(rs_formule,ppp));
              inStack.push(rez);
              return;

          }
          throw new ParseException("Krivi parametar za funkciju " + param.toString());
      }
  }
  /**
   * Registered as tradmje_ug. Only the argument brbod returns a column value; any other string
   * gives 0.0, and a non-string argument throws ParseException.
   */
  class tradmje extends PostfixMathCommand
  {
      ResultSet par_rs;

      public tradmje(ResultSet rs)
      {
          numberOfParameters = 1;
          par_rs = rs;
          }

      public void run(Stack inStack) throws ParseException
      {
          checkStack(inStack);
          Object param = inStack.pop();
          if(param instanceof String)
          {
              String ppp = (String) param;
              Object rez = new Double(0);
              if (ppp.compareTo("brbod") ==0)
              {
                rez = new Double (Fun.myGetDouble(rs_formule,"brbod"));
              }
              inStack.push(rez);
              return;

          }
          throw new ParseException("Krivi parametar za funkciju " + param.toString());
      }
  }
  /**
   * Registered as tradniko_ug. Only the argument minulir returns a column value; any other string
   * gives 0.0, and a non-string argument throws ParseException.
   */
  class tradniko_ug extends PostfixMathCommand
  {
      ResultSet par_rs;

      public tradniko_ug(ResultSet rs)
      {
          numberOfParameters = 1;
          par_rs = rs;
          }

      public void run(Stack inStack) throws ParseException
      {
          checkStack(inStack);
          Object param = inStack.pop();
          if(param instanceof String)
          {
              String ppp = (String) param;
              Object rez = new Double(0);
              if (ppp.compareTo("minulir") ==0)
              {
                rez = new Double (Fun.myGetDouble(rs_formule,"minulir"));
              }
              inStack.push(rez);
              return;

          }
          throw new ParseException("Krivi parametar za funkciju " + param.toString());
      }
  }

  /**
   * Registered as tparmobr_ug. It maps a parameter name to the matching tparmobr_* field as a
   * Double. Unknown names, kpdane and idd give 0.0. The checks are separate ifs, but the names all
   * differ, so at most one matches.
   */
  class tparmobr extends PostfixMathCommand
  {
      ResultSet par_rs;

      public tparmobr(ResultSet rs)
      {
          numberOfParameters = 1;
          par_rs = rs;
          }

      public void run(Stack inStack) throws ParseException
      {
          checkStack(inStack);
          Object param = inStack.pop();
          if(param instanceof String)
          {
              String ppp = (String) param;
              Object rez = new Double(0);

              if (ppp.compareTo("poduzece") ==0)
              {
                rez = new Double (tparmobr_poduzece);
              }
              if (ppp.compareTo("brobrad") ==0)
              {
                rez = new Double (tparmobr_brobrad);
              }
              if (ppp.compareTo("godobr") ==0)
              {
                rez = new Double (tparmobr_godobr);
              }
              if (ppp.compareTo("mjeobr") ==0)
              {
                rez = new Double (tparmobr_mjeobr);
              }
              // datobr and nazobr are strings. new Double(String) gives a number only when the
              // text parses as one, and throws NumberFormatException otherwise.
              if (ppp.compareTo("datobr") ==0)
              {
                rez = new Double (tparmobr_datobr);
              }
              if (ppp.compareTo("nazobr") ==0)
              {
                rez = new Double (tparmobr_nazobr);
              }
              if (ppp.compareTo("vrebod") ==0)
              {
                rez = new Double (tparmobr_vrebod);
              }
              if (ppp.compareTo("statobr") ==0)
              {
                rez = new Double (tparmobr_statobr);
              }
              if (ppp.compareTo("fondsat") ==0)
              {
                rez = new Double (tparmobr_fondsat);
              }
              if (ppp.compareTo("vrstobr") ==0)
              {
                rez = new Double (tparmobr_vrstobr);
              }
              if (ppp.compareTo("minpla") ==0)
              {
                rez = new Double (tparmobr_minpla);
              }
              if (ppp.compareTo("akontapo") ==0)
              {
                rez = new Double (tparmobr_akontapo);
              }
              if (ppp.compareTo("obusta") ==0)
              {
                rez = new Double (tparmobr_obusta);
              }
              if (ppp.compareTo("idoid") ==0)
              {
                rez = new Double (tparmobr_idoid);
              }
              inStack.push(rez);
              return;

         }
          throw new ParseException("Krivi parametar za funkciju " + param.toString());
      }
  }



  /**
   * Builds each worker's 998 row. It sums brutizn of the hour rows whose tvrsat_ug type has minrad
   * 1 into m_tradnik. It then sets the 998 row's brsat to the worker's minulir and its brutizn to
   * that percentage of the sum. Existing 998 rows are updated; missing ones are inserted from the
   * type 998 tvrsat_ug row as a template. Every m_tradnik entry gets a 998 row, even when its sum
   * is zero.
   */
  private boolean d100_pro12()
  {


    try
    {

        // Clears the sums so that a rerun starts from zero.
        for (int i1 = 0; i1<wbrojac1; i1++)
        {
          m_tradnik[i1][1] = new Double(0);
        }

      String sql ;
      // Only hour rows joined to tradniko_ug, a torgjed unit at nivoorg 50 matching mjezad, and a
      // tvrsat_ug type with minrad 1 are summed. Type 998 itself is left out, so its old amount is
      // not counted again.
      sql = "select t1.sifrad  , "+
            "  t1.sifvrsat,"+
            "  t1.brutizn ,"+
            "  t1.brsat   ,"+
            "  t3.minulir ,"+
            "  t3.mjezad  ,"+
            "  t4.vlasnik   "+

      " from tradsat_ug t1, "+
      "      tradniko_ug t3, "+
      "      torgjed t4, "+
      "    tvrsat_ug t5 "+

      "  where "+
          "           t1.poduzece  = "+p_poduzece+
          " and        t1.brobrad  = "+tparmobr_brobrad+
          " and        t1.sifvrsat not in (998) "+

          " and        t3.poduzece  = "+p_poduzece+
          " and        t3.sifrad    = t1.sifrad "+
          " and        t4.poduzece  = "+p_poduzece+
          " and        t4.nivoorg   = 50 "+
          " and        t4.siforgj   = t3.mjezad "+
          " and        t5.poduzece  = "+p_poduzece+
          " and        t5.sifvrsat  = t1.sifvrsat "+
          " and        t5.minrad = 1 "+
          " order by sifrad,sifvrsat ";


        Statement       stmt_read = con.createStatement();
        ResultSet  rs = stmt_read.executeQuery(sql);        
        while(rs.next())
        {
            double p_minrad = rs.getDouble("minulir");
            int    p_sifrad = rs.getInt("sifrad");
            double p_brutizn = rs.getDouble("brutizn");
            int    i=0;
            // Linear search by worker code. Rows for codes not in m_tradnik are skipped, and [10]
            // takes minulir from the last matching row.
            for (i = 0; i<wbrojac1; i++)
            {
              int pom = (Integer.parseInt(m_tradnik[i][0].toString()));
              if (pom == p_sifrad)
              {
                double result = Double.parseDouble(m_tradnik[i][1].toString())  ;
                m_tradnik[i][10] = new Double(p_minrad); 
                m_tradnik[i][1] = new Double(result + p_brutizn);
                break;
              }
            }
        }
        rs.close();
        stmt_read.close();



         sql = " select *  from tvrsat_ug  where  "+
          "         poduzece  = "+p_poduzece+
          " and sifvrsat = 998 "+
           " order by poduzece,sifvrsat ";

        Statement       stmt_read2 = con.createStatement();
        ResultSet       rs2 = stmt_read2.executeQuery(sql);

        // Without a type 998 definition in tvrsat_ug, the step fails before any 998 row is
        // written.
        if (rs2.next() == false)
        {
         System.out.println(
            Fun.Convert("Gre\u0161ka kod izra?una minulog rada - ne postoji vrsta sati 998 !!!)) "));
         return false;
        } 

          int i=0;
        for (i = 0; i<wbrojac1; i++)
        {
              int pom = (Integer.parseInt((String)m_tradnik[i][0]));
              double p_minulir = Double.parseDouble(m_tradnik[i][10].toString())  ;
              int p_mjetro = Integer.parseInt(m_tradnik[i][9].toString());
                double r1_1   = Double.parseDouble(m_tradnik[i][1].toString())  ;

                String sql1 = "select sifrad   from tradsat_ug   where  "+
                    "         poduzece  = "+p_poduzece+
                " and brobrad   = "+tparmobr_brobrad+
                " and sifrad    = "+pom+
                " and sifvrsat  =  998 "+
                " order by sifrad ";
                Statement       stmt_read1 = con.createStatement();
                ResultSet rs1 = stmt_read1.executeQuery(sql1);

                if (rs1.next() == true)
                {

                  PreparedStatement stmt  = con.prepareStatement("update  tradsat_ug set  "+
                                "brsat    = ? ,  brutizn  = ?    where   "+
                                "       poduzece  = "+p_poduzece+
                                " and brobrad   = "+tparmobr_brobrad+
                                " and sifrad    = "+pom+
                                " and sifvrsat  =  998 ");
                  // Worked example: a minrad sum of 10000.00 and minulir 4 give brsat 4 and
                  // brutizn Fun.round(400.0, 2).
                  stmt.setDouble(1,p_minulir);

                  stmt.setDouble(2,Fun.round(r1_1*p_minulir/100.00,2));
                  stmt.executeUpdate();
                  stmt.close();
                }
                else
                {

                    // New row: every rate and amount except brutizn is 0, siforgj comes from
                    // m_tradnik [9], and the type flags and osob are copied from the 998 tvrsat_ug
                    // row held in rs2.
                    PreparedStatement stmt  = con.prepareStatement("insert into tradsat_ug (   "+
                               "poduzece , "+
                               "brobrad  , "+
                               "sifrad   , "+
                               "sifvrsat , "+
                               "brsat    , "+
                               "vrnetsat , "+
                               "vrbrutsat, "+
                               "netizn   , "+
                               "brutizn  , "+
                               "iznetpl  , "+
                               "minrad    ,"+
                               "satnica  , "+
                               "siforgj  , "+
                               "tipvir   , "+
                               "virtip   , "+
                               "vrstsat  , "+
                               "osob       ) "+
                               " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                   stmt.setInt(1,Integer.parseInt(p_poduzece));
                   stmt.setInt(2,tparmobr_brobrad);
                   stmt.setInt(3,pom);
                   stmt.setInt(4,998);
                   stmt.setDouble(5, p_minulir);
                   stmt.setDouble(6, 0.00);
                   stmt.setDouble(7, 0.00);
                   stmt.setDouble(8, 0.00);
                   stmt.setDouble(9, Fun.round(r1_1*p_minulir/100.00,2));
                   stmt.setInt(10, rs2.getInt("iznetpl"));
                   stmt.setInt(11, rs2.getInt("minrad"));
                   stmt.setInt(12, rs2.getInt("satnica"));
                   stmt.setInt(13, p_mjetro);
                   stmt.setInt(14, rs2.getInt("tipvir"));
                   stmt.setInt(15, rs2.getInt("virtip"));
                   stmt.setInt(16, rs2.getInt("vrstsat"));
                   stmt.setString(17, rs2.getString("osob"));

                   stmt.executeUpdate();
                   stmt.close();
                }
                rs1.close();
                stmt_read1.close();
        }


       // Exceptions are printed and make the method report failure, so the process stops.
       return true;

      }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }


  /**
   * Creates the tobrplac_ug contribution rows. For each hour row of the run, it finds the tdoprino
   * contributions that tdopsat_ug links to the hour type. It inserts a row for each missing
   * worker, hour type and sifdop, with stopbru from stopa and iznosdop 0. Existing rows are left
   * untouched, so a changed stopa or razlika does not reach them. Hour rows of workers without
   * tradniko_ug or a nivoorg 50 torgjed match get no rows.
   */
  private boolean d100_proc2()
  {


    try
    {

      String sql ;


        sql =    "select t1.sifrad  , "+
                 "  t1.sifvrsat,"+
                 "  t1.brutizn ,"+
                 "  t1.brsat   ,"+
                 "  t3.minulir ,"+
                 "  t3.mjezad  ,"+
                 "  t3.stup    ,"+
                 "  t4.vlasnik   "+

            " from tradsat_ug t1, "+
            "      tradniko_ug t3, "+
            "      torgjed t4 "+

          "  where "+
          "           t1.poduzece  = "+p_poduzece+
          " and        t1.brobrad = "+tparmobr_brobrad+
          " and         t3.poduzece  = "+p_poduzece+
          " and         t3.sifrad    = t1.sifrad "+
          " and         t4.poduzece  = "+p_poduzece+
          " and       t4.nivoorg   = 50 "+
          " and       t4.siforgj   = t3.mjezad "+
          " order by sifrad,sifvrsat ";




        Statement       stmt_read = con.createStatement();
        ResultSet  rs = stmt_read.executeQuery(sql);        
        while(rs.next())
        {
            int p_stup = rs.getInt("stup");
            int p_sifrad = rs.getInt("sifrad");
            int p_sifvrsat = rs.getInt("sifvrsat");
            int p_sifdop = 0;
            String sql2;
            String w_where = "";
          // stup picks the indik set. stup 1 takes 0 to 19; any other value takes 0 to 9 and 20 to
          // 29. Both also take every indik above 29.
          if (p_stup == 1)
          {
            w_where = " and ( t2.indik in (0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19 )"+
                      " or t2.indik >29)";
          }
            else
          {
            w_where = " and ( t2.indik in (0,1,2,3,4,5,6,7,8,9,20,21,22,23,24,25,26,27,28,29 )"+
                      " or t2.indik >29)";
          }

              sql2 =  "select                 "+
           "t2.poduzece ,        "+
           "t2.sifdop   ,        "+
           "t2.nazdop   ,        "+
           "t2.tipvir   ,        "+
           "t2.nazvir   ,        "+
           "t2.izna     ,        "+
           "t2.opradsta ,        "+
           "t2.matmirb  ,        "+
           "t2.ide      ,        "+
           "t2.indik    ,        "+
           "t2.opis1    ,        "+
           "t2.opis2    ,        "+
           "t2.stopa    ,        "+
           "t2.zirorac  ,        "+
           "t2.pozivbr1 ,        "+
           "t2.pozivbr2 ,        "+
           "t1.sifvrsat ,        "+
           "t1.razlika        "+
              "   from tdoprino t2 ,tdopsat_ug t1 "+
              "   where "+
              "           t2.poduzece  = "+p_poduzece+
              "   and t2.sifdop    =  t1.sifdop "+
              "   and t1.poduzece  = "+p_poduzece+
              "   and t1.sifvrsat  = "+p_sifvrsat+
              w_where+
              " order by sifvrsat, sifdop ";

        Statement       stmt_read2 = con.createStatement();
        ResultSet       rs2 = stmt_read2.executeQuery(sql2);

     while(rs2.next())
     {
      p_sifdop =  rs2.getInt("sifdop");
      String sql3 = "select *        from tobrplac_ug   where  "+
                    "        poduzece  = "+p_poduzece+
                    " and brobrad   = "+tparmobr_brobrad+
                    " and sifrad    = "+p_sifrad+
                    " and sifvrsat  = "+p_sifvrsat+
                    " and sifdop    = "+p_sifdop;
        Statement       stmt_read3 = con.createStatement();
        ResultSet       rs3 = stmt_read3.executeQuery(sql3);
        if (rs3.next() == false)
        {

            PreparedStatement stmt  = con.prepareStatement("insert into tobrplac_ug ( "+
                               "poduzece , "+
                               "brobrad  , "+
                               "sifrad   , "+
                               "sifvrsat , "+
                               "sifdop   , "+
                               "stopbru  , "+
                               "iznosdop , "+
                               "opcina   , "+
                               "tipvir   , "+
                               "izna     , "+
                               "razlika  , "+
                               "ide      , "+
                               "indik      "+
                               " )  "+
                               " values (?,?,?,?,?,?,?,?,?,?,?,?,?)");

                   stmt.setInt(1,Integer.parseInt(p_poduzece));
                   stmt.setInt(2,tparmobr_brobrad);
                   stmt.setInt(3,p_sifrad);
                   stmt.setInt(4,p_sifvrsat);
                   stmt.setInt(5,p_sifdop);
                   stmt.setDouble(6, rs2.getDouble("stopa"));
                   stmt.setDouble(7, 0);
                   stmt.setInt(8, 0);
                   stmt.setInt(9, rs2.getInt("tipvir"));
                   stmt.setInt(10, rs2.getInt("izna"));
                   stmt.setDouble(11, rs2.getDouble("razlika"));
                   stmt.setInt(12, rs2.getInt("ide"));
                   // indik is stored as 0 here, not copied from tdoprino.
                   stmt.setInt(13, 0);

                   stmt.executeUpdate();
                   stmt.close();
        }
        rs3.close();
        stmt_read3.close();
      }
    }
       return true;

      }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }



  /**
   * Fills iznosdop on every contribution row of each hour row. The update takes stopbru plus
   * razlika as percentages of the row's brutizn, and the database rounds the result to two places.
   */
  private boolean d100_proc3()
  {


    try
    {

      String sql ;

          sql = "select  "+
               "t1.sifrad   ,"+
               "  t1.sifvrsat,"+
               "  t1.brutizn ,"+
               "  t1.brsat      "+

               "   from tradsat_ug t1 "+
               "   where "+
               "           t1.poduzece  = "+p_poduzece+
               "   and t1.brobrad = "+tparmobr_brobrad+
               " order by sifrad,sifvrsat ";
        Statement       stmt_read = con.createStatement();
        ResultSet       rs = stmt_read.executeQuery(sql);
   
     while(rs.next())
     {
       double p_brutoizn = 0;
       try { p_brutoizn = rs.getDouble("brutizn"); }
       catch (Exception oEx) { p_brutoizn = 0; }

       // Worked example: brutizn 2000, stopbru 15 and razlika 0.5 give round(300 + 10, 2) = 310.
       // The gross goes into the SQL in the form Java prints the double.
       PreparedStatement stmt  = con.prepareStatement("update  tobrplac_ug "+
                  "set  iznosdop  = round( ((  stopbru * "+p_brutoizn+"/100) + "+
                  "                     ( razlika * "+p_brutoizn+"/100)) ,2 )  "+
                  " where     "+
                  "     poduzece  = "+p_poduzece+
                  " and brobrad   = "+tparmobr_brobrad+
                  " and sifrad    = "+rs.getInt("sifrad")+
                  " and sifvrsat  = "+rs.getInt("sifvrsat")
                  );

               stmt.executeUpdate();
               stmt.close();
     }
       return true;
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }


  /**
   * Derives net for each hour row. It sums iznosdop of the contributions with izna 1 for each hour
   * type and worker, subtracts that from brutizn into netizn, and divides the result by fondsat
   * for vrnetsat. Hour rows with no contribution rows keep netizn equal to brutizn from
   * d100_proc1.
   */
  private boolean d100_pro31()
  {


    try
    {

      String sql ;



   sql = "select t1.sifvrsat ,       t1.sifrad   , "+
          "  sum(case when t1.izna=1  then t1.iznosdop else 0.00 end) as izndop1,  "+
          "   sum(case when t1.izna!=1 then t1.iznosdop else 0.00 end) as izndop2 "+


         " from tobrplac_ug t1  "+
       "  where "+
               "           t1.poduzece  = "+p_poduzece+
               "   and t1.brobrad = "+tparmobr_brobrad+
        " group by sifvrsat,sifrad "+
        " order by sifvrsat,sifrad ";


      Statement       stmt_read = con.createStatement();
      ResultSet       rs = stmt_read.executeQuery(sql);

     while(rs.next())
     {
       double p_izndop1 = 0;
       try { p_izndop1 = rs.getDouble("izndop1"); }
       catch (Exception oEx) { p_izndop1 = 0; }


       // Worked example: brutizn 2000, izndop1 400 and fondsat 160 give netizn 1600 and vrnetsat
       // 10. vrnetsat is not rounded.
       PreparedStatement stmt  = con.prepareStatement("update  tradsat_ug "+
                  "set  netizn   = brutizn -  "+p_izndop1+", "+

                  "                     vrnetsat = ( brutizn -  "+p_izndop1+" )/ "+tparmobr_fondsat+

                  " where     "+
                  "     poduzece  = "+p_poduzece+
                  " and brobrad   = "+tparmobr_brobrad+
                  " and sifrad    = "+rs.getInt("sifrad")+
                  " and sifvrsat  = "+rs.getInt("sifvrsat")
                  );

               stmt.executeUpdate();
      stmt.close();
     }
       return true;
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }


  /**
   * Computes tneto_ug for each worker. A union query gives up to four rows per worker, one for
   * each oznaka. iznosol is subtracted from the month's total base, the m_tpnetp brackets are
   * applied, poreizno stored by earlier runs of the same year and month is subtracted, and
   * pririzno is the topcine percentage of what is left. Existing tneto_ug rows are updated. New
   * rows are inserted only for workers with an oznaka 1 or 2 row.
   */
  private boolean d100_proc4()
  {

    try
    {

      String sql ;

      w_placa        = 0;
      w_naknada      = 0;
      w_naknadap     = 0;
      w_naknadap1    = 0;
      w_poreosno     = 0;
      w_bezpor       = 0;
      w_poreosn1     = 0;
      w_poreizno     = 0;
      w_iznosol      = 0;
      w_prirez       = 0;
      w_dosada       = 0;


     // datobr must be yyyy-mm-dd text. Characters 5 and 6 are the month, and parsing them drops a
     // leading zero, so 04 becomes 4 to match extract(month ...).
     String  ddd = tparmobr_datobr;
     String dmonth = String.valueOf(Integer.parseInt(ddd.substring(5,7).trim()));

    // Loads m_tpnetp and wbrojac3 before the bracket loop needs them.
    if (!d100_proc5())
    {
      return false;
    }


        // oznaka 1 is the current run's netizn total, split into tvrsat_ug.iznetpl 1 and the rest.
        // oznaka 2 is the current run's tobrnak_ug amount and its ulpor 1 part. oznaka 3 is the
        // tobrnak_ug amount of earlier runs in the same year and month. oznaka 4 is the poreizno
        // and poreosno already stored in tneto_ug for those runs. Ordering by worker, then oznaka,
        // keeps each worker's rows together.
        sql =" select "+
                    "     t1.sifrad   ,       "+
                    "     '1' as oznaka ,   "+
                    "sum(t1.netizn) , "+
                    " sum(case when t2.iznetpl=1  then t1.netizn else 0.00 end) , "+
                    " sum(case when t2.iznetpl!=1 then t1.netizn else 0.00 end) "+
                    "  from tradsat_ug t1,tvrsat_ug t2 "+
                    "  where "+
                    "           t1.poduzece  = "+p_poduzece+
                    " and        t1.brobrad   = "+tparmobr_brobrad+
                    " and        t2.poduzece  = "+p_poduzece+
                    " and        t2.sifvrsat  = t1.sifvrsat"+
                    " group by 1, oznaka "+
                    " union "+
                    " select             "+
                    "    t3.sifrad   ,"+
                    "    '2' as oznaka ,"+
                    "   sum(t3.nakizn) , "+
                    "   sum(case when t4.ulpor=1  then t3.nakizn else 0.00 end), "+
                    "   0    "+
                    " from tobrnak_ug t3,tnaknad_ug t4  "+
                    " where               "+
                    "     t3.poduzece  = "+p_poduzece+
                    " and t3.brobrad   = "+tparmobr_brobrad+
                    " and t4.poduzece  = "+p_poduzece+
                    " and t4.sifnak    = t3.sifnak "+
                    " group by t3.sifrad, oznaka "+
                    " union "+
                    " select             "+
                    "    t3.sifrad   ,"+
                    "    '3' as oznaka ,"+
                    "   sum(t3.nakizn) , "+
                    "   0, "+
                    "   0  "+
                    " from tobrnak_ug t3,tnaknad_ug t4 ,tparmobr_ug t7  "+
                    " where               "+
                    "     t3.poduzece  = "+p_poduzece+
                    " and t3.brobrad   < "+tparmobr_brobrad+
                    " and t4.poduzece  = "+p_poduzece+
                    " and t4.sifnak    = t3.sifnak "+
                    " and t7.poduzece  = "+p_poduzece+
                    " and t7.brobrad   = t3.brobrad "+
                    " and t7.godobr    = "+tparmobr_godobr+
                    " and extract(month from t7.datobr) = "+dmonth+
                    " group by t3.sifrad, oznaka "+
                    " union "+
                    " select             "+
                    "    t5.sifrad   ,"+
                    "    '4' as oznaka ,"+
                    "   sum(t5.poreizno) , "+
                    "   sum(t5.poreosno) , "+
                    "   sum(t5.poreosno)   "+
                    " from tneto_ug t5 , tparmobr_ug t6"+
                    " where               "+
                    "     t5.poduzece  = "+p_poduzece+
                    " and t5.brobrad   < "+tparmobr_brobrad+
                    " and t6.poduzece  = "+p_poduzece+
                    " and t6.brobrad   = t5.brobrad "+
                    " and t6.godobr    = "+tparmobr_godobr+
                    " and extract(month from t6.datobr) = "+dmonth+
                    " group by t5.sifrad, oznaka "+
                    " order by 1, oznaka ";

      // Scroll-insensitive because the loop steps back with previous(), which a forward-only
      // result set does not allow.
      Statement       stmt_read = con.createStatement(
                                             ResultSet.TYPE_SCROLL_INSENSITIVE,
                                             ResultSet.CONCUR_READ_ONLY);
      ResultSet       rs = stmt_read.executeQuery(sql);
      int Ind1 = 0;
      int Ind2 = 0;
     // The outer next() finds a worker's first row, and previous() steps back so the inner loop
     // reads that row again. The inner loop stops on the next worker's first row or past the end.
     // The previous() after it backs up, so the outer next() lands on that row again, or runs past
     // the end and finishes.
     while(rs.next())
     {
       w_sifrad = Fun.myGetInt(rs,1);
       rs.previous();

     // collect all rows (by oznaka) belonging to the current worker
     while (rs.next() == true && ( w_sifrad == Fun.myGetInt(rs,1) ) )
     {
        int indik = Fun.myGetInt(rs,2);
        if (indik == 1)
        {
          w_placa        = Fun.myGetDouble(rs,3);
          w_poreosno     = Fun.myGetDouble(rs,4);
          w_bezpor       = Fun.myGetDouble(rs,5); 
          Ind1++;
        }
        if (indik == 2)
        {
          w_naknada      = Fun.myGetDouble(rs,3);
          w_naknadap     = Fun.myGetDouble(rs,4);
          Ind2++;
        }
        if (indik == 3)
        {
          w_naknadap1      = Fun.myGetDouble(rs,3);
        }
        if (indik == 4)
        {
          w_dosada       = Fun.myGetDouble(rs,3);
          w_poreosn1     = Fun.myGetDouble(rs,4);
        }
      }
      rs.previous();
      w_poreizno     = 0;
      w_iznosol      = 0;
      w_prirez       = 0;
      String sql1 = "select  *    from tradniko_ug t1, topcine t2  where  "+
                    "         t1.poduzece  = "+p_poduzece+
                    " and t1.opcinas   =  t2.sifopc "+
                    " and  t1.sifrad   = "+w_sifrad;

      Statement       stmt_read1 = con.createStatement();
      ResultSet       rs1 = stmt_read1.executeQuery(sql1);

     rs1.next();

      // This local w_prirez hides the field and is the one used for pririzno below. w_olak keeps
      // olak for the tneto_ug olak column.
      double w_prirez = Fun.myGetDouble(rs1,"prirez") ;

      double w_olak   = Fun.myGetDouble(rs1,"olak") ;


        // Worked example: minpla 500 and kodbi 2.5 give 1250, and adding olak 100 makes iznosol
        // 1350.
        w_iznosol = Fun.round(tparmobr_minpla *Fun.myGetDouble(rs1,"kodbi") ,2 );

        w_iznosol += Fun.myGetDouble(rs1,"olak");

        // w_por is the current run's base, its iznetpl 1 net plus naknadap less iznosol, and is
        // stored as poreosno. w_poreosno also adds naknadap1 and poreosn1 from earlier runs of the
        // same month, and it drives the brackets.
        double w_por = w_poreosno+w_naknadap -  w_iznosol;
        w_poreosno = w_poreosno + w_naknadap + w_naknadap1 +w_poreosn1 - w_iznosol;
        // A negative month base cuts iznosol to what the current base can take and sets both bases
        // to 0. Example: poreosno 1000, naknadap 0, no earlier runs and iznosol 1350 give w_por
        // -350. w_por then becomes 1000, iznosol becomes 1000, and both bases become 0.
        if (w_poreosno <0)
        {
          w_por = w_por + w_iznosol;
          w_iznosol = w_por;
          w_poreosno = 0;
          w_por =0;

        }
            double w_izn = 0;
            double w_izn1 = w_poreosno;
            double w_izn2 = w_poreosno ;

            // tax over the brackets loaded from tpnetp_ug
            for (int i = 0; i<wbrojac3; i++)
            {
                if ( w_izn1 < 0 ) { w_izn1 = 0 ; }
                double pom1 =Double.parseDouble(m_tpnetp[i][1].toString()) ;
                double pom2 =Double.parseDouble( m_tpnetp[i][2].toString()) ;
                double pom3 =Double.parseDouble(m_tpnetp[i][3].toString()) ;
                double pom4 = Double.parseDouble(m_tpnetp[i][4].toString());
                // Brackets are read in sifpnetp order, and each fixed amount counts as the total
                // for a bracket passed in full. Example with [0, 2000, fixed 400, 20%], [2000,
                // 5000, fixed 900, 30%] and base 3000: the first bracket adds 400 and leaves 1000,
                // and the second adds 1000 * 30 / 100 = 300, so w_izn is 700. A base above the
                // last docifre only collects fixed amounts.
                if (w_izn2 <= pom2 )
                {
                   w_izn = w_izn + (w_izn1*pom4/100.00) ;
                   w_izn1 = 0;
                }

                if ( w_izn2> pom1 && w_izn2 > pom2)
                {
                  w_izn = w_izn + pom3;
                  w_izn1 = w_izn1 - ( pom2 - pom1 );
                }

            }

         String sql4 = "select  *    from tneto_ug  where  "+
                    "          poduzece  = "+p_poduzece+
                    " and brobrad   = "+tparmobr_brobrad+
                    " and sifrad    = "+w_sifrad ;
      Statement       stmt_read4 = con.createStatement();
      ResultSet       rs4 = stmt_read4.executeQuery(sql4);

      // poreizno is the bracket total less dosada, rounded and floored at 0, and pririzno is the
      // local w_prirez percentage of it. Example: w_izn 700 and dosada 200 give 500, and prirez 18
      // gives 90. obustave is set to 0 here and refilled by d100_pro13.
      if (rs4.next() == true)
      {
          PreparedStatement stmt  = con.prepareStatement("update  tneto_ug set  "+

                  "placa    = ? , "+
                  "naknada  = ? , "+
                  "naknadap = ? , "+
                  "poreosno = ? , "+
                  "poreizno = ? , "+
                  "iznosol  = ? , "+
                  "pririzno = ? , "+
                  "dosada   = ? , "+
                  "obustave = ? , "+
                  "olak     = ?   "+

                " where    "+
                "     poduzece  = "+p_poduzece+
                " and brobrad   = "+tparmobr_brobrad+
                " and sifrad    = "+w_sifrad);


               stmt.setDouble( 1,w_placa);
               stmt.setDouble( 2,w_naknada);
               stmt.setDouble( 3,w_naknadap);

               stmt.setDouble( 4, w_por);
               double pom = Fun.round(w_izn-w_dosada,2);
               if (Fun.round(w_izn-w_dosada,2) < 0 ) { pom = 0; }
                 
               stmt.setDouble( 5, Fun.round(pom,2));
               stmt.setDouble( 6, w_iznosol);
               stmt.setDouble( 7, Fun.round(pom*w_prirez/100,2));
               stmt.setDouble( 8, w_dosada);
               stmt.setDouble( 9, 0);
               stmt.setDouble( 10, w_olak);

               stmt.executeUpdate();
               stmt.close();

               w_placa        = 0 ;
               w_naknada      = 0 ;
               w_naknadap     = 0 ;
               w_naknadap1    = 0 ;
               w_poreosno     = 0 ;
               w_bezpor       = 0 ;
               w_poreosn1     = 0 ;
               w_poreizno     = 0 ;
               w_iznosol      = 0 ;
               w_prirez       = 0 ;
               w_dosada       = 0 ;
               Ind1 = 0;
               Ind2 = 0;
      }
      else
      {
          // Only workers with an oznaka 1 or 2 row in this run get a new row. Workers with only
          // earlier-run rows are skipped, and the totals are reset either way.
          if (Ind1>0 || Ind2 > 0)
          {
            PreparedStatement stmt  = con.prepareStatement("insert into tneto_ug ("+
                "poduzece , "+
                "brobrad  , "+
                "sifrad   , "+
                "placa    , "+
                "naknada  , "+
                "naknadap , "+
                "poreosno , "+
                "poreizno , "+
                "iznosol  , "+
                "pririzno , "+
                "dosada   , "+
                "obustave , "+
                "olak       "+
                ") "+
                " values (?,?,?,?,?,?,?,?,?,?,?,?,?)");

               stmt.setInt(1, Integer.parseInt(p_poduzece));
               stmt.setInt(2, tparmobr_brobrad);
               stmt.setInt(3, w_sifrad);
               stmt.setDouble( 4,w_placa);
               stmt.setDouble( 5,w_naknada);
               stmt.setDouble( 6,w_naknadap);

               stmt.setDouble( 7, w_por);
               double pom = Fun.round(w_izn-w_dosada,2);
               if (Fun.round(w_izn-w_dosada,2) < 0 ) { pom = 0; }
               stmt.setDouble( 8, Fun.round(pom,2));
               stmt.setDouble( 9, w_iznosol);
               stmt.setDouble( 10, Fun.round(pom*w_prirez/100,2));
               stmt.setDouble( 11, w_dosada);
               stmt.setDouble( 12, 0);
               stmt.setDouble( 13, w_olak);

               stmt.executeUpdate();
               stmt.close();
            }

               w_placa        = 0 ;
               w_naknada      = 0 ;
               w_naknadap     = 0 ;
               w_naknadap1    = 0 ;
               w_poreosno     = 0 ;
               w_bezpor       = 0 ;
               w_poreosn1     = 0 ;
               w_poreizno     = 0 ;
               w_iznosol      = 0 ;
               w_prirez       = 0 ;
               w_dosada       = 0 ;
               Ind1 = 0;
               Ind2 = 0;
    }

   rs4.close();
   stmt_read4.close();

  }
    return true;
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }


/**
 * Fills sporeosno, sporeizno, sdosada and sporeosnok on each tneto_ug row of the run from the
 * m_tpnets brackets; nothing is written when tpnets_ug is empty. The base depends on idd and on
 * placa compared with poreosno plus iznosol. Earlier runs of the same year and month add their
 * sporeosno to the bracket base, and their sporeizno is subtracted from the result, which is not
 * floored at 0.
 */
private boolean d100_proc4_harac()
{

    try
    {

   // Three statements are needed because running a new query on a Statement closes its open
   // ResultSet. stmt keeps the tneto_ug rows open while stmt2 runs the per-worker query and stmt1
   // runs the updates.
   Statement         stmt      = con.createStatement();
   Statement         stmt1     = con.createStatement();
   Statement         stmt2    = con.createStatement();

      int           w_sifrad      = 0;
      double        w_placa       = 0;
      double        w_bruto       = 0;
      double        w_poreosno    = 0;
      double        w_iznosol     = 0;
      double        w_sosnovp    = 0;
      double        w_sporez      = 0;
      double        w_porez       = 0;
      double        w_prirez      = 0;
      int           w_opcinas     = 0;
      double        w_kodbi       = 0;
      int           w_vobu        = 0;
      double        w_sdosada     = 0;
      double        w_sporeosn1   = 0;

     String  ddd = tparmobr_datobr;
     String dmonth = String.valueOf(Integer.parseInt(ddd.substring(5,7).trim()));
        if (!d100_proc5_tpnets())
        {
          return false;
        }
        if (wbrojac4 == 0)
        {
            return true;
        } 
        String sql = "select  sifrad, placa ,  poreizno ,  pririzno ,  poreosno ,  iznosol  from tneto_ug  "+
                    " where poduzece =  "+p_poduzece+
                    " and brobrad = "+tparmobr_brobrad;

   ResultSet         rs        = stmt.executeQuery (sql);

    while (rs.next()==true)
    {
          w_sifrad = Fun.myGetInt(rs,"sifrad");
          w_placa = Fun.myGetDouble(rs,"placa");
          w_poreosno = Fun.myGetDouble(rs,"poreosno");
          w_iznosol = Fun.myGetDouble(rs,"iznosol");
          w_porez = Fun.myGetDouble(rs,"poreizno");
          w_prirez = Fun.myGetDouble(rs,"pririzno");


          // Example with idd outside 2 to 4: placa 5000, poreosno 3000 and iznosol 1350 cap the
          // base at 4350, less poreizno and pririzno. With placa 4000 the base is 4000 less the
          // same amounts.
          if ( (tparmobr_idd==2) || (tparmobr_idd==3) || (tparmobr_idd==4)    )
        {
          w_sosnovp  = w_placa - w_porez - w_prirez;
        }
      else
        {
           if ( w_placa > w_poreosno + w_iznosol)
            {
              w_sosnovp  = (w_poreosno+  w_iznosol) - w_porez - w_prirez;
            }
           else
            {
              w_sosnovp  = w_placa - w_porez - w_prirez;
            }
        }

          String sql_dosada = " select "+
                    "     t5.sifrad        ,    "+
                    "     '4' as oznaka    ,   "+
                    "sum(t5.sporeizno)     ,"+
                    "sum(t5.sporeosno)     ,"+
                    "sum(t5.sporeosno)   "+
                    " from tneto_ug t5 , tparmobr_ug t6"+
                    " where               "+
                    "     t5.poduzece  = "+p_poduzece+
                    " and t5.brobrad   < "+tparmobr_brobrad+
                    " and t6.poduzece  = "+p_poduzece+
                    " and t6.brobrad   = t5.brobrad "+
                    " and t6.godobr    = "+tparmobr_godobr+
                    " and extract(month from t6.datobr) = "+dmonth+
                    " and t5.sifrad   = "+w_sifrad+
                    " group by t5.sifrad, oznaka "+
                    " order by 1, oznaka ";
               // A worker with no earlier rows this month gets 0 for these values, because they
               // are reset at the end of each pass.
               ResultSet rs_dosada = stmt2.executeQuery(sql_dosada);

               if(rs_dosada.next()==true)
               {
                  w_sdosada    = Fun.myGetDouble(rs_dosada,3);
                  w_sporeosn1  = Fun.myGetDouble(rs_dosada,4);

               }
               rs_dosada.close();
            double w_izn = 0;
            double w_izn1 = w_sosnovp + w_sporeosn1;
            double w_izn2 = w_sosnovp + w_sporeosn1;

            // a single rate applies: the bracket from tpnets_ug containing the base
            for (int i = 0; i<wbrojac4; i++)
            {
                if ( w_izn1 < 0 ) { w_izn1 = 0 ; }
                double pom1 =Double.parseDouble(m_tpnets[i][1].toString()) ;
                double pom2 =Double.parseDouble( m_tpnets[i][2].toString()) ;
                double pom3 =Double.parseDouble(m_tpnets[i][3].toString()) ;
                double pom4 = Double.parseDouble(m_tpnets[i][4].toString());

                // Both ends of a bracket are inclusive. Where two brackets share a boundary, the
                // first in sifpnets order wins because of the break. The rate applies to the whole
                // base, and a base that falls in no bracket gives 0. Example: base 4000 in [3000,
                // 6000] at 2% gives 80.
                if (w_izn2<=pom2 && w_izn2>=pom1)
                {

                   w_izn = w_izn + (w_izn1*pom4/100.00) ;
                   w_izn1 = 0;
                   break;
                }
            }

          w_sporez = w_izn;
          // The values go into the SQL in the form Java prints doubles.
          sql = " update tneto_ug   set "+
                    "sporeosno  = "+w_sosnovp +", "+
                    "sporeizno  = "+( w_sporez  - w_sdosada )+", "+
                    "sdosada    = "+w_sdosada+", "+
                    "sporeosnok = "+(w_sosnovp + w_sporeosn1 )+"  "+
                    " where poduzece = "+p_poduzece+
                    "      and brobrad = "+ tparmobr_brobrad+
                    "      and sifrad = "+w_sifrad;

        stmt1.executeUpdate(sql);


        w_sifrad    = 0;
        w_placa    = 0;
        w_poreosno    = 0;
        w_iznosol    = 0;
        w_sosnovp    = 0;
        w_sporez    = 0;
        w_porez    = 0;
        w_prirez    = 0;
        w_kodbi     = 0;
        w_vobu      = 0;
        w_sdosada   = 0;
        w_sporeosn1 = 0;


     }
        rs.close();
        stmt.close();
        stmt1.close();
     return true;
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Loads tpnetp_ug into m_tpnetp in sifpnetp order, sizing the array from a count taken first.
   * Exceptions are printed and still return true, so d100_proc4 then uses whatever m_tpnetp and
   * wbrojac3 hold. With no rows, wbrojac3 is 0 and the bracket loop adds nothing.
   */
  private boolean d100_proc5()
  {
    try
    {
      String sql = "select  *    from tpnetp_ug  order by sifpnetp ";
      String sql_count = "select count(*)  from tpnetp_ug ";
      Statement       stmt_count = con.createStatement();
      ResultSet    rs1 = stmt_count.executeQuery(sql_count);
      if (rs1.next() == true)
      {
        wbrojac3 = rs1.getInt(1);
        rs1.close();
        stmt_count.close();

        Statement       stmt_read = con.createStatement();
        ResultSet       rs = stmt_read.executeQuery(sql);
        m_tpnetp = new Object[wbrojac3][5];
        int i = 0;
        while(rs.next())
        {
          m_tpnetp[i][0]= new Integer(rs.getInt("sifpnetp"));
          m_tpnetp[i][1]= new Double(rs.getDouble("odcifre"));
          m_tpnetp[i][2]= new Double(rs.getDouble("docifre"));
          m_tpnetp[i][3]= new Double(rs.getDouble("fixpnetp"));
          m_tpnetp[i][4]= new Double(rs.getDouble("pospnetp"));
          i++;
        }
        rs.close();
        stmt_read.close();
         return true;
      }
      else
      {
        System.out.println(Fun.Convert("Gre\u0161ka nema poreza u tpnetp_ug !!!)) "));
        return false;
      }
     }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return true;
    }
  }

  /**
   * Loads tpnets_ug into m_tpnets and wbrojac4 the same way, and returns true on every path. With
   * no rows, wbrojac4 is 0, which makes d100_proc4_harac return early.
   */
  private boolean d100_proc5_tpnets()
  {
    try
    {
      String sql = "select   sifpnets ,  odplace  ,  doplace  ,  fixpnets  ,  pospnets    from tpnets_ug  order by sifpnets ";
      String sql_count = "select count(*)  from tpnets_ug ";
      Fun.MyDebug(sql);
      Statement       stmt_count = con.createStatement();
      ResultSet    rs1 = stmt_count.executeQuery(sql_count);
      if (rs1.next() == true)
      {
        wbrojac4 = rs1.getInt(1);
        rs1.close();
        stmt_count.close();

        Statement       stmt_read = con.createStatement();
        ResultSet       rs = stmt_read.executeQuery(sql);
        m_tpnets = new Object[wbrojac4][5];
        int i = 0;
        while(rs.next())
        {
          m_tpnets[i][0]= new Integer(rs.getInt("sifpnets"));
          m_tpnets[i][1]= new Double(rs.getDouble("odplace"));
          m_tpnets[i][2]= new Double(rs.getDouble("doplace"));
          m_tpnets[i][3]= new Double(rs.getDouble("fixpnets"));
          m_tpnets[i][4]= new Double(rs.getDouble("pospnets"));
          i++;
        }
        rs.close();
        stmt_read.close();
         return true;
      }
      else
      {
        return true;
      }
     }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return true;
    }
  }

  /**
   * Runs only when obusta is 1. For each tneto_ug row and each tradclan membership of that worker,
   * it takes posto percent of placa less poreizno and pririzno. It then updates or inserts the
   * tobusta row keyed by run, worker, sifpart and a rata equal to the run month.
   */
  private boolean od34p03o()
  {
    if (tparmobr_obusta !=1)
    {
       return true;
    }
    try
    {
      double w_iznos = 0 ;
      double w_placa = 0 ;
      double w_pririzno = 0 ;
      double w_poreizno = 0 ;
      double w_posto = 0 ;
      int w_sifpart = 0;
      int w_sifrad = 0;

      String sql = "select     t1.sifrad,t1.placa ,t1.pririzno ,t1.poreosno ,t1.poreizno , t2.sifclan , t3.posto,t3.sifpart,t3.nazclan "+
       " from tneto_ug t1, tradclan t2, tclan t3  "+
       " where         t1.poduzece  = "+p_poduzece+
       " and    t1.brobrad   = "+tparmobr_brobrad+
       " and    t2.poduzece  = "+p_poduzece+
       " and    t1.sifrad    = t2.sifrad "+
       " and    t3.poduzece  = "+p_poduzece+
       " and    t3.sifclan   = t2.sifclan "+
       " order by t1.sifrad,t2.sifclan ";

      Statement         stmt      = con.createStatement();
      ResultSet         rs        = stmt.executeQuery (sql);
      while(rs.next())
      {
        w_placa = Fun.myGetDouble(rs,"placa");
        w_pririzno = Fun.myGetDouble(rs,"pririzno");
        w_poreizno = Fun.myGetDouble(rs,"poreizno");
        w_posto = Fun.myGetDouble(rs,"posto");
        w_sifpart = Fun.myGetInt(rs,"sifpart");
        w_sifrad = Fun.myGetInt(rs,"sifrad");
        // Worked example: placa 3000, poreizno 300, pririzno 54 and posto 1 give 26.46.
        w_iznos = (w_placa  -  w_poreizno - w_pririzno ) * w_posto/100.00;

        String sql4 = "select  *    from tobusta  where  "+
                    "          poduzece  = "+p_poduzece+
                    " and brobrad   = "+tparmobr_brobrad+
                    " and sifrad    = "+w_sifrad +
                    " and sifpart   = "+w_sifpart +
                    " and rata      = "+tparmobr_mjeobr  ;
      Statement       stmt_read4 = con.createStatement();
      ResultSet       rs4 = stmt_read4.executeQuery(sql4);

      if (rs4.next() == true)
      {
          PreparedStatement stmt1  = con.prepareStatement("update  tobusta set  iznos  = ?    where  "+
                        "     poduzece  = "+p_poduzece+
                        " and brobrad   = "+tparmobr_brobrad+
                        " and sifrad    = "+w_sifrad +
                        " and sifpart   = "+w_sifpart +
                        " and rata      = "+tparmobr_mjeobr );

                   stmt1.setDouble(1,Fun.round(w_iznos,2));

                   stmt1.executeUpdate();
                   stmt1.close();
      }
      else
      {
       PreparedStatement stmt1  = con.prepareStatement("insert into tobusta ( "+
                      "poduzece , "+
                      "brobrad  , "+
                      "sifrad   , "+
                      "sifpart  , "+
                      "rata     , "+
                      "datisp   , "+
                      "iznos    , "+
                      "opis     , "+
                      "brdok    , "+
                      "iznosd   , "+
                      "brdok1   , "+
                      "sifval   , "+
                      "partija_k  "+
                      ") "+
                      " values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
                      stmt1.setInt(1,Integer.parseInt(p_poduzece));
                      stmt1.setInt(2,tparmobr_brobrad);
                      stmt1.setInt(3,w_sifrad);
                      stmt1.setInt(4,w_sifpart);
                      stmt1.setInt(5,tparmobr_mjeobr);
                      // Date.valueOf accepts only yyyy-[m]m-[d]d text and throws
                      // IllegalArgumentException otherwise, which ends the step with false.
                      stmt1.setDate(6, Date.valueOf(tparmobr_datobr));
                      stmt1.setDouble(7,Fun.round(w_iznos,2));
                      stmt1.setString(8, " ");
                      stmt1.setString(9, tparmobr_brobrad +" ");
                      stmt1.setDouble(10,0.00);
                      stmt1.setInt(11,0);
                      stmt1.setInt(12,0);
                      stmt1.setString(13,"");
                      stmt1.executeUpdate(); 
                      stmt1.close();

      }
      rs4.close();
      stmt_read4.close();
       
      }
      rs.close() ;
      stmt.close() ;
      return true;

    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      return false;
    }

  }
  /**
   * Runs only when obusta is 1. It assigns to this run every tobusta row still at brobrad 0 and
   * due on or before the run date. It then writes each worker's total tobusta iznos for the run
   * into tneto_ug.obustave. Workers without tobusta rows keep the 0 written by d100_proc4.
   */
  private boolean d100_pro13()
  {
    if (tparmobr_obusta !=1)
    {
       return true;
    }
    int i = 0;
    for (i = 0; i<wbrojac1; i++)
    {
      m_tradnik[i][1] = new Double(0);
      m_tradnik[i][2] = new Double(0);
    }
    try
    {


    // Date.valueOf(...).toString() prints yyyy-mm-dd, which is quoted here as a date literal.
    PreparedStatement stmt = con.prepareStatement(" update  tobusta "+
             "       set brobrad =  "+tparmobr_brobrad+"  where  "+
             "         poduzece  = "+p_poduzece+
             "    and brobrad   = 0 "+
             "    and datisp    <= '"+Date.valueOf(tparmobr_datobr)+"'");

    stmt.executeUpdate();
    stmt.close();
    String sql4 = "select  sifrad, sum(iznos)    from tobusta  where  "+
                  "          poduzece  = "+p_poduzece+
                  " and brobrad   = "+tparmobr_brobrad +
                  " group by poduzece, brobrad,sifrad "+
                  " order by poduzece, brobrad,sifrad ";

    Statement       stmt_read4 = con.createStatement();
    ResultSet rs4 = stmt_read4.executeQuery(sql4);
    double w_iznos = 0;
    int w_sifrad = 0;
    while (rs4.next()==true)
    {
       w_iznos = Fun.myGetDouble(rs4,2);
       w_sifrad  = Fun.myGetInt(rs4,"sifrad");
    
          PreparedStatement stmt1  = con.prepareStatement("update  tneto_ug set  obustave  = ?    where        "+
                                   " poduzece  = "+p_poduzece+
                                 " and brobrad   = "+tparmobr_brobrad+
                                 " and sifrad    = "+w_sifrad);

                   stmt1.setDouble(1,Fun.round(w_iznos,2));

                   stmt1.executeUpdate();
                   stmt1.close();
     }
     return true;

    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }


  /**
   * Fills tregos_ug for each worker and osob. It first fixes idob for the run. It then walks the
   * hour groups ordered by worker, osob and hour type, summing satnica hours and gross per osob
   * group, while d100_reg03 adds the contributions of each hour type. When the osob or the worker
   * changes, d100_reg02 writes the finished group. The results of the helper calls are not
   * checked, so a failure inside them does not fail this step.
   */
  private boolean d100_reg00()
  {

    w_osob=		"";
    w_suma =	0;
    w_brsat =		0;
    w_vrbrutsat =		0;
    w_ide1=			0;
    w_ide2=			0;
    w_ide3=			0;
    w_ide4=			0;
    w_ide5=			0;
    w_ide6=			0;
    w_ide7=			0;
    w_prolaz=		 0;

    try
    {
      String sql4 = "select  *    from tregos_ug  where "+
                   "         poduzece  = "+p_poduzece+
                   " and brobrad   = "+tparmobr_brobrad;
      Statement       stmt_read4 = con.createStatement();
      ResultSet       rs4 = stmt_read4.executeQuery(sql4);
       // The first filling of a run takes a new idob. A rerun reuses the idob of an existing row,
       // so all rows of a run share one number.
       if (rs4.next() == false )
       { 
         d100_reg01();
       }
       else
       {
         w_idob =   Fun.myGetInt(rs4,"idob");
       }
      rs4.close();
      stmt_read4.close();


        String sql ;
        // brsat counts only the hours of types with satnica 1, while vrbrutsat sums the gross of
        // all types. Sorting by osob before sifvrsat keeps each osob's rows next to each other
        // within a worker.
        sql = "select t1.sifrad  , "+
            "   t1.sifvrsat,"+
            "   t1.osob,"+
            "sum(brutizn) as vrbrutsat,  "+
            "  sum(case when t2.satnica=1  then t1.brsat else 0.00 end)as brsat"+
           " from tradsat_ug t1, tvrsat_ug t2 "+
           " where "+
               "           t1.poduzece  = "+p_poduzece+
               "   and t1.brobrad   = "+tparmobr_brobrad+
               " and t2.poduzece  = "+p_poduzece+
               " and t2.sifvrsat  = t1.sifvrsat"+
               " group by t1.sifrad,t1.sifvrsat,t1.osob "+
          " order by t1.sifrad,t1.osob ,t1.sifvrsat";


      Statement       stmt_read = con.createStatement();
      ResultSet       rs = stmt_read.executeQuery(sql);        

      w_prolaz = 0;
      // one tregos_ug row per worker and osob; written when either changes
      while(rs.next())
      {
        // w_sifrad is not reset here and still holds d100_proc4's last worker. If the first row
        // matches it, this branch runs with w_prolaz 0: it takes osob from the row and adds onto
        // the zeroed totals, which gives the same group as the else branch.
        if ( w_sifrad == Fun.myGetInt(rs,"sifrad")  )
        {

          if (w_prolaz == 0) { w_osob = Fun.myGetString(rs,"osob").trim(); }
          // osob must be numeric text, because the stored value is parsed here and compared with
          // the row's osob read as an int.
          if (((Integer.parseInt(w_osob))) !=Fun.myGetInt(rs,"osob") )
          {

            d100_reg02();
            w_brsat      =	0;
            w_vrbrutsat  =	0;
            w_osob =  Fun.myGetString(rs,"osob").trim();
            w_ide1=			0;
            w_ide2=			0;
            w_ide3=			0;
            w_ide4=			0;
            w_ide5=			0;
            w_ide6=			0;
            w_ide7=			0;
          }
          w_sifvrsat = Fun.myGetInt(rs,"sifvrsat");
          w_brsat     +=	Fun.myGetDouble(rs,"brsat");
          w_vrbrutsat +=	Fun.myGetDouble(rs,"vrbrutsat");
          d100_reg03();
          w_prolaz = 1;

        }
        else 
        {
          // w_prolaz 1 means a group is in progress, and it is written before the new worker
          // starts.
          if (w_prolaz == 1)

          {
            d100_reg02();
          }

          w_sifrad     =	 Fun.myGetInt(rs,"sifrad");
          w_sifvrsat = Fun.myGetInt(rs,"sifvrsat");
          w_brsat     =	Fun.myGetDouble(rs,"brsat");
          w_vrbrutsat =	Fun.myGetDouble(rs,"vrbrutsat");
          w_osob = Fun.myGetString(rs,"osob").trim();

          w_ide1=			0;
          w_ide2=			0;
          w_ide3=			0;
          w_ide4=			0;
          w_ide5=			0;
          w_ide6=			0;
          w_ide7=			0;
          w_prolaz=		 1;
          d100_reg03();
       }
   }
    // Writes the last group. On an empty query this call still runs with osob empty; the substring
    // in d100_reg02 then throws, the method returns false, and the result is ignored.
    d100_reg02();
  return true;

  }
  catch (Exception sqle)
  {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
  }
  return false;
  }



  /**
   * Takes idob from the tbroj counter for the company, year p_godina and sifdok 776, then stores
   * the counter plus one. Example: broj 57 gives idob 57 and leaves 58. A missing counter shows an
   * error dialog and returns false without setting idob. This runs inside the run's transaction,
   * so a rollback also restores the counter.
   */
  private boolean  d100_reg01()
  {

    try
    {
       String sql = "select broj          from tbroj "+
                  "       where poduzece  = "+p_poduzece+
                  "   and godina    = "+p_godina+
                  "   and sifdok    =  776 ";
      Statement       stmt_read = con.createStatement();
      ResultSet       rs_read = stmt_read.executeQuery(sql);
      if (rs_read.next() == false )
      {
         Fun.ErrDialog(null,"Broj 776 misteriozno nestao !!! ");
         rs_read.close();
         stmt_read.close();
         return false;
      }
      else
      {
        w_regos = Integer.parseInt(rs_read.getString(1));
        w_idob = w_regos;
      }
      rs_read.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
    }


    try
    {
              PreparedStatement stmt  = con.prepareStatement("update tbroj  "+
                            "           set broj = ?      where "+
                            " poduzece  = "+p_poduzece+
                            "   and godina    = "+p_godina+
                            "   and sifdok    =  776 ");

               stmt.setInt(1,w_regos + 1);
               stmt.executeUpdate();
               stmt.close();
               return true;
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Adds the tobrplac_ug amounts of the current worker and hour type to w_ide1 to w_ide7 by ide.
   * ide 4, 8 and 9 all go to w_ide4, and amounts with any other ide are left out.
   */
  private boolean d100_reg03()
  {
   try
   {
        String sql ;
        sql = "select   "+
            "  sum(case when t1.ide=1  then t1.iznosdop else 0.00 end)as ide1,  "+
            "                      sum(case when t1.ide=2  then t1.iznosdop else 0.00 end)as ide2,  "+
            "                      sum(case when t1.ide=3  then t1.iznosdop else 0.00 end)as ide3,  "+
            "                      sum(case when ( t1.ide=4 or t1.ide=8 or t1.ide=9)             "+
            "                      then t1.iznosdop else 0.00 end)as ide4,  "+
            "                      sum(case when t1.ide=5  then t1.iznosdop else 0.00 end)as ide5,  "+
            "                      sum(case when t1.ide=6  then t1.iznosdop else 0.00 end)as ide6,  "+
            "                      sum(case when t1.ide=7  then t1.iznosdop else 0.00 end)as ide7  "+
           " from tobrplac_ug t1  "+
           " where "+
               "           t1.poduzece  = "+p_poduzece+
               "   and t1.brobrad   = "+tparmobr_brobrad+
               "   and t1.sifrad    = "+w_sifrad+
               "   and t1.sifvrsat  = "+w_sifvrsat;


      Statement       stmt_read = con.createStatement();
      ResultSet       rs = stmt_read.executeQuery(sql);

     if(rs.next())
     {
        w_ide1+=	Fun.myGetDouble(rs,"ide1");
        w_ide2+=	Fun.myGetDouble(rs,"ide2");
        w_ide3+=	Fun.myGetDouble(rs,"ide3");
        w_ide4+=	Fun.myGetDouble(rs,"ide4");
        w_ide5+=	Fun.myGetDouble(rs,"ide5");
        w_ide6+=	Fun.myGetDouble(rs,"ide6");
        w_ide7+=	Fun.myGetDouble(rs,"ide7");
     }
        rs.close();
        stmt_read.close();
        return true;
   }
   catch (Exception sqle)
   {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
   }
   return false;
  }

  /**
   * Writes one tregos_ug row for the current worker and osob, updating the row if it exists.
   * Groups whose osob starts with 10 and whose gross is zero are skipped. mio1 is ide1 + ide2,
   * mio2 is ide7, zdrav is ide3 + ide4 and zapos is ide5 + ide6. placan is placa - poreizno -
   * pririzno from the worker's tneto_ug row, so every osob row of a worker gets the same tneto_ug
   * amounts.
   */
  private boolean d100_reg02()
  {
   try
   {
      int pom = Integer.parseInt(w_osob.substring(0,2));
      String pompom =w_osob;
      if( pom == 10  && w_vrbrutsat  == 0 ) 
      {
        return true;
      }

      // Calendar months start at 0, hence mjeobr - 1. The largest day is the month's length, so
      // mjeobr 4 gives 30 and mjeobr 2 gives 28 or 29 depending on the year.
      Calendar calendar = Calendar.getInstance();
      calendar.set(tparmobr_godobr,tparmobr_mjeobr-1,1);
      int w_monthday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


        String sql5 = "select *  from tneto_ug t1  where                    t1.poduzece  = "+p_poduzece+
                    " and t1.brobrad   = "+tparmobr_brobrad+
                    " and t1.sifrad    = "+w_sifrad;

              Statement       stmt_read5 = con.createStatement();
        ResultSet       rs5 = stmt_read5.executeQuery(sql5);
        // Without a tneto_ug row, the message is printed and the method still goes on to write the
        // tregos_ug row.
        if (rs5.next() == false)
        {
          System.out.println(" Greska - nema podataka u tneto_ug za radnika ! "+w_sifrad);
        }




       String sql = "select *  from tregos_ug t1  where  "+
                    "                  t1.poduzece  = "+p_poduzece+
                    " and t1.brobrad   = "+tparmobr_brobrad+
                    " and t1.sifrad    = "+w_sifrad+
                    " and t1.osob      = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_osob);
        ResultSet       rs = stmt_read.executeQuery();
        if (rs.next() == true )
        {


         PreparedStatement stmt1  = con.prepareStatement("update  tregos_ug set  "+
                  "dat1      = ?, "+
                  "dat2      = ?, "+
                  "godobr    = ?, "+
                  "mjeobr    = ?, "+
                  "idob      = ?, "+
                  "brsat     = ?, "+
                  "datums    = ?, "+
                  "bruto     = ?, "+
                  "mio1      = ?, "+
                  "mio2      = ?, "+
                  "olak1     = ?, "+
                  "olak2     = ?, "+
                  "placan    = ?, "+
                  "porez     = ?, "+
                  "prirez    = ?, "+
                  "rucno     = ?, "+
                  "vrstobr   = ?, "+
                  "vupl      = ?, "+
                  "zapos     = ?, "+
                  "zdrav     = ?, "+
                  "bruto1    = ?  "+
                  " where  "+
                  "               poduzece  = "+p_poduzece+
                  " and brobrad   = "+tparmobr_brobrad+
                  " and sifrad    = "+w_sifrad+
                  " and osob      = ?");

        // For vrstobr 3 both period fields are 00; otherwise they are 01 and the last day of the
        // month.
        if (tparmobr_vrstobr == 3 )
        {
            stmt1.setString(1,"00");
            stmt1.setString(2,"00");
        }
        else
        {
            stmt1.setString(1,"01");
            stmt1.setString(2,w_monthday+"");
        }

        stmt1.setInt(3,tparmobr_godobr);
        stmt1.setInt(4,tparmobr_mjeobr);
        stmt1.setInt(5,w_idob);
        stmt1.setDouble(6,w_brsat);

        stmt1.setDate(7, Date.valueOf(tparmobr_datobr));

        stmt1.setDouble(8,w_vrbrutsat);
        stmt1.setDouble(9,w_ide1 + w_ide2);
        stmt1.setDouble(10,w_ide7);

        // The first digit of osob, as a number.
        double pom1 = Integer.parseInt(w_osob.substring(0,1));



          stmt1.setDouble(11,Fun.myGetDouble(rs5,"iznosol"));

          stmt1.setDouble(12,Fun.myGetDouble(rs5,"olak"));



        stmt1.setDouble(13,Fun.myGetDouble(rs5,"placa") - Fun.myGetDouble(rs5,"poreizno") - Fun.myGetDouble(rs5,"pririzno") );
        stmt1.setDouble(14,Fun.myGetDouble(rs5,"poreizno"));
        stmt1.setDouble(15,Fun.myGetDouble(rs5,"pririzno"));
        stmt1.setDouble(16,0);
        stmt1.setInt(17,tparmobr_vrstobr);
        stmt1.setString(18,"  ");
        stmt1.setDouble(19,w_ide5 + w_ide6);
        stmt1.setDouble(20,w_ide3 + w_ide4);
        stmt1.setDouble(21,w_vrbrutsat);
        stmt1.setString(22,w_osob);

        // For an osob starting with 5, the group's gross moves from bruto and bruto1 to placan,
        // and olak1 is cleared. d100_reg05 then subtracts that gross from placan on the worker's
        // row with the smallest osob. d100_reg05 runs before this update executes, so if this row
        // is itself that smallest row, the update overwrites placan afterwards.
        if (pom1 == 5 )
        {
          stmt1.setDouble(8,0.00);
          stmt1.setDouble(21,0.00);
          stmt1.setDouble(13,w_vrbrutsat);
          stmt1.setDouble(11,0.00);
          d100_reg05();
        }

        stmt1.executeUpdate();
        stmt1.close();
       }
       else
       {

        PreparedStatement stmt1  = con.prepareStatement("insert into tregos_ug ("+
                               "poduzece  , "+
                               "brobrad   , "+
                               "sifrad    , "+
                               "osob      , "+
                               "dat1      , "+
                               "dat2      , "+
                               "godobr    , "+
                               "mjeobr    , "+
                               "idob      , "+
                               "brsat     , "+
                               "datums    , "+
                               "bruto     , "+
                               "mio1      , "+
                               "mio2      , "+
                               "olak1     , "+
                               "olak2     , "+
                               "placan    , "+
                               "porez     , "+
                               "prirez    , "+
                               "rucno     , "+
                               "vrstobr   , "+
                               "vupl      , "+
                               "zapos     , "+
                               "zdrav     , "+
                               "bruto1      "+
                               ") "+
                               " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
"?,?,?,?,?,?,?)");
                   stmt1.setInt(1, Integer.parseInt(p_poduzece));
                   stmt1.setInt(2, tparmobr_brobrad);
                   stmt1.setInt(3, w_sifrad);
                   stmt1.setString(4, w_osob);

        if (tparmobr_vrstobr == 3 )
        {
            stmt1.setString(5,"00");
            stmt1.setString(6,"00");
        }
        else
        {
            stmt1.setString(5,"01");
            stmt1.setString(6,w_monthday+"");
        }

        stmt1.setInt(7,tparmobr_godobr);
        stmt1.setInt(8,tparmobr_mjeobr);
        stmt1.setInt(9,w_idob);
        stmt1.setDouble(10,w_brsat);

        stmt1.setDate(11, Date.valueOf(tparmobr_datobr));
        stmt1.setDouble(12,w_vrbrutsat);
        stmt1.setDouble(13,w_ide1 + w_ide2);
        stmt1.setDouble(14,w_ide7);

        double pom1 = Integer.parseInt(w_osob.substring(0,1));

          stmt1.setDouble(15,Fun.myGetDouble(rs5,"iznosol"));

          stmt1.setDouble(16,Fun.myGetDouble(rs5,"olak"));


        stmt1.setDouble(17,Fun.myGetDouble(rs5,"placa") - Fun.myGetDouble(rs5,"poreizno") - Fun.myGetDouble(rs5,"pririzno") );
        stmt1.setDouble(18,Fun.myGetDouble(rs5,"poreizno"));
        stmt1.setDouble(19,Fun.myGetDouble(rs5,"pririzno"));

          stmt1.setDouble(20, 0);


        stmt1.setInt(21,tparmobr_vrstobr);
        stmt1.setString(22,"  ");
        stmt1.setDouble(23,w_ide5 + w_ide6);
        stmt1.setDouble(24,w_ide3 + w_ide4);
        stmt1.setDouble(25,w_vrbrutsat);
        // In the insert path d100_reg05 runs before the new row exists, so it changes a row
        // written earlier. Example with osob codes of equal length: a row whose osob starts with
        // 10 has placan 2646, and a later group starting with 5 has gross 500; that row ends with
        // placan 2146.
        if (pom1 == 5 )
        {
          stmt1.setDouble(12,0.00);
          stmt1.setDouble(25,0.00);
          stmt1.setDouble(17,w_vrbrutsat);
          stmt1.setDouble(15,0.00);
          d100_reg05();
        }
        stmt1.executeUpdate();
        stmt1.close();

        }
        rs.close();
        stmt_read.close();
        rs5.close();
        stmt_read5.close();
        return true;
      }
   catch (Exception sqle)
   {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
   }
   return false;
  }

  /**
   * Subtracts w_vrbrutsat from placan on the current worker's tregos_ug row with the smallest
   * osob. If the worker has no tregos_ug row yet, nothing changes.
   */
  private boolean  d100_reg05()
  {
    try
    {
  PreparedStatement stmt1  = con.prepareStatement("update  tregos_ug set  "+
                  "    placan    = placan - ? "+
                  " where   "+
                  "     poduzece  = "+p_poduzece+
                  " and brobrad   = "+tparmobr_brobrad+
                  " and sifrad    = "+w_sifrad+
                  " and osob      =  ( select min(osob) from tregos_ug where"+
                  "          poduzece  = "+p_poduzece+
                  " and brobrad   = "+tparmobr_brobrad+
                  " and sifrad    = "+w_sifrad+")");

       stmt1.setDouble(1,w_vrbrutsat);
       stmt1.executeUpdate();
       stmt1.close();
       return true;
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    return false;
  }


  /**
   * Reloads the configuration, opens a new connection into the field con and returns the fixed
   * total 10 for the records event. obrada_placa depends on the connection it opens here, because
   * all steps run on it.
   */
  private int duzina_taska()
  {

    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }


    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");

    try
    {

     String databaseDriverName = dbDriver;
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }

    System.out.println("ukupno slogova :10");

    return 10;
  }



}
