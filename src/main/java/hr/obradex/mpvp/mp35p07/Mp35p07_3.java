/*
 * Builds a PDF control list of unfiscalised receipts per store and till, marks the listed rows
 * with a new list number, and emails the file. The constructor drives the whole run in a fixed
 * order. It loads configuration through IniXml and reads nine command-line arguments. It creates a
 * temporary PDF, opens an iText document bound to a PdfWriter and calls Report0, which opens the
 * JDBC connection, writes rows and a total, and updates the rows' status. Afterwards it closes the
 * document and the connection and mails the file. With operator AUTOM the JVM exits; otherwise the
 * path goes to Fun.run.
 */
package hr.obradex.mpvp.mp35p07;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mp35p07_3 {
	// definicija potrebnih varijabli
	Document document = null;
	/**
	 * Bound to document in the constructor; Report0 asks it whether each row table still fits on
	 * the current page.
	 */
	PdfWriter writer;
	String databaseDirectory = ""; // direktorij gdje su fizicke baze
	String sNameOfPdf = ""; // naziv odlaznog .pdf-a
	String acrobatpath = "";
	/**
	 * Used both as a string prefix for sNameOfPdf and as the directory for createTempFile. The
	 * concatenated name only lands inside the directory if this value ends with a separator.
	 */
	String pdfDirectory = ""; // direktorij gdje se pohranjuju PDF-ovi
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	String logoFile = ""; // naziv datoteke s logom
	String logoX = ""; // sirina slike
	String logoY = ""; // visina slike
	String logoposX = ""; // pozicija po X za logo na izlaznom formatu
	String logoposY = ""; // pozicija po Y za logo na izlaznom formatu
	String logoposXr = ""; // pozicija po X za logo na izlaznom formatu
	String logoposYr = ""; // pozicija po Y za logo na izlaznom formatu

	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0;

	/**
	 * Opened inside Report0 and closed by the constructor after document.close. It stays null if
	 * the driver or connection fails.
	 */
	Connection con;

	/**
	 * Prefix of the temporary PDF name.
	 */
	String naziv_liste = "Nefiskalizirani_"; // naziv liste

	String w_poduzece = "0"; // dobiveni kriterij : poduzece
	String w_nivo = "0"; // dobiveni kriterij : nivo org. jed
	String w_skladiste = "0"; // dobiveni kriterij : skladiste
	String w_trgovina = "0"; // dobiveni kriterij : trgovina
	String w_godina = "0"; // dobiveni kriterij : godina
	String w_status = "0"; // dobiveni kiterij : status
	/**
	 * Compared with "AUTOM" after mailing to choose between exiting the JVM and passing the file
	 * to Fun.run.
	 */
	String w_operater = "0"; // dobiveni kriterij - automatski ili rucni pokretac

	String strsql = ""; // SQL upit za izvjestaj

	String w_naziv = ""; // temp vaiabla
	public int w_konto8 = 0;
	String stdateFormat = "dd.MM.yyyy";

	public String w_naztrg = ""; // naziv trgovine
	/**
	 * Next list number from broj_liste. It is printed in every page heading and written as status
	 * into the reported rows.
	 */
	public int w_broj_liste = 0; // broj liste

	// konstruktor
	public Mp35p07_3(String[] args) {

		// citaj konfiguraciju
		try {
			// Loads configuration into IniXml.opcije. A failure is only printed, so every lookup
			// below falls back to its default, mostly "undef".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// preuzmi argumente i procisti primljene kriterije
		w_poduzece = args[0];
		// Indices 0 to 6 are read here and Report0 also reads args[7] and args[8]. Fewer than nine
		// arguments throw ArrayIndexOutOfBoundsException.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// otvori datoteku sa jedinstvenim imenom
		sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_liste).append(".pdf").toString();

		
		// stvori privremeni .pdf u direktoriju za PDF-ove
		File pdffile3 = new File(pdfDirectory); // direktorij za PDF
		// This value is replaced by createTempFile. It only survives as an object if that call
		// throws.
		File pdffile1 = new File(naziv_liste);
		try { // .pdf koji se stvara...
			// createTempFile inserts generated characters between prefix and suffix, so each run
			// gets a distinct file such as Nefiskalizirani_<generated>.pdf. If this throws,
			// sNameOfPdf keeps the concatenated name built above.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			// The canonical path is what gets attached to the mails and handed to Fun.run.
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "undef");
		logoX = IniXml.opcije.get("logoX", "undef");
		logoY = IniXml.opcije.get("logoY", "undef");
		logoposX = IniXml.opcije.get("logoposX", "undef");
		logoposY = IniXml.opcije.get("logoposY", "undef");
		logoposXr = IniXml.opcije.get("logoposXr", "undef");
		logoposYr = IniXml.opcije.get("logoposYr", "undef");
		logoOfset = IniXml.opcije.get("logoOfset", "undef");
		fontpath = IniXml.opcije.get("fontpath", "undef");
		fontpathb = IniXml.opcije.get("fontpathb", "undef");
		// This call is outside any try. A missing or non-numeric logoOfset ("undef") throws
		// NumberFormatException and the constructor aborts before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		// ** report...
		try {
			// A4 portrait with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25); // u pravilu se ovako otvara za PORTRAIT
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); // tu se veze instanca writer-a na naziv .pdf-a :-)
			// The page-event handler must be attached before document.open so it sees the first
			// page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); // pozovi eventhandling za pageEvents (!)
			writer.setPageEvent(events); // bind-aj...

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("MpVp.java ver. 1.00");
			document.addSubject("Nefiskalizirani računi - konrola");

			// ** Napuni dokument sadrzajem ! **
			document.open();
			// Report0 fills the open document. If it throws BMException, control jumps to the
			// dialog below, so document.close, the mails and Fun.run are all skipped.
			Report0(args);

			// na kraju...
			document.close();
			// zatvori bazu...
			try {
				// When Report0 could not connect, con is null; the resulting NullPointerException
				// is caught and printed here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The same configuration key supplies both recipient and sender. Attachments two and
			// three are " ", which sendMail trims to empty and skips, so only the PDF is attached.
			sendMail(IniXml.opcije.get("smtpMailSrv", "N/A"), IniXml.opcije.get("ctrlMailTo.2", "N/A"), IniXml.opcije.get("ctrlMailTo.2", "N/A"),
					"Nefiskalizirani racuni - automatski izvjestaji ", "Nefiskalizirani racuni - automatski izvjestaji ", sNameOfPdf, " ", " ");
			sendMail(IniXml.opcije.get("smtpMailSrv", "N/A"), IniXml.opcije.get("ctrlMailTo.3", "N/A"), IniXml.opcije.get("ctrlMailTo.3", "N/A"),
					"Nefiskalizirani racuni - automatski izvjestaji ", "Nefiskalizirani racuni - automatski izvjestaji ", sNameOfPdf, " ", " ");
			// Exact match after trimming; any other operator value takes the else branch.
			if (w_operater.trim().compareTo("AUTOM") == 0) { // poseban tretman za automatsko generiranje
				sendMail(IniXml.opcije.get("smtpMailSrv", "N/A"), IniXml.opcije.get("ctrlMailTo.2", "N/A"), 
						IniXml.opcije.get("ctrlMailTo.2", "N/A"),
						"Nefiskalizirani racuni - automatski izvjestaji ", "Nefiskalizirani racuni - automatski izvjestaji ",
						sNameOfPdf, " ", " ");
				// Ends the JVM, so nothing in main after the constructor runs in automatic mode.
				System.exit(0);
			} else {
				String ppp[] = {sNameOfPdf};
				// Fun.run receives a one-element array holding the PDF's canonical path.
				Fun.run(ppp);
			}
		} catch (BMException ep) {
			// Report0 wraps every failure in BMException, so its message is shown here in a dialog
			// with no parent.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/************************************************************************/

	private void Report0(String args[]) throws BMException {
		// The order inside is fixed. Connect first, then compute the list number so the heading
		// can print it, then query, write rows and total, and finally mark the rows. Any exception
		// not caught locally is rethrown as BMException.
		try {
			// otvori bazu
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the configuration. A failure is only
				// printed and leaves con null, so the next database call throws and ends up in the
				// outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 encoding is requested so the font can render the Croatian letters used in the
			// texts, such as č and Š.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// Must run before the first PageHead, because the heading prints w_broj_liste.
			w_broj_liste = broj_liste(); // dohvati broj liste...

			// tebat cu se napraviti ogroman "select"
			strsql = "select " + 
	                 "                      t1.poduzece      ," +
					 "                      t1.siftrg        ," + 
					 "                      t1.sifkasa       ," +
					 "                      t1.z             ," + 
					 "                      count(*) as ukupno," + 
					 "                      t3.nazpart1        " + 
					 " from" +
					 " tpluret_nofis t1 left join ttrgovin t2 on           " + 
					 "            t2.poduzece = t1.poduzece and           " +
					 "            t2.siftrg   = t1.siftrg                 " +
					 "         left join tpartner t3 on                   " +
					 "            t3.poduzece = t1.poduzece and           " +
					 "            t3.sifpart  = t2.sifpart                " +
					 " where " +
					 " " +
					 "  t1.poduzece = " + w_poduzece +
					 "  and    t1.status   = 0 " + args[7] + args[8] + 
					 " group by t1.poduzece,t1.siftrg,t1.sifkasa ,t1.z  , t3.nazpart1 " + " "
					 + "  order by poduzece,siftrg,sifkasa asc ,z desc ";

			// zbroj nefiskaliziranih racuna po trgovini i kasi
			strsql="select distinct t5.poduzece , t5.siftrg  ,   t5.sifkasa ,   t5.nazpart1 ,   " +
			"( select sum(ukupno) from ("+ strsql+ ") t6 " +			
			" where t5.poduzece=t6.poduzece and t5.siftrg=t6.siftrg and t5.sifkasa=t6.sifkasa and z > 0 )as nefiskalizirano "+		
			" from " + " ( "+strsql+" ) t5 " +
			" order by poduzece,siftrg,sifkasa asc  " ; 

			// The inner query counts status-0 rows per company, store, till and z, with args[7]
			// and args[8] appended verbatim to its WHERE clause. The outer query gives one row per
			// company, store, till and partner name, and a correlated subquery sums the inner
			// counts whose z is above 0. Example: a till with groups z=0 count 3 and z=5 count 2
			// yields nefiskalizirano 2.
			Fun.MyDebug(strsql);
			
			// Only rs.next is used, so the scrollable type gives no extra behaviour here.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery(); // sad dohvati reporting podatke i snimaj u pdf..
			com.lowagie.text.Cell cell = null;
			com.lowagie.text.Table datatable = null;
			// The heading for the first page; later headings are added only when a row forces a
			// page break.
			PageHead(); // napravi zaglavlje
			int iNef = 0; // ukupan broj nefiskaliziranih racuna

			int sat=0;
			// Each result row becomes its own one-row, four-column table. This lets the page-fit
			// check run per row.
			while (rs.next()) { // iteriraj kroz podatke
					datatable = getTable();
					cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "siftrg"), times8));
					cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" " + Fun.myGetString(rs, "nazpart1").trim(), times8));
					cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "sifkasa"), times8));
					cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
	
					int nefiskalizirano = Fun.myGetInt(rs, "nefiskalizirano");
					// Running total printed in the final row.
					iNef += nefiskalizirano;
					// A value of 0 means no counted rows with z above 0 for that till, and the row
					// is labelled OFF LINE instead of a number.
					if (nefiskalizirano == 0) {
						cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("OFF LINE", times8));
					} else {
						cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(new StringBuilder(String.valueOf(nefiskalizirano)).toString(), times8));
					}
					cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					// If the row would not fit with a 5-point margin, a new page is started and
					// the heading repeated. Every page therefore begins with column titles before
					// the row is added.
					if (!writer.fitsPage(datatable, 5)) {
						document.newPage();
						PageHead(); // samo u slucju prve ili nove stranice !
					}
					document.add(datatable);
			} // end while...

			rs.close();
			stmt.close();
			// The total gets its own table with a top border so a rule separates it from the rows.
			datatable = getTable(); // total
			datatable.setOffset(10);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("U K U P N O ", times8));
			cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			// Two cells spanning two columns each fill the four columns of the table.
			cell.setColspan(2);
			datatable.addCell(cell);
			// Padez turns the total into the right Croatian form, for example 21 becomes "21
			// račun" and 12 becomes "12 računa".
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Padez(iNef), times8));
			cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead(); // samo u slucju prve ili nove stranice !
			}			
			document.add(datatable);

			// napravi update nefiskalizirane.... (status = broj liste)
			try {
				// Sets status to the list number on every status-0 row of this company and
				// w_godina. Those rows then leave the status = 0 report query, and the next
				// broj_liste returns one more. No commit is issued, so persistence relies on the
				// connection's auto-commit, which JDBC enables by default.
				PreparedStatement stmt1 = con.prepareStatement("update tpluret_nofis set " + "        status       =  " + w_broj_liste + " where poduzece     = " + w_poduzece
						+ "   and godina       = " + w_godina + "   and status   =  0 ");
				stmt1.executeUpdate();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Only the message is carried over into the BMException; the stack trace is printed
			// just above.
			throw new BMException(e.getMessage()); // prosledi dole...
		}

	}

	// ** support para...**
	// oblik rijeci "racun" ovisno o broju
	public String Padez(int sta)
	{
		String res="" ;
		// Last decimal digit of the count. For negative counts Java's remainder is negative, so -1
		// gives -1 and falls to "računa".
		int mod=sta%10;
		// Singular only when the last digit is 1 and the number is not 11. So 1 and 21 give
		// "račun", while 11, 0 and 5 give "računa". The single & evaluates both sides, which
		// changes nothing here.
		if (mod==1 & sta!=11)
		   {
			res=sta + " račun";
		 }
		else 
		   {
			res=sta + " računa" ;
		}	
		return res;
	}//padez
	
	// ** support m'todi **************************************
	private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
		// Every table in the report shares this four-column layout of store code, name, till and
		// count, so rows, headings and total line up.
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(4);
		// A negative offset pulls each table up against the previous one, so the separate one-row
		// tables read as one continuous list.
		datatable.setOffset(-6F);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 10, 40, 10, 20 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Pads a row with empty cells when fewer than four are added, as in the two-column-span
		// title row.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	// ** Otvaranje page-a, zaglavlje
	private void PageHead() {
		// Fonts are recreated on every call. Any exception is only printed, so a failure leaves
		// that page without part or all of its heading.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			// 1. tabela - prva traka... datum
			com.lowagie.text.Table tablenaslov = getTable();
			com.lowagie.text.Cell cell = null;

			// prazan prostor
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" ", times8b));
			cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			// datum....
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.FormatDate(new java.util.Date(), dateFormat), times8));
			cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			document.add(tablenaslov); // dodaj !

			//** 2. tabela - druga traka... naslov
			tablenaslov = getTable();

			// naslov
			tablenaslov = getTable();
			// The title includes w_broj_liste, which broj_liste sets before the first heading.
			com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("NEFISKALIZIRANI RAČUNI - KONTROLNA LISTA Br. " + w_broj_liste, times10b));
			cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(4);
			tablenaslov.setOffset(-5f); // razmak izmedu odlomaka
			document.add(tablenaslov); // dodaj !

			// zaglavlje kolona
			com.lowagie.text.Table zagtable1 = getTable();
			com.lowagie.text.Cell cellz = null;
			zagtable1.setOffset(0); // razmak izmedu odlomaka
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			// The top and bottom borders draw rules above and below the column titles.
			cellz.setBorder(com.lowagie.text.Cell.TOP | com.lowagie.text.Cell.BOTTOM); // gornja i donja linija
			zagtable1.addCell(cellz);
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" Naziv trgovine", times8b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			cellz.setBorder(com.lowagie.text.Cell.TOP | com.lowagie.text.Cell.BOTTOM); // gornja i donja linija
			zagtable1.addCell(cellz);
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Kasa", times8b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			cellz.setBorder(com.lowagie.text.Cell.TOP | com.lowagie.text.Cell.BOTTOM); // gornja i donja linija
			zagtable1.addCell(cellz);
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Nefiskalizirano", times8b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			cellz.setBorder(com.lowagie.text.Cell.TOP | com.lowagie.text.Cell.BOTTOM); // gornja i donja linija
			zagtable1.addCell(cellz);
			document.add(zagtable1); // dodaj !

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int broj_liste() {
		int result = 0;
		try {
			// The largest status for the company across all years is the last list number, because
			// the update writes list numbers into status. Example: max 7 gives list 8.
			String sql = "select max(status) as brojac  from tpluret_nofis  where poduzece = " + w_poduzece.trim() ;
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				try {
				  // If myGetInt throws, for instance on a table with no rows for this company, the
				  // list number starts at 1.
				  result = Fun.myGetInt(rs, "brojac")+1 ;
				}
				catch (Exception sqle) {
					result = 1; // nema prethodnih lista
				  } 
			}
			else result =1;			
		
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// A failed query leaves result at 0, so the heading and the update would both use list
			// number 0.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	private boolean citaj_trgovinu() { // puni naziv trgovine u w_naztrg
		try {
			// Joins store and partner to get the partner name for store w_trgovina of company
			// w_poduzece. The result lands in w_naztrg and the method returns true in every case.
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = " + w_poduzece.trim()
					+ " and   t2.poduzece = " + w_poduzece.trim() + " and   t1.siftrg   = " + w_trgovina.trim() + " and   t1.sifpart = t2.sifpart " + " order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				try {
					// Names longer than 35 characters are cut to 35. Shorter names make substring
					// throw StringIndexOutOfBoundsException, and the catch stores the full name.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) { // naziv kraci od 35 znakova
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
	}

	private String GetNazivOJ(String poduzece, String oj) throws BMException { // f-ja:dohvati naziv organiz. jedinice
		String naziv = "";
		try {
			// Looks up the unit name at fixed organisational level 10. It returns an empty string
			// when no row matches and rethrows database failures as BMException.
			String sql = "select nazorgj   from torgjed  where        poduzece = " + poduzece + "   and nivoorg  = 10" + "   and siforgj  = " + oj;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			else
				naziv = "";

			rs.close();
			stmt_read.close();

			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage()); // prosledi dole...
		}
	}

	private static boolean sendMail(String smtpMailSrv, String debugMailTo, String mailFrom, String mailSubjekt, String mailTekst, String mailAttach1, String mailAttach2, String mailAttach3) {
		try {
			new java.util.Date();
			Properties fMailServerConfig = new Properties();
			// JavaMail reads mail.host as the SMTP server and mail.from as the default sender for
			// this session.
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from", mailFrom);
			Session session = Session.getInstance(fMailServerConfig, null);
			MimeMessage message = new MimeMessage(session);
			// The sender address is read back from the same properties, so it equals mailFrom.
			message.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
			message.setSubject(mailSubjekt);
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText(mailTekst);

			Multipart mp = new MimeMultipart();

			mp.addBodyPart(mbp1);
			// Blank or space-only attachment arguments are skipped. Each non-blank one is attached
			// with its full path as the file name.
			if (mailAttach1.trim().compareTo("") != 0) {
				MimeBodyPart attachment = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(mailAttach1);
				attachment.setDataHandler(new DataHandler(fds));
				attachment.setFileName(mailAttach1);
				mp.addBodyPart(attachment);
			}
			if (mailAttach2.trim().compareTo("") != 0) { // slijedi 2.
				MimeBodyPart attachment1 = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(mailAttach2);
				attachment1.setDataHandler(new DataHandler(fds));
				attachment1.setFileName(mailAttach2);
				mp.addBodyPart(attachment1);
			}

			if (mailAttach3.trim().compareTo("") != 0) { // slijedi 3.
				MimeBodyPart attachment2 = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(mailAttach3);
				attachment2.setDataHandler(new DataHandler(fds));
				attachment2.setFileName(mailAttach3);
				mp.addBodyPart(attachment2);
			}

			message.setContent(mp);
			// Sends synchronously through mail.host. Any failure is caught below and reported as
			// false, which the constructor ignores.
			Transport.send(message); // posalji
			return true;
		} catch (Exception e) {
			Fun.MyDebug("----errorrrrrr-----");
			e.printStackTrace();
			return false;
		}
	}

	// ** main... **
	public static void main(String[] args) {
		try {
			// All work happens inside the constructor, so the report is finished, or the JVM has
			// exited in automatic mode, before this assignment completes.
			Mp35p07_3 myprg = new Mp35p07_3(args);
			try {
				myprg.wait(100);
			}catch (Exception e) {  }
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

} // end class
