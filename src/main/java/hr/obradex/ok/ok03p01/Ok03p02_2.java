/*
 * Produces a landscape A4 PDF listing of turnover rows from the tkp table for one company and date
 * range, with product and service amounts, taxes and running page totals. main loads settings from
 * IniXml, creates the PDF file, calls Report0, then closes the document and connection and passes
 * the file path to Fun.run. Report0 opens the JDBC connection, runs one query and hands each row
 * to red_liste, while PageHead, ispisi_donos and ispisi_prijenos print the page heading and the
 * brought-forward and carried-forward total rows. All methods share the open document, the writer,
 * the current-row fields and the running totals, so main must run first.
 */
package hr.obradex.ok.ok03p01;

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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The row counter and running totals start at zero only when the object is created and are never
 * reset, so each report needs a fresh instance.
 */
public class Ok03p02_2 {

	/**
	 * Created and opened in main, then written by every output method; adding tables before main
	 * opens it, or after it closes, would fail.
	 */
	Document document = null;
	/**
	 * Bound to document in main and queried for page numbers and remaining space, which drive the
	 * page-break and carry-over logic.
	 */
	PdfWriter writer;
	/**
	 * Settings below are filled in main from IniXml; a missing key leaves the literal "N/A".
	 */
	String databaseDirectory = ""; 
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";


	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String potpisfontpath = "";

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Parsed from logoOfset in main.
	 */
	float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main on every exit path, including failures.
	 */
	Connection con;

	/**
	 * Prefix of the output file name, both for the temporary file and for the fallback name.
	 */
	String naziv_cjenika = "Knjiga_prometa_KP_";

	/**
	 * Command-line values copied from args; all start as "0" until main runs.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";

	/**
	 * SQL year condition chosen in Report0 from args[11] and appended to the query text.
	 */
	String w_filter = "";

	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";

	String p_sifpart ="";

	/**
	 * Sequence number shown in the first column; incremented once per fetched row, so numbering
	 * starts at 1.
	 */
	int w_redbr = 0;

	int w_sifpart = 0;
	int wold_sifpart = 0;
	
	/**
	 * Current-row values set by Report0 just before red_liste prints them.
	 */
	String w_nazpart = "";
	String w_nazpart2 = "";
	String w_ulpart = "";

	int w_sifmje = 0;
	String w_mjepart = "";

	Date w_datdok;
	Date w_datdvo;

	int w_brofak = 0;

	double w_osnovica = 0.0;
	double w_porez = 0.0;
	double w_iznos = 0.0;
	double w_placeno = 0.0;
	double w_razlika = 0.0;

	double ws_osnovica = 0.0;
	double ws_porez = 0.0;
	double ws_iznos = 0.0;
	double ws_placeno = 0.0;
	double ws_razlika = 0.0;

	int wbrojac = 0;
	double wprigpo = 0.0;
	double wprigpn = 0.0;
	double wpribpo = 0.0;
	double wpribpn = 0.0;
	double wpriguo = 0.0;
	double wprigun = 0.0;
	double wpribuo = 0.0;
	double wpribun = 0.0;
	double wporezp = 0.0;
	double wporezu = 0.0;
	double wzbirst = 0.0;
	
	/**
	 * Running totals of the ten amount columns, added after each row is printed and shown by the
	 * brought-forward and carried-forward rows.
	 */
	double wprigpos = 0.0;
	double wprigpns = 0.0;
	double wpribpos = 0.0;
	double wpribpns = 0.0;
	double wpriguos = 0.0;
	double wpriguns = 0.0;
	double wpribuos = 0.0;
	double wpribuns = 0.0;
	double wporezps = 0.0;
	double wporezus = 0.0;
	
	int w_veza = 0;
	String w_brdok = "";
	String w_nazkis = "";
	String w_nazpir = "";
	String w_tarbro = "";

