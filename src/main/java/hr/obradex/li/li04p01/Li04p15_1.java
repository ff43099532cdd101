/*
 * Builds a PDF list of advance payments grouped by partner. main reads the configuration and the
 * first seven arguments, creates a temporary PDF in the configured directory and hands all
 * arguments to Report0. Report0 opens the database connection and queries the advance rows sorted
 * by partner. It writes one table row per record, a partner header before each group, a subtotal
 * after it and a grand total at the end. PageHead, the partner header writer and the subtotal
 * writer all share the document, writer and filter fields; each checks that its table fits and
 * starts a new page with PageHead when it does not. The document must be opened before Report0
 * runs, and main closes the connection Report0 stores in con.
 */
package hr.obradex.li.li04p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * skupni ispis
 *
 */
public class Li04p15_1 {
	/**
	 * Created and opened in main; every writing method adds to it, so none of them may run before
	 * main opens it or after it is closed.
	 */
	Document document = null;
	/**
	 * Bound to document in main; gives the direct content layer that draws the logo and the
	 * fitsPage checks that decide page breaks.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";
	/**
	 * Path of the output PDF; main replaces the fixed name with a temporary file's canonical path
	 * and later passes it to Fun.run.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	// prva u listi
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	// sljedeće u listi
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	private String fontpath = "";
	/**
	 * Used by getTableNaslov as the offset of every title table unless PageHead overrides it.
	 */
	public float F_logoOfset = 0;

	public Connection con;
	/**
	 * Prefix of the temporary PDF's name; File.createTempFile requires at least three characters
	 * here.
	 */
	public String naziv_liste = "Lista_akontacija_po_partneru_";

	// parametri za izvjestaj
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	
	String wsifpartod = ""; //  Sifra partnera od:
	String wsifpartdo = ""; //  do partnera:
	String wdatumod = ""; //  datum DVO od:
	String wdatumdo = ""; //  do datuma:
	// -----------------------------------
	String wskok = ""; //  preloma str.
	/**
	 * When "1" the query keeps only rows of year w_godina, otherwise that year and all earlier
	 * ones; PageHead prints which.
	 */
	String w_tekuca_godina = ""; //   da=1
	/**
	 * When "1" rows within a partner are ordered by datupl, otherwise by broizv.
	 */
	String w_sort = ""; //  da=1
	// -----------------------------------

	String w_filter = "";
	String w_order_by = "";

	/**
	 * Read and cleared only by PageHead; the loop in Report0 uses its own local flag of the same
	 * name.
	 */
	private boolean prvi_prolaz = true;

