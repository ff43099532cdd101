/*
 * Builds a Swing form that collects the values labelled on screen and, on Ok, passes them together
 * with the seven launch arguments to Sk01p03_1.main. main creates one instance and calls its
 * main_1. main_1 loads settings through IniXml, opens a JDBC connection, then creates, sizes,
 * centres and shows a second instance built from the same arguments. Whenever the partner-code
 * field loses focus, citaj_naziv_partnera reloads the settings, opens its own connection, looks
 * the partner up and writes a composed description into the name area. Arguments must hold at
 * least seven entries, read in order into p_poduzece through p_operater.
 */
package hr.obradex.sk.sk01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrovrhe_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;


/**
 * Holds the launch arguments, the settings read from IniXml and the form widgets; the instance
 * that runs main_1 keeps the connection, while the instance it creates is the visible window.
 */
public class Sk01p03 extends MyJFrame {
  /**
   * Base name of the help file the Pomoć button opens, giving "Sk01p03.pdf".
   */
  public String w_prghelp         = "Sk01p03";
  public String helpDirectory     = "";               // help
  public String databaseDirectory = "";               // folder šifarnika
  public String sNameOfPdf        = "";               // kreirati u main
  public String acrobatpath       = "";               // putanja do acroreader-a

  private String pdfDirectory     = "";               // direktorij u koji spremamo liste
  private String dbDriver         = "";               // baza
  private String dbUrl            = "";
  private String dbUser           = "";
  private String dbPassword       = "";
  /**
   * Opened in main_1 and replaced by a fresh connection on every partner lookup.
   */
  private Connection con;

  private String naziv_liste      = "";

 
  private JFrame frame;
  /**
   * The "0" and "" defaults are replaced in the constructor by args[0] to args[6].
   */
  private String p_poduzece   = "0";
  private String p_nivo       = "0";
  private String p_skladiste  = "0";
  private String p_trgovina   = "0";
  private String p_godina     = "0";
  private String p_status     = "0";
  private String p_operater   = "";
  /**
   * Red message line under the form, cleared after Ok returns normally.
   */
  protected JLabel poruka;

  // widgeti za unos
  private JFormattedTextField w_broj_obrade;
  private JFormattedTextField w_sifpart;
  private JFormattedTextField w_tipovr;
  private JTextArea w_razlog;
  private JTextArea w_nazpart_e;
  private JFormattedTextField w_pristojbe;
  private JFormattedTextField w_urbroj;
  private JFormattedTextField w_poslodavac;
  private JFormattedTextField w_racun;
  private JFormattedTextField w_banka;
  private JFormattedTextField w_mirovinski;
  private Tvrovrhe_Combo Cvrovrhe;

