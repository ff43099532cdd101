/*
 * Adds one article row to the tartikli_ok table for the company and year passed in through args,
 * using a small Swing entry form. The constructor reads settings through IniXml and opens one JDBC
 * connection, kept in con for the frame's life. It builds formatted input fields, each paired with
 * a lookup combo, and positions them with named layout constraints. Pressing OK runs ctrl_all,
 * which checks the field values and then the three lookup tables. It then runs ins_data, which
 * rejects a duplicate code and inserts the row inside a manual transaction. Closing the window
 * closes con and calls the parent's pomrefresh.
 */
package hr.obradex.ok.ok23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PiceHrana_Combo;
import hr.obradex.util.Tpica_Combo;
import hr.obradex.util.Tporgru_Combo;
import hr.obradex.util.TrobgrupOk_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame for entering one article at a time; all database work goes through the single connection
 * held in con.
 */
public class Ok23p01_1 extends MyJFrame
{
   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
    */
   public  String w_prghelp = "Ok23p01_1";
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   /**
    * Assigned once in the constructor; it stays null if loading the driver or connecting throws,
    * and every check and insert uses it.
    */
   public Connection con;
// parametri ekrana 
   public String p_poduzece = "0";
   public String p_nivo     = "0";
   public String p_skladiste= "0";
   public String p_trgovina = "0";
   public String p_godina   = "0";
   public String p_status   = "0";
   public String p_operater = "";
   public String p_sifra    = "";

   JLabel  poruka  ;
   Ok23p01 parent;
   Ok23p01_1 frame;

   String  werrmsg =""      ;

   JFormattedTextField w_sifart,w_nazart,w_jmjere;
   /**
    * Final fields are assigned exactly once in the constructor and handed to the combos, which are
    * bound to the field they serve.
    */
   final JFormattedTextField w_vrsta ;
   final JFormattedTextField w_tippica;
   final JFormattedTextField w_sifpor;
   final JFormattedTextField w_robgru;

    public PiceHrana_Combo  Chrana;
    public Tpica_Combo      Ctippica;
    public Tporgru_Combo    Cporgru;
    public TrobgrupOk_Combo Crobgrup;

