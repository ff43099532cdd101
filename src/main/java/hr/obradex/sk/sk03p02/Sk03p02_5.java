/*
 * Builds a PDF listing of indicator rows and hands the finished file to Fun.run. main loads
 * settings through IniXml and takes the filter values from the command-line arguments. It creates
 * a uniquely named temporary PDF in pdfDirectory and opens an A4 document, then calls Report0.
 * Report0 connects to the database, queries tindik for one poduzece/oj pair, and adds each row as
 * its own six-column table. PageHead draws the logo, title and column header at the start and
 * after every page break. All methods share the static document, writer, con and settings fields,
 * so main must fill these before Report0 runs.
 */
package hr.obradex.sk.sk03p02;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Sk03p02_5 {

	/**
	 * Shared by Report0 and PageHead; both are assigned in main before either of them runs.
	 */
	static Document document = null;
	static PdfWriter writer;

	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String acrobatpath = "";
	static String pdfDirectory = "";
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	static String logoFile = "";
	static String logoX = "";			
	static String logoY = "";			
	static String logoposX = "";		
	static String logoposY = "";		
	static String logoOfset = "";
	static String fontpath = "";

	/**
	 * Parsed in main from logoOfset and applied by getTableNaslov as the title table's offset.
	 */
	static float F_logoOfset;

	static Connection con;

	static String naziv_liste = "Listanje_indikatora_";

	/**
	 * Query filters that main overwrites from args[0] and args[3].
	 */
	static String w_poduzece = "0";
	static String w_oj = "0";

	public static void main(String[] args) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Needs at least four arguments, otherwise ArrayIndexOutOfBoundsException; args[1] and
		// args[2] are not read.
		w_poduzece = args[0];
		w_oj = args[3];

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

        // createTempFile inserts a unique part between the prefix and ".pdf", so runs do not
        // overwrite each other. If it fails, sNameOfPdf keeps the fixed name set above.
        try {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf",
                  pdffile3);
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

		// This sits outside any try, so a non-numeric logoOfset ends main here, before any PDF is
		// written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Margins in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Registered before document.open() so the events apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Listanje indikatora"));

			document.open();

			// All content is written between open and close; close flushes the PDF to the file.
			Report0();

			document.close();

			// con is set inside Report0; if no connection was made it is null and the exception is
			// caught here.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Runs only after close, so Fun.run gets a complete file.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void Report0() {

		try {

			// A failure here is only logged; the second getConnection below then throws and
			// abandons the report body.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ispis liste
			
			// kreiranje fontova
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// Replaces the connection opened above.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// parametri se ugrađuju u upit, pa smiju biti samo cijeli brojevi
			Long.parseLong(w_poduzece);
			Long.parseLong(w_oj);

			// With w_poduzece "5" and w_oj "12", this produces "where t1.poduzece = 5 and t1.oj =
			// 12". The sort keys godina, indik and konto match the first three columns.
			String sql = "select t1.godina ," + "        t1.indik , "
					+ "		        t1.konto ," + "              t1.dugpot,"
					+ "              t1.kupdob,"
					+ "              t1.kam"
					+ "             from tindik  t1" + "        where t1.poduzece =    "
					+ w_poduzece + "   and t1.oj=           " + w_oj
					+ " order by t1.godina," + "    "
					+ "	       t1.indik," + "     "
					+ "          t1.konto      ";

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			Table datatable;
			Cell cell1;
			int w_num;
			String w_dugpot;

			// Header for the first page; later pages get theirs from the page-break branch below.
			PageHead();
			datatable = getTableZaglavlje();
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			cell1 = new Cell(new Phrase(" ", cour10));


			// Each row gets its own one-row table so fitsPage can be checked row by row.
			while (rs.next()) {
				datatable = getTableZaglavlje();
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

				w_num = Fun.myGetInt(rs, "godina");
				cell1 = new Cell(new Phrase(w_num + "", cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER); 
				datatable.addCell(cell1);

				w_num = Fun.myGetInt(rs, "indik");
				cell1 = new Cell(new Phrase(w_num + "", cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER); 
				datatable.addCell(cell1);

				w_num = Fun.myGetInt(rs, "konto");
				cell1 = new Cell(new Phrase(w_num + "", cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER); 
				datatable.addCell(cell1);

				// A value of 1 gives Duguje and 2 gives Potražuje; any other value, including 0,
				// leaves the cell empty.
				w_num = Fun.myGetInt(rs, "dugpot");
				w_dugpot="";
				if ( w_num ==1) { w_dugpot = "Duguje"; }
				else if ( w_num == 2) { w_dugpot = "Potražuje"; }

				cell1 = new Cell(new Phrase(w_dugpot, cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER); 
				datatable.addCell(cell1);

				cell1 = new Cell(new Phrase(Fun.myGetString(rs, "kupdob").trim(), cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER); 
				datatable.addCell(cell1);

				w_num = Fun.myGetInt(rs, "kam");
				cell1 = new Cell(new Phrase(w_num + "", cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER); 
				datatable.addCell(cell1);


				// If the row does not fit the remaining space, a new page starts and the header is
				// repeated. Offset 0 puts the row right under that header.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
					datatable.setOffset(0);
				}
				
				document.add(datatable);

			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns a borderless, full-width, one-column table used for the report title.
	 */
	private static Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = null;
		int headerwidths[] = null;

		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		headerwidths = new int[1];
		headerwidths[0] = 100;

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Relative widths 20/15/20/20/15/10 add up to 100, so the first column takes 20% of the page
	 * width. Both the header and the data rows use this layout, which keeps their columns aligned.
	 */
	private static Table getTableZaglavlje() throws BadElementException,
			DocumentException {
		Table datatable = null;
		int headerwidths[] = null;

		datatable = new Table(6);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		headerwidths = new int[6];
		headerwidths[0] = 20;
		headerwidths[1] = 15;
		headerwidths[2] = 20;
		headerwidths[3] = 20;
		headerwidths[4] = 15;
		headerwidths[5] = 10;

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// These are bit flags, so adding them equals OR-ing them: each cell gets a top and a
		// bottom border.
		datatable.setDefaultCellBorder(Rectangle.BOTTOM + Rectangle.TOP);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Draws the logo, then the title table, then the column-header table. Called once before the
	 * data and again after each page break.
	 */
	private static void PageHead() {
		try {

			// kreiranje fontova
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// Fallback values. The parses run in order, so if one fails, the values parsed before
			// it are kept and the rest stay at these defaults.
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosX = 400;
			float logoPosY = 790;
			
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
					
			Image jpeg = Image.getInstance(logoFile);
			// Keeps the aspect ratio inside the box: a 200x50 image in a 100x50 box becomes
			// 100x25.
			jpeg.scaleToFit(logoWidth, logoHeight);
			
			// The matrix scales the image to its scaled size and places its lower-left corner at
			// logoPosX, logoPosY, measured from the bottom-left of the page. Drawing on direct
			// content keeps the logo out of the text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX, logoPosY);

			Table datatable; // tablica naslova
			Cell cellnaslov;

			datatable = getTableNaslov();
			// Leaves 50 points of space above the title.
			datatable.setOffset(50);

			cellnaslov = new Cell(new Phrase(" ", cour_naslov_b)); 

			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista indikatora"),
					cour_naslov_b)); 
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
			datatable.addCell(cellnaslov);

			document.add(datatable);


			// Zaglavlje
			Table zagtable;
			Cell cellz1;

			zagtable = getTableZaglavlje();
			// Leaves 15 points between the title and the column header.
			zagtable.setOffset(15);

			cellz1 = new Cell(new Phrase(" ", cour10));


				// The label order must match the order of the data cells added in Report0.
				cellz1 = new Cell(new Phrase(Fun.Convert("Godina"), cour10b));
				cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable.addCell(cellz1);

				cellz1 = new Cell(new Phrase(Fun.Convert("Indikator"), cour10b));
				cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable.addCell(cellz1);

				cellz1 = new Cell(new Phrase(Fun.Convert("Konto"), cour10b));
				cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable.addCell(cellz1);
				
				cellz1 = new Cell(new Phrase(Fun.Convert("Strana knjiženja"), cour10b));
				cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable.addCell(cellz1);

				cellz1 = new Cell(new Phrase(Fun.Convert("Kup/dob"), cour10b));
				cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable.addCell(cellz1);

				cellz1 = new Cell(new Phrase(Fun.Convert("Kamata"), cour10b));
				cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable.addCell(cellz1);

			document.add(zagtable);


			// ----- kraj zaglavlja


		} catch (Exception e) {
			// Any failure, such as a missing logo or font file, skips the rest of the header, but
			// Report0 keeps adding rows.
			e.printStackTrace();
		}
	}

}
