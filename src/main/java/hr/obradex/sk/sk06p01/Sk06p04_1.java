/*
 * Builds a PDF listing of tkupci rows for one company, year and unit within a date range, grouped
 * by konto, with subtotals per description, day and month, plus totals per konto and for the whole
 * period. The constructor reads settings from IniXml and eleven command-line values, opens the
 * document, calls Report0, then closes the file and passes its path to Fun.run. Report0 opens the
 * JDBC connection and reads the result set as a control-break loop: each row's table is held back
 * until the next row, so any subtotals can be appended to it before it is written. PageHead,
 * GetKonto and GetNazivOJ all use that connection, so they can only run after Report0 has opened
 * it.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Does all its work in the constructor, so each instance produces one report and is not reused.
 */
public class Sk06p04_1 {

	/**
	 * The document and writer are created together in the constructor; Report0 and PageHead write
	 * through both, and fitsPage on the writer decides page breaks.
	 */
	Document document = null;
	PdfWriter writer;

	//   INI file
	String databaseDirectory  = "";
	/**
	 * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the temp file path
	 * when that file can be created.
	 */
	String sNameOfPdf  = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver   = "";
	String dbUrl      = "";
	String dbUser     = "";
	String dbPassword = "";

	// Logo, podaci iz INI fajla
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

	/**
	 * Parsed from the logoOfset setting and used as the title table's offset, so the title starts
	 * below the logo drawn by PageHead.
	 */
	float F_logoOfset  = 0;

	/**
	 * Opened in Report0 and closed in the constructor after the document is closed; the lookup
	 * methods use it in between.
	 */
	Connection con;

	//  podaci za pogon
	String naziv_liste = "Prometpodanima_";
	/**
	 * Filled from args[0]..args[10] in the constructor; all values stay strings and are bound to
	 * the query as strings.
	 */
	String w_poduzece   = "0";
	String w_nivo       = "0";
	String w_skladiste  = "0";
	String w_trgovina   = "0";
	String w_godina     = "0";
	String w_status     = "0";
	String w_operater   = "0";
	String w_datumod    = "";
	String w_datumdo    = "";
	String w_samosuma   = "";
	/**
	 * True only when args[9] is exactly "1"; the query then groups rows and no detail lines are
	 * printed.
	 */
	boolean wb_samosuma = false;
	String w_opissuma   = "";
	/**
	 * True only when args[10] is exactly "1"; this adds a description level to the ordering and to
	 * the subtotals.
	 */
	boolean wb_opissuma = false;


	// podaci
	Date wd_datumod;
	/**
	 * Parsed from w_datumod and w_datumdo using dateFormat, bound as the query's date range and
	 * printed in each page title.
	 */
	Date wd_datumdo;

	// default format
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Input dates are parsed with dateFormat, which the configuration can replace; printed dates
	 * always use stdateFormat.
	 */
	String dateFormat   = "dd/MM/yyyy";
	
	
	// Global Data
	long GD_konto = 0;
	/**
	 * Cache for GetKonto holding the last konto found and its name, so repeated page headers for
	 * the same konto skip the query.
	 */
	String GD_nazkon = "";


