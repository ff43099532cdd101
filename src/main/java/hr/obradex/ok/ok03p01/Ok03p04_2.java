/*
 * Builds a landscape A4 PDF ledger from the tprom table for one company (poduzece) and date range,
 * then passes the file path to Fun.run. main reads settings from IniXml, picks the output file and
 * opens the iText Document. Report0 runs the query and, for each row, fills shared instance fields
 * that red_liste turns into a 13-column table row; the running totals are added only after that
 * row is printed. Page breaks are handled by hand: when a row does not fit, ispisi_prijenos prints
 * the carried-forward totals, a new page starts, and PageHead prints the titles, the column
 * headings and, through ispisi_donos, the same totals brought in. All methods share state through
 * instance fields, so one instance serves one run, and main must set up document, writer and
 * fontpath before anything is drawn.
 */
package hr.obradex.ok.ok03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.util.GregorianCalendar;

/**
 * main is an instance method, so a caller constructs this class and passes the argument array;
 * indexes 0 to 12 are all read, so an array with fewer than 13 elements fails with
 * ArrayIndexOutOfBoundsException.
 */
public class Ok03p04_2 {

	//OUTPUT---------------------------------------------------------------------------
	Document document = null;
	/**
	 * Created in main; the drawing methods read the current page number and the fitsPage checks
	 * from it.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Font file that every drawing method loads with Cp1250 encoding and embeds in the PDF.
	 */
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Parsed in main from logoOfset; getTableNaslov applies it, but PageHead overrides the offset
	 * on every title table it adds.
	 */
	float F_logoOfset;                     
	//-----------------------------------------------------------------------------------
	Connection con;
	/**
	 * Prefix of the temp PDF file name and part of the fallback name built in main.
	 */
	String naziv_cjenika = "Knjiga_prihoda_i_rashoda_"; 
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_filter = "";	
	String w_ddd = "";	
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";
	
	
	
    String p_sifpart = ""; 

	/**
	 * Row number printed in the first column; raised once per result row and never reset, so it
	 * counts every row in the report.
	 */
	int w_redbr = 0;
	int w_sifpart = 0;
	int wold_sifpart = 0;
	String w_nazpart = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	java.util.Date w_datdok;
	java.util.Date w_datdvo;
	int w_brofak = 0;
	double w_osnovica = 0.0;
	double w_porez = 0.0;
	double w_iznos = 0.0;
	double w_placeno = 0.0;
	double w_razlika = 0.0;
	double ws_osnovica = 0.0;
	double ws_porez = 0.0;
	double ws_iznos = 0.0;
	double ws_placeno = 0.0;
    double ws_razlika = 0.0;
    
    int wbrojac = 0;
    
    
    /**
     * Amounts of the current row, read in Report0 and printed by red_liste.
     */
    double wpripro = 0.0; 
    double wpriusl = 0.0; 
    double wpriost = 0.0; 
    double wuplata = 0.0; 

    /**
     * Running totals of the rows already printed; they grow after red_liste returns, so at a page
     * break they exclude the row being moved to the next page.
     */
    double wpripros = 0.0; 
    double wpriusls = 0.0; 
    double wpriosts = 0.0; 
    double wuplatas = 0.0; 
    
    int w_veza = 0;
    
	String w_brdok = "";
	String w_nazkis = "";
	String w_nazpir = "";
	String w_tarbro = "";
	String wpriopis = "";

	//====================================================================================

	public void main(String[] args) throws BMException {

	// args[0] becomes the first query parameter and args[4] the fourth; Report0 reads the same
	// array again.
	w_poduzece = args[0]; 
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];	
	w_status = args[5];
	w_operater = args[6];
	
	
	
