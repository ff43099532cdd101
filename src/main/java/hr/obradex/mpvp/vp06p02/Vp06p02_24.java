/*
 * Copies the newest price of each article into tcijene for one poduzece and w_skladiste. Report0
 * reads that year's tprista_vp receipts other than formula 8. It keeps only receipts whose tvrprom
 * entry, reached through the tprigla_vp header's sifprom, has dalicije = 0, and sorts them newest
 * first within each article. The loop takes the first row of each article into instance fields,
 * then updates the tcijene row found by citaj_tcijene or inserts a new one. All writes share one
 * transaction, which is committed at the end or rolled back with an error dialog when a write
 * helper returns false.
 */
package hr.obradex.mpvp.vp06p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;

import javax.swing.JFrame;

public class Vp06p02_24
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

    public float F_logoOfset;

    public Connection con;
     
    /**
     * Parent window passed to Fun.ErrDialog when Report0 rolls back.
     */
    public static JFrame f1;
     
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public int w_sifart = 0;
    /**
     * Article code of the last processed row. It starts at 0, so leading rows with sifart 0 count
     * as already handled.
     */
    public int w_sifarts = 0;
    public int w_bropri = 0;
    public int w_brstapri = 0;
    public double w_mpcije = 0.0;
    public double w_vporez = 0.0;
    public double w_vpcije = 0.0;
    
    /**
     * Receipt date of the chosen row; it may be null, and update_cijene then writes datpri = null.
     */
    public Date w_ddd = null;
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazart = "";
    public String w_naziv_kase = "";
    public double w_vrijednost = 0.0;
	public double w_kolicina = 0.0;
    public double w_sumav = 0.0;
    public double w_sumak = 0.0;
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";

    public int sqlcode = 0;

    public double w_pstp = 0.0;

    public int wbrojac = 0;
    
    public int ppppp=0;
    public int i = 0;
    public double pom_calc=0.0;
    
    /**
     * Needs at least seven arguments, indexes 0 to 6; no date argument is read.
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
                 
        try
        {
            // Report0 handles its own errors and closes the connection on success, so any failure
            // of the close below is only logged.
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
                con = DriverManager.getConnection(dbUrl,
                		dbUser, dbPassword);
            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
  
            String sql;
            // The ORDER BY makes the first row of each article its latest receipt, with the
            // highest bropri breaking ties on the same date, and the loop relies on this to keep
            // only that row. Example: rows (date d2, bropri 4), (d2, bropri 2) and (d1, bropri 9)
            // keep bropri 4.
            sql =  "select t1.sifart, t1.datpri, t1.bropri, t1.brstapri, t1.vpcije, t1.vporez " +
                    " from tprista_vp t1, tprigla_vp t2, tvrprom t3 " +
                    " where t1.poduzece = ?" +
                    " and  t1.sifskla = ?" +
                    " and  t1.godpri = ?" +
                    " and  t1.formula <> 8"  + // sve osim formula 8
                    " and  t1.poduzece = t2.poduzece " +
                    " and  t1.sifskla = t2.sifskla " +
                    " and  t1.godpri = t2.godpri " +
                    " and  t1.bropri = t2.bropri " +
                    " and  t2.poduzece = t3.poduzece " +
                    " and  t2.sifprom = t3.sifprom and t3.dalicije = 0 " +
                    " order by sifart asc , datpri desc, bropri desc" ;
        
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt.setInt(3, Integer.parseInt(w_godina.trim()));
            ResultSet rs   = stmt.executeQuery();

            // Auto-commit goes off after the query has run, so every insert and update of this run
            // forms one transaction.
            con.setAutoCommit(false);
     
            // za svaki artikl obraduje se samo prvi (najnoviji) redak
            while (rs.next())
            {
                w_sifart       = Fun.myGetInt(rs,"sifart");


                // The sort groups rows by sifart, so a change of code marks an article's first and
                // newest row, and its later rows are skipped.
                if ( w_sifarts != w_sifart ) {

                	w_ddd          = rs.getDate("datpri" );
                	w_mpcije       = Fun.myGetDouble(rs,"vpcije" );
                    w_bropri       = Fun.myGetInt(rs,"bropri" );
                    w_brstapri     = Fun.myGetInt(rs,"brstapri");
                    w_sifarts      = Fun.myGetInt(rs,"sifart");
                    w_vporez       = Fun.myGetDouble(rs,"vporez" );
                    // cijena1 and cijena2 both get vpcije: w_mpcije is filled from vpcije and
                    // w_vpcije copies it.
                    w_vpcije       = w_mpcije;
                    
                    if (citaj_tcijene())
                    {
                    	if (! update_cijene())
                    	{
                    		// The helpers return false instead of throwing; this exception moves
                    		// control to the rollback below.
                    		throw new Exception(" Greska !!");	
                    	}
                    }
                    else
                    {
                    	if (! insert_cijene())
                    	{
                    		throw new Exception(" Greska !!");
                    	}
                    }
                }
            }
            System.out.println("Ažurirano  "+ wbrojac + "slogova");
            rs.close();

            stmt.close();

            // Turning auto-commit on commits the whole run.
            con.setAutoCommit(true);
            con.close();
        }
        catch(Exception e)
        {
        	// Any failure, including a bad key or a null connection, rolls back all writes of this
        	// run and shows the message; errors during this handling are ignored.
        	try
    		{
           		con.rollback();
           		con.setAutoCommit(true);
           		System.out.println("rollback");
           		Fun.ErrDialog(f1,e.getLocalizedMessage());
    		}
    		catch(Exception ee) {}
        }
        // On the normal path the connection is already closed here, so this call fails and is
        // ignored. It restores auto-commit when the catch above stopped before doing so.
        try
        {
       		con.setAutoCommit(true);
        }
        catch(Exception e) {}
    }
  

    /**
     * Builds a new SimpleDateFormat on each call; used for today's date in insert_cijene.
     */
    private String FormatDate(java.util.Date date, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }

    
    /**
     * Returns true when tcijene already holds the article for the poduzece and for w_skladiste as
     * siftrg; the match ignores the year. Errors return false, which leads to an insert.
     */
    private boolean citaj_tcijene()
    {
        boolean rezultat=false;

        try  {
        	String sql;
        	sql = "select sifart from tcijene  where poduzece = ?" +
        			                     " and  siftrg   = ?" +
        			                     " and sifart = ?";
       		PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, w_sifart);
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
     * Inserts a price row with cijena3, flag and fc at 0 and prenos set to today. The date is sent
     * as yyyy-MM-dd text and converted by to_date in SQL. Returns false on any error without
     * rolling back, leaving that to Report0, and the insert is not counted in wbrojac.
     */
    private boolean insert_cijene()
    {
    	java.util.Date danas; 
    	danas = new java.util.Date();
    	try
        {
			PreparedStatement stmt = con.prepareStatement("insert into tcijene( poduzece,  siftrg, sifart, bropri, brstapri"+
					           " ,datpri, cijena1,  cijena2, cijena3, flag, prenos, fc ) values "+
					           "( ?,?,?,?,?,?,?,?,?,?,to_date(?,'yyyy-MM-dd'),?)");
			
			stmt.setInt(1,   Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,   Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3,   w_sifart );
			stmt.setInt(4,   w_bropri);
			stmt.setInt(5,   w_brstapri );
			stmt.setDate(6,  w_ddd);
			stmt.setDouble(7,   w_mpcije );
			stmt.setDouble(8,   w_vpcije );
			stmt.setDouble(9,   0.0);  // cijena3
			stmt.setInt(10,  0 ) ;      // flag
			stmt.setString(11, FormatDate(danas,"yyyy-MM-dd") );  // prenos
			System.out.println(stmt.toString());
			stmt.setInt(12,  0 ) ;      // fc
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			
			} catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }
    
    
    /**
     * Overwrites bropri, brstapri, cijena1, cijena2 and datpri of the existing row and counts the
     * update in wbrojac. The local ppppp hides the int field of the same name and holds the datpri
     * clause.
     */
    private boolean update_cijene()
    {
        try   {
            String sql;
            String ppppp = "";
            
            
            // A null date becomes a SQL literal instead of a placeholder, so the bind indexes
            // shift: with a date there are 8 parameters and poduzece is the 6th, without one there
            // are 7 and poduzece is the 5th; n below keeps the bindings in step.
            if ( w_ddd == null ) {			
            	ppppp = " ,datpri = null";
			} else {
				ppppp = " ,datpri = ?";
			}
            sql = "update tcijene set bropri  = ?" +
                  " ,brstapri  = ?" +
                  " ,cijena1 = ?" +
                  " ,cijena2 = ?" +
                  ppppp +
                " where poduzece = ?" +
                " and  siftrg   = ?" +
                " and sifart = ?";
            
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	int n = 1;
        	stmt_read.setInt(n++, w_bropri);
        	stmt_read.setInt(n++, w_brstapri);
        	stmt_read.setDouble(n++, w_mpcije);
        	stmt_read.setDouble(n++, w_vpcije);
        	if ( w_ddd != null ) {
        		stmt_read.setDate(n++, w_ddd);
        	}
        	stmt_read.setInt(n++, Integer.parseInt(w_poduzece.trim()));
        	stmt_read.setInt(n++, Integer.parseInt(w_skladiste.trim()));
        	stmt_read.setInt(n++, w_sifart);
        	stmt_read.executeUpdate();
            stmt_read.close();

            // Only updates are counted, so the final message in Report0 leaves out inserts.
            wbrojac++;
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

}
