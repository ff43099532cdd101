/*
 * Exports rows of the tira table for one company, year and unit, within a range of redbri numbers,
 * to a semicolon-separated text file, and reports progress to a single PropertyChangeListener. The
 * constructor reads the first seven arguments, loads settings through IniXml and opens the
 * connection that duzina_taska uses. start then runs prenos, which loads the settings again and
 * opens its own connection for the export. duzina_taska supplies the total sent as the "records"
 * event, each written row fires "value", and the run ends with "inserted", or with "greska" when
 * the export throws, including on cancellation.
 */
package hr.obradex.mpvp.vp07p11;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Vp07p11_2b implements ProgressBean {
	private PropertyChangeListener listener;
	private boolean cancelled;
	
	/**
	 * start resets this to 0.0 and nothing else in the class changes it, so getStatus reports 0.0.
	 */
	private double status;
	String w_prghelp = "Vp07p11_2b";
	
	
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver 	= "";
	String dbUrl 		= "";
	String dbUser 		= "";
	String dbPassword 	= "";
	String dateFormat = "";
	String tprepPath  = "";
	
	/**
	 * Opened by the constructor and read only by duzina_taska; prenos exports through a separate
	 * local connection.
	 */
	Connection con;
	Connection dbfcon;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status	= "0";
	String p_operater = "";
	String infilename = null;
	JLabel poruka;
	
	public String tartikli_ambalaza = "";
	public int    tartikli_sifrogr = 0;
	public int    tartikli_sifpor  = 0;
	public double tartikli_kolicina = 0;
	public double tartikli_pet = 0;
	
	public int insert_zapisnik = 0;
	
	public double tzalihe_kolzal = 0;
	public double tzalihe_vrizal = 0;
	public double tzalihe_kolizl = 0;
	public double tzalihe_vriizl = 0;
	double w_pdv = 0;
	double w_marza = 0;
	double w_pet = 0;
		
	static final Logger logger = Logger.getLogger("hr.obradex.li.li02p04_2b");	
	
	
	/**
	 * args needs at least seven elements. A failed connection is only printed and leaves con null,
	 * so duzina_taska's query throws inside its own catch and returns 0, and prenos then reports
	 * "inserted" with 0 and stops.
	 */
	public Vp07p11_2b(String args[]){
	
		p_poduzece 		= args[0];
		p_nivo 			= args[1];
		p_skladiste 	= args[2];
		p_trgovina 		= args[3];
		p_godina 		= args[4];
		p_status		= args[5];
		p_operater 		= args[6];
		
		try {
			IniXml.IniXml();
		} catch (Exception ep){
			logger.throwing("Li02p04_2b","IniXml()", ep);
			ep.printStackTrace();
		}		
		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  	= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver 		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl 			= IniXml.opcije.get("dbUrl","N/A");
		dbUser 			= IniXml.opcije.get("dbUser","N/A");
		dbPassword 		= IniXml.opcije.get("dbPassword","N/A");
		dateFormat 		= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}	
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}
	
	/**
	 * Runs the whole export on the calling thread before returning, and discards prenos's boolean
	 * result.
	 */
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0;
		prenos(params);
	}

	/**
	 * Only sets the flag; the row loop in prenos sees it before fetching the next row.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	
	/**
	 * params uses indexes 0 to 6 like the constructor, 8 and 9 for the inclusive redbri range and
	 * 10 for the output path; index 7 is not read. It returns false only when the connection
	 * cannot be opened; otherwise it returns true, and errors reach the caller only as a "greska"
	 * event.
	 */
	private boolean prenos(String[] args) {
		

		String CRLF = System.getProperty("line.separator");

		
		boolean boutfile = false;
		String w_outFile = "";
		
		String pdfDirectory = "";
		String dbDriver 	= ""; 
		String dbUrl 		= "";
		String dbUser 		= "";
		String dbPassword 	= "";

		String naziv_cjenika = "Rekapitulacija primki";
		
		Statement stmt_read = null;
		

		p_poduzece 		= "0";
		p_trgovina 		= "0";
		
		int current=0;
		
		p_poduzece 		= args[0];
		p_nivo 			= args[1];
		p_skladiste 	= args[2];
		p_trgovina 		= args[3];
		p_godina 		= args[4];
		p_status		= args[5];
		p_operater 		= args[6];

		String w_ufa_od = 	args[8].trim();
		String w_ufa_do = 	args[9].trim();
		w_outFile   	=   args[10].trim();

		
		try {
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}		

		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  	= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver 		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl 			= IniXml.opcije.get("dbUrl","N/A");
		dbUser 			= IniXml.opcije.get("dbUser","N/A");
		dbPassword 		= IniXml.opcije.get("dbPassword","N/A");
		// No separator is inserted, so pdfDirectory must end with one for the name to fall inside
		// that directory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		// This local connection shadows the field for the rest of the method.
		Connection con;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return false;
		}
				
		long recnum = 0;
		
		// The total is the highest redbri for company, year and unit, not the row count of the
		// requested range: with a maximum of 120 and a range of 10 to 20, "records" and the final
		// "inserted" carry 120 while at most 11 "value" events fire.
		recnum = duzina_taska();
		// Nothing to export, or the count query failed: the listener gets a final "inserted" of 0
		// and no file is created.
		if (recnum == 0) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(current)));
			}
			try {con.close();} catch(Exception e){}
			return true;
		}
	
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
		}
		Fun.MyDebug("---ukupno="+recnum);
				
		String sql = "";

		
		try {
			// t3 joins tpartner on sifpart equal to the company code, so tipira_pod comes from the
			// company's own partner row; the left joins keep invoices with no matching partner,
			// leaving those columns null. All five parameters are bound as strings.
			sql =   "select         "+
					"        t1.poduzece ,        "+
					"        t1.godina   ,        "+
					"        t1.oj       ,        "+
	                "        t1.redbri   ,        "+
					"        t1.brofak   ,        "+
					"        t1.datfak   ,        "+
					"        t1.datdvo   ,        "+
					"        t1.sifpart  ,        "+
					"        t1.maticni  ,        "+
					"        t1.sifpor   ,        "+
					"        t1.iznos    ,        "+
					"        t1.neoporez ,        "+
					"        t1.neizvoz  ,        "+
					"        t1.neostalo ,        "+
					"        t1.cl15osnov ,        "+
					"        t1.cl15porez ,        "+
					"        t1.kposnov   ,        "+
					"        t1.kpporez   ,        "+
					"        t1.rjeseno   ,        "+
	                "        t1.autom     ,        "+
					"        t1.broobr    ,        "+
					"        t1.opisfak   ,        "+
					"        t1.automsk   ,        "+
					"        t1.nulaosn   ,        "+
					"        t1.autosk    ,        "+
					"        t1.autook    ,        "+
					"        t1.t10osnov  ,        "+
					"        t1.t10porez  ,        "+
					"        t1.dev       ,        "+
					"        t1.iznosd    ,        "+
					"        t1.netuzem   ,        "+
					"        t1.t23osnov  ,        "+
					"        t1.t23porez  ,        "+
					"        t1.t25osnov  ,        "+
					"        t1.t25porez  ,        "+
					"        t1.sifras    ,        "+
					"        t1.autogk    ,        "+
					"        t1.rj        ,        "+
					"        t1.t5osnov   ,        "+
					"        t1.t5porez   ,        "+
					"        t1.ne11b     ,        "+
					"        t1.sifosl    ,        "+
					"        t1.siftran   ,        "+
					"        t1.redbru    ,        "+
					"        t1.test      ,        "+
					"        t1.t13osnov  ,        "+
					"        t1.t13porez  ,        "+
					"        t1.brrac     ,        "+
					"        t1.prostor   ,        "+
					"        t1.napl_ur   ,        "+
					"        t2.nazpart1  ,        "+
					"        t2.nazpart2  ,        "+
					"        t2.tipira    ,        "+
					"        t2.oib       ,        "+
					"        t3.tipira as tipira_pod       "+
					"from tira t1  "+
					"left join  tpartner t2  "+
					"on t1.poduzece   = t2.poduzece  "+
					"and t1.sifpart    = t2.sifpart   "+
					"left join  tpartner t3  "+
					"on t1.poduzece   = t3.poduzece  "+
					"and t1.poduzece    = t3.sifpart   "+
			
				
					"where t1.poduzece = ?   and"+
					      " t1.godina   = ?   and"+
					      " t1.oj       = ?   and"+
					      " t1.redbri between ? and ? " +
					"order by t1.redbri desc ";

			
			con.setAutoCommit(false);

			Fun.MyDebug(sql);
			
			PreparedStatement pstmt_read = con.prepareStatement(sql);
			pstmt_read.setString(1, p_poduzece);
			pstmt_read.setString(2, p_godina);
			pstmt_read.setString(3, p_trgovina);
			pstmt_read.setString(4, w_ufa_od);
			pstmt_read.setString(5, w_ufa_do);
			stmt_read=pstmt_read;
			ResultSet rs = pstmt_read.executeQuery();
			
			// FileOutputStream replaces any existing file at this path.
			DataOutputStream outstream= new DataOutputStream(new FileOutputStream(w_outFile));
			
			String rec;
			String ddd = "";
			String dday = "";
			String dmonth = "";
			String dyear = "";
			String dat_knjiz = "";
			String dat_fak = "";
			String dat_dosp = "";
			
			// Checking cancelled first means a cancel requested during a row stops the loop before
			// another row is read.
			while (!cancelled && rs.next()) {
					
				try {
					// The text is split at fixed positions, so a value laid out as yyyy-mm-dd
					// becomes dd-mm-yyyy; a null or shorter value throws and the field becomes
					// "error ". This date and dat_fak below both come from datfak.
					ddd      = rs.getString("datfak");
					dday     = ddd.substring(8);
					dmonth   = ddd.substring(5,7);
					dyear    = ddd.substring(0,4);
					dat_knjiz= dday+"-"+ dmonth + "-"+ dyear;
				} catch (Exception sqlf) {
					dat_knjiz = "error ";
				}

				try {
					ddd = rs.getString("datfak");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);
					dat_fak = dday+"-"+ dmonth + "-"+ dyear;
				} catch (Exception sqlf) {
					dat_fak = "error ";
				}

				try {
					// The due date uses datdvo with the same position rules and fallback.
					ddd = rs.getString("datdvo");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);
					dat_dosp = dday+"-"+ dmonth + "-"+ dyear;
				} catch (Exception sqlf) {
					dat_dosp = "error ";
				}

				// For brofak "15  " and oj 3 this gives "15/3/1". A null brofak throws outside the
				// inner try blocks, which ends the whole export in the outer catch.
				String line = rs.getString("brofak").trim() + "/"+ rs.getString("oj") + "/1";

				String tip_ob = "R0";
				
				// Codes 1 and 2 give R1 and R2; 3 and every other value, including a missing
				// partner row, leave R0.
				int tipira = Fun.myGetInt(rs,"tipira_pod");
				if (tipira == 1) tip_ob ="R1";
				if (tipira == 2) tip_ob ="R2";
				if (tipira == 3) tip_ob ="R0";

				// Eighteen values in fixed order, each followed by a semicolon, then the line
				// separator. The t10 and t13 amounts are summed into one base column and one tax
				// column, so bases of 100.0 and 50.0 are written as 150.0.
				rec= 	Fun.myGetInt(rs,"redbri")+";"+
						Fun.myGetInt(rs,"godina")+";"+
						Fun.myGetInt(rs,"sifpart")+";"+
						Fun.myGetString(rs,"oib").trim() + ";"+
						Fun.myGetString(rs,"nazpart1").trim() + ";"+
				        dat_knjiz+ ";"+
				        dat_fak + ";"+
				        dat_dosp + ";"+
				        tip_ob + ";"+
				        line + ";"+
				        Fun.myGetString(rs,"t5osnov") + ";"+
				        Fun.myGetDouble(rs,"t5porez") + ";"+
				        ( Fun.myGetDouble(rs,"t10osnov") + Fun.myGetDouble(rs,"t13osnov")) + ";"+
				        ( Fun.myGetDouble(rs,"t10porez") + Fun.myGetDouble( rs,"t13porez")) + ";"+
				        Fun.myGetDouble(rs,"t25osnov") + ";"+
				        Fun.myGetDouble(rs,"t25porez") + ";"+
				        Fun.myGetDouble(rs,"neoporez") + ";"+
				        Fun.myGetDouble(rs,"osnov0") + ";"+
	 CRLF;
		        // decimal point becomes a decimal comma in the export
		        String pom=rec.replaceAll("\\.",",");
		        // The replacement covers the whole record, so dots inside the partner name or oib
		        // text also become commas, and 150.0 is written as 150,0.
		        rec=pom;
		        // getBytes encodes with the platform default charset.
		        outstream.write(rec.getBytes());        	

				current++;
				
				Fun.MyDebug("---->"+current);
				if (listener != null) {
					// Old and new values differ by one, so each event carries the running count of
					// written rows.
					listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(current-1),new Long(current)));
				}
				
			}
			
			
			outstream.close();
			
			// The exception thrown here is caught below, which rolls back and sends "greska" with
			// this message after the "inserted" of 0.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(0)));
				throw new BMException("Operacija poništena");
			} 
			if (listener != null) {
				// Reports the precomputed total, not the number of rows actually written.
				listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(recnum)));
			}
			
			rs.close();
			stmt_read.close();
			
			
			// Ends the transaction begun by setAutoCommit(false), then restores auto-commit before
			// the completion log is written.
			con.commit();
			con.setAutoCommit(true);

			// Logs completion with the run's parameters and the operating system user name on the
			// same connection.
			Fun.progLog(con,
			        p_poduzece,
			        p_nivo,
			        p_skladiste,
			        p_trgovina,
			        p_godina,
			        p_status,
			        p_operater,
			        w_prghelp,
			        System.getProperty("user.name")+ "  Export IRA završen - OK END OF PROGRAM ");
 

		}
		catch (Exception sqle) {
			
			// Errors during rollback are ignored so that the "greska" event is still sent.
			try {con.rollback(); con.setAutoCommit(true);} catch(Exception e){}
			sqle.printStackTrace();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0),new String(sqle.getMessage())));
			}
		}
		// Reached after success and after a caught error alike, so the method returns true in both
		// cases.
		try {con.close();} catch(Exception e){}
		return true;
	}
	
	/**
	 * Uses the field connection and ignores the redbri range; it returns 0 when the query throws.
	 */
	private int duzina_taska() {
		
		int br_cijena = 0;
		
		String sql = "";
		try {
			sql =  "select max(redbri) as ukupno  "+
				   "from tira t1    "+
				   "where        t1.poduzece  = ?" +
				   " and   t1.godina    = ?" +
				   " and   t1.oj        = ?"; 

			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_trgovina);
			ResultSet rs = stmt_read.executeQuery();
			
			// An aggregate query without GROUP BY returns one row even when nothing matches, so
			// the else branch is the usual path.
			if ( rs.next() == false ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Knjiga ira ne postoji !! "));
				stmt_read.close();
				return br_cijena;
			} else 
				br_cijena = Fun.myGetInt(rs,"ukupno");
				Fun.MyDebug("Ukupno za prenesti = " + br_cijena );
				stmt_read.close();
		}
		catch (Exception sqle) {
			System.out.println(sql);
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}
		return br_cijena;
	}
}
