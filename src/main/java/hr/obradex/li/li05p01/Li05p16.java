/*
 * Shows a small Swing window for choosing a date range for a payments recap and starting the
 * report. The static main builds one instance only to call main_1, which loads settings through
 * IniXml, opens a JDBC connection kept in con, and then shows a second instance as the visible
 * frame. The constructor prefills the two date fields from the year in the arguments. The print
 * button copies the incoming context values, the typed dates and the checkbox flag into a
 * twenty-slot array and hands it to Li05p16_1.main, which builds the PDF. Closing the frame closes
 * the connection opened in main_1.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li05p16 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Li05p16.pdf.
	 */
	public String w_prghelp = "Li05p16";
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf  = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";

	public    Connection con;

	public String naziv_liste = "";

	public  JFrame frame;

	/**
	 * Context values taken from args[0] to args[6]; p_godina must parse as an int, because the
	 * constructor calls Integer.parseInt on it to set the default dates.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina = "0";
	public  String p_godina = "0";
	public  String p_status = "0";
	public  String p_operater = "";

	protected JLabel  poruka;

	private JFormattedTextField  w_datumod;
	private JFormattedTextField  w_datumdo;
	/**
	 * Year flag sent on as "1" or "0" in slot 9 of the print arguments; it starts selected.
	 */
	private JCheckBox  b_godina;


	/**
	 * Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown
	 * before any component is built.
	 */
	public Li05p16(String[] args) {

		super.setTitle("Rekapitulacija prenesenih uplata po datumu");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];



		// Both fields parse and show text as dd.MM.yyyy, and that exact text is what the print
		// button passes on.
		w_datumod = new JFormattedTextField( new java.text.SimpleDateFormat ("dd.MM.yyyy"));
	    w_datumdo = new JFormattedTextField( new java.text.SimpleDateFormat ("dd.MM.yyyy"));
		b_godina = new JCheckBox();
		b_godina.setSelected(true);

		java.util.GregorianCalendar danas = new java.util.GregorianCalendar();
		java.util.GregorianCalendar ddo = new java.util.GregorianCalendar();

		// If the chosen year is the current year, the range ends today; otherwise it ends on day
		// 31 of month 11, which is December because Calendar months start at 0.
		if (danas.get(Calendar.YEAR) ==  Integer.parseInt(p_godina) ) {
			w_datumdo.setValue( new Date());
		}
		else {
			// The three set calls are applied together when getTimeInMillis runs, so setting day
			// 31 first does not roll over in a shorter current month; the time of day stays as
			// now, but the field pattern shows only the date.
			ddo.set( Calendar.DAY_OF_MONTH , 31);
			ddo.set( Calendar.MONTH, 11);
			ddo.set( Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue( doset);
		}

		// The start is always day 1 of month 0 (January) of the chosen year, whatever the current
		// date.
		java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
		dod.set( Calendar.DAY_OF_MONTH , 1);
		dod.set( Calendar.MONTH, 0);
		dod.set( Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue( odset);




		final JLabel w_datumodLabel     = new JLabel( Fun.Convert("Od datuma"));
		final JLabel w_datumdoLabel     = new JLabel( Fun.Convert("Do datuma"));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumod.setToolTipText( Fun.Convert("od datuma") );
		w_datumdo.setToolTipText( Fun.Convert("do datuma") );
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);;


		// The blank text gives the message label a width before any message is set.
		poruka         = new JLabel( "                                       ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red) ;
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c    = new GridBagConstraints();

		// This left inset applies to every cell, because the same constraints object is reused for
		// each add.
		c.insets.left = 5;


		textControlsPane       .setLayout(gridbag);

		c.anchor  = GridBagConstraints.WEST;
		c.fill =  GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty  = 0.0;


		// Rows 3 and 13 are used with nothing in between; GridBagLayout gives empty rows no
		// height, so the date row and the message sit directly one above the other.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);


		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);



		// message
		c.gridwidth  = GridBagConstraints.REMAINDER;
		// REMAINDER width with a CENTER anchor lets the message span the row under the date fields
		// and stay centred.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		final JButton wcancel    =  new JButton( Fun.Convert("Clear"));
		final JButton whelp     =  new JButton( Fun.Convert("Pomoć"));
		final JButton wstampa1    =  new JButton( Fun.Convert("Štampa"));



		whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);

		wstampa1.setMnemonic(java.awt.event.KeyEvent.VK_P);


		wstampa1.addActionListener(new ActionListener() {   // print
			public void actionPerformed(ActionEvent e) {

				// Twenty empty slots, so the report side can read any index up to 19 without
				// getting a null.
				String []  par = {"","","","","","","","","","","","","","","","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6]  ="Li05p16_1";

				try {

					// Slot 6 carries the operator, slots 7 and 8 the raw date text, and slot 9 the
					// year flag.
					par[6] = p_operater;
					par[7] =  (w_datumod.getText());
					par[8] =  (w_datumdo.getText());
					if (b_godina.isSelected()) {
						par[9] = "1";
					}
					else {
						par[9] = "0";
					}


					// A new report object is made on each click, so its running total starts from
					// zero every time.
					Li05p16_1 myprg = new Li05p16_1() ;
					myprg.main(par);

					poruka.setForeground(Color.red) ;
					poruka.setText(Fun.Convert(" "));
				}
				catch (Exception ep ) {
					// Failures, such as an unparsable logo offset in the report, are only printed,
					// and the window stays open.
					ep.printStackTrace();
				}

			}});


		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}});

        whelp.addActionListener(new ActionListener() {   // help
			public void actionPerformed(ActionEvent event) {

				// The path is built at click time from this frame's helpDirectory, which main_1
				// copies into the displayed frame after constructing it.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run( ppp );
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}});



		p.add(wstampa1);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}


	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Reads the same seven arguments again, then loads settings; a missing key comes back as the
	 * "N/A" default given in each lookup.
	 */
	public void main_1(String[] args) {

        p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		JFrame.setDefaultLookAndFeelDecorated(true);

		// A settings load failure is only printed, and execution continues to the lookups.
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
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



		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


		// A failed driver load or connect is only printed, leaving con null.
		try {

			String databaseDriverName = dbDriver;
			/* load the driver class */
			Class.forName(databaseDriverName).newInstance();
			/* get connected */
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		//Create and set up the window.
		frame = new Li05p16(args);
		((Li05p16) frame).helpDirectory = helpDirectory;

		// The listener belongs to this instance, so it closes the connection opened above, not a
		// field of the displayed frame.
		frame.addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent e) {
		try {
			con.close();
		}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		});


		// The frame gets a fixed 500 by 200 size, and Fun.center positions it before it is shown.
		frame.setSize(500, 200);
	Fun.center(frame);
		frame.setVisible(true);
	}


	 /**
	  * Builds an instance only to run main_1, which creates and shows the frame the user sees.
	  */
	 public static void main(String[] args) {

		 Li05p16 m = new Li05p16(args);
         m.main_1(args);

	 }
}
