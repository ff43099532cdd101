/*
 * Creates a new posting scheme in tshema_gk by copying every ozkni = 1 row of an existing scheme
 * under a new code and name. The new code (args[7], read-only) and the proposed name (args[8])
 * come from the caller. The source code is typed or picked through a TshemaGk_Combo bound to the
 * same field. On OK, ctrl_plac runs its checks in order: name present, source code present and at
 * least 1, target code not yet used, source scheme present. Only then does upd_tshema insert the
 * copied rows. After a successful insert, parent.refresh() is called, a green message appears and
 * OK is disabled. The JDBC connection opened in the constructor is shared by all queries and
 * closed when the window closes.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
 * DODAVANJE SHEME
 * kopiram postojecu shemu pod novom sifrom i nazivom
 * 
*/

public class Li08p01_4 extends MyJFrame implements ActionListener{
	
	/**
	 * Grouping is off so that the code fields give plain digit text such as "25". That text is
	 * parsed by Integer.parseInt in ctrl_plac and bound as the sifras parameter.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF opened by the Help button.
	 */
	public  String  w_prghelp= "Li08p01_4";
	public  String 	helpDirectory="";
	public  String 	databaseDirectory="";
	public  String   sNameOfPdf = "";
	public  String   acrobatpath = "";
	public  String   pdfDirectory = "";
	/**
	 * Connection settings from IniXml, each "N/A" when the key is missing.
	 */
	public  String   dbDriver = "";
	public  String   dbUrl =       "";
	public  String   dbUser =      "";
	public  String   dbPassword =  "";
	/**
	 * Shared by the two checks in ctrl_plac and by upd_tshema; the window's closing handler closes
	 * it.
	 */
	public  Connection con;
	/**
	 * Set from args[0] to args[6]; only w_poduzece and w_godina are bound into the SQL.
	 */
	public  String  w_poduzece  =   "0";
	public  String  w_nivo      =   "0";
	public  String  w_skladiste    = "0";
	public  String  w_trgovina  =   "0";
	public  String  w_godina    =   "0";
	public  String  w_status    =   "0";
	public  String  w_operater  =   "";
	
	 
	protected JLabel poruka; 
 	public    String werrmsg = "";
 	
	/**
	 * w_sifplac is the new scheme's code, w_sifras1 the code of the scheme to copy from, and
	 * w_nazplac the new scheme's name.
	 */
	public JFormattedTextField  w_sifplac;
	public JFormattedTextField  w_sifras1;
	public JFormattedTextField  w_nazplac;
	public TshemaGk_Combo Cshema;
		
	Li08p01_4    f1;
	/**
	 * Caller whose refresh() runs after a successful copy; it must not be null by the time OK
	 * succeeds.
	 */
	Li08p01_1   parent;
    
   JButton wok=null;


	// *************************************************************************************************************
	// ***  Konstruktor        
	// *************************************************************************************************************
   
