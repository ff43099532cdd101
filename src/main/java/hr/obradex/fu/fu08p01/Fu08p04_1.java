/*
 * Builds a PDF listing of the processing runs for one company, organisational unit and year, and
 * opens it once written. All work happens inside the constructor: it reads settings and the
 * argument array (indexes 0 to 7), picks a unique temporary file in pdfDirectory, opens an A4
 * document and calls Report0. Report0 opens its own connection and prints a page header through
 * PageHead. It then adds each run as its own one-row table from getTable, starting a new page with
 * a fresh header whenever the next row no longer fits. PageHead looks up the unit's name via
 * GetNazivOJ, so con must be open before the first header is drawn.
 */
package hr.obradex.fu.fu08p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class Fu08p04_1
{
    /**
     * Shared by Report0 and PageHead; both are set in the constructor before either method runs.
     */
    Document document = null;
    PdfWriter writer;

    // za bazu
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    // za bazu
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    float F_logoOfset = 0F;
    Connection con;
    /**
     * Prefix of the PDF file name.
     */
    String naziv_liste = "Racuni_za_partnera_";

    // za parms    
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    int w_za_godinu = 0;

    // podaci tekuceg retka
    String wbroobr = "";
    /**
     * Values of the row being printed, refilled by Report0 for each result row.
     */
    String wdatum = "";
    String wkomentar = "";
    String wtipcije = "";

    // Constructor
    public Fu08p04_1(String[] args)
    {
	try
	{
	    IniXml.IniXml();
	}
	catch (Exception ep)
	{
	    ep.printStackTrace();
	}

	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	// za bazu
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	// za bazu

	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	// parms
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	// Index 7 here carries the year, matching the slot the print button fills.
	w_za_godinu = Integer.parseInt(args[7]);
	// parms
	// pdf file name	
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	File pdfDirectoryFile = new File(pdfDirectory);
	File tempPdfFile = new File(naziv_liste);
	try
	{
	    // createTempFile inserts a generated unique part between prefix and suffix, so repeated
	    // reports in the same directory do not overwrite each other.
	    tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
	    sNameOfPdf = tempPdfFile.getCanonicalPath();
	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	// pdf file name
	// logo slika i parametri	
	logoFile = IniXml.opcije.get("logoFile", "N/A");
	logoX = IniXml.opcije.get("logoX", "N/A");
	logoY = IniXml.opcije.get("logoY", "N/A");
	logoposX = IniXml.opcije.get("logoposX", "N/A");
	logoposY = IniXml.opcije.get("logoposY", "N/A");
	logoposXr = IniXml.opcije.get("logoposXr", "N/A");
	logoposYr = IniXml.opcije.get("logoposYr", "N/A");
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	fontpath = IniXml.opcije.get("fontpath", "N/A");
	fontpathb = IniXml.opcije.get("fontpathb", "N/A");
	// Parsed outside any try, so a missing or non-numeric logoOfset throws NumberFormatException
	// out of the constructor before any PDF is written.
	F_logoOfset = Float.parseFloat(logoOfset);
	// logo slika i parametri
	try
	{
	    // A4 page with 26-point left and right margins and 25-point top and bottom margins.
	    document = new Document(PageSize.A4, 26, 26, 25, 25);
	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    // Page events from Fun are registered before open so they apply from the first page.
	    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    writer.setPageEvent(events);

	    document.addAuthor("Example Company");
	    document.addCreator("Fu08p04_1.java ver. 1.00");
	    document.addSubject("Fakturiranje Usluga Fu");
	    document.open();

	    // Report0 must run between open and close; a BMException from it skips close and the
	    // viewer and reaches the error dialog below.
	    Report0();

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
	    String[] ppp =
	    { sNameOfPdf };
	    // Fun.run receives the file path and opens the finished PDF.
	    Fun.run(ppp);

	}
	catch (BMException ep)
	{
	    Fun.ErrDialog(null, ep.getMessage());
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * Throws BMException when the query returns no rows; any other exception is printed and the
     * report ends with whatever was already added.
     */
    private void Report0() throws BMException
    {
	try
	{

	    try
	    {
		// za bazu
		String databaseDriverName = dbDriver;
		// Instantiate database driver:
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch (Exception sqle)
	    {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }
	    
	    // The font file is embedded with the Cp1250 encoding so that Central European characters
	    // print.
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font times8 = new Font(wtimes, 10, Font.NORMAL);
	    
	    String sqlstr = "select distinct broobr  "+
	                    "        ,        datum   "+
	                    "        ,        komentar"+
	                    "        ,        tippart "+
	                    "     from tracun "+
	                    "    where poduzece = ?"+
	                    " and "+
	                    "       oj       = ?"+
	                    " and "+
	                    "       godina   = ?"+
	                    " and "+
	                    "       broobr <> 0 "+
	                    " order by broobr desc";  
	    
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    stmt.setString(1, w_poduzece);
	    stmt.setString(2, w_trgovina);
	    stmt.setInt(3, w_za_godinu);
	    rs = stmt.executeQuery();

	    // The first next() only tests for an empty result; beforeFirst then rewinds so the loop
	    // below still reads the first row.
	    if (!rs.next()) {
			// nije ništa nađeno
			// ispiši poruku korisniku
		    throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		rs.beforeFirst();
	    
	    Cell cell = null;
	    Table datatable = null;
	    PageHead();
	    while (rs.next())
	    {	
		wbroobr = Fun.myGetString(rs, "broobr");
		wdatum = Fun.myGetString(rs, "datum");
		wkomentar = Fun.myGetString(rs, "komentar");
		wtipcije = Fun.myGetString(rs, "tippart");
		
		// The table
		datatable = getTable(); // kreiram
		int border=0;
		// data 
		border = 0;
		
		cell = new Cell(new Phrase(wbroobr.trim(), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(border);
	 	datatable.addCell(cell);

	 	cell = new Cell(new Phrase(wdatum, times8));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 	datatable.addCell(cell);

	 	cell = new Cell(new Phrase(wkomentar.trim(), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
		cell.setBorder(border);
	 	datatable.addCell(cell);

	 	cell = new Cell(new Phrase(wtipcije, times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(border);
	 	datatable.addCell(cell);
	 	// fitsPage checks the table against the space left on the page with a 5-point margin; if
	 	// it does not fit, a new page and a fresh header come before the row.
	 	if (!writer.fitsPage(datatable, 5F)) {
			document.newPage(); // prijeđi na sljedeću stranicu
			PageHead();         // i ispiši novo zaglavlje
		}
	 	document.add(datatable);	 		 	
	    }
	    // After the last row, one empty cell across all four columns with only a top border draws
	    // a closing line; offset 0 cancels the -6 set by getTable.
	    datatable = getTable(); // kreiram
	    datatable.setOffset(0F);

		cell = new Cell(new Phrase("", times8));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Cell.TOP);
		cell.setColspan(4);
		datatable.addCell(cell);
	 	document.add(datatable);	 		 			 		
	    rs.close();
	    stmt.close();
	}
	catch (BMException ep)
	{
	    // handle the problem
	    throw new BMException(ep.getMessage());
	}
	catch (Exception e)
	{
	    // Other errors are only printed, so the constructor still closes the document and opens a
	    // partial PDF.
	    e.printStackTrace();
	}

    } // end Report0    

    /**
     * Creates an empty four-column table spanning the full text width, with column weights 20, 20,
     * 40 and 20, so the comment column is twice as wide as each of the others. Borders are off and
     * empty cells are filled in. The offset of -6 pulls each table up toward the previous one, so
     * consecutive one-row tables read as one list.
     */
    private Table getTable() throws BadElementException, DocumentException
    {

	// The table
	Table datatable = new Table(4);
	datatable.setOffset(-6F);
	datatable.setPadding(0);
	datatable.setSpacing(2);
	// The table widths
	float[] headerwidths =
	{ 20F, 20F, 40F, 20F };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	// The cells
	datatable.setBorderWidth(0F);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);    
	return datatable;

    } // end getTable

    /**
     * Writes the logo, a line with the unit name and today's date, a blank line, the title with
     * the year and the bold column headings. Any exception is printed and swallowed, so a failed
     * step leaves out the rest of the header while the report goes on.
     */
    private void PageHead()
    {
	try
	{
	    
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	    Font times8 = new Font(wtimes, 8, Font.NORMAL);
	    Font times8b = new Font(wtimesb, 10, Font.BOLD);
	    Font times10b = new Font(wtimesb, 14, Font.BOLD);  // bold 14 
	    PdfContentByte cb = writer.getDirectContent();
	   //Logo i podaci tvrtke
	    // naslovna stranica - zaglavlje
	    float logoWidth = 100F;
	    float logoHeight = 50F;
	    float logoPosX = 400F;
	    float logoPosY = 790F;
	    try
	    {
		logoWidth = Float.parseFloat(logoX);
		logoHeight = Float.parseFloat(logoY);
		logoPosX = Float.parseFloat(logoposX);
		logoPosY = Float.parseFloat(logoposY);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
	    }
	    try {
	    // scaleToFit keeps the aspect ratio within logoWidth by logoHeight; the image is drawn at
	    // an absolute position on the direct content, outside the flow of tables.
	    Image jpeg = Image.getInstance(logoFile);
	    jpeg.scaleToFit(logoWidth, logoHeight);
	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    Table tablenaslov = getTable();
	    // The cells
	    Cell cell = null;
	    // Needs an open connection; a failed lookup skips the rest of the header through the outer
	    // catch.
	    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    tablenaslov.addCell(cell);
	    
	    // Uses the dateFormat setting, defaulting to dd/MM/yyyy.
	    cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setColspan(1);
	    tablenaslov.addCell(cell);
	    document.add(tablenaslov); 
	    tablenaslov = getTable();
	    cell = new Cell(new Phrase("", times8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(4);
	    tablenaslov.addCell(cell);
	    document.add(tablenaslov); 
	    tablenaslov = getTable();
	    Cell cellnaslov = new Cell(new Phrase("Popis obrada za "+w_za_godinu+". godinu", times10b)); // bold 14
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    cellnaslov.setColspan(4);
	    cellnaslov.setLeading(10);
	    document.add(tablenaslov);
	    // The table
	    Table zagtable1 = getTable(); // kreiram
	    // the cells of zagtable
	    Cell cellz = null;
	    // Offset 0 places the heading row without the upward pull the other tables get.
	    zagtable1.setOffset(0F);
	    cellz = new Cell(new Phrase("Broj obrade", times8b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Cell.BOTTOM);
	 	zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Datum obrade", times8b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Cell.BOTTOM);
	 	zagtable1.addCell(cellz);	    
	    cellz = new Cell(new Phrase("Opis", times8b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Cell.BOTTOM);
	 	zagtable1.addCell(cellz);	 	    
	    cellz = new Cell(new Phrase("Tip cijene", times8b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	 	zagtable1.addCell(cellz);
	 	document.add(zagtable1); 	
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    } // end PageHead    
    
    /**
     * Looks up the name of organisational unit oj at level 10 of the given company. Returns the
     * trimmed name, or an empty string if no row matches. Any SQL error becomes a BMException
     * carrying its message.
     */
    private String GetNazivOJ(String poduzece,String oj) throws BMException
    {
	String naziv = "";
	
	try
	{
	    //	 Setup a Statement
	    String sql = "select nazorgj   "+
	                 " from torgjed "+
	                 " where        poduzece = ?"+
	                 "   and nivoorg  = 10"+
	                 "   and siforgj  = ?";	    
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, poduzece);
	    stmt_read.setString(2, oj);
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) {
	    naziv = Fun.myGetString(rs, "nazorgj").trim();
		}
		else
		{
		    naziv = "";		    
		}
	    rs.close();
	    stmt_read.close();
	    return naziv;
	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    throw new BMException(sqle.getMessage());
	}	
    }

} // end public class
