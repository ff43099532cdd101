/*
 * Builds a PDF listing of the payment methods in p_nacplac, filtered by the parent's sql_where
 * clause, and opens it. All of the work runs in the constructor: it reads the settings, creates a
 * unique temporary file in pdfDirectory, and opens an A4 document with page events. Report0 then
 * queries the rows and writes them out, after which the document and connection are closed and
 * Fun.run opens the file. PageHead draws the logo, title and column header, both at the start and
 * on every new page. getTableZaglavlje supplies the shared two-column layout, so the header and
 * the data rows line up.
 */
package hr.obradex.pn.pn01p01;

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
import java.sql.ResultSet;
import java.sql.Statement;

// klasa za stvaranje PDF-a

public class Pn01p01_5 
{
	
	// PDF converter properties

	Document 	document 	= 	null;
	/**
	 * Tied to document. PageHead uses it to draw directly on the page, and Report0 uses it to
	 * check whether a row still fits.
	 */
	PdfWriter   writer;
				
	// DB, files and other parameters
	String databaseDirectory 	= 	"";
	String sNameOfPdf			=	"";
	String acrobatpath			=	"";
	String pdfDirectory			=	"";
	String dbDriver  			= 	"";
	String dbUrl 				=	"";
	String dbUser				=	"";
	String dbPassword			=	"";
														
	// Logo parameters	
	String logoFile 	="";
	String logoX 		="";
	String logoY 		="";
	String logoposX 	="";
	String logoposY 	="";
	String logoOfset 	="";
	String fontpath 	="";

	float F_logoOfset;

	Connection con;

	/**
	 * Prefix of the file name; createTempFile adds a unique part and ".pdf" after it.
	 */
	String naziv_liste = "Listanje_nacina_placanja_";

	Pn01p01 parent;
	
	
	public Pn01p01_5(String args[], Pn01p01 prnt) {

		parent = prnt;

		try {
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

		// Fallback name, used only if creating the temporary file fails. It is a plain
		// concatenation, so pdfDirectory must end with a separator: "/pdf/" gives
		// "/pdf/Listanje_nacina_placanja_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste +".pdf";
		
		File pdfDir = new File(pdfDirectory);
		File tempPdf = new File(naziv_liste);
		
		try {
			// Each run gets its own file, so a listing still open elsewhere is not overwritten.
			// The canonical path is what gets passed to Fun.run.
			tempPdf = File.createTempFile (naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = tempPdf.getCanonicalPath();;
		} 	catch (Exception sqle) {
			sqle.printStackTrace();  System.out.println(sqle.getMessage());
		};
		
		logoFile = IniXml.opcije.get("logoFile","N/A"); 
		logoX = IniXml.opcije.get("logoX","N/A"); 
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset =IniXml.opcije.get("logoOfset","N/A"); 
		fontpath =IniXml.opcije.get("fontpath","N/A"); 
		
		// Runs outside any try block, so a missing or non-numeric logoOfset, such as the "N/A"
		// default, throws NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {

			// A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
			document 	= 	new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer 		=	PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Listanje na\u010dina pla\u0107anja"));
			// The document must be open before Report0 adds content. It is closed before Fun.run,
			// so the file is fully written when it is opened.
			document.open();
			
			Report0();

			document.close();

			try {
				// This connection is the one opened inside Report0.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// open the pdf file
			String ppp[] = new String [1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// report0
	private void Report0() {

		try
		{
			try {
				
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}
				catch (Exception sqle) {
					sqle.printStackTrace(); System.out.println(sqle.getMessage());
				};

				BaseFont 	wtimes		= 	BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			
				Font cour10   			= new Font(wtimes, 9, Font.NORMAL);
				Font cour10b  			= new Font(wtimes, 9, Font.BOLD);

				// Second attempt if the first failed; this time a failure is not caught locally
				// and ends the listing in the outer catch.
				if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				// sql za select
				String sql = "select sifnpl,           " +
				"       opis       " +
				"from   p_nacplac  " +
				parent.sql_where +		
				" order by 1       " ;


			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// The page heading is written once before the first row; later headings come from the
			// page-break branch below.
			PageHead();
			Table datatable = getTableZaglavlje();
			datatable.setDefaultCellBorder( Rectangle.NO_BORDER);
			Cell cell1     = new Cell(new Phrase(" ", cour10));

			// Each row gets its own one-row table so the page fit can be checked per row. If a row
			// does not fit, a new page starts with the heading repeated, and the offset is set to
			// 0 so the row sits right under it.
			while(rs.next()) {

				datatable = getTableZaglavlje();
				datatable.setDefaultCellBorder( Rectangle.NO_BORDER);
				
				
				int w_num=Fun.myGetInt (rs, "sifnpl");

				cell1 = new Cell(new Phrase(String.valueOf(w_num), cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);

				cell1 = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim(), cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell1);

				
				if (!writer.fitsPage(datatable)){
					document.newPage();
					PageHead();
					datatable.setOffset(0);
				}
				document.add(datatable);

			}
			
			rs.close();
			stmt.close();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 1 Zaglavlje PDF dokumenta  
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{	
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder( Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// 2 Zaglavlje PDF dokumenta 
	private Table getTableZaglavlje() throws BadElementException, DocumentException 
	{	
		Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float headerwidths[] = { 30, 70 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setDefaultCellBorder(Table.TOP|Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	// 3 Naslov PDF dokumenta 
	private void PageHead(){
		try{

			// fontovi
			BaseFont wtimes			= 		BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			
			Font cour10   			= 		new Font(wtimes, 10, Font.NORMAL);
			Font cour10b  			= 		new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b   	= 		new Font(wtimes, 14, Font.BOLD);

		
			PdfContentByte cb = writer.getDirectContent();

			float logoWidth =100f;
			float logoHeight = 50f;
			float logoPosX = 400f;
			float logoPosY = 790f;

			try{	
				logoWidth =  Float.parseFloat(logoX); 
				logoHeight =  Float.parseFloat(logoY); 
				logoPosX = Float.parseFloat(logoposX) ; 
				logoPosY = Float.parseFloat(logoposY);
			}
			catch (Exception e){
				e.printStackTrace();
			}
			

			// Logo
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// scaleToFit keeps the aspect ratio, so a 300x100 image in a 100x50 box becomes
			// 100x33.3. The matrix adds no rotation and puts the lower-left corner at logoPosX,
			// logoPosY, measured in points from the page's bottom-left.
			cb.addImage(jpeg,  jpeg.scaledWidth(), 0, 0,  jpeg.scaledHeight(), logoPosX, logoPosY);

			
			// Naslov pregleda
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov;
			
			tablenaslov.setOffset(50);
			cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista na\u010dina pla\u0107anja"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);
			
			// Tabela zaglavlja
			Table zagtable = getTableZaglavlje();  // Pomaknuti se gore malo  za zag
			Cell cellz1;
			
			// Leaves 15 pt between the title and the column header.
			zagtable.setOffset(15);
			cellz1 = new Cell(new Phrase(" ", cour10));
			cellz1 = new Cell(new Phrase(Fun.Convert("\u0160ifra"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);

			cellz1 = new Cell(new Phrase(Fun.Convert("Opis"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz1);

			document.add(zagtable);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Kreira i otvara PDF listu */
	public static void main(String[] args, Pn01p01 prnt) {

		new Pn01p01_5(args, prnt);
	}


}
