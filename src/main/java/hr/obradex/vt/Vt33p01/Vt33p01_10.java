/*
 * Builds a landscape A4 PDF register of optional vaccinations for sheep and goats, with one table
 * row for each vaccination line that matches the goods group in grupa. main reads settings through
 * IniXml, opens a JDBC connection and creates a uniquely named PDF file. It loads logo settings
 * from tlogo and then calls Report0. Report0 runs the main query, looks up each row's partner with
 * citaj_partnera and splits the line's comment into columns with Puni_polja, using labels that
 * read_komentar loaded earlier. PageHead redraws the logo, title and column header on every page,
 * while MyPageEvents writes the footer and the total page count. Most methods share their state
 * through instance fields rather than parameters or return values.
 */
package hr.obradex.vt.Vt33p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * NEOBVEZNA CIJEPLJENJA - OVCE I KOZE
 * 
 * */

public class Vt33p01_10
{
    /**
     * Static and shared by every instance: main creates it, and Report0 and PageHead add content
     * to it.
     */
    static Document document = null;

    /**
     * Static like document; Report0 uses it for fitsPage checks and PageHead uses it to get the
     * direct content for the logo.
     */
    static PdfWriter writer;

    public String databaseDirectory = "";

    /**
     * Starts as pdfDirectory + naziv_liste + ".pdf", but main replaces it with the canonical path
     * of the temporary file it creates.
     */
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

    public String logoposXr = "";

    public String logoposYr = "";

    /**
     * Read from the ini file and possibly replaced from tlogo; main must be able to parse it as a
     * float.
     */
    public String logoOfset = "";

    public String fontpath = "";

    public String potpisfontpath = "";

    /**
     * Parsed from logoOfset and used as the offset of the title table, which sets the vertical gap
     * between the logo and the title.
     */
    public float F_logoOfset = (float) 0.0;

    // jdbc konekcija

    public Connection con;

    /**
     * Used as the prefix of the generated PDF file name.
     */
    public String naziv_liste = "33-neob_cij_ovce-";

    // the goods group of the vaccinations, the report's title and the program of its labels in
    // tkomentar; the reports of the other species (Vt30p01_10, Vt31p01_10, ...) set their own
    public int grupa = 33;

    /**
     * Title text; PageHead appends the reporting period to it.
     */
    public String naslov = " NEOBVEZNA PREVENTIVNA CIJEPLJENJA - OVCE I KOZE  ";

    /**
     * Key that read_komentar uses to select the comment labels from tkomentar.
     */
    public String program = "VET-30";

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

    public double pom_calc = 0.0;

    public int w_sifpart = 0;

    public String w_nazpart1 = "";

    public String w_nazpart2 = "";

    public String w_ulpart = "";

    public String w_mjepart = "";

    public String w_nazmje = "";

    public String w_oib = "";

    /**
     * Offset given to each data-row table; Report0 sets it to 4 before the loop.
     */
    int w_ofset = 4;

    /**
     * Holds the part of the current row's comment that has not been consumed yet; each Puni_polja
     * call cuts the text up to the next label from its front.
     */
    JTextArea w_komentar;

    /**
     * Receives the field value that the most recent Puni_polja call extracted.
     */
    JTextArea w_polje1;

