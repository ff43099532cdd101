/*
 * Refreshes the store price table tcijene from goods receipts: for each article on one receipt
 * (args[7]) of the given company, store and year, it takes that article's newest qualifying
 * receipt line and writes its retail price, derived net price, receipt number and date into
 * tcijene. main reads connection settings through IniXml and calls Report0. Report0 opens the JDBC
 * connection held in con and runs the selecting query with auto-commit off. For each article it
 * calls citaj_tcijene to choose between update_cijene and insert_cijene; these three read the
 * current line from the shared w_ fields, and a failed write rolls back and sets sqlcode, which
 * stops the loop.
 */
package hr.obradex.mpvp.mp36p01;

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

public class Mp36p01_25  {
    
    static Document document = null;
    static PdfWriter writer;
    
    // definiranje varijabli za *.ini parametre
    public String databaseDirectory = "";
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    public String dbDriver          = "";
    public String dbUrl             = "";
    public String dbUser            = "";
    public String dbPassword        = "";
    
    /**
     * Opened in Report0 and shared by citaj_tcijene, insert_cijene and update_cijene; main closes
     * it again after Report0 returns.
     */
    public Connection  con;
    
    // definiranje varijabli za parametre
    public String w_poduzece  = "0";
    public String w_nivo      = "0";
    public String w_skladiste = "0";
    public String w_trgovina  = "0";
    public String w_godina    = "0";
    public String w_status    = "0";
    public String w_operater  = "0";
    /**
     * Current receipt line, filled by the Report0 loop just before citaj_tcijene and the insert or
     * update run; those methods take their values only from these fields, so the fields must be
     * set first.
     */
    public int    w_sifart    = 0;
    public int    w_sifarts   = 0;
    public int    w_bropri    = 0;
    public int    w_brstapri  = 0;
    public double w_mpcije    = 0;
    public double w_vporez    = 0;
    public double w_vpcije    = 0;
    public Date   w_ddd = null;
    
    // error flag
    public int sqlcode = 0;
    
    /**
     * Receipt number taken from args[7]; it selects which receipt's articles get their prices
     * refreshed.
     */
    String par_bropri = "";
    
