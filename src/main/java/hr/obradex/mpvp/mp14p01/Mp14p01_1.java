/*
 * Shows a Swing form for adding one store record (ttrgovin row) to the company given on the
 * command line. main fills the static context and connection settings from its arguments and an
 * ini file, then builds the frame. The constructor reads those statics, so they must be set first.
 * Pressing OK runs ctrl_trg, which calls ctrl_part to look up the partner and fill its name. Only
 * if that passes does ins_trg check for code clashes and insert. All results and errors appear on
 * the single red or green poruka label.
 */
package hr.obradex.mpvp.mp14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import javax.swing.SwingConstants;

public class Mp14p01_1 extends MyJFrame implements ActionListener {
  /**
   * Integer format shared by the numeric code fields; grouping is turned off in the constructor.
   */
  private NumberFormat cijeli_brojevi;

  public static String w_prghelp = "Mp14p01_1";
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
   * Single JDBC connection opened in main and shared by all queries in this class; it is closed
   * when the window closes.
   */
  public static Connection con;

  /**
   * Context values copied from main's seven arguments; p_poduzece is the only one this class
   * reads, as the fixed company code.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  /**
   * Message line: red text for validation and database errors, dark green after a successful
   * insert.
   */
  protected JLabel poruka;

  public String werrmsg = "";

  public JFormattedTextField w_poduzece;

  public JFormattedTextField w_siftrg;

  public JFormattedTextField w_sifpart;

  public JFormattedTextField w_nazpart;

  public JFormattedTextField w_ira;

  public JFormattedTextField w_fiskal;

  public JFormattedTextField w_mar_var;




