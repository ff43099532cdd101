/*
 * Shows a small Swing dialog that asks for a font size and then prints or exports a price list.
 * The caller's string parameters and JTable are passed on to Mp45p01_5 for the printout, or to
 * Mp45p01_5E for CSV output. The static main builds an instance and calls main_1 on it. main_1
 * loads settings through IniXml, opens the JDBC connection held in static con, and reads w_lindi
 * from tchk. It then builds a second instance, stores it in static frame and shows it. Ok and
 * Export dispose frame before handing over, so the window listener closes con.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class Mp45p01_4 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp45p01_4";
	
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
	 * Static, so the connection opened by one main_1 call is seen by every instance, including the
	 * one whose buttons are clicked.
	 */
	public static Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Set in main_1 to the instance that is displayed; both button handlers hide and dispose this
	 * window rather than this.
	 */
	public static JFrame frame;

	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String p_sifart     = "0";
	public String p_tip_cijenika = "0";

	public String w_filter     = "";
	
	protected JLabel    poruka;          
	public String       werrmsg = " ";    
	public JFormattedTextField  w_cijena1;
	public JFormattedTextField  w_cijena2;
	public JFormattedTextField  w_cijena3;
	/**
	 * Static value filled by read_chk from the fifth column of the third tchk row; it keeps 0 when
	 * fewer than three rows exist.
	 */
	public static int w_lindi = 0;
	boolean bcsv = false;
	String outFile ="";
	/**
	 * Self reference used as the owner of the save dialog from inside the anonymous listeners.
	 */
	Mp45p01_4 f1;

    /**
     * Reads args[0] to args[8], so args must hold at least nine entries or this throws before any
     * window appears.
     */
    public Mp45p01_4(String[] args, JTable jt) {
    	super.setTitle("Štampa cjenika");
		setSize(400, 150);
		Fun.center(this);
		f1 = this;
		p_poduzece     = args[0];
		p_nivo         = args[1];
		p_skladiste    = args[2];
		p_trgovina     = args[3];
		p_godina       = args[4];
		p_status       = args[5];
		p_operater     = args[6];
		p_sifart       = args[7];
		p_tip_cijenika = args[8];
		// The pattern "#0" shows whole numbers only, so the default 12.0 appears as "12", which
		// Integer.parseInt later accepts.
		DecimalFormat  f_cijena    = new DecimalFormat("#0");
		w_cijena1 = new JFormattedTextField(f_cijena);
		w_cijena2 = new JFormattedTextField(f_cijena);
		w_cijena3 = new JFormattedTextField(f_cijena);
		w_cijena1.setValue(new Double(12));
		w_cijena2.setValue(new Double(0));
		w_cijena3.setValue(new Double(0));
		JLabel w_cijena1Label = new JLabel(Fun.Convert("Veličina fonta"));
		JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
		JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));
		w_cijena1Label.setLabelFor(w_cijena1);
		w_cijena2Label.setLabelFor(w_cijena2);
		w_cijena3Label.setLabelFor(w_cijena3);
		
		w_cijena1.setToolTipText(Fun.Convert("Veličina fonta"));
		w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
		w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
		
		w_cijena1.setColumns(5);
		w_cijena2.setColumns(5);
		w_cijena3.setColumns(5);
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout   gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        
      	c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);
        
        c.gridx = 1;                 
        c.gridy = 0;               
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1, c);
        textControlsPane.add(w_cijena1);

        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;                 
        // GridBagLayout gives no height to empty rows, so row 13 still sits directly under row 0.
        c.gridy = 13;  
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
    	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        
  	    
        // Kraj zakljucnog dijela  ---  Panel Akcija           
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
      
        JPanel p = new JPanel();
        JButton wok      = new JButton("Ok") ;
        JButton wcancel  = new JButton(Fun.Convert("Clear"));
        JButton whelp    = new JButton(Fun.Convert("Pomo}"));
        JButton wexport  = new JButton("Export");
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);
        wexport.setMnemonic(KeyEvent.VK_E);
        wok.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			  // Nine slots: 0 to 5 are the filter values, 6 is the operator, 7 is the font size
			  // text and 8 is the price list type.
			  String[] par = {"","","","","","","","","" };
			  par[0] = p_poduzece;
			  par[1] = p_nivo;
			  par[2] = p_skladiste;
			  par[3] = p_trgovina;
			  par[4] = p_godina;
			  par[5] = p_status;
			  par[6] = "Mp45p01_5";
			  try   {
					par[6] = p_operater;
					par[7] = w_cijena1.getText();
					par[8] = p_tip_cijenika;
					
					// The dialog is disposed before printing starts, which fires windowClosed and
					// closes con.
					frame.setVisible(false);
					frame.dispose();
					Mp45p01_5 myprg = new Mp45p01_5();
					// The font size is parsed from the field text; for example, "14" gives 14.
					// Non-numeric text throws NumberFormatException, which is caught below after
					// the window is already gone.
					myprg.main(par,jt,Integer.parseInt(w_cijena1.getText().trim()));
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
			  }
			  catch (Exception ep) 
			  {
			  	ep.printStackTrace();
			  }
		  }
		});
        wcancel.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		  }	
		});        
        whelp.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent event) 
            {
            	// The help file is resolved as helpDirectory/Mp45p01_4.pdf; helpDirectory is empty
            	// unless main_1 copied it into this instance.
            	String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
		      try {
					Fun.run(ppp);
				} 
		      catch (Exception e) {
					e.printStackTrace();
				}
            }
        });
        wexport.addActionListener(new ActionListener() {
    		  public void actionPerformed(ActionEvent e) {
    			  // Sixteen slots: the same layout as Ok, with slot 10 taking the chosen CSV path
    			  // and the remaining slots staying empty strings.
    			  String[] par = {"","","","","","","","","","","","","","","","" };
    			  par[0] = p_poduzece;
    			  par[1] = p_nivo;
    			  par[2] = p_skladiste;
    			  par[3] = p_trgovina;
    			  par[4] = p_godina;
    			  par[5] = p_status;
    			  par[6] = "Mp45p01_6";
    			  try   {
    				    
    					par[6] = p_operater;
    					par[7] = w_cijena1.getText();
    					par[8] = p_tip_cijenika;
    					frame.setVisible(false);
    					frame.dispose();
    					
    					String ppp = "CJENIK";
    					// select_CSV returns false when the user cancels the save dialog, so
    					// nothing is exported; it also sets bcsv and outFile on success.
    					if (select_CSV(ppp)) {
    						if (bcsv) {
    							par[10] = outFile;
    							Mp45p01_5E myprg = new Mp45p01_5E();
    	    					myprg.main(par,jt,Integer.parseInt(w_cijena1.getText().trim()));
    						}
    						// Reset so a later export cannot reuse a path chosen earlier.
    						bcsv = false;
    						poruka.setForeground(Color.red);
    						poruka.setText(Fun.Convert(" "));
    					}
    					poruka.setForeground(Color.red);
    					poruka.setText(Fun.Convert(" "));
    			  }
    			  catch (Exception ep) 
    			  {
    			  	ep.printStackTrace();
    			  }
    		  }
    		});
        p.add(wok);
        p.add(whelp);
        p.add(wexport);
      	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
		BoxLayout box=new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);	
        contentPane.add(leftPane);

        contentPane.add(p);
        setContentPane(contentPane);
    }
    
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Uses con, so it must run after main_1 opens the connection; a null con raises a
     * NullPointerException that the catch only prints. It returns true in every case.
     */
    private boolean read_chk()
	{   
    	try
    	{
		 String sql = "";
		 // p_poduzece is inserted without quotes, so it must be numeric text for the query to
		 // parse.
		 sql="select * from tchk where "
	         + " poduzece     = "  + p_poduzece
	         + " and program  = " + "'Mp25p01' "
	         + " order by 1,2,3 ";
		  Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	      rs.next();                          // prva linija
	      rs.next();                          // druga linija
	      if (rs.next()) {                    // tre}a linija
	      	 // The fifth column must hold integer text; anything else lands in the catch and
	      	 // leaves w_lindi unchanged.
	      	 w_lindi = Integer.parseInt(rs.getString(5));
	      }
	      rs.close();
          stmt_read.close();
    	}
    	catch (Exception sqle)
		{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
    	return true;
		
	}
    
    /**
     * The dialog is modal, so setVisible blocks until the user confirms or cancels. For par
     * "CJENIK" the suggested name is CSV-CJENIK.csv in c:\.
     */
    private boolean select_CSV(String par) {

		try {
			bcsv = false;
			FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("CSV-"+par.trim()+".csv");
			saveFile.setVisible(true);
			// FileDialog returns null from getFile when the dialog is cancelled, so bcsv stays
			// false.
			if (saveFile.getFile() == null)
				return false;
			// getDirectory ends with a separator on the usual platforms, so the two parts are
			// joined directly.
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
    
    /** Main */
    public void main_1(String[] args, JTable jt) {
    	
    	p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
    	//Set the look and feel.
        JFrame.setDefaultLookAndFeelDecorated(true);
        try {
			// Loads the options read by the following lines; a failure is only printed, and each
			// missing key then falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) 
        {
        	ep.printStackTrace();
        }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Direktorij za PDF
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection; any failure leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// SB parametri
		read_chk();
		//Create and set up the window.
        Mp45p01_4 shown = new Mp45p01_4(args,jt);
        // The new instance starts with an empty helpDirectory, so the value loaded above is copied
        // in for the help button.
        shown.helpDirectory = helpDirectory;
        frame = shown;
        // Closing the window, or disposing it from Ok or Export, closes the static connection
        // shared by every instance of this class.
        frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          	try {
  					con.close();
  			}
          	catch (Exception sqle) {
  				sqle.printStackTrace();
  				System.out.println(sqle.getMessage());
          	}
          }
          public void windowClosed(WindowEvent e) {
          	try {
  					// Runs after dispose from Ok or Export as well as after a user close, so con
  					// may already be closed by windowClosing.
  					con.close();
  			}
          	catch (Exception sqle) {
  				sqle.printStackTrace();
  				System.out.println(sqle.getMessage());
          	}
          }
        });
        frame.setVisible(true);
    } 
        
	public static void main(String[] args, JTable jt) {
		// This instance only supplies the fields and methods for main_1; the window shown is the
		// one main_1 builds.
		Mp45p01_4   m = new Mp45p01_4(args,jt); 
		m.main_1(args,jt);
    }
}
