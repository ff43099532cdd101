/*
 * Builds a landscape A4 PDF that lists incoming invoices with their posting scheme, taken from an
 * SQL query filtered by company, unit, invoice date range, scheme range and year. main reads the
 * command-line arguments and IniXml options into fields, creates the document and writer, and
 * calls Report0. It then closes the document and connection and passes the file path to Fun.run;
 * on failure it deletes the partial file and calls Fun.ErrDialog. Report0 connects, draws the
 * logo, runs the query and adds one single-row table per record, calling PageHead at the start and
 * after every page break, then adds a total row. document, writer, con, fontpath and prvi_prolaz
 * are fields shared by these methods, so PageHead and Report0 only work after main has opened the
 * document.
 */
package hr.obradex.li.li08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * main is an instance method, so a caller creates an object and passes the arguments; prvi_prolaz
 * is set to false by the first header and never set back to true.
 */
public class Li08p02_1 {
	/**
	 * Both are assigned in main and then used by Report0 and PageHead to add tables, check page
	 * fit and draw on the page.
	 */
	Document document = null;
	PdfWriter writer;

	// init varijabli iz parametarske datoteke
	// ==============================
	public String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the temp file's canonical
	 * path when createTempFile succeeds.
	 */
	public String sNameOfPdf = ""; // naziv pdf dokumenta

	public String acrobatpath = "";

	// direktorij za smjestanje pdf-a
	public String pdfDirectory = "";

	// za DB vezu
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// za logo	
	public String logoFile = "";
	/**
	 * These hold raw config strings; Report0 parses logoX, logoY, logoposXr and logoposYr as
	 * floats, and main parses logoOfset into F_logoOfset.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";

	public String fontpath = "";
	/**
	 * Every title table from getTableNaslov gets this offset, which moves the first title down so
	 * it clears the logo.
	 */
	public float F_logoOfset = 0.0f;


	/**
	 * Report0 opens the connection, and main attempts to close it on both the success path and the
	 * failure path.
	 */
	public Connection con;
	/**
	 * Used as the temp-file prefix; createTempFile inserts a generated string between it and
	 * ".pdf", so each run writes a new file.
	 */
	public String naziv_liste = "Lista_shema _po_URama_";
	// parametri sa komandne linije
	// ======================================================
	private String w_poduzece = "0";
	public String w_nivo = "0";
	private String w_skladiste = "0";
	private String w_trgovina = "0";
    private String w_godina = "0";      // params
	private String w_status = "0";		// params
	private String w_operater = "0";
	
	// params
	// ==============================
	String wshemaod = "";
	String wshemado = "";
	String wdatumod = "";
	String wdatumdo = "";
	String wskok = "";
	String w_tekuca_godina = "";
	String w_sort = "";
	
	String w_filter = "";
	String w_order_by = "";
	/**
	 * Stays true until the first PageHead call, and decides whether the first title keeps the logo
	 * offset.
	 */
	boolean prvi_prolaz = true;

