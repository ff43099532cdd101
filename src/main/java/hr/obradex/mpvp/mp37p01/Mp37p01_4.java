/*
 * Builds a PDF stock card for one article, traded with one partner in one store. It copies the
 * matching document lines into the scratch table trobkar, prints them with running quantity and
 * value balances, then deletes the scratch rows and passes the file to Fun.run. main fixes the
 * order: Puni fills the table, Report0 prints, the document closes, Brisi deletes, and the
 * connection closes. Puni, Report0, Donos and Brisi find their rows through one key held in
 * fields: w_poduzece, w_operater, and naziv_cjenika with ".pdf" appended. Arguments are
 * positional: 0 to 6 fill the w_ fields, 7 is the article code, 8 and 9 are the start and end
 * dates as dd.mm.yyyy, 10 is the opening-balance flag and 11 is the partner code.
 */
package hr.obradex.mpvp.mp37p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All report state lives in public instance fields. Only Donos and citaj_zalihe reset their own
 * totals, and the running sum_ fields are never reset, so an instance holds the state of one
 * report.
 */
public class Mp37p01_4 {

	/**
	 * Static, so every instance writes into the same document. main, Report0, PageHead and Donos
	 * all add to it.
	 */
	static Document document = null;

	/**
	 * Report0 uses it to test whether a table still fits on the current page. The page-event
	 * handler receives the writer as an argument instead.
	 */
	static PdfWriter writer;

	public String databaseDirectory = "";

	/**
	 * Starts as a fallback path built in main. main then replaces it with the canonical path of
	 * the temp file and passes it to Puni, Report0 and Brisi.
	 */
	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * The logo settings are read from configuration in main. Only logoOfset is turned into a
	 * number, F_logoOfset.
	 */
	public String logoFile = "";

	public String logoX = "";

	public String logoY = "";

	public String logoposX = "";

	public String logoposY = "";

	public String logoOfset = "";

	public String fontpath = "";

	public String potpisfontpath = "";

	/**
	 * Offset that getTableNaslov applies to every one-column title table it creates.
	 */
	public float F_logoOfset;

	/**
	 * Opened in main before Puni and closed after Brisi. Every query in this class runs on this
	 * connection.
	 */
	public Connection con;

	/**
	 * main replaces this with a random number followed by the trimmed store code. With ".pdf"
	 * appended, it becomes the temp value that marks this run's rows in trobkar.
	 */
	public String naziv_cjenika = "RobnaKartica_";

	/**
	 * main copies positional arguments 0 to 6 into these fields, and Report0 copies them again.
	 * w_poduzece, w_trgovina, w_godina and w_operater feed the SQL filters.
	 */
	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	public String w_bropri_param = "";

	/**
	 * Names that citaj_partnera, citaj_trgovinu and citaj_artikal fill for the page heading. When
	 * a lookup finds no row, they hold a fixed notice text instead.
	 */
	public String w_nazpart1 = "";

	public String w_nazpart2 = "";

	public String w_ulpart = "";

	public String w_opcina = "";

	public String w_nazmje = "";

	public String w_naztrg = "";

	public String w_nazart = "";

	public String w_nazprom = "";

	/**
	 * Totals of scratch rows dated before the start date, summed in Donos. On a fresh instance
	 * they stay 0 when Report0 does not call Donos.
	 */
	public double donos_kol_izl = 0;

	public double donos_vri_izl = 0;

	public double donos_kol_ula = 0;

	public double donos_vri_ula = 0;

	/**
	 * Quantity and value of the row Report0 is currently printing. They are zeroed at the start of
	 * each row, so a failed read leaves 0.
	 */
	public double w_kol_izl = 0;

	public double w_vri_izl = 0;

	public double w_kol_ula = 0;

	public double w_vri_ula = 0;

	/**
	 * Running totals in Report0. They start from the opening totals plus the inventory figures, so
	 * the stanje and saldo columns show balances rather than only the movement within the period.
	 */
	public double sum_kol_izl = 0;

	public double sum_vri_izl = 0;

	public double sum_kol_ula = 0;

	public double sum_vri_ula = 0;

	// zalihe
	public double tzalihe_kolinv = 0;

	/**
	 * Inventory value, set by citaj_zalihe together with the quantity and date. The three are 0, 0
	 * and empty when no inventory row exists.
	 */
	public double tzalihe_vriinv = 0;

	public String tzalihe_datinv = "";

	public int wbrojac = 0;

	public int ppppp = 0;

	public int i = 0;

	public double pom_calc = 0.0;

	public File pdffile3;

	public File pdffile1;

