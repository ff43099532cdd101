/*
 * Builds a PDF report of employees grouped by type of working hours, with optional grouping by
 * owning organizational unit, per-group subtotals and a grand total. main reads the caller's
 * arguments and the XML ini options, opens a temporary PDF in the configured directory, runs
 * Report0, closes the document and the connection, and passes the file path to Fun.run. Report0
 * connects over JDBC, draws the logo, runs one joined query and walks its rows with control-break
 * logic that compares each row's group codes against the previous row's. The header, subtotal and
 * total helpers all write through the static document and writer and read the shared s_ and t_ sum
 * fields, so the document must be open before Report0 runs and con must be set before
 * citaj_vlasnika is called.
 */
package hr.obradex.ug.ug20p01;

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

public class Ug20p01_1 {

	/**
	 * Static and shared by every helper, so all page heads, group headers and totals go into the
	 * one document that main opens and closes.
	 */
	static Document document = null; // POINTER TO DOCUMENT
	/**
	 * Used by the helpers for fitsPage checks before each table is added, and by Report0 for the
	 * direct content the logo is drawn on.
	 */
	static PdfWriter writer; // POINTER TO PDF FILE

	/* Putanja do baze podataka */
	public String databaseDirectory = "";

	/* Naziv PDF datoteke */
	public String sNameOfPdf = "";

	/* Putanja do direktorija PDF datoteke */
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/* Podaci o bazi podataka */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// podaci o LOGO-u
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
	 * Parsed in main from logoOfset and applied by getTableNaslov as the offset of every title
	 * table, which keeps the first title clear of the logo.
	 */
	public float F_logoOfset = 0;

	public Connection con;

	/**
	 * Serves as the temp-file prefix and as the fallback file name built in main.
	 */
	public String naziv_liste = "Rekapit.suradnika po vrstama radnih sati";

	// parametri pozivatelja
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Row number within the current hours-type group, printed in the Red. column; reset to 0
	 * whenever a new group starts, so the first row of each group shows 1.
	 */
	public int brojac_vrsat = 0;
	/**
	 * Read and cleared only by PageHead, so the first page head keeps the logo offset; Report0
	 * declares a local of the same name for owner changes, which hides this field inside that
	 * method.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Stops a subtotal from printing before the first hours-type group, because no group has been
	 * summed yet.
	 */
	private boolean prvi_prolaz1 = true;
	/**
	 * Stops a page break before the first hours-type header; every later group header starts a new
	 * page.
	 */
	private boolean prvi_prolaz2 = true;
	/**
	 * Report0 always sets this to true, so the hours-type grouping block runs for every row.
	 */
	private boolean po_zanima = false;

	private String wskok = "0";

	/**
	 * Bounds for the hours-type code and for the brobrad column, bound as strings into the query's
	 * two BETWEEN clauses and shown in the page head.
	 */
	private String wvrsatod = "0";
	private String wvrsatdo = "0";
	private String wbrobradod = "0";
	private String wbrobraddo = "0";

	// sume
	private double s_brsat = 0;
	/**
	 * The s_ sums hold the current hours-type group and are zeroed at each group start; the t_
	 * sums are never reset, so they cover every row this instance reads.
	 */
	private double t_brsat = 0;
	private double s_netizn = 0;
	private double t_netizn = 0;
	private double s_brutizn = 0;
	private double t_brutizn = 0;

