/*
 * Opens a Swing window for renaming one goods group in table trobgrup_ok, identified by company,
 * year and group code. main copies the first seven command-line arguments into static fields,
 * reads paths and database settings through IniXml, opens the shared static JDBC connection and
 * only then builds the frame, because the constructor queries that connection and takes the group
 * code from args[7]. The constructor loads the current name into an editable field beside the
 * read-only code. OK validates the code, re-reads the row and updates its name, then calls
 * Ok20p01.pomrefresh. Closing the window closes the connection.
 */
package hr.obradex.ok.ok20p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ok20p01_2 extends MyJFrame implements ActionListener {
	
    /**
     * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf", so a
     * helpDirectory of "/docs" gives "/docs/Ok20p01_2.pdf".
     */
    static public String w_prghelp = "Ok20p01_2";
	static public String helpDirectory = "";
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";
	
	/**
	 * Filled by main from IniXml before the connection is opened; con is static so the constructor
	 * and the button handlers share the one connection main creates.
	 */
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	static public Connection con;
	
	/**
	 * Context values copied from args[0] to args[6] in main; only p_poduzece and p_godina take
	 * part in the queries here, bound as strings into the where clauses.
	 */
	static public  String p_poduzece ="0";
	static public  String p_nivo     ="0";
	static public  String p_skladiste="0";
	static public  String p_trgovina ="0";
	static public  String p_godina   ="0";
	static public  String p_status   ="0";
	static public  String p_operater ="";
	
    /**
     * Integer format without grouping, so 12345 would print as "12345" and not with a thousands
     * separator.
     */
    private NumberFormat cijeli_brojevi ;
	
    /**
     * Shared status line: red for errors, dark green after a successful update; handlers reset it
     * to a blank before each OK.
     */
    protected JLabel  poruka;
    public  String werrmsg = "";

	public JFormattedTextField w_sifrogr; 
	public JFormattedTextField w_nazrogr; 
	public JFormattedTextField w_sifkalo; 
	public JFormattedTextField w_zalihe; 
	public JFormattedTextField w_rabat;

	public Ok20p01_2(String[] args) throws ParseException { 
		//constructor
		super.setTitle("Mijenjanje robne grupe OK");
		
        // setGroupingUsed(false) keeps digit groups out of formatted integers.
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
		
	    // Each '*' in the mask is a placeholder that accepts any character, so the name field
	    // takes free text up to the mask length.
	    MaskFormatter mf_naziv250  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        // "###0" prints integers without grouping, e.g. 1234 as "1234", which keeps the code text
        // usable as a query parameter; "##0.00" prints 5 as "5.00".
        DecimalFormat sifra = new DecimalFormat("###0");
        DecimalFormat status = new DecimalFormat("0");
        DecimalFormat stopa = new DecimalFormat("##0.00");

        w_sifrogr = new JFormattedTextField(sifra); 
			   w_sifrogr.setValue(new Integer(0));
	    w_nazrogr = new JFormattedTextField(mf_naziv250);
			   w_nazrogr.setValue(new String(""));
	    w_sifkalo = new JFormattedTextField(sifra); 
			   w_sifkalo.setValue(new Integer(0));
	    w_zalihe = new JFormattedTextField(status); 
			   w_zalihe.setValue(new Integer(0));
	    w_rabat = new JFormattedTextField(stopa); 
			   w_rabat.setValue(new Double(0));
		
	    JLabel l_sifrogr = new JLabel(Fun.Convert("Robna grupa      "));
	    JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
	    JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     "));
	    JLabel l_zalihe  = new JLabel(Fun.Convert("Da li zalihe     "));
	    JLabel l_rabat   = new JLabel(Fun.Convert("Rabat            "));
		
	    l_sifrogr.setLabelFor(w_sifrogr);
	    l_nazrogr.setLabelFor(w_nazrogr);
	    l_sifkalo.setLabelFor(w_sifkalo);
	    l_zalihe.setLabelFor(w_zalihe);
	    l_rabat.setLabelFor(w_rabat);
	    
	    w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
	    w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
	    w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
	    w_zalihe.setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
	    w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));
	  	    
        int redak=0;

		//Create a label to put messages during an action event.
	   poruka  = new JLabel(" ");
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 		poruka.setForeground(Color.red);
				poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    	// Replaces the initial 0 with the code from args[7]; args needs at least eight entries,
    	// and a non-numeric value throws NumberFormatException out of the constructor. Parsing
    	// also normalises the text, so "007" becomes "7".
    	w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));
	    // dohvati naziv rgr

	    try {

	    	String locwhere = "where        poduzece = ?" +
	    						" and   godina   = ?"+
	    						" and   sifrogr  = ?";

		      String sql = "select * from trobgrup_ok "+locwhere;
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setString(1, p_poduzece);
			  stmt_read.setString(2, p_godina);
			  // The displayed, formatted text of the code is what gets bound, so the lookup uses
			  // "7" rather than the raw argument.
			  stmt_read.setString(3, w_sifrogr.getText());
			  ResultSet rs = stmt_read.executeQuery();
			  // Only the first matching row is read; with no row the name stays empty and the
			  // message line reports it.
			  if (rs.next()) {
				  w_nazrogr.setValue(rs.getString("nazrogr"));
			  } else {
	  			poruka.setForeground(Color.red);
	  			poruka.setText(Fun.Convert("Robna grupa misteriozno nestala :)) "));
			  }
			  rs.close();
			  stmt_read.close();
	      } catch( Exception sqle ) {
	          sqle.printStackTrace();
	          System.out.println( sqle.getMessage());
	      }
		
        // The code comes only from args[7] and is locked, so OK can only rename the group it was
        // opened for.
        w_sifrogr.setEditable(false);
	    w_sifrogr.setColumns(5); 
	    w_nazrogr.setColumns(35); 
	    w_sifkalo.setColumns(5); 
	    w_zalihe.setColumns(2); 
	    w_rabat.setColumns(5);
	    
	    w_sifrogr.requestFocus();
        //panel textControlsPane ima GridBagLayout		
        //-------------------------------------------
	    JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();

	        textControlsPane.setLayout(gridbag);
	                                        // prvi red
		    c.anchor = GridBagConstraints.WEST;
		    c.fill  = GridBagConstraints.NONE;
		    c.weightx = 0.0;  //not that important anyway
		    c.weighty = 0.0;  //not that important anyway

		    c.gridx  = 0;
		    // redak++ hands out consecutive rows: the code label goes to row 0, the name label to
		    // row 1, matching the fixed gridy values of the fields in column 1.
		    c.gridy  = redak++;
		    c.gridwidth  = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_sifrogr, c);
		    textControlsPane.add(l_sifrogr);
		                                // drugi red
		    c.gridx  = 0;
		    c.gridy  = redak++;
		    c.gridwidth  = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_nazrogr, c);
		    textControlsPane.add(l_nazrogr);
		                                // prvi red
		    c.anchor = GridBagConstraints.WEST;
		    c.gridx  = 1;
		    c.gridy  = 0;
		    c.gridwidth  = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_sifrogr, c);
		    textControlsPane.add(w_sifrogr);
		                                // drugi red
		    c.gridx  = 1;
		    c.gridy  = 1;
		    // The name field spans three columns so its 35-column width does not stretch the label
		    // column.
		    c.gridwidth  = 3;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_nazrogr, c);
		    textControlsPane.add(w_nazrogr);
		                                // red poruke
	        c.gridwidth = GridBagConstraints.REMAINDER; //end row
	        c.anchor = GridBagConstraints.CENTER;
			c.gridx  = 0;
			// Rows 2 to 13 are empty and GridBagLayout gives empty rows no height, so the message
			// appears right below the name row.
			c.gridy  = 14;
	        gridbag.setConstraints(poruka, c);
	        textControlsPane.add(poruka);
	 		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		     		 BorderFactory.createTitledBorder(""),
	                 BorderFactory.createEmptyBorder(5, 5, 5, 5)
	              
			));
	//panel leftPane ima BoxLayout		
	//Lay out the text panel from top to bottom.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);	
		        leftPane.add(textControlsPane);
	
	
	//panel buttonPane ima BoxLayout
	//Put the buttons in a row.
        JPanel buttonPane = new JPanel();
        final JButton wok    = new JButton("OK");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp   = new JButton(Fun.Convert("Pomo}"));

	 	    wok.setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C);
		 whelp.setMnemonic(KeyEvent.VK_H);
	     
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
	    		poruka.setText(" ");
	    		// The && short-circuits: mje_data runs only when the code passes validation, and
	    		// pomrefresh only after mje_data reports a successful update.
	    		if (ctrl_sifrogr() && mje_data()) {
	       			Ok20p01.pomrefresh();
	    		}
			}
		  });
	       
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
	 			clear_data();
			}
		  });
	       
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
	            // The help file path is passed as a one-element array to Fun.run; any exception is
	            // only printed, so the window stays open.
	            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	            try
				{
	            	Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}		
			}
     	  });
		//OK
		buttonPane.add(wok);
		
		
		//Cancel
		buttonPane.add(wcancel);
		
		//help

		buttonPane.add(whelp);
	 	BoxLayout leftBox1 = new BoxLayout(buttonPane,BoxLayout.X_AXIS);									
		buttonPane.setLayout(leftBox1);
		
	//panel contentPane ima BoxLayout		
		JPanel contentPane = new JPanel();
	//Lay out the panel from top to bottom.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		this.setContentPane(contentPane);
	}

	
	/**
	 * Required by the ActionListener interface; each button has its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	

	// vrati fokus na naziv
	private boolean clear_data() {
		
		w_nazrogr.requestFocus();
		 return true;
	}
	// kontrola uli maticne sifre ok
	private boolean ctrl_sifrogr() {
		 
		   // provjeri da je sifrogr unesena
		 if (w_sifrogr.getText().trim().length()==0) { 
			  w_sifrogr.requestFocus();
		      poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan")); 
		      return false; 
		    }
		    if (w_sifrogr.getText().trim().compareTo("0") == 0) {
		     	w_sifrogr.requestFocus();
		     	poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !")); 
		     	return false;
		    }
		    // provjeri da je najvise 4 chara sifrogr
		    if (w_sifrogr.getText().trim().length() > 4) {
       		    w_sifrogr.requestFocus();
       		    poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke")); 
       		    return false;
		    }
		return true;
	}
	// mjenjanje podataka 
	private boolean mje_data() {
		
		PreparedStatement stmt ;
		try {
			
		    stmt = con.prepareStatement ("update trobgrup_ok set nazrogr  = ? "+
		    								 " where              poduzece = ?"+
		    								 " and "+
		    								 " godina   = ?"+
		    								 " and "+
		    								 " sifrogr  = ?");
		    stmt.setString(2, p_poduzece);
		    stmt.setString(3, p_godina);
		    stmt.setString(4, w_sifrogr.getText());
	
            // tra`im redak koji `elim promijeniti
		      String sql = "select * from trobgrup_ok "+
	    					  "where        poduzece = ?"+
	    					  "  and  godina   = ?"+
	    					  "  and  sifrogr  = ?";

			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setString(1, p_poduzece);
			  stmt_read.setString(2, p_godina);
			  stmt_read.setString(3, w_sifrogr.getText());
			  ResultSet rs = stmt_read.executeQuery();
			  
			  if (rs.next()) {
		     	  // The name is taken from the field's text as typed, so whatever the mask
		     	  // accepted is written unchanged.
		     	  stmt.setString(1, w_nazrogr.getText());
			      stmt.executeUpdate();
			      poruka.setForeground(Color.green.darker());
				  poruka.setText("Podaci promijenjeni");
			      stmt_read.close();
			      // Returning true makes the OK handler call Ok20p01.pomrefresh.
			      clear_data();
			      return true;
			  }
			  else {
			   	 poruka.setForeground(Color.red);
			   	 poruka.setText(Fun.Convert("Robna grupa ve} postoji !! ")); 
			     stmt_read.close();
		         return false;
		      }
		  } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println( sqle.getMessage());
		      poruka.setForeground(Color.red);
		      poruka.setText("Podaci nisu promijenjeni: " + sqle.getMessage());
		      return false;
		  }
	}
	/**
	 * Create the GUI and show it.
	 */
	public static void main(String[] args) throws ParseException  {
		// Positional arguments: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status, 6
		// operator; args[7], the group code, is read by the constructor.
		p_poduzece = args[0];
		p_nivo  = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

	    // Ensures JVM decorations for menus
    	JFrame.setDefaultLookAndFeelDecorated(true);

		try
		{
		 	// A failure here is only printed; the lookups below still run, each with "N/A" as its
		 	// second, default argument.
		 	IniXml.IniXml();
		}
		catch ( Exception ep )
		{
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get( "helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get( "pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get( "acrobatpath",       "N/A");
		dbDriver          = IniXml.opcije.get( "dbDriver",          "N/A");
		dbUrl             = IniXml.opcije.get( "dbUrl",             "N/A");
		dbUser            = IniXml.opcije.get( "dbUser",            "N/A");
		dbPassword        = IniXml.opcije.get( "dbPassword",        "N/A");		
		
        try {
        	String databaseDriverName = dbDriver;
        	// Loading the driver class by name lets a JDBC driver register itself with
        	// DriverManager before getConnection is called.
        	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}

		//Create and set up the window.
		JFrame frame = new Ok20p01_2(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				 try {
					   // The connection is shared by every query in this window, so it is closed
					   // only when the window closes.
					   con.close();
				  } catch( Exception sqle ) {
				      sqle.printStackTrace();
				      System.out.println( sqle.getMessage());
				  }
			  }
			});
		//Display the window.
		frame.pack();
		Fun.center(frame); 
		frame.setVisible(true);
	}
}
