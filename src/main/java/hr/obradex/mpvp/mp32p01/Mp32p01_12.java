/*
 * Implements a small Swing dialog for finding an article: a caller passes in a formatted field and
 * a parameter array. The static entry point loads settings, opens a JDBC connection, reads one
 * option row and shows the frame. Leaving the PLU field looks the typed code up first as a barcode
 * and then as a character article code, and writes the numeric article code it finds into the
 * article field. The Ok button, or leaving the article field, closes the window and the shared
 * connection, hands the article code back to the caller's field and calls Mp32p01.pomrefresh().
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
* <h1> Traži artikl </h1>
* Traži artikl unosom šifre artikla,plu-a ili barcoda.<br>
*<p>
* @see Mp32p01.java 
*/

public class Mp32p01_12 extends MyJFrame implements ActionListener {

public String w_prghelp    =  "Mp32p01_12" ;        /** Potprogram za pomoć                           */
public String helpDirectory="";                     /** Direktorij za help pdf-o datoteke             */
public String databaseDirectory="";                 /** Direktorij za podatke,txt                               */
public String sNameOfPdf = "";                      /** Puni naziv pdf-a koji želimo otvoriti         */
public String acrobatpath="";                       /** Gdje je acroread                              */
public String pdfDirectory="";                      /** Direktorij za pdf datoteke                              */
public String dbDriver = "";                        /** Vrsta baze podataka                           */
public String dbUrl = "";                           /** Url baze                                      */
public String dbUser = "" ;                         /** Korisničko ime u bazi podataka                */
public String dbPassword = "" ;                     /** Lozinka u bazi podataka                       */

/**
 * Static, so every instance of this class shares one connection; it is opened in main_1 and closed
 * by the Ok button or when the window closes, so lookups must happen before either of those.
 */
public static Connection con ;                      /** Deskriptor veze za bazu                       */
public String naziv_cjenika =        "Rekapitulacija primki";/** Default naziv za CJENIKE                   */
public static String dateFormat = "dd/MM/yyyy";            /** Format za datum                        */
/**
 * Static; main_1 assigns the instance it displays here, and the Ok handler hides and disposes
 * exactly this frame.
 */
public static JFrame frame;

public String p_poduzece="0"  ;                     /** Parametar iznad Poduzece                      */
public String p_nivo="0"      ;                     /** Parametar iznad Šifra organizacijske jedinice */
public String p_skladiste="0" ;                     /** Parametar iznad Šifra skladišta               */
public String p_trgovina="0"  ;                     /** Parametar iznad Šifra trgovine                */
public String p_godina="0"    ;                     /** Parametar iznad Godina unosa                  */
public String p_status="0"    ;                     /** Parametar iznad Status - 0 novi               */
public String p_operater=""   ;                     /** Operater                                      */
public String w_filter="";                          /** filter za šifru artikla                       */

protected JLabel poruka ;                           /** Za poruke problema                            */
public String   werrmsg=" ";                        /** Za poruke dane iz komponenti druge klase      */
public JFormattedTextField w_sifartod  ;            /** Šifra artikla                                 */
public JFormattedTextField w_plu  ;                 /** PLU  artikla   				               */
/**
 * Final, so it must be assigned exactly once in the constructor, which it is before its listener
 * is registered.
 */
public final JButton wartikli;
/**
 * Static and read by the PLU focus handler; read_chk sets it from the option table, and only the
 * value 1 turns on code shortening.
 */
public static int w_lindi=0 ;                       /** Oznaka za skraćivanje barcoda                 */
/**
 * Static; set to the article field on focus loss, on Ok and on Artikli, and passed to Mp25p01_art
 * as the component to work with.
 */
public static JComponent p_artikal  ;

