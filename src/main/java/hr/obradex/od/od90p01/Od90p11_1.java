/*
 * Copies each active worker's annual-leave entitlement into hour records for one processing run.
 * The constructor copies its positional arguments and reads connection settings from IniXml. It
 * then runs ProknjiziTem, which opens its own connection and reads the run date with citaj_broj.
 * ProknjiziTem inserts one tradsat row per tradniko worker with statusr 1, plus a tprenosgo row
 * for the year and run, and commits all of it as one transaction. The row count or a failure text
 * goes to the poruka label of the Od90p11 frame passed in, and the connection is closed after a
 * successful transfer.
 */
package hr.obradex.od.od90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class Od90p11_1  {
   
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String logoFile="";
  String logoX="";
  String logoY="";
  String logoposX="",logoposY="";
  String logoposXr="",logoposYr="";
  String logoOfset="";
  String fontpath="";
  String fontpathb="";
    
  Connection con;
  String w_poduzece =  "0";
  String w_nivo =  "0";
  String w_skladiste =  "0";
  String w_trgovina = "0";
  String w_godina =  "0";
  String w_status =  "0";
  String w_operater =  "0";

      
  String w_obrada="0";
  Date w_datumod, w_datumdo;
  String w_opis="";
  String w_filter="";
  String w_sifvrsat="";
  String w_bazao ="";
  Od90p11 parent = null;
  
  Date wd_datumk;
  String stdateFormat="dd.MM.yyyy";
  String dateFormat="dd/MM/yyyy";
  int godobr=0, mjeobr=0;
    
  /**
   * args[0] to args[9] fill w_poduzece through w_bazao in declaration order, so at least ten
   * entries are needed. The numeric ones are parsed later with Integer.parseInt.
   */
  public Od90p11_1( String args[], Od90p11 frame ) throws BMException {
    super();
    
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_obrada =  args[7];
    w_sifvrsat =  args[8];
    w_bazao =  args[9];
    parent = frame;

    try {
      IniXml.IniXml();
    } catch ( Exception ep ) {
      ep.printStackTrace();
    }

   
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
     
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
           
    dbDriver=IniXml.opcije.get("dbDriver", "N/A");;
    dbUrl=IniXml.opcije.get("dbUrl", "N/A");;
    dbUser=IniXml.opcije.get("dbUser", "N/A");
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");;
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");;
     
    // Exceptions from the transfer, including BMException, are only printed here, so construction
    // completes even when the transfer fails.
    try {
      ProknjiziTem();
      try {
        con.close();
      } catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }
        
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  
    
  private int ProknjiziTem()throws BMException {
    
    double w_godmor=0, w_satigo = 0;
    int w_sifrad = 0, w_mjezad=0, broj_slogova=0, w_baza=0;
    // w_bazao is parsed before the try, so a non-numeric value escapes with no rollback or status
    // message and is only printed by the constructor.
    w_baza=Integer.parseInt(w_bazao);
    try  {
        
      // A failed connect is only logged, so con stays null; the setAutoCommit call below then
      // throws, and the generic catch reports it as a failed transfer.
      try {
        String    databaseDriverName = dbDriver;
        Class.forName( databaseDriverName ).newInstance();
        con=DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
      } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }   
   
      con.setAutoCommit(false);
      // citaj_broj must run before the loop because every insert reads w_datumod. If tparmobr has
      // no row for this company and run, w_datumod stays null, the first insert throws and the
      // whole transfer is rolled back.
      citaj_broj();    
        
      String strsql="";  
      strsql =new StringBuilder().append("select sifrad, mjezad, danago from tradniko ").append("where poduzece  =   ? ").append(" and statusr = 1 ").append (" order by mjezad,sifrad ").toString();
      PreparedStatement stmt = con.prepareStatement ( strsql );
      stmt.setInt(1,Integer.parseInt(w_poduzece));
      ResultSet rs = stmt.executeQuery();
        
      // The eight placeholders are company, run, worker, hours type, hour count, siforgj (bound
      // from mjezad) and the two date columns; every other column gets a fixed literal.
      PreparedStatement stmtins=con.prepareStatement ( "insert into tradsat ( poduzece , brobrad  , sifrad   , sifvrsat , brsat    , vrnetsat , vrbrutsat , netizn    , brutizn   , iznetpl   , minrad    , satnica   , siforgj   , tipvir    , virtip    , vrstsat   , osob      , opred     , dalisati  , datumod   , datumdo   , ozpzm     , nacinisp   ) values (?,?,?,?,?,0,0,0,0,0,2,2,?,1,1,1,100,0,2,?,?,3,0)");

      while ( rs.next() ) {
      //citaj radnika, mjesto i GO u brojevima dana
     
        w_sifrad = Fun.myGetInt(rs,"sifrad");  
        w_mjezad = Fun.myGetInt(rs,"mjezad"); 
        w_godmor =Fun.myGetDouble(rs,"danago"); 
       
      
        // Leave days times the daily base gives the hours; for example, 20 days with w_baza 8 puts
        // 160.0 into brsat.
        w_satigo=w_godmor*w_baza;

        stmtins.setInt(1,Integer.parseInt(w_poduzece));
        stmtins.setInt(2,Integer.parseInt(w_obrada));
        stmtins.setInt(3,w_sifrad);
        stmtins.setInt(4,Integer.parseInt(w_sifvrsat));
        
        stmtins.setDouble(5,w_satigo);
        stmtins.setInt(6,w_mjezad);

        // Both date columns take the run date read from tparmobr.
        stmtins.setDate(7, new java.sql.Date(w_datumod.getTime()));
        stmtins.setDate(8, new java.sql.Date(w_datumod.getTime()));
        stmtins.executeUpdate();
        broj_slogova++;
            
      }
      
      // The tprenosgo row is written in the same transaction as the hour rows, so they are
      // committed together or rolled back together.
      PreparedStatement  stmtins1 =con.prepareStatement("insert into tprenosgo (  poduzece,  godina  ,  brobrad       )  values ( ?,?,?)");
      stmtins1.setInt(1,Integer.parseInt(w_poduzece));
      stmtins1.setInt(2,Integer.parseInt(w_godina));
      stmtins1.setInt(3,Integer.parseInt(w_obrada));
      stmtins1.executeUpdate();
      con.commit();
      con.setAutoCommit(true);
      rs.close();
      stmt.close();
      stmtins.close();
      stmtins1.close();
      parent.poruka.setText("Prebačeno  "+broj_slogova+" slogova");
      System.out.println("Prebačeno  "+broj_slogova+" slogova");
      return  broj_slogova;
      
    } catch( SQLException e ) {

      // On an SQL failure the open transaction is rolled back, the status label shows the failure
      // text, and the error is rethrown as BMException.
      e.printStackTrace();
      System.out.println( e.getErrorCode() );
      System.out.println( e.getSQLState() );
      
      try {
        con.rollback();
      } catch ( Exception e1 ) { 
      }
      e.printStackTrace();
      parent.poruka.setText("Prebacivanje  nije uspijelo");
      throw new BMException ( e.getMessage() );
    }catch(Exception e){
        // Non-SQL failures, such as a null connection or a missing run date, take the same
        // rollback path.
        try {
        con.rollback();
      } catch ( Exception e1 ) { 
      }
      e.printStackTrace();
      parent.poruka.setText("Prebacivanje  nije uspijelo");      throw new BMException ( e.getMessage() ); 
    }
  }
  
  /**
   * Reads datobr for the current company and run into w_datumod. Without a matching row the field
   * keeps its previous value, and any error only yields false.
   */
  private boolean citaj_broj(){

    try {
      String    sql = new StringBuilder().append("select  datobr    from tparmobr        ").append("where poduzece  = ? ").append(" and brobrad =   ? ").toString();         
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setInt(1,Integer.parseInt(w_poduzece));
      stmt_read.setInt(2,Integer.parseInt(w_obrada));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()){
        w_datumod= Fun.myGetDate(rs,"datobr"); 
      }
      rs.close();
      stmt_read.close();
      return true;

      
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return false;
    }    
        
  }
  
  public static void main (String args[]) {  
    
  }

}
