/*
 * Builds a Swing dialog that collects a date range, two either-or choices and one checkbox, then
 * on Ok packs them with seven startup arguments into an 18-slot string array and passes it to
 * Od50p05_1.main. The export button asks for a CSV path, stores it in outFile, sets bcsv and
 * clicks Ok programmatically, so the same handler sends the path in slot 12 and clears the flag.
 * main constructs an instance and calls main_1, which reloads the arguments and IniXml settings,
 * opens a JDBC connection in con, then builds and shows a second instance as the visible frame.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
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
import java.util.GregorianCalendar;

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

public class Od50p05 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
   * e.g. "docs/Od50p05.pdf" for helpDirectory "docs".
   */
  public String w_prghelp = "Od50p05";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in main_1 and closed when the frame built there is closing; it stays null if the
   * connection attempt fails.
   */
  public Connection con;
  public String naziv_liste = "Šifarnik radnika";
  /**
   * Assigned only in main_1, to the window it builds; used as the owner of the export save dialog.
   */
  public JFrame frame;
  /**
   * The p_ fields hold startup arguments 0 to 6, and the Ok handler copies them unchanged into the
   * first slots of its array.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  public String werrmsg = "";
  
  /**
   * bcsv and outFile carry an export request from the export handler into the Ok handler, which
   * reads them and then resets bcsv.
   */
  boolean bcsv = false;
  String outFile = "";
  
  /**
   * Status line: the Ok handler empties it on success or writes error text, and the export handler
   * reads that emptiness to decide whether to report success.
   */
  protected JLabel poruka;
  private JFormattedTextField w_datumod;
  private JFormattedTextField w_datumdo;
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JCheckBox b_oj;

  
  
  /**
   * Requires at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
   * widget is built.
   */
  public Od50p05(String[] args) {
    super.setTitle("Šifarnik radnika");

    try {
      // A failure here is only printed, and construction continues with "N/A" passed as the
      // default for every setting read below.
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

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Both fields use the dd.MM.yyyy pattern, and the Ok handler passes their text as displayed,
    // not the parsed Date values.
    SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
    w_datumod = new JFormattedTextField(f_datum);
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    b_oj = new JCheckBox();
    button1 = new JRadioButton("Došli", true);
    button2 = new JRadioButton("Otišli", false);
    button3 = new JRadioButton("Šifri", true);
    button4 = new JRadioButton("Prezimenu", false);

    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    ButtonGroup group2 = new ButtonGroup();
    group2.add(button3);
    group2.add(button4);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -5);
    // The end date starts as the current moment, and the start date is derived from it below.
    w_datumdo.setValue(new Date());
    // start date defaults to January 1st of the current year
    GregorianCalendar dod = new GregorianCalendar();
    // Only day and month are overwritten, so the start date keeps the current year and time of
    // day.
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);


    JLabel bl_oj = new JLabel("Podaci po OJ");
    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");

    b_oj.setToolTipText("Radnike pokazati po OJ?");
    b_oj.setSelected(true);

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText("Datum od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // A run of spaces gives the label a nonzero width in the layout before any message is shown.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // One constraints object is reused for every component; this works because
    // GridBagLayout.setConstraints stores its own copy each time.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // Components sit in rows 1, 3, 5, 7 and 9; the rows between hold nothing and collapse to zero
    // height.
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button3, c);
    textControlsPane.add(button3);

    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add(button4);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(bl_oj, c);
    textControlsPane.add(bl_oj);

    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_oj, c);
    textControlsPane.add(b_oj);

    // REMAINDER lets the message span the rest of its row, and CENTER centres it there.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 9;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));    
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wexport = new JButton("Export u CSV");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Slot layout: 0 to 5 come from the p_ fields, 6 is the operator, 7 is the OJ flag, 8 and
        // 9 are the two radio groups, 10 and 11 are the date texts, 12 is the CSV path or "", and
        // 13 to 17 stay "".
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od50p05_1";
        
        try {
          par[6] = p_operater;
          
          if (b_oj.isSelected()) {
            par[7] = "1";
          } else {
            par[7] = "0";
          }
          
          // Each ButtonGroup starts with one button selected and clicking cannot clear it, so
          // slots 8 and 9 always end up "1" or "2".
          if (button1.isSelected()) {
            par[8] = "1";
          } 
          if (button2.isSelected()) {
            par[8] = "2";
          }
          
          if (button3.isSelected()) {
            par[9] = "1";
          }
          if (button4.isSelected()) {
            par[9] = "2";
          }

          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();

          // bcsv is true only when the export handler triggered this click; resetting it
          // afterwards means a later plain Ok sends an empty slot 12.
          if (bcsv) {
            par[12] = outFile;
          } else {
            par[12] = "";
          }
          
          bcsv = false;
          Od50p05_1 myprg = new Od50p05_1();
          // Runs synchronously on the event thread, so an exception thrown from it lands in the
          // catch below and leaves error text in poruka.
          myprg.main(par);        

          poruka.setForeground(Color.red);
          // An empty message is the success signal that the export handler checks after doClick
          // returns.
          poruka.setText("");
          
        } catch (Exception ep) {
          ep.printStackTrace();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Gre{ka kod obrade podataka"));
        }
      }

    });    
    
    wexport.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {                

        // The suggested file name is "Rekotdos" plus today's date formatted with "ddMMyy", then
        // ".csv".
        FileDialog saveFile = new FileDialog(frame, "Rek. otišlih/došlih radnika za razdoblje", FileDialog.SAVE);
        saveFile.setDirectory("c:\\");
        saveFile.setFile("Rekotdos" + (Fun.FormatDate(new Date(), "ddMMyy")) + ".csv");
        // setVisible(true) on a save FileDialog blocks until the user closes it, so getFile is
        // read only afterwards; null means cancelled, and bcsv stays false.
        saveFile.setVisible(true);
        saveFile.setVisible(false);
        if (saveFile.getFile() == null) {
          return;
        }
        outFile = saveFile.getDirectory() + saveFile.getFile();
        Od50p05.this.bcsv = true;
        // doClick runs the Ok listener synchronously on this thread, so outFile and bcsv are
        // consumed before the next line runs.
        wok.doClick();

        // Shown after doClick returns, only when the Ok handler left no error text.
        if (poruka.getText().isEmpty()) {
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        }
      }
    });    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    // The help PDF path is handed to Fun.run as a one-element array, and any failure is only
    // printed.
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try {
          Fun.run(ppp);

        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

    // Only these three buttons are placed in the button row, laid out left to right.
    p.add(wok);
    p.add(wexport);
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
   * Required by the ActionListener interface; every button uses its own anonymous listener
   * instead.
   */
  public void actionPerformed(ActionEvent e) {
  }
  
  /**
   * Reads the same seven arguments and settings as the constructor, because the visible frame is a
   * new instance created further down.
   */
  public void main_1(String args[]) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);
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

    // No separator is inserted, so pdfDirectory must end with one for the name to land inside that
    // directory.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // The driver class name comes from settings; any failure in loading it or connecting is
      // printed, and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    
    frame = new Od50p05(args);
    
    // Closes the shared connection when the window is closing; an exception, including one from a
    // null con, is only printed.
    frame.addWindowListener(
            new WindowAdapter() {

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

    // Fixed 500 by 200 size, centred on screen by Fun.center before it is shown.
    frame.setSize(500, 200);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Entry point: expects the seven startup arguments that both the constructor and main_1 read.
   */
  public static void main(String[] args) {
    Od50p05 m = new Od50p05(args);
    m.main_1(args);
  }
}
