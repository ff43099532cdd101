/*
 * Renumbers the document numbers (redbr) in trgok for one company, year and store into a gap-free
 * sequence 1..n, in their old order. main reads seven positional arguments and INI settings, then
 * Report0 does the database work while appending OK and ERROR lines to w_error. It first shifts
 * every old number up by 100000, then walks the rows in ascending order and gives each one the
 * next counter value. Rows with zo equal to 1 carry the same new number into the tprigla_mp row
 * whose bropri matches. The tbroj counter for document type 550 is left at count plus one.
 */
package hr.obradex.mpvp.mp27p04;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp27p04_2 {

	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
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
	public float F_logoOfset;

	/**
	 * Shared by main and Report0; each getConnection call in Report0 overwrites it, and main
	 * closes whatever it holds last.
	 */
	public Connection con;

	public String naziv_cjenika = "Rek_prometa_z04_";

	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "0";

	/**
	 * Status log that starts as a single space; every step appends to it instead of throwing, and
	 * main hands the final text on.
	 */
	public String w_error = " ";

	/**
	 * Needs at least seven arguments, in the order company, level, warehouse, store, year, status,
	 * operator; fewer throw ArrayIndexOutOfBoundsException before any work is done.
	 */
	public void main(String[] args) {

		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];

		try {
			// Dohvat podataka iz INI datoteke
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Any key missing from the INI options comes back as the literal text N/A.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		try {
			Report0(args);

			// If con was never assigned, the resulting NullPointerException is caught here, so the
			// status text is still passed on.
			try { con.close(); }
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		    }

			// Reached even when updates failed, because Report0 records failures in w_error rather
			// than throwing.
			String ppp[] = {
					FunPDF.string_to_pdf(w_error)
					};
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // main end

	/**
	 * Takes the same arguments as main and sets the w_ fields from them again.
	 */
	private void Report0(String[] args) {

		int brojac = 0;

		try {

			w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4];
			w_status     = args[5];
			w_operater   = args[6];

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
//UPDATE
	        try {
				// Replaces the connection opened just above; this and every later statement run on
				// what IniXml.getConnection returns.
				con = IniXml.getConnection();
				// The 100000 offset moves all old numbers out of the 1..n range before
				// renumbering, so the per-row update that matches on the old redbr cannot also hit
				// a row that has already been given that number.
				PreparedStatement stmt = con
					.prepareStatement("update trgok "
									+ "   		 set redbr = redbr + 100000 "
									+ "     where poduzece  = ?"
									+ "       and godina    = ?"
									+ "       and siftrg    = ?"
									);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				stmt.setString(3, w_trgovina);
				stmt.executeUpdate();
				w_error = w_error + "OK - update broj " + "+ 100000" + " TRGOK \n";
				stmt.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_error = w_error + "ERROR  kod update broj" + " + 100000" + " \n";
				w_error = w_error + sqle.getMessage() + " \n";
			}

 	        // Applies the same offset to the links in tprigla_mp, so they still match the shifted
 	        // trgok numbers.
 	        try {
				con = IniXml.getConnection();
				PreparedStatement stmt = con
					.prepareStatement("update tprigla_mp "
									+ "   		 set brtrgok = brtrgok + 100000 "
									+ "     where poduzece  = ?"
									+ "       and godpri    = ?"
									+ "       and siftrg    = ?"
									);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				stmt.setString(3, w_trgovina);
				stmt.executeUpdate();
				w_error = w_error + "OK - update broj " + "+ 100000" + " TPRIGLA_MP \n";
				stmt.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_error = w_error + "ERROR  kod update broj" + " + 100000" + " \n";
				w_error = w_error + sqle.getMessage() + " \n";
			}

			// Ascending order keeps the documents in their original sequence: offset values
			// 100005, 100007 and 100012 become 1, 2 and 3.
			String sql = "select  * "
				  + "  from trgok "
				  + "  where poduzece = ?"
				  + "    and  siftrg   = ?"
				  + "    and  godina   = ?"
				  + " order by redbr asc";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina.trim());
			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {

				brojac++;

				// Reads the offset number; the update below uses it to find this row.
				int w_brtrgok  = Fun.myGetInt(rs, "redbr");
				int w_zo       = Fun.myGetInt(rs, "zo");
				int w_bropri   = Fun.myGetInt(rs, "bropri");

				Fun.MyDebug("--->" + brojac + "/" + w_brtrgok);

                con = IniXml.getConnection();
			    PreparedStatement stmt2 = con
					.prepareStatement("update trgok "
									+ "         set redbr = ?"
									+ "       where poduzece  = ?"
									+ "         and godina    = ?"
									+ "         and siftrg    = ?"
									+ "         and redbr     = ?"
									);
			    stmt2.setInt(1, brojac);
			    stmt2.setString(2, w_poduzece);
			    stmt2.setString(3, w_godina);
			    stmt2.setString(4, w_trgovina);
			    stmt2.setInt(5, w_brtrgok);
			    stmt2.executeUpdate();
			    stmt2.close();

			    // Only rows with zo equal to 1 are linked to a tprigla_mp entry. Other rows leave
			    // tprigla_mp untouched, so its brtrgok values stay at their offset.
			    if (w_zo == 1) {

				    PreparedStatement stmt3 = con
						.prepareStatement("update tprigla_mp "
								        + "         set brtrgok = ?"
										+ "       where poduzece  = ?"
										+ "         and godpri    = ?"
										+ "         and siftrg    = ?"
										+ "         and bropri    = ?"
										);
				    stmt3.setInt(1, brojac);
				    stmt3.setString(2, w_poduzece);
				    stmt3.setString(3, w_godina);
				    stmt3.setString(4, w_trgovina);
				    stmt3.setInt(5, w_bropri);
				    stmt3.executeUpdate();
				    stmt3.close();
			    }

				w_error = w_error + "OK - update broj brojači " + "NOVI \n";

	 	        // Runs once per row, so after three rows broj ends at 4, the next free number; if
	 	        // there are no rows, tbroj is not changed.
	 	        try {
					con = IniXml.getConnection();
					PreparedStatement stmt4 = con
						.prepareStatement("update tbroj "
										+ "   		 set broj = ? "
										+ "     where poduzece  = ?"
										+ "       and godina    = ?"
										+ "       and oj        = ?"
										+ "       and sifdok    =  550 "
										);
					stmt4.setInt(1, brojac + 1);
					stmt4.setString(2, w_poduzece);
					stmt4.setString(3, w_godina);
					stmt4.setString(4, w_trgovina);
					stmt4.executeUpdate();
					stmt4.close();
					w_error = w_error + "OK - update broj brojači " + "TRGOK \n";
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					w_error = w_error + "ERROR - update broj brojači " + "TRGOK \n";
				}
			}
		    rs.close();
		    stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			w_error = w_error + "ERROR  kod update broj" + " = " + brojac;
		}
	} // Report0 end
} //klase end
