/*
 * Checks, for one company and year, whether each invoice's recomputed total matches tira.iznos.
 * run copies args into static fields, loads options, opens con, and reads document 310's oj from
 * tvrdokum into w_dali_300 and two SQL fragments. It then totals the lines per brojfak and izdat,
 * looks up tira by izdat, and logs a marked debug line for each mismatch. Nothing is written to
 * the database.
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
 * Compares invoice totals from tizdgla_vp and tizdsta_vp with the amounts booked in TIRA
 */
public class Vp03p99_1Pom {

	public static String w_prghelp = "Vp03p99_1";
	// ini file options
	public static String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "";
	public static String pdfDirectory = "", dbDriver = "", dbUrl = "";
	public static String dbUser = "", dbPassword = "", dateFormat = "";

	public static Connection con;
	public static String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0";
	public static String w_godina = "0", w_status = "0", w_operater = "", w_tipizda = "0", w_bropri_param = "";
	public static int w_redni = 999999, w_dali_300 = 0;
	/**
	 * SQL fragments set after the tvrdokum read: per-issue grouping limited to w_skladiste, or a
	 * constant 99 column named test when document 310's oj is missing or 0.
	 */
	public static String s_broj_izd="",s_group_by="";

	public static ResultSet rr1;

	// *************************************************************************************
	private static boolean run(String[] args)
	// *************************************************************************************
	{
		// set parameters
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		// args[7] must be an integer string; the comparison covers every invoice of the year
		// rather than one number.
		w_redni = Integer.parseInt(args[7].trim());

		// get options
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// get options
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// open connection to database
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance(); // load driver
			// On failure con is not reassigned and the tvrdokum query throws, making run return
			// false, its only false result.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// data from tvrdokum for doc 310 ==> oj
		try {

			String sql = new StringBuilder(" select oj from tvrdokum where ").append("       poduzece = ? ")
					.append(" and    sifdok =  310 ").toString();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			
			s_broj_izd="       t1.brojizd         , ";
			s_group_by=new StringBuilder("   and   t1.sifskla  = ").append(w_skladiste).append(" ").append(" group by t1.izdat ,t1.brojizd ,t1.sifpart ,t1.sifprom").toString();
			
			// Only the first tvrdokum row counts; a non-numeric oj returns false.
			if (rs.next()) {

				w_dali_300 = Integer.parseInt(rs.getString("oj"));

			} else {

				w_dali_300 = 0;
				
			}
			
			if (w_dali_300 == 0) {

			     s_broj_izd="   99  as   test         ,     ";
			     s_group_by=" group by t1.izdat ,test,t1.sifpart ,t1.sifprom";
			}

			

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// select data for invoice
		try {

			// The success path returns at the end of this try with no commit or autocommit reset.
			con.setAutoCommit(false);
			// The invoice total here is quantity times price minus discount plus vporez1, and the
			// vpet (pet times quantity), as Vp03p99_11 writes tira.iznos. Numbers 0 and 999999 are
			// excluded.
			String sql = new StringBuilder("select        t1.brojfak  , t1.izdat ,   ")
					.append("  sum(   (round(t3.kolizl*round(t3.vpcije,2),2))-vrabat+vporez1) + sum(round(t3.pet * t3.kolizl,2))  as iznos ")

					.append("   from tizdgla_vp t1 , tizdsta_vp t3   ")

					.append(" where   t1.poduzece = ? ").append("   and   t1.godizd   = ? ")
					.append("  and   t1.brojfak  > 0 ").append("  and   t1.brojfak  < 999999 ")
					.append("   and   t3.poduzece = t1.poduzece ").append("   and   t3.godizd   = t1.godizd")
					.append("   and   t3.sifskla  = t1.sifskla  ").append("   and   t3.brojizd  = t1.brojizd")

					.append(" group by t1.brojfak,t1.izdat  ")
					.append(" order by t1.brojfak  ").toString();

			// No warehouse or tobracpp filter applies, so invoices of every sifskla are totalled,
			// one row per brojfak and izdat pair.
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			ResultSet rs = stmt_read.executeQuery();

			while (rs.next())
			{

				long p_redbri = 0;
				double p_vporez = 0.0, p_iznos = 0.0, p_nulaosn = 0.0, p_vporez10 = 0.0, p_iznos10 = 0.0,
						p_vporez23 = 0.0, p_iznos23 = 0.0, p_vporez25 = 0.0, p_iznos25 = 0.0, p_vporez5 = 0.0,
						p_iznos5 = 0.0, p_vpet = 0.0;

				int p_sifpart = 0, p_sifprom = 0;

				
				 
				
					p_iznos = rs.getDouble("iznos");
					

					double p_iznos1 = 0;

					// izdat serves as tira's redbri and must parse as an int; otherwise control
					// jumps to the catch and the remaining invoices are skipped.
					p_redbri = Integer.parseInt(rs.getString("izdat").trim());

					String sql1 = new StringBuilder("select  iznos from  tira   where poduzece  = ? ")

							.append("   and godina    = ? ").append("   and redbri    = ? ")
							.toString();

					PreparedStatement stmt_read1 = con.prepareStatement(sql1);
					stmt_read1.setString(1, w_poduzece);
					stmt_read1.setString(2, w_godina);
					stmt_read1.setLong(3, p_redbri);
					ResultSet rs1 = stmt_read1.executeQuery();
					
					
					// A missing tira row counts as 0, so any invoice with a nonzero total and no
					// booking is reported.
					if (rs1.next()) {

						 p_iznos1 = rs1.getDouble("iznos");
					}  else {

						p_iznos1 = 0;
					}
					rs1.close();
					stmt_read1.close();

					// log invoices whose total differs from the amount booked in tira
					if ( p_iznos != p_iznos1 ) {
						
						 // Equality is exact on doubles: invoice 15, izdat 42, with 122.0 against
						 // 121.99 logs "---->>>>>fak=15/42 - 122.0 - 121.99".
						 Fun.MyDebug(new StringBuilder("---->>>>>fak=").append(rs.getInt("brojfak")).append("/").append(p_redbri).append(" - ").append(p_iznos).append(" - ").append(p_iznos1).toString());
						continue;
						
					} else {

					 Fun.MyDebug(new StringBuilder("fak=").append(rs.getInt("brojfak")).append("/").append(p_redbri).append(" - ").append(p_iznos).append(" - ").append(p_iznos1).toString());
				
					}
					
			

			}
			return true;
		
		} catch (Exception ep) {

			// After rollback run still returns true.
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

	
	// *************************************************************************************
	// main
	// *************************************************************************************
	public static void main(String[] args) {

		try {

			run(args);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}// main

}// Class