	/**
	 * main
	 */
	public void main(String[] args) {

		// uzmi argumente
		w_poduzece = args[0];
		// These reads sit outside any try, so fewer than seven arguments throw here and end main
		// before any file is made.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// ucitaj parametre iz inixml
		// uzmi default parametre
		try {
			// A failed load is only printed, and the option lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each missing option falls back to "N/A", except dateFormat, which falls back to
		// dd/MM/yyyy.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Fallback name, kept only if creating the temporary file below fails; pdfDirectory is
		// joined without a separator, so it must end with one for the file to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// direktorij file-a
		File pdffile3 = new File(pdfDirectory);
		// novi pdf file
		File pdffile1 = new File(naziv_liste);

		try {
			// Creates a new empty file named from the prefix, a generated part and ".pdf" inside
			// pdfDirectory, so repeated runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// logo
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A missing or non-numeric logoOfset is only printed; the offset keeps its default.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		try {

			// A4 page with left and right margins of 26 points and top and bottom margins of 25.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// The writer must be attached before document.open so that page content reaches the
			// file.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before open so the events apply from the first page on.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje akontacija po partneru");

			document.open();
			// Report0 reads all fourteen arguments. Any failure in it (fewer than fourteen, a
			// non-numeric partner code) is rethrown, so the document is neither closed nor opened
			// and the catch below shows the error.
			Report0(args);
			document.close();
			try {
				// The connection is opened inside Report0; it is closed here after the document
				// is finished, or in the catch below when the report fails.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The path is handed to Fun.run only after close has written the whole file.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
			try { con.close(); } catch (Exception e1) { }
			// For a failure wrapped by Report0, the message is the wrapped exception's class and
			// text.
			Fun.ErrDialog(null, e.getMessage());
		}

	}

	/**
	 * args: w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina,
	 * w_status, w_operater, wsifpartod, wsifpartdo, wdatumod, wdatumdo,
	 * wskok, w_tekuca_godina, w_sort
	 */

	private void Report0(String[] args) {
		try {
			// parametri za izvjestaj
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			wsifpartod = args[7]; // Šifra partnera od:
			wsifpartdo = args[8]; // do partnera:
			wdatumod = args[9]; // datum DVO od:
			wdatumdo = args[10]; // do datuma:

			wskok = args[11];
			w_tekuca_godina = args[12];
			w_sort = args[13];

			// filter po godini
			w_filter = "";
			w_order_by = "";
			// Both forms end with the eighth placeholder, bound to w_godina below, so the
			// parameter count is the same either way.
			if (w_tekuca_godina.compareTo("1") == 0) // samo tekuca godina
				w_filter = " and t1.godina = ?";
			else 	// sve do tekuce godine
				w_filter = " and t1.godina <= ?";

			// Both orders sort by partner code first. The loop below starts a new group whenever
			// the code changes, so rows of one partner must be adjacent or that partner would get
			// several groups with separate subtotals.
			if (w_sort.compareTo("1") == 0) // po datupl
				w_order_by = " order by t1.sifpart  ," + "           t1.datupl    ";
			else                            // po broizv
				w_order_by = " order by t1.sifpart  ," + "           t1.broizv    ";
			
			
			
			String strsql = "";

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class so DriverManager can find it; a failure
				// here is only printed and con gets no new connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}

			// ************************************************************************
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// The font file is loaded with the Cp1250 encoding and embedded, so letters such as ć
			// and š in the headings can be printed.
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			// ************************************************************************
			PdfContentByte cb = writer.getDirectContent();

			// logo
			float a = 100, b = 50, x = 400, y = 790;
			// The four values are parsed in order inside one try, so the first bad one stops the
			// rest: with a non-numeric logoposX, a and b take the configured size while x and y
			// stay 400 and 790.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();
			}
			Image jpeg;
			try {
			jpeg = Image.getInstance(logoFile);
			// Scales keeping the aspect ratio to fit within a by b points; a 200 by 200 image with
			// the defaults 100 by 50 becomes 50 by 50.
			jpeg.scaleToFit(a, b);
			// The matrix places the scaled image with its lower-left corner at x, y on the direct
			// content layer, outside the flow of tables, so it does not push text down.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// select za listu
			// ==========================================
			strsql = "select t1.broizv   ," +
					"       to_char(t1.datupl,'dd-MM-yyyy') as datupl," +
					"       t1.placeno  ," +
					"       t1.potros  ," +
					"       t1.ostatak  ," +
					"       t1.opis     ," +
					"       t1.sifpart  ," +
					"       t2.nazpart1 " +
					"   from takonl t1 left join tpartner t2 on " +
					"                                                                 t1.poduzece  = t2.poduzece and " +
					"                                     t1.sifpart   = t2.sifpart  " +
					"	where t1.poduzece  = ? and " +
					"      t1.datupl    between to_date(?, ?)  and " +
					"                           to_date(?, ?)  and " +
					"      t1.sifpart   between ? and ?" + w_filter + w_order_by;
			
			// Placeholders in order are company, start date and its format, end date and its
			// format, the partner range, and the year from w_filter. The left join keeps rows
			// whose partner has no tpartner record.
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Company, partner codes and year must be numeric after trimming; otherwise parseLong
			// throws and the catch below rethrows.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setString(2, wdatumod);
			stmt.setString(3, dateFormat);
			stmt.setString(4, wdatumdo);
			stmt.setString(5, dateFormat);
			stmt.setLong(6, Long.parseLong(wsifpartod.trim()));
			stmt.setLong(7, Long.parseLong(wsifpartdo.trim()));
			stmt.setLong(8, Long.parseLong(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();

			int w_broizv  = 0;
			String w_datupl   = "";
			double w_placeno  = 0;
			double w_potros  = 0;
			double w_ostatak  = 0;
			String w_opis    = "";
			int w_sifpart  = 0;
			String w_nazpart  = "";

			// The t_ sums hold the current partner's subtotal and are reset at each partner
			// change; the s_ sums run over all rows for the grand total.
			double t_potros    = 0.;
			double t_placeno    = 0.;
			double t_ostatak      = 0.;

			double s_potros    = 0.;
			double s_placeno    = 0.;
			double s_ostatak      = 0.;
			// Two decimals with grouping, using the default locale's symbols; in an English locale
			// 1234567.5 prints as 1,234,567.50.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// zaglavlje liste
			PageHead();
			Cell cell = null;
			Table datatable = null;
			int old_sifpart = 0;
			// This local flag shadows the field; here it only decides whether a subtotal must be
			// printed before a partner header.
			boolean prvi_prolaz = true;
			while(rs.next()) {
				
				 w_broizv  = Fun.myGetInt(rs,"broizv");
				 w_datupl   = Fun.myGetString(rs,"datupl");
				 w_placeno  = Fun.myGetDouble(rs,"placeno");
				 w_potros  = Fun.myGetDouble(rs,"potros");
				 w_ostatak  = Fun.myGetDouble(rs,"ostatak");
				 w_opis    = Fun.myGetString(rs,"opis");
				 w_sifpart  = Fun.myGetInt(rs,"sifpart");
				 w_nazpart  = Fun.myGetString(rs,"nazpart1");

				if (w_sifpart != old_sifpart) // novi partner
					{
						if (prvi_prolaz) {
							prvi_prolaz = false;
							// *********************************************
							ispisi_zaglavlje_novi_partner(w_sifpart, w_nazpart);
							// *********************************************
							old_sifpart = w_sifpart;
						} else // ispisi stara ukupna zaduzenja
						{
							// ********************************************
							ispisi_ukupno_stari_partner(t_placeno, t_potros, t_ostatak);
							// ********************************************
							if (wskok.compareTo("1") == 0) {
								// Page-break mode: the previous subtotal is already written, so
								// the fresh page gets the logo and page head before the new
								// partner's header.
								document.newPage();
								// logo
								try {
								jpeg = Image.getInstance(logoFile);
								jpeg.scaleToFit(a, b);
								cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// zaglavlje liste
								PageHead();
							}
							// ********************************************
							ispisi_zaglavlje_novi_partner(w_sifpart, w_nazpart);
							// ********************************************
							old_sifpart = w_sifpart;
							// Reset after the header, so the current row, added just below, opens
							// the new partner's subtotal.
							t_placeno = 0.;
							t_potros = 0.;
							t_ostatak = 0.;
						}
					}
					// ********************************************
					t_placeno += w_placeno;
					t_potros += w_potros;
					t_ostatak += w_ostatak;
					// ********************************************
					s_placeno += w_placeno;
					s_potros += w_potros;
					s_ostatak  += w_ostatak;

					// A separate one-row table per record lets each row be checked with fitsPage
					// and moved whole to the next page.
					datatable = getTable();
					// Offset 0 stacks the rows directly below the previous table.
					datatable.setOffset(0);

					cell = new Cell(new Phrase(""+w_broizv, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datupl, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_placeno), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_potros), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_ostatak), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_opis, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// When the row would not fit with 15 points to spare, the new page gets the
					// page head first; the logo is redrawn only on partner breaks in page-break
					// mode.
					if (!writer.fitsPage(datatable, 15f)) {
						document.newPage();
						// zaglavlje liste
						PageHead();
					}
					document.add(datatable);

				} // while
			
			// ispisi ukupna zaduzenja za zadnjeg partnera
			// ********************************************
			ispisi_ukupno_stari_partner(t_placeno, t_potros, t_ostatak);

			// sveukupno
			// ********************************************
			datatable = getTable();
			// With no rows at all, the subtotal above and this total still print, each showing
			// 0.00.
			datatable.setOffset(5);

			// The label spans two columns so the three amounts fall under Uplaćeno, Potrošeni
			// iznos and Ostatak; auto-fill supplies the empty sixth cell.
			cell = new Cell(new Phrase("Sveukupno :", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_placeno), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_potros), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_ostatak), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 15f)) {
				document.newPage();
				// zaglavlje liste
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Six-column borderless table shared by headings, data rows, partner headers and totals so
	 * they use one column grid; the relative widths sum to 110, so Opis gets 45/110, about 41
	 * percent.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);
		float[] headerwidths = { 10, 10, 15, 15, 15, 45 };
		datatable.setWidths(headerwidths);
		// Percent of the text width: A4's 595 points less 52 of side margins leaves 543, and 105
		// percent of that is about 570, reaching into the margins.
		datatable.setWidth(105);
		// Rows given fewer than six cells, such as the totals, are completed with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column, full-width table for the title lines in PageHead; its offset is F_logoOfset
	 * unless PageHead overrides it.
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
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title, the date, partner and year scope lines and the six column headings; called
	 * at the start and after each page break made by the other methods. Errors are only printed,
	 * so a failure leaves the page without a head.
	 */
	private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// The field flag lets the first title keep the configured logo offset. Later titles
			// without page-break mode are pulled to the page's top (offset 0).
			if (prvi_prolaz || wskok.equals("1")) {
				prvi_prolaz = false;
			} else {
				tablenaslov.setOffset(0);
			}
			Cell cellnaslov = new Cell(new Phrase("Lista akontacija po partnerima", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// The third character of dateFormat is taken as the separator and replaced by "-". For
			// "dd/MM/yyyy" that is "/". The separator is replaced literally, so a separator such
			// as "." works as well.
			cellnaslov = new Cell(new Phrase("Od " + wdatumod.replace(dateFormat.substring(2, 3), "-") + " do "
					+ wdatumdo.replace(dateFormat.substring(2, 3), "-"), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// setOffset is called after each added cell, but only the value in force when the
			// table is added applies; all three set -8, reducing the gap under the title.
			tablenaslov.setOffset(-8);

			cellnaslov = new Cell(new Phrase("Od partnera " + wsifpartod + " do partnera " + wsifpartdo, cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);

			if (w_tekuca_godina.compareTo("1") == 0)
				cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));
			else
				cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);

			document.add(tablenaslov);

			// zaglavlje liste stampa
			Table zagtable1 = getTable();
			// Built with getTable so each heading sits over its data column; the bottom borders
			// form a rule under the headings.
			zagtable1.setOffset(5);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Br. Izvoda", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum DVO", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Uplaćeno", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Potrošeni iznos", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ostatak", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one full-width line with the partner code and name above that partner's rows, first
	 * moving to a new page with the page head when it would not fit with 15 points left.
	 */
	private void ispisi_zaglavlje_novi_partner(int w_sifpart, String w_nazpart) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			// zaglavlje liste stampa

			Table zagtable1 = getTable();
			zagtable1.setOffset(10);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Za partnera : " + w_sifpart + " " + w_nazpart, cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(6);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			if (!writer.fitsPage(zagtable1, 15f)) {
				document.newPage();
				// zaglavlje liste
				PageHead();
			}

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the subtotal row for the partner just finished. Callers pass the paid, spent and
	 * remaining amounts in that order, so, whatever the parameter names say, t_iznos lands under
	 * Uplaćeno, t_placeno under Potrošeni iznos and t_ostatak under Ostatak.
	 */
	private void ispisi_ukupno_stari_partner(double t_iznos, double t_placeno, double t_ostatak) 	{
		try {
			  DecimalFormat   fiznos    = new DecimalFormat("###,###,##0.00");
			  BaseFont wtimes  = BaseFont.createFont(fontpath,
					                                                                     "Cp1250", true);
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			  Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			  Cell       cell      = null; // koristi se za ispis u svakom celu
			
			  Table      datatable = getTable();
		    datatable.setOffset(5);

		    cell = new Cell(new Phrase("Ukupno : ", cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setBorder(Rectangle.TOP);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(Rectangle.TOP);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(t_placeno), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(Rectangle.TOP);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(t_ostatak), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(Rectangle.TOP);
		    datatable.addCell(cell);
		    // An explicit empty sixth cell with a top border carries the rule across the
		    // description column as well, where an auto-filled cell would take the borderless
		    // default.
		    cell = new Cell(new Phrase("", cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(Rectangle.TOP);
		    datatable.addCell(cell);

		    // Same 15-point check as the data rows; a subtotal that does not fit moves whole to a
		    // new page after the page head.
		    if (!writer.fitsPage(datatable,15f)) {
		      document.newPage();
		      PageHead();
		    }
		    document.add(datatable);

		  }  // try
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	}
}
