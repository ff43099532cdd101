package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Input window for calculating late-payment interest on one invoice. Holds connection settings and
 * the caller's context in static fields, and hands them on to Sk08p02_10.main through a 13-element
 * argument array.
 */
public class Sk08p02_1 extends MyJFrame implements ActionListener{
   
	private NumberFormat cijeli_brojevi;  // Ovaj broj ima cijelih brojeva, nema decimala
    //-------------------------------------------------------------------
	public static String w_prghelp	     = "Sk08p02_1";			
	public static String helpDirectory   = "";	         // Direktory Help
	public static String databaseDirectory = "";
	public static String sNameOfPdf      = ""; // Name of the PDF file to be printed
	public static String acrobatpath    = "";			
	public static String pdfDirectory   = ""; // Directory of the PDF file to be printed
	public static String dbDriver 	 	 = "";
	public static String dbUrl 		     = "";
	public static String dbUser 		 = "";
	public static String dbPassword 	 = "";
    public static Connection con;   
	public static String naziv_cjenika  = "Rekapitulacija ";
	//-------------------------------------------------------------------

	public JFrame frame	;
	public String p_poduzece = "0";
	public String p_nivo  = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter  = "";
	
    protected JLabel  poruka ;           // Status is displayed here 
    public String werrmsg  = " ";

    public JFormattedTextField w_sifkam, w_racun, w_sifpart, w_datumf, w_datumu, w_glavnica, w_iznkam;
    public Tpartner_Combo Csifpart;
    public Tvrkam_Combo Cvrkam;
        
    // ********** SQLs
	PreparedStatement stmt1;
    
    // constructor
    public Sk08p02_1(String[] args) throws ParseException {
	    //
		// All labels specific to this window
		// 
		super.setTitle(Fun.Convert("Zatezne kamate po računu s štampom"));

		// read initialization file
		try {
			// Errors while reading the ini file are only printed. Every setting read below then
			// falls back to the text "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");      // Help Directory	
		databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");   // Directory of the PDF file to be printed
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  		 = IniXml.opcije.get("dbDriver","N/A");         // Database driver
		dbUrl      		 = IniXml.opcije.get("dbUrl","N/A");          // Database
		dbUser     		 = IniXml.opcije.get("dbUser","N/A");          // User. 

		dbPassword       = IniXml.opcije.get("dbPassword","N/A");          // Password.
 
		// Combine the PDF directory with the name of the report
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// get the parametres from command line 
		p_poduzece=args[0];
		// All seven positional arguments are required; they are copied as strings without any
		// checks.
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		// ****************************************************************************
		//           S T A N D A R D     LAYOUT     S E T T I N G S
		// ****************************************************************************
		// Set up the number formats
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);  // Don't want the seperator

		// Set up the number formats
		MaskFormatter f_racun = new MaskFormatter(    "***************");
		// The partner code field accepts whole numbers only, so the parse in ctrl_sifpart can use
		// Long.parseLong on its text.
		DecimalFormat f_sifpart = new DecimalFormat(   "#####0");
		DecimalFormat f_sifkam  = new DecimalFormat(      "0");
		DecimalFormat f_glavnica  = new DecimalFormat("###,###,##0.00");

		// Create the text fields and set them up.
		w_sifkam = new JFormattedTextField(f_sifkam);
		w_racun     = new JFormattedTextField(f_racun);
		w_sifpart   = new JFormattedTextField(f_sifpart);
		w_datumf     = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumu     = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_glavnica     = new JFormattedTextField(f_glavnica);

		// Default values ovdje upisati onako kako su definirani u databazi.
		w_sifkam.setValue(new Integer(0));
		w_racun.setValue(new String(""));
		w_sifpart.setValue(new Integer(0));
		w_datumf.setValue(new Date());
		w_datumu.setValue(new Date());
		w_glavnica.setValue(new Double(0.00));

		// Lookup combos for partner and interest type, bound to their code fields
	    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece ); 	    
	    Cvrkam = new Tvrkam_Combo(w_sifkam, 15, p_poduzece ); 		
		
