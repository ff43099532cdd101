/*
 * Builds a Swing window that collects parameters for a partner ledger report and launches it. The
 * constructor copies seven launch arguments into fields, reads settings through IniXml, and opens
 * a JDBC connection kept in con until the window closes. It then lays out date-range and
 * partner-range fields and two checkboxes, filling the dates from the chosen year. Pressing Ok
 * packs the company context and the field texts into a string array and passes it to
 * Li04p06_1.main. The help button opens a PDF from the configured help directory.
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Registers itself as an ActionListener, but no component shown adds this frame as a listener;
 * each button gets its own anonymous listener instead.
 */
public class Li04p06 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it after helpDirectory.
	 */
	public String w_prghelp = "Li04p06";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Replaced by the configured pattern in the constructor; the date fields format their text
	 * with it, so the strings passed to the report follow this pattern.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;
	
	/**
	 * Joined with pdfDirectory to form sNameOfPdf.
	 */
	private String naziv_liste = "Kartica_partnera_po_DVOu_";
	/**
	 * The p_ fields receive launch arguments 0 to 6 in declaration order and are forwarded
	 * unchanged as the first slots of the report parameters.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Recomputed on every Ok press from b_skok, "1" when checked and "0" otherwise, and sent as
	 * par[11].
	 */
	private String w_filter = "";
	
	protected JLabel poruka;
	private JFormattedTextField w_sifpartod;
	private JFormattedTextField w_sifpartdo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	
	private Tpartner_Combo Csifpartod;
	private Tpartner_Combo Csifpartdo;
	private JCheckBox b_skok;
	private JCheckBox b_godina;
	
	
	
	/**
	 * Needs at least seven arguments, or indexing throws before any component is built. args[4]
	 * must parse as an integer, because the default date range is derived from it.
	 */
	public Li04p06(String[] args) {

		super.setTitle("Kartica partnera po DVO-u");
		setSize(600,300);
		Fun.center(this);
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed, and the settings lookups below still run against
		// IniXml.opcije.
		try { 
			IniXml.IniXml();
		} 
		catch(Exception ep){
			ep.printStackTrace();
		}
		// Each missing key falls back to "N/A", except the date pattern, which falls back to
		// dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// No separator is inserted, so the directory setting must end with one. For example,
		// "out/" gives "out/Kartica_partnera_po_DVOu_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";

		// The driver class named in the settings is loaded by reflection before connecting. On any
		// failure the trace and message are printed, and con stays unassigned.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch( Exception sqle ) { 
			sqle.printStackTrace();
			System.out.println( sqle.getMessage (  )  ); 
		}

		// Closing the window closes the connection. Any exception from close, including one from
		// an unassigned con, is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				catch(Exception e1) {
				}
			}
		});

		//Create and populate the panel.
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		// Dates typed into the two date fields are parsed with this configured pattern.
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		b_godina = new JCheckBox();
		b_skok = new JCheckBox();
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE,-5);

		// The default partner range runs from code 0 to 999999.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(999999));
		
		// Date range defaults to the whole selected year (up to today for the current year)
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// If p_godina equals the current year, the end date is today. For any other year it is 31
		// December of that year. Either way the start date is 1 January of p_godina, so a past
		// year shows its whole span and the current year stops at today.
		if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina) ) {
			w_datumdo.setValue( new Date() );
		}
		else {
			// Only day, month and year are set, so the current time of day is kept; the field's
			// date pattern does not display it.
			ddo.set( Calendar.DATE, 31 );
			ddo.set( Calendar.MONTH, 11 );
			ddo.set( Calendar.YEAR, Integer.parseInt(p_godina) );
			Date doset = new Date();
			doset.setTime( ddo.getTimeInMillis() );
			w_datumdo.setValue( doset );
		}
		GregorianCalendar dod = new GregorianCalendar();
		dod.set( Calendar.DATE, 1 );
		dod.set( Calendar.MONTH, 0 );
		dod.set( Calendar.YEAR, Integer.parseInt(p_godina) );
		Date odset = new Date();
		odset.setTime( dod.getTimeInMillis() );
		w_datumod.setValue( odset );
		
		///////////////////////////////////////////////////////////////////////////////////
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
		///////////////////////////////////////////////////////////////////////////////////

		final JLabel w_sifpartodLabel = new JLabel("Od partnera");
		final JLabel w_sifpartdoLabel = new JLabel("Do partnera");
		final JLabel w_datumodLabel = new JLabel("Od datuma");
		final JLabel w_datumdoLabel = new JLabel("Do datuma");
		final JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
		final JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
		

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_skok.setLabelFor(b_skok);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		
		b_skok.setSelected(false);
		b_godina.setSelected(true);

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The run of spaces reserves width for status text. After a successful report call the
		// text is reset to empty.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel textControlsPane = new JPanel(); 

		/////////////////////////////////////////////////////////////////////////
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The single constraints object is reused for every component. The left inset, the WEST
		// anchor and the zero weights carry over to each add until the message row changes the
		// anchor.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;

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
		
		///////////////////////////////////////////////////////////////////////////////////

		c.gridx = 0;
		// Rows 1, 4, 5, 8 and 9 hold nothing and take no height, so the gaps in gridy only set the
		// order of the rows.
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
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		///////////////////////////////////////////////////////////////////////////////////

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

		///////////////////////////////////////////////////////////////////////////////////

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

		///////////////////////////////////////////////////////////////////////////////////

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		////////////////////////////////////////////////////////////////////////////////
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		
		JPanel leftPane = new JPanel(); 
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout (leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel(); 

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton ("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (b_skok.isSelected()) {
					w_filter = "1";
				}
				else {
					w_filter = "0";
				}


				// Eighteen slots; indexes 0 to 12 are filled below, and the rest stay empty
				// strings.
				String [] par = {"","","","","","","","","","","","","","","","","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;        
				par[2] = p_skladiste;  
				par[3] = p_trgovina;    
				par[4] = p_godina;      
				par[5] = p_status;      
				par[6] = "Li04p06_1";      	

				try {
					par[6] = p_operater;    
					// getText returns the text as displayed in each field's format, not the
					// committed value, so the report receives the strings exactly as they appear.
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					par[11] = w_filter;

					
					// par[12] is "1" when only data from the login year is wanted, and "0"
					// otherwise.
					if (b_godina.isSelected()) {
						par[12] = "1";
					}
					else {
						par[12] = "0";
					}
					

					// The report's main runs on the event thread before this handler returns. If
					// it throws, the trace is printed and poruka is left unchanged.
					Li04p06_1 myprg = new Li04p06_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				}
				catch(Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		///////////////////////////////////////////////////////////////////////////

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		///////////////////////////////////////////////////////////////////////////////

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash, then w_prghelp and ".pdf", passed to
				// Fun.run as a one-element array.
				String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		}); 
		///////////////////////////////////////////////////////////////////////////////

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout (leftBox1);

		// The form panel is stacked vertically above the button row.
		JPanel contentPane = new JPanel(); 
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	} 

	/**
	 * Present to satisfy ActionListener and does nothing.
	 */
	public void actionPerformed ( ActionEvent e )
	{
	}

	/**
	 * Expects the seven launch arguments the constructor indexes. Any exception during
	 * construction is printed, and the window is then not shown.
	 */
	public static void main( String[] args )
	{
		try{
			Li04p06 m = new Li04p06(args);
			m.setVisible(true);
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}

	} 
}
