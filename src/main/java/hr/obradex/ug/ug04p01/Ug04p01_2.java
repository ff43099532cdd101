/*
 * Shows a Swing form for editing the name and point count of one tradmje_ug row, chosen by company
 * and a numeric code from the command line. main copies the first seven arguments into static
 * fields, loads settings through IniXml, opens the shared JDBC connection in con and only then
 * builds the frame, because the constructor reads the row through con straight away. OK runs
 * ctrl_dok and then ins_dok, and refreshes the list in Ug04p01 only when both return true. The
 * Neto/Bruto button opens Ug04p01_6 after an authorization check, and closing the window closes
 * con.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ug04p01_2 extends MyJFrame implements ActionListener {
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF; the help button opens helpDirectory/Ug04p01_2.pdf.
   */
  public static String w_prghelp = "Ug04p01_2";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Connection shared by the constructor's read and by ins_dok, opened in main before the frame
   * exists and closed in windowClosing; if connecting fails it stays null, so the read throws and
   * readFailed is set.
   */
  public static Connection con;
  /**
   * Set from args[0..6] in main; w_poduzece is the company key in both the read and the UPDATE.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  protected JLabel poruka;
  // kontrole ekrana
  public String werrmsg = "";
  /**
   * Set only when the initial read throws, so that ctrl_dok refuses to save data that was never
   * loaded; a read that simply finds no row leaves it false.
   */
  private boolean readFailed = false;
  public JFormattedTextField w_sifram;
  public JFormattedTextField w_nazram;
  public JFormattedTextField w_brbod;

  /**
   * Expects at least eight arguments, with args[7] holding the code; a non-numeric args[7] throws
   * NumberFormatException outside the try and ends up in main's outer catch.
   */
  public Ug04p01_2(String[] args) throws ParseException {
    super.setTitle("Mijenjanje vrste posla");
    setSize(600, 200);
    Fun.center(this);

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // formatters
    DecimalFormat f_brbod = new DecimalFormat("#####0.00");
    // No grouping in the pattern, so a code such as 1234 displays as "1234", which is the exact
    // text bound as the key and measured by the four-digit check.
    DecimalFormat f_sifram = new DecimalFormat("###0");
    // Twenty '*' slots accept any character, matching the 20 columns given to the name field.
    MaskFormatter f_nazram = new MaskFormatter("********************");
    //fields
    w_sifram = new JFormattedTextField(f_sifram);
    w_nazram = new JFormattedTextField(f_nazram);
    w_brbod = new JFormattedTextField(f_brbod);
    //values
    w_sifram.setValue(new Integer(0));
    w_nazram.setValue(new String(""));
    w_brbod.setValue(new Double(0));

    // Labels
    final JLabel l_sifram = new JLabel(Fun.Convert("[ifra vrste posla : "));
    final JLabel l_nazram = new JLabel(Fun.Convert("Naziv vrste posla : "));
    final JLabel l_brbod = new JLabel(Fun.Convert("Broj bodova : "));
    l_sifram.setLabelFor(w_sifram);
    l_nazram.setLabelFor(w_nazram);
    l_brbod.setLabelFor(w_brbod);
    w_sifram.setToolTipText(Fun.Convert("[ifra vrste posla"));
    w_nazram.setToolTipText(Fun.Convert("Naziv vrste posla"));
    w_brbod.setToolTipText(Fun.Convert("Broj bodova"));

    // message label must exist before the read so a missing record can be reported
    poruka = new JLabel(" ");

    // read from database
    w_sifram.setValue(new Integer(Integer.parseInt(args[7])));
    try {
      String sql =
          " select * from tradmje_ug where "
              + "        poduzece = ? "
              + "  and  sifram   = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_sifram.getText());
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used; when there is none, name and points keep their blank
      // and zero start values.
      if (rs.next()) {
        w_nazram.setValue(new String(rs.getString("nazram")));
        w_brbod.setValue(new Double(rs.getDouble("brbod")));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta posla misteriozno nestala !)) "));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      readFailed = true;
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }

    // GUI
    w_sifram.setEditable(false);
    w_sifram.setColumns(4);
    w_nazram.setColumns(20);
    w_brbod.setColumns(4);
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    w_sifram.addFocusListener(
        new FocusAdapter() {
          public void focusGained(FocusEvent e) {

            w_nazram.requestFocus();
          }
        });

    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // labels
    c.anchor = GridBagConstraints.EAST;
    c.insets.bottom = 10; // bottom padding
    c.fill = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0; //reset to default
    c.weighty = 0.0; //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1; //1 column wide
    c.gridheight = 1; //1 row tall
    gridbag.setConstraints(l_sifram, c);
    textControlsPane.add(l_sifram);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1; //1 column wide
    c.gridheight = 1; //1 row tall
    gridbag.setConstraints(l_nazram, c);
    textControlsPane.add(l_nazram);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1; //1 column wide
    c.gridheight = 1; //1 row tall
    gridbag.setConstraints(l_brbod, c);
    textControlsPane.add(l_brbod);

    // fields
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1; //1 column wide
    c.gridheight = 1; //1 row tall
    gridbag.setConstraints(w_sifram, c);
    textControlsPane.add(w_sifram);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1; //1 column wide
    c.gridheight = 1; //1 row tall
    gridbag.setConstraints(w_nazram, c);
    textControlsPane.add(w_nazram);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1; //1 column wide
    c.gridheight = 1; //1 row tall
    gridbag.setConstraints(w_brbod, c);
    textControlsPane.add(w_brbod);

    // Poruka
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 0;
    // Rows 3 to 13 hold nothing and GridBagLayout gives empty rows no height, so the message sits
    // directly under the points row across both columns.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // Set panel border
    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Setup buttons
    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    JB_bn.setMnemonic(KeyEvent.VK_N);
    // The list in Ug04p01 is refreshed only after validation passes and the update itself
    // succeeds.
    wok.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            // && short-circuits, so the UPDATE runs only after every check passes, and the refresh
            // runs only if the UPDATE did not throw.
            if (ctrl_dok() && ins_dok()) {
              Ug04p01.pomrefresh();
            }
          }
        });
    wcancel.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            clear_data();
          }
        });
    whelp.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent A) {

            String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
            try {
              Fun.run(ppp);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
    JB_bn.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent A) {
            // autorizacija
            String par[] = {"", "", "", "", "", "", ""};
            par[0] = Ug04p01.w_poduzece;
            par[1] = Ug04p01.w_nivo;
            par[2] = Ug04p01.w_skladiste;
            par[3] = Ug04p01.w_trgovina;
            par[4] = Ug04p01.w_godina;
            par[5] = Ug04p01.w_status;
            par[6] = "Ug04p01_6";
            // When authorization fails the handler returns without any message.
            if (!(Autorizacija.Autorizacija(par))) {
              return;
            }
            // autorizacija OK
            try {
              par[6] = Ug04p01.w_operater;
              Ug04p01_6.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {
              ep.printStackTrace();
            }
          }
        });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    p.add(JB_bn, BorderLayout.CENTER);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  /**
   * Required by the implemented interface; every button has its own anonymous listener, so this
   * does nothing.
   */
  public void actionPerformed(ActionEvent e) {}

  // methods
  private boolean clear_data() {
    w_nazram.setValue(new String(""));
    w_brbod.setValue(new Double(0));
    w_sifram.requestFocus();
    return true;
  }

  /**
   * Checks run in a fixed order and stop at the first failure, which focuses the field, shows a
   * message and returns false; the read-failure check comes first so nothing else is tested on
   * unloaded data.
   */
  private boolean ctrl_dok() {
    if (readFailed) {
      poruka.setText(Fun.Convert("Podaci nisu pro~itani, spremanje nije mogu}e."));
      return false;
    }
    // netocna sifra
    if (w_sifram.getText().trim().length() == 0) {
      w_sifram.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre vrste posla je obavezan."));
      return false;
    }
    // netocna sifra
    if (w_sifram.getText().trim().compareTo("0") == 0) {
      w_sifram.requestFocus();
      poruka.setText(Fun.Convert("[ifra vrste posla ne mo`e biti 0 !"));
      return false;
    }
    // netocna sifra
    if (w_sifram.getText().trim().length() > 4) {
      w_sifram.requestFocus();
      poruka.setText(Fun.Convert("[ifra vrste posla smije imati najvi{e 4 znamenki"));
      return false;
    }
    // naziv vrste posla obavezan
    if (w_nazram.getText().trim().compareTo("") == 0) {
      w_nazram.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva vrste posla je obavezan!"));
      return false;
    }
    // broj bodova obavezan
    double pom = 0d;
    pom = MyDouble.parseDouble(w_brbod.getText());
    // Zero and negative values are both rejected, for example "0.00" gives 0 and fails.
    if (pom <= 0) {
      w_brbod.requestFocus();
      poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));
      return false;
    }
    return true;
  }

  /**
   * Writes the name and points back to the row keyed by company and code, shows a green message
   * and returns true; any exception shows a dialog and returns false, so OK skips the refresh.
   */
  private boolean ins_dok() {
    try {
      PreparedStatement stmt =
          con.prepareStatement(
              " UPDATE tradmje_ug "
                  + "       SET nazram    =  ? , "
                  + "      brbod     =  ?   where                   "
                  + "    poduzece = ? "
                  + "  and  sifram   = ? ");
      stmt.setString(1, w_nazram.getText());
      // Points are parsed again from the field text, for example "12.50", rather than taken from
      // the field's value.
      stmt.setDouble(2, MyDouble.parseDouble(w_brbod.getText()));
      stmt.setString(3, w_poduzece);
      stmt.setString(4, w_sifram.getText());
      stmt.executeUpdate();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
      return false;
    }
  }

  /**
   * Arguments 0 to 6 are company, level, warehouse, store, year, status and operator; the
   * constructor also reads args[7].
   */
  public static void main(String[] args) {
    // filer elemenata menu-a
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    try {
      JFrame.setDefaultLookAndFeelDecorated(true);
      // Ucitavanje parametara iz inixml.xml
      try {
        // A failed settings load is only printed and execution goes on to the lookups below, each
        // of which passes "N/A" as its fallback.
        IniXml.IniXml();
      } catch (Exception ep) {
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

      // Database connect parameters
      try {
        // Load the database driver
        String databaseDriverName = dbDriver;
        // Loading the driver class by name registers it with DriverManager under the usual JDBC
        // driver convention; a failure here is only printed, so the frame still opens with con
        // left null.
        Class.forName(databaseDriverName).newInstance();
        // initialize connection
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Create window
      JFrame frame = new Ug04p01_2(args);

      // Handle Alt-F4
      frame.addWindowListener(
          new WindowAdapter() {
            // Closes the shared connection when the user closes the window; a null con throws,
            // which is caught and printed.
            public void windowClosing(WindowEvent e) {
              // Zatvori konekciju
              try {
                con.close();
              } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
            }
          });

      // and present it.
      frame.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
