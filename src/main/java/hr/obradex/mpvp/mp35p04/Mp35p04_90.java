/*
 * Copies master data from a source database into the local one, all inside one transaction. main
 * builds an instance and main_1 reads eight positional arguments, loads connection settings
 * through IniXml and opens two connections: con, the local database that every write goes to, and
 * x_con, the source that every select-star read comes from. With autocommit off on con, it deletes
 * local receipts numbered below 100000, reloads articles, article groups and partners, then adds
 * shop prices the local side lacks, and commits. A step that returns false is turned into an
 * exception, which rolls back; both connections are then closed and the JVM exits.
 */
package hr.obradex.mpvp.mp35p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * All state lives in public instance fields: main_1 fills the w_ filters and both connections, and
 * every private step reads them, so the steps only work after main_1 has set them.
 */
public class Mp35p04_90 {
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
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
     * These source settings fall back to "nema" rather than "N/A" when the key is absent from the
     * configuration.
     */
    public String x_dbUrl = "", x_dbUser = "", x_dbPassword = "";
    public float F_logoOfset; // logo ofset
    public Connection con;
    public Connection x_con;
    public String naziv_cjenika = "";
    /**
     * The filters are kept as text; the steps trim them and bind them with setString, leaving the
     * comparison with the columns to the driver.
     */
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina= "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "0";
	public String w_ddd = "", w_dday = "", w_dmonth = "", w_dyear = "" ;
	public int wbrojac = 0 ;
	public int ppppp = 0 ;
	public int i = 0 ;
    public static void main( String[] args)
    {
    	try{
    	Mp35p04_90 m = new Mp35p04_90( );
    	m.main_1( args ) ;
    	}catch(Exception exception){
    		exception.printStackTrace();
    		System.out.println("Error in main");
    	}
    }
   	/**
   	 * Expects at least eight arguments: company, level, warehouse, shop, year, status, operator
   	 * and a name suffix. Fewer throw ArrayIndexOutOfBoundsException outside any try here, which
   	 * main catches and prints.
   	 */
   	public void main_1( String[] args){
   	//----parametri------------------------------------------
  	    w_poduzece = args[ 0 ];
  	    w_nivo = args[ 1 ];
  	    w_skladiste = args[ 2 ];
  	    w_trgovina = args[ 3 ];
  	    w_godina = args[ 4 ];
  	    w_status = args[ 5 ];
  	    w_operater = args[ 6 ];
  
     try{
    	// A failure here is only printed; the lookups below still run.
    	IniXml.IniXml() ;
  		}catch(Exception ep){
    	ep.printStackTrace();
  		}
    // Each lookup returns its second argument when the key is missing.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
  	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
  	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;

  	dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
  	dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
  	dbUser = IniXml.opcije.get("dbUser", "N/A") ;
  	dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;
  
  	fontpath = IniXml.opcije.get("fontpath", "N/A") ;
  	potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A") ;
  	x_dbUrl = IniXml.opcije.get("x_dbUrl", "nema");
  	x_dbUser = IniXml.opcije.get("x_dbUser", "nema");
  	x_dbPassword = IniXml.opcije.get("x_dbPassword", "nema");

    // naziv_cjenika is still empty at this point, so with pdfDirectory "/pdf/" and args[7] " 12 "
    // the name becomes "/pdf/-12.pdf".
    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[ 7].trim()+".pdf";
  	//------------------------------------------------------------------------------------
   	try{
    String databaseDriverName = dbDriver;
    // Loads the driver class by name; any failure leaves con null and is only printed.
    Class.forName(databaseDriverName).newInstance();
   	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  		}catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
  		}