	public Li08p01_4(String[] args, Li08p01_1 prnt) {
		super();
				// osnovne varijable 				
 				super.setTitle("Kopiranje iz sheme");
				f1 = this;
				parent=  prnt;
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
					// Loads the configured driver class so that DriverManager.getConnection can
					// handle dbUrl; any failure is printed and con stays null.
					Class.forName(databaseDriverName).newInstance();
				    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword  );
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
				}
				// zatvaranje
			  	f1.addWindowListener(new WindowAdapter() {
				    // Closes the shared connection on window close; any exception here is ignored.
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
			  	// Shares the grouping-free integer format with w_sifplac.
			  	w_sifras1 = new JFormattedTextField(cijeli_brojevi);
			  	w_nazplac = new JFormattedTextField();
			  	w_sifplac.setValue(new Integer(0));
			  	w_sifras1.setValue(new Integer(0));
			    w_nazplac.setValue(new String(""));
				// The combo is built around w_sifras1, with 25, w_poduzece and w_godina as its
				// other arguments, and it is placed in the form under the source-code field.
				TshemaGk_Combo Cshema = new TshemaGk_Combo ( w_sifras1,        25,   w_poduzece,      w_godina          );			    
			    JLabel l_sifplac   = new JLabel(  Fun.Convert ( "[ifra sheme : " )     );
			    JLabel l_sifras1   = new JLabel(  Fun.Convert ( "Kopirati iz : " )     );
				JLabel l_nazplac = new JLabel (  Fun.Convert ("Naziv  : " ));
				
				l_sifplac.setLabelFor(w_sifplac);
				l_nazplac.setLabelFor(w_nazplac);
				
				w_sifplac.setToolTipText(   Fun.Convert ("[ifra sheme knji\u017eenja")    );
				w_sifras1.setToolTipText(   Fun.Convert ("[ifra sheme iz koje \u0107u pokupiti podatke")    );
				w_nazplac.setToolTipText(   Fun.Convert ("Naziv sheme knji\u017eenja")    );
				
				// W_PODATKE POSTAVLJAM U POLJA
				w_sifplac.setValue(new   Integer( Integer.parseInt(args[7])));
				w_nazplac.setValue(new   String(  args[8]));
 
				// The target code is fixed by the caller and cannot be typed over.
				w_sifplac.setEditable(false);
		    		w_sifplac.setColumns(5);
	    		w_sifras1.setColumns(5);
	    	    w_nazplac.setColumns(40); 
	    	    
	    	    // sifra se ne mijenja - fokus prelazi na shemu iz koje se kopira
	    	    w_sifplac.addFocusListener(new    FocusAdapter() {
		          		 public void focusGained(FocusEvent evt) {
		          			w_sifras1.requestFocus();
					}});
	    	    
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
			    	// Because the same constraints object is reused for every cell, this 5-pixel
			    	// top inset applies to all rows added after it.
			    	c.insets.top = 5;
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
				    c.gridx = 0; 						c.gridy = 2; 			c.gridwidth = 1;
				    c.gridheight = 1; 
				    gridbag.setConstraints(l_sifras1, c);  					// set iz labele u gridbag
				    textControlsPane.add(l_sifras1);
		    		
			    	c.anchor = GridBagConstraints.WEST;
			    	c.gridx = 1;						c.gridy = 0; 			c.gridwidth = 1;
				    c.gridheight = 1; 
				    gridbag.setConstraints(w_sifplac,c);       				// set iz inputa u gridbag
				    textControlsPane.add(w_sifplac );
				    c.gridx = 1;						c.gridy = 1; 			c.gridwidth = 1;
			    	c.gridheight = 1; 
				    gridbag.setConstraints(w_nazplac,c);       				// set iz inputa u gridbag
				    textControlsPane.add(w_nazplac );
				    c.gridx = 1;						c.gridy = 2; 			c.gridwidth = 1;
			    	c.gridheight = 1; 
				    gridbag.setConstraints(w_sifras1,c);       				// set iz inputa u gridbag
				    textControlsPane.add(w_sifras1 );
				    // Row 3 of column 1 places the combo directly under the source-code field it
				    // is bound to.
				    c.gridx = 1;						c.gridy = 3; 			c.gridwidth = 1;
			    	c.gridheight = 1; 
				    gridbag.setConstraints(Cshema,c);       				// set iz inputa u gridbag
				    textControlsPane.add(Cshema );
		    		c.gridwidth   = GridBagConstraints.REMAINDER; 
			    	c.anchor      = GridBagConstraints.CENTER;
			    	// REMAINDER with gridy 14 puts the message on its own full-width row below the
			    	// four rows of fields.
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
				 	    	    
	    	    // OK order: clear the old message, then ctrl_plac, then upd_tshema. Only when both
	    	    // succeed does it call parent.refresh(), show the green message and disable OK; if
	    	    // the insert fails, a red message is shown and OK stays enabled.
	    	    wok.addActionListener(new ActionListener() {
					 public void actionPerformed(ActionEvent e) {
						 poruka.setText(" ");
						  	 if (ctrl_plac())	{	 
								     	if (!upd_tshema()) {
								     		poruka.setForeground(Color.red);
								     		poruka.setText(Fun.Convert("Gre\u0161ka kod dodavanja sheme !! "));
								     		return;
								     	}
								    	parent.refresh()	;
								   		poruka.setForeground(Color.green.darker());
								   		poruka.setText( Fun.Convert ("Shema dodana !! "));
						 
								   		// With OK disabled, Clear and Help remain the only enabled
								   		// buttons in this window.
								   		wok.setEnabled(false);
						 		}
				  				  }
				});
	    	    
				 wcancel.addActionListener(new ActionListener() {
					 public void actionPerformed(ActionEvent e) {clear_data();}
				});
				 
				 // Opens helpDirectory/Li08p01_4.pdf through Fun.run; failures are only printed.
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
	 * Empty; every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	 } 
	
	//-------------------------------------------------------------  
	
	private boolean clear_data()
	{
		// Clears the name but leaves the code and the source-code field as they were.
		w_nazplac.setValue(new String("")); 
  return true;
	}
//-------------------------------------------------------------  

		private boolean ctrl_plac()				
		{
			// Each check that fails moves focus to the field at fault, sets the message and
			// returns false, so the first failing check is the one the user sees.
			if (w_nazplac.getText().trim().length() == 0)     	{
				   w_nazplac.requestFocus();
				   poruka.setText( Fun.Convert ("Unon naziva sheme je obavezan !!")); 
				   return false; }
			if (w_sifras1.getText().trim().length() == 0)     	{
				   w_sifras1.requestFocus();
				   poruka.setText( Fun.Convert ("Unon sheme iz koje kopiramo je obavezan !!")); 
				   return false; }
			 // The starting value 0 fails here: "0" parses to 0, which is below 1, so the copy is
			 // refused until a real source code is entered.
			 if (Integer.parseInt(w_sifras1.getText().trim()) < 1) { 
			   		w_sifras1.requestFocus(); 
		    	    poruka.setText(Fun.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!"));
		    	    return false;
		    	}
			
			 // Looks for the redbr = 1 row of the target code. If it exists, the stored name
			 // replaces the one typed into w_nazplac and the copy is refused, so existing rows are
			 // never added to.
			 try	{
			    	// PROVJERA POSTOJANJA 
 		               	String sql = "select nazivs from tshema_gk  where         poduzece =  ? " +
			  			                        "  AND   godina   =  ? " +
			  			                    	"  and   ozkni = 1 "    +
				                 				"  AND   sifras   =  ? " +
				                 				"  AND   redbr    =  1 ";
		                    
			  			    
			  			    	PreparedStatement stmt_read = con.prepareStatement(sql);
			  			    	stmt_read.setString(1, w_poduzece);
			  			    	stmt_read.setString(2, w_godina);
			  			    	stmt_read.setString(3, w_sifplac.getText());
			  			
			                ResultSet rs = stmt_read.executeQuery();
			                if (rs.next()) {	  
			                				   w_nazplac.requestFocus();
			                				   w_nazplac.setValue(rs.getString("nazivs"));			                				   			                				   			                				   
			                				   poruka.setForeground(Color.red);
			                				   poruka.setText( Fun.Convert ( "Shema ve\u0107 postoji nije mogu\u0107e dodavanje !! "));
			                				   rs.close();
			                				   stmt_read.close();
			                				   return false;			                				   
			                				   } 
			            rs.close();
			            stmt_read.close();
		    				}
					catch (Exception sqle)	{ 	
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					}	
			 // KRAJ PTOVJERE POSTOJANJA
			 
			 // PROVJERA POSTOJANJA SHEME IZ KOJE KOPIRAM 
			 
			 try	{
 		               	// Same lookup as above, but for the source code in w_sifras1; here a
 		               	// missing row is what stops the copy.
 		               	String sql = "select nazivs from tshema_gk  where         poduzece =  ? " +
			  			                        "  AND   godina   =  ? " +
			  			                        "  and   ozkni = 1 " +
				                 				"  AND   sifras   =  ? " +
				                 				"  AND   redbr    =  1 ";
    
			  			    
			  			    	PreparedStatement stmt_read = con.prepareStatement(sql);
			  			    	stmt_read.setString(1, w_poduzece);
			  			    	stmt_read.setString(2, w_godina);
			  			    	stmt_read.setString(3, w_sifras1.getText());
			  			
			                ResultSet rs = stmt_read.executeQuery();
			                // No redbr = 1 row for the source means there is nothing to copy, so
			                // focus returns to w_sifras1.
			                if (!rs.next()) {	  			                				  
			                				   w_sifras1.requestFocus();				                				   			                				   			                				   
			                				   poruka.setForeground(Color.red);
			                				   poruka.setText( Fun.Convert ( "Shema ne postoji - nemam \u0161ta dodati !! "));
			                				   rs.close();
			                				   stmt_read.close();
			                				   return false;			                				   
			                				   } 
			                
			            rs.close();
			            stmt_read.close();
			    		}
					catch (Exception sqle)	{ 	
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					}	
			 // KRAJ PTOVJERE POSTOJANJA		 
			return true;	
		}		    
 // ------------------------------------------------------------
private boolean upd_tshema()
	{
			 
			 try	{
			    	 PreparedStatement stmt = con.prepareStatement( 
			    			 "Insert into  tshema_gk   select poduzece , godina   ," +
						     " ? , " +
	         				 " ? ," +   
	         				 " redbr    ," +
	         				 " konto    ," +
	         				 " dali_rj  ," +
	         				 " oznaka   ," +
	         				 " formula  , "  +
	         				 " ozkni " +         				 
	         				 " from tshema_gk where   " + 
	         			       "        poduzece =  ? " +
	         			       "  AND   godina   =  ? " +
	         			       "  and   ozkni = 1 "     +
	         			       "  AND   sifras   =  ? " );
					// The new code and name are trimmed before binding, so the stored name has no
					// surrounding spaces.
					stmt.setString( 1, w_sifplac.getText().trim() );
					stmt.setString( 2, w_nazplac.getText().trim() );
					stmt.setString( 3, w_poduzece );
					stmt.setString( 4, w_godina );
					stmt.setString( 5, w_sifras1.getText() );
       
					// The inserted row count is not read; true only means that no exception
					// occurred, and ctrl_plac has already found a redbr = 1 row for the source.
					stmt.executeUpdate();
		            stmt.close();
	            return true;
		    		}
					catch (Exception sqle)	{ 	
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
					}	
			  
		        }  
 // --------------------------------------------------------
   
//
//    *************************************************************************************    
    public static void main(String[] args,Li08p01_1 prnt) 	{   	 
    	 
     	Li08p01_4 tf = new Li08p01_4(args, prnt);
    	tf.setVisible(true);
	}
    
// *** kraj programa    
  } // kraj prog
