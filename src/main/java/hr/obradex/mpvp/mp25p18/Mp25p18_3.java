/*
 * Collects search limits for partner codes, promet codes, a date span, price-list numbers and free
 * text, and turns them into an SQL filter fragment. main loads the settings through IniXml, opens
 * one JDBC connection into the static con and builds the window. The constructor reads static
 * state that main sets first (p_godina, p_poduzece, dateFormat), so main must run before any
 * instance is made. Pressing Ok, or leaving the text field, builds the fragment, stores it in
 * Mp25p18.sql_filter, calls Mp25p18.pomrefresh_s and then closes the window held in the static
 * frame.
 */
package hr.obradex.mpvp.mp25p18;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Builds the whole form in its constructor; the real work happens in the listeners attached there,
 * while its own actionPerformed has an empty body.
 */
public class Mp25p18_3 extends MyJFrame implements ActionListener {
    public static String w_prghelp = "Mp25p18_3";           // program za help

    public static String helpDirectory     = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf        = "";
    public static String acrobatpath       = "";
    public static String pdfDirectory = "";

    public static String       dbDriver   = "";
    public static String       dbUrl      = "";
    public static String       dbUser     = "";
    public static String       dbPassword = "";
    public static String dateFormat      = "dd/MM/yyyy";

    /**
     * Set once in main; it stays null if the driver or connection fails, because that exception is
     * only printed.
     */
    public static Connection con = null;

    public static String naziv_cjenika = "Porezne_stope";

    /**
     * The window main creates, kept static so the Ok listener can hide and dispose it after it has
     * passed the filter on.
     */
    public static JFrame frame = null;

    /**
     * Filled from the seven command-line arguments in main; the constructor reads only p_poduzece
     * (for the combos) and p_godina (for the default start date).
     */
    public static String p_poduzece   = "0";
    public static String p_nivo       = "0";
    public static String p_skladiste  = "0";
    public static String p_trgovina   = "0";
    public static String p_godina     = "0";
    public static String p_status     = "0";
    public static String p_operater   = "";

    /**
     * Red, centred status line; the Ok handler resets it to a single space before refreshing.
     */
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_sifpartod =null;
    public JFormattedTextField w_sifpartdo =null;
    public JFormattedTextField w_sifpromod =null;
    public JFormattedTextField w_sifpromdo =null;
    public JFormattedTextField w_datumod =null;
    public JFormattedTextField w_datumdo =null;
    public JFormattedTextField w_bropriod =null;
    public JFormattedTextField w_broprido =null;
    public JFormattedTextField w_uvjet =null;
    public Tpartner_Combo Csifpartod;    
    public Tpartner_Combo Csifpartdo;    
    public Tvrprom_Combo Csifpromod;    
    public Tvrprom_Combo Csifpromdo;    

