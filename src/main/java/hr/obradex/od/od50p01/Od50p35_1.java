/*
 * Builds a landscape A4 PDF listing one company's employees whose employment overlaps a given date
 * range, and can also write the same rows to a semicolon-separated text file. main loads options
 * through IniXml, opens a temp PDF and a page-event handler, and calls Report0. Report0 connects
 * to the database, draws the logo, runs one query and adds a seven-column table row per record.
 * PageHead writes the title block and column headers at the start, on page overflow and on each
 * change of owning unit. The static document and writer, the connection con and the prvi_prolaz
 * field are shared by all methods, so main must create the document before Report0 runs, and it
 * closes the connection that Report0 opens.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Od50p35_1 {

    /**
     * Static, so every instance shares one document and writer; main assigns both before Report0,
     * PageHead and the heading method write through them.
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
    /**
     * logoX and logoY bound the logo's scaled size, and logoposXr and logoposYr give its
     * lower-left corner in points; Report0 parses them and keeps its defaults where parsing fails.
     */
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    public String fontpath = "";
    public float F_logoOfset = 0;

    public Connection con;

    /**
     * Used as the temp file prefix and in the fallback PDF name; PageHead prints its own title
     * text instead.
     */
    public String naziv_liste = "Rek. zaposlenih radnika za razdoblje";
    /**
     * Hold program arguments 0 to 6 as text; w_poduzece must parse as an int after trimming,
     * because both queries bind it with setInt.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public String w_tekst_uvjet = "";

    String nesto = "";
    String w_outFile = "";
    /**
     * Set to true when argument 11 is non-empty; it turns on the text-file export in Report0 and
     * stops main from handing the PDF to Fun.run.
     */
    boolean boutfile = false;
    DataOutputStream outstream;
    String CRLF = System.getProperty("line.separator");

    /**
     * Read and cleared only by PageHead, so only the first page's title block keeps the logo
     * offset; Report0's loop uses a separate local of the same name.
     */
    private boolean prvi_prolaz = true;
    private String wskok = "0";

    /**
     * main program
     *
     * @param args
     *            the command line arguments
     */
    public void main(String[] args) {
        // argumente programa napuniti u globalne varijable
        w_poduzece = args[0];
        // These argument reads sit outside any try, so fewer than seven arguments ends main with
        // an exception before any file is created; Report0 needs twelve arguments in all.
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // uzmi putanje i naziv pdf dokumenta direktorij za generiranje pdf-a i
        // baza outputa
        try {
            // napuni mapu opcija iz ini datoteke
            IniXml.IniXml();

        } catch (Exception ep) {

            // The failure is only printed, and the run continues with whatever IniXml.opcije
            // holds.
            ep.printStackTrace();
        }

        // Each lookup supplies "N/A" as the value for a missing key; the four db values are used
        // by DriverManager in Report0.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // kreiranje imena pdf file-a kao unique temp.file
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        // The name built just above is the fallback; if createTempFile fails it stays, and the PDF
        // goes to pdfDirectory plus the list name plus ".pdf".
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);

        try {
            // createTempFile adds a random part between prefix and ".pdf", so repeated runs never
            // overwrite an earlier report.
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
        // logoOfset is parsed a few lines below with no try around it, so a missing ("N/A") or
        // non-numeric value stops main before the PDF is opened.
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        // prebaciti set tih parametara u float
        F_logoOfset = Float.parseFloat(logoOfset);

        // kreiraj osnovne elemente report-a
        try {
            // The rotated A4 page is landscape; the margins are 26 points left and right and 25
            // points top and bottom.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    sNameOfPdf));
            // Header / Footer

            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            // Registered before document.open so the header and footer events also fire for the
            // first page.
            writer.setPageEvent(events); // Inicijalizate footer
            document.addAuthor("Example Software d.o.o.");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Rek. zaposlenih radnika za razdoblje");

            // otvori dokument
            document.open();

            // generiraj report
            Report0(args);

            // zatvori output file
            document.close();

            // A separate try keeps a failed close, including con being null after a failed
            // connect, from skipping the viewer launch below.
            try {

                con.close();

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // When an output file was requested, the PDF is still written but is not passed to
            // Fun.run.
            if (!boutfile) {
                String ppp[] = { sNameOfPdf };
                // run report
                Fun.run(ppp);
            }
        } catch (Exception e) {
            // Errors are only printed; a failure in Report0 is caught there, so the document is
            // still closed here.
            e.printStackTrace();
        }

    }// end main

    // ***********Report0**
    @SuppressWarnings("deprecation")
    private void Report0(String[] args) {
        // code here for the report creation
        try {

            // The first seven arguments are read again here; Report0 adds indices 7 to 11.
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            // Argument 7 switches grouping by owning unit ("1"), 8 picks the sort, and 9 and 10
            // are the from and to dates in dd-MM-yyyy format for the query.
            String woj = args[7];
            String w_sort = args[8];
            String wdatumod = args[9];
            String wdatumdo = args[10];

            String w_order_by1 = "";
            String w_order_by = "";
            w_tekst_uvjet = "odlaska";

            // Example: woj "1" with w_sort "2" gives " order by t4.vlasnik ,  t1.prezime ", which
            // groups rows by owner and sorts by surname within each group.
            if (w_sort.compareTo("1") == 0) {
                w_order_by1 = "  t1.sifrad  ";
            } else {
                w_order_by1 = "  t1.prezime ";
            }

            if (woj.compareTo("1") == 0) {
                w_order_by = " order by t4.vlasnik ," + w_order_by1;
            } else {
                w_order_by = " order by  " + w_order_by1;
            }

            // An empty argument 11 means PDF only; any other value is the path for the text
            // export.
            w_outFile = args[11];

            if (w_outFile.compareTo("") != 0) {
                boutfile = true;
            }

            String strsql = "";

            // sada nakon mapiranja mogu preuzeti info iz baze
            try {
                // On failure the exception is only printed and con stays null, so prepareStatement
                // below throws and the outer catch ends the report with only the logo drawn.
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The font is embedded with Cp1250 encoding so Croatian letters such as š and č
            // render.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font cour10 = new Font(wtimes, 10, Font.NORMAL);

            // Inicijalizacija loga
            PdfContentByte cb = writer.getDirectContent();
            // Fallback logo box of 100 by 50 points at position 400, 790, used when the ini values
            // do not parse.
            float a = 100f;
            float b = 50f;
            float x = 400f;
            float y = 790f;

            // Parsing stops at the first bad value, and later fields keep their defaults: a
            // numeric logoX with logoY "N/A" scales the width bound from the ini but leaves the
            // rest at 50, 400 and 790.
            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposXr);
                y = Float.parseFloat(logoposYr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Image jpeg = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio inside the a by b box, and addImage places the
            // scaled image directly on the page at x, y, outside the text flow.
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
                    y);

            // Selects employees who started on or before the end date and either have no end date
            // or left on or after the start date, which covers every overlap with the period.
            // Because the t4.nivoorg = 50 filter is in the where clause, rows without a matching
            // level-50 unit drop out despite the left join.
            strsql = "select t1.sifrad  ,"
                    + "        t1.prezime     ,"
                    + "        t1.ime  ,"
                    + "        t1.sifram ,"
                    + "        t1.mjezad ,"
                    + "         to_char(t1.datpr ,'dd-MM-yyyy') as datpr ,"
                    + "       to_char(t1.datkraj,'dd-MM-yyyy') as datkraj ,"
                    + "       t2.nazram ,"
                    + "        t2.brbod ,"
                    + "       t3.nazopc ,"
                    + "        t4.vlasnik "
                    + "  from tradniko t1 left join tradmje t2 on "
                    + "                                                                  t1.poduzece  = t2.poduzece and "
                    + "                                      t1.sifram   = t2.sifram "
                    + "                    left join topcine     t3 on "
                    + "                                                                  t1.opcinas  = t3.sifopc "
                    + "               left join torgjed     t4 on "
                    + "                                                                  t1.poduzece  = t4.poduzece and "
                    + "                                       t1.mjezad    = t4.siforgj "
                    + "      where t1.poduzece  = ?"
                    + " and  "
                    + "    ((t1.datpr <=   to_date(?"
                    + ",'dd-MM-yyyy') and datkraj is null ) or "
                    + " (t1.datkraj  >= to_date(?"
                    + ",'dd-MM-yyyy')  and t1.datpr  <=  to_date(?"
                    + ",'dd-MM-yyyy'))) "
                    + "       and  t4.nivoorg = 50 "
                    + w_order_by;

            nesto = strsql;
            // The binding order follows the placeholders: company, to-date, from-date, to-date.
            // The from and to dates are bound as text and converted by to_date in the query.
            PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setString(2, wdatumdo);
            stmt.setString(3, wdatumod);
            stmt.setString(4, wdatumdo);
            ResultSet rs = stmt.executeQuery();

            int w_sifrad = 0;
            String w_prezime = "";
            String w_ime = "";
            int w_sifram = 0;
            int w_opcinas = 0;
            String w_ulica = "";
            String w_mjestan = "";
            String w_telefon = "";
            String w_datpr = "";
            String w_datkraj = "";
            String w_nazram = "";
            String w_nazopc = "";
            int w_vlasnik = 0;

            int w_redbr_r = 0;
            double w_brbod = 0;

            DecimalFormat df2 = new DecimalFormat("00000000000");

            // zaglavlje izlazne datoteke
            if (boutfile) {
                // The export is written as raw Windows-1250 bytes, and each line ends with the
                // platform line separator from CRLF.
                outstream = new DataOutputStream(new FileOutputStream(w_outFile));

                String rec = "\"Rbr\";\"Šifra\";\"Prezime i ime\";\"Pocetak\";\"Kraj\";\"Radno mjesto\";\"Bruto\""
                        + CRLF;

                outstream.write(rec.getBytes("Windows-1250"));

            }

            // The title block and column headers are printed before any record is read, so an
            // empty result still gives one page with headings only.
            PageHead(args);

            // ispisuje se sadrzaj raporta

            Cell cell = null;
            Table datatable = null;

            int old_vlasnik = 0;
            // A local flag, separate from the field that PageHead reads; it only decides whether
            // an owner change must first start a new page.
            boolean prvi_prolaz = true;

            // Each record produces one PDF table row and, when exporting, one text line with the
            // same values.
            while (rs.next()) {

                w_sifrad = Fun.myGetInt(rs, "sifrad");
                w_prezime = Fun.myGetString(rs, "prezime");
                w_ime = Fun.myGetString(rs, "ime");
                w_datpr = Fun.myGetString(rs, "datpr");
                w_datkraj = Fun.myGetString(rs, "datkraj");
                w_sifram = Fun.myGetInt(rs, "sifram");
                w_nazram = Fun.myGetString(rs, "nazram");
                w_brbod = Fun.myGetDouble(rs, "brbod");
                w_vlasnik = Fun.myGetInt(rs, "vlasnik");

                // old_vlasnik starts at 0, so if the first record's owner is 0, no owner heading
                // is printed until the owner changes.
                if ((woj.compareTo("1") == 0) && (w_vlasnik != old_vlasnik)) {

                    if (prvi_prolaz) {

                        prvi_prolaz = false;
                        ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
                        old_vlasnik = w_vlasnik;

                    } else {

                        // Each owner after the first starts on a fresh page with full headings,
                        // and its row numbers restart at 1.
                        document.newPage();
                        PageHead(args);
                        ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);

                        old_vlasnik = w_vlasnik;
                        w_redbr_r = 0;

                    }

                }

                // The counter is shown as Rbr; without grouping it runs through the whole report.
                w_redbr_r++;

                // ispisuje se redak
                String red = "";

                // A new one-row table is built for every record so that fitsPage can test whether
                // that single row still fits.
                datatable = getTable();
                datatable.setOffset(0);

                // ispisi redni broj
                cell = new Cell(new Phrase(w_redbr_r + "", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                datatable.addCell(cell);
                // Each value is written as ="value" followed by ";" so that spreadsheet programs
                // keep codes and dates as text.
                red = red + "=" + "\"" + w_redbr_r + "\"";
                red = red + ";";

                // ispisi šifru radnika
                cell = new Cell(new Phrase(w_sifrad + "", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                datatable.addCell(cell);
                red = red + "=" + "\"" + w_sifrad + "\"";
                red = red + ";";

                // ispiši prezime i ime
                cell = new Cell(new Phrase(w_prezime.trim() + " "
                        + w_ime.trim(), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);

                datatable.addCell(cell);
                // The text line keeps the untrimmed surname and first name, while the PDF cell
                // above trims both.
                red = red + "=" + "\"" + w_prezime + " " + w_ime + "\"";
                red = red + ";";

                // ispisi datum početka
                cell = new Cell(new Phrase(w_datpr + "", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                datatable.addCell(cell);
                red = red + "=" + "\"" + w_datpr + "\"";
                red = red + ";";

                // ispisi datum završetka
                cell = new Cell(new Phrase(w_datkraj + "", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                datatable.addCell(cell);
                red = red + "=" + "\"" + w_datkraj + "\"";
                red = red + ";";

                // ispisi naziv radnog mjesta
                cell = new Cell(new Phrase(w_nazram.trim(), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);

                datatable.addCell(cell);
                red = red + "=" + "\"" + w_nazram + "\"";
                red = red + ";";

                // ispisi bruto
                cell = new Cell(new Phrase(w_brbod + "", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                // The double is printed with Java's default formatting, so 1000 appears as
                // "1000.0" and 1234.5 as "1234.5", with no thousands grouping.
                datatable.addCell(cell);
                red = red + "=" + "\"" + w_brbod + "\"";
                red = red + ";";

                // Data lines end with a ";" before the separator, unlike the header line.
                red = red + CRLF;

                if (boutfile) {

                    outstream.write(red.getBytes("Windows-1250"));

                }

                // If the row would not fit with 15 points to spare, the headings are repeated on a
                // new page before the row is added.
                if (!writer.fitsPage(datatable, 15)) {
                    document.newPage();
                    PageHead(args);
                }

                document.add(datatable);

            }// koniec obrade redova liste

            // These closes, and the export close, are skipped if an exception is thrown earlier in
            // the loop.
            rs.close();
            stmt.close();

            if (boutfile) {
                outstream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }// end Report0

    /**
     * Builds the seven-column borderless layout used both for data rows and for the column header,
     * so headers and values line up.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(7);

        datatable.setPadding(0);
        // With no padding, the 2.5-point spacing alone sets the gap between cells.
        datatable.setSpacing((float) 2.5);// padding +spacing=ukupni razmak izmedu
        // celija

        float[] headerwidths = { 3, 4, 30, 10, 10, 30, 13 }; // percentage

        // The relative widths add up to 100, so each one is that column's percentage, for example
        // 30 percent for the name and for the job title.
        datatable.setWidths(headerwidths);
        // The width is a percentage of the usable page width, so 105 makes the table five percent
        // wider than the margins allow.
        datatable.setWidth(100 + 5);
        // Missing cells are filled in automatically, so a row always forms a complete grid of
        // seven columns.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Builds a one-column full-width table for a single centered title line; its default offset is
     * the ini logo offset, and callers override it as needed.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);

        float[] headerwidths2 = { 100 }; // percentage

        datatable.setWidths(headerwidths2);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Writes an empty spacer title, the period line, the sort line and the bordered column header,
     * in that order. It is called at the report start, after every page break and before each new
     * owner group.
     */
    private void PageHead(String[] args) {

        try {

            // The font is loaded from fontpath on every call, and any failure here is only
            // printed, leaving the page without headings.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

            Cell cellnaslov = null;
            Table tablenaslov = null;

            tablenaslov = getTableNaslov();

            // The first call keeps the title table's offset from logoOfset so it sits below the
            // logo; later calls pull it to the page's top (offset 0) unless wskok is "1", which is never
            // changed from "0" in the shown code.
            if ((prvi_prolaz == false) && (wskok.equals("1") != true)) {
                tablenaslov.setOffset(0);
            } else {
                prvi_prolaz = false;
            }

            // An empty 20-point cell acts as a spacer whose offset pushes the headings below the
            // logo on the first page.
            cellnaslov = new Cell(new Phrase("", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);

            tablenaslov = getTableNaslov();

            String w_sort = args[8];

            // Dots in the date arguments are shown as dashes, so a from-date given as 01.02.2020
            // prints as 01-02-2020; the query itself receives the arguments unchanged.
            cellnaslov = new Cell(new Phrase("Zaposleni radnici u periodu od "
                    + (args[9]).replace('.', '-') + " do "
                    + (args[10]).replace('.', '-'), cour12));

            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // The negative offset pulls this line up close to the spacer row above it.
            tablenaslov.setOffset(-8);

            document.add(tablenaslov);

            // This label mirrors the sort choice in Report0, where "1" means sorting by employee
            // code and any other value means by surname.
            if (w_sort.compareTo("1") == 0) {
                cellnaslov = new Cell(new Phrase("Po  šifri radnika ", cour12));
            } else {
                cellnaslov = new Cell(new Phrase("Po  prezimenu radnika ",
                        cour12));
            }
            tablenaslov = getTableNaslov();
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-8);

            document.add(tablenaslov);

            // Uses the same column widths as the data rows, with a bottom border under each bold
            // label.
            Table zagtable1 = getTable();

            zagtable1.setOffset(5);

            Cell cellz = null;

            cellz = new Cell(new Phrase("Rbr", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Šifra", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Prezime i ime ", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Datum \n početka rada", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Datum\n završetka rada", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Radno mjesto", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Bruto plaća ", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a full-width line naming the owning unit's code and name, starting a new page with
     * headings if the line would not fit with 15 points to spare.
     */
    private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
        try {

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);

            Table zagtable1 = getTable();

            zagtable1.setOffset(5);

            Cell cellz = null;

            // The colspan of 7 makes this single cell fill the whole row of the seven-column
            // layout.
            cellz = new Cell(new Phrase("Za organizacionu jedinicu : "
                    + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour12));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setColspan(7);
            zagtable1.addCell(cellz);

            if (!writer.fitsPage(zagtable1, 15)) {
                document.newPage();
                PageHead(args);
            }

            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the level-40 unit name whose siforgj equals the given owner code, or an empty string
     * when nothing matches or the query fails.
     */
    private String citaj_vlasnika(int w_vlasnik) {
        String w_nazorgj = "";

        try {

            // Only the first matching row is used, and the company code is bound from w_poduzece
            // just as in the main query.
            String sql = "select nazorgj "
                    + " from torgjed "
                    + " where poduzece = ?"
                    + " and   nivoorg = 40 "
                    + " and   siforgj =  ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, w_vlasnik);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

                w_nazorgj = Fun.myGetString(rs, 1);

            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return w_nazorgj;
    }
}
