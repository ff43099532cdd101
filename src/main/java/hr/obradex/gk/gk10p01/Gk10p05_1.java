/*
 * Builds a landscape A4 PDF of yearly plan amounts per account and month, with one section per
 * organisational unit, from data read over JDBC using settings loaded through IniXml. All work
 * runs from the constructor: it parses the arguments, opens the connection and a temporary PDF,
 * then loops over the units in the requested code range and level and calls Report0 for each.
 * Report0 gathers the unit's subordinate codes through the recursive procitaj_nivo into in_clause
 * and lists accounts in order, using breaks on account prefixes (class, group, synthetic) to emit
 * subtotal rows. The pisi_suma_* methods print those subtotal rows from running totals held in
 * shared fields, so they must run before the prefix fields are updated. w_tipASGK decides which
 * levels of rows are added to the PDF, and the finished file path is handed to Fun.run.
 */
package hr.obradex.gk.gk10p01;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Single-use report object: constructing it produces the whole PDF, and all fields below are
 * shared state between the constructor, Report0 and the row writers.
 */
public class Gk10p05_1 {

	protected static final String sLOGO = "resources/images/logo33.jpg";
	protected ResultSet rs = null;
	protected Document document = null;
	protected int progressivo = 0;
	protected PdfWriter writer = null;

	PreparedStatement pstm = null;
	PreparedStatement pstm1 = null;
	PreparedStatement pstm2 = null;

	double totale = 0.0;

	String ami_id = "";
	String ami_descr = "";

	String apr_id = "";
	String apr_descr = "";

	String ati_id = "";
	String ati_descr = "";

	String pdc_id = "";
	String pdc_descr = "";

	/**
	 * Current detail row: the first six characters of the account code and its trimmed name, set
	 * for each row in Report0.
	 */
	String konto = "";
	String nazkon = "";

	/**
	 * Prefixes of the previous detail row used for break detection; they are reset to empty at the
	 * start of each unit in the constructor.
	 */
	String old_oj = "";
	String old_klasa = "";
	String old_grupa = "";
	String old_sintetika = "";
	String old_PDC_descr = "";

	/**
	 * Yearly plan sum of the current account row, taken from the grouped query in Report0.
	 */
	double iznos = 0.0;

	/**
	 * Running totals: t2 is printed as the class subtotal, t3 as the group subtotal and t4 as the
	 * synthetic subtotal; each is reset when its own level or a higher one changes.
	 */
	double t0_iznos = 0.0;
	double t1_iznos = 0.0;
	double t2_iznos = 0.0;
	double t3_iznos = 0.0;
	double t4_iznos = 0.0;

	/**
	 * Monthly running totals per level, indexed directly by month number 1 to 12, which is why the
	 * arrays have 13 slots and slot 0 is never filled.
	 */
	double[] t0_miznos = new double[13];
	double[] t1_miznos = new double[13];
	double[] t2_miznos = new double[13];
	double[] t3_miznos = new double[13];
	double[] t4_miznos = new double[13];

	/**
	 * True until the first break of a unit has been handled, so no subtotal row is printed before
	 * any detail row exists.
	 */
	boolean primo_passagio = true;

	String helpDirectory = "";
	String databaseDirectory = "";
	/**
	 * First set to a year-based name, then replaced by the path of the temporary file the PDF is
	 * actually written to.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Connection settings read from IniXml.opcije; each falls back to "N/A" when the key is
	 * absent.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String fontpathb = "";
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Logo settings are kept as strings and parsed to floats only where they are used.
	 */
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	float F_logoOfset;

	// jdbc Connection
	Connection con;

	/**
	 * Prefix of the temporary PDF file name.
	 */
	String naziv_liste = "GK_plan_po_mjesecima_";

	/**
	 * Report parameters copied from the command-line arguments; the string ones are concatenated
	 * straight into SQL text.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_where = "0";
	int w_siforgj = 0;
	int w_siforgjdo = 0;
	int w_nivoorgj = 0;
	int w_konto8 = 0;

	Font times8 = null;
	Font times10 = null;

	/**
	 * Platform line separator, used to end rows in rec.
	 */
	String CRLF = System.getProperty("line.separator");

	String w_outFile = "";

	/**
	 * Detail rows are added only for 1, synthetic rows for 1 to 2, group rows for 1 to 3 and class
	 * rows for 1 to 4.
	 */
	int w_tipASGK = 0; //1 - analitika+Sintetika+Grupa+Klasa, 2 - Sintetika+Grupa+Klasa, 3 - Grupa_klasa, 4 - Klasa

	/**
	 * Semicolon-separated text of the latest row, rebuilt or appended by each row writer.
	 */
	String rec = "";
	/**
	 * Comma-separated unit codes built by procitaj_nivo and pasted into SQL IN lists.
	 */
	String in_clause = "";
	/**
	 * Company option read by Fun.GetCheck; the value "USLUGA" selects query variants that also
	 * leave out two fixed unit codes.
	 */
	String in_out = "";

