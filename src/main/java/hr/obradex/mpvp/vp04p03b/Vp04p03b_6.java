/*
 * Shows a search dialog that collects filter criteria: ranges of partner, transaction type, issue
 * date, issue number and invoice number, plus free text, an operator name, an invoicing-status
 * list and an item code. It turns them into an SQL WHERE fragment for the parent Vp04p03b window.
 * The constructor reads settings through IniXml, opens a JDBC connection, creates formatted fields
 * with wide default ranges, lays them out in a GridBagLayout and attaches an anonymous listener to
 * each button. Pressing Ok assigns the fragment to parent.sql_filter, calls parent.pomrefresh(),
 * closes the connection and disposes the frame. Numeric text passes through broj or brojevi, which
 * reparse it as long values before it is concatenated.
 */
package hr.obradex.mpvp.vp04p03b;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is registered as an ActionListener, but each button's work is done by its own
 * anonymous listener in the constructor.
 */
public class Vp04p03b_6 extends MyJFrame implements ActionListener
{

  /**
   * Names the help PDF that the Help button opens as helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String   w_prghelp           = "Vp04p03b_6";
  /**
   * These settings are filled from IniXml.opcije in the constructor. Each key falls back to "N/A",
   * except dateFormat, which falls back to dd/MM/yyyy.
   */
  public String   helpDirectory       = "";
  public String   databaseDirectory   = "";
  public String   sNameOfPdf          = "";
  public String   acrobatpath         = "";
  public String   pdfDirectory        = "";
  public String   dbDriver            = "";
  public String   dbUrl               = "";
  public String   dbUser              = "";
  public String   dbPassword          = "";
  public String   dateFormat          = "";

  // Database connection variebles
  public Connection con;

  /**
   * Used only to build sNameOfPdf by plain concatenation with no separator, so pdfDirectory "out/"
   * gives "out/Porezne_stope.pdf".
   */
  public String     naziv_cjenika = "Porezne_stope";
  public Vp04p03b_6               f1;
  /**
   * Receives the finished filter in sql_filter, and its pomrefresh() is called afterwards, so it
   * must be non-null when Ok is pressed.
   */
  public Vp04p03b parent;
  /**
   * The p_ fields are copied from args[0] to args[6]. p_poduzece, p_godina and p_skladiste are
   * also spliced into the item subquery and into the parameters for the item picker.
   */
  public String     p_poduzece   = "0";
  public String     p_nivo       = "0";
  public String     p_skladiste  = "0";
  public String     p_trgovina   = "0";
  public String     p_godina     = "0";
  public String     p_status     = "0";
  public String     p_operater   = "";
  /**
   * A red message line under the fields; the Ok and Artikli handlers reset it to a blank.
   */
  protected JLabel   poruka;
  public String      werrmsg = "";
  /**
   * The date fields parse and display through dateFormat, but the Ok handler slices their text at
   * fixed positions, so the pattern must keep day, month and year where dd/MM/yyyy puts them.
   */
  public  JFormattedTextField w_sifpartod,w_sifpartdo,w_sifpromod,w_sifpromdo,w_datumod,w_datumdo,w_bropriod,w_broprido,w_uvjet,w_fakod,w_fakdo,w_korisnik,w_fakturirati;
  /**
   * Each combo is bound to the matching from/to code field and built with width 15 and the company
   * code.
   */
  public Tpartner_Combo   Csifpartod;
  public Tpartner_Combo   Csifpartdo;
  public TvrpromVp_Combo  Csifpromod;
  public TvrpromVp_Combo  Csifpromdo;
  