    Fun.MyDebug("-------------------database dir="+databaseDirectory+"/");
  	// Continues only when the trimmed databaseDirectory equals exactly "testt" or "testt6"; any
  	// other value returns before x_con is opened or any data is touched.
  	if(databaseDirectory.trim().compareTo("testt")!=0 && databaseDirectory.trim().compareTo("testt6")!=0){
    Fun.MyDebug("-------------------error opening dataBase !!!--------------------------");
  	return;
  	}
  	//------------------------------------------------------------------------------------
   	try{
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    // Uses the same driver class as con; only the URL, user and password differ.
    x_con = DriverManager.getConnection(x_dbUrl,x_dbUser,x_dbPassword);
  		}catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
  		}
  //------------------------------------------------------------------------------------
  try{
    try{
       // With autocommit off, the five steps below form one unit of work on con. Reads through
       // x_con are not part of it.
       con.setAutoCommit(false);
       // Each step reports failure by returning false rather than throwing, so the false is
       // converted into an exception to reach the rollback. Receipts are deleted first, and prices
       // are loaded last.
       if (!brisi_primke( args)){throw new Exception(" Greska brisi_primke !!");}
       if (!azuriraj_artikle( args)){throw new Exception(" Greska azuriraj_artikle !!");}
       if (!azuriraj_robgrup( args)){throw new Exception(" Greska azuriraj_robgrup !!");}
       if (!azuriraj_partnere( args)){throw new Exception(" Greska azuriraj_partnere !!");}
       if (!azuriraj_cijene( args)){throw new Exception(" Greska azuriraj_cijene !!");}
       // Reached only when all five steps returned true.
       con.commit();
       Fun.MyDebug("Mp35p04_90 - uredno završio; ");
	  	}
	  	catch(Exception sqle){
		    try{
		      // rollback and setAutoCommit act on con, the connection the rows are written to.
		      con.rollback();
		      con.setAutoCommit(true);
		      System.out.println("rollback");
		      Fun.MyDebug(sqle.getLocalizedMessage());
		      }catch(Exception sqlew){}
		  	}
		try{
		   // Runs on both the commit path and the rollback path; errors are ignored.
		   con.setAutoCommit(true);
		   }catch(Exception sqlew){}
    // Close the connection to the database.
  //------------------------------------------------------------------------------------
  		try{
  		    con.close();
  		  		}catch(Exception sqle){
  			    sqle.printStackTrace();
  			    System.out.println(sqle.getMessage());
  		  		}
  		try{
  		    x_con.close();
  		  		}catch(Exception sqle){
  			    sqle.printStackTrace();
  			    System.out.println(sqle.getMessage());
  		  		}
      // Exits with status 0 whether the transaction committed or rolled back.
      System.exit(0);
  }catch(Exception e){
    e.printStackTrace();
    }
//-------------------------------------------------------------------------
}
/**
 * Deletes the local receipts for the company, shop and year. Item rows in tprista_mp go before
 * header rows in tprigla_mp, and both use the same filter, so no rows of a deleted receipt are
 * left behind.
 */
private boolean brisi_primke( String[] args)
{
try{
String sql="";
sql = " delete from tprista_mp "+
" where poduzece = ?  and  siftrg   = ?  and  godpri   = ?  and  bropri < 100000 "; 
Fun.MyDebug(sql);
PreparedStatement stmt=con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
stmt.setString(2, w_trgovina.trim());
stmt.setString(3, w_godina.trim());
stmt.executeUpdate();
sql = " delete from tprigla_mp "+
" where poduzece = ?  and  siftrg   = ?  and  godpri   = ?  and  bropri < 100000 "; 
Fun.MyDebug(sql);
stmt=con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
stmt.setString(2, w_trgovina.trim());
stmt.setString(3, w_godina.trim());
stmt.executeUpdate();
return true;
}catch(Exception e){e.printStackTrace();return false;}
}
/**
 * Empties the local article table for the company, then inserts every source article through
 * ins_data. Because the delete runs on the same connection, the existence check below sees an
 * empty table and only finds rows this loop has already inserted, so a sifart repeated in the
 * source is inserted once.
 */
private boolean azuriraj_artikle( String[] args)
{
try{
String sql33="", pom_filter="";
sql33 = " delete   from tartikli "+
" where poduzece = ?"; 
// Deletes on con inside the open transaction; a later failure rolls this delete back too.
PreparedStatement stmt33 = con.prepareStatement(sql33);
stmt33.setString(1, w_poduzece.trim());
stmt33.executeUpdate ();stmt33.close();
	pom_filter = "";

String sql ="";
 sql = " select * "+
" from tartikli t2 "+
" where t2.poduzece = ?"; 

Fun.MyDebug (sql);
// The rows are read from x_con, the source; the check and the insert below go through con.
PreparedStatement stmt = x_con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
ResultSet rs = stmt.executeQuery();
boolean prvi_prolaz = true ;
int w_sifart , brojac = 0 , brojac1 = 0;
while (rs.next())
{
w_sifart = Fun.myGetInt( rs,"sifart");

// insert only articles not yet present in the local database
String sql1="";
sql1 = " select sifart  "+
" from tartikli t2 "+
" where t2.poduzece = ?"+
"  and  t2.sifart   = ?"; 
//--------------------------------------------------
PreparedStatement stmt1 = con.prepareStatement(sql1);
stmt1.setString(1, w_poduzece.trim());
stmt1.setInt(2, w_sifart);
ResultSet rs1 = stmt1.executeQuery();
// An empty result means no local row has this sifart yet.
if (!rs1.next()) {
// ins_data reads the current row of rs, so it has to be called before the next rs.next().
if (!ins_data( rs)){return false;}
// brojac counts all inserts; brojac1 logs progress every 100. On the 100th insert brojac1 becomes
// 100, which is above 99, so "insertirano=100" is logged and brojac1 goes back to 0.
brojac++ ;if (( ++brojac1) > 99 ){Fun.MyDebug("insertirano="+brojac); brojac1 = 0;  }
}
rs1.close(); stmt1.close();
}   // while rs
Fun.MyDebug ("Insertiro="+brojac);
rs.close();
stmt.close();
return true;
	}catch(Exception e){
		e.printStackTrace();
		return false;
}
}
/**
 * Empties the local article groups for the company and inserts every source group row with no
 * existence check. A new insert statement is prepared and closed for each row.
 */
