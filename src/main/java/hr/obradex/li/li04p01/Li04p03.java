/*
 * Shows a Swing form that collects the criteria for listing incoming invoices per partner and
 * passes them on to Li04p03_1. The criteria are a date range, a partner code range, a page-break
 * flag, a year-only flag and a sort choice. The constructor reads seven positional session
 * arguments and loads settings through IniXml. It then opens a JDBC connection, which is closed
 * when the window closes, fills the fields with defaults derived from the session year and lays
 * them out with GridBagLayout. The Ok handler packs the session values and the field texts into a
 * fixed-position string array for Li04p03_1.main. The help button opens a PDF through Fun.run.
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
 * The frame implements ActionListener, but the frame itself is never registered as a listener;
 * each button gets its own anonymous listener instead.
 */
public class Li04p03  extends MyJFrame implements ActionListener {
	
	/**
	 * Forms the help file name: the help handler opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Li04p03";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built in the constructor by plain concatenation with no separator, so pdfDirectory must end
	 * with one, e.g. "out/" gives "out/Listanje_ulaznih_faktura_po_partnerima_.pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";


	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	/**
	 * Replaced by the configured value; it drives how the date fields parse and show dates, and
	 * their text is passed on as is.
	 */
	private String dateFormat = "dd/MM/yyyy";
	
	/**
	 * Stays null if loading the driver or connecting fails; the form still opens in that case.
	 */
	private Connection con;

	private String naziv_liste = "Listanje_ulaznih_faktura_po_partnerima_";
	/**
	 * The session context from args[0] to args[5] is held here and forwarded unchanged as par[0]
	 * to par[5].
	 */
	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";
	
	/**
	 * Recomputed on every Ok press: "1" when the page-break box is ticked, otherwise "0".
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
	private JRadioButton button1;
	private JRadioButton button2;
	private JCheckBox b_godina;
	
	
	/**
	 * Expects at least seven arguments. With fewer, an ArrayIndexOutOfBoundsException is thrown,
	 * which main reports. args[4] must parse as an integer, or Integer.parseInt below throws.
	 */
	public Li04p03(String[] args) {

	super.setTitle("Listanje ulaznih faktura po partneru");
    // size the frame
     setSize(600, 300);
     Fun.center(this);
     
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // načienje konfiguracije
    try {
      // A failed configuration load is only printed; construction goes on with whatever
      // IniXml.opcije then holds.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    
    //citanje iz ini fila
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");    

    sNameOfPdf = pdfDirectory + naziv_liste  +".pdf";

    try {

    	
    // Connect to the configured database
      String databaseDriverName = dbDriver;
      // Loads the driver class by name before getConnection so that JDBC can find a driver for
      // dbUrl; any failure is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();  
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage() );
    }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Exceptions are swallowed, including the NullPointerException thrown when the
          // connection was never opened.
          con.close();
        } catch (Exception e1) {
        }
      }
    });

    //maske za unos
    
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
 	SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
 	
// definicija polja za unos
     w_sifpartod = new JFormattedTextField(f_sifpart);
     w_sifpartdo = new JFormattedTextField(f_sifpart);
     w_datumod = new JFormattedTextField(f_datum);
     w_datumdo = new JFormattedTextField(f_datum);
     
     b_godina = new JCheckBox();
     b_skok = new JCheckBox();
     
     // Both buttons are in one ButtonGroup, so exactly one stays selected. button1 (sort by DVO
     // date) is the default; it becomes par[13] = "1", while button2 gives "0".
     button1 = new JRadioButton("datumu DVO-a",true);
     button2 = new JRadioButton("broju UF-a",false);
     ButtonGroup group = new ButtonGroup();
     group.add(button1);
     group.add(button2);
     
// izracun datuma od ..do..

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    
// preddefinirane vrijednosti
  
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(999999));
  	
