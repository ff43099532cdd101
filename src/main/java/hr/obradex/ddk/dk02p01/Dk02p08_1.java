/*
 * Builds a landscape PDF report of donation counts for one company code and date range, read from
 * a JDBC database, then passes the finished file's path to Fun.run. The constructor does all the
 * work in a fixed order: it loads settings through IniXml, reads twelve positional arguments,
 * creates a uniquely named PDF file, connects to the database, opens the document, calls Report0,
 * then closes the document and the connection. Report0 runs two aggregate queries and calls
 * getNazivPart, then lays out three 12-column tables built by getTable. The connection, the
 * document and the w_* fields set in the constructor are shared state read by Report0 and
 * getNazivPart.
 */
package hr.obradex.ddk.dk02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;

/**
 * Each instance is single-use: constructing one produces and hands off the whole report, so there
 * is no separate run method to call afterwards.
 */
public class Dk02p08_1
{

    /**
     * Created in the constructor and filled by Report0; it must be open before Report0 adds
     * tables, and it is closed right after.
     */
    Document document = null;
    /**
     * Binds the document to the output file; the page event handler is attached before
     * document.open so it applies from the first page.
     */
    PdfWriter writer;

    /**
     * Connection and path settings, all taken from IniXml.opcije in the constructor; a missing key
     * leaves the literal text "undef".
     */
    String databaseDirectory = "";
    String sNameOfPdf = ""; //naziv PDF
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = ""; 
    String dbPassword = "";

    /**
     * Logo and font settings from the same configuration; fontpath and fontpathb are the font
     * files Report0 loads, and logoOfset is the only one converted to a number.
     */
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    /**
     * Set by Float.parseFloat on logoOfset, so the configuration must hold a numeric value for
     * that key.
     */
    float F_logoOfset = 0;

    /**
     * stdateFormat formats dates printed on the report, while dateFormat (overridable in
     * configuration) parses the two date arguments.
     */
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";

    /**
     * Opened in the constructor; if the connection attempt fails it stays null, and Report0's
     * first prepareStatement then throws, which Report0 rethrows as BMException.
     */
    Connection con;

    /**
     * Prefix of the generated PDF file name.
     */
    String naziv_liste = "Realizacija_";

    //parametri izvornog programa

    String w_poduzece = "0";
    /**
     * Positional arguments, in the order args[0] to args[11] starting with w_poduzece; of these,
     * the queries read only w_poduzece, w_trgovina and the two parsed dates.
     */
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_naslov1 = "";
    String w_naslov2 = "";
    String w_sqlstr = "";
    String w_oddatuma = "";
    String w_dodatuma = "";
    /**
     * Parsed from args[10] and args[11]; they bound the first query's date range inclusively and
     * are printed in the report header.
     */
    Date d_oddatuma = null;
    Date d_dodatuma = null;

    /**
     * Partner name lines filled by getNazivPart and printed in the report header, with fallback
     * text when the store is not found.
     */
    String w_nazpart1 = "";
    String w_nazpart2 = "";

    String spol = "";
    int ukupno = 0;
    int prvi = 0;

    int u_ukupno = 0;
    int u_prvi = 0;
    
    /**
     * Precondition: args must hold at least twelve elements, otherwise an
     * ArrayIndexOutOfBoundsException ends the constructor before any file is created or any
     * connection is opened.
     */
    public Dk02p08_1(String[] args) throws BMException
    {
        // A failure to load the configuration is only printed; every setting read below then falls
        // back to its default.
        try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver           = IniXml.opcije.get("dbDriver", "undef");
        dbUrl              = IniXml.opcije.get("dbUrl", "undef");
        dbUser             = IniXml.opcije.get("dbUser", "undef");
        dbPassword         = IniXml.opcije.get("dbPassword", "undef");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // Default output name; it is kept only if the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory+naziv_liste + ".pdf";

        w_poduzece    = args[0];
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];
        w_naslov1     = args[7];
        w_naslov2     = args[8];
        w_sqlstr      = args[9];
        w_oddatuma    = args[10];
        w_dodatuma    = args[11];
        // Fun.Str2Date parses with the configured dateFormat, so the caller must send dates in
        // that pattern.
        d_oddatuma = Fun.Str2Date(w_oddatuma, dateFormat);
        d_dodatuma = Fun.Str2Date(w_dodatuma, dateFormat);

