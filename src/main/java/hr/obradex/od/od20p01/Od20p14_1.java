/*
 * Builds a PDF report of workers' hours grouped by hour type, optionally split by organisational
 * unit, and opens the finished file. main reads settings through IniXml, creates a temporary PDF
 * in the configured directory, opens an A4 iText document and hands the work to Report0. Report0
 * connects over JDBC, prints the logo and page head, then streams one query result row by row,
 * printing detail rows, per-type subtotals and a grand total. All helpers write to the shared
 * static document and writer and read the connection opened in Report0, so main must run first.
 * The subtotal and grand-total fields are accumulated across the whole run.
 */
package hr.obradex.od.od20p01;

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

/**
 * main is an instance method, so a caller creates an object and calls it with at least fifteen
 * arguments; indexes 0 to 14 are read, except index 10.
 */
public class Od20p14_1 {

	/**
	 * Static, so they are shared by every instance; main assigns both before any helper writes to
	 * them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = ""; // Direktorij sa SQL bazama
	public String sNameOfPdf = ""; // Naziv PDF-a koji se generira
	public String acrobatpath = ""; // Direktorij sa acrobat exe file.

	public String pdfDirectory = ""; // Direktorij u koji se sprema PDF
	public String dbDriver = ""; // JDBC driver za SQL bazu, npr.
									// org.gjt.mm.mysql.Driver
	public String dbUrl = ""; // URL za spajanje na SQL bazu
	public String dbUser = ""; // Korisnicko ime za SQL bazu
	public String dbPassword = ""; // Korisnicka lozinka za SQL bazu
	public String logoFile = ""; // Bitmapa koja sadrzi LOGO firme za ovaj ispis
	public String logoX = ""; // SIRINA LOGOA ZA STAMPU
	public String logoY = ""; // Visina LOGOA ZA STAMPU
	public String logoposX = ""; // Pozicija po X osi sirine logoa za stampu (za
									// portrait)
	public String logoposY = ""; // Pozicija po Y osi visine logoa za stampu (za
									// portrait)
	public String logoposXr = ""; // Pozicija po X osi sirine logoa za stampu
									// (za landscape)
	public String logoposYr = ""; // Pozicija po Y osi visine logoa za stampu
									// (za landscape)
	public String logoOfset = ""; // Ofset naslova ispod logoa
	public String fontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the title offset that leaves
	 * room under the logo.
	 */
	public float F_logoOfset = 0f;

	/**
	 * Opened in Report0, used by the two name lookups, and closed in main after the document is
	 * closed.
	 */
	public Connection con; // SQL konekcija

	// ------------Podaci koji se salju kroz main program
	// -----------------------------------------------------
	public String naziv_liste = "Rekapit.radnika po vrstama radnih sati II";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Running row number within the current hour type; reset to 0 at each type or owner change and
	 * printed in the first column.
	 */
	public int brojac_vrsat = 0;
	/**
	 * The first PageHead call clears this flag and keeps the logo offset; every later page title
	 * gets offset 0.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Set only until the first hour-type header, so that header is not preceded by a subtotal.
	 */
	private boolean prvi_prolaz1 = true;
	/**
	 * While true, the next hour-type header stays on the current page instead of starting a new
	 * one; the owner break sets it back to true because it has just started a page.
	 */
	private boolean prvi_prolaz2 = true;
	/**
	 * Report0 always sets this to true, so the hour-type grouping below always runs.
	 */
	private boolean po_zanima = false;
	/**
	 * Never assigned in this class, so it stays "0" and only prvi_prolaz decides the logo offset.
	 */
	private String wskok = "0";
	private String wvrsatod = "0";
	private String wvrsatdo = "0";
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	// -------------------------------------------------------------------------------------------------------
	// Pomocni brojaci
	private double s_brsat = 0.0;
	private double t_brsat = 0.0;
	private double s_netizn = 0.0;
	private double t_netizn = 0.0;
	private double s_brutizn = 0.0;
	private double t_brutizn = 0.0;