	// Main start
	public void main(String[] args) {
		// -----------------------
		// Dohvat parametara
		// -----------------------
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// -----------------------
		// Čitanje inicijalizacije
		// -----------------------
		try {
			// A failure to read the ini file is only printed, so each option below then takes its
			// N/A default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Dohvat parametara iz inicijalizacije
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback path, kept only if the temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// The temp file name is the report title plus generated characters and .pdf inside
			// pdfDirectory, so repeated runs do not overwrite each other's output.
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

		// This parse sits outside any try block, so logoOfset must be numeric for main to reach
		// the PDF setup.
		F_logoOfset = Float.parseFloat(logoOfset);

		// -------------------------------------------------
		// Inicijalizacija PDF dokumenta
		// -------------------------------------------------
		try {
			// A4 with margins of 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));

			// Page events from Fun are attached before open so they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Suradnici po vrstama radnih sati");
			document.open();

			// Report0 opens con, so the close below relies on it having run.
			Report0(args);

			// Closing the document flushes the PDF to sNameOfPdf before its path is handed on.
			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;

			// Receives the finished file's canonical path as its only argument.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ------------------------------------------------
	// Rekapitulacija suradnika po vrstama sati
	// <po šifri> <po prezimenu>
	// po vlasniku da ne/da
	// ------------------------------------------------
	private void Report0(String[] args) {
		try {

			// parametri pozivatelja
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// woj set to 1 turns on grouping by owner, with a page break and a unit header at each
			// owner change.
			String woj = args[7];
			
			String w_filter = args[8];
			String w_sort = args[9];
			String w_order_by1 = "";
			// args[10] is not read; indices 11 to 14 give the hours-type and brobrad ranges.
			wvrsatod = args[11];
			wvrsatdo = args[12];
			wbrobradod = args[13];
			wbrobraddo = args[14];

			String w_order_by = "";
			// The sort key always starts with the hours-type code so the rows arrive grouped for
			// the control break; 1 then orders by employee code and any other value by surname.
			if (w_sort.compareTo("1") == 0) {
				w_order_by1 = " t2.sifvrsat,t1.sifrad  ";
			} else {
				w_order_by1 = " t2.sifvrsat,t1.prezime ";
			}

			// With owner grouping, the owner becomes the leading sort key, so each owner's rows
			// are contiguous and the owner check in the loop sees each owner once.
			po_zanima = true;
			if (woj.compareTo("1") == 0) {
				w_order_by = " order by t3.vlasnik ," + w_order_by1;
			} else {
				w_order_by = " order by  " + w_order_by1;
			}
			
			String w_uvjet = "";
			// Filter 2 keeps employees with no end date and 3 those with one; 1 adds nothing, and
			// any other value leaves the condition empty as well.
			if (w_filter.compareTo("1") == 0) w_uvjet = " "; 
			if (w_filter.compareTo("2") == 0) w_uvjet = " and t1.datkraj is null "; 
			if (w_filter.compareTo("3") == 0) w_uvjet = "  and t1.datkraj is not null "; 
			
			String strsql = "";
			try {

				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class before the connection is requested; a
				// failure here is only printed.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 gives the Central European characters used in the labels, and the font is
			// embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			PdfContentByte contentByte = writer.getDirectContent();
			Image jpeg;

			// Defaults used when a logo option does not parse; the options are parsed in order, so
			// those parsed before a failure keep their new values.
			float imageWidth = 100;
			float imageHeight = 50;
			float imageX = 400;
			float imageY = 790;

			try {
				imageWidth = Float.parseFloat(logoX);
				imageHeight = Float.parseFloat(logoY);
				imageX = Float.parseFloat(logoposX);
				imageY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			jpeg = Image.getInstance(logoFile);
			// Scales the image to fit the box while keeping its aspect ratio, so a 400x100 image
			// in the default 100x50 box becomes 100x25.
			jpeg.scaleToFit(imageWidth, imageHeight);
			// The matrix places the scaled image with its lower-left corner at imageX, imageY in
			// page coordinates, on the page current at this point, which is the first page.
			contentByte.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
					.scaledHeight(), imageX, imageY);

			strsql = "select t1.sifrad  ,"
					+ "        t1.prezime     ,"
					+ "        t1.ime  ,"
					+ "        t1.mjezad ,"
					+ "         t2.sifvrsat ,"
					+ "        t2.brsat ,"
					+ "       t2.vrbrutsat ,"
					+ "       t2.netizn ,"
					+ "       t2.brutizn ,"
					+ "        t3.vlasnik ,"
					+ "        t4.nazsat  "
					+ " from tradniko_ug t1"
					+ " left join tradsat_ug t2 on"
					+ "                                                                t1.poduzece  = t2.poduzece and"
					+ "                                       t1.sifrad   = t2.sifrad"
					+ "                       left join torgjed     t3 on"
					+ "                                                                t1.poduzece  = t3.poduzece and"
					+ "                                       t1.mjezad    = t3.siforgj  and"
					+ "                                          t3.nivoorg = 50"
					+ "                left join tvrsat_ug      t4 on"
					+ "                                                                t1.poduzece  = t4.poduzece and"
					+ "                                       t2.sifvrsat  = t4.sifvrsat"
					+ "        where t1.poduzece  = ?"
					+ "       and t2.sifvrsat between ? and ?"
					+ "       and t2.brobrad  between ? and ?" + w_uvjet + w_order_by;

			// Parameters are bound in placeholder order: company, hours-type range, then brobrad
			// range.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wvrsatod);
			stmt.setString(3, wvrsatdo);
			stmt.setString(4, wbrobradod);
			stmt.setString(5, wbrobraddo);
			ResultSet rs = stmt.executeQuery();

			int w_sifrad = 0;
			String w_prezime = "";
			String w_ime = "";
			int w_sifvrsat = 0;
			int old_sifvrsat = 0;
			double w_brsat = 0;
			double w_vrbrutsat = 0;
			double w_netizn = 0;
			double w_brutizn = 0;

			String w_nazsat = "";
			String old_nazsat = "";
			int w_vlasnik = 0;

			// Two decimals with grouping in the default locale's separators; for example, 1234.5
			// prints as 1,234.50 in an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The first page head is written only after the logo, so the title's logo offset
			// applies on page one.
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			// prolazi kroz suradnike
			int old_vlasnik = 0;
			// Tracks only owner changes; it hides the field that PageHead uses.
			boolean prvi_prolaz = true;
			// Each row passes through owner check, hours-type check, sum update, then its own
			// printed line, in that order.
			while (rs.next()) {
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				w_brsat = Fun.myGetDouble(rs, "brsat");
				w_vrbrutsat = Fun.myGetDouble(rs, "vrbrutsat");
				w_netizn = Fun.myGetDouble(rs, "netizn");
				w_brutizn = Fun.myGetDouble(rs, "brutizn");
				w_nazsat = Fun.myGetString(rs, "nazsat");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");
				
				// ispis vlasnika
				if (woj.compareTo("1") == 0) {
					// The first row prints its owner header with no break; each later owner change
					// closes the open group, starts a page and prints head, owner header and group
					// header.
					if (prvi_prolaz || w_vlasnik != old_vlasnik) {
						if (prvi_prolaz) {
							prvi_prolaz = false;
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
							old_vlasnik = w_vlasnik;
						} else {
							// Closes the previous owner's last hours-type group before the page
							// break. s_ sums are reset below, after the new owner's group header.
							ispis_kraja_vrsat(old_nazsat, args);

							// The new page already sits between owners, so prvi_prolaz2 is set
							// just below to stop the group header from adding a second break.
							document.newPage();
							PageHead(args);

							prvi_prolaz2 = true;
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
							ispisi_zaglavlje_rmje(w_nazsat, args);
							old_nazsat = w_nazsat;

							// old_sifvrsat is set to the new row's code so the po_zanima block
							// below sees no change and does not print a second group header or a
							// premature subtotal for the same group. The s_ subtotals are
							// therefore zeroed here for the new owner's first group.
							old_sifvrsat = w_sifvrsat;
							brojac_vrsat = 0;
							s_brsat = 0;
							s_netizn = 0;
							s_brutizn = 0;
							old_vlasnik = w_vlasnik;
						}
					}
				}

				if (po_zanima) {
					// Example with codes 1, 1, 2: row one opens group 1 with no subtotal, row two
					// only counts, row three prints group 1's subtotal, then a new page and group
					// 2's header.
					if (w_sifvrsat != old_sifvrsat) {
						if (prvi_prolaz1) {
							prvi_prolaz1 = false;
						} else {
							ispis_kraja_vrsat(old_nazsat, args);
						}
						ispisi_zaglavlje_rmje(w_nazsat, args);
						old_nazsat = w_nazsat;
						old_sifvrsat = w_sifvrsat;
						brojac_vrsat = 0;
						s_brsat = 0;
						s_netizn = 0;
						s_brutizn = 0;

					} else {
						// Same group: the name is refreshed from the current row, so the subtotal
						// label shows the group's latest name.
						old_nazsat = Fun.myGetString(rs, "nazsat");
					}

					// sume od vrste sati
					brojac_vrsat++;
					// The row is added to both its group subtotal and the grand total before the
					// row itself is printed.
					s_brsat += w_brsat;
					t_brsat += w_brsat;
					s_netizn += w_netizn;
					t_netizn += w_netizn;
					s_brutizn += w_brutizn;
					t_brutizn += w_brutizn;

				}

				// ispis stavki
				datatable = getTable();
				datatable.setOffset(0F);

				// red.
				cell = new Cell(new Phrase(brojac_vrsat + "", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// šifra zap
				cell = new Cell(new Phrase(w_sifrad + "", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// prezime
				cell = new Cell(new Phrase(w_prezime.trim(), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// ime
				cell = new Cell(new Phrase(w_ime.trim(), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// brsat
				cell = new Cell(new Phrase(fiznos.format(w_brsat), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// vrbrutsat
				cell = new Cell(new Phrase(fiznos.format(w_vrbrutsat), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// netizn
				cell = new Cell(new Phrase(fiznos.format(w_netizn), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// brutizn
				cell = new Cell(new Phrase(fiznos.format(w_brutizn), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// nova stranica ako red ne stane
				if (!writer.fitsPage(datatable, 15f)) {
					document.newPage();
					PageHead(args);
				}

				document.add(datatable); // OVO JE RED ISPISA NA PLATNO

			}
			// Closes the last group after the loop; with no rows, it still prints a subtotal with
			// an empty name and 0.00 amounts.
			ispis_kraja_vrsat(old_nazsat, args);

			// The grand total prints after the last subtotal; with no rows, every amount is 0.00.
			ispis_ukupno(args);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are rethrown unchecked, so the catch in main receives them.
			throw new RuntimeException(e);
		}
	}

	// ****************************************************
	private Table getTable() throws BadElementException, DocumentException {
		// Eight columns, matching the detail line and the column header in PageHead.
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		// Widths sum to 100; the first four columns (4+7+19+10) take 40, the width of the first
		// two columns of getTable1.
		float[] headerwidths = { 4, 7, 19, 10, 11, 11, 19, 19 }; // 100
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ****************************************************
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		// Because 16+24 also equals 40, the subtotal amounts line up under hours (11), hourly rate
		// (11), net (19) and gross (19).
		float[] headerwidths = { 16, 24, 11, 11, 19, 19 }; // 100
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ****************************************************
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// One-column full-width table used for the title lines of the page head.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Every title table starts at the logo offset; PageHead and its subtitles override it
		// where needed.
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 }; // 100
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// Glava
	// ************************************************
	// Zaglavlje stranice
	// ************************************************
	private void PageHead(String[] args) {
		try {
			// output
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Cell cellnaslov = null;

			// The title is a separate table from the subtitles so that only it carries the logo
			// offset.
			Table tablenaslov = getTableNaslov();
			// The first title goes at the logo offset set in getTableNaslov. Later page heads are
			// pulled to the page's top (offset 0) unless wskok is "1". wskok is only ever "0" in the shown
			// code.
			if (!prvi_prolaz && !wskok.equals("1")) {
				tablenaslov.setOffset(0);
			} else {
				prvi_prolaz = false;
			}
			cellnaslov = new Cell(new Phrase(
					"Rekap. suradnika po vrsatama sati", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			 // A new table is needed because the title table has already been added to the
			 // document.
			 tablenaslov = getTableNaslov();
			
			String w_filter = args[8];
			String w_sort = args[9];

			if (w_filter.compareTo("1") == 0) cellnaslov = new Cell(new Phrase("Svi suradnici ", cour10));
			if (w_filter.compareTo("2") == 0) cellnaslov = new Cell(new Phrase("Samo aktivni ", cour10));
			if (w_filter.compareTo("3") == 0) cellnaslov = new Cell(new Phrase("Neaktivni suradnici ", cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// The negative offset pulls the subtitle up against the title above it.
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);
			
			if (w_sort.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Po šifri suradnika ", cour10));
			} else {
				cellnaslov = new Cell(new Phrase("Po prezimenu suradnika ", cour10));
			}
			
			cellnaslov = new Cell(new Phrase("Od vrste sati " + wvrsatod + " do " + wvrsatdo, cour10));

			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);

			// Uses the same eight-column layout as the data rows, so each heading sits over its
			// column.
			Table zagtable1 = getTable();
			zagtable1.setOffset(5F);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Red.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			// One heading spans surname (19) and first name (10), so seven cells fill the eight
			// columns.
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Vr. bruto sata", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Neto iznos", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Bruto iznos", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// **************************************************************
	// Zaglavlje organizacijske jedinice
	// **************************************************************
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
		try {

			// Prints the owner header, with the name looked up through citaj_vlasnika and so
			// reading con.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5F);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "
					+ w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Spans six of the eight columns; setAutoFillEmptyCells fills the remaining two.
			cellz.setColspan(6);
			zagtable1.addCell(cellz);

			// If the header does not fit, it moves to a new page after a fresh page head.
			if (!writer.fitsPage(zagtable1, 15f)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ***************************************************
	private void ispisi_zaglavlje_rmje(String w_nazsat, String[] args) {
		try {
			// Only the first group header in the report skips the page break; each later call
			// starts a new page and repeats the page head.
			if (prvi_prolaz2) {
				prvi_prolaz2 = false;
			} else {
				document.newPage();
				PageHead(args);
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			// **** zaglavlje vrste sati
			Table zagtable2 = getTable1();
			// Six-column layout so the name occupies the same width as the code, surname and
			// first-name columns of the detail rows.
			zagtable2.setOffset(0F);

			Cell celz2 = null;
			celz2 = new Cell(new Phrase("Za vrstu sati : ", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(w_nazsat.trim(), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			celz2.setColspan(4);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --------------------------------
	private void ispis_kraja_vrsat(String old_nazsat, String[] args) {
		try {

			// Reads the s_ sums at the time of the call, so callers must print the subtotal before
			// zeroing them for the next group.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			// **** ukupno za vrstu sati
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0F);

			Cell celz2 = null;
			celz2 = new Cell(new Phrase("Ukupno za : ", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(old_nazsat.trim(), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			// Blank cell under the hourly-rate column, since rates are not summed.
			celz2 = new Cell(new Phrase("", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_netizn), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_brutizn), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			// If the subtotal does not fit, it goes on a new page after a fresh page head.
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --------------------------------
	private void ispis_ukupno(String[] args) {
		try {

			// Prints the t_ totals accumulated over all rows, in the same six-column layout as the
			// subtotals.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			// **** sveukupno
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0F);

			Cell celz2 = null;
			// Spans the two label columns used by subtotals, so the amounts align with theirs.
			celz2 = new Cell(new Phrase("SVEUKUPNO : ", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_netizn), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brutizn), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// **********************************************
	private String citaj_vlasnika(int w_vlasnik) {
		// Stays empty when no matching unit is found or the query fails, so the owner header then
		// shows only the code.
		String w_nazorgj = "";

		try {
			// Looks up names at level 40, while the main query takes vlasnik from the employee's
			// unit at level 50.
			String sql = "select nazorgj  from torgjed  where poduzece = ?"
					+ " and   nivoorg = 40 "
					+ " and   siforgj =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) {
				w_nazorgj = Fun.myGetString(rs, 1);
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// A new statement is prepared and closed on each call, once per owner change.
		return w_nazorgj;
	}

}
