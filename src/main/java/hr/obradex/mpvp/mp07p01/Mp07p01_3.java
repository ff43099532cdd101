/*
 * A confirmation dialog that deletes one payment-type row from tvrplac, found by code sifplac and
 * company poduzece. The constructor copies the session values, reads the IniXml settings and opens
 * a JDBC connection. It then reads only the row's name and shows code and name read-only. OK calls
 * del_sifplac; on success it calls the parent's pomrefresh, shows a green confirmation and
 * disables OK. The connection stays in con until the window closes.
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*--------------------------------------------------------
 Kontrola na numeric
 */
//---------------------
public class Mp07p01_3 extends MyJFrame implements ActionListener  {
	/**
	 * Integer-only format that backs the code field; the grouping setting below keeps the
	 * displayed text parseable by Integer.parseInt in del_sifplac.
	 */
	private NumberFormat cijeli_brojevi;
		public String w_prghelp  = "Mp07p01_3" ;
	    public String helpDirectory   = "";
		public String databaseDirectory   = "";
	    public String sNameOfPdf  = "";
	    public String acrobatpath = "";
	    public String pdfDirectory = ""; 
		public String dbDriver="";  
	    public String dbUrl="";     
	    public String dbUser="";    
	    public String dbPassword=""; 
	    /**
	     * Opened in the constructor and used by the name lookup and del_sifplac; if opening fails
	     * it stays null, and both uses throw inside a try that catches Exception.
	     */
	    public Connection con ; 
	    /**
	     * Set from args[0]; trimmed and parsed as an integer in both the lookup and the delete, so
	     * it must be integer text.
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
	    public JFormattedTextField w_sifplac
	                               ,w_nazplac
	               ;
	    Mp07p01_3 f1;
	    Mp07p01 parent = null;
	   
	    /**
	     * args needs at least eight entries: 0 to 6 are session values and 7 is the code of the
	     * row to delete.
	     */
	    public Mp07p01_3(String args[],Mp07p01 prnt) { 
	          super.setTitle("Brisanje vrste pla\u0107anja");
	          this.parent = prnt;
	          f1=this;
	          f1.setSize(550,240);
	          w_poduzece  = args[0];
			  w_nivo      = args[1];
			  w_skladiste = args[2] ;
			  w_trgovina  = args[3];
			  w_godina    = args[4] ;
			  w_status    = args[5];
			  w_operater  = args[6];
			  
				try {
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
					Class.forName(databaseDriverName).newInstance();
					// Any failure to load the driver or connect is printed and leaves con null.
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}       

	   //--------------------------------------------------------------------------------------------------  
	          	f1.addWindowListener(new WindowAdapter() {
	  			public void windowClosing(WindowEvent e) {
	  			// Closes the connection when the window closes; all exceptions, including a null
	  			// con, are ignored.
	  			try { con.close();} catch(Exception e1) {};
	  		}}		
	   );
	          
	       // This position is set before Fun.center is called at the end of the constructor.
	       f1.setLocation(110,130);  
           //---- kontrola na numeric
           cijeli_brojevi= NumberFormat.getIntegerInstance();
       	   cijeli_brojevi.setGroupingUsed(false);   // sprijeci fortmatiranje sa zarezima (default je true)
		   w_sifplac= new JFormattedTextField(cijeli_brojevi);
		   w_nazplac= new JFormattedTextField();
		   w_sifplac.setValue(new Integer(0));
           w_nazplac.setValue(new String(""));
           JLabel l_sifplac =new JLabel(Fun.Convert("[ifra pla}anja : "));
           JLabel l_nazplac =new JLabel(Fun.Convert("Naziv pla}anja : "));
           l_sifplac.setLabelFor(w_sifplac);
           l_nazplac.setLabelFor(w_nazplac);
           w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja"));
           w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja"));

                poruka = new JLabel(" ");
	            poruka.setHorizontalAlignment(JLabel.CENTER);
	            poruka.setForeground(Color.red);
	            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 
			     
			     // Parsed outside the try below, so a non-numeric args[7] throws out of the
			     // constructor before the window is built.
			     w_sifplac.setValue(new Integer( Integer.parseInt(args[7]))); 
		     		 // Only the name is read. If no row matches, the name stays blank and poruka
		     		 // shows a red message, but OK still stays enabled.
		     		 try {
		     			String sql =  "select * from tvrplac where sifplac = ?"+      		 	
		     		 				  "  and poduzece= ?";
		     		    PreparedStatement stmt_read = con.prepareStatement(sql); 
		     		    stmt_read.setInt(1, Integer.parseInt(args[7]));
		     		    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		     		    ResultSet rs = stmt_read.executeQuery();  
		     			if(rs.next()) {
		     				w_nazplac.setValue(rs.getString("nazplac"));
		     			}	 
		     			else  { 
		     				 poruka.setForeground(Color.red);
		     		         poruka.setText(Fun.Convert("Vrsta pla}anja misteriozno nestala postoji !! "));
		     			}  
		     			rs.close();
		     			stmt_read.close(); 
		     		} catch (Exception sqle) {
		     			sqle.printStackTrace();
		     			System.out.println(sqle.getMessage());} 
		     		
				     // Both fields are read-only, so the delete always uses the code from args[7],
				     // and clear_data never resets it.
				     w_sifplac.setEditable(false);  
                     w_nazplac.setEditable(false);
                     
				  	 w_sifplac.setColumns(5);  
				  	 w_nazplac.setColumns(35);
	  
	     // Create a panel that uses GridBagLayout.
	        JPanel textControlsPane = new JPanel();
	  		GridBagLayout gridbag = new GridBagLayout();
	  		GridBagConstraints c = new GridBagConstraints();

	        textControlsPane.setLayout(gridbag);
            // Row 0
	        c.anchor      = GridBagConstraints.EAST ;   // anchor Right
	  		// Same grid as the edit dialog: labels east in column 0, fields west in column 1,
	  		// message in row 14. No top inset is set here.
	  		c.fill        = GridBagConstraints.NONE  ; 
	  		c.weightx     = 0.0 ;  
			c.weighty     = 0.0 ; 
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
	  		
	  		c.gridwidth = GridBagConstraints.REMAINDER; 
	        c.anchor      = GridBagConstraints.CENTER ;   // anchor center
	  		c.gridx       = 0 ;                                                 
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
	  	     JButton wok = new JButton("OK");
	  	     JButton wcancel = new JButton(Fun.Convert("Clear"));
	  	     JButton whelp = new JButton(Fun.Convert("Pomo}"));
	  	     
	  	     wok.setMnemonic(KeyEvent.VK_O);
	  	     wcancel.setMnemonic(KeyEvent.VK_C);
	  	     whelp.setMnemonic(KeyEvent.VK_H);
	  	         
	  	    //-- Actions ...
	  	    wok.addActionListener(new
	  			     ActionListener() {
	  			      public void actionPerformed(ActionEvent e) {
	  			      	poruka.setText(" "); 
	  				    // A failed delete shows an error message and leaves OK enabled; a delete
	  				    // that matched no row still counts as done.
	  				    if (!del_sifplac()) {
	  				    	poruka.setForeground(Color.red);
	  				    	poruka.setText(Fun.Convert("Gre{ka kod brisanja podataka !"));
	  				    	return;
	  				    }
	  				    // The parent refresh runs only after a delete that threw no exception.
	  				    if (parent != null)  parent.pomrefresh() ;
	  				    poruka.setForeground(Color.green.darker() );
	  	                poruka.setText(Fun.Convert("Podaci brisani !"));
	  	                // Disabling OK stops a second delete of the same code from this window.
	  	                wok.setEnabled(false); 
	  			       }
	  			    }
	  		); 
	  	     
	  	   wcancel.addActionListener(new
	  			     ActionListener() {
	  			      public void actionPerformed(ActionEvent e) {
	  			      	// The clear button can still run after deletion; it leaves the locked code
	  			      	// as it is, and with OK disabled nothing more is deleted.
	  			      	clear_data(); 
	  			      }
	  			    }
	  		);  	
	  	   
	  	    whelp.addActionListener(new
	  			     ActionListener() {
	  			      public void actionPerformed(ActionEvent event) {
	  					  String ppp[] = new String[1]  ;
	  							  	  	
	  					         // Opens helpDirectory + "/Mp07p01_3.pdf" through Fun.run; an
	  					         // exception is only printed.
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
	 //--------------------------------------------------------------------------------------------  
	   public void actionPerformed(ActionEvent e) {
	
	   }
	 //----------------------------------------------------------------------------------------------
	   private boolean clear_data() {    
		    // The code is reset only when editable, which it is not after the constructor, so only
		    // the name is blanked. Always returns true, and the caller ignores it.
		    if (w_sifplac.isEditable()) w_sifplac.setValue(new Integer(0));
		    w_nazplac.setValue(new String(""));
		    return true;
	   } 
	   //------------------------------------------------------------------------------
	   private boolean del_sifplac() {
		    // Deletes every row matching code and company. Any exception returns false. The number
		    // of deleted rows is not checked, so a delete that matched nothing still returns true.
		    try {
		        PreparedStatement stmt = con
					.prepareStatement("delete from tvrplac    where sifplac = ?"+
							                                     "   and poduzece= ?"	
		        		             );
		        // The field shows no grouping separators, so 1234 reads back as "1234" and parses;
		        // with grouping it would read as "1,234" or "1.234", and parseInt would throw.
		        stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
		        stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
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
		   Mp07p01_3 tf = new Mp07p01_3(args,prnt);
		   tf.setVisible(true);
	      }
	   }
