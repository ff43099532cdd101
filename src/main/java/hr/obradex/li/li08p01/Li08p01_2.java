/*
 * Shows a small form for renaming an existing posting scheme in table tshema_gk while keeping its
 * code. The constructor copies args[0..7] into fields, loads settings through IniXml and opens a
 * JDBC connection that both SQL steps share. It then reads the current name from the scheme's
 * redbr = 1 row into an editable field, with the code shown read-only. OK checks that the name is
 * not blank, writes it to every matching row of the scheme and then calls Li08p01.pomrefresh().
 * Closing the window closes the connection.
 */
package hr.obradex.li.li08p01;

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
import javax.swing.SwingConstants;

/*
 *  Promjena naziva sheme knjiženja - ista sifra novi naziv
*/

public class Li08p01_2 extends MyJFrame implements ActionListener{
	
	/**
	 * Integer format with grouping turned off, so the code field's text is plain digits such as
	 * "1234" rather than "1,234". That text is bound directly as the sifras query parameter.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the Help button opens, as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public  String  w_prghelp= "Li08p01_2";
	public  String 	helpDirectory="";
	public  String 	databaseDirectory="";
	public  String   sNameOfPdf = "";
	public  String   acrobatpath = "";
	public  String   pdfDirectory = "";
	/**
	 * Connection settings read from IniXml in the constructor, with "N/A" as the fallback when a
	 * key is absent.
	 */
	public  String   dbDriver = "";
	public  String   dbUrl =       "";
	public  String   dbUser =      "";
	public  String   dbPassword =  "";
	/**
	 * Opened once in the constructor and shared by the read in the constructor and by upd_sifplac.
	 * If opening fails it stays null, and each later prepareStatement throws inside a try whose
	 * catch only prints the error.
	 */
	public  Connection con;
	/**
	 * Filled from args[0] to args[6] in this order; of these, only w_poduzece and w_godina take
	 * part in the SQL here.
	 */
	public  String  w_poduzece  =   "0";
	public  String  w_nivo      =   "0";
	public  String  w_skladiste    = "0";
	public  String  w_trgovina  =   "0";
	public  String  w_godina    =   "0";
	public  String  w_status    =   "0";
	public  String  w_operater  =   "";
	
	 
	/**
	 * Status line at the bottom of the form where ctrl_plac writes its validation message.
	 */
	protected JLabel poruka; 
 	public    String werrmsg = "";
 	
	/**
	 * w_sifplac holds the scheme code from args[7] and is made read-only; w_nazplac is the only
	 * field the user edits.
	 */
	public JFormattedTextField  w_sifplac;
	public JFormattedTextField  w_nazplac;
	Li08p01_2    f1;
    Li08p01   parent=null; 
    
   JButton wok=null;

	// *************************************************************************************************************
	// ***  Konstruktor        
	// *************************************************************************************************************
   
	public Li08p01_2(String[] args, Li08p01 prnt) {
		super();
				// osnovne varijable 
				super.setTitle(Fun.Convert("Mijenjanje naziva sheme knji\u017eenja"));
		 		parent=  prnt;
				f1 = this;
				f1.setSize(650, 240);
				//Tražim početni položaj
				Fun.center(f1);
				w_poduzece     = args[0];
				w_nivo         = args[1];
				w_skladiste    = args[2];
				w_trgovina     = args[3];
				w_godina       = args[4];
				w_status    = args[5];
				w_operater  = args[6];				
		     
				// CITAM INI.XML
				try  {IniXml.IniXml();}
				catch (Exception ep) 	{ep.printStackTrace();}
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");				
				dbDriver = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				dbUser = IniXml.opcije.get("dbUser", "N/A");
				dbPassword = IniXml.opcije.get("dbPassword", "N/A");  
			    // otvaram vezu na bazu
				try {
					String databaseDriverName = dbDriver;
					// Loads the driver class named in the settings so that DriverManager can find
					// it for dbUrl.
					Class.forName(databaseDriverName).newInstance();
				    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword  );
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
				}
				// zatvaranje
			  	f1.addWindowListener(new WindowAdapter() {
				    public void windowClosing(WindowEvent e) {
				    	try { con.close(); }
						catch (Exception e1) {}
				     
				    }
			     });
			  	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			  	// OSNOVNI PODACI KOJE TREBAM PRIJE UPISA >> UPDATEA
			  	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++			  	
			  	cijeli_brojevi = NumberFormat.getIntegerInstance();
			  	cijeli_brojevi.setGroupingUsed(false);
			  	w_sifplac = new JFormattedTextField(cijeli_brojevi);
			  	w_nazplac = new JFormattedTextField();
			  	// Gives both fields a typed value before the real code is set from args.
			  	w_sifplac.setValue(new Integer(0));
			    w_nazplac.setValue(new String(""));
				
