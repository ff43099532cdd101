/*
 * Recomputes the issued quantity and value per article in tzalihe_mp from the rows of tizdsta_vp
 * dated up to a given cutoff. main copies the eight call arguments into fields, loads connection
 * settings through IniXml, parses the cutoff date and hands over to Report0. Report0 opens the
 * connection, runs one aggregate query grouped by sifart and, inside a single transaction, zeroes
 * the issued columns with delete_zalihe. For each article row it then calls update_zalihe or
 * insert_zalihe, depending on citaj_tzalihe. The helpers take no parameters: they read the current
 * row from the shared w_ fields, so Report0 must set those fields before each call.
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

import javax.swing.JFrame;

/**
 * Title:       Izracun stanja zaliha
 * 
 */

public class Vp06p02_21 {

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

	public String logoX = "", logoY = "", // dimenzije
										  // logotipa
			logoposX = "", logoposY = "", // pozicija lotipa
			logoOfset = ""; // viticalni ofset od vrha za ispis logotipa

	/**
	 * Pattern used to parse args[7] into w_datzal; the dateFormat entry from the configuration
	 * replaces this default.
	 */
	public String dateFormat = "dd/MM/yyyy"; // default

	public float F_logoOfset; // numerički ofset

	/**
	 * Passed to Fun.ErrDialog when Report0 fails.
	 */
	public static JFrame f1; 

	public Connection con;

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	public int w_sifpart = 0;

	/**
	 * Article key of the row being processed; it is bound as sifart by citaj_tzalihe,
	 * update_zalihe and insert_zalihe.
	 */
	public int w_sifart = 0;

	/**
	 * Latest datizl of the current article, held as a yyyy-MM-dd string so it can feed
	 * java.sql.Date.valueOf and to_date with the same pattern.
	 */
	public String w_ddd = "";

	/**
	 * Cutoff date: only tizdsta_vp rows with datizl on or before it are summed.
	 */
	Date w_datzal;

	public String w_nazmje = "";

	public String w_naztrg = "";

	public String w_nazart = "";

	public String w_naziv_kase = "";
	
	/**
	 * Summed quantity and value of the current article, overwritten for each result row before the
	 * helpers read them.
	 */
	public double w_vrijednost = 0,w_kolicina = 0;

	public double w_sumav = 0, w_sumak = 0;

	public String w_nazpart1 = "";

	public String w_nazpart2 = "";

	public int sqlcode = 0;

	public double w_pstp = 0;   

	public int wbrojac = 0,ppppp=0,i=0;
	
	public double pom_calc = 0;


