/*
 * Reads a semicolon-separated CSV of old and new account codes and rewrites matching account rows
 * in table tosa. The connection URL, user and password come from the first three command-line
 * arguments, and the PostgreSQL driver is loaded explicitly only when the user is "postgres". Each
 * CSV line becomes one execution of a single prepared UPDATE. An SQLException ends the loop after
 * its code, message and state are printed; any other exception is caught by the outer handler and
 * printed as a stack trace.
 */
package hr.obradex.gk.gk90p01;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

public class UnosKontaStaroNovo
{
   protected  static java.sql.Connection conn = null;
   protected  static java.sql.Statement  stmt = null;
   protected  static java.sql.ResultSet  rs   = null;
   protected  static java.sql.PreparedStatement  pstmt   = null;
   static String sConnStr=null;
   static String sUser=null;
   static String sPass=null;

   public static void main (String[] asArgs)
   {

     try
     {
          // Fewer than three arguments throws ArrayIndexOutOfBoundsException, which the outer
          // catch reports before any connection is made.
          sConnStr = asArgs[0];

          sUser = asArgs[1];

          sPass = asArgs[2];

	      int i=0;

	      if(sUser.compareTo("postgres")==0)
	      {
		      String databaseDriverName     = "org.postgresql.Driver";

             Class.forName(databaseDriverName).newInstance();
      	  }

          conn= java.sql.DriverManager.getConnection(sConnStr,
                                                     sUser,
                                                     sPass);
          stmt= conn.createStatement();

	      // The fetch size is set only for non-postgres users, so a PostgreSQL connection keeps
	      // its driver default.
	      if(sUser.compareTo("postgres")!=0)
	      {
              stmt.setFetchSize(2048);
          }

          BufferedReader in	 = new BufferedReader( new FileReader("c:/korisnik/NovaOsa.csv"));
	      try
          {
           String  slog           = "";
           int     w_poduzece     = 1;
           int     godina         = 2015;

           // Matched rows move from company 1 (w_poduzece) to company 2001, so a later CSV line
           // whose old code equals an earlier line's new code cannot remap rows that were already
           // updated.
           pstmt = conn.prepareStatement(
           		      "update tosa        set konto \t  = ?, "+
           		      "      poduzece\t  = 2001 "+
           		      " where poduzece  = ?"+
           		      "\tand konto     = ?");

           while((slog = in.readLine()) != null)
           {
                System.out.println(slog);
                StringTokenizer tk  = new StringTokenizer(slog,";");
		        // Both codes get "00" appended, so the line "4000;4100" updates konto 400000 to
		        // 410000. A line with fewer than two tokens throws NoSuchElementException, which
		        // escapes to the outer catch and stops the run.
		        String w_stari = tk.nextToken().trim()+"00";
		  		String w_novi  = tk.nextToken().trim()+"00";

	   		pstmt.setString(1, w_novi);
	   		pstmt.setInt(2, w_poduzece);
	   		pstmt.setString(3, w_stari);

         	pstmt.executeUpdate();  
            }                            
          }
          catch (java.sql.SQLException ex)
          {
            System.out.println(ex.getErrorCode());
            System.out.println(ex.getMessage());
            System.out.println(ex.getSQLState());
          }

      } catch(Exception e)
      {
         e.printStackTrace();
      }

   }
   
   
   
   
}

// end of class
