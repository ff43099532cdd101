/*
 * Shows a Swing form of report filters and hands the chosen filters, as one SQL condition string,
 * to Vp04p08_1.main. The constructor copies seven launch arguments, loads settings through IniXml
 * and opens a JDBC connection that is kept in con until the window closes. It then builds
 * formatted fields with wide default ranges and lays them out on a GridBagLayout grid. The Ok
 * listener reads every field, normalises numbers through broj and dates by fixed character
 * positions, joins the conditions and passes them with the launch parameters in a ten-slot array.
 * main constructs the frame and shows it.
 */
package hr.obradex.mpvp.vp04p08;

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
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp04p08 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp="Vp04p05";
  public String helpDirectory="";
  public String databaseDirectory="";

  /**
   * Built in the constructor as pdfDirectory plus naziv_cjenika plus ".pdf" with no separator
   * added, so pdfDirectory must already end with one.
   */
  public String sNameOfPdf="";
  public String acrobatpath="";

  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String dateFormat="";


  /**
   * Opened in the constructor and closed when the window is closing; it stays null if loading the
   * driver or connecting fails.
   */
  public java.sql.Connection con;

// Globalne varijable
//=======================
  public String naziv_cjenika="Rek_rad_nal";

  public Vp04p08 f1;

  /**
   * Launch parameters, overwritten from args[0] to args[6] in the constructor; the first six go on
   * unchanged as slots 0 to 5 of the report call, and the operator goes in slot 6.
   */
  public String p_poduzece="0";   //args[0]
  public String p_nivo="0";       //args[1]
  public String p_skladiste="0";  //args[2]
  public String p_trgovina="0";   //args[3]
  public String p_godina="0";     //args[4]
  public String p_status="0";     //args[5]
  public String p_operater="";    //args[6]

  /**
   * Red status line, cleared to a single space after each report call that returns without an
   * exception.
   */
  protected JLabel poruka;
  public   String werrmsg="";


  /**
   * Filter inputs; the od/do pairs bound a range that the Ok handler turns into an SQL between
   * condition, and the remaining fields add a condition only when they are non-blank or non-zero.
   */
  public JFormattedTextField w_sifpartod;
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

  public JFormattedTextField w_sifart;

  /**
   * Pick lists built around the partner and traffic-code range fields, each with width 15 and the
   * company parameter.
   */
  public Tpartner_Combo Csifpartod;
  public Tpartner_Combo Csifpartdo;
  public TvrpromVp_Combo Csifpromod;
  public TvrpromVp_Combo Csifpromdo;

  /**
   * Needs at least seven arguments; fewer make args[6] or an earlier index throw, which main
   * catches and reports.
   */
  public Vp04p08(String[] args) throws java.text.ParseException {

    super.setTitle("Rekapitulacija ponuda detaljna");
    f1=this;

    setSize(750, 300);
    Fun.center(this);

    // Load parameters
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];

    // Load settings
    try {IniXml. IniXml();} catch(Exception ep) {ep.printStackTrace();}

    // A key missing from the settings falls back to "N/A", and the date pattern to dd/MM/yyyy; if
    // IniXml fails to load, the stack trace is printed and these reads still run.
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");

    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");;
    dbUser=IniXml.opcije.get("dbUser","N/A");;
    dbPassword=IniXml.opcije.get("dbPassword","N/A");;
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");;

    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

