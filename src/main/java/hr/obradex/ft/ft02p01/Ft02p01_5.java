/*
 * Produces a landscape A4 PDF that lists membership records from f_tclan whose start-to-end span
 * overlaps a requested period. Rows are filtered by ranges of partner and device codes, by status
 * and, optionally, by a description substring. main reads positional arguments and ini options,
 * opens a JDBC connection, loads logo settings from tlogo and creates a uniquely named PDF in the
 * configured directory. Report0 then runs the query and writes one single-row table per record,
 * calling PageHead at the start and whenever a row would not fit on the page. MyPageEvents stamps
 * each page with "Strana n / total", where total is filled in when the document closes. The static
 * document and writer and the instance fields set in main must be in place before Report0 or
 * PageHead run.
 */
package hr.obradex.ft.ft02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTextArea;

/**
 * Ispis clanarine
 */

public class Ft02p01_5 {

    /**
     * Shared by main, Report0, PageHead and the page events; both are assigned in main before any
     * content is written.
     */
    static Document document = null;
    static PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    public String dbDriver          = "";
    public String dbUrl             = "";
    public String dbUser            = "";
    public String dbPassword        = "";

    /**
     * Logo settings start as ini values and are replaced by citaj_logo when a tlogo row matches;
     * PageHead and main parse them as floats.
     */
    public String logoFile    = "";
    public String logoX       = "";
    public String logoY       = "";
    public String logoposX    = "";
    public String logoposY    = "";
    public String logoposXr   = "";
    public String logoposYr   = "";
    public String logoOfset   = "";

    public String fontpath       = "";
    public String potpisfontpath = "";

    /**
     * Vertical offset of the first title table on each page, which keeps that title clear of the
     * logo; parsed from logoOfset in main.
     */
    public float F_logoOfset = (float) 0.0;

    public Connection con;

    /**
     * Prefix for the temporary PDF name and for the initial sNameOfPdf.
     */
    public String naziv_liste = "ČLANARINE-";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public String w_nazskla = "";

    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;
    public int w_sifpart = 0;
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_mjepart = "";
    public String w_nazmje = "";
    public String w_oib = "";
    public String p_sifpartod = "";
    public String p_sifpartdo = "";
    public String p_sifspod   = "";
    public String p_sifspdo   = "";
    public String p_datumod   = "";
    public String p_datumdo   = "";
    public String p_opis      = "";
    public String p_status    = "";

    /**
     * Offset placed above every data-row table; Report0 resets it to 4 before the loop.
     */
    int w_ofset = 4;

    JTextArea w_komentar;
    JTextArea w_polje1;

    String lab_1 = "";
    String lab_2 = "";
    String lab_3 = "";
    String lab_4 = "";
    String lab_5 = "";
    String lab_6 = "";
    String lab_7 = "";
    String lab_8 = "";
    String lab_9 = "";

