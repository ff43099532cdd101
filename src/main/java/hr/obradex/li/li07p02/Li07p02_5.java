/*
 * Writes a PDF listing of the tnap rows for one poduzece, then hands the file to Fun.run. main
 * reads the IniXml options, chooses a temporary file in pdfDirectory, creates the static document
 * and writer, opens the document and calls Report0; it then closes the document and the
 * connection. Report0 connects, queries tnap ordered by its first two columns and fills two-column
 * tables. It calls PageHead at the start of every page, so each page repeats the title and the
 * column headings. document and writer are static and shared by Report0 and PageHead, so they must
 * be set up before Report0 runs.
 */
package hr.obradex.li.li07p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Li07p02_5 {

    /**
     * Shared by Report0 and PageHead. Because the field is static, every instance writes to the
     * same document.
     */
    static Document document = null;

    static PdfWriter writer;

    public String databaseDirectory = "";

    public String sNameOfPdf = "";

    public String acrobatpath = "";

    public String pdfDirectory = "";

    public String dbDriver = "";

    public String dbUrl = "";

    public String dbUser = "";

    public String dbPassword = "";

    public String logoFile = "";

    public String logoX = "";

    public String logoY = "";

    public String logoposX = "";

    public String logoposY = "";

    public String logoOfset = "";

    public String fontpath = "";

    /**
     * Space placed before the title table, parsed in main from the logoOfset option.
     */
    float F_logoOfset;

    // db connection
    Connection con;

    /**
     * Prefix of the generated PDF file name.
     */
    String naziv_cjenika = "Vrste_placanja_Li_";

    /**
     * An instance method despite its name, so the caller must create an object first. Only args[0]
     * is read, as the poduzece number.
     */
    public void main(String[] args) {

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Directories from XML.

        this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        this.dbUser = IniXml.opcije.get("dbUser", "N/A");
        this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Fallback name, used if the temp file cannot be created: with pdfDirectory "/out/" it
        // becomes "/out/Vrste_placanja_Li_.pdf". No separator is inserted, so the directory value
        // needs its own trailing one.
        this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";

        File pdffile3 = new File(this.pdfDirectory);

        File pdffile1 = new File(this.naziv_cjenika);

        // createTempFile creates a new empty file in pdfDirectory, with a generated part between
        // the prefix and ".pdf", so repeated runs do not overwrite earlier listings. Its canonical
        // path then replaces the fallback name.
        try {
            // create temp file

            pdffile1 = File.createTempFile(this.naziv_cjenika, ".pdf",
                    pdffile3);

            // get and set name to use
            this.sNameOfPdf = pdffile1.getCanonicalPath();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        this.logoFile = IniXml.opcije.get("logoFile", "N/A");
        this.logoX = IniXml.opcije.get("logoX", "N/A");
        this.logoY = IniXml.opcije.get("logoY", "N/A");
        this.logoposX = IniXml.opcije.get("logoposX", "N/A");
        this.logoposY = IniXml.opcije.get("logoposY", "N/A");
        this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        this.fontpath = IniXml.opcije.get("fontpath", "N/A");

        // logoOfset must hold a number. This parse is outside every try block, so a missing option
        // ("N/A") ends main with a NumberFormatException before the document is created.
        this.F_logoOfset = Float.parseFloat(this.logoOfset);

        // A non-numeric args[0], or any failure while building the PDF, lands in the final catch
        // and only prints the trace.
        try {

            // Parametri
            int w_poduzece = Integer.parseInt(args[0]);

            // step 1: creation of a document-object
            document = new Document(PageSize.A4, 26, 26, 25, 25);

            // step 2:
            // we create a writer that listens to the document
            // and directs a PDF-stream to a file

            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    this.sNameOfPdf));

            // The page-event handler is registered before the document is opened, so it is in
            // place from the first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);

            // step 3: we add some meta information to the document
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Li ver. 1.04");
            document.addSubject(Fun
                    .Convert("[tampa vrsti pla}anja Li"));

            // step 4 we open the document
            document.open();

            // pozovi generiranje reporta

            this.Report0(w_poduzece);
            // con is still null here only if both connection attempts in Report0 failed. The
            // document is still closed and shown afterwards.
            if (this.con == null) Fun.ErrDialog(null, Fun.Convert("Ne mogu se spojiti na bazu!"));

            // step 5: we close the document
            document.close();

            // Zatvori konekciju
            try {
                // When con is null this throws; the catch only prints the trace, so the PDF is
                // still shown.
                this.con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // prikaÃ¾i na ekranu
            String[] ppp = { this.sNameOfPdf };
            // Hands the finished file's path to Fun.run.
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes all report rows into the already opened document. Any exception is printed and ends
     * the report early, leaving whatever was already added.
     */
    private void Report0(int w_poduzece) {

        try {

            // The connection is opened here; the open below only runs if this one failed, and the
            // connection is closed in main.
            try {
                String databaseDriverName = this.dbDriver;
                Class.forName(databaseDriverName).newInstance();
                this.con = DriverManager.getConnection(this.dbUrl,
                        this.dbUser, this.dbPassword);

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Builds the font from fontpath with the Cp1250 encoding and embeds it in the PDF.
            // PageHead builds the same font again on each call.
            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
                    true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            // Despite its name this font is 12 pt bold, and it is used for every data cell.
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            // DataBase connection
            if (this.con == null)
            this.con = DriverManager.getConnection(this.dbUrl,
                    this.dbUser, this.dbPassword);

            // DohvaÃ¾anje podataka

            String sql = "select t1.poduzece  ,        " + "t1.tipnap   ,        "
                    + "t1.naznap      " + "from tnap t1  " +
                    " where t1.poduzece = " + w_poduzece
                    + " order by 1,2";

            Statement stmt = this.con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // Page Head
            this.PageHead();

            Table datatable = getTable();
            Cell cell1 = new Cell(new Phrase(" ", cour10));
            Cell cell2 = new Cell(new Phrase(" ", cour10));

            // Each row adds one cell per column, so a table row is complete once cell2 is added.
            while (rs.next()) {

                try {
                    // A null tipnap makes trim throw; the catch substitutes a blank cell so the
                    // row still has two cells.
                    cell1 = new Cell(new Phrase(rs.getString("tipnap").trim(),
                            cour10b));
                } catch (Exception sqle) {
                    cell1 = new Cell(new Phrase(" ", cour10b));
                }
                cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cell1);

                try {
                    cell2 = new Cell(new Phrase(rs.getString("naznap").trim(),
                            cour10b));
                } catch (Exception sqle) {
                    cell2 = new Cell(new Phrase(" ", cour10b));
                }
                cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell2);

                // When the accumulated table no longer fits, the rows that fit are written, a new
                // page gets its own header, and the last row starts a fresh table.
                if (!writer.fitsPage(datatable)) {
                    // If rows 1 to 30 fit and row 31 does not, rows 1 to 30 are written on this
                    // page, and row 31's two cells start the next page's table.
                    datatable.deleteLastRow();
                    document.add(datatable);
                    document.newPage();
                    // Page Head
                    this.PageHead();
                    datatable = getTable();
                    datatable.addCell(cell1);
                    datatable.addCell(cell2);
                }

            }
            rs.close();
            stmt.close();
            // Adds the rows collected since the last page break.
            document.add(datatable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Data table with two columns in proportion 15 to 75, which is about 17% and 83% of the full
     * width, and no borders.
     */
    private static Table getTable() throws BadElementException,
            DocumentException {
        Table datatable = new Table(2);

        datatable.setPadding(1f);
        datatable.setSpacing(0f);

        // define header for the columns
        // and define the widths of each column
        float[] headerwidths = { 15, 75 };
        datatable.setWidths(headerwidths);

        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Single-column title table. It is an instance method because its offset comes from
     * F_logoOfset.
     */
    private Table getTableNaslov() throws BadElementException,
            DocumentException {
        Table datatable = new Table(1);

        datatable.setPadding(1f);
        datatable.setSpacing(0f);

        datatable.setOffset(this.F_logoOfset);

        // define header for the columns
        // and define the widths of each column
        float[] headerwidths = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Uses the same 15 to 75 column proportions as getTable, so the headings line up over the data
     * columns. Padding 5 and top and bottom cell borders frame the heading row.
     */
    private static Table getTableZaglavlje() throws BadElementException,
            DocumentException {
        Table datatable = new Table(2);

        datatable.setPadding(5f);
        datatable.setSpacing(0f);

        // define header for the columns
        // and define the widths of each column
        float[] headerwidths = { 15, 75 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    // PAGE HEAD
    private void PageHead() {
        // Adds the title, two small spacer lines and the column heading row at the current
        // position. Report0 calls it before the first row and again after each newPage. An
        // exception is printed, and that page continues without the rest of the header.
        try {
            // Write header
            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
                    true);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

            // 4 pt newline paragraphs serve as narrow vertical spacers between the title and the
            // headings.
            Paragraph newLine = new Paragraph("\n", cour4u);

            newLine = new Paragraph("\n", cour4u);

            // Naslov
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
            cellnaslov = new Cell(new Phrase(Fun.Convert(
                    "Lista vrsta pla}anja u likvidaturi"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            document.add(newLine);
            document.add(newLine);

            // Zagtable
            Table zagtable = getTableZaglavlje();
            Cell cellz1 = new Cell(new Phrase(" ", cour10));
            Cell cellz2 = new Cell(new Phrase(" ", cour10));

            cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
            cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
            zagtable.addCell(cellz1);

            cellz2 = new Cell(new Phrase(Fun.Convert("Naziv vrste pla}anja"),
                    cour10b));
            cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
            zagtable.addCell(cellz2);

            // Added separately from the data table, so the heading row is repeated on each new
            // page.
            document.add(zagtable);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
