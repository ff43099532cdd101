/*
 * Builds a PDF recapitulation of gross pay per employee for one company and a range of payroll
 * runs, grouped by organisational unit, and optionally writes the same rows to a
 * semicolon-separated file. main reads settings through IniXml, creates the document and writer,
 * then hands over to Report0. Report0 opens the JDBC connection, runs the grouped employee query
 * and, for each employee row, calls helper queries that read the shared fields w_poduzece,
 * wbrobradod, wbrobraddo and w_sifrad. The unit subtotal (s_*) and grand total (t_*) fields are
 * shared between the row loop and the total-printing methods, so the order of those calls decides
 * what the totals show.
 */
package hr.obradex.od.od20p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/*
 *  Rekapitulacija bruto plaće po radnicima, grupirano po organizacionoj jedinici.
 *  Ako je zadana izlazna datoteka (args[13]), podaci se ispisuju i u CSV.
 */
public class Od20p19_1 {

    /**
     * Shared by every drawing method; main creates and opens it before Report0 runs and closes it
     * afterwards.
     */
    static Document document = null;
    /**
     * Bound to document in main; Report0 uses it for direct drawing of the logo, and the row and
     * total methods use fitsPage to decide page breaks.
     */
    static PdfWriter writer;
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    /**
     * Vertical offset of the title table, parsed from the logoOfset setting so that the title can
     * be pushed clear of the logo.
     */
    float F_logoOfset = 0;

    /**
     * Opened in Report0 and used by every query method, so none of them may run before Report0 has
     * connected; main closes it after the document is closed.
     */
    Connection con; 

    String naziv_liste = "Bruto place po radnicima";
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    /**
     * Running row number within the current unit; it is reset on each unit change, so the RB
     * column restarts at 1 for every unit.
     */
    int brojac_rad = 0;

    String w_outFile = "";
    String CRLF = System.getProperty("line.separator");
    /**
     * True when args[13] names an output file; it switches CSV writing on and suppresses opening
     * the PDF at the end.
     */
    boolean boutfile = false;
    DataOutputStream outstream;

    /**
     * Lower and upper bounds of the payroll-run range, taken from args[8] and args[9] and bound as
     * strings in every between clause.
     */
    private String wbrobradod = "0";
    private String wbrobraddo = "0";
    /**
     * Fields prefixed s_ hold the current unit's subtotals and t_ fields hold grand totals; the s_
     * values are added into the t_ values when a unit closes.
     */
    private double s_netizn = 0;
    private double t_netizn = 0;
    private double s_brutizn = 0;
    private double t_brutizn = 0;
    private double s_neto1 = 0;
    private double t_neto1 = 0;
    private double s_naknada = 0;
    private double s_obustave = 0;
    private double t_naknada = 0;
    private double t_obustave = 0;
    double w_minuli = 0;
    double w_stimul = 0;
    /**
     * Code of the employee being processed; it is set from each row of the main query before the
     * helper queries, which read it as a bind value.
     */
    int w_sifrad = 0;




    /**
     * Instance method, not static. args must hold at least 14 entries, because args[13] is read
     * here outside any try block.
     */
    public void main(String[] args) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
     
        w_outFile = args[13];


