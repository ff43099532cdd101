/*
 * Builds a landscape A4 PDF exchange-rate list for one company, list number and date given in
 * args, then passes the file path to Fun.run. main reads settings through IniXml, creates a
 * temporary PDF file in the configured directory and opens the Document and PdfWriter held in the
 * static fields before calling Report0. Report0 opens the JDBC connection kept in con, queries
 * rates joined with currency data, and writes each row as its own 8-column table, calling PageHead
 * first and again whenever a row would not fit. MyPageEvents stamps a footer with the page number
 * on every page and fills in the total page count when the document closes. The w_ fields are
 * shared state that main, Report0 and PageHead read and overwrite.
 */
package hr.obradex.mpvp.vp01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Vp01p01_5
 {

   /* ------------------------------------------------------------------------------ */

    static Document document = null;
    /**
     * Set only in main; Report0 uses it for fitsPage and PageHead uses it for getDirectContent, so
     * both must run after main has created it.
     */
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

    /**
     * Parsed from logoOfset in main and used as the vertical offset of the title table built by
     * getTableNaslov and PageHead.
     */
    public float F_logoOfset;
    /**
     * Opened in Report0 and closed in main once the document is closed.
     */
    public java.sql.Connection con;

    /**
     * Prefix of the temporary PDF file name and of the fallback name built in main.
     */
    public String naziv_cjenika = "Tecajna_01_";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public int w_brojliste = 0;
    /**
     * When 1, Report0 skips rows whose five rates add up to zero; any other value prints every
     * row.
     */
    public int w_print = 0;
    /**
     * Sum of the five rates of the current row, used only to detect an all-zero row.
     */
    public double w_sumred = 0;
    public java.util.Date w_ddd = null;

    public int w_sifval = 0;
    public String w_kratval = "";
    public double w_kupzacek = 0;
    public double w_kupzaefe = 0;
    public double w_kupzaefptt = 0;
    public double w_prodajni = 0;
    public double w_srednji = 0;
    public int w_jedinica = 0;

    public String w_naztrg = "";
    public String w_nazprom = "";

    public int wbrojac=0;
    public int ppppp=0;
    public int i=0;
    public double pom_calc=0;

  /* ------------------------------------------------------------------------------ */

  public void main(String[] args)
  {
    // args needs at least 10 entries: 0 to 7 and 9 are read here, and args[8] is the list date,
    // which Report0 and PageHead parse.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_brojliste = Integer.parseInt(args[7]);
    w_print= Integer.parseInt(args[9]);

    try { IniXml.IniXml(); }
    catch (Exception ep){ep.printStackTrace();}

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath =  IniXml.opcije.get("acrobatpath","N/A");

    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    fontpath =  IniXml.opcije.get("fontpath","N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

    // Fallback name from the directory, the prefix and the year; it is kept only if createTempFile
    // below throws.
    sNameOfPdf =  pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf";

    File pdffile3 = new File(pdfDirectory);   
    File pdffile1 = new File(naziv_cjenika);
    try { 
      // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do not
      // overwrite each other's files.
      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3); 
      sNameOfPdf  = pdffile1.getCanonicalPath(); 
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX = IniXml.opcije.get("logoX","N/A");
    logoY = IniXml.opcije.get("logoY","N/A");
    logoposX = IniXml.opcije.get("logoposXr","N/A");
    logoposY = IniXml.opcije.get("logoposYr","N/A");
    logoOfset = IniXml.opcije.get("logoOfset","N/A");

    // parseFloat runs outside any try, so logoOfset must hold a number; the "N/A" default throws
    // NumberFormatException out of main before the document is opened.
    F_logoOfset = (Float.parseFloat(logoOfset));

    try {
				// Rotated A4 is 842 by 595 points, so the footer drawn at x 800 by MyPageEvents
				// stays inside the right edge.
				Rectangle pageSize =  new Rectangle(PageSize.A4.rotate());

        document = new Document(pageSize, 26, 26, 25, 25);

        writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
        // The event handler is registered before document.open so onOpenDocument runs and creates
        // the page-count template before the first page ends.
        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);
        document.addAuthor("Example Firma d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("Štampa tecajne liste"));
        document.open();
        // Report0 rethrows any failure as RuntimeException; it lands in the catch below, which
        // skips closing the connection and Fun.run.
        Report0(args);
        document.close();

        try 
        {
          // If Report0 could not connect, con is null here and the resulting exception is only
          // printed.
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        String [] ppp = new String[1];
        ppp[0] = sNameOfPdf;

        Fun.run(ppp);
    }
    catch (Exception e) 
    {
       e.printStackTrace();
    }
  }

/*-----------------------------------------------------------------------------------*/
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
      w_brojliste = Integer.parseInt(args[7]);
      // For args[8] in the form dd.mm.yyyy, characters 0-1 give the day, 3-4 the month and 6
      // onward the year; positions 2 and 5 are skipped, so any separator is accepted, but a string
      // shorter than 6 characters throws.
      String ddd = args[8].trim();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);

      w_print= Integer.parseInt(args[9]);

      try 
      {
        String databaseDriverName = dbDriver;
        // A failed driver load or connection is only printed, leaving con null, so
        // prepareStatement below throws and the report ends through the outer catch.
        Class.forName(databaseDriverName).newInstance();
        con = java.sql.DriverManager.getConnection(dbUrl,
                                                  dbUser,dbPassword);
      }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      // Embedded font from fontpath with Cp1250 encoding, so the Croatian letters in the data
      // print.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes,10,Font.NORMAL);

      java.sql.ResultSet rs = null;
      String sql = "";

      // Only the company is a bound parameter; the list number is concatenated as an int, and the
      // date goes through java.sql.Date.valueOf, which throws IllegalArgumentException unless the
      // parsed parts form yyyy-m-d, and is inlined as a quoted yyyy-mm-dd literal.
      sql= "select t1.sifval, t1.kupzacek,t1.kupzaefe, t1.kupzaefptt, t1.prodajni, t1.srednji, t2.kratval, t2.jedinica "+
              " from ttecaj t1, tvalute t2 "+
              " where t1.poduzece = ?"+
              " and t1.brojliste = "+w_brojliste+
              " and t1.datumliste = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
              " and t1.poduzece = t2.poduzece "+
              " and t1.sifval = t2.sifval "+
              " order by sifval";


      java.sql.PreparedStatement stmt = con.prepareStatement(sql);
      // The company code is trimmed and parsed as a long; a non-numeric value throws
      // NumberFormatException.
      stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
      rs = stmt.executeQuery();

      // The title and column header are written before the first row, so an empty result still
      // yields one page with the heading.
      PageHead(args);

      // Six decimals with grouping, using the default locale's symbols; with English symbols
      // 1234.5 prints as 1,234.500000.
      DecimalFormat f_cijena5 = new DecimalFormat ("###,##0.000000");

      while (rs.next())
      {
        w_sifval = myGetInt(rs, "sifval");
        w_kupzacek = myGetDouble(rs, "kupzacek");
        w_kupzaefe = myGetDouble(rs, "kupzaefe");
        w_kupzaefptt = myGetDouble(rs, "kupzaefptt");
        w_prodajni = myGetDouble(rs, "prodajni");
        w_srednji = myGetDouble(rs, "srednji");
        w_kratval = myGetString(rs, "kratval");
        w_jedinica = myGetInt(rs, "jedinica");
        w_sumred = w_kupzacek + w_kupzaefe + w_kupzaefptt + w_prodajni + w_srednji;

        // Example: with w_print 1 and all five rates zero, the sum is 0 and the row is left out;
        // with w_print 0 the same row prints as zeros.
        if ((w_print == 1) && (w_sumred == 0))
        {
            /* NE STAMPAJ NEKORIŠTENE STAVKE */
        }
        else
        {
          // Each row gets its own table so fitsPage can test one row at a time and a page break
          // can be made between rows.
          Table datatable = getTable();
          // The negative offset pulls each single-row table 10 points up, closing the gap between
          // consecutive row tables.
          datatable.setOffset(-10);

          Cell cell = new Cell(new Phrase(""+w_sifval,cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(Fun.Convert(w_kratval.trim()),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(""+w_jedinica,cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          // The value order here must match the column labels in PageHead: kupzaefe, srednji,
          // prodajni, kupzacek, kupzaefptt, which differs from the SELECT order.
          cell = new Cell(new Phrase(f_cijena5.format(w_kupzaefe),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(f_cijena5.format(w_srednji),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(f_cijena5.format(w_prodajni),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(f_cijena5.format(w_kupzacek),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(f_cijena5.format(w_kupzaefptt),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          // When the row would not fit on the remaining page, a new page is started and the
          // heading repeated before the row is added.
          if (!writer.fitsPage(datatable))
          {
            document.newPage();
            PageHead(args);
          }
          document.add(datatable);

        }
      }
        // Reached only when the loop ends normally; on an exception the result set and statement
        // are left to the catch path.
        rs.close();
        stmt.close();

        return;
      }
      catch (Exception e) 
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
   }
/*-----------------------------------------------------------------------------------*/
  private Table getTable() throws BadElementException, DocumentException
  {
    // Relative widths 9, 8, 8 and five times 15 sum to 100; they must match getTableZaglavlje1 so
    // data columns line up under the header.
    Table datatable = new Table(8);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float headerwidths[] = {9, 8, 8, 15, 15, 15, 15, 15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
/*-----------------------------------------------------------------------------------*/
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
    // Single full-width borderless column holding the title and date lines.
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float headerwidths[] = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
/*-----------------------------------------------------------------------------------*/
  private Table getTableZaglavlje1() throws BadElementException, DocumentException
  {
    // Same column widths as getTable, with 0.1-point rules above and below the header row and
    // cells.
    Table datatable = new Table(8);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float headerwidths[] = {9, 8, 8, 15, 15, 15, 15, 15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

    return datatable;
  }
/*----------------------------------------------------------------------------------*/
private void PageHead(String[] args)
{

    try {
        Cell cellz = null;

        // Fonts are created again on each call, that is once for every page that gets a heading.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour4u = new Font(wtimes,4,Font.BOLD );
        Font cour10b = new Font(wtimes,10,Font.BOLD );
        Font cour12b = new Font(wtimes,12,Font.BOLD );
        Font cour_naslov_b = new Font(wtimes,20,Font.BOLD );

        // A 4-point newline gives the small vertical gaps after the title and header.
        Paragraph newLine = new Paragraph("\n",cour4u);
        newLine = new Paragraph("\n",cour4u);

        // The direct content draws the logo at absolute coordinates, independent of where the
        // flowing text currently is.
        PdfContentByte cb = writer.getDirectContent();

    float logoWidth = 100;
    float logoHeight = 50;
    float logoPosX = 400;
    float logoPosY = 790;

    try {
            // Parsed one by one; if one fails, values parsed before it stay and the rest keep
            // their defaults, so a bad logoY leaves height 50 and position 400, 790 even if logoX
            // parsed.
            logoWidth = (Float.parseFloat(logoX));
            logoHeight = (Float.parseFloat(logoY));
            logoPosX = (Float.parseFloat(logoposX));
            logoPosY = (Float.parseFloat(logoposY));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
        // A missing or unreadable logo file is only printed, and the page continues without the
        // logo.
        Image jpeg = Image.getInstance(logoFile);

        // scaleToFit shrinks the image inside the width by height box while keeping its aspect
        // ratio.
        jpeg.scaleToFit(logoWidth, logoHeight);

        // The matrix scales the image to its scaled size with no rotation and puts its lower-left
        // corner at logoPosX, logoPosY.
        cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(), logoPosX, logoPosY);
        }
        catch (Exception e) {
            e.printStackTrace();
        }


// TD ---------- NASLOV -----
        Table tablenaslov = getTableNaslov();
        Cell cellnaslov = new Cell(new Phrase(Fun.Convert("TEČAJNA LISTA BROJ :  "+w_brojliste),cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);

        // Same date split as in Report0; the title shows it re-joined with dots.
        String ddd = args[8].trim();
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);

        cellnaslov = new Cell(new Phrase(Fun.Convert("Utvrđena na dan  "+dday+"."+dmonth+"."+dyear+"."),cour12b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);

              tablenaslov.setOffset(F_logoOfset);

      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);
// ----------------  ZAGLAVLJE -----------------------
      Table zagtable1 = getTableZaglavlje1();
      cellz = new Cell(new Phrase(" ",cour10b));

      cellz = new Cell(new Phrase(Fun.Convert("Šifra\nvalute".trim()),cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Kratak\nnaziv".trim()),cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Paritet"),cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Kupovni\nza devize"),cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Srednji\nza devize\nef. i ček"),cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Prodajni\nza devize\ni efektivu"),cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Kupovni\nza ček i\n kred. pisma"),cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Kupovni\nza efektivu i\n mn. počta. uput."),cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      // Same negative offset as the data rows, so header and first row sit close together.
      zagtable1.setOffset(-10);
      document.add(zagtable1);
      document.add(newLine);
      document.add(newLine);

      } 
      catch (Exception e)
      {
        e.printStackTrace();
      }

}
/*----------------------------------------------------------------------------------*/

  private class MyPageEvents extends PdfPageEventHelper
  {
        // This is the contentbyte object of the writer
        PdfContentByte cb;
        // we will put the final number of pages in a template
        PdfTemplate template;
        /**
         * Helvetica with Cp1252, not embedded; if it or the template cannot be created,
         * onOpenDocument ignores the exception.
         */
        BaseFont bf = null;

        // we override the onOpenDocumentmethod
        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try
            {
                bf = BaseFont.createFont("Helvetica","Cp1252",false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }

            catch (DocumentException de)
            {
            }
            catch (java.io.IOException ioe)
            {
            }
        }

        // we override the onEndPagemethod
        public void onEndPage(PdfWriter writer, Document document)
        {
           
            // Draws a 4-point footer text at the bottom left and right-aligns "Strana N / " ending
            // at x 800, where the template with the total page count is then placed.
            cb.beginText();
            String potpis = "Example Firma";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,24, 14, 0);

            int pageN = writer.getPageNumber();

            String text = "Strana "+"  " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,800, 18, 0);
            cb.endText();
            // The template is still empty here; its text is written in onCloseDocument and appears
            // on every page that used it.
            cb.addTemplate(template, 800, 18);
         }

        // we override the onCloseDocumentmethod
        public void onCloseDocument(PdfWriter writer, Document document)
        {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, so 3 finished pages
            // report 4 and the template shows 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }
  /**
   * Returns 0 both for SQL NULL and when getInt throws, for example on an unknown column name.
   */
  protected int myGetInt(ResultSet oRs, String val)
  {
    int rs = 0;
    try
    {
      rs = oRs.getInt(val);
      if (oRs.wasNull())
        rs = 0;
    }
    catch (Exception e)
    {
    }
      return rs;
    }

  /**
   * Same rules as myGetInt: SQL NULL or an exception gives 0.0.
   */
  protected double myGetDouble(ResultSet oRs, String val)
  {
    double rs = 0;
    try
    {
      rs = oRs.getDouble(val);
      if (oRs.wasNull())
        rs = 0;
    }
    catch (Exception e)
    {
    }

    return rs;
  }

  /**
   * SQL NULL gives an empty string, but if getString throws the result is null.
   */
  protected String myGetString(ResultSet oRs, String val)
  {
    String rs = null;
    try
    {
      rs = oRs.getString(val);
      if (oRs.wasNull())
        rs = "";
    }
    catch (Exception e)
    {
    }
    return rs;
  }

}
