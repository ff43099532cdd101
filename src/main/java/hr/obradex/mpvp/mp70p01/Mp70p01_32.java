/*
 * Writes a PDF table of turnover and margin per store into a document and writer the caller
 * supplies, all from within the constructor. The constructor reads settings through IniXml, opens
 * a JDBC connection, prints the page heading with PageHead, sorts the given store rows on column 8
 * with FunTable.Sort_table, and adds one six-column table per store, then a totals row and a
 * closing blank row. citaj_trgovinu looks up each store's name and passes it back through the
 * w_naztrg field, so it must run before that row's name cell is built. getTable gives the header
 * and every row the same column widths, so the separate tables line up, and PageHead is repeated
 * after each page break.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunTable;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p01_32 {

	static Document document = null;

	static PdfWriter writer;

	/**
	 * Paths read from the ini options in the constructor; a missing key leaves the text N/A.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC settings from the ini options, used once in the constructor to open con.
	 */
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
	public String potpisfontpath = "";
	String resourcePath = "";

	/**
	 * Parsed from logoOfset with no guard outside the drawing try block, so a missing logoOfset
	 * key (default N/A) makes Float.parseFloat throw NumberFormatException out of the constructor
	 * before anything is drawn.
	 */
	public float F_logoOfset;

	public Connection con; // veza na bazu

	public String naziv_cjenika = "Statistika_";

	/**
	 * Filled from args[0] to args[6]; w_poduzece, trimmed, is the company filter in
	 * citaj_trgovinu.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public int w_siftrgod = 0;
	public int w_siftrgdo = 0;
	public int w_sifpart = 0;

	public String ddd = "";
	public String dday = "";
	public String dmonth = "";
	public String dyear = "";
	public String w_nazmje = "";
	public String w_nazpart = "";
	public String w_naziv_kase = "";

	public int w_sifart = 0;
	public int w_siftrg = 0;
	public int w_siftrgs = 0;

	public String w_nazart = "";
	/**
	 * Written by citaj_trgovinu and read by the constructor's row loop for the name cell; it
	 * carries the name of the last store looked up.
	 */
	public String w_naztrg = "";

	public double w_kolicina = 0.0;
	public double w_vrijednost = 0.0;
	public double w_vrabat = 0.0;
	public double w_procije = 0.0;

	public String w_datumod = "";
	public String w_datumdo = "";

	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifartod = 0;
	public int w_sifartdo = 0;
	public int w_robod = 0;
	public int w_robdo = 0;

	int w_ofset = 5;

	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;

	// -------------------------------------------------
	// *****************************************************************************************************************
	// KONSTRUKTOR
	// ******************************************************************************************************************

	public Mp70p01_32(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {

		// args must hold at least seven entries, or this block throws
		// ArrayIndexOutOfBoundsException before any setting is read.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// 1. Citanje parametara iz inicijalne datoteke
		// -----------------------------------------------------

		try {
			// Loads the options into IniXml.opcije; a failure is only printed, so the lookups
			// below still run.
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

		resourcePath = IniXml.opcije.get("resourcePath", "");

		// 2. Spajanje na bazu
		// -----------------------------------------------------

		try {
			String databaseDriverName = this.dbDriver;
			// Loads the configured driver class by name so DriverManager can find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();

			// If this fails, con stays null; each store lookup then fails inside citaj_trgovinu's
			// own catch, and the report is still drawn.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// 6. Inicijalizacije
		// -----------------------------------------------------

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		// This local float shadows the int field of the same name; it is the vertical offset of
		// the next table, 5 for the first row under the header.
		float w_ofset = 5.0f;

		try {

			// The font comes from the configured path with Cp1250 encoding, embedded, so that
			// characters such as Ž print.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			// f_cijena groups thousands; with an English default locale 1234567.5 prints as
			// 1,234,567.50, while f_marza prints 25.5 as 25.50.
			DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
			DecimalFormat f_marza = new DecimalFormat("##0.00");

			PageHead(args, document, writer);

			// Rows are read from the sorted copy: column 1 is the store code, 3 the turnover, 4
			// the margin and 8 the margin percent; each is parsed from toString, so a null or
			// non-numeric entry ends the whole report in the outer catch.
			Object[][] sort_tab = FunTable.Sort_table(t_trgovine, 8);

			double w_suma = 0.0;
			double w_suma_m = 0.0;
			int i = 0;

			for (i = 0; i < t_trgovine.length; i++) {

				int w_siftrg = Integer.parseInt(sort_tab[i][1].toString()); // sifra
																			// trg.
				double w_ukupan_z_promet = Double.parseDouble(sort_tab[i][3].toString()); // zbrojiti
																							// stupce
				double w_ukupan_z_marza = Double.parseDouble(sort_tab[i][4].toString()); // zbrojiti
																							// stupce
				double w_posto_marza = Double.parseDouble(sort_tab[i][8].toString());

				// Must come before the name cell, because it sets this.w_naztrg for this store.
				citaj_trgovinu(w_siftrg);

				// Running totals for the summary row, e.g. turnovers 600 and 400 give w_suma 1000.
				w_suma += w_ukupan_z_promet;
				w_suma_m += w_ukupan_z_marza;

				// One table per store row, so the page-fit check below works row by row and a row
				// is never split.
				Table datatable = getTable();
				datatable.setOffset(w_ofset);

				Cell cell;

				cell = new Cell(new Phrase(w_siftrg + "", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(this.w_naztrg.trim()), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_ukupan_z_promet), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_ukupan_z_marza), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_marza.format(w_posto_marza), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				// Filler for the sixth column, so the row has as many cells as the header.
				cell = new Cell(new Phrase(" ", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				// Every row after the first sits directly under the previous one.
				w_ofset = 0;

				// If the row would overflow, a new page is started with the heading repeated, and
				// the row gets 5 points of space under it.
				if (!writer.fitsPage(datatable)) {
					document.newPage();

					PageHead(args, document, writer);

					datatable.setOffset(5.0f);
				}

				document.add(datatable);
			}

			// Totals row; its default top border draws a line above the sums. After a non-empty
			// loop w_ofset is 0; with no store rows it is still 5.
			Table datatable = getTable();
			datatable.setOffset(w_ofset);
			datatable.setDefaultCellBorder(Rectangle.TOP);

			Cell cell;

			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_suma), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(w_suma_m), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			double marza = 0.0;
			try {
				// Overall margin percent is the summed margin over the summed turnover, times 100,
				// passed to Fun.round with 2; e.g. 250 over 1000 gives 25.0. If that throws, 0.0
				// is shown.
				marza = Fun.round((w_suma_m / w_suma) * 100, 2);
			} catch (Exception ep) {
				marza = 0.0;
			}
			cell = new Cell(new Phrase(f_cijena.format(marza), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			w_ofset = 0;

			if (!writer.fitsPage(datatable)) {
				document.newPage();

				PageHead(args, document, writer);

				datatable.setOffset(5.0f);
			}

			document.add(datatable);

			// -------------Zadnja ciara
			// ----------------------------------
			datatable = getTable();

			// One blank cell spanning all six columns closes the table and gets the same page-fit
			// check.
			cell = new Cell(new Phrase(" ", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(6);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();

				PageHead(args, document, writer);

				datatable.setOffset(5.0f);
			}

			document.add(datatable);

			try {
				// The connection exists only for the constructor's run; it is closed after the
				// last table.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {
			// Any failure in drawing stops the rest of the output and is only printed; the
			// constructor still returns, and the document keeps whatever was already added.
			e.printStackTrace();
		}
	}

	/**
	 * Column widths are relative and sum to 100, across the full page width; the header, the rows
	 * and the totals all use this layout, so their columns line up even though each is a separate
	 * table. Cells have no border unless the caller changes the default.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		int columns = 6;
		Table datatable = new Table(columns);
		datatable.setPadding(0);
		float[] headerwidths = { 10, 35, 15, 15, 10, 15 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width column for the title, offset by the configured logo offset; PageHead
	 * replaces that offset with -10 after filling it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		int columns = 1;
		Table datatable = new Table(columns);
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
	 * Draws the title, an empty title table, and the column header with lines above and below. It
	 * is called at the start and after every newPage, and builds its fonts anew on each call.
	 * Errors are printed and the page goes on without its heading.
	 */
	private void PageHead(String[] args, Document document, PdfWriter writer) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert(" PROMET PO TRGOVINAMA SA MARŽOM  ( marža se računa po zadnjoj ulaznoj kalkulaciji !) (Sort po % marže)"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the table 10 points up toward what precedes it.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTable();

			zagtable1 = getTable();

			zagtable1.setOffset(0);

			tablenaslov = getTableNaslov();

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			zagtable1 = getTable();

			Cell cellz = new Cell(new Phrase(" ", cour10b));

			zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

			// Padding 5 makes the header row taller than the data rows, which use padding 0.
			zagtable1.setPadding(5);

			cellz = new Cell(new Phrase(Fun.Convert("Trgovina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			// The newline puts (+ PDV) on a second line within the same cell.
			cellz = new Cell(new Phrase(Fun.Convert("Promet\n(+ PDV)"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat)"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("% Marže"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the store's partner name by company and store code, joining ttrgovin to tpartner on
	 * sifpart, and takes only the first row. If no row matches, w_naztrg gets a fixed message; if
	 * the query fails, the error is printed and w_naztrg keeps its previous value. The return
	 * value is true in every case.
	 */
	private boolean citaj_trgovinu(int w_siftrg) {

		try {

			String sql = "select t1.poduzece,        t1.siftrg  ," + "        t1.sifpart ," + "        t2.nazpart1    " + "from ttrgovin t1 ,tpartner t2 " + "where t1.poduzece = ?"
					+ " " + "and   t2.poduzece = ?" + " " + "and   t1.siftrg   = ?" + " " + "and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The same trimmed company code fills both placeholders, so the store and its partner
			// must belong to the same company.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setInt(3, w_siftrg);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// Names longer than 35 characters are cut to 35 to fit the name column. For
					// shorter names substring throws, so the catch keeps the full name. A null
					// name also ends in the catch and becomes empty.
					this.w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					this.w_naztrg = rs.getString(4);
					if (this.w_naztrg == null) this.w_naztrg = "";
				}
			} else {
				this.w_naztrg = "Trgovina misteriozno nestala!";
			}
			// Closed here only on success; an exception skips these lines and goes straight to the
			// catch.
			rs.close();
			stmt_read.close();
			stmt_read = null;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

}
