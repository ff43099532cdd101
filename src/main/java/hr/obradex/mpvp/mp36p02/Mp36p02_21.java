/*
 * Assigns a VAT rate and a margin to rows of table tpluret. main reads the run's parameters and
 * date range from its arguments, and the database settings from the IniXml configuration. Report0
 * then connects and walks the rows of one company, store and year whose datz falls in the range
 * and whose status is below 100. For each new article or day, citaj_marzu loads VAT and margin
 * into the shared fields w_pdv and w_marza, and update_tpluret writes them with status 100 to the
 * row named by w_oid. Updates are committed every 200 rows and once at the end, and main closes
 * the connection.
 */
package hr.obradex.mpvp.mp36p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class Mp36p02_21 {

	static Document document = null;
	static PdfWriter writer;

	/** ulazni parametri */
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
	public String dateFormat = "dd/MM/yyyy";
	public float F_logoOfset;

	/** zajednicki radni prostor */
	public Connection con;

	/** radne varijable */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";

	public int    w_sifpart=0;
	public int    w_sifart =0;
	public String w_ddd="";
	Date w_datzal;
	Date w_datzalod;
	public double w_vrijednost=0;
	public double w_kolicina=0;
	public double w_pdv=0;
	public double w_marza=0;
	public double w_pet=0;
	
	
	public long    w_oid=0;

	public int sqlcode=0;

	/**
	 * Arguments 0 to 6 are company, level, warehouse, store, year, status and operator; argument 7
	 * is the upper and argument 8 the lower bound of the datz range, parsed with the configured
	 * dateFormat. Fewer than seven arguments throws at once, while a missing or unparsable date
	 * falls back to the current time.
	 */
	public void main(String[] argc) {

		w_poduzece           = argc[0];
		w_nivo               = argc[1];
		w_skladiste          = argc[2];
		w_trgovina           = argc[3];
		w_godina             = argc[4];
		w_status             = argc[5];
		w_operater           = argc[6];

		/** ucitaj podatke konfiguracijske datoteke */
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Settings absent from the configuration are read as N/A.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			w_datzal             =  Fun.Str2Date(argc[7],dateFormat);
	    } catch (Exception e) {
		    w_datzal             =  new Date();
			e.printStackTrace();
		}
		
		try {
			w_datzalod           =  Fun.Str2Date(argc[8],dateFormat);
	    } catch (Exception e) {
		    w_datzalod           =  new Date();
			e.printStackTrace();
		}
		try {

			// If the connection failed inside Report0, con is null here, so close throws and the
			// exception is only printed.
			Report0(argc);

			/** ZAVRSETAK */

			// zatvori konekciju
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {
			/** error handler */
			e.printStackTrace();
		}

	}

	private void Report0(String[] argc) {

		try {

			/** podaci grupe */

			w_poduzece                          	= argc[0];
			w_nivo                              	= argc[1];
			w_skladiste                             = argc[2];
			w_trgovina                              = argc[3];
			w_godina                                = argc[4];
			w_status                                = argc[5];
			w_operater                              = argc[6];

			/** ucitavanje drivera baze */
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// On failure con keeps its previous value (null on a first run), so
				// prepareStatement below throws and the outer catch ends the run with no updates.
				con =
					DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				/** error handler */
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			String sql =
				"select " +
			    " oid " +
			    ",  sifart " +
			    ",  datz  " +
			    ",  kolicina " +
				"  from tpluret  " +
				" where poduzece = ? " +
				" and  siftrg    = ? " +
				" and  godina    = ? " +
				" and  datz     >= ? " + 
				" and  datz     <= ? " + 
				" and  status    < 100 " + 
				" order by  datz,sifart "
				;
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1,w_poduzece.trim());
            stmt.setString(2,w_trgovina.trim());
            stmt.setString(3,w_godina.trim());
            // The lower bound comes from argument 8 and the upper from argument 7; both bounds are
            // inclusive.
            stmt.setDate(4,new java.sql.Date(w_datzalod.getTime()));
            stmt.setDate(5,new java.sql.Date(w_datzal.getTime()));

			Fun.MyDebug(stmt.toString());

			ResultSet rs = stmt.executeQuery();

			// Autocommit is switched off only after the select has run, so the updates below are
			// grouped into transactions that end at each commit.
			con.setAutoCommit(false);
			int i=0;
			while (rs.next()) {

				// While w_sifart is still 0, the margin is loaded for the current row without any
				// comparison; for the first row the check below then sees the same article and day
				// and does not reload.
				if (w_sifart == 0) {
					  w_sifart = Fun.myGetInt(rs, "sifart");
					  w_ddd = Fun.FormatDate(rs.getDate("datz"),"yyyy-MM-dd");;
					  w_oid = Fun.myGetLong(rs, "oid");
					  citaj_marzu(w_sifart);
				}

				// The margin is reloaded only when the article code or the day changes; because
				// rows are ordered by datz then sifart, rows A on day D1, A on D1, B on D1, A on
				// D2 cause three lookups.
				if( (  (w_sifart != 0) && ((w_sifart != Fun.myGetInt(rs, "sifart")) || ((w_ddd.compareTo(Fun.FormatDate(rs.getDate("datz"),"yyyy-MM-dd"))) != 0 )) )) 		            {
					  /** ucitaj marzu za novi artikl ili datum */
					  w_sifart = Fun.myGetInt(rs, "sifart");
					  w_ddd = Fun.FormatDate(rs.getDate("datz"),"yyyy-MM-dd");;
					  w_oid = Fun.myGetLong(rs, "oid");
					  citaj_marzu(w_sifart);
				};

				// The row's own oid and quantity are read after any reload, so update_tpluret
				// targets the current row.
				w_oid = Fun.myGetLong(rs, "oid");
				w_kolicina = Fun.myGetDouble(rs, "kolicina");
				update_tpluret();
				// commit svakih 200 zapisa
				i++;
				// The counter resets after each commit, so at most 199 updates stay uncommitted
				// before the final commit.
				if (i == 200) {
					con.commit();
					i=0;
					Fun.MyDebug("-commit->");
				}

			}

			rs.close();
			stmt.close();

			con.commit();

			try {
				con.setAutoCommit(true);
			} catch (Exception e) {
			}

		}

		catch (Exception e) {
			/** error handler */
			e.printStackTrace();
		}

	}

	private void update_tpluret() {

		try {

			// Values are concatenated into the SQL text; a row whose lookup found nothing gets 0
			// for pdv and marza but is still marked status 100.
			String sql =
				"update tpluret set" +
					"   status  = 100 " +
					" , pdv     = "  + w_pdv +
					" , marza   = "  + w_marza +
				" where oid = " + w_oid
				;

			Statement stmt_read = con.createStatement();
			stmt_read.executeUpdate(sql);

			stmt_read.close();
			Fun.MyDebug("-update->"+sql);

		} catch (Exception sqle) {
			// error handler //
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				Statement stmt = con.createStatement();
				// The rollback discards every update since the last commit and sqlcode 999 records
				// the failure, but the caller's loop carries on with the next row.
				stmt.executeUpdate("ROLLBACK WORK");
				sqlcode = 999;
				stmt.close();
			} catch (Exception e) {};
		}
	}

	/**
	 * Returns true in every case, and callers ignore the result. w_pdv, w_marza and w_pet are
	 * zeroed first, so an empty or failed lookup leaves zeros. The query binds the field w_sifart
	 * rather than the parameter; both callers pass w_sifart, so the two match.
	 */
	private boolean citaj_marzu(int sifart)  {

		w_pdv=0;
		w_marza=0;
		w_pet=0;
		try {

			String sql =
				"select   t1.sifart,  t1.datpri,  t1.bropri,  t1.brstapri,  t1.mpcije,   t1.vporez, " +
				" (case when (t1.formula=1) then ((t1.jmpmarza + t1.jrabat )  ) " +
				"      else (t1.jmpmarza ) " +
				"end)  as jmpmarza  " +
				" from  tprista_mp t1, tprigla_mp t2, tvrprom t3 " +
				" where        t1.poduzece = ? " +
				" and  t1.siftrg   = ? " +
				" and  t1.sifart   = ? " +
				" and  t1.formula <> 8 " +
				" and  t1.poduzece = t2.poduzece " +
				" and  t1.siftrg   = t2.siftrg " +
				" and  t1.godpri   = t2.godpri " +
				" and  t1.bropri   = t2.bropri " +
				" and  t2.poduzece = t3.poduzece  " +
				" and  t2.sifprom  = t3.sifprom  " +
				" and  t3.dalicije = 0 " +
				" and  t1.datpri <= to_date(?,'yyyy-MM-dd') " +
				" order by datpri desc , bropri desc  " +
				"";

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setInt(3, w_sifart);
			stmt_read.setString(4, w_ddd);

			ResultSet rs = stmt_read.executeQuery();


			/** inicijaliziraj varijable */

			if (rs.next()) {
				w_pdv = Fun.myGetDouble(rs, "vporez");
				w_marza = Fun.myGetDouble(rs, "jmpmarza");
				w_pet = Fun.myGetDouble(rs, "pet");
			}

			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			/** error handler */
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}
