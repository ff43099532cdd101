/*
 * Shows a Swing form for adding or editing one row of the tchk table, keyed by company
 * (p_poduzece), program and sequence number (redni). main copies the command-line arguments and
 * INI options into static fields, opens the shared static JDBC connection con and only then builds
 * the frame, because the constructor may query con. The constructor lays out the form; when
 * args[7] is non-blank it loads that row and disables the key fields. The OK button runs
 * ctrl_program, then Kontrola_ispravka for the row's kontrola level, then ins_slog, which picks an
 * update (mje_data) or an insert (ins_data). After an insert, slijedeci clears the form and
 * donesi_redni proposes the next sequence number.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg1_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame for one tchk row. Launch parameters and the connection live in static fields, and the
 * button listeners, focus listener and CRUD methods all share the instance fields.
 */
public class Mp20p01_1 extends MyJFrame implements ActionListener
{
        /**
         * Integer formatter with grouping turned off. A company such as 1234 then shows as "1234"
         * and not "1,234", so Integer.parseInt on the field text still works.
         */
        private NumberFormat  cijeli_brojevi;

/*
**** globalne deklaracije ************************************************
*/
//
        public static String       w_prghelp       = "Mp20p01_1"; /* ime help datoteke                       */
        /**
         * The help button combines this with w_prghelp as helpDirectory + "/" + w_prghelp +
         * ".pdf".
         */
        public static String       helpDirectory   = "";

        /**
         * This field and the ones below are filled by main from IniXml options. Each one becomes
         * "N/A" when its key is absent.
         */
        public static String       databaseDirectory = "";
        public static String       sNameOfPdf      = "";
        public static String       acrobatpath     = "";
        public static String       pdfDirectory    = "";
        public static String       dbDriver        = "";
        public static String       dbUrl           = "";
        public static String       dbUser          = "";
        public static String       dbPassword      = "";
        /**
         * Every query in this class uses this connection, and only main opens it. If it was never
         * opened, the constructor's load and every button action fail inside their try blocks, and
         * the exception is printed.
         */
        public static Connection   con      ;

