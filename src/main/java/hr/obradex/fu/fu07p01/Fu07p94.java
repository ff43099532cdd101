/*
 * Walks the TOBJEKT rows of company 1 and unit 1 whose M3RAC is null and binds values for an M3RAC
 * update to a shared prepared statement. The constructor reads connection options from
 * IniXml.opcije and at least ten command-line arguments, then calls Report0. Report0 opens con,
 * prepares the UPDATE keyed by SIFPART and BROJOBJ into pstmt, and calls update_m3rac. For each
 * row, update_m3rac prints a running count, parses TIPCIJE, binds a fixed value plus the row's
 * SIFPART and BROJOBJ, and switches on the parsed TIPCIJE. update_m3rac relies on Report0 having
 * set both con and pstmt first.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTextArea;

/**
 *   Punjenje m3rac
 */

public class Fu07p94 {
	Document        document    = null;	
	PdfWriter       writer;   
	String    databaseDirectory    = "";
	String    sNameOfPdf           = "";
	String 	  acrobatpath          ="";
	String 	  pdfDirectory         ="";
	String 	  dbDriver             ="";
	String 	  dbUrl                ="";
	String 	  dbUser               ="";
	String 	  dbPassword           ="";
	String 	  dateFormat           ="";
	String 	  logoFile             ="";
	String 	  logoX                ="";
	String 	  logoY                ="";
	String 	  logoposX             ="";
	String 	  logoposY             ="";
	String 	  logoposXr            ="";
	String 	  logoposYr            ="";
	String 	  logoOfset            ="";
	String 	  fontpath             ="";
	String 	  fontpathb            ="";

	String 	  FUfakturirao         ="";		
	float     F_logoOfset = 0.0f;
	
	// podaci
	public  Connection con;
	
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status ="0";		
	String w_operater ="0";	
	String  w_sqlwhere = "";
	
	int    		wsifart=0;
	String 		wnazart="";
	String 		wjm="";
	double 		wporez=0.0;
	
	int    		wredbr=0;               
	int    		wbrodok=0;              
	int    		w_od_racuna=0;         
	int    		w_do_racuna=0;         
	int    		wsifpart=0;             
	int    		wsifmje=0;              
	String 		wnazpart1="";              
	String 		wnazpart2="";              
	String 		wulpart="";                
	String 		wnazmje="";                
	String 		wpdvbroj="";               
	String 		wdatum="";                 
	String 		wkomentar="";
	String 		wobjekt="";                
	String 		wtippart="";               
	double 		wkolicina=0.0;             
	double 		wcijena=0.0;               
	double 		wporez2=0.0;               
	double 		wiznos=0.0;                
	double 		wukupno=0.0;               
	
	double 		wosnpor0=0.0;              
	double 		wosnpor22=0.0;             
	double 		wporez0=0.0;               
	double 		wporez22=0.0;              
	
	String 		old_objekt="";             
	String 		old_tippart="";                    
	String 		wtipcije="";
	String 		wod="";
	String 		wdo="";
	String 		wdvo="";
	String 		wbroobr_kam="";
	
	int[]       vsifart=null;
	String[]    nazart=null;
	String[]    jm=null;
	double[]    cijena=null;
	double[]    porez=null;

	
	int lenart=0;
	int wbroobr=0;   //Broj obrađenih stavki

	int min_racun=0;
	int max_racun=0;
	int wminrac=0;

	int wbrojkam=0;
	int wbrojkam2=0;
	int wizvorkam=0;
	
	JTextArea wopis;

	int wbrojobj = 0;

	int    		wobrada1=0;

	String stdateFormat = "dd.MM.yyyy";
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");