	/**
	 * The arguments need at least 14 entries: indices 0–6 are read here, 7–13 in Report0, and 7–12
	 * again in PageHead; a shorter array throws an index exception.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// PARAMETARSKA DATOGEKA
		try {
			// A load failure is only printed; the option lookups below still run, and "N/A" is
			// returned for any key that is missing.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// ovdje se izgradjuje pun naziv
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// If createTempFile throws, the exception is printed and sNameOfPdf keeps the name built
		// just above.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",
					pdffile3);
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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Parsed outside any try, so a missing ("N/A") or non-numeric logoOfset throws
		// NumberFormatException out of main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		// inicijalizacija i postavljanje pdf dokumenta i writera
		// ==========================	
		FileOutputStream pdfOut = null;
		try {
			// A4 rotated to landscape, with margins of 26 points left and right and 25 points top
			// and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			pdfOut = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document, pdfOut);

			// The page-event handler is attached before open so it also receives the first page's
			// events.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// za headere
			writer.setPageEvent(events);

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje ulaznih faktura sa shemama");
			// Metadata must be added before open; open starts the first page, on which Report0
			// draws the logo.
			document.open();

			// ispis liste
			// ======================
			Report0(args);

			// Closing writes out the finished PDF, so it has to happen before the path is passed
			// to Fun.run.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// prikaz generiranog PDF-a
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.close();
			} catch (Exception e2) {
			}
			// A report that failed midway leaves the document open: it is closed and the broken
			// PDF deleted.
			if (document != null && document.isOpen()) {
				try {
					document.close();
				} catch (Exception e2) {
				}
				try {
					pdfOut.close();
				} catch (Exception e2) {
				}
				new File(sNameOfPdf).delete();
			}
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/**
	 * Catches every exception, prints it and rethrows it unchecked, so main shows the error and
	 * neither keeps nor opens a partial PDF.
	 */
	private void Report0(String[] args) {

		try {

			// prenos parametara
			// ========================================
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			wshemaod = args[7];
			wshemado = args[8];
			wdatumod = args[9];
			wdatumdo = args[10];
			wskok = args[11];
			w_tekuca_godina = args[12];
			w_sort = args[13];

			w_filter = "";
			w_order_by = "";
			// "1" limits rows to year w_godina, and anything else takes all years up to and
			// including it; either branch adds the seventh placeholder, bound at the end.
			if (w_tekuca_godina.compareTo("1") == 0) {
				// samo aktivna godina
				// ===================
				w_filter = " and t1.godina = ?";
			} else {
				// sve dosadasnje
				// ===================
				w_filter = " and t1.godina <= ?";
			}
			
			// This local shadows the field, so the field w_order_by stays "". Sort mode "1" orders
			// by datfak then sifras, and any other value orders by redbru then sifras.
			String w_order_by = "";
			if (w_sort.compareTo("1") == 0) {
				// sort po datumu + sifra
				w_order_by = " order by t1.datfak   , " +
				"           t1.sifras    " ;
			} else {
				// sort po rednom broju + sifra
				w_order_by = " order by t1.redbru,  t1.sifras  ";
			}

			String strsql = "";

			// postavljanje veze sa bazoim..
			// =============================
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by name makes it available to DriverManager; a failure
				// is printed and rethrown to the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw sqle;
		    }

			// ISPIS LOGA
			// ==================================
			PdfContentByte cb = writer.getDirectContent();

			// These defaults remain wherever parsing fails. The parses run in sequence, so if
			// logoY is "N/A", the parsed width is kept and the height and position stay at 50, 400
			// and 790.
			float logoScaleWidth = 100f;
			float logoScaleHeight = 50f;
			float logoPlaceX = 400f;
			float logoPlaceY = 790f;

			try {
				logoScaleWidth = Float.parseFloat(logoX);
				logoScaleHeight = Float.parseFloat(logoY);
				logoPlaceX = Float.parseFloat(logoposXr);
				logoPlaceY = Float.parseFloat(logoposYr);
			} catch (Exception e) {
			e.printStackTrace();
		}
		// scaleToFit keeps the aspect ratio inside the box: a 300x100 image in a 100x50 box
		// becomes 100x33.3. The matrix draws it at that size with its lower-left corner at the
		// given point, on the current (first) page only.
		Image jpeg = Image.getInstance(logoFile);
		jpeg.scaleToFit(logoScaleWidth, logoScaleHeight);
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
				logoPlaceX, logoPlaceY);

