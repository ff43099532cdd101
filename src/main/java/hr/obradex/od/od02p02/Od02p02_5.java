/*
 * Builds a PDF listing hour types with their formulas and hands the finished file to Fun.run. main
 * stores eight arguments (the eighth is an extra SQL condition), reads file, database, logo and
 * font settings, creates a uniquely named temp file in pdfDirectory and opens an A4 iText document
 * on it. Report0 then opens the connection, runs the query and writes one small table per row.
 * When a row no longer fits, it starts a new page and calls PageHead, which draws the logo, the
 * title and the column header. The static document and writer are shared by all three methods and
 * must exist before Report0 runs.
 */
package hr.obradex.od.od02p02;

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
import java.sql.ResultSet;
import java.sql.Statement;

public class Od02p02_5 {

	/**
	 * Static and shared: main creates both, and Report0 and PageHead write through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	public String fontpath="";

	public float F_logoOfset;

	public Connection con;
	

	/**
	 * Prefix for the generated PDF's file name.
	 */
	public String naziv_cjenika="OD_formule_";

	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public String w_where="0";

	public int w_sifval=0;
	public String w_kratval="";
	public String w_nazval="";
	public String w_drzava="";
	public int w_jedinica=0;

	public String w_pozdrav="";
	public String w_naztrg="";

	public String w_nazprom = "";

		/**
		 * Taken from args[7] and appended verbatim after the where condition on poduzece. It must
		 * be empty, blank, or start with " and".
		 */
		public String sql_where="";

	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc=0.00;

	public void main(String args[]) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = args[7];

		// procitaj ini
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// kraj procitaj ini

		sNameOfPdf =pdfDirectory + naziv_cjenika + "-"+ args[4].trim() + ".pdf";
			
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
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

		// This parse sits outside any try, so a non-numeric or missing logoOfset ("N/A") ends main
		// with NumberFormatException before any PDF is opened.
		F_logoOfset=Float.parseFloat(logoOfset);     

	
		try {
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
							sNameOfPdf));

			// Page events must be attached before open() so they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("OD java ver. 1.04");
			document.addSubject(Fun.Convert("Formule"));

			document.open();

			// Report0 opens con itself, so the close below only works after this call. The
			// document is closed before Fun.run so the file is complete when it is handed on.
			Report0(args);

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -----------------------------------------------------------------------------------------
	private void Report0(String args[]) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_where = args[7];
			try {
				String databaseDriverName=dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The connection is opened here rather than in main, so main's close depends on
				// this having succeeded.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }

			// Embeds the font from fontpath with Cp1250 encoding. A font that cannot be loaded
			// drops into the outer catch, and no rows are written.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
						true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			String sql="";

			sql = 	  
					  "select"
					+"            t1.sifvrsat,"
					+"  t2.nazsat  ,"
					+"  t1.satfo"
					+"      from tsatfo t1"
					+" left join tvrsat t2 on"
					+"   t2.poduzece = t1.poduzece and"
					+"      t2.sifvrsat = t1.sifvrsat";

				// The company code is inserted unquoted, so args[0] must be numeric text. "order
				// by 1" sorts by sifvrsat.
				sql=sql+"         where t1.poduzece = "+ args[0].trim();
				sql=sql+sql_where;

				sql=sql+" order by 1";

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// add datatable to the document
			Cell cell;

			PageHead();

			while (rs.next()) {

				// Each record goes in its own one-row table so that fitsPage tests only that row.
				// If the row does not fit, a new page gets a fresh heading before the row is
				// added.
				Table datatable = getTable();
				// A negative offset pulls each row table up against the previous one, so the rows
				// read as a single list.
				datatable.setOffset(-10);

				cell = new Cell(new Phrase(
						Fun.myGetInt(rs, "sifvrsat")+"",
						cour10));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazsat").trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						Fun.myGetString(rs, "satfo").trim(),
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);


				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// These widths (8/30/62 percent) match getTableZaglavlje1, so the header columns line up
		// with the data columns.
		float[] headerwidths = { 8, 30, 62 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// -----------------------------------------------------------------------------------------
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// iText allows to group columns to a table object. A table need to
		// know how many columns it contains.
		Table datatable = new Table(1);
		// the cellpadding
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The space above the title comes from the logoOfset setting, which leaves room for the
		// absolutely positioned logo.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// -----------------------------------------------------------------------------------------
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		// iText allows to group columns to a table object. A table need to
		// know how many columns it contains.
		
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 8, 30, 62 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		// Thin rules above and below the header row mark it off from the data.
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

		return datatable;
	}

	// -----------------------------------------------------------------------------------------
	private void PageHead() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
						true);
			Font courier = new Font(wtimes, 4f, Font.BOLD);

			// paragraph to fill the gap between the table and the image
			Paragraph newLine = new Paragraph("\n", courier);		

			newLine = new Paragraph("\n", courier);
			
			// Now we use the PdfContentByte to add the image.
			PdfContentByte cb = writer.getDirectContent();

			// Defaults for logo size and position in points. The parses run in order, so a failure
			// keeps the values already parsed: logoX "120" with a non-numeric logoY gives a=120,
			// b=50, x=400, y=790.
			float a = 100.0f;
			float b = 50.0f;
			float x = 400.0f;
			float y = 790.0f;

			try {

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// --------------------------------------------
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside a×b; for example, a 400×100 image fitted
			// into 100×50 becomes 100×25.
			jpeg.scaleToFit(a, b);
			// The direct content places the image's lower-left corner at absolute page coordinates
			// (x, y), outside the text flow, so it does not move the tables.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					x, // x
					y); // y
			// --------------------------------------------
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov;
			Font cour_naslov_b = new Font(wtimes, 20f, Font.BOLD);

			cellnaslov = new Cell(new Phrase("FORMULE ZA OSOBNE DOHOTKE", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// add the paragraph
			document.add(newLine);
			// double empty line
			document.add(newLine);

			// -----------------------------------------------
			Table zagtable1 = getTableZaglavlje1();
			Font cour10b = new Font(wtimes, 10f, Font.BOLD);

			Cell cellz;

			cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase( Fun.Convert("[ifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv vrste sati", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Formula", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// The same -10 offset as the data rows, so the first data row sits close under the
			// header.
			zagtable1.setOffset(-10);
			document.add(zagtable1);

			// add the paragraph
			document.add(newLine);
			// double empty line
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