        /**
         * These are copied from args[0] to args[6]. p_poduzece is concatenated straight into SQL
         * and passed to Integer.parseInt, so it must be integer text.
         */
        public static String       p_poduzece      = "0";
        public static String       p_nivo          = "0";
        public static String       p_skladiste     = "0";
        public static String       p_trgovina      = "0";
        public static String       p_godina        = "0";
        public static String       p_status        = "0";
        public static String       p_operater      = "";
/*
**** ostale deklaracije   ************************************************
*/
// Polja za prikaz
        protected JLabel           poruka;
        public String              werrmsg     = "";
        public JFormattedTextField w_poduzece       ;
        public JFormattedTextField w_program        ;
        public JFormattedTextField w_redni          ;
        public JFormattedTextField w_opis           ;
        public JFormattedTextField w_status         ;
        public JFormattedTextField w_kontrola       ;
        JTextArea w_tip             ;
        /**
         * The redni focus handler looks up the next number only while this is 0. clear_data and
         * slijedeci reset it to 0.
         */
        public int                 w_mjenjanje = 0;
        /**
         * Kontrola_ispravka sets this to the row's kontrola value, or leaves it at 99 when no row
         * is found. dodaj_log_tekst uses it to choose a log buffer.
         */
        public int     status     = 99;
        /**
         * Each of Log_0 to Log_3 collects the texts from dodaj_log_tekst for one kontrola level.
         * Levels above 2 share Log_3.
         */
        public String  Log_0      = " ";
        public String  Log_1      = " ";
        public String  Log_2      = " ";
        public String  Log_3      = " ";
        
/**
 * Konstruktor.
 * @param args Parametri.
 * @throws ParseException
 */
  public Mp20p01_1(String[] args) throws ParseException
  {
      int w_x_koord = 0 ;
      int w_x_koord1 = 0 ;
//
      super.setTitle("Odr\u017eavanje chk-a") ;
      this.setSize(750, 400);
      Fun.center(this);
//
      p_poduzece  = args[ 0];
      p_nivo      = args[ 1];
      p_skladiste = args[ 2];
      p_trgovina  = args[ 3];
      p_godina    = args[ 4];
      p_status    = args[ 5];
      p_operater  = args[ 6];
// formateri      
      this.cijeli_brojevi = NumberFormat.getIntegerInstance();
      this.cijeli_brojevi.setGroupingUsed(false);
      // Each '*' in a MaskFormatter accepts any character, so the program field has a fixed width
      // of 20. Unused positions come back as placeholder spaces, which is why the queries trim the
      // text.
      MaskFormatter  mf_naziv    = new MaskFormatter("********************");
      MaskFormatter  mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
      // The single-digit "0" pattern limits status and kontrola to whole numbers without grouping.
      // redni uses "###0" for the same reason.
      DecimalFormat status       = new DecimalFormat("0"  );
      DecimalFormat kontrola     = new DecimalFormat("0"  );
      DecimalFormat redni        = new DecimalFormat("###0" );
// stvaram polja za unos podataka
      w_poduzece = new JFormattedTextField( this.cijeli_brojevi);
      w_program  = new JFormattedTextField( mf_naziv           );
      w_redni    = new JFormattedTextField( redni              );
      w_opis     = new JFormattedTextField( mf_naziv250   );
      w_status   = new JFormattedTextField( status             );
      w_kontrola = new JFormattedTextField( kontrola           );
//
      w_poduzece.setValue(new Integer(    0) );
      w_program.setValue( new String(     "")                );
      w_redni.setValue(   new Integer(    0) );
      w_opis.setValue(    new String(     "")                );
      w_status.setValue(  new Integer(   0) );
      w_kontrola.setValue( new Integer(   0) );
//
      Tprg1_Combo Cprg = new Tprg1_Combo( w_program , 25 , p_poduzece);
// labele pojedine i alati      
      JLabel l_poduzece			= new JLabel(Fun.Convert("Poduze}e      "));
      JLabel l_program			= new JLabel(Fun.Convert("Program       "));
      JLabel l_redni			= new JLabel(Fun.Convert("Redni broj    "));
      JLabel l_opis				= new JLabel(Fun.Convert("Opis          "));
      JLabel l_status			= new JLabel(Fun.Convert("Status        "));
      JLabel l_kontrola			= new JLabel(Fun.Convert("Nivo kontrole "));
      JLabel l_tip				= new JLabel(Fun.Convert("Pomo\u0107 "));
// labele ko labele 
      l_poduzece.setLabelFor(w_poduzece );
      l_program.setLabelFor( w_program  );
      l_redni.setLabelFor(   w_redni    );
      l_opis.setLabelFor(    w_opis     );
      l_status.setLabelFor(  w_status   );
//
      w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a za koje radimo"));
      w_program.setToolTipText( Fun.Convert("Program za koje radimo"));
      w_redni.setToolTipText(   Fun.Convert("Redni broj za koje radimo"));
      w_opis.setToolTipText(    Fun.Convert("Opis statusa"));
      w_status.setToolTipText(Fun.stringToHTMLString("Status :\n 0-Ne \n 1-Da "));
      // The tooltip lists the kontrola levels 0 to 3, which Kontrola_ispravka acts on when OK is
      // pressed.
      String pppp = Fun.stringToHTMLString("Vrijednosti: Status : \n 0-svako mo\u017ee ispravljati \n 1-mo\u017ee ispravljati ali tra\u017ei pass i radi log \n 2-mo\u017ee ispravljati samo ko zna poseban pass \n 3-zabranjeno diranje (fiskalizacijaa....) \n  ");
      w_kontrola.setToolTipText(pppp);
      Fun.MyDebug(">>>"+pppp+"<<<");
//
      w_tip = new JTextArea(3,50);
      w_tip.setLineWrap(true);
      
      w_tip.setText(" ");
      w_tip.setToolTipText(Fun.Convert("Detaljnija pomo\u0107 "));
      JScrollPane tip_pane = new JScrollPane(w_tip);
// ispisni ureci za polja      
      w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
      w_poduzece.setFocusable(false);

// sizeovi      
      w_poduzece.setColumns(5);
      w_program.setColumns(15);
      w_redni.setColumns(  5);
      w_opis.setColumns(45);
      w_status.setColumns( 1);
      w_kontrola.setColumns(1);

// labela za poruke
      poruka              = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(  BorderFactory.createEmptyBorder(0,0,0,0));
      //
      JPanel por   = new JPanel(); por.setLayout(new GridLayout()); por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));
