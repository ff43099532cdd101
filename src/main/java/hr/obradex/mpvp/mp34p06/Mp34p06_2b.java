/*
 * Imports one cash register's Z report from the register's own database into the main database, as
 * a single transaction. start hands the arguments to prenossakase, which loads settings, opens the
 * main connection with autocommit off, and gets a progress total from duzina_taska. It then calls
 * prepis for each matching tkase row. prepis replaces the tpluret rows for that register and Z,
 * and writes each sale line to tpluret. It also adjusts tzalihe_mp stock and, for discounted
 * lines, adds a numbered tpromc_prep record. Helpers pass results through instance fields
 * (tartikli_*, tzalihe_*, w_pdv, w_marza, insert_zapisnik), so each reader must run just before
 * its writer. Progress and errors go to the listener as PropertyChangeEvents.
 */
package hr.obradex.mpvp.mp34p06;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Mp34p06_2b
 * <P>
 * Prihvat prometa sa kasa u klasicnim MPVP trgovinama.
 * </p>
 * 
 */
public class Mp34p06_2b implements ProgressBean {
	/**
	 * Receives the "total", "records", "value", "inserted" and "greska" events;
	 * addPropertyChangeListener replaces any earlier listener rather than adding a second one.
	 */
	private PropertyChangeListener listener;

	/**
	 * Cleared by start and set by cancel. It is polled before each tkase row and each register
	 * sale line; once set, the run ends with a BMException and the main transaction is rolled
	 * back.
	 */
	private boolean cancelled;

	/**
	 * Reset to 0.0 by start and returned unchanged by getStatus.
	 */
	private double status;

	/**
	 * Program identifier passed as the program argument of every Fun.progLog call in the import.
	 */
	String w_prghelp = "Mp34p06_2b";// broj programa

	// GUI fields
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

	/**
	 * Main database connection. The constructor opens one and duzina_taska overwrites it with a
	 * fresh one. prenossakase then points it at its own transactional connection, so read_art and
	 * the tbroj and tzalihe_mp helpers write inside that transaction.
	 */
	Connection con, dbfcon;

	String p_poduzece = "0";

	String p_nivo = "0";

	String p_skladiste = "0";

	String p_trgovina = "0";

	String p_godina = "0";

	String p_status = "0";

	String p_operater = "";

	String infilename = null;

	JLabel poruka;

	/**
	 * tartikli_pet, tartikli_ambalaza and tartikli_sifpor describe whichever article read_art last
	 * found. Callers read them right after their own read_art call; a later lookup overwrites
	 * them.
	 */
	public String tartikli_ambalaza = "";

	public int tartikli_sifrogr = 0;

	public int tartikli_sifpor = 0;

	public double tartikli_kolicina = 0;

	public double tartikli_pet = 0;

	/**
	 * Record number read from tbroj by citaj_broj_zap, stored back plus one by update_broj_zap and
	 * written as redni by ins_stavku_zapisnika.
	 */
	public int insert_zapisnik = 0;

	/**
	 * Stock totals of the article being processed. dodaj_zalihe zeroes and loads them, and
	 * upd_zalihe and ins_zalihe use them as the base for the new values.
	 */
	public double tzalihe_kolzal = 0, tzalihe_vrizal = 0, tzalihe_kolizl = 0,
			tzalihe_vriizl = 0;

	//
	double w_pdv = 0;

	/**
	 * With w_pdv, the VAT and margin results of citaj_marzu and citaj_marzu_dob, which prepis
	 * copies into the pdv and marza columns of tpluret.
	 */
	double w_marza = 0;

	double w_pet = 0;

	//
	String w_sifkasa = "0";

	/**
	 * With w_sifkasa, the register code and Z number, set from args[7] and args[8] by
	 * prenossakase. They pick the tkase row, the k_tz2 lines and the tpluret rows that are deleted
	 * before reloading.
	 */
	String w_brojz = "0";

	/**
	 * Set once per run from Fun.GetChk. When it equals 1, citaj_marzu switches to citaj_marzu_dob
	 * for price entries whose brtrgok is 0.
	 */
	public int w_dali_cijene_dob = 0;

	// logger
	static final Logger logger = Logger
			.getLogger("hr.obradex.mpvp.Mp34p06_2b");