	/**
	 * Runs one report end to end. After document.open, every step depends on con. If the
	 * connection fails, its exception is only printed, and each later step prints its own failure
	 * from inside its own catch block.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failure here is only printed, and main carries on with whatever the settings
			// lookups below return.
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

		// The cast gives a number from 0 to 999999, followed by the trimmed store code. For
		// example, 48213 and " 12 " give "4821312", so the scratch rows are tagged "4821312.pdf".
		naziv_cjenika = (int) (Math.random() * 1000000) + w_trgovina.trim();

		// Fallback path, kept if createTempFile below throws.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile puts extra characters between the prefix and ".pdf", so the file name
			// differs from the temp key. A prefix shorter than three characters makes it throw
			// IllegalArgumentException, for example random value 7 with an empty store code, and
			// the fallback path above then stays.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);

			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		} // end catch

		logoFile = IniXml.opcije.get("logoFile", "N/A");

		logoX = IniXml.opcije.get("logoX", "N/A");

		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");

		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// parseFloat throws NumberFormatException for a missing or non-numeric logoOfset. That
		// exception is outside any try block, so main ends here before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter
					.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The handler must be registered before document.open, so that onOpenDocument runs and
			// prepares the footer font and page-total template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			// dokument writer setup

			document.addAuthor("Primjer d.o.o.");

			document.addCreator("Mp/Vp.java ver. 1.04");

			document.addSubject(Fun.Convert("Robna kartica po partneru"));

			document.open();

			try {

				String databaseDriverName = dbDriver;

				// Loads the configured JDBC driver class so that DriverManager can find it for the
				// URL below.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} // end try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			} // end catch

			// Order matters here. Puni must fill trobkar before Report0 reads it. close must run
			// before the file is handed on, because closing triggers onCloseDocument, which writes
			// the page total. Brisi needs con, so it must run before con.close.
			Puni(args, sNameOfPdf);

			Report0(args, sNameOfPdf);

			document.close();

			// Deletes this run's scratch rows. It runs even after a failed report, because Report0
			// catches its own exceptions.
			Brisi(sNameOfPdf);

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			String ppp[] = { sNameOfPdf };

			// Passes the finished file's path to Fun.run as a one-element array.
			Fun.run(ppp);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Prints the detail lines for the period and a closing total row. The query reads back the
	 * rows Puni inserted, keeps those dated from argument 8 to argument 9 inclusive, and orders
	 * them by date, then oznaka, then document number, so the balance follows time order. Any
	 * exception, such as a malformed date or a non-numeric oznaka, is printed and stops the report
	 * at that point; tables already added stay in the document.
	 */
	private void Report0(String[] args, String sNameOfPdf) {
		try {

			// Reloads the same argument fields that main set, so this method works from args
			// alone.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// The font comes from fontpath with Cp1250 encoding and is embedded, so Central
			// European letters can be printed. Every method that prints text loads it again.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Paragraph newLine = new Paragraph("\n", cour4u);

			Cell cell;

			Cell cellz;

			newLine = new Paragraph("\n", cour4u);

			// datumi za filter

			// datum pocetka

			String ddd = args[8].trim();

			// Expects dd.mm.yyyy: characters 0 to 1 are the day, 3 to 4 the month, and everything
			// from index 6 the year. java.sql.Date.valueOf below needs the result as yyyy-mm-dd
			// and throws IllegalArgumentException for any other shape.
			String dday = ddd.substring(0, 2);

			String dmonth = ddd.substring(3, 5);

			String dyear = ddd.substring(6);

			// datum kraja

			ddd = args[9].trim();

			String dday_1 = ddd.substring(0, 2);

			String dmonth_1 = ddd.substring(3, 5);

			String dyear_1 = ddd.substring(6);

			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);

			// CITANJE
			String w_filter = " ";

			// Each date goes through java.sql.Date, whose toString writes yyyy-mm-dd, and is
			// pasted into the SQL as a literal. between includes both end dates.
			w_filter = " and   datum  between '"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'" + " and '"
					+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
							+ dday_1) + "' ";

			String sql = "select poduzece                ,"
					+ "        kor_ime       ,"
					+ "       temp          ,"
					+ "       sifprom       ,"
					+ "       brdok         ,"
					+ "       sifpart       ,"
					+ "       sifart        ,"
					+ "       datum         ,"
					+ "       kolicina      ,"
					+ "       vrijednost    ,"
					+ "       oznaka          "
					+ " from trobkar          where poduzece    = ?"
					+ " and   kor_ime     = ?"
					+ " and   temp        = ?" + w_filter
					+ " order by  poduzece,kor_ime,temp,datum,oznaka,brdok";

