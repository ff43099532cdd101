/*
 * Exports the rows of a Swing table as semicolon-separated price-list lines to an optional output
 * file. main copies the call arguments into instance fields and reads settings through IniXml. It
 * then opens a JDBC connection, creates an empty PDF-named file in the PDF directory, and loads
 * logo settings from the tlogo table, which override the ini values. Last, it opens the output
 * stream, runs Report0 to write the lines, and closes the stream and then the connection. The
 * instance fields are the state shared between main, citaj_logo and Report0, so main must fill
 * them before the other two run.
 */
package hr.obradex.mpvp.mp45p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTable;

public 	class Mp45p01_5E {
	
	static Document document = null;
	
	static PdfWriter writer;
	
	public String databaseDirectory  = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory  = "";	
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser= ""; 
	public String dbPassword = ""; 
	public String logoFile = ""; 
	public String logoX = ""; 
	public String logoY = ""; 
	public String logoposX = ""; 
	public String logoposY = ""; 
	public String logoOfset = ""; 
	public String fontpath = ""; 
	public String potpisfontpath = ""; 
	
	/**
	 * Logo offset parsed from logoOfset once citaj_logo has run; it stays 0 if parsing fails.
	 */
	public float F_logoOfset;
	
	/**
	 * Opened in main, used by citaj_logo, and closed by main after Report0 returns.
	 */
	public Connection con;
	
		
	//===============================================================================================================
	// Definicija varijabli:                                                                                        =
	//===============================================================================================================	
		
	public String  naziv_cjenika = "Cj_artik_01_";
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public int w_sifart = 0;
	public String w_nazart = "";
	public Date w_ddd = null;
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public double w_cijena2 = 0;
	public double w_cijena1 = 0;
	public int wbrojac = 0;
	public int ppppp = 0;	
	public int i = 0;
	public double pom_calc = 0.0;
	
	/**
	 * Taken from args[8]: 0 reads prices from table column 3, and any other value reads column 4.
	 */
	public int tip_cijenika = 0;
	
	/**
	 * Platform line separator; it ends every record written to the output file.
	 */
	String CRLF = System.getProperty("line.separator");
	
	//=== izlazne varijabke ===========
	boolean boutfile = false;
	/**
	 * Path from args[10]. A non-empty value sets boutfile, which enables every write in Report0.
	 */
	String w_outFile = "";
	DataOutputStream outstream;
	//=================================
	
   		
	
	//===============================================================================================================
	// Parametri                                                                                                    =
	// niz[0] = Šifra poduzeća                                                                                      =
	// niz[1] = Nivo cijena                                                                                         =
	// niz[2] = Šifra skladišta                                                                                     =
	// niz[3] = Šifra trgovine                                                                                      =
	// niz[4] = GODINA                                                                                              =
	// niz[5] = Status godine                                                                                       =
	// niz[6] = Šifra operatera                                                                                     =
	// niz[7] = Naziv cjenika                                                                                       =
	// niz[8] = Tip cjenika (0 = cijena iz stupca 3, inače iz stupca 4)                                             =
	// niz[10] = Izlazna datoteka (prazno = bez izlazne datoteke)                                                   =
	//===============================================================================================================
	
	
	
	public void main( String [] args, JTable jt, int w_velicina){
		
		// args must hold at least 11 elements, because indices 0 to 8 and 10 are read. A shorter
		// array, or a non-numeric args[8], throws out of main uncaught.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		tip_cijenika = Integer.parseInt(args[8]);
		
		w_outFile = args[10];
		
		if (w_outFile.compareTo("") != 0){
			boutfile = true;
		}
		
		try{
			// The ini settings must be loaded before any IniXml.opcije lookup below; a load
			// failure is only printed, and the lookups then return whatever opcije yields, such as
			// the "N/A" defaults.
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory	  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 	  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver		  = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl	  		  = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");	
		
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].toString().trim()+".pdf";
		
		try{
			String databaseDriverName = dbDriver;
			// Loading the driver class must come before getConnection. If either step fails, con
			// stays unassigned and later database calls fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();	
			con= DriverManager.getConnection( dbUrl,dbUser,dbPassword);
			
			
		}catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
	    
	    try{
	    //postavljamo odredište							
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3 );
			sNameOfPdf = pdffile1.getCanonicalPath();							
	    	
	    }catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
	    
