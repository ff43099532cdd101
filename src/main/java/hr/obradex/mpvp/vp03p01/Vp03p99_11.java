/*
 * Books one invoice's totals into its existing tira row. The entry method copies the arguments
 * into static fields, loads options through IniXml and opens the connection held in con. It then
 * reads document 300's oj from tvrdokum to decide how the tira row is matched. Last, it sums the
 * invoice lines per VAT rate and writes them in one update inside a transaction, committing on
 * success and rolling back on failure.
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
 * Updates the TIRA record of an invoice with totals from tizdgla_vp and tizdsta_vp
 */
public class Vp03p99_11 {

	public static String w_prghelp = "Vp03p99_11";
	// ini file options
	public static String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "";
	public static String pdfDirectory = "", dbDriver = "", dbUrl = "";
	public static String dbUser = "", dbPassword = "", dateFormat = "";

	public static Connection con;
	/**
	 * Filled from args; w_skladiste and w_trgovina are the two candidate oj values for the tira
	 * match.
	 */
	public static String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0";
	public static String w_godina = "0", w_status = "0", w_operater = "", w_tipizda = "0", w_bropri_param = "";
	/**
	 * w_redni is the invoice number bound to t1.brojfak; w_dali_300 holds document 300's oj, or 0
	 * when no row exists.
	 */
	public static int w_redni = 999999, w_dali_300 = 0;

	public static ResultSet rr1;

