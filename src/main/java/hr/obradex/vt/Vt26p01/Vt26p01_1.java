/*
 * Builds a Swing parameter form for a report: a date range and a from/to warehouse range,
 * prefilled from eight command-line arguments and settings read through IniXml. The constructor
 * opens a JDBC connection, builds the fields and buttons, and lays them out with named
 * XmFormLayout constraints. On OK the entered values and the caller's context go, as a string
 * array, to Vt26p01_10.main. The hidden export button and the OK handler share the bcsv and
 * outFile fields, so export works by setting them and then clicking OK. Closing the window closes
 * the shared connection.
 */
package hr.obradex.vt.Vt26p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Vt26p01_1 extends MyJFrame {

  public String w_prghelp = "Vt26p01_1";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";  
  public String dbDriver="";  
  public String dbUrl="";  
  public String dbUser="";  
  public String dbPassword="";  
  public Connection con;
  public String dateFormat = "";

  /**
   * Context values copied from args[0]..args[7] in the constructor; p_poduzece and p_godina must
   * hold integers, since both are parsed there.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_sifra = "";

  JLabel poruka;
  Vt26p01_1 frame;
  String werrmsg = "";

  public JFormattedTextField w_datumod;      
  public JFormattedTextField w_datumdo;      

  public JFormattedTextField w_sifskla_got;
  public JFormattedTextField w_sifskla_vp;

  public JFormattedTextField w_grupa_got;
  public JFormattedTextField w_grupa_vp;
  
  /**
   * Each combo is paired with the text field of the same suffix and receives that field when
   * built.
   */
  final public Tskladis_Combo Csifskla_got, Csifskla_vp;
  public Trobgrup_Combo     Cgrupa_got, Cgrupa_vp;

  /**
   * Set only by the export handler and read and reset by the OK handler, so a path in outFile is
   * passed on for one run only.
   */
  boolean bcsv = false;
  String outFile="";

  /**
   * Needs at least eight arguments; fewer throw ArrayIndexOutOfBoundsException before any window
   * exists.
   */
  public Vt26p01_1(String[] args) {
    setTitle("26 - DDD  - VOZILA");
    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifra = args[7];
    // A failure to load settings is only printed, and the lookups below then fall back to their
    // defaults: "N/A", or "dd/MM/yyyy" for the date format.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");                                                       


    // If the driver or connection fails, con stays null; the form still opens and the error is
    // only printed.
    try {                                                               
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);              

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    
    // Closes the shared connection when the window closes; a null connection or a close error is
    // swallowed.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }
      }
    });
    
    setSize(500, 250);
    Fun.center(this);

    // The "###0" pattern has no grouping separator, so code 9999 shows as 9999, not 9,999.
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_grupa = new DecimalFormat("###0");

    // Both date fields parse and show text in the configured dateFormat, which is also the form in
    // which they are passed to the report.
    w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    w_sifskla_got = new JFormattedTextField(f_sifskla);
    w_sifskla_vp  = new JFormattedTextField(f_sifskla);


    w_grupa_got  = new JFormattedTextField(f_grupa);
    w_grupa_vp   = new JFormattedTextField(f_grupa);


    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    // The warehouse defaults 1 and 9999 preselect the full range; the group fields default to 0.
    w_sifskla_got.setValue(new Integer(1));
    w_sifskla_vp.setValue(new Integer(9999));
    w_grupa_got.setValue(new Integer(0));
    w_grupa_vp.setValue(new Integer(0));

    // start date defaults to January 1st of the selected year
    GregorianCalendar dod = new GregorianCalendar();
    // Takes today's date from w_datumdo and sets day 1, month 0 and year p_godina, so w_datumod
    // becomes January 1st of the working year while w_datumdo keeps today; the time of day is kept
    // from today.
    dod.setTime((java.util.Date)w_datumdo.getValue());
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // The company number from p_poduzece goes to every combo, along with 15; a non-numeric value
    // throws NumberFormatException here.
    Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15,Integer.parseInt(p_poduzece));
    Csifskla_vp = new Tskladis_Combo(w_sifskla_vp, 15,Integer.parseInt(p_poduzece));

    Cgrupa_got = new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
    Cgrupa_vp  = new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));

   
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do "));     
    JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
    JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));


    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sifskla_got.setLabelFor(w_sifskla_got);
    l_sifskla_vp.setLabelFor(w_sifskla_vp);


    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));     
    w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
    w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
    w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
    w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);     
    w_sifskla_got.setColumns(3);
    w_sifskla_vp.setColumns(3);
    w_grupa_got.setColumns(3);
    w_grupa_vp.setColumns(3);


    w_datumod.requestFocusInWindow();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    // The buttons are declared here so that the export handler can call wok.doClick() and reach
    // the OK logic.
    JPanel textControlsPane = new JPanel();
    
    JButton wok      = new JButton("OK");
    JButton wexport  = new JButton(Fun.Convert("Export u CSV"));
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    wexport.setMnemonic(KeyEvent.VK_E);
    
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // ctrl_flds always returns true, so the report is always started.
        if(ctrl_flds()) {
          // Twenty slots. 0 to 5 carry the caller's context; 6 to 11 carry the fields' displayed
          // text, so dates arrive as formatted strings such as "dd/MM/yyyy" and codes as plain
          // digits; 12 holds the CSV path or an empty string, and the rest stay empty.
          String[] par = {"", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", ""};
          par[0]= p_poduzece; 
          par[1]= p_nivo;    
          par[2]= p_skladiste;
          par[3]= p_trgovina;  
          par[4]= p_godina;  
          par[5]= p_status;
          par[6]= "Mp38p01_1";    
          try {
            par[6]= w_datumod.getText();
            par[7]= w_datumdo.getText();
            par[8]= w_sifskla_got.getText();
            par[9]= w_sifskla_vp.getText(); 
            par[10]= w_grupa_got.getText();
            par[11]= w_grupa_vp.getText();
            if(bcsv)
              par[12] = outFile; 
            else
              par[12] = "";
            // Reset right after use, so a later OK press without export sends an empty par[12].
            bcsv = false;
            Fun.MyDebug("stampammmmmm!!!");
            Vt26p01_10 myprg = new Vt26p01_10();
            
            // Calls the report's static main through an instance, on the event thread, so the form
            // waits until it returns.
            myprg.main(par);
            
            poruka.setForeground(Color.red);      
            poruka.setText(Fun.Convert("   "));           
          } catch(Exception ep) {
            ep.printStackTrace(); 
          }
        }
      }
    });

    // clear_data returns true without changing any field.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }  
    });


    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Deferred to a later event; it hides the frame, then sends WINDOW_CLOSING so the listener
        // above closes the connection.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds the help file path from helpDirectory and w_prghelp, giving "N/A/Vt26p01_1.pdf"
        // when helpDirectory was not configured.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);  
        } catch(Exception e){
          e.printStackTrace();
        }
      } 
    });


    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Proposes a file in c:\ named "Rk" plus today's date as ddMMyy plus ".csv".
        FileDialog saveFile = new FileDialog(frame,Fun.Convert("Rekapitulacija na disketu"),FileDialog.SAVE);
        saveFile.setDirectory("c:\\");
        saveFile.setFile("Rk"+Fun.FormatDate(new java.util.Date(),"ddMMyy")+".csv");
        // A null file name ends the export before bcsv is set, so OK is not triggered.
        if (saveFile.getFile() == null) {
          return;
        }
        outFile=saveFile.getDirectory()+saveFile.getFile();
        bcsv = true;
        // Runs the OK handler at once with bcsv true; the success text then replaces the message
        // the OK handler leaves.
        wok.doClick();
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
      }  
    });

    // The export button keeps its place in the layout, since other buttons are placed relative to
    // it, but it is not shown.
    wexport.setVisible(false);


  
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);    
    por.setPreferredSize(new Dimension(590, 20));

    // Each entry ties one edge of a named component to the form or to another component, with a
    // pixel offset; the names used with textControlsPane.add below must match these. Only the date
    // row, the two warehouse rows, the message bar and the buttons are placed; the group fields
    // and combos are not added to the panel, yet their default values still go to the report.
    String[] constraints = new String[] {
        "l_datumod.top=form.top+40", "l_datumod.left=form.left+80",        
        "w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20",

        "l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20",        
        "w_datumdo.top=l_datumod.top", "w_datumdo.left=l_datumdo.right+20", 

        "l_sifskla_got.top=l_datumod.bottom+10", "l_sifskla_got.left=form.left+20",        
        "w_sifskla_got.top=l_sifskla_got.top", "w_sifskla_got.left=l_sifskla_got.right+20",        
        "Csifskla_got.top=w_sifskla_got.top", "Csifskla_got.left=w_sifskla_got.right+20",

        "l_sifskla_vp.top=l_sifskla_got.bottom+10", "l_sifskla_vp.left=form.left+20",      
        "w_sifskla_vp.top=l_sifskla_vp.top", "w_sifskla_vp.left=w_sifskla_got.left",        
        "Csifskla_vp.top=w_sifskla_vp.top", "Csifskla_vp.left=w_sifskla_vp.right+20",

        "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8","wok.right=wexport.left-4",
        "wexport.bottom=form.bottom-8","wexport.right=wcancel.left-4",
        "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter+40",
        "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
        "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sifskla_got", l_sifskla_got);
    textControlsPane.add("w_sifskla_got", w_sifskla_got);
    textControlsPane.add("Csifskla_got", Csifskla_got);
    textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
    textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
    textControlsPane.add("Csifskla_vp", Csifskla_vp);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wexport", wexport);
    setContentPane(textControlsPane);
  }
  
  private boolean clear_data() {
    return true;
  }

  /**
   * Always returns true.
   */
  private boolean ctrl_flds() {
    return true;
  }


  /**
   * Builds the form from the command-line arguments and shows it; the eight context values must be
   * supplied in the order the constructor reads them.
   */
  public static void main(String[] args) {
    Vt26p01_1 frm = new Vt26p01_1(args);
    frm.setVisible(true);
  }
  


}
