/*
 * Swing dialog that asks for a posting-date range and a login-year-only flag, then starts the
 * Li04p08_1 program with them. The constructor takes seven caller arguments, loads settings
 * through IniXml, opens a JDBC connection and builds the layout. It also sets default dates and
 * wires the print and help buttons. The connection is opened once per frame, and the
 * window-closing listener closes it. Printing hands the context values and the form values to
 * Li04p08_1.main as one positional string array.
 */
package hr.obradex.li.li04p01;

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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * <p>Description: Rekapitulacija faktura po datumu knjiženja</p>
 *
 */
public class Li04p08 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Li04p08";

  public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "",acrobatpath="";
  public String pdfDirectory = "";
  public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  public String dateFormat = "dd/MM/yyyy";

  public Connection con;

  public   String naziv_liste = "";

  public   String p_poduzece = "0";
  public   String p_nivo = "0";
  public   String p_skladiste = "0";
  public   String p_trgovina = "0";
  public   String p_godina = "0";
  public   String p_status = "0";

  public   String p_operater = "";
  protected JLabel poruka;

  private JFormattedTextField w_datumod, w_datumdo;

  private JCheckBox b_godina ;

  public Li04p08(String[] args) {
    super.setTitle("Rekapitulacija faktura po datumu knjiženja");
    this.setSize(500, 200);
    Fun.center(this);
    // args must hold at least seven entries, in the order company, level, warehouse, store, year,
    // status, operator; a shorter array throws before the frame is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // IniXml must load before IniXml.opcije is read below; a load failure is only printed, so each
    // lookup then falls back to its default such as "N/A".
    try {IniXml.IniXml();}
    catch (Exception ep) {ep.printStackTrace();}

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


    // naziv_liste is still empty at this point, so the name is just pdfDirectory followed by
    // ".pdf".
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // The driver class is loaded by reflection from the configured name; if that or the connect
    // call fails, the error is printed and con stays null.
    try {
      String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(final WindowEvent e) {
        // Any close error, including a null connection, is swallowed so the window can still
        // close.
        try{con.close();}catch(Exception e1){}
      }
    });
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_godina = new JCheckBox();
    b_godina.setSelected(true);

    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo = new GregorianCalendar();

    // p_godina must parse as an integer. For the current year the end date is today; for any other
    // year Y it is 31 December of Y, keeping the current time of day.
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
      w_datumdo.setValue(new java.util.Date());
    }
    else {
      // GregorianCalendar defers recomputing until getTimeInMillis, so setting day 31 before the
      // month still yields 31 December even in a 30-day month.
      ddo.set(Calendar.DAY_OF_MONTH,31);
      ddo.set(Calendar.MONTH,11);
      ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
      java.util.Date doset = new java.util.Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }
    // The start date is always 1 January of the login year, so the default range covers that whole
    // year up to today or year end.
    GregorianCalendar dod = new GregorianCalendar();
    dod.set(Calendar.DAY_OF_MONTH,1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
    JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // The space-padded text gives the message label a width before any message is shown.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;

    c.weightx=0;
    c.weighty=0;

    // GridBagLayout does not add space for unused rows, so rows 3, 7 and 13 stack directly beneath
    // each other.
    c.gridx=0;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx=1;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx=2;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
     gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx=3;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    // The caption spans columns 0 to 2 so that its checkbox lines up in column 3 under the
    // end-date field.
    c.gridx=0;
    c.gridy=7;
    c.gridwidth=3;
    c.gridheight=1;
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);

    c.gridx=3;
    c.gridy=7;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);

    // REMAINDER with CENTER lets the message row span the full grid width and centres it.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;

    c.gridx=0;
    c.gridy=13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,
                                      BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);

    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        // The slots are fixed by position: 0 to 5 repeat the caller context, 6 the operator, 7 and
        // 8 the date texts and 9 the year flag. The remaining slots are passed empty.
        String[] par = {"","","","","","","","","","","","","","","","", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li04p08_1";
        try{
          par[6] = p_operater;
          // The dates go over as the displayed text in the configured dateFormat, without parsing
          // or range checks here.
          par[7] = w_datumod.getText();
          par[8] = w_datumdo.getText();
          // "1" limits output to the login year and "0" allows all years, taken from the checkbox,
          // which starts selected.
          if (b_godina.isSelected()) par[9] = "1";
          else par[9] = "0";

          Li04p08_1 myprg = new Li04p08_1();
          // Li04p08_1 runs in the same JVM through its static main, called on the event thread, so
          // this frame waits until main returns.
          myprg.main(par);

          poruka.setForeground(Color.red);
          // The message is reset to a blank only when the launch does not throw.
          poruka.setText(Fun.Convert(" "));
        }catch(Exception ep){ep.printStackTrace();}
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent event) {
        // The help file is helpDirectory/Li04p08.pdf, built from w_prghelp; Fun.run receives it as
        // a one-element argument array.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {Fun.run(ppp);}
        catch (Exception e) {e.printStackTrace();}
      }
    });
    p.add(wstampa1);
    p.add(whelp);
    // The horizontal BoxLayout places the print and help buttons side by side below the form
    // panel.
    BoxLayout leftBox1 = new BoxLayout(p,
                                      BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    this.setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Entry point: args are forwarded unchanged, so the caller must supply the seven context values
   * the constructor reads.
   */
  public static void main(String[] args) {
    try {
      Li04p08 m = new Li04p08(args);
      m.setVisible(true);
    }catch (Exception e) {e.printStackTrace();System.out.println("Error in main");}
  }

}