//----------------------------------------------------------
   w_redni.addFocusListener
       ( new FocusAdapter()
           {
                public void focusGained(FocusEvent  e)
                {
           			// This handler runs only in new-record mode with redni still at 0. For
           			// example, entering redni while it shows "0" calls donesi_redni and replaces
           			// the 0 with max + 1.
           			if ( w_mjenjanje == 0 &&  Integer.parseInt(w_redni.getText().trim()) == 0)
           			{
           				donesi_redni();
           			}
           			return;
                }
           }
       );  
 
       
//  gumbi 
      JButton wok     = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      // shortcuti
        wok.setMnemonic(    KeyEvent.VK_O );  
        wcancel.setMnemonic(KeyEvent.VK_C );  
        whelp.setMnemonic(  KeyEvent.VK_H );  
    //menjalke na gumbe         
          wok.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
           	    // Execute when button is pressed
            	   poruka.setText(" ");
            	   // Order matters here. The message is cleared first, then validation runs, then
            	   // the kontrola check on the current program and redni. Only after both pass is
            	   // the row saved and the parent list refreshed through Mp20p01.pomrefresh.
            	   // ins_slog's result is not checked.
            	   if (! ctrl_program()) return;
            	   if (Kontrola_ispravka ( w_program.getText().trim() , Integer.parseInt(w_redni.getText()))) 
            			   {
            		   	     ins_slog();
            		   	     Mp20p01.pomrefresh();
            			   }
          }
       } );
  
          // Clear resets every field, including the displayed company. Saving still uses
          // p_poduzece, so it is unaffected.
          wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
        	    // Execute when button is pressed
            	clear_data();
          }
       } );
//
          whelp.addActionListener(new ActionListener()
          {
              public void actionPerformed(ActionEvent A)
              {
                // Fun.run receives a single-element array holding the PDF path. Any exception it
                // throws is printed.
                String ppp[] = new String[1];
                ppp[0] = helpDirectory+"/"+w_prghelp + ".pdf";
                try{ Fun.run(ppp);} catch(Exception e){e.printStackTrace();}

              }
          });
// ispisni oklopi za gumbe
          JPanel p = new JPanel();
          p.add(wok);
          p.add(wcancel);
          p.add(whelp);

          BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
          p.setLayout(leftBox1);

