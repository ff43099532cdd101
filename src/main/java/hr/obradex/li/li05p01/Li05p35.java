/*
 * Shows a window that collects a range of run numbers and a sort choice and passes them to
 * Li05p35_1. The constructor copies the seven launch arguments into the p_ fields and builds the
 * form, but it reads no settings and opens no connection. main builds one instance and calls
 * main_1 on it, which loads the settings, opens a JDBC connection held by that instance, and
 * builds and shows a second instance. main_1 also copies helpDirectory into the shown instance,
 * and closing the shown window closes the connection main_1 opened.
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

public class Li05p35 extends MyJFrame  implements ActionListener {

	public String w_prghelp = "Li05p35";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl ="";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Assigned only in main_1, so it stays null on the instance that is shown.
	 */
	public Connection con;
	/**
	 * main_1 uses this to build sNameOfPdf as pdfDirectory + naziv_liste + ".pdf".
	 */
	public String naziv_liste = "Rekapitulacija_predporeza_od_obrade_do_obrade_za_obrtnike_";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater  =  "";	
	public String w_filter = "";
	public String werrmsg = "";
	// gui components
	protected JLabel poruka;
	
	/**
	 * These are whole-number fields for the first and last run number; their defaults of 0 and 99
	 * cover runs numbered 0 to 99.
	 */
	private JFormattedTextField w_od; 
	private JFormattedTextField w_do; 
	/**
	 * The sort choice is sent as par[9]: button1 gives "1", button2 gives "2" and button3 gives
	 * "3".
	 */
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;

	
//	 the Constructor method for the frame******************************************************
	public Li05p35(String args[] ) {
	    super.setTitle("Ponovljena rekapitulacija predporeza po obradama za obrtnike");
		// These hold args[0] to args[6] in that order, so the array needs at least seven elements
		// or an ArrayIndexOutOfBoundsException is thrown.
		this.p_poduzece = args[0];
		this.p_nivo = 		args[1];
		this.p_skladiste =  args[2];
		this.p_trgovina = 	args[3];
		this.p_godina = 	args[4];
		this.p_status = 	args[5]; 
		this.p_operater  = 	args[6];	
	    // "###0" shows whole numbers without grouping separators, so getText returns plain digits
	    // such as "99".
	    DecimalFormat f_mt = new DecimalFormat("###0");
	    w_od = new JFormattedTextField(f_mt);
		w_do = new JFormattedTextField(f_mt);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH,-5);
		w_od.setValue(new Integer( 0));
		w_do.setValue(new Integer( 99 ));
		JLabel w_odLabel = new JLabel ("Od obrade");
		JLabel w_doLabel = new JLabel ("Do obrade");
		JLabel l_sort = new JLabel("Podatke sortirati po");
		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);
		w_od.setToolTipText("Obrada od koje se listaju podaci");
		w_do.setToolTipText("Obrada do koje se listaju podaci");
		w_od.setColumns(2);
		w_do.setColumns(2);
	 	
	    // button1 and button3 are both created selected, but ButtonGroup.add deselects a selected
	    // button when the group already has a selection, so button1 starts as the only one
	    // selected.
	    button1 = new JRadioButton("datumu računa", true);
	   	button2 = new JRadioButton("broju UF-a", false);
	   	button3 = new JRadioButton("datumu uplate", true);
	    ButtonGroup group = new ButtonGroup();
	    group.add(button1); 
	    group.add(button2);
	    group.add(button3);
	       
	    poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);  
	    poruka.setForeground (Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));	    
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Rows 2, 8 and 10 hold the range, the sort choice and the message, and the empty rows
		// between them take no height.
		c.insets.left = 10;
	    textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;               //reset to default
		c.weighty = 0.0;
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
        c.gridheight = 1;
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
	    c.gridx = 3;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button3, c);
	    textControlsPane.add(button3);
        c.gridwidth = GridBagConstraints.REMAINDER;      //resume line end
        c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);			
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));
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
		// Builds the argument array for Li05p35_1 from the launch parameters and the form, then
		// clears the message; an exception during the launch is printed and the message is left
		// unchanged.
		wok.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// There are eighteen slots; indexes 0–9 are filled and the rest stay empty
	    		// strings.
	    		String[] par = {"","","","","","","","","","","","","","","","","",""};
	    		par[0] = p_poduzece;
	    		par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status; 
				par[6] = "Li05p35_1";	
	    		try {
				par[6] = p_operater;
		  		// The raw field text is passed, so the range reaches Li05p35_1 as displayed, e.g.
		  		// "0" and "99".
		  		par[7] = w_od.getText();         
		  		par[8] = w_do.getText();      
				if( button1.isSelected() == true ) {
					par[9] = "1";
				}
				else if( button2.isSelected() == true) {
					par[9] = "2";	
				}	
				else {
					par[9] = "3";
				}
		    	Li05p35_1 myprg = new Li05p35_1();
				myprg.main(par);	
			    poruka.setForeground (Color.red);
			    poruka.setText("");
			   	} catch(Exception ep) { ep.printStackTrace();}
	    	}
	    });
		wcancel.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    	} 
	    });			   	
		whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent A) {
		// The path is helpDirectory + "/Li05p35.pdf", so it depends on helpDirectory having been
		// copied in by main_1.
		String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	    try { Fun.run(ppp); }
	    catch(Exception e) {e.printStackTrace(); }
	    }
	    });				
		p.add(wok);
		p.add(whelp);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    JPanel contentPane= new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	  }   
	  /**
	   * Required by ActionListener; the buttons use their own anonymous listeners instead.
	   */
	  public void actionPerformed (ActionEvent e) {
  
	  }

	 /**
	  * Loads the settings and opens the connection on this instance rather than on the frame that
	  * is shown.
	  */
	 public void main_1(String[] args) { 
	    this.p_poduzece = 	args[0];
		this.p_nivo = 		args[1];
		this.p_skladiste =  args[2];
		this.p_trgovina = 	args[3];
		this.p_godina = 	args[4];
		this.p_status = 	args[5]; 
		this.p_operater  = 	args[6];	
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace();}
	    	 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    	 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    	 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    	 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    	 dbUser = IniXml.opcije.get("dbUser", "N/A");
	    	 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    	 sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	    	 try {
	    		    String databaseDriverName = dbDriver;
	    		    Class.forName(databaseDriverName).newInstance();
	    		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    		 } catch(Exception sqle) {
	    			 sqle.printStackTrace(); 
	    			 System.out.println(sqle.getMessage() );
	    		 } 	    	
	    // The new frame's constructor reads no settings, so helpDirectory is copied into it on the
	    // next line; without that, its help button would open "/Li05p35.pdf".
	    frame = new Li05p35(args);
	    ((Li05p35) frame).helpDirectory = helpDirectory;
	    // con here is this instance's field, the connection opened above.
	    frame.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e)
	    		   { try {con.close();} catch(Exception sqle)
	    		    { sqle.printStackTrace(); 
	    			 System.out.println(sqle.getMessage() );
	    		    }
	    	}
	    });
	    // Size, centring and visibility come last so the window first appears at its final size
	    // and position.
	    frame.setSize(600, 300);
	    Fun.center(frame);      
	    frame.setVisible(true);
 
	  }
	  
	  /**
	   * m only serves as the holder of main_1; its constructor builds a window that is never made
	   * visible.
	   */
	  public static void main(String[] args) {
	    Li05p35 m = new Li05p35(args);
	    m.main_1(args);
	  }
	}
