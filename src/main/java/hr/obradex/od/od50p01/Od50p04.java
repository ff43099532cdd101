/*
 * Shows a Swing options window for a list of workers by job position and passes the chosen options
 * on to Od50p04_1's main. The constructor reads settings through IniXml, copies seven positional
 * arguments and builds the radio buttons, check boxes and buttons. The static main builds one
 * instance only to call main_1, which reads the settings again, opens a JDBC connection and then
 * builds and shows a second instance as the visible window. That connection belongs to the first
 * instance and is closed when the visible window is closing. Pressing Ok packs the arguments and
 * choices into an 18-slot string array.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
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

public class Od50p04 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, so the help button opens helpDirectory + "/Od50p04.pdf".
	 */
	public String w_prghelp = "Od50p04";
	/**
	 * pre-setup
	 * location of documentation
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	// pre-setup database
	public String dbDriver = "";
	public String dbUrl    = "";
	public String dbUser   = "";
	public String dbPassword = "";

	/**
	 * Opened in main_1 and closed in the window-closing handler; if opening fails it stays null,
	 * and the exception from the close call is caught and printed.
	 */
	public Connection con;

	/**
	 * Besides naming the list, main_1 uses it as the PDF file name, for example pdfDirectory
	 * "out/" gives "out/Radnici po radnim mjestima.pdf".
	 */
	public String naziv_liste = "Radnici po radnim mjestima";
	
	
	public JFrame frame;
	
	/**
	 * The "0" defaults are always replaced, because both the constructor and main_1 copy args[0]
	 * to args[6] into these fields.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina = "0";
	public  String p_godina = "0";
	public  String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	
	public String werrmsg = "";
	
	// GUI polja
	protected JLabel poruka;
	/**
	 * The first three buttons choose the worker status filter (all, active, left) and the last two
	 * choose ordering by code or surname; each set is kept mutually exclusive by its own
	 * ButtonGroup.
	 */
	private JRadioButton button1, button2, button3;
	private JRadioButton button4, button5;
	private JCheckBox b_rmjesto, b_oj;
	
	public Od50p04(String[] args) 
    {
        super.setTitle("Radnici po radnim mjestima");

        try {
        	// Settings must be loaded before the lookups below; a failure is only printed, and
        	// each lookup then supplies "N/A" as its default.
        	hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
    	/**
    	 * setup
    	 * location of documentation
    	 */
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		// setup database
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl    = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser   = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		
		// args needs at least seven entries, otherwise this throws ArrayIndexOutOfBoundsException
		// before any UI is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		b_rmjesto = new JCheckBox();
		b_oj = new JCheckBox();
		button1 = new JRadioButton("Svi radnici", true);
		button2 = new JRadioButton("Aktivni", false);
		button3 = new JRadioButton("Otišli", false);
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);

        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        group.add(button3);

        ButtonGroup group2 = new ButtonGroup();
        group2.add(button4);
        group2.add(button5);

		
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        		
        JLabel bl_rmjesto = new JLabel("Podaci po radnom mjestu");
        b_rmjesto.setToolTipText("Radnike pokazati po radnim mjestima");
        b_rmjesto.setSelected(true);
        JLabel bl_oj = new JLabel("Podaci po OJ");
        b_oj.setToolTipText("Radnike pokazati po OJ?");
        b_oj.setSelected(true);

		// The run of spaces gives the red message label its starting width in the grid.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every control, so this left inset applies to
		// every cell.
		c.insets.left = 5;
		
		textControlsPane.setLayout(gridbag);
                
		//##
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
	      c.weightx = 0.0;
	      c.weighty = 0.0;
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
		
		//##
		c.gridx = 0;
		c.gridy = 3;
        c.gridwidth = 1;		
        c.gridheight = 1;		
		gridbag.setConstraints(button4,c);
		textControlsPane.add(button4);
		
		c.gridx = 2;
		c.gridy = 3;
        c.gridwidth = 1;		
        c.gridheight = 1;		
		gridbag.setConstraints(button5,c);
		textControlsPane.add(button5);
		
		//##
		c.gridx = 1;
		c.gridy = 5;
        c.gridwidth = 1;		
        c.gridheight = 1;		
		gridbag.setConstraints(bl_rmjesto,c);
		textControlsPane.add(bl_rmjesto);

		c.gridx = 2;
		c.gridy = 5;
        c.gridwidth = 1;		
        c.gridheight = 1;		
		gridbag.setConstraints(b_rmjesto,c);
		textControlsPane.add(b_rmjesto);
//##
		c.gridx = 1;
		c.gridy = 7;
        c.gridwidth = 1;		
        c.gridheight = 1;		
		gridbag.setConstraints(bl_oj,c);
		textControlsPane.add(bl_oj);

		c.gridx = 2;
		c.gridy = 7;
        c.gridwidth = 1;		
        c.gridheight = 1;		
		gridbag.setConstraints(b_oj,c);
		textControlsPane.add(b_oj);
//##
        c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
		
		
		
		textControlsPane.setBorder( BorderFactory.createCompoundBorder(
		                   			 BorderFactory.createTitledBorder(""),
		                   			 BorderFactory.createEmptyBorder(5,5,5,5))
		                              );

	      
	        JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
	        leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();  
    	
    	JButton wok = new JButton("Ok");
    	JButton wcancel = new JButton("Clear");
   	   	JButton whelp = new JButton("Pomoć");

   	   	wok.setMnemonic(KeyEvent.VK_O);
    	wcancel.setMnemonic(KeyEvent.VK_O);
    	whelp.setMnemonic(KeyEvent.VK_H);
    	
    	wok.addActionListener(new java.awt.event.ActionListener() 
    	{
    	    public void actionPerformed(java.awt.event.ActionEvent e) 
    	    {
    	    	// Eighteen slots are sent, but only indexes 0 to 10 are filled below; the rest
    	    	// stay empty strings.
    	    	String[] par = {"","","","","","","","","","","","","","","","","",""};
    	    	/**
    	    	 * filter parametar
    	    	 */

    	    	par[0] = p_poduzece;
    	    	par[1] = p_nivo;
    	    	par[2] = p_skladiste;
    	    	par[3] = p_trgovina;
    	    	par[4] = p_godina;
    	    	par[5] = p_status;
    	    	par[6] = "Od50p04_1";
    	    	
      	    	try {
	    	    	par[6] = p_operater;
	    	    	// par[7] carries the OJ check box and par[10] the job-position check box, so
	    	    	// the slot order does not follow the on-screen order.
	    	    	if ( b_oj.isSelected() )
	    	    		par[7] = "1";
	    	    	else 
	    	    		par[7] = "0";

	    	    	// Each button group starts with one button selected and keeps exactly one
	    	    	// selected, so par[8] always ends as "1", "2" or "3" (for example "2" for
	    	    	// Aktivni) and par[9] as "1" or "2".
	    	    	if ( button1.isSelected() )
	    	    		par[8] = "1";
	    	    	if ( button2.isSelected() )
	    	    		par[8] = "2";
	    	    	if ( button3.isSelected() )
	    	    		par[8] = "3";
	    	    	if ( button4.isSelected() )
	    	    		par[9] = "1";
	    	    	if ( button5.isSelected() )
	    	    		par[9] = "2";
	    	    	if ( b_rmjesto.isSelected() )
	    	    		par[10] = "1";
	    	    	else
	    	    		par[10] = "0";
                   
	    			// A fresh Od50p04_1 is created on every click, and its main is called through
	    			// the instance with the packed array.
	    			Od50p04_1 myprg = new Od50p04_1();
	    			myprg.main(par);
	    			

    				// The message line is cleared only after that call returns without an
    				// exception.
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
 
    	
    	whelp.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent event) {
    	    	String[] ppp = {""};
    	    	// With helpDirectory "/docs" this gives "/docs/Od50p04.pdf"; if the setting is
    	    	// absent the path starts with "N/A".
    	    	ppp[0]   = helpDirectory+"/"+ w_prghelp + ".pdf";

    	        try {
    	        	Fun.run(ppp);
    	        } catch (Exception e) {
    	        	e.printStackTrace();
    	        }	
    	  
			}
    	});  

    	p.add(wok);
        p.add(whelp);
		// Ok and the help button are laid out side by side.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);

		// The content pane stacks the options panel above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
    }

	/**
	 * The frame-level listener does nothing; each button has its own anonymous listener.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * The settings, sNameOfPdf and con set here belong to this instance, not to the frame built
	 * below, which reads its own copy of the settings in its constructor.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
        // This must run before the frame is created, since it only affects frames constructed
        // afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);

        /**
    	 * setup
    	 * location of documentation
    	 */


        try {
        	hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
        
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		// setup database
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl    = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser   = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
			

        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
          
	   		/**
	   		 * connection with database, closed when the window closes
	   		 */
	   	    try {
	   	    	String databaseDriverName = dbDriver;
	   	    	// The driver class named in the settings is loaded by reflection before
	   	    	// DriverManager is asked for a connection.
	   	    	Class.forName(databaseDriverName).newInstance();
	   	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	   	    } catch (Exception sqle) {
	   	    	sqle.printStackTrace();
	   	    	System.out.println(sqle.getMessage());
	   	    }	

   	        // This second instance is the one shown; the instance that main built only serves to
   	        // run this method.
   	        frame = new Od50p04(args);
	   		// Closing the window closes the connection held by this outer instance.
	   		frame.addWindowListener(new WindowAdapter() {
		   		@Override
		   		public void windowClosing(WindowEvent e) {
		   			try {
			    		con.close();
		   	        } catch (Exception sqle) {
		   	        	sqle.printStackTrace();
		   	        	System.out.println(sqle.getMessage());
		   	        }	
		   		}
	   		});
            
            // The size is set before centring, so the centring works from the final 500 by 200
            // size, and the frame becomes visible only after that.
            frame.setSize(500,200);
		    hr.obradex.util.Fun.center(frame);
		    
		    frame.setVisible(true);		    
        	
	}

	/**
	 * The constructor here already builds a full UI that is never displayed; main_1 then opens the
	 * connection and shows a separate frame.
	 */
	public static void main(String[] args) {
		Od50p04 m = new Od50p04(args);
		m.main_1(args);
	}
}
