/*
 * Builds a one-off PDF listing of every "izvor" row for one company, taken from the first
 * command-line argument, and then passes the finished file to Fun.run. All of the work runs inside
 * the constructor. It first reads paths, database settings, fonts and logo geometry from
 * IniXml.opcije. It then creates a temp PDF file, opens an A4 document and calls Report0. Report0
 * draws the logo, queries tizvor joined to tgrupa, and writes each row as its own small table,
 * calling PageHead again whenever a row would not fit. The document and writer fields are shared
 * by all methods and must exist before Report0 runs.
 */
package hr.obradex.gk.gk22p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Gk22p02_5 {
	com.lowagie.text.Document document = null;
	com.lowagie.text.pdf.PdfWriter writer;
	public String	databaseDirectory	= "";
	public String	sNameOfPdf			= "";
	public String	acrobatpath			= "";
	public String	pdfDirectory		= "";
	public String	dbDriver			= "";
	public String	dbUrl				= "";
	public String	dbUser				= "";
	public String	dbPassword			= "";
	public String	fontpath			= "";
	public String	fontpathb			= "";
	public String	potpisfontpath		= "";
	public String	logoFile			= "";
	public String	logoX				= "";
	public String	logoY				= "";
	public String	logoposX			= "";
	public String	logoposY			= "";
	public String logoOfset = "";
	public float	F_logoOfset;
	public Connection con;
	public String naziv_liste = "Izvori_";
	public String w_poduzece = "";
	public Gk22p02_5(String[] args) {
	      
	      try {
	          hr.obradex.util.IniXml.IniXml();
		}
	      catch (Exception ep) {
		    ep.printStackTrace();
		}
		 // Every setting is read with "N/A" as the fallback, so a missing key gives a literal
		 // "N/A" string rather than null.
		 databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath =IniXml.opcije.get("acrobatpath","N/A");

		dbDriver =IniXml.opcije.get("dbDriver","N/A");
		dbUrl =IniXml.opcije.get("dbUrl","N/A");
		dbUser =IniXml.opcije.get("dbUser","N/A");
		dbPassword =IniXml.opcije.get("dbPassword","N/A");
		fontpath =IniXml.opcije.get("fontpath","N/A");
		fontpathb =IniXml.opcije.get("fontpathb","N/A");
		potpisfontpath =IniXml.opcije.get("potpisfontpath","N/A");

	      // This is only the fallback name if createTempFile fails below; no separator is added,
	      // so pdfDirectory "/tmp/" yields "/tmp/Izvori_.pdf" and the directory value must end
	      // with one.
	      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
	      
	  	File pdfDirectoryFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);
	  	try {
	  	 // createTempFile inserts a unique token between the "Izvori_" prefix and ".pdf", so
	  	 // repeated runs never overwrite each other's output.
	  	 tempPdfFile = File.createTempFile(naziv_liste,".pdf",pdfDirectoryFile);
		 sNameOfPdf = tempPdfFile.getCanonicalPath();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    // The company code is required as args[0]; running with no arguments throws here, and main
	    // only prints the trace, so no PDF is written.
	    w_poduzece = args[0].trim();
		logoFile =		IniXml.opcije.get("logoFile","N/A");
		logoX =		IniXml.opcije.get("logoX","N/A");
		logoY =		IniXml.opcije.get("logoY","N/A");
		logoposX =		IniXml.opcije.get("logoposX","N/A");
		logoposY =		IniXml.opcije.get("logoposY","N/A");
	    logoOfset =		IniXml.opcije.get("logoOfset","N/A");
	    // This parse is outside any try block, so a non-numeric or missing logoOfset throws before
	    // the document is created.
	    F_logoOfset = Float.parseFloat(logoOfset);

try {
		// The margins are 26 points left and right and 25 points top and bottom on an A4 page,
		// about 595 by 842 points.
		document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 26, 26, 25, 25);
		writer = com.lowagie.text.pdf.PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		// The page event and the metadata below are set before open() so they apply from the first
		// page and are written with the document.
		writer.setPageEvent(events);
		 document.addAuthor("Example Soft d.o.o.");
		 document.addCreator("Mp/Vp.java ver. 1.04");
		 document.addSubject(Fun.Convert("[tampa izvora"));
		 document.open();
		 Report0();
	// Close the document
	  document.close();
	      try{
		con.close();
	      }catch(Exception sqle){
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	      }
	      String ppp[] = {sNameOfPdf};
	      Fun.run(ppp);
	      } catch (Exception e) {
	    	  	e.printStackTrace();
		}	
	}

