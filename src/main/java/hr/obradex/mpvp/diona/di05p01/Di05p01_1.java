/*
 * Loads retail goods-receipt data for one company and store from the di_tartikli table into the
 * intake tables, and reports progress to a PropertyChangeListener as a ProgressBean. The
 * constructor reads settings through IniXml and opens a connection; start then opens a fresh
 * connection and runs PrihvatiPodatke, which does the work in one transaction. PrihvatiPodatke
 * clears earlier intake rows and walks the articles partner by partner. For each partner it takes
 * a document number from tbroj, writes a header, and advances the counter. For each article it
 * calls Di05p01_Kalk and writes an item from the static s_kalkulacija_* and s_j* fields. The rows
 * are then copied into the c_ tables and committed. The final "kraj" or "cancelled" event is sent
 * without a null check, so a listener must be registered before start is called.
 */
package hr.obradex.mpvp.diona.di05p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Keeps run settings and per-row working values in instance and static fields, so one run at a
 * time per JVM can use the static calculation fields without mixing rows.
 */
public class Di05p01_1 implements ProgressBean {

	// LISTENER ZA COMMUNICATION S EVENT DISPATCH THREADOM
	private PropertyChangeListener listener;
	// OZNAKA ZAUSTAVLJANJA
	private boolean cancelled;
	/**
	 * Reset to 0.0 by start and returned by getStatus.
	 */
	private double status;

	String w_prghelp = "Di05p01_1";

	// VARIJABLE KOJE UCITAVAJU PODATKE IZ INI.XML-a
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Connection settings filled by the constructor; start reuses them to open its own connection
	 * for every run.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	// FORMAT DATUM
	String dateFormat = "";
	String tprepPath = "";


	// konekcija
	Connection con;

	// ULAZNI PARAMETRI

	// PODUZECE
	String p_poduzece = "0";
	// NIVO
	String p_nivo = "0";
	// SKLADISTE
	String p_skladiste = "0";
	// TRGOVINA
	String p_trgovina = "0";
	// GODINA
	String p_godina = "0";
	// STATUS
	String p_status = "0";
	// OPERATER
	String p_operater = "";

	// ADMINISTRACIJA
	JLabel poruka;

	String w_nazpart = "";

	// VARIJABLE KOJE SE UCITAVAJU KROZ EKRAN
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";
	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;
	/**
	 * Never assigned in this class, so par[14] handed to the calculation is the text "0".
	 */
	int i_vrkalk = 0;

	/**
	 * Only duzina_taska appends here, when the count query returns no row.
	 */
	String i_error = "";


	// DATUM PRIHVATA
	Date wd_datum;

	// FORMULA
	String w_formula = " ";
	HashMap sume;
	String[] formula = { "", "", "", "", "", "", "", "", "", "", "" };

	// RAZNO
	int w_sifart = 0;
	/**
	 * Raw partner code of the current group, compared with each row to detect a partner change.
	 */
	int w_sifpart = 0;
	/**
	 * Partner code written to the header and items: codes below 100000 are raised by 400000, so
	 * 123 becomes 400123, while 250000 stays 250000.
	 */
	int w_sifpart1 = 0;

	/**
	 * Opens the statistics block that is sent at the end of a run.
	 */
	String sep = "----------------------------------------------------------------------\n";

	// BROJ PRIMKE
	public static int insert_bropri = 0;

	// TEKUCI DATUM
	public JFormattedTextField w_sysdat;

	// POLJA U KOJE SE VRIJEDNOSTI KALKULACIJE UBACUJU, SLUZI ZA UBACIVANJE
	// DETALJA KALKULACIJE
	public static java.lang.Double s_kalkulacija_0 = new java.lang.Double(0.0); // duf

	public static java.lang.Double s_kalkulacija_1 = new java.lang.Double(0.0); // duo

	public static java.lang.Double s_kalkulacija_2 = new java.lang.Double(0.0); // duu

	public static java.lang.Double s_kalkulacija_3 = new java.lang.Double(0.0); // ruf

	public static java.lang.Double s_kalkulacija_4 = new java.lang.Double(0.0); // rso

	public static java.lang.Double s_kalkulacija_5 = new java.lang.Double(0.0); // t1l

