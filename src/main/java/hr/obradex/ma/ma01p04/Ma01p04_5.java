/*
 * Builds an A4 PDF listing articles (code, name, unit of measure and goods group name) for one
 * company, then hands the file path to Fun.run. main reads eight arguments and the settings in
 * IniXml.opcije, creates a uniquely named PDF in pdfDirectory, attaches a page event handler,
 * opens the document and calls Report0. Report0 connects through JDBC, runs one query and adds
 * each row as its own four-column table. PageHead draws the logo, title and column header, at the
 * start and again whenever a row no longer fits on the page. The static document and writer, and
 * fields such as fontpath, the logo settings and F_logoOfset, are shared state that main must fill
 * before Report0 and PageHead run.
 */
package hr.obradex.ma.ma01p04;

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
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Ma01p04_5 {

	/**
	 * Both are set in main and used by Report0 and PageHead, so those methods work only after main
	 * has opened the document.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String   helpDirectory         = "";
	public String   databaseDirectory     = "";
    	public String   sNameOfPdf           = "";
	public String   acrobatpath          = "";
	public String   pdfDirectory         = "";
	public String   dbDriver             = "";
	public String   dbUrl                = "";
	public String   dbUser               = "";
	public String   dbPassword           = "";
	public String   logoFile             = "";
	public String   logoX             = "";
	public String   logoY             = "";
	public String   logoposX             = "";
	public String   logoposY             = "";
	public String   logoOfset             = "";
	public String   fontpath             = "";
	public float F_logoOfset;
	public Connection con;

        public String naziv_cjenika = "MA_art_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_where = "0";
	public String sql_where = "";
	public int wbrojac = 0 ;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * Needs at least eight arguments, or ArrayIndexOutOfBoundsException stops it before anything
	 * is read. Index 0 goes into the SQL as the company value and index 7 is appended to the WHERE
	 * clause. It is an instance method, so it is called on an object.
	 */
	public void main(String [] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = args[7];
		// If IniXml fails, the trace is printed and reading continues, each setting falling back
		// to "N/A".
		try {   
			IniXml.IniXml();
        	}
        	catch (Exception ep) { ep.printStackTrace(); } 
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");


        	// This default name is kept only if temp file creation fails; for example, args[4] " 7
        	// " gives pdfDirectory + "MA_art_-7.pdf".
        	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";
		File pdfDir = new File(pdfDirectory);	File tempPdfFile = new File(naziv_cjenika) ;
		// createTempFile puts a random part between the prefix and ".pdf", so repeated runs do not
		// overwrite each other; the canonical path then replaces the default name.
		try {
			// jedinstveno ime PDF-a u pdfDirectory
			tempPdfFile = File.createTempFile(naziv_cjenika, ".pdf",pdfDir);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
        	} catch (Exception sqle) {
        			sqle.printStackTrace();  System.out.println(sqle.getMessage());
        	}

		logoFile           = IniXml.opcije.get("logoFile","N/A");
		logoX              = IniXml.opcije.get("logoX","N/A");
		logoY              = IniXml.opcije.get("logoY","N/A");
		logoposX           = IniXml.opcije.get("logoposX","N/A");
		logoposY           = IniXml.opcije.get("logoposY","N/A");
		logoOfset          = IniXml.opcije.get("logoOfset","N/A");
		fontpath           = IniXml.opcije.get("fontpath","N/A");
		// Parsed without a guard: "N/A" or a malformed value throws NumberFormatException and ends
		// main before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);

			/* PdfWriter. */
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The handler is attached before open, so it takes part from the first page onward.
			writer.setPageEvent(events);

			// Document Info
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("MA java ver. 1.00");
			document.addSubject(Fun.Convert("Robne grupe"));
			// open must come before any add; all content is added by Report0.
			document.open();

			Report0(args);

			document.close();

                	// If the connection was never made, con is null and the resulting error is
                	// only printed.
                	try { con.close(); } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());	}
			String [] ppp = {sNameOfPdf};
			// Reached only if nothing above threw.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The query is built from sql_where, which main set from the same args[7] that is copied into
	 * w_where here.
	 */
	private void Report0(String [] args) {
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
	        		// The driver class is chosen by dbDriver. On failure con stays null,
	        		// createStatement throws, the outer catch prints it and the PDF is left
	        		// without rows.
	        		Class.forName(databaseDriverName).newInstance();
	        		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());	}

			// The font file from fontpath is loaded with the Cp1250 encoding and embedded in the
			// PDF.
			BaseFont wtimes  = BaseFont.createFont (fontpath, "Cp1250", true);
			Font cour10 = new Font (wtimes, 10, Font.NORMAL);

			// The left join keeps articles that have no matching group. sql_where is pasted
			// directly after the company test, so it must be empty or a valid continuation such as
			// an and-condition. Rows are ordered by sifart.
			String sql = "select "+
			" t1.sifart, "+
			" t1.nazart, "+
			" t1.jm, "+
			"     t2.nazrogr "+
			" from m_tartikli t1 left join m_trobgrup t2 on "+
			"        t2.poduzece = t1.poduzece and "+
			"        t2.sifrogr  = t1.robgrup "+
			"  where t1.poduzece = "+ args[0].trim() + sql_where+
			" order by 1"
			;

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			PageHead();
 			while (rs.next()){
                    		// Each row is a separate one-row table with the same widths as the
                    		// header, so columns line up and fitsPage can test one row at a time.
                    		Table datatable = getTable();
				// The negative offset pulls each row table up 10 points, which closes the gap that
				// would otherwise appear between rows.
				datatable.setOffset(-10);
                    		Cell cell;
                    		cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart").trim(), cour10));
                            	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            	datatable.addCell(cell);
                    		cell = new Cell(new Phrase(Fun.myGetString(rs,"nazart").trim(), cour10));
                            	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            	datatable.addCell(cell);
                    		cell = new Cell(new Phrase(Fun.myGetString(rs,"jm").trim(), cour10));
                            	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            	datatable.addCell(cell);
                    		cell = new Cell(new Phrase(Fun.myGetString(rs,"nazrogr").trim(), cour10));
                            	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            	datatable.addCell(cell);

                    		// The page break and new header come before the add, so every page
                    		// opens with the logo, title and column header.
                    		if ( ! (writer.fitsPage(datatable)) ){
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

  private Table getTable() throws BadElementException, DocumentException {
    // The relative widths 12+38+8+42 add up to 100, and setWidth(100) spans the full text width;
    // getTableZaglavlje1 uses the same widths.
    Table       datatable = new Table(4);
    float       headerwidths[] =
    {   12,38,8,42};
    datatable.setPadding(0);
    datatable.setSpacing(2);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table       datatable = new Table(1);
    float       headerwidths[] =
    {   100};
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // The configured offset sets the space before the title, which can place it clear of the logo.
    datatable.setOffset(F_logoOfset);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table       datatable = new Table(4);
    float       headerwidths[] =
    {   12,38,8,42};
    datatable.setPadding(0);
    datatable.setSpacing(2);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    // The header has thin top and bottom rules, unlike the borderless data rows.
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
    return datatable;
  }

	/**
	 * The font is built again on each call. The logo is drawn at absolute coordinates, independent
	 * of the text flow.
	 */
	private void PageHead(){
    		try {

			BaseFont wtimes  = BaseFont.createFont (fontpath, "Cp1250", true);
			Font cour4u = new Font (wtimes, 4, Font.BOLD);
			Font cour10b = new Font (wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font (wtimes, 20, Font.BOLD);

			Paragraph newLine = new Paragraph("\n",cour4u);
       			newLine = new Paragraph("\n",cour4u);

			PdfContentByte cb = writer.getDirectContent();
			// These defaults apply only up to the first setting that fails to parse. For example,
			// logoX "120" and logoY "N/A" give log_x 120, log_y 50, log_posx 400 and log_posy 790.
			float log_x = 100;float log_y = 50;float log_posx = 400;float log_posy = 790;
			try {
				log_x = Float.parseFloat(logoX);
				log_y = Float.parseFloat(logoY);
				log_posx = Float.parseFloat(logoposX);
				log_posy = Float.parseFloat(logoposY);
			} catch (Exception e) {	e.printStackTrace(); }

                	// If the logo cannot be loaded, the outer catch prints the error and the title
                	// and column header for that page are skipped.
                	Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(log_x,log_y);
			// The transform scales the image to its fitted size and places its lower-left corner
			// at (log_posx, log_posy).
			cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),log_posx,log_posy);

			// ispis naslova
                    	Table tablenaslov = getTableNaslov();
                    	Cell cellnaslov   ;
			cellnaslov = new Cell(new Phrase("ARTIKLI", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

                    	Table zagtable1 = getTableZaglavlje1();
                    	Cell cellz;
			cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("[ifra  "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv artikla", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Robna grupa"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// Same upward shift as the data rows, so the header sits directly above them.
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			// Two small 4-point blank lines separate the header from the first data row.
			document.add(newLine);
			document.add(newLine);

			} catch (Exception e) {
				e.printStackTrace();
			}
	}



} // klasa
