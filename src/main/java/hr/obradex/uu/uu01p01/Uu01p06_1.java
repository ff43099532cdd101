/*
 * Builds a PDF report of rows from trate_reg joined to tug_registar and tpartner, then passes the
 * finished file to Fun.run. The constructor loads settings through IniXml, takes eight positional
 * arguments, creates a uniquely named PDF in the configured directory, prepares fonts and calls
 * Report0 between document.open and document.close. Report0 opens the connection, runs one
 * parameterized query and adds one small table per result row, calling PageHead first and again on
 * each page break. PageHead draws the logo straight onto the page, then adds a title table and a
 * column header table. The document, writer, connection, fonts and w_ fields are instance state
 * shared across these methods, and con is opened in Report0 but closed in the constructor.
 */
package hr.obradex.uu.uu01p01;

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

import org.jfree.data.general.DefaultValueDataset;

public class Uu01p06_1 {

	Document document = null;

	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath ="";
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
	float F_logoOfset = 0f;

	Connection con;

	/**
	 * Used as the temp-file prefix and in the fallback PDF name.
	 */
	String naziv_liste = "Nepovezane_rate_ugovora_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_konta = "";

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd-MM-yyyy";

	String w_do = "";

	/**
	 * Per-row values, overwritten by Report0 for each result row before its cells are built.
	 */
	int    w_sifug_reg = 0;
	int    w_sifrate   = 0;
	String w_datum     = "";
	String w_sifpart   = "";
	double w_iznos     = 0;
	String w_nazpart   = "";

	DefaultValueDataset dataset;

	com.lowagie.text.Font times8b = null;
	com.lowagie.text.Font times8  = null;
	DecimalFormat fiznos   = null;

	public Uu01p06_1(String[] args) throws BMException {

		try {
			 // A failure here is only printed, and construction goes on to read the settings.
			 IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver",	"N/A");
		dbUrl               = IniXml.opcije.get("dbUrl",		"N/A");
		dbUser              = IniXml.opcije.get("dbUser",		"N/A");
		dbPassword          = IniXml.opcije.get("dbPassword",	"N/A");

		dateFormat          = IniXml.opcije.get("dateFormat",	"dd/MM/yyyy");

		// Fallback name, kept only if temp-file creation below fails; no separator is inserted, so
		// pdfDirectory must end with one.
		sNameOfPdf = new StringBuilder(pdfDirectory).append(naziv_liste).append(".pdf").toString();

		// args needs at least eight elements, or an ArrayIndexOutOfBoundsException leaves the
		// constructor before any PDF is written.
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];
		w_do          = args[7];

		
		File pdfDirFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);
		
