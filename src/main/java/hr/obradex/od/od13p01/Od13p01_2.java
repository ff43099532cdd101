/*
 * Runs one payroll calculation for a company as a background progress task: the caller builds the
 * object from seven string arguments and calls start, which drives obrada_placa through a fixed
 * chain of steps on one JDBC connection with auto-commit off. Each step reads what earlier steps
 * wrote: hour rows in tradsat, contribution rows in tobrplac, net and tax rows in tneto,
 * deductions in tobusta and register rows in tregos. The steps share the run parameters loaded
 * into the tparmobr_* fields and working totals kept in instance fields, so their order must be
 * kept. Progress and failures go to one PropertyChangeListener as named events, and after a commit
 * Od13p03.main is called with the run's parameters.
 */
package hr.obradex.od.od13p01;

import hr.obradex.od.od13p03.Od13p03;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * Implements ProgressBean; every interface method first calls Assert.isNotEDT, so the whole
 * calculation is meant to run on a worker thread and not on the Swing event thread.
 */
public class Od13p01_2 implements ProgressBean {

	/**
	 * Only one listener is held: addPropertyChangeListener replaces any earlier one, and while it
	 * is null every progress and error event is skipped.
	 */
	private PropertyChangeListener listener;
	/**
	 * Reset to 0 by start and returned by getStatus; progress itself is reported through listener
	 * events.
	 */
	private double status;

	String w_prghelp = "Od13p01_2";

	/**
	 * These configuration values are filled from IniXml.opcije by the constructor, obrada_placa
	 * and duzina_taska, each falling back to "N/A" when a key is absent; dateFormat falls back to
	 * dd/MM/yyyy.
	 */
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
	
	// Connection to database
	Connection con;
	
	// Connection to dbf database
	Connection dbfcon;
	

	/**
	 * The seven positional run arguments, indexes 0 to 6; p_poduzece and p_godina are pasted
	 * straight into SQL text, so they must hold numeric text.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater = "";

	String infilename = null;
	/**
	 * Label that citaj_parametre_obrade colours red and fills with a message when the company has
	 * no open run.
	 */
	JLabel poruka;

	// Sadr`aj tabele tparmobr
	int tparmobr_poduzece = 0;
	/**
	 * Columns of the active tparmobr row, loaded once by citaj_parametre_obrade; every later step
	 * scopes its reads and writes by tparmobr_brobrad, so that call must come first.
	 */
	int tparmobr_brobrad = 0;
	int tparmobr_godobr = 0;
	int tparmobr_mjeobr = 0;
	/**
	 * Handled as text of the form yyyy-MM-dd: d100_proc4 and d100_proc4_harac take characters 5
	 * and 6 as the month, and several steps pass it to java.sql.Date.valueOf.
	 */
	String tparmobr_datobr = "";
	String tparmobr_nazobr = "";
	double tparmobr_vrebod = 0;
	int tparmobr_statobr = 0;
	/**
	 * Divisor in d100_pro31 that turns a net amount into the per-hour vrnetsat.
	 */
	int tparmobr_fondsat = 0;
	int tparmobr_vrstobr = 0;
	/**
	 * Multiplied by each employee's kodbi in d100_proc4 to give the personal allowance before olak
	 * is added.
	 */
	double tparmobr_minpla = 0;
	double tparmobr_akontapo = 0;
	/**
	 * Only the value 1 lets od34p03o and d100_pro13 do any work; with any other value both return
	 * true at once.
	 */
	int tparmobr_obusta =0;
	int tparmobr_idoid  =0;
	/**
	 * When nonzero and below an employee's gross, d100_reg02 writes this value into tregos.bruto1
	 * in place of the gross.
	 */
	double tparmobr_bezdop = 0;
	// regos
	int w_regos = 0;
	int w_idob = 0;
	
	public int wbrojac_satfo = 0;

	/**
	 * Current employee code, shared between d100_proc4 and the d100_reg00, d100_reg02, d100_reg03
	 * and d100_reg05 chain, which reads it instead of taking a parameter.
	 */
	public int w_sifrad = 0;
	/**
	 * Per-employee accumulators of d100_proc4; they are zeroed after each employee's tneto write
	 * so the next employee starts from zero even when some of its query groups are missing.
	 */
	double w_placa = 0;
	double w_naknada = 0;
	double w_naknadap = 0;
	double w_naknadap1 = 0;
	double w_poreosno = 0;
	double w_bezpor = 0;
	double w_poreosn1 = 0;
	double w_poreizno = 0;
	double w_iznosol = 0;
	double w_iznosol_za_tneto = 0;
	double w_prirez = 0;
	double w_dosada = 0;
	
	public Object m_torgjed[][];
	/**
	 * One row per distinct employee of the run, built by d100_pro12: column 0 is the employee code
	 * as text, column 1 the summed gross of minrad hour types, column 9 mjezad and column 10
	 * minulir; the other columns start at 0.
	 */
	public Object m_tradnik[][];
	/**
	 * Income tax brackets from tpnetp in sifpnetp order, each row holding code, lower limit, upper
	 * limit, fixed amount and percent.
	 */
	public Object m_tpnetp[][];
	/**
	 * Crisis tax ranges from tpnets in the same five-column layout, filled by d100_proc5_tpnets.
	 */
	public Object m_tpnets[][];

	public int wbrojac = 0;
	/**
	 * wbrojac1 is the row count of m_tradnik, wbrojac3 of m_tpnetp and wbrojac4 of m_tpnets; each
	 * loop over those arrays is bounded by its counter.
	 */
	public int wbrojac1 = 0;
	public int wbrojac3 = 0;
	public int wbrojac4 = 0;
	/**
	 * Result set that d100_proc1 walks; the formula functions tprosrad and tradmje read the row it
	 * currently stands on, so a formula must be evaluated before the next call to next().
	 */
	public ResultSet rs_formule;
	HashMap sume;
	/**
	 * State of the d100_reg00 grouping: the current osob and hour type, the group's hour and gross
	 * totals, and the contribution sums w_ide1 to w_ide7 that d100_reg03 adds to and d100_reg02
	 * writes.
	 */
	public String w_osob = "";
	public int    w_sifvrsat = 0;
	public double w_suma = 0;
	public double w_brsat = 0;
	public double w_vrbrutsat = 0;
	public double w_ide1 = 0;
	public double w_ide2 = 0;
	public double w_ide3 = 0;
	public double w_ide4 = 0;
	public double w_ide5 = 0;
	public double w_ide6 = 0;
	public double w_ide7 = 0;
	/**
	 * Stays 0 until d100_reg00 has handled its first row, then becomes 1, which tells the grouping
	 * loop whether a group is pending to be written.
	 */
	public double w_prolaz = 0;
	public int    w_ozpmz = 0;
	public String w_ozpmz_datumod = "";
	public String w_ozpmz_datumdo = "";
	
	// reference to logger
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Od13p01_2");

