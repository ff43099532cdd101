/*
 * Builds a PDF listing of every row of go_tparams_t, name and day count ordered by sifra, and
 * opens it with Fun.run. Before any PDF object exists, main copies the seven arguments, opens the
 * connection, reads paths from the IniXml options, reserves a unique file in the PDF folder and
 * loads the logo settings for the company and shop. Report0 then writes each row as its own small
 * table. Whenever a row would not fit, it starts a new page and calls PageHead, which draws the
 * logo, date, title and column header. The document, writer, connection and logo settings are
 * static fields shared by these methods, so main must set them first.
 */
package hr.obradex.od.od17p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

//**************************************************************************************************
public class Od17p01_5 {
  //----------------------------------------------------------------------------------------------
  /** The PDF document. */
  static Document document  = null;
  /**
   * Writer bound to document in main; Report0 uses it for the fit test and PageHead uses it to
   * draw the logo.
   */
  static PdfWriter writer;
  public static String sNameOfPdf   = "";
  public static String acrobatpath  = "";
  public static String pdfDirectory = "";
  public static String logoFile     = "";
  public static String logoX        = "";
  public static String logoY        = "";
  public static String logoposX     = "";
  public static String logoposY     = "";
  public static String logoOfset    = "";
  public static String fontpath     = "";
  public static String fontpathb    = "";
  public static String w_poduzece   = "0";
  public static String w_nivo       = "0";
  public static String w_skladiste  = "0";
  public static String w_trgovina   = "0";
  public static String w_godina     = "0";
  public static String w_status     = "0";
  public static String w_operater     = "0";
  public static float F_logoOfset   ;
  public static Connection con        = null;
  /**
   * Prefix of the report file name; main appends the year argument and an underscore.
   */
  public static String naziv_pedeefa  = "Parametri_za_GO_";

	static String  stdateFormat   = "dd.MM.yyyy";
	/**
	 * Pattern handed to Fun.FormatDate for the date in each page header.
	 */
	static String dateFormat     = "dd/MM/yyyy";

	static Tlogo logo;
	
  //----------------------------------------------------------------------------------------------

  /** ********************************************************************************************* */
  public static void main(String args[]) throws BMException, Exception {
	  w_poduzece = args[0];
	  w_nivo       = args[1];
	  w_skladiste = args[2];
	  w_trgovina = args[3];
		w_godina = args[4];
		w_status   = args[5];
		w_operater= args[6];

	      
	  // The report and logo queries both use this connection.
	  con = IniXml.getConnection();

    // Loads the options read just below; a failure here is only printed.
    try {IniXml.IniXml();} catch(Exception ep) { ep.printStackTrace();};
    pdfDirectory  = IniXml.opcije.get("pdfDirectory",  "N/A");
    acrobatpath   = IniXml.opcije.get("acrobatpath",   "N/A");
    fontpath    = IniXml.opcije.get("fontpath",    "N/A");
    fontpathb    = IniXml.opcije.get("fontpathb",    "N/A");

    naziv_pedeefa  = "Parametri_za_GO_" + w_godina + "_" ;
    // Fallback name, used only if the temporary file cannot be created; it joins pdfDirectory and
    // the prefix directly, so pdfDirectory must end with a separator for the file to land inside
    // that folder.
    sNameOfPdf = pdfDirectory + naziv_pedeefa + ".pdf";

    // jedinstveni naziv fajla u pdf direktoriju
    File pdfDirFile  = new File(pdfDirectory);
    File tempPdfFile = new File(naziv_pedeefa);
    try {
       // createTempFile inserts a random part between prefix and suffix and creates the file, so
       // runs for the same year do not overwrite each other.
       tempPdfFile = File.createTempFile(naziv_pedeefa, ".pdf", pdfDirFile);
       sNameOfPdf = tempPdfFile.getCanonicalPath();
    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); };
    // ---
	logo = new Tlogo(con, w_poduzece, w_trgovina);
    // Without a valid logo configuration, main stops here with a BMException before any PDF is
    // created.
    if(!logo.isValid) throw new BMException("U mati\u010dnima unesi konfiguraciju loga!");
    logoFile  = logo.logoFile;
    logoX = logo.logoX+"";
    logoY = logo.logoY +"";
    logoposX  = logo.logoLPosX +"";
    logoposY  = logo.logoLPosY +"";
    logoOfset = logo.logoOfset+""; 
    // Float copy of the offset that getTableNaslov gives each single-column header table.
    F_logoOfset = logo.logoOfset;

