/*
 * A dialog that edits one payment-type row in table tvrplac, found by code sifplac and company
 * poduzece. The constructor copies the session values from args, reads its settings through
 * IniXml, opens a JDBC connection and reads the row into the form. It then locks the code field
 * and lays out the fields and the OK, Clear and help buttons. OK runs ctrl_plac and then
 * upd_sifplac; on success it calls the parent's pomrefresh and disables the name field and OK. The
 * connection stays in con for the window's life and is closed when the window closes.
 */
package hr.obradex.mpvp.mp07p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//---------------------
public class Mp07p01_2 extends MyJFrame implements ActionListener  {
	
		/**
		 * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp +
		 * ".pdf", so a helpDirectory of "help" gives "help/Mp07p01_2.pdf".
		 */
		public String w_prghelp  = "Mp07p01_2" ;
	    public String helpDirectory   = "";
		public String databaseDirectory   = "";
	    public String sNameOfPdf  = "";
	    public String acrobatpath = "";
	    public String pdfDirectory = ""; 
		/**
		 * These four connection settings are filled from IniXml options in the constructor, with
		 * "N/A" as the default when an option is missing.
		 */
		public String dbDriver="";  
	    public String dbUrl="";     
	    public String dbUser="";    
	    public String dbPassword=""; 
	    /**
	     * Opened in the constructor and shared by the load query and upd_sifplac. If opening fails
	     * it stays null, and each later use throws inside a try that catches Exception.
	     */
	    public Connection con ; 
	    /**
	     * Set from args[0] and parsed with parseInt after trim for both the read and the update,
	     * so it must hold integer text.
	     */
	    public String w_poduzece ="0";
	    public String w_nivo = "0";
	    public String w_skladiste="0";
	    public String w_trgovina="0" ;
	    public String w_godina="0" ;
	    public String w_status="0" ;
	    public String w_operater ="" ;
	    protected JLabel poruka ;
	    public String werrmsg ="" ;
	    /**
	     * w_sifplac holds the key of the row being edited and is made read-only once the row is
	     * loaded; the other three hold the editable columns.
	     */
	    public JFormattedTextField w_sifplac
	                               ,w_nazplac
	                               ,w_statusv
	                               ,w_oznfis
	               ;
	    Mp07p01_2 f1;
	    /**
	     * Can be null; the OK handler checks it before calling pomrefresh.
	     */
	    Mp07p01 parent = null;
	    /**
	     * Kept as a field so the OK listener can disable the button after a successful update.
	     */
	    JButton wok = null;
	   //-------------------
	      public Mp07p01_2(String args[],Mp07p01 prnt) { 
	          super.setTitle("Mijenjanje vrste pla\u0107anja");
	          this.parent = prnt;
	          f1=this;
	          f1.setSize(600,240);
	          Fun.center(this);
	          w_poduzece  = args[0];
			  w_nivo      = args[1];
			  w_skladiste = args[2] ;
			  w_trgovina  = args[3];
			  w_godina    = args[4] ;
			  w_status    = args[5];
			  w_operater  = args[6];
			  
				try {
					// A failure here is only printed; the options are still read below and fall
					// back to their defaults.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				helpDirectory     = IniXml.opcije.get("helpDirectory","N/A")  ;
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A")  ;
				pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A")  ;
				acrobatpath       = IniXml.opcije.get("acrobatpath","N/A")  ;
				dbDriver          = IniXml.opcije.get("dbDriver","N/A")  ;
				dbUrl             = IniXml.opcije.get("dbUrl","N/A")  ;
				dbUser            = IniXml.opcije.get("dbUser","N/A")  ;
				dbPassword        = IniXml.opcije.get("dbPassword","N/A") ; 
					   
	    	   //---  create the database connection ---------------------------
				try {
					String databaseDriverName = dbDriver;
					// Loads the JDBC driver class by the configured name before DriverManager is
					// asked for a connection; any failure in this block is printed and leaves con
					// null.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}       

	   //--------------------------------------------------------------------------------------------------  
	          	f1.addWindowListener(new WindowAdapter() {
	  		public void windowClosing(WindowEvent e) {
	  		// Closes the shared connection when the window closes; every exception is swallowed,
	  		// including the one thrown when con is null.
	  		try { con.close();} catch(Exception e1) {};
	  		}}		
	   );
	          
		      //-----------------------
			   DecimalFormat f_sifplac = new DecimalFormat("#0");
			  	 w_sifplac= new JFormattedTextField(f_sifplac);
			     w_sifplac.setValue(new Integer(0));
			     JLabel l_sifplac =new JLabel(Fun.Convert("[ifra pla}anja : "));
			     w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja"));
			  	 w_sifplac.setColumns(3);
			  	 
			  	 w_nazplac= new JFormattedTextField();
			  	 w_nazplac.setValue(new String(""));
			     JLabel l_nazplac =new JLabel(Fun.Convert("Naziv pla}anja : "));
			     w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja"));
			  	 w_nazplac.setColumns(35);
			  	 
			  	 	// The status field gets no initial value here; it is filled only when the row
			  	 	// is found.
			  	 	DecimalFormat f_statusv = new DecimalFormat("#0");
				  	 w_statusv= new  JFormattedTextField(f_statusv);
				     JLabel l_statusv =new JLabel(Fun.Convert("Status"));
				     w_statusv.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan ")); 
				  	 w_statusv.setColumns(5);
				  	 
				  	 w_oznfis= new JFormattedTextField();
				  	 w_oznfis.setValue(new String(""));
				     JLabel l_oznfis =new JLabel(Fun.Convert("Oznaka za fiskalizaciju : "));
				     // The letters in this tooltip, G, K, C, T and O, are the same set that
				     // ctrl_plac accepts.
				     w_oznfis.setToolTipText(Fun.Convert("G \u2013 gotovina,K \u2013 kartice,C \u2013 \u010dek,T \u2013 transakcijski ra\u010dun,O \u2013 ostalo(vi\u0161e na\u010dina pla\u0107anja  i sve ostalo)")); 
				  	 // One column sets only the display width; longer text can still be typed and
				  	 // is rejected by ctrl_plac.
				  	 w_oznfis.setColumns(1);
				  	 
                poruka = new JLabel(" ");
	            poruka.setHorizontalAlignment(JLabel.CENTER);
	            poruka.setForeground(Color.red);
	            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 
				  	 
				     // This parse is outside the try below, so a non-numeric args[7] throws
				     // NumberFormatException out of the constructor.
				     w_sifplac.setValue(new Integer( Integer.parseInt(args[7]))); 
		     		 // Fills name, status and fiscal code from the matching row. If no row
		     		 // matches, the fields keep their blank values and poruka shows a red message.
		     		 try {
		     			String sql =  "select * from tvrplac         " +
		     		 	              "where sifplac = ?"+     		 	
		     		 	              "        and poduzece  = ?" ;
		     		    PreparedStatement stmt_read = con.prepareStatement(sql); 
		     		    stmt_read.setInt(1, Integer.parseInt(args[7]));
		     		    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		     		    ResultSet rs = stmt_read.executeQuery();  
		     			if(rs.next()) {
		     				w_nazplac.setValue(rs.getString("nazplac"));
		     				w_statusv.setValue(new Integer(rs.getInt("status")));
		     				w_oznfis.setValue(rs.getString("oznfis"));
		     				
		     			}	 
		     			else  { 
		     				 poruka.setForeground(Color.red);
		     		         poruka.setText(Fun.Convert("Vrsta pla}anja misteriozno nestala postoji !! "));
		     			}  
		     			rs.close();
		     			stmt_read.close(); 
		     		} catch (Exception sqle) {
		     			sqle.printStackTrace();
		     			System.out.println(sqle.getMessage());
		     		} 
		     		
				     // Locking the code keeps the update aimed at the row just loaded. It also
				     // makes clear_data leave the code alone, since clear_data resets the code
				     // only while the field is editable.
				     w_sifplac.setEditable(false);     
	            
	     // Create a panel that uses GridBagLayout.
	        JPanel textControlsPane = new JPanel();
	  		// Labels go in column 0, anchored east, and fields in column 1, anchored west, in rows
	  		// 0 to 3; the message label spans the width below them.
	  		GridBagLayout gridbag = new GridBagLayout();
	  		GridBagConstraints c = new GridBagConstraints();

	        textControlsPane.setLayout(gridbag);
            // Row 0
	        c.anchor      = GridBagConstraints.EAST ;   // anchor Right
	  		c.fill        = GridBagConstraints.NONE  ; 
	  		c.weightx     = 0.0 ;  
			c.weighty     = 0.0 ; 
	        // The constraints object c is reused for every component, so this top inset of 5
	        // applies to all of them, including the message label.
	        c.insets.top  = 5;
	  		c.gridx       = 0 ;                                                 
	  		c.gridy       = 0  ; 
	  		c.gridwidth   = 1;
	  		c.gridheight  = 1;
	  		gridbag.setConstraints(l_sifplac,c);
	  		textControlsPane.add(l_sifplac); 
	  		
	  		c.gridx       = 0;                                                 
	  		c.gridy       = 1 ; 
	  		c.gridwidth   = 1;
	  		c.gridheight  = 1;
	  		gridbag.setConstraints(l_nazplac,c);
	  		textControlsPane.add(l_nazplac); 
	  	
			c.gridx       = 0;                                                 
	  		c.gridy       = 2; 
	  		c.gridwidth   = 1;
	  		c.gridheight  = 1;
	  		gridbag.setConstraints(l_statusv,c);
	  		textControlsPane.add(l_statusv);
	  		
	  		c.gridx       = 0;                                                 
	  		c.gridy       = 3; 
	  		c.gridwidth   = 1;
	  		c.gridheight  = 1;
	  		gridbag.setConstraints(l_oznfis,c);
	  		textControlsPane.add(l_oznfis);
	  		
	  	    c.anchor      = GridBagConstraints.WEST ;   // anchor left    
	  	    c.gridx       = 1 ;                                                 
	  		c.gridy       = 0; 
	  		c.gridwidth   = 1;
	  		c.gridheight  = 1;
	  		gridbag.setConstraints(w_sifplac,c);
	  		textControlsPane.add(w_sifplac); 
	  		
	  		c.gridx       = 1;                                                 
	  		c.gridy       = 1; 
	  		c.gridwidth   = 1;
	  		c.gridheight  = 1;
	  		gridbag.setConstraints(w_nazplac,c);
	  		textControlsPane.add(w_nazplac); 
	  		
	  		
	  	  	c.gridx     = 1;                                                 
	  		c.gridy     = 2; 
	  		c.gridwidth = 1;
	  		c.gridheight = 1;
	  		gridbag.setConstraints(w_statusv,c);
	  		textControlsPane.add(w_statusv);
	  		
	  		c.gridx     = 1;                                                 
	  		c.gridy     = 3; 
	  		c.gridwidth = 1;
	  		c.gridheight = 1;
	  		gridbag.setConstraints(w_oznfis,c);
	  		textControlsPane.add(w_oznfis);
	  		
	  		c.gridwidth = GridBagConstraints.REMAINDER; 
	        c.anchor      = GridBagConstraints.CENTER ;   // anchor center
	  		c.gridx       = 0 ;                                                 
	  		// Row 14 only puts the message below row 3; the unused rows between hold no components
	  		// and take no height.
	  		c.gridy       = 14 ; 
	  		gridbag.setConstraints(poruka,c);
	  		textControlsPane.add(poruka);
	  		 
	  			
	  		
	         textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                BorderFactory.createTitledBorder(""),
		                BorderFactory.createEmptyBorder(5,5,5,5)));

	  		 JPanel leftPane = new JPanel();
	  	     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	  	     leftPane.setLayout(leftBox);
	  	     leftPane.add(textControlsPane);
             
	  	     JPanel p = new JPanel();
	  	     wok = new JButton("OK");
	  	     // Clear only calls clear_data and does not touch the database.
	  	     JButton wcancel = new JButton(Fun.Convert("Clear"));
	  	     JButton whelp = new JButton(Fun.Convert("Pomo}"));
	  	     
	  	    wok.setMnemonic(KeyEvent.VK_O);
	  	    wcancel.setMnemonic(KeyEvent.VK_C);
	  	    whelp.setMnemonic(KeyEvent.VK_H);
	  	         
	  	    //-- Actions ...
	  	    wok.addActionListener(new
	  			     ActionListener() {
	  			      public void actionPerformed(ActionEvent e) {
	  			      	// Clears any earlier message so an old error does not stay on screen once
	  			      	// the next check passes.
	  			      	poruka.setText(" "); 
	  			      	// The update runs only after validation passes. A failed update shows a
	  			      	// message and leaves the parent and the form as they are.
	  			      	if(ctrl_plac()) {  
	  				        if (!upd_sifplac()) {
	  				        	poruka.setForeground(Color.red);
	  				        	poruka.setText(Fun.Convert("Gre{ka kod a`uriranja vrste pla}anja !! "));
	  				        	return;
	  				        }
	  				        // After a successful update OK is disabled, so the same form cannot be
	  				        // submitted again; status and fiscal code stay enabled but can no
	  				        // longer be saved.
	  				        if (parent != null)  parent.pomrefresh() ;
	  				        w_nazplac.setEnabled(false);
	  				        wok.setEnabled(false);
	  			      	}	
	  			      }
	  			    }
	  		); 
	  	     
	  	   wcancel.addActionListener(new
	  			     ActionListener() {
	  			      public void actionPerformed(ActionEvent e) {
	  			      	clear_data(); 
	  				 }
	  			    }
	  		);  	
	  	   
	  	    whelp.addActionListener(new
	  			     ActionListener() {
	  			      public void actionPerformed(ActionEvent event) {
	  					  String ppp[] = new String[1]  ;
	  							  	  	
	  					         // Builds a one-element argument array holding the help PDF path
	  					         // for Fun.run; any exception is printed and the dialog stays
	  					         // open.
	  					         ppp[0] = helpDirectory+"/"+w_prghelp+".pdf" ;
	  					         try {
	  								Fun.run(ppp);
	  						    } catch (Exception e) {
	  				            	e.printStackTrace();
	  				           }
	  							
	  			      }  			      
	  			    }
	  		);  	
	  	   
	  	     p.add(wok) ;
	  	     p.add(wcancel) ;
	  	     p.add(whelp) ;
	  	     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	  	     p.setLayout(leftBox1);
				  
	   	    JPanel contentPane = new JPanel();
	        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	        contentPane.setLayout(box);
	        contentPane.add(leftPane); 
	        contentPane.add(p);
	        
	        setContentPane(contentPane); 
	        Fun.center(this);

	   }
       //----------------------------------------
	   public void actionPerformed(ActionEvent e) {
	   }
	    //---------------------------------------------------------------------------------------------
		//---  Metoda clear_data ()--- clear the fields
  
