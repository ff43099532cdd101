/*
 * Shows a Swing form that gathers report parameters and hands them to Li04p16_1: a date range, a
 * partner-code range with lookup combos, a page-break checkbox, a year-only checkbox and a choice
 * of sort order. The constructor reads settings through IniXml, opens a JDBC connection that is
 * closed when the window closes, presets the fields from the year passed in args[4] and lays
 * everything out with GridBag. The Ok button packs the seven startup arguments and the form values
 * into one string array and calls Li04p16_1.main with it. The help button opens a PDF through
 * Fun.run.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import javax.swing.SwingConstants;

/**
 * The ActionListener method of the class is empty; the buttons work through their own anonymous
 * listeners.
 */
public class Li04p16 extends MyJFrame implements ActionListener {

	public String w_prghelp       = "Li04p16";
	public String helpDirectory   = "";
	public String databaseDirectory = "";
	public String sNameOfPdf      = "";
	public String acrobatpath     = "";
	public String pdfDirectory    = "";

	public String dbDriver      = "";
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword  = "";
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;

	/**
	 * Only used to build sNameOfPdf in the constructor.
	 */
	public String naziv_liste  = "Listanje_nerijesenih_ulaznih_faktura_po_partnerima_po_svim_knjigama_";
	/**
	 * The p_ fields are overwritten from args[0] to args[6] in the constructor and are passed on
	 * unchanged as the first slots of the report parameters.
	 */
	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";

	/**
	 * Set again on each Ok click: "1" when the page-break checkbox is ticked, otherwise "0".
	 */
	public String w_filter  = "";
	public String werrmsg = "";

	protected JLabel poruka;

	private JFormattedTextField w_sifpartod;
	private JFormattedTextField w_sifpartdo;

	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;

	private Tpartner_Combo Csifpartod;
	private Tpartner_Combo Csifpartdo;


	private JCheckBox b_skok;

	private JRadioButton button1;
	private JRadioButton button2;
	private JCheckBox b_godina;


	/**
	 * Needs at least seven arguments, or it throws ArrayIndexOutOfBoundsException, and args[4]
	 * must parse as an int, or Integer.parseInt fails when the dates are set.
	 */
	public Li04p16(String [] args) {
		super.setTitle("Listanje neriješenih ulaznih faktura po partneru - sve knjige");
		setSize(600, 300);
		hr.obradex.util.Fun.center(this);	// pozicioniranje u centar

		p_poduzece    = args[0];
		p_nivo  = args[1];
		p_skladiste    = args[2];
		p_trgovina     = args[3];
		p_godina    = args[4];
		p_status = args[5];
		p_operater  = args[6];

		try {
			// A failure here is only printed, so construction goes on with whatever IniXml.opcije
			// then holds.
			IniXml.IniXml();
		}
		catch(Exception ep) { ep.printStackTrace(); }

		// Each key falls back to "N/A" except dateFormat, which falls back to dd/MM/yyyy; an "N/A"
		// driver name makes the driver load below fail.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");;
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");;
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");;
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Plain concatenation, so pdfDirectory must end with a path separator: "/pdf/" gives
		// "/pdf/" + naziv_liste + ".pdf".
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

		// Loading the class lets older drivers register with DriverManager; on any failure con
		// stays null and the error is only printed.
		try { String databaseDriverName = dbDriver;
			java.lang.Class.forName(databaseDriverName).newInstance();
			con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }


		/* close the connection when the window closes */
		addWindowListener(new WindowAdapter() {
			// If the connection never opened, con is null and the empty catch also swallows that
			// exception.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) { }
			}
		});