   public Ok23p01_1( String [] args, Ok23p01 prnt )
   {

      super.setTitle("Dodavanje artikala OK");  
      frame   = this;
      parent  = prnt;
      // args must hold at least seven entries, in this order: company, level, warehouse, store,
      // year, status, operator. Fewer entries throw ArrayIndexOutOfBoundsException.
      p_poduzece = args[0] ; 
      p_nivo     = args[1] ; 
      p_skladiste= args[2] ; 
      p_trgovina = args[3] ; 
      p_godina   = args[4] ;
      p_status   = args[5] ;
      p_operater = args[6] ;   
   try {					
           // A failure here is only printed. The lookups below then fall back to "N/A" for any
           // missing key.
           IniXml.IniXml();
   } catch (Exception ep) {
		ep.printStackTrace();
   }              
     helpDirectory     = IniXml.opcije.get( "helpDirectory", "N/A") ;
     databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A") ;  
     pdfDirectory      = IniXml.opcije.get( "pdfDirectory", "N/A") ;
     acrobatpath       = IniXml.opcije.get( "acrobatpath", "N/A") ;         
     dbDriver          = IniXml.opcije.get( "dbDriver", "N/A") ;
     dbUrl             = IniXml.opcije.get( "dbUrl", "N/A") ;         
     dbUser            = IniXml.opcije.get( "dbUser", "N/A") ;
     dbPassword        = IniXml.opcije.get( "dbPassword", "N/A") ;       
    try 
    {
	   String databaseDriverName =  dbDriver ;
            // Loads the driver class named in the settings before DriverManager is asked for a
            // connection.
            Class.forName( databaseDriverName ).newInstance();
           con=  DriverManager.getConnection( dbUrl, dbUser, dbPassword);

    }  catch (Exception sqle) {
   	   sqle.printStackTrace();
	   System.out.println( sqle.getMessage() );

        }
       
    // Runs both when the user closes the window and when the Izlaz button dispatches
    // WINDOW_CLOSING.
    this.addWindowListener(
      new WindowAdapter() 
      {
         public void windowClosing( WindowEvent e ) 
         {
            // Errors on close are swallowed so that the parent refresh below still runs.
            try {   con.close();   }
            catch (Exception e1) {  };  
            try { parent.pomrefresh();  }
            catch (Exception e1) {  }; 
          };
       });
      
   	setSize(550,330);
      Fun.center( this );

      // The formats allow only digits with no grouping separator, so Integer.parseInt can read
      // getText directly. The 999999 cap on the article code is enforced in ctrl_all, not by the
      // format.
      DecimalFormat  f_sifart = new DecimalFormat("#####0");
      DecimalFormat  f_vrsta  = new DecimalFormat("0");
      
      DecimalFormat f_tippica = new DecimalFormat("#0");

      DecimalFormat f_sifpor = new DecimalFormat("##0");

      DecimalFormat f_robgru = new DecimalFormat("##0");

      // Each '*' in a MaskFormatter accepts any character. The 100-character name mask matches the
      // limit of 100 passed to safeSetString in ins_data, and the 3-character unit mask matches
      // the limit of 3.
      MaskFormatter f_nazart =null ;
      MaskFormatter f_jmjere =null;
  	 try {
        f_nazart = new MaskFormatter("****************************************************************************************************");
        f_jmjere = new MaskFormatter("***");
       }
       catch (ParseException e1){};

       w_sifart = new JFormattedTextField( f_sifart );
       w_nazart = new JFormattedTextField( f_nazart );
       w_jmjere = new JFormattedTextField( f_jmjere );
       w_vrsta  = new JFormattedTextField( f_vrsta );
       w_tippica= new JFormattedTextField( f_tippica );
       w_sifpor = new JFormattedTextField( f_sifpor );
       w_robgru = new JFormattedTextField( f_robgru );

       // The combos over company-specific tables receive the company parsed from args, and
       // Crobgrup also receives the year. A non-numeric p_poduzece or p_godina throws
       // NumberFormatException here.
       PiceHrana_Combo  Chrana   = new PiceHrana_Combo( w_vrsta ,25, Integer.parseInt(p_poduzece) );
       Tpica_Combo      Ctippica = new Tpica_Combo(    w_tippica,25 );
       Tporgru_Combo    Cporgru  = new Tporgru_Combo( w_sifpor,25, Integer.parseInt(p_poduzece) );
       TrobgrupOk_Combo Crobgrup = new TrobgrupOk_Combo( w_robgru,25, Integer.parseInt(p_poduzece),Integer.parseInt(p_godina) );

       // Starting values are the same ones clear_data restores. Kind 1 is the default, so a fresh
       // form requires a drink type check on OK.
       w_sifart.setValue (  new Integer( 0 ));
       w_nazart.setValue (  new String( "" ));
       w_jmjere.setValue (  new String( "" ));  
       w_vrsta.setValue  (  new Integer(1) ); 
       w_tippica.setValue(  new Integer(0) );   
       w_sifpor.setValue (  new Integer(0) );
       w_robgru.setValue (  new Integer(0) );

      JLabel l_sifart = new JLabel(Fun.Convert("Šifra artikla "));
      JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla "));
      JLabel l_jmjere = new JLabel(Fun.Convert("Jedinica mjere "));
      JLabel l_vrsta  = new JLabel(Fun.Convert("Vrsta artikla "));
      JLabel l_tippica= new JLabel(Fun.Convert("Vrsta pića "));
      JLabel l_sifpor = new JLabel(Fun.Convert("Šifra poreza"));
      JLabel l_robgru = new JLabel(Fun.Convert("Robna grupa "));

      l_sifart.setLabelFor(w_sifart );
      l_nazart.setLabelFor(w_nazart );
      l_jmjere.setLabelFor(w_jmjere );
      l_vrsta.setLabelFor( w_vrsta  );
      l_tippica.setLabelFor(w_tippica);
      l_sifpor.setLabelFor(w_sifpor );
      l_robgru.setLabelFor(w_robgru );

      w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
      w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
      w_jmjere.setToolTipText(Fun.Convert("Jedinica mjere"));
      w_vrsta.setToolTipText(Fun.Convert("Vrsta 1-Piće , 2-Hrana , 3-Ostalo"));
      w_tippica.setToolTipText(Fun.Convert("Tip pića"));
      w_sifpor.setToolTipText(Fun.Convert("Šifra porezne grupe"));
      w_robgru.setToolTipText(Fun.Convert("Šifra robne grupe")); 

      w_sifart.setColumns( 5  );
      w_nazart.setColumns( 30 );
      w_jmjere.setColumns( 3 );
      w_vrsta.setColumns( 1 );
      w_tippica.setColumns( 2 );
      w_sifpor.setColumns( 2 );
      w_robgru.setColumns( 2 );

      // Puts the cursor on the article code as the first field to fill.
      w_sifart.requestFocusInWindow();

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      // Green marks success messages. The checks switch it to red on errors, and ins_data sets it
      // back to green before its duplicate check.
      poruka.setForeground(Color.green.darker());

   /* ************************************************************************************** */
          
        JPanel     textControlsPane = new JPanel();
        
        JButton wok      = new JButton("OK");
        JButton wcancel  = new JButton(Fun.Convert("Clear"));
        JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
        JButton whelp    = new JButton(Fun.Convert("Pomo}"));
 
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        
       // Validates the form first; only if ctrl_all passes is the insert attempted inside a
       // transaction.
       wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) 
          { poruka.setText(" "); 
            if (ctrl_all()) {
            try {
              // Turning autocommit off makes the insert part of a transaction that is explicitly
              // committed or rolled back below.
              con.setAutoCommit(false);
              // A false result from ins_data is turned into an exception so it takes the same
              // rollback-and-dialog path as a database error. For a duplicate code, poruka already
              // holds the specific message and the dialog shows the generic one.
              if (!ins_data()) 
                   { throw new Exception(" Greska kod dodavanja  !!" ); }
              con.commit();
            } catch (Exception sqle) {
            	try {con.rollback();
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                }
            	catch (Exception e1)  {};
            	}
            // Restores autocommit on every path, including after a successful commit.
            try { con.setAutoCommit(true);   }
            catch (Exception e1) {};
          } }
       });
      
       wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {  clear_data(); }
       });
       
       wizlaz.addActionListener(new ActionListener() {
      	 public void actionPerformed(ActionEvent e)  {
      		 // Hides the frame, then sends WINDOW_CLOSING so the listener above closes the
      		 // connection and refreshes the parent.
      		 SwingUtilities.invokeLater(
      	         new  Runnable() 
      	         {
      	        	 public void run() 
      	        	 { 
      	        		frame.setVisible(false);
      	                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      	        	 };
      	         });
      	 }
        });  
       
      whelp.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent A)  {
			  // The help file path is built from helpDirectory, so an "N/A" setting yields the
			  // path "N/A/Ok23p01_1.pdf".
			  String[]  ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
			   try {
			    Fun.run(ppp);
			 	   }
			 	  catch (Exception e) {
			 		   e.printStackTrace();
			 	   }
		  }
       });
      
      // Single-cell panel holding the status message; the constraints place it just above the
      // buttons.
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590 ,20));
      
      // Each rule ties one edge or center of a named component to another component or to the
      // form. The names must match those given to add below. Every input's left edge is set to
      // w_sifart.left, which is l_sifart.right+70, so all inputs share one column. Each combo sits
      // 20 pixels right of its field, except Chrana, which copies Ctippica's left edge. wcancel
      // ends 2 pixels left of the form's center, and wok, wizlaz and whelp chain off it with
      // 4-pixel gaps, all on the row 8 pixels above the bottom.
      String[] constraints = new String[] {
       "l_sifart.top=form.top+20",
       "l_sifart.left=form.left+50",
       "w_sifart.top=l_sifart.top",
       "w_sifart.left=l_sifart.right+70",
       "l_nazart.top=l_sifart.bottom+10",
       "l_nazart.left=l_sifart.left",
       "w_nazart.top=l_nazart.top",
       "w_nazart.left=w_sifart.left",
       "l_jmjere.top=l_nazart.bottom+10",
       "l_jmjere.left=form.left+50",
       "w_jmjere.top=l_jmjere.top",
       "w_jmjere.left=w_sifart.left",
       "l_vrsta.top=l_jmjere.bottom+10",
       "l_vrsta.left=form.left+50",
       "w_vrsta.top=l_vrsta.top",
       "w_vrsta.left=w_sifart.left",
       "Chrana.top=l_vrsta.top",
       "Chrana.left=Ctippica.left",
       "l_tippica.top=l_vrsta.bottom+10",
       "l_tippica.left=form.left+50",
       "w_tippica.top=l_tippica.top",
       "w_tippica.left=w_sifart.left",
       "Ctippica.vcenter=w_tippica.vcenter",
       "Ctippica.left=w_tippica.right+20",
       "l_sifpor.top=l_tippica.bottom+10",
       "l_sifpor.left=form.left+50",
       "w_sifpor.top=l_sifpor.top",
       "w_sifpor.left=w_sifart.left",
       "Cporgru.top=l_sifpor.top",
       "Cporgru.left=w_sifpor.right+20",
       "l_robgru.top=l_sifpor.bottom+10",
       "l_robgru.left=form.left+50",
       "w_robgru.top=l_robgru.top",
       "w_robgru.left=w_sifart.left",
       "Crobgrup.top=l_robgru.top", 
       "Crobgrup.left=w_robgru.right+20",
           	  
       
       "por.bottom=wcancel.top-4", 
       "por.hcenter=form.hcenter", 
      
       "wok.bottom=form.bottom-8",
       "wok.right=wcancel.left-4",
       "wcancel.bottom=wok.bottom",
       "wcancel.top=wok.top",
       "wcancel.right=form.hcenter-2",
       "wizlaz.bottom=wok.bottom",
       "wizlaz.top=wok.top",
       "wizlaz.left=wcancel.right+4",
       "whelp.bottom=wok.bottom",
       "whelp.top=wok.top",
       "whelp.left=wizlaz.right+4"
       };
       
       XmFormLayout mfm = new XmFormLayout(constraints);	
       // Turns off the layout's debug mode.
       mfm.setDebug(false);

      	textControlsPane.setLayout(mfm);
      	textControlsPane.setPreferredSize(new Dimension(300, 300));
      	// The string passed with each component is the name the constraint rules refer to.
      	textControlsPane.add("l_sifart",l_sifart );
      	textControlsPane.add("w_sifart",w_sifart );
      	textControlsPane.add("l_nazart",l_nazart );
      	textControlsPane.add("w_nazart",w_nazart );
      	textControlsPane.add("l_jmjere",l_jmjere );
      	textControlsPane.add("w_jmjere",w_jmjere );
      	textControlsPane.add("l_vrsta",l_vrsta );
      	textControlsPane.add("w_vrsta",w_vrsta );
      	textControlsPane.add("Chrana",Chrana );
     
      	textControlsPane.add("l_tippica",l_tippica );
      	textControlsPane.add("w_tippica",w_tippica );
      	textControlsPane.add("Ctippica",Ctippica );

      	
      	textControlsPane.add("l_sifpor",l_sifpor );
      	textControlsPane.add("w_sifpor",w_sifpor );
      	textControlsPane.add("Cporgru",Cporgru );
      	
      	textControlsPane.add("l_robgru",l_robgru );
      	textControlsPane.add("w_robgru",w_robgru );
      	textControlsPane.add("Crobgrup",Crobgrup );
      	
      	
      	textControlsPane.add("por",   por  );
            	
      	textControlsPane.add("wcancel", wcancel);
      	textControlsPane.add("wizlaz",  wizlaz);
      	textControlsPane.add("whelp",  whelp);
      	textControlsPane.add("wok", wok);
      	
              
      // The constraint-laid panel becomes the whole frame content, with the buttons and message
      // inside it.
      setContentPane(textControlsPane);     
   }

