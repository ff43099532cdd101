/*
 * Shows a Swing parameter form for a report and hands its inputs to Vt27p01_10. The constructor
 * copies eight launch arguments, reads paths and JDBC settings from IniXml.opcije, and opens one
 * connection that is closed when the window closes. It then builds date-range and warehouse-range
 * fields and arranges them with XmFormLayout. OK packs the launch values and the field texts into
 * a 20-slot string array and calls Vt27p01_10.main. Export sets bcsv and outFile, then clicks OK,
 * so the same path also carries a CSV target in slot 12.
 */
package hr.obradex.vt.Vt27p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Vt27p01_1 extends MyJFrame {

  /**
   * Bound to the Clear button; it returns true without touching any field, so pressing Clear
   * leaves the form as it is.
   */
  private boolean clear_data() {
    return true;
  }

  //Database connections stuff.
  public String w_prghelp = "Vt27p01_1";
  /**
   * Filled in the constructor from IniXml.opcije, with "N/A" as the value for any missing key;
   * helpDirectory is the only one of these read again later, to build the help PDF path.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened once in the constructor and closed by the windowClosing listener; it stays null if
   * loading the driver or connecting throws.
   */
  public Connection con;
  /**
   * Pattern given to the SimpleDateFormat of both date fields, so their getText output sent to the
   * report follows it, for example "dd/MM/yyyy" when no option is set.
   */
  public String dateFormat = "";

  /**
   * Copied from args[0..7] in the constructor; p_poduzece and p_godina are parsed as int there,
   * and slots 0-5 are forwarded unchanged to the report.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_sifra = "";

  JLabel poruka;
  /**
   * Self-reference for the anonymous listeners, where this would mean the listener object rather
   * than the frame.
   */
  Vt27p01_1 frame;

  String werrmsg = "";

  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifskla_got;
  public JFormattedTextField w_sifskla_vp;
  public JFormattedTextField w_grupa_got;
  public JFormattedTextField w_grupa_vp;
  /**
   * Each combo is built around one of the code text fields and the company number.
   */
  public final Tskladis_Combo Csifskla_got, Csifskla_vp;
  public Trobgrup_Combo Cgrupa_got, Cgrupa_vp;

  /**
   * Shared between the two button handlers: Export sets both before clicking OK, and OK reads them
   * and then resets bcsv to false, so the next plain OK sends an empty file name.
   */
  boolean bcsv = false;
  String outFile = "";

  /**
   * Needs at least eight arguments, with args[0] and args[4] parsable as integers; otherwise the
   * constructor throws before the frame exists.
   */
  public Vt27p01_1(String args[]) {

    super.setTitle("26 - DDD - GOSPODARSTVA");
    frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifra = args[7];

    try {
      // A failure here is only printed, and construction continues with whatever options are
      // available.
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

    //Establish database connection

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name registers it with DriverManager so that getConnection can
      // find it for dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

    }

    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        try {
          // The catch also absorbs the NullPointerException thrown when the connection was never
          // opened.
          con.close();
        }
        catch (Exception e1) {}
      }

    });

    setSize(500, 250);
    Fun.center(this);

    // The "###0" pattern has no grouping separator, so a code such as 9999 displays and is sent as
    // "9999", not "9,999".
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_grupa = new DecimalFormat("###0");

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifskla_got = new JFormattedTextField(f_sifskla);
    w_sifskla_vp = new JFormattedTextField(f_sifskla);
    w_grupa_got = new JFormattedTextField(f_grupa);
    w_grupa_vp = new JFormattedTextField(f_grupa);
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_sifskla_got.setValue(new Integer(1));
    // The default warehouse range runs from 1 to 9999; both group codes start at 0.
    w_sifskla_vp.setValue(new Integer(9999));
    w_grupa_got.setValue(new Integer(0));
    w_grupa_vp.setValue(new Integer(0));

    // Start date defaults to January 1st of the working year
    GregorianCalendar dod = new GregorianCalendar();
    // Starts from today's date, then forces the first day, January, and the year from p_godina;
    // the time of day stays at the current time. If p_godina is not a number, parseInt throws
    // here.
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(GregorianCalendar.DATE, 1);
    dod.set(GregorianCalendar.MONTH, 0);
    dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());

    w_datumod.setValue(odset);

    // Each combo receives its text field, 15, and the company number parsed from p_poduzece.
    Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15, Integer.parseInt(p_poduzece));
    Csifskla_vp = new Tskladis_Combo(w_sifskla_vp, 15, Integer.parseInt(p_poduzece));
    Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15, Integer.parseInt(p_poduzece));
    Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp, 15, Integer.parseInt(p_poduzece));
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
    JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladi\u0161ta"));
    JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladi\u0161ta"));
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sifskla_got.setLabelFor(w_sifskla_got);
    l_sifskla_vp.setLabelFor(w_sifskla_vp);

    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifskla_got.setToolTipText(Fun.Convert("Od skladi\u0161ta"));
    w_sifskla_vp.setToolTipText(Fun.Convert("Do skladi\u0161ta"));
    w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
    w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifskla_got.setColumns(3);
    w_sifskla_vp.setColumns(3);
    w_grupa_got.setColumns(3);
    w_grupa_vp.setColumns(3);

    w_datumod.requestFocusInWindow();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("OK");
    JButton wexport = new JButton(Fun.Convert("Export u CSV"));
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    wexport.setMnemonic(KeyEvent.VK_E);

    wok.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // ctrl_flds gates the report call; the array is built only when it returns true.
        if(ctrl_flds()) {
          // Twenty slots, all starting empty; the code below fills only 0 to 12, and the rest
          // reach the report as "".
          String par[] = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
          };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Mp38p01_1";

          try {

            // Slots 6-11 take the displayed texts, so dates arrive in the dateFormat pattern and
            // codes as plain digits.
            par[6] = w_datumod.getText();
            par[7] = w_datumdo.getText();
            par[8] = w_sifskla_got.getText();
            par[9] = w_sifskla_vp.getText();
            par[10] = w_grupa_got.getText();
            par[11] = w_grupa_vp.getText();
            // Slot 12 holds the CSV path only when this click came from Export; a direct OK sends
            // "".
            if(bcsv) {
              par[12] = outFile;
            }
            else {
              par[12] = "";
            }
            bcsv = false;

            Fun.MyDebug("stampammmmmm!!!");
            // Runs the report synchronously through its static-style main call, so the message
            // lines after it execute only once the report returns.
            Vt27p01_10 myprg = new Vt27p01_10();
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("   "));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }

    });

    wcancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        clear_data();
      }

    });

    wizlaz.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Deferred to the event queue. The frame is hidden, then a WINDOW_CLOSING event is
        // dispatched so that the listener above closes the connection.
        SwingUtilities.invokeLater(new Runnable() {

          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }

        });
      }

    });

    whelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        // The help file is helpDirectory joined with w_prghelp, so a directory "/h" gives
        // "/h/Vt27p01_1.pdf", which Fun.run receives as a one-element array.
        String ppp[] = {
            helpDirectory
                + "/"
                + w_prghelp
                + ".pdf"
        };
        try {

          Fun.run(ppp);

        }
        catch (Exception e) {
          e.printStackTrace();
        }

      }

    });

    wexport.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
        saveFile.setDirectory("c:\\");
        // The suggested name is "Rk", then the current date formatted as ddMMyy, then ".csv".
        saveFile.setFile("Rk" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");

        // A null file name is treated as a cancel, leaving bcsv and outFile unchanged.
        if(saveFile.getFile() == null) {
          return;
        }
        outFile = saveFile.getDirectory() + saveFile.getFile();

        bcsv = true;
        // doClick runs the OK handler synchronously, so the success text set next replaces
        // whatever OK left in poruka.
        wok.doClick();
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

      }

    });

    // The Export button stays in the layout but is not shown.
    wexport.setVisible(false);

    JPanel por = new JPanel();
    por.setLayout(new java.awt.GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each constraint positions a component, named as in the add calls below, relative to another
    // component or to form; the buttons are laid out in one row at the bottom, and poruka sits
    // just above them.
    String constraints[] = {
        "l_datumod.top=form.top+40",
        "l_datumod.left=form.left+80",
        "w_datumod.top=l_datumod.top",
        "w_datumod.left=l_datumod.right+20",
        "l_datumdo.top=l_datumod.top",
        "l_datumdo.left=w_datumod.right+20",
        "w_datumdo.top=l_datumod.top",
        "w_datumdo.left=l_datumdo.right+20",
        "l_sifskla_got.top=l_datumod.bottom+10",
        "l_sifskla_got.left=form.left+20",
        "w_sifskla_got.top=l_sifskla_got.top",
        "w_sifskla_got.left=l_sifskla_got.right+20",
        "Csifskla_got.top=w_sifskla_got.top",
        "Csifskla_got.left=w_sifskla_got.right+20",
        "l_sifskla_vp.top=l_sifskla_got.bottom+10",
        "l_sifskla_vp.left=form.left+20",
        "w_sifskla_vp.top=l_sifskla_vp.top",
        "w_sifskla_vp.left=w_sifskla_got.left",
        "Csifskla_vp.top=w_sifskla_vp.top",
        "Csifskla_vp.left=w_sifskla_vp.right+20",

        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8",
        "wok.right=wexport.left-4",

        "wexport.bottom=form.bottom-8",
        "wexport.right=wcancel.left-4",

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter+40",

        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",

        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4"

    };

    // Debug output of the layout is switched off.
    XmFormLayout mfm = new XmFormLayout(constraints);

    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    // The string keys must match the names used in constraints, or the layout cannot place the
    // component.
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sifskla_got", l_sifskla_got);
    textControlsPane.add("w_sifskla_got", w_sifskla_got);
    textControlsPane.add("Csifskla_got", Csifskla_got);
    textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
    textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
    textControlsPane.add("Csifskla_vp", Csifskla_vp);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);

    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wexport", wexport);

    setContentPane(textControlsPane);

  }

  /**
   * Validation hook called by OK before the parameters are built; as shown it returns true for any
   * input.
   */
  private boolean ctrl_flds() {
    return true;
  }

  /**
   * Builds the form from the command-line arguments and shows it.
   */
  public static void main(String[] args) {
    Vt27p01_1 frm = new Vt27p01_1(args);
    frm.setVisible(true);
  }

}