				JLabel l_sifplac   = new JLabel(  Fun.Convert ( "[ifra sheme : " )     );
				JLabel l_nazplac = new JLabel (  Fun.Convert ("Naziv  : " ));
				
				l_sifplac.setLabelFor(w_sifplac);
				l_nazplac.setLabelFor(w_nazplac);
				
				w_sifplac.setToolTipText(   Fun.Convert ("[ifra sheme knji\u017eenja")    );
				w_nazplac.setToolTipText(   Fun.Convert ("Naziv sheme knji\u017eenja")    );
				
				// W_PODATKE POSTAVLJAM U POLJA    
				w_sifplac.setValue(new   Integer( Integer.parseInt(args[7])));
	    		// citam naziv
	    		try	{
			  				// Reads the name from only the redbr = 1 row of the scheme, for the
			  				// same w_poduzece, w_godina and ozkni = 1. One row is enough because
			  				// upd_sifplac writes the same name to all rows of the code.
			  				String sql = "select nazivs from tshema_gk  where         poduzece =  ? " +
			  			                        "  AND   godina   =  ? " +
			  			             		    "  and   ozkni = 1  " +
				                 				"  AND   sifras   =  ? " +
				                 				"  AND   redbr    =  1 ";
			        		                    
			  			    
			  			    PreparedStatement stmt_read = con.prepareStatement(sql);
			  			    stmt_read.setString(1, w_poduzece);
			  			    stmt_read.setString(2, w_godina);
			  			    stmt_read.setString(3, w_sifplac.getText());
			  			
			                ResultSet rs = stmt_read.executeQuery();
			                // When the row exists, its nazivs becomes the starting text of the
			                // editable name field; when it does not, a red message is set instead.
			                if (rs.next()) {  w_nazplac.setValue(rs.getString("nazivs")); }
			    				else	{ poruka.setForeground(Color.red);
			    				poruka.setText( Fun.Convert ("Shema misteriozno nestala postoji !! ")); }
			                
			                rs.close();
			                stmt_read.close();
		    				}
					catch (Exception sqle)	{ 	
						sqle.printStackTrace();
						System.out.println(sqle.getMessage()); 				
						}	
				// Keeping the code read-only means that the update is aimed at the scheme the
				// window was opened with, unless Clear resets it.
				w_sifplac.setEditable(false);
		    		w_sifplac.setColumns(5);
	    	    w_nazplac.setColumns(40); 
	    	    
