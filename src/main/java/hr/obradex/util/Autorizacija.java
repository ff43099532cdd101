/*
 * Decides whether the current user may run a program, identified by args[6], and records each
 * decision in tlog through ALog. The static field novi_menu is re-read from IniXml.opcije on every
 * call and picks the scheme. "0" compares the user's level args[1] with a per-company level in
 * tprg, either directly or through the cached map hm. "1" checks a per-operator program list or
 * the tauthor_stavka/tprg_stavka join, with entries kept in k_tprg under company 9999. Unknown
 * programs are inserted with description "[autom]", all methods share and replace the static
 * connection con, and any failure is printed and reported as a refusal.
 */
package hr.obradex.util;

import hr.obradex.test.GlavniMenu;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

public class Autorizacija {

    static public String w_prghelp="Poduzece";
    static public String w_poduzece = "0";
    static public String helpDirectory = "";
    static public String databaseDirectory = "";
    static public String sNameOfPdf = "";
    static public String acrobatpath = "";
    static public String pdfDirectory = "";
    static public String dbDriver = "";
    static public String dbUrl = "";
    static public String dbUser = "";
    static public String dbPassword = "";
    /**
     * Holds the last value read from the "novi_menu" option; every entry point re-reads it before
     * branching, so a value assigned from outside is overwritten on the next check.
     */
    static public String novi_menu = "0";
    /**
     * Shared connection that nearly every method reassigns from IniXml.getConnection before use,
     * so callers cannot rely on it keeping a particular value.
     */
    static public Connection  con;
	/**
	 * Cache flag for Autorizacija_hash: 0 means hm must be loaded from tprg, 1 means hm is used as
	 * it is; nothing in this class sets it back to 0.
	 */
	static public int wbrojac = 0;

    /**
     * Maps a trimmed program key to its Integer level from tprg for the company of the call that
     * loaded it; null until Autorizacija_hash first fills it, and later misses are added with
     * level 5.
     */
    static public HashMap hm = null;

	// string   nivo1   mora biti <=  od     nivo2
	static public  boolean Autorizacija (String[] args)
  	{

	    // Grants access when the caller's level args[1] is less than or equal to the program's
	    // level, so lower numbers carry more rights: level 3 against a program at level 5 passes,
	    // level 7 fails. Before that it tries to replace a "[autom]" description in k_tprg with
	    // args[20]. When novi_menu is "1" the decision goes to K_Autorizacija(args,
	    // GlavniMenu.v_programi) instead, and any exception outside the description step yields
	    // false.
	    try     
	    {
		// Prefers the menu's open connection and only opens one through IniXml when that is null.
		con = GlavniMenu.con;
		if (con == null)
		   con = IniXml.getConnection();

		try{
		    //  u menu programe staviti  ime programa bez znakova ispred i iza

		    // baca iznimku ako opis programa nije proslijeden
		    args[20].trim();

		    String sql = "select opis_programa from k_tprg where "
			+" poduzece = 9999" 
			+" and prg = ?";

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, args[6].trim());
		    ResultSet rs = stmt_read.executeQuery();

			    // Only a description equal to "[autom]" after trimming is replaced, so
			    // descriptions entered by hand are kept.
			    if (rs.next()) 
			      if (Fun.myGetString(rs,"opis_programa").trim().compareTo("[autom]")==0) 
			      {

				sql = "update k_tprg " +
				  "   set opis_programa" + " = ?"
				  + " where poduzece" + " = " + " 9999 "  
				  + " and prg" + " = ?";


				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, args[20].trim());
				stmt.setString(2, args[6].trim());

				System.out.println("update Aautorizacija ime programa ="+stmt.toString());
				stmt.executeUpdate();
				stmt.close();
			      }
			rs.close();
			stmt_read.close();

		} catch (Exception e) {
	// nije ga pronasao pa ne radi ista    stoga ostaje    bije se sa imenima	
		}


	    novi_menu = IniXml.opcije.get ("novi_menu","0");
	    if (novi_menu.trim().compareTo("1")==0) 
	    return(
	    	 K_Autorizacija(args,GlavniMenu.v_programi));

	  					 
	    // The tprg check always takes a fresh connection, whichever one was chosen above.
	    con = IniXml.getConnection();


