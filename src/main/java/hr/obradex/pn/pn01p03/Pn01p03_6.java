/*
 * Search dialog for Pn01p03: it reads settings through IniXml, opens a JDBC connection from them
 * and closes it when the window closes. It lets the user enter a code and a description. The Traži
 * button turns these into an SQL where clause, stores it in the parent's sql_where field and calls
 * parent.pomrefresh(). Clear empties only the inputs, and Pomoć passes a PDF path to Fun.run.
 */
package hr.obradex.pn.pn01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pn01p03_6 extends MyJFrame implements ActionListener {
  /**
   * Integer format without grouping, so a code like 1234 is shown as 1234 rather than 1,234, and
   * the search text taken from getText() has no separators.
   */
  private NumberFormat cijeli_brojevi;

  String w_prghelp = "Pn01p03_1";
  String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
  String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  Connection con;
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "";
  JLabel poruka;

  JFormattedTextField w_sifprsrvla;
  JFormattedTextField w_opis;

  JButton wok;

  Pn01p03 parent;

  /**
   * The buttons register their own anonymous listeners below, so this interface method has an
   * empty body.
   */
  public void actionPerformed(ActionEvent e) {
  }

  Pn01p03_6 frame;

  /**
   * args must hold at least seven elements (indices 0 to 6), otherwise an
   * ArrayIndexOutOfBoundsException is thrown before the window is built.
   */
  public Pn01p03_6(String[] args, Pn01p03 prnt) {
    super.setTitle(Fun.Convert("Traženje vrste vlasništva prijevoznog sredstva"));

    frame = this;
    parent = prnt;

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      // A failure here is only printed, and the lookups below still run. Any key they cannot
      // supply falls back to "N/A".
      IniXml.IniXml();
    }
    catch (Exception ep) {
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
      // If the driver class cannot be loaded or the connection fails, the exception is printed and
      // con stays null. The dialog is still built.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          // When con is null, this throws a NullPointerException, which the catch below prints.
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    setSize(600, 300);
    Fun.center(this);

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    w_sifprsrvla = new JFormattedTextField(cijeli_brojevi);
    w_opis = new JFormattedTextField();

    JLabel l_sifprsrvla = new JLabel(Fun.Convert("Traži prema šifri "));
    JLabel l_opis = new JLabel(Fun.Convert("Traži prema opisu "));

    l_sifprsrvla.setLabelFor(w_sifprsrvla);
    l_opis.setLabelFor(w_opis);

    w_sifprsrvla.setToolTipText(Fun.Convert("Šifra vrste vlasništva prijevoznog sredstva"));
    w_opis.setToolTipText(Fun.Convert("Opis vrste vlasništva prijevoznog sredstva"));

    w_sifprsrvla.setColumns(5);
    w_opis.setColumns(35);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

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
    gridbag.setConstraints(l_sifprsrvla, c);
    textControlsPane.add(l_sifprsrvla);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_opis, c);
    textControlsPane.add(l_opis);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifprsrvla, c);
    textControlsPane.add(w_sifprsrvla);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_opis, c);
    textControlsPane.add(w_opis);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Rows 2 to 13 hold no components and GridBagLayout gives empty rows no height, so the message
    // line sits directly under the description row and spans both columns.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
        .createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    wok = new JButton("Traži");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        String where = "";
        // A filter is built only if at least one field is non-blank. Both conditions are then
        // joined with AND, and a blank field gives like '%%', which matches any non-null value.
        // Example: code 12 and an empty description give to_char(sifprsrvla,'0000') like '%12%',
        // which matches a code formatted as 0012. When both fields are blank, where stays "", so
        // the parent gets an empty filter.
        if (w_sifprsrvla.getText().trim().compareTo("") != 0 || w_opis.getText().trim().compareTo("") != 0) {
          // single quotes are doubled so the input stays inside the SQL literals
          where = where + " where " + " to_char(sifprsrvla,'0000') like '%"
              + w_sifprsrvla.getText().trim().toUpperCase().replace("'", "''") + "%' " + "       and upper(opis)  like '%"
              + w_opis.getText().trim().toUpperCase().replace("'", "''") + "%' ";
        }
        // The clause is handed to the parent before the refresh call, so pomrefresh sees the new
        // filter.
        parent.sql_where = where;
        poruka.setText(" ");
        parent.pomrefresh();
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String ppp[] = new String[1];
        // The help file name comes from w_prghelp, which names Pn01p03_1 rather than this class.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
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
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  /**
   * Resets both inputs and the message line. parent.sql_where is left unchanged, so the parent
   * keeps its last filter until the next search.
   */
  private boolean clear_data() {
    w_sifprsrvla.setValue(null);
    w_opis.setValue(new String(""));
    poruka.setText(new String(" "));
    return true;
  }

  /**
   * This static helper takes a parent frame as well as args, so its signature is not the JVM's
   * main(String[]) entry point. It builds the dialog and shows it.
   */
  public static void main(String[] args, Pn01p03 prnt) {
    Pn01p03_6 tf = new Pn01p03_6(args, prnt);
    tf.setVisible(true);
  }
}
