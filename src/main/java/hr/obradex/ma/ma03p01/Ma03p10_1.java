/*
 * Builds an A4 PDF listing every work-order number in a requested range for one company, year and
 * warehouse, each paired with the issue-document numbers that reference it. The constructor reads
 * settings from IniXml and ten positional arguments, opens the PDF on a temp file and calls
 * Report0. Report0 connects to the database, reads the warehouse name through CitajNazive and
 * prints the header through PageHead. It then walks issue rows grouped by work order, writing one
 * single-row table per number and filling gaps with empty rows. PageHead and CitajNazive share the
 * connection Report0 opens, which the constructor closes before passing the file path to Fun.run.
 */
package hr.obradex.ma.ma03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPageEventHelper;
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
import java.util.Date;

/**
 * All state lives in instance fields filled by the constructor; the methods read and update these
 * fields instead of passing values to each other.
 */
public class Ma03p10_1{
    /*PDF*/
    Document document = null;
    /**
     * Kept alongside document so Report0 can ask fitsPage whether the next row table still fits
     * before adding it.
     */
    PdfWriter writer;
    /*INI*/
    String databaseDirectory = "";
    /**
     * Starts as a fixed name under pdfDirectory and is replaced by a unique temp file path in the
     * constructor; it keeps the fixed name only if creating the temp file fails.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /*INI DATABASE*/
    String dbDriver = "";
    /**
     * Connection settings read from IniXml and used only when Report0 opens con.
     */
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    /*INI FORMAT*/
    String dateFormat = "";
    /*MERLININI*/
    String logoFile = "";
    /**
     * Logo settings are read from IniXml in the constructor; of these only logoOfset is converted,
     * into F_logoOfset.
     */
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    /**
     * Regular and bold font files that PageHead and Report0 load with Cp1250 encoding and
     * embedding.
     */
    String fontpath = "";
    String fontpathb = "";
    float F_logoOfset = 0.0f;
    /*DATABASE*/
    Connection con;
    /*PROGRAM*/
    String naziv_liste = "PregledRN_";
    /*PARAMETRI*/
    String w_poduzece = "0";
    /**
     * w_poduzece through w_dobrojnal are filled from args[0] to args[9] in declaration order; the
     * company, year, warehouse code and the two range bounds feed the queries and the header.
     */
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_sifskla = "";
    String w_odbrojnal = "";
    String w_dobrojnal = "";
    /**
     * Integer forms of the warehouse code and the inclusive work-order range, made with
     * Fun.Str2Int; Report0 binds them to the query and counts through the range with them.
     */
    int i_sifskla = 0;
    int i_odbrojnal = 0;
    int i_dobrojnal = 0;
    /**
     * Pattern for the header date; PageHead uses this, not the dateFormat read from the ini file.
     */
    String stdateFormat = "dd.MM.yyyy";
    /**
     * Set by CitajNazive and printed by PageHead, so CitajNazive has to run before the first
     * header.
     */
    String w_nazskla = "";
    /**
     * Work-order number of the group Report0 is currently collecting. It is seeded from the first
     * result row so that this row does not close an empty group.
     */
    int old_brojnal = 0;
    int w_brojnal = 0;
    int w_brojizd = 0;
    /**
     * Comma-separated issue numbers collected for old_brojnal; cleared after each group row is
     * written.
     */
    String s_izdatnice = "";

