/*
 * Shows a small Swing window where the user picks a range of processing numbers for one company
 * and launches the Od20p31_1 report with it. Startup parameters arrive as a seven-element argument
 * array (company, level, warehouse, store, year, status, operator). Database settings are read
 * from the XML configuration through IniXml, and then a JDBC connection is opened. That connection
 * is queried once to fill both range fields with the company's highest processing number from
 * tparmobr. The Ok button packs the startup parameters and the typed range into a 20-slot array
 * for Od20p31_1, and main builds one instance whose main_1 reconnects, then creates and shows a
 * second instance as the visible window.
 */
package hr.obradex.od.od20p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

//-----------------------------------------------------------------------------------------------------------|
public class Od20p31 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	public String w_prghelp = "Od20p31";
	
	/**
	 * Settings filled from the XML configuration, once in the constructor and again in main_1;
	 * each key is read with "N/A" passed as the default.
	 */
	public   String helpDirectory    = "";                                            
	public   String databaseDirectory= "";  
	public   String sNameOfPdf       = "";
	public   String acrobatpath      = "";
	public   String pdfDirectory     = "";
	public   String dbDriver         = ""; 
	public   String dbUrl            = "";
	public   String dbUser           = "";
	public   String dbPassword       = "";
	/**
	 * Opened in the constructor; stays null if loading the driver or connecting throws, in which
	 * case GetBroj's query fails inside its catch and returns 0.
	 */
	public   Connection con;
	
	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public   String naziv_liste      = "Rek. odrađenih sati po OJ";
	public   JFrame frame;
	
	/**
	 * The "0" and "" defaults are overwritten from args[0] to args[6] by the constructor and by
	 * main_1.
	 */
	public   String                                p_poduzece="0";
	public   String                                p_nivo="0";
	public   String                                p_skladiste="0";
	public   String                                p_trgovina="0";
	public   String                                p_godina="0";
	public   String                                p_status="0";
	public   String                                p_operater="";
	
	public   String w_filter="";
	public   String   werrmsg="";
	protected JLabel  poruka;
	private   JRadioButton button4;
	private   JRadioButton button5;
	private   JCheckBox    b_rsati;
	private   JCheckBox    b_oj;
	private   JFormattedTextField w_brobradod;
	private   JFormattedTextField w_brobraddo;
	//=========================================================================================================== 
	@Override
	public void actionPerformed(ActionEvent e) {
	} 

	//===========================================================================================================
	// vraca zadnji broj obrade za poduzece
	private int GetBroj(String w_poduzece){
		// Stays 0 on any failure: an unparseable company code, a null connection or an SQL error
		// are all caught below.
		int res=0;
		try{
			String sql = 
					" select max(brobrad)"+
							"    from  tparmobr "+
							" where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is trimmed and parsed as a long, so " 12 " binds 12, while "abc"
			// throws NumberFormatException into the catch.
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				res=Fun.myGetInt(rs,1);
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){sqle.printStackTrace(); 
		System.out.println(sqle.getMessage());
		}
		return res;
	}
	
	//=========================================================================================================== 
	public Od20p31(String[] args) {
		super.setTitle("Rek. odrađenih sati po OJ za nivo 40");

		//==================================Moj dio==============================================================
		 p_poduzece      = args[0];
		 p_nivo      = args[1];
		 p_skladiste = args[2];
		 p_trgovina  = args[3];
		 p_godina    = args[4];
		 p_status    = args[5];
		 p_operater  = args[6];
		// A failed load is only printed, and the keys below are still read, falling back to the
		// passed defaults.
		try { IniXml.IniXml();} //read xml data
		catch ( Exception ep ) {ep.printStackTrace(); }
		helpDirectory    =                  IniXml.opcije.get("helpDirectory", "N/A");                      
		databaseDirectory=                  IniXml.opcije.get("databaseDirectory", "N/A");                  
		pdfDirectory     =                  IniXml.opcije.get("pdfDirectory", "N/A");                     
		acrobatpath      =                  IniXml.opcije.get("acrobatpath", "N/A");                     
		dbDriver         =                  IniXml.opcije.get("dbDriver", "N/A");                      
		dbUrl            =                  IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser           =                  IniXml.opcije.get("dbUser", "N/A");                      
		dbPassword       =                  IniXml.opcije.get("dbPassword", "N/A");

		try{ 
			String databaseDriverName = dbDriver;          
			// Loads the driver class named in the configuration; with the "N/A" default this
			// throws ClassNotFoundException, so getConnection is skipped and con stays null.
			Class.forName (databaseDriverName).newInstance ();
			//get the connection   
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle){sqle.printStackTrace(); 
		System.out.println(sqle.getMessage());
		}
		//======================================GUI==============================================================
		// create the textfields for the processing number range
		DecimalFormat f_brobrad    = new DecimalFormat("######");  
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both fields start at the same latest number, so the default range covers one run, e.g.
		// 57 to 57; GetBroj runs its query once per field.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		// Create Options 
		b_rsati  = new JCheckBox(); 
		b_oj     = new JCheckBox(); 
		button4  = new JRadioButton("Šifri",true);     
		button5  = new JRadioButton("Prezimenu",false);
	       // define labels for fields 
        JLabel w_brobradodLabel   = new JLabel("Od obrade");      // deklaracija labele za w_brobradod
        JLabel w_brobraddoLabel   = new JLabel("Do obrade");      // deklaracija labele za w_brobraddo
        // associate labels with fields 
        w_brobradodLabel.setLabelFor(w_brobradod);        // asociranje labela sa textfieldovima  
        w_brobraddoLabel.setLabelFor(w_brobraddo);
       // button group 
        ButtonGroup group2 = new ButtonGroup();
        group2.add(button4);
        group2.add(button5);
      
        Calendar calendar = Calendar.getInstance();	       
        calendar.add(Calendar.DATE, -5);
	      
		// setting tooltips on text field and description label 
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		 
		b_rsati.setToolTipText("Radnike pokazati po vrstama sati");
		b_rsati.setSelected(true);
		JLabel b_ojLabel  = new JLabel("Podaci po OJ- nivo 50"); 
		b_oj.setToolTipText("");
		b_oj.setSelected(false);
 
		// set columns on text field 
   		w_brobradod.setColumns(6);  
    	w_brobraddo.setColumns(6);  
 	 
		// create Label to display message in case of error occuring 
		poruka = new JLabel ("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //********text fields layout*****************/ 

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The constraints object c is reused for every component, so this left gap and every later
		// setting carry over to each following add unless reset.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

			//********second row********/
			//-------------------------------------------------
			// add Label w_brobradodLabel component to textControlsPane 
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;       //reset to default
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.gridx = 0;                         //first column
			// Rows 0 and 1 hold no components and so take no height, which makes this the visible
			// top row.
			c.gridy = 2;
			c.gridwidth = 1;                     //1 column wide
			c.gridheight = 1;                    //1 cell tall
			gridbag.setConstraints(w_brobradodLabel, c);
			textControlsPane.add(w_brobradodLabel);
			//-------------------------------------------------
			// add  Text field   w_brobradod    component to textControlsPane 
			c.gridx = 1;                         //second column
			c.gridy = 2;
			c.gridwidth = 1;                     //1 column wide
			c.gridheight = 1;
			gridbag.setConstraints(w_brobradod, c); 
			textControlsPane.add(w_brobradod);
			//-------------------------------------------------
			// add  Label w_brobraddoLabel    component to textControlsPane 
			c.gridx = 2;                         //third column
			c.gridy = 2;
			c.gridwidth = 1;                     //1 column wide
			c.gridheight = 1;                    //1 cell tall
			gridbag.setConstraints(w_brobraddoLabel, c);
			textControlsPane.add(w_brobraddoLabel);
			//-------------------------------------------------
			// add  Text field   w_brobraddo    component to textControlsPane 
			c.gridx = 3;                         //fourth column
			c.gridy = 2;
			c.gridwidth = 1;                     //1 columns wide
			c.gridheight = 1;  
 			gridbag.setConstraints(w_brobraddo, c); 
			textControlsPane.add(w_brobraddo);
			//-------------------------------------------------
			//********Poruka*****************/ 
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 5;   
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
			//********postavljanje kontrola u box*************/				 
			// set title and border to textControlPane and add it in a JPanel 
			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			                           BorderFactory.createTitledBorder(""),
			                           BorderFactory.createEmptyBorder(5,5,5,5)));
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);
		    // create button and add it at bottom 
			JPanel buttonPane = new JPanel();                            // deklaracija JPanel buttonPane 
			 JButton wok     = new JButton("Ok");  
			 JButton wcancel = new JButton("Clear"); 
			 JButton whelp   = new JButton("Pomoć");
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_O);
			whelp.setMnemonic(KeyEvent.VK_H);
			wok.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {   // ako je akcija okinuta
					 // Twenty slots; only indexes 0 to 9 are filled below, so 10 to 19 are passed
					 // as empty strings.
					 String[] par = {"","","","","","","","","","","","","","","","","","","",""};
			 		 par[ 0]=p_poduzece;
			 		 par[ 1]=p_nivo;
			 		 par[ 2]=p_skladiste;
			 		 par[ 3]=p_trgovina;
			 		 par[ 4]=p_godina;
			 		 par[ 5]=p_status;
			 		 par[ 6]="Od20p31_1";                                      
                    try{
						// This overwrites the value set into par[6] just above, so the report
						// receives the operator in that slot.
						par[  6]=p_operater;
		    			par[  7]="1";
		    			// getText passes the text exactly as typed at click time, not the field's
		    			// last committed value.
		    			par[  8]=w_brobradod.getText();                 
		    			par[  9]=w_brobraddo.getText();                    
			    		Od20p31_1 myprg = new Od20p31_1(); 
						myprg.main(par);
					 	// Reached only when the report call returns without throwing; otherwise
					 	// the trace is printed and the label keeps its text.
					 	poruka.setForeground(Color.red);                   // postavljanje boje fonta u crveno  
						poruka.setText("");                                // postavljanje texta u labeli                                                                                             
     				} 
					catch (Exception ep) {
						ep.printStackTrace(); 
					}            
				} 
			} );  	
			wcancel.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
				} 
			} );

			whelp.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					String[] helpCommand = new String[1];
					// The path is built by plain concatenation, e.g. a helpDirectory of "help"
					// gives "help/Od20p31.pdf".
					helpCommand[0] = helpDirectory+"/" +w_prghelp+".pdf";
					try {
						Fun.run(helpCommand);
					}
					catch ( Exception ex ) {ex.printStackTrace(); } 
				} 
			} );
			buttonPane.add(wok ); 
			buttonPane.add(whelp ); 
			// BoxLayout along X_AXIS places the already added buttons side by side; setting the
			// layout after the adds still lays them out.
			BoxLayout leftBox1 = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
			buttonPane.setLayout(leftBox1);
			// create content panel with BoxLayout
			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(buttonPane); 
			setContentPane(contentPane); 
			//======================================end GUI===========================================
		}

	//========================================================================================================= 
	public void main_1(String[] args) {                     //  ============ M A I N ================== 
		// Re-reads the same arguments and configuration as the constructor, so this instance's
		// fields match the window it creates.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		// Affects only frames created after this call, so it must precede the new Od20p31 below.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try { IniXml.IniXml();} //read xml data
		catch ( Exception ep ) {ep.printStackTrace(); }
		helpDirectory    =                  IniXml.opcije.get("helpDirectory", "N/A");                      
		databaseDirectory=                  IniXml.opcije.get("databaseDirectory", "N/A");                  
        pdfDirectory     =                  IniXml.opcije.get("pdfDirectory", "N/A");                     
        acrobatpath      =                  IniXml.opcije.get("acrobatpath", "N/A");                     
		dbDriver         =                  IniXml.opcije.get("dbDriver", "N/A");                      
		dbUrl            =                  IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser           =                  IniXml.opcije.get("dbUser", "N/A");                      
		dbPassword       =                  IniXml.opcije.get("dbPassword", "N/A");
        // No separator is inserted, so pdfDirectory must end with one; "out/" gives "out/Rek.
        // odrađenih sati po OJ.pdf".
        sNameOfPdf       =pdfDirectory+naziv_liste+".pdf";                                     
        try{ 
            String databaseDriverName = dbDriver;          
            Class.forName (databaseDriverName).newInstance ();
              //get the connection   
            if (con != null) con.close();
            con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
         catch (Exception sqle){sqle.printStackTrace(); 
        	System.out.println(sqle.getMessage());}
	 
        //Create and set up the window. 
		frame = new Od20p31(args);
		frame.addWindowListener(new WindowAdapter() {
		
			@Override
			public void windowClosing(WindowEvent e) {
				// Closes this instance's connection and the one opened by the frame's own
				// constructor; con is null if connecting failed, and the exception is caught and
				// printed.
				try { con.close();} 
                catch (Exception sqle){sqle.printStackTrace(); 
                System.out.println(sqle.getMessage());}
				try { ((Od20p31) frame).con.close();} 
                catch (Exception sqle){sqle.printStackTrace(); 
                System.out.println(sqle.getMessage());}
			}
     		}
   		);
 
		//Display the window. 
		frame.setSize(550,220);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Builds the first instance, which is never shown, and uses it to create and display the
	 * working window through main_1.
	 */
	public static void main(String[] args) {
		Od20p31 app = new Od20p31(args);
		app.main_1(args);

	}
}
