/*
 * Generates a PDF statistics report from an SQL query passed in by the caller, then opens the
 * finished file. The constructor does all the work: it reads settings through IniXml, takes ten
 * positional arguments, creates a uniquely named PDF in the configured directory, opens a JDBC
 * connection, and calls Report0 between document.open and document.close. Report0 first checks
 * that the query returns rows. It then calls getNazivPart to fill the two name fields that
 * PageHead prints, and writes the header and a three-column table. The connection, document and
 * font paths are instance fields shared by these methods, so they depend on this call order.
 */
package hr.obradex.ddk.dk02p01;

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
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;

/** 
 =============================================================================
 NAZIV PROG.: Dk02p04_1 - ispis statistike DDK u pdf

 PARAMETRI:
 0 - poduzece
 1 - nivo
 2 - skladiste
 3 - trgovina
 4 - godina
 5 - status
 6 - operater
 7 - naslov 1
 8 - naslov 2
 9 - sql upit
 =============================================================================
 */
public class Dk02p04_1 { 

	//DEKLARACIJA VARIJABLI
	Document document = null;  // pdf dokument		
	PdfWriter writer;

	// default za rad sa bazom podataka
	String databaseDirectory	= "";	
	String sNameOfPdf           = "";
	String acrobatpath          = "";
	String pdfDirectory         = "";		
	String dbDriver             = "";
	String dbUrl                = "";
	String dbUser               = "";
	String dbPassword           = "";

	String logoFile             = "";
	String logoX                = "";
	String logoY                = "";
	String logoposX             = "";
	String logoposY             = "";
	String logoposXr            = "";
	String logoposYr            = "";
	String logoOfset            = "";
	String fontpath             = "";
	String fontpathb            = "";

	float  F_logoOfset       = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	Connection con; 

	String naziv_liste = "StatistikaDDK_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_naslov1 = "";
	String w_naslov2 = "";
	String w_sqlstr = "";

	HashMap w_tab = null;

	String w_nazpart1 = "";
	String w_nazpart2 = "";

	String tekst = "";

	int muski = 0;
	int zene = 0;