	public static java.lang.Double s_kalkulacija_6 = new java.lang.Double(0.0); // t2l

	public static java.lang.Double s_kalkulacija_7 = new java.lang.Double(0.0); // Mpmarza

	public static java.lang.Double s_kalkulacija_8 = new java.lang.Double(0.0); // mpcijena

	public static java.lang.Double s_kalkulacija_9 = new java.lang.Double(0.0); // duz

	public static java.lang.Double s_kalkulacija_10 = new java.lang.Double(0.0); // ros

	public static java.lang.Double s_kalkulacija_11 = new java.lang.Double(0.0); // t1r

	public static java.lang.Double s_kalkulacija_12 = new java.lang.Double(0.0); // t2r

	public static java.lang.Double s_kalkulacija_13 = new java.lang.Double(0.0); // akmarza

	public static java.lang.Double s_kalkulacija_14 = new java.lang.Double(0.0); // posto
																		// poreza
	public static java.lang.Double s_kalkulacija_15 = new java.lang.Double(0.0); // iznos
																		// poreza
	public static java.lang.String s_kalkulacija_16 = new java.lang.String("");

	public static java.lang.String s_kalkulacija_17 = new java.lang.String("");

	public static java.lang.String s_kalkulacija_18 = new java.lang.String("");

	public static java.lang.String s_kalkulacija_19 = new java.lang.String("");

	public static java.lang.String s_kalkulacija_20 = new java.lang.String("");
	/**
	 * Written as the formula column (10) of each item row.
	 */
	public static int s_kalkulacija_21 = 0;

	/**
	 * Written into both item columns 36 and 37.
	 */
	public static java.lang.Double s_kalkulacija_22 = new java.lang.Double(0.0);

	public static java.lang.Double s_kalkulacija_23 = new java.lang.Double(0.0);

	// OSTALO

	// KOLICINA
	public static double s_kolicina = 0.0;
	// CIJENE IZ DIONA !!! vrijednost u stavci
	public static java.lang.Double s_jfakvrije = new java.lang.Double(0.0);
	/**
	 * This class only reads these values, binding them to item columns 27 to 35.
	 */
	public static java.lang.Double s_jnabvrije = new java.lang.Double(0.0);
	public static java.lang.Double s_jrabat = new java.lang.Double(0.0);
	public static java.lang.Double s_jtros1 = new java.lang.Double(0.0);
	public static java.lang.Double s_jtros2 = new java.lang.Double(0.0);
	public static java.lang.Double s_jtros3 = new java.lang.Double(0.0);
	public static java.lang.Double s_jmpmarza = new java.lang.Double(0.0);
	public static java.lang.Double s_stopapor = new java.lang.Double(0.0);
	public static java.lang.Double s_jmpvrije = new java.lang.Double(0.0);

	// tartikli
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	/**
	 * This class never assigns tartikli_sifpor, so item column 22 receives whatever it holds, 0
	 * for an unset int field.
	 */
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	// TCIJENE
	public static double tcijene_cijena1 = 0.0;
	// CUVA INFORMACIJE DA LI POSTOJE CIJENE
	public static int tcijene_flag = 0;
	/**
	 * Both are reset to 0 by start on every run; being static, the reset is seen by every
	 * instance.
	 */
	public static int w_dali_kontrola_robgrup = 0;
	public static int w_ne_prihvatiti = 0;
	// LOGGER
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	String CRLF = System.getProperty("line.separator");

	// PDF :test file
	boolean boutfile = true;
	// PDF :test file
	String w_outFile = "";
	// PDF
	DataOutputStream outstream;

	/************************* KONSTRUKTOR ************************/

