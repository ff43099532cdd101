/*
 * Exports a semicolon-separated file of the latest supplier price calculation per article for one
 * company and store, with one header line and one record per article. main takes positional
 * arguments (0 to 7 as filters plus an extra SQL condition, 16 as the output path). It loads
 * settings through IniXml, opens a JDBC connection, reads logo settings, opens a landscape A4 PDF
 * on a temporary file and the output stream, then calls Report0 and closes everything. Report0,
 * GetBarcode and citaj_logo all use the connection con opened in main, so they must run after it
 * and before it is closed.
 */
package hr.obradex.mpvp.mp25p11;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Mp25p11_27CSV {
    /**
     * Held in static fields, so every instance shares one document and writer; each main call
     * replaces them.
     */
    static Document document = null;
    static   PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver     = "";
    public String dbUrl        = "";
    public String dbUser       = "";
    public String dbPassword   = "";

    public String logoFile     = "";
    public String logoX        = "";
    public String logoY        = "";
    public String logoposX     = "";
    public String logoposY     = "";
    public String logoOfset    = "";
    public String fontpath     = "";
    public String potpisfontpath = "";

    public float F_logoOfset;
    public Connection con;

    /**
     * Prefix used both for the first PDF name and for the temporary PDF file created in main.
     */
    public String naziv_cjenika = "Cijene_dobavljaca_";
    //ULAZNI PARAMETRI
    public String  w_poduzece  = "0";
    public String  w_nivo      = "0";
    public String  w_skladiste = "0";
    public String  w_trgovina  = "0";
    public String  w_godina    = "0";
    public String  w_status    = "0";
    public String  w_operater  = "0";
    public Date    w_ddd       = null;
    public String  w_nazmje    = "";
    public String  w_naztrg    = "";
    public double  w_mpcije    = 0;
    //globalni brojaci
    public int  wbrojac    = 0;
    public int  ppppp      = 0;
    public int  i          = 0;
    public double  pom_calc= 0;
    public String w_sql_upit="";
    /**
     * Ends the header and every record, so line endings follow the platform running the export.
     */
    String CRLF       = System.getProperty("line.separator");
    /**
     * Set true in main only when args[16] is non-blank; because a blank path returns early, it is
     * true whenever the rest of main runs.
     */
    boolean boutfile  = false;

    String w_outFile  = "";
    DataOutputStream outstream;

    /**
     * Needs at least 17 arguments, or reading args[16] throws. Returns true only when the
     * connection opens and the PDF, CSV and report steps all finish; a connection failure or any
     * exception in the PDF/CSV block gives false.
     */
    public boolean main(String[] args) {

        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        w_sql_upit  = args[7];
        // The output path comes from index 16; indexes 8 to 15 are not read here.
        w_outFile   =(args[16]).trim();
        Fun.MyDebug("exportiram-"+w_outFile);
        if (w_outFile.compareTo("")==0) return false;

        if (w_outFile.compareTo("")!=0) boutfile = true;

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // Missing keys fall back to "N/A"; for dbDriver that makes the class load below fail, so
        // main returns false.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        fontpath          = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
        // Provisional PDF name; it is replaced by the temporary file path below when that file is
        // created, and kept if creation fails.
        sNameOfPdf  = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

        // connection init
        try {
            String databaseDriverName = dbDriver;
            System.out.println(databaseDriverName);
            // Loading the class registers the driver with DriverManager before getConnection; any
            // failure here ends main with false before any file is opened.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        //create (temporary) file
        File pdffile3 = new File( pdfDirectory);
        File pdffile1 = new File( naziv_cjenika);
        try {
            // createTempFile inserts a unique part between prefix and ".pdf", so repeated runs in
            // pdfDirectory get separate files.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        logoFile   = IniXml.opcije.get("logoFile", "N/A");
        logoX      = IniXml.opcije.get("logoX", "N/A");
        logoY      = IniXml.opcije.get("logoY", "N/A");
        logoposX   = IniXml.opcije.get("logoposX", "N/A");
        logoposY   = IniXml.opcije.get("logoposY", "N/A");
        logoOfset  = IniXml.opcije.get("logoOfset", "N/A");

        // Runs after the defaults above are read, so a matching tlogo row overrides them; it needs
        // con already open.
        citaj_logo();
        try {
        	// A non-numeric value such as the "N/A" default makes parsing fail; the error is
        	// printed and F_logoOfset keeps 0.
        	F_logoOfset=Float.parseFloat(logoOfset);
        } catch (Exception e) {
        	e.printStackTrace();
        }

        //inicijaliziraj pdf
        try {
            // Landscape A4 with 26-point left and right margins and 25-point top and bottom
            // margins.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            document.addAuthor("Example Company d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Kartica cijene"));
            document.open();

            //otvori file za pisanje
            if (boutfile) {
                // Opened before the header is written and before Report0, which writes every
                // record to this same stream.
                outstream = new DataOutputStream(new FileOutputStream(w_outFile));
            }
            if (boutfile) {
                // Header of 26 columns: 14 numbered display columns followed by 12 raw values.
                // Report0 writes its fields in exactly this order, so the two must change
                // together.
                String rec="1  Šifra partnera ;2  Naziv partnera;3  Trgovina;4  Cjenik;5  Datum;6  Br.St.;7  Barcode ;8  Šifra artikla ;9  Naziv artikla;"+
                "10  Fakturna cijena    ;11 Rabat % ;12 Neto nabavna ;13 Marža % ;14 MP.Cijena ;" + 
                "001-Formula;002-Fakvrije;003-Rabat(vri);004-Nabvrije;005-Troškovi 1;006-Troškovi 2;007-Troškovi 3;008-Marža;009-Porez%;" + 
                "010-Porez;011-Mpcije+(pet);012-Pet;"+CRLF;
                // getBytes uses the platform default charset, so letters such as Š are encoded
                // however the running system defaults.
                outstream.write(rec.getBytes());
            }

            //stampaj l.0
            Report0(args);

            //zatvori file
            if (boutfile) {
                // Runs only after Report0 returns normally; if Report0 throws, control goes
                // straight to the catch, which returns false.
                outstream.close();
            }

            //zatvori document
            document.close();

            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            //kraj izvjestaja
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds one query for the selected company and store, then writes one CSV record per returned
     * row to outstream. Any exception is printed and rethrown as RuntimeException, which main's
     * catch turns into a false result.
     */
    private void Report0(String[] args) {

        Statement stmt = null;
        ResultSet rs   = null;
        String    sql  = "";
        Table     datatable = null;

        try {
            //ulazni parametri
            w_poduzece  = args[0];
            w_nivo      = args[1];
            w_skladiste = args[2];
            w_trgovina  = args[3];
            w_godina    = args[4];
            w_status    = args[5];
            w_operater  = args[6];
            // Reassigns the values main already set, so the fields hold args 0 to 7 either way;
            // w_sql_upit is the extra filter spliced into the query.
            w_sql_upit  = args[7];

            sql = "";
            sql += " select ";
            // DISTINCT ON (sifart), a PostgreSQL form, keeps the first row per article in the
            // inner ORDER BY. Since that orders by datpri descending, each article keeps its
            // newest entry, and ties on date go to the lowest sifpart.
            sql += "               distinct ";
            sql += "on (";
            sql += " t1.sifart ";
            sql += ") ";
            sql += " t1.datpri    , ";
            sql += " t1.bropri    , ";
            sql += " t1.brstapri  , ";
            sql += " t1.siftrg  , ";
            sql += " t1.sifart    , ";
            sql += " t1.sifpart   , ";
            sql += " t1.formula   , ";
            sql += " t1.jfakvrije , ";
            sql += " t1.fakrab , ";
            sql += " t1.jrabat    , ";
            sql += " t1.jnabvrije , ";
            sql += " t1.jtros1    , ";
            sql += " t1.jtros2    , ";
            sql += " t1.jtros3    , ";
            sql += " t1.mpmarza   , ";
            sql += " t1.jmpmarza  , ";
            sql += " t1.jmpvrije  , ";
            sql += " t1.jnabvrije , ";
            sql += " t1.jporez    , ";
            sql += " t1.vporez    , ";
            sql += " t1.stopapor  , ";
            sql += " t1.jmpvrije  , ";
            sql += " t1.pet       , ";
            sql += " t1.vpet      , ";
            sql += " t1.mpcije    , ";
            sql += " t2.nazpart1  , ";
            sql += " t3.nazart    , ";
            sql += " t3.jmjere      ";
            sql += "from v_tprista_mp t1,  ";
            sql += "     tpartner   t2,  ";
            sql += "     tartikli   t3,  ";
            sql += "     c_tprigla_mp t4  ";
            sql += "where t1.poduzece   = "+w_poduzece;
            sql += "   and   t1.siftrg   = "+w_trgovina;
            sql += "   and   t1.sifpart  = t2.sifpart   ";
            // Drops rows whose partner code equals a store code of the same company, so only
            // outside partners remain.
            sql += "   and   t1.sifpart not in (select siftrg from ttrgovin where poduzece= "+w_poduzece+") ";
            sql += "   and   t1.poduzece = t2.poduzece  ";
            sql += "   and   t1.poduzece = t3.poduzece  ";
            sql += "   and   t1.sifart   = t3.sifart    ";
            sql += "   and   t1.poduzece = t4.poduzece ";
            sql += "   and   t1.siftrg   = t4.siftrg     ";
            sql += "   and   t1.godpri   = t4.godpri     ";
            sql += "   and   t1.bropri   = t4.bropri     ";
            // Only rows whose header in c_tprigla_mp has ctrl_status 0 are included.
            sql += "   and   t4.ctrl_status   = 0  ";
            // Appended verbatim after the last condition and before ORDER BY, so it must be empty
            // or continue the WHERE clause, for example by starting with and.
            sql += w_sql_upit;
            sql += " order by t1.sifart , t1.datpri desc,  t1.sifpart ";
            // The inner order is needed to pick the newest row per article; the outer query then
            // re-sorts the survivors by partner, article and date, so records come out grouped by
            // partner.
            sql = " select * from ( "+sql+" ) t9  order by   sifpart , sifart , datpri desc ";

            //debug
            Fun.MyDebug("stampa="+sql);


            //read odabrani
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);

            DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
            boolean prvi_prolaz=true;
            int w_ofset=0;

            while (rs.next() ) {

                datatable=null;
                datatable=getTable();
                // The first table gets offset 0 and every later one gets -7.
                datatable.setOffset(w_ofset); w_ofset=-7;

                // A missing barcode comes back as a single space, which trim turns into an empty
                // field.
                String bar = GetBarcode(Fun.myGetInt(rs,"sifart")).trim();

                String rec="";
                rec+=Fun.myGetString(rs,"sifpart").trim()      +";";
                rec+=Fun.myGetString(rs,"nazpart1").trim()     +";";
                rec+=Fun.myGetString(rs,"siftrg")        +";";
                rec+=Fun.myGetString(rs,"bropri")        +";";
                rec+=FormatDate(Fun.myGetDate(rs,"datpri"), "dd.MM.yyyy")  +";";
                rec+=Fun.myGetString(rs,"brstapri")        +";";
                rec+=bar                                  +";";
                rec+=Fun.myGetString(rs,"sifart").trim()       +";";
                rec+=Fun.myGetString(rs,"nazart").trim()       +";";
                // Display columns use grouping and two decimals with the default locale's symbols,
                // e.g. 1234.5 becomes 1,234.50 under an English locale.
                rec+=f_cijena.format(Fun.myGetDouble(rs, "jfakvrije"))  +";";
                rec+=f_cijena.format(Fun.myGetDouble(rs, "fakrab"))     +";";
                rec+=f_cijena.format(Fun.myGetDouble(rs, "jnabvrije"))  +";";
                rec+=f_cijena.format(Fun.myGetDouble(rs, "mpmarza"))  +";";
                rec+=f_cijena.format(Fun.myGetDouble(rs, "jmpvrije"))  +";";
               //dodatna
                rec+=Fun.myGetInt(rs, "formula")  +";";
                // Raw columns go through FormatDouble instead, which strips every dot from the
                // RFormat text.
                rec+=FormatDouble(Fun.myGetDouble(rs, "jfakvrije"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "jrabat"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "jnabvrije"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "jtros1"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "jtros2"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "jtros3"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "jmpmarza"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "jporez"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "vporez"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "jmpvrije"))  +";";
                rec+=FormatDouble(Fun.myGetDouble(rs, "pet"))   +";";
                rec+=CRLF;
                // outstream is non-null here because main opens it whenever the report runs; each
                // record ends with CRLF.
                outstream.write(rec.getBytes());

            }

            rs.close();
            stmt.close();

        }  catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    	}

    private String FormatDate(java.util.Date date, String pattern) {
        // A new formatter per call uses the default locale and time zone.
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(pattern);
        return fmt.format(date);
    }

    private Table getTable() throws BadElementException, DocumentException {
        // Twelve columns whose relative widths sum to 150, spread over 100 percent of the page
        // width, so the 34 column gets about 23 percent; borders are off and empty cells are
        // filled automatically.
        Table datatable = new Table(12);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float w[] = { 10, 20, 8, 12, 8, 8, 34, 10, 10, 10, 10, 10 };
        datatable.setWidths(w);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    String FormatDouble(double val) {
    	String siz = "";
    	// Takes RFormat's text for val with arguments 0 and 18 and trims surrounding spaces.
    	siz = RFormat.RFormat(val, 0, 18).trim();
    	// Deletes every dot, e.g. "1.234" becomes "1234"; the dot is escaped because a bare dot in
    	// a regex matches any character and would erase the whole string.
    	siz = siz.replaceAll("\\.", "");
    	return siz;
    }		

    /**
     * Looks up the partner name for the store code and stores it in w_naztrg; always returns true,
     * even when the query fails.
     */
    private boolean citaj_trgovinu(){
        //init
        Statement stmt_read = null;
        ResultSet rs = null;
        String sql = " ";

        try {

            sql = "";
            sql +="select nazpart1        from tpartner        where poduzece = "+w_poduzece.trim();
            sql +="        and sifpart  = "+w_trgovina.trim()  ;

            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);

            if (rs.next() ) {
                try {
                      // Keeps the first 35 characters; a shorter name makes substring throw, and
                      // the catch then uses the whole name.
                      w_naztrg      =  rs.getString("nazpart1").substring(0,35);
                } catch (Exception sqle) {
                      w_naztrg      =  rs.getString("nazpart1");
                }
            }  else {
                // With no matching partner, w_naztrg holds this message instead of a name.
                w_naztrg  = "Trgovina ne postoji u partnerima!";
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * Replaces the logo settings with the tlogo row for this company and store (oj); with no row
     * or on error the configuration values stay. Always returns true.
     */
    private boolean citaj_logo(){
        //init
        Statement stmt_read = null;
        ResultSet rs = null;
        String sql = " ";

        try {

            sql = "";
            sql +="select *    from tlogo  where poduzece = "+w_poduzece.trim();
            sql +=" and   oj       = "+w_trgovina.trim();
            Fun.MyDebug(sql);
            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);

            if (rs.next() ) {
                // The stored short file name is placed under the resources/ directory.
                logoFile   = "resources/"+rs.getString("fileshort").trim();
                logoX      = rs.getString("logoxs").trim();
                logoY      = rs.getString("logoys").trim();
                logoposX   = rs.getString("logoposxls").trim();
                logoposY   = rs.getString("logoposyls").trim();
                logoOfset  = rs.getString("logoofsets").trim();
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * Returns the barcode of the given article with the largest oid, or a single space when none
     * exists. On a query error it returns the value held at that point, which is empty if nothing
     * was read.
     */
    private String GetBarcode(int w_sifart){
        //init
        Statement stmt_read = null;
        ResultSet rs = null;
        String sql =  " ";
        String barcode = "";

        try {

        sql = "";
        sql +="select barcode from tbarcod where      poduzece  = "+w_poduzece;
        sql +=" and sifart    = "+w_sifart;
        // Sorting by oid descending makes the first row the one with the largest oid, and only
        // that row is read.
        sql +=" order by oid desc ";

        stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql);

        if (rs.next() ) {
            barcode =   Fun.myGetString(rs,"barcode");
        }  else {
            barcode  = " ";
        }

        rs.close();
        stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return barcode;
    }


}
