/*
 * Builds a PDF listing of tfinau records whose datizv falls in a date range, followed by the sum
 * of their amounts. The constructor reads settings through IniXml, creates a temporary PDF in the
 * configured directory and opens an A4 document. Report0 then connects over JDBC, queries the rows
 * and hands each one to red_liste through the w_ fields, so those fields must be filled before
 * every red_liste call. PageHead draws the logo, titles and column header, and is called again
 * whenever a row would not fit on the current page. On success the file is passed to Fun.run; on
 * failure zatvoriPdf closes the document and removes the file.
 */
package hr.obradex.li.li06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

/**
 * Rekapitulacija proknjizenih uplata od datuma do datuma
 */
public class Li06p03_1 {

	/**
	 * Created and opened in the constructor, and shared by Report0, red_liste and PageHead, which
	 * all add content to it.
	 */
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
	String fontpath = "";
	String potpisfontpath = "";

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	
	float F_logoOfset;
	
	/**
	 * Opened in Report0 and closed by the constructor on both success and failure; it stays null
	 * if the driver or connection step fails.
	 */
	Connection con;

	/**
	 * Used as the temporary file prefix, and as part of the fallback name if the temporary file
	 * cannot be created.
	 */
	String naziv_cjenika = "Rek_proknjizenih_uplata_";
	
	// parametri iz argumenata poziva
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";

	/**
	 * Fields of the current result row, written by Report0's loop and read by red_liste before the
	 * next row overwrites them.
	 */
	long w_veza = 0;
	long w_sifpart = 0;
	long w_broizv = 0;
	Date w_datupl;

	String w_nazpart = "";
	
	double w_iznos = 0;
	/**
	 * Running sum of w_iznos, reset before the loop and printed in the closing total row.
	 */
	double w_ukupno = 0;

	int wbrojac = 0;
	
	static final Logger logger = Logger.getLogger("hr.obradex.li.li06p01");

	/**
	 * Konstruktor
	 */
	public Li06p03_1(String args[]) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// This name is used only if createTempFile below throws; otherwise it is replaced by the
		// temporary file's canonical path.
		sNameOfPdf = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";

		File pdffile3 = new File("" + pdfDirectory);
		File pdffile1 = new File("" + naziv_cjenika);
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// in the same directory do not overwrite each other's output.
			pdffile1 = File.createTempFile("" + naziv_cjenika, ".pdf",pdffile3);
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
		// A missing key leaves "N/A", which Float.parseFloat rejects with NumberFormatException;
		// that happens here, outside the try blocks and before any document exists.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		FileOutputStream pdfOut = null;
		try {

			// The margins are in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// define pdfwriter, but dont write anything yet...
			pdfOut = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document,
					pdfOut);

			// define eventhandler instance and tie it to writer
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Likvidatura ver. 1.00");
			document.addSubject(Fun
					.Convert("Rekapitulacija proknji`enih uplata od datuma do datuma"));

			// open()   kaze Document-u da je zavrsio definiranje i da moze krenuti u stvaranje strukture.
			document.open();

			Report0(args);

