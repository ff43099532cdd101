/*
 * Merges one store's yearly stock, sales turnover and receipt documents from a source database
 * (x_con) into the target database (con), using the company, year and store given on the command
 * line. main_1 loads connection settings from the XML configuration and opens both connections
 * with the same driver. Only for the two accepted database directories does it then run four
 * steps, in a fixed order, inside one transaction on con. The steps share the w_ filter fields and
 * both connections: each reads from x_con, writes through con, and returns false instead of
 * throwing, which main_1 turns into an exception and a rollback. Stock is merged first so that the
 * turnover step, which only touches articles already present in the target stock, finds a row for
 * every article copied from the source.
 */
package hr.obradex.mpvp.mp35p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/*
 prijenos zaliha i primki (tzalihe_mp, tprigla_mp, tprista_mp) iz druge baze (x_con) u tekucu (con),
 uz skidanje prometa iz tret
*/



public class Mp35p04_91
{
    /**
     * Acts as a gate in main_1: after trimming, only the values "testt" and "testt6" let the
     * transfer run.
     */
    public String databaseDirectory = "";
	/**
	 * Built in main_1 from pdfDirectory, naziv_cjenika and the eighth command-line argument.
	 */
	public String sNameOfPdf = ""; 
	public String acrobatpath=""; 
	public String pdfDirectory = "";

    /**
     * A single driver class is loaded for both connections, so both dbUrl and x_dbUrl must be URLs
     * this driver accepts.
     */
    public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";

	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
    /**
     * Settings of the source database; main_1 reads them with the fallback "nema" rather than
     * "N/A".
     */
    public String x_dbUrl = "";
	public String x_dbUser = "";
	public String x_dbPassword = "";

	public float F_logoOfset;
    /**
     * Target connection: every insert and update goes through it, and it is the only connection
     * whose auto-commit mode is switched, so it alone carries the transaction.
     */
    public Connection con;
    /**
     * Source connection, used only for selects; its auto-commit mode is never changed, so its
     * reads sit outside the target transaction.
     */
    public Connection x_con;
	public String naziv_cjenika="";         // pomocne variable za cjenik

	
	// --- input parametri
	public String w_poduzece       = "0";
	public String w_nivo           = "0";
	public String w_skladiste      = "0";
	public String w_trgovina      = "0";
	/**
	 * Together with w_poduzece and w_trgovina, this value filters every select on the source and
	 * keys every update on the target. Each of the three is trimmed and bound as a string.
	 */
	public String w_godina         = "0";
	public String w_status         = "0";
    public String w_operater       = "0";

    public String w_ddd = "";   // za pretvorbu datuma u stringove
    public String w_dday="";
    public String w_dmonth="";
    public String w_dyear = ""; 

    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;

