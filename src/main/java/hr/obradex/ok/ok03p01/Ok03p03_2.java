/*
 * Builds a landscape A4 PDF ledger from one company's ledger rows in a date range, writing one
 * line per row with running page carry-over totals, then passes the finished file to Fun.run. main
 * reads the connection and layout options through IniXml, picks a temp file name, opens the PDF
 * and calls Report0. Report0 connects, queries and loops over the rows, calling red_liste for
 * each. All methods share the document, writer, connection and the per-row and running-sum fields.
 * A page break in red_liste prints a carry-forward line, starts a page, and PageHead repeats the
 * titles and column header before ispisi_donos prints the carried sums.
 */
package hr.obradex.ok.ok03p01;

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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ok03p03_2 {

    /**
     * Created and opened in main, then filled by Report0 and every row, header and total method
     * through document.add and newPage.
     */
    Document document = null;
    /**
     * Bound to document in main; its current page number labels the carry lines, and fitsPage
     * decides when rows, headers or totals move to a new page.
     */
    PdfWriter writer;
    String   databaseDirectory = "";
    /**
     * First built from pdfDirectory and args[7], then replaced by the canonical path of a new temp
     * file; the first form stays only if creating the temp file fails.
     */
    String   sNameOfPdf        = "";
    String   acrobatpath       = "";
    String   pdfDirectory      = "";
    String   dbDriver          = "";
    String   dbUrl             = "";
    String   dbUser            = "";
    String   dbPassword        = "";
    /**
     * Path of the font file that every table method loads with the Cp1250 encoding and embedding
     * turned on.
     */
    String   fontpath          = "";
    String   potpisfontpath    = "";
    String   logoFile          = "";
    String   logoX             = "";
    String   logoY             = "";
    String   logoposX          = "";
    String   logoposY          = "";
    String   logoOfset         = "";
    /**
     * Parsed in main from logoOfset and applied by getTableNaslov as the default offset of each
     * title table.
     */
    float    F_logoOfset;

    /**
     * Opened in Report0 and closed by main on both success and failure; it is still null if the
     * failure happens before the connection is made.
     */
    Connection con;
    /**
     * Prefix for the temp PDF file name and for the fallback name built from args[7].
     */
    String naziv_cjenika = "Knjiga_prihoda_i_rashoda_";

    String    w_poduzece   = "0";
    String    w_nivo       = "0";
    String    w_skladiste  = "0";
    String    w_trgovina   = "0";
    String    w_godina     = "0";
    String    w_status     = "0";
    String    w_operater   = "0";
    /**
     * SQL fragment appended to the WHERE clause in Report0, restricting the year column either to
     * w_godina alone or to w_godina and every earlier year.
     */
    String    w_filter     = "";

    String    w_ddd  = "";
    String    w_dday = "";
    String    w_dmonth = "";
    String    w_dyear = "";

    String    p_sifpart    = "";
    /**
     * Running row number, incremented before each row is printed, so the first printed row is 1
     * and the count carries across page breaks.
     */
    int       w_redbr      = 0;
    int       w_sifpart    = 0;
    int       wold_sifpart = 0;
    String    w_nazpart    = "";
    String    w_nazpart2   = "";
    String    w_ulpart     = "";
    int       w_sifmje     = 0;
    String    w_mjepart    = "";
    Date      w_datdok;
    Date      w_datdvo;
    int       w_brofak     = 0;
    double    w_osnovica   = 0;
    double    w_porez      = 0;
    double    w_iznos      = 0;
    double    w_placeno    = 0;
    double    w_razlika    = 0;
    double    ws_osnovica  = 0;
    double    ws_porez     = 0;
    double    ws_iznos     = 0;
    double    ws_placeno   = 0;
    double    ws_razlika   = 0;

    int       wbrojac      = 0;
    /**
     * Amounts of the current row, overwritten on each loop pass in Report0 and printed by
     * red_liste.
     */
    double    wpripro      = 0;
    double    wpriusl      = 0;
    double    wpriost      = 0;
    double    wrasrez      = 0;
    double    wrasamo      = 0;
    double    wraspla      = 0;
    double    wrasdop      = 0;
    double    wrasost      = 0;
    double    wraspnp      = 0;
    double    wraspnu      = 0;
    double    wrasno       = 0;
    /**
     * Running sums of the per-row amounts, added only after red_liste prints a row, and shown by
     * ispisi_prijenos and ispisi_donos as the carried totals.
     */
    double    wpripros     = 0;
    double    wpriusls     = 0;
    double    wpriosts     = 0;
    double    wrasrezs     = 0;
    double    wrasamos     = 0;
    double    wrasplas     = 0;
    double    wrasdops     = 0;
    double    wrasosts     = 0;
    double    wraspnps     = 0;
    double    wraspnus     = 0;
    double    wrasnos      = 0;
    /**
     * Current row's link number, document number, and the name and description fields, read from
     * the result set and printed by red_liste.
     */
    int       w_veza       = 0;
    String    w_brdok      = "";
    String    w_nazkis     = "";
    String    w_nazpir     = "";
    String    w_tarbro     = "";
    

    /**
     * An instance method, so a caller must construct the object and pass at least 13 arguments;
     * indices 0 to 6 are stored in fields here and again in Report0, 7 to 12 are used later for
     * the file name, the two dates, the year flag and the page title.
     */
    public void main(String[] args) throws BMException {

       w_poduzece   = args[0];
       w_nivo       = args[1];
       w_skladiste  = args[2];
       w_trgovina   = args[3];
       w_godina     = args[4];
       w_status     = args[5];
       w_operater   = args[6];
       
        // citanje ini datoteke

        try   {
            // A failure to read the options is only printed, and the method goes on to read them
            // from IniXml.opcije.
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
       
        
        
        // Each option falls back to the text N/A when it is absent from the options.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        fontpath          = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
        // Fallback name: with args[7] trimmed, the result is pdfDirectory, the prefix, a hyphen,
        // that value and .pdf, concatenated with no separator added after pdfDirectory.
        sNameOfPdf        =   pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;
        File pdffile3     = new File(pdfDirectory);
        File pdffile1;
        pdffile1 = new File(naziv_cjenika);
        try   {
            // createTempFile adds a unique part between the prefix and .pdf inside pdfDirectory,
            // so repeated runs do not overwrite each other's files.
            pdffile1  =  File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf  = pdffile1.getCanonicalPath();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
        
        
        logoFile          = IniXml.opcije.get("logoFile", "N/A");
        logoX             = IniXml.opcije.get("logoX", "N/A");
        logoY             = IniXml.opcije.get("logoY", "N/A");
        logoposX          = IniXml.opcije.get("logoposX", "N/A");
        logoposY          = IniXml.opcije.get("logoposY", "N/A");
        logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
        // This parse sits outside any try block: the default N/A, or any other non-numeric value,
        // makes it throw NumberFormatException out of main before the PDF is created.
        F_logoOfset       = Float.parseFloat(logoOfset);

        try {
            // Landscape A4 with left and right margins of 26 points and top and bottom margins of
            // 25 points.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            Fun.MyPageEventsA4rotate  events = new Fun.MyPageEventsA4rotate();
            // Registered before document.open so the page events also apply to the first page.
            writer.setPageEvent(events);

            // Metadata is set before open, because iText writes document information when the
            // document opens.
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("OK.java ver. 1.00");
            document.addSubject(Fun.Convert("Knjiga prihoda i rashoda"));
            document.open();

            // All content, including the database work, happens here; a BMException from it, such
            // as the empty-result case, skips the close below and goes to the catch blocks.
            Report0(args);

            document.close();

            // raskini vezu na bazu
            try   {
                // Closed after the document so the file is complete before the connection is
                // released; a close failure is only printed and the viewer step still runs.
                con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Fun.run receives the finished file's path as its single argument, only after
            // document.close has flushed the PDF.
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);

        }
        catch (BMException e) {
            // Closing here can throw if con is still null or already closed; the empty catch
            // swallows that so the original message is what gets rethrown.
            try   {
                con.close();
            }
            catch (Exception ee) {
            }
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            // Any other exception, including parse errors and PDF errors, is printed and rewrapped
            // as a BMException carrying only its message.
            try   {
                con.close();
            }
            catch (Exception ee) {
            }
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }

    }


    /**
     * Parses the date range and year flag from args, connects, runs one query and prints the page
     * head, every row and the closing carry line, in that order; every failure reaches the caller
     * as a BMException.
     */
    private void Report0(String[] args) throws BMException {

        try   {

            w_poduzece   = args[0];
            w_nivo       = args[1];
            w_skladiste  = args[2];
            w_trgovina   = args[3];
            w_godina     = args[4];
            w_status     = args[5];
            w_operater   = args[6];

            w_operater   = args[7];

            // Both dates must have at least 7 characters after trimming: the day is characters 0
            // to 1, the month 3 to 4, and the year everything from index 6, so any single
            // separator character works, and shorter text throws StringIndexOutOfBoundsException.
            String ddd = args[8].trim();
            String dday   = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear  = ddd.substring(6);

            String ddd_1 = args[9].trim();
            String dday_1   = ddd_1.substring(0,2);
            String dmonth_1 = ddd_1.substring(3,5);
            String dyear_1  = ddd_1.substring(6);

            p_sifpart    = args[10];
            
            // Only the exact text 1 selects the single-year filter; any other value, including 0
            // or empty, selects this year and all earlier ones.
            String w_tekuca_godina = args[11];
            if ( w_tekuca_godina.compareTo("1") == 0)   {
               // Long.parseLong both checks that the year is numeric and strips leading zeros
               // before the value is concatenated into the SQL.
               w_filter = " and tprira.godina = " + Long.parseLong(w_godina.trim());
            } else  {
               w_filter = " and tprira.godina <= " + Long.parseLong(w_godina.trim());
            }

            
            // The calendar month is zero-based, hence the minus one: month text 03 becomes
            // calendar month 2.
            GregorianCalendar gc = new GregorianCalendar(
                                                           Integer.parseInt(dyear_1),
                                                           Integer.parseInt(dmonth_1)-1,
                                                           Integer.parseInt(dday_1));

            Date w_datdo = new Date();
            w_datdo.setTime(gc.getTimeInMillis());

            Date w_datod = new Date();
            // The same calendar object is reused for the start date; set changes only year, month
            // and day, so both dates share the hour fields taken when the calendar was created.
            gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
            w_datod.setTime(gc.getTimeInMillis());

            try   {
                String databaseDriverName = dbDriver;
                // Loads the driver class named in the options before DriverManager is asked for a
                // connection; any failure here ends in the fixed connection error message.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
            }


            // Left joins keep ledger rows that have no matching partner or account record, so
            // nazkis and nazpart1 may come back null for such rows.
            String sql   = " select "+
                           "         tprira.datdok, tprira.brdok "+
                           " , tprira.veza  "+
                           " , tkis.nazkis  "+
                           " , tpartner.nazpart1"+
                           " , tprira.nazpir"+
                           " , tprira.pripro, tprira.priusl, tprira.priost, tprira.rasrez, tprira.rasamo, tprira.raspla, tprira.rasdop, tprira.rasost, tprira.raspnp, tprira.raspnu, tprira.rasno "+
                           "   from tprira  "+
                           "   left join  tkis on tprira.poduzece = tkis.poduzece "+
                           "                  and tprira.sifkis   = tkis.sifkis  "+
                           "   left join  tpartner on tprira.poduzece = tpartner.poduzece "+
                           "                      and tprira.sifpart  = tpartner.sifpart  "+
                           "  where tprira.poduzece = " + Long.parseLong(w_poduzece.trim()) +
                           "    and tprira.datdok between ? and ?"+
                                   w_filter;
            // Ordering by date and then link number gives the running row numbers and carried
            // totals a stable order within each day.
            sql          = sql + " order by tprira.datdok, tprira.veza";

            // A scroll-insensitive result set is required because the cursor is moved back with
            // beforeFirst after the emptiness check.
            PreparedStatement stmt = con.prepareStatement(sql,
                                                          ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                          ResultSet.CONCUR_READ_ONLY);

            // The time part is taken from the calendar; java.sql.Date normalizes it so the BETWEEN
            // compares dates, and both ends are inclusive.
            stmt.setDate(1, new java.sql.Date(w_datod.getTime()));
            stmt.setDate(2, new java.sql.Date(w_datdo.getTime()));


            ResultSet rs = stmt.executeQuery();

            // An empty range stops the report before any page content is written, with a
            // BMException carrying a fixed message.
            if (!rs.next()) {
                throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
            }

            // Rewinds so the loop below also reads the row consumed by the emptiness check.
            rs.beforeFirst();
            // Prints the first page's head, which also prints a brought-forward line built from
            // sums that are still zero at this point.
            PageHead(args);

            while (rs.next()) {

               ++w_redbr;
               
               w_datdok     = Fun.myGetDate(rs, "datdok");
               w_veza       = Fun.myGetInt(rs, "veza");
               w_brdok      = Fun.myGetString(rs, "brdok");
               w_nazpart    = Fun.myGetString(rs, "nazpart1");
               // The partner name is cut to 20 characters and the account name to 18, so they fit
               // their narrow columns in one line each.
               if (w_nazpart.length()>20) w_nazpart= w_nazpart.substring(0,20);
               w_nazkis     = Fun.myGetString(rs, "nazkis");
               if (w_nazkis.length()>18) w_nazkis= w_nazkis.substring(0,18);
               w_nazpir     = Fun.myGetString(rs, "nazpir");
               wpripro      = Fun.myGetDouble(rs, "pripro");
               wpriusl      = Fun.myGetDouble(rs, "priusl");
               wpriost      = Fun.myGetDouble(rs, "priost");
               wrasrez      = Fun.myGetDouble(rs, "rasrez");
               wrasamo      = Fun.myGetDouble(rs, "rasamo");
               wraspla      = Fun.myGetDouble(rs, "raspla");
               wrasdop      = Fun.myGetDouble(rs, "rasdop");
               wrasost      = Fun.myGetDouble(rs, "rasost");
               wraspnp      = Fun.myGetDouble(rs, "raspnp");
               wraspnu      = Fun.myGetDouble(rs, "raspnu");
               wrasno       = Fun.myGetDouble(rs, "rasno");
               
                // Printed before the sums are updated, so if this row forces a page break, the
                // carry lines show the totals of the earlier rows only, and this row then opens
                // the new page after the brought-forward line.
                red_liste(args);
               
               // Example: rows with 100 and 50 in the first amount column make wpripros 150 once
               // both are printed, and that is the value the next carry line shows.
               wpripros     += wpripro;
               wpriusls     += wpriusl;
               wpriosts     += wpriost;
               wrasrezs     += wrasrez;
               wrasamos     += wrasamo;
               wrasplas     += wraspla;
               wrasdops     += wrasdop;
               wrasosts     += wrasost;
               wraspnps     += wraspnp;
               wraspnus     += wraspnu;
               wrasnos      += wrasno;

            } // while

           // Closes the report with a carry line holding the grand totals of all rows.
           ispisi_prijenos(args);
            // zatvaranje
            rs.close();
            stmt.close();

        }
        catch (BMException e) {
            // Rewrapping keeps only the message, so callers see a BMException whatever the
            // original type was.
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    } // Report0

    /**
     * Row table for data lines and carry lines: 20 columns, no padding, spacing or borders, and
     * empty cells filled automatically so a short row still keeps the grid.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(20);
        datatable.setPadding(0);
        datatable.setSpacing(0);

                                   //1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0
        float[] headerwidths =     {2,4,5,6,10,11,5,5,5,5, 5,8,5.5f,5,5,5,4.55f,4.5f,8,5};
        // Widths are relative: they add up to 113.55, so at a 100 percent table width the first
        // column gets about 2 / 113.55, roughly 1.76 percent, and the 11 column about 9.7 percent.
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        // Auto-fill keeps the columns aligned from row to row even when a line adds fewer than 20
        // cells.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Four-column, borderless table used by PageHead for each title line; every title cell spans
     * all four columns, so the widths matter only for the spacing.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(4);
        datatable.setPadding(1);
        datatable.setSpacing(2);
        // Default offset from the options; PageHead overrides it with 0 for the first title and
        // -10 for the others.
        datatable.setOffset(F_logoOfset);

                                   //1 2 3 4
        float[] headerwidths =     {15,7,30,48};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Column header table with the same 20 relative widths as getTable, so the header lines up
     * over the data columns.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        Table datatable = new Table(20);
        datatable.setPadding(0f);
        datatable.setSpacing(2f);

                                   //1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0
        float[] headerwidths =     {2,4,5,6,10,11, 5,5,5,5,5,8,5.5f,5,5,5,4.55f,4.5f,8,5};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        // Only top and bottom rules are drawn, both around the table and on each cell, which
        // leaves horizontal lines and no vertical ones.
        datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


     /**
      * Prints the brought-forward line at the top of a page, placed after the column header by
      * PageHead, using the running sums and the previous page number; errors are only printed, so
      * a failure leaves the line out.
      */
     private void ispisi_donos(String[] args) {
        try {
            // The font is loaded again on each call, because the table methods share no font
            // objects.
            BaseFont   wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font       cour9             = new Font(wtimes,  6, Font.NORMAL);
            // The pattern groups digits in threes and always shows two decimals: 1234567.5 formats
            // as 1,234,567.50 with the grouping and decimal symbols of the default locale.
            DecimalFormat f_iznos        = new DecimalFormat("##,###,##0.00");
            
            
            
            Table datatable = getTable();
               datatable.setOffset(0f);
            Cell cell = null;
            // On the first page the number is 1, so the label reads page 0; after a break it names
            // the page that was just finished.
            int pageN = writer.getPageNumber();
            cell = new Cell(new Phrase("Prijenos sa stranice     "+(pageN-1),cour9));
                
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The label spans the seven text columns, so the 13 amount cells that follow fill
            // columns 8 to 20.
            cell.setColspan(7);
            datatable.addCell(cell);
            
           cell = new Cell(new Phrase(myspace(f_iznos.format(wpripros)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(myspace(f_iznos.format(wpriusls)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(myspace(f_iznos.format(wpriosts)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // The fourth amount column is the sum of the first three, computed here rather than
            // stored: 100, 20 and 5 print as 125,00 in a comma-decimal locale.
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpripros+wpriusls+wpriosts)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasrezs)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasamos)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasplas)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasdops)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasosts)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wraspnps)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wraspnus)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasnos)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);  
            
            
            // The last column adds up the eight sums of the second amount group, matching the
            // row-level total in red_liste.
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasrezs+wrasamos+wrasplas+wrasdops+wrasosts+wraspnps+wraspnus+wrasnos)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
             // Checked without extra margin; if even this line does not fit, a new page and a full
             // head are produced before it is added.
             if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead(args);
            }
            document.add(datatable);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
     
     
     
     
     /**
      * Prints the carry-forward line at the bottom of a page, just before red_liste starts a new
      * page, and once more after the last row; the label names the next page number. Errors are
      * only printed.
      */
     private void ispisi_prijenos(String[] args) {
        try {
            BaseFont   wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font       cour9             = new Font(wtimes,  6, Font.NORMAL);
            DecimalFormat f_iznos        = new DecimalFormat("##,###,##0.00");
        
        
        
            Table datatable = getTable();
               datatable.setOffset(0f);
            Cell cell = null;
            
            int pageN = writer.getPageNumber();
            // The label assumes the following page is the current page plus one.
            cell = new Cell(new Phrase("Prijenos na stranicu     "+(pageN+1),cour9));
                
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(7);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpripros)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(myspace(f_iznos.format(wpriusls)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(myspace(f_iznos.format(wpriosts)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(myspace(f_iznos.format(wpripros+wpriusls+wpriosts)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasrezs)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasamos)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasplas)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasdops)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasosts)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wraspnps)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wraspnus)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasnos)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);  
            
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasrezs+wrasamos+wrasplas+wrasdops+wrasosts+wraspnps+wraspnus+wrasnos)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            // This guard calls PageHead, which itself prints a brought-forward line, so a page
            // that cannot take the carry line gets a head and a brought-forward line before it.
            if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead(args);
            }
            document.add(datatable);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
   
       
     
     
     
     
      /**
       * Prints one data row from the current per-row fields, breaking the page first when the row
       * and a reserve do not fit; errors are only printed, so a failed row is skipped while its
       * amounts still go into the sums.
       */
      private void red_liste(String[] args) {
        try {
            BaseFont   wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font       cour9             = new Font(wtimes,  6, Font.NORMAL);
            DecimalFormat f_iznos        = new DecimalFormat("##,###,##0.00");
            
            
            
            Table datatable = getTable();
               // A small negative offset packs the single-row tables tightly under each other
               // instead of leaving the default gap between tables.
               datatable.setOffset(-2f);
            Cell cell = null;
                
            // The row number and link number are printed as plain integers, centered.
            cell = new Cell(new Phrase(""+w_redbr,cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(""+w_veza, cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
         
            
            
            cell = new Cell(new Phrase(w_brdok.trim(), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
          
            // Fun.FormatDate turns the row date into text; a null date from the result set reaches
            // it unchanged.
            cell = new Cell(new Phrase(Fun.FormatDate(w_datdok), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(w_nazkis.trim(), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            
            
            cell = new Cell(new Phrase(w_nazpart.trim(), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            
            
            cell = new Cell(new Phrase(w_nazpir.trim(), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            
           cell = new Cell(new Phrase(myspace(f_iznos.format(wpripro)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(myspace(f_iznos.format(wpriusl)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(myspace(f_iznos.format(wpriost)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // Row-level sum of the first three amount columns, printed in the fourth, the same
            // rule used by the carry lines.
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpripro+wpriusl+wpriost)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasrez)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasamo)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wraspla)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasdop)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasost)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wraspnp)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wraspnu)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasno)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);  
            
            
            // Row-level sum of the eight amount columns in the second group, printed in the last
            // column.
            cell = new Cell(new Phrase(myspace(f_iznos.format(wrasrez+wrasamo+wraspla+wrasdop+wrasost+wraspnp+wraspnu+wrasno)), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            // The 20-point reserve keeps room for the carry-forward line printed on this page
            // before the break.
            if (!writer.fitsPage(datatable, 20)) {
                // Order matters: the carry line must go on the old page, then newPage, then the
                // head and brought-forward line, and only after those does the row itself go onto
                // the new page.
                ispisi_prijenos(args);
                document.newPage();
                PageHead(args);
            }
            document.add(datatable);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
      
      
      
      /**
       * Blanks the exact text 0,00 and returns any other text unchanged, so zero amounts leave
       * their cells empty.
       */
      private String myspace(String str) {
      try {
          // The comparison is literal: a default locale that formats zero as 0.00 leaves zeros
          // visible, and negatives or values like 0,01 are always shown.
          if (str.compareTo("0,00") != 0) {
              return str;
          }
          else    {
              return "";
          }
      }
      catch (Exception e) {
          e.printStackTrace();
          return str;
      }
  }  
      
      
    /**
     * Writes a page head from args: the title from args[12], a fixed report title, the date range
     * from args[8] and args[9], an optional all-years note and the column header, then calls
     * ispisi_donos. Errors are only printed, so a failure leaves the head incomplete.
     */
    private void PageHead(String[] args) {
        try {
            BaseFont   wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font       cour9b            = new Font(wtimes,  6, Font.BOLD);
            Font       cour10            = new Font(wtimes, 10, Font.NORMAL);
            Font       cour10b           = new Font(wtimes, 10, Font.BOLD);
            Font       cour_naslov_b     = new Font(wtimes, 14, Font.BOLD);
            Font       cour_naslov_12    = new Font(wtimes, 12, Font.BOLD);

            Table tablenaslov = getTableNaslov();

            // The first line is the caller-supplied text in args[12], which must exist, or the
            // head stops here with an exception that is only printed.
            Cell cellnaslov   = new Cell(new Phrase(args[12], cour_naslov_12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(4);
            tablenaslov.addCell(cellnaslov);
            // At the top of the page: a negative offset there prints the head and the rows over it.
            tablenaslov.setOffset(0);
            document.add(tablenaslov);

            tablenaslov    = getTableNaslov();
            
            cellnaslov   = new Cell(new Phrase(Fun.Convert("Knjiga primitaka i izdataka"), cour_naslov_b));
            
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(4);
            tablenaslov.addCell(cellnaslov);
            // The -10 offset pulls each following title line closer to the line above it.
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);           
            
            
            // The dates are split the same way as in Report0 and printed as day.month.year. with
            // the original digits, so leading zeros stay.
            String ddd = args[8].trim();
            String dday   = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear  = ddd.substring(6);

            String ddd_1 = args[9].trim();
            String dday_1   = ddd_1.substring(0,2);
            String dmonth_1 = ddd_1.substring(3,5);
            String dyear_1  = ddd_1.substring(6);
            tablenaslov    = getTableNaslov();
            cellnaslov   = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
            
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(4);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);    
            
            String w_tekuca_godina = args[11];
            
            // Mirrors the filter choice in Report0: the note appears exactly when the query
            // includes earlier years.
            if ( w_tekuca_godina.compareTo("1") != 0)   {
            tablenaslov    = getTableNaslov();
            cellnaslov   = new Cell(new Phrase("Podaci iz svih godina ", cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(4);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            }
            // The header takes three grid rows: seven labels span all three, the two group titles
            // span 4 and 9 columns in row one, row two holds the column titles, and row three
            // holds the four sub-titles under the two split titles.
            Table zagtable1   = getTableZaglavlje1();

            Cell cellz    = new Cell(new Phrase(" ", cour10b));
            
            
            // Each of the first seven labels spans three rows and starts with a line break so its
            // text sits lower in the tall cell.
            cellz = new Cell(new Phrase(Fun.Convert("\nRB"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("\nVeza"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("\nBroj\nknigovod.\nisprave"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("\nDatum\ndokumen."), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("\nNaziv knjigovodstvene\nisprave"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setRowspan(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("\nNaziv kupca-dobavljača\nprimatelja-izdavatelja\nisprave"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("\nOpis poslovne\npromijene"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(3);
            zagtable1.addCell(cellz);
            
            // Colspans 4 and 9 plus the seven three-row cells fill exactly the 20 columns of the
            // first header row.
            cellz = new Cell(new Phrase(Fun.Convert("- - - - -  P O S L O V N I   P R I M I C I  - - - - -"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(4); 
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("- - - - -  P O S L O V N I   I Z D A C I  - - - - -"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(9); 
            zagtable1.addCell(cellz);
            
            // These four cells span two rows and sit over amount columns 8 to 11, the fourth being
            // the sum column.
            cellz = new Cell(new Phrase(Fun.Convert("Prodani\nproizvodi"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Obavljene\nusluge"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Ostali\nposlovni\nprimici"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Ukupni\nprimici"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Izdaci materijala,\nrobe, proizvoda\nenergija i usluga"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2); 
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Amortizacija"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2); 
            zagtable1.addCell(cellz);
            
            // A two-column title; its two sub-titles come in the third header row, over columns 14
            // and 15.
            cellz = new Cell(new Phrase(Fun.Convert("Izdaci osoblja"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(2); 
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Ostali\nizdaci\nposlovanja"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2); 
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Plaćeni porez na promet"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(2); 
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Izd. koji se ne\nodbijajupo čl. 19\nZak. o por. na doh."), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2); 
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Ukupni pos.\nizdaci"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setRowspan(2); 
            zagtable1.addCell(cellz);

            // Third-row cells fill only the places left open under the two split titles: columns
            // 14 and 15, then 17 and 18.
            cellz = new Cell(new Phrase(Fun.Convert("plaće i\nnadnice"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("propisani\ndoprinosi"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("proizvoda"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("usluga"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            
            // Offset 0 keeps the header right under the title lines instead of using the row
            // offset.
            zagtable1.setOffset(0f);
            document.add(zagtable1);
           
            // Every head, including the first page's, ends with the brought-forward line, so the
            // sums at this moment must already hold the totals of all rows printed on earlier
            // pages.
            ispisi_donos(args);          
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    } // PageHead

}
