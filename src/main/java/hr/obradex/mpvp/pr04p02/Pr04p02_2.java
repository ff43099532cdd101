/*
 * Builds a PDF register of bakery production and flour consumption for one company, warehouse and
 * year, optionally limited to one month, and can append a list of incoming flour, mixes and
 * concentrates. main reads eight arguments and the configuration, creates a temporary PDF in the
 * configured directory, runs Report0 on landscape A3 pages and, when a month is given, ReportU on
 * portrait A4 pages, then closes everything and passes the file path to Fun.run. Report0 and
 * ReportU turn query rows into small tables built by getTable and getTableU. Whenever a row does
 * not fit the page they start a new one and repeat PageHead or PageHeadU. All state lives in
 * instance fields, including the open Document, PdfWriter, JDBC connection, header values and
 * running month totals, so the methods depend on that call order on one instance.
 */
package hr.obradex.mpvp.pr04p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.util.Date;

/**
 * Keeps every value in instance fields, so one object renders one report; main is an instance
 * method, so a caller creates the object and passes the argument array itself.
 */
public class Pr04p02_2 {

	/**
	 * Created and opened in main and then shared by every report and header method; nothing may
	 * add content before main opens the document.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Configuration values filled from IniXml.opcije in main; a missing key yields "N/A", except
	 * fontpathb, which falls back to an empty string.
	 */
	String helpDirectory    = "";
	String databaseDirectory= "";
	String sNameOfPdf       = "";
	String acrobatpath      = "";
	String pdfDirectory     = "";
	String dbDriver         = "";
	String dbUrl            = "";
	String dbUser           = "";
	String dbPassword       = "";
	String logoFile         = "";
	String logoX            = "";
	String logoY            = "";
	String logoposX         = "";
	String logoposY         = "";
	String logoOfset        = "";
	String fontpath         = "";
	String fontpathb        = "";
	/**
	 * Pattern used by ReportU to print each receipt date.
	 */
	String stdateFormat     = "dd.MM.yyyy";
	float  F_logoOfset;
	/**
	 * Opened in Report0, reused by ReportU and closed by main after the document is finished.
	 */
	Connection con;

	/**
	 * Prefix for the temporary PDF name and for the fallback name built in main.
	 */
	String naziv_cjenika    = "KEUB_";
	/**
	 * Command-line values kept as strings and parsed with Long.parseLong when bound to a query; a
	 * non-numeric value throws during query setup, the exception is printed and that report
	 * section adds nothing more.
	 */
	String w_poduzece       = "0";
    String w_nivo           = "0";
    String w_skladiste      = "0";
    String w_trgovina       = "0";
    String w_godina         = "0";
    String w_status         = "0";
    String w_operater       = "0";
    String w_where          = "0";
    /**
     * Header values copied from the first result row in Report0 and printed by PageHead; ReportU
     * later overwrites w_nazpart with each supplier name.
     */
    long   w_sifpart        = 0;
    String w_nazpart        = "";
    String w_ulpart         = "";
    int    w_sifmje         = 0;
    String w_nazmje         = "";
    String w_pdvbroj        = "";
    String w_nazskla        = "";
    /**
     * Month of the rows now being printed: PageHead uses it to pick the month name, and Report0
     * compares each row's mjesec with it to detect a month break.
     */
    int    o_mjesec         = 0;
    int    mjesec           = 0;
    int    dan              = 0;
    /**
     * Values of the current day's row: k1001 to k1011 fill the eleven production columns and k1051
     * to k1057 the seven consumption columns, in the order the PageHead header lays them out.
     */
    double k1001            = 0.0;
    double k1002            = 0.0;
    double k1003            = 0.0;
    double k1004            = 0.0;
    double k1005            = 0.0;
    double k1006            = 0.0;
    double k1007            = 0.0;
    double k1008            = 0.0;
    double k1009            = 0.0;
    double k1010            = 0.0;
    double k1011            = 0.0;
    /**
     * Sum of k1001 to k1011 for the current day, shown in the daily total production column;
     * consumption values are not part of it.
     */
    double ukdnevpek        = 0.0;
    double k1051            = 0.0;
    double k1052            = 0.0;
    double k1053            = 0.0;
    double k1054            = 0.0;
    double k1055            = 0.0;
    double k1056            = 0.0;
    double k1057            = 0.0;
    /**
     * Running totals for the current month. Each day row adds to them, and each month break sets
     * them back to zero, so the totals row covers only one month.
     */
    double wu_k1001         = 0.0;
    double wu_k1002         = 0.0;
    double wu_k1003         = 0.0;
    double wu_k1004         = 0.0;
    double wu_k1005         = 0.0;
    double wu_k1006         = 0.0;
    double wu_k1007         = 0.0;
    double wu_k1008         = 0.0;
    double wu_k1009         = 0.0;
    double wu_k1010         = 0.0;
    double wu_k1011         = 0.0;
    double wu_ukdnevpek     = 0.0;
    double wu_k1051         = 0.0;
    double wu_k1052         = 0.0;
    double wu_k1053         = 0.0;
    double wu_k1054         = 0.0;
    double wu_k1055         = 0.0;
    double wu_k1056         = 0.0;
    double wu_k1057         = 0.0;
    /**
     * Fields of the receipt row currently being written by ReportU.
     */
    String w_brdost         = "";
    Date   w_datpri         = null;
    double w_kolicina       = 0.0;
    String w_nazrogr        = "";
    String mj_where         = "";
    int    wbrojac          = 0;
    int    ppppp            = 0;
    int    i                = 0;
    double pom_calc         = 0.0;  
    
