/*
 * Shows a small Swing options window for the "Šifarnik radnika - žena" report and, when Ok is
 * pressed, runs Od50p07_1 with the chosen options. Startup goes through main, which builds an
 * instance and calls main_1; main_1 loads settings from IniXml.opcije, opens a JDBC connection
 * into con, builds the visible frame and closes the connection when that frame is closed. The
 * constructor reads the same settings, stores the seven context values from args and lays out the
 * radio buttons, checkbox and message label. The Ok handler turns the current selections into a
 * positional string array for the report program.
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
 * The window's own actionPerformed does nothing; each button gets its own anonymous listener
 * instead.
 */
public class Od50p07 extends MyJFrame implements ActionListener  {
	
	/**
	 * Base name of the help PDF, joined to helpDirectory by the help button.
	 */
	public String w_prghelp = "Od50p07";
	public String helpDirectory = 	"";
	public String databaseDirectory = 	"";
	public String sNameOfPdf = 	"";

	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver =		"";
	public String dbUrl = 			"";
	public String dbUser = 			"";
	public String dbPassword = 		"";
	/**
	 * Set in main_1 and closed from the window-closing listener; it stays null if the driver or
	 * connection step throws.
	 */
	public Connection con;

	public String naziv_liste    = "Šifarnik radnika - žena";

