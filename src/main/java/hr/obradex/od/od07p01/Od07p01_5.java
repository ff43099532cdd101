/*
 * Builds a PDF listing of tclan rows joined with their tpartner entries for one company. main
 * reads the command-line values and the XML configuration into static fields, picks a unique PDF
 * file name, opens an A4 iText document and calls Report0. Report0 opens the JDBC connection, runs
 * the query and adds each result row as its own six-column table. Before the first row, and again
 * whenever the next row will not fit on the page, it calls PageHead to draw the unit name, date,
 * title and boxed column heads. PageHead looks the name up through GetNazivOJ over the shared
 * connection, so all methods rely on main having filled the static fields first.
 */
package hr.obradex.od.od07p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

public class Od07p01_5 {


	/**
	 * Shared by main, Report0 and PageHead: every table is added straight to this document, and
	 * writer answers the page-fit check for each row.
	 */
	static com.lowagie.text.Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;

	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";			// nastaje od pdfDirectory i naziv_cjenika

	public static String acrobatpath = "";
	public static String pdfDirectory = "";


	// pristup bazi
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	// podaci iz konfiguracijske datoteke
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";

	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";

	public static String fontpath = "";
	public static String fontpathb = "";

	/**
	 * Filled from args[1] to args[8] in main; of these, only w_trgovina is read again, as the unit
	 * number in PageHead.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";
	public static String w_temelj = "0";
	public static String w_simboli = "0";


	/**
	 * Parsed from the logoOfset option and used as the starting offset of every heading table
	 * built by getTableNaslov.
	 */
	public static float F_logoOfset;


	/**
	 * Opened in Report0, read by GetNazivOJ during PageHead, and closed by main after the document
	 * is finished.
	 */
	public static java.sql.Connection con;

	/**
	 * Prefix of the generated PDF file name.
	 */
	public static String naziv_cjenika = "Tipovi_clanarina_";

	/**
	 * Company number from args[0]; it limits both sides of the report query and the unit-name
	 * lookup.
	 */
	public static int w_poduzece = 0;

	static String stdateFormat = "dd.MM.yyyy";
    static String dateFormat = "dd/MM/yyyy";	


    /**
     * Needs at least nine arguments: args[1] to args[8] are read outside any try, so fewer throw
     * ArrayIndexOutOfBoundsException at once. args[0] is parsed only inside the later try, so a
     * non-numeric company stops the run with a printed stack trace.
     */
    public static void main(String[] args) {

        // parametri iz programa
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];

        w_status = args[5];
        w_operater = args[6];
        w_temelj = args[7];     // filter nije implementiran
        w_simboli = args[8];     // filter nije implementiran


