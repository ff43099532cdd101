/*
 * Builds a PDF report of plan rows for one poduzece and godina. main reads settings through
 * IniXml, opens a JDBC connection and lets citaj_logo override the logo settings from table tlogo.
 * It then opens an iText document and hands it to Report0, which queries tplan_pro joined three
 * times to trobgrup, adds one nine-column table per row, and ends with a rule and a total row.
 * PageHead draws the logo, title, rules and column headings, and MyPageEvents stamps the page
 * number and a total that is filled in at close. The document, writer and connection are shared
 * through fields, so main must set them before the other methods run.
 */
package hr.obradex.mpvp.vp50p02;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp50p02_5 {

	/**
	 * Static, so every instance shares one open document and writer; PageHead and Report0 write
	 * through these fields rather than through parameters.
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
	public String potpisfontpath = "";
	public float F_logoOfset;

	// Varijable za komunikaciju sa bazom
	public Connection con;
	/**
	 * Serves as the temp-file prefix and as the base of the fallback PDF name; File.createTempFile
	 * needs a prefix of at least three characters.
	 */
	public String naziv_cjenika = "Plan_proizvodnje";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_nazprom = "";
	public String w_od = "";
	public String w_do = "";
	public String w_godzal = "";
	public int w_sifart = 0;
	public int w_sifskla = 0;
	public int w_sifpart = 0;
	public double sum_kol = 0.00;
	public double sum_vri = 0.00;

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.00;

	// globale
	public File pdffile3;
	public File pdffile1;

	public void main(String[] args) {

		// args[0] to args[6] fill the w_ fields, and args[7] is read too, for the fallback file
		// name and as a SQL fragment in Report0, so at least eight arguments are needed.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];


		// ini fajl
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;
		// Each key falls back to the text N/A when it is missing, so a missing dbUrl or fontpath
		// only shows up later as a failed connection or font load.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// This name is kept only if the temp file below cannot be created; with pdfDirectory /out/
		// and an empty args[7] it would be /out/Plan_proizvodnje-.pdf.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		// the report is written to a fresh temp file in the pdf directory
		try {
			// createTempFile inserts a unique middle part, so repeated runs never overwrite each
			// other; its canonical path then replaces the name built above.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// connect to database

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before getConnection; if
			// either step fails, con stays null and every later query throws and is logged.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// uzi parametre za logo
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		citaj_logo();

		// This parse sits outside any try: if no tlogo row matched and the ini has no logoOfset,
		// the text N/A makes parseFloat throw and main ends before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 with 26-point left and right margins and 25-point top and bottom margins, so
			// document.top() in PageHead is 842 - 25 = 817.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// The page event must be registered before open so that onOpenDocument creates the
			// footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			// metapodatci
			document.addAuthor("Example Software Ltd.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Plan proizvodnje"));
			document.open();
			// Report0 writes all content; close then fires onCloseDocument, which fills in the
			// total page count, so close must come after the last add.
			Report0(args, sNameOfPdf);

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The finished file's path is passed to Fun.run as a one-element argument array.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	} // end Main

	private void Report0(String[] args, String sNameOfPdf) {
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// The font is loaded with Cp1250 and embedded (third argument true), so Central
			// European characters in group names print from the file at fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 10, Font.NORMAL);
			Font courB6 = new Font(wtimes, 4, Font.BOLD);

			
			sNameOfPdf =sNameOfPdf.substring(sNameOfPdf.length()-15);
			
			// Each plan row is joined to trobgrup three times, once per group code, and every join
			// also matches poduzece, so a row whose group code has no trobgrup entry is left out.
			String sql = "select "

					+

					"     t1.sifrogr1  , " +
					"     t1.sifrogr2  , " +
					"     t1.sifrogr3  , " +
					"     t1.mjesec    , " +
					"     t1.kolicina  , " +
					"     t1.iznos     , " +

					"     t2.nazrogr as nazrogr1  , " +
					"     t3.nazrogr as nazrogr2  , " +
					"     t4.nazrogr as nazrogr3     "
					+ "from tplan_pro t1 , trobgrup t2 , trobgrup t3, trobgrup t4 "
					+ " where   t1.poduzece = ?"; // uvijek jedno poduzece

			sql = sql + "   and   t1.godina   = ?";

			sql += "   and   t2.poduzece = t1.poduzece ";
			sql += "   and   t2.sifrogr  = t1.sifrogr1 ";
			sql += "   and   t3.poduzece = t1.poduzece ";
			sql += "   and   t3.sifrogr  = t1.sifrogr2 ";
			sql += "   and   t4.poduzece = t1.poduzece ";
			sql += "   and   t4.sifrogr  = t1.sifrogr3 ";

			// args[7] carries additional filter conditions
			sql += args[7] + " order by t1.sifrogr1, t1.sifrogr2, t1.sifrogr3, t1.mjesec ";

			PreparedStatement stmt = con.prepareStatement(sql);
			// Both parameters go through BigDecimal, so a blank or non-numeric poduzece or godina
			// throws NumberFormatException here, and the catch below skips the whole table.
			stmt.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			stmt.setBigDecimal(2, new BigDecimal(w_godina.trim()));

			ResultSet rs = stmt.executeQuery();

			// head
			PageHead();

			// Used for both quantity and amount, with three decimals and grouping: 1234.5 prints
			// as 1,234.500 under English separators, and the symbols follow the default locale.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");

			Table datatable;
			Cell cell;

			sum_kol = 0.00;
			sum_vri = 0.00;

			// The first row keeps offset 0 so it sits below the heading; every later row gets -10,
			// which pulls it 10 points up toward the row before.
			int w_ofset = 0;
			while (rs.next()) {
				sum_kol += Fun.myGetDouble(rs, "kolicina");
				sum_vri += Fun.myGetDouble(rs, "iznos");

				// Each row is its own one-row table from getTable, so its column widths match the
				// heading and the total row exactly.
				datatable = getTable();
				datatable.setOffset(w_ofset);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifrogr1"),
						cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazrogr1"),
						cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifrogr2"),
						cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazrogr2"),
						cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifrogr3"),
						cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazrogr3"),
						cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "mjesec"), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_kolicina.format(Fun.myGetDouble(rs,
						"kolicina")), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_kolicina.format(Fun.myGetDouble(rs,
						"iznos")), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The fit is checked before adding: a row that does not fit starts a new page and
				// PageHead repeats the heading; w_ofset is not reset, so the first row on the new
				// page still carries -10.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);
				w_ofset = -10;
			}

			
			// crta
			Table crta = getTableCrta();
			// An empty one-cell table with only a bottom border draws the rule between the last
			// row and the total.
			Cell cellz  = new Cell(new Phrase("",
					cour8));
			crta.addCell(cellz);
			crta.setOffset(-5);
			document.add(crta);
			
			// ** SUM ***
			Table zagtable1 = getTable();

			// UKUPNO spans the seven code, name and month columns, so the two totals land under
			// the quantity and value columns.
			cellz = new Cell(new Phrase("UKUPNO", cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(7); // merge cells 7
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(sum_vri), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// The total row gets the same fit check, so if it does not fit it goes to a fresh page
			// with a repeated heading.
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead();
			}
			zagtable1.setOffset(-7);
			document.add(zagtable1); // total table

			rs.close();
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * iText page events: the content byte, template and font are created once when the document
	 * opens and reused on every page.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// A 50 by 50 point placeholder is added to every footer, and its text stays empty
				// until onCloseDocument knows the page count.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();

			String potpis = "Example Software";
			cb.setFontAndSize(bf, 4);
			// Centred at x 24, y 14 in 4-point type, near the bottom-left corner of the page.
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();

			// Right-aligned so the text ends at x 534, where the template is placed; page 3 of 7
			// reads Strana 3 / 7 once the template is filled.
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			cb.addTemplate(template, 534, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page written, so for seven
			// pages this prints 8 - 1 = 7.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Nine columns with relative widths summing to 108: three pairs of 5-wide code and 20-wide
	 * name columns, then three 11-wide columns for mjesec, kolicina and iznos, stretched to 100
	 * percent of the text width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9); // broj kolona
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 5, 20, 5, 20, 5, 20, 11, 11, 11 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		// Auto-filling keeps a row complete when fewer than nine cells are added.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One borderless full-width column for the title; the offset set here from F_logoOfset is
	 * replaced in PageHead before the table is added.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100f }; // mora biti u postocima
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // postotak

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableNaslov6() throws BadElementException,
			DocumentException {

		Table datatable = new Table(6);

		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 10f, 10f, 30f, 13f, 7f, 30f }; // mora biti u
																// postocima
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // postotak

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * A one-cell table with a bottom border on both the table and its default cell serves as a
	 * horizontal rule, set 10 percent wider than the data tables.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100f }; // mora biti u postocima
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); // postotak

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);

		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes the heading at the current position, so it must run right after open or newPage; each
	 * call reloads the font from fontpath.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 10, Font.NORMAL);
			Font courB6 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// These defaults apply to any logo setting left unparsed: if logoY fails, a keeps the
			// value from logoX, but b, x and y stay 50, 400 and 790.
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

			// The logo is scaled to fit within a by b with its aspect kept, then drawn directly on
			// the page with its lower-left corner at x, y, outside the flow of tables.
			Image jpeg = Image.getInstance(logoFile);

			jpeg.scaleToFit(a, b);

			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Plan proizvodnje za " + w_godina + " godinu"), cour_naslov_b));
			// Worked case for the offset below: with F_logoOfset 20 and the writer at 800 against
			// a top of 817, max(20 - 100, 800 - 817) = max(-80, -17) gives -17.
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			// no higher than the page's top, where a negative offset prints the rows over the title
			tablenaslov.setOffset(Math.max(F_logoOfset - (100), writer.getVerticalPosition(false) - document.top()));
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// naziv trgovine
			citaj_trgovinu(w_skladiste);
			
			// crta
			Table crta = getTableCrta();
			Cell cellz  = new Cell(new Phrase("",
					cour8));
			crta.addCell(cellz);
			// The rule under the title adds 10 points of space; the heading table then pulls up 5
			// and the closing rule 15, so the rule sits tight under the headings.
			crta.setOffset(10);
			document.add(crta);
			
			// stupci
			Table zagtable2;
			Cell cellz2;
			zagtable2 = getTable();
			// Heading labels go through Fun.Convert like the title, and their alignment matches
			// the data cells: codes and names on the left, numbers on the right.
			cellz2 = new Cell(new Phrase(Fun.Convert("Gr.1"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz2);
			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(Fun.Convert("Gr.2"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz2);
			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(Fun.Convert("Gr.3"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz2);
			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(Fun.Convert("Mjesec"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			cellz2 = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			cellz2 = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			zagtable2.setOffset(-5);
			document.add(zagtable2);

			// crta
			crta = getTableCrta();
			cellz  = new Cell(new Phrase("",
					cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Overrides the logo settings only when tlogo has a row for this poduzece and w_trgovina, and
	 * otherwise leaves the ini values in place; it returns true even after an exception.
	 */
	private boolean citaj_logo() {

		try {

			String sql = "select *    from tlogo "
					+ " where poduzece = ? and   oj       = ?";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			stmt_read.setBigDecimal(2, new BigDecimal(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Only the short file name is stored, so the logo path is built under resources/
				// relative to the working directory.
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
	 * Reads nazskla from tskladis for the given code into w_naztrg, with a fixed message when no
	 * row matches; on an exception w_naztrg keeps its previous value.
	 */
	private void citaj_trgovinu(String w_skladiste) {

		try {

			String sql = "select nazskla    from tskladis " + "        where poduzece = ?"
					+ "   and sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			stmt_read.setBigDecimal(2, new BigDecimal(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_naztrg = Fun.myGetString(rs, "nazskla");
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

}