		try
		{
			// createTempFile inserts a unique part between prefix and ".pdf", so repeated runs do
			// not overwrite one file.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		logoX    = IniXml.opcije.get("logoX", "N/A");
		logoY    = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr    = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
		fontpath    = IniXml.opcije.get("fontpathk", "N/A");
		fontpathb    = IniXml.opcije.get("fontpathkb", "N/A");

		// Outside any try: a missing logoOfset key leaves "N/A", and parseFloat then throws
		// NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 portrait with 26 pt left and right margins and 25 pt top and bottom.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addSubject("Nepovezane rate ugovora");

			// Both fonts are embedded with the Cp1250 encoding, from the fontpathkb and fontpathk
			// settings.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);

			times8b = new com.lowagie.text.Font(wtimesb, 10, Font.BOLD);
			times8  = new com.lowagie.text.Font(wtimes, 10, Font.NORMAL);

			// Content may only be added between open and close; close writes out the file that
			// Fun.run receives below.
			document.open();

			Report0();

			document.close();

			try {
				// Any error while closing the connection is only logged.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	private void Report0() throws BMException {

		try {
			// This local times8 hides the field of the same name but uses the same 10 pt settings.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes, 10, Font.NORMAL);

			// Groups by three and keeps two decimals: 1234567.5 gives 1,234,567.50, with
			// separators taken from the default locale.
			fiznos   = new DecimalFormat("###,###,##0.00");

			// w_poduzece is parsed and concatenated, while w_do is bound as the single parameter.
			// A non-numeric w_poduzece throws NumberFormatException, which the generic catch at
			// the end only prints. The t3.datum condition drops registar rows that have no
			// matching t3 row, since a null date fails the comparison.
			String strsql = new StringBuilder(
					"select t3.sifug_reg ,        ").append(
					"	  	t3.sifrate   ,        ").append(
					"        t3.datum     ,        ").append(
					"	  	t3.iznos     ,        ").append(
					"        t2.sifpart   ,        ").append(
					"        t2.nazpart1        ").append(
				"from  tug_registar t1           ").append(
				"left join trate_reg t3 on t1.poduzece = t3.poduzece and t1.sifug_reg = t3.sifug_reg,   ").append(
				"tpartner    t2                 ").append(
				"where  t1.poduzece =   ").append(Integer.parseInt(w_poduzece)).append(
				"  and  t3.datum    <= ?").append(
				"  and  t1.vrsta_ugovora = 0      ").append(
				"  and  t1.poduzece = t2.poduzece ").append(
				"  and  t1.sifpart  = t2.sifpart  ").append(
				"  and  coalesce(t3.brofak,0) = 0 ").append(
				" order by t3.sifug_reg, t3.datum  ").toString();

			try {
				String databaseDriverName = dbDriver ;
				// The driver class name comes from the dbDriver setting.
				java.lang.Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl , dbUser , dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Reaches the constructor because the outer catch rethrows BMException unchanged.
				throw new BMException(sqle.getMessage());
			}

			// A failed connection is reported above as BMException, so con is set here.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_do);
			ResultSet rs = stmt.executeQuery();

			// The header is drawn even when the query returns no rows.
			PageHead();

			Cell cell = null;

			Table datatable = null;
			while (rs.next()) {

				w_sifug_reg      = Fun.myGetInt(rs, "sifug_reg");
				w_sifrate        = Fun.myGetInt(rs, "sifrate");
				w_datum          = Fun.myGetString(rs, "datum");
				w_iznos          = Fun.myGetDouble(rs, "iznos");
				w_sifpart        = Fun.myGetString(rs, "sifpart");
				w_nazpart        = Fun.myGetString(rs, "nazpart1").trim();

				// Each row gets its own table so fitsPage can test it and the whole row moves to a
				// new page together.
				datatable = getTable();

				// Overrides the offset of -6 and padding of 0 set in getTable for these data rows.
				datatable.setPadding(-6);
				datatable.setOffset(-3);

				cell = new Cell(new Phrase(new StringBuilder("").append(w_sifug_reg).toString(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(new StringBuilder("").append(w_sifpart).append("  ").toString(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(new StringBuilder("    ").append(w_nazpart).toString(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(new StringBuilder("").append(w_sifrate).toString(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				// The installment and date cells span two rows, unlike the other four cells.
				cell.setRowspan(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(new StringBuilder("").append(w_datum).toString(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setRowspan(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// start a new page with the header when the row does not fit
				if (!writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

			}

		} catch (BMException ep) {
			throw ep;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a borderless six-column table at full width with relative widths 10, 10, 35, 15, 15,
	 * 15, which sum to 100. Callers adjust its offset and padding as needed.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);

		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 10,10,35,15,15,15};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

 	/**
 	 * Every exception is printed and swallowed: if the logo cannot be loaded, that page gets
 	 * neither title nor column headers.
 	 */
 	private void PageHead() {

 		try {

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times12b = new Font(wtimesb, 14, Font.BOLD);

			Table tablenaslov = getTable();

			PdfContentByte cb = writer.getDirectContent();

			// Defaults apply to any value not reached before a parse failure: if logoX parses but
			// logoY fails, the width is taken from settings and the other three keep these
			// defaults.
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosX = 400;
			float logoPosY = 790;

			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				// The logo position uses the logoposXr and logoposYr settings, not logoposX and
				// logoposY.
				logoPosX = Float.parseFloat(logoposXr);
				logoPosY = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);

			jpeg.scaleToFit(logoWidth, logoHeight);

			// Places the scaled image at an absolute position, outside the table flow, so it does
			// not push the tables down.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

			tablenaslov = getTable();
			// The logoOfset setting moves the title table down from the previous content.
			tablenaslov.setOffset(F_logoOfset);

			// w_do is shown with dashes replaced by dots, so dd-MM-yyyy input appears as
			// dd.MM.yyyy.
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert(  new StringBuilder("Nepovezane rate izlaznih ugovora do datuma ").append(w_do.replaceAll("-", ".")).toString()), times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

					Table zagtable1 = getTable();
					zagtable1.setOffset(10f);

					Cell cellz = null;

					// Header cells have only top and bottom borders, and each cell's alignment
					// matches its data column.
					cellz = new Cell(new Phrase(Fun.Convert("Ugovor"), times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Partner", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Naziv partner", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase(Fun.Convert("[ifra rate") , times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Datum", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Iznos", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

			document.add(zagtable1);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {
		try {
			Uu01p06_1 m = new Uu01p06_1(args);
			try {
				m.wait();
			} catch (Exception e) {}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null  ,e.getLocalizedMessage());
		}
	}

}
