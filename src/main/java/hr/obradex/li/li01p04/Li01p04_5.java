/*
 * Builds a landscape A4 PDF listing the rows of table ttipvir for the company key given as the
 * first argument, then passes the file path to Fun.run. main reads settings from IniXml.opcije
 * into static fields, picks a uniquely named output file, opens the Document and PdfWriter pair,
 * calls Report0, and then closes the document and the connection. Report0 connects, runs the query
 * and adds each row as its own 11-column table. PageHead draws the logo, title and column
 * headings, and Report0 calls it before the first row and again whenever a row no longer fits. All
 * state is passed through static fields, so Report0 and PageHead work only after main has set the
 * document, writer and settings.
 */
package hr.obradex.li.li01p04;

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

// Listing tipova virmana
public class Li01p04_5 {
	
	/**
	 * Shared by main, Report0 and PageHead. Both are created in main before Report0 runs, and
	 * PageHead adds to the document and draws on the writer's direct content.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	/**
	 * Settings start empty and are overwritten in main by IniXml.opcije lookups, each of which
	 * falls back to "N/A" when its key is absent.
	 */
	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String acrobatpath = "";
	static String pdfDirectory = "";
	static String dbDriver = "";
	static String dbUrl = "";	
	static String dbUser = "";
	static String dbPassword = "";
	static String logoFile = "";
	static String logoX = "";
	static String logoY = "";
	static String logoposX = "";
	static String logoposY = "";
	static String logoOfset = "";
	static String fontpath = "";
	/**
	 * Table offset used by getTableNaslov; it stays 0.0 when logoOfset cannot be parsed.
	 */
	static float F_logoOfset;
	
	/**
	 * Opened in Report0 and closed in main once the document is closed.
	 */
	static Connection con;
	
	/**
	 * Serves as the temp-file prefix and as the base of the fallback PDF name.
	 */
	static String naziv_liste = "Listanje_tipova_virmana_";
	
	/**
	 * Bound to the poduzece parameter of the query and replaced in main by the first command-line
	 * argument.
	 */
	static String w_poduzece = "0";	
	
	public static void main(String args[]) {
		
		try {
			// A load failure is only printed, and execution still reaches the lookups below.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		 
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");	
		// Fallback path, kept only if temp-file creation fails. pdfDirectory is concatenated
		// without a separator, so it must end with one: "/out/" gives
		// "/out/Listanje_tipova_virmana_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		w_poduzece = args[0];	
		
		File pdffile3 = new File(pdfDirectory);
		
		File pdffile1 = new File(naziv_liste);
		try{	
			// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
			// create separate files instead of overwriting one. The canonical path is then used
			// both for writing and for opening.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath(); 		
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());		   
		}
		
		logoFile  = IniXml.opcije.get("logoFile","N/A");
		logoX     = IniXml.opcije.get("logoX","N/A");
		logoY     = IniXml.opcije.get("logoY","N/A");
		// These keys end in "r", so the settings file must use those names for the logo position.
		logoposX  = IniXml.opcije.get("logoposXr","N/A");
		logoposY  = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath  = IniXml.opcije.get("fontpath","N/A");
		
		// A missing or non-numeric logoOfset is only printed; the offset keeps its default.
		try { F_logoOfset   = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		 
		try {			

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
						
			document.addAuthor("Example Company d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Listanje tipova virmana"));
			
			// The document must be open before Report0 adds content, and closed before Fun.run so
			// the writer has finished the file.
			document.open();
			Report0();			
			document.close();
			
			try {				
				// Closing here covers the connection opened in Report0; a failure is only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());		   
			}				
			
			String[] ppp = new String[1];
			ppp[0]=sNameOfPdf;
			Fun.run(ppp);
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	private static void Report0() {
		
		try {
							
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class lets DriverManager find it. Any failure here is printed
				// and leaves con null, which the check below handles.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);			
			}		   
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());		   
			}
						
			// The font file at fontpath is loaded with Cp1250 encoding and embedded in the PDF;
			// data cells use the 9-point bold variant.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font (wtimes, 9, Font.NORMAL);
			Font cour10b = new Font (wtimes, 9, Font.BOLD);
				
			// A second connection is opened only when the one above failed, so the connection
			// closed in main is the only one.
			if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);			
			// Twelve columns are selected. poduzece is only filtered on; the other eleven are
			// printed in the same order as the heading cells in PageHead.
			String sql = "select  poduzece ,        " +
                             "tipvir   ,        " +
                             "nazvir   ,        " +
                             "svrdoz1  ,        " +
                             "svrdoz2  ,        " +
                             "ukorist1 ,        " +
                             "ukorist2 ,        " +
                             "sifinv   ,        " +
                             "zirop1   ,        " +
                             "pozivo1  ,        " +
                             "pozivo2  ,        " +
                             "iban       " +
                             "from  ttipvir     " +
                             "where poduzece = ?";
			
