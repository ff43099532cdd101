/*
 * A Swing filter dialog collects from/to ranges for partner, transaction kind, date, issue number
 * and invoice number, plus free text and operator name. It turns them into a SQL condition
 * fragment for its parent window. The constructor reads settings through IniXml, opens a JDBC
 * connection, builds formatted fields with defaults that cover whole ranges, and lays them out in
 * a GridBagLayout. Pressing Ok builds the fragment and stores it in parent.sql_filter, then calls
 * parent.pomrefresh(), closes the connection and disposes the dialog. Closing the window also
 * closes the connection, and in this class con is used only by those two close calls.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed does nothing; each button is wired to its
 * own anonymous listener inside the constructor.
 */
public class Vp04p03_6 extends MyJFrame implements ActionListener
{

  // ini file podaci
  public String w_prghelp = "Vp04p03_6";
  /**
   * Each of these settings is read in the constructor from IniXml.opcije and falls back to "N/A"
   * when the key is absent.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  /**
   * Built as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so pdfDirectory "out/"
   * gives "out/Porezne_stope.pdf" and a value without a trailing slash joins straight onto the
   * name.
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * The Ok handler cuts the date text at fixed positions, so this pattern must put day at
   * characters 0-1, month at 3-4 and year from 6 on, as the default dd/MM/yyyy does.
   */
  public String dateFormat = "";

  // database
  public Connection con;

  // naziv datoteke   
  public String naziv_cjenika = "Porezne_stope";
  

  // ovaj i parent prozor
  public Vp04p03_6 f1;
  /**
   * Receives the built condition in sql_filter and is refreshed through pomrefresh() when Ok is
   * pressed.
   */
  public Vp04p03 parent;  
  

  // parametri
  public String p_poduzece = "0";
  /**
   * Filled from args[1] to args[5]; p_godina must parse as an int, because it sets the year of the
   * default start date.
   */
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  protected JLabel poruka;
  
  public String werrmsg = "";

  // formatted text field
  public JFormattedTextField w_sifpartod;
  /**
   * The from/to fields are in pairs; each pair ends up as one "between" clause in the Ok handler.
   */
  public JFormattedTextField w_sifpartdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_broprido;
  public JFormattedTextField w_uvjet;
  public JFormattedTextField w_fakod;
  public JFormattedTextField w_fakdo;
  public JFormattedTextField w_korisnik;
  
  // combo selektori  
  public Tpartner_Combo Csifpartod;
  /**
   * The selector combos get the partner and transaction-kind code fields together with p_poduzece.
   */
  public Tpartner_Combo Csifpartdo;
  public TvrpromVp_Combo Csifpromod;
  public TvrpromVp_Combo Csifpromdo;
      
