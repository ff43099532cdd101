/*
 * A search dialog that narrows a parent list window by code and by description. The constructor
 * copies seven launch arguments into the w_ fields and reads paths and connection settings through
 * IniXml. It then opens a JDBC connection, which is closed when the window closes, and builds a
 * two-row form above a three-button bar. Search turns the typed text into a SQL where clause,
 * stores it in parent.sql_where and calls parent.pomrefresh. Clear empties the inputs, and Help
 * hands a PDF path to Fun.run.
 */
package hr.obradex.pn.pn01p04;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Declared as an ActionListener, but its own actionPerformed does nothing; each button gets its
 * own anonymous listener in the constructor.
 */
public class Pn01p04_6 extends MyJFrame implements ActionListener {
  
  /** FormatiRANJE brojeva                                                  **/
  private NumberFormat          cijeli_brojevi;

  /** VARIJABLE                                                             **/
  String                        w_prghelp             = "Pn01p04_1";            
  /**
   * Filled in the constructor from IniXml.opcije, with "N/A" passed as the fallback for every key.
   */
  String                        helpDirectory               = "";          
  String                        databaseDirectory      = "";          
  String                        sNameOfPdf          = "";            
  String                        acrobatpath          = "";
  String                        pdfDirectory      = "";
  String                        dbDriver               = "";
  String                        dbUrl                 = "";
  String                        dbUser                  = "";
  String                        dbPassword                  = "";
  /** KONEKCIJA                                                             **/
  Connection                    con;
  
  /* PARAMETRI: na osnovu varijable args */
  String                        w_poduzece            = "0";
  String                        w_nivo                = "0";
  String                        w_skladiste           = "0";
  String                        w_trgovina            = "0";
  String                        w_godina              = "0";
  String                        w_status              = "0";
  String                        w_operater            = "";

  /** DEKLARACIJE OBJEKATA INTERFEJSA                                       **/
  JLabel                        poruka;
  JFormattedTextField           w_sifprsrvrs;
  JFormattedTextField           w_opis;
  JButton                       wok;

  /**
   * parent receives the search clause and is asked to refresh; frame simply holds this dialog.
   */
  Pn01p04                     parent;
  Pn01p04_6                   frame;

