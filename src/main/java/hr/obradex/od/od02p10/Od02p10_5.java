/*
 * Writes a PDF list of rows from tpridop, filtered by a caller-given WHERE clause and sorted by
 * sifpri, then opens the file. main takes the seven context args plus the clause in args[7], reads
 * paths, database and logo settings through IniXml, creates a uniquely named file in pdfDirectory
 * and opens the shared static document and writer. Report0 connects, runs the query and adds each
 * row as its own one-row table, calling PageHead at the start and whenever a row will not fit on
 * the page. PageHead draws the logo at absolute coordinates, then the title and column header. The
 * document must be open before Report0 runs, and the connection is closed after the document is
 * closed.
 */
package hr.obradex.od.od02p10;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od02p10_5 {

    // constants
    static Document document = null;
    /**
     * Static like document, so both are shared by every instance, and Report0 and PageHead work
     * with whichever document main opened last.
     */
    static PdfWriter writer;
    // properties
    public String helpDirectory = ""; // dodaci iz iniks fajla
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    // logo file i ostali parametri za print
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";

    public String logoOfset = ""; // pomak
    public String fontpath = "";
    /**
     * Parsed once in main and used as the offset of the title table in every page header.
     */
    public float F_logoOfset; // logoOfset konvertiran u float

    public Connection con;

    /**
     * Serves as both the file name prefix and the fallback file name.
     */
    public String naziv_cjenika = "Primici prema doprin.";

    // args
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public String w_where = "0";

    public int w_sifval = 0;
    public String w_kratval = "";
    public String w_nazval = "";
    public String w_drzava = "";
    public int w_jedinica = 0;
    public String w_pozdrav = "";

    public String w_naztrg = "";
    public String w_nazprom = "";
    /**
     * The clause actually put into the query; an empty string lists every row.
     */
    public String sql_where = "";
    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;

    // ============ main =======================================================
    public void main(String[] args) {
        // args must hold at least eight entries; index 7 is the WHERE clause.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        sql_where = args[7];

        // =============================== inicijalizacija iz xml fajla---
        // iniks
        try {
            IniXml.IniXml();
        } // iniks nije definiran
        catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // Fallback name if the temp file below cannot be created; with pdfDirectory out/ and
        // args[4] equal to 7 it becomes out/Primici prema doprin.-7.pdf, since no separator is
        // added.
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";

        // =======UNIQUE FILENAME
        File dirFile = new File(pdfDirectory);

        File pdfFile = new File(naziv_cjenika);
        try {
            // Adds a generated part between the prefix and .pdf, so repeated runs in the same
            // directory never overwrite each other.
            pdfFile = File.createTempFile(naziv_cjenika, ".pdf", dirFile);
            sNameOfPdf = pdfFile.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // logo file i ostali parametri za print

        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");

        // logoOfset must parse as a float; this line is outside any try block, so a non-numeric
        // value ends main before any PDF is opened.
        F_logoOfset = Float.parseFloat(logoOfset);
        // ==================================

        try {

            // Margins are in points: 26 left and right, 25 top and bottom.
            document = new Document(PageSize.A4, 26.0F, 26.0F, 25.0F, 25.0F); // left,
                                                                              // right,
                                                                              // top,
                                                                              // bottom

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            document.addAuthor("Sample Soft d.o.o.");
            document.addCreator("OD java ver. 1.04");
            document.addSubject(Fun.Convert("Str. sprema"));
            document.open();

            // Report0 opens con itself, so con is only usable from here on.
            Report0(args);

            document.close();
            // Closed after document.close() so all rows are already written; the viewer is started
            // only on this successful path.
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            String[] ppp = { sNameOfPdf };
            Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                con.close();
            } catch (Exception sqle) {
            }
        }

    }

    // ============================================================== Report0
    private void Report0(String[] args) {

        try {

            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            // The query below uses sql_where, which main set from the same args[7].
            w_where = args[7];

            // ======= connect to database
            try {
                String databaseDriverName = dbDriver; // read from ini xml
                                                      // file
                Class.forName(databaseDriverName).newInstance();

                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // ============================ main cursor
            // ===========================================
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);

            // sql_where must be empty or start with a space; for example where sifpri = 5 gives
            // select * from tpridop  where sifpri = 5 order by sifpri.
            String sql = "select * from tpridop  " + sql_where + " order by sifpri";
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // Draws the first page's header before any row, so it also appears when the query
            // returns nothing.
            PageHead();

            while (rs.next()) {

                // ======= linija dokumenta
                Table datatable = getTable();
                // Each row is a separate table; the negative offset draws it up close to the one
                // before.
                datatable.setOffset(-10.0F);
                Cell cell;

                cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifpri") + "  ", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "oznakapri").trim(), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "nazivpri").trim(), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                // Checking before the add moves a row that would cross the bottom margin to a new
                // page, where the header is repeated first.
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead();

                }
                document.add(datatable);

            } // istek rs.next()
            rs.close();
            stmt.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    } // istek Report0()

    // ================getTable
    // =================================================================
    private Table getTable() throws BadElementException, DocumentException {
        // Widths 8, 8 and 84 are relative shares of the 100 percent width, matching the header
        // table so columns line up.
        Table datatable = new Table(3); // broj kolona
        datatable.setPadding(0);
        datatable.setSpacing(2);

        float[] headerwidths = { 8, 8, 84 }; // db = 100

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // istek getTable

    // ================getTableNaslov
    // =================================================================
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1); // broj kolona
        datatable.setPadding(1);
        datatable.setSpacing(0);
        // Moves the title up or down relative to the content before it on the page.
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = { 100 }; // db = 100
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // istek getTableNaslov

    // ================getTableZaglavlje1
    // =================================================================
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        Table datatable = new Table(3); // broj kolona
        datatable.setPadding(0);
        datatable.setSpacing(2);

        float[] headerwidths = { 8, 8, 84 }; // db = 100
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        // Same column widths as the data rows; only this table has a thin rule above and below.
        datatable.setBorderWidth((float) 0.1);
        datatable.setBorder(Table.TOP + Table.BOTTOM);

        datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);

        return datatable;
    } // istek getTableZaglavlje1

    // ================PageHead
    // ====================================================================
    private void PageHead() {
        try {

            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

            // The 4-point font keeps these blank lines much shorter than a line of body text.
            Paragraph newLine = new Paragraph("\n", cour4u); // ovo za svrhu
                                                             // margina - 4
                                                             // treba zbog
                                                             // velicine
                                                             // slova
            newLine = new Paragraph("\n", cour4u);

            // ======LOGO========================================================

            // DODAVANJE LOGOA
            PdfContentByte cb = writer.getDirectContent();
            float a = 100;
            float b = 50;
            float x = 400;
            float y = 790;

            // The fields are parsed in order, so if logoY fails after logoX succeeds, the width
            // comes from the settings and the height and position keep the defaults 50, 400 and
            // 790.
            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX); // od pocetka stranice
                y = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Image jpeg = Image.getInstance(logoFile);
            // Keeps the aspect ratio inside a box a wide by b tall; for example a 400 by 100 image
            // fitted to 100 by 50 becomes 100 by 25.
            jpeg.scaleToFit(a, b); // po visini i sirini

            // Drawn on the direct content at absolute x and y measured from the page's lower-left
            // corner, so it sits outside the text flow and does not take up space for the tables.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            // naslov
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = null;

            cellnaslov = new Cell(new Phrase("Primici - obaveze doprinosa", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);

            document.add(newLine);

            document.add(newLine);

            // ===========ZAGLAVLJE
            Table zagtable1 = getTableZaglavlje1();

            Cell cellz = null;
            cellz = new Cell(new Phrase(" ", cour10b));
            cellz = new Cell(new Phrase(Fun.Convert("[ifra  "), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Oznaka", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Opis", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            // Same negative offset as the data rows, so the first row sits right under the header.
            zagtable1.setOffset((float) -10.0);
            document.add(zagtable1);

            document.add(newLine);
            document.add(newLine);

        } catch (Exception e) {
            // Any failure, such as a missing logo file, is only printed; the steps after it are
            // skipped, so that page gets no title or column header while the report continues.
            e.printStackTrace();
        }
    } // istek pageHead() ===================================

}