  public  JFormattedTextField w_sifart;
  /**
   * Static, so every instance shares it. The constructor and the focus listener point it at this
   * frame's w_sifart before it is handed to Mp25p01_art.
   */
  public static  JComponent p_artikal;
  
  
  /**
   * Needs at least seven args, or an ArrayIndexOutOfBoundsException is thrown. args[4] must parse
   * as an int, because it sets the year of the default start date.
   */
  public Vp04p03b_6(String[] args,Vp04p03b prnt ) throws ParseException
  {
    
    super.setTitle(Fun.Convert("Tra`enje"));
    f1 = this;
    parent = prnt;
    setSize(750, 300);
    Fun.center(this);
    
    // args
    
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    

   try{
        // A failure to load the settings is only printed, and the reads below still run.
        IniXml.IniXml();
    }catch (Exception ep){ ep.printStackTrace(); }
          helpDirectory           = IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
          dbDriver                = IniXml.opcije.get("dbDriver","N/A");
          dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
          dbUser                  = IniXml.opcije.get("dbUser","N/A");
          dbPassword              = IniXml.opcije.get("dbPassword","N/A");
          dateFormat              = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

 
    sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf";

    try
    {
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver class by name and instantiates it before DriverManager is
      // asked for a connection.
      Class.forName(databaseDriverName).newInstance();

      // If any step fails, the exception is printed and con stays null. Every later close() call
      // swallows exceptions, so a missing connection does not stop the dialog.
      con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }

    // Closing the window with its close box releases the connection. The Ok path closes it
    // separately before it disposes the frame.
    addWindowListener (new WindowAdapter () {
      public void windowClosing (WindowEvent e) {
      try
        { con.close(); }
      catch (Exception e1) { }
      }
    });

    // These patterns have no grouping separator, so getText() returns plain digits such as
    // "999999" that Long.parseLong in broj can read back.
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    DecimalFormat f_sifpart= new DecimalFormat("#######0");
    DecimalFormat f_sifprom= new DecimalFormat("###0");
    SimpleDateFormat f_datum  = new SimpleDateFormat(dateFormat);
    // A mask of 30 '*' characters accepts any characters. The text is padded to the mask length
    // with the placeholder, which is why the Ok handler trims every text value.
    MaskFormatter f_naziv  = new MaskFormatter("******************************");

    w_sifpartod    = new JFormattedTextField(f_sifpart);
    w_sifpartdo    = new JFormattedTextField(f_sifpart);
    w_sifpromod    = new JFormattedTextField(f_sifprom);
    w_sifpromdo    = new JFormattedTextField(f_sifprom);
    w_datumod      = new JFormattedTextField(f_datum);
    w_datumdo      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_bropriod     = new JFormattedTextField(f_bropri);
    w_broprido     = new JFormattedTextField(f_bropri);
    w_uvjet        = new JFormattedTextField(f_naziv);
    w_fakod        = new JFormattedTextField(f_bropri);
    w_fakdo        = new JFormattedTextField(f_bropri);
    w_korisnik     = new JFormattedTextField(f_naziv);
    w_fakturirati  = new JFormattedTextField(f_naziv);

    // set default Value
   Calendar calendar = Calendar.getInstance();
   calendar.add(Calendar.DATE, -5);
    
    // The defaults span the widest value each pattern shows, so untouched range fields exclude
    // nothing. For example, partner runs from 0 to 99999999, eight digits, matching f_sifpart.
    w_sifpartod.setValue (new Integer(0));
    w_sifpartdo.setValue (new Integer(99999999));
    w_sifpromod.setValue (new Integer(0));
    w_sifpromdo.setValue (new Integer(9999));
    w_datumod.setValue(calendar.getTime());   
    w_datumdo.setValue(new Date() );
    w_bropriod.setValue (new Integer(0));
    w_broprido.setValue (new Integer(999999));
    w_uvjet.setValue (new String(" "));
    w_fakod.setValue (new Integer(0));
    w_fakdo.setValue (new Integer(999999));
    w_korisnik.setValue (new String(" "));
    // The default "0,1" is longer than one character, so the Ok handler sends it through brojevi
    // and produces "t1.autom in (0,1 )".
    w_fakturirati.setValue (new String("0,1"));
    
   // datum od: 1 January of the working year
    
    GregorianCalendar dod = new GregorianCalendar(); 
    // Builds 1 January of the working year. It starts from today's date in w_datumdo, sets day 1
    // and month 0 (January), then sets the year from p_godina, keeping the current time of day.
    dod.setTime((java.util.Date) w_datumdo.getValue());
    dod.set(GregorianCalendar.DAY_OF_MONTH,1); 
    dod.set(GregorianCalendar.MONTH,0); 
    dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina)); 
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    
   // The date field's value becomes that 1 January. Its visible text is rendered through
   // dateFormat.
   w_datumod.setValue (odset); 
    
    // ---- combos
    
    Csifpartod        = new Tpartner_Combo( w_sifpartod,15, p_poduzece);
    Csifpartdo        = new Tpartner_Combo( w_sifpartdo,15, p_poduzece);
    Csifpromod        = new TvrpromVp_Combo( w_sifpromod,15, p_poduzece);
    Csifpromdo        = new TvrpromVp_Combo( w_sifpromdo,15, p_poduzece);
    
    // labels
    JLabel  w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel  w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    
    JLabel  w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel  w_sifpromdoLabel = new JLabel(Fun.Convert("do "));   
   
    JLabel  w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel  w_datumdoLabel = new JLabel(Fun.Convert("do "));
    
    JLabel  w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel  w_bropridoLabel = new JLabel(Fun.Convert("do "));
    
    JLabel  w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
    JLabel  w_fakodLabel = new JLabel(Fun.Convert("Od fakture "));
    JLabel  w_fakdoLabel = new JLabel(Fun.Convert("do "));
    JLabel  w_korisnikLabel = new JLabel(Fun.Convert("Oper : ")); 
    JLabel  l_fakturirati = new JLabel(Fun.Convert("Za fakturirati =")); 
    
    // setLabelFor links each label to its field for accessibility and mnemonic focus.
    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    
    w_bropriodLabel.setLabelFor(w_bropriod);
    w_bropridoLabel.setLabelFor(w_broprido);
    
    w_uvjetLabel.setLabelFor(w_uvjet);
    w_fakodLabel.setLabelFor(w_fakod);
    w_fakdoLabel.setLabelFor(w_fakdo);
    w_korisnikLabel.setLabelFor(w_korisnik);
    
    // tool tip
    
    w_sifpartod.setToolTipText (Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText (Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    w_sifpromod.setToolTipText (Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText (Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_datumod.setToolTipText (Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText (Fun.Convert("Datum do kojeg se listaju podaci"));
    w_bropriod.setToolTipText (Fun.Convert("Izdatnica od koje se listaju podaci"));
    w_broprido.setToolTipText (Fun.Convert("Izdatnica do kojeg se listaju podaci"));
    w_uvjet.setToolTipText (Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
    w_fakod.setToolTipText (Fun.Convert("Faktura od koje se listaju podaci"));
    w_fakdo.setToolTipText (Fun.Convert("Faktura do kojeg se listaju podaci"));
    w_korisnik.setToolTipText (Fun.Convert("Ime operatera koji je uneso izdatnicu"));
    w_fakturirati.setToolTipText (Fun.Convert("Da li prikazati sve za fakturirati ili samo odre\u0111eni status (1 ne fakturirati , 0 da "));
    
     // ----- Set component column size:

    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_bropriod.setColumns(5);
    w_broprido.setColumns(5);
    w_uvjet.setColumns(15);
    w_fakod.setColumns(5);
    w_fakdo.setColumns(5);
    w_korisnik.setColumns(15);
    w_fakturirati.setColumns(15);

    // Artikal
    
    DecimalFormat f_sifart= new DecimalFormat("########0");
    w_sifart        = new JFormattedTextField(f_sifart);
    w_sifart.setValue (new Integer(0));
    p_artikal = w_sifart;
    JLabel  l_sifart = new JLabel(Fun.Convert("Za artikal ")); 
    w_sifart.setColumns(5);
    
    //  --------------
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment( SwingConstants.CENTER );
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    //---------------

    JPanel     textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // The left inset of 5 stays in c for every cell below, because the same constraints object is
    // reused.
    c.insets.left=5;
    
    // Resetting the static p_artikal on focus loss points it back at this frame's field in case
    // another instance replaced it.
    w_sifart.addFocusListener(
      new FocusAdapter() {
        public void focusLost(FocusEvent e) 
        {
          p_artikal = w_sifart;
          } } );

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;

    //---------

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    //--------------

    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 4;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    
    
    //-------------

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);
    
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add(w_sifpartod);
    
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);
  
    c.gridx = 4;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add(w_sifpartdo);

    c.gridx = 5;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);
    
     //--- w_sifpromod
    
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
    
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);
    
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);

     c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);
  
    //---
    c.gridx = 4;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    c.gridx = 5;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);
    
    // br.izdatnice
    
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add(w_bropriodLabel);
    
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropriod, c);
    textControlsPane.add(w_bropriod);
    
    //--- 
    
     c.gridx = 3;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropridoLabel, c);
    textControlsPane.add(w_bropridoLabel);
    
    c.gridx = 4;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_broprido, c);
    textControlsPane.add(w_broprido);
    
    // fakt
    
     c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakodLabel, c);
    textControlsPane.add(w_fakodLabel);
    
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakod, c);
    textControlsPane.add(w_fakod);
    
    //--- 
    
     c.gridx = 3;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakdoLabel, c);
    textControlsPane.add(w_fakdoLabel);
    
    c.gridx = 4;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakdo, c);
    textControlsPane.add(w_fakdo);
    
     //--- komentar w_uvjet
    
     c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);
    
    c.gridx = 1;
    c.gridy = 6;
    // The free-text field spans columns 1 and 2, so its 15 columns do not widen the narrow code
    // column.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);
    
     //---  korisnik  w_korisnik
    
     c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_korisnikLabel, c);
    textControlsPane.add(w_korisnikLabel);
    
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_korisnik, c);
    textControlsPane.add(w_korisnik);
    
    //---  - za fakturirati  w_fakturirati
    
     c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fakturirati, c);
    textControlsPane.add(l_fakturirati);
    
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_fakturirati, c);
    textControlsPane.add(w_fakturirati);
    
     //---  Artikal

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifart, c);
    textControlsPane.add(l_sifart);
    
    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);

     //************ G R I D BA G CONSTRAINTS *********************
    
     
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
     //*******************************************************

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel  leftPane = new JPanel();

    // The text panel is wrapped in a vertical box so the button bar can be stacked beneath it in
    // contentPane.
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
  
    // ---

    JPanel  p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    // Opens the item picker, which fills the field referenced by p_artikal.
    JButton wartikli = new JButton("Artikli");
    wartikli.setMnemonic(KeyEvent.VK_A);
    wartikli.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
     // Builds nine parameters for Mp25p01_art: company, level, warehouse (in both slot 2 and slot
     // 3), year, status, operator, and two zeros in slots 7 and 8.
     String[] par =   {"","","","","","","","",""};  
     par[0] = p_poduzece;
     par[1] = p_nivo;
     par[2] = p_skladiste;
     par[3] = p_skladiste;
     par[4] = p_godina;
     par[5] = p_status;
     par[6] = "Mp30p01_1";
        try
        {
     par[6] = p_operater;
     par[7] = "0";
     par[8] = "0";
     new  Mp25p01_art  (par,p_artikal);
     Mp25p01_art.main  (par,p_artikal);
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert(" "));
      }
      catch (Exception ep){ ep.printStackTrace(); }
      }             });

    // builds the filter for the parent list and refreshes it
    
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
                // Every clause added to where begins with "and", so the fragment is meant to
                // follow an existing condition in the parent's query.
                String where = "";
                
              where  = where + " and t1.sifpart between " + broj(w_sifpartod.getText()) + " and " + broj(w_sifpartdo.getText()); 
              where  = where + " and t1.sifprom between " + broj(w_sifpromod.getText()) + " and " + broj(w_sifpromdo.getText()); 
              // The text is sliced at fixed offsets: characters 0–1 are the day, 3–4 the month,
              // and 6 onward the year. It is rebuilt as year-month-day for java.sql.Date.valueOf,
              // which throws IllegalArgumentException on a malformed result and prints back as
              // yyyy-mm-dd inside the quotes.
              String ddd1 = w_datumod.getText().trim();
              String dday   =   ddd1.substring(0, 2);
              String dmonth =   ddd1.substring(3, 5);
              String dyear  =   ddd1.substring(6);
              where = where + " and t1.datizd between '" +  java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";
              ddd1 = w_datumdo.getText().trim();
              dday   =   ddd1.substring(0, 2);
              dmonth =   ddd1.substring(3, 5);
              dyear  =   ddd1.substring(6);
              where = where + " and '" +  java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";
              where  = where + " and t1.brojizd between " + broj(w_bropriod.getText()) + " and " + broj(w_broprido.getText()); 
              where  = where + " and t1.brojfak between " + broj(w_fakod.getText()) + " and " + broj(w_fakdo.getText()); 
              
              // A single "1" adds autom = 0 and a single "0" adds autom = 1. Any other single
              // character adds nothing. Longer text goes to brojevi, so "0,1" becomes "autom in
              // (0,1 )" and an all-blank list adds no clause.
              if (w_fakturirati.getText().trim().length() == 1)
              {
                 if (w_fakturirati.getText().trim().compareTo("1") == 0 )
                 {
               where  = where + " and t1.autom  =  0  ";
               }
                 if (w_fakturirati.getText().trim().compareTo("0") == 0 )
                 {
               where  = where + " and t1.autom  =  1  ";
               }
              } else if (brojevi(w_fakturirati.getText()).length() > 0) where = where + " and t1.autom in (" + brojevi(w_fakturirati.getText()) + " ) ";
             
              // The masked field is space-padded, so text that trims to empty (including the
              // default " ") adds no clause. Otherwise, single quotes are doubled and both sides
              // are upper-cased, which gives a case-insensitive substring match on komentar.
              if (w_uvjet.getText().trim().compareTo("") == 0)
                 where  = where ;
               else {
                     where  = where + " and (    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')" ;
                     
                     }
            // The operator name is matched exactly against kor_ime, with single quotes doubled so
            // the value stays inside the literal.
            if (w_korisnik.getText().trim().compareTo("") == 0)
                 where  = where ; 
               else {
                     where  = where + " and t1.kor_ime  = '" + w_korisnik.getText().trim().replace("'", "''") + "'"  ;  
                     
                     }
          // Any item code other than "0" restricts results to issues that have a tnalgla_vp line
          // for that item, limited to this company, year and warehouse.
          if (w_sifart.getText().trim().compareTo("0") != 0) {   
             where  = where + "and t3.brojizd in ( select t9.brojizd from tnalgla_vp t9 where "  ;
             where  = where + " sifart = " + broj(w_sifart.getText());
             where  = where + "   and  t9.poduzece = " + p_poduzece + "   and   t9.godizd   = " + p_godina + "   and   t9.sifskla  = " + p_skladiste + " ) ";
                     
                     }
                
              // The filter is assigned before pomrefresh() so the parent refresh reads the new
              // value. After that the connection is closed and the dialog is torn down.
              parent.sql_filter = where;
              poruka.setText(" ");
              parent.pomrefresh();
              try
                { con.close(); }
              catch (Exception e1) { }
              setVisible(false);
			  dispose();
              }
    });

    // -----------

    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
         {
         }
      }
    });

    // ---------

    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
         // Help opens the PDF named after w_prghelp in the configured help directory. Any failure
         // is printed.
         String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

         try  { Fun.run(ppp);
               }
               catch (Exception e)
               {
                 e.printStackTrace();
               }
      }
    });

    // -----------
    
    p.add(wartikli);
    p.add(wok);
    p.add(whelp);  
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // - -----

    JPanel  contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    // The content pane stacks the field panel above the button bar.
    setContentPane(contentPane);

  }
  // ---end of constructor

  private static String broj(String text)
  {
    // Trims the text and reparses it as a long, so " 007 " becomes "7". Blank, non-numeric or
    // out-of-range text throws NumberFormatException, which propagates to the caller.
    return String.valueOf(Long.parseLong(text.trim()));
  }

  /**
   * Splits on commas, skips blank pieces and reparses each piece as a long, so " 0, ,1" becomes
   * "0,1" and an all-blank input returns "". A non-numeric piece throws NumberFormatException.
   */
  private static String brojevi(String text)
  {
    StringBuilder sb = new StringBuilder();
    for (String s : text.split(","))
    {
      if (s.trim().length() == 0) continue;
      if (sb.length() > 0) sb.append(",");
      sb.append(Long.parseLong(s.trim()));
    }
    return sb.toString();
  }

  /**
   * Required by the ActionListener interface, but does nothing.
   */
  public void actionPerformed(ActionEvent e)
  {
  }


  // =====================================================

  public static void main(String[] args,Vp04p03b prnt)
  {
    try
    {
      Vp04p03b_6 frm = new Vp04p03b_6(args, prnt);
      frm.setVisible(true);
    }
    catch   (Exception ep)
    {
      ep.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