        //-------------------------------------------               
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try{
            // createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
            // in the same directory each write their own file instead of overwriting one.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } 
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //-------------------------------------------       

        logoFile  = IniXml.opcije.get("logoFile", "undef");
        logoX     = IniXml.opcije.get("logoX", "undef");
        logoY     = IniXml.opcije.get("logoY", "undef");
        logoposX  = IniXml.opcije.get("logoposX", "undef");
        logoposY  = IniXml.opcije.get("logoposY", "undef");
        logoposXr = IniXml.opcije.get("logoposXr", "undef");
        logoposYr = IniXml.opcije.get("logoposYr", "undef");
        logoOfset = IniXml.opcije.get("logoOfset", "undef");
        fontpath  = IniXml.opcije.get("fontpath", "undef");
        fontpathb  = IniXml.opcije.get("fontpathb", "undef");
        
        // This parse is outside any try block, so a non-numeric logoOfset (including the "undef"
        // default) ends the constructor with a NumberFormatException before the database is
        // contacted.
        F_logoOfset = Float.parseFloat(logoOfset);

        try{

            try{
                String databaseDriverName = dbDriver;
                // Loading the driver class by name registers it with DriverManager, which
                // getConnection needs in order to find a driver for dbUrl.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } 
            catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            //-------------------------------------------       
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25); // za print

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // Fun supplies the page event handler for rotated A4 pages; it must be set on the
            // writer before document.open.
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);
            
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("DDK.java ver. 1.00");
            document.addSubject("Realizacija programa");
            
            // The document has to be open before Report0 calls document.add, and Report0 runs all
            // its queries inside this open/close pair.
            document.open();
            Report0(); 

            // Closing flushes and finishes the PDF; Fun.run below is only reached after this, so
            // it gets a complete file.
            document.close();

            //-------------------------------------------               

            try{          
                // Closed after the document, because Report0 is the last user of the connection.
                con.close();
            } 
            catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Fun.run receives the absolute PDF path as the only element of its argument array.
            String [] ppp = {sNameOfPdf};
            Fun.run(ppp);
        } 
        catch (BMException ep) {
            // Only the message is carried over; other exceptions are printed and swallowed, so the
            // constructor then returns normally without handing off a file.
            throw new BMException(ep.getMessage());
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        //=============================================
    }

    /**
     * Runs the two totals queries, loads the partner names, then adds three tables in order: the
     * title block, the bordered data grid and the notes/signature block.
     */
    private void Report0() throws BMException
    {         
        int davaoci_m = 0;
        int davaoci_z = 0; 
        int davanja_m = 0;
        int davanja_z = 0; 
        int prvi_m    = 0;
        int prvi_z    = 0; 
        int davaoci5g = 0; 

        // Gray fill level for header cells; in iText values close to 1 are close to white, so 0.92
        // gives light shading.
        float gfill = 0.92f;

        try{

            // Cp1250 encoding with embedding on lets the Croatian letters in the labels (Č, Ć, Š,
            // Ž) render from the configured font files on any viewer.
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);

            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);

            Font times9b = new Font(wtimesb, 9, Font.BOLD);
            Font times10b = new Font(wtimesb, 10, Font.BOLD);

            Font times12b = new Font(wtimesb, 12, Font.BOLD);
            Font times14b = new Font(wtimesb, 14, Font.BOLD);
            Font times16b = new Font(wtimesb, 16, Font.BOLD);

            String sql = "";
            String sql5g = "";

