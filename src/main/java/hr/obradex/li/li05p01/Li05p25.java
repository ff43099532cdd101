package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Ulazni prozor za listanje R2 racuna.
 * na osnovu parametara od ulaznog prozora
 * poziva se program Li05p25_1 za listu racuna
 */


public class Li05p25 extends MyJFrame implements ActionListener {
  // glavne varijable
  public String w_prghelp = "Li05p25";

  // varijable koje dolaze iz inicijalizacije
  public String helpDirectory        = "";
  public String databaseDirectory    = "";
  public String sNameOfPdf           = "";
  public String acrobatpath          = "";
  public String pdfDirectory         = "";
  public String dbDriver             = "";
  public String dbUrl                = "";
  public String dbUser               = "";
  public String dbPassword           = "";
  /** formate datuma iz INI.XML-a */
  String dateFormat                  = "";

  // DB konekcija
  public Connection con;

  // za pdf
  public String naziv_liste = "Listanje_R2_racuna";

  public JFrame frame;

// polja koja upisuju u glavnom ekranu
  public String p_poduzece  = "0";          // p[1] Mater Poduzeca
  public String p_nivo      = "0";          // p[2] Broj  Nivoa
  public String p_skladiste = "0";          // p[3] Broj  skladista
  public String p_trgovina  = "0";          // p[4] Broj  trgovine
  public String p_godina    = "0";          // p[5] Godina
  public String p_status    = "0";          // p[6] Inicijalizacija
  public String p_operater  = "";           // parametri od prijavljivanja
  public String w_filter    = "";           // filter za odabir racuna
  public String werrmsg     = "";           // poruka o eri


  /** labela za ispis poruke */
  protected JLabel poruka;

  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_od;
  JFormattedTextField w_do;
  JRadioButton button1;         // po datumu racuna
  JRadioButton button2;         // po broju UF-a
  JRadioButton button3;         // po datumu uplate racuna




  /**
   * konstruktor
   * @param args - niz ulaznih parametara
   */

  public Li05p25 (String[] args) {
    // args must hold at least seven elements (indices 0 to 6), otherwise the constructor fails
    // with ArrayIndexOutOfBoundsException.
    super.setTitle("Listanje R2 racuna");

// dohvat iz p[]
    p_poduzece = args[0];                   // p[1] Mater Poduzeca
    p_nivo     = args[1];                   // p[2] Broj  Nivoa
    p_skladiste= args[2];                   // p[3] Broj  skladista
    p_trgovina = args[3];                   // p[4] Broj  trgovine
    p_godina   = args[4];                   // p[5] Godina
    p_status   = args[5];                   // p[6] INI status
    p_operater = args[6];                   // parametri od prijavljivanja

    // Whole-number pattern with no grouping: a value of 1234 shows as "1234", and fractions are
    // rounded away, so the UF range fields only ever display integers.
    DecimalFormat f_mt = new DecimalFormat("#####0");

// inicijalizacija varijabli
    try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    // The same pattern drives both date fields, so the "do datuma" text handed to Li05p25_1 is in
    // this format, dd/MM/yyyy when INI.XML gives none.
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
//  formatteri za prikaz opsega
    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_od  = new JFormattedTextField(f_mt);
    w_do  = new JFormattedTextField(f_mt);

    // dohvat tekuceg datuuma
    Calendar   calendar = Calendar.getInstance();
    // racuna 5 dana od danasnjeg datuma
    calendar.add(Calendar.DATE, -5);
    // dohvat trenutnog danasnjeg datuma
    GregorianCalendar danas  = new GregorianCalendar();
    GregorianCalendar ddo    = new GregorianCalendar();
    // usporedjuje dohvacenu godinu sa danasnjom
    if ( danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
      // ako je istog predlaze se danasnji datum
      w_datumdo.setValue(new Date());
    } else {
      // ako je razlicito postavlja se zadnji dan u godini koja se dohvatila
      ddo.set(Calendar.DATE ,31);
      // Day, month and year are set on a calendar that starts at "now", so the time of day is
      // kept; for a past year the end date becomes 31 December of that year.
      ddo.set(Calendar.MONTH,Calendar.DECEMBER);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      // setira se dohvaceni datum u w_datumdo
      w_datumdo.setValue(doset);
    }
    // The start date is always 1 January of p_godina, again keeping the current time of day.
    GregorianCalendar dod    = new GregorianCalendar();
    // setira default za dohvat u prvi u postavljenoj godini
    dod.set(Calendar.DATE ,1);
    dod.set(Calendar.MONTH,Calendar.JANUARY );
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    // setira se dohvaceni datum u w_datumod
    w_datumod.setValue(odset);
//  default setiranje od i do
    w_od.setValue(new Integer(1));
    // 1 to 999999 is the widest range the six-digit format shows, so by default every UF number is
    // included.
    w_do.setValue(new Integer(999999));

// definicija labela
    JLabel w_odLabel     = new JLabel("Od UF-a");
    JLabel w_doLabel     = new JLabel("Do UF-a");
    JLabel l_datumdo     = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sort        = new JLabel("Podatke sortirati po");
// labelfor
    w_doLabel. setLabelFor(w_do);
    l_datumdo. setLabelFor(w_datumdo);
// tooltip
    w_od.   setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
    w_do.   setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
    w_datumdo. setToolTipText(Fun.Convert("Do datuma placanja"));
// duzina polja
    w_do. setColumns(5);

    w_datumdo. setColumns(6);
// definicija radio-buttona grupe
    button1      = new JRadioButton("datumu računa", true);
    button2      = new JRadioButton("broju UF-a", false);
    button3      = new JRadioButton("datumu uplate", true);
   // Group the radio buttons.
    ButtonGroup group = new ButtonGroup();
    // The group allows only one sort button to be selected at a time; par[9] below depends on
    // that.
    group.add(button1);
    group.add(button2);
    group.add(button3);

//  poruka
    poruka = new JLabel("                                      ");
    poruka. setHorizontalAlignment(SwingConstants.CENTER);
    poruka. setForeground(Color.red);
    // prazan border
    poruka. setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


// TextControls grupa
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // GridBagConstraints is reused for every cell, so this left inset of 10 and the settings below
    // carry over to each component until changed.
    c.insets.left = 10;
    textControlsPane.setLayout(gridbag);


    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odLabel, c);
    textControlsPane.add(w_odLabel);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_od, c);
    textControlsPane.add(w_od);
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_doLabel, c);
    textControlsPane.add(w_doLabel);
    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_do, c);
    textControlsPane.add(w_do);
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datumdo, c);
    textControlsPane.add(l_datumdo);
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);
    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);
    c.gridx = 2;
    c.gridy = 10;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);
    c.gridx = 3;
    c.gridy = 10;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button3, c);
    textControlsPane.add(button3);
    // REMAINDER makes the message label span the rest of its row, and CENTER keeps it in the
    // middle.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 12;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);



    // border
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                  BorderFactory.createTitledBorder(""),
                  BorderFactory.createEmptyBorder(5,5,5,5)));




