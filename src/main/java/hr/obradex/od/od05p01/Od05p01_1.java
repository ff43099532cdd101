/*
 * A Swing form that inserts one tax bracket row into table tpnetp: a code, lower and upper base
 * amounts, a fixed amount and a percentage. main copies seven positional arguments into static
 * fields, reads paths and database settings through IniXml, opens the shared static JDBC
 * connection and only then builds and shows the frame. OK runs ctrl_dok, then ins_dok, which
 * rejects a code already in the table before inserting, and then calls Od05p01.pomrefresh. Clear
 * resets the fields through clear_data, and Help passes a PDF path to Fun.run.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The buttons are wired with anonymous listeners in the constructor, so the class-level
 * actionPerformed below has no body.
 */
public class Od05p01_1 extends MyJFrame implements ActionListener {

  /**
   * Integer format with grouping turned off, assigned in the constructor.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help file; with helpDirectory "h" the Help button builds "h/Od05p01_1.pdf".
   */
  public static String w_prghelp = "Od05p01_1";// Working program name
  // Direktorij iz kojeg se povla~i Help
  public static String helpDirectory = "";
  /**
   * These paths are set in main from IniXml options, falling back to "N/A" when a key is absent.
   */
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";

  /**
   * Driver class name and connection settings, read in main before the connection is opened.
   */
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";

  /**
   * Shared connection opened in main before the frame exists, used by ins_dok on each OK click and
   * closed when the window is closing.
   */
  public static Connection con;

  // osnovni podaci
  public static String w_poduzece = "0";
  /**
   * Like w_poduzece, each of these is overwritten from a fixed position in main's args.
   */
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  /**
   * Message line under the form: red for validation and duplicate errors, dark green after a
   * successful insert.
   */
  protected JLabel poruka;
  public String werrmsg = "";

  /**
   * Five input fields in table column order: code, from amount, to amount, fixed tax, percentage
   * tax.
   */
  public JFormattedTextField w_sifpnetp;
  public JFormattedTextField w_odcifre;
  public JFormattedTextField w_docifre;
  public JFormattedTextField w_fixpnetp;
  public JFormattedTextField w_pospnetp;

  @Override
  public void actionPerformed(ActionEvent e) {
  }

