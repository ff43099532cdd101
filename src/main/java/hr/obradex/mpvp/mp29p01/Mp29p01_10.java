/*
 * Builds a Swing window where the user sets ranges for cash register, payment type and date, then
 * passes them on as a string array to a print program or, after a save dialog, to a CSV export
 * program. main creates an instance, and its main_1 loads settings through IniXml, opens a JDBC
 * connection from them and shows a new frame; the connection is closed when that window closes.
 * The seven startup arguments are copied into the p_ fields and forwarded as the first entries of
 * every parameter array. select_CSV sets bcsv and outFile, and the export handler reads them right
 * after it returns.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
* <b>Rekapitulacija prometa po danima iz TK</b>
*/
public class Mp29p01_10 extends MyJFrame implements ActionListener {

	// Konstante
	public String 		w_prghelp 		= "Mp29p01_10";
	/**
	 * Loaded from IniXml settings in main_1; helpDirectory is also re-read by the help button each
	 * time it is clicked.
	 */
	public String		helpDirectory			= "";
	public String 		databaseDirectory		= "";
	public String 		sNameOfPdf				= "";
	public String 		acrobatpath				= "";                
	public String 		pdfDirectory			= "";
	//Database
	public String dbDriver					= "";
	public String dbUrl					= "";
	public String dbUser					= "";
	public String dbPassword				= "";
	/**
	 * Opened in main_1 from dbDriver, dbUrl, dbUser and dbPassword; if loading the driver or
	 * connecting fails it stays unset, and the exception from the closing handler is caught and
	 * printed.
	 */
	public Connection con;

	/**
	 * Joined to pdfDirectory in main_1 to form sNameOfPdf.
	 */
	public String naziv_cjenika				= "Rekapitulacija primki";
	/**
	 * Shared by both date fields, so their text, and with it par[11] and par[12], always has this
	 * day/month/year layout.
	 */
	public static String dateFormat 		= "dd/MM/yyyy";
	public JFrame frame;

	/**
	 * Startup context from args[0] to args[6], copied in both the constructor and main_1, so args
	 * must have at least seven entries.
	 */
	public String p_poduzece		= "0",
				  p_nivo			= "0", 
				  p_skladiste		= "0", 
				  p_trgovina		= "0", 
				  p_godina			= "0", 
				  p_status			= "0", 
				  p_operater		= "";
	/**
	 * Forwarded as par[13], and also as par[14] for CSV; the print button resets it to empty
	 * before building its array.
	 */
	public String w_filter			= "";
	protected JLabel poruka;
	public String werrmsg			= "";

	/**
	 * Integer range fields default to 0 through 9999 so that the whole range is selected; date
	 * fields default to the current day.
	 */
	public JFormattedTextField	w_kasaod,
								w_kasado,
								w_sifplacdo,
								w_sifplacod,
								w_datumod,  
								w_datumdo;  
	/**
	 * Each combo is built around its text field, with width 15 and the company code; the register
	 * combos also get the store code.
	 */
	public Tvrplac_Combo		Cvrplacod,
								Cvrplacdo;
	public Tkase_Combo			Ckasaod,
								Ckasado;
	public static JComponent   	p_artikal;	
	
	/**
	 * Set by select_CSV; the export handler runs the CSV program only while bcsv is true and
	 * clears it afterwards.
	 */
	boolean bcsv = false;
	String outFile = "";