  public Mp14p01_1() {
    // Window title
    super.setTitle("Dodavanje nove trgovine");
    setSize(550, 280);

    // Grouping is disabled so that a value such as 12345 is shown as "12345", not "12,345". Later
    // checks and Integer.parseInt work on getText(), so separators would break the four-digit
    // limit and the parsing.
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Inputs
    w_poduzece = new JFormattedTextField(cijeli_brojevi);
    w_siftrg = new JFormattedTextField(cijeli_brojevi);
    w_sifpart = new JFormattedTextField(cijeli_brojevi);
    w_nazpart = new JFormattedTextField();
    w_ira = new JFormattedTextField(cijeli_brojevi);

    // Initial values
    w_poduzece.setValue(new Integer(0));
    w_siftrg.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_nazpart.setValue(new String(""));
    w_ira.setValue(new Integer(0));

    // Partner picker bound to the partner code field
    Tpartner_Combo Csifpart = new Tpartner_Combo(w_sifpart, 25, p_poduzece);

    // Labels for inputs and outputs
    JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e       : "));
    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine : "));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera : "));
    JLabel l_nazpart = new JLabel(Fun.Convert("Naziv partnera : "));
    JLabel l_ira = new JLabel(Fun.Convert("Oj za IRU mp   : "));

    // Labels for inputs
    l_poduzece.setLabelFor(w_poduzece);
    l_siftrg.setLabelFor(w_siftrg);
    l_sifpart.setLabelFor(w_sifpart);
    l_nazpart.setLabelFor(w_nazpart);
    l_ira.setLabelFor(w_ira);

    // tool tips for inputs
    w_poduzece.setToolTipText(Fun.Convert("[ifra op}ine"));
    w_siftrg.setToolTipText(Fun.Convert("Naziv op}ine"));
    w_sifpart.setToolTipText(Fun.Convert("[ifra `upanije"));
    w_nazpart.setToolTipText(Fun.Convert("Naziv `upanije"));
    w_ira.setToolTipText(Fun.Convert("Oj na koji ce} se knjiziti knjiga popisa u IRI"));
    // The company field shows the company passed on the command line and is read-only. ins_trg
    // reads the company back from this field, not from p_poduzece.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_poduzece.setEditable(false);
    w_nazpart.setEditable(false);

    // Columns for inputs and outputs
    w_poduzece.setColumns(5);
    w_siftrg.setColumns(5);
    w_sifpart.setColumns(5);
    w_nazpart.setColumns(35);
    w_ira.setColumns(5);

    // fiskal
    DecimalFormat f_fiskal = new DecimalFormat("#0");
    w_fiskal = new JFormattedTextField(f_fiskal);
    w_fiskal.setValue(new Integer(0));
    JLabel l_fiskal = new JLabel("Fiskalizacija ");
    w_fiskal.setToolTipText("Da li je fiskalizirano (za rad s gotovinom) !!");
    w_fiskal.setColumns(2);


    // Odstupanja marže
    DecimalFormat f_mar_var = new DecimalFormat("#####0.00");
    w_mar_var = new JFormattedTextField(f_mar_var);
    w_mar_var.setValue(new Double(0d));
    JLabel l_mar_var = new JLabel("Odstupanja marže ");
    w_mar_var.setToolTipText("Koje je odstupanje marže kad se rekalkulira cijena !!");
    w_mar_var.setColumns(6);

    // Outputs
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);
    // Left column
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top = 5;

    // r1
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_poduzece, c);
    textControlsPane.add(l_poduzece);

    // r2
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);

    // r3
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpart, c);
    textControlsPane.add(l_sifpart);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    // r4
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazpart, c);
    textControlsPane.add(l_nazpart);

    // r5
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_ira, c);
    textControlsPane.add(l_ira);

    // r6
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fiskal, c);
    textControlsPane.add(l_fiskal);

    // r7
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_mar_var, c);
    textControlsPane.add(l_mar_var);

    // Right column
    c.anchor = GridBagConstraints.WEST;
    // r1
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);

    // r2
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);

    // r3
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    // r4
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazpart, c);
    textControlsPane.add(w_nazpart);

    // r5
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_ira, c);
    textControlsPane.add(w_ira);

    // r6
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fiskal, c);
    textControlsPane.add(w_fiskal);

    // r7
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_mar_var, c);
    textControlsPane.add(w_mar_var);

    // Message row
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Buttons for pressing
    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    // Assign some shortcuts
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Add listeners to the buttons
    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_trg()) {
          ins_trg();
          Mp14p01.pomrefresh();
        }
      }
    });
    wcancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The Clear button only resets the inputs; it does not reset the message line.
        clear_data();
      }
    });
    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent A) {
        // The help file path is built as helpDirectory + "/" + "Mp14p01_1" + ".pdf". If the ini
        // has no helpDirectory entry, it becomes "N/A/Mp14p01_1.pdf".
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

    // Add Panels to Content Pane
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    // Just before showing...
    setContentPane(contentPane);

  }


  public void actionPerformed(ActionEvent e) {
  }



  /**
   * Resets every editable input to zero or empty and moves focus to the store code. The company
   * field is left alone because it is fixed for the session. Always returns true.
   */
  private boolean clear_data() {
    w_siftrg.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_nazpart.setValue(new String(""));
    w_ira.setValue(new Integer(0));
    w_fiskal.setValue(new Integer(0));
    w_mar_var.setValue(new Double(0));
    w_siftrg.requestFocus();
    return true;
  }


  /**
   * Checks the store code, then the partner code, stopping at the first failure. On failure it
   * focuses the field, sets the message and returns false. The checks run in order: empty, exactly
   * "0", more than four characters, then partner existence. For example, "1234" passes and "12345"
   * is rejected. The database lookup runs last, only after all the cheap text checks pass.
   */
  private boolean ctrl_trg() {

    if (w_siftrg.getText().trim().length() == 0) {
      w_siftrg.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
      return false;
    }
    if (w_siftrg.getText().trim().compareTo("0") == 0) {
      w_siftrg.requestFocus();
      poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
      return false;
    }
    if (w_siftrg.getText().trim().length() > 4) {
      w_siftrg.requestFocus();
      poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenke"));
      return false;
    }

    if (w_sifpart.getText().trim().length() == 0) {
      w_sifpart.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre partnera je obavezan"));
      return false;
    }

    if (w_sifpart.getText().trim().compareTo("0") == 0) {
      w_sifpart.requestFocus();
      poruka.setText(Fun.Convert("[ifra partnera ne mo`e biti 0 !"));
      return false;
    }

    if (!ctrl_part()) {
      w_sifpart.requestFocus();
      poruka.setText(Fun.Convert("Partner ne postoji !"));
      return false;
    }

    return true;
  }


  /**
   * Looks up the partner by company and partner code. If the partner is found, it fills the
   * read-only name field and returns true. Returns false when no row matches, and also when any
   * exception occurs, such as a non-numeric code or a missing connection. The caller then reports
   * "partner does not exist" in either case.
   */
  private boolean ctrl_part() {
    try {
      String sql = "select * from tpartner where    " +
                "     poduzece = ?    and sifpart = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {
        stmt_read.close();
        return false;
      }

      try {
        // Long names are cut to their first 30 characters. For a shorter name, substring throws,
        // and the catch stores the full name instead.
        w_nazpart.setValue(rs.getString("nazpart1").substring(0, 30));
      } catch (Exception sqle) {
        w_nazpart.setValue(rs.getString("nazpart1"));
      }

      stmt_read.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Inserts the store only if no warehouse in tskladis and no store in ttrgovin already use the
   * same code for this company. A clash sets a red message and returns false. Errors are logged
   * and shown in red on the message line.
   */
  private boolean ins_trg() {
    try {
      // The insert statement is prepared up front, but it is only bound and run after both clash
      // checks find no existing row.
      PreparedStatement stmt = con.prepareStatement("insert into ttrgovin " +
                "( poduzece , siftrg   , sifpart  , ira      , fiskal   , mar_var   )" +
                "values(?,?,?,?,?,? )");

      String sql = "select sifskla from tskladis where poduzece = ? and sifskla = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      // A warehouse in tskladis with the same code and company blocks the insert. Store codes and
      // warehouse codes must therefore not overlap within a company.
      if (rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dodavanje neuspje{no => postoji skladi{te s {ifrom " + w_siftrg.getText().trim()));
        stmt_read.close();
        return false;
      }

      rs.close();
      stmt_read.close();

      sql = "select siftrg from ttrgovin where  poduzece   = ? and siftrg  = ?";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      rs = stmt_read.executeQuery();

      // A second check against ttrgovin rejects a duplicate store code for the same company.
      if (rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Trgovina ve} postoji !! "));
        stmt_read.close();
        return false;
      }

      // Values are bound in the same column order as the insert list: company, store, partner, IRA
      // account, fiscal flag, margin deviation. A parse failure in any field jumps to the catch,
      // so no row is written.
      stmt.setInt(1, Integer.parseInt(w_poduzece.getText()));
      stmt.setInt(2, Integer.parseInt(w_siftrg.getText()));
      stmt.setInt(3, Integer.parseInt(w_sifpart.getText()));
      stmt.setInt(4, Integer.parseInt(w_ira.getText()));
      stmt.setInt(5, Integer.parseInt(w_fiskal.getText()));
      stmt.setDouble(6, MyDouble.parseDouble(w_mar_var.getText()));
      stmt.executeUpdate();
      // Green marks success. clear_data runs afterwards but leaves this message visible, ready for
      // the next entry.
      poruka.setForeground((Color.green).darker());
      poruka.setText("Podaci dodani");
      stmt_read.close();
      clear_data();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText("Dodavanje nije uspjelo: " + sqle.getMessage());
      return false;
    }
  }


  /**
   * Expects exactly seven positional arguments in this order: company, level, warehouse, store,
   * year, status, operator. Fewer than seven throws before any window is built.
   */
  public static void main(String args[]) {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);
    try {
      // Loads the shared ini settings. If loading fails, the error is only printed and startup
      // continues.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Parsirano iz globalnog ini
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
      // Loads the configured JDBC driver class by name before opening the connection. If either
      // step fails, the error is printed, con stays unset and the form still opens. Database
      // lookups then fail inside their own catch blocks.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The frame is built only after the statics are filled, because the constructor reads
    // p_poduzece.
    JFrame frame = new Mp14p01_1();
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          // Closes the shared connection when the window closes. Any failure, including a
          // connection that never opened, is only printed.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    hr.obradex.util.Fun.center(frame);
    frame.setVisible(true);
  }




}
