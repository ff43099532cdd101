/*
 * Shows a Swing options form for a report titled "EK-2 obrazac" and, on Ok, passes the chosen
 * options to Od50p24_1 as a string array. main builds one instance only to call main_1. main_1
 * reads seven parameters and the IniXml settings, opens a JDBC connection on that first instance,
 * then builds a second instance as the visible frame. Closing that frame closes the first
 * instance's connection. Radio groups pick which workers to include and the sort order, and check
 * boxes pick grouping by work place and by OJ.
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

public class Od50p24 extends MyJFrame implements ActionListener {
	/**
	 * Base file name of the help PDF; the help handler opens helpDirectory + "/" + this + ".pdf".
	 */
	public  String w_prghelp  = "Od50p24";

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
	 * Set only in main_1, so the frame built by the constructor keeps its own con null; the window
	 * listener closes the connection of the instance that ran main_1.
	 */
	public Connection con;
	public String naziv_liste = "EK-2 obrazac";
	public JFrame frame;
	
	/**
	 * Defaults are overwritten from args[0..6] in both the constructor and main_1, so args needs
	 * at least seven elements or an ArrayIndexOutOfBoundsException is thrown.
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
	private JRadioButton button4;
	private JRadioButton button5;
	
	private JCheckBox b_rmjesto;
	private JCheckBox b_oj;
	
	public static void main(String[] args) {
		Od50p24 m = new Od50p24(args);
		m.main_1(args);
	}
	/**
	 * Loads the settings and lays out the controls; it neither connects nor shows the frame, both
	 * of which main_1 does.
	 */
	public Od50p24(String[] args) {
		super.setTitle(naziv_liste);	

		try {
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}	
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");	

		// Copied here as well because the frame that main_1 creates is a new instance, and its Ok
		// handler reads these fields.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		b_rmjesto  = new JCheckBox();
		b_oj  = new JCheckBox();
		
		// Initially "Aktivni" and "Šifri" are selected, so each group starts with one choice.
		button1= new JRadioButton("Svi radnici",false);
		button2= new JRadioButton("Aktivni",true);
		button3= new JRadioButton("Otišli",false);
		button4= new JRadioButton("Šifri",true);
		button5= new JRadioButton("Prezimenu",false);
		
		
		// Each ButtonGroup makes its buttons mutually exclusive, so after the initial selection
		// exactly one button per group stays selected.
		ButtonGroup group= new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		ButtonGroup group2= new ButtonGroup();
		group2.add(button4);
		group2.add(button5);
		
		Calendar gDanas = Calendar.getInstance();    
		gDanas.add(Calendar.DATE,-5);

		//Create a check box label.
		JLabel bl_rmjesto = new JLabel("Podaci po radnom mjestu");
		b_rmjesto.setToolTipText("Radnike pokazati po radnim mjestima");
		b_rmjesto.setSelected(true);

		JLabel bl_oj = new JLabel("Podaci po OJ");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


		//Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Radio buttons sit on rows 1 and 3 at columns 0, 2 and 4; each label is paired with its
		// check box at columns 1 and 2 on rows 5 and 7.
		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);
		c.gridx = 4; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);
		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button4, c);
		textControlsPane.add(button4);
		c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button5, c);
		textControlsPane.add(button5);
		c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(bl_rmjesto, c);
		textControlsPane.add(bl_rmjesto);
		c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_rmjesto, c);
		textControlsPane.add(b_rmjesto);

		c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);
		textControlsPane.add(bl_oj);
		c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_oj, c);
		textControlsPane.add(b_oj);

		// REMAINDER lets the message label finish row 9, centred under the controls.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;       
		c.gridx = 0; c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));	

		JPanel leftPane = new JPanel();
		BoxLayout boxl = new BoxLayout(leftPane, BoxLayout.Y_AXIS);			
		leftPane.setLayout(boxl);
		leftPane.add(textControlsPane);
		JPanel buttonPane = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener 
		(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				// Only slots 0 to 10 receive values; the rest stay empty strings. Slot 6 ends up
				// holding the operator.
				String par[] = {"","","", "", "", "","","","","","","","","","","","",""};
				par[0] = p_poduzece; 	
				par[1] = p_nivo; 	
				par[2] = p_skladiste; 	
				par[3] = p_trgovina; 	
				par[4] = p_godina; 	
				par[5] = p_status; 	
				par[6] = "Od50p24_1"; 	
				try {
					
					par[6] = p_operater;

					if(b_oj.isSelected()){
						par[7] = "1";
					}
					else{
						par[7] = "0";
					}
					
					// Because the group keeps one button selected, exactly one of these three
					// assignments runs. For example, "Aktivni" plus "Prezimenu" with both boxes
					// ticked gives par[7]="1", par[8]="2", par[9]="2", par[10]="1".
					if(button1.isSelected()){
						par[8] = "1";
					}
					if(button2.isSelected()){
						par[8] = "2";
					}
					if(button3.isSelected()){
						par[8] = "3";
					}
					if(button4.isSelected()){
						par[9] = "1";
					}
					if(button5.isSelected()){
						par[9] = "2";
					}					
					if(b_rmjesto.isSelected()){
						par[10] = "1";
					}
					else{
						par[10] = "0";
					}					
					// Runs the report program's main on the event thread. Any exception it throws
					// is caught below and printed, and in that case the message label is not
					// cleared.
					Od50p24_1 myprg = new Od50p24_1();
					myprg.main(par);  

					
					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {ep.printStackTrace();}	
			} 
		}); 

		wcancel.addActionListener 
		(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 

			} 
		}); 
		
		whelp.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
				 // If the setting was missing, helpDirectory is "N/A", so the path becomes
				 // "N/A/Od50p24.pdf".
				 String ppp[] = {helpDirectory + "/" + w_prghelp+".pdf"};
				 try {
					 Fun.run(ppp);
				 } catch (Exception e) {
					 e.printStackTrace();           	 
				 }	  
			  }
			});

		// Only Ok and Pomoć are placed in the button row.
		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout boxlr = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(boxlr);


		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);			
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	}

	/**
	 * Empty body; the form's buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Must be called on a fresh instance with the seven parameters: it prepares settings and the
	 * connection, then creates and shows the real frame.
	 */
	public void main_1(String[] args) {
		// Uzmi parametre
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		// Affects only frames created afterwards, so it has to run before the frame is constructed
		// below.
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}	
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Joined with no separator, so pdfDirectory must end with one; "/pdf/" yields "/pdf/EK-2
		// obrazac.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste+ ".pdf";
		
		try {
			final String databaseDriverName = dbDriver;
			// Loads the configured driver class by name. Any failure here or in getConnection is
			// printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The visible frame is this second instance; its constructor reads args and the settings
		// again.
		frame = new Od50p24(args);

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, con is null and the resulting
					// NullPointerException is caught and printed.
					con.close();	
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Sets a fixed 500 by 200 size before centring, so Fun.center works with the final
		// dimensions.
		frame.setSize(500,200);
		Fun.center(frame);
		frame.setVisible(true);
	}
}
