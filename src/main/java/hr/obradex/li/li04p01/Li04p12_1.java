/*
 * Builds a PDF listing of payments grouped by statement number and payment date, with a grand
 * total, and hands the file to Fun.run. main copies the launch arguments, reads the configuration,
 * creates a uniquely named PDF in the configured directory and opens an A4 document; Report0 opens
 * the connection, draws the logo, runs the query and, for each result row, calls ispis_izvod to
 * write a separate five-column table, starting a new page plus PageHead whenever a row does not
 * fit. PageHead repeats the title, statement range and column headings on each page, using
 * prvi_prolaz_h so only the first page keeps the logo offset. The running total and that flag are
 * never reset, so one object produces one report.
 */
package hr.obradex.li.li04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Li04p12_1 Listanje uplata po izvodima
 * 
 */
public class Li04p12_1 {
	/**
	 * Shared by every method: created in main before Report0 runs and closed there after it
	 * returns.
	 */
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "", sNameOfPdf = "", acrobatpath = "",
			pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "", logoX = "", logoY = "", logoposX = "",
			logoposY = "", logoposXr = "", logoposYr = "", logoOfset = "";
	private String fontpath = "";
	/**
	 * Vertical offset of the title on the first page, from logoOfset; it stays 0 when that value
	 * is not a number.
	 */
	public float F_logoOfset = 0;
	public Connection con;
	public String naziv_liste = "Lista_uplata_po_izvodima_";
	/**
	 * Launch arguments 0 to 6; only the company and unit values reach the query.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0",
			w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "0";
	/**
	 * Current row, written by the Report0 loop and read by ispis_izvod.
	 */
	private String w_datupl = "";
	private int w_broizv = 0;
	/**
	 * t_placeno accumulates every row's amount for the totals line.
	 */
	private double w_placeno = 0, t_placeno = 0;
	// prvi ispis zaglavlja stranice
	private boolean prvi_prolaz_h = true;
	/**
	 * Statement range as typed, used both as query bounds and in the subtitle.
	 */
	private String wizvodod = "";
	private String wizvoddo = "";

