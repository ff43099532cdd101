/*
 * Edits one row of the tpnets table: the lower and upper base amounts and the fixed and percentage
 * tax for a single tax code. main stores seven context arguments in static fields, loads settings
 * and opens the shared static connection con. It then builds the window, using the eighth argument
 * as the tax code. The constructor reads that row into formatted fields, and OK runs ctrl_dok,
 * then ins_dok, which writes the four amounts back through the same connection. Closing the window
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
import javax.swing.SwingConstants;

public class Od05p02_2
    extends MyJFrame
    implements ActionListener {

  /**
   * Integer format with grouping turned off, so 1234 would format as "1234" rather than with
   * separators.
   */
  private NumberFormat cijeli_brojevi;

  public static String w_prghelp = "Od05p02_2"; // naziv programa za HELP
  public static String helpDirectory = ""; // path do help-a
  public static String databaseDirectory = ""; // path do baze
  public static String sNameOfPdf = ""; // ime obrasca pdf
  public static String acrobatpath = ""; // path do acroreadera
  public static String pdfDirectory = ""; // path do pdf
  public static String dbDriver = ""; // driver baze
  public static String dbUrl = ""; // path do baze
  public static String dbUser = ""; // korisnik baze
  public static String dbPassword = ""; // password baze
  /**
   * Opened once in main and shared by the constructor's read, ins_dok and the window-closing
   * handler; it stays null if the connection attempt failed.
   */
  public static Connection con; // veza na bazu
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  protected JLabel poruka;
  /**
   * Cleared only when the constructor's read throws, after which ctrl_dok refuses every save; a
   * code with no matching row leaves it true.
   */
  private boolean w_procitano = true;
  public String werrmsg = "";
  public JFormattedTextField w_sifpnetp, w_odcifre, w_docifre, w_fixpnetp, w_pospnetp;

  public Od05p02_2(String[] args) {
    //Main Window
    super.setTitle("Mijenjanje stopa kriznog poreza");
    setSize(500, 300);
    Fun.center(this);
    //Create a formatter
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Two fixed decimals and grouping every three digits, so 1234.5 shows as 1,234.50 where the
    // default locale groups with commas.
    DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
    // Shows whole numbers without grouping or decimals, so code 7 shows as 7.
    DecimalFormat f_sifra = new DecimalFormat("#0");

    w_sifpnetp = new JFormattedTextField(f_sifra);
    w_odcifre = new JFormattedTextField(f_iznos);
    w_docifre = new JFormattedTextField(f_iznos);
    w_fixpnetp = new JFormattedTextField(f_iznos);
    w_pospnetp = new JFormattedTextField(f_iznos);

    // Every field starts with a typed zero value; the code is overwritten from args[7] further
    // down.
    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0));
    w_docifre.setValue(new Double(0));
    w_fixpnetp.setValue(new Double(0));
    w_pospnetp.setValue(new Double(0));

    JLabel l_sifpnetp = new JLabel(Fun.Convert("Šifra poreza : "));
    JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
    JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
    JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
    JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

    /* setting text labels for each input control */
    l_sifpnetp.setLabelFor(w_sifpnetp);
    l_odcifre.setLabelFor(w_odcifre);
    l_docifre.setLabelFor(w_docifre);
    l_fixpnetp.setLabelFor(w_fixpnetp);
    l_pospnetp.setLabelFor(w_pospnetp);

    w_sifpnetp.setToolTipText(Fun.Convert("Šiifra poreza"));
    w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
    w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
    w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
    w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

    // args[7] must be an integer string. A missing or non-numeric argument throws here, outside
    // the read's try, so main's outer catch prints "Error in main" and no window appears.
    w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7])));
    // message label must exist before the read below may report into it
    poruka = new JLabel(" ");
    //Read data for selected document !
    try {
      // The code comes from the field's displayed text, which the "#0" format renders as plain
      // digits, so code 7 yields "where sifpnets = 7".
      String sql = " select * from tpnets " +
          " where         sifpnets = " + w_sifpnetp.getText();
      // This uses the connection main opened. If that failed, con is null, the catch below shows
      // the error, and OK is refused while the amounts stay at 0.
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      // Only the first matching row is used.
      if (rs.next()) {
        w_odcifre.setValue(new Double(rs.getDouble("odplace")));
        w_docifre.setValue(new Double(rs.getDouble("doplace")));
        w_fixpnetp.setValue(new Double(rs.getDouble("fixpnets")));
        w_pospnetp.setValue(new Double(rs.getDouble("pospnets")));
      }
      else {
        // With no row the amounts stay at 0 and the message is shown, but w_procitano is not
        // cleared, so OK still goes on to the update.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      w_procitano = false;
      poruka.setText(Fun.Convert("Greška pri čitanju poreza: ") + sqle.getMessage());
    }
    // Keeps the code tied to the row that was read; only Clear can change it, resetting it to 0.
    w_sifpnetp.setEditable(false);

    w_sifpnetp.setColumns(4);
    w_odcifre.setColumns(7);
    w_docifre.setColumns(7);
    w_fixpnetp.setColumns(7);
    w_pospnetp.setColumns(7);

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    // the code field is read-only, so focus moves on to the first amount
    w_sifpnetp.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_odcifre.requestFocus();
      }
    });
    /* setting empty border around the message label */
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    //5-1.  Create the Panel Container object for textual information
    JPanel textControlsPane = new JPanel();

    //5-2.  Define the Grid Bag variables
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    //5-3.  Container set with Grid Bag
    textControlsPane.setLayout(gridbag);

    //5-4. First line/row
    c.anchor = GridBagConstraints.EAST;
    // c is reused for every component, so this 10-pixel bottom gap and the anchor carry into each
    // later row until changed.
    c.insets.bottom = 10;
    c.fill = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0; //reset to default
    c.weighty = 0.0; //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpnetp, c);
    textControlsPane.add(l_sifpnetp);
    //5-5. Next line/row
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_odcifre, c);
    textControlsPane.add(l_odcifre);
    //5-5. Next line/row
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_docifre, c);
    textControlsPane.add(l_docifre);
    //5-5. Next line/row
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fixpnetp, c);
    textControlsPane.add(l_fixpnetp);
    //5-5. Next line/row
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pospnetp, c);
    textControlsPane.add(l_pospnetp);
    //5-7. First line/row, input column
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpnetp, c);
    textControlsPane.add(w_sifpnetp);
    //5-9. Next line/row
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odcifre, c);
    textControlsPane.add(w_odcifre);
    //5-9. Next line/row
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_docifre, c);
    textControlsPane.add(w_docifre);
    //5-9. Next line/row
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fixpnetp, c);
    textControlsPane.add(w_fixpnetp);
    //5-9. Next line/row
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pospnetp, c);
    textControlsPane.add(w_pospnetp);

    //5-4. Message row
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 0;
    // Rows 5 to 13 hold no components and take no height in GridBagLayout, so row 14 sits right
    // under the last input; REMAINDER lets the message span both columns.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    /* setting border around the text controls */
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    //6. Container for components and their combination
    JPanel leftPane = new JPanel(); //Create container
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    //7. buttons
    //7-1. Container for buttons
    JPanel p = new JPanel();
    //7-3. OK button
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Alt+O, Alt+C and Alt+H trigger the three buttons.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // The update runs only when validation passes. After a successful update the parent
        // screen is asked to refresh, so it shows the new rates.
        if (ctrl_dok() == true) {
          if (ins_dok()) {
            Od05p02.pomrefresh();
          }
        }
      }
    });
