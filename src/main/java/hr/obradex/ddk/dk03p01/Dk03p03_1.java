/*
 * Builds an A4 PDF list of rows from tdavanja, each joined to its tdavaoci record and place name,
 * for one company, an inclusive date range and one rbr number, then passes the file to Fun.run.
 * The constructor reads INI options and ten command-line arguments into fields and opens the
 * document. It then calls Report0, which opens the shared connection, calls getNazivPart and then
 * PageHead, and adds one table per record. The constructor closes the document and the connection
 * afterwards. getNazivPart must run before PageHead, because the header prints the partner names
 * it stores.
 */
package hr.obradex.ddk.dk03p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

public class Dk03p03_1 {

	/**
	 * The constructor creates document and writer. Report0 and PageHead add all output through
	 * them, so both must be set before Report0 runs.
	 */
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
	String dateFormat = "";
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
	/**
	 * Parsed from logoOfset outside any try block. If the INI option is absent, the default "N/A"
	 * makes Float.parseFloat throw, which aborts the constructor before any PDF is written.
	 */
	float F_logoOfset = 0;

	/**
	 * Opened inside Report0, used there and by getNazivPart, and closed by the constructor once
	 * the document is closed.
	 */
	java.sql.Connection con;

	String naziv_liste = "DDKzaBrDav_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_oddatum_dav = "";
	String w_dodatum_dav = "";
	String w_broj_dav = "";
	String w_filter = "";

	java.util.Date d_oddatum_dav = null;
	java.util.Date d_dodatum_dav = null;
	/**
	 * Parsed from args[9]. It is both written into the query text as the rbr filter and printed in
	 * the page title.
	 */
	int i_broj_dav = 0;
	String stdateFormat = "dd.MM.yyyy";
	String w_nazpart1 = "";
	String w_nazpart2 = "";

	/**
	 * Aplikacija za liste
	 * 
	 * @param args
	 *            niz stringova
	 * 
	 */

