/*
 * Builds a landscape A4 PDF that lists the archived card entries of one partner in one company,
 * then passes the file's path to Fun.run. main takes the command-line arguments, reads settings
 * through IniXml, opens the JDBC connection held in con, creates a temp PDF in pdfDirectory, and
 * lets citaj_logo override the logo settings from tlogo. It then opens the document and calls
 * Report0, which queries f_tkart_arh and writes one seven-column table per row below the heading
 * that PageHead draws. The static document and writer and the connection are shared by all
 * methods, so the connection must exist before citaj_logo runs, and the document must be open
 * before Report0 and PageHead add content. MyPageEvents draws a footer with "page N / total" on
 * each page and fills in the total when the document closes.
 */
package hr.obradex.ft.ft04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTextArea;

public class Ft04p01_5 {

	/**
	 * Shared with PageHead, Report0 and the page events; set in main before any content is added.
	 */
	static Document document = null;

	static PdfWriter writer;

	public String databaseDirectory = "";

	/**
	 * Starts as pdfDirectory plus naziv_liste plus ".pdf", and is replaced by the temp file's
	 * canonical path when that file can be created.
	 */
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

	public String logoposXr = "";

	public String logoposYr = "";

	public String logoOfset = "";

	public String fontpath = "";

	public String potpisfontpath = "";

	/**
	 * Numeric form of logoOfset, used as the space above the title table in PageHead.
	 */
	public float F_logoOfset = 0F;

	public Connection con;

	/**
	 * Used as the temp file prefix; createTempFile inserts generated characters between it and
	 * ".pdf".
	 */
	public String naziv_liste = "Kartica_arh-";

	// parametri

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	// pomocne za obradu

	public String w_nazskla = "";

	public int wbrojac = 0;

	public int ppppp = 0;

	public int i = 0;

	public double pom_calc = 0.0D;

	public int w_sifpart = 0;

	public String w_nazpart1 = "";

	public String w_nazpart2 = "";

	public String w_ulpart = "";

	public String w_mjepart = "";

	public String w_nazmje = "";

	public String w_oib = "";

	// ---- parametri ----

	public String p_sifpartod = "";

	public String p_sifpartdo = "";

	public String p_sifspod = "";

	public String p_sifspdo = "";

	public String p_datumod = "";

	public String p_datumdo = "";

	public String p_opis = "";

	public String p_status = "";

	/**
	 * Space set before each data-row table; Report0 resets it to 4 before the loop.
	 */
	int w_ofset = 4;

	JTextArea w_komentar;

	JTextArea w_polje1;

	/**
	 * Filled by citaj_partnera and shown in the title on every page.
	 */
	public String w_nazpart = "";

