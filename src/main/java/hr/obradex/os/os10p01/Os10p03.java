/*
 * Cancels the most recent processing run of fixed assets for one company after the user confirms
 * it. main builds the frame, whose constructor copies seven positional arguments into static
 * fields, reads connection settings and opens the shared static connection. GetObrada then finds
 * the newest run whose statobr is not 9, stores its number and period in static fields and returns
 * a prompt. On a yes answer PonistiObradu marks that run and its items in one transaction. In
 * every case main's finally block fires a window-closing event, which closes the connection and
 * disposes the frame.
 */
package hr.obradex.os.os10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Os10p03 extends MyJFrame implements ActionListener{

	 public   String w_prghelp = "Os10p03"; 
	 public   String helpDirectory = "";                   // help 
	 public   String databaseDirectory = "";             // database
	 public   String sNameOfPdf = "";
	 public   String acrobatpath = "";    	      	 		// Acrobat Reader
	 public   String pdfDirectory = "";        	  			// pdf direktorij
	 public   String dbDriver  = "" ;
	 public   String dbUrl     = "";                // database  
	 public   String dbUser    = "";
	 public   String dbPassword= "";
	 
	 /**
	  * Shared by both static methods and opened in the constructor. It stays null when the driver
	  * or connection fails, and the NullPointerException this causes in GetObrada is turned into a
	  * BMException shown to the user.
	  */
	 public static Connection con;
	 public static JFrame frame;

	 public static String p_poduzece ="0";
	 public static String p_nivo     ="0";
 	 public static String p_skladiste="0";
 	 public static String p_trgovina ="0";
 	 public static String p_godina   ="0";
 	 public static String p_status   ="0";
 	 public static String p_operater = "";
 	 
 	 
 	 /**
 	  * Filled only by GetObrada. main passes w_brobrad on to PonistiObradu, so GetObrada must run
 	  * first or the default 0 would be passed.
 	  */
 	 public static long w_brobrad;
 	 public static int w_mmod;
 	 public static int w_mmdo;
 	 public static int w_gg;
 	 
 	 //-----------------
 	 private static WindowEvent windowClosingEvent;
 	 
 	 
 	 //========================================================
	    public Os10p03(String[] args) {
	        super.setTitle(Fun.Convert("Poni{tavanje zadnje obrade"));
	        frame = this;
	        
	   		// Arguments are positional and at least seven are required; fewer make the constructor
	   		// throw before the window is shown.
	   		p_poduzece   = args[0];
			p_nivo       = args[1];
			p_skladiste  = args[2];
			p_trgovina   = args[3];
			p_godina     = args[4];
			p_status     = args[5];
			p_operater   = args[6] ;
			
	  		JFrame.setDefaultLookAndFeelDecorated(true);

	  		try { IniXml.IniXml(); } catch (Exception ep){ ep.printStackTrace();   }
		    helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A"); 
		    databaseDirectory= IniXml.opcije.get("databaseDirectory" , "N/A"); 
		    pdfDirectory    = IniXml.opcije.get("pdfDirectory"  , "N/A"); 
		    acrobatpath     = IniXml.opcije.get("acrobatpath"   , "N/A"); 
		    dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl       = IniXml.opcije.get("dbUrl"   , "N/A");   
			dbUser      = IniXml.opcije.get("dbUser"    , "N/A");    
			dbPassword  = IniXml.opcije.get("dbPassword", "N/A");  
			try {
				String databaseDriverName = dbDriver ;
				// Loading the driver class by name lets DriverManager find it. Any failure here is
				// only printed and leaves con unset.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			} catch(Exception sqle) { sqle.printStackTrace();
										System.out.println(sqle.getMessage()); }
			
            // Closing the window is how the program ends its work. main dispatches this event in
            // its finally block, so the connection is closed and the frame disposed after success,
            // a no answer or an error alike.
            addWindowListener(new WindowAdapter() {
            	public void windowClosing(WindowEvent e) { 
         			try { con.close(); }
         			catch(Exception sqle) { sqle.printStackTrace();
	  				   System.out.println(sqle.getMessage()); }
                   	frame.dispose(); 
                   }
                });

        	setSize(600, 250);
    	    Fun.center(this);

    		//------------------------------------
            JPanel contentPane = new JPanel();  
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
            contentPane.setLayout(box);
            setContentPane(contentPane);
	      
	    }
	    public void  actionPerformed(ActionEvent e) {
	    }
	    
	//	 ---------------------------------------------------------
    public static String GetObrada(String poduzece) 
	 			throws BMException
	   {	
	     String sta="";
    	 try {
	  	  // Picks the single run with the highest number among the company's runs whose statobr is
	  	  // not 9, which are the runs PonistiObradu has not yet marked.
	  	  String sql = "select brobrad, mmamood, mmamodo, ggamo "    +
			    	   " from tobrada_os "          +
			    	   " where poduzece = ? " +
			    	   " and   statobr <> 9 " +
			    	   " order by brobrad desc "  +          
				 	   "limit 1";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          ResultSet rs = stmt_read.executeQuery();
   	      // ------------------------------------------
          if (!rs.next()) 
        	  throw new BMException(Fun.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"));
	      // myGetInt reads each column as an int; the run number is widened into the long that
	      // PonistiObradu takes.
	      w_brobrad =       Fun.myGetInt(rs,"brobrad") ;
	      w_mmod    = Fun.myGetInt(rs,"mmamood");
	      w_mmdo    = Fun.myGetInt(rs,"mmamodo");
	      w_gg      = Fun.myGetInt(rs,"ggamo");

	      // For example, run 12 with months 1 to 6 gives a prompt that contains 12 and then 1-6/
	      // followed by w_gg. Fun.Convert is applied to the whole text afterwards.
	      sta = "@elite li stvarno poni{titi\n"+
	         	"obradu broj "+ w_brobrad +"\n"+
	         	"za interval "+w_mmod+ "-"+w_mmdo+"/"+w_gg+" ?";
	      sta = Fun.Convert(sta); 
	      
	      // -----------------------------------
	      rs.close(); stmt_read.close();
	      return sta;
    	 }  
 	     catch(BMException e) { throw new BMException(e.getMessage()); }
	     catch(Exception sqle) {   sqle.printStackTrace();
				     System.out.println( sqle.getMessage() );
					 throw new BMException(sqle.getMessage());   }
    }

	 // ===========================
    public static void PonistiObradu(String poduzece, long brobrad ) 
 			throws BMException
   {	
    	 try {
     		// Autocommit is off so the three updates below commit together or, through the catch
     		// block's rollback, not at all.
     		con.setAutoCommit(false);

     		// reset status of assets that have inamo=1 items in this run
  	        String sql = "update tosa "+
 	        "  set status = 0  where "+
 	        "      status=2 and "+
 	        "exists("+
 	        "     select " +
 	        "          tstavka_os.sifosa "  +
 	        "    from tstavka_os " +
 	        "           where          tstavka_os.poduzece = ? " +
 	        "     and  tstavka_os.brobrad  = ? " +
 	        "     and  tstavka_os.statsav<>9 " +
 	        "     and  tstavka_os.inamo=1    " +
 	        "     and  tstavka_os.sifosa=tosa.sifosa" +
 	        "     limit 1)"  ;
	 	    
	   	    PreparedStatement stmt = con.prepareStatement(sql);
	   	    stmt.setString(1, poduzece);
	   	    stmt.setLong(2, brobrad);
	   	    stmt.executeUpdate();
	        stmt.close();

	   	    // -------------------------
	   	    sql = "update tobrada_os set statobr = 9 "    +
 	  		     " where poduzece = ? " +
 	  		     " and   brobrad  = ?";
	   	    stmt = con.prepareStatement(sql);
	   	    stmt.setString(1, poduzece);
	   	    stmt.setLong(2, brobrad);
	   	    int uc = stmt.executeUpdate();
	        stmt.close();
	        // If no run row was updated, this throws; the catch below rolls back, which also
	        // restores the asset statuses reset above.
	        if (uc==0) 
        	  throw new BMException(Fun.Convert("Ne postoji stavka u TOBRADA_OS!?"));
   	 	       
	   	    // -----------------------------
	        sql = "update tstavka_os set" +
	        	  "   statsav = 9"    +
 	  		      " where poduzece = ? " +
 	  		      " and   brobrad  = ?";
	   	    stmt = con.prepareStatement(sql);
	   	    stmt.setString(1, poduzece);
	   	    stmt.setLong(2, brobrad);
	   	    uc = stmt.executeUpdate();
	        stmt.close();
	        // A run without items is refused the same way, and both earlier updates are undone.
	        if (uc==0) 
        	  throw new BMException(Fun.Convert("Ne postoje stavke u TSTAVKA_OS!?"));

	   	    // -----------------------
	   	    con.commit();
	        con.setAutoCommit( true );
    	 }  
	     catch(Exception sqle) {  try { con.rollback(); } catch (Exception e){}
	   	      						 sqle.printStackTrace();
				    					 System.out.println( sqle.getMessage() );
				    					 throw new BMException(sqle.getMessage());   }
    }
	 
    // ===========================
	public static void main(String[] args)
	{                                   
		try {
		   Os10p03  tf = new Os10p03(args);
	  	   // The closing event is built before any work so that the finally block can dispatch it.
	  	   windowClosingEvent=new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
		   tf.setVisible(true);
		   
		   String upit = Os10p03.GetObrada(p_poduzece);
		   // Nothing is changed unless the user answers yes. A no answer still falls through to
		   // finally and closes the window.
		   if (Fun.DaNeDialog(frame,upit)) {
		     Os10p03.PonistiObradu(p_poduzece, w_brobrad);
		     Fun.MsgDialog(frame, Fun.Convert("Obrada uspje{no poni{tena."));
		   }  
		   
	   } catch(BMException ep) {  Fun.ErrDialog(frame, ep.getMessage());
	          					  return;
			   	} catch (Exception e) { e.printStackTrace();
			  				        Fun.ErrDialog(frame, e.getMessage());
				  				    return;   
	   				}
				  finally { 
					  frame.dispatchEvent(windowClosingEvent);
			  		}
	}

    //===================
}