	    	    poruka = new JLabel  ( " "  )         ;
    	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
    		poruka.setForeground(Color.red);
    		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));	    	    
	    	    
			  		JPanel textControlsPane = new JPanel();
					GridBagLayout gridbag = new GridBagLayout();
					GridBagConstraints c = new GridBagConstraints();
					textControlsPane.setLayout(gridbag);
					// uvijek u zadani gridbag           u zadani constraints
			    	c.anchor = GridBagConstraints.EAST;
			    	c.fill = GridBagConstraints.NONE; //reset to default
			    	c.weightx = 0.0; 
			    	c.weighty = 0.0;
			    	c.gridx = 0; 						c.gridy = 0; 			c.gridwidth = 1;
			    	c.gridheight = 1; 
			    	gridbag.setConstraints(l_sifplac, c);  			        // set iz labele u gridbag
			    	textControlsPane.add(l_sifplac);
			    	c.gridx = 0; 						c.gridy = 1; 			c.gridwidth = 1;
				    c.gridheight = 1; 
				    gridbag.setConstraints(l_nazplac, c);  					// set iz labele u gridbag
				    textControlsPane.add(l_nazplac);
		    		
			    	c.anchor = GridBagConstraints.WEST;
			    	c.gridx = 1;						c.gridy = 0; 			c.gridwidth = 1;
				    c.gridheight = 1; 
				    gridbag.setConstraints(w_sifplac,c);       				// set iz inputa u gridbag
				    textControlsPane.add(w_sifplac );
				    c.gridx = 1;						c.gridy = 1; 			c.gridwidth = 1;
			    	c.gridheight = 1; 
				    gridbag.setConstraints(w_nazplac,c);       				// set iz inputa u gridbag
				    textControlsPane.add(w_nazplac );
		    		// REMAINDER together with gridy 14 gives the message its own full-width row;
		    		// rows 2 to 13 are empty, so it sits directly under the two fields.
		    		c.gridwidth   = GridBagConstraints.REMAINDER; 
			    	c.anchor      = GridBagConstraints.CENTER;
			    	c.gridx       = 0; c.gridy = 14;
		   		    gridbag.setConstraints(poruka, c);                     // poruka u panel
		   		    textControlsPane.add(poruka);							
		   		    		   		   		   	    
		   		    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                        BorderFactory.createTitledBorder(""),
	                        BorderFactory.createEmptyBorder(5,5,5,5)));				
				
		   		 JPanel leftPane = new JPanel();
				 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
				 leftPane.setLayout(leftBox);
				 leftPane.add(textControlsPane);
				
				// BUTTONS      RB   
				 JPanel buttonPane = new JPanel();
				 wok = new JButton("OK");
				 JButton wcancel   = new JButton(  Fun.Convert ("Clear"));       
				 JButton whelp       = new JButton(  Fun.Convert ("Pomo}"));
				 wok.setMnemonic(KeyEvent.VK_O);
				 wcancel.setMnemonic(KeyEvent.VK_C);
				 whelp.setMnemonic(KeyEvent.VK_H);
				 // Clears the old message, then runs ctrl_plac. Only when validation passes does
				 // it call upd_sifplac and then the static Li08p01.pomrefresh(). The refresh runs
				 // without looking at the boolean that upd_sifplac returns.
				 wok.addActionListener(new ActionListener() {
					 public void actionPerformed(ActionEvent e) {
						 poruka.setText(" ");
						  	 if (ctrl_plac())	{	 
								upd_sifplac();
								 Li08p01.pomrefresh()	; 
						 		}
				  				  }
				});
				
				 wcancel.addActionListener(new ActionListener() {
					 public void actionPerformed(ActionEvent e) {clear_data();}
				});
				 
				 // Builds a one-element command holding the help PDF path and passes it to
				 // Fun.run; any exception is printed.
				 whelp.addActionListener(new ActionListener()	{
		         	 public void actionPerformed(ActionEvent event) 
		             {						
		           		
		                String[] helpCommand = {	 helpDirectory + "/" + w_prghelp +".pdf" };
		                try               		
		                {
			                Fun.run(helpCommand); 
		                }
		                catch(Exception e) 
		                { e.printStackTrace(); }
		                
		             }
		       });	    	    
					
				 buttonPane.add(wok); 
				 buttonPane.add(wcancel);  
				 buttonPane.add(whelp);
				 // X_AXIS lays OK, Clear and Help out side by side in the order they were added.
				 BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS); 
		    	 buttonPane.setLayout(leftBox1);
		    	 
		    	// GLAVNI PANEL 
	    		 JPanel contentPane = new JPanel();
	    		 BoxLayout box  = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    		 contentPane.setLayout(box);
	    		 contentPane.add(leftPane);
	    		 contentPane.add(buttonPane);
	    		 setContentPane(contentPane);
	    		 Fun.center(this);  			 
	
		} // konstruktor kraj      
	
	/**
	 * Left empty; each button has its own anonymous listener, so nothing is registered with this
	 * method.
	 */
	public void actionPerformed(ActionEvent e) {
	 } 
	
	//-------------------------------------------------------------  
	
	private boolean clear_data()
	{
		w_sifplac.setValue(new Integer(0)); 
		w_nazplac.setValue(new String("")); 
  return true;
	}
/*-------------------------------------------------------------------*/

		private boolean ctrl_plac()				
		{
			// A name made only of spaces counts as empty: "   " trims to length 0, so focus goes
			// back to the name field and the update is skipped.
			if (w_nazplac.getText().trim().length() == 0)     	{
				   w_nazplac.requestFocus();
				   poruka.setText( Fun.Convert ("Unon naziva je obavezan")); 
				   return false; }		 
			return true;	
		}
			    
//-------------------------------------------------------------  
private boolean upd_sifplac()
	{
		try	{
				PreparedStatement stmt = con.prepareStatement(
						     "update tshema_gk  set nazivs =  ?" +
				             "  where           poduzece =  ? " +
				              "  AND   godina   =  ? " +
				               "  and   ozkni = 1 " +
				               "  AND   sifras   =  ? " );
				// Binds the name untrimmed; ctrl_plac only checked the trimmed length, so leading
				// and trailing spaces are stored as typed.
				stmt.setString( 1, w_nazplac.getText() );
				stmt.setString( 2, w_poduzece );
				stmt.setString( 3, w_godina );
				stmt.setString( 4, w_sifplac.getText() );
				stmt.executeUpdate();
				stmt.close();
				
		    }
		catch (Exception sqle)	{ 	sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
		return false;
		}	
		return true;
		}  
//-------------------------------------------------------------  
// ***  glavni program    
//*********************************************************************************    
    public static void main(String[] args,Li08p01 prnt) 	{   	 
     	Li08p01_2 tf = new Li08p01_2(args,    prnt);
    	tf.setVisible(true);
	}
    
// *** kraj programa    
  } // kraj prog
