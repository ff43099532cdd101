/*
 * Builds a PDF report, one section per store, that compares for each supplier partner the purchase
 * value of goods received with the purchase value of the stock still held, and prints the
 * difference. main reads positional arguments and IniXml settings, creates a uniquely named PDF in
 * pdfDirectory, opens an A4 document with MyPageEvents attached, runs Report0, then closes the
 * document and the connection and passes the file path to Fun.run. Report0 runs one query and
 * walks rows sorted by store: a partner row is printed when the partner changes, and a store total
 * plus a new page when the store changes. PageHead prints the title and column header for the
 * current store, and MyPageEvents writes the page footer. The methods share state through instance
 * fields (current store and partner, three levels of sums, the connection) and the static document
 * and writer.
 */
package hr.obradex.mpvp.mp70p071;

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

public class Mp70p071_3 {

	/**
	 * Static, so it is shared by all instances; main assigns it before Report0, PageHead and the
	 * page events add content to it.
	 */
	static Document document = null;

	/**
	 * Report0 uses it through fitsPage to decide whether a row still fits on the current page.
	 */
	static PdfWriter writer;

	// varijable koje pune preuzimanje
	public String databaseDirectory = "";

	/**
	 * Starts as pdfDirectory + prefix + "-" + first article code, and is replaced by the temporary
	 * file's canonical path when that file can be created.
	 */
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
	 * Parsed from logoOfset in main and used as the default offset of title tables in
	 * getTableNaslov.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0, used by Fun.GetCheck, citaj_partnera, citaj_trgovinu and citaj_marzu, and
	 * closed in main after the document is closed.
	 */
	public Connection con;

	/**
	 * Prefix of the temporary PDF file name; File.createTempFile needs a prefix of at least three
	 * characters, which this value meets.
	 */
	public String naziv_cjenika = "Kum_dob_zal_";

	/**
	 * Filters taken from args 0 to 6 and kept as strings; w_poduzece and w_godina are bound
	 * trimmed into the query placeholders.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Article range from args 7 and 8, bound as strings to the "between ? and ?" placeholders of
	 * both query branches.
	 */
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

	/**
	 * Store range from args 15 and 16; the values are concatenated straight into the SQL of
	 * Report0 and citaj_marzu.
	 */
	public int w_trgod = 0;
	public int w_trgdo = 0;
	/**
	 * Partner filter from args[19]; 0 selects every partner from the OD_PARTNERA bound up to
	 * 999999, any other value selects only that partner.
	 */
	public int w_sifpart = 0;
	/**
	 * Store of the rows now being printed; 0 means no row has been read yet, which makes the first
	 * row print the page header.
	 */
	public int w_siftrg = 0;
	/**
	 * Read from args 17 and 18 by main only.
	 */
	public int w_brojst = 0;
	public int w_brojstdo = 0;

	public String w_nazmje = "";
	/**
	 * Store name filled by citaj_trgovinu and shown in the page header, cut to at most 35
	 * characters.
	 */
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
	/**
	 * w_partner and w_nazpart hold the pending partner whose row has not been printed yet.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	public int w_partner = 0;
	/**
	 * Three levels of sums: sum_ulaz/sum_zalihe per partner, sum1_* per store, sum2_* for the
	 * whole report; each level is reset only when its own group ends.
	 */
	public double sum_ulaz = 0;

	public double sum_zalihe = 0;
	public double sum1_ulaz = 0;
	public double sum1_zalihe = 0;
	public double sum2_ulaz = 0;
	public double sum2_zalihe = 0;

	/**
	 * Parts of the start date from args[13], read as dd?mm?yyyy: characters 0-1 give the day, 3-4
	 * the month, and everything from index 6 the year.
	 */
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";

	/**
	 * The same parts for the end date from args[14], which also bounds the second query branch.
	 */
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";

