/*
 * Shows a parameter form for a cattle vaccination report and starts that report. The constructor
 * reads eight startup arguments, loads settings through IniXml, opens a JDBC connection and builds
 * a date range and a warehouse range on a named-constraint layout. Pressing OK copies the context
 * arguments and the form's text into a 20-slot string array and calls Vt32p01_10.main with it. The
 * export button records an output path in outFile, sets bcsv and clicks OK, so the path travels in
 * slot 12. Closing the window closes the shared connection.
 */
package hr.obradex.vt.Vt32p01;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 *
 * <p>Title:Vt32p01_1 - Upit-neobvezno cijepljenje
 */

public class Vt32p01_1 extends MyJFrame {
  /* parametri */
  public String   w_prghelp     = "Vt32p01_1";

  public String   helpDirectory = "";

  public String   databaseDirectory = "";

  public String   sNameOfPdf   = "";

  public String   acrobatpath  = "";

  public String   pdfDirectory = "";

  public String   dbDriver     = "";

  public String   dbUrl        = "";

  public String   dbUser       = "";

  public String   dbPassword   = "";

  /**
   * Opened in the constructor and closed by the window-closing listener; it stays null when
   * loading the driver or connecting fails.
   */
  public Connection con;

  public String   dateFormat   = "";

  /**
   * The p_ fields are filled from args[0] to args[7] in declaration order; p_poduzece and p_godina
   * must hold integers because the constructor parses them.
   */
  public String   p_poduzece   = "0";

  public String   p_nivo       = "0";

  public String   p_skladiste  = "0";

  public String   p_trgovina   = "0";

  public String   p_godina     = "0";

  public String   p_status     = "0";

  public String   p_operater   = "";

  public String   p_sifra      = "";

  JLabel          poruka;

  Vt32p01_1       frame;

  String          werrmsg              = "";

  public JFormattedTextField w_datumod              ;
  public JFormattedTextField w_datumdo              ;
  public JFormattedTextField w_sifskla_got          ;
  public JFormattedTextField w_sifskla_vp           ;
  public JFormattedTextField w_grupa_got            ;
  public JFormattedTextField w_grupa_vp             ;
  public final Tskladis_Combo           Csifskla_got          ;
  public final Tskladis_Combo           Csifskla_vp           ;
  public Trobgrup_Combo           Cgrupa_got            ;
  public Trobgrup_Combo           Cgrupa_vp             ;

