/*
 * Builds a landscape A4 PDF report that compares planned with realized amounts per account prefix,
 * with an optional semicolon-separated text copy. The constructor reads settings from IniXml and
 * positional arguments, then opens the document. It calls Report0 once, or six times for fixed
 * unit ranges, and finally passes the PDF path to Fun.run. Report0 runs the plan queries and, for
 * each account, calls the citaj_* helpers for the account name, yearly plan, period realization
 * and monthly realization. Each row is emitted through a pisi_red_* method, which reprints
 * PageHead when a row does not fit the page. All of these methods share the instance fields rather
 * than passing values as parameters, so the order of calls matters.
 */
package hr.obradex.gk.gk23p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Gk23p01_119 {
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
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
	float F_logoOfset = 0.0f;
	Connection con;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	String naziv_liste = "Ostvarenje_plana_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_rj_where = "";
	String w_rj_genuine = "";
	String w_konto_where = "";
	String w_rj_od = "";
	String w_rj_do = "";
	String w_outFile = "";
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	DataOutputStream outstream;
	public int w_konto8 = 0;
	String w_rj = "";
	String w_konto = "";
	String w_nazkon = "";
	String w_konto_alokacije = "";
	double w_plan = 0;
	double w_plang = 0;
	/**
	 * Realization for the current row: index 0 holds the whole-period total and indexes 1 to 12
	 * hold calendar months. Only indexes up to max_mjesec are ever written, so later months stay
	 * 0.
	 */
	double w_ostvarenje[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	double w_lani = 0;
	double w_predlani = 0;
	double w_index = 0;
	double w_index1 = 0;
	/**
	 * Running sums for the revenue section (plan label 2); the tr_ fields below hold the expense
	 * section (label 1) and the ts_ fields hold revenue minus expense.
	 */
	double tp_plan = 0;
	double tp_plang = 0;
	double tp_ostvarenje[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	double tp_lani = 0;
	double tp_predlani = 0;
	double tr_plan = 0;
	double tr_plang = 0;
	double tr_ostvarenje[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	double tr_lani = 0;
	double tr_predlani = 0;
	double ts_plan = 0;
	double ts_plang = 0;
	double ts_ostvarenje[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	double ts_lani = 0;
	double ts_predlani = 0;
	double w_index_g_ocek = 0;
	double w_index_g_ostv = 0;
	Date wd_datumod, wd_datumdo;
	String ddd1;
	String dday1;
	String dmonth1;
	String dyear1;
	String novi_datum1;
	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
	/**
	 * Value read by Fun.GetCheck under "PODUZECE"; "USLUGA" and "ODVODNJA" select different unit
	 * titles in getRJ and a different plan filter in citaj_godisnji_plan.
	 */
	String in_out = "";
	String stdateFormat = "dd.MM.yyyy";
	PreparedStatement stmt_ost = null;
	PreparedStatement stmt_ost_lani = null;
	PreparedStatement stmt_naz = null;
	/**
	 * When true, the next pisi_red_konto row gets a positive offset, which leaves a gap before a
	 * new section; that method resets the flag after one use.
	 */
	boolean odmak = false;
	/**
	 * Whole numbers with grouping and no decimals; the same formatter feeds both the PDF cells and
	 * the text file, so both show identical rounding.
	 */
	DecimalFormat fiznos = new DecimalFormat("####,###,##0");
	DecimalFormat findex = new DecimalFormat("####,###,##0");
	DecimalFormat findex1 = new DecimalFormat("####,###,##0.0");
	boolean bcsv = false;
	String outFile = "";
	/**
	 * Length of the account prefix taken by substr in the plan queries: the passed level plus 3,
	 * so argument "0" gives 3-character accounts and "2" gives 5.
	 */
	int w_nivo_konta = 0;
	double zadnji_dan = 0;
	/**
	 * Month number of the end date; it limits the per-month loops and the saldo subtraction in
	 * Report0.
	 */
	int max_mjesec=0;


	/**
	 * Arguments are positional: 0–6 are company, level, warehouse, shop, year, status and
	 * operator; 12–13 are the date strings; 14–15 are SQL fragments appended verbatim to the WHERE
	 * clauses; 16–17 are the unit range; 18 is the text-file path; 19 is the account level; 20 is
	 * the combined-report switch. Missing indexes raise ArrayIndexOutOfBoundsException before any
	 * checks run.
	 */
	public Gk23p01_119(String[] args) throws BMException {
		// Read parameters
		try {
			// A failed configuration load is only printed, so every later get falls back to its
			// default, mostly "N/A".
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

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[12];
		w_datumdo = args[13];
		w_rj_where = args[14];
		// w_rj_where is rewritten for the plan table in Report0, so this copy keeps the original
		// form for the journal-table queries.
		w_rj_genuine = w_rj_where;
		w_konto_where = args[15];

		w_rj_od = args[16];
		w_rj_do = args[17];
		w_outFile = args[18];
		// Integer.parseInt throws here, outside any try, if argument 19 is not numeric.
		w_nivo_konta = Integer.parseInt(args[19]) + 3;
		String skupna_lista=args[20];
		
		// Any non-empty path turns on the text output that Report0 and the row writers append to.
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}
		// Both dates must match the configured dateFormat; a parse failure or a start date after
		// the end date ends construction with a BMException that main shows in a dialog.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// A unique temporary name under pdfDirectory replaces the fixed name built just above;
			// if creation fails, the fixed name is still used.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// Float.parseFloat throws NumberFormatException when logoOfset is absent ("N/A"), and that
		// happens before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
			/*
			 *
			 * To create the Writer and Document objects
			 *
			 */
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			/*
			 *
			 * Step 2: we add a(page event) event to the iTextdocument This way,
			 * we apply the header and footer using an IEventPageevent
			 *
			 */
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page-event object draws the page decoration on every page, independent of the
			// PageHead header tables.
			writer.setPageEvent(events);

			/*
			 *
			 * Step 3: we add metainformation
			 *
			 */
			document.addAuthor("Example Software");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Listanje ostvarenja plana");
			/*
			 * Step 4: We open the document
			 */
			document.open();
			// "0" produces one report for the unit filter passed in; any other value produces six
			// reports, each starting on a new page. The first covers all units (empty filter) and
			// the rest cover fixed unit ranges.
			if(skupna_lista.compareTo("0")==0){
				Report0();
			}else{
				// Report0 reads w_rj_where and copies it into w_rj_genuine itself, so only this
				// field has to be set before each call.
				w_rj_where = "";
				Report0();
				document.newPage();
				w_rj_where = " and t2.rj >= 2110 and t2.rj <= 2340 ";
				w_rj_od = "2110";
				w_rj_do = "2340";
				Report0();
				document.newPage();
				w_rj_where = " and t2.rj >= 3100 and t2.rj <= 3190 ";
				w_rj_od = "3100";
				w_rj_do = "3190";
				Report0();
				document.newPage();
				w_rj_where = " and t2.rj >= 4110 and t2.rj <= 4120 ";
				w_rj_od = "4110";
				w_rj_do = "4120";
				Report0();
				document.newPage();
				w_rj_where = " and t2.rj >= 5110 and t2.rj <= 5150 ";
				w_rj_od = "5110";
				w_rj_do = "5150";
				Report0();
				document.newPage();
				w_rj_where = " and t2.rj >= 6110 and t2.rj <= 6130 ";
				w_rj_od = "6110";
				w_rj_do = "6130";
				Report0();
			}
			/*
			 * Step 5: we close the document
			 */
			document.close();
			// Report0 assigns con on every call, and only the connection left from the last call
			// is closed here.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run receives the path of the finished PDF only after the document is closed.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Produces one complete report section: revenue rows, a revenue total, expense rows, an
	 * expense subtotal, the allocation account rows, the expense total and the saldo. Any
	 * exception inside stops the rest of the section and is only printed, so the constructor
	 * continues with the next section.
	 */
	private void Report0() throws BMException {
		try {
			Calendar cal = Calendar.getInstance();
			
			zadnji_dan = cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 100.0; 
			
			// The section totals are reset on every call so the six combined reports do not carry
			// sums into each other; w_ostvarenje is not reset, but its unused month slots stay
			// zero.
			tp_plan = 0;
			for (int i = 0; i <= 12; i++) {
				tp_ostvarenje[i] = 0;
				tr_ostvarenje[i] = 0;
				ts_ostvarenje[i] = 0;
			}
			tr_plan = 0;
			ts_plan = 0;
			w_rj_genuine = w_rj_where;
				
			try {
				String databaseDriverName = dbDriver;
				// A fresh driver load and connection on each call; if this fails, con keeps its
				// previous value or stays null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			try {
				// Formatting to a fixed dd/MM/yyyy pattern lets fixed substrings pick the parts.
				// Example: 1 March 2023 gives "01/03/2023", so dday "01", dmonth "03", dyear
				// "2023". These feed both the month range and the yyyy-MM-dd literals in the
				// queries.
				ddd = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumod);
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday + "/" + dmonth + "/" + dyear;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}
			try {
				ddd1 = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumdo);
				dday1 = ddd1.substring(0, 2);
				dmonth1 = ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
				max_mjesec=Integer.parseInt(dmonth1);
			} catch (Exception sqlf) {
				novi_datum1 = "  /  /    ";
			}
			try {
				in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
			} catch (Exception e) {
			}
			try {
				// An empty setting becomes an eight-zero account. Later code takes the first
				// w_nivo_konta characters of this value, so it must be at least that long.
				w_konto_alokacije = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "KONTO_ALOKACIJE");
				if(w_konto_alokacije.compareTo("")==0)
					w_konto_alokacije="00000000";
			} catch (Exception e) {
			}	
		
			// Plan rows filter on t1.siforgj, while w_rj_genuine keeps the t2.rj form for the
			// journal table. Example: " and t2.rj >= 2110" becomes " and t1.siforgj >= 2110".
			w_rj_where=w_rj_where.replaceAll("t2.rj","t1.siforgj");
			
			// create statements
			String strsql_pri = "select substr(t1.konto,1,"+w_nivo_konta+") as konto, "+
					"       sum(pliznos) as plan    " +
					"  from tplangk t1              " +
					" where t1.poduzece =   " + w_poduzece +
					"   and t1.godina   =   " + w_godina +
					"   and t1.oznaka   = 2 "+
					"   and t1.mjesec   between "+ dmonth + " and " + dmonth1+
					w_rj_where +
					w_konto_where +
					" group by 1 "+
					" order by 1 ";
			
			// Sets w_konto8, which controls how getKonto cuts account numbers out of the filter
			// for the header.
			read_chk();
			Statement stmt = con.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery(strsql_pri);

			// Izlazne datoteke
			if (boutfile) {
				// The append flag is false only while outstream is still null, so the first
				// section truncates the file and later sections append to it. Each section writes
				// its own column header line.
				outstream = new DataOutputStream(new FileOutputStream(
						w_outFile, outstream != null));
				String rec = "Konto;Naziv konta;Plan;Ostvarenje;"+
				"1. mjesec;2. mjesec;3. mjesec;4. mjesec;5. mjesec;6. mjesec;"+
				"7. mjesec;8. mjesec;9. mjesec;10. mjesec;11. mjesec;12. mjesec;"
						+ CRLF;
				outstream.write(rec.getBytes());
			}

			// printing header table
			PageHead();
			// The query only chooses which account prefixes appear, from plan rows in the selected
			// month range; its summed plan column is never read. The printed plan comes from
			// citaj_godisnji_plan for the whole year.
			while (rs.next()) {
				w_konto=Fun.myGetString(rs, "konto");
				w_nazkon=citaj_naziv_konta(w_konto, 2);
				w_plan = citaj_godisnji_plan(w_konto, 2);
				w_ostvarenje[0] = citaj_ostvarenje(w_konto,2,Integer.parseInt(w_godina));
				tp_ostvarenje[0]+=w_ostvarenje[0];
				// Months after the end month are skipped, so their columns print 0.
				for(int i=1; i<=max_mjesec; i++){
					w_ostvarenje[i] = citaj_ostvarenje_mjeseca(w_konto,2,Integer.parseInt(w_godina),i);
					tp_ostvarenje[i]+=w_ostvarenje[i];
				}
				
				tp_plan += w_plan;
				pisi_red_konto();				
			}
			// The revenue total row is printed before the result set is closed, and the same
			// Statement is then reused for the expense queries.
			pisi_red_ukupno_prihodi();

			rs.close();
			
			strsql_pri = "select substr(t1.konto,1,"+w_nivo_konta+") as konto, "+
			"       sum(pliznos) as plan    " +
			"  from tplangk t1              " +
			" where t1.poduzece =   " + w_poduzece +
			"   and t1.godina   =   " + w_godina +
			"   and t1.oznaka   = 1 "+
			"   and t1.mjesec   between "+ dmonth + " and " + dmonth1+
			w_rj_where +
			w_konto_where +
			" group by 1 "+
			" order by 1 ";
			rs = stmt.executeQuery(strsql_pri);

			// Forces the first expense row to start with a gap below the revenue total.
			odmak = true;
			while (rs.next()) {
				w_konto=Fun.myGetString(rs, "konto");
				// The allocation account, cut to the current prefix length, is excluded from the
				// main expense list. Its rows are handled by the next query and added after the
				// RASHODI subtotal.
				if(w_konto.compareTo(w_konto_alokacije.substring(0,w_nivo_konta))==0){
					continue;
				}
				w_nazkon=citaj_naziv_konta(w_konto, 1);
				w_plan = citaj_godisnji_plan(w_konto, 1); 
				w_ostvarenje[0] = citaj_ostvarenje(w_konto,1,Integer.parseInt(w_godina));
				tr_ostvarenje[0]+=w_ostvarenje[0];
				for(int i=1; i<=max_mjesec; i++){
					w_ostvarenje[i] = citaj_ostvarenje_mjeseca(w_konto,1,Integer.parseInt(w_godina),i);
					tr_ostvarenje[i]+=w_ostvarenje[i];
				}
				tr_plan += w_plan;
				pisi_red_konto();				
			}
			pisi_red_rashodi();

			// Matches the full allocation account exactly, not a prefix, and ignores the user
			// account filter. The RASHODI row therefore excludes these amounts, while UKUPNO
			// RASHODI, printed after this loop, includes them.
			strsql_pri = "select substr(t1.konto,1,"+w_nivo_konta+") as konto, "+
			"       sum(pliznos) as plan    " +
			"  from tplangk t1              " +
			" where t1.poduzece =   " + w_poduzece +
			"   and t1.godina   =   " + w_godina +
			"   and t1.oznaka   = 1 "+
			"   and t1.mjesec   between "+ dmonth + " and " + dmonth1+
			"   and t1.konto    = '" + w_konto_alokacije +"'" +
			w_rj_where +
			" group by 1 "+
			" order by 1 ";
			rs = stmt.executeQuery(strsql_pri);

			odmak = true;
			while (rs.next()) {
				w_konto=Fun.myGetString(rs, "konto");
				w_nazkon=citaj_naziv_konta(w_konto, 1);
				w_plan = citaj_godisnji_plan(w_konto, 1); 
				w_ostvarenje[0] = citaj_ostvarenje(w_konto,1,Integer.parseInt(w_godina));
				tr_ostvarenje[0]+=w_ostvarenje[0];
				for(int i=1; i<=max_mjesec; i++){
					w_ostvarenje[i] = citaj_ostvarenje_mjeseca(w_konto,1,Integer.parseInt(w_godina),i);
					tr_ostvarenje[i]+=w_ostvarenje[i];
				}
				tr_plan += w_plan;
				pisi_red_konto();				
			}
			// Saldo is revenue minus all expenses, allocation included; only months up to
			// max_mjesec are computed, and the rest keep their zero.
			ts_plan=tp_plan-tr_plan;
			for(int i=0; i<=max_mjesec; i++){
				ts_ostvarenje[i]=tp_ostvarenje[i]-tr_ostvarenje[i];
			}
			pisi_red_ukupno_rashodi();
			pisi_red_saldo();
				
			rs.close();
			stmt.close();

			if (boutfile) {
				outstream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Emits one account row from the shared w_konto, w_nazkon, w_plan and w_ostvarenje fields, so
	 * the caller must fill them first. The PDF row has 16 cells: account, name, yearly plan,
	 * period total and 12 months.
	 */
	private void pisi_red_konto(){
		try{
			String red="";
//			Add content
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);	
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			if(odmak){
				odmak=false;
				datatable.setOffset(10f);
			}
			cell = new Cell(new Phrase(w_konto, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_nazkon, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_plan), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Indexes 0 to 12 match table columns 4 to 16.
			for(int i=0; i<=12; i++){
				cell = new Cell(new Phrase(fiznos.format(w_ostvarenje[i]), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	
			}
			// If the row cannot be placed with a 5-point margin, a new page begins and the column
			// headers are drawn again before the row is added.
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
			// The text line carries the same 16 values in the same order, each followed by a
			// semicolon.
			if (boutfile) {

				red += w_konto + ";";
				red += w_nazkon + ";";
				red += fiznos.format(w_plan)+";";
				for(int i=0; i<=12; i++){
					red += fiznos.format(w_ostvarenje[i]) + ";";	
				}
				red += CRLF;
				outstream.write(red.getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Bold total row for revenue: the label spans the account and name columns, so 15 cells fill
	 * the 16-column table.
	 */
	private void pisi_red_ukupno_prihodi(){
		try{
			String red="";
//			Add content
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			
			
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setDefaultCellBorder(Rectangle.TOP);
			// The positive offset separates the total from the rows above; the top border draws a
			// rule over it.
			datatable.setOffset(5f);
			
			cell = new Cell(new Phrase("UKUPNO PRIHODI", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tp_plan), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			for(int i=0; i<=12; i++){
				cell = new Cell(new Phrase(fiznos.format(tp_ostvarenje[i]), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	
			}

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
			
			document.add(datatable);
			
			if (boutfile) {
				red="";
				red += ";UKUPNO PRIHODI;";
				red += fiznos.format(tp_plan)+";";
				for(int i=0; i<=12; i++){
					red += fiznos.format(tp_ostvarenje[i]) + ";";	
				}
				red += CRLF;
				outstream.write(red.getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Subtotal row for expenses, printed before the allocation account rows are added to the tr_
	 * totals.
	 */
	private void pisi_red_rashodi(){
		try{
			String red="";
//			Add content
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setDefaultCellBorder(Rectangle.TOP);
			datatable.setOffset(5f);
			
			cell = new Cell(new Phrase("RASHODI", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_plan), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			for(int i=0; i<=12; i++){
				cell = new Cell(new Phrase(fiznos.format(tr_ostvarenje[i]), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	
			}

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
			
			document.add(datatable);
			
			if (boutfile) {
				red="";
				red += ";RASHODI;";
				red += fiznos.format(tr_plan)+";";
				for(int i=0; i<=12; i++){
					red += fiznos.format(tr_ostvarenje[i]) + ";";	
				}
				red += CRLF;
				outstream.write(red.getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Final expense row, printed after the allocation rows, so it shows the tr_ totals including
	 * them.
	 */
	private void pisi_red_ukupno_rashodi(){
		try{
			String red="";
//			Add content
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			
			
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setDefaultCellBorder(Rectangle.TOP);
			datatable.setOffset(5f);
			
			cell = new Cell(new Phrase("UKUPNO RASHODI", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_plan), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			for(int i=0; i<=12; i++){
				cell = new Cell(new Phrase(fiznos.format(tr_ostvarenje[i]), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	
			}

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
			
			document.add(datatable);
			
			if (boutfile) {
				red="";
				red += ";UKUPNO RASHODI;";
				red += fiznos.format(tr_plan)+";";
				for(int i=0; i<=12; i++){
					red += fiznos.format(tr_ostvarenje[i]) + ";";	
				}
				red += CRLF;
				outstream.write(red.getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Last row of a section, showing the ts_ differences.
	 */
	private void pisi_red_saldo(){
		try{
			String red="";
//			Add content
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			
			
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setDefaultCellBorder(Rectangle.TOP);
			// A zero offset places the saldo directly under the expense total.
			datatable.setOffset(0f);
		
			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ts_plan), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			for(int i=0; i<=12; i++){
				cell = new Cell(new Phrase(fiznos.format(ts_ostvarenje[i]), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	
			}

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
			
			document.add(datatable);
			
			if (boutfile) {
				red="";
				red += ";SALDO;";
				red += fiznos.format(ts_plan)+";";
				for(int i=0; i<=12; i++){
					red += fiznos.format(ts_ostvarenje[i]) + ";";	
				}
				red += CRLF;
				outstream.write(red.getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the shared 16-column layout that every header and data row uses, so all rows line up.
	 * Changing the column count here requires matching changes in every pisi_red_* method and
	 * PageHead.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(16);
		// The negative offset pulls each single-row table up against the previous one, so the
		// stack of tables reads as one grid.
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		// Relative widths total 171: the name column gets 20 and the realization total gets 11,
		// and every other column gets 10.
		float[] headerwidths = { 10f, 20f, 10f, 11f,
				10f, 10f, 10f,10f,  10f, 10f, 10f,10f, 
				 10f, 10f, 10f,10f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer cells, such as the header rows in PageHead, are padded to 16 columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		// Table ends here.
		return datatable;
	}

	
	
	/**
	 * Turns a unit filter into a title line for the header. It expects the form " and col >= A and
	 * col <= B ". Example: " and t1.siforgj >= 3100 and t1.siforgj <= 3190 " gives rjod "3100" and
	 * rjdo "3190".
	 */
	private String getRJ(String where_rj) {
		String result = "";
		
		try{
		// The search for "and" starts at index 5, which skips the leading " and" and finds the one
		// between the two bounds.
		int vece = where_rj.indexOf(">=");
		int manje = where_rj.indexOf("<=");
		// With an empty filter, both substring calls throw and are ignored, so rjod and rjdo stay
		// "0" and are equal. That value reaches the "0" case under USLUGA and "za RJ 0" otherwise.
		int and_2 = where_rj.indexOf("and",5);
		String rjod="0";
		String rjdo="0";
		try{
			rjod = where_rj.substring(vece + 2, and_2).trim();
		}catch(Exception e){
			
		}
		try{
			rjdo = where_rj.substring(manje+2).trim();
		}catch(Exception e){
			
		}
		// Equal bounds mean a single unit: USLUGA and ODVODNJA map known unit numbers to names,
		// and any other unit prints its number. A non-numeric bound throws NumberFormatException,
		// which is caught below and leaves an empty title.
		if (rjod.equals(rjdo)) {
			if (in_out.compareTo("USLUGA") == 0) {
				switch (Integer.parseInt(rjod)) {
				case 2110:
					result = "za " + rjod + " Odvoz";
					break;
				case 2120:
					result = "za " + rjod + " Deponija";
					break;
				case 2150:
					result = "za " + rjod + " Ambala\u017eni";
					break;
					
				case 2230:
					result = "za " + rjod + " Pometanje";
					break;
				case 2340:
					result = "za " + rjod + " Meh. radiona";
					break;
					
				case 3100:
					result = "za " + rjod + " Zajedni\u010dki tro\u0161ak";
					break;
				case 3110:
					result = "za " + rjod + " Ra\u010dunovodstvo i finacije";
					break;
				case 3120:
					result = "za " + rjod + " Uprava";
					break;
				case 3130:
					result = "za " + rjod + " Tehni\u010dka slu\u017eba";
					break;
				case 3140:
					result = "za " + rjod + " Nadzorni odbor";
					break;
				case 3150:
					result = "za " + rjod + " Naknade za bolovanje preko 90 dana";
					break;
				case 3160:
					result = "za " + rjod + " Naknada za smrtni slu\u010daj";
					break;
				case 3170:
					result = "za " + rjod + " Penzioneri";
					break;
				case 3180:
					result = "za " + rjod + " Otpremnine";
					break;
				case 3190:
					result = "za " + rjod + " Pravni i op\u0107i poslovi";
					break;
				case 4110:
					result = "za " + rjod + " Hortikultura";
					break;
				case 4120:
					result = "za " + rjod + " Groblje";
					break;
				case 5110:
					result = "za " + rjod + " Parking";
					break;
				case 5130:
					result = "za " + rjod + " Marina";
					break;
				case 5140:
					result = "za " + rjod + " Tr\u017enica";
					break;
				case 5150:
					result = "za " + rjod + " \u0160koljka";
					break;

				// Under USLUGA, "0" comes from an empty filter and gets the whole-company title.
				default:
					if(rjod.compareTo("0")==0){
						result = "za Komunalac Primjer";	
					}else{
						result = "za RJ " + rjod;
					}
				}
			} else if (in_out.compareTo("ODVODNJA") == 0) {
				switch (Integer.parseInt(rjod)) {
				case 6110:
					result = "za " + rjod + " Tehni\u010dka slu\u017eba";
					break;
				case 6120:
					result = "za " + rjod + " Operativa";
					break;
				case 6130:
					result = "za " + rjod + " Zajedni\u010dki tro\u0161ak";
					break;
				default:
					result = "za RJ " + rjod;
				}
			} else {
				result = "za RJ " + rjod;
			}
		} else if (in_out.compareTo("USLUGA") == 0) {
			if (rjod.compareTo("2110") == 0 && rjdo.compareTo("2150") == 0){
				result = "za 21 - Gospodarenje otpadom"; 
			}else if (rjod.compareTo("2110") == 0 && rjdo.compareTo("2340") == 0){
				result = "za 2 - \u010cisto\u0107a";
			}else if (rjod.compareTo("3100") == 0 && rjdo.compareTo("3190") == 0){
				result = "za 31 - Zajedni\u010dke slu\u017ebe";
			}else if (rjod.compareTo("4110") == 0 && rjdo.compareTo("4120") == 0){
				result = "za 41 - Hortikultura i groblje";
			}else if (rjod.compareTo("5110") == 0 && rjdo.compareTo("5150") == 0){
				result = "za 51 - Komercijalne djelatnosti";
			}else if (rjod.compareTo("6110") == 0 && rjdo.compareTo("6130") == 0){
				result = "za 61 - Otpadne vode";
			}else if (rjod.compareTo("1") == 0 && rjdo.compareTo("9999") == 0){
				result = "za Komunalac Primjer";
			}else {
				result = "za RJ od " +rjod+" do "+rjdo;
			}
		} else if (in_out.compareTo("ODVODNJA") == 0) {
			if (rjod.compareTo("1") == 0 && rjdo.compareTo("9999") == 0){
				result = "za Vodovod Primjer";
			}else {
				result = "za RJ od " +rjod+" do "+rjdo;
			}
		} else {
			result = "za RJ od " +rjod+" do "+rjdo;
		}

		
		}catch (RuntimeException e){
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Sums journal amounts for accounts starting with wkonto, for one label, between the start and
	 * end dates, under the original unit filter. Any failure is printed and returns 0, so a broken
	 * query shows as a zero amount instead of stopping the report.
	 */
	private double citaj_ostvarenje(String wkonto, int oznaka, int godina){
		double result=0;
		Statement st=null;
		ResultSet rs=null;
		try{
			String strsql_ost="";			
			if(in_out.compareTo("USLUGA")==0){
				strsql_ost="select sum(iznos) as ostvarenje "+
				" from tdnev t2                     "+
				" where t2.poduzece =   "+ w_poduzece +
				"   and t2.godina   =   "+ godina +
				"   and t2.konto  like '"+ wkonto+"%'"+
				"   and t2.oznaka   =   "+ oznaka +
				"   and t2.dknjiz between '"+ dyear+"-"+dmonth+"-"+dday+"' and '"+ dyear1+"-"+dmonth1+"-"+dday1+"'"+
				w_rj_genuine;
			}else{
				strsql_ost="select sum(iznos) as ostvarenje   " + 
				"  from tdnev t2                   "+
				" where t2.poduzece =   "+ w_poduzece + 
				"   and t2.godina   =   "+ godina +
				"   and t2.konto  like '"+ wkonto+"%'"+
				"   and t2.oznaka   =   "+ oznaka +
				"   and t2.dknjiz between '"+ dyear+"-"+dmonth+"-"+dday+"' and '"+ dyear1+"-"+dmonth1+"-"+dday1+"'"+
				w_rj_genuine;	
			}
			
			// Each call opens and closes its own Statement, which is one round trip per account.
			st=con.createStatement();
			rs=st.executeQuery(strsql_ost);
			if (rs.next()) { 
				result=Fun.myGetDouble(rs, 1);
			}
			
			rs.close();
			
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			try{rs.close();}catch(Exception et){}
			try{st.close();}catch(Exception et){}
		}
		return result;
	}
	/**
	 * Sums one calendar month of the given year using extract(month). The start and end days do
	 * not limit it, so month columns can include days outside the selected period.
	 */
	private double citaj_ostvarenje_mjeseca(String wkonto, int oznaka, int godina, int mjesec){
		double result=0;
		Statement st=null;
		ResultSet rs=null;
		try{
			String strsql_ost="";			
			strsql_ost="select sum(iznos) as ostvarenje "+
				" from tdnev t2                     "+
				" where t2.poduzece =   "+ w_poduzece +
				"   and t2.godina   =   "+ godina +
				"   and t2.konto  like '"+ wkonto+"%'"+
				"   and t2.oznaka   =   "+ oznaka +
				"   and extract(month from t2.dknjiz) = "+ mjesec+
				w_rj_genuine;			
			st=con.createStatement();
			rs=st.executeQuery(strsql_ost);
			if (rs.next()) { 
				result=Fun.myGetDouble(rs, 1);
			}
			
			rs.close();
			
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			try{rs.close();}catch(Exception et){}
			try{st.close();}catch(Exception et){}
		}
		return result;
	}
	
	/**
	 * Yearly plan for an account prefix with no month filter, so the plan column covers the whole
	 * year whatever dates were chosen. It uses w_rj_where, which at this point already holds the
	 * t1.siforgj form.
	 */
	private double citaj_godisnji_plan(String wkonto, int w_oznaka ) {
		double result = 0;
		Statement st = null;
		ResultSet rs = null;
		String strsql ="";
		try {
			// Under USLUGA, units 6110 and 6120 are always left out of the plan.
			if (in_out.compareTo("USLUGA") == 0) {
				strsql = "select sum(pliznos) as plan     "+ 
				" from tplangk t1               "+
				" where t1.poduzece =   "+ w_poduzece +
				"   and t1.godina   =   "+ w_godina +
				"   and t1.oznaka   =   "+ w_oznaka +
				"   and t1.konto  like '"+ wkonto+"%'"+
				"   and siforgj not in (6110,6120)   "+
				w_rj_where;
			}else {
				strsql = "select sum(pliznos) as plan     "+ 
				" from tplangk t1               "+
				" where t1.poduzece =   "+ w_poduzece +
				"   and t1.godina   =   "+ w_godina +
				"   and t1.oznaka   =   "+ w_oznaka +
				"   and t1.konto  like '"+ wkonto+"%'"+
				w_rj_where;
			}


			st = con.createStatement();
			rs = st.executeQuery(strsql);
			if (rs.next()) {
				result = Fun.myGetDouble(rs, 1);
			}

			rs.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rs.close();
			} catch (Exception et) {
			}
			try {
				st.close();
			} catch (Exception et) {
			}
		}
		return result;
	}

	/**
	 * Looks up the account name by prefix. At the shortest level it reads only label 1 accounts;
	 * at deeper levels it reads accounts with pilir 1 or 2 and appends ",..." when more than one
	 * name matches. An empty string is returned when nothing matches or the query fails.
	 */
	private String citaj_naziv_konta(String wkonto, int oznaka) {
		String result = "";
		Statement st = null;
		ResultSet rs = null;
		try {
			String sql = "";
			if (w_nivo_konta == 3) {
				sql = "select nazkon            " +
				"from tkontpl t2       " +
				"where t2.poduzece =   " + w_poduzece +
				"   and t2.godina   =   " + w_godina +
				"   and t2.oznaka   = 1 "+
				"   and t2.konto  like '" + wkonto + "%'";
			} else {
				sql = "select nazkon            " +
				"from tkontpl t2       " +
				"where t2.poduzece =   " + w_poduzece +
				"   and t2.godina   =   " + w_godina +
				"   and t2.pilir    in (1,2) " +
				"   and t2.konto  like '" + wkonto + "%'";
			}

			st = con.createStatement();
			rs = st.executeQuery(sql);
			if (rs.next()) {
				result = Fun.myGetString(rs, 1).trim();
			}
			// more than one matching account name
			if(w_nivo_konta!=3){
				if (rs.next()) {
					result += ",...";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rs.close();
			} catch (Exception et) {
			}
			try {
				st.close();
			} catch (Exception et) {
			}
		}
		return result;
	}
	/**
	 * Turns the account filter into a header title by cutting the quoted values out of it. When
	 * w_konto8 is 0, two characters before each closing quote are dropped. Example: "and t2.konto
	 * = '12345600'" gives "za konto 123456"; with w_konto8 non-zero it gives "za konto 12345600".
	 */
	private String getKonto(String where_konto){
		String result="";
		String kod="";
		String kdo="";
		where_konto=where_konto.trim();
		try{
			// Filters containing "in" are treated as a value list. The number of apostrophes
			// decides between one value (2 quotes) and several (one opening and one closing quote
			// each).
			if(where_konto.indexOf("in")>=0){
				int ap=0;
				for(int i=0; i<where_konto.length(); i++){
					if(where_konto.charAt(i)=='\'')
						ap++;
				}
				if(ap==2){
					if(w_konto8==0){
						result="za konto "+where_konto.substring(where_konto.indexOf('\'')+1, where_konto.lastIndexOf('\'')-2);
					}else{
						result="za konto "+where_konto.substring(where_konto.indexOf('\'')+1, where_konto.lastIndexOf('\''));
					}
					return result;
				}
				result="za konta ";
				int pos=0;
				int pospom=0;
				// Each pass takes the value from one opening quote to the next quote at least 4
				// characters later. It then moves 11 characters past that opening quote to search
				// for the next value.
				for(int i=1; i<=ap; i+=2){
					pospom=where_konto.indexOf('\'', pos);
					if(w_konto8==0){
						result+=where_konto.substring(pospom+1, where_konto.indexOf('\'', pospom+4)-2)+", ";
					}else{
						result+=where_konto.substring(pospom+1, where_konto.indexOf('\'', pospom+4))+", ";
					}
					pos=pospom+11;
				}
				// Drops the trailing ", " left by the last value.
				result=result.substring(0, result.length()-2);
				return result;
			}
			// Range filters are read by their ">= '" and "<= '" markers; equal bounds print as a
			// single account.
			int vece = where_konto.indexOf(">= '");
			int manje = where_konto.indexOf("<= '");
			int and_2 = where_konto.indexOf("' and",5);
			if(vece!=-1){
				if(w_konto8==0){
					kod = where_konto.substring(vece + 4, and_2 -2).trim();
					kdo = where_konto.substring(manje + 4, where_konto.length()-3).trim();
				}else{
					kod = where_konto.substring(vece + 4, and_2).trim();
					kdo = where_konto.substring(manje + 4, where_konto.length()-1).trim();
				}
				if (kod.equals(kdo)) {
					result = "za konto " + kod;
				} else {
					result = "za konta od " + kod + " do " +kdo;
				}
			}else{
				// Without a range marker, the filter is read as an equality: the value starts
				// three characters after '=' (skipping "= '").
				if(w_konto8==0){
					kod = where_konto.substring(where_konto.indexOf('=')+3, where_konto.length()-3).trim();
				}else{
					kod = where_konto.substring(where_konto.indexOf('=')+3, where_konto.length()-1).trim();
				}
				result = "za konto " + kod;
				
			}
		}catch (RuntimeException e){
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Draws the page header: logo, print date, title, period, unit and account filter lines, and
	 * column captions. It is called once per section and again whenever a row does not fit. Any
	 * failure, such as a missing logo file, is printed and leaves the header incomplete while the
	 * report continues.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			/*
			 * Logo
			 */
			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when the configured size or position is not numeric; a failure partway
			// keeps the values already parsed.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The logo is placed on the direct content at absolute page coordinates, so it does
			// not move with the table flow.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			/**
			 * 1. header - datum
			 */
			Table tablenaslov = getTable();
			Cell cell = null;
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// 13 empty columns push the date into column 14; auto-fill pads the last two.
			cell.setColspan(13);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat),
					times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			/**
			 * 2. header - prazan red
			 */
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(14);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			/**
			 * 3.header - naslov
			 */

			tablenaslov = getTable();
			Cell cellnaslov = null;
			// Level 3, the shortest prefix, gets a different title from the other levels.
			if(w_nivo_konta == 3){
				cellnaslov = new Cell(new Phrase("Interno listanje ostvarenja plana",times10b));
			}else{
				cellnaslov = new Cell(new Phrase("Ostvarenje plana",times10b));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(16);
			cellnaslov.setLeading(10);
			document.add(tablenaslov);	
			
			tablenaslov = getTable();
			cellnaslov = new Cell(
					new Phrase("za razdoblje od " + novi_datum + " do " +novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(16);
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-2f);
			document.add(tablenaslov);
			// naslov za RJ
			tablenaslov = getTable();
			// Called after Report0 has rewritten w_rj_where to the t1.siforgj form; getRJ only
			// looks at the operators and numbers, so either form gives the same title.
			cellnaslov = new Cell(
					new Phrase(getRJ(w_rj_where), times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(16);
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-2f);
			document.add(tablenaslov);
			
			// The account line appears only when an account filter was passed.
			if (w_konto_where.compareTo("") != 0) {
				tablenaslov = getTable();
				cellnaslov = new Cell(
						new Phrase(getKonto(w_konto_where), times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				cellnaslov.setColspan(16);
				cellnaslov.setLeading(10);
				tablenaslov.setOffset(-2f);
				document.add(tablenaslov);
			}

			
			/*
			 * Prvo zaglavlje
			 */
			Table zagtable1 = getTable();
			// Bottom borders draw a rule under the caption row.
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			Cell cellz = null;
			zagtable1.setOffset(-8f);
			cellz = new Cell(new Phrase("Konto",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Kr.Naziv", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);	
			
			cellz = new Cell(new Phrase("Plan "+w_godina+".", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);	
			cellz = new Cell(new Phrase("Ostvarenje "+w_godina+". do " + w_datumdo	, times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);	
			
			// Captions for month columns 1 to 12 are always printed, even for months after the end
			// date.
			for(int i=1; i<=12; i++){
				cellz = new Cell(new Phrase(i + ". mj.", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);	
			}		
			
			document.add(zagtable1);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads w_konto8 from column 5 of the first tchk row for this company and program 'Gk01p01'.
	 * If no row exists or the value is not a number, w_konto8 keeps its previous value, 0 at
	 * first. The method always returns true.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  poduzece     = "
					+ w_poduzece + " and program  = 'Gk01p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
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
	 * Constructing the object produces and opens the whole report. A BMException from the date
	 * checks is printed and shown in an error dialog.
	 */
	public static void main(String args[]) {
		try {
			Gk23p01_119 m = new Gk23p01_119(args);
			try {
				m.wait();
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
