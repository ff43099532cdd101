/*
 * Builds a Swing form for turning unbilled retail issue slips (tizdgla_mp rows with brojfak 0)
 * into invoices, and runs the invoicing from its button. The run selects slips by shop, year,
 * sifprom, date range, brojizd range and optional partner, ordered by vlapart. It gives each run
 * of equal vlapart one invoice number from the tbroj counter for sifdok 510 and stamps every slip
 * of the group with it. When tchk enables it, it also inserts one tira row per invoice, numbered
 * from the sifdok 600 counter, with bases and taxes per rate. The helpers pass state through
 * instance fields such as insert_brojfak, insert_redbri, w_partner and the w_ira_ accumulators, so
 * they must run in the order fakturiraj calls them. All of it happens in one transaction opened by
 * the button.
 */
package hr.obradex.mpvp.vp03p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The constructor must have opened con before any helper runs. The helpers return false, or throw,
 * on any failure, and the button listener then rolls the whole run back.
 */
public class Vp03p04_1f  extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF opened by the help button; it is also passed to Fun.progLog as the
   * program name.
   */
  public  String w_prghelp       = "Vp03p04_1f" ;
  /**
   * Filled in the constructor from IniXml.opcije; every key falls back to "N/A" except dateFormat.
   */
  public  String helpDirectory   = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf      = "";
  public  String acrobatpath     = "";
  public  String pdfDirectory     = "" ;
  public  String dbDriver               = "";
  public  String dbUrl                  = "";
  public  String dbUser                 = "";
  public  String dbPassword             = "";
  /**
   * Pattern for every date field. fakturiraj, update_tizdgla and dodaj_glavu_ira cut the field
   * text at fixed positions: day in characters 0-1, month in 3-4, year from 6 onward. That matches
   * the dd/MM/yyyy default.
   */
  public  String dateFormat      = "";
  /**
   * Opened in the constructor and closed when the window closes. The invoicing button switches it
   * to manual commit for the length of one run.
   */
  public Connection con ;
  /**
   * Stays empty, so sNameOfPdf ends up as pdfDirectory followed by ".pdf".
   */
  public  String naziv_cjenika      = "";
  /**
   * Reference to this frame, used as the owner of the error dialog in Greska.
   */
  public Vp03p04_1f f1 ;
  /**
   * Read once at startup. Stays 0 if the lookup or the integer parse throws. Written into vrplac
   * of every stamped slip.
   */
  int     w_vrplac           = 0;

  /**
   * The constructor overwrites these defaults with the program arguments. poduzece, godina and
   * trgovina must hold integers because every SQL binder runs them through Integer.parseInt.
   */
  public String p_poduzece  ="0";
  public String p_nivo      ="0";
  public String p_skladiste ="0";
  public String p_trgovina  ="0";
  public String p_godina    ="0";
  public String p_status    ="0";
  public String p_operater  ="";

  public String w_filter =  "";
  /**
   * Set by citaj_skladiste to the shop's partner name, cut to 35 characters when longer, or to a
   * placeholder when the shop row is missing.
   */
  public String w_nazskla = "";
  /**
   * Red status line under the form. It shows the result of a run and the lookup errors raised by
   * the helpers.
   */
  protected   JLabel        poruka;
  protected   JLabel        poruka1;
  public      String        werrmsg              = " ";

  /**
   * The queries read most of these fields through getText, so the text as it is shown drives the
   * run. dodaj_glavu_ira also reads w_datfak and w_datdvo through getValue.
   */
  public   JFormattedTextField    w_sifpart;
  public   JFormattedTextField      w_datumod;
  public   JFormattedTextField      w_datumdo;
  public   JFormattedTextField      w_sifskla;
  public   JFormattedTextField      w_datfak;
  public   JFormattedTextField      w_dvo;
  /**
   * Not placed on the form. dodaj_glavu_ira stores the computed due date in it and reads it back
   * for the insert.
   */
  public   JFormattedTextField      w_datdvo;
  /**
   * Inclusive brojizd range (SQL between) for the slips to invoice.
   */
  public   JFormattedTextField      w_izdod;
  public   JFormattedTextField      w_izddo;
  public   JFormattedTextField      w_sifpromod;

  public Tpartner_Combo             Csifpart  ;
  public Tskladis_Combo             Csifskla  ;
  public TvrpromMpFis_Combo           Csifpromod;
  /**
   * Set by read_chk from column 5 of the first tchk row. Only the value 1 turns on the tira
   * posting; if no row is found, the previous value is kept.
   */
  public int w_dali_ira       = 0 ;
  /**
   * The 510 counter. citaj_broj_fakture loads the stored value and uses it as the first group's
   * number. update_broj_fakture increments it and writes it back, so after each close
   * insert_brojfak-1 is the invoice just closed.
   */
  public int insert_brojfak   = 0 ;
  /**
   * The oj flags read from tvrdokum for sifdok 510 and 600. When a flag is 1, the matching tbroj
   * counter is also keyed by oj: trgovina for 510, w_oj_za_iru for 600.
   */
  public int w_dali_310       = 0 ;
  public int w_dali_600       = 0 ;
  /**
   * The ira column of the shop's ttrgovin row. It is used as oj of every tira row and as the oj
   * key of the 600 counter.
   */
  public int w_oj_za_iru      = 0 ;
  /**
   * The tira redbri counter. citaj_broj loads it, and it is incremented just before each
   * dodaj_ira, so insert_redbri-1 is the redbri being inserted.
   */
  public int insert_redbri    = 0 ;

  public  double new_kolicina  =  0 ;
  public  double new_mpcije    =  0 ;

  /**
   * Per-rate base and tax totals for the invoice being posted. dodaj_ira resets them,
   * dodaj_glavu_fakture fills them and dodaj_glavu_ira writes them.
   */
  public double w_ira_ukupno = 0;
  public double w_ira_osnovica22 = 0;
  public double w_ira_porez22 = 0;
  public double w_ira_osnovica0 = 0;
  public double w_ira_osnovica10= 0;
  public double w_ira_porez10= 0;
  public double w_ira_osnovica23= 0;
  public double w_ira_porez23= 0;
  public double w_ira_osnovica25= 0;
  public double w_ira_porez25= 0;
  /**
   * sifprom of the most recently read slip row. It is written to the sifras column of the tira
   * row.
   */
  public int w_ira_sifprom = 0;
  public double w_ira_osnovica5= 0;
  public double w_ira_porez5= 0;
  public double w_ira_osnovica13= 0;
  public double w_ira_porez13= 0;
  /**
   * Lowest sifpor with status 0 in tporstop, kept as text and parsed to int for the insert.
   */
  public String w_sifpor = "";


  /**
   * dodaj_glavu_ira uses these to split the w_datfak text; fakturiraj declares locals with the
   * same names.
   */
  public  String  ddd ;
  public  String  dday ;
  public  String  dmonth ;
  public  String  dyear ;
  public  String novi_datum ;

  /**
   * vlapart of the open invoice group; 0 means no group has started yet. It is also written as
   * sifpart of the tira row.
   */
  public int w_partner = 0;

  /**
   * The partner's VAT number for the invoice being posted, stored in the maticni column.
   */
  public  String w_pdvbroj = "";

  public JCheckBox  b_sifart;
  public JCheckBox  b_nazart;
  public JComponent    p_artikal ;


  /**
   * Indexes args 0 to 6, so fewer than seven arguments throw ArrayIndexOutOfBoundsException. A
   * failure loading the INI file or connecting is only printed. In that case con stays null, and
   * every later query throws; the handlers catch that.
   */
  public Vp03p04_1f(String[] args) {

    super.setTitle("Fakturiranje MP !!!");

    // Kept so that Greska can parent its dialog on this frame.
    f1 =  this;
    setSize(700, 350);
    Fun.center(this);

    //
    //////////////////////////////////////////////////////////////////////////
    //  Inicijalizacije Parametara, varijabli i baze podataka
    //

    p_poduzece     = args[0];
    // The arguments are positional: 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina, 4 godina, 5
    // status, 6 operater.
    p_nivo         = args[1];
    p_skladiste    = args[2];
    p_trgovina     = args[3];
    p_godina       = args[4];
    p_status       = args[5];
    p_operater     = args[6];

//    Otvaranje INI file-a
//    U\u010ditavanje parametara Sustava
//

    try   {    IniXml.IniXml(); }
    catch (Exception ep) { ep.printStackTrace(); }

    // A missing key yields "N/A". For dbDriver that makes Class.forName below throw, and the
    // connection is never opened.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");

    dbUrl = IniXml.opcije.get("dbUrl", "N/A");

    dbUser = IniXml.opcije.get("dbUser", "N/A");

    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // The date fields use this pattern, and the fixed-position parsing elsewhere assumes its
    // dd/MM/yyyy layout.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";


    //
    //  Otvaranje baze podataka
    //
    try {
      String databaseDriverName         = dbDriver ;
      // Loads the JDBC driver class named in the settings before DriverManager is asked for a
      // connection.
      Class.forName (databaseDriverName).newInstance();
      con = DriverManager.getConnection (dbUrl ,dbUser,dbPassword );
    } catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
    }


    // Closes the connection on window close. Any exception, including one from a null con, is
    // swallowed so the window still closes.
    addWindowListener( new WindowAdapter() {
                          public void windowClosing( WindowEvent e ) {
                        try{      con.close(); }
                        catch (Exception e1)    {
                        }
                }
    });

    try {
      // Reads the VRPLAC setting of program Vp03p01 for this poduzece. The empty catch leaves the
      // default 0 when the value is missing or not an integer.
      w_vrplac =  Integer.parseInt (Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));
    } catch (Exception  e1) {};

    //
    //////////////////////////////////////////////////////////////////////////
    // Edit Komponente
    //

    DecimalFormat f_sifskla  = new DecimalFormat("###0");
    // None of these patterns has a grouping separator, so 999999 shows as "999999" and the getText
    // values parse with Integer.parseInt. With a grouping pattern, "999,999" would fail to parse.
    DecimalFormat f_sifpart  = new DecimalFormat("#####0");
    DecimalFormat f_dvo      = new DecimalFormat("##0");
    DecimalFormat f_sifprom  = new DecimalFormat("###0");

    w_sifskla   = new JFormattedTextField(f_sifskla);
    w_sifpart   = new JFormattedTextField(f_sifpart);
    w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datfak    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dvo       = new JFormattedTextField(f_dvo);
    w_izdod     = new JFormattedTextField(f_sifpart);
    w_izddo     = new JFormattedTextField(f_sifpart);
    w_sifpromod    = new JFormattedTextField(f_sifprom);
    w_datdvo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    // Defaults the shop field to trgovina; a non-numeric trgovina argument throws here.
    w_sifskla.setValue(new Integer( Integer.parseInt(p_trgovina) ));
    w_sifpart.setValue(new Integer( 0));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_datfak.setValue(new Date());
    w_dvo.setValue(   new Integer( 0) );
    w_datdvo.setValue(new Date());
    w_izdod.setValue( new Integer( 1) );
    // The default slip range 1 to 999999 covers every brojizd up to six digits.
    w_izddo.setValue( new Integer( 999999) );
    w_sifpromod.setValue(   new Integer( 0) );

    // The default start date is derived from today: day of month set to 1, then month set to 0,
    // giving the first of January of the current year. Day 1 exists in every month, so the order
    // of the two sets causes no rollover.
    GregorianCalendar dod        = new GregorianCalendar();

    dod.setTime((Date)  w_datumdo.getValue() );
    dod.set(Calendar.DAY_OF_MONTH,1);
    dod.set(Calendar.MONTH,0);     //Januar

    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    //
    //////////////////////////////////////////////////////////////
    // Sifarnici
    //

     Csifpart    = new Tpartner_Combo(w_sifpart,15,p_poduzece);
     Csifskla    = new Tskladis_Combo(w_sifskla ,15, Integer.parseInt(p_poduzece) );
     Csifpromod  = new TvrpromMpFis_Combo(w_sifpromod ,15, p_poduzece);

    //
    //////////////////////////////////////////////////////////////
    // Labeli
    //

    JLabel w_sifsklaLabel         = new JLabel(Fun.Convert("Za skladi\u0161te")); // pi{em label
    JLabel w_sifpartLabel         = new JLabel(Fun.Convert("Za dobavlja\u010da ")); // pi{em label
    JLabel w_datumodLabel         = new JLabel(Fun.Convert("Od datuma")); // pi{em label
    JLabel w_datumdoLabel         = new JLabel(Fun.Convert("Do ")); // pi{em label
    JLabel w_datfakLabel          = new JLabel(Fun.Convert("Datum fakture ")); // pi{em label
    JLabel w_dvoLabel             = new JLabel(Fun.Convert("Rok pla\u0107anja ")); // pi{em label
    JLabel w_izdodLabel           = new JLabel(Fun.Convert("Od izdatnice ")); // pi{em label
    JLabel w_izddoLabel           = new JLabel(Fun.Convert("Do izdatnice ")); // pi{em label
    JLabel w_sifpromodLabel       = new JLabel(Fun.Convert("Za vrstu prometa "));// pi{em label

    w_sifsklaLabel.setLabelFor(w_sifskla);
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datfakLabel.setLabelFor(w_datfak);
    w_dvoLabel.setLabelFor(w_dvo);
    w_izdodLabel.setLabelFor(w_izdod);
    w_izddoLabel.setLabelFor(w_izddo);

    w_sifskla.setToolTipText(Fun.Convert("[ifra trgovine u kojoj fakturiramo "));
    w_sifpart.setToolTipText(Fun.Convert("[ifra dobavlja\u010da za kojeg fakturiramo, prazno za sve dobavlja\u010de "));
    w_datumod.setToolTipText(Fun.Convert("Datum izdatnice od koje se fakturira "));
    w_datumdo.setToolTipText(Fun.Convert("Datum izdatnice do koje se fakturira  "));
    w_datfak.setToolTipText(Fun.Convert("Datum Koji \u0107e biti na fakturi "));
    w_dvo.setToolTipText(Fun.Convert("Rok pla\u0107anja fakture "));
    w_izdod.setToolTipText(Fun.Convert("Od izdatnice "));
    w_izddo.setToolTipText(Fun.Convert("Do izdatnice "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));

    // Visible widths in columns: 4 for codes, 6 for dates, 3 for rok and sifprom.
    w_sifskla.setColumns(4);
    w_sifpart.setColumns(4);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_datfak.setColumns(6);
    w_dvo.setColumns(3);
    w_izdod.setColumns(4);
    w_izddo.setColumns(4);
    w_sifpromod.setColumns(3);

    // The blank padding gives the empty message labels a width before any text is set.
    poruka  = new JLabel("                                       " ) ;
    poruka1  = new JLabel("                                       " ) ;
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

    //
    ///////////////////////////////////////////////////////////////////////////////////
    //  Prozori panel
    //

    //   Prozor textControls

    JPanel textControlsPane = new JPanel();
    // Grid layout: labels in column 0, fields in column 1, combos in column 2 for rows 1 to 8,
    // poruka1 in row 9, and poruka in row 10 spanning the full width and centered.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    c.insets.top  = 5;

    textControlsPane .setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill   = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

