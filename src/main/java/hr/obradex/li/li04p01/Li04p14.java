/*
 * Builds a Swing form that gathers filter settings for listing incoming invoices by indicator: an
 * indicator code range, an invoice date range, a page-per-indicator flag, a login-year-only flag
 * and a sort choice. The constructor takes seven positional arguments, reads paths and JDBC
 * settings through IniXml, opens a connection that the window closes when it shuts, and seeds the
 * fields from the login year. It then lays the controls out in a GridBagLayout panel above a
 * button row. Pressing Ok packs the field texts and flags into an 18-slot string array and passes
 * it to Li04p14_1.main. Pressing the help button passes a PDF path to Fun.run.
 */
package hr.obradex.li.li04p01;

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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener inside
 * the constructor.
 */
public class Li04p14 extends MyJFrame 
	implements ActionListener {

  // Varijable okoline
  public String w_prghelp="Li04p14";
  /** Direktorij za datoteke pomoci **/
  public String helpDirectory="";
  /** Direktorij baze podataka **/
  public String databaseDirectory="";
  /** Puni naziv PDF datoteke liste **/
  public String sNameOfPdf="";
  /** Acrobat Reader putanja **/
  public String acrobatpath="";
  /**
   * These settings, like the public ones above, are filled in the constructor from IniXml.opcije,
   * with "N/A" passed as the fallback value.
   */
  private String pdfDirectory="";
  private String dbDriver="";
  private String dbUrl="";
  private String dbUser="";
  private String dbPassword="";
  /**
   * The default pattern is replaced by the configured one and drives both date fields, so the
   * texts sent as par[9] and par[10] are in this pattern.
   */
  private String dateFormat="dd/MM/yyyy";
  // Opca konekcija
  private Connection con;

  // Naziv liste
  private String naziv_liste = "Listanje_ulaznih_faktura_po_indikatorima_";
  /**
   * The p_ fields hold the caller's arguments, in order args[0] to args[6], and are passed on
   * unchanged as par[0] to par[6]; p_godina must parse as an integer because the date defaults
   * depend on it.
   */
  private String p_poduzece = "0";
  private String p_nivo = "0";
  private String p_skladiste = "0";
  private String p_trgovina = "0";
  private String p_godina = "0";
  private String p_status = "0";
  private String p_operater = "";
  /**
   * Rewritten on every Ok press from b_skok: "1" when the box is checked, otherwise "0".
   */
  private String w_filter = "";
  
  /**
   * Red message line at the bottom of the form; it is emptied after each successful hand-off to
   * Li04p14_1.
   */
  protected JLabel poruka;

  private JFormattedTextField w_indikod; 
  private JFormattedTextField w_indikdo; 
  private JFormattedTextField w_datumod; 
  private JFormattedTextField w_datumdo; 
  private JCheckBox b_skok; 			// 1 - automatski skok na novu stranicu kod promijene
  private JRadioButton button1; 		// 1 - sortirati po datumu fakture
  private JRadioButton button2; 		// 0 - sortirati po broju UF-a
  /**
   * Checked by default; it becomes par[12].
   */
  private JCheckBox b_godina; 			
  
  public Li04p14(String[] args) {
    super.setTitle("Listanje ulaznih faktura po indikatoru");
    setSize(600,300);
    Fun.center(this);
    // Parametri
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];

    // Postavke iz konfiguracije
    try {IniXml.IniXml();} 
    catch (Exception ep) {ep.printStackTrace();}
    // If IniXml loading failed above, the stack trace is printed and these reads still run and
    // return their fallbacks.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
    // Plain concatenation with no separator added, so with pdfDirectory "C:/pdf/" the name is
    // "C:/pdf/Listanje_ulaznih_faktura_po_indikatorima_.pdf".
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
    // Otvori bazu
    try {
    	String databaseDriverName = dbDriver;
    	// Loads the driver class named in the configuration; any failure here or in getConnection
    	// is printed, and con stays null.
    	Class.forName(databaseDriverName).newInstance();
    	con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }	catch(Exception sqle){
       	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    }	
    // Zatvori konekciju kod zatvaranja prozora
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
	      try {
   	        // If the connection was never opened, con is null and the NullPointerException is
   	        // swallowed by the empty catch, so closing the window still works.
   	        con.close();
          }
          catch (Exception e2) {
          }	
        }
    });

    // The "#0" pattern has no grouping, so 999999 shows as "999999" and that text reaches par[8]
    // unchanged.
    DecimalFormat f_indik = new DecimalFormat("#0");
	SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

    // Atributi dokumenta
    w_indikod = new JFormattedTextField(f_indik);
    w_indikdo = new JFormattedTextField(f_indik);
    w_datumod = new JFormattedTextField(f_datum);
    // Gets its own SimpleDateFormat instance with the same pattern as w_datumod.
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_godina = new JCheckBox();
    b_skok = new JCheckBox();
    button1 = new JRadioButton("datumu fakture", true);
    button2 = new JRadioButton("broju UF-a", false);

    //Group the radio buttons.
    final ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    //Izvuci datum koji je prije 5 dana
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    // Inicijalizacija vrijednosti
    w_indikod.setValue(new Integer(0));
    w_indikdo.setValue(new Integer(999999));
    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo = new GregorianCalendar();
    // For the current year the end date is now. For any other login year it is 31 December of that
    // year, keeping the current time of day because ddo starts from the current moment.
    if(danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)) {
       w_datumdo.setValue(new Date());
    } else {
       ddo.set(Calendar.DATE,31);
       ddo.set(Calendar.MONTH,11);
       ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
       java.util.Date doset = new java.util.Date();
       doset.setTime(ddo.getTimeInMillis());
       w_datumdo.setValue(doset);
    }
    
    // Pocetni datum = 1.1. godine prijave
    GregorianCalendar dod = new GregorianCalendar();
    // Start date is 1 January of the login year, also keeping the current time of day.
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Detalji dokumenta
    JLabel w_indikodLabel = new JLabel("Od indikatora");
    JLabel w_indikdoLabel = new JLabel("Do indikatora");
    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");
    JLabel bl_skok = new JLabel("Svaki indikator na svojoj stranici");
    JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");

    JLabel l_sort = new JLabel("Podatke sortirati po");
    w_indikodLabel.setLabelFor(w_indikod);
    w_indikdoLabel.setLabelFor(w_indikdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    bl_skok.setLabelFor(b_skok);
    //Add tool tips to the text fields.
    w_indikod.setToolTipText(Fun.Convert("[ifra indikatora od kojega se listaju podaci"));
    w_indikdo.setToolTipText(Fun.Convert("[ifra indikatora do kojgae se listaju podaci"));
    w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
    b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene indikatora?");
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
    b_godina.setSelected(true);

    w_indikod.setColumns(5);
    w_indikdo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    b_skok.setSelected(false);

    // Dodaj poruku o gresci
    poruka = new JLabel(
	  "                                      "
	);
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    // Dodaj moguca ukljucivanja    
    JPanel textControlsPane = new JPanel();

    // Every control gets an explicit gridx and gridy, so the order of the add calls does not
    // decide placement. Rows 0, 2, 3, 6, 7, 8 and 10 are used, and the unused row numbers take no
    // space.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left=5;
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_indikodLabel, c);
    textControlsPane.add(w_indikodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_indikod, c);
    textControlsPane.add(w_indikod);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_indikdoLabel, c);
    textControlsPane.add(w_indikdoLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_indikdo, c);
    textControlsPane.add(w_indikdo);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(bl_skok, c);
    textControlsPane.add(bl_skok);

    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_skok, c);
    textControlsPane.add(b_skok);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);

    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);

    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);

    // REMAINDER lets the message label fill the rest of row 10, centred under the controls.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                      BorderFactory.createTitledBorder(""),
                      BorderFactory.createEmptyBorder(5,5,5,5)));

    // Lijevi panel se slaze vertikalno
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    // Stupci traze svoj layout
    leftPane.add(textControlsPane);
    
    // Dugmici posebno
    JPanel buttonPane = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomo\u0107");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(
      new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		// Read at press time, so the current checkbox state is used on each run.
    		if (b_skok.isSelected()) {w_filter="1";}
			else {w_filter="0";}
			// Eighteen slots: 0 to 13 are filled below, and 14 to 17 stay empty strings.
			String[] par = {"","","","","","","","","","","","","","","","","",""};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Li04p14_1";
			try {
		      par[6] = p_operater; // pocetni operater
		      // getText returns the displayed text, not a parsed value, so whatever the user typed
		      // is passed on as is; by default the bounds are "0" and "999999".
		      par[7] = w_indikod.getText(); 
		      par[8] = w_indikdo.getText(); 
		      par[9] = w_datumod.getText(); 
		      par[10] = w_datumdo.getText(); 
		      par[11] = w_filter;
		      if (b_godina.isSelected()) {par[12]="1";}
		      else {par[12]="0";}
              // "1" means sort by invoice date (button1), "0" means sort by UF number (button2).
              // The ButtonGroup keeps exactly one of them selected.
              if (button1.isSelected()) {par[13]="1";}
              else {par[13]="0";}
              // If Li04p14_1.main throws, the catch prints the trace and the message line is not
              // cleared.
              Li04p14_1 myprg = new Li04p14_1();
			  myprg.main(par);
		      poruka.setForeground(Color.red);
		      poruka.setText("");
			} catch (Exception ep) {
			  ep.printStackTrace();
			}
          }
      }
    );
    wcancel.addActionListener(
      new ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
          }
      }
    );
    whelp.addActionListener(
        new ActionListener() {
       	  public void actionPerformed(java.awt.event.ActionEvent event) {
          // The help file is helpDirectory plus "/Li04p14.pdf", passed as a one-element array to
          // Fun.run; errors are only printed.
          String[] ppp = { helpDirectory+"/" + w_prghelp +".pdf"};
          try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
        }
      }
    );
    buttonPane.add(wok);
    buttonPane.add(whelp);
    // Rasporedi dugmice horizontalno
    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);  
    //Put everything together, using the content pane's BoxLayout.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);
 }// Konstruktor
 
  /**
   * Required by ActionListener; the buttons use their own anonymous listeners instead.
   */
  public void actionPerformed(ActionEvent e) {
  }
 
  /**
   * Any exception from the constructor, such as too few arguments or a non-numeric year, is
   * printed with "Error in main", and the frame is not shown.
   */
  public static void main(String[] args) {
    try {
      Li04p14 m = new Li04p14(args);
      m.setVisible(true);
    }
    catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
