/*
 * Builds a PDF report of the hours worked by each worker, grouped by level-40 organisational unit,
 * with subtotals per unit and a grand total. main reads paths, database settings and logo settings
 * through IniXml, creates a temporary PDF in the pdf directory, opens an A4 iText document and
 * calls Report0, then closes the document and the connection and passes the file path to Fun.run.
 * Report0 connects through JDBC, draws the logo and reads the period with Procitaj_Period. It then
 * prints the page head and streams one aggregated query, adding one small table per worker and
 * starting a new page with a fresh head whenever a table would not fit. The printing methods share
 * the static document and writer, the connection con and the w_, s_ and t_ hour fields.
 * Procitaj_Period must run before the first PageHead, because the head prints the month and fund
 * hours it fills in.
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

public class Od20p29_1 {
	
	/**
	 * Static, so every instance shares the document and writer; main assigns both before any
	 * printing method uses them.
	 */
	static Document document = null;
	static PdfWriter writer;

	// ________________________________________________________parametri iz inix
	// fajla__________________________
	// ------------------------------------------------------------------------
	public String databaseDirectory = ""; // Database direktorij
	// ------------------------------------------------------------------------
	public String sNameOfPdf = ""; // sNameOfPdf - puno ime pdf datoteke
	// ------------------------------------------------------------------------
	public String acrobatpath = ""; // acrobatpath - putanja do Acorobata
	// ------------------------------------------------------------------------
	public String pdfDirectory = ""; // direktorij u kojem se smjesta pdf
	// ------------------------------------------------------------------------
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	// ------------------------------------------------------------------------
	public String logoFile = "", logoX = "", logoY = "";
	public String logoposX = "", logoposY = "";
	public String logoposXr = "", logoposYr = "";
	/**
	 * Parsed into F_logoOfset in main and used by getTableNaslov as the title offset that leaves
	 * room below the logo.
	 */
	public String logoOfset = ""; // pomak tablice naslova
	public String fontpath = "";
	// ------------------------------------------------------------------------

	public float F_logoOfset = 0;

	
	// ------------------------------------------------------------------------
	// Konekcije
	// ------------------------------------------------------------------------
	public Connection con;

	
	/**
	 * Besides naming the report, this is the prefix of the temporary PDF file name created in
	 * main.
	 */
	public String naziv_liste = "Rek. odrađenih sati za nivo 40";

	/**
	 * Hold command-line arguments 0 to 6 as strings; only w_poduzece is used further, as the
	 * company bound into each query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Row number printed in the first column; it is reset on a unit change only when grouping is
	 * on, so otherwise it counts through the whole report.
	 */
	public int brojac_vrsat = 0;

	// -------------------------------------------------------
	private boolean prvi_prolaz = true;
	private boolean prvi_prolaz1 = true;
	/**
	 * Makes ispisi_zaglavlje_rmje skip the page break on its first call only.
	 */
	private boolean prvi_prolaz2 = true;
	private boolean po_zanima = false;

	/**
	 * Stays "0" in this class, so PageHead keeps the logo offset on its first call only.
	 */
	private String wskok = "0";

	/**
	 * Query ranges from arguments 9 to 12: w_brobradod..w_brobraddo bound to t2.brobrad and
	 * w_odmt..w_domt bound to t5.siforgj, all as strings.
	 */
	private String w_odmt = "0";
	private String w_domt = "0";
	private String w_brobradod = "0";
	private String w_brobraddo = "0";

	/**
	 * Filled by Procitaj_Period from tparmobr; they stay 0 or empty if no period row is found.
	 */
	int w_godobr = 0;
	int w_godobr1 = 0;
	int w_mjeobr = 0;
	int w_brojrad = 0;
	int w_fondsat = 0;

	String w_nazobr = "";
	String w_nazorgj = "";

	/**
	 * Each hours group has three values: w_ is the current worker's sum, s_ is the running
	 * subtotal for the current unit, and t_ is the grand total. Groups by szpr: 1 for szpr 1, 2
	 * for szpr 2, 3 for szpr 30, 4 for szpr 40, 5 for szpr 10, and 6 for szpr 3 or 4.
	 */
	double w_brsat1 = 0;
	double s_brsat1 = 0;
	double t_brsat1 = 0;

	double w_brsat2 = 0;
	double s_brsat2 = 0;
	double t_brsat2 = 0;

	double w_brsat3 = 0;
	double s_brsat3 = 0;
	double t_brsat3 = 0;

	double w_brsat4 = 0;
	double s_brsat4 = 0;
	double t_brsat4 = 0;

	double w_brsat5 = 0;
	double s_brsat5 = 0;
	double t_brsat5 = 0;

	double w_brsat6 = 0;
	double s_brsat6 = 0;
	double t_brsat6 = 0;

	// ----------------------------------------------
	public void main(String args[]) {

		// Not static, so a caller must create an instance. args needs at least 13 entries. With
		// fewer than 7, this throws before any file is made; entries 7 to 12 are read in Report0,
		// whose catch only prints the error.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// ------------------------------------------------------------------
		try {
			// A failed config load is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback name; it is replaced by the temp file's canonical path if createTempFile
		// succeeds.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so
			// repeated runs do not overwrite each other's files.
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

		// Outside any try, so a value that is not a number (for example the "N/A" default) throws
		// NumberFormatException here and main ends before any document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		// --------------------------------------------------------------------

		try {

			// A4 page with 26pt left and right margins and 25pt top and bottom margins.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event must be registered before document.open so that it also applies to
			// the first page.
			writer.setPageEvent(events);

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rek. odrađenih sati");

			document.open();

			// All content is written here, between open and close; Report0 also opens con, which
			// is closed below.
			Report0(args);

			document.close();

			try {
				// If the connection failed in Report0, con is null and this close throws; the
				// exception is caught and printed.
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };

			// Called only after document.close has finished writing the file.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void Report0(String[] args) {

		String databaseDriverName = "";

		try {

			// Re-reads the same arguments as main, so Report0 depends on main only for the config
			// fields, document and writer.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// "1" turns on grouping by unit: a unit header, a subtotal and a page break for each
			// unit.
			String woj = args[7];
			// "1" sorts workers by code, anything else by surname. Either way the ORDER BY begins
			// with t5.siforgj, so each unit's rows arrive together, and the group break below
			// relies on that.
			String w_sort = args[8];
			String w_order_by1 = "";

			w_brobradod = args[9];
			w_brobraddo = args[10];
			w_odmt = args[11];
			w_domt = args[12];

			String w_order_by = "";

			if (w_sort.compareTo("1") == 0)
				w_order_by1 = " t1.sifrad  ";
			else
				w_order_by1 = " t1.prezime ";

			po_zanima = true;
			w_order_by = " order by t5.siforgj ," + w_order_by1;

			String strsql = "";

			// ---------------------------------------------------------------------
			// ---------------------------------------------------------------------
			try {

				databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the config so that DriverManager can find
				// it; a failure leaves con null and the query below fails into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ---------------------------------------------------------------------
				

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();

			// Fallback logo size and position. Parsing stops at the first bad value, so if logoX
			// and logoY parse but logoposX fails, the configured size is used with the default
			// position 400,790.
			float a = 100, b = 50;
			float x = 400, y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);

				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the logo cannot be loaded, control jumps to the outer catch and the rest of the
			// report is skipped.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);

			// Draws the image on the current (first) page's direct content, scaled to its fitted
			// size, with its lower-left corner at x,y in points.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
					.scaledHeight(), x, y);

			// ***********************************************************

			
			
			strsql = "select t1.sifrad  ," +    // 0
			         "       t1.prezime     ," +    // 1
					 "       t1.ime  ," +    // 2
					 "       t5.siforgj , " +  // 3
					 " sum(case when t4.szpr = 1 then t2.brsat else 0 end ) as brsat1 , " +   // 4 
					 "  sum(case when t4.szpr = 2 then t2.brsat else 0 end ) as brsat2 , " +  // 5
					 " sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as brsat3," +   // 6
					 " sum(case when t4.szpr = 40 then t2.brsat else 0 end ) as brsat4," +   // 7 
					 "  sum(case when t4.szpr = 10 then t2.brsat else 0 end ) as brsat5, " +  // 8 
					 "  sum(case when (t4.szpr = 3 or t4.szpr = 4) then t2.brsat else 0 end ) as brsat6 " + // 9 
		             "   from tradniko t1 left join tradsat t2 on " +                                                               
					 "                                                                t1.poduzece  = t2.poduzece and " +                                      
					 "                                      t1.sifrad   = t2.sifrad  " +                    
					 "                      left join torgjed     t3 on " +                                                               
					 "                                                                t1.poduzece  = t3.poduzece and " +                                      
					 "                                      t1.mjezad    = t3.siforgj  and " +                                          
					 "                                         t3.nivoorg = 50 " +               
					 "               left join tvrsat      t4 on " +                                                               
					 "                                                                t1.poduzece  = t4.poduzece and " +                                      
					 "                                      t2.sifvrsat  = t4.sifvrsat " +                    
					 "                    left join torgjed     t5 on " +  
					 " t1.poduzece  = t5.poduzece and " +                                     
					 "                                    t5.siforgj    = t3.vlasnik  and " +                                     
					 "                                    t5.nivoorg = 40 " +         
					 "         where t1.poduzece  = ? "+
					 "      and t4.szpr in (1,2,3,4,10,30,40)   "+
					 "      and t2.brobrad  between ? and ? "+
					 "      and t5.siforgj between ? and ? "+
					 " group by t1.sifrad  , t1.prezime ,  t1.ime  , t5.siforgj"+w_order_by;

			// ************************************************************************
			PreparedStatement stmt = con.prepareStatement(strsql);
			// The query returns one row per worker and unit, summing t2.brsat into six szpr
			// groups. t5 is the level-40 unit that owns the worker's level-50 unit (t3.vlasnik).
			// Only szpr values 1, 2, 3, 4, 10, 30 and 40 within the two ranges are counted.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_brobradod);
			stmt.setString(3, w_brobraddo);
			stmt.setString(4, w_odmt);
			stmt.setString(5, w_domt);
			ResultSet rs = stmt.executeQuery();

			int w_sifrad = 0;
			String w_prezime = "";
			String w_ime = "";
			int w_vlasnik = 0;

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			// Must come before PageHead, which prints w_mjeobr and w_fondsat.
			Procitaj_Period();
			
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			int old_vlasnik = 0;

			// This local shadows the field of the same name. It only tracks whether a unit header
			// has been printed; the field drives PageHead's title offset.
			boolean prvi_prolaz = true;

			while (rs.next()) {

				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");

				w_brsat1 = Fun.myGetDouble(rs, "brsat1");
				w_brsat2 = Fun.myGetDouble(rs, "brsat2");
				w_brsat3 = Fun.myGetDouble(rs, "brsat3");
				w_brsat4 = Fun.myGetDouble(rs, "brsat4");
				w_brsat5 = Fun.myGetDouble(rs, "brsat5");
				w_brsat6 = Fun.myGetDouble(rs, "brsat6");
				w_vlasnik = Fun.myGetInt(rs, "siforgj");

				// old_vlasnik starts at 0, so if the first unit code is 0, no header is printed
				// for it. Example: units 5,5,7 print the header for 5 on row one; on row three
				// they print unit 5's subtotal, a new page, the head and the header for 7, then
				// reset the counter and the s_ sums.
				if (woj.compareTo("1") == 0) {

					if (w_vlasnik != old_vlasnik) {
						if (prvi_prolaz) {
							prvi_prolaz = false;
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
							old_vlasnik = w_vlasnik;
						} else {

							// Prints the finished unit's subtotal from the s_ sums, so it must run
							// before they are reset below.
							ispis_ukupno_1(w_nazorgj, args);

							document.newPage();
							PageHead(args);

							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
							old_vlasnik = w_vlasnik;

							brojac_vrsat = 0;

							s_brsat1 = 0;
							s_brsat2 = 0;
							s_brsat3 = 0;
							s_brsat4 = 0;
							s_brsat5 = 0;
							s_brsat6 = 0;

						}

					} // end vlasnik
				}     // end if 

				brojac_vrsat++;

				// Both sums are added for every row; t_ is never reset, so it ends as the grand
				// total.
				s_brsat1 += w_brsat1;
				t_brsat1 += w_brsat1;

				s_brsat2 += w_brsat2;
				t_brsat2 += w_brsat2;

				s_brsat3 += w_brsat3;
				t_brsat3 += w_brsat3;

				s_brsat4 += w_brsat4;
				t_brsat4 += w_brsat4;

				s_brsat5 += w_brsat5;
				t_brsat5 += w_brsat5;

				s_brsat6 += w_brsat6;
				t_brsat6 += w_brsat6;

				// **********************************************************************

				datatable = getTable();
				datatable.setOffset(0);

				cell = new Cell(new Phrase("" + (brojac_vrsat), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// ---------------------------------
				cell = new Cell(new Phrase("" + w_sifrad, cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// ---------------------------------
				cell = new Cell(new Phrase(w_prezime.trim() + " "
						+ w_ime.trim(), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_brsat1), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_brsat4), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_brsat2), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Total worked hours = groups 1, 2 and 4. Example: 160 + 0 + 12 prints 172.00.
				cell = new Cell(new Phrase(fiznos.format(w_brsat1 + w_brsat2 + w_brsat4), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_brsat5), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_brsat6), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_brsat3), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Surplus or shortfall is group 4 minus group 3. Example: 12 - 4 prints 8.00, and
				// a negative result prints with a minus sign.
				cell = new Cell(new Phrase(fiznos.format(w_brsat4 - w_brsat3), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row will not fit with 15pt to spare, a new page is started and the head
				// reprinted first, so every page begins with column titles.
				if (!writer.fitsPage(datatable, 15f)) {
					document.newPage();
					PageHead(args);
				}

				document.add(datatable);

			}

			// Closes the last unit and adds the grand total. With no rows, both lines still print,
			// with 0.00 in every column.
			ispis_ukupno_1(w_nazorgj, args);
			ispis_ukupno(args);

			// Reached only when nothing above threw; otherwise the outer catch skips these closes.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ===========================================================================
	private Table getTable() throws BadElementException,
			DocumentException {
		

		// Eleven columns: row number, code, name and eight hour columns, matching the cells added
		// in Report0 and PageHead. Widths are relative (total 110, so the name column gets
		// 30/110), and the width array length must equal the column count.
		Table datatable = new Table(11);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);

		float[] headerwidths = { 4, 4, 30, 9, 9, 9, 9,9,9,9,9};
		datatable.setWidths(headerwidths);

		// Width is a percentage of the space between the margins.
		datatable.setWidth(105);

		// Missing cells are filled with empty ones, so a row with a colspan below 11 still
		// completes.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	private Table getTable1() throws BadElementException,
			DocumentException {
		
		// Six relative widths totalling 100, used by ispisi_zaglavlje_rmje, whose cells span 1 + 1
		// + 4 columns.
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);

		float[] headerwidths = { 16,24,11,11,19,19};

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
		

		// A single full-width column for title lines; the default offset F_logoOfset pushes the
		// first title below the logo, and callers may override it.
		Table datatable = new Table(1);
		datatable.setPadding(1);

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

	// ***********************************************************************
	private void PageHead(String[] args) {

		try {

			// The font is loaded from fontpath with Cp1250 encoding and embedded; it is loaded
			// again on each call.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

			// On the first call the title keeps the logo offset, and the field prvi_prolaz is
			// cleared; later calls set the offset to 0 unless wskok is "1".
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov;

			// *****************************************************

			if (!prvi_prolaz && !wskok.equals("1"))
				tablenaslov.setOffset(0);
			else
				prvi_prolaz = false;

			cellnaslov = new Cell(new Phrase("Rekapitulacija odrađenih sati " + "\n za nivo 40", cour_naslov_b));
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// ********************************************************************************
			tablenaslov = getTableNaslov();

			// Uses the month and fund hours read by Procitaj_Period; both print as 0 if no period
			// row was found.
			cellnaslov = new Cell(new Phrase("Fond sati za  "+w_mjeobr+" mjesec : "+w_fondsat, cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);
            
			// Repeats the sort choice Report0 made from the same argument, so the label matches
			// the row order.
			String w_sort = args[8];

			if (w_sort.compareTo("1") == 0)
				cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour08));
			else
				cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour08));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);

			// The negative offset pulls the second title block 8pt up toward the first.
			tablenaslov.setOffset(-8F);

			document.add(tablenaslov);

			// ****************************************************
			Table zagtable1 = getTable();
			// Column titles in the same order as the worker cells in Report0: regular hours are
			// group 1, redistribution is group 4, public-holiday work is group 2, then the total,
			// annual leave is group 5, sick leave is group 6, used hours is group 3, and
			// surplus/shortfall is 4 minus 3.
			zagtable1.setOffset(5f);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Red.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Redovni sati", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prerasp"+"od."+"", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rad na dane \ndržav. praz."+"", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Ukupno  \nodrađeni sati", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("Godišnji\nodmor", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Bolovanja", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iskorišteni\n sati", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Višak\n manjak sati", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			// Added without a fit check, so on a nearly full page the head may still be split or
			// pushed over by the document itself.
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ===========================================================================
	// ###########################################################################
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);
			
			Cell cellz = null;

			// The label shows the unit code and the name from citaj_vlasnika, which is empty when
			// no name is found.
			cellz = new Cell(new Phrase(
					"Za organizacionu jedinicu : "+w_vlasnik+" "+ citaj_vlasnika(w_vlasnik), cour10));

			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			
			// Spans 6 of the 11 columns; auto-fill supplies the remaining empty cells.
			cellz.setColspan(6);
			zagtable1.addCell(cellz);


			// Moves the unit header to a new page with a fresh head if it would not fit, so the
			// header does not sit alone at the bottom of a page.
			if (!writer.fitsPage(zagtable1, 15f)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ###########################################################################
	// ###########################################################################
	private void ispisi_zaglavlje_rmje(String w_nazsat, String[] args) {

		try {

			
			// Every call after the first starts a new page with the head before printing its
			// label.
			if (prvi_prolaz2)
				prvi_prolaz2 = false;
			else {
				document.newPage();
				PageHead(args);
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			// --------------------------------
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0f);
			
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("Za vrstu sati : ", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.BOTTOM);
			
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(w_nazsat.trim(), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.BOTTOM);
			zagtable2.addCell(celz2);

            // An empty cell spanning 4 columns completes the 6-column row (1 + 1 + 4).
            celz2 = new Cell(new Phrase("", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.BOTTOM);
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

	// ###############################################################################################
	// ###############################################################################################
	private void ispis_ukupno_1(String w_nazorgj, String[] args) {

		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0f);
			
			Cell celz2 = null;

			// --------------------------------
			celz2 = new Cell(new Phrase("UKUPNO ZA RADNU JEDINICU "+w_nazorgj+" : ", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);

			// ---------------------------------------

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat1), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			// --------------------------------

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat4), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			
			// --------------------------------

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat2), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			// --------------------------------

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat1 + s_brsat4 + s_brsat2), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			// --------------------------------
			celz2 = new Cell(new Phrase(fiznos.format(s_brsat5), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			
			// --------------------------------
			celz2 = new Cell(new Phrase(fiznos.format(s_brsat6), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			// --------------------------------
			celz2 = new Cell(new Phrase(fiznos.format(s_brsat3), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
 
			// --------------------------------
			celz2 = new Cell(new Phrase(fiznos.format(s_brsat4 - s_brsat3), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			// --------------------------------
			
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	// ###############################################################################################
	private void ispis_ukupno(String[] args) {

		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0f);
			
			Cell celz2 = null;

			// --------------------------------
			celz2 = new Cell(new Phrase("SVEUKUPNO : ", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);

			// ---------------------------------------

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			// --------------------------------

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			
			// --------------------------------

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat2), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			// --------------------------------

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1 + t_brsat4 + t_brsat2), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			// --------------------------------
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat5), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			
			// --------------------------------
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat6), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			// --------------------------------
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat3), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
 
			// --------------------------------
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4 - t_brsat3), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			// --------------------------------
					
			
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	// ######################################################################
	private String citaj_vlasnika(int w_vlasnik) {

		// Returns the level-40 unit name, or an empty string when no row matches or the query
		// fails.
		String w_nazorgj = "";

		try {

			// ------------------------------------------------------------------------
			String sql = "select nazorgj  from torgjed " + " where poduzece = ? "
					+ " and   nivoorg = 40 " +
					" and   siforgj =  ? ";

			// ************************************************************************
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is trimmed here but not in the other queries.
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

	// ***********************************************************************************
	private void Procitaj_Period() {

		// ***********************************************************************
		try {

			// ****************************************************************
			String sql = " select  mjeobr ,         "+
					     " godobr ,         "+
					     " nazobr ,         "+
					     " fondsat, "+ 
					     " extract(year from datobr) as godina1 "+
					     " from  tparmobr  "+ 
					     "where poduzece = ? "+
					     " and brobrad =  ? ";

			// *******************************************************************************
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Looks up the period using only the lower bound w_brobradod of the range, so the head
			// shows the first period's month and fund even when the range covers several.
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobradod);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first row is read; if none exists, the fields keep their earlier values.
			if (rs.next()) {

				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_fondsat = Fun.myGetInt(rs, "fondsat");
				w_godobr1 = Fun.myGetInt(rs, "godina1");
				w_nazobr = Fun.myGetString(rs, "nazobr");

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

}
