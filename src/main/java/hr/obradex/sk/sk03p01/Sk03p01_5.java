/*
 * Builds a PDF list of the symbol rows stored for one company and opens it with the viewer helper.
 * main reads paths, connection settings and logo geometry from the XML options into static fields,
 * creates a uniquely named temp PDF, and opens the document. Report0 then streams the query rows,
 * adding one four-column table per row. PageHead draws the logo, title and column headings at the
 * top of each page. Every method shares the static document, writer and connection, so Report0 and
 * PageHead only work between document.open() and document.close() in main.
 */
package hr.obradex.sk.sk03p01;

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

public class Sk03p01_5 {

	/**
	 * Shared by Report0 and PageHead; set once in main before either runs.
	 */
	static Document document = null;
	static PdfWriter writer;
	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String acrobatpath = "";
	static String pdfDirectory = "";
	/* Parametri spajanja */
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
	static float F_logoOfset;
	/**
	 * Opened in Report0 and closed in main after the document is finished.
	 */
	static Connection con;

	/**
	 * Used both as the temp file prefix and in the fallback PDF name.
	 */
	static String naziv_liste = "Listanje_simbola_";
	/* Varijable ulaznog programa */
	static String w_poduzece = "0"; // poduzece

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// poziv na ini fajl
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback name, kept only if temp file creation below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		w_poduzece = args[0];
		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			// createTempFile adds a unique number between prefix and suffix, so repeated runs do
			// not overwrite earlier lists.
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Outside any try, so logoOfset must hold a parseable float or main stops here before any
		// PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Margins in points: left 26, right 26, top 25, bottom 25.
			document = new Document(PageSize.A4, 26, 26, 25, 25); // portrait!

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Corp");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Listanje simbola"));

			document.open();

			Report0();
			// Closing the document flushes the PDF to the file before it is handed to the viewer
			// below.
			document.close();
			try {

				con.close();

			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ss[] = { sNameOfPdf };
			// Passes the finished file path on through Fun.run.
			Fun.run(ss);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void Report0() {
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The true flag embeds the font, and Cp1250 encoding allows the Central European
			// letters in the data.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes,
					10, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes,
					12, com.lowagie.text.Font.BOLD);

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			/* dohvat simbola za poduzece */
			String sql = "select "
					+ " simbol "
					+ " ,          nazivsi "
					+ " ,          dalibroj"
					+ " ,          kupdob      "

					+ " from "
					+ " tsimbol    "

					+ " where "
					+ " poduzece = ? "
					+ " order by simbol, "
					+ " "
					+ "         kupdob, "
					+ " "
					+ "         dalibroj ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			ResultSet rs = stmt.executeQuery();
			int w_simbol = 0;
			// Draws the first page's header before any data row.
			PageHead();
			Table datatable = getTableZaglavlje();
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			while (rs.next()) {
				// jedan redak po simbolu
				datatable = getTableZaglavlje();
				// Data rows have no borders; only the heading row keeps the top and bottom rules
				// set in getTableZaglavlje.
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				w_simbol = Fun.myGetInt(rs, "simbol");
				// A
				cell1 = new Cell(new Phrase(w_simbol + "", cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);
				// B

				cell1 = new Cell(new Phrase(Fun.myGetString(rs, "nazivsi")
						.trim(), cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell1);
				// C
				cell1 = new Cell(new Phrase(Fun.myGetInt(rs, "dalibroj") + "",
						cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);
				// D
				String wkupdob = Fun.myGetString(rs, "kupdob").trim();
				// Maps the kupdob code to a label: "K" gives "SK", "D" gives "SD", and anything
				// else, including an empty value, gives "GK".
				if (wkupdob.compareTo("K") == 0)
					wkupdob = "SK";
				else if (wkupdob.compareTo("D") == 0)
					wkupdob = "SD";
				else
					wkupdob = "GK";

				cell1 = new Cell(new Phrase(wkupdob, cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);
				// If the row will not fit, a new page is started and the header is redrawn there
				// first.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
					// Removes the space above the first row after a fresh header, so it sits
					// directly under the headings.
					datatable.setOffset(0);
				}
				document.add(datatable);

			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a single full-width, borderless column for the page title. The offset is set from
	 * the configured logo offset, but PageHead overrides it with 50.
	 */
	private static Table getTableNaslov() throws BadElementException,
			DocumentException {
		// Tablica s naslovom
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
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

	/**
	 * Creates the four-column layout shared by the heading row and every data row. Widths
	 * 15/55/15/15 are relative shares of 100% of the page width, so the name column gets just over
	 * half. Default cells have top and bottom borders.
	 */
	private static Table getTableZaglavlje() throws BadElementException,
			DocumentException {
		// Tablica s zaglavljima
		Table datatable = new Table(4);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 15, 55, 15, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the page header at the current position: the logo at a fixed absolute spot, then the
	 * title table and the column heading table in the normal flow. Report0 calls it once at the
	 * start and again after each page break.
	 */
	private static void PageHead() {
		try {
			/* ---- header ---------------------- */
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes,
					10, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes,
					12, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(
					wtimes, 14, com.lowagie.text.Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// These defaults stay in effect for any value that fails to parse and for every value
			// after it, because one exception skips the remaining assignments.
			float logoWidth = 100.0f, logoHeight = 50.0f, logoPosX = 400.0f, logoPosY = 790.0f;
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// Logo
			com.lowagie.text.Image jpeg = com.lowagie.text.Image
					.getInstance(logoFile);
			// Keeps the aspect ratio. For example, a 200x200 image fitted into 100x50 becomes
			// 50x50.
			jpeg.scaleToFit(logoWidth, logoHeight);
			// The transform matrix uses the scaled size with no rotation and puts the lower-left
			// corner at logoPosX, logoPosY in page coordinates. It bypasses the document flow, so
			// it does not move the tables.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX, logoPosY);

			Table tablenaslov = getTableNaslov();
			// Leaves 50 points above the title, which is room for the logo drawn at the top.
			tablenaslov.setOffset(50f);
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista simbola"),
					cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			/* ---- end of header --------------- */
			Table zagtable = getTableZaglavlje();
			// Leaves 15 points between the title and the column headings.
			zagtable.setOffset(15f);
			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			// zaglavlje A
			cellz1 = new Cell(new Phrase(Fun.Convert("Simbol"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			// zaglavlje B
			cellz1 = new Cell(new Phrase(Fun.Convert("Naziv simbola"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			// zaglavlje C
			cellz1 = new Cell(new Phrase(Fun.Convert("Broja\u010d"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			// zaglavlje D
			cellz1 = new Cell(new Phrase(Fun.Convert("Kup/Dob"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);

			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}// ---------------PageHead

}