    /**
    * Konstruktor klase Mp32p01_12                            .
    */

public Mp32p01_12( JFormattedTextField sifart,  String[] args  ) throws ParseException  {
	
     // The constructor needs args to hold at least seven entries, indexes 0 to 6, or the copies
     // below throw ArrayIndexOutOfBoundsException.
     super.setTitle( Fun.Convert("Tra`i")  );
    
     p_poduzece         = args[0];
     p_nivo             = args[1];
     p_skladiste        = args[2];
     p_trgovina         = args[3];
     p_godina           = args[4];     
     p_status           = args[5] ;    
     p_operater         = args[6];

try {
     // A failure to load the settings is only printed, so the lookup below then falls back to the
     // default "N/A".
     IniXml.IniXml();
}
 catch (Exception ep ) {
    ep.printStackTrace();
 }
    helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");

    // Digits only, with no grouping separators, so the text can later go straight to
    // Integer.parseInt; zero shows as "0".
    DecimalFormat f_sifart = new DecimalFormat( "########0" );
    // Thirty '*' positions accept any character, so PLU, barcode or character codes up to 30
    // characters fit.
    MaskFormatter   f_plu  = new MaskFormatter( "******************************" );

    w_sifartod   = new JFormattedTextField(f_sifart);
    w_plu        = new JFormattedTextField(f_plu) ; 
    
    w_sifartod.setValue(new Integer( 0) );
    // A single space trims to empty, so the PLU focus handler skips all lookups until something is
    // typed.
    w_plu.setValue(new String(" ")); 
    
	JLabel w_sifartodLabel 	= new JLabel( Fun.Convert("Artikla ")   );
	JLabel w_pluLabel 	    = new JLabel( Fun.Convert("Plu ")       );
	
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_pluLabel.setLabelFor(w_plu);

    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koju trazimo")  );
    w_plu.setToolTipText(Fun.Convert("Plu, {ifra artikla, barcod ili karakter {ifra...... ")     );
    
    w_sifartod.setColumns(5);
    w_plu.setColumns(15);


    poruka = new JLabel("                                       " );
    poruka.setHorizontalAlignment( SwingConstants.CENTER) ;
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );   
    
    w_sifartod.addFocusListener(new FocusAdapter()          {    // Lost Focus  
    public void  focusLost(FocusEvent e )                   { 
       p_artikal=w_sifartod ;  
    }
    });	

    
    // The handler re-reads w_plu after any shortening, because the lookup methods take their input
    // from the field, not from ccc.
    w_plu.addFocusListener(new FocusAdapter()          {    // Lost Focus  
    public void  focusLost(FocusEvent e )                   { 
    	
    	String ccc="" ;
    	ccc=w_plu.getText().trim();
    	if (ccc.compareTo("") != 0 ){
    	     if (w_lindi == 1 )
    	        {
    	    		// Only codes longer than 13 characters are cut, and substring(0, 12) keeps 12
    	    		// of them; for example a 14-character code becomes its first 12 characters,
    	    		// while a 13-character code stays whole.
    	    		if (  ccc.length() > 13) { 	 
      	    		ccc=ccc.substring(0, 12);
      	            w_plu.setValue(new String( ccc ) );
      			}
    	        }
     	     
    	     // Order matters: the barcode table is tried first, and only on a miss the character
    	     // article code; each hit fills w_sifartod, and read_art_1 then checks that this
    	     // numeric code exists in tartikli.
    	     if (read_art_2()) { 
    	    	read_art_1() ; 
    	     } else { 
    	     if (read_art_1_1()) { 
    	    	    read_art_1() ; 
   	    	     }
       	     }
    	}
    }
    });	 
  
    //  Layout the text controls and labels
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // GridBag places the PLU row at 0, the article row at 1 and the message at row 13; the empty
    // rows in between take no height, so the message simply sits last and spans the remaining
    // columns.
    c.insets.left=5;
    
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;				
    c.weighty = 0.0;     
//////////////////////////////////////////////////////////////////////////////    
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;			 
    gridbag.setConstraints(w_pluLabel, c);
    textControlsPane.add(w_pluLabel);
///////////////////////////////////////////////////////////////////////////
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;			 
    gridbag.setConstraints(w_plu, c);
    textControlsPane.add(w_plu);
///////////////////////////////////////////////////////////////////////////
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;			 
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);
    
///////////////////////////////////////////////////////////////////////////

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;			 
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);
    

