/*
 * Shows a dialog that copies an existing booking scheme (the rows of tshema_gk with ozkni = 2)
 * under a new scheme code and name, for both the current year and the year after. The constructor
 * reads the company, year and other context plus the target code and name from args, loads
 * settings through IniXml, opens one JDBC connection and builds the form. Pressing OK runs
 * ctrl_plac first, then upd_tshema and upd_tshema_g on that shared connection in one transaction,
 * and on success asks the parent window to refresh. The connection is closed when the window
 * closes.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGki_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Every database method works on the single connection held in con, opened in the constructor; if
 * opening fails, con stays null and the later statements fail inside their own catch blocks.
 */
public class Vp80p01_9 extends MyJFrame implements ActionListener {

  // Format cijelih brojeva
  private NumberFormat cijeli_brojevi;

  // Help file name
  public String w_prghelp = "Vp80p01_9";

  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public Connection con;

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_sifplac;
  public JFormattedTextField w_sifras1;
  public JFormattedTextField w_nazplac;
  public TshemaGki_Combo Cshema;

  Vp80p01_9 frame;
  Vp80p01_8 parent;

  JButton wok = null;

  /**
   * Holds the target code passed in args[7], so clear_data can put it back after the user clears
   * the form.
   */
  private int w_sifplac_arg = 0;

