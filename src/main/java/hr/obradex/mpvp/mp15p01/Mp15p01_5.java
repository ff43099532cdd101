/*
 * Builds an A4 PDF list of the cash registers of one company and one shop, taken from table tkase.
 * main copies seven command-line arguments and configuration values into static fields, creates a
 * uniquely named PDF in the configured directory, and opens the shared document and writer.
 * Report0 then opens the shared connection, queries the rows and adds them one at a time. PageHead
 * draws the logo, title and column header at the start and again on every page break. After
 * closing the document, main closes the connection and hands the PDF path to
 * hr.obradex.util.Fun.run.
 */
package hr.obradex.mpvp.mp15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;

public class Mp15p01_5
{
/**
 * Shared by Report0 and PageHead; main must create both before calling Report0, which needs the
 * document already open.
 */
static com.lowagie.text.Document document = null;
static com.lowagie.text.pdf.PdfWriter  writer;
public static String  databaseDirectory ="";
public static String sNameOfPdf="";
public static String acrobatpath="";

public static String pdfDirectory ="";
public static String dbDriver ="";
public static String dbUrl ="";
public static String dbUser ="";
public static String dbPassword ="";
public static String logoFile ="";
public static String logoX ="";
public static String logoY ="";
public static String logoposX ="";
public static String logoposY ="";
public static String logoOfset ="";

public static String fontpath ="";
public static String potpisfontpath ="";

/**
 * Parsed in main from logoOfset and read by getTableNaslov, so it must be set before the first
 * PageHead call.
 */
public static float F_logoOfset;

/**
 * Of these, the shown query reads only p_trgovina; the company number is parsed again from args[0]
 * in main.
 */
public static String p_poduzece ="0";
public static String p_nivo ="0";
public static String p_skladiste ="0";
public static String p_trgovina ="0";
public static String p_godina ="0";
public static String p_status ="0";
public static String p_operater ="";
/**
 * Opened in Report0 and closed by main after the document is closed; it stays null if every
 * connection attempt fails.
 */
public static java.sql.Connection con;

/**
 * Prefix of the generated PDF file name.
 */
public static String naziv_cjenika = "Kase_";

public static void main (String[] args)
{
	// At least seven arguments are required; with fewer, ArrayIndexOutOfBoundsException ends the
	// program before anything is written.
	p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

try
{
   // A failure here is only printed, and the lookups below still run.
   hr.obradex.util.IniXml.IniXml();
}
catch (Exception e)
{
    e.printStackTrace();
}

databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory =  hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath =  hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
dbDriver =   hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
dbUrl =  hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
dbUser =  hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
dbPassword =  hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");

fontpath =  hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
potpisfontpath =  hr.obradex.util.IniXml.opcije.get("potpisfontpath","N/A");

// Fallback path, built by plain concatenation, so pdfDirectory needs a trailing separator:
// "C:/pdf/" gives "C:/pdf/Kase_.pdf".
sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

java.io.File pdfDirFile = new java.io.File(pdfDirectory);
java.io.File tempPdfFile = new java.io.File(naziv_cjenika);
try
{ 
  // Adds generated characters between prefix and suffix (for example Kase_12345.pdf), so each run
  // gets a new file; if creation fails, the fallback path above is kept.
  tempPdfFile = java.io.File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
  sNameOfPdf  = tempPdfFile.getCanonicalPath();
}
catch (Exception sqle)
   {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
   }

logoFile =  hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
logoX =  hr.obradex.util.IniXml.opcije.get("logoX","N/A");
logoY =  hr.obradex.util.IniXml.opcije.get("logoY","N/A");
logoposX =  hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
logoposY =  hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
logoOfset =  hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
// The default "N/A", used when the key is missing, makes this throw NumberFormatException outside
// any try, ending main before the PDF is opened.
F_logoOfset = Float.parseFloat(logoOfset);
try
  {
   // A non-numeric first argument throws here; the catch at the end prints it and no document is
   // written.
   int w_poduzece = Integer.parseInt(args[0]);
   // Margins in points: 26 left and right, 25 top and bottom.
   document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 26, 26, 25, 25);
   writer   = com.lowagie.text.pdf.PdfWriter.getInstance(document,new    java.io.FileOutputStream(sNameOfPdf));
   hr.obradex.util.Fun.MyPageEventsA4   events = new hr.obradex.util.Fun.MyPageEventsA4();
   // Registered before open so the handler receives events for every page.
   writer.setPageEvent(events);
   document.addAuthor ("Sample Soft d.o.o.");
   document.addCreator("Mp/Vp.java ver. 1.04");
   document.addSubject(hr.obradex.util.Fun.Convert("[tampa kasa"));
    document.open();
   // Report0 catches all of its own exceptions, so the document is still closed even if the query
   // fails.
   Report0(w_poduzece);
   document.close();


	try
	{
	    // If con is null, the NullPointerException is caught and printed here, and the path is
	    // still handed on below.
	    con.close();
	}
	catch (Exception sqle)
	   {
	        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	   }

  String[] ppp = new String[1]; 
  ppp[0] = sNameOfPdf;  
  hr.obradex.util.Fun.run(ppp);
  }
catch(Exception e)
  {
   e.printStackTrace();
  }
}

