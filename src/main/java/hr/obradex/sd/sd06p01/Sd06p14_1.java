/*
 * Builds a PDF listing of ledger rows from table tpreld for one company, year and unit over a date
 * range, with subtotals per konto and a grand total for the whole range. The constructor reads
 * settings through IniXml, takes ten positional arguments, checks the two dates, creates a
 * uniquely named PDF file and then runs Report0. Report0 opens the database connection, queries
 * the grouped rows and writes them through getTable, PageHead, UkupnoKonto and Sveukupno. PageHead
 * calls GetNazivOJ, which uses the connection, so it only works after Report0 has connected. When
 * the document is closed, the file path is passed to Fun.run.
 */
package hr.obradex.sd.sd06p01;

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
 * All report state lives in instance fields, so the constructor, Report0 and PageHead share the
 * document, writer, connection, settings and parsed dates.
 */
public class Sd06p14_1
{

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
    /**
     * Vertical offset for the title table in PageHead, parsed from the logoOfset setting.
     */
    float F_logoOfset = 0;
    Connection con;
    /**
     * Prefix for the temporary PDF name. File.createTempFile needs a prefix of at least three
     * characters.
     */
    String naziv_liste = "SpisPrel_";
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
    Date wd_datumod;
    Date wd_datumdo;
    /**
     * stdateFormat formats every date printed in the PDF. dateFormat is replaced from settings and
     * is only used to parse the two date arguments.
     */
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";

    // ---------------------------------------------------------------------------------------------

