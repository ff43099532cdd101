/*
 * Builds a PDF of per-worker record sheets for one company and hands the finished file to Fun.run.
 * main reads paths, database settings and logo settings from IniXml, opens an A4 document and
 * calls Report0. Report0 queries the workers, loads the ordered comment labels once, and for each
 * worker draws the logo and title, then a two-column label/value table. Many values come from the
 * worker's free-text komentar1 field: CitajKomentar splits it by those labels, and EscapeStr picks
 * a piece by the label's 1-based position. The document, writer and connection are shared fields
 * that main opens and closes around Report0.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

public class Od50p28_1 {
	

/**
 * Static, so every instance shares one document and writer; PageHead draws the logo through this
 * writer's direct content.
 */
static Document      document = null;
static PdfWriter     writer;
public String        databaseDirectory="";
public String        sNameOfPdf = "";
public String        acrobatpath="";
public String        pdfDirectory="";
public String        dbDriver = "";
public String        dbUrl    = "";
public String        dbUser   = "";
public String        dbPassword = "";
public String        logoFile="";
public String        logoX="";
public String        logoY="";
public String        logoposX="";
public String        logoposY="";
public String        logoposXr="";
public String        logoposYr="";
public String        logoOfset="";
public String        fontpath="";
public String        fontpathb="";
public float         F_logoOfset = 0;
/**
 * Opened in Report0, used again by CitajLabele, and closed by main after the document is closed.
 */
public Connection    con;
/**
 * Used as the prefix of the temporary PDF file name and in the fallback path.
 */
public  String       naziv_liste = "Evidencija_po_marku_kovacu_";
/**
 * Filled from args positions 0 to 6; of these, only w_poduzece feeds the SQL in this class, as the
 * bound company parameter.
 */
public String        w_poduzece = "0";
public String        w_nivo     = "0";
public String        w_skladiste= "0";
public String        w_trgovina = "0";
public String        w_godina   = "0";
public String        w_status   = "0";
public String        w_operater = "0";
      /**
       * Pattern passed to Fun.FormatDate for the birth, start and end dates.
       */
      String         stdateFormat = "dd.MM.yyyy";
/**
 * Comment labels in tkomentar "redni" order; a label's index plus one is its key in the map that
 * CitajKomentar returns.
 */
Vector                labels = null;


/**
 * Instance method despite its name, so a caller must create the object first; args needs at least
 * 7 entries here, and Report0 reads up to index 9.
 */
public void main(String[] args) throws BMException  {
	w_poduzece = args[0];
	w_nivo     = args[1];
	w_skladiste= args[2];
	w_trgovina = args[3];
	w_godina   = args[4];
	w_status   = args[5];
	w_operater = args[6];
	
	
	try {
		IniXml.IniXml();
		
	}
	catch (Exception ep) {
		ep.printStackTrace();
	}
	
	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory     =IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath      =IniXml.opcije.get("acrobatpath","N/A");
	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	dbUser=IniXml.opcije.get("dbUser", "N/A");
	dbPassword=IniXml.opcije.get("dbPassword", "N/A");			//dohvat parametara iz inixml-a
	
	// Fallback path used if the temp file cannot be created; it is plain concatenation, so
	// pdfDirectory needs its trailing separator.
	sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_liste);
	try {
		// Adds a generated unique part between the prefix and ".pdf", so repeated runs do not
		// overwrite earlier reports.
		pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);

		sNameOfPdf=pdffile1.getCanonicalPath();
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	} 
	
	logoFile   =IniXml.opcije.get("logoFile","N/A");
	logoX      =IniXml.opcije.get("logoX","N/A");
	logoY      =IniXml.opcije.get("logoY","N/A");
	logoposX   =IniXml.opcije.get("logoposX","N/A");
	logoposY   =IniXml.opcije.get("logoposY","N/A");
	logoposXr  =IniXml.opcije.get("logoposXr","N/A");
	logoposYr  =IniXml.opcije.get("logoposYr","N/A");
	logoOfset  =IniXml.opcije.get("logoOfset","N/A");
	fontpath   =IniXml.opcije.get("fontpath","N/A");
	fontpathb  =IniXml.opcije.get("fontpathb","N/A");
	// getTableNaslov uses this value as the offset of the title table.
	F_logoOfset = Float.parseFloat(logoOfset);
	FileOutputStream fos = null;
	try {
		// Margins in points: 26 left and right, 25 top and bottom.
		document = new Document(PageSize.A4,26,26,25,25);
		// The stream is kept in fos so the BMException handler below can close it if the document
		// never closes normally.
		writer = PdfWriter.getInstance(document, fos = new FileOutputStream(sNameOfPdf));
		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		writer.setPageEvent(events);
		document.addAuthor("Primjer Soft d.o.o.");
		document.addCreator("Od.java ver. 1.00");
		document.addSubject("Evidencija radnika");
		document.open();      
		         

		Report0(args);      

		// The document must be closed before the path goes to Fun.run, because closing flushes the
		// remaining PDF content to the file.
		document.close();
		try { 
		
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		String[] ppp={sNameOfPdf};
		Fun.run(ppp);
	}
	catch (BMException m) {
		// Each close is wrapped on its own so one failure does not skip the others; the message is
		// then rethrown in a new BMException.
		try { document.close(); } catch (Exception ce) { }
		try { if (fos != null) fos.close(); } catch (Exception ce) { ce.printStackTrace(); }
		try { if (con != null) con.close(); } catch (Exception ce) { ce.printStackTrace(); }
		throw new BMException(m.getMessage());
	}
	catch (Exception e) {
		e.printStackTrace();
		
	}
}
	