    /**
     * Month names indexed directly by month number 1 to 12. Index 0 is an empty string, so month 0
     * prints a blank name; a value above 12 throws inside PageHead, which prints the exception and
     * skips the rest of that header.
     */
    String [] w_mjesecitab = {
    		  ""
    		, "Siječanj"
    		, "Veljača"
    		, "Ožujak"
    		, "Travanj"
    		, "Svibanj"
    		, "Lipanj"
    		, "Srpanj"
    		, "Kolovoz"
    		, "Rujan"
    		, "Listopad"
    		, "Studeni"
    		, "Prosinac"
        };  
   
    
	/**
	 * args[0] to args[7] go to w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status,
	 * w_operater and mj_where in that order. An mj_where of "0" means the whole year and no
	 * receipts section. Fewer than eight arguments throw before any work starts.
	 */
	public void main(String args[]) {

		w_poduzece     	= args[0];
		w_nivo         	= args[1];
		w_skladiste    	= args[2];
		w_trgovina     	= args[3];
		w_godina       	= args[4];
		w_status       	= args[5];
		w_operater     	= args[6];
		mj_where       	= args[7];

		// A failure to load the configuration is only printed, and execution continues with
		// whatever IniXml.opcije then holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
		dbUser           = IniXml.opcije.get("dbUser", "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback output path made of pdfDirectory, prefix, a dash, the trimmed year argument and
		// .pdf. pdfDirectory is joined without a separator, so the configured value needs a
		// trailing one. This name is used only if the temporary file below cannot be created.
		sNameOfPdf       = pdfDirectory + naziv_cjenika + "-" + args[4].trim() +".pdf";


		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		// createTempFile inserts a unique part between the prefix and .pdf inside pdfDirectory, so
		// repeated runs do not overwrite each other; its canonical path then replaces the fallback
		// name.
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		logoFile         = IniXml.opcije.get("logoFile", "N/A");
		logoX            = IniXml.opcije.get("logoX", "N/A");
		logoY            = IniXml.opcije.get("logoY", "N/A");
		logoposX         = IniXml.opcije.get("logoposX", "N/A");
		logoposY         = IniXml.opcije.get("logoposY", "N/A");
		logoOfset        = IniXml.opcije.get("logoOfset", "N/A");
		fontpath         = IniXml.opcije.get("fontpath", "N/A");
		fontpathb        = IniXml.opcije.get("fontpathb", "");

		// logoOfset must hold a number: the "N/A" default makes parseFloat throw here, outside any
		// try, and main ends before a document is created.
		F_logoOfset     = Float.parseFloat(logoOfset);

		try {

			// Landscape A3 with 26-point side margins and 25-point top and bottom margins gives
			// the twenty-column register its width.
			document = new Document(PageSize.A3.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The events object stays in a local so it can be attached again after Report0 has
			// run.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("PR java ver. 1.00");
			document.addSubject(Fun.Convert("Knjiga utro{ka bra{na"));
			// Metadata and the writer are set up before open, which starts the first page.
			document.open();
			// generating main page - page 1
			writer.setPageEvent(null);

			// Page events were detached just before this call, so the pages Report0 produces are
			// written without the events object. Report0 also opens the connection that ReportU
			// later needs.
			Report0();

			// The new size takes effect only from the next page, so newPage must follow before the
			// events are reattached and the receipts list begins on a portrait A4 page.
			document.setPageSize(PageSize.A4);
			document.newPage();
			writer.setPageEvent(events);
			// ReportU binds mj_where as its month parameter, so it runs only when a month was
			// given.
			if (mj_where.compareTo("0") != 0) {
				this.ReportU();
			}
			// Closing the document completes the PDF file, which must happen before its path is
			// handed on below.
			document.close();

    		try {
    			// If Report0 never opened the connection, the exception raised here is printed and
    			// the file is still passed on.
    			con.close();
    		} catch(Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		}

    		String[] ppp = { sNameOfPdf };
    		// Passes the finished file's path to Fun.run as a one-element array.
    		Fun.run(ppp);

		} catch(Exception e) {
			e.printStackTrace();
		}

		return ;

	} // end of main

	/**
	 * Reads the register rows ordered by month and day and writes them one day per table. A header
	 * opens each month and each continued page, and a bold totals row closes each month. Any
	 * failure, including an empty result, is printed by the final catch and stops the section at
	 * that point.
	 */
	private void Report0() {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// Loads the configured JDBC driver class by name before asking DriverManager for the
			// connection; a failure is rethrown as BMException, which the outer catch prints.
			if (true) {
				try {
					String databaseDriverName = dbDriver;
					System.out.println(databaseDriverName);
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(Fun.Convert("Gre{ka baze: " + sqle.getMessage()));
				}
			}

			// CP1250 encoding with embedding lets the configured font render Croatian letters such
			// as š and č in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font cour8    = new Font(wtimes, 8, Font.NORMAL);

			// Joins each tkeub row to its warehouse name, to the tpartner row whose sifpart equals
			// the warehouse code, and to that partner's place name. Left joins keep register rows
			// whose lookups find nothing.
			String sql = "select "
					+ "   t1.mjesec   "
					+ " , t1.dan      "
					+ " , t1.k1001    "
					+ " , t1.k1002    "
					+ " , t1.k1003    "
					+ " , t1.k1004    "
					+ " , t1.k1005    "
					+ " , t1.k1006    "
					+ " , t1.k1007    "
					+ " , t1.k1008    "
					+ " , t1.k1009    "
					+ " , t1.k1010    "
					+ " , t1.k1011    "
					+ " , t1.k1051    "
					+ " , t1.k1052    "
					+ " , t1.k1053    "
					+ " , t1.k1054    "
					+ " , t1.k1055    "
					+ " , t1.k1056    "
					+ " , t1.k1057    "
					+ " , t2.nazskla  "
					+ " , t3.nazpart1 "
					+ " , t3.nazpart2 "
					+ " , t3.ulpart   "
					+ " , t3.sifmje   "
					+ " , t3.pdvbroj  "
					+ " , t4.nazmje   "
					+ "   from tkeub t1 "
					+ "    left join tskladis t2 on      "
					+ "          t2.poduzece=t1.poduzece and    "
					+ "        t2.sifskla=t1.sifskla   "
					+ "    left join tpartner t3 on      "
					+ "          t3.poduzece=t1.poduzece and    "
					+ "        t3.sifpart=t1.sifskla   "
					+ "     left join tmjesto t4 on      "
					+ "          t4.sifmje=t3.sifmje  "
					+ " where "
					+ "      t1.poduzece = ?"
					+ " and  t1.sifskla  = ?"
					+ " and  t1.godina   = ?"
					;

			// The month condition and its fourth parameter are added under the same test, so
			// parameter positions stay aligned: mj_where "3" gives four parameters, "0" only
			// three.
			if (mj_where.compareTo("0") != 0) {
				sql += " and  t1.mjesec   = ?";
			}
			sql += " order by t1.mjesec, t1.dan";

			// A scroll-insensitive result set is required because the first row is read for the
			// header fields and then rewound with beforeFirst.
			stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_skladiste.trim()));
			stmt.setLong(3, Long.parseLong(w_godina.trim()));
			if (mj_where.compareTo("0") != 0) {
				stmt.setLong(4, Long.parseLong(mj_where.trim()));
			}
			rs = stmt.executeQuery();
			// An empty register raises BMException before any page content is added.
			if (!rs.next()){
				throw new BMException(Fun.Convert("Knjiga nije popunjena (nema stavaka)?"));
			}


			w_sifpart   = Fun.Str2Int(w_skladiste);
			// Header values come from the first row only, so every page header shows the same
			// partner, address and plant.
			w_nazpart   = (Fun.myGetString(rs, "nazpart1")).trim() + " " + (Fun.myGetString(rs, "nazpart2")).trim();
			w_nazpart   = w_nazpart.trim();
			w_ulpart    = (Fun.myGetString(rs, "ulpart")).trim();
			w_sifmje    = Fun.myGetInt(rs,"sifmje");
			w_nazmje    = (Fun.myGetString(rs, "nazmje")).trim();
			w_pdvbroj   = (Fun.myGetString(rs, "pdvbroj")).trim();
			w_nazskla   = (Fun.myGetString(rs, "nazskla")).trim();
			// Starting o_mjesec at the first row's month means the first loop pass never triggers
			// a month break, so datatable is always non-null when UkupnoMjesec receives it.
			o_mjesec    = Fun.myGetInt(rs,"mjesec");


			// Rewinds so the loop reads the first row again, this time as a day line.
			rs.beforeFirst();

			Cell cell = null;
			Table datatable = null;

			PageHead();

			boolean prikazi0 = true;
			float hdlead = 10;

			while (rs.next()) {
				mjesec = Fun.myGetInt(rs,"mjesec");
				// At a month break, the pending last-day table gets the totals row appended and is
				// placed on the current page, or on a new page after a fresh header. The new month
				// then starts on its own page, with its header and zeroed totals. Example: rows
				// for months 1, 1, 2 give two day lines and a totals row on January's page, then
				// the month-2 row on a new page.
				if (mjesec != o_mjesec) {
					UkupnoMjesec(datatable);
					// fitsPage with a 5-point margin checks whether the table still fits below the
					// current position; if not, a new page with the repeated header is started
					// first.
					if (!writer.fitsPage(datatable, 5f)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;

					o_mjesec = mjesec;
					document.newPage();
					PageHead();
					wu_k1001    = 0.0;
					wu_k1002    = 0.0;
					wu_k1003    = 0.0;
					wu_k1004    = 0.0;
					wu_k1005    = 0.0;
					wu_k1006    = 0.0;
					wu_k1007    = 0.0;
					wu_k1008    = 0.0;
					wu_k1009    = 0.0;
					wu_k1010    = 0.0;
					wu_k1011    = 0.0;
					wu_k1051    = 0.0;
					wu_k1052    = 0.0;
					wu_k1053    = 0.0;
					wu_k1054    = 0.0;
					wu_k1055    = 0.0;
					wu_k1056    = 0.0;
					wu_k1057    = 0.0;
					wu_ukdnevpek= 0.0;
				}

				// Each day's row is held in datatable until the next row arrives. The last row of
				// a month is therefore still unwritten when a month break appends the totals into
				// the same table, and both move to a new page together.
				if (datatable != null) {
					if (!writer.fitsPage(datatable, 5f)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;
				}

				datatable = getTable();
				// Reads the day number and all eighteen quantities of this row by column name.
				dan = Fun.myGetInt(rs,"dan");
				k1001 = Fun.myGetDouble(rs,"k1001");
				k1002 = Fun.myGetDouble(rs,"k1002");
				k1003 = Fun.myGetDouble(rs,"k1003");
				k1004 = Fun.myGetDouble(rs,"k1004");
				k1005 = Fun.myGetDouble(rs,"k1005");
				k1006 = Fun.myGetDouble(rs,"k1006");
				k1007 = Fun.myGetDouble(rs,"k1007");
				k1008 = Fun.myGetDouble(rs,"k1008");
				k1009 = Fun.myGetDouble(rs,"k1009");
				k1010 = Fun.myGetDouble(rs,"k1010");
				k1011 = Fun.myGetDouble(rs,"k1011");
				k1051 = Fun.myGetDouble(rs,"k1051");
				k1052 = Fun.myGetDouble(rs,"k1052");
				k1053 = Fun.myGetDouble(rs,"k1053");
				k1054 = Fun.myGetDouble(rs,"k1054");
				k1055 = Fun.myGetDouble(rs,"k1055");
				k1056 = Fun.myGetDouble(rs,"k1056");
				k1057 = Fun.myGetDouble(rs,"k1057");

				// a day with all quantities zero shows empty cells instead of zeros
				if ( Math.abs(k1001) < 0.01
			    	&& Math.abs(k1002) < 0.01
			    	&& Math.abs(k1003) < 0.01
			    	&& Math.abs(k1004) < 0.01
			    	&& Math.abs(k1005) < 0.01
			    	&& Math.abs(k1006) < 0.01
			    	&& Math.abs(k1007) < 0.01
			    	&& Math.abs(k1008) < 0.01
			    	&& Math.abs(k1009) < 0.01
			    	&& Math.abs(k1010) < 0.01
			    	&& Math.abs(k1011) < 0.01
					&& Math.abs(k1051) < 0.01
					&& Math.abs(k1052) < 0.01
					&& Math.abs(k1053) < 0.01
					&& Math.abs(k1054) < 0.01
					&& Math.abs(k1055) < 0.01
					&& Math.abs(k1056) < 0.01
					&& Math.abs(k1057) < 0.01
					) 
				{
					// The threshold is the same 0.01 that FmtKol uses. Example: a day where every
					// value is 0.004 prints only its day number. A day with k1001 = 50 and all
					// others zero prints the formatted 50 and "0,00" in the other columns.
					prikazi0 = false;
				} else {
					prikazi0 = true;
				}
				
				// Example: k1001 = 120 and k1009 = 30, with the other production values zero, give
				// ukdnevpek = 150.
				ukdnevpek = k1001 +
						    k1002 +
						    k1003 +
						    k1004 +
						    k1005 +
						    k1006 +
						    k1007 +
						    k1008 +
						    k1009 +
						    k1010 +
						    k1011;

				// A fresh twenty-column table holds only this day's row.
				datatable = getTable();
		        // Cells go in header order: the day, eleven production values, the daily total,
		        // then seven consumption values, filling exactly the twenty columns of one row.
		        cell = new Cell(new Phrase("" + dan, cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1001,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1002,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1003,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1004,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1005,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1006,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1007,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1008,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1009,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1010,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1011,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(ukdnevpek,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1051,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1052,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1053,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1054,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1055,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1056,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		        cell = new Cell(new Phrase(FmtKol(k1057,prikazi0), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											
		       
		        // This day is added to the totals after its row is built, so a later month break
		        // includes it in the totals row it appends.
		        wu_k1001    += k1001   ;
				wu_k1002    += k1002   ;
				wu_k1003    += k1003   ;
				wu_k1004    += k1004   ;
				wu_k1005    += k1005   ;
				wu_k1006    += k1006   ;
				wu_k1007    += k1007   ;
				wu_k1008    += k1008   ;
				wu_k1009    += k1009   ;
				wu_k1010    += k1010   ;
				wu_k1011    += k1011   ;
				wu_k1051    += k1051   ;
				wu_k1052    += k1052   ;
				wu_k1053    += k1053   ;
				wu_k1054    += k1054   ;
				wu_k1055    += k1055   ;
				wu_k1056    += k1056   ;
				wu_k1057    += k1057   ;
				wu_ukdnevpek+= ukdnevpek   ;
		    }

			// After the loop, the last month's pending day table gets its totals row and is
			// written, with the same page-fit check as inside the loop.
			UkupnoMjesec(datatable);
			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();


		} catch(Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Values whose absolute size is below 0.01 count as zero. They print as "0,00" when disp0 is
	 * true and as an empty string otherwise. Any other value is formatted by RFormat.RFormat with
	 * arguments 0 and 18 and then trimmed. Example: 0.005 with disp0 false gives "", and -0.009
	 * with disp0 true gives "0,00".
	 */
	String FmtKol(double kol, boolean disp0) {
		if (Math.abs(kol) < 0.01) {
			if (disp0) return "0,00";
			else       return "";
		} else return RFormat.RFormat(kol,0,18).trim();
		
	}

	/**
	 * Appends a bold row to the given table: "Ukupno", then nineteen values from the wu_ totals in
	 * the same column order as the day rows. prikazi0 stays true, so a zero total prints "0,00"
	 * rather than a blank. The bold font is loaded on every call, and any failure is only printed.
	 */
	private void UkupnoMjesec(Table datatable) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
			Font times8b  = new Font(wtimesb, 8, Font.BOLD);
			boolean prikazi0 = true;
            Cell cell = null;

			cell = new Cell(new Phrase("Ukupno", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1001    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1002    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1003    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1004    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1005    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1006    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1007    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1008    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1009    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1010    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1011    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_ukdnevpek,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1051    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1052    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1053    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1054    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1055    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1056    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(FmtKol(this.wu_k1057    ,prikazi0), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}




	/**
	 * Creates the twenty-column table used for header blocks and for every day row, so all parts
	 * of the register share column positions. Relative widths give the day column 3.5 against 5
	 * for each of the other nineteen, 98.5 in total, stretched to full width. The negative offset
	 * pulls each table up against the one before, so the separate day tables read as one grid, and
	 * short rows are filled with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(20);
		datatable.setOffset(-8);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		//***** 1 ********* 2 ********* 3 ********* 4 ********* 5 ********* 6 ********* 7 ********* 8 ********* 9 ********* 10 ******** 11 ******** 12 ******** 13 ******** 14 ******** 15 ******** 16 ******** 17 ******** 18 ******** 19 ******** 20 ********
		float[] headerwidths = { 3.5f     , 5f       , 5f       , 5f       , 5f       , 5f       , 5f       , 5f      , 5f       , 5f       , 5f       , 5f       , 5f       , 5f       , 5f        , 5f       , 5f       , 5f       , 5f       , 5f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Writes three blocks separated by small 4-point blank paragraphs. The first is an
	 * identification table with name, address, plant, MB and month from the header fields, then
	 * comes the centred title, then the three-row column header of the register. Each
	 * identification row spans exactly 20 columns: 20, then 12 plus 8, then 12 plus 8. An
	 * exception is printed, and whatever was not yet added is skipped.
	 */
	private void PageHead() {


		try {
			BaseFont wtimes    = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			BaseFont wtimesb   = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
			Font cour4u          = new Font(wtimes, 4, Font.NORMAL);
			Font cour8b          = new Font(wtimesb, 8, Font.BOLD);
			Font cour10        = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			float hdlead = 10;
			Table table  = getTable();
			Cell  cell   = new Cell(new Phrase("1. NAZIV/IME I PREZIME: " + w_nazpart, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setLeading(hdlead);
	        cell.setColspan(20);
	        table.addCell(cell);

			cell = new Cell(new Phrase("2. ADRESA: " + w_ulpart + ", " + w_sifmje + " "
										+ w_nazmje, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setLeading(hdlead);
	        cell.setColspan(12);
	        table.addCell(cell);
	        
	        cell = new Cell(new Phrase("4. POGON: " + w_nazskla, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setLeading(hdlead);
	        cell.setColspan(8);
	        table.addCell(cell);

	        cell = new Cell(new Phrase("3. MB/MBG: " + w_pdvbroj, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setLeading(hdlead);
	        cell.setColspan(12);
	        table.addCell(cell);
	        
			// o_mjesec indexes the month-name table directly, so it must stay between 0 and 12.
			cell = new Cell(new Phrase("5. MJESEC: " + w_mjesecitab[o_mjesec], cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setLeading(hdlead);
	        cell.setColspan(8);
	        table.addCell(cell);

	        document.add(newLine);
	        document.add(newLine);
	        document.add(table);
	        document.add(newLine);
	        document.add(newLine);
	        document.add(newLine);
	        document.add(newLine);

	        table  = getTable();
    		cell = new Cell(new Phrase("EVIDENCIJA PEKARSKE PROIZVODNJE, NABAVE I POTROŠNJE BRAŠNA", cour_naslov_b));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cell.setBorder(Rectangle.NO_BORDER);
	        cell.setColspan(20);
	        table.addCell(cell);
	        document.add(table);

	        document.add(newLine);
	        document.add(newLine);
	        document.add(newLine);

	        // Nadnevak spans all three header rows. The first row splits into production across 12
	        // columns and consumption across 7, which with the day column makes 20.
	        table  = getTable();
    		cell = new Cell(new Phrase("\nNadnevak", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setRowspan(3);
	        table.addCell(cell);
	        
    		cell = new Cell(new Phrase("P E K A R S K A   P R O I Z V O D N J A   (kg)", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(12);
	        table.addCell(cell);
	        
    		cell = new Cell(new Phrase("P O T R O Š N J A  (kg)", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(7);
	        table.addCell(cell);

    		// 2. row
    		cell = new Cell(new Phrase("K r u h", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(7);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Pecivo i drugi pek. proizvodi", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(4);
	        table.addCell(cell);

    		// Rowspan 2 keeps this cell, and those for Gotove smjese and Koncentrati, in place
    		// through the third row as well.
    		cell = new Cell(new Phrase("Ukupna\ndnevna\nproizvodnja", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setRowspan(2);
            cell.setLeading(hdlead);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("B r a š n o", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(5);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Gotove\nsmjese", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setRowspan(2);
            cell.setLeading(hdlead);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Koncentrati", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setRowspan(2);
            cell.setLeading(hdlead);
	        table.addCell(cell);

    		// Third row: with Nadnevak, Ukupna, Gotove smjese and Koncentrati already holding
    		// their columns through rowspans, 16 cells remain. They are seven bread types, four
    		// pastry and other columns, then five flour types.
    		cell = new Cell(new Phrase("Bijeli ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Polubijeli ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Crni ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Raženi ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Kukuruzni ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Miješani ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Posebni ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Pecivo ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Ostali\nproizvodi", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(hdlead);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Iz got.\nsmjese", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(hdlead);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Iz\nkoncent.", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(hdlead);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Bijelo ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Polubijelo ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Crno ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Raženo ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Kukuruzno ", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);

	        document.add(table);
			


		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Lists incoming goods for the chosen month. A first query finds one source warehouse code,
	 * sifsklaiz, linked through tnormgla to articles issued from the selected warehouse in the
	 * year. A second lists receipts into that warehouse whose article group is 1051 to 1057, the
	 * same numbers that end the consumption field names. Without a linked warehouse or without
	 * receipts it returns, having added nothing, not even a header.
	 */
	private void ReportU() {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql   = "";
		int u_skladiste = 0;

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font cour8    = new Font(wtimes, 8, Font.NORMAL);

			// limit 1 keeps a single code even when several norm rows match, so receipts are read
			// from one warehouse only.
			sql = "select   distinct t2.sifsklaiz " // ulaz
				+ "  from tizdsta_vp t1, tnormgla t2 "
					+ " where       "
					+ "      t1.poduzece  = ?"
					+ "  and t1.sifskla   = ?"
					+ "  and t1.godizd    = ?"
					+ "  and t2.poduzece  = t1.poduzece  "
					+ "  and t2.sifnorm1  = t1.sifart    "
					+ "limit 1"
					;
			
			stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_skladiste.trim()));
			stmt.setLong(3, Long.parseLong(w_godina.trim()));
			rs = stmt.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt.close();
				return;
			} else {
				u_skladiste = Fun.myGetInt(rs, "sifsklaiz"); 
				rs.close();
				stmt.close();
			}

			// Joins each receipt line to its article, article group, receipt header and supplier.
			// The month comes from the header's datpri, while the year comes from the line's
			// godpri.
			sql = "select "
					+ "   t5.nazpart1,   "
					+ "   t5.nazpart2,   "
					+ "   t4.brdost  ,   "
					+ "   t1.datpri  ,   "
					+ "   t2.sifrogr ,   "
					+ "   t3.nazrogr ,   "
					+ "   t1.kolicina    "
					+ " from tprista_vp t1 "
					+ "      left join tartikli t2 on   "
					+ "         t2.poduzece  = t1.poduzece and "
					+ "         t2.sifart    = t1.sifart      " 
					+ "      left join trobgrup t3 on   "
					+ "         t3.poduzece  = t1.poduzece and "
					+ "         t3.sifrogr   = t2.sifrogr   "
					+ "       left join tprigla_vp t4 on   "
					+ "         t4.poduzece  = t1.poduzece and "
					+ "         t4.sifskla   = t1.sifskla  and "
					+ "         t4.godpri    = t1.godpri   and "
					+ "         t4.bropri    = t1.bropri       "
					+ "      left join tpartner t5 on   "
					+ "         t5.poduzece  = t1.poduzece and "
					+ "         t5.sifpart   = t4.sifpart  "
					+ " where       "
					+ "      t1.poduzece  = ?"
					+ "  and t1.sifskla   = ?"
					+ "  and t1.godpri    = ?"
					+ "  and extract(month from t4.datpri) = ?"
					+ "  and t2.sifrogr in (1051,1052,1053,1054,1055,1056,1057) "
				    + "order by " 
				    + "   t1.datpri"
					;

			stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			// The warehouse bound here is the one found by the first query, not w_skladiste.
			stmt.setInt(2, u_skladiste);
			stmt.setLong(3, Long.parseLong(w_godina.trim()));
			// mj_where must parse as a number; main calls this method only when it is not "0".
			stmt.setLong(4, Long.parseLong(mj_where.trim()));
			rs = stmt.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt.close();
				return;
			}

			// Rewinds after the emptiness check so the loop starts from the first receipt.
			rs.beforeFirst();

			Cell cell = null;
			Table datatable = null;

			PageHeadU();

			float hdlead = 10;

			// Each receipt gets its own five-column table, checked against the remaining page
			// space before it is added, so a page break repeats PageHeadU above the next row.
			while (rs.next()) {
				datatable = getTableU();

				// Overwrites the header field set by Report0 with this receipt's supplier name.
				w_nazpart   = (Fun.myGetString(rs, "nazpart1")).trim() + " " + (Fun.myGetString(rs, "nazpart2")).trim();
				w_nazpart   = w_nazpart.trim();
				w_brdost    = Fun.myGetString(rs, "brdost").trim();
				w_datpri    = Fun.myGetDate(rs,   "datpri");
				w_kolicina  = Fun.myGetDouble(rs, "kolicina");
				w_nazrogr   = Fun.myGetString(rs, "nazrogr").trim();

				cell = new Cell(new Phrase(w_nazpart, cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											

		        cell = new Cell(new Phrase(w_brdost, cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											

		        // Dates print with stdateFormat, day.month.year.
		        cell = new Cell(new Phrase(Fun.FormatDate(w_datpri, stdateFormat), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											

		        // disp0 is true here, so a quantity below 0.01 prints "0,00" rather than a blank.
		        cell = new Cell(new Phrase(FmtKol(w_kolicina, true), cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											

		        cell = new Cell(new Phrase(" " + w_nazrogr, cour8));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	cell.setLeading(hdlead);
		        datatable.addCell(cell);											

		        if (!writer.fitsPage(datatable, 5f)) {
					document.newPage();
					PageHeadU();
				}
		        document.add(datatable);
		        datatable = null;
		    }
			rs.close();
			stmt.close();

 		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Five-column table shared by the receipts title, header and rows. Relative widths 34, 12, 10,
	 * 14 and 30 sum to 100 and are stretched to full width, with no cell borders by default.
	 */
	private Table getTableU() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setOffset(-8);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 34  , 12     , 10    , 14   , 30    };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}




	
	/**
	 * Writes the centred receipts title across all five columns, then three 4-point blank lines. A
	 * header row follows whose cells have only top and bottom rules, in the same column order as
	 * the rows ReportU writes. An exception is printed and ends the header early.
	 */
	private void PageHeadU() {


		try {
			BaseFont wtimes      = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			BaseFont wtimesb     = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
			Font cour4u          = new Font(wtimes, 4, Font.NORMAL);
			Font cour8b          = new Font(wtimesb, 8, Font.BOLD);
			Font cour_naslov_b   = new Font(wtimes, 12, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			float hdlead = 10;
			Table table  = null;
			Cell  cell   = null;

	        table  = getTableU();
    		cell = new Cell(new Phrase("U L A Z   B R A Š N A ,   G O T O V I H   S M J E S A   I  K O N C E N T R A T A", cour_naslov_b));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cell.setBorder(Rectangle.NO_BORDER);
	        cell.setColspan(5);
	        table.addCell(cell);
	        document.add(table);

	        document.add(newLine);
	        document.add(newLine);
	        document.add(newLine);

	        table  = getTableU();
    		cell = new Cell(new Phrase("Naziv dobavljača", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cell.setLeading(hdlead);
	        table.addCell(cell);
	        
    		cell = new Cell(new Phrase("Broj otpremnice", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cell.setLeading(hdlead);
	        table.addCell(cell);
	        
    		cell = new Cell(new Phrase("Datum", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cell.setLeading(hdlead);
	        table.addCell(cell);

    		cell = new Cell(new Phrase("Količina (kg)", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cell.setLeading(hdlead);
	        table.addCell(cell);

    		cell = new Cell(new Phrase(" Tip i vrsta brašna, gotova smjesa, koncentrat", cour8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cell.setLeading(hdlead);
	        table.addCell(cell);

	        document.add(table);

        } catch (Exception e) {
			e.printStackTrace();
		}

	}

}
