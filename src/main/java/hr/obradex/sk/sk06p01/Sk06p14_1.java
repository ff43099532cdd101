/*
 * Builds a PDF list of transitional-account postings for one company, year and organisational unit
 * within a date interval, and passes the file path to Fun.run. The constructor reads settings
 * through IniXml, parses and checks the ten command-line arguments, creates a uniquely named PDF
 * in the configured directory, and then calls Report0. Report0 opens the shared database
 * connection, runs one grouped query and writes a detail row per group, with a subtotal per
 * account and a grand total. PageHead prints the page heading and needs that open connection,
 * because GetNazivOJ reads the unit name through it. The connection is closed only after the
 * document is closed.
 */
package hr.obradex.sk.sk06p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pregled prelaznih konta
 * 
 */

public class Sk06p14_1 {

	/**
	 * Shared PDF document: opened in the constructor, filled by Report0, PageHead and the total
	 * methods, and closed again by the constructor.
	 */
	Document document = null;

	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0.0f;
	/**
	 * Opened in Report0 before the first PageHead call, used by GetNazivOJ, and closed by the
	 * constructor after the document is closed.
	 */
	Connection con;
	/**
	 * Prefix for the temporary PDF name; createTempFile appends a generated part, so repeated runs
	 * do not overwrite each other.
	 */
	String naziv_liste = "SpisPrel_"; // Naziv PDF datoteke
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_sort = "";
	/**
	 * Parsed interval bounds; bound as SQL dates in the main query and printed in the page
	 * heading.
	 */
	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * Format used for printing dates in the PDF; dateFormat is only for parsing the two date
	 * arguments and can be replaced from the settings.
	 */
	String stdateFormat = "dd.MM.yyyy"; 
	String dateFormat = "dd/MM/yyyy"; 
	
	//================================
	
