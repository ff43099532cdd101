package hr.obradex.mpvp.mp70p07;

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
 * Builds a PDF stock report from one main SQL query plus per-row lookups. Rows arrive sorted by
 * store and partner, and Report0 turns them into partner rows, store totals and a grand total.
 * PageHead, the table factories and MyPageEvents lay out each page. Instance fields hold both the
 * configuration and the running state of the report loop, so the methods rely on being called from
 * main in its order.
 */
public class Mp70p07_31 {

	/**
	 * Static, so main, Report0, PageHead and the fit checks all share the document and its writer.
	 * Main assigns both before Report0 runs, and Report0 and PageHead expect the document already
	 * open.
	 */
	static Document document = null;
	static PdfWriter writer;

	// ********************************************************************************
	// GLOBALNE varijable koje se pune iz ini datoteke
	// ********************************************************************************
	public String databaseDirectory = ""; // putanja za bazu na serveru
	/**
	 * Starts as a name built from pdfDirectory, the naziv_cjenika prefix and args[7]. Main
	 * replaces it with the canonical path of a fresh temp file when that file can be created.
	 */
	public String sNameOfPdf = ""; // ime i putanja PDF dokumenta
	public String acrobatpath = ""; // putanja za okidanje acroba!
	public String pdfDirectory = ""; // putanja gdje je temp direktorij za PDF
										// dokumente
	public String dbDriver = ""; // pune se iz IniXml.opcije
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
	 * Parsed from logoOfset in main and used by getTableNaslov as the default title offset.
	 * PageHead then sets its own offset on every title table it adds.
	 */
	public float F_logoOfset;

	public Connection con;
	/**
	 * Serves only as the prefix of the temp PDF file name.
	 */
	public String naziv_cjenika = "Kum_dob_zal_";

	// ********************************************************************************
	// VARIJABLE I INPUT PARAMETRI
	// ********************************************************************************
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;
	public int w_siftrg = 0;
	public int w_brojst = 0;
	public int w_brojstdo = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	public int w_partner = 0;
	/**
	 * Per-partner running sums of the izn and vri columns, printed and zeroed at each partner or
	 * store change.
	 */
	public double sum_ulaz = 0;
	public double sum_zalihe = 0;

	/**
	 * Per-store running sums, printed on the U K U P N O line and zeroed only when the store
	 * changes.
	 */
	public double sum1_ulaz = 0;
	public double sum1_zalihe = 0;

	/**
	 * Grand totals over every row; Report0 never resets them.
	 */
	public double sum2_ulaz = 0;
	public double sum2_zalihe = 0;

	// *****************
	// ZA DATUME
	// *****************
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";

	/**
	 * The same split is applied to args[14], the end of the period, which is also the cutoff date
	 * for the second query branch.
	 */
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";

