/*
 * Builds and shows a Swing filter form for the order recapitulation report, then hands the chosen
 * filters to Ma03p09_1. The constructor reads seven positional launch arguments and loads settings
 * through IniXml. It then opens one JDBC connection in con, which NapuniOdDo uses to prefill the
 * code ranges, and lays the widgets out with XmFormLayout. The print button packs the launch
 * arguments, field texts and combo indexes into a 24-slot string array for the report class. The
 * connection must be open before NapuniOdDo runs. It is closed either by the window-closing
 * handler or by the Izlaz button, which also disposes the frame.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ma03p09 extends MyJFrame{

	/**
	 * Base name of the help document; the help button opens helpDirectory plus "/" plus this name
	 * plus ".pdf".
	 */
	String w_prghelp = "Ma03p09";
    String helpDirectory  = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /**
     * Connection settings are copied from IniXml options in the constructor; a missing key leaves
     * the literal "undef".
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    
	/**
	 * The single connection shared by NapuniOdDo and both close paths. It stays null if the driver
	 * load or connect fails, because that exception is only printed.
	 */
	Connection con;
	/**
	 * Holds the frame itself so code inside the anonymous listeners, where this is the listener,
	 * can pass the window as the error dialog's parent.
	 */
	Ma03p09 frame;
	
	/**
	 * Launch parameters start as "0" (operator as ""), but the constructor overwrites all seven
	 * from args. They are forwarded unchanged as par[0] to par[6].
	 */
	String p_poduzece       = "0";
    String p_nivo           = "0";
    String p_skladiste      = "0";
    String p_trgovina       = "0";
    String p_godina         = "0";
    String p_status         = "0";
    String p_operater       = "";
    
	/**
	 * Status line under the form; it is cleared to a blank after a report is started.
	 */
	JLabel poruka;
	
	/**
	 * Filter inputs; the from/to pairs are prefilled by NapuniOdDo and read back as raw text when
	 * printing.
	 */
	JFormattedTextField w_sifskla;
	JFormattedTextField w_datum;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_odsifrogr;
	JFormattedTextField w_dosifrogr;
	JFormattedTextField w_odsifradj;
	JFormattedTextField w_dosifradj;
	JFormattedTextField w_odsifart;
	JFormattedTextField w_dosifart;
	JFormattedTextField w_odsifpart;
	JFormattedTextField w_dosifpart;
	/**
	 * These combos are sent as selected indexes, so the item order added in the constructor is
	 * part of the contract with the report.
	 */
	JComboBox podsumeCombo;
	JComboBox sortCombo;
	JComboBox statusCombo;
	
	/**
	 * Lookup widgets, each bound to its matching text field and built with the company code.
	 */
	M_Tskladis_Combo Csifskla;
	M_Trobgrup_Combo Codsifrogr;
	M_Trobgrup_Combo Cdosifrogr;
	M_Tradjed_Combo Codsifradj;
	M_Tradjed_Combo Cdosifradj;
	M_Tartikli_Combo Codsifart;
	M_Tartikli_Combo Cdosifart;
	M_Tpartner_Combo Codsifpart;
	M_Tpartner_Combo Cdosifpart;

	@SuppressWarnings("unchecked")
	public Ma03p09( String[] args ) 
	{

		//naslov prozora
		super.setTitle("Rekapitulacija narudžbi");
		
		frame = this;
		
		//***************************************
	    // citaj parametre
	    //***************************************
	    p_poduzece      = args[0];
	    p_nivo          = args[1]; 
	    p_skladiste     = args[2];
	    p_trgovina      = args[3];
	    p_godina        = args[4];
	    p_status        = args[5];
	    p_operater      = args[6];
	    
	    ///////////////////////////////////////////////
		// init
		///////////////////////////////////////////////
	    try 
		{
			// Loads the settings that every later IniXml.opcije.get call reads. A failure is only
			// printed, and the reads below then see whatever opcije holds.
			IniXml.IniXml();
		}catch( Exception ep) {ep.printStackTrace();}
	    			
		// citaj direktorije
		helpDirectory = IniXml.opcije.get("helpDirectory","undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");

		// putanja do acrobat readera
		acrobatpath = IniXml.opcije.get("acrobatpath","undef");
				
		// Stringovi za ucitavanje driver-a i konekciju
		dbDriver = IniXml.opcije.get("dbDriver","undef");
		dbUrl    = IniXml.opcije.get("dbUrl","undef");
		dbUser   = IniXml.opcije.get("dbUser","undef");
		dbPassword =IniXml.opcije.get("dbPassword","undef");
		
		// format datuma
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		    
	
		//***************************************
		// init & open database
		//***************************************

		try {
			String databaseDriverName   = dbDriver;
			// Loads the configured driver class by name, then connects with the configured URL and
			// credentials. Any failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

		//*****************************************************
		// reakcija na close prozora koji okida program
		// zatvara reprezentativnu bazu
		//*****************************************************
		addWindowListener( new WindowAdapter() {
				// Closes the database connection when the user closes the window with the window
				// control. The Izlaz button closes it itself.
				public void windowClosing (WindowEvent e) {
					try {
						// database
						con.close();
					} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
				}
			}
		);
	    
	    //*************************************************************
	    // formatter za podatke koje je potrebno formatirati
	    //*************************************************************
	    
	    DecimalFormat f_4  = new  DecimalFormat("###0");
	    DecimalFormat f_6  = new  DecimalFormat("#####0");
	    
	    //**************************************************
	
		//***************************************
		// definicija tekstualnih polja input/output
		//***************************************
		
		// filtri
	    w_sifskla       = new  JFormattedTextField(f_4);
	    // Both date fields parse and show text in dateFormat, so the text sent to the report is in
	    // that same format.
	    w_datum         = new  JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo       = new  JFormattedTextField(new SimpleDateFormat(dateFormat));
	    // The group, unit and article range fields have no formatter; they hold the trimmed
	    // strings that NapuniOdDo sets.
	    w_odsifrogr     = new  JFormattedTextField();
	    w_dosifrogr     = new  JFormattedTextField();
	    w_odsifradj     = new  JFormattedTextField();
	    w_dosifradj     = new  JFormattedTextField();
	    w_odsifart      = new  JFormattedTextField();
	    w_dosifart      = new  JFormattedTextField();
	    // Partner range fields use the six-digit pattern, which is why NapuniOdDo gives them Long
	    // values and not strings.
	    w_odsifpart     = new  JFormattedTextField(f_6);
	    w_dosifpart     = new  JFormattedTextField(f_6);
	    
	    // Index 0 means no subtotals; indexes 4 to 7 are three-level groupings in the listed
	    // orders.
	    podsumeCombo = new JComboBox();
	    podsumeCombo.addItem("bez podsume");
	    podsumeCombo.addItem("po robnoj grupi");
	    podsumeCombo.addItem("po radnoj jedinici");
	    podsumeCombo.addItem("po dobavljaču");
	    podsumeCombo.addItem("po RG, RJ, dobavljaču");
	    podsumeCombo.addItem("po RJ, RG, dobavljaču");
	    podsumeCombo.addItem("po dobavljaču, RG, RJ");
	    podsumeCombo.addItem("po dobavljaču, RJ, RG");
	    
	    // Sort choice is sent as index 0, 1 or 2 in this order.
	    sortCombo = new JComboBox();
	    sortCombo.addItem("šifra artikla, datum");
	    sortCombo.addItem("datum, šifra artikla");
	    sortCombo.addItem("broj narudžbe, redni broj");
	    
	    // Index 0 covers every status except cancelled; indexes 1 to 3 each select one status.
	    statusCombo = new JComboBox();
	    statusCombo.addItem("sve osim otkazanih");
	    statusCombo.addItem("na čekanju");
	    statusCombo.addItem("isporučeno");
	    statusCombo.addItem("otkazano");
	    
		// Each lookup is tied to the text field passed in and to the company code; 15 is passed as
		// the same fixed argument to all of them.
		Csifskla = new M_Tskladis_Combo(w_sifskla,15,p_poduzece);
		Codsifrogr = new M_Trobgrup_Combo(w_odsifrogr,15,p_poduzece);
		Cdosifrogr = new M_Trobgrup_Combo(w_dosifrogr,15,p_poduzece);
		Codsifradj = new M_Tradjed_Combo(w_odsifradj,15,p_poduzece);
		Cdosifradj = new M_Tradjed_Combo(w_dosifradj,15,p_poduzece);
		Codsifart = new M_Tartikli_Combo(w_odsifart,15,p_poduzece);
		Cdosifart = new M_Tartikli_Combo(w_dosifart,15,p_poduzece);
		Codsifpart = new M_Tpartner_Combo(w_odsifpart,15,p_poduzece);
		Cdosifpart = new M_Tpartner_Combo(w_dosifpart,15,p_poduzece);

		// p_skladiste must be a whole number string, or new Integer throws NumberFormatException.
		w_sifskla.setValue(new Integer(p_skladiste));
		// Start date defaults to the first of January of the given year, built as "01/01/" plus
		// p_godina. That string matches the default dd/MM/yyyy pattern, but a different configured
		// dateFormat may not parse it the same way.
		w_datum.setValue(Fun.Str2Date("01/01/"+p_godina,dateFormat));
		// End date defaults to the current moment.
		w_datumdo.setValue(new Date());
		podsumeCombo.setSelectedIndex(0);
		sortCombo.setSelectedIndex(0);
		statusCombo.setSelectedIndex(0);
		
		// Must run after the fields exist and the connection is open. If con is null, the first
		// prepareStatement fails, the error is printed, and every range field stays empty.
		NapuniOdDo();
		
		
		//***************************************
		// definicija labela tekstualnih polja input/output
		//***************************************
		
		JLabel l_sifskla        = new JLabel("SkladiŠte");
		JLabel l_datum          = new JLabel("Od datuma");
		JLabel l_datumdo        = new JLabel("Do datuma");
		JLabel l_odsifrogr      = new JLabel("Od robne grupe");
		JLabel l_dosifrogr      = new JLabel("do");
		JLabel l_odsifradj      = new JLabel("Od radne jedinice");
		JLabel l_dosifradj      = new JLabel("do");
		JLabel l_odsifart       = new JLabel("Od artikla");
		JLabel l_dosifart       = new JLabel("do");
		JLabel l_odsifpart      = new JLabel("Od dobavljača");
		JLabel l_dosifpart      = new JLabel("do");
		JLabel l_podsume        = new JLabel("Podsuma");
		JLabel l_sort           = new JLabel("Sort");
		JLabel l_status         = new JLabel("Status");
		
		//***************************************
		// povezani labeli s objektima
		//***************************************
		
		l_sifskla.setLabelFor        (w_sifskla);
		l_datum.setLabelFor          (w_datum);
		l_odsifrogr.setLabelFor      (w_odsifrogr);
		l_dosifrogr.setLabelFor      (w_dosifrogr);
		l_odsifradj.setLabelFor      (w_odsifradj);
		l_dosifradj.setLabelFor      (w_dosifradj);
		l_odsifart.setLabelFor       (w_odsifart);
		l_dosifart.setLabelFor       (w_dosifart);
		l_odsifpart.setLabelFor      (w_odsifpart);
		l_dosifpart.setLabelFor      (w_dosifpart);
		l_podsume.setLabelFor        (podsumeCombo);
		l_sort.setLabelFor        	 (sortCombo);
		l_status.setLabelFor         (statusCombo);
	
		//***************************************
		// tool tip tekst
		//***************************************
		
		
		w_sifskla.setToolTipText        ("Šifra skladišta");
		w_datum.setToolTipText          ("Početni datum");
		w_datumdo.setToolTipText        ("Završni datum");
		w_odsifrogr.setToolTipText      ("Početna robna grupa");
		w_dosifrogr.setToolTipText      ("Završna robna grupa");
		w_odsifradj.setToolTipText      ("Početna radna jedinica");
		w_dosifradj.setToolTipText      ("Završna radna jedinica");
		w_odsifart.setToolTipText       ("Početna šifra artikla");
		w_dosifart.setToolTipText       ("Završna šifra artikla");
		w_odsifpart.setToolTipText      ("Početna šifra dobavljača");
		w_dosifpart.setToolTipText      ("Završna šifra dobavljača");
		podsumeCombo.setToolTipText     ("Grupiranje/podsume po RJ, RG  ili dobavljaču"); 
		sortCombo.setToolTipText        ("Sortiranje stavaka"); 
		statusCombo.setToolTipText      ("Uzeti u obzir samo narudžbe određenog statusa"); 
		
		//***************************************
		// field lenght
		//***************************************

		w_sifskla.setColumns         (4);
		w_datum.setColumns           (7);
		w_datumdo.setColumns         (7);
		w_odsifrogr.setColumns       (8);
		w_dosifrogr.setColumns       (8);
		w_odsifradj.setColumns       (8);
		w_dosifradj.setColumns       (8);
		w_odsifart.setColumns        (8);
		w_dosifart.setColumns        (8);
		w_odsifpart.setColumns       (6);
		w_dosifpart.setColumns       (6);
		

		//***************************************
		// poruka
		//***************************************
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
		
	 	//***************************************
		// BUTTON
		//***************************************
		JButton wstampa      = new JButton(Fun.Convert("Štampa"));
	 	JButton wizlaz      = new JButton(Fun.Convert("Izlaz"));
	 	JButton whelp       = new JButton(Fun.Convert("Pomoć"));
	 	whelp.setMnemonic(KeyEvent.VK_P);
	 	wizlaz.setMnemonic(KeyEvent.VK_I);
	 	wstampa.setMnemonic(KeyEvent.VK_T);
	 	
		//***************************************
		// FORMA
		//***************************************
		
		JPanel textControlsPane = new JPanel();
		
		/*********************************************************/
		String[] constraints = {
				"l_sifskla.top=form.top+20",                       		"l_sifskla.left=form.left+20",
		        "w_sifskla.vcenter=l_sifskla.vcenter",               	"w_sifskla.left=w_odsifradj.left",
		        "Csifskla.vcenter=l_sifskla.vcenter",               	"Csifskla.left=Codsifradj.left",
		        "Csifskla.right=Cdosifradj.right",                    

		        "l_datum.top=l_sifskla.bottom+14",                  	"l_datum.left=l_sifskla.left",
		        "w_datum.vcenter=l_datum.vcenter",                 		"w_datum.left=w_sifskla.left",
		        "l_datumdo.vcenter=l_datum.vcenter",                 	"l_datumdo.left=Codsifradj.left",
		        "w_datumdo.vcenter=l_datum.vcenter",                 	"w_datumdo.right=Codsifradj.right",
		        
		        "l_odsifrogr.top=l_datum.bottom+14",                  	"l_odsifrogr.left=l_sifskla.left",
		        "w_odsifrogr.vcenter=l_odsifrogr.vcenter",             	"w_odsifrogr.left=w_sifskla.left",
		        "Codsifrogr.vcenter=l_odsifrogr.vcenter",              	"Codsifrogr.left=w_odsifrogr.right+8",
		        "Codsifrogr.right=form.hcenter",                        
		        "l_dosifrogr.vcenter=l_odsifrogr.vcenter",              "l_dosifrogr.left=form.hcenter+20",
		        "w_dosifrogr.vcenter=l_dosifrogr.vcenter",             	"w_dosifrogr.left=l_dosifrogr.right+8",
		        "Cdosifrogr.vcenter=l_dosifrogr.vcenter",              "Cdosifrogr.left=w_dosifrogr.right+8",
		        "Cdosifrogr.right=form.right-20",                       

		        "l_odsifradj.top=l_odsifrogr.bottom+14",               	"l_odsifradj.left=l_sifskla.left",
		        "w_odsifradj.vcenter=l_odsifradj.vcenter",             	"w_odsifradj.left=l_odsifradj.right+8",
		        "Codsifradj.vcenter=l_odsifradj.vcenter",              	"Codsifradj.left=w_odsifradj.right+8",
		        "Codsifradj.right=form.hcenter",                        
		        "l_dosifradj.vcenter=l_odsifradj.vcenter",              "l_dosifradj.left=form.hcenter+20",
		        "w_dosifradj.vcenter=l_dosifradj.vcenter",             	"w_dosifradj.left=l_dosifradj.right+8",
		        "Cdosifradj.vcenter=l_dosifradj.vcenter",              	"Cdosifradj.left=w_dosifradj.right+8",
		        "Cdosifradj.right=form.right-20",                       

		        "l_odsifart.top=l_odsifradj.bottom+14",                	"l_odsifart.left=l_sifskla.left",
		        "w_odsifart.vcenter=l_odsifart.vcenter",               "w_odsifart.left=w_sifskla.left",
		        "Codsifart.vcenter=l_odsifart.vcenter",                	"Codsifart.left=w_odsifart.right+8",
		        "Codsifart.right=form.hcenter",                         
		        "l_dosifart.vcenter=l_odsifart.vcenter",                "l_dosifart.left=form.hcenter+20",
		        "w_dosifart.vcenter=l_dosifart.vcenter",               	"w_dosifart.left=l_dosifart.right+8",
		        "Cdosifart.vcenter=l_dosifart.vcenter",                	"Cdosifart.left=w_dosifart.right+8",
		        "Cdosifart.right=form.right-20",   
		        
		        "l_odsifpart.top=l_odsifart.bottom+14",                	"l_odsifpart.left=l_sifskla.left",
		        "w_odsifpart.vcenter=l_odsifpart.vcenter",               "w_odsifpart.left=w_sifskla.left",
		        "Codsifpart.vcenter=l_odsifpart.vcenter",                "Codsifpart.left=Codsifart.left",
		        "Codsifpart.right=form.hcenter",                         
		        "l_dosifpart.vcenter=l_odsifpart.vcenter",               "l_dosifpart.left=form.hcenter+20",
		        "w_dosifpart.vcenter=l_dosifpart.vcenter",               "w_dosifpart.left=l_dosifpart.right+8",
		        "Cdosifpart.vcenter=l_dosifpart.vcenter",                "Cdosifpart.left=Cdosifart.left",
		        "Cdosifpart.right=form.right-20",   


		        "l_podsume.top=l_odsifpart.bottom+14",                   "l_podsume.left=l_sifskla.left",
		        "podsumeCombo.vcenter=l_podsume.vcenter",                "podsumeCombo.left=w_odsifradj.left",
		        "podsumeCombo.right=form.hcenter",                         

		        "l_sort.top=l_podsume.bottom+14",                        "l_sort.left=l_sifskla.left",
		        "sortCombo.vcenter=l_sort.vcenter",                      "sortCombo.left=w_odsifradj.left",
		        "sortCombo.right=form.hcenter",                         

		        "l_status.top=l_sort.bottom+14",                         "l_status.left=l_sifskla.left",
		        "statusCombo.vcenter=l_status.vcenter",                  "statusCombo.left=w_odsifradj.left",
		        "statusCombo.right=form.hcenter",                         
		     
		        "por.bottom=wizlaz.top-4",                      "por.hcenter=form.hcenter",
		        "wizlaz.bottom=form.bottom-8",                 "wizlaz.hcenter=form.hcenter",
		        "wstampa.bottom=wizlaz.bottom",                "wstampa.top=wizlaz.top",	              "wstampa.right=wizlaz.left-4",
		        "whelp.bottom=wizlaz.bottom",                  "whelp.top=wizlaz.top",                "whelp.left=wizlaz.right+4"
		        };
		
		// The layout resolves the constraint strings against the names given at add time.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		
		// Every component referenced in constraints is added under the same string name.
		textControlsPane.add("l_sifskla",     		l_sifskla);
		textControlsPane.add("l_datum",        		l_datum);
		textControlsPane.add("l_datumdo",        	l_datumdo);
		textControlsPane.add("l_odsifrogr",    		l_odsifrogr);
		textControlsPane.add("l_dosifrogr",    		l_dosifrogr);
		textControlsPane.add("l_odsifradj",    		l_odsifradj);
		textControlsPane.add("l_dosifradj",    		l_dosifradj);
		textControlsPane.add("l_odsifart",     		l_odsifart);
		textControlsPane.add("l_dosifart",     		l_dosifart); 
		textControlsPane.add("l_odsifpart",    		l_odsifpart);
		textControlsPane.add("l_dosifpart",    		l_dosifpart);
		textControlsPane.add("l_podsume",    		l_podsume);
		textControlsPane.add("l_sort",         		l_sort);
		textControlsPane.add("l_status",     		l_status);
		textControlsPane.add("w_sifskla",     		w_sifskla);
		textControlsPane.add("w_datum",       		w_datum);
		textControlsPane.add("w_datumdo",       	w_datumdo);
		textControlsPane.add("w_odsifrogr",    		w_odsifrogr);
		textControlsPane.add("w_dosifrogr",    		w_dosifrogr);
		textControlsPane.add("w_odsifradj",    		w_odsifradj);
		textControlsPane.add("w_dosifradj",    		w_dosifradj);
		textControlsPane.add("w_odsifart",     		w_odsifart);
		textControlsPane.add("w_dosifart",     		w_dosifart); 
		textControlsPane.add("w_odsifpart",    		w_odsifpart);
		textControlsPane.add("w_dosifpart",    		w_dosifpart);
		textControlsPane.add("podsumeCombo",    	podsumeCombo);
		textControlsPane.add("sortCombo",    		sortCombo);
		textControlsPane.add("statusCombo",    		statusCombo);
		textControlsPane.add("Csifskla",     		Csifskla);
		textControlsPane.add("Codsifrogr",    		Codsifrogr);
		textControlsPane.add("Cdosifrogr",    		Cdosifrogr);
		textControlsPane.add("Codsifradj",     		Codsifradj);
		textControlsPane.add("Cdosifradj",     		Cdosifradj);
		textControlsPane.add("Codsifart",     		Codsifart); 
		textControlsPane.add("Cdosifart",    		Cdosifart);
		textControlsPane.add("Codsifpart",    		Codsifpart);
		textControlsPane.add("Cdosifpart",    		Cdosifpart);
		textControlsPane.add("por",              	por);
		textControlsPane.add("wstampa",             wstampa);
		textControlsPane.add("wizlaz",              wizlaz);
		textControlsPane.add("whelp",               whelp);
		
		/*********************************************************/
		// action listeners
		/*********************************************************/
		wstampa.addActionListener( new ActionListener() { public void actionPerformed( ActionEvent e )
	    {	 
	 			 // Twenty-four slots: 0 to 6 are launch parameters, 7 to 17 are field texts, and
	 			 // 18 to 20 are combo indexes. Slots 21 to 23 stay empty strings.
	 			 String[] par = {"0","0","0","0","0","0","0",
							             "","","","","","","","","","","","","","","","",""}; 
				 par[0] = p_poduzece;
				 par[1] = p_nivo;
				 par[2] = p_skladiste;
				 par[3] = p_trgovina;
				 par[4] = p_godina;
				 par[5] = p_status;
				 par[6] = p_operater;

	 			 
	 				try
	 				{ 
	 					
	 					// getText returns what is shown in the field, formatted by that field's
	 					// formatter, such as a date in dateFormat.
	 					par[7] = w_sifskla.getText().trim();
	 					par[8] = w_datum.getText().trim();
	 					par[9] = w_datumdo.getText().trim();
	 					par[10] = w_odsifrogr.getText().trim();
	 					par[11] = w_dosifrogr.getText().trim();
	 					par[12] = w_odsifradj.getText().trim();
	 					par[13] = w_dosifradj.getText().trim();
	 					par[14] = w_odsifart.getText().trim();
	 					par[15] = w_dosifart.getText().trim();
	 					par[16] = w_odsifpart.getText().trim();
	 					par[17] = w_dosifpart.getText().trim();
	 					// Indexes are sent as strings; for example, "po dobavljaču" in
	 					// podsumeCombo sends "3".
	 					par[18] = podsumeCombo.getSelectedIndex()+"";
	 					par[19] = sortCombo.getSelectedIndex()+"";
	 					par[20] = statusCombo.getSelectedIndex()+"";

	 					// The report class receives the whole array through its constructor.
	 					Ma03p09_1  myprg  = new  Ma03p09_1(par);
	 					try {myprg.wait(100);} catch(Exception e1) {}
	 				 	// Clears the status line once the report object is created.
	 				 	poruka.setText(Fun.Convert(" "));
	 				 	    
	 				} catch (Exception ex) 
		 				{
	 					 	// Any exception from building the parameters or the report appears in
	 					 	// a dialog owned by this frame and is also printed.
	 					 	Fun.ErrDialog(frame,ex.getMessage());
	 					 	ex.printStackTrace();
		 				}
	 			}
		});

		wizlaz.addActionListener( new ActionListener() { public void actionPerformed( ActionEvent e )
	    {	 
	 				// Hides and releases only this frame and closes its connection, since dispose()
	 				// does not fire the window-closing handler.
	 				setVisible(false);
					// A close failure is only printed, so dispose still runs.
					try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
					dispose();
	 			}
		});

		whelp.addActionListener( new ActionListener() { public void actionPerformed( ActionEvent e )
	    {	
				// With no helpDirectory setting, the path becomes "undef/Ma03p09.pdf".
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			 try {
				 // Fun.run receives the path as a one-element array; any exception is only
				 // printed.
				 Fun.run(ppp);
				}catch(Exception e1)
			  {
				e1.printStackTrace();
				}
			}
		});

		
		
 		//***************************************
 		// inserted
 		//***************************************
 		
 		setContentPane(textControlsPane);
 			
 		//***************************************
 		// show frame
 		//***************************************   	
 
 		setSize(900,400);
 		// Size is set before centring so the centring uses the 900 by 400 frame.
 		Fun.center (this);
		setVisible(true);
	
		/*******************************************************/
	}
 
	/**
	 * Prefills the four from/to range pairs with the lowest and highest code in each lookup table
	 * for the company in p_poduzece. The default filter therefore spans every existing code. Each
	 * query uses the same steps: bind the company, read one row, fill both fields, then close the
	 * result set and statement before reusing the variables. The else branches hold wide fallback
	 * bounds, used only when the query returns no row.
	 */
	void NapuniOdDo() 
	  {
	    try 
	    {
	    	    	// min and max in a single aggregate query give both bounds in one row.
	    	    	String sql = "select min(sifrogr),       max(sifrogr)   from m_trobgrup  " +
	    			        "where        poduzece = ?" ;
	    	    	
	    	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	    	stmt_read.setString(1, p_poduzece);
	    	    	ResultSet rs = stmt_read.executeQuery();
	                        
	    	    	// The first column goes to the from field and the second to the to field. Both
	    	    	// are trimmed so padding from the column does not reach the field text.
	    	    	if (rs.next()) 
	    	    	{
	    	    		w_odsifrogr.setValue(Fun.myGetString     (rs,1).trim());
	    	    		w_dosifrogr.setValue(Fun.myGetString     (rs,2).trim());
	    	    	} 
	    	    	else 
	    	    	{
	    	    		// Fallback spans from "0" to ten nines for groups.
	    	    		w_odsifrogr.setValue(new String("0"));
	    	    		w_dosifrogr.setValue(new String("9999999999"));
	    	    	}
	    	    	// Closed before stmt_read and rs are reassigned to the next query.
	    	    	rs.close();
	                stmt_read.close();

	    	    	sql = "select min(sifradj),       max(sifradj)   from m_tradjed  " +
	    			        "where        poduzece = ?" ;
	    	    	stmt_read = con.prepareStatement(sql);
	    	    	stmt_read.setString(1, p_poduzece);
	    	    	rs = stmt_read.executeQuery();
	    	    	if (rs.next()) 
	    	    	{
	    	    		w_odsifradj.setValue(Fun.myGetString     (rs,1).trim());
	    	    		w_dosifradj.setValue(Fun.myGetString     (rs,2).trim());
	    	    	} 
	    	    	else 
	    	    	{
	    	    		w_odsifradj.setValue(new String("0"));
	    	    		w_dosifradj.setValue(new String("9999999999"));
	    	    	}
	    	    	rs.close();
	                stmt_read.close();

	    	    	sql = "select min(sifart),       max(sifart)   from m_tartikli  " +
	    			        "where        poduzece = ?" ;
	    	    	stmt_read = con.prepareStatement(sql);
	    	    	stmt_read.setString(1, p_poduzece);
	    	    	rs = stmt_read.executeQuery();
	    	    	if (rs.next()) 
	    	    	{
	    	    		w_odsifart.setValue(Fun.myGetString     (rs,1).trim());
	    	    		w_dosifart.setValue(Fun.myGetString     (rs,2).trim());
	    	    	} 
	    	    	else 
	    	    	{
	    	    		w_odsifart.setValue(new String("0"));
	    	    		// The article fallback upper bound has thirteen nines, wider than the ten
	    	    		// used for groups and units.
	    	    		w_dosifart.setValue(new String("9999999999999"));
	    	    	}
	    	    	rs.close();
	                stmt_read.close();

	    	    	sql = "select min(sifpart),       max(sifpart)   from m_tpartner  " +
	    			        "where        poduzece = ?" ;
	    	    	stmt_read = con.prepareStatement(sql);
	    	    	stmt_read.setString(1, p_poduzece);
	    	    	rs = stmt_read.executeQuery();
	    	    	if (rs.next()) 
	    	    	{
	    	    		// Partner codes are read as integers and wrapped as Long, because these
	    	    		// two fields use the six-digit number formatter.
	    	    		w_odsifpart.setValue(new Long(Fun.myGetInt(rs,1)));
	    	    		w_dosifpart.setValue(new Long(Fun.myGetInt(rs,2)));
	    	    	} 
	    	    	else 
	    	    	{
	    	    		w_odsifpart.setValue(new Long(0));
	    	    		// The fallback 999999 is the largest six-digit code the field pattern
	    	    		// shows.
	    	    		w_dosifpart.setValue(new Long(999999));
	    	    	}
	    	    	rs.close();
	                stmt_read.close();
	    	   
	    	    } catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	        }
	 	 
		/**
		 * Command-line arguments go straight to the constructor, so they must supply the seven
		 * launch parameters in the same order.
		 */
		public static void main( String[] args )
		{
			Ma03p09  m  =  new  Ma03p09 (args);
			m.setVisible( true ); 
		}
}