// leftpane
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


// ok,cancel,help panel
    JPanel p = new JPanel();

    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
    wok.    setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.  setMnemonic(KeyEvent.VK_H);

// oslukivaci događaja
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

//      inicijaliziraj rutinu
      String[] par = {"","","","","","","","","","","","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo    ;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Li05p25_1";
      try {
        // Slot 6 ends up holding the operator from login.
        par[6] = p_operater;
//      od uf-a
        par[7] = w_od.getText();
//      do uf-a
        par[8] = w_do.getText();
//      sort
        if ( button1.isSelected() ) {
          par[9] = "1";
        } else if (button2.isSelected() ) {
            par[9] = "2";
             } else {par[9] = "3";
        }

//      do datuma
        par[10] = w_datumdo.getText();




        // The listing runs through Li05p25_1's main with the assembled parameters; afterwards the
        // message label is cleared.
        Li05p25_1 myprg= new Li05p25_1();
        myprg.main(par);
        poruka.setForeground(Color.red);
        poruka.setText("");

      } catch (Exception ep) {ep.printStackTrace();}

      }     // end actionPerformed

 } );     // end actionListener


    wcancel.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // The help file is always helpDirectory + "/Li05p25.pdf".
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
            Fun.run(ppp);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }   // end actionPerformed
      });     // end actionListener

    // Only Ok and Pomoć are placed on the button panel.
    p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);



// osnovni pane za centriranje leftpane-a i rightpane-a
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

// set contentpane
    setContentPane(contentPane);

  } // end Konstruktor








  // dobliocni actionPerformed



  public void actionPerformed(ActionEvent e) {}




  /**
   * Second stage of start-up: re-reads parameters and INI.XML, opens the database connection and
   * shows a new frame built from the same args.
   */
  public void main_1(String[] args) {
// dodjela parametara iz programa pozivatelja
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

// inicijalizacija varijabli
    try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

  // pdf placanja
  sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

// DB connect
    try {
      String databaseDriverName = dbDriver;

      // The driver class is loaded by name before DriverManager is asked for a connection; on any
      // failure the error is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
    con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }


// Create and set up the window.
    frame = new hr.obradex.li.li05p01.Li05p25(args);
    // The connection is closed when the window closes; an exception there, including one from a
    // null con, is only printed.
    frame.addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
        try {
        con.close();
       }
       catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(  sqle.getMessage());
          }
        }
    });

    // The size is fixed before centring so that Fun.center works with the final dimensions.
    frame.setSize(600, 300);
    //Display the window.
    Fun.center(frame);
    frame.setVisible(true);

  } // end metode






  /**
   * Entry point; args follow the same seven-element layout as the constructor.
   */
  public static void main(String args[]) {
// dodjela parametara iz programa pozivatelja
    Li05p25 m= new Li05p25(args);
    m.main_1(args);
  } // end main

}