// datem do
    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo = new GregorianCalendar();
    // The end date is today when the session year is the current year; for any other year it is 31
    // December of that year.
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
    	w_datumdo.setValue(new Date());
    }	
    else {
      // The day is set before the month, but a lenient GregorianCalendar resolves the fields only
      // at getTimeInMillis, so day 31 survives even if the current month is shorter. The time of
      // day stays at the current time.
      ddo.set(Calendar.DAY_OF_MONTH, 31);
      ddo.set(Calendar.MONTH, 11);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }	
    GregorianCalendar dod = new GregorianCalendar();
    // The start date is always 1 January of the session year, whatever the end date is.
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
   
    
    // Each combo is given its matching code field and the company argument args[0].
    Csifpartod = new Tpartner_Combo( w_sifpartod, 15, args[0]);	
    Csifpartdo = new Tpartner_Combo( w_sifpartdo, 15, args[0]);	

     
    //Create the labels.
    JLabel w_sifpartodLabel = new JLabel("Od partnera");
    JLabel w_sifpartdoLabel = new JLabel("Do partnera");
    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");
    JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
    JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
    JLabel l_sort = new JLabel("Podatke sortirati po");
    
    //Associate the labels with their fields.

    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    bl_skok.setLabelFor(b_skok);
    
    // ToolTip
    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
    w_datumod.setToolTipText("Datum od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
    b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
     
    // By default only data from the session year is listed; the page-break box starts unticked.
    b_godina.setSelected(true);
    
    
    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_skok.setSelected(false);
   
    
    // A red message line padded with spaces, so it takes up width before any text is set.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
     //Grupiranje
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // One constraints object is reused for every component. setConstraints stores a copy, so
      // changing c later does not affect components already added, but every field that differs
      // must be set again before each add.
      GridBagConstraints c = new GridBagConstraints();
     
      // left margin around a component
      c.insets.left = 5;
     
   
     textControlsPane.setLayout(gridbag);
     
     //Add the components.

     // lijevo
     c.anchor = GridBagConstraints.WEST;
     
     c.fill = GridBagConstraints.NONE;

     
     //no relative horizontal weight
     c.weightx=0.0; 
     c.weighty=0.0;
     
     //fix the x and y position/grid
     c.gridx = 0;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight = 1;
     
     gridbag.setConstraints(w_datumodLabel, c);
     textControlsPane.add(w_datumodLabel);
     
     // fix the position/grid
     c.gridx = 1;
     c.gridy = 0;
     
     c.gridwidth = 1;
     c.gridheight = 1;
     
     gridbag.setConstraints(w_datumod, c);
     textControlsPane.add(w_datumod);

//    3rd column
//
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
 
//    2nd row

    c.gridx = 0;
    // The row indexes jump (0, 2, 3, 6, 7, 8, 10); rows with no components take no height, so the
    // gaps add no space.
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
    // The partner combos span columns 2 and 3, under the end-date label and field.
    c.gridwidth = 2;
    c.gridheight = 1;
    
    
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);
    

    //  3rd row
    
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
        
//        5th row
        
        c.gridx = 0;
        c.gridy = 6;
        // The page-break label spans two columns, so its checkbox sits in column 2.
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
        
//        6th row
        
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 3;
        c.gridheight = 1;
        
        
        gridbag.setConstraints(bl_godina, c);
        textControlsPane.add(bl_godina);
        
        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth =1;
        c.gridheight = 1;
        
        
        gridbag.setConstraints(b_godina, c);
        textControlsPane.add(b_godina);

//        7th row
        
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth =1;
        c.gridheight = 1;
        
        
        gridbag.setConstraints(l_sort, c);
        textControlsPane.add(l_sort);
        
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth =1;
        c.gridheight = 1;
        
        gridbag.setConstraints(button1, c);
        textControlsPane.add(button1);
       
        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth =1;
        c.gridheight = 1;
        
        
        gridbag.setConstraints(button2, c);
        textControlsPane.add(button2);
      
        
//        10th row

        c.gridwidth = GridBagConstraints.REMAINDER; // last in row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        gridbag.setConstraints(poruka, c);
        
     	textControlsPane.add(poruka);
  
      // A titled border with an empty title, plus 5 pixels of inner padding around the form grid.
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      
      
//    input panel
      
      JPanel leftPane = new JPanel();
      
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      
      leftPane.setLayout(leftBox);
      
      leftPane.add(textControlsPane);
      
      
