/*
 * Sets up a window that starts a new tax calculation run for one company, year and org unit, and
 * seeds the run's start date from the runs already stored in tobrada_li. The constructor loads
 * settings through IniXml, opens a JDBC connection and statement held in fields, and reads the
 * newest run to fill the start date (read-only) and the end date. The Print button checks for a
 * run with the same start date and otherwise hands nine values to Li05p31_1.main. main builds a
 * hidden instance whose main_1 reconnects it and then creates and shows a second instance.
 */
package hr.obradex.li.li05p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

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
 * 
 * <pre>
 *      Naziv: Li05p31 - Obračun poreza
 * </pre>
 */

public class Li05p31 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF the help button opens, as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Li05p31";

	// parametri za Acrobat.exe
	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	// parametri ODBC
	public String dbDriver  = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * Pattern used both to display the two date fields and as the format argument of to_date in
	 * the duplicate check, so the database parses the field text with the same pattern; kept only
	 * if the settings lack a dateFormat entry.
	 */
	public String dateFormat = "dd/MM/yyyy";

	// koristim jedan conn. za sve operacije
	public Connection con = null;

	// koristim jedan conn. za sve operacije
	Statement  stmt = null;

	/**
	 * Shared result set, overwritten by the constructor's query and again by every Print click.
	 */
	ResultSet  rs = null;

	// naziv liste

	public String naziv_liste = "";

	// parametri za frame
	public JFrame frame;

	// parametri koje prenosim iz glavnog programa
	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	// ostali parametri
	public String w_filter = "";

	// poruke
	protected JLabel 	 poruka;

	// greska pri ucitavanju parametara
	public String werrmsg = " ";

	// podaci za unos
	public JFormattedTextField w_sifpart;

	public JFormattedTextField w_sifsklaod;

	public JFormattedTextField w_sifsklado;

	public JFormattedTextField w_datumod;

	public JFormattedTextField w_datumdo;

	public Tpartner_Combo Csifpart;	

	public JComponent p_artikal;

	/**
	 * Needs at least seven arguments: args[0] to args[6] fill p_poduzece through p_operater in
	 * declaration order, and fewer elements throw ArrayIndexOutOfBoundsException.
	 */
	public Li05p31(String[] args) {

		// naslov glavnog prozora
		super.setTitle("Obračun poreza - prema Zakonu o PDV-u (NN 73/2013");

		// parametri koje prenosim iz glavnog programa
		p_poduzece = args[0];

		p_nivo = args[1];

		p_skladiste =  args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		//******ucitavanje parametara za pozivanje Acrobata ********
		Calendar calendar = null;

		String ddd = "";

		String dday = "";

		String dmonth ="";

		String dyear = "";

		try {
			// A failure to load settings is only printed, so the lookups below still run against
			// IniXml.opcije.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// parametri za pozivanje Acrobat-a
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// parametri za pozivanje sql-a
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Must be read before the date fields are built, because each field's SimpleDateFormat is
		// created from this pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		//************************************************************

		// podaci za upis
		w_datumod =  new JFormattedTextField(new SimpleDateFormat(dateFormat) );

		w_datumdo =  new JFormattedTextField(new SimpleDateFormat(dateFormat) );


		// otvaram ODBC konekciju
		try {


			//  Database connection 

			String databaseDriverName = dbDriver;


			// Instantiate the JDBC driver.
			Class.forName(databaseDriverName).newInstance();

			// A failed driver load or connect is only printed; the connection and statement stay
			// in fields for later queries and for closing.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			//Create a Statement object
			stmt = con.createStatement();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// zadnja obrada; datum od je dan nakon njenog datuma do,
		// a ako obrade nema, prvi dan godine

		String strsql =     "select datumdo     ,        broobr          from tobrada_li     where poduzece  = ? and "+
		"       godina    = ? and "+
		"       oj        = ? order by broobr desc ";


		// Lists the runs for this company, year and p_trgovina (as oj) with the highest broobr
		// first, so only the first row is read.
		try {

			PreparedStatement pstmt = con.prepareStatement(strsql);

			pstmt.setString(1, p_poduzece);

			pstmt.setString(2, p_godina);

			pstmt.setString(3, p_trgovina);

			rs = pstmt.executeQuery();		       		

			if (rs.next() ) {

				ddd = rs.getString("datumdo");

				// The positions assume the datumdo text begins with a four-digit year, a two-digit
				// month at 5-6 and the day from 8 on; "2013-06-30" gives day 30, month 06, year
				// 2013.
				dday = ddd.substring(8);

				dmonth = ddd.substring(5,7);

				dyear = ddd.substring(0,4);

				calendar = Calendar.getInstance();

				// Calendar months are zero-based, so 06 becomes 5; adding one day rolls over month
				// and year, so 2013-06-30 becomes 2013-07-01 and 2013-12-31 becomes 2014-01-01.
				calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
				calendar.add(Calendar.DATE,+1);

			} else {

				// With no earlier run the start is 1 January of p_godina, built as text so the
				// same substring parsing applies: "2013" gives "2013/01/01", which is 2013-01-01.
				ddd = p_godina + "/01/01";

				dday = ddd.substring(8);

				dmonth = ddd.substring(5,7);

				dyear = ddd.substring(0,4);

				calendar = Calendar.getInstance();

				calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));

			}


		} catch (SQLException e1) {

			e1.printStackTrace();

		}

		// The start date is shown but locked, so each new run starts the day after the previous
		// run's end.
		w_datumod.setValue(new Date(calendar.getTimeInMillis()));    
		w_datumod.setEditable(false);


		// datum do je zadnji datum u mjesecu
		Calendar calendardo =new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

		// getActualMaximum gives the real length of the start date's month, so the end date is
		// that month's last day: a start of 2013-07-01 gives 2013-07-31, and 2012-02-01 gives
		// 2012-02-29; this field stays editable.
		w_datumdo.setValue(new Date(calendardo.getTimeInMillis()));

		//Create a text label.
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));

		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		//Set up the field's tooltip.
		w_datumod.setToolTipText(Fun.Convert("od datuma"));   

		w_datumdo.setToolTipText(Fun.Convert("do datuma"));    

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		//poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;

		// prvi red unosa
		c.gridx = 0;
		// Only rows 3 and 13 are used; GridBagLayout gives empty rows no height, so the gap adds
		// no space.
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// The message label spans the whole row and is centred under the date fields.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		//Put everything together.

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		whelp.setMnemonic(KeyEvent.VK_H);

		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Twenty slots, of which only 0 to 8 get values below; the rest stay empty
				// strings.
				String[] par ={"","","","","","","","","","","","","","","","","","","",""};
				String strsql1;

				// Looks for an existing run with the same company, year, oj and start date.
				strsql1 =    "select datumod         from tobrada_li     where poduzece  = ? and "+
				"       godina    = ? and "+
				"       oj        = ? and "+ 
				"       datumod   = to_date(?, ?)"; 

				try {

					PreparedStatement pstmt1 = con.prepareStatement(strsql1);

					pstmt1.setString(1, p_poduzece);

					pstmt1.setString(2, p_godina);

					pstmt1.setString(3, p_trgovina);

					// The start date goes in as its displayed text together with the pattern, so
					// the database converts it.
					pstmt1.setString(4, w_datumod.getText());

					pstmt1.setString(5, dateFormat);

					rs = pstmt1.executeQuery();		       		


					// A matching run only shows a message and launches nothing.
					if (rs.next() ) {

						poruka.setForeground(Color.red);			

						poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom"));						
					} else {

						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Li05p31_1";

						try {
							// Slot 6 ends up holding the operator; slots 7 and 8 carry the two
							// dates as displayed text.
							par[6] = p_operater;

							par[7] = w_datumod.getText();

							par[8] = w_datumdo.getText();

							// Li05p31_1.main runs on the event thread during the click; anything
							// it throws is only printed, and on return the message is blanked.
							Li05p31_1 myprg = new Li05p31_1();
							myprg.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));


						} catch (Exception ep) {
							ep.printStackTrace();
						}

					}



				} catch (SQLException ex) {
					// handle any errors
					System.out.println(ex.getErrorCode());					
					System.out.println(ex.getMessage());
					System.out.println(ex.getSQLState());
				}




			}
		});		

		whelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent A) {
				// Opens the help PDF through Fun.run; a failure is only printed.
				String[] ppp = {helpDirectory +  "/" + w_prghelp + ".pdf"};

				try {

					Fun.run(ppp)	;	 		  					   			 

				} catch(Exception e) { 
					e.printStackTrace(); 
				}				
			}

		}	);


		p.add(wstampa1);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