	/**
	 * Instance method despite the name; args must hold at least 13 entries, because Report0 and
	 * PageHead read args[8] through args[12] and a shorter array raises
	 * ArrayIndexOutOfBoundsException.
	 */
	public void main(String args[]) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A failed IniXml load only prints the trace, and the settings read below still go through
		// IniXml.opcije.
		try {
			// inicijalizacija properts iz INI datoteke
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// <databaseDirectory>
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// <pdfDirectory>
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// <acrobatpath>
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// <dbDriver>
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		// <dbUrl>
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		// <dbUser>
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		// <dbPassword>
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// <fontpath>
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// <potpisfontpath>
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		//od operatera
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		
		// createTempFile puts a generated part between the prefix and ".pdf" inside pdfDirectory,
		// so the name built from args[7] just above is kept only if that call fails.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		
		// <logoFile>
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		// <logoX>
		logoX = IniXml.opcije.get("logoX", "N/A");
		// <logoY>
		logoY = IniXml.opcije.get("logoY", "N/A");
		// <logoposX>
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		// <logoposY>
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		// <logoOfset>
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// With the "N/A" default this throws NumberFormatException, which is outside every try
		// block here and leaves main unwrapped instead of as BMException.
		F_logoOfset = (Float.parseFloat(logoOfset));

		try {
			
			// rotate() turns A4 to landscape; the numbers are left, right, top and bottom margins
			// in points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// The writer must be attached before document.open(), otherwise the opened document
			// has no output.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			// page events for rotated A4
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// Page events are registered before the document is opened, so they apply from the
			// first page onward.
			writer.setPageEvent(events);


			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Knjiga prometa KP"));

			document.open();

			// Writes the whole body; any failure skips document.close() and lands in the catch
			// blocks below.
			Report0(args);

			// The document is closed before Fun.run receives the path, so the file is complete
			// when handed over.
			document.close();
			//close connection 
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String[] ppp = {sNameOfPdf};
			
			Fun.run(ppp);

		} catch (BMException e) {
			//close connection 
			try {
				// con is still null if Report0 failed before connecting; the resulting exception
				// is swallowed by this empty catch.
				con.close();
			} catch (Exception sqle) {
		}	
			// Rewrapping keeps only the message, so the caller sees the same text in a new
			// BMException.
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			//close connection 
			try {
				con.close();
			} catch (Exception sqle) {
			}	
			e.printStackTrace();
			// Every other failure, including the RuntimeExceptions thrown by the output methods,
			// becomes a BMException carrying the original message.
			throw new BMException(e.getMessage());
		}

	}


	/**
	 * Parses the date range and year option, opens the connection, queries tkp, prints the first
	 * page head, prints each row while adding it to the running totals, and ends with one
	 * ispisi_prijenos call that prints the final totals.
	 */
	private void Report0(String[] args) throws BMException {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			//od operatera
			w_operater = args[7];

			// Dates must follow the fixed "dd.mm.yyyy" layout: day at positions 0 to 1, month at 3
			// to 4, year from 6 to the end; separators are skipped, not checked, and a shorter
			// string throws StringIndexOutOfBoundsException.
			String ddd = args[8].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			
			 ddd = args[9].trim();
			String dday_1 = ddd.substring(0, 2);
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1 = ddd.substring(6);
			p_sifpart = args[10];

			String w_tekuca_godina = args[11];
			
			// Exactly "1" limits rows to the year in args[4]; any other value takes that year and
			// all earlier ones.
			if (w_tekuca_godina.compareTo("1") == 0) {
				w_filter = " and tkp.godina = ?";
			} else {
				w_filter = " and tkp.godina <= ?";
			}		
			
			// GregorianCalendar months are zero-based, hence the minus one; the same calendar is
			// built for the end date first and then reset to the start date.
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1), Integer
					.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
			Date w_datdo = new Date();
			w_datdo.setTime(gc.getTimeInMillis());

			Date w_datod = new Date();
			gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
			w_datod.setTime(gc.getTimeInMillis());

			// INI DB
			try {

				// Loading the driver class by name registers it with DriverManager before the
				// connection is requested; any failure becomes one fixed BMException message.
				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}

			//obrada
			String sql = "select       "
					   + " tkp.datdok, tkp.brdok , tkp.veza  , tkis.nazkis, tpartner.nazpart1, tkp.nazpir, tkp.prigpo, tkp.prigpn, tkp.pribpo, tkp.pribpn"
					   + ", tkp.priguo, tkp.prigun, tkp.pribuo, tkp.pribun, tkp.tarbro, tkp.zbirst, tkp.porezp, tkp.porezu "
					   + " from tkp "   
					   + "     left join  tkis "
					   + "            on tkp.poduzece = tkis.poduzece "
					   + "           and tkp.sifkis   = tkis.sifkis "
					   + "     left join  tpartner "
					   + "           on tkp.poduzece = tpartner.poduzece "
					   + "          and tkp.sifpart  = tpartner.sifpart "
					   + "  where tkp.poduzece = ?" 
					   + "   and tkp.datdok between ? and ?" 
					   + w_filter ;
			// Ordering by date and then by veza fixes the print order and so the running row
			// numbers.
			sql = sql + " order by tkp.datdok, tkp.veza";
			// A scroll-insensitive result set is required so the cursor can be moved back with
			// beforeFirst after the emptiness check.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
			// Parameters follow the placeholders: company, start date, end date (BETWEEN includes
			// both ends), then the year used with either = or <=.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setDate(2, new java.sql.Date(w_datod.getTime())); 
			stmt.setDate(3, new java.sql.Date(w_datdo.getTime())); 
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();

