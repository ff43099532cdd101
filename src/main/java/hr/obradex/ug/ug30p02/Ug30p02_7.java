/*
 * Builds a landscape A4 PDF recapitulation of contracts for one company, taking filter values from
 * the command line and connection, font and output settings from the IniXml options. main prepares
 * a unique output file, opens the iText document with page events and calls Report0. Report0
 * connects through JDBC, runs one joined query and writes each result row as its own single-row
 * 11-column table, so a page break can be checked per row. PageHead writes the heading and column
 * captions on the first page and after every break, and GetNazivOJ supplies the unit name shown
 * there. All methods share the static document, writer and connection, so main must open the
 * document before Report0 runs, and Report0 must connect before PageHead calls GetNazivOJ.
 */
package hr.obradex.ug.ug30p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Ug30p02_7 {

	/**
	 * Shared by every method: main creates and opens it, then Report0 and PageHead add to it.
	 */
	static Document document = null;
	static PdfWriter writer;

	public static String databaseDirectory = ""; 
	public static String sNameOfPdf = ""; 
	public static String acrobatpath = "";
	public static String pdfDirectory = "";  

	public static String dbDriver = ""; 
	public static String dbUrl = ""; 
	public static String dbUser = ""; 
	public static String dbPassword = ""; 
	public static String logoFile = ""; 
	public static String logoX = ""; 
	public static String logoY = ""; 
	public static String logoposX = ""; 
	public static String logoposY = ""; 
	public static String logoOfset = "";
	public static String fontpath = "";
	public static String fontpathb = "";

	/**
	 * Filter values copied from args[1] to args[10]; the contract query binds the w_brobrad and
	 * w_ugovor ranges, and w_trgovina picks the unit name in the heading.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";
	public static String w_brobradod = "0";
	public static String w_brobraddo = "0";
	public static String w_ugovorod = "0";
	public static String w_ugovordo = "0";


	public static float F_logoOfset;

	public static Connection con;

	/**
	 * Prefix for the temporary PDF name, so each file in pdfDirectory starts with Doprinosi_ and
	 * ends with .pdf.
	 */
	public static String naziv_cjenika = "Doprinosi_";

	/**
	 * Company number parsed from args[0]; bound as an int in the contract query and as text in
	 * GetNazivOJ.
	 */
	public static int w_poduzece = 0;

	/**
	 * Row dates use the dotted pattern stdateFormat, while the heading date uses the slash pattern
	 * dateFormat.
	 */
	static String stdateFormat = "dd.MM.yyyy";
	static String dateFormat    =  "dd/MM/yyyy";
	
	public static void main( String[] args) {

		// At least eleven arguments are needed, or an ArrayIndexOutOfBoundsException ends main
		// here; args[0] is read later, inside the try, as the company number.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater  = args[6];
		w_brobradod = args[7];
		w_brobraddo = args[8];
		w_ugovorod = args[9];
		w_ugovordo = args[10];

		try {
			// Loads the options that every get below reads; a failure is only printed, not
			// rethrown.
			IniXml.IniXml();
		} catch( Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A");  
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A");  
		dbDriver = IniXml.opcije.get( "dbDriver", "N/A");  
		dbUrl = IniXml.opcije.get( "dbUrl", "N/A");  
		dbUser = IniXml.opcije.get( "dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get( "dbPassword", "N/A"); 

		// Fallback name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try { 

			// createTempFile puts a generated part between prefix and suffix, so repeated runs
			// into the same pdfDirectory do not overwrite each other, and it creates the empty
			// file that FileOutputStream later writes into.
			pdffile1 = File.createTempFile( naziv_cjenika, ".pdf" , pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch( Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		} 

		logoFile = IniXml.opcije.get( "logoFile", "N/A"); 
		logoX = IniXml.opcije.get( "logoX", "N/A"); 
		logoY = IniXml.opcije.get( "logoY", "N/A"); 
		logoposX = IniXml.opcije.get( "logoposX", "N/A"); 
		logoposY = IniXml.opcije.get( "logoposY", "N/A");
		logoOfset = IniXml.opcije.get( "logoOfset", "N/A");
		fontpath = IniXml.opcije.get( "fontpath", "N/A");
		fontpathb = IniXml.opcije.get( "fontpath", "N/A");
		// Parsed outside any try block, so a missing or non-numeric logoOfset, the default text
		// N/A included, throws NumberFormatException and ends main before the PDF is opened.
		F_logoOfset = Float.parseFloat( logoOfset);

		try {
			w_poduzece = Integer.parseInt( args[0]);
			// Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event handler is registered before open, so it applies from the first page.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Ug java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija ugovora "));
			// open must come before Report0, because every add call needs an open document.
			document.open();
			Report0();
			// Closing flushes the PDF to sNameOfPdf; the connection opened in Report0 is closed
			// only afterwards, and the finished path is then handed to Fun.run in a one-element
			// array.
			document.close(); 
			try {
			con.close();
			} catch( Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			}
			String[]  ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run( ppp);
			
		} catch( Exception e) {
           e.printStackTrace();	
		}
	}

	/**
	 * Writes the page heading, one table per contract row with a page break check, then a totals
	 * row. Errors are passed on to main, which then opens no PDF.
	 */
	private static void Report0() {

		try {

			// Vrsta baze
			try {
				// Loads the configured JDBC driver class by name so DriverManager can find it; a
				// failure is printed and con stays null.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch( Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			} 

		
			// The font file is embedded (third argument true) and mapped through the Cp1250 code
			// page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); 

			Font cour10 = new Font(wtimes,  8, Font.NORMAL);

			// Opens a second connection only if the first attempt failed.
			if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);		

			// Three decimals and no grouping: 1234.5 prints as 1234.500 and 0 as 0.000; the
			// decimal sign follows the default locale.
			DecimalFormat f_iznos = new DecimalFormat("##0.000");

			// Joins each contract to its worker row on company and worker code; both between
			// ranges are inclusive, and ordering by brobrad then brugo fixes the print order.
			String sql =   
					"select " +
							"  t1.mjezad   ,  " +	       
							"  t1.brugo    ,  " +            
							"  t1.sifrad   ,  " +
							"  t1.datu     ,  " +                
							"  t1.datod    ,  " +             
							"  t1.datdo    ,  " +             
							"  t1.bruto    ,  " +             
							"  t1.neto     ,  " +             
							"  t1.postpor  ,  " +
							"  t1.porez    ,  " +
							"  t1.prirez   ,  " +
							"  t1.brobrad  ,  " +
							"  t1.datobr   ,  " +	      
							"  t1.datisp   ,  " +
							"  t1.opcipor  ,  " +
							"  t1.tipugo   ,  " +
							"  t1.komentar ,  " +
							"  t5.ime      ,  " +
							"  t5.prezime  ,  " +
							"  t5.opcinas     " +
					"from tugovor t1,          " +
							"     tradniko_ug t5  " + 
					"where    " +   
					"    t1.poduzece = ? " +
					"and t1.brobrad     between ? and ? " +
					"and t1.brugo       between ? and ? " +					
					"and t1.poduzece = t5.poduzece " +
					"and t1.sifrad   = t5.sifrad   " +
					"order by t1.brobrad , t1.brugo ";


			PreparedStatement stmt = con.prepareStatement(sql);
			// The range bounds are bound as strings, so whether the between comparisons are
			// textual or numeric depends on the column types in the database.
			stmt.setInt(1, w_poduzece);
			stmt.setString(2, w_brobradod);
			stmt.setString(3, w_brobraddo);
			stmt.setString(4, w_ugovorod);
			stmt.setString(5, w_ugovordo);
			ResultSet rs = stmt.executeQuery();

			// Running totals for the closing row, summed from the same columns printed per row.
			double w_bruto = 0;
			double w_neto = 0;
			double w_postpor = 0;
			double w_porez = 0;
			double w_prirez = 0;


			// The first page's heading is written before any row, so an empty result still gives
			// the heading plus a totals row of 0.000 values.
			PageHead();

			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(" ", cour10));


			float w_ofset = -5f;


			// Each row becomes its own one-row table; adding them one at a time lets fitsPage
			// decide per row whether a new page is needed.
			while( rs.next())  {

				// Cell order must match the eleven captions built in PageHead: contract number,
				// name, municipality, three dates, then neto, postpor, porez, prirez and bruto.
				cell = new Cell(new Phrase( Fun.myGetString(rs, "brugo").trim()             , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim() , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( Fun.myGetString(rs, "opcinas").trim()           , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( Fun.FormatDate(Fun.myGetDate(rs, "datu")  , stdateFormat)  , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( Fun.FormatDate(Fun.myGetDate( rs, "datod")  , stdateFormat)  , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( Fun.FormatDate(Fun.myGetDate( rs, "datdo")  , stdateFormat)  , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
				datatable.addCell(cell);							

				cell = new Cell(new Phrase( f_iznos.format(Fun.myGetDouble( rs, "neto"))   , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( f_iznos.format(Fun.myGetDouble( rs, "postpor"))   , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( f_iznos.format(Fun.myGetDouble( rs, "porez"))   , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( f_iznos.format(Fun.myGetDouble( rs, "prirez"))   , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( f_iznos.format(Fun.myGetDouble( rs, "bruto"))   , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				// A negative offset pulls the row table up against the element above: the first
				// row uses -5, later rows -15, and the row after one that forced a page break uses
				// -5 again.
				datatable.setOffset(w_ofset);
				datatable.setCellpadding(5f);


				// Values are read a second time for the totals, and every row counts whether or
				// not it needed a new page.
				w_bruto      += Fun.myGetDouble(rs, "bruto");
				w_neto       += Fun.myGetDouble(rs, "neto");
				w_postpor    += Fun.myGetDouble(rs, "postpor");
				w_porez      += Fun.myGetDouble(rs, "porez");
				w_prirez     += Fun.myGetDouble(rs, "prirez");
				
				w_ofset = -15f;

				// When the row will not fit, the page is finished and the heading repeated, so
				// every page carries the column captions above its rows.
				if( !writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
					w_ofset = -5f;
				}

				document.add(datatable);

				// Fresh table for the next row; its offset is set again at the top of the next
				// pass.
				datatable = getTable();
				datatable.setOffset(w_ofset);

			}

			rs.close();
			stmt.close(); 	


			// The totals row uses the same 11-column layout, so its figures line up under the row
			// columns.
			datatable = getTable();

			cell = new Cell(new Phrase(" ", cour10));
			// The label spans the six text and date columns, which leaves five cells for the
			// amount columns.
			cell = new Cell(new Phrase("U K U P N O :", cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); cell.setColspan(6);
			datatable.addCell(cell);
		
			cell = new Cell(new Phrase( f_iznos.format(w_neto)  , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
			datatable.addCell(cell);

			// Column eight stays blank, so the totals row shows neto, porez, prirez and bruto
			// only.
			cell = new Cell(new Phrase( ""  , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase( f_iznos.format(w_porez)  , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase( f_iznos.format(w_prirez)  , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase( f_iznos.format(w_bruto)  , cour10)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
			datatable.addCell(cell);

			w_ofset = -15f;

			datatable.setOffset(w_ofset);
			datatable.setCellpadding(5f);

			// Same fit check as for each row, so the totals row also moves to a new page with the
			// heading when needed.
			if( !writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
				w_ofset = -5f;
			}

			document.add(datatable);

		} catch ( Exception e) {			
			e.printStackTrace();	
			throw new RuntimeException(e);
		}
	}


	/**
	 * Builds the 11-column layout shared by the captions, each data row, the totals row and a
	 * spacer in PageHead. The widths are relative weights summing to 222, so the name column takes
	 * 35/222, about 15.8 percent of the full width, and each column weighted 20 about 9 percent.
	 * Auto-fill pads short rows with empty cells, and cells have no border by default.
	 */
	private static Table getTable() throws BadElementException, DocumentException {

		// body tablica
		
		Table datatable = new Table(11);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setCellspacing(5f);
		float[] headerwidths = {12, 35, 15, 20, 20, 20, 20, 20, 20, 20, 20}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth( 0f);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One full-width column for the heading blocks, so each added cell becomes its own row and
	 * PageHead's unit name and date print on two lines, left and right aligned. PageHead sets the
	 * offset to 0 before each add, replacing the value taken from logoOfset.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {

		// tablica naslova

		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth( 0f);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);  

		return datatable;
	}

	/**
	 * Writes the heading: unit name and today's date, a blank spacer row, the centred title, two
	 * small blank lines, then the boxed column captions. Report0 calls it for the first page and
	 * after every page break. Exceptions, including a failed unit-name lookup, are only printed,
	 * so the report goes on, possibly with a partial heading on that page.
	 */
	private static void PageHead()  {

		try {

			// Fonts are rebuilt on every call, once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		
			Font cour4u = new Font(wtimes, 4, Font.BOLD);

			Font cour10 = new Font(wtimes,  10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes,  14, Font.BOLD);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			// A 4-point line break gives a small vertical gap; the same paragraph is added twice
			// below.
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine   =   new   Paragraph("\n",cour4u);

			Table tablenaslov = getTableNaslov();

			Cell cell = null;

			// w_poduzece is passed as text, so 5 becomes "5", with w_trgovina as the unit code.
			cell = new Cell(new Phrase(   GetNazivOJ(""+w_poduzece, w_trgovina)  ,  times8b)); cell.setHorizontalAlignment( Cell.ALIGN_LEFT);  tablenaslov.addCell(cell);

			// Built from new Date() on each call, so every page's heading shows the date of the
			// run.
			cell = new Cell(new Phrase( Fun.FormatDate(new Date(), dateFormat)  , times8)); cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); tablenaslov.addCell(cell);

			tablenaslov.setOffset(0f);
			document.add(tablenaslov);

			tablenaslov = getTable();
			// A single empty cell, which auto-fill turns into a full blank 11-column row used as a
			// spacer.
			cell = new Cell(new Phrase( "", times8b)); cell.setHorizontalAlignment( Cell.ALIGN_LEFT); tablenaslov.addCell(cell);
			document.add(tablenaslov);


			// naslov
			tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase( Fun.Convert("Rekapitulacija   ugovora ")   , cour_naslov_b));  cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0f);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);


			Table zagtable = getTable();
			// Captions get boxed borders, while the data tables keep getTable's default of none.
			zagtable.setDefaultCellBorder(Rectangle.BOX);
			Cell cellz1 = new Cell(new Phrase(" ", cour10));


			// Each caption goes through Fun.Convert, and the embedded line breaks split a caption
			// over two lines.
			cellz1 = new Cell(new Phrase(Fun.Convert("Broj \nUgo."), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_RIGHT); zagtable.addCell(cellz1);

			cellz1 = new Cell(new Phrase(Fun.Convert( "Prezime i ime"), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_LEFT); zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert( "Op\u0107ina \nstan."), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_RIGHT); zagtable.addCell(cellz1);

			cellz1 = new Cell(new Phrase(Fun.Convert("Datum \nugovora"), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_LEFT); zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Za period \nOd"), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_LEFT); zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert(" \nDo"), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_LEFT); zagtable.addCell(cellz1);

			cellz1 = new Cell(new Phrase(Fun.Convert("Neto"), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_RIGHT); zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Stopa \npor."), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_RIGHT); zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("porez"), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_RIGHT); zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("prirez"), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_RIGHT); zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Bruto"), cour10)); cellz1.setHorizontalAlignment( Cell.ALIGN_RIGHT); zagtable.addCell(cellz1);

			document.add(zagtable);

		} catch( Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the name of the level-10 organisational unit for the given company and unit code, or
	 * an empty string when no row matches. It relies on the shared connection opened in Report0.
	 * Any failure is printed and rethrown as a BMException that carries only the message.
	 */
	public static String GetNazivOJ(String poduzece, String oj) throws BMException {

		String naziv = "";

		try {

			String sql =   
					"select nazorgj   " +
					"from torgjed  " +
					"where        poduzece = ? " +
					"   and nivoorg  = 10" + " " +
					"   and siforgj  = ?" ;
			

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used.
			if (rs.next())  {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();

		} catch( Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			throw new BMException( sqle.getMessage());
		} 

		return naziv;			
	}	
}