	/**
	 * Entry point; any exception that escapes main_1, such as one from too few arguments, is
	 * printed here together with "Error in main".
	 */
	public static void main(String[] args) 
	{
		try
		{
			// State lives in instance fields, so the static entry point needs an instance to run
			// the steps on.
			Mp35p04_91 m = new Mp35p04_91();
			m.main_1(args);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Runs the whole job: it copies the arguments into fields, reads the configuration, opens both
	 * connections, checks the directory gate, and then runs zbroji_zalihe, oduzmi_promet,
	 * azuriraj_tprigla and azuriraj_tprista as one unit of work. It ends the process with
	 * System.exit(0) once both connections have been closed.
	 */
	public void main_1(String[] args)
	{
        // Requires at least eight arguments: indexes 0 to 6 fill the w_ fields and index 7 is used
        // only in the PDF name. A shorter array throws ArrayIndexOutOfBoundsException, which main
        // catches.
        w_poduzece = args[0]; 	
        w_nivo     = args[1]; 
        w_skladiste =args[2]; 
        w_trgovina = args[3]; 
        w_godina   = args[4]; 
        w_status = args[5]; 
        w_operater = args[6]; 
		//***********************************************
        	// vadjenje podataka iz XML-file-a
        try
        {
                // A configuration failure is only printed; the lookups below still run, and each
                // one passes its own fallback string.
                IniXml.IniXml(); 
     	}
     	catch (Exception ep) {ep.printStackTrace();}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver  =	IniXml.opcije.get("dbDriver", "N/A");
		dbUrl  =	IniXml.opcije.get("dbUrl", "N/A");
		dbUser  =	IniXml.opcije.get("dbUser", "N/A");
		dbPassword =	IniXml.opcije.get("dbPassword", "N/A");
		fontpath  =	IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath =	IniXml.opcije.get("potpisfontpath", "N/A");
        x_dbUrl  =	IniXml.opcije.get("x_dbUrl", "nema");
		x_dbUser  =	IniXml.opcije.get("x_dbUser", "nema");
		x_dbPassword =	IniXml.opcije.get("x_dbPassword", "nema");
		//**********************************************

		// ime pdfa
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf"; 
        // spajanje na dataBase ********************
 		try
		{
			// Loading the driver and connecting are only logged on failure. con then stays null,
			// and the later calls on it throw inside their own catch blocks.
			Class.forName(dbDriver).newInstance();
			con  = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			Fun.MyDebug("kon=" + dbUrl);
		}
		catch (Exception sqle)
		{
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
 		try
		{
			// The same driver class is used for the source URL, so a driver that does not accept
			// x_dbUrl makes this block fail while con remains open.
			Class.forName(dbDriver).newInstance();
			x_con  = DriverManager.getConnection (x_dbUrl, x_dbUser, x_dbPassword);
			Fun.MyDebug("x_kon=" + x_dbUrl);
		}
		catch (Exception sqle)
		{
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    Fun.MyDebug("2------------------database dir=" + databaseDirectory+"/");
		// When the trimmed directory is neither accepted value, the method returns before
		// auto-commit is switched off. Neither database is written, and the close and exit steps
		// below are skipped.
		if ((databaseDirectory.trim()).compareTo("testt") == 0 || (databaseDirectory.trim()).compareTo("testt6") == 0)
		{// server parametri	
		}
		else
		{
			Fun.MyDebug("2------------------error opening dataBase !!!--------------------------");
			return;
		}	
		
	    // ***************************DataBases OPEN *******************
		
		// odmah da runnamo u transakciji .. 
		try
		{
			try
			{

			    // With auto-commit off, every write by the four steps stays pending on con until
			    // auto-commit is switched back on. No explicit commit is issued: under JDBC,
			    // re-enabling auto-commit commits the open transaction.
			    con.setAutoCommit(false);
			    
			
				//zbrajanje stanja zaliha
				if ( zbroji_zalihe   (args) == false) throw new Exception(" Greska zbroji_zalihe !!");	
	
			    // Turnover is subtracted from the stock totals that zbroji_zalihe has just merged,
			    // so both changes land in the same transaction.
			    if ( oduzmi_promet   (args) == false) throw new Exception(" Greska oduzmi promet !!");	

				// Receipt headers (tprigla_mp) are copied before their items (tprista_mp); neither
				// step depends on the stock steps' results.
				if ( azuriraj_tprigla(args) == false) throw new Exception(" Greska azuriraj_tprigla !!");	
				if ( azuriraj_tprista(args) == false) throw new Exception(" Greska azuriraj_tprigla !!");	
				
				
				Fun.MyDebug("Mp35p04_91 - uredno zavr\u0161io; ");
			    

			}
			catch (Exception sqle)
			{
				try
				{
					// Undoes every pending insert and update on con from all four steps. Reads
					// already made on x_con are unaffected.
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback");

					Fun.MyDebug(sqle.getLocalizedMessage());
				}
				 catch (Exception c) {};
			}

			try
			{	
				// On the success path this re-enable is what commits the transaction; after a
				// rollback nothing is pending, so it only restores the mode.
				con.setAutoCommit(true);
			}
			 catch (Exception c) {};
			 // zatvaranje DataBASE-a **************************
			 try 
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			 // zatvaranje Stare DataBASE-a **************************
			 try 
			{
				x_con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

	        // The exit code is 0 whether the steps succeeded or were rolled back, because failures
	        // are only logged.
	        System.exit(0);
		}
// kraj master-a
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }    
	}

    // ------------------------------------------- zbroji_zalihe ----------------------------------------------------------
    private boolean zbroji_zalihe (String[] args) 
    {
    	// Merges source stock rows into the target one at a time. For each source row it checks
    	// whether the target already holds the same company, year, store and article, then inserts
    	// it through ins_zalihe or adds it through upd_zalihe. It returns false on the first
    	// failing row or any exception, leaving the rollback to main_1.
    	try
    	{
	    	// select * is used because ins_zalihe and upd_zalihe read many columns by name from
	    	// this same cursor row.
	    	String sql = " select *  from tzalihe_mp t2  where t2.poduzece = ? " +
     		       "  and  t2.godzal   = ? " +
     		       "  and  t2.siftrg   = ? "; 

	    	Fun.MyDebug(sql);
			PreparedStatement stmt  = x_con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_trgovina.trim());
			ResultSet rs    = stmt.executeQuery();

	    	boolean prvi_prolaz = true;
            int brojac = 0;
            int brojac1 = 0;

            while (rs.next())
            {
                int w_sifart = Fun.myGetInt(rs,"sifart");
// ---------------- provjera postojanja za zaliha
                String sql1 = " select sifart   from tzalihe_mp t2  where t2.poduzece = ? " +
                                               "  and  t2.godzal   = ? " +
                                               "  and  t2.siftrg   = ? " +
                                               "  and  t2.sifart   = ? "; 
    	    	
                // The existence check runs on the target with the same four-part key that
                // upd_zalihe later uses in its where clause.
                PreparedStatement stmt1    = con.prepareStatement(sql1);
                stmt1.setString(1, w_poduzece.trim());
                stmt1.setString(2, w_godina.trim());
                stmt1.setString(3, w_trgovina.trim());
                stmt1.setInt(4, w_sifart);
    			ResultSet rs1 = stmt1.executeQuery();
                // An empty result means the article is new to the target. For example, a source
                // article that already has a target row is added to that row rather than
                // duplicated.
                if (rs1.next() == false)
                {// ne postoji .. treba je dodati
                    // The source cursor is passed as it stands, so ins_zalihe reads the current
                    // row; the loop must not advance rs before this call.
                    if ( ins_zalihe   (rs) == false) return false;
                    brojac ++;
                }
                else
                {
                    if ( upd_zalihe   (rs) == false) return false;
                    brojac1++;

                }
                rs1.close();                                // zatvaranje tekuceg cursora
            }   
            // brojac counts inserted articles and brojac1 counts updated ones, so their sum equals
            // the number of source rows processed.
            Fun.MyDebug("Insertiro zaliha=" + brojac);
            Fun.MyDebug("Update zaliha=" + brojac1);
            rs.close();                                // zatvaranje tekuceg cursora
            stmt.close();
            return true;
        }   // end try
        catch (Exception e)
        {   
            e.printStackTrace();
            return false;
        }
    }

    // ----------------------- ins_zalihe() ---------------------------------------------------------------------------
    private boolean ins_zalihe(ResultSet rs)
	{
		// Copies one source stock row into the target as a new row, binding all 20 columns from
		// the current cursor row. It returns false on any exception so the caller can stop.
		try
		{
			PreparedStatement stmt = null;
		    stmt  = con.prepareStatement("insert into tzalihe_mp (   poduzece " +
		    																	  ",   sifart   " +  
		    																	  ",   siftrg   " +
		    																	  ",   godzal   " +
		    																	  ",   datinv   " +
		    																	  ",   kolinv   " +  
		    																	  ",   vriinv   " +
		    																	  ",   kolzal   " +
		    																	  ",   vrizal   " + 
		    																	  ",   kolula   " + 
		    																	  ",   vriula   " +
		    																	  ",   kolizl   " +
		    																	  ",   vriizl   " +
		    																	  ",   razlcije " +
		    																	  ",   zadulaz  " +
		    																	  ",   zadizlaz " +
		    																	  ",   prelula  " +
		    																	  ",   vripula  " +
		    																	  ",   prelizl  " +
		    																	  ",   vripizl  " +  
		    																	  "   ) values  " +  
		    																	  "   ( ?,?,?,?,?,     ?,?,?,?,?,     ?,?,?,?,?,     ?,?,?,?,?  )");
		    																

	    	// Unlike upd_zalihe, the key columns here come from the source row itself rather than
	    	// from the w_ fields; the source select filtered on the same values.
	    	stmt.setInt   (1, Fun.myGetInt   (rs,"poduzece"));
		    stmt.setInt   (2, Fun.myGetInt   (rs,"sifart"));
            stmt.setInt   (3, Fun.myGetInt   (rs,"siftrg"));
            stmt.setInt   (4, Fun.myGetInt   (rs,"godzal"));
            // java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form of the raw string. Any
            // exception in this block binds SQL null instead, including a string shorter than six
            // characters, which fails at the substring calls first.
            try
	        {
	        	String ddd = Fun.myGetString (rs,"datinv");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(5,  null);
	        }    
            stmt.setDouble(6, Fun.myGetDouble(rs,"kolinv"));
            stmt.setDouble(7, Fun.myGetDouble(rs,"vriinv"));

            stmt.setDouble(8, Fun.myGetDouble(rs,"kolzal"));
            stmt.setDouble(9, Fun.myGetDouble(rs,"vrizal"));

            stmt.setDouble(10, Fun.myGetDouble(rs,"kolula"));
            stmt.setDouble(11, Fun.myGetDouble(rs,"vriula"));

            stmt.setDouble(12, Fun.myGetDouble(rs,"kolizl"));
            stmt.setDouble(13, Fun.myGetDouble(rs,"vriizl"));

            stmt.setDouble(14, Fun.myGetDouble(rs,"razlcije"));

            // zadulaz and zadizlaz follow the same rule as datinv: a value that fails parsing
            // becomes null rather than aborting the insert.
            try
	        {
	        	String ddd = Fun.myGetString (rs,"zadulaz");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(15,  null);
	        }    
            try
	        {
	        	String ddd = Fun.myGetString (rs,"zadizlaz");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(16,  null);
	        }    
            // The prelula, vripula, prelizl and vripizl columns are copied only on insert;
            // upd_zalihe leaves them unchanged on existing rows.
            stmt.setDouble(17, Fun.myGetDouble(rs,"prelula"));
            stmt.setDouble(18, Fun.myGetDouble(rs,"vripula"));

            stmt.setDouble(19, Fun.myGetDouble(rs,"prelizl"));
            stmt.setDouble(20,  Fun.myGetDouble(rs,"vripizl"));  

            // The statement is prepared again on every call, once per inserted row.
            stmt.executeUpdate();
            return true;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
// ------------------------------------------- upd_zalihe ---------------------------------
   private boolean upd_zalihe (ResultSet rs)
   {
        // Adds one source stock row onto the existing target row with the same key. The quantity
        // and value columns are summed, while the three date columns are overwritten with the
        // source dates.
        try
        {
            int w_sifart = Fun.myGetInt(rs,"sifart");

            PreparedStatement stmt = null;

            // Each amount is added to the stored one. For example, a target kolzal of 10 and a
            // source kolzal of 4 give 14, and repeating the merge adds the 4 again.
            stmt = con.prepareStatement ("update tzalihe_mp set   datinv   = ? " + 
                                                          " ,   kolinv   = kolinv + ? " +
                                                          " ,   vriinv   = vriinv + ? " + 
                                                          " ,   kolzal   = kolzal + ? " +
                                                          " ,   vrizal   = vrizal + ? " + 
                                                          " ,   kolula   = kolula + ? " +
                                                          " ,   vriula   = vriula + ? " + 
                                                          " ,   kolizl   = kolizl + ? " +
                                                          " ,   vriizl   = vriizl + ? " + 
                                                          " ,   razlcije = razlcije + ? " +
                                                          " ,   zadulaz  =  ? " +
                                                          " ,   zadizlaz =  ? " +  
                                                             "   where poduzece = ? " +
                                                             "  and  godzal   = ? " +
                                                             "  and  siftrg   = ? " +
                                                             "  and  sifart   = ? " 
                                                             );
            // The key comes from the w_ fields and the article from the cursor, matching the
            // existence check that zbroji_zalihe ran before calling this method.
            stmt.setString(13, w_poduzece.trim());
            stmt.setString(14, w_godina.trim());
            stmt.setString(15, w_trgovina.trim());
            stmt.setInt(16, w_sifart);
            // If the source datinv cannot be parsed, null is written over the target's existing
            // date, because this column is assigned rather than added.
            try
	        {
	        	String ddd = Fun.myGetString (rs,"datinv");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(1,  null);
	        }    
            stmt.setDouble(2, Fun.myGetDouble(rs,"kolinv"));
            stmt.setDouble(3, Fun.myGetDouble(rs,"vriinv"));

            stmt.setDouble(4, Fun.myGetDouble(rs,"kolzal"));
            stmt.setDouble(5, Fun.myGetDouble(rs,"vrizal"));

            stmt.setDouble(6, Fun.myGetDouble(rs,"kolula"));
            stmt.setDouble(7, Fun.myGetDouble(rs,"vriula"));

            stmt.setDouble(8, Fun.myGetDouble(rs,"kolizl"));
            stmt.setDouble(9, Fun.myGetDouble(rs,"vriizl"));

            stmt.setDouble(10, Fun.myGetDouble(rs,"razlcije"));

            try
	        {
	        	String ddd = Fun.myGetString (rs,"zadulaz");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(11, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(11,  null);
	        }    
            try
	        {
	        	String ddd = Fun.myGetString (rs,"zadizlaz");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(12,  null);
	        }    
            // The caller has already confirmed the row exists, so the update count is not checked.
            stmt.executeUpdate();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }


    // ------------------------------------------- oduzmi_promet ----------------------------------------------------------
    private boolean oduzmi_promet (String[] args) 
    {
    	// Reduces target stock by the source sales turnover. It totals tret per article on the
    	// source, then applies each total through upd_zal_prom to articles that exist in the
    	// target stock. Missing articles are only logged, and false is returned only when an
    	// update or the query fails.
    	try
    	{
	    	// Groups to one row per article. For example, two tret rows for one article with
	    	// kolicina 3 and 2 give a single row with kolicina 5, and likewise for vrijednost.
	    	String sql = " select "  +  " sifart , "  + 
								   "   sum(vrijednost) as vrijednost , " +  
	    		                   "  sum(kolicina)   as kolicina  from tret " +  
     		                       " where poduzece = ? " +
     		                       "  and  godina      = ? " +
     		                       "  and  siftrg   = ? " + 
     		                       " group by sifart " +
     		                       " order by sifart ";
	    	Fun.MyDebug("N/Aooo-"+sql);
			// Turnover is read from the source database, not from the target's tret.
			PreparedStatement stmt  = x_con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_trgovina.trim());
			ResultSet rs    = stmt.executeQuery();

            int brojac = 0;
            int brojac1 = 0;
            Fun.MyDebug("otvorio rs-"+ Fun.myGetInt(rs,"sifart"));

            while (rs.next())
            {
            	int w_sifart = Fun.myGetInt(rs,"sifart");
// ---------------- provjera postojanja za zaliha


               // skidamo promet na sve artikle koji postoje u zalihama
               String sql1 = " select sifart   from tzalihe_mp t2  where t2.poduzece = ? " +
                                               "  and  t2.godzal   = ? " +
                                               "  and  t2.siftrg   = ? " +
                                               "  and  t2.sifart   = ? "; 

	    	Fun.MyDebug("N/Aooo zalihe-" + sql1);
 
               // Checks the target stock, the same table that zbroji_zalihe has just filled for
               // this company, year and store.
               PreparedStatement stmt1    = con.prepareStatement(sql1);
               stmt1.setString(1, w_poduzece.trim());
               stmt1.setString(2, w_godina.trim());
               stmt1.setString(3, w_trgovina.trim());
               stmt1.setInt(4, w_sifart);
    			ResultSet rs1 = stmt1.executeQuery();
    			Fun.MyDebug("prije rs next");
                // An article with turnover but no target stock row is not treated as an error: it
                // is logged as suspicious, counted in brojac, and skipped.
                if (rs1.next() == false)
                {// ne postoji .. ali je mogoce obično
                	Fun.MyDebug("Artikal " + w_sifart + " ne postoji u zalihama - SUMNJIVO !!!") ;
                    
                    brojac ++;
                }
                else
                {
                	// ukoliko postoji
                    if ( upd_zal_prom   (rs) == false) return false;
                    brojac1++;
                }
                rs1.close();                                // zatvaranje tekuceg cursora
            }   
            // brojac counts skipped articles and brojac1 counts updated ones.
            Fun.MyDebug("Sumnjivi artikli=" + brojac);
            Fun.MyDebug("Update zaliha=" + brojac1);
            rs.close();                                // zatvaranje tekuceg cursora
            stmt.close();
            return true;

        }   // end try
        catch (Exception e)
        {   
            e.printStackTrace();
            return false;
        }
    }
    // ------------------------------------------- upd_zal_prom() ---------------------------------
    // sluzi za skidanje kolicine prometa u zaliha iz tret
    private boolean upd_zal_prom (ResultSet rs)
    {
		// Updates one target stock row from the current grouped tret row, using its summed
		// kolicina and vrijednost.
		try
		{
		    int w_sifart = Fun.myGetInt(rs,"sifart");
            double w_vrijednost = Fun.myGetDouble(rs,"vrijednost");
            double w_kolicina = Fun.myGetDouble(rs,"kolicina");

            PreparedStatement stmt = null;
		    // The first four columns receive increments added to their stored values. prelizl and
		    // vripizl are assigned outright, so they hold the latest turnover totals rather than a
		    // running sum.
		    stmt = con.prepareStatement ("update tzalihe_mp set   kolzal   = kolzal + ? " + 
		    													" ,   vrizal   = vrizal + ? " +
		    													" ,   kolizl   = kolizl + ? " + 
		    													" ,   vriizl   = vriizl + ? " +
		    													" ,   prelizl  =  ? " +
		    													" ,   vripizl  =  ? " +
		    													"   where poduzece = ? " +
		    													"  and  godzal   = ? " +
		    													"  and  siftrg   = ? " +
		    													"  and  sifart   = ? " 
		    													);
            stmt.setString(7, w_poduzece.trim());
            stmt.setString(8, w_godina.trim());
            stmt.setString(9, w_trgovina.trim());
            stmt.setInt(10, w_sifart);

            // Each increment is the value read from rs under that column name, adjusted by the
            // turnover total. For example, if rs gives 0 for kolzal and kolizl and kolicina is 5,
            // stock quantity falls by 5, kolizl rises by 5, and prelizl becomes 5.
            stmt.setDouble(1, Fun.myGetDouble(rs,"kolzal") - w_kolicina);
            stmt.setDouble(2, Fun.myGetDouble(rs,"vrizal") - w_vrijednost);
            stmt.setDouble(3, Fun.myGetDouble(rs,"kolizl") + w_kolicina);
            stmt.setDouble(4, Fun.myGetDouble(rs,"vriizl") + w_vrijednost);
            stmt.setDouble(5, w_kolicina);
            stmt.setDouble(6, w_vrijednost);

		    // The where clause binds the article from rs, so exactly the row found by the caller's
		    // existence check is changed.
		    stmt.executeUpdate();
            return true;
		}
		   catch (Exception sqle)
		{
 			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
		
    }
 // ------------------------------------------- azuriraj_tprigla(1st) ----------------------------------------------------------
    private boolean azuriraj_tprigla (String[] args) 
    {
    	// Copies every receipt header of the company, year and store from the source into the
    	// target. Unlike zbroji_zalihe there is no existence check or update branch, so each
    	// source row becomes an insert.
    	try
    	{
	    	// Receipts are filtered by godpri rather than godzal, but with the same w_godina
	    	// value.
	    	String sql = " select *  from tprigla_mp t2  where t2.poduzece = ? " +" and " +
     		"   t2.godpri   = ? " +" and " +
     		  "   t2.siftrg   = ? "; 
	    	Fun.MyDebug(sql);
			PreparedStatement stmt  = x_con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_trgovina.trim());
			ResultSet rs    = stmt.executeQuery();

            int brojac = 0;
            int brojac1 = 0;
            while (rs.next())
            {
            	// The first failing insert stops the loop and returns false, which triggers the
            	// rollback of everything written so far.
            	if ( ins_data (rs) == false) return false; 
				brojac ++;
            	brojac1++;
            	// brojac1 resets after each 100 rows: on the 100th row it reaches 100, which is
            	// above 99, so "insertirano=100" is logged and counting restarts.
            	if (brojac1 > 99) 
            	{
            		Fun.MyDebug("insertirano=" + brojac);
            		brojac1 = 0;
            	}
     	    }   
            Fun.MyDebug("Insertiro=" + brojac);
            rs.close();                                // zatvaranje tekuceg cursora
            stmt.close();
            return true;
        }   // end try
        catch (Exception e)
        {   
            e.printStackTrace();
            return false;
        }
    }
    // ------------------------------------------- insert ---------------------------------
    private boolean ins_data(ResultSet rs)
	{
		// Inserts one receipt header, binding the 25 columns in the order listed; the placeholders
		// are grouped in fives to match.
		try
		{
			PreparedStatement stmt = null;
		    stmt  = con.prepareStatement("insert into tprigla_mp (   poduzece  " +
											 ",   siftrg    " +
		    								 ",   godpri    " +
		    								 ",   bropri    " +
		    								 ",   brstapri  " +
		    								 ",   brtrgok   " +
		    								 ",   datpri    " +
		    								 ",   sifpart   " +

		    								 ",   komentar  " +
		    								 ",   sifprom   " +
		    								 ",   brdost    " +
		    								 ",   datdost   " +
		    								 ",   brrac     " +
		    								 ",   datrac    " +
		    								
		    								 ",   transdoc  " +
		    								 ",   dattrans  " +
		    								 ",   doprsa    " +
		    								 ",   sysdat    " +
		    								 ",   status    " +
		    								 ",   kor_ime   " +
		    								
		    								 ",   ctrl_nabavna  " +
		    								 ",   ctrl_rabat    " +
		    								 ",   ctrl_status   " +
		    								 ",   ctrl_pet      " +
		    								 ",   ctrl_oper         " +
		    								
		    								 
		    								 "   ) values   ( ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?,?  )");

	    	// Numeric columns are read and bound as int, and text columns as strings, so each
	    	// value keeps the type the target column is declared with.
	    	stmt.setInt     (1, Fun.myGetInt     (rs,"poduzece"));
		    stmt.setInt     (2, Fun.myGetInt     (rs,"siftrg"));

			stmt.setInt     (3, Fun.myGetInt     (rs,"godpri"));
		    stmt.setInt     (4, Fun.myGetInt   (rs,"bropri"));

            stmt.setInt     (5, Fun.myGetInt     (rs,"brstapri"));
		    stmt.setInt     (6, Fun.myGetInt   (rs,"brtrgok"));
             
            // Each receipt date (datpri, datdost, datrac, dattrans, sysdat) is parsed on its own,
            // so a bad value nulls only that one column.
            try
	        {
	        	String ddd = Fun.myGetString (rs,"datpri");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(7,  null);
	        }    

            stmt.setInt   (8, Fun.myGetInt     (rs,"sifpart"));
            stmt.setString(9, Fun.myGetString  (rs,"komentar"));
            stmt.setInt   (10, Fun.myGetInt     (rs,"sifprom"));
            stmt.setString(11, Fun.myGetString  (rs,"brdost"));

            try
	        {
	        	String ddd = Fun.myGetString (rs,"datdost");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(12,  null);
	        }    

            stmt.setString(13, Fun.myGetString   (rs,"brrac"));

            try
	        {
	        	String ddd = Fun.myGetString (rs,"datrac");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(14,  null);
	        }    

            stmt.setString(15, Fun.myGetString   (rs,"transdoc"));
              

            try
	        {
	        	String ddd = Fun.myGetString (rs,"dattrans");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(16,  null);
	        }    

			stmt.setString(17, Fun.myGetString (rs,"doprsa"));
						
            try
	        {
	        	String ddd = Fun.myGetString (rs,"sysdat");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(18,  null);
	        }    
            
            stmt.setInt   (19,  Fun.myGetInt   (rs,"status"));
            stmt.setString(20, Fun.myGetString   (rs,"kor_ime"));
            

			// The ctrl_ columns are copied unchanged from the source header.
			stmt.setDouble(21, Fun.myGetDouble(rs,"ctrl_nabavna"));
			stmt.setDouble(22, Fun.myGetDouble(rs,"ctrl_rabat"));
		    stmt.setInt   (23, Fun.myGetInt(rs,"ctrl_status"));
			stmt.setDouble(24, Fun.myGetDouble(rs,"ctrl_pet"));
			stmt.setString(25, Fun.myGetString (rs,"ctrl_oper"));

            stmt.executeUpdate();
            return true;
		}
		catch (Exception sqle)
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
// ------------------------------------------- azuriraj_tprista(2st) ----------------------------------------------------------
    private boolean azuriraj_tprista (String[] args) 
    {
    	// Copies every receipt item of the company, year and store from the source, one insert per
    	// row, in the same pattern as azuriraj_tprigla, including the progress log every 100 rows.
    	try
    	{
	    	String sql = " select *  from tprista_mp t2  where t2.poduzece = ? " +" and " +
     		"   t2.godpri   = ? " +" and " +
     		  "   t2.siftrg   = ? "; 
	    	Fun.MyDebug(sql);
			PreparedStatement stmt  = x_con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_trgovina.trim());
			ResultSet rs    = stmt.executeQuery();

            int brojac = 0;
            int brojac1 = 0;
            while (rs.next())
            {
            	// The first failing item stops the step, and main_1 then rolls back the items and
            	// headers already inserted.
            	if ( ins_data_stavke (rs) == false) return false; 
				brojac ++;
            	brojac1++;
            	if (brojac1 > 99) 
            	{
            		Fun.MyDebug("insertirano=" + brojac);
            		brojac1 = 0;
            	}
     	    }   
            Fun.MyDebug("Insertiro=" + brojac);
            rs.close();                                // zatvaranje tekuceg cursora
            stmt.close();
            return true;
        }   // end try
        catch (Exception e)
        {   
            e.printStackTrace();
            return false;
        }
    }
    // ------------------------------------------- insert ---------------------------------
    private boolean ins_data_stavke(ResultSet rs)
	{
		try
		{
			// Inserts one receipt item, binding all 38 columns. The placeholders form three groups
			// of ten and one of eight, matching the column list.
			PreparedStatement stmt = null;
		    stmt  = con.prepareStatement("insert into tprista_mp (   poduzece    " +
		    													   ",   siftrg      " +
		    													   ",   godpri      " +
		    													   ",   datpri      " +
		    													   ",   bropri      " +
		    													   ",   brstapri    " +
		    													   ",   sifart      " +
		    													   ",   sifpart     " +
		    													   ",   kolicina    " +
		    													   ",   formula     " + 
		    													   ",   fakcije     " +
		    													   ",   fakrab      " +
		    													   ",   ozrab       " +
		    													   ",   zavtro1     " +
		    													   ",   oztros1     " +
		    													   ",   zavtro2     " +
		    													   ",   oztros2     " +
		    													   ",   zavtro3     " +
		    													   ",   oztros3     " + 
		    													   ",   mpmarza     " + 
		    													   ",   ozmpmar     " + 
		    													   ",   sifpor      " + 
		    													   ",   jporez      " + 
		    													   ",   vporez      " + 
		    													   ",   mpcije      " + 
		    													   ",   sifoper     " + 
		    													   ",   jfakvrije   " + 
		    													   ",   jnabvrije   " + 
		    													   ",   jrabat      " + 
		    													   ",   jtros1      " + 
		    													   ",   jtros2      " + 
		    													   ",   jtros3      " + 
		    													   ",   jmpmarza    " + 
		    													   ",   stopapor    " + 
		    													   ",   jmpvrije    " + 
		    													   ",   pet         " + 
		    													   ",   vpet        " + 
		    													   ",   zapisnik        " +  
		    													   ") values   " +
		    													   "   ( ?,?,?,?,?,?,?,?,?,?,    ?,?,?,?,?,?,?,?,?,?,    ?,?,?,?,?,?,?,?,?,?,    ?,?,?,?,?,?,?,? ) ");

	    	// Items carry the same company, store, year and receipt numbers as their headers,
	    	// which is how they stay linked once both are copied.
	    	stmt.setInt     (1, Fun.myGetInt     (rs,"poduzece"));
		    stmt.setInt     (2, Fun.myGetInt     (rs,"siftrg"));

			stmt.setInt     (3, Fun.myGetInt     (rs,"godpri"));
            // Only datpri is a date here; a value that fails parsing is stored as null.
            try
	        {
	        	String ddd = Fun.myGetString (rs,"datpri");
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String sqldatum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(ddd));
	        }
	        catch (Exception sqlf)
	        {
                stmt.setDate(4,  null);
	        }    

		    stmt.setInt   (5, Fun.myGetInt     (rs,"bropri"));
            stmt.setInt   (6, Fun.myGetInt     (rs,"brstapri"));

            stmt.setInt   (7, Fun.myGetInt     (rs,"sifart"));
            stmt.setInt   (8, Fun.myGetInt     (rs,"sifpart"));

            // kolicina is bound as a double so fractional quantities keep their value in the copy.
            stmt.setDouble(9,  Fun.myGetDouble(rs,"kolicina"));
	        stmt.setInt   (10,  Fun.myGetInt   (rs,"formula"));

	        stmt.setDouble(11,  Fun.myGetDouble(rs,"fakcije"));
	        stmt.setDouble(12,  Fun.myGetDouble(rs,"fakrab"));
	        stmt.setString(13,  Fun.myGetString(rs,"ozrab"));

	        stmt.setDouble(14,  Fun.myGetDouble(rs,"zavtro1"));
	        stmt.setString(15,  Fun.myGetString(rs,"oztros1"));
	        stmt.setDouble(16,  Fun.myGetDouble(rs,"zavtro2"));
	        stmt.setString(17,  Fun.myGetString(rs,"oztros2"));
	        stmt.setDouble(18,  Fun.myGetDouble(rs,"zavtro3"));
	        stmt.setString(19,  Fun.myGetString(rs,"oztros3"));

	        stmt.setDouble(20,  Fun.myGetDouble(rs,"mpmarza"));
	        stmt.setString(21,  Fun.myGetString(rs,"ozmpmar"));
	        stmt.setInt   (22,  Fun.myGetInt   (rs,"sifpor"));
	        stmt.setDouble(23,  Fun.myGetDouble(rs,"jporez"));
	        stmt.setDouble(24,  Fun.myGetDouble(rs,"vporez"));
	        stmt.setDouble(25,  Fun.myGetDouble(rs,"mpcije"));
	        stmt.setString(26,  Fun.myGetString(rs,"sifoper"));

	        stmt.setDouble(27,  Fun.myGetDouble(rs,"jfakvrije"));
	        stmt.setDouble(28,  Fun.myGetDouble(rs,"jnabvrije"));
	        stmt.setDouble(29,  Fun.myGetDouble(rs,"jrabat"));
	        stmt.setDouble(30,  Fun.myGetDouble(rs,"jtros1"));
	        stmt.setDouble(31,  Fun.myGetDouble(rs,"jtros2"));
	        stmt.setDouble(32,  Fun.myGetDouble(rs,"jtros3"));

	        stmt.setDouble(33,  Fun.myGetDouble(rs,"jmpmarza"));
	        stmt.setDouble(34,  Fun.myGetDouble(rs,"stopapor"));
	        stmt.setDouble(35,  Fun.myGetDouble(rs,"jmpvrije"));
	        stmt.setDouble(36,  Fun.myGetDouble(rs,"pet"));
	        stmt.setDouble(37,  Fun.myGetDouble(rs,"vpet"));

	        // zapisnik, the last column, is copied as an int.
	        stmt.setInt   (38,  Fun.myGetInt   (rs,"zapisnik"));
	        stmt.executeUpdate();

            return true;
		}
		catch (Exception sqle)
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
}
