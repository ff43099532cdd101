/*
 * Collects a date range and a fixed-asset code in a small Swing form and, after an authorization
 * check, passes them with the session parameters to the main method of Oa11p01_10. The constructor
 * stores seven positional start-up arguments, loads options through IniXml, opens the database
 * connection, builds the fields and buttons, and places them with XmFormLayout using named
 * constraints. The Štampa handler builds a 28-slot string array from those fields and the session
 * values, calls Autorizacija.K_Autorizacija on it, then calls ctrl_flds, and only hands the array
 * on if both return true. The handlers read the p_ fields, con and the form fields set up in the
 * constructor.
 */
package hr.obradex.oa.oa11p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.O_Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Frame for the "Kartica OSA" form; the public string fields hold option values read from IniXml,
 * and con holds the database connection the handlers share.
 */
public class Oa11p01_1 extends MyJFrame {
  public String w_prghelp = "Oa11p01_1";
  public String helpDirectory = ""; /* direktorij helpa */
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";
  public Connection con;
  /**
   * These defaults apply only until the constructor overwrites the first seven from
   * args[0]..args[6], in that order.
   */
  public String p_poduzece = "0",
          p_nivo = "0",
          p_skladiste = "0",
          p_trgovina = "0",
          p_godina = "0",
          p_status = "0",
          p_operater = "",
          p_naslov = "",
          p_grupa = "";

  public int p_sifpart = 0, 
  p_sifsp = 0, 
  p_usluga = 0, 
  p_param = 0; 
  public JFormattedTextField w_datumod, w_datumdo; 
  JFormattedTextField w_sifosa;
  O_Tosa_Combo Csifosa;
  /**
   * Ispis samo pogresnog datuma
   */
  public JCheckBox b_pogresni = null;
  JLabel l_sifosa, poruka;
  Oa11p01_1 frame;
  String werrmsg = "";

