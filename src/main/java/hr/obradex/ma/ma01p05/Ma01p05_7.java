/*
 * A Swing window that changes a business partner's code. The user enters an old and a new partner
 * number, and OK looks up the old code in m_tpartner for the current company; if a row exists, it
 * rewrites both sifpart and vlapart to the new number. main copies seven positional arguments into
 * the static p_ fields, loads settings through IniXml and opens the shared static connection
 * before it builds the frame. The constructor hands p_poduzece to the partner combos, so the order
 * in main matters. ins_partner reports through the poruka label, and the OK handler reads that
 * label to decide whether to add its own message.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ma01p05_7 extends MyJFrame  implements ActionListener {

//==> DATA
    private NumberFormat   cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp       = "Ma01p05_7"; 
//*.ini
	public static String helpDirectory      = "";
	public static String databaseDirectory  = "";
	public static String sNameOfPdf         = "";
	public static String acrobatpath        = "";
	public static String pdfDirectory       = "";
	public static String dbDriver           = "";
    public static String dbUrl              = "";
    public static String dbUser             = "";
    public static String dbPassword         = "";

	/**
	 * Shared connection opened in main, used by ins_partner and closed when the window closes; it
	 * stays null if connecting fails.
	 */
	public static Connection con ;

	/**
	 * Defaults are replaced from the command line in main; p_poduzece is parsed as an int company
	 * key in ins_partner, so it must hold digits only.
	 */
	public static String p_poduzece          = "0";
	public static String p_nivo              = "0";
	public static String p_skladiste         = "0";
	public static String p_trgovina          = "0";
	public static String p_godina            = "0";
	public static String p_status            = "0";
	public static String p_operater          = ""; 

	protected JLabel poruka;
	public String werrmsg  = "";
	
	public  JFormattedTextField  w_sifpart;
	public  JFormattedTextField  w_sifpart1;
	
	public Ma01p05_7(){

		super.setTitle("Promjena partnera - OPREZNO !!!");
		this.setSize(500,200); 
		Fun.center(this);
		// Grouping is turned off so a code like 12345 is shown without separators; ins_partner
		// reads the raw text with Integer.parseInt, which would throw on a separator.
		cijeli_brojevi         = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
        
		w_sifpart              = new JFormattedTextField(cijeli_brojevi);
		w_sifpart1             = new JFormattedTextField(cijeli_brojevi);
		
		// The combos are built with p_poduzece as it is at construction time, so main must assign
		// it before creating the frame.
		M_Tpartner_Combo Csifpart  = new M_Tpartner_Combo(w_sifpart,15,p_poduzece); 
		M_Tpartner_Combo Csifpart1 = new M_Tpartner_Combo(w_sifpart1,15,p_poduzece);	
		
	    JLabel w_sifpartLabel  = new JLabel("Šifra part. stara : ");
	    JLabel w_sifpart1Label = new JLabel("Šifra part. nova  : ");

	    w_sifpartLabel.setLabelFor(w_sifpart);
	    w_sifpart1Label.setLabelFor(w_sifpart1);

	    w_sifpart.setToolTipText("Unosi se stara šifra poslovnog partnera ");
	    w_sifpart1.setToolTipText("Unosi se nova šifra poslovnog partnera");
	    
		w_sifpartLabel.setDisplayedMnemonic(KeyEvent.VK_I);
		
		w_sifpart.setColumns(5); 
		w_sifpart1.setColumns(5); 

	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
	    // *****************************************************************************************************
	    // Text controls
	    // *****************************************************************************************************

	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
	   
		// *********************************************************
		// Layout raspored komponenti na Pane-u * Layout Manager *
		// *********************************************************

			c.anchor = GridBagConstraints.EAST; 
			// The same constraints object is reused for every component, so these insets apply to
			// all of them; later blocks change only position, span and anchor.
			c.insets.left = 4;
			c.insets.top  = 2;

			c.fill        = GridBagConstraints.NONE;
			c.weightx     = 0.0;
			c.weighty     = 0.0;
			
			c.gridx       = 0;
			c.gridy       = 0;
			c.gridwidth   = 1;
			c.gridheight  = 1;

			gridbag.setConstraints(w_sifpartLabel, c);
			textControlsPane.add(w_sifpartLabel);
			
			c.gridx       = 0;
			c.gridy       = 1;
			c.gridwidth   = 1;
			c.gridheight  = 1;

			gridbag.setConstraints(w_sifpart1Label, c);
			textControlsPane.add(w_sifpart1Label);
			
			// From here on components anchor WEST: labels in column 0 are right-aligned and the
			// fields and combos start at the left of their cells.
			c.anchor      = GridBagConstraints.WEST;
			
			c.gridx       = 1;
			c.gridy       = 0;
			c.gridwidth   = 1;
			c.gridheight  = 1;
		    gridbag.setConstraints(w_sifpart, c);
		    textControlsPane.add(w_sifpart);

			c.gridx       = 2;
			c.gridy       = 0;
			c.gridwidth   = 2;
			c.gridheight  = 1;
		    gridbag.setConstraints(Csifpart, c);
		    textControlsPane.add(Csifpart);		    

		    c.gridx       = 1;
			c.gridy       = 1;
			c.gridwidth   = 3;
			c.gridheight  = 1;
		    gridbag.setConstraints(w_sifpart1, c);
		    textControlsPane.add(w_sifpart1);
		    
		    c.gridx       = 2;
			c.gridy       = 1;
			c.gridwidth   = 2;
			c.gridheight  = 1;
		    gridbag.setConstraints(Csifpart1, c);
		    textControlsPane.add(Csifpart1);
		    
		    c.gridwidth   = GridBagConstraints.REMAINDER; //end row
			c.anchor      = GridBagConstraints.CENTER;
			c.gridx       = 0;
			// GridBagLayout gives empty rows no height, so row 15 places the message directly
			// under row 1.
			c.gridy       = 15;
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);
		    
		    
		    // Create a TitledBorder.
			// Create an EmptyBorder for the insets.
			// Create a Border which contains both other Borders.
			textControlsPane.setBorder (BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						                                                   BorderFactory.createEmptyBorder(5,5,5,5)));	
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

			JPanel p = new JPanel();
			JButton wok     = new JButton("OK");
			JButton wcancel = new JButton(Fun.Convert("Clear")); 
			JButton whelp   = new JButton(Fun.Convert("Pomo}"));

			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_C);
			whelp.setMnemonic(KeyEvent.VK_H);

			wok.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// The label is blanked first so that an empty label after ins_partner means no
					// message was set there.
					poruka.setText(" ");
					if (ins_partner()) {
	                	poruka.setForeground(Color.green.darker());
	                    poruka.setText("Podaci promjenjeni");	                    
	                    clear_data();
	                }else if (poruka.getText().trim().length() == 0){
				        // Reached only when ins_partner returned false without writing a message,
				        // which happens when it throws before its lookup finishes, for example on
				        // non-numeric input.
				        poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert("Dodavanje neuspje{no => ve} postoji partner sa tom {ifrom"));
	                }
			}
		}); 	
			
			wcancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					clear_data();
			}	
			}); 	
			
			whelp.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent event){
	                  
			    	// Fun.run gets a one-element array holding the PDF path; any failure is only
			    	// printed.
			    	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			        try {
			        	Fun.run(ppp);
			        }catch (Exception ie) {
			        	ie.printStackTrace();
			        }
	            }
	        }); 	
				p.add(wok);
				p.add(wcancel);
				p.add(whelp);
				// The buttons are laid out in one horizontal row below the fields.
				BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
				p.setLayout(leftBox1);
				
				JPanel contentPane = new JPanel();
				BoxLayout box=new BoxLayout(contentPane,BoxLayout.Y_AXIS);
				contentPane.setLayout(box);
				contentPane.add(leftPane);
				contentPane.add(p);
				setContentPane(contentPane);		
}//end init	

	public void actionPerformed(ActionEvent e){

	}//end actionPerformed

