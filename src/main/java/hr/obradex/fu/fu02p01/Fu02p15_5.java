/*
 * Builds an A4 PDF report that lists, for one company code, every location row with its partner
 * code and name and its municipality code and name, then passes the file path to Fun.run. main
 * reads seven positional arguments and the IniXml.opcije settings, creates a temporary PDF in
 * pdfDirectory, opens the shared static document and writer, and calls Report0. Report0 opens the
 * JDBC connection in con, runs the query and adds one four-column table per row. It calls PageHead
 * first and again whenever a row will not fit on the page. main closes the connection after the
 * document is closed.
 */
package hr.obradex.fu.fu02p01;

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

public class Fu02p15_5 {
	/**
	 * The static document and writer are shared by main, Report0 and PageHead, so main must create
	 * both before either helper runs.
	 */
	static com.lowagie.text.Document document = null;
	static PdfWriter writer;
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = ""; // set connection string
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
	 * Parsed from logoOfset in main and used by getTableNaslov as the title table's offset.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main's finally block.
	 */
	public Connection con; // Connection to access below db
	/**
	 * Used as the prefix of the PDF file name.
	 */
	public String naziv_cjenika = "Part_opc_";
	/**
	 * These seven fields hold main's arguments in order, and only w_poduzece reaches the query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Needs at least seven arguments, otherwise ArrayIndexOutOfBoundsException is thrown before
	 * any setting is read.
	 */
	public void main(String args[]) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// ini
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		// A key missing from the settings yields the text "N/A".
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		// set up adober acrobat command
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		// sql database
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		// pdf file name
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";