// PARAMS PANEL - 1

    c.gridx = 0 ;
    c.gridy = 1 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    c.gridx = 1 ;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2 ;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    c.gridx = 0 ;
    c.gridy = 2 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1 ;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 0 ;
    c.gridy = 3 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 1 ;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0 ;
    c.gridy = 4 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datfakLabel, c);
    textControlsPane.add(w_datfakLabel);

    c.gridx = 1 ;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datfak, c);
    textControlsPane.add(w_datfak);

    c.gridx = 0 ;
    c.gridy = 5 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dvoLabel, c);
    textControlsPane.add(w_dvoLabel);

    c.gridx = 1 ;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dvo, c);
    textControlsPane.add(w_dvo);

    c.gridx = 0 ;
    c.gridy = 6 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izdodLabel, c);
    textControlsPane.add(w_izdodLabel);

    c.gridx = 1 ;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izdod, c);
    textControlsPane.add(w_izdod);

    c.gridx = 0 ;
    c.gridy = 7 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izddoLabel, c);
    textControlsPane.add(w_izddoLabel);

    c.gridx = 1 ;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izddo, c);
    textControlsPane.add(w_izddo);

    c.gridx = 0 ;
    c.gridy = 8 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx = 1 ;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx = 2 ;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);


    c.gridx = 0 ;
    c.gridy = 9 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);

    // REMAINDER and CENTER are set here, after all the single-cell rows, so that only poruka spans
    // the row and is centered.
    c.gridwidth  = GridBagConstraints.REMAINDER ;
    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder( BorderFactory.createCompoundBorder(
                                         BorderFactory.createTitledBorder(""),
                                         BorderFactory.createEmptyBorder(5,5,5,5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    JButton wcancel             = new JButton(Fun.Convert("Clear"));
    JButton whelp               = new JButton(Fun.Convert("Pomo}"));
    JButton fakturiranje             = new JButton(Fun.Convert("Fakturiranje"));


    whelp.setMnemonic(KeyEvent.VK_H);
    // Alt+F starts the invoicing, and Alt+H (set above) opens help.
    fakturiranje.setMnemonic(KeyEvent.VK_F);

    // Runs one invoicing pass. It first checks the shop, then runs fakturiraj inside a
    // transaction. The run either commits all counters, slip stamps and tira rows together, or
    // rolls all of them back.
    fakturiranje.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e) {

            // Must run first because it sets w_oj_za_iru, which the 600 counter and the tira rows
            // use. If the shop row is missing, the run stops before any transaction starts.
            if (!citaj_skladiste())              return ;

            // Only slots 0 to 10 are filled. fakturiraj reads 7 as the partner text, 8 as the
            // from-date text and 9 as the to-date text.
            String  [] par  = {"","",   "","","",  "","","","","","", "" ,"","","","","",""} ;
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Vp03p04";

            try {

                par[6] = p_operater ;
                par[7] = w_sifpart.getText() ;
                par[8] = w_datumod.getText();
                par[9] = w_datumdo.getText();
                par[10]= w_sifskla.getText();

                try {
                    // Manual commit groups every update and insert of the run into one unit.
                    con.setAutoCommit(false);
                    if(! fakturiraj (par)) {
                        // A false result becomes an exception, so that the catch below rolls back
                        // everything done before the failure.
                        throw new Exception (" Greska kod fakturiranja !!");
                    }
                    con.commit();
                }
                catch (Exception sqle)    {
                    try {
                    // Rolls back, then shows the message in a dialog. Any failure inside this
                    // recovery is swallowed.
                    con.rollback();
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                    Greska (sqle.getLocalizedMessage());
                    } catch (Exception e1) {}
                }

            // Restores auto-commit after both the commit path and the rollback path.
            try {con.setAutoCommit(true); }  catch (Exception e1) {}

            } catch (Exception ep)    { ep.printStackTrace();}
       }
    });

    wcancel.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e) {


        }
    });

    whelp.addActionListener( new ActionListener() {
         public void actionPerformed( ActionEvent A ) {
          // Opens the help PDF at helpDirectory/Vp03p04_1f.pdf through Fun.run.
          String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"} ;
          try{
            Fun.run (ppp);
          } catch(Exception e)
          {e.printStackTrace();}

         }});
    p.add(whelp);
    p.add(fakturiranje);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // Stacks the form panel above the button row.
    JPanel contentPane = new JPanel ();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane );

 }