  // =========================================================================
  // clear data
  private boolean clear_data() {
    // Puts back the same zero values the constructor sets and returns focus to the code field; it
    // always returns true.
    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0.00));
    w_docifre.setValue(new Double(0.00));
    w_fixpnetp.setValue(new Double(0.00));
    w_pospnetp.setValue(new Double(0.00));
    w_sifpnetp.requestFocus();
    return true;
  }

  // =========================================================================
  // CONSTRUCTOR ( display )
  // =========================================================================
  public Od05p01_1() {
    // Every visible text passes through Fun.Convert before display.
    super.setTitle(Fun.Convert("Unos stopa poreza iz neto pla}a"));
    setSize(500, 300);
    Fun.center(this);

    // integer format number
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Without grouping a number such as 1234 formats as "1234" rather than with a separator.
    cijeli_brojevi.setGroupingUsed(false);

    // tekst. polja na formi
    DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
    // f_iznos groups thousands and keeps two decimals, so 1234.5 shows as 1,234.50 with the
    // default locale's separators; f_sifra shows whole numbers without grouping.
    DecimalFormat f_sifra = new DecimalFormat("#0");
    w_sifpnetp = new JFormattedTextField(f_sifra);
    w_odcifre = new JFormattedTextField(f_iznos);
    w_docifre = new JFormattedTextField(f_iznos);
    w_fixpnetp = new JFormattedTextField(f_iznos);
    w_pospnetp = new JFormattedTextField(f_iznos);

    // tekst. polja
    w_sifpnetp.setValue(new Integer(0));
    w_odcifre.setValue(new Double(0.00));
    w_docifre.setValue(new Double(0.00));
    w_fixpnetp.setValue(new Double(0.00));
    w_pospnetp.setValue(new Double(0.00));

    // labele
    JLabel l_sifpnetp = new JLabel(Fun.Convert("[ifra poreza : "));
    JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
    JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
    JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
    JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

    // veze labela i text poQa
    l_sifpnetp.setLabelFor(w_sifpnetp);
    l_odcifre.setLabelFor(w_odcifre);
    l_docifre.setLabelFor(w_docifre);
    l_fixpnetp.setLabelFor(w_fixpnetp);
    l_pospnetp.setLabelFor(w_pospnetp);

    // help text to text polje
    w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
    w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
    w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
    w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
    w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

    // Column counts set preferred widths only: four characters for the code, seven for each
    // amount.
    w_sifpnetp.setColumns(4);
    w_odcifre.setColumns(7);
    w_docifre.setColumns(7);
    w_fixpnetp.setColumns(7);
    w_pospnetp.setColumns(7);

    // stavke
    poruka = new JLabel(" ");
    // The label starts with a single space so it keeps its height before any message appears.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();

    // object grid bag
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every component; setConstraints stores a copy, so
    // changing c afterwards does not move earlier components.
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Labels sit in column 0 anchored EAST so they line up against their fields; each row gets a
    // 10-pixel bottom gap.
    c.anchor = GridBagConstraints.EAST;
    c.insets.bottom = 10;
    c.fill = GridBagConstraints.NONE;

    // stavke lijeva komponenta

    c.weightx = 0.0;
    c.weighty = 0.0;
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

    // stavke desna komponenta

    c.anchor = GridBagConstraints.WEST;

    // Fields go in column 1, anchored WEST because the anchor was switched just above.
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

    // REMAINDER lets the message span both columns.
    c.gridwidth = GridBagConstraints.REMAINDER;

    // poruka preko cijele linije

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Rows 5 to 13 hold nothing and take no space, so row 14 appears directly under the last
    // field.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // crtaj box

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // Vertical box that wraps the bordered field panel.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    // tipke
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Mnemonics give Alt+O, Alt+C and Alt+H for the three buttons.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	// The old message is blanked first so a stale error or success text does not stay on
    	// screen.
    	Od05p01_1.this.poruka.setText(" ");
        if (ctrl_dok()) {
          ins_dok();
          // pomrefresh runs after every attempt that passes validation, whether ins_dok inserted
          // the row or returned false.
          Od05p01.pomrefresh();
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Single-element argument array holding the full PDF path for Fun.run.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          // A failure to open help is only printed; the form stays open.
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    // A horizontal BoxLayout puts OK, Clear and Help side by side in the order they were added.
    p.setLayout(leftBox1);

    // glavna panel za container
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    // Field panel on top, button row below.
    contentPane.setLayout(box);

    contentPane.add(leftPane);

    contentPane.add(p);

    setContentPane(contentPane);
  }// Display Constructor

  // ======================================================================================================
  // kontrola unosa
  private boolean ctrl_dok() {
    // sifpnetp
    if (w_sifpnetp.getText().trim().length() == 0) {
      // Checks run in order and stop at the first failure: empty code, code "0", then a code
      // longer than two characters, so "123" is rejected while "12" passes.
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
      return false;
    }
    if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
      return false;
    }
    if ((w_sifpnetp.getText().trim()).length() > 2) {
      w_sifpnetp.requestFocus();
      poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
      return false;
    }

    // iznos do mora biti veći od 0
    double pom = 0;
    // The upper bound is the only amount checked here; 0,00 or a negative value puts focus on that
    // field and blocks the insert.
    pom = MyDouble.parseDouble(this.w_docifre.getText());
    if (pom <= 0) {
      w_docifre.requestFocus();
      poruka.setText(Fun.Convert("Iznos do mora biti ve\u0107i od 0 !"));
      return false;
    }

    return true;
  }

  // ------------------------------------------------------------------------
  private boolean ins_dok() {
    // Every exception from parsing or SQL ends in the catch below, which prints it, shows an error
    // dialog and returns false.
    try {
      // insert tpnetp in db
      PreparedStatement stmt = con
          .prepareStatement("insert into tpnetp values (?,?,?,?,?)");

      // string za citanje
      String sql 
          = " select * from tpnetp where "
          + "         sifpnetp = ?";

      // Lookup by code that runs before the insert, so a bracket code can be added only once.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The field text is parsed as a plain int; text that is not a whole number throws here and
      // ends in the catch below, returning false with an error message.
      stmt_read.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
      ResultSet rs = stmt_read.executeQuery();

      // A matching row means the code already exists; the message is shown and nothing is
      // inserted.
      if (rs.next() == true) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Porezni razred ve} postoji !!"));
        stmt_read.close();
        return false;
      }

      // The insert has no column list, so the five values bind to tpnetp's columns in table order:
      // code, from, to, fixed, percentage.
      stmt.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
      stmt.setDouble(2, MyDouble.parseDouble(this.w_odcifre.getText()));
      stmt.setDouble(3, MyDouble.parseDouble(this.w_docifre.getText()));
      stmt.setDouble(4, MyDouble.parseDouble(this.w_fixpnetp.getText()));
      stmt.setDouble(5, MyDouble.parseDouble(this.w_pospnetp.getText()));

      // If the insert throws, control jumps to the catch and the form keeps the entered values.
      stmt.executeUpdate();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      stmt_read.close();
      
      // After a successful insert the fields reset and focus returns to the code so the next
      // bracket can be typed.
      clear_data();
      
      return true;

    } // try

    // catch
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
      return false;
    }

  }

  // ------------------------------------------------------------------------------------------
  // main
  // ------------------------------------------------------------------------------------------
  public static void main(String[] args) {
    // At least seven arguments are required; fewer throws ArrayIndexOutOfBoundsException here,
    // outside the try, and main ends before any window is shown.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      // Local Look and Feel
      JFrame.setDefaultLookAndFeelDecorated(true);

      try {
        // A failure to load the settings is only printed; the option reads below still run and
        // fall back to "N/A" for keys they do not find.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }

      // Help directorij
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
        // Loading and instantiating the driver class makes it available to DriverManager before
        // the connection is requested.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }

      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
        // If the driver or connection fails, an error dialog is shown and main returns without
        // creating the frame.
        return;
      }

      // The frame is built only after con is set, since OK uses it.
      JFrame frame = new Od05p01_1();
      frame.addWindowListener(new WindowAdapter() {
        @Override
		public void windowClosing(WindowEvent e) {

          try {
            // Closing the window closes the shared connection; a failure there is printed and
            // ignored.
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        }
      });

      frame.setVisible(true);
    } // try

    catch (Exception e) {
      // Any other startup failure is printed together with a generic "Error in main" line.
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
