/*
 * Builds a Swing form that collects a date range and passes it with the caller's context and a
 * filter flag to the report program Li05p27_1. Everything is set up in the constructor: it stores
 * seven positional arguments, reads options through IniXml, opens a JDBC connection, registers a
 * close listener, fills the date defaults from the chosen year, and lays out the fields. main only
 * constructs and shows the form. Pressing Ok copies the context, the date texts and the flag into
 * an 18-slot array for Li05p27_1.main.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

// Klasa se koristi za listanje R2 racuna koji nisu preneseni u GK

public class Li05p27 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help listener builds helpDirectory + "/" + this + ".pdf".
	 */
	public 	String		w_prghelp			=	"Li05p27";
	public  String 		helpDirectory		= 	"";
	public  String 		databaseDirectory	= 	"";
	public  String 		sNameOfPdf			= 	"";
	public  String 		acrobatpath			= 	"";

	private  String 		pdfDirectory		= 	"";
	private 	String   	dbDriver			= 	"";
	private 	String    	dbUrl				= 	"";
	private  String    	dbUser				= 	"";
	private  String    	dbPassword			= 	"";

    /**
     * Overwritten from the options in the constructor, with the same pattern as the fallback. Both
     * date fields format and parse with it.
     */
    private String dateFormat = "dd/MM/yyyy";

	/**
	 * Opened in the constructor and closed by the window listener. It stays null if opening fails.
	 */
	private Connection con;
	private	String	naziv_liste		=	"R2 koji nisu preneseni u GK";

	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";
	private String w_filter = "";

	protected JLabel poruka;


	private JFormattedTextField	w_datumod;
	private JFormattedTextField	w_datumdo;
	private JFormattedTextField	w_razlika;

	private JCheckBox b_skok;
	private JRadioButton button1;
	private JRadioButton button2;


	/**
	 * Needs at least seven arguments. args[4] must parse as an int, because the date defaults call
	 * Integer.parseInt on it.
	 */
	public Li05p27(String[] args) {

		// stvaranje prozora
		super.setTitle("R2 računi koji nisu prenešeni u GK");
	    setSize (600, 300);
	    Fun.center (this);
	    
		this.p_poduzece 			= 	args[0];
	    this.p_nivo 				= 	args[1];
	    this.p_skladiste 			= 	args[2];
	    this.p_trgovina 			= 	args[3];
	    this.p_godina 				= 	args[4];
	    this.p_status 				= 	args[5];
	    this.p_operater 			= 	args[6];
	    try {

	    	IniXml.IniXml();

	    } catch ( Exception ep ) {
	    	ep.printStackTrace();
	    }

	    helpDirectory			=   IniXml.opcije.get("helpDirectory", "N/A"); 
	    databaseDirectory		=   IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory		    = 	IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath             = 	IniXml.opcije.get("acrobatpath", "N/A");
	    // Dohvat parametara spajanja na bazu
	    dbDriver     	= 	IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl        	= 	IniXml.opcije.get("dbUrl", "N/A");
	    dbUser       	= 	IniXml.opcije.get("dbUser", "N/A");
	    dbPassword     	= 	IniXml.opcije.get("dbPassword", "N/A");
	    
	    // Formatiranje datuma
	    dateFormat		=	IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    
	    // template na osnovu koga ce biti napravljen PDF
	    sNameOfPdf =pdfDirectory	+	naziv_liste+
				".pdf";
	    // Loading the driver class registers it with DriverManager; a failure is printed and
	    // construction goes on without a connection.
	    try {
	    	String databaseDriverName 	= dbDriver;
	    	Class.forName(databaseDriverName).newInstance();
	    	con             = DriverManager.getConnection 
	    	(dbUrl,dbUser,dbPassword);
	    } catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }
	    // Any error from closing is ignored, including the exception thrown when con is null
	    // because the connection failed.
	    addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				 try {
					con.close();
			    	} catch (Exception e1) {
			    	}
			}
	    });

		// definicija varijabli

	    SimpleDateFormat	f_datum		=	new SimpleDateFormat	(dateFormat);
	    
	    // Each field has its own SimpleDateFormat built from dateFormat, so the text shown and the
	    // text later sent to the report follow that pattern.
	    w_datumod		=	new JFormattedTextField 	(f_datum);
	    w_datumdo		=	new JFormattedTextField 	(new SimpleDateFormat	(dateFormat));
	    b_skok     				=   new JCheckBox ();
	    button1 		= 	new  JRadioButton("datumu fakture", true);
	    button2			=    new JRadioButton("broju UF-a",   false);
	    
	    ButtonGroup 	group = new ButtonGroup();
	    group.add(button1);
	    group.add(button2);

	    Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.DATE, -5);

	    GregorianCalendar 	danas	 	= 	new GregorianCalendar ();
	    GregorianCalendar 	ddo			= 	new GregorianCalendar ();

	    // The year is compared with the current one. For the current year the to-date is today;
	    // for any other year it is 31 December of that year. Only the day, month and year are set,
	    // so the current time of day carries over.
	    if (danas.get(danas.YEAR) == Integer.parseInt(p_godina))
	    {
	    	w_datumdo.setValue(new java.util.Date());
	    }
	    else
	    {
			// za ranije godine do datuma je 31.12. odabrane godine
			ddo.set (Calendar.DATE, 31);
			ddo.set (Calendar.MONTH, 11);
			ddo.set (Calendar.YEAR, Integer.parseInt(p_godina));
			java.util.Date  doset		=	new  java.util.Date( );
			doset.setTime (ddo.getTimeInMillis());
    		w_datumdo.setValue(doset);
	    }
	    // default vrijednost je pocetak odabrane godine
	    GregorianCalendar	dod		= 	new GregorianCalendar ();
	    // The from-date becomes 1 January of the chosen year, again with the current time of day.
	    dod.set (Calendar.DATE, 1);
		dod.set (Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date  odset		=	new  java.util.Date( );
		odset.setTime (dod.getTimeInMillis());
	    w_datumod.setValue(odset);
	    
	    // labele
	    JLabel          w_datumodLabel       =       new JLabel    		 ("Od datuma");
	    JLabel          w_datumdoLabel       =       new JLabel    		 ("Do datuma");
	    JLabel          l_razlika       =       new JLabel    				 (Fun.Convert("R2 računi koji nisu prenešeni u GK"));

		// layouti
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		l_razlika.setLabelFor(w_razlika);

		// tool tipovi
		w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");




		// debljina poljima za unos podataka
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		b_skok.setSelected(false);

	    poruka          	= new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    // radi layouta za gornji panel uzimam JPanel
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    // One constraints object is reused; GridBagLayout.setConstraints keeps a copy, so changing
	    // c per cell does not affect components already placed.
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets.left = 5;
	    textControlsPane.setLayout(gridbag);
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;

	    // prvi red
	    c.gridx 		= 0;
	    c.gridy 		= 0;
	    c.gridwidth		= 1;
	    c.gridheight	= 1;
	    gridbag.setConstraints(w_datumodLabel, c);
	    textControlsPane.add(w_datumodLabel);

	    c.gridx 		= 1;
	    c.gridy 		= 0;
	    c.gridwidth 	= 1;
	    c.gridheight 	= 1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);


	    c.gridx 		= 2;
	    c.gridy 		= 0;
	    c.gridwidth 	= 1;
	    c.gridheight 	= 1;
	    gridbag.setConstraints(w_datumdoLabel, c);
	    textControlsPane.add(w_datumdoLabel);

	    c.gridx 		= 3;
	    c.gridy 		= 0;
	    c.gridwidth 	= 1;
	    c.gridheight 	= 1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);

	    // osmi  red
		c.gridx 		= 1;
	    c.gridy 		= 8;
	    c.gridwidth 	= 1;
	    c.gridheight 	= 1;
	    gridbag.setConstraints(button1, c);
	    textControlsPane.add(button1);

		c.gridx 		= 2;
	    c.gridy 		= 8;
	    c.gridwidth 	= 1;
	    c.gridheight 	= 1;
	    gridbag.setConstraints(button2, c);
	    textControlsPane.add(button2);

		// deseti red
	    c.gridwidth 	= GridBagConstraints.REMAINDER; //end row
	    c.anchor 		= GridBagConstraints.CENTER;
	    c.gridx 		= 0;
	    c.gridy 		= 10;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);


	    textControlsPane.setBorder(BorderFactory.createCompoundBorder
	  		  (BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

	   JPanel leftPane = new JPanel();
	   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	   leftPane.setLayout(leftBox);
	   leftPane.add(textControlsPane);

	   JPanel p = new JPanel();
	   JButton wok=new JButton("Ok");
	   JButton wcancel = new JButton("Clear");
	   JButton whelp=new JButton("Pomoć");
	   wok.setMnemonic(KeyEvent.VK_O);
	   wcancel.setMnemonic(KeyEvent.VK_O);
	   whelp.setMnemonic(KeyEvent.VK_H);

	   wok.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
			   // The flag sent to the report is "1" when b_skok is checked and "0" otherwise. It
			   // is computed on each click.
			   if(b_skok.isSelected())	{
					w_filter		= 	"1";
				} else {
					w_filter		= 	"0";
				}
			    // Eighteen slots, all starting as empty strings, so slots the report may read
			    // beyond index 9 are non-null.
			    String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			        par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste;  par[3] = p_trgovina; par[4] = p_godina; par[5] = p_status; par[6] = "Li05p27_1";

					try {

						// Slots 7 and 8 take the current text of the date fields, even if an edit
						// has not been committed, in the dateFormat pattern. Slot 9 takes the
						// flag.
						par[6] = p_operater;
						par[7] = w_datumod.getText();
			        	par[8] = w_datumdo.getText();
			        	par[9] = w_filter;

					    // The report runs synchronously in this click. If it throws, the error is
					    // printed and the message label keeps its previous text.
					    Li05p27_1 myprg = new Li05p27_1();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText("");
					} catch (Exception ep){
						ep.printStackTrace();
					}
		   }
	   });
	   wcancel.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
	   		}
	   });
	   whelp.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent A) {
			 String[] ppp  = new String[1];
		 	 ppp[0]  =	helpDirectory + "/" + w_prghelp 	+	".pdf";
			 try {
				 Fun.run (ppp);
	    	 }  catch (Exception e )  {
		 		 e.printStackTrace();
			 }
		  }
		});
	   p.add(wok);
	   p.add(whelp);
	   BoxLayout leftBox1	=   new BoxLayout(p, BoxLayout.X_AXIS);
	   p.setLayout(leftBox1);

	   JPanel contentPane	= new JPanel();
	   BoxLayout box		= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	   contentPane.setLayout(box);

	   contentPane.add(leftPane);
	   contentPane.add(p);
	   setContentPane  (contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// start program (main)
	public static void main (String[] args)
	{
	    // Construction failures, such as too few arguments or a non-numeric year, are printed
	    // along with "Error in main", and no window is shown.
	    try
	    {
	     Li05p27  m = new Li05p27(args);
	     m.setVisible(true);
	    }
	    catch (Exception e)
	    {
	     e.printStackTrace();
	     System.out.println ("Error in main");
	    }
	}
}