			// An empty result stops the report before any page head is printed; otherwise the
			// cursor is rewound so the loop below sees the first row again.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
				
			}
			// vrati kursor prije prvog reda nakon provjere
			rs.beforeFirst();

			//PageHead & TableHead
			PageHead(args);
			
			//obrada
			
			while (rs.next()) {

				// Incremented before printing, so the first row shows 1.
				w_redbr++;
				w_datdok = Fun.myGetDate(rs,"datdok");
				w_veza = Fun.myGetInt(rs,"veza");
				w_brdok = Fun.myGetString(rs,"brdok");
				w_nazpart = Fun.myGetString(rs,"nazpart1");
				// Names are cut to fit their narrow columns: partner to 22 characters, document
				// type to 18.
				if (w_nazpart.length() > 22)
					w_nazpart = w_nazpart.substring(0,22);
				w_nazkis = Fun.myGetString(rs,"nazkis");
				if (w_nazkis.length() > 18)
					w_nazkis = w_nazkis.substring(0,18);
				w_nazpir = Fun.myGetString(rs,"nazpir");
				w_tarbro = Fun.myGetString(rs,"tarbro");
				wzbirst = Fun.myGetDouble(rs,"zbirst");
				
				wprigpo = Fun.myGetDouble(rs,"prigpo");
				wprigpn = Fun.myGetDouble(rs,"prigpn");
				wpribpo = Fun.myGetDouble(rs,"pribpo");
				wpribpn = Fun.myGetDouble(rs,"pribpn");
				wpriguo = Fun.myGetDouble(rs,"priguo");
				wprigun = Fun.myGetDouble(rs,"prigun");
				wpribuo = Fun.myGetDouble(rs,"pribuo");
				wpribun = Fun.myGetDouble(rs,"pribun");
				wporezp = Fun.myGetDouble(rs,"porezp");
				wporezu = Fun.myGetDouble(rs,"porezu");

				 // Printing comes before accumulation on purpose: when red_liste breaks the page,
				 // its carry-over row must show totals of the rows already on that page, without
				 // the current one.
				 red_liste(args);
		 
				 // Each running total grows by the row just printed; the brought-forward row on
				 // the next page prints these same sums.
				 wprigpos = wprigpos + wprigpo;
				 wprigpns = wprigpns + wprigpn;
				 wpribpos = wpribpos + wpribpo;
				 wpribpns = wpribpns + wpribpn;
				 wpriguos = wpriguos + wpriguo;
				 wpriguns = wpriguns + wprigun;
				 wpribuos = wpribuos + wpribuo;
				 wpribuns = wpribuns + wpribun;
				 wporezps = wporezps + wporezp;
				 wporezus = wporezus + wporezu;		
				 
			}

			//Ispis prijenosa
			ispisi_prijenos(args);
			
			
			// Cisteci dio
			rs.close();
			// Only reached on success; on an exception the statement and result set are left for
			// the connection close in main.
			stmt.close();
		} catch (BMException e) {
			// Kept separate so a BMException reaches main unchanged in message, while other
			// exceptions also get their trace printed.
			throw new BMException(e.getMessage()); 
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage()); 
		}

	} // Report0
	
	/**
	 * Builds the 22-column borderless table used for data rows and total rows, matching the header
	 * columns so cells line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		
		Table datatable = new Table(22); 
		datatable.setPadding(0.0f);
		datatable.setSpacing(0.0f);

		// Eight text columns (2, 4, 2, 4, 5, 11, 11, 4) and fourteen amount columns of 5 give a
		// total weight of 113; for example the partner column gets 11/113 of the page width.
		float headerwidths[] = { 2, 4, 2, 4, 5, 11, 11, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 }; // relative widths
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds a one-row, four-column table for the title lines; PageHead always uses a single cell
	 * spanning all four columns.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		
		Table datatable = new Table(4); 
		datatable.setPadding(1.0f);
		datatable.setSpacing(2.0f);
		// Each caller in PageHead sets its own offset afterwards, replacing this value.
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 15, 7, 30, 48 }; // percentage															
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Same column widths as getTable, but with thin top and bottom borders that frame the two-row
	 * column header.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = new Table(22);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);

		float headerwidths[] = { 2, 4, 2, 4, 5, 11, 11, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 }; // relative widths
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1F);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints the brought-forward row right after each page header, showing the running totals up
	 * to the previous page.
	 */
	private void ispisi_donos(String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 6.0F, Font.NORMAL);
			// The pattern groups digits by three and keeps two decimals using the default locale's
			// symbols; with a comma decimal locale 1234.5 prints as "1.234,50".
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

			Table datatable = getTable();

			datatable.setOffset(0f);

			Cell cell = null;

			// On page 1 this shows page 0 with all totals still zero, which myspace turns into
			// blank cells.
			int pageN = writer.getPageNumber();

			// The label spans the eight text columns, so the sums fall under the amount columns: 8
			// + 5 + 5 + 2 + 2 cells fill all 22.
			cell = new Cell(new Phrase("Prijenos sa stranice     " + (pageN - 1), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(8);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wprigpos)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wprigpns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wpribpos)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wpribpns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The fifth amount cell totals the four product sums, matching the total-products
			// column of the data rows.
			cell = new Cell(new Phrase(myspace(f_iznos.format(wprigpos + wprigpns + wpribpos + wpribpns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wpriguos)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wpriguns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wpribuos)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wpribuns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wpriguos + wpriguns + wpribuos + wpribuns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The blank cell spans the tariff and rate columns, which have no meaningful total.
			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wporezps)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wporezus)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// If the row does not fit, a new page starts and PageHead runs again, which itself
			// ends by calling this method.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
			
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
			// Converted to unchecked so the method can be called from PageHead and red_liste
			// without a throws clause; main wraps it back into BMException.
			throw new RuntimeException(e.getMessage(), e);
		}
	}	
	
	/**
	 * Prints the carried-forward row with the same layout as the brought-forward row; red_liste
	 * calls it at each page break and Report0 calls it once at the end.
	 */
	private void ispisi_prijenos(String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 6.0F, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

			Table datatable = getTable();

			datatable.setOffset(0f);

			Cell cell = null;

			int pageN = writer.getPageNumber();

			// Labels the next page: printed on page 3 it says 4, and the brought-forward row on
			// page 4 then says 3 (4 - 1).
			cell = new Cell(new Phrase("Prijenos na stranicu     " + (pageN + 1), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(8);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wprigpos)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wprigpns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wpribpos)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wpribpns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wprigpos + wprigpns + wpribpos + wpribpns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wpriguos)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wpriguns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wpribuos)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(wpribuns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wpriguos + wpriguns + wpribuos + wpribuns)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wporezps)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(myspace(f_iznos.format(wporezus)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// If even this row does not fit, it moves to a new page after a fresh head.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
			
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	// ========================================================================
	private void red_liste(String[] args) {

		// Builds one 22-cell data row from the current-row fields and adds it, first breaking the
		// page when needed.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 6.0F, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
			DecimalFormat f_posto = new DecimalFormat("##0.00");

			Table datatable = getTable();

			// A negative offset pulls each row 2 points up toward the previous one, keeping the
			// listing dense.
			datatable.setOffset(-2f);

			Cell cell = null;
			cell = new Cell(new Phrase(w_redbr + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_veza + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The third column stays empty in every data row.
			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_brdok.trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(w_datdok), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_nazkis.trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			   cell = new Cell(new Phrase(w_nazpart.trim(), cour9));
			
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_nazpir.trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wprigpo)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wprigpn)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wpribpo)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wpribpn)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wprigpo + wprigpn + wpribpo + wpribpn)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wpriguo)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wprigun)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wpribuo)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wpribun)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wpriguo + wprigun + wpribuo + wpribun)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_tarbro, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The rate uses a shorter pattern without grouping, but myspace still blanks a zero
			// rate.
			cell = new Cell(new Phrase(myspace(f_posto
					.format(wzbirst)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wporezp)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos
					.format(wporezu)), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// keep room for the carry-over row at the bottom of the page
			if (!writer.fitsPage(datatable, 20f)) {
					// Order matters: the carry-over row goes on the old page, then the new page
					// gets the head and brought-forward row, and only then is the current row
					// added.
					ispisi_prijenos(args);
					document.newPage();
			 		PageHead(args);
				}
			
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Returns an empty string for an exact "0,00" so zero amounts print as blank cells; any other
	 * text, including negative zero, passes through unchanged.
	 */
	private String myspace(String str) {
		try { 
			// The comparison only matches when the default locale uses a comma decimal separator;
			// with a dot separator zeros print as "0.00".
			if (str.compareTo("0,00") != 0) {
				return str;
			} else {
				return "";
			}
		} catch (Exception e) 
		{ e.printStackTrace();
			return str;
		}
	} // myspace
	
	/**
	 * Prints the title lines and the two-row column header, then the brought-forward row; called
	 * at the start and after each page break.
	 */
	private void PageHead(String[] args){
		try{
			// Fonts load from fontpath with Cp1250 encoding and are embedded, on every call.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9b = new Font(wtimes, 6.0F, Font.BOLD);
			Font cour10 = new Font(wtimes, 10.0F, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10.0F, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14.0F, Font.BOLD);
			Font cour_naslov_12 = new Font(wtimes, 12.0F, Font.BOLD);
			
			//tablenaslov
			Table tablenaslov = getTableNaslov();

			// args[12] is printed as given on the first title line of every page.
			Cell cellnaslov = new Cell(new Phrase(args[12], cour_naslov_12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			// At the top of the page: a negative offset there prints the head and the rows over it.
			tablenaslov.setOffset(0f);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Knjiga prometa KP"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls each title line up toward the previous one.
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			// Dates are split again from args[8] and args[9] with the same fixed positions as in
			// Report0 and printed as "dd.mm.yyyy." with a trailing dot.
			String ddd = args[8].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			
			ddd = args[9].trim();
			String dday_1 = ddd.substring(0, 2);
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1 = ddd.substring(6);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth +"." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 +"." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			String w_tekuca_godina = args[11];
			
			// The extra line appears exactly when Report0 chose the "godina <= ?" filter.
			if (w_tekuca_godina.compareTo("1") != 0) {
			
				tablenaslov = getTableNaslov();
				
				cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(4);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10f);
				document.add(tablenaslov);
				
			}
			
			//zaglavlje1
			
			Table zagtable1 = getTableZaglavlje1();

			// The first header row fills all 22 columns: 8 two-row cells, 2+2 for product pairs, 1
			// total, 2+2 for service pairs, 1 total, 1 tariff and a 3-wide tax cell.
			Cell cellz = new Cell(new Phrase(" ", cour10b));
					cellz = new Cell(new Phrase(Fun.Convert("\nRB"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nVeza"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nUpl"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nBroj\nisprave"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nDatum\ndokumen."), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nNaziv knjigovodstvene\nisprave"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nPartner"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nVrsta poslovne\npromjene"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					// Each two-wide cell gets a taxable and non-taxable pair below it in the
					// second header row.
					cellz = new Cell(new Phrase(Fun.Convert("Promet od prodaje\nproizvoda u gotovu"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setColspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Promet od bezgotovinske\nprodaje proizvoda"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setColspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nUkupni promet\nproizvoda"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Promet od obavljenih\nusluga u gotovu"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setColspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Promet od obavljenih\nusluga preko \u017eiro-ra\u010d."), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setColspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nUkupni promet\nusluga"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nTarif.\nbroj"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setRowspan(2);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("\nObra\u010dunani porez na promet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellz.setColspan(3);
					zagtable1.addCell(cellz);
					// The second row supplies 11 cells: four taxable and non-taxable pairs, then
					// rate and the two tax columns under the three-wide tax cell.
					cellz = new Cell(new Phrase(Fun.Convert("Oporezivi\npromet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Neoporezivi\npromet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Oporezivi\npromet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Neoporezivi\npromet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Oporezivi\npromet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Neoporezivi\npromet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Oporezivi\npromet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Neoporezivi\npromet"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Zbirna\nstopa"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Porez na pr.\nproizvoda"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Porez na pr.\nusluga"), cour9b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);

			zagtable1.setOffset(0f);
			document.add(zagtable1);
			
			// Every page head ends with the brought-forward row, so page order is title lines,
			// column header, then totals so far.
			ispisi_donos(args);
			
		}catch(Exception e){e.printStackTrace(); throw new RuntimeException(e.getMessage(), e);}
	}	
	
}
