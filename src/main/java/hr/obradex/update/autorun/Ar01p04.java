/*
 * Checks the JDBC driver version reported by the connection. When its first 14 characters differ
 * from the expected version string, a KO mail with the database URL and the full driver version is
 * sent. The constructor loads IniXml settings, opens the connection and calls doWork on every
 * start, with no autorun status check or tautorun update. doWork closes the connection in its
 * finally block, so the con field cannot be used afterwards.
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
*     <p>DescrSiption:  kod korisnika se provjerava da li je verzija jdbc-a odgovarajuca, ako nije se &#353;alje mail skrbniku</p>
*/

public class Ar01p04  {

   Connection con;
  //---------------------------------------------------
  Statement st;
  DatabaseMetaData dbmd;
  String w_prghelp = "Ar01p04";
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
    //---------------------------------------------------
  String w_poduzece = "0";    //poduzece
  String w_nivo = "0";        //nivo: 1 - centrala 2 - regije 3 trgovine
  String w_skladiste = "0";   //skladiste
  String w_trgovina = "0";    //trgovina
  String w_godina = "0";      //godina
  String w_status = "0";      //status
  String w_operater = "";     //operater

    //-------------------------------
  static final Logger logger  = Logger.getLogger("hr.obradex.util.db");

  public Ar01p04() {
      try {
        try {
          IniXml.IniXml();
        } catch (Exception ep) {
          logger.throwing("Ar01p04", "Ar01p04", ep);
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

          // Runs unconditionally; no row in tautorun is read or written.
          doWork(con, "Ar01p04","Provjera verzije jdbc drivera kod korisnika");

      }
      catch(Exception ex) {
        logger.throwing("Ar01p04", "Ar01p04", ex);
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

       try {

          st            = con.createStatement();

          // The metadata comes from the live connection, so it reports the driver actually loaded
          // from the dbDriver option.
          DatabaseMetaData meta = con.getMetaData();
          // padded so that substring(0,14) is always valid
          String verzija_jdbc = meta.getDriverVersion()+"                               ";

           // Diagnostic print of the padded version and of the 14-character prefix compared below.
           System.out.println(verzija_jdbc +"---"+ verzija_jdbc.substring(0,14));

           String message = dbUrl+ "\n"+"running jdbc version "+verzija_jdbc;

           String result = "OK";
           // Only the first 14 characters count. A version starting with the expected string
           // followed by anything, such as a build suffix, passes. A different release or vendor
           // text sends KO.
           if( (verzija_jdbc.substring(0,14).compareTo("PostgreSQL 9.3") != 0) )
           {
             result = "KO";
             // The subject carries the padded version, trailing spaces included.
             Fun.sendMail("admin@mail.example",
                           result + " - " + w_prghelp + " - provjera verzije jdbc-a - "+verzija_jdbc, message, System.getProperty("user.name"), logoFile);
           }


        }
        catch (Exception sqle) {
          sqle.printStackTrace();

          System.out.println(sqle.getMessage());
        }
        finally {
           try {
            st.close();
           }
           catch (Exception ey) {}

           try {
            // Closes the connection on every path, including after an exception, which ends the
            // program's use of the database.
            con.close();
           }
           catch (Exception ell) {}
        }

     }

   public static void main(String[] args) {

    try {
      Ar01p04 a0104 = new Ar01p04();
    }
    catch (Exception ex) {
      logger.throwing("Ar01p04", "main", ex);
    }
   }
}
