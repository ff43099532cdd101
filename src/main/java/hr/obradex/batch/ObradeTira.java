/*
 * Renumbers the processing numbers (broobr) that link the tobrada table with the tira table, and
 * does it as one database transaction after the user confirms. The constructor reads up to seven
 * command-line parameters, loads options through IniXml, opens the shared static connection with
 * auto-commit off, and registers a window listener that closes that connection. main builds the
 * frame, asks for confirmation, and then calls ObradiIRA. ObradiIRA shifts every old number by
 * 100000 and then walks tobrada in order, giving each row the next value from a tbroj counter.
 * main always finishes by dispatching a window-closing event, which closes the connection and
 * disposes the frame.
 */
package hr.obradex.batch;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ObradeTira extends MyJFrame implements ActionListener
  {
  //----- Varkijable -----
  public String     w_prghelp          = "ObradeTira";
  public String     helpDirectory      = "";
  public String     databaseDirectory  = "";
  public String     sNameOfPdf         = "";
  public String     acrobatpath        = "";
  public String     pdfDirectory       = "";
  public String     dbDriver           = "";
  public String     dbUrl              = "";
  public String     dbUser             = "";
  public String     dbPassword         = "";
  /**
   * Static and shared by the constructor, ObradiIRA and the closing listener, so ObradiIRA only
   * works after a frame has been constructed.
   */
  public static Connection  con;
  public static JFrame         frame;
  //-----  Parametri  -----
  public static String p_poduzece       = "0";
  public static String p_nivo           = "0";
  public static String p_skladiste      = "0";
  public static String p_trgovina       = "0";
  public static String p_godina         = "0";
  public static String p_status         = "0";
  public static String p_operater       = "";
  public static Date   w_datumod;
  public static Date   w_datumdo;
  /**
   * Built in main, and dispatched from main's finally block so that the frame always closes.
   */
  private static WindowEvent windowClosingEvent;
  //------------------------


  //-----------------------------------------------------------------------------------------------------
  //      ObradeTira
  //-----------------------------------------------------------------------------------------------------
  public ObradeTira(String[] args)
    {
    super.setTitle(Fun.Convert("Sre|ivanje brojeva obrade za Knjigu IRA"));
    frame  = this;
    //----- Parametri iz 'command line'-----
    try
      {
      // Parameters are read in order, and the index is incremented after each read. With fewer
      // than seven arguments, the out-of-bounds exception stops at the first missing one. Earlier
      // parameters keep their new values, later ones keep their defaults, and the empty catch lets
      // construction go on.
      int i = 0;
      p_poduzece    = args[i++];
      p_nivo        = args[i++];
      p_skladiste   = args[i++];
      p_trgovina    = args[i++];
      p_godina      = args[i++];
      p_status      = args[i++];
      p_operater    = args[i++];
      }
    catch (Exception e1)
      {
      }

    //----- Provjera parametara -----
    JFrame.setDefaultLookAndFeelDecorated(true);
    try
      {
      // A failure here is only printed, and construction continues with whatever options are
      // available.
      IniXml.IniXml();
      }
    catch (Exception ep)
      {
      ep.printStackTrace();
      }
    // Each key falls back to "N/A" when it is absent.
    helpDirectory            = IniXml.opcije.get("helpDirectory"            , "N/A");
    databaseDirectory        = IniXml.opcije.get("databaseDirectory"        , "N/A");
    pdfDirectory             = IniXml.opcije.get("pdfDirectory"             , "N/A");
    acrobatpath              = IniXml.opcije.get("acrobatpath"              , "N/A");
    dbDriver                 = IniXml.opcije.get("dbDriver"                 , "N/A");
    dbUrl                    = IniXml.opcije.get("dbUrl"                    , "N/A");
    dbUser                   = IniXml.opcije.get("dbUser"                   , "N/A");
    dbPassword               = IniXml.opcije.get("dbPassword"               , "N/A");

    //----- Otvaranje SQL konekcije -----
    try
      {
      String databaseDriverName = dbDriver;
      // Loads the driver class by its configured name. If this step or the connect fails, the
      // error is only printed and con keeps its earlier value, which is null on first
      // construction.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
      // Auto-commit is off so that every update in ObradiIRA is committed or rolled back as a
      // single unit.
      con.setAutoCommit(false);
      }
    catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }

    //----- Zatvaranje programa -----
    this.addWindowListener(new WindowAdapter()
      {
      public void windowClosing(WindowEvent e)
        {
        try
          {
          // Runs for a user close and for the event that main dispatches in its finally block.
          con.close();
          }
        catch (Exception sqle)
          {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }
        frame.dispose();
        }
      }
      );


    //----- Glavni prozor -----
    setLocation(270,210);
    setSize(600,250);

    JPanel   contentPane = new JPanel();
    BoxLayout box        = new BoxLayout(contentPane,BoxLayout.X_AXIS);
    contentPane.setLayout(box);
    setContentPane(contentPane);
    }


  //=======================================================================================================
  //
  //            EVENT handling
  //
  //=======================================================================================================

  //-----------------------------------------------------------------------------------------------------
  //      actionPerformed
  //-----------------------------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e)
    {
    }


  //-----------------------------------------------------------------------------------------------------
  //      ObradiIRA
  //-----------------------------------------------------------------------------------------------------
  public static void ObradiIRA() throws BMException
    {
    try
      {
      Statement  stmt_b = null;
      ResultSet  rsb    = null;
      String           sql    = "";
      PreparedStatement stmt   = null;
      //----- Promjeni brojeve obrade IRA tabele u vrijednost + 100000 -----
      sql = "update tbroj "
          + " set broj = 1"
          + " where sifdok  = 610";
      stmt = con.prepareStatement(sql);
      stmt.executeUpdate();
      stmt.close();

      // tira must be shifted before tobrada. The exists subquery compares tira against the
      // still-unshifted tobrada numbers, and shifting tobrada first would make those matches fail.
      sql = "update tira "
          + " set broobr = broobr + 100000 "
          + " where exists (select 1 from tobrada t"
          + " where t.poduzece = tira.poduzece"
          + " and   t.oj       = tira.oj"
          + " and   t.godina   = tira.godina"
          + " and   t.broobr   = tira.broobr)";
      stmt = con.prepareStatement(sql);
      stmt.executeUpdate();
      stmt.close();

      // After this step every old number is offset, so new numbers starting at 1 cannot be
      // mistaken for unprocessed rows. This holds as long as old numbers and counters stay below
      // 100000.
      sql = "update tobrada "
          + " set broobr = broobr + 100000 ";
      stmt = con.prepareStatement(sql);
      stmt.executeUpdate();
      stmt.close();

      // Rows come sorted by poduzece, oj, godina and old number. The counter is keyed on poduzece
      // and oj only, so numbering for one oj continues across years. Example: old numbers 5 and 9
      // in year G, then 3 in year G+1, become 1, 2 and 3.
      sql = "select poduzece, oj, godina, broobr"
          + " from tobrada order by poduzece, oj, godina, broobr";
      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);
      while (rs.next())
        {
        int     w_obrada;
        int     up;
        int     w_poduzece  = Fun.myGetInt(rs,"poduzece");
        int     w_oj        = Fun.myGetInt(rs,"oj");
        int     w_godina    = Fun.myGetInt(rs,"godina");
        // Original number, e.g. 100009 - 100000 = 9.
        int     w_broobr    = Fun.myGetInt(rs,"broobr") - 100000;

        //----- Uzmi aktualni ticekr za obradu -----
        sql = "select broj from tbroj"
            + " where poduzece = " + w_poduzece
            + " and   sifdok  = 610"
            + " and   oj      = " + w_oj
            + " and   godina   = 0";
        stmt_b = con.createStatement();
        rsb    = stmt_b.executeQuery(sql);
        // An existing counter row gives the number to use now.
        if (rsb.next())
          {
          w_obrada = Fun.myGetInt(rsb,"broj");
          }
        else
          {
          // With no counter row, one is created with broj 1 and this row takes 1. The increment
          // below then leaves the counter at 2.
          sql = "insert into tbroj (poduzece,godina,sifdok,oj,broj)"
              + "  values  (" + w_poduzece + ",0,610," + w_oj + ",1)";
          stmt = con.prepareStatement(sql);
          stmt.executeUpdate();
          stmt.close();
          w_obrada = 1;
          }
        rsb.close();
        stmt_b.close();

        //----- Upisi obradu u IRA tabelu -----
        sql = "update tira "
            + " set broobr = " + w_obrada
            + " where poduzece = " + w_poduzece
            + " and   oj       = " + w_oj
            + " and   godina   = " + w_godina
            + " and   broobr   = " + (w_broobr+100000);
        stmt = con.prepareStatement(sql);
        stmt.executeUpdate();
        stmt.close();

        //----- Upisi obradu u tabelu -----
        sql = "update tobrada "
            + " set broobr = " + w_obrada
            + " where poduzece = " + w_poduzece
            + " and   oj       = " + w_oj
            + " and   godina   = " + w_godina
            + " and   broobr   = " + (w_broobr+100000);
        stmt = con.prepareStatement(sql);
        up = stmt.executeUpdate();
        stmt.close();
        // Exactly one tobrada row must change. Zero or several matches throw, and the catch below
        // then rolls back everything done so far.
        if (up != 1)
          {
          throw new Exception("Update obrada! ["+w_broobr+"]="+up);
          }
        //----- Promjeni broj obrade -----
        sql = "update tbroj "
            + " set broj = broj + 1"
            + " where sifdok   = 610"
            + "   and poduzece = " + w_poduzece
            + "   and oj       = "          + w_oj
            + "   and godina   = 0";
        stmt = con.prepareStatement(sql);
        stmt.executeUpdate();
        stmt.close();
        }
      // Nothing is visible to other sessions until this commit, after which auto-commit is
      // switched back on.
      con.commit();
      con.setAutoCommit(true);
      }
    catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      try
        {
        con.rollback();
        }
      catch (Exception sq)
        {
        throw new BMException(sq.getMessage());
        }
      throw  new BMException(sqle.getMessage());
      }
    }


//=======================================================================================================
//
//                    main
//
//=======================================================================================================

  public static void main(String[] args)
  {
  try
    {
	ObradeTira tf = new ObradeTira(args);
    windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
    tf.setVisible(true);
    // ObradiIRA runs only on a yes answer. A no goes straight to the finally block.
    if (Fun.DaNeDialog(frame,Fun.Convert("@elite li stvarno renumerirati obrade?")))
      {
      ObradiIRA();
      Fun.MsgDialog(frame,Fun.Convert("Sve OK."));
      }
    }
  catch (BMException ep)
    {
    Fun.ErrDialog(frame,ep.getMessage());
    }
  catch (Exception e)
    {
    e.printStackTrace();
    Fun.ErrDialog(frame,e.getMessage());
    }
  finally
    {
    // Runs on success, on cancel and after an error dialog, so the connection is always closed
    // through the window listener.
    frame.dispatchEvent(windowClosingEvent);
    }
  }
}