//------
          JPanel textControlsPane = new JPanel();
          // w_x_koord1 is the shared left offset of 150 for the whole input column, so labels and
          // inputs line up.
          w_x_koord  = 30 ;
          w_x_koord1 = 150 ;
          // Each constraint ties one edge of a named component to the form or to another
          // component. The names must match the names passed to add() below. Rows start 15 below
          // the previous label's bottom. Cprg and tip_pane stretch to w_opis's right edge. The
          // message panel sits 10 above the button panel, which sits 8 above the form bottom.
          String[]  constraints = { "l_poduzece.top=form.top+20",                   "l_poduzece.left=form.left+20"                               , "w_poduzece.top=l_poduzece.top",                      "w_poduzece.left=form.left+"+w_x_koord1
                                  , "l_program.top=l_poduzece.bottom+15",           "l_program.left=form.left+20"              , "w_program.top=l_program.top",                        "w_program.left=form.left+"+w_x_koord1          , "Cprg.top=l_program.top",           "Cprg.left=w_program.right+"+30                   ,"Cprg.right=w_opis.right"
                                  , "l_redni.top=l_program.bottom+15",              "l_redni.left=form.left+20"                  , "w_redni.top=l_redni.top",                            "w_redni.left=form.left+"+w_x_koord1
                                  , "l_opis.top=l_redni.bottom+15",                 "l_opis.left=form.left+20"                   , "w_opis.top=l_opis.top",                              "w_opis.left=form.left+"+w_x_koord1
                                  , "l_status.top=l_opis.bottom+15",                "l_status.left=form.left+20"                 , "w_status.top=l_status.top",                          "w_status.left=form.left+"+w_x_koord1
                                  , "l_kontrola.top=l_status.bottom+15",            "l_kontrola.left=form.left+20"               , "w_kontrola.top=l_kontrola.top",                      "w_kontrola.left=form.left+"+w_x_koord1
                                  , "l_tip.top=l_kontrola.bottom+15",               "l_tip.left=form.left+20"                    ,"tip_pane.top=l_tip.top"                              ,"tip_pane.left=form.left+"+w_x_koord1,       "tip_pane.right=w_opis.right"

                                  , "por.bottom=p.top-10"                                ,  "por.hcenter=form.hcenter"
                                  , "p.bottom=form.bottom-8"                          ,  "p.hcenter=form.hcenter"   
                                  };
          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);
          textControlsPane.setLayout(mfm); // upravito FormLayout

          textControlsPane.add("l_poduzece", l_poduzece); textControlsPane.add("w_poduzece", w_poduzece);
          textControlsPane.add("l_program" , l_program ); textControlsPane.add("w_program",  w_program ); textControlsPane.add("Cprg", Cprg );
          textControlsPane.add("l_redni"   , l_redni );    textControlsPane.add("w_redni",  w_redni   );
          textControlsPane.add("l_opis"    , l_opis  );   textControlsPane.add("w_opis",  w_opis    );
          textControlsPane.add("l_status"  , l_status );  textControlsPane.add("w_status",  w_status );
          textControlsPane.add("l_kontrola", l_kontrola );  textControlsPane.add("w_kontrola",  w_kontrola );
          textControlsPane.add("l_tip", l_tip );  textControlsPane.add("tip_pane",  tip_pane );

          textControlsPane.add("por", por);
          textControlsPane.add("p", p);
 // postavljam moj content pane          
       this.setContentPane(textControlsPane);
       // This runs after layout and loads the launch values. args[7] is the program and args[8]
       // must parse as an integer sequence number.
       w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
       w_program.setValue( args[7]);
       w_redni.setValue(new Integer(Integer.parseInt(args[8])));

       // A non-blank program means edit mode, so the existing row is read. A blank one leaves an
       // empty form for a new row.
       if (args[7].trim().compareTo("") != 0)  
       {
    		 try
    			{  
    			  
                   // The key is built the same way in ins_slog, mje_data and Kontrola_ispravka.
                   // Company and redni are concatenated into the SQL, and the trimmed program is
                   // bound as the parameter.
                   String  sql = "select * from tchk where  poduzece     = "+p_poduzece                            +
                		   " and program  = ?"+
                		   " and redni    = " +w_redni.getText();
              	   Fun.MyDebug("---->>>"+sql);
                   PreparedStatement stmt_read =  con.prepareStatement(sql);
                   stmt_read.setString(1, w_program.getText().trim());
          		   ResultSet rs     =  stmt_read.executeQuery();   
          		  
          		   // When the row is found, its data is shown and the key fields are disabled so
          		   // the key cannot change. Kontrola_ispravka later reads w_program.isEnabled() to
          		   // tell edit mode from new-record mode.
          		   if (rs.next()) 
          		   {  //UPDATE   
          			   w_opis.setValue(  Fun.myGetString(rs,"opis"));
          			   w_status.setValue( Fun.myGetInt(rs,"status"));
          			   w_kontrola.setValue( Fun.myGetInt(rs,"kontrola"));
          			   w_tip.setText( Fun.myGetString(rs,"tip"));
          			   w_poduzece.setEnabled(false);
          			   w_program.setEnabled(false);
          			   Cprg.getComponent(0).setEnabled(false);
          			   w_redni.setEnabled(false);
          			   w_opis.requestFocus(); 
          			   // At a kontrola level above 2, every input and the OK button are disabled
          			   // as well, so the row can only be viewed.
          			   if ( Fun.myGetInt(rs,"kontrola") > 2 )
          			   {
          				   w_poduzece.setEnabled(false);
          				   w_program.setEnabled(false);
          				   Cprg.getComponent(0).setEnabled(false);
                            w_redni.setEnabled(false);
                            w_opis.setEnabled(false);
                            w_status.setEnabled(false);
                            w_kontrola.setEnabled(false);
                            w_tip.setEnabled(false);
                            wok.setEnabled(false);
          		         poruka.setForeground(Color.red);
          		         poruka.setText(Fun.Convert("Zabrana ispravka !!)) "));
          			   }
          		   }
          		   else
          		   {
          		      // The row named by args[7] and args[8] was not found. The form stays
          		      // editable with the key fields still enabled.
          		      poruka.setForeground(Color.red);
       		          poruka.setText(Fun.Convert("Chk misteriozno nestao :)) "));
          		   }
          		   
          		   rs.close();
          	       stmt_read.close();            	
    			 } 
      catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}	
       }

  }

  /**
   * The ActionListener interface requires this method, but it does nothing. Each button uses its
   * own anonymous listener.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

/** brisi podatke */
	@SuppressWarnings("deprecation")
