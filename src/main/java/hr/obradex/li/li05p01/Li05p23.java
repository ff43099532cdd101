/*
 * Shows a Swing frame that collects the run parameters for a report and hands them to Li05p23_1.
 * The constructor reads seven caller arguments and loads settings through IniXml. It opens a JDBC
 * connection that is kept until the window closes, fills the fields with defaults derived from the
 * year argument, and lays them out in a grid. Pressing Ok packs the caller arguments and the field
 * contents into a string array and calls Li05p23_1.main with it, while the help button opens a PDF
 * named after w_prghelp.
 */
package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Li05p23 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp = "Li05p23";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  /**
   * Built in the constructor as pdfDirectory + naziv_liste + ".pdf", with no separator added
   * between the parts.
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  private String pdfDirectory = "";
  // iz inicijalizacijske datoteke
  private String dbDriver = "";
  private String dbUrl = "";
  private String dbUser = "";
  private String dbPassword = "";
  private String dateFormat = "dd/MM/yyyy";
  /**
   * Opened in the constructor and closed by the window-closing handler; it stays null if opening
   * fails.
   */
  private Connection con;

  private String naziv_liste = "Kontrolna lista za poreze";

  /**
   * Caller arguments 0 to 5 in order, passed on unchanged as par[0] to par[5] when Ok is pressed.
   * p_godina must parse as an integer, because the constructor derives the default date range from
   * it.
   */
  private String p_poduzece = "0";
  private String p_nivo = "0";
  private String p_skladiste = "0";
  private String p_trgovina = "0";
  private String p_godina = "0";
  private String p_status = "0";
  private String p_operater = ""; // operater

  /**
   * Set to "1" or "0" from b_skok on every Ok press and sent as par[11].
   */
  private String w_filter = "";

  // kontrole na formi

  protected JLabel poruka;
  private JFormattedTextField w_brobrod;    //od obrade
  
  private JFormattedTextField w_brobrdo;  // do obrade

  private JFormattedTextField w_datumod;    // od datuma

  private JFormattedTextField w_datumdo;  // do datuma

  /**
   * Two-decimal amount, sent as its displayed text in par[14].
   */
  private JFormattedTextField w_razlika;  // dopuštena razlika kod kontrole
  /**
   * Created unselected and never added to any panel, so in the shown code it stays unselected and
   * w_filter ends up "0".
   */
  private JCheckBox b_skok;
  private JRadioButton button1;
  private JRadioButton button2;
  private JCheckBox b_godina;

  /**
   * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before the frame
   * exists, and main catches and prints it.
   */
  public Li05p23(String[] args) {
    super.setTitle("Kontrolna lista za poreze");
    setSize(600, 300);
    Fun.center(this);

    // parametri
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // inicijalizacija
    try {
      // Settings must be loaded before the lookups below; a failure is only printed, and the
      // lookups still run.
      IniXml.IniXml();

    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Each lookup passes N/A as the fallback, except dateFormat, which falls back to dd/MM/yyyy.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // naziv PDF datoteke
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // pripremi bazu
    try {
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class by name before asking DriverManager for a connection; any
      // failure is printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // zatvaranje baze
    addWindowListener(new WindowAdapter() {

      // Closing the window closes the connection; any exception here, including the one raised
      // when con is null, is swallowed.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();

        } catch (Exception e1) {
        }
      }
    });

    DecimalFormat iznos = new DecimalFormat("#0.00"); // iznos
    DecimalFormat f_indik = new DecimalFormat("#0"); // indik
    // The date fields parse and display text in the configured dateFormat, so par[9] and par[10]
    // carry dates in that same pattern.
    SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat); // datum

    // "#0" shows whole numbers without decimals, and both processing-number fields start at 0.
    w_brobrod = new JFormattedTextField(f_indik);
    w_brobrdo = new JFormattedTextField(f_indik);
    w_datumod = new JFormattedTextField(f_datum);
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_razlika = new JFormattedTextField(iznos);
    w_razlika.setHorizontalAlignment(JFormattedTextField.RIGHT);

    b_godina = new JCheckBox();
    b_skok = new JCheckBox();
    button1 = new JRadioButton("datumu fakture", true);
    button2 = new JRadioButton("broju UF-a", false);
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    // inicijalizacija
    w_razlika.setValue(new Double(0.00));
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    w_brobrod.setValue(new Integer(0));
    w_brobrdo.setValue(new Integer(0));

    GregorianCalendar danas = new GregorianCalendar(); //danas
    GregorianCalendar ddo = new GregorianCalendar(); //do datuma
    
    // tekuca godina: do danas, inace do kraja godine
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
      w_datumdo.setValue(new Date());
    } else {
      ddo.set(Calendar.DAY_OF_MONTH, 31);
      ddo.set(Calendar.MONTH, Calendar.DECEMBER);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }

    
    // The start date is 1 January of the year argument, again keeping the current time of day.
    GregorianCalendar dod = new GregorianCalendar(); //od datuma
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, Calendar.JANUARY);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    
    JLabel w_brobrodLabel = new JLabel("Od obrade");
    JLabel w_brobrdoLabel = new JLabel("Do obrade");
    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");
    JLabel l_razlika = new JLabel(Fun.Convert("Kontrola sa razlikom +/-"));
    JLabel bl_godina = new JLabel ("Podaci samo iz godine prijave");
    JLabel l_sort = new JLabel("Podatke sortirati po");

    w_brobrodLabel.setLabelFor(w_brobrod);
    w_brobrdoLabel.setLabelFor(w_brobrdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    l_razlika.setLabelFor(w_razlika);

    w_brobrod.setToolTipText(Fun
        .Convert("Broj obrade PDv-a od kojega se listaju podaci"));
    w_brobrdo.setToolTipText(Fun
        .Convert("Broj obrade PDv-a  do kojgae se listaju podaci"));
    w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
    b_godina.setSelected(true);
    
    //velicina okvira
    w_brobrod.setColumns(5);
    w_brobrdo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_razlika.setColumns(3);
    
    b_skok.setSelected(false);
    // A label of spaces reserves width for messages, which appear red and centered.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // panel i raspored okvira

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // One constraints object is reused for every cell, so the anchor, fill and left inset set here
    // carry over to each later component until changed.
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    // datum od
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    // datum do
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    // broj  obrade od
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobrodLabel, c);
    textControlsPane.add(w_brobrodLabel);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobrod, c);
    textControlsPane.add(w_brobrod);

    // broj  obrade  do
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobrdoLabel, c);
    textControlsPane.add(w_brobrdoLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobrdo, c);
    textControlsPane.add(w_brobrdo);

    // razlika
    c.gridx = 0;
    // Grid rows 1, 4, 5 and 9 hold nothing and collapse to zero height, so the row numbers only
    // fix the order of placement.
    c.gridy = 6;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(l_razlika, c);
    textControlsPane.add(l_razlika);
    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_razlika, c);
    textControlsPane.add(w_razlika);

    // samo godina prijave
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);
    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);

    // sortiranje
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);
    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);

    // poruka
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(
            5, 5, 5, 5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    // Only Ok and the help button are added to the button row; Clear gets a listener with an empty
    // body.
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomo\u0107");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {


        if (b_skok.isSelected()) {
          w_filter = "1";
        } else {
          w_filter = "0";
        }

        // parametri za listu
        
        String[] par =
            { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li05p23_1";

        try {
          // par[6] ends up as the operator argument, replacing the value assigned just above.
          par[6] = p_operater;
          // getText sends whatever text the field currently shows, not the last value the
          // formatter committed.
          par[7] = w_brobrod.getText();
          par[8] = w_brobrdo.getText();

          par[9] = w_datumod.getText();
          par[10] = w_datumdo.getText();

          par[11] = w_filter;

          // "1" when b_godina is checked, which is its starting state.
          if (b_godina.isSelected()) {
            par[12] = "1";
          } else {
            par[12] = "0";
          }
        
          // "1" when button1, the default choice, is selected, and "0" for button2.
          if (button1.isSelected()) {
            par[13] = "1";
          } else {
            par[13] = "0";
          }
        
          // Example: the starting value 0.0 shows as 0.00 with the default locale's decimal
          // separator, and that text is what is sent.
          par[14] = w_razlika.getText();        

          // The report runs through Li05p23_1.main in this same process with the prepared array;
          // any exception it throws is caught below and printed.
          Li05p23_1 myprg = new Li05p23_1();
          myprg.main(par);

          // Clears the message line once the call returns.
          poruka.setForeground(Color.red);
          poruka.setText("");

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    wcancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {

      }
    });

    whelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // view help
        String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(whelp);


    // Lays the buttons out left to right.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // Stacks the parameter panel above the button row.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  }

  /**
   * The buttons use their own anonymous listeners, so no event in the shown code reaches this
   * method.
   */
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * Builds and shows the form with the command-line arguments; any failure during construction is
   * printed, followed by "Error in main".
   */
  public static void main(String[] args) {
    try {
      Li05p23 m = new Li05p23(args);
      m.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");

    }

  }
}