    try {
      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      // step 2: creation of a writer
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      // Page events are attached before open so they apply from the first page.
      writer.setPageEvent(events);

      // step 3: we add some meta information to the document
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Od java ver. 1.04");
      document.addSubject(Fun.Convert("Parametri za izra\u010dun GO"));

      // step 4: we open the document
      document.open();
      // Report0 prints and swallows its own exceptions, so the document is still closed and opened
      // even if the query fails.
      Report0();

      // step 5: we close the document
      document.close();
      // The connection is closed before the viewer starts; Fun.run gets the canonical path of the
      // created file.
      con.close();
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  // --------------------------------------------------------------------------------------------


  private static void Report0() {
    // Reads every row of go_tparams_t, not only the active ones shown on screen, and writes each
    // row as a separate two-column table so page breaks can be checked row by row.
    String sql;
    try {

          // Cp1250 covers Central European letters; the font file comes from the fontpath option
          // and is embedded in the PDF.
          BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);

          Font cour10    = new Font(wtimes, 10, Font.NORMAL);
          // Despite its name, cour10b is 12-point bold, and it is the font of both data columns.
          Font cour10b   = new Font(wtimes, 12, Font.BOLD);
          sql = 
          		  " select * from go_tparams_t order by sifra ";

        	  
          Statement stmt = con.createStatement();
          ResultSet rs   = stmt.executeQuery(sql);

          // The first page header is drawn before the first row, so an empty result still yields
          // one page with only the header.
          PageHead();
          Table datatable = getTable();

          Cell cell1 = new Cell(new Phrase(" ", cour10));
          Cell cell2 = new Cell(new Phrase(" ", cour10));
          float w_ofset = -5;
          while (rs.next()) {
            // Rows get left, right and bottom borders but no top, so each row closes against the
            // bottom line of the row or header above.
            datatable.setDefaultCellBorder(Table.RIGHT + Table.LEFT + Table.BOTTOM);
            // A null value makes trim throw, and the catch puts in a blank cell instead; the same
            // holds for br_dana.
            try { cell1 = new Cell(new Phrase(rs.getString("naziv").trim(), cour10b)); } catch (Exception sqle) { cell1 = new Cell(new Phrase(" ", cour10b)); };
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell1);
            try { cell2 = new Cell(new Phrase(rs.getString("br_dana").trim(), cour10b)); } catch (Exception sqle) { cell2 = new Cell(new Phrase(" ", cour10b)); };
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell2);
            // A negative offset pulls the row up against the previous table before the fit test.
            datatable.setOffset(w_ofset);
            // If the row does not fit in the space left on the page, a new page gets its header
            // first, so every page starts with logo, title and column headings.
            if (! writer.fitsPage(datatable)) {
              document.newPage();
              PageHead();
            }
            document.add(datatable);
            // A fresh table per row means each add writes only the current row.
            datatable = getTable();
            datatable.setOffset(-10);
          }
          rs.close();
          stmt.close();

    } catch (Exception e) { e.printStackTrace(); }
  }

  


  // -------------------------------------------------------------

  private static Table  getTable() throws BadElementException, DocumentException {
    // Two columns share the full text width 70 to 30; on A4, 595 points minus 52 points of side
    // margins leaves 543, so about 380 and 163 points.
    Table datatable = new Table(2);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths     = {70f, 30f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // Auto-fill completes rows given fewer cells than columns, which PageHead's one-cell spacer
    // row relies on.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  // -------------------------------------------------------------

  private static Table getTableNaslov() throws BadElementException, DocumentException {
	// Full-width single-column table for header lines, starting with the offset from the logo
	// settings; PageHead replaces that offset on each such table it uses.
	Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }


  // -------------------------------------------------------------

    private static void PageHead() {

    // Draws one page header: the logo at a fixed spot, the current date on the right, an empty
    // spacer row, the centred title, two small blank lines and the bordered column headings.
    // Exceptions are printed and end the header early.
    try {

    // 1) Logo
            PdfContentByte directContent = writer.getDirectContent();
            float maxWidth = 100;
            float maxHeight = 50;
            float x = 50;
            float y = 780;
            Image jpeg = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio inside 100 by 50 points; a 400 by 100 image
            // becomes 100 by 25.
            jpeg.scaleToFit(maxWidth, maxHeight);
            // The matrix gives the image its scaled size and puts its lower left corner at x 50, y
            // 780 points from the page's lower left, near the top of an A4 page 842 points high.
            directContent.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            // ----------------------------------------------------------------------------------
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);
            BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", BaseFont.EMBEDDED);


            Font cour4u                   = new Font(wtimes, 4, Font.BOLD);
            Font cour10                   = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b                  = new Font(wtimes, 12, Font.BOLD);
            Font cour_naslov_b            = new Font(wtimes, 14, Font.BOLD);
            Font times8                   = new Font(wtimes, 8, Font.NORMAL);
            // Only times8b uses the fontpathb file.
            Font times8b                  = new Font(wtimesb, 8, Font.BOLD);

        //0) Blank line      
            Paragraph newLine     = new Paragraph("\n", cour4u);
        // 1) Title Lines
            newLine               = new Paragraph("\n", cour4u);
            Table tablenaslov   = getTableNaslov();
            Cell  cell          = null;
            // --------------------------------------------
            cell                = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(), dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cell);
            // Pulls the date table 50 points up.
            tablenaslov.setOffset(- 50);
            document.add(tablenaslov);
            // --------------------------------------------
            tablenaslov = getTable();
            // Empty bold cell; auto-fill adds the second column, giving a blank spacer row.
            cell        = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);

        // ----------------------------------------------------------------------------------------
        tablenaslov = getTableNaslov();

        Cell cellnaslov;
        cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
        cellnaslov = new Cell(new Phrase(Fun.Convert("Parametri za izra\u010dun GO"), cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        // A positive offset leaves 50 points of space above the title.
        tablenaslov.setOffset(+ 50);
        document.add(tablenaslov);
        //----------------------------------------------------------------------------------------
        document.add(newLine);
        document.add(newLine);

        // 2) Title Columns
        Table zagtable = null;
        Cell cellz1, cellz2;
        zagtable = getTable();
        // Column headings have all four borders, which gives the top line that the data rows,
        // drawn without one, close against.
        zagtable.setDefaultCellBorder(Table.RIGHT + Table.LEFT + Table.BOTTOM + Table.TOP);
        cellz1 = new Cell(new Phrase(" ", cour10));
        cellz2 = new Cell(new Phrase(" ", cour10));

        cellz1 = new Cell(new Phrase(Fun.Convert("Naziv prava"), cour10b));
        cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable.addCell(cellz1);
        cellz2 = new Cell(new Phrase(Fun.Convert("Broj dana"), cour10b));
        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable.addCell(cellz2);
        document.add(zagtable);

        // ----------------------------------------------------------------------------------------		 

    } catch (Exception e) { e.printStackTrace(); }
  }


}