  /**
   * args must hold at least nine entries: indexes 0 to 6 set the context fields, 7 is the target
   * scheme code and 8 its name; fewer entries throw ArrayIndexOutOfBoundsException from here.
   */
  public Vp80p01_9(String[] args, Vp80p01_8 prnt) {
    super.setTitle("Kopiranje iz sheme");

    frame = this;
    parent = prnt;
    frame.setSize(650, 240);
    Fun.center(frame);

    // Parametri preko argumenata
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Any key missing from the settings yields the literal "N/A", which then flows into paths and
    // connection parameters unchanged.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets DriverManager find it; any failure here or in
      // getConnection is only printed, and the dialog still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing errors are swallowed, including the NullPointerException when no connection was ever
    // opened.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }
      }
    });

    // Formatiranje polja

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    w_sifplac = new JFormattedTextField(cijeli_brojevi);
    w_sifras1 = new JFormattedTextField(cijeli_brojevi);
    w_nazplac = new JFormattedTextField();

    // Placeholder values; the target code and name are overwritten further down from args[7] and
    // args[8].
    w_sifplac.setValue(new Integer(0));
    w_sifras1.setValue(new Integer(0));
    w_nazplac.setValue(new String(""));

    // This local object, built from the source-code field and the company and year, is the one
    // placed in the form in row 3 below the source field.
    TshemaGki_Combo Cshema = new TshemaGki_Combo(w_sifras1, 25, w_poduzece,
        w_godina);

    JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
    JLabel l_sifras1 = new JLabel(Fun.Convert("Kopirati iz : "));
    JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

    l_sifplac.setLabelFor(w_sifplac);
    l_nazplac.setLabelFor(w_nazplac);

    // set tooltips

    w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));
    w_sifras1
        .setToolTipText(Fun.Convert("[ifra sheme iz koje \u0107u pokupiti podatke"));
    w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

    // A non-numeric args[7] makes parseInt throw NumberFormatException and the constructor aborts.
    w_sifplac_arg = Integer.parseInt(args[7]);
    w_sifplac.setValue(new Integer(w_sifplac_arg));
    w_nazplac.setValue(new String(args[8]));
    // The target code is fixed by the caller; if it still gains focus, the listener below moves
    // focus on to the source-code field.
    w_sifplac.setEditable(false);
    w_sifplac.setColumns(5);
    w_sifras1.setColumns(5);
    w_nazplac.setColumns(40);
    w_sifplac.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_sifras1.requestFocus();
      }
    });
    // Form panel
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // 1. red
    c.anchor = GridBagConstraints.EAST;
    // The same constraints object is reused for every component, so this 5-pixel top inset and the
    // anchor stay in force until changed.
    c.insets.top = 5;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifplac, c);
    textControlsPane.add(l_sifplac);
    // 2. red
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazplac, c);
    textControlsPane.add(l_nazplac);
    // 3. red
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifras1, c);
    textControlsPane.add(l_sifras1);
    // From here the input fields go in column 1, anchored west against the east-anchored labels in
    // column 0.
    c.anchor = GridBagConstraints.WEST;
    // 1. red
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifplac, c);
    textControlsPane.add(w_sifplac);
    // 2. red
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazplac, c);
    textControlsPane.add(w_nazplac);
    // 3. red
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifras1, c);
    textControlsPane.add(w_sifras1);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cshema, c);
    textControlsPane.add(Cshema);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // GridBagLayout gives empty rows no height, so row 14 sits directly under the combo in row 3
    // while spanning the full width.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Button panel
    JPanel buttonPane = new JPanel();
    wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    // Mnemonika
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Clears any message left from an earlier attempt before validation writes a new one.
        poruka.setText(" ");
        // Both inserts run only after ctrl_plac has confirmed two things: the target code has no
        // header row, and the source code has one. Both inserts run in one transaction, and if
        // either returns false nothing is kept and an error message is shown.
        if (ctrl_plac()) {
          boolean ok = false;
          try {
            con.setAutoCommit(false);
            ok = upd_tshema() && upd_tshema_g();
            if (ok) {
              con.commit();
            } else {
              con.rollback();
            }
          } catch (Exception ex) {
            ex.printStackTrace();
            ok = false;
            try {
              con.rollback();
            } catch (Exception ex1) {
            }
          } finally {
            try {
              con.setAutoCommit(true);
            } catch (Exception ex1) {
            }
          }
          if (!ok) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre\u0161ka kod upisa sheme !! "));
            return;
          }
          // The message colour is set explicitly here because failure paths leave it red.
          parent.refresh();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Shema dodana !! "));
          // Disabling OK after a successful copy stops the same target code being inserted again;
          // a second try would also fail ctrl_plac's existence check.
          wok.setEnabled(false);
        }
      }
    });
    wcancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The help file path is the help directory plus the class-named PDF, e.g.
        // "N/A/Vp80p01_9.pdf" when the setting is missing.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    buttonPane.add(wok);
    buttonPane.add(wcancel);
    buttonPane.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);

    setContentPane(contentPane);
    Fun.center(this);
  }

  /**
   * The buttons use their own anonymous listeners, so this method does nothing.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
  }

  /* Procedure */

  // 1. Brisanje unosa
  private boolean clear_data() {
    // The target code goes back to the caller's code and the name is reset. The source code field
    // keeps its value.
    w_sifplac.setValue(new Integer(w_sifplac_arg));
    w_nazplac.setValue(new String(""));
    return true;
  }

  // 2. Kontrola upisanih veliZina
  private boolean ctrl_plac() {
    // Checks run in this order and stop at the first failure, putting focus on the field at fault:
    // name present, source code present, source code at least 1, target not yet existing, source
    // existing.
    if (w_nazplac.getText().trim().length() == 0) {
      w_nazplac.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva sheme je obavezan !!"));
      return false;
    }
    if (w_sifras1.getText().trim().length() == 0) {
      w_sifras1.requestFocus();
      poruka
          .setText(Fun.Convert("Unos sheme iz koje kopiramo je obavezan !!"));
      return false;
    }
    // The formatter has grouping turned off, so the text is plain digits, possibly with a minus
    // sign; for example "-3" or "0" is rejected here.
    if (Integer.parseInt(w_sifras1.getText().trim()) < 1) {
      w_sifras1.requestFocus();
      poruka.setText(Fun.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!"));
      return false;
    }
    // Jel postoji sheme
    try {
      // A scheme counts as existing when it has a row with redbr = 1 for this company and year;
      // the code bound as the third parameter is the target code from w_sifplac.
      String sql = "select nazivs from tshema_gk  where         poduzece =  "
          + "?" + "  AND   godina   =  " + "?" + "  and   ozkni = 2 "
          + "  AND   sifras   =  " + "?" + "  AND   redbr    =  1 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_sifplac.getText());
      ResultSet rs = stmt_read.executeQuery();
      // When the target already exists, its stored name is shown in the name field so the user
      // sees which scheme holds the code.
      if (rs.next()) {
        w_nazplac.requestFocus();
        w_nazplac.setValue(rs.getString("nazivs"));
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Shema ve\u0107 postoji nije mogu\u0107e dodavanje !! "));
        rs.close();
        stmt_read.close();
        return false;
      } else {
        rs.close();
        stmt_read.close();
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Gre\u0161ka kod provjere sheme !! "));
      return false;
    }
    // Jel postoji sheme iz koje kopiramo
    try {
      // The same header-row test, now against the source code, so the copy never starts from a
      // scheme with no first row.
      String sql = "select nazivs from tshema_gk  where         poduzece =  "
          + "?" + "  AND   godina   =  " + "?" + "  and   ozkni    = 2" + "  AND   sifras   =  "
          + "?" + "  AND   redbr    =  1 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_sifras1.getText());
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        w_sifras1.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Shema ne postoji - nemam \u0161ta dodati !! "));
        rs.close();
        stmt_read.close();
        return false;
      } else {
        rs.close();
        stmt_read.close();
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Gre\u0161ka kod provjere sheme !! "));
      return false;
    }
    return true;
  }

  // 3. Upis u tablicu  tshema_gk  za teku\u0107u godinu
  private boolean upd_tshema() {
    // The insert lists no target columns, so the ten selected values fill tshema_gk's columns by
    // position, with the target code and name bound into the third and fourth places.
    try {
      // Naziv sheme se prenosi kao parametar upita
      PreparedStatement stmt = con.prepareStatement("Insert into  tshema_gk   "
          + "select poduzece , godina   ," + "?" + " , "
          + "?" + " ," + " redbr    ,"
          + " konto    ," + " dali_rj  ," + " oznaka   ,"
          + " formula  , " + " ozkni " + " from tshema_gk where   " + "        poduzece =  "
          + "?" + "  AND   godina   =  " + "?" + "  and   ozkni = 2 "
          + "  AND   sifras   =  " + "?");
      // Every row of the source scheme is copied, not just redbr 1; for example source 5 with rows
      // redbr 1 to 3 becomes three rows under the target code, each keeping its redbr, konto,
      // dali_rj, oznaka, formula and ozkni.
      stmt.setString(1, w_sifplac.getText().trim());
      stmt.setString(2, w_nazplac.getText().trim());
      stmt.setString(3, w_poduzece);
      stmt.setString(4, w_godina);
      stmt.setString(5, w_sifras1.getText());
      // The row count is not checked, so true means only that no exception occurred; ctrl_plac has
      // already made sure the source has at least its header row.
      stmt.executeUpdate();
      stmt.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // 4. Upis u tablicu  tshema_gk  za sljede\u0107u godinu
  private boolean upd_tshema_g() {
    try {
      // Naziv sheme se prenosi kao parametar upita
      PreparedStatement stmt = con.prepareStatement("Insert into  tshema_gk   "
          + "select poduzece , godina + 1  ," + "?" + " , "
          + "?" + " ," + " redbr    ,"
          + " konto    ," + " dali_rj  ," + " oznaka   ,"
          + " formula  , " + " ozkni " + " from tshema_gk where   " + "        poduzece =  "
          + "?" + "  AND   godina   =  " + "?" + "  and   ozkni = 2 "
          + "  AND   sifras   =  " + "?");
      stmt.setString(1, w_sifplac.getText().trim());
      stmt.setString(2, w_nazplac.getText().trim());
      stmt.setString(3, w_poduzece);
      stmt.setString(4, w_godina);
      stmt.setString(5, w_sifras1.getText());
      stmt.executeUpdate();
      stmt.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /* main */
  public static void main(String[] args, Vp80p01_8 prnt) {
    Vp80p01_9 tf = new Vp80p01_9(args, prnt);
    tf.setVisible(true);
  }
}