/**
 * Required by ActionListener but empty; each button has its own anonymous listener.
 */
public void actionPerformed(ActionEvent e) {
}


/**
 * Looks up the shop (ttrgovin) for poduzece and trgovina, joined with its partner in tpartner, and
 * uses the first row. It sets w_oj_za_iru and w_nazskla, and returns false only when no row
 * matches.
 */
private boolean citaj_skladiste()  {

  try {

      String sql  =  "select t1.poduzece,             " +
                      "t1.siftrg  ,             "+
                      "t1.sifpart ,             "+
                      "t2.nazpart1 ,            "+
                      "t1.ira    "+
                      "from ttrgovin t1 ,tpartner t2 "+
                      "where t1.poduzece = ? "      +
                      " and   t2.poduzece = ? "     +
                      " and   t1.siftrg   = ? "    +
                      " and   t1.sifpart = t2.sifpart "   +
                      " order by 1,2";



      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));

      ResultSet rs = stmt_read.executeQuery();

      if ( !rs.next() ) {

        // On a missing shop, w_oj_za_iru is reset to 0 so that no stale oj from an earlier run
        // remains.
        w_nazskla = " Trgovina nestalaaaa ";
        w_oj_za_iru = 0 ;
        return false ;

      }

      // The shop's ira column becomes the oj under which the tira rows and the 600 counter are
      // kept.
      w_oj_za_iru = Fun.myGetInt(rs,"ira");
      try {
         // substring(0,35) throws for names shorter than 35 characters. The catch then keeps the
         // whole name.
         w_nazskla = rs.getString("nazpart1").substring(0,35);
      } catch ( Exception sqle ) {
             w_nazskla = rs.getString("nazpart1");
      }

    rs.close();
    stmt_read.close();

  } catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
  }

  return true;
}

/**
 * Invoices the selected slips. It returns true also when no slip matched, so the caller commits an
 * empty run. It returns false on any lookup, number or update failure, so the caller rolls back.
 */
