/*
 * Shows one row of tvrkam, picked by company w_poduzece and the code in args[7], in two read-only
 * fields, and deletes it when OK is pressed. main copies the static company fields from args,
 * loads options through IniXml and opens the static con. Only then is the frame constructed,
 * because the constructor queries the name right away. OK runs ctrl_plac and then del_sifplac,
 * which logs through Fun.progLog and deletes; on success it refreshes the list via
 * Sk04p01.pomrefresh. Clear resets the fields, Help opens a PDF through Fun.run, and closing the
 * window closes con.
 */
package hr.obradex.sk.sk04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk04p01_3 extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;
  // identifikacija programa
  public static String w_prghelp = "Sk04p01_3";
  // identifikacijski parametri programa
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
   * Shared JDBC connection opened by main before the frame is built; the constructor, del_sifplac
   * and the window-closing handler all use it, and it stays null if opening fails.
   */
  public static Connection con;
  // globalne varijable
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  /**
   * Single status line for every message; its colour is set separately, red for errors and darker
   * green after a delete.
   */
  protected JLabel poruka;

  // pomoćne varijable
  public String werrmsg = "";

  public JFormattedTextField w_sifplac;
  public JFormattedTextField w_nazplac;

  public Sk04p01_3(String[] args) {
    // definiranje defaultnih mogućnosti prozora
    super.setTitle("Brisanje vrsta kamata");

    // Integer format without grouping, so a code such as 1000 shows as "1000" with no separator;
    // ctrl_plac measures the field text length, so separators would change its result.
    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
    this.cijeli_brojevi.setGroupingUsed(false);
    this.w_sifplac = new JFormattedTextField(cijeli_brojevi);
    this.w_nazplac = new JFormattedTextField();
    this.w_sifplac.setValue(new Integer(0));
    this.w_nazplac.setValue(new String(""));

    JLabel l_sifplac = new JLabel(Fun.Convert("[ifra kamate : "));
    JLabel l_nazplac = new JLabel(Fun.Convert("Naziv kamate : "));
    l_sifplac.setLabelFor(w_sifplac);
    l_nazplac.setLabelFor(w_nazplac);

    // podešavam ToolTip-ove
    w_sifplac.setToolTipText(Fun.Convert("[ifra kamate"));
    w_nazplac.setToolTipText(Fun.Convert("Naziv kamate"));
    // args needs at least eight entries and args[7] must parse as an integer, or the constructor
    // throws before any window exists.
    w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
    poruka = new JLabel(" ");
    try {
      // The lookup binds the raw args[7] string, not the formatted field text; with no match the
      // name stays empty and a red notice is shown.
      String sql = "select * from tvrkam where sifkam = ?"
              + "  and poduzece= ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, args[7]);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_nazplac.setValue(rs.getString("nazkam"));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta kamate misteriozno nestala postoji !! "));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Both fields are read-only, so the code to delete is always the one passed in, or 0 after
    // Clear.
    w_sifplac.setEditable(false);
    w_nazplac.setEditable(false);
    w_sifplac.setColumns(5);
    w_nazplac.setColumns(35);

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // oblikujem panel za tekstualno unošenje
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifplac, c);
    textControlsPane.add(l_sifplac);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazplac, c);
    textControlsPane.add(l_nazplac);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifplac, c);
    textControlsPane.add(w_sifplac);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazplac, c);
    textControlsPane.add(w_nazplac);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Empty rows take no height in GridBagLayout, so row 14 puts the message directly under row 1,
    // spanning the full width.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    // kreiram gumbe
    final JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Include a mnemonic for each button -  Button name
    wok.setMnemonic('O');
    wcancel.setMnemonic('C');
    whelp.setMnemonic('H');

    // definiram gumbu akcija
    wok.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // && keeps del_sifplac from running when validation fails, and the refresh is reached only
        // after both return true.
        if (ctrl_plac() && del_sifplac()) {
          // update tabela podataka
          Sk04p01.pomrefresh();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci brisani !"));
          wok.setEnabled(false);
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Resets the code to 0, so a following OK stops at the zero check in ctrl_plac.
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        // With helpDirectory "/help" this yields "/help/Sk04p01_3.pdf"; an unset option leaves the
        // "N/A" default in the path.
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

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    //Lay out everything.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }

  /**
   * Needed for the ActionListener interface; each button uses its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  private boolean clear_data() {
    w_sifplac.setValue(new Integer(0));
    w_nazplac.setValue(new String(""));
    return true;
  }

  /**
   * Checks the trimmed field text in order: empty, exactly "0", longer than two characters. The
   * first failure focuses the field, sets poruka and returns false; for example "7" and "42" pass,
   * while "123" fails on length.
   */
  private boolean ctrl_plac() {
    if (w_sifplac.getText().trim().length() == 0) {
      w_sifplac.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre kamate je obavezan"));
      return false;
    }
    if (w_sifplac.getText().trim().compareTo("0") == 0) {
      w_sifplac.requestFocus();
      poruka.setText(Fun.Convert("[ifra kamate ne mo`e biti 0 !"));
      return false;
    }
    if (w_sifplac.getText().trim().length() > 2) {
      w_sifplac.requestFocus();
      poruka.setText(Fun.Convert("[ifra kamate smije imati najvi{e 2 znamenki"));
      return false;
    }
    return true;
  }

  /**
   * The log entry is written before executeUpdate, so an attempt is recorded even if the delete
   * then fails. Returns false on any exception, and the caller then does not report success.
   */
  private boolean del_sifplac() {
    try {
      PreparedStatement stmt = con.prepareStatement(
              "delete from tvrkam "
              + "   where sifkam = ?"
              + "   and poduzece= ?");
      // Binds the same trimmed text that ctrl_plac checked, so the deleted code matches the
      // validated one.
      stmt.setString(1, w_sifplac.getText().trim());
      stmt.setString(2, w_poduzece);
      Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status,
              w_operater, w_prghelp, System.getProperty("user.name")
              + "  Brišem  " + stmt.toString());
      // The affected row count is not read, so a delete matching no row still returns true.
      stmt.executeUpdate();
      stmt.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
      return false;
    }
  }

  /**
   * Copies args[0]..args[6] into w_poduzece through w_operater; this must happen before the frame
   * is built, because the constructor's lookup reads w_poduzece.
   */
  public static void main(String[] args) {

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // Must be called before the frame is created to affect its decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);
    // inicijalizacija parametara baze podataka
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Missing options fall back to "N/A", which then ends up in the driver name, URL or help path.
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
      Class.forName(databaseDriverName).newInstance();
      // On failure con stays null; the frame still opens, but the lookup, delete and close each
      // fall into their catch blocks.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    JFrame frame = new Sk04p01_3(args);
    // Closes the shared connection when the user closes the window.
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

    //Display the window.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);

  }
}
