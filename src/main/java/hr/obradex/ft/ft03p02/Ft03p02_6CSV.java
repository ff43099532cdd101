/*
 * Exports service card records as semicolon-separated lines, reading either the current card
 * table, its archive, or both, filtered by the ranges passed in the argument array. main copies
 * the arguments into fields and loads database and path settings from IniXml. It then opens the
 * JDBC connection and the output file, and hands control to Report0, which builds and runs the
 * query and writes one line per row. The PDF helpers share the static document and writer with the
 * nested page-event class. That class's start-of-page callback calls PageHead, which reads the
 * same arguments through the static args1 copy that main stores.
 */
package hr.obradex.ft.ft03p02;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class Ft03p02_6CSV {
	// Static document and writer shared with the page event handler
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

	/**
	 * Fixed part of the title cell's leading in PageHead; iText adds one times the font size to
	 * it, so the default 0 with the 20-pt title font gives a leading of 20.
	 */
	public float F_logoOfset;

	public Connection con;
	public String naziv_cjenika = "Rek_korisnika_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_sifpartod = 0;
	public int w_sifpartdo = 0;

	public int w_sifspod = 0;
	public int w_sifspdo = 0;
	public int w_sifradod = 0;
	public int w_sifraddo = 0;

	public int w_uslugaod = 0;
	public int w_uslugado = 0;
	public int w_sifplacod = 0;
	public int w_sifplacdo = 0;

	public double w_iznosod = 0;
	public double w_iznosdo = 0;
	public int w_daliopis = 0;
	public int w_tip_liste = 0;

	public String w_order = " ";
	public int wbrojac = 0;
	public int i = 0;

	/**
	 * Platform line ending that closes every written record, so the file uses "\r\n" on Windows
	 * and "\n" elsewhere.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * Set only when a non-empty output path is given; while false, rows are still read and
	 * formatted but nothing is written.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;

	/**
	 * Holds 27 empty slots until main replaces it with the real arguments, so PageHead, called
	 * from page events without its own argument list, can read the period and range texts.
	 */
	public static String[] args1 = { "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;

	/**
	 * Argument layout: 0-6 text keys, 7/8 partner range, 9/10 sifsp range, 11/12 dates as
	 * dd.mm.yyyy, 13 SQL tail, 14 list type, 15/16 sifrax range, 17 description flag, 18/19
	 * payment range, 20/21 amount range, 25 output path.
	 */
	public void main(String args[]) {
		args1 = args;
		w_poduzece = (args[0]);
		w_nivo = (args[1]);
		w_skladiste = (args[2]);
		w_trgovina = (args[3]);
		w_godina = (args[4]);
		w_status = (args[5]);
		w_operater = (args[6]);
		// These parses run outside any try, so a non-numeric argument throws NumberFormatException
		// out of main before configuration or the database is touched.
		w_sifpartod = Integer.parseInt(args[7]);
		w_sifpartdo = Integer.parseInt(args[8]);
		w_sifspod = Integer.parseInt(args[9]);
		w_sifspdo = Integer.parseInt(args[10]);
		w_order = (args[13]);

		// za option
		w_tip_liste = Integer.parseInt(args[14]);

		w_uslugaod = Integer.parseInt(args[15]);
		w_uslugado = Integer.parseInt(args[16]);
		w_daliopis = Integer.parseInt(args[17]);
		w_sifplacod = Integer.parseInt(args[18]);
		w_sifplacdo = Integer.parseInt(args[19]);

		w_iznosod = MyDouble.parseDouble(args[20]);
		w_iznosdo = MyDouble.parseDouble(args[21]);

		// An empty path leaves boutfile false, so the report runs without producing a file.
		w_outFile = args[25];
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}

		try {
			// A failed load is only printed; each get below then falls back to the text "N/A" for
			// a missing key.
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

		try {

			// Poziv JDBC drivera iz postavki
			String databaseDriverName = dbDriver;
			// Loads and registers the configured driver class by name before DriverManager is
			// asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			// If this fails, con stays null and Report0 later fails at prepareStatement; its own
			// catch prints the error, so the output file is created but left empty.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			// Ispisi gresku na ekran
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			if (boutfile) {
				// FileOutputStream creates the file or truncates an existing one before any row is
				// read.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}

			// Report0 catches its own exceptions, so control always comes back here and the stream
			// is closed.
			Report0(args);

			if (boutfile) {
				outstream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ispis baze
	@SuppressWarnings("unused")
	private void Report0(String[] args) {
		// Re-reads most arguments because it receives them again; args 14, 17 and 25 are taken
		// from the fields main already set.
		try {
			w_poduzece = (args[0]);
			w_nivo = (args[1]);
			w_skladiste = (args[2]);
			w_trgovina = (args[3]);
			w_godina = (args[4]);
			w_status = (args[5]);
			w_operater = (args[6]);
			w_sifpartod = Integer.parseInt(args[7]);
			w_sifpartdo = Integer.parseInt(args[8]);
			w_sifspod = Integer.parseInt(args[9]);
			w_sifspdo = Integer.parseInt(args[10]);
			// Unlike in main, the SQL tail is trimmed here, and that trimmed value is what gets
			// appended to the query.
			w_order = args[13].trim();

			w_uslugaod = Integer.parseInt(args[15]);
			w_uslugado = Integer.parseInt(args[16]);
			w_sifplacod = Integer.parseInt(args[18]);
			w_sifplacdo = Integer.parseInt(args[19]);

			w_iznosod = MyDouble.parseDouble(args[20]);
			w_iznosdo = MyDouble.parseDouble(args[21]);

			// datumi dolaze kao dd.mm.yyyy, za upit trebaju yyyy-mm-dd
			String ddd = args[11].trim();
			// Splits by fixed positions: "05.03.2024" gives day "05", month "03", year "2024",
			// later joined as "2024-03-05"; a string shorter than 6 characters throws and the
			// catch ends the report.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[12].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			// The font must load even though nothing here draws PDF; a bad fontpath throws and the
			// catch ends the report before any line is written.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font wcour10i = new Font(wtimes, 4, Font.BOLD);
			Font wcour10n = new Font(wtimes, 10, Font.NORMAL);
			Font cour = new Font(wtimes, 10, Font.NORMAL);
			Font cour20b = new Font(wtimes, 20, Font.BOLD);
			double w_suma = 0;
			double w_sumad = 0;
			double w_suma2 = 0;
			double w_suma_min = 0;
			// The left joins keep every card row even when no device, partner, payment type or
			// worker matches; the numeric ranges are inlined as literals and BETWEEN includes both
			// ends, e.g. sifpart between 10 and 20 keeps 10 and 20.
			String sql = " select   t1.poduzece " + 
					", t1.sifpart  "+ 
					", t3.nazpart1 "+ 
					", t1.datum    "+ 
					", t1.redbr    "+ 
					", t1.oper     "+ 
					", t1.opis     "+ 
					", t1.status   " + 
					", t1.sifsp    "+ 
					", t2.naziv    " + 
					", t4.nazplac  "+ 
					", t1.iznos    "+ 
					", t1.iznos2   "+ 
					", t1.trajanje "+ 
					", t5.naziv as obavio  "+ 
					", t1.sifplac    "+ 
					"from f_tkart t1   "+ 
					"left join f_tsprave t2     "+ 
					"on  t1.poduzece = t2.poduzece    "+ 
					"and  t1.sifsp   =  t2.sifsp "+ 
					"left join tpartner t3     "+ 
					"on  t1.poduzece = t3.poduzece    "+ 
					"and  t1.sifpart  = t3.sifpart "+ 
					"left join tvrplac t4     "+ 
					"on  t1.poduzece = t4.poduzece    "+ 
					"and  t1.sifplac  = t4.sifplac "+ 
					"left join f_radnici t5     "+ 
					"on  t1.poduzece = t5.poduzece    "+ 
					"and  t1.sifrax   =  t5.sifra "+ 
					"where          t1.poduzece    = ? "+ 
					" and  t1.sifpart   between " + w_sifpartod + " and " + w_sifpartdo + " "+ 
					" and  t1.sifsp     between " + w_sifspod + " and " + w_sifspdo + " "+ 
					" and  t1.sifrax    between " + w_uslugaod + " and " + w_uslugado + " "+ 
					" and  t1.sifplac   between " + w_sifplacod + " and " + w_sifplacdo + " "+ 
					" and  t1.iznos     between " + w_iznosod+ " and " + w_iznosdo + " "+ 
					" and  t1.datum     between ? and ? ";
			// Same column list and joins as sql but reads the archive table, so the two selects
			// are column-compatible for the UNION below.
			String sql1 = " select   t1.poduzece " + 
					", t1.sifpart  "+ 
					", t3.nazpart1 "+ 
					", t1.datum    "+ 
					", t1.redbr    "+ 
					", t1.oper     "+ 
					", t1.opis     "+ 
					", t1.status   " + 
					", t1.sifsp    "+ 
					", t2.naziv    " + 
					", t4.nazplac    "+ 
					", t1.iznos    "+ 
					", t1.iznos2   "+ 
					", t1.trajanje "+ 
					", t5.naziv as obavio  "+ 
					", t1.sifplac    "+ 
					"from f_tkart_arh t1   "+ 
					"left join f_tsprave t2     "+ 
					"on  t1.poduzece = t2.poduzece    "+ 
					"and  t1.sifsp   =  t2.sifsp "+ 
					"left join tpartner t3     "+ 
					"on  t1.poduzece = t3.poduzece    "+ 
					"and  t1.sifpart  = t3.sifpart "+ 
					"left join tvrplac t4     "+ 
					"on  t1.poduzece = t4.poduzece    "+ 
					"and  t1.sifplac  = t4.sifplac "+ 
					"left join f_radnici t5     "+ 
					"on  t1.poduzece = t5.poduzece    "+ 
					"and  t1.sifrax   =  t5.sifra "+ 
					"where          t1.poduzece    = ? "+ 
					" and  t1.sifpart   between " + w_sifpartod + " and " + w_sifpartdo + " "+ 
					" and  t1.sifsp     between " + w_sifspod + " and " + w_sifspdo + " "+ 
					" and  t1.sifrax    between " + w_uslugaod + " and " + w_uslugado + " "+ 
					" and  t1.sifplac   between " + w_sifplacod + " and " + w_sifplacdo + " "+ 
					" and  t1.iznos     between " + w_iznosod+ " and " + w_iznosdo + " "+ 
					" and  t1.datum     between ? and ? ";
			// Dates are bound as yyyy-mm-dd strings, leaving the conversion to the database.
			String datumOd = dyear+"-"+dmonth+"-"+dday;
			String datumDo = dyear_1+"-"+dmonth_1+"-"+dday_1;
			// for kartice i arhive daljnji dio query-ja

			if (w_tip_liste == 0) {
				// List type 0 reads the current table; 2 unions it with the archive; 3 reads only
				// the archive; any other value runs the current table with no tail appended.
				sql += w_order + " ";
			}
			if (w_tip_liste == 2) {
				// UNION drops rows that are identical in both tables, and the tail after the
				// second select applies to the combined result.
				sql += " union " + sql1 + w_order + " ";
			}
			if (w_tip_liste == 3) {
				sql = sql1 + w_order + " ";
			}
			Fun.MyDebug("lista=" + sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			// Each select has three placeholders (company, from date, to date), so the union needs
			// them bound twice: positions 1-3 and then 4-6.
			int brojUpita = (w_tip_liste == 2) ? 2 : 1;
			int p = 1;
			for (int k = 0; k < brojUpita; k++) {
				stmt.setString(p++, w_poduzece);
				stmt.setString(p++, datumOd);
				stmt.setString(p++, datumDo);
			}
			ResultSet rs = stmt.executeQuery();
			// header
			if (boutfile) {
				// Thirteen column titles, each followed by a semicolon, so every line, the header
				// included, ends with a trailing separator.
				String rec = "Datum"+";"+
			"Šifra"+";"+
			"Prezime i Ime"+";"+
			"Usluga"+";"+
			"Naziv usluge"+";"+
			"Iznos"+";"+
			"Iznos2"+";"+
			"Dug"+";"+
			"Minuta"+";"+
			"Pl."+";"+
			"Naziv plaćanja"+";"+
			"Opis"+";"+
			"Obavio "+";";
				rec += CRLF;
				outstream.write(rec.getBytes());
			}
			boolean prvi_prolaz = false;
			while (rs.next()) {
				if (prvi_prolaz) {
					prvi_prolaz = false;
				}
				String rec = "";
				getTable();
				PdfPCell cellz = null;
				// Reverses the date back to display form, e.g. "2024-03-05" gives year "2024",
				// month "03" and day from position 8 "05", so the output is "05.03.2024".
				ddd = Fun.myGetString(rs, "datum");
				dday = ddd.substring(8);
				dmonth = ddd.substring(5, 7);
				dyear = ddd.substring(0, 4);
				rec += dday+"."+dmonth+"."+dyear+";";
				rec += Fun.myGetString(rs, "sifpart")+";";
				rec += Fun.myGetString(rs, "nazpart1").trim()+";";
				rec += Fun.myGetString(rs, "sifsp")+";";
				rec += Fun.myGetString(rs, "naziv").trim()+";";
				// A positive amount goes to the Iznos column with 0 under Dug; zero or negative
				// goes to Dug with 0 under Iznos, e.g. -150 writes 0 then -150 (after
				// FormatDouble).
				if (Fun.myGetDouble(rs, "iznos") > 0) {
					rec += FormatDouble(Fun.myGetDouble(rs, "iznos"))+";";
				} else {
					rec += FormatDouble(0)+";";
				}
				// Iznos2 is written as is, whatever its sign.
				rec += FormatDouble(Fun.myGetDouble(rs, "iznos2"))+";";
				if (Fun.myGetDouble(rs, "iznos") > 0) {
					rec += FormatDouble(0)+";";
				} else {
					rec += FormatDouble(Fun.myGetDouble(rs, "iznos"))+";";
				}
				// Trajanje fills the Minuta column.
				rec += FormatDouble(Fun.myGetDouble(rs, "trajanje"))+";";
				rec += Fun.myGetString(rs, "sifplac").trim()+";";
				rec += Fun.myGetString(rs, "nazplac").trim()+";";
				if (Fun.myGetDouble(rs, "iznos") > 0) {
					w_suma += Fun.myGetDouble(rs, "iznos");
				} else {
					w_sumad += Fun.myGetDouble(rs, "iznos");
				}
				w_suma2 += Fun.myGetDouble(rs, "iznos2");
				w_suma_min += Fun.myGetDouble(rs, "trajanje");

				// Line breaks inside the description become spaces, so that each record stays on
				// one line; with the flag off the column holds a single space.
				if (w_daliopis == 1) {
					String ccc = Fun.myGetString(rs, "opis").trim();
					ccc = ccc.replace("\n", " ");
					ccc = ccc.replace("\r", " ");
					rec += ccc+";";
				} else {
					rec += " "+";";
				}
				rec += Fun.myGetString(rs, "obavio").trim()+";";
				if (boutfile) {
					rec += CRLF;
					// getBytes uses the platform default charset, so characters such as "č" are
					// encoded differently depending on where this runs.
					outstream.write(rec.getBytes());
				}
			}// kraj pdatke
			// Reached only when every row was processed; any exception jumps to the catch and
			// leaves the statement open.
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***********************************************************************************/

	public String FormatDate(Date date, String pattern) {
		// Builds a new SimpleDateFormat on every call, so the pattern can differ per call.
		SimpleDateFormat fmt;
		fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}

	private PdfPTable getTable() throws BadElementException, DocumentException {
		// Eleven columns whose widths are relative: they sum to 1935 and are scaled to the locked
		// 750-pt total, e.g. the first column gets 130/1935×750, about 50.4 pt.
		PdfPTable datatable = new PdfPTable(11);
		float[] widths = { 130, 100, 350, 100, 450, 135, 135, 135, 100, 50,
				250 };
		datatable.setTotalWidth(750f);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		// ----headerload--Row-1----
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		return datatable;
	}

	// ----TABLA_Naslov---------------------------

	private PdfPTable getTableNaslov() throws BadElementException,
			DocumentException {
		// Single-column table used for each title and filter line in PageHead; with one column the
		// relative width 150 simply takes the whole table width.
		PdfPTable datatable = new PdfPTable(1);
		float[] widths = { 150f };
		datatable.setTotalWidth(100f);
		datatable.setWidths(widths);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		// ----headerload--Row-1----
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT
				| Rectangle.RIGHT);
		return datatable;
	}

	// ----TABLA_Zaglavlje---------------------------

	private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException {
		// Same eleven relative widths and 750-pt locked total as getTable, so a heading row built
		// on it lines up with data rows built on that layout.
		PdfPTable datatable = new PdfPTable(11);
		float[] widths = { 130, 100, 350, 100, 450, 135, 135, 135, 100, 50, 250 };
		datatable.setTotalWidth(750f);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		// ----headerload--Row-1----
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		return datatable;
	}

	// ---------------------------------------------------
	private void PageHead(String[] args) {

		try {
			// Page events can fire before the document is open; adding content then would fail, so
			// the header is skipped.
			if (!document.isOpen()) {
				return;
			}
			Fun.MyDebug("document.open=" + document.isOpen());
			Fun.MyDebug("pagehead-" + F_logoOfset);
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font wcour10i = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			// brije defaultne dimenzije za logo
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;
			// Parsing stops at the first bad value, which is printed; that value and the ones
			// after it keep the defaults above, while those already parsed stay.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// logo preko sliku
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio: a 400×100 image in a 100×50 box scales by
			// min(100/400, 50/100) = 0.25 to 100×25.
			jpeg.scaleToFit(a, b);
			// The matrix draws the image at its scaled size with its lower-left corner at (x, y)
			// in page coordinates.
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0f, 0f, jpeg.getScaledHeight(), x, y); // logo
			PdfPTable datatable = getTableNaslov();
			// *** NASLOV *********************
			//kartice odnosno arhiva
			String s_tekst = "Rekapitulacija iz kartica ";
			// Title follows the same list-type choice as the query in Report0; types other than 2
			// and 3 keep the card-only text.
			if ( w_tip_liste == 2){
				s_tekst = "Rekapitulacija iz kartica i arhive ";
			}
			if ( w_tip_liste == 3){
				s_tekst = "Rekapitulacija iz arhive ";
			}
			
			PdfPCell cell = new PdfPCell(new Phrase(s_tekst,cour_naslov_b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT
					| Rectangle.RIGHT);
			// The fixed part adds to one times the font size, so F_logoOfset pushes the title and
			// the lines below it down.
			cell.setLeading(F_logoOfset, 1);
			datatable.addCell(cell);
			document.add(datatable);
			//period
			String ddd = args[11].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[12].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			datatable = getTableNaslov();
			// Shows the period exactly as typed in args 11 and 12, not reformatted.
			cell = new PdfPCell(new Phrase(Fun.Convert("Za period od " + ddd+" do  "+ddd_1), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT
					| Rectangle.RIGHT);
			datatable.addCell(cell);
			document.add(datatable);				
			//korisnik
			datatable = getTableNaslov();
			// Filter lines print the raw range arguments, trimmed; the amount range and the
			// description flag are not shown.
			cell = new PdfPCell(new Phrase(Fun.Convert("Od korisnika " + args[7].trim()+" do  "+args[8].trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT
					| Rectangle.RIGHT);
			datatable.addCell(cell);
			document.add(datatable);
			//usluga
			datatable = getTableNaslov();
			cell = new PdfPCell(new Phrase(Fun.Convert("Od usluge " + args[9].trim()+" do  "+args[10].trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT
					| Rectangle.RIGHT);
			datatable.addCell(cell);
			document.add(datatable);
			//obavio uslugu
			datatable = getTableNaslov();
			// Uses args 15/16, the same range that filters sifrax in the query.
			cell = new PdfPCell(new Phrase(Fun.Convert("Uslugu obavio  " + args[15].trim()+" do  "+args[16].trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT
					| Rectangle.RIGHT);
			datatable.addCell(cell);
			document.add(datatable);
			//vrsta placanja
			datatable = getTableNaslov();
			cell = new PdfPCell(new Phrase(Fun.Convert("Od vrste plaćanja " + args[18].trim()+" do  "+args[19].trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT
					| Rectangle.RIGHT);
			datatable.addCell(cell);
			document.add(datatable);			
			
			//zaglavlje
			PdfPTable zagtable1 = getTableZaglavlje1();
			PdfPCell cellz = new PdfPCell(new Phrase(" ", cour10b));
			// Eleven headings matching the eleven columns of the table layout; the CSV's Opis and
			// Obavio columns have no heading here.
			cellz = new PdfPCell(new Phrase(Fun.Convert("Datum"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Šifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Prezime i Ime"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Usluga"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Naziv usluge"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Iznos"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Iznos2"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Dug"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Minuta"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Pl."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Naziv plaćanja"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// Leaves 20 pt between the last filter line and the heading row.
			zagtable1.setSpacingBefore(20);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --------------------------------------------------------------------
	private class MyPageEvents extends PdfPageEventHelper implements
			PdfPageEvent {
		/**
		 * Direct content, page-count template and footer font are set once when the document opens
		 * and reused on every page.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Runs once before the first page, so onEndPage and onCloseDocument can rely on these
		 * fields.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Both exceptions are swallowed, leaving bf or template null; later page events
				// would then throw when they use them.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Draws a 4-pt signature line at the bottom left and the page counter at the bottom right
		 * of each page.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Example Software Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14, 0);

			// Right-aligned so the text ends at x=800; the template added at the same point then
			// shows the total just after the slash, e.g. "Strana 2 / 3".
			String text = "Strana   " + writer.getPageNumber() + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800, 18, 0);
			cb.endText();
			// ukupan broj strana upisuje se u template pri zatvaranju dokumenta
			cb.addTemplate(template, 800, 18);
		}
		/**
		 * Repeats the logo, title, filter lines and heading row at the top of every page, using
		 * the static argument copy.
		 */
		public void onStartPage(PdfWriter writer, Document document) {
			if (document.isOpen()) {
				PageHead(args1);
			}
		}

		/**
		 * At close the writer already counts one page past the last, so with 3 pages getPageNumber
		 * returns 4 and "3" is written into the shared template on every page.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}


	// ----citaj--trgovinu-------------------------------------------------------------------
	private boolean citaj_trgovinu() {
		// Reads the store row and its partner for the current company and store code; the inner
		// join needs a matching partner for any row.
		try {
			String sql = "select t1.poduzece,        " + "t1.siftrg  ,        "
					+ "t1.sifpart ,        " + "t2.nazpart1    "
					+ "from ttrgovin t1 ," + "tpartner t2 " + "where t1.poduzece = "
					+ "?" + " and   " + "t1.siftrg   = "
					+ "?" + " and   " + "t1.poduzece = t2.poduzece"
					+ " and   " + "t1.sifpart = t2.sifpart " + " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			// The row, if any, is read but no value is taken from it.
			if (rs.next()) {
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// Ispisi gresku na ekran
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Returns true whether a row was found, none was, or the query failed.
		return true;
	}

	/**
	 * Formats via RFormat with 0 decimals in an 18-character field, then trims the padding.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		// The dot is escaped because a bare "." in the regex matches any character; every dot is
		// removed, e.g. "1.234" becomes "1234".
		siz = siz.replaceAll("\\.", "");
		return siz;
	}
	

}