//7-4. Clear button
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The path is helpDirectory followed by "/Od05p02_2.pdf"; any exception from Fun.run is
        // only printed.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    //7-7. Add buttons
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    //7-8. Lay the buttons out horizontally
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    //8.Graphic windows (main container)
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  /**
   * The buttons use their own anonymous listeners; this class-level method has an empty body.
   */
  public void actionPerformed(ActionEvent e) {}

  /**
   * Resets every field, the code included, to zero and asks for focus on the code field, whose
   * focus listener forwards it to the first amount. With the code now 0, a later OK stops at
   * ctrl_dok's zero check until the window is reopened. Returns true in all cases.
   */
  private boolean clear_data() {
    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0));
    w_docifre.setValue(new Double(0));
    w_fixpnetp.setValue(new Double(0));
    w_pospnetp.setValue(new Double(0));
    w_sifpnetp.requestFocus();
    return true;
  }

  /**
   * Checks run in order and stop at the first failure, leaving its message in poruka. Example:
   * code "7" with upper amount 5000.00 passes; code "123" fails the length check.
   */
  private boolean ctrl_dok() {
    if (!w_procitano) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Podaci poreza nisu učitani, promjena nije moguća."));
      return false;
    }
    if (w_sifpnetp.getText().trim().length() == 0) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan."));
      return false;
    }

    // A string comparison, so only the exact trimmed text "0" is caught.
    if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
      return false;
    }

    if (w_sifpnetp.getText().trim().length() > 2) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("Šifra smije imati najviše 2 znamenke"));
      return false;
    }

    // Only the upper amount is tested here; the lower, fixed and percentage amounts go to the
    // update as they are.
    double pom = 0;
    pom = MyDouble.parseDouble(w_docifre.getText());

    // Zero or negative fails; for example text 0.00 parses to 0 and is rejected.
    if (pom <= 0) {
      w_docifre.requestFocus();
      poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !"));
      return false;
    }

    return true;
  }

  /**
   * Returns true once executeUpdate completes; the count of changed rows is not consulted.
   */
  private boolean ins_dok() {
    //Save data
    try {
//Update data for currently displayed document
      PreparedStatement stmt = con.prepareStatement(" UPDATE tpnets " +
          "      SET odplace   =  ? ," +
          "       doplace   =  ? ," +
          "       fixpnets  =  ? ," +
          "       pospnets  =  ? " +
          "    where                         sifpnets = " + w_sifpnetp.getText());
      // Parameters 1 to 4 follow the placeholder order odplace, doplace, fixpnets, pospnets, and
      // each amount is parsed from the displayed text rather than from getValue.
      stmt.setDouble(1, MyDouble.parseDouble(w_odcifre.getText()));
      stmt.setDouble(2, MyDouble.parseDouble(w_docifre.getText()));
      stmt.setDouble(3, MyDouble.parseDouble(w_fixpnetp.getText()));
      stmt.setDouble(4, MyDouble.parseDouble(w_pospnetp.getText()));

      stmt.executeUpdate();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      return true;
    }
    catch (Exception sqle) {
      // Any failure, including a null con, is reported in red in poruka and returns false, so OK
      // skips the parent refresh.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Greška pri promjeni podataka: ") + sqle.getMessage());
      return false;
    }
  }

  // Main
  public static void main(String[] args) {
    // args[0] to args[6] are read before any try block; fewer than seven arguments throws straight
    // out of main.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      //Make sure we have nice window decorations
      JFrame.setDefaultLookAndFeelDecorated(true);
      //Load the settings
      try {
        // A settings load failure is printed and start-up continues with whatever IniXml.opcije
        // then holds.
        IniXml.IniXml();
      }
      catch (Exception ep) {
        ep.printStackTrace();
      }
      // Each key is read with "N/A" passed as the fallback value.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // Register the driver and create our database connection
      try {
        String databaseDriverName = dbDriver;
        // Loading and instantiating the driver class registers it with DriverManager before
        // getConnection is called.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
        // A failed connection is only printed; the window still opens with con null, its read
        // fails, and OK is disabled.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      JFrame frame = new Od05p02_2(args);
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            // With con null this throws NullPointerException, which the catch below prints.
            con.close(); //Close a DB connection
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });
      //Make sure we're visible
      frame.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
