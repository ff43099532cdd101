/*
 * Fills a yearly per-day table for one warehouse from a small Swing form. The constructor reads
 * seven start arguments and the IniXml settings, then builds a form with a read-only year field
 * and an editable warehouse field, laid out by XmFormLayout. Pressing the process button runs
 * NapuniKnjigu. It opens a JDBC connection and runs one transaction that sets the company's
 * existing tkeub rows for that warehouse and year aside under negative company values. It then
 * inserts one row for every calendar day of the year. The help button opens a PDF named after
 * w_prghelp in the help directory through Fun.run.
 */
package hr.obradex.mpvp.pr04p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pr04p01 extends MyJFrame {


  /**
   * Base name of the help document; the help button opens helpDirectory/Pr04p01.pdf.
   */
  String w_prghelp = "Pr04p01";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  /**
   * Connection settings read in the constructor from IniXml.opcije, each requested with "N/A" as
   * the fallback value.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";

  /**
   * Opened anew on each processing run by NapuniKnjigu and closed at its end, whether the run
   * succeeds or fails.
   */
  Connection con;
  /**
   * Session values copied from the first seven start arguments, so the constructor needs args to
   * hold at least seven elements.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka;

  JFormattedTextField w_godina;
  JFormattedTextField w_sifskla;

  /**
   * Builds and shows the form; the year field is filled from p_godina and disabled, so only the
   * warehouse code, prefilled from p_skladiste, can be changed.
   */
  public Pr04p01(String args[]) {

    super.setTitle( "Godišnje punjenje tabele utroška brašna (KEUB)");

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failure to load IniXml is only printed, and the settings reads below still run.
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // The pattern "###0" shows whole numbers without grouping separators, so a year appears as
    // 2024 rather than 2,024.
    DecimalFormat f_4d = new DecimalFormat("###0");
    w_godina = new JFormattedTextField(f_4d);
    w_sifskla = new JFormattedTextField(f_4d);

    JLabel l_godina = new JLabel("Za godinu");
    JLabel l_sifskla = new JLabel("Za skladište");

    l_godina.setLabelFor(w_godina);
    l_sifskla.setLabelFor(w_sifskla);

    w_godina.setToolTipText("Za godinu");
    w_sifskla.setToolTipText("Za skladište");

    w_godina.setColumns(4);
    w_sifskla.setColumns(4);

    w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
    w_sifskla.setValue(new Integer(Fun.Str2Int(p_skladiste)));
    w_godina.setEnabled(false);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder( 0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(480,20));

    JButton wobradi = new JButton(Fun.Convert("Obradi"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic('P');
    wizlaz.setMnemonic('I');
    wobradi.setMnemonic('O');

    JPanel textControlsPane = new JPanel();
    // Each constraint ties an edge or centre of a component to another component or to the form;
    // components are named by the keys passed to add below, so those keys must match these names.
    String[] constraints = {
        "l_godina.top=form.top+20"
      , "l_godina.right=w_godina.left-8"
      , "w_godina.vcenter=l_godina.vcenter"
      , "w_godina.right=form.hcenter-20"

      , "l_sifskla.vcenter=l_godina.vcenter"
      , "l_sifskla.left=form.hcenter+20"
      , "w_sifskla.vcenter=l_sifskla.vcenter"
      , "w_sifskla.left=l_sifskla.right+8"

      , "por.bottom=wizlaz.top-4"
      , "por.hcenter=form.hcenter"
      , "wizlaz.bottom=form.bottom-8"
      , "wizlaz.hcenter=form.hcenter"
      , "wobradi.bottom=wizlaz.bottom"
      , "wobradi.top=wizlaz.top"
      , "wobradi.right=wizlaz.left-4"
      , "whelp.bottom=wizlaz.bottom"
      , "whelp.top=wizlaz.top"
      , "whelp.left=wizlaz.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    textControlsPane.add( "l_godina", l_godina);
    textControlsPane.add( "w_godina", w_godina);
    textControlsPane.add( "l_sifskla", l_sifskla);
    textControlsPane.add( "w_sifskla", w_sifskla);

    textControlsPane.add( "por",       por);
    textControlsPane.add( "wobradi",    wobradi);
    textControlsPane.add( "wizlaz",    wizlaz);
    textControlsPane.add( "whelp",        whelp);

    // The success message is set only when NapuniKnjigu returns normally; BMException messages go
    // to an error dialog, and other exceptions also print their stack trace.
    wobradi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          NapuniKnjigu();
          poruka.setText("Knjiga uspješno ispunjena");
        }
        catch(BMException ep){
          Fun.ErrDialog(null,ep.getMessage());
        }
        catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(null,ex.getMessage());
        }
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false); //you can't see me!
        dispose(); //Destroy the JFrame object
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    setContentPane(textControlsPane);
    setSize(440, 140);
    Fun.center(this);

    setVisible(true);
  }


  /**
   * Opens a connection from the configured driver and URL, then in a single transaction sets aside
   * the existing rows for the chosen warehouse and year and inserts a fresh row per day; any
   * failure rolls back, closes the connection and is rethrown as BMException with the original
   * message.
   */
  public void NapuniKnjigu() throws BMException {
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class lets it register with DriverManager before the connection is
      // requested.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (java.lang.Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

    try {
      PreparedStatement stmt;
      int poduzece;
      int godina;
      int sifskla;

      int igodina=0;
      int imjesec=0;
      int idan=0;

      // Company comes from the start arguments, while year and warehouse are read from the form
      // fields at the moment of the click.
      poduzece = Fun.Str2Int(p_poduzece);
      godina = Fun.Str2Int(w_godina.getText());
      sifskla = Fun.Str2Int(w_sifskla.getText());

      // With auto-commit off, both updates and every insert commit together or roll back together.
      con.setAutoCommit(false);

      // Pushes rows already set aside one step further for this warehouse and year, so -1 becomes
      // -2 and -2 becomes -3. This must run before the next update, or the rows that update sets
      // to -1 would at once be pushed to -2.
      String sql = "update tkeub  "
                 + "set poduzece = poduzece-1  "
                 + "where poduzece < 0  and   "
                 + "sifskla  = " + sifskla + " and   "
                 + "godina   = " + godina
                 ;
      stmt = con.prepareStatement(sql);
      stmt.executeUpdate();
      stmt.close();

      // Sets the current company's rows for this warehouse and year to -1, the newest set-aside
      // value.
      sql = "update tkeub  "
                 + "set poduzece = -1  "
                 + "where poduzece = " + p_poduzece + " and   "
                 + "sifskla  = " + sifskla + " and   "
                 + "godina   = " + godina
                 ;
      stmt = con.prepareStatement(sql);
      stmt.executeUpdate();
      stmt.close();

      // insert one row for every day of the chosen year
      GregorianCalendar dod = new GregorianCalendar();
      // Starts at 1 January of the chosen year; the time of day taken from now has no effect,
      // since only year, month and day are read.
      dod.setTime(new Date());
      dod.set(Calendar.DAY_OF_MONTH,1);
      dod.set(Calendar.MONTH,0);
      dod.set(Calendar.YEAR,godina);

      stmt = con.prepareStatement("insert into tkeub (poduzece,sifskla,godina,mjesec,dan) values (?,?,?,?,?)");
      // Walks forward one day at a time until the year changes, so a common year gives 365 inserts
      // and a leap year such as 2024 gives 366.
      while(true) {
        igodina = dod.get(Calendar.YEAR);
        if(godina != igodina) break;

        // Calendar months count from 0, so January is stored as 1 and December as 12.
        imjesec = dod.get(Calendar.MONTH) + 1;
        idan = dod.get(Calendar.DAY_OF_MONTH);

        stmt.setInt(1,poduzece);
        stmt.setInt(2,sifskla);
        stmt.setInt(3,igodina);
        stmt.setInt(4,imjesec);
        stmt.setInt(5,idan);
        stmt.executeUpdate();

        dod.add(Calendar.DAY_OF_MONTH,1);
      } //while()

      stmt.close();
      con.commit();
      con.setAutoCommit(true);

      con.close();
    }
    catch (java.lang.Exception  sqle) {
      // Errors from rollback and close are swallowed, so the exception reported is the one that
      // stopped the run.
      try { con.rollback(); } catch (Exception e) {}
      try { con.close(); } catch (Exception e) {}
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }


  /**
   * Entry point; an exception from the constructor, for example too few arguments, is shown in an
   * error dialog.
   */
  public static void main(String args[]) {
    try {
      Pr04p01 m = new Pr04p01(args);
      m.show();
    }
    catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(null,e.getMessage());
    }
  }


}
