/*
 * Shows a small window that copies rows of tinosa_prep into tinosa as inventory rows, dated with
 * the date typed in the window. The OK button switches the shared connection to manual commit and
 * calls insert_all. insert_all reads the matching rows and calls insert_slog for each one.
 * insert_slog inserts one tinosa row and sets the source row's status to 10. The whole run is
 * committed only when every row succeeds, and is rolled back otherwise. Closing the window closes
 * the connection and refreshes the parent Os08p01.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

//---------------------------------
//Punjenje inventure
//---------------------------------
//---------------------------------
//GUI interface komponente
//---------------------------------
public class Os08p01_5 extends MyJFrame {
  
  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp = "Os08p01_5";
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
   * Opened in the constructor and shared by the OK handler, insert_all and insert_slog. It is
   * closed by the window-closing listener.
   */
  public Connection con ;

  /**
   * Kept as strings and parsed with Integer.parseInt only when bound. A non-numeric value
   * therefore fails the run, not the construction.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  
  String p_operater = "";

  String p_datum  = "";
  String p_sifra  = "";

  // Kontrole
  JLabel       poruka, w_red1 ;

  Os08p01      parent;
  Os08p01_5   frame;
  
  public int            w_konto8 = 0 ;

  String       werrmsg     = "";   

  public String dateFormat = "dd/MM/yyyy";

  public int w_sifosa = 0;
  public double  w_kolicina = 0.0;
  JFormattedTextField  w_datum;

  public String w_vrijeme = "";
  
 // ---------------------------------
 // Konstruktor klase
 // ---------------------------------

 public Os08p01_5(String[] args, Os08p01 prnt, int[] p_selektirani, JTable jt ) {

   super.setTitle(Fun.Convert("Punjenje inventure za prenešene podatake "));

   frame = this;
   parent = prnt;

   // args must hold at least seven entries in this order: company, level, warehouse, store, year,
   // status, operator. p_trgovina is later bound as the oj column.
   p_poduzece      = args[0];
   p_nivo          = args[1];
   p_skladiste     = args[2];
   p_trgovina      = args[3];
   p_godina        = args[4];
   p_status        = args[5];
   p_operater      = args[6];

    // A failed load is only printed. The lookups below then fall back to their "N/A" second
    // argument wherever a key is missing.
    try {
      IniXml.IniXml();
    }
    catch (Exception ep )    {
      ep.printStackTrace();
    }

   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver          = IniXml.opcije.get("dbDriver","N/A");
   dbUrl             = IniXml.opcije.get("dbUrl","N/A");
   dbUser            = IniXml.opcije.get("dbUser","N/A");
   dbPassword        = IniXml.opcije.get("dbPassword","N/A");
   
   // A failed connect is only printed and leaves con null. The first OK press then fails inside
   // its try, and the error dialog is shown.
   try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
   
   // Runs both for the title-bar close and for the WINDOW_CLOSING event that the exit button
   // sends. Each step swallows its own exception, so the parent refresh still runs when closing
   // the connection fails.
   this.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
     try{con.close();}catch (Exception e1) {};
     try {parent.pomrefresh();}catch (Exception e1){};
    }
   });

   // -----------------------
   // Definicija komponenti
   // -----------------------
   setSize(450, 150);

   Fun.center(this);

   // The field formats and parses with dd/MM/yyyy and starts at the current day. insert_slog
   // relies on this fixed layout when it cuts the text into parts.
   w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   w_datum.setValue(new Date());
   JLabel       l_datum = new JLabel(Fun.Convert("Unesti inventuru s datumom :"));  l_datum.setLabelFor(w_datum);  w_datum.setToolTipText(Fun.Convert("S kojim datumom napuniti inventuru"));
   w_datum.setColumns(6);
   w_datum.requestFocusInWindow();

   poruka      = new JLabel(" ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.green.darker());
 
   w_red1      = new JLabel(" Želite li stvarno mjenjati selektirane podatke ! ");
   w_red1.setForeground(Color.red);
  
   JPanel textControlsPane = new JPanel();

   final JButton wok      = new JButton("OK");
   JButton wcancel = new JButton(Fun.Convert("Clear"));
   JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
   JButton whelp   = new JButton(Fun.Convert("Pomo}"));

   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_C);
   wizlaz.setMnemonic(KeyEvent.VK_I);
   whelp.setMnemonic(KeyEvent.VK_H);
   
   // Turning autocommit off makes every insert and status update of the run one transaction. The
   // OK button is disabled before the commit, so a run that completes cannot be repeated from this
   // window.
   wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       poruka.setText(" ");
       try {
 	       con.setAutoCommit(false);

           // Converting a false result into an exception sends control to the catch block, so the
           // partial work is rolled back.
           if (!insert_all(p_selektirani, jt)) {
   	         throw new BMException("Greška kod dodavanja inventure !!"); 
           }  
           poruka.setText(Fun.Convert("Inventura napunjana !"));
 	       wok.setEnabled(false);
 	       con.commit();
 	       parent.pomrefresh();
 	      }
        catch(Exception sqle) {
          // The rollback discards any tinosa rows inserted and any status updates made before the
          // failing row. Autocommit is restored here and again below, so it is on in every path.
          try {
 	       con.rollback();
 	       con.setAutoCommit(true); 
 	       System.out.println("rollback");
           Fun.ErrDialog(null, sqle.getLocalizedMessage() );
 	      }
 	      catch (Exception e1){}
        }	 
 	    try {
 	      con.setAutoCommit(true); 
 	    }
 	    catch (Exception e1){}
     }
   });
   
   wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
     }
   });
   
   wizlaz.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       // Hiding the window and then dispatching WINDOW_CLOSING reuses the close listener, which
       // closes the connection and refreshes the parent.
       SwingUtilities.invokeLater(new Runnable() {
         public void run() {
             frame.setVisible(false);
             frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
         }
     });
     }
   });

   whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent ae) {
     // Builds helpDirectory/Os08p01_5.pdf and hands it to Fun.run as a one-element array.
     String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
     try{                    
       Fun.run( ppp );
     }
     catch (Exception e){
      e.printStackTrace();
     }
    }
   });

   JPanel por = new JPanel();
   por.setLayout(new GridLayout()); 
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));
  
   // Definiranje rasporeda komponenti pod kontrolom XmFormLayout-a        
   String[] constraints = {   
         "l_datum.top=form.top+20",            "l_datum.left=form.left+50",           
         "w_datum.top=l_datum.top",            "w_datum.left=l_datum.right+20",       
         "por.bottom=wcancel.top-4",           "por.hcenter=form.hcenter",
         "wok.bottom=form.bottom-8",           "wok.left=form.left+100",         
         "wcancel.bottom=wok.bottom",          "wcancel.top=wok.top",            "wcancel.left=wok.right+4",
         "wizlaz.bottom=wok.bottom",           "wizlaz.top=wok.top",             "wizlaz.left=wcancel.right+4",
         "whelp.bottom=wok.bottom",            "whelp.top=wok.top",              "whelp.left=wizlaz.right+4"   
   };        
   // Each name in the constraints must match a key passed to textControlsPane.add below, or that
   // component has no placement rule.
   XmFormLayout mfm = new XmFormLayout(constraints);        

   
   mfm.setDebug(false);        
         
   textControlsPane.setLayout( mfm);
 
   textControlsPane.setPreferredSize(new Dimension(300,300));
        
   textControlsPane.add("l_datum",     l_datum);
   textControlsPane.add("w_datum",     w_datum);            
   textControlsPane.add("por",         por);       
   textControlsPane.add("wcancel",     wcancel);       
   textControlsPane.add("wizlaz",      wizlaz);            
   textControlsPane.add("whelp",       whelp);            
   textControlsPane.add("wok",         wok);            
        
   setContentPane(textControlsPane);           
 }                
           
 /**
  * Selects the transferred rows for one company, year and oj, joined to the asset name (tosa) and
  * to the level-50 organisational unit (torgjed). parent.sql_where is spliced in right after the
  * last fixed condition and before the ORDER BY. It must therefore be empty or begin with " and".
  * Rows are handled in brprenosa, redbr order. The first failing row stops the loop and makes the
  * method return false, as does any exception.
  */
 private boolean insert_all(int p_selektirani[], JTable jt ) {

  try {

	    String sql = "select " +
	          "        t1.poduzece  , " +
	          "        t1.godina    , " +
	          "        t1.oj        , " +
	          "        t1.brprenosa , " +
	          "        t1.redbr     , " +

	          "        t1.datum_ter , " +
	          "        t1.datum     , " +
	          "        t1.sifosa    , " +
	          "        t1.brkom     , " +
	          "        t1.rj        , " +
	          "        t1.slog      , " +
	          "        t1.status    , " +
	          "        t2.nazosa    , " + 
	          "        t3.nazorgj     " + 

              "  from tinosa_prep t1, tosa t2, torgjed t3 " +
           "  where t1.poduzece = ? " +
           "    and t1.godina   = ? " + 
           "    and t1.oj       = ? " + 
           
           "    and t2.poduzece = t1.poduzece " +
           "    and t2.sifosa   = t1.sifosa  " +

           "    and t3.poduzece = t1.poduzece " +
           "    and t3.siforgj  = t1.rj       " +
           "    and t3.nivoorg  = 50          " +
           
           parent.sql_where + 
           "  order by t1.brprenosa ,t1.redbr" ;

	     Fun.MyDebug(sql);

       PreparedStatement stmt_read = con.prepareStatement(sql);
       // The three placeholders are company, year and store code, the last used as oj. A
       // non-numeric parameter throws here and ends in the catch, which returns false.
       stmt_read.setInt(1, Integer.parseInt(p_poduzece));
       stmt_read.setInt(2, Integer.parseInt(p_godina));
       stmt_read.setInt(3, Integer.parseInt(p_trgovina));
	   ResultSet rs  = stmt_read.executeQuery();
	   while ( rs.next() ) {
	        if (!insert_slog(rs)) {
	          rs.close();
	          stmt_read.close();
	          return false;
	        }
	   }
         
       rs.close();
       stmt_read.close();   
       return true;
   	 }
     catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
   }

 /**
  * Handles one row of the open result set. It inserts a tinosa row from the row's sifosa, brkom
  * and rj, then sets the row's status to 10. It returns false on any failure so that the caller
  * stops and the OK handler rolls back.
  */
 private boolean insert_slog(ResultSet rs)
 {

   String ddd        = "";
   String dday       = "";
   String dmonth     = "";
   String dyear      = "";
   String novi_datum = "";
   

   try {

   
   // Nine placeholders in column order. Both amount columns iznosna and iznosis are always written
   // as 0.0.
   PreparedStatement stmt =
   con.prepareStatement(
              "insert into tinosa ( "                      +
              " poduzece  , "                              +
              " godina    , "                              +
              " oj        , "                              +
              " datinv    , "                              +
              " sifosa    , "                              +
              " brkom     , "                              +
              " rj        , "                              +
              " iznosna   , "                              +
              " iznosis     "                              +
              ")values ( ?,?,?,?,?, ?,?,?,? )"             );

     // PODUZECE
     	stmt.setInt(1, Integer.parseInt(p_poduzece) );

     // GODINA
     	stmt.setInt(2, Integer.parseInt(p_godina)  );

     // OJ
     	stmt.setInt(3, Integer.parseInt(p_trgovina) );

     // DATUM
     	try {

      // Re-reads the field text for every row. Characters 0-1 give the day, 3-4 the month and
      // everything from 6 the year. These are reassembled as year-month-day, the form
      // java.sql.Date.valueOf requires. Text shorter than six characters, or an impossible day or
      // month, throws and returns false.
      ddd         = w_datum.getText();
      dday        = ddd.substring(0,2);
      dmonth      = ddd.substring(3,5);
      dyear       = ddd.substring(6);
      novi_datum  = dyear+"-"+dmonth+"-"+dday;
      Fun.MyDebug(novi_datum);
      stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
    }
    catch (Exception sqlf ){
      System.out.println(sqlf);
      return false;
    }

    // SIFOSA
     	stmt.setInt(5, Fun.myGetInt(rs,"sifosa")  );

    // BRKOM
     	stmt.setInt(6, Fun.myGetInt(rs,"brkom")  );

    // RJ
     	stmt.setInt(7, Fun.myGetInt(rs,"rj")     );
    // IZNOSI
     	stmt.setDouble(8, 0.0 ); 
        stmt.setDouble(9, 0.0 );

        Fun.MyDebug(stmt.toString());

        stmt.executeUpdate( ); 
        stmt.close();     

        // UPDATE STATUSA U TINOSA_PREP
        
	    PreparedStatement stmt1 = con.prepareStatement(
                 "update tinosa_prep set  status  = 10 where "                 +
                 "           poduzece = ? and "                                +
                 "          godina   = ? and "                                 +
                 "          oj       = ? and "                                 +
                 "          brprenosa = ? and"                                 +
                 "          redbr     = ? "                                    );
         stmt1.setInt(1, Integer.parseInt(p_poduzece));
         stmt1.setInt(2, Integer.parseInt(p_godina));
         stmt1.setInt(3, Integer.parseInt(p_trgovina));
         stmt1.setInt(4, Fun.myGetInt(rs,"brprenosa"));
         stmt1.setInt(5, Fun.myGetInt(rs,"redbr"));
         stmt1.executeUpdate( );

         stmt1.close();
        
       return true;
	}
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }
 }
 
 // ---------------------------------
 // Glavna metoda
 // ---------------------------------
 public static void main(String[] args, Os08p01 prnt, int[] p_selektirani, JTable jt) {           
    //Create and set up the window.        
    Os08p01_5 frm = new Os08p01_5(args, prnt, p_selektirani, jt);        
       
    // Takes the parent window and selection besides args, so this is called by Os08p01 rather than
    // used as a program entry point.
    frm.setVisible(true);        
 }                
 
}
