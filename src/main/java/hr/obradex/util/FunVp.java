/*
 * Looks up single values in the tvrprom, tobracpp and tpoduzece tables. Each query is built by
 * concatenating w_poduzece and one other integer key, and only the first returned row is read. The
 * text readers either return the caller's string or put the found text ahead of it. The status
 * check turns the status column into a boolean. Any exception is printed and replaced by the
 * method's fallback result.
 */
package hr.obradex.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class FunVp {
        static int      return_value  =   0     ; 

        
        public static java.lang.String citaj_nazrac(Connection con,int w_poduzece, int w_sifprom, String nazrac) {
    	    String result = nazrac ; 
	    try{
    	        String    q              = ""                ;
    	    	// The con argument is overwritten here, so every query runs on the connection from
    	    	// IniXml.getConnection().
    	    	con = IniXml.getConnection(); 
      	  	    q =  
        	    	"select  naz_doc       from tvrprom           where poduzece = "  + w_poduzece + 
        	    	"   and sifprom = " + w_sifprom ;
	      
        	    	// The statement and result set are closed when this block exits, including
        	    	// when the return inside it leaves early.
        	    	try (Statement stmt_read = con.createStatement();
        	    	     ResultSet rs        = stmt_read.executeQuery(q)) {
        	    	if (rs.next()) {
           	    		// No row or a blank naz_doc keeps nazrac. A found value is returned
           	    		// trimmed, so '  ABC ' gives 'ABC'.
           	    		if (Fun.myGetString(rs,"naz_doc").trim().compareTo("")!=0) {
           	    	    	result  =   Fun.myGetString(rs,"naz_doc").trim() ;
           	    		} 
        	            }
	      return result ;
        	    	}
	    } catch(Exception sqle) { 
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       }
	    return nazrac ;
        }
        public static java.lang.String citaj_tvrprom_txt(Connection con,int w_poduzece, int w_sifprom, String poslije) {
    	    String result = poslije ; 
	    try{
    	    	String    q              = "" ;
    	    	con = IniXml.getConnection(); 
      	  	    q =  
        	    	"select  kraj      from tvrprom           where poduzece = "  + w_poduzece + 
        	    	"   and sifprom = " + w_sifprom ;
	      
        	    	try (Statement stmt_read = con.createStatement();
        	    	     ResultSet rs        = stmt_read.executeQuery(q)) {
        	    	if (rs.next()) {
           	    		if (Fun.myGetString(rs,"kraj").trim().compareTo("")!=0) {
           	    	    	// The trimmed kraj goes before the caller's text on its own line: kraj
           	    	    	// ' K1 ' with poslije 'P' gives "K1\nP". A blank kraj or no row
           	    	    	// returns poslije as is.
           	    	    	result  =   Fun.myGetString(rs,"kraj").trim() + "\n" + result  ;
           	    		} 
        	            }
	       return result ;
        	    	}
	    } catch(Exception sqle) { 
    	       sqle.printStackTrace();
    	       System.out.println(sqle.getMessage());
	       }
	    return poslije ;
        }
  
           public static java.lang.String citaj_obracpp_txt(Connection con,int w_poduzece, int w_obracpp, String poslije) {
    	    String result = poslije ;
	    try{
     	    	String    q         = ""      ;
    	    	con = IniXml.getConnection(); 
      	  	    q =  
        	    	"select  opis      from tobracpp   where poduzece = "  + w_poduzece + 
        	    	"   and sifobrac = " + w_obracpp  ;
	      
        	    	try (Statement stmt_read = con.createStatement();
        	    	     ResultSet rs        = stmt_read.executeQuery(q)) {
        	    	if (rs.next()) {
           	    		// Follows the same prepend rule as citaj_tvrprom_txt, but the text is opis
           	    		// from tobracpp, matched on sifobrac.
           	    		if (Fun.myGetString(rs,"opis").trim().compareTo("")!=0) {
           	    	    	result  =   Fun.myGetString(rs,"opis").trim() + "\n"  + result  ;
           	    		} 
        	            }
	      return result ;
        	    	}
	    } catch(Exception sqle) { 
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       }
	    return poslije ;
        }
         /**
          * No matching row leaves the initial true, status 0 gives true, any other status gives
          * false, and an exception gives false.
          */
         public static boolean poduzece_aktivno(Connection con,int w_poduzece, int w_godina){
    		 boolean    result     = true    ;
    	     String     q          = ""      ;
    	     try{
    	    	con = IniXml.getConnection(); 
    	    	q = 
    	    		"select status from tpoduzece  " +
    	    		"where poduzece    = " + w_poduzece  + 
    	    		" and   godina      = " + w_godina    ;

    	         try (Statement stmt = con.createStatement();
    	              ResultSet rs   = stmt.executeQuery(q)) {
        	 if (rs.next()) {
		if (Fun.myGetInt(rs,"status")==0) {
    		     		result = true  ;
    	    	    } else 
    	    	    	result = false ; 	
    	            } 
    	       return result ;
    	         }
        	} catch(Exception sqle) { 
 	     		 sqle.printStackTrace();
 	     		 System.out.println(sqle.getMessage());
 	     		 }
    	     return false ;
    	   }


    	  
    }
