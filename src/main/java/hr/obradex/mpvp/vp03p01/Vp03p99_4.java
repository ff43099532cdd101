/*
 * Copies prices from MP receipt lines into the VP receipt lines that point at them, in one
 * transaction. run stores the arguments, loads settings through IniXml and opens the shared
 * connection con. For each VP receipt line of the given company, year and warehouse, it reads the
 * MP receipt number from the VP header's komentar. It then looks up the MP line with the same line
 * number in the shop given by args[3]. When that line's jnabvrije + jmpmarza differs from the VP
 * fakcije, update_tprista_vp writes it into the VP line, and the loop commits at the end or rolls
 * back on the first failed update.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp03p99_4 {

	public static String w_prghelp = "Vp03p99_4";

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

	public static String w_poduzece = "0";

	public static String w_nivo = "0";

	public static String w_skladiste = "0";

	public static String w_trgovina = "0";

	public static String w_godina = "0";

	public static String w_status = "0";

	public static String w_operater = "";

	public static String w_tipizda = "0";

	public static String w_bropri_param = "";

	public static int w_redni = 4390;

	public static ResultSet rr1;

	// ******************************************************************************************

	private static boolean update_tprista_vp(int w_bropri_vp, int w_brsta,
			double d_vpcije) {

		// Sets the six price columns of one VP receipt line to the same value within run's open
		// transaction. The key uses the w_poduzece, w_godina and w_skladiste statics, so run must
		// set them first. A row count of zero goes undetected; only an exception gives false.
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

		// args[3] becomes w_trgovina, the shop key for the MP lookup, while args[2] keys the VP
		// side.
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

			// VP receipt lines; the header comment holds the MP receipt number
			String sql;
			// No ordering is requested, so lines arrive in whatever order the database returns
			// them. A VP line appears only if its header row exists in tprigla_vp.
			sql = "select t1.fakcije ,"
					+ "        t3.komentar,"
					+ "        t1.bropri  ,"
					+ "        t1.brstapri  ,"
					+ "        t1.sifart "
					+ "     "
					+ " from tprista_vp t1 , tprigla_vp t3 where   t1.poduzece = ?"
					+ "   and   t1.godpri   = ?"
					+ "   and   t1.sifskla  = ?"
					+ "   and    t3.poduzece = t1.poduzece "
					+ "   and   t3.godpri   = t1.godpri"
					+ "   and   t3.sifskla  = t1.sifskla  "
					+ "   and   t3.bropri   = t1.bropri";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_skladiste);
			rs = stmt_read.executeQuery();

			while (rs.next()) {

				int w_bropri_vp = rs.getInt("bropri");
				int w_brsta = rs.getInt("brstapri");
				// Stays 0 when komentar is null or not a whole number after trimming.
				int w_bropri_mp = 0;
				try {
					w_bropri_mp = Integer.parseInt(rs
							.getString("komentar").trim());
				}catch(Exception e) {}

				// Dohvaæam MP cijenu
				sql = "select t1.fakcije ," + "       t1.jnabvrije+t1.jmpmarza as vpcije "
						+ " from tprista_mp t1 , tprigla_mp t3 where   t1.poduzece = ?"
						+ "   and   t1.godpri   = ?"
						+ "   and   t1.siftrg   = ?"
						+ "   and   t1.bropri   = ?"
						+ "   and   t1.brstapri = ?"
						+ "   and   t3.poduzece = t1.poduzece "
						+ "   and   t3.godpri   = t1.godpri "
						+ "   and   t3.siftrg   = t1.siftrg "
						+ "   and   t3.bropri   = t1.bropri ";

				// This statement is prepared again for every VP line and closed after use.
				stmt_read1 = con.prepareStatement(sql);
				// The binds are company, year, the shop from w_trgovina, the MP receipt number,
				// and the VP line number reused as the MP line number. The selected price is
				// jnabvrije + jmpmarza, for example 8.40 + 1.60 = 10.00.
				stmt_read1.setString(1, w_poduzece);
				stmt_read1.setString(2, w_godina);
				stmt_read1.setString(3, w_trgovina);
				// With w_bropri_mp at 0 the query still runs for receipt 0, but any row it finds
				// is not applied because the update needs a positive number.
				stmt_read1.setInt(4, w_bropri_mp);
				stmt_read1.setInt(5, w_brsta);
				rs1 = stmt_read1.executeQuery();

				if (rs1.next()) {

					double d_vpcije = rs1.getDouble("vpcije") ;
					double d_fakcije = rs.getDouble("fakcije") ;

					// Exact double comparison: against a VP fakcije of 9.80, the 10.00 above is
					// written into all six columns, while an equal price leaves the line
					// untouched.
					if (d_vpcije != d_fakcije  && w_bropri_mp > 0) {

						// promjena cijena u vp primci
						if (!update_tprista_vp(w_bropri_vp, w_brsta, d_vpcije)) {
							// Throwing reaches the outer catch, which rolls back every VP line
							// changed so far.
							throw new Exception(
									Fun
											.Convert("Gre{ka kod dodavanja u vp !"));
						}
					}

				} else {
					// Printed as VP receipt / line / MP receipt so the unmatched line can be
					// traced; the loop then carries on with the next line.
					System.out.println("Nema stavaka primke--" + w_bropri_vp+ "/"+w_brsta+"/"+w_bropri_mp +"/");
				}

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

			run(args);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main------");
		}

	}

}