    /**
     * An instance method, not the static JVM entry point. Indexes 0 to 6 are read here outside any
     * try, so a shorter array throws out of main, while Report0 also needs indexes 7 to 14.
     */
    public void main(String args[]) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Citaj inicijalizacijsku datoteku
        try {
            // A failure here is only printed; each option read below then comes back as its "N/A"
            // default.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Procitaj opcije iz datoteke
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

        // Output datoteka
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        fontpath = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

        // Provisional name only; it is replaced by the temp file's canonical path once
        // createTempFile succeeds.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // SPAJANJE NA BAZU
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name before connecting. Errors are only printed, so con
            // can stay null, and the later queries in citaj_logo and Report0 then fail inside
            // their own catch blocks.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
            // do not overwrite one another; if it fails, sNameOfPdf keeps the provisional name.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        // Must run after the connection is opened and after the ini defaults are read, because it
        // only overwrites them when a row matches; logoposXr and logoposYr are never overwritten.
        citaj_logo();

        // logoOfset must parse as a float at this point; a NumberFormatException here is outside
        // any try and ends main before the PDF is created.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {
            // Rotating A4 gives a page 842 points wide. The footer positions in MyPageEvents, such
            // as 794, are absolute coordinates on this page size.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            // step 2
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // step 3
            MyPageEvents events = new MyPageEvents();
            // The event is registered before open() so that onOpenDocument runs and creates the
            // page-total template before the first onEndPage uses it.
            writer.setPageEvent(events);
            // step 4
            document.addAuthor("Sample Soft d.o.o.");
            document.addCreator("Ft.java ver. 1.04");
            document.addSubject("Fintess");
            document.open();
            Report0(args);

            // Closing triggers onCloseDocument, which writes the page total, and flushes the file;
            // this must finish before Fun.run receives the path.
            document.close();

            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            String ppp[] = {
                sNameOfPdf
            };

            // Passes the finished PDF path to Fun.run as the only element of the array.
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the filter arguments, builds the overlap query, and writes one table per result row.
     * Dates arrive as dd.mm.yyyy and are reordered to yyyy-mm-dd for the query. Any exception ends
     * the listing early but keeps the rows already added, and main still closes the document.
     */
    private void Report0(String[] args) {

        // Citanje parametara i ispis podataka
        try {

            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            p_sifpartod = args[7];
            p_sifpartdo = args[8];
            p_sifspod = args[9];
            p_sifspdo = args[10];
            p_datumod = args[11];
            p_datumdo = args[12];
            p_opis = args[13];
            p_status = args[14];

            // Slices by fixed position: characters 0-1 are the day, 3-4 the month, and 6 onward
            // the year, so "dd.mm.yyyy" becomes "yyyy-mm-dd"; a shorter string throws
            // StringIndexOutOfBoundsException.
            String ddd = p_datumod;
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            String datum = dyear + "-" + dmonth + "-" + dday;

            String ddd1 = p_datumdo;
            String dday1 = ddd1.substring(0, 2);
            String dmonth1 = ddd1.substring(3, 5);
            String dyear1 = ddd1.substring(6);
            String datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

            // FONT
            BaseFont wtimes = BaseFont.createFont(fontpath,
            "Cp1250",
            true);


            // FONT
            Font cour10 = new Font(wtimes, 8, Font.BOLD);

            // Clanarine koje se preklapaju sa zadanim periodom
            String sql = "select " + " t1.sifpart, " + " t1.sifsp, " + " t1.datumod , t1.datumdo, "
                                 + " t1.opis, " + "    t1.status, " + "  t2.nazpart1, t3.naziv " + "    from f_tclan t1"
                                 + " left join tpartner t2  on t2.poduzece = t1.poduzece and t1.sifpart = t2.sifpart "
                                 + " left join f_tsprave t3 on t3.poduzece = t1.poduzece and t1.sifsp = t3.sifsp "
                                 + " where t1.poduzece = ? and t1.sifpart >= ?"
                                 + " and t1.sifpart <= ? and t1.sifsp >= ?"
                                 + " and t1.sifsp <= ? and t1.status = ? and ( not( "
                                 + "( t1.datumod > ? and t1.datumod > ? ) or "
                                 + "( t1.datumdo < ? and t1.datumdo < ?)  " + " )) ";

            // The description filter is appended only for non-blank input, and it adds an eleventh
            // placeholder; the setString indexes below must follow the placeholder order of the
            // SQL.
            boolean imaOpis = p_opis.trim().compareTo("") != 0;
            if (imaOpis) {
                sql = sql + " and upper(t1.opis)   like ?";
            }

            // Sorts rows by partner, then device, then start and end date, which fixes the order
            // of rows in the PDF.
            sql = sql + " order by t1.sifpart,t1.sifsp,t1.datumod asc,datumdo asc";

            Fun.MyDebug(sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, p_sifpartod);
            stmt_read.setString(3, p_sifpartdo);
            stmt_read.setString(4, p_sifspod);
            stmt_read.setString(5, p_sifspdo);
            stmt_read.setString(6, p_status);
            // Placeholders 7 to 10 pass the period start and end twice. A record is dropped only
            // when its start is after both bounds or its end is before both. With start not after
            // end, this keeps every record that overlaps the period, including ones that begin
            // before it or run past it.
            stmt_read.setString(7, datum);
            stmt_read.setString(8, datum1);
            stmt_read.setString(9, datum);
            stmt_read.setString(10, datum1);
            if (imaOpis) {
                // Wrapping in % and upper-casing matches upper(t1.opis), which gives a
                // case-insensitive substring search.
                stmt_read.setString(11, "%" + p_opis.trim().toUpperCase() + "%");
            }

            ResultSet rs = stmt_read.executeQuery();

            // ISPIS
            PageHead(args);

            Cell cell = null;
            Table datatable = null;
            boolean prvi_prolaz = true;
            // Reset so every data row gets the same gap regardless of earlier calls.
            w_ofset = 4;
            while (rs.next()) {
                if (prvi_prolaz) {
                    prvi_prolaz = false;
                }
                // Ispis podataka
                datatable = getTable();

                datatable.setOffset(w_ofset);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart"), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "sifsp"), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
                cell.setColspan(1);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "naziv").trim(), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
                datatable.addCell(cell);

                // The database date text is expected as yyyy-mm-dd. The year comes from 0-3, the
                // month from 5-6, and everything from index 8 becomes the day, so any time part
                // would stay attached to it. It is shown as dd.mm.yyyy.
                ddd = rs.getString("datumod");
                dday = ddd.substring(8);
                dmonth = ddd.substring(5, 7);
                dyear = ddd.substring(0, 4);

                cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
                datatable.addCell(cell);

                ddd = rs.getString("datumdo");
                dday = ddd.substring(8);
                dmonth = ddd.substring(5, 7);
                dyear = ddd.substring(0, 4);

                cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim(), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "status"), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
                datatable.addCell(cell);

                // When the row does not fit within the page minus a margin of 4, a new page is
                // started and its header is drawn first. This means every page begins with the
                // logo, titles and column headings.
                if (!writer.fitsPage(datatable, 4)) {
                    document.newPage();
                    PageHead(args);
                }
                document.add(datatable);
            }
            // Reached only when the loop finishes normally; an exception jumps straight to the
            // catch.
            rs.close();
            stmt_read.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Single-column, full-width, borderless table used for each title line in PageHead.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {
            100
        };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Eight-column layout shared by the header row and every data row. The relative widths sum to
     * 135, so the description column, for example, takes 30/135, about 22% of the page width.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(8);
        datatable.setPadding(-5);
        datatable.setSpacing(10);
        float[] headerwidths = {
            10, 25, 10, 25, 12, 12, 30, 11
        };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Draws the logo at an absolute position, then adds three centred title lines and the
     * column-heading row. Report0 calls it for the first page and after each newPage. Any
     * exception, for example an unreadable logo file, skips the rest of that page's header.
     */
    private void PageHead(String[] args) {

        try {
            // FONT
            BaseFont wtimes = BaseFont.createFont(fontpath,
            "Cp1250",
            true);

            // FONTOVI
            Font cour12b = new Font(wtimes, 8, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

            PdfContentByte cb = writer.getDirectContent();

            // Fallback size and position, used when parsing fails. Parsing stops at the first bad
            // value: if logoY fails, logoX keeps its parsed value while logoY, logoposX and
            // logoposY keep these defaults.
            float a = 100;
            float b = 50;
            float x = 400;
            float y = 790;

            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The path comes from ini or from citaj_logo, which makes it relative to "resources/".
            Image jpeg = Image.getInstance(logoFile);

            // Scales to fit within a by b while keeping the aspect ratio; for example, a 200×100
            // image in a 100×50 box becomes 100×50, and a 100×100 image becomes 50×50.
            jpeg.scaleToFit(a, b);
            // The matrix scales the image to its scaled size and puts its lower-left corner at (x,
            // y) on the direct content, outside the document flow.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            // The same fixed-position slicing as in Report0, used here only for the dd.mm.yyyy
            // title text.
            String ddd = p_datumod;
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            String ddd1 = p_datumdo;
            String dday1 = ddd1.substring(0, 2);
            String dmonth1 = ddd1.substring(3, 5);
            String dyear1 = ddd1.substring(6);

            Table tablenaslov = getTableNaslov();
            String w_tekst = " ČLANARINE  "
                                 + " za period od " + dday + "." + dmonth + "." + dyear
                                 + " do " + dday1 + "." + dmonth1 + "." + dyear1;

            Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));

            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);
            // Only the main title uses the configured offset, which leaves vertical room for the
            // logo. The next two lines follow it at offset 0.
            tablenaslov.setOffset(F_logoOfset);
            // The title table is placed after the configured offset, so it starts below the logo
            // drawn above.
            document.add(tablenaslov);

            tablenaslov = getTableNaslov();

            w_tekst = " Od partnera " + p_sifpartod + " do " + p_sifpartdo
                              + " Od sprave " + p_sifspod + " do " + p_sifspdo;

            cellnaslov = new Cell(new Phrase(w_tekst, cour12b));

            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);

