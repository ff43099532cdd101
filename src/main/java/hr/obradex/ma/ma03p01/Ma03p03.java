/*
 * Shows a Swing form titled "Kartica artikla" that collects a warehouse code, a date range, an
 * article code range and a quantities-only flag, then passes them, together with seven context
 * values from the command line, as a string array to Ma03p03_1. The constructor reads settings
 * through IniXml, opens the JDBC connection kept in con, builds the fields and combos, fills in
 * defaults and lays everything out by name with XmFormLayout. NapuniOdDo uses con to prefill the
 * article range, so it has to run after the connection is opened. The window-close listener or the
 * Izlaz button closes the shared connection.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ma03p03 extends MyJFrame 
{
  /**
   * Base name of the help PDF. Pomoć builds its path from helpDirectory plus this name and ".pdf".
   */
  String       w_prghelp    = "Ma03p03"  ;
  String       helpDirectory     = "";
  String       databaseDirectory     = "";
  String       sNameOfPdf     = "";
  String       acrobatpath  = "";
  String       pdfDirectory     = "";
  /**
   * The four db* values are read from configuration with "N/A" as the default. They feed
   * Class.forName and DriverManager.getConnection in the constructor.
   */
  String       dbDriver     = "";
  String       dbUrl     = "";
  String       dbUser     = "";
  String       dbPassword     = "";
  /**
   * Pattern for both date fields' formatters and for parsing the default start date. The default
   * is dd/MM/yyyy when the setting is absent.
   */
  String       dateFormat   = "";
  /**
   * Shared by NapuniOdDo and the close paths. If the connection attempt throws, con stays null and
   * the exception is only printed.
   */
  Connection   con               ;
  /**
   * Holds this so the anonymous listeners can pass the window as the dialog parent, because inside
   * them `this` is the listener.
   */
  Ma03p03      frame             ;
    /**
     * Filled from args[0] to args[6] and copied unchanged into par[0] to par[6] when printing.
     */
    String p_poduzece="0",	p_nivo="0",		p_skladiste="0",p_trgovina="0",	p_godina="0",
        p_status="0",	p_operater="";
  JLabel  poruka;
  JFormattedTextField  w_sifskla ;
  JFormattedTextField  w_datum ;
  JFormattedTextField  w_datumdo ;
  JFormattedTextField  w_odsifart ;
  JFormattedTextField  w_dosifart ;
  JCheckBox  b_samokol ;
  M_Tskladis_Combo     Csifskla          ;
  M_Tartikli_Combo     Codsifart          ;
  M_Tartikli_Combo     Cdosifart          ;

  public Ma03p03(String[] args) 
  {
    super.setTitle("Kartica artikla");
    frame = this;

   // args must hold at least seven elements, or an ArrayIndexOutOfBoundsException stops
   // construction before any window exists.
   p_poduzece = args[0];
   p_nivo =   args[1]; 
   p_skladiste    = args[2]; //trenutno skladiste u dokumentu
   p_trgovina = args[3];
   p_godina = args[4]; 
   p_status = args[5];
   p_operater  = args[6];

    // A failure to read the configuration is only printed. Construction continues and the lookups
    // below run anyway.
    try {
       IniXml.IniXml();
    }
    catch (Exception ep) {             // nije uspo procitat xml
       ep.printStackTrace();
    }  
    helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A"); 
    dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser = IniXml.opcije.get("dbUser", "N/A");  
    dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    try
     {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the configuration so that DriverManager can find a driver
      // for dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
         catch ( Exception sqle )
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }
     
        addWindowListener( new WindowAdapter()
        {
          // The connection is closed on the window-close event; Izlaz closes it itself before
          // dispose(), which does not fire this event.
          public void windowClosing( WindowEvent e )
          {
            try
            {
             con.close()  ;   
            }
            catch ( Exception sqle )
            {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
            }
          }
        });
    
   // The "###0" pattern shows whole numbers without grouping separators, so warehouse 1234
   // displays as 1234, not 1,234.
   DecimalFormat f_4 = new DecimalFormat("###0");
   w_sifskla    = new JFormattedTextField( f_4 )   ;

   w_datum    = new JFormattedTextField( new SimpleDateFormat(  dateFormat) )   ;
   w_datumdo    = new JFormattedTextField( new SimpleDateFormat(  dateFormat) )   ;
   w_odsifart    = new JFormattedTextField ()   ;
   w_dosifart    = new JFormattedTextField ()   ;
   b_samokol   = new JCheckBox()   ;
 
    Csifskla  =  new M_Tskladis_Combo ( w_sifskla ,  15 ,p_poduzece );
    Codsifart  =  new M_Tartikli_Combo ( w_odsifart ,  15 ,p_poduzece );
    Cdosifart  =  new M_Tartikli_Combo ( w_dosifart ,  15 ,p_poduzece );
    
    // p_skladiste must be a decimal integer string. "12" becomes 12, but a non-numeric value
    // throws NumberFormatException and aborts the constructor.
    w_sifskla.setValue( new Integer  (p_skladiste));   
    // The default start date is 1 January of p_godina. The literal is written in day/month/year
    // order and parsed with dateFormat.
    w_datum.setValue(  Fun.Str2Date("01/01/"+p_godina,  dateFormat)); 
    w_datumdo.setValue(  new Date()   );   
    b_samokol.setSelected(false);
    // Runs after the article fields exist and con has been opened, because it writes into those
    // fields using the connection.
    NapuniOdDo();
    
   JLabel    l_sifskla    = new JLabel   ( "Skladište" )   ;
   JLabel    l_datum    = new JLabel   ( "Početni datum" )   ;
   JLabel    l_datumdo    = new JLabel   ( "Završni datum" )   ;
   JLabel    l_odsifart    = new JLabel   ( "Od artikla" )   ;
   JLabel    l_dosifart    = new JLabel   ( "do" )   ;
   JLabel    l_samokol    = new JLabel   ( "Ispisivati samo količine ?" )   ;

   l_sifskla . setLabelFor( w_sifskla ) ;
   l_datum . setLabelFor( w_datum ) ;
   l_datumdo . setLabelFor( w_datumdo ) ;
   l_odsifart . setLabelFor( w_odsifart ) ;
   l_dosifart . setLabelFor( w_dosifart ) ;
   l_samokol . setLabelFor( b_samokol ) ;
   
   w_sifskla . setToolTipText( "Šifra skladišta" ) ;
   w_datum . setToolTipText( "Početni datum" ) ;
   w_datumdo . setToolTipText( "Završni datum" ) ;
   w_odsifart . setToolTipText( "Početna šifra artikla" ) ;
   w_dosifart . setToolTipText( "Završna šifra artikla" ) ;
   b_samokol . setToolTipText( "Dali da se ispisuju samo količine (ulaz,izlaz,stanje)?" ) ;

   w_sifskla . setColumns( 4 ) ; 
   w_datum. setColumns( 7 ) ; 
   w_datumdo. setColumns( 7 ) ; 
   w_odsifart. setColumns( 8 ) ; 
   w_dosifart. setColumns( 8 ) ; 

   // The blank padding gives the status label some initial width. The print handler later resets
   // its text.
   poruka  = new JLabel ( "                                       "); 
   poruka   .setHorizontalAlignment(SwingConstants.CENTER);
   poruka    .setForeground (Color.green.darker());
   poruka   .setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );     
   JPanel por = new JPanel();
   por.setLayout(new GridLayout()); 
   por.add(poruka); 
   por   .setPreferredSize( new Dimension( 490, 20 ) );


   JButton         wstampa         = new JButton  ( Fun.Convert ( "Štampa" ) )   ;
   JButton         wizlaz         = new JButton  ( Fun.Convert ( "Izlaz" ) )   ;
   JButton         whelp         = new JButton  ( Fun.Convert ( "Pomoć" ) )   ;

   whelp.setMnemonic( 'P' ); 
   wizlaz.setMnemonic( 'I' ); 
   wstampa.setMnemonic( 'T' ); 
   JPanel textControlsPane = new JPanel ( )   ;
   // Each constraint refers to a component by the name it is given in add below, so renaming one
   // means changing both places. Codsifart ends at the form's horizontal centre and Cdosifart at
   // its right edge. Csifskla is stretched across both, and the buttons are placed relative to
   // wizlaz at the bottom centre.
   String[] constraints = {   "l_sifskla.top=form.top+20", "l_sifskla.left=form.left+20",
                       "w_sifskla.vcenter=l_sifskla.vcenter", "w_sifskla.left=w_datum.left",
                       "Csifskla.vcenter=l_sifskla.vcenter", "Csifskla.left=Codsifart.left","Csifskla.right=Cdosifart.right",
                       
                     "l_datum.top=l_sifskla.bottom+14", "l_datum.left=l_sifskla.left",
                     "w_datum.vcenter=l_datum.vcenter", "w_datum.left=l_datum.right+8",
                     "l_datumdo.vcenter=l_datum.vcenter", "l_datumdo.left=Codsifart.left",
                     "w_datumdo.vcenter=l_datum.vcenter", "w_datumdo.right=Codsifart.right",

                     "l_odsifart.top=l_datum.bottom+14", "l_odsifart.left=l_sifskla.left",
                     "w_odsifart.vcenter=l_odsifart.vcenter", "w_odsifart.left=w_sifskla.left",
                     "Codsifart.vcenter=l_odsifart.vcenter", "Codsifart.left=w_odsifart.right+8","Codsifart.right=form.hcenter" ,

                     "l_dosifart.vcenter=l_odsifart.vcenter", "l_dosifart.left=form.hcenter+20",
                     "w_dosifart.vcenter=l_dosifart.vcenter", "w_dosifart.left=l_dosifart.right+8",
                     "Cdosifart.vcenter=l_dosifart.vcenter", "Cdosifart.left=w_dosifart.right+8", "Cdosifart.right=form.right-20" ,

                     "l_samokol.top=l_odsifart.bottom+14", "l_samokol.left=l_sifskla.left",
                     "b_samokol.vcenter=l_samokol.vcenter", "b_samokol.left=Codsifart.left", 
                             "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
                             "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
                             "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
                             "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4",

   }  ;
   XmFormLayout mfm = new XmFormLayout ( constraints )   ;
   textControlsPane    . setLayout( mfm ) ;
   textControlsPane     . add( "l_sifskla" , l_sifskla )   ;
   textControlsPane     . add( "l_datum" , l_datum )   ;
   textControlsPane     . add( "l_datumdo" , l_datumdo )   ;
   textControlsPane     . add( "l_odsifart" , l_odsifart )   ;
   textControlsPane     . add( "l_dosifart" , l_dosifart )   ;
   textControlsPane     . add( "l_samokol" , l_samokol )   ;

   textControlsPane     . add( "w_sifskla" , w_sifskla )   ;
   textControlsPane     . add( "w_datum" , w_datum )   ;
   textControlsPane     . add( "w_datumdo" , w_datumdo )   ;
   textControlsPane     . add( "w_odsifart" , w_odsifart )   ;
   textControlsPane     . add( "w_dosifart" , w_dosifart )   ;
   textControlsPane     . add( "b_samokol" , b_samokol )   ;
   textControlsPane     . add( "Csifskla" , Csifskla )   ;
   textControlsPane     . add( "Codsifart" , Codsifart )   ;
   textControlsPane     . add( "Cdosifart" , Cdosifart )   ;
   textControlsPane     . add( "por" , por )   ;
   textControlsPane     . add( "wstampa" , wstampa )   ;
   textControlsPane     . add( "wizlaz" , wizlaz )   ;
   textControlsPane     . add( "whelp" , whelp )   ;

 wstampa. addActionListener(
      new ActionListener()
   { 
      public void actionPerformed( ActionEvent e )
      {
        
            // There are 19 slots. Slots 0–6 carry the context values and slots 7–12 the form
            // values, and slots 13–18 stay empty strings.
            String[] par = {"0","0","0","0","0","0","0",  "","","","","","",  "","","","","",""}; 
            //popunjavam  parametre
            par[0] = p_poduzece;
            par[1] =  p_nivo ; 
            par[2] = p_skladiste;
            par[3] =  p_trgovina; 
            par[4] = p_godina ; 
            par[5] = p_status ;
            par[6] = p_operater ;
        
  
        try
        {
            // Passes the displayed text rather than the parsed values. Dates therefore arrive
            // formatted by dateFormat, and the article codes are untrimmed input from the user.
            par[7]   = w_sifskla.getText().trim(); 
            par[8]   = w_datum.getText().trim(); 
            par[9]   = w_datumdo.getText().trim();
            par[10]   = w_odsifart.getText().trim();
            par[11]   = w_dosifart.getText().trim();
            // The checkbox state is encoded as the string "1" when ticked and "0" otherwise.
            par[12]   = b_samokol.isSelected() ? "1" : "0";          
            
            // Any exception from reading the fields or from this constructor is shown in an error
            // dialog over frame and printed.
            Ma03p03_1 myprg = new Ma03p03_1(par);     
              try { myprg.wait(100); } catch(Exception e1){};

            // Clears the status label after the report parameters have been handed over.
            poruka.setText(Fun.Convert(" "));	
            
        }
        catch ( Exception ex )
        {
            Fun.ErrDialog(frame ,ex.getMessage()) ;
            ex.printStackTrace();
        }
      }   
   }) ; 
 wizlaz. addActionListener(
      new ActionListener()
   { 
      public void actionPerformed( ActionEvent e )
      {
        // The window is hidden first, then the connection is closed, then it is disposed. A failed
        // close is only printed, and dispose still runs.
        setVisible( false ) ;                      
        try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        dispose();
      }   
   }) ; 
 whelp.addActionListener(
         new ActionListener()
         {
          public void actionPerformed( ActionEvent A )
          {
           // With helpDirectory "/help" the path is "/help/Ma03p03.pdf". It is handed to Fun.run,
           // and any failure is only printed.
           String ppp = helpDirectory+"/"+w_prghelp+".pdf"  ;
           try {
             Fun.run(new String[]{ppp});
           } 
           catch (Exception e) {
             e.printStackTrace();
           }            
          }
         }) ;            
    // The named panel becomes the whole content, so the XmFormLayout constraints position every
    // control in the 800×240 window.
    setContentPane ( textControlsPane ) ;
    setSize ( 800 , 240 )  ;
    Fun.center(this);
    setVisible   ( true ) ;  
  }
 /**
  * Prefills the "from" and "to" article fields with the lowest and highest sifart of the current
  * company. The default range therefore covers all of that company's articles.
  */
 void NapuniOdDo()
 {
            try
            {
             // An aggregate query without GROUP BY returns exactly one row even when no article
             // matches, with NULL min and max. The fallback bounds in the else branch are used
             // only if no row comes back at all.
             String sql      ="select min(sifart),  "
             +"     max(sifart)  "
             +"  from m_tartikli "
             +" where        poduzece = ? "
                      ;
             PreparedStatement   stmt_read   = con.prepareStatement( sql )               ;
             // The company code is bound as a string parameter instead of being concatenated into
             // the SQL.
             stmt_read.setString( 1, p_poduzece );
             ResultSet   rs          = stmt_read.executeQuery ()   ;                  
                if ( rs.next() )
                  {
                    w_odsifart.setValue(Fun.myGetString(rs,1).trim());                    
                    w_dosifart.setValue(Fun.myGetString(rs,2).trim());   
                  }
                else
                  {
                    w_odsifart.setValue(new String("0"));                    
                    w_dosifart.setValue(new String("9999999999999"));
                  }                
            rs     . close () ;
            stmt_read     . close () ;   
            }
            catch ( Exception sqle )
            {
			    // Errors, including a missing connection, are only printed, and the article fields
			    // keep whatever they held before.
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
            }
 }
 public static void main ( String[] args )
  {
      // Passes the command-line arguments straight through. The constructor already shows the
      // window, so the following setVisible repeats that.
      Ma03p03 m = new Ma03p03 (args) ;
      m.setVisible   ( true ) ;
  }
}