/**
 * Connects to the database, stamps the logo on the first page, then streams the query result into
 * the document one row at a time. Any exception stops the listing at that point, and the rows
 * already added stay in the PDF.
 */
private void Report0() {
	try {
	      try{
	         String databaseDriverName = dbDriver;
	         Class.forName(databaseDriverName).newInstance();
	         con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	      }catch(Exception sqle){
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	      }
		 com.lowagie.text.pdf.PdfContentByte cb = writer.getDirectContent(); 
		  // These defaults apply whenever the configured values fail to parse. The parses run in
		  // order, so if logoY is "N/A" the width taken from logoX is kept while the height and
		  // position stay at 50, 400 and 790.
		  float logoMaxWidth = 100;
		  float logoMaxHeight = 50;
		  float logoPosX = 400;
		  float logoPosY = 790;
		  try{
			  logoMaxWidth = Float.parseFloat(logoX);
			  logoMaxHeight = Float.parseFloat(logoY);     
			  logoPosX = Float.parseFloat(logoposX);
			  logoPosY = Float.parseFloat(logoposY);     
		  }
		  catch (Exception e){e.printStackTrace();}

		  Image jpeg = Image.getInstance(logoFile);
		  jpeg.scaleToFit(logoMaxWidth, logoMaxHeight );
	      // scaleToFit keeps the image aspect ratio within the max box, and the transform matrix
	      // draws it at that scaled size. Its lower-left corner sits at (logoPosX, logoPosY),
	      // measured from the page's bottom-left, so 790 lies near the top edge.
	      cb.addImage(jpeg,jpeg.scaledWidth(),0, 0,jpeg.scaledHeight(), logoPosX, logoPosY );
	    // The font is embedded with the Cp1250 encoding so that Croatian letters in names print
	    // correctly; despite the name, cour10b is 12 pt.
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    Font cour10b = new Font(wtimes, 12, Font.NORMAL);
	      if (con != null) con.close();
	      // The connection opened at the start of this method is closed and replaced here, and the
	      // constructor closes this second one after the document is closed.
	      con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		String sql = 
				"select  t1.sifizvor   ,        t1.nazizvor   ,        t1.datumod    ,        t1.datumdo    ,        t1.grupa      ,        t2.nazgru        " +
				"  from  tizvor  t1,            tgrupa  t2       " +				
				" where t1.poduzece  = ? " +
				"    and t1.poduzece  = t2.poduzece  " +
				"    and t1.grupa     = t2.sifgru    " +
				"  order by t1.sifizvor" ;
		PreparedStatement stmt = con.prepareStatement(sql);
		// The company code is bound as a parameter, not concatenated into the SQL.
		stmt.setString(1, w_poduzece);
		ResultSet rs = stmt.executeQuery();
		  PageHead();
		  Cell cell = new Cell(new Phrase("", cour10));
		    while(rs.next()){
			  // Each result row gets a fresh single-row table, which lets fitsPage decide page
			  // breaks per row and lets PageHead repeat the title and column header on every new
			  // page.
			  Table datatable = getTable();
		      cell = new Cell(new Phrase(Fun.myGetString(rs, "sifizvor").trim(), cour10b));
		      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		      datatable.addCell(cell);
		      cell = new Cell(new Phrase(Fun.myGetString(rs, "nazizvor").trim(), cour10b));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      datatable.addCell(cell);
		      cell = new Cell(new Phrase(Fun.myGetString(rs, "datumod").trim(), cour10b));
		      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		      datatable.addCell(cell);
		      cell = new Cell(new Phrase(Fun.myGetString(rs, "datumdo").trim(), cour10b));
		      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		      datatable.addCell(cell);
		      cell = new Cell(new Phrase(Fun.myGetString(rs, "grupa").trim(), cour10b));
		      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		      datatable.addCell(cell);
		      cell = new Cell(new Phrase(Fun.myGetString(rs, "nazgru").trim(), cour10b));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      datatable.addCell(cell);
		        // If the row does not fit in the space left on the page, a new page is started and
		        // the headings are redrawn before the row is added.
		        if(!writer.fitsPage(datatable)){
		        		document.newPage();
		            	PageHead();
		        		}     
		        document.add(datatable);
		    
		} 
		
	      rs.close();
	      stmt.close();


	
	} catch (Exception e) {
	e.printStackTrace();
	}	
}