	   String sql = "select nivo from tprg where "
		+" poduzece = ?"
		+" and prg = ?";
	  System.out.println(sql);
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
	  stmt_read.setString(2, args[6].trim());
	  ResultSet rs = null;
	  // A failing query is retried once on a new connection; a second failure reaches the outer
	  // catch and returns false.
	  try{
	     rs = stmt_read.executeQuery();

	    }
	    catch (Exception sqle){
		    // sigurno je broken prikljucak na server
		  con = IniXml.getConnection();
		  stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
		  stmt_read.setString(2, args[6].trim());
	       rs = stmt_read.executeQuery();
		}

			  // string   nivo1   mora biti <=  od     nivo2
	  int	nivo1 = 5;
	  int	nivo2 = 5;
	  // Not trimmed, unlike args[0] and args[6], so a level with surrounding spaces throws
	  // NumberFormatException and the method returns false.
	  nivo1 = Integer.parseInt(args[1]);


	  if (rs.next())
	  {
		  // The level column is read as text and parsed, so a null or non-numeric nivo also ends
		  // in false.
		  nivo2 = Integer.parseInt(rs.getString(1));

	    }
	  else
	    {
		// With no tprg row, the program is registered for this company with description "[autom]"
		// and level 5, and nivo2 keeps its default 5 for this decision.
		rs.close();
    	    	stmt_read.close();


		con = IniXml.getConnection();
	        sql = "insert into tprg ( "
	    	 +" poduzece" 
	    	  + ", " +""
	    	 +" prg" 
	    	  + ", " +""
	    	 +" opis_programa" 
	    	  + ", " +""
	    	 +" nivo" 
	    	  +")"
	    	   +" values (?"
	    	  + ", " +""
	    	  + "  ?, "

	    	  + "  '[autom]', "
	    	  + "  5 )";

	        PreparedStatement stmt = con.prepareStatement(sql);
	        stmt.setInt(1, Integer.parseInt(args[0].trim()));
	        stmt.setString(2, args[6].trim());


	        stmt.executeUpdate();
    	    	stmt.close();

	    }

        rs.close();
    	stmt_read.close();



