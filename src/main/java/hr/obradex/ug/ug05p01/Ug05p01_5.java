/*
 * Builds a PDF listing of the rows of table tpnetp_ug and hands the finished file to Fun.run. main
 * copies the command-line arguments and config values into static fields, creates a uniquely named
 * temporary PDF in pdfDirectory, and opens an A4 iText document. Report0 then opens the JDBC
 * connection, runs the query, and writes each row. PageHead writes a page header before the first
 * row and again whenever a row no longer fits on the page. The document, writer and connection are
 * shared statics, so Report0 must connect before PageHead runs, because GetNazivOJ reads con.
 */
package hr.obradex.ug.ug05p01;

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
import java.util.Date;

public class Ug05p01_5 {
	/**
	 * Created in main and written to by Report0 and PageHead. Nothing may be added until main has
	 * called document.open().
	 */
	static Document document = null;
	static PdfWriter writer;
	//----------------------------------------------------------------------------------------	
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	// - staza do acrobata
	public static String acrobatpath = "";  
	// - directory u koji se sprema pdf dokument
	public static String pdfDirectory = "";
	// - driver za jdbc
	public static String dbDriver = "";
	// - url za jdbc
	public static String dbUrl = "";
	// - korisnik za jdbc
	public static String dbUser = "";
	// - korisnikova lozinka za jdbc
	public static String dbPassword = "";
	// - ime logo slike
	public static String logoFile    = "";
	// - pozicija logotipa slike
	public static String logoX    = "";
	public static String logoY    = "";
	// - pozicija logotipa teksta
	public static String logoposX    = "";
	public static String logoposY    = "";
	// - razmak izmedju dijelova teksta
	public static String logoOfset    = "";
	// - defaultni font
	public static String fontpath = "";
	public static String fontpathb = "";
	
	
	//------------------------------------------------------------------------------------------

	//
	//   parametri za rad programa
	//
	public static String w_nivo      ="0";
	public static String w_skladiste ="0";
	public static String w_trgovina  ="0";
	public static String w_godina    ="0";
	public static String w_status    ="0";
	public static String w_operater  ="0";     
	public static String w_temelj    ="0";     
	public static String w_simboli   ="0";     
	
	
	
		
	/**
	 * Parsed from the logoOfset config value and used as the offset of every title table made by
	 * getTableNaslov.
	 */
	public static float F_logoOfset  ;
			
	
	/**
	 * Opened in Report0, read by GetNazivOJ during each page header, and closed by main on both
	 * the success path and the error path.
	 */
	public static Connection con;
	/**
	 * Used as the prefix of the temporary PDF's file name.
	 */
	public static String naziv_cjenika   = "Porez_iz_neto_" ;   //  naziv_cjenika je naziv dokumenta
	public static int w_poduzece = 00;

	static String stdateFormat = "dd.MM.yyyy";
	static String dateFormat = "dd/MM/yyyy";
	/**
	 * Expects at least nine arguments: index 0 is the company number, parsed as an int, and
	 * indexes 1 to 8 are kept as strings. With fewer arguments, an ArrayIndexOutOfBoundsException
	 * is thrown here before any config is read.
	 */
	public static void main(String[] args) {	

		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_temelj    = args[7];
		w_simboli   = args[8];
		
		
		try {
			// A config load failure is only printed. The lookups below still run, each with "N/A"
			// as its fallback value.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// - baza – path
		databaseDirectory = (IniXml.opcije.get("databaseDirectory","N/A"));
		pdfDirectory = (IniXml.opcije.get("pdfDirectory","N/A"));
		acrobatpath = (IniXml.opcije.get("acrobatpath","N/A"));
		// - driver za jdbc
		dbDriver = (IniXml.opcije.get("dbDriver","N/A"));
		// - url za jdbc
		dbUrl = (IniXml.opcije.get("dbUrl","N/A")) ;
		// - korisnik za jdbc
		dbUser = (IniXml.opcije.get("dbUser","N/A")) ;
		// - korisnikova lozinka za jdbc
		dbPassword = (IniXml.opcije.get("dbPassword","N/A")) ;
		
		
		
		// - generira se ime pdf fajla kao naziv_cjenika.pdf
		sNameOfPdf = pdfDirectory+naziv_cjenika + ".pdf";
		
		// - pdf fajl se stvara kao privremeni fajl u directoriju pdfDirectory
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so each
			// run writes a new file, for example Porez_iz_neto_<digits>.pdf, instead of
			// overwriting an earlier one.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage ());
		}
		// - ime slike
		logoFile = (IniXml.opcije.get("logoFile","N/A"));
		logoX    = (IniXml.opcije.get("logoX","N/A"));    
		logoY    = (IniXml.opcije.get("logoY","N/A"));    
		logoposX    = (IniXml.opcije.get("logoposX","N/A"));    
		logoposY    = (IniXml.opcije.get("logoposY","N/A"));    
		logoOfset    = (IniXml.opcije.get("logoOfset","N/A"));   
		// - font
		fontpath = (IniXml.opcije.get("fontpath","N/A"));
		fontpathb = (IniXml.opcije.get("fontpath","N/A"));
	
		
		
		// This call sits outside any try block, so a value that is not a number (including the
		// "N/A" fallback) throws NumberFormatException and ends main.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// - poduzece je prvi parametar
			w_poduzece = Integer.parseInt(args[0]); 
			// -- kreira se dokument za pisanje
			document = new Document(PageSize.A4,26,26,25,25);
			writer  = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Attached before open so the page events apply from the first page onward.
			writer.setPageEvent(events);
			// -- Metapodaci
			

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa poreza iz neta")); 

			// Metadata has to be added before open. Every add call in Report0 and PageHead has to
			// come after it.
			document.open();
			
			// -- ispis izvjestaja

			Report0();
			// -- zatvaranje dokumenta je obavezno
			document.close();
				
			try {
				  con.close();
			} catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println (sqle.getMessage ());
			}	    
			
