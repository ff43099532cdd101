/*
 * Builds a PDF report that compares, for each goods receipt, the summed purchase value with the
 * matching general-ledger entry, and opens the file when it is done. `main` takes its parameters
 * from the command-line array and a configuration file, creates a temporary PDF and registers the
 * page-footer events. It then calls `Report0`, which opens the database connection, runs one
 * grouped query and writes one table row per result row plus a totals row. `PageHead` repeats the
 * title block and column headings on every page, looking up the store name through
 * `citaj_trgovinu`. The static `document` and `writer` are shared by all of these methods, so
 * `document` must be open before `Report0` or `PageHead` adds anything.
 */
package hr.obradex.gk.gk16p01;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Instance fields carry the parsed parameters, configuration values and running totals between
 * methods. The PDF objects are static, so every instance shares one document.
 */
public class Gk16p01_1{     //pdf
    /**
     * Shared by `Report0` and `PageHead`, which add tables to it; it is only usable between
     * `document.open()` and `document.close()` in `main`.
     */
    static Document document = null;
    static PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "" ;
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
    public float F_logoOfset ;

    public Connection con;

    /**
     * Used as the prefix of the temporary PDF file name.
     */
    public String naziv_cjenika = "Rek_Primki_";

    public String w_poduzece  = "0";
    public String w_nivo      = "0";
    public String w_skladiste = "0";
    public String w_trgovina  = "0";
    public String w_godina    = "0";
    public String w_status    = "0";
    public String w_operater  = ""  ;
    public String w_bropri_param  = "";
    public String w_nazpart1          = "";
    public String w_nazpart2          = "";
    public String w_ulpart            = "";
    public String w_opcina            = "";
    public String w_nazmje            = "";
    public String w_naztrg            = "";
    public String w_nazprom           = "";



    /**
     * Amounts for the current receipt row; they are reset to zero after each row is written.
     */
    public double k_iznos_mp              = 0 ;
    public double k_iznos_gk              = 0 ;
    public double k_razlika               = 0 ;
    /**
     * Running totals over all rows, printed in the UKUPNO row; nothing shown resets them, so they
     * start from zero once per instance.
     */
    public double k2_iznos_mp              = 0 ;
    public double k2_iznos_gk              = 0 ;
    public double k2_razlika               = 0 ;

    public  int  wbrojac     =  0; //broj postojecih poreza za obradu
    public  int  ppppp       =  0; //sifra poreza koji je trenutno potrebno obraditi
    public  int  i           =  0; //indeks iteratora, indeks u polju porezi...
    public  double pom_calc  =  0; //privremena varijabla za izracun


