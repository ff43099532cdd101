/*
 * Builds a Swing form for an article code, a date range, a warehouse, a partner and two mutually
 * exclusive options, then passes the choices as a string array to Vp01p04_13.main. The static main
 * creates an instance and calls its main_1, which reads the seven start-up arguments and the
 * IniXml options, opens a JDBC connection in con, and builds and shows a second instance whose
 * window closing closes that connection. The constructor reads the same arguments and options,
 * lays the fields out with one reused GridBagConstraints, and wires the buttons. Print checks the
 * article code first, Artikli hands the static p_artikal (set when the article field loses focus)
 * to Mp25p01_art, and help opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*- Robna kartica  - kroz cijlu godinu -*/

public class Vp01p04_16  extends MyJFrame implements ActionListener {
	
	/* globalne varijable za pristup na help, bazu i ostale */
	public String        w_prghelp      = "Vp01p04_16";    
	/**
	 * Filled from IniXml options in the constructor and again in main_1; when a key is missing the
	 * fallback text "N/A" is stored instead.
	 */
	public String        helpDirectory  = ""  ;
	public String        databaseDirectory  = ""  ;
	public String        sNameOfPdf     = ""  ;
	public String        acrobatpath    = ""  ;
	public String        pdfDirectory   = ""  ;
	/**
	 * The four database settings are read only in main_1, so an instance built by the constructor
	 * alone keeps them empty.
	 */
	public String        dbDriver       = ""  ;
	public String        dbUrl          = ""  ;
	public String        dbUser         = ""  ;
	public String        dbPassword     = ""  ;
	/**
	 * Opened in main_1 and closed by the window listener of the frame it shows; stays null if
	 * loading the driver or connecting fails.
	 */
	public Connection    con                  ;   
	
	/**
	 * Used only to build sNameOfPdf.
	 */
	public String        naziv_cjenika  = "Rekapitulacija primki"  ;
	/**
	 * Replaced by the dateFormat option before the date fields are created, with this same pattern
	 * as the fallback.
	 */
	public String        dateFormat     = "dd/MM/yyyy";
	/**
	 * Holds the instance that main_1 actually shows.
	 */
	public JFrame        frame                ;

	// parametri poziva
	public String        p_poduzece     = "0" ;
	/**
	 * Like p_poduzece, these are copied from args[1] to args[6] and passed on unchanged in the
	 * first slots of the arrays built by the print and Artikli buttons.
	 */
	public String        p_nivo         = "0" ;
	public String        p_skladiste    = "0" ;
	public String        p_trgovina     = "0" ;
	public String        p_godina       = "0" ;
	public String        p_status       = "0" ;
	public String        p_operater     = "" ;
	
	//ostale varijable 
	
	// polja potrebna za choice
	public String        w_filter       = "";  
	
	// panel za poruke
	protected JLabel     poruka ;
	
	// inicijalnoi prazna poruka
	public String   werrmsg      = " ";

	/**
	 * The print button reads and checks this field's text, not its value.
	 */
	public JFormattedTextField w_sifart      ; //sifra artikla
	public JFormattedTextField w_datumod     ;
	public JFormattedTextField w_datumdo     ; 
	/**
	 * Starts at 0 and is then set to the p_skladiste start-up value; Csifskla is built around it.
	 */
	public JFormattedTextField w_sifskla     ; //sifra skladista
	public JFormattedTextField w_sifpart     ; //sifra partnera

	// ref  na sa Tskladis_Combo 
	public Tskladis_Combo    Csifskla        ; //sifra skladista
	/**
	 * Built around w_sifpart, like Csifskla around w_sifskla.
	 */
	public Tpartner_Combo    Csifpart        ; //sifra partnera
	
	// dugme za artikle
	public final JButton  wartikli;
	
	// dugme za donos
	public JCheckBox b_donos ;
	
	// dugme za ispis za vise godina
	public JCheckBox b_vise_godina ;
	
	// pomocni element 
	public static  JComponent  p_artikal  ;       