	// bez GUI-a, samo statusna
	public Mp34p06_2b(String[] args) {

		// args[0] to args[6] fill p_poduzece through p_operater in that order; with fewer than
		// seven entries this throws ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A settings load failure is only logged and printed; construction goes on and reads
			// IniXml.opcije anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp34p06_2b", "IniXml()", ep);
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

		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A driver or connection failure is printed and swallowed, so con may still be null
			// when the constructor returns.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	// Za statusnu liniju (hendlanje sa pozivnim programom)
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs the whole import synchronously on the calling thread; args needs nine entries, and the
	 * boolean result of prenossakase is discarded.
	 */
	public void start(String args[]) {
		Assert.isNotEDT();
		this.cancelled = false;
		this.status = 0.0;

		prenossakase(args);
	}

	/**
	 * Only raises the flag; the import notices it at its next row check and rolls back.
	 */
	public void cancel() {
		Assert.isNotEDT(); // neka se drzi kao zlatno pravilo
		this.cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT(); // za dinamicku komunikaciju
		return status;
	}

	/**
	 * Returns false only when the main connection cannot be opened. Any later failure, including
	 * cancellation, rolls back the transaction, is reported as a "greska" event with the exception
	 * message, and the method still returns true. current carries the running count of inserted
	 * tpluret rows from one prepis call to the next.
	 */
	private boolean prenossakase(String[] args) {
		String pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
		String naziv_cjenika = "Rekapitulacija primki";
		Statement stmt_read = null;
		// These locals shadow the fields of the same name. The field p_poduzece and p_trgovina
		// therefore keep the constructor's values, and those fields are what duzina_taska,
		// read_art and the other helpers use. p_nivo to p_operater, w_sifkasa and w_brojz are
		// overwritten as fields.
		String p_poduzece = "0", p_trgovina = "0";
		int current = 0;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		w_sifkasa = args[7];
		w_brojz = args[8];
		// gui fields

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
		// spajanje na bazu
		Connection con;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// This connection becomes the single transaction for the run; it is stored in this.con
			// only after duzina_taska has run.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Nothing has been written yet, so no rollback is needed here.
			return false;
		}
		long recnum = 0;

		// dali cijene dobavljaca ima - parametar
		w_dali_cijene_dob = Fun.GetChk(con, p_poduzece, "Mp25p01", 18);
		// koliki je task
		recnum = duzina_taska();
		// Must follow duzina_taska, which reassigns this.con to a connection of its own. Without
		// this line, read_art, the tbroj updates and the stock writes would go through that other
		// connection, outside the commit and rollback below.
		this.con = con;
		// Example: with no funkcija 0 lines counted for the register and Z, an "inserted" event of
		// 0 is sent and the method returns true. tkase, tpluret and stock are never touched, and
		// old tpluret rows are not deleted.
		if (recnum == 0) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", new Long(0), new Long(current)));
			}
			return true;
		}
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, "total",
					new Long(0), new Long(recnum)));
		}
		try {
			String sql = "select t1.poduzece   ,"
					+ "        t1.siftrg     ," + "        t1.sifkasa    ,"
					+ "        t1.naziv_kase ," + "        t1.path       ,"
					+ "        t1.username   ," + "        t1.pass          "
					+ " from tkase t1 " + " where t1.poduzece = ?"
					+ "   and t1.siftrg   = ?"
					+ "   and t1.sifkasa  = ?"
					+ " order by 1,2,3";
			Fun.MyDebug("kase=" + sql);
			// From here on the tpluret delete and inserts, the tbroj numbering, tpromc_prep and
			// tzalihe_mp changes are one unit, committed or rolled back together.
			con.setAutoCommit(false);
				PreparedStatement stmt_kase = con.prepareStatement(sql);
				stmt_kase.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_kase.setInt(2, Integer.parseInt(p_trgovina.trim()));
				stmt_kase.setInt(3, Integer.parseInt(w_sifkasa.trim()));
				stmt_read = stmt_kase;
				
					ResultSet rs = stmt_kase.executeQuery();
						
					// One pass per tkase row matching company, store and register code, in key
					// order; prepis returns the updated count, which feeds the next call.
					while (!cancelled && rs.next()) {
						System.out
								.println("prihvacam promet za kasu "
										+ rs.getString("sifkasa"));
						// log
						Fun
								.progLog(
										con,
										p_poduzece,
										p_nivo,
										p_skladiste,
										p_trgovina,
										p_godina,
										p_status,
										p_operater,
										w_prghelp,
										System.getProperty("user.name")
												+ "  Prihvat prometa zakasu "
												+ rs.getString("sifkasa"));
						// pozovi pripremu podataka sa kase
						current = prepis(args, rs.getString("path"), con,
								current, recnum, rs.getString("username"), rs
										.getString("pass"));
					}
					// Cancellation ends in the BMException caught below, so nothing written so far
					// is kept.
					if (cancelled) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"inserted", new Long(0), new Long(0)));
						throw new BMException("Operacija poništena");
					}
					// The success event reports recnum from duzina_taska, not the number of rows
					// actually inserted.
					if (listener != null) {
						// ako sve prode ok, prijavi uspjesnost
						listener.propertyChange(new PropertyChangeEvent(this,
								"inserted", new Long(0), new Long(recnum)));
					}
					rs.close();
					// komitiraj transakciju
					stmt_read.close();
					// The only commit of the run; it happens after every register has been
					// processed and logged.
					con.commit();
					con.setAutoCommit(true);
					Fun
							.progLog(
									con,
									p_poduzece,
									p_nivo,
									p_skladiste,
									p_trgovina,
									p_godina,
									p_status,
									p_operater,
									w_prghelp,
									System.getProperty("user.name")
											+ "  Komitirao prihvat za sve kase - "
											+ "OK END OF PROGRAM ");
						
				} catch (Exception sqle) {
					// ako nesto zajebe, rollback !
					try {
						// Rollback and autocommit restore are best effort; their own failures are
						// ignored so the error event still goes out.
						con.rollback();
						con.setAutoCommit(true);
					} catch (Exception s) {
						// ignoriraj, ovo za svaki slucaj
					}
					sqle.printStackTrace();
					if (listener != null) {
						// prijavi gresku
						listener.propertyChange(new PropertyChangeEvent(this,
								"greska", new Long(0), new String(sqle
										.getMessage())));
					}
				}
			
			
		
		
		return true;
	}

	/**
	 * Copies the Z report lines of one register into the main database through con and returns the
	 * running count, increased by each inserted tpluret row. It signals any failure or
	 * cancellation by throwing BMException, which the caller turns into a rollback. The register
	 * connection con1 is only read from.
	 */
	private int prepis(String[] args, String w_path, Connection con,
			int current, long recnum, String w_username, String w_pass)
			throws BMException {

		// Company, store and year are re-read from args here. p_nivo, p_skladiste, p_status and
		// p_operater still come from the fields for logging.
		String p_poduzece = args[0];
		String p_trgovina = args[3];
		String p_godina = args[4];

		ResultSet rs1 = null, rs2 = null;
		Statement stmt_read = null, stmt_read_plu = null;
		String pdfDirectory = "";
		String naziv_cjenika = "AAA";
		// Spajanje na bazu kase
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
		// The register's URL, user and password from tkase replace the configured ones in the
		// fields; the driver class stays the configured one.
		dbUrl = w_path.trim();
		dbUser = w_username.trim();
		dbPassword = w_pass.trim();
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		Connection con1;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// An unreachable register aborts the whole run through the caller's rollback.
			throw new BMException("Greska kod otvaranja kase " + w_path.trim());
		}

		if (listener != null) {
			// The "records" event carries the total from duzina_taska for the caller's progress
			// bar.
			listener.propertyChange(new PropertyChangeEvent(this, "records",
					new Long(0), new Long(recnum))); // za progress bar
		}
		/*
		 * brise stare podatke, selektira zadani z iz k_tz2, obavlja upload u
		 * tpluret i pise log
		 */
		try {
			Fun
					.progLog(
							con,
							p_poduzece,
							p_nivo,
							p_skladiste,
							p_trgovina,
							p_godina,
							p_status,
							p_operater,
							w_prghelp,
							System.getProperty("user.name") + "  krenuo prepis za kasu " + w_path);
			// Deleting the existing rows for this company, year, store, register and Z first means
			// importing the same Z twice replaces its rows instead of doubling them. The delete is
			// rolled back with everything else on failure.
			PreparedStatement stmt1 = con
					.prepareStatement("delete from  tpluret "
							+ " where poduzece = ?"
							+ "   and godina   = ?"
							+ "   and siftrg   = ?"
							+ "   and sifkasa  = ?"
							+ "   and z        = ?");
			stmt1.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt1.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt1.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt1.setInt(4, Integer.parseInt(w_sifkasa.trim()));
			stmt1.setInt(5, Integer.parseInt(w_brojz.trim()));
			stmt1.executeUpdate();
			stmt1.close();
				// select plu
				String sql_plu = " select "
						+ "  t1.poduzece   ," + "  t1.siftrg     "
						+ ",  t1.godina     " + ",  t1.sifkasa    "
						+ ",  t1.brrac      " + ",  t1.redbr      "
						+ ",  t1.funkcija   " + ",  t1.plu        "
						+ ",  t1.sifart     " + ",  t1.kolicina   "
						+ ",  t1.cijena1    " + ",  t1.cijena2    "
						+ ",  t1.popust     " + ",  t1.vrijednost "
						+ ",  t1.datz       " + ",  t1.z          "
						+ ",  t1.oper       " + ",  t3.sifplac2 as sifplac "
						+ ",  t1.sysdat     " + ",  t1.status     "
						+ ",  t1.trgok      " + ",  t2.sifpart    "
						+ ",  t1.pet        " + ",  t1.vrijeme       "
						+ "from k_tz2 t1 " + ", k_tz2 t2, tvrplac t3 "
						+ " where "
						+ "        t1.funkcija = 0 "
						+ "    and t1.sifkasa  = ?"
						+ "   and t1.z  = ?"
						+ "   and t1.poduzece=t2.poduzece "
						+ "   and t1.siftrg=t2.siftrg "
						+ "   and t1.sifkasa=t2.sifkasa "
						+ "   and t1.godina=t2.godina "
						+ "   and t1.z = t2.z "
						+ "   and t1.brrac = t2.brrac "
						+ "   and t2.funkcija=28"
						+ "   and t3.poduzece=t2.poduzece "
						+ "   and t3.sifplac=t2.sifplac ";
				// Each sale line (funkcija 0) is joined, in the register database, to the funkcija
				// 28 row of the same receipt and to tvrplac by that row's sifplac. That supplies
				// sifpart and sifplac2, returned as sifplac. A line whose receipt has no funkcija
				// 28 row, or whose payment code has no tvrplac row, is not returned.
				PreparedStatement stmt_plu = con1.prepareStatement(sql_plu);
				stmt_plu.setInt(1, Integer.parseInt(w_sifkasa.trim()));
				stmt_plu.setInt(2, Integer.parseInt(w_brojz.trim()));
				stmt_read_plu = stmt_plu;
				rs2 = stmt_plu.executeQuery();
				Fun.MyDebug(sql_plu);
				// The cancel flag is checked before each line, so a cancel stops the loop after
				// the current line.
				while (!cancelled && rs2.next()) {
					// nadi trgovinsku sifru artikla
					String sql = " select  sifart" + "    from tbarcod "
							+ "     where          trim(barcode) = ?"
							+ "   and  poduzece = ?";
					// The catalog code comes from tbarcod in the main database, matched on the
					// trimmed plu against the trimmed barcode and the company.
					PreparedStatement stmt_barcod = con.prepareStatement(sql);
					stmt_barcod.setString(1, Fun.myGetString(rs2, "plu").trim());
					stmt_barcod.setInt(2, Integer.parseInt(p_poduzece.trim()));
					stmt_read = stmt_barcod;
					rs1 = stmt_barcod.executeQuery();
					long w_sifart = 0;
					int w_funkcija = 0;
					// When the barcode is known, its sifart is used; funkcija comes from the line,
					// which the query already restricts to 0.
					if (rs1.next()) { // ima ga u bazi
						w_sifart = rs1.getLong("sifart");
						w_funkcija = Fun.myGetInt(rs2, "funkcija");

							} else { // nema ga u bazi
						// When the barcode is unknown, the plu itself is taken as the article
						// code. Example: plu "4711" gives sifart 4711 with funkcija 0, and a
						// non-numeric plu such as "AB12" gives 9999999 with funkcija 29.
						try {
							w_sifart = Long
									.parseLong(Fun.myGetString(rs2, "plu")
											.trim());
							w_funkcija = 0;
						} catch (Exception sqle) {
							w_sifart = 9999999;
							w_funkcija = 29;
						}
							}
					// prevelika sifra artikla
					if (w_sifart > 99999999) {
						// Example: plu "123456789012" parses to more than 99999999, so it is
						// stored as 9999999 with funkcija 29.
						w_sifart = 9999999;
						w_funkcija = 29;
					}
					// upisi plu u bazu ali samo ako je razumijemo
					if (w_sifart != 0) {
						// A sifart of 0, for example from plu "0", skips the tpluret insert, the
						// discount record and the stock update, and current does not grow.
						PreparedStatement stmt = con
								.prepareStatement(" insert into tpluret ( "
										+ " poduzece " + " , siftrg   "
										+ " , godina   " + " , plu      "
										+ " , sifart   " + " , kolicina "
										+ " , vrijednost"
										+ " , datz      "
										+ " , z         "
										+ " , oper      "
										+ " , sifkasa   "
										+ " , sifplac   "
										+ " , brrac     "
										+ " , sysdat    "
										+ " , status    "
										+ " , trgok     "
										+ " , sifpart   "
										+ " , oper1     "
										+ " , redbr     "
										+ " , funkcija  "
										+ " , cijena1   "
										+ " , cijena2   "
										+ " , popust    "
										+ " , pet       "
										+ " , pdv       "
										+ " , marza     "
										+ " , satrac       "
										+ " ) values "
										+ " ( "
										+ " ?,?,?,?,? "
										+ " ,?,?,?,?,? "
										+ " ,?,?,?,?,? "
										+ " ,?,?,?,?,? "
										+ " ,?,?,?,?,? "
										+ " ,?,?" + " )");
						stmt.setInt(1, Integer.parseInt(p_poduzece));
						stmt.setInt(2, Integer.parseInt(p_trgovina));
						stmt.setInt(3, Integer.parseInt(p_godina));
						stmt.setString(4, Fun.myGetString(rs2, "plu").trim());
						stmt.setLong(5, w_sifart);
						stmt.setDouble(6, Fun.myGetDouble(rs2, "kolicina"));
						stmt.setDouble(7, Fun.myGetDouble(rs2, "vrijednost"));
						// Date.valueOf needs the datz text in yyyy-[m]m-[d]d form.
						try {
							stmt.setDate(8, java.sql.Date.valueOf(rs2
									.getString("datz")));
						} catch (Exception sqle) {
							stmt.setDate(8, java.sql.Date
									.valueOf((String) null));
						}
						stmt.setInt(9, Fun.myGetInt(rs2, "z"));
						// The oper column gets the constant 0; the register's operator text is
						// stored in oper1 (parameter 18).
						stmt.setInt(10, 0);
						stmt.setInt(11, Fun.myGetInt(rs2, "sifkasa"));
						stmt.setInt(12, Fun.myGetInt(rs2, "sifplac"));
						stmt.setInt(13, Fun.myGetInt(rs2, "brrac"));
						SimpleDateFormat f_datum = new SimpleDateFormat(
								"yyyy-MM-dd");
						Calendar calendar = Calendar.getInstance();
						f_datum.format(calendar.getTime());
						// sysdat is filled from the register line's datz, not from the current
						// time.
						try {
							stmt.setDate(14, java.sql.Date.valueOf(rs2
									.getString("datz")));
						} catch (Exception sqle) {
							stmt.setDate(14, java.sql.Date
									.valueOf((String) null));
						}
						// status is always written as 100 and trgok as 0 for imported lines.
						stmt.setInt(15, 100);
						stmt.setInt(16, 0);
						stmt.setInt(17, Fun.myGetInt(rs2, "sifpart"));
						stmt.setString(18, Fun.myGetString(rs2, "oper").trim());
						stmt.setInt(19, Fun.myGetInt(rs2, "redbr"));
						stmt.setInt(20, w_funkcija);
						stmt.setDouble(21, Fun.myGetDouble(rs2, "cijena1"));
						stmt.setDouble(22, Fun.myGetDouble(rs2, "cijena2"));
						double w_cijena1 = Fun.myGetDouble(rs2, "cijena1");
						double w_cijena2 = Fun.myGetDouble(rs2, "cijena2");
						stmt.setDouble(23, Fun.myGetDouble(rs2, "popust"));
						stmt.setDouble(24, Fun.myGetDouble(rs2, "pet"));
						// Zeroed before the lookup so an article with no price entry, or a failed
						// lookup, is written with 0 rather than the previous line's VAT and
						// margin.
						w_pdv = 0;
						w_marza = 0;
						citaj_marzu(w_sifart, rs2.getString("datz"));
						stmt.setDouble(25, w_pdv);
						stmt.setDouble(26, w_marza);
						// satrac takes vrijeme as an integer; a null or non-numeric value is
						// stored as 0.
						try {
							stmt.setInt(27, Integer.parseInt(Fun.myGetString(
									rs2, "vrijeme").trim()));
						} catch (Exception sqle) {
							stmt.setInt(27, 0);
						}
						stmt.executeUpdate();
						stmt.close();
						// povecaj br ucitanih recorda
						current++;
						// napisi u zapisnik - ako je popust
						if (w_funkcija == 0
								&& (w_cijena1 - w_cijena2 != 0 || Fun.myGetDouble(
										rs2, "popust") != 0)) {
							// Example: cijena1 10.00 and cijena2 8.00 with popust 0 gives a
							// record, and so does popust 5 with equal prices; equal prices with
							// popust 0 give none.
							dodaj_stavku_zapisnika(rs2, w_sifart);
						}
						// upisi u zalihe_mp
						tartikli_ambalaza = "";
						// tartikli_ambalaza is cleared just before the lookup. An article that
						// read_art cannot find therefore counts as not "U" and still gets a stock
						// update; only articles whose ambalaza is exactly "U" skip tzalihe_mp.
						read_art(w_sifart);
						if (tartikli_ambalaza.compareTo("U") != 0) {
							if (!dodaj_zalihe(rs2, w_sifart)) {
								// A failed stock update aborts the register, and through the
								// caller, the whole run.
								throw new Exception(" Greska kod zaliha!!");
							}
						}
						// krajoj upisa u zalihe_mp
					}
					// The "value" event goes out once per register line, including lines skipped
					// for a sifart of 0; it moves from current-1 to current.
					if (listener != null) {
						// progress bar
						listener.propertyChange(new PropertyChangeEvent(this,
								"value", new Long(current - 1), new Long(
										current)));
					}
					rs1.close();
					stmt_barcod.close();
				}
			// kraj uploada tpluta .... //
			rs2.close();
			stmt_read_plu.close();
			// A cancel during the loop is turned into a BMException here, after the result set is
			// closed.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			// Reports the running count after this register, which includes rows from earlier
			// registers in the same run.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", new Long(0), new Long(current)));
			}
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina,
					p_godina, p_status, p_operater, w_prghelp, System
							.getProperty("user.name")
							+ " Prihvat uredno zavrsio za "
							+ w_path + " prihvaceno " + current + " slogova.");
			// Success is logged with the register path and the running count before returning it.
			return current;
		} catch (Exception sqle) {
			// Every failure, including cancellation and stock errors, is logged through progLog
			// (its own failure is ignored) and rethrown as a BMException with the original
			// message.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				Fun
						.progLog(
								con,
								p_poduzece,
								p_nivo,
								p_skladiste,
								p_trgovina,
								p_godina,
								p_status,
								p_operater,
								w_prghelp,
								System.getProperty("user.name")
										+ " Greska kod prihvata za kasu "
										+ w_path);
			} catch (Exception sqle1) {
				// greska kod logiranja se ignorira
			}
			throw new BMException("Greska kod prihvata podataka "
					+ sqle.getMessage());
		}
	}

	/**
	 * Gives the progress total. It opens its own main connection into this.con, then for each
	 * tkase row of the register opens that register's database. There it adds the count of k_tz2
	 * lines with funkcija 0 for w_sifkasa and w_brojz. It counts without the joins prepis uses.
	 * Errors are printed and swallowed; the count gathered so far is returned, and 0 if nothing
	 * was counted.
	 */
	private int duzina_taska() {
		int br_cijena = 0;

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
		// spajanje na bazu
		Connection con1 = null;
		Statement stmt_read_plu = null;
		ResultSet rs2 = null;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// This replaces the field con; prenossakase reassigns it afterwards.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			String sql = "select count(*) from tkase t1 "
					+ " where t1.poduzece = ?"
					+ "   and t1.siftrg   = ?";
			PreparedStatement stmt_count = con.prepareStatement(sql);
			stmt_count.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(p_trgovina.trim()));
			Statement stmt_read = stmt_count;
			ResultSet rs = stmt_count.executeQuery();
			rs.next();
			rs.close();
			stmt_read.close();
			sql = "select t1.poduzece   ,"
					+ "        t1.siftrg     ,"
					+ "        t1.sifkasa    ,"
					+ "        t1.naziv_kase ,"
					+ "        t1.path       ,"
					+ "        t1.username   ,"
					+ "        t1.pass          "
					+ "        from tkase t1 " + "       where t1.poduzece = ?"
					+ "        and t1.siftrg   = ?"
					+ "        and t1.sifkasa  = ?";
			PreparedStatement stmt_kase = con.prepareStatement(sql);
			stmt_kase.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_kase.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_kase.setInt(3, Integer.parseInt(w_sifkasa.trim()));
			stmt_read = stmt_kase;
			rs = stmt_kase.executeQuery();
			// Counts are summed over all matching tkase rows; each pass also overwrites the dbUrl,
			// dbUser and dbPassword fields with that register's values.
			while (rs.next()) {
				dbUrl = Fun.myGetString(rs, "path").trim();
				dbUser = Fun.myGetString(rs, "username").trim();
				dbPassword = Fun.myGetString(rs, "pass").trim();
//				Spajanje na bazu
				try {
					String databaseDriverName = dbDriver;
					Class.forName(databaseDriverName).newInstance();
					con1 = DriverManager.getConnection(dbUrl, dbUser,
							dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					// The exception is caught by the outer handler, so an unreachable register
					// yields the partial count instead of failing the run here.
					throw new BMException("Greska kod otvaranja kase " + dbUrl);
				}

				// select plu
				String sql_plu = "select count(*) "
						+ "    from k_tz2 "
						+ "  where funkcija = 0 "
						+ "    and sifkasa  = ?"
						+ "   and z  = ?";
				PreparedStatement stmt_plu = con1.prepareStatement(sql_plu);
				stmt_plu.setInt(1, Integer.parseInt(w_sifkasa.trim()));
				stmt_plu.setInt(2, Integer.parseInt(w_brojz.trim()));
				stmt_read_plu = stmt_plu;
				rs2 = stmt_plu.executeQuery();
				// Example: counts of 12 and 30 from two matching rows give 42.
				if (rs2.next()) {
					br_cijena = br_cijena + rs2.getInt(1);
				}
				rs2.close();
				stmt_read_plu.close();

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return br_cijena;
	}

	/**
	 * Adds a numbered discount record for one sale line. It returns true without writing for
	 * articles of type "U", "A" or "N", and false when the article is missing or any step fails.
	 * The order citaj_broj_zap, update_broj_zap, then ins_stavku_zapisnika gives the record the
	 * number just read and leaves tbroj one higher for the next line.
	 */
	private boolean dodaj_stavku_zapisnika(ResultSet rs_par, long w_sifart) {
		if (read_art(w_sifart) == false) {
			return false;
		}
		// The type is compared after trimming, so padded codes such as "U " also match.
		if (tartikli_ambalaza.trim().compareTo("U") == 0) {
			return true;
		} // ne radim za usluge
		if (tartikli_ambalaza.trim().compareTo("A") == 0) {
			return true;
		} // ne radim za ambalazu
		if (tartikli_ambalaza.trim().compareTo("N") == 0) {
			return true;
		} // ne radim za nebitne
		try {
			// citaj zapisnik
			if (citaj_broj_zap() == false) {
				return false;
			}
			// update zapisnik
			if (update_broj_zap() == false) {
				return false;
			}
			// napisi stavku
			if (ins_stavku_zapisnika(rs_par, w_sifart) == false) {
				return false;
			}
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// read article
	private boolean read_art(long s) {
		// Looks up article s for p_poduzece in tartikli. When found, it sets tartikli_pet,
		// tartikli_ambalaza and tartikli_sifpor; nazart and jmjere are selected but not kept. It
		// returns false when there is no row or on any exception, and the fields then keep their
		// earlier values.
		String sql = "";
		try {

			sql = "select       t1.sifart  "
					+ ",      t1.nazart    "
					+ ",      t1.ambalaza  "
					+ ",      t1.jmjere    "
					+ ",      t1.pet       "
					+ ",      t1.sifpor    "
					+ "       from tartikli t1 "
					+ "    where          t1.sifart    = ?"
					+ " and     t1.poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, s);
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tartikli_pet = Fun.myGetDouble(rs, "pet");
				tartikli_ambalaza = Fun.myGetString(rs, "ambalaza");
				tartikli_sifpor = Fun.myGetInt(rs, "sifpor");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			System.out.println(sql);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// citanje broja zapisnika
	private boolean citaj_broj_zap() {
		// Reads the current number for document code 505 from tbroj, keyed by company, year and
		// oj, which is filled from p_trgovina. The value is read as text and parsed, so a
		// non-integer value ends in the catch and returns false.
		try {
			String sql = "select broj "
					+ "         from tbroj "
					+ "       where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and oj        = ?"
					+ "   and sifdok    =  505 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Broj 505 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// update broj zapisnika
	private boolean update_broj_zap() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ?     "
							+ " where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  505 ");
			// Writes back the number read by citaj_broj_zap plus one; it depends on that call
			// having just set insert_zapisnik.
			stmt.setInt(1, insert_zapisnik + 1);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes one tpromc_prep row with today's date and the article's sifpor. The line's quantity
	 * goes to kolinv, cijena2 to stcije and the discounted cijena1 to novcije; the four bropri and
	 * brstapri columns and status are written as 0.
	 */
	private boolean ins_stavku_zapisnika(ResultSet rs_par, long w_sifart) {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep ( "
							+ "      poduzece  " + "      ,siftrg     "
							+ "      ,godina     " + "      ,redni     "
							+ "      ,status    " + "      ,sifart    "
							+ "      ,datum     " + "      ,sifpor    "
							+ "      ,bropri1   " + "      ,brstapri1 "
							+ "      ,bropri2   " + "      ,brstapri2 "
							+ "      ,kolinv    " + "      ,stcije    "
							+ "      ,novcije   " + "      ,komentar    "
							+ ")  values  "
							+ "( "
							+ " ?,?,?,?,? "
							+ ",?,?,?,?,? "
							+ ",?,?,?,?,? "
							+ ",? "
							+ ")");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setLong(6, w_sifart);
			SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			String today = f_datum.format(calendar.getTime());
			// The date is built by formatting now as yyyy-MM-dd and parsing it back, which keeps
			// only the day.
			stmt.setDate(7, java.sql.Date.valueOf(today));
			stmt.setInt(8, tartikli_sifpor);
			stmt.setInt(9, 0);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);
			stmt.setInt(12, 0);
			// kolicina
			stmt.setDouble(13, Fun.myGetDouble(rs_par, "kolicina"));
			stmt.setDouble(14, Fun.myGetDouble(rs_par, "cijena2"));
			double pom_popust = Fun.myGetDouble(rs_par, "popust");
			String popust = " ";
			if (pom_popust != 0) {
				// Example: cijena1 20.00 and popust 15 give 20 - 3 = 17.00 after rounding to two
				// places, and the comment text gains " 15.0%".
				double pom_cije = Fun.myGetDouble(rs_par, "cijena1");
				pom_cije = pom_cije - (pom_cije * pom_popust / 100);
				pom_cije = Fun.round(pom_cije, 2);
				stmt.setDouble(15, pom_cije);
				popust = " " + pom_popust + "%";
			} else {
				stmt.setDouble(15, Fun.myGetDouble(rs_par, "cijena1"));
			}
			stmt.setString(16, Fun.myGetInt(rs_par, "z") + " -Z MP sa kase"
					+ Fun.myGetInt(rs_par, "sifkasa") + " Rac= "
					+ Fun.myGetInt(rs_par, "brrac") + "/"
					+ Fun.myGetInt(rs_par, "redbr") + popust);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// dodaj zalihe
	private boolean dodaj_zalihe(ResultSet rs_par, long w_sifart) {
		try {

			// Reads the current stock row for company, store, year and article. A sale then lowers
			// kolzal and vrizal and raises kolizl and vriizl by the line's quantity and value: the
			// existing row is updated, or a new one is inserted on a zero base.
			String sql = "select kolzal             "
					+ ",             vrizal        "
					+ ",             kolizl        "
					+ ",             vriizl        "
					+ "         from tzalihe_mp     "
					+ "       where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt_read.setLong(4, w_sifart);
			ResultSet rs = stmt_read.executeQuery();
			// Zeroed before the read so a missing row leaves a zero base for ins_zalihe instead of
			// the previous article's stock.
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;
			if (rs.next()) { // nesto ima u zalihama
				tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
				tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
				tzalihe_kolizl = Fun.myGetDouble(rs, "kolizl");
				tzalihe_vriizl = Fun.myGetDouble(rs, "vriizl");
				// update zalihe
				if (upd_zalihe(rs_par, w_sifart) == false) {
					return false;
				}
				// krajoj update zalihe
			} else { // nema nista u zalihama
				// insert zalihe
				if (ins_zalihe(rs_par, w_sifart) == false) {
					return false;
				}
				// krajoj insert zalihe
			}
			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// insert u zalihe_mp
	private boolean ins_zalihe(ResultSet rs_par, long w_sifart) {
		try {
			// insert zalihe
			PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp ( "
							+ "  	poduzece  " + "  	,sifart 	  "
							+ "  	,siftrg 	  " + "  	,godzal 	  "
							+ "  	,datinv 	  " + "  	,kolinv 	  "
							+ "  	,vriinv 	  " + "  	,kolzal 	  "
							+ "  	,vrizal 	  " + "  	,kolula 	  "
							+ "  	,vriula 	  " + "  	,kolizl 	  "
							+ "  	,vriizl 	  " + "  	,razlcije  "
							+ "  	,zadulaz   " + "  	,zadizlaz     "
							+ ")" + "values (" + "  ?,?,?,?,? "
							+ ", ?,?,?,?,?" + ", ?,?,?,?,?" + ",?"
							+ ")");
			// Parameters follow the column list: inventory, inflow and razlcije columns start at
			// 0, and datinv and zadulaz are written as null.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setLong(2, w_sifart);
			stmt.setInt(3, Integer.parseInt(p_trgovina));
			stmt.setInt(4, Integer.parseInt(p_godina));
			try {
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			// Example: with the zero base, a sale of 3 units worth 45.00 inserts kolzal -3, vrizal
			// -45, kolizl 3 and vriizl 45.
			stmt.setDouble(8, tzalihe_kolzal - Fun.myGetDouble(rs_par, "kolicina"));
			stmt.setDouble(9, tzalihe_vrizal - Fun.myGetDouble(rs_par, "vrijednost"));
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, tzalihe_kolizl + Fun.myGetDouble(rs_par, "kolicina"));
			stmt.setDouble(13, tzalihe_vriizl + Fun.myGetDouble(rs_par, "vrijednost"));
			stmt.setInt(14, 0);
			try {
				stmt.setDate(15, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				// zadizlaz records the Z date of the sale line.
				stmt.setDate(16, java.sql.Date.valueOf(rs_par
						.getString("datz")));
			} catch (Exception sqle) {
				stmt
						.setDate(16, java.sql.Date.valueOf((String) null));
			}

			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// update zaliha i zadizlaz
	private boolean upd_zalihe(ResultSet rs_par, long w_sifart) {
		try {
			// update zalihe
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "
					+ "   set kolzal = ?,        " + "     vrizal = ?,      "
					+ "     kolizl = ?,      " + "     vriizl = ?,      "
					+ "     zadizlaz = ?   " + "   where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?" + "   and sifart    = ?");
			// Parameters are bound by index, so the WHERE keys (6 to 9) being set before the SET
			// values (1 to 5) makes no difference.
			stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(p_trgovina.trim()));
			stmt.setInt(8, Integer.parseInt(p_godina.trim()));
			stmt.setLong(9, w_sifart);
			// Example: stock 10 units worth 150, issued so far 5 worth 75, and a sale of 2 worth
			// 30 store 8, 120, 7 and 105.
			stmt.setDouble(1, tzalihe_kolzal - Fun.myGetDouble(rs_par, "kolicina"));
			stmt.setDouble(2, tzalihe_vrizal - Fun.myGetDouble(rs_par, "vrijednost"));
			stmt.setDouble(3, tzalihe_kolizl + Fun.myGetDouble(rs_par, "kolicina"));
			stmt.setDouble(4, tzalihe_vriizl + Fun.myGetDouble(rs_par,
					"vrijednost"));
			try {
				// zadizlaz is moved to the Z date of the line being imported.
				stmt.setDate(5, java.sql.Date.valueOf(rs_par
						.getString("datz")));
			} catch (Exception sqle) {
				stmt
						.setDate(5, java.sql.Date.valueOf((String) null));
			}

			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	//  citaj marzu
	private boolean citaj_marzu(long sifart, String datum) {
		try {
			// Reads VAT and margin for the article from its price entry in tcijene, joined to the
			// entry's tprista_mp line and tprigla_mp header. The margin is jmpmarza plus jrabat
			// when formula is 1, otherwise jmpmarza alone; for example 20 and 5 give 25 with
			// formula 1. The datum argument is not used in the query.
			String sql = "select   t3.sifart"
					+ "     ,   (case when (t4.formula=1) then ((t4.jmpmarza + t4.jrabat )  )"
					+ "       else (t4.jmpmarza ) end)  as jmpmarza "
					+ ", "
					+ " t4.vporez    "
					+ " ,  t5.brtrgok    "
					+ "  ,  t5.datpri       "

					+ "  from tprigla_mp t5,  tcijene t3   "
					+ "   left join tprista_mp t4  on "
					+ "            t4.poduzece  = t3.poduzece "
					+ " and  t4.siftrg    = t3.siftrg    "
					+ " and  t4.bropri    = t3.bropri "
					+ " and  t4.brstapri  = t3.brstapri "
					+ " and  t4.datpri    = t3.datpri "
					+ "  where        t3.poduzece  = ?"
					+ " and  t3.siftrg    = ?"
					+ " and  t3.sifart    = ?"
					+ " and  t5.poduzece  = t4.poduzece"
					+ " and  t5.siftrg    = t4.siftrg "
					+ " and  t5.bropri    = t4.bropri   "
					+ " and  t5.datpri    = t4.datpri   ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setLong(3, sifart);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first returned row is used; with no row, w_pdv and w_marza keep the zeros
			// prepis set.
			if (rs.next()) {
				w_pdv = Fun.myGetDouble(rs, "vporez");
				w_marza = Fun.myGetDouble(rs, "jmpmarza");
				// When the setting is 1 and the entry's brtrgok is 0, the values are replaced by
				// those of the most recent earlier entry, found by citaj_marzu_dob.
				if (w_dali_cijene_dob == 1
						&& Fun.myGetInt(rs, "brtrgok") == 0) {
					Fun.MyDebug("Zapisnikkkkkkkk");
					citaj_marzu_dob(sifart, Fun.myGetString(rs, "datpri"));
				}

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// Errors are printed and swallowed, and the method returns true regardless, so prepis
			// carries on with whatever values are set.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	//  citaj marzu dobavljaca
	private boolean citaj_marzu_dob(long sifart, String datum) {
		try {

			// datum is read by position: characters 0-3 as year, 5-6 as month and everything from
			// index 8 on as day. The parts are rebuilt and checked by Date.valueOf. A null, too
			// short or badly formed value ends in the catch with w_pdv and w_marza unchanged.
			String ddd = datum; // format yyyy-MM-dd
			String dday = ddd.substring(8);
			String dmonth = ddd.substring(5, 7);
			String dyear = ddd.substring(0, 4);
			// The date is placed in the SQL as a literal, not a parameter. The strict less-than
			// selects entries before the given one, and the descending order on datpri and bropri
			// makes the first row the most recent of them.
			String sql = " select  t1.sifart "
					+ "  ,  (case when (t1.formula=1) then ((t1.jmpmarza + t1.jrabat )  )"
					+ "       else (t1.jmpmarza ) end)  as jmpmarza "
					+ ", "
					+ " t1.vporez "
					+ "         from v_tprista_mp t1"
					+ " where t1.poduzece  = ?"
					+ "   and t1.siftrg    = ?"
					+ "   and t1.sifart    = ?"
					+ " and t1.datpri  < "
					+ "'"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "' "
					+ " order by datpri desc, bropri desc ";
			Fun.MyDebug("cijena-dob= " + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setLong(3, sifart);
			ResultSet rs = stmt_read.executeQuery();
			// Only that most recent earlier entry is used; with none, the values from citaj_marzu
			// stay.
			if (rs.next()) {
				w_pdv = Fun.myGetDouble(rs, "vporez");
				w_marza = Fun.myGetDouble(rs, "jmpmarza");
				Fun
						.MyDebug("----cijena dobavljača za-" + sifart + "na dan "
								+ datum + " = " + w_marza + w_pdv);

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	
	

	
}
