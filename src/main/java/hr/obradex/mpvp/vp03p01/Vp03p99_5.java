/*
 * Fills in and recalculates item rows of tprista_vp for one company, which is passed as the first
 * command-line argument. It loads database settings through IniXml, opens a JDBC connection and
 * selects every row whose formula or sifpart is 0. For each such row it copies sifpart from the
 * matching tprigla_vp header and recomputes the amount columns. All updates run in one
 * transaction: it commits after the last row, and the first failure rolls the whole batch back.
 * The helpers get no key parameters; they read the static key fields that run sets for the current
 * row.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * All state is held in static fields, so the loop in run and the two helpers share it: run must
 * set w_bropri, w_brsta, w_sifskla and w_godpri for a row before it calls either helper.
 */
public class Vp03p99_5 {
	public static String w_prghelp = "Vp03p99_4";        // broj prozora (Formu) za help
   	public static String helpDirectory   = "";           // help direktorij sa imenima pdf k.prozora    
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";               // aktivni ekran & help
	public static String pdfDirectory = "";              // lokaicj. pdf filea na local disku
	public static String dbDriver   = "";
	public static String dbUrl   = "";
	public static String dbUser   = "";
	public static String dbPassword   = ""; 
	public static String dateFormat   = "";
	/**
	 * Opened once in run with auto-commit switched off, so updates issued through it by both
	 * helpers belong to run's single transaction.
	 */
	public static Connection con;

	public static String w_poduzece = "0";
	public static String w_nivo = "0";    
	public static String w_skladiste = "0";
	public static String w_trgovina  = "0";
	public static String w_godina = "0";
	public static String w_status    = "0";
	public static String w_operater  = "";
	public static String w_tipizda = "0";
	public static String w_bropri_param = ""; 

	public static int w_redni = 4390;
	public static int w_bropri = 0;
	public static int w_brsta = 0;
	public static int w_sifskla = 0;
	public static int w_godpri = 0;
	public static int w_sifpart = 0;
	public static int w_formula = 0;
	public static ResultSet rr1;