	public JFrame frame;
	/**
	 * These seven context values come from args indexes 0 to 6 and are passed on unchanged as the
	 * first entries of the report's parameter array.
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
	private JRadioButton button1 ;
	private JRadioButton button2 ;
	private JRadioButton button3 ;
	private JRadioButton button4 ;
	private JRadioButton button5 ;
	private JCheckBox b_oj;
	

	public Od50p07(String[] args) {
	    super.setTitle("Šifarnik radnika - žena");

		// If loading the settings throws, only the stack trace is printed and the lookups below
		// still run against IniXml.opcije.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Any key missing from the settings falls back to the literal "N/A".
		helpDirectory		= IniXml.opcije.get("helpDirectory",			"N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", 	"N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", 			"N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath", 	"N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver", 	"N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", 		"N/A");
		dbUser 				= IniXml.opcije.get("dbUser", 		"N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", 	"N/A");
		// args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException
		// before any component is built.
		p_poduzece = 		args[0];
		p_nivo = 			args[1];
		p_skladiste = 		args[2];
		p_trgovina = 		args[3];
		p_godina = 			args[4];
		p_status = 			args[5];
		p_operater = 		args[6];

        b_oj = new JCheckBox();

        // pripremi radio dugmad         
        button1 = new JRadioButton("Sve žene", 		true);
        button2 = new JRadioButton("Aktivne"	, 	false);
        button3 = new JRadioButton("Otišle", 		false);
        button4 = new JRadioButton("Šifri", 		true);
        button5 = new JRadioButton("Prezimenu", 		false);
       
        // Each group keeps at most one button selected: the first chooses which women are listed,
        // the second chooses the sort key; button1 and button4 start selected.
        ButtonGroup group = new ButtonGroup();
        group.add(button1); 
        group.add(button2); 
        group.add(button3); 
 
        ButtonGroup group2 = new ButtonGroup();
        group2.add(button4); 
        group2.add(button5); 

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
       
        JLabel bl_oj = new JLabel("Podaci po OJ");
        b_oj.setToolTipText("Radnice pokazati po OJ?");
        // Checked by default, so an untouched form sends "1" at par[7].
        b_oj.setSelected(true);

// ------------------------ poruka	
		// kreiraj poruku
		poruka = new JLabel("                                      ");
		// Red centred text with no border, used for status messages under the options.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Buttons sit in columns 0, 2 and 4 with the odd columns empty; row 1 holds the status
		// choices, row 3 the sort choices and row 6 the OJ label and checkbox.
		c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(button1, c); 
		textControlsPane.add(button1);

		c.gridx = 2;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(button2, c); 
		textControlsPane.add(button2);

		c.gridx = 4;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(button3, c); 
		textControlsPane.add(button3);

		c.gridx = 0;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(button4, c); 
		textControlsPane.add(button4);

		c.gridx = 2;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(button5, c); 
		textControlsPane.add(button5);

		c.gridx = 1;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c); 
		textControlsPane.add(bl_oj);
		c.gridx = 2;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(b_oj, c); 
		textControlsPane.add(b_oj);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		// REMAINDER lets the message label span the rest of row 9, centred instead of
		// left-anchored like the rows above.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka, c); 
		textControlsPane.add(poruka);

	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

// pakiranje dijela panela koji se vidi		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
// pakiranje botuna na donjem dijelu prozora		
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots all start as empty strings; only indexes 0 to 9 are filled below,
				// so the report receives "" for 10 to 17.
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// The value put here is replaced by p_operater inside the try block, so the report
				// gets the operator at index 6.
				par[6] ="Od50p07_1";
		        try {
					par[6] = p_operater;
					if (b_oj.isSelected()) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					// The grouped buttons give par[8] one of "1", "2" or "3" and par[9] "1"
					// (Šifri) or "2" (Prezimenu); with the defaults the array ends "...,1,1,1".
					if (button1.isSelected()) {
						par[8] = "1";
					}
					if (button2.isSelected()) {
						par[8] = "2";
					}
					if (button3.isSelected()) {
						par[8] = "3";
					}
					
					if (button4.isSelected()) {
						par[9] = "1";
					}
					if (button5.isSelected()) {
						par[9] = "2";
					}

					// Runs the report program in the same JVM through its main method; any
					// exception it throws is caught below and printed, leaving the message label
					// unchanged.
					Od50p07_1 myprg = new Od50p07_1();
					myprg.main(par);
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
			public void actionPerformed(ActionEvent e) {
				// With helpDirectory "/help" this builds "/help/Od50p07.pdf" as the single
				// argument handed to Fun.run.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
    		    try {
    		    	Fun.run(ppp);
				} catch (Exception ep) {
						ep.printStackTrace();
				}
			}
		});
		// Only Ok and Pomoć are placed in the button row.
		p.add(wok);
		p.add(whelp);
		// LINE_AXIS lays the buttons out left to right beneath the options panel.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);
// layout forme
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Repeats the args and settings reads of the constructor because it runs on the instance made
	 * in main, then builds a second instance that becomes the shown window.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory		= IniXml.opcije.get("helpDirectory",			"N/A");
		databaseDirectory = 	 	IniXml.opcije.get("databaseDirectory", 	"N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", 			"N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath", 	"N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver", 	"N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", 		"N/A");
		dbUser 				= IniXml.opcije.get("dbUser", 		"N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", 	"N/A");
		// No separator is inserted, so pdfDirectory "/pdf/" yields "/pdf/Šifarnik radnika -
		// žena.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try
		{
			String databaseDriverName		= dbDriver;
			// Loads the driver class named in the settings so DriverManager can find it; a failure
			// here or in getConnection is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}
		//Create and set up the window.
		frame = new Od50p07(args);
		// Closing the window closes con; if con is null the resulting exception is caught and
		// printed.
		frame.addWindowListener(new WindowAdapter() {
		    @Override
            public void windowClosing(WindowEvent e) {
		    	try
		    	{
		    	//Close connection
		    	con.close();
		    	}
		    	catch(Exception sqle)
		    	{
		    	sqle.printStackTrace();
		    	System.out.println( sqle.getMessage());
		    	}
			}
		});
		// Fixed 500 by 200 size, then Fun.center positions the frame before it is made visible.
		frame.setSize(500, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}

    /**
     * Entry point; args must carry the seven context values in the order the constructor reads
     * them.
     */
    public static void main(String[] args) {
    	Od50p07 m = new Od50p07(args);
    	m.main_1(args);
    }

}