//		dodavanje u glavni panel

		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);


		// postavljanje glavnog Panela u prozor
		setContentPane(contentPane);

	}  // konstruktor

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Repeats the argument and settings loading, closes the statement and connection this instance
	 * opened in its constructor, opens a new connection for it, then creates the visible frame,
	 * which opens its own connection and runs its own query; dateFormat is not reread here.
	 */
	public void main_1(String[] args) {

		// parametri koje prenosim iz glavnog programa 
		p_poduzece = args[0];

		p_nivo = args[1];

		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);


		//******ucitavanje parametara za pozivanje Acrobata ********
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// parametri za pozivanje Acrobat-a
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// parametri za pozivanje sql-a
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		//************************************************************

		// otvaram ODBC konekciju
		try {
			//  Database connection 

			String databaseDriverName = dbDriver;

			// Instantiate the JDBC driver.
			Class.forName(databaseDriverName).newInstance();

			// zatvaram connection otvoren u konstruktoru
			if (stmt != null) stmt.close();
			// Closing first keeps the constructor's connection from staying open once con is
			// reassigned.
			if (con != null) con.close();

			// postavljam connection
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// ucitavam window
		frame = new Li05p31(args);

		// definiram zatvaranje prozora klikom na x
		frame.addWindowListener(new WindowAdapter() {
			// Closes this instance's connection, then the visible frame's statement and
			// connection; all three are in one try, so the first failure skips the rest.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
					((Li05p31) frame).stmt.close();
					((Li05p31) frame).con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		//Display the window.

		frame.setSize(500,200);
		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * Builds an instance that is never shown and serves only as the host for main_1, which creates
	 * the window the user sees.
	 */
	public static void main(String[] args) {
		Li05p31 m = new Li05p31(args);
		m.main_1(args);
	}
}  // public class Li05p31
