/*
 * Changes the posting date of one temeljnica's rows, and does all of its work inside the
 * constructor. The constructor copies the twelve values built by Sk06p27, reads the same
 * configuration and checks that the old date parses. MijenjajDat then opens its own connection
 * and, in one transaction, moves datumk from the old date to the new one in tkupci and tprelk,
 * matching on company, oj, si, temelj, konto and the old date. It writes the tkupci row count to
 * the parent frame's poruka.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sk06p27_1 {

    String databaseDirectory = "";
    String sNameOfPdf   = "";
    String acrobatpath  = "";
    String pdfDirectory = "";
    String dbDriver     = "";
    String dbUrl        = "";
    String dbUser       = "";
    String dbPassword   = "";
    String logoFile     = "";
    String logoX        = "";
    String logoY        = "";
    String logoposX     = "";
    String logoposY     = "";
    String logoposXr     = "";
    String logoposYr     = "";
    String logoOfset    = "";
    String fontpath     = "";
    String fontpathb    = "";
    /**
     * Opened in MijenjajDat and closed by the constructor once MijenjajDat returns normally.
     */
    Connection con;
    String w_poduzece  = "0";
    String w_nivo      = "0";
    String w_skladiste = "0";
    String w_trgovina  = "0";
    String w_godina    = "0";
    String w_status    = "0";
    String w_operater  = "0";

    String w_simbol    = "0";
    String w_temelj    = "0";
    String w_konto     = "0";
    String w_datumk    = "";
    String w_datumn    = "";

    String w_filter    = "" ;

    int broj_slogova = 0;
    /**
     * Account used for the tprelk rows: the entered konto plus 9, so konto 1200 gives 1209.
     */
    int wp_konto = 0;


    Sk06p27 parent = null;

    Date wd_datumk;
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat   = "dd/MM/yyyy";

    /**
     * args must have at least twelve entries, in the order of Sk06p27's par. An empty or
     * non-numeric konto throws NumberFormatException from here, before any database work.
     */
    public Sk06p27_1 (String[] args,Sk06p27 frame) throws BMException {
      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      w_simbol    = args[7];
      w_temelj    = args[8];
      w_datumk    = args[9];
      w_konto     = args[10];
      w_datumn    = args[11];
      wp_konto    = Integer.parseInt(args[10]);
      wp_konto += 9;
      parent = frame;


       try {
 	     IniXml.IniXml();
 		} catch (Exception ep) {
 		   ep.printStackTrace();
 		}
 	    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver           = IniXml.opcije.get("dbDriver","N/A");
        dbUrl              = IniXml.opcije.get("dbUrl","N/A");
        dbUser             = IniXml.opcije.get("dbUser","N/A");
        dbPassword         = IniXml.opcije.get("dbPassword","N/A");
        dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


        // Parsing uses the same config pattern Sk06p27 used to format the date. wd_datumk serves
        // only as this check; the statements bind the strings through Fun.myTo_Date.
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(dateFormat);
        try {
          wd_datumk = df.parse(w_datumk);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
        }

       // A BMException from MijenjajDat is printed and not rethrown, so the caller gets a normally
       // built object either way.
       try {
        MijenjajDat();

	    try {
	      con.close();
	    } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}


       } catch (Exception e) {
        e.printStackTrace();
       }

    }

	/**
	 * Returns the number of tkupci rows changed; the tprelk count is not kept.
	 */
	private int MijenjajDat()  throws BMException{
    int broj_slogova = 0;

    w_operater = w_operater + "TEST";

		try {
		 try {
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		 } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		 }

		 // With autocommit off, both updates commit together below or roll back together in the
		 // catch.
		 con.setAutoCommit(false);

        // Typed values go through a numeric parse and are bound as statement parameters
        long simbol = Long.parseLong(this.w_simbol);
        // The caller already trims simbol and temelj. A non-numeric value throws, which triggers
        // the rollback and the BMException below.
        long temelj = Long.parseLong(this.w_temelj);
        long poduzece = Long.parseLong(this.w_poduzece.trim());
        long trgovina = Long.parseLong(this.w_trgovina.trim());
        long konto = Long.parseLong(this.w_konto.trim());

        // oj is bound from the trgovina session value. Each concatenated piece keeps its leading
        // or trailing spaces, so the joined SQL stays valid.
        String sql = "update tkupci set datumk = ?    " +
                     "where poduzece = ?" +
                     "      and oj       = ?" +
                     "      and si   = ?" +
                     "      and temelj    = ?" +
                     "      and konto    = ?" +
                     "      and datumk   = ?";

        PreparedStatement stmt = con.prepareStatement(sql);
        stmt = con.prepareStatement(sql);
        // Slot 1 gets the new date and slot 7 the old one; the slots in between follow the WHERE
        // columns in order.
        stmt.setDate(1, Fun.myTo_Date(w_datumn));
        stmt.setLong(2, poduzece);
        stmt.setLong(3, trgovina);
        stmt.setLong(4, simbol);
        stmt.setLong(5, temelj);
        stmt.setLong(6, konto);
        stmt.setDate(7, Fun.myTo_Date(w_datumk));
        broj_slogova = stmt.executeUpdate();

        stmt.executeUpdate();
        stmt.close();


        // Same row selection as for tkupci, except konto is matched against wp_konto, which is
        // konto plus 9.
        sql = "update tprelk set datumk = ?    " +
                 "where poduzece = ?" +
                 "      and oj       = ?" +
                 "      and si   = ?" +
                 "      and temelj    = ?" +
                 "      and konto    = ?" +
                 "      and datumk   = ?";
        stmt = con.prepareStatement(sql);
        stmt.setDate(1, Fun.myTo_Date(w_datumn));
        stmt.setLong(2, poduzece);
        stmt.setLong(3, trgovina);
        stmt.setLong(4, simbol);
        stmt.setLong(5, temelj);
        stmt.setInt(6, this.wp_konto);
        stmt.setDate(7, Fun.myTo_Date(w_datumk));
        stmt.executeUpdate();
        stmt.close();



    // For temelj 15 and simbol 2 with 3 rows changed, this shows "Temeljnica 15 / 2 ispravljen
    // datum za 3 stav.".
    parent.poruka.setText("Temeljnica " + this.w_temelj + " / " + this.w_simbol + " ispravljen datum za " + broj_slogova + " stav.");
       System.out.println(" ");


         // Commits both updates and only then restores autocommit for the connection.
         con.commit();
         con.setAutoCommit(true);
         return broj_slogova;
      } catch (Exception e) {
        // Errors from rollback and setAutoCommit are ignored, including the NullPointerException
        // when no connection was opened. The original message is then rethrown as a BMException.
        e.printStackTrace();
        try {
          con.rollback();
        } catch (Exception e3) {
     	}

        try {
         con.setAutoCommit(true);
        } catch (Exception e4) {
     	}
        throw new BMException(e.getMessage());
      }
    }




	/**
	 * Does nothing; the date change runs only through the constructor.
	 */
	public static void main(String[] args)
	{
		}

}