/**
 * Opens the connection, queries the registers of company w_poduzece and shop p_trgovina, and
 * writes each row as its own one-row table so that page breaks can be checked row by row.
 */
private static void Report0(int w_poduzece)
{
com.lowagie.text.Table   datatable;
com.lowagie.text.Cell    cell1,cell2,cell3,cell4;
String    sql;
java.sql.PreparedStatement stmt;
java.sql.ResultSet rs;

  try
    {
	    try
	    {
		  String databaseDriverName = dbDriver;
		  System.out.println(databaseDriverName);
		  // Loading the driver class registers it with DriverManager; a failure in this block is
		  // only printed.
		  Class.forName(databaseDriverName).newInstance();
		  con = java.sql.DriverManager.getConnection(dbUrl   , dbUser, dbPassword);
	    }
	 catch (Exception sqle)
	      {
	        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
            }

      // Cp1250 encoding with the font embedded; row text uses the 12-point bold font.
      BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
      Font  cour10 = new Font(wtimes,10,Font.NORMAL);
      Font  cour10b = new Font(wtimes,12,Font.BOLD);

  // A second connection replaces con; unlike the attempt above, its failure goes to the outer
  // catch and no rows are written.
  con = java.sql.DriverManager.getConnection(dbUrl   , dbUser, dbPassword);

        // Selects five columns; only columns 2 to 5 are printed, sorted by company, shop and
        // register.
        sql =  "select t1.poduzece "+
               "  ,        t1.siftrg "+
               "  ,        t1.sifkasa "+
               "  ,        t1.naziv_kase "+
               "  ,        t1.path "+
               "  from tkase t1 " +
               " where t1.poduzece = ?" +
               "   and t1.siftrg   = ?" +
               " order by 1,2,3";

   	    stmt = con.prepareStatement(sql);
   	    stmt.setInt(1, w_poduzece);
   	    // The shop code is bound as a BigDecimal; a non-numeric p_trgovina throws here before any
   	    // header is drawn.
   	    stmt.setBigDecimal(2, new java.math.BigDecimal(p_trgovina.trim()));
   	    rs = stmt.executeQuery();
            // The header is drawn once before the first row; later pages get it through the fit
            // check below.
            PageHead();
            datatable = getTable();
          cell1 = new Cell(new Phrase(" ",cour10));
          cell2 = new Cell(new Phrase(" ",cour10));
          cell3 = new Cell(new Phrase(" ",cour10));
          cell4 = new Cell(new Phrase(" ",cour10));

      while (rs.next())
      {
     	// A null column makes trim() throw NullPointerException, so that cell shows a blank
     	// instead of failing the row.
     	try
  	 {
   	   cell1  = new Cell(new Phrase(rs.getString(2).trim(),cour10b));
  	 }
  	  catch (Exception sqle)
  	      {
  	       cell1  = new Cell(new Phrase(" ",cour10b));
  	      }
          cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell1);
     	try
  	 {
   	   cell2  = new Cell(new Phrase(rs.getString(3).trim(),cour10b));
  	 }
  	  catch (Exception sqle)
  	      {
  	       cell2  = new Cell(new Phrase(" ",cour10b));
  	      }
          cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell2);
     	try
  	 {
   	   cell3  = new Cell(new Phrase(rs.getString(4).trim(),cour10b));
  	 }
  	  catch (Exception sqle)
  	      {
  	       cell3  = new Cell(new Phrase(" ",cour10b));
  	      }
          cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell3);
     	try
  	 {
   	   cell4  = new Cell(new Phrase(rs.getString(5).trim(),cour10b));
  	 }
  	  catch (Exception sqle)
  	      {
  	       cell4  = new Cell(new Phrase(" ",cour10b));
  	      }
          cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell4);

         // start a new page with the header when the row does not fit
         if ( ! writer.fitsPage(datatable))
         {
          document.newPage();
          PageHead();
         }

        document.add(datatable);
        // The negative offset reduces the space iText leaves before each table, so the rows read
        // as one list; the first row's table keeps the default offset.
        datatable = getTable();
       datatable.setOffset(-10);

   }

   // Reached only when every row succeeded; an exception skips these closes.
   rs.close();
   stmt.close();
     }
   catch(Exception e)
     {
      e.printStackTrace();
     }
}
	/**
	 * Row table with four borderless columns at 10/10/40/40 percent of the full width, matching
	 * the header table so that the columns line up.
	 */
	private static Table getTable() throws BadElementException, DocumentException
  	{
         float[] headerwidths = {10f,10f,40f,40f};// percentage
         Table datatable      = new Table(4);
              	 datatable.setPadding(1);
              	 datatable.setSpacing(0);
              	 datatable.setWidths(headerwidths);
              	 datatable.setWidth(100);
              	 // Cells not filled in a row are filled with empty ones.
              	 datatable.setAutoFillEmptyCells(true);
                 datatable.setBorderWidth(0);
        	 datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        	 datatable.setDefaultRowspan(1);
       	return datatable;
  	}

	/**
	 * One-column title table whose offset, F_logoOfset, sets the space above the title below the
	 * absolutely placed logo.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException
  	{
         float[] headerwidths = {100f};// percentage
         Table datatable      = new Table(1);
              	 datatable.setPadding(1);
              	 datatable.setSpacing(0);
              	 datatable.setOffset(F_logoOfset);
              	 datatable.setWidths(headerwidths);
              	 datatable.setWidth(100);
              	 datatable.setAutoFillEmptyCells(true);
                 datatable.setBorderWidth(0);
        	 datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        	 datatable.setDefaultRowspan(1);
       	return datatable;
  	}

/**
 * Header table with the same column widths as the row table, more padding, and top and bottom
 * rules.
 */