	/**
	 * Needs at least seven arguments here, and Report0 also reads an eighth (args[7], the partner
	 * code); with fewer, Report0's RuntimeException reaches the catch below, so the document is
	 * not closed and Fun.run is not called.
	 */
	public void main(String[] args) {

		// ucitavanje parametara sa komande linije

		w_poduzece = args[0];

		w_nivo = args[1];

		w_skladiste = args[2];

		w_trgovina = args[3];

		w_godina = args[4];

		w_status = args[5];

		w_operater = args[6];

		// ============

		// ucitavanje parametara iz ini filea

		try {
			// If loading the settings fails, only the stack trace is printed and the lookups below
			// still run.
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

		// Fallback name, kept only if the temp file cannot be created below.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// pravljenje connectiona

		try {
			String databaseDriverName = dbDriver;

			// Loading the driver class lets DriverManager find it; on failure con stays null, and
			// later queries fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// pravljenje tmpfilea

		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_liste);

		try {
			// Creates a file with a generated name, so repeated runs do not overwrite each other's
			// PDFs.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ==================

		logoFile = IniXml.opcije.get("logoFile", "N/A");

		logoX = IniXml.opcije.get("logoX", "N/A");

		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");

		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoposXr = IniXml.opcije.get("logoposXr", "N/A");

		logoposYr = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// -------------------------
		// zamjena logo
		// -------------------------

		citaj_logo();

		// ================

		F_logoOfset = Float.parseFloat(logoOfset);

		// pravljenje dokumenta

		try {

			// Rotated A4 gives a landscape page; the footer's x of 794 in MyPageEvents assumes
			// that width.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			MyPageEvents events = new MyPageEvents();

			// The events must be registered before open so onOpenDocument can create the footer
			// template.
			writer.setPageEvent(events);

			document.addAuthor("Acme d.o.o.");

			document.addCreator("Ft.java ver. 1.04");

			document.addSubject("Fintess");

			document.open();

			// sadrzaj pdffile-a

			Report0(args);

			// uspjesno zatvaranje pdffile

			document.close();

			// Closed only after Report0, because PageHead and citaj_partnera still query through
			// it.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The finished PDF's path is passed as the only element of the array.
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// -------------------------
	// Report0 - kartice kupaca
	// -------------------------

	private void Report0(String[] args) {

		try {

			w_poduzece = args[0];

			w_nivo = args[1];

			w_skladiste = args[2];

			w_trgovina = args[3];

			w_godina = args[4];

			w_status = args[5];

			w_operater = args[6];

			p_sifpartod = args[7];

			// Cp1250 encoding with embedding lets the font at fontpath show Central European
			// letters.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 8, Font.BOLD);

			// Archived entries for one partner, with each service's name taken from f_tsprave
			// through a left join, so naziv may be null when the service is missing; sorted by
			// service, then by row number.
			String sql = " select "
					+ "  t1.poduzece "
					+ ", t1.sifpart "
					+ ", t1.datum "
					+ ", t1.redbr"
					+ ", t1.oper"
					+ ", t1.opis"
					+ ", t1.status"
					+ ", t1.sifsp"
					+ ", t1.datum_arhive"
					+ ", t2.naziv "
					+

					"  from f_tkart_arh t1"
					+ "   left join f_tsprave t2 "
					+ "    on "
					+ "  t1.poduzece = t2.poduzece "
					+ "   and "
					+ "  t1.sifsp   =  t2.sifsp"
					+

					"  where "
					+ "        t1.poduzece    = ? "
					+ " and "

					+

					"  t1.sifpart     = ? "

					+ " order by t1.sifsp, t1.redbr ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, p_sifpartod);
			ResultSet rs = stmt_read.executeQuery();

			Fun.MyDebug(sql);

			// Heading for the first page; it is drawn even when the query returns no rows.
			PageHead(args);

			Cell cell = null;

			Table datatable = null;

			boolean prvi_prolaz = true;

			w_ofset = 4;

			int i = 0;

			while (rs.next()) {

				if (prvi_prolaz) {

					prvi_prolaz = false;

				}

				// Each row is its own table, so the fit check below can move a single row to a new
				// page.
				datatable = getTable();

				datatable.setOffset(w_ofset);

				// Running count shown in the first column, 1 for the first row.
				i++;

				// rb
				{
					// The cells must follow the order of the headings in PageHead: Rb., Red.br.,
					// Usluga, Opis usluge, Datum, Komentar, Status.
					cell = new Cell(new Phrase(i + "", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Table.BOX);
					cell.setColspan(1);
					datatable.addCell(cell);

				}

				{
					cell = new Cell(new Phrase(Fun.myGetString(rs, "redbr"),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Table.BOX);
					cell.setColspan(1);
					datatable.addCell(cell);
				}

				{
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifsp"),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Table.BOX);
					cell.setColspan(1);
					datatable.addCell(cell);

				}

				{
					cell = new Cell(new Phrase(Fun.myGetString(rs, "naziv")
							.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Table.BOX);

					datatable.addCell(cell);
				}

				{
					// Assumes the value is shaped YYYY-MM-DD and rebuilds it as DD.MM.YYYY;
					// substring(8) keeps everything after the month, so a trailing time part would
					// stay on the day, and a null date throws.
					String ddd = rs.getString("datum");

					String dday = ddd.substring(8);

					String dmonth = ddd.substring(5, 7);

					String dyear = ddd.substring(0, 4);

					cell = new Cell(new Phrase(dday + "." + dmonth + "."
							+ dyear, cour10));

					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Table.BOX);

					datatable.addCell(cell);
				}

				{

					cell = new Cell(new Phrase(
							Fun.myGetString(rs, "opis").trim(), cour10));

					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Table.BOX);

					datatable.addCell(cell);

				}
				
				{

					cell = new Cell(new Phrase(
							Fun.myGetString(rs, "status"), cour10));

					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Table.BOX);

					datatable.addCell(cell);

				}

				// If the row would not fit with a 4-point margin, a new page is started and the
				// heading repeated before the row is added.
				if (!writer.fitsPage(datatable, 4.0f)) {
					document.newPage();

					PageHead(args);
				}

				document.add(datatable);

			}

			rs.close();
			stmt_read.close();

		} catch (Exception e) { // Catch exception if any
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * Single borderless column at full width, used for the page title.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Seven columns with relative widths (sum 104), so, for example, the description column gets
	 * 30/104 of the page width; shared by the heading row and every data row so their columns line
	 * up.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(7);

		datatable.setPadding(-5);
		datatable.setSpacing(10);

		float[] headerwidths = { 6, 10, 10, 25, 12, 30, 11 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Draws the logo at a fixed place, then the title with the partner's name and the column
	 * headings; any failure, such as a missing logo file, skips the rest of the heading but not
	 * the report.
	 */
	private void PageHead(String args[]) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour12b = new Font(wtimes, 8, Font.BOLD);

			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when the configured values cannot be parsed as numbers.
			float logoWidth = 100F;
			float logoHeight = 50F;
			float logoPosX = 400F;
			float logoPosY = 790F;

			try {

				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);

			jpeg.scaleToFit(logoWidth, logoHeight);
			// The matrix scales the image to its fitted size and places its lower-left corner at
			// logoPosX, logoPosY, outside the normal text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX, logoPosY);

			// iz tpartnera naziv

			citaj_partnera(p_sifpartod);

			// vtitle page koji se ponavlja

			Table tablenaslov = getTableNaslov();

			String w_tekst = " Arhiva kartice korisnika  " + p_sifpartod
					+ " - " + w_nazpart.trim();

			Cell cellnaslov = new Cell(
					new Phrase(w_tekst, cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);

			// Places the title F_logoOfset points below the previous content, leaving room for the
			// logo.
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);

			// zaglavlje kolona

			Table zagtable1 = getTable();

			zagtable1.setOffset(10);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Rb.", cour12b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);

			cellz.setColspan(1);

			cellz.setBorder(Table.BOX);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Red.br.", cour12b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);

			cellz.setColspan(1);

			cellz.setBorder(Table.BOX);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Usluga", cour12b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);

			cellz.setColspan(1);

			cellz.setBorder(Table.BOX);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis usluge", cour12b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);

			cellz.setColspan(1);

			cellz.setBorder(Table.BOX);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", cour12b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);

			cellz.setColspan(1);

			cellz.setBorder(Table.BOX);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Komentar", cour12b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);

			cellz.setColspan(1);

			cellz.setBorder(Table.BOX);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Status", cour12b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);

			cellz.setColspan(1);

			cellz.setBorder(Table.BOX);

			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ------------------
	// inner class
	// ------------------

	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		/**
		 * Creates the font, the direct content and a 50 by 50 template once; if font creation
		 * fails, the exceptions are ignored.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {

			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);

				cb = writer.getDirectContent();

				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		/**
		 * Writes the 4-point footer text at the bottom left and "Strana N  /  " right-aligned at x
		 * 794, then places the template at the same point so the total follows the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();

			String potpis = "Acme Systems";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();

			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);

			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);

			cb.endText();

			// ukupan broj strana upisuje se u template na zatvaranju dokumenta
			cb.addTemplate(template, 794, 18);

		}

		/**
		 * By close the writer's counter is already one past the last page, so a 3-page report
		 * writes 3 into the template, and every page's footer shows it.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {

			template.beginText();

			template.setFontAndSize(bf, 8);

			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();

		}

	}

	// ------------------------------

	private boolean citaj_partnera(String sifpart) { // iz tpartnera...

		try {

			// This uses the connection main opened, which main closes after the report.

			String sql = "select "
					+ "t1.nazpart1  "
					+ "  from tpartner t1 "
					+

					"   where "
					+ "          t1.sifpart    = ? "
					+ " and "
					+ "     t1.poduzece  = ? "
					+ " ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_nazpart = "Ne postoji !!";
			} else {
				w_nazpart = Fun.myGetString(rs, "nazpart1");
			}

			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// ------------------------------

	private boolean citaj_logo() { // iz tlogo

		try {

			String sql = "select *    from tlogo  where " + "poduzece = ? "
					+ "and   oj       = ? "

			;

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// Stored names are relative to the resources directory.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();

				logoposX = rs.getString("logoposxls").trim();
				logoposY = rs.getString("logoposyls").trim();

				logoOfset = rs.getString("logoofsets").trim();

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Formats through RFormat with arguments 0 and 18, trims the result, then removes every dot.
	 */
	String FormatDouble(double val) {

		String siz = "";

		siz = RFormat.RFormat(val, 0, 18).trim();

		siz = siz.replaceAll("\\.", "");

		return siz;

	}

}
