/*
 * Computes, for each store, the tax contained in its tax-inclusive sales over a date range and
 * adds it into the caller's store table. main copies the arguments into fields, loads settings
 * through IniXml, opens a JDBC connection in con, and then calls Report0. Report0 runs one grouped
 * query and adds each row's tax to column 13 of the matching rows in t_trgovine. main closes the
 * connection in its finally block. The caller reads the results from the array it passed in, which
 * is modified in place.
 */
package hr.obradex.mpvp.mp77p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp77p01_23 {
	public  String databaseDirectory = "";
	public  String sNameOfPdf  = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public  String logoX = "";              // KOORDINATE l i g
	public  String logoY = "";
	public  String logoposX = "";
	public  String logoposY = "";
	public  String logoOfset = "";
	public  String fontpath = "";
	public  String potpisfontpath = "";
	public  float F_logoOfset;
	public Connection con;
	
	public String naziv_cjenika ="Rek_prometa_z01_";   
 	public String w_poduzece ="0"; 
	public String w_nivo ="0"; 
	public String w_skladiste ="0"; 
	public String w_trgovina ="0"; 
	public String w_godina ="0";
	public String w_status ="0";
	public String w_operater ="0";
	
	public int w_artod = 0;
	public int w_artdo = 0; 
    public int w_porezod = 0;
    public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public int w_trgod = 0;
	public int w_trgdo = 0;
    
	public int w_sifart = 0;  
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazmje ="";
	public String w_naztrg ="";
	
	public String w_nazprom ="";
	
	public String w_barcode ="";
	public int w_sifart_old = 0;
	
	/**
	 * w_sumaz holds the value of the current result row; wt_sumaz is a running total over every
	 * row read, and no code in this class ever resets it.
	 */
	public  double w_sumaz = 0.00;
	public  double wt_sumaz = 0.00;
	
	
	public int wbrojac = 0;	
	public int  ppppp = 0;
	public int i = 0;
	
	public double pom_calc = 0.00;
    
	/**
	 * Appended verbatim into the WHERE clause right before GROUP BY, so it must be empty or begin
	 * with its own " and ..." to keep the SQL valid.
	 */
	public String w_z_filter ="";
	
   	 
	/**
	 * args needs at least 21 entries. These assignments and parses sit outside any try block, so a
	 * short array or a non-numeric range value reaches the caller before any connection is opened.
	 */
	public void main(String[] args, Object [][]  t_trgovine) {
		
		
	    w_poduzece    = args[0];
	    w_nivo        = args[1];
	    w_skladiste   = args[2];
	    w_trgovina    = args[3];
	    w_godina      = args[4];
	    w_status      = args[5];
	    w_operater    = args[6];
	    
	    w_artod =  Integer.parseInt(args[7]);
	    w_artdo =  Integer.parseInt( args[8]);
	    
		w_porezod  = Integer.parseInt(args[9]);    
	    w_porezdo = Integer.parseInt(args[10]);
		   
		w_rogrod  = Integer.parseInt(args[11]);
		w_rogrdo  =  Integer.parseInt(args[12]);
	   	
		w_trgod = Integer.parseInt(args[15]);
	    w_trgdo = Integer.parseInt(args[16]);
	    
	    w_z_filter = args[20];
	   	
	 try {
		// Must run before the IniXml.opcije lookups below. If loading fails, the stack trace is
		// printed and every setting falls back to "N/A".
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	
	/*------------------------------------------------------------------------------
	  ZA DATABASE DOJAVU
	------------------------------------------------------------------------------*/	
	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
	 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
	 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	 dbUser = IniXml.opcije.get("dbUser", "N/A");
	 dbPassword = IniXml.opcije.get("dbPassword", "N/A");  
	 fontpath = IniXml.opcije.get("fontpath", "N/A"); 
	 potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A"); 
	 // On failure con stays null. Report0 then fails at prepareStatement, and its own catch prints
	 // that error, so nothing reaches the caller.
	 try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );
      }
      catch (Exception sqle) {
    	 sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

	
	try {
		Report0(args,t_trgovine);
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		try {
			// The null check covers the case where the connection was never opened.
			if (con != null) con.close();
		} catch (Exception ce) {
			ce.printStackTrace();
		}
	}
	
	} // PROGRAM



	/**
	 * Parses args again, independently of main, so it only depends on the array it is given. It
	 * runs one query whose rows are grouped per store, tax code and rate, then folds each row's
	 * tax into t_trgovine. Any exception is printed and ends processing, leaving rows already
	 * added in place.
	 */
	private void Report0(String[] args,Object[][] t_trgovine) {
		try {
		
		    w_poduzece    = args[0];
		    w_nivo        = args[1];
		    w_skladiste   = args[2];
		    w_trgovina    = args[3];
		    w_godina      = args[4];
		    w_status      = args[5];
		    w_operater    = args[6];
		    
		    w_artod = Integer.parseInt(args[7]);
		    w_artdo = Integer.parseInt(args[8]);
		    
		    w_porezod  = Integer.parseInt(args[9]);    
		    w_porezdo = Integer.parseInt(args[10]);
				   
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			
			
		    // DATUM - pripremi za SQL 
			String ddd = args[13].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			 
			String ddd1 = args[14].trim();
			String dday1 = ddd1.substring(0,2);
			String dmonth1 = ddd1.substring(3,5);
			String dyear1 = ddd1.substring(6);
		    
			String sql = "select  t1.siftrg,    t2.sifpor,   t3.stopa1,  sum(t1.vrijednost) as vrijednost "
					+ " from tpluret t1, tartikli t2 " 
					+ "  , tporstop t3 "
					+ " where "
					+ "t1.poduzece = ?"
					+ " and  t1.siftrg  between ? and ?"
					+ " and  t1.godina = ?"
					+ " and  t1.poduzece = t2.poduzece "
					+ " and  t1.sifart = t2.sifart "
					+ " and  t1.sifart  between ? and ?"
					+ " and  t2.sifpor  between ? and ?"
					+ " and  t2.sifrogr between ? and ?"
					+ " and  t1.datz  between ?"
					+ " and ?"
					+ " "
					+ " and t3.poduzece = t1.poduzece  "
					+ " and t3.sifpor   = t2.sifpor    "
					+ " and t3.status   = 0 "
					+ w_z_filter  // dodatni uvjet iz poziva
					+ " group by siftrg , t2.sifpor ,t3.stopa1"
					+ "  order by  siftrg asc ";
			
			Fun.MyDebug("-23=" + sql);	
			// The setter indexes must follow the placeholder order in sql: company, store range,
			// year, article range, tax-code range, group range, date range.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setInt(2, w_trgod);
			stmt.setInt(3, w_trgdo);
			stmt.setString(4, w_godina.trim());
			stmt.setInt(5, w_artod);
			stmt.setInt(6, w_artdo);
			stmt.setInt(7, w_porezod);
			stmt.setInt(8, w_porezdo);
			stmt.setInt(9, w_rogrod);
			stmt.setInt(10, w_rogrdo);
			// The date is rebuilt as "yyyy-mm-dd" because Date.valueOf accepts only that form and
			// throws IllegalArgumentException otherwise.
			stmt.setDate(11, Date.valueOf(dyear+"-"+ dmonth +"-"+ dday));
			stmt.setDate(12, Date.valueOf(dyear1 +"-"+ dmonth1 +"-"+ dday1));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				
				w_sumaz = Fun.myGetDouble(rs, "vrijednost");  // vrijednost 
			
				double stopapor = Fun.myGetDouble(rs, "stopa1");  // Porezna stopa 
						
				
				// Turns a rate into the share of tax inside a gross amount. For a rate of 25 this
				// gives 100*25/125 = 20, so a row value of 125.00 yields porvrije = 125.00*20/100
				// = 25.00.
				double w_pstp =   100 * stopapor / (100+stopapor)  ;
				

				
				double porvrije = Fun.round( w_sumaz *   w_pstp  / 100 , 2 ) ;
			
				int trgovina = Fun.myGetInt(rs, "siftrg");  // šifra trgovine
				
				int i=0;
				// Every row whose column 1 matches the store code is updated, so duplicate store
				// rows each receive the amount. A store with several tax rates receives one
				// addition per result row.
				for (i=0; i <t_trgovine.length  ; i++ )  {
					
				
				   if (Integer.parseInt(t_trgovine[i][1].toString()) == trgovina)
				   {
				      double por_dosada = Double.parseDouble( t_trgovine[i][13].toString());  
				      por_dosada = Fun.round(por_dosada +  porvrije , 2 ) ;
					   // Column 13 is replaced with a Double holding the new total, so it must
					   // already hold text that Double.parseDouble accepts.
					   t_trgovine[i][13] = new Double(  por_dosada    );   // postavi novi porez
					   
				   }
				}
				  
			    wt_sumaz +=  w_sumaz; // ukupna suma svih trgovina
			}
			rs.close();
			stmt.close();
			
			
		
		
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
}   // class
