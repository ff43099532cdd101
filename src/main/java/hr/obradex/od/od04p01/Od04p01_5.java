/*
 * Builds an A4 PDF that lists the tradmje rows of one company, each with its sifram, nazram, brbod
 * and the naziv of its matching go_tparams_t row, then passes the finished file's path to Fun.run.
 * main loads settings from IniXml into static fields, creates a uniquely named file in
 * pdfDirectory, and calls Report0 between document.open and document.close. Report0 opens the
 * shared connection con, runs the query and adds one table per result row, calling PageHead for
 * the first page and again whenever a row does not fit. PageHead reads the unit name through
 * GetNazivOJ on con, so it can only run after Report0 has connected.
 */
package hr.obradex.od.od04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.util.Date;

public class Od04p01_5 {

	/**
	 * Shared by main, Report0 and PageHead; main creates both before Report0 runs, and PageHead
	 * adds straight into the same document.
	 */
	static com.lowagie.text.Document document = null;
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
	public static String fontpathb = "";

	/**
	 * Copied from args[1] to args[8] as strings; of these, only w_trgovina is read again, when
	 * PageHead looks up the unit name.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";
	public static String w_temelj = "0";
	public static String w_simboli = "0";
	/**
	 * Parsed in main and given to every getTableNaslov table, though each caller in PageHead then
	 * sets its own offset before adding the table.
	 */
	public static float F_logoOfset;

	public static Connection con; // Handle the database connection

	/**
	 * Prefix of the temporary PDF name; createTempFile puts random characters between it and
	 * ".pdf".
	 */
	public static String naziv_cjenika = "Radna mjesta_";

	public static int w_poduzece = 0;

	static String stdateFormat = "dd.MM.yyyy";
	static String dateFormat = "dd/MM/yyyy";

	/**
	 * Expects at least nine arguments: args[0] is the company number, parsed later inside the try.
	 * A shorter array throws here, before any settings are loaded.
	 */
	public static void main(String[] args) {
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_temelj = args[7];
		w_simboli = args[8];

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

		// Fallback path, kept only when createTempFile below fails; on success the unique
		// canonical path replaces it, so repeated runs never write over an earlier PDF.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) { // if error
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
		fontpathb = IniXml.opcije.get("fontpath", "N/A");
		// Outside any try, so a logoOfset that is not a number (for example the "N/A" default)
		// ends main before a PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			w_poduzece = Integer.parseInt(args[0]);

			// Margins are 26 points left and right and 25 points top and bottom.
			document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before document.open so that the events also apply to the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Sample Works d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa radnim mjesta"));

			// Content can only be added between open and close; close writes out the file before
			// its path is passed on.
			document.open();
			Report0();
			document.close();

			try {
				// con is opened inside Report0, so it is closed only after the whole document is
				// written.
				con.close();
			} catch (Exception sqle) { // if error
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
	 * Connects, queries the rows of company w_poduzece sorted by sifram, writes the page heading,
	 * then adds each row as its own table. Any exception is printed and ends the loop, so the PDF
	 * keeps whatever rows were added before it.
	 */
	private static void Report0() {
		try {
			// getting the connection with the database
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings so that DriverManager can find
				// it.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) { // if error
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font is embedded with the Cp1250 encoding; the 12-point bold font is the one
			// used for every data cell.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// This call is outside the inner try, so a failed connection here leaves through the
			// outer catch with no heading and no rows written.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// w_poduzece is an int parsed in main, so only a number is concatenated into the SQL.
			// The left join keeps rows whose slozenost matches no go_tparams_t row; their
			// naziv_slozenosti is then null.
			String sql = " select   t1.sifram ,  t1.nazram ,  t1.brbod,    t2.naziv as naziv_slozenosti "
					+ " from tradmje t1  left join go_tparams_t t2  on t1.slozenost = t2.sifra " + " where poduzece =  "
					+ w_poduzece
					+ " order by t1.sifram";

			// set the SQL statement
			java.sql.Statement stmt = con.createStatement();
			// execute the query
			java.sql.ResultSet rs = stmt.executeQuery(sql);
			PageHead();
			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			// Every row's table uses this offset (the -10 set after getTable() below is replaced by
			// it); iText 1.4.8 carries a larger pull from row to row, printing the rows over each other.
			float w_ofset = -5;
			// Each row gets its own four-cell table so that fitsPage tests just that row, and a
			// page break always falls between rows.
			while (rs.next()) {
				try {
					// A null column value makes trim throw; the catch then puts a blank cell in
					// its place, so the row still has four cells.
					cell1 = new Cell(new Phrase(rs.getString("sifram").trim(), cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);

				try {
					cell2 = new Cell(new Phrase(rs.getString("nazram").trim(), cour10b));
				} catch (Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);
				try {
					cell3 = new Cell(new Phrase(rs.getString("brbod").trim(), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell3);
				try {
					cell3 = new Cell(new Phrase(rs.getString("naziv_slozenosti").trim(), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell3);

				datatable.setOffset(w_ofset);
				// start a new page with its header when the row does not fit
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

				// A new table is needed for the next row because the one just added already holds
				// this row's cells.
				datatable = getTable();

				datatable.setOffset(-10);
			}
			// close the statement
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Four columns at 15, 40, 10 and 35 percent of the full width, with no borders. The same
	 * layout is used for data rows, the spacer row and the column heads, so all of them line up.
	 */
	private static com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(4);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 15, 40, 10, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Fills unused columns with empty cells, so the one-cell spacer row in PageHead still
		// makes a complete four-column row.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width column used for the unit name with the date, and for the centred title.
	 */
	private static com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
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
	 * Writes the unit name and today's date, an empty spacer row, the centred title, two small
	 * blank lines and the boxed column heads. Fonts are recreated from the font files on every
	 * call, and an exception ends the heading early without stopping the report.
	 */
	private static void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			com.lowagie.text.Cell cell = null;
			com.lowagie.text.Table tablenaslov = getTableNaslov();

			// w_trgovina comes from args[3] and must parse as an integer in GetNazivOJ; otherwise
			// the BMException skips the rest of this heading.
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(
					GetNazivOJ(new Integer(w_poduzece).toString(), w_trgovina), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);

			// Uses the dd/MM/yyyy pattern from dateFormat; stdateFormat is not used here.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			// At the top of the page: a negative offset there prints the title and the column heads over it.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);

			tablenaslov = getTable();

			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Radna mjesta"), cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Pulls the title 10 points up, closer to the spacer row above it.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			// Each newline uses a 4-point font, so together they give only a small gap above the
			// column heads.
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTable();
			// Only the column heads get box borders; data rows keep the NO_BORDER default from
			// getTable.
			zagtable.setDefaultCellBorder(Rectangle.BOX);

			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			Cell cellz2 = new Cell(new Phrase(" ", cour10));

			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv radnog mjesta"), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);
			cellz1 = new Cell(new Phrase(Fun.Convert("Broj bodova"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Slo\u017eenost"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns nazorgj of the level-10 unit oj of company poduzece, or "" when no row matches. Both
	 * arguments are trimmed and parsed as integers, so "12 " works, while "x" or a null con ends
	 * in a BMException that carries the cause's message.
	 */
	public static String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			String sql = "select nazorgj   " + "from torgjed  " + "where        poduzece = ?"
					+ "   and nivoorg  = 10" + "   and siforgj  = ?";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(oj.trim()));
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else
				naziv = "";
			rs.close();
			stmt_read.close();
			return naziv;
		} catch (Exception sqle) { // if error
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

}