	public Dk03p03_1(String[] args) {

		try {
			// Dohvat INI podataka aplikacije
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// parametri aplikacije
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// args must hold at least ten entries, in this order: company, level, warehouse, shop,
		// year, status, operator, from date, to date, number. Fewer entries throw an index
		// exception, which main catches.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_oddatum_dav = args[7];
		w_dodatum_dav = args[8];
		w_broj_dav = args[9];

		// The dates are parsed with the INI dateFormat, default dd/MM/yyyy. The header prints them
		// with stdateFormat dd.MM.yyyy, so input and printed forms can differ.
		d_oddatum_dav = Fun.Str2Date(w_oddatum_dav, dateFormat);
		d_dodatum_dav = Fun.Str2Date(w_dodatum_dav, dateFormat);
		i_broj_dav = Fun.Str2Int(w_broj_dav);

		// This fixed name is only a fallback. It stays in use only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Select temp directory
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile creates a new file in pdfDirectory whose name starts with naziv_liste
			// and has a unique middle part, so repeated runs do not overwrite each other. The
			// canonical path then feeds both the writer and Fun.run.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// logotip parametri
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Creating document
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page-event handler is attached before open(), so it applies from the first page
			// onward.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("DDK java ver. 1.00");
			document.addSubject("Listanje davaoca po broju davanja");

			// Content can only be added between open() and close(). close() finishes writing the
			// file before it is handed on below.
			document.open();
			Report0();
			document.close();

			// otvori kreirani dokument na ispis
			try {

				// Closes the connection that Report0 opened. A failure here is only printed, and
				// the PDF is still passed on.
				con.close();

			} catch (java.lang.Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the records, writes one table per row and a final total; a BMException for an empty
	 * result goes to the caller, and other failures are printed and passed on as a BMException.
	 */
	private void Report0() throws BMException {
		try {
			String strsql = "";

			// Left joins keep a record even without a matching tdavaoci or tmjesto row; its name
			// column then becomes a single space. BETWEEN makes both dates inclusive. Rows are
			// ordered by date, then by redni.
			strsql = "select t1.ev_broj,"
					+ "        coalesce(t2.prezime,'') || ' ' || coalesce(t2.imeime,'') as ime,"
					+ "        t2.ulica,    "
					+ "        t3.nazmje,"
					+ "        t1.mjesto,"
					+ "        t1.datum_dav,"
					+ "        t2.kg, "
					+ "        t2.rhf "
					+ "  from tdavanja t1 left join tdavaoci t2 on"
					+ "                       t2.poduzece  = t1.poduzece and"
					+ "                  t2.sifra_dav = t1.sifra_dav "
					+ "                  left join tmjesto t3 on "
					+ "                  t3.sifmje = t2.sifmje "
					+ "  where t1.poduzece =  ? "
					+ "   and t1.datum_dav between ? and ? "
					+ "   and t1.rbr      = " + i_broj_dav
					+ " order by t1.datum_dav, t1.redni";

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class named in the INI file. A failure here is only printed.
				Class.forName(databaseDriverName).newInstance();
				con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (java.lang.Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// A scroll-insensitive result set is needed so that beforeFirst can rewind it after
			// the emptiness check.
			java.sql.PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// The company argument must be numeric. Otherwise the NumberFormatException reaches
			// the general catch below and is rethrown as a BMException.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setDate(2, new java.sql.Date(d_oddatum_dav.getTime()));
			stmt.setDate(3, new java.sql.Date(d_dodatum_dav.getTime()));

			ResultSet rs = stmt.executeQuery();

			// Reading one row detects an empty result. beforeFirst rewinds the cursor so the while
			// loop below starts again from the first row instead of skipping it.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			} else {
				rs.beforeFirst();
			}

			// The third argument embeds the font files from the INI paths, with the Cp1250
			// encoding.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);

			// Formats with no grouping and no decimals, so 1234 prints as "1234".
			DecimalFormat fbroj = new DecimalFormat("###0");

			Cell cell = null;
			Table datatable = null;

			// Must follow the connection opening above and precede PageHead, which prints
			// w_nazpart1 and w_nazpart2.
			getNazivPart(w_poduzece);

			PageHead();

			// Counts the record rows written; the total line prints this count.
			int davaoca = 0;

			while (rs.next()) {
				++davaoca;

				// Each record gets its own one-row table, so page fit can be tested per row before
				// it is added.
				datatable = getTable();

				// The eight cells follow the column order and widths of getTable and the header
				// labels in PageHead.
				cell = new Cell(new Phrase(""
						+ Fun.myGetInt(rs, "ev_broj"), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" "
						+ Fun.myGetString(rs, "ime").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" "
						+ Fun.myGetString(rs, "ulica").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" "
						+ Fun.myGetString(rs, "nazmje").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" "
						+ Fun.myGetString(rs, "mjesto").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,
						"datum_dav")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" "+ Fun.myGetString(rs,"kg").trim(),times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" "+ Fun.myGetString(rs,"rhf").trim(),times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// If the row does not fit with a margin of 5, a new page is started and the header
				// is repeated before the row is added, so every page begins with the title and
				// column headings.
				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

			}

			// Total row: the label spans the first seven columns and the count fills the eighth,
			// both above a top border line.
			datatable = getTable();
			datatable.setOffset(-4);

			cell = new Cell(new Phrase("Ukupno davaoca: ", times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(7);
			cell.setBorder(Cell.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(davaoca), times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Every table in the report uses these eight percentage widths, which sum to 100, so header,
	 * title and data columns line up. The negative offset pulls each table up against the previous
	 * one. Auto-fill pads short rows.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setOffset(-4);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float [] headerwidths = {5, 26, 23, 15, 14, 9, 4, 4};  // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the page heading as four tables: partner names with today's date, an empty spacer
	 * row, the title block, and the bordered column-label row. Fonts are rebuilt on each call. Any
	 * exception is only printed, so a failed heading does not stop the report.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			float hdlead = 9;

			// glava 1
			Table tablenaslov = getTable();
			Cell cell = null;

			// Two 4-column cells fill the first 8-column row; the second partner line then spans
			// the whole row.
			cell = new Cell(new Phrase(w_nazpart1, times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Datum, "
					+ Fun.FormatDate(new Date(),stdateFormat), times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart2,times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			document.add(tablenaslov);

			// glava 2
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// glava 3
			tablenaslov = getTable();

			Cell cellnaslov = new Cell(new Phrase("LISTA DAVAOCA", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("za davanja od "
					+ Fun.FormatDate(d_oddatum_dav,stdateFormat)
					+ " do " + Fun.FormatDate(d_dodatum_dav,stdateFormat), times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Broj davanja - " + i_broj_dav, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// glava
			Table zagtable1 = getTable();
			// A positive offset leaves a small gap above the column labels, unlike the -4 used for
			// the other tables.
			zagtable1.setOffset(2);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Ev.br.", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Prezime i ime davaoca", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Adresa", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Mjesto", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Mjesto davanja", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum dav.", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Kg", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rh", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up two partner name lines for the company and the shop number in w_trgovina. It needs
	 * con already open. With no matching row it stores fallback text, and any exception becomes a
	 * BMException.
	 */
	public void getNazivPart(String poduzece) throws BMException {
		try {
			String sql = "select t2.nazpart1, t2.nazpart2"
					+ "   from ttrgovin t1 left join tpartner t2 on"
					+ "             t2.poduzece = t1.poduzece and"
					+ "             t2.sifpart  = t1.sifpart "
					+ " where        t1.poduzece = ?"
					+ "   and t1.siftrg = ?";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
			} else {
				w_nazpart1 = "Niste prijavili";
				w_nazpart2 = "trgovinu/partnera";
			}
			rs.close();
			stmt_read.close();

		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * All work happens in the constructor. An exception escaping it, such as one caused by too few
	 * arguments, is printed and shown in a dialog.
	 */
	public static void main(String[] args) {

		try {
			Dk03p03_1 m = new Dk03p03_1(args);

			try {
				m.wait(1);
			} catch (Exception e) {

			}

		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

	
}
