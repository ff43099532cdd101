/*
 * Closes one account class for one company and year in a single database transaction. The
 * constructor copies nine positional arguments, loads settings through IniXml and checks that the
 * date text parses. It then calls ProknjiziTem, which opens its own connection and sums debits and
 * credits per konto and rj from tdnev for every account code starting with the class digits. For
 * each group it writes one tnalog row holding the opposite of that group's balance, then records
 * the class in tklasaz. Both steps commit together, and the row count or a failure text goes into
 * the calling frame's poruka label.
 */
package hr.obradex.gk.gk11p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

  public class      Gk11p03_1 {
                   String   databaseDirectory = "";
                   String   sNameOfPdf        = "";
                   String   acrobatpath       = "";
                   String   pdfDirectory      = "";
                   String   dbDriver          = "";
                   String   dbUrl             = "";
                   String   dbUser            = "";
                   String   dbPassword        = "";
                   String logoFile           = "";
                 String logoX              = "";
                 String logoY              = "";
                 String logoposX           = "";
                 String logoposY           = "";
                 String logoposXr          = "";
                 String logoposYr          = "";
                 String logoOfset          = "";
                   String fontpath           = "";
                   String fontpathb          = "";
                   Connection con;


                /**
                 * These are copied from args[0] to args[8], in the order Gk11p03 fills its par
                 * array.
                 */
                String w_poduzece      = "0";
                String w_nivo          = "0";
                String w_skladiste     = "0";
                String w_trgovina      = "0";
                String w_godina        = "0";
                String w_status        = "0";
                String w_operater      = "0";
                String w_klasak        = "0";
                String w_datumk        = "" ;
                String w_opis          = "" ;
                String w_filter        = "" ;

                /**
                 * The frame is used only to write the outcome into parent.poruka.
                 */
                Gk11p03    parent = null;



                Date    wd_datumk   ;

                String  stdateFormat       =  "dd.MM.yyyy";    // standardni format za konverzije
                String       dateFormat       =  "dd/MM/yyyy";    // standardni format za konverzije



/**
 * Only an unparseable date escapes as BMException. Exceptions from ProknjiziTem, including its own
 * BMException, are caught below and printed, so the caller cannot tell success from failure except
 * through the status label.
 */
public  Gk11p03_1(String[] args,Gk11p03 frame) throws BMException  {
             w_poduzece      = args[0] ;
             w_nivo          = args[1] ;
             w_skladiste     = args[2] ;
             w_trgovina      = args[3] ;
             w_godina        = args[4] ;
             w_status        = args[5] ;
             w_operater      = args[6];
             w_klasak        = args[7];
             w_datumk        = args[8];

             parent          = frame    ;


  	      try {
             IniXml.IniXml();
           } catch (Exception ep) {ep.printStackTrace(); }

             databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
             pdfDirectory     = IniXml.opcije.get("pdfDirectory",   "N/A");
             acrobatpath      = IniXml.opcije.get("acrobatpath",    "N/A");
             dbDriver         = IniXml.opcije.get("dbDriver",       "N/A");
             dbUrl            = IniXml.opcije.get("dbUrl",          "N/A");
             dbUser           = IniXml.opcije.get("dbUser",          "N/A");
             dbPassword       = IniXml.opcije.get("dbPassword",     "N/A");
             dateFormat       = IniXml.opcije.get("dateFormat"     ,"dd/MM/yyyy");

       SimpleDateFormat  df  = new SimpleDateFormat(dateFormat);
                         // Empty text, or text that does not match dateFormat, ends construction
                         // here before any database work starts. The parsed value serves as a
                         // check; the posting converts w_datumk again through Fun.myTo_Date.
                         try { wd_datumk   = df.parse(w_datumk); } catch (Exception   ep) {  throw new BMException(Fun.Convert("Datum knji`enja je obavezan")); }

        try {
        ProknjiziTem();

        // This runs only when ProknjiziTem returns normally. On an exception, control jumps to the
        // outer catch and this close is skipped.
        try   {  con.close();  }
              catch (Exception sqle) {  sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
              };



        } catch (Exception e) {
	   e.printStackTrace();
            };

 }


  /**
   * Returns the number of tnalog rows inserted. Every insert and the tklasaz record share one
   * transaction, and any exception rolls it back, sets a failure text and rethrows as BMException.
   */
  private   int ProknjiziTem() throws BMException {
         double w_dug    = 0.0;
         double w_pot    = 0.0;
         double wk_saldo = 0.0;
         String    konto = "";
         int    w_rj     = 0;
         int    w_oznaka = 0;
         // Every closing row uses symbol 98, and the class itself as the document number.
         // Integer.parseInt(w_temelj) therefore needs a numeric class.
         String w_simbol = "98";
         String w_temelj = w_klasak;
         String opis     = "";
         String w_oper   = "AUTOM";
         int    w_bst    = 1;
         int    w_kontrola =0;
         int    w_sto    =0;
         int    broj_slogova = 0;
         // For class "4" the bounds are "40000000" and "49999999". The query compares them with
         // BETWEEN against konto, so all eight-character codes starting with 4 fall inside.
         String w_konto_od = w_klasak+"0000000";
         String w_konto_do = w_klasak+"9999999";

      try    {
              try {
                   String databaseDriverName = dbDriver;
                   Class.forName(databaseDriverName).newInstance ();
                   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
              }
              catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
              };

              // With auto-commit off, nothing below is visible until the commit, so the postings
              // and the closed-class marker stand or fall together.
              con.setAutoCommit(false);


              String strsql="";
                  // oznaka 1 counts as debit (iznosd) and any other value as credit (iznosp). The
                  // rows are grouped and ordered by konto, then rj, which fixes the order of the
                  // redni numbers.
                  strsql = "select  konto   ,"+
                          "  rj   ,"+
                          "  sum(case when oznaka=1 then iznos else 0.00 end) as iznosd,"+
                          "  sum(case when oznaka!=1 then iznos else 0.00 end) as iznosp "+
                          "  from tdnev   "+
                          " where poduzece = "+w_poduzece + " and " +
                          "       godina   = "+w_godina    + " and " +
                          "       konto between ? and ?"+
                          " group by konto, rj             "+
                          " order by konto, rj             ";

                 PreparedStatement stmt = con.prepareStatement(strsql);
                 stmt.setString(1, w_konto_od);
                 stmt.setString(2, w_konto_do);
                 ResultSet  rs   = stmt.executeQuery();

                 // There are fourteen placeholders, filled in column order for each group inside
                 // the loop.
                 PreparedStatement   stmtins = con.prepareStatement(
                     "insert into tnalog ("+
                      "  poduzece,"+
                      "  godina  ,"+
                      "  si      ,"+
                      "  nalog   ,"+
                      "  redni   ,"+
                      "  dknjiz  ,"+
                      "  konto   ,"+
                      "  rj      ,"+
                      "  oznaka  ,"+
                      "  iznos   ,"+
                      "  opis    ,"+
                      "  oper    ,"+
                      "  kontrol ,"+
                      "  sto       "+
                      ")  values ( "+
                      "?,?,?,?   ,?,?,?,?,?,?,      ?,?,?,? )");



                while (rs.next() ){
                    konto     = Fun.myGetString(rs,"konto");
                    w_rj      = Fun.myGetInt(rs,"rj");
                    w_dug     = Fun.myGetDouble(rs,"iznosd");
                    w_pot     = Fun.myGetDouble(rs,"iznosp");
                    opis      = "ZATVAR. KLASA "+w_godina ;
                    // The balance is debit minus credit.
                    wk_saldo  = w_dug - w_pot ;

                    stmtins.setInt   (1,Integer.parseInt(w_poduzece));
                    stmtins.setInt   (2,Integer.parseInt(w_godina));
                    stmtins.setInt   (3,Integer.parseInt(w_simbol));
                    stmtins.setInt   (4,Integer.parseInt(w_temelj));
                    // redni runs 1, 2, 3 and so on in the query's konto and rj order within this
                    // one document.
                    stmtins.setInt   (5,w_bst++);
                    stmtins.setDate  (6,Fun.myTo_Date(w_datumk)  );
                    // safeSetString is given a maximum length for each text column: 8 for konto,
                    // 250 for opis, 20 for oper.
                    Fun.safeSetString(stmtins, 7, konto,8);
                    stmtins.setInt   (8,w_rj );


                    // Each row is posted on the side opposite its balance. With debit 150 and
                    // credit 100 the saldo is 50, written as oznaka 2 with amount 50. With debit
                    // 80 and credit 120 it is -40, written as oznaka 1 with amount 40. A zero
                    // balance still inserts a row, as oznaka 1 with amount 0.
                    if (wk_saldo > 0.00) {
                       w_oznaka   = 2;
                       stmtins.setInt   (9,w_oznaka);
                       stmtins.setDouble(10,wk_saldo);
                    } else {
                       w_oznaka   = 1;
                       stmtins.setInt   (9,w_oznaka);
                       stmtins.setDouble(10,(Math.abs(wk_saldo)));
                    };

                    Fun.safeSetString(stmtins,11,opis,250);
                    Fun.safeSetString(stmtins,12,w_oper,20);

                    // kontrol and sto are always written as 0.
                    stmtins.setInt(13,w_kontrola);
                    stmtins.setInt(14,w_sto    );

                    stmtins.executeUpdate();
                    broj_slogova++;
        };

        // This marker is inserted after the loop, so it is written even when no group matched. It
        // is the row Gk11p03 checks to refuse a second closing for the same company, year and
        // class.
        PreparedStatement   stmtins1 = con.prepareStatement(
                     "insert into tklasaz ("+
                      "  poduzece,"+
                      "  godina  ,"+
                      "  klasa   ,"+
                      "  datumz  ,"+
                      "  oper      "+
                      ")  values ( "+
                      "?,?,?,?,?)");

                    stmtins1.setInt   (1,Integer.parseInt(w_poduzece));
                    stmtins1.setInt   (2,Integer.parseInt(w_godina));
                    Fun.safeSetString(stmtins1, 3, w_klasak,1);
                    stmtins1.setDate  (4,Fun.myTo_Date(w_datumk)  );
                    Fun.safeSetString(stmtins1, 5, w_oper,20);
                    stmtins1.executeUpdate();
            w_bst=1;
            // A single commit makes the tnalog rows and the tklasaz marker permanent together.
            con.commit();
            con.setAutoCommit(true);
           rs.close();
           stmt.close();
           stmtins.close();
          // For example, 12 matched groups give the text "Zatvoreno  12 slogova".
          parent.poruka.setText("Zatvoreno  "+broj_slogova+" slogova");
          System.out.println("Zatvoreno  "+broj_slogova+" slogova");

      return broj_slogova;
      } catch  (SQLException e) {
        // The SQL error is printed, the transaction is rolled back and the failure text is shown.
        // Errors during rollback are ignored.
        e.printStackTrace();
        System.out.println(e.getErrorCode());
        System.out.println(e.getSQLState());
        try   { con.rollback(); }
        catch (Exception es)   { };
        e.printStackTrace();
        parent.poruka.setText("Zatvaranje  nije uspijelo");
         throw new BMException(e.getMessage());
     } catch    (Exception e) {
        // This also covers a failed connection. con is then null, so setAutoCommit throws
        // NullPointerException, the rollback attempt is swallowed, and the failure message is
        // shown.
        try   { con.rollback(); }
        catch (Exception es)   { };
        e.printStackTrace();
        parent.poruka.setText("Zatvaranje  nije uspijelo");
        throw new BMException(e.getMessage());
      }
   }

    /**
     * The body is empty, so running this class directly does nothing; posting happens only through
     * the constructor.
     */
    public static void main(String[] args){


    };
  };
