/*
 * Shows a small Swing form for one company, store, year and operator, taken from the first seven
 * program arguments, and starts price-adjustment batch programs from its buttons. Ok passes the
 * same values plus the date field text to a new Mp36p01_24; "Sredi primku" passes them plus the
 * entered receipt number to a new Mp36p01_25, but only when that number is above zero. Settings
 * come from IniXml.opcije, and the JDBC connection is opened from those settings. The static main
 * builds one instance and then calls main_1 on it, which builds and shows a second instance and
 * closes both connections when that window closes.
 */
package hr.obradex.mpvp.mp36p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Mp36p01_1  extends MyJFrame implements ActionListener{

    public String w_prghelp          = "Mp36p01_1";
    public String helpDirectory       = "";
    public String databaseDirectory   = "";
    public String sNameOfPdf          = "";
    public String acrobatpath         = ""; 
    public String pdfDirectory        = "";
    public String dbDriver            = "";
    public String dbUrl               = "";
    public String dbUser              = "";
    public String dbPassword          = "";
   /**
    * con is opened by the constructor and again by main_1, and is closed by the window listener
    * set up in main_1.
    */
   public     Connection con,con1;
    public  String naziv_cjenika = "Rekapitulacija primki";
    public  String url_dbf   = "";
    public ResultSet rs1 = null;
    public ResultSet rs2 = null;
    public ResultSet rs3 = null;
    public ResultSet rs4 = null;
    public Statement stmt_read = null;
    public  Statement stmt_read_plu = null;
    public  Statement stmt_read_barcode = null;
    public String databaseDriverName_dbf = "";
    
    /**
     * Holds the second instance created in main_1, which is the one made visible.
     */
    public static JFrame frame;
    public JFormattedTextField w_datum;
    /**
     * The p_ fields hold args[0] to args[6] in this order and are copied into the parameter arrays
     * passed to the batch programs.
     */
    public  String p_poduzece = "0";
    public  String p_nivo = "0";
    public  String p_skladiste = "0";
    public  String p_trgovina ="0";
    public  String p_godina  ="0";
    public  String p_status  ="0";
    public  String p_operater=""; 
    public  String   w_filter  = "";
    protected JLabel poruka, dummy;
    public String werrmsg = " ";
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_bropri;
    public JFormattedTextField w_datzal;
    public final JButton wartikli ;
    public static JComponent p_artikal;
    
    public  Mp36p01_1(String[] args)
    {
	super();
	super.setTitle("Sre\u0111ivanje cijena");
	// args needs at least seven elements; with fewer, an ArrayIndexOutOfBoundsException is thrown
	// before any component is built.
	p_poduzece     = args[0] ;
	p_nivo         = args[1]  ;
	p_skladiste    = args[2]  ;
	p_trgovina     = args[3] ;
	p_godina       = args[4]; 
	p_status       = args[5]; 	
	p_operater     = args[6]; 	

	//  Initialize from XML
	      try{
	    	  // A failure here is only printed, and the option lookups below still run.
	    	  IniXml.IniXml();
	     }catch (Exception ep) {   ep.printStackTrace();   }     


	// Each missing key yields the literal "N/A", so a missing dbDriver makes Class.forName fail in
	// the next block.
	helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A") ; 
	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A") ; 
	pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver           = IniXml.opcije.get("dbDriver", "N/A"); 
	dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
	dbUser             = IniXml.opcije.get("dbUser", "N/A"); 
	dbPassword         = IniXml.opcije.get("dbPassword", "N/A"); 	  
	// No separator is added, so with a pdfDirectory of "/pdf/" the result is "/pdf/Rekapitulacija
	// primki.pdf".
	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf" ; 



	// Open conection to database 
	try {
	    String databaseDriverName =  dbDriver; 

	    // On any failure con stays as it was (null on first use) and the form is still built.
	    Class.forName (databaseDriverName).newInstance();
	    con = DriverManager.getConnection (dbUrl ,dbUser ,dbPassword );
	} 
	    
	catch (Exception sqle)    {
	    sqle.printStackTrace();   
	    System.out.println(sqle.getMessage());   			    	
	}    

	JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno srediti cijene ?"));
	// The field parses and shows dates as dd/MM/yyyy and starts at today; Ok passes its raw text
	// unchanged as par[8].
	w_datum = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
	w_datum.setValue(new Date());
	JLabel l_datum = new JLabel(Fun.Convert("Srediti do ")); 			
	w_datum.setToolTipText(Fun.Convert("Srediti cijene do dana"));	
	w_datum.setColumns(7);
	String i_format = "#####0";
	// "#####0" formats whole numbers without grouping, so 12 shows as "12"; the starting value 0
	// is what "Sredi primku" treats as no receipt entered.
	DecimalFormat f_bropri = new DecimalFormat(i_format);    
	w_bropri = new JFormattedTextField(f_bropri);
	w_bropri.setValue(new Integer(0));
	JLabel l_bropri = new JLabel(Fun.Convert("Srediti cijene za primku broj ")); 			
	w_bropri.setToolTipText(Fun.Convert(" Srediti cijene samo za artikle iz primke ???"));	
	w_bropri.setColumns(5);
		




	// Labela za poruku
	poruka    = new JLabel("                                  ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));

	JButton wok = new JButton("Ok");	
	wartikli = new JButton ("Artikli") ;
	JButton wcancel = new JButton(Fun.Convert("Clear"));	
	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	JButton wprimka = new JButton("Sredi primku");
	wprimka.setMnemonic(KeyEvent.VK_P);
	whelp.setMnemonic(KeyEvent.VK_H);	
	wartikli.setMnemonic(KeyEvent.VK_A);	
	wok.setMnemonic(KeyEvent.VK_O);

	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Nine slots: 0 to 5 from the p_ fields, 6 the operator, 7 a fixed "0" and 8 the date
		    // text.
		    String[] par = {"" , "" ,"" ,"" ,"" ,"" ,"" ,"" ,""  }; 
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste ;
		    par[3] = p_trgovina ;
		    par[4] = p_godina; 
		    par[5] = p_status; 	

		    par[6] = "Mp36p01_24" ; //ime program
		    try {
			par[6] = p_operater ;   // operater
			par[7] = "0" ;  
			par[8] = w_datum.getText();
			poruka.setForeground(Color.red);	
			poruka.setText(Fun.Convert( "Sre\u0111ivanje cijena u toku. " ) );	

			// The batch program runs on the event thread, so the window does not respond until it
			// returns; the completion text is set only if it returns without throwing.
			Mp36p01_24 myprg = new Mp36p01_24();
			myprg.main(par);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Sre\u0111ivanje cijena je zavr{eno. "));
		    }catch (Exception ep) {   ep.printStackTrace();   }     
		   

		}  });  

	    wprimka.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// Twelve slots: 0 to 5 from the p_ fields, 6 the operator, 7 the receipt number, and 8
			// stays "0"; slots 9 to 11 stay empty strings.
			String[] par = {"" , "" ,"" ,"" ,"" ,"" ,"" , "" , "" , "","",""}; 
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste ;
			par[3] = p_trgovina ;
			par[4] = p_godina; 
			par[5] = p_status; 	
			
			par[6] = "Mp36p01_25" ; //ime program
			try {
			    par[6] = p_operater ;   // operater
			    par[7] = "0";
			    par[8] = "0";	
			    poruka.setForeground(Color.red);	
			    poruka.setText( Fun.Convert("Sre\u0111ivanje cijena u toku. "));	

			   // Empty or non-numeric text makes parseInt throw, the exception is swallowed, and
			   // the value stays 0. For example, "15" yields par[7] = "15", while "", "abc" or
			   // "-3" all end in the prompt message.
			   int broj_primke = 0;
			    try {
				broj_primke = Integer.parseInt(w_bropri.getText().trim());
			    }
			    catch (Exception e1) {}
			    if (broj_primke>0){
				par[7] =  new StringBuilder().append(broj_primke).toString();			
				Mp36p01_25 myprg = new Mp36p01_25();
				myprg.main(par);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Sre\u0111ivanje cijena je zavr{eno. "));
			    }
			    else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unesi primku za koju \u017eeli\u0161 srediti cijene"));
			    }
			}catch (Exception ep) {   ep.printStackTrace();   }     
		   
		    }  });  

	wcancel.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) {
		    } });   

	whelp.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent event) { 
		    // With a missing helpDirectory the path becomes "N/A/Mp36p01_1.pdf"; it is handed to
		    // Fun.run as a one-element array.
		    String[] ppp={helpDirectory+"/"+w_prghelp +".pdf"   };
		    try{
			Fun.run(ppp);
		    }catch(Exception e){e.printStackTrace();}
		    } });  	


	// Panel za poruke
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());	
	por.add(poruka);
	por.setPreferredSize(new Dimension(590, 20));
	
       	// Glavni panel  
	JPanel textControlsPane = new JPanel();
	// Each entry ties an edge or centre of a named component to an edge of another name or of
	// form, with a pixel offset. The four buttons share wok's top and bottom and follow each other
	// left to right, 10 pixels apart. Each name must match one passed to add below.
	String[] constraints = {		
	    "l_bropri.top=form.top+40",
	    "l_bropri.left=form.left+20",
	    "w_bropri.top=l_bropri.top" ,
	    "w_bropri.left=l_bropri.right+40",	
	    "l_datum.top=l_bropri.bottom+15",
	    "l_datum.left=form.left+20",
	    "w_datum.top=l_datum.top" ,
	    "w_datum.left=w_bropri.left",	

	    "w_sifartodLabel.top=l_datum.bottom+15",
            "w_sifartodLabel.left=form.left+20",  
	 
	    "por.bottom=wok.top-10",
	    "por.hcenter=form.hcenter",
	    "wok.bottom=form.bottom-8",
	    "wok.left=form.left+30",    
	    "wcancel.bottom=wok.bottom",
	    "wcancel.top=wok.top",
	    "wcancel.left=wok.right+10",
	    "whelp.bottom=wok.bottom",
	    "whelp.top=wok.top",
		"whelp.left=wcancel.right+10",
		"wprimka.bottom=wok.bottom",
	    "wprimka.top=wok.top",
	    "wprimka.left=whelp.right+10"

	} ;


	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm );
	// The preferred size is 300x300, but main_1 later sets the shown frame to 400x250 with
	// setSize.
	textControlsPane.setPreferredSize(new Dimension(300,300)); // glavni panel 

	textControlsPane.add("l_bropri", l_bropri);	
	textControlsPane.add("w_bropri", w_bropri) ;
	textControlsPane.add("l_datum", l_datum);	
	textControlsPane.add("w_datum", w_datum) ;
	textControlsPane.add("w_sifartodLabel", w_sifartodLabel);	

	// Dodaj panele 	 
	textControlsPane.add("por", por);
	textControlsPane.add("wok", wok);
	textControlsPane.add("wcancel", wcancel);    
	textControlsPane.add("whelp", whelp);    	
	textControlsPane.add("wprimka", wprimka);
	
    
	// The panel replaces the frame's content pane; nothing else is added to the frame.
	setContentPane(textControlsPane);
    }
    
    /** Implement ActionListener. 
     * 
     * @param e ActionEvent
     */	
    public void actionPerformed(ActionEvent e) {
    }    
    
    
    /**
     * This repeats the constructor's setup and then builds a second frame, which is the one that
     * gets shown. It also opens one more connection of its own; that connection and the frame's own
     * connection are closed when the window is closed.
     */
    public void main_1(String[] args) {

	p_poduzece     = args[0] ;
	p_nivo         = args[1]  ;
	p_skladiste    = args[2]  ;
	p_trgovina     = args[3] ;
	p_godina       = args[4] ;
	p_status       = args[5];
	p_operater     = args[6];
	

	// This setting only affects frames created after the call, so it applies to the frame built
	// below and not to this instance, which main created earlier.
	JFrame.setDefaultLookAndFeelDecorated(true);




	//  Initialize from XML
	      try{
	    	  IniXml.IniXml();
	     }catch (Exception ep) {   ep.printStackTrace();   }     




	helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A") ; 
	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A") ; 
	pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver           = IniXml.opcije.get("dbDriver", "N/A"); 
	dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
	dbUser             = IniXml.opcije.get("dbUser", "N/A"); 
	dbPassword         = IniXml.opcije.get("dbPassword", "N/A"); 	  
	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf" ; 



	// Open conection to database 
	try {
	    String databaseDriverName =  dbDriver; 

	    Class.forName (databaseDriverName).newInstance();
	    // This connection is stored in con of this object, which is the one the window listener
	    // below closes. The listener also closes the connection opened by the frame's own constructor.
	    con = DriverManager.getConnection (dbUrl ,dbUser ,dbPassword );
		
	} 
	    
	catch (Exception sqle)    {
	    sqle.printStackTrace();   
	    System.out.println(sqle.getMessage());   			    	
	}    





	// Create and set up the window.  
	frame = new   Mp36p01_1( args );
	
	// Close the database connection when the window is closed
	frame.addWindowListener(
				new WindowAdapter() {
				    public void windowClosing(WindowEvent e) {
					// Each close has its own try block, so a null or failing connection in the
					// first one does not prevent the second one from being closed.
					try {    ((Mp36p01_1) e.getWindow()).con.close();   }
					catch (Exception sqle)    {
					    sqle.printStackTrace();   
					}    
					try {    con.close();   }
					catch (Exception sqle)    {
					    sqle.printStackTrace();   
					    System.out.println(sqle.getMessage());   			    	
					}    
					
				    }
				});

	// Initial size and position
	frame.setSize(400, 250);
	//Display the window.
	// Center 
	Fun.center(frame);      
	// The frame is made visible only after the listener is attached and the size is set.
	frame.setVisible(true);





    }

    /**
     * The instance created here is never made visible; main_1 builds and shows another one. Both
     * are built on the calling thread rather than the Swing event thread.
     */
    public static void main(String[] args) {

	Mp36p01_1 m = new Mp36p01_1(args) ;
	m.main_1(args);
    }    	
}
