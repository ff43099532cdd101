/*
 * Builds a PDF listing of rows for one company, year and processing number, then passes the file
 * path to Fun.run. The constructor reads path, connection, logo and font settings from
 * IniXml.opcije and takes eight positional arguments. It then creates a temp PDF file and opens
 * the iText Document and PdfWriter before calling Report0. Report0 opens the connection kept in
 * con and reads the first row only to fill the header fields konto, nazivk, w_od and w_do. It then
 * rewinds and writes one four-column table per row, calling PageHead whenever a row would not fit,
 * and ends with a total row. The constructor closes the document and then con only after Report0
 * returns, so document, writer and con must be set up in that order.
 */
package hr.obradex.sk.sk06p01;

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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Date;

public class Sk06p06_3 {

	// Na ovom mjestu mogu se definirati globalne varijable, konstante i objekti
	Document document = null;
	/**
	 * Set in the constructor before Report0 runs; Report0 uses it for fitsPage checks and PageHead
	 * uses its direct content for the logo.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus naziv_liste plus .pdf, and is replaced by the canonical temp
	 * file path when createTempFile succeeds.
	 */
	String sNameOfPdf = "";
	String acrobatpath="";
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
	String fontpathb = "";
	float F_logoOfset = 0.0f;

	/**
	 * Opened in Report0 and closed by the constructor after the document is closed.
	 */
	Connection con;

	String naziv_liste = "Listanje poslanih OpomenaPT_";
	
	// U global scope definiram sve filtere koji se koriste u sql upitu
	// -----------------------------------------------------
	// parametri programa
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";

	/**
	 * Eighth argument, bound as the third query parameter; non-numeric text throws
	 * NumberFormatException here, before any PDF file is created.
	 */
	int w_broobr=0;

	Date wd_datumod, wd_datumdo;

	String w_nazpart1 = "";
	/**
	 * Header values taken from the first result row only; PageHead prints them on every page, so
	 * the whole report shows that row's konto and period.
	 */
	long konto = 0;
	long w_sifpart = 0;
	String nazivk = "";
	String w_od="";
	String w_do="";
	
	double w_iznos=0;
	/**
	 * Running total of iznos over all rows, printed in the UKUPNO row; for example rows of 100.00
	 * and 25.50 give 125.5, printed as 125.50.
	 */
	double t_iznos=0;
	

	// Constructor
	public Sk06p06_3(String[] args) throws BMException {
	    // A failure to load the settings is only printed, and the constructor goes on to read each
	    // option with its "N/A" default.
	    try {
			IniXml.IniXml();
      	} 
      	catch (Exception ep) {
			ep.printStackTrace();
    	}
	  	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  	dbUser = IniXml.opcije.get("dbUser", "N/A");
	  	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Arguments are positional, so fewer than eight entries throws
		// ArrayIndexOutOfBoundsException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_broobr = Integer.parseInt(args[7]);


		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDir = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between the prefix and .pdf, so each run
			// writes a new file in pdfDir; if it fails, sNameOfPdf keeps the composed name.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// definicije parametara za report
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

		// Parsed outside any try, so a missing logoOfset setting (default "N/A") ends the
		// constructor with NumberFormatException.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// step 2:
			// we create a writer that listens to the document
			// and directs a PDF-stream to a file
			// step 2a:
			// define page event
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			// The page event handler is attached before document.open so it is in place for the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// step 3: we open the document
			document.addAuthor("Example Software");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun
					.Convert("Rekapitulacija opomena pred tu`bu"));
			// The document must be open before Report0 adds tables, and Report0 must run before
			// close.
			document.open();

			// step 4: we add the report content to the document
			Report0();

			// step 5: we close the document.
			document.close();

