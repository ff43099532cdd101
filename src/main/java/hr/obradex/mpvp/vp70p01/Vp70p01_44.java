/*
 * Builds a PDF report that compares entry and exit margins per warehouse, and the constructor does
 * all of the work. It reads settings, opens a JDBC connection and then writes rows into a Document
 * and PdfWriter that the caller supplies. That document must already be open, since the code only
 * adds to it and starts new pages. Each row of the passed array becomes its own eight-column
 * table, and citaj_trgovinu fills the shared field w_naztrg with the warehouse name just before
 * that row is built. PageHead writes the title and column headings at the start and again whenever
 * a row would not fit on the current page. A totals row and a blank spacer row follow, and then
 * the connection is closed.
 */
package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Vp70p01_44 {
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
    public String potpisfontpath = "";
    String resourcePath = "";

    public float F_logoOfset;

    public Connection con;

    public String naziv_cjenika = "StatistikaVP_";
    /**
     * Used, trimmed, as the company key in the warehouse-name query in citaj_trgovinu.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";

    public int w_siftrgod = 0;
    public int w_siftrgdo = 0;
    public int w_sifpart = 0;
    public String ddd = "";
    public String dday = "";
    public String dmonth = "";
    public String dyear = "";
    public String w_nazmje = "";
    public String w_nazpart = "";
    public String w_naziv_kase = "";
    public int w_sifart = 0;
    public int w_siftrg = 0;
    public int w_siftrgs = 0;
    public String w_nazart = "";
    /**
     * Shared between methods: citaj_trgovinu writes the current warehouse name here and the
     * constructor's row loop reads it right after.
     */
    public String w_naztrg = "";
    public double w_kolicina = 0;
    public double w_vrijednost = 0;
    public double w_vrabat = 0;
    public double w_procije = 0;
    public String w_datumod = "";
    public String w_datumdo = "";
    public int w_trgod = 0;
    public int w_trgdo = 0;
    public int w_sifartod = 0;
    public int w_sifartdo = 0;
    public int w_robod = 0;
    public int w_robdo = 0;
    /**
     * Only changes the subtitle chosen in PageHead; rows are written in the order the array
     * already has.
     */
    public int w_sort = 0;

    //Sirina OFFseta
    int w_ofset = 5;

    public int w_R_zelena = 28;
    public int w_G_zelena = 139;
    public int w_B_zelena = 17;

    /**
     * args must hold at least seven entries, copied into w_poduzece through w_operater; fewer
     * throws ArrayIndexOutOfBoundsException before any try block. Each t_trgovine row needs at
     * least twelve entries whose toString parses as a number.
     */
    public Vp70p01_44(String[] args, Object[][] t_trgovine,
                         Document document, PdfWriter writer,int p_sort) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        w_sort = p_sort;

        try {
            // Settings load first because every IniXml.opcije read below depends on them; a failed
            // load is only printed and the reads still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Inicijalizacija globalnih varijabli
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
        resourcePath = IniXml.opcije.get("resourcePath", "");

        try {
            String databaseDriverName = dbDriver;
            // Instantiating the driver class runs its static initializer, which registers it with
            // DriverManager. If loading or connecting fails, con stays null, each later lookup
            // fails inside citaj_trgovinu's own catch, and the names print empty.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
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
        // Unlike the settings reads, this parse sits outside any try: a missing or non-numeric
        // logoOfset, the "N/A" fallback included, throws NumberFormatException out of the
        // constructor.
        F_logoOfset = Float.parseFloat(logoOfset);

        // This local float hides the int field of the same name. It is 5 only for the first detail
        // row and is then set to 0, so only that row gets a gap of 5 below the heading.
        float w_ofset = 5;

        try {
            // Cp1250 is the Windows Central European code page, so Croatian letters in names and
            // headings can be drawn; the font at fontpath is embedded in the PDF.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            // Amounts get digit grouping and two decimals, and percentages get just two decimals.
            // The symbols follow the JVM default locale, so 1234567.5 prints as 1,234,567.50 in an
            // English locale.
            DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
            DecimalFormat f_marza = new DecimalFormat("##0.00");

            PageHead(args, document, writer);
            Object sort_tab[][] = t_trgovine;

            // Running totals for the totals row: amounts are summed, and the percentage sums are
            // later divided by w_suma_brojac to give a plain, unweighted average per warehouse.
            double w_suma_z = 0;
            double w_suma_ulaz = 0;
            double w_p_suma_z = 0;
            double w_p_suma_ulaz = 0;
            double w_suma_brojac = 0;
            int i = 0;
            //Detall
            for (i = 0; i < t_trgovine.length; i++) {

                // Only columns 1, 4, 6, 8, 9, 10 and 11 are read: warehouse code, exit amount,
                // entry amount, exit percent, entry percent, then the difference amount and
                // percent. A value that fails to parse jumps to the outer catch and ends the
                // report there.
                int w_siftrg = Integer.parseInt(sort_tab[i][1].toString());
                double w_ukupan_z_marza = Double.parseDouble(sort_tab[i][4].toString());
                double w_posto_z_marza = Double.parseDouble(sort_tab[i][8].toString());
                double w_ulaz_marza = Double.parseDouble(sort_tab[i][6].toString());
                double w_posto_u_marza = Double.parseDouble(sort_tab[i][9].toString());
                double w_razlika = Double.parseDouble(sort_tab[i][10].toString());
                double w_razlika_posto = Double.parseDouble(sort_tab[i][11].toString());

                // Sets w_naztrg, which is read a few lines below; if the lookup throws, the
                // previous row's name stays in place.
                citaj_trgovinu(w_siftrg);

                w_suma_z += w_ukupan_z_marza;
                w_suma_ulaz += w_ulaz_marza;
                w_p_suma_z += w_posto_z_marza;
                w_p_suma_ulaz += w_posto_u_marza;
                w_suma_brojac += 1.0;

                //Detall
                Table datatable = getTable();
                // Uses the current value of the local w_ofset, so this is 5 for the first row and
                // 0 for every later one.
                datatable.setOffset(w_ofset);

                Cell cell = new Cell(new Phrase(w_siftrg + "", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_marza.format(w_posto_u_marza), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_cijena.format(w_ukupan_z_marza), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_marza.format(w_posto_z_marza), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_cijena.format(w_razlika), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_marza.format(w_razlika_posto), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                datatable.addCell(cell);

                w_ofset = 0;

                // Checked before adding so that a row never splits across pages. The new page gets
                // the heading again, and the moved row gets the same gap of 5 that follows a
                // heading.
                if (!(writer.fitsPage(datatable))) {
                    document.newPage();
                    PageHead(args, document, writer);
                    datatable.setOffset(5);
                }
                document.add(datatable);
            }
            //Suma
            Table datatable = getTable();
            // w_ofset is 0 here unless the array was empty, in which case the totals row keeps the
            // gap of 5 under the heading.
            datatable.setOffset(w_ofset);
            datatable.setDefaultCellBorder(Rectangle.TOP);
            Cell cell = new Cell(new Phrase("", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            // Average entry percent over all rows, for example 20 and 30 give 50 / 2 = 25.00. With
            // an empty array the divisor is 0.0, so this is a floating-point division by zero, not
            // an exception.
            cell = new Cell(new Phrase(f_marza.format(Fun.round((w_p_suma_ulaz / w_suma_brojac), 2)) +
                    "", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(w_suma_z), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_marza.format(Fun.round((w_p_suma_z / w_suma_brojac), 2)) +
                    "", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            // The total difference comes from the two summed amounts, not from summing column 10
            // of the rows; for example entry 1,000.00 and exit 800.00 give 200.00.
            cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz - w_suma_z), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            // Average of the per-row percentage differences: entry percents 20 and 30 with exit
            // percents 15 and 25 give (50 - 40) / 2 = 5.00.
            cell = new Cell(new Phrase(f_marza.format(Fun.round(((w_p_suma_ulaz - w_p_suma_z) / w_suma_brojac), 2)) + "", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            w_ofset = 0;
            if (!(writer.fitsPage(datatable))) {
                document.newPage();
                PageHead(args, document, writer);
                datatable.setOffset(5);
            }
            document.add(datatable);
            //Prazno pos tabele
            datatable = getTable();
            cell = new Cell(new Phrase(" ", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setColspan(8);
            datatable.addCell(cell);
            if (!(writer.fitsPage(datatable))) {
                document.newPage();
                PageHead(args, document, writer);
                datatable.setOffset(5);
            }
            document.add(datatable);

            try {
                // Reached only when everything before it succeeded. After this, citaj_trgovinu can
                // no longer query through this instance.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        } catch (Exception e) {
            // Any failure in font loading, parsing or adding to the document is printed here and
            // ends the report early, while the constructor still returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Builds the empty eight-column, full-width, borderless table used for headings, detail rows,
     * totals and the spacer; using a fresh table per row lets each row be fit-checked on its own.
     * The relative widths sum to 85, so the name column gets 25/85, about 29 percent, and each
     * other column about 12 percent.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(8);
        datatable.setPadding(0);
        float[] headerwidths = {10, 25, 10, 10, 10, 10, 10, 10};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Single-column, full-width table for the title. The offset it takes from the logoOfset
     * setting is replaced by -10 in each PageHead use shown.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        //logotip
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Writes the title, a second single-column title table with no cells, and the column heading
     * row. It is called once before the rows and again after each page break. Fonts are recreated
     * from fontpath on every call, and any failure is printed and swallowed, so the report goes on
     * without a heading.
     */
    private void PageHead(String[] args, Document document, PdfWriter writer) {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
            String w_sortirano = "( sort po šifri skladaišta )";
            // Values 2 and 3 pick their own subtitle; any other value keeps the default one.
            if(w_sort == 2)
                w_sortirano = "(Sort po razlici iznosa marže - ulaz-izlaz )";
            if(w_sort == 3)
                w_sortirano = " (Sort po razlici % marže - ulaz-izlaz )";
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert(" USPOREDBA MARŽE NA ULAZU I IZLAZU PO SKLADIŠTIMA "+ w_sortirano), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            // Set after the cell is added, so this -10 replaces the logoOfset value applied in
            // getTableNaslov.
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);

            Table zagtable1 = getTable();
            zagtable1 = getTable();
            zagtable1.setOffset(0);
            tablenaslov = getTableNaslov();
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            zagtable1 = getTable();
//Naslovni blok
            Cell cellz = new Cell(new Phrase(" ", cour10b));
            // Table.TOP + Table.BOTTOM combines two distinct border bit flags, so each heading
            // cell gets lines above and below it.
            zagtable1.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
            zagtable1.setPadding(5);
            cellz = new Cell(new Phrase(Fun.Convert("Skl."), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Naziv skladišta"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            zagtable1.addCell(cellz);

            // Heading order must match the cells the constructor adds per row: entry amount, entry
            // percent, exit amount, exit percent, difference, difference percent.
            cellz = new Cell(new Phrase(Fun.Convert("Ulazna\nMarža\n+ rabat"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("%\nMarže"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Izlazna\nMarža\n+ rabat"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("%\nMarže"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Razlika\nVrijednosti"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Razlika\n%Marže"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            zagtable1.addCell(cellz);
            zagtable1.setOffset(-10);
            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the name of warehouse w_siftrg for the company in w_poduzece and stores it in
     * w_naztrg instead of returning it, so the return value is always true, even when the query
     * fails. When no row matches, the name becomes a fixed message; when an exception occurs, the
     * previous value of w_naztrg is kept.
     */
    private boolean citaj_trgovinu(int w_siftrg) {
        try {
            String sql = " select t1.nazskla  from tskladis t1  where t1.poduzece = ? and " +
                    "   t1.sifskla  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Trimmed so that padding around the company code in args does not stop the match.
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_siftrg);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    // Cuts the name to 35 characters. A shorter name makes substring throw, and
                    // the catch then keeps the full name. A null name also throws there, and
                    // w_naztrg then becomes empty.
                    w_naztrg = rs.getString("nazskla").substring(0, 35);
                } catch (Exception sqle) {
                    w_naztrg = rs.getString("nazskla");
                    if (w_naztrg == null) {
                        w_naztrg = "";
                    }
                }
            } else {
                // This fixed text is printed in the name column in place of a real name.
                w_naztrg = "Skladiste misteriozno nestalo!";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }
}
