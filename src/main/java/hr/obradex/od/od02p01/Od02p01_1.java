/*
 * A Swing form for adding one FINA branch row (code, name, county code) to table tzap over JDBC.
 * main fills static session and configuration fields, opens the shared static connection con and
 * then shows the frame; closing the window closes con. The OK button runs ctrl_dok first, which
 * checks the code field and looks up the county in tzupanije. Only if that passes does ins_dok
 * reject a duplicate code and insert the row. Every outcome is reported through the status label
 * poruka.
 */
package hr.obradex.od.od02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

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

/*   opis : dodavanje zapisa u tzap - poslovnice FINA                */

public class Od02p01_1 extends  MyJFrame   implements ActionListener { 

	private NumberFormat cijeli_brojevi;
	
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public  static String      w_prghelp       = "Od02p01_1" ;
    public  static String      helpDirectory   = ""          ;
    /**
     * These settings are read from IniXml.opcije in main, with "N/A" passed as the default for
     * each key.
     */
    public  static String      databaseDirectory   = ""          ; 
    public static String sNameOfPdf="";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
    public  static String      dbDriver        = ""          ;
    public  static String      dbUrl           = ""          ;    
    public  static String      dbUser          = ""          ;
    public  static String      dbPassword      = ""          ;
    /**
     * The one connection that both ctrl_dok and ins_dok use; if opening it fails in main it stays
     * null, and each check then ends in its catch block and returns false.
     */
    public  static Connection  con                           ;
    
    /**
     * Filled from args[0] to args[6] in main, so they hold the values of the launch arguments as
     * text.
     */
    public static  String  w_poduzece   = "0";
	public static  String  w_nivo       = "0";
	public static  String  w_skladiste  = "0";
	public static  String  w_trgovina   = "0";
	public static  String  w_godina     = "0";
	public static  String  w_status     = "0";
	public static  String  w_operater   = ""   ;


    
    /**
     * One-line status message: red for errors, darker green after a successful insert; each OK
     * press first blanks it to " ".
     */
    protected JLabel     poruka  ;
	public    String     werrmsg = "";
 
