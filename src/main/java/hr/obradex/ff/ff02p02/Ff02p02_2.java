/*
 * Shows a search dialog for offers with one free-text field. On OK it turns the text into an SQL
 * fragment, stores it in the parent Ff02p02's sql_where and calls the parent's pomrefresh before
 * closing. The constructor takes seven positional arguments, reads settings through IniXml and
 * opens its own JDBC connection, which each exit path closes. OK closes the connection directly,
 * while Izlaz and the window's X both pass through windowClosing, which closes it and disposes the
 * frame. The constructor does not show the frame; the caller makes it visible.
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ff02p02_2 extends MyJFrame {

  /*Postavljanja za mogucnost testiranja*/
  public  String  w_prghelp       = "Ff02p02_2" ;
  public  String  helpDirectory   = "";
  public  String  databaseDirectory = "";
  public  String  sNameOfPdf      = "";
  public  String  acrobatpath     = "";
  public  String  pdfDirectory    = "";
  public  String  dbDriver        = "";
  public  String  dbUrl           = "";
  public  String  dbUser          = "";
  public  String  dbPassword      = "";

  public  Connection  con;

  public  String p_poduzece = "0";
  public  String p_nivo     = "0";
  public  String p_skladiste= "0";
  public  String p_trgovina = "0";
  public  String p_godina   = "0";
  public  String p_status   = "0";
  public  String p_operater = "";

  JLabel      poruka;
  public  String    werrmsg = "";

  public JFormattedTextField w_opis;
  Ff02p02_2 frame;
  /**
   * Receives the search condition on OK, so it must be non-null whenever OK is pressed.
   */
  Ff02p02 parent;

  public Ff02p02_2(String[] args, Ff02p02 prnt) throws ParseException{
    
    super.setTitle("Traženje ponuda");
    // The size is set before Fun.center below, so centring uses these dimensions.
    setSize(450, 150);
    
    frame           = this;
    parent          = prnt;
    Fun.center(this);

    // args must hold at least seven entries, read by position.
    p_poduzece      = args[0];
    p_nivo          = args[1];
    p_skladiste     = args[2];
    p_trgovina      = args[3];
    p_godina        = args[4];
    p_status        = args[5];
    p_operater      = args[6];

    //*************************************************************************** 
    //                      CITANJE INI DATOTEKE
    //***************************************************************************
    try  {   
      IniXml.IniXml();
    } catch(Exception  ep)  {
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

    //*************************************************************************** 
    //                Inicijalizacija za rad sa bazom
    //***************************************************************************

    try  {
      String databaseDriverName = dbDriver; 
      Class.forName(databaseDriverName).newInstance();
      // This connection belongs to this dialog and is closed when the dialog closes.
      con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle)  {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    /* Klikom na X Exit */
    addWindowListener(new WindowAdapter() {
      // Runs for both X and Izlaz, which fires this same event; it closes con and then disposes
      // the frame.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle)  {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        dispose();
      }   
    });

    //*************************************************************************** 
    //                           Inicijaliziraj polja
    //***************************************************************************
        
    /* Ulazna varijabla */
    MaskFormatter f_naziv = new MaskFormatter("**************************************************");
    // Each asterisk in the mask accepts any character, so the field takes free text up to the mask
    // length; unfilled positions keep the mask's placeholder, which is why the handlers trim the
    // text.
    w_opis            = new JFormattedTextField(f_naziv);
    w_opis.setValue(new String(""));
    
    /* Labele  */
    JLabel l_opis       = new JLabel(Fun.Convert("Opis"));
    l_opis.setLabelFor(w_opis);
    w_opis.setToolTipText("Broj ponude, datum ponude, šifra partnera ili naziv");
    w_opis.setColumns(40);
    w_opis.requestFocus();
    
    /* Poruke */
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    
    //*************************************************************************** 
    //                              Buttoni        
    //***************************************************************************

    JPanel              textControlsPane= new JPanel();

    /* Tipka 'OK' postavlja uvjet pretrage i osvjezava pregled */
    JButton wok         = new JButton("OK");
    JButton wcancel     = new JButton(Fun.Convert("Izlaz"));
    JButton whelp       = new JButton(Fun.Convert("Pomo}"));

     
    /* Mnemonics  */
    wok.setMnemonic(KeyEvent.VK_O);

    wcancel.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    /* ActionCommands  */

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         
        poruka.setText(" ");
      
        /* Upit za citanje podataka za pregled */
        if (w_opis.getText().trim().compareTo("") == 0) parent.sql_where= " ";
        else parent.sql_where = 
          " and to_char(t1.brojracuna,'000000') || ' ' ||  " +
          "to_char(t1.datdug,'dd/mm/yyyy') || ' ' ||  to_char(t1.sifpart,'000000') || ' ' || " + 
          "UPPER(t2.nazpart1) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + 
          "%'"; 
        
        // The refresh runs while this dialog is still open, after sql_where has been set.
        parent.pomrefresh();
          
        frame.setVisible(false);
        // OK does not pass through windowClosing, so con is closed here.
        try {
          con.close();
        } catch (Exception sqle)  {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        frame.dispose();   
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Sends Izlaz through the windowClosing handler, so both exits share one cleanup.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }
    });

    //*************************************************************************** 
    //                           Layout           
    //***************************************************************************

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // The label sits 20 px from the top and 60 px from the left, and the field starts 20 px to its
    // right and stretches to 20 px before the right edge. OK ends 20 px left of the centre, with
    // Izlaz and help 4 px apart to its right, 8 px above the bottom.
    String constraints[] = { 
      "l_opis.top=form.top+20",
        "l_opis.left=form.left+60",
        "w_opis.top=l_opis.top",
        "w_opis.left=l_opis.right+20",
        "w_opis.right=form.right-20",
        "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8",
      "wok.right=form.hcenter-20",
      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.left=wok.right+4",
      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+4",
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    
    textControlsPane.setLayout(mfm);

    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_opis",l_opis);
    textControlsPane.add("w_opis",w_opis);

    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);

    setContentPane(textControlsPane);
  }

  /**
   * With two parameters this is not a JVM entry point; it is a static helper that builds the
   * dialog for a given parent and shows it.
   */
  public static void main(String[] args, Ff02p02 prnt) throws ParseException {
    Ff02p02_2 fr  = new Ff02p02_2(args, prnt);
    fr.setVisible(true);
  }
}