	/**
	 * An instance method despite its name; expects at least ten arguments, 7 to 9 being read by
	 * Report0.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// *********************************************************************************
		// Read the .ini file
		// ***********************************************************************************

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
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// createTempFile inserts a generated number between prefix and suffix, so every run writes
		// a new file in pdfDirectory; if it fails, sNameOfPdf keeps the joined name from above.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// *********************************************************************************
		// Get image from a file
		// ***********************************************************************************
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A missing or non-numeric logoOfset is only printed; the offset keeps its default.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		try {
			// A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));

			// **************************************************************************
			// Page events
			// **************************************************************************
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// **************************************************************************
			// Doc info
			// **************************************************************************
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje uplata po izvodima");

			// The document must be open before Report0 adds content, and close writes the file out
			// before it is passed to Fun.run.
			document.open();
			Report0(args);
			document.close();
			try {
				// The connection was opened in Report0 and is closed only after the document is
				// finished.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = new String[] { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// **************************************************************************
	// Ispis uplata po izvodima
	// **************************************************************************
	private void Report0(String[] args) {

		// Arguments 7 to 9 are read only here: year, first statement and last statement.
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String wgodinaz = args[7];
			wizvodod = args[8];
			wizvoddo = args[9];
			String strsql = "";

			try {
				// load the driver
				String databaseDriverName = dbDriver;
				// Each run opens its own connection, kept in con until main closes it.
				Class.forName(databaseDriverName).newInstance();

				// open the database connection
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// **************************************************************************
			// Fonts
			// **************************************************************************
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			// **********************************************************************************************
			// Logo
			// ############################################################################
			// ********************************************************************************
			PdfContentByte cb = writer.getDirectContent();
			// Logo defaults in points; parsing stops at the first bad value, so if only logoposX
			// is not numeric, size comes from configuration while position stays at 400,790.
			float a = 100, b = 50, x = 400, y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A missing logo file only leaves the logo out.
			try {
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);

			// The matrix scales the image to its fitted size and puts its lower-left corner at
			// x,y, measured from the page's lower-left; on A4's 842-point height, y 790 lies near
			// the top.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// **********************************************************************************************
			// podatci
			// ###################################################################################
			// **********************************************************************************

			strsql = "select broizv       , to_char(datupl,'dd-MM-yyyy') as datupl , sum(placeno)  as placeno from tufup where poduzece  = ?"
					+ " and oj       = ?"
					+ " and broizv   between ? and ?"
					+ " and to_char(datupl,'yyyy') = ?"
					+ " group by broizv , datupl "
					+ " order by broizv, datupl ";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// new BigDecimal throws NumberFormatException on empty or non-numeric text, which the
			// outer catch prints before any row is written.
			stmt.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			stmt.setBigDecimal(2, new BigDecimal(w_trgovina.trim()));
			stmt.setBigDecimal(3, new BigDecimal(wizvodod.trim()));
			stmt.setBigDecimal(4, new BigDecimal(wizvoddo.trim()));
			// Compared as text with to_char(datupl,'yyyy'), so only a four-digit year matches.
			stmt.setString(5, wgodinaz);
			ResultSet rs = stmt.executeQuery();
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Headings go out before the first row so the first page is headed even when the query
			// returns nothing.
			PageHead();
			Cell cell = null;
			Table datatable = null;

			while (rs.next()) {
				w_broizv = Fun.myGetInt(rs, "broizv");
				w_datupl = Fun.myGetString(rs, "datupl");
				w_placeno = Fun.myGetDouble(rs, "placeno");

				ispis_izvod();
				t_placeno = t_placeno + w_placeno;

			} // end while

			// Totals row: the label spans the first three columns, the total takes the fourth and
			// the fifth is auto-filled; setting the default border before the cells are added
			// gives them lines above and below.
			datatable = getTable();
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
			cell = new Cell(new Phrase("Sveukupno :", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_placeno), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Same fit test as the data rows, so the totals row is never split from a heading.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// **********************************************************************************************
	// Zaglavlje tablice
	// #################################################################################
	// **********************************************************************************************
	private Table getTable() throws BadElementException, DocumentException {
		// a table with five columns
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f); // odmak iz zaglavlja
		float[] headerwidths = { 20, 10, 35, 15, 20 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); // bez okvira
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// **********************************************************************************************
	// Zaglavlje tablice
	// #################################################################################
	// **********************************************************************************************
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// a table with one column
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0f); // odmak iz zaglavlja
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); // bez okvira
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// **********************************************************************************************
	// Zaglavlje stranice
	// ###########################################################
	// **********************************************************************************************
	private void PageHead() {
		// Called once before the rows and again after each forced page break.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// Only the first page keeps the logo offset; later pages pull the title to the page's top (offset 0)
			// because no logo is drawn there.
			if (prvi_prolaz_h)
				prvi_prolaz_h = false;
			else
				tablenaslov.setOffset(0);

			Cell cellnaslov = new Cell(new Phrase("Lista uplata po izvodima",
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Subtitle in the default font; offset -8 pulls it up against the title.
			cellnaslov = new Cell(new Phrase("Od izvoda " + wizvodod
					+ " do izvoda " + wizvoddo));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// ***********************************************************************************************
			// ZAGLAVLJE TABLICE
			// ###############################################################
			// ***********************************************************************************************
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;

			// Blank first and last headings line up with the blank edge columns of the data rows;
			// the bottom border underlines the heading row.
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj izvoda", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum uplate", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Plaćeno", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// **********************************************************************************************
	// Za ispis redaka kod prelome stranice
	// #########################################################
	// **********************************************************************************************
	private void ispis_izvod() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table datatable = getTable();
			datatable = getTable();
			// Offset 0 stacks consecutive row tables with no gap between them.
			datatable.setOffset(0);
			Cell cell = null;
			cell = new Cell(new Phrase(""));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_broizv + "", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_datupl, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);

			// Two decimals with locale grouping, e.g. 1234.5 prints as 1,234.50 in an English
			// locale.
			cell = new Cell(new Phrase(fiznos.format(w_placeno), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(""));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The fit test comes before adding, so a row that would overflow starts a new page
			// headed by PageHead.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