  // konstruktor 
  public Vp04p03_6(String[] args,Vp04p03 prnt) throws ParseException
  {
    super.setTitle(Fun.Convert("Tra`enje"));
    f1 = this;
    parent=prnt;
    setSize(750,300);
    Fun.center(this);
    
    // args needs at least seven elements, in the order shown, or the constructor throws
    // ArrayIndexOutOfBoundsException.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    
    try
    {
      // A failure while loading settings is only printed, and construction goes on to read the
      // options.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");    
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");   
    
    // This must come after pdfDirectory has been read above, or the path would start with an empty
    // string.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // database
    try
    {
      String databaseDriverName = dbDriver;

      // The driver class is loaded by name before connecting. On any failure the exception is
      // printed and con stays null; both later con.close() calls sit in catch-all blocks, so a
      // null connection is silently ignored there.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }    
    
    addWindowListener(new WindowAdapter()
    { 
      // Closing the window by its frame control releases the connection. Any exception, including
      // one from a null con, is swallowed.
      public void windowClosing(WindowEvent e) 
      { 
      	try
        { 
      	  con.close();
        }
        catch (Exception e1){}
      }
    });

    // formati za formatted text field
    DecimalFormat       f_bropri = new DecimalFormat("#####0");    
    // These formats have no grouping separators or decimals, so defaults such as 99999999 display
    // as plain digits.
    DecimalFormat       f_sifpart = new DecimalFormat("#######0");    
    DecimalFormat       f_sifprom = new DecimalFormat("###0");    
    SimpleDateFormat    f_datum = new SimpleDateFormat(dateFormat);
    // Thirty '*' characters accept any character at every position. The field therefore holds
    // fixed-width text padded with spaces, which is why the Ok handler trims it. w_uvjet and
    // w_korisnik share this one formatter instance.
    MaskFormatter       f_naziv = new MaskFormatter("******************************");
    
    // formatted text fields
    w_sifpartod  = new JFormattedTextField(f_sifpart); 
    w_sifpartdo  = new JFormattedTextField(f_sifpart); 
    w_sifpromod  = new JFormattedTextField(f_sifprom); 
    w_sifpromdo  = new JFormattedTextField(f_sifprom); 
    w_datumod  = new JFormattedTextField(f_datum); 
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_bropriod  = new JFormattedTextField(f_bropri); 
    w_broprido  = new JFormattedTextField(f_bropri); 
    w_uvjet  = new JFormattedTextField(f_naziv); 
    w_fakod  = new JFormattedTextField(f_bropri); 
    w_fakdo  = new JFormattedTextField(f_bropri); 
    w_korisnik  = new JFormattedTextField(f_naziv); 
    
    // default vrijednosti za filter 
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    // This value of five days ago is only a first default; w_datumod is overwritten below with 1
    // January of p_godina.
    calendar.add(java.util.Calendar.DATE, -5);  // minus 5 dan-a
    
    // Defaults span each whole range, for example partner 0 to 99999999, so an untouched pair adds
    // a clause that filters nothing out.
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumod.setValue(calendar.getTime());
    java.util.Date now = new java.util.Date();
    w_datumdo.setValue(now);
    w_bropriod.setValue(new Integer(0));
    w_broprido.setValue(new Integer(999999));
    // A single space trims to an empty string, so by default the text and operator fields add no
    // clause.
    w_uvjet.setValue(new String(" "));
    w_fakod.setValue(new Integer(0));
    w_fakdo.setValue(new Integer(999999));
    w_korisnik.setValue(new String(" "));
    
    // datum od = 1.1. radne godine
    java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
    // Starts from today's value in w_datumdo and sets day 1, month 0 (January) and the year from
    // p_godina. The result is 1 January of that working year, keeping today's time of day, which
    // the date format does not display.
    dod.setTime((java.util.Date)w_datumdo.getValue());
    dod.set(java.util.Calendar.DATE,1);
    dod.set(java.util.Calendar.MONTH,0);
    dod.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));  
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    
    // Each combo is tied to its text field, is 15 wide and is scoped to the company in p_poduzece.
    Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
    Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
   
    Csifpromod = new TvrpromVp_Combo(w_sifpromod,15,p_poduzece); 
    Csifpromdo = new TvrpromVp_Combo(w_sifpromdo,15,p_poduzece); 
    
    
    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
    JLabel w_fakodLabel = new JLabel(Fun.Convert("Od fakture "));
    JLabel w_fakdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_korisnikLabel = new JLabel(Fun.Convert("Oper : "));
    
   
    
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
    
    
    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci")); 
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci")); 
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci")); 
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci")); 
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci")); 
    w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci")); 
    w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
    w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica")); 
    w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci")); 
    w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci")); 
    w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu")); 

    
    
    // Column counts only set preferred widths; they do not limit how many characters can be typed.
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

    // labela za poruke
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
 
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The single constraints object c is reused for every cell, so this 5-pixel left inset and the
    // settings below carry over to all components unless changed.
    c.insets.left=5;

    textControlsPane.setLayout(gridbag);

 

    // Grid layout: column 0 holds the "from" label, 1 the from field, 2 its combo, 3 the "do"
    // label, 4 the to field and 5 its combo. Rows 1 to 7 hold dates, partners, transaction kinds,
    // issue numbers, invoices, text and operator, and row 8 holds the message label.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; //reset to default    
    c.weightx = 0.0; //reset to default        
    c.weighty = 0.0; //reset to default 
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
    
    

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);

