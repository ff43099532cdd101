/*
 * Applies the booking-date change as soon as it is constructed. It copies the twelve values from
 * the caller's array, reads the connection settings and checks that the old booking date parses
 * with dateFormat. MijenjajDat then opens its own connection and runs two updates in one
 * transaction, tdobav first and then tpreld. Both match company, oj, si, temelj, account and old
 * date and set the new date. Any failure is rolled back and reaches the caller as a BMException,
 * and the row count from tdobav is written into the parent frame's message label.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sd06p17_1
{
//------------------------------------------------------------------ init
  
  String databaseDirectory = "";
  String  sNameOfPdf       = "" ;
  String  acrobatpath      = "" ;
  String  pdfDirectory     = "" ;
  String  dbDriver         = "" ;
  String dbUrl             = "" ;
  String dbUser            = "" ;
  String dbPassword        = "" ;
 
  String logoFile          = "";
  String logoX             = "";
  String logoY             = ""; 
  String logoposX          = "";
  String logoposY          = "";
  String logoposXr         = "";
  String logoposYr         = "";
  String logoOfset         = "";
  String fontpath          = "";
  String fontpathb         = "";   
  
  Connection con;

  String   w_poduzece  = "0"  ;
  String   w_nivo      = "0"  ;
  String   w_skladiste = "0"  ;
  String   w_trgovina  = "0"  ;
  String   w_godina    = "0"  ;
  String   w_status    = "0"  ;
  String   w_operater  = "0"  ;

  String   w_simbol    = "0"  ;
  String   w_temelj    = "0"  ;
  
  String   w_konto     = "0" ;
  String   w_datumk    = "" ;
  String   w_datumn    = ""; 
                        
  String   w_filter    = "";  
  
  /**
   * Holds the tdobav update count only; tpreld rows are not counted.
   */
  int      broj_slogova = 0; 
  int      wp_konto = 0;
  
  Sd06p17 parent= null;
  
  Date wd_datumk;
  
  String               stdateFormat = "dd.MM.yyyy";
  String  dateFormat = "dd/MM/yyyy";     
//------------------------------------------------------------------ constructor
  
  public Sd06p17_1(String[] args, Sd06p17 frame)
    throws BMException
    {
      // The index layout matches the par array built in Sd06p17.
      w_poduzece     = args[ 0];
      w_nivo         = args[ 1];
      w_skladiste    = args[ 2];
      w_trgovina     = args[ 3];  
      w_godina       = args[ 4];  
      w_status       = args[ 5]; 
      w_operater     = args[ 6];
   
      w_simbol       = args[ 7];
      w_temelj       = args[ 8];  
      w_datumk       = args[ 9];
      w_konto        = args[ 10];
      w_datumn       = args[ 11];
      
      // konto used for the matching tpreld rows
      wp_konto       = Integer.parseInt(args[10]);
      // Example: konto "1200" becomes 1209 for tpreld. Non-numeric text throws
      // NumberFormatException here, before any database access.
      wp_konto       = wp_konto+9;
 
      parent = frame;
     
      try 
      {
       IniXml.IniXml();
      }
      catch (Exception ep)
      {
          ep.printStackTrace();
      }

          databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
          pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A"); 
          acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
          dbDriver          = IniXml.opcije.get("dbDriver","N/A"); 
          dbUrl             = IniXml.opcije.get("dbUrl","N/A");
          dbUser            = IniXml.opcije.get("dbUser","N/A");
          dbPassword        = IniXml.opcije.get("dbPassword","N/A"); 
          dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
          
        SimpleDateFormat df = new SimpleDateFormat   (dateFormat);
        try
        { 
         // The parse only checks that the old date is given; a failure stops before the database
         // is touched. The SQL uses the string w_datumk, not wd_datumk.
         wd_datumk     = df.parse(w_datumk);
        }
        catch (Exception ep){throw new BMException  (Fun.Convert("Datum knjiženja je obavezan"));}
        
      // Errors from MijenjajDat are printed and passed on to the caller as BMException.
      try
          {
            // The connection is closed here only when MijenjajDat returns normally.
            MijenjajDat();
            try
            {
            con.close();
            }
            catch (Exception sqle)
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
             
        }
        catch (Exception e){e.printStackTrace(); throw new BMException(e.getMessage()); }   
 
  }   
  
