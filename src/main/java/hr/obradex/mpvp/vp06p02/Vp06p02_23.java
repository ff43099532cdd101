/*
 * Rebuilds stock values in tzalihe_mp for one poduzece, w_skladiste and year from tprista_vp
 * receipts with formula 8 dated on or before a cutoff date. main takes positional arguments, loads
 * connection settings and the date format from IniXml, parses the cutoff and hands control to
 * Report0. Report0 opens the connection and runs the rest as one transaction: it first zeroes
 * razlcije for the whole key, then sends each article's summed value to update_zalihe or
 * insert_zalihe, as citaj_tzalihe decides. The helpers read the current article from instance
 * fields that the loop sets, and the write helpers report failure through sqlcode.
 */
package hr.obradex.mpvp.vp06p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class Vp06p02_23
{

    static Document document = null;
    static PdfWriter writer;

    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String logoFile="";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoOfset="";
    /**
     * Pattern for parsing the cutoff argument; main replaces it with the dateFormat config entry
     * before args[7] is parsed.
     */
    public String dateFormat = "dd/MM/yyyy";
    public float F_logoOfset;

    public Connection con;
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";

    public int w_sifpart = 0;
    public int w_sifart = 0;
    /**
     * Latest receipt date of the current article as yyyy-MM-dd text, the form
     * java.sql.Date.valueOf needs in insert_zalihe.
     */
    public String w_ddd = "";
    /**
     * Cutoff date bound to datpri <= ? in Report0; set to the current time when args[7] cannot be
     * parsed.
     */
    Date w_datzal;
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazart = "";
    public String w_naziv_kase = "";
    /**
     * Sum of jmpvrije for the current article; the write helpers add it to vrizal and razlcije.
     */
    public double w_vrijednost = 0.0;
	public double w_kolicina = 0.0;
    public double w_sumav = 0.0;
    public double w_sumak = 0.0;
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";

    /**
     * Starts at 0 and becomes 999 when an insert or update fails; nothing in this class sets it
     * back to 0.
     */
    public int sqlcode = 0;

    public double w_pstp = 0.0;

    public int wbrojac = 0;
    
    public int ppppp=0;
    public int i = 0;
    public double pom_calc=0.0;
    
    /**
     * Expects at least eight arguments: indexes 0 to 6 fill the w_ key fields and index 7 is the
     * cutoff date, which the catch below also prints, so it must be present even when it cannot be
     * parsed.
     */
    public void main(String args[])
    {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        
     // citaj konfiguraciju

       try 
		{  
			// A failed config load is only logged, and execution goes on to the lookups below.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		
		databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory =   IniXml.opcije.get("pdfDirectory","N/A");

	    dbDriver =  IniXml.opcije.get("dbDriver","N/A"); 
	    dbUrl =     IniXml.opcije.get("dbUrl","N/A");
		dbUser =     IniXml.opcije.get("dbUser","N/A");
		dbPassword  = IniXml.opcije.get("dbPassword","N/A");
        // Must be read before args[7] is parsed at the next step, because the parse uses this
        // pattern.
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        try {
            w_datzal = Fun.Str2Date(args[7],dateFormat);
        }
        catch (Exception e) {
            w_datzal = new java.util.Date();
            System.out.println("datzal "+args[7]);
            e.printStackTrace();
        }

        try
        {
            // Report0 catches its own errors, so the close below always runs, including after an
            // early exit.
            Report0(args);
            try   {
                con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            System.out.println("Kraj programa ");
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
    }

    /**
     * Re-reads the key fields from args, connects and runs the whole rebuild; every failure, such
     * as a non-numeric key or a missing connection, ends in the catch at the bottom, which only
     * logs it.
     */
    private void Report0(String args[])
    {
        try
        {
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            try
            {
                String databaseDriverName = dbDriver;
                System.out.println(databaseDriverName);
                Class.forName(databaseDriverName).newInstance();
                // If loading the driver or connecting fails, con stays null and prepareStatement
                // below throws, ending the method through the outer catch.
                con = DriverManager.getConnection(dbUrl,
                		dbUser, dbPassword);
            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());

            }

            String sql;
            // GROUP BY sifart yields one row per article, so each article is written once per run,
            // and max(datpri) is its newest qualifying receipt. Example: receipts of 10.0 and 15.0
            // for article 7 give one row with 25.0.
            sql =  "select sum(jmpvrije) , sifart  ,  max(datpri) " +
                    " from tprista_vp " +
                    "  where poduzece = ? " +
                    " and  sifskla   = ? " +
                    " and  godpri    = ? " +
                    " and  datpri   <= ? "+
                    " and  formula = 8 " +
                    " group by sifart " +
                    " order by  sifart";

            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt.setDate(4, new java.sql.Date(w_datzal.getTime()));

            Fun.MyDebug( stmt.toString());

            ResultSet rs  = stmt.executeQuery();

            // Auto-commit is switched off only after the query has run, so the razlcije reset and
            // all upserts form one transaction, committed by setAutoCommit(true) below or undone
            // by ROLLBACK WORK in a write helper.
            con.setAutoCommit(false);
            // The reset must come before the loop, because update_zalihe adds onto razlcije and
            // sums from earlier runs would otherwise pile up.
            if (! delete_zalihe())
            {
                throw new Exception(" Greska kod brisanja zapisnika u zalihama !!");
            }
            while (rs.next())
            {
                w_vrijednost =   rs.getDouble(1);
                w_sifart      = rs.getInt("sifart");
                w_ddd         = Fun.FormatDate(Fun.myGetDate(rs,3),"yyyy-MM-dd");

                System.out.println(" Artikal "+w_sifart);

                // citaj_tzalihe also returns false when its query fails, so a read error leads to
                // an insert attempt.
                if (citaj_tzalihe())
                {
                     update_zalihe();
                }
                else
                {
                     insert_zalihe();
                }
                // By the time this throws, the failing helper has already issued ROLLBACK WORK, so
                // the catch below only logs.
                if (sqlcode != 0)
                {
                    throw new Exception(" Greska kod upisa u zalihe !!");
                }
            }
            rs.close();
            stmt.close();
            // Turning auto-commit back on commits the open transaction; an exception skips this
            // line and leaves the work uncommitted.
            con.setAutoCommit(true);
            con.close();
            
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
    }
  
    /**
     * Checks whether tzalihe_mp already has a row for the current article under the key. siftrg is
     * bound to w_skladiste, the same value used as sifskla in Report0's query. Returns true on a
     * match and false on none or on any error.
     */
    private boolean citaj_tzalihe()
    {
        boolean rezultat=false;

        try  {
        	String sql;
        	sql = "select sifart from tzalihe_mp  where poduzece = ?" +
        			                     " and  siftrg   = ?" +
        			                     " and  godzal = ?" +
        			                     " and sifart = ?";
       		PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, w_sifart);
            ResultSet rs        = stmt_read.executeQuery();
        		 
            rezultat = rs.next();
            rs.close();
            stmt_read.close();
       		 
       }
       catch(Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
       return rezultat;
    }
    
    
    /**
     * Creates the article's row with vrizal and razlcije both set to the summed value and zadizlaz
     * set to the latest receipt date. Other amounts start at 0, and datinv and zadulaz are null.
     * On failure it sets sqlcode and rolls back the whole transaction, including the razlcije
     * reset.
     */
    private void insert_zalihe()
    {
    	try
        {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp ( poduzece,  siftrg, godzal, sifart, "+
					           "datinv, kolinv,  vriinv, kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  "+
					           "zadulaz, zadizlaz ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			
			stmt.setInt(1,   Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,   Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3,   Integer.parseInt(w_godina.trim()));
			stmt.setInt(4,   w_sifart );
			stmt.setDate(5,  null );
			stmt.setDouble(6,   0.0 );  // kolinv
			stmt.setDouble(7,   0.0 );  // vriinv
			stmt.setDouble(8,   0.0 );  // kolzal
			stmt.setDouble(9,   w_vrijednost);  // vrizal
			stmt.setDouble(10,  0.0 );  // kolula
			stmt.setDouble(11,  0.0 );  // vriula
			stmt.setDouble(12,  0.0 );  // kolizl
			stmt.setDouble(13,  0.0 );  // vriizl
			stmt.setDouble(14,  w_vrijednost);  // razlcije
			stmt.setDate(15,    null);  // zadulaz
			// valueOf throws for text not in yyyy-mm-dd form, and that case lands in the catch
			// below.
			stmt.setDate(16,    java.sql.Date.valueOf(w_ddd) );  // zadizlaz
			
			
			stmt.executeUpdate();
			stmt.close();
			
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            sqlcode = 999;
            try
            {
                Statement stmt = con.createStatement();

                // The failure is recorded in sqlcode; Report0 reads it and stops the loop.
                stmt.execute("ROLLBACK WORK");
                stmt.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                System.out.println(e.getMessage());
            }
        }
    }
    
    
    /**
     * Adds the summed value to both vrizal and razlcije. Because razlcije was zeroed for the key
     * at the start, it ends equal to this run's sum, while vrizal keeps the added amount: vrizal
     * 100 and razlcije 40 before, with a sum of 25 now, give vrizal 125 and razlcije 25.
     */
    private void update_zalihe()
    {
        try   {

            String sql;
            sql = "update tzalihe_mp set vrizal = vrizal + ?" +
                " , razlcije = razlcije + ?" +
                " where poduzece = ?" +
                " and  siftrg   = ?" +
                " and  godzal = ?" +
                " and sifart = ?";

        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setDouble(1, w_vrijednost);
        	stmt_read.setDouble(2, w_vrijednost);
        	stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
        	stmt_read.setInt(4, Integer.parseInt(w_skladiste.trim()));
        	stmt_read.setInt(5, Integer.parseInt(w_godina.trim()));
        	stmt_read.setInt(6, w_sifart);
        	stmt_read.executeUpdate();
             stmt_read.close();
        }

        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Failure is handled as in insert_zalihe: flag it in sqlcode, then roll back the open
            // transaction.
            sqlcode = 999;
            try
            {
                Statement stmt = con.createStatement();
                stmt.executeUpdate("ROLLBACK WORK");
                stmt.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                System.out.println(e.getMessage());
            }
        }
    }


    /**
     * Zeroes razlcije for every article under the poduzece, siftrg and godzal key. It returns
     * false on any error, so Report0 stops before writing. Matching no rows still returns true.
     */
    private boolean delete_zalihe()
    {
        try
        {
            // razlika se za sve artikle vraca na 0 prije ponovnog zbrajanja

            String sql;
            sql = "update tzalihe_mp     set razlcije = 0 " +
                " where poduzece = ?" +
                "   and  siftrg  = ?" +
                "   and  godzal  = ?";

        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
        	stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
        	stmt_read.executeUpdate();
             stmt_read.close();
             return true;
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Returns the named column as text, an empty string for SQL NULL, and null if reading throws.
     */
    protected String myGetString( ResultSet oRs,String val )
    {
        String rs=null;
        try
        {
            rs = oRs.getString( val );
            if (oRs.wasNull()) rs=  "";
        }
        catch (Exception e)
        {
        }
        return rs;
    }

    /**
     * Same as the named-column version, but takes a 1-based column index.
     */
    protected String myGetString( ResultSet oRs,int val )
    {
        String rs=null;
        try
        {
            rs = oRs.getString( val );
            if (oRs.wasNull()) rs=  "";
        }
        catch (Exception e)
        {

        }
        return rs;
    }


    /**
     * Like myGetString by index, but yields "0" for SQL NULL.
     */
    protected String myGetStringD( ResultSet oRs, int val )
    {
        String rs=null;
        try
        {
            rs = oRs.getString( val );
            if (oRs.wasNull()) rs=  "0";
        }
        catch (Exception e)
        {

        }
        return rs;
    }



}