			PreparedStatement stmt = con.prepareStatement(sql);

			stmt.setString(1, w_poduzece.trim());

			stmt.setString(2, w_operater.trim());

			// The same temp key Puni used when inserting, so only this run's rows come back.
			stmt.setString(3, naziv_cjenika + ".pdf");

			ResultSet rs = stmt.executeQuery();

			// Heading for the first page. Later pages get the heading again whenever a row or the
			// total does not fit.
			PageHead(args);

			// The opening balance is printed only when argument 10 parses to exactly 1. In that
			// case Puni has also loaded rows from the first of January of the start year, and
			// Donos sums the ones before the start date.
			if (Integer.parseInt(args[10].trim()) == 1) {

				Donos(args, sNameOfPdf);

				document.add(newLine);

				document.add(newLine);

			}
			// Quantities keep three decimals and values two, with grouping separators. The
			// separator symbols follow the default locale.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");

			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			// Seeds the running totals with the opening figures, counting the inventory as an
			// entry. For example, inventory 10, earlier entries 5 and earlier issues 2 give a
			// starting quantity balance of 10 + 5 - 2 = 13.
			sum_kol_izl = sum_kol_izl + donos_kol_izl;

			sum_vri_izl = sum_vri_izl + donos_vri_izl;

			sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;

			sum_vri_ula = sum_vri_ula + donos_vri_ula + tzalihe_vriinv;

			while (rs.next()) {

				w_kol_izl = 0;
				w_vri_izl = 0;
				w_kol_ula = 0;
				w_vri_ula = 0;

				// oznaka 1 marks an entry, whose vrijednost is a unit price, so its value is price
				// times quantity: 3 at 2.50 gives 7.50. Any other oznaka is treated as an issue,
				// with vrijednost taken as its total value. A failed getDouble leaves the zeroed
				// values.
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					try {
						w_kol_ula = rs.getDouble("kolicina");
						w_vri_ula = rs.getDouble("vrijednost") * w_kol_ula;
					} catch (Exception sqle) {
					}
				} else {
					try {
						w_kol_izl = rs.getDouble("kolicina");
						w_vri_izl = rs.getDouble("vrijednost");
					} catch (Exception sqle) {
					}
				}

				// The row is added to the totals before its cells are built, so its stanje cells
				// show the balance after the row. With the figures above, 13 + 3 = 16.
				sum_kol_izl = sum_kol_izl + w_kol_izl;

				sum_vri_izl = sum_vri_izl + w_vri_izl;

				sum_kol_ula = sum_kol_ula + w_kol_ula;

				sum_vri_ula = sum_vri_ula + w_vri_ula;

				// Each row is a separate 11-column table, so it can be measured against the page
				// and moved to a new page on its own.
				Table datatable = getTable();

				cell = new Cell(new Phrase("", cour10));

				// The document type, number and partner code are shown only for entries. Rows with
				// any other oznaka leave these three cells empty.
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(new Phrase(rs.getString("sifprom"), cour10));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(new Phrase(rs.getString("brdok"), cour10));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(
							new Phrase(rs.getString("sifpart"), cour10));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// datum

				try {
					// datum is read as text in yyyy-mm-dd form and rebuilt as dd.mm.yyyy. with a
					// trailing dot. A null datum throws in trim, and the cell then shows blanks of
					// the same widths.
					ddd = rs.getString("datum").trim();

					dday = ddd.substring(8);

					dmonth = ddd.substring(5, 7);

					dyear = ddd.substring(0, 4);

				} // end try
				catch (Exception sqle) {

					dday = "  ";

					dmonth = "  ";

					dyear = "    ";

				}

				cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear
						+ ".", cour10));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// ulaz

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					// The ulaz quantity prints only for oznaka 1, and the izlaz quantity below
					// prints only for oznaka 0. A row with another oznaka counts in the totals but
					// shows neither quantity.
					cell = new Cell(new Phrase(f_kolicina.format(w_kol_ula),
							cour8));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// izlaz

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 0) {

					cell = new Cell(new Phrase(f_kolicina.format(w_kol_izl),
							cour8));

				} else {
					cell = new Cell(new Phrase("", cour10));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// stanje
				cell = new Cell(new Phrase(f_kolicina.format(sum_kol_ula
						- sum_kol_izl), cour8));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// cijena

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					// The unit price is printed with the quantity pattern, so it has three
					// decimals. A null vrijednost makes parseDouble throw, which ends the report.
					cell = new Cell(new Phrase(f_kolicina.format(Double
							.parseDouble(rs.getString("vrijednost"))), cour8));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// ulaz

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(
							new Phrase(f_iznos.format(w_vri_ula), cour8));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// izlaz

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 0) {

					cell = new Cell(
							new Phrase(f_iznos.format(w_vri_izl), cour8));

				} else {
					cell = new Cell(new Phrase("", cour10));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// stanje

				cell = new Cell(new Phrase(f_iznos.format(sum_vri_ula
						- sum_vri_izl), cour8));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// If the row would overflow the page, a new page is started and the heading
				// repeated before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();

					PageHead(args);

				}

				// The negative offset pulls each one-row table up against the previous one, so the
				// rows read as one continuous table.
				datatable.setOffset(-17);

				document.add(datatable);

			} // end while

			// Rule under the detail lines, drawn by the bottom border of a single empty cell.
			Table crta = getTableCrta();

			cellz = new Cell(new Phrase("", cour8));

			crta.addCell(cellz);

			crta.setOffset(-5);

			document.add(crta);

			// red ukupno

			Table zagtable1 = getTableZaglavlje4();

			// The total row uses the eight-column layout. Its first column, 44 wide, spans the
			// four text columns of the detail table (7 + 11 + 11 + 15), so the sums line up under
			// the quantity and value columns.
			cellz = new Cell(new Phrase("U K U P N O", cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);

			zagtable1.addCell(cellz);

			// ulaz

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// izlaz

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// stanje

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula
					- sum_kol_izl), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// Empty cell under the price column.
			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// ulaz

			cellz = new Cell(
					new Phrase(f_iznos.format(sum_vri_ula), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// izlaz

			cellz = new Cell(
					new Phrase(f_iznos.format(sum_vri_izl), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// stanje
			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula
					- sum_vri_izl), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// If the total row does not fit, it moves to a new page with a fresh heading.
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();

				PageHead(args);

			}

			zagtable1.setOffset(-5);

			document.add(zagtable1);

			// The same rule table is added again below the totals.
			document.add(crta);

			rs.close();

			stmt.close();
		} // end try
		catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Detail row layout. The 11 relative widths sum to 121, as do those of the heading and total
	 * layouts, so all their columns share the same boundaries. setWidth is a percentage of the
	 * width between the margins, so 110 makes the table wider than that space.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(11);

		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 7, 11, 11, 15, 11, 11, 11, 11, 11, 12, 10 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(110f);

		// Missing cells are filled with empty ones, so a row that gets fewer than 11 cells still
		// completes.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * One borderless column for a title line. Its offset comes from the configured logoOfset, and
	 * PageHead sets the offset back to 0 for the date line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(100f);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Six columns for the heading block: label, code and name twice per row, with widths 13, 13
	 * and 24 each time.
	 */
	private Table getTableNaslov6() throws BadElementException,
			DocumentException {

		Table datatable = new Table(6);

		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 13, 13, 24, 13, 13, 24 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(100f);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Horizontal rule: a single empty cell whose bottom border draws the line across 110 percent
	 * width. The table's own border width is 0.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(110f);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Table.BOTTOM);

		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Column heading row with the same eleven-column count as the detail row. The later
	 * setBorderWidth(0) replaces the .1f set just before it.
	 */
	private Table getTableZaglavlje2() throws BadElementException,
			DocumentException {

		Table datatable = new Table(11);

		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 11, 11, 11, 11, 11, 11, 11, 11, 11, 12, 10 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(110f);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(.1f);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Group headings above the column headings. VR sits over the first column, then 33-wide groups
	 * sit over the document, quantity and value columns, with an 11-wide gap over the price
	 * column. The widths sum to 121, like the detail row.
	 */
	private Table getTableZaglavlje3() throws BadElementException,
			DocumentException {

		Table datatable = new Table(5);

		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 11, 33, 33, 11, 33 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(110f);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(.1f);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Layout for the total and opening rows: a 44-wide label column followed by the last seven
	 * detail widths, 11, 11, 11, 11, 11, 12 and 10.
	 */
	private Table getTableZaglavlje4() throws BadElementException,
			DocumentException {

		Table datatable = new Table(8);

		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 44, 11, 11, 11, 11, 11, 12, 10 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(110f);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(.1f);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Writes the page heading: two title lines, the article and store row, the partner row, rules
	 * and two rows of column headings. It reads the store, article and partner names from the
	 * database on every call, so each new page queries them again. Failures are printed and leave
	 * the heading only partly written.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Cell cellz;

			Cell cellnaslov;

			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);

			// naslov

			Table tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(Fun
					.Convert("ROBNA KARTICA PO PARTNERU"), cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma     "
					+ args[8].trim() + "     do     " + args[9].trim()),
					cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);

			// The first title keeps the configured offset, while the date line is placed with
			// none.
			tablenaslov.setOffset(0);

			document.add(tablenaslov);

			// naslov gotov

			// citaj podatke iz baze

			citaj_trgovinu();

			// The lookups must run before the cells below, which read w_naztrg, w_nazart and
			// w_nazpart1.
			citaj_artikal(args[7].trim());

			citaj_partnera(args);

			// artikal

			tablenaslov = getTableNaslov6();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Artikal : "),
					cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(args[7].trim(), cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_nazart, cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);

			// TRGOVINA

			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "),
					cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_trgovina.trim(), cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// PARTNER PODACI

			tablenaslov = getTableNaslov6();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Partner : "),
					cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(args[11].trim(), cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_nazpart1, cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);

			// The second half of the partner row gets three empty cells, so the six-column row is
			// complete.
			cellnaslov = new Cell(new Phrase("", cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("", cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("", cour10));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);

			// The negative offset pulls the partner row up under the article and store row.
			tablenaslov.setOffset(-25);

			document.add(tablenaslov);

			document.add(newLine);

			document.add(newLine);

			// zaglavlje

			Table crta = getTableCrta();

			cellz = new Cell(new Phrase("", cour8));

			crta.addCell(cellz);

			crta.setOffset(-20);

			document.add(crta);

			// sprema
			Table zagtable1 = getTableZaglavlje3();

			cellz = new Cell(new Phrase(" ", cour8));

			// VR sits over the PR. column. The three group labels that follow span the detail
			// columns through the getTableZaglavlje3 widths.
			cellz = new Cell(new Phrase(Fun.Convert("VR"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("----- D O K U M E N T -----"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("---------- K O L I Č I N A ----------"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);

			zagtable1.addCell(cellz);

			zagtable1.setOffset(-15);

			document.add(zagtable1);

			// red vrijednosti
			Table zagtable2 = getTableZaglavlje2();

			// vrsta prometa

			cellz = new Cell(new Phrase(Fun.Convert("PR."), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// broj

			cellz = new Cell(new Phrase(Fun.Convert("BROJ"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// partner

			cellz = new Cell(new Phrase(Fun.Convert("PARTNER"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// datum

			cellz = new Cell(new Phrase(Fun.Convert("DATUM"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// ulaz

			cellz = new Cell(new Phrase(Fun.Convert("U L A Z"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// izlaz

			cellz = new Cell(new Phrase(Fun.Convert("I Z L A Z"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// stanje

			cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// cijena

			cellz = new Cell(new Phrase(Fun.Convert("CIJENA"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// duguje

			cellz = new Cell(new Phrase(Fun.Convert("DUGUJE"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// potrazuje

			cellz = new Cell(new Phrase(Fun.Convert("POTRAZUJE"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			// saldo

			cellz = new Cell(new Phrase(Fun.Convert("SALDO"), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(cellz);

			zagtable2.setOffset(-15);

			document.add(zagtable2);

			// crta

			crta = getTableCrta();

			cellz = new Cell(new Phrase("", cour8));

			crta.addCell(cellz);

			crta.setOffset(-20);

			document.add(crta);

		} // end try
		catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Adds a footer and a "Strana n / total" counter to every page. The total is not known while
	 * pages are being written, so each page places the same template, and onCloseDocument fills
	 * that template once.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {

			try {

				// If creating the font or template throws, the exception is swallowed and
				// onEndPage later works with null fields.
				bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);

				cb = writer.getDirectContent();

				// A 50 by 50 point template, reused on every page for the total page count.
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {

			} catch (IOException ioe) {

			}

		}

		public void onEndPage(PdfWriter writer, Document document) {

			// footer

			cb.beginText();

			String potpis = "Primjer Informacijski Sustavi";

			cb.setFontAndSize(bf, 4);

			// Footer text at 4 points, centred on x = 24, y = 14, measured from the lower-left
			// corner of the page.
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			// page number

			int pageN = writer.getPageNumber();

			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);

			// Right-aligned so the text ends at x = 534. The template holding the total is placed
			// at the same point, directly after the text.
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();

			cb.addTemplate(template, 534, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {

			template.beginText();

			template.setFontAndSize(bf, 8);

			// At close, the writer's page number is one past the last page. For example, 3 pages
			// give 4 here, so the template shows 3 on every page.
			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();

		}

	}

	/**
	 * Loads the partner named by argument 11, then the name of its place from the tmjesto row
	 * matching the partner's sifmje. Name and street fields are padded with spaces and cut to
	 * exactly 35 characters; a 3-letter name becomes those letters plus 32 spaces. A missing
	 * partner sets notice texts and place code "0". Errors are printed, and the method always
	 * returns true.
	 */
	private boolean citaj_partnera(String[] args) {
		try {

			String sql = " select * from tpartner "
					+ " where sifpart  = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setString(1, args[11].trim());

			stmt_read.setString(2, w_poduzece);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazpart1 = (rs.getString("nazpart1") + "                                     ")
						.substring(0, 35);

				w_nazpart2 = (rs.getString("nazpart2") + "                                     ")
						.substring(0, 35);

				w_ulpart = (rs.getString("ulpart") + "                                     ")
						.substring(0, 35);

				w_opcina = rs.getString("sifmje");

			} // end if
			else {
				w_nazpart1 = "Partner ne postoji !";

				w_nazpart2 = "Partner ne postoji !";

				w_ulpart = "Partner ne postoji !";

				w_opcina = "0";

			}

			rs.close();

			stmt_read.close();

			// citaj selo mjesto

			sql = "select *          " + " from tmjesto     where sifmje  = ?"
					+ " order by 1";

			stmt_read = con.prepareStatement(sql);

			stmt_read.setString(1, w_opcina);

			rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// Cut to 35 characters. A shorter name makes substring throw, and the catch
					// keeps the name whole.
					w_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = rs.getString(2);

				}

			} // end if
			else {
				w_nazmje = "Mjesto ne postoji !";

			}

			rs.close();

			stmt_read.close();

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // end catch
		return true;
	}

	/**
	 * Gets the store name for the heading by joining the store row in ttrgovin to tpartner through
	 * sifpart and using that partner's nazpart1, cut to 35 characters when longer. The company
	 * code is bound for both tables. Without a match a fixed notice is used. Always returns true.
	 */
	private boolean citaj_trgovinu() {
		try {

			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setString(1, w_poduzece.trim());

			stmt_read.setString(2, w_poduzece.trim());

			stmt_read.setString(3, w_trgovina.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);

				}

			} // end if
			else {
				w_naztrg = "Trgovina misteriozno nestala!";

			}

			rs.close();

			stmt_read.close();

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // end catch
		return true;
	}

	/**
	 * Gets the article name for the heading from tartikli by company and article code, cut to 35
	 * characters when longer, or a notice text if no row matches. Always returns true.
	 */
	private boolean citaj_artikal(String sifart) {
		try {

			String sql = "select t1.nazart   from tartikli t1       where t1.poduzece = ?"
					+ " and   t1.sifart = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setString(1, w_poduzece.trim());

			stmt_read.setString(2, sifart);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazart = rs.getString("nazart").substring(0, 35);
				} catch (Exception sqle) {
					w_nazart = rs.getString("nazart");

				}

			} // end if
			else {
				w_nazart = "Artikal  misteriozno nestao!";

			}

			rs.close();

			stmt_read.close();

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // end catch
		return true;
	}

	/**
	 * Copies the partner's document lines for the article into trobkar, each with oznaka 1 and
	 * tagged with this run's key. Header rows in tprigla_mp are joined to line rows in tprista_mp
	 * on company, store, year and document number. The rows are limited to the arguments' store,
	 * year, partner and article, and to headers whose brtrgok is above 0. Errors are printed, and
	 * Report0 then finds no rows.
	 */
	private void Puni(String[] args, String sNameOfPdf) {
		try {

			// datum pocetka

			String ddd = args[8].trim();

			String dday = ddd.substring(0, 2);

			String dmonth = ddd.substring(3, 5);

			String dyear = ddd.substring(6);

			// datum kraja

			ddd = args[9].trim();

			String dday_1 = ddd.substring(0, 2);

			String dmonth_1 = ddd.substring(3, 5);

			String dyear_1 = ddd.substring(6);

			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.trim().length() - 15);

			// CITANJE
			String w_filter = " ";

			// When argument 10 equals "0", only the report period is loaded. Any other value loads
			// from the first of January of the start year, so Donos can total the earlier entries
			// while Report0 still prints only the period.
			if (args[10].trim().compareTo("0") == 0) {
				w_filter = " and   t1.datpri  between '"
						+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
								+ dday) + "'" + " and '"
						+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
								+ dday_1) + "'";

			} else {
				w_filter = " and   t1.datpri  between '"
						+ java.sql.Date.valueOf(dyear + "-" + "01" + "-" + "01")
						+ "'" + " and '"
						+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
								+ dday_1) + "'";

			}

			// bropri goes into brdok and jmpvrije into vrijednost, which Report0 prints as the
			// price and multiplies by the quantity. Parameters 1 to 3 form the key that Report0,
			// Donos and Brisi filter on; parameters 4 to 8 are the source filters.
			PreparedStatement stmt = con
					.prepareStatement("Insert into trobkar "
							+ "                         ( poduzece      ,"
							+ "                   kor_ime       ,"
							+ "                   temp          ,"
							+ "                   sifprom       ,"
							+ "                   brdok         ,"
							+ "                   sifpart       ,"
							+ "                   sifart        ,"
							+ "                   datum         ,"
							+ "                   kolicina      ,"
							+ "                   vrijednost    ,"
							+ "                   oznaka        ) "
							+ " select ?,"
							+ "         ?,"
							+ "         ?,"
							+ "         t1.sifprom    ,  "
							+ "         t1.bropri     ,  "
							+ "         t1.sifpart    ,  "
							+ "         t2.sifart     ,  "
							+ "         t1.datpri     ,  "
							+ "         t2.kolicina   ,  "
							+ "         t2.jmpvrije   ,  "
							+ "         1                "
							+ " from tprista_mp t2 , tprigla_mp t1 "
							+ " where t1.poduzece    = ?"
							+ " and   t1.siftrg      = ?"
							+ " and   t1.godpri      = ?"
							+ " and   t1.sifpart     = ?"
							+ " and   t1.poduzece    = t2.poduzece "
							+ " and   t1.siftrg      = t2.siftrg "
							+ " and   t1.godpri      = t2.godpri "
							+ " and   t1.bropri      = t2.bropri "
							+ " and   t1.brtrgok     > 0         "
							+ " and   t2.sifart      = ?"
							+ w_filter);

			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_operater);
			stmt.setString(3, naziv_cjenika + ".pdf");
			stmt.setString(4, w_poduzece.trim());
			stmt.setString(5, w_trgovina.trim());
			stmt.setString(6, w_godina);
			stmt.setString(7, args[11].trim());
			stmt.setString(8, args[7].trim());

			stmt.executeUpdate();

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		} // end catch

	}

	/**
	 * Deletes this run's scratch rows from trobkar using the same three-part key. Rows with
	 * another temp value stay. Errors are only printed.
	 */
	private void Brisi(String sNameOfPdf) {

		try {

			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.trim().length() - 15);

			PreparedStatement stmt = con
					.prepareStatement(" Delete from trobkar "

					+ "        where poduzece    = ?"
							+ " and   kor_ime     = ?"
							+ " and   temp        = ?");

			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_operater.trim());
			stmt.setString(3, naziv_cjenika + ".pdf");

			stmt.executeUpdate();

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		} // end catch

	}

	/**
	 * Prints the opening part of the card: the inventory row from citaj_zalihe and a "Stanje do"
	 * row with totals of the scratch rows dated before the start date. Entries (oznaka 1) add
	 * kolicina and kolicina*vrijednost; issues are read with oznaka 2 and add kolicina and
	 * vrijednost as stored. The sums stay in the donos_ fields, which Report0 adds to its running
	 * totals after this returns. Always returns true.
	 */
	private boolean Donos(String[] args, String sNameOfPdf) {

		try {

			donos_kol_izl = 0;
			donos_vri_izl = 0;
			donos_kol_ula = 0;
			donos_vri_ula = 0;

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			// cita zalihe

			citaj_zalihe(args);

			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);

			// CITANJE
			String w_filter = " ";

			// datum pocetka

			String ddd = args[8].trim();

			String dday = ddd.substring(0, 2);

			String dmonth = ddd.substring(3, 5);

			String dyear = ddd.substring(6);

			// Strictly less than: rows dated on the start date belong to the detail lines, not to
			// the opening balance.
			w_filter = " and   datum  < '"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "' ";

			String sql = "select poduzece                ,"
					+ "        kor_ime       ,"
					+ "       temp          ,"
					+ "       brdok         ,"
					+ "       sifpart       ,"
					+ "       sifart        ,"
					+ "       datum         ,"
					+ "       kolicina      ,"
					+ "       kolicina*vrijednost    ,"
					+ "       oznaka          "
					+ " from trobkar          where poduzece    = ?"
					+ " and   kor_ime     = ?"
					+ " and   temp        = ?"
					+ " and   oznaka      = 1 "
					+ w_filter
					+ " order by  poduzece,kor_ime,temp,datum,oznaka,brdok";

			PreparedStatement stmt = con.prepareStatement(sql);

			stmt.setString(1, w_poduzece.trim());

			stmt.setString(2, w_operater.trim());

			stmt.setString(3, naziv_cjenika + ".pdf");

			ResultSet rs = stmt.executeQuery();

			// Column 9 is kolicina*vrijednost, the value of the entry. An unreadable row adds 0
			// to both quantity and value.
			while (rs.next()) {
				try {
					double kol = Double
							.parseDouble(rs.getString("kolicina"));

					double vri = Double.parseDouble(rs.getString(9));
					// Example: entries of 4 at 2.00 and 6 at 1.50 give donos_kol_ula 10 and
					// donos_vri_ula 8 + 9 = 17.
					donos_kol_ula = donos_kol_ula + kol;
					donos_vri_ula = donos_vri_ula + vri;
				} catch (Exception sqle) {

				}

			}

			sql = "select poduzece                ,"
					+ "        kor_ime       ,"
					+ "       temp          ,"
					+ "       brdok         ,"
					+ "       sifpart       ,"
					+ "       sifart        ,"
					+ "       datum         ,"
					+ "       kolicina      ,"
					+ "       vrijednost    ,"
					+ "       oznaka          "
					+ " from trobkar          where poduzece    = ?"
					+ " and   kor_ime     = ?"
					+ " and   temp        = ?"
					+ " and   oznaka      = 2 "
					+ w_filter
					+ " order by  poduzece,kor_ime,temp,datum,oznaka,brdok";

			stmt = con.prepareStatement(sql);

			stmt.setString(1, w_poduzece.trim());

			stmt.setString(2, w_operater.trim());

			stmt.setString(3, naziv_cjenika + ".pdf");

			rs = stmt.executeQuery();

			while (rs.next()) {
				try {
					double kol = Double
							.parseDouble(rs.getString("kolicina"));
					// In this query column 9 is vrijednost itself, not a product, so the issue
					// value is taken as stored.
					double vri = Double.parseDouble(rs.getString(9));
					donos_kol_izl = donos_kol_izl + kol;
					donos_vri_izl = donos_vri_izl + vri;
				} catch (Exception sqle) {

				}

			}

			Cell cellz = new Cell(new Phrase("", cour8));

			// zalihe na
			Table zagtable1 = getTableZaglavlje4();

			// The inventory row puts its quantity in the fourth column and its value in the
			// eighth, the stanje and saldo positions, and leaves the other columns blank.
			cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje od dana "
					+ tzalihe_datinv), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv),
					cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);

			document.add(zagtable1);

			zagtable1 = getTableZaglavlje4();

			// Opening row: entries, issues and their difference for quantity, then a blank price
			// column, then the same three for value. For example, 10 in and 2 out give 8.
			cellz = new Cell(new Phrase(Fun.Convert("Stanje do "
					+ args[8].trim()), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula
					- donos_kol_izl), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula
					- donos_vri_izl), cour8));

			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			zagtable1.setOffset(-15);

			document.add(zagtable1);

		} // end try
		catch (Exception e) {
			e.printStackTrace();
		}

		return true;

	}

	/**
	 * Reads the inventory row for company, store, year and article. Each field is parsed on its
	 * own, so a bad quantity still lets the value and date load; each failure falls back to 0 or
	 * an empty date. The date text, as yyyy-mm-dd, is rebuilt as dd.mm.yyyy. With no row, all
	 * three are reset. Errors are printed, and the method always returns true.
	 */
	private boolean citaj_zalihe(String[] args) {
		try {

			String sql = "select kolinv ,        vriinv ,        datinv     from tzalihe_mp    where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setString(1, w_poduzece.trim());

			stmt_read.setString(2, w_trgovina);

			stmt_read.setString(3, w_godina);

			stmt_read.setString(4, args[7].trim());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					tzalihe_kolinv = Double.parseDouble(rs
							.getString("kolinv"));
				} catch (Exception sqle) {
					tzalihe_kolinv = 0;

				}
				try {
					tzalihe_vriinv = Double.parseDouble(rs
							.getString("vriinv"));
				} catch (Exception sqle) {
					tzalihe_vriinv = 0;

				}

				try {

					String ddd = rs.getString("datinv");

					String dmonth = ddd.substring(5, 7);

					String dday = ddd.substring(8);

					String dyear = ddd.substring(0, 4);

					tzalihe_datinv = dday + "." + dmonth + "." + dyear;

				} catch (Exception sqle) {
					tzalihe_datinv = "";

				}

			} // end if
			else {
				tzalihe_kolinv = 0;

				tzalihe_vriinv = 0;

				tzalihe_datinv = "";

			}

			rs.close();

			stmt_read.close();

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // end catch
		return true;
	}

} // end of class Mp37p01_4