  /**
   * Needs args.length of at least 7, otherwise reading args[6] throws
   * ArrayIndexOutOfBoundsException; builds widgets, layout and listeners but opens no database
   * connection.
   */
  public Sk01p03(String[] args) {
    super.setTitle("Listanje prijedloga za ovrhu");
    // popunjavam parametre
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    // postavljam formatirana polja za unos
    DecimalFormat f_sifpart       = new DecimalFormat("#####0");
    DecimalFormat f_broj_obrade   = new DecimalFormat("###0");
    DecimalFormat f_iznos         = new DecimalFormat("####0.00");

    w_broj_obrade = new JFormattedTextField(f_broj_obrade);
    w_sifpart = new JFormattedTextField(f_sifpart);
    // The type field reuses the processing-number integer format.
    w_tipovr  = new JFormattedTextField(f_broj_obrade);
    // Prefilled default reason; wrapping is at word boundaries inside a three-row area.
    w_razlog  = new JTextArea("na ime neplaćene naknade za odvoz komunalnog otpada",3,40);
    w_razlog.setLineWrap(true);          
    w_razlog.setWrapStyleWord(true);
    JScrollPane f_1_pane = new JScrollPane(w_razlog);

    w_nazpart_e = new JTextArea("",2,40);
    w_nazpart_e.setLineWrap(true);          
    w_nazpart_e.setWrapStyleWord(true);
    JScrollPane f_2_pane = new JScrollPane(w_nazpart_e);

    w_pristojbe = new JFormattedTextField(f_iznos);
    w_urbroj    = new JFormattedTextField();
    w_poslodavac= new JFormattedTextField();
    w_racun     = new JFormattedTextField();
    w_banka     = new JFormattedTextField();
    w_mirovinski= new JFormattedTextField("Hrvatski zavod za mirovinsko osiguranje, Područna služba u Puli");
    
    // Starting values make the numeric fields show "0", so a lookup before any typing parses "0"
    // instead of an empty string.
    w_broj_obrade.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_tipovr.setValue(new Integer(0));

    Cvrovrhe = new Tvrovrhe_Combo(w_tipovr,p_poduzece);

    // labele
    JLabel w_broj_obradeLabel   = new JLabel("Broj obrade");
    JLabel w_sifpartLabel       = new JLabel("Šifra partnera");
    JLabel w_tipovrLabel        = new JLabel("Tip ovrhe");
    JLabel w_razlogLabel        = new JLabel("Razlog ovrhe");
    JLabel w_pristojbeLabel     = new JLabel("Iznos sudskih pristojbi");
    JLabel w_urbrojLabel        = new JLabel("Urudžbeni broj");
    JLabel w_poslodavacLabel    = new JLabel("Zaposlen kod poslodavca");
    JLabel w_racunLabel         = new JLabel("Račun");
    JLabel w_bankaLabel         = new JLabel("Banka");
    JLabel w_mirovinskiLabel    = new JLabel("Mirovinski fond");

    // spajam labele i komponente
    w_broj_obradeLabel.setLabelFor(w_broj_obrade);
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_tipovrLabel.setLabelFor(w_tipovr);
    w_pristojbeLabel.setLabelFor(w_pristojbe);
    w_urbrojLabel.setLabelFor(w_urbroj);
    w_poslodavacLabel.setLabelFor(w_poslodavac);
    w_racunLabel.setLabelFor(w_racun);
    w_bankaLabel.setLabelFor(w_banka);
    w_mirovinskiLabel.setLabelFor(w_mirovinski);

    // tooltips
    w_broj_obrade.setToolTipText("Broj obrade");
    w_sifpart.setToolTipText("Šifra partnera");
    w_tipovr.setToolTipText("Tip ovrhe");
    w_razlog.setToolTipText("Upisati razlog ovrhe");
    w_pristojbe.setToolTipText("Upisati iznos sudskih pristojbi");
    w_poslodavac.setToolTipText("Upisati gdje je zaposlen ovršenik");
    w_racun.setToolTipText("Upisati ovršenikov bankovni račun");
    w_banka.setToolTipText("Upisati banku ovrčenika");
    w_mirovinski.setToolTipText("Upisati mirovinski fond ovrčenika");
    
    // postavljam širine

    w_broj_obrade.setColumns(3);
    w_sifpart.setColumns(5);
    w_tipovr.setColumns(2);
    w_pristojbe.setColumns(7);
    w_urbroj.setColumns(20);
    w_poslodavac.setColumns(48); 
    w_racun.setColumns(48);
    w_banka.setColumns(48);
    w_mirovinski.setColumns(48); 

    // narcusavam se na butone i focus listenere

    w_sifpart.addFocusListener(new FocusAdapter() {
       public void focusLost(FocusEvent e) {
          citaj_naziv_partnera();
          w_nazpart_e.requestFocus();
       }
    });

    // labela za poruke

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    // layoutiranje

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // The same constraints object is reused for every component, so this 5-pixel left inset, the
    // WEST anchor, NONE fill and zero weights carry over until changed for the message label.
    c.insets.left  = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST; 
    c.fill   = GridBagConstraints.NONE; 
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_broj_obradeLabel, c);
    textControlsPane.add(w_broj_obradeLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_broj_obrade, c);
    textControlsPane.add(w_broj_obrade);