private boolean azuriraj_robgrup( String[] args)
{
try{
String sql33="", pom_filter="";
sql33 = " delete   from trobgrup "+
" where poduzece = ?"; 
Fun.MyDebug (sql33);
PreparedStatement stmt33 = con.prepareStatement(sql33);
stmt33.setString(1, w_poduzece.trim());
stmt33.executeUpdate ();stmt33.close();
pom_filter = "";

String sql ="";
 sql = " select * "+
" from trobgrup t2 "+
" where t2.poduzece = ?"; 

Fun.MyDebug (sql);
PreparedStatement stmt = x_con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
ResultSet rs = stmt.executeQuery();
boolean prvi_prolaz = true ;
int brojac = 0 , brojac1 = 0;
while (rs.next())
{
// Only these seven columns are copied; any other source columns that select * returns are ignored.
PreparedStatement stmt_r=con.prepareStatement("insert into trobgrup ( "+
"  poduzece "+
" ,  sifrogr  "+
" ,  nazrogr  "+
" ,  sifkalo  "+
" ,  zalihe   "+
" ,  rabat    "+
" ,  sifgr        "+
" ) values   ( ?,?,?,?,?,?,? )" );
stmt_r.setInt(1,Fun.myGetInt( rs,"poduzece"));
stmt_r.setInt(2,Fun.myGetInt( rs,"sifrogr"));
stmt_r.setString(3,Fun.myGetString( rs,"nazrogr"));
stmt_r.setInt(4, Fun.myGetInt( rs,"sifkalo"));
stmt_r.setInt(5,Fun.myGetInt( rs,"zalihe"));
stmt_r.setInt(6,Fun.myGetInt( rs,"rabat"));
stmt_r.setInt(7,Fun.myGetInt( rs,"sifgr"));
stmt_r.executeUpdate();
stmt_r.close();
}   // while rs
Fun.MyDebug ("Insertiro="+brojac);
rs.close();
stmt.close();
return true;
	}catch(Exception e){
		e.printStackTrace();
		return false;
}
}
/**
 * Replaces the company's partners the same way: delete all local rows, then insert each source row
 * without checking for duplicates.
 */
