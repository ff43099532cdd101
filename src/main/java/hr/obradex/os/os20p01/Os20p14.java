/*
 * Collects the parameters for a fixed-asset list from a Swing form and hands them to Os20p14_1 as
 * a twelve-string array. main builds one instance, whose main_1 reloads settings from IniXml,
 * reopens that instance's JDBC connection, and then constructs a second instance, which is the
 * window actually shown. Each constructor call opens its own connection. The seven command-line
 * arguments are copied into the p_ fields and passed on as par[0] to par[6] when Ok is pressed;
 * the radio buttons and the two group fields fill the later slots.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tgrupa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Os20p14 extends MyJFrame implements ActionListener {

  /**
   * Names the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf", so a
   * helpDirectory of "help" gives "help/Os20p14.pdf".
   */
  public String w_prghelp = "Os20p14";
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
   * Stays null if loading the driver or connecting fails, because those exceptions are printed and
   * not rethrown.
   */
  public Connection con;
  public String naziv_liste = "Lista OS_a po amortizacionim grupama";

  /**
   * Assigned only in main_1, so it is set on the instance main creates and not on the window that
   * instance shows. It is the parent passed to the error dialog.
   */
  public JFrame frame;

  /**
   * Hold args[0] to args[6] in order. They keep these defaults only until the constructor or
   * main_1 copies the arguments in.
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

  protected JLabel poruka = new JLabel(" ");
  public Tgrupa_Combo Cosa;
  public Tgrupa_Combo Cosado;
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JRadioButton button5;
  private JFormattedTextField w_grupaod;
  private JFormattedTextField w_grupado;

  /**
   * Needs at least seven arguments; with fewer, args[6] throws ArrayIndexOutOfBoundsException
   * before any setting is read. Keys missing from the IniXml options come back as "N/A".
   */
  public Os20p14(String[] args) {
    super.setTitle("Lista OS_a ");

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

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

    try {
      String databaseDriverName = dbDriver;
      // Creating the driver class by name makes it available to DriverManager before
      // getConnection. A driver name of "N/A" makes forName fail, which leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The pattern has no fraction digits and no grouping, so the fields show plain integers:
    // 999999999 is shown as "999999999", and that text is what the Ok handler sends.
    DecimalFormat f_grupa = new DecimalFormat("######");

    w_grupaod = new JFormattedTextField(f_grupa);
    w_grupado = new JFormattedTextField(f_grupa);

    // Each combo receives the text field beside it and the company code p_poduzece.
    Cosa = new Tgrupa_Combo(w_grupaod, 15, p_poduzece);
    Cosado = new Tgrupa_Combo(w_grupado, 15, p_poduzece);
    // An untouched form therefore sends "1" and "999999999" as par[8] and par[9].
    w_grupaod.setValue(new Integer(1));
    w_grupado.setValue(new Integer(999999999));

    button1 = new JRadioButton("Šifri", true);
    button2 = new JRadioButton("Nazivu", false);
    button3 = new JRadioButton("Sva", false);
    button4 = new JRadioButton("Aktivna", true);
    button5 = new JRadioButton("Prodana/rashod.", false);

    // Create a label.
    JLabel w_grupaodLabel = new JLabel("Od grupe");
    JLabel w_grupadoLabel = new JLabel("Do grupe");

    w_grupaodLabel.setLabelFor(w_grupaod);
    w_grupadoLabel.setLabelFor(w_grupado);

    // Each group keeps at most one button selected. The initial selections of button1 and button4
    // mean each row starts with a choice, so par[7] and par[10] are always filled.
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);

    ButtonGroup group1 = new ButtonGroup();
    group1.add(button3);
    group1.add(button4);
    group1.add(button5);

    Calendar calendar = Calendar.getInstance();

    calendar.add(Calendar.DATE, -5);
    w_grupaod.setToolTipText(Fun.Convert("/u0160ifra grupe od "));
    w_grupado.setToolTipText(Fun.Convert("/u0160ifra grupe do "));

    w_grupaod.setColumns(6);
    w_grupado.setColumns(6);

    // // TEXTCONTROLPANE.
    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

    // The names in these constraints match the keys given to add below, so renaming a component
    // means changing both places.
    String[] constraints = {
        "w_grupaodLabel.top=form.top+40",
        "w_grupaodLabel.left=form.left+20",

        "w_grupaod.top=w_grupaodLabel.top",
        "w_grupaod.left=w_grupaodLabel.right+25",

        "Cosa.top=form.top+40",
        "Cosa.left=w_grupaod.right+10",

        "w_grupadoLabel.top=w_grupaodLabel.bottom+16",
        "w_grupadoLabel.left=form.left+20",

        "w_grupado.top=w_grupadoLabel.top",
        "w_grupado.left=w_grupadoLabel.right+25",

        "Cosado.top=w_grupaodLabel.bottom+16",
        "Cosado.left=w_grupado.right+10",

        "button1.top=w_grupadoLabel.bottom+16",
        "button1.hcenter=form.hcenter-30",

        "button2.top=button1.top",
        "button2.left=button1.right+33",

        "button3.top=button1.bottom+16",
        "button3.hcenter=form.hcenter-135",

        "button4.top=button3.top",
        "button4.left=button3.right+45",

        "button5.top=button3.top",
        "button5.left=button4.right+35",

        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",
        "wok.right=form.hcenter-20",

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.left=wok.right+4",

        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4"      
        };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("w_grupaodLabel", w_grupaodLabel);
    textControlsPane.add("w_grupaod", w_grupaod);
    textControlsPane.add("Cosa", Cosa);

    textControlsPane.add("w_grupadoLabel", w_grupadoLabel);
    textControlsPane.add("w_grupado", w_grupado);
    textControlsPane.add("Cosado", Cosado);

    textControlsPane.add("button1", button1);
    textControlsPane.add("button2", button2);
    textControlsPane.add("button3", button3);
    textControlsPane.add("button4", button4);
    textControlsPane.add("button5", button5);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Twelve slots; par[11] is never assigned and is passed as "". par[6] ends up as
        // p_operater, because the second assignment replaces "Os20p14_1" before the call.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", ""};

        par[0] = p_poduzece;

        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Os20p14_1";

        try {

          par[6] = p_operater;
          // button1 and button2 share a group, so at most one of these branches runs, setting "1"
          // or "2".
          if (button1.isSelected()) {
            par[7] = "1";
          }
          if (button2.isSelected()) {
            par[7] = "2";
          }

          par[8] = w_grupaod.getText();
          par[9] = w_grupado.getText();

          // Maps the status row to "1", "2" or "3"; with the default selection, button4, par[10]
          // is "2".
          if (button3.isSelected()) {
            par[10] = "1";
          }
          if (button4.isSelected()) {
            par[10] = "2";
          }
          if (button5.isSelected()) {
            par[10] = "3";
          }

          // poruka is cleared only if the run returns without throwing. A BMException is shown to
          // the user, and any other exception is only printed.
          Os20p14_1 myprg = new Os20p14_1();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText("");
        }
        
        catch (BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        }
        catch(Exception ep) {
          ep.printStackTrace();
        }
        
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(
          ActionEvent e) {
        return;
      }
    });

    whelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(
          java.awt.event.ActionEvent event) {
        // A one-element argument array holding the help PDF path, which Fun.run receives.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    });

  }
 

  /**
   * Satisfies ActionListener; the buttons use their own anonymous listeners.
   */
  public void actionPerformed(
      ActionEvent e) {
    return;
  }

  /**
   * Repeats the constructor's argument copy and settings read on this instance. It then closes and
   * replaces this instance's connection and creates the visible window as a new Os20p14, which
   * opens a second connection.
   */
  public void main_1(String[] args) {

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
    databaseDirectory = IniXml.opcije.get(
        "databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory",
        "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath",
        "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword",
        "N/A");
    // No separator is inserted, so pdfDirectory must end with one: "out/" gives "out/Lista OS_a po
    // amortizacionim grupama.pdf". Only this instance gets the value, not the frame built below.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try {
      // Closing the connection the constructor opened keeps this instance down to one open
      // connection after reconnecting.
      if (con != null) {
        con.close();
      }
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    frame = new Os20p14(args);

    // Closing the window closes this instance's connection and the window's own. If a connection
    // failed, its con is null and the exception is caught and printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(
          WindowEvent e) {

        try {
          con.close();
        }

        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        try {
          ((Os20p14) frame).con.close();
        }

        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      }
    });

    // The size is set before Fun.center is called.
    frame.setSize(500, 280);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * m's constructor opens a connection and builds a form that is never shown. main_1 then
   * reconnects m and shows a separate instance, and closing that window closes both connections.
   */
  public static void main(String[] args) {
    Os20p14 m = new Os20p14(args);
    m.main_1(args);
  }

}
