/*
 * Builds an A4 PDF listing every row of the tpoduzece table and then passes the finished file's
 * path to Fun.run. main reads settings from IniXml.opcije into the public fields, creates a
 * uniquely named PDF in the configured directory, attaches a page-event handler, opens the
 * document and calls Report0. Report0 opens the JDBC connection kept in con, prints the heading
 * through PageHead, and adds each result row as its own small table, starting a new page with a
 * repeated heading whenever the next row would not fit. The document, writer, fontpath and
 * F_logoOfset fields must all be set by main before Report0 or PageHead runs, and main closes the
 * document before it closes con.
 */
package hr.obradex.mpvp.mp05p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp05p01_5 {

    /**
     * Shared by main, Report0 and PageHead; document is created in main and must be open before
     * either helper adds to it.
     */
    Document document = null;
    PdfWriter writer;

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
     * Parsed from logoOfset in main and used only as the space above the title table, so a new
     * title offset needs only a config change.
     */
    public float F_logoOfset;

    public Connection con;
    /**
     * Used as the temp-file prefix; File.createTempFile needs a prefix of at least three
     * characters.
     */
    public String naziv_cjenika = "Poduzeca_";

    public void main(String[] args) {

        //citamo konfigu.... Ini.xml
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Fallback name if temp-file creation fails; pdfDirectory is joined without a separator,
        // so it must end with one for this path to land inside the directory.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            // createTempFile puts a generated string between prefix and ".pdf", so each run writes
            // a new file instead of overwriting an earlier report.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");

        // logoOfset must hold a number: parseFloat runs outside any try, so the default "N/A"
        // would throw NumberFormatException and end main before any PDF is written.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {
            //pocetak
            if (args.length != 1) {
                // The argument count is only reported; the report is still produced whatever args
                // holds.
                System.out.println("Neispravan broj parametara !");
            }

            //doc setup            
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            // The writer is bound to the document and the output file, so everything added later
            // goes to sNameOfPdf.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            // Registered before document.open so the handler also receives the events for the
            // first page.
            writer.setPageEvent(events);

            // metadata
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("[tampa poduze}a"));

            // open must come before Report0's adds, and close writes the rest of the PDF to disk
            // before the file is handed to the viewer.
            document.open();
            Report0();
            document.close();

            try {
                // Closed in its own try so a failed close still lets the PDF be shown.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            //ispis pdf fajla na ekran
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void Report0() {
        ResultSet rs;
        Cell cell1, cell2, cell3, cell4;

        Table datatable;

        try {

            try {
                //uspostavljanje veze sa bazom
                String databaseDriverName = dbDriver;
                // Loading the driver class lets DriverManager find it; on any failure con stays
                // null, createStatement below throws into the outer catch, and the document is
                // closed with at most the content added before it.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            // Font with Cp1250 encoding and embedding switched on, so the glyphs travel inside the
            // PDF; fontpath must point at a font file.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            //  SQL select
            String sql = "select * from tpoduzece order by poduzece, godina desc ";

            Statement stmt = con.createStatement();
            // Rows come sorted by company and, within one company, by year descending, so the
            // newest year of each company is listed first.
            rs = stmt.executeQuery(sql);

            PageHead();
            datatable = null;
            cell1 = null;
            cell2 = null;
            cell3 = null;
            cell4 = null;
            while (rs.next()) {
                // A fresh one-row table per record lets fitsPage measure just that row, so page
                // breaks fall between rows.
                datatable = getTable();

                try {
                    // Columns are read by position 1 to 4 of select *, so the table's column order
                    // sets what each PDF column shows; a null value makes trim throw, and the cell
                    // gets a single space instead.
                    cell1 = new Cell(new Phrase(rs.getString(1).trim(), cour10b));
                } catch (Exception sqle) {
                    cell1 = new Cell(new Phrase(" ", cour10b));
                }
                cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell1);
                try {
                    cell2 = new Cell(new Phrase(rs.getString(2).trim(), cour10b));
                } catch (Exception sqle) {
                    cell2 = new Cell(new Phrase(" ", cour10b));
                }
                cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell2);
                try {
                    cell3 = new Cell(new Phrase(rs.getString(3).trim(), cour10b));
                } catch (Exception sqle) {
                    cell3 = new Cell(new Phrase(" ", cour10b));
                }
                cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell3);
                try {
                    cell4 = new Cell(new Phrase(rs.getString(4).trim(), cour10b));
                } catch (Exception sqle) {
                    cell4 = new Cell(new Phrase(" ", cour10b));
                }
                cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell4);

                // If the row will not fit in the space left, a new page is started and the title
                // and headings are repeated before the row is added, so each page opens with the
                // heading.
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead();
                }
                document.add(datatable);

            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Data row layout with the same relative widths as the heading table (10, 10, 75, 10, total
     * 105, so the third column gets about 71% of the width), which keeps values under their
     * headings; borders are off and padding is 1.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(4);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {10, 10, 75, 10}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        // The offset is the gap left above the title table, taken from the logoOfset setting.
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Heading row layout: top and bottom rules on the table and on each cell, with padding 5 to
     * set it apart from the tighter data rows.
     */
    private Table getTableZaglavlje() throws BadElementException, DocumentException {

        Table datatable = new Table(4);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {10, 10, 75, 10}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Rebuilds the fonts on each call and adds the one-column title table, then the four-column
     * heading row; Report0 calls it once at the start and again after every page break.
     */
    private void PageHead() {
        try {

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

            Cell cellz1, cellz2, cellz3, cellz4;//za zaglavlje
            Cell cellnaslov;//naslov liste

            //naslov liste
            Table tablenaslov = getTableNaslov();//1 kolona
            cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
            cellnaslov = new Cell(new Phrase(Fun.Convert("Lista poduze}a"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);


            // zaglavlje                                 
            //dodajemo novu tablicu
            Table zagtable = getTableZaglavlje();//4 kolone

            cellz1 = new Cell(new Phrase(" ", cour10b));
            cellz2 = new Cell(new Phrase(" ", cour10b));
            cellz3 = new Cell(new Phrase(" ", cour10b));
            cellz4 = new Cell(new Phrase(" ", cour10b));

            cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
            cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable.addCell(cellz1);
            cellz2 = new Cell(new Phrase(Fun.Convert("Godina"), cour10b));
            cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable.addCell(cellz2);
            cellz3 = new Cell(new Phrase(Fun.Convert("Naziv poduze}a"), cour10b));
            cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable.addCell(cellz3);
            cellz4 = new Cell(new Phrase(Fun.Convert("Status"), cour10b));
            cellz4.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable.addCell(cellz4);

            document.add(zagtable);


        } catch (Exception e) {
            // Exceptions are only printed, so a failure here can leave the title without its
            // heading row on that page.
            e.printStackTrace();
        }
    }
}