	/**
	 * parametarski konstruktor
	 */
	public Dk02p04_1(String [] args) throws BMException {

		// A failure here is only printed, and construction carries on with whatever IniXml.opcije
		// returns for the reads below.
		try {
			IniXml.IniXml ();
		} catch (Exception ep) {
			ep.printStackTrace ();
		}


		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory	    = IniXml.opcije.get("pdfDirectory", "N/A");		
		acrobatpath		    = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   	    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
		dbUser          = IniXml.opcije.get("dbUser", "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// This fallback name stays in use only if creating the temp file below fails. pdfDirectory
		// is joined without a separator, so "/tmp/" gives "/tmp/StatistikaDDK_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";
		// args must hold at least ten entries, or an ArrayIndexOutOfBoundsException leaves the
		// constructor. Index 9 is the complete SQL text that Report0 runs unchanged.
		w_poduzece  = args[0] ;
		w_nivo      = args[1] ;
		w_skladiste = args[2] ;
		w_trgovina  = args[3] ;
		w_godina    = args[4] ;
		w_status    = args[5] ;
		w_operater  = args[6] ;
		w_naslov1   = args[7] ;
		w_naslov2   = args[8] ;
		w_sqlstr    = args[9] ;

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try{
			// createTempFile inserts a unique part between prefix and suffix, such as
			// StatistikaDDK_12345.pdf, so each run writes its own file in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);  
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		logoFile	= IniXml.opcije.get("logoFile", "N/A");
		logoX		= IniXml.opcije.get("logoX", "N/A");
		logoY		= IniXml.opcije.get("logoY", "N/A");
		logoposX	= IniXml.opcije.get("logoposX", "N/A");
		logoposY	= IniXml.opcije.get("logoposY", "N/A");
		logoposXr	= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr	= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset	= IniXml.opcije.get("logoOfset", "N/A");
		fontpath    = IniXml.opcije.get("fontpath", "N/A");
		fontpathb    = IniXml.opcije.get("fontpathb", "N/A");

		// This parse sits outside any try. A missing setting ("N/A") or a non-numeric value throws
		// NumberFormatException out of the constructor before the connection is opened.
		F_logoOfset  = Float.parseFloat(logoOfset) ;

		try {

			try {
				// Load driver
				String databaseDriverName = dbDriver;        
				// Loading the class by name registers the driver with DriverManager. A failure is
				// only printed and leaves con null, so the first query in Report0 fails and
				// reaches the caller as a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

			// creation of a document-object 
			document = new Document(PageSize.A4, 26, 26, 25, 25);	

			// creation of an iText PdfWriter-object writing to the pdf file
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// page-events like Header and Footer
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page events are registered before document.open so that they apply from the
			// first page on.
			writer.setPageEvent(events);

			// definition and assignment of document-properties    
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("DDK.java ver. 1.00");
			document.addSubject("Statistika DDK");

			//Open the document
			document.open();

			// poziv funkcije za ispis podataka
			Report0();

			//Close the report       
			document.close();

			try {
				con.close();
			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }                          

			// otvori generirani pdf
			String ppp[]={sNameOfPdf};
			// This runs only after document.close has written the complete file. Fun.run receives
			// the canonical path of that file.
			Fun.run(ppp);

		} catch (BMException ep) {
			// A BMException, such as the empty-result one from Report0, is rethrown with its
			// message. Any other exception is printed and swallowed, so the constructor returns
			// normally.
			throw new BMException (ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace(); 
		}
	}

	/**   
	 * report0() ispis u pdf file prinosioce krvi
	 ** @throws BMException 
	 */
	private void Report0(
	) throws BMException {
		// Report0 runs w_sqlstr, calls getNazivPart and then PageHead for the heading, and adds a
		// single data table after it. Every failure reaches the caller as a BMException.
		try {

			// Cp1250 with embedding enabled lets letters such as Š and Ž in labels and data render
			// in the fonts loaded from fontpath and fontpathb.
			BaseFont wtimes   = BaseFont.createFont (fontpath,  "Cp1250", true);
			BaseFont wtimesb  = BaseFont.createFont (fontpathb, "Cp1250", true);

			// Despite the name, this font is size 10.
			Font times8     = new Font (wtimes,10,   Font.NORMAL);

			Font times8b    = new Font (wtimesb,10,  Font.BOLD);

			// A scroll-insensitive cursor is needed because beforeFirst moves back after the
			// emptiness check, which a forward-only cursor cannot do.
			PreparedStatement stmt = con.prepareStatement(w_sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet  rs = stmt.executeQuery();

			// pretrazi da li postoji zapis
			if (!rs.next()) {
				// An empty result stops the report before any heading is written, so no page
				// content is added.
				throw new BMException (Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}
			// Rewinding here makes the while loop below start with the first row instead of
			// skipping it.
			rs.beforeFirst();			

			// naziv poduzeca
			this.getNazivPart (w_poduzece);

			// zaglavlje na vrhu str
			PageHead (); 

			Cell cell  = null;

			// Three columns are filled left to right. Every three addCell calls complete one row,
			// so the header uses an empty cell above the label column.
			Table datatable = getTable ();


			cell = new Cell(new Phrase("", times8b));
			cell.setLeading( 12);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Muškarci ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading( 12);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Žene ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading( 12);
			datatable.addCell(cell);

			// The query must supply the columns tekst, muski and zene. Each row adds exactly three
			// cells, which keeps the column alignment intact.
			while (rs.next()) {

				tekst   = Fun.myGetString(rs, "tekst");

				cell = new Cell(new Phrase(tekst, times8b));
				// Labels that contain two spaces followed by "Rh" are right-aligned, and all other
				// labels are left-aligned.
				cell.setHorizontalAlignment(tekst.indexOf("  Rh")>=0?Element.ALIGN_RIGHT:Element.ALIGN_LEFT);
				cell.setLeading( 11);
				datatable.addCell(cell);

				// The trailing space keeps the right-aligned count off the cell border.
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "muski") + " ", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading( 11);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetInt(rs, "zene") + " ", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading( 11);
				datatable.addCell(cell);


			}
			// dodaj datatable u dokument
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException (ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace(); 
			// Any other exception is wrapped, so the constructor always sees a BMException from
			// this method.
			throw new BMException (e.getMessage());
		}
	}

	/**
	 * Kreitanje tabele
	 */
	private Table getTableH(
	) throws BadElementException, 
	DocumentException {

		// Builds two borderless columns weighted 60:40 across the full width, so the left cell
		// takes 60/(60+40) = 60%. PageHead uses it for both of its tables.
		Table datatable = new Table(2);
		datatable.setOffset(0.0f);       datatable.setPadding(1.0f);
		datatable.setSpacing(1.0f);      
		float[] headerwidths = {60, 40};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);  
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);	
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	private Table getTable(
	) throws BadElementException, 
	DocumentException {

		// Builds three boxed columns weighted 20:14:14 in a table 48% as wide as the page. The
		// label column gets 20/48 ≈ 41.7% of the table, and each count column gets about 29.2%.
		Table datatable = new Table(3);
		datatable.setOffset(0.0f);       datatable.setPadding(2.0f);
		datatable.setSpacing(1.0f);      
		float[] headerwidths = {20, 14, 14};
		datatable.setWidths(headerwidths);
		datatable.setWidth(48);
		// Auto-fill pads a row that ends with fewer than three cells, so a short row still draws
		// complete boxes.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);  
		datatable.setDefaultCellBorder(Rectangle.BOX);	
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**   
	 * PageHead()  Ispis naslova stranice
	 */
	private void PageHead(
	) { 

		// PageHead expects w_nazpart1 and w_nazpart2 to be set already and adds its tables
		// directly to the document, so it must run after open. Errors are only printed, and the
		// report then continues without a heading.
		try {

			BaseFont wtimesb  = BaseFont.createFont (fontpathb, "Cp1250", true);
			Font times10b   = new Font (wtimesb, 10, Font.BOLD);
			Font times12b   = new Font (wtimesb, 12, Font.BOLD);
			Font times14b   = new Font (wtimesb, 14, Font.BOLD);

			// ZAGLAVLJE

			Table tablenaslov = getTableH ();

			Cell cell   = null;

			//  PODUZECE   
			cell = new Cell(new Phrase(w_nazpart1, times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading( 10);
			tablenaslov.addCell(cell);

			// DATUM
			cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times10b));
			// Today's date uses the fixed stdateFormat (day.month.year with dots), not the
			// configured dateFormat.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading( 10);
			tablenaslov.addCell(cell);

			// PODUZECE
			cell = new Cell(new Phrase(w_nazpart2, times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Spanning both columns gives the second name line the full width below the name and
			// date pair.
			cell.setColspan(2);
			cell.setLeading( 10);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// NASLOV DDK

			tablenaslov = getTableH ();

			// This empty row only adds vertical space above the title.
			Cell cellnaslov = new Cell(new Phrase("", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading( 10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Izvještaj o dobrovoljnim davaocima krvi", times14b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_naslov1, times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_naslov2, times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading( 12);
			tablenaslov.addCell(cellnaslov);


			// This empty trailing row, with leading 14, separates the heading from the data table.
			cellnaslov = new Cell(new Phrase("", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading( 14);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

		} catch (Exception e) { e.printStackTrace(); }         

	}   // kraj PageHead

	// preuzmi podatke iz hash mape i vrati string
	public String getHash (HashMap tab, String key) {
		// Returns "" when the key is absent or mapped to null. A null tab throws
		// NullPointerException inside the try, which is printed, and "" is still returned.
		String val = "";
		Object oval = null;
		try {
			// dohvati element iz tab
			oval = tab.get(key);
			if (oval != null) {
				val = oval.toString();
			}
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return val;
	}

	// preuzmi nazpart za poduzece

	public void getNazivPart (String poduzece) throws BMException {
		try {

			// Because of the left join, a store row without a matching partner still returns a row
			// with null name columns. Only a missing store row reaches the else branch.
			String sql = "select t2.nazpart1, t2.nazpart2 "+
			"  from ttrgovin t1 left join tpartner t2 on "+
			"            t2.poduzece = t1.poduzece and "+
			"            t2.sifpart  = t1.sifpart"+
			"  where        t1.poduzece = ?"+
			"   and t1.siftrg = ?";

			PreparedStatement   stmt_read = con.prepareStatement (sql);
			// The company code comes from the argument, while the store code always comes from
			// w_trgovina.
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, w_trgovina);
			ResultSet   rs        = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();

			} else {
				// Fallback heading text that names the company code that was looked up.
				w_nazpart1 = "Partner / vlasnik";
				w_nazpart2 = "nije prijavljena šifra " + poduzece;
			}            

			rs.close                ();
			stmt_read.close         ();
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new BMException (sqle.getMessage ()); } 
	}

	/**
	 * Command-line arguments go straight to the constructor. Any exception, including a
	 * BMException for an empty result, is shown through Fun.ErrDialog with its message.
	 */
	public static void main(String[] args) {

		try{
			// objekt za generiranje pdf izvjestaja
			Dk02p04_1 m = new Dk02p04_1(args);
			try {
				m.wait( 1);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace ();
			Fun.ErrDialog (null, e.getLocalizedMessage());

		}
	}                
}
