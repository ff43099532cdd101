/*
 * Runs a Swing window for editing the description and text of numbered entries in table ttext,
 * stored under program code Od17p03 for the company passed on the command line. main opens the
 * shared static connection and then builds the frame. The constructor reads eight positional
 * arguments, loads options and lays out the widgets. Choosing an entry in the combo calls GetTekst
 * to fill the two fields from the database. The update button parses the same number and calls
 * Azuriraj, which rewrites opis and tekst only for a row that already exists. Closing the window
 * closes the connection.
 */
package hr.obradex.od.od17p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Ažuriranje tekstova za rješenja GO (tablica ttext, program Od17p03).
 */

public class Od17p04 extends MyJFrame {

  String w_prghelp = "Od17p04";
  String helpDirectory = "";

  /**
   * Shared by every instance and set by main before the frame is built. GetTekst, Azuriraj and
   * both window-close handlers use it, so no database call can succeed before main assigns it.
   */
  public static Connection con;

  /*
   * Ulazni parametri iz menu-a
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String p_program = "";

  JPanel textControlsPane;
  JComboBox w_redni;
  JFormattedTextField w_opis;

  JTextArea w_tekst;
  JLabel poruka;
  JButton wok;

  JFrame frame; // just for convenience of dialogs
  static final Logger logger = Logger.getLogger("hr.obradex.li.od17p01");

  public Od17p04(String[] args) {

    super.setTitle(Fun.Convert("A`uriranje tekstova za rje\u0161enja GO"));

    frame = this;

    // ovi argumenti dolaze sa poziva
    p_poduzece = args[0];
    // args must hold at least eight entries, or the array access throws before the frame is shown.
    // Of these values only p_poduzece is read again later, as the company key in both queries.
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_program = args[7];

    // Inicijalizacija i otvaranje datoteke s opcijama

    try {
      // A failure here is only logged, and construction carries on.
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Od17p04", "IniXml()", ep);
      ep.printStackTrace();
    }
    ;

    // With no helpDirectory option the default "N/A" is used, and the help button then looks for
    // N/A/Od17p04.pdf.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

    /*
     * Prilikom izlaska iz programa reagiraj na WindowsClosing event
     */
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    /* Forsiram max duljinu */
    MaskFormatter opis80 = null;
    try {
      // Eighty '*' placeholders, each of which MaskFormatter accepts as any character, cap the
      // description at 80 characters. If parsing fails, opis80 stays null and the field is built
      // without a formatter.
      opis80 = new MaskFormatter("********************************************************************************");
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
    ;

    /*
     * Kreiranje komponenti
     */

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    /* Panel je text controls pane */

    textControlsPane = new JPanel();

    w_redni = new JComboBox();

    w_opis = new JFormattedTextField(opis80);

    w_tekst = new JTextArea(20, 80);
    w_tekst.setLineWrap(true);
    w_tekst.setEditable(true);
    w_tekst.setText(" ");
    JScrollPane tekst_pane = new JScrollPane(w_tekst);

    w_opis.setValue(new String(""));

    // The combo is filled before the selection listener is attached below. Because of that order,
    // adding items and clearing the selection here do not trigger a database read.
    ComboZaProgram(w_redni);
    // na početku nije odabrana nijedna stavka
    w_redni.setSelectedIndex(-1);

    w_redni.setEditable(false);

    // labele
    JLabel l_redni = new JLabel(Fun.Convert("Redni broj teksta"));
    JLabel l_opis = new JLabel(Fun.Convert("Opis teksta"));
    JLabel l_tekst = new JLabel(Fun.Convert("Tekst"));

    // Labele pokazuju na Textove za mnemonics
    l_redni.setLabelFor(w_redni);
    l_opis.setLabelFor(w_opis);
    l_tekst.setLabelFor(w_tekst);

    w_redni.setToolTipText(Fun.Convert("Redni broj teksta"));
    w_opis.setToolTipText(Fun.Convert("Opis teksta"));
    w_tekst.setToolTipText(Fun.Convert("<html>Tekst koji }e se pojaviti na listi<br>" + "U nekim programima se mogu koristiti varijable<br>")
        + "npr. [RADNIK] se pretvori u ime i prezime radnika</html>");

    w_opis.setColumns(80);

    wok = new JButton(" A\u017euriraj ");
    final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);