/**
 * Re-reads args 0 to 6 and also reads index 7 (group by owner), 8 (status filter) and 9 (sort
 * key); any other failure is converted to a BMException carrying the original message.
 */
private void Report0(String[] args) throws BMException {
	
	try {
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		String woj = args[7];
		String w_filter = args[8];
		String w_sort = args[9];
		
			
		String w_order_by1 = "";
		String w_order_by = "";
		// Sort key "1" sorts by sifrad; any other value sorts by surname.
		if (w_sort.compareTo("1") == 0)  w_order_by1 = " t1.sifrad  ";
	    else                             w_order_by1 = " t1.prezime ";
		// Example: woj "1" and sort "2" give " order by t4.vlasnik , t1.prezime ", which groups
		// workers by the owner column first.
		if (woj.compareTo("1") == 0) w_order_by = " order by t4.vlasnik ," + w_order_by1;
		else                         w_order_by = " order by  " + w_order_by1;
		
		
		// The argument is replaced by one of three fixed SQL fragments, so its own text never
		// reaches the query: "2" keeps statusr non-zero, "3" keeps statusr zero, and anything else
		// adds no condition.
		if (w_filter.compareTo("2") == 0)      w_filter = " and t1.statusr <> 0 ";
		else if (w_filter.compareTo("3") == 0) w_filter = "  and t1.statusr = 0 ";
		else                                   w_filter = " ";
		
		String strsql = "";
		try {
	
			String databaseDriverName = dbDriver;
			// The JDBC driver class named in the configuration is loaded before DriverManager is
			// asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			// On failure con stays null and prepareStatement below throws, which is reported as a
			// BMException.
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		
		// Both fonts use the CP1250 encoding and are embedded (the true argument); the regular
		// file is for values and the bold file is for labels.
		com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath,
				 com.lowagie.text.pdf.BaseFont.CP1250,
		            true);
		com.lowagie.text.pdf.BaseFont wtimesb = com.lowagie.text.pdf.BaseFont.createFont(fontpathb,
				 com.lowagie.text.pdf.BaseFont.CP1250,
		            true);

	
		Font cour10 = new Font(wtimes,10,Font.NORMAL);
		Font cour10b = new Font(wtimesb,10,Font.BOLD);
		// The left joins add the workplace name (t2), municipality (t3), organisational unit owner
		// (t4), qualification name (t5) and citizenship country name (t6). Because the WHERE
		// clause tests t4.nivoorg = 50, rows without a matching t4 unit at that level are left
		// out.
		strsql = "select t1.sifrad ,        t1.prezime,        t1.ime  ,"+
		"        t1.oib ,        t1.spol ,        t1.datrodj ,        t1.drzavlja,"+
		"        t6.drzava,        t1.ulica ,        t1.mjestan ,        t3.nazopc ,"+
		"        t1.skola  ,        t5.naziv,        t1.datpr ,        t1.sifram ,"+
		"        t2.nazram ,        t1.stgg ,        t1.stmm ,        t1.stdd ,"+
        "         t1.datkraj ,        t1.komentar1 ,"+
		 "         t4.vlasnik "+
		 "   from tradniko t1 left join tradmje t2 on "+
		 "                                                                 "+
		 " t2.poduzece  = t1.poduzece and                                      "+
		 " t2.sifram    = t1.sifram "+
		 "                    left join topcine     t3 on"+
		 "                                                                 "+
		 " t3.sifopc    = t1.opcinas "+
		 "               left join torgjed     t4 on                 "+
		 "                                                                 "+
		 " t4.poduzece  = t1.poduzece and                                       "+
		 " t4.siforgj   = t1.mjezad "+
		 "                     left join tstrusp     t5 on                   "+
		 "                                                                 "+
		 " t5.poduzece  = t1.poduzece and                                       "+
		 " t5.strucsp   = t1.strucsp "+
		 "   left join tvalute     t6 on                   "+
		 "                                                                 "+
		 " t6.poduzece  = t1.poduzece and                                       "+
		 " t6.sifval    = t1.drzavlja "+
		"  where t1.poduzece  = ? "+
		
		"        and t4.nivoorg = 50 "+w_filter+w_order_by;
    
		// A scroll-insensitive result set is required so that rs.beforeFirst() can rewind after
		// the emptiness check.
		PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		stmt.setString(1, w_poduzece.trim());
		ResultSet rs = stmt.executeQuery();

		// If no rows match, the BMException reaches main's handler, which closes the document,
		// stream and connection.
		if (rs.next() == false) throw new BMException(Fun.Convert("Nema podataka za zadate uvjete."));
		rs.beforeFirst();
		Cell cell = null;
		Table    datatable     = null;
		HashMap kom = null;
		String  w_komentar1 = "";
		
		// Labels are read once, so every worker's comment is split by the same list.
		CitajLabele();
		
		while (rs.next()) {
			
		    // Runs before each worker's table; together with the newPage below, each worker's
		    // sheet starts on its own page with the logo and title.
		    PageHead(args);
		    w_komentar1 = Fun.myGetString(rs,"komentar1");
		    // Example: labels ["Dozvola","Ugovor"] and komentar1 "Dozvola: da Ugovor: 01.01." give
		    // {"1"="da", "2"="01.01."}.
		    kom = CitajKomentar(labels,w_komentar1);
		    
		    
		    
		    datatable   = getTable();
            // Adds 20 points of space above the data table, below the title.
            datatable.setOffset(20);
			
            
		    cell = new Cell(new Phrase("Prezime i ime",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs,"prezime").trim() + " "+Fun.myGetString(rs,"ime").trim(),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("OIB",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs,"oib").trim(),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Datum rođenja",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datrodj"),stdateFormat),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Prebivalište",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs,"ulica").trim()+" "+Fun.myGetString(rs,"mjestan").trim()+", Općina "+Fun.myGetString(rs,"nazopc").trim(),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Naziv posla",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifram")+" "+Fun.myGetString(rs,"nazram").trim(),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Spol",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs,"spol").trim(),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Državljanstvo",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs,"drzava").trim(),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Stručna sprema",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs,"skola").trim()+" "+Fun.myGetString(rs,"naziv").trim(),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Datum početka rada",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			// Start date, then the text stored under label 15.
			cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datpr"),stdateFormat) + ", "+EscapeStr(kom,15,false),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Ukupni mirovinski staž do početka rada kod poslodavca",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			// Prior pension service is shown from three separate integer columns for years, months
			// and days.
			cell = new Cell(new Phrase(Fun.myGetInt(rs,"stgg") + " godina "+Fun.myGetInt(rs,"stmm") + " mjeseci "+Fun.myGetInt(rs,"stdd") + " dana",cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase("Mjesto rada",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			// The numbers passed to EscapeStr are label positions, not table order; changing the
			// "redni" order in tkomentar changes which comment text lands in each row.
			cell = new Cell(new Phrase(EscapeStr(kom,9),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Datum sklapanja ugovora o radu",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,2),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase("Ugovor na određeno ili neodređeno",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,3),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Vrijeme trajanja probnog rada",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,4),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Radna dozvola",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,1),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Trajanje pripravničkog staža",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,5),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Trajanje rada u inozemstvu, država i mjesto rada",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,6),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Posao na kojima se staž osiguranja računa s povećanim trajanjem",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,7),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Tjedno radno vrijeme (puno ili nepuno)",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,10),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Vrijeme mirovanja radnog odnosa",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,11),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Datum prestanka radnog odnosa",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			// End date, then the text stored under label 16.
			cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datkraj"),stdateFormat)+ ", "+EscapeStr(kom,16,false),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Razlog prestanka radnog odnosa",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,12),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Dali je ugovorena zabrana natjecanja i njeno trajanje",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,14),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Poslovi na kojima radnik može raditi samo nakon prethodnog i redovitog utvrđivanja radne sposobnosti za njihovo obavljanje",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,8),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase("Uvjeti i vrijeme za koje će se uplaćivati doprinos za produženo mirovinsko osiguranje za radnike koji su sklopili ugovor o radu na određeno vrijeme za stalne sezonske poslove",cour10b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(EscapeStr(kom,13),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Cell.BOX);
			datatable.addCell(cell);
		    
		       // The whole two-column table goes on the page at once, after all 22 label/value
		       // pairs are added.
		       document.add(datatable);    
		     
		     document.newPage();

			                             
			}
		
		// Closed only on the normal path; on an exception, main's handler closes the connection.
		rs.close();
		stmt.close();
	}
	catch (BMException m) {
		// Rewrapped with the same message, so the outer catch below does not turn it into a second
		// BMException.
		throw new BMException(m.getMessage());
	}
	catch (Exception e) {
		e.printStackTrace();
		throw new BMException(e.getMessage());
	}
	}
	
