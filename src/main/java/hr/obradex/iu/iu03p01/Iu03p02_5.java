/*
 * Builds a landscape A4 PDF that lists direct-cost invoice rows for one company from a database,
 * then hands the finished file to Fun.run. The constructor reads seven positional arguments and
 * the connection, path, font and logo settings from IniXml.opcije. It then creates a uniquely
 * named PDF in the configured directory, opens the document, calls Report0, and closes the
 * document and the connection. Report0 draws the logo and title, runs one query filtered by
 * company code, and writes each result row as its own nine-column table. It repeats the column
 * header through PageHead whenever a row would not fit. The fields t_iznos and reportOk carry the
 * running total and the success flag from Report0 back to the constructor.
 */
package hr.obradex.iu.iu03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.text.DecimalFormat;

public class Iu03p02_5 {

	/**
	 * Both document and writer are created in the constructor before Report0 runs; Report0 and
	 * PageHead write through them, so they must be set first.
	 */
	Document document = null;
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";

	private String fontpath = "";

	/**
	 * Parsed from logoOfset and used as the title table's offset, which pushes the title below the
	 * logo.
	 */
	public float F_logoOfset = 0;
	public Connection con;

	public String naziv_liste = "Direktni troškovi - pregled";
	// parametri
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Values of the current result row; each one is overwritten on every pass of the loop in
	 * Report0.
	 */
	private int w_godtros = 0;
	private int w_redbru = 0;
	private int w_partner = 0;
	private String w_nazpart = "";
	private int w_invest = 0;
	private String w_nazinv = "";
	private int w_izvod = 0;
	private String w_datfak = "";
	private double w_iznos = 0.00;

	/**
	 * Sum of every printed row's amount, printed in the closing total row; it is never reset, so
	 * one instance produces one report.
	 */
	private double t_iznos = 0.00;
	private boolean ispisi_red = true;
	/**
	 * Set to false only by Report0's catch block; it decides whether the finished PDF is passed to
	 * Fun.run.
	 */
	private boolean reportOk = true;