            // The inner query groups the company's donation rows in the inclusive date range by
            // donor code (GROUP BY 1 is the first column), giving each donor's row count and how
            // many rows have rbr=1. The outer query left-joins donor details and splits by spol. A
            // donor with two rows, one with rbr=1, and spol 'M' adds 1 to davaoci_m, 2 to
            // davanja_m and 1 to prvi_m. A donor with no details row has a null spol, which fails
            // both 'M' and <>'M', so that donor is counted in neither column.
            sql  = "select " +
                " \tsum(case when t3.spol='M' then 1 else 0 end) as davaoci_m, " +
                " \tsum(case when t3.spol<>'M' then 1 else 0 end) as davaoci_z, " +
                " \tsum(case when t3.spol='M' then t2.davanja else 0 end) as davanja_m, " +
                " \tsum(case when t3.spol<>'M' then t2.davanja else 0 end) as davanja_z, " +
                " \tsum(case when t3.spol='M' then t2.prvi else 0 end) as prvi_m, " +
                " \tsum(case when t3.spol<>'M' then t2.prvi else 0 end) as prvi_z " +
                "from " +
                " \t(select  " +
                " \t\tt1.sifra_dav,  " +
                " \t\tcount(t1.sifra_dav) as davanja,  " +
                " \t\tsum(coalesce(case when t1.rbr=1 then 1 else 0 end,0)) as prvi  " +
                " \tfrom tdavanja t1 " +
                " \twhere  " +
                " \t\tt1.poduzece = ? " +
                " \t\tand t1.datum_dav between ? and ? "+
                " \tgroup by 1) t2 left join tdavaoci t3 on  " +
                "        \t        t3.poduzece=" + Fun.Str2Int(w_poduzece) + " and  " +
                "    \t              t3.sifra_dav=t2.sifra_dav";

            // donors who gave blood in the 5 years before the start date
            sql5g  = "select " +
                " \tcount(t2.sifra_dav) as davaoci5g " +
                " from " +
                " \t(select  " +
                " \t\tt1.sifra_dav  " +
                " \tfrom tdavanja t1 " +
                " \twhere  " +
                " \t\tt1.poduzece = ? " +
                " \t\tand t1.datum_dav between (?::date - INTERVAL '5 years') and (?::date - INTERVAL '1 day') "+
                " \tgroup by 1) t2";

