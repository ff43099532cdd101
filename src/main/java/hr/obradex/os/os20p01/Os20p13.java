/*
 * Shows a Swing form that collects an asset-code range, an OJ-code range, a sort choice and a
 * status choice. On Ok it packs these, after seven context values taken from the program
 * arguments, into a 13-slot string array for Os20p13_1.main. The constructor loads settings from
 * IniXml, opens a JDBC connection, then builds the fields, combos and radio buttons and places
 * them with named XmFormLayout constraints. The static main builds one instance and calls main_1
 * on it. main_1 builds a second instance as the visible frame, whose closing handler closes both
 * instances' connections.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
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

public class Os20p13 extends MyJFrame implements ActionListener {

  /**
   * Used only by the help button, which opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp = "Os20p13";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * Filled from IniXml settings, where any missing key gives "N/A".
   */
  public String dbDriver = "";
  public String dbUrl    = "";
  public String dbUser   = "";
  public String dbPassword = "";

  /**
   * Stays null if loading the driver or connecting throws, because those exceptions are only
   * printed.
   */
  public  Connection       con;

  public  String           naziv_liste = "Lista OS_a po OJ";
  public  JFrame           frame;

  /**
   * Set from args[0] through args[6] in the constructor and again in main_1, and passed unchanged
   * as par[0]..par[6].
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
  public Tosa_Combo Cosa;
  public Tosa_Combo Cosado;
  public Torgjed_Combo Csifojod;
  public Torgjed_Combo Csifojdo;

  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JRadioButton button5; 
  private JFormattedTextField w_sifosaod;
  private JFormattedTextField w_sifosado;
  private JFormattedTextField w_sifojod;
  private JFormattedTextField w_sifojdo;

  /**
   * Needs at least seven arguments, or indexing args throws ArrayIndexOutOfBoundsException before
   * anything is built.
   */
  public Os20p13(String[] args){
    super.setTitle(naziv_liste);
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failure here is printed, not rethrown, so the settings lookups below still run.
    try {
      hr.obradex.util.IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory        = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory    = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory        = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath         = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver    = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
    dbUrl    = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
    dbUser    = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
    dbPassword    = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the settings before DriverManager is asked for a
      // connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Create fields and put initial values in them.
    DecimalFormat f_sifosa = new DecimalFormat("#########");
    // The nine-digit and four-digit patterns match the default ranges set below: 1..999999999 for
    // assets and 1..9999 for OJ codes. Together these defaults select every code of that width.
    DecimalFormat f_oj = new DecimalFormat("####");
    w_sifosaod = new JFormattedTextField(f_sifosa);
    w_sifosado = new JFormattedTextField(f_sifosa);
    w_sifojod = new JFormattedTextField(f_oj);
    w_sifojdo = new JFormattedTextField(f_oj);

    // Each combo is built around its text field, so a combo and its field are paired per row.
    Cosa = new Tosa_Combo(w_sifosaod,15,p_poduzece);
    Cosado = new Tosa_Combo(w_sifosado,15,p_poduzece);
    // The defaults go in after the combos are created, so the combos already hold their fields
    // when the values are set.
    w_sifosaod.setValue(new Integer(1));
    w_sifosado.setValue(new Integer(999999999));

    w_sifojod.setValue(new Integer(1));
    w_sifojdo.setValue(new Integer(9999));

    Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,50);
    Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,50);

    // "Šifri" (code) starts selected for sort order and "Aktivna" for status. Because of this, the
    // Ok handler always finds one button selected in each group.
    button1 = new JRadioButton("Šifri"         ,true); 
    button2 = new JRadioButton("Nazivu"      ,false); 
    button3 = new JRadioButton("Sva"      ,false); 
    button4 = new JRadioButton("Aktivna"      ,true); 
    button5 = new JRadioButton("Prodana/rashod."      ,false); 

    JLabel w_sifosaodLabel = new JLabel("Od OSA");
    JLabel w_sifosadoLabel = new JLabel("Do OSA");
    JLabel w_sifojodLabel = new JLabel("Od OJ");
    JLabel w_sifojdoLabel = new JLabel("Do OJ");

    w_sifosaodLabel.setLabelFor(w_sifosaod);
    w_sifosadoLabel.setLabelFor(w_sifosado);
    w_sifojodLabel.setLabelFor(w_sifojod);
    w_sifojdoLabel.setLabelFor(w_sifojdo);

    // Two separate groups make the sort choice and the status choice exclusive independently of
    // each other.
    ButtonGroup group = new ButtonGroup();    // sort order
    group.add(button1);
    group.add(button2);
    ButtonGroup group2 = new ButtonGroup();   // asset status
    group2.add(button3);                       
    group2.add(button4);                       
    group2.add(button5);                       

    Calendar calendar = Calendar.getInstance();    
    calendar.add(Calendar.DAY_OF_MONTH, -5);    

    // Tooltips
    w_sifosaod.setToolTipText(Fun.Convert("/u0160ifra OSA od "));
    w_sifosado.setToolTipText(Fun.Convert("/u0160ifra OSA do "));
    w_sifojod.setToolTipText(Fun.Convert("/u0160ifra OJ"));
    w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra OJ"));

    // Columns
    w_sifosaod.setColumns(6);
    w_sifosado.setColumns(6);
    w_sifojod.setColumns(6);
    w_sifojdo.setColumns(6);

    // Create a panel to hold the fields.
    JPanel textControlsPane = new JPanel();

    // Create the buttons.
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomo\u0107");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

    //Layout
    String[] constraints = {
      "w_sifosaodLabel.top=form.top+40", "w_sifosaodLabel.left=form.left+20",
      "w_sifosaod.top=w_sifosaodLabel.top", "w_sifosaod.left=w_sifosaodLabel.right+25",
      "Cosa.top=form.top+40", "Cosa.left=w_sifosaod.right+10",

      "w_sifosadoLabel.top=w_sifosaodLabel.bottom+16", "w_sifosadoLabel.left=form.left+20",
      "w_sifosado.top=w_sifosadoLabel.top", "w_sifosado.left=w_sifosadoLabel.right+25",
      "Cosado.top=w_sifosaodLabel.bottom+16", "Cosado.left=w_sifosado.right+10",

      "w_sifojodLabel.top=w_sifosadoLabel.bottom+16", "w_sifojodLabel.left=w_sifosadoLabel.left",
      "w_sifojod.top=w_sifojodLabel.top", "w_sifojod.left=w_sifosaod.left",
      "Csifojod.vcenter=w_sifojodLabel.vcenter", "Csifojod.left=Cosado.left",

      "w_sifojdoLabel.top=w_sifojodLabel.bottom+16", "w_sifojdoLabel.left=w_sifojodLabel.left",
      "w_sifojdo.top=w_sifojdoLabel.top", "w_sifojdo.left=w_sifojod.left",
      "Csifojdo.vcenter=w_sifojdoLabel.vcenter", "Csifojdo.left=Csifojod.left",

      "button1.top=w_sifojdoLabel.bottom+16", "button1.hcenter=form.hcenter-30",
      "button2.top=button1.top", "button2.left=button1.right+33",

      "button3.top=button1.bottom+16", "button3.hcenter=form.hcenter-135",
      "button4.top=button3.top", "button4.left=button3.right+45",
      "button5.top=button3.top", "button5.left=button4.right+35",

      "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
      "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
      "wcancel.left=wok.right+4",
      "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+4"
    };

    // Debug output from the layout is switched off.
    XmFormLayout mfm = new XmFormLayout( constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // Add fields to the panel.
    textControlsPane.add("w_sifosaodLabel", w_sifosaodLabel);
    textControlsPane.add("w_sifosaod", w_sifosaod);
    textControlsPane.add("Cosa", Cosa);
    textControlsPane.add("w_sifosadoLabel", w_sifosadoLabel);
    textControlsPane.add("w_sifosado", w_sifosado);
    textControlsPane.add("Cosado", Cosado);
    textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
    textControlsPane.add("w_sifojod", w_sifojod);
    textControlsPane.add("Csifojod", Csifojod);
    textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
    textControlsPane.add("w_sifojdo", w_sifojdo);
    textControlsPane.add("Csifojdo", Csifojdo);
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

    //potvrda
    wok.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
         // Slot layout: 0-5 context, 6 operator, 7 sort (1 code, 2 name), 8-9 asset range, 10
         // status (1 all, 2 active, 3 sold/written off), 11-12 OJ range.
         String[] par = {"","","","","","","","","","","","",""};
         par[0] = p_poduzece;
         par[1] = p_nivo;
         par[2] = p_skladiste;
         par[3] = p_trgovina;
         par[4] = p_godina;
         par[5] = p_status;
         par[6] = "Os20p13_1";

         try{              
            // Replaces the "Os20p13_1" written just above, so the report receives the operator in
            // slot 6.
            par[6] = p_operater;
            if (button1.isSelected() ) { par[7] = "1"; }
            if (button2.isSelected() ) { par[7] = "2"; }

            // getText returns the text shown in the field, which is formatted by the pattern
            // without grouping. So the default upper bound arrives as "999999999".
            par[8] = w_sifosaod.getText();
            par[9] = w_sifosado.getText();

            if (button3.isSelected() ) { par[10] = "1"; }
            if (button4.isSelected() ) { par[10] = "2"; }
            if (button5.isSelected() ) { par[10] = "3"; }

            par[11] = w_sifojod.getText();
            par[12] = w_sifojdo.getText();

             // The report is started through its main with the array. The message label is cleared
             // only if that call returns without throwing.
             Os20p13_1 myprg = new Os20p13_1();
             myprg.main(par);
             poruka.setForeground(Color.red);
             poruka.setText("");
          }
          catch(Exception ep){
            ep.printStackTrace();
          }
       }
     });

     //Listen for actions on cancel button
     wcancel.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
       }
     });

     //Listen for actions on help button
     whelp.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent event){
         // Example: helpDirectory "/help" gives "/help/Os20p13.pdf". A missing setting gives
         // "N/A/Os20p13.pdf".
         String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"} ;
         try {
           Fun.run(ppp);
         } catch(Exception e) {
           e.printStackTrace();
         }
       }
     });

  } // konstruktor

  /**
   * Required by ActionListener. Each button has its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Repeats the constructor's argument and settings loading on this instance, and additionally
   * builds sNameOfPdf.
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
      hr.obradex.util.IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory        = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory    = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory        = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath         = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver    = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
    dbUrl    = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
    dbUser    = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
    dbPassword    = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

    // No separator is inserted, so pdfDirectory must end with one. Example: "/pdf/" gives
    // "/pdf/Lista OS_a po OJ.pdf".
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // When reached from main, this instance's constructor has already connected, so an existing
      // connection is reused rather than reopened.
      if (con == null) con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The constructor opens a separate connection for the new frame, which the closing handler
    // below also closes.
    frame = new Os20p13(args);

    // When the window closes, this object's connection and the new frame's are closed. If the
    // connection was never opened, con is null, and the resulting exception is caught and printed.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
          ((Os20p13) frame).con.close();
        } catch(Exception sqle) {
      	  sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Fixed 500×350 size, centred by Fun.center before it is shown.
    frame.setSize(500, 350);
    Fun.center(frame);
    frame.setVisible(true);
  } //main

  /**
   * Entry point: args must carry the seven context values in the order the constructor reads them.
   */
  public static void main(String[] args){
    Os20p13 m = new Os20p13(args);
    m.main_1(args);
  } //main

} //class Os20p13
