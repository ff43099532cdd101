/*
 * Builds a landscape A4 PDF listing of invoice ledger rows for a date period, one two-line entry
 * per row, with period totals, from a result set that a subclass prepares. main reads settings
 * through IniXml, creates a temporary PDF in the configured directory, attaches a footer
 * page-event handler and hands over to Report0. Report0 parses the arguments, connects to the
 * database, lets PrepareRS assign rs and stmt, prints the taxpayer header, then loads each row
 * into the shared d_ fields, runs the stope hook, prints the row and adds it into the du_ totals.
 * The public helpers that this class never calls itself read and write page, item and batch
 * counters, stamp ledger rows with a batch number, and turn the du_ totals into a tax form record.
 */
package hr.obradex.mpvp.vp07p02;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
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
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Subclasses supply the list name, document subject, head title, row query and cleanup step. All
 * report state lives in public instance fields, so subclass hooks can read and change the current
 * row, the running totals and the counters between the calls this class makes.
 */
public abstract class Vp07p02_a {

	/**
	 * Created in main and used by every print method. The writer's fitsPage check decides where
	 * each page break goes.
	 */
	Document 							document = null;
	PdfWriter 							writer;

	public String						databaseDirectory = "";
	/**
	 * First built from the output directory, the list name and args[7]. main then replaces it with
	 * the canonical path of a file made by File.createTempFile. The file actually written
	 * therefore carries the random part that createTempFile adds.
	 */
	public String						sNameOfPdf = "";
	public String						acrobatpath = "";
	public String						fontpath = "";
	public String						fontpathb = "";
	public String						potpisfontpath = "";
	public String						pdfDirectory = "";
	public String						dbDriver = "";
	public String						dbUrl = "";
	public String						dbUser = "";
	public String						dbPassword = "";
	/**
	 * These logo options are read as strings. Of them, only logoOfset is converted, into
	 * F_logoOfset, and used as the vertical offset of the page title table.
	 */
	public String						logoFile = "";
	public String						logoX = "";
	public String						logoY = "";
	public String						logoposX = "";
	public String						logoposY = ""; 
	public String						logoOfset = ""; 
	/**
	 * Parsed with Float.parseFloat in main outside any try block. If the option is absent, the
	 * default "N/A" makes parseFloat throw NumberFormatException, and that ends the run before the
	 * document is created.
	 */
	public float						F_logoOfset;

	/**
	 * con is opened in Report0 and closed in main on success and on failure. PrepareRS must assign
	 * rs, and stmt as well, because Report0 iterates rs and closes both after rep_cleanup.
	 */
	public Connection					con = null;
	public PreparedStatement			stmt = null;
	public ResultSet					rs = null;

	/**
	 * Replaced by GetNazivListe() at the start of main. It is used as the prefix for
	 * File.createTempFile, which throws IllegalArgumentException for a prefix shorter than three
	 * characters, and as the list label in the log written by GetBrStrane.
	 */
	public String						naziv_liste = "nedefiniran_";

	/**
	 * The w_ strings up to w_operater are copied from args in Report0 and passed on to the
	 * database helpers as text. Most of those helpers convert them with Fun.Str2Int.
	 */
	public String w_poduzece		= "0";			// poduzece
	public String w_nivo			= "0";			// rbr. nivo
	public String w_skladiste		= "0";			// skladiste
	public String w_trgovina		= "0";			// prodajno mjesto
	public String w_godina			= "0";			// godina
	public String w_status			= "0";			// status
	public String w_operater		= "0";			// operater
	public int    w_sifsklaod		= 0;
	public int    w_sifsklado		= 0;
	public int    w_sifpart			= 0;
	/**
	 * Integer form of w_godina. PageHead and Report0 compare it against fixed years to choose
	 * between the tax-number and OIB fields and labels, and to decide whether the NKD code row is
	 * shown.
	 */
	public int    w_godina_prijave  = 0;			// godina kao broj
	/**
	 * Set in Report0 from the year of the end date. It selects red_liste5 and red_ukupno5 over
	 * red_liste and red_ukupno, and it selects the second header layout in PageHead.
	 */
	public boolean dali5			= false;		// obrazac sa stopom 5% (od 2013.)
	// naslovi stupaca oporezivog prometa obrasca od 2013. (knjiga IRA - EU, Vp07p12_a: stope svog razdoblja)
	public String[] stupci5		= { "Osnovica 5% i 10%", "Osnovica 22% i 23%", "Osnovica 25%" };
	public String w_ddd				= "";			// nadnevak
	public String w_dday			= "";
	public String w_dmonth			= "";
	public String w_dyear			= "";
	public String w_nazpart1		= "";			// naziv poreznog obveznika
	public String w_nazpart2		= "";			// naziv poreznog obveznika (2. red)
	public String w_ulpart			= "";			// ulica
	public String w_nazmje			= "";			// naziv mjesta
	public String w_pdvbroj			= "";			// pdv broj
	public String w_oboib			= "";			// oib
	public String w_naziv_kase		= "";			// naziv prodajnog mjesta
	public String w_nazivpod		= "";			// naziv poduzeca
	public String w_nazivoj			= "";			// naziv OJ-a

	public String w_nackla			= "";			// nacin klasifikacije za KPR

	public int    w_sifart			= 0;
	public int    w_sifskla			= 0;
	public int    w_sifsklas		= 0;
	public String w_nazart			= "";			// naziv artikla
	public String w_nazskla			= "";			// naziv skladista
	
	public double w_kolicina		= 0;			// kolicina proizvoda
	public double w_vrijednost		= 0;			// vrijednost proizvoda
	public double w_vrabat			= 0;			// rabat
	public double w_procije			= 0 ;			// prosjecna cijena
	public double w_sumav			= 0;			// suma vrijednosti
	public double w_sumar			= 0;			// suma rabata
	public double wt_sumav			= 0;			// suma vrijednosti
	public double wt_sumar			= 0;			// suma rabata

	public int    w_broobr		= 0;			
	/**
	 * Page number printed in the title. PageHead increments it after each header, so the printed
	 * value is the count before that header. Starting from 0, the first page shows 0 unless a
	 * subclass sets it first, for example from GetBrStrane.
	 */
	public int    w_zstr		= 0;			// broj stranice
	/**
	 * Item number printed in the first cell of each entry. Report0 increments it only after the
	 * row is printed and summed.
	 */
	public int    w_zbst		= 0;			// broj stavke
	public int    w_redbri		= 0;
	public int    w_brofak		= 0;
	public int    wst_sifpart	= 0;
	/**
	 * Invoice date of the current row. After the row is summed, Report0 compares it with the
	 * DHARAC and RDHARAC thresholds to split the K.P. amounts.
	 */
	public Date   w_datfak;
	public Date   w_datdvo;
	public String wst_nazpart1	= "";
	public String w_opisfak		= "";
	public int    w_sifpor		= 0;
	public String w_maticni		= "";

	/**
	 * Amounts of the current row only. Each loop pass overwrites them from rs before stope, the
	 * row print and the totals step read them.
	 */
	public double d_iznos		= 0.0;
	public double d_neoporez	= 0.0;
	public double d_neizvoz		= 0.0;
	public double d_netuzem		= 0.0;
	public double d_neostalo	= 0.0;
	public double d_nulaosn		= 0.0;
	public double d_cl15osnov	= 0.0;
	public double d_cl15porez	= 0.0;
	public double d_kposnov		= 0.0;
	public double d_kpporez		= 0.0;
	public double d_t10osnov	= 0.0;
	public double d_t10porez	= 0.0;
	public double d_t23osnov	= 0.0;
	public double d_t23porez	= 0.0;
	public double d_t25osnov	= 0.0;
	public double d_t25porez	= 0.0;
	public double d_t5osnov		= 0.0;
	public double d_t5porez		= 0.0;
	public double d_ne11b		= 0.0;

	/**
	 * Running totals over all rows printed so far. du_kp23* and du_kp25* are slices of
	 * du_kposnov/du_kpporez chosen by invoice date. AzurirajPdvObrazac subtracts those slices from
	 * du_kposnov and du_kpporez in place, so a second call in the same run would subtract them
	 * again.
	 */
	public double du_iznos		= 0.0;
	public double du_neoporez	= 0.0;
	public double du_neizvoz	= 0.0;
	public double du_netuzem	= 0.0;
	public double du_neostalo	= 0.0;
	public double du_nulaosn	= 0.0;
	public double du_cl15osnov	= 0.0;
	public double du_cl15porez	= 0.0;
	public double du_kposnov	= 0.0;
	public double du_kpporez	= 0.0;
	public double du_kp23osnov	= 0.0;
	public double du_kp23porez	= 0.0;
	public double du_t10osnov	= 0.0;
	public double du_t10porez	= 0.0;
	public double du_t23osnov	= 0.0;
	public double du_t23porez	= 0.0;
	public double du_t25osnov	= 0.0;
	public double du_t25porez	= 0.0;
	public double du_t5osnov	= 0.0;
	public double du_t5porez	= 0.0;
	public double du_ne11b		= 0.0;

	public double du_kp25osnov	= 0.0;
	public double du_kp25porez	= 0.0;

	public double w_pstp		= 0;			// postotak popusta

	public int wbrojac			= 0;

