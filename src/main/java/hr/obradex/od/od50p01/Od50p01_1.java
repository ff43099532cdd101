/*
 * Lists the workers of one company, either as a landscape A4 PDF table or, when an output file
 * name is passed, as a semicolon-separated CSV file. main reads positional arguments and IniXml
 * settings, opens the static document and writer on a temporary PDF, and calls Report0. Report0
 * opens the connection, builds the query from the filter, sort and grouping codes, and writes
 * either CSV rows through PisiRec or one small table per worker. PageHead and
 * ispisi_zaglavlje_novi_vlasnik repeat the titles after every page break. The fields con,
 * boutfile, labels and w_rebr carry state between these calls, and the PDF is opened through
 * Fun.run only when no CSV file was requested.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.Cell;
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

/**
 * Šifarnik radnika - ispis u PDF ili u CSV datoteku
 */
public class Od50p01_1
{
	/**
	 * Static, so every instance shares one document; main creates it, and Report0, PageHead and
	 * the group header all add to it.
	 */
	static com.lowagie.text.Document document = null;

	@SuppressWarnings("deprecation")
	static com.lowagie.text.pdf.PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * Kept as strings from IniXml; Report0 parses logoX and logoY as the logo's scaling box and
	 * logoposXr and logoposYr as its position.
	 */
	public String logoX = "", logoY = "", logoposX = "", logoposY = "", logoposXr = "", logoposYr = "", logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed from logoOfset in main and applied by getTableNaslov as the offset of each title
	 * table; a non-numeric value such as the default "N/A" makes main throw before the document is
	 * created.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened in Report0, shared with CitajLabele and citaj_vlasnika, and closed in main after the
	 * document is closed.
	 */
	public Connection con;

	//Postavke   
	public String naziv_liste = "Šifarnik radnika";
	/**
	 * The w_ fields below mirror args[0] to args[6]; of them, only w_poduzece is bound into the
	 * queries, as their only parameter.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Holds args[10]; a non-empty value switches Report0 to CSV output.
	 */
	String w_outFile = "";
	/**
	 * The platform line separator, so CSV lines end in "\n" on Unix and "\r\n" on Windows.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * Set by Report0 in CSV mode; main then skips opening the PDF.
	 */
	boolean boutfile = false;
	
