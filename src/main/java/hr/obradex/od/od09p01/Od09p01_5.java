/*
 * Builds a landscape A4 PDF that lists the tdoprino rows of one company given on the command line,
 * then passes the finished file's path to Fun.run. main copies the arguments and IniXml options
 * into static fields, picks a unique file name, and opens the shared Document and PdfWriter. It
 * then calls Report0, which opens the shared JDBC connection, runs the query and adds one two-row
 * table per record. PageHead prints the page header and column heads, once before the first record
 * and again whenever a record would not fit on the current page. PageHead needs the connection to
 * be open, because GetNazivOJ reads the unit name through it. Most errors are printed and
 * swallowed, so a failure part-way through can leave a partial PDF.
 */
package hr.obradex.od.od09p01;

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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Od09p01_5 {

	/**
	 * Shared by main, Report0 and PageHead. Every table is added to this one document, so header
	 * output always lands on the writer's current page.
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
	public static String fontpathb = "";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";
	public static String w_temelj = "0";
	public static String w_simboli = "0";
	public static float F_logoOfset;
	public static Connection con;
	public static String naziv_cjenika = "Doprinosi_";
	/**
	 * Company number parsed from args[0]. Because it is an int, concatenating it into the SQL can
	 * only insert digits.
	 */
	public static int w_poduzece = 0;
	static String stdateFormat = "dd.MM.yyyy";
	static String dateFormat = "dd/MM/yyyy";
	
	public static void main(String[] args) {
		
		// args must hold at least nine entries. A shorter array throws
		// ArrayIndexOutOfBoundsException here, before any file is created. args[0] is parsed
		// later, inside the try.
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
		// Each option falls back to "N/A" when the key is missing. A bad config therefore shows up
		// later as a failing path, driver or URL rather than here.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		// If createTempFile fails, for example because the directory does not exist, the error is
		// printed and sNameOfPdf keeps the plain name pdfDirectory + "Doprinosi_.pdf".
		try {

			// unique file name in the PDF directory
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Both font fields read the fontpath key, so PageHead's bold BaseFont is built from the
		// same font file.
		fontpathb = IniXml.opcije.get("fontpath", "N/A");
		// This line is outside any try. A missing logoOfset option ("N/A") makes parseFloat throw,
		// and main ends before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			w_poduzece = Integer.parseInt(args[0]);

			// Landscape A4, with 26pt left and right margins and 25pt top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26f,
					26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Registered before document.open, so the page events also apply to the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("Doprinosi "));
			document.open();

			Report0();

			// Closing the document finishes writing the file before its path is handed to Fun.run.
			document.close();

			// con is assigned in Report0. If Report0 never assigned it, con.close throws a
			// NullPointerException, which is caught and printed here.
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
	 * Connects to the database, writes the header, then turns each tdoprino row of w_poduzece
	 * (ordered by sifdop) into its own table of two rows. Before adding each table it checks
	 * fitsPage and breaks the page if needed. Any exception ends the listing at the record
	 * reached; everything added so far stays in the document.
	 */
	private static void Report0() {
		try {

			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the config. A failure here is only printed.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);

			// Opens the connection again and stores it in con, the one main later closes. Unlike
			// the attempt above, a failure here goes to the outer catch, and no rows are written.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// Always prints three decimals, e.g. 0.2 becomes "0.200" and 1234.5 becomes
			// "1234.500".
			DecimalFormat f_iznos = new DecimalFormat("##0.000");

			// Query + poziv reporta
			String sql = " select "
					+ "        t1.poduzece , t1.sifdop   , t1.nazdop   , t1.tipvir   , t1.nazvir   , t1.izna     , t1.opradsta , t1.matmirb  , t1.ide      , t1.indik    , t1.opis1    , t1.opis2    , t1.stopa    , t1.zirorac  , t1.pozivbr1 , t1.pozivbr2 , t1.iban     , t1.sifnam ,    t1.sifjoppd "
					+ " from tdoprino t1 " + " where " +
					"              t1.poduzece = " + w_poduzece +
					" order by t1.poduzece,t1.sifdop";

			Statement stmt = con.createStatement();

			ResultSet rs = stmt.executeQuery(sql);

			// The header is written before the loop, so an empty result still gives one page with
			// the title and column heads only.
			PageHead();
			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			// Spacing before each record's table. A negative value pulls the table up towards the
			// content above it.
			float w_ofset = -5f;

			// Each record fills 16 cells of an 8-column table, giving two rows that follow the 16
			// column heads in PageHead. Row one holds sifdop, nazdop, izna, matmirb, stopa,
			// zirorac, pozivbr1 and sifjoppd. Row two holds tipvir, nazvir, opradsta, ide, indik,
			// iban, pozivbr2 and sifnam.
			while (rs.next()) {

				cell1 = new Cell(new Phrase(Fun
						.myGetString(rs, "sifdop").trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun
						.myGetString(rs, "nazdop").trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell1);
				// Integer codes such as izna, matmirb, opradsta, ide and indik are passed to
				// Od09p01 helpers, which return the text that is shown.
				cell1 = new Cell(new Phrase(
						Od09p01.ime_izna(Fun.myGetInt(rs, "izna")), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Od09p01.ime_matmirb(Fun.myGetInt(rs,
						"matmirb")), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,
						"stopa")), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun
						.myGetString(rs, "zirorac").trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun.myGetString(rs, "pozivbr1")
						.trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun
						.myGetString(rs, "sifjoppd").trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun
						.myGetString(rs, "tipvir").trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				// Only the second-row cells get a bottom border, which draws one line under each
				// whole record.
				cell1.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun
						.myGetString(rs, "nazvir").trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell1.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(
						Od09p01.ime_opradsta(Fun.myGetInt(rs, "opradsta")), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell1.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Od09p01.ime_ide(Fun.myGetInt(rs, "ide")),
						cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell1.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Od09p01.ime_indik(Fun.myGetInt(rs,
						"indik")), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell1.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun
						.myGetString(rs, "iban").trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell1.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun.myGetString(rs, "pozivbr2")
						.trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell1.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell1);
				cell1 = new Cell(new Phrase(Fun.myGetString(rs, "sifnam")
						.trim(), cour10));
				cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell1.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell1);			

				datatable.setOffset(w_ofset);
				datatable.setCellpadding(5);

				// start a new page with the header when the row does not fit
				if (!writer.fitsPage(datatable)) {

					// The header is repeated before the record is added, so each record's two rows
					// stay together on the new page.
					document.newPage();
					PageHead();

				}
				document.add(datatable);
				// A fresh table for each record keeps fitsPage measuring only the next record, not
				// everything printed so far.
				datatable = getTable();
				datatable.setOffset(-10f);
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Eight columns with relative widths 6, 25, 8, 8, 19, 18, 8 and 8 (summing to 100), stretched
	 * to the full width. Auto-fill pads a partly filled row with empty cells, which is how
	 * PageHead's one-cell table becomes a blank full-width row. Cells have no border by default;
	 * PageHead switches the column heads to BOX.
	 */
	private static Table getTable() throws BadElementException,
			DocumentException {

		Table datatable = null;
		datatable = new Table(8);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 6, 25, 8, 8, 19, 18, 8, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return (datatable);

	}

	/**
	 * A single full-width column whose offset comes from the logoOfset option. PageHead replaces
	 * this offset with 0 or -10 before adding each such table.
	 */
	private static Table getTableNaslov() throws BadElementException,
			DocumentException {

		Table datatable = null;

		datatable = new Table(1);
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
		return (datatable);

	}

	/**
	 * Writes the page header: unit name and date, a blank row, the spaced title, two small gaps,
	 * then the two rows of column heads. It is called once per page from Report0, after the
	 * connection exists. An exception is printed and leaves the header incomplete on that page,
	 * but records still follow.
	 */
	private static void PageHead() {
		try {

			// The fonts are rebuilt on every call, that is, once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			// A 4pt empty line, added twice below as a small vertical gap after the title.
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			java.util.Date dspis = new java.util.Date();

			// *** 1.TABLICA ZAGLAVLJE IZVJESTAJA
			Table tablenaslov = getTableNaslov();
			Cell cell = null;

			// GetNazivOJ reads through the shared con. If it throws BMException, the rest of this
			// page's header is skipped.
			cell = new Cell(new Phrase(
					GetNazivOJ("" + w_poduzece, w_trgovina), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cell);

			// This is a second cell in a one-column table, so the date goes on its own row,
			// right-aligned, under the unit name. dateFormat is used here, not stdateFormat.
			cell = new Cell(new Phrase(Fun.FormatDate(dspis, dateFormat),
					times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			// At the top of the page: a negative offset there prints the title and the column heads over it.
			tablenaslov.setOffset(0f);
			document.add(tablenaslov);

			// A single cell in the eight-column table; auto-fill turns it into a blank spacer row.
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(
					Fun.Convert("D O P R I N O S I "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the title up towards the date row above.
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			// Zaglavlje
			Table zagtable = getTable();
			zagtable.setDefaultCellBorder(Rectangle.BOX);
			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			cellz1 = new Cell(new Phrase(Fun.Convert("Šifra "), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Naziv doprinosa"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Računa se"), cour10));
			cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Tip pozivana broj"), cour10));
			cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Stopa "), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Žiro račun"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Poziv od"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Kolona JOPPD"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Tip vir."), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Naziv virmana"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Prema općini"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Broj za ID "), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Indik. stupa"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("IBAN"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Poziv na"), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			cellz1 = new Cell(new Phrase(Fun.Convert("Šif. namj."), cour10));
			cellz1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns nazorgj from torgjed for the given company and unit at the fixed level nivoorg 10,
	 * or "" when no row matches. Both arguments are trimmed and parsed as BigDecimal, so " 12 "
	 * works. A non-numeric value throws NumberFormatException, which, like any SQL error, is
	 * printed and rethrown as BMException. It uses the shared con, so Report0 must have connected
	 * first.
	 */
	public static String GetNazivOJ(String poduzece, String oj)
			throws BMException {
		String naziv = "";
		try {
			String sql = "" + "select nazorgj   " + "from torgjed  "
					+ "where        poduzece = ?"
					+ "   and nivoorg  = 10" + "   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
			stmt_read.setBigDecimal(2, new BigDecimal(oj.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
		} // kraj glavnog try-a
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}

}