        // konfig datoteka
        try {
            // A failure here is only printed, and the option reads below still run.
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");


        dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl  		 = IniXml.opcije.get("dbUrl", "N/A");
        dbUser 		 = IniXml.opcije.get("dbUser", "N/A");
        dbPassword 	 = IniXml.opcije.get("dbPassword", "N/A");

        // This concatenated name is kept only if createTempFile below fails.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);

        try {
            // createTempFile creates a new empty file in pdfDirectory whose name starts with
            // naziv_cjenika, has a generated middle part and ends in .pdf, so repeated runs do not
            // overwrite an earlier report.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }



        // ucitavanje podataka iz config datoteke
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");

        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpath", "N/A");


       // logoOfset must hold a number such as -20; this parse is outside any try, so a non-numeric
       // value throws NumberFormatException and ends main before the document is created.
       F_logoOfset = Float.parseFloat(logoOfset);


        try {

            w_poduzece = Integer.parseInt(args[0]);

            // A4 page with 26-point left and right margins and 25-point top and bottom margins.
            document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 26, 26, 25, 25);
            writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            // Registered before open so the events apply from the first page on.
            writer.setPageEvent(events);


            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Od java ver. 1.04");
            document.addSubject(Fun.Convert("[tampa tipova clanarina"));


            // The document must be open before Report0, because Report0 and PageHead add their
            // tables to it directly.
            document.open();

            Report0();
            document.close();

            try {
                // A failure while closing is printed and does not stop the hand-off below.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            String[] ppp = {sNameOfPdf};

            // The finished PDF's path is passed to Fun.run as its only argument.
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Connects to the database, queries the rows and writes each one as a separate one-row table,
     * so the page-fit check can run row by row and the heading can be repeated after every page
     * break. Any exception is printed and ends the loop, leaving the rows added so far in the
     * document.
     */
    private static void Report0() {

        try {


            try {
                String databaseDriverName = dbDriver;
                // Loading the driver class runs its static initialiser, which for JDBC drivers
                // registers them with DriverManager; a failure is only printed.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            // CP1250 encoding covers Central European letters in the data, and the font file is
            // embedded in the PDF.
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            // This 12-point bold font is used only for the blank cells that replace values that
            // could not be read.
            Font cour10b = new Font(wtimes, 12, Font.BOLD);


            java.sql.Statement stmt1;
            ResultSet rs1;
            String sql;

            con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            // Two decimals with at least one integer digit: 12.5 prints as 12.50 and 0.333 as
            // 0.33, with the decimal separator of the default locale.
            DecimalFormat f_iznos = new DecimalFormat("##0.00");

            // Joins each tclan row to its tpartner row on sifpart, limits both tables to the
            // company in w_poduzece, and sorts by the first selected column, sifclan.
            sql = " select " +
                    "        t1.sifclan  " +
                    ",  t1.nazclan  " +
                    ",  t1.sifpart  " +
                    ",  t2.nazpart1 " +

                    ",  t1.posto    " +
                    ",   t1.brunet  " +

                    "from tclan t1, tpartner t2 " +
                    " where " +
                    "              t1.poduzece = " + w_poduzece  +
                    " and   t2.poduzece = " + w_poduzece  +
                    " and   t1.sifpart = t2.sifpart " +
                    " order by 1";

            stmt1 = con.createStatement();
            rs1 = stmt1.executeQuery(sql);

            // Drawn before the loop so the first page also carries the title and column heads.
            PageHead();

            Table datatable =  getTable();
            Cell cell1 = new Cell(new Phrase(" ", cour10));
            Cell cell2 = new Cell(new Phrase(" ", cour10));
            Cell cell3 = new Cell(new Phrase(" ", cour10));
            // Every row table is pulled 15 points up so that successive one-row tables join into
            // what looks like a single table.
            float w_ofset = -15;

            while (rs1.next()) {

                try {
                    // getString returns null for a SQL NULL and trim then throws; the catch puts a
                    // blank cell in its place, so the row keeps all six columns and the loop goes
                    // on.
                    cell1 = new Cell(new Phrase(rs1.getString("sifclan").trim(), cour10));
                } catch (Exception sqle) {
                    cell1 = new Cell(new Phrase(" ", cour10b));
                }
                cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell1);

                try {
                    cell2 = new Cell(new Phrase(rs1.getString("nazclan").trim(), cour10));
                } catch (Exception sqle) {
                    cell2 = new Cell(new Phrase(" ", cour10b));
                }
                cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell2);

                try {
                    cell1 = new Cell(new Phrase(rs1.getString("sifpart").trim(), cour10));
                } catch (Exception sqle) {
                    cell1 = new Cell(new Phrase(" ", cour10b));
                }
                cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell1);

                try {
                    cell3 = new Cell(new Phrase(rs1.getString("nazpart1").trim(), cour10));
                } catch (Exception sqle) {
                    cell3 = new Cell(new Phrase(" ", cour10b));
                }
                cell3.setHorizontalAlignment(Cell.ALIGN_LEFT);

                datatable.addCell(cell3);

                //postotak
                try {
                    // getDouble returns 0 for a SQL NULL, so a missing percentage prints as 0.00,
                    // not as a blank.
                    cell3 = new Cell(new Phrase(f_iznos.format(rs1.getDouble("posto")), cour10));
                } catch (Exception sqle) {
                    cell3 = new Cell(new Phrase(" ", cour10b));
                }
                cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell3);

                // nacin izracuna
                try {
                    // The numeric brunet code is shown as its text label through Ulazi.
                    cell1 = new Cell(new Phrase(Ulazi(rs1.getInt("brunet")).trim(), cour10));
                } catch (Exception sqle) {
                    cell1 = new Cell(new Phrase(" ", cour10b));
                }
                cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell1);


                datatable.setOffset(w_ofset);
                datatable.setCellpadding(5);

                // red ne stane na stranicu: nova stranica sa zaglavljem
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead();
                }


                document.add(datatable);

                // A fresh table is needed because the previous one now belongs to the document.
                datatable = getTable();

                datatable.setOffset(-10);

            }
            rs1.close();
            stmt1.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }    // --- end private void Report0()


 
    /**
     * Maps brunet codes to labels: 1 gives "Na Neto ", 2 gives "Na Neto PP" and 3 gives "Na
     * Bruto". Any other code, for example 0 or 7, is printed as its number, "0" or "7". The
     * caller's trim removes the trailing space of the first label.
     */
    private static String Ulazi(int jd) {

        if (jd == 1)
            return "Na Neto ";
        else if (jd == 2)
            return "Na Neto PP";
        else if (jd == 3)
            return "Na Bruto";
        else
            return jd + "";
    }

    /**
     * Creates an empty, borderless six-column table whose relative widths 9, 30, 9, 30, 10 and 12
     * add up to 100, so each is a percentage of the full text width. Data rows, the blank spacer
     * and the column heads all use this layout, which keeps their columns aligned. Auto-fill
     * completes a partly filled row with empty cells.
     */
    private static com.lowagie.text.Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {


        Table datatable = new Table(6);
        datatable.setPadding(1f);
        datatable.setSpacing(00);
        float[] headerwidths = {9f, 30f, 9f, 30f, 10f, 12f};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);


        return datatable;

    }

    /**
     * Creates an empty, borderless, full-width single-column table for heading lines, offset by
     * the configured F_logoOfset; for example, -20 moves it 20 points up. PageHead sets its own
     * offset on each heading table before adding it.
     */
    private static com.lowagie.text.Table getTableNaslov() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {


        Table datatable = new Table(1);     // broj kolona
        datatable.setPadding(1f);
        datatable.setSpacing(00);
        datatable.setOffset(F_logoOfset);      // gore dole

        float[] headerwidths = {100f};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);


        return datatable;

    }

    /**
     * Adds the page heading at the current position: the unit name on the left and today's date on
     * the right, a blank row, the centred title, two small blank lines and the boxed column heads.
     * Its fonts are recreated on every call. Any exception, including a failed name lookup, is
     * printed and the rest of that heading is not added.
     */
    private static void PageHead() {
        try {

            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);

            Font cour10 = new Font(wtimes, 10, Font.NORMAL);        	// default text
            Font cour10b = new Font(wtimes, 10, Font.BOLD);        	// default text

            Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);        	// naslov velicina

            Font times8 = new Font(wtimes, 8, Font.NORMAL);        	// default text
            Font times8b = new Font(wtimesb, 8, Font.BOLD);        	// default text

            com.lowagie.text.Paragraph newLine = new com.lowagie.text.Paragraph("\n", cour4u);

            newLine = new com.lowagie.text.Paragraph("\n", cour4u);


            com.lowagie.text.Table tablenaslov = getTableNaslov();
            Cell cell = null;

            // GetNazivOJ uses the connection in con, so PageHead must run after Report0 has
            // connected; w_trgovina from args[3] selects the unit.
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece + "", w_trgovina), times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cell);

            // Today's date as day/month/year with two-digit day and month.
            cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell);

            // At the top of the page: a negative offset there prints the title and the column heads over it.
            tablenaslov.setOffset(0);     // pomicanje tabele gore dolje
            document.add(tablenaslov);

            tablenaslov = getTable();

            // One empty cell in the six-column layout makes a blank spacer row; auto-fill supplies
            // the other five cells.
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            tablenaslov = getTableNaslov();

            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
            cellnaslov = new Cell(new Phrase(Fun.Convert("Tipovi \u010dlanarina"), cour_naslov_b));

            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            // Pulls the title 10 points up towards the spacer row.
            tablenaslov.setOffset(-10);     // pomicanje tabele gore dolje
            document.add(tablenaslov);

            // Each newline uses the 4-point font, so together they leave only a small gap above
            // the column heads.
            document.add(newLine);
            document.add(newLine);


            Table zagtable = getTable();          // novi zaglavlje

            // Heading cells get borders on all four sides, unlike the borderless data rows below
            // them.
            zagtable.setDefaultCellBorder(Rectangle.BOX);     // okvir sa sve cetiri strane


            Cell cellz1 = new Cell(new Phrase(" ", cour10));     // praznocella
            Cell cellz2 = new Cell(new Phrase(" ", cour10));

            // The six headings are added in the same order as the six cells of each data row, so
            // the labels sit above their values.
            cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
            cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);          // Center the cell text
            zagtable.addCell(cellz1);

       

            cellz2 = new Cell(new Phrase(Fun.Convert("Naziv \u010dlanarine"), cour10b));
            cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);          // Center the cell text
            zagtable.addCell(cellz2);

            cellz1 = new Cell(new Phrase(Fun.Convert("Vjerovnik"), cour10b));
            cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);          // Center the cell text
            zagtable.addCell(cellz1);

       
            cellz1 = new Cell(new Phrase(Fun.Convert("Naziv vjerovnika"), cour10b));
            cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);          // Center the cell text
            zagtable.addCell(cellz1);

            
            cellz1 = new Cell(new Phrase(Fun.Convert("Postotak"), cour10b));
            cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);          // Center the cell text
            zagtable.addCell(cellz1);

            // The line break puts this label on two lines to fit its 12 percent column.
            cellz1 = new Cell(new Phrase(Fun.Convert("Na\u010din\n izra\u010duna"), cour10b));
            cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);          // Center the cell text

            zagtable.addCell(cellz1);

      
            document.add(zagtable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the name of unit oj with nivoorg 10 in company poduzece, or an empty string if no
     * row matches. Both arguments are trimmed and parsed as longs, so " 7 " works, but a
     * non-numeric value throws NumberFormatException. That error, and any SQL error, is printed
     * and rethrown as BMException with the same message. It requires con to be open already.
     */
    public static String GetNazivOJ(String poduzece, String oj) throws BMException {

        java.sql.PreparedStatement stmt_read;
        ResultSet rs;
        String sql;
        String naziv = "";
        try {

            sql = "select " +
                    "nazorgj " +
                    "  from torgjed " +
                    " where " +
                    "       poduzece = ?" +
                    "   and nivoorg  = 10" +
                    "   and siforgj  = ?";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(oj.trim()));
            rs = stmt_read.executeQuery();

            // Only the first matching row is read.
            if (rs.next()) {
                naziv = Fun.myGetString(rs, "nazorgj").trim();
            } else {
                naziv = "";
            }
            rs.close();
            stmt_read.close();

            return naziv;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }    // ------ public static String GetNazivOJ

}  // ---------- end public class Od07p01_5