	// *************************************************************************************
	public static boolean proknjizi_fakturu_u_iru(String[] args)
	// *************************************************************************************
	{

		// set parameters
		w_poduzece = args[0];
		// args needs at least eight entries; a shorter array throws before any try block, so the
		// exception reaches main.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		// args[7] feeds both w_tipizda and w_redni, so it must be an integer string (surrounding
		// spaces are trimmed).
		w_redni = Integer.parseInt(args[7].trim());

		// get options
		try {
			// A failed load is only printed, and execution continues to the option reads.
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
			// On failure con is not reassigned, so the first prepareStatement below throws, is
			// caught, and the method returns false.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// data from tvrdokum for doc 300 ==> oj maloprodajno mjesto
		try {

			// Only the first matching row is used; a non-numeric oj returns false before anything
			// is written.
			String sql = new StringBuilder(" select oj from tvrdokum where ").append("       poduzece = ? ")
					.append(" and    sifdok =  300 ").toString();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_dali_300 = Integer.parseInt(rs.getString("oj"));

			} else {

				w_dali_300 = 0;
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

			con.setAutoCommit(false);

			// Each row totals one issue (t1.brojizd) of invoice w_redni. A line's gross is
			// round(kolizl * round(vpcije,2), 2) - vrabat + vporez1: 3 x 10.00 gives 30.00, minus
			// a 2.00 discount plus 6.16 tax is 34.16. Gross and tax are summed separately for
			// stopapos 22, 10, 23, 25, 5 and 13, gross only for 0, plus vpet = sum of round(pet *
			// kolizl, 2).
			String sql = new StringBuilder("select                        t1.izdat         ,       ")
					.append("sum(case when t3.stopapos=22  then                 t3.vporez1 else 0.00 end ) ,       ")
					.append("sum(t3.vrabat )  ,        ")
					.append("sum(case when t3.stopapos=22  then            ")
					.append("(round(t3.kolizl* round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ) ,        ")
					.append("t1.brojizd         , ").append("      sum(case when t3.stopapos=0  then            ")
					.append("(round(t3.kolizl*round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ) ,       ")
					.append("sum(case when ( t3.stopapos=10  ) then            ")
					.append("(round(t3.kolizl*round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ) ,       ")
					.append("sum(case when ( t3.stopapos=10  ) then                 ")
					.append("t3.vporez1 else 0.00 end ),       sum(case when t3.stopapos=23  then                 ")
					.append("t3.vporez1 else 0.00 end ) , ").append("      sum(case when t3.stopapos=23  then            ")
					.append("(round(t3.kolizl* round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ),       ")
					.append("sum(case when t3.stopapos=25  then                 ")
					.append("t3.vporez1 else 0.00 end ) ,       ").append("sum(case when t3.stopapos=25  then            ")
					.append("(round(t3.kolizl* round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ),       ")
					.append("sum(case when t3.stopapos=5  then                 ").append("t3.vporez1 else 0.00 end ) ,       ")
					.append("sum(case when t3.stopapos=5  then            ")
					.append("(round(t3.kolizl* round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ),        sum(round( ")
					.append("t3.pet * t3.kolizl,2) )  as vpet ,      ").append("sum(case when (  t3.stopapos = 13 ) ")
					.append(" then            (round(t3.kolizl*round(t3.vpcije,2),2))-vrabat+vporez1 else 0.00 end ) , ")
					.append("      sum(case when ( t3.stopapos = 13)  then                 ")
					.append("t3.vporez1 else 0.00 end ),       ")
					.append("t1.sifpart , ")
					.append("             t1.sifprom , ")
					.append("             t4.sifosl  , ")
					.append("             t4.siftran , ").append("             t1.brojfak  ")
					.append("          from tizdgla_vp t1 , tizdsta_vp t3   , tobracpp t4 ").append(" where   t1.poduzece = ? ")
					.append("   and   t1.godizd   = ? ").append("   and   t1.sifskla  = ? ")
					.append("   and   t1.brojfak  = ? ").append("   and   t3.poduzece = t1.poduzece ")
					.append("   and   t3.godizd   = t1.godizd").append("   and   t3.sifskla  = t1.sifskla  ")
					.append("   and   t3.brojizd  = t1.brojizd").append("   and   t4.poduzece = t1.poduzece ")
					.append("   and   t4.sifobrac = t1.obracpp ")
					.append(" group by t1.izdat ,t1.brojizd ,t1.sifpart ,t1.sifprom,t4.sifosl,t4.siftran,t1.brojfak ")
					.append(" order by t1.izdat  ").toString();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_skladiste);
			stmt_read.setInt(4, w_redni);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first row, the lowest izdat, is booked; with no row nothing is updated, yet
			// the commit runs and true is returned.
			if (rs.next()) {

				long p_redbri = 0;
				double p_vporez = 0.0, p_iznos = 0.0, p_nulaosn = 0.0, p_vporez10 = 0.0, p_iznos10 = 0.0,
						p_vporez23 = 0.0, p_iznos23 = 0.0, p_vporez25 = 0.0, p_iznos25 = 0.0, p_vporez5 = 0.0,
						p_iznos5 = 0.0, p_vporez13 = 0.0, p_iznos13 = 0.0, p_vpet = 0.0;
				int p_sifpart = 0, p_sifprom = 0, p_sifosl = 0, p_siftran = 0;
				String p_opis = "", p_opis_fak = "";

				// A read failure here is only printed; fields not yet read stay 0 and the update
				// goes ahead with them.
				try {
					// Positions follow the select list: 1 izdat, 2/4 tax and gross at 22, 6 gross
					// at 0, then gross/tax pairs 7/8 (10), 10/9 (23), 12/11 (25), 14/13 (5), 16/17
					// (13).
					p_redbri = rs.getLong(1);
					p_vporez = rs.getDouble(2);
					p_iznos = rs.getDouble(4);
					p_nulaosn = rs.getDouble(6);
					p_iznos10 = rs.getDouble(7);
					p_vporez10 = rs.getDouble(8);

					p_iznos23 = rs.getDouble(10);
					p_vporez23 = rs.getDouble(9);
					p_iznos25 = rs.getDouble(12);
					p_vporez25 = rs.getDouble(11);
					p_iznos5 = rs.getDouble(14);
					p_vporez5 = rs.getDouble(13);
					p_iznos13 = rs.getDouble(16);
					p_vporez13 = rs.getDouble(17);

					p_vpet = rs.getDouble("vpet");
					p_sifpart = Fun.myGetInt(rs, "sifpart");
					p_sifprom = Fun.myGetInt(rs, "sifprom");

				} catch (Exception ep) {
					ep.printStackTrace();
				}

				p_sifosl = Fun.myGetInt(rs, "sifosl");
				p_siftran = Fun.myGetInt(rs, "siftran");

				// When check 3 of Vp07p01_1 is 1, opisfak gets brojfak, a slash and w_godina;
				// otherwise that column is left out of the SET list.
				if (Fun.GetChk(con, w_poduzece, "Vp07p01_1", 3) == 1) {

					p_opis = new StringBuilder(String.valueOf(Fun.myGetString(rs, "brojfak"))).append("/").append(w_godina)
							.toString();
					p_opis_fak = " opisfak   = ?  , ";

				} else {

					p_opis_fak = " ";
				}

				// oj is matched to w_skladiste when document 300 has a nonzero oj, and to
				// w_trgovina otherwise.
				String pom = "   and oj        = ? ";
				String p_oj = w_skladiste;

				if (w_dali_300 == 0) {

					p_oj = w_trgovina;
				}

				// Amounts are appended as literals; only opisfak, prostor and the where keys are
				// bound. iznos is all gross totals plus vpet; each base is gross minus tax through
				// Fun.round(...,2), so gross 122.00 with tax 22.00 gives 100.00. Rate 22 fills the
				// cl15 columns, rate 0 neoporez, vpet neostalo.
				PreparedStatement stmt = con
						.prepareStatement(
								new StringBuilder("update tira set             iznos     = ")
										.append((p_iznos + p_iznos10 + p_iznos13 + p_nulaosn + p_iznos23 + p_vpet + p_iznos25
												+ p_iznos5))
										.append(" , ")
										.append(" cl15osnov = ").append(Fun.round(p_iznos - p_vporez, 2)).append(", ")
										.append(" cl15porez = ").append(p_vporez).append(" , ").append(" neoporez  = ")
										.append(p_nulaosn).append(" , ").append(" nulaosn   = 0 ").append(" , ")
										.append(" t10osnov  = ").append(Fun.round(p_iznos10 - p_vporez10, 2)).append(", ")
										.append(" t10porez  = ").append(p_vporez10).append(",  ").append(" t23osnov  = ")
										.append(Fun.round(p_iznos23 - p_vporez23, 2)).append(", ").append(" t23porez  = ")
										.append(p_vporez23).append(" , ").append(" t25osnov  = ")
										.append(Fun.round(p_iznos25 - p_vporez25, 2)).append(", ").append(" t25porez  = ")
										.append(p_vporez25).append(" , ").append(" t5osnov  = ")
										.append(Fun.round(p_iznos5 - p_vporez5, 2)).append(", ").append(" t5porez  = ")
										.append(p_vporez5).append(" , ").append(" t13osnov  = ")
										.append(Fun.round(p_iznos13 - p_vporez13, 2)).append(", ").append(" t13porez  = ")
										.append(p_vporez13).append(" , ").append(" neostalo  = ").append(p_vpet)
										.append(" , ").append(" sifpart   = ").append(p_sifpart).append(" , ")
										.append(" sifras    = ").append(p_sifprom).append(" , ").append(" sifosl    = ")
										.append(p_sifosl).append(" , ").append(p_opis_fak).append(" siftran   = ")
										.append(p_siftran).append(" ,  ").append(" brrac     = ")
										.append(Fun.myGetString(rs, "brojfak")).append(" ,  ").append(" prostor   = ? ")
										.append(" , ").append(" napl_ur   =  1 ")

										.append(" where poduzece  = ? ").append(pom).append("   and godina    = ? ")
										.append("   and redbri    = ").append(p_redbri).append("   and broobr    = 0  ")
										.toString());

				// Binding follows placeholder order: opisfak when present, prostor, poduzece, oj,
				// godina. p_opis is nonempty exactly when opisfak was added, since it always holds
				// the slash.
				int p_idx = 1;
				if (p_opis.length() > 0) {
					stmt.setString(p_idx++, p_opis);
				}
				stmt.setString(p_idx++, w_skladiste);
				stmt.setString(p_idx++, w_poduzece);
				stmt.setString(p_idx++, p_oj);
				stmt.setString(p_idx++, w_godina);
				// The row count is not checked, so a missing tira row still ends in commit and
				// true.
				stmt.executeUpdate();
				stmt.close();

			} else {
				Fun.MyDebug(new StringBuilder("no data za iru !!!-").append(con).toString());
			}

			con.commit();

		} catch (Exception ep) {

			// On any failure the update is rolled back and the method returns false.
			try {
				// Errors during rollback are swallowed, so false is still returned.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
			} catch (Exception e) {
			}

			ep.printStackTrace();
			return false;
		}

		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;
	}

	// *************************************************************************************
	// main
	// *************************************************************************************
	public static void main(String[] args) {

		try {

			// The boolean result is ignored; failures show only as printed traces.
			proknjizi_fakturu_u_iru(args);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}// main

}// Class
