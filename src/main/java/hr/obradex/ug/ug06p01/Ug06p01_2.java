/*
 * A Swing form that edits one row of the tnaknad_ug table, located by a company code and a numeric
 * key taken from the command line. main copies positional arguments 0 to 6 into static fields,
 * loads settings through IniXml and opens the shared static Connection before building the frame,
 * because the constructor reads the row through con and w_poduzece. The constructor uses args[7]
 * as the key, fills the fields from the row and lays out the form. OK runs ctrl_dok and then
 * ins_dok, which writes the row back with an UPDATE on the same two keys and, on success, calls
 * Ug06p01.pomrefresh. Closing the window closes the shared connection.
 */
package hr.obradex.ug.ug06p01;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

@SuppressWarnings("serial")
public class Ug06p01_2 extends MyJFrame implements ActionListener {

  /**
   * Integer format with thousands grouping turned off, so 1234 formats as "1234" rather than with
   * a separator.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public static String w_prghelp = "Ug06p01_2";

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
   * Opened once in main before the frame exists; the constructor's SELECT and ins_dok's UPDATE
   * both use it, and windowClosing closes it.
   */
  public static Connection con;

  /**
   * Set from args[0] and bound as the first key column in both the SELECT and the UPDATE.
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
   * Set only when the initial SELECT throws; ctrl_dok then refuses every save. A missing row
   * leaves it false.
   */
  private boolean readFailed = false;

  /**
   * Key field filled from args[7] and made read-only; its formatted text is what gets bound as
   * sifnak.
   */
  public JFormattedTextField w_sifnak;

  public JFormattedTextField w_naznak;

  public JFormattedTextField w_maxiznos;

  public JCheckBox w_ulpros;

  public JCheckBox w_ulpor;

