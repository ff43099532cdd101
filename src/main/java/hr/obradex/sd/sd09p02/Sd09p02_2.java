/*
 * Builds a PDF list of invoice records read over JDBC for one company and year, then passes the
 * finished file to Fun.run. The constructor takes the arguments and IniXml settings, creates a
 * uniquely named PDF in the configured directory, opens an A4 iText Document with a page-event
 * handler and calls Report0 between open and close. Report0 queries the table, writes the page
 * header through PageHead, one row per record through red_liste, then a rule and a total row. The
 * methods share state through instance fields: the document and writer, the current row values and
 * the running total.
 */
package hr.obradex.sd.sd09p02;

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
import java.util.logging.Logger;

public class Sd09p02_2 {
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
	/**
	 * Parsed from logoOfset in the constructor, outside any try, so a missing setting (default
	 * "N/A") throws NumberFormatException before the document is created; getTableNaslov uses it
	 * as the title table's offset.
	 */
	float F_logoOfset;
	// global varijable
	Connection con;
	/**
	 * Prefix of the PDF file name, both for the fallback name and for the temp file.
	 */
	String naziv_cjenika = "Lista_faktura_SD_za_knjizenje_";
	// parametri za generiranje liste
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_ddd = "", w_dday = "", w_dmonth = "", w_dyear = "";
	/**
	 * Values of the current database row, set by the loop in Report0 and read by red_liste; they
	 * carry no meaning outside that loop.
	 */
	long w_veza = 0;
	long w_sifpart = 0;
	java.util.Date w_datfak;
	java.util.Date w_datupl;
	String w_nazpart = "";
	double w_iznos = 0.0;
	/**
	 * Running sum of w_iznos over all rows, printed as the total after the loop.
	 */
	double w_ukupno = 0.0;
	int wbrojac = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.sk.sd09p02");

	/**
	 * Expects at least eight arguments: indexes 0 to 6 fill the w_ fields, and args[7] is part of
	 * the fallback file name and is read again in Report0.
	 */
	public Sd09p02_2(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// ucitavanje parametara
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
		// Fallback name, kept only if temp file creation fails; pdfDirectory is concatenated
		// directly, so it must end with a separator to point inside that directory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts random characters between the prefix and ".pdf", so each run
			// gets a new file instead of overwriting an earlier list.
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
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// Registered before document.open() so the handler sees the first page too.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Sample Software d.o.o.");
			document.addCreator("Saldakonti dobavljača ver. 1.00");
			document.addSubject(Fun.Convert("Lista faktura SD za knji`enje"));
			document.open();
			// Adds all content, so it must run after open() and before close().
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Reached only when the report finished without an exception.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());

		}
	}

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
			// load the driver
			try {
				String databaseDriverName = dbDriver;
				// Loading and instantiating the configured driver class registers it with
				// DriverManager before getConnection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(
						Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
			// pripremi upit za glavne parametre
			String sql = "select *  from tfinau  where poduzece = ?"
					+ "   and godina   = ?"
					+ "   and brprenos  =  0 " + "   and oznakadp  = 15 "
					+ "   and daliprt   =  1 "
					+ " order by  veza, broizv";

			// A scrollable result set is needed because the first next() only probes for rows and
			// beforeFirst() rewinds afterwards.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();
			// With no matching rows the report stops here with a BMException, before any header or
			// row is written.
			if (rs.next() == false) {
				// no records found
				throw new BMException(
						Fun.Convert("Nije ozna~ena nijedna faktura!"));
			} else {
				rs.beforeFirst();
			}
			// Only the first page header is written here; later ones come from red_liste when a
			// row spills onto a new page.
			PageHead();
			w_ukupno = 0.0;
			while (rs.next()) {
				w_veza = Fun.myGetLong(rs, "veza");
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				w_datfak = Fun.myGetDate(rs, "sysdat");
				w_datupl = Fun.myGetDate(rs, "datizv");
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_nazpart = Fun.myGetString(rs, "nazivp");
				red_liste();

				// The total grows after each row is written, e.g. rows of 100.00 and 250.50 give
				// 350.50.
				w_ukupno = w_ukupno + w_iznos;
			}// END THE While.

			// The font file from fontpath is loaded with the Cp1250 encoding and embedded in the
			// PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			// Groups thousands and keeps two decimals using the default locale's symbols, e.g.
			// 1234567.5 becomes 1,234,567.50 with English symbols.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			// The negative offset pulls the rule up close to the last row.
			crta.setOffset(-20f);
			document.add(crta);

			Table datatable = getTable();
			datatable.setOffset(-13f);
			// Spanning the first three columns puts the total in the fourth column, under the row
			// amounts; the remaining two columns are left for auto-filling.
			Cell cell = new Cell(new Phrase("UKUPNO :", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(w_ukupno), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);
			document.add(datatable);

			// Close resources
			rs.close();
			stmt.close();
		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			logger.throwing("Sd09p02_2", "Report0", e);
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * One full-width column with only a bottom border, used as a horizontal rule under the rows.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		// Starts the creation of the output datatable
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0); // distances between cells
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Six columns whose percentage widths add up to 100; getTableZaglavlje1 uses the same widths
	 * so the header and data columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// Starts the creation of the output datatable
		Table datatable = new Table(6);
		datatable.setPadding(0f);
		datatable.setSpacing(2); // distances between cells
		float[] headerwidths = { 8, 10, 10, 14, 11, 47 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single-column, borderless title table whose offset comes from the logoOfset setting.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// Starts the creation of the output datatable
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0); // distances between cells
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same column layout as getTable, with thin top and bottom borders framing the column
	 * captions.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		// Starts the creation of the output datatable
		Table datatable = new Table(6);
		datatable.setPadding(0f);
		datatable.setSpacing(2); // distances between cells
		float[] headerwidths = { 8, 10, 10, 14, 11, 47 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds a six-cell table from the current w_ fields and adds it to the document; any
	 * exception is printed and swallowed, so a failing row is skipped and the loop continues.
	 */
	private void red_liste() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			Table datatable = getTable();
			datatable.setOffset(-13f);
			Cell cell = null;

			wbrojac++;

			cell = new Cell(new Phrase((new StringBuilder()).append(w_veza)
					.toString(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(w_datfak), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase((new StringBuilder()).append(w_sifpart)
					.toString(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_nazpart, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// new page with header when the row no longer fits
			if (writer.fitsPage(datatable) == false) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the logo at an absolute position, then adds the title and column caption tables;
	 * errors are printed and the header is left incomplete.
	 */
	private void PageHead() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimesb, 4, Font.BOLD);
			Font cour9b = new Font(wtimesb, 9, Font.BOLD);
			Font cour10b = new Font(wtimesb, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimesb, 14, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			// slaganje i kreiranje pdf-a
			PdfContentByte cb = writer.getDirectContent();
			// These defaults stay for any value not yet parsed when parsing fails, e.g. if only
			// logoposY is invalid, a, b and x come from the settings and y stays 790.
			float a = 30, b = 15, x = 400, y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The image is placed through the direct content at absolute coordinates measured from
			// the page's bottom-left corner, outside the text flow, so it doesn't push the tables
			// down.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun
					.Convert("Lista automatskih faktura za knji`enje"),
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// A second title table with no cells, added with an offset of -10.
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			// Zaglavlje pdf-a
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Broj Fak."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum fak."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum dvo."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra partnera"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10f);
			document.add(zagtable1);
			// Two 4-point line breaks leave a small gap between the captions and the first row.
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
