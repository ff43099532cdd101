/*
 * Deletes one company's tpdv records for a period given as two dd.mm.yyyy dates, then asks the
 * calling list window to reload. All the work happens in the constructor, in this order: it parses
 * the dates, reads connection settings from IniXml, opens its own JDBC connection, runs the delete
 * as a single transaction, refreshes the parent window after the commit, and closes the
 * connection. main is only a thin entry point that the list window's delete button calls.
 */
package hr.obradex.mpvp.pd21p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

public class Pd21p05 {

	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logo_pdv = "resources/PDV.jpg";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public float F_logoOfset;
	public Connection con;

	public String naziv_cjenika = "PDV_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_pdv = "";
	public String w_nazmje = "";
	public String w_porupr = "";
	public String w_nackla = "";

	public Pd21p05 f1 = null;

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.0;
	public File pdffile3, pdffile1;
	public String ddd, dday, dmonth, dyear, novi_datum;
	public String ddd1, dday1, dmonth1, dyear1, novi_datum1;
	public int w_redbr;

	/**
	 * args[0..6] carry company, level, warehouse, shop, year, status and operator, as in Pd22p01;
	 * args[7] and args[8] are the period start and end in dd.mm.yyyy form. prnt may be null, in
	 * which case no list is refreshed.
	 */
	public Pd21p05(String args[], Pd22p01 prnt) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			ddd = args[7];
			// The fixed positions assume exactly dd.mm.yyyy: characters 0-1 are the day, 3-4 the
			// month, and 6 onward the year.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd1 = args[8];
			dday1 = ddd1.substring(0, 2);
			dmonth1 = ddd1.substring(3, 5);
			dyear1 = ddd1.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// Reorders dd.mm.yyyy into yyyy-mm-dd, the form compared against datumod and datumdo in
		// tpdv.
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it for the URL on the next
			// line.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		try {
			// Autocommit is switched off so the delete takes effect only at the explicit commit
			// and can be rolled back if anything in the block throws.
			con.setAutoCommit(false);
			PreparedStatement stmt = con
					.prepareStatement("    delete from tpdv  where poduzece  = ?"
							+ "   and datumod   = ?"
							+ "   and datumdo   = ?"
							);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, novi_datum);
			stmt.setString(3, novi_datum1);
			stmt.executeUpdate();
			con.commit();
			// The refresh runs only after the commit, so the parent's new query no longer sees the
			// deleted period.
			if (prnt != null)
				prnt.pomrefresh();

		} catch (Exception sqle) {
			// On failure the transaction is rolled back, autocommit is restored and the message is
			// shown in an error dialog. Any error during this recovery is swallowed.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
		}

		try {
			// The connection is closed on every path, so each deletion opens and closes its own
			// connection.
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Shows errmsg in an error dialog with no parent window.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(null, errmsg);
	}

	/**
	 * Entry point used by the list window's delete button. Constructing the object performs the
	 * whole deletion.
	 */
	public static void main(String args[], Pd22p01 prnt) {
		try {
			Pd21p05 tf = new Pd21p05(args, prnt);
			try {
				tf.wait(100);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
