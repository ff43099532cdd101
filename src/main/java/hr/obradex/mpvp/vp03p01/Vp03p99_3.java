/*
 * Writes a fresh vpmarz onto VP issue lines by comparing each line's vpcije with fakcije on the VP
 * receipt line it matches, all in one transaction. run stores the arguments, loads settings
 * through IniXml and opens con. It then makes two passes whose company, year and warehouse filters
 * are literals in the SQL: first issue numbers above 5337 in any warehouse, then every issue in
 * warehouse 15. Each returned row gets vpmarz = (vpcije - fakcije) × kolizl through its own update
 * statement. A single commit follows both passes.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp03p99_3 {

	public static String w_prghelp = "Vp03p99_3";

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

	// ------------------------------------------------------------------------------------------------
	// ------------------------------------------------------------------------------------------------

	private static boolean run(String[] args) {

		PreparedStatement stmt_write;
		Statement stmt_read;
		ResultSet rs;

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
			// A connection failure is only printed; con then stays unset, so the setAutoCommit
			// call below throws and the outer catch returns false.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {

			// Both passes share this transaction; no vpmarz change is committed until the single
			// commit after the second pass.
			con.setAutoCommit(false);

			// Recompute vpmarz on issue lines whose VP price differs
			// from the invoice price on the matching VP receipt line
			String sql;
			// Columns are later read by position: 1 brojizd, 2 brstaiz, 3 bropri, 4 fakcije, 5
			// vpcije, 6 kolizl, 7 sifskla. An issue line is paired with the receipt line that has
			// the same number (brstapri = brstaiz), under the receipt that the issue header names
			// in bropri.
			sql = " select "
					+ "t1.brojizd,"
					+ "t1.brstaiz,"
					+

					"t2.bropri,"
					+

					"t3.fakcije, "
					+ "t1.vpcije ,"
					+ // Izlazna vp vrijednost na racunu
					"t1.kolizl,"
					+
					"t1.sifskla "
					+ "           "
					+ " from tizdsta_vp t1, "
					+ "tizdgla_vp t2, "
					+ "tprista_vp t3 "
					+ " where "
					+ " "
					+ "            "
					+ " t1.godizd=2006    and "
					+ " t1.poduzece = 20  and "
					+ " t1.brojizd >  5337 and "
					+ " "
					+

					" t2.godizd=2006    and "
					+ " t2.poduzece = 20  and "
					+ " t2.brojizd = t1.brojizd and "
					+ " t2.sifskla = t1.sifskla and "
					+ " "
					+

					" t3.godpri=2006    and "
					+ " t3.poduzece = 20  and "
					+ " t3.sifskla = t1.sifskla and "
					+ " t3.bropri  = t2.bropri and "
					+ " t3.brstapri = t1.brstaiz  and "
					+ " t3.fakcije <> t1.vpcije "
					+ " ";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			while (rs.next()) {
				try {

					double d_fakcije = rs.getDouble(4);
					double d_vpcije = rs.getDouble(5);
					double d_kolicina = rs.getDouble(6);
					double d_rezult = 0.00 ;

					// The margin is the price difference times the quantity: vpcije 12.00, fakcije
					// 10.50 and kolizl 4 give 48.00 - 42.00 = 6.00, which then goes through
					// Fun.round(…, 2). When the receipt price is higher, the result is negative
					// and is written as it stands.
					d_rezult = d_vpcije * d_kolicina - d_fakcije * d_kolicina;
					d_rezult = Fun.round(d_rezult, 2);

					// Upisivanje u tizdsta_vp
					stmt_write = con
							.prepareStatement("update tizdsta_vp set "
									+ "           vpmarz = "
									+ d_rezult
									+ " where   poduzece =  20 "
									+ "   and   godizd    =  2006 "
									+ "   and   sifskla   = " + rs.getInt(7)
									+ "   and   brojizd   = "
									+ rs.getInt(1)
									+ "   and   brstaiz   = " + rs.getInt(2));
					// The update key takes the warehouse from column 7, so each issue line is
					// updated in its own warehouse; company and year are literals, as in the
					// query.
					stmt_write.executeUpdate();
					stmt_write.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					// A failure on any row returns false at once, so the commit is not reached and
					// the outer catch does not run.
					return false;
				}
			}

			// Same recomputation for warehouse 15
			sql = " select "
					+ "t1.brojizd,"
					+ "t1.brstaiz,"
					+

					"t2.bropri,"
					+

					"t3.fakcije, "
					+ "t1.vpcije ,"
					+ // Izlazna vp vrijednost na racunu
					"t1.kolizl,"
					+
					"t1.sifskla "
					+ "           "
					+ " from tizdsta_vp t1, "
					+ "tizdgla_vp t2, "
					+ "tprista_vp t3 "
					+ " where "
					+ " "
					+

					" t1.godizd=2006    and "
					+ " t1.poduzece = 20  and "
					+ " t1.sifskla = 15   and "
					+ " "
					+

					" t2.godizd=2006    and "
					+ " t2.poduzece = 20  and "
					+ " t2.brojizd = t1.brojizd and "
					+ " t2.sifskla = 15   and "
					+ " "
					+

					" t3.godpri=2006    and "
					+ " t3.poduzece = 20  and "
					+ " t3.sifskla = 15   and "
					+ " t3.bropri  = t2.bropri and "
					+ " t3.brstapri = t1.brstaiz  and "
					+ " t3.fakcije <> t1.vpcije "
					+ " ";

			// Warehouse 15 lines with issue numbers above 5337 were already handled in the first
			// pass. Recomputing them uses the same vpcije, fakcije and kolizl and gives the same
			// vpmarz, so the overlap changes nothing.
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			while (rs.next()) {
				try {

					double d_fakcije = rs.getDouble(4);
					double d_vpcije = rs.getDouble(5);
					double d_kolicina = rs.getDouble(6);
					double d_rezult = 0.00 ;

					d_rezult = d_vpcije * d_kolicina - d_fakcije * d_kolicina;
					d_rezult = Fun.round(d_rezult, 2);

					// Upisivanje u tizdsta_vp
					stmt_write = con
							.prepareStatement("update tizdsta_vp set "
									+ "           vpmarz = "
									+ d_rezult
									+ " where   poduzece =  20 "
									+ "   and   godizd    =  2006 "
									+ "   and   sifskla   = 15   "
									+ "   and   brojizd   = "
									+ rs.getInt(1)
									+ "   and   brstaiz   = " + rs.getInt(2));
					// Here the warehouse key is the literal 15 rather than column 7, matching this
					// pass's filter.
					stmt_write.executeUpdate();
					stmt_write.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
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

			// The result of run is discarded, so a failed or rolled-back run still ends normally.
			run(args);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main------");
		}

	}

}