	/**
	 * Needs at least seven arguments, and args[0] and args[2] must parse as integers or
	 * construction fails with NumberFormatException. Builds the whole window but neither sizes nor
	 * shows it.
	 */
	public Vp01p04_16(String[] args) {
		super.setTitle("Robna kartica - DUGA"); 

		// pokupi parametre sa ulaza (start menu-a)
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		
		// napravi naziv izlaznog pdf fajla
		// iz IniXml.xml
		try
		{
			// A failure is only printed, and the option lookups below still run.
			IniXml.IniXml();
		} 
		catch ( Exception ep ) 
		{
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// No separator is inserted, so a pdfDirectory of "out/" gives "out/Rekapitulacija
		// primki.pdf", and "out" would give "outRekapitulacija primki.pdf".
		sNameOfPdf =  pdfDirectory+naziv_cjenika +".pdf";

		
		// Create the formatters
		DecimalFormat f_sifart     = new DecimalFormat("########0" );
		// These patterns have no grouping and at least one digit, so 12345 shows as "12345" and 0
		// as "0".
		DecimalFormat f_sifskla    = new DecimalFormat("###0"      );
		DecimalFormat f_sifpart    = new DecimalFormat("#####0"    );

		// Create field components with default values and the formatters
		w_sifart     = new JFormattedTextField(f_sifart  );
		// Each date field parses and displays with the configured pattern, so its text is in that
		// pattern too.
		w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla    = new JFormattedTextField(f_sifskla );
		w_sifpart    = new JFormattedTextField(f_sifpart );
		b_donos      = new JCheckBox();
		b_vise_godina = new JCheckBox();
		JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz više godina "));
		b_vise_godina.setToolTipText(Fun.Convert("Da li da štampa kroz više godina a ne samo iz tekuće ? "));
		
		// Every field starts with a value so none is empty when the window opens; the "from" date
		// is replaced below.
		w_sifart.setValue(new Integer(0));  
		w_datumod.setValue(new Date() );
		w_datumdo.setValue(new Date() ); 
		w_sifskla.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		
		w_datumdo.setValue(new Date() ); 	
		// set date od na početak godine
		GregorianCalendar dod = new java.util.GregorianCalendar();
		// Takes today from the "to" field and sets day 1 of month 0, so a date in the ninth month
		// of year Y becomes 1 January of Y; the time of day is kept because only DATE and MONTH
		// change.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);	


		// Labeli 
		JLabel   w_sifartLabel   = new JLabel(Fun.Convert("Za artikal "       ));
		JLabel   w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"         ));
		JLabel   w_datumdoLabel  = new JLabel(Fun.Convert("Do "               ));
		JLabel   b_donosLabel    = new JLabel(Fun.Convert("Sa donosom "        ));
		JLabel   w_sifsklaLabel  = new JLabel(Fun.Convert("Skladište "        ));
		JLabel   w_sifpartLabel  = new JLabel(Fun.Convert("Za partnera "       ));

		// Podešavanje "labela" za odgovarajuća polja
		w_sifartLabel.setLabelFor(w_sifart       	);  
		w_datumodLabel.setLabelFor(w_datumod    	);   
		w_datumdoLabel.setLabelFor(w_datumdo    	);   
		b_donosLabel.setLabelFor(b_donos        	);   
		w_sifsklaLabel.setLabelFor(w_sifskla    	);
		
		// polja sa combo btn
		Csifskla              = new Tskladis_Combo (w_sifskla,15, Integer.parseInt(p_poduzece)   );
		// Tpartner_Combo gets the company as the raw string, while Tskladis_Combo above gets it
		// parsed to int.
		Csifpart              = new Tpartner_Combo (w_sifpart,15, p_poduzece);

		// Tool tipovi
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "             ));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "             ));
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "             ));
		w_sifskla.setToolTipText(Fun.Convert("Šifra skladišta za koje se lista "          ));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