	/**
	 * Konstruktor
	 * <p>
	 * @param args String[]
	 */
	public Gk10p05_1(String[] args) {

		// Set first so that every DecimalFormat created later uses the Croatian locale's symbols.
		Locale.setDefault(new Locale("hr", "HR"));

		// At least twelve arguments are required; indexes 7, 8, 10 and 11 must parse as integers
		// or the constructor throws before any output is created.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_siforgj = Integer.parseInt(args[7]);
		w_siforgjdo = Integer.parseInt(args[8]);

		// šifra poduzeća i godina su numeričke vrijednosti
		Integer.parseInt(w_poduzece.trim());
		// The parse results are discarded; the calls only make a non-numeric company code or year
		// throw here, before either is built into SQL text.
		Integer.parseInt(w_godina.trim());

		w_outFile = args[9];
		w_tipASGK = Integer.parseInt(args[10]);
		w_nivoorgj = Integer.parseInt(args[11]);

		try {

			// A failure to load the configuration is only printed; construction continues with
			// whatever IniXml.opcije then holds.
			IniXml.IniXml();
		}
		catch(Exception ep) {

			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Example: pdfDirectory "C:/pdf/" and year "2023" give
		// "C:/pdf/GK_plan_po_mjesecima_-2023.pdf"; this name is kept only if creating the
		// temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[4].trim() + ".pdf";

		try {

			String databaseDriverName = dbDriver;
			// The driver class is loaded by name; if loading or connecting fails the error is
			// printed and con stays null, so the first query later throws into the outer catch and
			// no report is produced.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {

			// createTempFile makes a new, uniquely named empty file in pdfDirectory (prefix
			// naziv_liste, suffix .pdf), so repeated runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) {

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
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Float.parseFloat throws NumberFormatException when logoOfset is missing ("N/A"), which
		// ends the constructor before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			times8 = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL);
			// Despite its name, times10 is a 12-point font; it is used for the profit-or-loss
			// summary table.
			times10 = new Font(Font.TIMES_ROMAN, 12, Font.NORMAL);

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			//dodaje autora za pdf dokument
			document.addAuthor("Primjer Soft d.o.o.");
			//dodaje tvorca za pdf dokument
			document.addCreator("GK java ver. 1.00");
			//dodaje predmet koji se obraduje pdf dokumentu
			document.addSubject("Plan po mjesecima");

			document.open();

			String sqlloop = "";

			// At level 50 only units that have a nonzero plan amount for the year are listed; at
			// any other level every unit of that level in the code range is listed.
			if(w_nivoorgj == 50) {
			sqlloop =	" SELECT "+
			"  distinct "+
			"  T1.siforgj "+
					" FROM "+
			"  TORGJED      T1,"+
			"  TPLANGK      T2"+
			" WHERE "+
			"  T1.PODUZECE = "+w_poduzece+"  "+
					" AND "+
			"  T1.SIFORGJ  BETWEEN "+w_siforgj+" AND "+w_siforgjdo+"  "+
					" AND "+
			"  T1.NIVOORG  = "+w_nivoorgj+"  "+
					" AND "+
			"  T1.PODUZECE = T2.PODUZECE  "+
					" AND "+
			"  T1.SIFORGJ  = T2.SIFORGJ   "+
					" AND "+
			"  T2.GODINA   = "+w_godina+"  "+
					" AND "+
			"  T2.PLIZNOS  <> 0 ";
			} else {

				sqlloop =	" SELECT "+
				"  distinct "+
				"  T1.siforgj "+
				" FROM "+
				"  TORGJED      T1"+
				" WHERE "+
				"  T1.PODUZECE = "+w_poduzece+"  "+
				" AND "+
				"  T1.SIFORGJ  BETWEEN "+w_siforgj+" AND "+w_siforgjdo+"  "+
				" AND "+
				"  T1.NIVOORG  = "+w_nivoorgj+"  ";
			}

			Statement stoj = con.createStatement();
			ResultSet rsrj = stoj.executeQuery(sqlloop);

			// Each selected unit gets its own report section followed by a page break.
			while(rsrj.next()) {

				int pomsiforgj = Fun.myGetInt(rsrj, 1);
				// Report0 and the row writers read the current unit from w_siforgj, so it is
				// overwritten with the unit now being reported.
				w_siforgj = pomsiforgj;

				// All break and total state is reset so subtotals from the previous unit cannot
				// carry into this one.
				old_oj = "";
				old_klasa = "";
				old_grupa = "";
				old_sintetika = "";
				old_PDC_descr = "";
				primo_passagio = true;

				iznos = 0.0;
				t0_iznos = 0.0;
				t1_iznos = 0.0;
				t2_iznos = 0.0;
				t3_iznos = 0.0;
				t4_iznos = 0.0;

				t0_miznos = new double[13];
				t1_miznos = new double[13];
				t2_miznos = new double[13];
				t3_miznos = new double[13];
				t4_miznos = new double[13];

				Report0(args);

				//napravi nove redove
				rec = "";
				for(int i = 1; i <= 5; i++) {

					rec += CRLF;
				}

				document.newPage();
			}

			// The document is closed only after every unit has been written; closing finishes the
			// PDF file.
			document.close();

			try {con.close();}catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// The finished PDF path is passed to Fun.run as its only argument.
			Fun.run(ppp);

		} catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Inicijalizacija tabele za prikaz podataka
	 * <p>
	 * @throws BadElementException u slučaju greške
	 * @throws DocumentException u slučaju greške
	 * @return Table
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// Fifteen columns matching PageHead: account, account name, yearly total, then one column
		// per month 1 to 12.
		Table datatable = new Table(15);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		// The fifteen widths add up to 86, not 100, so they act as relative column proportions.
		float headerwidths[] = { 5, 14, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// The second call overrides the first, so the default cell border ends up as BOX.
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOX);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Inicijalizacija tabele za prikaz podataka
	 * <p>
	 * @throws BadElementException u slučaju greške
	 * @throws DocumentException u slučaju greške
	 * @return Table
	 */
	private Table getTableDG() throws BadElementException, DocumentException {

		// Three equal columns for the revenue, expenses and profit-or-loss summary written by
		// pisi_dobit_gubitak.
		Table datatable = new Table(3);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float headerwidths[] = { 33, 33, 33 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.BOX);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Glavni prikaz podataka
	 * <p>
	 * @param args String[]
	 */
	private void Report0(String[] args) {

		// Writes one unit's section: logo, title, unit name, column headers, detail rows with
		// subtotals, then the profit-or-loss rows.
		Table datatable = null;

		String strsql = "";

		try {

			/**********************LOGO*****************************************/
			PdfContentByte cb = writer.getDirectContent();

			// Fallback logo size and position, used when the configured values do not parse.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {

				// Parsing stops at the first failure, so earlier values keep their parsed numbers
				// and later ones keep defaults; for example, if logoY is "N/A", a takes logoX but
				// b, x and y stay 50, 400 and 790.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);

			}
			catch(Exception e) {e.printStackTrace();}

			// If the logo file cannot be loaded, the exception reaches the outer catch and the
			// entire section for this unit is skipped.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);

			// The matrix (width, 0, 0, height, x, y) draws the scaled image unrotated with its
			// lower-left corner at (x, y).
			cb.addImage(jpeg, jpeg.scaledWidth(),0, 0, jpeg.scaledHeight(), x, y);

			/**********************ZAGLAVLJE*****************************************/
			Font times18bi = new Font(Font.TIMES_ROMAN, 20, Font.BOLDITALIC);
			Font times16 = new Font(Font.TIMES_ROMAN, 16, Font.BOLDITALIC);

			// fimporto groups thousands and rounds to whole units, while fimportox gives plain
			// digits; with the default HALF_EVEN rounding, 1234567.5 becomes 1234568 in both.
			DecimalFormat fimporto = new DecimalFormat("###,###,###,##0");
			DecimalFormat fimportox = new DecimalFormat("###########0");

			datatable = getTable();

			//dodaje novi element za za naslov
			Cell celld = new Cell(new Phrase("Plan za "+w_godina+" godinu", times18bi));
			celld.setHorizontalAlignment(Element.ALIGN_CENTER);
			celld.setBorder(Rectangle.NO_BORDER);
			celld.setColspan(15);
			datatable.addCell(celld);

			//dodaje header za xls
			rec = ";Plan za "+w_godina+" godinu;";
			//new row
			rec += CRLF;

			//dodaje datatable u document
			document.add(datatable);

			/**********************Redak 2*****************************************/

			Statement st = null;
			ResultSet rs = null;

			String wnazorgj = "";
			String sql_oj =	" SELECT "+
			"  NAZORGJ "+
					" FROM "+
			"  TORGJED      T1"+
			" WHERE "+
			"  T1.PODUZECE = "+w_poduzece+"  "+
					" AND "+
			"  T1.SIFORGJ  = "+w_siforgj+"  "+
					" AND "+
			"  T1.NIVOORG  = "+w_nivoorgj+"  ";

			st = con.createStatement();
			rs = st.executeQuery(sql_oj);

			if(rs.next()) {

				wnazorgj = Fun.myGetString(rs, 1);
			}

			rs.close();

			datatable = getTable();
			// A negative offset pulls this table up toward the title row.
			datatable.setOffset(-15);

			celld = new Cell(new Phrase("OJ "+w_siforgj+" - "+wnazorgj, times16));
			celld.setHorizontalAlignment(Element.ALIGN_CENTER);
			celld.setBorder(Rectangle.NO_BORDER);
			celld.setColspan(15);
			datatable.addCell(celld);

			//dodaje header za xls
			rec = ";OJ "+w_siforgj+" - "+wnazorgj;
			//new row
			rec += CRLF;

			document.add(datatable);

			/**********************Detaljni plan*****************************************/
			datatable = getTable();
			datatable.setOffset(-43);

			// skuplja šifre podređenih organizacijskih jedinica
			in_clause = "";
			// Subordinate units are searched from one level below the current unit, with the
			// current unit as owner.
			procitaj_nivo(Integer.parseInt(w_poduzece), w_nivoorgj+10, w_siforgj);

			// Removes the trailing comma left by procitaj_nivo, turning "110,111,120," into
			// "110,111,120".
			if(in_clause.lastIndexOf(",") > 0) {

				in_clause = in_clause.substring(0,in_clause.lastIndexOf(","));
			}

			// With no subordinates the unit's own code is used; when subordinates exist, the
			// unit's own code is not in the list.
			if(in_clause.compareTo("") == 0) {

				in_clause = w_siforgj+"";
			}

			// If the option lookup fails, in_out keeps its previous value (empty at first), which
			// selects the non-USLUGA queries.
			try {in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");}catch(Exception e) {;}
			if(in_out.compareTo("USLUGA") == 0) {
			// Plan sums grouped by account for chart entries with OZNAKA 2; ordering by account
			// keeps rows of one class, group and synthetic account together, which the break logic
			// depends on.
			strsql =	" SELECT "+
			"  T1.KONTO "+
			" , T2.NAZKON "+
			" , SUM(PLIZNOS) as IZNOS "+
					" FROM "+
			"  TPLANGK      T1,"+
			"  TKONTPL      T2"+
			" WHERE "+
			"  T1.PODUZECE = "+w_poduzece+""+
			" AND "+
			"  T1.GODINA   = "+w_godina+""+
			" AND  "+
			" T1.SIFORGJ  IN ("+in_clause+")"+
			" AND "+
			" T1.PODUZECE = T2.PODUZECE "+
			" AND "+
			" T1.GODINA   = T2.GODINA   "+
			" AND "+
			" T1.KONTO    = T2.KONTO    "+
			" AND T1.SIFORGJ  not in (6110,6120)"+
			" AND "+
			" T2.OZNAKA   = 2           "+
			"GROUP BY T1.KONTO, "+
			"         T2.NAZKON "+
			"ORDER BY T1.KONTO, "+
			"         T2.NAZKON ";
			} else {

				strsql =	" SELECT "+
				"  T1.KONTO "+
				" , T2.NAZKON "+
				" , SUM(PLIZNOS) as IZNOS "+
						" FROM "+
				"  TPLANGK      T1,"+
				"  TKONTPL      T2"+
				" WHERE "+
				"  T1.PODUZECE = "+w_poduzece+""+
				" AND "+
				"  T1.GODINA   = "+w_godina+""+
				" AND  "+
				" T1.SIFORGJ  IN ("+in_clause+")"+
				" AND "+
				" T1.PODUZECE = T2.PODUZECE "+
				" AND "+
				" T1.GODINA   = T2.GODINA   "+
				" AND "+
				" T1.KONTO    = T2.KONTO    "+
				" AND "+
				" T2.OZNAKA   = 2           "+
				"GROUP BY T1.KONTO, "+
				"         T2.NAZKON "+
				"ORDER BY T1.KONTO, "+
				"         T2.NAZKON ";
			}

			String sql_mjeseci = "";

			if(in_out.compareTo("USLUGA") == 0) {
			sql_mjeseci =		  " SELECT "+
			"  PLIZNOS as IZNOS "+
					" FROM "+
			"  TPLANGK      T1"+
			" WHERE "+
			"  T1.PODUZECE = ? "+
					" AND "+
			"  T1.GODINA   = ? "+
					" AND "+
			"  T1.SIFORGJ IN (?) "+
			" AND T1.SIFORGJ  not in (6110,6120)"+
			" AND "+
			"  T1.MJESEC   = ? "+
					" AND "+
			"  T1.KONTO    = ? ";
			} else {

				sql_mjeseci =		  " SELECT "+
				"  PLIZNOS as IZNOS "+
						" FROM "+
				"  TPLANGK      T1"+
				" WHERE "+
				"  T1.PODUZECE = ? "+
						" AND "+
				"  T1.GODINA   = ? "+
						" AND "+
				"  T1.SIFORGJ IN (?) "+
						" AND "+
				"  T1.MJESEC   = ? "+
						" AND "+
				"  T1.KONTO    = ? ";
			}

			try {

				Font times8 = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL);

				// Reuses the statement from the unit-name query; its earlier result set was
				// already closed.
				rs = st.executeQuery(strsql);

				// Column headers are written once before the first detail row and again after
				// every forced page break.
				PageHead();

				//dodaje header za xls
				rec = "Konto;Naziv konta;Ukupno 1-12;1 mjesec;2 mjesec;3 mjesec;4 mjesec;5 mjesec;6 mjesec;7 mjesec;8 mjesec;9 mjesec;10 mjesec;11 mjesec;12 mjesec;";
				//new row
				rec += CRLF;

				while(rs.next()) {

					// Accounts must be at least six characters long, or the exception ends this
					// unit's listing; for example, "40010000" gives konto "400100", whose class,
					// group and synthetic prefixes are "4", "40" and "400".
					konto = myGetString(rs, "konto").substring(0, 6);

					nazkon = myGetString(rs, "nazkon").trim();
					iznos = myGetDouble(rs, "iznos");

					// A break at a higher level prints the subtotals of every lower level first,
					// then clears the totals from that level down.
					if(old_oj.compareTo(ami_id) != 0) {

						//prije prelaska na novu oj
						if(primo_passagio) {

							primo_passagio = false;
						} else {

							pisi_suma_sintetika();
							pisi_suma_grupa();
							pisi_suma_klasa();
						}

						t1_iznos = 0.0;
						t2_iznos = 0.0;
						t3_iznos = 0.0;
						t4_iznos = 0.0;

						for(int i = 0; i <= 12; i++) {

							t1_miznos[i] = 0.0;
							t2_miznos[i] = 0.0;
							t3_miznos[i] = 0.0;
							t4_miznos[i] = 0.0;
						}

					} else {

						// On a unit's first row old_klasa is still empty, so a class break is
						// detected and primo_passagio suppresses the subtotal rows.
						if(old_klasa.compareTo(konto.substring(0, 1)) != 0) {

							//prije prelaska na novu klasu
							if(primo_passagio) {

								primo_passagio = false;
							} else {

								pisi_suma_sintetika();
								pisi_suma_grupa();
								pisi_suma_klasa();
							}

							t2_iznos = 0.0;
							t3_iznos = 0.0;
							t4_iznos = 0.0;

							for(int i = 0; i <= 12; i++) {

								t2_miznos[i] = 0.0;
								t3_miznos[i] = 0.0;
								t4_miznos[i] = 0.0;
							}
						} else {

							// Example: after 400100 comes 410200; the class "4" is the same but
							// the group changes from "40" to "41", so synthetic 400 and group 40
							// are printed and t3 and t4 are cleared.
							if(old_grupa.compareTo(konto.substring(0, 2)) != 0) {

								//prije prelaska na novu grupu
								pisi_suma_sintetika();
								pisi_suma_grupa();

								t3_iznos = 0.0;
								t4_iznos = 0.0;

								for(int i = 0; i <= 12; i++) {

									t3_miznos[i] = 0.0;
									t4_miznos[i] = 0.0;
								}
							} else {

								if(old_sintetika.compareTo(konto.substring(0, 3)) != 0) {

									//prije prelaska na novu sintetiku
									pisi_suma_sintetika();

									t4_iznos = 0.0;

									for(int i = 0; i <= 12; i++) {

										t4_miznos[i] = 0.0;
									}
								}
							}
						}
					}

					// The prefixes are updated before the zero-plan check below, so an account
					// that is skipped still counts as the previous row for the next break test.
					old_klasa = konto.substring(0, 1);
					old_grupa = konto.substring(0, 2);
					old_sintetika = konto.substring(0, 3);

					// -- godisnji plan
					Statement stg = con.createStatement();
					ResultSet rsg = null;
					String sql_god = "";
					if(in_out.compareTo("USLUGA") == 0) {
					sql_god =	" SELECT "+
					"  SUM(PLIZNOS) as IZNOS "+
							" FROM "+
					"  TPLANGK      T1"+
					" WHERE "+
					"  T1.PODUZECE =  "+w_poduzece+""+
							" AND "+
					"  T1.GODINA   =  "+w_godina+""+
							" AND "+
					"  T1.SIFORGJ IN ("+in_clause+")"+
					" AND T1.SIFORGJ  not in (6110,6120)"+
					" AND "+
					"  T1.KONTO    = '"+konto+"00'";
					} else {

						sql_god =	" SELECT "+
						"  SUM(PLIZNOS) as IZNOS "+
								" FROM "+
						"  TPLANGK      T1"+
						" WHERE "+
						"  T1.PODUZECE =  "+w_poduzece+""+
								" AND "+
						"  T1.GODINA   =  "+w_godina+""+
								" AND "+
						"  T1.SIFORGJ IN ("+in_clause+")"+
								" AND "+
						"  T1.KONTO    = '"+konto+"00'";
					}

					rsg = stg.executeQuery(sql_god);
					// The result of next() is not checked because an aggregate SUM without GROUP
					// BY always returns exactly one row.
					rsg.next();
					double giznos = Fun.myGetDouble(rsg, "iznos");
					// konta bez plana se preskaču
					if( giznos == 0 ) {
						rsg.close();
						stg.close();

						continue;
					} else {

						rsg.close();
						stg.close();

						datatable = getTable();
						datatable.setOffset(-3);
						datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

						Cell cellh = new Cell(new Phrase(konto, times8));
						cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cellh);

						cellh = new Cell(new Phrase(nazkon, times8));
						cellh.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cellh);

						cellh = new Cell(new Phrase(fimporto.format(iznos), times8));
						cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cellh);

						//dodaje podatke u .xls
						rec = konto+";"+
						nazkon+";"+
						fimportox.format(iznos)+";";

						// The yearly amount is added to every level's total, so each subtotal
						// includes all detail rows below it.
						t0_iznos += iznos;

						t1_iznos += iznos;
						t2_iznos += iznos;
						t3_iznos += iznos;
						t4_iznos += iznos;

						Statement stm = con.createStatement();
						ResultSet rsm = null;
						double m_iznos = 0.0;

						// One query per month gives the monthly sums, which are added to the
						// monthly totals of every level.
						for(int mjesec = 1; mjesec <= 12; mjesec++) {


							if(in_out.compareTo("USLUGA") == 0) {
							sql_mjeseci =	" SELECT "+
							"  SUM(PLIZNOS) as IZNOS "+
									" FROM "+
							"  TPLANGK      T1"+
							" WHERE "+
							"  T1.PODUZECE =  "+w_poduzece+""+
									" AND "+
							"  T1.GODINA   =  "+w_godina+""+
									" AND "+
							"  T1.SIFORGJ IN ("+in_clause+")"+
							" AND T1.SIFORGJ  not in (6110,6120)"+
							" AND "+
							"  T1.MJESEC   =  "+mjesec+""+
									" AND "+
							"  T1.KONTO    = '"+konto+"00'";
							} else {

								sql_mjeseci =	" SELECT "+
								"  SUM(PLIZNOS) as IZNOS "+
										" FROM "+
								"  TPLANGK      T1"+
								" WHERE "+
								"  T1.PODUZECE =  "+w_poduzece+""+
										" AND "+
								"  T1.GODINA   =  "+w_godina+""+
										" AND "+
								"  T1.SIFORGJ IN ("+in_clause+")"+
										" AND "+
								"  T1.MJESEC   =  "+mjesec+""+
										" AND "+
								"  T1.KONTO    = '"+konto+"00'";
							}

							rsm = stm.executeQuery(sql_mjeseci);
							// For an aggregate query next() is true, so m_iznos comes from the
							// sum; the else branch keeps a zero default.
							if(rsm.next()) {

								m_iznos = Fun.myGetDouble(rsm, "iznos");
							} else {

								m_iznos = 0;
							}

							t1_miznos[mjesec] += m_iznos;
							t2_miznos[mjesec] += m_iznos;
							t3_miznos[mjesec] += m_iznos;
							t4_miznos[mjesec] += m_iznos;

							cellh = new Cell(new Phrase(fimporto.format(m_iznos), times8));
							cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cellh);

							rec += fimportox.format(m_iznos)+";";
						}

						rsm.close();
						stm.close();

						// The fit test runs even when the row is not added (w_tipASGK other than
						// 1), so a page break and a fresh header can still happen here.
						if( !writer.fitsPage(datatable, -5) ) {

							document.newPage();
							PageHead();
						}

						//new row
						rec += CRLF;

						// Detail account rows appear in the PDF only for report type 1.
						if(w_tipASGK == 1) document.add(datatable);

						t0_iznos += iznos;
					}
				}

				// Closes the last synthetic account, group and class after the loop; these rows
				// are printed even when a unit had no rows, with empty labels and zero totals.
				pisi_suma_sintetika();
				pisi_suma_grupa();
				pisi_suma_klasa();
				pisi_dobit_gubitak_po_mjesecima();
				pisi_dobit_gubitak();

				rs.close();
				st.close();

			} catch(Exception e) {

				e.printStackTrace();
			} finally {try{rs.close();}catch(Exception t){}try{st.close();}catch(Exception t){}}

		} catch(Exception e) {e.printStackTrace();  }
	}

	/**
	 * dohvat String vrijednosti
	 * <p>
	 * @param oRs ResultSet
	 * @param val String
	 * @return String
	 */
	protected String myGetString(ResultSet oRs, String val) {

		// Returns an empty string both for SQL NULL and for any error, including an unknown column
		// name.
		String rs = "";
		try {

			rs = oRs.getString(val);
			if(oRs.wasNull()) rs = "";
		} catch(Exception e) {;}

		return(rs);
	}

	/**
	 * dohvat int vrijednosti
	 * <p>
	 * @param oRs ResultSet
	 * @param val String
	 * @return int
	 */
	protected int myGetInt(ResultSet oRs, String val) {

		// Returns 0 for SQL NULL and for any error, so a missing column cannot be told apart from
		// a stored 0.
		int rs = 0;
		try {

			rs = oRs.getInt(val);
			if(oRs.wasNull()) rs = 0;
		} catch(Exception e) {;}

		return(rs);
	}

	/**
	 * dohvat double vrijednosti
	 * <p>
	 * @param oRs ResultSet
	 * @param val String
	 * @return double
	 */
	protected double myGetDouble(ResultSet oRs, String val) {

		// Returns 0.0 for SQL NULL and for any error.
		double rs = 0.0;

		try {

			rs = oRs.getDouble(val);
			if(oRs.wasNull()) rs = 0.0;
		} catch(Exception e) {;}

		return(rs);
	}

	/**
	 * ispis glave
	 * <p>
	 */
	private void PageHead() {

		try {

			Table datatable = getTable();
			// A positive offset leaves space above the header row.
			datatable.setOffset(15);
			datatable.setDefaultCellBorder(Rectangle.BOX);

			Cell cellh = null;
			float offs = 9.0f;
			cellh = new Cell(new Phrase("Konto", times8));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
			// A fixed 9-point leading keeps the two-line headings such as "Ukupno" and "1-12"
			// compact.
			cellh.setLeading(offs);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase("Naziv konta", times8));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellh.setLeading(offs);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase("Ukupno\n1-12", times8));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellh.setLeading(offs);
			datatable.addCell(cellh);

			// Months 1 to 11 come from the loop and month 12 is added after it, giving 15 header
			// cells in total.
			for(int i = 1; i < 12; i++) {

				cellh = new Cell(new Phrase(i+"\nmjesec", times8));
				cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellh.setLeading(offs);
				datatable.addCell(cellh);
			}
			cellh = new Cell(new Phrase("12\nmjesec", times8));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellh.setLeading(offs);
			datatable.addCell(cellh);

			document.add(datatable);

		} catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Ispis podataka o dobitak ili gubitak
	 * <p>
	 */
	private void pisi_dobit_gubitak() {

		try {

			// Writes the year's summary for the unit's code list: revenue, expenses and their
			// difference.
			double wprihodi = 0.0;
			double wrashodi = 0.0;
			double wdobit = 0.0;
			// The option is read again here; on failure in_out keeps the value used by Report0.
			try {in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");}catch(Exception e) {;}
			String sql_pri = "";
			String sql_ras = "";
			if(in_out.compareTo("USLUGA") == 0) {

				// The sum labelled Prihodi uses rows with OZNAKA 2 and the sum labelled Rashodi
				// uses rows with OZNAKA 1.
				sql_pri =	" SELECT "+
				"  SUM(PLIZNOS) as IZNOS "+
						" FROM "+
				"  TPLANGK      T1    "+
				"      "+
				" WHERE "+
				"  T1.PODUZECE = "+w_poduzece+""+
						" AND "+
				"  T1.GODINA   = "+w_godina+""+
						" AND "+
				" T1.SIFORGJ  in ( "+in_clause+" )"+
				" AND T1.SIFORGJ  not in (6110,6120)"+
				" AND "+
				" T1.OZNAKA   = 2 ";

				sql_ras =	" SELECT "+
				"  SUM(PLIZNOS) as IZNOS "+
						" FROM "+
				"  TPLANGK      T1    "+
				"      "+
				" WHERE "+
				"  T1.PODUZECE = "+w_poduzece+""+
						" AND "+
				"  T1.GODINA   = "+w_godina+""+
						" AND "+
				" T1.SIFORGJ  in ( "+in_clause+" )"+
				" AND T1.SIFORGJ  not in (6110,6120)"+
				" AND "+
				" T1.OZNAKA   = 1 ";
			} else {

				sql_pri =	" SELECT "+
				"  SUM(PLIZNOS) as IZNOS "+
						" FROM "+
				"  TPLANGK      T1    "+
				"      "+
				" WHERE "+
				"  T1.PODUZECE = "+w_poduzece+""+
						" AND "+
				"  T1.GODINA   = "+w_godina+""+
						" AND "+
				" T1.SIFORGJ  in ( "+in_clause+" )"+
						" AND "+
				" T1.OZNAKA   = 2 ";

				sql_ras =	" SELECT "+
				"  SUM(PLIZNOS) as IZNOS "+
						" FROM "+
				"  TPLANGK      T1    "+
				"      "+
				" WHERE "+
				"  T1.PODUZECE = "+w_poduzece+""+
						" AND "+
				"  T1.GODINA   = "+w_godina+""+
						" AND "+
				" T1.SIFORGJ  in ( "+in_clause+" )"+
						" AND "+
				" T1.OZNAKA   = 1 ";
			}

			Statement st = con.createStatement();

			rs = st.executeQuery(sql_pri);
			if(rs.next()) {

				wprihodi = Fun.myGetDouble(rs, 1);
			}
			rs.close();

			rs = st.executeQuery(sql_ras);
			if(rs.next()) {

				wrashodi = Fun.myGetDouble(rs, 1);
			}
			rs.close();

			// Example: 500000 revenue and 620000 expenses give -120000, which is labelled
			// "Gubitak".
			wdobit = wprihodi - wrashodi;

			Table datatable = getTableDG();
			datatable.setOffset(0);

			datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
			DecimalFormat fimporto = new DecimalFormat("###,###,###,##0");
			DecimalFormat fimportox = new DecimalFormat("###########0");

			Cell cellh = null;

			String wnazdobgub = "";
			// A difference of exactly zero is labelled "Dobit".
			if(wdobit < 0) {
				wnazdobgub = "Gubitak";
			} else {

				wnazdobgub = "Dobit";
			}

			cellh = new Cell(new Phrase("Prihodi", times10));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase("Rashodi", times10));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase(wnazdobgub, times10));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase(fimporto.format(wprihodi), times10));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase(fimporto.format(wrashodi), times10));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase(fimporto.format(wdobit), times10));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cellh);

			//dodaje podatke u .xls
			rec = ""+CRLF+CRLF+
			"Prihodi;Rashodi;"+wnazdobgub+";"+
			CRLF;
			//new row
			rec += fimportox.format(wprihodi)+";"+fimportox.format(wrashodi)+";"+fimportox.format(wdobit)+";"+CRLF+CRLF;


			// If the table does not fit, a new page starts and the 15-column header is repeated
			// before this 3-column table.
			if( !writer.fitsPage(datatable, -5) ) {

				document.newPage();
				PageHead();
			}

			document.add(datatable);

		} catch(Exception e) {e.printStackTrace();}

	}

	/**
	 * Ispis podataka o klasama
	 * <p>
	 */
	private void pisi_suma_klasa() {

		try {

			Table datatable = getTable();
			datatable.setOffset(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

			float gshade = 0.750f;
			// The fill is picked by report type; any other w_tipASGK value keeps the initial
			// 0.750.
			switch(w_tipASGK) {
			case 1:
				gshade = 0.750f;
				break;
			case 2:
				gshade = 0.825f;
				break;
			case 3:
				gshade = 0.900f;
				break;
			case 4:
				gshade = 0.000f;
				break;
			}

			DecimalFormat fimporto = new DecimalFormat("###,###,###,##0");
			DecimalFormat fimportox = new DecimalFormat("###########0");

			Cell cellh = null;
			// Called before old_klasa is updated to the new row, so the label names the class that
			// has just ended.
			cellh = new Cell(new Phrase("Klasa "+old_klasa, times8));
			cellh.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellh.setGrayFill(gshade);
			cellh.setColspan(2);
			datatable.addCell(cellh);

			// The class subtotal comes from t2, which is cleared only on a unit or class break.
			cellh = new Cell(new Phrase(fimporto.format(t2_iznos), times8));
			cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellh.setGrayFill(gshade);
			datatable.addCell(cellh);

			//dodaje podatke u .xls
			rec = "Klasa "+old_klasa+";;"+fimportox.format(t2_iznos)+";";

			for(int mjesec = 1; mjesec <= 12; mjesec++) {

				cellh = new Cell(new Phrase(fimporto.format(t2_miznos[mjesec]), times8));
				cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellh.setGrayFill(gshade);
				datatable.addCell(cellh);
				//dodaje podatke u .xls
				rec += fimportox.format(t2_miznos[mjesec])+";";
			}

			cellh = new Cell(new Phrase("", times8));
			cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cellh);

			if( !writer.fitsPage(datatable, -5) ) {

				document.newPage();
				PageHead();
			}

			//new row
			rec += CRLF;

			// Class rows are added for report types 1 to 4.
			if(w_tipASGK <= 4) document.add(datatable);

		} catch(Exception e) {e.printStackTrace();}

	}

	/**
	 * Ispis podataka o dobitak ili gubitak po mjesecima
	 * <p>
	 */
	private void pisi_dobit_gubitak_po_mjesecima() {

		try {

			Table datatable = getTable();
			datatable.setOffset(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

			float gshade = 0.000f;

			DecimalFormat fimporto = new DecimalFormat("###,###,###,##0");
			DecimalFormat fimportox = new DecimalFormat("###########0");

			Cell cellh = null;


			// Same revenue minus expenses as pisi_dobit_gubitak, but written as one row in the
			// 15-column layout with a result per month.
			double wprihodi = 0.0;
			double wrashodi = 0.0;
			double wdobit = 0.0;
			try {in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");}catch(Exception e) {;}

			String sql_pri = "";
			String sql_ras = "";
			String wkonto_alo = "";
			wkonto_alo = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "KONTO_ALOKACIJE");

			if(in_out.compareTo("USLUGA") == 0) {
			sql_pri =	" SELECT "+
			"  SUM(PLIZNOS) as IZNOS "+
					" FROM "+
			"  TPLANGK      T1    "+
			"      "+
			" WHERE "+
			"  T1.PODUZECE = "+w_poduzece+""+
					" AND "+
			"  T1.GODINA   = "+w_godina+""+
					" AND "+
			" T1.SIFORGJ  in ( "+in_clause+" )"+
			" AND T1.SIFORGJ  not in (6110,6120)"+
			" AND "+
			" T1.OZNAKA   = 2";

			sql_ras =	" SELECT "+
			"  SUM(PLIZNOS) as IZNOS "+
					" FROM "+
			"  TPLANGK      T1    "+
			"      "+
			" WHERE "+
			"  T1.PODUZECE = "+w_poduzece+""+
					" AND "+
			"  T1.GODINA   = "+w_godina+""+
					" AND "+
			" T1.SIFORGJ  in ( "+in_clause+" )"+
			" AND T1.SIFORGJ  not in (6110,6120)"+
			" AND "+
			" T1.OZNAKA   = 1";
			} else {

				sql_pri =	" SELECT "+
				"  SUM(PLIZNOS) as IZNOS "+
						" FROM "+
				"  TPLANGK      T1    "+
				"      "+
				" WHERE "+
				"  T1.PODUZECE = "+w_poduzece+""+
						" AND "+
				"  T1.GODINA   = "+w_godina+""+
						" AND "+
				" T1.SIFORGJ  in ( "+in_clause+" )"+
						" AND "+
				" T1.OZNAKA   = 2";

				sql_ras =	" SELECT "+
				"  SUM(PLIZNOS) as IZNOS "+
						" FROM "+
				"  TPLANGK      T1    "+
				"      "+
				" WHERE "+
				"  T1.PODUZECE = "+w_poduzece+""+
						" AND "+
				"  T1.GODINA   = "+w_godina+""+
						" AND "+
				" T1.SIFORGJ  in ( "+in_clause+" )"+
						" AND "+
				" T1.OZNAKA   = 1";
			}

			Statement st = con.createStatement();

			rs = st.executeQuery(sql_pri);
			if(rs.next()) {

				wprihodi = Fun.myGetDouble(rs, 1);
			}
			rs.close();

			rs = st.executeQuery(sql_ras);
			if(rs.next()) {

				wrashodi = Fun.myGetDouble(rs, 1);
			}
			rs.close();

			wdobit = wprihodi - wrashodi;

			// Zero is labelled "Dobit", as in pisi_dobit_gubitak.
			if(wdobit >= 0) {
				cellh = new Cell(new Phrase("Dobit", times8));
			} else {

				cellh = new Cell(new Phrase("Gubitak", times8));
			}
			cellh.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellh.setGrayFill(gshade);
			cellh.setColspan(2);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase(fimporto.format(wdobit), times8));
			cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellh.setGrayFill(gshade);
			datatable.addCell(cellh);

			Statement stm = con.createStatement();
			ResultSet rsm = null;
			double m_iznos = 0.0;

			double m_iznos_pri = 0.0;
			double m_iznos_ras = 0.0;

			String sql_mjeseci = "";
			String sql_pri_mje = "";
			String sql_ras_mje = "";

			// Each month's value is revenue (OZNAKA 2) minus expenses (OZNAKA 1) for that month;
			// for example, 40000 minus 25000 prints 15000.
			for(int mjesec = 1; mjesec <= 12; mjesec++) {


				
				if(in_out.compareTo("USLUGA") == 0) {
					sql_pri_mje =	" SELECT "+
					"  SUM(PLIZNOS) as IZNOS "+
							" FROM "+
					"  TPLANGK      T1    "+
					"      "+
					" WHERE "+
					"  T1.PODUZECE = "+w_poduzece+""+
							" AND "+
					"  T1.GODINA   = "+w_godina+""+
							" AND "+
					" T1.SIFORGJ  in ( "+in_clause+" )"+
					" AND T1.SIFORGJ  not in (6110,6120)"+
					" AND "+
					"  T1.MJESEC   = "+mjesec+""+
							" AND "+
					" T1.OZNAKA   = 2";
	
	
					sql_ras_mje =	" SELECT "+
					"  SUM(PLIZNOS) as IZNOS "+
							" FROM "+
					"  TPLANGK      T1    "+
				
					" WHERE "+
					"  T1.PODUZECE = "+w_poduzece+""+
							" AND "+
					"  T1.GODINA   = "+w_godina+""+
							" AND "+
					" T1.SIFORGJ  in ( "+in_clause+" )"+
					" AND T1.SIFORGJ  not in (6110,6120)"+
					" AND "+
					"  T1.MJESEC   = "+mjesec+""+
					" AND "+
					" T1.OZNAKA   = 1 ";
					
				} else {
					
					sql_pri_mje =	" SELECT "+
					"  SUM(PLIZNOS) as IZNOS "+
							" FROM "+
					"  TPLANGK      T1    "+
					"      "+
					" WHERE "+
					"  T1.PODUZECE = "+w_poduzece+""+
							" AND "+
					"  T1.GODINA   = "+w_godina+""+
							" AND "+
					" T1.SIFORGJ  in ( "+in_clause+" )"+
							" AND "+
					"  T1.MJESEC   = "+mjesec+""+
							" AND "+
					" T1.OZNAKA   = 2";
	
	
					sql_ras_mje =	" SELECT "+
					"  SUM(PLIZNOS) as IZNOS "+
							" FROM "+
					"  TPLANGK      T1    "+
					"      "+
					" WHERE "+
					"  T1.PODUZECE = "+w_poduzece+""+
							" AND "+
					"  T1.GODINA   = "+w_godina+""+
							" AND "+
					" T1.SIFORGJ  in ( "+in_clause+" )"+
					"   AND "+
					"  T1.MJESEC   = "+mjesec+""+
							" AND "+
					" T1.OZNAKA   = 1";
					
				}


				rsm = stm.executeQuery(sql_pri_mje);
				if(rsm.next()) {

					m_iznos_pri = Fun.myGetDouble(rsm, "iznos");
				} else {

					m_iznos_pri = 0;
				}

				// Closed before the same statement runs the expense query, since a statement holds
				// only one open result set.
				rsm.close();
				rsm = stm.executeQuery(sql_ras_mje);
				if(rsm.next()) {

					m_iznos_ras = Fun.myGetDouble(rsm, "iznos");
				} else {

					m_iznos_ras = 0;
				}

				m_iznos = m_iznos_pri - m_iznos_ras;

				cellh = new Cell(new Phrase(fimporto.format(m_iznos), times8));
				cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellh.setGrayFill(gshade);
				datatable.addCell(cellh);
			}

			cellh = new Cell(new Phrase("", times8));
			cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cellh);

			if( !writer.fitsPage(datatable, -5) ) {

				document.newPage();
				PageHead();
			}

			//new row
			rec += CRLF;

			// Added for report types 1 to 4, like the class rows.
			if(w_tipASGK <= 4) document.add(datatable);

		} catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Ispis podataka o grupama
	 * <p>
	 */
	private void pisi_suma_grupa() {

		try {

			// Group rows use a lighter fill than class rows for types 1 and 2.
			float gshade = 0.825f;
			switch(w_tipASGK) {
			case 1:
				gshade = 0.825f;
				break;
			case 2:
				gshade = 0.900f;
				break;
			case 3:
				gshade = 0.000f;
				break;
			case 4:
				gshade = 0.000f;
				break;
			}

			Table datatable = getTable();
			datatable.setOffset(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

			DecimalFormat fimporto = new DecimalFormat("###,###,###,##0");
			DecimalFormat fimportox = new DecimalFormat("###########0");

			Cell cellh = null;
			// Like the class row, this runs before old_grupa is updated, so it labels the group
			// that has just ended.
			cellh = new Cell(new Phrase("Grupa "+old_grupa, times8));
			cellh.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellh.setGrayFill(gshade);
			cellh.setColspan(2);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase(fimporto.format(t3_iznos), times8));
			cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellh.setGrayFill(gshade);
			datatable.addCell(cellh);

			//dodaje podatke u .xls
			rec = "Grupa "+old_grupa+";;"+fimportox.format(t3_iznos)+";";

			for(int mjesec = 1; mjesec <= 12; mjesec++) {

				cellh = new Cell(new Phrase(fimporto.format(t3_miznos[mjesec]), times8));
				cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellh.setGrayFill(gshade);
				datatable.addCell(cellh);

				//dodaje podatke u .xls
				rec += fimportox.format(t3_miznos[mjesec])+";";
			}

			if( !writer.fitsPage(datatable, -5) ) {

				document.newPage();
				PageHead();
			}

			//new row
			rec += CRLF;

			// Group rows are added for report types 1 to 3.
			if(w_tipASGK <= 3) document.add(datatable);

		} catch(Exception e) {e.printStackTrace();}

	}

	/**
	 * Ispis podataka o sintetici
	 * <p>
	 */
	private void pisi_suma_sintetika() {

		try {

			Table datatable = getTable();
			datatable.setOffset(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

			// Synthetic rows get a fill only for report type 1; every other listed type uses
			// 0.000.
			float gshade = 0.900f;

			switch(w_tipASGK) {
			case 1:
				gshade = 0.900f;
				break;
			case 2:
				gshade = 0.000f;
				break;
			case 3:
				gshade = 0.000f;
				break;
			case 4:
				gshade = 0.000f;
				break;
			}

			DecimalFormat fimporto = new DecimalFormat("###,###,###,##0");
			DecimalFormat fimportox = new DecimalFormat("###########0");

			Cell cellh = null;
			cellh = new Cell(new Phrase(old_sintetika, times8));
			cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellh.setGrayFill(gshade);
			datatable.addCell(cellh);

			// The synthetic account's name is looked up as its three-character prefix padded with
			// "00000", e.g. "400" becomes "40000000", among chart entries with OZNAKA 1; if no row
			// is found the name stays empty.
			String sql_nazkon_sint =	" SELECT "+
			"NAZKON "+
					" FROM "+
			"TKONTPL "+
			"  WHERE "+
			"PODUZECE =   "+w_poduzece+""+
					" AND "+
			"GODINA   =   "+w_godina+""+
					" AND "+
			"KONTO    =  '"+old_sintetika+"00000'"+
					" AND OZNAKA   = 1 ";
			String nazkonta_sint = "";
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sql_nazkon_sint);
			if(rs.next()) {

				nazkonta_sint = Fun.myGetString(rs, 1).trim();
			}
			rs.close();
			st.close();

			cellh = new Cell(new Phrase(nazkonta_sint, times8));
			cellh.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellh.setGrayFill(gshade);
			datatable.addCell(cellh);

			cellh = new Cell(new Phrase(fimporto.format(t4_iznos), times8));
			cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellh.setGrayFill(gshade);
			datatable.addCell(cellh);

			//dodaje podatke u .xls
			rec = ""+old_sintetika+";"+nazkonta_sint+";"+fimportox.format(t4_iznos)+";";

			for(int mjesec = 1; mjesec <= 12; mjesec++) {

				cellh = new Cell(new Phrase(fimporto.format(t4_miznos[mjesec]), times8));
				cellh.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellh.setGrayFill(gshade);
				datatable.addCell(cellh);

				//dodaje podatke u .xls
				rec += fimportox.format(t4_miznos[mjesec])+";";
			}

			if( !writer.fitsPage(datatable, -5) ) {

				document.newPage();
				PageHead();
			}

			//new row
			rec += CRLF;

			// Synthetic rows are added for report types 1 and 2.
			if(w_tipASGK <= 2) document.add(datatable);

		} catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Čitanje konta za dano ustrojstveno mjesto
	 * <p>
	 * @param w_poduzece int
	 * @param nivo int
	 * @param vlasnik int
	 */
	private void procitaj_nivo(int w_poduzece, int nivo, int vlasnik) {

		// Units at the given level owned by vlasnik, ordered by code, so codes are appended in a
		// fixed, depth-first order.
		String sqlstr =	" select "+
		"  nivoorg "+
		",        siforgj "+
		",        vlasnik "+
		",        nazorgj "+
		",        racziro "+
		",        adrorg  "+
		",        posta     "+
				" from "+
		" torgjed      "+
				" where poduzece = "+w_poduzece+""+
				" and nivoorg  = "+nivo+""+
				" and vlasnik  = "+vlasnik+
		" order by nivoorg, siforgj ";

		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);

			while(rs.next()) {

				int wnivoorg = Fun.myGetInt(rs, "nivoorg");
				int wvlasnik = Fun.myGetInt(rs, "siforgj");

				// Each child is appended before its own children are searched, so a parent always
				// precedes its descendants in in_clause.
				in_clause += wvlasnik+",";

				// Levels 10 to 40 recurse one level deeper, with the child as owner; a level-50
				// unit, or any other level, ends the branch. Example: owner 100 has 110 and 120 at
				// the next level, and 110 owns 111, which gives "110,111,120,".
				switch(wnivoorg) {

				case 10:

					procitaj_nivo(w_poduzece, wnivoorg+10, wvlasnik);
					break;

				case 20:

					procitaj_nivo(w_poduzece, wnivoorg+10, wvlasnik);
					break;

				case 30:

					procitaj_nivo(w_poduzece, wnivoorg+10, wvlasnik);
					break;

				case 40:

					procitaj_nivo(w_poduzece, wnivoorg+10, wvlasnik);
					break;
				}
			}

			rs.close();
			st.close();
		} catch(SQLException e) {

			// Only SQL errors are caught; the codes appended before the error remain in in_clause.
			e.printStackTrace();

			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
	}

	/**
	 * Glavna metoda
	 * <p>
	 * @param args String[]
	 * @throws BMException u slučaju greške
	 */
	public static void main(String[] args) throws BMException {

		// Building the object runs the whole report, including writing the PDF and handing it to
		// Fun.run.
		Gk10p05_1 m = new Gk10p05_1(args);
		try{m.wait();}catch(Exception e){}

	}
}
