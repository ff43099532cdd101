/*
 * Builds a PDF that lists, for each partner, grouped per-store article rows from one aggregated
 * SQL query, with a blank column left for writing an order quantity. The constructor reads the
 * arguments and configuration, opens the PDF in a unique temp file, runs generateReport, then
 * closes the document and connection and hands the file path to Fun.run. generateReport walks a
 * scrollable result ordered by partner, store and article: PageHead starts each partner's pages,
 * stampaj_trgovinu prints the store header, and red_liste prints one row per record, looking up
 * the article name and barcode for it. The methods pass the current partner, store and article
 * through shared public fields rather than parameters, and the static document and writer are used
 * by every drawing method. MyPageEvents adds the footer and fills in the total page count when the
 * document closes.
 */
package hr.obradex.mpvp.mp38p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Everything runs from the constructor, so creating an instance produces and hands off one report.
 */
public class Mp38p01_31 {

	/**
	 * Set in the constructor and used by every drawing method; red_liste also asks writer whether
	 * a row still fits on the current page.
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
	 * Parsed from logoOfset and used as the vertical offset of every title table that
	 * getTableNaslov creates.
	 */
	public float F_logoOfset;

	public Connection con;
	/**
	 * Used as the prefix of the temp PDF file that is created in pdfDirectory.
	 */
	public String naziv_cjenika = "Kumulativ za narudbu_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_siftrgod = 0;
	public int w_siftrgdo = 0;
	public int w_sifpart = 0;
	/**
	 * Last partner code seen in the result; 0 means no row has been read yet, which is how
	 * generateReport tells the first row apart from a partner change.
	 */
	public int w_oldsifpart = 0;
	public int w_sifpromod = 0;
	public int w_sifpromdo = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public String w_nazmje = "";
	public String w_nazpart = ""; // zapamti ime partnera
	public String w_naziv_kase = ""; // zapamti naziv kase

	public int w_sifart = 0;
	public int w_siftrg = 0;
	/**
	 * Store whose header is in effect; each row's store is compared with it to restart the
	 * per-store sums.
	 */
	public int w_siftrgs = 0;
	public String w_nazart = "";
	public String w_naztrg = ""; // zapamti ime trgovine
	public double w_kolicina = 0;
	public double w_vrijednost = 0;
	public double w_vrabat = 0;
	public double w_procije = 0;
	public double w_stazal = 0;
	public double w_kolula = 0;
	public double w_vriula = 0;
	public double ws_kolula = 0;
	public double ws_vriula = 0;
	public String w_jmjere = ""; 

	public int w_sifartod = 0;
	public int w_sifartdo = 0;
	public int w_robod = 0;
	public int w_robdo = 0;