        File zaglavlje = new File(pdfDirectory) ;
        File temp = new File (naziv_cjenika);
        try {
           // createTempFile makes an empty file with a generated middle part inside pdfDirectory,
           // so each run writes a new file; on failure the exception is printed and the earlier
           // name stays.
           temp = File.createTempFile(naziv_cjenika, ".pdf", zaglavlje);
           sNameOfPdf = temp.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

		// graphics
		logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
		logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
		logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
		fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
		// This sits outside any try, so a non-numeric value such as "N/A" throws
		// NumberFormatException and ends main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);


		try {
			// step 1: creation of a document-object
			// step 2: creation of pdf-writer
		    document = new Document(PageSize.A4, 26F, 26F, 25F, 25F);
		    // default page size ... 595 x 842
		    FileOutputStream fos = new FileOutputStream(sNameOfPdf);
		    // The writer has to be bound to the document before document.open, or nothing is
		    // written to fos.
		    writer = PdfWriter.getInstance(document, fos);

		    Fun.MyPageEventsA4 events  = new Fun.MyPageEventsA4();
		    // The Fun page event handler is registered before open so that it sees every page.
		    writer.setPageEvent(events);

			// set some metadata
			document.addAuthor("Example Software Ltd.");
			document.addCreator("FU java ver. 1.00");
			document.addSubject("Koeficijenti");

			// step 3: open document
			document.open();
			// step 4: write content of your document
			// add content ... report ......
			Report0(args);
			// step 5: close the document
			try {
			// Closing the document writes the rest of the PDF to fos, and the finally block then
			// closes con and fos even if close throws.
			document.close();
			} finally {

			// close database
			try {
				// If Report0 never connected, con is null and the resulting exception is only
				// printed, so fos is still closed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			fos.close();
			}

			String[] prg = { sNameOfPdf };
			// Runs only when nothing above threw, and receives the PDF path as a one-element
			// array.
			Fun.run(prg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String args[]) {

		try {

		// These are the same values main already stored.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];


		// set data source
			try {
				// load database driver
			    String databaseDriverName = dbDriver;
			    // If loading the driver or connecting fails, the error is only printed, and the
			    // prepareStatement call below then fails into the outer catch.
			    Class.forName(databaseDriverName).newInstance();

			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Loads the font file at fontpath with Cp1250 encoding, and the true flag embeds it in
			// the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    String sql = "";

		// The left joins keep every tlokacija row even when no partner or municipality matches,
		// and rows are sorted by sifpart, then sifopc (columns 1 and 4).
		sql = " select t1.sifpart , " +
	        "        t2.nazpart1, " +
	        "        t2.nazpart2, " +
	        "        t1.sifopc  , " +
	        "        t3.nazopc      " +
	        " from tlokacija t1 left join tpartner  t2 on " +
	        "          t2.poduzece = t1.poduzece and " +
	        "          t2.sifpart  = t1.sifpart " +
	        "        left join topcine  t3  on "   +
	        "          t3.sifopc   = t1.sifopc " +
	        "    where t1.poduzece = ? " +
	        " order by 1,4" ;


		// A scrollable result set is needed because of the beforeFirst rewind after the emptiness
		// check.
		PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			ResultSet rs = stmt.executeQuery();


			// Get data, and insert data
			if (!rs.next()) {
				// With no rows, this exception is caught and printed by the outer catch, so no
				// content is added.
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			// Rewinds the cursor so that the loop starts from the first row again.
			rs.beforeFirst();

			PageHead();

			Table datatable = null;
			Cell cell = null;


		while (rs.next()) {
			// New data table
		    datatable =  getTable();
		    // The negative offset pulls each row table up against the previous one.
		    datatable.setOffset(-10.0F);

		    cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifpart") + "", cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    // The two names are trimmed, joined with a space and trimmed again, so "ABC " and ""
		    // give "ABC" with no trailing space.
		    cell = new Cell(new Phrase((Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim(), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifopc") + "", cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(Fun.myGetString(rs, "nazopc").trim(), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);
		// When the row does not fit in the remaining space, a new page is started and the heading
		// repeated before the row is added.
		if (!writer.fitsPage(datatable)) {
		    document.newPage();
		    PageHead();
		 }

		document.add(datatable);
		}

		//Cleanup
		rs.close();
		stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The relative widths 10, 50, 8 and 32 add up to 100, so at full width they act as percentages
	 * and must match getTableZaglavlje1 for the columns to line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 10, 50, 8, 32 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * A single full-width column holds the centred title, offset by the configured F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Uses the same widths as getTable so that the header cells sit over the data columns.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 10, 50, 8, 32 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	private void PageHead() {
		try {
	        // The font is loaded again on every heading call, with the same path and encoding as
	        // in Report0.
	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	        Font cour4u = new Font(wtimes, 4, Font.BOLD);
	        Font cour10b = new Font(wtimes, 10, Font.BOLD);
	        Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
	        // The 4-point bold newline is used as a small vertical spacer.
	        Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);
		
			// image logo 
            PdfContentByte cb = writer.getDirectContent();
            Image jpeg;
            float logoWidth = 100;
            float logoHeight = 50;
            float posX = 400;
            float posY = 790;
            // The values are parsed in order, and those after a failure keep their defaults; if
            // logoX parses and logoY is "N/A", the box is configured width by 50 at 400, 790.
            try {
                logoWidth = Float.parseFloat(logoX);
                logoHeight = Float.parseFloat(logoY);
                posX = Float.parseFloat(logoposX);
                posY = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
            jpeg = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio within the width by height box.
            jpeg.scaleToFit(logoWidth, logoHeight);
            // The matrix scaledWidth, 0, 0, scaledHeight with posX, posY puts the image's
            // lower-left corner at that point, measured in points from the bottom-left of the
            // page.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
                    jpeg.scaledHeight(), posX, posY);
            } catch (Exception e) { e.printStackTrace(); }

            Table tablenaslov = getTableNaslov();
	            Cell cellnaslov =new Cell(new Phrase( "LOKACIJA SPREMNIKA", cour_naslov_b));
	            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	            tablenaslov.addCell(cellnaslov);

	        document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);
	        Table zagtable1 = getTableZaglavlje1();

	        Cell cellz = new Cell(new Phrase( " ", cour10b));
	        zagtable1.setDefaultCellBorder(Table.BOTTOM);
	        cellz = new Cell(new Phrase( "Šifra", cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable1.addCell(cellz);
	        cellz = new Cell(new Phrase( "Naziv partnera", cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	        zagtable1.addCell(cellz);
	        cellz = new Cell(new Phrase( "Šifra", cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	        zagtable1.addCell(cellz);
	        cellz = new Cell(new Phrase( "Naziv općine", cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	        zagtable1.addCell(cellz);

	      // Uses the same -10 offset as the data rows, so the first row sits close under the
	      // header.
	      zagtable1.setOffset(-10.0F);
	      document.add(zagtable1);
	      document.add(newLine);
	      document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
