/*
 * Shows a small window where the user enters a partner code, checks it, and opens the Fu08p02
 * invoice list for that partner. The constructor copies seven context arguments, reads options
 * through IniXml, builds the fields and places them with XmFormLayout using named constraint
 * strings. The OK button runs ctrl_unos; if the check passes, it packs the context, partner code
 * and partner name into an array for Fu08p02.main. The Izlaz button dispatches windowClosingEvent,
 * which main assigns after construction, so the window must be created through main for that
 * button to close it.
 */
package hr.obradex.fu.fu08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu08p01 extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help PDF; the help button appends ".pdf" and prefixes helpDirectory.
   */
  String              w_prghelp    = "Fu08p01";
  String              helpDirectory = "";
  String              databaseDirectory = "";
  String              sNameOfPdf = "";
  String              acrobatpath = "";
  String              pdfDirectory = "";
  String              dbDriver = "";
  String              dbUrl = "";
  String              dbUser = "";
  String              dbPassword = "";
  String              dateFormat = "";
  Connection          con;
  JFrame              frame;

  /**
   * Context values replaced by args[0] to args[6] in the constructor and forwarded unchanged to
   * the next window.
   */
  String p_poduzece  = "0";
  String p_nivo      = "0";
  String p_skladiste = "0";
  String p_trgovina  = "0";
  String p_godina    = "0";
  String p_status    = "0";
  String p_operater  = "";
  String w_filter    = "";
  
  /**
   * Assigned by main after construction; the Izlaz button dispatches it so the windowClosing
   * listener disposes the frame.
   */
  WindowEvent         windowClosingEvent;

  protected  JLabel   poruka;
  String              werrmsg = " ";

  JFormattedTextField w_sifpart;
  Tpartner_Combo      Csifpart;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;

  public Fu08p01(String[] args)
  { 
    super.setTitle(Fun.Convert("Pregled računa po partneru"));
    
    frame=this;

    // args needs at least seven elements; fewer throws ArrayIndexOutOfBoundsException before the
    // window is built.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    
    try {
      // A failed load is only printed, and construction goes on to read the options below.
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory"  , "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory"  , "N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath"  , "N/A");
    dbDriver        = IniXml.opcije.get("dbDriver"    , "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl"       , "N/A");
    dbUser          = IniXml.opcije.get("dbUser"      , "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword"  , "N/A");
    // This pattern drives both date formatters below, so it must be a valid SimpleDateFormat
    // pattern or construction throws.
    dateFormat      = IniXml.opcije.get("dateFormat"  , "dd/MM/yyyy");
    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        frame.dispose();
      }
    });

    setSize(500,200);
    Fun.center(this);

    // The pattern has no grouping separator, so committed values display as plain digits that
    // Fu08p02 can pass to Integer.parseInt.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");

    w_sifpart = new JFormattedTextField(f_sifpart); 
    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new java.util.Date());
    JLabel l_sifpart  = new JLabel(Fun.Convert("Za partnera "));
    JLabel l_datumod  = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo  = new JLabel(Fun.Convert("Do datuma"));
  
    // Start date defaults to January 1st of the end date's year
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((java.util.Date) w_datumdo.getValue());
    // Only day and month are reset, so the hour, minute and second of the current moment carry
    // over into the start date.
    dod.set(GregorianCalendar.DATE         ,1);
    dod.set(GregorianCalendar.MONTH        ,0);
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis()); 
    w_datumod.setValue(odset);

    Csifpart   = new Tpartner_Combo(w_sifpart,15,p_poduzece);  
    
    l_sifpart.setLabelFor(w_sifpart);
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);

    w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "));
    w_datumod.setToolTipText(Fun.Convert("Od datuma računa"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma računa"));

    w_sifpart.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    poruka  = new JLabel("                                                            ");
    poruka.setForeground(Color.red);
        
    //Create Pane
    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton(Fun.Convert("OK"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
  
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wok.setMnemonic(KeyEvent.VK_O);
    // Each constraint names components by the keys later given to textControlsPane.add, so a
    // renamed key must change in both places.
    String[] constraints = new String[]
    {
                   "l_sifpart.top=form.top+30",
                   "l_sifpart.left=form.top+60",

                   "w_sifpart.vcenter=l_sifpart.vcenter",
                   "w_sifpart.left=l_sifpart.right+8",   
                   
                   "Csifpart.vcenter=l_sifpart.vcenter",
                   "Csifpart.left=w_sifpart.right+8",   
                   
                   "poruka.bottom=wcancel.top-4",
                   "poruka.hcenter=form.hcenter",
                     
                   "wcancel.bottom=form.bottom-8",
                   "wcancel.hcenter=form.hcenter",

                   "wok.bottom=wcancel.bottom",
                   "wok.top=wcancel.top", 
                   "wok.right=wcancel.left-4",

                   "whelp.bottom=wcancel.bottom",
                   "whelp.top=wcancel.top", 
                   "whelp.left=wcancel.right+4"
    };


    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_sifpart",l_sifpart);
    textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("Csifpart",Csifpart);
 
    textControlsPane.add("poruka",poruka);
    
    textControlsPane.add("wok",wok);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wcancel",wcancel);
    
    
    wok.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(Fun.Convert(""));
        if (ctrl_unos())
        {
          // Eleven slots: index 6 holds a program name, 7 to 9 get operator, partner code and
          // partner name, and index 10 stays empty; Fu08p02 parses index 8 and shows 8 and 9 in
          // its title.
          String[] par = new String[] {"","","","","","","","","","",""};
          par[0]  = p_poduzece;
          par[1]  = p_nivo;
          par[2]  = p_skladiste;
          par[3]  = p_trgovina;
          par[4]  = p_godina;
          par[5]  = p_status;
          par[6]  = "Fu02p08_1";

          try
          {
            par[7]  = p_operater;
            par[8]  = w_sifpart.getText();  
            // Looks up the partner name for the entered code; it ends up in the next window's
            // title.
            par[9] = Csifpart.GetNaziv(p_poduzece,par[8]);
            // Any exception from the lookup or the launch is printed, and this window stays open
            // for another try.
            Fu08p02.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch(Exception ex)
          {
            ex.printStackTrace();
          }
        }
      }
    });

    wcancel.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        frame.dispatchEvent(windowClosingEvent);
      }
    });
    
    whelp.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent A)
      {
        // Builds helpDirectory + "/Fu08p01.pdf" as a one-element array for Fun.run; failures are
        // only printed.
        String[] ppp = {helpDirectory + "/" +  w_prghelp + ".pdf"};
        try {
           Fun.run(ppp);
        }
        catch(Exception e) {
           e.printStackTrace();
        }
      }
    });
          

    setContentPane(textControlsPane);
  
    setSize(520, 200);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * Required by the implemented ActionListener interface; each button has its own anonymous
   * listener, so this body is empty.
   */
  public void  actionPerformed(ActionEvent e)  {
  }


  /**
   * Returns false and focuses the code field when the trimmed text is empty or exactly "0"; the
   * comparison is textual, so " 0 " is rejected but "00" passes.
   */
  private boolean ctrl_unos()
  {
    if (w_sifpart.getText().trim().compareTo("0") == 0 || w_sifpart.getText().trim().compareTo("") == 0)
    {
        w_sifpart.requestFocus();
        poruka.setText("Unos šifre partnera je obavezan");
        return false;
    }
    return true;
  }
  
  public static void main(String args[])
  {

    try
    {

      Fu08p01 tf = new Fu08p01(args);
      // Must be set before Izlaz is pressed, because the cancel listener dispatches this event to
      // the frame.
      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);

    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