			PreparedStatement stmt 	= con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			ResultSet rs 			= stmt.executeQuery();
			
			String w_num = "";
			
			// Heading for the first page; later pages get theirs from the fit check below.
			PageHead();
			Table datatable = getTableZaglavlje();								
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
			Cell cell1 = new Cell(new Phrase(" ", cour10));			
			
			// Each row is built as its own one-row table, so the page-fit test works row by row
			// and a page break always falls between rows.
			while (rs.next()) { 
				datatable = getTableZaglavlje();								
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);				
				
					// Tip virmana					
					int tipvir = Fun.myGetInt( rs, "tipvir" );
					// Integers are turned into text by concatenation, for example 3 becomes "3".
					w_num = "" + tipvir;
					cell1 = new Cell(new Phrase(w_num, cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell1);
					
					// Naziv virmana
					cell1 = new Cell(new Phrase(Fun.myGetString(rs, "nazvir").trim(), cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell1);	
					
					// Svrha doznake 1
					cell1 = new Cell(new Phrase(Fun.myGetString(rs, "svrdoz1").trim(), cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell1);	

					// Svrha doznake 2	
					cell1 = new Cell(new Phrase(Fun.myGetString(rs, "svrdoz2").trim(), cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell1);						
					
					// U korist racuna 1
					cell1 = new Cell(new Phrase(Fun.myGetString(rs, "ukorist1").trim(), cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell1);	

					// U korist racuna 2
					cell1 = new Cell(new Phrase(Fun.myGetString(rs, "ukorist2").trim(), cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell1);	

					// sifra
					int sifinv = Fun.myGetInt( rs, "sifinv" );
					w_num = "" + sifinv;					
					cell1 = new Cell(new Phrase(w_num, cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell1);

					// Ziro racun
					cell1 = new Cell(new Phrase(Fun.myGetString(rs, "zirop1").trim(), cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell1);
					
			
					// broj modela
					int pozivo1 = Fun.myGetInt( rs, "pozivo1" );
					w_num = "" + pozivo1;					
					cell1 = new Cell(new Phrase(w_num, cour10b));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell1);	
					
					// Poziv na broj
					cell1 = new Cell(new Phrase(Fun.myGetString(rs, "pozivo2").trim(), cour10b));						
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell1);							

					// Iban
					cell1 = new Cell(new Phrase(Fun.myGetString(rs, "iban").trim(), cour10b));						
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell1);	
					
				// When the row table does not fit in the space left on the page, a new page is
				// started and the heading is redrawn. The row's offset is set to 0 so it sits
				// directly under the new heading.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
					datatable.setOffset(0);
				}
			
				document.add(datatable);				
				
			} 
			
			rs.close();
			stmt.close();

			return;
		}
		catch(Exception e)
		  {
		  e.printStackTrace();
		  }
	}	
	
	/**
	 * Builds a single full-width column without borders, used for the title line. Its offset comes
	 * from F_logoOfset, and callers may replace it, as PageHead does with 50.
	 */
	private static Table getTableNaslov() throws BadElementException,
	DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);				
		datatable.setOffset(F_logoOfset);
		