    /**
     * Expects at least 21 arguments, because `Report0` and `PageHead` read indexes up to 20. Steps
     * run in a fixed order: load config, name and create the file, open the document, write the
     * report, close the document, close the connection, hand the file to `Fun.run`.
     */
    public void main(String args[]) {

         w_poduzece  = args[0];
         w_nivo      = args[1];
         w_skladiste = args[2];
         w_trgovina  = args[3];
         w_godina    = args[4];
         w_status    = args[5];
         w_operater  = args[6];
         w_bropri_param = args[7];

  // citaj parametre
        try {
            // If loading fails the stack trace is printed and execution continues, so each lookup
            // below falls back to its "N/A" default.
            IniXml.IniXml();
          }
        catch(Exception ep) { ep.printStackTrace(); }

            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver          = IniXml.opcije.get("dbDriver","N/A");
            dbUrl             = IniXml.opcije.get("dbUrl","N/A");
            dbUser            = IniXml.opcije.get("dbUser","N/A");
            dbPassword        = IniXml.opcije.get("dbPassword","N/A");
            fontpath          = IniXml.opcije.get("fontpath","N/A");
            potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");

	    // Provisional name built from the receipt parameter; it is replaced by the temp-file path
	    // below when temp-file creation succeeds.
	    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;


	    // create a temporary file
        File pdffile3 = new File(pdfDirectory);
        // Placeholder only; the real file comes from `createTempFile` in the configured PDF
        // directory, which yields a unique name so that repeated runs do not overwrite each other.
        File pdffile1 = new File(naziv_cjenika);
        try {
             pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
             sNameOfPdf        = pdffile1.getCanonicalPath();
            }
        catch (Exception sqle) { sqle.printStackTrace(); System.out.println( sqle.getMessage()); }


    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX = IniXml.opcije.get("logoX","N/A");
    logoY = IniXml.opcije.get("logoY","N/A");
    logoposX     = IniXml.opcije.get("logoposX","N/A");
    logoposY     = IniXml.opcije.get("logoposY","N/A");
    logoOfset     =  IniXml.opcije.get("logoOfset","N/A");
    // A missing key yields "N/A", and `parseFloat` then throws `NumberFormatException` outside any
    // try block, so `main` stops before the PDF is created.
    F_logoOfset   = Float.parseFloat(logoOfset);


    try {
            // A4 page with margins of 26 points on the left and right and 25 points at the top and
            // bottom.
            document = new Document(PageSize.A4, 26, 26 , 25 , 25);   //lijevo,desno,gore,dolje
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The page events are registered before `document.open()` so that `onOpenDocument`
            // runs and prepares the footer font and template before the first page ends.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);

        document.addAuthor( "Acme Soft d.o.o." );
        document.addCreator( "Mp/Vp.java ver. 1.04" );
        document.addSubject( Fun.Convert("Rekapitulacija primki"));
        document.open();
        // Report content can only be added while the document is open, so this call must stay
        // between `open` and `close`.
        Report0(args);
        document.close();
        // The connection is opened inside `Report0`. If that failed, `con` is null and the
        // resulting exception is printed here.
        try {
            con.close();
        }
        catch (Exception sqle) { sqle.printStackTrace(); System.out.println( sqle.getMessage());  }

        // The finished file's path is passed to `Fun.run` as a one-element array, only after
        // `close` has flushed the PDF.
        String[] ppp = { sNameOfPdf };
        Fun.run( ppp );

    }
    catch (Exception e) { e.printStackTrace(); }
   }