    c.gridx = 1;
    c.gridy = 6;
    // The text field spans columns 1 and 2 because it is wider and has no combo beside it.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);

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
        
     
    // REMAINDER lets the message label take the rest of row 8, and CENTER places it in the middle
    // of that space.
    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
    c.anchor = GridBagConstraints.CENTER;    
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);    

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
 	
 	 // donji dio prozora sa buttonima
   
    //Lay out everything.
    JPanel leftPane = new JPanel();
    // A vertical box holds the grid panel so it sits above the button row in the content pane.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    
    JPanel p = new JPanel();
    
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    
 
    // ok button
    wok.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {      
   	    // Every clause starts with " and ", so the finished string can only follow an existing
   	    // condition in the query it is joined to.
   	    String where = "";
   	    
   	    // povrat uvjeta za filtriranje
  				where = where + " and t1.sifpart between " + broj(w_sifpartod) + " and " + broj(w_sifpartdo);
  				where = where + " and t1.sifprom between " + broj(w_sifpromod) + " and " + broj(w_sifpromdo);
  				// The date is taken from the visible text, not the committed value. Its slices are
  				// rebuilt as "yyyy-mm-dd", the only shape java.sql.Date.valueOf accepts;
  				// "DD/MM/YYYY" becomes "YYYY-MM-DD". Text of another shape makes substring or
  				// valueOf throw, and this handler does not catch that.
  				String ddd1 = w_datumod.getText().trim();	
  				String dday = ddd1.substring(0,2);
  				String dmonth = ddd1.substring(3,5);
  				String dyear = ddd1.substring(6);
  				where = where + " and t1.datizd between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";	
  				ddd1 = w_datumdo.getText().trim();	
  				dday = ddd1.substring(0,2);
  				dmonth = ddd1.substring(3,5);
  				dyear = ddd1.substring(6);
  				where = where + " and '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";   			
  				
          where = where + " and t1.brojizd between " + broj(w_bropriod) + " and " + broj(w_broprido);      			
  		    where = where + " and t1.brojfak between " + broj(w_fakod) + " and " + broj(w_fakdo);                    
            // An empty trimmed text adds nothing. Otherwise the text is uppercased, single quotes
            // are doubled and it is wrapped in % for a case-insensitive substring match on
            // komentar. For example, o'neil becomes like '%O''NEIL%'.
            if (w_uvjet.getText().trim().compareTo("")  == 0)
  			    where = where + "";
            else            
            where = where + " and (    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";
            
		    // The operator name must match kor_ime exactly after trimming; quotes are doubled in
		    // the same way as for the text filter.
		    if (w_korisnik.getText().trim().compareTo("")  == 0)	
		    	where = where + "";
		    else
		    where = where + " and t1.kor_ime  = '" + w_korisnik.getText().trim().replace("'", "''") + "'";
            
  				// The condition is handed over as a field on the parent, and then the parent
  				// refreshes. The dialog then closes its connection and disposes itself, so each
  				// instance handles only one Ok.
  				parent.sql_filter = where;
  				
  				poruka.setText(" ");
        parent.pomrefresh();
        try
        {
          con.close();
        }
        catch (Exception e1){}
        // Hiding before dispose removes the window from the screen before its native resources are
        // released.
        setVisible(false);
        dispose();
      }
    });
    
    // cancel button
    wcancel.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
      }
    });

    // help button
    whelp.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {
      	// The help file path is helpDirectory + "/Vp04p03_6.pdf", passed to Fun.run as a
      	// one-element array; any exception is only printed.
      	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
	      {         
	        e.printStackTrace();
	      }
      }
    });
    
    
    // The button row contains only Ok and help.
    p.add(wok);
    p.add(whelp);
    
    // BoxLayout along the X axis places the buttons side by side in the order they were added.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);        

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box); 
    
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }  
  
  /**
   * Required by ActionListener; no component in this class is registered with this frame as its
   * listener.
   */
  public void actionPerformed(ActionEvent e)
  {
  }	

  /**
   * Returns a numeric field's value as a plain long literal for SQL. commitEdit first moves typed
   * text into the value. A ParseException is ignored, so the last valid value stays in place. Any
   * Number is truncated, so a parsed 12.7 gives "12", and a missing or non-numeric value gives
   * "0". The result is never the raw field text.
   */
  private static String broj(JFormattedTextField f)
  {
    try
    {
      f.commitEdit();
    }
    catch (ParseException pe)
    {
    }
    Object v = f.getValue();
    return (v instanceof Number) ? String.valueOf(((Number) v).longValue()) : "0";
  }

  
  /**
   * Despite its name, this is not a JVM entry point because it takes a second parameter. It builds
   * and shows the dialog for a parent window, and any exception from the constructor, including
   * ParseException, is printed followed by "Error in main".
   */
  public static void main(String[] args,Vp04p03 prnt) 
  {
    try
    {  
 	    Vp04p03_6 frm = new Vp04p03_6(args,prnt);
      frm.setVisible(true);
    }
    catch(Exception ep)
    {
      ep.printStackTrace(); 
      System.out.println("Error in main");
    }
  }
}
