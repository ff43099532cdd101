/*
 * Builds a landscape A4 PDF report from the rows of table tosa_ok that match a given poduzece,
 * godina and cutoff date, and then passes the file path to Fun.run. The caller invokes main with
 * ten positional arguments. main loads its settings from IniXml, parses the cutoff date and
 * creates a uniquely named PDF in pdfDirectory, then calls Report0. Report0 opens the JDBC
 * connection, runs the query and prints PageHead, one 12-column table per row and the Ukupno
 * totals block. These methods share the document, writer and connection fields and the running
 * totals in the u_ fields.
 */
package hr.obradex.ok.ok26p05;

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
import java.text.DecimalFormat;
import java.util.Date;

public class Ok26p05_1 {
	/**
	 * Created in main and used by every printing method, so Report0, PageHead and Ukupno may only
	 * run after document.open().
	 */
	Document document = null;
	PdfWriter writer; 
	String helpDirectory= "";
	String databaseDirectory= "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory= "";
	String dbDriver= "";
	String dbUrl= "";
	String dbUser= "";
	String dbPassword= "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	String fontpath="";
	String fontpathb="";
	String dateFormat="";
	float F_logoOfset; 
	/**
	 * Opened in Report0; closed by main after a successful run, or by Report0's catch block when
	 * the report fails.
	 */
	Connection	con; 
	/**
	 * Used as the prefix of the generated PDF file name.
	 */
	String naziv_cjenika = "Marx_";
	/**
	 * Filled from args in main; w_poduzece and w_godina are parsed as integers for the query, and
	 * w_godina and w_vlasnik also appear in the page heading.
	 */
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String sql_where="";
	String w_datum="";
	String w_vlasnik="";
	/**
	 * Pattern for dates printed in the rows, separate from dateFormat, which only parses the
	 * w_datum argument.
	 */
	String stdateFormat ="dd.MM.yyyy";
	/**
	 * Cutoff date parsed from w_datum; the query keeps only rows whose datnab is on or before it.
	 */
	Date ldatum ;
	/**
	 * Values of the current row, overwritten on each iteration of the row loop.
	 */
	double iznosna = 0;
	double iznoskn = 0;
	double iznosrn = 0;
	double iznosrk = 0;
	double iznoszk = 0;
	double iznoskg = 0;
	/**
	 * Running totals, starting at zero and only ever added to by the row loop; Ukupno prints them.
	 */
	double u_iznosna = 0;
	double u_iznoskn = 0;
	double u_iznosrn = 0;
	double u_iznosrk = 0;
	double u_iznoszk = 0;
	double u_iznoskg = 0;
	
