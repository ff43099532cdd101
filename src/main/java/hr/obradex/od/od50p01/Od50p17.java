/*
 * Builds a small Swing form for choosing which workers to list (all, active or departed) and
 * whether to group them by OJ, then passes those choices to Od50p17_1. Settings come from IniXml,
 * and the seven startup arguments supply the company, level, warehouse, shop, year, status and
 * operator codes. The static main creates an instance and calls main_1. main_1 opens the JDBC
 * connection, builds and shows a second Od50p17 frame, and closes the connection when that frame
 * closes. Pressing Ok packs the shared p_ fields and the widget states into a string array and
 * hands it to Od50p17_1.main.
 */
package hr.obradex.od.od50p01;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 *
 * <p>
 *      Sifrarnik radnika II
 * </p>
 *
 */
public class Od50p17 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od50p17";
	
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
	 * Opened in main_1 and closed by the window-closing listener. It stays null if loading the
	 * driver or connecting fails; the close call then throws, and the error is only printed.
	 */
	public Connection con;
	public String naziv_liste = "Šifarnik radnika II";
	public JFrame frame;
	/**
	 * The p_ fields start as "0" but are always overwritten from args[0] to args[6]. Both the
	 * constructor and main_1 need at least seven arguments, or they throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
  public String w_filter = "";
	public String werrmsg = "";
	
	protected JLabel poruka;
	
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JCheckBox b_oj;
  
	/**
	 * Konstruktor klase Od50p17. 
	 * <p>
	 * Ucitava konfiguraciju, preuzima parametre i kreira sve potrebne
	 * GUI elemente formulara.
	 * </p>
	 */
	public Od50p17(String[] args) {
    	super.setTitle(naziv_liste);
		// metoda za ucitavanje konfiguracije baze
  		try {
			// A failed load is only printed, so the get calls below fall back to "N/A" for every
			// key.
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

  		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      
  		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
  		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      
  	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
  	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
  	    dbUser = IniXml.opcije.get("dbUser","N/A");
  	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
     	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];   	
    	
    b_oj = new JCheckBox();
		button1 = new JRadioButton("Svi radnici",false);
		// Aktivni is preselected and the ButtonGroup keeps exactly one button on, so the Ok
		// handler always sets par[8].
		button2 = new JRadioButton("Aktivni",true);
    button3 = new JRadioButton("Otišli",false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
    group.add(button3);
		
  	Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
    
		JLabel bl_oj = new JLabel("Podaci po OJ");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		// The OJ grouping starts switched on, so the default Ok press sends par[7]="1".
		b_oj.setSelected(true );
		
		
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		//Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every component, so this left inset and any
		// field not reset carry over to each later add.
		c.insets.left = 5;
		
		textControlsPane.setLayout(gridbag);
		
		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;   //reset to default
		c.weightx = 0.0;                    //reset to default
		c.weighty = 0.0;                    //reset to default
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1,c);
		textControlsPane.add(button1);

	  	
	  	c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
	  	gridbag.setConstraints(button2,c);
		textControlsPane.add(button2);
		
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
	  	gridbag.setConstraints(button3,c);
		textControlsPane.add(button3);
		
	 	        
	        c.gridx = 1;
			c.gridy = 6;
			c.gridwidth = 1;
			c.gridheight = 1;
	        gridbag.setConstraints(bl_oj,c);
			textControlsPane.add(bl_oj);
			
	        c.gridx = 2;
			c.gridy = 6;
			c.gridwidth = 1;
			c.gridheight = 1;
	        gridbag.setConstraints(b_oj,c);
			textControlsPane.add(b_oj);
		    
			
		

		// REMAINDER makes the message label span to the end of row 9 below the options, centred
		// instead of west-anchored.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
		
		
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));
		
		// LEFT PANE
		// Put together the panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
		leftPane.setLayout(leftBox);
		
		leftPane.add(textControlsPane);
		
		
		
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		
		
		
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		
		wok.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
					
					// Slots the code does not assign stay as empty strings rather than null when
					// passed on.
					String[] par = {"","","","","","","","","","","","","","","","","","",};
					
					par[0] = p_poduzece;
				 	par[1] = p_nivo;
				 	par[2] = p_skladiste;
				 	par[3] = p_trgovina;
				 	par[4] = p_godina;
				 	par[5] = p_status;
	      	 	    par[6] = "Od50p17_1";
					///////////////////////////////////////////
	      	 	//uzmi parametre                         //
	      	 	///////////////////////////////////////////
					try {
						// par[6] ends up as the operator code, replacing the value assigned just
						// above.
						par[6] = p_operater;


						// par[7] is the OJ flag: "1" when checked, "0" otherwise.
						if(b_oj.isSelected() ) {
							
							par[7]="1";
						} else {
							par[7]="0";
							
						}
						// par[8] encodes the radio choice: 1 for all, 2 for active, 3 for
						// departed. Untouched defaults give par[7]="1", par[8]="2".
						if(button1.isSelected() ) {						
							par[8]="1";
						}
						if(button2.isSelected() ) {
							
							par[8]="2";
						}
						if(button3.isSelected() ) {
							
							par[8]="3";
						}

            // par[9] is always "2" from this form.
            par[9] = "2";

				 	
            Od50p17_1 myprg = new Od50p17_1();
            // main is called on an instance of Od50p17_1 with the packed array. Any exception
            // skips the message reset below and is only printed.
            myprg.main(par);

						poruka.setForeground(Color.red);
					   poruka.setText(  "");
						
						} catch (Exception ep){ep.printStackTrace(); }
						
					}
					
				});	
		
		wcancel.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
					}
					
				});
		
		
		//Help button listener registration
		whelp.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent event) {
					
                   // Builds helpDirectory + "/Od50p17.pdf". If the setting is missing, this
                   // becomes "N/A/Od50p17.pdf".
                   String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"  };
			   try {
                 Fun.run(ppp);
			   } catch (Exception e) {
                    e.printStackTrace();
			   }
					}
				});
		
		
		
		// Only Ok and Pomoć are placed on the button row, laid out left to right.
		p.add(wok);  
		p.add(whelp); 

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
    p.setLayout(leftBox1);	
		
		
		//Set up the content pane. 
		JPanel contentPane = new JPanel();
		 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
    	
	}
	
	/**
	 * Prazna implementacija metode sucelja ActionListener.
	 * Gumbi formulara koriste vlastite slusace.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
	
	
	
	/**
	 * Reads the arguments, reloads the configuration, connects to the database, then builds and
	 * shows the frame that owns the connection's lifetime.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

    	JFrame.setDefaultLookAndFeelDecorated(true);
    	
		// metoda za ucitavanje konfiguracije baze
  		try {
  			IniXml.IniXml();
  		} catch (Exception ep) { ep.printStackTrace(); }
      
  		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      
  		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
  		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      
  	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
  	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
  	    dbUser = IniXml.opcije.get("dbUser","N/A");
  	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
     	// The name is joined straight onto pdfDirectory with no separator, so a directory of
     	// "out/" gives "out/Šifarnik radnika II.pdf".
     	sNameOfPdf = pdfDirectory +  naziv_liste + ".pdf";
		
    	
    	try {
      		//zahtjevi koji se odnose na bazu
    		final String databaseDriverName = dbDriver;
    		// Loads the driver class by its configured name before DriverManager is asked for a
    		// connection. With "N/A" this throws, and con stays null.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		
    	} catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}
    	
		// A new Od50p17 built from the same args, separate from the instance running this method.
		// Its constructor reloads the configuration again.
		frame = new Od50p17(args);
	
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			try { 
				// Closes the connection held by the instance that ran main_1, not the frame's own
				// con field.
				con.close();
			} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}
			}
		});

		frame.setSize(500, 200);
		// The size is set before centring so that Fun.center works with the final 500 by 200
		// dimensions.
		Fun.center(frame);
		frame.setVisible(true);
    
	}
	
	public static void main(String[] args) {
    
		// Constructing the instance already builds the form from args. main_1 then connects and
		// shows a further frame.
		Od50p17 m = new Od50p17(args);
		m.main_1(args);
		
	}
	
} // END class Od50p17
