/*
 * Shows a small Swing form for the "Članovi obitelji radnika" report and hands the chosen options
 * to Od50p30_1. Settings come from IniXml.opcije, and the seven positional call arguments
 * (args[0]..args[6]) fill the p_ fields. When Ok is pressed, those fields, the OJ checkbox, the
 * sort radio buttons and the date text are packed into a string array in fixed slots for
 * Od50p30_1. The static main builds one instance and calls main_1 on it. main_1 reloads the
 * settings, opens a JDBC connection in con, then builds and shows a second Od50p30 window whose
 * closing closes that connection.
 */
package hr.obradex.od.od50p01;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od50p30 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Od50p30"; // za HELP

  public String helpDirectory = "";

  public String databaseDirectory = "";

  public String sNameOfPdf = "";

  public String acrobatpath = "";

  public String pdfDirectory = "";

  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "", dbPassword = "";

  public Connection con;

  /**
   * main_1 appends this title to pdfDirectory with no separator, so pdfDirectory must end with
   * one: "out/" gives "out/Članovi obitelji radnika.pdf".
   */
  public String naziv_liste = "Članovi obitelji radnika"; // used for the PDF file name

  public JFrame frame;

  /**
   * The seven p_ fields hold the caller's arguments 0 to 6 in order and are copied unchanged into
   * par[0]..par[6] when Ok is pressed.
   */
  public String p_poduzece = "0";

  public String p_nivo = "0";

  public String p_skladiste = "0";

  public String p_trgovina = "0";

  public String p_godina = "0";

  public String p_status = "0";

  public String p_operater = "";

  // radne tekuće varijable
  public String w_filter = "";

  public String werrmsg = "";

  protected JLabel poruka;

  private JFormattedTextField w_datumdo;

  private JRadioButton button3, button4, button5;

  private JCheckBox b_oj;

  /**
   * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException at
   * args[6] before any component is built.
   */
  public Od50p30(String[] args) {

    super.setTitle("Članovi obitelji radnika");

    // CITANJE INI FILE
    try {
      // A failed load is only printed, so the reads below still run and can fall back to their
      // "N/A" defaults.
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
    // parametri iz poziva
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // The dd.MM.yyyy format applies when the field shows its value; Ok sends getText(), which is
    // the text as displayed or typed, not a parsed date.
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    b_oj = new JCheckBox();
    button3 = new JRadioButton("Datumu rod.", true);
    button4 = new JRadioButton("Šifri", false);
    button5 = new JRadioButton("Prezimenu", false);

    // Group the radio buttons.
    ButtonGroup group2 = new ButtonGroup();
    // Putting the three buttons in one group lets only one be selected, so exactly one of the
    // par[9] branches in the Ok handler applies; "Datumu rod." starts selected.
    group2.add(button3);
    group2.add(button4);
    group2.add(button5);

    Calendar orderDate = Calendar.getInstance();
    orderDate.add(Calendar.DATE, -5);
    // The field starts at today's date.
    w_datumdo.setValue(new Date());
    JLabel bl_oj = new JLabel("Podaci po OJ");
    JLabel w_datumdoLabel = new JLabel("Do datuma");
    b_oj.setToolTipText("Radnike pokazati po OJ?");
    b_oj.setSelected(true);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
    w_datumdo.setColumns(6);

    // The blank text reserves width in the layout so later messages fit without reflowing the
    // form.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; // components stay at their initial size
    c.weightx = 0.0;
    c.weighty = 0.0;

    // GridBagLayout gives empty rows and columns no size, so the skipped indices (rows 2, 4, 6 to
    // 8, column 3) add no space; only the relative order matters.
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button3, c);
    textControlsPane.add(button3);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add(button4);

    c.gridx = 4;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button5, c);
    textControlsPane.add(button5);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(bl_oj, c);
    textControlsPane.add(bl_oj);

    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_oj, c);
    textControlsPane.add(b_oj);

    // REMAINDER lets the message label span the rest of row 9, and CENTER keeps its text in the
    // middle.
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridy = 9;
    c.gridx = 0;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
       BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // panel containing the input fields
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The array has 18 slots; the handler fills slots 0 to 10 and leaves the rest as empty
        // strings.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",};
        // system parametri
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od50p30_1";
        try {
          // Slot 6 ends up holding the operator from args[6].
          par[6] = p_operater;
          // Slot 7 is "1" when the data is to be shown by OJ and "0" otherwise.
          if (b_oj.isSelected()) {
            par[7] = "1";
          } else {
            par[7] = "0";
          }
          par[8] = "2";
          // Slot 9 encodes the sort order: "1" for Šifri, "2" for Prezimenu, "3" for Datumu rod.
          if (button4.isSelected()) {
            par[9] = "1";
          }
          if (button5.isSelected()) {
            par[9] = "2";
          }
          if (button3.isSelected()) {
            par[9] = "3";
          }
          par[10] = w_datumdo.getText();

          // The report runs in the same thread as this handler, so the form does not respond until
          // Od50p30_1.main returns or throws.
          Od50p30_1 myprg = new Od50p30_1();
          myprg.main(par);

          // The message is cleared only after a normal return; an exception skips this and is only
          // printed.
          poruka.setForeground(Color.red);
          poruka.setText("");
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    wcancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
      }
    });
    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {

        // The help file path is helpDirectory, a slash and the program name plus ".pdf": with
        // helpDirectory "docs" it is "docs/Od50p30.pdf", which Fun.run receives as its only
        // argument.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf",};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

    });
    // Only the Ok and Help buttons are placed on the button panel.
    p.add(wok);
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

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Must be called on an object built with the same arguments, because it builds and shows a new
   * window from args rather than this one.
   */
  public void main_1(String[] args) {

    // parametri iz poziva
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);

    // CITANJE INI FILE
    try {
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
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // Create and set up the connection; "con" is java.sql.Connection
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by the name read from the settings; if loading or connecting
      // fails, the error is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Create and set up the window.
    frame = new Od50p30(args);
    // Closing the window closes con; if con is null, the resulting exception is caught and
    // printed.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Display the window.
    frame.setSize(500, 200);
    Fun.center(frame);
    frame.setVisible(true);

  }

  /**
   * Builds the form once from the arguments, then main_1 connects and opens the visible window.
   */
  public static void main(String[] args) {

    Od50p30 m = new Od50p30(args);
    m.main_1(args);

  }

}