   /**
    * Reads its filters from `args`. Indexes 7–8 give the partner range, 9–10 the traffic-type
    * range, 11–12 the date range in dd.mm.yyyy form, 13–14 the receipt-number range, 17 the RJ, 18
    * or 20 the account and 19 the ledger mark. Any exception ends the report where it happened and
    * is only printed.
    */
   private void Report0(String[] args) {

       try {

           String sql = "" ;
           // Re-reads the first eight arguments into the fields, so the method does not depend on
           // `main` having set them.
           w_poduzece  = args[0];
           w_nivo      = args[1];
           w_skladiste = args[2];
           w_trgovina  = args[3];
           w_godina    = args[4];
           w_status    = args[5];
           w_operater  = args[6];
           w_bropri_param = args[7];

           try {
                 String databaseDriverName=dbDriver;
                 // The driver class is loaded by name from configuration. On failure `con` stays
                 // null and the first `prepareStatement` throws into the outer catch.
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           }
           catch (Exception sqle) { sqle.printStackTrace(); System.out.println( sqle.getMessage());
           }
                // The configured font is embedded with the Cp1250 encoding, so Central European
                // letters in names and descriptions render correctly.
                BaseFont wtimes   = BaseFont.createFont( fontpath,"Cp1250",true);
                Font cour10    = new Font(wtimes,10, Font.NORMAL);
                Font cour8    = new Font(wtimes,8, Font.NORMAL);

       // datumi od-do u obliku dd.mm.gggg

           String dday    = "";
           String dmonth  = "";
           String dyear   = "";
           // Assumes a fixed dd.mm.yyyy layout: characters 0–1 are the day, 3–4 the month, and 6
           // onward the year. A shorter string throws `StringIndexOutOfBoundsException`.
           String ddd     = args[11].trim();

           dday    = ddd.substring(0,2);
           dmonth  = ddd.substring(3,5);
           dyear   = ddd.substring(6);


           String dday_1    = "";
           String dmonth_1  = "";
           String dyear_1   = "";
           String ddd_1 = args[12].trim();

           dday_1   = ddd_1.substring(0,2);
           dmonth_1 = ddd_1.substring(3,5);
           dyear_1  = ddd_1.substring(6);

        String p_konto   = "";

    // When `args[20]` is exactly "0`, the account from `args[18]` is used; otherwise `args[20]` is
    // used. Either way "00" is appended, so "1200" becomes "120000".
    if   (args[20].compareTo("0") == 0)  {
            p_konto  =  args[18].trim() + "00" ;
    }
    else
       p_konto  = args[20].trim() + "00" ;


           // stavka dnevnika GK se veze na primku preko broja iza '*' u opisu
           sql = " select " +
                        "   t1.bropri  ," +
                        "   t2.sifprom ," +

                        " ( sum(round(t1.jnabvrije * t1.kolicina,2)) ) as osnovica ," +
                        " ( sum(round(t1.jnabvrije * t1.kolicina,2)) ) - coalesce(t3.iznos,0) as razlika ," +

              " t3.iznos as iznos ," +
              " t3.opis as opis " +
                " from tprista_mp t1 ,tprigla_mp t2 " +
                " left join tdnev t3 on " +
              "        t3.poduzece = ?" +
              " and  t3.godina   = ?" +
              " and  t3.konto    = ?" +
              " and  t3.rj       = ?" +
              " and  t3.oznaka   = ?" +
              " and  to_number(substr(t3.opis,position('*' in t3.opis)+1),'999999')  = bropri " +
                " where t1.poduzece    = ?" +
                " and   t1.siftrg      = ?" +
                " and   t1.godpri      = ?" +

                " and   t1.poduzece    = t2.poduzece " +
                " and   t1.siftrg      = t2.siftrg " +
                " and   t1.godpri      = t2.godpri " +
                " and   t1.bropri      = t2.bropri " +

                " and   t1.formula     < 9 " +
                " and   t2.sifpart between ?" +
                           " and ?" +

                " and   t2.sifprom between ?" +
                           " and ?" +

                " and   t1.bropri  between ?" +
                           " and ?" +

                " and   t1.datpri  between ?" +
                           " and ?" +

                " group by  t1.bropri, t2.sifprom , t3.iznos, t3.opis" +

                " order by  1";

            // Placeholder order must follow the SQL text. Parameters 1–5 filter the joined ledger
            // rows (company, year, account, RJ from `args[17]`, mark from `args[19]`). Parameters
            // 6–8 filter receipt lines, 9–14 are the three between-ranges, and 15–16 are the
            // dates. In the query, a ledger row matches when the number after '*' in its
            // description equals the receipt number, so "...*123" matches receipt 123. With a
            // receipt total of 100.00 and a ledger amount of 95.50, razlika is 4.50. With no
            // ledger row, razlika equals the receipt total. A receipt appears once for each
            // distinct matching ledger amount and description.
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setBigDecimal(1, broj(w_poduzece));
            stmt.setBigDecimal(2, broj(w_godina));
            stmt.setString(3, p_konto);
            stmt.setBigDecimal(4, broj(args[17]));
            stmt.setBigDecimal(5, broj(args[19]));
            stmt.setBigDecimal(6, broj(w_poduzece));
            stmt.setBigDecimal(7, broj(w_trgovina));
            stmt.setBigDecimal(8, broj(w_godina));
            stmt.setBigDecimal(9, broj(args[7]));
            stmt.setBigDecimal(10, broj(args[8]));
            stmt.setBigDecimal(11, broj(args[9]));
            stmt.setBigDecimal(12, broj(args[10]));
            stmt.setBigDecimal(13, broj(args[13]));
            stmt.setBigDecimal(14, broj(args[14]));
            // Rebuilds the date as yyyy-mm-dd, the only format `Date.valueOf` accepts; any other
            // layout throws `IllegalArgumentException`.
            stmt.setDate(15, Date.valueOf(dyear + "-" + dmonth + "-" + dday  ));
            stmt.setDate(16, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1  ));
            ResultSet rs        = stmt.executeQuery();

        // The first page's heading is written before any rows; later pages get it from the
        // page-break check inside the loop.
        PageHead(args);

        // Two fixed decimals with grouping, using the default locale's separators; for example,
        // 1234567.5 is formatted with three digit groups and ".50" style cents.
        DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");

          while ( rs.next() ) {

            // Each result row gets its own one-row table, so the fit check below can move a single
            // row to the next page.
            Table datatable = getTable1();

            k_iznos_mp  = Fun.myGetDouble(rs,"osnovica");
            k_iznos_gk  = Fun.myGetDouble(rs,"iznos");
            k_razlika   = Fun.myGetDouble(rs,"razlika");

            // Totals accumulate before the row is written, so a row that moves to a new page is
            // still counted once.
            k2_iznos_mp = k2_iznos_mp + k_iznos_mp;
            k2_iznos_gk = k2_iznos_gk + k_iznos_gk;
            k2_razlika  = k2_razlika + k_razlika;

            // Cells are added in the same order as the headings in `PageHead`: traffic type,
            // receipt number, receipt amount, ledger amount, difference, ledger description.
            Cell cell = new Cell(new Phrase (rs.getString("sifprom"),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (rs.getString("bropri"),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (f_cijena.format(k_iznos_mp),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (f_cijena.format(k_iznos_gk),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (f_cijena.format(k_razlika),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (Fun.myGetString(rs,"opis").trim(),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);


                // If the row will not fit on the current page, a new page is started and the
                // heading is repeated, so the row lands under the column titles.
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                }
            // A negative offset pulls each row up against the previous table, keeping the rows
            // tightly spaced.
            datatable.setOffset(-12);  // razmak
            document.add(datatable);

            datatable = getTable1();

            k_iznos_mp  = 0;
            k_iznos_gk  = 0;
            k_razlika  = 0;

          } //while

        // A one-cell table with a bottom border draws a horizontal rule between the detail rows
        // and the totals.
        Table crta = getTableCrta();
        Cell cellz = new Cell(new Phrase ("",cour8));
        crta.addCell(cellz);
        crta.setOffset(-15);  // razmak
        document.add(crta);

        // The totals row uses the same six-column layout, so its amounts line up under the detail
        // columns.
        Table datatable = getTable1();

            Cell cell = new Cell(new Phrase ("UKUPNO ",cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase ("",cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (f_cijena.format(k2_iznos_mp),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (f_cijena.format(k2_iznos_gk),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);


            cell = new Cell(new Phrase (f_cijena.format(k2_razlika),cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (""  ,cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);


                // Same page-fit rule as for detail rows, so the totals row is not split from the
                // heading.
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                }
            datatable.setOffset(-10);  // razmak
            document.add(datatable);

           // Reached only when every step succeeded; after an exception the result set and
           // statement are left to the connection close in `main`.
           rs.close();
           stmt.close();

        } catch(Exception e)
          {
            e.printStackTrace();
          } //...catch
      }

/**
 * Trims and converts a parameter to `BigDecimal` for numeric binds. A non-numeric value throws
 * `NumberFormatException` and a null throws `NullPointerException`; both propagate to the caller's
 * catch.
 */
private static BigDecimal broj(String vrijednost) {
        return new BigDecimal(vrijednost.trim());
  }

/**
 * Six-column, full-width, borderless table. The widths are relative, so the five numeric columns
 * get 12 parts each and the description 40 out of 100. Auto-fill pads any row that has fewer than
 * six cells.
 */
private Table getTable1() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(7);
        datatable.setSpacing(0);
           float[] headerwidths1 = { 12, 12, 12, 12, 12,40};

          datatable.setWidths(headerwidths1);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
 	return datatable;
  }

/**
 * Single-column title table whose offset comes from the configured logo offset. Each use in
 * `PageHead` then resets the offset to 0.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
          float[] headerwidths1 = { 100};
          datatable.setWidths(headerwidths1);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
 	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
  }

/**
 * Single empty-cell table whose default cell border is the bottom edge, which draws a rule across
 * the page width.
 */
private Table getTableCrta() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
          float[] headerwidths1 = { 100};
          datatable.setWidths(headerwidths1);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
  }


   /**
    * Writes, in order, the title, the receipt, partner, traffic-type and date ranges, the store,
    * RJ, account and mark, a rule, the six column headings, and a second rule. It is called for
    * the first page and again after every page break, so everything here repeats on each page.
    */
   private void PageHead(String[] args) { try {


       // The font is rebuilt on every call, which is once per page.
       BaseFont wtimes   = BaseFont.createFont( fontpath,"Cp1250",true);
                Font cour10 = new Font(wtimes,10, Font.NORMAL);
                Font cour_naslov_b = new Font(wtimes,20, Font.BOLD);


         Table   tablenaslov = getTableNaslov();

         Cell cellnaslov = new Cell(new Phrase (Fun.Convert("Usporedba primki MP => GK"),cour_naslov_b));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(0);  // razmak
         document.add(tablenaslov);

                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase (Fun.Convert("Od primke " + args[13].trim() + " do  " + args[14].trim()),cour10));
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(0);  // razmak
           document.add(tablenaslov);

                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase (Fun.Convert("Od partnera " + args[7].trim() + " do  " + args[8].trim()),cour10));
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(0);  // razmak
           document.add(tablenaslov);

                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase (Fun.Convert("Od vrste prometa " + args[9].trim() + " do  " + args[10].trim()),cour10));
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(0);  // razmak
           document.add(tablenaslov);


                   String dday    ="";
                   String dmonth  ="";
                   String dyear   ="";
                   // Same dd.mm.yyyy slicing as in `Report0`, here only to print the range back
                   // with dots.
                   String ddd     =args[11].trim();
                   dday    = ddd.substring(0,2);
                   dmonth  = ddd.substring(3,5);
                   dyear   = ddd.substring(6);

                   String dday_1    ="";
                   String dmonth_1  ="";
                   String dyear_1   ="";
                   String ddd_1 =args[12].trim();
                   dday_1   = ddd_1.substring(0,2);
                   dmonth_1 = ddd_1.substring(3,5);
                   dyear_1  = ddd_1.substring(6);

                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase (Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "."  +
                                                                      " do  "   + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."),cour10));
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(0);  // razmak
           document.add(tablenaslov);

// Sets `w_naztrg` as a side effect; it must run before the next cell reads that field.
citaj_trgovinu(args[16]);
                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase (Fun.Convert("Za trgovinu " + args[16] ) + " " + w_naztrg,cour10));
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(0);  // razmak
           document.add(tablenaslov);


                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase (Fun.Convert("Za RJ " + args[17]),cour10));
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(0);  // razmak
           document.add(tablenaslov);

                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase (Fun.Convert("Za konto " + args[18]),cour10));
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(0);  // razmak
           document.add(tablenaslov);

                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase (Fun.Convert("Za oznaku " + args[19]),cour10));
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(0);  // razmak
           document.add(tablenaslov);


           Table crta = getTableCrta();
           Cell cellz = new Cell(new Phrase ("",cour10));
           crta.addCell(cellz);
           crta.setOffset(0);  // razmak
           document.add(crta);

         // The heading order must match the cell order in `Report0`, or the titles will not sit
         // over their values.
         Table zagtable1 = getTable1();
         cellz = new Cell(new Phrase (" ",cour10));
         cellz = new Cell(new Phrase (Fun.Convert("Vr.Prom"),cour10));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);


         cellz = new Cell(new Phrase (Fun.Convert("Broj pr."),cour10));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase (Fun.Convert("Iznos MP"),cour10));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase (Fun.Convert("Iznos GK"),cour10));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase (Fun.Convert("Razlika"),cour10));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase (Fun.Convert("Opis GK"),cour10));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         zagtable1.addCell(cellz);

         zagtable1.setOffset(0);  // razmak
         document.add(zagtable1);

           crta = getTableCrta();
           cellz = new Cell(new Phrase ("",cour10));
           crta.addCell(cellz);
           crta.setOffset(0);  // razmak
           document.add(crta);

   }//try
   catch(Exception e)
        {
          e.printStackTrace();
        } //...catch
   }

  /**
   * Inner class to add a footer.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    /**
     * Shared by the three callbacks. They are created in `onOpenDocument`; if creation fails they
     * stay null.
     */
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    /**
     * Runs once when the document opens. The 50×50 template reserves space for the total page
     * count, which is only known at close.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont("Helvetica","Cp1252",false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      }
      catch(DocumentException de) {
      }
      catch(IOException ioe) {
      }
    }

    /**
     * Runs after each page. It writes a small signature at the bottom left and "Strana N / "
     * right-aligned so that it ends at x=534, y=18. It then places the shared template at that
     * same point, so the total printed later appears right after the slash on every page.
     */
    public void onEndPage(PdfWriter writer, Document document) {

      cb.beginText();

        String potpis      = "Acme Soft" ;

        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      // The writer's current page number is the page that is ending, for example 2 on the second
      // page.
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();

      // ukupan broj stranica upisuje se u predlozak na zatvaranju dokumenta
      cb.addTemplate(template, 534, 18);

    }

    /**
     * Writes the total into the template that every page already references, so one write updates
     * all footers. The writer's page counter minus one is used; after three pages it gives "3".
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      template.showText(String.valueOf(writer.getPageNumber()-1));
      template.endText();
    }
  }

/**
 * Looks up the partner name of the given store for the page heading and stores it in `w_naztrg`.
 * The method always returns true, even after a failure.
 */