/************************************************************************************/
private  boolean clear_data()  
 {
        // Restores the constructor's starting values and returns focus to the code field. The
        // Clear button ignores the true result.
        w_sifart.setValue (  new Integer( 0 ));
        w_nazart.setValue (  new String( "" ));
        w_jmjere.setValue (  new String( "" ));  
        w_vrsta.setValue  (  new Integer(1) ); 
        w_tippica.setValue(  new Integer(0) );   
        w_sifpor.setValue (  new Integer(0) );
        w_robgru.setValue (  new Integer(0) );
        w_sifart.requestFocusInWindow();
       return true;
}
/**************************************************************************/ 
private  boolean ctrl_all()   
{

  // sifra artikla 
    if (Integer.parseInt( w_sifart.getText().trim()) == 0 ) {  
    	   w_sifart.requestFocus();
           poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); 
           return false;
    } 
    else if(Integer.parseInt(w_sifart.getText().trim())>999999) {
    	   w_sifart.requestFocus();
    	   poruka.setText(Fun.Convert("Šifre smije maksimalno imati 6 znamenki")); 
    	   return false;
    }

  // Naziv artikla
    if ( w_nazart.getText().trim().length() == 0 )  {  
    	   w_nazart.requestFocus();
           poruka.setText(Fun.Convert("Unos naziva je obavezan !!! ")); 
           return false;
        }
  // Jedinica mjere 
     if ( w_jmjere.getText().trim().length() == 0 )  {  
    	   w_jmjere.requestFocus();
           poruka.setText(Fun.Convert("Unos jedinice mjere je obavezan !!! ")); 
           return false;
        }
  // vrsta artikla 
    int ppp =Integer.parseInt(w_vrsta.getText().trim());
    if (ppp  != 1 && 
    	ppp  != 2 && 
    	ppp  != 3 )  {  
    	   w_vrsta.requestFocus();
           poruka.setText(Fun.Convert("Može samo 1-Piće, 2-Hrana ili 3-Ostalo !!! ")); 
           return false;
        }
    // Kind 1 needs a drink type that exists in tpica. Any other kind must leave the drink type at
    // 0; for example, kind 2 with drink type 5 is rejected.
    if( ppp  == 1) 
    {
      if (!ctrl_tippica())  return  false;
    }
    else
    {
      if (Integer.parseInt(  w_tippica.getText()  ) != 0)  {  
   	   w_tippica.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos vrsti pića dozvoljen samo za vrstu artikla koje je piće")); 
       return false;
       }
   }

  // The tax group is checked before the product group, and both must exist for the form to pass.
  if (!ctrl_tporgru()) return  false;
  if (!ctrl_trobgru()) return  false;

    return true;
}
/**
 * Returns true only if the entered drink type has a row in tpica. A database error returns false
 * without setting poruka, so OK then does nothing visible.
 */