private boolean fakturiraj( String [] args   )  {
  // Its result is not checked; if it fails, w_dali_ira keeps its previous value.
  read_chk () ;
    try {

      // Reads whether document 510 is numbered per oj; a missing tvrdokum row stops the run with a
      // message.
      String sql  =  " select oj from tvrdokum where       "  +
                     "poduzece = ? "                  +
                     " and    sifdok =  510 ";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));

      ResultSet rs = stmt_read.executeQuery();

      if ( !rs.next() ) {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) ") );
        rs.close();
        stmt_read.close();
        return false ;

      }

      // The oj column is read as a string and parsed, so a null or non-numeric value throws and
      // the run returns false.
      w_dali_310 = Integer.parseInt(rs.getString("oj"));
      rs.close();
      stmt_read.close();

    } catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
        return false;

    }


    try {

      String sql  =  " select oj from tvrdokum where       "  +
                     "poduzece = ? "                  +
                     " and    sifdok =  600 ";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));

      ResultSet rs = stmt_read.executeQuery();

      if ( !rs.next() ) {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) ") );
        rs.close();
        stmt_read.close();
        return false ;

      }

      // Same flag for document 600; it decides whether the IRA counter is keyed by w_oj_za_iru.
      w_dali_600 = Integer.parseInt(rs.getString("oj"));
      rs.close();
      stmt_read.close();

    } catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
        return false;

    }


   // These locals hide the fields of the same names; the fields are left untouched here.
   String w_filter = "";
   //  Otvaranje datuma Od
   String  ddd = args[8].trim()      ;
   String  dday = ddd.substring(0,2) ;
   String  dmonth = ddd.substring(3,5) ;
   String  dyear = ddd.substring(6);
   //   Do datuma
   String  ddd_1 = args[9].trim()      ;
   String  dday_1 = ddd_1.substring(0,2) ;
   String  dmonth_1 = ddd_1.substring(3,5) ;
   String  dyear_1 = ddd_1.substring(6);



   // Partner text "0" means all partners; any other value adds a condition bound as parameter 9.
   if(args[7].trim().compareTo("0")!=0) {
     w_filter = " and t1.sifpart = ? ";
   } else w_filter = "";

   // Kreiranje fakture
   int od_broja = 0 ;
   int do_broja;
   // od_broja is the first invoice number, insertirano counts the invoices closed, and upd_izd
   // counts the slips stamped.
   int insertirano = 0 ;
   int upd_izd  =  0 ;

   try {

      // Selects only unbilled slips (brojfak 0). The order by vlapart then brojizd keeps each
      // partner's slips consecutive, and the grouping loop relies on that; without it, one partner
      // could be split across several invoices.
      String sql =   "select    * "         +
                          "         from tizdgla_mp t1  " +
                          " where   t1.poduzece = ? "+
                          "   and   t1.godizd   = ? "+
                          "   and   t1.sifskla  = ? "+
                          "   and   t1.sifprom  = ? "+
                          " and  t1.datizd  between ? " +
                          " and ? " +
                " and t1.brojfak = 0 " +
                " and  t1.brojizd  between ? and ? "+
                w_filter+
                " order by vlapart,brojizd" ;

        Fun.MyDebug (sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
      // sifprom comes from the form text, not from an argument.
      stmt_read.setInt(4, Integer.parseInt(w_sifpromod.getText().trim()));
      stmt_read.setDate(5, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
      stmt_read.setDate(6, java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
      stmt_read.setInt(7, Integer.parseInt(w_izdod.getText().trim()));
      stmt_read.setInt(8, Integer.parseInt(w_izddo.getText().trim()));
      // Bound only when the partner filter was added, so the parameter count matches the SQL.
      if (w_filter.length() > 0)
          stmt_read.setInt(9, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

                w_partner = 0;
                upd_izd   = 0;

                // Loads the 510 counter before the loop, so the first group gets the stored value
                // as its number.
                if (! citaj_broj_fakture() )  return false;  // Uzmi broj next fakture

                Fun.MyDebug("DALI IRA="+w_dali_ira);
                // Loads the 600 counter only when IRA posting is on. citaj_broj throws if the
                // counter is missing; the catch below turns that into false.
                if (w_dali_ira == 1 && ! citaj_broj()   ) return false;
                od_broja = insert_brojfak;

      while ( rs.next() ) {

                w_ira_sifprom = rs.getInt("sifprom");
                // The first row opens the first group with its vlapart.
                if(w_partner == 0 )   w_partner  = Integer.parseInt( rs.getString("vlapart").trim() ); ;

           // Same partner: the slip joins the open invoice and is stamped with the current
           // insert_brojfak.
           if(w_partner == Integer.parseInt(rs.getString("vlapart").trim())) {
                      upd_izd++;
                      if (! update_tizdgla( rs.getString("brojizd").trim() , rs.getString("sifskla").trim() ) ) return false;
           } else {

                      // Partner changed, so the open group is closed first. The 510 counter
                      // advances, and with IRA posting on, the 600 counter advances and the tira
                      // row is inserted for insert_brojfak-1. Then the new partner's group opens
                      // with the new number.
                      if (! update_broj_fakture())  return false;  // Uzmi broj next fakture
                      if (w_dali_ira == 1 ) {

                        if (! update_broj()            )  return false;  // Uzmi broj next rb iz IRA
                        // update_broj has just stored insert_redbri+1. Incrementing the field
                        // afterwards keeps it equal to the stored value, and dodaj_ira inserts
                        // redbri insert_redbri-1, the value read before.
                        insert_redbri++;
                        if (! dodaj_ira()              )  return false;

                      }

                      insertirano++;
                      upd_izd++;
                      w_partner  = Integer.parseInt (rs.getString("vlapart").trim());
                      if (! update_tizdgla (rs.getString("brojizd").trim() , rs.getString("sifskla").trim() ) ) return false;
           }
      }

      // Closes the last open group. Trace: counter 100, partners 7, 7, 9. The first two slips get
      // 100. The change to 9 stores 101, posts invoice 100 and stamps slip three with 101. This
      // block then stores 102 and posts 101. insertirano is 2.
      if ( upd_izd  >  0 ) {

                      insertirano++;
                      if (! update_broj_fakture() )  return false;  // Uzmi broj next fakture
                      if (w_dali_ira == 1 ) {

                              if (! update_broj()       )  return false;  // Uzmi broj next rb iz IRA
                              insert_redbri++;
                              if (! dodaj_ira()              )  return false;
                      }
     }

   rs.close();
   stmt_read.close();

   } catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      return false;
   }



        // After the last close, insert_brojfak is one past the last invoice; in the trace above,
        // 102-1 gives 101.
        do_broja    = insert_brojfak - 1;
       poruka.setForeground(Color.red);


        // The message and log entry are written only when at least one invoice was closed.
        if(insertirano > 0) {

          poruka.setText (Fun.Convert("Kreirane su fakture od broja "+(od_broja)+" do "+(do_broja)));

          //  Upis u LOG   ------------------------------
          try {
              // Hides the w_datfak field; only the text is needed, to format the fakture date for
              // the log entry.
              String w_datfak = this.w_datfak.getText().trim();

               ddd_1          = w_datfak;
              String dday1         = ddd_1.substring(0,2) ;
              String dmonth1       = ddd_1.substring(3,5) ;
              String dyear1        = ddd_1.substring(6);

              // The log line includes the OS user name, the invoice range and the fakture date. A
              // logging failure is only debug-printed, so it cannot fail the run or cause a
              // rollback.
              Fun.progLog(con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
                           w_prghelp, (System.getProperty("user.name")+" - "+"Kreirane su fakture od broja "+
                           (od_broja)+" do "+(do_broja)+" s datumom "+dday1+"."+dmonth1+"."+dyear1 )  ) ;

          } catch    ( Exception   sqle1 )
					{ Fun.MyDebug("Exeption kod zapisivanja loga"); }


          Fun.MyDebug(" prenos zavrsen");
        } else {
           // Nothing matched. The method still returns true, so the caller commits a transaction
           // with no changes.
           poruka.setText  (Fun.Convert("Nije insertirana ni jedna faktura"));
        }


  return true;
}



/**
 * Reads the stored 510 counter into insert_brojfak, keyed also by trgovina as oj when w_dali_310
 * is 1. It returns false with a message when no tbroj row exists.
 */
private boolean citaj_broj_fakture() {

    try {
      String sql =   "select broj " +
                              "         from tbroj " +
                              " where poduzece  = ? "+
                              "   and godina    = ? "+
                              "   and sifdok    = 510 ";

        if(w_dali_310 ==  1)   sql += "   and oj        = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      if(w_dali_310 ==  1)   stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
     if (  rs.next() ) {
        // The stored value is used unchanged as the next invoice number; update_broj_fakture is
        // what advances it.
        insert_brojfak = Integer.parseInt(rs.getString(1));
        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) ") );
         return false ;
      }
   } catch ( Exception sqle )
   {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage());
   return false;
   }

   return true ;
}