private boolean citaj_trgovinu(String trgovina) {

           try {
            String sql = "" ;
             sql = " select t1.poduzece," +
                   "        t1.siftrg  ," +
                   "        t1.sifpart ," +
                   "        t2.nazpart1" +
                   "   from ttrgovin t1 ," +
                   "        tpartner t2" +
                   " where t1.poduzece = ?" +
                   " and   t2.poduzece = ?" +

                   " and   t1.siftrg   = ?" +

                   " and   t1.sifpart = t2.sifpart " +

                   " order by 1,2";

             // The company is bound twice because both the store and partner tables are filtered
             // by it separately.
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setBigDecimal(1, broj(w_poduzece));
             stmt_read.setBigDecimal(2, broj(w_poduzece));
             stmt_read.setBigDecimal(3, broj(trgovina));
             ResultSet rs          = stmt_read.executeQuery();

               // Only the first row is used. Rows are ordered by company and store code, and the
               // key filters normally match one store.
               if (rs.next()) {
                 // naziv skracen na 35 znakova, kraci naziv ostaje cijeli
                 try {
                      // Names longer than 35 characters are cut to 35. A shorter name makes
                      // `substring` throw, and the catch then keeps the whole name.
                      w_naztrg  = rs.getString("nazpart1").substring(0,35);
                   }
                 catch (Exception sqle) {
                   w_naztrg  = rs.getString("nazpart1");

                   }
               }
               else {
                // No matching store leaves this fixed text in the heading instead of a name.
                w_naztrg = "Trgovina misteriozno nestala!";
               }
             rs.close();
             stmt_read.close();

       }  //try
       catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage());
      }

      return true;
}


  /**
   * Adds tax totals from receipt lines into the caller's `porezi` table. Rows 0 to `wbrojac`-1
   * must each hold an `Integer` tax code at [0] and `Double` values at [2], [3] and [4]. When
   * `wbrojac` is 0, nothing is added.
   */
  public void citaj_poreze(Object porezi[] [], String[] args) {

    try {
         String sql = "";
         String dday    ="";
        String dmonth  ="";
        String dyear   ="";
        // Same dd.mm.yyyy slicing as in `Report0`, turned into SQL dates below.
        String ddd     =args[11].trim();
        dday    = ddd.substring(0,2);
        dmonth  = ddd.substring(3,5);
        dyear   = ddd.substring(6);

        String dday_1    ="";
        String dmonth_1  ="";
        String dyear_1   ="";
        String ddd_1 =args[12].trim();
        dday_1   = ddd_1.substring(0,2);
        dmonth_1 = ddd_1.substring(3,5);
        dyear_1  = ddd_1.substring(6);

         // One row is returned per tax code. Column 2 is the gross amount: for formula 8 the value
         // as stored, otherwise value times quantity minus vpet. Column 3 is the tax: for formula
         // 8 as stored, otherwise tax times quantity.
         sql =  "select t1.sifpor            ," +

                " sum(case when (t1.formula=8) then t1.jmpvrije " +
                     "                         else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end)," +

                " sum(case when (t1.formula=8) then t1.vporez " +
                     "                         else (t1.vporez * t1.kolicina) end) " +

                "  from tprista_mp t1 , tprigla_mp t2"  +
                " where t1.poduzece    = ?" +
                " and   t1.siftrg      = ?" +
                " and   t1.godpri      = ?" +

                " and   t1.poduzece    = t2.poduzece " +
                " and   t1.siftrg      = t2.siftrg " +
                " and   t1.godpri      = t2.godpri " +
                " and   t1.bropri      = t2.bropri " +

                " and   t1.formula     < 9 " +
                " and   t1.sifpart between ?" +
                           " and ?" +

                " and   t2.sifprom between ?" +
                           " and ?" +

                " and   t1.bropri  between ?" +
                           " and ?" +

                " and   t1.datpri  between ?" +
                           " and ?" +

                " group by  t1.sifpor" ;


         // The eleven parameters follow the placeholders in order: company, store, year, then the
         // partner, traffic-type and receipt-number ranges, then the two dates.
         PreparedStatement stmt_porezi = con.prepareStatement(sql);
         stmt_porezi.setBigDecimal(1, broj(w_poduzece));
         stmt_porezi.setBigDecimal(2, broj(w_trgovina));
         stmt_porezi.setBigDecimal(3, broj(w_godina));
         stmt_porezi.setBigDecimal(4, broj(args[7]));
         stmt_porezi.setBigDecimal(5, broj(args[8]));
         stmt_porezi.setBigDecimal(6, broj(args[9]));
         stmt_porezi.setBigDecimal(7, broj(args[10]));
         stmt_porezi.setBigDecimal(8, broj(args[13]));
         stmt_porezi.setBigDecimal(9, broj(args[14]));
         stmt_porezi.setDate(10, Date.valueOf(dyear + "-" + dmonth + "-" + dday  ));
         stmt_porezi.setDate(11, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1  ));
         ResultSet rs1         = stmt_porezi.executeQuery();

         while ( rs1.next() ) {
           // The tax code comes back as text and is parsed; a null or non-numeric code throws, and
           // the outer catch stops processing.
           ppppp = Integer.parseInt(rs1.getString(1));

          i = 0;
           // Linear scan over the filled part of `porezi`; codes that do not appear there are
           // skipped without error. The shared fields `i`, `ppppp` and `pom_calc` are overwritten
           // on each pass.
           while( i < wbrojac) {

                   // [2] osnovica, [3] porez, [4] ukupno
                   if ( ((Integer)porezi[i][0]).intValue() == ppppp ) {

                         // With a gross of 122 and a tax of 22, the base grows by 100, the tax by
                         // 22 and the total by 122. The base is always gross minus tax.
                         pom_calc = ( (Double)porezi[i][2] ).doubleValue();
                         pom_calc = pom_calc + (rs1.getDouble(2) - rs1.getDouble(3));
                         porezi[i][2] = new Double(pom_calc);

                         pom_calc = ( (Double)porezi[i][3] ).doubleValue();
                         pom_calc = pom_calc + rs1.getDouble(3);
                         porezi[i][3] = new Double(pom_calc);

                         pom_calc = ( (Double)porezi[i][4] ).doubleValue();
                         pom_calc = pom_calc + rs1.getDouble(2);
                         porezi[i][4] = new Double(pom_calc);
                    }
                 i++;
             } // while i

        } // while
           // Reached only when the loop finishes; on an exception the statement stays open until
           // the connection is closed.
           rs1.close();
           stmt_porezi.close();

          }
     catch (Exception sqle) { sqle.printStackTrace(); System.out.println( sqle.getMessage()); }

 }


}
