/*
 * Opens a small window that proposes a date range and starts the trial tax calculation report for
 * it. The constructor reads the command-line parameters and the XML settings, then connects to the
 * database. It takes the start date from the tobrada_li row with the highest broobr for the given
 * company, year and unit, and lays out two date fields, a message label and print and help
 * buttons. Print passes the parameters and the dates to Li05p30_1, and help opens a PDF through
 * Fun.run. main builds one instance and calls main_1 on it, which opens its own connection and
 * shows a second, fresh instance.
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
 * The class is both the launcher (main, main_1) and the form itself; each instance keeps its own
 * parameters, settings and connection fields.
 */
public class Li05p30 extends MyJFrame implements ActionListener {
// +--------------------+
// | System variables   |
// +--------------------+
  public  String w_prghelp      = "Li05p30"      ;                 // Naziv helpa ...
  public  String helpDirectory  = ""             ;
  public  String databaseDirectory = ""          ;
  public  String sNameOfPdf     = ""             ;
  public  String acrobatpath    = ""             ;
  public  String pdfDirectory   = ""             ;
  public  String dbDriver       = ""             ;
  public  String dbUrl          = ""             ;
  public  String dbUser         = ""             ;
  public  String dbPassword     = ""             ;
  public  String dateFormat     = "dd/MM/yyyy"   ;
// +------------------+
// | Database varijable   |
// +------------------+
  public  Connection con = null;
  /**
   * Filled by the constructor; rs holds the result of the start-date lookup.
   */
  Statement stmt = null;
  ResultSet rs   = null;
  public  String naziv_liste = "";
// +------------------+
// | Varijable        |
// +------------------+
  public  JFrame frame;
  /**
   * The p_ fields hold args[0] to args[6] in this order, so every entry point needs at least seven
   * arguments, or indexing throws ArrayIndexOutOfBoundsException before any window appears.
   */
  public  String p_poduzece = "0";
  public  String p_nivo = "0";
  public  String p_skladiste = "0";
  public  String p_trgovina = "0";
  public  String p_godina = "0";
  public  String p_status = "0";
  public  String p_operater = "";
  public  String w_filter = "";
// +------------------------+
// |  Screen variables      |
// +------------------------+
  protected JLabel poruka;
  public    String werrmsg = " ";
  public    JFormattedTextField w_sifpart;
  public    JFormattedTextField w_sifsklaod;
  public    JFormattedTextField w_sifsklado;
  public    JFormattedTextField w_datumod;
  public    JFormattedTextField w_datumdo;
  public    Tpartner_Combo Csifpart;
  public    JComponent p_artikal   ;

  /**
   * Builds the whole form, and does its database work on the calling thread, so the constructor
   * returns only after the lookup finishes or fails.
   */
  public Li05p30(String[] args) {
    // Set the title for the frame.
    super.setTitle("Probni obračun poreza - prema Zakonu o PDV-u (NN 73/2013)");

      // +-------------------------------+
      // | Uzmi parametre iz komandlinije |
      // +-------------------------------+
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];


	    // calendar stays null unless one of the branches below or the catch assigns it.
	    Calendar calendar = null;
    	String ddd = "";
	  	String dday = "";
	  	String dmonth = "";
	  	String dyear = "";

	    // The formatters take dateFormat as it stands at this point, which is the field's initial
	    // pattern, because the XML settings are read only further down; the same formatter parses
	    // typed text and formats the values set with setValue.
	    w_datumod          = new JFormattedTextField( new SimpleDateFormat(dateFormat));
	    w_datumdo          = new JFormattedTextField( new SimpleDateFormat(dateFormat));