	// --------------GLavni Main-------------------------------------------------------------------------------------
	public void main(String[] args) {
		// Fewer than seven arguments throw here, before any document is created; Report0 reads the
		// same values again.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// Loads the settings that the opcije lookups read; a failure is only printed, and each
			// lookup below passes "N/A" as its default.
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
		// This first path is replaced by the temporary file's path if createTempFile succeeds.
		// createTempFile inserts generated characters between the prefix and ".pdf", so repeated
		// runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
			
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf =  pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// -------------- LOGO parametrizacija
		// -------------------------------------------------------------------
		logoFile = IniXml.opcije.get("logoFile", "N/A"); // Bitmapa koja sadrzi
															// LOGO firme za
															// ovaj ispis
		logoX = IniXml.opcije.get("logoX", "N/A"); // Sirina LOGOA za stampu
		logoY = IniXml.opcije.get("logoY", "N/A"); // Visina LOGOA za stampu
		logoposX = IniXml.opcije.get("logoposX", "N/A"); // Pozicija po X osi
															// za portrait
															// stampu
		logoposY = IniXml.opcije.get("logoposY", "N/A"); // Pozicija po Y osi
															// za portrait stampu
		logoposXr = IniXml.opcije.get("logoposXr", "N/A"); // Pozicija po X osi
															// za landscape
															// stampu
		logoposYr = IniXml.opcije.get("logoposYr", "N/A"); // Pozicija po Y osi
															// za landscape
															// stampu
		logoOfset = IniXml.opcije.get("logoOfset", "N/A"); // Ofset naslova
															// ispod logoa
		fontpath = IniXml.opcije.get("fontpath", "N/A"); // Putanja do fonta

		// Outside any try block: a missing or non-numeric logoOfset throws NumberFormatException
		// and main ends before the document exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		// -----------------------------------------------------------

		try {
			// A4 with left and right margins of 26 points and top and bottom margins of 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before document.open() so that the handler also receives the events of
			// the first page.
			writer.setPageEvent(events);

			// step 3: we open the document
			document.addAuthor("Primjer Soft");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Radnici po vrstama radnih sati II");
			document.open();

			// Report0 catches its own exceptions, so the document is still closed and the file
			// still opened even when report output stops early.
			Report0(args);

			// Closing the document first writes the PDF to the file. If the connection failed, con
			// is null and the resulting exception is caught just below.
			document.close();
			try {
				con.close(); // Zatvori SQL konekciju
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

	// ---------------------Glavni ispis izvjestaja----------------------------------------------------
	private void Report0(String[] args) {
		// Everything in Report0 shares one try block, so any exception ends the report at that
		// point; main then closes what has been written.
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// woj "1" groups rows by owning unit; w_filter "1"/"2"/"3" selects all, active or
			// inactive workers; w_sort "1" sorts by worker code and anything else sorts by
			// surname.
			String woj = args[7];
			String w_filter = args[8];
			String w_sort = args[9];
			String w_order_by1 = "";
			wvrsatod = args[11];
			wvrsatdo = args[12];
			wbrobradod = args[13];
			wbrobraddo = args[14];

			String w_order_by = "";
			// Example: woj "1" and w_sort "1" give " order by t3.vlasnik , t2.sifvrsat,t1.sifrad
			// ". Ordering by sifvrsat keeps each hour type's rows together, which the control
			// break in the loop needs.
			if (w_sort.compareTo("1") == 0) {
				w_order_by1 = " t2.sifvrsat,t1.sifrad  ";
			} else {
				w_order_by1 = " t2.sifvrsat,t1.prezime ";
			}
			po_zanima = true;

			if (woj.compareTo("1") == 0) {
				w_order_by = " order by t3.vlasnik ," + w_order_by1;
			} else {
				w_order_by = " order by  " + w_order_by1;
			}
			// Each branch replaces the argument with a fixed SQL fragment, so only these constants
			// are appended to the query text.
			if (w_filter.compareTo("1") == 0) {
				w_filter = " "; // Svi radnici
			} else if (w_filter.compareTo("2") == 0) {
				w_filter = " and t1.datkraj is null "; // Samo aktivni
			} else if (w_filter.compareTo("3") == 0) {
				w_filter = "  and t1.datkraj is not null "; // Neaktivni
			} else {
				w_filter = " ";
			}
			// ----------Glavni Query------------
			String strsql = "";

			// step 1: Connection to SQL baze------------------------------------
			try {
				String databaseDriverName = dbDriver;
				// If loading the driver or connecting fails, con stays null and the
				// prepareStatement call below throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,
						dbUser,
						dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// fin Connection to SQL baze------------------------
			// ----------------------------
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();

			// insert an image

			float a = 100f;
			// These defaults remain only for the values parsed after a failure. Example: logoX
			// "120" and logoY "N/A" give a=120, b=50, x=400, y=790.
			float b = 50f;
			float x = 400f;
			float y = 790f;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio within a by b. The matrix (width,0,0,height,x,y)
			// draws the image with its lower-left corner at x,y on the current page only.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// The WHERE conditions on t2 columns keep only workers with matching hour records. t3
			// supplies the owning unit at level 50 and t4 the hour type's name. All five
			// parameters are bound as strings.
			strsql = "select t1.sifrad  ," + "        t1.prezime ,"
					+ "        t1.ime  ," + "        t1.brstedk ,"
					+ "       t1.mjezad ," + "         t2.sifvrsat ,"
					+ "        t2.brsat ," + "       t2.vrbrutsat ,"
					+ "       t2.netizn ," + "       t2.brutizn ,"
					+ "        t3.vlasnik ," + "        t4.nazsat "
					+ "  from tradniko t1 " + "left join tradsat t2 on "
					+ "                                                 "
					+ "          t1.poduzece  = t2.poduzece and              "
					+ "                         t1.sifrad   = t2.sifrad      "
					+ "                 " + " left join torgjed     t3 on "
					+ "                                                "
					+ "                t1.poduzece  = t3.poduzece and       "
					+ "                               t1.mjezad    = t3.siforgj  and      "
					+ "                                    t3.nivoorg = 50  "
					+ "              " + "   left join tvrsat      t4 on "
					+ "                                                      "
					+ "          t1.poduzece  = t4.poduzece and   "
					+ "                                    t2.sifvrsat  = t4.sifvrsat   "
					+ "     " + "       where t1.poduzece  = ?"
					+ "       and t2.sifvrsat between ? and ?"
					+ "       and t2.brobrad  between ?"
					+ " and ?" + w_filter + w_order_by;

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
			String w_brstedk = "";
			int w_sifvrsat = 0;
			int old_sifvrsat = 0;
			double w_brsat = 0.0;
			double w_vrbrutsat = 0.0;
			double w_netizn = 0.0;
			double w_brutizn = 0.0;
			String w_nazsat = "";
			String old_nazsat = "";
			int w_vlasnik = 0;
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// Prints the first page's title and column header before any row.
			PageHead(args);
			Cell cell = null;
			Table datatable = null;
			int old_vlasnik = 0;
			// This local hides the field of the same name, so the owner break and PageHead's logo
			// decision use separate flags.
			boolean prvi_prolaz = true;
			while (rs.next()) {
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_brstedk = Fun.myGetString(rs, "brstedk");
				w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				w_brsat = Fun.myGetDouble(rs, "brsat");
				w_vrbrutsat = Fun.myGetDouble(rs, "vrbrutsat");
				w_netizn = Fun.myGetDouble(rs, "netizn");
				w_brutizn = Fun.myGetDouble(rs, "brutizn");
				w_nazsat = Fun.myGetString(rs, "nazsat");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");

				// Indikator za nove vlasnike koji nove vlasnike ispisuju na
				// novim stranicama.
				if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik) {
					if (prvi_prolaz) {
						prvi_prolaz = false;
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
						old_vlasnik = w_vlasnik;

					} else {
						ispis_kraja_vrsat(old_nazsat, args);
						document.newPage();
						PageHead(args);
						prvi_prolaz2 = true;
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
						ispisi_zaglavlje_rmje(w_nazsat, args);

						old_nazsat = w_nazsat;
						old_sifvrsat = w_sifvrsat;
						brojac_vrsat = 0;
						s_brsat = 0.0;
						s_netizn = 0.0;
						s_brutizn = 0.0;

						old_vlasnik = w_vlasnik;

					}
				}

				// Ispisi zaglavlje novih vrsta sati u slijedu
				if (po_zanima) {
					// Example with types 1,1,2: row 1 prints the type header without a subtotal
					// and is counted as 1, and row 2 is counted as 2. Row 3 prints the subtotal
					// for type 1, then the type 2 header, which starts a new page because
					// prvi_prolaz2 is now false.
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
						s_brsat = 0.0;
						s_netizn = 0.0;
						s_brutizn = 0.0;
					} else {
						// Keeps the name used by the next subtotal equal to the current row's
						// name.
						old_nazsat = Fun.myGetString(rs, "nazsat");
					}
					// Accumulation follows any reset, so the row that opens a group is counted in
					// that group.
					brojac_vrsat++;
					s_brsat += w_brsat;
					t_brsat += w_brsat;
					s_netizn += w_netizn;
					t_netizn += w_netizn;
					s_brutizn += w_brutizn;
					t_brutizn += w_brutizn;
				}

				// Each row is its own eight-column table so it can be tested for fit on its own.
				// If it does not fit with a 15-point margin, a new page with the repeated header
				// comes first.
				datatable = getTable();
				datatable.setOffset((float) 0.0);

				cell = new Cell(new Phrase(
						brojac_vrsat + "", cour08)); // red.
																	// br.
																	// za
																	// vrstu
																	// sati
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						w_sifrad + "", cour08)); // šifra
																	// radnika
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						w_prezime.trim() + " " + w_ime.trim(), cour08)); // prezime
																		// i
																		// ime
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						w_brstedk.trim(), cour08)); // broj računa
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						fiznos.format(w_brsat), cour08)); // broj sati
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						fiznos.format(w_vrbrutsat), cour08)); // vrijednost bruto sata
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						fiznos.format(w_netizn), cour08)); // neto iznos
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						fiznos.format(w_brutizn), cour08)); // bruto iznos
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}

			// Closes the last group and prints the grand total. With no rows, this still prints
			// one subtotal line with an empty name and zero sums.
			ispis_kraja_vrsat(old_nazsat, args);
			ispis_ukupno(args);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private Table getTable() throws BadElementException, DocumentException {
		// Widths are relative: 4+7+25+14+11+11+12+12 = 96 parts, so the name column gets 25/96 of
		// the width. The column order matches PageHead's header and Report0's detail cells.
		Table datatable = new Table(8);
		datatable.setPadding(0f);
		datatable.setSpacing((float) 2.5);

		float[] headerwidths = { 4, 7, 25, 14, 11, 11, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable1() throws BadElementException, DocumentException {
		// Six columns of 23+31+11+11+12+12 = 100 parts. The last four repeat getTable's widths, so
		// sums sit roughly under the detail columns; the first two take 54/100 here against 50/96
		// there.
		Table datatable = new Table(6);
		datatable.setPadding(0f);
		datatable.setSpacing((float) 2.5);

		float[] headerwidths = { 23, 31, 11, 11, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// One full-width column for title lines; the offset set here is overridden by callers for
		// every title after the first.
		Table datatable = new Table(1);
		datatable.setPadding((float) 1.0);
		datatable.setSpacing((float) 0.0);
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

	private void PageHead(String[] args) {
		try {
			// Fonts are created again on every call; fontpath must point to a font file usable
			// with Cp1250.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov;
			Cell cellnaslov;
			Table datatable;

			tablenaslov = getTableNaslov();
			// Only the very first page (or wskok "1") keeps the logo offset; later page titles are
			// pulled to the page's top (offset 0).
			if (prvi_prolaz || wskok.equals("1")) {
				prvi_prolaz = false;
			} else {
				tablenaslov.setOffset(0);
			}
			cellnaslov = new Cell(
					new Phrase("Rekap. radnika po vrsatama sati",
							cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			// Reads the raw argument codes; Report0's rewriting of its own w_filter local does not
			// affect args.
			String w_filter = args[8];
			String w_sort = args[9];

			if (w_filter.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Svi radnici ", cour10));
			}
			if (w_filter.compareTo("2") == 0) {
				cellnaslov = new Cell(new Phrase("Samo aktivni ", cour10));
			}
			if (w_filter.compareTo("3") == 0) {
				cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour10));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls each subtitle line up toward the line above.
			tablenaslov.setOffset(-8); 
			document.add(tablenaslov);
			
			if (w_sort.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Po \u0161ifri radnika ", cour10));
			} else {
				cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour10));
			}

			// The name lookups query the database, so PageHead must run only after Report0 has
			// opened the connection.
			cellnaslov = new Cell(new Phrase("Od vrste sati " + wvrsatod + " "
					+ citaj_naz_sat(wvrsatod) + " do " + wvrsatdo + " "
					+ citaj_naz_sat(wvrsatdo), cour10));
			
			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8); 
			document.add(tablenaslov);
			
			datatable = getTable();

			// A 5-point offset separates the column header from the subtitles.
			datatable.setOffset((float) 5.0);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Red.", cour08b)); // red. br.
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// The bottom border underlines each header cell.
			cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra", cour08b)); // šifra radnika
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase("Prezime i ime ", cour08b)); // prezime
																		// i
																		// ime
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase("Broj ra\u010duna ", cour08b)); // broj
																	// računa
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati", cour08b)); // Broj sati
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase("Vr. bruto sata", cour08b)); // Vr.
																		// bruto
																		// sata
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase("Neto iznos", cour08b)); // Neto iznos
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase("Bruto iznos", cour08b)); // Bruto
																	// iznos
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cellz);

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints "Za organizacionu jedinicu" with the unit code and the name found by citaj_vlasnika.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Table zagtable1;
			Cell cellz;

			zagtable1 = getTable();
			zagtable1.setOffset((float) 5.0);
		
			cellz = null;
			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "
					+ w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The cell spans six of the eight columns; setAutoFillEmptyCells fills the rest of the
			// row.
			cellz.setColspan(6);
			zagtable1.addCell(cellz);

			// Checks the fit before adding, so a header that would start at the page bottom moves
			// to a new page under a fresh PageHead.
			if (!writer.fitsPage(zagtable1, 15)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void ispisi_zaglavlje_rmje(String w_nazsat, String[] args) {
		try {
			// After the first hour-type header, each later one starts a new page, so every hour
			// type begins on its own page.
			if (prvi_prolaz2) {
				prvi_prolaz2 = false;
			} else {
				document.newPage();
				PageHead(args);
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable2;
			Cell celz2;
			// One, one and four spanned columns fill the six-column layout; bottom borders
			// underline the whole line.
			zagtable2 = getTable1();
			zagtable2.setOffset((float) 0.0);
			celz2 = null;
			celz2 = new Cell(new Phrase("Za vrstu sati : ", cour08)); 
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(w_nazsat.trim(), cour08)); // Ispis naziva vrste
			// sati
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			celz2.setColspan(4);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before the caller resets s_brsat, s_netizn and s_brutizn, because it prints their
	 * current values.
	 */
	private void ispis_kraja_vrsat(String old_nazsat, String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable2;
			Cell celz2;

			zagtable2 = getTable1();
			zagtable2.setOffset((float) 0.0);
			celz2 = null;
			// Six cells fill the six columns: label, type name, hours, empty filler, net sum and
			// gross sum.
			celz2 = new Cell(
					new Phrase("Ukupno za : ", cour08)); 
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(
					new Phrase(old_nazsat.trim(), cour08)); // Ispis
																					// naziva
																					// vrste
																					// sati
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(
					fiznos.format(s_brsat), cour08)); // Ispis broja sati
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			// Empty filler after the hours sum, as in ispis_ukupno: the sum stands under the
			// "Broj sati" column of the six-column layout, the filler under "Vr. bruto sata".
			celz2 = new Cell(new Phrase(
					"", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);

			celz2 = new Cell(
					new Phrase(fiznos.format(s_netizn),
							cour08)); // Ispis neto iznosa
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(
					fiznos.format(s_brutizn), cour08)); // Ispis bruto iznosa
												
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ispis_ukupno(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable2;
			Cell celz2;

			zagtable2 = getTable1();
			zagtable2.setOffset((float) 0.0);
			celz2 = null;
			// Spanning two columns, the label puts the hours total in the third column, matching
			// the subtotal line.
			celz2 = new Cell(new Phrase("SVEUKUPNO : ",
					cour08)); 
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat),
							cour08)); // Ispis ukupnog broja sati
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(
					"", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_netizn),
					cour08)); // Ispis ukupnog neto iznosa
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brutizn),
					cour08)); // Ispis ukupnog bruto iznosa
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			// Uses the same fit check as other lines, so the total may appear alone on a new page
			// under a repeated head.
			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the name of unit w_vlasnik at level 40 for the current company, or an empty string
	 * if no row is found or the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";
		try {
			String sql = "select nazorgj  from torgjed  where poduzece = ?"
					+ " and   nivoorg = 40 "
					+ " and   siforgj =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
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

	/**
	 * Returns the hour type's name for the current company, or an empty string when the code is
	 * not found or the query fails; the code is bound as a string.
	 */
	private String citaj_naz_sat(String wvrsat) {
		String w_nazsat = "";
		try {
			String sql = "select nazsat  from tvrsat  where poduzece = ?"
					+ " and   sifvrsat =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, wvrsat);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazsat = Fun.myGetString(rs, 1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_nazsat;
	}

}