		// Overrides the 0 set above with the start-up warehouse; it is parsed so the value
		// displays through f_sifskla.
		w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));
		
		// Column counts are only preferred-width hints for the layout.
		w_sifart.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla.setColumns(6);
		w_sifpart.setColumns(5);
		
		// Default stanje
		b_donos.setSelected(true);
		
		// Checkboxovi u grupi
		ButtonGroup g_buton = new ButtonGroup(); 
		// Grupiranje  dugmeta-button u grupu dugmadi 
		g_buton.add(b_donos);
		// Sharing one ButtonGroup, the boxes are exclusive, and a selected one cannot be cleared
		// by clicking it. Since b_donos starts selected, exactly one of par[11] and par[13] is "1"
		// when printing.
		g_buton.add(b_vise_godina);
		
		//Prikazi u panelu za poruku .... 
		poruka = new JLabel("                                       ");
		// The initial run of spaces gives the message label width before any text is set.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Dodaj "focus listener" na artikal
		w_sifart.addFocusListener(new FocusAdapter() {
			// Until the article field first loses focus p_artikal is null, and that null is what
			// Artikli passes on. Being static, the value is shared by every instance, including
			// the hidden one main creates.
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifart ;// adapteru posaljen tekući widget
			}
		});

		// Kontejneri na koje se stavljaju komponente, labele, poruke itd 
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The insets and every later setting persist because c is reused for each component; each
		// add below changes only the grid fields it needs.
		c.insets.left = 10;
		c.insets.top  = 10;
		textControlsPane.setLayout(gridbag);

		//Za prvi red 
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		// Row 1 is skipped; GridBagLayout gives a row with no components no height, so no gap
		// appears.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);
		// The combo spans columns 2 and 3, under the "Do" label and the "to" date field of row 2.
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth  = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth  = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vise_godina, c);
		textControlsPane.add(l_vise_godina);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_vise_godina, c);
		textControlsPane.add(b_vise_godina);

		
		// Spans the rest of row 7 and is centered, unlike the earlier components, which inherit
		// WEST from the shared constraints.
		c.gridwidth  = GridBagConstraints.REMAINDER;//kraj reda    
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// parametri frame-a
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// donji panel
		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1= new JButton(Fun.Convert("Štampa"));

		// Gives Alt+H, Alt+A and Alt+P shortcuts for help, Artikli and print.
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		//Pripremi akciju za dugme za štampanje
		wstampa1.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {

				// 18 slots: indices 0 to 13 are filled below and 14 to 17 stay empty strings.
				String[] par = { "" , "" , "" , "" , "" , "" , "" , "","","","","","","","","","",""};
			
				par[0] = p_poduzece ;
				par[1] = p_nivo ;
				par[2] = p_skladiste ;
				par[3] = p_trgovina ;
				par[4] = p_godina ;
				par[5] = p_status ;
				// Overwritten with p_operater at the start of the try, so the program name never
				// reaches Vp01p04_13.
				par[6] = "Vp01p04_16" ;
				
				try {
					par[6] = p_operater ;
					
					// The fields' current text is passed, even text typed but not yet committed to
					// the value. Dates go in the dateFormat pattern and codes as plain digits.
					par[7] = w_sifart.getText()  ;
					par[8] = w_sifskla.getText() ;
					par[9] = w_datumod.getText() ;
					par[10] = w_datumdo.getText() ;
					
					// The options travel as "1" or "0" flags in slots 11 and 13.
					if (b_donos.isSelected())
					{
						par[11] = "1";
					}
					else
					{
						par[11] = "0";
					}
										
					par[12] = w_sifpart.getText()  ;
					
					if (b_vise_godina.isSelected())
					{
						par[13] = "1";
					}
					else 
					{
						par[13] = "0";
					}
					
					// The artikal code is read from the field's text, not its value. The
					// "########0" pattern has no grouping, so the text is plain digits.
					int pom_art = Fun.Str2Int(w_sifart.getText());
				    // Zero, a negative, an empty or an unparsable code counts as "no artikal". The report is not started;
				    // instead focus returns to the field and the required-input message is shown.
				    if (pom_art > 0 )
				    {
				        // Runs only for a positive code; once main returns, the message line is
				        // blanked, clearing any earlier required-input warning.
				        Vp01p04_13 myprg = new Vp01p04_13()  ;		 
						myprg.main(par)  ;
						
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));
				    }
				    else
				    {
				    	w_sifart.requestFocus();
				    	poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert("Unos šifre artikla je obavezan !! "));
				    }
				}
				catch (Exception ep) 
				{
					// Any exception, including one thrown from Vp01p04_13, is only printed, and
					// the message line keeps its previous text.
					ep.printStackTrace();
				}
				 				
			}
		});
		
