/*
 * Builds a landscape A4 PDF that lists objects with their partner, address and number of users per
 * category, and can also write the same rows to a semicolon-separated text file. The constructor
 * reads settings from IniXml.opcije and positional arguments, creates a uniquely named PDF in the
 * PDF directory, opens the document and calls Report0. Report0 opens the shared connection `con`,
 * builds one filtered query, writes one small table per row and adds running totals at the end.
 * PageHead draws the logo and headings on each page, plus a parameter summary on page one.
 * GetNazivOJ, napuni_tipcije and napuni_opcinu read names through the same connection, so they
 * only work after Report0 has connected.
 */
package hr.obradex.fu.fu02p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All work runs from the constructor; the fields carry the arguments, the open document, writer
 * and connection, and the totals between the methods.
 */
public class Fu02p10_2 {

	Document  document = null;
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

	float F_logoOfset = 0f;

	Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name created in the constructor.
	 */
	String  naziv_liste = "Listanje_objekata_sa_dugovanjem_";

	/**
	 * Filled from args[0] to args[6]; of these, the company, outlet (w_trgovina) and year are
	 * bound into queries or lookups.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";


	int w_sifpart = 0;

	String wnazpart = "";
	String wnaziv = "";
	String wadresa = "";
	String wulica = "";
	String wmjesto = "";

	double 	wm3 = 0;

	/**
	 * fbroj prints integers without grouping; for example 1100 gives "1100" and 0 gives "0".
	 */
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fbroj = new DecimalFormat("#####0");


	/**
	 * w_akt picks the activity filter (1, 3, 4 or 5 add a condition, any other value adds none),
	 * and w_order picks the sort (1, 2, 3, or a street-prefix sort for anything else).
	 */
	int     w_akt = 0;
	int     w_opcina = 0;
	int     w_order = 0;
	int     w_iz_ulice = 0;

	String  w_tipcije = "";
	String  w_tipobj = "";
	String  w_mjesto = "";
	String  w_ulica = "";
	String  w_tipcijedo = "";

	/**
	 * Set to -1 to mean "no filter on sezobj"; 0 to 3 filter on that object kind.
	 */
	int     i_vrsta = -1;
	/**
	 * Set to -1 to mean "no filter on the person count"; 1 to 6 choose =, <, >, <>, <= or >=
	 * against w_brojosoba.
	 */
	int     w_operator = 0;
	int     w_brojosoba = 0;

	/**
	 * When 1, the price-type range filters the tipcije column; any other value filters
	 * tipcije_old.
	 */
	int 	w_novi_stari = 0;

	/**
	 * True only when args[16] is a non-empty file name; it turns on the text export in Report0.
	 */
	boolean	boutfile = false;
	String 	w_outFile = "";
	String 	w_outFile1 = "";

	/**
	 * Values of the current row, overwritten for every row read in Report0.
	 */
	int 	w_redovni = 0;
	int 	w_penzici = 0;
	int 	w_studenti = 0;
	int 	w_lezajevi = 0;
	int 	w_vikendasi = 0;
	int     w_volkanti = 0;

	/**
	 * Running totals across all rows, printed in the UKUPNO row; they start at 0 and are not reset
	 * in Report0.
	 */
	int 	wu_redovni = 0;
	int 	wu_penzici = 0;
	int 	wu_studenti = 0;
	int 	wu_lezajevi = 0;
	int 	wu_vikendasi = 0;
	int     wu_volkanti = 0;

    String	CRLF = System.getProperty("line.separator");

	double 	wduguje = 0;
	double  wpotrazuje = 0;
	double  wsaldo = 0;

	double 	tduguje = 0;
	double  tpotrazuje = 0;
	double  tsaldo = 0;

	/**
	 * Prepared in Report0 with its first two parameters bound to company and year.
	 */
	PreparedStatement ssk;

	/**
	 * Taken from args[21]; a non-numeric value gives 0.
	 */
	int saldo = 0;

	// KONSTRUKTOR
	public Fu02p10_2(String[] args) {

		// If loading the settings fails, the error is only printed and the reads below still go to
		// IniXml.opcije.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace() ;
		}