private boolean azuriraj_partnere( String[] args)
{
try{
String sql33="", pom_filter="";
sql33 = " delete   from tpartner "+
" where poduzece = ?"; 
Fun.MyDebug (sql33);
PreparedStatement stmt33 = con.prepareStatement(sql33);
stmt33.setString(1, w_poduzece.trim());
stmt33.executeUpdate ();stmt33.close();
pom_filter = "";

String sql ="";
 sql = " select * "+
" from tpartner t2 "+
" where t2.poduzece = ?"; 

Fun.MyDebug (sql);
PreparedStatement stmt = x_con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
ResultSet rs = stmt.executeQuery();
boolean prvi_prolaz = true ;
int brojac = 0 , brojac1 = 0;
while (rs.next())
{
// Copies 21 columns. Codes and type numbers go through myGetInt, and text fields go through
// myGetString.
PreparedStatement stmt_r=con.prepareStatement("insert into tpartner ( "+
"  poduzece  "+
" ,  sifpart   "+
" ,  nazpart1  "+
" ,  nazpart2  "+
" ,  ulpart    "+
" ,  sifmje    "+
" ,  zirorac   "+
" ,  kontakt   "+
" ,  telefon   "+
" ,  fax       "+
" ,  napomena  "+
" ,  email     "+
" ,  url       "+
" ,  pdvbroj   "+
" ,  tipira    "+
" ,  vlapart   "+
" ,  tippart   "+
" ,  sifdrz    "+
" ,  oib       "+
" ,  iban      "+
" ,  bic           "+
" ) values (   ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?  )" );
stmt_r.setInt(1,Fun.myGetInt( rs,"poduzece"));
stmt_r.setInt(2,Fun.myGetInt( rs,"sifpart"));
stmt_r.setString(3,Fun.myGetString( rs,"nazpart1"));
stmt_r.setString(4,Fun.myGetString( rs,"nazpart2"));
stmt_r.setString(5,Fun.myGetString( rs,"ulpart"));

stmt_r.setInt(6,Fun.myGetInt( rs,"sifmje"));
stmt_r.setString(7,Fun.myGetString( rs,"zirorac"));
stmt_r.setString(8,Fun.myGetString( rs,"kontakt"));
stmt_r.setString(9,Fun.myGetString( rs,"telefon"));
stmt_r.setString(10,Fun.myGetString( rs,"fax"));

stmt_r.setString(11,Fun.myGetString( rs,"napomena"));
stmt_r.setString(12,Fun.myGetString( rs,"email"));
stmt_r.setString(13,Fun.myGetString( rs,"url"));
stmt_r.setString(14,Fun.myGetString( rs,"pdvbroj"));
stmt_r.setInt(15, Fun.myGetInt( rs,"tipira"));

stmt_r.setInt(16, Fun.myGetInt( rs,"vlapart"));
stmt_r.setString(17,Fun.myGetString( rs,"tippart"));
stmt_r.setInt(18, Fun.myGetInt( rs,"sifdrz"));
stmt_r.setString(19,Fun.myGetString( rs,"oib"));
stmt_r.setString(20,Fun.myGetString( rs,"iban"));

stmt_r.setString(21,Fun.myGetString( rs,"bic"));
stmt_r.executeUpdate();
stmt_r.close();
}   // while rs
Fun.MyDebug ("Insertiro="+brojac);
rs.close();
stmt.close();

return true;
	}catch(Exception e){
		e.printStackTrace();
		return false;
}
}
	/**
	 * Inserts one article, built from the current row of the source result set, into the local
	 * tartikli. Any exception is printed and reported as false, which makes azuriraj_artikle fail
	 * and the transaction roll back.
	 */
	private boolean ins_data(ResultSet rs )
	{
try{
PreparedStatement stmt=con.prepareStatement("insert into tartikli ( "+
"  poduzece "+
",  sifart     "+
",  sifartc    "+
",  nazart     "+
",  nazart1    "+
",  jmjere     "+
",  ambalaza   "+
",  sadrjm     "+
",  pakoart    "+
",  sifrogr    "+
",  sifpor     "+
",  minzal     "+
",  maxzal     "+
",  lokacija   "+
",  pet        "+
",  petgru     "+
",  sifrogr1   "+
",  sifrogr2   "+
",  sifrogr3       "+
") values   ( ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?  )" );
stmt.setInt(1,Fun.myGetInt( rs,"poduzece"));
stmt.setInt(2,Fun.myGetInt( rs,"sifart"));
stmt.setString(3,Fun.myGetString( rs,"sifartc"));
stmt.setString(4,Fun.myGetString( rs,"nazart"));
stmt.setString(5,Fun.myGetString( rs,"nazart1"));
stmt.setString(6,Fun.myGetString( rs,"jmjere"));
stmt.setString(7,Fun.myGetString( rs,"ambalaza"));
// Quantities and stock limits are copied as doubles, while codes and group references are copied
// as ints.
stmt.setDouble(8, Fun.myGetDouble( rs,"sadrjm"));
stmt.setDouble(9, Fun.myGetDouble( rs,"pakoart"));
stmt.setInt(10, Fun.myGetInt( rs,"sifrogr"));
stmt.setInt(11, Fun.myGetInt( rs,"sifpor"));
stmt.setDouble(12,Fun.myGetDouble( rs,"minzal"));
stmt.setDouble(13,Fun.myGetDouble( rs,"maxzal"));
stmt.setInt(14, Fun.myGetInt( rs,"lokacija"));
stmt.setDouble(15,Fun.myGetDouble( rs,"pet"));
stmt.setInt(16, Fun.myGetInt( rs,"petgru"));
stmt.setInt(17,Fun.myGetInt( rs,"sifrogr1"));
stmt.setInt(18,Fun.myGetInt( rs,"sifrogr2"));
stmt.setInt(19,Fun.myGetInt( rs,"sifrogr3"));
stmt.executeUpdate();
stmt.close();
return true;
		}
	  	catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    		return false;
		  	}
}
/**
 * Unlike the other loaders, this one deletes nothing. It reads the source prices for the company
 * and shop and inserts only those whose sifart has no local price row for the same company and
 * shop, so existing local prices are kept as they are.
 */