        // compareTo returns 0 only for an equal string, so any non-empty path turns CSV output on.
        if (w_outFile.compareTo("") != 0)
            boutfile = true;
        // Dohvatiti putanju spremanja pdf-a
        try {
            // If loading the settings fails, the exception is only printed and the code goes on to
            // read options.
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

        // Fallback name in case the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        File pdfDirectoryFile = new File(pdfDirectory);
        File tempPdfFile = new File(naziv_liste);
        try {
            // createTempFile inserts a generated part between the prefix and ".pdf", so repeated
            // runs in pdfDirectory get distinct files instead of overwriting one another.
            tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
            sNameOfPdf = tempPdfFile.getCanonicalPath();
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
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        // Parsed outside any try, so a non-numeric logoOfset value ends main with an exception
        // before any document exists.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {

        // A4 page with margins of 26 points on the left and right and 25 points at the top and
        // bottom.
        document = new Document(PageSize.A4, 26, 26, 25, 25);

        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        // The page-event handler from Fun is attached before open, so it receives events for every
        // page, including the first.
        writer.setPageEvent(events);

        // we open the document
        document.addAuthor("Acme Soft");
        document.addCreator("Od.java ver. 1.00");
        document.addSubject("Rek. plaće po radnicima");
        // The document must be open before Report0 adds content to it.
        document.open();

        Report0(args);

        // we close the document
        document.close();
        try {
        // The connection is closed only after the document, since Report0 opened it and nothing
        // later needs it.
        con.close();
        } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }

        // bez izlazne datoteke otvoriti pdf
        if (!boutfile) {
        String[] runArgs = {sNameOfPdf};
        // The finished PDF is passed to Fun.run only when no CSV file was requested.
        Fun.run(runArgs);
        }

        } catch(Exception e) {
        e.printStackTrace();
        }

    }

    /**
     * Does all report output: connection, logo, heading, a row per employee with unit and grand
     * totals, and optional CSV lines. Any exception not handled inside is printed, and the report
     * stops wherever it had reached.
     */
    private void Report0(String[] args) {

        try {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        // args[8] and args[9] give the payroll-run range; args[7] is not read.
        wbrobradod = args[8];
        wbrobraddo = args[9];


         String strsql = "";
        try {
        String databaseDriverName = dbDriver;
        // Loads the configured JDBC driver class so that DriverManager can find it; a failure is
        // only printed and con stays unset.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }


        // Cp1250 encoding with an embedded font, so Croatian letters such as š and č print from
        // the configured font file.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font cour08 = new Font(wtimes, 8.0f, Font.NORMAL);

        PdfContentByte cb = writer.getDirectContent();
        // Defaults used when the settings cannot be parsed. All four parses share one try, so
        // values parsed before a failure are kept: if logoY is invalid, the width comes from
        // settings and the height and position stay 50, 400 and 790.
        float imageWidth = 100f;
        float imageHeight = 50f;
        float imagePosX = 400;
        float imagePosY = 790;

        try {
        imageWidth = Float.parseFloat(logoX);
        imageHeight = Float.parseFloat(logoY);
        imagePosX = Float.parseFloat(logoposX);
        imagePosY = Float.parseFloat(logoposY);

        } catch (Exception e) {
        e.printStackTrace();
        }

        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(imageWidth, imageHeight);
        // The transform places the image, scaled to fit the box, at absolute page coordinates in
        // points. It runs once, so the logo appears only on the first page.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
        imagePosX, imagePosY);

        // The where clause filters on columns of t2 and t3, so only employees with hour records in
        // the run range and a level-50 unit remain. Ordering by vlasnik keeps each unit's rows
        // together, which the unit-change check in the loop depends on.
        strsql = "select t2.sifrad "
        + " ,        t1.prezime     "
        + " ,        t1.ime  "
        + " ,        t1.mjezad "
        + " ,         t3.vlasnik "
        + " ,        t4.brbod "
        + " ,        t4.nazram "
        + " ,        sum(t2.brsat) as brsat "
        + " ,       sum(t2.netizn) as netizn "
        + " ,       sum(t2.brutizn) as brutizn "
        + "    from tradniko t1 left join tradsat t2 on "
        + "                                                               t1.poduzece  = t2.poduzece and "
        + "                                      t1.sifrad   = t2.sifrad "
        + "                      left join torgjed     t3 on "
        + "                                                               t1.poduzece  = t3.poduzece and "
        + "                                      t1.mjezad    = t3.siforgj "
        + "                     left join tradmje     t4 on "
        + "                                                               t1.poduzece  = t4.poduzece and "
        + "                                      t1.sifram    = t4.sifram "
        + " where t1.poduzece  = ? "
        + "      and t2.brobrad  between ? "
        + "      and ? "
        + "      and t3.nivoorg = 50 "
        + " group by t2.sifrad,t1.prezime,t1.ime,t1.mjezad,t3.vlasnik,t4.brbod,t4.nazram"
        + " order by t3.vlasnik,t2.sifrad" ;

        // Reused for the per-employee tneto query; it is closed before each new prepare and once
        // more after the loop.
        PreparedStatement stmt = null;
        PreparedStatement stmt1 = con.prepareStatement(strsql);
        stmt1.setString(1, w_poduzece);
        stmt1.setString(2, wbrobradod);
        stmt1.setString(3, wbrobraddo);

        ResultSet rs = stmt1.executeQuery();
        ResultSet rs1 = null;
        String w_prezime = "";
        String w_ime = "";
        String w_nazram = "";
        double w_netizn = 0;
        double w_brutizn = 0;
        int w_vlasnik = 0;
        double w_porez = 0;
        double w_prirez = 0 ;
        double w_sporeizno = 0;
        double w_obustave = 0 ;
        double w_neto1 = 0;
        double w_naknada = 0;
        double w_brbod = 0;

         // Formats with two decimals and grouping using default-locale symbols, for example
         // 1234567.5 as 1,234,567.50 in an English locale.
         DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
         PageHead(args);

          Cell cell = null;
          Table datatable = null;
          // Starting at 0 means a first unit whose code is 0 never triggers the change branch, so
          // no unit header is printed for it.
          int old_vlasnik = 0;
          boolean prvi_prolaz = true;

          if (boutfile) {
            // getBytes uses the platform default charset, so the header's Š and the data rows are
            // written in that encoding.
            outstream = new DataOutputStream(new FileOutputStream(w_outFile));

      		String rec = "RJ;\"Naziv RJ\";\"Šifra radnika\";\"Prezime i ime\";\"Koeficijent\";\"Radno mjesto\";\"Bruto iznos\"" + CRLF;
      		outstream.write(rec.getBytes());
        }
          while (rs.next()) {
            w_sifrad = Fun.myGetInt(rs, "sifrad");
            w_prezime = Fun.myGetString(rs,"prezime");
            w_ime = Fun.myGetString(rs, "ime");
            w_nazram = Fun.myGetString(rs, "nazram");
            w_netizn = Fun.myGetDouble(rs, "netizn");
            w_brutizn = Fun.myGetDouble(rs, "brutizn");
            w_vlasnik = Fun.myGetInt(rs, "vlasnik");
            w_brbod = Fun.myGetDouble(rs, "brbod");

            //provjeriti promjenu
            if (w_vlasnik != old_vlasnik) {
              // ispis kraja
              if (prvi_prolaz) {
                prvi_prolaz = false;
               ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
                old_vlasnik = w_vlasnik;
              } else {
                ispis_kraja_oj(args);
                document.newPage();
                PageHead(args);
                ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
                old_vlasnik = w_vlasnik;
                // Resets numbering for the new unit. ispis_kraja_oj has already moved s_brutizn
                // into t_brutizn, so here only the other subtotals are rolled into their totals.
                brojac_rad = 0;
                t_netizn = t_netizn + s_netizn;
                t_neto1 = t_neto1 + s_neto1;
                t_naknada = t_naknada + s_naknada;
                t_obustave = t_obustave + s_obustave;
                // nulirati podge
                s_brutizn = 0;
                s_netizn = 0;
                s_neto1 = 0;
                s_naknada = 0;
                s_obustave = 0 ;
              }
            }

              // dohvatiti podatke (tneto)
              strsql = "select  poreizno "
                    + " ,  pririzno "
                    + ",  naknada "
                    + ",  sporeizno "
                    + ",  obustave "
                    + "  from tneto  where poduzece = ? "
                    + " and brobrad between ? and ? "
                    + " and sifrad = ?";

              // Releases the previous employee's statement before a new one replaces it in stmt.
              if (stmt != null) {
                stmt.close();
              }
              stmt = con.prepareStatement(strsql);
              stmt.setString(1, w_poduzece);
              stmt.setString(2, wbrobradod);
              stmt.setString(3, wbrobraddo);
              stmt.setInt(4, w_sifrad);
              rs1 = stmt.executeQuery();
              // Both helpers bind w_sifrad, which was set from this row above, so they must run
              // after it.
              double w_neto_bez = izracun_netobez();
              // stimulacija i minuli rad
              stim_minuli();

              // If several tneto rows match, the last one wins. If none match, these variables
              // keep the previous employee's values, or 0 for the first employee.
              while (rs1.next()) {
                w_porez = Fun.myGetDouble(rs1, "poreizno");
                w_prirez = Fun.myGetDouble(rs1, "pririzno");
                w_naknada = Fun.myGetDouble(rs1, "naknada");
                w_obustave = Fun.myGetDouble(rs1, "obustave");
                w_sporeizno = Fun.myGetDouble(rs1, "sporeizno");
              }

              // The printed gross excludes the gross of hour types with vrstsat 2; for example
              // 10,000.00 summed gross minus 1,500.00 gives 8,500.00.
              w_brutizn = w_brutizn - w_neto_bez;

              // Net after tax, surtax and the sporeizno amount; for example 7,000.00 − 500.00 −
              // 90.00 − 0.00 = 6,410.00. It feeds only the s_neto1 and t_neto1 sums, not a printed
              // column.
              w_neto1 = w_netizn - w_porez - w_prirez - w_sporeizno;

              // ispisati za dohvaćenu šifru
              brojac_rad++;
              s_brutizn = s_brutizn + w_brutizn;
              s_netizn = s_netizn + w_netizn;
              s_neto1 = s_neto1 + w_neto1;
              s_naknada = s_naknada + w_naknada;
              s_obustave = s_obustave  + w_obustave;

            // A separate one-row table per employee lets fitsPage decide page breaks row by row.
            datatable = getTable();
            datatable.setOffset(0);

             cell = new Cell(new Phrase(brojac_rad+"", cour08));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(w_sifrad+"", cour08));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(w_prezime.trim()+" "+w_ime.trim(), cour08));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(fiznos.format(w_brbod), cour08));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(w_nazram.trim(), cour08));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(fiznos.format(w_brutizn), cour08));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            if (boutfile) { 
            // The CSV line is written before the page check, so it does not depend on pagination.
            PisiRec(outstream,w_vlasnik,w_sifrad,w_prezime.trim()+" "+w_ime.trim(),w_brbod,w_nazram.trim(),w_brutizn);
            }
          
            // When the row does not fit, the page headings are repeated on a new page before the
            // row is added.
            if (!writer.fitsPage(datatable,0)) {
                document.newPage();
                PageHead(args);
            }
          
             document.add(datatable);
            }
        // Closes the last unit and prints the grand total. With no rows at all, both lines show
        // 0.00.
        ispis_kraja_oj(args);
        ispis_ukupno(args);
        rs.close();
        if (stmt != null) {
            stmt.close();
        }
        
        if (boutfile) {
     	   outstream.close();
        }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // jedan red CSV-a: RJ;naziv RJ;šifra;prezime i ime;koeficijent;radno mjesto;bruto
    private void PisiRec(DataOutputStream outStream, int rj, int sifrad, String preime, double brbod, String nazram, double bruto) throws Exception {

        String red = "";
        String nazoj = citaj_vlasnika(rj).trim ();
    
        red = red+"="+"\"" +rj+"\"";
        red = red + ";";
        red = red+"\""+nazoj.replaceAll("\"","\"\"")+"\"";
        red = red + ";";
        red = red+"="+"\""+sifrad+"\"";
        red = red + ";";
        red = red+"\""+preime.replaceAll("\"","\"\"")+"\"";
        red = red + ";";
        red = red +FormatDouble(brbod);
        red = red + ";";
        red = red+"\""+nazram.replaceAll("\"","\"\"")+"\"";
        red = red + ";";
        red = red+FormatDouble(bruto);
        red = red+CRLF;
        
        outStream.write(red.getBytes());

      }

    /**
     * Uses the text produced by RFormat, trimmed. replaceAll takes a regular expression, so the
     * dot must be escaped; an unescaped dot would match and remove every character.
     */
    String FormatDouble(double val) {
        String siz = "";
        siz = RFormat.RFormat(val,0,18).trim();
        // ukloniti točke (separator tisućica)
        siz = siz.replaceAll("\\.", "");
        return siz;
      }



    /**
     * Layout of a six-column row with relative widths 3:4:30:6:45:12, which add up to 100.
     * setWidth(105) is a percentage of the available width. Headings and data rows share this
     * layout, so their columns line up.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(6);

        datatable.setPadding(0);
        datatable.setSpacing(2.5f);
        float[] headerwidths = {3, 4, 30, 6, 45, 12};
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
  }

    /**
     * Same layout as getTable; it is used for the total lines so that the amount falls under the
     * gross column.
     */
    private Table getTable1() throws BadElementException, DocumentException {

        Table datatable = new Table(6);

        datatable.setPadding(0);
        datatable.setSpacing(2.5f);
        float[] headerwidths = {3, 4, 30, 6, 45, 12};
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


  /**
   * Single full-width column whose offset is taken from F_logoOfset, so the title can be placed
   * below the logo.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0f);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Prints the page heading: the title, a spacer row pulled up by a negative offset, and the
     * bottom-bordered column headings. It runs at the start and after every page break. args[12]
     * must exist.
     */
    private void PageHead(String[] args) {
      try {
            // w_sort = 1 - po šifri radnika, inače po prezimenu radnika
            String w_sort = args[12];

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

            Font cour08b = new Font(wtimes, 8.0f, Font.BOLD);
            Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);
            Font cour_naslov_b = new Font(wtimes, 20.0f, Font.BOLD);

             Table tablenaslov = getTableNaslov();
             Cell cellnaslov = new Cell(new Phrase("Rekapitulacija plaće po radnicima",cour_naslov_b));
            cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            if (w_sort.compareTo("1")==0)
                cellnaslov = new Cell(new Phrase("Po šifri radnika ",cour10));
            else
                cellnaslov = new Cell(new Phrase("Po prezimenu radnika ",cour10));

            cellnaslov = new Cell(new Phrase("",cour10));

            tablenaslov = getTableNaslov();
            cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);
            // A negative offset pulls this table up towards the title.
            tablenaslov.setOffset(-8);
            document.add(tablenaslov);


            
        Table zagtable1 = getTable();
        // Both the headings here and the unit header below use an offset of 5, placing them
        // slightly lower than the data rows, which use 0.
        zagtable1.setOffset(5);
        Cell cellz = null;

            cellz = new Cell(new Phrase("RB.", cour08b));
            cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Šifra", cour08b));
            cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
            cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Koef.", cour08b));
            cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Radno mjesto", cour08b));
            cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Bruto iznos", cour08b));
            cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            document.add(zagtable1);

        } catch ( Exception e) {
            e.printStackTrace();
        }

  }

    
