/*
 * Builds a PDF recap of receipts from the tpluret table for one company, shop, year and register,
 * limited to a date range, a Z range and a receipt-number range. main reads 29 positional
 * arguments and the IniXml settings, creates a temporary PDF in pdfDirectory, attaches
 * MyPageEvents for the page footer, runs Report0, then passes the file path to Fun.run. Report0
 * runs one grouped query and, for each row, calls five control-break checks in a fixed order, then
 * pisi_red, then adds the row value to six running sums. The perf_ fields hold the key of the
 * group in progress, the sum_ fields hold its total, and the b_ flags choose which detail rows and
 * subtotals are printed. Every method that adds a table checks writer.fitsPage first and, on
 * overflow, starts a new page and repeats PageHead.
 */
package hr.obradex.mpvp.mp35p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Most state lives in instance fields that the report methods read and update in turn, so a run
 * depends on main setting them before Report0 is called.
 */
public class Mp35p06_1 {

	/**
	 * Static, so the document and its writer are shared by every method and by the MyPageEvents
	 * instance. They are set only in main, and the report methods write into them.
	 */
	static Document document = null;
	static PdfWriter writer;

	/* Podaci iz Ini datoteke */
	public String databaseDirectory = "";

	/**
	 * Final output path: it is built from pdfDirectory, the prefix and the start date, then
	 * replaced by the canonical path of the temporary file when that file can be created.
	 */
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

	/**
	 * Parsed from logoOfset in main and applied by getTableNaslov as the vertical offset of every
	 * title table.
	 */
	public float F_logoOfset;

	/*-----------*/

	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF name, so each run writes a new file starting with
	 * these characters.
	 */
	public String naziv_cjenika = "Rek_racun_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public String w_datumod = "";
	public String w_datumdo = "";
	public String w_zod = "";
	public String w_zdo = "";
	public String w_sifartod = "";
	public String w_sifartdo = "";
	public String w_sifporod = "";
	public String w_sifpordo = "";
	public String w_robod = "";
	public String w_robdo = "";
	public String w_robamb = "";
	public String w_kor_ime = "";

	public String w_racod = "";
	public String w_racdo = "";
	public String w_sifkasa = "";

	public String glava_rac = "";
	/**
	 * True until the first result row has been handled. PageHead checks it to print the shop and
	 * register block only on the first page.
	 */
	boolean prvi_prolaz = true;

	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Partner code looked up by citaj_partnera; PageHead sets it from w_poduzece before each
	 * lookup.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	public int w_partner = 0;

