/*
 * Shows one row of table tpnets in read-only fields and deletes that row when OK is pressed. The
 * row's code comes from the eighth command-line argument. main copies arguments 0–6 into static
 * fields, loads options through IniXml and opens the static JDBC connection con before it builds
 * the frame, and that order is required because the constructor queries con straight away. The OK
 * button runs ctrl_dok, then ins_dok, which deletes by sifpnets, then Od05p02.pomrefresh, and then
 * disables itself. Closing the window closes con.
 */
package hr.obradex.od.od05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od05p02_3 extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;
  /**
   * Builds the help path as helpDirectory + "/" + w_prghelp + ".pdf", so with helpDirectory
   * "/help" the window opens "/help/Od05p02_3.pdf".
   */
  public static String w_prghelp = "Od05p02_3";
  public static String helpDirectory = "";
  /**
   * main fills these from IniXml.opcije, passing "N/A" as the fallback argument of each get call.
   */
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * The one connection used by the constructor's read and the delete in ins_dok, and closed by the
   * window listener set up in main.
   */
  public static Connection con;

  // u parametrima se prenose
  public static String w_poduzece = "0";
  /**
   * main overwrites these with args[1] through args[6]; the fields are not read anywhere in this
   * class.
   */
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  // slanje poruka korisniku
  protected JLabel poruka;
  public String werrmsg = "";

  /**
   * Only w_sifpnetp uses the integer pattern; the other four show amounts with two decimals.
   */
  public JFormattedTextField w_sifpnetp, w_odcifre, w_docifre, w_fixpnetp, w_pospnetp;

  public Od05p02_3(String[] args) {
    super.setTitle("Brisanje stopa kriznog poreza");

    this.setSize(500, 300);
    Fun.center(this);

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Groups every three digits and always shows two decimals, so 1234.5 displays as 1,234.50 in a
    // locale that uses a comma and a point.
    DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
    DecimalFormat f_sifra = new DecimalFormat("#0");
    w_sifpnetp = new JFormattedTextField(f_sifra);
    w_odcifre = new JFormattedTextField(f_iznos);
    w_docifre = new JFormattedTextField(f_iznos);
    w_fixpnetp = new JFormattedTextField(f_iznos);
    w_pospnetp = new JFormattedTextField(f_iznos);

    // These zeros stay visible only if the read below finds no row or throws.
    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0.00));
    w_docifre.setValue(new Double(0.00));
    w_fixpnetp.setValue(new Double(0.00));
    w_pospnetp.setValue(new Double(0.00));

    JLabel l_sifpnetp = new JLabel(Fun.Convert("Šifra poreza : "));
    JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
    JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
    JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
    JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

    l_sifpnetp.setLabelFor(w_sifpnetp);
    l_odcifre.setLabelFor(w_odcifre);
    l_docifre.setLabelFor(w_docifre);
    l_fixpnetp.setLabelFor(w_fixpnetp);
    l_pospnetp.setLabelFor(w_pospnetp);

    w_sifpnetp.setToolTipText(Fun.Convert("Šifra poreza"));
    w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
    w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
    w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
    w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

    // Throws if fewer than eight arguments are given or args[7] is not an integer; either
    // exception leaves the constructor and lands in main's outer catch.
    w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7])));

    // labela poruke mora postojati prije citanja, jer se u nju pise ako zapis ne postoji
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    try {

      // The key comes from the field's formatted text, so args[7] = "5" gives "select * from
      // tpnets where sifpnets = 5". Only the first matching row is read.
      String sql =
          " select * from tpnets where "
              + "        sifpnets = "
              + w_sifpnetp.getText();
      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {

        w_odcifre.setValue(new Double(rs.getDouble("odplace")));
        w_docifre.setValue(new Double(rs.getDouble("doplace")));
        w_fixpnetp.setValue(new Double(rs.getDouble("fixpnets")));
        w_pospnetp.setValue(new Double(rs.getDouble("pospnets")));

      } else {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));

      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));

    }

    // Every field is read-only, so the user can only look at the row before deleting it; the code
    // can't be typed in.
    w_sifpnetp.setEditable(false);
    w_odcifre.setEditable(false);
    w_docifre.setEditable(false);
    w_fixpnetp.setEditable(false);
    w_pospnetp.setEditable(false);

    w_sifpnetp.setColumns(4);
    w_odcifre.setColumns(7);
    w_docifre.setColumns(7);
    w_fixpnetp.setColumns(7);
    w_pospnetp.setColumns(7);

    // Whenever the code field gains focus, focus jumps to the "from" amount field. The
    // requestFocus in clear_data therefore ends up there too.
    w_sifpnetp.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_odcifre.requestFocus();
      }
    });

    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.EAST;
    // c is reused for every component, so this 10-pixel bottom gap applies to each row.
    c.insets.bottom = 10;

    // Add the components to the container, vertical alignment
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // LABELS

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpnetp, c);
    textControlsPane.add(l_sifpnetp);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_odcifre, c);
    textControlsPane.add(l_odcifre);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_docifre, c);
    textControlsPane.add(l_docifre);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fixpnetp, c);
    textControlsPane.add(l_fixpnetp);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pospnetp, c);
    textControlsPane.add(l_pospnetp);

    // Labels sit right-aligned in column 0 and values left-aligned in column 1, so the two columns
    // meet in the middle.
    c.anchor = GridBagConstraints.WEST;

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpnetp, c);
    textControlsPane.add(w_sifpnetp);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odcifre, c);
    textControlsPane.add(w_odcifre);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_docifre, c);
    textControlsPane.add(w_docifre);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fixpnetp, c);
    textControlsPane.add(w_fixpnetp);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pospnetp, c);
    textControlsPane.add(w_pospnetp);

    c.gridwidth = GridBagConstraints.REMAINDER; // END ROW
    c.anchor = GridBagConstraints.CENTER;

    // Rows 5 to 13 hold nothing and GridBagLayout gives empty rows no height, so the message
    // appears directly under row 4 and spans both columns.
    c.gridx = 0;
    c.gridy = 14;

    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Validation runs before the delete. Disabling OK afterwards allows only one deletion per
    // opened window.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_dok()) {
          ins_dok();
          Od05p02.pomrefresh();
          wok.setEnabled(false);
        }
      }
    });

    // Clear sets the code to 0. The field is not editable, so pressing OK after Clear stops in
    // ctrl_dok with the "cannot be 0" message.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // A one-element array holding the help PDF path, handed to Fun.run.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    // Replaces the panel's default layout after the buttons were added, which lays the three
    // buttons out in one row.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  } // end constructora;

  /**
   * Left empty because every button has its own anonymous listener; the method exists only to
   * satisfy ActionListener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Resets every field to zero and always returns true. Nothing in the database changes.
   */
  private boolean clear_data() {

    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0.00));
    w_docifre.setValue(new Double(0.00));
    w_fixpnetp.setValue(new Double(0.00));
    w_pospnetp.setValue(new Double(0.00));
    w_sifpnetp.requestFocus();

    return true;

  }

  /**
   * The checks run in order and stop at the first failure, which moves focus and writes the
   * message. For example, code 123 fails the two-digit check, and a "to" amount of 0.00 fails the
   * last check.
   */
  private boolean ctrl_dok() {

    // kontrola unosa
    if ((w_sifpnetp.getText().trim().length()) == 0) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan."));
      return false;
    }

    // This is an exact string comparison, which works because the "#0" pattern prints zero as a
    // single "0".
    if ((w_sifpnetp.getText().trim().compareTo("0")) == 0) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
      return false;
    }

    if ((w_sifpnetp.getText().trim().length()) > 2) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("Šifra smije imati najviše 2 znamenke"));
      return false;
    }

    double pom = 0.00;

    // Only the upper bound of the base range is checked; the "from" amount and the two tax amounts
    // are not validated.
    pom = MyDouble.parseDouble(w_docifre.getText());
    if (pom <= 0.00) {
      w_docifre.requestFocus();
      poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !"));
      return false;
    }

    return true;

  }

  /**
   * Deletes every tpnets row whose sifpnets equals the shown code. It returns true with a
   * dark-green message on success, or false after printing the exception.
   */
  private boolean ins_dok() {

    try {

      // The code text is built into the statement itself, and no parameters are bound before
      // executeUpdate.
      PreparedStatement stmt =
          con.prepareStatement(" delete from tpnets"
              + "      where"
              + "                         sifpnets = " + w_sifpnetp.getText());

      stmt.executeUpdate();

      // The message stays red from the constructor unless it is recoloured here, which marks
      // success in green.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani !");

      return true;

    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
      return false;
    }
  }

  /**
   * Expects at least eight arguments: indices 0–6 are stored here and index 7 is read by the
   * constructor.
   */
  public static void main(String[] args) {

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      JFrame.setDefaultLookAndFeelDecorated(true);

      // citanje ini parametara
      try {
        // If loading the options fails, the error is only printed and the reads below still run.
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

      try {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the options before connecting. A failure here is only
        // printed, so the frame is still built and its read then fails inside the constructor's
        // own catch.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println((sqle.getMessage()));
      }

      JFrame frame = new Od05p02_3(args);

      // Closes the shared connection when the user closes the window, and prints any error from
      // close.
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println((sqle.getMessage()));
          }
        }
      });
      frame.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } // end main

} // end klase