private boolean clear_data()
{
    // Resets the values only. Fields disabled by the constructor's edit-mode load stay disabled.
    w_poduzece.setValue(new Integer(    0) );
    w_program.setValue( new String(     "")                );
    w_redni.setValue(   new Integer(    0) );
    w_opis.setValue(    new String(     "")                );
    w_status.setValue(  new Integer(   0) );
    w_kontrola.setValue( new Integer(   0) );
    w_tip.setText(new String(     "")                );
    w_mjenjanje = 0;
    w_program.requestFocus(); 
	return true;
}	
	
@SuppressWarnings("deprecation")
private boolean slijedeci()
{
    // This runs after a successful insert. Company and program are kept, the rest is cleared, and
    // the next sequence number is fetched. For example, if max(redni) is 4, the field shows 5.
    w_opis.setValue(    new String(     "")                );
    w_status.setValue(  new Integer(   0) );
    w_kontrola.setValue( new Integer(   0) );
    w_tip.setText(new String(     "")                );
    w_mjenjanje = 0;
    donesi_redni();
    w_opis.requestFocus(); 
	return true;
}	

/** provjera unesenih podataka prije spremanja  */

private boolean ctrl_program( )
{


       // ctrl_prg always returns true, so the result depends only on the status checks below.
       if ( ! ctrl_prg() ) return false;

       // Status must be non-blank and shorter than 2 characters after trimming, which means
       // exactly one character. For example, "1" passes, while "" or "12" set a message, move
       // focus to status and return false.
       if ( ! ( w_status.getText().trim().length() > 0) )
       {   w_status.requestFocus();
           poruka.setText(Fun.Convert("Unos statusa kala je obavezan"));
           return false;
       }
       if ( ! ( w_status.getText().trim().length() < 2) )
       {   w_status.requestFocus();
           poruka.setText(Fun.Convert("Status smije imati najvi{e 3 znamenke"));
           return false;
       }
// ok je       
       return true;
}	


private boolean ctrl_prg( )
{
 	     // Always reports success.
 	     return true;
} // ok je       