			String[] ppp = { sNameOfPdf };
			// Runs only after document.close() has written the file out completely.
			Fun.run(ppp);
		
		} catch (Exception  e) {
			e.printStackTrace();
			// Any failure while closing is ignored here, so the error dialog below is still shown,
			// even when con was never opened.
			try { con.close(); } catch (Exception ee) {}
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}	    
	    
	}

	/**
	 * Errors from loading the driver are only printed. The connection is then retried below, and
	 * any exception from that retry, the query, or the rows is wrapped in a RuntimeException and
	 * reported through main's catch.
	 */
	private static void Report0() {
		String databaseDriverName;
		try {
			// Load database driver if not already loaded
			try {
			    databaseDriverName = dbDriver;
				Class.forName (databaseDriverName).newInstance ();
				// Get a connection to the database
				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println (sqle.getMessage ());
			}

			// CP1250 encoding with the font embedded in the PDF. fontpath must point to a font
			// file that BaseFont can load.
			BaseFont wtimes   = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10      = new Font(wtimes, 10, Font.NORMAL);
			// Despite its name, this font is 12-point bold, and it is used for every data cell.
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// Get a connection to the database
			if (con == null) con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			// Get a statement from the connection					
			String sql    	= " select *";
			      sql   	= sql + " from tpnetp_ug ";
			      sql   	= sql + " order by sifpnetp  ";
			Statement stmt  = con.createStatement();
			ResultSet rs    = stmt.executeQuery(sql);									

			// -- generira se zaglavlje stranice, tj. naziv oj, datum, naslov i zaglavlje tabele
			PageHead();
			// --
			// --  tabela 
			// 
			Table datatable = getTable();
			// 		
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));

			// Given to each row's table at the setOffset call inside the loop, just before the fit
			// test.
			float w_ofset  = -15;
			while (rs.next()) {
				// - 1.  sifra
				try {
			   		cell1 = new Cell(new Phrase(rs.getString("sifpnetp").trim(), cour10b));
				} catch (Exception sqle) {
			   		cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell1);
				
		
				// - 2.  od iznosa
				try {
			   		cell2 = new Cell(new Phrase(rs.getString("odcifre").trim(), cour10b));
				} catch (Exception sqle) {
			   		cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell2);
				
				// - 3.  do iznosa
				try {
			   		cell3 = new Cell(new Phrase(rs.getString("docifre").trim(), cour10b));
				} catch (Exception sqle) {
			   		cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);
						
				// - 4.  fiksni iznos
				try {
			   		cell3 = new Cell(new Phrase(rs.getString("fixpnetp").trim(), cour10b));
				} catch (Exception sqle) {
			   		cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);
				
				// - 5.  postotak
				try {
			   		cell3 = new Cell(new Phrase(rs.getString("pospnetp").trim(), cour10b));
				} catch (Exception sqle) {
			   		cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);

				datatable.setOffset(w_ofset);			
				datatable.setCellpadding(5);
		
				// The table holds exactly one row at this point, so the test decides page breaks
				// one row at a time. On overflow, the header is repeated at the top of the new
				// page before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
			
				document.add( datatable );
				// Starting a fresh table for each row is what keeps the fitsPage test per row
				// rather than for the whole listing.
				datatable = getTable();
				datatable.setOffset(-10);
			}
			rs.close();
			stmt.close();
			
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
   }
	/**
	 * Five columns of 20 percent each across the full width, with no borders. When a row is short,
	 * auto-fill pads it with empty cells.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(1f); 
		datatable.setSpacing(0f);
		
		float[] headerwidths = {20,20,20,20,20}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);		
		datatable.setDefaultRowspan(1);

		return datatable;
	}      
		/**
		 * A single full-width column with no border, pushed by the configured logo offset.
		 */
		private static Table getTableNaslov() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
			datatable.setPadding(1f); 
			datatable.setSpacing(0f);
			datatable.setOffset(F_logoOfset);
					
			float[] headerwidths = {100}; // percentage
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);		
			datatable.setDefaultRowspan(1);
	
			return datatable;
		}      

	/**
	 * Writes the unit name and date, an empty spacer row, the centred title, two small blank lines
	 * and the boxed column headings. Exceptions are only printed, so a page can end up with a
	 * partial header while the report carries on.
	 */
	private static void PageHead() {
		try {
				BaseFont wtimes   = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
				BaseFont wtimesb   = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
				Font cour4u		= new Font(wtimes, 4, Font.BOLD);
				Font cour10      = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
				Font times8b = new Font(wtimesb, 8, Font.BOLD);
				Font times8      = new Font(wtimes, 8, Font.NORMAL);
				
				// At 4 points, each newline adds only a small gap.
				Paragraph newLine = new Paragraph("\n",cour4u);
				newLine = new Paragraph("\n",cour4u);
		
				Table tablenaslov = getTableNaslov();
				Cell cell = null;

				// -- 1.  naziv organizacijske jedinice
				cell = new Cell(new Phrase(GetNazivOJ(w_poduzece+"", w_trgovina), times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cell);
				// -- 2. Datum
				cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat)  , times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				tablenaslov.addCell(cell);
			    // At the top of the page: a negative offset there prints the title and the column heads over it.
			    tablenaslov.setOffset(0);
				document.add(tablenaslov);

				// The single cell occupies the first of five columns, and auto-fill adds the other
				// four, giving one empty borderless row that acts as a spacer.
				tablenaslov = getTable();
				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cell);			   
				document.add(tablenaslov);
				
				tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

				cellnaslov = new Cell(new Phrase(Fun.Convert("Porez iz neto"), cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// A negative offset pulls the title up towards the spacer row above it.
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				 
												 
				// -- dva reda razmaka
				document.add( newLine );
				document.add( newLine );

				
				// -- kreira se zaglavlje tabele
				Table zagtable = getTable();
				// NO_BORDER is 0, so the sum is the four sides together, which draws a full box
				// around each heading cell.
				zagtable.setDefaultCellBorder(Rectangle.NO_BORDER + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM +Rectangle.TOP );
				Cell cellz1 = new Cell(new Phrase(" ", cour10));
				Cell cellz2 = new Cell(new Phrase(" ", cour10));

				
				cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
				cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable.addCell(cellz1);

				cellz2 = new Cell(new Phrase(Fun.Convert("Od iznosa"), cour10b));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable.addCell(cellz2);

				cellz2 = new Cell(new Phrase(Fun.Convert("Do iznosa"), cour10b));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable.addCell(cellz2);
				
				cellz1 = new Cell(new Phrase(Fun.Convert("Fiksni iznos"), cour10b));
				cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable.addCell(cellz1);
				
				cellz1 = new Cell(new Phrase(Fun.Convert("Postotak"), cour10b));
				cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable.addCell(cellz1);
				
				document.add(zagtable);
	    }
	    catch (Exception e) {
			e.printStackTrace();
		}
   }

   /**
    * Looks up the name of the unit at level 10 for the given company and unit code. The values are
    * bound as string parameters. The method returns "" when no row matches, and rethrows any
    * failure as BMException with the original message.
    */
   public static String GetNazivOJ(String poduzece, String oj) throws BMException   { 
		String naziv = "";
		try {
			String sql = "select nazorgj "
			           + "  from torgjed "
			           + " where        poduzece = ?"
			           + "   and nivoorg  = 10"	      
			           + "   and siforgj  = ?";  
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {
		    	// If several rows match, only the first is used.
		    	naziv = Fun.myGetString(rs,"nazorgj").trim();
		   	} else {
		   		naziv = "";
		   	}
		    rs.close();
		    stmt_read.close();
			return naziv;
	  } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage ());
			throw new BMException (sqle.getMessage ());
	  }
	}
	     
}
