/*
 * Builds a one-off PDF listing of the "naknade" records in table tnaknad for one company, with all
 * work done inside the constructor. The constructor reads the command-line arguments and the
 * IniXml settings, creates a uniquely named PDF in pdfDirectory, opens an A4 document and calls
 * Report0. Report0 opens the JDBC connection into con and writes each database row as its own
 * table, calling PageHead at the start and again on every new page. PageHead uses GetNazivOJ,
 * which reads through con, so the connection must be open before any header is drawn. After the
 * document is closed, con is closed and the file path is handed to Fun.run.
 */
package hr.obradex.od.od06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Od06p01_5 {
	// (5) [tampa naknada

	Document document = null;
	/**
	 * Kept as a field so Report0 can ask it whether the next row still fits on the current page.
	 */
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";

	public String logoOfset = "";
	public String fontpath = "";
	public String fontpathb = "";
	/**
	 * These w_ fields take args[1] to args[8] as raw strings; of them, only w_trgovina is read
	 * later, as the unit code for the header.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_temelj = "0";
	public String w_simboli = "0";
	public float F_logoOfset;
	/**
	 * Opened in Report0, read by GetNazivOJ and closed by the constructor once the document is
	 * finished.
	 */
	public Connection con;
	public String naziv_cjenika = "Naknade_";

	public int w_poduzece = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * args needs at least nine elements; a shorter array throws ArrayIndexOutOfBoundsException
	 * from the assignments below, which are not inside any catch.
	 */
	public Od06p01_5(String[] args) {

		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_temelj = args[7];
		w_simboli = args[8];

		try {
			// A failure here is only printed, and the settings are still read afterwards.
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

		// Fallback name used if the temp file cannot be created; pdfDirectory is concatenated
		// directly, so "out/" gives "out/Naknade_.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile puts generated characters between the prefix and ".pdf", so each run
			// writes a new file instead of overwriting the last one.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpath", "N/A");

		// A logoOfset value that is not a number throws NumberFormatException here, outside any
		// catch, so the constructor stops before the document is built.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// If args[0] is not an integer, the outer catch only prints the error, and no document
			// is written or passed on.
			w_poduzece = Integer.parseInt(args[0]);

			// Margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			// The page event is attached before open() so that it also covers the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa naknada"));
			document.open();

			Report0();

			document.close();

			try {
				// If Report0 never managed to open a connection, con is null; the resulting
				// exception is printed and Fun.run still follows.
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
	 * Writes the page header and one row per tnaknad record of w_poduzece, ordered by sifnak; any
	 * exception ends the body early but leaves the document open so the constructor can close it.
	 */
	private void Report0() {

		try {
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager; a failure is
				// only logged.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 encoding with embedding on, so characters of that code page print with the
			// configured font.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes,
					10.0f, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes,
					12.0f, com.lowagie.text.Font.BOLD);

			// con is reassigned here; if this call throws, the outer catch ends the report with
			// only the document shell.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// Two fixed decimals with grouping, using the default locale's symbols, e.g. 1234.5
			// becomes "1,234.50" in an English locale.
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			// w_poduzece is an int, so only digits are appended to the query text.
			String sql = new StringBuilder(
					" select   sifnak ,  naznak  ,  maxiznos ,  ulpros ,  ulpor  ,  sifvrpri  from tnaknad  where poduzece = ")
					.append(w_poduzece).append(" order by sifnak").toString();
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// Called only after con is set, because the header looks up the unit name through it.
			PageHead();
			Table datatable = getTable();

			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));

			
			// The first row uses -15 as its offset; every later row uses -10, set at the end of
			// the loop.
			float w_ofset = -15f;
			
			// Each record goes into its own one-row table so that page fit can be checked row by
			// row before it is added.
			while (rs.next()) {
				try {
					// A NULL column makes getString return null, so trim throws and the cell falls
					// back to a blank.
					cell1 = new Cell(new Phrase(rs.getString("sifnak").trim(),
							cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);

				try {
					cell2 = new Cell(new Phrase(rs.getString("naznak").trim(),
							cour10b));
				} catch (Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);

				try {
					// getDouble returns 0 for SQL NULL, so a missing maxiznos prints as 0.00
					// rather than a blank.
					cell3 = new Cell(new Phrase(f_iznos.format(rs
							.getDouble("maxiznos")), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				try {
					cell3 = new Cell(new Phrase(rs.getString("ulpros").trim(),
							cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				try {
					cell3 = new Cell(new Phrase(rs.getString("ulpor").trim(),
							cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				try {
					cell3 = new Cell(new Phrase(rs.getString("sifvrpri").trim(),
							cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				datatable.setOffset(w_ofset);
				// When the row would overflow the page, a new page is started and the heading is
				// repeated, so every page carries the column titles.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);
				datatable = getTable();
				datatable.setOffset(-10f);

			}
			// Reached only when the loop ends normally; after an exception these stay open until
			// the connection is closed.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Header and data rows both come from this method, so their six column widths always match and
	 * the columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(6);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 8, 40, 20, 17, 15, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Pads short rows to six cells, which lets PageHead add a single empty cell as a blank
		// line.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * A single full-width column for title lines, shifted vertically by the configured logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Runs once per page; it rebuilds its fonts on every call and draws the unit name, today's
	 * date, the title and the boxed column headings.
	 */
	private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			com.lowagie.text.Font cour4u = new com.lowagie.text.Font(wtimes,
					4f, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes,
					10.0f, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes,
					12.0f, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(
					wtimes, 14.0f, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes,
					8.0f, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font times8b = new com.lowagie.text.Font(wtimesb,
					8.0f, com.lowagie.text.Font.BOLD);
			// A 4-point line break, used twice below to leave a small gap before the column
			// headings.
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cell = null;
			// If GetNazivOJ throws, this method's catch skips the rest of the header for that
			// page.
			cell = new Cell(new Phrase(

					GetNazivOJ("" + w_poduzece, w_trgovina), times8b)); // opis_oj
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);
			// Uses dateFormat (dd/MM/yyyy), not stdateFormat.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat),
					times8)); // datum
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			// At the top of the page: a negative offset there prints the title and the column heads over it.
			tablenaslov.setOffset(0f);
			document.add(tablenaslov);

			// prva linija
			tablenaslov = getTable();
			// One empty cell that autofill pads to six, giving an empty spacer row.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// druga linija
			tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(" ",  cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Naknade"),
					 cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the title up toward the lines above it.
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTable();
			// Only the heading row gets box borders; the data rows from getTable keep NO_BORDER.
			zagtable.setDefaultCellBorder(Table.BOX);

			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			Cell cellz2 = new Cell(new Phrase(" ", cour10));

			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv naknade"), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);

			cellz1 = new Cell(new Phrase(Fun.Convert("Max. iznos"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz1 = new Cell(new Phrase(Fun.Convert("Ulazi u prosjek"),
					cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz1 = new Cell(new Phrase(Fun.Convert("Ulazi u porez"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz1 = new Cell(new Phrase(Fun.Convert("Šifra vrste\n primanja, naknade "), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the trimmed nazorgj of the level-10 unit oj in company poduzece, or an empty string
	 * when no row matches; it needs an open con, and any failure is printed and rethrown as
	 * BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// traži opis jedinice
			String sql = new StringBuilder(
					"select nazorgj   from torgjed  where        poduzece = ?")
					.append("   and nivoorg  = 10")
					.append("   and siforgj  = ?").toString();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Only the first matching row is used.
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;

	}

}