	  // Equal levels pass: a user at level 5 may run a newly registered program, while level 6 is
	  // refused.
	  if (nivo1 <= nivo2) 
	   return (true);
	    else   
	    return (false);

	} catch (Exception  e) {
	    e.printStackTrace();
	    System.out.println("Error in main");
	    return(false);
	  }
    }
   
  /**
   * Makes the same level comparison as Autorizacija, but reads tprg once per process into hm and
   * answers later calls from memory. It leaves k_tprg descriptions alone and delegates to
   * K_Autorizacija(args, GlavniMenu.v_programi) when novi_menu is "1".
   */
  static public  boolean Autorizacija_hash (String[] args)
  	{  

	   try     
	    {
	      con = IniXml.getConnection();
	    novi_menu = IniXml.opcije.get ("novi_menu","0");
	      if (novi_menu.trim().compareTo("1")==0) 
	    return(
	    	K_Autorizacija(args,GlavniMenu.v_programi));

  
           String sql = " select prg"
               + ", " + " nivo "
                   + "   from tprg " 
                   + "   where poduzece" +
                           " =  ?";

	    PreparedStatement stmt_read = null;
	    ResultSet rs = null;
	    PreparedStatement stmt = null;

	    Object wpom= null;	
	    String wprgkey = args[6].trim();

           // string   nivo1   mora biti <=  od     nivo2
	    int	nivo1 = 5;
	    int	nivo2 = 5;
	    nivo1 = Integer.parseInt(args[1]);

	   	String wprg = "";
		// The first call loads every program of company args[0]; later calls reuse hm whatever
		// company they pass, until wbrojac is 0 again.
		if (wbrojac == 0) {
		     
	            stmt_read = con.prepareStatement(sql);
	            stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
	            rs = stmt_read.executeQuery();

	    	    hm= new HashMap();
		    while (rs.next()){
			 wprg =  Fun.myGetString(rs,"prg").trim();
			 nivo2 =  Fun.myGetInt(rs,"nivo");
			 hm.put(new String(wprg), new Integer(nivo2));
			}
		    wbrojac = 1;
	            rs.close();
    	    	    stmt_read.close();
		    wpom = hm.get(wprgkey);
		    // On the loading call a missing key only defaults to 5; no row is inserted.
		    nivo2 = (wpom == null) ? 5 : ((Integer) wpom).intValue();
		 }	
		 else 
		 {
		       wpom  = hm.get(wprgkey);
		        // On later calls a missing key is added to hm with level 5 and inserted into tprg,
		        // so each key is inserted at most once per process.
		        if (wpom == null)
		        {
			 nivo2 = 5;	                 		 	 
         	         hm.put(new String(wprgkey), new Integer(nivo2));	 
		         

	                 con = IniXml.getConnection();
	                 sql = "insert into tprg ( "
	    	            +" poduzece" 
	    	  	         + ", " +""
	    	 	        +" prg" 
	    	  	         + ", " +""
	    	 	        +" opis_programa" 
	    	  		+ ", " +""
	    	 		+" nivo" 
	    	  		+")"
	    	   		+" values (?"
	    	  		+ ", " +""
	    	  		+ "  ?, "

	    	  		+ "  '[autom]', "
	    	  		+ "  5 )";

	            	  stmt = con.prepareStatement(sql);
	            	  stmt.setInt(1, Integer.parseInt(args[0].trim()));
	            	  stmt.setString(2, args[6].trim());
	            	  stmt.executeUpdate();
    	    	    	  stmt.close();
	    		}
			else {
 			 nivo2 = ((Integer) wpom).intValue();
			     }
  		}

	        if (nivo1 <= nivo2) 
	   	return (true);
	        else   
	 	return (false);

		} catch (Exception  e) {
	    	    e.printStackTrace();
	    	    System.out.println("Error in main");
	            return(false);
	   	}
   	}

 
	/**
	 * Checks access under the operator scheme: operator K_operater must hold, in company args[0],
	 * a level that tprg_stavka lists for program args[6]. Level 0 in args[1] is always granted,
	 * every outcome is written to tlog, and with novi_menu "0" the call goes to Autorizacija_hash.
	 * K_operater is set only by initAutorizacija, so before that call it is the empty string.
	 */
	static public  boolean K_Autorizacija (String[] args)
  	{   
	    try
	    {
    	    	String destinationDir = "";

		try {
	  	  //read the current directory
	          destinationDir = new File(".").getCanonicalPath();
	  	} catch ( Exception e ) {
	          }

	  	// Reloads IniXml settings when the open connection's URL differs from the dbUrl option; a
	  	// missing option compares against "XXXXX" and so also forces a reload, and a null con
	  	// throws into the empty catch.
	  	try {
				// ako se URL baze razlikuje od postavke, ponovno ucitaj postavke
	           if (con.getMetaData().getURL().trim().compareTo(
	  					      IniXml.opcije.get ("dbUrl","XXXXX").trim()) != 0)
	  	       IniXml.IniXml ();
		} catch ( Exception e ) {
		      }



           novi_menu = IniXml.opcije.get ("novi_menu","0");

	   // Any trimmed value other than "0", not only "1", continues with the k_tprg path.
	   if (novi_menu.trim().compareTo("0")==0) 
	    return(Autorizacija_hash(args));


           con = IniXml.getConnection();


	   String sql = "select nivo from k_tprg where "
		+" poduzece = 9999" 
		+" and prg = ?";
	   System.out.println("Kautorizacija string="+sql);	
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setString(1, args[6].trim());
	   ResultSet rs = stmt_read.executeQuery();

	   // Registers an unknown program under company 9999 with level 1 and description "[autom]",
	   // the value Autorizacija later swaps for args[20].
	   if (rs.next()==false)
	    {
		    rs.close();
		    stmt_read.close();

		   con = IniXml.getConnection();
	           sql = "insert into k_tprg ( "
		     +" poduzece" 
	    	     + ", " +""
	    	     +" prg" 
	    	     + ", " +""
	    	     +" opis_programa" 
	    	     + ", " +""
	    	     +" nivo" 
	    	     +")"
	    	     +" values (9999"  
	    	     + ", " +""
	    	     + "  ?, "

	    	     + "  '[autom]', "
	    	     + "  1 )";

	            PreparedStatement stmt = con.prepareStatement(sql);
	            stmt.setString(1, args[6].trim());

	            System.out.println("insert Kautorizacija ="+stmt.toString());
	            stmt.executeUpdate();
    	            stmt.close();
	            }
		rs.close();
		stmt_read.close();
        	    // nivo 0 - supervisor
        	if  (Integer.parseInt(args[1]) == 0)
        	{
        	    // Skips the grant lookup entirely; the log text carries the local user name from
        	    // the user.name system property.
        	    con = IniXml.getConnection();
 	 	    ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6], System.getProperty ("user.name")+" -- Supervisor -- ");
		    return (true);
	         } 
        
       	
        	else
        	{
	
                  con = IniXml.getConnection();
	    		// znaci da ima prava i nadalje mora imati i prava na ovaj proizvod
	  
	   String sql1 = " select t2.prg "
	   	  + " from tauthor_stavka t1, tprg_stavka t2"
	   
	   	+ " where   "
	   	+" trim(' ' from t1.kor_ime)" + " = ?"
	   	+"  and t1.poduzece = ?"
	   	+" and t2.poduzece = 9999 "
	   	+" and t1.nivo = t2.nivo "
	   	+" and t2.prg = ?";

	    	
		// A row exists only if one of the operator's tauthor_stavka levels equals a tprg_stavka
		// level listing this program, with the stored kor_ime compared after trimming spaces.
		PreparedStatement stmt_read1 = con.prepareStatement(sql1);
		stmt_read1.setString(1, K_operater);
		stmt_read1.setInt(2, Integer.parseInt(args[0].trim()));
		stmt_read1.setString(3, args[6].trim());
	    	ResultSet rs1 = stmt_read1.executeQuery();

	         		
	         		// Either way the statements are closed and the outcome logged before
	         		// returning; a SQLException from ALog reaches the outer catch and turns the
	         		// result into false.
	         		if (rs1.next()==false)
	         		{
	         		  rs1.close();
				  stmt_read1.close();
				  con = IniXml.getConnection();	 	 
			  	  ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6], System.getProperty ("user.name")+"-- odbijen pristup-- ");
				  return (false);
	         		} 
				else

				{
				  rs1.close();
				  stmt_read1.close();

				  con = IniXml.getConnection();
	
				  ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6], System.getProperty ("user.name")+"--autoriziran-- ");
				  return (true);
				}

         	}

	  } catch (Exception  e) {
	    	    e.printStackTrace();
	    	    System.out.println("Error in main");
	            return(false);
	   	}
   	}

  /**
   * Runs the same checks and logging as K_Autorizacija(String[]), except that the operator name
   * for the grant lookup is args[7] as passed instead of K_operater.
   */
  static public  boolean K_Author (String[] args)
    {
      try
      {
	  String destinationDir = "";

	  try {
	    	   //read the current directory
	        destinationDir = new File(".").getCanonicalPath();
	    } catch ( Exception e ) {
	   	 }

	    try {
	           		// ako se URL baze razlikuje od postavke, ponovno ucitaj postavke
	           	 if (con.getMetaData().getURL().trim().compareTo(
	        						  IniXml.opcije.get ("dbUrl","XXXXX").trim()) != 0)
	        IniXml.IniXml ();
	    } catch ( Exception e ) {
		}

            novi_menu = IniXml.opcije.get ("novi_menu","0");

	    if (novi_menu.trim().compareTo("0")==0) 
	    return(Autorizacija_hash(args));
	     con = IniXml.getConnection();

	    String sql = "select nivo from k_tprg where "
	    	+" poduzece = 9999" 
	    	+" and prg = ?";
	    System.out.println("Kauthor string="+sql);	
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, args[6].trim());
	    ResultSet rs = stmt_read.executeQuery();

	    if (rs.next()==false)
	    {
		  rs.close();
		  stmt_read.close();

		  con = IniXml.getConnection();
		  sql = "insert into k_tprg ( "
	    	   	     +" poduzece" 
	    	  	     + ", " +""
	    	 	    +" prg" 
	    	  	     + ", " +""
	    	 	    +" opis_programa" 
	    	  	    + ", " +""
	    	 	    +" nivo" 
	    	   	    +")"
	    	   	    +" values (9999"  
	    	  		+ ", " +""
	    	  		+ "  ?, "

	    	  		+ "  '[autom]', "
	    	  		+ "  1 )";

	            PreparedStatement stmt = con.prepareStatement(sql);
	            stmt.setString(1, args[6].trim());

	            System.out.println("insert Kauthor ="+stmt.toString());
	            stmt.executeUpdate();
    	    	stmt.close();

	   }

	    rs.close();
	    stmt_read.close();
        
	    // nivo 0 - supervisor
	   if  (Integer.parseInt(args[1]) == 0)
	   {
	        con = IniXml.getConnection();	 	 
 		ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6], System.getProperty ("user.name")+" -- Supervisor -- ");
		 return (true);				    
	   } 
	      	
	   else
	   {
	      con = IniXml.getConnection();
	    		// znaci da ima prava i nadalje mora imati i prava na ovaj proizvod
	   String sql1 = " select t2.prg "
	   		   + " from tauthor_stavka t1, tprg_stavka t2"

	   	+ " where   "
	   	+" trim(' ' from t1.kor_ime)" + " = ?"
	   	+" and t1.poduzece = ?"
	   	+" and t2.poduzece = 9999 "
	   	+" and t1.nivo = t2.nivo "
	   	+" and t2.prg = ?";

	    	
	    PreparedStatement stmt_read1 = con.prepareStatement(sql1);
	    // args[7] is bound without trimming while the SQL trims only the stored kor_ime, so spaces
	    // around the argument prevent a match.
	    stmt_read1.setString(1, args[7]);
	    stmt_read1.setInt(2, Integer.parseInt(args[0].trim()));
	    stmt_read1.setString(3, args[6].trim());
	    ResultSet rs1 = stmt_read1.executeQuery();

	    if (rs1.next()==false)
	    {
		rs1.close();
		stmt_read1.close();

		con = IniXml.getConnection();	 	 
		ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6], System.getProperty ("user.name")+"-- odbijen pristup-- ");
		return (false);
	    } 
	    else

	    {
		rs1.close();
		stmt_read1.close();

		con = IniXml.getConnection();

		ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6], System.getProperty ("user.name")+"--autoriziran-- ");

		return (true);
	    }
	      }

	   } catch (Exception  e) {
	   	 e.printStackTrace();
	   	 System.out.println("Error in main");
	   	 return(false);
	  	 }
       }

     // neki user ima prava   stoga partnere korinsit    sa pravima
     static public String K_operater = "";
     
     /**
      * Stores operator args[10] in K_operater and returns every program reachable through that
      * operator's levels in company args[0]. Each element is a one-element Vector holding the
      * trimmed prg, and a program granted through several levels appears once per matching row.
      * K_operater is assigned before the query and stays set if it fails; any failure prints the
      * error and returns null.
      */
     static public Vector initAutorizacija(String[] args) {

    
        try {
	  
	  con = IniXml.getConnection();
	
    	  K_operater = args[10].trim();
   
   
	   String sql = " select t2.prg "
	   	  + " from tauthor_stavka t1, tprg_stavka t2"
	   
	   	+ " where   "
	   	+" trim(t1.kor_ime)" + " = ?"
	   	+" and t1.poduzece = ?"
	   	+" and t2.poduzece = 9999 "
	   	+" and t1.nivo = t2.nivo ";
	      
	      System.out.println("INIT autoizacija!!!"+sql);

	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, K_operater);
	    stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
            ResultSet rs = stmt_read.executeQuery();



      	    Vector results = new Vector();
      	    Vector red = null;
      	    while (rs.next()) {
		red = new Vector();
		red.add(Fun.myGetString(rs,"prg").trim());
		results.add(red);
            }
      	   rs.close();
           stmt_read.close();


      	  return(results);
      	  }
      	catch(Exception sqle){
      	  sqle.printStackTrace();
      	  System.out.println(sqle.getMessage());
      	  return(null);
      	}
   } 


  /**
   * Menu check used when novi_menu is "1": level 0 is always granted, and otherwise args[6] is
   * granted only if v_programi holds an element whose toString() equals the key in brackets. Level
   * "99" first makes sure k_tprg has a row for the program. novi_menu "0" hands the call to
   * Autorizacija_hash, and since each delegation needs a different value, the two methods do not
   * bounce the call back.
   */
  static public  boolean K_Autorizacija (String[] args,Vector v_programi)
  {   
	   novi_menu = IniXml.opcije.get ("novi_menu","0");
  	
	// za nivo 99 obavezna provjera na k_tprg

  if (args[1].trim().compareTo("99")==0)
  {  

	// Errors here are only printed, so the access check below still runs.
	try{       	
           con = IniXml.getConnection();
	   String sql = "select nivo from k_tprg where "
		+" poduzece = 9999" 
		+" and prg = ?";
	   System.out.println("Kautorizacija string="+sql);	
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setString(1, args[6].trim());
	   ResultSet rs = stmt_read.executeQuery();

	   if (rs.next()==false)
	    {
		    rs.close();
		    stmt_read.close();

		   con = IniXml.getConnection();
	           sql = "insert into k_tprg ( "
		     +" poduzece" 
	    	     + ", " +""
	    	     +" prg" 
	    	     + ", " +""
	    	     +" opis_programa" 
	    	     + ", " +""
	    	     +" nivo" 
	    	     +")"
	    	     +" values (9999"  
	    	     + ", " +""
	    	     + "  ?, "

	    	     + "  '[autom]', "
	    	     + "  1 )";

	            PreparedStatement stmt = con.prepareStatement(sql);
	            stmt.setString(1, args[6].trim());

	            System.out.println("insert Kautorizacija ="+stmt.toString());
	            stmt.executeUpdate();
    	            stmt.close();
	            }
		rs.close();
		stmt_read.close();

	    } catch (Exception  e) {
	    	    e.printStackTrace();
	    	    System.out.println("Error in main");
	   	}
   }

	 // Runs after the 99 step, so a level-99 caller registers the program in k_tprg even when the
	 // hash scheme then decides.
	 if (novi_menu.trim().compareTo("0")==0) 
	  return(Autorizacija_hash(args));

	   try{
      	      // nivo 0 - supervisor
      	      if  (Integer.parseInt(args[1]) == 0)
        		{
        			con = IniXml.getConnection();
 	 	    		ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6],System.getProperty ("user.name")+"  ---SUPERVISOR LEVEL 0---- ");
		    		return (true);
	        	} 
  

           	// A null v_programi throws here and the method returns false.
           	int duzina = v_programi.size();
	
      		int i = 0;
      		String prg="";
	

		for (i =0; i < duzina;i++)   
		{
			prg = v_programi.get(i).toString();
						
		// Vector.toString prints a one-element Vector such as those built by initAutorizacija as
		// "[prg]". So for args[6] " ABC " the element holding "ABC" matches "[ABC]", while a plain
		// String element would need its own brackets.
		if ((new String("["+args[6].trim()+"]")).compareTo(prg)==0)
        		{
        			con = IniXml.getConnection();
 	 	    		ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6],System.getProperty ("user.name")+"  -- autoriziran -- ");
		    		return (true);
	 			}
		}
	 				// Reached when no element matched, including an empty v_programi.
	 				con = IniXml.getConnection();
	 				ALog(con, args[0],args[1],args[2],args[3], args[4],args[5],GlavniMenu.w_operater, args[6], System.getProperty ("user.name")+" --odbijen pristup-- ");
	    	   return (false);

	  } catch (Exception  e) {
	    	    e.printStackTrace();
	    	    System.out.println("Error in main");
	            return(false);

   	}
   }  

    /**
     * Writes one audit row into tlog, with the description prefixed by "ALOG ". The con argument
     * is replaced at once by IniXml.getConnection, so the value passed in is not used. A
     * SQLException from the settings lookup propagates to the caller, while failures of the insert
     * itself are only printed.
     */
    static public void  ALog(
			Connection con,
			String poduzece,
			String nivo,
			String skladiste,
			String trgovina,
			String godina,
			String status,
			String operater,
			String prg,
			String opis) throws SQLException {

	        con = IniXml.getConnection();

	        // parametar dali nas zanimaju alog poruke
	    	// GlavniMenu.dali_ALog   2  uvijek nema
			// 1 uvijek ima
			// 0 vidjeti u chk
			if (GlavniMenu.dali_ALog == 2)
				return;

	    	if (GlavniMenu.dali_ALog == 0)
	    	{
			   // Under setting 0, a result of 0 from Fun.GetChk skips logging and any other value
			   // logs.
			   int dali_ALog  = Fun.GetChk(con,poduzece, "ALog",1);
			   if (dali_ALog == 0)
				return;
	    	}

    		try{
    		
       			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("insert into tlog "  
					+" (poduzece,"+
					" nivo,"+
					" skladiste,"+
					" trgovina,"+
					" godina,"+
					" status,"+
					" operater,"+
					" prghelp,"+
					" opis) values "  
					+ " (?,?,?,?,?,?,?,?,?)"  );
	
			// The first six values must be numeric text; a blank or non-numeric one throws
			// NumberFormatException, which the catch below prints, and no row is written.
			stmt.setInt(1,Integer.parseInt(poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(nivo.trim()));
			stmt.setInt(3,Integer.parseInt(skladiste.trim()));
			stmt.setInt(4,Integer.parseInt(trgovina.trim()));
			stmt.setInt(5,Integer.parseInt(godina.trim()));
			stmt.setInt(6,Integer.parseInt(status.trim()));
			// Operator and program name go through Fun.safeSetString with 20 as its length
			// argument, the description with 500.
			Fun.safeSetString(stmt,7,operater.trim(),20);
			Fun.safeSetString(stmt,8,prg.trim(),20);
			Fun.safeSetString(stmt,9, "ALOG " + opis.trim(),500);

			Fun.MyDebug("alog-"+stmt.toString());
	
			stmt.executeUpdate();
    			stmt.close();
	
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    	}
}
