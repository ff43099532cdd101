/*
 * Shows the parameter dialog for a listing and starts it through Ok03p05_2. The constructor takes
 * seven startup values from the argument array, reads configuration, opens a JDBC connection and
 * presets a date range from 1 January of this year to today. The print button builds a 13-entry
 * array from those values, the date texts, the year checkbox and a partner name read through the
 * connection, then calls Ok03p05_2.main with it. The connection lives in a field that the print
 * handler uses and that windowClosed closes after the frame is disposed.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// **********************************
// Klasa koja dohvaca potrebne parametre za listanje knjige prometa ugostitelja
// *********************************
public class Ok03p05_1 extends MyJFrame implements ActionListener 
{
//  ###############################
//  ### Varijable Applikacije   ###
//  ###############################

  String w_prghelp = "Ok03p05_1";
  /**
   * Read from the IniXml options in the constructor. Missing keys become "N/A", which then flows
   * into uses such as the help path.
   */
  String helpDirectory = ""; 
  String databaseDirectory = ""; 
  String sNameOfPdf = ""; 
  String acrobatpath = ""; 
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  /**
   * Opened once in the constructor and shared with the print handler. It remains null if the
   * driver or the connection fails, and windowClosed closes it only when it is set.
   */
  Connection con;

  JFrame   frame;
  /**
   * Always overwritten by args[0] to args[6]. On print, the first six go into par[0] to par[5] and
   * the operator goes into par[7].
   */
  String   p_poduzece                 = "0";
  String   p_nivo                     = "0";
  String   p_skladiste                = "0";
  String   p_trgovina                 = "0";
  String   p_godina                   = "0";
  String   p_status                   = "0";
  String   p_operater                 = "";
  String   w_filter                   = "";
  WindowEvent windowClosingEvent;

//  ###############################
//  ### Varijable    Ekrana      ###
//  ###############################
  protected JLabel poruka;
  String werrmsg = " ";
  /**
   * Formatted and parsed with the configured dateFormat, and their displayed text is what the
   * listing receives.
   */
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_sifpart;
  Tpartner_Combo Csifpart;
  /**
   * Starts selected. Its state is sent as par[11], "1" or "0".
   */
  private JCheckBox b_godina;

// ****************************
// Konstruktor  Ok03p05_1
// ****************************
  
	@SuppressWarnings("deprecation")
	public Ok03p05_1(String[] args) 
  {
    super.setTitle("Listanje knjige prometa ugostitelja");
    frame   = this;
    // OBAVEZNO PREUZMI PARAMETRE
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    JFrame.setDefaultLookAndFeelDecorated(true);

    try {
       // Loads the options that IniXml.opcije reads. An error is only printed, and the lookups
       // below then use whatever opcije contains.
       IniXml.IniXml();
       } 
       catch(Exception ep) { ep.printStackTrace();  }
  
      helpDirectory     = IniXml.opcije.get("helpDirectory"     , "N/A"); 
      databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A"); 
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"      , "N/A"); 
      acrobatpath       = IniXml.opcije.get("acrobatpath"       , "N/A"); 
      dbDriver          = IniXml.opcije.get("dbDriver"          , "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl"             , "N/A");
      dbUser            = IniXml.opcije.get("dbUser"            , "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword"        , "N/A");
      // Defaults to dd/MM/yyyy. Both date fields use this pattern for display and parsing.
      dateFormat        = IniXml.opcije.get("dateFormat"        , "dd/MM/yyyy");
 
      // The close box disposes the frame, and dispose then fires windowClosed, where the
      // connection is closed. The exit button reaches the same place.
      addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
    	frame.dispose();
 	   }
      @Override
      public void windowClosed(WindowEvent e) {
    	try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
 	   } } );

     // Replaced by setSize(450,250) at the end of the constructor, so the frame opens at 450 by
     // 250 pixels.
     setSize(500,200);
     Fun.center(this);