private static Table getTableZaglavlje() throws BadElementException, DocumentException
  {
      float[] headerwidths = {10f,10f,40f,40f};// percentage
      Table datatable = new Table(4);
      datatable.setPadding(5);
      datatable.setSpacing(0);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
      return datatable;
  }

	/**
	 * Draws one page header: the logo at fixed page coordinates through direct content, then the
	 * title, two small blank lines and the column labels as flowing content. Fonts are rebuilt on
	 * each call.
	 */
	private static void PageHead()
	{
	    try
  	{
           BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250", true);
           Font  cour4u = new Font(wtimes,4,Font.BOLD);
           Font  cour10 = new Font(wtimes,10,Font.NORMAL);
           Font  cour10b = new Font(wtimes,12,Font.BOLD);
           Font  cour_naslov_b = new Font(wtimes,14,Font.BOLD);
           Paragraph newLine = new Paragraph("\n", cour4u);
           newLine = new Paragraph("\n", cour4u);
         PdfContentByte cb = writer.getDirectContent();
	 // Defaults used when parsing fails; the parses run in order, so values parsed before a
	 // failure are kept. For example, if logoposX is "N/A", width and height come from the
	 // configuration while the position stays 400, 790.
	 float imgWidth = 100;
	 float imgHeight = 50;
	 float imgPosX = 400;
	 float imgPosY = 790;

	    try
	       {
		 imgWidth = Float.parseFloat(logoX);
		 imgHeight = Float.parseFloat(logoY);
		 imgPosX = Float.parseFloat(logoposX);
		 imgPosY = Float.parseFloat(logoposY);
	       }
	    catch (Exception e)
	      {
	       e.printStackTrace();
	      }

        // If the logo cannot be loaded, the outer catch skips the title and column header for this
        // page.
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(imgWidth, imgHeight);
        // The matrix scales the image to its fitted size and puts its lower-left corner at
        // (imgPosX, imgPosY) in points, outside the margins and the text flow; on the
        // 842-point-high A4 page, the defaults reach 840.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imgPosX, imgPosY);

	    Table tablenaslov = getTableNaslov();
   	com.lowagie.text.Cell    cellnaslov;

   	cellnaslov   = new Cell(new Phrase(" ",cour_naslov_b));
   	cellnaslov  = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Lista kasa "),cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);


        // The two 4-point lines separate the title from the column header.
        document.add(newLine);
        document.add(newLine);

	    Table zagtable = getTableZaglavlje();
	 com.lowagie.text.Cell    cellz1,cellz2,cellz3,cellz4;

        cellz1 = new Cell(new Phrase(" ",cour10));
        cellz2 = new Cell(new Phrase(" ",cour10));
        cellz3 = new Cell(new Phrase(" ",cour10));
        cellz4 = new Cell(new Phrase(" ",cour10));

      // Labels pass through Fun.Convert, like the title and the document subject.
      cellz1 = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Trgovina"),cour10b));
      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz1);
   	cellz2 = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Kasa"),cour10b));
    cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
    zagtable.addCell(cellz2);
   	cellz3  = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Naziv"),cour10b));
        cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
    zagtable.addCell(cellz3);
   	cellz4 = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Path"),cour10b));
           cellz4.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable.addCell(cellz4);
        document.add(zagtable);
	 }
    catch(Exception e)
      {
       e.printStackTrace();
      }
	}
}
