/*
 * Shows a small form for choosing the date range of a processing run and starts that run with
 * Li05p03_1. Construction reads INI options, opens a JDBC connection, and takes the default start
 * date from tobrada_li. That date is the day after the latest datumdo, or the first of January of
 * p_godina when no row exists. The end date defaults to the last day of that start month. The
 * print button refuses a start date already stored in tobrada_li and otherwise passes the
 * positional parameters on. main creates one instance only to call main_1, which loads options
 * again, opens its own connection, then builds, centres and shows a second frame.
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
 * One frame owns both the widgets and the JDBC state; the constructor does all the querying and
 * layout in a single pass.
 */
public class Li05p03 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Li05p03";
	
	// INI parametri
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
     * Used both as the SimpleDateFormat pattern of the date fields and as the format argument of
     * to_date in the print check, so it must mean the same thing to Java and to the database.
     */
    public String dateFormat = "dd/MM/yyyy";

	// JDBC
	public Connection con = null;
	Statement stmt = null;
	ResultSet rs = null;

	public String naziv_liste = ""; //full name
	public JFrame frame;

	/**
	 * Filled positionally from the argument array, in the order poduzece, nivo, skladiste,
	 * trgovina, godina, status, operater.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	protected JLabel poruka; //status label

	public String werrmsg = " ";                  // ukupni tekst poruke
	public JFormattedTextField
	w_sifpart,w_sifsklaod,w_sifsklado,
	w_datumod,w_datumdo
	;

	public Tpartner_Combo 
	Csifpart
	;

	public JComponent p_artikal;

	//----------------------------------------------------------------------------
	public Li05p03 (String a[]) {

		super.setTitle("Obračun poreza");
		
		int i=0;

		// Reads a[0] to a[6], so the array must hold at least seven entries or an
		// ArrayIndexOutOfBoundsException is thrown here.
		p_poduzece = a[i++];
		p_nivo = a[i++];
		p_skladiste = a[i++];
		p_trgovina = a[i++];
		p_godina = a[i++];
		p_status = a[i++];
		p_operater = a[i++];

		Calendar calendar= null;

		String ddd ="";
		String dday="";
		String dmonth="";
		String dyear="";

		try {

		 // A load failure is only printed, so the option reads below still run.
		 IniXml.IniXml();
		 
		} catch(Exception ep) { ep.printStackTrace(); }

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

			// Each field formats and parses through dateFormat, so getText later returns the date
			// as text in that pattern.
			w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));

			  //Load a database driver.
			  try {
				// Load the database driver
				String databaseDriverName = dbDriver;
				// The driver class is loaded by the name given in the options; any failure here or
				// in getConnection is printed and construction goes on.
				Class.forName(databaseDriverName).newInstance();

				// Get a connection
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				// Get a statement from the connection

				stmt = con.createStatement() ;

			} catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}




		// the latest processing in tobrada_li gives the default start date
		String strsql = "select datumdo     "+
		                ",        broobr          "+
		                "from tobrada_li     "+
		                "where poduzece  = ? and "+
						"       godina    = ? and "+
						"       oj        = ? "+
						" order by broobr desc ";
		// The rows are ordered by broobr descending, so the first row gives the datumdo of the
		// highest-numbered processing. Its text is cut at fixed positions: year from characters
		// 0–3, month from 5–6, day from 8 to the end.
		try{
			PreparedStatement pstmt = con.prepareStatement(strsql);
			pstmt.setString(1, p_poduzece);
			pstmt.setString(2, p_godina);
			pstmt.setString(3, p_trgovina);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				ddd = rs.getString("datumdo");
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear = ddd.substring(0,4);
				calendar = Calendar.getInstance();
				// Calendar months are 0-based, so month "03" becomes index 2. Only year, month and
				// day are set, so the time of day from getInstance is kept.
				calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday)); //mm je 0-11
				// add rolls over month and year ends. For example, day 31 of month 12 becomes day
				// 1 of month 1 of the next year.
				calendar.add(Calendar.DATE,1);            //sljedeci datum 
			} else {
				// no processing yet: start of the year
				ddd=p_godina+"/01/01";
				
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear = ddd.substring(0,4);
				calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday)); //mm je 0-11
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The start field is read-only, so a run can only begin right after the last stored
		// processing.
		w_datumod.setValue(new Date(calendar.getTimeInMillis()));
		w_datumod.setEditable(false);

		// Do mjeseca
		Calendar calendardo = new GregorianCalendar(calendar.get(Calendar.YEAR),
															calendar.get(Calendar.MONTH),
															// na zadnji dan u mjesecu
															calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
															);
		// getActualMaximum gives the real length of the start month; in a leap year, month 2 gives
		// day 29. Only the start date's year, month and day are copied, so the time is midnight.
		// The end field stays editable.
		w_datumdo.setValue(new Date(calendardo.getTimeInMillis()));

		//Create a labels.
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")); 
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma")); 

		// Parovi labela/edit polja
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		// postavke edit polja
		w_datumod.setToolTipText(Fun.Convert("od datuma"));
		w_datumdo.setToolTipText(Fun.Convert("do datuma"));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		//-----------------------------------------------------------

		poruka = new JLabel("                                       ");
		// Status line that the print action uses to report a duplicate start date or to clear the
		// message.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so this left inset applies to all
		// of them.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		
		
		// GridBagLayout.setConstraints stores a copy, which is why c can be changed and reused
		// before each add.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;                //reset to default
		c.weighty = 0.0;                //reset to default
		c.gridx = 0;
		// The four date widgets share row 3; grid rows with no components take no height, so rows
		// 0–2 leave no gap.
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
	   
		// ispis labela
		 c.gridwidth = GridBagConstraints.REMAINDER; //end row
		 // The message spans the rest of row 13 and is centred under the date fields.
		 c.anchor = GridBagConstraints.CENTER;
		 c.gridx = 0;
		 c.gridy = 13;
		 gridbag.setConstraints(poruka, c);
		 textControlsPane.add(poruka);

		 textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
							BorderFactory.createTitledBorder(""),
							BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		//buttons
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		//upravljanje shortcutovima sa posebnih tipki
		whelp.setMnemonic(KeyEvent.VK_H);
		// Keyboard mnemonics H for help and P for print.
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Akcije
		wstampa1.addActionListener(new ActionListener() {
			// Runs the processing unless tobrada_li already has a row with the same poduzece,
			// godina, oj and start date.
			public void actionPerformed(ActionEvent e) {

				// Twenty slots are passed, but only indexes 0–8 are filled below; the rest stay
				// empty strings.
				String[] par={"","","","","","","","","","",
								"","","","","","","","","","",}; 

				//Check if a processing with this start date already exists
				String strsql = "select datumod         "+
							"from tobrada_li     "+
							"where poduzece  = ? and "+
							"       godina    = ? and "+
							"       oj        = ? and "+
							"       datumod   = to_date(?, ?)";
		  
				  // The start field text is converted on the database side with to_date using the
				  // same dateFormat pattern that displayed it.
				  try {
					PreparedStatement pstmt = con.prepareStatement(strsql);
					pstmt.setString(1, p_poduzece);
					pstmt.setString(2, p_godina);
					pstmt.setString(3, p_trgovina);
					pstmt.setString(4, w_datumod.getText());
					pstmt.setString(5, dateFormat);
					rs = pstmt.executeQuery();
					if (rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom")); 
					} else {
						par[0]   = p_poduzece;
						par[1]   = p_nivo;
						par[2]   = p_skladiste;
						par[3]   = p_trgovina;
						par[4]   = p_godina;
						par[5]   = p_status;
						// This value is replaced by p_operater at 324 before the call, so the
						// callee receives the operator in slot 6.
						par[6]   = "Li05p03_1";

						try {

							par[6]  = p_operater; // operater
							// Both dates are passed as the text shown in the fields, in
							// dateFormat.
							par[7]  = w_datumod.getText();
							par[8]  = w_datumdo.getText();

							Li05p03_1 myprg = new Li05p03_1 ();

							// The call runs inside the button handler, so the form does not
							// respond until it returns.
							myprg.main(par);

							// poruka o obradi
							poruka.setForeground(Color.red);
							// After a completed run the message is cleared to a single space.
							poruka.setText(Fun.Convert(" "));

						} catch (Exception  ep) {
						 ep.printStackTrace();
						}
					}
				} catch (SQLException ex) {
				  // SQL errors go only to standard output; the status line keeps its previous
				  // text.
				  System.out.println(ex.getErrorCode());
				  System.out.println(ex.getMessage());
				  System.out.println(ex.getSQLState());
	
				}

			}
		}
		);


  whelp.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
        //  Pokreni shell script
				String[] ppp={"",};
				// The help file path is built from helpDirectory and w_prghelp and handed to
				// Fun.run as the only element.
				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
        try{
            Fun.run(ppp);
        } catch( Exception e ) {
		e.printStackTrace();
		}
      }
    }
  );

		// buttoni u prozor
	 p.add(wstampa1);
	 p.add(whelp);
	 // The horizontal BoxLayout places the buttons left to right in the order they were added:
	 // print, then help.
	 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	 p.setLayout(leftBox1);

		//Put everything together, using the content pane's BoxLayout.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

}

	public void actionPerformed(ActionEvent e){
	}

	//----------------------------------------------------------------------------
	public void main_1(String a[]) {
		
		// Reads the same seven positional arguments as the constructor.
		p_poduzece = a[0];
		p_nivo = a[1];
		p_skladiste = a[2];
		p_trgovina = a[3];
		p_godina = a[4];
		p_status = a[5];
		p_operater = a[6];

		
		

		// This affects only frames created afterwards, so it must come before the frame is
		// constructed below.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {

		 IniXml.IniXml();

		} catch(Exception ep) { ep.printStackTrace(); }

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

  //Load a database driver.
		try {
			// Load the database driver
			String databaseDriverName = dbDriver;
			// This connection belongs to the instance running main_1; the frame built below opens
			// its own in its constructor.
			Class.forName(databaseDriverName).newInstance();

			// Get a connection
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		//Create and set up the window.
		frame = new Li05p03(a);

		// The handler closes the con field of the instance that ran main_1, which is the
		// connection opened in this method.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					//Close connection.
					con.close();
				} catch( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});


		//Display the window.
		frame.setSize(500, 200);
		// The size is set before centring so that Fun.center works with the final frame size.
		Fun.center(frame);
		frame.setVisible(true);
	}

//----------------------------------------------------------------------------
  public static void main(String[] a){

	  // The constructor runs in full here, querying and building a layout, but this instance is
	  // never shown; main_1 creates and shows a separate frame.
	  Li05p03 m = new Li05p03 (a);
	  m.main_1(a);

  }
 }
