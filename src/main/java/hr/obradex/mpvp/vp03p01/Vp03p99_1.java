/*
 * Rebooks issued invoices into the IRA book table tira for one company and year, starting from a
 * given invoice number. main_1 reads the ini settings and opens a JDBC connection. It then uses
 * the oj of document type 310 in tvrdokum to choose between grouping by issue note within one
 * warehouse or by invoice alone. One aggregate query over tizdgla_vp, tizdsta_vp and tobracpp sums
 * gross amounts and tax per VAT rate code, and each result row updates the matching tira record
 * inside a single transaction that is committed after the last row. All state lives in static
 * fields, which main_1 fills before building any SQL.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp03p99_1 {

	// ******************************************************************************
	// **
	// ** Vp03p99_1 - Knjizenje u knjigu IRA
	// **
	// ******************************************************************************

	// definicija varijabli potrebnih za rad s javom,bazom itd....
	public static String w_prghelp = "Vp03p99_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String dateFormat = "";
	/**
	 * Shared connection opened in main_1; autocommit is switched off on it before the update pass.
	 */
	public static Connection con;
	// globalne varijable za ovaj program

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_tipizda = "0";

	public static String w_bropri_param = "";
	/**
	 * Lowest invoice number (brojfak) to rebook, parsed from args[7] by main_1.
	 */
	public static int w_redni = 999999;
	/**
	 * oj of document 310 for the company, or 0 when no such row exists. Nonzero selects
	 * per-issue-note grouping limited to one warehouse; zero selects per-invoice grouping keyed by
	 * store.
	 */
	public static int w_dali_300 = 0;
	/**
	 * SQL fragment that becomes column 5 of the aggregate query.
	 */
	public static String s_broj_izd = "";
	/**
	 * SQL fragment appended after the join conditions: optionally an extra warehouse filter, then
	 * the group by list.
	 */
	public static String s_group_by = "";
	

	public static ResultSet rr1;
	

	/**
	 * Expects at least eight arguments: company, level, warehouse, store, year, status, operator
	 * and the starting invoice number. args[7] must parse as an int after trimming, otherwise a
	 * NumberFormatException leaves before the connection opens. Returns false only when the
	 * tvrdokum lookup fails; both the commit path and the rollback path return true.
	 */
	private static boolean main_1(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];

		w_redni = Integer.parseInt(args[7].trim());
		// 1. Ucitat ini file(iz ini filea su potrebni drivere za bazu,putanje
		// do help,locks,pdf direktorija)
		try {
			// A failure to load the ini is only printed, and execution continues with whatever
			// IniXml.opcije then holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// izvuci element iz mape
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// 2. Spojimo program na bazu
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the ini. A failure here is only printed and con is
			// not assigned, so the next query fails and main_1 returns false.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {

			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  310 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// Defaults for a nonzero oj: column 5 is the issue note number, and the grouping
			// fragment adds a fourth placeholder that limits rows to warehouse w_skladiste.
			s_broj_izd = "       t1.brojizd         , ";
			s_group_by = "   and   t1.sifskla  = ? "
			+ " group by t1.izdat ,t1.brojizd ,t1.sifpart ,t1.sifprom,t4.sifosl,t4.siftran,t1.brojfak ";
			
			if (rs.next()) 
			{
				// Only the first matching row is used. An oj that is not numeric throws, which
				// makes main_1 return false.
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
			}
			else
			{
				w_dali_300 = 0;
			}
	
			// bez oj-a za dokument 310 grupira se po trgovini, a ne po broju izdatnice
			if(w_dali_300 == 0)
			{
				s_broj_izd = "   99  as   test         ,     ";
				s_group_by =  
				 " group by t1.izdat ,test,t1.sifpart ,t1.sifprom,t4.sifosl,t4.siftran,t1.brojfak ";
			}
			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			// Every tira update below runs in this one transaction, so a failure on any row also
			// undoes the rows updated before it.
			con.setAutoCommit(false);
		
			// The loop reads most values by position, so column order matters: 1 izdat; 2 and 4
			// tax and gross at rate code 22; 5 the grouping key; 6 gross at 0; 7–8 gross and tax
			// at 10; 9–10 tax and gross at 23; 11–12 at 25; 13–14 at 5; 15 vpet; 16–17 gross and
			// tax at 13. Gross is rounded quantity times rounded price, less discount, plus tax.
			// For example, kolizl 3 and vpcije 10.004 give 30.00, and with vrabat 2.00 and vporez1
			// 7.00 the gross is 35.00.
			String sql = "select                        t1.izdat         ,"
					+ "       sum(case when t3.stopapos=22  then                 t3.vporez1 else 0.00 end ) ,"
					+ "       sum(t3.vrabat )  ,"
					+ "        sum(case when t3.stopapos=22  then            (round(t3.kolizl* round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ) , "
					+ s_broj_izd
					+ "      sum(case when t3.stopapos=0  then  "
					+ "          (round(t3.kolizl*round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ) , "
					+ "      sum(case when ( t3.stopapos=10  )  then  "
					+ "          (round(t3.kolizl*round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ) , "
					+ "      sum(case when ( t3.stopapos=10 )  then  "
					+ "               t3.vporez1 else 0.00 end ), "
					+ "      sum(case when t3.stopapos=23  then  "
					+ "               t3.vporez1 else 0.00 end ) , "
					+ "      sum(case when t3.stopapos=23  then  "
					+ "          (round(t3.kolizl* round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ), "
					+ "      sum(case when t3.stopapos=25  then  "
					+ "               t3.vporez1 else 0.00 end ) , "
					+ "      sum(case when t3.stopapos=25  then  "
					+ "          (round(t3.kolizl* round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ), "
					+ "      sum(case when t3.stopapos=5  then  "
					+ "               t3.vporez1 else 0.00 end ) , "
					+ "      sum(case when t3.stopapos=5  then  "
					+ "          (round(t3.kolizl* round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ), "

					+ "       sum(round( t3.pet * t3.kolizl,2) )  as vpet ,"
					+ "      sum(case when (  t3.stopapos = 13 )  then  "
					+ "          (round(t3.kolizl*round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ) , "
					+ "      sum(case when ( t3.stopapos = 13)  then  "
					+ "               t3.vporez1 else 0.00 end ), "
					+ "      t1.sifpart ,       "
					+ "      t1.sifprom ,        "
					+ "      t4.sifosl  ,        "
					+ "      t4.siftran ,        "
					+ "      t1.brojfak          "
					
					
					+ "  from tizdgla_vp t1 , "
					 + "tizdsta_vp t3 , tobracpp t4  "
					+ " where   t1.poduzece = ?"
					+ "   and   t1.godizd   = ?"
					+ "   and   t1.brojfak  >= ?"
					+ "   and   t3.poduzece = t1.poduzece "
					+ "   and   t3.godizd   = t1.godizd"
					+ "   and   t3.sifskla  = t1.sifskla  "
					+ "   and   t3.brojizd  = t1.brojizd"
					+ "   and   t4.poduzece = t1.poduzece "
					+ "   and   t4.sifobrac = t1.obracpp "
					+ s_group_by
					+ " order by t1.izdat  ";
					
				Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			// The query filters on brojfak >= w_redni, so only invoices numbered at or above the
			// entered value are rebooked.
			stmt_read.setInt(3, w_redni);
			// The fourth placeholder exists only in the nonzero-oj grouping fragment, so it is
			// bound only in that case.
			if (w_dali_300 != 0)
				stmt_read.setString(4, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			// Each row is one invoice (izdat) or, when oj is nonzero, one issue note of that
			// invoice. Its izdat becomes redbri in the tira update.
			while (rs.next()) {
				long p_redbri = 0;
				double p_vporez = 0.0;
				double p_iznos = 0.0;
				double p_nulaosn = 0.0;

				double p_vporez10 = 0.0;
				double p_iznos10 = 0.0;
				double p_vporez23 = 0.0;
				double p_iznos23 = 0.0;
				double p_vporez25 = 0.0;
				double p_iznos25 = 0.0;
				double p_vporez5 = 0.0;
				double p_iznos5 = 0.0;
				double p_vporez13 = 0.0;
				double p_iznos13 = 0.0;

				double p_vpet = 0.0;
				int p_sifpart = 0;
				int p_sifprom = 0;
				int p_sifosl = 0;
				int p_siftran = 0;
				
				String p_opis ="";
				String p_opis_fak ="";
				boolean p_ima_opis = false;
				
				// A read failure inside this block is only printed, and the update below still
				// runs with the zero defaults set above.
				try 
				{
					p_redbri = rs.getLong(1);
					p_vporez = rs.getDouble(2);
					p_iznos = rs.getDouble(4);
					p_nulaosn = rs.getDouble(6);

					// 10%
					p_iznos10 = rs.getDouble(7);
					p_vporez10 = rs.getDouble(8);
					// 23%
					p_iznos23 = rs.getDouble(10);
					// For rates 23, 25 and 5 the query lists tax before gross, the reverse of the
					// 10 pair, so these indexes are swapped.
					p_vporez23 = rs.getDouble(9);

					// 25%
					p_iznos25 = rs.getDouble(12);
					p_vporez25 = rs.getDouble(11);
					// 5%
					p_iznos5 = rs.getDouble(14);
					p_vporez5 = rs.getDouble(13);

					// 13%
					p_iznos13 = rs.getDouble(16);
					p_vporez13 = rs.getDouble(17);
					p_vpet = rs.getDouble("vpet");
					
					p_sifpart = Fun.myGetInt (rs,"sifpart") ;
					p_sifprom = Fun.myGetInt (rs,"sifprom") ;
					p_sifosl = Fun.myGetInt (rs,"sifosl") ;
					p_siftran = Fun.myGetInt (rs,"siftran") ;


					// When setting 3 of Vp07p01_1 equals 1, an opisfak column is added, built from
					// brojfak, a slash and w_godina. That placeholder comes first and shifts every
					// later parameter index by one.
					if(Fun.GetChk(con,w_poduzece,"Vp07p01_1",3) == (1))
					{
				
						p_opis = Fun.myGetString   (rs,"brojfak") + "/" + w_godina;
						p_opis_fak = " opisfak   = ?  , " ;
						p_ima_opis = true;
						
					}
					else
					{
						p_opis_fak=" ";
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
				// Target tira rows are keyed by oj: the warehouse when oj is nonzero, otherwise
				// the store. prostor is written with the warehouse in both cases.
				String pom = "   and oj        = ?";
				String pom_oj = w_skladiste;
				if(w_dali_300 == 0)
					pom_oj = w_trgovina;
				

				// Amounts are concatenated into the SQL text as Java double strings, while text
				// values and keys go through placeholders. iznos is the sum of every gross amount
				// plus vpet. Each osnov is gross minus tax rounded to 2 places; for example,
				// 110.00 gross and 10.00 tax at 10 give t10osnov 100.00. Zero-rate gross goes to
				// neoporez, and nulaosn is reset to 0. Only tira rows with broobr 0 are changed.
				PreparedStatement stmt = con.prepareStatement("update tira set      " + "       iznos     = "
																+ (p_iznos + p_iznos10 + p_iznos13 + p_nulaosn
																		+ p_iznos23 + p_vpet + p_iznos25 + p_iznos5)
																+ " , " + " cl15osnov = "
																+ Fun.round ((p_iznos - p_vporez),2)
																+ ", " + " cl15porez = " + p_vporez + " , "
																+ " neoporez  = " + p_nulaosn + " , "
																+ " nulaosn   = 0 " + " , "
																+ " t10osnov  = "
																+ Fun.round ((p_iznos10 - p_vporez10),2)
																+ ", " + " t10porez  = " + p_vporez10 + ",  "
																+ " t23osnov  = "
																+ Fun.round((p_iznos23 - p_vporez23),2) 
																+ ", "
																+ " t23porez  = " + p_vporez23 + " , "
																+ " t25osnov  = "
																+ Fun.round((p_iznos25 - p_vporez25),2) 
																+ ", "
																+ " t25porez  = " + p_vporez25 + " , "
																+ " t5osnov  = "
																+ Fun.round((p_iznos5 - p_vporez5),2) 
																+ ", "
																+ " t5porez  = " + p_vporez5 + " , "
																+ " t13osnov  = "
																+ Fun.round((p_iznos13 - p_vporez13),2) 
																+ ", "
																+ " t13porez  = " + p_vporez13 + " , "
																+ " neostalo  = " + p_vpet + " , "
																+ " sifpart   = " + p_sifpart+ " , "
																+ " sifras    = " + p_sifprom+ " , "
																+ " sifosl    = " + p_sifosl+ " , "
																+ p_opis_fak 
																+ " siftran   = " + p_siftran + " ,  "
																+ " brrac     = ?" 
																  + " ,  "
				
																+ " prostor   = ? , "
																
																
																+ " napl_ur   =  1 "
				
																+ " where poduzece  = ?" + pom
																+ "   and godina    = ?" + "   and redbri    = "
																+ p_redbri + "   and broobr    = 0  ");
				// Placeholders are bound in text order: the optional opisfak, then brrac, prostor,
				// and finally poduzece, oj and godina from the where clause.
				int idx = 1;
				if (p_ima_opis)
					stmt.setString(idx++, p_opis);
				stmt.setString(idx++, Fun.myGetString(rs,"brojfak"));
				stmt.setString(idx++, w_skladiste);
				stmt.setString(idx++, w_poduzece);
				stmt.setString(idx++, pom_oj);
				stmt.setString(idx++, w_godina);
				Fun.MyDebug(stmt.toString());
				stmt.executeUpdate();
				stmt.close();
			}

			// Reached only after every row has been updated; an empty result commits no changes.
			con.commit();
			Fun.MyDebug("comitttt ");

			return true;
		} catch (Exception ep) {
			// Autocommit is switched back on only on this path; any failure inside the rollback is
			// ignored.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
			} catch (Exception e) {
			}
			ep.printStackTrace();
		}

		return true;
	}

	/**
	 * Ignores main_1's result; any exception that escapes it, such as a bad invoice number, is
	 * printed.
	 */
	static public void main(String[] args) {
		try {
			main_1(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