	/**
	 * Instance method, not a static JVM entry point, so the caller must create an object first;
	 * args needs at least ten elements or indexing throws ArrayIndexOutOfBoundsException.
	 */
	public void main (String[] args) throws BMException  
	{
	
// define global variables
	   w_poduzece    = args[0];
	   w_nivo        = args[1];
	   w_skladiste   = args[2];
	   w_trgovina    = args[3];
	   w_godina      = args[4];
	   w_status      = args[5];
	   w_operater    = args[6];
	   sql_where     = args[7];
	   w_datum       = args[8];
	   w_vlasnik     = args[9];
// end definition 
 
    // ================
	// Open properties
	// ================
	try{IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}
	// Each setting falls back to "N/A" when the key is absent, except dateFormat, which falls back
	// to dd/MM/yyyy.
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
	dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
	dbUser     = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	try {
		// A null result from Str2Date is treated like a parse exception, and both become a
		// BMException naming the expected format.
		ldatum     = Fun.Str2Date(w_datum, dateFormat);
		if (ldatum == null) throw new IllegalArgumentException(w_datum);
	} catch (Exception e) {
		throw new BMException("Datum nije u formatu " + dateFormat + " !");
	}
	
	// Fallback name if temp-file creation fails, e.g. pdfDirectory "out/" and args[4] " 15 " give
	// "out/Marx_-15.pdf".
	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim()+ ".pdf";
	// create a unique pdf file in the pdf directory
	File pdfDirectoryFile = new File(pdfDirectory);
	File pdfFile = new File(naziv_cjenika);
	try {
		// createTempFile adds a generated part between the prefix and ".pdf" and creates the empty
		// file, so repeated runs do not overwrite each other; on success the canonical path
		// replaces the fallback name.
		pdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirectoryFile);
		sNameOfPdf = pdfFile.getCanonicalPath();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}


// set rep instance variables 
	logoFile  = IniXml.opcije.get("logoFile", "N/A");
	logoX     = IniXml.opcije.get("logoX", "N/A");
	logoY     = IniXml.opcije.get("logoY", "N/A");
	logoposX  = IniXml.opcije.get("logoposX", "N/A");
	logoposY  = IniXml.opcije.get("logoposY", "N/A");
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	fontpath  = IniXml.opcije.get("fontpath", "N/A");
	fontpathb  = IniXml.opcije.get("fontpathb", "N/A");
	// Runs outside any try, so a non-numeric logoOfset (including the "N/A" default) ends main
	// with NumberFormatException before the PDF is opened.
	F_logoOfset = Float.parseFloat(logoOfset);
	try {
		// step 1: creation of a document-object
		document = new Document(PageSize.A4.rotate() , 26, 26, 25, 25);
		// step 2:
		// we create a writer that listens to the document
		// and directs a PDF-stream to a file 
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		//  we setup header and footer
        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
        writer.setPageEvent(events);
		// step 3: we add some meta information to the document and open it
		document.addAuthor("Example Soft d.o.o.");
		document.addCreator("OK java ver. 1.00");
		document.addSubject(Fun.Convert("Lista za{tite kapitala"));

		// Content can be added only after open, and the metadata must be set before this call.
		document.open();

		// step 4: we add the report content to the document
		Report0();

		// step 5: we close the document
		document.close();
		// The connection is closed only after the document is closed; a failure here is printed
		// and does not stop the PDF from being opened.
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// otvaranje pdf dokumenta
		String[] pdf = new String [1];
		pdf[0]= sNameOfPdf;
		// Fun.run receives a one-element array holding the full path of the finished PDF.
		Fun.run(pdf);
	}	catch(Exception e)
		{
			// Every failure, including a BMException from Report0, is rethrown as a new
			// BMException carrying only the localized message.
			throw new BMException(e.getLocalizedMessage());
		}
	} 

	
	// ----------------------------------------------------------------------------------------------------------
	// Generator
	// ----------------------------------------------------------------------------------------------------------
	private void Report0() throws BMException {
	
		// The outer try routes any failure (missing rows, bad numbers, SQL or PDF errors) to a
		// single handler that closes the connection and throws BMException.
		try {
		// Driver and connection errors are only printed here; con then stays null and the
		// prepareStatement call below fails into the outer catch.
		try{
		    // load JDBC driver
		    String databaseDriverName = dbDriver;
		    // Loading and instantiating the driver class registers it with DriverManager before
		    // getConnection is called.
		    Class.forName(databaseDriverName).newInstance();
		
			// Establish connection
		con = DriverManager.getConnection( dbUrl,dbUser,dbPassword); 
		}
		catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		// Cp1250 encoding with embedding enabled lets Central European letters in the names print
		// correctly.
		BaseFont  wtimes   = BaseFont.createFont (fontpath , "Cp1250" , true );
		Font  cour8   = new Font(wtimes , 8 , Font.NORMAL);	
		// In an English default locale, 1234567.5 prints as "1,234,567.50"; the grouping and
		// decimal symbols follow the default locale.
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		// Three decimals for the index, e.g. 1.05 prints as "1.050".
		DecimalFormat f_indeks = new DecimalFormat("#,##0.000");
		// Two decimals for the term, e.g. 5 prints as "5.00".
		DecimalFormat f_rok = new DecimalFormat("##0.00");
		// Prepare statement
			String	 sql = "select     sifosa ,  nazosa ,  datnab ,  datpro ,  iznosna,  iznoskn,  indeksr,  iznosrn,  iznosrk,  iznoszk,  iznoskg,  roktra ,  stopam  "
			+ "   from tosa_ok "
			+ " where poduzece = ?   and godina   = ?   and datnab  <= ? "
			;
		PreparedStatement stmt=null;
		// A scroll-insensitive result set is needed because the emptiness check consumes the first
		// row and beforeFirst() must rewind to it.
		stmt=con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		// Both values are trimmed and parsed as int, so a non-numeric argument throws
		// NumberFormatException and ends in BMException.
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		stmt.setDate(3, new java.sql.Date((ldatum).getTime()));
		
			ResultSet rs = stmt.executeQuery();
			// An empty result stops the report before any heading is printed; the outer catch
			// closes the connection and rethrows the message.
			if (!rs.next()) {
				throw new BMException(Fun.Convert( "Ne postoje podaci za zadani interval"));
			}
			// The heading is printed once before the first row; later copies are printed only
			// after page breaks.
			PageHead();
			rs.beforeFirst();
            int redbr = 0;
			while (rs.next()){// Print on one line 
				redbr +=1;
					
				// Each row gets its own table so the page-fit check can move a single row to the
				// next page.
				Table datatable = getTable();
				// A negative offset reduces the gap before each row table so the rows sit close
				// together.
				datatable.setOffset(-4);

				iznosna = Fun.myGetDouble(rs, "iznosna");
				iznoskn = Fun.myGetDouble(rs, "iznoskn");
				iznosrn = Fun.myGetDouble(rs, "iznosrn");
				iznosrk = Fun.myGetDouble(rs, "iznosrk");
				iznoszk = Fun.myGetDouble(rs, "iznoszk");
				iznoskg = Fun.myGetDouble(rs, "iznoskg");
				// Only these six amounts are summed; indeksr and roktra are printed but not
				// totalled.
				u_iznosna += iznosna;
				u_iznoskn += iznoskn;
				u_iznosrn += iznosrn;
				u_iznosrk += iznosrk;
				u_iznoszk += iznoszk;
				u_iznoskg += iznoskg;

				// redbr starts at 1 for the first row and rises by one per row, giving the running
				// row number.
				Cell cell = new Cell (new Phrase(redbr + " ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// The twelve cells are added in the same order as the column widths in getTable,
				// so the position of each addCell fixes its column.
				cell = new Cell (new Phrase(Fun.myGetInt(rs,"sifosa") + " ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell (new Phrase(" "+Fun.myGetString(rs,"nazosa").trim() , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell (new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datnab"),stdateFormat) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datpro"),stdateFormat) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznosna")) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznoskn")) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_indeks.format(Fun.myGetDouble(rs,"indeksr")) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznosrn")) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznosrk")) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_rok.format(Fun.myGetDouble(rs,"roktra")) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznoszk")) , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
					
				// If the row does not fit in the remaining page space with a margin of 4, a new
				// page starts and the heading is repeated before the row is added.
				if(!writer.fitsPage(datatable, 4)){
					document.newPage();
					PageHead(); 
				}
				document.add(datatable);
            }//while             
            	
            // Totals are printed after the last row, with the sums collected over every row.
            Ukupno();
			rs.close();
			stmt.close();
			} // try 
		catch (Exception e) {
				try { if (con != null) con.close(); } catch (Exception ce) { ce.printStackTrace(); }
				throw new BMException(e.getLocalizedMessage());
			}
		}// end report0 