    /***************************************************************/
    /**
     * Constructor
     */
    /***************************************************************/
    public Ma03p10_1(final String[] args){
        /*ini*/
        try{
            // A failure to load the ini is only printed, and construction goes on to read
            // IniXml.opcije.
            IniXml.IniXml();
        } catch(Exception ep){
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        /*DATABASE*/
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        /*FORMAT*/
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        /*PARAMETRI*/
        w_poduzece = args[0];
        // Arguments are taken purely by position; with fewer than ten, an
        // ArrayIndexOutOfBoundsException leaves the constructor before any file or connection is
        // made, and main shows it in a dialog.
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_sifskla = args[7];
        w_odbrojnal = args[8];
        w_dobrojnal = args[9];
        // The range bounds and warehouse code are kept as strings for the header and as ints for
        // query binding.
        i_sifskla = Fun.Str2Int(w_sifskla);
        i_odbrojnal = Fun.Str2Int(w_odbrojnal);
        i_dobrojnal = Fun.Str2Int(w_dobrojnal);
        /*PDF*/
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try{
            // createTempFile inserts a unique part between the prefix and .pdf inside
            // pdfDirectory, so repeated runs write separate files; getCanonicalPath gives the
            // absolute name opened below.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        logoFile = IniXml.opcije.get("logoFile", "undef");
        logoX = IniXml.opcije.get("logoX", "undef");
        logoY = IniXml.opcije.get("logoY", "undef");
        logoposX = IniXml.opcije.get("logoposX", "undef");
        logoposY = IniXml.opcije.get("logoposY", "undef");
        logoposXr = IniXml.opcije.get("logoposXr", "undef");
        logoposYr = IniXml.opcije.get("logoposYr", "undef");
        logoOfset = IniXml.opcije.get("logoOfset", "undef");
        fontpath = IniXml.opcije.get("fontpath", "undef");
        fontpathb = IniXml.opcije.get("fontpathb", "undef");
        /* float */
        F_logoOfset = Float.parseFloat(logoOfset);
        
        try{
            // A4 with 26pt left and right margins and 25pt top and bottom margins.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document,
                    new FileOutputStream(sNameOfPdf));
            /* Header and footer on pages */
            PdfPageEventHelper events = null;
            // Registered before document.open so the handler is in place when the first page
            // starts.
            events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Materijalno ver. 1.00");
            document.addSubject("Pregled radnih naloga");
            // Order matters: the document must be open before Report0 adds content and closed
            // after it so the file is complete before its path goes to Fun.run.
            document.open();
            Report0();
            document.close();
            /*CLOSE DATABASE*/
            try{
                // con is opened inside Report0; when Report0 throws, this close, document.close
                // and Fun.run are all skipped because control jumps to the catch blocks below.
                con.close();
            } catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            /*PRINT*/
            String[] ppp = { sNameOfPdf };
            Fun.run(ppp);
        } catch(BMException ep){
            // A BMException carries a message meant for the user and is shown in a dialog; any
            // other exception is only printed.
            Fun.ErrDialog(null, ep.getMessage());
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /***************************************************************/
    /**
     * Report0 ...
     */
    /***************************************************************/
    private void Report0() throws BMException{
        // Opens the connection, then writes one row per work-order number from i_odbrojnal to
        // i_dobrojnal. Numbers that have issue rows show their issue numbers joined by commas, and
        // numbers without any show an empty issue cell. Rows arrive sorted by brojnal, so a change
        // of brojnal marks the previous group as complete. Every failure surfaces as BMException.
        try{
            String sql = "";
            Cell cell = null;
            Table datatable = null;
            // Issue headers for the company, year and warehouse whose work-order number lies in
            // the inclusive range, sorted so that all rows of one work order are adjacent.
            sql = "select "
                    + "  brojnal,"
                    + "  brojizd "
                    + "from m_tizdgla "
                    + " where "
                    + "       poduzece = ? "
                    + "  and godizd   = ? "
                    + "  and sifskla  = ? "
                    + "  and brojnal between ? "
                    + "                  and ? "
                    + " order by brojnal, brojizd";
            try{
                /* LOAD DRIVER */
                String databaseDriverName = dbDriver;
                // Instantiates the driver class named in the ini so DriverManager can find it; a
                // driver or connection failure is rethrown as BMException with its message.
                Class.forName(databaseDriverName).newInstance();
                /* CONNECT DATABASE */
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(sqle.getMessage());
            }
            /* STMT */
            final PreparedStatement stmt = con.prepareStatement(sql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_godina);
            stmt.setInt(3, i_sifskla);
            stmt.setInt(4, i_odbrojnal);
            stmt.setInt(5, i_dobrojnal);
            final ResultSet rs = stmt.executeQuery();
            // **********PRVI PROLAZ OLD_BROJNAL
            if(rs.next()){
                // Peeks at the first work-order number so the first loop pass sees no change and
                // starts collecting; with an empty result old_brojnal stays 0.
                old_brojnal = Fun.myGetInt(rs, "brojnal");
            }
            // Rewinds so the loop below reads the first row again.
            rs.beforeFirst();
            // Body rows use the embedded regular font at size 9.
            final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            final Font times8 = new com.lowagie.text.Font(wtimes, 9,
                    com.lowagie.text.Font.NORMAL);
            // Next work-order number still to be printed. It starts at the low end of the range
            // and rises by one with each row written, so each number in the range gets a row.
            int radninalog = i_odbrojnal;
            /* TABELA */
            
            CitajNazive();
            PageHead();
            /* petlja */
            while(rs.next()){
                w_brojnal = Fun.myGetInt(rs, "brojnal");
                // A new brojnal means the group in old_brojnal is finished: the code prints empty
                // rows for the numbers skipped before it, then the group's own row. Example with
                // range 1 to 5 and rows (2,10),(2,11),(4,12): the peek sets 2, and the first two
                // rows collect "10, 11". The third row sees 4, prints an empty row 1, then row 2
                // with "10, 11", then starts collecting "12".
                if(old_brojnal != w_brojnal){
                    /* ispisi prosle brojeve */
                    // UBACIVANJE praznih redaka
                    while(radninalog < old_brojnal){
                        // Each row is its own five-column table from getTable, so it can be
                        // measured and moved to a new page by itself.
                        datatable = getTable();
                        cell = new Cell(new Phrase("", times8));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(radninalog + "", times8));
                        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                        cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
                        // Spanning the 12- and 10-unit columns puts the number in a bordered box
                        // directly under the header's number heading.
                        cell.setColspan(2);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("", times8));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("", times8));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        // fitsPage with an 8pt margin checks whether the row still fits on the
                        // current page; if it does not, a new page is started and the header
                        // repeated before the row is added.
                        if(!writer.fitsPage(datatable, 8f)){
                            document.newPage();
                            PageHead();
                        }
                        document.add(datatable);
                        radninalog++;
                    }
                    /* uneseni izlazi */
                    datatable = getTable();
                    cell = new Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(old_brojnal + "", times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                    cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
                    cell.setColspan(2);
                    datatable.addCell(cell);
                    // Trailing spaces pad the right-aligned issue list away from the right border.
                    cell = new Cell(new Phrase(s_izdatnice + "    ", times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
                    datatable.addCell(cell);
                    if(!writer.fitsPage(datatable, 8f)){
                        document.newPage();
                        PageHead();
                    }
                    document.add(datatable);
                    // At this point radninalog equals the group's number, so after the increment
                    // the next number to print is one past it.
                    radninalog++;
                    // Starts a new group; the current row's issue number is appended just below.
                    old_brojnal = w_brojnal;
                    s_izdatnice = "";
                }
                // ovdje obraditi sljedeci rs
                w_brojizd = Fun.myGetInt(rs, "brojizd");
                // The separator goes only between entries, giving for example "10, 11".
                if(s_izdatnice.length() != 0){
                    s_izdatnice = s_izdatnice + ", ";
                }
                s_izdatnice = s_izdatnice + w_brojizd;
            }
            // obraditi za sve i nastaviti do kraja
            /* ako nije bilo unosa */
            if(old_brojnal == 0){
                old_brojnal = i_dobrojnal;
            }
            /* ispisi prosle brojeve */
            // UBACIVANJE praznih redaka
            while(radninalog < old_brojnal){
                datatable = getTable();
                cell = new Cell(new Phrase("", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(radninalog + "", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
                cell.setColspan(2);
                datatable.addCell(cell);
                cell = new Cell(new Phrase("", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
                datatable.addCell(cell);
                cell = new Cell(new Phrase("", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                if(!writer.fitsPage(datatable, 8f)){
                    document.newPage();
                    PageHead();
                }
                document.add(datatable);
                radninalog++;
            }
            /* uneseni izlazi */
            datatable = getTable();
            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(old_brojnal + "", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
            cell.setColspan(2);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(s_izdatnice + "    ", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
            datatable.addCell(cell);
            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            if(!writer.fitsPage(datatable, 8f)){
                document.newPage();
                PageHead();
            }
            document.add(datatable);
            radninalog++;
            // Trailing fillers: numbers above the last group, up to and including i_dobrojnal,
            // that no result row reached.
            while(radninalog <= i_dobrojnal){
                datatable = getTable();
                cell = new Cell(new Phrase("", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(radninalog + "", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
                cell.setColspan(2);
                datatable.addCell(cell);
                cell = new Cell(new Phrase("", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
                datatable.addCell(cell);
                cell = new Cell(new Phrase("", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                if(!writer.fitsPage(datatable, 8f)){
                    document.newPage();
                    PageHead();
                }
                document.add(datatable);
                radninalog++;
            }
            // Closed only on success; the connection stays open for the constructor to close.
            rs.close();
            stmt.close();
        } catch(BMException ep){
            throw new BMException(ep.getMessage());
        } catch(Exception e){
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /***************************************************************/
    /**
     * getTable...
     */
    /***************************************************************/
    
    private Table getTable() throws BadElementException, DocumentException{
        // Every header and body table comes from here, so they all share the relative column
        // widths 24, 12, 10, 30 and 24 over the full page width. Their columns therefore line up
        // across the separate tables.
        final Table datatable = new Table(5);
        // The negative offset pulls each table up against the one before it, so the stacked
        // single-row tables read as one list.
        datatable.setOffset(-4f);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        final float[] headerwidths = { 24f, 12f, 10f, 30f, 24f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Rows with fewer cells than columns are padded with empty cells; the group rows in
        // Report0 rely on this.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        // Cells have no border unless they set one, so only the number and issue cells are boxed.
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    /**
     * Adds the page header: the company name from Fun.GetCheck, today's date, the title, the
     * requested range, the warehouse code and name, and then the boxed column headings. It reads
     * con and w_nazskla, so it can run only after Report0 connects and CitajNazive sets the name.
     * Fonts are created again on each call. Any exception is printed, and the remaining header
     * parts are not added.
     */
    private void PageHead(){
        try{
            Table zagtable1 = null;
            Cell cellz = null;
            Cell cellnaslov = null;
            Cell cell = null;
            final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            final BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",
                    true);
            final Font times9 = new com.lowagie.text.Font(wtimes, 9,
                    com.lowagie.text.Font.NORMAL);
            final Font times8b = new com.lowagie.text.Font(wtimesb, 9,
                    com.lowagie.text.Font.BOLD);
            final Font times9b = new com.lowagie.text.Font(wtimesb, 9,
                    com.lowagie.text.Font.BOLD);
            final Font times12b = new com.lowagie.text.Font(wtimesb, 12,
                    com.lowagie.text.Font.BOLD);
            final float hdlead = 9;
            Table tablenaslov = getTable();
            // The company cell spans two columns and two rows, so the date and the blank cell
            // below it share the remaining three columns across both rows.
            cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece,
                    "Materijalno", "Company"), times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setRowspan(2);
            cell.setLeading(10);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("Datum, "
                    + Fun.FormatDate(new Date(), stdateFormat), times9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(3);
            cell.setLeading(10);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("", times9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setLeading(10);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            tablenaslov = getTable();
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(5);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            tablenaslov = getTable();
            cellnaslov = new Cell(new Phrase("PREGLED RADNIH NALOGA", times12b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(5);
            cellnaslov.setLeading(14);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase("Od broja " + i_odbrojnal + " do "
                    + i_dobrojnal, times9b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(5);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(5);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell);
            // Warehouse line: an empty first column, then the label, the code, and the name
            // spanning the last two columns.
            cellnaslov = new Cell(new Phrase("Skladi\u0161te", times9b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_sifskla, times9b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_nazskla, times9b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellnaslov.setColspan(2);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(5);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            
            zagtable1 = getTable();
            // A positive offset leaves space above the column headings, unlike the -4 default from
            // getTable.
            zagtable1.setOffset(2f);
            cellz = new Cell(new Phrase("", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            // The headings use the same spans as the body rows, so this heading sits over the
            // numbers and the next one over the issue lists.
            cellz = new Cell(new Phrase("Broj radnog naloga", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
            cellz.setColspan(2);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Veza IZDATNICA br. ", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            document.add(zagtable1);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /***************************************************************/
    /**
     * CitajNazive ...
     */
    /***************************************************************/
    public void CitajNazive() throws BMException{
        // Looks up the warehouse name for the company and code. When no row matches, w_nazskla
        // becomes a fallback label with the code appended, so the header has a name even for an
        // unknown code. It uses con, so it can run only after Report0 connects.
        try{
            String sql = "";
            sql = "select nazskla ";
            sql += " from m_tskladis ";
            sql += " where ";
            sql += "       poduzece = ? ";
            sql += "  and sifskla  = ?";
            final PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            // Here sifskla is bound as the raw argument string, while Report0 binds the parsed
            // int.
            stmt_read.setString(2, w_sifskla);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                // trim removes surrounding blanks from the stored name before it is printed.
                w_nazskla = Fun.myGetString(rs, "nazskla").trim();
            } else{
                w_nazskla = "Nedefinirano skladi\u0161te " + w_sifskla;
            }
            rs.close();
            stmt_read.close();
        } catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    /***************************************************************/
    /**
     * Main
     */
    /***************************************************************/
    public static void main(final String args[]){
        // All work, from reading settings to handing the PDF to Fun.run, happens inside the
        // constructor. Exceptions that escape it, such as a missing argument or a non-numeric
        // logoOfset, are printed and shown in a dialog.
        try{
            final Ma03p10_1 m = new Ma03p10_1(args);
            try{
                m.wait(1);
            } catch(final Exception e){
            }
        } catch(final Exception e){
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }
}