	/**
	 * Expects at least eleven arguments in a fixed order; fewer throw
	 * ArrayIndexOutOfBoundsException before any file is made. Both dates must parse with
	 * dateFormat, and the start date must not be after the end date, or a BMException is thrown. A
	 * logoOfset setting that is missing or not numeric makes Float.parseFloat throw before the PDF
	 * is opened.
	 */
	public Sk06p04_1(String args[]) throws BMException {
		//  Connect to INI file
		try {
			// A failure here is only printed, so every key below then gets its default.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_datumod   = args[7];
		w_datumdo   = args[8];
		w_samosuma  = args[9];
		w_opissuma  = args[10];

		// With the default pattern, "05/03/2024" parses to 5 March; input that does not match the
		// pattern goes to the catch and becomes the BMException message.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			wd_datumod = df.parse(w_datumod);
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// An equal start and end date passes, because after() is strict, and gives a one-day
		// report.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		// Any value other than exactly "1", including "true" or " 1", leaves the flag false.
		if (w_samosuma.compareTo("1") == 0)
			wb_samosuma = true;

		if (w_opissuma.compareTo("1") == 0)
			wb_opissuma = true;


		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique part to the name, so runs do not overwrite earlier
			// reports. If the call fails, the default name from above is kept.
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
		logoOfset =  IniXml.opcije.get("logoOfset", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// A4 with 26-point side margins and 25-point top and bottom margins; the logo position
			// in PageHead is an absolute page coordinate, not relative to these margins.
			document = new Document(
					PageSize.A4,26,26,25,25); // left, right, top, bottom margins
			// The writer must be bound before open(), so that every element added later goes to
			// this file.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Promet po danima");

			// open() must come before Report0, which adds content right away.
			document.open();

			Report0();

			// Closing writes the PDF out; it must finish before the path is passed to Fun.run.
			document.close();

			// The connection is null if Report0 never reached its connect step, and the resulting
			// exception is only printed here.
			try { con.close(); }
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		}
		catch (BMException ep) {
			// Rethrows with only the message, so main can show it; any other exception is printed
			// and swallowed, and the constructor then returns without a file being handed on.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Builds the SQL from the two flags, runs it, and writes one six-column table per row. When
	 * konto, description, month or day differs from the previous row, subtotals for the previous
	 * group are appended to the held-back table. They go innermost first: description, day, month,
	 * konto. After the last row, every level is closed and the period total is added.
	 */
	private void Report0() throws BMException  {
		long konto = 0;
		Date datumd = null;
		int mesec = 0;
		long sifpart = 0;
		String nazpart1 = "";
		String nazpart2 = "";
		double iznos = 0.0;
		long veza = 0;
		Date datumk = null;
		String opis = "";

		// The o_ values hold the previous row's keys; zero and null mark that no row has been seen
		// yet, which suppresses totals on the first row.
		String o_opis = "";
		Date o_datumd = null;
		int o_mesec = 0;
		long o_konto = 0;
		boolean xtraline = false;
		boolean newpage = false;

		// Running sums per level: description, day, month, konto and whole period. Each one is
		// reset right after its subtotal is printed.
		double wo_iznos = 0.0;
		double wd_iznos = 0.0;
		double wm_iznos = 0.0;
		double wk_iznos = 0.0;
		double wuk_iznos = 0.0;

		try
		{
			// true embeds the font in the PDF; Cp1250 is the encoding used for the text written
			// with it.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// Two decimals with grouping; grouping and decimal symbols follow the default locale,
			// so 1234.5 prints as 1,234.50 in an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Three query shapes: summary with description grouping, summary by konto and day, and
			// detail rows joined to tpartner for the partner name. Summary mode returns one summed
			// amount per group, so the loop's break keys change on each row.
			String strsql = "select ";
			if (wb_samosuma) {
				if (wb_opissuma) {
					strsql = strsql +
							"        t1.konto,                " +
							"        t1.datumd,               " +
							"        trim(t1.opis) as opis,   " +
							"        sum(coalesce(t1.iznos,0)) as iznos ";
				}
				else {
					strsql = strsql +
							"        t1.konto,                " +
							"        t1.datumd,               " +
							"        sum(coalesce(t1.iznos,0)) as iznos ";
				}
			}
			else {
				strsql = strsql +
						"        t1.konto,                " +
						"        t1.datumd,               " +
						"        t1.sifpart,              " +
						"        t1.iznos,                " +
						"        t1.veza,                 " +
						"        t1.datumk,               " +
						"        t1.opis,                 " +
						"        t2.nazpart1,             " +
						"        t2.nazpart2 ";
			}

			if (wb_samosuma) {
				strsql = strsql +
						" from tkupci t1 ";
			}
			else {
				strsql = strsql +
						" from tkupci t1 " +
						" left join tpartner t2 on  " +
						"                                   t2.poduzece  = t1.poduzece and " +
						"                                   t2.sifpart   = t1.sifpart      ";
			}

			// Parameters in order are company, year, unit (bound from w_trgovina), and the start
			// and end dates; the between test includes both end dates.
			strsql = strsql +
					" where         t1.poduzece = ? " +
					"   and t1.godina   = ? " +
					"   and t1.oj       = ? " +
					"   and t1.oznaka = 2 " +
					"   and t1.datumd between ? and ? ";

			// The ORDER BY keys must start konto, day (then description) so the loop's break
			// detection sees each group as one run.
			if (wb_samosuma) {
				if (wb_opissuma) {
					strsql = strsql +
							" group by t1.konto,t1.datumd, trim(t1.opis) " +
							" order by t1.konto,t1.datumd, trim(t1.opis)";
				} else {
					strsql = strsql +
							" group by t1.konto,t1.datumd " +
							" order by t1.konto,t1.datumd";
				}
			}
			else {
				if (wb_opissuma) {
					strsql = strsql +
							" order by t1.konto,t1.datumd, t1.opis, t1.sifpart, t1.veza ";
				}
				else {
					strsql = strsql +
							" order by t1.konto,t1.datumd, t1.sifpart, t1.veza ";
				}
			}

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// Scroll-insensitive so the cursor can be moved back with beforeFirst after the
			// emptiness check.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
			
			ResultSet rs = stmt.executeQuery();

			// An empty result stops the report with a BMException before anything is written
			// beyond the open document.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}
			// Moves the cursor back so the while loop starts again at the first row.
			rs.beforeFirst();

			Cell cell = null;

			Table datatable = null;

			while (rs.next()) {
				konto = Fun.myGetLong(rs, "konto");
				datumd = Fun.myGetDate(rs, "datumd");
				iznos = Fun.myGetDouble(rs, "iznos");
				// Without description grouping, opis stays empty on every row, so the description
				// test in the break condition never fires.
				if (wb_opissuma) {
					opis = Fun.myGetString(rs, "opis").trim();
				}
				if (wb_samosuma == false) {
					sifpart = Fun.myGetLong(rs, "sifpart");
					nazpart1 = Fun.myGetString(rs, "nazpart1");
					nazpart2 = Fun.myGetString(rs, "nazpart2");
					veza = Fun.myGetLong(rs, "veza");
					datumk = Fun.myGetDate(rs, "datumk");
				}

				GregorianCalendar dd = new GregorianCalendar();
				dd.setTime(datumd);

				// Calendar.MONTH is zero-based, so a March date gives 2 + 1 = 3.
				mesec = dd.get(Calendar.MONTH)+1;

				// Any key change starts the break handling. A new month always comes with a new
				// day, so the month check below only matters together with a day or konto change.
				if (konto != o_konto || opis.compareTo(o_opis) != 0 || mesec != o_mesec || Fun.dateCompare(datumd, o_datumd) != 0) {
					xtraline = false;
					// o_mesec is 0 only before the first row, so this condition skips the first
					// row and closes the previous description group on every later break.
					if (wb_opissuma && o_mesec != 0) {
						UkupnoOpis(datatable, o_opis, wo_iznos);
						wo_iznos = 0.0;
						if (wb_samosuma == false)
							xtraline = true;
					}
					// Example: a row on 06.03 after rows on 05.03 under the same konto appends the
					// 05.03 day total to the pending table. In detail mode it also asks for a
					// blank spacer row.
					if (Fun.dateCompare(datumd, o_datumd) != 0 || konto != o_konto) {
						if (o_datumd != null) {
							UkupnoDatum(datatable, o_datumd, wd_iznos);
							wd_iznos = 0.0;
							if (wb_samosuma == false)
								xtraline = true;
						}
					}
					// A row on 01.04 after 31.03 triggers both the day total and the total for
					// month 3.
					if (o_mesec != mesec || konto != o_konto) {
						if (o_mesec != 0) {
							UkupnoMesec(datatable, o_mesec, wm_iznos);
							wm_iznos = 0.0;
							xtraline = true;
						}
					}
					// A konto change closes all levels for the old konto. It clears the spacer
					// request and sets newpage, so the next konto starts on its own page.
					if (o_konto != konto) {
						if (o_konto != 0) {
							UkupnoKonto(datatable, o_konto, wk_iznos);
							wk_iznos = 0.0;
							xtraline = false;
							newpage = true;
						}
					}
					// o_konto is not updated here but after the pending table is written, so the
					// page header below can still name the konto whose rows are in that table.
					o_opis = opis;
					o_datumd = datumd;
					o_mesec  = mesec;
					// The spacer is one empty cell spanning all six columns, added after the
					// subtotals.
					if (xtraline) {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(6);
						cell.setLeading(8);
						datatable.addCell(cell);
					}
				}

				// datatable is null only on the first row; from then on it holds the previous
				// row's detail line and any subtotals, so a row and its subtotals go onto the same
				// page.
				if (datatable != null) {
					// If the table will not fit with a 5-point margin, a new page is started and
					// its header repeated for the konto shown in the table.
					if (!writer.fitsPage(datatable, 5)) {
						document.newPage();
						PageHead(o_konto == 0 ? konto : o_konto);
					}
					document.add(datatable);
					// After the last table of a konto is written, the new konto gets a fresh page
					// and header before its first row.
					if (newpage) {
						document.newPage();
						PageHead(konto);
						newpage = false;
					}
					datatable = null;
				}
				else {
					// First row only: prints the header for the first konto before any table is
					// written.
					PageHead(konto);	
				}

				o_konto = konto;

				// Sums are added after the subtotals above are printed and reset, so the current
				// row counts only toward its new groups.
				wo_iznos  = wo_iznos  + iznos;
				wd_iznos  = wd_iznos  + iznos;
				wm_iznos  = wm_iznos  + iznos;
				wk_iznos  = wk_iznos  + iznos;
				wuk_iznos = wuk_iznos + iznos;

				// Fresh table for this row; it is written on the next pass or after the loop.
				datatable = getTable();

				// In summary mode the table gets no detail cells and holds only the subtotals
				// added on the next pass.
				if (wb_samosuma == false) {
					cell = new Cell(new Phrase(Fun.FormatDate(datumd, stdateFormat), times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(sifpart + " ", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(nazpart1.trim() + " " +
							nazpart2.trim(), times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(veza + "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(Fun.FormatDate(datumk, stdateFormat), times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
				}
			}

			// After the loop, datatable holds the last row, and each level is closed for the last
			// keys. This code assumes at least one row, which the emptiness check guarantees.
			if (wb_opissuma && o_mesec != 0) {
				UkupnoOpis(datatable, o_opis, wo_iznos);
				wo_iznos = 0.0;
			}
			UkupnoDatum(datatable, o_datumd, wd_iznos);
			wd_iznos = 0.0;

			UkupnoMesec(datatable, o_mesec, wm_iznos);
			wm_iznos = 0.0;

			UkupnoKonto(datatable, o_konto, wk_iznos);
			wk_iznos = 0.0;

			// The period total goes into the same table as the last konto total, so they print
			// together.
			SveUkupno(datatable, wuk_iznos);

			// The final table gets the same fit check as the loop, with the last konto in the
			// repeated header.
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead(o_konto);
			}
			document.add(datatable);

			rs.close();
			stmt.close();
		}
		catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}


	/**
	 * Adds one bold row to the given table with cells spanning 2+1+1+2 = 6 columns. The amount
	 * sits in the fourth column, under the Iznos header. Errors are printed and the row may be
	 * partial.
	 */
	private void UkupnoOpis(Table tab, String opis, double iznos) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("Ukupno Opis : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(opis, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Same span layout as the description total, with the date in the label, so the amount stays
	 * in the Iznos column.
	 */
	private void UkupnoDatum(Table tab, Date datumd, double iznos) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("Ukupno " + Fun.FormatDate(datumd, stdateFormat) + " : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * mesec is the one-based month number; the label shows no year.
	 */
	private void UkupnoMesec(Table tab, int mesec, double iznos) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("Ukupno " + mesec + " MJESEC : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10);
			ltable.addCell(cell);


			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Spans 3+1+2 = 6, so the amount lands in the fourth column like the other totals.
	 */
	private void UkupnoKonto(Table tab, long konto, double iznos) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);	
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("Ukupno KONTO " + konto, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other totals, no leading is set, so these cells use the library default.
	 */
	private void SveUkupno(Table tab, double iznos) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);	
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("UKUPNO PERIOD : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);


			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			ltable.addCell(cell);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every table in the report shares this six-column layout, so the colspans in each total row
	 * must add up to six to stay aligned with the header.
	 */
	private Table getTable() throws BadElementException, DocumentException   {

		Table datatable = new Table(6);

		// A negative offset removes space before the table, so the per-row tables stack into what
		// looks like one continuous list.
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		// Relative widths summing to 100, with 50 for the partner name column.
		float[] headerwidths = {10, 6, 50, 14, 6, 14};   // procentualno u % od sirine

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		// Pads a short row with empty cells, so a row with fewer than six columns still completes.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes a page header in order: the unit name from GetNazivOJ, the logo at a fixed page
	 * position, then the title, date range and konto, and then the column headings. It needs the
	 * open connection for both name lookups. Errors are printed and the header may be partial.
	 */
	private void PageHead(long konto) {

		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);	

			Font times8b = new Font(wtimes, 8, Font.BOLD);

			Font times10 = new Font(wtimes, 10, Font.NORMAL);

			Font times12b = new Font(wtimes, 12, Font.BOLD);

			// Tablica s PODUZECEM
			Table tablenaslov = getTable();

			// Celija
			Cell cell = null;

			// PODUZECE
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			// Written before the logo is drawn, because the logo is placed directly on the page
			// and does not move the text flow.
			document.add(tablenaslov);

			// LOGO
			PdfContentByte cb = writer.getDirectContent();

			// Fallback size and position; because parsing runs in one try, the values parsed
			// before the first failure are kept and the rest keep these.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch(Exception e) {
				e.printStackTrace();
			}


			Image jpeg = Image.getInstance(logoFile);

			// Scales the image to fit within a by b while keeping its proportions.
			jpeg.scaleToFit(a,b);

			// The matrix scales the image to its fitted size and places its lower-left corner at
			// x, y in page coordinates.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// NASLOV
			tablenaslov = getTable();
			// Replaces the offset from getTable, so the title starts below the logo area.
			tablenaslov.setOffset(F_logoOfset);
			Cell cellnaslov = new Cell(new Phrase("S P I S A K   U P L A T A", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			// ZA INTERVAL OD DO
			cellnaslov = new Cell(new Phrase("ZA INTERVAL OD " + Fun.FormatDate(wd_datumod, stdateFormat) + " DO  " + Fun.FormatDate(wd_datumdo, stdateFormat), times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);


			// KONTO
			cellnaslov = new Cell(new Phrase("ZA KONTO " + GetKonto(w_poduzece, konto), times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);	    

			document.add(tablenaslov);

			// The -2 offset keeps the column headings close to the title block.
			Table zagtable1 = getTable();
			zagtable1.setOffset(-2);
			Cell cellz = null;

			// Zaglavlje
			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(8);
			// Only top and bottom borders, drawing a ruled band; the tables' default cells have no
			// border.
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellnaslov.setLeading(8);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(8);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellnaslov.setLeading(8);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("Veza", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellnaslov.setLeading(8);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Datum knji`enja"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(8);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	 * Returns the formatted konto number, " - " and its name from tkonto with kupdob 'K'. When no
	 * row is found the name is "nedefiniran", and that result is not cached. On a SQL error it
	 * returns an empty string.
	 */
	private String GetKonto(String poduzece, long konto) {
		String res = "";
		String sql = "";
		String naz1 = "";

		try {
			// Cache hit: reuses the last name, because PageHead asks again for the same konto on
			// every page break.
			if (konto == GD_konto) {
				res = RFormat.RFormat(konto, 0, 6) + " - "  + GD_nazkon;
			}
			else {

				// Konto 
				sql = "select nazivk   " + 
						"  from tkonto  where poduzece = ? " +
						"   and konto    = ? " +
						"   and kupdob   = 'K'";


				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, poduzece);
				stmt_read.setLong(2, konto);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					naz1 = Fun.myGetString(rs, "nazivk").trim();
					res =  RFormat.RFormat(konto, 0, 6) + " - " + naz1;

					// Only a successful lookup updates the cache.
					GD_konto = konto;
					GD_nazkon = naz1;

				}
				else {
					res = RFormat.RFormat(konto, 0, 6) + " - " + "nedefiniran";
				}

				rs.close();
				stmt_read.close();

			}
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return res;
	}

	/**
	 * Looks up the unit name in torgjed at org level 10; no row gives an empty name. A SQL error
	 * becomes a BMException, but PageHead catches it and only prints it.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		String sql = "";

		try {

			sql = "select nazorgj   " +
					"   from torgjed " +
					"  where        poduzece = ? " +
					"   and nivoorg  = 10" +
					"   and siforgj  = ? ";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			}
			else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;
	}



	/**
	 * Runs the whole report from the constructor; any failure, including the BMException messages
	 * about the dates, is shown through Fun.ErrDialog.
	 */
	public static void main(String[] args) {

		try {
			Sk06p04_1 m = new Sk06p04_1(args);

			try {
				m.wait(100);
			}
			catch (Exception e) {}

		}
		catch (Exception e) {
			e.printStackTrace();
			// The localized message is the text given to the BMException, so invalid input shows
			// its own message in the dialog.
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
