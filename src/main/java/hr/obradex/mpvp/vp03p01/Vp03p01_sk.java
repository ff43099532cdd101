/*
 * Copies one outgoing invoice row from tira into the customer ledger table tkupci and writes a
 * matching tprelk row, both marked "Automatika iz VP". dodaj_sk first reads the customer account
 * from tkonto and then the tira row, keeping their values in the class's static fields. It next
 * deletes any earlier tkupci and tprelk pair with the same key, so a rerun replaces the pair
 * instead of doubling it. Last it runs the two inserts. Every failure, from a bad number or date
 * string to an SQL error, ends in a false return.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp03p01_sk
{

	  /**
	   * Set from the tira row on each call and left holding the last call's values afterwards;
	   * both inserts read them.
	   */
	  public static double ira_iznos  = 0.0;
	  public static double ira_iznosd = 0.0;
	  public static int    ira_dev    = 0;
	  /**
	   * Copied from the tkonto row on each call; w_prelk holds the kontop column and is the konto
	   * for both the tprelk delete and the tprelk insert.
	   */
	  public static int    w_ozp      = 0;
	  public static int    w_ozk      = 0;
	  public static int    w_ozv      = 0;
	  public static int    w_vrsta    = 0;
	  public static int    w_prelk    = 0;

		// formatiranje datuma
	  public static String  ddd1;
	  /**
	   * Parts of tira.datdvo, which dodaj_sk rebuilds into novi_datum1 for the datumd column; like
	   * the other static fields they are overwritten on every call.
	   */
	  public static String  dday1;
	  public static String  dmonth1;
	  public static String  dyear1;
	  public static String  novi_datum1;
	
	/**
	 * Returns true only after both inserts have run. It returns false when no tkonto or tira row
	 * matches, when a date or number string cannot be parsed, or on any SQL error. Rows deleted or
	 * inserted before a later failure stay as they are here. w_datizd needs the day at positions
	 * 0-1, the month at 3-4 and the year from position 6 on.
	 */
	public static boolean dodaj_sk( Connection con   ,  String w_poduzece
								 ,  String w_nivo           ,  String w_skladiste
								 ,  String w_trgovina       ,  String w_godina
								 ,  String w_status         ,  String w_operater
								 ,  int    sk_siforgj       ,  int    sk_simbol
								 ,  int    sk_konto_kn      ,  int    sk_konto_dev
								 ,  int    sk_kam           ,  int    sk_insert_brtem
								 ,  String w_datizd			,  String w_sifpart
								 ,  int    insert_brojfak   ,  int    insert_redbri
									) {
	
		
		// formatiranje datuma
  		String  ddd;
  		String  dday;
  		String  dmonth;
  		String  dyear;
  		String  novi_datum;

  
//				razmjestam datum za insert
  
  		try { ddd   = w_datizd;
      		  // The separator characters are ignored, so "dd.mm.yyyy" becomes "yyyy-mm-dd", the
      		  // form Date.valueOf accepts. A null or too short w_datizd throws here and the method
      		  // returns false before it touches the database.
      		  dday  = ddd.substring(0,2);
      		  dmonth = ddd.substring(3,5);
      		  dyear = ddd.substring(6);
    		  novi_datum = dyear + "-" + dmonth + "-" + dday;
  		} catch (Exception sqlf) { System.out.println(sqlf); return false; }

  		// The tkonto read must come first because w_prelk and the oz fields feed both inserts. The
  		// tira read must come next because the amounts, currency and datdvo feed them too.
  		try {	
			  //  citam veznu kupca za dohvatiti unos
			   
		   	   String sql = "select" +
			             "  poduzece  "    + "," +
			             "  konto     "    + "," +
			             "  nazivk    "    + "," +
			             "  ozk       "    + "," +
			             "  ozv       "    + "," +
			             "  ozp       "    + "," +
			             "  vrsta     "    + "," +
			             "  kupdob    "    + "," +
			             "  kontop      " + " "   +
			             "from tkonto where " +
			             "      poduzece = " + Integer.parseInt(w_poduzece) + 
			             " and  konto    = " + sk_konto_kn +
			             " and  kupdob   = " + "'K'" ;	
		
    	    Fun.MyDebug(sql);
		
		    Statement stmt_read = con.createStatement();                           
	   	    ResultSet rs = stmt_read.executeQuery(sql);
	   	   
	   	    // A customer account with no tkonto row under kupdob 'K' stops the method here, before
	   	    // any delete or insert.
	   	    if(!rs.next()) {  stmt_read.close();
	   	    				  rs.close();
	   	    				  return false;
	   	    			   }
	   	    
	   	     w_ozp  			= Fun.myGetInt(rs,"ozp");
	   	     w_ozk  			= Fun.myGetInt(rs,"ozk");
			 w_ozv  			= Fun.myGetInt(rs,"ozv");
			 w_vrsta  			= Fun.myGetInt(rs,"vrsta");
			 w_prelk  			= Fun.myGetInt(rs,"kontop");
			 
			 
			 stmt_read.close();
			 rs.close();
			  
			 // dohvatiti zapise iz ira za insert u skladu sa vp
			 
			 				 sql ="select  " +
			                  "  poduzece  "    +","+
			                  "  oj       "    +","+
			                  "  godina "  	  +","+
			                  "  redbri "  	  +","+
			                  "  brofak "  	  +","+
			                  "  datfak "  	  +","+
			                  "  datdvo "  	  +","+
			                  "  sifpart "  	  +","+
			                  "  maticni "  	  +","+
			                  "  sifpor  "      +","+
			                  "  iznos   "      +","+
			                  "  neoporez "     +","+
			                  "  neizvoz  "     +","+
			                  "  neostalo "     +","+
			                  "  cl15osnov "    +","+
			                  "  cl15porez "    +","+
			                  "  kposnov "      +","+
			                  "  kpporez "      +","+
			                  "  rjeseno "      +","+
			                  "  autom   "      +","+
			                  "  broobr  "      +","+
			                  "  opisfak "      +","+
			                  "  automsk "      +","+
			                  "  nulaosn " 	  +","+
			                  "  autosk  " 	  +","+
			                  "  autook  " 	  +","+
			                  "  t10osnov " 	  +","+
	                          "  t10porez " 	  +","+
	                          "  dev      "     +","+
	                          "  iznosd     "  +
			                 " from tira " + " "  +
			                 " where " + 
			                 "         poduzece  = " + Integer.parseInt(w_poduzece)   +
			                 " and     oj        = " + Integer.parseInt(w_skladiste)  +
			                 " and     godina    = " + Integer.parseInt(w_godina)     +
			                 " and     redbri    = " + insert_redbri;
	     
	              stmt_read = con.createStatement();
	              rs = stmt_read.executeQuery(sql);
	      
	              if(!rs.next()){ stmt_read.close();
	                              rs.close();
	                              return false;
	                             }
                  // The tira row is picked by company, warehouse (as oj), year and redbri; only
                  // amount, foreign amount, currency and datdvo are used from it.
                  ira_iznos  	 = Fun.myGetDouble(rs,"iznos") ;
	  	          ira_iznosd 	 = Fun.myGetDouble(rs,"iznosd");  
	  	          ira_dev    	 = Fun.myGetInt(rs,"dev");
	  	          // A stored currency of 0 is replaced by 385, and that value goes into both
	  	          // tkupci and tprelk.
	  	          if ( ira_dev == 0 )  ira_dev = 385 ;
	  	          
	  	          // Reads datdvo as "yyyy-mm-dd" text: year from 0-3, month from 5-6, day from 8
	  	          // to the end. Any text after the day ends up in dday1, and Date.valueOf then
	  	          // rejects novi_datum1 at the tkupci insert, so the method returns false.
	  	          try { ddd1   = rs.getString("datdvo");
	    		        dday1  = ddd1.substring(8);
	    		        dmonth1 = ddd1.substring(5,7);
	    		        dyear1 = ddd1.substring(0,4);
	    		        novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
	    		  } catch (Exception sqlf) { System.out.println(sqlf); return false; }
	  
			// Provjeriti da li postoji tkupci i ako postoji unos ga izbrisati
			    	  
		    	  
		    Fun.MyDebug("citam tkupci za insert");
		    
	  	    // These conditions use the same values the tkupci insert writes below, bst 1 and
	  	    // oznaka 1 included. A match therefore means this invoice was already posted with this
	  	    // key.
	  	    sql = "select * from tkupci " +
	  	          "where         poduzece =  " + Integer.parseInt(w_poduzece) +
	  	    	  "  AND   godina   =  " + Integer.parseInt(w_godina) +
		          "  AND   oj       =  " + sk_siforgj +
			      "  AND   konto    =  " + sk_konto_kn +
			      "  AND   sifpart  =  " + Integer.parseInt(w_sifpart) +
			      "  AND   veza     =  " + insert_brojfak +
			      "  AND   si       =  " + sk_simbol +
			      "  AND   temelj   =  " + sk_insert_brtem +
			      "  AND   bst      = 1  " +
			      "  AND   datumk   = " + "'" + Date.valueOf(novi_datum) + "'" +
			      "  AND   oznaka   = 1  " ;
	  	    
			    Fun.MyDebug(sql);
	  	    
			    stmt_read = con.createStatement();
			    rs = stmt_read.executeQuery(sql);
				// The tprelk row is deleted only when a tkupci match exists. A lone tprelk row
				// left by an earlier partial run is not removed here.
				if (rs.next())   {
	  
								PreparedStatement stmt = con.prepareStatement("delete from tkupci " + 
		  								 		    "where         poduzece =  " + Integer.parseInt(w_poduzece) +
				  								    "  AND   godina   =  " + Integer.parseInt(w_godina) +
				  								    "  AND   oj       =  " + sk_siforgj +
			  								        "  AND   konto    =  " + sk_konto_kn +
			  								        "  AND   sifpart  =  " + Integer.parseInt(w_sifpart) +
			  								        "  AND   veza     =  " + insert_brojfak +
			  								        "  AND   si       =  " + sk_simbol +
			  								        "  AND   temelj   =  " + sk_insert_brtem +
			  										"  AND   bst      = 1  " +
			  								        "  AND   datumk   = " + "'" + Date.valueOf(novi_datum) + "'" +
			  								        "  AND   oznaka   = 1  " );
			  						
			  			stmt.executeUpdate();
				        stmt.close();	
								  
								  
								  
			  			// The tprelk delete key has no sifpart or veza and uses konto from w_prelk,
			  			// as the insert below does.
			  			stmt = con.prepareStatement("delete from tprelk " + 
			  								 		    "where         poduzece =  " + Integer.parseInt(w_poduzece) +
					  								    "  AND   godina   =  " + Integer.parseInt(w_godina) +
					  								    "  AND   oj       =  " + sk_siforgj +
				  								        "  AND   konto    =  " + w_prelk +
				  								        "  AND   si       =  " + sk_simbol +
				  								        "  AND   temelj   =  " + sk_insert_brtem +
				  										"  AND   bst      = 99999  " +
				  								        "  AND   datumk   = " + "'" + Date.valueOf(novi_datum) + "'" +
				  								        "  AND   oznaka   = 2  " );
						
			  			stmt.executeUpdate();
			            stmt.close();
							
	            	   }
		    
		    System.out.println("zavrsavam insert" );
		    
			
			stmt_read.close();
			       
			// inserta u skladu
		    
		    PreparedStatement stmt = con.prepareStatement("insert into tkupci (  poduzece,  godina  ,  oj      ,  konto   ,  sifpart ,  veza    ,  si      ,  temelj  ,  bst     ,  dev     ,  datumk  ,  datumd  ,  oznaka  ,  iznos   ,  iznosd  ,  os      ,  opis    ,  kam     ,  ozk     ,  ozp     ,  ozv     ,  vrsta   ,  indikator, kamate  ,  broobr  ,  tippart ,  tippart_old  )" +
		    											    "  values ( ?,?,?,?,?,?,?,?,?,?," +
		    											    		"          ?,?,?,?,?,?,?,?,?,?," +
		    											    		"          ?,?,?,?,?,?,? )" );
		    
		  	          // The 27 parameters follow the column list in order; positions 1-8 repeat
		  	          // the lookup key so a later call finds this row.
		  	          stmt.setInt( 1 , Integer.parseInt(w_poduzece));
		  	          stmt.setInt( 2 , Integer.parseInt(w_godina) );
		  	          stmt.setInt( 3 , sk_siforgj);
		  	          stmt.setInt( 4 , sk_konto_kn);
		  	          stmt.setInt( 5 , Integer.parseInt(w_sifpart));
		  	          stmt.setInt( 6 , insert_brojfak);
		  	          stmt.setInt( 7 , sk_simbol);
		  	          stmt.setInt( 8 , sk_insert_brtem);
		  	       	  // bst 1 and oznaka 1 must stay equal to the fixed values in the tkupci
		  	       	  // select and delete, or reruns would add duplicates.
		  	       	  stmt.setInt( 9 , 1);
		  	       	  stmt.setInt( 10, ira_dev);
		  	       	  stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
		  	       	  // datumk is the issue date from w_datizd, while datumd is tira's datdvo
		  	       	  // after it has been rebuilt.
		  	       	  stmt.setDate(12, java.sql.Date.valueOf(novi_datum1));
		  	          stmt.setInt( 13, 1);
		  	       	  stmt.setDouble(14,  ira_iznos);
		  	       	  stmt.setDouble(15, ira_iznosd);
		  	       	  stmt.setInt( 16, 0);
		  	       	  stmt.setString(17, "Automatika iz VP");
		  	       	  stmt.setInt(18, sk_kam);
		  	       	  
		  	       	  stmt.setInt(19, w_ozk);
		  	       	  stmt.setInt(20, w_ozp);
		  	       	  stmt.setInt(21, w_ozv);
		  	       	  stmt.setInt(22, w_vrsta);
					  // indikator, kamate, broobr and both tippart columns get fixed empty values:
					  // 0, SQL NULL, 0 and single spaces.
					  stmt.setInt( 23, 0);
		  	       	  stmt.setDate(24, null);
			          stmt.setInt( 25, 0);
		  	       	  stmt.setString(26, " " );
	                  stmt.setString(27, " ");
		  	       	  
		  	       	  
		  	       stmt.executeUpdate();
		  	       stmt.close();
		  	       
		  	       	  
		  	        // The tprelk row carries the same amounts, currency and oz fields as the
		  	        // tkupci row. Its konto is w_prelk, and it has no sifpart or veza.
		  	        stmt = con.prepareStatement("insert into tprelk (  poduzece,  godina  ,  oj      ,  konto   ,  si      ,  temelj  ,  bst     ,  datumk  ,  oznaka  ,  iznos   ,  iznosd  ,  dev     ,  opis    ,  ozk     ,  ozp     ,  ozv     ,  vrsta      )" +
	    											    "  values ( ?,?,?,?,?,?,?,?,?,?," +
	    											    		"          ?,?,?,?,?,?,? )" );
		  	        stmt.setInt( 1 , Integer.parseInt(w_poduzece));
		            stmt.setInt( 2 , Integer.parseInt(w_godina) );
		            stmt.setInt( 3 , sk_siforgj);
		            stmt.setInt( 4 , w_prelk); 
	           	    stmt.setInt( 5 , sk_simbol); 
	           	    stmt.setInt( 6 , sk_insert_brtem);  
	           	    // bst 99999 and oznaka 2 match the tprelk delete above, which is what lets a
	           	    // rerun find and replace this row.
	           	    stmt.setInt( 7 , 99999);
	           	    stmt.setDate(8 , java.sql.Date.valueOf(novi_datum)); 
		            stmt.setInt( 9 , 2);
		            stmt.setDouble( 10,  ira_iznos);
	       	  	    stmt.setDouble( 11, ira_iznosd);
	       	  	    stmt.setInt( 12, ira_dev);
	       	  	    stmt.setString( 13, "Automatika iz VP");
	       	  	    stmt.setInt(14, w_ozk);
	       	  		stmt.setInt(15, w_ozp);
	       	  		stmt.setInt(16, w_ozv);
	       	  		stmt.setInt(17, w_vrsta);
					stmt.executeUpdate();
					stmt.close();
		  					
	  						
			
                // Reached only when both inserts have run.
                return true;
    	
	         }  catch (Exception sqle) { 
				// Catches the SQL errors and also NumberFormatException from the parseInt calls
				// and IllegalArgumentException from Date.valueOf, all of which end in false.
				sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
                Fun.MyDebug( " exeption kod insert u sk");
                return false;
	    }
     
   }
	
	public static void main( String[] args , Vp03p02 prnt) {  
	}

}
