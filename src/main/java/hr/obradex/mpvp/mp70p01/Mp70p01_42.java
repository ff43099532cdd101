/*
 * Produces a PDF listing of inbound value per store: purchase amount, margin amount, retail value
 * and margin percent, with a totals row at the end. All the work happens in the constructor. It
 * reads settings through IniXml, opens a JDBC connection and prints a page heading with PageHead.
 * Each row of the sorted input table then becomes its own one-row six-column table, and
 * citaj_trgovinu fills the shared w_naztrg field with the store name just before the row is built.
 * The caller must pass an open Document and its PdfWriter.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Phrase;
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

public class Mp70p01_42 {
	static Document document = null;
	static PdfWriter writer;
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
	public String potpisfontpath = "";
	String resourcePath = "";
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Statistika_";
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
	public String w_naztrg = "";
	public double w_kolicina = 0;
	public double w_vrijednost = 0;
	public double w_vrabat = 0;
	public double w_procije = 0;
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

	/**
	 * args must hold at least seven entries, because these reads sit outside any try. Every row of
	 * t_trgovine must have parseable numbers at indices 1, 5, 6, 7 and 9.
	 */
	public Mp70p01_42(String[] args, Object[][] t_trgovine,
			Document document, PdfWriter writer) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A failure to load settings is only printed, and the constructor carries on with whatever
		// IniXml.opcije then returns.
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
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		resourcePath = IniXml.opcije.get("resourcePath", "");

		// If the driver or connection fails, con stays null. Each later store lookup then fails
		// inside citaj_trgovinu's own catch, and w_naztrg keeps its previous value, starting as an
		// empty string.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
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
		// logoOfset must be numeric. The default "N/A" would throw NumberFormatException here,
		// outside any catch, and the exception would leave the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
		// This local shadows the int field of the same name. It starts at 5 so the first data row
		// sits 5 points below the heading, and it drops to 0 after that row so later rows stack
		// without a gap.
		float w_ofset = 5;
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					BaseFont.EMBEDDED);
			// Data rows use 12-point bold, while PageHead uses 10 points for column headers and 14
			// points for the title.
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes,
					12, com.lowagie.text.Font.BOLD);

			java.text.DecimalFormat f_cijena = new java.text.DecimalFormat(
					"###,###,##0.00");
			java.text.DecimalFormat f_marza = new java.text.DecimalFormat(
					"##0.00");

			this.PageHead(args, document, writer);

			// Index 6 is the column later read as the margin amount, matching the heading's note
			// that the list is sorted by margin.
			Object[][] sort_tab = FunTable.Sort_table(t_trgovine, 6);
			double w_suma_nab = 0;
			double w_suma_mar = 0;
			double w_suma_mp = 0;
			int i = 0;

			// The bound comes from the unsorted input while rows are read from sort_tab, so the
			// two must have the same row count.
			for (i = 0; i < t_trgovine.length; i++) {

				int w_siftrg = Integer.parseInt(sort_tab[i][1].toString());
				double w_ulaz = Double.parseDouble(sort_tab[i][5].toString());
				double w_ulaz_marza = Double.parseDouble(sort_tab[i][6]
						.toString());
				double w_ulaz_mp = Double.parseDouble(sort_tab[i][7].toString());
				double w_posto_marza = Double.parseDouble(sort_tab[i][9]
						.toString());

				// The return value is ignored. The call matters only because it sets w_naztrg,
				// which the next cells read.
				citaj_trgovinu(w_siftrg);

				// The running sums feed the totals row after the loop.
				w_suma_nab = w_suma_nab + w_ulaz;
				w_suma_mar = w_suma_mar + w_ulaz_marza;
				w_suma_mp = w_suma_mp + w_ulaz_mp;

				// Each row is a separate Table so fitsPage can test one row at a time, and a page
				// break then falls between rows and repeats the heading.
				Table datatable = this.getTable();
				datatable.setOffset(w_ofset);

				Cell cell = new Cell(new Phrase(w_siftrg + "", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_ulaz), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_ulaz_mp), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(
						new Phrase(f_marza.format(w_posto_marza), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);

				w_ofset = 0;

				// When the row would overflow, a new page starts and the heading is redrawn. The
				// offset returns to 5 so the row clears the new heading, even though w_ofset is
				// already 0.
				if (!writer.fitsPage(datatable)) {
					// lets check if the next table row
					// would not fit in the same page
					// if these lines are commented out
					// iText be default distribute the
					// table on two pages
					document.newPage();
					this.PageHead(args, document, writer);
					datatable.setOffset(5);
				}
				document.add(datatable);

			}
			// red s ukupnim iznosima

			Table datatable = this.getTable();
			// If the input was empty, w_ofset is still 5 here, so the totals row sits 5 points
			// under the heading.
			datatable.setOffset(w_ofset);
			// Only this row gets a top border, drawing a rule above the totals.
			datatable.setDefaultCellBorder(Cell.TOP);

			Cell cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_suma_nab), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_suma_mar), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_suma_mp), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			datatable.addCell(cell);

			double marza = 0;
			try {
				// The margin percent is recomputed from the sums rather than averaged from the
				// rows. For example, 250 margin over 1000 purchase gives 25.00. With double
				// division, a zero purchase sum yields Infinity or NaN instead of an exception, so
				// this catch only covers failures from Fun.round.
				marza = Fun.round((w_suma_mar / w_suma_nab) * 100, 2);
			} catch (Exception ep) {
				marza = 0;
			}
			// Unlike the per-row percent, the total is formatted with the grouping price pattern.
			cell = new Cell(new Phrase(f_cijena.format(marza), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			datatable.addCell(cell);

			w_ofset = 0;

			if (!writer.fitsPage(datatable)) {
				// lets check if the next table row
				// would not fit in the same page
				// if these lines are commented out
				// iText be default distribute the
				// table on two pages
				document.newPage();
				this.PageHead(args, document, writer);
				datatable.setOffset(5);
			}
			document.add(datatable);

			// A blank row spanning all six columns adds vertical space after the totals, and it
			// follows the same fit-or-new-page rule.
			datatable = this.getTable();

			cell = new Cell(new Phrase(" ", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			cell.setColspan(6);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				// lets check if the next table row
				// would not fit in the same page
				// if these lines are commented out
				// iText be default distribute the
				// table on two pages
				document.newPage();
				this.PageHead(args, document, writer);
				datatable.setOffset(5);
			}
			document.add(datatable);

			// The connection is closed once the report is complete, so citaj_trgovinu cannot be
			// used on this instance afterwards.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns a borderless six-column table whose column widths (10, 35, 15, 15, 15, 10) sum to
	 * 100 percent of the page width. Callers set their own offset and borders on it, and every
	 * data, totals and heading row uses this same layout so the columns line up.
	 */
	private Table getTable() throws BadElementException,
			DocumentException {

		Table datatable = new Table(6);
		datatable.setPadding(0);

		float[] headerwidths = { 10, 35, 15, 15, 15, 10 }; // percentage

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Returns a borderless single full-width column table, offset by the configured logo offset.
	 * PageHead replaces that offset with -10 straight after creating it.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		/* ODMAK ZBOG izmjere LOGA */
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 }; // percentage

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes the title line, then a second title table with no cells, then the six column captions
	 * with top and bottom rules and padding 5. Every caption is passed through Fun.Convert. The
	 * data rows are called after every page break, so changing these captions or their order must
	 * stay in step with the cells added per row.
	 */
	private void PageHead(String[] args, Document document, PdfWriter writer) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					BaseFont.EMBEDDED);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes,
					10, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(
					wtimes, 14, com.lowagie.text.Font.BOLD);

			Table tablenaslov = this.getTableNaslov();

			Cell cellnaslov = new Cell(
					new Phrase(
							Fun.Convert(" U L A Z   P O    T R G O V I N A M A    S A    M A R Ž O M (Sort po iznosu marže )"),
							cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.setOffset(-10);

			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			Table zagtable1;
			zagtable1 = this.getTable();
			zagtable1 = this.getTable();
			zagtable1.setOffset(0);

			tablenaslov = this.getTableNaslov();
			tablenaslov.setOffset(-10);

			document.add(tablenaslov);

			zagtable1 = this.getTable();

			Cell cellz = new Cell(new Phrase(" ", cour10b));

			zagtable1.setDefaultCellBorder(Table.BOTTOM | Table.TOP);
			zagtable1.setPadding(5);

			cellz = new Cell(new Phrase(Fun.Convert("Trgovina"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Nabava"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("MP vrije."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("% Marže"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			// A negative offset pulls the caption row up toward the title tables above it.
			zagtable1.setOffset(-10);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up one store by company and store code, joining the store table to the partner table
	 * on partner code, and stores the partner name in w_naztrg. It always returns true; failures
	 * are only printed.
	 */
	private boolean citaj_trgovinu(int w_siftrg) {

		try {
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1  "
					+ "  from ttrgovin t1 ,tpartner t2"
					+ " where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The same company number is bound to both tables. A non-numeric w_poduzece throws
			// here and is caught below, which leaves w_naztrg unchanged.
			int poduzece = Integer.parseInt(w_poduzece.trim());
			stmt_read.setInt(1, poduzece);
			stmt_read.setInt(2, poduzece);
			stmt_read.setInt(3, w_siftrg);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Names longer than 35 characters are cut to 35. A shorter name makes
					// substring throw, and the catch then uses the full name: a 20-character name
					// stays 20 characters. A null name also throws here, and the catch turns it
					// into an empty string.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
					if (w_naztrg == null) w_naztrg = "";
				}
			} else {
				// When no store matches, a fixed text replaces the name so the row is still
				// printed.
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

}