    // Row 1 holds no component, and GridBagLayout gives an empty row no height, so no gap appears.
    c.gridx = 0;                      
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);
  
    // The name area spans two columns to the right of the code field.
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(f_2_pane, c);
    textControlsPane.add(f_2_pane);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_tipovrLabel, c);
    textControlsPane.add(w_tipovrLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_tipovr, c);
    textControlsPane.add(w_tipovr);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Cvrovrhe, c);
    textControlsPane.add(Cvrovrhe);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_razlogLabel, c);
    textControlsPane.add(w_razlogLabel);

    // Placed in column 2 with column 1 left empty, so the reason area lines up under the name area
    // and the type combo.
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(f_1_pane, c);
    textControlsPane.add(f_1_pane);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pristojbeLabel, c);
    textControlsPane.add(w_pristojbeLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pristojbe, c);
    textControlsPane.add(w_pristojbe);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_urbrojLabel, c);
    textControlsPane.add(w_urbrojLabel);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_urbroj, c);
    textControlsPane.add(w_urbroj);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poslodavacLabel, c);
    textControlsPane.add(w_poslodavacLabel);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_poslodavac, c);
    textControlsPane.add(w_poslodavac);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racunLabel, c);
    textControlsPane.add(w_racunLabel);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_racun, c);
    textControlsPane.add(w_racun);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bankaLabel, c);
    textControlsPane.add(w_bankaLabel);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_banka, c);
    textControlsPane.add(w_banka);

    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_mirovinskiLabel, c);
    textControlsPane.add(w_mirovinskiLabel);

    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_mirovinski, c);
    textControlsPane.add(w_mirovinski);

    // Spans the remaining columns and is centred; gridy 20 only orders it after row 10, since rows
    // 11 to 19 are empty and take no space.
    c.gridwidth  = GridBagConstraints.REMAINDER; 
    c.anchor = GridBagConstraints.CENTER; 
    c.gridx = 0;
    c.gridy = 20;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
           BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton whelp   = new JButton("Pomoć");
    // Keyboard mnemonics O for Ok and H for Pomoć.
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // slušam butone
    
    wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
          // Eighteen positional slots: 0 to 5 the launch values, 6 the operator, 7 to 17 the form
          // values; the positions are what Sk01p03_1.main receives, so reordering changes its
          // input.
          String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           par[6] = "Sk01p03_1";
          
           try {
        	  par[6] = p_operater;
        	  // Numeric fields are passed as their displayed text, untrimmed.
        	  par[7] = w_broj_obrade.getText();
        	  par[8] = w_sifpart.getText();;
        	  par[9] = w_tipovr.getText();
        	  // Free-text fields are trimmed before passing.
        	  par[10] = w_razlog.getText().trim();
        	  par[11] = w_nazpart_e.getText().trim();
        	  par[12] = w_pristojbe.getText().trim();
        	  par[13] = w_urbroj.getText().trim();
        	  par[14] = w_poslodavac.getText().trim();
        	  par[15] = w_racun.getText().trim();
        	  par[16] = w_banka.getText().trim();
        	  par[17] = w_mirovinski.getText().trim();
             // Runs Sk01p03_1 synchronously on the event thread; any exception is only printed and
             // the message line is left as it was.
             Sk01p03_1 myprg = new  Sk01p03_1();
             myprg.main(par);
             // Reached only when Sk01p03_1 returns normally.
             poruka.setForeground(Color.red);
             poruka.setText("");

          } catch (Exception ep) {
    	   ep.printStackTrace();
          }
       }
    });

    whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event) {
          // With helpDirectory "/h" this builds "/h/Sk01p03.pdf"; the value read is this window's
          // own field, which main_1 fills after construction.
          String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
          try {
             Fun.run(ppp);
          } catch (Exception e) {
             e.printStackTrace();
          }
       }
    });

    p.add(wok);
    p.add(whelp);

    // Lays the two buttons out side by side.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane); 

  } // konsturktor
  
  
  // čita postavke, otvara vezu na bazu i prikazuje prozor
  public void main_1(String[] args) {
    // Reads the same seven arguments as the constructor into this launcher instance.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    // Affects only frames created afterwards, so it must run before the window below is
    // constructed.
    JFrame.setDefaultLookAndFeelDecorated(true);
    try {
       // A failure to load settings is only printed; the reads below still run.
       IniXml.IniXml();
    } catch (Exception ep) {
       ep.printStackTrace();
    }
    // Each setting is read with "N/A" passed as the second argument.
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser            = IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    // Plain concatenation with no separator, so pdfDirectory must end with its own path separator.
    sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
    // OPEN JDBC CONNECTION
    try {
       String databaseDriverName = dbDriver;
       // Loading the driver class makes it available to DriverManager; on any failure con keeps
       // its previous value and the error is only printed.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
    // KREIRAM PROZOR
    Sk01p03 f = new Sk01p03(args);
    f.helpDirectory = helpDirectory;
    frame = f;
    // On closing, closes this launcher's connection; a null con raises an exception that the catch
    // prints.
    frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
        // CLOSE CONNECTION
        try {
            con.close();
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
    }
    });
    // postavljam velicinu prozora
    frame.setSize(750,400);
    Fun.center(frame);
    frame.setVisible(true);

  } // main metoda

  