    /**
     * All three fields are read with getText(), and the code and county texts go through
     * Integer.parseInt, so non-numeric text makes those calls throw.
     */
    public JFormattedTextField  w_sifzap ;
    public JFormattedTextField  w_nazzap ;
    public JFormattedTextField  w_zupan ;
  
	
	public Od02p01_1() throws ParseException {
		    
         super.setTitle( "Dodavanje poslovnica FINE" );                  
         setSize(600, 200);
		 Fun.center(this);
       
         cijeli_brojevi = NumberFormat.getIntegerInstance();
         cijeli_brojevi.setGroupingUsed(false);

         // "0" and "####0" format whole numbers without grouping; the mask of '*' characters
         // accepts any character, one per position, which bounds the length of the name.
         DecimalFormat  f_zupan    = new DecimalFormat("0");  
         DecimalFormat  f_sifra    = new DecimalFormat("####0");  
         MaskFormatter  f_nazzap   = new MaskFormatter("***************");
    
         w_sifzap   =  new JFormattedTextField( f_sifra  );   
         w_nazzap   =  new JFormattedTextField( f_nazzap );   
         w_zupan    =  new JFormattedTextField( f_zupan  );   


		 // Zero is the "empty" value for the code and county; ctrl_dok rejects a code of "0".
		 w_sifzap.setValue( new Integer(0) );
		 w_nazzap.setValue( new String("") );  
		 w_zupan.setValue(  new Integer(0) );

         // The county combo is given the county field itself, and the layout places it beside that
         // field in the same row.
         Tzupanije_Combo Csifzup   = new Tzupanije_Combo(w_zupan,25);

		            
         JLabel l_sifzap  = new JLabel(Fun.Convert("[ifra poslovnice FINE : ")      );  
         JLabel l_nazzap  = new JLabel(Fun.Convert("Naziv poslovnice : ")     );  
         JLabel l_zupan   = new JLabel(Fun.Convert("Županija : ")      );  


		 l_sifzap.setLabelFor( w_sifzap );  
		 l_nazzap.setLabelFor( w_nazzap ); 
		 l_zupan.setLabelFor( w_zupan );
     
		 w_sifzap.setToolTipText( Fun.Convert("[ifra poslovnice FINE") ); 
		 w_nazzap.setToolTipText( Fun.Convert("Naziv poslovnice") );  
		 w_zupan.setToolTipText(Fun.Convert("Županija") );  

        w_sifzap.setColumns(4);
		w_nazzap.setColumns(20);
        w_zupan.setColumns(4);		    

		 	
        poruka          = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground(Color.red);
        poruka.setBorder ( BorderFactory.createEmptyBorder ( 0, 0, 0, 0 )  );
  
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // The same constraints object is reused for every cell; GridBagLayout.setConstraints
        // stores a copy, so changing c afterwards does not move components already added. Labels
        // sit right-aligned in column 0, fields left-aligned in column 1.
        c.anchor = GridBagConstraints.EAST;
        c.insets.bottom = 10;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth  = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(l_sifzap,c);
        textControlsPane.add(l_sifzap);

    	c.gridx = 0;
        c.gridy = 1;
        c.gridwidth  = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(l_nazzap,c);
        textControlsPane.add(l_nazzap);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth  = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(l_zupan,c);
        textControlsPane.add(l_zupan);

                

        // varijable 

        c.anchor = GridBagConstraints.WEST;
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth  = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(w_sifzap,c);
        textControlsPane.add(w_sifzap);

    	c.gridx = 1;
        c.gridy = 1;
        c.gridwidth  = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(w_nazzap,c);
        textControlsPane.add(w_nazzap);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth  = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(w_zupan,c);
        textControlsPane.add(w_zupan);

        // The county combo takes column 2 of the county row.
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth  = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(Csifzup,c);
        textControlsPane.add(Csifzup);

		       
        // The message spans all columns. Rows 3 to 13 are empty and have zero height, so gridy 14
        // places it directly below the county row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
		gridbag.setConstraints( poruka,c);
		textControlsPane.add(poruka);

  
    	textControlsPane.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder( "" ) ,  BorderFactory.createEmptyBorder( 5,5,5,5 ) ) );
        JPanel leftPane  = new JPanel();
        BoxLayout leftBox = new BoxLayout ( leftPane, BoxLayout.Y_AXIS );
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p                 = new JPanel();
        // Mnemonics give Alt+O, Alt+C and Alt+H for the three buttons.
        final JButton wok        = new JButton("OK");
        final JButton wcancel    = new JButton(Fun.Convert("Clear"));
        final JButton whelp      = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);         
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) { poruka.setText(" ");
                             // Insert runs only after validation passes, and the parent list is
                             // refreshed only when the insert succeeded.
                             if ( ctrl_dok() )  { if ( ins_dok() )
											      Od02p01.pomrefresh();
                             }
                  }
        });

        // Clear resets only the fields; any text already in poruka stays.
        wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) { clear_data();
                     }});

        whelp.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) { 
									// Fun.run receives a one-element array holding the PDF path;
									// any failure is only printed.
									String  ppp[] = { helpDirectory+ "/" + w_prghelp+".pdf" };
									
									try {Fun.run(ppp ); }
									catch (Exception exez) { exez.printStackTrace(); }
								}});
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout ( contentPane, BoxLayout.Y_AXIS );
        contentPane.setLayout( box );
        contentPane.add( leftPane );
        contentPane.add( p );
        setContentPane( contentPane );
 
		}

        /**
         * Empty on purpose for the frame itself; each button has its own anonymous listener.
         */
        public void actionPerformed(ActionEvent e) {	}

        /**
         * Restores the same values the constructor sets and puts focus back on the code field; it
         * always returns true.
         */
        private  boolean  clear_data()         { w_sifzap.setValue( new Integer(0) );
                                                 w_nazzap.setValue( new String("") );  
												 w_zupan.setValue( new Integer(0) );
												 w_sifzap.requestFocus();
                                                 return true ;
 		}

		/**
		 * Checks run in order and stop at the first failure, which focuses the field, sets the
		 * message and returns false. For example, a code of "123456" passes the first two checks
		 * but has length 6 > 5 and is rejected.
		 */
		private  boolean  ctrl_dok() { 

                    if (w_sifzap.getText().trim().length()  == 0 )                  
                          {  w_sifzap.requestFocus(); poruka.setText(Fun.Convert("Unos {ifre poslovnice je obavezan.")); return false ; } 

                      if (w_sifzap.getText().trim().compareTo("0")  == 0 )                  
                          {  w_sifzap.requestFocus(); poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));  return false ; } 

                      if (w_sifzap.getText().trim().length()  > 5)                  
                          {  w_sifzap.requestFocus(); poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 5 znamenki")); return false ; } 



                        // The county must exist in tzupanije. A blank or non-numeric county text
                        // makes parseInt throw; the catch only prints, so the form shows no
                        // message and the insert is not attempted.
                        try {   String sql = " select * from tzupanije where        sifzup  = ?" ;

                                PreparedStatement stmt_read = con.prepareStatement(sql);
                                stmt_read.setInt(1, Integer.parseInt(w_zupan.getText()) );
                                ResultSet rs = stmt_read.executeQuery();

                                // An empty result means the county code is unknown.
                                if (!(rs.next()))
								    { 
                                        poruka.setForeground(Color.red );
										poruka.setText("Županija ne postoji");
										w_zupan.requestFocus();
										stmt_read.close();
										return false ;
								    }

				   stmt_read.close();

  			}
            catch (Exception  sqle) {   sqle.printStackTrace();
                                        System.out.println(sqle.getMessage() );
                         			    return false ;
                         }


                   return true;
 

		}

		/**
		 * Returns true only when a row was inserted, which the OK handler needs before it calls
		 * Od02p01.pomrefresh(). The insert names no columns, so the three values must match tzap's
		 * column order: code, name, county.
		 */
		private  boolean  ins_dok() { 

                          try {

								PreparedStatement stmt = con.prepareStatement("insert into tzap values (?,?,?)");


	                            // Duplicate check: if a row with this code already exists, nothing
	                            // is inserted.
	                            String sql = " select * from tzap where        sifzap  = ?" ;

                                PreparedStatement stmt_read = con.prepareStatement(sql);
                                stmt_read.setInt(1, Integer.parseInt(w_sifzap.getText()) );
                                ResultSet rs = stmt_read.executeQuery();

                                if (rs.next())
								    { 
                                        poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert("Poslovnica ve} postoji !!"));
										stmt_read.close();
										return false;
								    }

								// The code and county are parsed again here. A parse or SQL
								// failure goes to the catch below and reports that the data was
								// not added.
								stmt.setInt(1, Integer.parseInt(w_sifzap.getText()) );
								stmt.setString(2,  w_nazzap.getText());
								stmt.setInt(3, Integer.parseInt(w_zupan.getText()) );
								 
								// No explicit commit is made; the insert depends on the
								// connection's auto-commit mode, which JDBC enables by default.
								// clear_data then empties the fields but leaves the success
								// message visible.
								stmt.executeUpdate();
                                poruka.setForeground(Color.green.darker());
								poruka.setText("Podaci dodani"); 
								stmt_read.close();
								clear_data(); 

					}
					catch (Exception  sqle) { sqle.printStackTrace();
			    		                      System.out.println(sqle.getMessage());
                                              poruka.setForeground(Color.red);
                                              poruka.setText("Podaci nisu dodani");
                                              return false;
                    }

                return true;
 
		}


		
		 
		   /**
		    * args needs at least seven elements. The reads come before the try, so fewer arguments
		    * end main with an ArrayIndexOutOfBoundsException before any window is shown.
		    */
		   public static void main(String[] args)
{    
        w_poduzece  = args[0] ;
        w_nivo      = args[1] ;
        w_skladiste = args[2] ;
        w_trgovina  = args[3] ;
        w_godina    = args[4] ;
        w_status    = args[5] ;
        w_operater  = args[6] ;
  
           try {  JFrame.setDefaultLookAndFeelDecorated(true);
		   
				/*****************************************************************************/
                    try {  IniXml.IniXml();
			        }
					catch (Exception ep) { ep.printStackTrace();
 	 						     } 
				/*****************************************************************************/

                         helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A"); 
                         // These reads still run if IniXml.IniXml() failed, because that failure
                         // is only printed.
                         databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
						 pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");  
                         acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");  
                         dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");  
                         dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");  
                         dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");  
                         dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");  

 						 


				    // Class.forName loads the configured driver class so DriverManager can find
				    // it. A failure here is only printed, and the frame still opens with con
				    // unset.
				    try  { String databaseDriverName = dbDriver ; 
						   Class.forName(databaseDriverName).newInstance();                
						   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                         }
                    catch (Exception sqle) 
                          {  sqle.printStackTrace();
                             System.out.println(sqle.getMessage() );
                          }

                    // The frame is built after the connection attempt so its checks can use con.
                    // On window closing, con is closed; if con is null, the resulting exception is
                    // caught and printed.
                    JFrame frame = new Od02p01_1();
                    frame.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) {
		try  { 	con.close();
	 	}
		catch (Exception sqle) 
    	{  sqle.printStackTrace();
        	System.out.println(sqle.getMessage() );
         }
	}
	});

                    frame.setVisible(true);
			    }
      catch (Exception e)                  { e.printStackTrace();
                                             System.out.println("Error in main");
 	                                       }

        }		      
}
