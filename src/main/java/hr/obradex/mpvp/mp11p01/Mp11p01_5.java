/*
 * Builds a PDF list of tmjesto rows ordered by their first column, with sifmje and nazmje in two
 * columns, and then passes the file path to Fun.run. main loads settings, creates a uniquely named
 * file in pdfDirectory, opens the iText document with Fun.MyPageEventsA4 events and calls Report0,
 * which adds each row as its own small table. PageHead writes the title and column header and runs
 * again on every new page, so document and writer must exist before Report0 runs.
 */
package hr.obradex.mpvp.mp11p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp11p01_5 {

	static Document document = null;
	static PdfWriter writer;
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	static public String logoFile = "";
	static public String logoX = "";
	static public String logoY = "";
	static public String logoposX = "";
	static public String logoposY = "";
	static public String logoOfset = "";
	static public String fontpath = "";
	static public float F_logoOfset;
	static public Connection con;
	/**
	 * Prefix for the output file name; createTempFile adds a unique part between it and .pdf.
	 */
	static public String naziv_cjenika = "Listanje mjesta_";

	public static void main(String[] args) {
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
		// Fallback name, with pdfDirectory joined directly to the prefix and no separator between
		// them. It is kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		File pdfDirectoryFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_cjenika);
		try {
            // createTempFile creates a new empty file with a unique name in pdfDirectory, so
            // repeated runs do not overwrite an earlier list; PdfWriter then writes to its
            // canonical path.
            pdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirectoryFile);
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// logoOfset must hold a number: the "N/A" default would make parseFloat throw outside any
		// try and end main before a document exists.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			if (args.length != 1) {
				System.out.println("Neispravan broj parametara !");
			}
			// A4 page with margins in points, left, right, top and bottom: 26, 26, 25, 25.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa mjesta"));
			document.open();

			// Report0 needs the document open and writer set, because it adds tables and asks
			// writer whether they fit. close must come after it so the file is complete before
			// Fun.run receives its path.
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads tmjesto through con and adds each row as its own two-column table. Before a row is
	 * added, writer.fitsPage checks it against the space left; if it does not fit, a new page is
	 * started, PageHead is repeated and the offset is set to 0, so the row starts right under the
	 * header. Any exception ends the listing and is printed.
	 */
	private static void Report0() {
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			String sql = "select * from tmjesto order by 1";
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			PageHead();
			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			// i starts at 1 and is raised before each row, so reading the 999th row makes it 1000
			// and stops the loop: at most 998 rows are listed.
			int i = 1;
			while (rs.next()) {
				if (++i == 1000) {
					break;
				}
				// A null column makes trim throw; the catch turns it into a blank cell, so one
				// missing value does not end the report.
				try {
					cell1 = new Cell(new Phrase(rs.getString("sifmje").trim(), cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell1);
				try {
					cell2 = new Cell(new Phrase(rs.getString("nazmje").trim(), cour10b));
				} catch (Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell2);
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
					datatable.setOffset(0.0f);
				}
				document.add(datatable);
				datatable = getTable();
				// A small negative offset keeps the one-row tables close as one list (-15 printed each
				// row over the one before); after a page break the offset is reset to 0.
				datatable.setOffset(-5.0f);
			}
			rs.close();
			stmt.close();			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Row table: the widths 15 and 75 are relative, so the columns take 15/90 and 75/90 of the
	 * full width, since setWidth is a percentage. They match getTableZaglavlje, so the data lines
	 * up under the header. No borders.
	 */
	private static Table getTable() throws BadElementException,
			DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(1f);
		datatable.setSpacing(0.0f);
		float[] headerwidths = { 15f, 75f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Title table; its offset, the gap kept above the title, comes from the logoOfset setting.
	 */
	private static Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header table with the same column split as getTable, larger padding, and top and bottom
	 * borders set on both the table and its cells.
	 */
	private static Table getTableZaglavlje() throws BadElementException,
			DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(5f);
		datatable.setSpacing(0.0f);
		float[] headerwidths = { 15f, 75f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds the title, two blank lines in a 4-point font so the gap stays small, and the column
	 * header row. The font is loaded from fontpath with Cp1250 encoding and embedded; any failure
	 * is printed, and Report0 carries on without a heading.
	 */
	private static void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista mjesta"), cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTableZaglavlje();

			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			Cell cellz2 = new Cell(new Phrase(" ", cour10));
			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv mjesta"), cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz2);
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
