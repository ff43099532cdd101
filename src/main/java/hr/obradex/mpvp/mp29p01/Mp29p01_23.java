/*
 * Builds a PDF summary of turnover by payment kind for one store. The command-line arguments give
 * the company, store, year, two code ranges and a dd.mm.yyyy date range. Settings come from
 * IniXml, and the rows come from a grouped SQL query over trgok. main loads the settings, picks a
 * temporary PDF file, opens the iText document with a page-event footer, then calls Report0, which
 * connects to the database and adds one table per result row plus a closing total. PageHead writes
 * the title block and column header on the first page and again after each page break Report0
 * makes. The two citaj_ helpers fill the fields w_naztrg and w_nazplac that those tables print.
 */
package hr.obradex.mpvp.mp29p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

public class Mp29p01_23  {

	/**
	 * Static, so every instance shares one document and writer; main assigns them, and Report0 and
	 * PageHead add content to them.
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
	/**
	 * Parsed from the logoOfset setting and used as the vertical offset of every title table built
	 * by getTableNaslov.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0, used by both citaj_ helpers, and closed by main after the document is
	 * closed.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public String naziv_cjenika = "Rek_prometa_z04_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste  = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_dobavod = 0;
	public int w_dobavdo = 0;
	public int w_bropriod = 0;
	public int w_broprido = 0;
	public int w_dobavs = 0;
	public int w_bropris = 0;
	public int w_dobavljac = 0;
	public int w_bropri = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza ="";
	public int w_sifpor = 0;
	public String w_ddd ="";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_naziv_kase = "";
	public String w_nazplac = "";
	public String w_barcode = "";
	public int w_sifart_old = 0;
	public double w_zobrac = 0.0 ;
	public double w_sumaz = 0.0 ;
	public double  wt_sumaz = 0.0 ;
	public double  wt_sumavp = 0.0 ;
	public double  wt_sumak = 0.0 ;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.0;




	/**
	 * An instance method, not the JVM entry point. It needs at least 13 arguments: 0 to 10 are
	 * read here, and 11 and 12 (the two dates) are read in Report0 and PageHead. A non-integer in
	 * arguments 7 to 10 throws NumberFormatException before any file is created.
	 */
	public void main(String args[]) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste  = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_dobavod = Integer.parseInt(args[7]);
		w_dobavdo = Integer.parseInt(args[8]);
		w_bropriod = Integer.parseInt(args[9]);
		w_broprido = Integer.parseInt(args[10]);