			// The document must be closed before Fun.run receives the path, because closing
			// flushes the remaining PDF content to pdfOut.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[] { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException e) {
			// con is still null if Report0 failed before connecting; the empty catch absorbs the
			// resulting exception so cleanup continues.
			try {
				con.close();
			} catch (Exception e2) {
			}
			zatvoriPdf(document, pdfOut, sNameOfPdf);
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e2) {
			}
			zatvoriPdf(document, pdfOut, sNameOfPdf);
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * The document is closed before its stream is closed. The file is deleted only if the document
	 * was open at the time of the call, so a failure before document.open() leaves the file on
	 * disk.
	 */
	static void zatvoriPdf(Document document, FileOutputStream pdfOut, String sNameOfPdf) {
		boolean otvoren = document != null && document.isOpen();
		if (otvoren) {
			try {
				document.close();
			} catch (Exception e) {
			}
		}
		try {
			if (pdfOut != null) {
				pdfOut.close();
			}
		} catch (Exception e) {
		}
		if (otvoren) {
			new File(sNameOfPdf).delete();
		}
	}

	private void Report0(String args[]) throws BMException {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// The value read from args[6] above is replaced here by args[7], the same argument the
			// constructor appends to the file name.
			w_operater = args[7];

			String ddd = args[8].trim(); // od datuma

			// Dates are expected as dd.mm.yyyy: characters 0–1 hold the day, 3–4 the month, and
			// everything from index 6 the year. A shorter string makes substring throw, and the
			// generic catch wraps that exception in a BMException.
			String dday = ddd.substring(0, 2);// substring(start, end)
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[9].trim(); //do datuma

			String dday_1 = ddd_1.substring(0, 2);// substring(start, end)
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			// datum do - datdo
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
			Date w_datdo = new Date();
			w_datdo.setTime(gc.getTimeInMillis());

			// datum od - datod
			Date w_datod = new Date();
			// The same calendar is reused for the start date. set(year, month, day) leaves the
			// time fields untouched, so both dates stay at midnight.
			gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			w_datod.setTime(gc.getTimeInMillis());
	
			try {

				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
			
			// Selects rows for the company in args[0] whose oj equals args[3] or 0, with non-zero
			// brprenos and oznakadp 10. BETWEEN includes both end dates, and the rows are ordered
			// by veza.
			String sql = "select * " +
					" from tfinau " +
					" where poduzece = ?" + 
                    "   and (oj = ? or oj = 0 )"+
                    "   and brprenos !=  0 "+
                    "   and oznakadp  = 10 "+
                    "   and datizv between ? and ?"+
                    " order by  veza";
					
			// A scroll-insensitive result set is required here because the emptiness probe below
			// moves the cursor and beforeFirst then rewinds it.
			PreparedStatement stmt = con.prepareStatement(sql, 
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
			stmt.setDate(3, new java.sql.Date(w_datod.getTime()));
			stmt.setDate(4, new java.sql.Date(w_datdo.getTime()));
			
			ResultSet rs = stmt.executeQuery();
			if (rs.next() == false) {
				// Thrown before PageHead runs, so the empty document is discarded by zatvoriPdf in
				// the constructor.
				throw new BMException(Fun.Convert("Nema preba~enih uplata\n" +"u zadanom intervalu."));
			} else {
				rs.beforeFirst();
			}

			PageHead(args);

            w_ukupno = 0;
            
			while (rs.next()) {

				w_veza = Fun.myGetLong(rs, "veza");
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				w_broizv = Fun.myGetLong(rs, "broizv");
				w_datupl = Fun.myGetDate(rs, "datizv");
                w_iznos = Fun.myGetDouble(rs, "iznos");
				w_nazpart = Fun.myGetString(rs, "nazivp");

				// The amount is added after red_liste returns. red_liste swallows its own
				// exceptions, so the total still includes a row whose line failed to print.
				red_liste(args);
				w_ukupno = w_ukupno + w_iznos;
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			// Groups by thousands with two fixed decimals, using the default locale's symbols; for
			// example, 1234567.5 prints as 1,234,567.50.
			String pattern = "###,###,###,##0.00";
			DecimalFormat f_iznos = new DecimalFormat(pattern);

			// A one-cell table whose bottom border draws the rule between the last row and the
			// total.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);

			// Offset 0 (iText 1.4.8 carries a negative one onto what follows): the line stands under the
			// last row; the sum table below uses 0, the same as each row.
			crta.setOffset(0);
			document.add(crta);

			// tablica
			Table datatable = getTable();
			datatable.setOffset(0);
			
			Cell cell = new Cell(new Phrase("UKUPNO ZA UPLATE :", cour9) );
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// The label spans the first five columns, so the total falls in the sixth column,
			// under the amount column of the rows above.
			cell.setColspan(5);
			datatable.addCell(cell);
				
			cell = new Cell(new Phrase(f_iznos.format(w_ukupno), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			document.add(datatable);
			
			// The result set and statement are closed only on this normal path; the connection is
			// closed by the constructor.
			rs.close();
			stmt.close();

		} catch (BMException e) {
			// Message-only BMExceptions, such as the no-rows message, are passed on without a
			// stack trace. Any other exception is printed, logged and then wrapped.
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			logger.throwing("Li06p03_1", "Report0", e);
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * The table draws nothing but its bottom border, which serves as a full-width horizontal line.
	 */
	private Table getTableCrta() throws BadElementException,
			DocumentException {
		// a Table with 1 column
		Table datatable = new Table(1);

		datatable.setPadding(1);// define padding/spacing
		datatable.setSpacing(0);
		// set table width
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths); // percentage
		datatable.setWidth(100.0f); // 100% width
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTable() throws BadElementException, DocumentException {
		// a Table with 6 columns
		Table datatable = new Table(6);

		datatable.setPadding(0); // define padding/spacing
		datatable.setSpacing(2);
		// 6 columns, set table width
		float headerwidths[] = { 10, 8, 12, 40, 10, 20 };
		datatable.setWidths(headerwidths); // percentage
		datatable.setWidth(100.0f); // 100% width
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Centred one-column table for titles. Its offset comes from logoOfset, which controls the
	 * space left above the title beneath the logo.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// a Table with 1 column
		Table datatable = new Table(1);

		datatable.setPadding(1);// define padding/spacing
		datatable.setSpacing(0);
		// Each title table is shifted by the configured logoOfset; callers may override this
		// afterwards with setOffset(0).
		datatable.setOffset(F_logoOfset);
		// set table width
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths); // percentage
		datatable.setWidth(100.0f); // 100% width
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException,DocumentException {
		// a Table with 6 columns
		Table datatable = new Table(6);

		datatable.setPadding(0); // define padding/spacing
		datatable.setSpacing(2);
		// 6 columns, set table width
		float headerwidths[] = { 10, 8, 12, 40, 10, 20};
		datatable.setWidths(headerwidths); // percentage
		datatable.setWidth(100.0f); // 100% width
		datatable.setAutoFillEmptyCells(true);

		// Thin top and bottom borders set the column header apart from the data rows below it.
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM| Rectangle.TOP);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private void red_liste(String args[]) {

		try {

			// The font is loaded again for every row, so the font file at fontpath is read on each
			// call.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			Cell cell = null;
			String pattern = "###,###,###,##0.00";
			DecimalFormat f_iznos = new DecimalFormat(pattern);

			// a table
			Table datatable = getTable();
			datatable.setOffset(0);

			wbrojac++;
			
			// The cells must follow the same order as the PageHead header: veza, broizv, sifpart,
			// name, date, amount.
			cell = new Cell(new Phrase("" + w_veza, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("" + w_broizv, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("" + w_sifpart, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_nazpart, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// When the row does not fit, a new page is started and PageHead repeats the logo and
			// headers there, so the row is always printed below a header.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);// zaglavlje...
			}

			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ispis zajedničke zaglavlja
	 * 
	 */
	private void PageHead(String args[]) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14,Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			PdfContentByte cb = writer.getDirectContent();
			
			// Defaults, in points, for the logo's bounding box (a × b) and its lower-left position
			// (x, y). A4 is 842 points tall, so y = 790 sits near the top of the page.
			float a = 30f;
			float b = 15f;
			
			float x = 400f;
			float y = 790f;
			
			// The values are parsed one by one; if one fails, the values already parsed are kept
			// and the rest keep their defaults.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);

			// Scales the image proportionally so that it fits inside the a × b box.
			jpeg.scaleToFit(a, b);

			//logo u gornji desni kut
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			 
			//centriranje gornje linije...
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija proknji`enih uplata"), cour_naslov_b) );
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			String ddd = args[8].trim(); // od datuma

			String dday = ddd.substring(0, 2);// substring(start, end)
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[9].trim(); //do datuma

			String dday_1 = ddd_1.substring(0, 2);// substring(start, end)
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
         
			tablenaslov = getTableNaslov();
			// The range is rebuilt from the same args[8] and args[9] slices that Report0 parsed,
			// so it prints as given, for example "Od datuma dd.mm.yyyy. do dd.mm.yyyy.".
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10) );
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			
			//poravnavanje za prve slogove
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			
			// zaglavlje 1
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b) );
			cellz = new Cell(new Phrase(Fun.Convert("Broj UFA"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Br.Izv."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra partnera"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Datum izvoda"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0);
			document.add(zagtable1);

			// Two line breaks in a 4-point font leave a small gap between the header and the first
			// row.
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