//////////////////////////////////////////////////////////////////////////////

    c.gridwidth=GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    //Put everything together
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("")
        ,BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane = new JPanel();
   
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);	
        
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();   
    JButton wok    = new JButton( "Ok");
   wartikli    = new JButton("Artikli");
    JButton wcancel= new JButton( Fun.Convert("Clear") );
    JButton whelp  = new JButton( Fun.Convert("Pomo}") );
   
    
    
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.addActionListener(new ActionListener() {
        
        public void actionPerformed(ActionEvent e) {

    	// Index 6 is first given a program name, then replaced by the operator inside the try, so
    	// par ends up holding the operator at 6 and "0" at 7 and 8.
    	String[] par={"","","","","","","","",""};
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;     
          par[5]=p_status ;    
          par[6]="Mp32p01_1";
            
          	try {
    	       par[6]=p_operater;  
    	       par[7]="0"  ;
    	       par[8]="0"  ;
    	    
    	       // The window and the shared connection are released before the value is returned,
    	       // so no lookup can run after Ok.
    	       frame.setVisible(false); 
    	       frame.dispose();
    	       try { con.close(); }
    	       catch (Exception sqle ) {
    	            sqle.printStackTrace();
    	       }
              
              p_artikal=w_sifartod ;  				   
   		   // A blank article field returns 0 to the caller; otherwise the text is parsed, and a
   		   // non-numeric text throws, which the outer catch prints, skipping the refresh.
   		   if  ( w_sifartod.getText().trim().compareTo("") != 0 )
   		   {    
   			 sifart.setValue(new Integer( Integer.parseInt( w_sifartod.getText())) );   			 
   		   } else {  
   			sifart.setValue(new Integer( 0) );   			
   		   }

  			  // Runs only after the caller's field holds the new article code, so the refresh sees
  			  // it.
  			  Mp32p01.pomrefresh() ;
   	          poruka.setForeground(Color.red);
   	          poruka.setText(Fun.Convert(" ") );
                        
          } catch (Exception ep ) {
              ep.printStackTrace();
           }      
        }
    }); 
    
    wartikli.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	
        	String[] par={"","","","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;     
            par[5]=p_status ;    
            par[6]="Mp30p01_1";
         
            	try {
      	        par[6]=p_operater;  
      	        par[7]="0"  ;
      	        par[8]="0"  ;
      	        p_artikal=w_sifartod ;  				  
      		   
                        // A Mp25p01_art object is built from par and p_artikal, and its static
                        // main is then called with the same two arguments.
                        Mp25p01_art myprg =new Mp25p01_art(par,p_artikal);
                        Mp25p01_art.main(par,p_artikal);
                        try {
                          // Any exception from this wait is caught and discarded, so the message
                          // reset below still runs.
                          myprg.wait(100);
                          } catch (Exception ep ){
                          } 
                  

     	          poruka.setForeground(Color.red);
     	          poruka.setText(Fun.Convert(" ") );
     	 
            } catch (Exception ep ) {
                  ep.printStackTrace();
            }      
          }
      }); 

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                   
             }
        });  
    
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                    // Builds a single-element path helpDirectory/Mp32p01_12.pdf; with no
                    // helpDirectory setting it becomes "N/A/Mp32p01_12.pdf".
                    String [] ppp = { helpDirectory   + "/" + 
                                      w_prghelp       + ".pdf" } ;
        try { 
            Fun.run(ppp);
            }
            catch (Exception ep ) {
                  ep.printStackTrace();
            }      
           
        }
        });
    
    // A second focus listener on the article field: leaving the field fires Ok, which ends the
    // dialog.
    w_sifartod.addFocusListener(new FocusAdapter()          {    // Lost Focus  
        public void  focusLost(FocusEvent e )                   { 

        	wok.doClick();

        }
        });	

    // The row holds Ok, Artikli and help, laid out left to right by the BoxLayout set below.
    p.add(wok);
    p.add(wartikli); 
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
//////////////////////////////////////////////////////////////////////////
    JPanel contentPane = new JPanel();
    // The field panel sits above the button row.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    
    setContentPane(contentPane);   
    
}

//==============================================================
  
public void actionPerformed(ActionEvent e) {
}
        
//=====================================================================      
    
private boolean read_art_1()  {
     
    
     // An empty or non-numeric article field makes parseLong throw; the catch then returns false
     // without setting the message.
     try {
           String sql="select * from tartikli  where sifart   = ? "+
                      "   and poduzece = ? " ;

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(w_sifartod.getText().trim()));
            stmt_read.setString(2, p_poduzece.trim());
            ResultSet rs=stmt_read.executeQuery();
            
            // The red message is set only when no tartikli row matches this code for the company;
            // true means at least one row exists.
            if ( !rs.next() ) {
                         
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ") );
                         stmt_read.close();
                         return false ;   
            } else {
                         stmt_read.close();
                         return true;     
            }
         }
        catch (Exception sqle ) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());    
             return false; 
        }                
  }
//=====================================================================      
    
