/*
 * Shows a Swing form for editing one row of table tpnetp, the row picked by a code given on the
 * command line. main copies args[0]..args[6] into static fields, loads settings through IniXml and
 * opens the static connection con, then builds the frame. The constructor needs con already open:
 * it reads the row for args[7] and fills four amount fields. OK runs ctrl_dok, then ins_dok writes
 * the fields back with an UPDATE, and on success Od05p01.pomrefresh is called. Closing the window
 * closes con.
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

public class Od05p01_2 extends MyJFrame
                implements ActionListener {
  private NumberFormat cijeli_brojevi;
  public static String w_prghelp = "Od05p01_2";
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
   * Shared static connection opened in main before the frame is built and used by the constructor,
   * ins_dok and the window-closing handler. If opening fails it stays null, so the constructor's
   * createStatement throws NullPointerException, which is caught there, and the fields keep their
   * zero values.
   */
  public static Connection con;
  /**
   * Together with the next six fields, filled by main from args[0] through args[6] in declaration
   * order.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  protected JLabel poruka;
  public String werrmsg = "";
  /**
   * Holds the code of the edited row, shown as a plain integer with no grouping. Its text is
   * concatenated into the WHERE clause of both the read and the update.
   */
  public JFormattedTextField w_sifpnetp;
  public JFormattedTextField w_odcifre;
  public JFormattedTextField w_docifre;
  public JFormattedTextField w_fixpnetp;
  public JFormattedTextField w_pospnetp;

  /**
   * args needs at least eight elements. args[7] is parsed outside any try here, so a missing or
   * non-numeric code propagates to main's outer catch and no frame is shown.
   */
  public Od05p01_2(String args[]) {

    super.setTitle(Fun.Convert("Mijenjanje stopa poreza iz neto pla}a"));
    setSize(500, 300);
    Fun.center(this);

    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Amount pattern with two decimals and groups of three, so 1234.5 shows as 1,234.50, with the
    // separators taken from the default locale.
    DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
    DecimalFormat f_sifra = new DecimalFormat("#0");

    w_sifpnetp = new JFormattedTextField(f_sifra);
    w_odcifre = new JFormattedTextField(f_iznos);
    w_docifre = new JFormattedTextField(f_iznos);
    w_fixpnetp = new JFormattedTextField(f_iznos);
    w_pospnetp = new JFormattedTextField(f_iznos);
    // These zeros are only defaults. The code is overwritten from args[7] below, and the amounts
    // are overwritten if the row is found.
    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0.00));
    w_docifre.setValue(new Double(0.00));
    w_fixpnetp.setValue(new Double(0.00));
    w_pospnetp.setValue(new Double(0.00));

    JLabel l_sifpnetp = new JLabel(Fun.Convert("[ifra poreza : "));
    JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
    JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
    JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
    JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

    l_sifpnetp.setLabelFor(w_sifpnetp);
    l_odcifre.setLabelFor(w_odcifre);
    l_docifre.setLabelFor(w_docifre);
    l_fixpnetp.setLabelFor(w_fixpnetp);
    l_pospnetp.setLabelFor(w_pospnetp);

    w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
    w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
    w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
    w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
    w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

    // args[7] je šifra poreza koji se mijenja
    w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7])));

    poruka = new JLabel(" ");
    try {
        String sql;

        // For code 5 this builds a WHERE clause ending in "sifpnetp = 5". The f_sifra pattern
        // inserts no separators, so the text is always a bare integer.
        sql = (" select * from tpnetp where "
              +"         sifpnetp = "+w_sifpnetp.getText());
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        // Only the first matching row is used. When none matches, the amounts stay 0.00 and a red
        // message is shown, but the form still opens.
        if (rs.next()) {
            w_odcifre.setValue(new Double(rs.getDouble("odcifre")));
            w_docifre.setValue(new Double(rs.getDouble("docifre")));
            w_fixpnetp.setValue(new Double(rs.getDouble("fixpnetp")));
            w_pospnetp.setValue(new Double(rs.getDouble("pospnetp")));
        } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
        }
        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

        // The code is locked so the UPDATE always targets the row that was loaded.
        w_sifpnetp.setEditable(false);
        w_sifpnetp.setColumns(4);
        w_odcifre.setColumns(7);
        w_docifre.setColumns(7);
        w_fixpnetp.setColumns(7);
        w_pospnetp.setColumns(7);

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
////////////////////////////KONTROLA//////////////////////////////////////////
    w_sifpnetp.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
          w_odcifre.requestFocus();
      }
    });
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
////////////////////////////////////////////////////////////////////////////
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
// ROW 0
    c.anchor = GridBagConstraints.EAST;
    c.insets.bottom = 10;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpnetp, c);
    textControlsPane.add(l_sifpnetp);