		// **********************************
		// Odredjivanje font.path iz IniXml
		// **********************************		
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes,10, Font.NORMAL);

		// The left join keeps invoices that have no matching partner row. Date bounds arrive as
		// dd-MM-yyyy strings, and datfak comes back as text in that same format.
		strsql =
		
		                       "select t1.redbru   ," +
		                       "        t1.opis     ,"    +
		                       "        t1.sifpart  , " +
		                       "        t2.nazpart1 , " +
		                       "        to_char(t1.datfak,'dd-MM-yyyy') as datfak, " +
		                       "       t1.iznospl  , " +
		                       "        t1.sifras    " +
                               "from tufa t1 left join tpartner t2 on " + 
                               "                                                                 t1.poduzece  = t2.poduzece and " +                     
                               "                                     t1.sifpart   = t2.sifpart  " +      
                               "      where t1.poduzece  = ? and "  +  
                               "      t1.oj        = ? and " +   
                               "      t1.datfak    between to_date(?,'dd-MM-yyyy') " +  
                               " and   " +
                               "                           to_date(?,'dd-MM-yyyy') " +  
                               " and    " +
                               "      t1.sifras    between ? and ?" + w_filter + " " + w_order_by;
			
		    
		
		// Bindings follow placeholder order: 1–6 are in the WHERE clause, and 7 comes from
		// w_filter appended after the sifras range.
		PreparedStatement stmt = con.prepareStatement(strsql);
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_trgovina);
		stmt.setString(3, wdatumod);
		stmt.setString(4, wdatumdo);
		stmt.setString(5, wshemaod);
		stmt.setString(6, wshemado);
		stmt.setString(7, w_godina);
		ResultSet rs = stmt.executeQuery();


		// deklaracija i inicijalizacija varijabli
		// =========================================
		// fields/variables
		int     w_brufa   = 0;
		String w_opis     = "";
		int     w_sifpart   = 0;
		String w_nazpart      = "";	
		String w_datfak = "";
		int     w_sifras    =0;
		double  w_iznos  = 0;
		double  t_iznos = 0;
		// With the default locale's symbols, 1234567.5 formats as 1,234,567.50 and 0 as 0.00.
		DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");


	
		// ispis headera
		// ==========================
		PageHead(args);
		
		// pokrece se DATA PART
		// ==========================
		Cell cell = null;
		Table datatable = null;

		// petlja po rekordima 
		// ============================
		while(rs.next()) {
			
			// data part varijable...
			// ========================
			w_brufa  = Fun.myGetInt(rs, "redbru"); 
			w_opis  = Fun.myGetString(rs, "opis"); 
			w_sifpart   = Fun.myGetInt(rs, "sifpart"); 
			w_nazpart     = Fun.myGetString(rs, "nazpart1"); 	
			w_datfak     = Fun.myGetString(rs, "datfak"); 
			w_iznos = Fun.myGetDouble(rs,"iznospl");
			w_sifras   = Fun.myGetInt(rs, "sifras"); 

			// kumulirani iznos
			// =========================
			t_iznos  = t_iznos + w_iznos;
			
			// inicijalizacija novog Table-a
			// =============================
			datatable = getTable();
			datatable.setOffset(0);

			cell = new Cell(new Phrase(w_brufa  + "",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase(w_opis.trim(),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_sifpart + "",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart.trim(),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_datfak,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);	
			
			cell = new Cell(new Phrase(w_sifras + "",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			

			// ako nema mjesta...
			// ==========================
			if(!writer.fitsPage(datatable, 5F)) {
			   document.newPage();

			   // ispis headera
			   // ===============
			   PageHead(args);
			}
			
			// u document Table
			// ==================
			document.add(datatable);
		}
			
		
		
// SUMMARY PART !!!
// =====================
// inicijalizacija novog Table-a
// =============================
datatable = getTable();
datatable.setOffset(0);
cell = new Cell(new Phrase("Ukupno ",cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setColspan(5);
// The top border is the only border on the summary cells, and it draws the line above the total.
cell.setBorder(Rectangle.TOP);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(t_iznos),cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP);
datatable.addCell(cell);	

cell = new Cell(new Phrase("",cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP);
datatable.addCell(cell);


// ako nema mjesta...
// ==========================	
if(!writer.fitsPage(datatable)) {
	document.newPage();
	// ispis headera
	// ===============
	PageHead(args);
}

// u document Table	
// ==================
document.add(datatable);


		
		// zatvaranje recordseta
		// ========================
		rs.close();
		stmt.close();
	


		}//try report0 

		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	} // report0 metoda
		
	
	/**
	 * Seven columns with relative widths that add up to 100 (for example, partner name 40%,
	 * description 22%) across the full text width. Header and data rows both use this table, so
	 * their columns line up; cells have no border unless they set their own.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {6, 22, 6, 40, 8 , 14, 4};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * A one-column, full-width table for title lines; each new instance starts at F_logoOfset, and
	 * PageHead overrides that for later lines and later pages.
	 */
	private Table getTableNaslov() throws BadElementException,
	DocumentException {
	      Table datatable = new Table(1);
	      datatable.setPadding(1);
	      datatable.setSpacing(0);
          datatable.setOffset(F_logoOfset);
	      float[] headerwidths = { 100 };
	      datatable.setWidths(headerwidths);
	      datatable.setWidth(100); // percentage
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Table.NO_BORDER);

	      datatable.setDefaultRowspan(1);
	      return datatable;
	}


	/**
	 * Adds four centred title lines and the column header row, using arguments 7–10 and 12. Fonts
	 * are created on every call. Exceptions are printed and not rethrown, so Report0 carries on
	 * even if a header is incomplete.
	 */
	private void PageHead(String[] args) {
		
		try{
		
		// varijable
		// ============================
		
		Cell cellnaslov = null;
		Cell cellz   = null;
		
		// Odredjivanje font.path iz IniXml
		// ******************************
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour_naslov_b = new Font(wtimes,20, Font.BOLD);
		Font cour10b = new Font(wtimes,10, Font.BOLD);
		Font cour12 = new Font(wtimes, 12, Font.NORMAL);

		Table tablenaslov = getTableNaslov();
		// Only the first header keeps the logo offset; later pages move to the page's top (offset 0) because no logo
		// is drawn there.
		if (prvi_prolaz) {
			prvi_prolaz = false;
		}
		else {
			// drugi i svaki sljededi page
			tablenaslov.setOffset(0);
		}
		
		cellnaslov = new Cell(new Phrase("Lista ulaznih faktura sa shemom knjiženja",  cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);        
		document.add(tablenaslov);
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase("Od sheme " + args[7] + " do " + args[8], cour12));		
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The negative offset pulls each following title line up toward the one above it.
		tablenaslov.setOffset(-8f);
		document.add(tablenaslov);
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase("Od datuma fakture " + args[9] +  " do " + args[10],cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);	
		tablenaslov.setOffset(-8f);
		document.add(tablenaslov);
		
		tablenaslov = getTableNaslov();
		String w_tekuca_godina = args[12];
		if (w_tekuca_godina.compareTo("1") == 0) {
		cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ",cour12));
		}
		else {
		cellnaslov = new Cell(new Phrase("Podaci iz svih godina ",cour12));	
		}
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-8f);
		document.add(tablenaslov);
        
        
		
		Table zagtable1 = getTable();
		// A 5-point gap comes before the column headers. Labels follow the same order as the data
		// cells in Report0, and each is underlined by a bottom border.
		zagtable1.setOffset(5);
		
		
		cellz = new Cell(new Phrase("Br. UF-a",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Opis",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Šifra",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Naziv partnera",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Datum fajkture",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Iznos",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("Šema",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		
		document.add(zagtable1);
		
		} //try

	catch (Exception e) {
		e.printStackTrace();
	}
		
    } // eof method pageHead 
   
} // eof class
