/*
 * Reports the Java runtime version by reading datum and verzija from the tupdate row with the
 * highest redbr. A KO mail is sent when java.version starts with none of "1.6.", "1.7." or "1.8.".
 * The constructor loads IniXml settings, opens a JDBC connection and calls doWork directly, with
 * no autorun status check and no tautorun update. Nothing is written to the database, and
 * exceptions are logged or printed rather than rethrown.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 *     <p>Title:       U-update </p>
 *     <p>Descrfiption:  provjera verzije jave</p>
 */
public class Ar01p02  {

    Connection con;   
    //---------------------------------------------------
    Statement st;
    DatabaseMetaData dbmd;
    /**
     * Used here only in the mail subject; doWork receives the literal "Ar01p02" as sifra.
     */
    String w_prghelp = "Ar01p02";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String fontpath = "";
    String potpisfontpath = "";    
    String logoFile = "";
    String logoX = "";
    String logoY  = "";
    String logoposX  = "";
    String logoposY  = "";
    String logoOfset  = "";
    
    //---------------------------------------
    String w_poduzece = "0";    //poduzece
    String w_nivo = "0";        //nivo: 1 - centrala 2 - regije 3 trgovine
    String w_skladiste = "0";   //skladiste
    String w_trgovina = "0";    //trgovina
    String w_godina = "0";      //godina
    String w_status = "0";      //status
    String w_operater = "";     //operater
    //-------------------------------
    static final Logger logger  = Logger.getLogger("hr.obradex.util.db");

   public Ar01p02() {
      try {
        try {
          IniXml.IniXml();
        } catch (Exception ep) {
          logger.throwing("Ar01p02", "Ar01p02", ep);
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        Class.forName(dbDriver);

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        // Runs on every start, since no Fun.GetAutorunStatus check guards it.
        doWork(con, "Ar01p02","Provjera verzije jave");

      }
      catch(Exception ex) {
        logger.throwing("Ar01p02", "Ar01p02", ex);
      }
   }

    /**
     *
     * @param con Connection
     * @param sifra String
     * @param naziv String
     */
    void doWork(Connection con, String sifra, String naziv) {
        Statement st  = null;
        ResultSet rs;
        String sql= "";
        try {

           st            = con.createStatement();
           // These "0" defaults stay in the message when tupdate has no rows.
           String tupdate_datum = "0";
           String tupdate_verzija = "0";
           // The subquery picks the largest redbr. If several rows share it, only the first one,
           // ordered by the first three columns, is read.
           sql = "select * from tupdate"+
            " where  redbr    =( select max(redbr) from tupdate)"+
            " order by 1,2,3 ";
           rs = st.executeQuery(sql);
           if(rs.next()){

                tupdate_datum = Fun.myGetString(rs,"datum").trim();
                tupdate_verzija  = Fun.myGetString(rs,"verzija").trim();
             }

           // Version of the JVM running this program, not of the database.
           String verzija_jave = System.getProperty("java.version");
           String message = dbUrl+ "\n"+verzija_jave+"\n"+
             "running version " +tupdate_verzija + " dated "+tupdate_datum;

           // OK is never mailed; only the KO branch below sends anything.
           String result = "OK";
           // For example, "1.8.0_202" starts with "1.8.", so result stays OK and no mail is sent.
           // "11.0.2" or "17.0.1" match no prefix and produce a KO mail carrying the database URL
           // and tupdate data.
           if( (!verzija_jave.startsWith("1.6.")) &&
              (!verzija_jave.startsWith("1.7.")) &&
              (!verzija_jave.startsWith("1.8."))   )
           {
             result = "KO";
              Fun.sendMail("admin@mail.example",
                           result + " - " + w_prghelp + " - provjera verzije jave - " +verzija_jave, message, System.getProperty("user.name"), logoFile);
           }


        }
        catch (Exception sqle) {
          sqle.printStackTrace();

          System.out.println(sqle.getMessage());
          try {
            con.rollback();
          }
          catch (Exception e) {
          }
        }
        finally {
          try {
            // st is null if createStatement threw; the resulting exception is swallowed here.
            st.close();
          }
          catch (Exception ey) {}

          try {
            con.setAutoCommit(true);
          }
          catch (Exception e) {}
        }

     }

  public static void main(String[] args) {

    try {
      Ar01p02 t9001 = new Ar01p02();
    }
    catch (Exception ex) {
      logger.throwing("Ar01p02", "main", ex);
    }
  }
}
