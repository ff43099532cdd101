/*
 * Produces an A4 PDF listing rows of table m_tskladis for one company number, then passes the file
 * path to Fun.run. main copies the eight arguments into fields, reads paths and database settings
 * from IniXml.opcije, picks a unique output file, opens the document and calls Report0. Report0
 * connects, queries and writes one small table per row. PageHead draws the logo, the title and the
 * column header at the start of each page. The static document and writer, and the connection con
 * opened in Report0, are shared by all methods and must be set up in that order.
 */
package hr.obradex.ma.ma01p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;


public class Ma01p01_5 {
	/**
	 * Static, so every instance shares one document and writer; Report0 and PageHead write through
	 * them and need main to have opened the document first.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String  pdfDirectory = "";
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
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "MA_skladista_";
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "0", w_where = "0", sql_where = "";
	public int wbrojac = 0, ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	
	/**
	 * Instance method, not a JVM entry point. The caller creates the object and passes at least
	 * eight arguments, or the array access throws before anything is written.
	 */
	public void main(String args[]) {
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// sql_where is appended unchanged after "poduzece = ?" in the query. It must be empty or
		// begin with a connective such as " and ...".
		sql_where = args[7];
		
		try {
			hr.obradex.util.IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory  = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		// Fallback name only, used if creating the temp file below fails.
		sNameOfPdf = pdfDirectory  + naziv_cjenika +  "-" + args[4].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile adds a generated part between prefix and suffix, so repeated runs in
			// pdfDirectory do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");;
		logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");;
		logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");;
		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");;
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");;
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");;
		fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");;
		// This parse is outside any try block, so a missing or non-numeric logoOfset ends main
		// with an uncaught NumberFormatException before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

try{
			
			// Margins in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events =new Fun.MyPageEventsA4(); 
			writer.setPageEvent(events);
			
			// pdf properties
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("MA java ver. 1.00");
			document.addSubject(Fun.Convert("Skladi{ta"));
			
			// The document must be open before Report0 and PageHead add content to it.
			document.open();
			Report0(args);
			
			document.close();
			
			try {
				// If the connection failed in Report0, con is null and the resulting exception is
				// only printed.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// open the generated PDF
			String [] ppp = {sNameOfPdf};
			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Re-reads the arguments, opens the JDBC connection, then for each result row builds a
	 * three-cell table, moving to a new page with a fresh header whenever the row does not fit.
	 */
	private void Report0(String[] args) 
	{
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_where = args[7];
			
			try {
				String databaseDriverName = dbDriver;
				// Loading the class registers the driver with DriverManager, which older JDBC
				// drivers need before getConnection.
				java.lang.Class.forName(databaseDriverName).newInstance();    // Load driver
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
			// Cp1250 encoding with embedding enabled, so Central European letters in names render
			// from the font file at fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);

			Font cour10 		= new Font(wtimes, 10, Font.NORMAL);
	
			ResultSet rs;
			String sql;
			
			
			sql = "select * from m_tskladis where poduzece = ?" + sql_where + " order by sifskla";
			PreparedStatement stmt = con.prepareStatement(sql);
			// A non-numeric args[0] throws here; the outer catch prints it and no rows or header
			// are written.
			stmt.setInt(1, Integer.parseInt(args[0].trim()));
			rs = stmt.executeQuery();
			
			// Printed once before the first row, and again after each page break below.
			PageHead();
			while (rs.next()) {
				Table datatable;					
				// Each row gets its own table, so fitsPage measures only that row. Offset -10
				// pulls it up against the previous element.
				datatable = getTable();
				datatable.setOffset(-10);
				
				Cell cell;
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifskla") + "  ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazskla").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "tipskla") + "  ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if(!writer.fitsPage(datatable)) {
					document.newPage(); //move to new page if not fit 
					PageHead();
				}				
				document.add(datatable);
			}
			
	

			// Reached only when the loop finishes without an exception.
			rs.close();
			stmt.close();
	
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private Table getTable() throws com.lowagie.text.BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative widths 20/72/8 match the header table, so data columns line up under the
		// headings.
		float[] headerwidths = {20, 72, 8};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
		datatable.setDefaultRowspan(1);
		return datatable;		
	}
		
private Table getTableNaslov() throws com.lowagie.text.BadElementException, DocumentException {
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			// F_logoOfset sets the vertical gap above the title, leaving room for the absolutely
			// placed logo.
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
	private Table getTableZaglavlje1() throws com.lowagie.text.BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {20, 72, 8};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Thin rule drawn only on the top and bottom edges of the header row.
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		return datatable;		
	}
	
	/**
	 * Builds the fonts again on every call. If any step throws, such as a missing logo file, the
	 * rest of the header is skipped and the error is only printed.
	 */
	private void PageHead()
	{
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour4u			= new Font(wtimes, 4, Font.BOLD);
			Font cour10b 			= new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b 	= new Font(wtimes, 20, Font.BOLD);
			
			Paragraph newLine = new Paragraph("\n", cour4u);  
			newLine  = new Paragraph("\n", cour4u);  
			PdfContentByte cb = writer.getDirectContent();
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosX = 400;
			float logoPosY = 790;
			
			// Values are parsed in order and stop at the first failure. For example, logoX "120"
			// with a bad logoY gives width 120, height 50 and the default position (400, 790).
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
				}
				catch (Exception e) {   
					e.printStackTrace(); 
				}			
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// scaleToFit keeps the aspect ratio within the width and height box. The matrix places
			// the image at absolute page coordinates, outside the text flow, so it does not push
			// the tables down.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			
			
			Table tablenaslov;
			tablenaslov = getTableNaslov();
			Cell cellnaslov;

			cellnaslov = new Cell(new Phrase("SKLADI\u0160TA", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table zagtable1;
			zagtable1 = getTableZaglavlje1();
			Cell cellz; 
			
			cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("[ifra skladi{ta  "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv skladi\u0161ta", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Tip", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			// Same -10 offset as the data rows, keeping the header tight to the title spacing.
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

}
