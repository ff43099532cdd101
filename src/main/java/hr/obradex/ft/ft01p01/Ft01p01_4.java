/*
 * Builds a print-parameter window that collects a device/service code range and a status. After an
 * authorization check, it passes those values, together with the caller's context parameters, to
 * Ft01p01_5. The constructor copies ten positional arguments into fields and reads settings and a
 * connection from IniXml. It then builds formatted input fields, each paired with a lookup combo,
 * and places them with XmFormLayout constraints keyed by the names given to add. Closing the
 * window by any route runs the parent's pomrefresh, and the Exit button reaches the same code by
 * dispatching a closing event.
 */
package hr.obradex.ft.ft01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Keeps a reference to the opening Ft01p01 window so the parent can be refreshed when this one
 * closes.
 */
public class Ft01p01_4 extends MyJFrame {
  private static final long serialVersionUID = 1L;
  public String w_prghelp = "Ft01p01_4";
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
   * Set once in the constructor from IniXml.getConnection().
   */
  public Connection con;
  /**
   * Filled from the settings with dd/MM/yyyy as the fallback, and used as the SimpleDateFormat
   * pattern of both date fields.
   */
  String dateFormat = "";

  // parametri
  public String p_poduzece = "0";
  /**
   * These defaults are always overwritten by the constructor from args[0] through args[9].
   */
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_sifpart = "0";
  public String p_sifsp = "0";
  public String p_stat = "0";

  JLabel poruka;

  Ft01p01 parent;
  /**
   * Same object as this, so the anonymous listeners can reach the window without qualified this.
   */
  Ft01p01_4 frame;

  String werrmsg = "";

  // polja za unos

  JFormattedTextField w_sifpart;
  JFormattedTextField w_sifpartdo;
  JFormattedTextField w_sifsp;
  JFormattedTextField w_sifspdo;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_opis;
  JFormattedTextField w_status;

  public Tpartner_Combo Csifpart;
  public Tpartner_Combo Csifpartdo;
  public F_Tsprave_Combo Csifsp;
  public F_Tsprave_Combo Csifspdo;

  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;