//  #############################
//  ### Otvaranje Baze Online ###
//  ############################

    try { 
      String databaseDriverName = dbDriver;
      // Creates an instance of the configured driver class so DriverManager can locate it. Any
      // failure leaves con null, and the print handler then fails with an exception that is only
      // printed.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
     
     catch(Exception sqle) { sqle.printStackTrace();
                           System.out.println(sqle.getMessage()); }
     ;
//  -----------------------------------------------------------------------------
//  ---                                                                       ---
//  ---                   Tekstualno = DataBase Polja                         ---
//  ---                                                                       ---
//  -----------------------------------------------------------------------------


    DecimalFormat f_sifpart = new DecimalFormat("#####0");       
                	
    // An integer pattern that always shows at least one digit and no grouping, for example 7 shows
    // as "7".
    w_sifpart      = new JFormattedTextField(f_sifpart);
    w_datumod      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_godina       = new JCheckBox();
    
    // Called only after both date fields exist, since it writes their values.
    PostaviDatume(w_datumod,w_datumdo);

    JLabel l_datumod    = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo    = new JLabel(Fun.Convert("Do datuma"));

    JLabel l_godina     = new JLabel("Podaci samo iz godine prijave");
    
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_godina.setLabelFor(b_godina);

    w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
    
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_godina.setSelected(true);
    
//-----------------------------------------------------------------------------
//   -----------------------------------------------------------------------------
//   ---                 POSTAVLJANJE PORUKE                                   ---
//   -----------------------------------------------------------------------------
 
     poruka = new JLabel("                                       ");    
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
  
     poruka.setForeground(Color.green.darker());
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
      JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(360,20));

// -------------------- BUTONI ---------------

    JButton wstampa        = new JButton(Fun.Convert("\u0160tampa"));       
    JButton wizlaz         = new JButton(Fun.Convert("Izlaz"));        
    JButton whelp          = new JButton(Fun.Convert("Pomo\u0107"));        

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

//  ##########################
//  ### Layout Define      ###
//  #########################

     JPanel  textControlsPane = new JPanel();
        
     // The names in these rules must match the keys given to textControlsPane.add. The exit button
     // is centred 8 pixels above the form bottom, print is 4 pixels to its left and help 4 pixels
     // to its right, with the message panel 4 pixels above them.
     String [] constraints = {
         "l_datumod.top=form.top+40",
         "l_datumod.left=form.left+40",
          "w_datumod.vcenter=l_datumod.vcenter",
          "w_datumod.left=l_datumod.right+8",

         "l_datumdo.vcenter=l_datumod.vcenter",
         "l_datumdo.left=form.hcenter+20",
          "w_datumdo.vcenter=l_datumdo.vcenter",
          "w_datumdo.left=l_datumdo.right+8",

          "l_godina.vcenter=l_datumod.bottom+30",
	       "l_godina.left=l_datumod.left", 
	        "b_godina.vcenter=l_godina.vcenter",
	        "b_godina.left=l_godina.right+16", 

          "por.bottom=wizlaz.top-4",
          "por.hcenter=form.hcenter",  

          "wizlaz.bottom=form.bottom-8",
          "wizlaz.hcenter=form.hcenter",
         "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
         "wstampa.right=wizlaz.left-4",  

         "whelp.bottom=wizlaz.bottom",
         "whelp.top=wizlaz.top",
         "whelp.left=wizlaz.right+4",    
 
                   };
 
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    textControlsPane.add("l_datumod",l_datumod);    
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("l_datumdo",l_datumdo);    
    textControlsPane.add("w_datumdo",w_datumdo);


    textControlsPane.add("l_godina",l_godina);    
    textControlsPane.add("b_godina",b_godina);   
    textControlsPane.add("por"  ,por);    
    
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz" ,wizlaz);
    textControlsPane.add("whelp"  ,whelp);
 
//   ###############################################################################
//   #####                            E V E N T I                                #####   
//   ###############################################################################
 