	/**
	 * Reads sifpart from the tprigla_vp header that has the same company, year, warehouse and
	 * bropri, then writes it into the tprista_vp row that also matches brstapri. Returns false if
	 * there is no header row or any SQL call throws; run turns false into an exception and a
	 * rollback.
	 */
	private static boolean update_sifpart() {
		try { 
			String sql = "select t1.sifpart "
					+ "  from tprigla_vp t1"
					+ "  where   t1.poduzece = ?" 
					+ "   and   t1.godpri   = ?"
					+ "   and   t1.sifskla  = ?"
					+ "   and   t1.bropri   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_godpri);
			stmt_read.setInt(3, w_sifskla);
			stmt_read.setInt(4, w_bropri);
			ResultSet rs_part = stmt_read.executeQuery();
			if(!rs_part.next())  return false;
			// This local shadows the static w_sifpart, so the static field keeps the value run
			// loaded from the item row.
			int w_sifpart =  rs_part.getInt("sifpart");
			// +++++++++  puni tprista_vp
				PreparedStatement stmt = con.prepareStatement(
						"update tprista_vp set " + 
								"           sifpart  = ? " + 
								" where   poduzece = ?" +
								"   and   godpri   = ?" +
								"   and   sifskla  = ?" +
								"   and   bropri   = ?" +
								"   and   brstapri = ?" 
						);
				stmt.setInt(1, w_sifpart);
				stmt.setString(2, w_poduzece);
				stmt.setInt(3, w_godpri);
				stmt.setInt(4, w_sifskla);
				stmt.setInt(5, w_bropri);
				stmt.setInt(6, w_brsta);
				stmt.toString();
				// If no item row matches all five keys, nothing changes and the method still
				// returns true.
				stmt.executeUpdate();
				stmt.close();
				rs_part.close();
		} catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage()); return false;
		}
		return true;
	}

	/**
	 * Works on the row at which run's loop has currently placed the cursor of rs, so it must be
	 * called before rs.next() moves on.
	 */
	private static boolean update_tprista( ResultSet rs) {
		try {
			double w_vpcije = Fun.myGetDouble(rs, "vpcije");
			String w_ozrab  = Fun.myGetString(rs, "ozrab");
			String w_oztros1 = Fun.myGetString(rs, "oztros1");
			String w_oztros2 = Fun.myGetString(rs, "oztros2");
			String w_oztros3 = Fun.myGetString(rs, "oztros3");
			String w_ozmpmar = Fun.myGetString(rs, "ozmpmar");
			String w_oztroizvo = Fun.myGetString(rs, "oztroizvo");
			// A blank indicator is stored back as "P". For the cost and margin columns, "P" means
			// the value is a percentage of the net purchase value; any other indicator takes the
			// stored figure as a fixed amount. ozrab and oztroizvo are only defaulted and written
			// back, and the calculation does not use them.
			if((w_ozrab.trim()).compareTo("") == 0) w_ozrab = "P";
			if((w_oztros1.trim()).compareTo("") == 0) w_oztros1 = "P";
			if((w_oztros2.trim()).compareTo("") == 0) w_oztros2 = "P";
			if((w_oztros3.trim()).compareTo("") == 0) w_oztros3 = "P";
			Fun.MyDebug("--------" + w_oztros3 + "-------------");
			if((w_ozmpmar.trim()).compareTo("") == 0) w_ozmpmar = "P";
			if((w_oztroizvo.trim()).compareTo("") == 0) w_oztroizvo = "P";
			double w_fakcije= Fun.myGetDouble(rs, "fakcije");
			double w_fakrab = Fun.myGetDouble(rs, "fakrab");
			// The rebate is always a percentage, rounded with Fun.round(..., 2). For example,
			// fakcije 100 and fakrab 10 give jfakrab 10.00 and jnabvrije 90.
			double w_jfakrab=w_fakcije*w_fakrab/100.;
			w_jfakrab = Fun.round(w_jfakrab, 2);
			double w_jfakvrije=w_fakcije;
			// The net value is the unrounded invoice price minus the rounded rebate, and every
			// percentage-based cost below is taken from it.
			double w_jnabvrije=w_fakcije-w_jfakrab;
			double w_zavtro1 = Fun.myGetDouble(rs, "zavtro1");
			double w_zavtro2 = Fun.myGetDouble(rs, "zavtro2");
			double w_zavtro3 = Fun.myGetDouble(rs, "zavtro3");
			double w_jtros1 = 0;
			double w_jtros2 = 0;
			double w_jtros3 = 0;
			// For example, with jnabvrije 90 and zavtro1 5, indicator "P" gives jtros1 4.50, while
			// any other indicator gives 5.
			if(w_oztros1.compareTo("P") == 0 ) {
				w_jtros1=w_jnabvrije*w_zavtro1/100.;
				w_jtros1 = Fun.round(w_jtros1, 2);
			}
			else {
				w_jtros1 = w_zavtro1;
			}
			if(w_oztros2.compareTo("P") == 0 ) {
				w_jtros2=w_jnabvrije*w_zavtro2/100.;
				w_jtros2 = Fun.round(w_jtros2, 2);
			}
			else {
				w_jtros2 = w_zavtro2;
			}
			if(w_oztros3.compareTo("P") == 0 ) {
				w_jtros3=w_jnabvrije*w_zavtro3/100.;
				w_jtros3 = Fun.round(w_jtros3, 2);
			}
			else {
				w_jtros3 = w_zavtro3;
			}
			if(w_oztros3.compareTo("P") == 0 ) {
				w_jtros3=w_jnabvrije*w_zavtro3/100.;
				w_jtros3 = Fun.round(w_jtros3, 2);
			}
			else {
				w_jtros3 = w_zavtro3;
			}
			double w_mpmarza = Fun.myGetDouble(rs, "mpmarza");
			double w_jmpmarza = 0;
			// The margin follows the same rule as the costs, so "P" with mpmarza 20 on 90 gives
			// 18.00.
			if(w_ozmpmar.compareTo("P") == 0 ) {
				w_jmpmarza=w_jnabvrije*w_mpmarza/100.;
				w_jmpmarza = Fun.round(w_jmpmarza, 2);

			}
			else {
				w_jmpmarza = w_mpmarza;
			}

			// +++++++++  puni tprista_vp
			PreparedStatement stmt = con.prepareStatement(
					"update tprista_vp set " + 
							"           formula   =  3" + " , " +
							"           mpcije    =  ? ," +
							"           ozrab     =  ? ," +
							"           oztros1   =  ? ," +
							"           oztros2   =  ? ," +
							"           oztros3   =  ? ," +
							"           ozmpmar   =  ? ," +
							"           oztroizvo =  ?," +
							"           jfakvrije =  ?," +
							"           jnabvrije =  ?," +
							"           jrabat    =  ?," +
							"           jtros1    =  ?," +
							"           jtros2    =  ?," +
							"           jtros3    =  ?," +
							"           jmpmarza  =  ?," +
							"           jmpvrije  =  ? " + 
							" where   poduzece = ?" +  
							"   and   godpri   = ?" +  
							"   and   sifskla  = ?" +  
							"   and   bropri   = ?" +  
							"   and   brstapri = ?" 
					);
			stmt.setDouble(1, w_vpcije);
			stmt.setString(2, w_ozrab);
			stmt.setString(3, w_oztros1);
			stmt.setString(4, w_oztros2);
			stmt.setString(5, w_oztros3);
			stmt.setString(6, w_ozmpmar);
			stmt.setString(7, w_oztroizvo);
			stmt.setDouble(8, w_jfakvrije);
			stmt.setDouble(9, w_jnabvrije);
			stmt.setDouble(10, w_jfakrab);
			stmt.setDouble(11, w_jtros1);
			stmt.setDouble(12, w_jtros2);
			stmt.setDouble(13, w_jtros3);
			stmt.setDouble(14, w_jmpmarza);
			stmt.setDouble(15, w_vpcije);
			stmt.setString(16, w_poduzece);
			stmt.setInt(17, w_godpri);
			stmt.setInt(18, w_sifskla);
			stmt.setInt(19, w_bropri);
			stmt.setInt(20, w_brsta);
			// The statement's text is sent to the debug output before it runs.
			String upit = stmt.toString();
			Fun.MyDebug(upit);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage()); return false;
		}
		return true;
	}
	/**
	 * args must hold at least eight entries, or indexing throws and main catches the exception.
	 * Only args[0] is used in the queries; the others are only stored in static fields.
	 */
	private static boolean run (String [] args) {
		w_poduzece = args[0];
		w_nivo = args[1];    
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_tipizda = args[7];
		// dohvatiti parametre iz ini filea !!!
        try {
            	// A failure while loading the configuration is only printed, and the lookups below
            	// then fall back to their second argument.
            	IniXml.IniXml();
            } catch( Exception ep )
            {
               ep.printStackTrace();
            }
            helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver = IniXml.opcije.get("dbDriver","N/A");
            dbUrl = IniXml.opcije.get("dbUrl","N/A");
            dbUser = IniXml.opcije.get("dbUser","N/A");
            dbPassword = IniXml.opcije.get("dbPassword","N/A");
            dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
            try {
            	String databaseDriverName = dbDriver ;
            	// The driver class comes from the configuration. If loading it or connecting
            	// fails, con stays as it was, and the first use of con in the next block throws
            	// into that block's rollback path.
            	Class.forName(databaseDriverName).newInstance();
            	con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
            	}
            catch (Exception sqle) {sqle.printStackTrace(); 
                                    System.out.println(sqle.getMessage());
                                    }

            // Counts the rows visited, for the final debug message.
            int i = 0 ;
            w_bropri = 0;
            w_brsta  = 0;
            w_sifskla = 0;
            w_godpri = 0;
            w_sifpart = 0;
            w_formula = 0;
            Fun.MyDebug("start");
            try {
            		// With auto-commit off, no update is visible until the single commit after the
            		// loop.
            		con.setAutoCommit(false);
                    String sql = "select * "
                               + "  from tprista_vp t1"
                               + "  where   t1.poduzece = ?"
                               + "   and   (t1.formula  = 0 or t1.sifpart = 0) ";
                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setString(1, w_poduzece);
                    ResultSet rs = stmt_read.executeQuery();
                    // The key columns are copied into the static fields first, because both
                    // helpers build their WHERE clauses from those fields.
                    while(rs.next()) {
                    	w_bropri =  rs.getInt("bropri");
                    	w_brsta =  rs.getInt("brstapri");
                    	w_sifskla =  rs.getInt("sifskla");
                    	w_godpri =  rs.getInt("godpri");
                    	w_sifpart =  rs.getInt("sifpart");
                    	w_formula =  rs.getInt("formula");
                    	double w_vpcije =  rs.getInt("vpcije");
                    	// The partner is filled only when the row still has sifpart 0; any failure
                    	// aborts the whole loop.
                    	if(w_sifpart == 0)  if(!update_sifpart()) throw new Exception(" Greska update partner!!");
                    	// A row selected only because sifpart is 0, with a non-zero formula and
                    	// vpcije 0, gets the partner update but no recalculation.
                    	if(w_formula == 0 || w_vpcije != 0) { 
                    		if(!update_tprista(rs)) throw new Exception(" Greska update tprista!!");
                    	}
                    	i++;
                    }
                    con.commit();
            } catch (Exception sqle) {try {
            		con.rollback();
            		con.setAutoCommit(true);
            		System.out.println(sqle.getMessage()); sqle.printStackTrace();        
            		System.out.println("rollback");
            		}
            		catch (Exception e) {}
            		return false;
            } 
            // Auto-commit is switched back on after a successful commit.
            try { con.setAutoCommit(true); } catch (Exception e) {}
           Fun.MyDebug(" obradjeno " + i + " slogova" );
		return true;
		
	}

	/**
	 * The boolean from run is not checked; only exceptions that escape run are reported here.
	 */
	public static void main(String[] args) {
		try {run(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main------");
		}

	}

}