// Update broja fakture
private boolean update_broj_fakture( )  {
// Advances the 510 counter in memory and writes the new value to tbroj. Afterwards insert_brojfak
// is the next free number and insert_brojfak-1 is the invoice just closed.
try {
        String pom = "";
        if(w_dali_310 ==  1)   pom = "   and oj        = ? ";

        PreparedStatement stmt = con.prepareStatement(
                                 "update tbroj         set broj = ? "       +
                                 "      where poduzece  = ? "         +
                                 "   and godina    = ? "           +
                                 "   and sifdok    =  510 "                     +
                                       pom );

        // The increment comes before the binding, so tbroj receives the advanced value.
        insert_brojfak++;
       stmt.setInt(1,  insert_brojfak  );
       stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
       stmt.setInt(3, Integer.parseInt(p_godina.trim()));
       if(w_dali_310 ==  1)   stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));
       stmt.executeUpdate();
   } catch ( Exception sqle )
   {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage());
   return false;
   }
return true ;
}

// Update tizdgla_mp

    private boolean update_tizdgla (String brojizd , String sifskla )  {

     // Stamps one slip, identified by poduzece, godizd, sifskla and brojizd, with the open invoice
     // number, the fakture date, izdat, the payment term, the time, vrplac and the operator.
     try {

          // The fakture date text is split at the same fixed positions as in fakturiraj and
          // rejoined as year-month-day.
          String ddd_1 = w_datfak.getText().trim()      ;
          String dday1 = ddd_1.substring(0,2) ;
          String dmonth1 = ddd_1.substring(3,5) ;
          String dyear1 = ddd_1.substring(6);



     PreparedStatement stmt = con.prepareStatement(
                                 "update tizdgla_mp       set brojfak = ?,          "+
                                 "datfak  = ?,          "   +
                                 "izdat  =  ?,          "   +
                                 "rokdvo  =  ?,          "  +
                                 "sat_fak  =  ?,        "  +
                                 "vrplac   =  ?,        "  +
                                 "kor_ime =  ?    "         +
                                 "where poduzece  = ? "        +
                                 "   and godizd    = ? "           +
                                 "   and   sifskla = ? "            +
                                 "   and   brojizd = ? " ) ;


     stmt.setInt(1, insert_brojfak);
     stmt.setDate(2,java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1) ) ;
     // izdat gets insert_redbri as text. With IRA posting on, this equals the redbri that this
     // group's tira row receives later, because the counter advances only when the group closes.
     stmt.setString(3, insert_redbri+"");
     // A non-numeric rok text throws here, and the slip update returns false.
     stmt.setInt(4, Integer.parseInt(w_dvo.getText()));
     stmt.setInt(5, Fun.MyTime());
     stmt.setInt(6,w_vrplac);
     stmt.setString(7, p_operater);
     stmt.setInt(8, Integer.parseInt(p_poduzece.trim()));
     stmt.setInt(9, Integer.parseInt(p_godina.trim()));
     stmt.setInt(10, Integer.parseInt(sifskla.trim()));
     stmt.setInt(11, Integer.parseInt(brojizd.trim()));

    stmt.executeUpdate();

    } catch ( Exception sqle )
            {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage());
            return false;
            }
    return true ;
    }


    /**
     * Reads the stored 600 counter into insert_redbri, keyed also by w_oj_za_iru when w_dali_600
     * is 1. Unlike the 510 helpers, it throws instead of returning false.
     */
    private boolean citaj_broj() throws Exception {

    try {
        String  pom = "  ";

        if(w_dali_600 == 1)   pom = "   and oj        = ? ";

        String sql =  "select broj " +
                              "         from tbroj        "+
                              " where poduzece  = ? "   +
                              "   and godina    = ? "     +
                              "   and sifdok    =  600 "         + pom;

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        if(w_dali_600 == 1)   stmt_read.setInt(3, w_oj_za_iru);
        ResultSet rs = stmt_read.executeQuery();
         if (! rs.next() ) {
               poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 600 ne postoji ") );
               // This exception is caught just below and replaced by the generic tbroj (600) read
               // error.
               throw new Exception (Fun.Convert("(600) !")) ;
         }
         insert_redbri = Fun.myGetInt(rs, "broj");
         rs.close();
         stmt_read.close();
  } catch ( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage());
             throw new Exception (Fun.Convert("Gre{ka kod ~itanja tbroj (600) !")  );
  }

return true ;
}

// Update broja
private boolean update_broj( ) throws Exception {
// Writes insert_redbri+1 to the 600 counter without changing the field. The caller increments the
// field right after, so the two stay equal.
try {
        String pom = " ";
        if(w_dali_600 == 1)   pom = "   and oj        = ? ";

        PreparedStatement updateStatement = con.prepareStatement(
                                      "update tbroj         set broj = ? "       +
                                      "      where poduzece  = ? "         +
                                      "   and godina    = ? "           +
                                      "   and sifdok    =  600" + pom          );

       updateStatement.setInt(1,  insert_redbri + 1  );
       updateStatement.setInt(2, Integer.parseInt(p_poduzece.trim()));
       updateStatement.setInt(3, Integer.parseInt(p_godina.trim()));
       if(w_dali_600 == 1)   updateStatement.setInt(4, w_oj_za_iru);
       updateStatement.executeUpdate();
   } catch ( Exception sqle )
   {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      throw new Exception (Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage() ));
   }
return true ;
}

// Dodavanje zapisa u IRA