/**
 * Data-row table with the same relative column weights as the header, so the columns line up; the
 * weights sum to 112, so the code column gets 8/112, about 7% of the width. It has no borders and
 * only 1 point of padding.
 */
private Table getTable() throws BadElementException,DocumentException {
	int tableCols     = 6;
    Table datatable   = new Table(tableCols);

	datatable.setPadding(1);
	datatable.setSpacing(0);

	float[] headerwidths = {8,50,15,15,12,12};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);

	datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
    
    return datatable;
    }

private Table getTableNaslov() throws BadElementException,DocumentException {
	int tableCols     = 1;
    Table datatable   = new Table(tableCols);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	// The offset adds vertical space before the title table so the heading is pushed below the
	// logo area.
	datatable.setOffset(F_logoOfset);
	float[] headerwidths = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
    return datatable;
    }

private Table getTableZaglavlje() throws BadElementException,DocumentException {
	int tableCols     = 6;
    Table datatable   = new Table(tableCols);

	datatable.setPadding(5);
	datatable.setSpacing(0);

	float[] headerwidths = {8,50,15,15,12,12};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	// Unlike data rows, header cells get top and bottom borders and 5 points of padding, which
	// frames the column captions.
	datatable.setBorder(com.lowagie.text.Rectangle.TOP + com.lowagie.text.Rectangle.BOTTOM);

	datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.TOP + com.lowagie.text.Rectangle.BOTTOM);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
    
    return datatable;
    }

/**
 * Writes the centred 14 pt title and the column-caption row. It is called once before the first
 * data row and again after every forced page break.
 */
private void PageHead() {
	try {
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour10 = new Font(wtimes, 4, Font.NORMAL);
		Font cour10b = new Font(wtimes, 12, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 14, Font.NORMAL);
		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		cellnaslov = new Cell(new Phrase(Fun.Convert("Izvori"), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
		Table zagtable = getTableZaglavlje();
		Cell cellz1 = new Cell(new Phrase(" ", cour10b));
		Cell cellz2 = new Cell(new Phrase(" ", cour10b));
		Cell cellz3 = new Cell(new Phrase(" ", cour10b));
		Cell cellz4 = new Cell(new Phrase(" ", cour10b));
		Cell cellz5 = new Cell(new Phrase(" ", cour10b));
		Cell cellz6 = new Cell(new Phrase(" ", cour10b));
		Cell cellz7 = new Cell(new Phrase(" ", cour10b));
		Cell cellz8 = new Cell(new Phrase(" ", cour10b));
		Cell cellz9 = new Cell(new Phrase(" ", cour10b));
		Cell cellz10 = new Cell(new Phrase(" ", cour10b));
		Cell cellz11 = new Cell(new Phrase(" ", cour10b));
		Cell cellz12= new Cell(new Phrase(" ", cour10b));
		Cell cellz13 = new Cell(new Phrase(" ", cour10b));
		cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
		cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
		zagtable.addCell(cellz1);
		cellz2 = new Cell(new Phrase(Fun.Convert("Naziv izvora"), cour10b));
		cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable.addCell(cellz2);
		cellz3 = new Cell(new Phrase(Fun.Convert("Datum od"), cour10b));
		cellz3.setHorizontalAlignment(Cell.ALIGN_CENTER);
		zagtable.addCell(cellz3);
		cellz4 = new Cell(new Phrase(Fun.Convert("Datum do"), cour10b));
		cellz4.setHorizontalAlignment(Cell.ALIGN_CENTER);
		zagtable.addCell(cellz4);
		cellz5 = new Cell(new Phrase(Fun.Convert("Grupa"), cour10b));
		cellz5.setHorizontalAlignment(Cell.ALIGN_CENTER);
		// The "Grupa" caption spans two columns because it sits over both the group code and the
		// group name columns of the data rows.
		cellz5.setColspan(2);
		zagtable.addCell(cellz5);
		document.add(zagtable);
	} catch (Exception e) {
		e.printStackTrace();
	}	
}

/**
 * Constructing the object does the whole job; any exception that escapes the constructor is only
 * printed.
 */
public static void main(String[] args) {
	try {
	Gk22p02_5 listaizvora = new Gk22p02_5(args);
	} catch (Exception e) {
		e.printStackTrace();
	} 
	}
}
