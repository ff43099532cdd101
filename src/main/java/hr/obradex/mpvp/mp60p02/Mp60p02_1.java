/*
 * Shows a Swing form where the user picks filter criteria: store, list type, date range, status
 * and partner. It then either opens the list screen Mp60p02_2 or builds the recap print Mp60p02_5.
 * The constructor copies the caller's context from param[0..6] and loads settings through IniXml.
 * It reads a default list type through Fun.GetCheck, then builds the widgets and places them with
 * XmFormLayout constraint strings keyed by component name. The OK and print handlers first ask
 * Autorizacija using a 28-slot parameter array. When allowed, they reuse slots 6 to 11 for the
 * chosen filters before handing the array on.
 */
package hr.obradex.mpvp.mp60p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.minus.minus_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Mp60p02_1 extends MyJFrame {
  /**
   * Used only by the help button, which builds the path helpDirectory/Mp60p02_1.pdf from it.
   */
  public  String   w_prghelp  = "Mp60p02_1";
  /**
   * These settings are filled from IniXml.opcije in the constructor; missing keys fall back to
   * "nema", "N/A" or the dd/MM/yyyy date pattern.
   */
  public  String  helpDirectory="";
  public  String  databaseDirectory="";
  public  String  sNameOfPdf="";
  public  String  acrobatpath = "";
  public  String  pdfDirectory="";
  public  String  dbDriver=""; 
  public  String  dbUrl="";
  public  String  dbUser="";
  public  String  dbPassword="";
  public  String  dateFormat=""; 
  
  /**
   * Reassigned from IniXml.getConnection() in the constructor and again at the start of each OK or
   * print click, before authorization runs.
   */
  public Connection con;
 

  /**
   * Caller context copied from param[0..6]; the OK and print handlers pass these to the next
   * screen in par[0..5].
   */
  public String p_poduzece    = "0";
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";
  public String p_naslov      = "";
  public String p_grupa       = "";
  /**
   * The list type shown when the form opens; it is set to 1 when Fun.GetCheck fails or returns
   * text that is not a number.
   */
  public int w_def_tipliste = 0;

  public JFormattedTextField w_trgod;
  public JFormattedTextField w_tipliste;
  public JFormattedTextField w_status;
  final JDateChooser w_datumod;
  final JDateChooser w_datumdo;
  public Tpartner_Combo Ctrgod;
  public T_tipliste_Combo Ctipliste;
  public JCheckBox b_sprava;
  final JButton B_plus;
  final JButton B_minus;
  public Font   labelFont  ;
  public JFormattedTextField w_sifpart;
  public Tpartner_Combo Csifpart;

  /**
   * Reset to a single space at the start of each OK or print click, so the row keeps its height.
   */
  JLabel poruka;
  /**
   * Lets the anonymous listeners reach the frame to hide, dispose or report errors on it.
   */
  Mp60p02_1 frame;

  String werrmsg="";


  private boolean clear_data() {
    return true;
  }

  private boolean ctrl_flds() {
    return true;
  }

  /**
   * Returns true in every case, so the OK handler's check never stops it. The parse of the list
   * type falls back to 0 on a non-number and does not change the result.
   */
  private boolean ctrl_all() {
    int p_poc=0;
    try {
      p_poc = Integer.parseInt(w_tipliste.getText());
    }catch (Exception sqle){
      p_poc = 0;

    }
    
    return true;
  }

  /**
   * Create the frame
   */
  public Mp60p02_1(String [] param) {
    // param needs at least seven entries, or indexing throws. Later, param[3] and param[4] must
    // parse as integers, or the constructor throws NumberFormatException.
    super.setTitle("Liste s terminala");
    frame = this;
    setSize(650,360);
    Fun.center(this);
    // punjenje
    p_poduzece    = param[0]; 
    p_nivo 	  = param[1];
    p_skladiste   = param[2]; 
    p_trgovina 	  = param[3];
    p_godina 	  = param[4];
    p_status 	  = param[5];
    p_operater    = param[6];

    try {
      // If loading fails, the trace is printed and the option lookups below return their defaults.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }      
    
    helpDirectory=IniXml.opcije.get("helpDirectory", "nema");      
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "nema");          
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "nema");          
    acrobatpath = IniXml.opcije.get("acrobatpath", "nema"); 
    
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl=IniXml.opcije.get("dbUrl", "N/A");     
    dbUser=IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");             
    
    
    // Loads the JDBC driver class by name and connects. On any failure the message is printed and
    // con stays null.
    try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }    
    
    
    try {
      // This direct connection is closed at once, and con ends up as whatever
      // IniXml.getConnection() returns.
      if (con != null) con.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
    }
    con = IniXml.getConnection();

    // The listener does nothing, so closing the window, including the exit button's dispatched
    // event, follows the frame's default close operation.
    addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){
    }});

    // Dohvati default tipliste
    try {
        // Trims before parsing, so padded text such as " 3 " gives 3. Any exception, including a
        // null result, leaves 1.
        w_def_tipliste = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp60p02_1","TIPLISTE").trim());
    }catch (Exception ep) {
      w_def_tipliste = 1;
    }

    int                         w_font_size = 25;
    labelFont   = new Font("Helvetica", Font.BOLD, w_font_size);

    DecimalFormat f_siftrg = new DecimalFormat("###0");
    w_trgod = new JFormattedTextField(f_siftrg);
    JLabel l_trgod = new JLabel(Fun.Convert("Trgovina"));
    w_trgod.setHorizontalAlignment(JTextField.RIGHT);
    w_trgod.setColumns(3);
    // The store combo is bound to w_trgod. Disabling the field and the combo's first component
    // fixes the store to p_trgovina.
    Ctrgod = new Tpartner_Combo(w_trgod,15,p_poduzece);
    w_trgod.setValue(new Integer(p_trgovina));
    Ctrgod.getComponent(0).setEnabled(false);
    w_trgod.setEnabled(false);


    DecimalFormat f_tipliste = new DecimalFormat("###0");
    w_tipliste = new JFormattedTextField(f_tipliste);
    JLabel l_tipliste = new JLabel(Fun.Convert("Tip liste"));
    w_tipliste.setHorizontalAlignment(JTextField.RIGHT);
    w_tipliste.setColumns(3);
    Ctipliste = new T_tipliste_Combo(w_tipliste,15);
    // This starting value of 1 is replaced by w_def_tipliste as the constructor's last step.
    w_tipliste.setValue(new Integer(1));


    // The chooser starts at today but is overwritten below with 1 January of p_godina.
    w_datumod = new JDateChooser(dateFormat, "####/##/##",'_');
    w_datumod.setDate( new java.util.Date() );
    JLabel l_datumod = new JLabel("Od datuma");
    l_datumod.setLabelFor(w_datumod);
    w_datumod.setToolTipText("Od datuma");

    GregorianCalendar dod   = new GregorianCalendar();
    Date              odset = new Date();

    // Only the day, month and year fields change, so the current time of day stays in the
    // from-date.
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    odset.setTime(dod.getTimeInMillis());

    w_datumod.setDate(odset);


    // The to-date defaults to today, so the initial range runs from the start of p_godina to now.
    w_datumdo = new JDateChooser(dateFormat, "####/##/##",'_');
    w_datumdo.setDate( new java.util.Date() );
    JLabel l_datumdo = new JLabel("Do");
    l_datumdo.setLabelFor(w_datumdo);
    w_datumdo.setToolTipText("do datuma");

    // Defaults to 0. By its label, 0 means active, 1 deleted, 2 processed and 99 shows all.
    DecimalFormat f_status = new DecimalFormat("#0");
    w_status = new JFormattedTextField(f_status);
    w_status.setValue(new Integer("0"));
    w_status.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_status = new JLabel(Fun.Convert("Status"));
    w_status.setToolTipText(Fun.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
    JLabel l_status1 = new JLabel(Fun.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
    w_status.setColumns(2);

    // Defaults to 0. The partner combo is bound to this field the same way the store combo is
    // bound to w_trgod.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer("0"));
    JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
    w_sifpart.setColumns(5);
    w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());


    // Create various components and add them to the panel.
    JPanel textControlsPane = new JPanel();

    JButton  wizlaz = new nazad_button();
    wizlaz.setBorderPainted(false);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wizlaz.setToolTipText("Izlaz");

    JButton  wok = new ok_button();
    wok.setBorderPainted(false);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.setToolTipText("Prikaži liste");

    JButton  wstampa = new stampa3_button();
    wstampa.setBorderPainted(false);
    wstampa.setMnemonic(KeyEvent.VK_O);
    wstampa.setToolTipText("Štampa rekapitulacije");
    
    JButton  whelp = new help_button();
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);

    B_plus = new  dodaj1_button();
    B_plus.setBorderPainted(false);
    B_plus.setToolTipText("Povećaj datum za 1");

    B_minus = new  minus_button();
    B_minus.setBorderPainted(false);
    B_minus.setToolTipText("Smanji datum za 1");
    
    // Builds 28 slots. Slot 6 first holds the target program name and slot 10 the operator,
    // because Autorizacija reads them there. After approval, slots 6 to 11 are rewritten with the
    // operator, list type, both dates, status and partner.
    wok.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
      poruka.setText(" ");
      String [] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", ""};
      par[0]  = p_poduzece;
      par[1]  = p_nivo;
      par[2]  = p_skladiste;
      par[3]  = p_trgovina;
      par[4]  = p_godina;
      par[5]  = p_status;
      par[6]  = "Mp60p02_2";
      par[10]  = p_operater;
      con = IniXml.getConnection();

      boolean daLiMoze = Autorizacija.Autorizacija(par);    

      if(daLiMoze==true) {

        try {
          par[6]  = p_operater;
          par[7]  = w_tipliste.getText();
          // Turns dd-MM-yyyy text into yyyy-MM-dd: day at positions 0-1, month at 3-4, year from 6
          // on. So day 09, month 11 becomes year-11-09.
          String  ddd=Fun.FormatDate(w_datumod.getDate(),"dd-MM-yyyy");
          String   dday = ddd.substring(0,2);
          String   dmonth = ddd.substring(3,5);
          String   dyear = ddd.substring(6);
          String   novi_datum = dyear + "-"+dmonth+"-"+dday;
          par[8] = novi_datum;
          
          ddd=Fun.FormatDate(w_datumdo.getDate(),"dd-MM-yyyy");
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-"+dmonth+"-"+dday;
          par[9] = novi_datum;
          par[10]= w_status.getText();
          par[11]= w_sifpart.getText();

          // On success, the list screen receives par and this frame is disposed, so the form must
          // be reopened for a new query.
          if (ctrl_all()) {
            Mp60p02_2.main(par);
            frame.setVisible(false);
            frame.dispose();

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }


      } // auth
      else {
        // Runs when Autorizacija denies access; the form stays open with its inputs unchanged.
        Fun.Greska(frame);
      }
    

      
    }});
    // Fills par exactly like the OK handler and checks the same program name. It then builds the
    // recap with Mp60p02_5 but skips ctrl_all and keeps this form open.
    wstampa.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
      poruka.setText(" ");
      String [] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", ""};
      par[0]  = p_poduzece;
      par[1]  = p_nivo;
      par[2]  = p_skladiste;
      par[3]  = p_trgovina;
      par[4]  = p_godina;
      par[5]  = p_status;
      par[6]  = "Mp60p02_2";
      par[10]  = p_operater;
      con = IniXml.getConnection();

      boolean daLiMoze = Autorizacija.Autorizacija(par);    

      if(daLiMoze==true) {

        try {
          par[6]  = p_operater;
          par[7]  = w_tipliste.getText();
          String  ddd=Fun.FormatDate(w_datumod.getDate(),"dd-MM-yyyy");
          String   dday = ddd.substring(0,2);
          String   dmonth = ddd.substring(3,5);
          String   dyear = ddd.substring(6);
          String   novi_datum = dyear + "-"+dmonth+"-"+dday;
          par[8] = novi_datum;
          
          ddd=Fun.FormatDate(w_datumdo.getDate(),"dd-MM-yyyy");
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-"+dmonth+"-"+dday;
          par[9] = novi_datum;
          par[10]= w_status.getText();
          par[11]= w_sifpart.getText();
          Mp60p02_5 myprg= new Mp60p02_5(par);
          try {
            myprg.wait(100);
          } catch (Exception e1) {
          }
        }
        catch (Exception ep) {
          ep.printStackTrace();
          
        }


      } // auth
      else {
        Fun.Greska(frame);
      }
    

      
    }});

    // Hides the frame on the event thread, then sends it a WINDOW_CLOSING event, so closing runs
    // the same path as the title-bar close button.
    wizlaz.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          frame.setVisible(false);
  	  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));


          
        }
      });
    }});
    
    whelp.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent A){
    
      // Fun.run receives a one-element array holding the help PDF path.
      String [] ppp = new String[1];
      ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
      try {
        Fun.run(ppp);
      } catch (Exception e) {
        e.printStackTrace();
      }
      
    }}); 
    B_plus.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
      // The from-date is read back through dd-MM-yyyy text and split at the same positions used in
      // the OK handler.
      String  ddd=Fun.FormatDate(w_datumod.getDate(),"dd-MM-yyyy");
      String   dday = ddd.substring(0,2);
      String   dmonth = ddd.substring(3,5);
      String   dyear = ddd.substring(6);
      java.util.Calendar calendar= java.util.Calendar.getInstance();

      // Calendar months count from zero, so one is subtracted from the parsed month. The time of
      // day comes from the current clock because getInstance starts at now.
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      // add() carries into the next month, so day 31 of month 01 moves to day 1 of month 02.
      calendar.add(java.util.Calendar.DATE, Integer.parseInt("1"));

      Date              odset = new Date();
      odset.setTime(calendar.getTimeInMillis());
      // Both choosers get the new day, so the range shrinks to that single day.
      w_datumod.setDate(odset);
      w_datumdo.setDate(odset);
    }});

    B_minus.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
      String  ddd=Fun.FormatDate(w_datumod.getDate(),"dd-MM-yyyy");
      String   dday = ddd.substring(0,2);
      String   dmonth = ddd.substring(3,5);
      String   dyear = ddd.substring(6);
      java.util.Calendar calendar= java.util.Calendar.getInstance();
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      // Day 1 of a month steps back to the last day of the month before; both choosers then get
      // that day.
      calendar.add(java.util.Calendar.DATE, -1);

      Date              odset = new Date();
      odset.setTime(calendar.getTimeInMillis());
      w_datumod.setDate(odset);
      w_datumdo.setDate(odset);
    }});

    // A one-cell grid holding the message label, sized 590 by 20 and placed just above the button
    // row.
    JPanel  por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Each rule ties an edge of a named component to the form or to another name. Rows sit 20
    // pixels below the row above, and status sits 30 below. The combos share Csifpart's left edge
    // and end 250 pixels after Ctrgod's left. The four buttons sit 8 pixels above the form bottom,
    // 30 pixels apart.
    String [] constraints = {
        "l_trgod.top=form.top+40",
        "l_trgod.left=form.left+20",
        "w_trgod.top=l_trgod.top",
        "w_trgod.left=l_trgod.right+40",
        "Ctrgod.top=w_trgod.top",
        "Ctrgod.left=Csifpart.left",
        "Ctrgod.right=Ctrgod.left+250",
        "l_tipliste.top=l_trgod.bottom+20",
        "l_tipliste.left=form.left+20",
        "w_tipliste.top=l_tipliste.top",
        "w_tipliste.left=w_trgod.left",
        "Ctipliste.top=w_tipliste.top",
        "Ctipliste.left=Csifpart.left",
        "Ctipliste.right=Ctrgod.right",
        "l_datumod.top=l_tipliste.bottom+20",
        "l_datumod.left=form.left+20",
        "w_datumod.top=l_datumod.top",
        "w_datumod.left=w_tipliste.left",
        "w_datumod.right=w_datumod.left+100",
        "l_datumdo.top=l_datumod.top",
        "l_datumdo.left=w_datumod.right+20",
        "w_datumdo.top=l_datumdo.top",
        "w_datumdo.left=l_datumdo.right+40",
        "w_datumdo.right=w_datumdo.left+100",
        "B_plus.left=w_datumdo.right+40",
        "B_plus.vcenter=w_datumdo.vcenter",
        "B_minus.left=B_plus.right+20",
        "B_minus.vcenter=w_datumdo.vcenter",
        "l_status.top=l_datumod.bottom+30",
        "l_status.left=form.left+20",
        "w_status.top=l_status.top",
        "w_status.left=w_trgod.left",
        "l_status1.top=l_status.top",
        "l_status1.left=w_status.right+20",
        "l_sifpart.top=l_status.bottom+20",
        "l_sifpart.left=form.left+20",
        "w_sifpart.top=l_sifpart.top",
        "w_sifpart.left=w_trgod.left",
        "Csifpart.top=w_sifpart.top",
        "Csifpart.left=w_sifpart.right+20",
        "Csifpart.right=Ctrgod.right",
        "por.bottom=wok.top-10",
        "por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8",
        "wok.left=form.left+100",
        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wok.right+30",
        "wstampa.bottom=wok.bottom",
        "wstampa.top=wok.top",
        "wstampa.left=wizlaz.right+30",
        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wstampa.right+30",
    };

    // The names in these rules must match the names given to textControlsPane.add below, or the
    // rules cannot find their components.
    XmFormLayout mfm = new XmFormLayout(constraints);

    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);

    // The frame's size of 650 by 360 is set earlier with setSize; this is only the panel's
    // preferred size.
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_trgod", l_trgod);
    textControlsPane.add("w_trgod", w_trgod);
    textControlsPane.add("Ctrgod", Ctrgod);
    textControlsPane.add("l_tipliste", l_tipliste);
    textControlsPane.add("w_tipliste", w_tipliste);
    textControlsPane.add("Ctipliste", Ctipliste);
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("B_plus", B_plus);
    textControlsPane.add("B_minus", B_minus);
    textControlsPane.add("l_status", l_status);
    textControlsPane.add("w_status", w_status);
    textControlsPane.add("l_status1", l_status1);
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);
    textControlsPane.add("por", por);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);

    // Applies the default list type last, after the layout is complete.
    w_tipliste.setValue(new Integer(w_def_tipliste));

  }

  public static void main(String [] args) {
    // Command-line arguments become the context array, so at least seven must be given.
    Mp60p02_1 frm = new Mp60p02_1(args);
    frm.setVisible(true);
  }

}