  /**
   * args must hold at least ten entries, or the constructor fails before any widget exists.
   * p_poduzece must also parse as an int, because the code-range combos call Integer.parseInt on
   * it.
   */
  public Ft01p01_4(String[] args, Ft01p01 prnt) {
    super.setTitle("Štampa");
    frame = this;
    parent = prnt;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifpart = args[7];
    p_sifsp = args[8];
    p_stat = args[9];

    // A settings-load failure is only printed, and the option reads below still run.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }    

    // The second argument to each get is the default passed for that key, so helpDirectory can end
    // up as N/A and the help path is then built from that text.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    con = IniXml.getConnection();

    //Closing your Window
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          parent.pomrefresh();
        } catch (Exception e1) {
        }
      }
    });

    setSize(900, 200);
    Fun.center(this);
    MaskFormatter f_opis = null;

    // Pattern #####0 shows integers without grouping and at least one digit: 0 shows as 0 and 42
    // as 42.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_sifsp = new DecimalFormat("#####0");
    DecimalFormat f_status = new DecimalFormat("#####0");

    try {
      // Each asterisk accepts any character in that position. On ParseException f_opis stays null
      // and is still handed to w_opis.
      f_opis = new MaskFormatter("************************************************************");
    }
    catch (java.text.ParseException exc) {
    }

    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sifpart = new JLabel("Korisnik");
    l_sifpart.setLabelFor(w_sifpart);
    w_sifpart.setToolTipText("Šifra korisnika");
    w_sifpart.setColumns(6);
    // The combo is tied to the text field it is given and also receives the company parameter.
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece); // C-combo

    // druga sifra
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    // Together with the lower bound of 0, the default upper bound of 999999 covers every code up
    // to six digits.
    w_sifpartdo.setValue(new Integer(999999));
    w_sifpartdo.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sifpartdo = new JLabel("Do ");
    l_sifpartdo.setLabelFor(w_sifpartdo);
    w_sifpartdo.setToolTipText("Šifra korisnika");
    w_sifpartdo.setColumns(6);
    Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece); // C-combo

    // napravi combo box za sifru prvu
    w_sifsp = new JFormattedTextField(f_sifsp);
    w_sifsp.setValue(new Integer(0));
    w_sifsp.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sifsp = new JLabel("Sprava-usluga");
    l_sifsp.setLabelFor(w_sifsp);
    w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");
    w_sifsp.setColumns(6);
    Csifsp = new F_Tsprave_Combo(w_sifsp, 15, Integer.parseInt(p_poduzece)); // C-combo

    // napravi combo box za sifru drugu
    w_sifspdo = new JFormattedTextField(f_sifsp);
    w_sifspdo.setValue(new Integer(999999));
    w_sifspdo.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sifspdo = new JLabel("Do");
    l_sifspdo.setLabelFor(w_sifspdo);
    w_sifspdo.setToolTipText("Usluga ili sprava za koju se koristi članarina");
    w_sifspdo.setColumns(6);
    Csifspdo = new F_Tsprave_Combo(w_sifspdo, 15, Integer.parseInt(p_poduzece)); // C-combo

    // napravi tekst box za pocetak

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Both date fields start at the current date and time, displayed through dateFormat.
    w_datumod.setValue(new java.util.Date());
    w_datumod.setHorizontalAlignment(SwingConstants.LEFT);
    JLabel l_datumod = new JLabel("Početak");
    l_datumod.setLabelFor(w_datumod);
    w_datumod.setToolTipText("Od datuma");
    w_datumod.setColumns(6);

    // napravi tekst box za kraj

    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new java.util.Date());
    w_datumdo.setHorizontalAlignment(SwingConstants.LEFT);
    JLabel l_datumdo = new JLabel("Kraj");
    l_datumdo.setLabelFor(w_datumdo);
    w_datumdo.setToolTipText("Kraj važenja članarine");
    w_datumdo.setColumns(6);
    // napravi tekst box za opis
    w_opis = new JFormattedTextField(f_opis);
    w_opis.setValue(new String(""));
    JLabel l_opis = new JLabel("Opis");
    l_opis.setLabelFor(w_opis);
    w_opis.setToolTipText("Opis");
    w_opis.setColumns(30);

    // napravi tekst box za status
    w_status = new JFormattedTextField(f_status);
    w_status.setValue(new Integer(0));
    w_status.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_status = new JLabel("Status");
    l_status.setLabelFor(w_status);
    w_status.setToolTipText("Status članarine 0-aktivna");
    w_status.setColumns(6);

    w_sifpart.requestFocusInWindow();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // The message label starts green; a successful OK turns it red.
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    /* Interaktivni dio forme */
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Twenty-five empty slots. Slots 0–5 carry the caller's context, slot 6 first holds this
        // program's name for the authorization check, and slots 10–24 stay empty.
        String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Ft01p01_4";
        // Nothing is printed unless K_Autorizacija returns true; otherwise Fun.Greska(null) is
        // called.
        if (Autorizacija.K_Autorizacija(par)) {
          try {
            // Slot 6 is reused for the operator only after authorization, so the check saw the
            // program name there.
            par[6] = p_operater;
            // getText returns the displayed text, so a value typed but not yet committed is passed
            // exactly as typed. For example, a field showing 12 gives "12".
            par[7] = w_sifsp.getText().trim();
            par[8] = w_sifspdo.getText().trim();
            par[9] = w_status.getText().trim();
            Ft01p01_5 myprg = new Ft01p01_5();
            // Any exception from the print program is printed, and the window stays open.
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(null);
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        clear_data();
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        // Hides the window, then dispatches WINDOW_CLOSING on the event thread so the listener's
        // parent refresh runs exactly as for a title-bar close.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Builds helpDirectory/Ft01p01_4.pdf from w_prghelp and hands it to Fun.run; failures are
        // only printed.
        String[] ppp = new String[]{helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    // GridLayout makes the single message label fill the 590 by 20 strip.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20)); // sirina

    // postavi layout panela i dodaj objekte na panel
    String[] constraints = {"l_sifsp.top=form.top+20", "l_sifsp.left=form.left+20", "w_sifsp.vcenter=l_sifsp.vcenter", "w_sifsp.left=form.left+120", "Csifsp.vcenter=l_sifsp.vcenter",
        "Csifsp.left=form.left+200", "Csifsp.right=form.left+425", "l_sifspdo.top=form.top+20", "l_sifspdo.left=form.left+450",
        "w_sifspdo.vcenter=l_sifspdo.vcenter", "w_sifspdo.left=form.left+490", "Csifspdo.vcenter=l_sifspdo.vcenter", "Csifspdo.left=form.left+590",
        "l_status.top=l_sifsp.bottom+12", "l_status.left=form.left+20", "w_status.vcenter=l_status.vcenter", "w_status.left=form.left+120",

         "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

         "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
         "wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
         "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"};

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    // Only the code-range and status widgets, the message strip and the four buttons are added, so
    // only they appear.
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_sifsp", l_sifsp);
    textControlsPane.add("w_sifsp", w_sifsp);
    textControlsPane.add("Csifsp", Csifsp);
    textControlsPane.add("l_sifspdo", l_sifspdo);
    textControlsPane.add("w_sifspdo", w_sifspdo);
    textControlsPane.add("Csifspdo", Csifspdo);
    textControlsPane.add("l_status", l_status);
    textControlsPane.add("w_status", w_status);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
  } // konstruktor

  /**
   * Resets the lower code bounds, dates, description and status to their start values and returns
   * focus to w_sifsp. The upper bounds w_sifpartdo and w_sifspdo keep whatever they hold. The
   * return value is always true.
   */
  private boolean clear_data() {
    w_sifpart.setValue(new Integer(0));
    w_sifsp.setValue(new Integer(0));
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_opis.setValue(new String(""));
    w_status.setValue(new Integer(0));
    w_sifsp.requestFocusInWindow();
    return true;
  }

  /**
   * Having a second parameter, this is not a JVM entry point; the parent window calls it to create
   * and show the form.
   */
  public static void main(String[] args, Ft01p01 prnt) {
    Ft01p01_4 frm = new Ft01p01_4(args, prnt);
    frm.setVisible(true);
  }

} // KLASA glavna