	// ---------------------------------
	/**
	 * Izrada PDF izvjestaja stanja zaliha po dobavljacima
	 * 
	 * @param args
	 */
	public void main(String[] args) {

		// **********************
		// ULAZNI PARAMETRI
        // **********************
		w_poduzece = args[0];	
		w_nivo = args[1];		
		w_skladiste = args[2];	
		w_trgovina = args[3];	
		w_godina = args[4];		
		w_status = args[5];
		w_operater = args[6];

		w_pluod = args[7];		 
		w_pludo = args[8];		

		// These parseInt calls sit outside any try. A non-numeric tax or group bound ends main
		// with a NumberFormatException before the configuration is loaded or a file is created.
		w_porezod = Integer.parseInt(args[9]);		 
		w_porezdo = Integer.parseInt(args[10]);
		
		w_rogrod = Integer.parseInt(args[11]);		
		w_rogrdo = Integer.parseInt(args[12]);
			
		// Main reads indices up to 18, while Report0 and PageHead also read 13 to 16, 19 and 20,
		// so the argument array needs at least 21 entries.
		w_brojst = Integer.parseInt(args[17]);		
		w_brojstdo = Integer.parseInt(args[18]);

		try {

			// A failure to load the configuration is only printed. Every lookup below still runs,
			// passing N/A as its fallback value.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// *****************************************************
		// PODACI IZ INI DATOTCKE
		// *****************************************************
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// **************
		// PDF DATOTEKA
		// **************

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// createTempFile puts a unique part between the prefix and .pdf inside pdfDirectory, so
		// separate runs get separate files. If it fails, the name built above is kept and the run
		// continues with it.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// *************************************
		// LOGO
		// *************************************
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must be a number. A non-numeric value, including the N/A fallback, makes
		// parseFloat throw here, outside any try, so main stops before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		// -------------------------------
		// KRENI
		// -------------------------------

		try {
			// ********************************
			// STVARA SE PDF DOKUMENT
			// ********************************

			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// The writer must be bound before document.open(). The 26/26/25/25 point margins above
			// set the writable area of each A4 page that the fit checks in Report0 measure
			// against.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// Registered before open() so that onOpenDocument runs and creates the font, content
			// byte and template that onEndPage and onCloseDocument use.
			writer.setPageEvent(events);

			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Stanje zaliha po dobavljacima "));

			document.open();

			// Report0 opens the database connection itself and leaves it in con. It is closed here
			// only after document.close(), which triggers onCloseDocument to write the page total.
			Report0(args);
			document.close();

			try {
				// If Report0 never obtained a connection, con is still null and this close throws
				// a NullPointerException, which the catch only prints.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// *******************
			// OKINI ACROBAT
			// *******************
			String ppp[] = { sNameOfPdf };
			// Runs after close, so Fun.run receives the path of the finished file.
			Fun.run(ppp);

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ***************************************************************************************************************
	// **********************************RRRRRRRRRRRRRRRRRRRRRRRRRRR***************************************************
	// ********************************** R E P O R T 0 *************************************************************
	// ********************************** RRRRRRRRRRRRRRRRRRRRRRRRR *************************************************
	// ***************************************************************************************************************

	private void Report0(String[] args) {

		try {

			boolean boProlaz = true;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			w_pluod = args[7];
			w_pludo = args[8];

			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);

			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);

			// ***********************
			// ORDER BY KKLAUZULA
			// ***********************
			String w_orderby = " order by t9.siftrg,t9.sifpart ";
			// Index 20 picks the sort: 1 orders partners by name within each store, and any other
			// number orders them by partner code. The store code always stays the first key,
			// because the loop below treats a change of siftrg as the end of a store block and
			// would otherwise split a store into several blocks.
			if (Integer.parseInt(args[20]) == 1) {
				w_orderby = " order by t9.siftrg, t9.nazpart1 ";
			}

			// These field copies feed the date literals in the main query, get_neoznacene and
			// citaj_marzu. A too-short argument makes substring throw into the outer catch, and
			// then no rows are written.
			ddd = args[13].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]); // OD TRGOVINE
			w_trgdo = Integer.parseInt(args[16]); // DO TRGOVINE

			// args[19] is a single partner code; 0 means all partners from the configured lower
			// bound upward.
			w_sifpart = Integer.parseInt(args[19]);

			// ***********************
			// KONEKCIJA NA BAZU
			// ***********************
			try {
				String databaseDriverName = dbDriver;

				// If loading the driver or connecting fails, the error is only printed and con
				// keeps its previous value, null on a first run. The statement preparation below
				// cannot succeed with a null con, so the report body is not produced.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// *********************
			// FONT
			// *********************
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font courA4 = new Font(wtimes, 8, Font.NORMAL);
			Font courA6 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// First branch, for articles whose stock row has a non-zero kolula. The inner query
			// gives, per store, partner and article, the period quantity, its purchase value with
			// tax, the stock quantity kolzal, and koef, which is the period quantity divided by
			// kolula. The outer level sums iznos into izn and, per article, unit cost times koef
			// times kolzal into vri. Example: 10 units costing 120 with tax, kolula 40 and kolzal
			// 8 give koef 0.25 and vri 12 x 0.25 x 8 = 24.
			String sql = " select t5.siftrg,t5.sifpart, t5.nazpart1, sum(t5.iznos) as izn , "
					+ " sum( case when (t5.kolicina=0) then 0 "
					+ "       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri "
					+ "from ( "
					+ "select  t1.siftrg, t1.sifpart,  t1.sifart,  t2.nazpart1,  sum(coalesce(t1.kolicina,0) ) as kolicina , "
					+ " sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)* (1 + (coalesce(t1.stopapor,0) / 100)) "
					+ "  ) as iznos , sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije , "
					+ "coalesce(t3.kolzal,0) as kolzalz  , "
					+ " coalesce(t3.vrizal,0) as vrizalz, "
					+ " coalesce(t3.kolula,0) as kolulaz , "
					+ " coalesce(t3.vriula,0) as vriulaz, "
					+ "  ( case when (coalesce(t3.kolula,0)=0) then 0 "
					+ "       else ( sum(coalesce(t1.kolicina,0) ) / coalesce(t3.kolula,0) ) end) as koef "
					+ " from  tprista_mp t1 "
					+ "        left join tpartner t2   on  "
					+ "                   t2.poduzece = t1.poduzece and "
					+ "                 t2.sifpart  = t1.sifpart     "
					+ "        left join tzalihe_mp t3   on  "
					+ "                    t3.poduzece = t1.poduzece and "
					+ "                 t3.godzal   = t1.godpri   and "
					+ "                 t3.siftrg   = t1.siftrg   and "
					+ "                 t3.sifart   = t1.sifart       "
					+ " where t1.poduzece = ? and  t1.godpri = ?";

			// ***********************************
			// SELEKCIJA NA PARTNERE
			// ***********************************

			String pom_c = Fun.GetCheck(con, w_poduzece, "Mp70p01","OD_PARTNERA");
			// The configured lower partner bound must be numeric text; otherwise parseInt throws
			// into the outer catch before the query runs.
			int w_od_sifpart = Integer.parseInt(pom_c.trim());

			if (w_sifpart != 0) {
				sql += " and t1.sifpart = " + w_sifpart;
			} else {
				sql += " and  t1.sifpart   between  " + w_od_sifpart + " and 999999 ";
			}

			// Store and partner bounds are concatenated as integers, while the article bounds are
			// placeholders 3 and 4. The kolula <> 0 test also drops rows where the stock join
			// found nothing, because a comparison with NULL is not true. Date.valueOf needs a
			// year-month-day string and throws IllegalArgumentException for badly cut dates; its
			// toString gives the quoted literals.
			sql += " and  t1.siftrg   between  " + w_trgod + " and " + w_trgdo
					+ " and  t1.sifart   between  ? and ? and  t3.kolula <> 0 "
					+ " and  t1.datpri  between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" + " and '"
					+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'";
			// Second branch, after the UNION, for articles whose stock row has kolula = 0, valued
			// with the inventory quantity kolinv instead. Here izn is unit cost times kolinv and
			// vri is unit cost times kolzal. With the same 10 units for 120, kolinv 5 and kolzal 8
			// give izn 60 and vri 96. UNION, unlike UNION ALL, merges a row equal in all five
			// columns to one from the first branch.
			sql += " group by t1.siftrg,t1.sifpart "
					+ ", t2.nazpart1 "
					+ ",t1.sifart, t3.vrizal"
					+ ", t3.kolzal, t3.vriula, t3.kolula "
					+ " order by t1.siftrg,t1.sifpart "
					+ " ) t5 " + " group by t5.siftrg,t5.sifpart , t5.nazpart1 " +

					" UNION " + " select " + " t15.siftrg, t15.sifpart, " + " t15.nazpart1," +

					" sum( case when (t15.kolicina=0) then 0 " + " else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , "
					+
					" sum( case when (t15.kolicina=0) then 0 " + " else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri  "
					+ "  from " + "(" + " select " + " t11.siftrg," + " t11.sifpart, " + " t11.sifart, "
					+ " t12.nazpart1, "
					+ " sum(coalesce(t11.kolicina,0) ) as kolicina , "
					+ " sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) "
					+ "*(1 + (coalesce(t11.stopapor,0) / 100))  ) as iznos ,"
					+ " sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,"
					+ " coalesce(t13.kolzal,0) as kolzalz  , " + " coalesce(t13.vrizal,0) as vrizalz, "
					+ " coalesce(t13.kolinv,0) as kolulaz , " + " coalesce(t13.vriinv,0) as vriulaz , "
					+ "  ( case when (coalesce(t13.kolinv,0)=0) then 0 "
					+ " else "
					+ "    ( sum(coalesce(t11.kolicina,0) ) / coalesce(t13.kolinv,0) ) end) as koef "
					+ " from  tprista_mp t11  "
					+ "       left join tpartner t12   on   "
					+ "                 t12.poduzece = t11.poduzece and "
					+ "                 t12.sifpart  = t11.sifpart      "
					+ "       left join tzalihe_mp t13   on   "
					+ "                 t13.poduzece = t11.poduzece and "
					+ "                 t13.godzal   = ?"
					+ "   and "
					+ "                 t13.siftrg   = t11.siftrg   and "
					+ "                 t13.sifart   = t11.sifart       "
					+ " where t11.poduzece = ?";

			if (w_sifpart != 0) {
				sql += " and t11.sifpart = " + w_sifpart;
			} else {
				sql += " and  t11.sifpart   between  " + w_od_sifpart + " and 999999 ";
			}
			// Unlike the first branch, t11 rows are filtered by no year, only by datpri up to the
			// end date. The year placeholder binds t13.godzal instead.
			sql += " and  t11.siftrg   between  " + w_trgod + " and " + w_trgdo + " and  t11.sifart   between  "
					+ "? and ? and  t13.kolula = 0 "
					+ " and  t11.datpri <= ? "
					+ "  group by t11.siftrg,t11.sifpart "
					+ ", t12.nazpart1 "
					+ ",t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv"
					+ " ) t15 "
					+ " group by  t15.siftrg,t15.sifpart , t15.nazpart1 ";

			// Wrapping both branches and grouping again yields one row per store, partner and
			// name, adding a partner's izn and vri from both branches. w_orderby is appended last
			// so the sort applies to this outer result.
			sql = " select  t9.siftrg, t9.sifpart,  t9.nazpart1, sum(t9.izn) as izn ,  sum( t9.vri)  as vri "
					+ "   from ( " + sql + " )  t9  "
					+ " group by  t9.siftrg, t9.sifpart , t9.nazpart1 " + w_orderby;

			// ********************************************************
			// IZVRSI UPIT
			// ********************************************************
			Fun.MyDebug("Mp70p07=" + sql);

			// Nine placeholders, bound in text order: the first branch's company, year and
			// article range (1-4), then the second branch's stock year, company and article range
			// (5-8) and end date (9). The store and partner ranges and the first branch's dates
			// are written into the text, so adding a "?" anywhere shifts every later index.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_pluod.trim());
			stmt.setString(4, w_pludo.trim());
			stmt.setString(5, w_godina.trim());
			stmt.setString(6, w_poduzece.trim());
			stmt.setString(7, w_pluod.trim());
			stmt.setString(8, w_pludo.trim());
			stmt.setDate(9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
			ResultSet rs = stmt.executeQuery();

			// f_cijena3 prints three decimals with grouping, for example 1234.5 as 1,234.500. The
			// grouping and decimal signs follow the JVM's default locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

			// The first data row sits 5 points below the header. After any row is summed the
			// offset becomes -7 to pack later rows, and a page break sets the row being added back
			// to 5.
			float w_ofset = 5;

			// 0 marks that no store has been seen yet, so the first row triggers the first
			// heading.
			w_siftrg = 0;
			Cell cell_red = null;

			i = 0;

			// Control-break loop. When the store changes, the pending partner row and the store
			// total are printed and a new page starts; when only the partner changes, just the
			// pending partner row is printed. Printing happens before the current row is added to
			// the sums, so each printed row holds only values from its own key.
			while (rs.next()) {

				// *******************************
				// OSIGURAJ podatke za TRGOVINU
				// *******************************
				if (w_siftrg == 0) {
					// The partner must be stored before PageHead runs. PageHead calls
					// citaj_partnera, which reloads w_nazpart for w_partner, and it reads w_siftrg
					// for the store title.
					w_siftrg = Fun.myGetInt(rs, "siftrg");
					w_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs, "nazpart1");
					PageHead(args);
				}

				// The pending partner row is printed with the old store code, so get_neoznacene
				// and the totals still refer to the store that just ended.
				if (w_siftrg != Fun.myGetInt(rs, "siftrg")) {
					

					Table datatable = getTable();
					datatable.setOffset(w_ofset);

					// 1
					cell_red = new Cell(new Phrase("" + w_partner, cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell_red);

					// 2
					cell_red = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell_red);

					// 3
					cell_red = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					// 4
					cell_red = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					// 5
					double razlika = get_neoznacene(w_partner, w_siftrg);

					cell_red = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					// fitsPage checks the table against the space left on the page. If it does not
					// fit, a new page gets a fresh heading and the row is placed 5 points below it
					// instead of using the packed -7 offset.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);

						datatable.setOffset(5);
					}

					document.add(datatable);

					// ***********************
					// UKUPNO PO TRGOVINI
					// ***********************
					datatable = getTable();

					// Store total rows get a 10 point gap and a thin top rule. Column 5 is left
					// blank because the partner-level column 5 values are not summed.
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(Table.TOP);

					// 1
					cell_red = new Cell(new Phrase("", cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell_red);

					// 2
					cell_red = new Cell(new Phrase("U K U P N O ", cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell_red);

					// 3
					cell_red = new Cell(new Phrase(f_cijena3.format(sum1_ulaz), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					// 4
					cell_red = new Cell(new Phrase(f_cijena3.format(sum1_zalihe), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					// 5
					cell_red = new Cell(new Phrase(" ", cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					document.add(datatable);

					// ********************************
					// OSIGURAJ podatke za TRGOVINU
					// ********************************

					
					w_siftrg = Fun.myGetInt(rs, "siftrg");

					// Partner and store sums restart for the new store, while sum2_* continues so
					// the grand total spans all stores.
					sum_ulaz = 0;
					sum_zalihe = 0;

					sum1_ulaz = 0;
					sum1_zalihe = 0;

					// prvi partner nove trgovine
					w_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs, "nazpart1");

					// Each store starts on its own page, under a heading that shows the new store
					// code set just above.
					document.newPage();
					PageHead(args);
				}

				// Right after a store change this test is false for the same row, because
				// w_partner was just set from it.
				if (w_partner != Fun.myGetInt(rs, "sifpart")) {

					// ** SUMA ULAZA I SUMA ZALIHA **

					Table datatable = getTable();

					datatable.setOffset(w_ofset);

					// 1
					cell_red = new Cell(new Phrase("" + w_partner, cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell_red);

					// 2
					cell_red = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell_red);

					// 3
					cell_red = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					// 4
					cell_red = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					// 5
					double razlika = get_neoznacene(w_partner, w_siftrg);

					cell_red = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
					cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell_red);

					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);

						datatable.setOffset(5);
					}

					document.add(datatable);
					// Zeroed after printing and before the current row is added below, so the new
					// partner starts from this row's values.
					sum_ulaz = 0;
					sum_zalihe = 0;

					w_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs, "nazpart1");

				}

				// *****************************************
				// ZBRAJANJE IZNOSA PO PARTNERU, TRGOVINI I UKUPNO
				// *****************************************
				sum_ulaz += Fun.myGetDouble(rs, "izn");
				sum_zalihe += Fun.myGetDouble(rs, "vri");

				// Every row feeds all three levels at once, so partner, store and grand sums are
				// built from the same values.
				sum1_ulaz += Fun.myGetDouble(rs, "izn");
				sum1_zalihe += Fun.myGetDouble(rs, "vri");

				sum2_ulaz += Fun.myGetDouble(rs, "izn");
				sum2_zalihe += Fun.myGetDouble(rs, "vri");

				// Set after the first row so that later partner rows are pulled up.
				w_ofset = -7;

			}

			// After the loop, the last partner row and the last store total are still pending and
			// are printed here. On an empty result PageHead has not run, so a row for partner 0
			// with zero sums and two zero totals are written without a heading.
			Table datatable = getTable();
			datatable.setOffset(w_ofset);

			// 1
			cell_red = new Cell(new Phrase("" + w_partner, cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell_red);

			// 2
			cell_red = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell_red);

			// 3
			cell_red = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);

			// 4
			cell_red = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);

			// 5
			double razlika = get_neoznacene(w_partner, w_siftrg);

			cell_red = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);

				datatable.setOffset(5);
			}

			document.add(datatable);

			// ***********************
			// UKUPNO PO TRGOVINI
			// ***********************
			datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Table.TOP);

