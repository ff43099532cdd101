/*
 * Applies the unprocessed tpluret rows (status 0) of one company, store and year to tzalihe_mp,
 * summed per article, inside a single transaction. main loads the connection settings first,
 * because Report0 opens its connection with them. Report0 first resets the issue columns from rows
 * already processed. For each summed article it then either inserts a new tzalihe_mp row or
 * updates the existing one, and at the end it marks the status 0 rows as 1. The helpers share con
 * and the w_ fields that hold the current article, and they report failure through sqlcode.
 */
package hr.obradex.mpvp.mp36p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp36p01_20  {

    static Document document = null;

    static PdfWriter writer;

    public String databaseDirectory   = "";
    public String sNameOfPdf          = "";
    public String acrobatpath         = ""; 
    public String pdfDirectory        = "";
    public String dbDriver            = "";
    public String dbUrl               = "";
    public String dbUser              = "";
    public String dbPassword          = "";
    public String logoFile = "", logoX = "", logoY = "", logoposX = "", logoposY = "", logoOfset = "" ;
    public float F_logoOfset  ;	
    public Connection con;
     
    public   String w_poduzece = "0";
    public   String w_nivo = "0";
    public   String w_skladiste = "0";
    public   String w_trgovina ="0";
    public   String w_godina  ="0";
    public   String w_status  ="0";
    public   String w_operater  ="0";
    public   int    w_sifpart   =0;
    /**
     * w_sifart, w_kolicina, w_vrijednost and w_ddd hold the current grouped row; Report0 sets them
     * before each helper call, and the helpers read nothing else for the article.
     */
    public   int    w_sifart   = 0;
    public   String w_ddd = "";
    public   String w_nazmje = "";
    public   String w_naztrg = "";
    public   String w_nazart = "";
    public   String w_naziv_kase = "";
    public   double w_vrijednost = 0;
    public   double w_kolicina = 0;
    public   double w_sumav = 0;
    public   double w_sumak = 0;
    public   String w_nazpart1 =""; 
    public   String w_nazpart2 =""; 
    /**
     * Starts at 0 and becomes 999 when a write helper rolls back. Nothing resets it, so a second
     * main call on the same instance would skip every article.
     */
    public int sqlcode       = 0;	
    public double w_pstp      = 0;
    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0; 
 
    /**
     * args needs at least seven elements; only indices 0, 3 and 4 are used in the SQL.
     */
    public void main(String[] args) {

	w_poduzece     = args[0] ;
	w_nivo         = args[1]  ;
	w_skladiste    = args[2]  ;
	w_trgovina     = args[3] ;
	w_godina       = args[4] ;
	w_status       = args[5];	
	w_operater     = args[6] ;



	//  Initialize from XML
	    try {
	    	IniXml.IniXml();
	     }catch (Exception ep) {   ep.printStackTrace();   }     



	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A") ; 
	pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	dbDriver           = IniXml.opcije.get("dbDriver", "N/A"); 
	dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
	dbUser             = IniXml.opcije.get("dbUser", "N/A"); 
	dbPassword         = IniXml.opcije.get("dbPassword", "N/A"); 	  

	try {
	    Report0(args);
	    try {
		// Report0 already closes con on success; under JDBC, calling close on a closed connection
		// has no effect.
		con.close();   
	    }
	    catch (Exception sqle)    {
		sqle.printStackTrace();   
		System.out.println(sqle.getMessage());   			    	
	    }    
	    
	}catch  (Exception e) {    e.printStackTrace();   
	} 
    }  	




  
    /**
     * Step order matters: read the totals, reset the issue columns to the rows of earlier runs
     * (status 1), add the issues per article, and only if nothing failed set status 1.
     */
    private void Report0( String[] args) {
	try {

	    w_poduzece     = args[0] ;
	    w_nivo         = args[1]  ;
	    w_skladiste    = args[2]  ;
	    w_trgovina     = args[3] ;
	    w_godina       = args[4] ;
	    w_status       = args[5];	
	    w_operater     = args[6] ;





	    // Otvori konekciju prema bazi  

	    try {
		// If this fails, con stays null on the first run, prepareStatement throws a
		// NullPointerException, and the outer catch handles it.
		String databaseDriverName =  dbDriver; 
		Class.forName (databaseDriverName).newInstance();
		con = DriverManager.getConnection (dbUrl ,dbUser ,dbPassword );		
	    } 
	    catch (Exception sqle)    {
		sqle.printStackTrace();   
		System.out.println(sqle.getMessage());   			    	
	    }    








	    // Napuni tabelu tzalihe  
	    String sql = "select sum(kolicina) "	
		+ " ,sum(vrijednost) "  
		+ " ,max(datz)"  
		+ " ,sifart "  
		+ "   from tpluret  "   	
		+ "   where poduzece = ? "
		+ "   and  siftrg    = ? "
		+ "   and  godina    = ? "
		+ " and  status    = 0 "
		+ " group by sifart "
		+ " order by  sifart";
	    
	    PreparedStatement  stmt = con.prepareStatement(sql);
	    // Each value is trimmed and parsed; a non-numeric value throws NumberFormatException
	    // before anything is written.
	    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    stmt.setInt(3, Integer.parseInt(w_godina.trim()));
	    // Example: two status 0 rows for sifart 7, with kolicina 2 and 3 and vrijednost 10 and 15,
	    // come back as one row (5, 25, the later datz, 7).
	    java.sql.ResultSet rs = stmt.executeQuery();
	    // From here on, every write belongs to one transaction, which ends either with the
	    // rollback in the catch or with the switch back to auto-commit.
	    con.setAutoCommit (false);



	    // If the reset fails, the exception skips the loop, and the catch rolls back.
	    boolean k = delete_zalihe();
	    if (!k)  {
		throw new Exception(" Greska kod brisanja zapisnika u zalihama !!");

	    }




	    while (sqlcode == 0 && rs.next()) {
		w_kolicina     =  rs.getDouble(1);
		w_vrijednost   =  rs.getDouble(2);	    	    	    
		// The yyyy-MM-dd form is what both Date.valueOf in insert_zalihe and to_date in
		// update_zalihe expect.
		w_ddd          = Fun.FormatDate(Fun.myGetDate (rs, 3),"yyyy-MM-dd");
		w_sifart       = rs.getInt("sifart");
		boolean zalihe  = false;
		// A query error also returns false here, so it leads to an insert attempt instead.
		zalihe =  citaj_tzalihe();
		if (!zalihe) { 
		    insert_zalihe();   }
		else {
		    update_zalihe(); }
	    } // end rs  
	    // sqlcode becomes 999 after any failed insert or update, which then stops the status
	    // change. The loop stops after that rollback, so no later article is written.
	    if (sqlcode ==0){  
		update_status();   }


	    rs.close();
	    stmt.close();
	    // Under JDBC, turning auto-commit back on commits the open transaction, so the reset, the
	    // per-article writes and the status change take effect together.
	    con.setAutoCommit (true);
	    con.close();

	    
	}
	catch (Exception e)   {
	    e.printStackTrace() ; 
	    // The rollback undoes the reset and all article writes of this run; when con is null it
	    // throws and is only printed.
	    try { con.rollback(); } catch (Exception re) { re.printStackTrace(); }

	}
    }

     
    
    // Citaj zalihe
    private boolean citaj_tzalihe() {

	boolean rezultat ; 
	rezultat = false; 


	try {  
	    String sql = " select sifart from tzalihe_mp "
		+ "  where poduzece = ? "
		+ " and  siftrg   = ? "
		+ " and  godzal = ? "
		+ " and sifart = ? ";

	    PreparedStatement stmt_read = con.prepareStatement(sql); 
	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	    stmt_read.setInt(4, w_sifart);
	    ResultSet rs = stmt_read.executeQuery();	
	    // true when at least one row matches all four key values.
	    rezultat = rs.next();
	    rs.close();
	    stmt_read.close();

	}
	catch (Exception sqle)    {
	    sqle.printStackTrace();   
	    System.out.println(sqle.getMessage());   			    	
	}        
	return   rezultat;
    }


    //  zalihe insert   
    private void insert_zalihe () {


	try {  
	    PreparedStatement stmt = con.prepareStatement(
		 "insert into tzalihe_mp ( poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, "
		+ "kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz ) "
		+ " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

	    // The key columns come in the same order as the where clauses of the other helpers.
	    stmt.setInt(1,     Integer.parseInt(w_poduzece.trim())) ;  
	    stmt.setInt(2,     Integer.parseInt(w_trgovina.trim())) ; 
	    stmt.setInt(3,     Integer.parseInt(w_godina.trim())) ; 
	    stmt.setInt(4,  w_sifart);

	    // The article has no inventory yet, so the inventory date, quantity and value are left
	    // empty or zero. The current stock is set to minus the issue totals, as in the update.
	    stmt.setDate(5,  null);
	    stmt.setInt(6,   0);
	    stmt.setInt(7,   0);
	    // Example: kolicina 5 and vrijednost 25 insert kolzal -5, vrizal -25, kolizl 5 and vriizl
	    // 25.
	    stmt.setDouble(8, -w_kolicina);
	    stmt.setDouble(9, -w_vrijednost);                
	    stmt.setInt(10,   0);
	    stmt.setInt(11,   0);
	    stmt.setDouble(12,  w_kolicina);
	    stmt.setDouble(13,  w_vrijednost);                                
	    stmt.setInt(14,  0);

	    stmt.setDate(15,  null);
	    // Date.valueOf accepts only yyyy-MM-dd and throws IllegalArgumentException otherwise,
	    // which the catch below handles as a failed insert.
	    stmt.setDate(16,  Date.valueOf(w_ddd));                                
	    stmt.executeUpdate() ;  
	    stmt.close();

	}
	catch (Exception sqle)    {
	    sqle.printStackTrace();   
	    System.out.println(sqle.getMessage());   
	    try {
		// The rollback runs as a statement on the same connection, so it undoes the reset and the
		// earlier articles of this run; sqlcode 999 then stops the loop in Report0.
		Statement stmt = con.createStatement();
		stmt.execute("ROLLBACK WORK");		
		sqlcode = 999;
		stmt.close();

	    }
	    catch (Exception e) { e.printStackTrace(); 
	    System.out.println(e.getMessage());   			    	
	    }                    

	}    
    }



    //  zalihe update  
    private void update_zalihe()  { 

	try {  
	    String sql = "update tzalihe_mp " 	      	    
		+ " set kolizl = kolizl + ? "
		+ " ,vriizl = vriizl + ? "
		+ " ,zadizlaz = to_date(?,'yyyy-MM-dd') "
		+ " ,kolzal = kolzal - ? "
		+ " ,vrizal = vrizal - ? "
		+ "  where poduzece = ? "
		+ " and  siftrg   = ? "
		+ " and  godzal = ? "
		+ " and sifart = ? ";
	    
	    // Example: a row with kolizl 3 after the reset and kolzal 10, plus kolicina 5, becomes
	    // kolizl 8 and kolzal 5, and zadizlaz becomes the latest datz.
	    PreparedStatement stmt_read = con.prepareStatement(sql); 					
	    stmt_read.setDouble(1, w_kolicina);
	    stmt_read.setDouble(2, w_vrijednost);
	    stmt_read.setString(3, w_ddd);
	    stmt_read.setDouble(4, w_kolicina);
	    stmt_read.setDouble(5, w_vrijednost);
	    stmt_read.setInt(6, Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(7, Integer.parseInt(w_trgovina.trim()));
	    stmt_read.setInt(8, Integer.parseInt(w_godina.trim()));
	    stmt_read.setInt(9, w_sifart);
	    stmt_read.executeUpdate();
	    stmt_read.close();	

	}
	catch (Exception sqle)    {
	    sqle.printStackTrace();   
	    System.out.println(sqle.getMessage());   			    	
	    try {
		Statement stmt = con.createStatement();
		// This works like the rollback in insert_zalihe, but a failure of the rollback itself is
		// silently ignored.
		stmt.executeUpdate("ROLLBACK WORK");		
		sqlcode = 999;
		stmt.close();

	    }
	    catch (Exception e) {
	    }                    
	}        
    }


    //   update status pluret
    private void update_status()  { 

	try {  
	    String sql = "update tpluret " 	      	    
		+ " set  status  = 1 " 
		+ "   where poduzece = ? "
		+ "   and  siftrg    = ? "
		+ "   and  godina    = ? "
		+ " and  status    = 0"; 
	    // Only rows with status 0 are changed, which are the rows the grouped query in Report0
	    // selects.
	    PreparedStatement stmt_read = con.prepareStatement(sql); 					
	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	    stmt_read.executeUpdate();
	    stmt_read.close();	

	}
	catch (Exception sqle)    {
	    sqle.printStackTrace();   
	    System.out.println(sqle.getMessage());   			    	
	    try {
		Statement stmt = con.createStatement();
		// A failure here sets sqlcode after the rollback, but Report0 no longer checks it at that
		// point.
		stmt.executeUpdate("ROLLBACK WORK");		
		sqlcode = 999;
		stmt.close();

	    }
	    catch (Exception e) {}                    
	}        
    }




    //   Zalihe: kolicina i vrijednost izlaza na vec obradjene retke (status 1)
    private boolean delete_zalihe() { 
	boolean rezultat = false;
	rezultat = false;
 	try {  
	    // Only the issue quantity and value are reset, to the rows of earlier runs (status 1),
	    // which the sum of status 0 rows does not count again. Stock (kolzal/vrizal) is left as
	    // it is before the new issues are subtracted.
	    String sql = "update tzalihe_mp z "
		+ "     set (kolizl, vriizl) = (select coalesce(sum(p.kolicina), 0), coalesce(sum(p.vrijednost), 0) from tpluret p "
		+ "       where p.poduzece = z.poduzece and p.siftrg = z.siftrg and p.godina = z.godzal and p.sifart = z.sifart and p.status = 1) "
		+ "  where poduzece = ? "
		+ "   and  siftrg  = ? "
		+ "   and  godzal  = ? ";
	    PreparedStatement stmt_read = con.prepareStatement(sql); 	       
	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	    stmt_read.executeUpdate();
	    stmt_read.close();	   	    

	    // true also when no tzalihe_mp row matched; false only when an exception occurred.
	    rezultat = true;

	}
	catch (Exception sqle)    {
	    sqle.printStackTrace();   
	    System.out.println(sqle.getMessage());   			    	
	    rezultat = false; 
	}    


	return    rezultat ;
    }    

    /**
     * Returns "" for SQL NULL, and null if getString throws, for example for an unknown column
     * name.
     */
    protected String myGetString(ResultSet oRs, String val) {
	String rs = null;
	try     {   rs = oRs.getString(val);
	if (oRs.wasNull()) rs = "";   }
	catch (Exception e) {}
	return rs;
    }
 
    
    protected String myGetString(ResultSet oRs, int val) {
	String rs = null;
	try     {   rs = oRs.getString(val);
	if (oRs.wasNull()) rs = "";   }
	catch (Exception e) {}
	return rs;
    }       
    
    /**
     * Same as myGetString by index, except that SQL NULL becomes "0".
     */
    protected String myGetStringD(ResultSet oRs, int val) {
	String rs = null;
	try     {   rs = oRs.getString(val);
	if (oRs.wasNull()) rs = "0";   }
	catch (Exception e) {}
	return rs;
    }
        
}