	public Di05p01_1(String[] args) throws BMException {

		// UCITAVAJU SE INPUT PARAMETRI, PODUZECE NIVO SKLADISTE TRGOVINA
		// GODINA STATUS OPERATER
		p_poduzece = args[0];
		// args needs at least seven entries (indices 0 to 6), otherwise an
		// ArrayIndexOutOfBoundsException leaves the constructor.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// PUNJENJE FORMULA
		formula[1] = "";
		formula[2] = "";
		formula[3] = "";
		formula[4] = "";
		formula[5] = "";
		formula[6] = "";
		formula[7] = "";
		formula[8] = "";
		formula[9] = "";
		formula[10] = "";

		// UCITAVANJE PODATAKA IZ XML-a :.
		try {
			// A load failure is only logged, so construction goes on and reads the settings below
			// with their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Di05p01_1", "IniXml()", ep);
			ep.printStackTrace();
		}

		// XML podaci u varijable :...
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Pattern used both to parse the intake date args[7] (for example "15/03/2014" with
		// dd/MM/yyyy) and to format today's date in w_sysdat.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// DIRECTORY PATH
		tprepPath = IniXml.opcije.get("tprepPath", null);

		// DATABASE CONNECTION :

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name; any failure in loading or connecting becomes a
			// BMException with the same message, so construction fails.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Di05p01_1", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/************************* NEXTGEN PROGRESS BEAN ****************************/

	// LISTENER
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	// START PROGRAMA
	public void start(String[] params) {
		Assert.isNotEDT();

		// UCITAVAJU SE INPUT PARAMETRI, PODUZECE NIVO SKLADISTE TRGOVINA
		// GODINA STATUS OPERATER
		p_poduzece = params[0];
		p_nivo = params[1];
		p_skladiste = params[2];
		p_trgovina = params[3];
		p_godina = params[4];
		p_status = params[5];
		p_operater = params[6];
		// Resetting the flag lets an instance that was cancelled run again.
		cancelled = false;
		status = 0.0;

		try {

			// DATABASE CONNECTION ...

			try {
				// Each run opens its own connection and assigns it to con, replacing the one from
				// the constructor.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Di05p01_1", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// PRIHVATI PODATKE ...
			w_dali_kontrola_robgrup = 0;
			w_ne_prihvatiti = 0;

			// PrihvatiPodatke reads params[7] as the intake date, so start needs eight entries.
			PrihvatiPodatke(params);

			try {
				// Reached only when PrihvatiPodatke returns normally; close errors are ignored.
				con.close();
			} catch (SQLException e) {
			}

		} catch (BMException e) {
			// start never rethrows, so a caller learns of a failure only through this "greska"
			// event, whose new value is the message.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}

	}

	// RADI TO INTERRUPT
	public void cancel() {
		Assert.isNotEDT();
		// The read loop checks this flag before each row; the row in progress finishes, rows
		// written so far are committed, and then a "cancelled" event and a BMException follow.
		cancelled = true;
	}

	// STATUS OBRADE
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/********** PRIHVAT PODATAKA *****************************************************/

	private void PrihvatiPodatke(String[] args) throws BMException {
		// BROJAC ZAPISA
		long recnum = 0;
		String w_polje = "";
		String area = "";
		String username = "";

		int greska = 0;

		// DATUM PRIHVATA I FORMAT ZA ISPIS NA EKRANU SQL FORMAT ZA RDBMS
		i_datpri = args[7];

		// An unparsable date stops the run here, before any database change.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datum = df.parse(i_datpri);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		// POLJE ZA ISPIS NA EKRANE I TEKUCI DATUM
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		

		try {

			// RACUNANJE BROJA ZA OBRADU...
			recnum = duzina_taska(args);
			// The "records" event carries the number of partners, not the number of article rows.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));
			}

			// With no partners the run ends before the deletes, so existing intake rows are left
			// in place.
			if (recnum == 0)
				throw new BMException(Fun.Convert("Nema podataka u tabeli cijena dione !!!"));

			area = "=================================================================== \n";
			area += "Trgovina u obradi : " + args[3] + "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
			area += "\n";

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			long inserted = 0;
			int redni = 0;
			boolean prvi_prolaz = true;

			// MJERENJE TRAJANJA OBRADE
			long pocetak = 0;
			long kraj = 0;
			GregorianCalendar gc = new GregorianCalendar();
			// Start time in milliseconds, used for the duration printed in the statistics.
			pocetak = gc.getTimeInMillis();

			// BRISANJE TABELA PRIHVATA
			con.setAutoCommit(false);
			// *****
			try {
				// Each delete is limited to the input company and store with year 2014; a failing
				// delete is printed and the run continues.
				PreparedStatement stmt = con
						.prepareStatement("delete from tprigla_mp       where poduzece  = " + Integer.parseInt(p_poduzece.trim())
								+ "   and godpri    = " + 2014 + "   and siftrg    = " + Integer.parseInt(p_trgovina.trim()));
				stmt.executeUpdate();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// *****
			try {
				PreparedStatement stmt = con
						.prepareStatement("delete from tprista_mp       where poduzece  = " + Integer.parseInt(p_poduzece.trim())
								+ "   and godpri    = " + 2014 + "   and siftrg    = " + Integer.parseInt(p_trgovina.trim()));
				stmt.executeUpdate();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// *****
			try {	
				// The c_ tables are cleared as well, so the copy after the loop does not stack
				// rows from an earlier run.
				PreparedStatement stmt = con
						.prepareStatement("delete from c_tprista_mp       where poduzece  = " + Integer.parseInt(p_poduzece.trim())
								+ "   and godpri    = " + 2014 + "   and siftrg    = " + Integer.parseInt(p_trgovina.trim()));
				stmt.executeUpdate();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// *****
			try {
				PreparedStatement stmt = con
						.prepareStatement("delete from c_tprigla_mp       where poduzece  = " + Integer.parseInt(p_poduzece.trim())
								+ "   and godpri    = " + 2014 + "   and siftrg    = " + Integer.parseInt(p_trgovina.trim()));
				stmt.executeUpdate();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// GLAVNA SQL
			String sql = " select *  from di_tartikli "
					+ "  where mysifart > 0  order by  sifpart, mysifart ";

			Fun.MyDebug("upit=" + sql);
			Statement stmt_read = con.createStatement();
			// Rows come sorted by sifpart and then mysifart, so each partner's articles are
			// contiguous; the partner-break logic below depends on this order.
			ResultSet rs = stmt_read.executeQuery(sql);

			while (!cancelled && rs.next()) {

				// The first row opens the first header; afterwards w_sifpart equals that row's
				// partner, so the break block below is skipped for it.
				if (prvi_prolaz) {
					w_sifpart = Fun.myGetInt(rs, "sifpart");
					w_sifpart1 = Fun.myGetInt(rs, "sifpart");

					if (w_sifpart < 100000)
						w_sifpart1 = 400000 + w_sifpart;

					redni = 0;

					// citaj_broj returns true whether or not tbroj has a row for this company, year,
					// store and document code 500; only a query error returns false, so this throw
					// stops the run.
					if (!citaj_broj())
						throw new Exception(" Greska citaj_broj !!");

					// Uses the insert_bropri that citaj_broj just set, so it must follow
					// citaj_broj; update_broj then saves the next number.
					if (!dodaj_glavu_primke())
						throw new Exception(" Greska dodaj_glavu_primke !!");

					if (!update_broj())
						throw new Exception(" Greska update_broj !!");

					prvi_prolaz = false;
					area = "Partner = " + Fun.myGetInt(rs, "sifpart") + "\n";
					area += "\n";

					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}
				}

				// A new partner opens a new header: for partners 7, 7, 9 the run writes a header
				// for 7 with items 1 and 2, then a header for 9 with item 1.
				if (w_sifpart != Fun.myGetInt(rs, "sifpart")) {
					w_sifpart = Fun.myGetInt(rs, "sifpart");
					w_sifpart1 = Fun.myGetInt(rs, "sifpart");

					if (w_sifpart < 100000)
						w_sifpart1 = 400000 + w_sifpart;
					
					redni = 0;

					if (!citaj_broj())
						throw new Exception(" Greska citaj_broj !!");

					if (!dodaj_glavu_primke())
						throw new Exception(" Greska dodaj_glavu_primke !!");

					if (!update_broj())
						throw new Exception(" Greska update_broj !!");

					area = "Partner = " + Fun.myGetInt(rs, "sifpart") + "\n";
					area += "\n";

					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}
				}

				// rs je vec pozicioniran
				w_sifart = Fun.myGetInt(rs, "mysifart");

				// dodaj primku
				redni++;
				
				// kalkulacija i upis stavke primke
				if (dodaj_stavku_primke(redni, rs))
					inserted++;
				else
					greska++;

				// The event's new value is inserted minus one, so it is 0 after the first
				// successful item.
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0L), new Long(
							(inserted - 1))));
				}

			}
			rs.close();
			stmt_read.close();

			// PRESNIMAVANJE TABELE PRIHVAT U CTABELU PRIHVAT
			try {
				// Copies the intake rows into the c_ tables with siftrg replaced by the current
				// store and the year set to 2014. The source rows are chosen by the input company
				// and store.
				PreparedStatement stmt = con
						.prepareStatement("insert into c_tprigla_mp select poduzece ," + 
								Integer.parseInt(p_trgovina.trim()) + ","
								+ " 2014 ," + "bropri ," + "brstapri ," + 
								"brtrgok ," + "datpri ," + "sifpart ," + 
								"komentar ," + "sifprom ," + "brdost ," + 
								"datdost ," + "brrac ," + "datrac ," + 
								"transdoc ," + "dattrans ," +
								"doprsa ," + "sysdat ," + "status ," + 
								"kor_ime ," + "ctrl_nabavna ," + "ctrl_rabat ," + 
								"ctrl_status ," + "ctrl_pet ," + "ctrl_oper ," + 
								"status_gk " + "  from tprigla_mp where " + " poduzece = " +

								Integer.parseInt(p_poduzece.trim()) + " and " + " siftrg =   " + Integer.parseInt(p_trgovina.trim()) + " and "
								+ " godpri = " + 2014);

				Fun.MyDebug(stmt.toString());		
					
				// The select list must match the column order of c_tprigla_mp, because the insert
				// gives no column list.
				stmt.executeUpdate();

				// Same rule for c_tprista_mp: the 38 selected expressions are matched to its
				// columns by position.
				stmt = con
						.prepareStatement("insert into c_tprista_mp select poduzece ," + //1
								Integer.parseInt(p_trgovina.trim()) + "," + //2
								" 2014 ,"+ // 3
								" datpri ,"+ //4
								" bropri ,"+ //5
								" brstapri ,"+ //6
								" sifart ,"+ //7
								" sifpart ,"+ //8
								" kolicina ,"+ //9
								" formula ,"+ //10
								" fakcije ,"+ //11
								" fakrab ,"+ //12
								" ozrab ,"+//13
								" zavtro1 ,"+//14
								" oztros1 ,"+ //15
								" zavtro2 ,"+ //16
								" oztros2 ,"+//17
								" zavtro3 ,"+//18
								" oztros3 ,"+//19
								" mpmarza ,"+//20
								" ozmpmar ,"+//21
								" sifpor ,"+//22
								" jporez ,"+//23
								" vporez ,"+//24
								" mpcije ,"+//25
								" sifoper ,"+//26
								" jfakvrije ," + //27
								" jnabvrije ," + //28
								" jrabat ," + //29
								" jtros1 ," + //30
								" jtros2 ," + //31
								" jtros3 ," + //32
								" jmpmarza ," + //33
								" stopapor ," + //34
								" jmpvrije ," + //35
								" pet ," + //36
								" vpet ," + //37
								" zapisnik " + //38
								"  from tprista_mp where " +
								" poduzece = " +
								Integer.parseInt(p_poduzece.trim()) + " and " +
								" siftrg =   " + 
								Integer.parseInt(p_trgovina.trim()) + " and " + 
								" godpri = " + 2014);

				Fun.MyDebug(stmt.toString());		
											
				stmt.executeUpdate();
				
			} catch (Exception sqle) {
				// A failed copy is printed and the run goes on to commit the intake rows.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setText("exeption ctprista-gla -  " + sqle.getMessage());
				
			}

			gc = new GregorianCalendar();
			kraj = gc.getTimeInMillis();

			// ISPIS STATISTIKE
			area = sep;
			// recnum is the partner count from duzina_taska.
			area += "Obrađeno           = " + recnum + "\n";
			area += "Pogrešnih          = " + greska + "\n";
			area += "Točnih             = " + redni + "\n";

			// Integer division gives whole seconds, so 125400 ms prints as 125.
			area += "Trajanje (s)       = " + (kraj - pocetak) / 1000 + "\n";
			area += "\n\n";

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}

			// Commit happens before the cancelled check, so rows written up to a cancel are kept.
			con.commit();
			con.setAutoCommit(true);

			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0L), new Long(
						(inserted - 1))));
				throw new BMException("Operacija poništena");
			}
			// usjesan zavrsetak
			listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0L), new Long((inserted - 1))));
			// AKO JE OTVOREN ZATVOR FAJL KREIRAN
	
			if (outstream != null)
				outstream.close();

		} catch (Exception e) {
			// Rollback and autocommit errors are ignored, so the original error is the one
			// reported.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Gk13p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n", e);
			// Any failure leaves as a BMException, which start turns into a "greska" event.
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/************************************* DUZINA ZA OBRADU **************************************/

	// DUZINA ZA OBRADU - broj partnera s artiklima
	public int duzina_taska(String[] args) {

		// Counts the partners that have at least one row with mysifart > 0: partner 7 with two
		// rows and partner 9 with one gives 2.
		int recnum = 0;

		try {

			String sql = "select count(*) as ukupno  from (select   distinct sifpart , count(*) from di_tartikli where mysifart > 0 "
					+" group by  sifpart ) t5 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {

				recnum = Fun.myGetInt(rs, "ukupno");
				rs.close();
				stmt_read.close();

			} else {

				i_error += " neka greška kod duzine taska ! \n";
				return 0;
			}
		} catch (Exception e) {

			// On an exception the error is printed and recnum stays 0, which PrihvatiPodatke
			// treats as no data.
			e.printStackTrace();
		}
		return recnum;
	}

	/************************************* PROCITAJ BROJ **************************************/

	private boolean citaj_broj() {
		try {

			// Unlike the rows written, the counter lookup uses the year p_godina from the
			// parameters.
			String sql = "select broj " + "         from tbroj  " + "      where poduzece  = " + Integer.parseInt(p_poduzece.trim())
					+ "   and godina    = " + Integer.parseInt(p_godina.trim()) + "   and oj        = " + Integer.parseInt(p_trgovina.trim()) + "   and sifdok    =  "
					+ 500 + " ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Fun.MyDebug(sql);

			// An existing counter is parsed from column 1 into insert_bropri, and the method
			// reports success to the caller.
			if (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}

			// Without a counter row, the header number starts at the adjusted partner code, for
			// example 400123.
			insert_bropri = w_sifpart1;
			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/************************************* AZURIRAJ BROJ **************************************/

	private boolean update_broj() {

		try {
			// UPDATIRANJE POSLJEDNJEG KORISTENOG BROJA
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
					+ Integer.parseInt(p_poduzece.trim()) + "   and godina    = " + Integer.parseInt(p_godina.trim()) + "   and oj        = " + Integer.parseInt(p_trgovina.trim())
					+ "   and sifdok    =  " + 500 + " ");

			// Stores the next free number, so header 57 leaves 58 for the next partner; if tbroj
			// has no matching row the update changes nothing, and the next partner again starts
			// from its own adjusted code.
			stmt.setInt(1, insert_bropri + 1);
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/************************************* DODAJ GLAVU PRIMKE **************************************/

	private boolean dodaj_glavu_primke() {
		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_mp ("
							+ "  poduzece   ,"
							+ "  siftrg     ,"
							+ "  godpri     ,"
							+ "  bropri     ,"
							+ "  brstapri   ,"
							+ "  brtrgok    ,"
							+ "  datpri     ,"
							+ "  sifpart    ,"
							+ "  komentar   ,"
							+ "  sifprom    ,"
							+ "  brdost     ,"
							+ "  datdost    ,"
							+ "  brrac      ,"
							+ "  datrac     ,"
							+ "  transdoc   ,"
							+ "  dattrans   ,"
							+ "  doprsa     ,"
							+ "  sysdat     ,"
							+ "  status     ,"
							+ "  kor_ime    ,"
							+ "  ctrl_nabavna ,"
							+ "  ctrl_rabat   ,"
							+ "  ctrl_status  ,"
							+ "  ctrl_pet        ) values ( "
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?)");

			// Unlike the queries, these parseInt calls get no trim, so surrounding spaces throw
			// NumberFormatException and the method returns false, which aborts the run.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, 2014);
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);

			// BROJ TRGOVACKE KNJIGE
			stmt.setInt(6, 0);

			// DATUM PRIJEMA
			try {
				// All date columns in this class (7, 12, 14, 16, 18) are bound to 2014-01-01; if a
				// substring call throws, that column stays unbound and executeUpdate fails.
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mje = ddd.substring(3, 5);
				String god = ddd.substring(6);
				String novi_datum = "2014-01-01";
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// PARTNER
			stmt.setInt(8, w_sifpart1);
			stmt.setString(9, "Automatski prihvat diona");
			stmt.setInt(10, 10);
			// brdost holds the header number as text.
			stmt.setString(11, "" + insert_bropri);

			// DATUM DOSPIJECA , DATUM RACUNA , DATUM TRANSPORTA , SISTEMSKI DATUM
			try {
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mje = ddd.substring(3, 5);
				String god = ddd.substring(6);
				String novi_datum = "2014-01-01";
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(13, "0");
			try {
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mje = ddd.substring(3, 5);
				String god = ddd.substring(6);
				String novi_datum = "2014-01-01";
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(15, " ");
			try {
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mje = ddd.substring(3, 5);
				String god = ddd.substring(6);
				String novi_datum = "2014-01-01";
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(17, " ");
			try {
				String ddd = w_sysdat.getText();
				String dan = ddd.substring(0, 2);
				String mje = ddd.substring(3, 5);
				String god = ddd.substring(6);
				String novi_datum = "2014-01-01";
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// STATUS , OPERATER , KONTROLE
			stmt.setInt(19, 0);
			stmt.setString(20, p_operater);
			stmt.setDouble(21, 0.00);
			stmt.setDouble(22, 0.00);
			stmt.setInt(23, 0);
			stmt.setDouble(24, 0.00);

			// Any failure returns false, and PrihvatiPodatke turns that into an exception that
			// rolls back the whole run.
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/************************************* DODAJ STAVKU PRIMKE **************************************/

	// DODAJ STAVKU PRIMKE

	private boolean dodaj_stavku_primke(long brstapri, ResultSet rs) {

		boolean w_error_500 = false;

		// 29 entries; only indices 0 to 16 are filled, the rest stay empty strings.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "" };

		try {
			// UBACIVANJE PARAMETARA ZA POZIV KALKULACIJE
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";

			par[7] = "" + w_sifart;
			par[8] = ""  + insert_bropri;
			par[9] = "" + brstapri;
			par[10] = "01/01/2014";
			par[11] = "" + w_sifpart1; 
			// Price inputs come from the current di_tartikli row, so rs must still point at the
			// row being processed.
			par[12] = ""	+ Fun.myGetDouble(rs, "netofakturna");
			par[13] = "0";
			par[14] = "" + i_vrkalk;
			par[15] = ""	+ Fun.myGetDouble(rs, "mpcije");
			par[16] = ""   +Fun.myGetDouble(rs, "naknada");

			// KALKULACIJA PUNI STATICKA POLJA s_kalkulacija_*
			Di05p01_Kalk.main(par);

		} catch (Exception ex) {
			// A failing calculation is only printed; the insert below still runs with whatever the
			// static s_kalkulacija_* fields hold at that moment.
			ex.printStackTrace();
		}

		// The insert has no column list, so the 37 values must follow the table column order that
		// the c_tprista_mp copy also relies on.
		try {
			
			// INSERT DETALJA PRIMKE
			PreparedStatement stmt = con
					.prepareStatement("insert into tprista_mp values ( "
							+ "?," // 1
							+ "?," // 2
							+ "?," // 3
							+ "?," // 4
							+ "?," // 5
							+ "?," // 6
							+ "?," // 7
							+ "?," // 8
							+ "?," // 9
							+ "?," // 10
							+ "?," // 11
							+ "?," // 12
							+ "?," // 13
							+ "?," // 14
							+ "?," // 15
							+ "?," // 16
							+ "?," // 17
							+ "?," // 18
							+ "?," // 19
							+ "?," // 20
							+ "?," // 21
							+ "?," // 22
							+ "?," // 23
							+ "?," // 24
							+ "?," // 25
							+ "?," // 26
							+ "?," // 27
							+ "?," // 28
							+ "?," // 29
							+ "?," // 30
							+ "?," // 31
							+ "?," // 32
							+ "?," // 33
							+ "?," // 34
							+ "?," // 35
							+ "?," // 36
							+ "?" + " )"); // 37

			// PODUZECE STAVKE PRIMKE
			stmt.setInt(1, Integer.parseInt(p_poduzece));

			// TRGOVINA
			stmt.setInt(2, Integer.parseInt(p_trgovina));

			// GODINA
			stmt.setInt(3, 2014);

			// DATUM
			try {
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mje = ddd.substring(3, 5);
				String god = ddd.substring(6);
				String novi_datum = "2014-01-01";
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// BROJ PRIMKE
			stmt.setInt(5, insert_bropri);
			
			// BROJSTAVKE U PRIMCI
			stmt.setInt(6, (int)brstapri);
			
			// SIFRA ARTIKLA
			stmt.setInt(7, w_sifart);
			

			// SIFRA PARTNER
			stmt.setInt(8, w_sifpart1);

			// KOLICINA ULAZNA
			stmt.setDouble(9, s_kolicina);

			// FORMULA
			stmt.setInt(10, s_kalkulacija_21);

			// EKRAN-I KALKULACIJE
			stmt.setDouble(11, s_kalkulacija_0); // fakcije
			// setDouble unboxes these Double fields, so a null field throws here and the item
			// counts as failed.
			stmt.setDouble(12, s_kalkulacija_1); // fakrab
			stmt.setString(13, s_kalkulacija_16); // ozrab
			stmt.setDouble(14, s_kalkulacija_4); // zavtro1
			stmt.setString(15, s_kalkulacija_17); // oztros1

			// ZAVISNI TROSKOVI
			stmt.setDouble(16, s_kalkulacija_5); // zavtro2
			stmt.setString(17, s_kalkulacija_18); // oztros2
			stmt.setDouble(18, s_kalkulacija_6); // zavtro3
			stmt.setString(19, s_kalkulacija_19); // oztros3
			try {
				// Only infinity is replaced; NaN reaches column 20 unchanged, and the catch turns
				// a null field, where doubleValue throws, into 0.
				if (Double.isInfinite(s_kalkulacija_7.doubleValue()))
					s_kalkulacija_7 = new Double(0);
			} catch (Exception sqlf) {
				s_kalkulacija_7 = new Double(0);
			}
			// beskonacna marza se ne moze upisati u bazu
			stmt.setDouble(20, s_kalkulacija_7); // mpmarza
			stmt.setString(21, s_kalkulacija_20); // ozmpmar
			
			// SIFRA PRODAJNOG POREZA
			stmt.setInt(22, tartikli_sifpor);
			stmt.setDouble(23, s_kalkulacija_14);   /* porez */
			stmt.setDouble(24, s_kalkulacija_15);   /* porezni iznos */
			
			stmt.setDouble(25, s_kalkulacija_8);   /* mpc */
			// OPERATER
			stmt.setString(26, p_operater);
			
			// PREUZETE VRIJEDNOSTI IZ DIONA
			stmt.setDouble(27, s_jfakvrije);
			stmt.setDouble(28, s_jnabvrije);
			stmt.setDouble(29, s_jrabat);
			stmt.setDouble(30, s_jtros1);
			stmt.setDouble(31, s_jtros2);
			stmt.setDouble(32, s_jtros3);
			stmt.setDouble(33, s_jmpmarza);
			stmt.setDouble(34, s_stopapor);
			stmt.setDouble(35, s_jmpvrije);
			
			// Columns 36 and 37 receive the same value.
			stmt.setDouble(36, s_kalkulacija_22);
			stmt.setDouble(37, s_kalkulacija_22);

			Fun.MyDebug("insert stavke=" + stmt.toString());

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle)

		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// The false result adds to greska in the caller, and processing continues with the
			// next row.
			return false;
		}

		return true;
	}
}