/** Unos ili promjena sloga u tchk tabeli */
  private boolean ins_slog()
  {
	  String sql;
	  try
	  {	
           // An existence check with the same key decides between mje_data (row exists) and
           // ins_data (new row). ins_slog returns false only when an exception escapes here; the
           // results of mje_data and ins_data are not passed on.
           sql = "select * from tchk where  poduzece     = "+p_poduzece                            +
	                		   " and program  = ?"+
	                		   " and redni    = " +w_redni.getText();
           PreparedStatement stmt_read =  con.prepareStatement(sql);
           stmt_read.setString(1, w_program.getText().trim());
  		   ResultSet rs     =  stmt_read.executeQuery();   
  		  
  		   if (rs.next())
  		   {  //UPDATE   
  			   mje_data();
  		   }  
  		   else
  		   {  // insert
  		      ins_data();
  		   }
  		   
		    stmt_read.close(); 
	  	 } 
		 catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}	
	    return true;
  } // end of ins_slog  

  /**   CRUD metode */
  /** insert jednog sloga
   
   */
  private boolean ins_data()
  {	  
	    
	    // The column order matches parameter indexes 1 to 7 set below.
	    String query = "insert into tchk (  poduzece , program  , redni    , opis     , status   , kontrola , tip       )values(?,?,?,?,?,?,?)";
	    try
	    {
		    PreparedStatement stmt = con.prepareStatement(query);
		    // The company is taken from p_poduzece, not from the displayed field. Each numeric
		    // field's text must parse as an integer, or the exception is caught and false is
		    // returned.
		    stmt.setInt(    1, Integer.parseInt(p_poduzece));
		    stmt.setString( 2, w_program.getText());
		    stmt.setInt(    3, Integer.parseInt(w_redni.getText()));
		    stmt.setString( 4, w_opis.getText());
		    stmt.setInt(    5, Integer.parseInt(w_status.getText()));
		    stmt.setInt(    6, Integer.parseInt(w_kontrola.getText()));
		    stmt.setString( 7, w_tip.getText());

		    stmt.executeUpdate();            
		    // Only after a successful executeUpdate is the success message shown and slijedeci run
		    // to prepare the next entry.
		    poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci dodani");
		    slijedeci();
	    }
	    catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}	
	    return true;
  }

  /**   donesi slijedeci redni broj 
   
   */
  private boolean donesi_redni()
  {	  
	int pom ;  
	String  sql;
	  try
	  {	
		   
          // An aggregate select without GROUP BY returns one row even when no rows match, so the
          // value read from that row decides the new number. For example, an existing max of 7
          // gives 8.
          sql = "select max(redni) from tchk where  poduzece     = "+p_poduzece   +
	                		   " and program  = ?";
          PreparedStatement stmt_read =  con.prepareStatement(sql);
          stmt_read.setString(1, w_program.getText().trim());
 		   ResultSet rs     =  stmt_read.executeQuery();   
 		  
 		   if (rs.next())
 		   {  pom = Fun.myGetInt(rs, 1);
 		      w_redni.setValue(new Integer( pom + 1 ));
 		   }
 		   else
 		   {
 		      w_redni.setValue(new Integer( 1 ));
 		   }
 		   
		    stmt_read.close(); 
	  	 } 
		 catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}	
	    return true;
  } // end of donesi_redni  

  
  
        
  private boolean mje_data()
{
  String  query;
  // opis, status, kontrola and tip are parameters 1 to 4, and program is parameter 5. Company and
  // redni are concatenated, the same as in the lookup.
  query = "update tchk  set opis       = ? , status    = ? ,  kontrola  = ? ,  tip       = ?"+
                 "   where " +
                 "           poduzece  = "+p_poduzece+
                 
                 " and program   = ?"+
                 " and redni     = "+w_redni.getText()
           ;
try
	  {
	  PreparedStatement stmt = con.prepareStatement( query );

	  stmt.setString( 1,w_opis.getText());
	  stmt.setInt( 2,Integer.parseInt(w_status.getText()));
	  stmt.setInt( 3,Integer.parseInt(w_kontrola.getText()));
      stmt.setString( 4,w_tip.getText());
      stmt.setString( 5,w_program.getText().trim());
		       
	  // The success message is set before executeUpdate runs. If the update throws, false is
	  // returned.
	  poruka.setForeground(Color.green.darker());
	  poruka.setText("Podaci promijenjeni");
	  stmt.executeUpdate();
	  stmt.close();
	  
   	  }
	  	catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}	
return true;
}	
	
public boolean dodaj_log_tekst(String tekst)
{
    // The buffer is chosen by the current status: 0, 1 and 2 have their own buffers, and anything
    // above 2, including 99, goes to Log_3. A negative status appends nowhere. Each call appends
    // the text followed by " \n ".
    if (status == 0 ) 
    {
    	Log_0 = Log_0 +tekst+" \n ";
    }	
    if (status == 1 ) 
    {
    	Log_1 = Log_1+ tekst+" \n ";
    }	
    if (status == 2 ) 
    {
    	Log_2 = Log_2 + tekst+" \n ";
    }	
    if (status > 2 ) 
    {
    	Log_3 = Log_3 + tekst+" \n ";
    }	
	
	return true ;
}	


