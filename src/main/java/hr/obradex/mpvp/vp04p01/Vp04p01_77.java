/*
 * Produces a PDF quotation for one issued document read from a JDBC database, and optionally a
 * semicolon-separated text export of the same item rows. The constructor does all the work: it
 * loads settings through IniXml, opens the connection, applies logo settings from table tlogo,
 * creates the PDF as a temp file, registers the footer page events, runs Report0, and then closes
 * the document, the export stream and the connection. Report0 runs one item query twice. One
 * cursor feeds the item rows, and PageHead advances the other by one row on every call to fill
 * each page header. The lookup helpers write shared instance fields that PageHead reads
 * afterwards, so the order of those calls decides which partner's data is printed.
 */
package hr.obradex.mpvp.vp04p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Vp04p01_77 {

	/**
	 * Shared by Report0, PageHead and the table helpers. All content is added to this one document
	 * between open() in the constructor and close().
	 */
	Document document = null;

	/**
	 * Used for fitsPage checks before each row block and for direct-content drawing of the logo
	 * and footer.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	public String fontpath = "";

	public String fontpathb = "";

	public String potpisfontpath = "";

	public String logoFile = "";

	public String logoX = "";

	public String logoY = "";

	public String logoposX = "";

	public String logoposY = "";

	public String logoOfset = "";

	/**
	 * Parsed from logoOfset once citaj_logo has run. getTableNaslov uses it as the starting
	 * offset, and PageHead uses it for the first date table.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix passed to File.createTempFile. It also forms the fixed fallback file name if
	 * temp-file creation fails.
	 */
	public String naziv_cjenika = "Ponuda_";

	// parametri sa ekrana
	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	public String w_sifskla = "";

	public String w_brojizd = "";

	public String w_tipizda = "";

	/**
	 * Set from w_tipizda inside PageHead. If w_tipizda is not numeric, the parse throws and the
	 * rest of that header block (the comment box) is skipped.
	 */
	public int w_tipiz = 0;

	// tpartner(primatelj fakture)
	public String w1_nazpart1 = "";

	public String w1_nazpart2 = "";

	public String w1_ulpart = "";

	public String w1_opcina = "";

	public String w1_zirorac = "";

	public String w1_pdv = "";

	public int w1_tipira = 0;

	// tpartner(partner)
	public String w_nazpart1 = "";

	public String w_nazpart2 = "";

	public String w_ulpart = "";

	public String w_opcina = "";

	public String w_zirorac = "";

	public String w_pdv = "";

	public int w_tipira = 0;

	// tmjesto
	public String w_nazmje = "";

	// ttrgovin
	public String w_naztrg = "";

	// tskladis
	public String w_nazskla = "";

	// tobracpp
	public String w_nazobracpp = "";

	// prom
	public String w_nazprom = "";

	/**
	 * Boxed copies of the current item values, passed to DecimalFormat.format for the PDF cells.
	 */
	public Double w_kolicina = new Double("0.00");

	public Double w_vpcije = new Double("0.00");

	public Double w_vpvrije = new Double("0.00");

	public Double w_rabvrije = new Double("0.00");

	public Double w_porez = new Double("0.00");

	public Double w_porvrije = new Double("0.00");

	public Double w_zanaplatu = new Double("0.00");

	public Double w_zavtro1 = new Double("0.00");

	public Double w_zavtro2 = new Double("0.00");

	public Double w_zavtro3 = new Double("0.00");

	// vrijednosti stavke
	public double k_kolicina = 0.00;

	public double k_vpcije = 0.00;

	public double k_vpvrije = 0.00;

	public double k_rabvrije = 0.00;

	public double k_porez = 0.00;

	public double k_porvrije = 0.00;

	public double k_zanaplatu = 0.00;

	// vrijedsnosti za kumulativ
	public double k1_kolicina = 0.00;

	public double k1_vpcije = 0.00;

	public double k1_vpvrije = 0.00;

	public double k1_rabvrije = 0.00;

	public double k1_porez = 0.00;

	public double k1_porvrije = 0.00;

	public double k1_zanaplatu = 0.00;

	/**
	 * Taxable bases split by rate. Zero-rate items go to k1_osnovica0 and every other rate goes to
	 * k1_osnovica22.
	 */
	public double k1_osnovica0 = 0.00;

	public double k1_osnovica22 = 0.00;

	public double k_zavtro = 0.00;

	public double k_zavtro1 = 0.00;

	public double k_zavtro2 = 0.00;

	public double k_zavtro3 = 0.00;

	// traccfg
	public String w_prije = "";

	public String w_poslije = "";

	public String w_zag = "";

	// tracgla
	public String w_glava = "";

	public int w_daliglava = 0;

	public int w_daliprije = 0;

	public int w_daliposlije = 0;

	public int w_dalizag = 0;

	public int w_daliukupno = 0;

	public int w_dalizirorac = 0;

	public int w_dali_komentar = 0;

	public int w_dali_komentar_kraj = 0;

	/**
	 * Filled from the second tchk row. A value of 1 prints the "PB:" line right under the partner
	 * name; 0 prints it after the place line.
	 */
	public int Pdv_broj_na2 = 0;

	/**
	 * Filled from the eleventh tchk row. A value of 1 lets PageHead add a separate block for the
	 * sifpart partner when it differs from vlapart.
	 */
	public int dali_pm = 0;

	public String k_ozrab = "";

	public String k_oztros1 = "";

	public String k_oztros2 = "";

	public String k_oztros3 = "";

	public String w_naziv_dokumenta = "PONUDA";

	/**
	 * PageHead replaces this with vlapart and brojizd joined by a dash. For example, vlapart "12"
	 * and brojizd "340" give "12-340".
	 */
	public String w_pozivnabroj = "partner-račN";

	/**
	 * An article code that marks an item as a comment line. Such rows show only the name in a
	 * larger bold font, and every numeric cell is blank.
	 */
	public int w_art_komentar = 0;

	/**
	 * Set by getPorezi to the row count of tporez for the company. It bounds the tax-code loop in
	 * Report0.
	 */
	public int wbrojac = 0;

	/**
	 * Holds column 22 of the current item row, parsed as an int and compared against the tax codes
	 * in porezi.
	 */
	public int ppppp = 0;

	/**
	 * An instance field used as the loop index in Report0's tax-code loop.
	 */
	public int i = 0;

	public double pom_calc = 0;

	/**
	 * Filled from the twelfth tchk row. A value of 1 swaps the sides so dates go on the left and
	 * the partner address on the right.
	 */
	public int w_desni_prozor = 0;

	String CRLF = System.getProperty("line.separator");

	/**
	 * True only when args[12] is non-empty. It gates every write to outstream.
	 */
	boolean boutfile = false;

	String w_outFile = "";

	DataOutputStream outstream;

	/**
	 * Expects at least 13 arguments. args[10] and args[11] are never read, and a shorter array
	 * throws ArrayIndexOutOfBoundsException before any setting is loaded.
	 */
	public Vp04p01_77(String[] args) {

		w_poduzece = args[0];

		w_nivo = args[1];

		w_skladiste = args[2];

		w_trgovina = args[3];

		w_godina = args[4];

		w_status = args[5];

		w_operater = args[6];

		w_sifskla = args[7];

		w_brojizd = args[8];

		w_tipizda = args[9];

		w_outFile = args[12];

		// Any non-empty path, even one made only of spaces, turns on the export file.
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}

		// citaj iz INI

		try {
			// Exceptions here are only printed, and construction goes on to read options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije
		.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// otvaranje baze

		try {

			String databaseDriverName = dbDriver;

			System.out.println(databaseDriverName);

			// Loading the driver class by name registers it with DriverManager before
			// getConnection. If this fails, con stays null and each later query fails inside its
			// own try block.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}

		// Fallback name built without a separator. pdfDirectory "/out/" and args[7] " 3 " give
		// "/out/Ponuda_-3.pdf", so the directory setting must end with a separator.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_cjenika);

		try {

			// Creates an empty, uniquely named file such as Ponuda_<random>.pdf inside
			// pdfDirectory. Its canonical path replaces the fallback name.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);

			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}

		// These INI values are only defaults. citaj_logo overwrites all six when tlogo has a row
		// for this company and w_skladiste.
		logoFile = IniXml.opcije.get("logoFile", "N/A");

		logoX = IniXml.opcije.get("logoX", "N/A");

		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");

		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Must run after the connection is open and before logoOfset is parsed on the next line.
		citaj_logo();

		// This parse sits outside any try, so a non-numeric value propagates out of the
		// constructor to main's catch.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with margins of 26 pt left and right and 25 pt top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event is attached before open() so that onOpenDocument runs and creates the
			// page-count template before the first page ends.
			MyPageEvents events = new MyPageEvents();

			writer.setPageEvent(events);

			document.addAuthor("Example Soft Ltd");

			document.addCreator("Mp/Vp.java ver. 1.04");

			document.addSubject(Fun.Convert("Ponuda"));

			// Content can be added only after open(). This call also fires onOpenDocument.
			document.open();

			if (boutfile == true) {
				// Opened after the PDF so that Report0 can write the export header as its first
				// action.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}

			// Report0 catches its own exceptions, so the close steps below still run after a
			// failed report.
			Report0(args);

			// Closing ends the last page and fires onCloseDocument, which writes the final page
			// count into the footer template.
			document.close();

			if (boutfile == true) {
				outstream.close();
			}

			try {

				con.close();

			} catch (Exception sqle) {

				sqle.printStackTrace();

				System.out.println(sqle.getMessage());

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	} // end constructor

	// parametri za report
	private void Report0(String[] args) { // iz ulaznih parametara uzeti potrebne

		try {

			// zaglavlje izlazne datoteke
			if (boutfile == true) {

				// Export header record. Its eleven fields are in the same order as the per-item
				// rec built in the loop, and each line ends with the platform line separator.
				String rec = "RB;[ifra;Naziv robe - usluge;JM;Količina;Cijena;Iznos;Rabat;Stopa;P D V;Za napl.;"
						+ CRLF;

				// getBytes() encodes with the platform default charset, so non-ASCII labels depend
				// on the running machine.
				outstream.write(rec.getBytes());
			}
			// citaj(ucitaj) CHK
			read_chk();

			// Stays 0 and is passed as the extra margin to the two-argument fitsPage calls below.
			int pomak_strane = 0;

			try {
				// GetCheck returns "" when no row exists. parseInt("") then throws, so an empty
				// title falls back to PONUDA and w_art_komentar stays 0.
				w_naziv_dokumenta = GetCheck(w_poduzece, "Vp04p01", "NASLOV")
						.trim();

				w_art_komentar = Integer.parseInt(GetCheck(w_poduzece,
						"Vp04p01", "ART_KOMENTAR").trim());

				System.out.println("w_naziv_dokumenta = "
						+ w_naziv_dokumenta);

				if (w_naziv_dokumenta.trim().compareTo("") == 0)
					w_naziv_dokumenta = "PONUDA";

			} catch (Exception sqle) {

				if (w_naziv_dokumenta.trim().compareTo("") == 0)
					w_naziv_dokumenta = "PONUDA";

			}

			// ================= traccfg==========================

			try {

				// Only the first traccfg row is used. A parse failure on one flag skips the flags
				// assigned after it, and those keep their previous values.
				ResultSet rs = FunRacun.citaj_traccfg(con, Integer
						.parseInt(w_poduzece), Integer.parseInt(w_skladiste));

				if (rs.next()) {

					w_prije = rs.getString("prije".trim());

					w_poslije = rs.getString("poslije".trim());

					w_zag = rs.getString("zag".trim());

					w_daliprije = Integer.parseInt(rs.getString("daliprije"
							.trim()));

					w_daliposlije = Integer.parseInt(rs.getString("daliposlije"
							.trim()));

					w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));

				}

				rs.close();

			} catch (Exception sqle) {

				sqle.printStackTrace();

				System.out.println(sqle.getMessage());

			}

			// ================= tracgla==========================

			try {

				// tracgla decides the page-top layout. daliglava 0 draws the logo image, and any
				// other value prints the w_glava text instead.
				String sql = "select *    " + "from tracgla  " + "where poduzece = ? "
				+ "and   oj       = ? ";

				PreparedStatement stmt_read = con.prepareStatement(sql);

				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

				stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));

				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {

					// Parsed from the string value. A failure leaves w_daliglava at 0, so PageHead
					// draws the logo image.
					w_daliglava = Integer
							.parseInt(rs.getString("daliglava".trim()));

					w_glava = rs.getString("glava");

				}

				rs.close();

				stmt_read.close();

			} catch (Exception sqle) {

				sqle.printStackTrace();

				System.out.println(sqle.getMessage());

			}

			// Fonts are loaded from the configured paths with the Cp1250 encoding and embedded in
			// the PDF. cour10b and cour12b are both 12-point bold.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour10b = new Font(wtimesb, 12, Font.BOLD);

			Font cour12b = new Font(wtimesb, 12, Font.BOLD);

			// Must run before the item loop because it also sets wbrojac, which bounds the
			// tax-code loop.
			Object porezi[][] = getPorezi();

			String w_filter = " ";

			// Limits the join to one document number, bound as the eighth parameter.
			w_filter = " " + "and   t1.brojizd     = ? ";

			// Joins document header t1, items t2 and articles t3. Items with kolizl 0 are
			// excluded, and rows are ordered by item number brstaiz within the document.
			String sql = "select "
				+

				"t1.poduzece   , "
				+ // 1
				"       t1.brojizd    , "
				+ // 2
				"       t1.godizd     , "
				+ // 3
				"       t1.datizd 	  , "
				+ // 4
				"       t1.sifpart    , "
				+ // 5
				"       t1.vlapart    , "
				+ // 6
				"       t1.sifprom    , "
				+ // 7
				"       t1.datfak 	  , "
				+ // 8
				"       t1.brojfak    , "
				+ // 9
				"       t1.sifskla    , "
				+ // 10
				"       t1.statusdo   , "
				+ // 11
				"       t1.obracpp    , "
				+ // 12
				"       t1.tippart    , "
				+ // 13
				"       t1.siftipk    , "
				+ // 14
				"       t1.rabgla 	  , "
				+ // 15
				"       t1.tipizda    , "
				+ // 16
				"       t1.punidat    , "
				+ // 17
				"       t1.sysdat 	  , "
				+ // 18
				"       t1.datobr 	  , "
				+ // 19
				"       t1.kamion 	  , "
				+ // 20
				"       t1.autom 	  , "
				+ // 21
				"       t1.rokdvo 	  , "
				+ // 22
				"       t1.nacotp 	  , "
				+ // 23
				"       t1.izdat 	  , "
				+ // 24
				"       t1.komentar   , "
				+ // 25
				"       t1.sifval 	  , "
				+ // 26
				"       t1.siftrg 	  , "
				+ // 27
				"       t1.bropri 	  , "
				+ // 28
				"       t1.broobr 	  , "
				+ // 29
				"       t2.brstaiz    , "
				+ // 30
				"       t2.sifart 	  , "
				+ // 31
				"       t2.kolizl 	  , "
				+ // 32
				"       t2.vpmarz 	  , "
				+ // 33
				"       t2.vpcije 	  , "
				+ // 34
				"       t2.vtroizvo   , "
				+ // 35
				"       t2.vporez1    , "
				+ // 36
				"       t2.vporez2    , "
				+ // 37
				"       t2.vporez3    , "
				+ // 38
				"       t2.stopapos   , "
				+ // 39
				"       t2.stopafix   , "
				+ // 40
				"       t2.sifpor 	  , "
				+ // 41
				"       t2.vrabat 	  , "
				+ // 42
				"       t2.rabsta     , "
				+ // 43
				"       t2.nazart     , "
				+ // 44
				"       t2.jm 	      , "
				+ // 45
				"       t2.broobr 	  , "
				+ // 46
				"       t2.tip 	      , "
				+ // 47
				"       t3.ambalaza      " + // 48

				"from tpredgla_vp t1 , " + "tpredsta_vp t2 , "
				+ "tartikli t3 " + "where t1.poduzece    = ? "
				+ "and   t2.poduzece    = ? "
				+ "and   t3.poduzece    = ? "
				+ "and   t1.sifskla     = ? "
				+ "and   t2.sifskla     = ? "
				+ "and   t2.kolizl <> 0  "
				+ "and   t1.godizd      = ? "
				+ "and   t2.godizd      = ? "
				+ "and   t1.brojizd     = t2.brojizd "
				+ "and   t2.sifart      = t3.sifart  " + w_filter
				+ " order by  poduzece,godizd,brojizd,brstaiz ";

			System.out.println(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			// A second statement with identical SQL and parameters. Its cursor belongs to
			// PageHead, which advances it once per page independently of the item cursor.
			PreparedStatement stmt1 = con.prepareStatement(sql);

			int n_poduzece = Integer.parseInt(w_poduzece.trim());
			int n_sifskla = Integer.parseInt(w_sifskla.trim());
			int n_godina = Integer.parseInt(w_godina.trim());
			// The order matches the eight placeholders: company three times, warehouse w_sifskla
			// twice (not w_skladiste), year twice, then the document number.
			int[] params = { n_poduzece, n_poduzece, n_poduzece, n_sifskla,
					n_sifskla, n_godina, n_godina,
					Integer.parseInt(w_brojizd.trim()) };

			for (int k = 0; k < params.length; k++) {
				stmt.setInt(k + 1, params[k]);
				stmt1.setInt(k + 1, params[k]);
			}

			ResultSet rs = stmt.executeQuery();
			ResultSet rs1 = stmt1.executeQuery();

			// The first page header is drawn before any item so it sits above the item rows.
			PageHead(args, rs1); // prva stranica

			// Patterns used for display. f_kolicina turns 1234.5 into 1,234.500, and f_iznos gives
			// 1,234.50. The actual separator symbols follow the default locale.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat = new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto = new DecimalFormat("##0.00");

			Table datatable = getTable();

			Cell cell = new Cell(new Phrase(" ", cour10));

			// stavke
		
			int w_broj_stavke = 0;
			// One pass per item. The loop builds a one-row, eleven-cell table and the matching
			// export record, starts a new page with a header when the row does not fit, and adds
			// the row to the totals.
			while (rs.next()) {

				String rec = "";

				// A fresh table per item lets fitsPage test each row on its own before it is
				// added.
				datatable = getTable();

				// Comment rows also count here. With a comment at position 2, the next real item
				// is numbered 3.
				w_broj_stavke = w_broj_stavke + 1;

				// A non-numeric article code throws here, outside the cell try blocks. The outer
				// catch then ends the whole report.
				int ppp = Integer.parseInt(rs.getString("sifart").trim());

				try {

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

					} else {

						cell = new Cell(new Phrase("" + w_broj_stavke,
								cour8));

					}

					// The export gets the running number even for comment rows, where the PDF cell
					// stays empty.
					rec = rec + w_broj_stavke + ";";

				} catch (Exception sqle) {

					cell = new Cell(new Phrase(" ", cour8));
				}

				// Each cell is created in the try or in its catch, so alignment and addCell run
				// for every branch and the row always gets its column.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				try {

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

						// Comment rows export "-----" in place of the article code, so they can be
						// told apart in the text file.
						rec = rec + "-----" + ";";

					} else {

						cell = new Cell(new Phrase(rs.getString("sifart")
								.trim(), cour8));

						rec = rec + rs.getString("sifart").trim() + ";";

					}

				}

				catch (Exception sqle) {

					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));

					rec = rec + "Nema artikla !!" + ";";

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				try {

					if (ppp == w_art_komentar) {

						// Comment rows print their name in the 12-point bold font. Ordinary items
						// use 8 point.
						cell = new Cell(new Phrase(rs.getString("nazart")
								.trim(), cour10b));

						rec = rec + rs.getString("nazart").trim() + ";";

					} else {

						cell = new Cell(new Phrase(rs.getString("nazart")
								.trim(), cour8));

						rec = rec + rs.getString("nazart").trim() + ";";

					}

				}

				catch (Exception sqle) {

					cell = new Cell(new Phrase("Nema jm !!", cour8));

					rec = rec + "nema jm" + ";";

				}

				cell.setHorizontalAlignment(Element.ALIGN_LEFT);

				datatable.addCell(cell);

				try {

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

						rec = rec + ";";

					} else {

						cell = new Cell(
								new Phrase(rs.getString("jm").trim(), cour8));

						rec = rec + rs.getString("jm").trim() + ";";

					}

				}

				catch (Exception sqle) {

					cell = new Cell(new Phrase("Nema jm !!", cour8));

					rec = rec + "nema jm ;";

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				try {

					// The quantity is read before the comment check, so k_kolicina holds the real
					// value even for comment rows and feeds the amount calculation below.
					w_kolicina = new Double(rs.getDouble("kolizl"));

					k_kolicina = rs.getDouble("kolizl");

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

						rec = rec + "" + "0;";

					} else {

						cell = new Cell(new Phrase(f_kolicina
								.format(w_kolicina), cour8));

						// The export uses FormatDouble rather than the display pattern, so the
						// text file has no locale grouping.
						rec = rec + FormatDouble(k_kolicina) + ";";

						Fun.MyDebug("===="+rec+"/"+k_kolicina+"=>"+FormatDouble(k_kolicina));

					}

				}

				catch (Exception sqle) {

					w_kolicina = new Double("0.00");

					cell = new Cell(new Phrase(" ", cour8));

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				try {

					w_vpcije = new Double(rs.getDouble("vpcije"));

					k_vpcije = rs.getDouble("vpcije");

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

						rec = rec + "0;";

					} else {

						cell = new Cell(new Phrase(f_iznos.format(w_vpcije),
								cour8));

						rec = rec + FormatDouble(k_vpcije) + ";";

					}

				}

				catch (Exception sqle) {

					cell = new Cell(new Phrase("??????", cour10));

					rec = rec + "0;";

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				// iznos = kolicina * cijena, zaokruzeno na 2 decimale

				double pom=0;

				BigDecimal b=new BigDecimal(0);

				BigDecimal a=new BigDecimal(0);

				// The amount is computed here, not read from the row. A missing price leaves
				// k_vpcije at 0 from the reset, so the amount is 0.
				pom=k_kolicina*k_vpcije;

				// new BigDecimal(double) takes the exact binary value of pom. For example, 1.5 ×
				// 2.25 = 3.375 is exact and rounds half-up to 3.38.
				a=new BigDecimal(pom);

				b=a.setScale(2,BigDecimal.ROUND_HALF_UP);

				k_vpvrije = b.doubleValue();

				w_vpvrije = new Double(b.doubleValue());

				try {

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

						rec = rec + "0;";

					} else {

						cell = new Cell(new Phrase(f_iznos.format(w_vpvrije),
								cour8));

						rec = rec + FormatDouble(k_vpvrije) + ";";

					}

				}

				catch (Exception sqle) {

					w_kolicina = new Double("0.00");

					cell = new Cell(new Phrase(" ", cour8));

					rec = rec + "0;";

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				try {

					// The PDF shows the discount percentage next to the discount amount, for
					// example "10.00% 12.50". The export carries only the amount.
					Double w_rabposto = new Double(rs.getDouble("rabsta"));

					w_rabvrije = new Double(rs.getDouble("vrabat"));

					k_rabvrije = rs.getDouble("vrabat");

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

						rec = rec + "0;";

					} else {

						cell = new Cell(new Phrase(f_rabatposto
								.format(w_rabposto)
								+ "% "
								+ f_rabat.format(w_rabvrije), cour8));

						rec = rec + FormatDouble(k_rabvrije) + ";";

					}

				}

				catch (Exception sqle) {

					w_rabvrije = new Double("0.00");

					k_rabvrije = 0.00;

					cell = new Cell(new Phrase(" ", cour8));

					rec = rec + "0;";

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				try {

					// The tax rate stopapos is shown with two decimals, and it decides which base
					// (zero or non-zero) the item adds to.
					w_porez = new Double(rs.getDouble("stopapos"));

					k_porez = rs.getDouble("stopapos");

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

						rec = rec + "0;";

					} else {

						cell = new Cell(new Phrase(f_porez.format(w_porez),
								cour8));

						rec = rec + FormatDouble(k_porez) + ";";

					}

				}

				catch (Exception sqle) {

					w_porez = new Double("0.00");

					k_porez = 0.00;

					cell = new Cell(new Phrase(" ", cour8));

					rec = rec + "0;";

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				try {

					// The tax amount is taken as stored in vporez1, not recalculated from the
					// rate.
					w_porvrije = new Double(rs.getDouble("vporez1"));

					k_porvrije = rs.getDouble("vporez1");

					if (ppp == w_art_komentar) {

						cell = new Cell(new Phrase("", cour8));

						rec = rec + "0;";

					} else {

						cell = new Cell(new Phrase(f_iznos.format(w_porvrije),
								cour8));

						rec = rec + FormatDouble(k_porvrije) + ";";

					}

				}

				catch (Exception sqle) {

					w_porvrije = new Double("0.00");

					k_porvrije = 0.00;

					cell = new Cell(new Phrase(" ", cour10));

					rec = rec + "0;";

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				// Not rounded again. For example, amount 100.00 minus discount 10.00 plus tax
				// 19.80 gives 109.80.
				k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;

				w_zanaplatu = new Double(k_zanaplatu);

				if (ppp == w_art_komentar) {

					cell = new Cell(new Phrase("", cour8));

					rec = rec + "0;";

				} else {

					cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu),
							cour8));

					rec = rec + FormatDouble(k_zanaplatu) + ";";

				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				// Checks whether the row fits in the space left on the page. If not, a new page
				// and header come first so the row lands under a fresh header.
				if (!writer.fitsPage(datatable)) { // nova stranica
					document.newPage();
					PageHead(args, rs1);
				}

				// A negative offset pulls each item row 10 pt closer to the one above, so rows
				// stack without gaps.
				datatable.setOffset(-10);

				document.add(datatable);

				rec = rec + CRLF;

				if (boutfile == true) {
					// The export line is written only after the PDF row has been added.
					outstream.write(rec.getBytes());
				}

				// update UKUPNI
				if (rs.getString("ambalaza").trim().compareTo("R") == 0
						|| rs.getString("ambalaza").trim().compareTo("r") == 0
						|| rs.getString("ambalaza").trim().compareTo("U") == 0) {

					k1_kolicina = k1_kolicina + k_kolicina;

					k1_vpcije = k1_vpcije + k_vpcije;

					k1_vpvrije = k1_vpvrije + k_vpvrije;

					k1_rabvrije = k1_rabvrije + k_rabvrije;

					k1_porez = k1_porez + k_porez;

					k1_porvrije = k1_porvrije + k_porvrije;

					k1_zanaplatu = k1_zanaplatu + k_zanaplatu;

					// An item with a 0.00 rate adds its net value (amount minus discount) to
					// k1_osnovica0; any other rate adds it to k1_osnovica22.
					if (k_porez == 0.00) {

						k1_osnovica0 = k1_osnovica0 + (k_vpvrije - k_rabvrije);

					} else {

						k1_osnovica22 = k1_osnovica22
						+ (k_vpvrije - k_rabvrije);

					}

					ppppp = Integer.parseInt(rs.getString(22));

					for (i = 0; i < wbrojac; i++) {

						// Each porezi entry whose code equals ppppp accumulates into columns 2 to
						// 4. Column 2 gets the amount, column 3 the rate, and column 4 their sum.
						if (((Integer) porezi[i][0]).intValue() == ppppp) {

							pom_calc = (((Double) porezi[i][2]).doubleValue() + k_vpvrije);

							porezi[i][2] = new Double(pom_calc);

							pom_calc = (((Double) porezi[i][3]).doubleValue() + k_porez);

							porezi[i][3] = new Double(pom_calc);

							pom_calc = (((Double) porezi[i][4]).doubleValue() + (k_vpvrije + k_porez));

							porezi[i][4] = new Double(pom_calc);

						}

					} // for

				} // if ambalaza

				// resetiranje varijabli stavke
				k_kolicina = 0.00;

				k_vpcije = 0.00;

				k_vpvrije = 0.00;

				k_rabvrije = 0.00;

				k_porez = 0.00;

				k_porvrije = 0.00;

				k_zanaplatu = 0.00;

			} // while

			// A single empty cell with a bottom border draws the rule that closes the item list.
			Table crta = getTableCrta(); // crta ispod stavki

			Cell cellz = new Cell(new Phrase("", cour8)); // prazna celija

			crta.addCell(cellz);

			crta.setOffset(-15);

			document.add(crta);

			// ukupni iznosi

			if (w_daliukupno == 1) {

				// The first column of getTable1, width 47, equals RB+code+name+JM in getTable
				// (5+9+25+8). The remaining seven columns line up with Quantity through Total.
				datatable = getTable1();

				cell = new Cell(new Phrase("UKUPNO:", cour8));

				cell.setHorizontalAlignment(Element.ALIGN_LEFT);

				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				// Fourth cell, under the Amount column. The two blanks before it fill the Quantity
				// and Price columns.
				cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije), cour8));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				// porez
				cell = new Cell(new Phrase(" ", cour8));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				// za naplatu
				cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) { // nova stranica
					document.newPage();
					PageHead(args, rs1);
				}

				datatable.setOffset(-10);

				document.add(datatable);

				datatable = getTableZaglavlje1();

				datatable.setOffset(-10);

				// A colspan of 11 makes this cell span the full width of getTableZaglavlje1, so
				// right alignment places the total at the page's right edge.
				cell = new Cell(new Phrase("Ukupno za platiti:     "
						+ f_iznos.format(k1_zanaplatu), cour10b));

				cell.setColspan(11);

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				// The margin argument is pomak_strane (0), so this behaves like the one-argument
				// check.
				if (!writer.fitsPage(datatable, pomak_strane)) { // nova stranica
					document.newPage();
					PageHead(args, rs1);
				}

				document.add(datatable);

				datatable = getTableZaglavlje1();

				datatable.setOffset(0);

				// Second line of the totals block, holding the text that Fun.Slovima returns for
				// the total due.
				cell = new Cell(new Phrase("Slovima : "
						+ Fun.Slovima(k1_zanaplatu), cour10));

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				cell.setColspan(11);

				datatable.addCell(cell);

				if (!writer.fitsPage(datatable, pomak_strane)) { // nova stranica
					document.newPage();
					PageHead(args, rs1);
				}

				document.add(datatable);

			} // w_daliukupno

			// komentar poslije
			if (w_daliposlije == 1) {
				// The closing text uses getTableNaslov. That table starts at F_logoOfset, so the
				// offset is overridden to -5 before it is added.
				Table prije = getTableNaslov();

				cell = new Cell(new Phrase(w_poslije, cour12b));

				prije.addCell(cell);

				prije.setOffset(-5);

				document.add(prije);

			}

			// potpisi
			datatable = getTable1_1();

			// The signature row has seven columns: "Sastavio" in the wide first column, five
			// spacer cells, and "Direktor" in the last column.
			cell = new Cell(new Phrase("Sastavio", cour10b));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);

			cell = new Cell(new Phrase("Direktor", cour10b));

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) { // nova stranica
				document.newPage();
				PageHead(args, rs1);
			}

			// A positive offset leaves 30 pt of space above the signature row.
			datatable.setOffset(30);

			document.add(datatable);

			rs.close();

			stmt.close();

		} // try

		catch (Exception e) {

			e.printStackTrace();
		}

	}

	// KRAJ REPORT0

	// stavke
	private Table getTable() throws BadElementException, DocumentException {

		// The relative widths sum to 119. setWidth(100) means 100 percent of the usable page
		// width, so the 25-unit name column takes about 21 percent.
		Table datatable = new Table(11);

		datatable.setPadding(2);

		datatable.setSpacing(0);

		float[] headerwidths = { 5, 9, 25, 8, 10, 10, 10,14,8,10,10 };
	
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		// Auto-filling empty cells keeps the grid complete when a row gets fewer cells than
		// columns.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// za ukupne
	private Table getTable1() throws BadElementException, DocumentException {

		// Totals table whose column edges match getTable from the Quantity column onward.
		Table datatable = new Table(8);

		datatable.setPadding(2);

		datatable.setSpacing(0);

		float[] headerwidths = { 47, 10, 10,10,14,8,10,10 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// potpisi
	private Table getTable1_1() throws BadElementException, DocumentException {

		// Signature table. Its larger padding of 7 gives taller cells.
		Table datatable = new Table(7);

		datatable.setPadding(7);

		datatable.setSpacing(0);

		float[] headerwidths = { 46,10,10,10,10,10,20 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// naslov
	private Table getTableNaslov() throws BadElementException, DocumentException {

		// Single-column, full-width table for headings and free text. Its offset starts at the
		// logo offset and callers override it when needed.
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

	// zaglavlje
	private Table getTableNaslov7() throws BadElementException,
	DocumentException {

		// Address line table at half page width. The narrow first column holds an empty cell,
		// which indents the text in the second column.
		Table datatable = new Table(2);
		
		datatable.setPadding(2);

		datatable.setSpacing(0);

		float[] headerwidths = { 5,45};

		datatable.setWidths(headerwidths);

		datatable.setWidth(50);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
 
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// crta
	private Table getTableCrta() throws BadElementException, DocumentException {

		// The bottom border is set on the default cell, so the one empty cell added by callers
		// renders as a horizontal rule.
		Table datatable = new Table(1);

		datatable.setPadding(1);

		datatable.setSpacing(0);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);

		datatable.setDefaultCellBorder(Rectangle.BOTTOM);

		datatable.setBorderWidth(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// zaglavlje 2
	private Table getTableZaglavlje1() throws BadElementException,
	DocumentException {

		// Eleven-column table for the item column headings. Its widths sum to 119 like getTable,
		// but the columns are divided differently.
		Table datatable = new Table(11);

		datatable.setPadding(7);

		datatable.setSpacing(0);

		float[] headerwidths = { 7,10,25,7,10,10, 10, 10, 10, 10, 10 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// datumi
	private Table getTableDatumi() throws BadElementException, DocumentException {

		// Label/value table at 40 percent width, one pair per table, aligned left or right by
		// PageHead.
		Table datatable = new Table(2);

		datatable.setPadding(5);

		datatable.setSpacing(0);

		float[] headerwidths = { 15, 25, };

		datatable.setWidths(headerwidths);

		datatable.setWidth(40);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// header
	private void PageHead(String[] args, ResultSet rs1) {

		// Draws everything above the item rows. Report0 calls it for the first page and after
		// every newPage. Each call consumes one row of rs1, and fonts are recreated on every call.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Font cour12b = new Font(wtimesb, 12, Font.BOLD);

			Font cour14b = new Font(wtimes, 14, Font.BOLD);

			Font cour_naslov_b = new Font(wtimesb, 20, Font.BOLD);

			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

			// The logo is drawn straight onto the page content at absolute coordinates, outside
			// the document flow.
			PdfContentByte cb = writer.getDirectContent();

			// Header

			float a = 100.0f, b = 50.0f, x = 400.0f, y = 790.0f;

			// dimenzije i pozicija loga

			try {
				// Defaults 100×50 at (400, 790) apply when parsing fails. Values parsed before the
				// failing one are kept. On an A4 page 842 pt tall, y=790 puts the image near the
				// top.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {

				e.printStackTrace();
			}
			if (w_daliglava == 0) {
				Image jpeg = Image.getInstance(logoFile);

				// scaleToFit keeps the aspect ratio. A 200×50 image fitted into 100×50 becomes
				// 100×25.
				jpeg.scaleToFit(a, b);

				// The matrix scales the image to its fitted width and height with no rotation, and
				// (x, y) is its lower-left corner.
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
						.scaledHeight(), x, y);
			}

			else {
				Table glava = getTableNaslov();

				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);

				glava.setOffset(-5);

				document.add(glava);

			}

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			try {

				// Each call advances the shared cursor by one row. Page n's header is built from
				// the n-th row of the joined result, and when rows run out the else branch prints
				// the alternative title.
				if (rs1.next()) {

					// citaj vlasnika
					citaj_partnera(w_poduzece);

					// Keeps the logo offset for the first date table, which positions the date
					// block relative to the logo.
					float w_ofset_pom = F_logoOfset;

					// Reading the company's own record first captures its giro account before the
					// next lookups overwrite w_zirorac. That saved value is printed later.
					String w_zirorac_primatelja = w_zirorac;

					// poziv na broj
					w_pozivnabroj = rs1.getString("vlapart").trim() + "-"
					+ rs1.getString("brojizd").trim();

					// citaj partnera
					citaj_partnera(rs1.getString("sifpart").trim());

					// sifpart to tpartner 1
					w1_nazpart1 = w_nazpart1;

					// The customer's fields are copied into w1_ here because the vlapart lookup
					// right after this overwrites every w_ partner field.
					w1_nazpart2 = w_nazpart2;

					w1_ulpart = w_ulpart;

					w1_opcina = w_opcina;

					w1_zirorac = w_zirorac;

					w1_pdv = w_pdv;

					w1_tipira = w_tipira;

					// citaj partnera vlasnika
					citaj_partnera(rs1.getString("vlapart").trim());

					// trgovina
					citaj_trgovinu();

					// vrsta prometa
					citaj_vrprom(rs1.getString("sifprom").trim());

					// skladiste
					citaj_skladiste(rs1.getString("sifskla").trim());

					// tobracpp
					citaj_obracpp(rs1.getString("obracpp").trim());

					// The date string is split by position: characters 0 to 3 are the year, 5 to 6
					// the month, and everything from 8 on the day. This assumes a dash-separated
					// year-month-day text with nothing after the day.
					String ddd = rs1.getString("datizd");

					String dday = ddd.substring(8);

					String dmonth = ddd.substring(5, 7);

					String dyear = ddd.substring(0, 4);

					Date datizd = rs1.getDate("datizd");

					ddd = rs1.getString("datizd");

					dday = ddd.substring(8);

					dmonth = ddd.substring(5, 7);

					dyear = ddd.substring(0, 4);

					Calendar calendar = Calendar.getInstance();

					// Calendar months are zero-based, hence the -1. Adding rokdvo days lets
					// Calendar roll over month ends, so day 20 plus 15 days in a 30-day month
					// gives day 5 of the next month.
					calendar.set(Integer.parseInt(dyear), Integer
							.parseInt(dmonth) - 1, Integer.parseInt(dday));

					calendar.add(Calendar.DATE, Integer.parseInt(rs1
							.getString("rokdvo")));

					String datum_dvo = f_datum.format(calendar.getTime());

					// datumi desno, ili lijevo ako je adresa desno
					int w_prozor = Table.ALIGN_RIGHT;

					// The right-window setting flips the date block to the left so it does not
					// collide with an address printed on the right.
					if (w_desni_prozor == 1)
						w_prozor = Table.ALIGN_LEFT;

					Table table_datumi = getTableDatumi();

					Cell cell = null;

					cell = new Cell(new Phrase("Datum", cour12));

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);

					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(Fun.FormatDate(datizd,
					"dd.MM.yyyy"), cour12));

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					// Only the first date table takes the logo offset. The following ones use -10,
					// so the date rows stack tightly under it.
					table_datumi.setOffset(w_ofset_pom);
					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);

					document.add(table_datumi);

					// druga celija
					table_datumi = getTableDatumi();

					table_datumi.setOffset(-10);

					cell = new Cell(new Phrase("Važi do", cour12));

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);

					table_datumi.addCell(cell);

					cell = new Cell(new Phrase((datum_dvo), cour12));

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);

					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					// treca celija
					table_datumi = getTableDatumi();

					table_datumi.setOffset(-10);

					cell = new Cell(new Phrase("Poziv na broj", cour12));

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);

					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(w_pozivnabroj, cour12));

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);

					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);

					document.add(table_datumi);

					// zirorac iz chka
					if (w_dalizirorac == 1) {
						// Printed only when the tenth tchk row enables it. The value is the
						// company's own account saved earlier, not the partner's.
						table_datumi = getTableDatumi();

						table_datumi.setOffset(-10);

						cell = new Cell(new Phrase("Žiro račun", cour12));

						cell.setHorizontalAlignment(Element.ALIGN_LEFT);

						table_datumi.addCell(cell);

						cell = new Cell(new Phrase(w_zirorac_primatelja,
								cour12));

						cell.setHorizontalAlignment(Element.ALIGN_LEFT);

						table_datumi.addCell(cell);

						table_datumi.setAlignment(w_prozor);

						document.add(table_datumi);
					}

					// adresa partnera lijevo, ili desno ako je tako zadano
					w_prozor = Table.ALIGN_LEFT;

					// The address goes on the side opposite the dates.
					if (w_desni_prozor == 1)
						w_prozor = Table.ALIGN_RIGHT;

					// zaglavlje
					Table tablenaslov7 = getTableNaslov7();

					cellnaslov = new Cell(new Phrase(Fun.Convert(""), cour12));

					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

					tablenaslov7.addCell(cellnaslov);

					// After the lookup sequence, w_nazpart1 holds the vlapart partner's name.
					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));

					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

					tablenaslov7.addCell(cellnaslov);

					// Moves the address block up by 50 pt, toward the rows of the date block on
					// the other side.
					tablenaslov7.setOffset(-50);

					tablenaslov7.setAlignment(w_prozor);

					document.add(tablenaslov7);

					if (Pdv_broj_na2 == 1) {
						tablenaslov7 = getTableNaslov7();

						tablenaslov7.setOffset(-10);

						cellnaslov = new Cell(new Phrase("", cour12));

						cellnaslov.setColspan(1);

						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase("PB: "
								+ w_pdv.trim(), cour12));

						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);
					}

					// The second name line is added only when it is non-empty after trimming.
					if (w_nazpart2.trim().compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();

						cellnaslov = new Cell(new Phrase("", cour12));

						cellnaslov.setColspan(1);

						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell(
								new Phrase(w_nazpart2.trim(), cour12));

						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setOffset(-10);

						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);
					}

					// Compared without trimming, so a street value made only of spaces still
					// produces an empty address line.
					if (w_ulpart.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();

						cellnaslov = new Cell(new Phrase("", cour12));

						cellnaslov.setColspan(1);

						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase(w_ulpart.trim(),
								cour12));

						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setOffset(-10);

						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);
					}

					if (w_opcina.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();

						cellnaslov = new Cell(new Phrase("", cour12));

						cellnaslov.setColspan(1);

						tablenaslov7.addCell(cellnaslov);

						try {
							// Place code followed by the place name that citaj_partnera looked up
							// for that code.
							cellnaslov = new Cell(new Phrase(w_opcina.trim()
									+ " " + w_nazmje, cour12));
						} catch (Exception ppp) {

							cellnaslov = new Cell(new Phrase(" Nema opcnie ",
									cour12));

						}

						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setOffset(-10);

						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);
					}

					// dodaj pdv broj ako je Pdv_broj_na2=0
					if (Pdv_broj_na2 == 0) {
						tablenaslov7 = getTableNaslov7();

						tablenaslov7.setOffset(-10);

						cellnaslov = new Cell(new Phrase("", cour12));

						cellnaslov.setColspan(1);

						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase("PB: "
								+ w_pdv.trim(), cour12));

						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);

					}

					Fun.MyDebug("----------" + rs1.getString("sifpart").trim() + "-");

					Fun.MyDebug("----------" + rs1.getString("vlapart").trim() + "-");

					Fun.MyDebug("----------" + dali_pm + "-");

					// Shown when the customer (sifpart) differs from vlapart and the eleventh tchk
					// row enables it. The block has a spacer, a label spanning both columns, and
					// the customer's names saved in the w1_ fields.
					if (rs1.getInt("sifpart") != rs1.getInt("vlapart")
							&& dali_pm == 1) {

						// prazna
						tablenaslov7 = getTableNaslov7();

						tablenaslov7.setOffset(-10);

						cellnaslov = new Cell(new Phrase("", cour12));

						cellnaslov.setColspan(1);

						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase("", cour12));

						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);

						// naslov poslovna jedinica
						tablenaslov7 = getTableNaslov7();

						tablenaslov7.setOffset(-10);

						cellnaslov = new Cell(new Phrase("Poslovna jedinica :",
								cour12));

						cellnaslov.setColspan(2);

						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);

						// naziv
						tablenaslov7 = getTableNaslov7();

						tablenaslov7.setOffset(-10);

						cellnaslov = new Cell(new Phrase("", cour12));

						cellnaslov.setColspan(1);

						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(),
								cour12));

						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);

						// naziv2
						if (w1_nazpart2.trim().compareTo("") != 0) {
							tablenaslov7 = getTableNaslov7();

							tablenaslov7.setOffset(-10);

							cellnaslov = new Cell(new Phrase("", cour12));

							cellnaslov.setColspan(1);

							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(
									w1_nazpart2.trim(), cour12));

							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

							tablenaslov7.addCell(cellnaslov);

							tablenaslov7.setAlignment(w_prozor);

							document.add(tablenaslov7);
						}

					} // dali_pm

					// naslov dokumenta

					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

					// The title combines the document name, args[8] (the document number) and the
					// year taken from the issue date. For example, "PONUDA : 15 / " followed by
					// that year.
					cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta
							+ " : ")
							+ args[8].trim() + " / " + dyear, cour_naslov_b));

					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

					tablenaslov.addCell(cellnaslov);

					tablenaslov.setOffset(-4);

					document.add(tablenaslov);

					// Any parse failure here jumps to the catch below, so the comment box is not
					// drawn. The title above has already been added.
					w_tipiz = Integer.parseInt(w_tipizda);

					String w_komentar = rs1.getString("komentar").trim();

					// The boxed comment appears only when the eighth tchk row enables it and the
					// document's komentar is non-empty after trimming.
					if (w_dali_komentar == 1 && w_komentar.compareTo("") != 0) {

						Table tablekomentar = getTableNaslov();

						tablekomentar.setOffset(10);

						cellnaslov = new Cell(new Phrase(w_komentar, cour12));

						cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);

						tablekomentar.addCell(cellnaslov);

						cellnaslov.setBorderWidth(0.1f);

						cellnaslov.setBorder(Rectangle.BOX);

						cellnaslov.setBackgroundColor(Color.lightGray);

						document.add(tablekomentar);
					}

				} else // if rs1.next
				{

					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

					// Reached when rs1 has no row left for this page. The title then uses args[7]
					// instead of the document data.
					cellnaslov = new Cell(new Phrase(Fun
							.Convert("Ponuda broj :") + args[7] + "misteriozno je nestala ???", cour_naslov_b));

					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

					tablenaslov.addCell(cellnaslov);

					document.add(tablenaslov);

				}

			} // try

			catch (Exception sqle) {

				sqle.printStackTrace();

				System.out.println(sqle.getMessage());

			}

			// komentar prije
			if (w_daliprije == 1) {
				// The leading text from traccfg is printed on every page, after the header block
				// and before the column headings.
				Table prije = getTableNaslov();

				Cell cellz = new Cell(new Phrase(w_prije, cour12b));
				prije.addCell(cellz);

				prije.setOffset(-5);

				document.add(prije);

			}

			Table crta = getTableCrta();

			Cell cellz = new Cell(new Phrase("", cour8)); // prazna celija

			crta.addCell(cellz);

			crta.setOffset(-10);

			document.add(crta);

			// naslovna linija
			// koristi cour8

			Table zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour8));

			// zaglavlje tablice sa artiklima
			cellz = new Cell(new Phrase(Fun.Convert("--RB"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"),
					cour8));
			
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun
					.Convert("JM"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun
					.Convert("Količina"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun
					.Convert("Cijena"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun
					.Convert("Iznos"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun
					.Convert("Rabat"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun
					.Convert("Stopa"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun
					.Convert("P D V"), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun
					.Convert("Za napl."), cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// The column headings follow the same order as the cells of each item row and the
			// fields of the export record.
			zagtable1.setOffset(-10);

			document.add(zagtable1);

			crta = getTableCrta();

			cellz = new Cell(new Phrase("", cour8));

			crta.addCell(cellz);

			// The rule under the headings is pulled up 15 pt so it sits close to the heading row.
			crta.setOffset(-15);

			document.add(crta);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	// podnozje svake strane
	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * The writer's direct content, drawn over each page's body when the page ends.
		 */
		PdfContentByte cb;

		// we will put the final number of pages in a template

		PdfTemplate template;

		/**
		 * Built-in Helvetica with Cp1252, not embedded. It is used only for the footer and the
		 * page-count template.
		 */
		BaseFont bf = null;

		/**
		 * Runs once, from document.open(). The 50×50 template is a placeholder that receives the
		 * total page count when the document closes. Exceptions are swallowed, which would leave
		 * bf and cb null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {

			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);

				cb = writer.getDirectContent();

				template = cb.createTemplate(50, 50);

			}

			catch (DocumentException de) {
			}

			catch (IOException ioe) {
			}

		}

		/**
		 * Runs as each page ends. It draws the optional footer text w_zag (8 pt, centred on x=24,
		 * y=34), a 4 pt signature at y=14, and "Strana n  /  " right-aligned to x=534.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();

			if (w_dalizag == 1) {
				cb.setFontAndSize(bf, 8);

				cb.showTextAligned(Element.ALIGN_CENTER, w_zag, 24, 34, 0);
			}

			String potpis = "Example Soft";

			cb.setFontAndSize(bf, 4);

			cb.showTextAligned(Element.ALIGN_CENTER, potpis,

			24, 14, 0);

			// we determine the page number:

			int pageN = writer.getPageNumber();

			// we create the text using the page number

			String text = "Strana" + "   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);

			float textBase = 18;

			// The right edge of this text is x=534, and the template is placed at x=534 next, so
			// the total appears right after the slash.
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, textBase, 0);

			cb.endText();

			// the template with the total page count goes right after the text

			cb.addTemplate(template, 534, textBase);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {

			// we fill the template
			template.beginText();
			template.setFontAndSize(bf, 8);

			// By the time the document closes, getPageNumber is one past the last page. A 3-page
			// document returns 4 here, so the template shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();

		}

	}

	/**
	 * Fills the w_ partner fields for one partner code, then looks up the place name for its
	 * sifmje. When no partner row is found, the names become placeholder text and w_opcina becomes
	 * "0", while w_pdv, w_zirorac and w_tipira keep the previous call's values.
	 */
	private boolean citaj_partnera(String sifpart) {

		try {

			String sql = ("select * from tpartner  where sifpart = ? "
					+ "   and poduzece= ? ");

			PreparedStatement stmt_part = con.prepareStatement(sql);

			stmt_part.setInt(1, Integer.parseInt(sifpart.trim()));

			stmt_part.setInt(2, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_part.executeQuery();

			if (rs.next()) {

				try {

					// Names and street are cut to 35 characters. Shorter values make substring
					// throw, and the catch stores them whole, so a 50-character name keeps its
					// first 35 and a 20-character name stays intact.
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);

				} catch (Exception sqle) {

					w_nazpart1 = rs.getString("nazpart1");

				}

				try {

					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);

				} catch (Exception sqle) {

					w_nazpart2 = rs.getString("nazpart2");

				}

				try {

					w_ulpart = rs.getString("ulpart").substring(0, 35);

				} catch (Exception sqle) {

					w_ulpart = rs.getString("ulpart");

				}

				w_opcina = rs.getString("sifmje");

				w_pdv = rs.getString("pdvbroj").trim();

				w_tipira = Integer.parseInt(rs.getString("tipira"));

				w_zirorac = rs.getString("zirorac").trim();

			} else {

				w_nazpart1 = "Partner ne postoji !";

				w_nazpart2 = "Partner ne postoji !";

				w_ulpart = "Partner ne postoji !";

				w_opcina = "0";

			}

			rs.close();

			stmt_part.close();

			// tmjesto----------

			// citaj op mjesto
			sql = ("select *          from tmjesto     where sifmje  = "
					+ w_opcina + "" + " order by 1");

			// The place code is concatenated into the SQL text rather than bound. The name is read
			// from column 2 by position, so it depends on the column order of tmjesto.
			System.out.println(sql);

			Statement stmt_read = con.createStatement();

			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				try {

					w_nazmje = rs.getString(2).substring(0, 35);

				} catch (Exception sqle) {

					w_nazmje = rs.getString(2);

				}

			} else {

				w_nazmje = "Mjesto ne postoji !";

			}

			rs.close();

			stmt_read.close();

		} // try

		catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}

		// Every path reaches this return, so the result is always true and callers cannot detect a
		// missing partner.
		return true;

	}

	// citaj trgovinu
	private boolean citaj_trgovinu() {

		// The shop name is the name of the partner linked to the shop (column 4 of the join),
		// looked up by w_trgovina from args[3]. A missing shop stores placeholder text.
		try {

			String sql = "select t1.poduzece, "
				+ "            t1.siftrg  , "
				+ "            t1.sifpart , "
				+ "            t2.nazpart1 " + "   from ttrgovin t1 , "
				+ "tpartner t2 " + "where t1.poduzece = ? "
				+ "and   t2.poduzece = ? "
				+ "and   t1.siftrg   = ? "
				+ "and   t1.sifpart = t2.sifpart " + "order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));

			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				try {

					w_naztrg = rs.getString(4).substring(0, 35);

				} catch (Exception sqle) {

					w_naztrg = rs.getString(4);

				}

			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();

			stmt_read.close();

		} // try

		catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}

		return true;

	}

	// citaj vrstu prometa
	private boolean citaj_vrprom(String sifprom) {
		// Reads the turnover-type name from column 3 by position and cuts it to 35 characters. A
		// missing row stores placeholder text.
		try {
			String sql = "select * from tvrprom where "
				+ "     poduzece = ? " + "and  sifprom  = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(sifprom.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazprom = rs.getString(3).substring(0, 35);
				} catch (Exception sqle) {
					w_nazprom = rs.getString(3);
				}
			} else {
				w_nazprom = "Vrsta prometa ne postoji!";
			}

			rs.close();
			stmt_read.close();

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	private Object[][] getPorezi() {
		// Sized from wbrojac as it stands on entry (0 on the first call). This empty array is what
		// is returned if the queries throw.
		Object[][] results = new Object[wbrojac][5];
		try {
			String sql = "select sifpor, "
				+ "      nazpor " + " from tporez "
				+ "            where poduzece = ? "
				+ "order by sifpor  ";
			String sql_count = "select count(*) from tporez "
				+ "where poduzece = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			// The count is taken before filling so the array can be sized exactly. Each row holds
			// the code as an Integer, a name of up to 30 characters, and three Double accumulators
			// starting at 0.0.
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][5];

			int i = 0;
			double a = 0.00;

			// The loop stops at the counted size or when the rows run out, whichever comes first.
			for (i = 0; i < wbrojac && rs.next(); i++) {

				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

				try {
					results[i][1] = (rs.getString(2)).substring(0, 30);

				} catch (Exception sqle) {

					results[i][1] = rs.getString(2);

				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}
			rs.close();
			stmt_read.close();
			return results;
		} // try
		catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}
		return results;
	}

	// citaj skladiste
	private boolean citaj_skladiste(String w_sifskla) {

		// Stores the warehouse name and returns true when found. It returns false with placeholder
		// text when no row exists, and true again if the query throws.
		try {

			String sql = "select sifskla, " + "        nazskla "
			+ "  from tskladis " + " where poduzece = ? "
			+ "and   sifskla   = ? " + "order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			stmt_read.setInt(2, Integer.parseInt(w_sifskla.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazskla = rs.getString("nazskla").trim();

				rs.close();

				stmt_read.close();

				return true;
			} else {

				w_nazskla = " Skaldiste nestalooooo ";
				return false;

			}

		} // try

		catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}
		return true;
	}

	// chk
	private boolean read_chk() {
		// The meaning of each tchk row comes only from its position in the order by 1,2,3.
		// Inserting or removing a row shifts every later setting, and a parse failure stops
		// reading, leaving the later flags at their defaults.
		try {
			String sql = "select * from tchk "
				+ "where  poduzece     = ? "
				+ "and program  = 'Vp04p01' " + "order by 1,2,3 ";
			System.out.println("-------------" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// 1. ispis ukupnih iznosa
				w_daliukupno = rs.getInt("status");
			}
			if (rs.next()) {
				// 2. mjesto pdv broja
				Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
			}
			// Rows 3 to 7 are skipped without being read.
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			if (rs.next()) {
				// 8. komentar dokumenta
				w_dali_komentar = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				// 9. komentar na kraju
				w_dali_komentar_kraj = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				// 10. ziro racun
				w_dalizirorac = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				// 11. PM
				dali_pm =Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				// 12. sa desne strane
				w_desni_prozor =Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		} // try
		catch (Exception sqle) {
			System.out.println("----greskaaaa---------");
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// citaj obracpp
	private boolean citaj_obracpp(String w_obracpp) {
		// Stores the tax-calculation type name for the document's obracpp code, or placeholder
		// text when no row matches.
		try {
			String sql = ("select sifobrac, " + "        nazobrac "
					+ "  from tobracpp " + " where poduzece = ? "

					+ "   and sifobrac = ? "

					+ "order by 1,2");

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			stmt_read.setInt(2, Integer.parseInt(w_obracpp.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazobracpp = rs.getString("nazobrac");
			} else {
				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
			}
			rs.close();
			stmt_read.close();
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// vrijednost iz tcheck za poduzece, program i id
	private String GetCheck(String pod, String prog, String id) {
		// Returns the sifra value of the tcheck row matching company, program and id. It returns
		// an empty string when no row matches or the query fails.
		String val = "";
		try {

			String sql = (" select * from tcheck  where poduzece = ? "
					+ "   and program  = ? "
					+ "   and id  = ? ");

			System.out.println(sql);

			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			stmt_read1.setInt(1, Integer.parseInt(pod.trim()));
			stmt_read1.setString(2, prog.trim());
			stmt_read1.setString(3, id.trim());
			ResultSet rs1 = stmt_read1.executeQuery();

			if (rs1.next()) {
				val = rs1.getString("sifra");

			}
			System.out.println("pomak strane = " + val);
			rs1.close();
			stmt_read1.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;

	}

	// logo
	private boolean citaj_logo() {
		// Overrides the INI logo settings with the row for this company and w_skladiste. The file
		// name is prefixed with "resources/", so it resolves against the working directory.
		try {

			// citaj opcije vezane uz poduzece i ojedinicu

			String sql = "select *    "
				+ "from tlogo  "
				+ "where poduzece = ? "
				+ "and   oj       = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				logoFile = "resources/" + rs.getString("filelong").trim();
				logoX = rs.getString("logoxl").trim();
				logoY = rs.getString("logoyl").trim();
				logoposX = rs.getString("logoposxl").trim();
				logoposY = rs.getString("logoposyl").trim();
				logoOfset = rs.getString("logoofsetl").trim();

			}

			rs.close();
			stmt_read.close();

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Removes every period from the trimmed text that RFormat.RFormat(val, 0, 18) returns. For
	 * example, a returned "1.234,50" would become "1234,50".
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	public static void main(String[] args) {
		try {
			// The whole report is produced inside the constructor, so the PDF and export are
			// complete once it returns. Any exception from the wait call that follows is swallowed
			// by the empty catch.
			Vp04p01_77 tf = new Vp04p01_77(args);
			try {
				tf.wait(100);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

} // class