            PreparedStatement stmt = con.prepareStatement(sql);
            // Types.OTHER passes the company code as text without a fixed SQL type, so the
            // database converts it to the column's type.
            stmt.setObject(1, w_poduzece, Types.OTHER);
            // Converting to java.sql.Date drops the time part, and BETWEEN includes both ends, so
            // donations on the last day are counted.
            stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()) );
            stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()) );

            ResultSet rs = stmt.executeQuery();  

            // An aggregate with no GROUP BY returns one row even when nothing matches; the
            // counters keep their zero start values only if no row comes back.
            if (rs.next())
            {
                davaoci_m = Fun.myGetInt(rs, "davaoci_m"); 
                davaoci_z = Fun.myGetInt(rs, "davaoci_z"); 
                davanja_m = Fun.myGetInt(rs, "davanja_m"); 
                davanja_z = Fun.myGetInt(rs, "davanja_z"); 
                prvi_m    = Fun.myGetInt(rs, "prvi_m"); 
                prvi_z    = Fun.myGetInt(rs, "prvi_z"); 
            } 
            rs.close();
            stmt.close();

            // Both date parameters get the start date on purpose: the window runs from the start
            // date minus five years up to the day before the start date, so for a start date D it
            // covers D−5 years through D−1 day. The grouped subquery yields one row per donor, so
            // the count is of distinct donors, not donations.
            stmt = con.prepareStatement(sql5g);
            stmt.setObject(1, w_poduzece, Types.OTHER);
            stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()) );
            stmt.setDate(3, new java.sql.Date(d_oddatuma.getTime()) );

            rs = stmt.executeQuery();  

            if (rs.next())
            {
                davaoci5g = Fun.myGetInt(rs, "davaoci5g"); 
            } 
            rs.close();
            stmt.close();

            // Must run before the header rows below, which print w_nazpart1 and w_nazpart2.
            getNazivPart(w_poduzece);

            Cell cell=null;
            // Borderless title table; the colspans in each row add up to the 12 columns, for
            // example 3+6+3 in the period row and 6+3+3 in the partner row.
            Table datatable = getTable();
            datatable.setPadding(1);
            datatable.setSpacing(0);                

            cell = new Cell(new Phrase("Hrvatski Crveni križ / Dobrovoljno davalaštvo krvi",times8b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(12);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading(16.0f);
            cell.setColspan(12);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("IZVJEŠĆE O OSTVARENJU PLANA PRIKUPLJANJA KRVI",times16b));
            cell.setLeading(24.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(12);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setBorderWidth(0.8f);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times12b));
            cell.setLeading(21.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(3);
            datatable.addCell(cell);

            // The period is printed with stdateFormat regardless of the input dateFormat.
            cell = new Cell(new Phrase("OD "+Fun.FormatDate(d_oddatuma, stdateFormat)+" god.   DO "+Fun.FormatDate(d_dodatuma, stdateFormat)+" god.",times14b));
            cell.setLeading(21.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(6);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setBorderWidth(0.6f);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times12b));
            cell.setLeading(21.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(3);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading(16.0f);
            cell.setColspan(12);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(w_nazpart1,times10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading(10.0f);
            cell.setColspan(6);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("TRANSFUZIOLOŠKA SLUŽBA",times10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading(10.0f);
            cell.setColspan(3);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(w_nazpart2,times10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading(10.0f);
            cell.setColspan(12);
            datatable.addCell(cell);
            document.add(datatable);

            // Bordered data grid; every row below must also fill exactly 12 columns, or autofill
            // pads it with empty cells and shifts the layout.
            datatable=getTable(true);

            cell = new Cell(new Phrase("BROJ AKCIJA I DARIVATELJA",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("KLASIČNI NAČIN UZIMANJA",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            cell.setBorder(Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
            datatable.addCell(cell);

            // First header row: two blank cells over the action label/value columns, then SPOL,
            // the planned, attended and refused columns, a 5-column "place" heading and the
            // first-time column (1+1+1+1+1+1+5+1 = 12).
            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nSPOL",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("PLANIRANI\nBROJ\nDAVATELJA",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nPRISTUPILO\nAKCIJAMA",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nODBIJENO",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nDALO KRV PREMA MJESTU:",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            cell.setColspan(5);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nPRVI PUTA\nDALI KRV",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            // Second header row: six blank cells under the first six columns, five sub-headings
            // under the 5-column heading, and a blank cell under the first-time column.
            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nRADA",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nSTANOVANJA",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("ŠKOLE /\nFAKULTETI",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("DAVANJA NA\nTRANSFUZIJI",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nUKUPNO",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            // Male row: planned-actions label, an empty value cell, "M", empty planned count, male
            // donor count in the attended column, then blank refused and place columns.
            cell = new Cell(new Phrase("BROJ PLANIRANIH\nAKCIJA",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nM",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+davaoci_m+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            // Both the transfusion-site column and the total column show davanja_m; the three
            // place columns to the left of them stay blank.
            cell = new Cell(new Phrase("\n"+davanja_m+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+davanja_m+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+prvi_m+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // Female row, laid out cell for cell like the male row above but with the _z values.
            cell = new Cell(new Phrase("BROJ OSTVARENIH\nAKCIJA",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nŽ",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+davaoci_z+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+davanja_z+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+davanja_z+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+prvi_z+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // Total row: its first two columns hold the five-year active-donor count instead of an
            // action count.
            cell = new Cell(new Phrase("BROJ AKTIVNIH\nDARIVATELJA U\nZADNJIH 5 GODINA",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+davaoci5g,times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\nUKUPNO",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(gfill);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            // Totals are sums of the two gender columns; a donor with a null spol is in neither,
            // so these can be lower than the number of donors found.
            cell = new Cell(new Phrase("\n"+(davaoci_z+davaoci_m)+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times9b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+(davanja_z+davanja_m)+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+(davanja_z+davanja_m)+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("\n"+(prvi_z+prvi_m)+" ",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            document.add(datatable);

            // Footer table with a 20-point offset to separate it from the data grid.
            datatable=getTable();
            datatable.setPadding(1);    
            datatable.setSpacing(0);
            datatable.setOffset(20);

            cell = new Cell(new Phrase("VAŽNO !!!",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            // An 11-column cell beside the one-column label completes the 12-column row; bottom
            // borders here draw blank lines to write on.
            cell = new Cell(new Phrase("MOLIMO VAS DA POPUNITE SVE RUBRIKE KAKO BISMO MOGLI ADEKVATNO OBRADITI TRAŽENE PODATKE",times12b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(16.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(12);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("NAPOMENA:",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);


            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(16.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(12);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(16.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(12);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(16.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(12);
            datatable.addCell(cell);

            // Place/date/signature row: 1+2+2+3+3+1 columns, with an underlined blank after "U "
            // and after the signature label.
            cell = new Cell(new Phrase("U ",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);


            // Prints the date the report is generated, not the report period.
            cell = new Cell(new Phrase(", "+Fun.FormatDate(new Date(), stdateFormat)+" g.",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("ODGOVORNA OSOBA ",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(3);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times10b));
            cell.setLeading(12.0f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            document.add(datatable);
            //----------------------------------------------------------

        } 
        catch (BMException ep) {
            throw new BMException(ep.getMessage());
        }
        catch(Exception e){
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }                
    }

    /**
     * Borderless variant used for the title and footer tables.
     */
    private Table getTable() throws BadElementException, DocumentException{
        return getTable(false);
    }

    /**
     * Every table shares the same 12 column widths, so cells with equal colspans line up
     * vertically across the three tables.
     */
    private Table getTable(boolean border) throws BadElementException, DocumentException{
        Table datatable = new Table(12);
        datatable.setOffset(0);
        datatable.setPadding(2);
        datatable.setSpacing(2);    
        // Relative widths totalling 101; for example the first column takes 13/101 of the full
        // page width set below.
        float[] headerwidths = {13,6,7,10,9,8,5,9,9,10,7,8};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);  /* percentage */                
        // Rows with fewer cells than columns are padded with empty cells rather than rejected.
        datatable.setAutoFillEmptyCells(true);
        if(border){
            datatable.setBorderWidth(0.1f);
            // The bordered variant draws 0.1-point lines for the table and a full box as the
            // default cell border.
            datatable.setDefaultCellBorder(Rectangle.BOX|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT);
        } 
        else {
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        }
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Returns the value's toString for the key, or an empty string when the key is absent or maps
     * to null; errors are printed and also give an empty string.
     */
    public String getHash(HashMap tab, String key){
        String val="";
        Object oval = null;
        try{
            oval = tab.get(key); 
            if(oval != null) val = oval.toString();
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }       
        return val;
    }

    /**
     * Loads the partner name lines for the store in w_trgovina under the given company code into
     * w_nazpart1 and w_nazpart2, which the header rows print.
     */
    public void getNazivPart(String poduzece)  throws BMException
    {         
        try{
            String sql = "select t2.nazpart1, t2.nazpart2 " +
                "  from ttrgovin t1 left join tpartner t2 on " +
                "            t2.poduzece = t1.poduzece and " +
                "            t2.sifpart  = t1.sifpart " +
                " where " +
                "       t1.poduzece = ? " +
                "   and t1.siftrg = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);            
            stmt_read.setObject(1, poduzece, Types.OTHER);
            // The store code comes from the w_trgovina field (args[3]), not from a parameter.
            stmt_read.setObject(2, w_trgovina, Types.OTHER);
            ResultSet rs = stmt_read.executeQuery();  
            // Only the first matching row is used; when no store row exists, fallback text naming
            // the company code is printed instead.
            if (rs.next())
            {
                w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
                w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
            } 
            else{
                w_nazpart1 = "Partner / vlasnik";
                w_nazpart2 = "nije prijavljena šifra "+poduzece;
            }

            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Any failure, including a null connection, is reported as BMException, which Report0
            // passes on to the constructor.
            throw new BMException(sqle.getMessage());
        }
    }
    /**
     * All work happens in the constructor; a BMException or any other exception that escapes it is
     * shown in an error dialog with no parent window.
     */
    public static void main(String[] args)
    {
        try{
            Dk02p08_1 m = new Dk02p08_1(args);

            try { m.wait(1); } catch(Exception e){}
        }
        catch(Exception e){
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }
}
