/*
 * Builds a landscape A4 PDF that pairs source articles (izsifart) with target articles (usifart)
 * from tzamart for one company, year, warehouse and inventory date, then passes the file path to
 * Fun.run. main reads ten positional arguments and the IniXml settings, opens the document and
 * calls Report0. Report0 connects to the database, runs the query and writes one row per target
 * article, then a subtotal row for the source article, and finally the grand totals. PageHead
 * draws the title and column headers on the first page and before any row that no longer fits on
 * the current page. MyPageEvents adds the footer with a "page N / total" counter. Connection,
 * running sums and warehouse name are instance fields shared by these methods, while document and
 * writer are static.
 */
package hr.obradex.mpvp.vp10p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp10p03_6 {
	/**
	 * Static, so every instance shares one document and writer. Report0 and PageHead write through
	 * them, and MyPageEvents receives the writer as a callback parameter.
	 */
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
	public float F_logoOfset;
	/**
	 * Opened in Report0, used by citaj_skladiste and getPorezi, and closed in main after the
	 * document is closed; it stays null if the connection attempt fails.
	 */
	public Connection con;
	/**
	 * Prefix for the temporary PDF file that main creates in pdfDirectory.
	 */
	public String naziv_cjenika = "Poravnanje_viskova_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_strod = 0;
	public int w_strdo = 0;

	public int w_novastr = 0;
	public int w_stranas = 0;
	public int w_strana = 0;

	public int w_redbr = 0;
	public int w_izsifart = 0;
	public int w_usifart = 0;
	public double w_kolicina = 0;
	public double w_cijenaiz = 0;
	public double w_cijenau = 0;
	public double w_vriiz = 0;
	public double w_vriu = 0;

	/**
	 * Per-source-article sums: they collect the rows of the current izsifart group and are reset
	 * to zero each time the group changes.
	 */
	public double ws1_vriiz = 0;
	public double ws1_vriu = 0;
	public double ws1_koliz = 0;
	public double ws1_kolu = 0;

	/**
	 * Grand totals over every row of the result set; they are never reset and feed the UKUPNO row.
	 */
	public double ws2_vriiz = 0;
	public double ws2_vriu = 0;
	public double ws2_koliz = 0;
	public double ws2_kolu = 0;

	public String w_nazartiz = "";
	public String w_nazartu = "";
	public String w_jmjereiz = "";
	public String w_jmjereu = "";

	public String w_nazmje = "";
	/**
	 * Warehouse name filled in by citaj_skladiste and printed in the page header.
	 */
	public String w_naztrg = "";
	public String w_naziv_kase = "";
	public Double w_porez = new Double(0.0);
	public double k_porez = 0;

	public String w_barcode = "";

	public int w_sifart_old = 0;
	public double w_sumkolinv;
	public double w_sumvriinv;
	public double w_sumkolzal;
	public double w_sumvrizal;

	public double k1_mpvrijebez = 0;
	public double k1_porvrije = 0;
	public double k1_mpvrije = 0;
	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije = 0;

	public double w_pstp = 0;

	/**
	 * Row count that getPorezi reads from tporez and uses to size its result array.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	public String w_sifartod = "";
	public String w_sifartdo = "";
	public String w_datumod = "";

	/**
	 * Instance method, not a static entry point; a caller must create the object and pass ten
	 * arguments: company, level, warehouse, shop, year, status, operator, article-from, article-to
	 * and a date string whose day, month and year sit at characters 0-1, 3-4 and 6 onward.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifartod = args[7];
		w_sifartdo = args[8];
		w_datumod = args[9];

		try {
			// A failed config load is only printed, so every lookup below then falls back to the
			// "N/A" default.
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
		// Fallback name, kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts a generated part between the prefix and ".pdf", so each run
			// writes a new file instead of overwriting the previous report.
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
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Not guarded: logoOfset must be configured as a number, or parseFloat throws and main
		// stops before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Landscape A4 with 26 pt left and right margins and 25 pt top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The page events are registered before open() so that onOpenDocument runs and
			// prepares the footer font and template before the first page ends.
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Poravnanje vi{kova"));
			document.open();

			Report0(args);

			// Closing the document fires onCloseDocument, which writes the total page count into
			// the footer template, and finishes the file before its path is handed to Fun.run.
			document.close();

			try {
				// If the connection was never opened, con is null here and the resulting exception
				// is caught and printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			System.out.println("Starta acrobat");
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rereads the arguments itself, opens the database connection, and streams the query result
	 * into table rows; any exception ends the report silently after a stack trace, leaving the
	 * rows written so far in the document.
	 */
	private void Report0(String[] args) {
		try {
			boolean boProlaz = true;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			w_sifartod = args[7];
			w_sifartdo = args[8];
			w_datumod = args[9];
			// The date is cut by position, ignoring separators: characters 0-1 are the day, 3-4
			// the month, and everything from index 6 the year. A string shorter than six
			// characters throws here.
			String ddd = args[9].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				// Loads the configured JDBC driver class so DriverManager can find it; on failure
				// con stays null and prepareStatement below throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Embedded CP1250 font from fontpath, shared by all body text of the report.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// A 4 pt blank paragraph used as a small vertical spacer.
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			// t3 supplies the source article's name and unit and t4 the target's; because both
			// columns are named nazart and jmjere, they are read by position 6-9 below. The group
			// by covers every selected column, so identical tzamart rows collapse into one.
			// Ordering by izsifart keeps each source article's rows together, which the
			// group-break logic depends on.
			String sql = "select "
					+ "                       t1.izsifart "
					+ "   ,       t1.usifart  "
					+ "   ,       t1.kolicina   "
					+ "   ,       t1.cijenaiz   "
					+ "   ,       t1.cijenau "
					+ "   ,       t3.nazart  " + "   ,       t3.jmjere  "
					+ "   ,       t4.nazart  " + "   ,       t4.jmjere  "

					+ "     from tzamart t1  , tartikli t3 ,tartikli t4  "
					+ "    where   t3.poduzece = ?"
					+ "  "
					+ " and   t3.sifart   = t1.izsifart  "
					+ " and   t4.poduzece = ?"
					+ "  "
					+ " and   t4.sifart   = t1.usifart  "
					+ " and   t1.poduzece = ?"
					+ "  "
					+ " and   t1.godina   = ?"
					+ "  "
					+ " and   t1.sifskla  = ?"
					+ "  "
					+ " and   t1.izsifart  between ?"
					+ " and ?"
					+ "  "
					+ " and   t1.datinv  =  '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'"
					+ " group by t1.izsifart,t1.usifart,t1.kolicina,t1.cijenaiz,t1.cijenau,t3.nazart,t3.jmjere,t4.nazart,t4.jmjere  "
					+ " order by t1.izsifart asc";

			System.out.println(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_poduzece.trim());
			stmt.setString(3, w_poduzece.trim());
			stmt.setString(4, w_godina.trim());
			stmt.setString(5, w_skladiste.trim());
			// The article bounds are bound as strings, and the database compares them against
			// izsifart under its own type rules.
			stmt.setString(6, args[7].trim());
			stmt.setString(7, args[8].trim());
			ResultSet rs = stmt.executeQuery();

			// The header is drawn before the loop, so the first page has it even when the query
			// returns no rows.
			PageHead(args);

			// Two decimals with grouping every three digits; for example, 1234.5 becomes
			// "1,234.50", with separators taken from the default locale. f_sifra prints whole
			// numbers without grouping.
			DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");
			DecimalFormat f_sifra = new DecimalFormat("########0");

			Table datatable = null;
			Cell cell = null;
			int pom_sifartiz = 0;
			// Space before each row table. -12 pulls consecutive rows together, and -2 leaves a
			// larger gap after a subtotal row.
			int w_ofset = -12;

			String w_iznazart = "";
			String w_izjm = "";

			while (rs.next()) {
				if (boProlaz) {
					boProlaz = false;
					w_stranas = 1;
				}

				// Zero marks "no group yet", so a source article coded 0 is never told apart from
				// the start and never triggers a break of its own.
				if (pom_sifartiz == 0) {
					pom_sifartiz = myGetInt(rs, "izsifart");
				}

				// a new source article starts: print the subtotal row of the previous one
				if (pom_sifartiz != myGetInt(rs, "izsifart")) {
					System.out.println(pom_sifartiz + "/"
							+ myGetInt(rs, "izsifart"));

					// Subtotal row for the previous source article: code, name, unit and price,
					// then its summed quantity and value in columns 5-6, blanks in 7-8, the value
					// again in column 9 and a blank in column 10. Ten cells fill exactly one row
					// of the ten-column table.
					datatable = getTableZaglavlje1();
					datatable.setOffset(-12);

					cell = null;
					cell = new Cell(new Phrase(f_sifra.format(pom_sifartiz),
							cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(Fun.Convert(w_iznazart), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(Fun.Convert(w_izjm), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// w_cijenaiz, w_iznazart and w_izjm still hold the previous row's values
					// because they are reassigned only after this block, so the subtotal shows the
					// last price of the ending group.
					cell = new Cell(new Phrase(f_cijena.format(w_cijenaiz),
							cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(ws1_koliz),
							cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(Fun.round(
							ws1_vriiz, 2)), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(Fun.round(
							ws1_vriiz, 2)), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// fitsPage checks the table against the space left. If it does not fit, a new
					// page is started and the header is repeated before the row is added.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
					}
					document.add(datatable);

					// The first detail row after a subtotal gets the smaller negative offset,
					// which visually separates the groups.
					w_ofset = -2;

					// Reset only after the subtotal is printed, so the current row is added to the
					// new group's sums below.
					ws1_vriiz = 0;
					ws1_vriu = 0;
					ws1_koliz = 0;
					ws1_kolu = 0;

					pom_sifartiz = myGetInt(rs, "izsifart");
				}

				w_izsifart = myGetInt(rs, "izsifart");
				w_usifart = myGetInt(rs, "usifart");
				w_kolicina = Fun.myGetDouble(rs, "kolicina");
				w_cijenaiz = Fun.myGetDouble(rs, "cijenaiz");
				w_cijenau = Fun.myGetDouble(rs, "cijenau");
				// Each row's value is quantity times price, rounded to two decimals before it is
				// summed; for example, 3 × 12.50 gives 37.50 on each side.
				w_vriiz = Fun.round(w_kolicina * w_cijenaiz, 2);
				w_vriu = Fun.round(w_kolicina * w_cijenau, 2);

				// Source name and unit (t3) are kept for the subtotal row printed when this group
				// ends.
				w_iznazart = myGetString(rs, 6);
				w_izjm = myGetString(rs, 7);

				ws1_vriiz = ws1_vriiz + w_vriiz;
				ws1_vriu = ws1_vriu + w_vriu;
				ws2_vriiz = ws2_vriiz + w_vriiz;
				ws2_vriu = ws2_vriu + w_vriu;

				// Both the target and source quantity sums grow by the same kolicina, since each
				// row pairs one quantity with two prices.
				ws1_kolu = ws1_kolu + w_kolicina;
				ws2_kolu = ws2_kolu + w_kolicina;

				ws2_koliz = ws2_koliz + w_kolicina;
				ws1_koliz = ws1_koliz + w_kolicina;

				// Detail row for the target article: code, name, unit and price, then blanks in
				// columns 5-6, quantity and value in 7-8, a blank in 9 and the value again in 10.
				datatable = getTableZaglavlje1();
				datatable.setOffset(w_ofset);

				cell = null;
				cell = new Cell(new Phrase(f_sifra.format(w_usifart), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Positions 8 and 9 are t4.nazart and t4.jmjere. The trim assumes myGetString
				// returned a string; it returns null only when getString throws.
				cell = new Cell(new Phrase(Fun.Convert(myGetString(rs, 8)
						.trim()), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(myGetString(rs, 9)
						.trim()), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_cijenau), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(
						new Phrase(f_cijena.format(w_kolicina), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(Fun.round(w_vriu, 2)),
						cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(Fun.round(w_vriu, 2)),
						cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
				w_ofset = -12;
			}

			// Subtotal for the last group, which the loop never closes. With an empty result it
			// still prints a row with code 0, empty name and unit, and zero amounts.
			datatable = getTableZaglavlje1();
			datatable.setOffset(-12);

			cell = null;
			cell = new Cell(new Phrase(f_sifra.format(pom_sifartiz), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(w_iznazart), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(w_izjm), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_cijenaiz), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(ws1_koliz), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(Fun.round(ws1_vriiz, 2)),
					cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(Fun.round(ws1_vriiz, 2)),
					cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);

			w_ofset = -2;

			// A one-cell rule table draws a line above the grand totals.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-5f);
			document.add(crta);

			// Totals row: an empty cell, UKUPNO spanning columns 2-3, an empty cell, then the
			// source quantity and value, the target quantity and value, and both values again
			// rounded. Ten columns in total.
			Table zagtable2 = getTableZaglavlje1();
			zagtable2.setOffset(-10f);

			cellz = new Cell(new Phrase("", cour8));
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("UKUPNO  "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(2);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(f_cijena.format(ws2_koliz), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(f_cijena.format(ws2_vriiz), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(f_cijena.format(ws2_kolu), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(f_cijena.format(ws2_vriu), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(f_cijena.format(Fun.round(ws2_vriiz, 2)),
					cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(f_cijena.format(Fun.round(ws2_vriu, 2)),
					cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			zagtable2.setOffset(-10f);
			if (!writer.fitsPage(zagtable2)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);
			// Spacer and closing rule after the totals.
			document.add(newLine);

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);

			// Closed only on the success path; an exception earlier in the method skips these
			// calls.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Single full-width borderless column for title lines; its offset defaults to F_logoOfset,
	 * though PageHead sets its own offset on each use.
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
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Ten columns with relative widths summing to 152, so the code column gets about 6.6% of the
	 * page width, the name about 19.7% and each other column about 9.2%. Every row built on it
	 * must add cells whose spans total ten.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 10, 30, 14, 14, 14, 14, 14, 14, 14, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column whose default cell border is the bottom edge, so adding a single empty
	 * cell yields a horizontal line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Footer handler using the common "page N of total" pattern: each page gets a reference to one
	 * shared template that is filled only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * If font or template creation throws, the exception is ignored and cb, template and bf
		 * stay null for the later callbacks.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {} catch (IOException ioe) {}
		}

		/**
		 * Prints the small label at the bottom left and "Strana N  /" right-aligned at x=794,
		 * y=18. The template is placed at the same point, so the total page count appears just
		 * after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			cb.addTemplate(template, 794, 18);
		}

		/**
		 * On close, getPageNumber is already one past the last page, hence the minus one. The
		 * template is filled once, and every page that references it shows the final count.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Draws the title lines, warehouse line and two header rows at the current position; it is
	 * called at the start and after each page break, and any exception is only printed.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);

			// Same positional date split as in Report0, used only for the title text.
			String ddd = args[9].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(
					new Phrase(
							Fun.Convert("PREGLED ROBA KOD KOJIH JE PRI INVENTURI OD "
									+ dday
									+ "."
									+ dmonth
									+ "."
									+ dyear
									+ "."
									+ " USTANOVLJEN VI[AK ODNOSNO MANJAK "
									+ " ISTOVRSNIH PROIZVODA "),
							cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(
							Fun.Convert("KOJI JE NASTAO USLJED ZAMIJENE, ZA KOJE SE PREDLA@E DA SE VI[KOVI PREBIJU SA MANJKOVIMA "),
							cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(0f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("Od artikla " + args[7].trim()
							+ " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);

			// Queries the warehouse name again on every page header, so w_naztrg is refreshed on
			// each call.
			citaj_skladiste();

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE: "
					+ args[2].trim() + "  " + w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-5f);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			// First header row: four empty cells, then three two-column group labels over columns
			// 5-6, 7-8 and 9-10. Ten columns in total.
			Table zagtable1 = getTableZaglavlje1();

			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("V I [ A K"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("M A NJ A K"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Vrijednost\tkoja se prebija"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10f);
			document.add(zagtable1);

			// Second header row with one label per column, matching the cell order of the detail
			// and subtotal rows.
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikala"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Vi{ak"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Manjak"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10f);
			document.add(zagtable1);

			document.add(newLine);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads nazskla for the current company and warehouse into w_naztrg, or a fixed message when
	 * no row matches. On an exception w_naztrg keeps its previous value, and the method returns
	 * true in every case.
	 */
	private boolean citaj_skladiste() {
		try {
			String sql = "select nazskla  " + " from tskladis  "
					+ " where poduzece = ?"
					+ " and   sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_naztrg = Fun.myGetString(rs, "nazskla");
			} else {
				w_naztrg = "Skladiste misteriozno nestala!";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns 0 both for SQL NULL and when the column cannot be read, so a missing value looks the
	 * same as a real zero.
	 */
	protected int myGetInt(ResultSet oRs, String val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull())
				rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	protected double myGetDouble(ResultSet oRs, String val) {
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull())
				rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Maps SQL NULL to an empty string, but returns null if getString itself throws.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "";
		} catch (Exception e) {
		}
		return rs;
	}

	protected String myGetString(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if ((oRs.wasNull()))
				rs = "";
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Like the index variant of myGetString, except that SQL NULL becomes "0" instead of an empty
	 * string.
	 */
	protected String myGetStringD(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "0";
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Returns one row per tporez record of the company: the code parsed as an Integer, the name
	 * cut to 30 characters, and three zero Doubles. It needs con to be open.
	 */
	public Object[][] getPorezi() {
		Object[][] results = new Object[wbrojac][5];
		try {
			String sql = "select sifpor, nazpor   from tporez  where  poduzece = ?"
					+ " order by sifpor  ";
			// The count query sizes the array. If fewer rows come back than counted, the loop
			// breaks and the remaining array rows stay null.
			String sql_count = "select count(*) from tporez where  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][5];
			int i;
			double amount = 0;
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					// parseInt throws on a non-numeric code; the outer catch then returns the
					// array filled up to that point.
					results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
					try {
						// substring throws when the name is shorter than 30 characters, and the
						// catch then keeps the full name.
						results[i][1] = rs.getString(2).substring(0, 30);
					} catch (Exception sqle) {
						results[i][1] = rs.getString(2);
					}
					results[i][2] = new Double(amount);
					results[i][3] = new Double(amount);
					results[i][4] = new Double(amount);
				} else {
					break;
				}
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

}