	public double w_sumav = 0;
	public double w_sumar = 0;
	public double wt_sumav = 0;
	public double wt_sumar = 0;
	public double w_pstp = 0;

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * args needs at least 18 entries: 0–6 are kept as strings, 7–9 and 12–17 are parsed as ints
	 * here, and 10 and 11 are dates that generateReport parses. A non-numeric value throws out of
	 * the constructor, because these parses sit outside any try.
	 */
	public Mp38p01_31(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart =  Integer.parseInt(args[7]);
		w_siftrgod = Integer.parseInt(args[8]);
		w_siftrgdo = Integer.parseInt(args[9]);

		w_sifartod = Integer.parseInt(args[12]);
		w_sifartdo = Integer.parseInt(args[13]);
		w_robod    = Integer.parseInt(args[14]);
		w_robdo    = Integer.parseInt(args[15]);
		w_sifpromod = Integer.parseInt(args[16]);  
		w_sifpromdo = Integer.parseInt(args[17]);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A key that is missing from the configuration comes back as the string N/A.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath =  IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name, kept only if creating the temp file below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile adds a unique part between the prefix and .pdf, so repeated runs get
			// separate files; its canonical path replaces the fallback name.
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
		// If logoOfset is missing, the N/A default makes parseFloat throw NumberFormatException,
		// which ends the constructor before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 with 26 pt left and right margins and 25 pt top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The handler is registered before open(), so its onOpenDocument runs and sets up the
			// footer font and template before any page ends.
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kumulativi dobavljača "));
			document.open();
			// generateReport also opens con, so the connection only exists from here on. Closing
			// the document afterwards fires onCloseDocument, which writes the page total.
			generateReport(args);
			document.close();

			try {
				// Wrapped in its own try so that a failed or missing connection doesn't stop the
				// file from being handed on below.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			// Passes the finished PDF's path to Fun.run as a one-element array.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the connection, runs the report query and prints it. The outer loop makes one pass per
	 * partner. The inner loop prints rows until the partner code changes, then steps back one row
	 * and breaks, so the next pass starts the new partner's page with that row. Every exception is
	 * caught and printed here, which leaves whatever was already added to the document.
	 */
	private void generateReport(String[] args) {

		try {
			int w_newsifpart = 0;
			boolean boProlaz = true;
			boolean bisEof = false;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			w_sifpart =  Integer.parseInt(args[7]);
			w_siftrgod = Integer.parseInt(args[8]);
			w_siftrgdo = Integer.parseInt(args[9]);
			// Dates are read by position as dd?mm?yyyy: for a value shaped dd.mm.yyyy, characters
			// 0–1 are the day, 3–4 the month and everything from 6 on the year. A shorter string
			// throws StringIndexOutOfBoundsException.
			String ddd = args[10].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod    = Integer.parseInt(args[14]);
			w_robdo    = Integer.parseInt(args[15]);
			w_sifpromod= Integer.parseInt(args[16]);
			w_sifpromdo= Integer.parseInt(args[17]);

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name before DriverManager is asked for
				// a connection.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Embedded Cp1250 font, so the Croatian letters produced by Fun.Convert can be
			// rendered.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			// Inner query: sums quantity, purchase value and discount per partner, store and
			// article. The left join to tzalihe_mp keeps articles that have no stock row for the
			// requested year, with null stock columns.
			String sql = "select t1.sifpart, "
				+ " t1.siftrg , "
				+ " t1.sifart , "
				+ " t2.sifrogr, "   
				+ " t2.jmjere,  "
				+ " t3.kolizl , "
				+ " t3.vriizl , "
				+ " t3.kolzal , "
				+ " t3.kolula , "
				+ " t3.vriula , "
				+ " t3.godzal , "
				+ " sum(kolicina) as kolicina , "
				+ " sum(kolicina * jnabvrije) as iznos , "
				+ "sum(jrabat * kolicina) as rabat "
				+ "    from tprigla_mp t4, tprista_mp t1 " 
				+ "       left join tartikli t2   on "
				+ "                   t2.poduzece = t1.poduzece and "
				+ "                 t2.sifart   = t1.sifart       "
				+ "       left join tzalihe_mp t3   on "
				+ "                   t3.poduzece = t1.poduzece and "
				+ "                 t3.godzal   = ?  and "
				+ "                 t3.siftrg   = t1.siftrg   and "
				+ "                 t3.sifart   = t1.sifart       "
				+ " where t1.poduzece = ?" ;
			
			// A partner argument of 0 leaves the partner unfiltered, so every partner in range is
			// reported.
			if (w_sifpart != 0) {
					sql = sql + " and t1.sifpart = " + w_sifpart;
			}
			// Numeric filters and dates are concatenated into the SQL; only year and company are
			// bound. Stores are taken from w_siftrgod through w_siftrgdo.
			sql = sql + " and  t1.siftrg   between  " + w_siftrgod + " and " + w_siftrgdo
				+ " and  t1.sifart   between  " + w_sifartod + " and " + w_sifartdo
				+ " and  t2.sifrogr  between  " + w_robod + " and " + w_robdo
				+ " and  t1.datpri  between " + "'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
				+ " and " + "'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
				+ " and t1.poduzece = t4.poduzece " 
				+ " and t1.siftrg   = t4.siftrg "
				+ " and t1.godpri   = t4.godpri "
				+ " and t1.bropri   = t4.bropri "
				+ " and t4.sifprom  between  " + w_sifpromod + " and " + w_sifpromdo
				+ " group by t1.sifpart, t1.siftrg,t2.sifrogr, t2.jmjere, t1.sifart,"
				+ " t3.kolizl,t3.vriizl, t3.kolzal,t3.godzal,t3.kolula,t3.vriula"
				+ " order by t1.sifpart, t1.siftrg, t1.sifart";
			// Wraps the inner query to collapse rows that differ only in their stock columns into
			// one row per partner, store, group, unit and article. kolzal counts only rows whose
			// godzal equals the year, so an article with no stock row adds 0.
			sql = "select t9.sifpart,  t9.siftrg ,  t9.sifart ,  t9.sifrogr,  t9.jmjere,  " 
				+ " sum(t9.kolizl) as kolizl ,  sum(t9.vriizl) as vriizl , sum(case when t9.godzal= ? then  t9.kolzal else 0.00 end )as kolzal "
				+ " ,sum(t9.kolicina) as kolicina , sum(t9.iznos) as iznos , sum(t9.rabat) as rabat, "
				+ " sum(t9.kolula) as kolula , sum(t9.vriula) as vriula  "
				+ " from  (" + sql + ") t9 " 
				+ " group by t9.sifpart, t9.siftrg,t9.sifrogr, t9.jmjere, t9.sifart "
				+ " order by t9.sifpart, t9.siftrg, t9.sifart ";
			Fun.MyDebug("Mp38p01_31=" + sql);

			// The result must be scrollable because a partner change calls rs.previous() to
			// re-read the row.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// Placeholders are numbered in text order: the outer case-when year comes first, then
			// the inner join's year, then the company. That is why the year is bound twice before
			// the company.
			stmt.setString(1, w_godina);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			while (!bisEof)
			{
				// On a later pass w_newsifpart holds the partner of the row that was stepped back,
				// and since rows are ordered by partner ascending it is greater, so the new
				// partner's header is printed.
				if (w_sifpart < w_newsifpart) {
					w_sifpart = w_newsifpart;
					PageHead(args);
				}

				w_sumav = 0.00;
				w_sumar = 0.00;
				wt_sumav = 0.00;
				wt_sumar = 0.00;
				ws_kolula = 0.00;
				ws_vriula = 0.00;
				// Assume the result is finished; only a partner change in the inner loop sets it
				// back to false and forces another pass.
				bisEof = true;
				boProlaz = true;

				while (rs.next()) {
					w_newsifpart = Fun.myGetInt(rs, "sifpart");

					if (w_oldsifpart != w_newsifpart) {
						if (w_oldsifpart != 0) {
							// novi partner: vrati red i nastavi na novoj strani
							bisEof = false;
							// Steps back so the next rs.next() in the following pass returns this
							// same row, now under the new partner's page.
							rs.previous();
							w_oldsifpart = w_newsifpart;
							break;
						} else {
							// First row of the whole result: its partner's header is printed here,
							// because the check at the top of the loop saw w_newsifpart still at
							// 0.
							w_oldsifpart = w_newsifpart;
							w_sifpart = w_newsifpart;
							PageHead(args);
						}
					}
					w_sifpart = w_newsifpart;

					// The store header is printed once per pass, from the first row's store.
					// citaj_trgovinu looks up w_siftrgs, the store of that row.
					if (boProlaz) {
						boProlaz = false;
						w_siftrgs = Fun.myGetInt(rs, "siftrg");
						// citaj_trgovinu fills w_naztrg for w_siftrgs, and stampaj_trgovinu prints
						// that name.
						citaj_trgovinu();
						stampaj_trgovinu();
					}
					w_siftrg    = Fun.myGetInt(rs, "siftrg");
					w_sifart    = Fun.myGetInt(rs, "sifart");
					w_kolicina  = Fun.myGetDouble(rs, "kolicina");
					w_vrijednost= Fun.myGetDouble(rs, "iznos");
					w_vrabat    = Fun.myGetDouble(rs, "rabat");
					w_procije   = Fun.myGetDouble(rs, "kolizl");
					w_stazal    = Fun.myGetDouble(rs, "kolzal");
					w_jmjere    = Fun.myGetString(rs, "jmjere");
					w_kolula    = Fun.myGetDouble(rs, "kolula");
					w_vriula    = Fun.myGetDouble(rs, "vriula");
					// When the store changes inside a partner, the sums are reset before the row is
					// printed below.
					if (w_siftrgs != w_siftrg) {
						w_siftrgs = w_siftrg;
						w_sumav = 0.00;
						w_sumar = 0.00;
					}

					// red_liste reads the article fields just set above, so they must be assigned
					// before this call.
					red_liste(args);
					// artikal 
					w_sumav = w_sumav + w_vrijednost;
					w_sumar = w_sumar + w_vrabat;
					//ukupno po part
					wt_sumav = wt_sumav + w_vrijednost;
					wt_sumar = wt_sumar + w_vrabat;
					ws_kolula = ws_kolula + w_kolula;
					ws_vriula = ws_vriula + w_vriula;
				}
				// kraj petlje
				Table crta = getTableCrta();

				Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-15);
				document.add(crta);
				document.newPage();		//  ista trgovina, nova strana
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One-column table whose bottom border serves as a horizontal rule under a partner's rows.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Nine columns with relative widths that add up to 126, so the name column takes 35/126, about
	 * 28% of the page width. These widths must match getTableZaglavlje1, or the rows drift out of
	 * line with the column headers.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 9, 15, 35, 7, 12, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.00F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column, borderless table for the centred title lines; PageHead overrides the configured
	 * offset for every line after the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.00F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same columns as getTable, with top and bottom borders, used for the column-header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float[] headerwidths = { 9, 15, 35, 7, 12, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1F);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints one result row as a nine-cell table from the current w_ fields, after citaj_artikal
	 * has loaded the article name. If the row does not fit, it first starts a new page and repeats
	 * the partner and store headers.
	 */
	private void red_liste(String[] args) {

		citaj_artikal();
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			// Two and three decimals with grouping in the default locale's symbols: 1234.5 through
			// f_cijena3 becomes 1,234.500 with English symbols.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

			Table datatable = getTable();
			datatable.setOffset(-5F);
			Cell cell = null;

			cell = new Cell(new Phrase("" + w_sifart, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(read_art_2("" + w_sifart), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_jmjere, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Cells follow the header order: summed quantity, kolula, kolizl (two decimals),
			// kolzal, then an empty line to write on.
			cell = new Cell(new Phrase(f_cijena3.format(w_kolicina), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_kolula), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_procije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_stazal), cour10));	// aktualna zaliha
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("__________" , cour10));	// ovdje dolazi mi brojka	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Checked before adding, so a row never splits across pages and each new page starts
			// with the partner and store headers.
			if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					stampaj_trgovinu();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the trimmed first barcode the query yields for the article and company. If none is
	 * found it returns the 13-space default, which keeps the column filled, and on an exception it
	 * returns one space.
	 */
	private String read_art_2(String sifart) {
		String result = "             ";

		try {
			String sql = " select barcode from tbarcod " + " where sifart = ? and trim(barcode)!= ''"
					+ " and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				result = Fun.myGetString(rs, "barcode").trim();
			}
			// Closing the statement also closes its result set under JDBC.
			stmt_read.close();
			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return " ";
	}

	/**
	 * Prints the store line for w_siftrgs and w_naztrg. It must run after citaj_trgovinu, or it
	 * shows a stale or empty name.
	 */
	private void stampaj_trgovinu()	{
		// ispis zaglavlja trgovine

			try {

				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour4u = new Font(wtimes, 4, Font.BOLD);

				Font cour10b = new Font(wtimes, 12, Font.BOLD);
				Paragraph newLine = new Paragraph("\n", cour4u);

				newLine = new Paragraph("\n", cour4u);
				Table zagtable1 = getTableZaglavlje1();


				Cell cellz2 = new Cell(new Phrase(" ", cour10b));
				
				zagtable1 = getTable();
				// Negative offset pulls the store line up toward the content above it.
				zagtable1.setOffset(-85);

				document.add(newLine);
			
			cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina  " + w_siftrgs + " - " + w_naztrg.trim()), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);	// 0 = ulijevo, 1= centar, 2=desno
			// Spans the first three columns; autoFillEmptyCells fills the other six so the row is
			// complete.
			cellz2.setColspan(3);
			zagtable1.addCell(cellz2);
				  
			document.add(zagtable1);
			zagtable1 = getTable();
			// Empty table used only for its positive offset, which leaves vertical space before
			// the rows.
			zagtable1.setOffset(30);

			document.add(zagtable1);
   
			document.add(newLine);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Prints a partner's title block for w_sifpart: partner name, the article, group and date
	 * ranges taken straight from args, then the column headers. It reads the partner name itself,
	 * so w_sifpart must already hold the new partner.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);


			Font cour4u = new Font(wtimes, 4, Font.BOLD);

			Font cour10 = new Font(wtimes, 8, Font.NORMAL);

			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);

			citaj_partnera();

			Table tablenaslov = getTableNaslov();
			
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Pregled količina za naruđbu dobavljaču s ulazom   "+w_sifpart + " - " + w_nazpart.trim()), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	// 0 = ulijevo, 1= centar, 2=desno
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);


			// Re-parsed from args so the printed ranges match the arguments even if the fields
			// were changed in between.
			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod    = Integer.parseInt(args[14]);
			w_robdo    = Integer.parseInt(args[15]);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + w_sifartod+" do  "+w_sifartdo ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	// 0 = ulijevo, 1= centar, 2=desno
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-5);
			document.add(tablenaslov );



			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + w_robod+" do  "+w_robdo ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	// 0 = ulijevo, 1= centar, 2=desno
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-5);
			document.add(tablenaslov );


			String ddd = args[10].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday+"."+dmonth+"."+dyear+"."+" do  " + dday_1+"."+dmonth_1+"."+dyear_1+"." ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	// 0 = ulijevo, 1= centar, 2=desno
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-5);
			document.add(tablenaslov );


			
			// Empty title table added only for its offset, as spacing before the headers.
			tablenaslov = getTableNaslov();
				tablenaslov.setOffset(-10);
			document.add(tablenaslov );


			document.add(newLine);
			document.add(newLine);

			// *************** zaglavlje1

			Table zagtable1 = getTableZaglavlje1();


			Cell cellz = new Cell(new Phrase(" ", cour10b));


			// Header order and widths must stay in step with the cells that red_liste adds.
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);	// 0 = ulijevo, 1= centar, 2=desno
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Barkod"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina\n Dobavljač"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Ukupa\n Ulaz"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Ukupna\n Prodaja"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase(Fun.Convert("Na\n Zalihi"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina\n Narudžbe"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);


			zagtable1.setOffset(-5);
			document.add(zagtable1);

			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Draws the footer on each page. Every page shows the same shared template after Strana N / ,
	 * and the total page count is written into that template only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;


		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// One 50×50 template shared by all pages, so the number written into it at close
				// appears on every page.
				template = cb.createTemplate(50, 50);

			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Acme Soft Information Systems";

			cb.setFontAndSize(bf, 4);
			// Fixed signature line in 4 pt, centred at x 24, y 14 from the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
 
			int pageN = writer.getPageNumber();

			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			// Placed where the right-aligned page text ends, so the total appears right after the
			// slash.
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {

			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is already one past the last page, so subtracting
			// 1 gives the total; for a 3-page file it returns 4 and 3 is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}
	
	

	/**
	 * Sets w_nazpart from nazpart1 for w_sifpart, or to a fixed not-found text when there is no
	 * row. The return value is always true.
	 */
	private boolean citaj_partnera() {
		try {
			String sql = "select poduzece,        nazpart1    from tpartner  where poduzece = ?"
					+ " and   sifpart =  " + w_sifpart	+ " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			
			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			} else {
				w_nazpart = "Nije našao partnera";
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
	 * Sets w_nazart for w_sifart, which red_liste calls just before building the row.
	 */
	private void citaj_artikal() {
		try {
			String sql = "select poduzece,        nazart    from tartikli  where poduzece = ?"
					+ " and   sifart =  " + w_sifart	+ " order by sifart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazart = rs.getString("nazart");
				} catch (Exception sqle) {
					w_nazart = "Nema artikla";
				}
			} else {
				w_nazart = "Nije našao artikal";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Gets the store's name through the partner record linked by sifpart, for store w_siftrgs. The
	 * return value is always true.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" 
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ? and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setInt(3, w_siftrgs);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Cuts the name to 35 characters. A shorter name makes substring throw, and
					// the catch then keeps the whole name: a 50-character name gives its first 35,
					// while a 20-character name stays as it is.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
}