	   private boolean clear_data() {    
		     // Resets name and status. The code is reset only when editable, which it never is
		     // after the constructor. The fiscal code field is not cleared. Always returns true,
		     // and the caller ignores the result.
		     if (w_sifplac.isEditable()) w_sifplac.setValue(new Integer(0));
		     w_nazplac.setValue(new String(""));
		     w_statusv.setValue(new Integer(0));
		     return true;
	   } 
       
	   //---------------- Kontrola vrste placanja
	   private boolean ctrl_plac() {
	    
	    // Checks run in order and stop at the first failure: a blank name moves the focus to the
	    // name field and sets the message.
	    if (w_nazplac.getText().trim().length() == 0) {
	    							 w_nazplac.requestFocus();  
	    							 poruka.setText(Fun.Convert("Naziv pla}anja obavezan"));
	    							 return false;
	    							 } 
	    // The fiscal code is trimmed and then compared case-sensitively, so " K " passes while "k"
	    // is rejected, even though upd_sifplac would store it uppercased.
	    if (    (w_oznfis.getText().trim()).compareTo("G") != 0 &&
	    	    (w_oznfis.getText().trim()).compareTo("K") != 0 &&
	    	    (w_oznfis.getText().trim()).compareTo("C") != 0 &&
	    	 	(w_oznfis.getText().trim()).compareTo("T") != 0 &&
		    	(w_oznfis.getText().trim()).compareTo("O") != 0   ) {
	    	 
    		 poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste pla\u0107anja mora bit G,K,C,T ili O !! "));
             return false;
             } 
	    

	    return true;

	   } 
	   //---------------------------------------------------------------------------------------------
		//---  Metoda upd_sifplac ()--- update the payment type record
	   //----------------------------------------------------------------------------
	   private boolean upd_sifplac() {
		    // Writes name, status and fiscal code back to the row matching code and company. Any
		    // exception, including a parse failure, returns false. The affected row count is not
		    // checked, so an update that matched no row still returns true.
		    try {
		        PreparedStatement stmt = con
					.prepareStatement("update tvrplac   set nazplac =  ? ,      "+
							          "status  =  ? ,      "+  
							          "oznfis  =  ?    where              "+
							          "sifplac  = ?     and   "+
			                          "poduzece = ?")     ;
		        // The name is stored exactly as typed, without trimming, whereas the fiscal code
		        // below is trimmed and uppercased.
		        stmt.setString(1,(w_nazplac.getText()) );
		        // The status text must parse as an integer; a blank field, as left when no row was
		        // loaded, makes parseInt throw and the method return false.
		        stmt.setInt(2,Integer.parseInt(w_statusv.getText())  ); 
		        stmt.setString(3,(w_oznfis.getText().trim()).toUpperCase() );
		        stmt.setInt(4,Integer.parseInt(w_sifplac.getText().trim()) );
		        stmt.setInt(5,Integer.parseInt(w_poduzece.trim()) );
		        stmt.executeUpdate();
		        stmt.close() ;
		    } catch (Exception sqle) {
		      	 sqle.printStackTrace()     ;
		         System.out.println(sqle.getMessage()); 
	    	     return false;
		    }  
	   	    return true;
	   }
       
      
	//-----------------------
	   public static void main(String args[],Mp07p01 prnt) {
		   Mp07p01_2 tf = new Mp07p01_2(args,prnt);
		   tf.setVisible(true);
	      }
	   
}