// --------------------
	private Table getTable() 
		throws BadElementException, DocumentException 
		{
			// Twelve columns, matching both the heading row in PageHead and the totals row in
			// Ukupno.
			Table datatable = new Table(12);
			datatable.setPadding(0);
				datatable.setSpacing(2);
			// The relative widths sum to 100 (3.5+4.5+21+6+6+10+10+5+10+10+4+10), so each value is
			// a percentage of the table width.
			float [] headerwidths = {
							3.5f,                 //  1 Redni br.              
							4.5f,                 //  2 Sifra  
							21f,                 //  3 Naziv stvari ili prava 
							6f,                 //  4 Datum nabave
							6f,                 //  5 Datum otuđenja
							10f,                 //  6 Nabavna vrijednost
							10f,                 //  7 Neto knjigovodstvena vrijednost
							5f,                 //  8 Indeks rasta
							10f,                 //  9 Revalorizirana nabavna vrijednost
							10f,                 // 10 Revalorizirana knjigovodstvena vrijednost
							4f,                 // 11 Rok god.
							10f                  // 12 Iznos zaštite kapitala
							};
		datatable.setWidths(headerwidths);
		// The table spans the full width between the page margins.
		datatable.setWidth(100); 
		// Rows that receive fewer cells than the column count are padded with empty cells.
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
			return datatable;
		}
