/*
 * Builds an A4 PDF report of purchase-value turnover for one store and date range, grouped by
 * partner, and then passes the file path to Fun.run. main reads the command-line arguments and the
 * IniXml options, opens the JDBC connection, creates a temporary output file and loads logo
 * settings. It then opens the document with a page-footer event and runs Report0. Report0 walks
 * the query result as a control break on partner, calling red_liste for each article row and
 * PageHead for every new page. State passes between these methods only through instance fields
 * (current partner, per-row and running sums, the next table offset) and the static document and
 * writer, so con must be open before any query method runs and writer must exist before PageHead
 * or red_liste.
 */
package hr.obradex.mpvp.mp35p04;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp35p04_28 {

  //--- PDF VARS    
  static Document document = null;
  /**
   * Shared by all instance methods; set in main before Report0 runs, and used by red_liste,
   * PageHead and Report0 for page-fit checks and page breaks.
   */
  static PdfWriter writer;
  //

  public String databaseDirectory = "";
  /**
   * First built from pdfDirectory and args[7], then replaced by the canonical path of the
   * temporary file created in main.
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
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  /**
   * Vertical offset of the title table, parsed from logoOfset only after citaj_logo has had a
   * chance to replace that string.
   */
  public float F_logoOfset;

  public Connection con;
  /**
   * Used as the prefix of the temporary PDF file name.
   */
  public String naziv_cjenika = "Rek_prometa_1z08_";

  //javna polja
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste = "0";
  public String w_trgovina  = "0";
  public String w_godina    = "0";
  public String w_status    = "0";
  public String w_operater = "0";
  /**
   * Partner filter from args[7]; 0 means all partners, and parse failures also give 0.
   */
  public int w_sifpart     = 0;
  public String w_orderby   = "";
  public String w_plu       = "";
  
  public int  w_sifrogr    = 0;
  public int  w_sifpor     = 0;
  public String w_ddd       = "";
  public String w_dday      = "";
  public String w_dmonth    = "";
  public String w_dyear     = "";

  public String w_nazmje    = "";
  public String w_naztrg    = "";

  public String w_nazart    = "";
  public String w_naziv_kase = "";
  public String w_barcode   = "";
  public String w_plu_old   = "";

  public double w_vrijednost = 0;
  /**
   * Value and quantity of the current result row only; Report0 resets both before each row, so
   * red_liste prints one row's figures.
   */
  public double w_sumaa      = 0;
  public double w_sumaz      = 0;
  public double w_sumak      = 0;
  /**
   * Grand total over every partner, printed on the final page.
   */
  public double wt_sumaz      = 0;      //svi partneri
  /**
   * Running total for the partner in w_partner; Report0 prints it and resets it to zero at each
   * partner change.
   */
  public double w_suma_part = 0;

  public double w_cijena = 0;
  
  public String w_nazpart1  = "";
  public String w_nazpart2  = "";

  public double w_pstp    = 0;

  /**
   * Row count for getPorezi; its value before the count query sizes the array returned when that
   * query fails.
   */
  public int      wbrojac = 0;

  public int    ppppp       = 0;

  public int i                 = 0;
  public double pom_calc       = 0;
  /**
   * Space above the next data row: 5 right after a page header, -10 after each printed row so rows
   * sit closer together.
   */
  public int w_ofset           = 0;
  /**
   * Partner whose rows are being printed; PageHead shows it and looks up its name.
   */
  public int w_partner           = 0;

  // Main entry point for program
  public void main(String[] args) {
    // Arguments 0 to 9 are expected: company, level, warehouse, store, year, status, operator,
    // partner, start date, end date.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste= args[2];
    w_trgovina= args[3];
    w_godina= args[4];
    w_status= args[5];
    w_operater= args[6];
    try {
      w_sifpart = Integer.parseInt(args[7]);
    }
    catch(Exception ne) {
      w_sifpart = 0;
    }
    // čitanje ini file-a

    try {
      IniXml.IniXml();
    } catch(Exception ep) {
      ep.printStackTrace();
    }
    // Every option falls back to the text N/A when the key is missing from the configuration.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
    // This name is overwritten below once the temporary file has been created.
    sNameOfPdf = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";

    // connection to the database
    try {

      String databaseDriverName = dbDriver;

        // Loads the JDBC driver class named in the configuration before DriverManager is asked for
        // a connection.
        Class.forName(databaseDriverName).newInstance();

     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // otvaranje direktorija

    File pdffile3 =  new File(pdfDirectory);
    File pdffile1 =  new File(naziv_cjenika);
    try {
     // createTempFile adds a unique part between the prefix and .pdf, so repeated runs do not
     // overwrite each other's output in pdfDirectory.
     pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
     sNameOfPdf = pdffile1.getCanonicalPath();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");

    // Needs con to be open; a matching tlogo row replaces the six logo values just read from the
    // configuration.
    citaj_logo();


    // This parse sits outside any try block, so logoOfset must hold a number here or main ends
    // before the PDF is written.
    F_logoOfset = Float.parseFloat(logoOfset);


    try {

      document = new Document(PageSize.A4, 26, 26, 25, 25);


      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      MyPageEvents events = new MyPageEvents();
      // The event must be registered before document.open so that onOpenDocument can prepare the
      // footer font and page-count template.
      writer.setPageEvent(events);

      // add meta data
      document.addAuthor("");
      document.addCreator("");
      document.addSubject(Fun.Convert(""));

      document.open();
      // Writes the whole report; on return every page and the page-count template are complete
      // once close runs.
      Report0(args);
      document.close();

      try {
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }


      // opening the PDF
      String[] ppp = {sNameOfPdf};
      Fun.run( ppp);

    } catch(Exception e) {
      e.printStackTrace();
    }
  }


  //Lista za zadani datum !
  private void Report0(String[] args) {

    // Any exception, including malformed dates or SQL errors, ends the report early and is only
    // printed; main still closes the document.
    try {

      //ulazni parametri
      //---------------------------
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste= args[2];
      w_trgovina= args[3];
      w_godina= args[4];
      w_status= args[5];
      w_operater= args[6];
      w_sifpart= 0;

      try {
        w_sifpart = Integer.parseInt(args[7]);
      }
      catch(Exception sqle) {
        w_sifpart =  0;
      }
      // Dates are read by position: characters 0-1 are the day, 3-4 the month and everything from
      // index 6 the year, so the separators may be any character.
      String ddd = args[8].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);

      ddd = args[9].trim();
      String dday_1 = ddd.substring(0, 2);
      String dmonth_1 = ddd.substring(3, 5);
      String dyear_1 = ddd.substring(6);

      //---------------------------

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);


      String pom_filter = "";

        // The extra placeholder is added only for a specific partner, and parameter 8 is bound
        // under the same condition below, keeping the placeholder count and bindings in step.
        if (w_sifpart!=0)  pom_filter = " and t4.sifpart  =  ? ";


 // Sums value and quantity per partner and article for the store and year, taking the purchase
 // price from the left-joined price table; rows come out ordered by partner and then plu, which
 // the partner control break below depends on.
 String sql = " select   t4.sifpart , "
            + "  t1.sifart , "
            + "  sum(t1.vrijednost) as vrijednost, "
            + " sum(t1.kolicina) as kolicina, "
            + "t5.jnabvrije as cijena, "
            + "t2.nazart "
            + "       from tret t1, tartikli t2 ,tprigla_mp t4, tcijene t3 "
            + "       left join tprista_mp t5  on "
            + "            t5.poduzece  = t3.poduzece      "
            + "       and  t5.siftrg    = t3.siftrg        "
            + "       and  t5.bropri    = t3.bropri        "
            + "       and  t5.brstapri  = t3.brstapri      "
            + "       and  t5.datpri    = t3.datpri        "
            + "   where t1.poduzece = ? "
            + " and  t1.siftrg   = ? "
            + " and  t1.godina = ? "
            + " and  t1.poduzece = t2.poduzece "
            + " and  t1.sifart = t2.sifart "
            + " and  t1.datz  between ? "
            + " and ? "
            + " and t3.poduzece = t1.poduzece "
            + " and t3.sifart   = t1.sifart   "
            + " and t3.siftrg  =  ? "
            + " and t4.poduzece = t1.poduzece "
            + " and t4.siftrg  =  ? "
            + " and t4.bropri  = t3.bropri "
            + " and t4.datpri  = t3.datpri "

            + pom_filter
            + " group by t4.sifpart,t1.sifart,t1.plu,t5.jnabvrije,t2.nazart "

            + " order by  t4.sifpart,t1.plu";

      Fun.MyDebug(sql);
      //
      //dohvat prometa po partneru i artiklu
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_trgovina.trim());
      stmt.setString(3, w_godina.trim());
      // Dates are rebuilt in yyyy-mm-dd form because java.sql.Date.valueOf accepts only that
      // layout and throws IllegalArgumentException otherwise.
      stmt.setDate(4, java.sql.Date.valueOf(dyear + "-"+ dmonth + "-" +  dday));
      stmt.setDate(5, java.sql.Date.valueOf(dyear_1 + "-"+ dmonth_1 + "-" +  dday_1));
      // The same store code is bound three times, once for the sales table, once for the price
      // table and once for the receipt header table.
      stmt.setString(6, w_trgovina.trim());
      stmt.setString(7, w_trgovina.trim());
      if (w_sifpart!=0) stmt.setInt(8, w_sifpart);
      ResultSet rs = stmt.executeQuery();

      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

      w_ofset = 5;

      // The first row sets the current partner and starts the first page, because w_partner has no
      // valid value before a row is read.
      boolean prvi_prolaz =  true;

      while ( rs.next() ) {
        if ( prvi_prolaz) {
          prvi_prolaz = false;
          w_partner = rs.getInt("sifpart");
          document.newPage();
          PageHead(args);
          w_ofset = 5;
        }

        // A change of partner code closes the previous partner: its total row is printed, then a
        // fresh page with a new header starts for the next partner.
        if ( w_partner != rs.getInt("sifpart")) {
          Table zagtable1 = getTableZaglavlje1();
          Cell cellz = new Cell(new Phrase(" ", cour10b));

          //kraj pratećeg dijela za jednog partnera
          cellz = new Cell(new Phrase(Fun.Convert("Ukupno partner"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setColspan(4);
          zagtable1.addCell(cellz);
          cellz = new Cell(new Phrase(f_cijena.format(w_suma_part), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          zagtable1.setOffset(0);

          // If the total row does not fit, it moves to a new page that first gets the full header.
          if (!writer.fitsPage(zagtable1)) {
            document.newPage();
            PageHead(args);
          }
          document.add(zagtable1);

          //promjenio nam se partner
          w_partner = rs.getInt("sifpart");
          document.newPage();
          PageHead(args);
          w_ofset = 5;
          w_suma_part = 0.0;

        }

        w_plu  = rs.getString("sifart").trim();
        w_nazart = rs.getString("nazart").trim();
        w_cijena = Fun.myGetDouble(rs,"cijena");

        w_sumaa = 0.0;
        w_sumak = 0.0;


        // The printed value is recomputed as purchase price times summed quantity and ignores the
        // summed sales value from the query; for price 2.50 and quantity 4 the row value is 10.00.
        w_vrijednost = Fun.myGetDouble(rs,"cijena") * Fun.myGetDouble(rs,"kolicina");

        w_vrijednost = Fun.round(w_vrijednost,2);
        w_sumaa += + w_vrijednost;
        w_sumak += Fun.myGetDouble(rs,"kolicina");

        // The same row value feeds three accumulators, the per-partner one being reset at each
        // partner change and the grand total never reset.
        w_sumaz  += w_vrijednost;
        w_suma_part  += w_vrijednost;
        wt_sumaz += w_vrijednost ;

        red_liste(args);

      }

        // Prints the last partner's total after the loop; with no result rows it still runs,
        // showing a zero total.
        Table zagtable1 = getTableZaglavlje1();
        Cell cellz = new Cell(new Phrase(" ", cour10b));

        //kraj pratećeg dijela za jednog partnera
        cellz = new Cell(new Phrase(Fun.Convert("Ukupno partner"), cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellz.setColspan(4);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_cijena.format(w_suma_part), cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        zagtable1.setOffset(0);

        if(!writer.fitsPage(zagtable1))
        {
          document.newPage();
          PageHead(args);
        }

        document.add(zagtable1);

        //ZAVRSNA STRANICA S UKUPNI PROMET ZA SVE PARTNERE;
        document.newPage();
        PageHead(args);

        //UKUPNO
        zagtable1 = getTableZaglavlje1();
        cellz = new Cell(new Phrase(" ", cour10b));

        cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"), cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellz.setColspan(4);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_cijena.format(wt_sumaz), cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        zagtable1.setOffset(0);

        if(!writer.fitsPage(zagtable1))
        {
          document.newPage();
          PageHead(args);
        }

        document.add(zagtable1);

        rs.close();
        stmt.close();



    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  //----------------------
  //tablica za red liste
  //-------------------------
  private Table getTable() throws BadElementException, DocumentException {
    // Five columns with relative widths 15/40/15/15/15 and no borders; getTableZaglavlje1 uses the
    // same widths so data columns line up under the header and total rows.
    Table datatable = new Table(5);
    datatable.setPadding(0	);
    datatable.setSpacing(6);
    float[] headerwidths = { 15, 40, 15, 15, 15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  //-------------------------
  //tablica za glavu izvjestaja
  //-------------------------
  private Table getTableNaslov() throws BadElementException, DocumentException {
    // Single full-width column for the title lines; PageHead overrides the offset for all but the
    // first title.
    Table datatable = new Table(1);
    datatable.setPadding(	1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = { 100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  //----------------------
  //tablica za zaglavlje 1
  //-------------------------
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    // Same column layout as getTable but with thin top and bottom rules, used for the column
    // header and the total rows.
    Table datatable = new Table(5);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float[] headerwidths = { 15, 40, 15, 15, 15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM );
    datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  //row sumarno
  private void red_liste(String[] args) {

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
      DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

      // Rows whose quantity plus value sum to zero are not printed, although Report0 has already
      // added their value to the totals.
      if ( (w_sumak + w_sumaa) != 0 ) {
        //ako nemam makar kolicinu ili vrijednost ne ispisujem

        Table datatable = getTable();


        datatable.setOffset(w_ofset);
        Cell cell = null;

        cell = new Cell(new Phrase(Fun.Convert(w_plu.trim()), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);


        // Quantity and price are shown with three decimals, the value with two.
        cell = new Cell(new Phrase(f_cijena3.format(w_sumak),cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena3.format(w_cijena),cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);


        cell = new Cell(new Phrase(f_cijena.format(w_sumaa), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);


          // When the row will not fit, a new page with header is started and the offset is reset
          // to 5 so the first row clears the header rule.
          if (!writer.fitsPage(datatable)) {
              document.newPage();
              PageHead(args);
              w_ofset = 5;
              datatable.setOffset(w_ofset);
          }
          document.add(datatable);
          // Later rows on the same page are pulled up by 10 points.
          w_ofset = -10;

        }
  } catch (Exception e) {
    e.printStackTrace();

  }
}

  private void PageHead(String[] args) {
    try {


      // The report font is loaded from fontpath with the Cp1250 encoding and embedded, so the
      // labels' Central European letters can be drawn.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

      PdfContentByte cb = writer.getDirectContent();

      // Fallback logo box and position, kept for any value that fails to parse; the values are
      // parsed in order, so a failure keeps the values parsed before it.
      float logoWidth  = 100;
      float logoHeight = 50;
      float logoPosX = 400;
      float logoPosY = 790;


      try {
        logoWidth  = Float.parseFloat(logoX);
        logoHeight = Float.parseFloat(logoY);
        logoPosX = Float.parseFloat(logoposX);
        logoPosY = Float.parseFloat(logoposY);
      }
      catch (Exception e) {
              e.printStackTrace();
      }

      try {
        // The logo is drawn straight onto the page content at absolute coordinates, outside the
        // flowing tables; a missing or unreadable image is printed and the header continues
        // without it.
        Image jpeg = Image.getInstance(logoFile);

        // scaleToFit keeps the aspect ratio, so the image fits inside the width and height box.
        jpeg.scaleToFit(logoWidth, logoHeight);
        //pozicija  logo-a
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
      }
      catch (Exception e) {
              e.printStackTrace();
      }


      Table tablenaslov  = getTableNaslov();
      Cell  cellnaslov   = new Cell(new Phrase(Fun.Convert("* Rekapitulacija prometa *"),  cour_naslov_b));

      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(F_logoOfset);
      document.add(tablenaslov);

     // Both dates are split again for display in the same positional way as in Report0.
     String ddd = args[8].trim();

     String dday = ddd.substring(0,2);
     String dmonth = ddd.substring(3,5);
     String dyear = ddd.substring(6);

     ddd = args[9].trim();
     String dday_1 = ddd.substring(0,2);
     String dmonth_1 = ddd.substring(3,5);
     String dyear_1 = ddd.substring(6);

     tablenaslov = getTableNaslov();
     cellnaslov  = new Cell(new Phrase(Fun.Convert( "Od datuma  " + dday + "."+ dmonth + "." +  dyear + ". do  "  + dday_1 + "."+ dmonth_1 + "." +  dyear_1 + "." ),cour10));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
     tablenaslov.setOffset(-10);
     document.add(tablenaslov);

     tablenaslov = getTableNaslov();

     // Looks up the name of the current partner on every page; only the first name field is shown.
     citaj_partnera(w_partner+"");

     cellnaslov  = new Cell(new Phrase("Za partnera  " + w_partner + " " +  w_nazpart1.trim(),cour10));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
     tablenaslov.setOffset(-10);
     document.add(tablenaslov);

    // Queried again on every page; fills w_naztrg with the store name.
    citaj_trgovinu();

    tablenaslov = getTableNaslov();
    cellnaslov  = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + w_naztrg),cour10));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10);
    document.add(tablenaslov);

    // Column header row whose five labels match the five data cells written by red_liste.
    Table zagtable1 = getTableZaglavlje1();
    Cell cellz = new Cell(new Phrase(" ",cour10b));

    cellz = new Cell(new Phrase(Fun.Convert("Šifra"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    zagtable1.addCell(cellz);
    cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    zagtable1.addCell(cellz);
    cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);
    cellz = new Cell(new Phrase(Fun.Convert("Nabavna\nCijena"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);
    cellz = new Cell(new Phrase(Fun.Convert("Nabavna vr."),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    zagtable1.setOffset(0);
    document.add(zagtable1);



   }

   catch (Exception e) {
    e.printStackTrace();

  }

}

  /**
     * Inner class to add a footer.
     */
    private class MyPageEvents extends PdfPageEventHelper
    {

        /**
         * cb, bf and template are created once in onOpenDocument and reused on every page; if font
         * creation fails they stay null and the footer methods cannot draw.
         */
        PdfContentByte cb;
        BaseFont bf = null;
        PdfTemplate template;


        public void onOpenDocument(PdfWriter writer, Document document) {
            try
            {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                // A 50 by 50 point placeholder into which the total page count is written only
                // when the document closes.
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException de)
            {
            }
            catch (java.io.IOException ioe)
            {
            }


        }

    	/**
    	 * Runs after each page is finished, writing the footer at fixed positions near the bottom
    	 * edge of the A4 page.
    	 */
    	public void onEndPage(PdfWriter writer, Document document) {

        	cb.beginText();

        	String potpis = "";

      		//**********************
      		//-------
      		// ispis potpisa na dnu stranice
      		//---------

      		cb.setFontAndSize(bf, 4);

      		// The signature line is an empty string, so nothing visible is drawn at 4 points.
      		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      		//**********************
      		//-------
      		// ispis broja stranice na dnu stranice
      		//---------
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  " ;

            cb.setFontAndSize(bf, 8);
            // Right-aligned to end at x=534, with the template placed at the same point so the
            // total follows the slash, e.g. Strana 2 / 3.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            cb.addTemplate(template, 534, 18);
            //**********************

    	}
    	 public void onCloseDocument(PdfWriter writer, Document document)
         {
            // ukupan broj stranica upisuje se u predložak
        	template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, so 1 is subtracted; a
            // three-page report writes 3 into every page's template.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
         }
    }

  /**
   * Fills w_nazpart1 and w_nazpart2 for the given partner code; always returns true, even after an
   * error.
   */
  private boolean citaj_partnera(String sifpart) {
    try {
      String sql = "select * from tpartner where poduzece = ? and sifpart = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, sifpart.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // Each name is padded with 35 spaces and cut to 35 characters, so it is always exactly 35
        // long; a short name such as ABC gains 32 trailing spaces.
        w_nazpart1 = rs.getString(3)+"                                   ";
        w_nazpart1 = w_nazpart1.substring(0, 35);
        w_nazpart2 = rs.getString(4)+"                                   ";
        w_nazpart2 = w_nazpart2.substring(0, 35);
      }
      else {
        // Placeholder texts are used when the partner code has no row, which happens on the
        // grand-total page when the query returned no rows.
        w_nazpart1  = "Partner ne postoji !";
        w_nazpart2  = "*** !";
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
   * Reads the store's partner name for w_naztrg; always returns true.
   */
  private boolean citaj_trgovinu() {
   try {
    String sql = "select t1.poduzece, "
                  + "       t1.siftrg  , "
                  + "       t1.sifpart , "
                  + "       t2.nazpart1 "
                  + "   from ttrgovin t1 ,tpartner t2"
                  + " where t1.poduzece = ? "
                  + " and   t1.siftrg   = ? "
                  + " and   t1.poduzece = t2.poduzece"
                  + " and   t1.sifpart = t2.sifpart "
                  + " order by 1,2";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());
    ResultSet rs        = stmt_read.executeQuery();

    if (rs.next()) {

      try {
        // Names shorter than 35 characters make substring throw, and the catch then keeps the
        // whole name.
        w_naztrg       = rs.getString(4).substring(0, 35);
      }catch(Exception sqle) {
        w_naztrg = rs.getString(4);
      }
    }
    else {
      w_naztrg       = "Trgovina misteriozno nestala!";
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
   * Returns one row per tax code of the company: code as Integer, name cut to 30 characters, and
   * three zero amounts ready for accumulation.
   */
  public Object[][] getPorezi() {
     String sql_count = "";
     Object[][] results ;
     // Sized from wbrojac before the count is read, so a failure before the count query returns
     // this array.
     results = new Object[wbrojac][5];

     try {
       String sql = "select sifpor, nazpor "
                    + "  from tporez "
                    + " where "
                    + "  poduzece = ? "
                    + " order by sifpor  ";

        sql_count = "select count(*) from tporez "
                    + "where  poduzece = ?";

        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        ResultSet rs         = stmt_read.executeQuery();
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, w_poduzece.trim());
        ResultSet rs1        = stmt_count.executeQuery();

        rs1.next();
        wbrojac = rs1.getInt(1);

        rs1.close();
        stmt_count.close();

        results = new Object[wbrojac][5];
        int i         =  0;
        double zeroAmount = 0.0;
        // The loop stops at whichever ends first, the counted rows or the result set, so a count
        // that changes between the two queries cannot overrun the array.
        for (i = 0; i < wbrojac && rs.next(); i++) {

          results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

          try {
            results[i][1] =rs.getString(2).substring(0, 30);
          }
          catch (Exception sqle) {
            results[i][1] = rs.getString(2);
          }

          results[i][2] = new Double(zeroAmount);
          results[i][3] = new Double(zeroAmount);
   		    results[i][4] = new Double(zeroAmount);

        }

        rs.close();
        stmt_read.close();

      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      return results;
  }


    /**
     * Returns an empty string for SQL NULL and null if reading the column fails.
     */
    protected String myGetString(ResultSet oRs, String val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if(oRs.wasNull()) {
        rs = "";
      }
    } catch (Exception sqle) {;
    }
    return rs;
  }

  protected String myGetString(ResultSet oRs, int val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if(oRs.wasNull()) {
        rs = "";
      }
    } catch (Exception sqle) {;
    }
    return rs;

  }

  /**
   * Like myGetString but returns the text 0 for SQL NULL, for columns later read as numbers.
   */
  protected String myGetStringD(ResultSet oRs, int val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if(oRs.wasNull()) {
        rs = "0";
      }
    } catch (Exception sqle) {;
    }
    return rs;

  }

  /**
   * Replaces the configured logo settings with the row for this company and store if one exists;
   * otherwise the configuration values remain.
   */
  private boolean citaj_logo() {
    try {
      String sql = "select *    from tlogo "

                  + " where poduzece = ? "
                  + " and   oj       = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      ResultSet rs        = stmt_read.executeQuery();



      if (rs.next()) {

          // Image file names in the table are relative to the resources folder.
          logoFile =  "resources/"+rs.getString("fileshort").trim();
          logoX    = rs.getString("logoxs").trim();
          logoY    = rs.getString("logoys").trim();
          logoposX = rs.getString("logoposxs").trim();
          logoposY = rs.getString("logoposys").trim();
          logoOfset= rs.getString("logoofsets").trim();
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
