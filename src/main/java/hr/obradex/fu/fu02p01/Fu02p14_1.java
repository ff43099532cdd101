/*
 * Builds a landscape A4 PDF that lists, per partner, how many containers of 1100, 750, 240 and 120
 * litres were collected on workdays and on Sundays for one company, org unit and date, with a
 * litre total per row and a totals row, then passes the file to Fun.run. The constructor reads
 * settings from IniXml and positional arguments, creates a uniquely named PDF in pdfDirectory,
 * opens the document and calls Report0. Report0 opens the JDBC connection kept in con, runs the
 * query and writes one row table per record, calling PageHead at the start and whenever a row
 * would not fit. PageHead draws the logo and column header and looks up the unit name through
 * GetNazivOJ on the same connection. Every table comes from getTable, so header, rows and totals
 * share one 11-column layout.
 */
package hr.obradex.fu.fu02p01;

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
import java.util.Date;

public class Fu02p14_1 {

	/**
	 * Created and opened in the constructor; Report0, PageHead and the fits-page check all write
	 * through this document and its writer, so they must not be called before it is opened.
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
	String dateFormat = "";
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
	 * Parsed from the logoOfset setting in the constructor.
	 */
	float F_logoOfset = 0;
	Connection con;

	// globalne varijable
	String naziv_liste = "Listanje_evidencije_spremnika_";
	/**
	 * Report parameters taken from the command-line array; w_poduzece and w_trgovina become the
	 * company and org-unit filters of the query and of the unit-name lookup.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datum = "0";
	/**
	 * Partner filter from args[8]; a non-numeric value gives 0, which means no partner filter.
	 * Report0 later overwrites it with each row's sifpart.
	 */
	int w_sifpart = 0;
	String wnazpart = "";
	String wnaziv = "";
	String wadresa = "";
	String wulica = "";
	String wmjesto = "";
	// stanje
	double wm3 = 0;
	/**
	 * Per-row container counts, read from the current record and overwritten on every row.
	 */
	double ws120 = 0;
	double ws240 = 0;
	double ws750 = 0;
	double ws1100 = 0;
	// stanje ukupno
	double tm3 = 0;
	/**
	 * Running workday totals summed over all rows; they start at zero only because a new instance
	 * is made per report.
	 */
	double ts120 = 0;
	double ts240 = 0;
	double ts750 = 0;
	double ts1100 = 0;
	// stanje nedjelja
	double wnm3 = 0;
	/**
	 * Per-row Sunday counts (the sn columns), overwritten on every row.
	 */
	double wns120 = 0;
	double wns240 = 0;
	double wns750 = 0;
	double wns1100 = 0;
	// stanje nedjelja ukupno
	double tnm3 = 0;
	/**
	 * Running Sunday totals summed over all rows for the totals row.
	 */
	double tns120 = 0;
	double tns240 = 0;
	double tns750 = 0;
	double tns1100 = 0;

	DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");
	/**
	 * Whole-number pattern with grouping, used by edita_zero for every printed number.
	 */
	DecimalFormat fukupno = new DecimalFormat("#,###,##0");
	int w_akt = 0;
	int w_opcina = 0;
	int w_order = 0;
	int w_iz_ulice = 0;
	String w_tipcije = "";
	String w_tipobj = "";
	String w_mjesto = "";
	String w_ulica = "";
	String w_tipcijedo = "";
	int i_vrsta = -1;

	int w_novi_stari = 0;
	boolean boutfile = false;
	String w_outFile = "";
	String w_outFile1 = "";

	String CRLF = System.getProperty("line.separator");