// --------------------
	private Table getTableNaslov() 
		throws BadElementException, DocumentException 
		{
			// A single full-width column used for the centred report title.
			Table datatable = new Table(1);
			datatable.setPadding(1);
				datatable.setSpacing(0);
			float [] headerwidths = {
							100f                 //    1 Naslov   
							};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); 
			datatable.setAutoFillEmptyCells(true); 
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}
// --------------------	           
	private void Ukupno() {
		try {	
			// Uses the bold font path, unlike the row font in Report0.
			BaseFont wtimesb   = BaseFont.createFont (fontpathb , "Cp1250" , true );
			Font cour8b  = new Font(wtimesb , 8 , Font.BOLD);	
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			
				Table datatable = getTable();
				Cell cell = null; 
				datatable.setOffset(-4);
				datatable.setBorderWidth(0.1f);
				// Only a top border, drawing a rule between the last row and the totals.
				datatable.setBorder (Rectangle.TOP);
				cell = new Cell (new Phrase("U K U P N O :" , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				// The label spans the first five columns, so the sums that follow line up under
				// columns 6 and 7; empty cells then stand under the index (8) and term (11)
				// columns. That row totals 5+1+1+1+1+1+1+1 = 12 columns.
				cell.setColspan(5);
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(u_iznosna) , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(u_iznoskn) , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase("" , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(u_iznosrn) , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(u_iznosrk) , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase("" , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
				cell = new Cell (new Phrase(f_iznos.format(u_iznoszk) , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				datatable.addCell(cell);
	            
				// A blank row spanning all twelve columns separates the totals from the signature
				// line.
				cell = new Cell (new Phrase("" , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				cell.setColspan(12);
				datatable.addCell(cell);
				cell = new Cell (new Phrase("POTPIS OSOBE KOJA JE SPISAK SASTAVILA" , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				// The signature row spans 3+4+5 = 12 columns.
				cell.setColspan(3);
				datatable.addCell(cell);
				cell = new Cell (new Phrase(""  , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                  
				cell.setColspan(4);
				datatable.addCell(cell);
				cell = new Cell (new Phrase("POTPIS VLASNIKA" , cour8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);                  
				cell.setColspan(5);
				datatable.addCell(cell);
				
				// A margin of 6 keeps the totals and signature lines together; if they do not fit,
				// they move to a new page with a fresh heading.
				if(!writer.fitsPage(datatable, 6)){
					document.newPage();
					PageHead(); 
				}
				document.add(datatable);

		} catch (Exception e) {
			// Errors are only printed, so the document still closes and opens without the totals
			// block.
			e.printStackTrace();
		}
		}
// --------------------	           
	private void PageHead() 
		{
	try {
		// Both heading fonts come from fontpathb: bold at 8 pt for the text and column labels, and
		// at 14 pt for the title.
		BaseFont  wtimes      = BaseFont.createFont (fontpathb , "Cp1250" , true );
		Font  cour10b         = new Font(wtimes    , 8 , Font.BOLD);	
		Font  cour_naslov_b   = new Font(wtimes    , 14, Font.BOLD);	

		Table zagtable1 = getTable();
		Table tablenaslov = getTable();
		Cell cellz;
		Cell cellnaslov;

		// The w_vlasnik text goes on a full-width, left-aligned line above the title.
		cellnaslov = new Cell(new Phrase( w_vlasnik, cour10b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(12);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
             
		tablenaslov = getTableNaslov();
		// The title embeds the year argument, e.g. w_godina "15" ends the title with "U 15
		// GODINI".
		cellnaslov = new Cell(new Phrase( "LISTA OBRAČUNA ZAŠTITE KAPITALA ULOŽENOG U DUGOTRAJNU IMOVINU U " + w_godina + " GODINI" , cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		// The column heading row is framed above and below, and each of its cells uses the same
		// top and bottom borders.
		zagtable1.setBorderWidth(0.1f);
		zagtable1.setBorder (Rectangle.BOTTOM|Rectangle.TOP);
		zagtable1.setDefaultCellBorder(Rectangle.BOTTOM|Rectangle.TOP);
					   
		cellz = new Cell(new Phrase( "Red.\nbr.", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( "Šifra "       , cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( " Naziv stvari ili prava", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( "Datum\nnabave", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( "Datum\notuđenja", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);
				   
		cellz = new Cell(new Phrase( "Nabavna\nvrijednost", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
				   
		cellz = new Cell(new Phrase( "Neto knjigovod.\nvrijednost", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
				   
		cellz = new Cell(new Phrase( "Indeks\nrasta", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( "Revalorizirana\nnab. vrijednost", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( "Revalorizirana\nknj. vrijednost", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( "Rok\ngod.", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( "Iznos zaštite\nkapitala", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		// A zero offset places the heading directly after the title table, unlike the row tables,
		// which use -4.
		zagtable1.setOffset(0);
		document.add(zagtable1);
	} catch (Exception e) {
		// Errors are only printed, so a page can continue without a heading.
		e.printStackTrace();
	}
	}	

}