		// Each setting falls back to "N/A" when it is not found, except dateFormat, which falls
		// back to dd/MM/yyyy.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver =IniXml.opcije.get("dbDriver","N/A");
		dbUrl =IniXml.opcije.get("dbUrl","N/A");
		dbUser =IniXml.opcije.get("dbUser","N/A");
		dbPassword =IniXml.opcije.get("dbPassword","N/A");
		dateFormat =IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// READ ARGUMENTS
		w_poduzece	= args[0];
		// args must have at least 22 entries (indexes 0 to 21); a shorter array throws
		// ArrayIndexOutOfBoundsException from the constructor before any file is created.
		w_nivo		= args[1];
		w_skladiste = args[2];
		w_trgovina 	= args[3];
		w_godina 	= args[4];
		w_status 	= args[5];
		w_operater 	= args[6];

		// Indexes 7, 13, 14, 15 and 19 are parsed with no fallback, so a non-numeric value ends
		// the constructor with NumberFormatException; indexes 12, 20 and 21 fall back to 0.
		w_akt 	    = Integer.parseInt(args[7]);
		w_tipcije 	= args[8];
		w_tipobj 	= args[9];
		w_ulica 	= args[10];
		w_mjesto 	= args[11];
		try {
			// A value of 0 means no municipality filter in the query and no municipality line in
			// the header.
			w_opcina	= Integer.parseInt(args[12]);
		}
		catch (NumberFormatException e1) {
			w_opcina = 0;
		}
		w_order 	= Integer.parseInt(args[13]);
		w_iz_ulice 	= Integer.parseInt(args[14]);

		w_novi_stari 	= Integer.parseInt(args[15]);

		// Default name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		w_outFile = args[16];
		if (w_outFile.compareTo("") !=  0) {
			boutfile = true;
			// Inserts "000" before the last four characters, so "lista.csv" becomes
			// "lista000.csv"; the name must have at least four characters or substring throws.
			w_outFile1 = w_outFile.substring(0, w_outFile.length()-4) + "000" + w_outFile.substring(w_outFile.length()-4);
		}

		w_tipcijedo = args[17];

		i_vrsta = Fun.Str2Int(args[18]);
		w_operator = Integer.parseInt(args[19]);
		try {
			w_brojosoba = Integer.parseInt(args[20]);
		}
		catch (NumberFormatException e1) {
			w_brojosoba = 0;
		}

		try {
			saldo		 	= Integer.parseInt(args[21]);
		}
		catch (NumberFormatException e1) {
			saldo = 0;
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile adds a unique number between prefix and ".pdf" inside pdfDirectory,
			// so repeated runs do not overwrite each other's PDF.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) {
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
		}


		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");

		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");

		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");

		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");

		// A missing logoOfset setting yields "N/A", which Float.parseFloat rejects with
		// NumberFormatException before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// 1. step
			int koordxl 	= 26;
			int koordxd 	= 26;
			int koordyl  	= 25;
			int koordyd	    = 25;
			// A4 rotated to landscape, with 26-point left and right margins and 25-point top and
			// bottom margins.
			document = new Document(PageSize.A4.rotate(), koordxl, koordxd, koordyl, koordyd);

			// 2. step
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is registered before document.open() so it receives events
			// from the first page onward.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			// 3. step
			document.addAuthor("Example Company d.o.o.");
			// potencijalno dodati i ostala polja !!!!

