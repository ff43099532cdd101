/*
 * Recomputes the received quantity and value, and the stock level, per article in tzalihe_mp from
 * tprista_vp rows with formula below 8 dated up to a cutoff. main reads eight call arguments and
 * the IniXml settings, parses the cutoff and calls Report0. Report0 connects, runs an aggregate
 * query grouped by sifart, zeroes the receipt and stock columns with delete_zalihe, and then
 * updates or inserts each article, as citaj_tzalihe decides. insert_zalihe and update_zalihe
 * return nothing: they report failure by setting the shared sqlcode field to 999, which Report0
 * checks after every row. The per-row values travel in the w_ fields.
 */
package hr.obradex.mpvp.vp06p02;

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

public class Vp06p02_22 {
 
	static Document document = null;
  
	static PdfWriter writer;

	public String databaseDirectory = ""; // baza
  
	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = ""; // direktorij PDF-a

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	public String logoFile = "";

	public String logoX = "", logoY = "", // dimenzije logotipa
			logoposX = "", logoposY = "", // pozicija lotipa
			logoOfset = ""; // viticalni ofset od vrha za ispis logotipa

	/**
	 * Pattern for parsing args[7]; the dateFormat configuration entry overrides it.
	 */
	public String dateFormat = "dd/MM/yyyy"; // default
 
	public float F_logoOfset; // numerički ofset

	public Connection con;

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	public int w_sifpart = 0;

	public int w_sifart = 0;

	/**
	 * Latest datpri of the current article as a yyyy-MM-dd string. Both writers convert it in SQL
	 * with to_date and the same pattern.
	 */
	public String w_ddd = "";

	/**
	 * Cutoff date: tprista_vp rows with a later datpri are left out.
	 */
	Date w_datzal;

	public String w_nazmje = "";

	public String w_naztrg = "";

	public String w_nazart = "";

	public String w_naziv_kase = "";
	
	/**
	 * Summed quantity and value of the article currently being written, set by Report0 before each
	 * helper call.
	 */
	public double w_vrijednost = 0,w_kolicina = 0;

	public double w_sumav = 0, w_sumak = 0;

	public String w_nazpart1 = "";

	public String w_nazpart2 = "";

	/**
	 * Failure flag shared with the writers: 0 means no error, and 999 is set by a failing
	 * insert_zalihe or update_zalihe.
	 */
	public int sqlcode = 0;

	public double w_pstp = 0;

	public int wbrojac = 0,ppppp=0,i=0;
	
	public double pom_calc = 0;
 