	public int ppppp = 0,i = 0;
	public double pom_calc = 0.0;

/**
 * Returned value becomes naziv_liste: the temp file prefix and the label used in progress logs.
 */
abstract public String GetNazivListe();
abstract public String GetDocSubject();
/**
 * Printed centred across three columns of the title table on every page, beside the page number.
 */
abstract public String GetHeadTitle();
/**
 * Called once after the totals row and before rs and stmt are closed, with the same period dates.
 * It is the subclass's place for counter and ledger updates.
 */
abstract public void rep_cleanup(Date w_datod, Date w_datdo) throws BMException;
/**
 * Called after the connection opens and before the first header. It must leave rs positioned
 * before the first row, with the columns Report0 reads, such as redbri, brofak, datfak, the amount
 * columns, and pdvbroj or oib depending on the year.
 */
abstract public void PrepareRS(Date w_datod, Date w_datdo) throws BMException;

/**
 * Instance entry point; args needs at least ten entries because Report0 reads up to args[9]. A
 * BMException is passed on with its message and any other exception is printed and wrapped. Both
 * paths first try rollback and close on the connection and ignore errors from those calls.
 */
public void main(String[] args) throws BMException {

	//Read ini xml
	try {
		// Must run before any IniXml.opcije lookup, because every option read below comes from
		// what this call loads. A failure here is reported before any file or connection exists.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
		throw new BMException(Fun.Convert("Gre{ka kod ~itanja IniXml!"));
	}

	naziv_liste = GetNazivListe();
	// read global options
	databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory		= IniXml.opcije.get("pdfDirectory"		,"N/A");
	acrobatpath			= IniXml.opcije.get("acrobatpath"		,"N/A");
	fontpath			= IniXml.opcije.get("fontpath"			,"N/A");
	fontpathb			= IniXml.opcije.get("fontpathb"			,"N/A");
	potpisfontpath		= IniXml.opcije.get("potpisfontpath"	,"N/A");
	dbDriver			= IniXml.opcije.get("dbDriver"			,"N/A");
	dbUrl				= IniXml.opcije.get("dbUrl"				,"N/A");
	dbUser				= IniXml.opcije.get("dbUser"			,"N/A");
	dbPassword			= IniXml.opcije.get("dbPassword"		,"N/A");

	sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";

	File pdffile3=new File(pdfDirectory);
	File pdffile1=new File(naziv_liste);
	try {
		// The empty file is created in pdfDirectory with the list name as prefix, so repeated runs
		// get distinct names. The FileOutputStream opened below then writes over this empty file.
		pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
		sNameOfPdf=pdffile1.getCanonicalPath();
	}
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(Fun.Convert("Gre{ka kod kreiranja liste!"));
	}

	logoFile			= IniXml.opcije.get("logoFile", "N/A");
	logoX				= IniXml.opcije.get("logoX", "N/A");
	logoY				= IniXml.opcije.get("logoY", "N/A");
	logoposX			= IniXml.opcije.get("logoposX","N/A");
	logoposY			= IniXml.opcije.get("logoposY", "N/A");
	logoOfset			= IniXml.opcije.get("logoOfset", "N/A");
	F_logoOfset 		= Float.parseFloat(logoOfset);

	// The document uses A4 rotated to landscape, with 24-point left and right margins and 18-point
	// top and bottom margins. That leaves about 794 points of usable width for the 100 percent
	// tables.
	try {
		//Step 1 - Creation of a document-object A4 landscape
		document=new Document(PageSize.A4.rotate(),24,24,18,18);
		//Step 2 - we create a writer that listens to the document
		//         and directs a PDF-stream to a file
		writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		// Registered before document.open() so that onOpenDocument runs and sets up the font,
		// content byte and template before the first onEndPage uses them.
		MyPageEvents events = new MyPageEvents();
		writer.setPageEvent(events);
		//Step 3 - we add some meta-information to the document
		document.addAuthor("Example Software d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(GetDocSubject());
		//Step 4 - we open the document
		document.open();
		//Step 5 - we add the actual content

		Report0(args);
		
		//Step 6 - we close the document
		document.close();
		// Commit applies any writes made by subclass hooks or helpers while auto-commit is off.
		// Errors here are ignored, so the PDF is still handed to Fun.run even if commit or close
		// fails.
		try {con.commit();con.setAutoCommit(true);con.close();} catch (Exception e) {}
		String[] ppp = {sNameOfPdf};
		// Only runs after document.close(), so the file passed on is complete.
		Fun.run(ppp);
		return ;
	}
	catch(BMException e) {
		// Rollback comes before close, so uncommitted writes from PrepareRS, rep_cleanup or the
		// helpers are discarded when the report fails.
		try {con.rollback();} catch (Exception e1) {}
		try	{con.close();} catch (Exception e1) {}
		throw new BMException(e.getMessage());
	}
	
	catch(Exception e) {    	
		try {con.rollback();} catch (Exception e1) {}
		try	{con.close();} catch (Exception e1) {}
		e.printStackTrace();
		throw new BMException(e.getMessage());
	}
}

/** Runs on each invoice read, before it is printed and summed (Vp07p12_a sorts it by the rates of its period). */
public void stope() {
}

/**
 * Argument layout used here: 0 company, 1 level, 2 warehouse, 3 sales point or unit, 4 year, 5
 * status, 7 operator, 8 start date, 9 end date. Index 6 is not read. Every failure is rethrown as
 * BMException for main to handle.
 */
private void Report0(String[] args) throws BMException{
	try {
		w_poduzece	= args[0];
		w_nivo		= args[1];
		w_skladiste = args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
		w_operater	= args[7];
		w_godina_prijave = Fun.Str2Int(w_godina);

		// datum - od
		String ddd		= args[8].trim();
		// Dates are cut at fixed positions: characters 0 and 1 are the day, 3 and 4 the month, and
		// everything from index 6 the year. The separators at indexes 2 and 5 are skipped whatever
		// they are, and a shorter or differently laid out string throws.
		String dday		= ddd.substring(0,2);
		String dmonth	= ddd.substring(3,5);
		String dyear	= ddd.substring(6);

		// izracunaj datum - do
		String ddd_1	= args[9].trim();
		String dday_1	= ddd_1.substring(0,2);
		String dmonth_1	= ddd_1.substring(3,5);
		String dyear_1	= ddd_1.substring(6);

		// Months are zero-based in GregorianCalendar, hence the minus one. The calendar is lenient
		// by default, so a day such as 32 rolls into the next month rather than failing.
		GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1),
										 Integer.parseInt(dmonth_1) - 1,
										 Integer.parseInt(dday_1));

		// The end date is taken first. The same calendar is then reset to the start date; set
		// changes only the year, month and day, so both dates keep midnight from the constructor.
		Date w_datdo = new Date();
		w_datdo.setTime(gc.getTimeInMillis());

		Date w_datod = new Date();

		gc.set(Integer.parseInt(dyear),
			   Integer.parseInt(dmonth) - 1,
			   Integer.parseInt(dday));

		w_datod.setTime(gc.getTimeInMillis());

		// Compares the formatted four-digit year as a string. For four-digit years, lexicographic
		// order matches numeric order, so any end year from the threshold onward sets dali5.
		dali5	= Fun.FormatDate(w_datdo,"yyyy").compareTo("2013") >= 0;

		// Open database
			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				// Loads and instantiates the configured JDBC driver class so that DriverManager
				// can find it for the URL below.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());				 
				throw new BMException(Fun.Convert("Gre{ka kod spajanja na bazu!\n"+sqle.getMessage()));
			}
		// priprema
		PrepareRS(w_datod, w_datdo);

		// By default the header partner is the one whose code equals the company number. When
		// check flag 1 is set for this list, the partner is instead the owner recorded for the
		// sales point, and citaj_trgpart throws if none is recorded.
		long vsifpart = Fun.Str2Long(w_poduzece);
		if (Fun.GetChk(con, w_poduzece,"Vp07p02_a", 1) == 1) vsifpart = citaj_trgpart(w_poduzece,w_trgovina); 
		citaj_partnera(w_poduzece,vsifpart);

		// Naziv poduzeca/oj
		w_nazivpod = citaj_poduzece(w_poduzece, w_godina);
		w_nazivoj  = citaj_oj(w_poduzece, w_trgovina);
		// The first page header is printed before the loop. Later headers come only from the
		// fitsPage checks in the row and totals methods.
		PageHead(w_datod, w_datdo);

		// granicni datumi za razvrstavanje K.P. po stopama 23% i 25%
		String dharac = Fun.GetCheck(con, w_poduzece,"ALL","DHARAC");
		String rdharac = Fun.GetCheck(con, w_poduzece,"ALL","RDHARAC");

		while (rs.next()) {

			w_redbri 	= Fun.myGetInt(rs, "redbri");
			w_brofak 	= Fun.myGetInt(rs, "brofak");
			wst_sifpart = Fun.myGetInt(rs, "sifpart");
			w_datfak 	= Fun.myGetDate(rs, "datfak");
			w_datdvo 	= Fun.myGetDate(rs, "datdvo");
			wst_nazpart1= Fun.myGetString(rs, "nazpart1");
			w_opisfak 	= Fun.myGetString(rs, "opisfak");
			w_sifpor 	= Fun.myGetInt(rs, "sifpor");
			// For the earliest years the buyer's tax number is shown, otherwise the OIB. This
			// matches the column label PageHead chooses with the same comparison.
			if (w_godina_prijave <= 2009)
				w_maticni  = Fun.myGetString(rs, "pdvbroj");
			else
				w_maticni  = Fun.myGetString(rs, "oib");

			d_iznos    = Fun.myGetDouble(rs, "iznos");
			d_neoporez = Fun.myGetDouble(rs, "neoporez");
			d_neizvoz  = Fun.myGetDouble(rs, "neizvoz");
			d_netuzem  = Fun.myGetDouble(rs, "netuzem");
			d_neostalo = Fun.myGetDouble(rs, "neostalo");
			d_nulaosn  = Fun.myGetDouble(rs, "nulaosn");

			d_cl15osnov= Fun.myGetDouble(rs, "cl15osnov");
			d_cl15porez= Fun.myGetDouble(rs, "cl15porez");

			d_kposnov= Fun.myGetDouble(rs, "kposnov");
			d_kpporez= Fun.myGetDouble(rs, "kpporez");

			d_t10osnov = Fun.myGetDouble(rs, "t10osnov");
			d_t10porez = Fun.myGetDouble(rs, "t10porez");

			d_t23osnov = Fun.myGetDouble(rs, "t23osnov");
			d_t23porez = Fun.myGetDouble(rs, "t23porez");

			d_t25osnov = Fun.myGetDouble(rs, "t25osnov");
			d_t25porez = Fun.myGetDouble(rs, "t25porez");

			d_t5osnov = Fun.myGetDouble(rs, "t5osnov");
			d_t5porez = Fun.myGetDouble(rs, "t5porez");

			d_ne11b = Fun.myGetDouble(rs, "ne11b");

			// The hook runs before printing and summing, so any change it makes to the d_ fields
			// appears both in the printed row and in the totals.
			stope();
			if (dali5) red_liste5(w_datod, w_datdo);
			else red_liste(w_datod, w_datdo);

			// Totals are added after the row is printed, so a page break triggered by this row
			// does not affect them.
			du_iznos += d_iznos;
			du_neoporez += d_neoporez;
			du_neizvoz += d_neizvoz;
			du_netuzem += d_netuzem;
			du_neostalo += d_neostalo;
			du_nulaosn += d_nulaosn;

			du_cl15osnov += d_cl15osnov;
			du_cl15porez += d_cl15porez;

			du_kposnov += d_kposnov;
			du_kpporez += d_kpporez;

			du_t10osnov += d_t10osnov;
			du_t10porez += d_t10porez;

			du_t23osnov += d_t23osnov;
			du_t23porez += d_t23porez;

			du_t25osnov += d_t25osnov;
			du_t25porez += d_t25porez;

			du_t5osnov += d_t5osnov;
			du_t5porez += d_t5porez;

			du_ne11b += d_ne11b;

			// Worked case with DHARAC earlier than RDHARAC: an invoice dated before DHARAC adds to
			// neither slice; one on or after DHARAC but before RDHARAC adds its K.P. amounts to
			// du_kp23*; one on or after RDHARAC adds them to du_kp25*. du_kposnov itself always
			// keeps the full amount.
			if (Fun.FormatDate(w_datfak,"yyyy-MM-dd").compareTo(dharac)>=0){
				if (Fun.FormatDate(w_datfak,"yyyy-MM-dd").compareTo(rdharac)>=0){
							du_kp25osnov += d_kposnov;
							du_kp25porez += d_kpporez;
				}else{
							du_kp23osnov += d_kposnov;
							du_kp23porez += d_kpporez;
				}
			}

			w_zbst++;
 		} // while

		// Uses the same dali5 choice as the rows, so the totals columns line up with the row
		// layout above them.
		if (dali5)	red_ukupno5(w_datod, w_datdo);
 		else red_ukupno(w_datod, w_datdo);

		rep_cleanup(w_datod, w_datdo);

		rs.close();
		stmt.close();
	} catch (BMException e) {
		// Rewrapping keeps only the message, which is what main passes on.
		throw new BMException(e.getMessage());
	}
	catch(Exception e) {
		e.printStackTrace();
		throw new BMException(e.getMessage());
	}
} // end of method Report0

