/*
 * A command-line report that writes the document types of one company (rows of tvrdok, company
 * from args[0]) to an A4 PDF with iText, then opens that file through Fun.run. main reads options,
 * creates a uniquely named file in pdfDirectory, opens the static document and writer, and calls
 * Report0. Report0 connects, draws the logo, queries the rows, and adds each row as its own small
 * table. PageHead runs first and again after every page break. If Report0 sets reportFailed, the
 * file is not opened.
 */
package hr.obradex.bl.bl01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Bl01p01_5 {

	/**
	 * Shared by main, Report0 and PageHead. main must create both before either of the other two
	 * runs.
	 */
	static Document document = null;
	static PdfWriter writer;
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	/**
	 * Parsed from the logoOfset option and used as the offset of the title table in
	 * getTableNaslov.
	 */
	public static float F_logoOfset;

	public static Connection con;

	/**
	 * Prefix of the output file name.
	 */
	public static String naziv_cjenika = "Vrste_dokumenata_bl_";
	public static int w_poduzece = 0;

	/**
	 * Set only by Report0's outer catch; main reads it to decide whether to launch the viewer.
	 */
	private static boolean reportFailed = false;

	public static void main(String[] args) {

		// citaj parametre iz ini datoteke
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

		// Fallback path, which joins pdfDirectory and the name with no separator. It lands inside
		// the directory only when pdfDirectory ends with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		File pdfDir = new File(pdfDirectory);
		File tempFile = new File(naziv_cjenika);
		try {
			// Each run gets a new unique name in pdfDir, the prefix plus generated characters plus
			// ".pdf". On failure, the fallback path above is kept.
			tempFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDir);
			sNameOfPdf = tempFile.getCanonicalPath();
		} catch (Exception sqle) { // Catch any errors
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// A missing or non-numeric logoOfset throws here; it is only printed and the offset keeps
		// its last value (0 at first).
		try {
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		try {

			// A missing or non-numeric args[0] throws into the outer catch before the document
			// opens, leaving the temp file from above empty.
			w_poduzece = Integer.parseInt(args[0]);

			// Margins in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before open so the page events apply from the first page.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa vrsti dokumenata u blagajni"));

			document.open();
			reportFailed = false;
			Report0();

			// Closing writes out the PDF, which must happen before Fun.run opens the file.
			document.close();
			try {
				// If Report0 never connected, con is null and the resulting exception is only
				// printed.
				con.close();
			} catch (Exception sqle) { // Catch any errors
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			// Errors caught inside PageHead do not set reportFailed, so the file still opens after
			// them.
			if (!reportFailed)
				Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void Report0() {

		try {

			/* konekcije na bazu */
			try {

				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) { // Catch any errors
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			PdfContentByte cb = writer.getDirectContent();
			// Defaults used when parsing fails. Parsing stops at the first bad value, so with
			// logoY = "N/A" the width comes from logoX, while the height (50) and position (400,
			// 790) keep their defaults.
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosX = 400;
			float logoPosY = 790;
			try {

				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the logo cannot be loaded, the outer catch sets reportFailed and no rows are
			// written.
			Image jpeg = Image.getInstance(logoFile);
			// logo
			jpeg.scaleToFit(logoWidth, logoHeight);
			// The matrix (width, 0, 0, height) draws the image at its scaled size with its
			// lower-left corner at (logoPosX, logoPosY), in points from the bottom-left of the
			// page. A4 is 842 points high.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX, logoPosY);

			// Cp1250 encoding with the font embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			// Opens a second connection only when the one above failed or is closed, so main
			// closes the one in use.
			if (con == null || con.isClosed())
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// The company is an int, so only digits enter the SQL; "order by 1,2" sorts by the
			// first two columns.
			String sql = "select * from tvrdok " + "  where poduzece = "
					+ w_poduzece + " order by 1,2";

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			PageHead();

			// The first row table has no offset; each later table gets -10 below, which pulls rows
			// closer together.
			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			while (rs.next()) {

				// A null vrdok makes trim throw, and the catch puts a blank cell in its place.
				try {
					cell1 = new Cell(new Phrase(rs.getString("vrdok").trim(),
							cour10b));
				} catch (Exception sqle) { // Catch any errors
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell1);

				try {
					cell2 = new Cell(new Phrase(
							rs.getString("opisdok").trim(), cour10b));
				} catch (Exception sqle) { // Catch any errors
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell2);

				try {
					// The third column is always empty, matching the empty third header cell.
					cell3 = new Cell(new Phrase("", cour10b));
				} catch (Exception sqle) { // Catch any errors
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell3);

				// When the row does not fit, a new page and a new header come first, so every page
				// starts with the title and header.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

				datatable = getTable();
				datatable.setOffset(-10);

			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			reportFailed = true;
		}

	}

	// definicija tabele za tisak stavki

	private static Table getTable() throws BadElementException,
	DocumentException {
		// The widths 15/65/10 are relative and sum to 90. At full width that is about 16.7%, 72.2%
		// and 11.1%.
		Table datatable = new Table(3);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 15, 65, 10 };
		datatable.setWidths(headerwidths);

		// Width as a percentage of the space between the margins.
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private static Table getTableNaslov() throws BadElementException,
	DocumentException {
		// definicija tabele za tisak naslova izvje{taja

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// A one-column title table moved by F_logoOfset.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private static Table getTableZaglavlje() throws BadElementException,
	DocumentException {
		// Uses the same column widths as getTable, so header cells line up with row cells; it adds
		// padding and top and bottom borders.
		Table datatable = new Table(3);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 15, 65, 10 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Adds the title table, two blank lines and the column header. Errors are only printed and do
	 * not set reportFailed.
	 */
	private static void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			// A 4-point font keeps each blank line short.
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			// naslov
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista vrsti dokumenata u blagajni"),
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// zaglavlje
			document.add(newLine);
			document.add(newLine);
			// header
			Table zagtable = getTableZaglavlje();
			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			Cell cellz2 = new Cell(new Phrase(" ", cour10));
			Cell cellz3 = new Cell(new Phrase(" ", cour10));
			// kolona 1
			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv dokumenta"), cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz2);

			cellz3 = new Cell(new Phrase("", cour10b));
			cellz3.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz3);
			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