    public Sd06p14_1(String[] args) throws BMException {
	
	// If IniXml fails here, the stack trace is printed and construction goes on. Every setting
	// read below then relies on the defaults given to opcije.get.
	try
	{
	    IniXml.IniXml();
	} catch (Exception ep)
	{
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
	
	
	
	// Fallback file name. It is used only if createTempFile below fails.
	sNameOfPdf = pdfDirectory + this.naziv_liste + ".pdf";
	
	// Fixed argument order: company, level, warehouse, shop, year, status, operator, date from,
	// date to, sort clause. Fewer than ten entries throws ArrayIndexOutOfBoundsException before
	// any output is produced.
	this.w_poduzece = args[0];
	this.w_nivo = args[1];
	this.w_skladiste = args[2];
	this.w_trgovina = args[3];
	this.w_godina = args[4];
	this.w_status = args[5];
	this.w_operater = args[6];
	this.w_datumod = args[7];
	this.w_datumdo = args[8];
	this.w_sort = args[9];
	
	// Both dates must match the configured pattern, by default dd/MM/yyyy. A parse failure becomes
	// a BMException, which main shows in a dialog.
	SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	
	//varifikaciaj datum
	
	try {
	    wd_datumod = df.parse(w_datumod);
	} catch (Exception ep) {
	    throw new BMException(Fun.Convert("Unesi po~etni datum"));
	}
	
	try {
	    wd_datumdo = df.parse(w_datumdo);
	} catch (Exception ep) {
	    throw new BMException(Fun.Convert("Unesi krajnji datum"));
	}

	// datum od mora da je manji od datum do
	
	if (wd_datumod.after(wd_datumdo)) {
	    // Equal start and end dates pass this check, because only a start strictly after the end
	    // is rejected.
	    throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
	}
	
	File pdfDirectoryFile = new File(pdfDirectory);
	File pdfFile = new File(naziv_liste);
	try {
	    // createTempFile inserts a random part between the prefix and ".pdf", so repeated runs
	    // never overwrite one another's output.
	    pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
	    sNameOfPdf  = pdfFile.getCanonicalPath();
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

	// A missing logoOfset key yields "N/A". parseFloat then throws NumberFormatException, which
	// leaves the constructor before any PDF is written.
	F_logoOfset = Float.parseFloat(logoOfset);

	try {
	    // Initialize objects
	    // Use document and set page properties
	    // change margins acording needs
	    document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

	    // Get an instance of the PDFWriter
	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	    // The page event handler from Fun is attached before document.open, so it receives events
	    // for every page.
	    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    writer.setPageEvent(events);

	    // Add meta information to document
	    document.addAuthor("Primjer Soft d.o.o.");
	    document.addCreator("Sd.java ver. 1.00");
	    document.addSubject(Fun.Convert("Listanje prelaznih konta za interval"));
	    // Order matters here. The document must be open before Report0 adds content, and close
	    // must come after it so the file is complete before Fun.run gets its path.
	    document.open();
	    // If Report0 throws, close, the connection close and Fun.run are all skipped, and the
	    // BMException is passed on with its message.
	    Report0();
	    document.close();
	    try {
		con.close();
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }
	    // Fun.run receives the finished PDF path as its only argument.
	    String[] pdfArgs = { sNameOfPdf };
	    Fun.run(pdfArgs);

	} catch (BMException ep) {
	    // Rewrapping keeps only the message. Other exceptions from the PDF steps are printed and
	    // swallowed, so the constructor then returns normally.
	    throw new BMException(ep.getMessage());
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    // ---------------------------------------------------------------------------------------------------------------------------------
    // THE REPORT METHODS
    // ---------------------------------------------------------------------------------------------------------------------------------

    private void Report0() throws BMException {
	// Per-row values read from the current result row.
	long konto = 0;
	Date datumk = null;
	long temelj = 0;
	int si = 0;
	double fak = 0.00;
	double upl = 0.00;
	double fakd = 0.00;
	double upld = 0.00;
	// o_konto holds the konto of the previous row. Its starting value of 0 marks that no konto has
	// been seen yet.
	long o_konto = 0;
	//----------------------
	double wk_dug = 0;
	// wk_* accumulate one konto and are reset at each konto change. wu_* accumulate the whole
	// range and are never reset.
	double wk_pot = 0;
	double wk_dugd = 0;
	double wk_potd = 0;
	double wu_dug = 0;
	double wu_pot = 0;
	double wu_dugd = 0;
	double wu_potd = 0;
	try {
	    // prepare fonts         
	    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED); 
	    // CP1250 with an embedded font lets Central European characters render without depending
	    // on fonts installed on the reader's machine.
	    com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);

	    // Formats amounts with grouping and two decimals using the default locale's symbols, so
	    // 1234567.5 becomes "1,234,567.50" in an English locale.
	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	    String strsql = "";
	    // Groups by konto, date, temelj and si, and splits each group into four sums by oznaka:
	    // rows with oznaka = 1 go to iznupl and iznupld, all other rows to iznfak and iznfakd.
	    // HAVING drops groups whose four sums are all zero.
	    strsql = "select t1.konto "
		    + ",        t1.datumk"
		    + ",        t1.temelj"
		    + ",        t1.si    "
		    + ",        sum(case when t1.oznaka!=1  then t1.iznos else 0.00 end) as iznfak"
		    + ",          sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as iznupl"
		    + ",          sum(case when t1.oznaka!=1  then t1.iznosd else 0.00 end) as iznfakd"
		    + ",        sum(case when t1.oznaka=1 then t1.iznosd else 0.00 end) as iznupld "
		    + "  from tpreld t1 "
		    + "  where "
		    + "       t1.poduzece = ?"
		    + "  and t1.godina   = ?"
		    + "  and t1.oj       = ?"
		    + "  and t1.datumk between ? and ? "
		    + " group by t1.konto, "
		    + "       t1.datumk, "
		    + "       t1.temelj, "
		    + "       t1.si "
		    + " having (sum(case when t1.oznaka=1  then t1.iznos else 0.00 end)<>0) or "
		    + "        (sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end)<>0) or "
		    + "        (sum(case when t1.oznaka=1  then t1.iznosd else 0.00 end)<>0) or "
		    + "        (sum(case when t1.oznaka!=1 then t1.iznosd else 0.00 end)<>0)";
	    // Sorting by konto first is required by the control-break logic below, which assumes all
	    // rows of one konto arrive together. w_sort only orders rows within a konto.
	    strsql = strsql + " order by t1.konto, " + w_sort;

	    try {
		String databaseDriverName = dbDriver;
		// Loads the configured JDBC driver class by name before DriverManager is asked for a
		// connection.
		Class.forName(databaseDriverName).newInstance(); 
		// connect to database
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	    }

	    // A scrollable result set is needed because the emptiness check below consumes the first
	    // row and beforeFirst must rewind it.
	    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    stmt.setString(1, w_poduzece);
	    stmt.setString(2, w_godina);
	    stmt.setString(3, w_trgovina);
	    // The dates are bound as java.sql.Date, so the BETWEEN compares calendar days and includes
	    // both ends of the range.
	    stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
	    stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));

	    ResultSet rs = stmt.executeQuery();

	    // An empty range raises a BMException before any page content is written, so the user gets
	    // a dialog instead of a blank report.
	    if (!rs.next()) {
		// there are no records to list
		throw new BMException(Fun.Convert("Ne postoje temeljnice u zadanom intervalu."));

	    } else {
		// Rewinds so the loop below starts from the first row.
		rs.beforeFirst();

		// prepare document to output

		Cell cell = null;
		Table datatable = null;

		// Writes the first page header. Later headers are written only when a table does not fit.
		PageHead();

		while (rs.next()) {
		    konto = Fun.myGetLong(rs, "konto");
		    // Control break. When the konto changes, the totals of the previous konto go into the
		    // table still holding that konto's last row. The totals are therefore always printed
		    // on the same page as their last detail row.
		    if (o_konto != konto) {
			// Skipped on the first row, where o_konto is still 0 and there is nothing to total.
			if (o_konto != 0) {
			    // insert totals
			    if (datatable == null) {
				datatable = getTable();
			    }
			    UkupnoKonto(datatable, o_konto, wk_dug, wk_pot, wk_dugd, wk_potd);
			    // clear sum fields
			    wk_pot = 0;
			    wk_potd = 0;
			    wk_dug = 0;
			    wk_dugd = 0;
			}

			o_konto=konto;

		    }
		    
		    // datumk, temelj and si are the group columns from the query, and the four amounts are
		    // its summed columns.
		    datumk = Fun.myGetDate(rs, "datumk");
		    temelj = Fun.myGetLong(rs, "temelj");
		    si = Fun.myGetInt(rs, "si");

		    fak = Fun.myGetDouble(rs, "iznfak");
		    upl = Fun.myGetDouble(rs, "iznupl");

		    fakd = Fun.myGetDouble(rs, "iznfakd");
		    upld = Fun.myGetDouble(rs, "iznupld");

		    // insert previous row, first check if it fits on this page, otherwise move to new page

		    if (datatable != null) {
			// Each row is kept in its own table and added only when the next row arrives, so the
			// last one can still take totals. fitsPage with a margin of 4 decides whether a new
			// page and header come first. Example: a table needing more than the space left on a
			// page moves to the next page after PageHead.
			if (!writer.fitsPage(datatable, 4)) {
			    // move to new page
			    document.newPage();
			    PageHead();
			}
			document.add(datatable);
		    }

		    // get table

		    datatable = getTable();

		    // Cell order must match the header: konto, date, temelj, si, then four amounts, making
		    // eight cells to fill the eight-column table.
		    cell = new Cell(new Phrase(konto + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(Fun.FormatDate(datumk, this.stdateFormat), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(temelj + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(si + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    // The oznaka = 1 sums go in the fifth and seventh columns and the other sums in the
		    // sixth and eighth, matching the totals added below.
		    cell = new Cell(new Phrase(fiznos.format(upl), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(fak), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(upld), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(fakd), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    //				totali 
		    wk_dug = wk_dug + upl;
		    // Each amount is added to both the konto sum and the range sum. Example: rows with upl
		    // 100 and 50 on one konto give wk_dug and wu_dug of 150.
		    wu_dug = wu_dug + upl;

		    wk_pot = wk_pot + fak;
		    wu_pot = wu_pot + fak;

		    wk_dugd = wk_dugd + upld;
		    wu_dugd = wu_dugd + upld;

		    wk_potd = wk_potd + fakd;
		    wu_potd = wu_potd + fakd;

		}
		// insert last konto total
		if (datatable == null) {
		    datatable = getTable();
		}
		// After the loop, datatable holds the last detail row. The last konto's totals and the
		// range total are appended to it and checked for fit, so the closing block stays on one
		// page with that row.
		UkupnoKonto(datatable, o_konto, wk_dug, wk_pot, wk_dugd, wk_potd);
		// insert interval total
		Sveukupno(datatable, wu_dug, wu_pot, wu_dugd, wu_potd);

		// check if fits on this page, if not move to new one

		if (!writer.fitsPage(datatable, 4)) {
		    document.newPage();
		    PageHead();
		}

		// and finaly insert it

		document.add(datatable);

	    }
	    // Closed only on the normal path. The connection itself is closed by the constructor.
	    rs.close();
	    stmt.close();

	} catch (BMException ep) {
	    throw new BMException(ep.getMessage());
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new BMException(e.getMessage());
	}
    }

    /**
     * Appends three rows to the given table: konto sums, balances and a small spacer. Each row
     * fills exactly the eight columns. Exceptions are only printed, so a font failure leaves the
     * table without totals.
     */
    private void UkupnoKonto(Table tab, long konto, double dug, double pot, double dugd, double potd) {

	com.lowagie.text.pdf.BaseFont wtimesb;
	com.lowagie.text.Font times4;
	com.lowagie.text.Font times8;
	java.text.DecimalFormat fiznos;

	try {
	    // The bold font is loaded from fontpathb on every call.
	    wtimesb = com.lowagie.text.pdf.BaseFont.createFont(this.fontpathb, com.lowagie.text.pdf.BaseFont.CP1250,
		    com.lowagie.text.pdf.BaseFont.EMBEDDED);
	    times4 = new com.lowagie.text.Font(wtimesb, 4, com.lowagie.text.Font.BOLD);
	    times8 = new com.lowagie.text.Font(wtimesb, 8, com.lowagie.text.Font.BOLD);
	    fiznos = new DecimalFormat("###,###,##0.00");

	    Table ltable = tab;
	    Cell cell = null;

	    // The label spans four columns, so the four sums fall under the four amount columns.
	    cell = new Cell(new Phrase("UKUPNO KONTO : " + konto, times8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setColspan(4);
	    ltable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(dug), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(pot), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(dugd), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(potd), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);

	    // novi red

	    cell = new Cell(new Phrase("SALDO ZA " + konto, times8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    // The label spans five columns, so dug - pot lands under the sixth column, a blank fills
	    // the seventh and dugd - potd fills the eighth. Example: dug 1500, pot 400 prints
	    // 1,100.00.
	    cell.setColspan(5);
	    ltable.addCell(cell);
	    //---
	    cell = new Cell(new Phrase(fiznos.format(dug - pot), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);

	    //-----
	    cell = new Cell(new Phrase(" ", times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    //-----
	    cell = new Cell(new Phrase(fiznos.format(dugd - potd), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);

	    // dummy red	

	    cell = new Cell(new Phrase("", times4));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    // An empty cell spanning all eight columns with font size 4 and leading 4 adds a thin gap
	    // between konto blocks.
	    cell.setColspan(8);
	    cell.setLeading(4);
	    ltable.addCell(cell);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Appends the range totals in the same layout as UkupnoKonto, without the spacer row. The
     * foreign-amount balance spans the last two columns, so the row still totals eight. Exceptions
     * are only printed.
     */
    private void Sveukupno(Table tab, double dug, double pot, double dugd, double potd) {

	com.lowagie.text.pdf.BaseFont wtimesb;
	com.lowagie.text.Font times8;
	java.text.DecimalFormat fiznos;

	try {
	    wtimesb = com.lowagie.text.pdf.BaseFont.createFont(this.fontpathb, com.lowagie.text.pdf.BaseFont.CP1250,
		    com.lowagie.text.pdf.BaseFont.EMBEDDED);
	    times8 = new com.lowagie.text.Font(wtimesb, 8, com.lowagie.text.Font.BOLD);
	    fiznos = new DecimalFormat("###,###,##0.00");

	    Table ltable = tab;
	    Cell cell = null;

	    cell = new Cell(new Phrase("UKUPNO PERIOD :", times8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setColspan(4);
	    ltable.addCell(cell);
	    //---
	    cell = new Cell(new Phrase(fiznos.format(dug), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    //---
	    cell = new Cell(new Phrase(fiznos.format(pot), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    //---
	    cell = new Cell(new Phrase(fiznos.format(dugd), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    //---
	    cell = new Cell(new Phrase(fiznos.format(potd), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);

	    // novi red
	    //---
	    cell = new Cell(new Phrase("SALDO ZA PERIOD :", times8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setColspan(5);
	    ltable.addCell(cell);
	    //---
	    cell = new Cell(new Phrase(fiznos.format(dug - pot), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    ltable.addCell(cell);
	    //---
	    cell = new Cell(new Phrase(fiznos.format(dugd - potd), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(2);
	    ltable.addCell(cell);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    // ----------------------------------------------------------------------------------------------------------------------------------
    // CUSTOM FUNCTIONS & PROCEDURES 
    // ----------------------------------------------------------------------------------------------------------------------------------

    private Table getTable() throws BadElementException, DocumentException {
	// create table, set table properties
	Table datatable = new Table(8);
	// The negative offset pulls each table up against the previous one, so row tables appear as
	// one continuous listing.
	datatable.setOffset(-6f);
	datatable.setPadding(0f);
	datatable.setSpacing(2f);
	// The eight widths add up to 100, so each is a percentage of the page width given by
	// setWidth(100).
	float[] headerwidths = { 8, 10, 12, 10, 15, 15, 15, 15 }; // percentage
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	// Missing trailing cells in a row are filled with empty cells, which keeps the grid aligned.
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
    }

    /**
     * Writes the page header: unit name, logo, title block and column headings. It is called at
     * report start and after every newPage. Any exception is printed and stops the rest of that
     * header, but not the report.
     */
    private void PageHead() {
	try {
	    // prepare fonts 
	    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
	    BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

	    Font times8 = new Font(wtimes, 8, Font.NORMAL);
	    Font times8b = new Font(wtimesb, 8, Font.BOLD);
	    Font times10 = new Font(wtimes, 10, Font.NORMAL);
	    Font times12b = new Font(wtimesb, 12, Font.BOLD);

	    // insert table etc	

	    Table tablenaslov = getTable();
	    Cell cell = null;

	    // GetNazivOJ needs the open connection, which Report0 creates before the first call here.
	    cell = new Cell(new Phrase(this.GetNazivOJ(this.w_poduzece, this.w_trgovina), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setColspan(8);
	    tablenaslov.addCell(cell);

	    // once the table is added it cannot be modified, so we add it to the document and then
	    document.add(tablenaslov);

	    // we add the header logo

	    PdfContentByte cb = writer.getDirectContent();
	    // Default logo box and position, in points from the page's lower-left corner. They are
	    // used when the settings fail to parse; values parsed before the failure are kept.
	    float logoWidth = 100f;
	    float logoHeight = 50f;
	    float x = 400f;
	    float y = 790f;
	    try {
		logoWidth = Float.parseFloat(logoX);
		logoHeight = Float.parseFloat(logoY);
		x = Float.parseFloat(logoposX);
		y = Float.parseFloat(logoposY);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    try {
		// A missing or unreadable logo file is printed and skipped, so the header is still written
		// without the image.
		Image jpeg = Image.getInstance(logoFile);
		jpeg.scaleToFit(logoWidth, logoHeight);
		// Draws directly on the page at absolute coordinates, outside the table flow, so the logo
		// does not push the following tables down.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
	    } catch (Exception e) {
		e.printStackTrace();
	    }

	    // create table again and set offset to align 

	    tablenaslov = getTable();
	    // The offset is the configured logoOfset minus 12 points, placing the title relative to
	    // the separately drawn logo.
	    tablenaslov.setOffset(F_logoOfset-12);

	    // again when we add table we cant modify it so we create new one all the time	
	    // --------------------------------------------------
	    // naslov
	    // --------------------------------------------------

	    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("S P I S A K   P R E L A Z N I H  K O N T A "), times12b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellnaslov.setColspan(8);
	    cellnaslov.setLeading(12);
	    tablenaslov.addCell(cellnaslov);
	    
	    // Prints the validated range with stdateFormat, whatever pattern was used to parse the
	    // arguments.
	    cellnaslov = new Cell(new Phrase("ZA INTERVAL OD " + Fun.FormatDate(wd_datumod, this.stdateFormat) + " DO  " + Fun.FormatDate(wd_datumdo, this.stdateFormat), times10));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellnaslov.setColspan(8);
	    cellnaslov.setLeading(12);
	    tablenaslov.addCell(cellnaslov);
	    
	    // The third title line is the date the report was produced.
	    cellnaslov = new Cell(new Phrase(Fun.FormatDate(new java.util.Date() , this.stdateFormat), times8));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellnaslov.setColspan(8);
	    cellnaslov.setLeading(12);
	    tablenaslov.addCell(cellnaslov);
	    
	    document.add(tablenaslov);
	
	    // Column headings are a separate table with top and bottom borders, in the same
	    // eight-column layout as the data rows.
	    Table zagtable1 = getTable();
	    zagtable1.setOffset(-2f);
	    
	    Cell cellz = null;

	    cellz = new Cell(new Phrase(Fun.Convert("Konto"),times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Datum",times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Broj temeljnice",times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Simbol",times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Duguje",times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Duguje (dev)",times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase(Fun.Convert("Potra`uje (dev)"),times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    // The headings are added last, so the first data table added after PageHead sits directly
	    // under them.
	    document.add(zagtable1);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Returns the trimmed nazorgj from torgjed for the company and unit code at nivoorg 10, or an
     * empty string when no row matches. SQL errors are printed and rethrown as BMException with
     * the same message.
     */
    public String GetNazivOJ(String poduzece, String oj) throws BMException {

	String naziv = "";

	try {

	    String sql = "select nazorgj"
		    + "   from torgjed"
		    + "  where "
		    + "       poduzece = ?"
		    + "   and nivoorg  = 10"
		    + "   and siforgj  = ?";
	    // A new statement is prepared and closed on every call, including once per page header.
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

	    return naziv;

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    throw new BMException(sqle.getMessage());
	}
    }

    // ----------------------------------------------------------------------------
    // MAIN FUNCTION 
    // ----------------------------------------------------------------------------

    public static void main(String[] args) {

	try {
	    // The constructor does all of the work, from argument parsing through opening the PDF.
	    Sd06p14_1 report = new Sd06p14_1(args);
	    try
	    {
	    	report.wait(100);
	    } catch (Exception e)
	    {
	    }
	} catch (BMException e) {
	    e.printStackTrace();
	    // BMException messages, such as a missing date or an empty range, are shown to the user in
	    // a dialog.
	    Fun.ErrDialog(null, e.getLocalizedMessage());
	}
	catch (Exception e) {
	    e.printStackTrace();
	}

    }

}