	    logoFile  	  =	IniXml.opcije.get("logoFile", "N/A");	
		logoX      	  =	IniXml.opcije.get("logoX", "N/A");	
		logoY 	  	  =	IniXml.opcije.get("logoY", "N/A");	
		logoposX   	  =	IniXml.opcije.get("logoposX", "N/A");	
		logoposY 	  =	IniXml.opcije.get("logoposY", "N/A");	
		logoOfset  	  =	IniXml.opcije.get("logoOfset", "N/A");	
		
		// Must run after the connection is opened and after w_poduzece and w_trgovina are set,
		// because its query reads all three.
		citaj_logo();
		
		// This is parsed after citaj_logo, so a database value wins over the ini value. A
		// non-numeric value such as the "N/A" default is printed and F_logoOfset keeps its default.
		try {
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (Exception e) {e.printStackTrace();}
	        
		try {
			//odprimo izlaznu datoteko =====
			if (boutfile){
				// Opened before Report0 and closed right after it, so Report0 can write only while
				// boutfile is true.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}
			//==============================
			Report0(args, jt, w_velicina);
			//zatvaramo izlaznu datoteko ====
			if (boutfile){
				outstream.close();
			}
			//===============================
			
			try{
				con.close();
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	    	
		} catch(Exception e) {
		    e.printStackTrace();
		}
		
	}	
	
	private void Report0(String [] args, JTable jt, int w_velicina) {
		
		try {
			
			if (boutfile){
				// Header record written once before any data rows.
				String rec= "[ifra;Naziv artikla ;JM;Cijena;"+CRLF; 
				outstream.write(rec.getBytes());
			}
			
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			
		    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			
            // These locals shadow the fields of the same names, so the loop leaves the instance
            // fields w_sifart, w_nazart and w_cijena1 unchanged.
            int petlja = 0;
            String w_sifart = "";
            String w_nazart = "";
            String w_jm = "";
            double w_cijena1 = 0.0;
            
            int brojac = 0;
            
	        // Walks the table rows from index 0 and stops at the first row whose code is zero or
	        // does not parse as a number. If that row is missing, the exception from getValueAt or
	        // toString is caught by the outer catch, which ends the export.
	        while (petlja == 0){
	        	
	        	String rec = "";
	        	
	        	w_sifart = jt.getValueAt(brojac,0).toString().trim();
	        	w_nazart = jt.getValueAt(brojac,1).toString();
	        	w_jm = jt.getValueAt(brojac,2).toString();
	        	
	        	try{
	        		// A price cell that cannot be parsed gives 0.0 instead of stopping the loop.
	        		if (tip_cijenika == 0){
	        			w_cijena1 =  MyDouble.parseDouble(jt.getValueAt(brojac,3).toString().trim());
	        		}else{
	        			w_cijena1 =  MyDouble.parseDouble(jt.getValueAt(brojac,4).toString().trim());
	        		}
	        	}catch( Exception sqle ) {
	    			w_cijena1 = 0.0;
	    		}
	     
	        	try{
	        		// kraj popisa: prvi redak bez ispravne šifre artikla
	        		if (Double.parseDouble(w_sifart) == 0.0){
	        			petlja = 1;
	        			break;
	        		}
	        	}catch (Exception sqle){
	        		petlja = 1;
	        		break;
	        	}
	        	
	        	rec += w_sifart+";";
                rec += w_nazart.trim()+";";
                rec += w_jm.trim()+";";
               
                // In an English locale, 1234.5 formats as "1,234.50", so a record reads
                // "105;Mlijeko;L;1,234.50;" followed by CRLF.
                rec += f_cijena.format(w_cijena1)+";";
               
                rec += CRLF;
	            
				//upisujemo u izlaznu datoteku ==================
				if (boutfile){
					outstream.write(rec.getBytes());
				}
				//===============================================
                
				brojac += 1;
	       
	        }
		} catch(Exception e) {
		    e.printStackTrace();
		}
	}
	
	
	/**
	 * Looks up the logo row for the company and store codes. When a row exists, it overwrites the
	 * six logo fields that main read from the ini file, and the file name gets the "resources/"
	 * prefix. It returns true in every case.
	 */
	private boolean citaj_logo() {	
		
		try{
			String sql = "select *    "+
			             " from tlogo  "+
			             " where poduzece = ? "+
			             " and   oj       = ? ";
			
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used. A null column makes trim throw, so the fields
			// assigned before it keep their new values and the rest keep the ini values.
			if (rs.next()){
				logoFile = "resources/"+rs.getString("fileshort").trim();
				logoX	 = rs.getString("logoxs").trim();
				logoY	 = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
			}
			rs.close();
			stmt_read.close();
			
		}catch( Exception sqle ){
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
		}
		return true;
	}	
}