  /** KONSTRUKTOR                                                           **/
  public Pn01p04_6 (String[] args, Pn01p04 prnt) {
    
    super.setTitle (Fun.Convert ("Traženje vrste prijevoznog sredstva"));
    
    frame = this;
    
    parent = prnt;
    
    // args must have at least seven elements, or an ArrayIndexOutOfBoundsException ends
    // construction here.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    /** INIcijalizacija varijabli.                                            **/
    try {
      // A failure here is only printed, and the option reads below still run and receive whatever
      // IniXml.opcije then returns.
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();} ;


    helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");          
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");   
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");   
    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");   
    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
    dbUser              = IniXml.opcije.get("dbUser", "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

    
    /** SPAJANJE NA BAZU                                                    **/
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before asking DriverManager for a connection. If either
      // step fails, the exception is only printed, con stays null, and the dialog still opens.
      Class.forName (databaseDriverName).newInstance ();
      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace ();
      System.out.println (sqle.getMessage ());
    }
    /** KRAJ SPAJANJA NA BAZU                                               **/

    // Osluškivanje prozora
    addWindowListener (new WindowAdapter () {
      @Override
      public void windowClosing (WindowEvent e) {
        try {
          // If con was never set, this throws a NullPointerException, which the catch (Exception)
          // below also prints and absorbs.
          con.close ();
        } catch (Exception sqle) {
          sqle.printStackTrace ();
          System.out.println (sqle.getMessage ());
        }
        
      }
    });

    // Odrediti veličinu prozora
    setSize (600, 300);
    
    Fun.center(this);
    
    // inicijalizacija formata brojeva
    cijeli_brojevi = NumberFormat.getIntegerInstance ();
    // With grouping off, 1234 displays as "1234" rather than "1,234", so the text matches what the
    // SQL filter compares.
    cijeli_brojevi.setGroupingUsed (false);
    
    // Only the code field gets the integer formatter; the description field takes free text.
    w_sifprsrvrs = new JFormattedTextField (cijeli_brojevi);
    w_opis = new JFormattedTextField (); 

    // Dodati label-e na polja za unos
    JLabel l_sifprsrvrs = new JLabel (Fun.Convert ("Traži prema šifri "));
    JLabel l_opis       = new JLabel (Fun.Convert ("Traži prema opisu "));
    l_sifprsrvrs.setLabelFor (w_sifprsrvrs);
    l_opis.setLabelFor (w_opis);


    // Postaviti tooltip tekstove na polja
    w_sifprsrvrs.setToolTipText (Fun.Convert ("Šifra vrste vlasništva prijevoznog sredstva"));
    w_opis.setToolTipText (Fun.Convert ("Opis vrste vlasništva prijevoznog sredstva"));

    // Postaviti širinu polja (u broju znakova)
    w_sifprsrvrs.setColumns (5);
    w_opis.setColumns (35);


    // Panel za poruke
    poruka = new JLabel (" ");
    poruka.setHorizontalAlignment (JLabel.CENTER);
    poruka.setForeground (Color.red);

    poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));

    
    /* *********************************************** */
    /*                    PANEL ZA TEXT                */
    /* *********************************************** */
    
    // Panel za objekte grafičkog sučelja
    JPanel textControlsPane = new JPanel ();
    GridBagLayout gridbag = new GridBagLayout ();
    GridBagConstraints c = new GridBagConstraints ();

    textControlsPane.setLayout (gridbag);

    // Labele
    int yPos = 0;
    // Labels go in column 0, right-aligned against their fields; the same constraints object is
    // reused and edited for each component.
    c.anchor = GridBagConstraints.EAST;
    c.fill  = GridBagConstraints.NONE;   // bez rasteziranja kompletne površine
    c.weightx = 0;
    c.weighty = 0;
    c.gridx = 0;
    c.gridy = yPos;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints (l_sifprsrvrs, c);
    textControlsPane.add (l_sifprsrvrs);
    yPos += 1;
    c.gridx = 0;
    c.gridy = yPos;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints (l_opis, c);
    textControlsPane.add (l_opis);
    

    // Polja za unos
    c.anchor = GridBagConstraints.WEST;
    // Resetting yPos to 0 puts each field in column 1 on the same row as its label.
    yPos = 0;
    c.gridx = 1;
    c.gridy = yPos;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints (w_sifprsrvrs, c);
    textControlsPane.add (w_sifprsrvrs);
    yPos += 1;
    c.gridx = 1;
    c.gridy = yPos;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints (w_opis, c);
    textControlsPane.add (w_opis);


    // yPos becomes 14, but GridBagLayout gives the empty rows 2 to 13 no height, so the message
    // still sits directly under the form.
    yPos += 13;
    // REMAINDER lets the message span both columns, centred under labels and fields.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = yPos;
    gridbag.setConstraints (poruka, c);
    textControlsPane.add (poruka);
  
    // Postaviti ispunu u dijelovima Panela za linearni prikaz
    textControlsPane.setBorder (BorderFactory.createCompoundBorder (BorderFactory
                             .createTitledBorder (""), BorderFactory.createEmptyBorder (5, 5, 5, 5)));
    
    /* *********************************************** */
    /*                    PANEL ZA GB_LAYOUT           */
    /* *********************************************** */
    
    JPanel leftPane = new JPanel ();
    BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.PAGE_AXIS);
    leftPane.setLayout (leftBox);
    
    // leftPane only wraps the bordered form in a vertical box so it stacks cleanly in the content
    // pane.
    leftPane.add (textControlsPane);
    
    /* *********************************************** */
    /*                    PANEL ZA TIPKE               */
    /* *********************************************** */
    
    JPanel p     = new JPanel ();
    wok = new JButton ("Traži");
    JButton wcancel = new JButton (Fun.Convert ("Clear"));
    JButton whelp   = new JButton (Fun.Convert ("Pomo}")); 
    // mnemonici za gumbe
    wok.setMnemonic (KeyEvent.VK_O);
    wcancel.setMnemonic (KeyEvent.VK_C);
    whelp.setMnemonic (KeyEvent.VK_H);
    
    wok.addActionListener (new ActionListener () {
      public void actionPerformed (final ActionEvent e) {
        poruka.setText (" ");

        String where = ""; // inicijalizira varijablu za SQL_where
        
        // When both inputs are blank, the clause is empty and no filter is sent. When only one is
        // filled, the other becomes like '%%', which still excludes rows where that column is
        // null. For example, code "12" and description "a" give to_char(sifprsrvrs,'0000') like
        // '%12%' and upper(opis) like '%A%'. Code 12 prints as 0012, so searching "00" matches
        // every code below 100.
        if (w_sifprsrvrs.getText ().trim ().compareTo ("") == 0 &&
            w_opis.getText ().trim ().compareTo ("") == 0 ) {
          where = "";
        } else {
          // apostrofi u unosu se udvostručuju da ne prekinu SQL literal
          where = where + " where "
          // to_char s maskom '0000' ispisuje šifru s vodećim nulama
          + " to_char(sifprsrvrs,'0000') like '%" 
          + w_sifprsrvrs.getText ().trim ().toUpperCase ().replace ("'", "''") + "%' "
          + "       and upper(opis)  like '%"
          + w_opis.getText ().trim ().toUpperCase ().replace ("'", "''") + "%' "
          ;
        }
        // sql_where must be set before pomrefresh, because the refresh reads it from the parent.
        parent.sql_where = where;
        poruka.setText (" ");
        parent.pomrefresh ();
      }
    });
    

    wcancel.addActionListener (new ActionListener () {
      public void actionPerformed (final ActionEvent e) {
        clear_data ();
      }
    });

    whelp.addActionListener (new ActionListener () {
      public void actionPerformed (final ActionEvent event) {
        // help datoteka (w_prghelp.pdf)
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try {
          Fun.run (ppp);
        } catch (Exception e) {
          e.printStackTrace ();
        }
        
      }
    });

    p.add (wok);
    p.add (wcancel);
    p.add (whelp);
        
