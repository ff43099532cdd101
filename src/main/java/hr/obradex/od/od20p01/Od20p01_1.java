/*
 * Builds a PDF report that lists employees grouped by type of working hours, with per-type
 * subtotals and a grand total. main reads configuration through IniXml, creates the output file,
 * opens the shared static iText document and writer, and hands control to Report0. Report0 opens
 * the JDBC connection, runs one joined query, and walks the sorted rows with control-break logic.
 * It calls the heading, subtotal and total writers as groups change, and PageHead on every new
 * page. The instance fields carry state between these calls: the group flags, the running row
 * counter and the subtotal and total accumulators.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od20p01_1
{
    /**
     * Static, so the document and writer are shared by every instance; main must assign and open
     * them before Report0 or any heading method runs.
     */
    static com.lowagie.text.Document document = null;
    static com.lowagie.text.pdf.PdfWriter writer;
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
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    public String fontpath = "";
    /**
     * Numeric form of logoOfset; getTableNaslov uses it as the space above the title table, which
     * leaves room for the logo on the first page.
     */
    public float F_logoOfset = 0;
    public java.sql.Connection con;
    /**
     * Used both as the prefix of the temporary PDF file name and in the fallback path built from
     * pdfDirectory.
     */
    public String naziv_liste = "Rekapit.radnika po vrstama radnih sati";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    /**
     * Running number shown in the first column; reset to 0 at each new hour type, so numbering
     * restarts within every group.
     */
    public int brojac_vrsat = 0;
    /**
     * Read and cleared only by PageHead, so only the first page head keeps the logo offset;
     * Report0 declares its own local of the same name for org-unit tracking.
     */
    private boolean prvi_prolaz = true;
    /**
     * True until the first hour-type change, so the first group gets a heading but no subtotal for
     * a non-existent earlier group.
     */
    private boolean prvi_prolaz1 = true;
    /**
     * While true, the next ispisi_zaglavlje_rmje call stays on the current page; after that, every
     * call starts a new page. Report0 sets it back to true after forcing a page break for a new
     * org unit, which avoids a second break.
     */
    private boolean prvi_prolaz2 = true;
    /**
     * Report0 always sets this to true, so hour-type grouping, counting and subtotals are always
     * active.
     */
    private boolean po_zanima = false;
    private String wskok = "0";
    private String wvrsatod = "0";
    private String wvrsatdo = "0";
    private String wbrobradod = "0";
    private String wbrobraddo = "0";
    /**
     * s_ fields are subtotals for the current hour type and are reset at each group change; t_
     * fields are grand totals that are never reset.
     */
    private double s_brsat = 0.00;
    private double t_brsat = 0.00;
    private double s_netizn = 0.00;
    private double t_netizn = 0.00;
    private double s_brutizn = 0.00;
    private double t_brutizn = 0.00;
    /**
     * Instance method despite its name, so the caller must create an object first; args 0 to 6 are
     * copied here, and Report0 reads args up to index 14 again.
     */
    public void main(String[] args)
    {
        // poduzece,nivo,skladiste,trgovina,godina,status,operater ...
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        try
        {
            // A failed configuration load is only printed; the get calls below then fall back to
            // "N/A".
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
      
        // uzmi osnovne parametre  koji vridze za sve liste
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Fallback path, kept only if the temporary file cannot be created below.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdfDirFile = new File(pdfDirectory);
        File tempPdfFile = new File(naziv_liste);
        try
        {
            // createTempFile adds a unique part between prefix and suffix, so repeated runs do not
            // overwrite each other; the file is created empty in pdfDirectory.
            tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
            sNameOfPdf = tempPdfFile.getCanonicalPath();
        }
        catch (Exception sqle)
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
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        // Outside any try block: a missing or non-numeric logoOfset ("N/A") throws
        // NumberFormatException here and main ends before the document is created.
        F_logoOfset = Float.parseFloat(logoOfset);
        try
        {
            // A4 page with margins of 26 points on left and right and 25 on top and bottom.
            document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 26, 26, 25, 25);
            writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, new   FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            // dokument zaglavlje
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Radnici po vrstama radnih sati");
            document.open();
            // All content is written inside Report0; closing the document afterwards flushes the
            // PDF, and only then is the connection closed and the file handed to Fun.run.
            Report0(args);
            document.close();
            try
            {
                con.close();
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // otvori generirani PDF
            String[] pdfArgs =
            { sNameOfPdf };
            Fun.run(pdfArgs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Exceptions anywhere in the report are printed and end the report early. main still closes
     * the document, so a partial PDF is produced.
     */
    private void Report0(String[] args)
    {
        try
        {
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            String woj = args[7]; // odjelj ( dje je broj je 1 =>Po organizacionim jedinicama)
            String w_filter = args[8];
            String w_sort = args[9];
            String w_order_by1 = "";
            // args[10] is not read; indices 11 to 14 give the inclusive hour-type and brobrad
            // ranges bound into the query.
            wvrsatod = args[11];
            wvrsatdo = args[12];
            wbrobradod = args[13];
            wbrobraddo = args[14];
            String w_order_by = "";
            // Both orders sort by hour type first, which the control-break loop below depends on;
            // "1" sorts employees inside a type by code, anything else by surname.
            if ( w_sort.compareTo("1") == 0 )
                w_order_by1 = " t2.sifvrsat,t1.sifrad  ";
            else
                w_order_by1 = " t2.sifvrsat,t1.prezime ";
            po_zanima = true;
    
            // With woj "1", org unit (vlasnik) becomes the outermost sort key, so rows arrive
            // grouped by unit and then by hour type.
            if ( woj.compareTo("1") == 0 )
                w_order_by = " order by t3.vlasnik ," + w_order_by1 ;
            else
                w_order_by = " order by  "  + w_order_by1 ;
            // Only fixed SQL fragments are chosen here; the raw argument text is never placed in
            // the query. Any value other than "2" or "3" leaves the list unfiltered.
            if ( w_filter.compareTo("2") == 0 )
                w_filter = " and t1.datkraj is null ";
            else if ( w_filter.compareTo("3") == 0 )
                w_filter = "  and t1.datkraj is not null ";
            else
                w_filter = " ";
            String strsql = "";
            // priprema databaze
            try
            {
                String databaseDriverName = dbDriver;
                // If loading the driver or connecting fails, con stays null and the first
                // prepareStatement below throws, ending the report through the outer catch.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Embedded font using the Windows-1250 (Central European) encoding, so letters such as
            // "š" in the labels render.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            com.lowagie.text.Font cour08 = new com.lowagie.text.Font(wtimes, 8,  com.lowagie.text.Font.NORMAL);
            com.lowagie.text.pdf.PdfContentByte cb = writer.getDirectContent() ;
            float imgWidth = 100;
            float imgHeight = 50;
            float imgX = 400;
            float imgY = 790;
            try
            {
                // The values are parsed in order, and a failure keeps the defaults from that point
                // on: if logoposX is "N/A", the size comes from the configuration but the position
                // stays 400, 790.
                imgWidth = Float.parseFloat(logoX);
                imgHeight = Float.parseFloat(logoY);
                imgX = Float.parseFloat(logoposX);
                imgY = Float.parseFloat(logoposY);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(imgWidth, imgHeight);
            // The transform draws the image at its scaled size with its lower-left corner at
            // (imgX, imgY) on the current page. Because Report0 runs this once, the logo appears
            // only on the first page.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imgX, imgY);
            // The join to torgjed at nivoorg 50 supplies vlasnik, the org-unit code used for
            // grouping. The where conditions on t2 drop employees without a tradsat row, despite
            // the left join.
            strsql = "select t1.sifrad  ,"
                    + "       t1.prezime     ,"
                    + "       t1.ime  ,"
                    + "       t1.mjezad ,"
                    + "        t2.sifvrsat ,"
                    + "       t2.brsat ,"
                    + "      t2.vrbrutsat ,"
                    + "      t2.netizn ,"
                    + "      t2.brutizn ,"
                    + "       t3.vlasnik ,"
                    + "       t4.nazsat  "
                    + "  from tradniko t1 left join tradsat t2 on                                                               "
                    + "               t1.poduzece  = t2.poduzece and                                      "
                    + "               t1.sifrad   = t2.sifrad                      "
                    + "               left join torgjed     t3 on                                                               "
                    + "              t1.poduzece  = t3.poduzece and                                      "
                    + "              t1.mjezad    = t3.siforgj  and                                         "
                    + "              t3.nivoorg = 50               "
                    + "              left join tvrsat      t4 on                                                               "
                    + "              t1.poduzece  = t4.poduzece and                                      "
                    + "              t2.sifvrsat  = t4.sifvrsat       "
                    + " where t1.poduzece  = ? "
                    + "       and t2.sifvrsat between ? and ? "
                    + "      and t2.brobrad  between ? and ? "
                    + w_filter
                    + w_order_by ;
            // The five values are bound as string parameters; only the filter and order fragments
            // are concatenated into the SQL.
            PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece.trim());
            stmt.setString(2, wvrsatod.trim());
            stmt.setString(3, wvrsatdo.trim());
            stmt.setString(4, wbrobradod.trim());
            stmt.setString(5, wbrobraddo.trim());
            ResultSet rs = stmt.executeQuery();
            int w_sifrad = 0;
            String w_prezime = "";
            String w_ime = "";
            int w_sifvrsat = 0;
            int old_sifvrsat = 0;
            double w_brsat = 0;
            double w_vrbrutsat = 0;
            double w_netizn = 0;
            double w_brutizn = 0;
            String w_nazsat = "";
            String old_nazsat = "";
            int w_vlasnik = 0;
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            // zaglavlje stranice
            PageHead(args);
            Cell cell = null;
            Table datatable = null;
            int old_vlasnik = 0;
            boolean prvi_prolaz = true;
            // Control-break loop: each row is compared with the previous org unit and hour type,
            // and closing totals or new headings are written before the row itself.
            while ( rs.next() )
            {
                w_sifrad = Fun.myGetInt(rs,"sifrad");
                w_prezime = Fun.myGetString(rs, "prezime");
                w_ime = Fun.myGetString(rs, "ime");
                w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
                w_brsat = Fun.myGetDouble(rs, "brsat");
                w_vrbrutsat = Fun.myGetDouble(rs, "vrbrutsat");
                w_netizn = Fun.myGetDouble(rs, "netizn");
                w_brutizn = Fun.myGetDouble(rs, "brutizn");
                w_nazsat = Fun.myGetString(rs, "nazsat");
                w_vlasnik = Fun.myGetInt(rs, "vlasnik");
                // old_vlasnik starts at 0, so if the first row's vlasnik is 0 no org-unit heading
                // is written for that group.
                if ( woj.compareTo("1") == 0 )
                    if ( w_vlasnik != old_vlasnik )
                    {
                        if ( prvi_prolaz )
                        {
                            prvi_prolaz = false;
                            ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
                            old_vlasnik = w_vlasnik;
                        }
                        else
                        {
                            // ispisi zbrojeve za staru vrstu sati
                            ispis_kraja_vrsat(old_nazsat,args);
                            // prvo novu stranicu
                            document.newPage();
                            // zaglavlje stranice
                            PageHead(args);
                            // The page was just broken, so the flag is reset to stop the following
                            // ispisi_zaglavlje_rmje from breaking again.
                            prvi_prolaz2 = true;
                            ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
                            ispisi_zaglavlje_rmje(w_nazsat,args);
                            old_nazsat = w_nazsat;
                            // Setting old_sifvrsat to the current type here makes the hour-type
                            // block below see no change, so the heading just written is not
                            // repeated and the counters are not reset twice.
                            old_sifvrsat = w_sifvrsat;
                            brojac_vrsat = 0;
                            s_brsat = 0;
                            s_netizn = 0;
                            s_brutizn = 0;
                            old_vlasnik = w_vlasnik;
                        }

                    }
                if ( po_zanima )
                {
                    // A change of hour type closes the previous group with its subtotal (except
                    // the very first time), writes the new heading and zeroes the counter and
                    // subtotals before this row is added.
                    if ( w_sifvrsat != old_sifvrsat )
                    {
                        if ( prvi_prolaz1 )
                        {
                            prvi_prolaz1 = false;
                        }
                        else
                        {
                            // ispisi zbrojeve za staru vrstu sati
                            ispis_kraja_vrsat(old_nazsat,args);
                        }
                        ispisi_zaglavlje_rmje(w_nazsat,args);
                        old_nazsat = w_nazsat;
                        old_sifvrsat = w_sifvrsat;
                        brojac_vrsat = 0;
                        s_brsat = 0;
                        s_netizn = 0;
                        s_brutizn = 0;
                    }
                    else
                    {
                        // Keeps old_nazsat in step with the current row so the closing subtotal
                        // shows the group's name.
                        old_nazsat = Fun.myGetString(rs, "nazsat");
                    }
                    // Counters are updated before the row is drawn, so the first row of a group
                    // shows number 1 and the subtotal already includes it.
                    brojac_vrsat++;
                    s_brsat += w_brsat;
                    t_brsat += w_brsat;
                    s_netizn += w_netizn;
                    t_netizn += w_netizn;
                    s_brutizn += w_brutizn ;
                    t_brutizn += w_brutizn ;

                }
                // Each employee row is a separate one-row table, so the page-fit check can run per
                // row.
                datatable = getTable();
                datatable.setOffset(0f);
                cell = new Cell(new Phrase(""+brojac_vrsat, cour08));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(""+w_sifrad, cour08));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(w_prezime.trim(), cour08));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(w_ime.trim(), cour08));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                // The pattern gives two decimals and thousands grouping, e.g. 1234.5 becomes
                // 1,234.50; the grouping and decimal symbols come from the default locale.
                cell = new Cell(new Phrase(fiznos.format(w_brsat), cour08));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_vrbrutsat), cour08));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_netizn), cour08));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_brutizn), cour08));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                // If the row would not fit with a 15-point margin, a new page and its column
                // headings are written first, so no row is split from its headings.
                if (!writer.fitsPage(datatable , 15f))
                {
                    document.newPage();
                    // zaglavlje stranice
                    PageHead(args);
                }
                document.add(datatable);
            }
            // Runs after the loop even when no rows were returned; in that case it prints an empty
            // name with zero subtotals, followed by a zero grand total.
            ispis_kraja_vrsat(old_nazsat, args);
            ispis_ukupno(args);
            rs.close();
            stmt.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Layout for data rows and the column heading row: eight columns whose relative widths add up
     * to 100.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
        Table datatable = new Table(8);
        datatable.setPadding(0);
        datatable.setSpacing((float) 2.5);
        float[] headerwidths =
        { 4, 7, 19, 10, 11, 11, 19, 19 };
        datatable.setWidths(headerwidths);
        // Table width as a percentage of the available width, here 105.
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Six-column layout for hour-type headings and totals. The first two widths (16 + 24 = 40)
     * equal the first four data columns (4 + 7 + 19 + 10), so the last four cells line up under
     * Broj sati, Vr. bruto sata, Neto iznos and Bruto iznos.
     */
    private Table getTable1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing((float) 2.5);
        float[] headerwidths = { 16, 24, 11, 11, 19, 19 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    /**
     * Single full-width column for centred title lines.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        // Every title table starts with the logo offset as its space above; PageHead overrides it
        // with 0 or -8 where needed.
        datatable.setOffset(F_logoOfset);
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
     * Writes the title block, the selection captions and the column heading row; called at the
     * start and after every forced page break. It runs two tvrsat lookups per call, so it needs an
     * open connection.
     */
    private void PageHead(String[] args)
    {
        try
        {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            com.lowagie.text.Font cour08b = new com.lowagie.text.Font(wtimes, 8,   com.lowagie.text.Font.BOLD);
            com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10,  com.lowagie.text.Font.NORMAL);
            com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20,  com.lowagie.text.Font.BOLD);
            // naslov
            Table tablenaslov = getTableNaslov();
            // Only the first call keeps the logo offset; later pages pull the title to the page's top (offset 0)
            // points because no logo is drawn there. wskok is never changed from "0" in this
            // class.
            if ( !prvi_prolaz && !wskok.equals("1") )
                tablenaslov.setOffset(0);
            else
                prvi_prolaz = false;
            String w_filter;
            String w_sort;
            // The title table is added before the captions so it takes the offset that was decided
            // above.
            Cell cellnaslov = new Cell(new Phrase("Rekap. radnika po vrsatama sati", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            tablenaslov = getTableNaslov();
            w_filter = args[8];
            w_sort = args[9];
            // Caption for the employee filter chosen in args[8]; "1" means all employees, "2"
            // active only, "3" inactive only.
            if ( w_filter.compareTo("1") == 0 )
                cellnaslov = new Cell(new Phrase("Svi radnici ", cour10));
            if ( w_filter.compareTo("2") == 0 )
                cellnaslov = new Cell(new Phrase("Samo aktivni ", cour10));
            if ( w_filter.compareTo("3") == 0 )
                cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-8f);
            document.add(tablenaslov);
            if ( w_sort.compareTo("1") == 0 )
                cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour10));
            else
                cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour10));
            // The hour-type range caption shows each boundary code followed by its name read from
            // tvrsat, or an empty name if none is found.
            cellnaslov = new Cell(new Phrase("Od vrste sati "
                    + wvrsatod + " "
                    + citaj_naz_sat(wvrsatod) + " do "
                    + wvrsatdo + " "
                    + citaj_naz_sat(wvrsatdo), cour10));
            tablenaslov = getTableNaslov();
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-8f);
            document.add(tablenaslov);
            // Heading row built on the same eight-column layout as the data rows, so the labels
            // sit above their columns.
            Table zagtable1 = getTable();
            zagtable1.setOffset(5f);
            Cell cellz = null;
            cellz = new Cell(new Phrase("Red.", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            // The bottom border underlines the header cells.
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Šifra", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            // Spanning two columns puts one label over both the surname and first-name columns.
            cellz.setColspan(2);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Broj sati", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Vr. bruto sata", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Neto iznos", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Bruto iznos", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            document.add(zagtable1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Writes an org-unit line with the code and the name read at nivoorg 40; it moves to a new
     * page with headings if the line would not fit.
     */
    private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args)
    {
        try
        {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10,  com.lowagie.text.Font.NORMAL);
            Table zagtable1 = getTable();
            zagtable1.setOffset(5f);
            Cell cellz = null;
            cellz = new Cell(new Phrase("Za organizacionu jedinicu : "
                    + w_vlasnik
                    + " "
                    + citaj_vlasnika(w_vlasnik), cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            // Spans six of the eight columns; setAutoFillEmptyCells fills the rest of the row.
            cellz.setColspan(6);
            zagtable1.addCell(cellz);
            if ( !writer.fitsPage(zagtable1, 15f) )
            {
                document.newPage();
                PageHead(args);
            }
            document.add(zagtable1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Writes the heading for one hour type. Every call after the first starts a new page, so each
     * type after the first begins on its own page.
     */
    private void ispisi_zaglavlje_rmje(String w_nazsat, String[] args)
    {
        try
        {
            if ( prvi_prolaz2 )
                prvi_prolaz2 = false;
            else
            {
                document.newPage();
                PageHead(args);
            }
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            com.lowagie.text.Font cour08 = new com.lowagie.text.Font(wtimes, 8,  com.lowagie.text.Font.NORMAL);
            Table zagtable2 = getTable1();
            zagtable2.setOffset(0f);
            Cell celz2 = null;
            celz2 = new Cell(new Phrase("Za vrstu sati : ", cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setBorder(Rectangle.BOTTOM);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase(w_nazsat.trim(), cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setBorder(Rectangle.BOTTOM);
            zagtable2.addCell(celz2);
            // Blank cell spanning the remaining four columns so the bottom border runs under the
            // whole row.
            celz2 = new Cell(new Phrase("", cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setBorder(Rectangle.BOTTOM);
            celz2.setColspan(4);
            zagtable2.addCell(celz2);
            if (!writer.fitsPage(zagtable2 , 15f))
            {
                document.newPage();
                // zaglavlje stranice
                PageHead(args);
            }
            document.add(zagtable2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the subtotal row from the s_ fields; callers must invoke it before those fields are
     * reset for the next group.
     */
    private void ispis_kraja_vrsat(String old_nazsat , String[] args)
    {
        try
        {

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            com.lowagie.text.Font cour08 = new com.lowagie.text.Font(wtimes, 8,  com.lowagie.text.Font.NORMAL);
            Table zagtable2 = getTable1();
            zagtable2.setOffset(0f);
            Cell celz2 = null;
            celz2 = new Cell(new Phrase("Ukupno za : ", cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase(old_nazsat.trim(), cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable2.addCell(celz2);
            // Hours, blank, net and gross go into columns three to six, which line up with the
            // data columns.
            celz2 = new Cell(new Phrase(fiznos.format(s_brsat), cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase("", cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase(fiznos.format(s_netizn), cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase(fiznos.format(s_brutizn), cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(celz2);
            if (!writer.fitsPage(zagtable2 , 15f))
            {
                document.newPage();
                // zaglavlje stranice
                PageHead(args);
            }
            document.add(zagtable2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the grand-total row from the t_ fields, which hold every row added since the report
     * started.
     */
    private void ispis_ukupno(String[] args)
    {
        try
        {

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            com.lowagie.text.Font cour08 = new com.lowagie.text.Font(wtimes, 8,  com.lowagie.text.Font.NORMAL);
            Table zagtable2 = getTable1();
            zagtable2.setOffset(0f);
            Cell celz2 = null;
            // The label spans the first two columns, replacing the label and name cells used in
            // subtotal rows.
            celz2 = new Cell(new Phrase("SVEUKUPNO : ", cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setColspan(2);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase(fiznos.format(t_brsat), cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase("", cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase(fiznos.format(t_netizn), cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(celz2);
            celz2 = new Cell(new Phrase(fiznos.format(t_brutizn), cour08));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(celz2);
            if (!writer.fitsPage(zagtable2 , 15f))
            {
                document.newPage();
                // zaglavlje stranice
                PageHead(args);
            }
            document.add(zagtable2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Looks up an org unit's name at nivoorg 40 for the current company; returns an empty string
     * if no row matches or the query fails.
     */
    private String citaj_vlasnika(int w_vlasnik)
    {
        String w_nazorgj = "";
        try
        {
             String sql = "select nazorgj  "
                         + " from torgjed  "
                         + " where poduzece = ? "
                         + " and   nivoorg = 40 "
                         + " and   siforgj = ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_vlasnik);
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used if more than one exists.
            if ( rs.next() )
            {
                w_nazorgj =  Fun.myGetString(rs,1);
            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return w_nazorgj;
    }
    /**
     * Looks up the name of an hour-type code for the current company; returns an empty string if
     * the code is missing or the query fails.
     */
    private String citaj_naz_sat(String wvrsat)
    {
        String w_nazsat = "";
        try
        {
             String sql = "select nazsat  "
                         + " from tvrsat  "
                         + " where poduzece = ? "
                         + " and   sifvrsat = ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, wvrsat.trim());
            ResultSet rs = stmt_read.executeQuery();
            if ( rs.next() )
            {
                w_nazsat =  Fun.myGetString(rs,1);
            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return w_nazsat;
    }
}