	/**
	 * Prepared once in Report0 and rebound for each row in update_m3rac.
	 */
	PreparedStatement pstmt = null;

	
// ------------------------------------- 
public Fu07p94(String[] args)  {
		
		// procitaj opcije iz xml

		try{
			IniXml.IniXml();
		}
		catch( Exception ep )    {
			ep.printStackTrace();
		}
		
		databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
		
		pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
		
		acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser               = IniXml.opcije.get("dbUser", "N/A");
		dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat           = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
		
		//  PARAM
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina  = args[4];
		w_status  = args[5];
		w_operater  = args[6];
		// REPORT
		
		wtipcije  = args[7];
		// Needs at least ten arguments, with args[8] not read; a non-numeric args[9] throws
		// NumberFormatException out of the constructor, which main catches.
		wobrada1  = Integer.parseInt(args[9]);
		
		wminrac = 1;

		// -------------------------------------		

		try {
					
			// The message below is printed even when Report0 has caught and printed an error.
			Report0();
			
			System.out.println("Kraj rada");
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
		} catch(BMException ep){
			 Fun.ErrDialog(null, ep.getMessage() );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
//-----------------------------------------------------------	
   private void Report0() throws BMException {

   		try {
   			
            // A failed driver load or connection is only printed, leaving con unset for the steps
            // below.
            try {
                 String databaseDriverName = dbDriver;
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            }

            // Company and unit are fixed at 1, as in the SELECT in update_m3rac, and SIFPART and
            // BROJOBJ come from the current row, so each binding names the row just read.
            String sqlupd=  " UPDATE TOBJEKT "
            		+ "         SET M3RAC    = ?"
            	    + "   WHERE PODUZECE = 1 "
            	    + "     AND OJ       = 1 "
            	    + "     AND SIFPART  = ? "
            	    + "     AND BROJOBJ  = ? " ;

			pstmt = con.prepareStatement(sqlupd);

            
            Statement stmt = con.createStatement();

            update_m3rac();

            stmt.close();
           	   			 	
		}

		catch(Exception e) {

        	// On any failure, rolls back first and then restores auto-commit mode.
        	try {
     			System.out.println("rollback");
     			con.rollback();
     		} catch (SQLException e1) {
     			e1.printStackTrace();
     		}
             
     		// Prebaci natrag u auto-commit mod
     		try {
     			con.setAutoCommit(true);
     		} catch (SQLException e2) {
     			e2.printStackTrace();
     		}
			e.printStackTrace();
		}
		
		
	}

	
	// -------------------------------------------

	private void update_m3rac() {
		
		String sqlstr="";
		try {
			
			Statement st = con.createStatement();
			
			// Only rows whose M3RAC is still null are picked.
			sqlstr ="SELECT SIFPART,               "
				   +"BROJOBJ,               "    
				   +"TIPCIJE,               "    
				   +"M2               " 
				   +"  FROM TOBJEKT " 
				   +"where poduzece =   1     " 
				   +"and oj       =   1     " 
				   +"and m3rac    is null";
			
			ResultSet rs = st.executeQuery(sqlstr);	
			
			int  i=0;
			
			// This local int shadows the String field wtipcije within this method.
			int wtipcije = 0;

			while (rs.next() ) {

				i++;
			  System.out.println("Obra\u0111eno " + i + " slogova.");

			  // TIPCIJE is read as text and parsed; a null or non-numeric value throws, which ends
			  // the loop through the outer catch and prints the SQL.
			  wtipcije = Integer.parseInt(Fun.myGetString(rs,"TIPCIJE"));

		      // Parameter 1 gets the fixed value 2132, while parameters 2 and 3 come from the
		      // current row.
		      pstmt.setDouble(1,2132);
		      pstmt.setInt(2,Fun.myGetInt(rs, "SIFPART"));
		      pstmt.setInt(3,Fun.myGetInt(rs, "BROJOBJ"));

				// Cases 1 and 2 only break, and other values match no case, so the switch leaves
				// the bindings as set above.
				switch(wtipcije) {
				
					case 1:
						break;
					case 2:
						break;					
					
				}
			
			}
			st.close();
        
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(sqlstr);
		}
	}

	// ------------------------------------------------------------------

	public static void main(String args[]) {
		try {
		
			Fu07p94 myprg = new Fu07p94(args);
			
			try {
				// As in Fu07p92, the constructor does all the work, and exceptions from wait are
				// ignored.
				myprg.wait(100);
			} catch (Exception e) {
			}
		
		} catch (Exception e) {			
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