	/**
	 * Requires at least seven arguments, in the order company, level, warehouse, shop, year,
	 * status, operator.
	 */
	public Iu03p02_5(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failed load is only printed; execution continues with whatever IniXml.opcije then
			// holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();

		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback name; it is replaced below by the temp file's canonical path whenever
		// createTempFile succeeds.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {

			// createTempFile inserts generated characters between the prefix and ".pdf", so
			// repeated runs get distinct files instead of overwriting one another.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// If the key yields a non-numeric value, parseFloat throws here, outside any try, so the
		// constructor fails before a document exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Rotated A4 gives landscape pages, with left and right margins of 26 and top and
			// bottom margins of 25.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page-event helper is attached before open so that it receives every page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Example Software Ltd.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Direktni troškovi - pregled");

			// Open the document
			document.open();

			// Report0 catches its own exceptions, so document.close below still runs after a
			// failed report.
			Report0(args);

			// Close the document
			document.close();

			// con is null when the connection failed in Report0; the resulting exception is caught
			// here, and the PDF is handed to Fun.run only when Report0 completed.
			try {

				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };

			if (reportOk) {
				Fun.run(ppp);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Re-reads the same seven arguments, then connects, renders and sums; any exception clears
	 * reportOk.
	 */
	private void Report0(String[] args) {
		String strsql;

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			strsql = "";

			try {
				// Setup Database Connection
				String databaseDriverName = dbDriver;
				@SuppressWarnings("unused")
				Object temp = Class.forName(databaseDriverName).newInstance();
				// If this fails, con stays null and prepareStatement below throws, which ends the
				// report through the outer catch.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 encoding with embedding enabled; the same font file is loaded again in
			// PageHead.
			BaseFont wtimes = BaseFont
					.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Font cour = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			final PdfContentByte cb = writer.getDirectContent();

			// Defaults give a 100 by 50 box at (400, 790). The parses assign in order, so a
			// failure at logoY keeps the parsed width and leaves b, x and y at these defaults.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);

			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// This matrix places the scaled image with its lower-left corner at absolute page
			// coordinates (x, y), outside the table flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// NASLOV

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase("Direktni troškovi - pregled",
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// DISTINCT collapses identical joined rows. Only invoices with investicija 1 whose
			// matching t4 row has dirtros 1 and oznaka 2 are kept, newest year first, then by
			// descending redbru.
			strsql = "select distinct t1.godina, "
					+ "        t1.redbru, "
					+ "        t1.datfak, "
					+ "        t1.sifpart, "
					+ "        t1.opis , "
					+ "        t1.iznos, "
					+ "        trim(t2.nazpart1) as nazpart1, "
					+ "        t1.sifrai, "
					+ "        trim(t3.nazivi) as nazivi, "
					+ "        t1.sifugo, "
					+ "        t4.broizv "
					+ " from  i_tufainv  t1, "
					+ "       tpartner   t2, "
					+ "       i_tinvest  t3, "
					+ "       i_tufaizvor t4 "
					+ " where t1.poduzece    = ? "
					+ "   and t1.investicija = 1 "
					+ "   and t4.dirtros     = 1 "
					+ "   and t4.oznaka      = 2 "
					+ "   and t1.poduzece    = t2.poduzece "
					+ "   and t1.sifpart     = t2.sifpart "
					+ "   and t1.poduzece    = t3.poduzece "
					+ "   and t1.sifrai      = t3.sifrai "
					+ "   and t1.poduzece    = t4.poduzece "
					+ "   and t1.godina      = t4.godina "
					+ "   and t1.redbru      = t4.redbru "
					+ " order by t1.godina desc, t1.redbru desc ";

			PreparedStatement stmt = con.prepareStatement(strsql);
			// A non-numeric company argument throws NumberFormatException, which clears reportOk.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt.executeQuery();

			// Grouping and decimal symbols come from the default locale; for example, 1234567.5
			// becomes 1,234,567.50 under English symbols.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The header is printed once before the first row; with no result rows the page shows
			// only the header and a total of 0.00.
			PageHead();

			Cell cell = null;
			Table datatable = null;

			while (rs.next()) {

				w_godtros = Fun.myGetInt(rs, "godina");
				w_redbru = Fun.myGetInt(rs, "redbru");
				w_partner = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
				w_invest = Fun.myGetInt(rs, "sifrai");
				w_nazinv = Fun.myGetString(rs, "nazivi").trim();
				w_izvod = Fun.myGetInt(rs, "broizv");
				w_datfak = Fun.myGetString(rs, "datfak");
				w_iznos = Fun.myGetDouble(rs, "iznos");

				ispisi_red = true;

				if (ispisi_red) {

					// The amount joins the total before the fit check, so a row moved to a new
					// page is still counted once.
					t_iznos = t_iznos + w_iznos;

					// Each row is a separate table so that fitsPage can test just that row; an
					// offset of -5 pulls it up toward the previous row.
					datatable = getTable();
					datatable.setOffset((-5));

					cell = new Cell(new Phrase(w_godtros + "", cour10));

					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_redbru + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_partner + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazpart, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_invest + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazinv, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_izvod + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datfak + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// If the row does not fit the remaining space, a new page is started with the
					// header first, so every page opens with column headings.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);

				}

			}

			// UKUPNO
			datatable = getTable();
			// A positive offset and a top border set the total row apart from the data rows.
			datatable.setOffset(5);

			datatable.setDefaultCellBorder(Rectangle.TOP);

			cell = new Cell(new Phrase("Ukupno :", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Spanning eight columns puts the total amount in the ninth column, under the amount
			// header.
			cell.setColspan(8);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// These are closed only when the report finishes without an exception.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			reportOk = false;
			e.printStackTrace();
		}

	}

	/**
	 * The relative widths sum to 100, so each name column takes 25% of the full page width.
	 * Header, data and total rows all use this layout, which keeps their columns aligned.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(9);
		float headerwidths[] = { 6, 6, 6, 25, 6, 25, 6, 6, 8 };
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * A single full-width column for the title, placed F_logoOfset below the preceding content.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		float headerwidths[] = { 100 };
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * The header cells repeat the data columns' alignments, and the bottom border underlines them.
	 * Errors are only printed, so a failed header does not stop the report.
	 */
	private void PageHead() {

		try {

			BaseFont wtimes = BaseFont
					.createFont(fontpath, "Cp1250", true);

			Font cour10b = new Font(wtimes, 8, Font.NORMAL);

			Table zagtable1 = getTable();
			zagtable1.setOffset(9);
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Godina", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Redni br.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Partner", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Investicija", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv investicije", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj izvoda", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Passes the command-line arguments straight to the constructor, which does all the work.
	 */
	public static void main(String[] args) {

		new Iu03p02_5(args);

	}

}
