/*
 * Builds an A4 PDF that lists, for the company number given as the first argument, the next free
 * partner code found in each of ten code intervals, and then hands the file to Fun.run. The
 * constructor reads its settings from IniXml.opcije, copies the arguments, creates a temporary PDF
 * file and opens the document and writer. It then calls Report0, which opens the JDBC connection
 * into con, calls PageHead for the logo, title and column header, and adds one row per interval
 * where a gap is found. After Report0 returns, the constructor closes the document and con, then
 * passes the file path on.
 */
package hr.obradex.fo.fo01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Fo01p01_1 {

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
	java.sql.Connection con;
	/**
	 * Prefix of the temporary PDF file name, and part of the fallback path built into sNameOfPdf.
	 */
	String naziv_liste = "Spisak_slijedecih_slobodnih_sifara_partnera_";

	/**
	 * Defaults are replaced by the arguments; of these seven fields only w_poduzece is read later,
	 * in the query in Report0.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	// ----------------------------------------------------------------------------------------------------------------------------------------------------------------
	public Fo01p01_1(String[] args) throws BMException {

		try {  // procitaj INI file
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// createTempFile below replaces this with a canonical path that has generated characters
		// between the prefix and ".pdf"; if that call fails, this concatenated path is kept.
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

		// parametri iz maina
		w_poduzece = args[0];
		// args needs at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException
		// out of the constructor, and main catches only BMException.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		logoX       = IniXml.opcije.get("logoX", "N/A");
		logoY       = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoposXr   = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr   = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");

		fontpath    = IniXml.opcije.get("fontpath", "N/A");
		fontpathb    = IniXml.opcije.get("fontpathb", "N/A");

		// logoOfset should be numeric. A missing value ("N/A") only prints the parse error.
		try {
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// Margins are 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			/** Footerom je vec definirana velicina papira */
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fo.java ver. 1.00");
			document.addSubject(Fun.Convert("Spisak slijedećih slobodnih šifara partnera"));
			document.open();

			// ispiši slobodne šifre
			Report0();
			// The document is closed before Fun.run so that the file is complete when it is handed
			// on; con is closed here because Report0 opened it.
			document.close();

			try {  // zatvori connection
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;

			Fun.run(ppp);

		} catch (BMException ep) {
			// BMException from Report0 is passed on with the same message; any other exception is
			// only printed, and the constructor returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	// -------------------------------------------------------------------------
	private void Report0() throws BMException {

		// definicije fontova

		try {
			// The font is loaded from fontpath with CP1250 encoding and embedded, so Croatian
			// letters can be drawn.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);

			// CONNECTION
			try {

				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				// If this fails, only the error is printed and con stays null, so createStatement
				// throws and the outer catch turns that into a BMException.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// PROCITAJ
			Statement stmt = con.createStatement();

			ResultSet rs = null;
			String strsql = "";

			int w_sifpart = 0;

			// The title and column header are written before the loop so they come ahead of the
			// interval rows.
			PageHead();

			// Intervals are 1–100000, 100001–200000, up to 900001–1000000; the first one is
			// narrowed to start at 10000.
			for (int i = 0; i <= 9; i++){
				int w_sifpart_od = (i*100000)+1;
				int w_sifpart_do = (i+1)*100000;
				// ako je 1. interval stavi od 10000
				if (w_sifpart_od < 10000) w_sifpart_od = 10000;

				// Sorting ascending is what lets the loop find the first gap by comparing
				// neighbouring codes.
				strsql = "select sifpart " +
						"     from tpartner    " +
							"where poduzece = " + Integer.parseInt(w_poduzece)+
							"   and sifpart  between " + w_sifpart_od +" and " + w_sifpart_do +
							" order by sifpart";

				// Running a new query on the same Statement closes the previous interval's
				// ResultSet, per JDBC, so only the last one is closed after the loop.
				rs = stmt.executeQuery(strsql);

				Cell cell = null;
				Table datatable = null;


				// The previous code starts at the interval's lower bound. Example for
				// 100001–200000 with codes 100001, 100002, 100005: differences are 0, 1, then 3,
				// so 100003 is reported.
				int old_sifpart = w_sifpart_od;

				// An interval with no codes, or with no gap between its codes, adds no row.
				while (rs.next()){
					w_sifpart = Fun.myGetInt(rs, 1);
					// prva rupa u nizu šifara je slijedeća slobodna šifra
					if (w_sifpart-old_sifpart > 1){
						datatable = getTable();
						// ispis intervala unutar kojega je šifra
						cell = new Cell(new Phrase("Interval od "+w_sifpart_od +" do "+w_sifpart_do, times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
						// ispis 1. slijedeće slobodne šifre
						cell = new Cell(new Phrase((old_sifpart+1)+"", times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);

						document.add(datatable);
						// Only the first gap in each interval is reported.
						break;
					}
					old_sifpart = w_sifpart;
				}

			}



			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	// -------------------------------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException {

		// Each call returns a new borderless table with three equal columns over the full width;
		// callers change only the offset.
		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 33, 33, 33 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows add only two cells, so the third column is filled with an empty cell.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// -------------------------------------------------------------------------
	private void PageHead() {

		try {

			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
			com.lowagie.text.Font times8b = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font times12b = new com.lowagie.text.Font(wtimesb, 12, com.lowagie.text.Font.BOLD);

			Table tablenaslov = getTable();

			PdfContentByte cb = writer.getDirectContent();

			// Fallback size and position. Parsing stops at the first bad value, so if logoposX is
			// "N/A", a and b are parsed while x and y stay 400 and 790.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the logo cannot be loaded, the catch below only prints the error, and the title
			// and header are skipped as well.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b); // dimensions
			// The image is drawn at absolute page coordinates x and y at its scaled size, outside
			// the flow of the tables.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); // position

			tablenaslov = getTable();
			tablenaslov.setOffset(50);

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak slijedećih slobodnih šifara partnera"), times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			// The title spans all three columns.
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(10);
			Cell cellz = null;

			// The header has two cells, matching the two cells each interval row adds.
			cellz = new Cell(new Phrase(Fun.Convert("Interval"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Slijedeća slobodna šifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -------------------------------------------------------------------------
	public static void main(String[] args) {

		try {
			// All work, including writing and handing on the PDF, happens inside the constructor.
			Fo01p01_1 m = new Fo01p01_1(args);
			try {
				m.wait();
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}

}