		try {
			// A failure is only printed; each get below passes "N/A" as its second argument.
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

        // Provisional name, kept only if creating the temp file fails. For example, args[7] " 3 "
        // gives pdfDirectory + "Rek_prometa_z04_-3.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;

	    File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			 // createTempFile inserts a unique part between the prefix and ".pdf" inside
			 // pdfDirectory, so repeated runs do not overwrite each other; the canonical path then
			 // replaces the provisional name.
			 pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			 sNameOfPdf = pdffile1.getCanonicalPath() ;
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
		// This parse is outside any try, so a logoOfset value that is not a float throws
		// NumberFormatException out of main before the document exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document (PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// The page events are registered before open so that onOpenDocument runs and creates
			// the footer template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Example Software");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa po vrstama placanja "));

			// The document must be open before Report0 and PageHead add tables to it.
			document.open();

			Report0(args);

			// Closing the document fires onCloseDocument, which writes the total page count; only
			// then is the connection closed and the file path handed to Fun.run.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Connects to the database, runs the grouped turnover query and adds one three-column table
	 * per payment code, then a totals row. Any exception is printed and ends the report at that
	 * point.
	 */
	private void Report0(String args[]) {

		try {
    w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste  = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	w_dobavod = Integer.parseInt(args[7]);
	w_dobavdo = Integer.parseInt(args[8]);
	w_bropriod = Integer.parseInt(args[9]);
	w_broprido = Integer.parseInt(args[10]);

			// datum
			String ddd = args[11].trim();
			// Both dates are read by position: characters 0 to 1 are the day, 3 to 4 the month,
			// and 6 onward the year. Characters 2 and 5 are skipped, so any separator works. A
			// string shorter than six characters throws StringIndexOutOfBoundsException.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[12].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			try {
				String databaseDriverName = dbDriver;
				// On failure the error is printed and con is not set, so the prepareStatement
				// below throws and the outer catch ends the report.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Loads the font file from fontpath with the Cp1250 encoding and embeds it in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// Sums zobrac per bropri over rows matching company, store, year, the dobavljac and
			// bropri ranges, the datknjiz range and zo = 2. The result has one row per bropri, in
			// ascending order; between makes every bound inclusive.
			String sql = "select  sum(zobrac) as zobrac  , " +
					"             bropri " +
					"            from trgok " +
					"  where poduzece = ?"
					+ " and  siftrg   = ?"
					+ " and  godina = ?"
					+ " and dobavljac  between ? and ?"
					+ " and   bropri  between ? and ?"
					+ " and   datknjiz  between ?"
					+ " and ?" + " and zo = 2"
					+ " group by bropri " + " order by bropri" ;

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina.trim());
			stmt.setInt(4, w_dobavod);
			stmt.setInt(5, w_dobavdo);
			stmt.setInt(6, w_bropriod);
			stmt.setInt(7, w_broprido);
			// Date.valueOf needs yyyy-mm-dd, so the parts are reassembled in that order.
			stmt.setDate(8, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			stmt.setDate(9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
			ResultSet rs = stmt.executeQuery();

			// Writes the title and column header before the first row.
			PageHead(args);

			// With an English default locale, 1234.5 formats as "1,234.50"; the grouping and
			// decimal signs follow the default locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			while (rs.next()) {


				w_zobrac = rs.getDouble("zobrac");
				w_bropri = rs.getInt("bropri");

				// Looks up the payment-kind name for the w_bropri just read and stores it in
				// w_nazplac.
				citaj_tvrplac() ;

				// Each row gets its own table so that fitsPage can test it alone. The first cell
				// is left empty, the second holds the name and the third the amount.
				Table datatable = getTable();
				// Overrides the -10 offset set by getTable, drawing the rows closer together.
				datatable.setOffset(-18);

				Cell cell = null;
				cell = new Cell(new Phrase("" , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.Convert(w_nazplac.trim()), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_zobrac), cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// provjera dal posto tabela na preostalu stranicu
                   if (!writer.fitsPage(datatable)) {
				      // When the row does not fit on the rest of the page, a new page is started
				      // and PageHead repeats the header before the row is added.
				      document.newPage();
				      PageHead(args);
				      }
				      document.add(datatable);

				        // All three totals receive the same amount; only wt_sumaz is printed.
				        wt_sumaz = wt_sumaz + w_zobrac ;
				        wt_sumak = wt_sumak + w_zobrac ;
				        wt_sumavp = wt_sumavp + w_zobrac ;

            }
			// The label spans two columns, so two cells fill the three-column totals table.
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" " , cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_cijena.format(wt_sumaz), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			// provjera dal posto zagtable1 na preostalu stranicu
				if (!writer.fitsPage(zagtable1)) {
				      document.newPage();
				      PageHead(args);
			         	}
			// The same fit check as for rows keeps the totals row from being split off without a
			// header.
			document.add(zagtable1);


			rs.close();
			stmt.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Three borderless columns at 30, 45 and 25 percent of the full width, matching
	 * getTableZaglavlje1 so the rows line up under the header.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(3);

		datatable.setPadding(0);
		datatable.setSpacing(6);
		datatable.setOffset(-10);

		float headerwidths[] = { 30, 45, 25 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * A single full-width, borderless column for title lines. Its offset comes from the configured
	 * F_logoOfset, and PageHead overrides it to -10 for every title line after the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float headerwidths4[] = { 100};
		datatable.setWidths(headerwidths4);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	//ZAGLAVLJE1
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

	// Uses the same column widths as getTable, with thin top and bottom rules on the table and on
	// its cells, for the column header and the totals row.
	Table datatable = new Table(3);
	datatable.setPadding(0);
	datatable.setSpacing(6);
	float headerwidths4[] = {30,45,25};
	datatable.setWidths(headerwidths4);
	datatable.setWidth(100);

	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0.1f);
	datatable.setBorder(Table.TOP | Table.BOTTOM);
	datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);

	return datatable;

}


	/**
	 * Writes the four centred title lines (store, till range, payment-kind range, date range),
	 * then the column header. It is called once at the start and again after each page break
	 * Report0 makes. Errors are printed and leave the header partly written.
	 */
	private void PageHead(String args[]) {

		try {

			BaseFont wtimes;
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// The 4-point font keeps these blank lines small.
			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);


			// Runs the store query on every call, so each page header reloads w_naztrg.
			citaj_trgovinu() ;
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija po vrstama prometa za trgovinu " +
					                                            args[3].trim() + "  " + w_naztrg.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

  	        tablenaslov = getTableNaslov();
            // args[7] and args[8] are the same values that bound dobavljac in the report query.
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od kase " + args[7].trim() + " do  " + args[8].trim()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);


            // args[9] and args[10] are the bounds applied to bropri in the report query.
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od vrste plaćanja " + args[9].trim() +
            		                                     " do  " + args[10].trim()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);


			// datum
			String ddd = args[11].trim();
			// Parsed the same way as in Report0, then printed as day.month.year with a trailing
			// dot.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[12].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear  + "." 
            		                                     + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

				// The header labels are right-aligned, like the data cells below them.
				Table zagtable1 = getTableZaglavlje1();
				Cell cellz = new Cell(new Phrase(" " , cour10b));

				cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Vrsta plaćanja"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				zagtable1.setOffset(-10);
				document.add(zagtable1);

			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws the footer on every page: a small fixed signature at the lower left and "Strana N /
	 * total" at the lower right. The total is filled in only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * The direct content and the template are created once in onOpenDocument and reused on
		 * every page.
		 */
		PdfContentByte cb;
		// we will put the final number of pages in a template
		PdfTemplate template;
		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Uses built-in Helvetica, which is not embedded. Exceptions are ignored here,
				// leaving bf, cb and template null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Software";
			cb.setFontAndSize(bf, 4);
			// 4-point text centred at x=24, y=14, near the lower-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x=534; the template placed at that same point
			// continues it with the page count.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			// The same template appears on every page; because its content is written only at
			// close, every page shows the final count.
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is already one past the last page, so 3 pages read
			// as 4 and "3" is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Looks up the partner name of the store given by w_poduzece and w_trgovina by joining
	 * ttrgovin to tpartner, and stores it in w_naztrg. It always returns true, and callers ignore
	 * the result.
	 */
	private boolean citaj_trgovinu() {


		try {

			String sql = "select t1.poduzece, " +
			" t1.siftrg  , " +
			" t1.sifpart , " +
			" t2.nazpart1 " +
			" from ttrgovin t1 ,tpartner t2" +
			" where t1.poduzece = ?" +
			" and  " + " t1.siftrg   = ?" +
			" and   t1.poduzece = t2.poduzece "   +
			" and   t1.sifpart = t2.sifpart " +
			" order by 1,2" ;


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			// Only the first row is used. With no row, the fixed fallback text appears in the
			// title instead.
			if (rs.next()) {

				try {
					// substring(0,35) throws when the name is shorter than 35 characters, and the
					// catch then keeps the whole name. So a 50-character name is cut to 35, while
					// a 20-character name stays whole.
					w_naztrg = rs.getString(4).substring(0,35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}

		  } else
			{w_naztrg = "Trgovina misteriozno nestala!" ; }


			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Looks up the payment-kind name for w_bropri within the company and stores it in w_nazplac;
	 * it always returns true.
	 */
	private boolean citaj_tvrplac() {


		try {

			String sql = "select nazplac  from tvrplac where poduzece = ?"
			+ " and sifplac = ?"
			+ " order by sifplac";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			// The code comes from the field w_bropri, so Report0 must set it before calling this
			// method.
			stmt_read.setInt(2, w_bropri);
			ResultSet rs = stmt_read.executeQuery();

			// With no matching row, the fixed text is printed in place of the name.
			if (rs.next()) {

				try {
					// Truncated to at most 35 characters in the same way as the store name.
					w_nazplac = rs.getString("nazplac").substring(0,35);
				} catch (Exception sqle) {
					w_nazplac = rs.getString("nazplac");
				}

		  } else
			{w_nazplac = "Naziv prometa nije pronađen" ;}


			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

}
