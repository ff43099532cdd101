/*
 * Builds a landscape A4 PDF list of employee records for one company, read over JDBC, and then
 * passes the file's path to Fun.run. main reads the command-line arguments and the IniXml.opcije
 * settings, creates a uniquely named PDF in the configured directory, sets up the static document
 * and writer, and calls Report0. Report0 opens the connection held in con, draws the logo, runs
 * the query and adds one 12-column Table per result row, calling PageHead before the first row and
 * after every page break. When args[7] is "1", rows are grouped, and ispisi_zaglavlje_novi_vlasnik
 * adds a group heading whose name citaj_vlasnika reads over the same connection. The document must
 * be open before Report0 runs, and con is closed only after document.close.
 */
package hr.obradex.od.od50p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od50p18_1 {

	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0,
	 * and every helper writes through them.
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

	/**
	 * Logo settings stay as text here; Report0 parses logoX, logoY, logoposXr and logoposYr into
	 * floats, and main parses logoOfset into F_logoOfset.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";

	/**
	 * Starting offset of every title table built by getTableNaslov; PageHead sets it to 0 on all
	 * headers after the first.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened in Report0, also used by citaj_vlasnika, and closed by main once the document is
	 * closed.
	 */
	public Connection con;

	// Ime liste menjati
	public String naziv_liste = "Šifarnik radnika 2";

	/**
	 * Filled from args[0] to args[6]; of these, only w_poduzece reaches the queries, as the bound
	 * company parameter.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Read by PageHead so only the first header keeps the logo offset; Report0 declares a local of
	 * the same name that tracks the first group instead.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Stays "0" in this code, so the wskok branch in PageHead never keeps the offset on later
	 * pages.
	 */
	private String wskok = "0";
	/**
	 * Running row number shown in the first column; it is reset to 0 at each new group after the
	 * first, so numbering restarts at 1 per group.
	 */
	private int w_rebr = 0;

	/**
	 * An instance method, not a static entry point. It reads args[0] to args[6] directly, and
	 * Report0 also needs args[7] to args[9]. A shorter array fails inside Report0 after the
	 * document is opened, and main's catch only prints it.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

			// A failure here is only printed; the option lookups below still run.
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

		// This fallback name is kept only if createTempFile fails; it is plain concatenation, so
		// pdfDirectory must end with a path separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a generated part between the prefix and ".pdf", so every run
			// writes a new file instead of overwriting the last one.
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

		// This parse is outside any try, so a non-numeric logoOfset (for example the "N/A"
		// default) ends main before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// step 1: creation of a document-object
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// 2) creation of a DocWriter
			writer = PdfWriter
					.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open() so the page event handler is in place from the
			// first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			// 3) creation of the header
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Šifarnik radnika");

			// 4) opening the document
			document.open();

			// 5) body of the file

			Report0(args);

			// step 5: we close the document
			document.close();

			// Reached only when Report0 returned normally; if Report0 throws, the catch below runs
			// and this close is skipped.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the finished PDF's canonical path as its single argument.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		}

		catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Uses args[7] for grouping ("1" groups by t4.vlasnik), args[8] for the status filter and
	 * args[9] for the sort. Any exception is rethrown as a RuntimeException to main.
	 */
	private void Report0(String[] args) {

		/*
		 * ------------------------------------------------------------
		 * -------------------------- Ispis liste -
		 * ---------------------------
		 * ----------------------------------------
		 * -----------------------------------------------
		 */

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String woj = args[7];

			String w_filter = args[8];
			String w_sort = args[9];

			String w_order_by1 = "";
			String w_order_by = "";
			// Example: with w_sort "1" and woj "1" the clause is " order by t4.vlasnik , t1.sifrad
			// "; any other w_sort value sorts by surname instead.
			if (w_sort.compareTo("1") == 0) {
				w_order_by1 = " t1.sifrad  ";
			} else {
				w_order_by1 = " t1.prezime ";
			}
			// Grouping by vlasnik first puts each vlasnik value in one contiguous block, which the
			// change test in the loop relies on.
			if (woj.compareTo("1") == 0) {
				w_order_by = " order by t4.vlasnik ," + w_order_by1;
			} else {
				w_order_by = " order by  " + w_order_by1;
			}
			// "2" keeps rows with statusr <> 0 and "3" keeps rows with statusr = 0; any other
			// value, "1" included, adds no condition. args[8] itself is unchanged, so PageHead
			// still sees the code.
			if (w_filter.compareTo("2") == 0) {
				w_filter = " and t1.statusr <> 0 ";
			} else if (w_filter.compareTo("3") == 0) {
				w_filter = "  and t1.statusr = 0 ";
			} else {
				w_filter = " ";
			}

			String strsql = "";

			// Odabiranje liste iz baze

			try { // connect to the database
				// A connection failure is only printed; con then stays unset and prepareStatement
				// below throws.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// fonts

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			PdfContentByte cb = null;

			cb = writer.getDirectContent();

			// These defaults apply when parsing fails; a failure partway keeps the values parsed
			// before it. Example: logoX "120" and logoY "N/A" give a=120, b=50, x=400, y=790.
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

			// scaleToFit keeps the aspect ratio inside an a by b box. addImage then draws it at
			// absolute page coordinates x,y through the direct content, once, on the first page
			// only.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// target w,h
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			/*****************************************************************************/
			/**************** ISPIS LISTE ************************************************/

			strsql = "select t1.sifrad  ,        t1.prezime     ,        t1.ime  ,        t1.oib ,        t1.sifram ,        t1.opcinas ,        "
					+ "t1.ulica ,        t1.mjestan ,        t1.osobnib ,        t1.mjezad ,         t2.nazram ,        t3.nazopc ,        t4.vlasnik   "
					+ "from tradniko t1 left join tradmje t2 on                                                                  t1.poduzece  = t2.poduzece "
					+ "and                                      t1.sifram   = t2.sifram                     left join topcine     t3 on                "
					+ "                                                  t1.opcinas  = t3.sifopc                left join torgjed     t4 on                "
					+ "                                                  t1.poduzece  = t4.poduzece and                                       t1.mjezad    = t4.siforgj     "
					+ "  where t1.poduzece  = ?"
					+ "        and t4.nivoorg = 50 "
					+ w_filter + w_order_by;

			// Only the company is a bound parameter; w_filter and w_order_by are fixed fragments
			// chosen above. The WHERE test on t4.nivoorg drops rows that have no matching torgjed
			// row, even with the left join.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);

			ResultSet rs = stmt.executeQuery();

			int w_sifrad = 0;
			String w_prezime = "";
			String w_ime = "";
			long w_oib = 0;
			int w_sifram = 0;
			int w_opcinas = 0;
			String w_ulica = "";
			String w_mjestan = "";
			int w_osobnib = 0;
			int w_mjezad = 0;
			String w_nazram = "";
			String w_nazopc = "";
			int w_vlasnik = 0;

			// Pads the OIB to 11 digits with leading zeros, for example 1234567890 becomes
			// 01234567890.
			DecimalFormat foib = new DecimalFormat("00000000000");

			// Printed before the loop, so the page has its headings even when the query returns no
			// rows.
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			// Starts at 0, so a first row whose vlasnik is 0 matches it and gets no group heading.
			int old_vlasnik = 0;

			boolean prvi_prolaz = true;
			while (rs.next()) {

				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_oib = Fun.myGetLong(rs, "oib");
				w_sifram = Fun.myGetInt(rs, "sifram");
				w_opcinas = Fun.myGetInt(rs, "opcinas");
				w_ulica = Fun.myGetString(rs, "ulica");
				w_mjestan = Fun.myGetString(rs, "mjestan");
				w_osobnib = Fun.myGetInt(rs, "osobnib");
				w_mjezad = Fun.myGetInt(rs, "mjezad");
				w_nazram = Fun.myGetString(rs, "nazram");
				w_nazopc = Fun.myGetString(rs, "nazopc");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");

				if (woj.compareTo("1") == 0) {

					if (w_vlasnik != old_vlasnik) {

						if (prvi_prolaz) {

							prvi_prolaz = false;
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);

							old_vlasnik = w_vlasnik;
						} else {

							// Every group after the first starts a new page with the full page
							// heading.
							document.newPage();
							PageHead(args);

							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);

							old_vlasnik = w_vlasnik;
							w_rebr = 0;
						}
					}

				}

				w_rebr++;

				// Each row is its own Table, so the page-fit check below runs per row. The 12
				// cells added fill the 12 columns, matching the header's spans.
				datatable = getTable();
				datatable.setOffset(0);

				cell = new Cell(new Phrase("" + w_rebr, cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifrad, cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_prezime.trim() + " "
						+ w_ime.trim(), cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(foib.format(w_oib), cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_ulica.trim(), cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_mjestan.trim(), cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_opcinas, cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazopc.trim(), cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_osobnib, cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifram, cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazram.trim(), cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_mjezad, cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row would not fit above a 15-point margin, the page is broken and the
				// headings are repeated before the row is added.
				if (!(writer.fitsPage(datatable, 15))) {
					document.newPage();

					PageHead(args);
				}

				document.add(datatable);

			}

			// Closed only on the success path; an exception in the loop skips these closes.
			rs.close();
			stmt.close();

		} catch (Exception e) {

			throw new RuntimeException(e);
		}
	}

	/**
	 * Twelve relative widths summing to 118, so, for example, the name column gets about 20/118
	 * (about 17%) of the table width. The table is set to 105% of the available width.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);

		float[] headerwidths = { 3, 6, 20, 13, 14, 9, 4, 12, 11, 4, 18, 4 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage

		// Pads short rows with empty cells; the group heading in ispisi_zaglavlje_novi_vlasnik
		// relies on this after its 6-column cell.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One full-width column. It starts at F_logoOfset, and PageHead may lower that offset to 0 or
	 * -8.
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
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Adds, in order, the title, the status-filter subtitle, the sort subtitle and the column
	 * header row. Any failure is only printed, so the page continues without headings.
	 */
	private void PageHead(String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			// fonts

			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// Naslov

			Table tablenaslov = getTableNaslov();
			// Only the first call, or wskok "1", keeps the logo offset. Later pages pull the title
			// to the page's top (offset 0).
			if (prvi_prolaz || wskok.equals("1")) {
				prvi_prolaz = false;
			} else {
				tablenaslov.setOffset(0);
			}

			Cell cellnaslov = new Cell(new Phrase("Šifarnik radnika",
					cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Podnaslov 0

			tablenaslov = getTableNaslov();

			String w_filter = args[8];

			String w_sort = args[9];

			// Matches the codes Report0 turns into SQL filters; "1" adds no filter in the query.
			if (w_filter.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Svi radnici ", cour12));
			}
			if (w_filter.compareTo("2") == 0) {
				cellnaslov = new Cell(new Phrase("Samo aktivni ", cour12));
			}
			if (w_filter.compareTo("3") == 0) {
				cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour12));
			}

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the subtitle up toward the line above it.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// Podnaslov 1

			if (w_sort.compareTo("1") == 0) {

				cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour12));

			} else {
				cellnaslov = new Cell(
						new Phrase("Po prezimenu radnika ", cour12));
			}

			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// zaglavlje

			Table zagtable1 = getTable();

			// The header row uses getTable, so its column spans line up with the data rows below.
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Rbr ".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prezime i ime ".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("OIB", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Adresa".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			// Spans the street and place columns; the Općina and Radno mjesto cells below likewise
			// cover their code and name columns.
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Općina", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osobni br.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Radno mjesto", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("MT", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Adds a one-line group heading spanning 6 of the 12 columns. If it does not fit above a
	 * 15-point margin, it starts a new page with full page headings first. Errors are only
	 * printed.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;

			// citaj_vlasnika returns an empty string when no name is found, so the heading then
			// shows only the code.
			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "
					+ w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);

			if (!(writer.fitsPage(zagtable1, 15))) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable1);
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Reads the name of the unit at nivoorg 40 whose siforgj equals the group code, taking the
	 * first row only. It returns an empty string if there is no row or the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {

		String w_nazorgj = "";

		try {

			// w_vlasnik is an int, so this concatenation only ever adds digits, possibly with a
			// minus sign.
			String sql = "select nazorgj " + " from torgjed "
					+ " where poduzece = ?"
					+ " and   nivoorg = 40 " + " and   siforgj =  " + w_vlasnik;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // number of rows > 0
				w_nazorgj = Fun.myGetString(rs, 1);
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return w_nazorgj;
	}

}
