/*
 * Imports a semicolon-separated supplier price file as one retail goods receipt. Each line is
 * mapped to fields through a column layout read from a setting, then checked against the
 * supplier-code, barcode and article tables. Unless the run is in test mode, each valid line is
 * written as a receipt item with its calculated prices, and the article's c_tcijene entry is
 * refreshed. The caller builds the object, registers a listener and calls start; start reads the
 * run options, opens the connection and hands over to PrihvatiPodatke, which processes the whole
 * file inside one transaction that is committed at the end or rolled back on any failure or
 * cancel. Per-row values pass between methods through instance fields and through public static
 * fields that every instance shares, while progress, messages and errors reach the caller as
 * PropertyChangeEvents named records, list, inserted, kraj, cancelled and greska.
 */
package hr.obradex.mpvp.mp25p19;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileReader;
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
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp25p19_1 implements ProgressBean{

	/**
	 * Only one listener is kept; a later addPropertyChangeListener replaces it, and most event
	 * sends are skipped while it is null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and tested once per CSV line in the main loop; start clears it, so a cancel
	 * issued before start has no effect on the next run.
	 */
	private boolean cancelled;
	private double status;

	/**
	 * Program name handed to Fun.progLog when the run summary is logged.
	 */
	String  w_prghelp             ="Mp25p19";
	String  helpDirectory = "";
	String  databaseDirectory = "";
	String  sNameOfPdf        = "";
	String  acrobatpath       = "";		
	String  pdfDirectory      = "";
	String  dbDriver          = "";
	String  dbUrl             = "";
	String  dbUser            = "";
	String  dbPassword        = "";
	String  dateFormat        = "";
	String  tprepPath         = "";
	/**
	 * Shared by every query in the class; start opens a fresh connection each run and replaces the
	 * one the constructor opened, and donesi_rs_cije reconnects through IniXml.getConnection if it
	 * is null.
	 */
	Connection con;

	/**
	 * Context values from args[0..6]; they are pasted into SQL text as they stand and parsed with
	 * Integer.parseInt for inserts, so all but p_operater must hold plain integers.
	 */
	String  p_poduzece        = "0";
	String  p_nivo            = "0";
	String  p_skladiste       = "0";
	String  p_trgovina        = "0";
	String  p_godina          = "0";
	String  p_status          = "0";
	String  p_operater        = "";

	JLabel   poruka;	 
	String   w_nazpart       = "";
	/**
	 * Run inputs from args[7..14]. i_datpri must parse with dateFormat and also fit the dd?MM?yyyy
	 * character positions that the date-building code slices; i_test 1 means validate only;
	 * i_posto 1 means the discount column ends with a percent sign; i_debug 1 means every parsed
	 * row is dumped.
	 */
	String   i_datpri        = " ";
	String   i_sifpart       = " ";
	String   i_sifprom       = " ";
	String   i_formula       = " ";
	String   i_file          = " ";
	int      i_test          = 0;
	int      i_posto         = 0;
	int      i_debug         = 0;
	/**
	 * The value "1" selects the doprsa text on the receipt header, and both flags are forwarded to
	 * the calculation as par[16] and par[17].
	 */
	String   i_drzi_cijenu   = "0";
	String   i_drzi_marzu    = "0";
	/**
	 * Error text collected for the current row; a row counts as failed when its trimmed length
	 * exceeds 1, and ctrl_all clears it once a row passes.
	 */
	String   i_error         = "";
	Date     wd_datum  ;
	/**
	 * w_formula holds the column layout string, and the w_ fields after it hold the current row's
	 * column values, reset to a single space before each line.
	 */
	String   w_formula    = " ";
	String   w_dobart     = " ";
	String   w_barcod     = " ";
	String   w_fakcije    = " ";
	String   w_rabat      = " ";
	String   w_nabcije    = " ";
	String   w_nazart     = " ";
	HashMap  sume;
	/**
	 * Slot i names the field held in CSV column i, counting from 1; slot 0 is never filled, so
	 * only ten columns can be named.
	 */
	String[] formula    = {"","","","","","","","","","",""};
	/**
	 * Internal article code for the current row, set by ctrl_art_3, ctrl_art_2 or ctrl_all; 0
	 * means it is not resolved yet.
	 */
	int      w_sifart   = 0;         
	String   sep        = "----------------------------------------------------------------------\n";
	/**
	 * Receipt number read from tbroj by citaj_broj on the first valid row and reused for the
	 * header, every item and c_tcijene; being static, it is shared by all instances.
	 */
	public  static int insert_bropri=0;
	/**
	 * Holds today's date; its formatted text, not the Date itself, is sliced into the header's
	 * sysdat column.
	 */
	public  JFormattedTextField w_sysdat;
	/**
	 * Calculation results that dodaj_stavku_primke, ins_cije and upd_cije read right after
	 * Mp25p19_Kalk.main runs. This class assigns none of them apart from zeroing an infinite
	 * s_kalkulacija_7, and their positions in the item insert give their meaning; for example,
	 * s_kalkulacija_8 becomes cijena1 in c_tcijene.
	 */
	public static Double s_kalkulacija_0 = new Double(0);
	public static Double s_kalkulacija_1 = new Double(0);
	public static Double s_kalkulacija_2 = new Double(0);
	public static Double s_kalkulacija_3 = new Double(0);
	public static Double s_kalkulacija_4 = new Double(0);
	public static Double s_kalkulacija_5 = new Double(0);
	public static Double s_kalkulacija_6 = new Double(0);
	public static Double s_kalkulacija_7 = new Double(0);
	public static Double s_kalkulacija_8 = new Double(0);
	public static Double s_kalkulacija_9 = new Double(0);
	public static Double s_kalkulacija_10 = new Double(0);
	public static Double s_kalkulacija_11 = new Double(0);
	public static Double s_kalkulacija_12 = new Double(0);
	public static Double s_kalkulacija_13 = new Double(0);
	public static Double s_kalkulacija_14 = new Double(0);
	public static Double s_kalkulacija_15 = new Double(0);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int    s_kalkulacija_21 = 0;      
	public static Double s_kalkulacija_22 = new Double(0);
	public static Double s_kalkulacija_23 = new Double(0);
	/**
	 * Reset to 0 before each line and written as item column 9; this class assigns it nowhere
	 * else.
	 */
	public static double s_kolicina       = 0;
	/**
	 * Per-unit values written to item columns 27 through 35, in this order.
	 */
	public static Double s_jfakvrije      = new Double(0);
	public static Double s_jnabvrije      = new Double(0);
	public static Double s_jrabat         = new Double(0);
	public static Double s_jtros1         = new Double(0);
	public static Double s_jtros2         = new Double(0);
	public static Double s_jtros3         = new Double(0);
	public static Double s_jmpmarza       = new Double(0);
	public static Double s_stopapor       = new Double(0);
	public static Double s_jmpvrije       = new Double(0);
	/**
	 * Filled by ctrl_art_1 from the last article row it accepted; only tartikli_sifpor is written
	 * out, as item column 22.
	 */
	public String tartikli_ambalaza;
	public int    tartikli_sifrogr;
	public int    tartikli_sifpor;
	public double tartikli_kolicina;
	/**
	 * Loaded by dodaj_cijenu from an existing c_tcijene row; upd_cije writes flag 0 whatever value
	 * is held here.
	 */
	public static double  tcijene_cijena1 = 0;
	public static int     tcijene_flag    = 0;
	/**
	 * Both are reset to 0 by start; ctrl_art_1 compares w_ne_prihvatiti with the article's
	 * sifrogr1.
	 */
	public static int w_dali_kontrola_robgrup = 0;
	public static int w_ne_prihvatiti = 0;

	/**
	 * Comma list from the ROBGRUP_NE setting, pasted into a "not in" clause; w_filter_robgrup is
	 * assigned only when this list is non-empty.
	 */
	public static String w_ignorirati_robgrup  ="";
	public static String w_filter_robgrup  ="";

	/**
	 * Parsed as an int in donesi_rs_cije; 0 means the article's latest receipt must come from this
	 * supplier.
	 */
	public static String w_ignorirati_dobavljaca = "";

	
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	public boolean w_error_500 = false;
	/**
	 * Counters for the end-of-run summary; PrihvatiPodatke zeroes greska and neaktivni at its
	 * start.
	 */
	int greska = 0;
	int neaktivni = 0;
	int negativni = 0;
	/**
	 * Needs at least 16 args (indexes 0-6 and 15). It loads settings through IniXml, reads each
	 * option with a default ("N/A", or dd/MM/yyyy for dateFormat), then loads the JDBC driver by
	 * class name and connects; any connection failure becomes a BMException.
	 */
	public Mp25p19_1(String[] args) throws BMException {
		p_poduzece        = args[0];
		p_nivo            = args[1];
		p_skladiste       = args[2];
		p_trgovina        = args[3];
		p_godina          = args[4];     
		p_status          = args[5];
		p_operater        = args[6];



		w_ignorirati_dobavljaca = args[15];
		
		// Clears slots 1 to 10 only; slot 0 stays "".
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

		//Citanje INI i XML datoteka 
		try {
			// A failure here is only logged and printed, and construction carries on reading
			// IniXml.opcije anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01","IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =	IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     =  IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      =  IniXml.opcije.get("acrobatpath","N/A");
		dbDriver         =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl            =  IniXml.opcije.get("dbUrl","N/A");
		dbUser           =  IniXml.opcije.get("dbUser","N/A");
		dbPassword       =  IniXml.opcije.get("dbPassword","N/A");
		dateFormat       =  IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 		
		tprepPath        =  IniXml.opcije.get("tprepPath",null); 


		try{
			String databaseDriverName = "";
			databaseDriverName = dbDriver;
			// Loading the driver class by name is what lets DriverManager find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();     
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			logger.throwing("Mp25p01","getConnection()", sqle);

			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new BMException(sqle.getMessage());
		}
	}



	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		p_poduzece        = params[0];
		p_nivo            = params[1];
		p_skladiste       = params[2];
		p_trgovina        = params[3];
		p_godina          = params[4];     
		p_status          = params[5];
		p_operater        = params[6];

		w_ignorirati_dobavljaca = params[15];
		i_drzi_cijenu = params[16];
		i_drzi_marzu = params[17];

		// Reset per run, so one object can run the import again.
		cancelled = false;
		status = 0;

		try
		{
			try{
				String databaseDriverName = "";
				databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();     
				// A new connection is opened for every run, replacing the one made in the
				// constructor.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				logger.throwing("Mp25p01","getConnection()", sqle);

				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
				throw new BMException(sqle.getMessage());
			}

			//procitaj ROBGRUP koje se ne smiju koristiti !!!
			try{
				// Both flags go back to 0 for every run; the try blocks wrap plain assignments
				// that cannot fail.
				w_dali_kontrola_robgrup = 0;
			} catch( Exception e1 )
			{
				w_dali_kontrola_robgrup = 0;
			}

			try{
				w_ne_prihvatiti = 0;
			} catch( Exception e1 )
			{
				w_ne_prihvatiti = 0;
			}

			
			//----FILTER ZA ROBGRUP---
			try{
				// Reads ROBGRUP_NE from the Mp25p13 settings of this company; if the read fails,
				// the list is empty and no filter is built.
				w_ignorirati_robgrup = Fun.GetCheck(con, p_poduzece, "Mp25p13","ROBGRUP_NE" ).trim();
			} catch( Exception e1 )
			{
				w_ignorirati_robgrup = "";
			}		
			if (w_ignorirati_robgrup.trim().compareTo("") != 0)
			{
				// For example, the setting "12,15" gives " and sifrogr not in ( 12,15 ) ", which
				// ctrl_art_1 appends to its tartikli query, so articles in those groups are
				// reported as missing.
				w_filter_robgrup = " and sifrogr not in ( "  + w_ignorirati_robgrup + " ) ";
			}


			PrihvatiPodatke(params);
			try
			{
				// Reached only when PrihvatiPodatke returns normally; an error while closing is
				// ignored.
				con.close();
			}
			catch (SQLException sqle)
			{
			}

		}

		catch( BMException e )
		{
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}	
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}



	/**
	 * Parses the run inputs, counts the lines, loads the column layout, then reads the file a
	 * second time line by line. Autocommit is turned off so that the tbroj counter, header, items,
	 * supplier-code mappings and prices commit together at the end; any exception rolls everything
	 * back and comes out as a BMException.
	 */
	private void PrihvatiPodatke(String[] args) throws BMException
	{
		long   recnum = 0;
		String w_polje    = "";
		String area       = "";
		String username = "";
		greska = 0;
		neaktivni = 0; 

		i_datpri         = args[7 ];
		i_sifpart        = args[8 ];
		i_sifprom        = args[9 ];
		i_formula        = args[10 ];
		i_file           = args[11 ];
		// These parse before the try block, so a NumberFormatException here escapes both this
		// method and start.
		i_test           = Integer.parseInt(args[12].trim());
		i_posto          = Integer.parseInt(args[13].trim());
		i_debug          = Integer.parseInt(args[14].trim());
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try{
			// This parse serves only as validation; a failure asks the user for the start date.
			wd_datum  = df.parse(i_datpri);  
		} catch( Exception ep ){
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		w_sysdat = new JFormattedTextField( new SimpleDateFormat(dateFormat)) ;
		w_sysdat.setValue( new Date() );		

		try{
			// Loads the layout string stored under the key i_formula; if the load fails, w_formula
			// keeps its old value (initially " "), no column is recognised, and every row then
			// fails the article lookups.
			w_formula = Fun.GetCheck(con, p_poduzece, "Mp25p13", i_formula);
		} catch( Exception e1 ) {
		}


		try
		{
			con.setAutoCommit(false);
			// A count of 0, from an empty or unreadable file, aborts the run before anything is
			// written.
			recnum = duzina_taska(args);
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			if (recnum==0) throw new BMException(Fun.Convert("Nema podataka u csv-u, možda je ime predugo, naša slova ili razmaci !!!"));
			area ="=================================================================== \n";
			area = area + "Trgovina u obradi : "+args[3] + "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			area = "UKUPNO SLOGOVA ZA OBRADITI : "+recnum;
			area = area + "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			//puni varijable
			napuni_formulu(args);

			long inserted = 0;
			int redni=0;
			// The file is opened a second time, because duzina_taska already consumed its own
			// reader just to count.
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";
			boolean prvi_prolaz = true;
			long pocetak = 0;
			long kraj = 0;
			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();

			// Cancellation is checked here, so a cancel takes effect after the current line is
			// finished.
			while(!cancelled && (slog = in.readLine()) != null){

				System.out.println(slog);
				// tk splits the unpadded line, and StringTokenizer treats ";;" as a single
				// separator; for example, "A1;;9,90" yields two tokens, so 9,90 is read as column
				// 2. The padded copy kept in slog is used only in the error echo.
				StringTokenizer tk =new StringTokenizer(slog , ";");
				//Odradi kod da ide br tokena sa vise od jednim punim znakom !!
				String pom = slog.replaceAll( ";", " ;" );
				slog = pom;

				// The loop hands napuni_var column numbers from 1 up to the token count.
				int w_do = tk.countTokens()+1;
				int i = 1;
				String w_temp      = "";
				w_dobart     = " ";
				w_barcod     = " ";
				w_fakcije    = " ";
				w_rabat      = " ";
				w_nabcije    = " ";
				w_nazart     = " ";
				i_error      = "";
				s_kolicina   = 0;


				for( i=1; i< w_do; i++)
				{

					try{
						// The count comes from the same tokenizer, so this rarely fails; if it
						// does, the column gets "".
						w_temp = tk.nextToken().trim();
					} catch( Exception e1 ) {
						w_temp="";
					}
					//punjenje varijabli po csv-u
					napuni_var(w_temp,i);
				}

				//kontrole

				ctrl_all();

				//debug ispis
				if (i_debug==1)
				{
					area =      	     "w_dobart="+       w_dobart      + "\n" + 
					"w_barcod="+       w_barcod      + "\n" + 
					"w_fakcije="+       w_fakcije      + "\n" + 
					"w_rabat="+       w_rabat         + "\n" + 
					"w_nabcije="+       w_nabcije      + "\n" + 
					"w_nazart="+        w_nazart       + "\n"  +  i_error 
					+ "\n" + sep + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}     
				}
				// In test mode without debug, only failing rows are echoed, each with its error
				// text.
				if ((i_debug==0) &&(i_test==1) && ((i_error.trim()).length() > 1))
				{
					area = slog + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}
					area = i_error.trim() + "\n"+ sep + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}				
				}

				// Test mode writes no header, items or prices, but ctrl_all has already run for
				// this row, including its tdobart_mp insert.
				if (i_test == 1) continue;

				// A failed row is counted in greska and skipped, and the rest of the file is still
				// processed.
				if ((i_error.trim()).length() > 1) //ako je greska
				{
					if ((i_debug==0) && (i_test == 0))
					{
						area = slog + "\n";
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
						}
					}
					greska++;
					// Sends inserted-1 before counting the row; for example, a failing first row
					// reports -1.
					if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));
					inserted++;
					continue;
				}

				// The header and receipt number are created only once a row has passed, so a file
				// with no valid row writes no header and leaves tbroj unchanged.
				if(prvi_prolaz)
				{
					// The order matters: the number read from tbroj goes into the header, and only
					// then is the counter advanced for the next receipt.
					if (!citaj_broj()) throw new Exception(" Greska citaj_broj !!");
					if (!dodaj_glavu_primke()) throw new Exception(" Greska dodaj_glavu_primke !!");
					if (!update_broj()) throw new Exception(" Greska update_broj !!");

					prvi_prolaz = false;
				}

				inserted++;
				// redni is the 1-based position of the item in this receipt and becomes its
				// brstapri.
				redni ++;
				
				// A false result, including for an item key that already exists, throws, and the
				// whole import is rolled back.
				if (!dodaj_stavku(redni)) throw new Exception(" Greska kod dodavanja stavke primke !!");

				if (!dodaj_cijenu(redni)) throw new Exception(" Greska  kod ažuriranja cijena !!");


				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));

			}//fileprolaz
			in.close();
			// The summary is shown only for real runs.
			if (i_test == 0)
			{
				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();
				// Elapsed time is the difference in milliseconds integer-divided by 1000; for
				// example, 4500 prints 4.
				area =          sep + 
				"Cjenik dobavljača  = "+insert_bropri+"\n" +
				"Pogrešnih          = "+greska+"\n"    +
				"     cijena <= 0   = "+negativni+"\n" +
				"     Neaktivni     = "+neaktivni+"\n" +
				"Dodano stavaka     = "+redni+"\n"    +
				"Trajanje (ms)      = "+(kraj-pocetak)/1000+"\n" +"\n\n";
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1)));
				// This throw lands in the catch below, so a cancelled run is rolled back.
				throw new BMException("Operacija poništena");
			} else
			{
				listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted-1)));
			}

			// Turning autocommit back on while a transaction is open commits it, so this is the
			// point where all the inserts and updates become permanent.
			con.setAutoCommit(true);
			try{
				// Written after the commit; a logging failure is only printed and does not undo
				// the import.
				Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina,
						p_godina,     p_status,    p_operater , w_prghelp,System.getProperty("user.name")+"\n"+area );
			}catch(Exception sqle) {
				System.out.println( sqle.getMessage() );
			}                     

		}
		catch (Exception sqle)
		{
			try{
				// Undoes every insert and update made since autocommit was turned off.
				con.rollback();
				con.setAutoCommit(true);
			}catch(Exception e){ }
			logger.throwing("Gk13p01","Prihvati "+w_polje +"\n" + "recno: ["+recnum+"]\n", sqle);
			// w_polje stays "", so the message begins with a space.
			throw new BMException(w_polje +" " + sqle.getMessage());
		}
	}
	/**
	 * Counts every line, blank ones included; a read error is printed and the count reached so far
	 * is returned, which is 0 for a missing file.
	 */
	public int duzina_taska(String[] args)
	{
		int recnum =0;
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";
			while((slog = in.readLine()) != null){
				System.out.println(slog);
				StringTokenizer tk =new StringTokenizer(slog, ";");
				recnum++;
			}
			in.close();
		}
		catch (Exception e)
		{e.printStackTrace();}

		return recnum;
	}
	/**
	 * Splits w_formula into formula[1..10]. Padding each ';' with a space first keeps empty
	 * positions: "DOBART;;FAKCIJE" becomes "DOBART ; ;FAKCIJE", which gives formula[1]="DOBART",
	 * [2]="" and [3]="FAKCIJE". Names after the tenth are ignored, missing slots stay "", and the
	 * method always returns true.
	 */
	public boolean napuni_formulu(String[] args)
	{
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

		try
		{
			String slog = w_formula;
			//Odradi kod da ide br tokena sa vise od jednim punim znakom !!
			String pom = slog.replaceAll( ";", " ;" );
			slog = pom;
			Fun.MyDebug("------>"+slog);
			StringTokenizer tk =new StringTokenizer(slog, ";");
			try      {  formula[1] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[2] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[3] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[4] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[5] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[6] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[7] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[8] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[9] = tk.nextToken().trim(); } catch( Exception e ) {}
			try      {  formula[10] = tk.nextToken().trim(); } catch( Exception e ) {}

			Fun.MyDebug(formula[1]);
			Fun.MyDebug(formula[2]);
			Fun.MyDebug(formula[3]);
			Fun.MyDebug(formula[4]);
			Fun.MyDebug(formula[5]);
			Fun.MyDebug(formula[6]);
			Fun.MyDebug(formula[7]);
			Fun.MyDebug(formula[8]);
			Fun.MyDebug(formula[9]);
			Fun.MyDebug(formula[10]);
			System.out.println(slog);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return true;

	}
	/**
	 * Copies token w_temp into the row field named by formula[i]; unknown names are ignored. A
	 * column number above 10 throws ArrayIndexOutOfBounds, which is caught and printed, and the
	 * token is lost. The method always returns true.
	 */
	public boolean napuni_var(String w_temp,int i)
	{

		try
		{ 
			if (formula[i].trim().compareTo("DOBART") == 0)
			{
				w_dobart = w_temp;
			}
			
			if (formula[i].trim().compareTo("BARCOD") == 0)
			{
				w_barcod = w_temp;
			}
			
			if (formula[i].trim().compareTo("FAKCIJE") == 0)
			{
				w_fakcije = w_temp;
			}
			
			if (formula[i].trim().compareTo("RABAT") == 0)
			{
				// With i_posto 1 the last character is dropped, so "5%" becomes "5"; an empty
				// token throws on substring(0,-1) and leaves w_rabat as "".
				w_rabat = w_temp.trim();
				if ( i_posto == 1)
					w_rabat = w_rabat.substring(0,w_rabat.length()-1); //ako je sa % onda makni % !!
			}
			
			if (formula[i].trim().compareTo("NABCIJE") == 0)
			{
				w_nabcije = w_temp;
			}
			
			if (formula[i].trim().compareTo("NAZART") == 0)
			{
				w_nazart = w_temp;
			} 
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}
	/**
	 * Resolves the row to an internal article and checks it. The supplier code is tried in
	 * tdobart_mp first, then the barcode in tbarcod, and if both miss, the barcode itself is tried
	 * as an article code. The article must then exist, be active and pass the group filter, the
	 * price must be above 0, and a previous receipt must qualify through donesi_rs_cije. Returns
	 * false with i_error filled on the first hard failure.
	 */
	private boolean ctrl_all()
	{    
		w_sifart = 0;   
		int dali_dodati_dobart = 0;
		if (!ctrl_art_3(w_dobart)) // provjeri da ima u tdobart_mp za ovog dobavljaca
		{
			// Marks that the supplier code was not mapped, so a mapping can be added once the row
			// passes.
			dali_dodati_dobart = 1;
			if (!ctrl_art_2(w_barcod)) //provjeri da ima barkod u tbarcod
			{   
				i_error = i_error + " Artikal dobavljača "+w_dobart+" ne postoji u artiklima dobavljača ! \n";
				i_error = i_error + " Barcod dobavljača "+w_barcod+" ne postoji u  barcodovima ! \n";

			} 

		}
		// Both lookups missed, so the barcode column is treated as an internal article code; for
		// example, barcode "1234" is accepted as article 1234 if tartikli has it.
		if (w_sifart == 0)  //nema ga u tdobart_mp
		{ 
			if (!ctrl_art_1(w_barcod)) //je li postoji ro vlasticoj bazi
			{
				i_error = i_error + " Artikal  "+w_barcod +" ne postoji u  šiframa artikla ! \n";
				return false;
			}
			else w_sifart = Integer.parseInt(w_barcod.trim());

		} else {
			// The code found through tdobart_mp or tbarcod must still be a valid article in
			// tartikli.
			if (!ctrl_art_1(w_sifart+""))
			{
				i_error = i_error + " Artikal  "+w_sifart +" ne postoji u  šiframa artikla ! \n";
				return false;
			}
		}

		// A price of 0 or below rejects the row and is counted apart in the summary.
		if ((MyDouble.parseDouble(w_fakcije) < 0) || (MyDouble.parseDouble(w_fakcije) == 0))
		{     
			negativni ++;
			i_error = i_error + " Artikal  "+w_sifart +" ima cijenu <= 0 ! \n";
			return false;
		}
		//provjeri da artikal ima prethodnu primku (od ovog dobavljaca)
		if (!donesi_rs_cije(w_sifart,Integer.parseInt(i_sifpart.trim())))
		{
			i_error = i_error + " Artikal "+w_sifart +" nema cijene dobavljača ! \n";
			return false;
		}
		else {
			// Saves the supplier code to barcode pairing for this supplier, so later imports
			// resolve it through tdobart_mp directly; it needs both codes to be non-empty.
			if ((dali_dodati_dobart == 1 ) && (w_dobart.trim().compareTo("") != 0) && (w_barcod.trim().compareTo("") != 0))
			{
				try {
					PreparedStatement stmt = con.prepareStatement(""
							+"insert into tdobart_mp ("
							+"poduzece, "
							+"sifpart, "
							+"sifart, "
							+"dobart, "
							+"barcod "
							+") "
							+"values (?,?,?,?,?)");
					stmt.setInt    (1,	Integer.parseInt(p_poduzece));
					stmt.setInt    (2,  Integer.parseInt(i_sifpart));
					stmt.setInt    (3,	w_sifart);
					stmt.setString (4,	w_dobart);
					stmt.setString (5,	w_barcod);
					Fun.MyDebug(stmt.toString());
					// A failed insert is only printed, and the row is still accepted.
					stmt.executeUpdate();

				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
			}
		}
		// Clears messages left by lookups that missed earlier, for example when the barcode turned
		// out to be a valid article code.
		i_error = "";
		return true;
	}

	/**
	 * Looks up article s in tartikli, with the group filter applied. A value that Long.parseLong
	 * rejects returns false without adding a message, and the caller adds its own.
	 */
	private boolean ctrl_art_1(String s)
	{
		long n_uneseno = 0;

		try {
			n_uneseno = Long.parseLong(s);

		} catch (Exception e) {
			return false;
		}

		try
		{
			String sql =   ""
				+" select "
				+"       sifart ,   "
				+"   nazart ,   " 
				+"   ambalaza,   "
				+"   jmjere  ,   "
				+"   pet     ,   "
				+"   sifpor  ,   "
				+"   sifrogr1,     "
				+"     neaktivan,  "
				+"     sifrogr  "
				+" from tartikli "
				+" where sifart   = "+s.trim()
				+"   and poduzece = "+p_poduzece.trim()
				+ w_filter_robgrup;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{

				// The article's sifrogr1 must equal w_ne_prihvatiti and also be non-zero; while
				// w_ne_prihvatiti is 0, as start sets it, this branch cannot fire.
				if ( ((Fun.myGetInt(rs, "sifrogr1") == w_ne_prihvatiti) &&  (Fun.myGetInt(rs, "sifrogr1") != 0) ) )
				{ 
					i_error = i_error + " Artikal "+s.trim() +" TRAJNO NISKE CIJENE ! \n";
					return false;
				}    
				//kontrole neaktivnosti
				if (Fun.myGetInt(rs, "neaktivan") == 1)
				{
					// Inactive articles are rejected and counted in the summary.
					i_error = i_error + " Artikal  "+w_sifart +" je neaktivan !! ! \n";
					neaktivni ++;
					return false;
				}
				// Keeps article data for the item insert; a null sifrogr or sifpor makes parseInt
				// throw, and the catch turns that into false.
				tartikli_ambalaza = rs.getString("ambalaza"        ).trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString(  "sifrogr"));
				tartikli_sifpor =  Integer.parseInt(rs.getString(  "sifpor"));

				stmt_read.close();
				return true;
			} else {

				i_error = i_error + " Artikal "+s.trim() +" ne postoji u artiklima ! \n";
				return false;
			}

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
	}
	/**
	 * Binds the trimmed barcode as a parameter; on a match, w_sifart is taken from the first row
	 * found.
	 */
	private boolean ctrl_art_2(String s)
	{
		try
		{
			String sql =   " select sifart from tbarcod " 
				+" where barcode = ?"
				+" and poduzece = " + p_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_sifart = Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				return true;
			} else 
			{ 
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
	}
	/**
	 * Maps a supplier's own article code to the internal code, only for supplier i_sifpart;
	 * trimmed codes are compared on both sides, and an empty code returns false without any query.
	 */
	private boolean ctrl_art_3(String s)
	{
		try
		{
			if ((s.trim()).compareTo("") == 0) return false;

			String sql =   ""
				+" select sifart from tdobart_mp where "
				+"              trim(dobart) = ? "
				+"           and sifpart = " + i_sifpart
				+"           and poduzece = " + p_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{   
				w_sifart = Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				return true;
			} else 
			{ 
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
	}
	/**
	 * Reads the current receipt counter of document type 502 for this company, year and store into
	 * insert_bropri; a missing counter row returns false, which aborts the import.
	 */
	private boolean citaj_broj()
	{
		try
		{
			String sql = ""
				+"select broj          "
				+"from tbroj        "
				+"where poduzece  = "+p_poduzece 
				+"   and godina    = "+p_godina 
				+"   and oj        = "+p_trgovina 
				+"   and sifdok    =  502 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Fun.MyDebug(sql);
			if (rs.next())
			{
				insert_bropri =  Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			rs.close();
			stmt_read.close();
			return false;

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}
	/**
	 * Stores the next free number (insert_bropri+1); the affected-row count is not checked.
	 */
	private boolean update_broj()
	{
		try
		{
			String sql = ""
				+"update tbroj         "
				+"set broj = ?      "
				+"where poduzece  = "+p_poduzece 
				+"   and godina    = "+p_godina 
				+"   and oj        = "+p_trgovina 
				+"   and sifdok    =  502 ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1,insert_bropri+1);
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}
	
	/**
	 * Inserts the receipt header under insert_bropri with status 0. Every date column comes from
	 * i_datpri, except sysdat, which is today's date.
	 */
	private boolean dodaj_glavu_primke()
	{
		try
		{
			PreparedStatement stmt = con.prepareStatement(""
					+""
					+"insert into c_tprigla_mp ("
					+"  poduzece   ,  "
					+"  siftrg     ,  "
					+"  godpri     ,  "
					+"  bropri     ,  "
					+"  brstapri   ,  "
					+"  brtrgok    ,  "
					+"  datpri     ,  "
					+"  sifpart    ,  "
					+"  komentar   ,  "
					+"  sifprom    ,  "
					+"  brdost     ,  "
					+"  datdost    ,  "
					+"  brrac      ,  "
					+"  datrac     ,  "
					+"  transdoc   ,  "
					+"  dattrans   ,  "
					+"  doprsa     ,  "
					+"  sysdat     ,  "
					+"  status     ,  "
					+"  kor_ime    ,  "
					+"  ctrl_nabavna ,  "
					+"  ctrl_rabat   ,  "
					+"  ctrl_status  ,  "
					+"  ctrl_pet        "
					+" ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			//prvo
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			//drugo
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			//trece
			stmt.setInt(3, Integer.parseInt(p_godina));
			//cetvrto
			stmt.setInt(4, insert_bropri);             
			//5
			stmt.setInt(5,0);             

			//6
			stmt.setInt(6,0);             

			//7
			try
			{
				// Reorders dd?MM?yyyy into yyyy-MM-dd for java.sql.Date.valueOf; if slicing or
				// conversion fails, the exception is printed and this parameter is left unset.
				String ddd = i_datpri;
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}

			//8
			stmt.setInt(8, Integer.parseInt(i_sifpart.trim()));             
			//9
			stmt.setString(9, "Automatski prihvat"+ i_file); 
			//10
			stmt.setInt(10, Integer.parseInt(i_sifprom.trim()));             
			// Column brdost receives the layout key i_formula.
			stmt.setString(11, i_formula.trim()); 
			//12
			try
			{
				String ddd = i_datpri;
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}

			stmt.setString(13,"0");                 

			//14
			try
			{
				String ddd = i_datpri;
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}

			//15
			stmt.setString(15," ");                 
			//16
			try
			{
				String ddd = i_datpri;
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}

			//17
			String pomd = " ";
			// Each setString call overwrites the one before, so the last applicable flag wins;
			// with both flags at "1", the text is "DRŽI MARŽU !".
			stmt.setString(17,pomd);                 
			if (i_drzi_cijenu.trim().compareTo("1")==0 )
				pomd = "DRŽI CIJENU !";
			stmt.setString(17,pomd);                 
			if (i_drzi_marzu.trim().compareTo("1")==0 )
				pomd = "DRŽI MARŽU !";
			stmt.setString(17,pomd);                 

			//18
			try
			{
				// The slicing assumes dateFormat begins dd?MM? with a four-digit year from
				// position 6, as the default dd/MM/yyyy does.
				String ddd = w_sysdat.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}

			stmt.setInt(19,0);           //status
			
			 stmt.setString(20,p_operater );             

			//21								                   
			stmt.setDouble(21,0);             

			//22
			stmt.setDouble(22,0);             

			//23
			stmt.setInt(23,0);             

			//24
			stmt.setDouble(24,0);             

			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}
	/**
	 * Refuses to add an item whose key (company, store, year, receipt number, brstapri) already
	 * exists in v_tprista_mp; that false return aborts the import. Otherwise it delegates to
	 * dodaj_stavku_primke.
	 */
	private boolean dodaj_stavku(long brstapri)
	{
		try
		{
			// The substring results are discarded; a date that is too short only prints an
			// exception.
			String ddd = i_datpri;
			ddd.substring(0, 2);
			ddd.substring(3, 5);
			ddd.substring(6);
		} catch( Exception sqlf )
		{
			System.out.println( sqlf );
		}


		try
		{
			//provjerimo da li stavka vec postoji u v_tprista_mp
			String sql = ""+
			"select kolicina,mpcije    "+
			"from v_tprista_mp   "+
			"where poduzece  = "+p_poduzece+
			"   and siftrg    = "+p_trgovina+
			"   and godpri    = "+p_godina+
			"   and bropri    = "+insert_bropri+
			"   and brstapri  = "+brstapri;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				return false;
			}
			rs.close();
			stmt_read.close();
			return dodaj_stavku_primke(brstapri);

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}
	/**
	 * Runs the price calculation for the current row, then inserts the item using the static
	 * calculation fields. A failure in either step returns false, which rolls back the whole
	 * import.
	 */
	private boolean dodaj_stavku_primke(long brstapri)
	{
		w_error_500 = false;
		// Has 22 slots; slots 14 and 18 to 21 are passed as "".
		String[] par = {"","","","","","","","","","","","","","","","","","","","","","" };
		
		try 
		{
			par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";
			par[7] = w_sifart+"";
			par[8] = insert_bropri+"";
			par[9] = brstapri+"";
			par[10] = i_datpri;
			par[11] = i_sifpart;
			par[12] = w_fakcije;
			par[13] = w_rabat;
			par[15] = w_ignorirati_dobavljaca;
			par[16] = i_drzi_cijenu;
			par[17] = i_drzi_marzu;
			// Called on the same thread right before the insert, which reads the shared static
			// results straight afterwards.
			Mp25p19_Kalk.main(par);
		
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		try
		{

			// No column list is given, so the 37 values must follow the table's column order
			// exactly.
			PreparedStatement stmt = con.prepareStatement(""
					+"insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," 
					+"                                ?,?,?,?,?,?,?,?,?,?,? "
					+" )");

			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(p_trgovina));
			stmt.setInt(3,Integer.parseInt(p_godina));
			try
			{
				String ddd = i_datpri;
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}

			stmt.setInt(5,insert_bropri);
			stmt.setInt(6,(int)brstapri);
			stmt.setInt(7,w_sifart);
			stmt.setInt(8,Integer.parseInt(i_sifpart));
			stmt.setDouble(9,s_kolicina);
			stmt.setInt(10,s_kalkulacija_21 );
			stmt.setDouble(11,s_kalkulacija_0 );
			stmt.setDouble(12,s_kalkulacija_1 );
			stmt.setString( 13,s_kalkulacija_16);
			stmt.setDouble( 14,s_kalkulacija_4 );
			stmt.setString( 15,s_kalkulacija_17);
			stmt.setDouble( 16,s_kalkulacija_5 );
			stmt.setString( 17,s_kalkulacija_18);
			stmt.setDouble( 18,s_kalkulacija_6 );
			stmt.setString( 19,s_kalkulacija_19);
			try {
				// An infinite value is stored as 0; NaN is not caught by this check.
				if ((Double.isInfinite(s_kalkulacija_7))) s_kalkulacija_7 = new Double(0);
			} catch (Exception sqlf)  
			{
				s_kalkulacija_7 = new Double(0);
			}
			stmt.setDouble( 20,s_kalkulacija_7 );
			stmt.setString( 21,s_kalkulacija_20);
			stmt.setInt(22,tartikli_sifpor); //sifpor iz tartikli
			stmt.setDouble(23,s_kalkulacija_14 );
			stmt.setDouble(24,s_kalkulacija_15 );
			stmt.setDouble(25,s_kalkulacija_8 );

			stmt.setString( 26,p_operater);
			stmt.setDouble(27,s_jfakvrije );
			stmt.setDouble(28,s_jnabvrije );   
			stmt.setDouble(29,s_jrabat   );    
			stmt.setDouble(30,s_jtros1   );    
			stmt.setDouble(31,s_jtros2   );    
			stmt.setDouble(32,s_jtros3   );    
			stmt.setDouble(33,s_jmpmarza );    
			stmt.setDouble(34,s_stopapor  );   
			stmt.setDouble(35,s_jmpvrije  );   
			stmt.setDouble(36,s_kalkulacija_22);
			stmt.setDouble(37,s_kalkulacija_22);
			Fun.MyDebug("insert stavke="+stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}

	/**
	 * Keeps c_tcijene current for this article and store. With no row, ins_cije inserts one; when
	 * this receipt's date is on or after the stored datpri, upd_cije overwrites it; an older
	 * receipt leaves the row as it is.
	 */
	private boolean dodaj_cijenu(long brstapri)
	{
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		try
		{
			String sql = ""
				+"select datpri,cijena1 ,flag, bropri, brstapri,prenos   "
				+"from c_tcijene       "
				+"where poduzece  = "+p_poduzece
				+"   and siftrg    = "+p_trgovina 
				+"   and sifart    = "+w_sifart;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			try
			{
				ddd = i_datpri;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}
			// datum primke
			int i1 =  0;
			int i2 =  0;  
			// Builds a comparable yyyyMMdd integer; for example, day 5 of month 3 in year Y gives
			// Y*10000+305. A date that could not be sliced makes parseInt throw, so the method
			// returns false.
			i1 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);

			if (rs.next())
			{    
				// datpri iz tabele
				try
				{
					novi_datum = rs.getString(  "datpri");
					dyear = novi_datum.substring(0, 4);
					dmonth = novi_datum.substring(5, 7);
					dday = novi_datum.substring(8);

					// Expects the driver's yyyy-MM-dd text; if parsing fails, i2 stays 0, so the
					// stored row is treated as older and gets updated.
					i2 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);

				}
				catch (Exception e){};                  
				tcijene_cijena1 = rs.getDouble(  "cijena1");
				tcijene_flag    = rs.getInt(  "flag");

				// prenos iz tabele
				String c_novi_datum = " "; 
				String c_dyear = "0";   
				String c_dmonth = "0";   
				String c_dday = "0";   
				try
				{
					// With prenos null or unparsable, c_dyear stays "0", which is before any
					// p_godina, so the flag is reset.
					c_novi_datum = rs.getString(  "prenos");
					c_dyear = c_novi_datum.substring(0, 4);
					c_dmonth = c_novi_datum.substring(5, 7);
					c_dday = c_novi_datum.substring(8);
				}
				catch (Exception e){};   

				// ako je prenesena iz prethodne godine, resetiraj flag

				if (Integer.parseInt(c_dyear) <  Integer.parseInt(p_godina)) tcijene_flag = 0;

				// An equal date also updates, so a second import on the same day replaces the
				// prices.
				if (i2 <=i1) //ako je primka novija od cijene u c_tcijene
				{
					if (!upd_cije(brstapri)) return false;
				}     
			}
			else
			{
				if (!ins_cije(brstapri)) return false;

			}

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}

	/**
	 * Inserts the article's first price row, dated by the receipt, with prenos also set to the
	 * receipt date, and flag and pet both 0.
	 */
	private boolean ins_cije(long brstapri)
	{

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		try
		{
			PreparedStatement stmt = con.prepareStatement(""
					+"insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,? )");

			// 1 poduzece
			stmt.setInt(1,Integer.parseInt(p_poduzece));
			// 2 trgovina
			stmt.setInt(2,Integer.parseInt(p_trgovina));
			// 3 sifart
			stmt.setInt(3,w_sifart);
			// 4 bropri
			stmt.setInt(4,insert_bropri);
			// 5 brstapri
			stmt.setInt(5,(int)brstapri);
			// 6 datpri
			try
			{
				ddd = i_datpri;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}
			// cijena2 is cijena1 minus s_kalkulacija_15 and s_kalkulacija_22, rounded to 2 places;
			// for example, 12.50 - 2.00 - 0.10 gives 10.40.
			double pom = s_kalkulacija_8 - s_kalkulacija_15 - s_kalkulacija_22;
			// 7 cijena 1  => uc cijena
			// 8 cijena 2  => mal cijena  
			// 9 cijena 3  => mpcije
			stmt.setDouble(7, s_kalkulacija_8);
			stmt.setDouble(8, Fun.round(pom,2));
			stmt.setDouble(9, 0);  
			// 10 flag
			stmt.setInt(10, 0);  
			// 11 prenos
			try
			{
				ddd = i_datpri;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);    	
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(11,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}    	
			// 12 pet
			stmt.setInt(12,0);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}
	/**
	 * Points the article's price row at this receipt item and recomputes cijena1 and cijena2 as
	 * ins_cije does; cijena3 and flag are set to 0.
	 */
	private boolean upd_cije(long brstapri)
	{
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		try
		{
			PreparedStatement stmt = con.prepareStatement(""
					+"update c_tcijene         "
					+"set bropri   = ?  ,      "
					+"    brstapri = ?  ,      "
					+"    datpri   = ?  ,      "
					+"    cijena1  = ?  ,      "
					+"    cijena2  = ?  ,      "
					+"    cijena3  = ?  ,      "
					+"    flag     = ?    "
					+"where poduzece  = "+p_poduzece
					+"   and siftrg    = "+p_trgovina 
					+"   and sifart    = "+w_sifart
			);    	

			// 1 bropri
			stmt.setInt(1,insert_bropri);
			// 2 brstapri
			stmt.setInt(2,(int)brstapri);
			// 3 datpri
			try
			{
				ddd = i_datpri;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3,java.sql.Date.valueOf(novi_datum)); 
			}
			catch( Exception sqlf )
			{
				System.out.println( sqlf );
			}
			// Uses the same formula as ins_cije: 12.50 - 2.00 - 0.10 gives 10.40.
			double pom = s_kalkulacija_8 - s_kalkulacija_15 - s_kalkulacija_22;
			// 4 cijena 1  => uc cijena
			// 5 cijena 2  => mal cijena  
			// 6 cijena 3  => mpcije
			stmt.setDouble(4,s_kalkulacija_8);
			stmt.setDouble(5, Fun.round(pom,2));
			stmt.setDouble(6,0); 
			// 7 flag
			stmt.setInt(7,0);
			stmt.executeUpdate();       
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}
	/**
	 * Finds the newest receipt item for this article in this store, among operation types whose
	 * avans is 0. Items inserted earlier in this run on the same connection count as well. No such
	 * item returns false.
	 */
	private boolean donesi_rs_cije(int sifart,int sifpart)
	{  
		int result = 0;
		String  w_primka_glava  = " c_tprigla_mp ";
		String  w_primka_stavke = " v_tprista_mp ";

		try
		{
			if (con == null) con = IniXml.getConnection();
			// The ordering puts the latest receipt first (year, date, number, item), and only that
			// first row is examined.
			String  sql=" select "
				+"             t1.poduzece ,  "
				+"             t1.siftrg   ,  "
				+"             t1.godpri   ,  "
				+"             t1.datpri   ,  "
				+"             t1.bropri   ,  "
				+"             t1.brstapri ,  "
				+"             t1.sifart   ,  "
				+"             t1.sifpart  ,  "
				+"             t1.kolicina ,  "
				+"             t1.formula  ,  "
				+"             t1.fakcije  ,  "
				+"             t1.fakrab   ,  "
				+"             t1.ozrab    ,  "
				+"             t1.zavtro1  ,  "
				+"             t1.oztros1  ,  "
				+"             t1.zavtro2  ,  "
				+"             t1.oztros2  ,  "
				+"             t1.zavtro3  ,  "
				+"             t1.oztros3  ,  "
				+"             t1.mpmarza  ,  "
				+"             t1.ozmpmar  ,  "
				+"             t1.sifpor  ,  "
				+"             t1.jporez   ,  "
				+"             t1.vporez   ,  "
				+"             t1.mpcije   ,  "
				+"             t1.sifoper  ,  "
				+"             t1.jfakvrije ,  "
				+"             t1.jnabvrije ,  "
				+"             t1.jrabat   ,   "
				+"             t1.jtros1   ,   "
				+"             t1.jtros2   ,   "
				+"             t1.jtros3   ,   "
				+"             t1.jmpmarza ,   "
				+"             t1.stopapor ,   "
				+"             t1.jmpvrije ,   "
				+"             t1.pet      ,   "
				+"             t1.vpet      ,  "
				+"             t1.zapisnik  ,  "
				+"             t4.sifprom      "
				+"      from                   "
				+"              " +w_primka_stavke +" t1,"
				+"              "+  w_primka_glava + " t4 ,"
				+"              "+ " tvrprom t2 "
				+"      where t1.poduzece   = "+p_poduzece
				+"        and   t1.siftrg   = "+p_trgovina
				+"       and   t1.poduzece = t4.poduzece "
				+"   and   t1.siftrg   = t4.siftrg     "
				+"   and   t1.godpri   = t4.godpri     " 
				+"   and   t1.bropri   = t4.bropri     "
				+"   and   t1.sifart   = "+sifart
				+"   and   t4.poduzece  = t2.poduzece  "
				+"   and   t4.sifprom   = t2.sifprom   "
				+"   and   t2.avans     = 0            " 
				+" order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc ";
			Fun.MyDebug("--cijena=="+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( rs.next() )
			{
    	   // When w_ignorirati_dobavljaca is 0, the latest receipt must come from this supplier;
    	   // any other number accepts any supplier, and a non-numeric value throws and ends in
    	   // false.
    	   if (Integer.parseInt(w_ignorirati_dobavljaca.trim())==0)
			   if (Fun.myGetInt   (rs ,  "sifpart") != sifpart )  //zadnja primka nije od zeljenog dobavljaca
			   {
				   
				   rs.close();
				   stmt_read.close();
				   return false;
			   }

    	   rs.close();
    	   stmt_read.close();
    	   return true;
			}else
			{
				rs.close();
				stmt_read.close();
				return false;
			}


		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}




	}

}