private boolean dodaj_ira () {

    // Picks the lowest sifpor with status 0 for this poduzece; it is later written to the sifpor
    // column of the tira row.
    try {
      String sql =  "select min(sifpor) " +
                    " from tporstop where         "  +
                    " status =  0  and  poduzece  = ? "   ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (! rs.next() ) {
         poruka.setForeground(Color.red);
         poruka.setText("Nema pdv-a !!!");
         stmt_read.close();
         return false ;
      }
     w_sifpor = rs.getString(1) ;
     stmt_read.close();
  } catch ( Exception sqle )
  {
     sqle.printStackTrace();
     System.out.println( sqle.getMessage());
     return false;
  }

  // Checks whether tira already holds the redbri about to be inserted, so that no existing row is
  // overwritten by a second one.
  try {
      String sql =  "select  * " +
                    "from tira           "   +
                    "where poduzece  = ? "   +
                    "   and oj        = ? "  +
                    "   and godina    = ? "  +
                    "   and redbri    = ? " ;

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, w_oj_za_iru);
    stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
    // insert_redbri was already incremented, so insert_redbri-1 is the redbri being inserted.
    stmt_read.setInt(4, insert_redbri-1);
    ResultSet rs = stmt_read.executeQuery();

            // The accumulators are reset because each rate query assigns them only when it returns
            // a row. The 22 query groups by pdvbroj and returns no row when there are no 22 lines,
            // so without this reset the previous invoice's values would carry over.
            w_ira_ukupno = 0;
            w_ira_osnovica22 = 0;
            w_ira_porez22 = 0;
            w_ira_osnovica0 = 0;
            w_ira_osnovica10= 0;
            w_ira_porez10= 0;
            w_ira_osnovica23= 0;
            w_ira_porez23= 0;
            w_ira_osnovica25= 0;
            w_ira_porez25= 0;
            w_ira_osnovica5= 0;
            w_ira_porez5= 0;
            w_ira_osnovica13 = 0;
            w_ira_porez13= 0;

          // An existing row returns false, which rolls back the whole run.
          if ( rs.next() ) return  false ;

          if (! dodaj_glavu_fakture() ) return false;

    rs.close();
    stmt_read.close();

     } catch ( Exception sqle )
     {
     sqle.printStackTrace();
     System.out.println( sqle.getMessage());
     return false;
     }


return  true ;
} // dodaj_ira

/**
 * Sums the lines of every slip stamped with invoice insert_brojfak-1, rate by rate. Each base is
 * kolizl*vpcije - vrabat - vporez1 and each tax is vporez1. Example: kolizl 2, vpcije 50, vrabat
 * 10 and vporez1 18 give base 100-10-18=72 and tax 18.
 */