	/**
	 * Expects args[0]–args[6] as stored codes, args[7] as the grouping flag, args[8] as the filter
	 * (1 all, 2 active, 3 inactive), args[9] as the sort and args[10] as the CSV path or "".
	 */
	@SuppressWarnings("deprecation")
	public void main(String args[])
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// citanje parametara iz IniXml
		try
		{
			// A failure to load the settings is only printed; every get below then falls back to
			// "N/A".
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		// Used only if createTempFile fails; with pdfDirectory "out/" it would be "out/Šifarnik
		// radnika.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);     
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile inserts a generated string between the prefix and ".pdf", so each run
			// writes a new file in pdfDirectory and never overwrites an older report.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Parsed eagerly, so a missing or non-numeric logoOfset stops main here with a
		// NumberFormatException.
		F_logoOfset = Float.parseFloat(logoOfset);
		;

		try
		{
			// A4 rotated gives a landscape page of 842 by 595 points.
			document = new com.lowagie.text.Document(PageSize.A4.rotate(), 26, 26, 25, 25); // left, right, top, bottom margins
			// step 2
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before document.open so the page events also cover the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			// PDF Attributes
			// step 3
			document.addAuthor("Primjer d.o.o.");
			// Metadata only; it does not affect the layout.
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Šifarnik radnika");

			// step 4
			document.open();
			// Report0 reads args[7] to args[10], so at least 11 arguments are needed; the failure
			// is passed on to the caller, and the document is neither closed nor opened.
			Report0(args);
			// step 5
			document.close();

			try
			{
				// If Report0 never got a connection, con is null here and the resulting exception
				// is only printed.
				con.close();
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			;

			// In CSV mode the PDF still exists, holding only the logo, but it is not opened for
			// the user.
			if (!boutfile)
			{
				String ppp[] =  {sNameOfPdf};

				Fun.run(ppp);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Wraps every failure, including the one rethrown by Report0, so the caller sees a
			// RuntimeException.
			throw new RuntimeException(e);
		}
		;
	}

	/*
	 Šifarnik radnika                           
	 1 - Svi radnici
	 2 - Samo aktivni
	 3 - Neaktivni radnici
	*/

	private boolean prvi_prolaz = true;
	/**
	 * Never reassigned in the shown code, so PageHead's wskok test is always false.
	 */
	private String wskok = "0";
	/**
	 * Running row number printed in the first column; it is reset only when a new group starts,
	 * not on ordinary page breaks.
	 */
	private int w_rebr = 0;
	/**
	 * Pattern for the CSV date columns, e.g. "05.11.1980".
	 */
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Filled by CitajLabele in the order of redni; the label at index i is the key i+1 in the map
	 * built by CitajKomentar.
	 */
	Vector labels = null;
	
	/**
	 * Builds the ORDER BY and WHERE fragments from args[7] to args[9], logs the logo, runs the
	 * worker query and then writes either the CSV file or the PDF rows, rethrowing any failure as
	 * a RuntimeException.
	 */
	@SuppressWarnings("deprecation")
	private void Report0(String args[])
	{
		
		try
		{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];     

			String woj = args[7];
			// Replaced below by an SQL fragment: "2" adds "statusr <> 0", "3" adds "statusr = 0",
			// and any other value adds no condition. PageHead therefore reads args[8] itself
			// instead of this variable.
			String w_filter = args[8];
			String w_sort = args[9];
			String w_order_by1 = "";
			String w_order_by = "";
			// Sort "1" orders by sifrad; any other value orders by prezime.
			if (w_sort.compareTo("1") == 0)
				w_order_by1 = " t1.sifrad  ";
			else
				w_order_by1 = " t1.prezime ";


			// Grouping puts t4.vlasnik first, so all rows of one vlasnik arrive together and the
			// loop sees each group exactly once. With woj "1" and sort "2" the result is " order
			// by t4.vlasnik , t1.prezime ".
			if (woj.compareTo("1") == 0)
				w_order_by = " order by t4.vlasnik ," + w_order_by1;
			else
				w_order_by = " order by  " + w_order_by1;

			//1 - Svi radnici
			//2 - Samo aktivni
			//3 - Neaktivni radnici

			if (w_filter.compareTo("2") == 0)
				w_filter = " and t1.statusr <> 0 ";
			else if (w_filter.compareTo("3") == 0)
				w_filter = "  and t1.statusr = 0 ";
			else
				w_filter = " ";

			w_outFile = args[10];
			String strsql = "";

			// Any non-empty path selects CSV; an empty string keeps the PDF table.
			if (w_outFile.compareTo("") != 0)
				boutfile = true;

			// Database
			try
			{
				// A failure here is only printed and leaves con null, so the later
				// prepareStatement throws and the catch at the end rethrows it.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			;

			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", com.lowagie.text.pdf.BaseFont.EMBEDDED);
			// The Cp1250 base font from fontpath is embedded, so the Croatian letters in names and
			// headings print as in the data.
			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			// These defaults survive only for the values not yet parsed when an exception occurs.
			// With logoX "120" and logoY "N/A", a is 120 while b, x and y keep 50, 400 and 790.
			float a = 100, b = 50, x = 400, y = 790;
			try
			{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			}
			catch(Exception e)
			{

				e.printStackTrace();
			}
			;

			// scaleToFit keeps the aspect ratio, so a 400×100 image in a 100×50 box becomes
			// 100×25. addImage then places its lower-left corner at (x, y), measured from the
			// bottom-left of the first page.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// position the image.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
				x, y);

			// The condition on t4.nivoorg sits in WHERE, so workers with no matching torgjed row
			// drop out despite the left join. The only placeholder is the company code.
			strsql =
				"select t1.sifrad  , " +
				"       t1.prezime     , " +
				"       t1.ime  , " +
				"       t1.oib , " +
				"       t1.sifram , " +
				"       t1.opcinas , " +
				"       t1.ulica , " +
				"       t1.mjestan , " +
				"       t1.telefon , " +
				"       t1.mjezad , " +
				"        t2.nazram , " +
				"       t3.nazopc , " +
				"       t4.vlasnik  " +
				"  from tradniko t1 " +
				"left join tradmje t2 on  " +
				"                                                                 t1.poduzece  = t2.poduzece and " +
				"                                     t1.sifram   = t2.sifram  " +
				"                   left join topcine     t3 on  " +
				"                                                                 t1.opcinas  = t3.sifopc " +
				"               left join torgjed     t4 on  " +
				"                                                                 t1.poduzece  = t4.poduzece and " +
				"                                      t1.mjezad    = t4.siforgj  " +
				"      where t1.poduzece  = ? " +
				"       and t4.nivoorg = 50 " + w_filter + w_order_by;
         	
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			ResultSet rs = stmt.executeQuery();
		
			// zapis u CSV file
			if (boutfile)
			{
				// In CSV mode the first result set is discarded, and a wider query with the same
				// filter and order supplies the columns the CSV needs.
				DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				
				rs.close();
				stmt.close();
				
				strsql =
					"select t1.sifrad , " +
					"       t1.prezime, " +
					"       t1.ime  , " +
					"       t1.oib , " +
					"       t1.spol , " +
					"       t1.datrodj , " +
					"       t1.drzavlja, " +
					"       t6.drzava, " +
					"       t1.ulica , " +
					"       t1.mjestan , " +
					"       t3.nazopc , " +
					"       t1.skola  , " +
					"       t5.naziv, " +
					"       t1.datpr , " +
					"       t1.datkraj , " +
					"       t1.sifram , " +
					"       t2.nazram , " +
					"       t1.stgg , " +
					"       t1.stmm , " +
					"       t1.stdd , " +
					"        t1.komentar1 , " +
					"        t4.vlasnik  " +
					"  from tradniko t1 " +
					"left join tradmje t2 on  " +
					"                                                                 t2.poduzece  = t1.poduzece and " +
					"                                     t2.sifram    = t1.sifram  " +
					"                   left join topcine     t3 on  " +
					"                                                                 t3.sifopc    = t1.opcinas " +
					"               left join torgjed     t4 on  " +
					"                                                                 t4.poduzece  = t1.poduzece and " +
					"                                      t4.siforgj   = t1.mjezad   " +
					"                   left join tstrusp     t5 on  " +
					"                                                                 t5.poduzece  = t1.poduzece and " +
					"                                      t5.strucsp   = t1.strucsp " +
					"               left join tvalute     t6 on  " +
					"                                                                 t6.poduzece  = t1.poduzece and " +
					"                                      t6.sifval    = t1.drzavlja" +
					" where t1.poduzece  = ? " +
					"       and t4.nivoorg = 50 " + w_filter + w_order_by;
				
			
				stmt = con.prepareStatement(strsql);
				stmt.setString(1, w_poduzece);
				

				rs = stmt.executeQuery();
				
				// Twenty-five header columns; PisiRec writes its fields in the same order, so the
				// two must change together.
				String rec = "\"Prezime i ime\";\"OIB\";\"Spol\";\"Datum rođenja\";\"Državljanstvo\";\"Radna dozvola\";\"Prebivalište\";\"Stručna sprema\";\"Datum sklapanja ugovora o radu\";\"Datum početka rada\";\"Naziv posla\";\"Ugovor na određeno ili neodređeno\";\"Vrijeme trajanja probnog rada\";\"Trajanje pripravničkog staža\";\"Trajanje rada u inozemstvu, država i mjesto rada\";\"Posao na kojima se staž osiguranja računa s povećanim trajanjem\";\"Poslovi na kojima radnik može raditi samo nakon prethodnog i redovitog utvrđivanja radne sposobnosti za njihovo obavljanje\";\"Mjesto rada\";\"Tjedno radno vrijeme (puno ili nepuno)\";\"Ukupni mirovinski staž do početka rada kod poslodavca\";\"Vrijeme mirovanja radnog odnosa\";\"Dan prestanka radnog odnosa\";\"Razlog prestanka radnog odnosa\";\"Dali je ugovorena zabrana natjecanja i njeno trajanje\";\"Uvjeti i vrijeme za koje će se uplaćivati doprinos za produženo mirovinsko osiguranje za radnike koji su sklopili ugovor o radu na određeno vrijeme za stalne sezonske poslove\"";
				rec += CRLF;
				// getBytes uses the platform default charset, so the Croatian letters are encoded
				// as the running platform encodes them.
				outstream.write(rec.getBytes());
					
				// Must run before the loop, because PisiRec splits each komentar1 by these labels.
				CitajLabele();
				
				while(rs.next())
				{
					PisiRec(rs, outstream);
				}
				
				outstream.close();
				rs.close();
				stmt.close();
				// Returns before PageHead, so the PDF keeps only the logo, and main still closes
				// it.
				return;
			}

			int w_sifrad = 0, w_sifram = 0, w_opcinas = 0, w_mjezad = 0, w_vlasnik = 0;
            long w_oib = 0;
			String w_ulica = "", w_prezime = "", w_ime = "", w_telefon = "", w_mjestan = "", w_nazram = "", w_nazopc = "";
			
	        // Pads the OIB to eleven digits, so 12345 prints as "00000012345".
	        java.text.DecimalFormat fjmbg = new java.text.DecimalFormat("00000000000");

			PageHead(args);
			Cell cell = null;
			Table datatable = null;

			int old_vlasnik = 0;

			// A local flag, separate from the prvi_prolaz field that PageHead reads.
			boolean prvi_prolaz = true;

			while(rs.next())
			{
			
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				
				w_oib = Fun.myGetLong(rs, "oib");
				
				w_sifram = Fun.myGetInt(rs, "sifram");
				w_opcinas = Fun.myGetInt(rs, "opcinas");
				w_ulica = Fun.myGetString(rs, "ulica");
				w_mjestan = Fun.myGetString(rs, "mjestan");
				w_telefon = Fun.myGetString(rs, "telefon");
				w_mjezad = Fun.myGetInt(rs, "mjezad");
				w_nazram = Fun.myGetString(rs, "nazram");
				w_nazopc = Fun.myGetString(rs, "nazopc");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");

				// old_vlasnik starts at 0, so leading rows whose vlasnik is 0 get no group header.
				if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik)
				{
					// The first group follows the page title directly; each later group starts a
					// new page with fresh titles and restarts the numbering at 1.
					if (prvi_prolaz)
					{
						prvi_prolaz = false;
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
						old_vlasnik = w_vlasnik;
					}
					else
					{
						document.newPage();
						// Osvježavanje zaglavlja
						PageHead(args);
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
						old_vlasnik = w_vlasnik;
						w_rebr = 0;
					}
				}

				//Ispis podataka

				w_rebr++;

				// Each worker is its own one-row table, so fitsPage can test the row before it is
				// added; the spans 1+1+1+1+2+2+1+1+1+1 fill the 12 columns.
				datatable = getTable();
				datatable.setOffset(0);

				cell = new Cell(new Phrase(w_rebr + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifrad + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fjmbg.format( w_oib), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_ulica.trim() + " " + w_mjestan.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_opcinas + " " + w_nazopc.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_telefon.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifram + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_nazram.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_mjezad + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
	
				// A row that would not fit with 15 points to spare moves to a new page, and the
				// titles and column headings are printed there first.
				if (!writer.fitsPage(datatable, 15))
				{
					document.newPage();
					// Osvježavanje zaglavlja
					PageHead(args);
				}
				document.add(datatable);

			}
			// Closed only on this path; an exception in the loop goes straight to the catch.
			rs.close();
			stmt.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds one CSV line whose fields match the header order. Database values are wrapped as ="…"
	 * so spreadsheets keep them as text, and the entries of the comment map fill the remaining
	 * columns, e.g. key 1 for "Radna dozvola".
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception 
	{
		String red = "";
		// The map is built from this row's komentar1, so each row finds its own values under the
		// shared labels.
		HashMap kom = CitajKomentar(labels, Fun.myGetString(rs, "komentar1"));	
		
	    red += "=\"" + Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim() + "\"";
	    red += ";";
	    red += "=\"" + Fun.myGetString(rs, "oib").trim() + "\"";
	    red += ";";
	    red += "=\"" + Fun.myGetString(rs, "spol").trim() + "\"";
	    red += ";";
        // Dates are formatted with stdateFormat through Fun.FormatDate.
        red += "=\"" + Fun.FormatDate(Fun.myGetDate(rs, "datrodj"), stdateFormat) + "\"";
	    red += ";";
	    red += "=\"" + Fun.myGetString(rs, "drzava")  + "\"";
	    red += ";";
	    red += EscapeStr(kom, 1);
	    red += ";";
	    red += "=\"" + Fun.myGetString(rs, "ulica").trim() + " " + Fun.myGetString(rs, "mjestan").trim() + ", Općina " + Fun.myGetString(rs, "nazopc").trim() + "\"";
	    red += ";";
	    red += "=\"" + Fun.myGetString(rs, "skola").trim() + " " + Fun.myGetString(rs, "naziv").trim() + "\"";
	    red += ";";
	    red += EscapeStr(kom, 2);
	    red += ";";
	    // The contract date and comment key 15 share one field; passing false leaves the comment
	    // unwrapped inside the outer quotes, e.g. "dd.MM.yyyy, text".
	    red += "\"" + Fun.FormatDate(Fun.myGetDate(rs, "datpr"), stdateFormat) + ", " + EscapeStr(kom, 15, false) + "\"";
	    red += ";";
	    red += "=\"" + Fun.myGetInt(rs, "sifram") + " " + Fun.myGetString(rs, "nazram").trim()+"\"";
	    red += ";";
	    red += EscapeStr(kom, 3);
	    red += ";";
	    red += EscapeStr(kom, 4);
	    red += ";";
	    red += EscapeStr(kom, 5);
	    red += ";";
	    red += EscapeStr(kom, 6);
	    red += ";";
	    red += EscapeStr(kom, 7);
	    red += ";";
	    red += EscapeStr(kom, 8);
	    red += ";";
	    red += EscapeStr(kom, 9);
	    red += ";";
	    red += EscapeStr(kom, 10);
	    red += ";";
	    // Adds years, months and days of service: stgg 5, stmm 3 and stdd 10 give ="5 godina 3
	    // mjeseci 10 dana".
	    red += "=\"" + Fun.myGetInt(rs, "stgg") + " godina " + Fun.myGetInt(rs, "stmm") + " mjeseci " + Fun.myGetInt(rs, "stdd") + " dana\"";
	    red += ";";
	    red += EscapeStr(kom, 11);
	    red += ";";
	    // The end date and comment key 16 form one field, and the separator after it is written
	    // inside this same string.
	    red += "\"" + Fun.FormatDate(Fun.myGetDate(rs, "datkraj"), stdateFormat) + ", " + EscapeStr(kom, 16, false) + "\";";
	    red += EscapeStr(kom, 12);
	    red += ";"; 
	    red += EscapeStr(kom, 14); 
	    red += ";"; 
	    red += EscapeStr(kom, 13); 
	    red += ";"; 
	    red += CRLF;
	    // Written in the platform default charset, like the header line.
	    outStream.write(red.getBytes());
		
	}

	/**
	 * For each label, takes the text from where the label occurs up to where the next label in
	 * list order occurs, or to the end of k. It keeps the trimmed part after the first colon under
	 * the key i+1. Labels "Dozvola" and "Sprema" on "Dozvola: da Sprema: VSS" give {"1"="da",
	 * "2"="VSS"}.
	 */
	@SuppressWarnings("unchecked")
	public HashMap CitajKomentar(Vector lab, String k)
	{
		HashMap res = new HashMap();
		String head = "";
		String tail = "";
		int poz1 = -1;
		int poz2 = -1;
		int iv = -1;
		
		for (int i = 0; i < lab.size(); i++)
		{
			poz1 = k.indexOf(lab.get(i).toString());
			try
			{
				// For the last label, get(i+1) throws, and the -1 set in the catch makes its value
				// run to the end of k.
				poz2 = k.indexOf(lab.get(i+1).toString());
			}
			catch (Exception e)
			{
				poz2 = -1;
			}
			if (poz1>=0)
			{
				// If the next label comes earlier in k or is missing, head runs to the end of k
				// and can include later labels' text.
				if (poz2>=0 && poz1 < poz2)
				{
					head = k.substring(poz1, poz2);
				}
				else
				{
					head = k.substring(poz1);
				}
				iv = head.indexOf(":");
				try
				{
					if (iv >= 0)
						tail = head.substring(iv+1).trim();
					else
						tail = "";
				}
				catch (Exception e)
				{
					tail = "";
				}

				// Labels that are missing, have no colon, or have an empty value add no key, so
				// EscapeStr returns "" for them.
				if (tail.compareTo("") != 0)
					res.put((i+1)+"", tail);
			}
		}
		return res;
	}

	/**
	 * Returns the map value for key red as a string, or "" when absent; with esc set, a non-empty
	 * value is wrapped as ="value" and an empty one stays bare.
	 */
	@SuppressWarnings("unchecked")
	public String EscapeStr(HashMap h, int red, boolean esc)
	{
		String res = "";
		Object o = h.get(""+red); 
		
		if (o != null)
			res = o.toString();  
		
		if (res.compareTo("") != 0 && esc)
			res = "=\"" + res + "\"";
		return res;
	}
	
	/**
	 * Wraps the value, matching the other CSV fields.
	 */
	public String EscapeStr(HashMap h, int red)
	{
		return EscapeStr(h, red, true);
	}
	
	/**
	 * Column widths are relative and sum to 118, so the name column gets 20/118, about 17%. The
	 * width of 105 makes the table slightly wider than the text area. Headings and data share this
	 * layout so their columns line up.
	 */
	private Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException
	{
		Table datatable = new Table(12);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float headerwidths[] =  {3, 6, 20, 13, 14, 9, 4, 14, 10, 4, 17, 4}; // relative widths
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Single-column title table; the F_logoOfset offset leaves room above the title for the logo.
	 */
	private Table getTableNaslov() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] =  {100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Adds the title, the filter and sort subtitles and the column headings to the current page;
	 * it runs once at the start and again after every page break.
	 */
	private void PageHead(String args[])
	{
		try
		{
			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", com.lowagie.text.pdf.BaseFont.EMBEDDED);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);

			Cell cellnaslov = null;
			Table tablenaslov = getTableNaslov();

			// Only the very first title, or every one when wskok is "1", keeps the logo offset;
			// later page titles are moved to the page's top (offset 0).
			if (prvi_prolaz || wskok.equals("1"))
				prvi_prolaz = false;
			else
				tablenaslov.setOffset(0);

			// Table Header
			cellnaslov = new Cell(new Phrase("Šifarnik radnika", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			
			// Read from args rather than Report0's variables, because Report0 has already turned
			// its copy of the filter into SQL.
			String w_filter = args[8];
			String w_sort = args[9];
			
			if (w_filter.compareTo("1") == 0)
				cellnaslov = new Cell(new Phrase("Svi radnici ", cour12));
			if (w_filter.compareTo("2") == 0)
				cellnaslov = new Cell(new Phrase("Samo aktivni ", cour12));
			if (w_filter.compareTo("3") == 0)
				cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour12));
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// A negative offset pulls the subtitle up toward the title above it.
			tablenaslov.setOffset(-8);

			document.add(tablenaslov);

			if (w_sort.compareTo("1") == 0)
				cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour12));
			else
				cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour12));
			
			tablenaslov = getTableNaslov();

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-8);

			document.add(tablenaslov);

			// Uses the data layout from getTable, so each heading's colspan must match the spans
			// of the data row.
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;

			// Zaglavlje
			cellz = new Cell(new Phrase("Rbr ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Prezime i ime ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("OIB", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Adresa", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Općina", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Telefon", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Radno mjesto", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("MT", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints the group's code and name across six columns; it breaks the page itself if the line
	 * would not fit with 15 points to spare.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String args[])
	{
		try
		{
			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", com.lowagie.text.pdf.BaseFont.EMBEDDED);
			com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);

			if (!writer.fitsPage(zagtable1, 15))
			{
				document.newPage();
				// Osvježavanje zaglavlja
				PageHead(args);
			}
			document.add(zagtable1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Loads the comment labels for the company from tkomentar in redni order. On error the empty
	 * Vector created first remains, so every comment column comes out empty.
	 */
	private void CitajLabele()
	{   
		labels = new Vector();
		String lbl = "";
		
		try
		{
			String sql = "select opis " +
				" from tkomentar " +
				" where poduzece = ? " +
				" and   program  = 'MER2' " +
				" order by redni";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			while (rs.next())
			{
			    lbl = Fun.myGetString(rs, 1).trim();
				labels.add(new String(lbl));
			}
			
		rs.close();
		stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
	}
	
	/**
	 * Returns the name of the torgjed row for this code, or "" when there is no row or the query
	 * fails.
	 */
	private String citaj_vlasnika(int w_vlasnik)
	{
		String w_nazorgj = "";
		try
		{
			String sql = "select nazorgj " +
				" from torgjed " +
				" where poduzece = ? " +
				" and   nivoorg = 40 " +
				" and   siforgj =  ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				w_nazorgj = Fun.myGetString(rs, 1);
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;

		return w_nazorgj;
	}
}