			// Closed here rather than in Report0 because Report0 leaves the connection open.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// open the generated PDF file
			String[] cmd = {sNameOfPdf};
			Fun.run(cmd);
		} catch (BMException ep) {
			// BMException is rethrown with its message so main can show it in a dialog; any other
			// exception is printed and swallowed at the next catch.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0() throws BMException {
		try {
			DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");

			// define sql query based on filters
			String strsql = "";
			
			// Joins trduguje to tpartner on company and sifpart and to tkonto on company and konto
			// with ozk = 1, filtered by company, year and processing number and sorted by sifpart;
			// to_char formats both dates as dd-MM-yyyy for the header.
			strsql= "select  t1.sifpart ,"+
		          "          t2.nazpart1,"+
		          "          t1.iznos   ,"+
		          "          to_char(t1.od ,'dd-MM-yyyy') as datum_od,"+
		          "          to_char(t1.ddo,'dd-MM-yyyy') as datum_do,"+
		          "          t1.konto   ,"+
		          "          t3.nazivk      "+
                  "  from  trduguje t1,"+
		          "          tpartner t2,"+
                  "          tkonto   t3"+
				  "    where t1.poduzece = ? "+
			  	  "   and t1.godina   = ? "+
			  	  "   and t1.broobr   = ? "+
			  	  "   and t1.poduzece = t2.poduzece "+
                  "   and t1.sifpart  = t2.sifpart  "+
                  "   and t1.poduzece = t3.poduzece "+
                  "   and t1.konto    = t3.konto    "+
                  "   and t3.ozk      = 1           "+
			  	  " order by t1.sifpart ";

			String databaseDriverName = dbDriver;
			try {
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,
						dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			// A scroll-insensitive result set is needed because rs.beforeFirst later rewinds after
			// the first row is read; a forward-only set would reject that.
			PreparedStatement st = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setInt(3, w_broobr);
			ResultSet rs = st.executeQuery();
			// An empty result throws BMException, which travels through the catch below and the
			// constructor to main's error dialog.
			if (!rs.next()) {
				throw new BMException(
						Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
			}
			// Only the first row feeds the header fields, and PageHead must run after they are
			// set.
			konto = Fun.myGetLong(rs,"konto");
			w_od = Fun.myGetString(rs,"datum_od");
			w_do = Fun.myGetString(rs,"datum_do");
    		nazivk = Fun.myGetString(rs,"nazivk");
			
			PageHead();

			// Rewinds because rs.next above already consumed the first row, which must still be
			// printed in the loop.
			rs.beforeFirst();

			// -------------------------------------------------
			// preparire font for printer
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// 4 columns, called 'datatable'
			Table datatable = null;
			int w_redbr = 0;
			
			w_iznos = 0;
			t_iznos = 0;
			Cell cell = null;	
			while (rs.next()) {
				// Each row gets its own one-row table so fitsPage can decide per row whether a
				// page break and fresh header are needed.
				datatable = getTable();  

				w_sifpart = Fun.myGetLong(rs,"sifpart");
				w_nazpart1 = Fun.myGetString(rs, "nazpart1");
				w_iznos = Fun.myGetDouble(rs,"iznos");
				t_iznos = t_iznos + w_iznos;
				
				w_redbr = w_redbr + 1;
				cell = new Cell(new Phrase(w_redbr + "", times8)); 
			    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			    datatable.addCell(cell);
			  
			    
    		    cell = new Cell(new Phrase(w_sifpart+"", times8)); 
			    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    datatable.addCell(cell);
			  
    		    cell = new Cell(new Phrase(w_nazpart1.trim(), times8)); 
			    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    datatable.addCell(cell);

		   		cell = new Cell(new Phrase(fiznos.format(w_iznos), times8)); 
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);


			    // If the row table does not fit on the current page with a margin of 5, a new page
			    // is started and PageHead repeats the logo, titles and column headings before the
			    // row is added.
			    if(!writer.fitsPage(datatable,5)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}

   		   	// full table line
		   	datatable = getTable();
		   	cell = new Cell(new Phrase("UKUPNO :", times8)); 
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Spanning three columns puts the total under the Iznos column, with a top border
			// marking the sum line.
			cell.setColspan(3); 
			cell.setBorder(Rectangle.TOP);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(t_iznos), times8)); 
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
		    datatable.addCell(cell);

		
		    
		    // Same page-fit check as for data rows, so the total never starts a page without the
		    // header.
		    if(!writer.fitsPage(datatable,5)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			st.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ----------------------------------
	// define logical table: default table for this prgram
	// ----------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		// Every table in the report comes from here, so rows, totals and headers share column
		// layout: widths 10, 10, 60 and 20 are relative shares of a table set to 100 percent of
		// the page width, giving the name column 60 percent. The negative offset pulls each table
		// up toward the previous one, and cells have no border unless set.
		Table datatable = new Table(4);
		datatable.setOffset(-6.0f); // space between tables and headers
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 10, 10, 60, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// default PageHead for this prgram
	private void PageHead() {
		// Draws the logo at an absolute position, then adds a spacer table, a title table and a
		// column heading table to the document flow; Report0 calls it for the first page and after
		// each newPage. Any exception is printed and swallowed, so the header simply stops at the
		// point of failure.
		try {

			// preparire font for printer
			BaseFont wtimes = BaseFont.createFont(fontpathb, 
					 "Cp1250", true);
			
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Font times10b = new Font(wtimes, 10, Font.BOLD);
			Font times12b = new Font(wtimes, 12, Font.BOLD);
			float hdlead = (float) 10.0;

			Table tablenaslov = null;

			Cell cell = null;
			// logo

			PdfContentByte cb = writer.getDirectContent();
			// Defaults used when a setting does not parse; parsing stops at the first failure, so
			// with logoX "120" and logoY "N/A" a becomes 120 while b, x and y keep 50, 400 and
			// 790.
			float a = (float) 100.0;
			float b = (float) 50.0;
			float x = (float) 400.0;
			float y = (float) 790.0;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio, fitting the image within a by b.
			jpeg.scaleToFit(a, b);

			// The matrix (width, 0, 0, height, x, y) places the scaled image with its lower-left
			// corner at x, y, measured from the page's bottom-left, on the direct content outside
			// the document flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
					.scaledHeight(), x, y);

			
			// table for documents
			tablenaslov = getTable();
			// The configured offset sets the space before this empty spacer table, which pushes
			// the title tables down clear of the logo.
			tablenaslov.setOffset(F_logoOfset); 
			// definiraj cell
			cell = new Cell(new Phrase("",
					times8b)); // prazna celija
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4); 
			tablenaslov.addCell(cell);
			
			// add table to document
			document.add(tablenaslov);
			

			
			tablenaslov = getTable();

			Cell cellnaslov = new Cell(new Phrase(Fun
					.Convert("Rekapitulacija poslanih 'ručnih' opomena"), times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4); // number of columns
			cellnaslov.setLeading(hdlead + 2);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Konto "+konto+" - "+nazivk.trim(),
					times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(4); // number of columns
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Za razdoblje od "+w_od+" do "+w_do,
					times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(4); // number of columns
			tablenaslov.addCell(cellnaslov);
			
			// add table to document
			document.add(tablenaslov);

			// END OF TABLE NASLOV DOCUMENT------------------------------------

			// table for naslov report
			Table zagtable1 = getTable();
			// space between tables and headers
			zagtable1.setOffset(-2.0f); 

			Cell cellz = null;
			// definiraj cell
			cellz = new Cell(new Phrase("Red.br.", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// Headings get top and bottom rules, while getTable leaves data cells without borders.
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);


			// add table to document
			document.add(zagtable1);

			// END OF TABLE NASLOV------------------------------------

		} // end of try
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// GLAVNI PROGRAM
	// =====================================================================
	public static void main(String[] args) {
		try {
			Sk06p06_3 m = new Sk06p06_3(args);

			try {
				m.wait();
			} catch (Exception e) {
			}
		} catch (BMException e) {
			// Errors from the report, such as the no-data BMException, are shown to the user in a
			// dialog.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}
        
	// END OF GLAVNI PROGRAM
	// =====================================================================

}
