/*
 * Rewrites VP receipt line prices from the VP issue lines that feed them, all inside one
 * transaction. main passes the arguments to run. run stores them in static fields, loads settings
 * through IniXml and opens con, the connection that update_tprista_vp also writes through. For
 * each issue line with a positive quantity, run derives a unit price net of margin and finds the
 * receipt line with the same line number under the receipt named in the issue header. It rewrites
 * that line's prices when the two prices differ and the receipt header's comment holds a positive
 * number. All changes commit together, or roll back on the first failure.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp03p99_2 {

	public static String w_prghelp = "Vp03p99_2";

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

	public static Connection con; // used to form a connection

	/**
	 * Set from args[0] in run and bound as the company key in both queries and in
	 * update_tprista_vp; w_godina and w_skladiste do the same for year and warehouse.
	 */
	public static String w_poduzece = "0";

	public static String w_nivo = "0";

	public static String w_skladiste = "0";

	public static String w_trgovina = "0";

	public static String w_godina = "0";

	public static String w_status = "0";

	public static String w_operater = "";

	public static String w_tipizda = "0";

	public static String w_bropri_param = "";

	public static int w_redni = 1;

	public static ResultSet rr1;

	// ******************************************************************************************

	private static boolean update_tprista_vp(int w_bropri_vp, int w_brsta,
			double d_vpcije) {

		// Runs on con without committing, so the rewrite belongs to run's transaction, and it
		// depends on the company, year and warehouse statics that run sets first. The updated row
		// count is not checked, so a key that matches no line still returns true; only an
		// exception returns false.
		PreparedStatement stmt;
		try {
			// upisivanje
			stmt = con
					.prepareStatement("update tprista_vp set "
							+ "           fakcije   = ?, "
							+ " mpcije    = ?, "
							+ " jfakvrije = ?, "
							+ " jnabvrije = ?, "
							+ " jmpvrije  = ?, "
							+ " vpcije    = ?"
							+ " where   poduzece = ?"
							+ "   and   godpri   = ?"
							+ "   and   sifskla  = ?"
							+ "   and   bropri   = ?"
							+ "   and   brstapri = ?");
			stmt.setDouble(1, d_vpcije);
			stmt.setDouble(2, d_vpcije);
			stmt.setDouble(3, d_vpcije);
			stmt.setDouble(4, d_vpcije);
			stmt.setDouble(5, d_vpcije);
			stmt.setDouble(6, d_vpcije);
			stmt.setString(7, w_poduzece);
			stmt.setString(8, w_godina);
			stmt.setString(9, w_skladiste);
			stmt.setInt(10, w_bropri_vp);
			stmt.setInt(11, w_brsta);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ------------------------------------------------------------------------------------------------
	// ------------------------------------------------------------------------------------------------

	private static boolean run(String[] args) {

		PreparedStatement stmt_read, stmt_read1;
		ResultSet rs, rs1;

		// At least eight arguments are needed; with fewer, an ArrayIndexOutOfBoundsException
		// leaves run before the connection is opened, and main prints it.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Getting connection
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {

			con.setAutoCommit(false);

			// Issue lines with a positive quantity and their VP price
			// without the per-unit margin, together with the VP receipt number
			String sql;
			// The price is rounded to two places in SQL: vpcije 12.50, vpmarz 5.00 and kolizl 4
			// give 12.50 - 1.25 = 11.25. The inner join on tporstop drops issue lines whose sifpor
			// has no row for the company.
			sql = "select           t3.brojizd ,       "
					+ "t3.brstaiz ,       t3.sifart  ,       "
					+ "t3.datizl  ,       t3.sifskla ,       "
					+ "t3.kolizl  ,       "
					+ "round(t3.vpcije-(t3.vpmarz/kolizl),2) as vpcije  ,       "
					+ "t1.bropri  ,       t2.stopa1      "
					+ "from tizdgla_vp t1 ,"
					+ "tporstop t2, tizdsta_vp t3   where   t1.poduzece = ?"
					+ "   and   t1.godizd   = ?"
					+ "   and   t1.sifskla  = ?"
					+ "   and   t3.poduzece = t1.poduzece "
					+ "   and   t3.godizd   = t1.godizd"
					+ "   and   t3.sifskla  = t1.sifskla  "
					+ "   and   t3.brojizd  = t1.brojizd"
					+ "   and   t3.kolizl   > 0 "
					+ "   and   t2.poduzece = ?"
					+ "   and   t2.sifpor   =  t3.sifpor  "
					+ " order by 1,2 " + "";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_skladiste);
			stmt_read.setString(4, w_poduzece);
			rs = stmt_read.executeQuery();

			while (rs.next()) {

				// Matching VP receipt line; the header comment holds the MP receipt number
				int w_bropri_vp = rs.getInt("bropri");
				// The issue line number is used as the receipt line number (brstapri) in the
				// lookup below.
				int w_brsta = rs.getInt("brstaiz");

				sql = "select t1.fakcije ,       t3.komentar  "
						+ "from tprista_vp t1 , tprigla_vp t3 where   t1.poduzece = ?"
						+ "   and   t1.godpri   = ?"
						+ "   and   t1.sifskla  = ?"
						+ "   and   t1.bropri   = ?"
						+ "   and   t1.brstapri = ?"
						+ "   and    t3.poduzece = t1.poduzece "
						+ "   and   t3.godpri   = t1.godpri"
						+ "   and   t3.sifskla  = t1.sifskla  "
						+ "   and   t3.bropri   = t1.bropri";
				stmt_read1 = con.prepareStatement(sql);
				stmt_read1.setString(1, w_poduzece);
				stmt_read1.setString(2, w_godina);
				stmt_read1.setString(3, w_skladiste);
				stmt_read1.setInt(4, w_bropri_vp);
				stmt_read1.setInt(5, w_brsta);
				rs1 = stmt_read1.executeQuery();

				if (rs1.next()) {

					double d_vpcije = rs.getDouble("vpcije") ;
					double d_fakcije = rs1.getDouble("fakcije") ;
					int w_bropri_mp =  0;
					try {
						// A null or non-numeric komentar is ignored here and leaves w_bropri_mp at
						// 0, which the check below treats as having no MP receipt.
						w_bropri_mp = Integer.parseInt(rs1.getString(
								"komentar").trim());
					}catch(Exception e) {}	
					
					// Exact double comparison: a derived 11.25 against a stored fakcije of 11.20
					// rewrites the line, equal values are left alone, and no line is touched
					// without a positive MP receipt number.
					if (d_vpcije != d_fakcije  && w_bropri_mp > 0) {

						// promjena cijena u vp primci
						if (!update_tprista_vp(w_bropri_vp, w_brsta, d_vpcije)) {
							// Throwing reaches the outer catch, which rolls back every receipt
							// line rewritten earlier in this run.
							throw new Exception(
									Fun
											.Convert("Gre{ka kod dodavanja u vp !"));
						}
					}
				} else {
					System.out.println("Nema stavaka primke");
				}

				// stmt_read1 is prepared again on every row and is closed here together with its
				// result set.
				rs1.close();
				stmt_read1.close();

			}

			con.commit();

		} catch (Exception sqle) {

			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println(sqle.getMessage());
				sqle.printStackTrace();
				System.out.println("rollback");
			} catch (Exception ex) {
			}

			return false;

		}

		try {
			con.setAutoCommit(true);
		} catch (Exception ex) {
		}

		return true;

	} // End of run

	// ------------------------------------------------------------------------------------------------
	// ------------------------------------------------------------------------------------------------

	public static void main(String[] args) {

		try {

			// The result of run is discarded, so a rolled-back run still ends normally.
			run(args);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main------");
		}

	}

}
