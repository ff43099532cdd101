/*
 * Shows a Swing form that collects filters for a payment-slip listing by partner: cash desk,
 * partner code range, date range, a year-only option and a sort order. The constructor reads the
 * caller's seven arguments and the settings from IniXml, opens a JDBC connection that is closed
 * when the window closes, and lays out the fields with one GridBagLayout. The Ok handler packs the
 * caller's arguments and the form values into an 18-slot string array and hands it to
 * Bl10p13_1.main. The help button opens a PDF through Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrbla_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The frame that holds the configuration, the caller's parameters and the input fields. It
 * implements ActionListener, but its own actionPerformed is empty, so all button work is done by
 * anonymous listeners set up in the constructor.
 */
public class Bl10p13 extends MyJFrame implements ActionListener {


	//*********************** Varijable ********************
	public String w_prghelp = "Bl10p13";            // Naziv help dokumenta
	public String helpDirectory = "";               // Direktorij u kojem se nalaze hlp datoteke
	public String databaseDirectory = "";           // Direktorij u kojem se nalaze baze podataka
	/**
	 * Built in the constructor as pdfDirectory + naziv_liste + ".pdf" with no separator added, so
	 * pdfDirectory must already end with one.
	 */
	public String sNameOfPdf = "";                  // Naziv PDF dokumenta kojeg stvori program
	public String acrobatpath = "";
	private String pdfDirectory = "";               // Direktorij za pdf dokumente
	private String dbDriver = "";                   // JDBC driver baze
	private String dbUrl = "";                      // URL baze
	private String dbUser = "";                     // Korisnik baze
	private String dbPassword = "";                 // Lozinka baze
	/**
	 * This default is replaced by the value from the initialization file. The same pattern formats
	 * both date fields, so the dates passed on as text follow it.
	 */
	private String dateFormat = "dd/MM/yyyy";       // Format datuma
	/**
	 * Opened in the constructor and closed in windowClosing. If opening fails it stays null, and
	 * the close call then throws inside a catch that swallows the error.
	 */
	private Connection con;                         // Connection
	private String naziv_liste = "List._uplat._po partnerima";  // Naziv liste pomocu kojeg se stvara pdf
	// Ulazni parametri od prethodnog programa pozivatelja
	private String p_poduzece  = "0";               // 1 Sifra poduzeca
	private String p_nivo      = "0";               // 2 Nivo na koji pozicioniranje
	private String p_skladiste = "0";               // 3 Sifra skladista             
	private String p_trgovina  = "0";               // 4 Sifra trgovine              
	private String p_godina    = "0";               // 5 Godina razduzenja      
	private String p_status    = "0";               // 6 Status prijave
	private String p_operater  = "";                // 7 Sifra operatera    
	/**
	 * Set by the Ok handler to "1" or "0" from b_skok just before the call, and sent as par[11].
	 */
	private String w_filter    = "";
	// Definiranje labela i komponenti za unos
	protected JLabel poruka;
	public Tvrbla_Combo Cvrblag;
	JFormattedTextField w_blagaod;                  // Sifra blagajne
	JFormattedTextField w_sifpartod;                // Sifra partnera od
	JFormattedTextField w_sifpartdo;                // Sifra partnera do 
	JFormattedTextField w_datumod;                  // Datum uplate od
	JFormattedTextField w_datumdo;                  // Datum uplate do
	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;
	private JCheckBox b_skok ;                      // Da li svaka blagajna na svojoj stranici?
	/**
	 * Exactly one of button1 and button2 is selected because they share a ButtonGroup. button1
	 * selected sends par[13] = "1", otherwise "0".
	 */
	private JRadioButton button1;					//dal sortirat po datumu uplate
	private JRadioButton button2;                   //ili sortirat po broju uplatnice
	private JCheckBox b_godina ;                    // Da li tekuca godina
//******************** Konstruktor klase ***********************	
	public Bl10p13 (String[] args) {
	super.setTitle("Listanje uplatnica po partnerima");
    setSize(600,300);
//      pozicioniraj prozor u centar ekrana
	   Fun.center (this);
	// The constructor needs at least seven arguments. args[0] and args[3] are later parsed with
	// Integer.parseInt for the cash-desk combo, so a non-numeric value throws
	// NumberFormatException there.
	p_poduzece  = args[0];             // Sifra tvrtke 
	p_nivo      = args[1];             // Nivo na koji se vrsi pozicioniranje
	p_skladiste = args[2];             // Sifra skladista
	p_trgovina  = args[3];             // Sifra trgovine
	p_godina    = args[4];             // Godina rezduzenja
	p_status    = args[5];             // Status dokumenta                                    
	p_operater  = args[6];             // Sifra operatera
	// Definicija inicijalizacijske datoteke i lokalnih varijabli  
	try {
		// If loading the initialization file fails, the error is only printed and the lookups
		// below still run. Paths, driver and credentials then fall back to "N/A", and the date
		// format falls back to dd/MM/yyyy.
		IniXml.IniXml();
	} catch (Exception ep) { 
		ep.printStackTrace();
	}
          // Dohvat vrijednosi iz inicijalizacijske datoteke
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");                       
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");                   
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A"); 
		dbDriver          = IniXml.opcije.get("dbDriver","N/A"); 
		dbUrl             = IniXml.opcije.get("dbUrl","N/A"); 
		dbUser            = IniXml.opcije.get("dbUser","N/A"); 
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
	 try {
	     String databaseDriverName = dbDriver; 
	     // Loading the driver class by its configured name registers it so DriverManager can find
	     // it for dbUrl. Any failure is printed and the form is still built and shown, without a
	     // connection.
	     Class.forName(databaseDriverName).newInstance();
	     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	     } catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	 }
//	    Zatvaranje baze podataka prilikom zatvaranja prozora
	addWindowListener(new WindowAdapter() {
		// Closes the shared connection when the window is closed. Every exception is ignored,
		// including the one from a null connection.
		public void windowClosing(WindowEvent e) {
			try {
				con.close();
			} catch (Exception e1){
			}
		}});
 	// Polja za unos parametara
	DecimalFormat f_sifpart = new DecimalFormat("#######0");
	// "#######0" shows partner codes with at least one digit and no grouping, e.g. 42 as "42" and
	// 0 as "0". "#0" does the same for cash-desk codes.
	DecimalFormat f_blaga = new DecimalFormat("#0");
	SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
	w_blagaod = new JFormattedTextField(f_blaga);
	w_sifpartod = new JFormattedTextField(f_sifpart);
	w_sifpartdo = new JFormattedTextField(f_sifpart);
	// Both date fields parse and display text in the configured pattern. With dd/MM/yyyy, today
	// shows as two-digit day, two-digit month and a four-digit year separated by slashes.
	w_datumod = new JFormattedTextField(f_datum);
	w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	b_godina = new JCheckBox();
	b_skok = new JCheckBox();
	button1 = new JRadioButton("Datumu uplate", true);
	button2 = new JRadioButton("Br. uplatnice", false);
	//Group the radio buttons.
	ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
	Calendar calendar = Calendar.getInstance();
	calendar.add(Calendar.DAY_OF_MONTH, -5);
	     //blagajna
			Cvrblag = new Tvrbla_Combo(w_blagaod, 15, Integer.parseInt(p_poduzece), Integer.parseInt(p_trgovina));
			// Default cash desk is 0. Partners default to the range 0 to 999999, and both dates
			// default to today.
			w_blagaod.setValue(new Integer(0));
	     //partneri
			w_sifpartod.setValue(new Integer(0));
			w_sifpartdo.setValue(new Integer(999999));
			// The partner combos get the raw args[0] company string rather than a parsed number.
			// Each combo is tied to its own range-end field.
			Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
			Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
	w_datumod.setValue(new Date());
	w_datumdo.setValue(new Date());
	//Create some labels for the fields.
	JLabel w_blagaodLabel = new JLabel("Za blagajnu");
	JLabel w_sifpartodLabel = new JLabel("Od partnera");
	JLabel w_sifpartdoLabel = new JLabel("Do partnera");
	JLabel w_datumodLabel = new JLabel("Od datuma");
	JLabel w_datumdoLabel = new JLabel("Do datuma");
	JLabel bl_skok = new JLabel("Svaka blagajna na svojoj stranici");
	JLabel bl_godina = new JLabel ("Podaci samo iz godine prijave");
	JLabel l_sort = new JLabel ("Podatke sortirati po");
	//Tell accessibility tools about label/textfield pairs.
	w_blagaodLabel.setLabelFor(w_blagaod);
	w_sifpartodLabel.setLabelFor(w_sifpartod);
	w_sifpartdoLabel.setLabelFor(w_sifpartdo);
	w_datumodLabel.setLabelFor(w_datumod);
	w_datumdoLabel.setLabelFor(w_datumdo);
	bl_skok.setLabelFor(b_skok);
	//Set tool tips.
	w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
	w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
	w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
	w_datumod.setToolTipText("Datum uplate od kojega se listaju podaci");
	w_datumdo.setToolTipText("Datum uplate do kojega se listaju podaci");
	b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
	// Year-only is on by default, so an untouched form sends par[12] = "1".
	b_godina.setSelected(true);
	w_blagaod.setColumns(3);
	w_sifpartod.setColumns(5);
	w_sifpartdo.setColumns(5);
	w_datumod.setColumns(6);
	w_datumdo.setColumns(6);
    b_skok.setSelected(false);
	// Kreiraj   porunu za error!
	poruka = new JLabel ("                                      ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	// Postavi vrijednosti izbora  u lijevom delu ekrana  
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// GridBagLayout.setConstraints stores a copy of c. That is why one constraints object can be
	// changed and reused for every component, and the left inset applies to all cells.
	c.insets.left = 5;
	textControlsPane.setLayout(gridbag);
	//Kreiraj sucelje  za unos parametara
	    c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        // Row 0 holds the dates, rows 2 and 3 the partner range, row 4 the cash desk, row 7 the
        // year option and row 8 the sort choice. Unused row numbers take no space.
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
		c.gridwidth = 2;
		c.gridheight = 1;
		// The partner combo spans columns 2 and 3 so it lines up beside the code field and under
		// both date cells of row 0.
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);           
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);        
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);           
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);           
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_blagaodLabel, c);
		textControlsPane.add(w_blagaodLabel);        
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_blagaod, c);
		textControlsPane.add(w_blagaod);           
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrblag, c);
		textControlsPane.add(Cvrblag);           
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
    	// REMAINDER makes the message label fill the rest of row 10, and CENTER centres it under
    	// the controls above.
    	c.gridwidth = GridBagConstraints.REMAINDER; //end row
    	c.anchor = GridBagConstraints.CENTER;
    	c.gridx = 0;
        c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok       = new JButton("Ok");
		JButton wcancel   = new JButton("Clear");
		JButton whelp     = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Definiranje funkcija za dogadjaje
		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (b_skok.isSelected()) w_filter = "1";
			    else w_filter = "0";
				// 18 slots, all starting empty. par[8], par[16] and par[17] are never filled and
				// reach the called program as empty strings.
				String[ ] par ={"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Bl10p13_1";     // Program kojeg pozivamo
				try {
					par[6] = p_operater;
					// getText returns the displayed text, not the parsed value. For example, cash
					// desk 5 and partners 100 to 200 send "5", "100" and "200".
					par[7] = w_blagaod.getText();
					par[8] = "";
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					par[11] = w_filter;
					if (b_godina.isSelected()) par[12] = "1";
					else  par[12] = "0";
					if (button1.isSelected()) par[13] = "1";
					else  par[13] = "0";
					par[14] = w_sifpartod.getText();
					par[15] = w_sifpartdo.getText();
			     // The called program receives the array and runs in this process. If it throws,
			     // the trace is printed and the message label keeps its old text.
			     Bl10p13_1 myprg = new Bl10p13_1();
			     myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
			     } catch (Exception ep) {
				       ep.printStackTrace();
					   }
				}
		});
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
		}
	});
	    whelp.addActionListener( new ActionListener() { 
	    public void  actionPerformed( ActionEvent A) {  
	    	 // For example, a helpDirectory of "hlp" gives "hlp/Bl10p13.pdf". Fun.run receives it
	    	 // as a one-element array, and failures are only printed.
	    	 String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
	    	 try { 
	      	 Fun.run(ppp);
	           } catch (Exception e) {
	        	e.printStackTrace();
	           }
	    } });
	    //    Dodjela funkcija panelima i prikaz
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// Stacks the bordered form above the button row in one vertical BoxLayout, which becomes
		// the frame's content.
		JPanel contentPane = new JPanel();  // Zavrsavanje definicije forme
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);         
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);        
	}
	// Funkcije koje se mogu pokrenuti 
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Entry point: builds the frame from the caller's arguments and shows it. Constructor
	 * failures, such as too few arguments, are printed with "Error in main".
	 */
	public static void main(String[] args) { 
	        try {
	             Bl10p13 m = new Bl10p13(args); 
		         m.setVisible(true);
	        } catch (Exception e) {
	    	    e.printStackTrace();
	    	    System.out.println("Error in main");
	        }
	    }
}