/**
 * Prints the unit code and name across all six columns. The margin of 15 given to fitsPage moves
 * the header to a new page when little room is left, so the header is not stranded at the bottom
 * of a page.
 */
private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args) {
      try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

            Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);

        Table zagtable1 = getTable();
        zagtable1.setOffset(5);
        Cell cellz = null;

            cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+w_vlasnik+" "+citaj_vlasnika(w_vlasnik), cour10));
            cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
            cellz.setColspan(6);
            zagtable1.addCell(cellz);
            
            if (!writer.fitsPage(zagtable1,15)) {
                document.newPage();
                PageHead(args);
            }
            document.add(zagtable1);

        } catch ( Exception e) {
            e.printStackTrace();
        }
  }


    /**
     * Prints the current unit's gross subtotal with the label spanning five columns. It then adds
     * the subtotal into t_brutizn and zeroes it, so it must run exactly once per unit; a second
     * call would print 0.00.
     */
    private void ispis_kraja_oj(String[] args) {  
    
     try {

        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

         DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
         Font cour08 = new Font(wtimes, 8.0f, Font.NORMAL);

        Table zagtable2 = getTable1();
        zagtable2.setOffset(0);

        Cell celz2 = null;

        celz2 = new Cell(new Phrase("Ukupno za : " , cour08));
        celz2.setHorizontalAlignment(celz2.ALIGN_LEFT);
        celz2.setColspan(5);
        zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase(fiznos.format(s_brutizn), cour08));
        celz2.setHorizontalAlignment(celz2.ALIGN_RIGHT);
        zagtable2.addCell(celz2);
               if (!writer.fitsPage(zagtable2,15)) {
                document.newPage();
                PageHead(args);
            }
        document.add(zagtable2);
       
        t_brutizn = t_brutizn+s_brutizn;
        s_brutizn = 0;
        } catch ( Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Prints t_brutizn, which is complete only after ispis_kraja_oj has run for the last unit.
     */
    private void ispis_ukupno(String[] args) {
     try {

        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

         DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
         Font cour08 = new Font(wtimes, 8.0f, Font.NORMAL);
         
        Table zagtable2 = getTable1();
        zagtable2.setOffset(0);

        Cell celz2 = null;

        celz2 = new Cell(new Phrase("SVEUKUPNO : ",cour08));
        celz2.setHorizontalAlignment(celz2.ALIGN_LEFT);
        celz2.setColspan(5);
        zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase(fiznos.format(t_brutizn),cour08));
        celz2.setHorizontalAlignment(celz2.ALIGN_RIGHT);
        zagtable2.addCell(celz2);
              if (!writer.fitsPage(zagtable2,15)) {
                document.newPage();
                PageHead(args);
            }
        document.add(zagtable2);
       
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    // izracunati iznos kao sumu bruto iznosa satnice gdje je vrsta satnice 2
    private double izracun_netobez() {
        // Stays 0 if the query fails, so the gross is then left unreduced.
        double rezultat = 0;
          try {
            // Joins hour records to their hour types and sums the gross only where the type's
            // vrstsat is 2, for the current employee and run range.
            String sql = "select  sum(t1.brutizn) as iznos "
                    + " from tradsat t1 left join tvrsat  t2 on "
                    + "              t1.poduzece  = t2.poduzece and "
                    + "              t1.sifvrsat  = t2.sifvrsat "
                    + " where t1.poduzece = ? "
                    + " and t1.brobrad between ? and ? "
                    + " and t1.sifrad = ? "
                    + " and t2.vrstsat= 2";

            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, wbrobradod);
            stmt.setString(3, wbrobraddo);
            stmt.setInt(4, w_sifrad);

            ResultSet rs = stmt.executeQuery();


            // An aggregate without group by returns one row even when nothing matches; that row is
            // read here.
            if (rs.next()) {
                rezultat = Fun.myGetDouble(rs, "iznos");
            }
            rs.close();
            stmt.close();

        } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
        return rezultat;
    }

    /**
     * Sets w_minuli and w_stimul for the current employee to the summed hours (brsat, not amounts)
     * of hour types 998 and 999. Both are zeroed first, so a failed query leaves 0.
     */
    private void stim_minuli() {
        w_minuli = 0;
        w_stimul = 0;

        try {
            // The range filter limits the scan to the two types; each case expression then routes
            // the hours to its own column.
            String sql = "select "
                    + "        sum(case when sifvrsat = 998 then brsat else 0.00 end) as minuli, "
                    + "        sum(case when sifvrsat = 999 then brsat else 0.00 end) as stimul "
                    + " from tradsat "
                    + " where poduzece  = ? "
                    + "     and brobrad  between ? "
                    + "     and ? "
                    + "     and sifvrsat between  998 and 999"
                    + "     and sifrad = ?";

            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, wbrobradod);
            stmt.setString(3, wbrobraddo);
            stmt.setInt(4, w_sifrad);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                w_minuli = Fun.myGetDouble(rs, "minuli");
                w_stimul = Fun.myGetDouble(rs, "stimul");
            }
            rs.close();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    }

    /**
     * Looks up the unit name at nivoorg 40 for the given code and returns an empty string when
     * there is no match or the query fails. Report0 calls it through the unit header, and PisiRec
     * calls it for every CSV row.
     */
    private String citaj_vlasnika(int  w_vlasnik) {
        String w_nazorgj = "";

        // pretražiti naziv organizacione jedinice
        try {
            String sql = "select nazorgj "
                    + " from torgjed "
                    + " where poduzece = ? "
                    + " and   nivoorg = 40 "
                    + " and   siforgj = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_vlasnik);

            ResultSet rs = stmt_read.executeQuery();
            
            if (rs.next()) {
                // Reads the first column by position.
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