private boolean read_art_1_1()  {
    // An empty PLU counts as success without querying, so the caller then goes on to check the
    // current article code.
    if ( w_plu.getText().trim().compareTo("") == 0 ) return true;
    
    try {
          // The column is trimmed in SQL and the input in Java, so padding on either side does not
          // prevent a match, e.g. stored "AB12  " matches typed " AB12".
          String sql="select * from tartikli  where trim( from sifartc) = ? " +
                      "   and poduzece = ? " ;

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_plu.getText().trim());
         stmt_read.setString(2, p_poduzece.trim());
        ResultSet rs=stmt_read.executeQuery();
 
        if ( !rs.next() ) {
                       
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ") );
                       stmt_read.close();
                       return false ;   
          } else {
             // The first matching row's numeric code becomes the article field value, which
             // read_art_1 then checks.
             w_sifartod.setValue(new Integer (rs.getInt ("sifart")) );   
             stmt_read.close();
             return true;     
          }
       }
      catch (Exception sqle ) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());    
           return false ; 
      }                
   }        
//=====================================================================      
  
    private boolean read_art_2()  {
         
        
         try {
          
                 // Exact barcode match for the company; a miss sets no message because the caller
                 // falls back to read_art_1_1.
                 String sql=" select * from tbarcod  where barcode = ? "             + 
                            " and poduzece = ? " ;
         
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_plu.getText().trim());
                stmt_read.setString(2, p_poduzece.trim());
                ResultSet rs=stmt_read.executeQuery();
                
                if ( !rs.next() ) {
                             stmt_read.close();
                             return false ;   
                 } else {
                      w_sifartod.setValue(new Integer (rs.getInt ("sifart")) );   
                      stmt_read.close();
                             return true;     
                  }
           }
           catch (Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());    
                return false ;
           }                
       }
 //=====================================================================      
    private boolean read_chk()  {
         
        
         try {
          
                 // Reads this company's option rows for program Mp25p01, ordered by the first
                 // three columns, so row positions are stable.
                 String sql="select * from tchk "                                       +
                            "where  poduzece     = ? "                                 +
                            " and program  = 'Mp25p01' "                              +
                            " order by 1,2,3 "  ;       
               
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece.trim());
                ResultSet rs=stmt_read.executeQuery();
                
                // The first two rows are skipped; only the third row's fifth column sets w_lindi,
                // so with fewer than three rows w_lindi keeps its previous value.
                rs.next();
                rs.next();
                
                if ( rs.next() ) {
                              // A non-numeric value throws into the catch below and leaves w_lindi
                              // unchanged; the method returns true in every case.
                              w_lindi = Integer.parseInt(rs.getString(5 )) ;               
                 } 

                rs.close();
                stmt_read.close();
                }
           catch (Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());    
           }                
           return true;     
       }   //=====================================================================  
   
    public void main_1( JFormattedTextField sifart, String[] args) throws ParseException {
    	
    	// Like the constructor, this needs at least seven entries in args.
    	p_poduzece         = args[0];
        p_nivo             = args[1];
        p_skladiste        = args[2];
        p_trgovina         = args[3];
        p_godina           = args[4];     
        p_status           = args[5] ;    
        p_operater         = args[6];
        
        // This affects only frames created afterwards, so it must run before the frame below is
        // built.
        JFrame.setDefaultLookAndFeelDecorated(true);

    try { 
       IniXml.IniXml();
    }
    catch (Exception ep ) {
      ep.printStackTrace();
    }
       

    helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
    dbUser                = IniXml.opcije.get("dbUser", "N/A");
    dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat            = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  
    // The parts are joined with no separator, so pdfDirectory must end with one to yield a path,
    // e.g. "pdf/" gives "pdf/Rekapitulacija primki.pdf".
    sNameOfPdf            =  pdfDirectory        +
                             naziv_cjenika       +
                            ".pdf"              ;
 
 
     //Connecting to DB ---------------------------
     
      try {
           // The driver class is loaded by its configured name before connecting; any failure is
           // printed, and con then keeps its previous value.
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }
         catch (Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
      // Runs before the frame is built, so the shortening option is in place before the user can
      // type a PLU.
      read_chk();
   
     //Create and set up the window.
     frame = new Mp32p01_12( sifart , args );
     // Closing the window also closes the shared connection; a failure is printed.
     frame.addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
             try { con.close(); }
                 catch (Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      }
             }
      });
      
      
     //Display the window.
      frame.setSize( 400, 150);
      // The frame is centred after its 400 by 150 size is set, so the centring uses that size.
      Fun.center(frame) ;
      frame.setVisible(true);
     }   
  
    /**
     * The constructor first builds one instance, and main_1 on it then builds and shows a second
     * instance, stored in frame, which is the one the user works with.
     */
    public static void main(   JFormattedTextField sifart  , String[] args) throws ParseException {
    
    Mp32p01_12 m=new Mp32p01_12 ( sifart  , args) ;
  
    m.main_1(sifart  , args) ;
    
} 
  
 }   
//====================================================================================================================
