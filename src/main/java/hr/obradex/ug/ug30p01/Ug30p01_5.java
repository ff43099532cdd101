/*
 * Prints the text of one contract type to a temporary A4 PDF and hands the file to Fun.run. main
 * is an instance method. It reads the company from args[0] and the type from args[7], loads
 * settings from IniXml.opcije, and creates the temporary file in pdfDirectory. It then opens the
 * iText document and calls Report0, which queries tipugo and fills a one-column borderless table
 * built by getTableNaslov. The document must be opened before Report0 adds the table and closed
 * before Fun.run gets the path.
 */
package hr.obradex.ug.ug30p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Ug30p01_5 {

	/** PDF objects */
	Document document = null;

	PdfWriter writer;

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

	public String p_poduzece = "";

	public float F_logoOfset;

	/** Connection to database */
	public Connection con;

	public String naziv_cjenika = "Ugovori_";

	private String w_tipugo = "0";

	/**
	 * Not static, so a caller needs an instance. args must have at least eight elements, because
	 * args[7] is read before any try block.
	 */
	public void main(String[] args) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		p_poduzece = args[0];
		w_tipugo = args[7];
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_cjenika);
		try {
			// createTempFile puts a generated unique part between the prefix "Ugovori_" and
			// ".pdf", so each run writes a new file. If creation fails, sNameOfPdf keeps
			// pdfDirectory plus "Ugovori_.pdf".
			pdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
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
		// This parse is outside the try block, so a missing logoOfset setting, read as "N/A",
		// throws NumberFormatException out of main.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			int w_poduzece = Integer.parseInt(args[0]);

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page events are registered before document.open, so they also apply to the first
			// page.
			writer.setPageEvent(events);
			document.addAuthor("Example Software");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa tipova ugovora"));
			document.open();
			// Report0 catches its own exceptions, so the document is still closed and passed to
			// Fun.run after a failed query.
			Report0(w_poduzece);

			document.close();
			// Report0 opened this connection; if con is null the resulting exception is caught and
			// printed here.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf }; /* Parameters */
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(int w_poduzece) {

		try {

			// The first connection attempt also loads the driver class. Its failure is only
			// printed, and that connection is closed before the reconnect below.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The font comes from the fontpath setting with CP1250 encoding and is embedded.
			// cour10 is 10-point normal and cour10b 12-point bold.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			if (con != null) {
				con.close();
			}
			// This reconnect is not in the inner try, so a failure here skips the query and no
			// table is added.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			String sql = "select * from tipugo  " + "where  poduzece = ?"
					+ " and    tipugo   = ?" + " order by 1 ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, w_poduzece);
			stmt.setInt(2, Integer.parseInt(w_tipugo.trim()));
			ResultSet rs = stmt.executeQuery();

			Table datatable = getTableNaslov();
			Cell cell1 = new Cell(new Phrase(" ", cour10));

			// Each matching row becomes one single-cell table row holding its contract text.
			while (rs.next()) /* Contract text rows */
			{
				try {
					// A null text makes trim throw, and the catch puts a blank cell in its place
					// so the row still appears.
					cell1 = new Cell(new Phrase(rs.getString("textugo").trim(), cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell1.setLeading(10);
				datatable.addCell(cell1);

			}
			/* Close cursor to database */
			rs.close();
			stmt.close();
			// The table is added after the cursor is closed; with no matching rows it holds no
			// cells.
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an empty one-column table at 100 percent page width with no borders. It is pushed
	 * down by F_logoOfset, parsed from the logoOfset setting in main, which must run first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		/* Table characteristics */
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

}