	/**
	 * Reads args 0 to 12, 17 and 18 here, and Report0 goes up to args[22], so at least 23
	 * arguments are needed. The order is config, file name, document, report, close document,
	 * close connection, then Fun.run.
	 */
	public void main(String[] args) {
		w_poduzece = args[0]; // 1
		w_nivo = args[1]; // 2
		w_skladiste = args[2]; // 3
		w_trgovina = args[3]; // 4
		w_godina = args[4]; // 5
		w_status = args[5]; // 6
		w_operater = args[6]; // 7
		w_pluod = args[7]; // 8
		w_pludo = args[8]; // 9
		w_porezod = Integer.parseInt(args[9]); // 10
		w_porezdo = Integer.parseInt(args[10]); // 11
		w_rogrod = Integer.parseInt(args[11]); // 12
		w_rogrdo = Integer.parseInt(args[12]); // 13
		w_brojst = Integer.parseInt(args[17]); // 18
		w_brojstdo = Integer.parseInt(args[18]); // 19

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Settings are read after IniXml.IniXml() runs; if that call throws, the trace is printed
		// and reading continues.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name, used only when the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile adds a random part between the prefix and ".pdf", so each run writes
			// a new file in pdfDirectory instead of overwriting the last one; it throws if
			// pdfDirectory is not a writable directory.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath(); // vraća apsolutnu putanju do datoteke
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

		// logoOfset must hold a number; parseFloat throws outside any try here, so main stops
		// before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		// The document uses A4 with 26 pt left and right margins and 25 pt top and bottom margins.
		try {
			// 595 x 842 A4
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event must be set before document.open(), because onOpenDocument creates
			// the font, content byte and template that onEndPage uses.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Stanje zaliha po dobavljacima "));

			document.open();
			Report0(args);

			// Closing the document fires onCloseDocument, which writes the final page count into
			// the footer template, so the file is complete only after this call.
			document.close();
			try {
				// con is null if the connection failed in Report0; the NullPointerException is
				// then caught here and the file is still passed to Fun.run.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
            // Fun.run receives only the finished PDF path.
            String ppp[]={sNameOfPdf};
            Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-reads args 0 to 12, then the dates (13, 14), store range (15, 16), partner (19), sort
	 * flag (20) and stock flag (22). It builds and runs the query and prints the control-break
	 * rows. Any exception ends the whole report at that point; the trace is printed and main still
	 * closes the document.
	 */
	private void Report0(String[] args) {
		try {

			boolean boProlaz = true;

			w_poduzece = args[0]; // 1
			w_nivo = args[1]; // 2
			w_skladiste = args[2]; // 3
			w_trgovina = args[3]; // 4
			w_godina = args[4]; // 5
			w_status = args[5]; // 6
			w_operater = args[6]; // 7
			w_pluod = args[7]; // 8
			w_pludo = args[8]; // 9
			w_porezod = Integer.parseInt(args[9]); // 10
			w_porezdo = Integer.parseInt(args[10]); // 11
			w_rogrod = Integer.parseInt(args[11]); // 12
			w_rogrdo = Integer.parseInt(args[12]); // 13

			// This local w_orderby is used in place of the field of the same name; by default rows
			// are sorted by store and then partner code.
			String w_orderby = " order by t9.siftrg,t9.sifpart ";

			// args[20] equal to 1 sorts partners by name within each store; the store still comes
			// first, which the control break needs.
			if (Integer.parseInt(args[20]) == 1) {
				w_orderby = " order by t9.siftrg, t20.nazpart1 ";
			}

			// These fields feed the date literals in the query, the end-date parameter and
			// citaj_marzu, so Report0 must run before citaj_marzu.
			ddd = args[13].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);

			w_sifpart = Integer.parseInt(args[19]);

			try {
				// If the driver or connection fails, con stays null and the first query call below
				// throws, so nothing but the header events reaches the PDF.
				String databaseDriverName = dbDriver;
				// Load the driver so that we can access the database
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font file at fontpath is embedded with Cp1250 encoding; cour10 is the only font
			// used for data rows.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font font = new Font(wtimes, 8, Font.NORMAL);
			Font font1 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// Stock quantity column shared by both branches; with args[22] set to "1" a negative
			// stock quantity is counted as 0.
			String filter_kolzal = " coalesce(t3.kolzal,0) as kolzalz, ";

			if (args[22].trim().compareTo("1") == 0) {
				filter_kolzal = "  case when (t3.kolzal < 0) then 0  else" +
						" t3.kolzal end as kolzalz , " ;	
			}

			// ulazi u razdoblju (partneri s ulazom) + zalihe po inventuri (partneri bez ulaza)
			String sql = " select t5.siftrg,t5.sifpart, sum(t5.iznos) as izn , "
					+ " sum( case when (t5.kolicina=0) then 0 "
					+ "       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri "
					+ "from ( " + "select  t1.siftrg, t1.sifpart,  t1.sifart, "
					+ " sum(coalesce(t1.kolicina,0) ) as kolicina ,  sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) ) as iznos ,"
					+ " sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ," +
			filter_kolzal + " coalesce(t3.vrizal,0) as vrizalz, " +
					" coalesce(t3.kolula,0) as kolulaz , " + " coalesce(t3.vriula,0) as vriulaz, "
					+ "  1 as koef " + " from  tprista_mp t1  " + "       left join tzalihe_mp t3   on   "
					+ "                 t3.poduzece = t1.poduzece and "
					+ "                 t3.godzal   = t1.godpri   and " + "                 t3.siftrg   = t1.siftrg   and "
					+ "                 t3.sifart   = t1.sifart       "
					+ "       left join tcijene t4   on   " + "                 t4.poduzece = t1.poduzece and "
					+ "                 t4.siftrg   = t1.siftrg   and "
					+ "                 t4.sifart   = t1.sifart       "
					+ " where t1.poduzece = ? and  t1.godpri = ?";

			// In the first branch the inner query groups receipts in the date range per store,
			// partner and article; the outer sum gives izn as quantity times purchase price and
			// vri as the average purchase price times stock quantity. Example: 10 units at 2.00
			// and 5 at 4.00 give 40 over 15 units, about 2.667 each, so 6 units in stock give vri
			// 16.00. Zero quantity gives 0 to avoid division by zero. The partner lower bound
			// comes from Fun.GetCheck and must parse as an int.
			int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp70p01", "OD_PARTNERA").trim());

			// A single partner is filtered by its code; otherwise the range runs from the
			// configured lower bound to 999999.
			if (w_sifpart != 0) {
				sql += " and t1.sifpart = " + w_sifpart;

			} else {
				sql += " and  t1.sifpart " + "  between  "+w_od_sifpart+" and 999999 ";

			}

			// The first branch takes only stock rows with kolula <> 0 and receipts dated between
			// the two dates, which Date.valueOf turns into yyyy-mm-dd literals; a malformed date
			// throws here. The second branch takes stock rows with kolula = 0 and all receipts up
			// to the end date. Its partner comes from tcijene and its izn uses the inventory
			// quantity kolinv. UNION drops rows identical in all four columns.
			sql += " and  t1.siftrg " + "  between  " + w_trgod + " and " + w_trgdo + " and  t1.sifart " + "  between  "
					+ "? and ?"
					+" and  t3.kolula <> 0  "  
					+ " and  t1.datpri  " + "between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
					+ " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
					+ " group by t1.siftrg,t1.sifpart  ,t1.sifart, t3.vrizal"
					+ ", t3.kolzal, t3.vriula, t3.kolula "
					+ " order by t1.siftrg,t1.sifpart "
					+ " ) t5 " 
					+ " group by t5.siftrg,t5.sifpart "
					+ " UNION " 
					+ " select "
					+ " t15.siftrg, t15.sifpart, "
					+ " sum( case when (t15.kolicina=0) then 0 " 
					+ " else  (t15.iznos/t15.kolicina) * t15.kolulaz "
					+ " end) as izn , " 
					+ " sum( case when (t15.kolicina=0) then 0 "  
					+ " else (t15.iznos/t15.kolicina) * t15.kolzalz " 
					+ "  end)  as vri  " 
					+ "  from " 
					+ "(" 
					+ " select " 
					+ " t11.siftrg," 
					+ " t14.sifpart, "  
					+ " t11.sifart, "  
					+ " sum(coalesce(t11.kolicina,0) ) as kolicina , "  
					+ " sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) ) as iznos ," 
					+ " sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ," 
					+ filter_kolzal.replace("t3.", "t13.")  
					+ " coalesce(t13.vrizal,0) as vrizalz, " 
					+ " coalesce(t13.kolinv,0) as kolulaz , " 
					+ " coalesce(t13.vriinv,0) as vriulaz , "  
					+ " 1 as koef " 
					+ " from  tprista_mp t11  " 
					+ "       left join tzalihe_mp t13   on   " 
					+ "                 t13.poduzece = t11.poduzece and "  
					+ "                 t13.godzal   = ?   and " 
					+ "                 t13.siftrg   = t11.siftrg   and " 
					+ "                 t13.sifart   = t11.sifart       " 
					+ "       left join tcijene t14   on   "  
					+ "                 t14.poduzece = t11.poduzece and "  
					+ "                 t14.siftrg   = t11.siftrg   and "  
					+ "                 t14.sifart   = t11.sifart       " 
					+ " where t11.poduzece = ?";


			  // Same partner filter as the first branch, but applied to the tcijene partner code.
			  if (w_sifpart != 0) {
			  sql += " and t14.sifpart = " + w_sifpart ; 
			  
			  } else { 
				  sql += " and  t14.sifpart " + "  between  "+w_od_sifpart+" and 999999 "; 
			  }
			  

			// Both branches use the same year-matched stock rows, so the kolula tests place each
			// stock row in exactly one branch.
			sql += " and  t11.siftrg " + "  between  " + w_trgod + " and " + w_trgdo 
			+ " and  t11.sifart " + "  between  ? and ?"
			+ " and  t13.kolula = 0 "
			+ " and  t11.datpri <= ? "
			+ "  group by t11.siftrg,t14.sifpart  ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv" 
		+ " ) t15 " + " group by  t15.siftrg,t15.sifpart ";

			// The outer query adds the two branches per store and partner, joins the partner name,
			// and drops partner 0 and any partner code that equals a store code in ttrgovin.
			sql = " select  t9.siftrg, t9.sifpart,  t20.nazpart1, sum(t9.izn) as izn , " 
				 + " sum( t9.vri)  as vri   " 
				 + " from ( " + sql + " )  t9  " 
				 + " left join tpartner t20   on t20.poduzece = ? and  t20.sifpart  = t9.sifpart "
				 + " where   t9.sifpart not in (  select siftrg from ttrgovin ) " 
				 + " and     t9.sifpart not in ( 0 ) "
				 + " group by t9.siftrg, t9.sifpart , t20.nazpart1 " + w_orderby;
				 

			// Logs the complete SQL text before the parameters are bound.
			Fun.MyDebug("Mp70p07=" + sql);

			// The placeholder order follows the text order of the SQL: 1 company, 2 year, 3-4
			// article range (first branch), 5 year, 6 company, 7-8 article range, 9 end date (second
			// branch), 10 company for the partner join. Adding a "?" anywhere shifts every index
			// after it.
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
			stmt.setString(10, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			// f_cijena3 prints three decimals with thousands grouping; the separator characters
			// follow the default locale.
			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

			// Starts at 5 and becomes -7 after the first row, so every row printed inside the loop
			// uses -7; 5 applies only to the final row when the query returned nothing.
			float w_ofset = 5;

			// With an empty result set no header is printed and the closing rows show partner 0
			// with zero sums.
			w_siftrg = 0;

			Cell cell = null;

			i = 0;
			while (rs.next()) {

				// The first row sets the pending store and partner and prints the header; PageHead
				// then re-reads the partner name through citaj_partnera.
				if (w_siftrg == 0) {
					w_siftrg = Fun.myGetInt(rs, "siftrg");
					w_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs, "nazpart1");
					PageHead(args);

				}
				// promjena trgovine: zadnji partner, ukupno za trgovinu, nova stranica
				if ((w_siftrg != Fun.myGetInt(rs, "siftrg"))) {
					
					Table datatable= getTable();
					datatable.setOffset(w_ofset);

					cell = new Cell(new Phrase((w_partner) + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((Fun.Convert(w_nazpart)).trim(), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					double razlika = sum_ulaz - sum_zalihe;
					cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// If the row does not fit, a new page and header are started and the offset is
					// set to 5 so the row is not pulled up into the header.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
						datatable.setOffset(5);
						
					}
					document.add(datatable);
					
					// The store total row gets a top border and a positive offset to separate it
					// from the partner rows.
					datatable = getTable();
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(Rectangle.TOP);

					cell = new Cell(new Phrase(("") + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(("U K U P N O ") + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum1_ulaz), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena3.format(sum1_zalihe), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					double razlika1 = sum1_ulaz - sum1_zalihe;
					cell = new Cell(new Phrase(f_cijena3.format(razlika1), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);
					// The new store must be set before PageHead, which looks up the store name
					// through w_siftrg.
					w_siftrg = Fun.myGetInt(rs, "siftrg");
					w_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs, "nazpart1");
					sum_ulaz = 0;
					sum_zalihe = 0;
					sum1_ulaz = 0;
					sum1_zalihe = 0;
					document.newPage();
					PageHead(args);
					}
				// promjena partnera: ispis retka prethodnog partnera
				if ((w_partner != Fun.myGetInt(rs, "sifpart")) ) {
					
					Table datatable= getTable();
					datatable.setOffset(w_ofset);

					cell = new Cell(new Phrase((w_partner) + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((Fun.Convert(w_nazpart)).trim(), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					double razlika = sum_ulaz - sum_zalihe;
					cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
						datatable.setOffset(5);
						
					}
					document.add(datatable);
					
					   
					sum_ulaz = 0;
					sum_zalihe = 0;
					w_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs, "nazpart1");
					}

				// Rows are added after any flush, so the current row counts toward its new partner
				// and store. Example: rows (store 1, partner 5) and (store 1, partner 7) print
				// partner 5 with the first row's values only.
				sum_ulaz += Fun.myGetDouble(rs, "izn");
				sum_zalihe += Fun.myGetDouble(rs, "vri");

				sum1_ulaz += Fun.myGetDouble(rs, "izn");
				sum1_zalihe += Fun.myGetDouble(rs, "vri");

				sum2_ulaz += Fun.myGetDouble(rs, "izn");
				sum2_zalihe += Fun.myGetDouble(rs, "vri");

				// Lowers the gap between partner rows once the first row has been read.
				w_ofset = -7;
			}

			
			// After the loop the pending partner, the last store total and the grand total still
			// have to be printed.
			Table datatable= getTable();
			datatable.setOffset(w_ofset);

			cell = new Cell(new Phrase((w_partner) + "", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((Fun.Convert(w_nazpart)).trim(), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			double razlika = sum_ulaz - sum_zalihe;
			cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				datatable.setOffset(5);
				
			}
			document.add(datatable);
		
		// Closing total for the last store; no new page follows it.
		datatable = getTable();
		datatable.setOffset(10);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP);

		cell = new Cell(new Phrase(("") + "", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(("U K U P N O ") + "", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena3.format(sum1_ulaz), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(f_cijena3.format(sum1_zalihe), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		razlika = sum1_ulaz - sum1_zalihe;
		cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase((" ") + "", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		document.add(datatable);

		// Grand total over every row of the report, taken from sum2_*, which is never reset.
		datatable = getTable();
		datatable.setOffset(10);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP);

		cell = new Cell(new Phrase(("") + "", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("SVEUKUPNO ", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena3.format(sum2_ulaz), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(f_cijena3.format(sum2_zalihe), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		double razlika1 = sum2_ulaz - sum2_zalihe;
		cell = new Cell(new Phrase(f_cijena3.format(razlika1), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		document.add(datatable);
		
		rs.close();
		stmt.close();
		}
		   
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a one-column, full-width table whose default cell border is the bottom edge, with
	 * border width 0.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths2 = {100};

		datatable.setWidths(headerwidths2);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * setWidths scales the values to percentages of the total, so 15/30/15/15/15 (sum 90) become
	 * about 16.7%, 33.3% and 16.7% for each of the other three columns. The array length must
	 * match the five columns or BadElementException is thrown.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		// Keep these widths equal to those in getTableZaglavlje1, or the data columns no longer
		// line up under the header.
		float[] headerwidths2 = { 15, 30, 15, 15, 15 };

		datatable.setWidths(headerwidths2);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Borderless one-column title table with offset F_logoOfset; PageHead sets its own offset on
	 * each title after calling this.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths2 = { 100 };

		datatable.setWidths(headerwidths2);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

		/**
		 * Header table with the same five column widths as getTable, a thin top and bottom border
		 * on the table and each cell, and cell spacing 2.
		 */
		private Table getTableZaglavlje1() throws BadElementException, DocumentException {
			Table datatable = new Table(5);
			datatable.setPadding(0);
			datatable.setSpacing(2);

			float[] headerwidths2 = { 15, 30,15, 15, 15 };

			datatable.setWidths(headerwidths2);

			datatable.setWidth(100);

			datatable.setAutoFillEmptyCells(true);

			datatable.setBorderWidth(0.1f);

			datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
			datatable.setDefaultRowspan(1);

			return datatable;
		}

	/**
	 * Prints the title lines, the store, article and date ranges, the current store's name and the
	 * column header. It is called for the first row, after each store change and whenever a row
	 * does not fit. Any failure is caught and printed, so the page may then lack its header.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font font1 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// citaj_partnera replaces w_nazpart with the tpartner name of w_partner, so the
			// pending partner's name is re-read each time a header is printed.
			citaj_partnera();

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(
					new Phrase((Fun.Convert("Stanje zaliha po dobavljačima (zalihe na današnji dan)")) + "", cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(0);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					(Fun.Convert("Od trgovine " + args[15].trim() + " do " + args[16].trim())) + "", cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Sets the store range fields again from the same arguments Report0 used.
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase((Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim())) + "", cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Local date variables used only for the date line of the header.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "."
							+ dmonth_1 + "." + dyear_1 + ".")) + "",
					cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			// Loads w_naztrg for w_siftrg, so the header shows whichever store is current when
			// PageHead is called.
			citaj_trgovinu(w_siftrg);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase((Fun.Convert("TRGOVINA  " + w_siftrg + " - " + w_naztrg)) + "", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		// zaglavlje tablice
		Table zagtable1 = getTable();
		// The header cells are added in the same order as the data cells: code, name, receipt
		// value, stock value, difference.
		Cell cellz = new Cell(new Phrase((" ") + "", cour10b));
		zagtable1 = getTableZaglavlje1();
		cellz = new Cell(new Phrase((" ") + "", cour10b));
		cellz = new Cell(new Phrase((Fun.Convert("Šifra\n" + " partnera")) + "", cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase((Fun.Convert("Naziv " )) + "", cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase((Fun.Convert("Iznos\n ( nabavna vr. )")) + "", cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase((Fun.Convert("Zalihe\n nabavna vr.")) + "", cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase((Fun.Convert("Razlika \n  ")) + "", cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		zagtable1.setOffset(0); 
		document.add(zagtable1);	

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***************************************************************************************************************************************	
	 * PageFoot	
	 **************************************************************************************************************************************/
	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * Font, direct content and template are created once in onOpenDocument and reused for
		 * every page.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// A 50 x 50 pt template that stays empty until onCloseDocument writes the page
				// total into it.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Writes a small centred signature at the bottom left and "Strana n / " right-aligned to x
		 * = 534, y = 18, then places the template at that same point, so the total appears just
		 * after the slash on every page.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();
			String potpis = "Primjer Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// Because the text is right-aligned to x = 534 and the template starts at x = 534, the
			// two pieces meet exactly.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			// ukupan broj stranica upisuje se u predlozak pri zatvaranju dokumenta
			cb.addTemplate(template, 534, 18);
		}

		/**
		 * Runs once, when the document closes, and fills the template that every footer already
		 * references.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page; with three pages it is
			// 4, so "3" is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/***************************************************************************************************************************************
	 * Citaj opis partnera
	 ********************************************************************************************************************************************/
	private boolean citaj_partnera() {

		// Reads the name of partner w_partner for the current company into w_nazpart, or sets a
		// fixed message when no row matches; it always returns true and prints any SQL error.
		try {
			// The partner code is concatenated into the SQL as an int; only the company is a bound
			// parameter.
			String sql = "select poduzece,        nazpart1    " + "from tpartner  " + "where poduzece = "
					+ "? and   sifpart =  " + w_partner+ " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used.
			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}

			} else
				w_nazpart = "Nije našao partnera";

			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	} // citaj_partnera

	/***************************************************************************************************************************************
	 * Citaj opis Trgovine
	 ********************************************************************************************************************************************/
	private boolean citaj_trgovinu(int trgovina) {

		// Reads the name of the partner linked to the given store in ttrgovin into w_naztrg; it
		// always returns true.
		try {

			String sql = "select t1.poduzece, " + "       t1.siftrg  , " + "       t1.sifpart , "
					+ "       t2.nazpart1    " + "from ttrgovin t1 ,tpartner t2 " + "where t1.poduzece = "
					+ "? and   t1.siftrg   = " + trgovina
					+ " and   t1.poduzece = t2.poduzece" + " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// naziv skracen na 35 znakova, kraci naziv ostaje cijeli
				try {
					// substring(0, 35) throws for names shorter than 35 characters, and the catch
					// then keeps the whole name; a 20-character name stays whole and a
					// 50-character name is cut to 35.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}

			} else
				w_naztrg = "Trgovina misteriozno nestala!";

			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	} // citaj_trgovinu

	/***************************************************************************************************************************************
	 * Funkcija za citanje Marza
	 ********************************************************************************************************************************************/
	private double citaj_marzu(long p_sifart) {
		// Returns the average margin per unit for one article over the store range, the year and
		// the date range; any exception leaves the result at 0.
		double w_result = 0;

		try {
			// Each receipt adds quantity times unit margin, plus quantity times jrabat when
			// formula is 1. Receipts with formula 8 or 9 and above are skipped, and so are those
			// without a positive retail or purchase price.
			String sql = "select    sum(case when (t1.formula=1) " +
					"           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) " +
					"           else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar ," +
					"    sum(t1.kolicina)as  kolicina " +
					" from tprista_mp t1 " + "   where t1.poduzece    = ?" +
					" and   t1.siftrg      between  " + w_trgod + " and " + w_trgdo + " " +
					" and   t1.godpri      = ?" +
					" and   t1.sifart =  " + p_sifart + " and   t1.formula <> 8" +
					" and   t1.mpcije > 0 " +
					" and   t1.jnabvrije > 0 " +
					" and   t1.formula     < 9 "
					+ " and   t1.datpri  " + "between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" + " and '" + 
								Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'";
			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				double w_marza = Fun.myGetDouble(rs, "vri_mar");
				double w_kolcina = Fun.myGetDouble(rs, "kolicina");
				// Total margin divided by total quantity and passed to Fun.round with 2 decimals;
				// for example, 10 units with margin 1.50 and 5 units of formula 1 with margin 2.00
				// and jrabat 0.50 give 27.50 over 15 units, which rounds to 1.83.
				w_result = Fun.round((w_marza / w_kolcina), 2);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}

		return w_result;
	} // citaj_marzu

}