// Connect to database
//=======================
    try {
        String databaseDriverName=dbDriver;
        // Loading the class by name lets the driver register itself with DriverManager before
        // getConnection looks it up; any failure is printed and con stays null.
        Class.forName(databaseDriverName).newInstance();
        con = java.sql.DriverManager.getConnection(
            dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }

// Close database connection
//=========================
addWindowListener(new WindowAdapter() {
  // Closes the shared connection; any exception, including the NullPointerException from a
  // connection that was never opened, is swallowed.
  @Override
  public void windowClosing(WindowEvent e) {try {con.close();} catch(Exception e2) {} } });

    //Create the formatters for the text fields.
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    java.text.SimpleDateFormat f_datum=new java.text.SimpleDateFormat(dateFormat);
    // Thirty positions that each accept any character; positions left unused show as placeholder
    // spaces, which is why the Ok handler trims this text.
    MaskFormatter  f_naziv= new MaskFormatter("******************************");

    w_sifpartod = new JFormattedTextField(f_sifpart);
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);
    w_datumod = new JFormattedTextField(f_datum);
    w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
    w_bropriod = new JFormattedTextField(f_bropri);
    w_broprido = new JFormattedTextField(f_bropri);
    w_uvjet = new JFormattedTextField(f_naziv);

    w_fakod = new JFormattedTextField(f_bropri);
    w_fakdo = new JFormattedTextField(f_bropri);
    w_korisnik = new JFormattedTextField(f_naziv);

    w_sifart = new JFormattedTextField(f_sifpart);


    // Provisional from-date five days back; it is replaced further down by the first day of the
    // working year.
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    calendar.add(java.util.Calendar.DAY_OF_MONTH, -5);

    // Defaults span each formatter's full width, for example 0 to 99999999 for the eight-digit
    // partner code, so an untouched range filters nothing out.
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumod.setValue(calendar.getTime());
    w_datumdo.setValue(new java.util.Date()); // today
    w_bropriod.setValue(new Integer(0));
    w_broprido.setValue(new Integer(999999));
    // A single space trims to empty, so the text and operator filters start switched off.
    w_uvjet.setValue(new String(" "));

    w_fakod.setValue(new Integer(0));
    w_fakdo.setValue(new Integer(999999));
    w_korisnik.setValue(new String(" "));

    w_sifart.setValue(new Integer(0));

    // Set date from to January 1st of the selected year
    //=========================
    java.util.GregorianCalendar dod=new GregorianCalendar();
    // Starts from the to-date value so the current time of day is kept; p_godina is parsed as an
    // integer, and a non-numeric value throws out of the constructor.
    dod.setTime((java.util.Date)w_datumdo.getValue());
    dod.set(java.util.Calendar.DATE,1);
    dod.set(java.util.Calendar.MONTH,0);
    dod.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset=new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece) ;
    Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece) ;
    Csifpromod = new TvrpromVp_Combo(w_sifpromod,15,p_poduzece) ;
    Csifpromdo = new TvrpromVp_Combo(w_sifpromdo,15,p_poduzece) ;


    //Create labels for the fields
    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));

    JLabel w_fakodLabel = new JLabel(Fun.Convert("Od fakture "));
    JLabel w_fakdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_korisnikLabel = new JLabel(Fun.Convert("Oper : "));

    JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal"));




    //Add Labels to the text fields for easier data entry.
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



//Set tool tips for the text fields.
    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
    w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
    w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));

    w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci"));
    w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci"));
    w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu"));

    w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci (0-sve)"));

    // Column counts only size the fields on screen; they do not limit how many characters can be
    // typed.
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

    w_sifart.setColumns(5);


    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

     //Create a panel for the text field and its label.
 JPanel textControlsPane = new JPanel();
 GridBagLayout gridbag = new GridBagLayout();
 GridBagConstraints c = new GridBagConstraints();

 // Every cell gets a five-pixel left gap because this constraints object is reused for every
 // component.
 c.insets.left = 5; //indent a little

 textControlsPane.setLayout(gridbag);

// OD DO datum

     c.anchor = GridBagConstraints.WEST;
     c.fill = GridBagConstraints.NONE;

     // The same GridBagConstraints is mutated and passed to setConstraints for each component;
     // setConstraints stores a copy, so later changes leave components already placed untouched.
     c.weightx=0.0;
     c.weighty=0.0;
     c.gridx = 0;
     c.gridy = 1;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(w_datumodLabel, c);
     textControlsPane.add(w_datumodLabel);

     // Grid columns: 0 is the "from" label, 1 the from field, 2 its pick list, 3 the "do" label, 4
     // the to field and 5 its pick list.
     c.gridx = 1;
     c.gridy = 1;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(w_datumod, c);
     textControlsPane.add(w_datumod);

     c.gridx = 3;
     c.gridy = 1;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(w_datumdoLabel, c);
     textControlsPane.add(w_datumdoLabel);

     c.gridx = 4;
     c.gridy = 1;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(w_datumdo, c);
     textControlsPane.add(w_datumdo);


// OD DO partner

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add(w_sifpartod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);


    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);

    c.gridx = 4;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add(w_sifpartdo);

    c.gridx = 5;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);

// VR.PROMJENA

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);

     c.gridx = 3;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);

    c.gridx = 4;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    c.gridx = 5;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);

// OD DO izdatnica
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add(w_bropriodLabel);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropriod, c);
    textControlsPane.add(w_bropriod);

    c.gridx = 3;
    c.gridy = 4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropridoLabel, c);
    textControlsPane.add(w_bropridoLabel);

    c.gridx = 4;
    c.gridy = 4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_broprido, c);
    textControlsPane.add(w_broprido);


// OD DO faktura
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_fakodLabel, c);
    textControlsPane.add(w_fakodLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_fakod, c);
    textControlsPane.add(w_fakod);

    c.gridx = 3;
    c.gridy = 5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_fakdoLabel, c);
    textControlsPane.add(w_fakdoLabel);

    c.gridx = 4;
    c.gridy = 5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_fakdo, c);
    textControlsPane.add(w_fakdo);


// tekst
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);

    c.gridx = 1;
    c.gridy = 6;
    // The text field spans columns 1 and 2; the next component must reset gridwidth to 1, since
    // the value carries over.
    c.gridwidth=2;
    c.gridheight=1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);


