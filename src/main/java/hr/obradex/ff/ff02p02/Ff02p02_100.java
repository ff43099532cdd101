/*
 * Shows a small window where the user enters a range of offer numbers and starts a printout of
 * that range. The constructor copies seven positional arguments into the p_ fields, reads settings
 * through IniXml, opens a JDBC connection kept in con, lays out the fields and buttons on an
 * XmFormLayout panel and shows itself. The print button packs those arguments and the two trimmed
 * field texts into a thirteen-element array and passes it to Ff02p02_101. The exit button and the
 * window close handler each close con, and the help button opens a PDF named after w_prghelp.
 */
package hr.obradex.ff.ff02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ActionListener only formally, because every button gets its own anonymous listener.
 */
public class Ff02p02_100 extends MyJFrame implements ActionListener{

  /*Postavljanja za mogucnost testiranja*/
  @SuppressWarnings("unused")
  public  String  w_prghelp   = "Ff02p02_100" ;
  /**
   * Filled from the settings with undef when the key is absent; the help button joins it with
   * w_prghelp to build the PDF path.
   */
  public  String  helpDirectory   = "";
  public  String  databaseDirectory = "";
  @SuppressWarnings("unused")
  public  String  sNameOfPdf    = "";
  public  String  acrobatpath   = "";
  public  String  pdfDirectory  = "";
  public  String  dbDriver    = "";
  public  String  dbUrl       = "";
  public  String  dbUser      = "";
  public  String  dbPassword    = "";
  public  String  dateFormat    = "";

  /**
   * Opened once in the constructor and closed on both close paths; if loading the driver or
   * connecting throws, the exception is only printed and con is left unassigned.
   */
  public  Connection  con;
  public  Ff02p02_100 frame;

  /*String[] args*/
  public  String p_poduzece   = "0";
  public  String p_nivo       = "0";
  public  String p_skladiste  = "0";
  public  String p_trgovina   = "0";
  public  String p_godina     = "0";
  public  String p_status     = "0";
  public  String p_operater   = "";
  
  protected JLabel poruka;
  
  private  JFormattedTextField w_odbrorac;
  private  JFormattedTextField w_dobrorac; 