            tablenaslov.setOffset(0);

            document.add(tablenaslov);

            tablenaslov = getTableNaslov();
            w_tekst = " Opis = '" + p_opis.trim() + "' " + " Status = " + p_status;

            cellnaslov = new Cell(new Phrase(w_tekst, cour12b));

            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);

            tablenaslov.setOffset(0);

            document.add(tablenaslov);


            // Built with getTable so the headings sit over the same column widths as the data
            // rows; an offset of 10 separates them from the titles.
            Table zagtable1 = getTable();
            zagtable1.setOffset(10);

            Cell cellz = null;

            cellz = new Cell(new Phrase("Korisnik", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("Ime korisnika", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Usluga", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Opis usluge", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("Početak", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Kraj", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Komentar", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Status", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Cell.BOTTOM | Cell.TOP | Cell.LEFT | Cell.RIGHT);
            zagtable1.addCell(cellz);

            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Footer handler for "Strana n / total". The page number is written as text on each page,
     * while the total goes into one shared template that is placed on every page and filled only
     * when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        /**
         * Creates the PdfTemplate that will hold the total number of pages.
         * 
         * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Helvetica in CP1252 without embedding; the footer strings are plain ASCII.
                // Exceptions are swallowed, which would leave bf, cb and template null for the
                // later events.
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                // A 50×50 template reserved for the total; whatever is drawn into it at close
                // appears on every page that placed it.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {} catch (IOException ioe) {}
        }


        /**
         * show Strana x / x
         * 
         * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
         */
        public void onEndPage(PdfWriter writer, Document document) {


            cb.beginText();

            String potpis = "Sample Soft";

            cb.setFontAndSize(bf, 4);
            // Small 4-point label centred at x=24, y=14 near the lower-left corner.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";

            cb.setFontAndSize(bf, 8);

            // The text is right-aligned so it ends exactly at x=794, where the total template is
            // placed, so the total follows the "/" directly.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);

            cb.endText();

            // Places the still-empty template; its contents are drawn later in onCloseDocument.
            cb.addTemplate(template, 794, 18);
        }


        /**
         * Fills out the total number of pages before the document is closed.
         * 
         * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last finished page, so 1 is
            // subtracted; with 3 pages written it reports 4 and the template shows 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }


    /**
     * Reads the logo row for the company and store codes given as arguments. Only the first
     * matching row is used; with no row, the ini values stay unchanged. Always returns true, even
     * after an error, and a null column stops the assignments at that field.
     */
    private boolean citaj_logo() {

        try {
            String sql = "select * "
                                 + "   from tlogo "
                                 + " where poduzece = ?"
                                 + " and   oj       = ?";

            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                // The file name is stored without a directory, so "resources/" is prepended and
                // resolved against the working directory.
                logoFile = "resources/" + rs.getString("fileshort").trim();
                logoX = rs.getString("logoxs").trim();
                logoY = rs.getString("logoys").trim();
                logoposX = rs.getString("logoposxls").trim();
                logoposY = rs.getString("logoposyls").trim();
                logoOfset = rs.getString("logoofsets").trim();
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
     * Formats the value through RFormat.RFormat with the arguments 0 and 18, then trims the
     * result.
     */
    String FormatDouble(double val) {
        String siz = "";

        siz = RFormat.RFormat(val, 0, 18).trim();

        // The dot is escaped because replaceAll takes a regex; every period is removed, so
        // "1.234.567" becomes "1234567".
        siz = siz.replaceAll("\\.", "");

        return siz;
    }
}