// Korisnik
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_korisnikLabel, c);
    textControlsPane.add(w_korisnikLabel);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth=2;
    c.gridheight=1;
    gridbag.setConstraints(w_korisnik, c);
    textControlsPane.add(w_korisnik);

// Sifart
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);


    // REMAINDER stretches the message across row 8 from column 0, centred.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));


//Put everything together.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Alt+O triggers Ok and Alt+H triggers help.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);



   // Builds the condition and starts the report on each click; a number or date that does not
   // parse throws before Vp04p08_1.main is reached, and that exception is not caught here.
   wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {

       // Every fragment starts with " and ", so the receiver has to place the whole string after a
       // condition of its own. Free text is matched upper-cased anywhere inside t1.komentar, with
       // single quotes doubled so they stay inside the SQL literal. The operator must equal
       // t1.kor_ime exactly, and an article code of 0 adds no t2.sifart condition.
       String where="";
       String ddd1="";
       String dday="";
       String dmonth="";
       String dyear="";

// Partner
       where += " and t1.sifpart between "+ broj(w_sifpartod)+" and "+broj(w_sifpartdo);

// VrPromjena
       where += " and t1.sifprom between " + broj(w_sifpromod) + " and "+broj(w_sifpromdo);

// datum
       ddd1=w_datumod.getText().trim();
       // Assumes the dd/MM/yyyy layout: characters 0-1 are the day, 3-4 the month and 6 onward the
       // year, reassembled as yyyy-MM-dd for java.sql.Date.valueOf. Any other configured pattern
       // breaks this slicing.
       dday=ddd1.substring(0,2);
       dmonth=ddd1.substring(3,5);
       dyear=ddd1.substring(6);
       where += " and t1.datizd between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

       // Same slicing for the upper bound, which completes the "between ... and ..." opened by the
       // from-date fragment.
       ddd1=w_datumdo.getText().trim();
       dday=ddd1.substring(0,2);
       dmonth=ddd1.substring(3,5);
       dyear=ddd1.substring(6);
       where += " and '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

// IZDATNICA
       where += " and t1.brojizd between "+broj(w_bropriod)+" and "+broj(w_broprido);

// FAKTURA
       where += " and t1.brojfak between "+broj(w_fakod)+" and "+broj(w_fakdo);

// Tekst
       if (w_uvjet.getText().trim().compareTo("")==0) {
         where += "";
       } else {
         where += " and (" +
         "    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";
       }

// KORISNIK
       if (w_korisnik.getText().trim().compareTo("")==0) {
         where += "";
       } else {
         where += " and t1.kor_ime  = '"+w_korisnik.getText().trim().replace("'", "''")+"'";
       }


// Sifart
       if (Integer.parseInt(w_sifart.getText().trim())==0) {
         where += "";
       } else {
         where += " and t2.sifart  = "+broj(w_sifart) + " ";
       }


       // Ten slots: 0 to 5 repeat the launch parameters, 6 ends up holding the operator, 7 the
       // built condition, 8 a single space and 9 stays empty.
       String[] par = {"","","","","","","","","",""};

       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Vp04p08_1";


       try {
         // Operater
         par[6] = p_operater;
         par[7] = where;
         par[8] = " ";
         // Runs the report in this same process and on this thread; any exception it throws is
         // printed and leaves the status line unchanged.
         Vp04p08_1.main(par);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
       } catch(Exception ep) {ep.printStackTrace(); }

   } });

   wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {

   } });

   whelp.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) {
    // A one-element argument array holding the help PDF path, helpDirectory plus "/" plus
    // w_prghelp plus ".pdf", for Fun.run.
    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

    try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();};

   } });

   p.add(wok);
   p.add(whelp);

   // Lays the two buttons side by side; the panel is stacked under the filter panel in the content
   // pane.
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);

   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);

   contentPane.setLayout(box);
   contentPane.add(leftPane);
   contentPane.add(p);
   setContentPane(contentPane);

  }


        /**
         * Required by ActionListener but empty; each button registers its own anonymous listener
         * instead.
         */
        public void actionPerformed(ActionEvent e) {
        }

  /**
   * Trims the field text and round-trips it through Long.parseLong, so " 0042 " becomes "42".
   * Empty or non-digit text throws NumberFormatException, so only digits reach the SQL string.
   */
  private static String broj(JFormattedTextField polje) {
    return String.valueOf(Long.parseLong(polje.getText().trim()));
  }



//===============================================================================
  public static void main(String[] args) {

    // Any exception from the constructor, such as too few arguments or a non-numeric year, is
    // printed together with "Error in main", and no window is shown.
    try {
        Vp04p08 frm = new Vp04p08(args);
        frm.setVisible(true);
    } catch (Exception ep) { ep.printStackTrace(); System.out.println("Error in main"); }


//===============================================================================

  }

}