  /**
   * args is accepted but never read here; all input comes from static fields that main has already
   * filled, together with the formatted fields built below.
   */
  public Mp25p18_3(String args[]) throws ParseException {
    super.setTitle(Fun.Convert("Tra`enje"));
    // The DecimalFormat patterns have no grouping, so a value such as 99999999 shows as plain
    // digits and Long.parseLong can read the field text back in the Ok handler.
    final DecimalFormat f_bropri = new DecimalFormat("#####0");
    final DecimalFormat f_sifpart = new DecimalFormat("#######0");
    final DecimalFormat f_sifprom = new DecimalFormat("###0");
    final SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
    // Thirty '*' mask positions accept any character; unfilled positions show as the mask's
    // placeholder, and a trim later collapses them to empty.
    final MaskFormatter f_naziv = new MaskFormatter("******************************");
    
    w_sifpartod= new JFormattedTextField(f_sifpart);
    w_sifpartdo= new JFormattedTextField(f_sifpart);
    w_sifpromod= new JFormattedTextField(f_sifprom);
    w_sifpromdo= new JFormattedTextField(f_sifprom);
    w_datumod= new JFormattedTextField(f_datum);
    w_datumdo= new JFormattedTextField(f_datum);
    w_bropriod= new JFormattedTextField(f_bropri);
    w_broprido= new JFormattedTextField(f_bropri);
    w_uvjet= new JFormattedTextField(f_naziv);
    
    // The defaults make each range as wide as its field allows (0 to 99999999 for partners, 0 to
    // 9999 for promet, 0 to 999999 for price lists), so leaving them unchanged does not narrow the
    // search.
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_bropriod.setValue(new Integer(0));
    w_broprido.setValue(new Integer(999999));
    w_uvjet.setValue(new String(" "));
    w_datumdo.setValue(new java.util.Date());
    
    // Starts from the current date and time, then sets day 1, January and the year from p_godina,
    // so the start defaults to January 1 of that year at the current time of day; parseInt throws
    // if p_godina is not numeric.
    GregorianCalendar dod= new GregorianCalendar();
    dod.setTime( (Date) w_datumdo.getValue());    
    dod.set(java.util.GregorianCalendar.DAY_OF_MONTH,1);
    dod.set(java.util.GregorianCalendar.MONTH,java.util.GregorianCalendar.JANUARY);
    dod.set(java.util.GregorianCalendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Each combo is bound to its text field and company p_poduzece; the Ok handler reads only the
    // text fields.
    Csifpartod=new Tpartner_Combo(w_sifpartod,15,p_poduzece);    
    Csifpartdo=new Tpartner_Combo(w_sifpartdo,15,p_poduzece);    
    Csifpromod=new Tvrprom_Combo(w_sifpromod,15,p_poduzece);    
    Csifpromdo=new Tvrprom_Combo(w_sifpromdo,15,p_poduzece);    
    
    JLabel w_sifpartodLabel=new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel=new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel=new JLabel(Fun.Convert("Od cjenika "));
    JLabel w_bropridoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_uvjetLabel=new JLabel(Fun.Convert("Tekst : "));

    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_bropriodLabel.setLabelFor(w_bropriod);
    w_bropridoLabel.setLabelFor(w_broprido);
    w_uvjetLabel.setLabelFor(w_uvjet);

    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    w_bropriod.setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
    w_broprido.setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
    w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
                                         
    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo .setColumns(6);
    w_bropriod.setColumns(5);
    w_broprido.setColumns(5);
    w_uvjet.setColumns(15);

    poruka= new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    // The GridBag rows are: row 1 the dates, row 2 the partners, row 3 promet codes, row 4 price
    // lists, row 5 the text; column 2 and column 5 hold the combos next to their fields.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    
    // One shared constraints object is changed before each setConstraints call; the layout stores
    // its own copy at each call, so the later changes do not move components already added.
    c.anchor            = GridBagConstraints.WEST;
    c.fill              = GridBagConstraints.NONE;      //reset to default
    c.weightx           = 0.0;                          //reset to default
    c.weighty           = 0.0;                          //reset to default
    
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
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);

    // REMAINDER stretches poruka from column 0 to the end of row 2, so it shares that row's cells
    // with the partner controls.
    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, 
            BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    // Only wok and whelp are placed in this panel; it uses a horizontal BoxLayout.
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Each clause starts with " and ", so the caller is expected to append the fragment after a
    // condition it already has, and every column is qualified with the alias t1.
    wok.addActionListener(new ActionListener() {        
        public void actionPerformed(ActionEvent e) {
            // parseLong throws NumberFormatException if a numeric field is left empty, and in that
            // case the filter is not stored and the window stays open.
            String where="";

            where += " and t1.sifpart between "+Long.parseLong(w_sifpartod.getText().trim())+" and "+Long.parseLong(w_sifpartdo.getText().trim());
            where += " and t1.sifprom between "+Long.parseLong(w_sifpromod.getText().trim())+" and "+Long.parseLong(w_sifpromdo.getText().trim());
            
            // The date text is cut by fixed positions: day from 0 to 1, month from 3 to 4, year
            // from index 6. A DD/MM/YYYY text becomes YYYY-MM-DD, which java.sql.Date.valueOf
            // parses and which its toString writes back inside quotes for the BETWEEN.
            String ddd1=w_datumod.getText().trim();
            String dday=ddd1.substring(0,2);
            String dmonth=ddd1.substring(3,5);
            String dyear=ddd1.substring(6);
            where += " and t1.datpri between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
            ddd1=w_datumdo.getText().trim();
            dday=ddd1.substring(0,2);
            dmonth=ddd1.substring(3,5);
            dyear=ddd1.substring(6);
            where += " and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
            
            where += " and t1.bropri between "+Long.parseLong(w_bropriod.getText().trim())+" and "+Long.parseLong(w_broprido.getText().trim());
            
            // An empty or untouched text field adds no condition; otherwise the text is
            // upper-cased and matched with surrounding '%' wildcards against upper(komentar),
            // upper(brdost) and upper(brrac), so case does not matter and any one column matching
            // is enough.
            if (w_uvjet.getText().trim().compareTo("") == 0) {
                where += "";
            } else {
                // apostrofi se udvostručuju da tekst ne prekine SQL literal
                where += " and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' "+
                         "       or upper(t1.brdost)    like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                         "       or upper(t1.brrac)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
            }

            // The finished fragment goes into a static field of Mp25p18 before pomrefresh_s is
            // called, so that call can already see the new filter.
            Mp25p18.sql_filter=where;
                
            poruka.setText(" ");
            Mp25p18.pomrefresh_s();
            // Hiding and disposing the static frame ends the dialog; the next search needs a new
            // instance from main.
            frame.setVisible(false);
            frame.dispose();
        }
    }
    );
    wcancel.addActionListener(new ActionListener() {        
        public void actionPerformed(ActionEvent e) {
        }
    }        
    );
    // The help file path is helpDirectory, a slash and w_prghelp plus ".pdf"; any failure from
    // Fun.run is printed and the window stays usable.
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            } // try
        }
    }
    );

    // izlaz iz polja uvjeta pokreće pretragu
    w_uvjet.addFocusListener(new FocusAdapter()  {
        // Losing focus from the text field presses Ok by program, so tabbing or clicking away from
        // it runs the search and closes the window.
        public void focusLost (FocusEvent e)  {
            wok.doClick();
        } });

    p.add(wok);
    p.add(whelp);       
    BoxLayout leftBox1 = new BoxLayout(p, 
            BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, 
            BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }
  public void actionPerformed(ActionEvent e) {
  }  
  /**
   * Needs at least seven arguments in this order: company, level, warehouse, shop, year, status,
   * operator; fewer throws ArrayIndexOutOfBoundsException before any window appears.
   */
  public static void main(String[] args) throws ParseException {
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    JFrame.setDefaultLookAndFeelDecorated(true);
    try {
        // A failure to read the settings is only printed; the get calls below then fall back to
        // their defaults, "N/A", or "dd/MM/yyyy" for the date format.
        IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver   = IniXml.opcije.get("dbDriver","N/A");
    dbUrl      = IniXml.opcije.get("dbUrl","N/A");
    dbUser     = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // dateFormat must be set before the constructor runs, because the constructor builds the date
    // fields' SimpleDateFormat from it; the Ok handler's fixed substring positions assume a layout
    // of two day digits, a separator, two month digits, a separator and the year.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // pdfDirectory is joined directly to naziv_cjenika with no separator added, so the setting
    // itself has to end in one.
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

    // Class.forName(...).newInstance() loads and instantiates the configured driver class before
    // DriverManager looks for a driver that accepts dbUrl.
    try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(
                dbUrl, 
                dbUser, 
                dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    } 
  
    frame = new Mp25p18_3(args);
    // Closing the window closes the shared connection; if con is null, the resulting exception is
    // caught and printed like any other close failure.
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }
    } 
    );
    // The window is sized to a fixed 900 by 230 before Fun.center is called, so centring is based
    // on that final size.
    frame.setSize(900,230);
    Fun.center(frame);
    frame.setVisible(true);
  } // main
}
