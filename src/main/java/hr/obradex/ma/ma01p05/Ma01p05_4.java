/*
 * A window asks for a range of partner codes, "from" and "to", and passes it on to Ma01p05_5.main
 * together with the context values the program was started with. main must run first: it copies
 * its arguments into the static fields, loads settings through IniXml, opens the JDBC connection
 * in con and only then builds the frame. The constructor reads the static p_poduzece when it
 * builds the two M_Tpartner_Combo helpers. On OK the two codes are sorted so the smaller one
 * always comes first. Clear resets both fields to 0, and closing the window closes the shared
 * connection.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Izbor raspona sifri partnera za stampu partnera
 */
public class Ma01p05_4 extends MyJFrame implements ActionListener {

  /**
   * Both code fields share this whole-number format. Grouping is off so 12345 shows as "12345" and
   * not "12,345", which Integer.parseInt in the OK handler could not read.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  public static String w_prghelp = "Ma01p05_4";
  /**
   * These path and database settings are filled by main from IniXml.opcije, with "N/A" when a key
   * is absent.
   */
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
   * Opened in main before the frame is built and closed by the window-closing listener; it stays
   * null if the connection attempt throws.
   */
  public static Connection con;
  public static int wbrojac = 0;

  /**
   * These context values are copied from args[0..6] in main and keep their "0" defaults until
   * then.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField sifpartod;
  public JFormattedTextField sifpartdo;
  public int w_mijenjanje = 0;

  public Ma01p05_4() {
    super.setTitle(Fun.Convert("[tampa partnera"));
    //Create integer text fields.
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    sifpartod = new JFormattedTextField(cijeli_brojevi);
    sifpartdo = new JFormattedTextField(cijeli_brojevi);

    // Each helper is built with its own code field, the number 15 and the company code, so
    // p_poduzece must already be set.
    M_Tpartner_Combo Csifpartod = null;
    Csifpartod = new M_Tpartner_Combo(sifpartod, 15, p_poduzece);

    M_Tpartner_Combo Csifpartdo = null;
    Csifpartdo = new M_Tpartner_Combo(sifpartdo, 15, p_poduzece);

    //Create labels for the text fields.
    JLabel sifpartodLabel = new JLabel("Od Šifre partnera : ");
    JLabel sifpartdoLabel = new JLabel("Do Šifre partnera : ");

    //Associate the labels with the text fields.
    sifpartodLabel.setLabelFor(sifpartod);
    sifpartdoLabel.setLabelFor(sifpartdo);

    sifpartod.setToolTipText("Unosi se početna šifra poslovnog partnera");
    sifpartdo.setToolTipText("Unosi se završna šifra poslovnog partnera");

    sifpartodLabel.setDisplayedMnemonic('O');
    sifpartdoLabel.setDisplayedMnemonic('D');

    // Both fields start at 0, the same state that clear_data restores.
    sifpartod.setValue(new Integer(0));
    sifpartdo.setValue(new Integer(0));

    sifpartod.setColumns(5);
    sifpartdo.setColumns(5);

    //Create a label to put messages during an action event.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    //Create main panel
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);
    // Column 0 holds the right-aligned labels, column 1 the code fields and column 2 the combo
    // helpers. Rows 0 and 1 are "from" and "to".
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(sifpartodLabel, c);
    textControlsPane.add(sifpartodLabel);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(sifpartdoLabel, c);
    textControlsPane.add(sifpartdoLabel);

    // The anchor switches to WEST here, so fields and helpers line up on their left edge.
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(sifpartod, c);
    textControlsPane.add(sifpartod);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(sifpartdo, c);
    textControlsPane.add(sifpartdo);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);

    // REMAINDER stretches the message across the whole row; row 2 is left empty, which leaves a
    // gap above it.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    //Create buttoms panel
    JPanel p = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Any earlier message is cleared before each new attempt.
        poruka.setText(" ");
        try {
          // Slots 0-5 carry the context, slot 6 the name "Ma01p05_5" and slots 7-8 the range;
          // p_operater is not passed on.
          String[] par = {"", "", "", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Ma01p05_5";
          par[7] = sifpartod.getText();
          par[8] = sifpartdo.getText();
          // sada kada je u par[7] i par[8] sif od par-do je moguce zamjeniti
          // tako da u par[7] bude uvijek manji
          int wp1 = Integer.parseInt(sifpartod.getText());
          int wp2 = Integer.parseInt(sifpartdo.getText());
          if (wp1 < wp2) {
            par[7] = sifpartod.getText();
            par[8] = sifpartdo.getText();
          } else {
            par[7] = sifpartdo.getText();
            par[8] = sifpartod.getText();
          }
          // An instance is created first, then the static main is called with the filled array.
          new Ma01p05_5();
          Ma01p05_5.main(par);
        } catch (Exception ep) {
          ep.printStackTrace();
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
        // The single element is the full path of the help PDF, handed to Fun.run.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(wexit);
    p.add(whelp);
    // The buttons are laid out left to right in the order they were added: OK, Clear, Exit, Help.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();//Create a container

    //Now put the buttons and the text fields in their own panel.
    //Use a top-to-bottom BoxLayout.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    //Put the buttons and text fields in the window's content pane.
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

//---------------------------------------------------------------------------
  private boolean clear_data() {
    sifpartod.setValue(new Integer(0));
    sifpartdo.setValue(new Integer(0));
    w_mijenjanje = 0;

    return true;
  }

  /**
   * args must hold at least seven entries, or indexing fails here before any window appears.
   */
  public static void main(String[] args) {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    //Make sure we have nice window decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try {
      // A failure to load the settings is only printed, and start-up goes on to read the options
      // below.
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
    //connect to database------------------------------------------------------------------------------------- 
    try {
        String databaseDriverName = dbDriver;
        // The driver class named in the settings is loaded before the DriverManager call. If the
        // connection fails, the error is printed and con stays null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

    //Create and set up the window.
    JFrame frame = new Ma01p05_4();
    // Closing the window closes the shared connection, and any exception from close is caught and
    // printed.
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
    // The frame is fixed at 500x200 pixels and centred with Fun.center before it is shown.
    frame.setSize(500, 200);
    hr.obradex.util.Fun.center(frame);
    //Display the window.
    frame.setVisible(true);
  }

}