    /**
     * An instance method, not a static entry point, so callers must create an object first. args
     * needs at least seven entries here, read outside any try, and an eighth for Report0.
     */
    public void   main(String[] args) {
        
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        
        try {
            // otvaranje datoteke u ini direktoriju
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
        // A missing key falls back to "N/A", which then reaches Class.forName or getConnection in
        // Report0 and fails there.
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        
        
        try {
            Report0(args);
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
    
    private void   Report0(String[] args) {
        try {
            
            // The first seven arguments are read again so Report0 works from the same array;
            // args[7] adds the receipt number.
            w_poduzece  = args[0];
            w_nivo      = args[1];
            w_skladiste = args[2];
            w_trgovina  = args[3];
            w_godina    = args[4];
            w_status    = args[5];
            w_operater  = args[6];
            par_bropri  = args[7];
            
            try {
                
                String databaseDriverName = dbDriver;
                
                // Loads the configured driver class so DriverManager can serve dbUrl; a failure is
                // only printed and con stays unset, so prepareStatement below throws and the outer
                // catch ends Report0.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            
            // Subquery listing the articles on the chosen receipt; its four placeholders come
            // after the outer query's two in the SQL text, so they are bound as parameters 3 to 6.
            String w_innn = "select t8.sifart "+ " from tprista_mp t8 where "+ " t8.poduzece = ?" +
            " and "+ " t8.siftrg = ?" +
            " and "+ " t8.godpri = ?" +
            " and "+ " t8.bropri = ?" ;
            
            // Receipt lines of the same company and store for those articles, excluding formula 8
            // and keeping only receipts whose traffic type has dalicije = 0; the ordering puts
            // each article's newest line (latest date, then highest receipt number) first.
            String sql = "select t1.sifart, t1.datpri, t1.bropri, t1.brstapri, t1.mpcije, t1.vporez , t1.pet "
            + " from tprista_mp t1, tprigla_mp t2, tvrprom t3 "
            + " where t1.poduzece = ?" +
            " and "+ " t1.siftrg = ?" +
            " and "+ " t1.formula <> 8" +
            " and "+ " t1.poduzece = t2.poduzece "+
            " and "+ " t1.siftrg = t2.siftrg " +
            " and "+ " t1.godpri = t2.godpri " +
            " and "+ " t1.bropri = t2.bropri " +
            " and "+ " t2.sifprom = t3.sifprom  " +
            " and "+ " t2.poduzece = t3.poduzece   "+
            " and "+ " t3.dalicije = 0 "+
            " and "+ " t1.sifart in( "+ w_innn +" ) "+
            " order by sifart asc , datpri desc, bropri desc";
            
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Parameters 1 and 2 bind the outer t1 filters; 3 to 6 bind company, store, year and
            // receipt number in the subquery.
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(4, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(5, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(6, Integer.parseInt(par_bropri.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // With auto-commit off, all inserts and updates form one transaction, which the
            // ROLLBACK WORK in insert_cijene or update_cijene can undo and which
            // setAutoCommit(true) below commits.
            con.setAutoCommit(false);
            // w_sifarts holds the last article handled. A row is processed only when its article
            // differs from that, so the rows after the newest one for the same article are
            // skipped. Processing stops once an insert or update has rolled back.
            while (sqlcode == 0 && rs.next() ) {
                // Example: rows for article 10 (later date), article 10 (earlier date) and article
                // 11 lead to processing of the first and third rows only, because the second
                // matches the w_sifarts set by the first.
                w_sifart = Fun.myGetInt(rs, "sifart");
                // samo prvi (najnoviji) redak za svaki artikl
                if (w_sifarts != w_sifart) {
                    
                    // tablica primki tprista_mp
                    w_ddd       = rs.getDate("datpri");
                    w_mpcije    = Fun.myGetDouble(rs, "mpcije");
                    w_bropri    = Fun.myGetInt(rs, "bropri");
                    w_brstapri  = Fun.myGetInt(rs, "brstapri");
                    w_sifarts   = Fun.myGetInt(rs, "sifart");
                    w_vporez    = Fun.myGetDouble(rs, "vporez");
                    // Net price is retail price minus tax minus the pet column; e.g. mpcije
                    // 125.00, vporez 25.00 and pet 0.50 give w_vpcije 99.50.
                    w_vpcije    = w_mpcije - w_vporez - Fun.myGetDouble(rs, "pet");
                    
                    // An existing tcijene row for this company, store and article is updated,
                    // otherwise a new one is inserted; a lookup error also returns false and leads
                    // to an insert.
                    if (citaj_tcijene() ) {
                        update_cijene();
                    } else {
                        insert_cijene();
                    }
                }
            }
            
            rs.close();
            stmt_read.close();
            
            // Under JDBC, switching auto-commit back on during a transaction commits it, so this
            // line makes the loop's writes permanent; an exception before it skips this line and
            // the close below.
            con.setAutoCommit(true);
            con.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Formats date with the given SimpleDateFormat pattern; insert_cijene uses it to pass today's
     * date as text to to_date.
     */
    private   String FormatDate(java.util.Date date, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }
    
    /**
     * Only existence is tested: the result is whether the query for the current company, store and
     * w_sifart returns any row.
     */
    private   boolean citaj_tcijene() {
        boolean rezultat = false;
        try {
            String sql = "select sifart from tcijene "
            + " where poduzece = ?" +
            " and "+ " siftrg   = ?" +
            " and "+ " sifart = ?";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(3, w_sifart);
            ResultSet rs = stmt_read.executeQuery();
            rezultat = rs.next();
            
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return rezultat;
    }
    
    /**
     * Inserts a tcijene row from the current w_ fields: cijena1 gets the retail price, cijena2 the
     * derived net price, cijena3, flag and fc get zero, and prenos gets today's date.
     */
    private   void insert_cijene() {
        
        java.util.Date danas = new java.util.Date();
        try {
            String sql = "insert into tcijene( poduzece,  siftrg, sifart, bropri, brstapri ,datpri, cijena1,  cijena2, cijena3, flag, prenos, fc )"
            +       " values ( ?,?,?,?,?,?,?,?,?,?,to_date(?,'yyyy-MM-dd'),?)";
            
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt.setInt(3, w_sifart);
            stmt.setInt(4, w_bropri);
            stmt.setInt(5, w_brstapri);
            stmt.setDate(6, w_ddd);
            stmt.setDouble(7, w_mpcije);
            stmt.setDouble(8, w_vpcije);
            stmt.setDouble(9, 0);
            stmt.setInt(10, 0);
            // Today's date goes in as yyyy-MM-dd text and is converted in SQL by to_date with the
            // matching format.
            stmt.setString(11, FormatDate(danas, "yyyy-MM-dd"));
            stmt.setInt(12, 0);
            stmt.executeUpdate();
            stmt.close();
            
        } catch (Exception sqle) {
            // On failure the whole open transaction is rolled back, so earlier articles' writes
            // are undone too, and sqlcode 999 ends the Report0 loop.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            try {
                Statement stmt = con.createStatement();
                stmt.execute("ROLLBACK WORK");
                sqlcode = 999;
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e.getMessage());
            }
        }
    }
    
    /**
     * Overwrites the receipt number, line number, both prices and the receipt date of the current
     * article's existing row; cijena3, flag, prenos and fc keep their values.
     */
    private   void update_cijene() {
        try {
            String sql = "update tcijene set bropri  = ?" +
            " ,brstapri  = ?" +
            " ,cijena1 = ?" +
            " ,cijena2 = ?" +
            " ,datpri = ?" +
            " where "+ " poduzece = ?" +
            " and "+ " siftrg   = ?" +
            " and "+ " sifart = ?";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, w_bropri);
            stmt_read.setInt(2, w_brstapri);
            stmt_read.setDouble(3, w_mpcije);
            stmt_read.setDouble(4, w_vpcije);
            stmt_read.setDate(5, w_ddd);
            stmt_read.setInt(6, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(7, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(8, w_sifart);
            stmt_read.executeUpdate();
            stmt_read.close();
            
        } catch (Exception sqle) {
            // Same handling as insert_cijene: everything written so far is rolled back and sqlcode
            // stops the loop; errors from the rollback itself are ignored here.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            try {
                Statement stmt = con.createStatement();
                stmt.executeUpdate("ROLLBACK WORK");
                sqlcode = 999;
                stmt.close();
            } catch (Exception e) {
            }
        }
    }
}