  public Ug06p01_2(String[] args) throws ParseException {

    super.setTitle("Mijenjanje naknada");

    setSize(500, 300);

    Fun.center(this);

    this.cijeli_brojevi = NumberFormat.getIntegerInstance();

    this.cijeli_brojevi.setGroupingUsed(false);

    // The amount shows two decimals with grouping, the code is a plain integer, and the name mask
    // of 30 '*' characters accepts any character in each of 30 positions.
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    DecimalFormat f_sifra = new DecimalFormat("##0");
    MaskFormatter f_naziv = new MaskFormatter("******************************");

    w_sifnak = new JFormattedTextField(f_sifra);
    w_naznak = new JFormattedTextField(f_naziv);
    w_maxiznos = new JFormattedTextField(f_iznos);
    w_ulpros = new JCheckBox();
    w_ulpor = new JCheckBox();

    // Defaults that stay visible if the read finds no row or fails.
    w_sifnak.setValue(new Integer(0));
    w_naznak.setValue(new String(""));
    w_maxiznos.setValue(new Double(0));
    w_ulpros.setSelected(false);
    ;
    w_ulpor.setSelected(false);
    ;

    JLabel l_sifnak = new JLabel(Fun.Convert("[ifra naknade : "));
    JLabel l_naznak = new JLabel(Fun.Convert("Naziv naknade : "));
    JLabel l_maxiznos = new JLabel(Fun.Convert("Maksimalan iznos : "));
    JLabel l_ulpros = new JLabel(Fun.Convert("Ulazi u prosijek : "));
    JLabel l_ulpor = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));

    // Associate the labels with the text fields for accessibility.
    l_sifnak.setLabelFor(w_sifnak);
    l_naznak.setLabelFor(w_naznak);
    l_maxiznos.setLabelFor(w_maxiznos);
    l_ulpros.setLabelFor(w_ulpros);
    l_ulpor.setLabelFor(w_ulpor);

    w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
    w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
    w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
    w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  Oznaka - DA "
        + "Prazno - NE   "));
    w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu Oznaka - DA "
        + "Prazno - NE  "));

    // message label, created before reading so a missing record can be reported
    poruka = new JLabel(" ");
    // The label starts as a single space so its row keeps its height before any message appears.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // ocitaj podatke iz tnaknad_ug

    w_sifnak.setValue(new Integer(Integer.parseInt(args[7])));

    // The key comes from Integer.parseInt(args[7]) just above, outside the try, so a missing or
    // non-numeric eighth argument escapes the constructor and reaches main's catch.
    String sql = null;

    try {

      sql = " select * from tnaknad_ug where        poduzece = ?"
          + "  and  sifnak = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      // Bound as text taken from the "##0" format, so a key of 5 is sent as "5".
      stmt_read.setString(2, w_sifnak.getText());

      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is read; with none, the message is shown and the fields keep
      // their defaults.
      if (rs.next()) {
        w_naznak.setValue(new String(rs.getString("naznak")));
        w_maxiznos.setValue(new Double(rs.getDouble("maxiznos")));
        // Only a stored 1 checks the box; any other value leaves it unchecked.
        w_ulpros.setSelected(Fun.myGetInt(rs, "ulpros") == 1 ? true : false);
        w_ulpor.setSelected(Fun.myGetInt(rs, "ulpor") == 1 ? true : false);
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
      }

      rs.close();
      stmt_read.close();

    } // *** end TRY connection ***
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // The frame still opens, but this flag blocks saving.
      readFailed = true;
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }

    // The key cannot be edited, and gaining focus passes it on to the name field, so clear_data's
    // focus request ends on w_naznak.
    w_sifnak.setEditable(false);
    w_sifnak.setColumns(2);
    w_naznak.setColumns(20);
    w_maxiznos.setColumns(7);
    w_sifnak.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        w_naznak.requestFocus();
      }
    });

    // *******************************************************************
    // ALIGNMENT VIA GridBagLayout of CONTROL PANEL
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused; every add resets gridx and gridy, while anchor is EAST for
    // the label column and WEST for the field column.
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // Labels are right-aligned in their column.
    c.anchor = GridBagConstraints.EAST;
    c.insets.bottom = 10;

    // Use a normal fill style.
    c.fill = GridBagConstraints.NONE;

    c.weightx = 0.0;
    c.weighty = 0.0;

    // C O L U M N
    // Place the components in the grid
    // add: component
    // gridx, gridy (origin)
    // gridwidth, gridheight (rows taken into account i.e.2x3)

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifnak, c);
    textControlsPane.add(l_sifnak);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_naznak, c);
    textControlsPane.add(l_naznak);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_maxiznos, c);
    textControlsPane.add(l_maxiznos);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_ulpros, c);
    textControlsPane.add(l_ulpros);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_ulpor, c);
    textControlsPane.add(l_ulpor);

    c.anchor = GridBagConstraints.WEST;

    // C O L U M N

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifnak, c);
    textControlsPane.add(w_sifnak);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_naznak, c);
    textControlsPane.add(w_naznak);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_maxiznos, c);
    textControlsPane.add(w_maxiznos);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_ulpros, c);
    textControlsPane.add(w_ulpros);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_ulpor, c);
    textControlsPane.add(w_ulpor);

    // The message row spans all columns. Empty rows between 5 and 13 take no space in
    // GridBagLayout, so gridy 14 just puts it directly below the last field.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;

    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // *******************************************************************
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // *******************************************************************
    // ALIGNMENT VIA BoxLayout of WHOLE PANEL

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // The mnemonics make Alt+O, Alt+C and Alt+H press the three buttons.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The old message is cleared first. The main window is refreshed only when both the check
        // and the update succeed.
        poruka.setText(" ");
        // CHECK THE KEY FIELDS
        // has document number value been entered, if not exit
        if (ctrl_dok()) {
          // SAVE THE DATA
          if (ins_dok()) {
            // REFRESH MAIN WINDOW
            Ug06p01.pomrefresh();
          }
        }
      } // actionPerformed method
    }); // add OK action listener

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // The boolean from clear_data is ignored here.
        clear_data();
      } // actionPerformed method
    }); // add Clear action listener

    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];
        // For example, a helpDirectory of "help" gives "help/Ug06p01_2.pdf".
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          // Fun.run gets the one-element array; any exception is only printed.
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // *******************************************************************
    // ALIGNMENT VIA BoxLayout of FINAL PANEL

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  } // end constructor

  /**
   * Left empty because each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent event) {
  }

  /*
   * Clear all data at constructor level
   */
  private boolean clear_data() {

    // Resets name and amount, disables both checkboxes and leaves the key untouched; it always
    // returns true.
    w_naznak.setValue(new String(""));
    w_maxiznos.setValue(new Double(0));

    w_ulpros.setEnabled(false);
    w_ulpor.setEnabled(false);

    w_sifnak.requestFocus();

    return (true);
  } // private boolean clear_data(

  /*
   * CHECK FIELD SIFRA
   */
  private boolean ctrl_dok() {
    // The checks run in order: failed read, empty key, key "0", then more than three characters.
    // With the field read-only, they validate the value that came from args[7].
    if (readFailed) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Podaci nisu pro~itani, spremanje nije mogu}e."));
      return (false);
    }
    if ((w_sifnak.getText()).trim().length() == 0) {
      w_sifnak.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
      return (false);
    }

    // Matches only the exact text "0", which is what the "##0" format produces for zero.
    if ((w_sifnak.getText()).trim().compareTo("0") == 0) {
      w_sifnak.requestFocus();
      poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
      return (false);
    }
    // A key of 1000 formats as "1000", four characters, and is rejected.
    if ((w_sifnak.getText()).trim().length() > 3) {
      w_sifnak.requestFocus();
      poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
      return (false);
    }

    return true;
  }

  /*
   * UPDATE THE RECORD IN tnaknad_ug
   */

  private boolean ins_dok() {

    try {

      // The row count from executeUpdate is not examined; any update that does not throw leads to
      // the success message.
      PreparedStatement stmt = con
          .prepareStatement("update tnaknad_ug set "
              + "		  naznak   = ?,   "
              + "		  maxiznos = ?,   "
              + "		  ulpros   = ?,   "
              + "		  ulpor    = ?      where        poduzece = ?"
              + "  and  sifnak = ?");
      stmt.setString(1, w_naznak.getText());

      // The displayed text, including its grouping, is passed to MyDouble.parseDouble instead of
      // the field's value object.
      stmt.setDouble(2, MyDouble.parseDouble(w_maxiznos.getText()));

      // Checked is stored as 1 and unchecked as 2.
      stmt.setInt(3, (w_ulpros.isSelected() ? 1 : 2));

      stmt.setInt(4, (w_ulpor.isSelected() ? 1 : 2));

      stmt.setString(5, w_poduzece);

      stmt.setString(6, w_sifnak.getText());

      stmt.executeUpdate();
      // Darker green marks success, in contrast to the red used for errors.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      return (true);
    } // *** end TRY connection ***

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Returning false skips the main-window refresh in the OK listener.
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
      return (false);
    }

  } // ins_dok

  /*
   * PRIMARY METHOD FOR STARTING APPLICATION
   */
  public static void main(String[] args) {

    // read parameters

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // Indexes 0 to 6 are read above and index 7 in the constructor, so at least eight arguments
    // are needed. Fewer throw before this try is reached.
    try {

      JFrame.setDefaultLookAndFeelDecorated(true);

      // IniXml
      try {
        // A failure here is only printed, and the lookups below fall back to "N/A".
        hr.obradex.util.IniXml.IniXml();
      }
      catch (Exception ep) {
        ep.printStackTrace();
      }
      // citaj parametre

      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // Load the database driver and connect

      try {
        String databaseDriverName = dbDriver;
        // The driver class is loaded by name. A failed connection is only printed and leaves con
        // null, so the constructor's prepareStatement throws, is caught there and sets readFailed.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      JFrame frame = new Ug06p01_2(args);
      frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          try {
            // If con was never opened, the resulting exception is caught and printed here.
            con.close();
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        }
      });

      // The frame is shown only after the constructor has finished reading and laying out.
      frame.setVisible(true);

    } // try
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

  } // main
}