private boolean azuriraj_cijene( String[] args)
{
//-----cijene
try{
String  pom_filter="";

String sql ="";
 sql = " select * "+
" from tcijene t2 "+
" where t2.poduzece = ?"+
"  and  t2.siftrg   = ?"; 

Fun.MyDebug (sql);
PreparedStatement stmt = x_con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
stmt.setString(2, w_trgovina.trim());
ResultSet rs = stmt.executeQuery();
boolean prvi_prolaz = true ;
int w_sifart , brojac = 0 , brojac1 = 0;
while (rs.next())
{
w_sifart = Fun.myGetInt( rs,"sifart");

// insert only prices not yet present in the local database
String sql1="";
// The key checked is company, shop and article; bropri and the dates play no part in whether a row
// is skipped.
sql1 = " select sifart  "+
" from tcijene t2 "+
" where t2.poduzece = ?"+
"  and  t2.siftrg   = ?"+
"  and  t2.sifart   = ?"; 
PreparedStatement stmt1 = con.prepareStatement(sql1);
stmt1.setString(1, w_poduzece.trim());
stmt1.setString(2, w_trgovina.trim());
stmt1.setInt(3, w_sifart);
ResultSet rs1 = stmt1.executeQuery();
if (!rs1.next()) {
if (!ins_data_cije( rs)){return false;}
// Progress is logged every 100 inserted prices, with the same counter scheme as for articles.
brojac++ ;if (( ++brojac1) > 99 ){Fun.MyDebug("insertirano cijena="+brojac); brojac1 = 0;  }
}
rs1.close(); stmt1.close();
}   // while rs
Fun.MyDebug ("Insertiro="+brojac);
rs.close();
stmt.close();
return true;
	}catch(Exception e){
		e.printStackTrace();
		return false;
}
}


	/**
	 * Inserts one price row, 12 columns, from the current source row into the local tcijene. Both
	 * dates are read as text and converted with java.sql.Date.valueOf, which accepts only the
	 * year-month-day JDBC escape form.
	 */
	private boolean ins_data_cije(ResultSet rs )
	{
try{
 String ddd, dday, dmonth, dyear;
PreparedStatement stmt=con.prepareStatement("insert into tcijene ( "+
" poduzece "+
",   siftrg   "+
",   sifart   "+
",   bropri   "+
",   brstapri "+
",   datpri   "+
",   cijena1  "+
",   cijena2  "+
",   cijena3  "+
",   flag     "+
",   prenos   "+
",   fc           "+
") values   ( ?,?,?,?,?,    ?,?,?,?,?,    ?,?  )" );
stmt.setInt(1,Fun.myGetInt( rs,"poduzece"));
stmt.setInt(2,Fun.myGetInt( rs,"siftrg"));
stmt.setInt(3, Fun.myGetInt( rs,"sifart"));
stmt.setInt(4, Fun.myGetInt( rs,"bropri"));
stmt.setInt(5, Fun.myGetInt( rs,"brstapri"));
try{
 	// A value shorter than six characters, or one not in year-month-day form, throws inside this
 	// block and lands in the catch.
 	ddd = Fun.myGetString(rs, "datpri");
	dday = ddd.substring(0, 2);
	dmonth = ddd.substring(3, 5);
	dyear = ddd.substring(6);
	// The parsed date is bound only when valueOf succeeds.
	stmt.setDate(6, java.sql.Date.valueOf(ddd));
	} // try
	catch (Exception sqlf)	{
		System.out.println(sqlf);
		}
stmt.setDouble(7, Fun.myGetDouble( rs,"cijena1"));
stmt.setDouble(8, Fun.myGetDouble( rs,"cijena2"));
stmt.setDouble(9, Fun.myGetDouble( rs,"cijena3"));
stmt.setInt(10, Fun.myGetInt( rs,"flag"));
try{
 	ddd = Fun.myGetString(rs, "prenos");
	dday = ddd.substring(0, 2);
	dmonth = ddd.substring(3, 5);
	dyear = ddd.substring(6);
	stmt.setDate(11, java.sql.Date.valueOf(ddd));
	} // try
	catch (Exception sqlf)	{
		System.out.println(sqlf);
		stmt.setDate(11, null);
		}
stmt.setInt(12, Fun.myGetInt( rs,"fc"));
// Any SQL error here is caught below and returns false, which rolls back the whole transfer.
stmt.executeUpdate();
stmt.close();
return true;
		}
	  	catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    		return false;
		  	}
}
}