	/**
	 * @param args
	 *            poduzece, nivo, skladiste, trgovina, godina, status,
	 *            operater, datum
	 */
	public void main(String[] args) {
		// At least eight arguments are required; indexes 0 to 6 are read here with no length
		// check.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

        try {
			// A configuration load error is only printed; the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// izvuci vrijednosti iz objekta
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); // default
		try {
			// If parsing fails, the cutoff becomes the current moment, and the bad text is
			// printed.
			w_datzal = Fun.Str2Date(args[7], dateFormat);
		} catch (Exception e) {
			w_datzal = new java.util.Date();
			System.out.println("datzal " + args[7]);
			e.printStackTrace();
		}
	    try {
	    	// dohvat parametara rada iz poziva	poduzece,nivo,trgovina, 
			// 		 	        	status,korisnik
	    	Report0(args);

			try {
				// Report0 normally closes con itself, and a second close on a JDBC Connection has
				// no effect.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			System.out.println("Kraj programa ");


		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void Report0(String [] args) {
		try {
	    	
			// dohvat parametara rada iz poziva	poduzece,nivo,trgovina, 
			// 		 	        	status,korisnik

	    	w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			PreparedStatement stmt = null;
			
		    try {
					String databaseDriverName = dbDriver;
					System.out.println(databaseDriverName);
					Class.forName(databaseDriverName).newInstance();
					// Connection errors are only printed; the prepareStatement call below then
					// throws and ends Report0 through its catch.
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			// One row per article with the summed kolicina, the summed kolicina*mpcije and the
			// latest datpri, counting only rows with formula below 8. For example, 4 at 2.5 and 6
			// at 3.0 give 10, 28.0 and the later date.
			String sql1 = "select " 
					+ "sum(kolicina) , "
					+ "sum(kolicina * mpcije) , "
					+ " max(datpri),"
					+ "  sifart   "
					+ " from tprista_vp   where poduzece = ? "
					+ " and  sifskla   = ? "
					+ " and  godpri    = ? "
					+ " and  datpri   <= ? " 
				+" and  formula < 8 "			
					+ " group by sifart "
					+" order by  sifart";
			stmt = con.prepareStatement(sql1); 
			// Trimmed arguments are parsed to int; a non-numeric value throws before any write.
			stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt.setDate(4,new java.sql.Date(w_datzal.getTime()));
			hr.obradex.util.Fun.MyDebug(stmt.toString());
			// Autocommit is switched off before the query, so the reset and the per-article writes
			// share one transaction that is committed when autocommit is turned back on.
			con.setAutoCommit(false);
			ResultSet rs = stmt.executeQuery();
			// The reset must come first, because update_zalihe adds onto kolula, vriula, kolzal
			// and vrizal. Without it, repeated runs would keep accumulating.
			if (!delete_zalihe()){
				throw new Exception(" Greska kod brisanja zapisnika u zalihama !!");
			}

			// Cleared once before the loop only, so any 999 set during the loop stays until the
			// check below.
			sqlcode = 0;
			while (rs.next()) {
				w_kolicina    = rs.getDouble(1);
				w_vrijednost  = rs.getDouble(2);
				// The yyyy-MM-dd text must match the to_date pattern used by both writers.
				w_ddd = Fun.FormatDate(rs.getDate(3),"yyyy-MM-dd");
				w_sifart  = rs.getInt("sifart");
				if (citaj_tzalihe()){
					// A failing update or insert logs, sets sqlcode to 999 and issues
					// "ROLLBACK WORK ulaz"; the run is then rolled back and stopped.
					update_zalihe();
				} else {
					insert_zalihe();
				}
				// The first failed row stops the run. The rollback discards the reset and all
				// earlier rows, and the exception skips the commit at the end.
				if (sqlcode == 999) {
					con.rollback();
					throw new Exception(" Greska kod azuriranja zaliha !!");
				}
			}	
			rs.close();
			stmt.close();			
			// Leaves the transaction through the autocommit switch before closing the connection.
			con.setAutoCommit(true);
			con.close();
		} catch (Exception e) {
			// Errors are only printed here; apart from the explicit rollback above, this path does
			// not roll back or restore autocommit.
			e.printStackTrace();
		}
	}
	
	

    /*****************************
     * citaj_tzalihe
     *****************************/
    private boolean citaj_tzalihe() {
		boolean rezultat=false;
		try {
			String sql = "select"
					+ " sifart"
					+ " from tzalihe_mp  where poduzece = ?"
					+ " and  siftrg   = ?"
					+ " and  godzal = ?"
					+ " and sifart = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4,w_sifart);
			java.sql.ResultSet rs = stmt_read.executeQuery();
			// True when a tzalihe_mp row exists, with siftrg matched against w_skladiste. Any
			// exception yields false, which sends Report0 to insert_zalihe.
			rezultat=rs.next();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return rezultat;
	}	
	 

    /*****************************
     * insert_zalihe
     *****************************/
    private void insert_zalihe() {
		try         
		{
			// zadulaz is converted in SQL with to_date, so w_ddd is bound as a plain string.
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp ( poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,to_date(?,'yyyy-MM-dd'),?)");  
			stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt.setInt(4,w_sifart);
			stmt.setDate(5,null);
			stmt.setInt(6,0);
			stmt.setInt(7,0);
			// A new article starts with both the stock columns (kolzal, vrizal) and the receipt
			// columns (kolula, vriula) equal to the summed quantity and value. The issue columns
			// and razlcije are set to 0, and datinv and zadizlaz are set to NULL.
			stmt.setDouble(8,w_kolicina);
			stmt.setDouble(9,w_vrijednost);
			stmt.setDouble(10,w_kolicina);
			stmt.setDouble(11,w_vrijednost);
			stmt.setInt(12,0);
			stmt.setInt(13,0);
			stmt.setInt(14,0);
			stmt.setString(15,w_ddd);
			stmt.setDate(16,null);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Setting the flag is the only signal Report0 gets, because this method returns
				// nothing.
				sqlcode = 999;
				try {
					Statement stmt = con.createStatement();
					// sqlcode 999 marks that this insert failed; Report0 reads it.
					stmt.execute("ROLLBACK WORK ulaz");
					stmt.close();
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e.getMessage());
				} 

			} 
	}
          

    /*****************************
     * update_zalihe
     *****************************/
    private void update_zalihe() {
    	String sql = "";
    	try {		
			 // With quantity 10 and value 28.0, kolula/kolzal grow by 10 and vriula/vrizal grow by
			 // 28.0. Since delete_zalihe zeroed all four, the result equals the sums from this
			 // run.
			 sql =   "update tzalihe_mp set"
			+ " kolula = kolula + ?"
			+ " ,vriula = vriula + ?"
			+ " ,zadulaz = to_date(?"
			+ ",'yyyy-MM-dd')"
			+ " ,kolzal = kolzal + ?"
			+ " ,vrizal = vrizal + ?"
			+ " where poduzece = ?"
			+ " and  siftrg   = ?"
			+ " and  godzal = ?"
			+ " and sifart = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setDouble(1,w_kolicina);
			stmt_read.setDouble(2,w_vrijednost);
			stmt_read.setString(3,w_ddd);
			stmt_read.setDouble(4,w_kolicina);
			stmt_read.setDouble(5,w_vrijednost);
			stmt_read.setInt(6,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(7,Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(8,Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(9,w_sifart);
			stmt_read.executeUpdate();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Flags the failure for the check in Report0; errors from the statement below are
			// swallowed.
			sqlcode = 999;
			try {
				Statement stmt = con.createStatement();
				stmt.executeUpdate("ROLLBACK WORK ulaz ");
				stmt.close();
			} catch (Exception e) {
			} 

		}

	}
    
    /*****************************
     * delete_zalihe
     *****************************/
    private boolean delete_zalihe() {
		try {
			// Zeroes the receipt and stock columns for every article of this company, store and
			// year. Articles without qualifying receipts up to the cutoff end the run at 0.
			String sql = "update tzalihe_mp    "
			+ " set kolula = 0 ," 
			+ "       vriula = 0 ," 
			+ "       kolzal = 0 ," 
			+ "       vrizal = 0  "
			+  " where poduzece = ?"
			+  "   and  siftrg  = ?"
			+  "   and  godzal  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt_read.executeUpdate();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}

		return true;
	}
	
    
	/**
	 * Dohvati string vrijednost u zadanoj koloni
	 * 
	 * @param oRs
	 *            ResultSet
	 * @param sRs
	 *            String
	 * @return String
	 */
	protected String myGetString(ResultSet oRs, String sRs) {
		// Returns the named column as text, with "" for SQL NULL. If getString throws, the
		// exception is swallowed and null is returned.
		String rs = null;
		try { 
			rs = oRs.getString(sRs);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {

		}

		return rs;
	}

	/**
	 * 
	 * @param oRs
	 *            ResultSet
	 * @param sRs
	 *            int
	 * @return String
	 */

	protected String myGetString(ResultSet oRs, int sRs) {
		// Same as the named-column version, but the column is looked up by index.
		String rs = null;
		try {
			rs = oRs.getString(sRs);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {

		} 

		return rs;
	}

	/**
	 * Dohvati string vrijednost u zadanoj koloni, ako je null vrati "0".
	 *
	 * @param oRs
	 *            ResultSet
	 * @param sRs
	 *            int
	 * @return String
	 */
	protected String myGetStringD(ResultSet oRs, int sRs) {
		// Like myGetString by index, but SQL NULL becomes "0"; an exception still yields null.
		String rs = null;
		try {
			rs = oRs.getString(sRs);
			if (oRs.wasNull()) {
				rs = "0";
			}
		} catch (Exception e) {

		}

		return rs;
	}

}
