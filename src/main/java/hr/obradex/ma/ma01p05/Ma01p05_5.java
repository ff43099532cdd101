/*
 * Builds an A4 PDF list of business partners for one company, read from a database for a range of
 * partner codes, and then passes the finished file to Fun.run. main loads settings through IniXml
 * into static fields, creates a uniquely named temporary PDF in the configured directory, opens
 * the document and calls Report0. Report0 queries the partners and writes one small table per
 * partner. PageHead draws the logo, title and column header; it runs once before the first row and
 * again after each page break. The document and writer fields are shared by every method, so main
 * must open the document before Report0 and close it afterwards.
 */
package hr.obradex.ma.ma01p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Ma01p05_5 {

	/**
	 * Shared output document: created in main and added to by Report0 and PageHead; null until
	 * main sets it.
	 */
	static Document document = null;

	/**
	 * Used by Report0 for page-fit checks and by PageHead to draw the logo at absolute
	 * coordinates.
	 */
	static PdfWriter writer;

	public static String databaseDirectory = "";

	/**
	 * Starts as directory plus prefix plus ".pdf" and is replaced by the canonical temp-file path
	 * when that file is created.
	 */
	public static String sNameOfPdf = "";

	public static String acrobatpath = "";

	public static String pdfDirectory = "";

	public static String dbDriver = "";

	public static String dbUrl = "";

	public static String dbUser = "";

	public static String dbPassword = "";

	public static String fontpath = "";

	public static String fontpathb = "";

	public static String potpisfontpath = "";

	public static String logoFile = "";

	public static String logoX = "";

	public static String logoY = "";

	public static String logoposX = "";

	public static String logoposY = "";

	public static String logoOfset = "";

	/**
	 * Company code from args[0], bound as the last query parameter in Report0.
	 */
	public static String p_poduzece = "";

	/**
	 * Parsed from logoOfset in main and used as the offset of the title table in getTableNaslov.
	 */
	public static float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main once the document is closed.
	 */
	public static Connection con;

	/**
	 * Prefix for the temporary PDF name.
	 */
	public static String naziv_cjenika = "Partneri_";


	public static void main(String[] args) {

		try {
			// A loading failure is only printed, so main carries on and reads settings regardless.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		// Uzimanje parametara iz komandne linije
		p_poduzece = args[0].trim();

		// Uzimanje parametara iz konfiguracije

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// za tmp naziv

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile inserts generated characters between prefix and suffix, so each run
			// writes a new file such as Partneri_8349012.pdf; on failure sNameOfPdf keeps the path
			// built above.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Logo Parameters

		logoFile = IniXml.opcije.get("logoFile", "N/A");

		logoX = IniXml.opcije.get("logoX", "N/A");

		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");

		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// This parse is outside any try, so a non-numeric value throws and ends main before the
		// PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// args[7] and args[8] are the lower and upper partner codes; a lower code of "0" means
			// no lower bound.
			String partnerod = args[7];
			String partnerdo = args[8];

			// A4 page with 26-point left and right and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Odredivanje i pozivanje page events

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");

			document.addCreator("Mp/Vp.java ver. 1.04");

			document.addSubject(Fun.Convert("[tampa partnera"));

			// The document must be open before Report0 and PageHead add any element.
			document.open();

			Report0(partnerod, partnerdo);

			// Closing completes the PDF file before it is handed to Fun.run.
			document.close();

			try {
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };

			// Reached only if nothing above threw.
			Fun.run(ppp);
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Connects to the database, selects partners of p_poduzece up to partnerdo, from partnerod
	 * unless it is "0", and adds one table per partner, keeping each partner's block whole on a
	 * page.
	 */
	private static void Report0(String partnerod, String partnerdo) {

		try {

			// Registrira se driver za komunikaciju s bazom podataka

			try {
				String databaseDriverName = dbDriver;
				// Driver or connection errors here are only printed, and execution continues to
				// the connection below.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 encoding with an embedded font, so letters such as Š and Ž in names print
			// correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			String sql;

			sql = "";

			// String comparison, so only the exact text "0" selects the query without a lower
			// bound.
			if (partnerod.compareTo("0") == 0) {

				// Inner join on sifmje: partners with no matching tmjesto row are not listed; rows
				// come sorted by sifpart.
				sql = "select " + "                 sifpart  " + "	,      nazpart1 " + "	,      nazpart2 "
						+ "	,      ulpart " + "	,      t1.sifmje     " + "	,      zirorac " + "	,      kontakt    "
						+ "	,      telefon    " + "	,      fax " + "	    ,      napomena " + "	,      email "
						+ "	    ,      url " + "	    ,      pdvbroj    " + "	,      tipira " + "	,      vlapart    "
						+ "	,      t2.nazmje  " + "	,      tippart       "

						+ "from m_tpartner t1, tmjesto t2 " +
						"where   sifpart <= ? and poduzece = ?"
						+ "   and t1.sifmje = t2.sifmje " + " order by sifpart";
			}
			else {
				sql = "select " + "                 sifpart  " + "	,      nazpart1 " + "	,      nazpart2 "
						+ "	,      ulpart " + "	,      t1.sifmje     " + "	,      zirorac " + "	,      kontakt    "
						+ "	,      telefon    " + "	,      fax " + "	    ,      napomena " + "	,      email "
						+ "	    ,      url " + "	    ,      pdvbroj    " + "	,      tipira " + "	,      vlapart    "
						+ "	,      t2.nazmje  " + "	,      tippart       "

						+ "from m_tpartner t1, tmjesto t2 "
						+ " where sifpart >= ?   and sifpart <= ?   and poduzece = ?"
						+ "   and t1.sifmje = t2.sifmje " + " order by sifpart";

			}

			PreparedStatement stmt = con.prepareStatement(sql);
			// Binds parameters in placeholder order: for "0", partnerdo goes to 1 and p_poduzece
			// to 2; otherwise partnerod goes to 1, partnerdo to 2 and p_poduzece to 3.
			int paramIndex = 1;
			if (partnerod.compareTo("0") != 0) {
				stmt.setString(paramIndex++, partnerod);
			}
			stmt.setString(paramIndex++, partnerdo);
			stmt.setString(paramIndex++, p_poduzece);
			ResultSet rs = stmt.executeQuery();

			// Title and column header go on the first page before any partner row.
			PageHead();

			Table datatable = getTable();

			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			Cell cell4 = new Cell(new Phrase(" ", cour10));
			Cell cell5 = new Cell(new Phrase(" ", cour10));

			while (rs.next()) {

				// Prvi red, sifra i naziv partnera

				cell1 = new Cell(new Phrase(rs.getString("sifpart"), cour8));
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell1.setBorder(Rectangle.TOP);
				datatable.addCell(cell1);
				cell2 = new Cell(new Phrase(" ", cour8));
				cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell2.setBorder(Rectangle.TOP);
				datatable.addCell(cell2);
				cell3 = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim() + " "
						+ Fun.myGetString(rs, "nazpart2").trim(), cour8));
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell3.setBorder(Rectangle.TOP);
				// Code (1) + spacer (1) + name spanning 3 fills the five-column row.
				cell3.setColspan(3);
				datatable.addCell(cell3);

				// Prva sredina, ulica i mjesto

				cell1 = new Cell(new Phrase(" ", cour8));
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);
				cell2 = new Cell(new Phrase(" ", cour8));
				cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell2);

				String ulica = Fun.myGetString(rs, "ulpart").trim();
				int pttbroj = Fun.myGetInt(rs, "sifmje");
				String mjesto = Fun.myGetString(rs, "nazmje").trim();
				// For example, "Ilica 1", 10000 and "Zagreb" give "Ilica 1 10000 Zagreb"; an empty
				// place name also drops the postal number.
				String ulica_i_mjesto = ulica + ((mjesto.compareTo("") == 0) ? "" : (" " + pttbroj + " " + mjesto));

				cell3 = new Cell(new Phrase(ulica_i_mjesto.trim(), cour8));
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell3.setColspan(3);
				datatable.addCell(cell3);

				// Pomocne varijable za mb i ziro

				String mb = Fun.myGetString(rs, "pdvbroj").trim();
				String ziro = Fun.myGetString(rs, "zirorac").trim();

				// Labels are added only to non-empty values, so the check below still sees an
				// empty string when a value is missing.
				if (mb.compareTo("") != 0) {
					mb = "MB: " + mb;
				}
				if (ziro.compareTo("") != 0) {
					ziro = "Žiro račun: " + ziro;
				}

				// The row is written when either value exists; a missing one leaves its column
				// blank.
				if ((mb.compareTo("") != 0) || (ziro.compareTo("") != 0)) {

					cell1 = new Cell(new Phrase(" ", cour8));
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell1);
					cell2 = new Cell(new Phrase(" ", cour8));
					cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell2);
					cell3 = new Cell(new Phrase(mb, cour8));
					cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell3);
					cell4 = new Cell(new Phrase(" ", cour8));
					cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell4);
					cell5 = new Cell(new Phrase(ziro, cour8));
					cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell5);

				}

				// Telefon / fax

				String telefoni = "";
				String tel = Fun.myGetString(rs, "telefon").trim();
				String fax = Fun.myGetString(rs, "fax").trim();

				// For example, tel "01 111" and fax "01 222" become "Tel./Fax. 01 111, 01 222"
				// after the label below.
				telefoni = tel + ((fax.compareTo("") == 0) ? "" : ", " + fax);

				if (telefoni.compareTo("") != 0) {
					telefoni = "Tel./Fax. " + telefoni;
				}

				if (telefoni.compareTo("") != 0) {
					cell1 = new Cell(new Phrase(" ", cour8));
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell1);
					cell2 = new Cell(new Phrase(" ", cour8));
					cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell2);
					cell5 = new Cell(new Phrase(telefoni, cour8));
					cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell5.setColspan(3);
					datatable.addCell(cell5);
				}

				// Checks whether the whole partner block fits the space left; if not, it starts a
				// new page and repeats the header so one partner's rows stay together.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);

				// Each partner gets a fresh table; the -8 offset pulls the next block up toward
				// the previous one, while the first block keeps the default offset.
				datatable = getTable();
				datatable.setOffset(-8);

			}
			rs.close();
			stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Five columns with relative widths 10, 3, 40, 3, 40 (total 96), so the code column takes
	 * about 10.4% of the full width. Cells have no border unless a row sets one, as the first row
	 * of each partner does with TOP.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float headerwidths[] = { 10, 3, 40, 3, 40 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One full-width column whose configured offset sets the space above the title below the logo.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);

		float headerwidths[] = { 100f };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same column widths as getTable, with padding 5 and top and bottom rules for the header row.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float headerwidths[] = { 10, 3, 40, 3, 40 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Draws the logo at a fixed page position, then adds the title and column header to the
	 * document flow; any failure is printed and the rest of the heading is skipped.
	 */
	private static void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);

			// Ispisuje logo

			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when parsing fails; values parsed before a failing one are kept, e.g.
			// a valid logoX and logoY with an invalid logoposX give the configured size at 400,
			// 790.
			float a = 100, b = 50, x = 400, y = 790;

			try {

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);

				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// If the image can't be loaded, the outer catch skips the title and header as well.
			Image jpeg = Image.getInstance(logoFile);

			jpeg.scaleToFit(a, b);

			// The matrix scales the image to its fitted size and places its lower-left corner at
			// (x, y) in page coordinates, outside the text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Odmah ispod logoa table sa naslovom

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista partnera"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// Two 4-point blank lines separate the title from the header.
			document.add(newLine);
			document.add(newLine);

			// Zaglavlje

			Table zagtable = getTableZaglavlje();

			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			Cell cell4 = new Cell(new Phrase(" ", cour10));
			Cell cell5 = new Cell(new Phrase(" ", cour10));

			// In this method cour8 is 12-point bold, larger than the 8-point font Report0 uses for
			// the rows.
			cell1 = new Cell(new Phrase("Šifra", cour8));
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cell1);
			cell2 = new Cell(new Phrase(" ", cour8));
			cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cell2);
			cell3 = new Cell(new Phrase("Naziv partnera", cour8));
			cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cell3);
			cell4 = new Cell(new Phrase(" ", cour8));
			cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cell4);
			cell5 = new Cell(new Phrase(" ", cour8));
			cell5.setHorizontalAlignment(Element.ALIGN_LEFT);

			zagtable.addCell(cell5);

			// Added after the title, so the header sits directly above the partner rows on each
			// page.
			document.add(zagtable);

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