/**
 * Resets both codes to 0; the return value is always true and no caller uses it.
 */
private boolean clear_data(){
	w_sifpart.setValue(new Integer(0));
	w_sifpart1.setValue(new Integer(0));
    
	return true;
}

private boolean ins_partner(){
	try{
		
		// Text is trimmed before parsing; empty or non-numeric text throws NumberFormatException,
		// and the catch below turns that into false.
		int sifpart  = Integer.parseInt(w_sifpart.getText().trim());
		int poduzece = Integer.parseInt(p_poduzece.trim());

		// The update is prepared up front but runs only if the select below finds the old code for
		// this company.
		PreparedStatement stmt = con.prepareStatement ( "update m_tpartner set sifpart  = ? , "
                                                       +                     " vlapart  = ? "
                                                       +" where sifpart  = ? "
                                                       +"  and poduzece = ?");
		String sql = "select * from m_tpartner where sifpart = ?  and poduzece = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1,sifpart);
		stmt_read.setInt(2,poduzece);
		ResultSet rs = stmt_read.executeQuery();
		// found decides both whether the update runs and the method's return value.
		boolean found = rs.next();
		if(found){
			// The new code is parsed without trim and is written to both sifpart and vlapart.
			// Example: old 100, new 250, company 1, with row (100, 1) present, sets sifpart = 250
			// and vlapart = 250 where sifpart = 100 and poduzece = 1.
			stmt.setInt(1,Integer.parseInt(w_sifpart1.getText()));
			stmt.setInt(2,Integer.parseInt(w_sifpart1.getText()));
			stmt.setInt(3,sifpart);
			stmt.setInt(4,poduzece);
            // The success text is set here, and the OK handler sets it again before clearing the
            // fields.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promjenjeni");
			stmt.executeUpdate();
		}else{
			// When no row matches, this message keeps the OK handler from printing its own.
			poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Mijenjanje neuspje{no => partner sa tom {ifrom ne postoji "));
		}

		rs.close();
		stmt.close();
		stmt_read.close();
		return found;
	}catch(Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
}	
	
/**
 * Expects at least seven arguments in the order company, nivo, warehouse, shop, year, status,
 * operator; fewer throws ArrayIndexOutOfBoundsException before any window appears.
 */
public static void main(String[] args) {

    p_poduzece        = args[0];
    p_nivo            = args[1];
    p_skladiste       = args[2];
    p_trgovina        = args[3];
    p_godina          = args[4];
    p_status          = args[5];
    p_operater        = args[6];

	JFrame.setDefaultLookAndFeelDecorated(true);

	try{
		// A failure to load the settings is only printed; the lookups below still run, and any
		// missing key yields "N/A".
		IniXml.IniXml();
	}catch(Exception ep){
		ep.printStackTrace();
	}

	helpDirectory     = IniXml.opcije.get( "helpDirectory" , "N/A");
	databaseDirectory = IniXml.opcije.get( "databaseDirectory" , "N/A");
	pdfDirectory      = IniXml.opcije.get( "pdfDirectory" , "N/A");
	acrobatpath       = IniXml.opcije.get( "acrobatpath" ,  "N/A");
	
	dbDriver          = IniXml.opcije.get( "dbDriver" , "N/A");
    dbUrl             = IniXml.opcije.get( "dbUrl" ,  "N/A");
    dbUser            = IniXml.opcije.get( "dbUser" , "N/A");
    dbPassword        = IniXml.opcije.get( "dbPassword" ,  "N/A");			

	try{         
	    String databaseDriverName = dbDriver ;
	    // The driver class named in the settings is loaded before DriverManager is asked for a
	    // connection; on failure the window still opens, and every OK then fails inside
	    // ins_partner.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	}catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}  
    
	JFrame frame = new Ma01p05_7();
	// The shared connection is closed only when the window is closed, and any error while closing
	// is printed.
	frame.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e) {
			try{
				con.close();  	
			}catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
	});
	frame.setVisible(true);
}
}