  /**
   * bcsv and outFile are shared by the export and OK listeners: export sets both, and OK reads
   * them and then clears bcsv.
   */
  boolean         bcsv  = false;
  String          outFile = "";
  // konstruktor
  public Vt32p01_1(String[] args) {
    setTitle("32 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA GOVEDA");
    frame = this;
    // Precondition: args needs at least eight elements, otherwise this block throws
    // ArrayIndexOutOfBoundsException before any window exists.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifra = args[7];

    try {
      // The settings must be loaded before the opcije lookups below; a failure here is only
      // printed.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each lookup gives a key and a fallback value, so a missing key yields "N/A", or dd/MM/yyyy
    // for the date format.
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    // This one pattern drives both date fields, and their displayed text is what goes to the
    // report.
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    try {
      // Loading the driver class by name registers it with DriverManager before getConnection; any
      // failure is printed and con remains null.
      String databaseDriverName = dbDriver;
      /** Loading the Database driver */
      Class.forName(databaseDriverName).newInstance();
      /**
       * Getting the database connection
       * for this method you have to pass Database URL,
       * Database UserID, Database Password
       */
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing failures are ignored so the window can still close.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception e1) {
          ;
        }
      }
    });

    setSize(500, 250);
    Fun.center(this);

    // Formati
    DecimalFormat f_sifskla  = new DecimalFormat("###0");
    // The pattern "###0" has no grouping, so 9999 is shown as "9999" and not "9,999", and the text
    // passed on stays a plain number.
    DecimalFormat f_grupa    = new DecimalFormat("###0");

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifskla_got      = new JFormattedTextField(f_sifskla);
    w_sifskla_vp       = new JFormattedTextField(f_sifskla);
    w_grupa_got        = new JFormattedTextField(f_grupa);
    w_grupa_vp         = new JFormattedTextField(f_grupa);

    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_sifskla_got.setValue(new Integer(1));
    // The defaults 1 to 9999 select every warehouse code in that span unless the user narrows it.
    w_sifskla_vp.setValue(new Integer(9999));
    w_grupa_got.setValue(new Integer(0));
    w_grupa_vp.setValue(new Integer(0));

    // datum od = 1. sije~nja radne godine
    GregorianCalendar dod = new GregorianCalendar();
    // Starts from today and keeps the time of day, then forces the first day of January (MONTH 0)
    // of the year in p_godina. For example, p_godina "2" gives 1 January of year 2.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, (0));
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Each combo is bound to its text field with width 15 and is limited to the company code from
    // args[0].
    Csifskla_got       = new Tskladis_Combo(w_sifskla_got, 15, Integer.parseInt(p_poduzece));
    Csifskla_vp        = new Tskladis_Combo(w_sifskla_vp, 15, Integer.parseInt(p_poduzece));
    Cgrupa_got         = new Trobgrup_Combo(w_grupa_got, 15, Integer.parseInt(p_poduzece));
    Cgrupa_vp          = new Trobgrup_Combo(w_grupa_vp, 15, Integer.parseInt(p_poduzece));

    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
    JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
    JLabel l_sifskla_vp  = new JLabel(Fun.Convert("Do skladišta"));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sifskla_got.setLabelFor(w_sifskla_got);
    l_sifskla_vp.setLabelFor(w_sifskla_vp);

    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
    w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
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
        if (ctrl_flds()) { // ako su kriticna polja popunjena
          // Slots 0 to 5 carry the caller's context, slots 6 to 11 the form fields as displayed
          // text, and slot 12 the CSV path or ""; the remaining slots stay "".
          String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Vt32p01_1";
          try {
            par[6] = w_datumod.getText();
            par[7] = w_datumdo.getText();
            par[8] = w_sifskla_got.getText();
            par[9] = w_sifskla_vp.getText();
            par[10] = w_grupa_got.getText();
            par[11] = w_grupa_vp.getText();
            // The path is only sent when the export listener set bcsv. Resetting bcsv right after
            // means a later plain OK prints instead of writing the file again.
            if (bcsv)
                par[12] = outFile;
            else
                par[12] = "";

            bcsv = false;

            Fun.MyDebug("stampammmmmm!!!");
            // The report runs synchronously on the event thread, so the form does not respond
            // until main returns.
            Vt32p01_10 myprg = new Vt32p01_10();
            myprg.main(par);
            poruka.setForeground(Color.red);

            // The text is red blanks, which clears any earlier message once the report returns.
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
        // Deferring with invokeLater lets the button event finish first. Dispatching
        // WINDOW_CLOSING then runs the listener that closes the connection.
        Runnable doWorkRunnable = new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame,
                WindowEvent.WINDOW_CLOSING));
          }
        };
        SwingUtilities.invokeLater(doWorkRunnable);
      };
      }
    );
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help document path is helpDirectory plus "/Vt32p01_1.pdf", passed as a one-element
        // array to Fun.run.
        final String ppp[] = {
            helpDirectory + "/" + w_prghelp + ".pdf"
        };
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // izlistaj u csv
    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The suggested name is "Rk", then today as ddMMyy, then ".csv". The starting directory
        // c:\ ends with a separator, so joining the directory and the file name gives a full path.
        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"),
                                                    FileDialog.SAVE);

        saveFile.setDirectory("c:\\");
        saveFile.setFile("Rk"+Fun.FormatDate(new Date(),"ddMMyy") + ".csv");
        if(saveFile.getFile() == null)
          return;
        outFile=saveFile.getDirectory()+saveFile.getFile();
        bcsv = true;
        // doClick runs the OK listener synchronously, so the report has consumed outFile and bcsv
        // before the success message is set.
        wok.doClick();
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

      }
    });

    wexport.setVisible(false);
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new java.awt.Dimension(590, 20));
    // Each constraint names components by the string used in textControlsPane.add. Every name here
    // must match one added below, and "form" is the panel itself. The buttons are chained from
    // wcancel, whose right edge is 40 pixels past the horizontal centre: wok and wexport sit to
    // its left, wizlaz and whelp to its right, and por sits just above the buttons.
    String[] constraints = {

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
        "whelp.left=wizlaz.right+4",

    };
    // With debug off, the layout does not trace constraint handling.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));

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

  private boolean clear_data() {
    return true;
  }

  // kontrola kriti~nih polja
  private boolean ctrl_flds() {

    return true;
  }



  /**
   * The frame is only made visible after the constructor has connected and built every control.
   */
  public static void main(String[] args) {
    Vt32p01_1 frm = new Vt32p01_1(args);
    frm.setVisible(true);
  }
}