		// Create the labels.
		JLabel w_sifkamLabel   = new JLabel(Fun.Convert("Šifra kamata "));
		JLabel w_racunLabel   = new JLabel(Fun.Convert("Račun "));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Šifra partnera"));
		JLabel w_datumfLabel   = new JLabel(Fun.Convert("Datum fakture"));
		JLabel w_datumuLabel   = new JLabel(Fun.Convert("Datum uplate"));
		JLabel w_glavnicaLabel   = new JLabel(Fun.Convert("Glavnica"));

		w_sifkamLabel.setLabelFor(w_sifkam);
		w_racunLabel.setLabelFor(w_racun);
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumfLabel.setLabelFor(w_datumf);
		w_datumuLabel.setLabelFor(w_datumu);
		w_glavnicaLabel.setLabelFor(w_glavnica);
		
		//Mouse over	
		w_sifkam.setToolTipText(Fun.Convert("Šifra kamata"));
		w_racun.setToolTipText(Fun.Convert("Račun za koji računamo kamate"));
		w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
		w_datumf.setToolTipText(Fun.Convert("Datum dospijeća fakture"));
		w_datumu.setToolTipText(Fun.Convert("Datum plaćanja fakture"));
		w_glavnica.setToolTipText(Fun.Convert("Iznos ra?una na koji se se računaju kamate"));

		// Set up the default width for the text fields      
        w_sifkam.setColumns(1);
		w_racun.setColumns(10);
        w_sifpart.setColumns(5);   
		w_datumf.setColumns(6); 
		w_datumu.setColumns(6); 
		w_glavnica.setColumns(10); 

		// Error message is written here 
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));      
		       
		// Prepare the text control pane and borders.
		JPanel textControlsPane = new JPanel();
		GridBagLayout      gridbag = new GridBagLayout();
		GridBagConstraints c       = new GridBagConstraints();
	   
		c.insets.left = 5;

		// Apply the GridBagLayout to the JPanel.
		textControlsPane.setLayout(gridbag);
	   
		// Put the elements into the GridBagLayout.
		c.anchor = GridBagConstraints.WEST;
		c.insets.left  = 20;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;                    // how should extra horizontal space be distributed in the container. Use 0.0 for components that should not use it.
		c.weighty = 0.0;                    // how should extra vertical space be distributed in the container. Use 0.0 for components that should not use it.
		c.gridx = 0;          				// the most fundamental part of specifying a component's position within the grid. Use the gridx and gridy fields
		c.gridy = 0;               			// to specify the cell whose upper-left corner is at the corresponding point.
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_sifkamLabel, c);
        textControlsPane.add(w_sifkamLabel);
		c.gridx = 1; 
		c.gridy = 0;
		c.gridwidth = 1;
        gridbag.setConstraints(w_sifkam, c);      
        textControlsPane.add(w_sifkam);
		c.gridx = 2; 
		c.gridy = 0;
		c.gridwidth = 1;
        gridbag.setConstraints(Cvrkam, c);      
        textControlsPane.add(Cvrkam);
		c.gridx = 0; 
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_racunLabel, c);
        textControlsPane.add(w_racunLabel);
		c.gridx = 1; 
		c.gridy = 1;
		c.gridwidth = 1;
        gridbag.setConstraints(w_racun, c);      
        textControlsPane.add(w_racun);
        
		c.gridx = 0; 
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);
		c.gridx = 1; 
		c.gridy = 2;
		c.gridwidth = 1;
        gridbag.setConstraints(w_sifpart, c);      
        textControlsPane.add(w_sifpart);
		c.gridx = 2; 
		c.gridy = 2;
		c.gridwidth = 1;
        gridbag.setConstraints(Csifpart, c);      
        textControlsPane.add(Csifpart);
       
		c.gridx = 0; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_datumfLabel, c);
        textControlsPane.add(w_datumfLabel);
		c.gridx = 1; 
		c.gridy = 3;
		c.gridwidth = 1;
        gridbag.setConstraints(w_datumf, c);      
        textControlsPane.add(w_datumf);
        
        
		c.gridx = 0; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_datumuLabel, c);
        textControlsPane.add(w_datumuLabel);
		c.gridx = 1; 
		c.gridy = 4;
		c.gridwidth = 1;
        gridbag.setConstraints(w_datumu, c);      
        textControlsPane.add(w_datumu);
     
		c.gridx = 0; 
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_glavnicaLabel, c);
        textControlsPane.add(w_glavnicaLabel);
		c.gridx = 1; 
		c.gridy = 5;
		c.gridwidth = 1;
        gridbag.setConstraints(w_glavnica, c);      
        textControlsPane.add(w_glavnica);
         
