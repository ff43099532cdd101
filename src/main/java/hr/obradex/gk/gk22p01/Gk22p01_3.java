/*
 * Shows one group of the current company, picked by its code on the command line, and deletes it
 * from table tgrupa when the user confirms with OK. main copies the first seven arguments into
 * static fields, reads connection and help settings from the configuration, and opens one JDBC
 * connection into the static con. Only then does it build the window, because the constructor
 * already looks up the group name through con. The OK handler runs ctrl_gru and, only if that
 * passes, del_gru; the static w_poduzece binds the company in both the lookup and the delete.
 * Closing the window closes con.
 */
package hr.obradex.gk.gk22p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Gk22p01_3 extends MyJFrame implements ActionListener {

	  /**
	   * Integer format with grouping turned off, so a code such as 1234 shows as "1234" and the
	   * length check in ctrl_gru counts digits only.
	   */
	  private NumberFormat cijeli_brojevi;
	  
	static String w_prghelp = "Gk22p01_3";

    // varijable koje se citaju iz konfiguracije
	static String helpDirectory   = ""; 
	static String databaseDirectory   = ""; 
	static String sNameOfPdf          = ""; 
	static String acrobatpath         = "";
	static String pdfDirectory        = ""; 
	static String dbDriver = "";
	static String dbUrl = ""; 
	static String dbUser = ""; 
	static String dbPassword = ""; 
	/**
	 * Shared by the constructor, the OK handler and the window listener; main sets it before the
	 * frame exists, and it stays null if the connection failed.
	 */
	static Connection con ;

	static String w_poduzece  = "0";
	static String w_nivo  = "0";
	static String w_skladiste="0";
	static String w_trgovina="0";
	static String w_godina="0";
	static String w_status="0";
	static String w_operater="";

	protected JLabel poruka;
	public String   werrmsg = "";
	/**
	 * Holds the code being deleted; ctrl_gru and del_gru read it back as text, so what the
	 * formatter displays is what gets bound in the delete.
	 */
	public JFormattedTextField w_sifgru;
	public JFormattedTextField w_nazgru;
	
	
	public Gk22p01_3(String[] args) {
		super.setTitle("Brisanje grupe");
		
	      cijeli_brojevi   = NumberFormat .getIntegerInstance (); 
	      cijeli_brojevi.setGroupingUsed (false);
	      w_sifgru        = new JFormattedTextField         (cijeli_brojevi);
	      w_nazgru        = new JFormattedTextField         (); 

	      w_sifgru      .setValue (new Integer(0));
	      w_nazgru      .setValue (new String(""));

	    JLabel l_sifmje   = new JLabel (Fun.Convert("[ifra grupe"));
	    JLabel l_nazmje   = new JLabel (Fun.Convert("Naziv grupe"));

	    l_sifmje.setLabelFor(w_sifgru  );
	    l_nazmje.setLabelFor(w_nazgru  );

	    w_sifgru  .setToolTipText    (Fun.Convert("[ifra grupe"));
	    w_nazgru  .setToolTipText    (Fun.Convert("Naziv grupe"));
	    // Integer.parseInt throws when args[7] is not a whole number, and an array shorter than
	    // eight entries fails with ArrayIndexOutOfBoundsException; neither is caught, so no window
	    // is built.
	    w_sifgru.setValue(new Integer (Integer.parseInt(args[7])));

	      poruka   = new JLabel(" ");
	      poruka.setHorizontalAlignment (JLabel.CENTER);
	      poruka.setForeground         (Color.red);
	      poruka.setBorder             (BorderFactory.createEmptyBorder(0,0,0,0));
	  
	// citanje naziva grupe
		try {
				// The lookup binds the raw args[7] string and the company code; when con is null
				// the NullPointerException is caught below and only printed, and the name field
				// stays empty.
				String sql = "select sifgru, nazgru from tgrupa where poduzece = ? and sifgru = ?" ;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, args[7]);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_nazgru.setValue(rs.getString(2));
				}
				else {
				      // No row matches this company and code: the name stays empty, the red
				      // message is shown, and OK can still be pressed.
				      poruka.setForeground(Color.red);          
				      poruka.setText(Fun.Convert("Grupa misteriozno nestala"));
				}
				rs.close(); stmt_read.close();
		    } catch (Exception sqle){ 
			  sqle.printStackTrace();
			  System.out.println("" + sqle.getMessage());
		    }


	      // Both fields are read-only, so the code can only come from args[7] or be reset to 0 by
	      // Clear.
	      w_sifgru .   setEditable (false);
	      w_nazgru .   setEditable (false);
	      
	      w_sifgru  .setColumns(5);
	      w_nazgru  .setColumns(35);


	      JPanel textControlsPane = new JPanel();
	      GridBagLayout gridbag = new GridBagLayout();
	      GridBagConstraints c = new GridBagConstraints();
	     
	        textControlsPane.setLayout(gridbag);

	        // One GridBagConstraints object is reused for every component; setConstraints stores a
	        // copy, so later changes to c do not move components already placed. Labels go in
	        // column 0 aligned right, fields in column 1 aligned left.
	        c.anchor = GridBagConstraints.EAST;
	        c.fill = GridBagConstraints.NONE;
	        c.weightx = 0.0;
	        c.weighty = 0.0;	

	        
	        c.gridx = 0;        c.gridy = 0; 
	        c.gridwidth = 1;    c.gridheight = 1;
	        gridbag.setConstraints(l_sifmje, c);
	        textControlsPane.add  (l_sifmje);	        
	        c.gridx = 0;        c.gridy = 1; 
	        c.gridwidth = 1;    c.gridheight = 1;
	        gridbag.setConstraints(l_nazmje, c);
	        textControlsPane.add  (l_nazmje);

	        c.anchor = GridBagConstraints.WEST;
	        c.gridx = 1;        c.gridy = 0; 
	        c.gridwidth = 1;    c.gridheight = 1;
	        gridbag.setConstraints(w_sifgru, c);
	        textControlsPane.add  (w_sifgru);	        
	        c.gridx = 1;        c.gridy = 1; 
	        c.gridwidth = 1;    c.gridheight = 1;
	        gridbag.setConstraints(w_nazgru, c);
	        textControlsPane.add  (w_nazgru);



	        c.gridwidth = GridBagConstraints.REMAINDER;
	        c.anchor = GridBagConstraints.CENTER;
	        // Rows 2 to 13 hold nothing, and GridBagLayout gives empty rows no height, so the
	        // message lands directly under the name row and spans both columns.
	        c.gridx = 0; c.gridy = 14;	     
	        gridbag.setConstraints(poruka, c);
	        textControlsPane.add  (poruka);
	      
	      
	      
	      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	          BorderFactory.createTitledBorder(""),
	          BorderFactory.createEmptyBorder(5, 5, 5, 5)));

	     JPanel leftPane = new JPanel();
	      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	      leftPane.setLayout(leftBox);
	      leftPane.add(textControlsPane);
	      
	      
	      
	      JPanel p = new JPanel();

	      JButton wok = new JButton("OK");
	      JButton wcancel = new JButton(Fun.Convert("Clear"));
	      JButton whelp = new JButton(Fun.Convert("Pomo}"));

	      wok.setMnemonic(KeyEvent.VK_O);
	      wcancel.setMnemonic(KeyEvent.VK_C);
	      whelp.setMnemonic(KeyEvent.VK_H);

	      // The message is blanked first. Because && short-circuits, del_gru runs only if ctrl_gru
	      // passed, and on success the green text replaces the one del_gru set.
	      wok.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent e) {
	        	poruka.setText(" ");
				if (ctrl_gru() && del_gru()) {
					Gk22p01.pomrefresh();
					poruka.setForeground(Color.green.darker());
	                poruka.setText(Fun.Convert("Podaci brisani"));
	                // Disabled after one delete so the same code cannot be sent twice. This runs
	                // only when del_gru returned true.
	                wok.setEnabled(false);
				}
	          
	          }
	        });

	      // Clear resets the code to 0 and the name to empty; after that, OK stops at the zero
	      // check in ctrl_gru because the field text is "0".
	      wcancel.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent e) {
	        	  clear_data();
	          }
	        });

	      whelp.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent A) {
	      		String[] ppp=new String[1];
	      		// With helpDirectory "/help" the path is "/help/Gk22p01_3.pdf"; if the setting is
	      		// absent it becomes "N/A/Gk22p01_3.pdf".
	      		ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
	            try {
					     Fun.run(ppp);
	            } catch (Exception e) {
				      e.printStackTrace();
	            }
	          }
	        });

	      
	      
	      
	      p.add(wok);
	      p.add(wcancel);
	      p.add(whelp);

	      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	      p.setLayout(leftBox1);

	      
	      // Put everything together and make the content pane of this window.
	      JPanel contentPane = new JPanel();
	      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	      contentPane.setLayout(box);
	      contentPane.add(leftPane  );
	      contentPane.add(p         );
	      

	      setContentPane(contentPane);
	
}
	public void actionPerformed(ActionEvent e) {  // prazna metoda, potrebna zbog ActionListener
	}

	private boolean clear_data()	{
		
	    w_sifgru  .setValue (new Integer(0));
	    w_nazgru  .setValue (new String(""));
	    
		return true;
	}

	/**
	 * Checks the displayed text in order: empty, exactly "0", then longer than five characters.
	 * For example, 123456 fails the third check and 12345 passes. Each failure focuses the field,
	 * writes the reason to poruka and returns false.
	 */
	private boolean ctrl_gru()	{
		
		if (w_sifgru.getText ().trim ().length () == 0) {
			w_sifgru  .requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre grupe je obavezan"));
			return false ;    
		}
		if (w_sifgru.getText ().trim ().compareTo("0") == 0) {
			w_sifgru  .requestFocus();
			poruka.setText(Fun.Convert("[ifra grupe ne smije biti 0 !"));
			return false ;    
		}
		if (w_sifgru.getText ().trim ().length () > 5) {
			w_sifgru  .requestFocus();
			poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 4 znamenki"));
			return false ;    
		}
		
		
		
		return true;
	}

	/**
	 * Deletes the row matching the company and the displayed code. It returns true whenever
	 * executeUpdate completes, even when no row was removed. Any exception, including one from a
	 * null con, is printed, shown as a red message and turned into false.
	 */
	private boolean del_gru()	{
		
		try {
		      PreparedStatement stmt = con.prepareStatement(
		          "delete from  tgrupa   " +
				  "WHERE poduzece =    ? " +
				   "   AND sifgru   =    ?"
				  ); 
		      stmt.setString(1, w_poduzece);
		      stmt.setString(2, w_sifgru.getText().trim());
		      stmt.executeUpdate(); 

		      poruka.setForeground(Color.green.darker());
		      poruka.setText("Podaci promijenjeni");
		
		      stmt.close();
		      return true;
		} catch (Exception sqle) { 
     		sqle.printStackTrace();
	   		System.out.println("" + sqle.getMessage());
	   		poruka.setForeground(Color.red);
	   		poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
				return false;       	
		}
		
	}

	public static void main(String[] args) {
        // Positions 0 to 6 fill the session fields; the constructor reads position 7 later, so at
        // least eight arguments are required.
        w_poduzece      = args[0];
        w_nivo          = args[1];
        w_skladiste     = args[2];
        w_trgovina      = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater      = args[6];
		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// A failure to load the configuration is only printed; the reads below still run.
		try {
			IniXml.IniXml ();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// Each setting falls back to "N/A" when absent.
		helpDirectory    = IniXml.opcije.get("helpDirectory"    ,"N/A"); 
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A"); 
		pdfDirectory     = IniXml.opcije.get("pdfDirectory"     ,"N/A"); 
		acrobatpath      = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver         = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl            = IniXml.opcije.get("dbUrl"            ,"N/A"); 
		dbUser           = IniXml.opcije.get("dbUser"           ,"N/A"); 
		dbPassword       = IniXml.opcije.get("dbPassword"       ,"N/A"); 
    
		  try	{
			  String databaseDriverName = dbDriver;
		      // Loading the driver class lets DriverManager find it for dbUrl; any failure is
		      // printed, con stays null, and the frame is still built.
		      Class.forName(databaseDriverName).newInstance ();
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    } catch (Exception sqle){ 
			  sqle.printStackTrace();
			  System.out.println("" + sqle.getMessage());
		    }

		   

		

	// The frame is created only after con is set, because its constructor queries through con.
	JFrame frame = new Gk22p01_3(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
    	  
  		// If the connection was never made, con is null here and the resulting
  		// NullPointerException is only printed.
  		try {
             con.close();
        } catch (Exception sqle){ 
			  sqle.printStackTrace();
			  System.out.println("" + sqle.getMessage());
        }
  		
  				
      }
    });
	
	// pack sizes the window to its components before Fun.center receives it and setVisible shows
	// it.
	frame.pack();
	Fun.center(frame);
		
	frame.setVisible(true);


	}
	
	

}
