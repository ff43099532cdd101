/*
 * Builds a PDF listing of the p_prsredvrs rows chosen by the caller's filter and opens it. The
 * constructor reads settings from IniXml.opcije, creates a temporary PDF file in pdfDirectory,
 * sets up the iText Document and PdfWriter with page events, and calls Report0, which opens the
 * JDBC connection, queries the rows and writes them. Afterwards the constructor closes the
 * document and the connection and hands the file path to Fun.run. PageHead draws the logo, title
 * and column header, and Report0 calls it at the start and after every page break; getTableNaslov
 * and getTableZaglavlje supply the table layouts.
 */
package hr.obradex.pn.pn01p04;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Pn01p04_5 {
	/**
	 * Created in the constructor and used by Report0 and PageHead, so those methods must only run
	 * after document.open().
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = ""; // direktorij za pdf
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	String fontpath = "";
	float F_logoOfset;
	/**
	 * Opened in Report0 but closed by the constructor once the document is finished.
	 */
	Connection con;
	/**
	 * Used both as the temp-file prefix and in the fallback file name.
	 */
	String naziv_liste = "Listanje_vrsta_prijevoznih_sredstava_";

	// pozivatelj
	Pn01p04 parent;

	// konstruktor
	public Pn01p04_5(String[] args, Pn01p04 prnt) {

		// pozivatelj
		this.parent = prnt;

		try {

			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije
				.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory",
				"N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// db
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// imena za kreiranje pdf dokumenata
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdfDirectoryFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);

		// snimi kao temp file
		try {
			// createTempFile adds a unique part between the prefix and .pdf, so each run writes a
			// new file in pdfDirectory; if it fails, sNameOfPdf keeps the earlier name, in which
			// pdfDirectory and naziv_liste are joined with no separator.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf",
					pdfDirectoryFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// podaci za logo
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		// logoOfset is parsed below outside any try, so a missing key (N/A) or a non-numeric value
		// throws NumberFormatException and the constructor ends before any PDF is written.
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// put za font
		fontpath = IniXml.opcije.get("fontpath", "N/A");


		// korekcija tablice - pomak prema dolje
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with margins of 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Page events are registered before document.open(), so they apply from the first
			// page.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun
					.Convert("Listanje vrsta prijevoznih sredstava"));
			document.open();

			// Report0 opens the connection that is closed just below; if it never did, con is null
			// and the close attempt is caught and printed.
			Report0();

			document.close();

			// zatvori vezu s bazom
			try {

				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// Reached only when nothing in this block threw; errors inside Report0 are caught
			// there and do not stop this step.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Report 0 List.
	 */
	private void Report0() {

		String sql = "";
		int w_num = 0;

		try {

			// uspostavi vezu s bazom
			try {
				// First attempt loads the driver and connects; a failure is only printed.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// Second attempt without loading the driver; if it also fails, the exception goes to
			// the outer catch and no rows are written.
			if (con == null)
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// parent.sql_where is inserted verbatim between the table name and order by, so it
			// must be empty or a complete where clause; order by 1 sorts by sifprsrvrs.
			sql = "select sifprsrvrs ," + "       opis           "
					+ "from p_prsredvrs  " + parent.sql_where + " order by 1         ";

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// Glava stranice
			PageHead();

			Table datatable = this.getTableZaglavlje();
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			Cell cell1 = new Cell(new Phrase(" ", cour10));

			// Body
			while (rs.next()) {

				/**
				 * Nova tablica za svaki red
				 */
				datatable = this.getTableZaglavlje();
				// Each row gets its own table with the header's 30/70 widths so its columns line
				// up under the header; borders are turned off here, leaving the top and bottom
				// lines only on the header.
				datatable.setDefaultCellBorder(Table.NO_BORDER);

				/**
				 * Podatci za jedan red
				 */

				w_num = Fun.myGetInt(rs, "sifprsrvrs");
				cell1 = new Cell(new Phrase(new StringBuilder(String.valueOf(w_num)).toString(), cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);

				cell1 = new Cell(new Phrase(Fun.myGetString(rs,
						"opis").trim(), cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell1);

				/**
				 * Novi header ukoliko je potrebno
				 */

				if (!writer.fitsPage(datatable)) {
					// When the row would overflow the page, a new page is started and PageHead
					// repeats logo, title and header; offset 0 puts the row directly under the
					// repeated header.
					document.newPage();
					PageHead();
					datatable.setOffset(0);
				}
				document.add(datatable);

			}

			// Result set and statement are closed only on the normal path; the connection stays
			// open for the constructor to close.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One full-width borderless column for the page title; the offset F_logoOfset set here is
	 * replaced with 50 in PageHead.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Two columns splitting the width 30 to 70 percent with padding 5 and top and bottom cell
	 * borders by default; used for the column header and every data row.
	 */
	private Table getTableZaglavlje() throws BadElementException,
			DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);


		float[] headerwidths = { 30, 70 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Glava stranice
	 */
	private void PageHead() {

		try {

			// The font is loaded from fontpath with Cp1250 encoding and embedded; header fonts are
			// one point larger than the body's 9-point fonts, and the title is 14-point bold.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
		    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();

			// defaulti
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosX = 400;
			float logoPosY = 790;

			// The four values are parsed in order and the first failure stops the rest, so logoX
			// 120 with logoY N/A gives width 120, height 50 and position 400, 790.
			try {

				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// w,h,x,y
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX, logoPosY);

			/**
			 * Naslov tablice
			 */

			Table tablenaslov = getTableNaslov();
			// Fixed 50-point gap above the title, overriding the offset from getTableNaslov.
			tablenaslov.setOffset(50);

			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

	        cellnaslov = new Cell(new Phrase(Fun.Convert("Lista vrsta prijevoznih sredstava") , cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			/**
			 * Zaglavlje tablice
			 */

			Table zagtable = this.getTableZaglavlje();

			// 15-point gap between the title and the column header.
			zagtable.setOffset(15);

			Cell cellz1 = new Cell(new Phrase(" ", cour10));

			cellz1 = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Opis"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz1);

			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creating the object does all the work, from building the PDF to opening it; because of the
	 * extra parameter the JVM does not treat this as a program start.
	 */
	public static void main(String[] args, Pn01p04 prnt) {
		new Pn01p04_5(args, prnt);
	}
}
