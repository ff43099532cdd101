/*
 * Trims surrounding whitespace from every nazkon value in tkontpl, then sets obavljeno to 2 in the
 * tautorun row for this program and mails an OK report. Running main builds the object, and the
 * constructor does all the work. It loads settings through IniXml, opens a JDBC connection from
 * the dbDriver, dbUrl, dbUser and dbPassword options, and calls doWork only when
 * Fun.GetAutorunStatus returns true for this code. Failures are logged or printed, never rethrown,
 * so main ends normally.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 *     <p>Title:       U-update </p>
 *     <p>Descrfiption:  Trim naziva konta u GK</p>
 */
public class Ar01p01  {

    Connection con;  
    Statement st;
    DatabaseMetaData dbmd;
    /**
     * Program code used as the tautorun sifra, for the autorun status check and in the mail
     * subject.
     */
    String w_prghelp = "Ar01p01";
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

   public Ar01p01() {
      try {
        try {
          // A failure here is only logged, and the lookups below still run. Each lookup falls back
          // to "N/A" when its key is absent.
          IniXml.IniXml();
        } catch (Exception ep) {
          logger.throwing("Ar01p01", "Ar01p01", ep);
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
        // When this returns false, the connection is still opened but nothing in the database is
        // changed.
        if (Fun.GetAutorunStatus(con, w_prghelp, "Trim naziva konta u GK.")) {
           doWork(con, w_prghelp,"Trim naziva konta u GK.");
         }

      }
      catch(Exception ex) {
        logger.throwing("Ar01p01", "Ar01p01", ex);
      }
   }

    /**
     *
     * @param con Connection
     * @param sifra String
     * @param naziv String
     */
   void doWork(Connection con, String sifra, String naziv) {
       // The trim runs with autocommit off, and switching autocommit back on commits it before
       // tautorun is marked. The mark is therefore written only after the trim succeeded. An
       // exception skips both the mark and the mail and tries a rollback.
       Statement st  = null;
       String sql= "";
       try {
          con.setAutoCommit(false);
          sql = "update tkontpl set nazkon = trim(nazkon)";
          st = con.createStatement();
          st.executeUpdate(sql) ;
          con.setAutoCommit(true);

          // sifra is concatenated into the SQL text, so it must not contain a single quote.
          sql = " update tautorun  set obavljeno = 2 where sifra = '" +
            sifra + "'";
          st.executeUpdate(sql);

          // Reached only after both updates succeeded, so the mail always reports success.
          Fun.sendMail("admin@mail.example",
                       "OK - " + w_prghelp + " - trim konta u GK", "OK - uspješno izvrseno", System.getProperty("user.name"), logoFile);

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
            // st is still null if createStatement failed; the exception that causes is swallowed
            // here.
            st.close();
          }
          catch (Exception ey) {}

          try {
            // Restores autocommit on every path, so the connection is not left in manual-commit
            // mode.
            con.setAutoCommit(true);
          } catch (Exception e) {}
        }

     }

  public static void main(String[] args) {

    try {
      Ar01p01 t3601 = new Ar01p01();
    }
    catch (Exception ex) {
      logger.throwing("Ar01p01", "main", ex);
    }
  }
}