	public Sk06p14_1(String[] args) throws BMException {

		// A failure to load the settings is only printed, so the lookups below then fall back to
		// their "N/A" or format defaults.
		try  {
			// Postavljanje globalnih parametara
			IniXml.IniXml();
			
		} catch (Exception ep) {
			
			ep.printStackTrace();
		}		
		
		//--------------------------------------------------
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Fallback path built by plain concatenation, so pdfDirectory must end with a separator;
		// it is used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// ----------------------------------------

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_sort = args[9];

		// Parsiranje datuma dokumenta
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// Datum od
		try {

			// A date that does not match dateFormat is reported as a BMException asking for the
			// start date, and no PDF is created.
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {

			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		// Datum do
		try {

			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {

			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// Datum od - datum do
		if (wd_datumod.after(wd_datumdo)) {

			throw new BMException(
					Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// On success the canonical path of the new file replaces the fallback name; on failure
			// the error is printed and the fallback is used.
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
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// If logoOfset is absent, its "N/A" default makes parseFloat throw NumberFormatException,
		// which this constructor does not catch.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Corp");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun
					.Convert("Listanje prelaznih konta za interval"));

			// The document must be open before Report0 adds tables and before PageHead writes the
			// heading.
			document.open();

			Report0(); // Opća lista

			// *****
			document.close();

			// -------------------------------------------------------------------

			// Zatvaranje veze s bazom
			try {

				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				
			}
			// The path of the finished and closed PDF is handed to Fun.run as a one-element array.
			String[] ppp = { sNameOfPdf }; // Putanja do kreirane PDF datoteke
			
			Fun.run(ppp);

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

//================================================================================================================

	private void Report0() throws BMException {

		// ---------------------------
		// Varijable
		long konto = 0;
		// Values of the current result row; konto is compared with o_konto to detect an account
		// change.
		Date datumk = null;
		long temelj = 0;
		int si = 0;
		double fak = 0.00d;
		double upl = 0.00d;
		double fakd = 0.00d;
		double upld = 0.00d;

		// Previous account, with 0 meaning that no account has been seen yet, so a konto value of
		// 0 never triggers a subtotal break.
		long o_konto = 0;
		// wk_* hold the running sums of the current account and are reset after each subtotal;
		// wu_* are never reset and give the grand total.
		double wk_dug = 0.00d;
		double wk_pot = 0.00d;
		double wk_dugd = 0.00d;
		double wk_potd = 0.00d;

		double wu_dug = 0.00d;
		double wu_pot = 0.00d;
		double wu_dugd = 0.00d;
		double wu_potd = 0.00d;

		// ---------------------------
		try {

			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The query sums the amounts per account, date, temelj and si: rows with oznaka 1 go
			// into iznfak and iznfakd, and all other rows go into iznupl and iznupld, for both
			// iznos and iznosd. HAVING drops groups whose four sums are all zero.
			String strsql = "";

			// ----------------------------
			// Glavni upit
			strsql = "select t1.konto , "
					+ "       t1.datumk, "
					+ "       t1.temelj, "
					+ "       t1.si    , "
					+ "       sum(case when t1.oznaka=1  then t1.iznos else 0.00 end) as iznfak,   "
					+ "       sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznupl,   "
					+ "       sum(case when t1.oznaka=1  then t1.iznosd else 0.00 end) as iznfakd, "
					+ "       sum(case when t1.oznaka!=1 then t1.iznosd else 0.00 end) as iznupld "
					+ "  from tprelk t1 "
					+ "  where "
					+ "       t1.poduzece = ? "
					+ " and t1.godina   = ? "
					+ " and t1.oj       = ? "
					+ " and t1.datumk between ? and ? "
					+ " group by t1.konto, "
					+ "       t1.datumk, "
					+ "       t1.temelj, "
					+ "       t1.si "
					+ " having (sum(case when t1.oznaka=1  then t1.iznos else 0.00 end)<>0) or "
					+ "        (sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end)<>0) or "
					+ "        (sum(case when t1.oznaka=1  then t1.iznosd else 0.00 end)<>0) or "
					+ "        (sum(case when t1.oznaka!=1 then t1.iznosd else 0.00 end)<>0)";
			// Sorting always starts with the account, so each account's rows arrive together,
			// which the subtotal logic below relies on; the caller's sort only orders rows within
			// one account. Example: "datumk desc,temelj" gives "order by t1.konto, datumk
			// desc,temelj".
			strsql = strsql + " order by t1.konto, " + orderList(w_sort);

			// ----------------------------

			try {

				String databaseDriverName = dbDriver;
				// The driver class from the settings is loaded by name; a failure is turned into a
				// BMException, which Report0 passes on.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A failed driver load or connection is rethrown above as BMException, so con is
			// set when this call is reached.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// Parameters are bound by position in query order: company, year, organisational unit
			// (the fourth argument) and the two interval dates.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));

			ResultSet rs = stmt.executeQuery();

			// An empty result ends the report with a BMException before any heading is printed.
			if (!rs.next()) {
				throw new BMException(
						Fun.Convert("Ne postoje temeljnice u zadanom intervalu."));
			}

			rs.beforeFirst();

			Cell cell = null;
			Table datatable = null;

			// The first heading is printed here, and again on every page break forced below.
			PageHead(); // Zaglavlje stranice

			while (rs.next()) // Glavna petlja - po slogovima upita
			{

				konto = Fun.myGetLong(rs, "konto");
				// On an account change the subtotal is appended to the table still held for the
				// previous row, so it prints directly under that account's last line. Example:
				// accounts 100, 100, 200 put the subtotal of the first two rows into the second
				// row's table before that table is added.
				if (o_konto != konto) {
					if (o_konto != 0) {
						// UKUPNO KONTO		
						if (datatable == null)
							datatable = getTable();
						UkupnoKonto(datatable, o_konto, wk_dug, wk_pot, wk_dugd,
								wk_potd);
						wk_potd =0.0d;
						wk_dugd=0.0d;
						wk_pot=0.0d;
						wk_dug=0.0d;
					}
					// A new account is remembered only after the previous account's sums have been
					// written and cleared.
					o_konto = konto;
				}

				datumk = Fun.myGetDate(rs, "datumk");
				temelj = Fun.myGetLong(rs, "temelj");
				si = Fun.myGetInt(rs, "si");
				fak = Fun.myGetDouble(rs, "iznfak");
				upl = Fun.myGetDouble(rs, "iznupl");
				fakd = Fun.myGetDouble(rs, "iznfakd");
				upld = Fun.myGetDouble(rs, "iznupld");				

				// Each row's table is added to the document one step late, when the next row
				// arrives, so the last table is still free to take the closing totals. fitsPage
				// with a margin of 4 moves a table that does not fit onto a new page with a fresh
				// heading.
				if (datatable != null) {
					if (!writer.fitsPage(datatable, 4)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}
				// Each detail row gets its own 8-column table, so a page break can come between
				// any two rows.
				datatable = getTable();

				// detalj dokumenta
				cell = new Cell(new Phrase(konto+"", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.FormatDate(datumk, stdateFormat), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(temelj+"", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(si+"", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// fiznos groups thousands and keeps two decimals, so 1234.5 is printed as 1,234.50
				// with the locale's separators.
				cell = new Cell(new Phrase(fiznos.format(fak), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(upl), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(fakd), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(upld), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// The sums are added after the row is written, so each account sum already
				// includes every row shown above its subtotal.
				wk_dug+=fak;
				wu_dug+=fak;
				wk_pot+=upl;
				wu_pot+=upl;
				
				wk_dugd+=fakd;
				wu_dugd+=fakd;
				wk_potd+=upld;
				wu_potd+=upld;
				
			} // Kraj glavne petlje

			// The result had at least one row, so a table is normally present here; this only
			// guards the calls below.
			if (datatable == null)
				datatable = getTable();
			
		 	// UKUPNO KONTO I SVEUKUPNO
			UkupnoKonto(datatable, o_konto, wk_dug, wk_pot, wk_dugd,	wk_potd);
			Sveukupno(datatable, wu_dug, wu_pot, wu_dugd,	wu_potd);
			
			if (!writer.fitsPage(datatable, 4)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
			// Zatvaranje recordseta i objekta za upit
			rs.close();
			stmt.close();

			// Dokument se eksplicitno zatvara u proceduri koja ga je i
			// kreirala!!!
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {

			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	// ----------------------------------------------------------------------------------------------------------
	private static String orderList(String sort) throws BMException {
		// Each comma-separated part must be a column name, optionally with dots or underscores and
		// followed by asc or desc; any other part ends the report with a BMException. An empty
		// sort string yields one empty part, which does not match and also throws.
		for (String part : sort.split(",")) {
			if (!part.trim().matches("(?i)[A-Za-z0-9_.]+(\\s+(asc|desc))?")) {
				throw new BMException("Neispravan redoslijed sortiranja");
			}
		}
		return sort;
	}

	// ----------------------------------------------------------------------------------------------------------
	private void UkupnoKonto(Table tab, long konto, double dug, double pot, double dugd, double potd) {
		// Adds three rows to the given table: the account sums under the four amount columns, the
		// balances, and a thin blank spacer. A failure is only printed, so the report continues
		// without these rows.
		try {

			// Fontovi
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times4 = new Font(wtimesb, 4, Font.BOLD);
			Font times8 = new Font(wtimesb, 8, Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// ----------------
			Table ltable = tab;
			Cell cell = null;
			// ----------------
			
			// TOTAL
			cell = new Cell(new Phrase("UKUPNO KONTO : "+ konto , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The label spans the first four columns, so the four sums line up with the Duguje,
			// Potražuje and two (dev) columns.
			cell.setColspan(4);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(dugd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(potd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			// SALDO
			cell = new Cell(new Phrase("SALDO ZA KONTO "	+ konto , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The balance label spans five columns: the domestic balance sits in column six and
			// the foreign balance spans the last two. Example: dug 1500.00 and pot 400.00 give a
			// balance of 1,100.00.
			cell.setColspan(5);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dug - pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dugd - potd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			ltable.addCell(cell);

			
			// PRAZAN RED
			cell = new Cell(new Phrase("", times4));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// An empty cell across all 8 columns with leading 4 acts as a small gap before the
			// next account.
			cell.setColspan(8);
			cell.setLeading(4);
			ltable.addCell(cell);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
//-----------------------
	private void Sveukupno(Table tab, double dug, double pot, double dugd, double potd) {
		// Same layout as UkupnoKonto, but with the period totals gathered over every account and
		// without an account number; failures are only printed.
		try {

			// Fontovi
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimesb, 8, Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// ----------------
			Table ltable = tab;
			Cell cell = null;
			// ----------------
			
			// TOTAL
			cell = new Cell(new Phrase("UKUPNO PERIOD :", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(dugd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(potd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			// SALDO
			cell = new Cell(new Phrase("SALDO ZA UKUPNO ", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dug - pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dugd - potd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			ltable.addCell(cell);

			
			// PRAZAN RED
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(4);
			ltable.addCell(cell);			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------------------------------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		// Every table in the report comes from here, so headings, detail rows and totals share the
		// same 8 columns and widths.
		Table datatable = new Table(8);

		// The negative offset pulls each table up against the previous one, so the separate
		// per-row tables read as one list.
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative widths (total 110) are scaled over the full page width set by setWidth(100).
		float headerwidths[] = { 8, 10, 12, 10, 15, 15, 15, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows that have fewer cells are filled with empty cells, and cells have no borders unless
		// one is set, as in the column heading row.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ---------------------------------------------------------------------------------------------------
	private void PageHead() {
		// Writes three tables: the unit name, the centred title with the interval and the print
		// date, and the bordered column headings. Errors are printed and swallowed, so a failed
		// heading does not stop the report.
		try {

			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			Table tablenaslov = getTable();

			Cell cell = null;		
			//----------------------------------------------
			
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);

			tablenaslov.addCell(cell);

			document.add(tablenaslov);	
			
			//----------------------------------------------
			
			tablenaslov = getTable();

			// The title block is shifted by the configured logo offset minus 12 points.
			tablenaslov.setOffset(F_logoOfset - 12.00f);
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("S P I S A K   P R E L A Z N I H  K O N T A "), times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("ZA INTERVAL OD "+ Fun.FormatDate(wd_datumod, stdateFormat)+" DO  "+ Fun.FormatDate(wd_datumdo, stdateFormat), times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			// The right-aligned date is the day the report was printed, not a date taken from the
			// data.
			cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), times8));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			//----------------------------------------------
			
			
			document.add(tablenaslov);	
			
			// ----------------------------------------------
			Table zagtable1 = getTable();

			zagtable1.setOffset(-2.00f);
			Cell cellz = null;
			cellz = new Cell(new Phrase(Fun.Convert("Konto"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Only the column heading cells get top and bottom borders, which frame the heading
			// row.
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Broj temeljnice", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Simbol", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Duguje", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Duguje (dev)", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje (dev)"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------------------------------------------
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		// Looks up the unit name at nivoorg 10 for the given company and unit code; it returns the
		// trimmed name, or an empty string when there is no row. A query error becomes a
		// BMException, but PageHead catches it.
		String naziv = "";
		try {
			String sql = "select nazorgj   from torgjed  where "
					+ "       poduzece = ?"
					+ "   and nivoorg  = 10" + "   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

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

	public static void main(String[] args) {
		try {
			// The whole report runs inside the constructor; a BMException, such as a bad date or
			// empty result, is shown to the user through Fun.ErrDialog.
			Sk06p14_1 m = new Sk06p14_1(args);

			// Privremeni hack
			try {
				m.wait();
			} catch (Exception e) {

			}

		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}

	// ---------------------------------------------------------------------------------------------------

}
// ======================================================================================================================
