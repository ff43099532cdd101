/*
 * Builds a one-page PDF stating how many tdnev rows for one poduzece and godina fall in a date
 * range, then opens it. The constructor does all the work in order: load settings, parse and check
 * the two dates, create a uniquely named file in pdfDirectory, open the iText document, call
 * Report0, close the document and the connection, and hand the file to Fun.run. Report0 opens the
 * JDBC connection kept in con, and PageHead needs it through GetNazivOJ, so the header can only be
 * written after the connection exists. Input errors reach the caller as BMException.
 */
package hr.obradex.gk.gk17p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk17p01_1 {

	// Declaring document object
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
	float F_logoOfset = 0;

	Connection con;
	/**
	 * The report name, also used as the prefix of the temporary PDF file name.
	 */
	String naziv_liste = "Broj stavaka u GK";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	Date wd_datumod;
	Date wd_datumdo;

	/**
	 * stdateFormat formats the dates printed in the report. dateFormat parses the incoming strings
	 * and must match the pattern the caller used to format them.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	// ************************************************************************
	// konstruktor
	// ************************************************************************


	public Gk17p01_1(String[] args) throws BMException {


		try {
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback output path, replaced below by the temporary file's path when that file is
		// created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


		// args must hold at least nine entries, in the order Gk17p01 fills them; args[7] and
		// args[8] are the start and end dates as text.
		w_poduzece = args[0];

		w_nivo = args[1];
		w_skladiste = args[2];

		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];


		// A missing or unparsable date stops construction with BMException before any file or
		// connection is opened.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw  new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw  new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// Equal start and end dates pass, which gives a one-day range.
		if (wd_datumod.after(wd_datumdo)) {throw  new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));}


		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			// createTempFile puts a unique part between the prefix and .pdf, so repeated runs do
			// not overwrite each other. If it fails, the error is printed and the fallback path is
			// kept.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		// ucitavanje konstanti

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


		// logoOfset must be numeric. The N/A default makes parseFloat throw NumberFormatException,
		// which is not caught in this constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// set page events
			Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
			// The page events are registered before document.open so they apply from the first
			// page.
			writer.setPageEvent(events);

			document.addAuthor("Sample Software Ltd");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject(Fun.Convert("Brojac stavaka"));
			// open the document for writing
			document.open();

			// ispis reporta ************************************************************************


			Report0();


			// **************************************************************************************

			document.close();

			try {
				// con was opened by Report0. It is closed only after the document is finished, and
				// a failure to close is printed without stopping the PDF from being opened.
				con.close();
			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);



		} catch (BMException ep) {
			// A BMException is rethrown with the same message for the caller to show. Other
			// failures are only printed, so the constructor then returns normally.
			throw  new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	// ************************************************************************
	// broj stavaka glavne knjige za zadani interval
	// ************************************************************************

	private  void Report0() throws BMException {


		// brstav holds the count from the query; brstav_uk sums counts, and with the single row
		// read here it equals brstav.
		int brstav = 0;
		int brstav_uk = 0;

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name so DriverManager can find it. A failure here is
			// passed on as a BMException so the caller can show it.
			Class.forName(databaseDriverName).newInstance();
			// con stays in the field for GetNazivOJ, which runs through PageHead, and is closed by
			// the constructor.
			con= DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
		throw  new BMException(sqle.getMessage());
		}

		try {


			//fonts and colors
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10b = new Font(wtimesb,  10, Font.BOLD);
			PreparedStatement stmt = null;

			String strsql= "";




			// Counts the tdnev rows for one poduzece and godina whose dknjiz lies in the range;
			// BETWEEN includes both ends.
			strsql = "select count(*) as brstav " +
			"  from tdnev " +
			" where        poduzece = ?" +
			"  and godina   = ?" +
			"  and dknjiz between   ? and ? " ;



			// The result set is scroll-insensitive because the code steps back with beforeFirst
			// after testing for a row.
			stmt= con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);


			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			// The dates have no time part in the pattern, so they are parsed at local midnight and
			// passed as java.sql.Date.
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));

			ResultSet rs = stmt.executeQuery();

			if (!rs.next()) {
				throw new BMException(Fun.Convert("Ne postoji niti jedna stavka za zadane uvjete."));
			}
			// Rewinds so that the later next lands on the same first row once the page header is
			// written.
			rs.beforeFirst();

			Cell cell=null;

			Table datatable = null;

			// The header goes first so the count appears below it.
			PageHead();

			rs.next();
			brstav = Fun.myGetInt(rs, "brstav");
			brstav_uk = brstav_uk + brstav;

			datatable = getTable();

			// Each cell spans both columns, so a blank row comes before the one-line result.
			cell=new Cell(new Phrase(" ",times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			// The line ends with the total; for example, 250 matching rows print "... = 250", with
			// both dates shown in stdateFormat.
			cell=new Cell(new Phrase("BROJ STAVAKA  GLAVNE KNJIGE ZA INTERVAL OD " + Fun.FormatDate(wd_datumod, stdateFormat) + " DO  " + Fun.FormatDate(wd_datumdo, stdateFormat) + " = " + brstav_uk, times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			document.add(datatable);


			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw  new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw  new BMException(e.getMessage());
		}

	}


	/**
	 * Returns a new borderless two-column table with columns in a 60:40 proportion across the full
	 * width. Callers add cells spanning both columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(2);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = {60, 40};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


	/**
	 * Writes the header as two tables: the unit name from GetNazivOJ with a blank row, then a
	 * centred 16-point title. Any failure, including a failed name lookup, is printed and not
	 * passed on, so the report body is still written. It needs con to be open.
	 */
	private void PageHead() {
		try {
			// The regular face from fontpath is used for the unit name and the bold face from
			// fontpathb for the title.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10b = new Font(wtimes,  10, Font.BOLD);
			Font times16b = new Font(wtimesb,  16, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell=null;

			// pise naziv organizacijske jedinice
			cell=new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			cell=new Cell(new Phrase(" ",times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			// ispis na dokumentu
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();

			tablenaslov.setOffset(-2f);
			Cell cellnaslov=new Cell(new Phrase(Fun.Convert("Popis stavaka"), times16b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			// ispis na dokumentu
			document.add(tablenaslov);

		} catch (Exception e) {e.printStackTrace();}
	}


	/**
	 * Reads nazorgj for the unit with the given poduzece and code at nivoorg 10. With no match it
	 * returns an empty string, and any SQL error becomes a BMException. It needs con to be open.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException{
		String naziv = "";

		try {

			String sql = "select nazorgj " +
			"  from torgjed " +
			" where        poduzece = ?" +
			"   and nivoorg  = 10" +
			"   and siforgj  = ?" ;


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Only the first matching row is used, and the name is trimmed.
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else { naziv = ""; }
			rs.close();
			stmt_read.close();


		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
		throw  new BMException(sqle.getMessage());
		}

		return (naziv);
	}





	// *****************************************************************************
	// main
	// *****************************************************************************


	public static void main(String[] args) {
		Gk17p01_1 m;
		try {
			// args must carry the nine values Gk17p01 supplies. A BMException is shown in an error
			// dialog with no parent window.
			m = new Gk17p01_1(args);
			try {m.wait();} catch (Exception e) {}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
