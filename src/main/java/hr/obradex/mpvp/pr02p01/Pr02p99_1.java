/*
 * Recomputes the troizvo value on receipt lines in one database transaction. main copies the seven
 * session arguments, reads connection settings from IniXml and opens a connection with auto-commit
 * off. It then runs Report0_1, committing when that returns true and rolling back with an error
 * dialog otherwise. Report0_1 walks the company's tpronal rows, reads the matching tprista_vp
 * lines and, for each line, asks Report0_3 for a value that it writes into troizvo, rounded to
 * four decimals. All methods share the static connection and the static w_ fields.
 */
package hr.obradex.mpvp.pr02p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

public class Pr02p99_1 {

	static Document document = null;
	static PdfWriter writer;
    public static String databaseDirectory="";
    public static String sNameOfPdf=""; 
	public static String acrobatpath = "";
    public static String pdfDirectory="";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String dateFormat = "dd/MM/yyyy";
	public static Connection con;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";	
	public static String w_operater = "0";	
	public static String w_skladisteiz = "0";	
	public static JFormattedTextField w_sysdat;
	/**
	 * Report0_1 sets this before returning false on a receipt-line error, and main appends it to
	 * the exception text shown in the dialog.
	 */
	public static String w_greska = "";
    
	/**
	 * This method expects at least seven arguments, in the same order as Pr02p01_2's session
	 * values.
	 */
	public static void main(String[] args) {
		 w_poduzece = args[0];
		 w_nivo = args[1];
		 w_skladiste = args[2];
		 w_trgovina= args[3];
		 w_godina= args[4];
		 w_status= args[5];
		 w_operater = args[6];
		 try {
		    IniXml.IniXml();
		 } catch (Exception ep) {
			ep.printStackTrace();
		 }
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
		dbUser        = IniXml.opcije.get("dbUser", "N/A");
		dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
	
		// A connection failure is only printed and leaves con null. The first use below then
		// throws, and the handlers that follow print and finish.
		try {
			/* Konektiranje na bazu */
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			// get a connection (con) to the database
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle)  {     
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}			
		// Date
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat)  );         
		w_sysdat.setValue(new java.util.Date());
	    //-------------------POCETAK REPORTA---------------------   
		try {
			try {
	 			// With auto-commit off, every troizvo update from Report0_1 is committed together
	 			// or undone together on rollback. Auto-commit is switched back on before the
	 			// connection closes.
	 			con.setAutoCommit(false);
				// A false result becomes an exception, so the rollback path below handles it the
				// same way as SQL failures.
				if (Report0_1(args) == false) throw new Exception(" Greska kod Report0_1  !!"+ w_greska);
				con.commit();
				System.out.println("----Proces zavr\u0161en");
		    } catch (Exception sqle) {
		        try {
	  	        	con.rollback(); 
	  	        	con.setAutoCommit(true);
	  	        	System.out.println("rollback");
	  	        	Fun.ErrDialog(null, sqle.getLocalizedMessage());
		        } catch (Exception e1){ 
		        };
				System.out.println("-------izlazima");
		    }
	 		try {
		 		con.setAutoCommit(true);
			} catch (Exception e){ }	
			try {
				con.close();
			} catch (Exception sqle)  {     
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}		
	/**
	 * This method returns false on the first failure, leaving main to roll back every update
	 * already made. Any exception outside the inner block also returns false, without setting
	 * w_greska.
	 */
	private static boolean Report0_1 (String[] args) {
		try {
			ResultSet rs;
			 w_poduzece = args[0];
			 w_nivo = args[1];
			 w_skladiste = args[2];
			 w_trgovina= args[3];
			 w_godina= args[4];
			 w_status= args[5];
			 w_operater = args[6];
			 int w_sifskla=0;
			 int w_sifsklaiz=0;
			 int w_bropri=0;
			 int w_bropriiz=0;
			 int w_sifart;
			 String strsql= "";
            // The company value in this query is bound from w_poduzece, as in the receipt
            // lookups below.
            strsql = "select   *   from tpronal t1 where t1.poduzece  = ?  order by t1.broobr ";
			System.out.println(strsql);
			PreparedStatement stmt   = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			        rs = stmt.executeQuery();
			        int i=1; 		        
					// Each header row names two receipts: sifskla/bropri, whose lines get updated,
					// and sifsklaiz/bropriiz, from which Report0_3 reads component values.
					while (rs!=null && rs.next()) {		       		        	
						  w_sifskla=rs.getInt("sifskla" );
						  w_sifsklaiz=rs.getInt("sifsklaiz" );
						  w_bropri=rs.getInt("bropri" );
						  w_bropriiz=rs.getInt("bropriiz" );
						  try {
							// Uzmem stavke primke
							  	String sql = "select * from tprista_vp" +
							  	" where poduzece  = ?" +
							  	"   and sifskla   = ?" +
							  	"   and bropri    = ?" +
							  	"   and godpri    = 2007";
						    PreparedStatement stmt_read = con.prepareStatement(sql);
						    stmt_read.setString(1, w_poduzece);
						    stmt_read.setInt(2, w_sifskla);
						    stmt_read.setInt(3, w_bropri);
						    ResultSet rs1_read  =  stmt_read.executeQuery();
						    while (rs1_read.next() ) {
						    	w_sifart=rs1_read.getInt("sifart" );
						    	// Izracunam nabavnu cijenu 
						    	double w_nabcije = Report0_3(args, w_sifart, w_sifsklaiz, w_bropriiz );
						    	// The computed value is concatenated into the SQL text after
						    	// Fun.round to four places. The key columns are bound from the
						    	// current line, so only rows with that line's key change.
						    	strsql = 	"update tprista_vp set troizvo = "+ Fun.round(w_nabcije,  4 ) + 
						    	"  where poduzece  = ?" +
								"    and sifskla   = ?" +
								"    and godpri    = ?" +
								"    and bropri    = ?" +
								"    and brstapri  = ?";
								PreparedStatement stmt_update =  con.prepareStatement(strsql);
								stmt_update.setString(1, w_poduzece);
								stmt_update.setInt(2, rs1_read.getInt("sifskla"));
								stmt_update.setInt(3, rs1_read.getInt("godpri"));
								stmt_update.setInt(4, rs1_read.getInt("bropri"));
								stmt_update.setInt(5, rs1_read.getInt("brstapri"));
								System.out.println("final="+stmt_update.toString());
								stmt_update.executeUpdate();
								stmt_update.close();
						    } // end while primka
						    stmt_read.close();
						    rs1_read.close();
						    i=i+1; 
						 } catch (Exception sqle)  {     
							sqle.printStackTrace();
							System.out.println (sqle.getMessage());
							// The receipt number in the message identifies which header failed.
							w_greska=" Greska kod citanja primke  "+ w_bropri;
							return false;
						 }			
					} // end while zaglavlja
			rs.close();
			stmt.close();
			return true;
		}catch (Exception ep) {
			ep.printStackTrace();
			return false;
		}
	}	
	//==============================================================
	private static double Report0_3 (String[] args, int sifart, int sifsklaiz, int bropriiz) {
			 w_poduzece = args[0];
			 w_nivo = args[1];
			 w_skladiste = args[2];
			 w_trgovina= args[3];
			 w_godina= args[4];
			 w_status= args[5];
			 w_operater = args[6];
			 double result=0;
			try {	
				  			// Uzmem tehnologiju
					    	String sql = "select * from tnormsta" +
					    	" where poduzece  = ?" +
					    	"   and sifnorm1  = ?" ;
						    // create a statement to read with
						    PreparedStatement stmt_read1 = con.prepareStatement(sql);
						    stmt_read1.setString(1, w_poduzece);
						    stmt_read1.setInt(2, sifart);
						    ResultSet rs2_read  =  stmt_read1.executeQuery();
						    while (rs2_read.next() ) {
						    	String sql3 = "select * from tprista_vp" +
							  	" where poduzece  = ?" +
							  	"   and sifskla   = ?" +
							  	"   and bropri    = ?" +
							  	"   and godpri    = 2007 "+
							  	"   and sifart    = ?";
							    // create a statement to read with
							    PreparedStatement stmt_read3 = con.prepareStatement(sql3);
							    stmt_read3.setString(1, w_poduzece);
							    stmt_read3.setInt(2, sifsklaiz);
							    stmt_read3.setInt(3, bropriiz);
							    stmt_read3.setInt(4, rs2_read.getInt("sifart"));
							    ResultSet rs3_read  =  stmt_read3.executeQuery();
						    	// If several source lines share the component, only the first is
						    	// used, because this is an if rather than a loop.
						    	if ( rs3_read.next() ) {
							    	// Uzmem normativ
							    	double w_kolicina = rs2_read.getDouble("kolicina1"); 
							    	result = result+((w_kolicina * rs3_read.getDouble("fakcije"))) ;
						    	} else {
						    		System.out.println("GRESKA-"+ rs2_read.getInt("sifart")+"-"+ bropriiz+"-"+sifsklaiz);	
						    	}
						    	rs3_read.close();
						    	stmt_read3.close();
						    }	// end while
						    stmt_read1.close();
						    rs2_read.close();									  
						    return result;
		  } catch (Exception sqle)  {     
		      sqle.printStackTrace();
		      System.out.println (sqle.getMessage());
		  }			
	      return 0 ;
	}
	
}
