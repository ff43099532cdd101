/*
 * Builds a one-page A4 PDF report from ini settings, writes it to a uniquely named temp file in
 * the configured directory, and passes the finished path to Fun.run. The content is a centered
 * title, an empty two-column header table, and a one-column table holding the ninth command-line
 * argument in bold. main reads the settings, opens the document, calls Report0 and then closes
 * both the document and the connection con. Report0 opens con and calls PageHead. The static
 * document and writer are shared by all methods, so main must open the document before Report0
 * adds anything.
 */
package hr.obradex.gk.gk13p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;

public class Gk13p01_5 {

	/**
	 * Shared with PageHead and Report0, which add elements to it, so it must already be open when
	 * they run.
	 */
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

	/**
	 * Parsed in main and used by getTableNaslov as the title table's offset.
	 */
	float F_logoOfset;

	Connection con;

	/**
	 * Used as the fallback file name and as the temp-file prefix.
	 */
	String naziv_cjenika = "Knjiz_fak_GK";

	public void main(String[] args){

		// dohvati konstantne podatke iz ini file-a
		try {
			// A failure here is only printed, so the get calls below still run.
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

		// Fallback path, used only if the temp file below cannot be created. No separator is
		// added, so pdfDirectory must end with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika +  ".pdf";

		// tempp file
		File pdffile3 =  new File(pdfDirectory);
		File pdffile1 =  new File(naziv_cjenika); //inicijaliziraj varijablu
		try {
			// createTempFile inserts a generated part between the prefix and ".pdf", so repeated
			// runs never overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// This is outside any try, so a non-numeric logoOfset (such as the "N/A" default) throws
		// NumberFormatException and main ends before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {

			// Left and right margins are 26 points, and top and bottom margins are 25.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page events are registered before open so they apply from the first page.
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa partnera"));
			document.open();

			// Report0 catches its own exceptions, so the document is still closed and passed on
			// even if the content fails.
			Report0(args);

			document.close();

			//Close conection
			try{
				// con is set in Report0. If it stayed null, the NullPointerException is caught and
				// printed here.
				con.close();
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = {
					sNameOfPdf
			};         
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) {

		try {

			// Db connection *****************************
			try{
				String databaseDriverName = dbDriver;

				// Loads the driver class named in the ini so that DriverManager can find it.
				Class.forName( databaseDriverName ).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour10 = new Font(wtimes,10, Font.NORMAL);
			Font cour10b= new Font(wtimes,12, Font.BOLD);

			// Replaces the first connection with a fresh one. A failure here is not caught
			// locally, so the outer catch skips the title and body.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			PageHead();

			Table datatable = getTable();

			Cell cell1 = new Cell(new Phrase(" ", cour10));

			try{
				// args[8] is the ninth argument. If there are fewer than nine, or args is null,
				// the catch adds a blank bold cell instead.
				cell1 = new Cell(new Phrase(args[8],cour10b));

			} catch(Exception sqle){
				cell1 = new Cell(new Phrase(" ", cour10b));
			}

			cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell1);

			document.add(datatable);

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds a one-column, full-width, borderless table for the body line.
	 */
	private static Table getTable() throws BadElementException, DocumentException {

		int Cols = 1;
		float Percents[] = {100};

		Table datatable = new Table(Cols);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float headerwidths[] = Percents; // percentage of fill
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	/**
	 * Same layout as getTable but shifted by F_logoOfset, so main must parse that value before
	 * PageHead runs.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		int Cols = 1;
		float Percents[] = {100};

		Table datatable = new Table(Cols);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = Percents; // percentage of fill
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Relative widths 15 and 75 give about 17% and 83% of the full width. The cells draw only
	 * bottom borders.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {

		int Cols = 2;
		float Percents[] = {15,75};

		Table datatable = new Table(Cols);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		float headerwidths[] = Percents; // percentage of fill
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);

		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private void PageHead() {
		try {

			// The font from fontpath is embedded with CP1250 encoding so Croatian characters in
			// the title render.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font cour_naslov_b= new Font(wtimes,14,Font.BOLD);

			Table tablenaslov = getTableNaslov();

			//NASLOV
			Cell cellnaslov = new Cell (new Phrase( " ", cour_naslov_b));

			// Replaces the placeholder cell from the line above, with the text passed through
			// Fun.Convert first.
			cellnaslov = new Cell (new Phrase(Fun.Convert("Izvještaj automatskog knjiženja UFA u glavnu knjigu"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);


			Table zagtable = getTableZaglavlje();

			// Adds the header table without any cells.
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