    /*
     * LISTA WOK AKCIJA
     */

    w_redni.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The text before the first four characters is cut off and the rest is trimmed. For
        // example, "   4 - Odluka" gives "   4", which becomes 4. This relies on every item in
        // ComboZaProgram keeping its number right-aligned in four characters.
        String sel = ((JComboBox) e.getSource()).getSelectedItem().toString();
        int redni = Integer.parseInt(sel.substring(0, 4).trim());
        GetTekst(redni, w_opis, w_tekst);
        return;
      }
    });

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {

          // Parses the number the same way as the combo listener, so the row written is the one
          // currently selected. The description is trimmed here, while the text is passed
          // unchanged.
          int redni = Integer.parseInt(w_redni.getSelectedItem().toString().substring(0, 4).trim());
          String opis = w_opis.getText().trim();
          String tekst = w_tekst.getText();

          // An empty result means no row with this number was found and nothing was written. The
          // label shows whatever is returned.
          String res = Azuriraj(redni, opis, tekst);

          poruka.setForeground(Color.green.darker());
          poruka.setText((Fun.Convert(res)));

        } catch (BMException ep) {
          // Javi obavijest i vrati se
          Fun.ErrDialog(null, ep.getMessage());
          return;
        } catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(null, ex.getMessage());
        }
        ;
      }

    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // Odredi datoteku koja se zove ....helpDokeument/nazivPrg.pdf
        String[] ppp = new String[1];
        // Builds helpDirectory/Od17p04.pdf from the configured directory and the program name, and
        // hands it to Fun.run as a one-element argument array.
        ppp[0] = (helpDirectory + "/" + w_prghelp + ".pdf");
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
        ;
      }
    });

    /*
     * Poruka
     */
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    /*
     * Raspored komponenti
     */
    String axs[] = { "l_redni.top=form.top+20", "l_redni.left=form.left+20",

        "w_redni.vcenter=l_redni.vcenter", "w_redni.left=l_redni.right+8",

        "l_opis.top=l_redni.bottom+12", "l_opis.left=l_redni.left",

        "w_opis.vcenter=l_opis.vcenter", "w_opis.left=w_redni.left", "w_opis.right=w_redni.right",

        "l_tekst.top=l_opis.bottom+12", "l_tekst.left=l_opis.left",

        "tekst_pane.top=l_tekst.bottom+8", "tekst_pane.left=l_opis.left", "tekst_pane.right=form.right-20", "tekst_pane.bottom=por.top-10",

        "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",

        "wok.bottom=wcancel.bottom", "wok.right=wcancel.left-4", "wok.top=wcancel.top",

        "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4", };
    // The component names in these constraints match the keys passed to add below. The text pane
    // stretches between the labels and the message panel, and wok and whelp sit on either side of
    // the centred wcancel button.
    XmFormLayout mfm = new XmFormLayout(axs);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 500));
    // Add buttons
    textControlsPane.add("l_redni", l_redni);
    textControlsPane.add("w_redni", w_redni);

    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("w_opis", w_opis);

    textControlsPane.add("l_tekst", l_tekst);

    textControlsPane.add("tekst_pane", tekst_pane);

    textControlsPane.add("por", por);

    textControlsPane.add("wok", wok);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);

    this.setContentPane(textControlsPane);

    this.setSize(640, 540);
    Fun.center(this);
    this.setVisible(true);

  } /* KONSTRUKTOR PROGRAMA */

  /* Ažurira opis i tekst postojećeg zapisa s danim rednim brojem */
  private String Azuriraj(int redni, String opis, String tekst) throws BMException {
    // Stays empty unless a matching row is found and updated.
    String res = "";

    try {
      String straz = "";

      /* Prvo probaj citati postoji li */
      String sql = "select opis,tekst from ttext where  " + "    poduzece = ?" + " and program  = 'Od17p03'" + " and redni    = ?";

      // The row is read first with the same key the update uses. A missing text is therefore never
      // inserted here; only existing rows change.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setInt(2, redni);
      ResultSet rs = stmt_read.executeQuery();

      // Ako postoji tekst sa danim rednim brojem
      if (rs.next()) {
        /* Korekcija zadanog zapisa */
        straz = "update ttext set  " + "  opis  = ?,  tekst = ?  " + " where  " + "    poduzece = ?" + " and program  = 'Od17p03'" + " and redni    = ?";
        PreparedStatement stmt = con.prepareStatement(straz);

        Fun.safeSetString(stmt, 1, opis.trim(), 80);
        Fun.safeSetString(stmt, 2, tekst, 8192);
        stmt.setString(3, p_poduzece);
        stmt.setInt(4, redni);

        // executeUpdate vraća int, ne treba nam
        stmt.executeUpdate();

        res = "Podaci a`urirani";
      }

      // Zatvori sve
      stmt_read.close();

    } /* try */

    catch (Exception sqle) {
      logger.throwing("Od17p04", "Azuriraj", sqle);
      sqle.printStackTrace();
      ;
      System.out.println(sqle.getMessage());
      // Any database error is rethrown as BMException, which the update button reports in an error
      // dialog.
      throw new BMException(sqle.getMessage());
    } /* catch */

    return res;

  } // Azuriraj

  // Dohvati opis i tekst za dani redni broj
  private void GetTekst(int redni, JFormattedTextField opis, JTextArea tekst) {

    // If no row matches, both fields keep what they showed before. Errors are only logged, so the
    // user sees no message.
    try {
      /* Prvo probaj citati postoji li */
      String sql = "select opis,tekst from ttext where  " + "    poduzece = ?" + " and program  = 'Od17p03'" + " and redni    = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setInt(2, redni);
      ResultSet rs = stmt_read.executeQuery();

      // Ako postoji tekst sa danim rednim brojem
      if (rs.next()) {
        opis.setValue(Fun.myGetString(rs, "opis"));
        tekst.setText(Fun.myGetString(rs, "tekst"));
      }

      // Zatvori sve
      stmt_read.close();

    } /* try */

    catch (Exception sqle) {
      logger.throwing("Od17p04", "GetTekst", sqle);
      sqle.printStackTrace();
      ;
      System.out.println(sqle.getMessage());
    } /* catch */

  } // GetText

  /*
   * Prva četiri znaka svake stavke su redni broj teksta
   */

  private void ComboZaProgram(JComboBox comb) {

    // The combo is cleared first so that a repeat call does not duplicate entries. Each label
    // starts with its number right-aligned in four characters, and both listeners parse that
    // number back.
    comb.removeAllItems();

    comb.addItem("   1 - KLASA");
    comb.addItem("   2 - URBROJ");
    comb.addItem("   3 - Zaglavlje");
    comb.addItem("   4 - Odluka");
    comb.addItem("   5 - Obrazlo\u017eenje 1");
    comb.addItem("   6 - Obrazlo\u017eenje (nastavak)");
    comb.addItem("   7 - Direktor");
    comb.addItem("   8 - Uputa o pravnom lijeku");
  }

  public static void main(String[] args) {

    try {

      // The connection is opened before the frame is built because the constructor's listeners
      // read the static con.
      con = IniXml.getConnection();

      setDefaultLookAndFeelDecorated(true);

      // Create and set up the frame.
      Od17p04 ppf = new Od17p04(args);

      ppf.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            ;
            System.out.println(sqle.getMessage());
          }
        }
      });

      // Display the window.
      ppf.setVisible(true);

    } // end of body
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } // end of main

} // end of class