	/** Constructor */
	public Fu02p14_1(String[] args) {

		// A failed settings load is only printed; the get calls below then fall back to their
		// defaults, mostly "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Read some properties from ini
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Parametri sa "komandne linije"
		w_poduzece = args[0]; // poduzece
		// Arguments are read by fixed index, so the array needs at least ten elements or an
		// ArrayIndexOutOfBoundsException leaves the constructor.
		w_nivo = args[1]; // nivocentra
		w_skladiste = args[2]; // sifcentra
		w_trgovina = args[3]; // siforgjed  -- OJ
		w_godina = args[4]; // godina
		w_status = args[5]; // status - 5 /9
		w_operater = args[6]; // operater

		try {
			w_sifpart = Integer.parseInt(args[8]);
		} catch (NumberFormatException e1) {
			w_sifpart = 0;
		}

		w_datum = args[9];

		// Fallback name, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// /* Izracunaj */
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
			// ekstenzija .000
			w_outFile1 = w_outFile.substring(0, w_outFile.length() - 4) + "000" + w_outFile.substring(w_outFile.length() - 4);
		}

		File pdffile3 = new File(pdfDirectory); // direktorij

		File pdffile1 = new File(naziv_liste); // razdvojeno od direktorija
		try {
			// createTempFile adds a generated part between prefix and suffix, so repeated runs
			// make new files instead of overwriting one; the canonical path then replaces the
			// fallback name.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// /* Izracunaj - kraj */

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

		// Outside any try, so a missing or non-numeric logoOfset setting throws
		// NumberFormatException out of the constructor before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 turned to landscape, with 26-point side margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();

			writer.setPageEvent(events);

			document.addAuthor("Primjer Softver");
			document.addCreator("Fu02p14_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			document.open();

			// Report0 opens con itself, so the connection can only be closed after this call;
			// document.close follows so the file is complete on disk.
			Report0();

			// Zatvaramo dokument
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The path is handed to Fun.run only after the document is closed.
			String[] ppp = { sNameOfPdf };

			// Run pdf file
			Fun.run(ppp);

		} catch (BMException ep) {
			// A BMException, such as the no-data message from Report0, closes the connection and
			// is shown to the user through Fun.ErrDialog instead of being printed.
			try {con.close();} catch (Exception sqle) {sqle.printStackTrace();}
			Fun.ErrDialog(null, ep.getMessage());

		} catch (Exception e) {
			// Any other failure is only printed and no file is handed to Fun.run.
			e.printStackTrace();

		}
	}