		float[] headerwidths = { 100 }; // percentage				
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Builds the 11-column layout shared by the heading and every data row, so their columns line
	 * up. The widths are percentages summing to 100 (7+8+8+7+10+10+5+15+5+10+15). Cells fill left
	 * to right, and autofill pads a row with fewer than 11 cells.
	 */
	private static Table getTableZaglavlje() throws BadElementException,
	DocumentException {
		Table datatable = new Table(11); 
		datatable.setPadding(5); 
		datatable.setSpacing(0);				
		float[] headerwidths = {7, 8, 8, 7, 10 ,10 ,5 ,15, 5, 10, 15}; // percentage				
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setDefaultCellBorder(Rectangle.ALIGN_JUSTIFIED);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Fonts are recreated on each call. The logo is drawn at a fixed page position, outside the
	 * text flow, while the title and heading tables are added to the flow at the current position.
	 */
	private static void PageHead() {		
		try {	
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font (wtimes, 10, Font.NORMAL);
			Font cour10b = new Font (wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font (wtimes, 14, Font.BOLD);
			
			PdfContentByte cb = writer.getDirectContent();

			// Defaults apply to any value not reached by the parses below. The four parse in
			// sequence, so if logoY is "N/A", the width comes from logoX while the height and both
			// positions keep 50, 400 and 790.
			float logoWidth=100;	
			float logoHeight=50;
			float logoPosX=400;  
			float logoPosY=790;
			
			try {
				logoWidth  = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			}
			catch (Exception e) {
				e.printStackTrace();
			}			
			
			try {
			// A missing or unreadable logo file is only printed, and the page continues without a
			// logo.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);			
			// scaleToFit keeps the aspect ratio, so a 200x50 image fitted into 100x50 becomes
			// 100x25. The matrix uses the scaled size and places the lower-left corner at
			// logoPosX, logoPosY, measured in points from the page's bottom-left.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);	
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// Naslov table ---------------------------------------------------------------------	
			Table tablenaslov = getTableNaslov();
			// Leaves 50 points above the title.
			tablenaslov.setOffset(50);
			
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista tipova virmana"), cour_naslov_b));							
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);	
			document.add(tablenaslov);					
						
			// Zaglavlje A4print ---------------------------------------------------------------------	
			Table zagtable = getTableZaglavlje();
			// Leaves 15 points between the title and the column headings.
			zagtable.setOffset(15);
			
			Cell cellz1 = new Cell(new Phrase(" ", cour10));			
			
					// Tip virmana	
					cellz1 = new Cell(new Phrase(Fun.Convert("Tip virmana"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable.addCell(cellz1);
				
					// Naziv virmana
					cellz1 = new Cell(new Phrase(Fun.Convert("Naziv virmana"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable.addCell(cellz1);	

					// Svrha doznake 1
					cellz1 = new Cell(new Phrase(Fun.Convert("Svrha doznake 1"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable.addCell(cellz1);	
					
					// Svrha doznake 2					
					cellz1 = new Cell(new Phrase(Fun.Convert("Svrha doznake 2"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable.addCell(cellz1);
					
					// U korist racuna 1
					cellz1 = new Cell(new Phrase(Fun.Convert("U korist računa 1"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable.addCell(cellz1);	

					
					// U korist racuna 2					
					cellz1 = new Cell(new Phrase(Fun.Convert("U korist računa 2"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable.addCell(cellz1);

					// sifra
					cellz1 = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));							
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable.addCell(cellz1);	
					
					// Ziro racun
					cellz1 = new Cell(new Phrase(Fun.Convert("Žiro račun"), cour10b));
					// Account, call-number and IBAN headings are left-aligned to match their
					// left-aligned data cells.
					cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable.addCell(cellz1);
					
					// broj modela
					cellz1 = new Cell(new Phrase(Fun.Convert("Broj modela") , cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable.addCell(cellz1);
					
					
					// Poziv na broj
					cellz1 = new Cell(new Phrase(Fun.Convert("Poziv na broj"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable.addCell(cellz1);	
					
					// Iban
					cellz1 = new Cell(new Phrase(Fun.Convert("IBAN"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable.addCell(cellz1);						

			document.add(zagtable);
		}
		catch(Exception e)
		  {
		  e.printStackTrace();
		  }
	}
	
}