  /**
   * args must hold at least seven elements, otherwise reading args[6] throws
   * ArrayIndexOutOfBoundsException before any component is built.
   */
  public Oa11p01_1(String[] args) {
    super.setTitle(" Kartica OSA");
    frame = this;
    setSize(600, 200);
    Fun.center(this);
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    //**************************************
    //dohvat parametara
    //**************************************
    try {
      // A failure here is only printed, and construction goes on, so every option below falls back
      // to the default given to get.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    /*
     * dohvat parametara
     */
    helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
    acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
    // This pattern drives both how the date fields parse typed text and how they display their
    // values.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    //-------------------------------------------------------------------------------
    // otvori bazu preko drivera
    //-------------------------------------------------------------------------------
    try {
      String databaseDriverName = dbDriver;
      // Any failure in loading the driver or connecting is only printed, so con may stay null at
      // this point.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //-------------------------------------------------------------------------------
    // otvori bazu putem IniXml
    //-------------------------------------------------------------------------------
    con = IniXml.getConnection();
    // The listener does nothing, so what happens on closing is left to the frame's default close
    // operation.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    w_datumod.setToolTipText("Od datuma za koji listamo");
    w_datumod.setColumns(7);
    JLabel l_datumdo = new JLabel("Do ");
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new Date());
    w_datumdo.setToolTipText("Do datuma za koji listamo");
    w_datumdo.setColumns(7);
    JLabel l_datumod = new JLabel("Od datuma");
    // The from-date keeps today's time of day but moves to 1 January 1900; with dd/MM/yyyy it
    // shows 01/01/1900, while the to-date stays today.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumod.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, 1900);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    // osnovno sredstvo
    DecimalFormat f_sifra9 = new DecimalFormat("########0");
    w_sifosa = new JFormattedTextField(f_sifra9);
    w_sifosa.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_sifosa.setValue(new Integer(0));
    l_sifosa = new JLabel("OSA");
    w_sifosa.setToolTipText("Šifra osnovnog sredstva");
    w_sifosa.setColumns(6);
    Csifosa = new O_Tosa_Combo(w_sifosa, p_poduzece);
    // pogrešni
    b_pogresni = new JCheckBox();
    b_pogresni.setSelected(false);
    JLabel lpogresni = new JLabel(Fun.Convert("Štampaj samo pogrešne."));
    b_pogresni.setToolTipText(Fun.Convert("Štampati samo partnere koji imaju pogrešan datum"));
    // poruka
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    // tekspani i gumbi
    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("Štampa");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Print handler: the order is authorization first, then field validation, then hand-off.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // 28 slots; only indexes 0 to 10 are filled below, and the rest stay empty strings.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", "", "", "",
          "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        // Slot 6 carries the program name only for the authorization check; it is replaced by the
        // operator at the next step, so these two assignments must stay in this order.
        par[6] = "Oa11p01_1"; /* program kao u izborniku (Kartica OSA) */
        par[10] = p_operater;
        // The connection is fetched again on every click.
        con = IniXml.getConnection();
        if (Autorizacija.K_Autorizacija(par) == true) {
          try {
            par[6] = p_operater; /* operater */
            // Validation runs only after authorization succeeds; on failure ctrl_flds returns
            // false and nothing is passed on.
            if (ctrl_flds() == true) {
              // The raw field text is passed, so the dates reach the called program in the
              // configured dateFormat, not as Date objects.
              par[7] = w_datumod.getText(); /* datum OD */
              par[8] = w_datumdo.getText(); /* datum DO */
              par[9] = w_sifosa.getText(); /* šifra osnovnog sredstva */
              Oa11p01_10 myprg = new Oa11p01_10();
              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
          } catch (Exception ep) {
            // Any exception from validation or from the called program is only printed, and the
            // form stays open.
            ep.printStackTrace();
          }
        } else {
          // Authorization refused: Fun.Greska is given the frame, and nothing is passed on.
          Fun.Greska(frame);
        }
      } /* actionPerformed */
    });/* addActionListener */
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });/* addActionListener */
    wizlaz.addActionListener(new ActionListener() {
      /*
       * Listener je registriran za dugme: 'Izlaz'
       */
      public void actionPerformed(ActionEvent e) {
        // Deferred to the event queue; the frame is hidden, then a WINDOW_CLOSING event is
        // dispatched so the window listeners and the default close operation run as on a normal
        // close.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      } /* end actionPerformed */
    });

    whelp.addActionListener(new ActionListener() {
      /*
       * Listener je registriran za dugme: 'Help'
       */
      public void actionPerformed(ActionEvent A) {
        // Single-element argument array; with helpDirectory left at its default "nema", the path
        // becomes "nema/Oa11p01_1.pdf".
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } /* end actionPerformed */
    });
    addWindowFocusListener(new WindowFocusListener() {
      public void windowLostFocus(WindowEvent ev) {
      }

      public void windowGainedFocus(WindowEvent e) {
        Fun.MyDebug("dobio fokusss main window-");
        // Each time the window regains focus, the caret jumps to the to-date field.
        w_datumdo.requestFocus();
      } /* end windowGainedFocus */
    });
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    // Each constraint names a component by the key passed to textControlsPane.add below, so
    // renaming a key here or there breaks the placement.
    String[] constraints = {
      "l_datumod.top=form.top+30",
      "l_datumod.left=form.left+50",
      "w_datumod.top=l_datumod.top",
      "w_datumod.left=l_datumod.right+20",
      "l_datumdo.top=l_datumod.top",
      "l_datumdo.left=w_datumod.right+20",
      "w_datumdo.top=l_datumdo.top",
      "w_datumdo.left=l_datumdo.right+40",
      "l_sifosa.top=l_datumod.bottom+20",
      "l_sifosa.left=form.left+50",
      "w_sifosa.top=l_sifosa.top",
      "w_sifosa.right=w_datumod.right",
      "Csifosa.top=l_sifosa.top",
      "Csifosa.left=w_sifosa.right+20",
      "Csifosa.right=form.right-20",
      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8",
      "wok.left=form.left+150",
      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.left=wok.right+20",
      "wizlaz.bottom=wok.bottom",
      "wizlaz.top=wok.top",
      "wizlaz.left=wcancel.right+20",
      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
      "whelp.left=wizlaz.right+20"};
    // The layout is given the full constraint list before any component is added.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sifosa", l_sifosa);
    textControlsPane.add("w_sifosa", w_sifosa);
    textControlsPane.add("Csifosa", Csifosa);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);
  }

  private boolean clear_data() {
    return true;
  }

  /**
   * Only the asset code is checked; it is passed together with the message label, its own label
   * and the number 9 to Fun.ctrl_Unos_Ob, and a false result stops the print.
   */
  private boolean ctrl_flds() {
    /*---------------------------------------------------------------------------
     * šifra osnovnog sredstva (obavezna)
     *-------------------------------------------------------------------------*/
    if (Fun.ctrl_Unos_Ob(poruka, w_sifosa, l_sifosa, 9) == false) {
      return false;
    }
    return true;
  }

  /**
   * The command-line args go straight to the constructor, which needs at least seven of them; the
   * frame is built and shown on the calling thread.
   */
  public static void main(String[] args) {
    Oa11p01_1 frm = new Oa11p01_1(args);
    frm.setVisible(true);
  }
} // class Oa11p01_1
