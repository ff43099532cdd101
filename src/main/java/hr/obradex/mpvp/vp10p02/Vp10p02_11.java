/*
 * Builds an A4 PDF of blank inventory count sheets for one warehouse and then passes the file path
 * to Fun.run. main reads settings through IniXml, creates a temporary PDF file and opens the
 * document, then calls Report0. Report0 connects to the database, lists every stock item joined
 * with its article record in article-code order, writes one row per item with a blank line for the
 * counted quantity, and finishes with a totals row. PageHead draws the logo, title, warehouse name
 * and column headings at the start and on every new page; it depends on the connection that
 * Report0 opens first. State is shared through instance fields and the static document and writer.
 */
package hr.obradex.mpvp.vp10p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp10p02_11 {

	/**
	 * Shared by main, Report0 and PageHead; it must be open before any table is added.
	 */
	static Document document = null;

	static PdfWriter writer;

	String databaseDirectory = "";

	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	String dbDriver = "";

	String dbUrl = "";

	String dbUser = "";

	String dbPassword = "";

	String logoFile = "";

	String logoX = "";

	String logoY = "";

	String logoposX = "";

	String logoposY = "";

	String logoOfset = "";

	String fontpath = "";

	String potpisfontpath = "";

	/**
	 * Numeric form of logoOfset, used by getTableNaslov as the vertical offset of each title
	 * table.
	 */
	float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main after the document is closed; PageHead needs it through
	 * citaj_skladiste.
	 */
	Connection con;

	/**
	 * Used as the prefix of the temporary output file name.
	 */
	String naziv_cjenika = "Inventurne_liste_prazne_";

	String w_poduzece = "0";

	String w_nivo = "0";

	String w_skladiste = "0";

	String w_trgovina = "0";

	String w_godina = "0";

	String w_status = "0";

	String w_operater = "0";

	int w_artod = 0;

	int w_artdo = 0;

	int w_strod = 0;

	int w_strdo = 0;

	int w_novastr = 0;

	int w_stranas = 0;

	int w_strana = 0;

	int w_redbr = 0;

	int w_sifart = 0;

	int w_sifpor = 0;

	double w_kolinv = 0;

	double w_cijena = 0;

	double w_vriinv = 0;

	String w_nazart = "";

	String w_jmjere = "";

	double w_kolzal = 0;

	double w_vrizal = 0;

	String w_nazmje = "";

	String w_nazskla = "";

	String w_jm = "";

	String w_naziv_kase = "";

	Double w_porez = new Double(0);

	double k_porez = 0;

	String w_barcode = "";

	int w_sifart_old = 0;

	double w_sumkolinv, w_sumvriinv;
	
	double w_sumkolzal, w_sumvrizal;
	
	double k1_mpvrijebez = 0;

	double k1_porvrije = 0;

	double k1_mpvrije = 0;

	double k2_mpvrijebez = 0;

	double k2_porvrije = 0;

	double k2_mpvrije = 0;

	double w_pstp = 0;

	int wbrojac = 0;

	int ppppp = 0;

	int i = 0;

	double pom_calc = 0;

	double tporstop_stopa1; // porezna stopa

	String tporstop_oznaka1; // oznaka

	double tporstop_stopa2; // porezna stopa

	String tporstop_oznaka2; // oznaka

	double tporstop_stopa3; // porezna stopa

	String tporstop_oznaka3; // oznaka

	double tporstop_stopa4; // porezna stopa

	String tporstop_oznaka4; // oznaka
	
	String w_sifartod="";
	
	String w_sifartdo="";
	
	String w_datumod="";
	
	int wsifskla = 0;
	

	/**
	 * Expects at least eight arguments here, and Report0 reads up to args[9]; args[7] is parsed as
	 * the integer warehouse code, so a non-numeric value throws before any output is made.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];		
		wsifskla = Integer.parseInt(args[7]);

		try {

			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// --------------------------------------------------

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf"; // Dodavanje imena datoteke izlaza

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so repeated runs do not overwrite each other; the canonical path then replaces the
			// fallback name.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf =pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Logo -----------------------------------------------
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// A missing logoOfset setting yields "N/A", and parseFloat then throws outside any try
		// block, so main stops before the PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with margins in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Page events are registered before open so they apply from the first page.
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04"); 
			document.addSubject(Fun.Convert("Inventurne liste prazne") ); 

			document.open();

			Report0(args); // Print report

			// Closing the document flushes the PDF to disk before the connection is closed and the
			// file is handed on.
			document.close();
			try {
				// If the connection was never opened, con is null here and the resulting exception
				// is only printed.
				con.close();
			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = { sNameOfPdf };

			Fun.run(ppp);
			// ---------------------------------------------------------------

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Re-reads the arguments into fields, with args[7] to args[9] stored as article range and date
	 * strings, then opens the connection and writes all rows and totals into the already open
	 * document.
	 */
	private void Report0(String args[]) {
		try {
			// True until the first result row arrives, which sets the page counter to 1.
			boolean boProlaz = true;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_sifartod = args[7];
			w_sifartdo = args[8];
			w_datumod = args[9]; 								
			
			try {

				String databaseDriverName = dbDriver;

				System.out.println(databaseDriverName);

				// Loads the configured JDBC driver class by name; on failure the error is printed,
				// con stays null and the prepareStatement below throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			// The configured font is embedded with the Cp1250 code page; the font named cour10b
			// here is 12 pt bold.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// *******************************************************************

			String sql = "select t1.sifart     ,       t2.nazart     ,       t2.jmjere " + "   from tzalihe_mp t1 ,       tartikli   t2   where   t1.poduzece = "
					+ "?" + "   and   t1.godzal   = " + "?" + "   and   t1.siftrg   = " + "?" 
					+ "   and   t1.siftrg   = " + "?" 
					+ "   and   t1.poduzece = t2.poduzece   "
					+ "   and   t1.sifart   = t2.sifart     " + "   and   t1.poduzece = t2.poduzece   " 
					+ " order by t1.sifart"
					;
			// Parameters 3 and 4 both filter t1.siftrg, one bound as the warehouse string and one
			// as the integer code, so a row qualifies only when siftrg matches both.
			System.out.println(sql);

			// Start processing database
			{

				PreparedStatement stmt;
				stmt = con.prepareStatement(sql);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				stmt.setString(3, w_skladiste);
				stmt.setInt(4, wsifskla);
				ResultSet rs = stmt.executeQuery();
				Cell cell = null;
				// Called before the loop so the header appears even when the query returns no
				// rows.
				PageHead();
				DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
				// No grouping in the code format: 12345 prints as "12345", while f_cijena prints
				// 1234.5 as "1,234.50".
				DecimalFormat f_sifra = new DecimalFormat("#####0");

				while (rs.next()) {
					if (boProlaz) {
						boProlaz = false;
						w_stranas = 1;
					}

					w_sifart = myGetInt(rs, "sifart");
					// myGetString returns null when the column cannot be read, so trim would throw
					// here and end the report through the outer catch.
					w_nazart = myGetString(rs, "nazart").trim();
					w_jm = myGetString(rs, "jmjere");
					
					// Each item gets its own 8-column table so it can be checked against the
					// remaining page space; only five cells are filled and autoFillEmptyCells pads
					// the other three.
					Table datatable = getTable();
					datatable.setOffset(-10);
					cell = new Cell(new Phrase(f_sifra.format(w_sifart), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(Fun.Convert(w_nazart), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.Convert(w_jm), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// The price column is always printed as 0.00, and the next cell leaves an
					// underline for writing in the counted quantity.
					cell = new Cell(new Phrase(f_cijena.format(0), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("___________________", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

	
					// Checking before adding keeps a row from splitting across pages; on overflow
					// a new page starts with the full header.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);

				}
				
				// A one-column table with only a bottom border and an empty cell draws a
				// horizontal rule across the page.
				Table crta = getTableCrta();
				Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-15);
				document.add(crta);

		 		
				// The label spans two columns and six value cells follow, filling all eight
				// columns.
				Table zagtable2 = getTable();
				zagtable2.setOffset(-10);
				Cell cellz2 = null;

				cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz2.setColspan(2);
				zagtable2.addCell(cellz2);

				cellz2 = new Cell(new Phrase(f_cijena.format(w_sumkolinv), cour8));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz2.setVerticalAlignment(Cell.ALIGN_CENTER);
				zagtable2.addCell(cellz2);

				cellz2 = new Cell(new Phrase(f_cijena.format(w_sumvriinv), cour8));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);

				cellz2 = new Cell(new Phrase(f_cijena.format(w_sumkolzal), cour8));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);

				cellz2 = new Cell(new Phrase(f_cijena.format(w_sumvrizal), cour8));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
				
				// Difference of counted and stock quantity, e.g. 10 − 7.5 = 2.5, passed through
				// Fun.round with 2 decimals and printed as "2.50".
				cellz2 = new Cell(new Phrase(f_cijena.format(Fun.round(w_sumkolinv-w_sumkolzal,2)), cour8));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);

				cellz2 = new Cell(new Phrase(f_cijena.format(Fun.round(w_sumvriinv-w_sumvrizal,2)), cour8));
				cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
				
				zagtable2.setOffset(-10);
				if (!writer.fitsPage(zagtable2)) {
					document.newPage();
					PageHead();
				}
				document.add(zagtable2);
								
				crta = getTableCrta();
				cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-15);
				document.add(crta);
				
				rs.close();
				stmt.close();

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Relative widths 10, 30 and six times 14 sum to 144, so the name column takes about 30/144 ≈
	 * 21% of the page width; getTableZaglavlje1 uses the same widths so headings line up with
	 * data.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths = { 10, 30, 14, 14, 14, 14, 14, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Single full-width column whose offset comes from the configured logo offset, so the title is
	 * placed relative to the logo area.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same eight columns as getTable, but with thin top and bottom borders framing the heading
	 * row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 10, 30, 14, 14, 14, 14, 14, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) .1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

		return datatable;
	}

	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Draws the page header: logo, title with the year, warehouse line and column headings; any
	 * failure, such as a missing logo file, is printed and the rest of the header is skipped.
	 */
	private void PageHead() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// Defaults for logo box size and position in points; A4 is 595 × 842, so y = 790 is
			// near the top edge.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				// Values are parsed in order, so a later failure keeps the earlier ones: if logoX
				// parses but logoY is "N/A", the box is (configured width, 50) at (400, 790).
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY); // Veličina slike loga
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY); // Pozicija slike na poziciji x*y
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);

			// scaleToFit keeps the aspect ratio within a × b, and the transform places the scaled
			// image with its lower-left corner at (x, y).
			jpeg.scaleToFit(a, b); // skaliranje slike
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurne liste prazne za "+w_godina+". godinu"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			// Runs one database query per page header to refresh w_nazskla.
			citaj_skladiste(wsifskla);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Za skladište :"+wsifskla+" - "+w_nazskla, cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( -10);
			document.add(tablenaslov);
			
			// Only five headings are added; the three remaining columns are auto-filled empty.
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = null;
			cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikala"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Inventurna koli~ina"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset( -10);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the warehouse name for the current company; sets it to "" when no row matches and
	 * leaves the previous value on an exception; the result is always true.
	 */
	private boolean citaj_skladiste(int sifskla) {
		try {
			String sql = "select nazskla  from tskladis  where poduzece = ? and   sifskla  = ?";

			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, sifskla);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazskla = Fun.myGetString(rs, "nazskla");
			} else {
				 w_nazskla = "";
		    }

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns 0 both for SQL NULL and when the column cannot be read.
	 */
	protected int myGetInt(ResultSet oRs, String val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception e) {
			// nista
		}
		return rs;
	}

	protected double myGetDouble(ResultSet oRs, String val) {
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception e) {
			// nista
		}
		return rs;
	}

	/**
	 * Returns "" for SQL NULL but null when reading throws, so callers that trim the result must
	 * handle that case.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
			// nista
		}
		return rs;
	}

	protected String myGetString(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
			// nista
		}
		return rs;
	}

	/**
	 * Like myGetString by index, but maps SQL NULL to "0" for numeric-looking text.
	 */
	protected String myGetStringD(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "0";
			}
		} catch (Exception e) {
			// nista
		}
		return rs;
	}

	/**
	 * Returns one row per tax code: the code as Integer, the name cut to 30 characters, and three
	 * Double zeros; the array is sized by a separate count query.
	 */
	public Object[][] getPorezi() {
		// Uses the current wbrojac, which is 0 on the first call; the array is rebuilt after the
		// count is read.
		Object[][] results = new Object[wbrojac][5]; // 5 stupaca po porezu
		try {
			String sql = "select sifpor, nazpor   from tporez  where  poduzece = ?"
					+ " order by sifpor  ";

			String sql_count = "select count(*) from tporez where  poduzece = ?";

			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count;
			stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][5]; // 5 stupaca po porezu
			int i = 0;
			double a = 0;
			// Stops at the counted size or the end of rows, whichever comes first, so a changed
			// row count cannot overrun the array.
			for (i = 0; i < wbrojac && rs.next(); i++) {
				// A non-numeric code throws into the outer catch, returning the rows filled so
				// far.
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					// Names shorter than 30 characters throw here and are stored whole; a null
					// name throws in the fallback too, leaving that entry null.
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}
}
