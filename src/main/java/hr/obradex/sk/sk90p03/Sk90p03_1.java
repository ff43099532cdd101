/*
 * Copies register data from invoice rows (tira) onto matching customer ledger items (tkupci) whose
 * brrac is still zero. main loads settings and a connection through IniXml, then runs Report0 for
 * the year in args[4], followed by Report1 for invoice years 2014 and 2013 against customer items
 * of 2015. Each pass reads every input again from the same args array into shared instance fields
 * and validates the date range. It then selects joined invoice and customer rows and, row by row,
 * copies brrac, prostor and napl_ur onto the customer item through a keyed update. Each report
 * method catches its own exceptions, so a failing pass does not stop the passes after it.
 */
package hr.obradex.sk.sk90p03;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sk90p03_1 {

	Document document = null; 
	PdfWriter writer;
	
	/**
	 * These settings are filled in main from IniXml options. A missing key yields "N/A", except
	 * dateFormat, which falls back to dd/MM/yyyy, the pattern used to parse args[7] and args[8].
	 */
	public String databaseDirectory = "";             // glavni direktorij
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";             // glavni direktorij
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	private String fontpath = "";
	public float F_logoOfset = 0;
	
	/**
	 * Opened once in main and shared by every select and update in both report methods.
	 */
	public Connection con;

	
	// ==========================================--- ULAZNI PARAMETRI ---===================================
	public String naziv_liste   = "Kontrolna lista računa IR-a - SK";
	/**
	 * These inputs come from args[0] to args[6]. main sets them, and each report method sets them
	 * again from the same array, so they hold the same values in every pass.
	 */
	public String w_poduzece   = "0";
	public String w_nivo 	   = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina 	   = "0";
	public String w_status	   = "0";
	public String w_operater   = "0";

	/**
	 * The raw and parsed date range from args[7] and args[8], overwritten by each report method
	 * before it is validated.
	 */
	String wdatumod = "";
	String wdatumdo = ""; 	
	Date wd_datumod ; 
	Date wd_datumdo ;
	// ---------------------------------
	String stdateFormat = "dd.MM.yyyy";
	String wskok = "";
	String w_tekuca_godina = "";
	String w_sort = "";

	
	// -------------------
	String w_filter="";
	String w_order_by = "";
	String w_uvjet  = "";
	
	
	/**
	 * The tolerance read from args[12]. Each report method replaces a zero value with 0.0099.
	 */
	double p_razlika = 0;

	
	private boolean prvi_prolaz = true;
	
	// ======================================= --- MAIN --- =========================================
	public void main(String args[]) {
		// main reads args[0] to args[6] outside any try, so an array shorter than seven elements
		// throws out of main before any settings load. The report methods also need args[7] to
		// args[12].
		w_poduzece = args[0] ;
		w_nivo     = args[1] ;
		w_skladiste= args[2] ;
		w_trgovina = args[3] ;	
		w_godina   = args[4] ;
		w_status   = args[5] ;
		w_operater = args[6] ;
		
		try{
	   	    // A failed load is only printed, and execution continues. The lookups below then get
	   	    // whatever IniXml.opcije holds, or their defaults.
	   	    IniXml.IniXml();
	   	} catch (Exception ep){ep.printStackTrace();}      	
		
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A" );
		pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A" );
		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A" );
		dbDriver         = IniXml.opcije.get("dbDriver", "N/A" );
		dbUrl            = IniXml.opcije.get("dbUrl", "N/A" );
		dbUser           = IniXml.opcije.get("dbUser", "N/A" );
		dbPassword       = IniXml.opcije.get("dbPassword", "N/A" );
		dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );
		fontpath         = IniXml.opcije.get("fontpath", "N/A" );

		// The name is built by plain concatenation, so pdfDirectory must end with a separator. For
		// example, "out/" gives "out/Kontrolna lista računa IR-a - SK.pdf".
		sNameOfPdf       = pdfDirectory + naziv_liste + ".pdf";
		
		con = IniXml.getConnection();

		try{					
			// The order of passes is fixed: first the year from args[4], then invoice years 2014
			// and 2013, all against one connection.
			Report0(args);  		
			//  { godina 2014 }
			Report1(args,2014);   		
			// {godina 2013 }
			Report1(args,2013);   				

		}			
		// ------- ERROR ---------
		catch (Exception e) {
			e.printStackTrace();
		}				

	}
	
	/**
	 * Back-fills customer items from the year in args[4] whose si is not 1, using the invoices of
	 * that same year. Date or parse errors end the method before the query runs.
	 */
	private void Report0(String[] args) {

		try{
			
			w_poduzece = args[0] ;
			w_nivo     = args[1] ;
			w_skladiste= args[2] ;
			w_trgovina = args[3] ;	
			w_godina   = args[4] ;
			w_status   = args[5] ;
			w_operater = args[6] ;
		
			wdatumod = args[7] ;
			wdatumdo = args[8] ; 	
						
			wskok    = args[9] ;
			w_tekuca_godina = args[10] ;
			w_sort = args[11] ;
			p_razlika= MyDouble.parseDouble(args[12]) ;
	
			w_filter="";
			w_order_by = "";
			w_uvjet  = "";
			
			// Dates are parsed with the configured dateFormat, not stdateFormat. With the default
			// dd/MM/yyyy, 01/03/2015 parses, while 2015-03-01 throws and ends the method.
			SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			try {
				wd_datumod = df.parse(wdatumod);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi po~etni datum"));
			}
			try {
				wd_datumdo = df.parse(wdatumdo);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi krajnji datum"));
			}			
			
			// Equal start and end dates pass; only a start later than the end is rejected.
			if (wd_datumod.after(wd_datumdo)){
				throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
			}

			if (p_razlika==0) p_razlika = 0.0099;
		
			
		    // Only the exact string "1" sorts by invoice date and then number. Any other value,
		    // for example "0" or "", sorts by invoice number alone.
		    if (w_sort.compareTo("1") == 0){
		          w_order_by = " order by t1.datfak   ,           t1.brofak     ";
		    }else {
		          w_order_by = " order by  t1.brofak     ";
		    }			
			String strsql = "";
		    
		    // The WHERE conditions on t2 drop rows where the left join found no customer item,
		    // since a null oznaka never equals 1. Every row returned therefore has a tkupci match
		    // with oznaka 1 and si other than 1, in the same poduzece and godina, linked by veza =
		    // brofak and the same sifpart. razlika is the invoice amount minus the customer
		    // amount.
		    strsql = " select t1.sifpart ,        t1.iznos ,        t1.oj,        t2.oj as oj_sk ,        t1.brofak,       to_char(t1.datfak,'dd-MM-yyyy') as datfak1,       t2.iznos as iznosk ,        t1.iznos - t2.iznos as razlika ,        t2.sifpart as sifpartk ,        t3.nazpart1 ,        t4.nazpart1 as nazpartk ,       t1.brrac as brrac1   ,        t1.prostor as prostor1  ,        t1.napl_ur  napl_ur1 ,        t2.brrac    ,        t2.prostor  ,        t2.napl_ur  ,        t2.konto, t2.veza, t2.si, t2.temelj, t2.bst, t2.oznaka "+
				"from tira t1 "+
			    "left join tkupci   t2 on "+
				"                         t1.poduzece = t2.poduzece and "+
		        "                         t1.godina   = t2.godina   and "+
		        "                         t1.brofak = t2.veza  and  t1.sifpart = t2.sifpart "+
		        "               left join tpartner t3 on "+
				"                         t1.poduzece  = t3.poduzece and "+
		        "                         t1.sifpart   = t3.sifpart "+ 
				"                 left join tpartner t4 on "+
				"                         t1.poduzece  = t4.poduzece and "+
		        "                         t2.sifpart   = t4.sifpart "+
			    "    where t2.oznaka = 1 and "+
		        "      t2.si <> 1 and "+ 
				"      t1.poduzece = ? and "+
		        "      t1.godina   = ? "+
			    w_order_by;   
			   
		    Fun.MyDebug("Sk90p03_1=" + strsql.toString());
		    	PreparedStatement stmt = con.prepareStatement(strsql);
		    	// Both company and year are bound as strings taken directly from args[0] and
		    	// args[4].
		    	stmt.setString(1, w_poduzece);
		    	stmt.setString(2, w_godina);
		     	ResultSet rs = stmt.executeQuery();

		        int w_brofak  = 0;
		        int w_oj      = 0;
		        int w_sifparti = 0 ;
		        int w_sifpartk = 0 ;

		        double w_iznosi = 0 ;
		        double w_iznosk = 0 ;
		        double w_razlika= 0;
		        
		        String w_nazparti = "";
		        String w_nazpartk = "";
		        String w_datfak   = "";
		        
		        double t_iznos = 0;

				Cell cell = null;
				Table datatable = null;		   
				

				// Rows are handled one at a time while this ResultSet stays open, so each update
				// runs on the same connection in the middle of iteration.
				while (rs.next()) {
					w_brofak  = Fun.myGetInt(rs, "brofak");
					w_datfak  = Fun.myGetString(rs, "datfak1");
					w_oj      = Fun.myGetInt(rs, "oj");
					w_sifparti= Fun.myGetInt(rs, "sifpart");
					w_nazparti= Fun.myGetString(rs, "nazpart1");
					w_iznosi  = Fun.myGetDouble(rs, "iznos");
					w_sifpartk= Fun.myGetInt(rs, "sifpartk");
					w_nazpartk= Fun.myGetString(rs, "nazpartk");
					w_iznosk  = Fun.myGetDouble(rs, "iznosk");
					w_razlika = Fun.myGetDouble(rs, "razlika");
					int w_brrac_1 =  Fun.myGetInt(rs, "brrac1");
					String w_prostor_1 = Fun.myGetString(rs, "prostor1");
					int w_napl_ur_1 = Fun.myGetInt(rs, "napl_ur1");
					int w_brrac = Fun.myGetInt(rs, "brrac");
					String w_prostor = Fun.myGetString(rs, "prostor");
					int w_napl_ur = Fun.myGetInt(rs, "napl_ur");
					// popravka kupca 
					if (Fun.myGetInt(rs, "brrac") == 0 &&
						Fun.myGetInt(rs, "brrac1") != 0
					){
						// Reached only when the customer item has brrac 0 and the invoice has a
						// non-zero brrac1. For example, brrac 0 with brrac1 57 copies 57, along
						// with prostor1 and napl_ur1, onto the customer item, while an already set
						// brrac skips the row.
						try{
							// The WHERE repeats the key columns of the selected customer item plus
							// oznaka 1, so the update targets the row just read. Any other rows
							// sharing that key receive the same values.
							String sql = "update tkupci " +
										 " set        brrac   =  ? , "+
										 "       prostor =  ? , "+  
										 "       napl_ur =   ? where "+ 
										 "  poduzece = ? and "+
										 "  godina   = ? and "+ 
										 "  oj = ? and "+
										 "  konto= ? and "+
										 "  sifpart= ? and "+
										 "  veza = ? and "+
										 "  si = ? and "+
										 "  temelj = ? and "+
										 "  bst = ? and "+
										 " oznaka = 1 " ;
										
							Fun.MyDebug(sql);
							PreparedStatement stmt_upd = con.prepareStatement(sql);
							stmt_upd.setInt(1, Fun.myGetInt(rs, "brrac1"));
							stmt_upd.setString(2, Fun.myGetString(rs, "prostor1"));
							stmt_upd.setInt(3, Fun.myGetInt(rs, "napl_ur1"));
							stmt_upd.setString(4, w_poduzece);
							stmt_upd.setString(5, w_godina);
							// oj comes from the customer item (oj_sk), not from the invoice,
							// because it must match the tkupci key.
							stmt_upd.setInt(6, Fun.myGetInt(rs, "oj_sk"));
							stmt_upd.setString(7, Fun.myGetString(rs,"konto"));
							// sifpartk is the customer item's sifpart, which the join made equal
							// to the invoice's sifpart.
							stmt_upd.setInt(8, w_sifpartk);
							stmt_upd.setString(9, Fun.myGetString(rs,"veza"));
							stmt_upd.setString(10, Fun.myGetString(rs,"si"));
							stmt_upd.setString(11, Fun.myGetString(rs,"temelj"));
							stmt_upd.setString(12, Fun.myGetString(rs,"bst"));
			                        //update listing
					                stmt_upd.executeUpdate();
					                stmt_upd.close();
					    }catch(Exception sqle){sqle.printStackTrace();
					      System.out.println(sqle.getMessage());
					    }					
					}
				}
				
				// let's close stmt and rs
				stmt.close();
		        rs.close();
		return;
		}			
		// ------- ERROR ---------
		catch (Exception e) {
			e.printStackTrace();
		}		
	}


	/**
	 * Performs the same back-fill as Report0, but for customer items of 2015 whose si is 1,
	 * matched to invoices of parametar_godina. args[4] still fills w_godina but is not bound in
	 * this pass.
	 */
	private void Report1(String[] args, int parametar_godina) {

		try{
				
			w_poduzece = args[0] ;
			w_nivo     = args[1] ;
			w_skladiste= args[2] ;
			w_trgovina = args[3] ;	
			w_godina   = args[4] ;
			w_status   = args[5] ;
			w_operater = args[6] ;
		
			wdatumod = args[7] ;
			wdatumdo = args[8] ; 	
						
			wskok    = args[9] ;
			w_tekuca_godina = args[10] ;
			w_sort = args[11] ;
			p_razlika= MyDouble.parseDouble(args[12]) ;
	
			w_filter="";
			w_order_by = "";
			w_uvjet  = "";
			
			
			// Validation runs the same way as in Report0, so invalid dates from args end every
			// pass, not only the first.
			SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			try {
				wd_datumod = df.parse(wdatumod);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi po~etni datum"));
			}
			try {
				wd_datumdo = df.parse(wdatumdo);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi krajnji datum"));
			}			
			
			if (wd_datumod.after(wd_datumdo)){
				throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
			}

			// As in Report0, a zero tolerance becomes 0.0099.
			if (p_razlika==0) p_razlika = 0.0099;
			
		    // The sort rule is the same as in Report0: "1" sorts by date and then number, anything
		    // else by number only.
		    if (w_sort.compareTo("1") == 0){
		          w_order_by = " order by t1.datfak   ,           t1.brofak     ";
		    }else {
		          w_order_by = " order by  t1.brofak     ";
		    }			
			String strsql = "";
		    
		    // stavke kupaca se traze u godini 2015, racuni u zadanoj godini
		    strsql = " select t1.sifpart ,        t1.iznos ,        t1.oj,        t2.oj as oj_sk ,        t1.brofak,       to_char(t1.datfak,'dd-MM-yyyy') as datfak1,       t2.iznos as iznosk ,        t1.iznos - t2.iznos as razlika ,        t2.sifpart as sifpartk ,        t3.nazpart1 ,        t4.nazpart1 as nazpartk ,       t1.brrac as brrac1   ,        t1.prostor as prostor1  ,        t1.napl_ur  napl_ur1 ,        t2.brrac    ,        t2.prostor  ,        t2.napl_ur  ,        t2.konto, t2.veza, t2.si, t2.temelj, t2.bst, t2.oznaka "+
				"from tira t1 "+
			    "left join tkupci   t2 on "+
				"                         t1.poduzece = t2.poduzece and "+
		        "                         t2.godina   = 2015   and "+
		        "                         t1.brofak = t2.veza  and  t1.sifpart = t2.sifpart "+
		        "               left join tpartner t3 on "+
				"                         t1.poduzece  = t3.poduzece and "+
		        "                         t1.sifpart   = t3.sifpart "+ 
				"                 left join tpartner t4 on "+
				"                         t1.poduzece  = t4.poduzece and "+
		        "                         t2.sifpart   = t4.sifpart "+
			    "    where t2.oznaka = 1 and "+
		        "      t2.si = 1 and "+ 
				"      t1.poduzece = ? and "+
		        "      t1.godina   = ? "+
			    w_order_by; 
		    
		    Fun.MyDebug("rep-1-Sk90p03_1=" + strsql.toString());
		    	PreparedStatement stmt = con.prepareStatement(strsql);
		    	// The company is bound as a string from args[0], as in Report0.
		    	stmt.setString(1, w_poduzece);
		    	// The invoice year is bound from the parameter, not from args[4]. The godina bound
		    	// later in the update is 2015, the year of the selected customer items.
		    	stmt.setInt(2, parametar_godina);
		     	ResultSet rs = stmt.executeQuery();

		        int w_brofak  = 0;
		        int w_oj      = 0;
		        int w_sifparti = 0 ;
		        int w_sifpartk = 0 ;

		        double w_iznosi = 0 ;
		        double w_iznosk = 0 ;
		        double w_razlika= 0;
		        
		        String w_nazparti = "";
		        String w_nazpartk = "";
		        String w_datfak   = "";
		        
		        double t_iznos = 0;

				Cell cell = null;
				Table datatable = null;		   
			

				// Each row is processed while the select stays open, using the same connection for
				// the updates.
				while (rs.next()) {
					w_brofak  = Fun.myGetInt(rs, "brofak");
					w_datfak  = Fun.myGetString(rs, "datfak1");
					w_oj      = Fun.myGetInt(rs, "oj");
					w_sifparti= Fun.myGetInt(rs, "sifpart");
					w_nazparti= Fun.myGetString(rs, "nazpart1");
					w_iznosi  = Fun.myGetDouble(rs, "iznos");
					w_sifpartk= Fun.myGetInt(rs, "sifpartk");
					w_nazpartk= Fun.myGetString(rs, "nazpartk");
					w_iznosk  = Fun.myGetDouble(rs, "iznosk");
					w_razlika = Fun.myGetDouble(rs, "razlika");
					int w_brrac_1 =  Fun.myGetInt(rs, "brrac1");
					String w_prostor_1 = Fun.myGetString(rs, "prostor1");
					int w_napl_ur_1 = Fun.myGetInt(rs, "napl_ur1");
					int w_brrac = Fun.myGetInt(rs, "brrac");
					String w_prostor = Fun.myGetString(rs, "prostor");
					int w_napl_ur = Fun.myGetInt(rs, "napl_ur");
					// popravka kupca 
					if (Fun.myGetInt(rs, "brrac") == 0 &&
						Fun.myGetInt(rs, "brrac1") != 0
					){
						// The same trigger as Report0 applies: the customer brrac is 0 and the
						// invoice brrac1 is non-zero. Values are copied from the invoice columns
						// of the current row.
						try{
							// The key matches the selected 2015 customer item, with oznaka 1 and
							// the row's own si, which this select limits to 1.
							String sql = "update tkupci " +
										 " set        brrac   =  ? , "+
										 "       prostor =  ? , "+  
										 "       napl_ur =   ? where "+ 
										 "  poduzece = ? and "+
										 "  godina   = ? and "+ 
										 "  oj = ? and "+
										 "  konto= ? and "+
										 "  sifpart= ? and "+
										 "  veza = ? and "+
										 "  si = ? and "+
										 "  temelj = ? and "+
										 "  bst = ? and "+
										 " oznaka = 1 " ;
										
							Fun.MyDebug(sql);
							PreparedStatement stmt_upd = con.prepareStatement(sql);
							stmt_upd.setInt(1, Fun.myGetInt(rs, "brrac1"));
							stmt_upd.setString(2, Fun.myGetString(rs, "prostor1"));
							stmt_upd.setInt(3, Fun.myGetInt(rs, "napl_ur1"));
							stmt_upd.setString(4, w_poduzece);
							// godina is bound as 2015, the year the customer items were selected
							// from, not from args[4] or parametar_godina.
							stmt_upd.setString(5, "2015");
							// The organisational unit is taken from the customer item, matching
							// the tkupci key rather than the invoice.
							stmt_upd.setInt(6, Fun.myGetInt(rs, "oj_sk"));
							stmt_upd.setString(7, Fun.myGetString(rs,"konto"));
							stmt_upd.setInt(8, w_sifpartk);
							stmt_upd.setString(9, Fun.myGetString(rs,"veza"));
							stmt_upd.setString(10, Fun.myGetString(rs,"si"));
							stmt_upd.setString(11, Fun.myGetString(rs,"temelj"));
							stmt_upd.setString(12, Fun.myGetString(rs,"bst"));
			                        //update listing
					                stmt_upd.executeUpdate();
					                stmt_upd.close();
					    }catch(Exception sqle){sqle.printStackTrace();
					      System.out.println(sqle.getMessage());
					    }					
					}
				}
				
				// let's close stmt and rs
				stmt.close();
		        rs.close();
		return;
		}			
		// ------- ERROR ---------
		catch (Exception e) {
			e.printStackTrace();
		}		
	}


}