private  boolean ctrl_tippica()   
{
  try {  // postoji
        String sql= " select sifpic from  tpica  where  sifpic  = ?"   ;
        PreparedStatement  stmt_read = con.prepareStatement( sql );
        stmt_read.setInt( 1, Integer.parseInt( w_tippica.getText().trim() ) );
        ResultSet  rs = stmt_read.executeQuery();
        if (  !rs.next()  )  {  
    	        w_tippica.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Tip pića  ne postoji ! ")); 
                rs.close();
                stmt_read.close();
                return false;
               }
              
        rs.close();
        stmt_read.close();
        return true;
      } catch (Exception sqle) {
   	     sqle.printStackTrace();
   	     System.out.println( sqle.getMessage() );
   	     return false;
      }
       
}
private  boolean ctrl_tporgru()   
{
  try {  
       // postoji
        String sql= " select sifpor from  tporgru  where  sifpor  = ?"   ;
        // Tax groups are looked up per company, so a code valid for another company is rejected.
        sql += "  and  poduzece = ?" ;
        PreparedStatement  stmt_read = con.prepareStatement( sql );
        stmt_read.setInt( 1, Integer.parseInt( w_sifpor.getText().trim() ) );
        stmt_read.setInt( 2, Integer.parseInt( p_poduzece ) );
        ResultSet  rs = stmt_read.executeQuery();
        if (  !rs.next()  )  {  
    	        w_sifpor.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Porez  ne postoji ! ")); 
                rs.close();
                stmt_read.close();
                return false;
               }
              
        rs.close();
        stmt_read.close();
        return true;
      } catch (Exception sqle) {
   	     sqle.printStackTrace();
   	     System.out.println( sqle.getMessage() );
   	     return false;
      }
       
}

