/*
 * Shows a small Swing form that collects a range of processing numbers and a sort choice, then
 * passes them with seven command-line parameters to Li05p17_1, which builds the report. main
 * builds one frame and calls main_1 on it. main_1 loads the XML options, opens the database
 * connection held in con, and then builds and shows a second frame, which receives only the help
 * directory. The Ok button packs the parameters into a string array and calls Li05p17_1.main
 * directly on the event thread, so the form does not respond until that call returns. The help
 * button opens a PDF named after w_prghelp from the help directory through Fun.run.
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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

//***************************************************************************
//***************************************************************************
// Naponomena : Kontrola datuma obrade i datuma fakture
//***************************************************************************

public class Li05p17 extends MyJFrame implements ActionListener  {

  //******** Naziv datoteke pomoci (bez ekstenzije) **************

  public String w_prghelp = "Li05p17";

  //**************************************************************************

  public String helpDirectory   = "";
  public String databaseDirectory = "";
  public String sNameOfPdf      = "" ;

  // Parametri acrobata

  public String acrobatpath  = "";

  public String pdfDirectory = "";

  //**********************************************************************************
  // Parametri za spajanje na bazu

  public String dbDriver   = "";
  /**
   * Filled in main_1 from the XML options. A missing key yields the text N/A, which makes
   * Class.forName or getConnection throw and leaves con null.
   */
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";

  /**
   * Opened in main_1 on the instance that main builds, and closed by the window listener
   * registered there; the frame that is shown keeps its own con null.
   */
  public Connection con;

  //**********************************************************************************
  // Naziv liste kao parametar

  public  String naziv_liste = "Kontrola datuma obrade i datuma fakture" ;

  //*******************************************************************************
  // Ulazni / izlazni parametri

  public JFrame frame;

  /**
   * Positions 0 to 6 of the program arguments, in this order; the Ok handler passes them unchanged
   * to the report as par[0] to par[6].
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater ="";
  public  String w_filter = "" ;
  public  String werrmsg = "" ;

  //********************************************************************************
  // Svi parametri su definirani


    protected JLabel poruka;

    private JFormattedTextField w_od ;
    private JFormattedTextField w_do ;

    private JRadioButton button1 ;
    private JRadioButton button2 ;



  /**
   * Needs at least seven arguments; fewer raise ArrayIndexOutOfBoundsException before any control
   * is built. Builds the form only and does no configuration or database work.
   */
  public Li05p17(String args[]) {
	super.setTitle(naziv_liste) ;

	p_poduzece =  args[0] ;
	p_nivo     =  args[1] ;
	p_skladiste=  args[2] ;
	p_trgovina =  args[3] ;
	p_godina   =  args[4] ;
	p_status   =  args[5] ;
	p_operater =  args[6] ;

    // The pattern has no grouping separator, so 1234 is shown as 1234 rather than 1,234, and the
    // report's Integer.parseInt can read the field text as it stands.
    DecimalFormat f_mt = new DecimalFormat("###0");

    w_od = new JFormattedTextField(f_mt);
    w_do = new JFormattedTextField(f_mt);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE,-5);   // Umanji za pet dana

    // The default range 0 to 99 selects processing numbers 0 through 99 inclusive, because the
    // report query uses between.
    w_od.setValue(new Integer(0)); ;
    w_do.setValue(new Integer(99)); ;


    //******** Temelj za View *************************************

    JLabel w_odLabel = new JLabel("Od obrade");
    JLabel w_doLabel = new JLabel("Do obrade");
    JLabel l_sort    = new JLabel("Podatke sortirati po");

    w_odLabel.setLabelFor(w_od);
    w_doLabel.setLabelFor(w_do);

    w_od.setToolTipText("Obrada od koje se listaju podaci");
    w_do.setToolTipText("Obrada do koje se listaju podaci");

    w_od.setColumns(2);
    w_do.setColumns(2);

    button1 = new JRadioButton("datumu računa", true);
    button2 = new JRadioButton("broju UF-a", false);

    // The group keeps exactly one of the two choices selected; button1 starts selected.
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);

    // The run of spaces gives the message label a nonzero preferred width before any message is
    // set.
    poruka   = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);

    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    //***************************************************************************************************
    // Panel za View ulaznih parametara   Pocetak
    //***************************************************************************************************

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // c is reused for every component below, so this left inset of 10 applies to all of them.
    c.insets.left = 10;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;


    //-----------------
     c.gridx = 0;
     // Rows 2, 8 and 10 leave gaps in gridy, but GridBagLayout gives rows with no components zero
     // height, so the three used rows stack directly.
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     // setConstraints stores a copy of c, so changing the same object for the next component
     // leaves earlier placements unchanged.
     gridbag.setConstraints(w_odLabel, c);
     textControlsPane.add(w_odLabel);

     c.gridx = 1;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_od, c);
     textControlsPane.add(w_od);

     c.gridx = 2;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_doLabel, c);
     textControlsPane.add(w_doLabel);

     c.gridx = 3;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_do, c);
     textControlsPane.add(w_do);

     c.gridx = 0;
     c.gridy = 8;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_sort, c);
     textControlsPane.add(l_sort);

     c.gridx = 1;
     c.gridy = 8;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(button1, c);
     textControlsPane.add(button1);

     c.gridx = 2;
     c.gridy = 8;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(button2, c);
     textControlsPane.add(button2);

     // -- Ispis poruka -----------

     c.gridwidth = GridBagConstraints.REMAINDER; //end row
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0;
     c.gridy = 10;

     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);


    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

    //****************************************************************************************************
    // Panel za View ulaznih parametara      Kraj
    //****************************************************************************************************

    JPanel leftPane = new JPanel();

    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    //******************************************************************
    // Gubmi za pokretanje programa
    //******************************************************************

    JPanel p = new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp   = new JButton("Pomoć");

    // Alt+key
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Program koji se poziva

    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Eighteen slots. Positions 0 to 9 are filled below, and the rest stay empty strings.
            String par[] = { "", "", "", "", "", "", "", "", "", "", "", "","","","","","","" };

            par[0] = p_poduzece ;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Li05p17_1";

        try {
            par[6] = p_operater;
            // getText returns the text as displayed, including an edit not yet committed, so the
            // report receives exactly what the user typed.
            par[7] = w_od.getText() ;
            par[8] = w_do.getText() ;
            // The selected first choice sends 1 in par[9], and the second sends 0.
            if(button1.isSelected()) {
                par[9] = "1" ;
            } else {
                par[9] = "0" ;
            }

            // A new report object for each click, so its prvi_prolaz flag and PDF state start
            // fresh on every run.
            Li05p17_1 myprg = new Li05p17_1();
            myprg.main(par);
            // Runs once the report call returns. The report catches most of its own exceptions, so
            // the message is also cleared after many failed runs.
            poruka.setForeground(Color.red);
            poruka.setText("");
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }

        }});

    // Cancel

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }});

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // helpDirectory is filled in main_1. This handler belongs to the frame created inside
        // main_1, which receives that value right after it is built.
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        }
        catch(Exception e)
          { e.printStackTrace(); }
      }
    }
    );

    p.add(wok);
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
	   * Required by ActionListener; the buttons use their own anonymous listeners instead.
	   */
	  public void actionPerformed(ActionEvent e) {
	  }


	  //******************************************************************************
      // POCETAK glavnog programa
      //******************************************************************************

	  public void main_1(String args[]) {

		    // Expects the same seven leading arguments, in the same order, as the constructor.
		    p_poduzece = args[0];
		    p_nivo     = args[1] ;
		    p_skladiste = args[2] ;
		    p_trgovina  = args[3] ;
		    p_godina = args[4] ;
		    p_status = args[5] ;
		    p_operater = args[6] ;

		    JFrame.setDefaultLookAndFeelDecorated(true);

		    // ucitaj inicijalizacijske parametre u opcije - iz xml datoteke

		    try
		    {
		    	// A failure here is only printed, and the option lookups below still run.
		    	IniXml.IniXml();
		    }
		    catch(Exception ep)
		    {
		    	  ep.printStackTrace();
		    }

		    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A") ;
		    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
		    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
		    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		    dbDriver   = IniXml.opcije.get("dbDriver", "N/A") ;
		    dbUrl      = IniXml.opcije.get("dbUrl", "N/A") ;
		    dbUser     = IniXml.opcije.get("dbUser", "N/A") ;
		    dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;

		    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;

		    //******************************************************************
		    // Spajanje na bazu podataka
		    //******************************************************************

		    try
		    {
		      String databaseDriverName = dbDriver;

		      // Loads the named JDBC driver class so that DriverManager can find it for the URL
		      // below.
		      Class.forName (databaseDriverName).newInstance();

		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    }
		    catch(Exception sqle) {
		      // On failure con stays null, and the form is still built and shown.
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    };

		    // The shown frame is a separate instance built from the same arguments. Only
		    // helpDirectory is copied to it; its other configuration fields and con keep their
		    // defaults.
		    frame = new Li05p17(args);
		    ((Li05p17) frame).helpDirectory = helpDirectory;

		    // The listener closes the con of the instance running main_1. When the connection
		    // failed, con is null and the resulting exception is caught and printed.
		    frame.addWindowListener(new WindowAdapter() {
		    	@Override
		    	public void windowClosing(WindowEvent e) {
		    		try {
		    			con.close();
		    		}

		    		catch(Exception sqle) {
		    			sqle.printStackTrace();
		    			System.out.println(sqle.getMessage());
		    		};

		    	}
		    });

		    // The size is 600 by 300 pixels, and the frame is centred before it becomes visible,
		    // so it first appears already in place.
		    frame.setSize(600,300);
		    Fun.center(frame);
		    frame.setVisible(true);
	  }

		/*************************************************************************
		** Static void, main
	    **************************************************************************
		 */

	public static void main(String[] args) {

		// This frame is never made visible; it serves as the object on which main_1 runs and holds
		// the connection.
		Li05p17 m = new Li05p17(args);

		m.main_1(args);
	}

}