	// REPORT0
	@SuppressWarnings("static-access")
	private void Report0() throws BMException {
		// Connection failures here are only printed; con then stays null and prepareStatement
		// below throws, which the outer catch turns into a BMException.
		try {

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				// Create a Connection
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			// Create two Fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// Despite their names these fonts are 10 pt normal and 12 pt bold, using the Cp1250
			// encoding with the font embedded.
			Font times8 = new Font(wtimes, 10, Font.NORMAL);
			Font times10 = new Font(wtimes, 12, Font.BOLD);

			// Create a Table
			int border = Rectangle.NO_BORDER;
			Cell cell = null;
			Table datatable = null;

			// Joins tspremnik to tpartner on company and partner code and filters by company, org
			// unit and date; the four capacity columns appear twice, plain and with the n prefix.
			String sqlstr = "" + "select t1.sifpart  , " + "       t2.nazpart1 , " + "       t2.nazpart2 , "
					+ "       t1.s120 , " + "       t1.s240 , " + "       t1.s750 , " + "       t1.s1100, " + "       t1.sn120, " + "       t1.sn240, "
					+ "       t1.sn750, " + "       t1.sn1100 " + "   from tspremnik t1, tpartner t2 " + " where t1.poduzece = ?"
					+ " and " + "       t1.oj       = ?" + " and " + "       t1.poduzece = t2.poduzece " + "       and "
					+ "       t1.sifpart  = t2.sifpart  " + "       and " + "       t1.datum    = ?";
			// The vlapart clause is appended last so that its placeholder is number 4, matching
			// the conditional setInt below; the two checks of w_sifpart must stay in step.
			if (w_sifpart != 0) {
				sqlstr = sqlstr + " and t2.vlapart = ?";
			}

			// A scrollable result set is required because the emptiness check reads the first row
			// and beforeFirst then rewinds it.
			PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, String.valueOf(Fun.myTo_Date(w_datum)));
			if (w_sifpart != 0) {
				stmt.setInt(4, w_sifpart);
			}

			ResultSet rs = stmt.executeQuery();

			// An empty result raises the message instead of producing a PDF with only a header;
			// PageHead is not called on this path.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			} else {
				// Rewinding puts the row consumed by the emptiness check back into the loop.
				rs.beforeFirst();

				// /* 1.zagtable1 header page */
				PageHead();
				// /* 1.zagtable1 header page - kraj */

				// ispis countera
				int wbrojac = 0;

				// wbrojac counts rows.
				while (rs.next()) {

					wbrojac = wbrojac + 1;

					// pokupi podatke
					// sifpart , nazpart1 , nazpart2 , s120 , s240 , s750 , s1100, sn120, sn240, sn750, sn1100
					w_sifpart = Fun.myGetInt(rs, "sifpart");

					// Joins the two name parts with ", " only when the second is non-blank, e.g.
					// "A" and "B" give "A, B" while "A" and "" give "A".
					wnazpart = Fun.myGetString(rs, "nazpart1").trim() + (Fun.myGetString(rs, "nazpart2").trim().compareTo("") != 0 ? ", " : "")
							+ Fun.myGetString(rs, "nazpart2").trim();

					// Each count is stored for the row and added to its running total in the same
					// step, so the totals row equals the sum of the printed rows.
					ws120 = Fun.myGetInt(rs, "s120");
					ws240 = Fun.myGetInt(rs, "s240");
					ws750 = Fun.myGetInt(rs, "s750");
					ws1100 = Fun.myGetInt(rs, "s1100");
					ts120 = ts120 + Fun.myGetInt(rs, "s120");
					ts240 = ts240 + Fun.myGetInt(rs, "s240");
					ts750 = ts750 + Fun.myGetInt(rs, "s750");
					ts1100 = ts1100 + Fun.myGetInt(rs, "s1100");

					wns120 = Fun.myGetInt(rs, "sn120");
					wns240 = Fun.myGetInt(rs, "sn240");
					wns750 = Fun.myGetInt(rs, "sn750");
					wns1100 = Fun.myGetInt(rs, "sn1100");
					tns120 = tns120 + Fun.myGetInt(rs, "sn120");
					tns240 = tns240 + Fun.myGetInt(rs, "sn240");
					tns750 = tns750 + Fun.myGetInt(rs, "sn750");
					tns1100 = tns1100 + Fun.myGetInt(rs, "sn1100");

					// ukupno po slogu
					wm3 = Fun.myGetInt(rs, "s120") * 120 + Fun.myGetInt(rs, "s240") * 240 + Fun.myGetInt(rs, "s750") * 750 + Fun.myGetInt(rs, "s1100") * 1100 + Fun.myGetInt(rs, "sn120") * 120
							+ Fun.myGetInt(rs, "sn240") * 240 + Fun.myGetInt(rs, "sn750") * 750 + Fun.myGetInt(rs, "sn1100") * 1100;

					// wm3 is each count times its capacity, summed over workday and Sunday
					// columns; e.g. s120=2, s1100=1, sn240=1 gives 240+1100+240=1580, which is
					// added to tm3.
					tm3 = tm3 + wm3;

					// ispis reda

					border = 0;
					// Red podataka
					datatable = getTable();
					// Each record is built as its own one-row table so it can be measured with
					// fitsPage before it is added. The 11 cells must follow the header order:
					// code, name, workday 1100/750/240/120, Sunday 1100/750/240/120, total.
					datatable.setOffset(0);

					// sifpart
					cell = new Cell(new Phrase(w_sifpart + "", times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);

					// nazpart1 , nazpart2
					cell = new Cell(new Phrase(wnazpart, times8));
					// No border is set here; getTable's default cell border of NO_BORDER applies.
					cell.setHorizontalAlignment(cell.ALIGN_LEFT);
					datatable.addCell(cell);

					// s1100,s750 , s240 , s120
					cell = new Cell(new Phrase(edita_zero(ws1100), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(edita_zero(ws750), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(edita_zero(ws240), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(edita_zero(ws120), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);

					// sn1100,sn750 , sn240 , sn120
					cell = new Cell(new Phrase(edita_zero(wns1100), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(edita_zero(wns750), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(edita_zero(wns240), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(edita_zero(wns120), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);

					// Row total in the last column, blank when zero like the counts.
					cell = new Cell(new Phrase(edita_zero(wm3), times8));
					cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);

					// //////////////////////////////
					// ISPIS RETKA NA OTBRANI NACIN //
					// //////////////////////////////
					// odredi je li stalnje to sto bi jos islo ici ispisati ukoliko ne stane na ovu pagu
					if (!writer.fitsPage(datatable, 5)) {
						// When the row does not fit, a new page is started and the header is drawn
						// again before the row, so every page begins with column titles.
						document.newPage();

						// Novi header na novoj stranici
						// /* 1.zagtable1 header page */
						PageHead();
						// /* 1.zagtable1 header page - kraj */

					}
					// ////////////////////////
					// ISPIS RETKA - kraj  //
					// ////////////////////////
					document.add(datatable);

				} // rs.next()

				// UKUPNO
				datatable = getTable();
				// The totals row uses the same layout as the data rows so its numbers sit under
				// the matching columns.
				datatable.setOffset(0);

				// The label spans the code and name columns, leaving exactly nine cells for the
				// eight count totals and tm3; the TOP border draws a rule above the totals.
				cell = new Cell(new Phrase("UKUPNO : ", times10));
				cell.setHorizontalAlignment(cell.ALIGN_LEFT);
				cell.setBorder(cell.TOP);
				cell.setColspan(2); // radi ba
				datatable.addCell(cell);

				// Totals are printed in the same 1100/750/240/120 order as the rows.
				cell = new Cell(new Phrase(edita_zero(ts1100), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(edita_zero(ts750), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(ts240), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(ts120), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(edita_zero(tns1100), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(tns750), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(tns240), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(tns120), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(tm3), times8));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.TOP);
				datatable.addCell(cell);

				document.add(datatable);

			} // else rs.next()

			// close resources
			rs.close();
			stmt.close();

		}

		catch (BMException ep) {
			// A BMException is rethrown with its message alone; any other exception is printed and
			// wrapped so the constructor shows it in the error dialog.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/** Returns a Table that is laid out per the static member settings. */
	private Table getTable() throws BadElementException, DocumentException {
		// Returns a fresh 11-column table with relative widths 8, 40 and nine times 7, stretched
		// to 100% of the page width. The -6 offset tightens the space above the table; callers
		// override it with 0 for rows or 15 for the column header.
		Table datatable = new Table(11);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		// Show & Alpha - specifies the column widths
		float headerwidths[] = { 8, 40, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
		// The widths array must have exactly 11 entries to match the column count above.
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		// Auto-fill completes rows whose spans add up to fewer than 11 columns, such as the 3+4
		// span row in PageHead.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/** Fills the table on top of each page */
	private void PageHead() {
		try {

			// Create three Fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// Fonts are created again on every call, i.e. once per page; the bold ones come from
			// the separate fontpathb file.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times10b = new Font(wtimesb, 14, Font.BOLD);

			// /* 1.zagtable1 header page */
			// Logo scaled and placed at the configured position
			PdfContentByte cb = writer.getDirectContent();
			// Default logo box of 100 by 50 points at 400, 790, used when the settings do not
			// parse.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			// All four values are parsed in one try, so a failure keeps the values parsed before
			// it and leaves the rest at default; e.g. a bad logoposXr keeps a and b but leaves
			// x=400, y=790.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
			// scaleToFit keeps the aspect ratio within a by b; the image goes onto the direct
			// content at absolute coordinates, outside the document flow. Any failure is printed
			// and the header continues without a logo.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);

			// The matrix scaledWidth, 0, 0, scaledHeight, x, y draws the image unrotated with its
			// lower-left corner at x, y.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} catch (Exception e) { e.printStackTrace(); }

			// First header line: the org-unit name over 3 columns and the print date over 4, with
			// auto-fill adding the rest.
			Table zagtable0 = getTable();

			Cell cell = null;

			// Naziv firme - OJ
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			cell.setColspan(3); // radi ba
			zagtable0.addCell(cell);

			// The date is today's date, not the report date w_datum, formatted with the dateFormat
			// setting.
			cell = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(), dateFormat), times8));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setColspan(4); // radi ba
			zagtable0.addCell(cell);

			document.add(zagtable0);

			// Blank spacer line between the name line and the title.
			zagtable0 = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			cell.setColspan(5); // radi ba
			zagtable0.addCell(cell);

			document.add(zagtable0);

			// Naslov tablice
			Table tablenaslov = getTable();

			// Centred 14 pt bold report title.
			Cell cellnaslov = new Cell(new Phrase("Evidencija prikupljenih spremnika", times10b));
			cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading(10);
			document.add(tablenaslov);

			// Create a Table
			Table zagtable = getTable();

			Cell cellz = null;
			// The 15-point offset leaves a gap between the title and the column header.
			zagtable.setOffset(15);

			// Header

			// col span rowspan - popunjavat lijevo u desno u smjeru okomite linije
			cellz = new Cell(new Phrase("Šifra", times8b));
			// Two-row header: Šifra, Naziv partnera and Ukupno span both rows, the two group
			// titles span 4 columns each (1+1+4+4+1=11), and the eight capacity labels then fill
			// the second row under the groups.
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setVerticalAlignment(Table.ALIGN_MIDDLE);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setRowspan(2);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
			cellz.setVerticalAlignment(Table.ALIGN_MIDDLE);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setRowspan(2);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("Prikupljeno radnim danom", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setColspan(4); // radi ba
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("Prikupljeno nedjeljom", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			// The LEFT border on this group and on its first capacity label draws the divider
			// between workday and Sunday columns.
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
			cellz.setColspan(4); // radi ba
			zagtable.addCell(cellz);

			// Total column in litres, matching the capacity-weighted sum wm3.
			cellz = new Cell(new Phrase("Ukupno l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setVerticalAlignment(Table.ALIGN_MIDDLE);
			cellz.setRowspan(2);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("1100 l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("750 l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("240 l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("120 l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			// Sunday capacities repeat the workday order so they line up with the sn cells in the
			// data rows.
			cellz = new Cell(new Phrase("1100 l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("750 l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("240 l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("120 l", times8b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			document.add(zagtable);
			// /* 1.zagtable1 header page - kraj */
		}

		catch (Exception e) {
			// Any failure, including a BMException from GetNazivOJ, is only printed; the report
			// goes on with whatever part of the header was already added.
			e.printStackTrace();
		}

	}

	// dohvati naziv OJ
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		// Uses the connection opened in Report0, so it can only run after that connection exists.
		String naziv = "";

		try {
			// The level is fixed at 10 in the query; only company and org unit are bound.
			String sql = "select nazorgj " + "  from torgjed " + " where        poduzece = ?" + "   and nivoorg  = 10" + "   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);

			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used; no match gives an empty name rather than an
			// error.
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
			// SQL failures are printed and rethrown as BMException.
			throw new BMException(sqle.getMessage());

		}

		return naziv;
	}

	/**
	 * Formats a count for printing: zero becomes an empty cell so that only non-zero values stand
	 * out; anything else uses fukupno, e.g. 1580 becomes "1,580" with the default locale's
	 * grouping separator, and fractions are rounded to a whole number.
	 */
	private String edita_zero(double numero) {

		String res = "";
		if (numero == 0) {
			res = "";
		} else {

			res = fukupno.format(numero);
		}

		return res;
	}
}