			document.addCreator("Fu02p10_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			// 4. step
			document.open();

			// Report0 connects to the database and writes every row; it must run between open()
			// and close().
			Report0();

			// 6. step
			document.close();

			// The connection is opened inside Report0 and closed here, after the document is
			// closed, or in the BMException handler below.
			try {
				// If Report0 could not connect, con is null and the resulting exception is printed
				// here.
				con.close();
			}
			catch(Exception sqle) {
				sqle.printStackTrace() ;
				System.out.println(sqle.getMessage()) ;
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Runs only after a complete report; the BMException path below never passes the PDF
			// path to Fun.run.
			Fun.run(ppp);


		}
		catch(BMException ep) {
			try {
				// Closing a document that received no content can throw, so each close has its own
				// handler and the dialog is still shown.
				document.close();
			}
			catch(Exception de) {
				de.printStackTrace() ;
			}
			try {
				con.close();
			}
			catch(Exception sqle) {
				sqle.printStackTrace() ;
			}
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch(Exception e) {
			// Failures while creating the file, writer or document land here and are only printed:
			// no dialog is shown and con is not closed.
			e.printStackTrace() ;
		}

	}

	private void Report0() throws BMException {

		int border=0;
		BufferedWriter out = null;

		try {


			// Konektiraj se na bazu
			try {
				String databaseDriverName= this.dbDriver;

				// Loads the JDBC driver by class name; a failure is only printed, con stays null
				// and the first prepareStatement call below fails and becomes a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch(Exception sqle) {
				sqle.printStackTrace() ;
				System.out.println(sqle.getMessage()) ;
			}

			// Sums iznos into two totals by oznaka (1 and 2) for one sifpart, counting only rows
			// with os = 0.
			String sql =  "select "
					+ " sum( case when oznaka=1 then iznos   else 0 end) as duguje   ,        sum( case when oznaka=2 then iznos   else 0 end) as potrazuje   from tkupci t1  where t1.poduzece =  ?"
					+ "   and t1.godina   =  ?"
					+ "   and t1.sifpart  = ?"
					+ "   and t1.os       = 0";
			ssk = con.prepareStatement(sql);
			ssk.setString(1, w_poduzece);
			ssk.setString(2, w_godina);

			wduguje = 0;
			wpotrazuje = 0;
			wsaldo = 0;

			tduguje = 0;
			tpotrazuje = 0;
			tsaldo = 0;

			// Cp1250 with embedding allows Croatian letters; despite their names, times8 is 10
			// points and times10 is 12 points bold.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 10, Font.NORMAL);
			Font times10 = new Font(wtimes, 12, Font.BOLD);

			// kreiraj select naredbu
			String sqlstr =  "select "
					+ "t1.sifpart  ,"
					+ "        t2.nazpart1 ,"
					+ "        t1.naziv    ,"
					+ "        t1.ulica    ,"
					+ "        t1.mjesto   ,"
					+ "        t1.m2       ,"
					+ "        t1.sezobj   ,"
					+ "        t1.tipcije  , "
					+ "           POP1 + POP6 + POP7 as redovni , "
					+ "           POP2 + POP3 + POP4 as penzici , "
					+ "           POP5               as studenti, "
					+ "           BRKREVETA          as lezajevi,  "
					+ "            (kanta120 * 120 + kanta180 * 180 + kanta240 * 240 + kanta1100 * 1100 + kanta5500 * 5500 + kanta7000 * 7000 + kanta550 * 550 + kanta770 * 770) as volumen_kanti  "
					+ "   from tobjekt t1 left join tpartner t2 on "
					+ "        t2.poduzece = t1.poduzece and "
					+ "        t2.sifpart  = t1.sifpart "
					+ "       where t1.poduzece = ? and "
					+ "       t1.oj       = ?";

			// vrijednosti tekstualnih filtera, vezuju se kao parametri upita
			List<String> params = new ArrayList<String>();
			// The values must line up with the "?" markers in sqlstr; every condition that adds a
			// "?" adds its value in the same step, starting with company and outlet for the two
			// base markers.
			params.add(w_poduzece);
			params.add(w_trgovina);

			// Object is active when ddo is null; 4 also requires the seven pop columns to sum to
			// 0, 5 requires the five listed bin columns to sum to 0, and any other w_akt (such as
			// 2) keeps all objects.
			if (w_akt == 1) {  // Samo aktivni objekti
				sqlstr = sqlstr + " and t1.ddo is null";
			}
			else if (w_akt == 3) { // Samo neaktivni objekti
				sqlstr = sqlstr + " and t1.ddo is not null";
			}
			else if (w_akt == 4) { // Aktivni objekti bez članova domaćinstva
				sqlstr = sqlstr + " and t1.ddo is null and (t1.pop1+t1.pop2+t1.pop3+t1.pop4+t1.pop5+t1.pop6+t1.pop7)= 0 ";
			}
			else if (w_akt == 5) { // Aktivni objekti bez kanti
				sqlstr = sqlstr + " and t1.ddo is null and (t1.kanta120 + t1.kanta180 + t1.kanta240 + t1.kanta1100 + t1.kanta550) = 0 ";
			}

			if (w_novi_stari == 1) {
				// Bounds are bound as strings, so the range compares text and is inclusive at both
				// ends.
				if (w_tipcije.compareTo("") !=  0) {
					sqlstr = sqlstr + " and t1.tipcije >= ? ";
					params.add(w_tipcije);
				}
				if (w_tipcijedo.compareTo("") !=  0) {
					sqlstr = sqlstr + " and t1.tipcije <= ? ";
					params.add(w_tipcijedo);
				}
			}
			else {
				if (w_tipcije.compareTo("") !=  0) {
					sqlstr = sqlstr + " and t1.tipcije_old >= ? ";
					params.add(w_tipcije);
				}
				if (w_tipcijedo.compareTo("") !=  0) {
					sqlstr = sqlstr + " and t1.tipcije_old <= ? ";
					params.add(w_tipcijedo);
				}
			}

			if (w_tipobj.compareTo("") !=  0) {
				// Both sides are uppercased and the value is wrapped in %, giving a
				// case-insensitive "contains" match; for example "park" becomes "%PARK%".
				sqlstr = sqlstr + " and upper(naziv) like ? ";
				params.add("%" + w_tipobj.toUpperCase() + "%");
			}

			// 1 matches the object's own street column, any other value matches the unqualified
			// ulpart column.
			if (w_iz_ulice == 1) {
				if (w_ulica.compareTo("") !=  0) {
					sqlstr = sqlstr + " and upper(ulica) like ? ";
					params.add("%" + w_ulica.toUpperCase() + "%");
				}
			}
			else {
				if (w_ulica.compareTo("") !=  0) {
					sqlstr = sqlstr + " and upper(ulpart) like ? ";
					params.add("%" + w_ulica.toUpperCase() + "%");
				}
			}

			if (w_mjesto.compareTo("") !=  0) {
				sqlstr = sqlstr + " and upper(mjesto) like ? ";
				params.add("%" + w_mjesto.toUpperCase() + "%");
			}

			if (w_opcina != 0) {
				// w_opcina is an int, so only a number is written into the quoted literal.
				sqlstr = sqlstr + " and t1.sifopc = '" + w_opcina + "' ";
			}

			if (i_vrsta != -1) {
				// coalesce counts a null sezobj as 0, so i_vrsta 0 also picks rows with no sezobj.
				sqlstr = sqlstr + " and coalesce(t1.sezobj,0)= " + i_vrsta + " ";
			}

			if (w_operator != -1) {
				// The person count is the seven pop columns plus BRKREVETA, plus 2 when sezobj is
				// 3; for example pop1=2, pop2=1, BRKREVETA=0, sezobj=3 gives 5, which operator 3
				// with w_brojosoba=4 keeps. Operators other than 1 to 6 add nothing.
				switch (w_operator) {
				case 1:
					sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) =  " + w_brojosoba;
					break;
				case 2:
					sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) <  " + w_brojosoba;
					break;
				case 3:
					sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) >  " + w_brojosoba;
					break;
				case 4:
					sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) <> " + w_brojosoba;
					break;
				case 5:
					sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) <= " + w_brojosoba;
					break;
				case 6:
					sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) >= " + w_brojosoba;
					break;
				}
			}

			// The header's sort line in PageHead uses the same w_order values, so both must change
			// together.
			if (w_order == 1)
				sqlstr = sqlstr + " order by t1.sifpart";
			else if (w_order == 2)
				sqlstr = sqlstr + " order by t2.nazpart1";
			else if (w_order == 3)
				sqlstr = sqlstr + " order by t1.ulica";
			else 
				sqlstr = sqlstr + " order by substr(t1.ulica,1,5), kucbrorac";

			// A scroll-insensitive result set is needed so rs.beforeFirst() can rewind after the
			// emptiness test.
			PreparedStatement  stmt  = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, params.get(i));
			}
			ResultSet rs = stmt.executeQuery();
			// ako nema podataka javi to
			if ( rs.next() == false )
				throw new BMException (Fun.Convert("Nema podataka za listanje.")) ;
			rs.beforeFirst();

			if (boutfile) {
				// The header line names nine columns; each data row below writes nine values
				// followed by a trailing semicolon.
				out = new BufferedWriter(new FileWriter(w_outFile));
				String rec = "Šifra;Naziv partnera;Vrsta objekta;Adresa;Redovni;Umirovljenici;Studenti;Vikendaši;Turistički ležajevi" + CRLF;
				out.write(rec);
			}

			// inicijaliziraj jednu liniju
			Cell cell = null;
			Table datatable = null;

			// The first page header is written before any row; later pages get theirs inside the
			// loop.
			PageHead();

			int wbrojac = 0;

			int wsezobj = 0;
			String wtipcije = "";

			while ( rs.next() ) {
				wbrojac++;

				w_sifpart 		= Fun.myGetInt(rs, "sifpart");
				wnazpart 		= Fun.myGetString(rs, "nazpart1").trim();
				wnaziv 			= Fun.myGetString(rs, "naziv").trim();
				wulica 			= Fun.myGetString(rs, "ulica").trim();
				wmjesto 		= Fun.myGetString(rs, "mjesto").trim();
				w_redovni 		= Fun.myGetInt(rs, "redovni");
				w_penzici 		= Fun.myGetInt(rs, "penzici");
				w_studenti 		= Fun.myGetInt(rs, "studenti");
				w_lezajevi 		= Fun.myGetInt(rs, "lezajevi");
				wsezobj 		= Fun.myGetInt(rs, "sezobj");
				wtipcije 		= Fun.myGetString(rs, "tipcije");
				w_volkanti		= Fun.myGetInt(rs, "volumen_kanti");

				// The test compares tipcije as text, so "9" counts as at least "812" while "1000"
				// does not. Matching non-weekend rows add only their bin volume to the totals; all
				// others add their people counts.
				if (wsezobj != 3 && wtipcije.compareTo("812") >= 0) {
					wu_volkanti += w_volkanti;
				}
				else {
					wu_redovni += w_redovni;
					wu_penzici += w_penzici;
					wu_studenti += w_studenti;
					wu_lezajevi += w_lezajevi;
				}

				if (wsezobj == 3) {
					// A sezobj 3 object always contributes a fixed 2 to the weekend column and its
					// total.
					w_vikendasi = 2;
					wu_vikendasi += 2;				
				}
				else
					w_vikendasi = 0;				


				// Street and place join as "street, place"; with no street only the place is used,
				// and with both empty the address is empty.
				wadresa = "";

				// adresa
				if (wulica.compareTo("") !=  0) {
					wadresa = wulica;
					if (wmjesto.compareTo("") !=  0) {
						wadresa += ", " + wmjesto;
					}
				}
				else {
					wadresa = wmjesto;
				}

				// Each row is its own table so fitsPage can test one row and a page break falls
				// between rows.
				datatable = getTable();

				// Border value 2 is the bottom edge, giving a line under each row.
				border = 2;
				cell = new Cell(new Phrase(w_sifpart + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(border);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(wnazpart, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(border);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(wadresa, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(border);
				datatable.addCell(cell);

				// gospodarstvo: umjesto broja korisnika ispisuje se volumen kanti
				if (wsezobj != 3 && wtipcije.compareTo("812") >= 0) {
					// The volume cell spans the five count columns, so the row still fills 3 + 5 =
					// 8 columns.
					cell = new Cell(new Phrase("Gosp. " + fbroj.format(w_volkanti) + " lit", times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setColspan(5);
					cell.setBorder(border);
					datatable.addCell(cell);	
				}
				else {
					// Zero counts are left blank in the PDF, but the text export writes them as
					// "0".
					cell = new Cell(new Phrase(w_redovni == 0 ? "" : fbroj.format(w_redovni), times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_penzici == 0 ? "" : fbroj.format(w_penzici), times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_studenti == 0 ? "" : fbroj.format(w_studenti), times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_vikendasi == 0 ? "" : fbroj.format(w_vikendasi), times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_lezajevi == 0 ? "" : fbroj.format(w_lezajevi), times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);				
				}

				if (boutfile) {
					if (wsezobj != 3 && wtipcije.compareTo("812") >= 0) {
						// The naziv value fills the "Vrsta objekta" column; "Gospodarstvo" and
						// four empty fields keep the row at nine values like the header.
						out.write(w_sifpart + ";" + wnazpart + ";" + wnaziv + ";" + wadresa + ";Gospodarstvo" + ";;;;" + ";");					
					}
					else {
						out.write(w_sifpart + ";" + wnazpart + ";" + wnaziv + ";" + wadresa + ";" + fbroj.format(w_redovni) + ";" + fbroj.format(w_penzici) + ";" + fbroj.format(w_studenti) + ";" + fbroj.format(w_vikendasi) + ";" + fbroj.format(w_lezajevi) + ";");
					}
					out.write(CRLF);
				}


				// When the row does not fit with a 5-point margin, a new page is started and the
				// heading repeated; the parameter block is not repeated because PageHead prints it
				// only on page 1.
				if (!writer.fitsPage(datatable, 5))
				{
					document.newPage();
					PageHead();
				}

				document.add(datatable);

			}

			// ukupni zbrojevi ispod
			datatable = getTableS();
			// Offset 0 keeps normal spacing above the totals, unlike the -6 used by row tables.
			datatable.setOffset(0);


			// UKUPNO  ///////////////////////////////////////////////////////////////////////////
			cell = new Cell(new Phrase("UKUPNO : ", times10));
			// The first totals row uses 2 + 1 + 5 cells to fill all eight columns.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);


			// Border value 1 is the top edge, drawing a line above each total.
			border = 1;
			cell = new Cell(new Phrase(fbroj.format(wu_redovni), times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);			

			cell = new Cell(new Phrase(fbroj.format(wu_penzici), times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_studenti), times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_vikendasi), times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_lezajevi), times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);				

			// prva linija

			cell = new Cell(new Phrase("UKUPNO Gospodarstvo: ", times10));
			// The second totals row is 2 + 3 + 1 + 2 columns, placing the bin volume in the sixth
			// column.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_volkanti) + " lit", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			datatable.addCell(cell);

			// druga linija
			if (wbrojac == 1) {
				// The noun form follows the count: 1 gives "objekat", 2 to 4 give "objekta" and
				// others, such as 7, give "objekata"; 0 cannot occur because an empty result
				// throws earlier.
				cell = new Cell(new Phrase("Na listi se nalazi " + wbrojac + " objekat.", times10));
			}
			else if (wbrojac >= 2 && wbrojac <= 4) {
				cell = new Cell(new Phrase("Na listi se nalazi " + wbrojac + " objekta.", times10));
			}
			else {
				cell = new Cell(new Phrase("Na listi se nalazi " + wbrojac + " objekata.", times10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			// Spans six columns; setAutoFillEmptyCells fills the remaining two.
			cell.setColspan(6);
			datatable.addCell(cell);

			document.add(datatable);

			// The text file is closed only on this path; the exception paths below do not close
			// it.
			rs.close();
			stmt.close();

			if (boutfile)
				out.close();


		}
		catch(BMException ep) {
			// Re-thrown so the constructor shows the message in a dialog. Other exceptions are
			// printed and re-thrown the same way.
			throw new BMException (ep.getMessage()) ;
		}
		catch(Exception e) {
			e.printStackTrace() ;
			// Any other exception is printed and rethrown as BMException with its message, so the
			// constructor shows it in a dialog.
			throw new BMException (e.getMessage()) ;
		}
	}

	/**
	 * Each call returns a new borderless 8-column table at full width; the column widths are
	 * relative.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		//create a table of 8 columns
		Table datatable = new Table(8);
		// A negative offset pulls the table up against the previous one so consecutive row tables
		// sit tightly.
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = {6,25,25,8,8,8,8,8}; //percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); //percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same layout as getTable; the page header and the totals are built from this one.
	 */
	private Table getTableS() throws BadElementException, DocumentException {

		//create a table of 8 columns
		Table datatable = new Table(8);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = {6,25,25,8,8,8,8,8}; //percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); //percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


	/**
	 * Every exception is caught and printed here, so a failed header never stops the report.
	 */
	private void PageHead() {

		try {

			// zaglavlje
			int border = 0 + 15;

			// kreiraj fontove
			BaseFont wtimes =  BaseFont.createFont(fontpath,  "Cp1250", true);
			BaseFont wtimesb =  BaseFont.createFont(fontpathb,  "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times10b = new Font(wtimesb, 14, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			float logoWidth = 100;
			float logoHeight = 50;

			float logoPosX  = 400;
			float logoPosY  = 790;

			try {
				// Parsing stops at the first bad value, so fields already parsed keep their new
				// values and the rest keep the defaults (100 x 50 at 400, 790).
				logoWidth	= Float.parseFloat(logoX);
				logoHeight	= Float.parseFloat(logoY);
				logoPosX    = Float.parseFloat(logoposXr);
				logoPosY	= Float.parseFloat(logoposYr);
			}
			catch(Exception e) {
				e.printStackTrace() ;
			}


			try {
			// The logo is placed at absolute coordinates on the direct content, so it does not
			// move the table flow; a missing image is only printed.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			} catch (Exception e) { e.printStackTrace(); }

			// kreiraj novu tablicu

			Table tablenaslov = null;
			tablenaslov = getTableS();

			Cell cell = null;

			// red 1
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			// The unit name spans 3 columns and the date 4; the eighth cell is auto-filled.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// An empty full-width row acts as vertical space under the first header line.
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);			
			document.add(tablenaslov);

			tablenaslov = getTable();

			// Title cell of the header.
			Cell cellnaslov = new Cell(new Phrase("Pregled broja korisnika", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(10);

			document.add(tablenaslov);

			// parametri liste

			if ( writer.getPageNumber() == 1 ){


				// The parameter block appears only while the writer is on page 1, with offset 10
				// setting it apart from the title.
				tablenaslov = getTable();
				tablenaslov.setOffset(10);

				cell = new Cell(new Phrase("Parametri za ovaj ispis :", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(8);
				tablenaslov.addCell(cell);		

				String sparm = "";
				// Values 1 to 4 get a description; any other w_akt leaves sparm empty and an empty
				// line is printed.
				switch (w_akt) {
				case 1:
					sparm = "- svi aktivni objekti";
					break;
				case 2:
					sparm = "- svi objekti";
					break;
				case 3:
					sparm = "- svi neaktivni objekti";
					break;
				case 4:
					sparm = "- objekti bez članova domaćinstva";
					break;
				}

				// Each parameter line is an empty first cell plus a 7-column text cell, indenting
				// the text by one column.
				cell = new Cell(new Phrase(" " , times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cell);				
				cell = new Cell(new Phrase(sparm, times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(7);
				tablenaslov.addCell(cell);	


				if (i_vrsta != -1) {
					sparm = "- vrsta objekta: ";
					// Values outside 0 to 3 leave only the "- vrsta objekta: " prefix.
					switch (i_vrsta) {
					case 0:
						sparm += "Stalni";
						break;
					case 1:
						sparm += "Sezonski";
						break;
					case 2:
						sparm += "Pravna osoba";
						break;
					case 3:
						sparm += "Vikendaš";
						break;
					}

					cell = new Cell(new Phrase(" " , times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cell);				
					cell = new Cell(new Phrase(sparm, times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					tablenaslov.addCell(cell);				
				}

				if (w_tipcije.compareTo("") !=  0) {
					cell = new Cell(new Phrase(" " , times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cell);				
					// The price-type name comes from napuni_tipcije and is empty when the lookup
					// fails.
					cell = new Cell(new Phrase("- od tipa cijene " + w_tipcije + " - " + napuni_tipcije(w_tipcije), times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					tablenaslov.addCell(cell);	
				}

				if (w_tipcijedo.compareTo("") !=  0) {
					cell = new Cell(new Phrase(" " , times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cell);				
					cell = new Cell(new Phrase("- do tipa cijene " + w_tipcijedo + " - " + napuni_tipcije(w_tipcijedo), times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					tablenaslov.addCell(cell);	
				}			

				if (w_tipobj.compareTo("") !=  0) {
					cell = new Cell(new Phrase(" " , times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cell);				
					cell = new Cell(new Phrase("- naziv objekta da sadrži riječ/i  '" + w_tipobj + "'", times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					tablenaslov.addCell(cell);				
				}

				if (w_ulica.compareTo("") !=  0) {
					cell = new Cell(new Phrase(" " , times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cell);				

					// The wording follows the same w_iz_ulice choice the query uses.
					if (w_iz_ulice == 1) {
						cell = new Cell(new Phrase("- ulica objekta da sadrži riječ/i '" + w_ulica + "'", times8b));
					}
					else {
						cell = new Cell(new Phrase("- ulica partnera da sadrži riječ/i '" + w_ulica + "'", times8b));
					}

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					tablenaslov.addCell(cell);				
				}

				if (w_mjesto.compareTo("") !=  0) {
					cell = new Cell(new Phrase(" " , times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cell);				
					cell = new Cell(new Phrase("- naziv mjesta da sadrži riječ/i '" + w_mjesto + "'", times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					tablenaslov.addCell(cell);				
				}

				if (w_opcina != 0) {
					cell = new Cell(new Phrase(" " , times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cell);				
					cell = new Cell(new Phrase("- objekt prijavljen pod općinu " + w_opcina + " - " + napuni_opcinu(w_opcina), times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					tablenaslov.addCell(cell);				
				}

				if (w_operator != -1) {
					cell = new Cell(new Phrase(" " , times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cell);				
					// For operators 1 to 6 the switch below replaces this cell with the count
					// condition; for any other value this cell is the one added.
					cell = new Cell(new Phrase("- objekt prijavljen pod općinu " + w_opcina + " - " + napuni_opcinu(w_opcina), times8b));

					if (w_operator != -1) {
						switch (w_operator) {
						case 1:
							cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba = " + w_brojosoba, times8b));
							break;
						case 2:
							cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba < " + w_brojosoba, times8b));
							break;
						case 3:
							cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba > " + w_brojosoba, times8b));
							break;
						case 4:
							cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba <> " + w_brojosoba, times8b));
							break;
						case 5:
							cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba <= " + w_brojosoba, times8b));
							break;
						case 6:
							cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba >= " + w_brojosoba, times8b));
							break;
						}

						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(7);
						tablenaslov.addCell(cell);							
					}
				}				

				cell = new Cell(new Phrase(" " , times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cell);

				// The labels follow the same w_order branches as the query's ORDER BY.
				if (w_order == 1) 
					cell = new Cell(new Phrase("- sort po šifri partnera", times8b));
				else if (w_order == 2)
					cell = new Cell(new Phrase("- sort po nazivu partnera", times8b));
				else if (w_order == 3)
					cell = new Cell(new Phrase("- sort po ulici objekta", times8b));					
				else
					cell = new Cell(new Phrase("- sort po hibridnoj ulici", times8b));					

				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(7);
				tablenaslov.addCell(cell);

				document.add(tablenaslov);
			}

			// The first three headings span two rows; "Broj korisnika" spans five columns on row
			// one and the five category headings fill row two, giving eight columns per row.
			Table zagtable1 = getTable();

			Cell cellz = null;
			zagtable1.setOffset(0);


			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellz.setBorder(border); 
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);				

			cellz = new Cell(new Phrase(" Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellz.setBorder(border);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);	

			// adresa objekta	
			cellz = new Cell(new Phrase(" Adresa objekta",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellz.setBorder(border);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);	

			// broj korisnika			
			cellz = new Cell(new Phrase("Broj korisnika",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(border);
			cellz.setColspan(5);
			zagtable1.addCell(cellz);	

			cellz = new Cell(new Phrase("Redovni",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);				

			cellz = new Cell(new Phrase("Umirovlj.",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);				

			cellz = new Cell(new Phrase("Studenti",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);				

			cellz = new Cell(new Phrase("Vikendaši",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);				

			cellz = new Cell(new Phrase("Ležajeva",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);				


			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace() ;
		}

	}

	/**
	 * Returns the unit name from torgjed at level 10, or an empty string when no row matches; an
	 * SQL failure becomes BMException.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";

		try {

			String sql = "" +
					"select nazorgj  " +
					"  from torgjed " +
					" where        poduzece = ?" +
					"   and nivoorg  = 10" +
					"   and siforgj  = ?";  					

			PreparedStatement  stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet  rs         = stmt_read.executeQuery();

			if (rs.next() )
			{
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			}
			else
				naziv = "";

			rs.close();
			stmt_read.close();

			return naziv;

		} catch( Exception sqle) { 
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
			throw new BMException (sqle.getMessage()) ;
		}

	}

	/**
	 * The parameter hides the field of the same name; the lookup also uses the w_poduzece and
	 * w_trgovina fields.
	 */
	private String napuni_tipcije(String w_tipcije) {

		String result = "";


		String sqlstr =  " SELECT T1.NAZCIJE " +
				"    FROM TTIPCIJE T1 " +
				"   WHERE T1.PODUZECE =  ? and " +
				"        T1.OJ       =  ? and " +
				"        T1.TIPCIJE  = ?";




		try {  //Here we create a Statement object on the Connection con.
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_trgovina);
			st.setString(3, w_tipcije);
			//Here we create an answer set called rs by executing this query in the st
			ResultSet rs = st.executeQuery();

			// The result of next() is not checked; any SQLException from the read is printed with
			// the SQL, error code and state, and result stays empty.
			rs.next();
			result = Fun.myGetString(rs, 1); 

			//  We close the resultset rs  
			rs.close();
			// close the Istruction st  
			st.close();
		}
		// if there is catched SQL exception while we are trying to do thos here we print some message about the error we can get 
		catch (SQLException e) {
			e.printStackTrace() ;
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}

		// the much more common is the situation where the function is ended on this place so we return the result String 
		return result;

	}  
	/**
	 * Returns the municipality name for the given number, or an empty string after an
	 * SQLException.
	 */
	private String napuni_opcinu(int wopcina) {

		String result = "";


		// wopcina is an int, so the condition compares against a number written directly into the
		// text.
		String sqlstr =  " SELECT T1.NAZOPC " + 
				"    FROM TOPCINE  T1 " +
				"   WHERE T1.SIFOPC   =  " + wopcina;


		try {  //Here we create a Statement object on the Connection con.
			Statement st = con.createStatement();
			//Here we create an answer set called rs by executing this query in the st
			ResultSet rs = st.executeQuery(sqlstr);

			rs.next();
			result = Fun.myGetString(rs, 1); 

			//  We close the resultset rs  
			rs.close();
			// close the Istruction st  
			st.close();
		}
		// if there is catched SQL exception while we are trying to do thos here we print some message about the error we can get 
		catch (SQLException e) {
			e.printStackTrace() ;
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}

		// the much more common is the situation where the function is ended on this place so we return the result String 
		return result;

	}  



}
