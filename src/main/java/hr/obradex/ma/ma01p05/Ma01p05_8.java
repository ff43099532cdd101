/*
 * Shows one business partner's record in a read-only window. main copies seven context values from
 * the command line into static fields, loads the settings file and opens a JDBC connection in the
 * static con. Only then does it build the frame, because the constructor queries through con and
 * filters by p_poduzece. The constructor takes the partner code from args[7], selects the matching
 * m_tpartner row and copies its columns by position into formatted fields. It then locks those
 * fields, lays them out in a two-column grid with a message line, and adds OK, Clear and Help
 * buttons. Closing the window closes the shared connection.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ma01p05_8 extends MyJFrame implements ActionListener
{  

	/**
	 * Integer format for the partner code and owner fields, with grouping off so 12345 is shown as
	 * 12345 rather than with a thousands separator.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF that the Help button opens from helpDirectory.
	 */
	public static  String w_prghelp		   = "Ma01p05_8";
	public static  String helpDirectory		   = "";
	public static  String databaseDirectory = "";
	public static  String sNameOfPdf        = "";
	public static  String acrobatpath       = "";
	public static  String pdfDirectory      = "";
	/**
	 * The four db settings are filled by main from the settings file and used there to load the
	 * driver and open con.
	 */
	public static  String dbDriver		       = "";	
	public static  String dbUrl			   = "";	
	public static  String dbUser			   = "";	
	public static  String dbPassword		   = "";	

	/**
	 * Shared by the constructor's lookup and the window-closing listener; it stays null if main
	 * failed to connect.
	 */
	public static  Connection con;                   

	/**
	 * Default "0" values are overwritten by main from args[0] to args[6]; p_poduzece must hold
	 * integer text because the constructor parses it for the query.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";
	public static String p_operater = "";

	/**
	 * Red, centred status line placed below the fields; it reports a missing partner and is reset
	 * by OK.
	 */
	protected JLabel poruka;
	public String werrmsg        = "";


	public JFormattedTextField w_sifpart;
	public JFormattedTextField nazpart1;
	public JFormattedTextField nazpart2;
	public JFormattedTextField ulica;
	public JFormattedTextField sifmje;
	public JFormattedTextField nazmje;
	public JFormattedTextField tipira;
	public JFormattedTextField porbroj;
	public JFormattedTextField ziroracun;
	public JFormattedTextField kontakt;
	public JFormattedTextField telefon;
	public JFormattedTextField fax;
	public JFormattedTextField napomena;
	public JFormattedTextField email;
	public JFormattedTextField wurl;
	public JFormattedTextField vlapart;
	public Ma01p05_8(String[] args)  throws ParseException
	{
		super.setTitle("Partner info");

		// Integer-only parsing and display, without grouping separators.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Each * in a mask accepts any single character, so the mask's length caps how much text
		// the field can hold.
		MaskFormatter mf_naziv    = new MaskFormatter("**************************************************");
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

		// Integer pattern with at least one digit and no grouping, so 10000 shows as 10000 and 0
		// as 0.
		DecimalFormat f_mjesto = new DecimalFormat("####0");

		w_sifpart     = new JFormattedTextField(cijeli_brojevi);
		nazpart1      = new JFormattedTextField(mf_naziv250);
		nazpart2      = new JFormattedTextField(mf_naziv250);
		ulica         = new JFormattedTextField(mf_naziv250);
		sifmje        = new JFormattedTextField(f_mjesto);
		nazmje        = new JFormattedTextField(mf_naziv);
		// No formatter, so these two fields show whatever value the lookup sets.
		tipira        = new JFormattedTextField();
		porbroj       = new JFormattedTextField();
		ziroracun     = new JFormattedTextField(mf_naziv);
		kontakt       = new JFormattedTextField(mf_naziv250);
		telefon       = new JFormattedTextField(mf_naziv);
		fax           = new JFormattedTextField(mf_naziv);
		napomena      = new JFormattedTextField(mf_naziv250);
		email         = new JFormattedTextField(mf_naziv250);
		wurl          = new JFormattedTextField(mf_naziv);
		vlapart       = new JFormattedTextField(cijeli_brojevi);

		Tmjesto_Combo Cmje = new Tmjesto_Combo(sifmje, 25);


		//Misc create and  LabelFor.
		JLabel w_sifpartLabel      = new JLabel("\u0160ifra partnera : ");
		JLabel nazpart1Label       = new JLabel("Naziv partnera : ");
		JLabel nazpart2Label       = new JLabel("",JLabel.TRAILING);
		JLabel ulicaLabel          = new JLabel("Ulica : ");
		JLabel mjestoLabel         = new JLabel("Mjesto : ");
		JLabel tipiraLabel         = new JLabel("Tip IRA : ");
		JLabel porbrojLabel        = new JLabel("Porezni broj : ");
		JLabel ziroracunLabel      = new JLabel("\u017diro ra\u010dun : ");
		JLabel kontaktLabel        = new JLabel("Kontakt : ");
		JLabel telefonLabel        = new JLabel("Telefon : ");
		JLabel faxLabel            = new JLabel("Fax : ");
		JLabel napomenaLabel       = new JLabel("Napomena : ");
		JLabel emailLabel          = new JLabel("e-mail : ");
		JLabel wurlLabel           = new JLabel("URL : ");
		JLabel vlapartLabel        = new JLabel("Vlasnik partnera : ");


		//Labels to identify the text fields
		w_sifpartLabel.setLabelFor(w_sifpart);
		nazpart1Label.setLabelFor(nazpart1);
		nazpart2Label.setLabelFor(nazpart2);
		ulicaLabel.setLabelFor(ulica);
		mjestoLabel.setLabelFor(sifmje);
		tipiraLabel.setLabelFor(tipira);
		porbrojLabel.setLabelFor(porbroj);
		ziroracunLabel.setLabelFor(ziroracun);
		kontaktLabel.setLabelFor(kontakt);
		telefonLabel.setLabelFor(telefon);
		faxLabel.setLabelFor(fax);
		napomenaLabel.setLabelFor(napomena);
		emailLabel.setLabelFor(email);
		wurlLabel.setLabelFor(wurl);
		vlapartLabel.setLabelFor(vlapart);

		w_sifpart.setToolTipText("Unosi se \u0161ifra poslovnog partnera");
		nazpart1.setToolTipText("Naziv partnera");
		nazpart2.setToolTipText("Ako je naziv partnera duga\u010dak mo\u017eete nastaviti ovom redu");
		ulica.setToolTipText("Ulica");
		sifmje.setToolTipText("Mjesto");
		tipira.setToolTipText("1 - poduze\u0107e, 2 -obrtnik, 3 - van sustava PDV-a");
		porbroj.setToolTipText("Porezni broj");
		ziroracun.setToolTipText("\u017diro ra\u010dun");
		kontakt.setToolTipText("Podaci o kontakt osobama");
		telefon.setToolTipText("Telefonski broj/brojevi");
		fax.setToolTipText("Telefonski broj fax-a");
		napomena.setToolTipText("Napomena");
		email.setToolTipText("e-mail adresa/adrese");
		wurl.setToolTipText("URL adresa (www...)");
		vlapart.setToolTipText("Vlasnik partnera, tj sifra partnera na kojeg }e biti izdana faktura");



		// Alt plus the letter moves focus to the field tied by setLabelFor; only these five labels
		// get a key.
		w_sifpartLabel.setDisplayedMnemonic('I');
		nazpart1Label.setDisplayedMnemonic('N');
		tipiraLabel.setDisplayedMnemonic('T');
		porbrojLabel.setDisplayedMnemonic('P');
		ziroracunLabel.setDisplayedMnemonic('R');


		// The constructor needs at least eight arguments, and args[7] must parse as an int, or it
		// throws before the frame is built; the same value is parsed again for the query below.
		w_sifpart.setValue(new Integer(Integer.parseInt(args[7])));

		// Message label, created before the lookup so a missing partner can be reported
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		try {


			// Matches on both partner code and company, so the same code under another company is
			// not found.
			String sql = "select * from m_tpartner where sifpart = ?  and   poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[7]));
			// The company comes from the static p_poduzece set by main, not from this
			// constructor's own args.
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));

			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read.
			if (rs.next())
			{
				// Columns are read by position from select *, so this mapping depends on the
				// table's column order; reordering the table's columns would put values into the
				// wrong fields.
				nazpart1.       setValue      (rs.getString(3));
				nazpart2.       setValue      (rs.getString(4));
				ulica.          setValue      (rs.getString(5));
				// Integer.valueOf throws if the column is null or not numeric; the catch below
				// then stops the fill, leaving this and every later field empty.
				sifmje.         setValue      (Integer.valueOf(rs.getString(6)));
				tipira.         setValue      (rs.getString(15));
				porbroj.        setValue      (rs.getString(14));
				ziroracun.      setValue      (rs.getString(7));
				kontakt.        setValue      (rs.getString(8));
				telefon.        setValue      (rs.getString(9));
				fax.            setValue      (rs.getString(10));
				napomena.       setValue      (rs.getString(11));
				email.          setValue      (rs.getString(12));
				wurl.           setValue      (rs.getString(13));
				vlapart.        setValue      (Integer.valueOf(rs.getString(16)));
			}
			else{

				// No row matched, so the fields stay empty and only the message tells the user.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner misteriozno nestao :)) "));

			}
			// Close the result set and the statement
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Set field sizes and make the fields read-only
		w_sifpart.setEditable            (false);
		w_sifpart.setColumns             (5);
		nazpart1.setColumns              (42);
		nazpart2.setColumns              (42);
		ulica.setColumns                 (42);
		sifmje.setColumns                (5);
		nazmje.setColumns                (35);
		tipira.setColumns                (2);
		porbroj.setColumns               (9);
		telefon.setColumns               (42);
		fax.setColumns                   (42);
		ziroracun.setColumns             (42);
		email.setColumns                 (42);
		wurl.setColumns                  (42);
		kontakt.setColumns               (42);
		napomena.setColumns              (42);
		vlapart.setColumns               (5);

		w_sifpart.setEditable            (false);
		nazpart1.setEditable             (false);
		nazpart2.setEditable             (false);
		ulica.setEditable                (false);
		sifmje.setEditable               (false);
		nazmje.setEditable               (false);
		tipira.setEditable               (false);
		porbroj.setEditable              (false);
		telefon.setEditable              (false);
		fax.setEditable                  (false);
		ziroracun.setEditable            (false);
		email.setEditable                (false);
		wurl.setEditable                 (false);
		kontakt.setEditable              (false);
		napomena.setEditable             (false);
		vlapart.setEditable              (false);


		// Disables the first child component of the place combo, to match the text fields made
		// non-editable above.
		Cmje.getComponent(0).setEnabled(false);


		//Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// Column 0 holds the labels, right-aligned against their fields, with no stretching.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel,c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(nazpart1Label,c);
		textControlsPane.add(nazpart1Label);
		c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(nazpart2Label,c);
		textControlsPane.add(nazpart2Label);
		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(ulicaLabel,c);
		textControlsPane.add(ulicaLabel);
		c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(mjestoLabel,c);
		textControlsPane.add(mjestoLabel);
		c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(tipiraLabel,c);
		textControlsPane.add(tipiraLabel);
		c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(porbrojLabel,c);
		textControlsPane.add(porbrojLabel);
		c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(ziroracunLabel,c);
		textControlsPane.add(ziroracunLabel);
		c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(telefonLabel,c);
		textControlsPane.add(telefonLabel);
		c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(faxLabel,c);
		textControlsPane.add(faxLabel);
		c.gridx = 0; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(emailLabel,c);
		textControlsPane.add(emailLabel);
		c.gridx = 0; c.gridy = 11; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(wurlLabel,c);
		textControlsPane.add(wurlLabel);
		c.gridx = 0; c.gridy = 12; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(kontaktLabel ,c);
		textControlsPane.add(kontaktLabel);
		c.gridx = 0; c.gridy = 13; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(napomenaLabel,c);
		textControlsPane.add(napomenaLabel);
		c.gridx = 0; c.gridy = 14; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(vlapartLabel ,c);
		textControlsPane.add(vlapartLabel);


		// Column 1 holds the fields, left-aligned; long text fields span three columns and short
		// ones one.
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpart,c);
		textControlsPane.add(w_sifpart);
		c.gridx = 1; c.gridy = 1; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(nazpart1,c);
		textControlsPane.add(nazpart1);
		c.gridx = 1; c.gridy = 2; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(nazpart2,c);
		textControlsPane.add(nazpart2);
		c.gridx = 1; c.gridy = 3; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(ulica,c);
		textControlsPane.add(ulica);
		c.gridx = 1; c.gridy = 4; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(sifmje,c);
		textControlsPane.add(sifmje);
		// The place combo sits in row 4 beside the place code, starting at column 2.
		c.gridx = 2; c.gridy = 4; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(Cmje,c);
		textControlsPane.add(Cmje);

		c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(tipira,c);
		textControlsPane.add(tipira);
		c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(porbroj,c);
		textControlsPane.add(porbroj);
		c.gridx = 1; c.gridy = 7; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(ziroracun,c);
		textControlsPane.add(ziroracun);
		c.gridx = 1; c.gridy = 8; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(telefon,c);
		textControlsPane.add(telefon);
		c.gridx = 1; c.gridy = 9; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(fax,c);
		textControlsPane.add(fax);
		c.gridx = 1; c.gridy = 10; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(email,c);
		textControlsPane.add(email);
		c.gridx = 1; c.gridy = 11; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(wurl,c);
		textControlsPane.add(wurl);
		c.gridx = 1; c.gridy = 12; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(kontakt,c);
		textControlsPane.add(kontakt);
		c.gridx = 1; c.gridy = 13; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(napomena,c);
		textControlsPane.add(napomena);
		c.gridx = 1; c.gridy = 14; c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(vlapart,c);
		textControlsPane.add(vlapart);



		// REMAINDER makes the message line span to the end of row 15, with its text centred.
		c.gridwidth = GridBagConstraints.REMAINDER; //last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 15;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);


		// Titled border with an empty title, padded by 5 pixels on each side.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);


		JPanel p = new JPanel();
		JButton wok        =  new JButton("OK");
		JButton wcancel    =  new JButton(Fun.Convert("Clear"));
		JButton whelp      =  new JButton(Fun.Convert("Pomo}"));


		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		//Register an event handling for the OK button
		wok.addActionListener(new ActionListener() {
			// OK only resets the message line; nothing is saved, since every field is read-only.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});

		//Register an event handling for the Clear button
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The boolean returned by clear_data is ignored.
				clear_data();
			}
		});


		//Register an event handling for the Help button
		whelp.addActionListener(new java.awt.event.ActionListener() {  
			public void actionPerformed(ActionEvent event) {

				// Builds one path, for example help/Ma01p05_8.pdf when helpDirectory is help, and
				// hands it to Fun.run as a one-element array.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					// A failure to open help is only printed; the window stays as it is.
					e.printStackTrace();
				}	
			}
		});


		BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}



	//Handle action events.
	public void actionPerformed(ActionEvent e) {
	}



	private boolean clear_data()
	{
		return true;
	}


	//Entry point to application
	public static void main(String[] args)   throws ParseException
	{
		// Positional arguments: company, level, warehouse, shop, year, status and operator, with
		// the partner code in args[7] read by the constructor.
		p_poduzece = args[0];
		p_nivo	   = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// Must run before any frame is created, because it only affects frames built afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// A failure to load the settings is only printed, and the lookups below still run with
			// their "N/A" fallbacks.
			IniXml.IniXml();   
		} catch (Exception ep) {
			ep.printStackTrace();
		}


		// Each setting is read with "N/A" passed as the fallback value.
		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver	  		 = IniXml.opcije.get("dbDriver",     	"N/A");		
		dbUrl			  = IniXml.opcije.get("dbUrl",  	         "N/A");
		dbUser			  = IniXml.opcije.get("dbUser",       	"N/A");		
		dbPassword		  = IniXml.opcije.get("dbPassword",   	"N/A");	


		// Load the database driver and make a database connection
		try {
			String  databaseDriverName = dbDriver;
			// Loading and instantiating the driver class lets DriverManager find it for the URL
			// below; any failure leaves con null.
			Class.forName(databaseDriverName).newInstance();
			// The connection is stored in the static con before the frame exists, since the
			// constructor needs it for its lookup.
			con    = DriverManager.getConnection(dbUrl, dbUser , dbPassword);
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//Create and set up the frame.
		JFrame frame = new Ma01p05_8(args);
		// Closing the window closes the shared connection; if con is null, the exception is caught
		// and printed.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) 
			{

				try 
				{
					// Get rid of the database connection  
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}              
			}
		});

		// An initial position is set, then pack sizes the frame to its layout before it is passed
		// to Fun.center and shown.
		int pX = 110, pY = 130;
		frame.setLocation(pX, pY);
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