/**
 * Tablica za stavke liste (14 stupaca, bez rubova).
 * @throws DocumentException
 * @throws BadElementException 
 */
private Table getTable() throws BadElementException, DocumentException {
	// Konstruiraj objekt
	Table datatable = new Table(14);
  	// The 14 relative widths sum to 106. At 100 percent of about 794 points, the 15-unit partner
  	// name column gets roughly 112 points. getTableZaglavlje1 uses the same array so that header,
  	// rows and totals line up.
  	datatable.setPadding(0.0f);
	datatable.setSpacing((float)1.0);
	float[] headerwidths = {3.5F, 4.0F, 4.0F, 6.0F, 15.0F, 9.0F, 7.0F, 6.5F, 7.5F, 7.5F, 8.5F, 9.5F, 10.0F, 8.0F};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	// Pads a row that is given fewer than 14 cells with empty cells instead of leaving it short.
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	datatable.setCellsFitPage(true);
	return datatable;
}

/**
 * Tablica za naslov stranice (5 stupaca).
 * @throws DocumentException
 * @throws BadElementException 
 */
private Table getTableNaslov() throws BadElementException, DocumentException {

	// Konstruiraj objekt
	Table datatable = new Table(5);
  	// Title table with relative widths 1, 14, 75, 5 and 5, summing to 100. The rows in PageHead
  	// always fill 5 columns, as 1+1+3, 3+2, 2+3, 5, or 3+1+1.
  	datatable.setPadding(1.0f);
	datatable.setSpacing((float)0.0);
	float[] headerwidths = {1, 14, 75, 5, 5 };
	datatable.setWidths(headerwidths);
	// Applies the configured logo offset. PageHead then sets the offset to 0 before adding the
	// table, so this value only lasts until that point.
	datatable.setOffset(F_logoOfset); 
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * Tablica za zaglavlje i ukupno (14 stupaca) sa zadanim rubovima.
 * @throws DocumentException
 * @throws BadElementException 
 */
private Table getTableZaglavlje1(boolean rtop, boolean rbot, boolean rlef, boolean rrig) throws BadElementException, DocumentException {

	// Builds a border bitmask from the four flags. For example, (true, false, false, false) gives
	// TOP only, which draws the rule above the totals, while all four true gives the boxed header.
	int  borders = 0;
	// Konstruiraj objekt
	Table datatable = new Table(14);
	if (rtop) borders |= Rectangle.TOP;
	if (rbot) borders |= Rectangle.BOTTOM;
	if (rlef) borders |= Rectangle.LEFT;
	if (rrig) borders |= Rectangle.RIGHT;
  	datatable.setPadding(0.0f);
	datatable.setSpacing((float)1.0);
	float[] headerwidths = {3.5F, 4.0F, 4.0F, 6.0F, 15.0F, 9.0F, 7.0F, 6.5F, 7.5F, 7.5F, 8.5F, 9.5F, 10.0F, 8.0F};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);
	// The 0.1-point line width applies to the table edge given by the mask. The same mask becomes
	// the default border for every cell added afterwards.
	datatable.setBorderWidth((float)0.1);
	datatable.setBorder(borders);
	datatable.setDefaultCellBorder(borders);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
  * red_liste - ispis jedne stavke (obrazac do 2012.)
  */
private void red_liste(Date w_datod, Date w_datdo) throws BMException {

	// Each entry is a separate 14-column table holding two rows, so each entry is kept together
	// when the page-break check runs.
	try {

		// The regular font from fontpath is loaded with Cp1250 encoding and embedded, on every
		// call. Because Report0 calls this once per row, the load repeats for each entry.
		BaseFont wtimes 	= BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8 			= new Font(wtimes, 8, Font.NORMAL);
	
		// Two decimals with digit grouping, using the default locale's symbols. For example,
		// 1234567.5 formats as 1,234,567.50 with English symbols.
		DecimalFormat f_iznos        = new DecimalFormat("###,###,##0.00");

		// Leading for the second-row cells only. The first-row cells keep the font default.
		float ils = 9;

		// Konstruiraj objekt
		Table datatable = getTable();
		// Definiraj sirinu bordera
		datatable.setBorderWidth((float)0.1);
		datatable.setBorder(Rectangle.BOTTOM);
		// No negative offset: iText carries it on, and each item printed over the one before.
		datatable.setOffset(0f);

		Cell cell = null;

		// First row columns: item number, ledger number, invoice number, date, buyer, total,
		// export, other exempt, not taxable, then the 10, 22, 23 and 25 percent bases and K.P.
		// base. dali5 is false whenever Report0 calls this method, so the ternaries below take
		// their second values.
		cell = new Cell(new Phrase(w_zbst+"", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(w_redbri+"", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(w_brofak+"", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(Fun.FormatDate(w_datfak, "dd.MM.yyyy"), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(Fun.Convert(wst_nazpart1.trim()), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_iznos), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_neizvoz), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_neostalo), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_neoporez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(dali5?d_t5osnov:d_t10osnov), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(dali5?d_t10osnov:d_cl15osnov), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_t23osnov), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_t25osnov), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_kposnov), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		// Second row: description spanning four columns, buyer ID, a blank, domestic exempt under
		// the export column, a blank, the zero-rate base under the not-taxable column, then each
		// tax amount under its base. The cell count is 4+10, which equals 14.
		cell = new Cell(new Phrase(w_opisfak.trim(), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(4);
	    cell.setLeading(ils);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(w_maticni.trim(), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase("", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setLeading(ils);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_netuzem), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase("", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setLeading(ils);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(d_nulaosn), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);
	
		cell = new Cell(new Phrase(f_iznos.format(dali5?d_t5porez:d_t10porez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(dali5?d_t10porez:d_cl15porez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_t23porez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_t25porez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_kpporez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		// If the entry would not fit, a new page is started and the header is repeated before the
		// entry is added, so an entry is never split across two pages.
		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead(w_datod, w_datdo);
		}

		document.add(datatable);

	} catch (Exception e) {
		e.printStackTrace();  
		throw new BMException(e.getMessage());
	}
} // end of method red_liste

/**
  * red_liste5 - ispis jedne stavke (obrazac od 2013.)
  */
private void red_liste5(Date w_datod, Date w_datdo) throws BMException {

	// Layout for the later form. The three taxable columns each merge two rate groups, and the
	// second row has a five-column blank where the exempt breakdown sits in the first row.
	try {

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8 		= new Font(wtimes, 8, Font.NORMAL);

		DecimalFormat f_iznos        = new DecimalFormat("###,###,##0.00");

		float ils = 9;

		// Konstruiraj objekt
		Table datatable = getTable();
		// Definiraj sirinu bordera
		datatable.setBorderWidth((float)0.1);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setOffset(0f);

		Cell cell = null;

		cell = new Cell(new Phrase(w_zbst+"", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(w_redbri+"", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(w_brofak+"", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(Fun.FormatDate(w_datfak, "dd.MM.yyyy"), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(Fun.Convert(wst_nazpart1.trim()), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_iznos), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_neizvoz), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		// Exempt breakdown order: export, article 11.b, domestic, other, then not taxable in the
		// column under the merged exempt header.
		cell = new Cell(new Phrase(f_iznos.format(d_ne11b), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_netuzem), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_neostalo), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_neoporez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		// Merged bases: for example, t5osnov 100 and t10osnov 200 print as 300.00. The next two
		// cells merge cl15 with t23, and t25 with the K.P. base.
		cell = new Cell(new Phrase(f_iznos.format(d_t5osnov+d_t10osnov), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_cl15osnov+d_t23osnov), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_t25osnov+d_kposnov), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(w_opisfak.trim(), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(4);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(w_maticni.trim(), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		// The five-column blank covers the exempt columns, so the zero-rate base lands in the
		// not-taxable column and the three merged taxes land under their merged bases. The cell
		// count is 4+1+5+1+3, which equals 14.
		cell = new Cell(new Phrase("", cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(5);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_nulaosn), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_t5porez+d_t10porez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_cl15porez+d_t23porez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);

		cell = new Cell(new Phrase(f_iznos.format(d_t25porez+d_kpporez), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(ils);
	    datatable.addCell(cell);


		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead(w_datod, w_datdo);
		}

		document.add(datatable);

	} catch (Exception e) {
		e.printStackTrace();  
		throw new BMException(e.getMessage());
	}
} // end of method red_liste5

/**
  * red_ukupno - ukupni iznosi za period (obrazac do 2012.)
  */
private void red_ukupno(Date w_datod, Date w_datdo) throws BMException {


	// Totals use the bold font at 10 points and the same 14-column grid, with only a top rule, so
	// they read as a closing line under the last entry.
	try {
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		Font cour10b 	= new Font(wtimesb, 10, Font.BOLD);

		float ils = 11;

		// Konstruiraj objekt
		Table zagtable1 = getTableZaglavlje1(true, false, false, false);

		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

		Cell cellz2 = new Cell(new Phrase(" ", cour10b));

		// UKUPNO ZA PERIOD
		cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA PERIOD: " +
									 Fun.FormatDate(w_datod) +
									 " - " +
									 Fun.FormatDate(w_datdo))
									 , cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setColspan(5);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Iznos
		cellz2 = new Cell(new Phrase(f_iznos.format(du_iznos), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Izvoz
		cellz2 = new Cell(new Phrase(f_iznos.format(du_neizvoz), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Ostalo  d_neostalo
		cellz2 = new Cell(new Phrase(f_iznos.format(du_neostalo), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Ne podlijeze oporezivanju
		cellz2 = new Cell(new Phrase(f_iznos.format(du_neoporez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Osnovica (10%) ili (5%)
		cellz2 = new Cell(new Phrase(f_iznos.format(dali5?du_t5osnov:du_t10osnov), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Osnovica (22%) ili (10%)
		cellz2 = new Cell(new Phrase(f_iznos.format(dali5?du_t10osnov:du_cl15osnov), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Osnovica (23%)
		cellz2 = new Cell(new Phrase(f_iznos.format(du_t23osnov), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Osnovica (25%)
		cellz2 = new Cell(new Phrase(f_iznos.format(du_t25osnov), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Osnovica (K.P.)
		cellz2 = new Cell(new Phrase(f_iznos.format(du_kposnov), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		//Drugi red
		zagtable1.setBorder(Rectangle.NO_BORDER);
		zagtable1.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);

		// The six-column blank puts domestic exempt under export and the zero-rate base under not
		// taxable, matching the second row of each entry. The cell count is 6+1+1+1+5, which
		// equals 14.
		cellz2 = new Cell(new Phrase("", cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setColspan(6);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_netuzem), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase("", cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_nulaosn), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(dali5?du_t5porez:du_t10porez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(dali5?du_t10porez:du_cl15porez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_t23porez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_t25porez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_kpporez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// A new page here gets a fresh header above the totals, so the totals never appear on a
		// page without column titles.
		if (!writer.fitsPage(zagtable1)) {
			document.newPage();
			PageHead(w_datod, w_datdo);
		}
		zagtable1.setOffset(0f);
		document.add(zagtable1);
	} catch (Exception e) {
		e.printStackTrace();  
		throw new BMException(e.getMessage());
	}

} // end of method red_ukupno

/**
  * red_ukupno5 - ukupni iznosi za period (obrazac od 2013.)
  */
private void red_ukupno5(Date w_datod, Date w_datdo) throws BMException {


	try {
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		Font cour10b 	= new Font(wtimesb, 10, Font.BOLD);

		float ils = 11;

		// Konstruiraj objekt
		Table zagtable1 = getTableZaglavlje1(true, false, false, false);

		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

		Cell cellz2 = new Cell(new Phrase(" ", cour10b));

		// UKUPNO ZA PERIOD
		cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA PERIOD: " +
									 Fun.FormatDate(w_datod) +
									 " - " +
									 Fun.FormatDate(w_datdo))
									 , cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setColspan(5);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Iznos
		cellz2 = new Cell(new Phrase(f_iznos.format(du_iznos), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Izvoz
		cellz2 = new Cell(new Phrase(f_iznos.format(du_neizvoz), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Po cl.11.b
		cellz2 = new Cell(new Phrase(f_iznos.format(du_ne11b), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// U tuzemstvu
		cellz2 = new Cell(new Phrase(f_iznos.format(du_netuzem), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Ostalo  d_neostalo
		cellz2 = new Cell(new Phrase(f_iznos.format(du_neostalo), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Ne podlijeze oporezivanju
		cellz2 = new Cell(new Phrase(f_iznos.format(du_neoporez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Osnovica (5% i 10%)
		cellz2 = new Cell(new Phrase(f_iznos.format(du_t5osnov+du_t10osnov), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Osnovica (22% i 23%)
		cellz2 = new Cell(new Phrase(f_iznos.format(du_cl15osnov+du_t23osnov), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		// Osnovica (25% i K.P.)
		cellz2 = new Cell(new Phrase(f_iznos.format(du_t25osnov+du_kposnov), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		//Drugi red
		zagtable1.setBorder(Rectangle.NO_BORDER);
		zagtable1.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);

		// A ten-column blank followed by the zero-rate base and the three merged taxes mirrors the
		// second row of red_liste5. The cell count is 10+1+3, which equals 14.
		cellz2 = new Cell(new Phrase("", cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setColspan(10);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_nulaosn), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_t5porez+du_t10porez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_cl15porez+du_t23porez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		cellz2 = new Cell(new Phrase(f_iznos.format(du_t25porez+du_kpporez), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(ils);
		zagtable1.addCell(cellz2);

		if (!writer.fitsPage(zagtable1)) {
			document.newPage();
			PageHead(w_datod, w_datdo);
		}
		zagtable1.setOffset(0f);
		document.add(zagtable1);
	} catch (Exception e) {
		e.printStackTrace();  
		throw new BMException(e.getMessage());
	}

} // end of method red_ukupno5

/**
  * PageHead - naslov stranice i zaglavlje tablice
  */
private void PageHead(Date w_datod, Date w_datdo) throws BMException {
	// Prints the title block, then the column header table, for the current page. Callers use it
	// for the first page and after every forced new page; it increments w_zstr each time.
	try {

		BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb   = BaseFont.createFont(fontpathb, "Cp1250", true);
	
		Font cour4u 		= new Font(wtimes, 4, Font.BOLD);
		Font cour6 			= new Font(wtimes, 6, Font.NORMAL);
		Font cour8 			= new Font(wtimes, 8, Font.NORMAL);
		Font cour8b 		= new Font(wtimesb, 8, Font.BOLD);
		Font cour10 		= new Font(wtimes, 10, Font.NORMAL);
		Font cour10b 		= new Font(wtimesb, 10, Font.BOLD);
		Font cour12b 		= new Font(wtimesb, 12, Font.BOLD);
	
		Font cour_naslov_b 	= new Font(wtimesb, 12, Font.BOLD);
	
		// A newline in a 4-point font, used for small vertical gaps after the title table and
		// after the header table.
		Paragraph newLine = new Paragraph("\n",
		                                  cour4u);
	
		// Konstruiraj objekt
		Table tablenaslov = getTableNaslov();

		// Check flag 2 for this list decides whether the unit name is shown at the top left.
		// Otherwise that cell stays empty and the following spacer row gets a different leading.
		int idenaziv = Fun.GetChk(con, w_poduzece,"Vp07p02_a", 2);
		String nazivoj = "";
		if (idenaziv == 1) nazivoj = w_nazivoj;
		
		// Naziv OJ-a
		Cell cellnaslov = new Cell(new Phrase(nazivoj,
									 cour6));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(3);
		cellnaslov.setLeading(10f);
		tablenaslov.addCell(cellnaslov);
	
		// Datum ispisa
		cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(),
										   "dd.MM.yyyy"),
									 cour8));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellnaslov.setColspan(2);
		cellnaslov.setLeading(10f);
		tablenaslov.addCell(cellnaslov);

		if (idenaziv == 0) {
			cellnaslov = new Cell(new Phrase(Fun.Convert(""),
										 cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(-12f);
			tablenaslov.addCell(cellnaslov);
		} else {
			cellnaslov = new Cell(new Phrase(Fun.Convert(""),
										 cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(2f);
			tablenaslov.addCell(cellnaslov);
		}

		cellnaslov = new Cell(new Phrase("", cour10b));
	    cellnaslov.setLeading(11f);
	    tablenaslov.addCell(cellnaslov);

		cellnaslov = new Cell(new Phrase(Fun.Convert("POREZNI OBVEZNIK"), cour10b));
	    cellnaslov.setLeading(11f);
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	    tablenaslov.addCell(cellnaslov);

		cellnaslov = new Cell(new Phrase(Fun.Convert(":  "+w_nazpart1.trim()), cour_naslov_b));
	    cellnaslov.setLeading(11f);
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(3);
	    tablenaslov.addCell(cellnaslov);

		// cell2-2
		if (w_nazpart2.trim().compareTo("")!=0) {
			cellnaslov = new Cell(new Phrase("", cour12b));
		    cellnaslov.setLeading(11f);
			cellnaslov.setColspan(2);
		    tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert(":  "+w_nazpart2.trim()), cour_naslov_b));
		    cellnaslov.setLeading(11f);
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3);
		    tablenaslov.addCell(cellnaslov);
		}

		// cell3
		cellnaslov = new Cell(new Phrase("", cour10b));
	    cellnaslov.setLeading(11f);
	    tablenaslov.addCell(cellnaslov);

		cellnaslov = new Cell(new Phrase(Fun.Convert("ADRESA"), cour10b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellnaslov.setLeading(11f);
	    tablenaslov.addCell(cellnaslov);

		cellnaslov = new Cell(new Phrase(Fun.Convert(":  "+w_nazmje.trim()+
								 ", "+
								 w_ulpart.trim()), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(3);
	    cellnaslov.setLeading(11f);
	    tablenaslov.addCell(cellnaslov);

		// The NKD classification row appears only for years after the threshold. The value comes
		// from the tpdvgla join in citaj_partnera.
		if (w_godina_prijave > 2012) {
			// cell5
			cellnaslov = new Cell(new Phrase("", cour10b));
		    cellnaslov.setLeading(11f);
		    tablenaslov.addCell(cellnaslov);
	
			cellnaslov = new Cell(new Phrase(Fun.Convert("[IFRA NKD"), cour10b));
		    cellnaslov.setLeading(11f);
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		    tablenaslov.addCell(cellnaslov);
	
			cellnaslov = new Cell(new Phrase(Fun.Convert(":  "+w_nackla.trim()), cour_naslov_b));
		    cellnaslov.setLeading(11f);
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3);
		    tablenaslov.addCell(cellnaslov);
		}

		// cell6-1
		cellnaslov = new Cell(new Phrase("", cour10b));
	    cellnaslov.setLeading(11f);
	    tablenaslov.addCell(cellnaslov);

		// The label and the value both switch on the same year test, so the earliest years show
		// the tax number and later years show the OIB.
		if (w_godina_prijave <= 2009)
			cellnaslov = new Cell(new Phrase(Fun.Convert("POREZNI BROJ"), cour10b));
		else
			cellnaslov = new Cell(new Phrase(Fun.Convert("OIB"), cour10b));

		cellnaslov.setLeading(11f);
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);

		// cell6-2
		if (w_godina_prijave <= 2009)
			cellnaslov = new Cell(new Phrase(Fun.Convert(":  "+w_pdvbroj.trim()), cour_naslov_b));
		else
			cellnaslov = new Cell(new Phrase(Fun.Convert(":  "+w_oboib.trim()), cour_naslov_b));

		cellnaslov.setLeading(11f);
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(3);
		tablenaslov.addCell(cellnaslov);

		// cell7
		cellnaslov = new Cell(new Phrase("", cour_naslov_b));
	    cellnaslov.setLeading(4f);
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(5);
	    tablenaslov.addCell(cellnaslov);

		// cell8-1
		cellnaslov = new Cell(new Phrase(GetHeadTitle(),
									 cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(3);
	    tablenaslov.addCell(cellnaslov);

		cellnaslov = new Cell(new Phrase(Fun.Convert("Str:"),
									 cour8));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	    tablenaslov.addCell(cellnaslov);

		// Shows w_zstr before the increment at the end of this method, so the page counter must
		// already hold this page's number when the header is built.
		cellnaslov = new Cell(new Phrase(Fun.Convert(w_zstr+""),
									 cour8));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    tablenaslov.addCell(cellnaslov);

		// cell7
		cellnaslov = new Cell(new Phrase(Fun.Convert("Za period: "+
									 Fun.FormatDate(w_datod)+
									 " - "+
									 Fun.FormatDate(w_datdo)),
									 cour10b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellnaslov.setLeading(10f);
		cellnaslov.setColspan(3);
	    tablenaslov.addCell(cellnaslov);

		cellnaslov = new Cell(new Phrase(Fun.Convert(""),
									 cour8));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellnaslov.setLeading(10f);
		cellnaslov.setColspan(2);
	    tablenaslov.addCell(cellnaslov);

		// At the page's top: a negative offset would print what follows over the title.
		tablenaslov.setOffset(0f);

		document.add(tablenaslov);
		document.add(newLine);
		document.add(newLine);

		// Konstruiraj objekt
		Table zagtable1 = getTableZaglavlje1(true, true, true, true);

		zagtable1.setOffset(0f);

		Cell cellz = new Cell(new Phrase(" ", cour8b));

		float zt1 = 9f;

		// The older header is three rows deep. Row 1 has spanning groups for invoice, buyer,
		// exempt and taxable; row 2 has number, date, name, export, other and five base labels;
		// row 3 has description, buyer ID, domestic, zero-rate base and five tax labels. Row- and
		// col-spans fill the gaps.
		if (!dali5) {

			// ========== RED 1 ===============================
			// Redni broj
			cellz = new Cell(new Phrase("Redni\nbroj",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setRowspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Izlaz",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setRowspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Racun
			cellz = new Cell(new Phrase("R A \u010C U N",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Kupac
			cellz = new Cell(new Phrase("K U P A C",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// ukupni iznos
			cellz = new Cell(new Phrase("IZNOS\n(s porezom)",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Spans all three header rows because the total column has no second value in the
			// entry below it.
			cellz.setRowspan(3);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// OSLOBODENO POREZA
			cellz = new Cell(new Phrase("OSLOBO\u0110ENO POREZA",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Ne podlije\u017ee oporezivanju
			cellz = new Cell(new Phrase("Ne podlije\u017ee\noporezivanju",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setRowspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// OPOREZIVO
			cellz = new Cell(new Phrase("O P O R E Z I V O",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(5);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// ========== RED 2 =================
			// broj
			cellz = new Cell(new Phrase("Broj", cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Nadnevak
			cellz = new Cell(new Phrase("Nadnevak",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// NAZIV - IME I PREZIME I SJEDIŠTE
			cellz = new Cell(new Phrase("Naziv - ime i prezime i sjedi\u0161te", cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Izvoz
			cellz = new Cell(new Phrase("Izvoz",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Ostalo
			cellz = new Cell(new Phrase("Ostalo",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setRowspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica 10%",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica 22%",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica 23%",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica 25%",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica K.P.",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Opis fakture
			cellz = new Cell(new Phrase("Opis fakture",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(4);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// MB ili OIB kupca
			if (w_godina_prijave <= 2009)
				cellz = new Cell(new Phrase("MB/MBG", cour8b));
			else
				cellz = new Cell(new Phrase("OIB", cour8b));

			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("U tuzemstvu",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica (0%)",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

		} // end if(!dali5)

		// Later header: the exempt group spans four columns and two rows, so its row 3 labels
		// (export, 11.b, domestic, other) sit directly above the four exempt amounts of each
		// entry. The taxable group narrows to three columns titled from stupci5.
		if (dali5) {

			// ========== RED 1 ===============================
			// Redni broj
			cellz = new Cell(new Phrase("Redni\nbroj",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setRowspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Izlaz",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setRowspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Racun
			cellz = new Cell(new Phrase("R A \u010C U N",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Kupac
			cellz = new Cell(new Phrase("K U P A C",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// ukupni iznos
			cellz = new Cell(new Phrase("IZNOS\n(s porezom)",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setRowspan(3);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// OSLOBODENO POREZA
			cellz = new Cell(new Phrase("OSLOBO\u0110ENO POREZA",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(4);
			cellz.setRowspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Ne podlije\u017ee oporezivanju
			cellz = new Cell(new Phrase("Ne podlije\u017ee\noporezivanju",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setRowspan(2);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// OPOREZIVO
			cellz = new Cell(new Phrase("O P O R E Z I V O",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(3);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// ========== RED 2 =================
			// broj
			cellz = new Cell(new Phrase("Broj", cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Nadnevak
			cellz = new Cell(new Phrase("Nadnevak",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// NAZIV - IME I PREZIME I SJEDIŠTE
			cellz = new Cell(new Phrase("Naziv - ime i prezime i sjedi\u0161te", cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(stupci5[0],
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(stupci5[1],
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(stupci5[2],
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// Opis fakture
			cellz = new Cell(new Phrase("Opis fakture",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(4);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			// MB ili OIB kupca
			if (w_godina_prijave <= 2009)
				cellz = new Cell(new Phrase("MB/MBG", cour8b));
			else
				cellz = new Cell(new Phrase("OIB", cour8b));

			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Izvoz",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Po \u010dl.11.b",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("U tuzemstvu",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ostalo",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica (0%)",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez",
									 cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(zt1);
			zagtable1.addCell(cellz);
		} // end if(dali5)

		document.add(zagtable1);
		// Counting happens after the header is added, so if adding fails, the page number is not
		// advanced.
		w_zstr++;

		document.add(newLine);

	} catch (Exception e) {
		e.printStackTrace();  
		throw new BMException(e.getMessage());
	}

}

/**
 * Page event handler that stamps a small signature text and a shared template onto every page.
 */
private class MyPageEvents extends PdfPageEventHelper {

	/**
	 * Set in onOpenDocument and used by onEndPage. If font creation throws there, the exception is
	 * swallowed and bf stays null.
	 */
	PdfContentByte cb;

	/** Predlozak koji se dodaje na dno svake stranice. */
	PdfTemplate template;
	BaseFont bf = null;

	/**
	* Priprema font, sadrzaj stranice i predlozak.
	* @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(
	*      com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	*/
	public void onOpenDocument(PdfWriter writer, Document document) {

		try {

			// Built-in Helvetica in Cp1252 encoding, not embedded. It is used only for the footer
			// text and the template.
			bf=BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

			cb = writer.getDirectContent();
			// A 50 by 50 point template, placed on every page and written only in onCloseDocument.
			// Every page therefore shows the same final template content.
			template = cb.createTemplate(50, 50);
			
		} catch (DocumentException de) {
		} catch (IOException ioe) {
		}

	}

	/**
	* Adds the footer.
	* @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(
	*      com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	*/
	public void onEndPage(PdfWriter writer, Document document) {

		// Writes the fixed signature text in 4-point type, centred on x=24, y=14 points from the
		// bottom-left corner. It then places the template at x=534, y=18.
		cb.beginText();

		String potpis = "Example Information Systems";

		cb.setFontAndSize(bf,
						  4);

		cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
						   potpis,
		24,
		14,
		0);

			cb.endText();

			cb.addTemplate(template,
						   534,
						   18);

	} // end of method onEndPage

	/**
	* Zapisuje prazan tekst u predlozak prije zatvaranja dokumenta.
	* @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(
	*      com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	*/
	public void onCloseDocument(PdfWriter writer, Document document) {

		// Runs once when the document closes, after all pages exist. Whatever it writes appears on
		// every page where onEndPage placed the template.
		template.beginText();
		template.setFontAndSize(bf,
								8);
		template.showText("");
		template.endText();

	}
}

/**
 * Fills the taxpayer header fields from the partner row, with its place name and classification
 * through left joins. Only the first result row is read. If there is no partner, the name becomes
 * a not-found text and the other fields become empty; otherwise it returns true.
 */
public boolean citaj_partnera(String poduzece, long sifpart)
		throws BMException {
	String sql;

	try {
		sql = "select t1.nazpart1, "+
			  "       t1.nazpart2, "+
			  "       t1.ulpart, "+
			  "       t3.nazmje, "+
			  "	      t1.pdvbroj, "+
			  "       t1.oib, "+
			  "	      t4.nackla "+
			  "    from tpartner t1 left join tmjesto t3 on "+
			  "                 t3.sifmje = t1.sifmje "+
			  "                  left join tpdvgla t4 on "+
			  "                 t4.poduzece=t1.poduzece "+
			  " where t1.poduzece = ?" +
			  "   and t1.sifpart  = ?";
	
		// Prepare Statement
		PreparedStatement stmt_read 	= con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(poduzece));
		stmt_read.setLong(2, sifpart);
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			try {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1");
				w_nazpart2 = Fun.myGetString(rs, "nazpart2");
				w_ulpart   = Fun.myGetString(rs, "ulpart");
				w_nazmje   = Fun.myGetString(rs, "nazmje");
				w_pdvbroj  = Fun.myGetString(rs, "pdvbroj");
				w_oboib    = Fun.myGetString(rs, "oib");
				w_nackla   = Fun.myGetString(rs, "nackla");
			} catch (Exception sqle) {
				// A read error on any column puts the error message into the name field, so it
				// shows in the header, instead of stopping the report.
				w_nazpart1 = sqle.getMessage();
			}
		} else {
			w_nazpart1 = "Nije na\u0161ao partnera";
			w_nazpart2 = "";
			w_ulpart   = "";
			w_nazmje   = "";
			w_pdvbroj  = "";
			w_oboib    = "";
			w_nackla   = "";
		}

		rs.close();
		// Close Statement
		stmt_read.close();

		return true;
	
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Returns the owner partner code recorded for the sales point. If there is no row, it throws, and
 * the outer catch rewraps that exception with the same message.
 */
public long citaj_trgpart(String poduzece, String trgovina) throws BMException {
	String sql;
	long sifpart = 0;

	try {
		sql = "select sifpart " +
			  " from ttrgovin " +
			  " where poduzece = ?" +
			  " and   siftrg   = ?";
	
		// Prepare Statement
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(poduzece));
		stmt_read.setInt(2, Fun.Str2Int(trgovina));
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			sifpart = Fun.myGetLong(rs, "sifpart");
		} else {
			throw new BMException("Prijavite vlasnika u unosu trgovina");
		}

		rs.close();
		// Close Statement
		stmt_read.close();

		return sifpart;
	
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Returns the company name for the company and year, or a not-found text. A column read error puts
 * the message text in place of the name.
 */
public String citaj_poduzece(String poduzece, String godina)
		throws BMException {
	String sql;
	String nazpod = "";

	try {
		sql = "select naziv " +
			  " from tpoduzece " +
			  " where poduzece = ?" +
			  " and   godina   = ?";
	
		// Prepare Statement
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(poduzece));
		stmt_read.setInt(2, Fun.Str2Int(godina));
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			try {
				nazpod = Fun.myGetString(rs, "naziv");
			} catch (Exception sqle) {
				nazpod = sqle.getMessage();
			}
		} else {
			nazpod = Fun.Convert("Nije na{ao poduze}e");
		}

		rs.close();
		// Close Statement
		stmt_read.close();

		return nazpod;
	
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Both keys are round-tripped through Fun.Str2Int before being placed into the SQL text, so only a
 * formatted integer reaches the query. The unit is looked up at organisational level 10.
 */
public String citaj_oj(String poduzece, String oj)
		throws BMException {
	String sql;
	String nazoj = "";
	poduzece = String.valueOf(Fun.Str2Int(poduzece));
	oj = String.valueOf(Fun.Str2Int(oj));

	try {
		sql =  "select nazorgj "+                	
			   " from torgjed "+                	
			   " where poduzece = " + poduzece +      	
			   " and   nivoorg  = 10" +	
			   " and   siforgj  = " + oj;                
	
		// Prepare Statement                            
		Statement stmt_read 	= con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		if (rs.next()) {
			try {
				nazoj = Fun.myGetString(rs, "nazorgj");
			} catch (Exception sqle) {
				nazoj = sqle.getMessage();
			}
		} else {
			nazoj = Fun.Convert("Nije na{ao Oj");
		}
		rs.close();

		// Close Statement
		stmt_read.close();

		return nazoj;
	
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Cita zadnji broj stranice KPR, uz provjeru pocetnog datuma
 * @param poduzece
 * @param oj
 * @param godina
 * @param w_datod
 * @return broj stranice
 * @throws BMException
 */
public int GetBrStrane(String poduzece, String oj, String godina, Date w_datod) throws BMException {
	// Same as the five-argument form with the start-date continuity check enabled.
	return GetBrStrane(poduzece, oj, godina, w_datod, true);
}

/**
 * method GetBrStrane
 * @param poduzece
 * @param oj
 * @param godina
 * @param w_datod
 * @param checkdo provjeri nastavlja li se period na zadnji upisani
 * @return broj stranice
 * @throws BMException
 */
public int GetBrStrane(String poduzece, String oj, String godina, Date w_datod, boolean checkdo) throws BMException {
	// Returns the zstr of the most recent tstrana row by end date, or 1 if there is none. It
	// returns 1 whenever the start date's day and month format as 0101. A start date that does not
	// follow the last saved end date is only logged through Fun.progLog; the number is still
	// returned.
	String sql;
	int str = 0;

	try {
		sql = "select zstr, datumdo " +
			  " from tstrana " +
			  " where poduzece = ?" +
			  " and   oj       = ?" +
			  " and   godina   = ?" +
			  " order by datumdo desc";


		// Prepare Statement
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(poduzece));
		stmt_read.setInt(2, Fun.Str2Int(oj));
		stmt_read.setInt(3, Fun.Str2Int(godina));

		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			str = Fun.myGetInt(rs, "zstr");
			Date datdo = Fun.myGetDate(rs, "datumdo"); 
			if (checkdo) {

				// The check compares the start date with datdo after the Fun.dateAddDays call. The
				// log message then prints that same datdo as the expected start date.
				Fun.dateAddDays(datdo, 1);
				if (Fun.dateCompare(w_datod, datdo) != 0) {
					Fun.progLog(con, 
							    w_poduzece,
							    w_nivo,
							    w_skladiste,
							    w_trgovina,
							    w_godina,
							    w_status,
							    w_operater,
							    naziv_liste,
							    System.getProperty("user.name")+Fun.Convert(" Po~etni datum treba biti "+Fun.FormatDate(datdo)));
				}
			}
		} else {
			str = 1;
		}
		
		if (Fun.FormatDate(w_datod, "ddMM").compareTo("0101") == 0) {
			str = 1;
		}

		rs.close();

		// Close Statement
		stmt_read.close();

		return str;
	
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Cita zadnji broj stavke KPR prije zadanog datuma
 * @param poduzece
 * @param oj
 * @param godina
 * @param w_datod
 * @return broj stavke
 * @throws BMException
 */
public int GetBrStavke(String poduzece, String oj, String godina, Date w_datod) throws BMException {
	// Returns zbst from the latest tstrana row with oznaka 0 that ended strictly before the start
	// date, or 1 if there is none. It also returns 1 when the start date's day and month format as
	// 0101.
	String sql;
	int sta = 0;

	try {
		sql = "select zbst " +
			  " from tstrana " +
			  " where poduzece = ?" +
			  " and   oj       = ?" +
			  " and   godina   = ?" +
			  " and   oznaka = 0 " +
			  " and   datumdo < ? " +
			  " order by datumdo desc";
	
		// Prepare Statement
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(poduzece));
		stmt_read.setInt(2, Fun.Str2Int(oj));
		stmt_read.setInt(3, Fun.Str2Int(godina));
		stmt_read.setDate(4, new java.sql.Date(w_datod.getTime()));

		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			sta = Fun.myGetInt(rs, "zbst");
		} else {
			sta = 1;
		}
		
		if (Fun.FormatDate(w_datod, "ddMM").compareTo("0101") == 0) {
			sta = 1;
		}

		rs.close();

		// Close Statement
		stmt_read.close();

		return sta;
	
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Reads the batch counter with document code 610 and year 0, so one counter serves the unit across
 * years. If the counter row is missing, it throws a BMException that names the unit.
 */
public int GetBrObrade(String poduzece, String oj) throws BMException {
	String sql;
	int sta = 0;

	try {
		sql = "select broj " +
			  " from tbroj " +
			  " where poduzece = ?" +
			  " and   oj       = ?" +
			  " and   godina   = 0" +
			  " and   sifdok   = 610 ";
	
		// Prepare Statement
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(poduzece));
		stmt_read.setInt(2, Fun.Str2Int(oj));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			sta = Fun.myGetInt(rs, "broj");
		} else {
			rs.close();
			stmt_read.close();
			throw new BMException("Nije prijavljen broja\u010D (610)\n" +
								  "za OJ="+oj+"!");
		}
		
		rs.close();

		// Close Statement
		stmt_read.close();

		return sta;
	
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Overwrites the same code-610 counter with broj. The count of updated rows is not checked, so a
 * missing counter row passes silently.
 */
public void UpdBrObrade(String poduzece, String oj, int broj) throws BMException {
	String sql;

	try {
		sql = "update tbroj " +
			  " set broj = " + broj +
			  " where poduzece = ?" +
			  " and   oj       = ?" +
			  " and   godina   = 0" +
			  " and   sifdok   = 610 ";
	
		// Prepare Statement
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Fun.Str2Int(poduzece));
		stmt.setInt(2, Fun.Str2Int(oj));
		stmt.executeUpdate();
		stmt.close();

	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Stamps every unstamped ledger row (broobr 0) of the company and unit, up to the given year and
 * end date, with batch number broj. Then, only for the special year, it moves that batch's 22
 * percent amounts into the 23 percent columns.
 */
public void UpdateIra(String poduzece, String oj, String godina, int broj, Date w_datdo) throws BMException {
	String sql;
	poduzece = String.valueOf(Fun.Str2Int(poduzece));
	oj = String.valueOf(Fun.Str2Int(oj));
	godina = String.valueOf(Fun.Str2Int(godina));

	try {
		sql =  "update tira "
			 + " set broobr = " + broj
			 + " where tira.poduzece = " + poduzece
			 + " and   tira.oj       = " + oj
			 + " and   tira.godina  <= " + godina
			 + " and   tira.broobr   = 0"
			 + " and   tira.datfak   <= ?"
			 ;
	
		// Prepare Statement
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setDate(1, new java.sql.Date(w_datdo.getTime()));

		stmt.executeUpdate();
		stmt.close();

		int igodina = Fun.Str2Int(godina);

		// prebacivanje osnovice 22% u 23% (2009.)
		if (igodina == 2009) {

			// Guard before the move: any stamped row holding both 22 and 23 percent amounts above
			// 0.01 stops the run with that invoice's number and date. The earlier stamping is left
			// to the caller's rollback.
			sql =  "select   brofak, datfak from tira where "
				 + "      poduzece = " + poduzece
				 + "  and oj       = " + oj                 
				 + "  and godina  <= " + godina            
				 + "  and broobr   = " + broj				 
				 + "  and (coalesce(abs(cl15osnov),0) + " 
			     + "       coalesce(abs(cl15porez),0)) > 0.01 "
				 + "  and (coalesce(abs(t23osnov ),0) + " 
				 + "       coalesce(abs(t23porez ),0)) > 0.01";

			stmt = con.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) throw new BMException("Faktura br. " + Fun.myGetInt(rs, "brofak") + 
												  " od " + Fun.FormatDate(Fun.myGetDate(rs, "datfak")) +
												  "\n sadr\u017Ei 22% i 23% !!? (provjeri)");

			stmt.close();

			// Example: cl15osnov 100, cl15porez 22 with empty t23 becomes t23osnov 100, t23porez
			// 22 and both cl15 columns set to 0. This applies only to rows dated on or after the
			// fixed cutoff and whose t23 amounts total below 0.01.
			sql =   "update tira set "                      
                 +  "      t23osnov = cl15osnov, "     
                 +  "      t23porez = cl15porez, "     
                 +  "      cl15osnov= 0, "             
                 +  "      cl15porez= 0 "              
				 + "where "                         
				 + "      poduzece = " + poduzece
				 + "  and oj       = " + oj                 
				 + "  and godina  <= " + godina            
				 + "  and broobr   = " + broj				 
				 + "  and datfak  >= ? "
				 + "  and (coalesce(abs(cl15osnov),0) + " 
			     + "       coalesce(abs(cl15porez),0)) > 0.01 "
				 + "  and (coalesce(abs(t23osnov ),0) + " 
				 + "       coalesce(abs(t23porez ),0)) < 0.01";
			stmt = con.prepareStatement(sql);
			stmt.setDate(1, Fun.myTo_Date("01/08/2009"));

			stmt.executeUpdate();
			stmt.close();
		}

	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Payment-based variant: it stamps only unstamped rows with rjeseno 8 whose latest payment of at
 * least 0.01 falls on or before the end date. An invoice with no such payment gives a null
 * maximum, the comparison is not true, and the row stays unstamped.
 */
public void UpdateIraNap(String poduzece, String oj, String godina, int broj, Date w_datdo) throws BMException {
	String sql;
	poduzece = String.valueOf(Fun.Str2Int(poduzece));
	oj = String.valueOf(Fun.Str2Int(oj));
	godina = String.valueOf(Fun.Str2Int(godina));

	try {
		sql =  "update tira "
			 + " set broobr = " + broj
			 + " where tira.poduzece = " + poduzece
			 + " and   tira.oj       = " + oj
			 + " and   tira.godina  <= " + godina
			 + " and   tira.broobr   = 0"
			 + " and   tira.rjeseno  = 8 "
			 + " and   tira.datfak   <= ?"
			 + " and   ? >= ("
			 + "     select max(tirup.datupl) from tirup"
			 + "     where tirup.poduzece = tira.poduzece "
			 + "       and tirup.oj       = tira.oj "
			 + "       and tirup.godina = tira.godina "
			 + "       and tirup.redbri = tira.redbri "
			 + "       and abs(tirup.placeno) >= 0.01) "
			 ;
	
		// Prepare Statement
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setDate(1, new java.sql.Date(w_datdo.getTime()));
		stmt.setDate(2, new java.sql.Date(w_datdo.getTime()));

		stmt.executeUpdate();
		stmt.close();

		// prebacivanje osnovice 22% u 23% (od 2009.)
		int igodina = Fun.Str2Int(godina);

		// Unlike UpdateIra, the guard and the move run for every year from the threshold onward,
		// not for that year alone.
		if (igodina >= 2009) {

			sql =  "select   brofak, datfak from tira where "
				 + "      poduzece = " + poduzece
				 + "  and oj       = " + oj                 
				 + "  and godina  <= " + godina            
				 + "  and broobr   = " + broj				 
				 + "  and (coalesce(abs(cl15osnov),0) + " 
			     + "       coalesce(abs(cl15porez),0)) > 0.01 "
				 + "  and (coalesce(abs(t23osnov ),0) + " 
				 + "       coalesce(abs(t23porez ),0)) > 0.01";

			stmt = con.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) throw new BMException("Faktura br. " + Fun.myGetInt(rs, "brofak") + 
												  " od " + Fun.FormatDate(Fun.myGetDate(rs, "datfak")) +
												  "\n sadr\u017Ei 22% i 23% !!? (provjeri)");

			stmt.close();

			sql =   "update tira set "                      
                 +  "      t23osnov = cl15osnov, "     
                 +  "      t23porez = cl15porez, "     
                 +  "      cl15osnov= 0, "             
                 +  "      cl15porez= 0 "              
				 + "where "                         
				 + "      poduzece = " + poduzece
				 + "  and oj       = " + oj                 
				 + "  and godina  <= " + godina            
				 + "  and broobr   = " + broj				 
				 + "  and datfak  >= ? "
				 + "  and (coalesce(abs(cl15osnov),0) + " 
			     + "       coalesce(abs(cl15porez),0)) > 0.01 "
				 + "  and (coalesce(abs(t23osnov ),0) + " 
				 + "       coalesce(abs(t23porez ),0)) < 0.01";
			stmt = con.prepareStatement(sql);
			stmt.setDate(1, Fun.myTo_Date("01/08/2009"));

			stmt.executeUpdate();
			stmt.close();
		}

	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}


/**
 * Adds one tstrana row with oznaka 0 covering the period, holding the item and page counters.
 * GetBrStrane and GetBrStavke read these rows back for the next run.
 */
public void InsBrStrane(String poduzece, String oj, String godina, Date w_datod, Date w_datdo, int zbst, int zstr) throws BMException {
	String sql;

	try {
		sql = "insert into tstrana ( "
			+ "  poduzece, "
			+ "  oj, "
			+ "  godina, "
			+ "  oznaka, "
			+ "  datumod, "
			+ "  datumdo, "
			+ "  zbst, "
			+ "  zstr ) values ( "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "0, "
			+ "?, "
			+ "?, "
			+ zstr +", "
			+ zbst 
			+ ")";

	
		// Prepare Statement
		PreparedStatement stmt_i = con.prepareStatement(sql);
		stmt_i.setInt(1, Fun.Str2Int(poduzece));
		stmt_i.setInt(2, Fun.Str2Int(oj));
		stmt_i.setInt(3, Fun.Str2Int(godina));
		stmt_i.setDate(4, new java.sql.Date(w_datod.getTime()));
		stmt_i.setDate(5, new java.sql.Date(w_datdo.getTime()));
		stmt_i.executeUpdate();
		stmt_i.close();
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Records the batch with oznaka 0 and the database's CURRENT_DATE, so the stored date comes from
 * the database clock, not the client's. The statement text is printed before it runs.
 */
public void InsBrObrade(String poduzece, String oj, String godina, int broobr, Date w_datod, Date w_datdo) throws BMException {
	String sql;

	try {
		sql = "insert into tobrada ( "
			+ "  poduzece, "
			+ "  oj, "
			+ "  godina, "
			+ "  broobr, "
			+ "  datumod, "
			+ "  datumdo, "
			+ "  oznaka, "
			+ "  sysdat ) values ( "
			+ "?, "
			+ "?, "
			+ "?, "
			+broobr +", "
			+ "?, "
			+ "?, "
			+ "0, "
			+ "CURRENT_DATE )";

	
		// Prepare Statement
		PreparedStatement stmt_i = con.prepareStatement(sql);
		stmt_i.setInt(1, Fun.Str2Int(poduzece));
		stmt_i.setInt(2, Fun.Str2Int(oj));
		stmt_i.setInt(3, Fun.Str2Int(godina));
		stmt_i.setDate(4, new java.sql.Date(w_datod.getTime()));
		stmt_i.setDate(5, new java.sql.Date(w_datdo.getTime()));
		System.out.println(stmt_i.toString());
		stmt_i.executeUpdate();
		stmt_i.close();
	} catch (Exception sqle) {				 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());				 
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Writes the tax form record for the company, unit, period and batch. An existing record is
 * updated by its redbr; otherwise a new redbr is taken from the code-400 counter, which is
 * advanced by one. Both SQL texts list the same 50 parameters in the same order, so one block of
 * setters serves either case.
 */
public void AzurirajPdvObrazac(String poduzece, String oj, int broobr, Date w_datod, Date w_datdo) throws BMException {
	String 	sql;
	int     redbr = 0;

	try {
		sql = "select * "
		    + "from tpdvsta "
			+ "  where poduzece  =  ?"
			+ "   and oj        =  ?"
			+ "   and datumod   = ?"
			+ "   and datumdo   = ?"
			+ "   and broobrira =  " + broobr;

		// Prepare Statement
		PreparedStatement stmt_read 	= con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(poduzece));
		stmt_read.setInt(2, Fun.Str2Int(oj));
		stmt_read.setDate(3, new java.sql.Date(w_datod.getTime()));
		stmt_read.setDate(4, new java.sql.Date(w_datdo.getTime()));

		ResultSet rs = stmt_read.executeQuery();
		PreparedStatement stmt = null;

		String komentar = "Dana "+Fun.FormatDate(new Date(),"dd.MM.yyyy")+" u "+Fun.FormatDate(new Date(),"HH:mm:ss")+" napravljen ";
		if (rs.next()) {
			redbr = Fun.myGetInt(rs, "redbr");
			komentar += "update.";
			stmt = con.prepareStatement("update tpdvsta set "
				+ " komentar = ?, "
				+ " p0       = ?, "
				+ " p1       = ?, "
				+ " p11      = ?, "
				+ " p12      = ?, "
				+ " p121     = ?, "
				+ " p122     = ?, "
				+ " p13      = ?, "
				+ " p21      = ?, "
				+ " p22      = ?, "
				+ " p211     = ?, "
				+ " p212     = ?, "
				+ " p221     = ?, "
				+ " p222     = ?, "
				+ " p231     = ?, "
				+ " p232     = ?, "
				+ " p241     = ?, "
				+ " p242     = ?, "
				+ " p251     = ?, "
				+ " p252     = ?, "
				+ " p31      = ?, "
				+ " p32      = ?, "
				+ " p311     = ?, "
				+ " p312     = ?, "
				+ " p321     = ?, "
				+ " p322     = ?, "
				+ " p331     = ?, "
				+ " p332     = ?, "
				+ " p342     = ?, "
				+ " p4       = ?, "
				+ " p5       = ?, "
				+ " p6       = ?, "
				+ " p123     = ?, "
				+ " p351     = ?, "
				+ " p352     = ?, "
				+ " p341     = ?, "
				+ " p362     = ?, "
				+ " broobrira= ?, "
				+ " p221_23  = ?, "
				+ " p222_23  = ?, "
				+ " p321_23  = ?, "
				+ " p322_23  = ?, "
				+ " p351_23  = ?, "
				+ " p352_23  = ?, "
				+ " p124     = ? "
				+ "  where poduzece  = ? "
				+ "   and datumod    = ? "
				+ "   and datumdo    = ? "
				+ "   and redbr      = ? "
				+ "   and oj         = ?");
		} else {
			// The counter holds the number to use next: the new record takes the value read, and
			// the counter is set to that value plus one.
			redbr = citaj_broj_pdva();
			update_broj_pdva(redbr+1);
			komentar += "insert.";
			stmt = con.prepareStatement("insert into tpdvsta ( "
				+ " komentar, "
				+ " p0,       "
				+ " p1,       "
				+ " p11,      "
				+ " p12,      "
				+ " p121,     "
				+ " p122,     "
				+ " p13 ,     "
				+ " p21 ,     "
				+ " p22 ,     "
				+ " p211,     "
				+ " p212,     "
				+ " p221,     "
				+ " p222,     "
				+ " p231,     "
				+ " p232,     "
				+ " p241,     "
				+ " p242,     "
				+ " p251,     "
				+ " p252,     "
				+ " p31 ,     "
				+ " p32 ,     "
				+ " p311,     "
				+ " p312,     "
				+ " p321,     "
				+ " p322,     "
				+ " p331,     "
				+ " p332,     "
				+ " p342,     "
				+ " p4 ,      "
				+ " p5 ,      "
				+ " p6 ,      "
				+ " p123,     "
				+ " p351,     "
				+ " p352,     "
				+ " p341,     "
				+ " p362,     "
				+ " broobrira,"
				+ " p221_23,  "
				+ " p222_23,  "
				+ " p321_23,  "
				+ " p322_23,  "
				+ " p351_23,  "
				+ " p352_23,  "
				+ " p124   ,  "
				+ " poduzece, "
				+ " datumod,  "
				+ " datumdo,  "
				+ " redbr,    "
				+ " oj        "
				+ ") values ( "
				+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		}

	// K.P. po stopama 23% i 25% izdvaja se iz ukupnog K.P.
	du_kposnov -= du_kp23osnov + du_kp25osnov;
	// Example: du_kposnov 1000 with du_kp23osnov 300 and du_kp25osnov 200 leaves 500. Parameter 2
	// adds the slices back, so the overall base is still 1000, while parameter 13 takes the
	// remaining 500 plus the 23 percent slice, and parameter 39 takes the 25 percent slice.
	du_kpporez -= du_kp23porez + du_kp25porez;

		// The comment text holds the current date and time and whether an update or an insert was
		// made, cut to 250 characters.
		Fun.safeSetString(stmt, 1, komentar, 250);
	stmt.setDouble (2, du_neoporez + du_neizvoz + du_neostalo + du_nulaosn + du_cl15osnov + du_kposnov + du_kp23osnov + du_kp25osnov + du_t5osnov + du_t10osnov + du_t23osnov + du_t25osnov);
	stmt.setDouble (3,	du_neoporez + du_neizvoz + du_neostalo + du_netuzem +du_nulaosn);
	stmt.setDouble (4,	du_neoporez);
	stmt.setDouble (5,	du_neizvoz + du_netuzem + du_neostalo);
	stmt.setDouble (6,	du_neizvoz);
	stmt.setDouble (7,	du_ne11b);
	stmt.setDouble (8,	du_nulaosn);
	stmt.setDouble (9,	du_cl15osnov + du_kposnov + du_kp23osnov + du_kp25osnov + du_t5osnov + du_t10osnov + du_t23osnov + du_t25osnov);
	stmt.setDouble (10,	du_cl15porez + du_kpporez + du_kp23porez + du_kp25porez + du_t5porez + du_t10porez + du_t23porez + du_t25porez);
	stmt.setDouble (11,	du_t5osnov + du_t10osnov);
	stmt.setDouble (12,	du_t5porez + du_t10porez);
	stmt.setDouble (13,	du_cl15osnov + du_kposnov + du_kp23osnov + du_t23osnov);
	stmt.setDouble (14,	du_cl15porez + du_kpporez + du_kp23porez + du_t23porez);
	// Parameters that this listing does not fill are written as 0.0. On update, this overwrites
	// any earlier values in those columns.
	stmt.setDouble (15,	0.0);
	stmt.setDouble (16,	0.0);
	stmt.setDouble (17,	0.0);
	stmt.setDouble (18,	0.0);
	stmt.setDouble (19,	0.0);
	stmt.setDouble (20,	0.0);
	stmt.setDouble (21,	0.0);
	stmt.setDouble (22,	0.0);
	stmt.setDouble (23,	0.0);
	stmt.setDouble (24,	0.0);
	stmt.setDouble (25,	0.0);
	stmt.setDouble (26,	0.0);
	stmt.setDouble (27,	0.0);
	stmt.setDouble (28,	0.0);
	stmt.setDouble (29,	0.0);
	stmt.setDouble (30,	du_cl15porez + du_kpporez + du_kp23porez + du_kp25porez + du_t5porez + du_t10porez + du_t23porez + du_t25porez);
	stmt.setDouble (31, 0.0);
	stmt.setDouble (32,	0.0);
	stmt.setDouble (33,	du_netuzem);
	stmt.setDouble (34,	0.0);
	stmt.setDouble (35,	0.0);
	stmt.setDouble (36,	0.0);
	stmt.setDouble (37,	0.0);

	stmt.setInt	   (38, broobr);
	stmt.setDouble (39, du_t25osnov + du_kp25osnov);
	stmt.setDouble (40, du_t25porez + du_kp25porez);
	stmt.setDouble (41, 0.0);
	stmt.setDouble (42, 0.0);
	stmt.setDouble (43, 0.0);
	stmt.setDouble (44, 0.0);
	stmt.setDouble (45, du_neostalo);
	// The company key is bound from the w_poduzece field, while the lookup above used the poduzece
	// argument. Date keys come from the method's own period arguments.
	stmt.setInt	(46,		 Fun.Str2Int(w_poduzece));
	stmt.setDate(47, new java.sql.Date(w_datod.getTime()));
	stmt.setDate(48, new java.sql.Date(w_datdo.getTime()));
	stmt.setInt	(49,		 redbr);
	stmt.setInt	(50,		 Fun.Str2Int(oj));
	
	stmt.executeUpdate();
	stmt.close();


	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Reads the code-400 counter for the current company and year fields. If the counter row is
 * missing, it throws rather than returning 0.
 */
private int citaj_broj_pdva() throws BMException {
	int redbr = 0;
	try {
		String sql = "select broj          "+
					 "	  from tbroj        "+
					 "  where poduzece  = ?"+
					 "   and godina    = ?"+
					 "   and sifdok    = 400 ";
		PreparedStatement stmt_read 	= con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
		stmt_read.setInt(2, Fun.Str2Int(w_godina));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			redbr = rs.getInt("broj");
		} else {
			rs.close();
			stmt_read.close();
			throw new BMException("Fale brojevi dokumenta 400 !!!! - fatal error !");
		}
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	}
	return redbr;
}

/**
 * Sets the code-400 counter for the current company and year. It runs on the shared connection, so
 * it is covered by the same commit or rollback in main as the record it numbers.
 */
private void update_broj_pdva(int novi) throws BMException {
	try {
		PreparedStatement stmt = con.prepareStatement("update tbroj         "+
						 "   set broj = ?      "+
						 " where poduzece  = ?"+
						 "   and godina    = ?"+
						 "   and sifdok    =  400 ");
	    stmt.setInt(1, novi);
	    stmt.setInt(2, Fun.Str2Int(w_poduzece));
	    stmt.setInt(3, Fun.Str2Int(w_godina));
	    stmt.executeUpdate();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	}
}

}