// ---------------------------------------------------------        
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; 
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);      
		textControlsPane.add(poruka);

        // Setup the JAVA container pane border. Title is blank and there are gaps showing the GUI gap from the background
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));    
	   
      // Prepare the left pane and show the static text on it 
         JPanel leftPane = new JPanel();
         BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);
	
	    // Create the panel for the OK and Help buttons at the bottom of the screen
		JPanel p     = new JPanel();
		JButton wok      = new JButton("Ok");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);
		//Listen for actions on buttons 
		wok.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
		   	   // The array has 14 slots, but only indexes 0 to 12 are filled, so the last entry is
		   	   // always passed on as an empty string.
		   	   String[] par = {"", "", "", "", "", "", "","", "","","","","",""};
		   	   String novi_datum;

		   	   try 
					{	
				   	   par[0] = p_poduzece;   
				   	   par[1] = p_nivo; 
				   	   par[2] = p_skladiste; 
				   	   par[3] = p_trgovina; 
				   	   par[4] = p_godina; 
				   	   par[5] = p_status; 
				   	   // Overwritten a few lines below by p_operater, so Sk08p02_10 receives the
				   	   // operator at index 6, never this literal.
				   	   par[6] = "Sk08p01_1"; 
				   	   try 
						{
	
						//*** Prepare arguments for passing to subprogram ***
						//Read the user name
				   	   par[6] = p_operater;   
				       //Read the interest code, invoice and partner from the text entry boxes
				   	   par[7] = w_sifkam.getText().trim();  
					   par[8] = w_racun.getText().trim(); 
					   par[9] = w_sifpart.getText().trim(); 
					   try  // Read the date entered from the screen
						 {
							String ddd   = w_datumf.getText();
							// Rebuilds dd.MM.yyyy as dd/MM/yyyy by fixed positions: "05.03.2024"
							// becomes "05/03/2024". A text shorter than 6 characters throws, and
							// the blank placeholder is passed instead.
							String dday  = ddd.substring(0, 2);   
							String dmonth= ddd.substring(3, 5);  
							String dyear = ddd.substring(6);  
							novi_datum    = dday+"/"+dmonth+"/"+dyear;
						} 
						catch (Exception sqlf) 
						{
							// Placeholder sent when the date text cannot be cut at the expected
							// positions; it keeps the same length and slash positions as a real
							// date.
							novi_datum    = "  /  /    ";
						}
				   	   par[10] = novi_datum;
					   try  // Read the date entered from the screen
						 {
							String ddd   = w_datumu.getText();
							String dday  = ddd.substring(0, 2);   
							String dmonth= ddd.substring(3, 5);  
							String dyear = ddd.substring(6);  
							novi_datum    = dday+"/"+dmonth+"/"+dyear;
						} 
						catch (Exception sqlf) 
						{
							novi_datum    = "  /  /    ";
						}
				   	   par[11] = novi_datum;
						
				   	   //--------------IZNOS---->
				   	   par[12] = w_glavnica.getText().trim(); 
				   	    
				   	   // The checks run in this order: amount, then interest code, then partner.
				   	   // Only the first failing check writes its message to the status label and
				   	   // moves focus, and Sk08p02_10 is not started.
				   	   if (!ctrl_iznos())
							 {  
						   		 return;
							 }
				   	   
					   if (!ctrl_kam())
					   {
						   return;
					   }

					   if (!ctrl_sifpart())
					   {
						   return;
					   }
				   	   //--------------IZNOS---->
											 
			   	   Sk08p02_10.main(par);	
					   // After a successful hand-off the status label is reset to a single space,
					   // which clears the message left by an earlier failed check.
					   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert(" "));
					}
					catch (Exception ep) 
					{
						ep.printStackTrace();
					}					  
				} 
				catch (Exception ep) 
				{
					ep.printStackTrace();
				}
		   }
		});
		   
		// The Clear button is created and given an empty listener, but it is never added to the
		// button panel.
		wcancel.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
		   }
		});
		whelp.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent event) {
		   	   // The help document is expected as <helpDirectory>/Sk08p02_1.pdf; if the key is
		   	   // missing from the ini file, the path starts with "N/A".
		   	   String []ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
			   try {
				  	  Fun.run(ppp);
			   } catch (Exception e) {
				e.printStackTrace();
			   }
		   }
		});	
		p.add(wok);   
   		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
	  	// Create the PANEL and MAIN BORDERS for the window
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
	
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
    }  // konstruktor

	public void actionPerformed( ActionEvent e ){
	}
	
	 // ***********************************************  C T R L _ S I F P A R T
	private boolean ctrl_sifpart(){
			String sql;
			ResultSet rs;
		  		try {				 
					sql    = " select *  from tpartner " 
							+" where sifpart  = ?"
							+" and poduzece = ?";
					// Uses the static connection opened in main_1; a window created without main_1
					// has no connection to use here.
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setLong(1, Long.parseLong(w_sifpart.getText().trim()));
					stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
					rs = stmt_read.executeQuery();
					if (! rs.next()) // ovo je ako query nije nasao rekord
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Partner ne postoji ! "));
						w_sifpart.requestFocus();
	
						rs.close();
						stmt_read.close();
						return false;
					}	
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
			
		return true;
	}
	
	 // ***********************************************  C T R L _ K A M A T A
	private boolean ctrl_kam(){
			String sql;
			ResultSet rs;
		  		try {				 
					sql    = " select *  from tvrkam " 
							+" where sifkam   = ?"
							+" and poduzece = ?";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setLong(1, Long.parseLong(w_sifkam.getText().trim()));
					stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
					rs = stmt_read.executeQuery();
					if (! rs.next()) // ovo je ako query nije nasao rekord
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Šifra kamata ne postoji "));
						w_sifkam.requestFocus();
	
						rs.close();
						stmt_read.close();
						return false;
					}	
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
			
		return true;
	}
	//************************************** C T R L _ I Z N O S
	private boolean ctrl_iznos(){
		// provejrava da li je broj na racunu = 0 
		double pom = MyDouble.parseDouble(w_glavnica.getText());
		if (pom==0){
			w_glavnica.requestFocus();		// sve kontrole
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Iznos ne može biti  0 !"));
			return false; 
		}
		return true;
	}
	
	/**
	 * Reads the arguments and the ini settings again, opens the shared connection, then builds a
	 * second window, which is the one that gets shown. The instance this method is called on is
	 * never displayed.
	 */
	public void main_1(String[] args) throws ParseException {
		
		// get the parametres from command line 
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		// Must be set before the frame below is created, because it only affects frames built
		// after the call.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// read initialization file
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");      // Help Directory	
		databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");     
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");   // Directory of the PDF file to be printed
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  		 = IniXml.opcije.get("dbDriver","N/A");         // Database driver
		dbUrl      		 = IniXml.opcije.get("dbUrl","N/A");          // Database
		dbUser     		 = IniXml.opcije.get("dbUser","N/A");          // User. 
		dbPassword       = IniXml.opcije.get("dbPassword","N/A");          // Password. 
		// Combine the PDF directory with the name of the report
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Initiate the database connection
    	try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is only printed and con stays
			// null; the window still opens, and every later check then fails.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		//Create and Show the GUI
		frame = new Sk08p02_1(args);

		// The connection is closed when this window closes. Because con is static, it is shared by
		// every instance of this class.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// zatvoriti konekciju sa bazom 
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

	
	 	// Display the Location, width and height of the screen   
	 	frame.setLocation(110,130);
	 	frame.setSize(600,250);
		
		// Centring the window overrides the location set just above; only the size takes effect.
		Fun.center(frame);
		  
		//Display the window
		frame.setVisible(true);
    }

 /**
  * Expects at least 7 arguments: company, level, warehouse, shop, year, status and operator. Fewer
  * than 7 throws ArrayIndexOutOfBoundsException in the constructor.
  */
 public static void main(String[] args) throws ParseException {
		Sk08p02_1 m = new Sk08p02_1(args); 
		m.main_1(args);
	}
}
