/*
 * Builds a landscape A4 PDF that sums hours, gross amounts and net amounts per hour type and month
 * for a range of OJ owners and processing runs, then passes the file path to Fun.run. The
 * constructor reads settings from IniXml and thirteen positional arguments, checks them, creates a
 * temp PDF and calls Report0. Report0 opens the JDBC connection stored in con, which the lookup
 * methods share and the constructor closes afterwards. Report0 walks a scrollable result set
 * ordered by OJ and hour type and fills per-month arrays. UkupnoVrsat turns those arrays into
 * table rows and adds them into the OJ totals that UkupnoRadnik prints, while PageHead draws the
 * column header for the current o_oj.
 */
package hr.obradex.od.od12p21;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Od12p21_1 {

	Document document = null;
	PdfWriter writer;

	/**
	 * Filled from IniXml in the constructor; "N/A" is used when a key is absent.
	 */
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
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";

	float F_logoOfset = 0F;

	/**
	 * Opened in Report0 and reused by CitajPoduzece, CitajPartnera, CitajParametre, GetNazivOJ and
	 * citaj_vlasnika; closed by the constructor after the document is closed.
	 */
	Connection con;

	/**
	 * Used both as the temp-file prefix for the PDF and as the fallback file name when the temp
	 * file cannot be created.
	 */
	String naziv_liste = "Vrste sati po OJ";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_pkgodina = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odoj = "";
	String w_dooj = "";
	String w_satnica = "";

	int i_pkgodina = 0;
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_odoj = 0;
	int i_dooj = 0;
	int i_satnica = 0;

	/**
	 * Format for the print date in PageHead; it is fixed here, not read from the settings.
	 */
	String stdateFormat = "dd.MM.yyyy";

	String dateFormat = "dd/MM/yyyy";

	long w_sifpart = 0;
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	int w_mjeobr = 0;
	int w_godobr = 0;
	Date w_datobr = null;
	int w_vrstobr = 0;

	/**
	 * o_oj holds the OJ being printed and oj holds the OJ of the row just read; a difference
	 * between them ends a group in Report0.
	 */
	int o_oj = 0;
	int oj = 0;
	long jmbg = 0;
	String prezime = "";
	String ime = "";
	String ulica = "";
	String mjestan = "";

	/**
	 * o_sifvrsat holds the hour type whose amounts are accumulating, and sifvrsat holds the hour
	 * type of the current row.
	 */
	int o_sifvrsat = 0;
	int sifvrsat = 0;
	String nazsat = "";

	int mjeobr = 0;
	String regdopr = "";

	int brradnika = 0;
	double brsat = 0;
	double brutizn = 0;
	double netizn = 0;

	int o_sifdop = 0;
	int sifdop = 0;
	String nazdop = "";
	double iznosdop = 0;
	/**
	 * In each 13-slot array, indices 0–11 hold months 1–12 and index 12 holds the running total
	 * over all months.
	 */
	double[] w_iznosdop = new double[13];
	/**
	 * w_ arrays accumulate one hour type; UkupnoVrsat moves them into the wu_ arrays, which
	 * accumulate the whole OJ for UkupnoRadnik.
	 */
	double[] w_brsat = new double[13];
	double[] w_brutizn = new double[13];
	double[] w_netizn = new double[13];

	double[] wu_brsat = new double[13];
	double[] wu_brutizn = new double[13];
	double[] wu_netizn = new double[13];

	/**
	 * Konstruktor...
	 */
	public Od12p21_1(String[] args) throws BMException {
		// A. citaj settings
		try {
			// A settings load failure is only printed, so the lookups below then fall back to
			// their default values.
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

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		// Default PDF path, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// args must hold at least 13 entries; indices 7–12 are the report filters and the earlier
		// ones are company and session values.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_pkgodina = args[7];
		w_odbrobrad = args[8];
		w_dobrobrad = args[9];
		w_odoj = args[10];
		w_dooj = args[11];
		w_satnica = args[12];

		// Any filter that converts to 0 is treated as missing and rejected, except the hour-rate
		// filter, where 0 means no filter in Report0.
		i_pkgodina = Fun.Str2Int(w_pkgodina);
		if (i_pkgodina == 0) {
			throw new BMException("Unesi godinu");
		}
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if (i_odbrobrad == 0) {
			throw new BMException("Unesi početni broj obrade");
		}
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if (i_dobrobrad == 0) {
			throw new BMException("Unesi završni broj obrade");
		}
		i_odoj = Fun.Str2Int(w_odoj);
		if (i_odoj == 0) {
			throw new BMException("Unesi početnu šifru OJ");
		}
		i_dooj = Fun.Str2Int(w_dooj);
		if (i_dooj == 0) {
			throw new BMException("Unesi završnu šifru OJ");
		}
		i_satnica = Fun.Str2Int(w_satnica);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// Creates a uniquely named file in pdfDirectory, so repeated runs do not overwrite
			// each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Landscape A4 leaves room for the 15 report columns; margins are left 26, right 26,
			// top 25, bottom 25.
			document = new Document(PageSize.A4.rotate(), 26F, 26F, 25F, 25F);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(null);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Rekapitulacija vrsta sati po OJ");
			document.open();

			// Report0 must finish before the document is closed, because it adds all content and
			// opens con.
			Report0();

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes one page group per OJ; if the query returns no rows, nothing is written and a
	 * BMException is raised.
	 */
	private void Report0() throws BMException {
		Table datatable = null;
		int n_oj = 0;

		try {
			String strsql = "";
			// Amounts are grouped by OJ owner (t5.vlasnik), hour type and month of the processing
			// run. The loops below rely on rows for the same OJ arriving together, which the
			// ORDER BY on OJ and hour type guarantees.
			strsql = "select    t5.vlasnik, " + "    t1.sifvrsat, " + "   t2.nazsat, " + "   t3.mjeobr, "
					+ "    sum(coalesce(t1.brsat,0)) as brsat, " + "  sum(coalesce(t1.brutizn,0)) as brutizn, "
					+ "   sum(coalesce(t1.netizn,0)) as netizn " + "  from    tradsat t1 left join tvrsat t2 on "
					+ "      t2.poduzece=t1.poduzece and " + "       t2.sifvrsat=t1.sifvrsat "
					+ "  left join tparmobr t3 on " + "       t3.poduzece=t1.poduzece and "
					+ "        t3.brobrad=t1.brobrad " + "  left join tradniko t4 on "
					+ "      t4.poduzece=t1.poduzece and " + "      t4.sifrad=t1.sifrad "
					+ "   left join torgjed  t5 on " + "        t5.poduzece  = t1.poduzece and "
					+ "      t4.mjezad    = t5.siforgj " + "  where t1.poduzece = ?   "
					+ "and (t1.brobrad between ? " + "   and ?)"
					+ " and (t5.vlasnik between ? " + "      and ?)";

			// The sixth placeholder exists only when a nonzero hour-rate filter was given, and it
			// is bound under the same condition below.
			if (i_satnica != 0) {
				strsql = strsql + " and t2.satnica = ?";
			}

			strsql = strsql + " group by       t5.vlasnik , " + " t1.sifvrsat, " + " t2.nazsat, " + " t3.mjeobr";
			strsql = strsql + " order by t5.vlasnik, t1.sifvrsat, t3.mjeobr";
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// A scroll-insensitive cursor is required because the loops below move back with
			// beforeFirst and previous.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			// Run numbers and OJ bounds are bound as the raw argument strings, not as the parsed
			// ints.
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			stmt.setString(4, w_odoj);
			stmt.setString(5, w_dooj);
			if (i_satnica != 0) {
				stmt.setInt(6, i_satnica);
			}
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			} else {
				// The first row gives the OJ for the first page header, and beforeFirst rewinds so
				// the outer loop starts on that same row.
				o_oj = Fun.myGetInt(rs, "vlasnik");
				o_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				nazsat = Fun.myGetString(rs, "nazsat").trim();
				mjeobr = Fun.myGetInt(rs, "mjeobr");
				rs.beforeFirst();
			}
			// These reads need con, so they must follow the connection above. CitajPartnera
			// depends on w_sifpart, which CitajPoduzece sets, so that order is needed too.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();

			// Each pass of the outer loop handles one OJ; its first next lands on the first row of
			// that OJ.
			while (rs.next()) {

				// Clears both the hour-type and OJ totals so that no amounts carry over from the
				// previous OJ.
				for (int i = 0; i < 13; i++) {
					w_brsat[i] = 0;
					w_brutizn[i] = 0;
					w_netizn[i] = 0;

					wu_brsat[i] = 0;
					wu_brutizn[i] = 0;
					wu_netizn[i] = 0;
				}

				o_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				nazsat = Fun.myGetString(rs, "nazsat").trim();
				mjeobr = Fun.myGetInt(rs, "mjeobr");
				// Steps back so the inner loop's first next reads this same row again and counts
				// it.
				rs.previous();
				PageHead();

				// Example for one OJ with rows (type 1, month 1, 8 h), (type 1, month 2, 10 h),
				// (type 2, month 1, 4 h). The type change on the third row prints type 1 with 8,
				// 10 and a total of 18. After the loop, type 2 prints 4, and the OJ totals become
				// 12, 10 and 22.
				while (rs.next()) {
					oj = Fun.myGetInt(rs, "vlasnik");
					if (o_oj != oj) {
						// The cursor stays on the first row of the next OJ; the rs.previous below
						// lets the outer loop read it again.
						break;
					}

					sifvrsat = Fun.myGetInt(rs, "sifvrsat");
					if (o_sifvrsat != sifvrsat) {
						// Flushes the finished hour type. UkupnoVrsat returns null when nothing
						// was accumulated and no table existed yet, so no table is added.
						datatable = UkupnoVrsat(datatable);
						if (datatable != null) {
							// If the table would not fit on the page with a 12-point margin, it
							// goes to a new page, which gets its own header.
							if (!writer.fitsPage(datatable, 12F)) {
								document.newPage();
								PageHead();
							}

							document.add(datatable);
							datatable = null;
						}
						o_sifvrsat = sifvrsat;
						nazsat = Fun.myGetString(rs, "nazsat").trim();
					}

					mjeobr = Fun.myGetInt(rs, "mjeobr");
					brsat = Fun.myGetDouble(rs, "brsat");
					brutizn = Fun.myGetDouble(rs, "brutizn");
					netizn = Fun.myGetDouble(rs, "netizn");

					// mjeobr must be 1..12. A null mjeobr (no tparmobr match on the left join), or
					// any value outside that range, goes outside the array and throws an index
					// error. That exception is caught at the end of the method and rethrown as a
					// BMException, so the report is not opened.
					w_brsat[mjeobr - 1] += brsat;
					w_brutizn[mjeobr - 1] += brutizn;
					w_netizn[mjeobr - 1] += netizn;

					w_brsat[12] += brsat;
					w_brutizn[12] += brutizn;
					w_netizn[12] += netizn;
				}

				// After the inner loop, oj is either the next OJ or, at the end of the rows, the
				// last OJ read.
				n_oj = oj;
				if (datatable == null) {
					datatable = getTable();
				}

				// Appends the last hour type and then the OJ totals to the same table, which was
				// just made non-null.
				UkupnoVrsat(datatable);
				UkupnoRadnik(datatable);

				if (!writer.fitsPage(datatable, 12F)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);
				// Forces each OJ onto its own page.
				document.newPage();
				datatable = null;

				// After the last row the cursor is past the end. Stepping back to the last row
				// makes the outer next return false and end the loop.
				rs.previous();
				o_oj = n_oj;
			}
			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * 15 columns: code, name, twelve months and a total. The relative widths 4 + 11.5 + 13 × 6.5
	 * add up to 100, spread over the full page width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable;
		float[] headerwidths;
		datatable = new Table(15);
		datatable.setOffset(-2f);
		datatable.setPadding(1);
		datatable.setSpacing(1);

		headerwidths = new float[] { 4f, 11.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f,
				6.5f };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds a header table for o_oj to the document. Errors, including font loading, are only
	 * printed, and then no header is written.
	 */
	private void PageHead() {
		Cell cell;

		Table tablenaslov;

		Font times8b, times10b, times12b, arial8b;
		BaseFont wtimesb, warial;

		try {
			wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
			warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);

			times8b = new Font(wtimesb, 8, Font.BOLD);
			times10b = new Font(wtimesb, 10, Font.BOLD);
			times12b = new Font(wtimesb, 12, Font.BOLD);
			arial8b = new Font(warial, 8, Font.BOLD);

			tablenaslov = getTable();

			cell = null;
			// Top row spans 2 + 10 + 3 = 15 columns: company name and registration number, title
			// with the filters, and today's date.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina) + "\n" + "Reg.broj doprinosa: " + regdopr,
					times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(8f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Rekapitulacija vrsta sati za Oj " + o_oj + "\n" + "Za godinu: " + i_pkgodina
					+ "  Od obrade: " + w_odbrobrad + " Do: " + w_dobrobrad, times12b));

			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading(8f);
			tablenaslov.addCell(cell);

			// Second row: the OJ code with the owner name from citaj_vlasnika, padded with an
			// empty five-column cell to fill 15 columns.
			cell = new Cell(new Phrase(o_oj + " " + citaj_vlasnika(o_oj), times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(10);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			// The leading line breaks push the single-line headings down to match the month
			// headings, which stack three labels for the three detail rows.
			cell = new Cell(new Phrase("\n\n\nŠIFRA", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n\nNAZIV VRSTE SATI", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("1. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("2. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("3. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("4. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("5. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("6. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("7. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("8. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("9. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("10. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("11. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("12. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n\nU K U P N O", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends the accumulated hour type as three rows (hours, gross, net) to tab, or to a new
	 * table when tab is null. It also moves each w_ value into wu_ and zeroes it. If all three
	 * totals are zero, it returns tab unchanged and adds no rows.
	 */
	private Table UkupnoVrsat(Table tab) {

		Table table = null;
		BaseFont wtimes;
		Font timesdet;
		Cell cell;
		DecimalFormat fiznos;

		try {
			if (w_brsat[12] == 0 && w_brutizn[12] == 0 && w_netizn[12] == 0) {
				return tab;
			}

			if (tab == null) {
				table = getTable();
			} else {
				table = tab;
			}

			wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			timesdet = new Font(wtimes, 8, Font.NORMAL);
			// Two decimals with grouping in the default locale; for example 1234.5 becomes
			// 1,234.50 under an English locale.
			fiznos = new DecimalFormat("###,###,##0.00");
			cell = null;
			float detld = 8f;
			// The code and name cells span three rows, so each following block of 13 cells fills
			// the remaining columns of one row.
			cell = new Cell(new Phrase(o_sifvrsat + "", timesdet));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setRowspan(3);
			// The first row gets 2 extra points of leading, which separates consecutive hour
			// types.
			cell.setLeading(detld + 2f);
			table.addCell(cell);

			cell = new Cell(new Phrase(nazsat, timesdet));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setRowspan(3);
			cell.setLeading(detld + 2f);
			table.addCell(cell);

			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(w_brsat[i]), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld + 2f);
				table.addCell(cell);
				wu_brsat[i] += w_brsat[i];
				w_brsat[i] = 0;
			}

			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(w_brutizn[i]), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
				wu_brutizn[i] += w_brutizn[i];
				w_brutizn[i] = 0;
			}

			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(w_netizn[i]), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
				wu_netizn[i] += w_netizn[i];
				w_netizn[i] = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return table;
	}

	/**
	 * Appends the OJ totals from the wu_ arrays in bold under a top rule, using the same three-row
	 * layout, followed by an empty full-width spacer row. Errors are only printed.
	 */
	private void UkupnoRadnik(Table table) {
		Cell cell;

		Font timesdet;
		BaseFont wtimesb;

		try {
			wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
			timesdet = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			cell = null;

			float detld = 8f;
			cell = new Cell(new Phrase("U K U P N O  OJ :", timesdet));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setRowspan(3);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(detld);
			table.addCell(cell);

			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(wu_brsat[i]), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(wu_brutizn[i]), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);

			}

			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(wu_netizn[i]), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			cell = new Cell(new Phrase("", timesdet));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(15);
			cell.setLeading(detld);
			table.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Loads w_sifpart and regdopr for the company. A missing row ends the report with a
	 * BMException; the catch wraps that exception again with the same message.
	 */
	private void CitajPoduzece() throws BMException {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			sql = "select sifpart, regdopr" + "   from tpoduzec_od" + "  where        poduzece = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				regdopr = Fun.myGetString(rs, "regdopr");
			} else {
				throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Needs w_sifpart from CitajPoduzece. Fills the partner fields and derives w_matbroj from
	 * pdvbroj. A missing partner raises a BMException.
	 */
	private void CitajPartnera() throws BMException {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			sql = "select t1.nazpart1 ," + "        t1.nazpart2 ," + "        t1.pdvbroj  ," + "        t1.ulpart   ,"
					+ "        t1.sifmje   ," + "        t2.nazmje   "
					+ "    from tpartner t1 left join tmjesto t2 on  " + "                t2.sifmje = t1.sifmje  "
					+ "      where        t1.poduzece = ?   and t1.sifpart  = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_mjepart = Fun.myGetString(rs, "nazmje").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				w_pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
				w_matbroj=Fun.Str2Long(w_pdvbroj);
			} else {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Reads the parameters of the last processing run in the range (w_dobrobrad). When vrstobr is
	 * 0, the month and year are set to 0. A missing run raises a BMException.
	 */
	private void CitajParametre() throws BMException {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			sql = "select mjeobr  ," + "        godobr  ," + "        datobr  ," + "        vrstobr     "
					+ "     from tparmobr  where        poduzece = ?   and " + "brobrad  = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_dobrobrad);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_datobr = Fun.myGetDate(rs, "datobr");
				w_vrstobr = Fun.myGetInt(rs, "vrstobr");
				if (w_vrstobr == 0) {
					w_mjeobr = 0;
					w_godobr = 0;
				}
			} else {
				throw new BMException("Ne postoje podaci za obradu " + w_dobrobrad);
			}

			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Prefixes 13 zeros and asks StrRight for width 13 when mb has nine or more digits and width 8
	 * otherwise; for example, 1234 is passed with width 8.
	 */
	public String FormatMB(long mb) {
		return RFormat.StrRight("0000000000000" + mb, mb > 99999999 ? 13 : 8);
	}

	/**
	 * Name of the level-10 unit; PageHead passes w_trgovina as the code. An empty string means
	 * there was no match, and query errors become a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		String sql = "";

		PreparedStatement stmt_read;
		ResultSet rs;

		try { // Get naziv organizacijske jedinice
			sql = "select nazorgj " + "   from torgjed " + "  where        poduzece = ?   "
					+ "and nivoorg  = 10" + "   and siforgj  = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}

	/**
	 * Name of the level-40 unit matching the OJ owner code. Errors are only printed, and the
	 * result is then an empty string, as it is when no row matches.
	 */
	private String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			sql = "select nazorgj " + " from torgjed " + " where poduzece = ? "
					+ "and   nivoorg = 40 " + " and   siforgj =  ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazorgj = Fun.myGetString(rs, 1);
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_nazorgj;
	}

	/**
	 * Construction runs the whole report. A BMException is printed and its message is shown
	 * through Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		Od12p21_1 m;
		try {
			m = new Od12p21_1(args);
			try {
				m.wait(1);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}

}