//     button panel
      
      JPanel p = new JPanel();
      
      JButton wok = new JButton("Ok");
	  JButton wcancel = new JButton("Clear");
	  JButton whelp = new JButton("Pomoć");

	  	
	  	//for mnemonics
	 	wok.setMnemonic(KeyEvent.VK_O);
	 	wcancel.setMnemonic(KeyEvent.VK_O);
	 	// Alt+H triggers help.
	 	whelp.setMnemonic(KeyEvent.VK_H);
	 
	 	
	 	wok.addActionListener(new ActionListener() {
	 	    public void actionPerformed(ActionEvent e) {

	 	    	if (b_skok.isSelected()) {w_filter= "1";}else{w_filter = "0";}
	 	    	
	 	    	// The array has 18 slots. Only indexes 0 to 13 are filled below; 14 to 17 stay
	 	    	// empty strings, and Li04p03_1.main reads the values by position.
	 	    	String[] par = {"","","","","","","","","","","","","","","","","",""};
	 	    	par[0]= p_poduzece;
	 	    	par[1]=p_nivo;
	 	    	par[2]=p_skladiste;
	 	    	par[3]=p_trgovina;
	 	    	par[4]=p_godina;
	 	    	par[5]=p_status;
	 	    	par[6]="Li04p03_1";
	 	     try {

	 	    		par[6]=p_operater; 
	 	    		// getText passes the displayed text, so the partner codes follow the integer
	 	    		// mask and the dates follow the configured date format.
	 	    		par[7]=w_sifpartod.getText();
	 	    		par[8]=w_sifpartdo.getText(); 
	 	    		par[9]=w_datumod.getText();
	 	    		par[10]=w_datumdo.getText();
	 	    		par[11]=w_filter;
	 	    		// Each flag is encoded as "1" or "0": par[12] is year-only and par[13] is sort
	 	    		// by DVO date.
	 	    		if (b_godina.isSelected()) {par[12] = "1";}else{par[12] = "0";}
                    if (button1.isSelected()) {par[13] = "1";}else{par[13] = "0";}
                    
	 	    		Li04p03_1 myprg = new Li04p03_1();
	 	    		myprg.main(par);
	 				// The message line is cleared only after the call returns without throwing; an
	 				// exception is just printed and the message is left as it was.
	 				poruka.setForeground(Color.red);
	 				poruka.setText("");
	 	     } catch (Exception ep) {
	 	      ep.printStackTrace();
	 	     }

	 	    }
	 	});


	 	wcancel.addActionListener(new ActionListener() {
	 	    public void actionPerformed(ActionEvent e) {
	 	    }
	 	});

	 	// help
	 	whelp.addActionListener(new ActionListener() {
	 	    public void actionPerformed(ActionEvent event) {
	 	    	      // Builds the help path from the configured help directory and w_prghelp.
	 	    	      String[] ppp = {helpDirectory + "/"+ w_prghelp + ".pdf"};
	 	    	      
	 	    	      try{
	 	    	    	  Fun.run(ppp);
	 	    	      } catch (Exception e) {
	 	    	    	  e.printStackTrace();
	 	    	      }
	 	    }
	 	});


	 	
	 	// Only Ok and help are placed in the button row, laid out left to right.
	 	p.add (wok);p.add (whelp);BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	 	 p.setLayout(leftBox1);
	 	 
	 	JPanel contentPane = new JPanel();

	 	// Stacks the input form above the button row.
	 	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	 	contentPane.setLayout(box);
		
		contentPane.add(leftPane);
		contentPane.add(p);
	    
		setContentPane(contentPane);
	    
  } // end konstruktor
 
	public void actionPerformed(ActionEvent e) {

	}

	public static void main(String[] args) {

	try {
		  // Any exception from the constructor is printed together with "Error in main", and no
		  // frame is shown.
		  Li04p03 m = new Li04p03(args);
	      m.setVisible(true);
	    } catch (Exception e) {
	      e.printStackTrace();
	      System.out.println("Error in main");
	    }
	}

}
