/*
 * Reverses one processing run for the company given in the launch arguments. The constructor reads
 * connection settings through IniXml and opens a single connection. GetObrada finds the highest
 * run number still marked open and keeps it in w_brobrad. Once the user confirms, PonistiObradu
 * uses that number to delete the run's rows from several tables in one transaction. It also asks
 * kontrola_RS whether the tbroj counter may be lowered by one. Because w_brobrad is the only link
 * between the two steps, PonistiObradu must only run after a successful GetObrada.
 */
package hr.obradex.ug.ug90p01;

import hr.obradex.test.GlavniMenu;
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

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Undoes the latest open run of contracts (statobr=0) for the company: after confirmation it deletes
 * the run's rows and rolls back the document counter.
 */
public class Ug90p01  extends MyJFrame  implements ActionListener {

    public String w_prghelp="Ug90p01";
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    
   	/**
   	 * Every query in the class shares this connection. It stays null when the driver cannot be
   	 * loaded or the connection fails, because the constructor only logs those errors. The window
   	 * listener closes it.
   	 */
   	public Connection con;
    public String naziv_liste = "Poništenje obrade za regos";
    /**
     * Points at this frame so the anonymous window listener can dispose it. Inside that listener
     * the name resolves to this field, not to the class.
     */
    public JFrame Ug90p01; 
    
    /**
     * Launch parameters copied from args by the constructor. Of these, only p_poduzece and
     * p_godina appear in the queries here.
     */
    public String p_poduzece="0";                             
  	public String p_nivo="0";
  	public String p_skladiste="0";
  	public String p_trgovina="0";
  	public String p_godina="0";
  	public String p_status="0";
  	public String p_operater="";

  	public String    w_filter="";
  	public String    werrmsg="";
 	  
    protected	JLabel poruka = new JLabel(" ");
    /**
     * Set only by GetObrada and read by every statement in PonistiObradu. Until GetObrada succeeds
     * it holds 0.
     */
    private  int w_brobrad;

