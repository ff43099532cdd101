/*
 * Builds a landscape A4 PDF that lists pay sums for each vlasnik code of nivoorg-50 units,
 * followed by a grand-total row, and can write the same group rows to a semicolon-separated file.
 * main reads the settings through IniXml, opens the PDF and calls Report0, which connects to the
 * database, draws the logo and the header, and walks one employee row at a time from a query
 * sorted by vlasnik. For each employee, two more queries and izracun_netobez add amounts into the
 * s_ fields. When vlasnik changes, ispis_kraja_oj prints and exports those sums, carries them into
 * the t_ fields and clears them. ispis_ukupno then prints the t_ fields, so the calls must keep
 * this order.
 */
package hr.obradex.od.od20p01;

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
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od20p21_1 {

	/**
	 * Shared by every method: Report0, PageHead, ispis_kraja_oj and ispis_ukupno all add to this
	 * document, which main opens before Report0 and closes after it returns.
	 */
	static Document document = null;
	/**
	 * Writer bound to document. Report0 draws the logo through its direct content, and the row
	 * printers ask it whether a table still fits the page.
	 */
	static PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/*
	 * Varijable koje ucitavamo.
	 */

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
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the space before each title
	 * table, so it must hold a valid float before PageHead runs.
	 */
	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and reused by every query method; main closes it after the document is
	 * finished.
	 */
	Connection con;
	String naziv_liste = "Rek. place po OJ";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";

	int brojac_rad = 0;
	
	/**
	 * Taken from args[13]. Any non-empty value sets boutfile, which turns on the CSV export and
	 * stops main from passing the PDF to Fun.run.
	 */
	String w_outFile ="";
	boolean boutfile = false;

	/**
	 * Per-employee contribution amounts, overwritten for each employee from the tobrplac query in
	 * Report0.
	 */
	double w_miroiz = 0;
	double w_miroizb = 0;
	double w_mirona = 0;
	double w_zdraviz = 0;
	double w_zdravna = 0;
	double w_zapoiz = 0;
	double w_zapona = 0;
	double w_miro2 = 0;
	double w_miro2b = 0;
	double w_zdprof = 0;
	double w_zdino = 0;
	double w_invalidi = 0;

	/**
	 * Per-group sums for the current vlasnik. Report0 adds each employee into them, and
	 * ispis_kraja_oj prints them, carries them into the t_ fields and resets them.
	 */
	double s_netizn = 0;
	double s_brutizn = 0;
	double s_netobez = 0;

	double s_neto1 = 0;
	double s_naknada = 0;
	double s_ukupno = 0;
	double s_iznosdopn = 0;
	double s_porez = 0;
	double s_prirez = 0;
	double s_miroiz = 0;
	double s_miroizb = 0;
	double s_mirona = 0;
	double s_zdraviz = 0;
	double s_zdravna = 0;
	double s_zapoiz = 0;
	double s_zapona = 0;
	double s_miro2 = 0;
	double s_miro2b = 0;
	double s_zdprof = 0;
	double s_zdino = 0;
	double s_invalidi = 0;

	/**
	 * Grand totals over all groups, filled only by ispis_kraja_oj and printed by ispis_ukupno.
	 */
	double t_netizn = 0;
	double t_brutizn = 0;
	double t_neto1 = 0;
	double t_naknada = 0;
	double t_ukupno = 0;
	double t_iznosdopn = 0;
	double t_miroiz = 0;
	double t_miroizb = 0;
	double t_mirona = 0;
	double t_zdraviz = 0;
	double t_zdravna = 0;
	double t_zapoiz = 0;
	double t_zapona = 0;
	double t_miro2 = 0;
	double t_miro2b = 0;
	double t_zdprof = 0;
	double t_zdino = 0;
	double t_invalidi = 0;
	double t_porez = 0;
	double t_prirez = 0;
	double t_netobez = 0;

	/**
	 * Bounds from args 8 to 11: a brobrad range used by every query and a vlasnik range used by
	 * the main query, all bound as strings.
	 */
	String wbrobradod = "0";
	String wbrobraddo = "0";
	String wsifojod = "0";
	String wsifojdo = "0";

	double w_minuli = 0;
	double w_stimul = 0;
	int w_sifrad = 0;

	/**
	 * Open only when boutfile is set; Report0 creates and closes it, and ispis_kraja_oj writes to
	 * it.
	 */
	DataOutputStream outstream;
	
	/**
	 * Platform line separator that ends each CSV line, so the export uses CRLF on Windows and LF
	 * elsewhere.
	 */
	String CRLF = System.getProperty("line.separator");

	/**
	 * Entry point, run on an instance. args must hold at least 14 elements, since Report0 reads up
	 * to args[13]. Reads the settings, creates the PDF, fills it through Report0, then closes the
	 * document and the connection.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		/*
		 * Citaj Inicijalizacijonu xml datoteku
		 */

		try {
			// Loads the settings into IniXml.opcije; a failure is only printed, and the lookups
			// below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each lookup passes "N/A" as the value to use when the key is absent.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdfDirectoryFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			// createTempFile puts a generated part between prefix and suffix, so each run writes a
			// new PDF in pdfDirectory instead of overwriting the last one; sNameOfPdf then holds
			// its full path.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Parsed outside any try, so a logoOfset that is not a number, including the "N/A"
		// default, throws NumberFormatException and ends main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is registered before open(), so its callbacks also see the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rek. place po OJ");
			document.open();

			// Report0 rethrows failures as RuntimeException. The catch below then skips closing
			// the document and the connection, and skips Fun.run.
			Report0(args);

			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// With no CSV target, the finished PDF path is passed to Fun.run; with a CSV target,
			// it is not.
			if(!(boutfile)) Fun.run(new String[]{sNameOfPdf});
			


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the report body: binds the args, connects, draws the logo and the header, then walks
	 * the employee query with a control break on vlasnik. Rows must arrive sorted by vlasnik,
	 * which the ORDER BY ensures; otherwise a group would be printed more than once. Any exception
	 * is printed and rethrown as RuntimeException.
	 */
	private void Report0(String[] args) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// args[7] is not read here, and args[12] is read later by PageHead.
			wbrobradod = args[8];
			wbrobraddo = args[9];
			wsifojod = args[10];
			wsifojdo = args[11];

			w_outFile = args[13];
			// compareTo against "" returns zero only for the empty string, so any other value,
			// even spaces, enables the export.
			if(w_outFile.compareTo("")!= 0) boutfile = true;
			
			String strsql = "";
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver named in the settings. If this or the connection fails,
				// the error is only printed and con stays null, so the first prepareStatement
				// below throws.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour = new Font(wtimes, 8, Font.NORMAL);
			
			// Indjecting image from hd
			PdfContentByte cb = writer.getDirectContent();

			// These defaults are used only when parsing fails. Parsing stops at the first bad
			// value, so values parsed before it still apply; for example, a bad logoY keeps the
			// parsed width but the default height and position.
			float logoWidth = 100.0f;
			float logoHeight = 50.0f;
			float logoPosXValue = 400;
			float logoPosYValue = 790;

			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosXValue = Float.parseFloat(logoposX);
				logoPosYValue = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio: a 400x100 image fitted into 100x50 becomes
			// 100x25.
			jpeg.scaleToFit(logoWidth, logoHeight);

			// A matrix with scaledWidth and scaledHeight on the diagonal draws the image unrotated
			// at that size. Its lower-left corner sits at the configured position, in points from
			// the page's bottom-left corner.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosXValue, logoPosYValue);

			// Returns one row per sifrad with summed netizn and brutizn from tradsat, limited to
			// units at nivoorg 50 whose vlasnik lies in the range. The WHERE tests on t3 drop
			// employees without a matching unit, so those left joins act as inner joins. Sorting
			// by vlasnik, then sifrad, is what the control break below relies on.
			strsql = "select t1.sifrad , " + 
					 "        t2.mjezad , " + 
					 "         t3.vlasnik , " + 
					 "        sum(t1.netizn) as netizn ,  " + 
					 "       sum(t1.brutizn) as brutizn " + 
					 "    from tradsat t1 left join  tradniko  t2 on      " + 
					 "                                      t1.poduzece  = t2.poduzece and " + 
					 "                                      t1.sifrad   = t2.sifrad  " + 
					 "                        left join torgjed t3 on  " + 
					 "                                       t1.poduzece  = t3.poduzece and " + 
					 "                                       t2.mjezad    = t3.siforgj  " + 
					 "        where t1.poduzece  = ? " + 
					 "      and t1.brobrad  between ? " + 
					 "      and ? " + 
					 "      and t3.nivoorg = 50 " + 
					 "      and t3.vlasnik between ? and ? " + 
					 " group by t1.sifrad,t2.mjezad,t3.vlasnik" 
					+ " order by t3.vlasnik,t1.sifrad";

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			stmt.setString(4, wsifojod);
			stmt.setString(5, wsifojdo);
			ResultSet rs = stmt.executeQuery();
			ResultSet rs1 = null;
			ResultSet rs2 = null;

			double w_netizn = 0;
			double w_brutizn = 0;
			int w_vlasnik = 0;
			double w_porez = 0;
			double w_prirez = 0;
			double w_sporeizno = 0;
			double w_neto1 = 0;
			double w_naknada = 0;
			double w_iznosdopn = 0;

			// The header line has the same 15 columns, in the same order, as each line
			// ispis_kraja_oj writes. Its Windows-1250 bytes match the encoding used for the PDF
			// font.
			if(boutfile) {
				 outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				 String rec = "\"Mjesto troška\";\"Neto plaće\";\"Doprinosi za Zdravstvo\";\"Doprinosi za Ozljede na radu\";\"Doprinosi za Zapošljavanje\";\"Doprinosi za Zapošljavanje invalida\";\"Doprinosi za MIO I stup\";\"Doprinosi za MIO II stup\";\"Doprinosi za MIO I stup brs\";\"Doprinosi za MIO II stup brs\";\"Porez\";\"Prirez\";\"Naknade\";\"Ukupno\";\"Naknade od drugih\"" + CRLF ;
				 outstream.write(rec.getBytes("Windows-1250"));
			}

			// PageHead must run after the logo and before any data row; it reads args[12].
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			// Control-break state: prvi_prolaz absorbs the first row so no empty group is printed
			// before it, and old_vlasnik holds the group being summed.
			int old_vlasnik = 0;
			boolean prvi_prolaz = true;

			while (rs.next()) {

				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_netizn = Fun.myGetDouble(rs, "netizn");
				w_brutizn = Fun.myGetDouble(rs, "brutizn");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");

				// On a new vlasnik, the previous group is printed and cleared before this row is
				// added, so each group's sums hold only its own employees.
				if (w_vlasnik != old_vlasnik) {

					if (prvi_prolaz) {
						prvi_prolaz = false;
						old_vlasnik = w_vlasnik;
					} else {
						ispis_kraja_oj(old_vlasnik, args);
						old_vlasnik = w_vlasnik;
					}
				}

				// Per-employee tax figures from tneto over the same brobrad range.
				strsql = "select  poreizno , " + " pririzno, " + "  naknada, " + " sporeizno, " + " obustave " + " from tneto " + " where poduzece =  ?"
						+ " and brobrad between ? and ? and sifrad = ?";

				PreparedStatement pstmt1 = con.prepareStatement(strsql);
				pstmt1.setString(1, w_poduzece);
				pstmt1.setString(2, wbrobradod);
				pstmt1.setString(3, wbrobraddo);
				pstmt1.setInt(4, w_sifrad);
				rs1 = pstmt1.executeQuery();

				// Must run after w_sifrad is set above, since izracun_netobez reads that field.
				double w_neto_bez = izracun_netobez();
				w_porez = 0;
				w_prirez = 0;
				w_naknada = 0;
				w_sporeizno = 0;
				// Each row overwrites rather than adds, so when several tneto rows match, only the
				// last one counts; with none, the four values stay 0.
				while (rs1.next()) {
					w_porez = Fun.myGetDouble(rs1, "poreizno");
					w_prirez = Fun.myGetDouble(rs1, "pririzno");
					w_naknada = Fun.myGetDouble(rs1, "naknada");
					w_sporeizno = Fun.myGetDouble(rs1, "sporeizno");
				}
				rs1.close();
				pstmt1.close();

				// Worked example: netizn 1000, brutizn 1500, porez 100, prirez 20, sporeizno 30
				// and neto_bez 50 give brutizn 1450 and w_neto1 = 1000-100-20-30-50 = 800.
				w_brutizn = w_brutizn - w_neto_bez;
				w_neto1 = w_netizn - w_porez - w_prirez - w_sporeizno - w_neto_bez;

				// Splits tobrplac iznosdop into twelve sums by ide code 1 to 12 for this employee.
				// An aggregate with no GROUP BY yields one row, so the loop below runs once.
				strsql = "select  " + "       sum(case when ide = 1 then iznosdop else 0.00 end) as miroiz ,  " + "       sum(case when ide = 2 then iznosdop else 0.00 end) as mirona ,  "
						+ "        sum(case when ide = 3 then iznosdop else 0.00 end) as zdraviz ,  " + "        sum(case when ide = 4 then iznosdop else 0.00 end) as zdravna ,  "
						+ "        sum(case when ide = 5 then iznosdop else 0.00 end) as zapoiz ,  " + "        sum(case when ide = 6 then iznosdop else 0.00 end) as zapona ,  "
						+ "        sum(case when ide = 7 then iznosdop else 0.00 end) as miro2 ,  " + "        sum(case when ide = 8 then iznosdop else 0.00 end) as zdprof ,  "
						+ "        sum(case when ide = 9 then iznosdop else 0.00 end) as zdino  , " + "       sum(case when ide = 10 then iznosdop else 0.00 end) as invalidi , "
						+ "         sum(case when ide = 11 then iznosdop else 0.00 end) as miroizb, " + "       sum(case when ide = 12 then iznosdop else 0.00 end) as miro2b "
						+ "   from tobrplac " + " where poduzece =  ? and brobrad  between ? and ? and sifrad = ?";

				PreparedStatement pstmt2 = con.prepareStatement(strsql);
				pstmt2.setString(1, w_poduzece);
				pstmt2.setString(2, wbrobradod);
				pstmt2.setString(3, wbrobraddo);
				pstmt2.setInt(4, w_sifrad);
				rs2 = pstmt2.executeQuery();

				while (rs2.next()) {

					w_miroiz = Fun.myGetDouble(rs2, "miroiz");
					w_mirona = Fun.myGetDouble(rs2, "mirona");
					w_zdraviz = Fun.myGetDouble(rs2, "zdraviz");
					w_zdravna = Fun.myGetDouble(rs2, "zdravna");
					w_zapoiz = Fun.myGetDouble(rs2, "zapoiz");
					w_zapona = Fun.myGetDouble(rs2, "zapona");
					w_miro2 = Fun.myGetDouble(rs2, "miro2");
					w_zdprof = Fun.myGetDouble(rs2, "zdprof");
					w_zdino = Fun.myGetDouble(rs2, "zdino");
					w_invalidi = Fun.myGetDouble(rs2, "invalidi");
					w_miroizb = Fun.myGetDouble(rs2, "miroizb");
					w_miro2b = Fun.myGetDouble(rs2, "miro2b");

				}
				rs2.close();
				pstmt2.close();

				// Adds this employee into the current group's sums; this must come after the break
				// check above.
				s_miroiz += w_miroiz;
				s_miroizb += w_miroizb;
				s_mirona += w_mirona;
				s_zdraviz += w_zdraviz;
				s_zdravna += w_zdravna;
				s_zapoiz += w_zapoiz;
				s_zapona += w_zapona;
				s_miro2 += w_miro2;
				s_miro2b += w_miro2b;

				s_zdprof += w_zdprof;
				s_zdino += w_zdino;
				s_invalidi += w_invalidi;

				s_brutizn += w_brutizn;

				s_neto1 += w_neto1;
				s_naknada += w_naknada;

				s_porez += w_porez;
				s_prirez += w_prirez;

				s_netobez += w_neto_bez;
				// s_iznosdopn takes all twelve contribution sums, including mirona, zdraviz,
				// zapoiz and zdino, which have no column of their own. The Ukupno column can
				// therefore exceed the sum of the printed contribution columns.
				s_iznosdopn += w_miroiz + w_miroizb + w_mirona + w_zdraviz + w_zdravna + w_zapoiz + w_zapona + w_miro2 + w_miro2b + w_zdprof + w_zdino + w_invalidi;

			}

			// Flushes the last group, which no vlasnik change triggers. With no rows at all, it
			// still prints one line for vlasnik 0 with zero sums, then the grand total.
			ispis_kraja_oj(old_vlasnik, args);
			ispis_ukupno(args);
			rs.close();
			stmt.close();
			
			// Closed only after ispis_kraja_oj above has written the last group line.
			if(boutfile) {
				outstream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * Fifteen-column borderless table for the header rows. Relative widths of 20 plus fourteen 8s
	 * make 132, so the first column takes about 15 percent. 105 is the width as a percentage of
	 * the usable page width, and empty cells are filled automatically.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(15);
		datatable.setPadding(0);
		datatable.setSpacing(((float) 2.5));
		float headerwidths[] = { 20, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Same fifteen-column layout as getTable, used for group and total rows so their columns line
	 * up under the header.
	 */
	private Table getTable1() throws BadElementException, DocumentException {

		Table datatable = new Table(15);
		datatable.setPadding(0);
		datatable.setSpacing(((float) 2.5));
		float headerwidths[] = { 20, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * One-column, full-width table for title lines. Its offset, taken from logoOfset, is the space
	 * left above it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Writes the title, an empty spacer line and the two header rows. It is called once at the
	 * start and again after every page break the row printers force. Errors are printed and
	 * swallowed, so a failed header does not stop the report.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			String w_sort = args[12];

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Tro"+"\u0161"+"kovi osoblja / zaposlenih", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			cellnaslov = new Cell(new Phrase("", cour10));
			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// Header row one spans 1+1+8+2+1+1+1 = 15 columns; row two has fifteen single cells,
			// each above its matching value column.
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Mjesto trp"+"\u0161"+"ka", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// Only the first cell of a row gets a left border; the others draw right, top and
			// bottom, so neighbouring cells share one line.
			cellz.setBorder(Cell.LEFT + Cell.RIGHT + Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Neto pla"+"\u0107"+"e", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT + Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Doprinosi iz i na pla"+"\u0107"+"e za", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(8);
			cellz.setBorder(Cell.RIGHT + Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porezi i"+"prirezi", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT + Cell.TOP + Cell.BOTTOM);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naknade", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT + Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT + Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT + Cell.TOP + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			// The second header row starts here, without top borders, since the first row already
			// drew them.
			cellz = new Cell(new Phrase("Naziv OJ", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.LEFT + Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Neto", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Zdravstvo", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ozljede\n na radu", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Zapo"+"\u0161"+"lj.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Zapo"+"\u0161"+"lj.\n invalida", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("MIO I stup", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("MIO II stup", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("MIO I stup\n brs", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("MIO II stup\n brs", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Porez", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prirez", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naknade", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ukupno ", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Nakade\n od drugih", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * CSV number form: the RFormat output is trimmed, then every '.' is removed with a regex in
	 * which the dot is escaped; for example, "1.234,50" would become "1234,50".
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	/**
	 * Prints and exports the finished group old_vlasnik, then adds its sums into the t_ totals and
	 * clears every s_ field for the next group. When called, the s_ fields must hold exactly that
	 * group's employees, which Report0's break logic ensures.
	 */
	private void ispis_kraja_oj(int old_vlasnik, String[] args) {

		String red ="";
		
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0);
			Cell celz2 = null;

			// The label is the vlasnik code followed by the nazorgj name from citaj_vlasnika,
			// which is empty when no name is found.
			celz2 = new Cell(new Phrase(old_vlasnik + " " + citaj_vlasnika(old_vlasnik), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.LEFT + Cell.BOTTOM + Cell.RIGHT);
			zagtable2.addCell(celz2);
			
	        // The CSV label is written as ="..." so spreadsheet programs show it as text;
	        // citaj_vlasnika runs its query again here for the same name.
	        red +="=\""+old_vlasnik + " " + citaj_vlasnika(old_vlasnik) +"\"" ;
			red +=";";

			// PDF cells use DecimalFormat with grouping and two decimals, while the CSV uses
			// FormatDouble; for example, 1234.5 prints as 1,234.50 in an English default locale.
			celz2 = new Cell(new Phrase(fiznos.format(s_neto1), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_neto1);
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_zdravna), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_zdravna);
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_zdprof), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_zdprof);
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_zapona), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_zapona);
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_invalidi), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_invalidi);
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_miroiz), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_miroiz); 
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_miro2), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_miro2); 
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_miroizb), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_miroizb); 
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_miro2b), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_miro2b); 
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_porez), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_porez); 
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_prirez), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_prirez); 
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_naknada), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_naknada); 
			red +=";";

			// Computed before it is printed and before it is carried into t_ukupno. Example: neto1
			// 800, contributions 300, porez 100, prirez 20 and naknada 40 give 1260.
			s_ukupno = s_neto1 + s_iznosdopn + s_porez + s_prirez + s_naknada;

			celz2 = new Cell(new Phrase(fiznos.format(s_ukupno), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_ukupno); 
			red +=";";

			celz2 = new Cell(new Phrase(fiznos.format(s_netobez), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			red += FormatDouble(s_netobez); 
			// The last column ends the line with the separator instead of ';', giving 15 fields
			// like the header.
			red +=CRLF;
			
			if(boutfile){
				outstream.write(red.getBytes("Windows-1250"));
			}
			
			// fitsPage checks the table against the remaining space with a 15-point margin. When
			// it does not fit, a new page gets the header again before the row is added.
			if (!writer.fitsPage(zagtable2, (float) 15.00)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);

			/*
			 * Iznosi za sumu OJ
			 */
			t_miroiz += s_miroiz;
			// Carrying the group into the grand totals must happen before the reset below, or the
			// group would be lost.
			t_miroizb += s_miroizb;

			t_mirona += s_mirona;
			t_zdraviz += s_zdraviz;
			t_zdravna += s_zdravna;
			t_brutizn += s_brutizn;
			t_zapoiz += s_zapoiz;
			t_zapona += s_zapona;
			t_miro2 += s_miro2;
			t_miro2b += s_miro2b;
			t_zdprof += s_zdprof;
			t_zdino += s_zdino;
			t_invalidi += s_invalidi;
			t_brutizn += s_brutizn;
			t_neto1 += s_neto1;
			t_naknada += s_naknada;
			t_porez += s_porez;
			t_prirez += s_prirez;
			t_netobez += s_netobez;
			t_ukupno += s_ukupno;
			/*
			 * Iznosi za sumu iz postupka
			 */

			s_miroiz = 0;
			// Resets the sums for the next group; leaving any field out would carry one group's
			// amounts into the next.
			s_miroizb = 0;
			s_mirona = 0;
			s_zdraviz = 0;
			s_zdravna = 0;
			s_zapoiz = 0;
			s_zapona = 0;
			s_miro2 = 0;
			s_miro2b = 0;
			s_zdprof = 0;
			s_zdino = 0;
			s_invalidi = 0;
			s_brutizn = 0;
			s_neto1 = 0;
			s_naknada = 0;
			s_porez = 0;
			s_prirez = 0;
			s_iznosdopn = 0;
			s_ukupno = 0;
			s_brutizn = 0;
			s_netizn = 0;
			s_neto1 = 0;
			s_naknada = 0;
			s_iznosdopn = 0;
			s_ukupno = 0;
			s_netobez = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the SVEUKUPNO line from the t_ totals in the same column order as the group rows;
	 * unlike ispis_kraja_oj, it writes nothing to the CSV. It must run after the last
	 * ispis_kraja_oj, since only that method fills the t_ fields.
	 */
	private void ispis_ukupno(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("SVEUKUPNO : ", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.LEFT + Cell.BOTTOM + Cell.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_neto1), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_zdravna), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_zdprof), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_zapona), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_invalidi), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_miroiz), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_miro2), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(t_miroizb), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_miro2b), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_porez), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_prirez), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_naknada), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_ukupno), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_netobez), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.RIGHT + Cell.BOTTOM);
			zagtable2.addCell(celz2);

			// Same page-fit check as for group rows, repeating the header on a new page.
			if (!writer.fitsPage(zagtable2, (float) 15.00)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the brutizn sum of this employee's tradsat rows over the brobrad range whose tvrsat
	 * entry has vrstsat 2. It reads the w_sifrad field, so Report0 must set it first. Returns 0 if
	 * the query fails or returns no row.
	 */
	private double izracun_netobez() {

		double rezultat = 0;

		try {

			// The WHERE test on t2.vrstsat drops tradsat rows with no tvrsat match, so the left
			// join acts as an inner join.
			String sql = "select  sum(t1.brutizn) as iznos  " + " from tradsat t1 left join tvrsat  t2 on " + "              t1.poduzece  = t2.poduzece and "
					+ "              t1.sifvrsat  = t2.sifvrsat  " + " where t1.poduzece =  ? and t1.brobrad between ? and ?"
					+ " and t1.sifrad = ? and t2.vrstsat= 2";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			stmt.setInt(4, w_sifrad);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				rezultat = Fun.myGetDouble(rs, "iznos");
			}

			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return rezultat;
	}

	/**
	 * Looks up nazorgj of the nivoorg-40 unit whose siforgj equals the vlasnik code. Only the
	 * first row's first column is used, and "" is returned when nothing is found or the query
	 * fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {

		String w_nazorgj = "";
		try {

			String sql = "select nazorgj  " + " from torgjed  " + " where poduzece = ? and   nivoorg = 40 " + " and   siforgj =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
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
}
