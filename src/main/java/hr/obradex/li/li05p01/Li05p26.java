/*
 * Builds a Swing form that collects a UF number range and a sort choice, then passes them with the
 * caller's context to the report program Li05p26_1. The constructor stores seven positional
 * arguments, reads options through IniXml and lays out the fields. main_1 reloads the same
 * options, opens a JDBC connection, and then builds and shows a second instance, which is the
 * visible window. Pressing Ok packs the context, the range and a sort code into an 18-slot string
 * array and calls Li05p26_1.main with it. Pomoć passes a help PDF path to Fun.run.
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Li05p26 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help listener joins it to helpDirectory with a "/" and adds
	 * ".pdf".
	 */
	public 	String		w_prghelp			=	"Li05p26";
	public  String 		helpDirectory		= 	"";
	public  String 		databaseDirectory	= 	"";
	public  String 		sNameOfPdf			= 	"";
	public  String 		acrobatpath			= 	"";

	public  String 		pdfDirectory		= 	"";
	public 	String   	dbDriver			= 	"";
	public 	String    	dbUrl				= 	"";
	public  String    	dbUser				= 	"";
	public  String    	dbPassword			= 	"";
	
    String dateFormat = "";

	/**
	 * Opened only in main_1, and only on the instance that main_1 runs on; the window listener
	 * registered there closes it.
	 */
	public Connection con;
	public String	naziv_liste				=	"Listanje_knjige_URa_";
    public  JFrame frame;

	/**
	 * The constructor and main_1 overwrite these defaults with args[0]..args[6], and Ok forwards
	 * them unchanged as par[0]..par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";	
	public String w_filter = "";
	public String 	werrmsg 		= 	"";

	protected JLabel poruka;

	JFormattedTextField	w_datumod;
	JFormattedTextField	w_datumdo;
    JFormattedTextField w_od;
    JFormattedTextField w_do;

	JRadioButton button1;
	JRadioButton button2;
	JRadioButton button3;

	/**
	 * Needs at least seven arguments, or the array access throws. args[4] must parse as an int,
	 * because Integer.parseInt(p_godina) runs further down and a non-numeric year makes
	 * construction fail.
	 */
	public Li05p26(String[] args) {
		// stvaranje prozora
		super.setTitle("Knjiga UR-a sa PDV-om za tekuću godinu");
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];	
		this.p_operater = args[6];	
		
	    DecimalFormat	f_mt		=	new DecimalFormat ("#####0");

	    // A load failure is only printed, so construction continues with whatever IniXml.opcije
	    // then returns for each key.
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
	    
	    w_datumod	=	new JFormattedTextField 	(new SimpleDateFormat	(dateFormat));
	    w_datumdo	=	new JFormattedTextField 	(new SimpleDateFormat	(dateFormat));
	    
	    // The pattern "#####0" shows whole numbers with no grouping separator, so 999999 appears
	    // as plain digits.
	    w_od			=	new JFormattedTextField 		(f_mt);
	    w_do			=	new JFormattedTextField 		(f_mt);
	    
	    
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
	    
		GregorianCalendar danas	 	= 	new GregorianCalendar ();
		GregorianCalendar ddo		= 	new GregorianCalendar ();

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
           dod.set (Calendar.DATE, 1);
           dod.set (Calendar.MONTH, 0);
           dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
           java.util.Date  odset		=	new  java.util.Date( );
           odset.setTime (dod.getTimeInMillis());  
           w_datumod.setValue(odset);

           // Starting at 1 and 999999 covers every UF number up to six digits, so an untouched
           // form asks for the whole range.
           w_od.setValue (new Integer(1));
           w_do.setValue (new Integer(999999));
	          
		// labele
           JLabel          w_odLabel       =       new JLabel    		 ("Od UF-a");
           JLabel          w_doLabel       =       new JLabel    		 ("Do UF-a");
           JLabel          l_datumod       =       new JLabel    		 (Fun.Convert("Od datuma"));
           JLabel          l_datumdo       =       new JLabel    		 (Fun.Convert("Do datuma"));
           JLabel          l_sort          =       new JLabel    		 ("Podatke sortirati po");

		// layouti	
		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		// tool tipovi
		w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
		w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));


		// debljina poljima za unos podataka
		w_od.setColumns(5);
		w_do.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

          button1 = new JRadioButton("datumu računa", true);
          button2	=new JRadioButton("broju UF-a",   false);
          button3	=new JRadioButton("datumu uplate",   true);



          // Group the radio buttons.
          ButtonGroup group = new ButtonGroup();
          // ButtonGroup keeps the first selected button it is given and deselects later selected
          // ones as they are added. button1 therefore stays the initial choice, and button3 starts
          // unselected even though it was created as selected.
          group.add(button1);
          group.add(button2);
          group.add(button3);


          // The run of spaces gives the message label a width in the layout before any text is
          // set.
          poruka          	= new JLabel("                                      ");
          poruka.setHorizontalAlignment(JLabel.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

          // radi layouta za gornji panel uzimam JPanel
          JPanel textControlsPane = new JPanel();
          GridBagLayout gridbag = new GridBagLayout();

          // One constraints object serves every cell; GridBagLayout.setConstraints stores a copy,
          // so changing c for the next cell leaves the earlier components as they were.
          GridBagConstraints c = new GridBagConstraints();
          c.insets.left = 10;
          textControlsPane.setLayout(gridbag);
          c.anchor = GridBagConstraints.WEST;
          c.fill = GridBagConstraints.NONE;
          c.weightx = 0.0;
          c.weighty = 0.0;

		// prvi red
          c.gridx 		= 0;
          c.gridy 		= 2;
          c.gridwidth	= 1;
          c.gridheight	= 1;
          gridbag.setConstraints(w_odLabel, c);
          textControlsPane.add(w_odLabel);

          c.gridx 		= 1;
          c.gridy 		= 2;
          c.gridwidth 	= 1;
          c.gridheight 	= 1;
          gridbag.setConstraints(w_od, c);
          textControlsPane.add(w_od);


          c.gridx 		= 2;
          c.gridy 		= 2;
          c.gridwidth 	= 1;
          c.gridheight 	= 1;
          gridbag.setConstraints(w_doLabel, c);
          textControlsPane.add(w_doLabel);

          c.gridx 		= 3;
          c.gridy 		= 2;
          c.gridwidth 	= 1;
          c.gridheight 	= 1;
          gridbag.setConstraints(w_do, c);
          textControlsPane.add(w_do);

		// red za sortiranje
          c.gridx 		= 0;
          c.gridy 		= 10;
          c.gridwidth 	= 1;
          c.gridheight 	= 1;
          gridbag.setConstraints(l_sort, c);
          textControlsPane.add(l_sort);

          c.gridx 		= 1;
          c.gridy 		= 10;
          c.gridwidth 	= 1;
          c.gridheight 	= 1;
          gridbag.setConstraints(button1, c);
          textControlsPane.add(button1);

		  c.gridx 		= 2;
          c.gridy 		= 10;
          c.gridwidth 	= 1;
          c.gridheight 	= 1;
          gridbag.setConstraints(button2, c);
          textControlsPane.add(button2);

		  c.gridx 		= 3;
          c.gridy 		= 10;
          c.gridwidth 	= 1;
          c.gridheight 	= 1;
          gridbag.setConstraints(button3, c);
          textControlsPane.add(button3);


          // red za poruke
          c.gridwidth 	= GridBagConstraints.REMAINDER; //end row
          c.anchor 		= GridBagConstraints.CENTER;
          c.gridx 		= 0;
          c.gridy 		= 12;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);


          textControlsPane.setBorder(BorderFactory.createCompoundBorder
        		  (BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

          JPanel leftPane 	= 	new JPanel();
          BoxLayout leftBox 	= 	new BoxLayout(leftPane, BoxLayout.Y_AXIS);
          leftPane.setLayout(leftBox);
          leftPane.add(textControlsPane);

          JPanel p 			= 	new JPanel();
          JButton wok			=	new JButton("Ok");
          JButton wcancel 	=	new JButton("Clear");
          JButton whelp		=	new JButton("Pomoć");

          wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_O);
          whelp.setMnemonic(KeyEvent.VK_H);

          // jedna od tehnika za internu klasu, klasu unutar klase
          // ovdje je istaknuto da radi lakseg razumijevanja programa
          wok.addActionListener(new ActionListener() {
          	public void actionPerformed(ActionEvent e) {

          		// Eighteen slots, all starting as empty strings, so every index the report may
          		// read is non-null even though only slots 0 to 9 are filled here.
          		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

          		par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste;  par[3] = p_trgovina; par[4] = p_godina; par[5] = p_status; par[6] = "Li05p26_1";

				try {


					// Slots 7 and 8 receive the raw text of the UF fields, unparsed, so whatever
					// is typed there is passed on as is.
					par[6] = p_operater;
					par[7] = w_od.getText();
			        par[8] = w_do.getText();

			        // Sort code: "1" for the invoice-date button, "2" for the UF-number button,
			        // and "3" otherwise, which with three grouped buttons means the payment-date
			        // button.
			        if (button1.isSelected ()) 	{
			        	par[9] = "1";
			        } else if (button2.isSelected ()) {
			        	par[9] = "2";
			        }else {
			        	par[9] = "3";
			        }

					// The report runs synchronously inside this click. If it throws, the stack
					// trace is printed and the message label keeps its previous text.
					Li05p26_1 myprg = new Li05p26_1();
					myprg.main (par);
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
          		  // The path is helpDirectory + "/" + w_prghelp + ".pdf", sent as the only element
          		  // of an array to Fun.run; errors are only printed.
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

          setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}
	
    
    /**
     * Startup sequence. It copies the arguments, loads options, opens the connection, then creates
     * and shows the window instance. The order matters: the connection must exist before the close
     * listener can use it.
     */
    public void main_1(String [] args) {
    	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];

		// KONFIGURACIJA
		JFrame.setDefaultLookAndFeelDecorated(true);
	    try {

	    	IniXml.IniXml();

	    } catch ( Exception ep ) {
	    	ep.printStackTrace();
	    }

	    helpDirectory			=   IniXml.opcije.get("helpDirectory", "N/A"); 
	    databaseDirectory		=   IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory		     = 	IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath             = 	IniXml.opcije.get("acrobatpath", "N/A");
	    // Dohvat parametara spajanja na bazu
	    dbDriver     	= 	IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl        	= 	IniXml.opcije.get("dbUrl", "N/A");
	    dbUser       	= 	IniXml.opcije.get("dbUser", "N/A");
	    dbPassword     	= 	IniXml.opcije.get("dbPassword", "N/A");
	    
		// The parts are joined with no separator, so pdfDirectory has to end with one for the
		// result to be a path inside that directory.
		sNameOfPdf =pdfDirectory	+	naziv_liste+
				".pdf";

	    try {
	    	// spajanje na bazu
					String databaseDriverName 	= dbDriver;
					// Loading the driver class registers it with DriverManager. If loading or
					// connecting fails, the error is printed and con stays null.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection
					(dbUrl,dbUser,dbPassword);

	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

	    // The window listener belongs to the new frame, but the con it closes is the one on this
	    // instance. If con is null, the resulting exception is caught and printed.
	    frame = new Li05p26 (args);
	    frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				 try {
					con.close();
			      } catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			      }
			}
	    });
	    // Size and centring are applied after the content pane is set, just before the frame is
	    // shown.
	    frame.setSize(600, 300);
	    Fun.center(frame);
	    frame.setVisible(true);

	  }

	  /**
	   * Constructing m already builds a full form. main_1 then creates a second Li05p26, and that
	   * second one is the window that is shown.
	   */
	  public static void main (String[] args) {
			Li05p26 m = new Li05p26(args);
			m.main_1(args);
	  }
	
	
}