	/**
	 * Needs at least seven arguments, or the array reads throw; the connection opened here is
	 * later replaced by the one obrada_placa opens.
	 */
	public Od13p01_2(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		
		// Iz kataloga BMConfig cita pocetne vrijednosti sustava i 
		// obavlja spajanje na bazu podataka
	
		// POCETAK pripreme	
	
		try {
			// IniXml.IniXml() loads the configuration into IniXml.opcije; a failure is only logged
			// and the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od13p01_2", "IniXml()", ep);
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
		// Spajanje na bazu podataka
		
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name so that DriverManager can find it for
			// dbUrl; any failure is printed and con stays unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Kraj pripreme

	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Stores the single listener that receives the records, value and step events.
		Assert.isNotEDT();
		this.listener=listener;
	}

	/**
	 * Start obrade podataka 
	 */
	@Override
	public void start(String[] params) {
		// Resets status and runs the whole calculation on the calling thread; the boolean from
		// obrada_placa is not passed on.
		Assert.isNotEDT();	
		status = 0;	
		obrada_placa(params);
	}

	@Override
	public void cancel() {
		// Only checks the thread; a running calculation is not interrupted by this call.
		Assert.isNotEDT();
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Drives the run: it reloads configuration, opens its own connection, runs every step inside
	 * one transaction and reports each step with a code event and a value event, turning a false
	 * step result into an exception that leads to rollback.
	 */
	private boolean obrada_placa(String[] args) {

		// These locals shadow the fields of the same names, so the configuration read below for
		// them feeds only this method's connection and the PDF name.
		String pdfDirectory = "";
		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";
		String naziv_cjenika = "Obrada_placa";
		int current = 0;
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// Iz kataloga BMConfig cita pocetne vrijednosti sustava i 
		// obavlja spajanje na bazu podataka
	
		// POCETAK pripreme	
	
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
		// The PDF path is the configured pdfDirectory followed by Obrada_placa.pdf.
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		// Spajanje na bazu podataka
		Connection con;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A failed connection ends the run before any listener event is sent.
			return false;
		}
		
		// Kraj pripreme
		
		// duzina taska za progress monitor
	    long recnum = 0;
	    // duzina_taska returns 13, one unit for each step that advances current: the parameter
	    // read, eleven calculation steps and the JOPPD fill; arhiviraj_radnike does not advance
	    // it.
	    recnum = duzina_taska();
	    current = 0;
	    // Set after duzina_taska because that method opens its own connection into this.con; this
	    // assignment makes every step use the connection whose transaction is committed or rolled
	    // back here.
	    this.con = con;

		// Everything up to the commit runs as one transaction, so any failing step leaves the
		// tables as they were before the run.
		try {

			// Pocetak transakcije
			con.setAutoCommit(false);
	
			// progres monitor - granice taska
		    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		    
			// citanje parametara obrade
			if (!citaj_parametre_obrade()) {
			    // Each step's error event carries the step code plus ERROR, and the thrown
			    // exception sends control to the rollback in the catch below.
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska citaj_parametre_obrade()  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0), new Long(recnum)));
		        // The value event moves progress from current-1 to current; with recnum 13 the
		        // listener sees steps 1 to 13 against that bound.
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // arhiviranje radnika
			if (!arhiviraj_radnike()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska arhiva radnika()  !!");
			}

            // izracun bruto vrijednosti
			if (!d100_proc1()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "003ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_proc1 Izracun bruto  vrijednosti  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "003", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // izracun stimulacije
			if (!d100_pro10()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "004ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_pro10 - izracun stimulacije  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "004", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // izracun minulog rada
			if (!d100_pro12()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "005ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_pro12 - izra\u010dun minulog rada  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "005", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // izracun bruto osnovice
			if (!d100_proc2()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "006ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_proc2 - izra\u010dun bruto osnovice  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "006", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // izracun iznosa doprinosa
			if (!d100_proc3()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "007ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_proc3 - izra\u010dun iznosa doprinosa  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "007", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // izracun neto place po satima
			if (!d100_pro31()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "008ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_pro31 - izra\u010dun neto pla\u0107e po satima  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "008", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // izracun poreza iz neto placa
			if (!d100_proc4()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "009ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_proc4() - izra\u010dun poreza iz neto pla}a  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "009", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // izracun kriznog poreza
			if (!d100_proc4_harac()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "009HERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_proc4_h() - izra\u010dun kriznog poreza  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "009H", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // izracun \u010dlanarine
			if (!od34p03o()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "010ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska od34p03o() - izra\u010dun \u010dlanarine  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "010", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // obustave
			if (!d100_pro13()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "011ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_pro13() - izra\u010dun obustava  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "011", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

            // punjenje regosa
			if (!d100_reg00()) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "012ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Greska d100_reg00() - Punjenje regosa  !!");
			}
			current++;
		    if (listener!=null)
		    {
		        listener.propertyChange(new PropertyChangeEvent(this, "012", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
		    }

			// Zavrsetak transakcije
			// (before the JOPPD, which reads the run's amounts on a connection of its own)
			Thread.sleep(100);
			// The commit must precede Od13p03.main, which works on a connection of its own and
			// would not see uncommitted rows; auto-commit is then restored and the connection
			// closed.
			con.commit();
			con.setAutoCommit(true);
			// closing jdbc connection
			con.close();

            // punjenje JOPPD tablica
		    String[] par = {"", "", "","","","","","","","",""};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Od13p03";
			par[6] = p_operater;
			par[7] = tparmobr_brobrad+"";
					
			// Od13p03.main reports success by its boolean result; false raises the 013ERROR event
			// and the exception below.
			if(!Od13p03.main(par)) {
			    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "013ERROR", new Long(0), new Long(recnum)));
	            throw new Exception(" Greska punjenje JOPPD-a !!");
			}

			current++;
            if (listener!=null)
            {
	            listener.propertyChange(new PropertyChangeEvent(this, "013", new Long(0), new Long(recnum)));
		        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
			}
		} catch (Exception sqle) {
			// Rolls back everything not yet committed and restores auto-commit; errors from these
			// calls are swallowed, and the method still returns true, so callers learn of a
			// failure only through the ERROR events.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {}
			sqle.printStackTrace();

		}
		return true;
	}
	
	/**
	 * Loads the newest open run of the company: the subquery takes the highest brobrad among rows
	 * with statobr 0, so with open runs 6 and 7 and a closed run 8, run 7 is chosen.
	 */
	private boolean citaj_parametre_obrade() {
	
		try {
			// Read data from a table
			String sql = "select  *    from tparmobr        where poduzece  = "+ p_poduzece +" and brobrad =  (select max(brobrad) "+" from tparmobr "+"  where poduzece = " + p_poduzece +"    and statobr  =  0 "+" )";
			Statement stmt_read = con.createStatement(); // Create a java
															// statement
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
															// statement
			if (rs.next()) {
				
				//Dohvatiti relevantne parametre za aktivnu obradu
				tparmobr_poduzece = rs.getInt("poduzece");
				tparmobr_brobrad = rs.getInt("brobrad");
				tparmobr_godobr = rs.getInt("godobr");
				tparmobr_mjeobr = rs.getInt("mjeobr");
				tparmobr_datobr = rs.getString("datobr");
				tparmobr_nazobr = rs.getString("nazobr");
				tparmobr_vrebod = rs.getDouble("vrebod");
				tparmobr_statobr= rs.getInt("statobr");
				tparmobr_fondsat= rs.getInt("fondsat");
				tparmobr_vrstobr= rs.getInt("vrstobr");
				tparmobr_minpla = rs.getDouble("minpla");
				tparmobr_akontapo = rs.getDouble("akontapo");
				tparmobr_obusta = rs.getInt("obusta");
				tparmobr_idoid = rs.getInt("idoid");
				tparmobr_bezdop = rs.getDouble("bezdop");
				rs.close();
				stmt_read.close();

				return true;
				

			}
			// nema otvorene obrade
			else {
				// With no open run the message goes to poruka and false stops obrada_placa with
				// 001ERROR.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
		}
		

		// Reached only after an exception, which is printed together with the same message on the
		// console.
		return false;
	}
	
	public Vector get_m_tsatfo() {
		return null;
	}
	
	/**
	 * For each tradsat row of the run other than hour types 998 and 999 it evaluates the hour
	 * type's formula (tsatfo.satfo) with JEP and writes the result as vrbrutsat and, multiplied by
	 * brsat, as brutizn and netizn. Inner joins drop rows whose employee, workplace or hour type
	 * formula is missing, while the left join keeps rows with no tprosrad averages.
	 */
	private boolean d100_proc1() {
		try {
			// Read data from a table
			String sql = " select             t1.poduzece   ,           t1.brobrad    ,           t1.sifrad     ,           t1.sifvrsat   ,           t1.brsat      ,           t1.vrnetsat   ,           t1.vrbrutsat  ,           t1.netizn     ,           t1.brutizn    ,           t1.iznetpl    ,           t1.minrad     ,           t1.satnica    ,           t1.siforgj    ,           t1.tipvir     ,           t1.virtip     ,           t1.vrstsat    ,           t1.osob       ,           t2.pmjesec1   ,           t2.pmjesec3   ,           t2.pmjesec6   ,           t2.pmjesec12  ,           t2.imm01      ,           t2.imm02      ,           t2.imm03      ,           t2.imm04      ,           t2.imm05      ,           t2.imm06      ,           t2.imm07      ,           t2.imm08      ,           t2.imm09      ,           t2.imm10      ,           t2.imm11      ,           t2.imm12      ,           t3.nazram     ,           t3.brbod      ,           t4.sifram     ,           t5.satfo           from  tsatfo t5 , tradmje t3, tradniko t4 ,  tradsat t1 left join tprosrad t2  on                                      t2.poduzece  = "+ p_poduzece +"                           and  t2.sifrad    = t1.sifrad  where       t1.poduzece  = "+ p_poduzece +" and  t1.brobrad   = "+ tparmobr_brobrad +" and  t3.poduzece  = "+ p_poduzece +" and  t3.sifram    = t4.sifram  and  t4.poduzece  = "+ p_poduzece +" and  t4.sifrad    = t1.sifrad  and  t5.poduzece  = "+ p_poduzece +" and  t5.sifvrsat  = t1.sifvrsat  and  t1.sifvrsat not in (999,998)  order by t1.poduzece,t1.brobrad,t1.sifrad,t1.sifvrsat";
			Statement stmt_read = con.createStatement(); // Create a java
															// statement
			rs_formule = stmt_read.executeQuery(sql); // Execute the
															// statement
			
			// racunamo vrijednosti pojedinih formula i upisujemo ih u tradsat
			sume = new HashMap();
			String formula = "";
			String radnik = "";
			String sifrasati= "";
			Object res = null;
			while (rs_formule.next()) {
				// A new parser per row keeps variables assigned by one employee's formula from
				// reaching the next row's formula.
				JEP parser = new JEP();
				// Enable the commonly used algebraic functions
				parser.addStandardFunctions();
				// Enable the commonly used constants (pi and e)
				parser.addStandardConstants();
				// Formulas may assign and use undeclared variables, and can call tprosrad, tradmje
				// and tparmobr to read the current row and the run parameters.
				parser.setAllowAssignment(true);
				parser.setAllowUndeclared(true);
				parser.addFunction("tprosrad", new tprosrad(rs_formule));
				parser.addFunction("tradmje", new tradmje(rs_formule));
				parser.addFunction("tparmobr", new tparmobr(rs_formule));
				formula = Fun.myGetString(rs_formule, "satfo");
				radnik = Fun.myGetString(rs_formule, "sifrad");
				sifrasati = Fun.myGetString(rs_formule, "sifvrsat");
				// An empty or blank formula leaves that tradsat row as it is.
				if (formula.trim().length()>0) {	
					parser.parseExpression(formula);
					if (parser.hasError()) {
						// A syntax error becomes a BMException naming the employee, hour type,
						// formula and parser message; the outer catch turns it into false, which
						// aborts the whole run.
						throw (new BMException(Fun.Convert("Gre{ka u sintaksi formule\nza radnika    = " + radnik + ", " + "\n" + "za vrstu sati = " + sifrasati + "\n" + "formula       = " + formula + "\n" + "opis gre{ke = " + parser.getErrorInfo())));
					}
					// The result is cast to Double in the try below, so a formula yielding any
					// other kind of value ends in the inner catch and returns false.
					res = parser.getValueAsObject();
				    try {
						PreparedStatement stmt = con.prepareStatement("update  tradsat set  " +
										" vrbrutsat= ?  , brutizn  = ?  , netizn   = ?    " +
										"where             poduzece =  "+p_poduzece+"  AND   brobrad  =  "+tparmobr_brobrad+" "+
										"AND   sifrad   =  "+radnik+" "+
										"AND   sifvrsat =  "+sifrasati
									);
					    
					    // Pretvaranje tipa u običan double
					    Double ccc= (Double) res;
					    // Fun.round(result, 3) becomes vrbrutsat, and Fun.round of that times
					    // brsat with 2 goes to both brutizn and netizn; a result of 12.346 with
					    // brsat 160 gives 1975.36 before rounding. netizn is later replaced by
					    // d100_pro31.
					    double ccc1 = Fun.round(ccc.doubleValue(),3);
					    stmt.setDouble(1,ccc1);
					    double ccc2 = Fun.round(ccc1  * Fun.myGetDouble(rs_formule, "brsat"),2);
						stmt.setDouble(2,ccc2);
						stmt.setDouble(3,ccc2);
						stmt.executeUpdate();
						stmt.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						return false;
					}	   
				}
				
			}

			rs_formule.close();	
			stmt_read.close();
			
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Gre\u0161ka kod izra?una formula!!!)) "));
			return false;
		}

	}

	// Funkcije dostupne u formulama satnice
	class tprosrad extends PostfixMathCommand {
		/**
		 * Kept from the constructor, but run reads the outer field rs_formule, the same result set
		 * d100_proc1 passes in.
		 */
		ResultSet par_rs;

		/**
		 * The constructor of the function *
		 */
		public tprosrad(ResultSet rs) {
			// Number of parameters expected
			numberOfParameters = 1;
			par_rs = rs;
		}

		/** Calculate the result **/
		public void run(Stack inStack) throws ParseException {
			// check the stack
			checkStack(inStack);

			
			// JEP pushes the one string argument, so tprosrad("pmjesec3") returns that column of
			// the current row; only columns selected in d100_proc1 can be read, and a non-string
			// argument raises ParseException.
			Object param = inStack.pop();
			if (param instanceof String) {
				String ppp = (String) param;

				Object rez = new Double(0.0);

				rez = new Double(Fun.myGetDouble(rs_formule, ppp));
					
				// push the result on the stack
				inStack.push(rez);

				return;
			} else {
				throw new ParseException("Krivi parametar za funkciju " + param.toString());
			}
		}
	}

	/**
	 * Formula function tradmje("brbod") returns the workplace's brbod from the current row; any
	 * other string yields 0.0, so a formula such as tradmje("brbod")*tparmobr("vrebod") combines
	 * points with the run's point value.
	 */
	class tradmje extends PostfixMathCommand {
		ResultSet par_rs;

		/**
		 * The constructor of the function *
		 */
		public tradmje(ResultSet rs) {
			// Number of parameters expected
			numberOfParameters = 1;
			par_rs = rs;
		}

		/** Calculate the result **/
		public void run(Stack inStack) throws ParseException {
			// check the stack
			checkStack(inStack);

			Object param = inStack.pop();
			if (param instanceof String) {
				String ppp = (String) param;

				Object rez = new Double(0.0);

				if (ppp.compareTo("brbod") == 0)
					rez = new Double(Fun.myGetDouble(rs_formule, "brbod"));

				// push the result on the stack
				inStack.push(rez);

				return;
			} else {
				throw new ParseException("Krivi parametar za funkciju " + param.toString());
			}
		}
	}

	/**
	 * Formula function returning a run parameter by name, such as tparmobr("fondsat"); each name
	 * is tested in turn without else, so at most one matches and unmatched names yield 0.0.
	 */
	class tparmobr extends PostfixMathCommand {
		ResultSet par_rs;

		/**
		 * The constructor of the function. *
		 */
		public tparmobr(ResultSet rs) {
			// Number of parameters expected
			numberOfParameters = 1;
			par_rs = rs;
		}

		/** Calculate the result **/
		public void run(Stack inStack) throws ParseException {
			// check the stack
			checkStack(inStack);

			Object param = inStack.pop();
			if (param instanceof String) {
				String ppp = (String) param;

				Object rez = new Double(0.0);
				if (ppp.compareTo("poduzece") == 0) {
					rez = new Double(tparmobr_poduzece);
				}
				if (ppp.compareTo("brobrad") == 0) {
					rez = new Double(tparmobr_brobrad);
				}
				if (ppp.compareTo("godobr") == 0) {
					rez = new Double(tparmobr_godobr);
				}
				if (ppp.compareTo("mjeobr") == 0) {
					rez = new Double(tparmobr_mjeobr);
				}
				if (ppp.compareTo("datobr") == 0) {
					// datobr and nazobr are text fields, so these two branches pass a string to
					// the Double constructor, which parses it as a number.
					rez = new Double(tparmobr_datobr);
				}
				if (ppp.compareTo("nazobr") == 0) {
					rez = new Double(tparmobr_nazobr);
				}
				if (ppp.compareTo("vrebod") == 0) {
					rez = new Double(tparmobr_vrebod);
				}
				if (ppp.compareTo("statobr") == 0) {
					rez = new Double(tparmobr_statobr);
				}
				if (ppp.compareTo("fondsat") == 0) {
					rez = new Double(tparmobr_fondsat);
				}
				if (ppp.compareTo("vrstobr") == 0) {
					rez = new Double(tparmobr_vrstobr);
				}
				if (ppp.compareTo("minpla") == 0) {
					rez = new Double(tparmobr_minpla);
				}
				if (ppp.compareTo("akontapo") == 0) {
					rez = new Double(tparmobr_akontapo);
				}
				if (ppp.compareTo("obusta") == 0) {
					rez = new Double(tparmobr_obusta);
				}
				if (ppp.compareTo("idoid") == 0) {
					rez = new Double(tparmobr_idoid);
				}
				// push the result on the stack
				inStack.push(rez);
				return;
			} else {
				throw new ParseException("Krivi parametar za funkciju " + param.toString());
			}
		}
	}

	/**
	 * For each employee it sums brutizn over the hour types marked sti 1 (998 excluded) and
	 * applies the brsat of that employee's hour type 999 row as a percent, writing the result as
	 * that row's brutizn with vrbrutsat 0.
	 */
	private boolean d100_pro10() {

		int i = 1;

		// stimulacija (sifvrsat 999) kao postotak bruto iznosa sati koji ulaze u stimulaciju
		try {
			// The subquery fetches the 999 row's brsat per employee; it is read as a percent in
			// the update below.
			String sql = "select    t1.sifrad  ,   sum(t1.brutizn) as brutizn ,  ( select t4.brsat  from tradsat t4 where   t4.poduzece= "+p_poduzece+" and t4.sifvrsat=999 and t4.sifrad=t1.sifrad "+
					"and t4.brobrad="+tparmobr_brobrad+" ) as brsat "+
					" from tradsat t1, tvrsat t2, tradniko t3" +	
					" where               "+
					"     t1.poduzece  = "+p_poduzece+" and t1.brobrad = " + tparmobr_brobrad + " and t1.sifvrsat not in (998) "+
					" and t2.poduzece  = "+p_poduzece+" and t2.sifvrsat  = t1.sifvrsat "+
					" and t2.sti = 1 "+
					" and t3.poduzece  = "+p_poduzece+" and t3.sifrad    = t1.sifrad "+
					" group by t1.sifrad "+	
					" order by t1.sifrad "; 					
			Statement stmt_read = con.createStatement(); // Create a java
			// statement
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
			// statement

			while (rs.next()) {

				int p_sifrad = Fun.myGetInt(rs, "sifrad");

				// The update targets only the employee's 999 row, so an employee without one is
				// left unchanged.
				PreparedStatement stmt = con.prepareStatement("update  tradsat set  " + " vrbrutsat = 0  , brutizn   = ?    " + "where             poduzece =  " + p_poduzece + "  " + "AND   brobrad  =  " + tparmobr_brobrad + " " + "AND   sifrad   =  " + p_sifrad
								+ " " + "AND   sifvrsat =  999 ");
				// A summed gross of 5000 with brsat 10 gives 5000 * 10 / 100 = 500.
				double rezult = Fun.round(Fun.myGetDouble(rs, "brutizn") * Fun.myGetDouble(rs, "brsat")/100,2);
				stmt.setDouble(1, rezult );
			
				stmt.executeUpdate();
				stmt.close();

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

	/**
	 * Builds m_tradnik for all employees of the run, sums each one's gross over hour types marked
	 * minrad 1, then updates or inserts that employee's hour type 998 row with brsat = minulir and
	 * brutizn = summed gross * minulir / 100.
	 */
	private boolean d100_pro12() {

		try {
			int i = 1;

			try {
				// Read data from a table
				String sql = " select  distinct sifrad   from tradsat   where                    poduzece  = " + p_poduzece + " and " + "brobrad = " + tparmobr_brobrad + " " +
                "order by sifrad ";
			    // The count sizes m_tradnik before the codes are read; the array has exactly one
			    // row per distinct employee of the run.
			    String sql_count = " select count( distinct sifrad ) from tradsat  where " +
                " poduzece  = " + p_poduzece + " and " + "brobrad = " + tparmobr_brobrad;

				Statement stmt_count = con.createStatement(); 
				ResultSet rs1 = stmt_count.executeQuery(sql_count); 
                if (!rs1.next()) {
                    System.out.println(Fun.Convert("Greška nema unešenih sati za obradu !!!)) ")); 
                    return false;
                }
    			
				wbrojac1 = rs1.getInt(1);
				rs1.close();
				stmt_count.close();
				Statement stmt_read = con.createStatement(); // Create a java


                ResultSet rs = stmt_read.executeQuery(sql);

				// Column 0 holds the code as text, column 9 an Integer and the rest Double zero;
				// later steps parse them back through toString.
				m_tradnik = new Object[wbrojac1][11];

				i = 0;
				while (rs.next()) {
					m_tradnik[i][0] = rs.getString(1);
					m_tradnik[i][1] = new Double(0.0);
					m_tradnik[i][2] = new Double(0.0);
					m_tradnik[i][3] = new Double(0.0);
					m_tradnik[i][4] = new Double(0.0);
					m_tradnik[i][5] = new Double(0.0);
					m_tradnik[i][6] = new Double(0.0);
					m_tradnik[i][7] = new Double(0.0);
					m_tradnik[i][8] = new Double(0.0);
					m_tradnik[i][9] = new Integer(0);
					m_tradnik[i][10] = new Double(0.0);
					i++;
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
			int i1 = 0;
			// Column 1 is the running gross sum filled by the loop below, so it has to start at
			// zero for every employee.
			for (i1 = 0; i1 < wbrojac1; i1++) {
				m_tradnik[i1][1] = new Double(0.0);
			}

			// Only hour types with minrad 1 count, and an employee's rows are only found when
			// mjezad matches a level 50 unit in torgjed.
			String sql = " select t1.sifrad  ,   t1.sifvrsat,   t1.brutizn ,   t1.brsat   ,   t3.minulir ,   t3.mjezad  ,   t4.vlasnik   from tradsat t1, tradniko t3, torgjed t4, tvrsat t5   where                    t1.poduzece  = " + p_poduzece + " and " + "t1.brobrad = " + tparmobr_brobrad + "  and t1.sifvrsat not in (998) "
							+ " and t3.poduzece  = " + p_poduzece + " and t3.sifrad    = t1.sifrad " + " and t4.poduzece  = " + p_poduzece + " and t4.nivoorg   = 50 "
							+ " and t4.siforgj   = t3.mjezad "
							+ " and t5.poduzece  = " + p_poduzece + " and t5.sifvrsat = t1.sifvrsat "
							+ " and t5.minrad = 1 "
							+ "order by sifrad,sifvrsat ";

			Statement stmt_read = con.createStatement(); // Create a java
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
			while (rs.next()) {
				double p_minrad = rs.getDouble("minulir");
				int p_sifrad = rs.getInt("sifrad");
				double p_brutizn = rs.getDouble("brutizn");
				
				i = 0;
				// A linear search finds the employee's slot; every matching row adds its brutizn
				// to column 1 and stores the employee's minulir and mjezad.
				for (i = 0; i < wbrojac1; i++) {
					int pom = Integer.parseInt(m_tradnik[i][0].toString());
					if (pom == p_sifrad) {
						double result = Double.parseDouble(m_tradnik[i][1].toString());
						m_tradnik[i][10] = new Double(p_minrad);
						m_tradnik[i][9] = new Integer(rs.getInt("mjezad"));
						m_tradnik[i][1] = new Double(result + p_brutizn);
						break;
					}

				}
			}
			rs.close();
			stmt_read.close();

			// parametri vrste sati 998 (minuli rad)
			sql = " select *  from tvrsat  "
					+ " where                    poduzece  = " + p_poduzece + " and "
					+ " sifvrsat = 998 "
					+ " order by poduzece,sifvrsat ";

			Statement stmt_read2 = con.createStatement(); // Create a java
			ResultSet rs2 = stmt_read2.executeQuery(sql); // Execute the
			// Hour type 998 must exist in tvrsat or the step returns false and the run aborts; rs2
			// stays on that row and supplies the defaults for every insert and update below.
			if (rs2.next()) {
			} else {
					System.out.println(Fun.Convert("Gre\u0161ka kod izra?una minulog rada - ne postoji vrsta sati 998 !!!)) "));
				return false;
			}

			i = 0;
			// An employee with no minrad hours keeps 0 in columns 1 and 10, so its 998 row gets
			// brsat 0 and brutizn 0.
			for (i = 0; i < wbrojac1; i++) {

				int pom = Integer.parseInt(m_tradnik[i][0].toString());
				double p_minulir = Double.parseDouble(m_tradnik[i][10].toString());
				int p_mjetro   = 0;
				try {
				    p_mjetro = Integer.parseInt(m_tradnik[i][9].toString());
				} catch (Exception ep) {
				    ep.printStackTrace();
				}
				
				// A summed gross of 8000 with minulir 6 gives brsat 6 and brutizn 8000 * 6 / 100 =
				// 480.
				double r1_1 = Double.parseDouble(m_tradnik[i][1].toString());
				
				sql = " select sifrad   from tradsat   where                    poduzece  = " + p_poduzece + " and " + "brobrad   = " + tparmobr_brobrad + " and sifrad    = " + pom + " and sifvrsat  =  998 "
								+ "order by sifrad ";

				Statement stmt_read1 = con.createStatement(); // Create a // java
																// statement
				ResultSet rs1 = stmt_read1.executeQuery(sql); // Execute the
				// An existing 998 row is updated in place; otherwise a new one is inserted with
				// the 998 defaults from tvrsat.
				if (rs1.next()) {
					// update (minulog rada)
						PreparedStatement stmt = con.prepareStatement("update  tradsat set  " + " brsat    = ? " 
								+ ", brutizn  = ? " 
								+ ", opred    = ? "
								+ ", dalisati = ? " 
								+ ", ipred    = ? "
								+ ", ipsat    = ?  "
								+ "  where          poduzece  = " + p_poduzece + " and " + "brobrad   = " + tparmobr_brobrad + " and sifrad    = " + pom + " and sifvrsat  =  998 ");

						stmt.setDouble(1, p_minulir);
						stmt.setDouble(2, Fun.round(r1_1 * p_minulir / 100,2));
						stmt.setInt   (3, rs2.getInt("opred")); 
						stmt.setInt   (4, rs2.getInt("dalisati"));
						stmt.setInt   (5, rs2.getInt("ipred"));
						stmt.setInt   (6, rs2.getInt("ipsat"));
						
						stmt.executeUpdate();
						stmt.close();

				} else {
					
					PreparedStatement stmt = con.prepareStatement(" insert into tradsat ( poduzece , brobrad  , sifrad   , sifvrsat , brsat    , vrnetsat , vrbrutsat , netizn    , brutizn   , iznetpl   , minrad    , satnica   , siforgj   , tipvir    , virtip    , vrstsat   , osob      , opred     , dalisati  , datumod   , datumdo   , nacinisp  , ozpzm     ,  ipred     , ipsat      ) values "
							+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

					stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
					stmt.setInt(2, tparmobr_brobrad); // brobrad
					stmt.setInt(3, pom); // sifrad
					stmt.setInt(4, 998); // sifvrsat
					stmt.setDouble(5, p_minulir); // brsat
					stmt.setDouble(6, 0.0); // vrnetsat
					stmt.setDouble(7, 0.0); // vrbrutsat
					stmt.setDouble(8, 0.0); // netizn   
					stmt.setDouble(9, Fun.round(r1_1 * p_minulir / 100,2)); // brutizn  
					stmt.setInt(10, rs2.getInt("iznetpl")); // iznetpl  
					stmt.setInt(11, rs2.getInt("minrad")); // minrad    
					stmt.setInt(12, rs2.getInt("satnica")); // satnica  
					stmt.setInt(13, p_mjetro); // siforgj
					stmt.setInt(14, rs2.getInt("tipvir")); // tipvir
					stmt.setInt(15, rs2.getInt("virtip")); // virtip
					stmt.setInt(16, rs2.getInt("vrstsat")); // vrstsat
					stmt.setString(17, rs2.getString("osob")); // osob      
					stmt.setInt   (18, rs2.getInt("opred")); //  opred    
					stmt.setInt   (19, rs2.getInt("dalisati"));    // dalisati 

					// datumod - prvi dan mjeseca obrade
						GregorianCalendar dod = new GregorianCalendar();
					
						dod.setTime(new Date());
						dod.set(dod.DATE, 1);
						dod.set(dod.MONTH, tparmobr_mjeobr-1);
						dod.set(dod.YEAR, tparmobr_godobr);
						
						Date odset = new Date();
						odset.setTime(dod.getTimeInMillis());
						
						try {
								stmt.setDate  (20, java.sql.Date.valueOf(Fun.FormatDate(odset, "yyyy-MM-dd")));
						}
						catch (Exception sqlf) {
							System.out.println(sqlf);
			 				Fun.MyDebug("----> greška datum joppd_j_10_1");
								
			 				return false;
			 				}
						// datumdo - zadnji dan mjeseca obrade
						dod.set(dod.MONTH, tparmobr_mjeobr-1);
					    dod.set(dod.YEAR, tparmobr_godobr);
						// getActualMaximum gives the month's length, so mjeobr 4 ends on day 30
						// and mjeobr 2 on day 28 or 29 depending on godobr.
						dod.set(dod.DATE, dod.getActualMaximum(dod.DATE));

												
						odset = new Date();
						odset.setTime(dod.getTimeInMillis());	
						
						try {
							stmt.setDate  (21, java.sql.Date.valueOf(Fun.FormatDate(odset, "yyyy-MM-dd")));
						}
					    catch (Exception sqlf) {
							System.out.println(sqlf);
			 				Fun.MyDebug("----> greška datum joppd_j_10_2");
			 				return false;
			 			}
					stmt.setInt   (22, 1); // nacinisp
				    stmt.setInt   (23, 3); // ozpzm
				    stmt.setInt   (24, rs2.getInt("ipred"));
				    stmt.setInt   (25, rs2.getInt("ipsat"));
				   
				    // datumi i ozpzm preuzimaju se s prve vrste sati radnika ako postoji
					try {
						String sql2 = " select sifvrsat, datumod,datumdo,ozpzm   from tradsat   " +
				 	    "  where                    poduzece  = " + p_poduzece + " " +
						"	and brobrad   = " + tparmobr_brobrad + " "+
						"	and sifrad    = " + pom +
						"	 order by sifvrsat asc";
						Statement stmt_read_ozp = con.createStatement(); // Create a java
						
		                ResultSet rs_ozp = stmt_read_ozp.executeQuery(sql2);
		                if (rs_ozp.next()) {
		                	String ddd = Fun.myGetString(rs_ozp,   "datumod");
						   
						    String dyear  = ddd.substring(0,4);
						    String dmonth = ddd.substring(5,7);
						    String dday   = ddd.substring(8);
						    
						    stmt.setDate  (20, java.sql.Date.valueOf(dyear+"-" + dmonth+"-" + dday));
						    ddd = Fun.myGetString(rs_ozp,   "datumdo");
							   
						    dyear  = ddd.substring(0,4);
						    dmonth = ddd.substring(5,7);
						    dday   = ddd.substring(8);
						    
						    stmt.setDate  (21, java.sql.Date.valueOf(dyear+"-" + dmonth+"-" + dday));
						    stmt.setInt   (23, Fun.myGetInt(rs_ozp,   "ozpzm"));
						    
		                	}
		                }
		                catch (Exception sqlf) {
		                	System.out.println(sqlf);
		     				Fun.MyDebug("----> greška ozpmz"); 
		                }
					stmt.executeUpdate();
					stmt.close();
				}
				rs1.close();
				stmt_read1.close();

			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * For each tradsat row of the run it finds the contributions tied to that hour type in tdopsat
	 * and adds a tobrplac row for each one not yet present, with the tdoprino rate as stopbru and
	 * iznosdop 0.
	 */
	private boolean d100_proc2() {

		try {
			// Read data from a table
			String sql = "select t1.sifrad  ,   t1.sifvrsat,   t1.brutizn ,   t1.brsat   ,   t3.minulir ,   t3.mjezad  ,   t3.stup    ,   t4.vlasnik   from tradsat t1, tradniko t3, torgjed t4   where                    t1.poduzece  = " + p_poduzece + " and " + "t1.brobrad = " + tparmobr_brobrad					
							+ " and t3.poduzece  = " + p_poduzece + " and t3.sifrad    = t1.sifrad "
							+ " and t4.poduzece  = " + p_poduzece + " and t4.nivoorg   = 50 "
							+ " and t4.siforgj   = t3.mjezad "
							+ "order by sifrad,sifvrsat ";
			
			Statement stmt_read = con.createStatement(); // Create a java
															// statement
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
															// statement
			while (rs.next()) {
				int p_stup = rs.getInt("stup");
				int p_sifrad = rs.getInt("sifrad");
				int p_sifvrsat = rs.getInt("sifvrsat");
				
				// izbor doprinosa prema stupu
				String w_where="";
				// With stup 1 contributions with indik 0 to 19 apply, otherwise indik 0 to 9 and
				// 20 to 29; indik above 29 always applies, so indik 15 is kept only for stup 1,
				// indik 25 only for other stups, and indik 5 or 40 for both.
				if (p_stup == 1) {
					w_where = " and ( t2.indik in (0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19 ) or t2.indik >29)";
				} else {
					w_where = " and ( t2.indik in (0,1,2,3,4,5,6,7,8,9,20,21,22,23,24,25,26,27,28,29 ) or t2.indik >29)";
				}

				String sql2 = 
					  "select                 t2.poduzece ,"
					+ "        t2.sifdop   ,"
					+ "        t2.nazdop   ,"
					+ "        t2.tipvir   ,"
					+ "        t2.nazvir   ,"
					+ "        t2.izna     ,"
					+ "        t2.opradsta ,"
					+ "        t2.matmirb  ,"
					+ "        t2.ide      ,"
					+ "        t2.indik    ,"
					+ "        t2.opis1    ,"
					+ "        t2.opis2    ,"
					+ "        t2.stopa    ,"
					+ "        t2.zirorac  ,"
					+ "        t2.pozivbr1 ,"
					+ "        t2.pozivbr2 ,"
					+ "        t1.sifvrsat ,"
					+ "        t1.razlika "
					+ " from tdoprino t2 ,tdopsat t1   where                    t2.poduzece  = " + p_poduzece + " and "
							+ "t2.sifdop    =  t1.sifdop "
							+ " and t1.poduzece  = " + p_poduzece + " and t1.sifvrsat  = " + p_sifvrsat + " " + w_where
							+ " order by sifvrsat, sifdop ";
				Statement stmt_read2 = con.createStatement(); // Create a java
																// statement
				ResultSet rs2 = stmt_read2.executeQuery(sql2); // Execute the
																// statement
				while (rs2.next()) {
					int p_sifdop = rs2.getInt("sifdop");
					String sql3 = "select *        from tobrplac   " + 
								  "where                    poduzece  = " + p_poduzece + " " + 
								  "and brobrad   = " + tparmobr_brobrad + " " +
								  "and sifrad    = " + p_sifrad + " " +
								  "and sifvrsat  = " + p_sifvrsat + " " + 
								  "and sifdop    = " + p_sifdop;

					Statement stmt_read3 = con.createStatement(); // Create a
																	// java
																	// statement
					ResultSet rs3 = stmt_read3.executeQuery(sql3); // Execute
																	// the
																	// statement
					if (rs3.next()) {
					} else {
						PreparedStatement stmt = con.prepareStatement("insert into tobrplac ( poduzece , brobrad  , sifrad   , sifvrsat , sifdop   , stopbru  , iznosdop , opcina   , tipvir   , izna     , razlika  , ide      , indik     ) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");

						stmt.setInt(1, Integer.parseInt(p_poduzece));
						stmt.setInt(2, tparmobr_brobrad);
						stmt.setInt(3, p_sifrad);
						stmt.setInt(4, p_sifvrsat);
						stmt.setInt(5, p_sifdop);
						stmt.setDouble(6,rs2.getDouble("stopa"));
						stmt.setDouble(7,0.00);
						stmt.setInt(8,0);
						stmt.setInt   (9,  rs2.getInt("tipvir"));
					    stmt.setInt   (10, rs2.getInt("izna"));
					    stmt.setDouble(11, rs2.getDouble("razlika"));
					    stmt.setInt   (12, rs2.getInt("ide"));
					    // indik is written as 0 whatever tdoprino holds, and iznosdop stays 0
					    // until d100_proc3 fills it.
					    stmt.setInt   (13, 0);
					    
					
						stmt.executeUpdate();
						stmt.close();
					}
					rs3.close();
					stmt_read3.close();
				}
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Sets iznosdop of every tobrplac row of a tradsat row to round(stopbru * brutizn / 100 +
	 * razlika * brutizn / 100, 2); brutizn 1000 with stopbru 20 and razlika 0 gives 200. Errors
	 * are only printed and true is still returned.
	 */
	private boolean d100_proc3() {

		try {
			// Read data from a table
			String sql = "select t1.sifrad  ,   t1.sifvrsat,   t1.brutizn ,   t1.brsat     from tradsat t1   where                    t1.poduzece  = " + p_poduzece + " and "
							+ "t1.brobrad = " + tparmobr_brobrad 
							+ " order by sifrad,sifvrsat ";
			Statement stmt_read = con.createStatement(); // Create a java
															// statement
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
															// statement
			while (rs.next()) {
				// update iznosdop for sifrad and sifvrsat
				double p_brutoizn  = 0;
				// A brutizn that cannot be read is treated as 0, which makes every contribution of
				// that row 0.
				try {
				p_brutoizn  = rs.getDouble("brutizn");	
				} catch (Exception oEx){
					p_brutoizn  = 0;
				}
				
				// The gross is put into the SQL as Java double text, and one update covers all
				// contribution rows of that employee and hour type.
				PreparedStatement stmt = con.prepareStatement("update  tobrplac set  " + " iznosdop  = round( (( stopbru * " + p_brutoizn
								+ "/100) + "
								+ "                     ( razlika * " + p_brutoizn
								+ "/100)) ,2 ) "
								+ " where     "
								+ "     poduzece  = " + p_poduzece + " "
								+ "and brobrad   = " + tparmobr_brobrad + " "
								+ "and sifrad    = " + rs.getInt("sifrad") + " "
								+ "and sifvrsat  = " + rs.getInt("sifvrsat") 
									);

				stmt.executeUpdate();
				stmt.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	
	
	/**
	 * Per employee and hour type it subtracts the contributions with izna 1 from brutizn to give
	 * netizn, and divides that by fondsat for vrnetsat: brutizn 1000, contributions 200 and
	 * fondsat 160 give netizn 800 and vrnetsat 5.
	 */
	private boolean d100_pro31() {
	
		try {
			// Read data from a table
			String sql = "select t1.sifvrsat ,       t1.sifrad   ,   sum(case when t1.izna=1  then t1.iznosdop else 0.00 end) as izndop1,    sum(case when t1.izna!=1 then t1.iznosdop else 0.00 end) as izndop2   from tobrplac t1   where                    t1.poduzece  = " + p_poduzece + " and "
							+ "t1.brobrad = " + tparmobr_brobrad
							+ " group by sifvrsat,sifrad "
							+ " order by sifvrsat,sifrad ";

			Statement stmt_read = con.createStatement(); // Create a java
															// statement
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
															// statement
			while (rs.next()) {
				// update netizn for sifrad and sifvrsat
				double p_izndop1  = 0;
				try {
					p_izndop1  = rs.getDouble("izndop1");	
					} catch (Exception oEx){
						p_izndop1  = 0;
					}
					
				PreparedStatement stmt = con.prepareStatement("update  tradsat set  " + " netizn   = brutizn -  " + p_izndop1 + ", "
								+ " vrnetsat = ( brutizn -  "+ p_izndop1 + " )/ " + tparmobr_fondsat
								+ " where     "
								+ "     poduzece  = " + p_poduzece + " "
								+ " and brobrad   = " + tparmobr_brobrad + " "
								+ " and sifrad    = " + rs.getInt("sifrad") + " "
								+ " and sifvrsat  = " + rs.getInt("sifvrsat") 
									);

				stmt.executeUpdate();
				stmt.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Works out income tax per employee from a four-part union: oznaka 1 is this run's net with
	 * its taxable part, 2 this run's compensations with their taxable part, 3 taxable
	 * compensations of earlier runs in the same year and month, and 4 tax and base already
	 * recorded in tneto for those earlier runs.
	 */
	private boolean d100_proc4() {

		try {

			w_placa = 0;
			w_naknada = 0;
			w_naknadap = 0;
			w_naknadap1 = 0;
			w_poreosno = 0;
			w_bezpor = 0;
			w_poreosn1 = 0;
			w_poreizno = 0;
			w_iznosol = 0;
			w_prirez = 0;
			w_dosada = 0;
			
			String ddd= tparmobr_datobr;
			// The month is taken as characters 5 and 6 of datobr and compared with the month of
			// each earlier run's datobr.
			String dmonth = ddd.substring(5,7);

			// ucitavanje poreznih razreda iz tpnetp
			if (!d100_proc5()) {
				return false;
			}

			// oznaka 1 - place tekuce obrade, 2 - naknade tekuce obrade,
			// 3 - naknade ranijih obrada istog mjeseca, 4 - porez ranijih obrada istog mjeseca
			String sql = "select                    t1.sifrad   ,       '1' as oznaka ,   sum(t1.netizn) ,    sum(case when t2.iznetpl=1  then t1.netizn else 0.00 end) ,    sum(case when t2.iznetpl!=1 then t1.netizn else 0.00 end)   from tradsat t1,tvrsat t2   where                    t1.poduzece  = " + p_poduzece + " and t1.brobrad   = " + tparmobr_brobrad
					+ " and t2.poduzece  = " + p_poduzece + " and t2.sifvrsat  = t1.sifvrsat"
					+ " group by 1, oznaka "
					+ " union "
					+ " select             "
					+ "    t3.sifrad   ,"
					+ "    '2' as oznaka ,"
					+ "   sum(t3.nakizn) , "
					+ "   sum(case when t4.ulpor=1  then t3.nakizn else 0.00 end), "
					+ "   0    "
					+ " from tobrnak t3,tnaknad t4  "
					+ " where               "
					+ "     t3.poduzece  = " + p_poduzece + " and t3.brobrad   = " + tparmobr_brobrad
					+ " and t4.poduzece  = " + p_poduzece + " and t4.sifnak    = t3.sifnak "
					+ " group by t3.sifrad, oznaka "
					+ " union "
					+ " select             "
					+ "    t3.sifrad   ,"
					+ "    '3' as oznaka ,"
					+ "   sum(t3.nakizn) , "
					+ "   0, "
					+ "   0  "
					+ " from tobrnak t3,tnaknad t4 ,tparmobr t7  "
					+ " where               "
					+ "     t3.poduzece  = " + p_poduzece + " and t3.brobrad   < " + tparmobr_brobrad
					+ " and t4.poduzece  = " + p_poduzece + " and t4.sifnak    = t3.sifnak "
					+ " and t4.ulpor     = 1 "
					+ " and t7.poduzece  = " + p_poduzece + " and t7.brobrad   = t3.brobrad "
					+ " and t7.godobr    = " + tparmobr_godobr
					+ " and extract(month from t7.datobr) = " + dmonth
					+ " group by t3.sifrad, oznaka "
					+ " union "
					+ " select             "
					+ "    t5.sifrad   ,"
					+ "    '4' as oznaka ,"
					+ "   sum(t5.poreizno) , "
					+ "   sum(t5.poreosno) , "
					+ "   sum(t5.poreosno)   "
					+ " from tneto t5 , tparmobr t6"
					+ " where               "
					+ "     t5.poduzece  = " + p_poduzece + " and t5.brobrad   < " + tparmobr_brobrad
					+ " and t6.poduzece  = " + p_poduzece + " and t6.brobrad   = t5.brobrad "
					+ " and t6.godobr    = " + tparmobr_godobr
					+ " and extract(month from t6.datobr) = " + dmonth
					+ " group by t5.sifrad, oznaka "
					+ " order by 1, oznaka ";

			// scrollable jer se koristi rs.previous()
			Statement stmt_read = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Scrollable because the grouping below steps back with previous().
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
															// statement
			int Ind1 = 0;
			int Ind2 = 0;
			// The outer next reads the employee code and steps back; the inner loop then consumes
			// that employee's rows, and on the first row of another employee steps back once so
			// the outer next lands on it. Rows A1, A2, B1 are thus handled as A then B.
			while (rs.next()) {
				w_sifrad = Fun.myGetInt(rs, 1);
				rs.previous();
				// svi redovi istog radnika
				while (rs.next()) {
					if (w_sifrad == Fun.myGetInt(rs, 1)) {
						int indik = Fun.myGetInt(rs, 2);
						// Each row fills the amounts of its oznaka; an oznaka absent for the
						// employee leaves its amounts at the zero set after the previous employee.
						if (indik == 1) { // place tekuce obrade
							w_placa   = Fun.myGetDouble(rs, 3);
							w_poreosno = Fun.myGetDouble(rs, 4);
							w_bezpor  = Fun.myGetDouble(rs, 5);
							Ind1 ++;
						}
						if (indik == 2) { // naknade tekuce obrade
							w_naknada  = Fun.myGetDouble(rs, 3);
							w_naknadap = Fun.myGetDouble(rs, 4);
							Ind2 ++;
						}
						if (indik == 3) { // naknade ranijih obrada u mjesecu
							w_naknadap1 = Fun.myGetDouble(rs, 3);
						}
						if (indik == 4) {  // porez i osnovica ranijih obrada u mjesecu
							w_dosada = Fun.myGetDouble(rs, 3);
							w_poreosn1 = Fun.myGetDouble(rs, 4);
						}
					} else {
						rs.previous();
						break;
					}
				}
				w_poreizno = 0;
				w_iznosol = 0;
				w_prirez = 0;
				
				// Joins the employee with its municipality; the local w_prirez, the municipal
				// surtax rate, shadows the field of the same name in the writes below.
				String sql1 = "select  *    from tradniko t1, topcine t2  where                    t1.poduzece  = " + p_poduzece + " and t1.opcinas   =  t2.sifopc  and  t1.sifrad   = " +w_sifrad; 
						
				Statement stmt_read1 = con.createStatement(); // Create a java
				ResultSet rs1 = stmt_read1.executeQuery(sql1); // Execute the
				rs1.next();
					double w_prirez = Fun.myGetDouble(rs1, "prirez");	
					double w_olak   = Fun.myGetDouble(rs1, "olak");	
				// osobni odbitak
				w_iznosol = Fun.round(tparmobr_minpla * Fun.myGetDouble(rs1, "kodbi"),2);
				w_iznosol = w_iznosol + Fun.myGetDouble(rs1, "olak");

				w_iznosol_za_tneto  = w_iznosol;  
				
				// w_por is this run's own base after allowance, while w_poreosno becomes the
				// month's whole base including earlier runs; w_por is what tneto.poreosno
				// receives.
				double w_por = w_poreosno  + w_naknadap   -  w_iznosol;
								
				w_poreosno = w_poreosno + w_naknadap + w_naknadap1 + w_poreosn1 - w_iznosol; 
						
				// If the month's base is negative the allowance is cut to what this run's base can
				// use: a base of 3000 against an allowance of 3750 leaves iznosol 3000 and both
				// bases 0.
				if (w_poreosno < 0) {
					w_por      = w_por + w_iznosol;
					w_iznosol  = w_por;
					w_poreosno = 0;
					w_por      = 0;
				}
				
				// obracun poreza po razredima iz tpnetp
				double w_izn  = 0; 
				// w_izn1 is the base not yet taxed and w_izn2 the whole base; the brackets must be
				// in ascending order, as loaded.
				double w_izn1 = w_poreosno ;
				double w_izn2 = w_poreosno ;

				int i = 0;
				for (i = 0; i < wbrojac3; i++) {

					if (w_izn1 < 0 ) w_izn1 = 0; 
					
					double pom1 = Double.parseDouble(m_tpnetp[i][1].toString());
					double pom2 = Double.parseDouble(m_tpnetp[i][2].toString());
					double pom3 = Double.parseDouble(m_tpnetp[i][3].toString());
					double pom4 = Double.parseDouble(m_tpnetp[i][4].toString());
					
					// A base at or below a bracket's upper limit taxes what remains at that
					// bracket's percent and nothing is left; a base above the bracket adds its
					// fixed amount and removes its width. With brackets 0–2200 (fixed 264, 12%)
					// and 2200–8800 (25%), a base of 5000 gives 264 + 2800 * 25 / 100 = 964.
					if (w_izn2<=pom2) {
						w_izn  += w_izn1 * pom4/100;
						w_izn1  = 0;
						} 
					if ((w_izn2 > pom1) && (w_izn2 > pom2)) {
						w_izn += pom3 ;
						w_izn1 = w_izn1-(pom2-pom1);
						} 
				}
				
				// An existing tneto row for the employee and run is updated; otherwise one is
				// inserted.
				String sql4 = "select  *    from tneto  where           poduzece  = " + p_poduzece + " and brobrad   = " + tparmobr_brobrad
								+ " and sifrad    = " + w_sifrad;
				Statement stmt_read4 = con.createStatement(); // Create a java
																// statement
				ResultSet rs4 = stmt_read4.executeQuery(sql4); // Execute the
																// statement
				if (rs4.next()) {
					
					PreparedStatement stmt = con.prepareStatement("update  tneto set  "
									+ " placa    = ? , naknada  = ? , naknadap = ? , poreosno = ? , poreizno = ? , iznosol  = ? , pririzno = ? , dosada   = ? , obustave = ? , olak     = ? , molak    = ?   "   
									+ "where          poduzece  = "+p_poduzece+" "
									+ "and brobrad   = "+tparmobr_brobrad+" "
									+ "and sifrad    = "+w_sifrad);
					stmt.setDouble( 1, w_placa);
					stmt.setDouble( 2, w_naknada);
					stmt.setDouble( 3, w_naknadap);
					stmt.setDouble( 4, w_por);

				    // The tax written is the month's tax less what earlier runs already took; 964
				    // against 400 gives 564, and a difference under 0.01 is written as 0.
				    double pom = Fun.round(w_izn - w_dosada, 2);
					if ((w_izn - w_dosada) < 0.01) {
						System.out.println("razlika poreza =" + (w_izn - w_dosada));
						pom = 0;
					}
					
					stmt.setDouble( 5, Fun.round(pom, 2) );
					stmt.setDouble( 6, w_iznosol);
					// prirez je postotak od poreza
					stmt.setDouble( 7, Fun.round(pom*w_prirez/100,2));
     				stmt.setDouble( 8, w_dosada);
					stmt.setDouble( 9, 0.0);
					stmt.setDouble( 10, w_olak);
					stmt.setDouble( 11, w_iznosol_za_tneto);
					stmt.executeUpdate();
					stmt.close();

					// Clearing the totals here keeps one employee's amounts from reaching the
					// next, whose rows for some oznaka may be absent.
					w_placa = 0;
					w_naknada = 0;
					w_naknadap = 0;
					w_naknadap1 = 0;
					w_poreosno = 0;
					w_bezpor = 0;
					w_poreosn1 = 0;
					w_poreizno = 0;
					w_iznosol = 0;
					w_prirez = 0;
					w_dosada = 0;
					Ind1 = 0;
					Ind2 = 0; 	
					w_iznosol_za_tneto=0;
					
				} else {

					// A new tneto row is inserted only when this run has wages or compensations
					// for the employee; one with only earlier-run rows gets none.
					if ((Ind1 > 0) || (Ind2 > 0))
					{

					PreparedStatement stmt = con
							.prepareStatement("insert into tneto ( poduzece , brobrad  , sifrad   , placa    , naknada  , naknadap , poreosno , poreizno , iznosol  , pririzno , dosada   , obustave , olak     , molak     ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

					stmt.setInt(1, Integer.parseInt(p_poduzece));
					stmt.setInt(2, tparmobr_brobrad);
					stmt.setInt(3, w_sifrad);
					stmt.setDouble(4, w_placa); 
					stmt.setDouble(5, w_naknada);
					stmt.setDouble(6, w_naknadap); 
					stmt.setDouble(7, w_por);
					double pom = Fun.round(w_izn - w_dosada, 2);
					// The insert path compares the rounded difference with 0.011 before treating
					// it as zero.
					if (Fun.round(w_izn - w_dosada, 2) < 0.011) {
						pom = 0;
					}
					
					stmt.setDouble(8, Fun.round(pom,2));
					stmt.setDouble(9, w_iznosol);
					stmt.setDouble(10, Fun.round(pom*w_prirez/100,2));
					stmt.setDouble(11, w_dosada);
					stmt.setDouble(12, 0.0);
					stmt.setDouble(13, w_olak);
					stmt.setDouble(14, w_iznosol_za_tneto);
							
					stmt.executeUpdate();
					stmt.close();
					}
					w_placa = 0;
					w_naknada = 0;
					w_naknadap = 0;
					w_naknadap1 = 0;
					w_poreosno = 0;
					w_bezpor = 0;
					w_poreosn1 = 0;
					w_poreizno = 0;
					w_iznosol = 0;
					w_prirez = 0;
					w_dosada = 0;
					Ind1 = 0;
					Ind2 = 0; 
					
					w_iznosol_za_tneto=0;
				}
				rs4.close();
				stmt_read4.close();

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// Obracun kriznog poreza po razredima iz tpnets
	private boolean d100_proc4_harac() {

		// Calculates crisis tax for each tneto row of the run: the base is placa less tax and
		// surtax, capped at the income-tax base plus allowance; earlier runs of the month are
		// added, the one range holding the total gives the percent for the whole amount, and the
		// difference from tax already taken is written.
		try {
			
			Statement stmt = con.createStatement();
			Statement stmt1 = con.createStatement();
			Statement stmt2 = con.createStatement();
			
			int w_sifrad= 0;
			double w_placa= 0;
			double w_poreosno= 0;
			double w_iznosol= 0;
			double w_sosnovp= 0;
            double w_sporez= 0;
            double w_porez= 0;
            double w_prirez= 0;
            double w_sdosada = 0;
            double w_sporeosn1 = 0;
            
			String ddd= tparmobr_datobr;
			String dmonth = ddd.substring(5,7);
			
            if (!d100_proc5_tpnets()) {
				return false;
			}
            // With no ranges in tpnets the step does nothing and the crisis tax columns stay as
            // they were.
            if (wbrojac4 == 0) return true;
            
            String sql = "select  sifrad, placa ,  poreizno ,  pririzno ,  poreosno ,  iznosol  from tneto  where poduzece =  " + p_poduzece + " and brobrad = " + tparmobr_brobrad ;
            
			ResultSet rs = stmt.executeQuery(sql); 
			
			while (rs.next()) {
				
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_placa = Fun.myGetDouble(rs, "placa");
				w_poreosno = Fun.myGetDouble(rs, "poreosno");
				w_iznosol = Fun.myGetDouble(rs, "iznosol");
				w_porez = Fun.myGetDouble(rs, "poreizno");
				w_prirez = Fun.myGetDouble(rs, "pririzno");
				
				// osnovica kriznog poreza
				if (w_placa>w_poreosno+w_iznosol) {
					w_sosnovp = w_poreosno+w_iznosol-w_porez-w_prirez;
				} else {
					w_sosnovp = w_placa-w_porez-w_prirez;
				}
				
				// krizni porez ranijih obrada istog mjeseca
				String sql_dosada = " select                     t5.sifrad        ,    '4' as oznaka    ,   sum(t5.sporeizno) ,    "+
						"sum(t5.sporeosno) ,    sum(t5.sporeosno)    "+
						" from tneto t5 , tparmobr t6"+
						" where                    t5.poduzece  = "+ p_poduzece+" and t5.brobrad   < " + tparmobr_brobrad +" and t6.poduzece  = " + p_poduzece+
						" and t6.brobrad   = t5.brobrad "+
						" and t6.godobr    = " + tparmobr_godobr +" and extract(month from t6.datobr) = "+ dmonth +" and t5.sifrad   = "+w_sifrad+
						" group by t5.sifrad, oznaka "+
						" order by 1, oznaka ";	
				
				ResultSet rs_dosada = stmt2.executeQuery(sql_dosada); //
				
				// With no earlier runs the two values keep the zero set at the end of the previous
				// employee.
				if (rs_dosada.next()) {
					w_sdosada  = Fun.myGetDouble(rs_dosada,3);
					w_sporeosn1= Fun.myGetDouble(rs_dosada,4);
				}
				rs_dosada.close();
				
				double w_izn  = 0; 
				double w_izn1 = w_sosnovp + w_sporeosn1;
				double w_izn2 = w_sosnovp + w_sporeosn1;
				
				for (int i = 0; i < wbrojac4; i++) {
					
					if (w_izn1 < 0 ) w_izn1 = 0; 
					
					double pom1 = Double.parseDouble(m_tpnets[i][1].toString());
					double pom2 = Double.parseDouble(m_tpnets[i][2].toString());
					double pom4 = Double.parseDouble(m_tpnets[i][4].toString());
					
					// cijela osnovica po stopi razreda u koji upada
					if ((w_izn2<=pom2) && (w_izn2>=pom1)){
						w_izn  += w_izn1 * pom4/100;
						w_izn1  = 0;
						break;
					}
				}
				
				
				w_sporez = w_izn ; 
		
				// Values go into the SQL as Java double text; sporeizno is the new crisis tax less
				// sdosada, and sporeosnok holds this run's base plus that of earlier runs.
				sql = " update tneto   set sporeosno  = "+ w_sosnovp + ", "+
					     " sporeizno  = "+ (w_sporez-w_sdosada)+", "+
					     " sdosada     = "+ w_sdosada + ", "+
					     " sporeosnok = "+ (w_sosnovp+w_sporeosn1) + "  "+
					     " where poduzece = " +p_poduzece+
					     " and brobrad = " + tparmobr_brobrad +
					     " and sifrad = " + w_sifrad; 
				
				stmt1.executeUpdate(sql);
				// Resetting the locals matters because the earlier-run amounts are only set when
				// such runs exist.
				w_sifrad = 0;
				w_placa = 0;
				w_poreosno = 0;
				w_iznosol = 0;
				w_sosnovp = 0;
	            w_sporez = 0;
	            w_porez = 0;
	            w_prirez = 0;
	            w_sdosada = 0;
	            w_sporeosn1 = 0;
	            
			}
			rs.close();
			stmt.close();
			stmt1.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// Ucitava porezne razrede iz tpnetp u m_tpnetp
	private boolean d100_proc5() {

		// Counts the brackets first to size m_tpnetp, then fills it in sifpnetp order, the order
		// the bracket loop in d100_proc4 depends on; an empty table gives a count of 0 and so no
		// tax. Errors are only printed and true is returned.
		String sql = "select  *    from tpnetp  order by sifpnetp ";
		String sql_count = "select count(*)  from tpnetp ";
		Statement stmt_count;
		try {
			stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count); // Execute the
			// statement
			if (rs1.next()) {
				wbrojac3 = rs1.getInt(1);
			} else {
				System.out.println(Fun.Convert("Greška nema poreza u tpnetp !!!)) "));
				return false;
			}
			rs1.close();
			stmt_count.close();

			Statement stmt_read = con.createStatement(); // Create a java
			// statement
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
				// Columns are code, odcifre (lower limit), docifre (upper limit), fixpnetp (fixed
				// amount) and pospnetp (percent).
				m_tpnetp = new Object[wbrojac3][5];
				int i = 0;
				while (rs.next()) {
					m_tpnetp[i][0] = new Integer(rs.getInt("sifpnetp"));
					m_tpnetp[i][1] = new Double(rs.getDouble("odcifre"));
					m_tpnetp[i][2] = new Double(rs.getDouble("docifre"));
					m_tpnetp[i][3] = new Double(rs.getDouble("fixpnetp"));
					m_tpnetp[i][4] = new Double(rs.getDouble("pospnetp"));
					i++;
				}

				rs.close();
				stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
	// Ucitava razrede kriznog poreza iz tpnets u m_tpnets
	private boolean d100_proc5_tpnets() {

		// Loads the crisis tax ranges the same way into m_tpnets and sets wbrojac4, which
		// d100_proc4_harac checks before doing any work.
		String sql = "select   sifpnets ,  odplace  ,  doplace  ,  fixpnets  ,  pospnets    from tpnets  order by sifpnets ";
		String sql_count = "select count(*)  from tpnets ";
		try {
			Fun.MyDebug(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count); 
			if (rs1.next()) {
				wbrojac4 = rs1.getInt(1);
			} else {
				return true;
			}
			rs1.close();
			stmt_count.close();

			Statement stmt_read = con.createStatement(); // Create a java
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
				m_tpnets = new Object[wbrojac4][5];
				int i = 0;
				while (rs.next()) {

					m_tpnets[i][0] = new Integer(rs.getInt("sifpnets"));
					m_tpnets[i][1] = new Double(rs.getDouble("odplace"));
					m_tpnets[i][2] = new Double(rs.getDouble("doplace"));
					m_tpnets[i][3] = new Double(rs.getDouble("fixpnets"));
					m_tpnets[i][4] = new Double(rs.getDouble("pospnets"));
					i++;
				}

				rs.close();
				stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	
	// Obracun clanarina u obustave (tobusta)
	private boolean od34p03o() {

		// For each tneto row and each of the employee's memberships (tradclan joined to tclan) it
		// computes posto percent of a base and updates or inserts the tobusta row keyed by
		// employee, sifpart and rata = mjeobr. Only runs with obusta 1 do this; errors are printed
		// and true is still returned.
		if (tparmobr_obusta!=1) return true;
		try {
			
			
			double w_iznos=0;
			double w_placa=0;
			double w_pririzno=0;
			double w_poreizno=0;
			double w_sporeizno=0;
			double w_posto=0;
			int w_sifpart=0;
			int w_sifrad=0;
			
			
			String sql = "select     t1.sifrad, t1.placa , t1.pririzno , t1.poreosno , t1.poreizno ,  t1.sporeizno, t2.sifclan , t3.posto, t3.sifpart, t3.nazclan, t3.brunet"+   
						"  from tneto t1, tradclan t2, tclan t3  where         "+
                        "t1.poduzece  = "+p_poduzece+" "+ 
                        "and    t1.brobrad   ="+tparmobr_brobrad+
						" and    t2.poduzece  ="+p_poduzece+
                        " and    t1.sifrad    = t2.sifrad"+
                        " and    t3.poduzece  ="+p_poduzece+" and    t3.sifclan   = t2.sifclan "+
						" order by t1.sifrad,t2.sifclan ";
            
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next()) {
				
				w_placa   = Fun.myGetDouble(rs,"placa");
				w_pririzno = Fun.myGetDouble(rs,"pririzno");
				w_poreizno = Fun.myGetDouble(rs,"poreizno");
				w_posto   = Fun.myGetDouble(rs,"posto");
				w_sporeizno= Fun.myGetDouble(rs,"sporeizno");
				w_sifpart = Fun.myGetInt(rs,"sifpart");
				w_sifrad  = Fun.myGetInt(rs,"sifrad");
				int w_brunet  = Fun.myGetInt(rs,"brunet");
				// osnovica: neto (1), placa (2) ili bruto iz tradsat (3)
				w_iznos=(w_placa - w_poreizno - w_pririzno - w_sporeizno) *  w_posto/100;
			
				if (w_brunet==2) {
					  w_iznos= w_placa *  w_posto/100;
					}
				if (w_brunet==3) {
					String sql_bruto = "select    t1.sifrad  ,   sum(t1.brutizn) as brutizn   from tradsat t1  where  ";
					sql_bruto += " t1.poduzece  = "+p_poduzece+" and t1.sifrad = "+ w_sifrad +
					  " and t1.brobrad = "   + tparmobr_brobrad+
					  " group by sifrad ";
					Statement stmt_read_1 = con.createStatement(); 
					ResultSet rs_bruto = stmt_read_1.executeQuery(sql_bruto); // Execute the
					double pom_bruto = 0;
					if (rs_bruto.next()) {
						pom_bruto = Fun.myGetDouble(rs_bruto,"brutizn");
					}
					rs_bruto.close();
					stmt_read_1.close();	
					w_iznos= pom_bruto *  w_posto/100;
				}
								
				String sql4 = "select  *    from tobusta  where           "+
				" poduzece  = "   + p_poduzece +    " and brobrad   = "  +  tparmobr_brobrad +
				        " and sifrad    = "  +  w_sifrad +    " and sifpart   = " +    w_sifpart+
				      " and rata      = "  +  tparmobr_mjeobr;
				Statement stmt_read4 = con.createStatement(); // Create a java
																// statement
				ResultSet rs4 = stmt_read4.executeQuery(sql4); // Execute the
				// A fee already recorded for this run, employee, sifpart and rata is overwritten
				// rather than added to.
				if (rs4.next()) {
					
					PreparedStatement stmt = con.prepareStatement("update  tobusta set  " +
									" iznos  = ?   " + 
									"where           poduzece  = "+p_poduzece+" " +
									"and brobrad   = "+tparmobr_brobrad+" " +
									"and sifrad    = "+w_sifrad+" and sifpart   ="+w_sifpart+
								    " and rata      = "  +  tparmobr_mjeobr);							    
							
					 stmt.setDouble (1, Fun.round(w_iznos,2));
					stmt.executeUpdate();
					stmt.close();
				} else   {
					PreparedStatement stmt = con.prepareStatement("insert into tobusta ( "+
							" poduzece  , brobrad   , sifrad    , sifpart   , rata      , datisp    , iznos     , opis      , brdok     , iznosd    , brdok1    , sifval    , partija_k  " +
							") values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
					
					// poduzece
					stmt.setInt   (1,  Integer.parseInt(p_poduzece));
					// brobrad
					stmt.setInt   (2, tparmobr_brobrad);
					// sifrad
					stmt.setInt   (3, w_sifrad);
					// sifpart
					stmt.setInt   (4, w_sifpart);
					// rata
					stmt.setInt   (5,  tparmobr_mjeobr);
					// datisp
					stmt.setDate  (6, java.sql.Date.valueOf(tparmobr_datobr));
					// iznos
					stmt.setDouble(7, Fun.round(w_iznos,2));
					// opis
					stmt.setString(8, " ");
					// brdok
					stmt.setString(9, ""+tparmobr_brobrad+" ");
					// iznosd
					stmt.setDouble(10, 0);
					// brdok1
					stmt.setInt   (11, 0);
					// sifval
					stmt.setInt   (12, 0);
					// partija_k
					stmt.setString(13, "");	
					stmt.executeUpdate();
					stmt.close();
			}
			rs4.close();
			stmt_read4.close();
			}
			rs.close();			
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
	// Povezivanje otvorenih obustava s obradom i zbroj obustava u tneto
	private boolean d100_pro13() {

		// Runs only with obusta 1; it uses m_tradnik and wbrojac1 from d100_pro12, then attaches
		// open deductions (brobrad 0) of this run's employees with datisp up to datobr to this run
		// and writes each employee's total into tneto.obustave.
		if (tparmobr_obusta!=1) return true;
		int i=0;
		for (i = 0; i < wbrojac1; i++) {
		m_tradnik[i][1] = new Double(0.0);
		m_tradnik[i][2] = new Double(0.0);
		}
		try {
			String w_radnici = " select distinct sifrad "+ " from tradsat where      poduzece  = "+p_poduzece+" and brobrad   = "+tparmobr_brobrad;
			PreparedStatement stmt = con.prepareStatement(
					" update  tobusta        set brobrad =  "+ tparmobr_brobrad+" "+ 
							"  where      "+           
									"         poduzece  = "+p_poduzece+" "+             
									" and brobrad   = 0 "+            
									" and sifrad in ("+                
												w_radnici+       
												" ) "+          
									" and datisp    <= '"+java.sql.Date.valueOf(tparmobr_datobr)+"'"      
										);
			stmt.executeUpdate();
			stmt.close();
		
			// The sum covers every tobusta row of the run, so open deductions of 100 and 50 plus a
			// fee of 46.46 give 196.46; employees without rows keep the 0 written by d100_proc4.
			String sql4 = "select  sifrad, sum(iznos)    from tobusta  where           poduzece  = "
				+ p_poduzece + " and brobrad   = " + tparmobr_brobrad+  " group by poduzece, brobrad,sifrad "+ " order by poduzece, brobrad,sifrad ";
			Statement stmt_read4 = con.createStatement(); // Create a java
			// statement
			ResultSet rs4 = stmt_read4.executeQuery(sql4); // Execute the
			double w_iznos = 0; 	
			int w_sifrad = 0;
			while (rs4.next()) {
			
				w_iznos  = Fun.myGetDouble(rs4, 2);
				w_sifrad = Fun.myGetInt(rs4, "sifrad");
				
				stmt = con.prepareStatement(" update  tneto set  " + " obustave  = ?      "
									+ "where           poduzece  = "+p_poduzece+" "
									+ "and brobrad   = "+tparmobr_brobrad+" "
									+ "and sifrad    = "+w_sifrad);						
			
				stmt.setDouble (1, Fun.round(w_iznos,2));
				stmt.executeUpdate();
				stmt.close();
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
	// Punjenje regosa po radniku i osobnosti
	private boolean d100_reg00() {
		
		// Writes one tregos row per employee and osob. It resets the group state but not w_sifrad,
		// which still holds the last employee code from d100_proc4; errors are printed and true is
		// returned either way.
		w_osob   = "" ;
		w_suma   = 0;
		w_brsat  = 0;
		w_vrbrutsat  = 0;
		w_ide1   = 0;
		w_ide2   = 0;
		w_ide3   = 0;
		w_ide4   = 0;
		w_ide5   = 0;
		w_ide6   = 0;
		w_ide7   = 0;
		w_prolaz = 0;
		try {
		
			// idob - postojeci za obradu ili novi iz tbroj
				String sql4 = "select  *    from tregos  where           poduzece  = "+ p_poduzece+" and brobrad   = "+ tparmobr_brobrad;
				Statement stmt_read4 = con.createStatement(); // Create a java
																// statement
				ResultSet rs4 = stmt_read4.executeQuery(sql4); // Execute the
				if (!rs4.next()) {
					rs4.close();
					stmt_read4.close();
					d100_reg01();
				} else {
					w_idob = Fun.myGetInt(rs4, "idob");
					rs4.close();
					stmt_read4.close();
				}


			// Rows are grouped per employee, hour type and osob, ordered so an employee's rows of
			// the same osob are adjacent; vrbrutsat sums brutizn and brsat counts only hour types
			// with satnica 1.
			String sql = "select t1.sifrad  ,   t1.sifvrsat,   t1.osob,   sum(brutizn) as vrbrutsat,    sum(case when t2.satnica=1  then t1.brsat else 0.00 end)as brsat  from tradsat t1, tvrsat t2 "
			+ "where                    t1.poduzece  = "+ p_poduzece+" and t1.brobrad   = "+ tparmobr_brobrad
			+" and t2.poduzece  = "+ p_poduzece+" and t2.sifvrsat  = t1.sifvrsat"
			+" group by t1.sifrad,t1.sifvrsat,t1.osob "
			+" order by t1.sifrad,t1.osob ,t1.sifvrsat";
			Statement stmt_read = con.createStatement(); // Create a java
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
			
			w_prolaz = 0;
			while (rs.next()) {
				
				if (w_sifrad == Fun.myGetInt(rs, "sifrad")) {
					// w_prolaz 0 means no group is open yet; this covers a first row whose
					// employee code matches the one left in w_sifrad by d100_proc4.
					if (w_prolaz == 0  ) {
						w_osob = Fun.myGetString(rs, "osob").trim();
					}
					// promjena osobnosti - upis prethodne
					if (Integer.parseInt(w_osob) != Fun.myGetInt(rs, "osob")) {
						d100_reg02();
						w_brsat  = 0;
						w_vrbrutsat  = 0;
						w_osob = Fun.myGetString(rs, "osob").trim();
						w_ide1   = 0;
						w_ide2   = 0;
						w_ide3   = 0;
						w_ide4   = 0;
						w_ide5   = 0;
						w_ide6   = 0;
						w_ide7   = 0;
					} 
					w_sifvrsat = Fun.myGetInt(   rs, "sifvrsat");
					w_brsat +=   Fun.myGetDouble(rs, "brsat");
					w_vrbrutsat +=    Fun.myGetDouble(rs, "vrbrutsat");
				    // Each row's hour type is passed to d100_reg03 through w_sifvrsat, which adds
				    // that hour type's contributions to the group totals.
				    d100_reg03();
					w_prolaz = 1;
				} else  {
					
					// novi radnik - upis prethodnog
					if ( w_prolaz==1 ) {
						d100_reg02();
						}
					w_sifrad   = Fun.myGetInt   (rs, "sifrad");
					w_sifvrsat = Fun.myGetInt   (rs, "sifvrsat");	
					w_brsat    = Fun.myGetDouble(rs, "brsat");
					w_vrbrutsat   = Fun.myGetDouble(rs, "vrbrutsat");
					
					w_osob = Fun.myGetString(rs, "osob").trim();
					w_ide1   = 0;
					w_ide2   = 0;
					w_ide3   = 0;
					w_ide4   = 0;
					w_ide5   = 0;
					w_ide6   = 0;
					w_ide7   = 0;
					
					w_prolaz = 1;
					d100_reg03();
					}
				
			}
			// Writes the last open group; with no rows at all w_osob is empty, the substring in
			// d100_reg02 throws there and that method returns false.
			d100_reg02();
		return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;
	}
	
	// Novi idob iz brojaca dokumenta 750
	private boolean d100_reg01() {
					
		// Reads the company's counter for the year and document 750 from tbroj, uses it as idob
		// and writes it back plus one, so a counter of 41 gives idob 41 and leaves 42; a missing
		// row calls Fun.ErrDialog and returns false.
		try {
			String sql = "select broj          from tbroj        "+
			  "where poduzece  = "+ p_poduzece + 
			  "   and godina    = "+ p_godina +
			  "   and sifdok    =  750 ";		
			Statement stmt_read = con.createStatement(); // Create a java
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the
			if (rs.next()) {
				w_regos = Integer.parseInt(rs.getString(1));
				w_idob = w_regos;
				rs.close();
				stmt_read.close();
			} else {
				Fun.ErrDialog(null, "Broj 750 misteriozno nestao !!! "); 
				rs.close();
				stmt_read.close();
					return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

						
		try {
			
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         set broj = ?      "+
					"where poduzece  = "+ p_poduzece + 
					"   and godina    = "+ p_godina +
					"   and sifdok    =  750 ");
			stmt.setInt(1, w_regos+1);
			
			stmt.executeUpdate();
		        stmt.close();
		        return true;
					
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}
	
/**
 * Adds the tobrplac amounts of the current employee and hour type into w_ide1 to w_ide7 by ide: 1
 * and 11 go to ide1, 4, 8 and 9 to ide4, 7 and 12 to ide7, 2, 3, 5 and 6 to their own totals, and
 * other ide values are ignored. The aggregate query returns one row.
 */
private boolean d100_reg03() {
	
		
	try
	{
			String sql = "select    sum(case when ( t1.ide=1 or t1.ide=11 )  then t1.iznosdop else 0.00 end)as ide1,"
				+"    sum(case when t1.ide=2  then t1.iznosdop else 0.00 end)as ide2,"
				+"    sum(case when t1.ide=3  then t1.iznosdop else 0.00 end)as ide3,"
				+"    sum(case when ( t1.ide=4 or t1.ide=8 or t1.ide=9)             then t1.iznosdop else 0.00 end)as ide4,"
				+"    sum(case when t1.ide=5  then t1.iznosdop else 0.00 end)as ide5,"
				+"    sum(case when t1.ide=6  then t1.iznosdop else 0.00 end)as ide6,"
				+"    sum(case when ( t1.ide=7 or t1.ide=12 ) then t1.iznosdop else 0.00 end)as ide7"
				+"  from tobrplac t1  "
				+"  where                    t1.poduzece  = "+ p_poduzece
				+" and t1.brobrad   = "+tparmobr_brobrad
				+" and t1.sifrad    = "+w_sifrad +" and t1.sifvrsat  = "+w_sifvrsat;
			
			Statement stmt_read = con.createStatement(); // Create a java
			ResultSet rs = stmt_read.executeQuery(sql); // Execute the

			while (rs.next())   {
						w_ide1 += Fun.myGetDouble(rs, "ide1");
						w_ide2 += Fun.myGetDouble(rs, "ide2");
						w_ide3 += Fun.myGetDouble(rs, "ide3");
						w_ide4 += Fun.myGetDouble(rs, "ide4");
						w_ide5 += Fun.myGetDouble(rs, "ide5");
						w_ide6 += Fun.myGetDouble(rs, "ide6");
						w_ide7 += Fun.myGetDouble(rs, "ide7");
					}
			rs.close();
			stmt_read.close();	
			return true;
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
	}
		
/**
 * Writes the accumulated group for w_sifrad and w_osob into tregos, taking net, tax, surtax and
 * allowances from that employee's tneto row.
 */
private boolean d100_reg02() {

	try {
		// The first two characters of osob are read as a number; osob 10 with zero gross is not
		// written, and an osob shorter than two characters throws and returns false.
		int pom = Integer.parseInt(w_osob.substring(0,2));
		// osobnost 10 bez bruta se ne upisuje
		if (pom==10 && w_vrbrutsat==0) {
			return true;
		}	
		
		// Finds the last day of the run's month, such as 30 for mjeobr 4, used for dat2.
		Calendar calendar = Calendar.getInstance();
		calendar.set( tparmobr_godobr  , tparmobr_mjeobr - 1, 1);
		int w_monthday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
				String sql5 = "select *  from tneto t1  where           "+
				" t1.poduzece  = "+ p_poduzece+" and t1.brobrad   = "+ tparmobr_brobrad+
				" and t1.sifrad    = "+ w_sifrad;
			
				Statement stmt_read5 = con.createStatement(); // Create a java
				ResultSet rs5 = stmt_read5.executeQuery(sql5); // Execute the
				
				// A missing tneto row is only reported here; the reads from rs5 below need a
				// current row.
				if (!rs5.next()) {
					System.out.println(" Greska - nema podataka u tneto za radnika ! "+w_sifrad);
					} 
			
		
		String sql = "select *  from tregos t1  where           "+
		" t1.poduzece  = "+ p_poduzece+" and t1.brobrad   = "+ tparmobr_brobrad+
		" and t1.sifrad    = "+ w_sifrad+" and trim(t1.osob)      = '"+ w_osob.trim()+"'";
		
		Statement stmt_read = con.createStatement(); // Create a java
		ResultSet rs = stmt_read.executeQuery(sql); // Execute the
		
		
		// The row key compares trimmed osob text, so an existing row for the employee and osob is
		// updated and otherwise one is inserted.
		if (rs.next()) {
			PreparedStatement stmt = con
					.prepareStatement("update  tregos set  " +
									" dat1      = ?" + 
									", dat2      = ?" +  
									", godobr    = ?" + 
									", mjeobr    = ?" + 
									", idob      = ?" + 
									", brsat     = ?" + 
									", datums    = ?" + 
									", bruto     = ?" + 
									", mio1      = ?" + 
									", mio2      = ?" + 
									", olak1     = ?" + 
									", olak2     = ?" + 
									", placan    = ?" + 
									", porez     = ?" + 
									", prirez    = ?" + 
									", rucno     = ?" + 
									", vrstobr   = ?" + 
									", vupl      = ?" + 
									", zapos     = ?" + 
									", zdrav     = ?" + 
									", bruto1    = ?" +									
									"  where      poduzece  = "+p_poduzece+" "+             
									"and brobrad   = "+tparmobr_brobrad+" "+  
									"and sifrad    = "+w_sifrad+" and trim(osob)= '"+ w_osob.trim()+"'" );
			
			 // vrstobr 3 writes 00 for both day fields; any other run covers day 01 to the month's
			 // last day.
			 if (tparmobr_vrstobr==3) {
				 stmt.setString( 1, "00");
				 stmt.setString( 2, "00");
			 } else    {
				 stmt.setString( 1, "01");
				 stmt.setString( 2, ""+w_monthday);
			 }
			 stmt.setInt   (3, tparmobr_godobr); 
			 // mjesec
			 stmt.setInt   (4, tparmobr_mjeobr); 
			 // idob 
			 stmt.setInt   (5, w_idob); 
			 stmt.setDouble(6, w_brsat);
			 stmt.setDate  (7, java.sql.Date.valueOf(tparmobr_datobr));
			 //bruto
			 stmt.setDouble(8, w_vrbrutsat);
			 // mio1 takes ide1 + ide2, mio2 ide7, zdrav ide3 + ide4 and zapos ide5 + ide6; placan
			 // is placa less tax and surtax, so 5000 - 300 - 54 gives 4646.
			 stmt.setDouble(9, w_ide1 + w_ide2); 
			 stmt.setDouble(10,w_ide7); 
			 
			 // olak1 
			 stmt.setDouble(11, Fun.myGetDouble(rs5,"iznosol"));
			 // olak2
			 stmt.setDouble(12, Fun.myGetDouble(rs5,"olak"));
			 // placan
			 stmt.setDouble(13, Fun.myGetDouble(rs5,"placa") - Fun.myGetDouble(rs5,"poreizno") - Fun.myGetDouble(rs5,"pririzno"));
			 // porez  
			 stmt.setDouble(14, Fun.myGetDouble(rs5,"poreizno")); 
			 stmt.setDouble(15, Fun.myGetDouble(rs5,"pririzno")); 
			 
			 stmt.setDouble(16, 0.00 ); 
			 stmt.setInt   (17, tparmobr_vrstobr);
			 stmt.setString(18, "  "); 
			 stmt.setDouble(19, w_ide5 + w_ide6);
			 stmt.setDouble(20, w_ide3 + w_ide4);
			 // bruto1
			 stmt.setDouble(21, w_vrbrutsat); 
			 
			 // bruto1 ograniceno na iznos bez doprinosa
			 if (tparmobr_bezdop!=0 && tparmobr_bezdop< w_vrbrutsat) stmt.setDouble(21, tparmobr_bezdop);
				
					// An osob starting with 5 zeroes bruto, bruto1 and olak1 and writes the gross
					// as placan; d100_reg05 runs before this statement executes, so it acts only
					// on rows already in tregos.
					int pom1 = Integer.parseInt(w_osob.substring(0,1));
					if (pom1==5) {
						// bruto
						stmt.setDouble(8, 0.00);
						// bruto1
						stmt.setDouble(21, 0.00);
						// placan
						stmt.setDouble(13, w_vrbrutsat);
						// olak1
						stmt.setDouble(11, 0.00);
						d100_reg05();
					}
			 stmt.executeUpdate();
			 stmt.close();

		} else {
			PreparedStatement stmt = con.prepareStatement(
					"insert into tregos ( " +
					" poduzece  , brobrad   , sifrad    , osob      , dat1      , dat2      , godobr    , mjeobr    , idob      , brsat     , datums    , bruto     , mio1      , mio2      , olak1     , olak2     , placan    , " +
					"porez     , prirez    , rucno     , vrstobr   , vupl      , zapos     , zdrav     , bruto1      " +
					") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			
			// poduzece
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			 // brobrad
			stmt.setInt(2, tparmobr_brobrad);
			 // sifrad
			stmt.setInt(3, w_sifrad);
			 // osob
			stmt.setString(4, w_osob);
			 if (tparmobr_vrstobr==3) {
				 stmt.setString( 5, "00");
				 stmt.setString( 6, "00");
			 } else    {
				 stmt.setString( 5, "01");
				 stmt.setString( 6, ""+w_monthday);
			 }
			/// godobr
			stmt.setInt(7, tparmobr_godobr);
			/// mjesec
			stmt.setInt(8, tparmobr_mjeobr);
			/// idob
			stmt.setInt(9, w_idob);
			// brsat
			stmt.setDouble(10, w_brsat);
			stmt.setDate  (11, java.sql.Date.valueOf(tparmobr_datobr));
			// bruto
			stmt.setDouble(12, w_vrbrutsat); 
			stmt.setDouble(13, w_ide1 + w_ide2); 
			stmt.setDouble(14, w_ide7);
			//olak1
			stmt.setDouble(15, Fun.myGetDouble(rs5,"iznosol"));
			//olak2
			stmt.setDouble(16, Fun.myGetDouble(rs5,"olak"));
			//placan
			stmt.setDouble(17, Fun.myGetDouble(rs5,"placa") - Fun.myGetDouble(rs5,"poreizno") - Fun.myGetDouble(rs5,"pririzno"));
			//porez
			stmt.setDouble(18, Fun.myGetDouble(rs5,"poreizno")); 
			//prirez
			stmt.setDouble(19, Fun.myGetDouble(rs5,"pririzno"));
			//rucno
			stmt.setDouble(20, 0.00); 
			//vrstobr
			stmt.setInt(21, tparmobr_vrstobr);	
			//vupl 
			stmt.setString(22, "  "); 
			 	//zapos
			stmt.setDouble(23, w_ide5 + w_ide6);
			 	//zdrav
			stmt.setDouble(24, w_ide3 + w_ide4);
			
			 // bruto1 
			 stmt.setDouble(25, w_vrbrutsat); 
			 // bruto1 ograniceno na iznos bez doprinosa
			 if (tparmobr_bezdop!=0 && tparmobr_bezdop< w_vrbrutsat) stmt.setDouble(25, tparmobr_bezdop);
					
					int pom1 = Integer.parseInt(w_osob.substring(0,1));
					if (pom1==5) {
						// bruto
						stmt.setDouble(12, 0.00);
						// bruto1
						stmt.setDouble(25, 0.00);
						// placan
						stmt.setDouble(17, w_vrbrutsat);
						// olak1
						stmt.setDouble(15, 0.00);
						d100_reg05();
					}
			
			 stmt.executeUpdate();
			 stmt.close();
		}
		rs.close();
		stmt_read.close();
		rs5.close();
		stmt_read5.close();
		
		
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

}

// Umanjuje placan na najmanjoj osobnosti radnika za w_vrbrutsat
private boolean d100_reg05() {
	// Lowers placan of the employee's tregos row with the smallest osob in this run by
	// w_vrbrutsat, so 4000 with a gross of 500 becomes 3500; min(osob) compares the osob text.
	try
	{
			PreparedStatement stmt = con.prepareStatement(
					"update  tregos set  " + " placan    = placan - ?  " + 
							"where      poduzece  = "+p_poduzece+" " + 
							"and brobrad   = "+tparmobr_brobrad+" " +
							"and sifrad    = "+w_sifrad+" "+
							"and osob      =  ( select min(osob) from tregos where    "+ 
							" poduzece  = "+ p_poduzece+
							" and brobrad   = "+  tparmobr_brobrad+
							" and sifrad    = "+ w_sifrad +")");
			stmt.setDouble(1, w_vrbrutsat);

			stmt.executeUpdate();
			stmt.close();
			return true;
			}
	
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
	}

	/**
	 * Reloads configuration into the fields, opens another connection into this.con and returns
	 * the fixed 13 that obrada_placa uses as the progress bound; obrada_placa replaces that
	 * connection right after.
	 */
	private int duzina_taska() {
		// Iz kataloga BMConfig cita pocetne vrijednosti sustava
		// obavlja spajanje na bazu podataka
		// POCETAK pripreme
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
		// Spajanje na bazu podataka
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Kraj pripreme
		return 13;
	}


	// Kopiranje radnika i radnih mjesta u arhivu obrade
	private boolean arhiviraj_radnike() {
		// Snapshots the company's employees and workplaces for this run into tradniko_obr and
		// tradmje_obr; deleting the run's archive rows first lets a repeated run copy them again
		// without duplicates.
		Statement st=null;
		try {
			
			Fun.MyDebug("---->punim tradniko_obr<<<<<<-------");
			
			// brisanje postojece arhive za obradu
			PreparedStatement stmt = con.prepareStatement(
									" delete    from tradniko_obr    where poduzece  = "+tparmobr_poduzece+" " +
									"and brobrad =   "+tparmobr_brobrad	);
							    	 
					int x=stmt.executeUpdate();
					stmt.close();
					
			stmt = con.prepareStatement(
					" delete    from tradmje_obr    where poduzece  = "+tparmobr_poduzece+" " +
					"and brobrad =   "+tparmobr_brobrad	);
			
			x=stmt.executeUpdate();
			stmt.close();

			// kopiranje radnika u arhivu
			int pom_poduzece = tparmobr_poduzece;
			int pom_brobrad  = tparmobr_brobrad;  
			
			Fun.MyDebug("---->punim tradniko_obr za poduzece = "+pom_poduzece +"/" +pom_brobrad);
			// The insert has no column list, so the select's order, with brobrad second, must
			// match the archive table's column order; every tradniko row of the company is copied,
			// not only employees with hours.
			stmt = con.prepareStatement(
										"insert into tradniko_obr (  select  poduzece ," +
										pom_brobrad+" ,"+
										" sifrad ," +
										" mjezad ," +
										" prezime ," +
										" ime ," +
										" imeoca ," +
										" djevpre ," +
										" spol ," +
										" datrodj ," +
										" mjerod ," +
										" opcirod ," +
									    " drzavlja,"+
										" ulica ," +
									    " mjestan ," +
									    " opcinas ," +
									    " telefon ," +
									    " jmbg ," +
									    " bracsta ," +
									    " skola ," +
									    " strucsp ," +
									   	 " zanima ," +
									    " jezik ," +
									    " vojoba ," +
									    " samohra ,"+
									    " invalid ,"+
									    " opcinar ,"+
									    " sifram ," +
									    " sifpart ,"+
									    " brstedk ,"+
									    " statusr ,"+
									    " datpr ,"+
									    " stgg ,"+
									    " stmm ,"+
									    " stdd ,"+
									    " minulir ,"+
									    " kodbi ,"+
									    " datkraj ,"+
									    " danago ,"+
									    " osobnib ,"+
									    " mbk ,"+
									    " zbo ,"+
									    " olak ,"+
									    " stup ,"+
									    " oj ,"+
									    " sezonac ,"+
									    " poslodavac ,"+
									    " oib ,"+
									    " pozivz1 ,"+
									    " zirot ,"+
									    " email ,"+
									    " komentar1 ,"+
									    " komentar2 ,"+
									    " komentar3 ,"+
									    " iban ,"+
									    " radvrem  "+
									    "from tradniko "+
									    " where  poduzece = "+pom_poduzece+" )" );
			    	 
					x=stmt.executeUpdate();
					stmt.close();
			
			// kopiranje radnih mjesta u arhivu
				stmt = con.prepareStatement(
						"insert into tradmje_obr (  select  poduzece ," +
						pom_brobrad+" ,"+
						" sifram ," +
						" nazram ," +
						" brbod   " +
						"from tradmje "+
						" where  poduzece = "+pom_poduzece+" )" );
			    	 
				x=stmt.executeUpdate();
				stmt.close();
				
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
	}
}