    /**
     * args needs at least seven entries. Auto-commit is switched off so that all of
     * PonistiObradu's changes commit or roll back together.
     */
    public Ug90p01(String[] args) {
    	super.setTitle("Poništenje obrade za regos");
    	
        Ug90p01 = this;
    	
    	// Positions 0 to 6 are read in this fixed order. A shorter array throws
    	// ArrayIndexOutOfBoundsException before any setting is read or connection opened.
    	p_poduzece=args[0];                   
  	    p_nivo=args[1];
  	    p_skladiste=args[2];
  	    p_trgovina=args[3];
  	    p_godina=args[4];
  	    p_status=args[5];
  	    p_operater=args[6];
  	    
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
	    
    
	      try {   
	  			// A failure here is only printed. Each lookup below passes "N/A" as its default
	  			// value.
	  			IniXml.IniXml();
	  		   } catch (Exception ep) {
	  			 ep.printStackTrace();
	  		   }
	    
	      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	    
	  	  dbDriver=IniXml.opcije.get("dbDriver","N/A");
	  	  dbUrl=IniXml.opcije.get("dbUrl","N/A");
	  	  dbUser=IniXml.opcije.get("dbUser","N/A");
	  	  dbPassword=IniXml.opcije.get("dbPassword","N/A");
	  	      

 		try {
 			String databaseDriverName= dbDriver;
 			// Loading the driver class named in the settings lets DriverManager resolve dbUrl in
 			// the next line.
 			Class.forName(databaseDriverName).newInstance();      	
 	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 	        con.setAutoCommit(false);
 	     }
 	     catch(Exception sqle) {
 	        sqle.printStackTrace();
 	        System.out.println(sqle.getMessage());
 	     }
 	     
     	// Closing the window releases the database connection before the frame goes away.
     	this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {

 	    try {
 	    	con.close(); 
 	       	} catch(Exception sqle) {
 				   sqle.printStackTrace();
 				   System.out.println(sqle.getMessage());
 				  }
 	    
 	    // The frame is disposed even when closing the connection fails.
 	    Ug90p01.dispose(); 

         }});

         	this.setLocation(270, 210);
 	    	this.setSize(600,250);
 	    	
 	     // The content pane gets a horizontal BoxLayout but no components. The frame mainly serves
 	     // as the owner of the dialogs shown from main.
 	     JPanel contentPane = new JPanel();
 	     BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS); 
 	     contentPane.setLayout(box);
 	             
 	     this.setContentPane(contentPane);

    }

   public void actionPerformed(ActionEvent e) { }
  
   
   /**
    * Stores the run number in w_brobrad and returns the confirmation text. The else branch is
    * reached when max() yields NULL, which happens when the company has no open run.
    */
   private String GetObrada () throws BMException
   {
	      String	sta="";
		  try {

		    // max() over the open runs always returns exactly one row, and that row holds NULL
		    // when none exist. So the null check below, not rs.next(), decides which branch is
		    // taken.
		    String sql=
		    " select max(brobrad)"+
		    "    from  tparmobr_ug "+
		    "  where poduzece = ?"+
		    "   and statobr=0";
		    
		    PreparedStatement   stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, p_poduzece);
		    ResultSet   rs = stmt_read.executeQuery();

		    if (rs.next() && rs.getObject(1) != null) {
	    	    	// For example, if runs 3 and 5 are open, w_brobrad becomes 5 and the question
	    	    	// names run 5.
	    	    	w_brobrad = Fun.myGetInt(rs,1);
	    	    		sta=Fun.Convert("Želite li stvarno poništiti\nobradu broj "+w_brobrad);
		    }
		    else 	{
	    	    	// Raised inside the try, so the catch block below rethrows it.
	    	    	throw new BMException(Fun.Convert("Obrada je zaklju\u101dena\n poništavanje "+
	    	    	" treba napraviti kroz drugu to\u101dku !"));
		    }

		    // On an exception, the result set and statement are left open.
		    rs.close();
		    stmt_read.close();
		    return sta;
		   } catch (BMException e)
           {
        	   // The BMException is rethrown with its message only, so the text shown to the user
        	   // stays the same.
        	   throw new BMException(e.getMessage());   
           }  			
		   catch (Exception sqle) 
		   {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
	       	   // SQL and other errors reach the caller as a BMException that carries only the
	       	   // original message.
	       	   throw new BMException(sqle.getMessage());	
		   }
   }
    
   
   /**
    * Order matters: the counter row for document 776 is read before tregos_ug is cleared, because
    * kontrola_RS checks tregos_ug after the delete. All statements share one transaction.
    */
   private void PonistiObradu() throws BMException  {

	  try {
		  // One statement variable is reused for each update and delete below. Each statement is
		  // closed right after it runs.
		  PreparedStatement stmt = null;

		  int w_broj;
		  
		    w_broj=0;
		  // Reads the document counter for the company and year before any row is removed.
		  String sql=
			  "select broj "+
			  "           from tbroj "+
		      "         where poduzece  = ?"+
		      "   and godina =  ?"+
		      "   and sifdok    =  776 ";

		  PreparedStatement  stmtr = con.prepareStatement(sql);
		  stmtr.setString(1, p_poduzece);
		  stmtr.setString(2, p_godina);
		  ResultSet rs = stmtr.executeQuery();
		     if (rs.next()) {
		        // If there is no counter row, w_broj stays 0 and kontrola_RS then looks for idob
		        // -1.
		        w_broj = Fun.myGetInt(rs,"broj");
		     }
		     rs.close();
		     stmtr.close();   

	        // Deletes every tregos_ug row of the run for this company. kontrola_RS must see the
	        // table after this delete.
	        sql=
		    " delete from tregos_ug ";
	        sql=sql+" where poduzece = ?"+
	        " and   brobrad   = ?"
	        ;        
	        stmt=con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

	        // The counter is decremented only when no tregos_ug row holds broj-1. For example, with
	        // broj=12, an existing row with idob=11 keeps it at 12.
	        if (kontrola_RS(w_broj))
	        {  	            
		        // Lowers the counter by one for the same company, year and document kind that were
		        // read above.
		        sql=
		        "update tbroj  "+ 
		        "        set broj = broj - 1 "+
		        "  where poduzece  = ?"+
		        "  and godina =  ?"+
		        "  and sifdok    =  776 ";

		        stmt=con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setString(2, p_godina); stmt.executeUpdate(); stmt.close();
	        }
	        
	        // tobrplac_ug and then tneto_ug lose all rows of the run, with no further filter.
	        sql=
	    	    " delete from tobrplac_ug ";
	            sql=sql+" where poduzece = ?"+
	            " and   brobrad   = ?"
	            ;        
	        stmt=con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

    	    sql=
	    	    " delete from tneto_ug ";
	            sql=sql+" where poduzece = ?"+
	            " and   brobrad   = ?"
	            ;        
	            stmt=con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

	            sql=
		    	" delete from tradsat_ug ";
		        sql=sql+" where poduzece = ?"+
		        " and   brobrad  = ?"+
		        " and   sifvrsat = 998"
		        ;        
		    // Only tradsat_ug rows of type 998 belong to this run; other hour types are kept.
		    stmt=con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();
	            
	            sql=
		    	" delete from tobusta ";
		        sql=sql+" where poduzece = ?"+
		        " and   brobrad   = ?"+
				" and sifpart in (select sifpart from tclan where poduzece = ?)"
		        ;        
		    // Member tobusta rows of this run are deleted; any remaining rows of the run are then
		    // detached by resetting brobrad to 0.
		    stmt=con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.setString(3, p_poduzece); stmt.executeUpdate(); stmt.close();
		        
		    sql=
		        "update tobusta  "+ 
		        "        set brobrad     = 0 "+
		        "  where poduzece  = ?"+
		        "  and   brobrad   = ?"                      
           ;        
           stmt=con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

           // This is the only commit. If any statement above fails, nothing is kept, because the
           // catch block rolls the transaction back.
           con.commit();
           // After this, the connection auto-commits any later statements.
           con.setAutoCommit(true); 
	       return;
	   } 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A rollback failure is swallowed so that the original error message is the one
			// reported.
			try {con.rollback();} catch (Exception e) {}
	       	// The caller receives the failure as a BMException that carries the original message.
	       	throw new BMException(sqle.getMessage());	
		}
	}

   
    // broj u tbroj se smanjuje samo ako u tregos_ug nema zapisa s prethodnim brojem
    private boolean kontrola_RS (int w_broj)
    {
    	// A query error leaves the result false, which skips the decrement.
    	boolean rezultat =false;
    	
  	  // Returns true only when the query succeeds and finds no tregos_ug row for this company
  	  // whose idob equals w_broj minus 1.
  	  try {
  		    // limit 1 is enough here, since only the existence of a row matters.
  		    String		sql =" select poduzece   from  tregos_ug   where poduzece = ?"+
  	        			    "   and idob = ?   limit 1 ";
  		    
  		    PreparedStatement stmt_read = con.prepareStatement(sql);
  		    stmt_read.setString(1, p_poduzece);
  		    // The parameter is one less than the counter value read by PonistiObradu.
  		    stmt_read.setInt(2, w_broj-1);
  		    ResultSet rs = stmt_read.executeQuery();

  		    // A found row means that number is still in use, so the counter is kept.
  		    if (rs.next()) { rezultat=false; }
  		                  else rezultat=true;
  		    		    
  		    rs.close();
  		    stmt_read.close();
  		   } 
  		   catch (Exception sqle) 
  		   {
  			   sqle.printStackTrace();
  			   System.out.println(sqle.getMessage());
  		   }
  		   
  		  return rezultat;
    }
    
    
    
	/**
	 * Launch order: build the frame, show it, find the run, ask for confirmation, then undo. Any
	 * BMException, from finding the run or from undoing it, ends in an error dialog.
	 */
	public static void main(String args[]) {
	
      Ug90p01 tf = new Ug90p01(args);
      
      try {
            tf.setVisible(true);

            // A company with no open run makes this throw, so the confirmation question is never
            // asked.
            String  upit=tf.GetObrada ();
            // Nothing is deleted unless the user confirms. Errors from the undo appear in a
            // dialog, and the transaction is rolled back before that.
            if (Fun.DaNeDialog(tf,upit)) 
            {
                // The status bar calls are wrapped because GlavniMenu may not be running when this
                // is launched standalone.
                try {   GlavniMenu.statusBar.progOn();}  catch (Exception e) {}
                tf.PonistiObradu ();
                try {   GlavniMenu.statusBar.progOff();}  catch (Exception e) {}
                // Reached only when PonistiObradu returns normally, which means after its commit.
                Fun.MsgDialog(tf,Fun.Convert("Obrada uspje{no poni{tena."));
            }
         	} catch (BMException ep) { Fun.ErrDialog(tf,ep.getMessage());
      } catch (Exception e) { e.printStackTrace();  Fun.ErrDialog(tf,e.getMessage()); }
}	
	
}