	    // +--------------------------------------+
	    // | Uzmi parametre iz xml-inicijalizacije |
	    // +--------------------------------------+
	    // +---------------------------+
	    // |  Inicijaliziraj system    |
	    // +---------------------------+
	    try
	    {	IniXml.IniXml();
	    }
	    catch(Exception ep)
	    {   ep.printStackTrace();
	    }
	    // Each lookup falls back to "N/A" when the key is absent, so a missing database setting
	    // ends in a driver or connection failure caught below, not in a null value.
	    helpDirectory     = IniXml.opcije.get("helpDirectory"     ,"N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory"      ,"N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath"       ,"N/A");
	    dbDriver          = IniXml.opcije.get("dbDriver"          ,"N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl"             ,"N/A");
	    dbUser            = IniXml.opcije.get("dbUser"            ,"N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword"        ,"N/A");
	    dateFormat        = IniXml.opcije.get("dateFormat"        ,"dd/MM/yyyy");
	    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		// +------------------------+
		// | Database Connection      |
		// +------------------------+;
        try
        {   // Connection configuration parameters obtained from the xml initialization
            // Any failure here leaves con null and is only printed, so the constructor carries on
            // and the start-date lookup falls back to today.
            String databaseDriverName = dbDriver;
            // Load the Database Driver
            Class.forName(databaseDriverName).newInstance() ;
            // Get a connection to the database
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword) ;
            // Create a statement object so we can submit SQL statements over the connection
            stmt = con.createStatement();
        }
        catch (Exception sqle)
        {   sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }


	    // Only the first row is read, so the highest broobr for this company, year and unit
	    // decides the start date; p_trgovina is bound to oj.
	    String strsql=
	    		"select datumdo     ," +
	    		"        broobr          " +
	    		"from tobrada_li     " +
	    		"where poduzece  = ? and " +
	    		"       godina    = ? and " +
	    		"       oj        = ? " +
	    		"order by broobr desc ";

	    try
	    {
	    // con is null if the connection above failed, and this then throws a NullPointerException,
	    // which the handler below catches.
	    PreparedStatement pstmt = con.prepareStatement(strsql);
	    pstmt.setString(1, p_poduzece);
	    pstmt.setString(2, p_godina);
	    pstmt.setString(3, p_trgovina);
	    rs = pstmt.executeQuery();
	    if (rs.next()) {
	    	ddd = rs.getString("datumdo");
	    	// Example: datumdo "2013-06-30" gives day "30", month "06" and year "2013". The day is
	    	// everything from position 8 to the end, so a time part after the date makes parseInt
	    	// throw and the catch uses the current date; a null datumdo also throws here.
	    	dday = ddd.substring(8);
			dmonth= ddd.substring(5,7);
			dyear= ddd.substring(0,4);
	    	calendar=Calendar.getInstance();
	    	// Month is made zero-based for Calendar; set changes only year, month and day, so the
	    	// time of day stays at the moment getInstance was called.
	    	calendar.set( Integer.parseInt(dyear) , Integer.parseInt(dmonth)  -1, Integer.parseInt(dday) );
	    	// add rolls over month and year, so a period ending 31 December 2013 gives a start of
	    	// 1 January 2014, and 30 June 2013 gives 1 July 2013.
	    	calendar.add(Calendar.DATE, 1);    // 1 dan naprijed !
	    }
	    else {
	    	// With no earlier row the range starts on 1 January of p_godina, e.g. "2014" becomes
	    	// "2014/01/01"; a non-numeric year makes parseInt throw and the catch uses today.
	    	ddd  = p_godina + "/01/01";
	    	dday = ddd.substring(8);
			dmonth= ddd.substring(5,7);
			dyear= ddd.substring(0,4);
	    	calendar=Calendar.getInstance();
	    	calendar.set( Integer.parseInt(dyear) , Integer.parseInt(dmonth)  -1, Integer.parseInt(dday) );
	    }
	    } catch (Exception e1) {
			e1.printStackTrace();
			calendar = Calendar.getInstance();
		}


	    // If the query threw, or the connection was never opened, calendar falls back to the
	    // current date.
	    w_datumod.setValue(new Date( calendar.getTimeInMillis()));
	    // The start date is fixed; only the end date can be changed by the user.
	    w_datumod.setEditable (false);

	    // End date is midnight of the last day of the start date's month: 1 July 2013 gives 31
	    // July 2013, and 1 February 2016 gives 29 February 2016, because getActualMaximum follows
	    // leap years.
	    Calendar calendardo=new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
	    		calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		w_datumdo.setValue(new Date( calendardo.getTimeInMillis()));

	    final JLabel w_datumodLabel          = new JLabel(Fun.Convert("Od datuma"        )); // Label
	    final JLabel w_datumdoLabel          = new JLabel(Fun.Convert("Do datuma"        )); // Label
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    w_datumod.setToolTipText(Fun.Convert("od datuma"));
	    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
	    w_datumod.setColumns(6) ;
	    w_datumdo.setColumns(6) ;

	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left  = 5 ;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;

	            // GridBagLayout gives empty rows no height, so gridy 3 and 13 only set the order
	            // of the date row and the message row.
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

	            // REMAINDER lets the message span the whole row and CENTER keeps it in the middle;
	            // both settings stay on c for anything added afterwards.
	            c.gridwidth  = GridBagConstraints.REMAINDER;
	            c.anchor = GridBagConstraints.CENTER;
	            c.gridx = 0;
	            c.gridy = 13;
	            gridbag.setConstraints(poruka, c);
	            textControlsPane.add(poruka);

		textControlsPane.setBorder(
		  	    BorderFactory.createCompoundBorder(
		                BorderFactory.createTitledBorder(
		                                    ""),
		                                               BorderFactory.createEmptyBorder(5,5,5,5)));

	    JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton whelp  = new JButton(Fun.Convert("Pomoć")) ;
		JButton wstampa1 = new JButton(Fun.Convert("Štampa")) ;
	    // Mnemonics bind Alt+H to help and Alt+P to print.
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wstampa1.setMnemonic(KeyEvent.VK_P);

	    wstampa1.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {

	    		// Twenty slots are passed, but only 0 to 8 are filled; the rest stay empty
	    		// strings.
	    		String par[] = {"","","","","","","","","","","","","","","","","","","",""};
	    		par[ 0]  = p_poduzece;
	    		par[ 1]  = p_nivo;
	    		par[ 2]  = p_skladiste;
	    		par[ 3]  = p_trgovina;
	    		par[ 4]  = p_godina;
	    		par[ 5]  = p_status;
	    		par[ 6]  = "Li05p30_1";
	    		try {
	    			par[ 6]  = p_operater;
	    			// getText returns the text currently shown, so the report gets dates in the
	    			// field pattern, e.g. "01/07/2013", including an edit not yet committed to the
	    			// field's value.
	    			par[ 7]  = w_datumod.getText();
	    			par[ 8]  = w_datumdo.getText();

	    			// The report entry point is called directly from the click handler; the
	    			// message label is cleared only when that call returns without an exception.
	    			Li05p30_1 myprg = new Li05p30_1();
	    			myprg.main(par);
	    			poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(" "));
	    		}
	    		catch(Exception ep)
	    		{
	    			ep.printStackTrace();
	    		}
	    	}
	    });

	    whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		        // The path is helpDirectory, a slash, then w_prghelp with ".pdf"; Fun.run receives
		        // it as a one-element array, and any failure is only printed.
		        String ppp[]={helpDirectory+"/"+ w_prghelp + ".pdf"};
		    try {
				Fun.run(ppp);
			} catch (Exception e1) {
				e1.printStackTrace();
			}                     };
	    });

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

  /**
   * The buttons carry their own anonymous listeners, so this frame-level handler has nothing to
   * do.
   */
  public void actionPerformed(ActionEvent e) {                                          }

  /**
   * Loads parameters, settings and a connection into the calling instance, then builds and shows a
   * separate Li05p30 window; the caller's own form is not made visible here.
   */
  public void main_1(String[] args) {

	// +-------------------------------+
    // | Uzmi parametre iz komandlinije |
    // +-------------------------------+
    p_poduzece = args[ 0];
    p_nivo = args[ 1];
    p_skladiste = args[ 2];
    p_trgovina = args[ 3];
    p_godina = args[ 4];
    p_status = args[ 5];
    p_operater = args[6];


    // Set before the frame is created below, so that it applies to that frame's decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);
    try
    {	IniXml.IniXml();
    }
    catch(Exception ep)
    {   ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory"     ,"N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"      ,"N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"       ,"N/A");
    dbDriver          = IniXml.opcije.get("dbDriver"          ,"N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"             ,"N/A");
    dbUser            = IniXml.opcije.get("dbUser"            ,"N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"        ,"N/A");
    dateFormat        = IniXml.opcije.get("dateFormat"        ,"dd/MM/yyyy");
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";


	// +------------------------+
	// | Database Connection      |
	// +------------------------+;
    try
    {   // Connection configuration parameters obtained from the xml initialization
        // This connection belongs to the calling instance and is the one closed when the shown
        // window closes; the shown window opens another in its own constructor.
        String databaseDriverName = dbDriver;
        // Load the Database Driver
        Class.forName(databaseDriverName).newInstance() ;
        // Get a connection to the database
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword) ;
    }
    catch (Exception sqle)
    {   sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    }



    //Create and set up the frame.
    frame    = new Li05p30(args);


    // The listener reads con from the instance running main_1, not from frame; if that connection
    // failed, con is null and close throws, which is caught and printed.
    frame.addWindowListener(new WindowAdapter() {
		  @Override
		  public void windowClosing(WindowEvent e) {
		    try {
		      con.close() ;
		    } catch (Exception sqle)
		      {   sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		      }
		               }
		    });
    // Size is set before centring and showing, so the window appears at 500 by 200 pixels.
    frame.setSize(500, 200);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * The first instance builds a complete form and opens a connection, then main_1 opens another
   * and shows a second instance that opens a third, so args must hold seven entries for both
   * constructions.
   */
  public static void main(String[] args) {
      Li05p30 m = new Li05p30(args);
      m.main_1(args);
  }
}
