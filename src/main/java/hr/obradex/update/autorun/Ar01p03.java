/*
 * Copies worker data into per-processing tables. For each row of tparmobr, it inserts that
 * company's tradniko rows into tradniko_obr and its tradmje rows into tradmje_obr, with the row's
 * brobrad as the second column. The constructor loads IniXml settings, opens a JDBC connection and
 * calls doWork only when Fun.GetAutorunStatus returns true for this code. doWork makes all copies
 * in one transaction, commits by re-enabling autocommit, then sets obavljeno to 2 in the tautorun
 * row. Any exception stops the loop, tries a rollback and leaves tautorun unmarked.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 * Punjenje tradniko_obr i tradmje_obr iz tradniko i tradmje
 * za svako poduzece iz tparmobr.
 */
public class Ar01p03  {

    Connection con;
  
    //---------------------------------------------------
    Statement st;
    DatabaseMetaData dbmd;
    /**
     * Program code passed as sifra to the status check and to the tautorun update.
     */
    String w_prghelp = "Ar01p03";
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

   public Ar01p03() {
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
        // When this returns false, nothing is copied and tautorun is left as it is.
        if (Fun.GetAutorunStatus(con, w_prghelp, "Punjenje tradniko_obr")) {
           doWork(con, w_prghelp,"Punjenje tradniko_obr");
         }

      }
      catch(Exception ex) {
        logger.throwing("Ar01p03", "Ar01p03", ex);
      }
   }

    /**
     *
     * @param con Connection
     * @param sifra String
     * @param naziv String
     */
    void doWork(Connection con, String sifra, String naziv) {
        Statement    st  = null;
        String sql= "";
        ResultSet rs;
        PreparedStatement stmt;

        // pom_poduzece and pom_brobrad hold the current tparmobr row's values and are spliced into
        // both insert statements as literals.
        int x,pom_poduzece,pom_brobrad;
        try {
          Fun.MyDebug("---->"+"punim tradniko_obr"+"<<<<<<"+"-------");

          // All inserts for all companies share one transaction, so a failure for any company
          // rolls back the copies already made for earlier ones.
          con.setAutoCommit(false);

                sql = "select  poduzece, brobrad "+
                      "   from tparmobr       ";
           // A separate statement keeps rs open while the loop prepares and runs the inserts on
           // the same connection.
           Statement stmt_read = con.createStatement();
           rs = stmt_read.executeQuery(sql);
                    // For example, tparmobr rows (1, 5) and (2, 7) first copy company 1's rows
                    // tagged with brobrad 5, then company 2's rows tagged with 7. An empty
                    // tparmobr copies nothing, but tautorun is still marked.
                    while(rs.next()){
                       pom_poduzece = Fun.myGetInt(rs,"poduzece");
                       pom_brobrad = Fun.myGetInt(rs,"brobrad");

                        Fun.MyDebug("---->"+"punim tradniko_obr za poduzece = "+pom_poduzece+"/"+pom_brobrad);
                     //----------------------------------------------
                        stmt = con.prepareStatement(
                        "insert into tradniko_obr ("+
                        " select  poduzece ,"+pom_brobrad+ " ,"+
                   "  sifrad ,"+
                   "  mjezad ,"+
                   "  prezime ,"+
                   "  ime ,"+
                   "  imeoca ,"+
                   "  djevpre ,"+
                   "  spol ,"+
                   "  datrodj ,"+
                   "  mjerod ,"+
                   "  opcirod ,"+
                   "  drzavlja,"+
                   "  ulica ,"+
                   "  mjestan ,"+
                   "  opcinas ,"+
                   "  telefon ,"+
                   "  jmbg ,"+
                   "  bracsta ,"+
                   "  skola ,"+
                   "  strucsp ,"+
                   "   zanima ,"+
                   "  jezik ,"+
                   "  vojoba ,"+
                   "  samohra ,"+
                   "  invalid ,"+
                   "  opcinar ,"+
                   "  sifram ,"+
                   "  sifpart ,"+
                   "  brstedk ,"+
                   "  statusr ,"+
                   "  datpr ,"+
                   "  stgg ,"+
                   "  stmm ,"+
                   "  stdd ,"+
                   "  minulir ,"+
                   "  kodbi ,"+
                   "  datkraj ,"+
                   "  danago ,"+
                   "  osobnib ,"+
                   "  mbk ,"+
                   "  zbo ,"+
                   "  olak ,"+
                   "  stup ,"+
                   "  oj ,"+
                   "  sezonac ,"+
                   "  poslodavac ,"+
                   "  oib ,"+
                   "  pozivz1 ,"+
                   "  zirot ,"+
                   "  email ,"+
                   "  komentar1 ,"+
                   "  komentar2 ,"+
                   "  komentar3 ,"+
                   "  iban ,"+
                   "  radvrem  "+

                   "from tradniko "+
                   " where  poduzece = "+pom_poduzece+ ")");
                   // The insert names no target columns, so the select's column order must match
                   // tradniko_obr. That order is poduzece, then the brobrad literal, then the
                   // worker fields.
                   x = stmt.executeUpdate();
                   stmt.close();

            //---------------------------------------------------------
                    stmt = con.prepareStatement(
                    "insert into tradmje_obr ("+
                                          " select  poduzece ,"+pom_brobrad+ " ,"+
                                           " sifram ,"+
                                           " nazram ,"+
                                          " brbod   "+
                                         "from tradmje "+
                " where  poduzece = "+pom_poduzece+ ")");

                   // The same positional rule holds for tradmje_obr: poduzece, brobrad, sifram,
                   // nazram, brbod.
                   x = stmt.executeUpdate();
                   stmt.close();

                   }

          // Commits every copy before tautorun is marked; the mark below runs in autocommit mode
          // and commits on its own.
          con.setAutoCommit(true);

          // sifra is concatenated into the SQL text, so it must not contain a single quote.
          sql = " update tautorun  set obavljeno = 2 where sifra = '" +
            sifra + "'";
          st = con.createStatement();
          st.executeUpdate(sql);

        }
        catch (Exception sqle) {
          
            sqle.printStackTrace();

          System.out.println(sqle.getMessage());
         
          try {
            // Discards the inserts still pending in the open transaction when the failure came
            // from the copy loop.
            con.rollback();
          }
          catch (Exception e) {
          
          }
        }
        finally {
         
          try {
            // st is only created after the copies are committed, so it is null on an early
            // failure; that exception is swallowed here.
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
      Ar01p03 t3005 = new Ar01p03();
    }
    catch (Exception ex) {
      logger.throwing("Ar01p03", "main", ex);
    }
  }
}