/**
 * Checks that the product group exists in trobgrup_ok for this company; the year is not part of
 * the lookup.
 */
private  boolean ctrl_trobgru()   
{
  try {  
       // postoji
        String sql= " select poduzece from  trobgrup_ok  where  sifrogr  = ?"   ;
            sql += "  and  poduzece = ?" ;
        PreparedStatement  stmt_read = con.prepareStatement( sql );
        stmt_read.setInt( 1, Integer.parseInt( w_robgru.getText().trim() ) );
        stmt_read.setInt( 2, Integer.parseInt( p_poduzece ) );
        ResultSet  rs = stmt_read.executeQuery();
        if (  !rs.next()  )  {  
    	        w_robgru.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Robna grupa ne postoji ! ")); 
                rs.close();
                stmt_read.close();
                return false;
               }
              
        rs.close();
        stmt_read.close();
        return true;
      } catch (Exception sqle) {
   	     sqle.printStackTrace();
   	     System.out.println( sqle.getMessage() );
   	     return false;
      }
       
}
/************************************************************************************/
private  boolean ins_data( ) 
   {
     try {
   	  // The insert is prepared first, but rows are bound and executed only after the duplicate
   	  // check below passes.
   	  PreparedStatement stmt = con.prepareStatement( 
       "insert into tartikli_ok (   poduzece ,   godina   ,   sifart   ,   nazart   ,"+
       "                         jmjere   ,   vrsta    ,   tippica  ,   sifpor   ,   "+
        "                        robgru      ) "+  
                            " values (?,?,?,?,?, ?,?,?,? "+")" );
          
      // The article code must be unique per company and year; a match stops the insert before any
      // write.
      String sql = "select sifart from tartikli_ok" + 
        " where      poduzece = ?" + 
           " and godina   = ?" + 
           " and sifart   = ?" ;
      
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setInt( 1, Integer.parseInt(p_poduzece) );
      stmt_read.setInt( 2, Integer.parseInt(p_godina) );
      stmt_read.setInt( 3, Integer.parseInt( w_sifart.getText().trim() ) );
   	  ResultSet rs = stmt_read.executeQuery();
      poruka.setForeground(Color.green.darker());
      // On a duplicate, both statements are closed and false is returned. The OK handler then
      // rolls back and shows its dialog.
      if( rs.next() )  {
   	   stmt.close(); 
   	   stmt_read.close();
       Fun.ErrSound();
       poruka.setForeground(Color.red);
       poruka.setText("Šifra artikla već postoji!"); return false;
   	  }
      
      // Parameters bind in the column order of the insert: company, year, code, name, unit, kind,
      // drink type, tax group, product group.
      stmt.setInt( 1, Integer.parseInt(p_poduzece) );
      stmt.setInt( 2, Integer.parseInt(p_godina)   );
      stmt.setInt( 3, Integer.parseInt( w_sifart.getText() )  );
      Fun.safeSetString( stmt, 4, w_nazart.getText().trim()  ,100);
      Fun.safeSetString( stmt, 5, w_jmjere.getText().trim() ,3 );
      stmt.setInt( 6, Integer.parseInt( w_vrsta.getText() ) );
      stmt.setInt( 7, Integer.parseInt( w_tippica.getText()  ) );
      stmt.setInt( 8, Integer.parseInt( w_sifpor.getText() ) );
      stmt.setInt( 9, Integer.parseInt( w_robgru.getText()  ));
      
      // Writes within the caller's open transaction; the OK handler commits after this method
      // returns true.
      stmt.executeUpdate();
      stmt.close();
      stmt_read.close();
       
      // The form is cleared before the success message is written, so the message stays visible on
      // the empty form.
      clear_data();
      poruka.setText("Podaci dodani");
      w_sifart.requestFocus();
      return true;
    }  catch (Exception sqle) {
   	  	   sqle.printStackTrace();
   		   System.out.println( sqle.getMessage() );
   		   return false;
        }
      }
/*****************************************************************************************/
   public static void main( String [] args,Ok23p01 prnt )
   {

      Ok23p01_1 frm = new Ok23p01_1(args, prnt);
      frm.setVisible(true);
   }
/*********************************************************************/
}
