/*
 * Writes a PDF summary of one processing run from table tracun and opens it. The constructor reads
 * settings, creates a uniquely named file in pdfDirectory, opens an A4 document and calls Report1.
 * Report1 opens its own connection, checks that rows exist, then fills one six-column table with
 * the run's parameters, its articles and its document-number range. Report1 keeps any failure in
 * reportError; the constructor rethrows it as BMException, and main shows it in an error dialog.
 * The PDF is closed before Fun.run opens it, so it is complete when shown.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Fu07p04_1 {
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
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
	float F_logoOfset = 0f;
	Connection con;
	String naziv_liste = "Izvjestaj_o_obradi_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Parsed from args[7]; bound as the third parameter of both queries.
	 */
	int wbroobr = 0;
	/**
	 * Carries a failure out of Report1, which catches everything itself.
	 */
	hr.obradex.util.BMException reportError = null;


	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	double wukupno = 0;
	

	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");

	public Fu07p04_1 (String[] args) throws hr.obradex.util.BMException {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback name, used only if the temp file below cannot be created; pdfDirectory is
		// joined without a separator, so "/tmp/pdf/" gives "/tmp/pdf/Izvjestaj_o_obradi_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Empty or non-numeric text throws NumberFormatException out of the constructor rather
		// than a BMException.
		wbroobr = Integer.parseInt(args[7]);

		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between prefix and suffix, so repeated prints
			// never overwrite an earlier PDF.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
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
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// logoOfset must be set to a number; the "N/A" fallback makes parseFloat throw before any
		// PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Tip papira u visinu
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event handler is attached before open so it receives events from the first
			// page on.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Software");
			document.addCreator("Fakturiranje ver. 1.00");
			document.addSubject(Fun.Convert("Ponovljena stampa izvjestaja o obradi"));
			document.open();

			// Report1 catches its own exceptions and keeps them in reportError, which is rethrown
			// here so it reaches the handler below.
			Report1();
			if (reportError != null) {
				throw reportError;
			}

			// Closing flushes and finishes the file; only after that is the path handed to
			// Fun.run.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (hr.obradex.util.BMException ep) {
			throw new hr.obradex.util.BMException( ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the whole report body: logo, data check, header cells, article rows and the
	 * document-number range, added to the document as one table.
	 */
	private void Report1() {
		try {
			String strsql;
			PreparedStatement stmt;
			ResultSet rs;

			// Uses the bold font file from fontpathb with CP1250 encoding, embedded, so Croatian
			// letters print correctly.
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					BaseFont.CP1250, true);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			float logoWidth = 100f;
			float logoHeight = 50f;
			float logoPosX = 400f;
			float logoPosY = 790f;
			// Parsing stops at the first bad value, so later fields keep their defaults; if logoX
			// is "N/A", all four stay at 100, 50, 400 and 790.
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
			Image jpeg = Image.getInstance(logoFile) ;
			jpeg.scaleToFit( logoWidth, logoHeight );
			// The image is drawn with its scaled size, lower-left corner at logoPosX and logoPosY
			// in points from the page's bottom-left.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX,logoPosY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			wukupno = 0;
			// DISTINCT spans all four columns, so an article appears once for each distinct
			// tippart and komentar it has; sifart 800 is left out and oj is fixed at 1.
			strsql = 
				"select distinct tippart, komentar, sifart, nazart " + 

				" from  tracun t1 " + 
				" where t1.poduzece =  ? " + 
				"   and t1.godina   =  ? " + 
				"   and t1.oj       = 1" + 
				"   and t1.broobr   = ? " + 
				"   and t1.sifart   <> 800 " + 
				" order by sifart ";

			// If this fails, con stays null, prepareStatement then throws, and the generic catch
			// turns that into reportError.
			try {
				String databaseDriverName = dbDriver ;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setInt(3, wbroobr);

			rs = stmt.executeQuery();
			// The first row is read here only to detect an empty result; it stays current, so the
			// do-while below prints it before calling next again.
			if (rs.next()) {
			} else {
				hr.obradex.util.BMException eee = new hr.obradex.util.BMException(Fun.Convert("Nema podataka za obradu."));
				throw eee;
			}

			Table table;
			table = getTable();
			table = getTable();
			table.setOffset(100f);

			Cell cell = new Cell(new Phrase("Izvje\u0161taj za obradu  broj  " + wbroobr, times12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Parametri obrade :", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setColspan(6);
			table.addCell(cell);

			// Price type and description come from the first row only.
			cell = new Cell(new Phrase("Tip cijene " + Fun.myGetString(rs, "tippart"), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Svrha/Opis obrade " + Fun.myGetString(rs, "komentar").trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Obra\u010dunati su slijede\u0107i artikli ", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setColspan(6);
			table.addCell(cell);

			// Each article row fills all six columns: code (1), name (3) and an empty cell (2).
			do {
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setColspan(1);
				table.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(), times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);  cell.setColspan(3);
				table.addCell(cell);

				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setColspan(2);
				table.addCell(cell);
			} while ( rs.next() );
			rs.close();

			strsql = 
				"select max(brodok), min(brodok) " + 
				" from  tracun t1 " + 
				" where t1.poduzece =  ? " + 
				"   and t1.godina   =  ? " + 
				"   and t1.oj       = 1" + 
				"   and t1.broobr   = ? " ;

			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setInt(3, wbroobr);

			rs = stmt.executeQuery();
			// The aggregate query returns one row, so no check is needed before reading columns 1
			// and 2.
			rs.next();

			int max_racun = Fun.myGetInt(rs, 1);
			int min_racun = Fun.myGetInt(rs, 2);

			// The count is the span of document numbers, so min 1201 and max 1250 print 50.
			cell = new Cell(new Phrase("Ukupno obra\u0111eno ra\u010duna " + (max_racun - min_racun + 1), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Od broja " + (min_racun) + " do broja " + max_racun, times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

		} catch (hr.obradex.util.BMException e) {
			reportError = e;
		} catch (Exception e) {                                        // catch
			// generic
			// Exceptions
			e.printStackTrace(); 
			reportError = new hr.obradex.util.BMException(e.toString());
		}
	}

	/**
	 * Builds an empty borderless six-column table at full width; the widths 10, 40, 12, 12, 12, 12
	 * are relative, and Report1's colspans always add up to these six columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(6);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 10, 40, 12, 12, 12, 12 }; // percentage 
		datatable.setWidths(headerwidths);          
		datatable.setWidth(100);                   // percentage 
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * All the work happens in the constructor; a BMException from it appears in an error dialog
	 * with no parent window.
	 */
	public static void main(String[] args) {
		try {
			Fu07p04_1 m = new Fu07p04_1(args);
			try { 
				m.wait();
			} catch (Exception e) {
			}
		} catch (hr.obradex.util.BMException ew) {
			ew.printStackTrace();
			Fun.ErrDialog(null, ew.getLocalizedMessage());
		}
	}
}