	/**
	* Konstruktor
	*/
	public Mp29p01_10(String[] args) {
		super.setTitle("Rekapitulacija prometa po danima iz TK");

		p_poduzece 	= args[0];
		p_nivo    	= args[1]; 
		p_skladiste	= args[2]; 
		p_trgovina	= args[3]; 
		p_godina   	= args[4]; 
		p_status   	= args[5]; 
		p_operater 	= args[6]; 

		// One shared format without grouping, so 1234 shows as 1234 rather than 1,234.
		DecimalFormat		f_sifplac 		= new DecimalFormat("###0");
				
		w_kasaod   	 = new JFormattedTextField(f_sifplac);
		w_kasado   	 = new JFormattedTextField(f_sifplac);
		w_sifplacdo  = new JFormattedTextField(f_sifplac);
		w_sifplacod  = new JFormattedTextField(f_sifplac);
		w_datumod  	 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo	 = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_kasaod.setValue(new Integer(0));
		w_kasado.setValue(new Integer(9999));
		w_sifplacod.setValue(new Integer(0));
		w_sifplacdo.setValue(new Integer(9999));
		// Both dates get the same instant, so by default the range covers only today.
		Calendar calendar = Calendar.getInstance();
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(calendar.getTime());

		// Built after the fields hold their default values, so each combo starts with a populated
		// field.
		Ckasaod		= new Tkase_Combo(w_kasaod,15,p_poduzece,p_trgovina);
		Ckasado		= new Tkase_Combo(w_kasado,15,p_poduzece,p_trgovina);
		Cvrplacod	= new Tvrplac_Combo(w_sifplacod,15,p_poduzece);
		Cvrplacdo	= new Tvrplac_Combo(w_sifplacdo,15,p_poduzece);

		// definicija labela za textfieldove
		JLabel w_kasaodLabel  		= new JLabel(Fun.Convert("Od kase  "));
		JLabel w_kasadoLabel  		= new JLabel(Fun.Convert("Do kase  "));
		JLabel w_sifplacdoLabel 	= new JLabel(Fun.Convert("Do vrste pla}anja  "));
		JLabel w_sifplacodLabel 	= new JLabel(Fun.Convert("Od vrste pla}anja "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));

		w_kasaodLabel.setLabelFor(w_kasaod);
		w_kasadoLabel.setLabelFor(w_kasado);
		w_sifplacdoLabel.setLabelFor(w_sifplacdo);
		w_sifplacodLabel.setLabelFor(w_sifplacod);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
		w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
		w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
		w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));
		w_kasaod.setColumns(3);
		w_kasado.setColumns(3);
		w_sifplacdo.setColumns(3);
		w_sifplacod.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

	    // definicija poruke
		poruka  = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel    	textControlsPane  	= new JPanel();
		GridBagLayout gridbag 	= new GridBagLayout( );
		// One constraints object is reused for every cell; setConstraints stores a copy, so each
		// block only needs to reset the grid position and span before adding the next component.
		GridBagConstraints 	c = new GridBagConstraints( );
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		//Layout the text controls and the labels.
		//-------------------------------------------------------- kasa   od ...
		c.anchor 	= GridBagConstraints.WEST;
		c.fill 		= GridBagConstraints.NONE;
		c.weightx 	= 0.0;
		c.weighty 	= 0.0;
		c.gridx 	= 0;
		c.gridy 	= 0;
		c.gridwidth 	= 1;
		c.gridheight 	= 1;
		gridbag.setConstraints(w_kasaodLabel,   	c);
		textControlsPane.add(w_kasaodLabel);
		c.gridx 	= 1;
		c.gridy 	= 0;
		c.gridwidth 	= 1;
		c.gridheight 	= 1;
		gridbag.setConstraints(w_kasaod,   	c);
		textControlsPane.add(w_kasaod);
    	c.gridx 	= 2;
		c.gridy 	= 0;
		c.gridwidth 	= 2;
		c.gridheight 	= 1;
		gridbag.setConstraints(Ckasaod,   	c);
		textControlsPane.add(Ckasaod);
		//-------------------------------------------------------- kasa   do ...
		c.gridx 	= 0;
		c.gridy 	= 1;
		c.gridwidth 	= 1;
		c.gridheight 	= 1;
		gridbag.setConstraints(w_kasadoLabel,   c);
		textControlsPane.add(w_kasadoLabel);
		c.gridx 	= 1;
		c.gridy 	= 1;
		c.gridwidth 	= 1;
		c.gridheight 	= 1;
		gridbag.setConstraints(w_kasado,   c);
		textControlsPane.add(w_kasado);
		c.gridx 	= 2;
		c.gridy 	= 1;
		c.gridwidth 	= 2;
		c.gridheight 	= 1;
		gridbag.setConstraints(Ckasado,   	c);
		textControlsPane.add(Ckasado);
		//--------------------------------------------------------- sifra plac od ...
		c.gridx 	= 0;
		c.gridy 	= 2;
		c.gridwidth 	= 1;
		c.gridheight 	= 1;
		gridbag.setConstraints(w_sifplacodLabel, c);
		textControlsPane.add(w_sifplacodLabel);
		c.gridx 	= 1;
		c.gridy 	= 2;
		c.gridwidth 	= 1;
		c.gridheight 	= 1;
		gridbag.setConstraints(w_sifplacod,  c);
		textControlsPane.add(w_sifplacod);
		c.gridx 	= 2;
		c.gridy 	= 2;
		c.gridwidth 	= 2;
		c.gridheight 	= 1;
		gridbag.setConstraints(Cvrplacod,   	c);
		textControlsPane.add(Cvrplacod);
		//--------------------------------------------------------- sifra plac do ...
		c.gridx 	= 0;
		c.gridy 	= 3;
		c.gridwidth 	= 1;
		c.gridheight 	= 1;
		gridbag.setConstraints(w_sifplacdoLabel,c);
		textControlsPane.add(w_sifplacdoLabel);
		c.gridx 	= 1;
		c.gridy 	= 3;
		c.gridwidth 	= 1;
		c.gridheight 	= 1;
		gridbag.setConstraints(w_sifplacdo,  c);
		textControlsPane.add(w_sifplacdo);
		c.gridx 	= 2;
		c.gridy 	= 3;
		c.gridwidth 	= 2;
		c.gridheight 	= 1;
		gridbag.setConstraints(Cvrplacdo,   	c);
		textControlsPane.add(Cvrplacdo);
		//--------------------------------------------------------- dat   od ...
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel,  c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod,        c);
		textControlsPane.add(w_datumod);
		//--------------------------------------------------------- dat     do ...
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel,  c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo,        c);
		textControlsPane.add(w_datumdo);
		//--------------------------------------------------------- poruka
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		//---------------------------------------------------------
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(	BorderFactory.createTitledBorder(""),
		                                                      			BorderFactory.createEmptyBorder(5,5,5,5)));
		
		JPanel    	leftPane  	= new JPanel();
		BoxLayout 	leftBox	  	= new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);		

		//Now deal with the buttons.
		JPanel p = new JPanel();

		// == gumbi
		JButton wcancel  	= new JButton( Fun.Convert("Clear") );
		JButton whelp   	= new JButton( Fun.Convert("Pomo}") );
		JButton wstampa1 	= new JButton( Fun.Convert("[tampa"));
		JButton wexport 	= new JButton( Fun.Convert("Export u CSV"));
				/*
                            GUMBOVI POCETAK
                    */
		wstampa1.setMnemonic(KeyEvent.VK_P);
		whelp.setMnemonic(   KeyEvent.VK_H);

		// Export: fills the context entries, then reads the screen values only if the save dialog
		// returned a file, and puts the chosen path at index 19.
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "","","","","","","",  // poduz,nivo,skl,trgov,god,stat,operater
								 "","","","","","","",
								 "","","","","","","","",
								 "","","","","","",""};
				par[0] = p_poduzece;
				par[1] =     p_nivo;
				par[2] =     p_skladiste;
				par[3] =     p_trgovina;
				par[4] =     p_godina;
				par[5] =     p_status;
				par[6]    =  "Mp33p01_12";
			try {	
				// Suggested file name; for store " 12 " select_CSV proposes
				// CSV-Promet_iz_kp__trg_12.csv.
				String ppp = "Promet_iz_kp__trg_"+p_trgovina.trim();
				if (select_CSV(ppp)){
					par[ 6]    =  p_operater;
					// getText passes the displayed text, so dates go on as dd/MM/yyyy strings and
					// codes as plain digits.
					par[ 7]    =  w_kasaod.getText();
					par[ 8]    =  w_kasado.getText();
					par[ 9]    =  w_sifplacod.getText();
					par[10]    =  w_sifplacdo.getText();
					par[11]    =  w_datumod.getText();
					par[12]    =  w_datumdo.getText();
					par[13]    =  w_filter;
					par[14]    =  w_filter;
					if (bcsv) {
						par[19] = outFile;
						Mp29p01_20_csv myprg = new Mp29p01_20_csv();
						myprg.main(par);
					}
					// Reset after each export so that a later click runs the CSV program only
					// after a new file has been chosen.
					bcsv = false;
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert(" "));
				}
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			}

		});

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Printing always runs with an empty filter, whatever an earlier action left in
				// w_filter.
				w_filter = "";
				String[] par = { "","","","","","",  // poduz,nivo,skl,trgov,god,stat,operater
								 "","","","","","","",
								 "","","","",""};
				par[0] = p_poduzece;
				par[1] =     p_nivo;
				par[2] =     p_skladiste;
				par[3] =     p_trgovina;
				par[4] =     p_godina;
				par[5] =     p_status;
				par[6]    =  "Mp29p01_10";
			try {	
				par[ 6]    =  p_operater;
				par[ 7]    =  w_kasaod.getText();
				par[ 8]    =  w_kasado.getText();
				par[ 9]    =  w_sifplacod.getText();
				par[10]    =  w_sifplacdo.getText();
				par[11]    =  w_datumod.getText();
				par[12]    =  w_datumdo.getText();
				par[13]    =  w_filter;

				// The print program gets a shorter array than the export: context, the six range
				// values and the filter.
				Mp29p01_20 myprg = new Mp29p01_20();
				myprg.main(par); 
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert(""));
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// otvara PDF pomoc za ovaj program
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Read at click time; with helpDirectory C:/help this opens C:/help/Mp29p01_10.pdf
				// through Fun.run.
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
				String[  ] ppp
				= new String[]{helpDirectory+"/"+ w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});


		p.add(whelp);
		p.add(wstampa1);
		p.add(wexport);
				/*
                            GUMBOVI KRAJ
                    */
		BoxLayout leftBox1	  	= new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
				

		// Put contents in this JFrame
		JPanel    contentPane   = new JPanel();
		BoxLayout box 			= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

 	}

	public void actionPerformed(ActionEvent e) {

	}
   
	/**
	 * Shows a save dialog starting in c:\ with a suggested name; it returns false and leaves bcsv
	 * false on cancel or on any exception, and otherwise stores the directory plus the file name
	 * in outFile, e.g. c:\ and CSV-x.csv give c:\CSV-x.csv.
	 */
	private boolean select_CSV(String par)
	
	{
		try{
			bcsv = false;
			FileDialog saveFile = new FileDialog(this, Fun.Convert("Export u CSV"), FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("CSV-"+par.trim()+".csv");
			// FileDialog is modal by default, so this call blocks until the user picks a file or
			// cancels.
			saveFile.show();
			saveFile.hide();
			// A null file name means the dialog was cancelled.
			if(saveFile.getFile()==null) return false;
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
			return true;
		}
		catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		  }
	}



/** 
*  glavna funkcija
*
*  ucitaj parametre iz ini
*/

 public void main_1(String args[]) {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

	    // Applies only to frames created afterwards, so it must come before the frame is built
	    // below.
	    JFrame.setDefaultLookAndFeelDecorated(true);

		// Settings must be loaded before the opcije lookups; a failure is printed and startup goes
		// on.
		try {
		    IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		// No separator is added, so pdfDirectory must end with one; C:/pdf/ gives
		// C:/pdf/Rekapitulacija primki.pdf.
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by name so DriverManager can find it for the URL.
				Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		   }
		   catch(Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		  }

		//Create and set up the window.
		frame = new Mp29p01_10(args);
        // Closes the connection held by the object running main_1 when the user closes the window.
        frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				catch(Exception sqle) { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Sized before being centered by Fun.center, so the centering uses the final size.
		frame.setSize(600, 300);
	    Fun.center(frame);
		frame.setVisible(true);

 }  

/**
 * Builds an instance, then calls main_1 on it to load settings, connect and show the window.
 */
public static void main(String[] args) {
		Mp29p01_10 m;
		m = new Mp29p01_10(args);
		m.main_1(args);
	}

}