    /**
     * lab_1 to lab_9 hold the labels from tkomentar in order of redni; a label with no matching
     * row keeps the empty string.
     */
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
     * Entry point as an instance method. The order matters: settings, then the connection, then
     * the file name, then the logo settings that need the connection, and only then the PDF and
     * the report.
     */
    public void main(String[] args)
    {
        // Uzmi parametre
        w_poduzece = args[0];
        // args must hold at least ten entries, because Report0 reads indexes up to 9 and PageHead
        // reads 6 and 7.
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        try
        {
            // Read xml file values (database and directory info)
            IniXml.IniXml();

        } catch (Exception ep)
        {
            ep.printStackTrace();
        }
        // Any key missing from the settings yields the literal "N/A".
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        // otvaranje klase za odabranu bazu podataka
        try
        {
            // Open database connection
            String databaseDriverName = dbDriver;
            // Loads the JDBC driver class by the name configured in dbDriver. If loading or
            // connecting fails, the exception is only printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            // If this fails, con stays null and each later query fails inside its own catch block.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try
        {
            // createTempFile adds generated characters between the prefix and ".pdf", so repeated
            // runs don't overwrite each other's files in pdfDirectory.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle)
        {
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
        // Must run after con and w_poduzece/w_trgovina are set. A tlogo row for this company and
        // unit replaces the file, size, position and offset values just read from the ini file.
        citaj_logo();
        // This parse is outside any try block, so a logoOfset that is not a number, such as the
        // "N/A" default, ends main with a NumberFormatException before the PDF is created.
        F_logoOfset = Float.parseFloat(logoOfset);
        // ===================inicijaliziraj pdf objekt================
        try
        {
            // A4 rotated to landscape, with left and right margins of 26 and top and bottom
            // margins of 25 points.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // Registered before document.open, so onOpenDocument runs and creates the footer font
            // and page-count template before any page ends.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Vt.java ver. 1.04");
            document.addSubject("Veterinarska evidencija");
            // The document has to be open before Report0 adds tables to it.
            document.open();
            // ====================REPORT0===============================
            Report0(args);
            // ====================REPORT0===============================
            document.close();
            // close db conn
            try
            {
                // Closed only after document.close, so the connection stays available through the
                // whole report.
                con.close();
            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            String[] ppp =
            {
                sNameOfPdf
            };
            // Passes the path of the finished PDF to Fun.run as its only argument.
            Fun.run(ppp);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------
    // Report0-------------------------------------------------------------------
    // -------------------------------------------------------------------

    private void Report0(String[] args)
    {
        try
        {
            // Reads the same parameters again, because Report0 receives args directly.
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            // The period start is taken from args[6], the same index that w_operater uses, and the
            // end from args[7]; args[8] and args[9] bound the store range sifskla.
            String wdatumod = args[6];
            String wdatumdo = args[7];
            String wsifsklaod = args[8];
            String wsifsklado = args[9];

            // Convert date string to java.util.Date
            Fun.MyDebug("----" + wdatumod);
            Fun.MyDebug("----" + wdatumdo);
            String ddd = wdatumod;
            // Expects a dd.mm.yyyy string: characters 0–1 are the day, 3–4 the month, and
            // everything from 6 the year. A shorter or non-numeric string throws and ends Report0
            // through its catch block.
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            // GregorianCalendar months count from 0, so the parsed month is reduced by one; for
            // example "03" becomes 2, which is March.
            GregorianCalendar gc =
                new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
            // Converted from the calendar's milliseconds, so the time of day is midnight in the
            // default time zone.
            Date w_datumod = new Date();
            w_datumod.setTime(gc.getTimeInMillis());
            ddd = wdatumdo;
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
            gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
            Date w_datumdo = new Date();
            w_datumdo.setTime(gc.getTimeInMillis());
            // Declare font objekt
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            // 8-point bold font used for every data cell.
            Font cour10 = new Font(wtimes, 8, Font.BOLD);
            // Joins document headers (t1) with their lines (t2) and partners (t3) for one company
            // and year, a date range and a store range. It keeps only lines in which one of the
            // three group slots equals grupa and orders them by date, document number and line
            // number. grupa is an int and is placed into the text directly; the other values are
            // bound as parameters.
            String strsql =
                "select " + "         t1.datizd , "
                    + " t1.brojizd , "
                    + " t2.brstaiz , "
                    + " t1.sifskla , "
                    + " t1.sifpart, "
                    + " t1.vlapart, "
                    + " case when (t2.sifrogr1=" + grupa + ") then t2.sifrogr1 "
                    + " else  case when (t2.sifrogr2=" + grupa + ") then t2.sifrogr2 "
                    + " else  case when (t2.sifrogr3=" + grupa + ") then t2.sifrogr3 "
                    + "end end end "
                    + " as sifrogr, "
                    + " case when (t2.sifrogr1=" + grupa + ") then t2.kom1 else  case when (t2.sifrogr2=" + grupa + ") then t2.kom2 else  case when (t2.sifrogr3=" + grupa + ") then t2.kom3 end end end as kom "
                    + " from tnalgla_vp t1, tnalsta_vp t2,tpartner t3 where " + "t1.poduzece  = "
                    + "?"
                    + " and "
                    + "       t1.poduzece  = t2.poduzece and "
                    + "       t1.sifskla   = t2.sifskla  and "
                    + "       t1.godizd    = t2.godizd   and "
                    + "       t1.godizd    = "
                    + "?"
                    + "   and "
                    + "       t1.brojizd   = t2.brojizd  and "
                    + "       t1.poduzece  = t3.poduzece and "
                    + "       t1.sifpart   = t3.sifpart  and    "
                    + "       t1.datizd    between ? and ?  and "
                    + " ( t2.sifrogr1 = " + grupa + "  or t2.sifrogr2 = " + grupa + "  or t2.sifrogr3 = " + grupa + " ) and"
                    + "       t1.sifskla     between "
                    + "?"
                    + " and "
                    + "?"
                    + " order by "
                    + " t1.datizd , t1.brojizd, t2.brstaiz";
            // Parameters are numbered in the order the placeholders appear: company, year, start
            // date, end date, first store, last store.
            PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_godina);
            stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
            stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
            stmt.setString(5, wsifsklaod);
            stmt.setString(6, wsifsklado);
            Fun.MyDebug(stmt.toString());
            ResultSet rs = stmt.executeQuery();
            // Formats the row counter with no decimals and no grouping.
            DecimalFormat f_redni = new DecimalFormat("####0");
            // The first page head is printed before any row is read, so an empty result still
            // produces a page with the title and column header.
            PageHead(args);
            Cell cell = null;
            Table datatable = null;
            boolean prvi_prolaz = true;
            w_ofset = 4;
            // Ubaci header i u svaljuj po podacima
            int redni_broj = 0;
            // JTextAreas serve as mutable text holders that Puni_polja can change in place.
            w_komentar = new JTextArea(2, 50);
            w_komentar.setText(" ");
            w_polje1 = new JTextArea(2, 50);
            w_polje1.setText(" ");
            String s_4 = "";
            String s_5 = "";
            String s_6 = "";
            String s_7 = "";
            String s_8 = "";
            String s_9 = "";
            // Labels are loaded once and reused for every row.
            read_komentar();
            while (rs.next())
            {
                // Cleared for each row so a value from the previous row doesn't carry over.
                w_polje1.setText(" ");
                if (prvi_prolaz)
                {
                    prvi_prolaz = false;
                }
                // Counts printed rows from 1 and never resets at a page break.
                redni_broj++;
                // ubaci u tabelu
                datatable = getTable();
                datatable.setOffset(w_ofset);
                // redni broj
                cell = new Cell(new Phrase(f_redni.format(redni_broj), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
                // citaj_partnera fills w_nazpart1, w_nazpart2, w_ulpart, w_mjepart and w_nazmje
                // for this row's partner, or blanks them if the partner is not found.
                w_sifpart = Fun.myGetInt(rs, "sifpart");
                citaj_partnera(w_sifpart);
                // kom is the comment from whichever of the three group slots equals grupa. The SQL
                // CASE takes the first matching slot, checking in order 1, 2, 3.
                w_komentar.setText(Fun.myGetString(rs, "kom").trim());
                // The calls must follow label order, because each one consumes w_komentar up to
                // lab2. For example, with w_komentar ": ovca\r\nB: 12" and the labels "A" and "B",
                // the field is "ovca" and "B: 12" remains for the next call.
                Puni_polja(w_komentar, lab_1, lab_2, w_polje1);
                s_4 = w_polje1.getText().trim();
                Puni_polja(w_komentar, lab_2, lab_3, w_polje1);
                s_5 = w_polje1.getText().trim();
                Puni_polja(w_komentar, lab_3, lab_4, w_polje1);
                s_6 = w_polje1.getText().trim();
                Puni_polja(w_komentar, lab_4, lab_5, w_polje1);
                s_7 = w_polje1.getText().trim();
                Puni_polja(w_komentar, lab_5, lab_6, w_polje1);
                // Column 7 combines two fields on two lines: the text after lab_4 and the text
                // after lab_5.
                s_7 = s_7 + "\n" + w_polje1.getText().trim();
                Puni_polja(w_komentar, lab_6, lab_7, w_polje1);
                s_8 = w_polje1.getText().trim();
                Puni_polja(w_komentar, lab_7, lab_8, w_polje1);
                // Column 8 combines the fields after lab_6 and lab_7 in the same way.
                s_8 = s_8 + "\n" + w_polje1.getText().trim();
                // An empty lab2 makes Puni_polja take all of the remaining text after lab_8 as the
                // last field.
                Puni_polja(w_komentar, lab_8, "", w_polje1);
                s_9 = w_polje1.getText().trim();
                cell =
                    new Cell(new Phrase(w_nazpart1 + "\n" + w_nazpart2, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
                cell =
                    new Cell(new Phrase(w_ulpart + "\n" + w_mjepart + " "
                        + w_nazmje, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                cell.setColspan(1);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(s_4, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(s_5, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(s_6, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(s_7, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(s_8, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
                // Adds the store code and document number in parentheses as the first line of the
                // note column, for example "( 12 / 345 ) " followed by the note.
                s_9 =
                    "( "
                        + Fun.myGetString(rs, "sifskla").trim()
                        + " / "
                        + Fun.myGetString(rs, "brojizd").trim()
                        + " ) \n"
                        + s_9;
                cell = new Cell(new Phrase(s_9, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
                // If the row doesn't fit above the bottom margin with a margin of 4, a new page
                // starts and its head is drawn first, so no row is split across pages.
                if (!writer.fitsPage(datatable, (float)4.0))
                {
                    document.newPage();
                    PageHead(args);
                }
                document.add(datatable);
            }
            rs.close();
            stmt.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------
    // pomocne procedure
    // -------------------------------------------------------------------
    private Table getTableNaslov() throws BadElementException,
            DocumentException
    {

        // ------------------- tablica

        Table datatable = new Table(1);
        // The title tables have one full-width column with no borders.
        float headerwidths[] =
            {
                100
            };
        datatable.setPadding((float)1.0);
        datatable.setSpacing((float)0.0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    private Table getTable() throws BadElementException, DocumentException
    {
        // ------------------- tablica
        Table datatable = new Table(9);
        // Relative widths of the nine columns: number, owner, address, then six comment-derived
        // columns. The header, the number row and every data row use this method, so their columns
        // line up.
        float headerwidths[] =
            {
                5,
                16,
                15,
                11,
                6,
                11,
                11,
                11,
                11
            };
        // Negative padding and spacing 10 are the values shared by every nine-column table;
        // changing them moves the header and the data rows together.
        datatable.setPadding((float)-5.0);
        datatable.setSpacing((float)10.0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    // -------------------------------------------------------------------
    // PageHead
    // -------------------------------------------------------------------
    private void PageHead(String[] args)
    {
        try
        {
            // The same embedded Cp1250 font as in Report0, at 8 points for the headers and 16
            // points bold for the titles.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour12b = new Font(wtimes, 8, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);
            // ========================================================
            // Logo
            // -----
            PdfContentByte cb = writer.getDirectContent();
            // Default logo size and position. These are used only until the parses below succeed,
            // so one value that fails to parse leaves it and the values after it at these
            // defaults.
            float a = (float)100.0;
            float b = (float)50.0;
            float x = (float)400.0;
            float y = (float)790.0;
            try
            {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                // poz x, y
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // A logo file that can't be read throws into the outer catch block, which skips the
            // title and column headers for this page as well.
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(a, b);
            // Scales the image by its fitted width and height and draws it at the absolute
            // position (x, y), outside the flow of the document.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
                    .scaledHeight(), x, y);
            // ========================================================
            // Naslov
            // -----
            Table tablenaslov = getTableNaslov();
            // The period in the title uses the same raw strings, args[6] and args[7], that Report0
            // parsed as dates.
            String w_tekst =
                naslov
                    + " za period od "
                    + args[6]
                    + " do "
                    + args[7];
            Cell cellnaslov =
                new Cell(new Phrase(w_tekst, cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // The offset taken from logoOfset places the title below the logo.
            tablenaslov.setOffset(F_logoOfset);
            document.add(tablenaslov);
            // Obrazac br. 2
            // ----------------
            tablenaslov = getTableNaslov();
            w_tekst = "Obrazac br. 2";
            cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cellnaslov);
            // A negative offset pulls the form number up towards the title line.
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            // ===============================================================
            Table zagtable1 = getTable();
            zagtable1.setOffset(10);
            Cell cellz = null;
            cellz = new Cell(new Phrase("Red.\nbroj", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Vlasnik ili posjednik\n\u017eivotinje", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Mjesto i adresa \nvlasnika-posjednika n\u017eivotinje", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Vrsta \u017eivotinje\nBroj u\u0161ne markice", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Datum\ncijepljenja", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Cijepljeno protiv \nzarazne bolesti", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Podrijetlo i vrsta cijepiva \ndatum proizvodnje", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Rok,valjanost i serija\nkontrolni broj cjepiva", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Napomena", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            document.add(zagtable1);
            // =================================== 1. ==================
            zagtable1 = getTable();
            zagtable1.setOffset(4);
            cellz = null;
            cellz = new Cell(new Phrase("1", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("2", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("3", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("4", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("5", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("6", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("7", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("8", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("9", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            document.add(zagtable1);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------
    // MyPageEvents POTPIS.
    // -------------------------------------------------------------------
    private class MyPageEvents extends PdfPageEventHelper
    {
        /**
         * Direct content of the writer, kept from onOpenDocument for drawing the footer.
         */
        PdfContentByte cb;

        // template for the total page count

        PdfTemplate template;

        /**
         * Helvetica in WinAnsi, not embedded, used for all footer text.
         */
        BaseFont bf = null;

        /**
         * Runs once when the document opens. Exceptions are swallowed, which leaves bf and cb
         * null, and the footer drawing would then fail.
         */
        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try
            {
                bf =
                    BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI,
                            false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de)
            {
            } catch (IOException ioe)
            {
            }
        }

        /**
         * Runs at the end of each page: a 4-point signature near the bottom-left and "Strana N / "
         * right-aligned at x 794, where the template with the total is then placed.
         */
        public void onEndPage(PdfWriter writer, Document document)
        {
            cb.beginText();
            String potpis = "Primjer Soft Information Systems";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            // page number
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
            cb.endText();
            // Placed right after the right-aligned text, so the total appears directly after the
            // "/".
            cb.addTemplate(template, 794, 18);
        }

        /**
         * At close, getPageNumber is one past the last page, so subtracting 1 gives the total page
         * count written into the template.
         */
        public void onCloseDocument(PdfWriter writer, Document document)
        {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

    // -------------------------------------------------------------------
    // citaj_logo
    // -------------------------------------------------------------------
    private boolean citaj_logo()
    {
        // read logo settings
        try
        {
            // Logo settings are looked up by company and organisational unit, with w_trgovina used
            // as oj.
            String sql =
                "select *    from tlogo  where poduzece = "
                    + "?"
                    + " and   oj       = "
                    + "?";
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used; if there is none, the ini values remain.
            if (rs.next())
            {
                // The file name from the table is resolved under "resources/". logoposXr and
                // logoposYr are not replaced here.
                logoFile = "resources/" + rs.getString("fileshort").trim();
                logoX = rs.getString("logoxs").trim();
                logoY = rs.getString("logoys").trim();
                logoposX = rs.getString("logoposxls").trim();
                logoposY = rs.getString("logoposyls").trim();
                logoOfset = rs.getString("logoofsets").trim();
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Returns true whether or not the lookup succeeded.
        return true;
    }

    // ---------------------------
    // citaj_partnera
    // ---------------------------
    private boolean citaj_partnera(int sifpart)
    {
        // find partner and fill the partner fields
        try
        {
            // The inner join with tmjesto means that a partner whose sifmje has no place row is
            // treated as not found.
            String sql =
                "select t1.poduzece,"
                    + "        t1.nazpart1,"
                    + "        t1.nazpart2,"
                    + "        t1.ulpart  ,"
                    + "        t1.sifmje  ,"
                    + "        t1.oib     ,"
                    + "        t2.nazmje"
                    + "     from tpartner t1, tmjesto t2  "
                    + "where t1.poduzece = "
                    + "?"
                    + " and "
                    + "  t1.sifpart =  "
                    + "?"
                    + " and "
                    + "  t1.sifmje =  t2.sifmje "
                    + " order by t1.sifpart";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            // sifpart is bound as an int, and w_poduzece is trimmed first.
            stmt_read.setInt(2, sifpart);
            ResultSet rs = stmt_read.executeQuery();
            // Fields are blanked before reading, so a missing partner or a failed read never shows
            // the previous row's partner.
            w_nazpart1 = " ";
            w_nazpart2 = " ";
            w_ulpart = " ";
            w_mjepart = " ";
            w_nazmje = " ";
            w_oib = " ";
            if (rs.next())
            {
                try
                {
                    w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
                    w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
                    w_ulpart = Fun.myGetString(rs, "ulpart").trim();
                    // w_mjepart receives the place code sifmje, which Report0 prints before the
                    // place name.
                    w_mjepart = Fun.myGetString(rs, "sifmje").trim();
                    w_nazmje = Fun.myGetString(rs, "nazmje").trim();
                    // If one column fails to read, the fields already assigned keep their new
                    // values and the rest stay " ".
                    w_oib = Fun.myGetString(rs, "oib").trim();
                } catch (Exception e)
                {
                }
            } else
            {
                w_nazpart1 = " ";
                w_nazpart2 = " ";
                w_ulpart = " ";
                w_mjepart = " ";
                w_nazmje = " ";
                w_oib = " ";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    // -------------------------------
    // Puni_polja
    // -------------------------------
    public void Puni_polja(JTextArea w_koment, String lab1, String lab2,
            JTextArea w_polje1)
    {
        // Moves the value between lab1 and lab2 from w_koment into w_polje1 and leaves w_koment
        // starting at lab2. Any exception is swallowed and leaves both areas as they were at that
        // moment.
        String s_komentar = "";
        int pozicija = 0;
        int pozicija1 = 0;
        int pozicija2 = 0;
        String w_right = "";
        String w_right1 = "";
        String w_right2 = "";
        try
        {
            // puts the text after lab1 up to lab2 into w_polje1, the rest stays in w_koment
            s_komentar = w_koment.getText();
            // A missing lab1 gives -1, so the substring below starts at 0 and the whole text is
            // searched for the first colon.
            pozicija = s_komentar.indexOf(lab1.trim());
            // Starts one character past the start of the label, so the colon search below finds
            // the first colon after the label begins.
            w_right = s_komentar.substring(pozicija + 1, s_komentar.length());
            pozicija1 = w_right.indexOf(":");
            // The value begins right after that colon. This text is stored back into w_koment at
            // once, so it has already advanced even if the code below throws.
            w_right1 = w_right.substring(pozicija1 + 1);
            w_koment.setText(w_right1);
            pozicija2 = w_right1.indexOf(lab2.trim());
            // An empty lab2 matches at index 0, so the last call (lab_8 with "") takes the whole
            // remainder as the field and empties w_koment; so does a missing lab2 (-1).
            if (pozicija2 <= 0)
            {
                w_polje1.setText("");
                w_right2 = w_right1.trim();
                if (w_right2.trim().compareTo("") != 0)
                {
                    w_polje1.setText(w_right2);
                }
                w_koment.setText("");
                return;
            }
            // w_polje1 is cleared before the substring. If the value is too short, the field
            // stays empty.
            w_polje1.setText("");
            // Drops the first character after the colon and the two characters before lab2. In "
            // ovca\r\nB: 12", lab2 "B" is at 7, so substring(1, 5) gives "ovca". Math.max keeps
            // the end index at least 1 when lab2 comes very early.
            w_right2 = w_right1.substring(1, Math.max(1, pozicija2 - 2));
            if (w_right2.trim().compareTo("") != 0)
            {
                w_polje1.setText(w_right2);
            }
            // The remainder starts at lab2, so the next call finds its own label at index 0.
            w_right1 = w_right1.substring(pozicija2);
            if (w_right1.trim().compareTo("") != 0)
            {
                w_koment.setText(w_right1);
            }
        } catch (Exception e)
        {
        }
    }

    // --------------------------------
    // read_komentar
    // --------------------------------
    private boolean read_komentar()
    {
        // read the field labels from tkomentar
        try
        {
            // Labels are read for the program in the field program ('VET-30' here, whatever this
            // report's own name is).
            String sql =
                "select "
                    + " poduzece   , "
                    + " program    , "
                    + " redni      , "
                    + " opis       , "
                    + " brredova   , "
                    + " vrijednost    "
                    + " from tkomentar where "
                    + "     poduzece = "
                    + "?"
                    + " and program  = '" + program + "'"
                    + " order by poduzece,program,redni";
            // program is placed into the SQL text directly; only the company is a bound parameter.
            Fun.MyDebug("sql" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            // Rows are assigned to lab_1 through lab_9 in order of redni. Rows beyond nine are
            // ignored, and missing rows leave the later labels at their previous values.
            if (rs.next())
            {
                lab_1 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_1);
            }
            if (rs.next())
            {
                lab_2 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_2);
            }
            if (rs.next())
            {
                lab_3 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_3);
            }
            if (rs.next())
            {
                lab_4 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_4);
            }
            if (rs.next())
            {
                lab_5 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_5);
            }
            if (rs.next())
            {
                lab_6 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_6);
            }
            if (rs.next())
            {
                lab_7 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_7);
            }
            if (rs.next())
            {
                lab_8 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_8);
            }
            if (rs.next())
            {
                lab_9 = Fun.myGetString(rs, "opis").trim();
                Fun.MyDebug(lab_9);
            }
            // The statement is closed here and not in the catch block.
            rs.close();
            stmt_read.close();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    // -------------------------------------------------------------------
    // FormatDouble
    // -------------------------------------------------------------------
    String FormatDouble(double val)
    {
        String siz = "";
        // Formats val with RFormat using 0 and 18 as arguments, then trims the result.
        siz = RFormat.RFormat(val, 0, 18).trim();
        // Removes every '.' from the result, so "1.234" would become "1234".
        siz = siz.replaceAll("\\.", "");
        return siz;
    }
}
