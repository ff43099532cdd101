/*
 * Checks which program version each cash register of a company runs and collects the findings into
 * a text report that is then written out as a PDF. main builds an instance and calls main_1, which
 * runs prenos_svi over every register listed in tkase for the company. prenos_svi calls
 * prenossakase once per register. That method looks the register up again and hands its database
 * URL and login to prepis, which connects to the register's own database and compares its newest
 * tupdate version with a fixed number. Each step appends a line to the shared rezultat string, and
 * prenos_svi writes the store and register codes into slots 3 and 7 of the shared argument array
 * before each call.
 */
package hr.obradex.mpvp.mp34p10;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Mp34p10_5b {
	private double status;
	String w_prghelp = "Mp34p00_5b"; // naziv help-fajla
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";

	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String dateFormat = "";

	String tprepPath = "";

	Connection con; // konekcija na bazu podataka
	Connection dbfcon; // konekcija na DBF bazu podataka

	public String p_poduzece = "0"; // ulazni parametri iz glavnog menu-a
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;

	JLabel poruka;

	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;
	public double tartikli_kolicina = 0;
	public double tartikli_pet = 0;
	public int insert_zapisnik = 0;

	public double tzalihe_kolzal = 0;
	public double tzalihe_vrizal = 0;
	public double tzalihe_kolizl = 0;
	public double tzalihe_vriizl = 0;

	public double w_pdv_25 = 0;
	public double w_pdv_13 = 0;
	public double w_pdv_10 = 0;
	public double w_pdv_5 = 0;
	public double w_pdv_0 = 0;
	public double w_ambalaza = 0;
	public double w_ukupno = 0;
	
	public int w_dali_cijene_dob = 0;

	/**
	 * Sent with "set statement_timeout" on the main connection and on every register connection;
	 * 100000 is the value kept when no other value is read.
	 */
	public int w_timeout = 100000;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p10_5b");

	/**
	 * Copies the seven menu parameters from args, so args needs at least seven elements. It then
	 * loads the ini settings, opens the main connection and reads the timeout from the
	 * PRIHVAT/PR_TIMEOUT check value. A failed connection is only printed, so con may stay null.
	 */
	public void Mp34p10_5b(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp34p00_2b", "IniXml()", ep);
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

		try { // otvaranje konekcije na bazu
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// Whitespace is trimmed before parsing, so " 30000 " gives 30000; any failure,
			// including a missing or non-numeric value or a null connection, falls back to 100000.
			w_timeout = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PRIHVAT", "PR_TIMEOUT").trim());
		} catch (Exception sqle) {
			w_timeout = 100000;
		}

	}

	/**
	 * The report string is complete only after prenos_svi has walked all registers; string_to_pdf
	 * gets whatever was collected, even if the walk stopped early.
	 */
	public void main_1(String argv[]) throws ParseException {
		prenos_svi(argv);
		FunPDF.string_to_pdf(rezultat);
	}

	public static void main(String[] params) {
		try {
			Mp34p10_5b m = new Mp34p10_5b();
			m.main_1(params);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/**
	 * Report text built up across calls, one line per register with its version status or a
	 * connection error, e.g. "TEKUĆA VERZIJA PROGRAMA 3/2==100147".
	 */
	public String rezultat = "";

	/**
	 * argv needs at least eight elements because slot 7 receives the register code. Returns false
	 * only when the main connection cannot be opened; a failure inside the loop is rolled back and
	 * still yields true.
	 */
	private boolean prenos_svi(String argv[]) {

		String pdfDirectory = "";

		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";

		String naziv_cjenika = "Rekapitulacija primki";

		Connection con;
		Statement stmt_read = null;
		String p_poduzece = "0";

		String p_trgovina = "0";
		int current = 0;

		p_poduzece = argv[0]; // ulazni parametri iz glavnog menu-a

		p_nivo = argv[1];
		p_skladiste = argv[2];
		p_trgovina = argv[3];
		p_godina = argv[4];
		p_status = argv[5];
		p_operater = argv[6];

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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Uses its own local connection, not the field con.
		try { // otvaranje konekcije na bazu
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		String sql = "";

		long recnum = 0;

		ResultSet rs;
		Fun.MyDebug("ovaj program provjerava novu verziju programa");

		// =================================================================================
		// SVE KASE PODUZECA
		// =================================================================================

		try {
			PreparedStatement stmt = null;
			// The timeout applies only to this connection's session; each register connection sets
			// its own in prepis.
			stmt = con.prepareStatement("set statement_timeout= " + w_timeout);
			stmt.executeUpdate();
			stmt.close();

			sql = "select " + "   t1.poduzece," + "   t1.siftrg ," + "   t1.sifkasa ,"
					+ "   t1.naziv_kase ," + "   t1.path ," + "   t1.username ," + "   t1.pass ," + "   t1.master ,"
					+ "   t1.path_local " + "   from tkase t1 " + " where t1.poduzece = ?" + " order by poduzece,siftrg,sifkasa";
			Fun.MyDebug(sql);
			// With auto-commit off, the whole loop ends in one commit, or in a rollback in the
			// catch.
			con.setAutoCommit(false);
			PreparedStatement stmt_kase = con.prepareStatement(sql);
			stmt_kase.setString(1, p_poduzece);
			stmt_read = stmt_kase;
			rs = stmt_kase.executeQuery();
			int i = 0;
			while (rs.next()) {
				System.out.println(rs.getString("siftrg")+" - " + "pristupam kasi " + rs.getString("sifkasa") + " - ");

				// Example: a row with siftrg "3" and sifkasa "2" sets argv[3]="3" and argv[7]="2",
				// and prenossakase reads those slots back as store and register. The array is
				// changed in place, so the caller sees the last register's codes afterwards.
				argv[3] = Fun.myGetString(rs, "siftrg");
				argv[7] = Fun.myGetString(rs, "sifkasa");

				// The boolean result is ignored, so a failing register does not stop the loop.
				prenossakase(argv);

				i++;

			}

			rs.close();
			stmt_read.close();

			con.commit();

			con.setAutoCommit(true);

			return true;
		} catch (Exception sqle) {
			try {
				sqle.printStackTrace();
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}

			sqle.printStackTrace();
		}

		return true;

	}

	/**
	 * Reloads the settings and opens a fresh connection for each register. It finds the tkase row
	 * matching company argv[0], store argv[3] and register argv[7], then passes that row's path,
	 * username and pass to prepis. If no row matches, nothing is added to rezultat and true is
	 * returned. The connection is closed in finally on every path after it was opened.
	 */
	private boolean prenossakase(String argv[]) {

		String pdfDirectory = "";

		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";

		String naziv_cjenika = "Rekapitulacija primki";

		Connection con;
		Statement stmt_read = null;
		String p_poduzece = "0";

		String p_trgovina = "0";
		int current = 0;

		p_poduzece = argv[0]; // ulazni parametri iz glavnog menu-a

		p_nivo = argv[1];
		p_skladiste = argv[2];
		p_trgovina = argv[3];
		p_godina = argv[4];
		p_status = argv[5];
		p_operater = argv[6];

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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		long recnum;

		try { // otvaranje konekcije na bazu
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			recnum = 0;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		String sql = "";

		ResultSet rs;

		// =================================================================================
		// JEDNA KASA
		// =================================================================================

		try {

			PreparedStatement stmt = null;
			stmt = con.prepareStatement("set statement_timeout= " + w_timeout);
			stmt.executeUpdate();
			stmt.close();

			sql = "select t1.poduzece   ," + "       t1.siftrg     ," + "       t1.sifkasa    ,"
					+ "       t1.naziv_kase ," + "       t1.path       ," + "       t1.username   ,"
					+ "       t1.pass          " +

					"  from tkase t1 " + " where t1.poduzece = ?" + "   and t1.siftrg   = ?"
					+ "   and t1.sifkasa  = ?" + " order by 1,2,3";

			con.setAutoCommit(false);
			PreparedStatement stmt_kasa = con.prepareStatement(sql);
			stmt_kasa.setString(1, p_poduzece);
			stmt_kasa.setString(2, p_trgovina);
			stmt_kasa.setString(3, argv[7]);
			stmt_read = stmt_kasa;
			rs = stmt_kasa.executeQuery();
			if (rs.next()) {
				System.out.println("pristupam trg/kasa " + p_trgovina + "/" +
						rs.getString("sifkasa") + " - " + rs.getString("path"));
				try {

					// sifkasa is read as an int here, so a code such as "02" appears as 2 in the
					// report lines.
					current = prepis(argv, Fun.myGetString(rs, "path"), con, current, recnum,
							Fun.myGetString(rs, "username"), Fun.myGetString(rs, "pass"), rs.getInt("sifkasa"));
				} catch (Exception sqle) {
					// An exception from prepis returns false; the finally block still closes the
					// connection.
					return false;
				}

			}

			rs.close();
			stmt_read.close();

			con.commit();

			con.setAutoCommit(true);

			return true;
		} catch (Exception sqle) {
			try {
				sqle.printStackTrace();
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}

			sqle.printStackTrace();
			return false;
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Spaja se na bazu kase i u rezultat dodaje usporedbu verzije programa na
	 * kasi s tekucom verzijom.
	 * 
	 * @param w_path
	 *            -- url baze kase
	 * @param w_username
	 *            -- user
	 * @param w_pass
	 *            -- pass
	 * @param sifkasa
	 *            -- sifra kase
	 * @return current, ili 0 ako se na kasu nije moguce spojiti
	 */

	private int prepis(String argv[], String w_path, Connection con, int current, long recnum, String w_username,
			String w_pass, int sifkasa) throws BMException {

		String p_poduzece = argv[0];
		String p_trgovina = argv[3];
		String p_godina = argv[4];

		ResultSet rs1 = null;
		ResultSet rs2 = null;

		Statement stmt_read = null;
		Statement stmt_read_plu = null;

		String pdfDirectory = "";
		String naziv_cjenika = "AAA";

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
		// The path column from tkase is used directly as the JDBC URL of the register database,
		// with the driver class taken from settings; surrounding whitespace is trimmed from all
		// three values.
		dbUrl = w_path.trim();
		dbUser = w_username.trim();
		dbPassword = w_pass.trim();
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		GregorianCalendar gc = new GregorianCalendar();
		// Start time in milliseconds for the duration printed after the check.
		long poc = gc.getTimeInMillis();

		Connection con1 = null;
		try { // otvaranje konekcije na bazu kase
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// set statemen timeout
			PreparedStatement stmt_timeout = null;
			stmt_timeout = con1.prepareStatement("set statement_timeout= " + w_timeout);
			stmt_timeout.executeUpdate();
			stmt_timeout.close();

		
		} catch (Exception sqle) {
			// An unreachable register does not throw. An error line in the form
			// store/register//path is appended and 0 is returned, so the walk over registers
			// continues.
			rezultat = rezultat + "Greska kod otvaranja kase " + p_trgovina + "/" + sifkasa + "//" + w_path.trim()
					+ "\n";
			Fun.MyDebug("Greska kod otvaranja kase " + w_path.trim());
			System.out.println(sqle.getMessage());
			if (con1 != null) {
				try {
					con1.close();
				} catch (Exception e) {
				}
			}

			return 0;
		}

		try {
			// Fixed version that every register is compared against; a newly released version
			// needs a change here.
			int tekuca_verzija = 100147;

			String res = "";

			// Ordering by redbr descending makes the first row the latest update entry, and only
			// that row is checked.
			String sql = " select " +
					"   redbr    , " + //(1)
					"  datum    , " + //(2)
					"  verzija  , " + //(3)
					"  komentar   " + //(4)
					" from tupdate order by redbr  desc";

			Statement stmt_a = con1.createStatement();
			ResultSet rs_a;
			rs_a = stmt_a.executeQuery(sql);
			if (rs_a.next()) {

				// Any difference, lower or higher, counts as old: both 100146 and 100148 produce
				// "------STARA VERZIJA------> 3/2==" followed by that number.
				if (tekuca_verzija != Fun.myGetInt(rs_a, "verzija")) {
					res = "------STARA VERZIJA------> " + p_trgovina + "/" + sifkasa + "==" + Fun.myGetInt(rs_a, "verzija")+" \n";
				
				} else {
					res = "TEKUĆA VERZIJA PROGRAMA " + p_trgovina + "/" + sifkasa + "==" + Fun.myGetInt(rs_a, "verzija")+" \n";
				
				}

			} else {
				// The register database has no tupdate rows at all.
				res = "Ne postoji update slog  " + p_trgovina + "/" + sifkasa + "=" + " \n";
			
			}

			rs_a.close();
			stmt_a.close();
			rezultat = rezultat + res;
			gc = new GregorianCalendar();
			long kraj = gc.getTimeInMillis();
			System.out.println("Trajanje = " + (kraj - poc));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A query failure is rethrown as BMException, which prenossakase turns into a false
			// return without adding a report line.
			throw new BMException("Greska kod kontrole nove verzije " + sqle.getMessage());

		} finally {
			try {
				// con1 is non-null here, because a failed open returned earlier.
				con1.close();
			} catch (Exception e) {
			}
		}

		// current comes back exactly as passed in; only the failed-connection path returns 0.
		return current;
	}

	/**
	 * Returns the status of the tchk row for the trimmed program name and the given redni, limited
	 * to company pod unless pod is empty. When no row matches or any error occurs, deflt is
	 * returned. Example: pod "" with redni 5 filters only on program and redni 5, binding a single
	 * parameter.
	 */
	public static int GetChk_kasa(Connection con, String pod, String prog, int redni, int deflt) {
		String sql = "";
		int val = deflt;
		try {
			sql = " select status" + " from tchk " + "  where    trim(program)  = ?"
					+ "   and redni  = " + redni;

			// The same emptiness test guards the bind at index 2, so the placeholder and its value
			// are added together or not at all.
			if (pod.compareTo("") != 0) {
				sql = sql + " and poduzece = ?";
			}
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, prog.trim());
			if (pod.compareTo("") != 0) {
				stmt_read.setString(2, pod);
			}
			ResultSet rs;
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				val = Fun.myGetInt(rs, "status");
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

} // end of class Mp34p10_5b