private boolean dodaj_glavu_fakture() throws Exception {

    try {
      // Izracun porez 22-a
      String sql =  "select  sum( (t1.kolizl*t1.vpcije) - vrabat-t1.vporez1), "+
                    "sum(t1.vporez1) ,   " +
                    "pdvbroj "       +
                    "from tizdsta_mp t1, tizdgla_mp t2, tpartner t3 " +
                    "  where   t2.poduzece = ? "   +
                    "   and   t2.godizd   = ? "    +
                    "   and   t2.sifskla  = ? " +
                    "   and   t2.brojfak  = ? "  +

                    "   and   t1.poduzece = t2.poduzece " +
                    "   and   t1.godizd   = t2.godizd   " +
                    "   and   t1.sifskla  = t2.sifskla  " +
                    "   and   t1.brojizd  = t2.brojizd  " +

                    "   and   t3.poduzece = ? "   +
                    "   and   t2.sifpart  = t3.sifpart  " +

                    "   and   t1.stopapos = 22  "            +

                    " group by pdvbroj" ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      postavi_parametre_fakture(stmt_read);
      // Parameter 5 is the poduzece for the tpartner join; the first four come from
      // postavi_parametre_fakture.
      stmt_read.setInt(5, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

       if (  rs.next()  ) {
          // This interim total is overwritten by the full sum over all rates further down.
          w_ira_ukupno        = Double.parseDouble(rs.getString(1)) + Double.parseDouble(rs.getString(2));
          w_ira_porez22       = Double.parseDouble(rs.getString(2));
          w_ira_osnovica22    = Double.parseDouble(rs.getString(1));
          w_ira_osnovica0     = 0 ;
          // The partner's VAT number is read again below for every invoice, with or without 22%
          // items.
          w_pdvbroj           = rs.getString(3);
       }

    rs.close();
    stmt_read.close();

    sql =  "select  t3.pdvbroj " +
                    "from tizdgla_mp t2, tpartner t3 " +
                    "  where   t2.poduzece = ? "   +
                    "   and   t2.godizd   = ? "    +
                    "   and   t2.sifskla  = ? " +
                    "   and   t2.brojfak  = ? "  +
                    "   and   t3.poduzece = ? "   +
                    "   and   t2.sifpart  = t3.sifpart  ";

    stmt_read = con.prepareStatement(sql);
    postavi_parametre_fakture(stmt_read);
    stmt_read.setInt(5, Integer.parseInt(p_poduzece.trim()));
    rs = stmt_read.executeQuery();
    // Cleared first, so an invoice whose partner has no tpartner row gets empty text instead of
    // the previous invoice's number.
    w_pdvbroj = "";
    if (  rs.next()  ) w_pdvbroj = rs.getString(1);

    rs.close();
    stmt_read.close();

    // Izracun osnovica 0

     sql =  "select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1)  " +
                    "from tizdsta_mp t1, tizdgla_mp t2   " +
                    "  where   t2.poduzece = ? "   +
                    "   and   t2.godizd   = ? "    +
                    "   and   t2.sifskla  = ? " +
                    "   and   t2.brojfak  = ? "  +

                    "   and   t1.poduzece = t2.poduzece " +
                    "   and   t1.godizd   = t2.godizd   " +
                    "   and   t1.sifskla  = t2.sifskla  " +
                    "   and   t1.brojizd  = t2.brojizd  " +
                    "   and   t1.stopapos = 0  "           +
                    "   and   t1.vporez1  = 0 ";

     // This query has no tpartner join, so only the four shared parameters are bound.
     stmt_read = con.prepareStatement(sql);
     postavi_parametre_fakture(stmt_read);
     rs = stmt_read.executeQuery();

       if (  rs.next()  ) {

            // Only lines with stopapos 0 and vporez1 0 count toward the zero-rate base.
            w_ira_osnovica0     = Fun.myGetDouble(rs,1);

       }

    rs.close();
    stmt_read.close();

    // Izracun porez 10-a

     sql =  "select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1 ),"+
                                    "        sum(t1.vporez1)    " +
                                    "                    from tizdsta_mp t1, tizdgla_mp t2   " +
                                    "  where   t2.poduzece = ? "   +
                                    "   and   t2.godizd   = ? "    +
                                    "   and   t2.sifskla  = ? " +
                                    "   and   t2.brojfak  = ? " +

                                    "   and   t1.poduzece = t2.poduzece " +
                                    "   and   t1.godizd   = t2.godizd   " +
                                    "   and   t1.sifskla  = t2.sifskla  " +
                                    "   and   t1.brojizd  = t2.brojizd  " +

                                    "   and  ( t1.stopapos = 10  ) " ;

      stmt_read = con.prepareStatement(sql);
      postavi_parametre_fakture(stmt_read);
      rs = stmt_read.executeQuery();
       if (  rs.next()  ) {
            w_ira_osnovica10     = Fun.myGetDouble(rs,1);
            w_ira_porez10        = Fun.myGetDouble(rs,2);
       }

    rs.close();
    stmt_read.close();

    // Izracun porez 13-a

     sql =  "select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1 ),"+
                                    "        sum(t1.vporez1)    " +
                                    "                    from tizdsta_mp t1, tizdgla_mp t2   " +
                                    "  where   t2.poduzece = ? "   +
                                    "   and   t2.godizd   = ? "    +
                                    "   and   t2.sifskla  = ? " +
                                    "   and   t2.brojfak  = ? "   +

                                    "   and   t1.poduzece = t2.poduzece " +
                                    "   and   t1.godizd   = t2.godizd   " +
                                    "   and   t1.sifskla  = t2.sifskla  " +
                                    "   and   t1.brojizd  = t2.brojizd  " +

                                    "   and  ( t1.stopapos = 13  ) " ;

     stmt_read = con.prepareStatement(sql);
     postavi_parametre_fakture(stmt_read);
     rs = stmt_read.executeQuery();
       if (  rs.next()  ) {
            w_ira_osnovica13     = Fun.myGetDouble(rs,1);
            w_ira_porez13        = Fun.myGetDouble(rs,2);
       }

    rs.close();
    stmt_read.close();

    // Izracun porez 23-a

     sql =  "select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1 ),"+
                                    "        sum(t1.vporez1)    " +
                                    "                    from tizdsta_mp t1, tizdgla_mp t2   " +
                                    "  where   t2.poduzece = ? "   +
                                    "   and   t2.godizd   = ? "    +
                                    "   and   t2.sifskla  = ? " +
                                    "   and   t2.brojfak  = ? "   +

                                    "   and   t1.poduzece = t2.poduzece " +
                                    "   and   t1.godizd   = t2.godizd   " +
                                    "   and   t1.sifskla  = t2.sifskla  " +
                                    "   and   t1.brojizd  = t2.brojizd  " +

                                    "   and   t1.stopapos = 23  " ;

      stmt_read = con.prepareStatement(sql);
      postavi_parametre_fakture(stmt_read);
      rs = stmt_read.executeQuery();
       if (  rs.next()  ) {
            w_ira_osnovica23     = Fun.myGetDouble(rs,1);
            w_ira_porez23        = Fun.myGetDouble(rs,2);

       }

    rs.close();
    stmt_read.close();

     // Izracun porez 25-a

     sql =  "select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1 ),"+
                                    "        sum(t1.vporez1)    " +
                                    "                    from tizdsta_mp t1, tizdgla_mp t2   " +
                                    "  where   t2.poduzece = ? "   +
                                    "   and   t2.godizd   = ? "    +
                                    "   and   t2.sifskla  = ? " +
                                    "   and   t2.brojfak  = ? "  +

                                    "   and   t1.poduzece = t2.poduzece " +
                                    "   and   t1.godizd   = t2.godizd   " +
                                    "   and   t1.sifskla  = t2.sifskla  " +
                                    "   and   t1.brojizd  = t2.brojizd  " +

                                    "   and   t1.stopapos = 25  " ;

      stmt_read = con.prepareStatement(sql);
      postavi_parametre_fakture(stmt_read);
      rs = stmt_read.executeQuery();
       if (  rs.next()  ) {
            w_ira_osnovica25     = Fun.myGetDouble(rs,1);
            w_ira_porez25        = Fun.myGetDouble(rs,2);
       }

    rs.close();
    stmt_read.close();

   // Izracun porez 5-a

     sql =  "select  sum((t1.kolizl*t1.vpcije) - vrabat  - t1.vporez1 ),"+
                                    "        sum(t1.vporez1)    " +
                                    "                    from tizdsta_mp t1, tizdgla_mp t2   " +
                                    "  where   t2.poduzece = ? "   +
                                    "   and   t2.godizd   = ? "    +
                                    "   and   t2.sifskla  = ? " +
                                    "   and   t2.brojfak  = ? "  +

                                    "   and   t1.poduzece = t2.poduzece " +
                                    "   and   t1.godizd   = t2.godizd   " +
                                    "   and   t1.sifskla  = t2.sifskla  " +
                                    "   and   t1.brojizd  = t2.brojizd  " +

                                    "   and   t1.stopapos = 5  " ;

      stmt_read = con.prepareStatement(sql);
      postavi_parametre_fakture(stmt_read);
      rs = stmt_read.executeQuery();
       if (  rs.next()  ) {
            w_ira_osnovica5     = Fun.myGetDouble(rs,1);
            w_ira_porez5        = Fun.myGetDouble(rs,2);
       }

    rs.close();
    stmt_read.close();

    // Ukupni iznos fakture
    w_ira_ukupno =  w_ira_osnovica5+w_ira_osnovica25+w_ira_osnovica23+
                    w_ira_osnovica22+w_ira_osnovica10+w_ira_osnovica13+w_ira_osnovica0+
                    w_ira_porez5+w_ira_porez25+w_ira_porez23+w_ira_porez22+w_ira_porez10+w_ira_porez13;

    // The description holds the closed invoice number and the shop code.
    String opis = "Fakturiranje MP "+(insert_brojfak-1)+" / "+p_trgovina;

              // The tira insert follows only after every rate total is computed.
              if( dodaj_glavu_ira( opis ) ) return true ;
              else return false;

  } catch ( Exception sqle )
  {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage());
    // Any failure, including one thrown by dodaj_glavu_ira, is printed and rethrown with the IRA
    // error text.
    throw new Exception( Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
  }

}

/**
 * Binds the four parameters every invoice query shares. insert_brojfak-1 is used because this runs
 * after update_broj_fakture has already advanced the counter past the invoice being summed.
 */
private void postavi_parametre_fakture(PreparedStatement stmt) throws Exception {
    stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt.setInt(2, Integer.parseInt(p_godina.trim()));
    stmt.setInt(3, Integer.parseInt(p_trgovina.trim()));
    stmt.setInt(4, insert_brojfak-1);
}

/**
 * Inserts one tira row for the closed invoice: 46 parameters in the order of the column list. It
 * throws on failure, so fakturiraj returns false.
 */
private boolean dodaj_glavu_ira(String opis )  throws Exception {
            String  pom  = p_trgovina;    //  Skladiste

            // pom becomes the prostor column: the trgovina text as given when w_dali_600 is not 0,
            // trimmed when it is 0.
            if(w_dali_600 == 0) pom  = p_trgovina.trim();

try {

    PreparedStatement stmtins = con.prepareStatement(
                                                           "insert into tira (  poduzece ,  "+
                                                                       "oj                  ,  "+
                                                                       "godina   ,  "+
                                                                       "redbri   ,  "+
                                                                       "brofak   ,  "+
                                                                       "datfak   ,  "+
                                                                       "datdvo   ,  "+
                                                                       "sifpart  ,  "+
                                                                       "maticni  ,  "+
                                                                       "sifpor   ,  "+
                                                                       "iznos    ,  "+
                                                                       "neoporez ,  "+
                                                                       "neizvoz  ,  "+
                                                                       "neostalo ,  "+
                                                                       "cl15osnov,  "+
                                                                       "cl15porez,  "+
                                                                       "kposnov  ,  "+
                                                                       "kpporez  ,  "+
                                                                       "rjeseno  ,  "+
                                                                       "autom    ,  "+
                                                                       "broobr   ,  "+
                                                                       "opisfak  ,  "+
                                                                       "automsk  ,  "+
                                                                       "nulaosn  ,  "+

                                                                       "autosk   ,  "+   // PDV
                                                                       "autook   ,  "+
                                                                       "t10osnov ,  "+
                                                                       "t10porez ,  "+

                                                                       "dev      ,  "+
                                                                       "iznosd   ,  "+
                                                                       "netuzem  ,  "+

                                                                       "t23osnov ,  "+
                                                                       "t23porez ,  "+

                                                                       "t25osnov ,  "+   // PDV
                                                                       "t25porez ,  "+   // PDV

                                                                       "sifras   ,  "+
                                                                       "autogk   ,  "+   // GK
                                                                       "rj       ,  "+

                                                                       "t5osnov  ,  "+
                                                                       "t5porez  ,  "+
                                                                       "sifosl    , "+
                                                                       "t13osnov  , "+
                                                                       "t13porez  , "+
                                                                       "brrac     , "+

                                                                       "prostor   , " +
                                                                       "napl_ur      ) "+

                   "values (?,?,?,?,?,?,?,?,?,?," +
                         " ?,?,?,?,?,?,?,?,?,?," +
                         " ?,?,?,?,?,?,?,?,?,?," +
                         " ?,?,?,?,?,?,?,?,?,?," +
                         " ?,?,?,?,?,? )" );

                                stmtins.setInt   (1,Integer.parseInt(p_poduzece));      // poduzece
                                stmtins.setInt   (2,w_oj_za_iru );                      // oj  INT
                                stmtins.setInt   (3,Integer.parseInt(p_godina));        // godina
                                // insert_redbri was incremented before dodaj_ira, so
                                // insert_redbri-1 is the redbri checked as free there.
                                stmtins.setInt   (4,insert_redbri-1);                   // redni broj
                                stmtins.setInt   (5,insert_brojfak-1);                  // broj fakture

                                stmtins.setDate  (6,new java.sql.Date(((java.util.Date)w_datfak.getValue()).getTime()));   // datum fakture

                    ddd = w_datfak.getText()  ;
                    dday = ddd.substring(0,2) ;
                    dmonth = ddd.substring(3,5) ;
                    dyear = ddd.substring(6);

            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so 1 is subtracted. Adding rok days rolls across
            // month ends: day 20 plus 15 lands on day 5 of the next month in a 30-day month.
            calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
            calendar.add(Calendar.DAY_OF_MONTH,  Integer.parseInt(w_dvo.getText()) );

            w_datdvo.setValue(calendar.getTime());
               // The due date is stored in w_datdvo and read back, so the field shows the last
               // computed due date.
               stmtins.setDate (7,new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));  //  rok dvo

                                stmtins.setInt   (8,w_partner);             // Sifra partnera
                                stmtins.setString(9,w_pdvbroj);

                                // w_sifpor is parsed here, so a null or non-numeric value throws
                                // and the IRA insert fails.
                                stmtins.setInt   (10,Integer.parseInt(w_sifpor));                // sifra pdv-a
                                stmtins.setDouble(11,w_ira_ukupno);                // Ukupni iznos
                                stmtins.setDouble(12,MyDouble.parseDouble("0"));   // Neoporezovni iznos
                                stmtins.setDouble(13,MyDouble.parseDouble("0"));   // Neizvozni iznos
                                stmtins.setDouble(14,MyDouble.parseDouble("0"));   // neostalo bez pdv-a

                                stmtins.setDouble(15,w_ira_osnovica22 );  // osnovica za pdv 22%
                                stmtins.setDouble(16,w_ira_porez22 );     // pdv 22 %
                                stmtins.setDouble(17,MyDouble.parseDouble("0"));
                                stmtins.setDouble(18,MyDouble.parseDouble("0"));
                                stmtins.setInt   (19,0);     // rjeseno
                                stmtins.setInt   (20,0);     // autom
                                stmtins.setInt   (21,0);     // broobrasca
                                stmtins.setString(22,opis);  // opisfak


                        stmtins.setInt   (23,0);
                        // Binds parameter 12 (neoporez) again, replacing the zero set above; the
                        // zero-rate base is the value inserted.
                        stmtins.setDouble(12,w_ira_osnovica0 );      // Osnovica pdv 0%

                        stmtins.setDouble(24,0 );
                        stmtins.setInt   (25,0);
                        stmtins.setInt   (26,0);

                        stmtins.setDouble(27, w_ira_osnovica10 );
                        stmtins.setDouble(28,w_ira_porez10 );
                        stmtins.setInt   (29,0);

                        stmtins.setDouble(30, 0 );
                        stmtins.setDouble(31,0 );

                        stmtins.setDouble(32, w_ira_osnovica23 );   // 23%
                        stmtins.setDouble(33,w_ira_porez23 );       // 23%

                        stmtins.setDouble(34, w_ira_osnovica25 );   // 25%
                        stmtins.setDouble(35,w_ira_porez25 );       // 25%

                        stmtins.setInt   (36,w_ira_sifprom);         // sif prometa
                        stmtins.setDouble(37,0 );
                        stmtins.setDouble(38,0 );
                        stmtins.setDouble(39,w_ira_osnovica5 );  // 5%
                        stmtins.setDouble(40,w_ira_porez5 );     // 5%

                        // sifosl is fixed at 8 for every row, as the sifprom field's tooltip also
                        // says.
                        stmtins.setDouble(41, 8 );  // sifosl

                        stmtins.setDouble(42,w_ira_osnovica13 );  // 13%
                        stmtins.setDouble(43,w_ira_porez13 );     // 13%
                        // brrac repeats the invoice number that was bound to brofak.
                        stmtins.setInt   (44,insert_brojfak-1);   // broj fakture
                        stmtins.setString(45,pom);                // skladiste
                        stmtins.setInt   (46,1);                  // napl_ur

       stmtins.executeUpdate();
       stmtins.close();
  } catch ( Exception sqle )
   {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
   }

return true ;
 }