	// Procitaj INI file;
	try {
		// A failure here is only printed, and the run goes on with whatever IniXml.opcije then
		// holds.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}

	// dohvati parametre
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	fontpath = IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

	  
	// The fallback name joins pdfDirectory and the prefix with no separator, so the setting needs
	// a trailing one; args[7] follows after a dash.
	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
	
    File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_cjenika);
	try {
		// createTempFile makes a new empty file with a unique generated name inside pdfDirectory,
		// so runs do not overwrite each other; if it fails, the fallback name above stays in use.
		pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	
    
	logoFile = IniXml.opcije.get("logoFile", "N/A");
	logoX = IniXml.opcije.get("logoX", "N/A");
	logoY = IniXml.opcije.get("logoY", "N/A");
	logoposX = IniXml.opcije.get("logoposX", "N/A");
	logoposY = IniXml.opcije.get("logoposY", "N/A");
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	// Parsed outside any try block, so a non-numeric setting stops main with NumberFormatException
	// before the PDF is opened.
	F_logoOfset = Float.parseFloat(logoOfset);
	
	//-----------------------------------------------------------------------------------
	try {

		// Landscape A4 with 26-point left and right margins and 25-point top and bottom margins.
		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		Fun.MyPageEventsA4rotate events = new  Fun.MyPageEventsA4rotate();
		// Registered before open so the page events also apply to the first page.
		writer.setPageEvent(events);

		// metadata of the document
		document.addAuthor("Primjer Soft d.o.o.");
		document.addCreator("OK.java ver. 1.00");
		document.addSubject(Fun.Convert("Knjiga prometa") );

		// The document must be open before Report0 adds any table; adding to an unopened iText
		// Document throws.
		document.open();
		//-------------------------------------------------------------------------------
		Report0(args);

		// Closing writes out the PDF; only after that is the path handed to Fun.run.
		document.close();
		try {
			// con is set in Report0; if the connection was never made it is null here, and the
			// resulting exception is caught and printed.
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Acrobat
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
		
	}
	catch(BMException e){
		// Closing errors are ignored so that the original message reaches the caller.
		try {
			con.close();
		}
		catch(Exception ee){
			
		}
		// Rethrown with only the message, so the caller gets a new BMException without the
		// original stack trace.
		throw new BMException(e.getMessage());
	} catch (Exception e) {
		try {
			con.close();
		}
		catch(Exception ee){
			
		}
		e.printStackTrace();
		// Other failures, including the RuntimeExceptions thrown by the drawing methods, reach the
		// caller as BMException.
		throw new BMException(e.getMessage());
	}
	
	

	}	
	//==============================================================================================	
	//==============================================================================================	
	//------------------------------------------------------------------------------------------------
	private void Report0(String[] args) throws BMException {
	    try {
		
	w_poduzece = args[0]; 
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];	
	w_status = args[5];
	w_operater = args[6];
	w_operater = args[7];
	
	// Both dates arrive as text laid out DD.MM.YYYY: characters 0-1 are the day, 3-4 the month, 6
	// onward the year. The separators at 2 and 5 are not checked, and a shorter string throws
	// StringIndexOutOfBoundsException, which the catch below turns into BMException.
	String ddd =  args[8].trim();
	String dday = ddd.substring(0, 2);
	String dmonth = ddd.substring(3, 5);
	String dyear = ddd.substring(6);
	
	String ddd_1 =  args[9].trim();
	String dday_1 = ddd_1.substring(0, 2);
	String dmonth_1 = ddd_1.substring(3, 5);
	String dyear_1 = ddd_1.substring(6);
	
    p_sifpart = args[10]; 
    
	String w_tekuca_godina = args[11];	
    // Flag "1" keeps only rows of the year in args[4]; any other value takes that year and all
    // earlier ones, and PageHead then prints the extra all-years line.
    if (w_tekuca_godina.compareTo("1") == 0) {
    	w_filter = " and tprom.godina = ?";
    } else {
    	w_filter = " and tprom.godina <= ?";
    }
	
    
	// GregorianCalendar counts months from 0, hence the minus one; the end date is built first.
	GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1,
			Integer.parseInt(dday_1));
	java.util.Date w_datdo = new java.util.Date();
	w_datdo.setTime(gc.getTimeInMillis());

	
	java.util.Date w_datod = new java.util.Date();

	// The same calendar is reset to the start date; only year, month and day change, so the time
	// stays at the midnight set by the constructor.
	gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
	w_datod.setTime(gc.getTimeInMillis());
		

	try {
		String databaseDriverName = dbDriver;

		// Loads the JDBC driver class named in the settings before DriverManager is asked for a
		// connection.
		Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// Every load or connect failure becomes this one message; the details go only to the
		// console.
		throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
	}
	// Left joins keep a tprom row even when no tkis or tpartner row matches; nazkis and nazpart1
	// then come back null.
	String sql =
	" select  " +
    "       tprom.datdok, " +
    "       tprom.brdok , " + 
    "       tprom.veza  , " + 
    "       tkis.nazkis , " + 
    "       tpartner.nazpart1, " +
    "       tprom.nazpir, " +
    "       tprom.pripro, " +
    "       tprom.priusl, " + 
    "       tprom.priost, " +
    "       tprom.uplata, " +
    "       tprom.opis  " +
    "   from tprom " + 
    "    left join  tkis on tprom.poduzece = tkis.poduzece " + 
    "                                 and tprom.sifkis   = tkis.sifkis " +
    "   left join  tpartner on tprom.poduzece = tpartner.poduzece " + 
    "                                    and tprom.sifpart  = tpartner.sifpart " +
	" where tprom.poduzece = ?" +
	"   and tprom.datdok between ? and ?" + w_filter;
	

    // Sorted by date, then by veza; w_redbr numbers the rows in this order.
    sql += " order by tprom.datdok, tprom.veza";

	// A scrollable result set is needed because the first row is read to test for data and then
	// beforeFirst rewinds; a forward-only set would reject that.
	PreparedStatement stmt = con.prepareStatement(sql,
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_READ_ONLY);
	stmt.setString(1, w_poduzece.trim());
	stmt.setDate(2, new java.sql.Date(w_datod.getTime()));
	stmt.setDate(3, new java.sql.Date(w_datdo.getTime()));
	// The fourth placeholder is the one in w_filter; both filter variants hold exactly one, so
	// four parameters always match the statement.
	stmt.setString(4, w_godina.trim());
	
	ResultSet rs = stmt.executeQuery();

	if (rs.next()) {
		// Rewind so the loop also reads the first row. The head of page one, added next, already
		// contains a brought-forward row whose zero totals myspace prints as blanks.
		rs.beforeFirst();
		
		//----------------------------------------------------
		PageHead(args);
		
		while (rs.next()) {
			w_redbr++;
			
			w_datdok = Fun.myGetDate(rs, "datdok");
			w_veza = Fun.myGetInt(rs, "veza");
			w_brdok = Fun.myGetString(rs, "brdok");
			w_nazpart = Fun.myGetString(rs, "nazpart1");
			// Names longer than 25 (nazpart1) or 22 (nazkis) characters are cut to that length
			// before printing.
			if (w_nazpart.length() > 25) {w_nazpart = w_nazpart.substring(0,25);}
			w_nazkis = Fun.myGetString(rs, "nazkis");
			if (w_nazkis.length() > 22) {w_nazkis = w_nazkis.substring(0,22);}
			w_nazpir = Fun.myGetString(rs, "nazpir");
			wpripro = Fun.myGetDouble(rs, "pripro");
			wpriusl = Fun.myGetDouble(rs, "priusl");
			wpriost = Fun.myGetDouble(rs, "priost");
			wuplata = Fun.myGetDouble(rs, "uplata");
			wpriopis = Fun.myGetString(rs, "opis");
			//--------------------------------------------------------
			red_liste(args);
		    // Example: pripro values 100 and then 50, and the 50 row does not fit. The old page
		    // ends with a carried total of 100, the new page opens with 100 brought in and then
		    // shows the 50 row, and the totals become 150.
		    wpripros += wpripro; 
		    wpriusls += wpriusl; 
		    wpriosts += wpriost; 
		    wuplatas += wuplata; 
			//--------------------------------------------------------
		}
		
		// Closing totals after the last row, printed by the same routine used at page breaks.
		ispisi_prijenos(args);

		rs.close();
		stmt.close();

	} else {
		throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
	}


	}
	catch(BMException e){
		// Rewraps with the same message.
		throw new BMException(e.getMessage());
	}
	 catch (Exception e) {
		 e.printStackTrace();	
		 // When a drawing method's RuntimeException wraps a cause, its message is the cause's
		 // toString, and that text is what the caller receives.
		 throw new BMException(e.getMessage());
	} 
	}

	
	
	
	/**
	 * Returns the 13-column borderless grid for data and total rows. The widths are relative and
	 * sum to 93, so column 1 takes 3/93 of the width and column 13 takes 10/93; a width of 100 is
	 * the full width between the margins.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(13);

		datatable.setPadding(0.f);
		datatable.setSpacing(0.0f);

		float[] headerwidths = { 3, 5, 5, 5, 10, 12, 8, 7, 7, 7,7, 7, 10 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		// Rows with fewer than 13 cells are padded with empty cells; the total rows rely on this,
		// because a 7-column label plus 5 amounts leaves column 13 empty.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0); 
		
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	/**
	 * Returns a four-column borderless table for the one-cell title lines; the widths sum to 100
	 * and the offset starts at F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(4);

		datatable.setPadding(1.f);
		datatable.setSpacing(2.0f);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 15, 7, 30, 48};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0); 
		
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	
	/**
	 * Returns the column-heading table, with the same 13 widths as getTable so that headings line
	 * up over the data, and thin top and bottom lines on the table and on each cell.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(13);

		datatable.setPadding(0.f);
		datatable.setSpacing(2.0f);

		float[] headerwidths = { 3, 5, 5, 5, 10, 12, 8, 7, 7, 7,7, 7, 10 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f); 
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	//=====================================================================================================

	private void ispisi_donos(String[] args) {

		// Prints the brought-forward row: a label with the previous page number, then the totals
		// of pripro, priusl, priost, their sum, and uplata. It is called only from PageHead, so it
		// runs on every page, including the first, where the label shows page 0.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour9 = new Font(wtimes,6, Font.NORMAL);
			// Groups digits in threes with two decimals using the default locale: 1234567.5
			// becomes 1.234.567,50 where dot grouping and comma decimals apply, and 1,234,567.50
			// under an English locale.
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");			
			
			Table datatable = getTable();
			datatable.setOffset(0);			
			Cell cell = null;

		    int pageN = writer.getPageNumber();

			
			cell = new Cell(new Phrase("Prijenos sa stranice     " + (pageN - 1), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Spans columns 1-7 so that the five amounts fall under the headings of columns 8-12.
			cell.setColspan(7);
			datatable.addCell(cell);
			//-----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpripros)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpriusls)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpriosts)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpripros + wpriusls + wpriosts)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wuplatas)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			
			
			if (!writer.fitsPage(datatable)) {
				// If even this short row does not fit, a new page is started and PageHead runs
				// again, which prints a new head and calls this method once more.
				document.newPage();
				PageHead(args);
			}
			
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	
	}
	//=====================================================================================================
	private void ispisi_prijenos(String[] args) {

		// Prints the carried-forward row with the same totals as ispisi_donos, labelled with the
		// next page number; red_liste calls it before a page break, and Report0 calls it once
		// after the last row.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour9 = new Font(wtimes,6, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");			
			
			Table datatable = getTable();
			datatable.setOffset(0);			
			Cell cell = null;

		    int pageN = writer.getPageNumber();

			
			cell = new Cell(new Phrase("Prijenos na stranicu     " + (pageN + 1), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(7);
			datatable.addCell(cell);
			//-----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpripros)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpriusls)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpriosts)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpripros + wpriusls + wpriosts)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wuplatas)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			
			
			
			
			if (!writer.fitsPage(datatable)) {
				// If this totals row itself does not fit, it moves to a new page below a fresh
				// head that already brings the same totals forward.
				document.newPage();
				PageHead(args);
			}
			
			document.add(datatable);
			

			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	
	}
	
	//=====================================================================================================
	private void red_liste(String[] args) {

		// Prints one data row from the fields Report0 has just filled, in the same column order as
		// the headings in PageHead.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour9 = new Font(wtimes,6, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");			
			
			Table datatable = getTable();
			// A negative offset of 2 points reduces the space above each one-row table, so
			// consecutive rows sit closer together.
			datatable.setOffset(-2);			
			Cell cell = null;

			//----------------------------------------------------------
			cell = new Cell(new Phrase(w_redbr + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(w_veza + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(w_brdok.trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(Fun.FormatDate(w_datdok), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(w_nazkis.trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(w_nazpart.trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(w_nazpir.trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpripro)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpriusl)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpriost)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wpripro + wpriusl + wpriost)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(f_iznos.format(wuplata)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//----------------------------------------------------------
			cell = new Cell(new Phrase(  myspace(wpriopis), cour9));
			// opis also passes through myspace, so a note whose text is exactly 0,00 prints blank.
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			// The 20-point margin keeps room below the row for the carried-forward row that
			// ispisi_prijenos adds to this page before the break; the current row is then added on
			// the new page.
			if (!writer.fitsPage(datatable, 20)) {

				ispisi_prijenos(args);
				document.newPage();
				PageHead(args);
			}
			
			document.add(datatable);
			
	
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	
	}
	
	
	//=====================================================================================================
	private String myspace(String str){
		// Returns an empty string for the exact text 0,00, so zero amounts print as blank cells;
		// any other text, including -0,00 or 0.00 from a locale with a dot decimal separator,
		// comes back unchanged. A null input makes compareTo throw; that exception is printed and
		// null is returned.
		try {
			
			if (str.compareTo("0,00") != 0){
				return str;
				
			} else {
				return "";
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return str;
	}

	//=====================================================================================================
	//=====================================================================================================
    private void PageHead(String[] args) {
    	
    	// Adds the page head: the title from args[12], the fixed report name, the date range from
    	// args[8] and args[9], an optional all-years line, the column headings, and last the
    	// brought-forward totals. Callers start the new page before calling it.
    	try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour9b = new Font(wtimes,6, Font.BOLD);

			Font cour10 = new Font(wtimes,10, Font.NORMAL);
			Font cour10b = new Font(wtimes,10, Font.BOLD);
			
			//-----------------------------------------
			Font cour_naslov_b = new Font(wtimes,14, Font.BOLD);
			Font cour_naslov_12 = new Font(wtimes,12, Font.BOLD);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(args[12], cour_naslov_12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			// At the top of the page: a negative offset there prints the head and the rows over it.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Knjiga prometa"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			// The later title lines use -10 to close the gap to the line above.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			//--------------
			
			String ddd =  args[8].trim();
			// Same DD.MM.YYYY slicing as in Report0, used here only to print the range with dots.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			
			String ddd_1 =  args[9].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			

			tablenaslov = getTableNaslov();
		   cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
		    
			

			
			String w_tekuca_godina = args[11];	
		    // Matches the year filter chosen in Report0: any value other than "1" means rows from
		    // every year up to args[4] were queried.
		    if (w_tekuca_godina.compareTo("1") != 0) {
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(4);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
		    }
			
		    
			//-----------------------------------------
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			
			// Thirteen headings, one per column of getTableZaglavlje1, in the same order in which
			// red_liste fills its cells.
			cellz = new Cell(new Phrase(Fun.Convert("Red. Br."), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);			
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Veza"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Broj\ndokumenta"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------

			cellz = new Cell(new Phrase(Fun.Convert("Datum\ndokumenta"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Naziv isprave"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Naziv kupca - primatelja"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Opis poslovne promijene"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Prodanih proizvoda"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Prodanih usluga"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Ostali prihodi"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Sveukupno prihodi"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Uplata"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);		
			//----------------------------------------------------------
			cellz = new Cell(new Phrase(Fun.Convert("Napomene"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);		
			//----------------------------------------------------------
			
			zagtable1.setOffset(0);
			document.add(zagtable1);			
			
			// The brought-forward totals come last in every head, so they sit right under the
			// headings on each page.
			ispisi_donos(args);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped as unchecked; Report0 turns it into BMException.
			throw new RuntimeException(e);
		}
    	
    }

	//=====================================================================================================
	//=====================================================================================================
}