// ROW 1
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_odcifre, c);
    textControlsPane.add(l_odcifre);
// ROW 2
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_docifre, c);
    textControlsPane.add(l_docifre);
// ROW 3
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fixpnetp, c);
    textControlsPane.add(l_fixpnetp);
// ROW 4
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pospnetp, c);
    textControlsPane.add(l_pospnetp);
// ROW 0
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpnetp, c);
    textControlsPane.add(w_sifpnetp);
// ROW 1
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odcifre, c);
    textControlsPane.add(w_odcifre);
// ROW 2
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_docifre, c);
    textControlsPane.add(w_docifre);
// ROW 3
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fixpnetp, c);
    textControlsPane.add(w_fixpnetp);
// ROW 4
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pospnetp, c);
    textControlsPane.add(w_pospnetp);
// ROW 14
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane
        .setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5))
        );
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
    // The message is reset first so that old text does not remain after a new attempt. The update
    // runs only if validation passes.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_dok()) {
          // The refresh runs only when ins_dok returns true.
          if (ins_dok()) {
            Od05p01.pomrefresh();
          }
        }
      }
    });
    // Clear also sets the code to 0. An OK pressed straight afterwards reads the text "0", fails
    // ctrl_dok's zero check and updates nothing.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          String helpFile;
        // With helpDirectory "/help" this gives "/help/Od05p01_2.pdf", which is passed to Fun.run
        // as a one-element array. Failures are only printed.
        helpFile = helpDirectory+"/"+w_prghelp+".pdf";
String[] ppp = {
    helpFile
};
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
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  }//konstruktor

  public void actionPerformed(ActionEvent e) {
  }//actionPerformed

  /**
   * Resets every field to zero. The boolean result is always true and the Clear handler ignores
   * it.
   */
  private boolean clear_data() {

    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0.00));
    w_docifre.setValue(new Double(0.00));
    w_fixpnetp.setValue(new Double(0.00));
    w_pospnetp.setValue(new Double(0.00));

    w_sifpnetp.requestFocus();
    return (true);

  }//clear_data

  /**
   * The checks run in order, and the first failing one moves focus, sets the message and returns
   * false. The code must be non-blank, not "0" and at most two characters, so "100" is rejected.
   * Only the upper bound of the range is checked, and it must be positive: "0.00" parses to 0 and
   * is refused.
   */
  private boolean ctrl_dok() {
/********* kontrole *********/
    if (w_sifpnetp.getText().trim().length() == 0) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
      return (false);
    }
    if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
      return (false);
    }
    if (w_sifpnetp.getText().trim().length() > 2) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
      return (false);
    }
    double pom = 0.00;

    pom = MyDouble.parseDouble(w_docifre.getText());
    if (pom <= 0.00) {
      w_docifre.requestFocus();
      poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !"));
      return (false);
    }

    return (true);
  }//ctrl_dok

  /**
   * Binds the four amounts to placeholders 1 to 4 in SET order, while the code is concatenated
   * into the WHERE clause. The result is true whenever executeUpdate completes without throwing,
   * and that true value triggers the refresh in the OK handler.
   */
  private boolean ins_dok() {
    String sql;
    sql = (" UPDATE tpnetp "
          +"       SET odcifre   =  ? , "
          +"        docifre   =  ? , "
          +"        fixpnetp  =  ? , "
          +"        pospnetp  =  ? "
          +"    where                         sifpnetp = "+w_sifpnetp.getText());
    try {
      PreparedStatement stmt = con.prepareStatement(sql);

        stmt.setDouble(1,MyDouble.parseDouble(w_odcifre.getText()) );
        stmt.setDouble(2,MyDouble.parseDouble(w_docifre.getText()) );
        stmt.setDouble(3,MyDouble.parseDouble(w_fixpnetp.getText()) );
        stmt.setDouble(4,MyDouble.parseDouble(w_pospnetp.getText()) );
        stmt.executeUpdate();

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
        return (true);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText("Podaci nisu promijenjeni");
        return (false);
      }
  }//ins_dok

  /**
   * Expects args[0]..args[6] as context values and args[7] as the row code. These first seven
   * reads sit outside the try, so a shorter array ends main with an uncaught exception.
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
      try {
        // A failure loading the settings is only printed. The lookups below then pass "N/A" as the
        // default value.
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
        // Loads the JDBC driver class named in the settings before DriverManager is asked for a
        // connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, // poziv konekcije
            dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

      }
      JFrame frame = new Od05p01_2(args);
      // Closes the shared connection when the window is closing. A null or already failed con only
      // produces a printed exception.
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }
        }
      });
      frame.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
      
  }//main
}//class