  @SuppressWarnings("unchecked")
public Ff02p02_100(String[] args){ 
    /*Postavljanja za mogucnost testiranja - Dole*/

    super.setTitle("Listanje ponuda");
    frame = this;
    // args must hold at least seven entries; they are read by position and later forwarded
    // unchanged as the first seven print parameters.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    //*************************************************************************** 
    //                      CITANJE INI DATOTEKE
    //***************************************************************************
    try  {
      // Loads the settings that opcije reads below; a failure is only printed, and construction
      // goes on to the lookups.
      IniXml.IniXml();
    }
    catch(Exception  ep)   {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver          = IniXml.opcije.get("dbDriver", "undef");
    dbUrl             = IniXml.opcije.get("dbUrl", "undef");
    dbUser            = IniXml.opcije.get("dbUser", "undef");
    dbPassword        = IniXml.opcije.get("dbPassword", "undef");
    // Unlike the other keys, dateFormat falls back to a real pattern rather than undef.
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    //*************************************************************************** 
    //                Inicijalizacija za rad sa bazom                               
    //***************************************************************************
    try  {
      String databaseDriverName = dbDriver; 
      // Instantiating the driver class lets DriverManager find a driver for dbUrl in getConnection
      // below.
      Class.forName(databaseDriverName).newInstance();
      con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle)  {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    /* Klikom na X Exit */
    addWindowListener(new WindowAdapter() {
      // Closes con when the window's X is used.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle)  {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }   
    });


    //*************************************************************************** 
    //                           Inicijaliziraj polja                            
    //***************************************************************************
    
        
    DecimalFormat   f_sifra6 = new DecimalFormat("#####0");
    // The pattern #####0 prints at least one digit with no grouping, so 0 shows as 0 and 1234 as
    // 1234.
    w_odbrorac       = new JFormattedTextField(f_sifra6);
    w_dobrorac       = new JFormattedTextField(f_sifra6);
    // Both bounds start at 0, so printing without typing sends 0 and 0.
    w_odbrorac.setValue(new Integer(0));
    w_dobrorac.setValue(new Integer(0));
          
    /* Labele */
    JLabel l_odbrorac      = new JLabel("Od ponude"); 
    JLabel l_dobrorac      = new JLabel("Do ponude"); 
    l_odbrorac.setLabelFor(w_odbrorac);
    l_dobrorac.setLabelFor(w_dobrorac);

    w_odbrorac.setToolTipText("Početni broj ponude");
    w_dobrorac.setToolTipText("Završni broj ponude");

    w_odbrorac.setColumns(6);
    w_dobrorac.setColumns(6);

    
    //*************************************************************************** 
    //                              Buttoni                                      
    //***************************************************************************
    /* Poruke */
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    /* Dugmad stampa, izlaz i help */
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    //*************************************************************************** 
    //                           Layout                                         
    //***************************************************************************

    JPanel textControlsPane = new JPanel();
  
    // The from pair sits 30 px below the top and 20 px from the left, and the to pair starts 20 px
    // right of the centre on the same centreline. The button row sits 8 px above the bottom, with
    // Izlaz centred, Štampa 4 px to its left and Pomoć 4 px to its right. The message panel sits 4
    // px above the button row.
    String constraints[] = {   "l_odbrorac.top=form.top+30",
        "l_odbrorac.left=form.left+20",
        "w_odbrorac.vcenter=l_odbrorac.vcenter",
        "w_odbrorac.left=l_odbrorac.right+8",

        "l_dobrorac.vcenter=l_odbrorac.vcenter",
        "l_dobrorac.left=form.hcenter+20",
        "w_dobrorac.vcenter=l_dobrorac.vcenter",
        "w_dobrorac.left=l_dobrorac.right+8",

        "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",
      "wizlaz.bottom=form.bottom-8",
      "wizlaz.hcenter=form.hcenter",
      "wstampa.bottom=wizlaz.bottom",
      "wstampa.top=wizlaz.top",
      "wstampa.right=wizlaz.left-4",
      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4"
   };


    
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    
    /* Labele */
    
    textControlsPane.add("w_odbrorac",w_odbrorac);
    textControlsPane.add("l_odbrorac",l_odbrorac);
    
    textControlsPane.add("w_dobrorac",w_dobrorac);
    textControlsPane.add("l_dobrorac",l_dobrorac);

    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

    //*************************************************************************** 
    //                      Pocetak upravljanja                               
    //***************************************************************************

    /* Tipka Print */
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Slots 0 to 6 carry the frame arguments and slots 7 and 8 the range; slots 9 to 11 stay 0
        // and slot 12 stays empty. For example, a range from 10 to 25 gives par[7]=10 and
        // par[8]=25.
        String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0",""};
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;
        par[3]  = p_trgovina;
        par[4]  = p_godina;
        par[5]  = p_status;

        try {
          par[6] = p_operater;
          par[7] = w_odbrorac.getText().trim();
          par[8] = w_dobrorac.getText().trim();

          @SuppressWarnings("unused")
          Ff02p02_101 myprg = new Ff02p02_101(par);
          try {
            myprg.wait(100);
          } catch(Exception e1)  {};
          /* Brisanje poruke */
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ex)  {
          // Any exception from building the report window is shown in a dialog over this frame and
          // also printed.
          Fun.ErrDialog(frame, ex.getMessage());
          ex.printStackTrace();
        }
      }
    });

    /* Tipka Exit */
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        // Unlike closing with X, this button does not pass through windowClosing, so con is
        // closed here on this path.
        try {
          con.close();
        } catch (Exception sqle)  {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        dispose();
      }
    });

    /* Tipka Help */
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // Builds a single argument for Fun.run, such as helpDirectory/Ff02p02_100.pdf.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try  {
          Fun.run(ppp);
        }
        catch(Exception e)  {
          e.printStackTrace();
        }
      }
    });

    //*************************************************************************** 
    //                      Kraj upravljanja                                   
    //***************************************************************************

    setContentPane(textControlsPane);

    // The size is set before Fun.center, so centring uses the final dimensions.
    setSize(400, 150);
    Fun.center(this);
    setVisible(true);

  }

  /**
   * Does nothing, because no component registers this frame as its listener.
   */
  @Override
  public void actionPerformed(ActionEvent e) { }

  /**
   * Expects the seven positional values the constructor reads; the constructor itself already
   * makes the frame visible.
   */
  public static void main(String[] args) {
    Ff02p02_100 m = new Ff02p02_100(args);
    m.setVisible(true);
  }
}