public boolean Kontrola_ispravka(String program , int redni )
{      
	try
   {	
	// ako je editabilno nema potrebe
	if (w_program.isEnabled())
	{
		// An enabled program field means a new row, so no level check is needed and OK proceeds.
		return true;
	}
	
	// The edited row is read again, so the check uses the kontrola value currently in the table
	// rather than the one on screen.
	String sql = "select "
		        +" t1.poduzece   "
		        +" ,  t1.program    "
		        +" ,  t1.redni      "
		        +" ,  t1.opis       "
		        +" ,  t1.status     "
		        +" ,  t1.kontrola   "
		        +" ,  t1.tip        "
	         	+"      from tchk t1 "
	     		+ " where  "  
	        	+"               poduzece =  " +p_poduzece 
	        	+ " and "
	    		+ "  program  = ? "
	    		+" and "       
	    		+ " t1.redni = " +redni             + " "
                    ;

	    Fun.MyDebug(sql);
	    
	PreparedStatement stmt_read =  con.prepareStatement(sql);
	stmt_read.setString(1, program);
	ResultSet rs=stmt_read.executeQuery();
    // Resetting to 99 keeps a value from an earlier call from being reused. If the row is missing,
    // status stays 99.
    status = 99 ;   
	if (rs.next()) 
	{
		status =  Fun.myGetInt(rs,"kontrola");
    	String tekst = "Setiram "+program+" redbr ="+redni + "  dosadašnji status = "+status;
        dodaj_log_tekst(tekst);
    	
		// Above 2 the change is refused with a message. Level 0 is allowed with no prompt. Levels
		// 1 and 2 return the result of the respective Mp20p01_10 dialog.
		if (status > 2 ) 
		{	
			poruka.setText("Zabranjeno mjenjanje !!");
    	    poruka.setForeground(Color.RED);
    	    return false;
		}	

	    if (status == 0 ) 
		{	
    	    return true;
		}	
		
		// Only slots 0 to 6 of this 21-slot array are filled, and slot 6 carries this program's
		// help name.
		String[] par = {"","","","","","","","","","","","","","","","","","","","",""};
		
	    par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
	    par[4] = p_godina;
	    par[5] = p_status;
	    par[6] =  "Mp20p01_1";
	    
	    Mp20p01_10 ppp = new Mp20p01_10(par); 
	    	    
	    
	    
	    if (status == 1 ) 
	    {
	    	{
	    	 if	(ppp.DaNe_Kontrola_Dialog(null , ""))
	    	{
	    		return true ;
	    	}
	    	else
	    	return false;
	    	
	    	}  
	     }
	    
	    if (status == 2 ) 
	    {
	    	{
	    	 if	(ppp.DaNe_Kontrola_DialogS(null , ""))
	    	{
	    		return true ;
	    	}
	    	else
	    	return false;
	    	
	    	}  
	     }
	    
	
	}
	else
	{
		// The row could not be read, so the change is refused and the SQL is written to the debug
		// output.
		Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne na\u0111e chek="+sql);
		return false;
	}
	rs.close();
	stmt_read.close();
	} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); return false;}
	    
	// Reached when kontrola is negative, since none of the branches above matches; the change is
	// then refused.
	return false; 
}

	
/**
 * Main metoda.
 * @param args Parametri.
 * @throws ParseException Pogreška u parsiranju.
 */
public static void main(String[] args) throws ParseException
{
        // These are the same static assignments the constructor makes. Setting them here means
        // they hold values before the options and connection are prepared.
        p_poduzece  = args[ 0];
        p_nivo      = args[ 1];
        p_skladiste = args[ 2];
        p_trgovina  = args[ 3];
        p_godina    = args[ 4];
        p_status    = args[ 5];
        p_operater  = args[ 6];

      JFrame.setDefaultLookAndFeelDecorated(true);
      try
      {
          // A failure to load the INI options is printed, and execution continues to the option
          // reads.
          IniXml.IniXml();
      }
      catch(Exception ep)
      {
          ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");

      //
      try
      {
        String databaseDriverName = dbDriver;
            // The JDBC driver is loaded by its class name from the options before connecting. If
            // either step fails, the error is printed and con is not assigned here.
            Class.forName(databaseDriverName).newInstance();
            con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } 
      catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

      // Create an instance of the application
      JFrame frame = new Mp20p01_1(args);
      frame.addWindowListener(
          new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
             // Closing the window closes the shared connection. Any error while closing is
             // printed.
             try {  con.close();
                  } 
              catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
          }
          }
      );
//
      frame.setVisible(true);
    
    }

}