//-------------------------------------------------------------- MijenjajDat /SQL
   
  private int MijenjajDat()
      throws BMException
     
    {
          String   w_operater = this.w_operater;
          this.w_operater=w_operater+"TEST";
  
      try{
      try
        {
        String databaseDriverName = dbDriver;
        // A connect failure is only printed; the next call on con then throws, and the outer catch
        // turns that into a BMException.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        }
        catch (Exception sqle)
        {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
         
      // With autocommit off, both updates commit together or are rolled back together.
      con.setAutoCommit(false);
      String        sql    = "update tdobav set datumk = ? "
          + "    where poduzece = ?"
          + "      and oj       = ?"
          + "      and si   = ?"
          + "      and temelj    = ?"
          +  "      and konto    = ?"
          +  "      and datumk   = ?";
       
      PreparedStatement  stmt= con.prepareStatement(sql);
      stmt = con.prepareStatement(sql);

      // set input parameters
      stmt.setDate(1, Fun.myTo_Date(w_datumn));
      // The oj column is bound to the trgovina value, args[3].
      stmt.setString(2, w_poduzece);
      stmt.setString(3, w_trgovina);
      stmt.setString(4, w_simbol);
      stmt.setString(5, w_temelj);
      stmt.setString(6, w_konto);
      // Both dates go through Fun.myTo_Date from the strings formatted by Sd06p17.
      stmt.setDate(7, Fun.myTo_Date(w_datumk));
      // This count is the number reported in the message.
      broj_slogova = stmt.executeUpdate();
      stmt.executeUpdate();

      stmt.close();
   
      // popravi i tpreld
      sql    = "update tpreld set datumk = ? "
          + "    where poduzece = ?"
          + "      and oj       = ?"
          + "      and si   = ?"
          + "      and temelj    = ?"
          +  "      and konto    = ?"
          +  "      and datumk   = ?";
       
      stmt= con.prepareStatement(sql);
      stmt.setDate(1, Fun.myTo_Date(w_datumn));
      stmt.setString(2, w_poduzece);
      stmt.setString(3, w_trgovina);
      stmt.setString(4, w_simbol);
      stmt.setString(5, w_temelj);
      // Unlike tdobav, the account here is bound as the int wp_konto, which is the entered account
      // plus 9.
      stmt.setInt(6, wp_konto);
      stmt.setDate(7, Fun.myTo_Date(w_datumk));
      stmt.executeUpdate();

      stmt.close();   
      
      // Example: temelj 12, simbol 3 and 5 rows give "Temeljnica 12 / 3 ispravljen datum za 5
      // stav.". The label is set before the commit.
      parent.poruka.setText("Temeljnica " + w_temelj + " / "+ w_simbol + " ispravljen datum za "+broj_slogova+" stav."); 
      System.out.println(" ");
      // Autocommit is restored after the commit so the connection returns to its default mode.
      con.commit();
      con.setAutoCommit(true);
     
       
          }
          catch (Exception e)
          { 
          // Rollback and the autocommit reset each have their own try, so a failure in one does
          // not skip the other or replace the original message.
          e.printStackTrace(); 
          try
            {con.rollback();} 
          catch (Exception e1){; }
        
          try
            {con.setAutoCommit(true);} 
          catch (Exception e1){; }
 
           throw new BMException       (e.getMessage());
        }
            
      // The constructor ignores this return value; the count reaches the user only through poruka.
      return broj_slogova; 

  }
   
//------------------------------------------------------------------ main
  
  public static void main(String[] args)
  {
  }
  
} // --------------------------------------------------------- end of class Sd06p17_1.java