			// 1
			cell_red = new Cell(new Phrase("", cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell_red);

			// 2
			cell_red = new Cell(new Phrase("U K U P N O ", cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell_red);

			// 3
			cell_red = new Cell(new Phrase(f_cijena3.format(sum1_ulaz), cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);

			// 4
			cell_red = new Cell(new Phrase(f_cijena3.format(sum1_zalihe), cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);

			// 5
			cell_red = new Cell(new Phrase(" ", cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);				
			
			document.add(datatable);	

			
			
			// Grand total line built from sum2_*, printed once after the last store total.
			datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Table.TOP);

			// 1
			cell_red = new Cell(new Phrase("", cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell_red);

			// 2
			cell_red = new Cell(new Phrase("SVEUKUPNO ", cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell_red);

			// 3
			cell_red = new Cell(new Phrase(f_cijena3.format(sum2_ulaz), cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);

			// 4
			cell_red = new Cell(new Phrase(f_cijena3.format(sum2_zalihe), cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);

			// 5
			cell_red = new Cell(new Phrase(" ", cour10));
			cell_red.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell_red);				
			
			document.add(datatable);
			
			// Closed only on the success path; an exception above skips these calls.
			rs.close();
			stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	} // report 0

	/**
	 * A one-column, full-width table whose only border is a bottom line, giving a horizontal rule
	 * across the page.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		// ************************************************
		// Table #2
		// ************************************************
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 }; // procenti sirine
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);

		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Five borderless columns with widths of 15, 30, 15, 15 and 15 percent of the full width. Both
	 * data rows and total rows use it, and getTableZaglavlje1 uses the same widths, so the values
	 * line up under their headings.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// *********************
		// S I F R A
		// N A Z I V
		// Iznos
		// ----------------------
		// ZALIHE
		// Neozaircene
		// primke
		// *********************

		Table datatable = new Table(5);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 15, 30, 15, 15, 15 }; // procenti sirine
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One borderless, full-width column for title lines. The offset from F_logoOfset is only a
	 * default that PageHead overrides.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// ************************************************
		// Table #2
		// ************************************************
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // procenti sirine
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Uses the same five widths as getTable, with thin top and bottom rules on the table and on
	 * each cell, framing the column header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		
		Table datatable = new Table(5);

		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 15, 30, 15, 15, 15 }; // procenti sirine
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes a footer on every page and fills in the total page count afterwards. Each page gets
	 * its own page number followed by a shared template, and the template is written only when the
	 * document closes, once the total is known.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		// we will put the final number of pages in a template
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		// we initialize a few settings
		public void onOpenDocument(PdfWriter writer, Document document) {

			// Exceptions are swallowed here. If the font cannot be created, bf, cb or template may
			// stay null and the footer code then fails on the first finished page.
			try {

				bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// One template serves the whole document. Every page places this same object, so
				// the number written into it at close appears on all pages.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		public void onEndPage(PdfWriter writer, Document document) {

			// C R N I (___________________) F O O T E R
			cb.beginText();
			String potpis = "Acme Software";
			cb.setFontAndSize(bf, 4);
			// The 4-point label is centred on x 24, y 14. The page text ends at x 534, y 18,
			// exactly where the template is placed, so the total follows the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);

			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page counter is one past the last page, so one is subtracted
			// to get the number of pages written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Writes the page heading: two title lines, the store, article and date ranges, the store
	 * title and the column header row. It runs for the first row, for each new store and at each
	 * page break, and relies on w_partner and w_siftrg being current. Any exception is printed,
	 * the heading is left partial, and the report continues.
	 */
	private void PageHead(String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font courA4 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			
			// Overwrites w_nazpart with the tpartner name for w_partner; row tables already built
			// keep the name they were given.
			citaj_partnera();

			Table tablenaslov;
			Cell cellnaslov;

			// 1
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					Fun.Convert("Stanje zaliha po dobavlja\u010dima (zalihe na dana\u0161nji dan)"), cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);

			// 2
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("sa neizna\u010denim primkama i PDV-om na nabavnu vrijednost"), cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// 3
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine " + args[15].trim() + " do " + args[16].trim()),
					cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Re-parses the same store range that Report0 already parsed, so the values do not
			// change here.
			w_trgod = Integer.parseInt(args[15]); // OD TRGOVINE
			w_trgdo = Integer.parseInt(args[16]); // DO TRGOVINE

			// 4
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// These local copies shadow the date fields, so the heading does not alter the values
			// used by the queries.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			// 5
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "."
					+ " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// 6
			citaj_trgovinu(w_siftrg);

			// w_naztrg was just filled by citaj_trgovinu for the current store code.
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("TRGOVINA  " + w_siftrg + " - " + w_naztrg), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			// ***********************
			// P R V O
			// Z A G L A V L J E
			// ***********************
			zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\n partnera"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv "), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos(+PDV)\n ( nabavna vr. )"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Zalihe(+PDV)\n nabavna vr."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Neozna\u010dene\npr.(+PDV)"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the name of the partner held in the w_partner field, not a parameter, and stores it
	 * in w_nazpart, using a fixed text when no row is found. It returns true in every case, errors
	 * included, so callers cannot tell a failed lookup from a found one.
	 */
	private boolean citaj_partnera() {
		try {

			String sql = "select poduzece,        nazpart1    from tpartner "
					+ " where poduzece = ?"
					+ " and   sifpart =  " + w_partner + " order by sifpart";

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
				w_nazpart = "Nije na\u0161ao partnera";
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
	 * Reads the name of the partner linked to the given store and keeps at most 35 characters of
	 * it in w_naztrg. substring(0, 35) throws for shorter names, and the catch then stores the
	 * full name. A 50-character name is cut to 35, while a 20-character name stays whole. It
	 * returns true in every case.
	 */
	private boolean citaj_trgovinu(int trgovina) {
		try {

			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2"
					+ " where t1.poduzece = ?"
					+ " and   t1.siftrg   = " + trgovina
					+ " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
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
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	/**
	 * Computes the average margin per unit of one article over the store range and period. Each
	 * receipt line contributes quantity times margin, plus quantity times rebate when formula is
	 * 1; the total is divided by the summed quantity and rounded to 2 decimals. Lines with formula
	 * 8 or 9 and above, or without a positive retail or purchase price, are excluded. Any
	 * exception leaves the result at 0.
	 */
	private double citaj_marzu(long p_sifart) {
		double w_result = 0;
		try {
			String sql = "select    sum(case when (t1.formula=1)"
					+ "            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  )"
					+ "            else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar , "
					+ "   sum(t1.kolicina)as  kolicina  "
					+ "from tprista_mp t1  " + "  where t1.poduzece    = ?"
					+ " and   t1.siftrg      between  " + w_trgod + " and " + w_trgdo + " "
					+ " and   t1.godpri      = ? and   t1.sifart =  " + p_sifart
					+ " and   t1.formula <> 8" + " and   t1.mpcije > 0 " + " and   t1.jnabvrije > 0 "
					+ " and   t1.formula     < 9 " + " and   t1.datpri  between '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" + " and '"
					+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'";

			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				double w_marza = Fun.myGetDouble(rs, "vri_mar");
				double w_kolcina = Fun.myGetDouble(rs, "kolicina");

			w_result = Fun.round (w_marza	/ w_kolcina, 2);
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
		}

		return w_result;
	}

	/**
	 * Sums the purchase value with tax of one store's and partner's receipt lines in the report
	 * period whose receipt header in tprigla_mp has ctrl_status 0, rounded to 2 decimals. Each
	 * line counts as quantity x purchase price x (1 + tax rate / 100), for example 3 x 10 x 1.25 =
	 * 37.5. The same line filters as in citaj_marzu apply, and any exception leaves 0.
	 */
	private double get_neoznacene(int p_sifpart, int p_siftrg) {
		double w_result = 0;
		try {

			// The header is matched on company, store, year and receipt number, so the partner
			// filter applies to the receipt header rather than to the line.
			String sql = "select   sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)* (1 + (coalesce(t1.stopapor,0) / 100))   ) as iznos "
					+ " from tprista_mp t1, tprigla_mp t2  "
					+ "  where t1.poduzece    = ?"
					+ " and   t1.siftrg      =  " + p_siftrg + " " 
					+ " and   t1.godpri      = ? and   t1.formula <> 8"
					+ " and   t1.mpcije > 0 " + " and   t1.jnabvrije > 0 "
					+ " and   t1.formula     < 9 " + " and   t1.datpri  between '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" + " and '"
					+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
					+ " and   t1.poduzece    = t2.poduzece  " + " and   t1.siftrg      = t2.siftrg    "
					+ " and   t1.godpri      = t2.godpri    " + " and   t1.bropri      = t2.bropri    "
					+ " and   t2.ctrl_status = 0    " + " and   t2.sifpart     =  " + p_sifpart;

			Fun.MyDebug("neozna\u010deni"+sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				w_result = Fun.round(Fun.myGetDouble(rs, "iznos"),2);
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
		}

		return w_result;
	}

}// klasa