	public String[] z_glava1 = { "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Running totals for the open group at each level: date, Z, month, grand total, year and month
	 * of Z. Each is added to for every row and reset to 0 when its group's subtotal is printed.
	 * When its option is off, it is reset on every row instead.
	 */
	double sum_datum = 0;
	double sum_z = 0;
	double sum_mjesec = 0;
	double sum_total = 0;
	double sum_godina = 0;
	double sum_mjesec_z = 0;

	double sum1_datum = 0;
	double sum1_z = 0;
	double sum1_mjesec = 0;
	double sum1_total = 0;
	double sum1_godina = 0;
	double sum1_mjesec_z = 0;

	/**
	 * Key of the group now being summed, compared with the current row to detect a break. The date
	 * key is the full dd.MM.yyyy text, the month keys are characters 3–4 of it (sysdat or datz)
	 * and the year key is characters 6 onward.
	 */
	String perf_datum = "";
	String perf_z = "";
	String perf_mjesec_z = "";	
	String perf_mjesec = "";
	String perf_godina = "";

	/**
	 * Every date key and printed date goes through this pattern, so the substring positions used
	 * for month and year depend on it. With dd.MM.yyyy, characters 3–4 are the month and 6 onward
	 * the year.
	 */
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	/**
	 * Used for every amount, with three decimals. For example, 1234.5 prints as 1,234.500 where
	 * the default locale uses a comma for grouping and a point for decimals.
	 */
	DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
	
	/**
	 * Vertical offset of the next 9-column table. It starts at 5, becomes -7 after the first
	 * detail row so later rows sit closer together, and a table moved to a new page gets 5.
	 */
	float w_ofset = 5;
	/**
	 * A single Cell field shared by every table builder, so each one must create a new Cell before
	 * setting it up.
	 */
	Cell cell = null;
	/**
	 * Fonts built in main from fontpath. If loading fails they stay null. PageHead creates its own
	 * local fonts instead of using these.
	 */
	BaseFont wtimes = null;
	Font cour8 = null;
	Font cour4u = null;
	Font cour10 = null;
	Font cour10b = null;
	
	// Opcije
	int b_red = 0;
	/**
	 * Option flags from args 21 to 27. A value of 0 turns the section off: b_red for detail rows,
	 * b_dan for daily subtotals, b_z for per-Z subtotals, b_mjesec for monthly, b_godina for
	 * yearly and b_mjesec_z for monthly-by-Z-date subtotals.
	 */
	int b_dan = 0;
	int b_z = 0;
	int b_mjesec = 0;
	int b_mjesec_z = 0;
	int b_godina = 0;
	/**
	 * 1 filters the date range on datz (the Z date). Any other value filters on sysdat (the
	 * receipt date).
	 */
	int b_po_z = 0;
	

	/**
	 * An instance method, so the caller must create the object and pass at least 29 arguments.
	 * Fewer throws ArrayIndexOutOfBoundsException before any file is created. A non-numeric value
	 * in args 21–27 throws NumberFormatException, which is not caught here.
	 */
	public void main(String args[]) {
		// Filter values in argument order. Indexes 0–20 are also re-read by Report0, so the two
		// lists must stay in step.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_datumod = args[7];
		w_datumdo = args[8];

		w_zod = args[9];
		w_zdo = args[10];

		w_sifartod = args[11];
		w_sifartdo = args[12];

		w_sifporod = args[13];
		w_sifpordo = args[14];

		w_robod = args[15];
		w_robdo = args[16];
		w_robamb = args[17];

		w_kor_ime = args[18];

		w_racod = args[19];
		w_racdo = args[20];
		
		b_red = Integer.parseInt(args[21]);
		b_dan = Integer.parseInt(args[22]);
		b_z = Integer.parseInt(args[23]);
		b_mjesec = Integer.parseInt(args[24]);
		b_godina = Integer.parseInt(args[25]);
		b_mjesec_z = Integer.parseInt(args[26]);
		b_po_z = Integer.parseInt(args[27]);
		
		//Sifra kase
		w_sifkasa = args[28];
		
		/* Inicijalizacija globalnih opcija iz Ini datoteke */
		try {
			// Loads the settings that IniXml.opcije returns below. A failure is only printed, so
			// every lookup then falls back to the "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
		/* ******************************************** */
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Provisional name, kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		/*
		 * Generiranje imena pdf datoteke
		 */

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so repeated runs never overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/* Logo Firme i offseti */

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// The value must parse as a float. With the "N/A" default this throws
		// NumberFormatException, which ends main before the PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);
		/*-----------------------------------------------*/

		/* Otvaranje PDF datoteke */

		try {

			try {

				// Cp1250 encoding with embedding set to true, so Croatian letters print with the
				// configured font. An exception is swallowed and leaves the fonts null.
				wtimes = BaseFont
						.createFont(fontpath, "Cp1250", true);
				cour8 = new Font(wtimes, 8, Font.NORMAL);
				cour4u = new Font(wtimes, 4, Font.BOLD);
				cour10 = new Font(wtimes, 10, Font.NORMAL);
				cour10b = new Font(wtimes, 12, Font.BOLD);

			} catch (Exception e) {
			}

			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			// writer.fitsPage checks against this area.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Registered before document.open, so onOpenDocument can create the page-count
			// template before the first page ends.
			MyPageEvents events = new MyPageEvents();

			writer.setPageEvent(events);

			document.addAuthor("Acme Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija računa iz tpluret"));

			document.open();

			// The whole report body is written between open and close. Report0 catches its own
			// exceptions, so close still runs after a failed query.
			Report0(args);

			// Closing ends the last page, which fires onEndPage and then onCloseDocument, where
			// the total page count is filled in.
			document.close();

			try {
				// Inside its own try so that a null or failed connection does not stop the PDF
				// from being handed on below.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = { sNameOfPdf };

			// Receives the finished PDF path. Because of the try above, it runs even if the
			// connection close failed.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Connects to the database, queries per-receipt totals, and drives the control breaks, detail
	 * rows and sums. It writes into the already open document and keeps all state in fields.
	 */
	private void Report0(String args[]) {

		try {

			boolean boProlaz = true;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			w_datumod = args[7];
			w_datumdo = args[8];

			w_zod = args[9];
			w_zdo = args[10];

			w_sifartod = args[11];
			w_sifartdo = args[12];

			w_sifporod = args[13];
			w_sifpordo = args[14];

			w_robod = args[15];
			w_robdo = args[16];
			w_robamb = args[17];

			w_kor_ime = args[18];

			w_racod = args[19];
			w_racdo = args[20];

			
			// Converts the dd.MM.yyyy argument to yyyy-MM-dd for the SQL bind: characters 0–1 are
			// the day, 3–4 the month, and 6 onward the year. An input shorter than six characters
			// throws StringIndexOutOfBoundsException, which the outer catch prints, and the report
			// body is then left empty.
			ddd = w_datumod.trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			String novi_datum = dyear+"-"+dmonth+"-"+dday;

			ddd_1 = w_datumdo.trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);
			String novi_datum1 = dyear_1+"-"+dmonth_1+"-"+dday_1;
			
			String datum_where = "";
			// Picks which date column the between placeholders filter on. The column changes, but
			// the number and order of the parameters stay the same.
			if(b_po_z == 1) {
				datum_where = " and   t1.datz between ? and ? ";
			} else {
				datum_where = " and   t1.sysdat between ? and ? ";
			}
			
			try {
				String databaseDriverName = dbDriver;

				// The driver class and URL come from the settings. If the connection fails, con
				// stays null and prepareStatement below throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			// Sums vrijednost per receipt (z, brrac, datz, sysdat) for rows with funkcija 0. Rows
			// come ordered by z and then brrac, and the per-Z subtotals depend on that order to
			// keep each Z's rows together.
			String sql = "select    "
					+ "sum(case when (t1.funkcija = 0) then t1.vrijednost else 0 end) as vrijednost  ,  "						
					+ "t1.z          , datz, sysdat, brrac  "
					+ "from tpluret t1   "
					+ " where t1.poduzece    = ?"
					+ " and   t1.siftrg      = ?"
					+ " and   t1. godina     = ?"
					+ " and   t1.sifkasa     = ?"
					+ datum_where
					+ " and   t1.z      between  "
					+"? and ? "
					+ " and   t1.brrac  between  "
					+"? and ? "
					+ " and   t1.funkcija = 0 "
					+ " group by   t1.z, t1.brrac, t1.datz,sysdat"					
					+" order by  t1.z asc, brrac asc";

			Fun.MyDebug("ka15p02_1=" + sql);

			// The ten placeholders are bound in this order: company, shop, year, register, date
			// from, date to, Z from, Z to, receipt from, receipt to. Changing the SQL text
			// requires renumbering these calls.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina);
			stmt.setString(4, w_sifkasa);
			stmt.setString(5, novi_datum);
			stmt.setString(6, novi_datum1);
			stmt.setString(7, w_zod);
			stmt.setString(8, w_zdo);
			stmt.setString(9, w_racod);
			stmt.setString(10, w_racdo);
			ResultSet rs = stmt.executeQuery();
			i = 0;
			// Reset so the first row triggers the page header and seeds the group keys.
			prvi_prolaz = true;
			
			while (rs.next()) {

				// On the first row, the header is printed while prvi_prolaz is still true, so
				// PageHead includes the shop block. The keys are then taken from this row, so no
				// check sees a break before any value has been summed.
				if (prvi_prolaz) {
					PageHead(args);
					i++;
					prvi_prolaz = false;
					
					perf_datum = formatter.format(Fun.myGetDate(rs, "sysdat"));
					perf_z = Fun.myGetString(rs, "z").trim();
					// Characters 3–4 of dd.MM.yyyy give the month and character 6 onward gives the
					// year. For example, the day 05 of month 03 yields "03" as the month key.
					perf_mjesec = formatter.format(Fun.myGetDate(rs, "sysdat")).substring(3, 5);
					perf_godina = formatter.format(Fun.myGetDate(rs, "sysdat")).substring(6);
					perf_mjesec_z = formatter.format(Fun.myGetDate(rs, "datz")).substring(3, 5);
				}
				
				// The order matters. Each check prints the finished group's subtotal before the
				// row that opens the next group is printed and summed. A check that sees a break
				// prints the old sum and resets it, and the additions below then start the new
				// group with this row's value.
				dali_se_promjenio_datum(rs, args);				
				dali_se_promjenio_z(rs, args);				
				dali_se_promjenio_mjesec(rs, args);				
				dali_se_promjenila_godina(rs, args);
				dali_se_promjenio_mjesec_z(rs, args);
				
				// Pisi_red u tabelu
				pisi_red(rs, args);

				// Sumacija vrijednosti
				sum_datum += Fun.myGetDouble(rs, "vrijednost");
				// The same value is added at every level. Levels whose option is off are reset to
				// 0 by their check on the next row, so only enabled levels build up a real total.
				sum_z += Fun.myGetDouble(rs, "vrijednost");
				sum_mjesec += Fun.myGetDouble(rs, "vrijednost");
				sum_total += Fun.myGetDouble(rs, "vrijednost");
				sum_godina += Fun.myGetDouble(rs, "vrijednost");
				sum_mjesec_z += Fun.myGetDouble(rs, "vrijednost");
			}

			// Zavrsni ukupni iznosi nakon zadnjeg reda
			dali_se_promjenio_datum(rs, args);				
			// The final subtotals are printed by calling the checks again after the loop has
			// ended. Each enabled check reaches its catch branch if reading from the finished
			// result set throws, and prints the open group there.
			dali_se_promjenio_z(rs, args);				
			dali_se_promjenio_mjesec(rs, args);				
			dali_se_promjenila_godina(rs, args);
			dali_se_promjenio_mjesec_z(rs, args);
			
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the subtotal for one receipt date (sysdat) when the date changes. When b_dan is 0, it
	 * only keeps perf_datum current and clears sum_datum.
	 */
	private void dali_se_promjenio_datum(ResultSet rs, String[] args) {
		
		try {

			// With the option off, the key is still tracked, so switching it on mid-code would not
			// cause a false break. If the read fails, the key becomes empty.
			if(b_dan == 0) {
				// Ako opcija nije cekirana
				sum_datum = 0;
				try {				
					perf_datum = formatter.format(Fun.myGetDate(rs, "sysdat"));
				} catch (Exception e) {
					perf_datum = "";
				}
				return;
			}
			
			// Ako opcija jest cekirana
			if (perf_datum.compareTo(formatter.format(Fun.myGetDate(rs,"sysdat"))) != 0) {
				
				// TEKST UKUPNO
				Table datatable = getTable();

				// The label spans 5 of the 9 equal columns, so the sum falls in the sixth column,
				// under the header "Ukupno datum". Unused trailing cells are auto-filled by the
				// table.
				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("Ukupno za " + perf_datum + " :", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(5);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_datum), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell.setColspan(3);
				
				// If the subtotal does not fit, a new page and a repeated header are added first,
				// and the table's offset becomes 5 so it does not overlap the header.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);

				// Resetting after printing and before the row's value is added makes the new
				// date's total start with this row.
				sum_datum = 0;
				perf_datum = formatter.format(Fun.myGetDate(rs, "sysdat"));
			}

		} catch (Exception e) {
			
			// Reached when reading the row fails, as after the loop. It prints the current sum
			// under the old key but does not reset the sum or the key.
			try {
				// TEKST UKUPNO
				Table datatable = getTable();

				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("Ukupno za " + perf_datum + " :", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(5);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena3.format(sum_datum), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell.setColspan(3);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				
			} catch (Exception e1) {
				
			}
		}
	}
	
	/**
	 * Per-Z subtotal: the same pattern as the date check, but the key is the trimmed z column and
	 * the output is placed one column further right.
	 */
	private void dali_se_promjenio_z(ResultSet rs, String[] args) {
		
		// When b_z is 0, only the key is kept current and sum_z is cleared on each row.
		if(b_z == 0) {
			// Ako opcija nije cekirana
			sum_z = 0;
			try {
				perf_z = Fun.myGetString(rs, "z").trim();
			} catch (Exception e) {
				perf_z = "";
			}
			
			
			return;
		}
		
		// Ako opcija jest cekirana
		
		try {
			if (perf_z.compareTo(Fun.myGetString(rs,"z").trim()) != 0) {

				// TEKST UKUPNO
				Table datatable = getTable();

				datatable.setOffset(w_ofset);
				// The label spans 6 columns, so the sum sits in column 7, under "Ukupno Z". The
				// last 2 columns are filled by an empty cell spanning 2.
				cell = new Cell(new Phrase("Ukupno za Z = " + perf_z + " :", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(6);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_z), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(2);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				
				
				// The key is re-read from the current row, so the next Z group starts at this row.
				sum_z = 0;
				perf_z = Fun.myGetString(rs, "z").trim();
			}
		} catch (Exception e) {
			
			// The trailing subtotal after the loop: it prints the last Z's total under its key
			// when the row read fails.
			try {
				Table datatable = getTable();

				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("Ukupno za Z = " + perf_z + " :", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(6);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_z), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(2);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
			} catch (Exception e1) {
				
			}
		}
		
	}
	
	/**
	 * Monthly subtotal keyed on the month of sysdat. Only characters 3–4 are compared, so the year
	 * plays no part in the break.
	 */
	private void dali_se_promjenio_mjesec(ResultSet rs, String[] args) {
		
		// Disabled path: the key follows every row and the sum is cleared.
		if(b_mjesec == 0) {
			// Ako opcija nije cekirana
			sum_mjesec = 0;
			try {
				perf_mjesec = formatter.format(Fun.myGetDate(rs, "sysdat")).substring(3, 5);
			} catch (Exception e1) {
				perf_mjesec = "";
			}
			
			return;
		}
		
		// Ako opcija jest cekirana
		try {

			// MJESNI OBRAT
			if (perf_mjesec.compareTo(formatter.format(Fun.myGetDate(rs,"sysdat")).substring(3, 5)) != 0) {
				// Tekst MJESECNI OBRAT
				
				// TEKST UKUPNO
				Table datatable = getTable();

				// The label spans 7 columns, so the sum lands in column 8, under "Ukupno mjesec",
				// followed by one empty cell.
				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("Ukupno za " + perf_mjesec + ". mjesec :", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(7);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_mjesec), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				
				// Restarts the month total and key from the row that caused the break.
				sum_mjesec = 0;
				perf_mjesec = formatter.format(Fun.myGetDate(rs, "sysdat")).substring(3, 5);

			}

		} catch (Exception e) {
			
			// Prints the last open month's total after the loop when reading the finished result
			// set throws.
			try {
				// TEKST UKUPNO
				Table datatable = getTable();

				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("Ukupno za "+ perf_mjesec + ". mjesec :", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(7);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_mjesec), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
			} catch (Exception e1) {
				
			}
		}
	}
	
	/**
	 * Yearly subtotal keyed on the year part of sysdat. It is framed by ruled lines from
	 * getTableCrta and followed by an empty spacer table.
	 */
	private void dali_se_promjenila_godina(ResultSet rs, String[] args) {
		
		// When b_godina is 0, the key is tracked and sum_godina is cleared on each row.
		if(b_godina == 0) {
			// Ako opcija nije cekirana
			sum_godina = 0;
			try {
				perf_godina = formatter.format(Fun.myGetDate(rs, "sysdat")).substring(6);
			} catch (Exception e) {
				perf_godina = "";
			}
			
			return;
		}
		
		// Ako opcija jest cekirana
		try {

			// GODINJI OBRAT
			if (perf_godina.compareTo(formatter.format(Fun.myGetDate(rs,"sysdat")).substring(6)) != 0) {
				// Tekst 'UKUPNO ZA <godina>. GODINU'

				// Crta
				Table crta = getTableCrta();
				// A one-column table whose bottom border draws a full-width line above the yearly
				// total.
				Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				document.add(crta);

				Table datatable = getTable();

				// The label spans 7 columns, so the yearly sum shares column 8 with the monthly
				// subtotal, under "Ukupno mjesec".
				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("UKUPNO ZA " + perf_godina + ". GODINU", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(7);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_godina), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				
				// Resets the year total and key before the closing line is drawn.
				sum_godina = 0;
				perf_godina = formatter.format(Fun.myGetDate(rs, "sysdat")).substring(6);
				crta = getTableCrta();
				cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				// A negative offset pulls the closing line up toward the total it underlines.
				crta.setOffset(-15);
				document.add(crta);
				
				// An empty 9-column table that adds vertical space before the next rows.
				crta = getTable();
				cellz = new Cell(new Phrase("", cour8));
				cellz.setColspan(0);
				crta.addCell(cellz);
				document.add(crta);

			}

		} catch (Exception e) {
			
			// The trailing path after the loop. It draws the same framed total and then re-reads
			// sysdat, which throws if the row cannot be read, so the closing line and spacer
			// appear only when that read succeeds.
			try {
				
				Table crta = getTableCrta();
				Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				document.add(crta);

				Table datatable = getTable();
				
				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("UKUPNO ZA " + perf_godina + ". GODINU", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(7);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_godina), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				
				sum_godina = 0;
				perf_godina = formatter.format(Fun.myGetDate(rs, "sysdat")).substring(6);
				crta = getTableCrta();
				cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-15);
				document.add(crta);
				
				crta = getTable();
				cellz = new Cell(new Phrase("", cour8));
				cellz.setColspan(0);
				crta.addCell(cellz);
				document.add(crta);
				
			} catch (Exception e1) {
				
			}			
		}
	}	
	
	/**
	 * Subtotal by the month of datz (the Z date) instead of the receipt date. Otherwise it follows
	 * the same break, reset and trailing-total pattern as the other checks.
	 */
	private void dali_se_promjenio_mjesec_z(ResultSet rs, String[] args) {
		
		// When disabled, the key is taken from datz so it stays in step with the data.
		if(b_mjesec_z == 0) {
			// Ako opcija nije uzeta
			sum_mjesec_z = 0;
			try {
				perf_mjesec_z = formatter.format(Fun.myGetDate(rs, "datz")).substring(3, 5);
			} catch (Exception e) {
				perf_mjesec_z = "";
			}
			
			return;
		}
		
		// Ako opcija uzeta
		try {

			// MJESNI OBRAT
			if (perf_mjesec_z.compareTo(formatter.format(Fun.myGetDate(rs,"datz")).substring(3, 5)) != 0) {
				
				// TEKST UKUPNO
				Table datatable = getTable();

				// The label spans 8 columns and the sum fills column 9, under "Ukupno mjesec Z".
				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("Ukupno za " + perf_mjesec_z +". mjesec Z-a :", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(8);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_mjesec_z), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				
				// Starts the next Z-date month from the current row.
				sum_mjesec_z = 0;
				perf_mjesec_z = formatter.format(Fun.myGetDate(rs, "datz")).substring(3, 5);
			}

		} catch (Exception e) {
			
			// Prints the last Z-date month's total after the loop when reading the finished result
			// set fails.
			try {
				// TEKST UKUPNO
				Table datatable = getTable();

				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase("Ukupno za " + perf_mjesec_z +". mjesec Z-a :", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(8);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum_mjesec_z), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
			} catch (Exception e1) {
				
			}
		}
	}
	
	/**
	 * Writes one detail line per receipt when b_red is not 0: Z, Z date, receipt number, receipt
	 * date and amount in the first 5 columns, and an empty cell spanning the remaining 4.
	 */
	private void pisi_red(ResultSet rs, String[] args) {
		
		if(b_red == 0) {
			// Ako je opcija nije uzeta
			return;
		}
		
		try {
			// detalji
			Table datatable = getTable();

			// The first row uses the initial offset of 5. After any row succeeds, w_ofset is -7,
			// so following detail and subtotal tables sit tighter.
			datatable.setOffset(w_ofset);
			cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "z")).trim(), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(formatter.format(Fun.myGetDate(rs, "datz")), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "brrac")).trim(), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(formatter.format(Fun.myGetDate(rs, "sysdat")), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);			
			
			// A row that would run past the page moves to a new page with a repeated header and
			// offset 5.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				datatable.setOffset(5);
			}
			document.add(datatable);

			// Offset
			w_ofset = -7;
			// ++++++++++++++ KRAJ DETALJI +++++++++

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -------------------------------------------------------------------------------
	// Table Crta
	// -------------------------------------------------------------------------------

	private Table getTableCrta() throws BadElementException, DocumentException {
		// One full-width column with only a bottom border, used as a horizontal rule in the yearly
		// block.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0F);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// -------------------------------------------------------------------------------
	// Table Detalji
	// -------------------------------------------------------------------------------

	private Table getTable() throws BadElementException, DocumentException {
		// Nine columns of equal relative width (15 each), so each gets one ninth of the full page
		// width. All detail and subtotal rows use this layout, so their colspans must add up to 9
		// to line up with the header.
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 15, 15, 15, 15,
								 15, 15, 15, 15,
								 15	};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// -------------------------------------------------------------------------------
	// Table naslov
	// -------------------------------------------------------------------------------
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// One full-width borderless column for title lines. The configured logo offset is applied
		// here but can be overridden by setOffset afterwards, as PageHead does.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// -------------------------------------------------------------------------------
	// Table Zaglavlje tabele 1
	// -------------------------------------------------------------------------------
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {

		// Same 9-column grid as getTable, but with top and bottom borders, used once per page for
		// the column headings.
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 15, 15, 15, 15,
				 				 15, 15, 15, 15,
				 				 15	};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1F);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// -------------------------------------------------------------------------------
	// Table trgovina i blagajna
	// -------------------------------------------------------------------------------
	private Table getTableFis() throws BadElementException, DocumentException {

		// Two-column label/value layout for the shop and register lines. The widths 30 and 60 are
		// relative, so the label gets a third of the width.
		Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		float[] headerwidths = { 30, 60 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// -------------------------------------------------------------------------------
	// Ispis zaglavlja stranice
	// -------------------------------------------------------------------------------
	private void PageHead(String[] args) {
		try {

			// Local fonts shadow the fields, and the bold font here is 10 points rather than the
			// field's 12.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour20b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov;
			Cell cellnaslov;
			Cell cella;

			// The partner name shown as the first title is looked up with the company code itself,
			// parsed as an int. This runs one query for every page header.
			w_tekuci_partner = Integer.parseInt(w_poduzece);
			citaj_partnera();
			
			// Tekst NASLOV 1
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(  (Fun.Convert(w_nazpart)), cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// The offset set after getTableNaslov replaces the logo offset, so the first title
			// sits directly under the top margin.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					(Fun.Convert("Rekapitulacija računa iz MP od " + w_datumod + " do " + w_datumdo +  " , od z = "+w_zod+" do z = " + w_zdo)),
					cour10b));			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase((Fun.Convert("Od računa " + w_racod + " do  " + w_racdo )), cour10));			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// True only during the first header, because Report0 clears prvi_prolaz after calling
			// PageHead. Headers on later pages therefore skip the shop and register rows.
			if (prvi_prolaz) {
				citaj_trgovinu();
				tablenaslov = getTableFis();
				cellnaslov = new Cell(new Phrase("Trgovina", cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cellnaslov);
				cella = new Cell(new Phrase(w_trgovina + " - " + w_naztrg, cour10));
				cella.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cella);
				tablenaslov.setOffset(-0);
				document.add(tablenaslov);

				
				// Tekst Šifra kase
				tablenaslov = getTableFis();
				cellnaslov = new Cell(new Phrase("Šifra  blagajne", cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cellnaslov);
				cella = new Cell(new Phrase(w_sifkasa, cour10));
				cella.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cella);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				
			}

			// ----------------------------------------------
			Table zagtable1 = getTable();
			// The initial table and cells are replaced before use. Only the getTableZaglavlje1
			// table and the labelled cells below are added.
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			// -----
			zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(" ", cour10b));			
			// -----
			cellz = new Cell(new Phrase(Fun.Convert("Z"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);			
			// -----
			cellz = new Cell(new Phrase(Fun.Convert("Datum\n Z-a"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			zagtable1.addCell(cellz);			
			// -----
			cellz = new Cell(new Phrase(Fun.Convert("Broj\nračuna"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----
			cellz = new Cell(new Phrase(Fun.Convert("Datum\n Računa"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----
			cellz = new Cell(new Phrase(Fun.Convert("Iznos "), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno\ndatum"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);		
			// -----			
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno\n Z"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----			
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno\n mjesec"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);		
			// -----
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno\n mjesec Z"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			

			zagtable1.setOffset(0);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// -------------------------------------------------------------------------------
	// Ispis potpisa
	// -------------------------------------------------------------------------------

	private class MyPageEvents extends PdfPageEventHelper {

		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		/**
		 * Helvetica with Cp1252, not embedded, used only for the footer text. It is created once
		 * when the document opens.
		 */
		BaseFont bf = null;

		// we override the onOpenDocument method
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// The template is 50 by 50 points and is reserved on every page for the total page
				// count, which is known only when the document closes.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);


				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		// we override the onEndPage method
		public void onEndPage(PdfWriter writer, Document document) {

			// Writes a small 4-point label at the bottom left and "Strana n  /  " right-aligned to
			// x 534. The template is then placed at that same point, so the total appears right
			// after the slash.
			cb.beginText();

			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);			
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);

		}

		// we override the onCloseDocument method
		public void onCloseDocument(PdfWriter writer, Document document) {
			// Fills the shared template once. At close the writer's page number is one past the
			// last page, so subtracting 1 gives the total. For example, with 3 written pages
			// getPageNumber returns 4 and "3" is shown.
			template.beginText();
			template.setFontAndSize(bf, 8);

			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();
		}
	}

	// -------------------------------------------------------------------------------
	// Partner
	// -------------------------------------------------------------------------------

	private boolean citaj_partnera() {
		// Reads nazpart1 for the current company and partner code into w_nazpart. A missing row
		// sets a "not found" text, and a read error sets a "no partner" text. It always returns
		// true, and SQL errors are only printed.
		try {
			String sql = "select poduzece, " + "       nazpart1    "
					+ "from tpartner "
					+ " where poduzece = ?"
					+ " and   sifpart =  ?"
					+ " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_tekuci_partner);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			} else {
				w_nazpart = "Nije našao partnera";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// -------------------------------------------------------------------------------
	// Trgovina
	// -------------------------------------------------------------------------------

	private boolean citaj_trgovinu() {
		// Joins the shop with its partner to get the shop name into w_naztrg. It always returns
		// true, and errors leave the previous value in place.
		try {
			/* Postavka za rad */
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 " + "where t1.poduzece = "
					+ "?" + " and   t1.siftrg   = "
					+ "?" + " and   t1.poduzece = t2.poduzece" 
					+ " and   t1.sifpart = t2.sifpart "					
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// Keeps at most 35 characters. A shorter name makes substring throw, and the
					// catch then uses the full name. For example, a 20-character name is kept
					// whole and a 50-character name is cut to its first 35 characters.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}

			} else {
				// Fallback text shown in the shop line when no shop row matches.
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

	// -------------------------------------------------------------------------------
	// Marza - uvijek vraca 0
	// -------------------------------------------------------------------------------
	private double citaj_marzu(long p_sifart) {
		// Nothing is read. The result stays at its initial value of 0.
		double w_result = 0;

		return w_result;

	}

	// -------------------------------------------------------------------------------

}