// Horizontalno razredati elemente toolbara panela p.

    BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.LINE_AXIS);
     p.setLayout (leftBox1);
     
    /* RAMOVI*/ 
     
    // Vertikalna ravnina ekrana u prozoru aplikacije (panel)    
    // jpan  dole-gore preko KOMPLETNE ŠIRINE 
    JPanel contentPane = new JPanel ();
    // PAGE_AXIS stacks the form above the button bar across the full width.
    BoxLayout box = new BoxLayout (contentPane, BoxLayout.PAGE_AXIS);

    
    contentPane.setLayout (box);
    
    // Postaviti kao content panel
    
    
    contentPane.add (leftPane); 
    contentPane.add (p);
    setContentPane (contentPane);
  } // kraj konstruktora

  /**
   * Never triggered by the buttons, which use their own listeners; it exists to satisfy the
   * ActionListener interface.
   */
  public void actionPerformed (ActionEvent e) {

    return;
  } // kraj actionPerformed

  
  /** METODA:      clear_data                                               **/
  /** FUNKCIJA:    Briše sadržaj polja za unos i poruku                     **/
  private boolean clear_data () {
    // setValue(null) empties the integer field without a parse error. Keeping a single space in
    // poruka keeps its row height from collapsing. The boolean result is always true and the Clear
    // button ignores it.
    w_sifprsrvrs.setValue (null);
    w_opis.setValue (new String (""));

    
    poruka.setText (new String (" "));

    return true;     
  }

  /** METODA:      main                                                     **/
  /** FUNKCIJA:    Otvara prozor za traženje                                **/

  public static void main (String[] args, Pn01p04 prnt) {
    // Because of the extra parent parameter, this is not a JVM entry point; callers use it to
    // create the dialog and show it immediately.
    Pn01p04_6 tf = new Pn01p04_6 (args,prnt);

    tf.setVisible (true);
  }

}