//metoda za čitanje naziva partnera

  private void citaj_naziv_partnera() {
     // Any failure, whether settings, connection, a non-numeric code or SQL, lands in the outer
     // catch, which prints it and leaves the name area with its previous text.
     try {
        String ime         = ""; 
        String nazpart1    = "";          
        String nazpart2    = "";          
        String ulica       = "";          
        String mjesto      = "";          
        String jmbg        = "";          
        String oib         = "";          
 
        // The left join keeps a partner that has no matching tmjesto row; the two placeholders are
        // bound as longs for company and partner code.
        String strsql =
               "select t1.nazpart1, "+
               "        t1.nazpart2, "+
               "        t1.ulpart  , "+
               "        t2.nazmje  , "+
               "        t1.pdvbroj , "+
               "        t1.oib       "+
               " from tpartner t1 left join "+
               "       tmjesto  t2 on "+
               "       t2.sifmje   =  t1.sifmje "+
               "  where t1.poduzece = ? "+
               " and "+
               "       t1.sifpart  = ?";

        // Settings are reloaded and a new connection opened on every lookup, replacing con.
        try {
           IniXml.IniXml();
        } catch (Exception ep) {
           ep.printStackTrace();
        }
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A"); 
        dbUser            = IniXml.opcije.get("dbUser", "N/A"); 
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        // OPEN JDBC CONNECTION
        try {
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        PreparedStatement stmt = con.prepareStatement(strsql);
        // p_poduzece must parse as a long after trimming, e.g. " 12 " becomes 12.
        stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
        // The code field's format uses no grouping, so text like "1234" parses directly.
        stmt.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
        ResultSet rs = stmt.executeQuery(); 

        // Only the first row is used; when none is found ime stays "" and the area is cleared.
        if (rs.next()) {
           nazpart1 = Fun.myGetString(rs, "nazpart1");
           nazpart2 = Fun.myGetString(rs, "nazpart2");
           ulica    = Fun.myGetString(rs, "ulpart");
           mjesto   = Fun.myGetString(rs, "nazmje");
           jmbg     = Fun.myGetString(rs,"pdvbroj").trim();
           oib      = Fun.myGetString(rs,"oib").trim();

           // With nazpart1 "X", nazpart2 "Y", ulica "Z 1" and mjesto "nepoznato" the result is "X
           // Y, Z 1"; the place is skipped when empty or exactly "nepoznato".
           ime  = nazpart1.trim()+" "+nazpart2.trim();
           if (ulica.trim().compareTo("") != 0) {
              ime = ime + ", "+ulica.trim();
           }    
           if (mjesto.trim().compareTo("") != 0 && mjesto.trim().compareTo("nepoznato") != 0) {
              ime = ime + ", "+mjesto.trim();
           }
           // The year selects the identifier: for p_godina "2010" a 13-character pdvbroj adds ",
           // JMBG …", for "2011" or later an 11-character oib adds ", OIB …", so at most one is
           // appended.
           if (jmbg.length() == 13 && Fun.Str2Int(p_godina) < 2011) {
              ime = ime + ", JMBG "+jmbg;
           } 
           if (oib.length() == 11 && Fun.Str2Int(p_godina) >= 2011) {
              ime = ime + ", OIB "+oib;
           } 
        }
        // Result set, statement and this lookup's connection are closed before the text is
        // written.
        rs.close();
        stmt.close();
        // CLOSE CONNECTION
        con.close();
        // Overwrites whatever the user typed in the name area, including with "" when no partner
        // matched.
        w_nazpart_e.setText(ime);
     } catch (Exception e) {
        e.printStackTrace();
     }
  }

  /**
   * The first instance only holds the arguments; its main_1 creates and shows the actual window.
   */
  public static void main(String[] args) {
    Sk01p03 m=new Sk01p03(args);
    m.main_1(args);
  }

}