// rastavlja komentar po labelama; kljuc je redni broj labele (od 1)
public HashMap CitajKomentar(Vector labelList,String text) {
	HashMap res = new HashMap();
	String head = "";
	String tail = "";
	int poz1            = -1;
	int poz2            = -1;
	int colonIndex      = -1;
	for (int i=0;i<labelList.size();i++) {
		poz1 = text.indexOf(labelList.get(i).toString());
		try {
		  // At the last index, get(i+1) throws, and the catch turns that into "no next label".
		  poz2 = text.indexOf(labelList.get(i+1).toString());
		} catch (Exception e) {poz2 = -1;}  
		if (poz1<0) continue;
		if (poz2 >=0 && poz1 < poz2) {
			head = text.substring(poz1,poz2);
		}
		else {
			head = text.substring(poz1);
		}	
		colonIndex = head.indexOf(":");
		try {
		if (colonIndex >=0) {
			tail = head.substring(colonIndex+1).trim();
		}
		else {
			tail = "";
		}	
		} catch (Exception e) {tail = "";}
		if (tail.compareTo("")!=0) {
			res.put(""+(i+1),tail);
		}	
		
	}
	return res;
}
/**
 * A missing key gives "". With esc set and a non-empty value, "abc" becomes ="abc"; every call in
 * this class passes false, so values are used as they are.
 */