		// "#######0" always shows at least one digit and no grouping separators, so 0 displays as
		// "0".
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		// Both date fields use the configured pattern, so the text sent as par[9] and par[10]
		// follows that pattern.
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);

		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));


		b_godina = new JCheckBox();
		b_skok = new JCheckBox();

		// The ButtonGroup keeps one choice at a time; button1 starts selected, which makes par[13]
		// "1" unless it is changed.
		button1 = new JRadioButton("datumu DVO-a",   true );
		button2 = new JRadioButton("broju UF-a",   false);

		ButtonGroup group = new ButtonGroup();

		group.add(button1); group.add(button2);  


		Calendar calendar = Calendar.getInstance(); 

		calendar.add(Calendar.DAY_OF_MONTH, -5);


		// The default range 0 to 999999 covers every code of up to six digits.
		w_sifpartod.setValue( new Integer(0) );    
		w_sifpartdo.setValue( new Integer(999999) );    

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();

		// If the login year is the current year, the end date is now; otherwise it is 31 December
		// of that year. Only day, month and year are set, so the current time of day stays in the
		// value.
		if ( danas.get(Calendar.YEAR) == Integer.parseInt(p_godina) ) {
			w_datumdo.setValue(new java.util.Date());
		}
		else {
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));

			java.util.Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());	    
			w_datumdo.setValue(doset);
		}

		GregorianCalendar dod = new GregorianCalendar();

		// The start date is always 1 January of the login year, again keeping the current time of
		// day.
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));

		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());	    

		w_datumod.setValue(odset);

		// Each combo receives its partner-code field and the company value from args[0].
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);

		/*================================================
	TOP 
		 *================================================*/    

		/*--------------------------------------------------------------
		   * Labels to label input text fields.
		   *--------------------------------------------------------------*/

		JLabel w_sifpartodLabel = new JLabel("Od partnera");
		JLabel w_sifpartdoLabel = new JLabel("Do partnera");

		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");

		JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
		JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");

		JLabel l_sort = new JLabel("Podatke sortirati po");

		/*--------------------------------------------------------------
		 * Associate the labels with the text fields.
		 *--------------------------------------------------------------*/

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		bl_skok.setLabelFor(b_skok);

		w_sifpartod.setToolTipText(hr.obradex.util.Fun.Convert("[ifra partnera od kojega se listaju podaci"));

		w_sifpartdo.setToolTipText(hr.obradex.util.Fun.Convert("[ifra partnera do kojega se listaju podaci"));

		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");

		b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

		// On by default, so par[12] is "1" unless it is unticked.
		b_godina.setSelected(true);

		/*-----------------------------------------------------------------------
		 * Typically, the preferred size of each text field is set by the
		 * application based on the number of columns that needs to be displayed.
		 *-----------------------------------------------------------------------*/

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);


		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

	    b_skok.setSelected(false);
		// The blank text reserves width for the red message line, which is cleared after a report
		// run.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		/*-----------------------------------------------------------------------
		 * In order to make the labels and text field controls look good in a
		 * window, add the controls to a panel and use a suitable layout manager.
		 * The following section of code shows how this is done with GridBag.
		 * Note: It is easiest to use the GridBagConstraint settings to control the
		 * placement of components rather than invent a new layout manager.
		 *-----------------------------------------------------------------------*/

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c  = new GridBagConstraints();
		// One constraints object is reused for every component; setConstraints stores a copy, so
		// each block must reset all fields it relies on before adding.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = .0;   // uvijek 0
		c.weighty = .0;

		//--------------------------------------------------------------------

		c.gridx = 0; c.gridy = 0;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1; c.gridy = 0;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2; c.gridy = 0;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3; c.gridy = 0;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		//--------------------------------------------------------------------

		c.gridx = 0; c.gridy = 2;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1; c.gridy = 2;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2; c.gridy = 2;
		c.gridwidth = 2; c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		//--------------------------------------------------------------------

		c.gridx = 0; c.gridy = 3;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 1; c.gridy = 3;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 2; c.gridy = 3;
		c.gridwidth = 2; c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

		//--------------------------------------------------------------------

		c.gridx = 0; c.gridy = 6;
		c.gridwidth = 2; c.gridheight = 1;
		gridbag.setConstraints(bl_skok, c);
		textControlsPane.add(bl_skok);

		c.gridx = 2; c.gridy = 6;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_skok, c);
		textControlsPane.add(b_skok);

		//--------------------------------------------------------------------

		c.gridx = 0; c.gridy = 7;
		c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(bl_godina, c);
		textControlsPane.add(bl_godina);

		c.gridx = 2; c.gridy = 7;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);

		c.gridx = 0; c.gridy = 8;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);

		c.gridx = 1; c.gridy = 8;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2; c.gridy = 8;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		// REMAINDER with CENTER makes the message label span the rest of row 9 and sit centred.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0; c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

		/*------------------------------------------
		 * Put the panel in the window
		 *------------------------------------------*/

		JPanel leftPane = new JPanel();
		BoxLayout leftBox   = new BoxLayout(leftPane,   BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		/*========================================================================================================
		   BOTTOM
		   ========================================================================================================*/

		JPanel p       = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Builds the parameter array from the startup values and the current form state, then runs
		// the report.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				if (b_skok.isSelected() ) {
					w_filter = "1";
				} else {
					w_filter  = "0";
				}

				// 18 slots; only indices 0 to 13 are filled below, and 14 to 17 stay empty
				// strings.
				String[] par = { "","","","","","","","","","","","","","", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p16_1";

				try {
					par[6] = p_operater;

					// getText returns the text as shown, so an entry that was typed but not
					// committed or is invalid is sent exactly as typed.
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();

					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();


					par[11] = w_filter;

					// Flags are passed as "1" or "0" strings: par[11] page break, par[12] year
					// only, par[13] sort by the first button.
					if (b_godina.isSelected() ) {
						par[12] = "1";
					}
					else {
						par[12] = "0";
					}

					if (button1.isSelected() ) {
						par[13] = "1";
					}
					else {
						par[13] = "0";
					};                

					// The report runs inside this event handler, so the window does not respond
					// until it returns.
					Li04p16_1 myprg = new Li04p16_1();  
					myprg.main(par);

					// Reached only when the report call returns normally; any exception skips the
					// reset and is printed.
					poruka.setForeground(Color.red);
					poruka.setText("");                                                        

				}
				catch(Exception ep) { ep.printStackTrace(); }
			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { }
		});

		// Opens helpDirectory + "/Li04p16.pdf" by passing it as the single element of the array
		// Fun.run receives.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp     = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					hr.obradex.util.Fun.run(ppp);  
				}

				catch (Exception e) { e.printStackTrace(); }
			} 
		}
				);

		p.add(wok);
		p.add(whelp);

		// BoxLayout lays out the children when the panel is laid out, so setting it after the adds
		// still arranges both buttons in a row.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		/*========================================================================================================
	MAIN PANE
		 *========================================================================================================*/

		JPanel contentPane	   = new JPanel();
		BoxLayout box          = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; no component in this constructor registers the frame itself, so
	 * it does nothing here.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Entry point; args must follow the seven-value order the constructor reads. Any construction
	 * error is printed together with "Error in main".
	 */
	public static void main(String[] args) {

		try {
			Li04p16 m = new Li04p16(args);
			m.setVisible(true);
		}
		catch(Exception e) { 
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