	/**
	 * @param args
	 *            poduzece, nivo, skladiste, trgovina, godina, status,
	 *            operater, datum
	 */
	public void main(String args[]) {
		// args needs at least eight entries: indexes 0 to 6 are read here without a guard, and
		// index 7 is the date.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

        try {
			// If loading fails, the error is only printed and the option reads below still run.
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
			// An unparsable date falls back to the current moment, so the run then covers
			// everything up to now.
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
				// Report0 has normally closed con already, and closing a closed JDBC Connection
				// does nothing.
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
			w_trgovina = args[2];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			PreparedStatement stmt = null;
			
		    try {
					String databaseDriverName = dbDriver;
					System.out.println(databaseDriverName);
					// If the driver or the connection fails, the error is only printed, and the
					// prepareStatement call below then lands in the outer catch.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			// One row per article with the summed kolizl, the summed vpcije*kolizl and the latest
			// datizl. For example, two rows of 3 at 10.0 and 2 at 12.0 give 5, 54.0 and the later
			// date.
			String sql1 = "select " 
					+ "sum(kolizl) , "
					+ "sum(vpcije*kolizl) as vrijednost , "
					+ " max(datizl),"
					+ "  sifart   "
					+ " from tizdsta_vp   where poduzece = ? "
					+ " and  sifskla   = ? "
					+ " and  godizd    = ? "
					+ " and  datizl   <= ? " 
					+ " group by sifart "
					+" order by  sifart";
			stmt = con.prepareStatement(sql1); 
			// The keys are parsed from trimmed strings; a non-numeric argument raises
			// NumberFormatException, which goes to the rollback path.
			stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt.setDate(4,new java.sql.Date(w_datzal.getTime()));
			hr.obradex.util.Fun.MyDebug(stmt.toString());
			ResultSet rs = stmt.executeQuery();
			// From here on, the reset and all per-article writes belong to one transaction.
			con.setAutoCommit(false);
			// The reset must run before the loop, because update_zalihe adds to kolizl and vriizl.
			// Without it, a second run would double the totals.
			if (!delete_zalihe()){
				throw new Exception(" Greska kod brisanja zapisnika u zalihama !!");
			}

			while (rs.next()) {
				w_kolicina    = rs.getDouble(1);
				w_vrijednost  = rs.getDouble(2);
				// The yyyy-MM-dd pattern matches what insert_zalihe and update_zalihe expect for
				// w_ddd.
				w_ddd = Fun.FormatDate(rs.getDate(3),"yyyy-MM-dd");
				w_sifart  = rs.getInt("sifart");
				// citaj_tzalihe returns false on any lookup error as well, so such an error leads
				// to an insert attempt.
				if (citaj_tzalihe()){
					if(!update_zalihe()){
						throw new Exception(" Greska !!");						
					}
				} else {
					if (!insert_zalihe()){
						throw new Exception(" Greska !!");												
					}
				}
			}	
			rs.close();
			stmt.close();			
			// Switching autocommit back on commits the pending reset and writes under JDBC rules.
			con.setAutoCommit(true);
			con.close();
		} catch (Exception e) {
			// odrađivanje rollback-a
			try {
				// This rolls back the reset and every article written so far. Errors in rollback
				// or in the dialog, such as a null con, are swallowed.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback izlaz");	
				hr.obradex.util.Fun.ErrDialog(f1, e.getLocalizedMessage());

			} catch (Exception e1) {
			}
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
			// True when at least one tzalihe_mp row matches. siftrg is matched against
			// w_skladiste.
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
    private boolean insert_zalihe() {
		try         
		{
			// New articles get both kolzal/vrizal and kolizl/vriizl set to the summed quantity and
			// value. The other counters are set to 0, and datinv and zadulaz are set to NULL.
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp ( poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");  
			stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt.setInt(4,w_sifart);
			stmt.setDate(5,null);
			stmt.setInt(6,0);
			stmt.setInt(7,0);
			stmt.setDouble(8,w_kolicina);
			stmt.setDouble(9,w_vrijednost);
			stmt.setInt(10,0);
			stmt.setInt(11,0);
			stmt.setDouble(12,w_kolicina);
			stmt.setDouble(13,w_vrijednost);
			stmt.setInt(14,0);
			stmt.setDate(15,null);
			// java.sql.Date.valueOf accepts only yyyy-MM-dd. A bad w_ddd throws
			// IllegalArgumentException, which is caught and reported as false.
			stmt.setDate(16,java.sql.Date.valueOf(w_ddd));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;			 

			} 
		return true;
	}
          

    /*****************************
     * update_zalihe
     *****************************/
    private boolean update_zalihe() {
    	try {		
			// With quantity 5 and value 54.0, kolizl and vriizl grow by 5 and 54.0, while kolzal
			// and vrizal shrink by the same amounts. zadizlaz becomes the latest issue date.
			String sql =   "update tzalihe_mp set"
			+ " kolizl = kolizl + ?"
			+ " ,vriizl = vriizl + ?"
			+ " ,zadizlaz = to_date(?"
			+ ",'yyyy-MM-dd')"
			+ " ,kolzal = kolzal - ?"
			+ " ,vrizal = vrizal - ?"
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
			// The affected row count is ignored; citaj_tzalihe has already confirmed that the row
			// exists.
			stmt_read.executeUpdate() ;			 
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}
		return true;
	}
    
    /*****************************
     * delete_zalihe
     *****************************/
    private boolean delete_zalihe() {
		try {
			// Zeroes only kolizl and vriizl for every article of this company, store and year.
			// Articles with no issues up to the cutoff therefore stay at 0 after the run.
			String sql = "update tzalihe_mp    "
			+ " set kolizl = 0, "  
			+ "       vriizl = 0  "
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
	

} //class