/**
 * Reads the tchk rows of this poduzece for program 'Vp03p02_1' and takes column 5 of the first
 * row, by position, as the IRA posting flag. So it depends on the table's column order.
 */
private boolean read_chk (  )  {

   try {
         String sql  =  "select * from tchk where  "  +
                                              "poduzece     = ? "   +
                                              " and program  = 'Vp03p02_1' " +
                                              " order by 1,2,3 ";
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                ResultSet rs = stmt_read.executeQuery();

             if ( rs.next() ) {
                // A non-numeric or null value throws, and read_chk returns false with w_dali_ira
                // unchanged.
                w_dali_ira    = Integer.parseInt(rs.getString(5));
             }

       rs.next();
       rs.close();
       stmt_read.close();
  } catch ( Exception sqle )
  {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage());
    return false;
  }
return true ;
}

/**
 * Shows errmsg in a dialog owned by this frame, through Fun.ErrDialog.
 */
private  void Greska( String errmsg )
  {
    Fun.ErrDialog(f1,errmsg );
  }


/**
 * Passes the command-line arguments straight to the constructor, which needs at least seven
 * positional values.
 */
public static void main(String s[]) {
  try
  {

    Vp03p04_1f m = new Vp03p04_1f(s);
    m.setVisible(true);
  }
   catch(Exception e)
 {
  e.printStackTrace();
  System.out.println( "Error in main");
 }
}
}
