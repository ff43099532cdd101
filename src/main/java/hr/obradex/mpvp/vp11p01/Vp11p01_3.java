/*
 * Shows one giro-account record of a company and deletes it from tzirorac when OK is pressed. The
 * company code and account code come from the argument array. The constructor loads settings
 * through IniXml and opens the JDBC connection kept in con for the life of the window. It then
 * reads the record into three disabled fields and builds the layout. OK runs ctrl_all and then
 * mje_orgjed, which checks that the row exists and has mjenjaj_indik delete it inside one
 * transaction, then asks the parent window to refresh; Clear empties and unlocks the fields so
 * another code can be typed, and closing the window closes con.
 */
package hr.obradex.mpvp.vp11p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp11p01_3  extends MyJFrame implements ActionListener
{
	/**
	 * Integer format with grouping turned off, set up in the constructor.
	 */
	private NumberFormat          cijeli_brojevi              ;   
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public  String                w_prghelp = "Vp11p01_3"    ;
	public String                 helpDirectory              = "";
	public String                 databaseDirectory          = "";
	public String                 sNameOfPdf                 = "";
	public String                 acrobatpath                = "";
	public String                 pdfDirectory               = "";
	/**
	 * JDBC settings read from IniXml options in the constructor, with "N/A" passed as the default
	 * for each key.
	 */
	public String                 dbDriver                   = "";
	public String                 dbUrl                      = "";
	public String                 dbUser                     = "";
	public String                 dbPassword                 = "";
	/**
	 * Connection shared by the initial read, the existence check and the delete; it stays null if
	 * loading the driver or connecting fails, and then every statement below throws and lands in
	 * its catch.
	 */
	public Connection             con                        ;


    /**
     * Context values copied from args[0] to args[6]; of these, the queries in this window bind
     * only w_poduzece.
     */
    public String                 w_poduzece             = "0"   ; // iz glavnog menia
	public String                 w_nivo                 = "0"   ; // iz glavnog menia
	public String                 w_skladiste            = "0"   ; // iz glavnog menia
	public String                 w_trgovina             = "0"   ; // iz glavnog menia
	public String                 w_godina               = "0"   ; // iz glavnog menia
	public String                 w_status               = "0"   ; // iz glavnog menia
	public String                 w_operater             = ""    ; // iz glavnog menia

    /**
     * Account code taken from args[7]; a missing or non-numeric entry gives 0, for example "12a"
     * gives 0.
     */
    public int     p_sifziro          =   0 ;
	
	/**
	 * Status line under the fields: red for validation errors, dark green after a successful
	 * delete.
	 */
	protected JLabel              poruka                        ;
	public String                 werrmsg                  = ""    ;
	/**
	 * The text of w_sifziro is the key bound into both the read and the delete, so what it shows
	 * at OK time decides which row goes.
	 */
	public JFormattedTextField	  w_sifziro  ;
    public JFormattedTextField	  w_opis ;
    public JFormattedTextField	  w_zirorac ;

	/**
	 * Points to this window and is used as the owner of error dialogs in Greska.
	 */
	public Vp11p01_3  f1;
	/**
	 * Window whose pomrefresh is called after OK has run the delete.
	 */
	public Vp11p01 parent;
	/**
	 * args must hold at least seven entries, or the array access below throws out of the
	 * constructor; the eighth, the account code, is optional. ParseException can come from
	 * building the MaskFormatters.
	 */
	public Vp11p01_3( String[] args ,Vp11p01 prnt) throws  java.text.ParseException   
	{
        super.setTitle(
                "Brisanje \u017dirora\u010duna za poduze\u0107e");
	    f1 = this;
	    parent = prnt;
		this.setSize(700,200);
		Fun.center(this);
		w_poduzece   	= args[0].trim() ;
		w_nivo          = args[1];
		w_skladiste     = args[2];
		w_trgovina      = args[3];
		w_godina        = args[4];
		w_status        = args[5];
		w_operater      = args[6];
        try {
            p_sifziro      	= Integer.parseInt(args[7]);
        } catch(Exception ep) { p_sifziro = 0; }
        
	    try 
	    {
	    // A failure to load the settings is only printed, and construction carries on with
	    // whatever the option lookups return.
	    IniXml.IniXml();
	    }catch (Exception ep)
	    {ep.printStackTrace();}
		
		helpDirectory              = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory          = IniXml.opcije.get("databaseDirectory","N/A");;
		pdfDirectory               = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath                = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver                   = IniXml.opcije.get("dbDriver","N/A");
		dbUrl                      = IniXml.opcije.get("dbUrl","N/A");
		
		dbUser                     =  IniXml.opcije.get("dbUser","N/A");
		dbPassword                 =  IniXml.opcije.get("dbPassword","N/A");


		String databaseDriverName =  dbDriver;
		try
		{
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// any failure is printed and con is left unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,
					                          dbUser,
					                          dbPassword
				);	 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()) ;
		}	
		// Closing the window closes the shared connection; every exception here is swallowed,
		// including the one from a null con.
		addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {
		        try {
		                    con.close();
		        }
		        catch(Exception e1)
		            {
		            }
		    }
		    });
		
		cijeli_brojevi =  NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);	
		
	
		// "###0" shows the code without grouping separators. Each mask has 40 '*' positions, so
		// each accepts up to 40 characters of any kind.
		DecimalFormat      f_sifziro       = new DecimalFormat("###0")                      ; 
		MaskFormatter      f_opis     = new MaskFormatter("****************************************");
		MaskFormatter      f_zirorac     = new MaskFormatter("****************************************");
						        
	
		w_sifziro	     = new JFormattedTextField(f_sifziro)    ;
		w_opis 	     = new JFormattedTextField(f_opis)    ;
		w_zirorac 	     = new JFormattedTextField(f_zirorac)    ;
						        
						        
		// The code must be set before the read below, because the query binds w_sifziro.getText();
		// p_sifziro 12 gives the text "12".
		w_sifziro		.setValue(new Integer(p_sifziro)) ;
		w_opis  	    .setValue(new String(" "));
		w_zirorac  	    .setValue(new String(" "));
						
		JLabel l_sifziro	          = new JLabel(Fun.Convert("Šifra"))    ;
		JLabel l_opis 	              = new JLabel(Fun.Convert("Opis"))    ;
		JLabel l_zirorac 	          = new JLabel(Fun.Convert("Žiroračun"))    ;
						        
		w_sifziro		.setToolTipText (Fun.Convert("Šifra"))    ;
		w_opis    	    .setToolTipText (Fun.Convert("Opis"))    ;
		w_zirorac    	    .setToolTipText (Fun.Convert("Žiroračun"))    ;
						        
		w_sifziro		.setColumns(3);
		w_opis  		.setColumns(30);
		w_zirorac  	    .setColumns(30);
						                
		                
		// All three fields start disabled and read-only, so the record read below can only be
		// deleted, not edited, until Clear unlocks them.
		w_sifziro	    .setEnabled(false)  ;
		w_opis    	    .setEnabled(false)  ;
		w_zirorac    	    .setEnabled(false)  ;
		                
		w_sifziro	    .setEditable(false)  ;
		w_opis    	    .setEditable(false)  ;
		w_zirorac    	    .setEditable(false)  ;
						        
		try	            {    					
		    				// Looks up description and account number by company and code; only
		    				// the first matching row is used, and when none matches the fields
		    				// keep their blank values.
		    				String sql = "select           t1.sifziro "+
			                                           " ,        t1.opis    "+
			                                           " ,        t1.zirorac     "+
										                " from tzirorac  t1 "+
			                                            " where poduzece = ? "            +
										                "   and  SIFZIRO = ? " +
										                "";
										        
							                 Fun.MyDebug(sql)             ;
							                 PreparedStatement stmt_read   = con.prepareStatement(sql)      ;
							                 stmt_read.setString(1, w_poduzece);
							                 stmt_read.setString(2, w_sifziro.getText());
							                 ResultSet rs  = stmt_read.executeQuery()     ;        
							                 if (rs.next()) 
							                 {
							                        				w_opis	    .setValue(Fun.myGetString(rs,"opis"));
							                        				w_zirorac	    .setValue(Fun.myGetString(rs,"zirorac"));
							                        				w_sifziro	    .setEnabled(false);
							                        				w_sifziro	    .setEditable(false);	
						        	}					                                 
							                 rs.close()     ;
							                 stmt_read.close()    ;
						        }          catch (Exception sqle){sqle.printStackTrace();
						        							System.out.println(sqle.getMessage()) ;
															} 
						        
	    					
	    																
	    								// A single space rather than an empty string gives the
	    								// label a text height from the start, so setting a message
	    								// later does not shift the layout.
	    								poruka = new JLabel(" ");
	    								poruka.setHorizontalAlignment(JLabel.CENTER);
	    								poruka.setForeground(Color.red);
	    								poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    								
	    								JPanel textControlsPane = new JPanel();
	    								GridBagLayout gridbag = new GridBagLayout();
	    								// One constraints object is reused for every cell; each
	    								// add resets gridx, gridy and the spans, while anchor,
	    								// fill and insets carry over from the first settings.
	    								GridBagConstraints c = new GridBagConstraints();
	    								c.insets.left = 10;
	    								c.insets.top = 2;
	    								textControlsPane.setLayout(gridbag);
	    								// row 1
	    								c.anchor = GridBagConstraints.WEST;
	    								c.fill = GridBagConstraints.NONE;
	    								c.weightx = 0.0;
	    								c.weighty = 0.0;
	    								c.gridx = 0;
	    								c.gridy = 1;
	    								c.gridwidth = 1;
	    								c.gridheight = 1;
	    								gridbag.setConstraints(l_sifziro, c);
	    								textControlsPane.add(l_sifziro);
	    								c.gridx = 1;
	    								c.gridy = 1;
	    								c.gridwidth = 1;
	    								c.gridheight = 1;
	    								gridbag.setConstraints(w_sifziro, c);
	    								textControlsPane.add(w_sifziro);
	    								// row 2
	    								c.gridx = 0;
	    								c.gridy = 2;
	    								c.gridwidth = 1;
	    								c.gridheight = 1;
	    								gridbag.setConstraints(l_opis, c);
	    								textControlsPane.add(l_opis);
	    								c.gridx = 1;
	    								c.gridy = 2;
	    								c.gridwidth = 1;
	    								c.gridheight = 1;
	    								gridbag.setConstraints(w_opis, c);
	    								textControlsPane.add(w_opis);
	    								// row 3
	    								c.gridx = 0;
	    								c.gridy = 3;
	    								c.gridwidth = 1;
	    								c.gridheight = 1;
	    								gridbag.setConstraints(l_zirorac, c);
	    								textControlsPane.add(l_zirorac);
	    								c.gridx = 1;
	    								c.gridy = 3;
	    								c.gridwidth = 1;
	    								c.gridheight = 1;
	    								gridbag.setConstraints(w_zirorac, c);
	    								textControlsPane.add(w_zirorac);
	    								
	    																
	    								// The status label spans the rest of its row and is
	    								// centred; gridy 14 only puts it below rows 1 to 3,
	    								// because empty GridBag rows take no space.
	    								c.gridwidth = GridBagConstraints.REMAINDER;
	    								c.anchor = GridBagConstraints.CENTER;
	    								c.gridx = 0;
	    								c.gridy = 14;
	    								gridbag.setConstraints(poruka, c);
	    								textControlsPane.add(poruka);
	    								textControlsPane.setBorder(BorderFactory.createCompoundBorder( 
	    					 					BorderFactory.createTitledBorder(""), 
	    					 					BorderFactory.createEmptyBorder(5,5,5,5)));         
	    					 			JPanel leftPane = new JPanel();
	    					 			BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS );
	    					 			leftPane.setLayout( leftBox );
	    					 			              
	    					 			leftPane.add(textControlsPane);
	    					 			
	    								JPanel p = new JPanel();
		    						    
	    								JButton wok     = new JButton("OK")                         ;
										JButton wcancel = new JButton(Fun.Convert("Clear"))         ;
										JButton whelp   = new JButton(Fun.Convert("Pomo}"))                  ;
										wok.setMnemonic(KeyEvent.VK_O);
										wcancel.setMnemonic(KeyEvent.VK_C);
										whelp.setMnemonic(KeyEvent.VK_H);
									    // Order matters: the message is cleared first, the code is
									    // validated, then the delete runs, the parent is refreshed
									    // and OK is disabled.
									    wok.addActionListener(new ActionListener() {
										 							public void actionPerformed(ActionEvent e) {
										 							poruka.setText(" ");
										 							if ( ctrl_all() )
										 							{
										 								mje_orgjed()    ;
										 								parent.pomrefresh();
										 								wok.setEnabled(false);              
								 				  					}
								 				  				}});
							    wcancel.addActionListener(new ActionListener() {
																 							public void actionPerformed(ActionEvent e) {
																 							clear_data()    ;
																		 				  				}});
							    whelp.addActionListener(new ActionListener() {
							        public void actionPerformed(ActionEvent event) {
							        String [] ppp =                new String [1];
							        // The help path is built from the configured directory, for
							        // example "/help" gives "/help/Vp11p01_3.pdf", and is passed
							        // to Fun.run as a one-element array.
							        ppp[0] = helpDirectory+ "/" + w_prghelp + ".pdf";
							        try
							        {
							        	Fun.run(ppp);
							        } 
							        catch (Exception e) { e.printStackTrace();}
							        }
							    });
								p.add(wok);
								p.add(wcancel);
								p.add(whelp);
	    					 			              
	    					 			// Buttons are laid out in a horizontal box, and the
	    					 			// content pane stacks the field panel above the button
	    					 			// row.
	    					 			BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
	    					 			p.setLayout( leftBox1 );
	    					 			JPanel contentPane = new JPanel();
	    					 			BoxLayout b = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
	    					 			contentPane.setLayout( b );
	    					 			contentPane.add( leftPane );
	    					 			contentPane.add( p );
	    					 			this.setContentPane( contentPane );
    					 			              
	    					 			} 

	    								public void actionPerformed(ActionEvent e){
	    								}

	    								
								
								/**
								 * Resets the code to 0 and the texts to a blank, makes all three
								 * fields enabled and editable, and moves focus to the code; it
								 * always returns true.
								 */
								private boolean clear_data()
										{
															
														w_sifziro.setValue(new Integer(0)) ;
														w_opis  .setValue(new String(" "));
														w_zirorac  .setValue(new String(" "));
														w_sifziro.setEnabled(true);
														w_opis   .setEnabled(true);
														w_zirorac   .setEnabled(true);
														w_sifziro.setEditable(true);
														w_opis.setEditable(true);	
														w_zirorac   .setEditable(true);
														w_sifziro.requestFocus();
														return true;
										}
								/**
								 * Accepts any nonzero integer in the code field, so "15" and "-3"
								 * pass. "0" shows a red message, refocuses the field and returns
								 * false. Text that does not parse, such as an empty field, throws
								 * NumberFormatException, which is printed, and the method returns
								 * false without a message.
								 */
								private boolean ctrl_all()
										{
										try {
											int indikator = Integer.parseInt( w_sifziro.getText() ) ;
											
											if (indikator != 0 ){
												return true;
											}
											else
											{
												poruka.setForeground(Color.red);
												poruka.setText(Fun.Convert("Šifra ne može biti 0 "));
												w_sifziro.requestFocus();
												return false;
											}
											
										} catch(Exception sqle){sqle.printStackTrace();
										System.out.println(sqle.getMessage()) ;
									}                                        
												return false;
											
										}
								/**
								 * Turns autocommit off so the existence check and the delete
								 * commit together. A missing row or a failed delete throws; the
								 * catch rolls back, restores autocommit, shows the message and
								 * returns false. On success the message turns green, the work is
								 * committed and autocommit is switched back on.
								 */
								private boolean mje_orgjed()
								        {
											try
											{
												 con.setAutoCommit(false);
												
												 String sql   = "" +
				             					                  "select  opis" +
			 						 		                      "       from  tzirorac " +    
							 		                              "   where poduzece =  ? " +
									 		                      "   and  sifziro =  ? "  ;
									                      
				        		                     Fun.MyDebug(sql)   ;
					                    
		                PreparedStatement stmt_read  = con.prepareStatement(sql)      ;
		                stmt_read.setString(1, w_poduzece);
		                stmt_read.setString(2, w_sifziro.getText());
			            ResultSet rs = stmt_read.executeQuery()         ;
			                       
			            // The text of this exception is what the catch below passes to Greska.
			            if (!rs.next()){throw new Exception ("Nema podataka za brisanje !!") ;}
			            else
			            {
			            	// When the delete fails, mjenjaj_indik has already shown its own
			            	// error, and this throw then adds a second dialog and triggers the
			            	// rollback.
			            	if (!mjenjaj_indik()){throw new Exception ("Greska kod brisanja !!") ;}
	            	        else
					        {
		                    poruka.setForeground(Color.green.darker());
			                poruka.setText(Fun.Convert("Podaci obrisani"));
		                    }
		            	}
	                  	rs.close()     ;
	                    stmt_read.close()    ;
	                    con.commit()     ;
		            }                          
            	
				 
				 catch (Exception sqle)
				 {
					 	// Errors raised while rolling back or restoring autocommit are swallowed,
					 	// so the method still returns false.
					 	try
					 	{	
					 		con.rollback();
					 		con.setAutoCommit(true);
					 		System.out.println("rollback");
					 		Greska(sqle.getLocalizedMessage())    ;
					 	

					 	} catch(Exception e) {	} 
					 	return false ;
				 	 
				 }
				// Reached only on the success path; restoring autocommit makes later statements on
				// con commit one by one again.
				try
				{
					con.setAutoCommit(true);
				} catch(Exception e) {}
							return true;
				}
											    
							                        
							                        
						/**
						 * Deletes every tzirorac row matching the company and the code shown in
						 * the field. The number of affected rows is not checked, so it returns
						 * true even when nothing matched. A SQL failure shows the error and
						 * returns false, leaving the rollback to mje_orgjed.
						 */
						private boolean mjenjaj_indik()
						{
						                        	 
						                        	 try
						                                 {
						                                 	PreparedStatement stmt = con.prepareStatement(
														                "delete from tzirorac " +
			                                                                 "   where poduzece = ? " +
						                                                     "   and sifziro  = ? " 
	  						 		                                         );
						                                 	stmt.setString(1, w_poduzece);
						                                 	stmt.setString(2, w_sifziro.getText());
	            			                                   Fun.MyDebug(stmt.toString())            ;
	            			                                   
	            			                                   stmt.executeUpdate();
	            			                                   stmt.close()     ;
						                                 				}
						                        						catch (Exception sqle)
						                        										{Greska(sqle.getLocalizedMessage()) ;
						                        										return false;
						                                                			}
						                           	  return true;
						                 		}
	                   	
										/**
										 * Shows errmsg through Fun.ErrDialog with this window as
										 * the owner.
										 */
										private void Greska(String errmsg)    //string
										{
											  	  Fun.ErrDialog(f1,errmsg);
										}

	    /**
	     * The extra parent parameter means the JVM never uses this method as an entry point; other
	     * code calls it. Construction errors are printed and the window is not shown.
	     */
	    public static void main(String[] args,Vp11p01 prnt)
	    {
	        try
	        {
	        	Vp11p01_3 frm = new Vp11p01_3(args,prnt) ;
	            frm.setVisible(true);  
	        }
	        catch (Exception e)
	        { e.printStackTrace() ;
	          System.out.println("Error in main");
	    	}
	    }
	    					 	
}

/**
 * Dijalog za brisanje zirorac.
 * 
 * 
 * */