public String EscapeStr(HashMap map,int red,boolean esc) {
	String res = "";
	Object value = map.get(""+red);
	if (value != null) res = value.toString();
	if (res.compareTo("")!=0 && esc )  res = "=\"" + res + "\""; 
	return res;
}
public String EscapeStr(HashMap map,int red) {
	return EscapeStr(map,red,false);
}
	
private Table getTable() throws BadElementException, DocumentException {
	// Two columns at 45% and 55% of the full width; the table and its default cells have no
	// border, so the boxes come only from each cell's setBorder(Cell.BOX).
	Table datatable = new Table(2);
	datatable.setPadding(0);
	datatable.setSpacing(2);
    float[] headerwidths = {45,55};          // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);           //percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
	return datatable;
}
private Table getTableNaslov() throws BadElementException, DocumentException {
	// A single full-width column holding the title; its offset comes from the logoOfset setting.
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
	return datatable;
}
private void PageHead(String[] args) {
    try {   
    	
    	// Both the font and the logo image are loaded again on every call, once per worker page.
    	com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpathb,
   			 com.lowagie.text.pdf.BaseFont.CP1250,
   	            true);
    	Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
    	PdfContentByte cb = writer.getDirectContent();
    	// Defaults used if parsing fails; values parsed before a failing one keep their configured
    	// numbers, and the rest keep these.
    	float logoWidth = 100;
    	float logoHeight = 50;
    	float posX = 400;
    	float posY = 790;

    	try {
    		logoWidth = Float.parseFloat(logoX);
    		logoHeight = Float.parseFloat(logoY);
			posX = Float.parseFloat(logoposX);
			posY = Float.parseFloat(logoposY);
    	} catch (Exception e) {e.printStackTrace();}

    	
        Image jpeg = Image.getInstance(logoFile);
        // Scales the logo to fit inside the width and height box, keeping its aspect ratio.
        jpeg.scaleToFit(logoWidth,logoHeight);
        // The matrix places the scaled image with its lower-left corner at posX, posY, measured in
        // points from the page's bottom-left corner. With the defaults, that corner is 400 points
        // right and 790 points up on the A4 page.
        cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),posX,posY);
        
        
		
	    Table tablenaslov   = getTableNaslov();
		
	    Cell cellnaslov = null;
	    cellnaslov = new Cell(new Phrase("Evidencija o radniku",cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    
	    
	    
	       document.add(tablenaslov);    
	       
    } catch (Exception e) {
    	e.printStackTrace();
    }
}


	
	
	
	
/**
 * Each call replaces labels with a new list. If the query fails, labels stays empty, so
 * CitajKomentar finds nothing and every comment-based cell is blank.
 */
private void CitajLabele() {
    labels = new Vector();
    try {
        String lbl = "";
        // Only labels for this company and program 'MER2' are read, ordered by "redni"; that order
        // sets the key numbers used in Report0.
        String sql = "select opis  from tkomentar  where poduzece = ? and   program  = 'MER2' "+
			 " order by redni";
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
	    ResultSet rs = stmt_read.executeQuery();
	    while (rs.next()) {
           lbl = Fun.myGetString(rs,1).trim();
           labels.add(new String(lbl));
	       
	    }
	    rs.close();
	    stmt_read.close();
    } catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    }
}


}