// -----------------------------------------------------------------------
// ---                    A C T I O N    S T A M P A                     ---
// -----------------------------------------------------------------------

    wstampa.addActionListener(new ActionListener() 
    {  	
     public void actionPerformed(ActionEvent e) 
     {
      	// All thirteen slots start empty. par[10] is left as "" because nothing assigns it.
      	String []par = {"","","","","","","","","","","","",""};

 		    par[0] = p_poduzece;
 		    par[1] = p_nivo;
 		    par[2] = p_skladiste;
 		    par[3] = p_trgovina;
 		    par[4] = p_godina;
 		    par[5] = p_status;	
        // Identifies this calling form to the listing program.
        par[6] = "Ok03p05_1";

   	  try { 

 		        par[7] = p_operater;
           // Passed as the strings shown in the date fields, in the dateFormat pattern.
           par[8] = w_datumod.getText();
           par[9] = w_datumdo.getText(); 
           
	         if(b_godina.isSelected()) par[11]="1"; else par[11]="0";  
	         
//    ********************************************
	         String sql = "";
 
           // Reads a partner name by joining TPARTNER and TRADNJA on company and partner code for
           // the current company. Only the first row is taken, and the query sets no order.
           sql += "SELECT NAZPART1 ";
           sql += "    FROM TPARTNER T1, TRADNJA T2 ";
           sql += "WHERE T2.PODUZECE = ? ";
           sql += "   AND T1.PODUZECE = T2.PODUZECE ";
           sql += "   AND T1.SIFPART  = T2.SIFPART";

	         PreparedStatement stmt = con.prepareStatement(sql);
           stmt.setString(1, p_poduzece);
           ResultSet          rs = stmt.executeQuery();

           // Used when no row comes back. A failure before this point skips the listing and ends
           // in the generic catch.
           par[12] = "Nema naziva partnera";
           if(rs.next()) { par[12] = Fun.myGetString(rs,"NAZPART1");
           }

           rs.close();
           stmt.close();
//    **************
 		    Ok03p05_2 myprg = new Ok03p05_2();
		    // Calls the static main of Ok03p05_2 through an instance, passing the completed array.
		    myprg.main(par);
   	    // After the listing call returns normally, the status line is blanked and set to red.
   	    poruka.setForeground(Color.red);
   	    poruka.setText(Fun.Convert("          "));

     }
 	   catch(BMException ep)   { Fun.ErrDialog(Ok03p05_1.this.frame,ep.getMessage());    }
  	 catch(Exception ex)     { ex.printStackTrace();} ; 
  		} ;
  	});  
// -----------------------------------------------------------------------
// ---                    A C T I O N    I Z L A Z                       ---
// -----------------------------------------------------------------------

    wizlaz.addActionListener(new ActionListener() {
    	
      public void actionPerformed(ActionEvent e)
      { 
      	// Hiding and then disposing fires windowClosed, which releases the connection.
      	setVisible(false);
  		    dispose();
      }
      });
         
// -----------------------------------------------------------------------
// ---                    A C T I O N    P O M O C                       ---
// -----------------------------------------------------------------------

    whelp.addActionListener(new ActionListener() {
	
      public void actionPerformed(ActionEvent event)
      {
        // For a helpDirectory of /help this opens /help/Ok03p05_1.pdf. Without the option it
        // becomes N/A/Ok03p05_1.pdf.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
             Fun.run(ppp);
            }
        catch (Exception  e ) {
    	                        e.printStackTrace();
                              } ;
      }
     });
//  ###############################
//  ### Layout                  ###
//  ###############################
     setContentPane(textControlsPane);
//   --------------------------------------------------------------
     setSize(450,250);
     Fun.center(this);
     setVisible(true);
  } // -- > KONSTRUKTOR  Ok03p05_1    <--------------

//  ####################################################
//  ### OVo se nikada ne koristi                     ###
//  ### al je bez njega java gunđa i ne izvršava prg ###
//  ########################  ##########################

    public void actionPerformed(ActionEvent e) {};

//  *********************************** SUBROUTINE ********************************* 

 

//  ***************************************************************************** 

   private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
	   
// ---                    Datumi pri ulasku                               ---

   java.util.Date   o_od   =  new java.util.Date();
   // Both dates start as now, and only o_od is shifted.
   java.util.Date   o_do   =  new java.util.Date();

   GregorianCalendar gc =  new GregorianCalendar();
	
   try { 

   gc.setTime(o_od);
   	// Setting only day and month keeps the current year and time of day, so every day of a year
   	// maps to 1 January of that year.
   	gc.set(Calendar.DATE, 1);                   // Prvi dan u mjesecu 
   	gc.set(Calendar.MONTH,Calendar.JANUARY);   // Sijecanj - prvi dan tekuce godine 

      o_od.setTime(gc.getTimeInMillis());        // vratimo datum 
       
      // The default range runs from 1 January of the current year to today.
      dod.setValue(new Date(o_od.getTime()));        
      ddo.setValue(new Date(o_do.getTime()));    
       
       }

   catch(Exception sqle) {sqle.printStackTrace(); 
                           System.out.println(sqle.getMessage()); }
   };
//  ***************************************************************************** 

   public static  void main (String[]args)
   {
     try { 
          Ok03p05_1 tf = new Ok03p05_1(args);
          // Kept on the frame; nothing in this class uses it.
          tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
          // The frame is already visible from the constructor, so this call leaves it as it is.
          tf.setVisible(true);
         }
     catch(Exception e) { e.printStackTrace();   System.out.println("Error in main");}
  }
//  ***************************************************************************** 

} // -------> END Ok03p05_1 <------