// ------------------------
// Akcija na dugme - Artikli
// ------------------------

		wartikli.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {

				// Nine slots. Index 3 receives p_skladiste, not p_trgovina, and index 6 is again
				// overwritten by p_operater inside the try.
				String[] par = { "" , "" , "" , "" , "" , "" , "" ,  "" , ""};
			
				par[0] = p_poduzece ;
				par[1] = p_nivo ;
				par[2] = p_skladiste ;
				par[3] = p_skladiste ;
				par[4] = p_godina ;
				par[5] = p_status ;
				par[6] = "Mp30p01_1" ;
				
				try {
				      par[6] = p_operater ;
				      par[7] = "0"        ; //tko
				      par[8] = "0"        ; // dio koda - grupa
				      // p_artikal goes both to the constructor and to main, and is null if the
				      // article field has not yet lost focus.
				      Mp25p01_art  mprg_art = new Mp25p01_art( par , p_artikal ) ;
				      mprg_art.main(par , p_artikal) ;

				      poruka.setForeground(Color.red);
				      poruka.setText(Fun.Convert(" "));
				}
				catch (Exception ep) 
				{
					// Only printed; the message line is then left unchanged.
					ep.printStackTrace();

				}
				 				
			}
		});		

		
		// akcija na dugme - Clear 
		// ------------------
		wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
			}
		});
		
		// akcija na dugme - Help 
		// ------------------
		whelp.addActionListener (new ActionListener() {
			   public void actionPerformed (ActionEvent event ) 
		      {
      	     	      		
      	     // pripremi pdf za pokretanje
          	     		
      		String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
      	     		
		    // With helpDirectory missing from the options, the path becomes "N/A/Vp01p04_16.pdf";
		    // Fun.run gets it as a one-element array.
		    try {
			   Fun.run(ppp);
		        }    
		    catch ( Exception e ) { e.printStackTrace () ;  }    
      		}      
		});    


		// dugmad u donjem panelu
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);


		// Lays the three added buttons out side by side.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Glavni panel
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		// The field panel is stacked above the button row.
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}


	// --------
	// begin main_1() 
	// --------

	public void main_1(String[] args) {

		//Iz startne forme
		p_poduzece   = args[0];
		// Same seven arguments as the constructor. They are set on the instance main created, not
		// on the frame built below, which reads its own copy.
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

		//Pazi u primjerima obavezno koristi swing 
		JFrame.setDefaultLookAndFeelDecorated(true);

		try
		{
			IniXml.IniXml();
		} 
		catch ( Exception ep ) 
		{
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// The database settings are read only here, before connecting.
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf =  pdfDirectory+naziv_cjenika +".pdf";
		
		// inicijalnoi konekciju na bazu koristeći setings za bazu 
		try
	    {
	        String  databaseDriverName = dbDriver;
	        // The driver is loaded by class name before connecting. Any failure, such as "N/A" for
	        // a missing dbDriver, is printed and leaves con null.
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } 
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Builds a second instance, which reads the arguments and options again itself; this is
		// the window shown, while the instance running main_1 stays hidden.
		frame = new Vp01p04_16(args);

		// zatvori konekciju na bazu u "case" da user zatvori prozor već
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try
				{
					// con belongs to the instance running main_1. If it is null, the resulting
					// NullPointerException is caught here like any other close failure.
					con.close();
				} 
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}		

			}
		});

		// A fixed 600 by 300 size is set before the frame is centered and shown.
		frame.setSize(600,300);
		// Napravi screen dimenzionisan 
		Fun.center(frame);
		frame.setVisible(true);

	}
	// --------
	// end main_1() 
	// --------

	public static void main(String[] args) {
		// This first instance is built only to call main_1, which then creates and shows the
		// visible window.
		Vp01p04_16 m = new Vp01p04_16(args);
		m.main_1(args);
	}
}
