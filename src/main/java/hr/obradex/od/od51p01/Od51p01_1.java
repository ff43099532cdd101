/*
 * Builds a landscape A4 PDF register of one company's employees from a SQL database and passes the
 * finished file's path to Fun.run. main copies the arguments into fields, loads file, database,
 * logo and font settings from the init options, and opens a uniquely named PDF. It then calls
 * report between document.open and document.close. report connects to the database, draws the
 * logo, runs one query for the company in args[0], and writes each result row as three stacked
 * 13-column tables laid out by getTable. PageHead adds the title, filter line and column header on
 * each page it is called for, and ispisi_zaglavlje_novi_vlasnik uses citaj_vlasnika to add a unit
 * heading when the listing is grouped by owner. The static document and writer and the con field
 * are shared by these methods, so main must open the document and report must open con before the
 * others run.
 */
package hr.obradex.od.od51p01;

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

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * main is an instance method, so a caller constructs the class and passes at least ten arguments.
 * args[0] to args[6] go into w_poduzece through w_operater, and of these only w_poduzece reaches a
 * query. args[7] and args[8] select grouping and filter, and args[9] is read by PageHead.
 */
public class Od51p01_1 {

	/**
	 * Static, so every instance shares one document and writer. main creates both before report
	 * and the heading methods add to them, and any instance that runs main replaces them.
	 */
	static Document document = null;
	static PdfWriter writer;

	// definira imena pozivanima komponentama
	public String databaseDirectory ="";
	/**
	 * main first sets this to pdfDirectory plus the list name plus ".pdf". If the temp file can be
	 * created it becomes that file's canonical path, which is the file written and handed to
	 * Fun.run.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Driver class, URL, user and password that report uses to open con through DriverManager.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Path of the logo image. report parses logoX and logoY as the box the image is scaled to fit,
	 * and logoposXr and logoposYr as its lower-left corner in points.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	/**
	 * Text form of the title-table offset, which main parses into F_logoOfset.
	 */
	public String logoOfset = "";
	/**
	 * Font file passed to BaseFont.createFont with CP1250 encoding and embedding, by report,
	 * PageHead and ispisi_zaglavlje_novi_vlasnik.
	 */
	public String fontpath = "";

	/**
	 * Vertical offset that getTableNaslov gives every title table. PageHead keeps it only on its
	 * first call and sets 0 on later ones.
	 */
	public float F_logoOfset = 0;
	/**
	 * Opened in report and closed in main after the document. citaj_vlasnika runs its lookups on
	 * it, so it must stay open for the whole report.
	 */
	public Connection con;

	/**
	 * Only used to name the output file. The document subject and the title drawn by PageHead are
	 * separate literals with the same text.
	 */
	public String naziv_liste = "Matična knjiga radnika"; 

	/**
	 * Company code from args[0]. report and citaj_vlasnika bind it as a long after trimming, so it
	 * must be numeric.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * PageHead reads this and clears it so that only the first heading keeps the logo offset.
	 * report declares a local with the same name for its owner grouping, which hides this field
	 * inside report.
	 */
	private boolean prvi_prolaz = true;

	private String wskok = "0";

	/**
	 * Counts rows since the last owner change. report resets it to 0 on each owner change after
	 * the first.
	 */
	private int w_rebr = 0;


	/**
	 * Fields are filled before the document opens because report and PageHead read them. Reading
	 * args[0] to args[6] here sits outside any try, so fewer arguments end main with an exception.
	 */
	public void main( String[] args ){

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Update Java varijable sa init.xml varijablama

		try {
			// Loads the init options read by the opcije.get calls below, each of which passes
			// "N/A" as its default. A load failure is only printed and main carries on.
			hr.obradex.util.IniXml.IniXml();
		} catch ( Exception ep ) {
			ep.printStackTrace();
		}
		
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");

		// Fallback name, kept only if createTempFile below fails. It is plain concatenation, so
		// pdfDirectory must end with its own separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File( pdfDirectory );
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile puts a generated number between the prefix and ".pdf" and creates the
			// file in pdfDirectory. Each run therefore writes a new file instead of overwriting an
			// earlier one.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();			
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 

		logoFile = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
		logoX = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
		logoY = hr.obradex.util.IniXml.opcije.get("logoY","N/A");

		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
		logoposXr = hr.obradex.util.IniXml.opcije.get("logoposXr","N/A");
		logoposYr = hr.obradex.util.IniXml.opcije.get("logoposYr","N/A");
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");

		fontpath = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");

		// Parsed outside any try, so a missing ("N/A") or non-numeric logoOfset throws out of main
		// before the document is created.
		F_logoOfset  = Float.parseFloat(logoOfset);

		try {

			// A4 turned to landscape, with 26 pt left and right margins and 25 pt top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);


			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 
			// The page-event object is registered before document.open, so the writer uses it from
			// the first page on.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();


			writer.setPageEvent(events);


			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Matična knjiga radnika");

			// Nothing can be added before open. report adds everything, and close then finishes
			// the PDF file.
			document.open();

			report( args );

			document.close();

			try {
				// con is opened in report. If that failed, con is null here and the resulting
				// exception is caught and printed.
				con.close();
			} catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 


			String[] ppp = {sNameOfPdf};
			// Reached only when open, report and close raised nothing. report catches its own
			// errors, so a partly filled file is still handed on.
			Fun.run(ppp);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills the open document. It builds the status filter, opens con, draws the logo, runs the
	 * employee query and writes a three-table block per row. Every exception is caught and printed
	 * here, so a failure part-way leaves what was already added, and main still closes the
	 * document.
	 */
	private void report(String[] args)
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
			// woj equal to "1" groups the list by owner. It puts t4.vlasnik first in the ORDER BY
			// and turns on the unit headings in the loop.
			String woj = args[7];
			String w_filter = args[8];
			

			// Only one of three fixed fragments reaches the SQL text. "2" keeps statusr other than
			// 0, "3" keeps statusr equal to 0, and any other value, "1" included, adds no
			// condition. PageHead maps the same codes to its subtitle.
			if( w_filter.compareTo("2") == 0 ) w_filter = " and t1.statusr <> 0 ";
			else if( w_filter.compareTo("3") == 0 ) w_filter = "  and t1.statusr = 0 ";
			else w_filter = " ";
				
			String strsql = "";

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by name before DriverManager is asked for a connection. A
				// failure is printed and con keeps its previous value, null on the first run.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 

			// 8 pt normal font used for every data cell.
			BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, true);
			Font cour08 = new Font( wtimes, 8, Font.NORMAL );

			// The logo is drawn straight onto the current page's content, outside the table flow.
			// It therefore appears only on the page that is current now, the first one.
			PdfContentByte cb = writer.getDirectContent();

			// These defaults apply where parsing fails. The four parses run in order, so a failure
			// keeps the values parsed before it and the defaults after it. For example, logoX "80"
			// with logoY "N/A" gives an 80 by 50 box placed at 400, 790.
			float scaleWidth  = 100;
			float scaleHeight = 50;

			float imageX = 400;
			float imageY = 790;

			try {
				scaleWidth = Float.parseFloat(logoX);
				scaleHeight = Float.parseFloat(logoY);
				imageX = Float.parseFloat(logoposXr);
				imageY = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An unreadable logoFile throws into report's outer catch, so no heading and no rows
			// get written.
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside the box. addImage then places the image
			// with a plain scale matrix whose lower-left corner is at imageX, imageY.
			jpeg.scaleToFit(scaleWidth, scaleHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imageX, imageY);



// The condition t4.nivoorg = 50 sits in WHERE, so rows with no matching torgjed row (t4 null) are
// dropped despite the left join. Rows come back ordered by mbk, then datpr (by owner first when
// listing by owner). An employee with
// several start dates therefore appears once per row.
strsql =  "select t1.sifrad  ,                                 "
+ "        t1.prezime     ,                                 "
+ "        t1.ime  ,     				                          "
+ "        t1.oib ,     					           			  "
+ "        t1.imeoca ,                                       "
+ "        t1.djevpre ,        								  "
+ "       to_char(t1.datrodj, 'dd-MM-yyyy') as datrodj ,     "
+ "       t1.mjerod ,   										  "
+ "        t1.ulica  ,                                       "
+ "        t1.mjestan ,                                      "
+ "        t1.opcinar ,                                      "
+ "        t1.strucsp ,                                      "
+ "        to_char(t1.datpr, 'dd-MM-yyyy') as datpra ,       "
+ "       to_char(t1.datkraj, 'dd-MM-yyyy') as datkraj ,       "
+ "       t1.datpr ,        								  "
+ "        t1.sifram ,      									  "
+ "        t1.sezonac ,     									  "           
+ "        t1.ulica ,                                        "
+ "        t1.mjestan ,                                      "
+ "        t1.telefon ,                                      "
+ "        t1.mjezad ,                                       "
+ "         t1.mbk ,   									  "
+ "           t1.stgg ,                                      "
+ "        t1.stmm ,                                         "
+ "        t1.stdd ,                                         "
+ "        t1.osobnib ,                                      "
+ "        t1.stgg ,                                         "
+ "        t1.stmm ,                                         "
+ "        t1.stdd ,                                         "
+ "        t1.strucsp ,                                      "
+ "        t1.jezik ,                                        "
+ "        t1.spol ,                                         "
+ "        t1.sezonac ,                                      "
+ "        t2.nazram ,                                       "
+ "        t3.nazopc as nazopcs,                          	  "
+ "        t5.nazopc as nazopcr,	                          "
+ "        t4.vlasnik ,      				                  "
+ "       t6.naziv,                                        "
+ "        t7.naziv as nazivs                                 "
+ "   from tradniko t1 left join tradmje t2 on               "
+ "                                        t1.poduzece  = t2.poduzece and         "
+ "                                        t1.sifram   = t2.sifram                     " 
+ "                left join topcine     t3 on               "           
+ "                                        t1.opcinas  = t3.sifopc                " 
+ "                 left join torgjed     t4 on              "           
+ "                                        t1.poduzece  = t4.poduzece and         "
+ "                                        t1.mjezad    = t4.siforgj                     " 
+ "               left join topcine     t5 on                "           
+ "                                        t1.opcinar  = t5.sifopc                " 
+ "               left join tzanima     t6 on                "           
+ "                                        t1.poduzece  = t6.poduzece and         "
+ "                                        t1.zanima   = t6.zanima                     "  
+ "              left join tstrusp     t7 on                "           
+ "                                        t1.poduzece  = t7.poduzece and         "
+ "                                        t1.strucsp   = t7.strucsp                    "  
+ "       where t1.poduzece  = ? "
+ "        and t4.nivoorg = 50 " + w_filter 
+ " order by " + ( woj.compareTo("1") == 0 ? " t4.vlasnik, " : " " ) + " mbk, datpr";	



	// The company is bound as a parameter. A non-numeric w_poduzece makes Long.parseLong throw
	// into the final catch before any heading is written.
	PreparedStatement stmt = con.prepareStatement(strsql);
	stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
	ResultSet rs = stmt.executeQuery();

	int w_mbk = 0;
	int w_sifrad = 0;
	String w_prezime ="";
	String w_ime = "";
	String w_imeoca = "";
	String w_djevpre = "";
	String w_mjerod = "";
	String w_datrodj = "";
	String w_datpr = "";
	String w_datkraj = "";

	long w_oib = 0;
	int w_sifram = 0;
	String w_ulica = "";
	String w_mjestan = "";
	String w_telefon = "";
	int w_mjezad = 0;
	String w_nazram = "";
	String w_nazopc = "";
	String w_nazopcr = "";
	String w_nazivz = "";
	String w_nazivs = "";

	long w_osobnib = 0; 

	int w_stgg = 0;
	int w_stmm = 0;
	int w_stdd = 0;
	int w_jezik = 0;
	String w_spol = "";
	int w_sezonac = 0;
	int w_vlasnik = 0;

	int w_broj_radnika = 0;


	// foib left-pads to eleven digits, so 1234567 prints as 00001234567. fgod pads to two digits,
	// so a stgg, stmm, stdd of 5, 3, 0 prints as 05 03 00.
	DecimalFormat foib = new DecimalFormat("00000000000");
	DecimalFormat fgod = new DecimalFormat("00");

	// Heading for the first page, added before any row. This first PageHead call is the one that
	// keeps the logo offset.
	PageHead( args );
	Cell cell = null;
	Table datatable = null;

	// Owner of the previous row, starting at 0. The local prvi_prolaz below records whether a unit
	// heading has been written yet.
	int old_vlasnik=0;

	boolean prvi_prolaz=true;

	while( rs.next() )  {		        

		// Columns are read by name, so these names must match the SQL aliases. For example, datpra
		// is the formatted start date, and nazopcs and nazopcr come from the two municipality
		// joins.
		w_mbk = Fun.myGetInt(rs,"mbk");

		w_sifrad = Fun.myGetInt(rs,"sifrad");
		w_prezime = Fun.myGetString(rs,"prezime");
		w_ime = Fun.myGetString(rs,"ime");
		w_imeoca = Fun.myGetString(rs,"imeoca");
		w_djevpre = Fun.myGetString(rs,"djevpre");
		w_oib = Fun.myGetLong(rs,"oib");
		w_datrodj = Fun.myGetString(rs,"datrodj");
		w_mjerod = Fun.myGetString(rs,"mjerod");
		w_mjestan = Fun.myGetString(rs,"mjestan");
		w_ulica = Fun.myGetString(rs,"ulica");
		w_nazopc = Fun.myGetString(rs,"nazopcs");

		w_nazopcr = Fun.myGetString(rs,"nazopcr");
		w_nazivz = Fun.myGetString(rs,"naziv");
		w_nazivs = Fun.myGetString(rs,"nazivs");
		w_nazram = Fun.myGetString(rs,"nazram");
		w_osobnib = Fun.myGetLong(rs,"osobnib");
		w_stgg = Fun.myGetInt(rs,"stgg");
		w_stmm = Fun.myGetInt(rs,"stmm");
		w_stdd = Fun.myGetInt(rs,"stdd");
		w_datpr = Fun.myGetString(rs,"datpra");
		w_datkraj = Fun.myGetString(rs,"datkraj");
		w_sifram = Fun.myGetInt(rs,"sifram");
		w_telefon = Fun.myGetString(rs,"telefon");
		w_mjezad = Fun.myGetInt(rs,"mjezad");
		w_vlasnik = Fun.myGetInt(rs,"vlasnik");
		w_jezik = Fun.myGetInt(rs,"jezik");
		w_spol = Fun.myGetString(rs,"spol");
		w_sezonac = Fun.myGetInt(rs,"sezonac");

		// Ako  je odabrana opcija ispisa po vlasnicima pri svakoj promjeni vlasnika ispisuje novo zaglavlje 
		if( woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik )
		{
			// The first unit heading goes onto the current page. Each later change starts a new
			// page with a full heading, then adds the unit heading.
			if( prvi_prolaz )
			{
				prvi_prolaz = false;
				ispisi_zaglavlje_novi_vlasnik( w_vlasnik , args );
				old_vlasnik = w_vlasnik;
			}
			else
			{
				document.newPage();
				PageHead( args );
				ispisi_zaglavlje_novi_vlasnik( w_vlasnik ,args );
				old_vlasnik = w_vlasnik;
				w_rebr = 0;

			}
		}

		w_rebr++;


		// Limits pages to four employees. The count runs 1 to 4, and the fifth row starts a new
		// page and sets the count back to 1, so rows 1 to 4 fill the first page and rows 5 to 8
		// the second. Owner changes and the fit check below also start pages without touching this
		// count.
		w_broj_radnika++;
		if( w_broj_radnika == 5 )
		{

			// zatvaranje postojece i kreiranje nove stranice  
			document.newPage();  
			PageHead( args );

		    w_broj_radnika = 1;		    	
		}


		// Tablica 1
		datatable = getTable();
		// Table 1 is the top line of an employee block. Every cell has a top border and the first
		// also has the left one, and its 13 cells follow getTable's columns in order.
		datatable.setOffset(0);

		cell = new Cell(new Phrase(""+w_mbk, cour08) ); 
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP); 
		datatable.addCell( cell );		        		        		     	    	              


		cell = new Cell(new Phrase( w_ime.trim()+" "+ w_prezime.trim(), cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );		        		        		     	    	


		cell = new Cell(new Phrase( ""+w_datrodj , cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );	    

		cell = new Cell(new Phrase( w_mjestan.trim()+" "+w_ulica.trim() , cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );		      

		// Municipality from the t5 join on opcinar, placed in the fifth column.
		cell = new Cell(new Phrase( w_nazopcr.trim(), cour08) ); 
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );	   	 

		// Name from the t6 join on zanima, placed in the sixth column.
		cell = new Cell(new Phrase(w_nazivz.trim(), cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );		        	

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );		        	

		cell = new Cell(new Phrase( w_nazram.trim(), cour08) ); // Grupa
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );	

		cell = new Cell(new Phrase(" ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );	


		// The number is printed as is after a space, with no padding.
		cell = new Cell(new Phrase(" " + w_osobnib , cour08) ); // Radna knjižica
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );		        	

		cell = new Cell( new Phrase(fgod.format(w_stgg) + " " +fgod.format(w_stmm)+" "+fgod.format(w_stdd) , cour08) ); // radni staž
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );	


		cell = new Cell(new Phrase( ""+w_datpr , cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );	



		cell = new Cell( new Phrase(" ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP | Rectangle.RIGHT );
		datatable.addCell( cell );		        		        	        	

		document.add(datatable);


		// Tablica 2
		datatable = getTable();
		// Offset -6 pulls this table up against table 1 so the rows read as one block. Its cells
		// carry side borders only.
		datatable.setOffset(-6);

		cell = new Cell( new Phrase(" " , cour08) ); 
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT ); 
		datatable.addCell( cell );	

		cell = new Cell(new Phrase(w_imeoca.trim()+" "+w_djevpre.trim(), cour08) ); // ime oca i djevojacko prezime
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT); 
		datatable.addCell( cell );	

		cell = new Cell(new Phrase( w_mjerod.trim(), cour08) ); // mjesto rodjenja
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT);
		datatable.addCell( cell );	               

		cell = new Cell(new Phrase(w_nazopc.trim(), cour08) ); // Općina stanovanja
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	      

		cell = new Cell(new Phrase( w_nazopcr.trim(), cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	        

		// Name from the t7 join on strucsp.
		cell = new Cell(new Phrase(w_nazivs.trim(), cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	        


		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	     

		cell = new Cell(new Phrase(" ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	     

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	     


		cell = new Cell(new Phrase( "", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );	          	              

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		

		// sezonac 1 prints "Određeno"; every other value, 0 included, prints "Neodređeno ".
		if( w_sezonac == 1 )
		{
			cell = new Cell(new Phrase( "Određeno", cour08) ); // Vrsta Ugovora o radu       određeno neodređeno
		}
		else
		{
			cell = new Cell(new Phrase( "Neodređeno ", cour08) ); // Vrsta Ugovora o radu       određeno neodređeno
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		           	        

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );	          	        

		document.add(datatable);


		//  Tablica 3 OIB
		datatable = getTable();
		// Table 3 holds two rows. The first carries the OIB and the end date, and the second
		// carries sifrad with spol and closes the block with bottom borders.
		datatable.setOffset(-6);

		cell = new Cell( new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT ); 
		datatable.addCell( cell );	    

		cell = new Cell( new Phrase(foib.format(w_oib), cour08) ); // OIB
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT ); 
		datatable.addCell( cell );		    

		cell = new Cell(new Phrase( w_mjerod.trim(), cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	

		// jezik 385 prints "HRVATSKA" in this cell, the next one and the third column of the
		// second row. Any other value leaves those cells blank.
		if( w_jezik == 385 )
		{
			cell = new Cell(new Phrase( "HRVATSKA", cour08) );
		}
		else
		{
			cell = new Cell(new Phrase( "  ", cour08) );
		}
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	        

		if( w_jezik == 385 )
		{
			cell = new Cell(new Phrase( "HRVATSKA", cour08) );
		}
		else
		{
			cell = new Cell(new Phrase( "  ", cour08) );
		}

		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	        


		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		        	


		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		          	

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		          	

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		          		    

		cell = new Cell(new Phrase( "", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT );		    
		datatable.addCell( cell );		          		    


		cell = new Cell(new Phrase( " " , cour08) ); 
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT ); 
		datatable.addCell( cell );	


		// Twelfth column, so datkraj sits under the datpr printed in table 1.
		cell = new Cell( new Phrase(""+w_datkraj , cour08) ); // NEAKTIVNI OD
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	             

		cell = new Cell(new Phrase( " " , cour08) ); 
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	                       

		// The thirteenth cell has filled the first row, so this one opens the second row in column
		// 1 with the left border and the block's bottom edge.
		cell = new Cell(new Phrase( " ", cour08) ); 
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	                       


		// dva red    
		cell = new Cell(new Phrase( w_sifrad + " "+ w_spol , cour08) ); 
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	                       

		if( w_jezik == 385 )
		{
			cell = new Cell(new Phrase( "HRVATSKA", cour08) );
		}
		else
		{
			cell = new Cell(new Phrase( "  ", cour08) );
		}

		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	    

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	        

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	  

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	        

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	        

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	        

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	        

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	        

		cell = new Cell(new Phrase( " ", cour08) );
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT ); 
		datatable.addCell( cell );	          	        

		// If table 3 would leave less than 20 pt below it, a new page with a full heading is
		// started before it is added. w_broj_radnika is not reset here.
		if (!writer.fitsPage(datatable, 20f) ) {

			// zatvaranje postojece i kreiranje nove stranice  
			document.newPage();  
			PageHead( args );

		}


		document.add(datatable);

	}

	rs.close();        
	stmt.close();


	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}


	/**
	 * The data rows, the column header and the unit heading all use this layout, so the 13
	 * relative widths keep every block aligned. They sum to 109, so the name column gets 16/109,
	 * about 14.7%, of a table set to 105% of the text width. Empty cells are filled in
	 * automatically, and cells have no border unless they set one.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(13);

		datatable.setPadding(0);
		datatable.setSpacing(2.5f);

		float[] headerwidths = {4, 16, 8, 14, 8, 10, 3, 10, 6, 10, 6, 6, 8};

		datatable.setWidths(headerwidths); 
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Single full-width column for the title lines, placed F_logoOfset points after the previous
	 * element. Callers overwrite the offset where they need a different gap.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = {100};

		datatable.setWidths(headerwidths); 
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}


	/**
	 * Adds a heading to whatever page is current. It holds the bold title, a subtitle naming the
	 * filter in args[8], the 13-column header with a numbering row, and an empty spacer. It needs
	 * args with at least ten entries and prints, rather than rethrows, any failure.
	 */
	private void PageHead( String [] args){

		try
		{


			BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, true);
			Font cour08b = new Font( wtimes, 8, Font.BOLD );
			Font cour12 = new Font( wtimes, 12, Font.NORMAL );
			Font cour_naslov_b = new Font( wtimes, 12, Font.BOLD );

			Table tablenaslov=getTableNaslov();
			// The field prvi_prolaz is true only on the first call, which keeps the logo offset
			// and clears the flag. Later calls pull the title to the page's top (offset 0). wskok is only ever
			// "0" in this class.
			if( !prvi_prolaz && !wskok.equals("1"))
			{
				tablenaslov.setOffset(0);
			}
			else
			{
				prvi_prolaz = false;
			}



			Cell	cellnaslov=new Cell(new Phrase("Matična knjiga radnika", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);






			tablenaslov = getTableNaslov();

			String w_filter = args[8];
			String w_sort = args[9];

			// Only "1", "2" and "3" give cellnaslov a new cell. For any other value it still holds
			// the title cell, and that same cell is added again in the subtitle table.
			if( w_filter.compareTo("1") == 0 ) cellnaslov = new Cell(new Phrase("Svi radnici ", cour12));
			if( w_filter.compareTo("2") == 0 ) cellnaslov = new Cell(new Phrase("Samo aktivni ", cour12));
			if( w_filter.compareTo("3") == 0 ) cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour12));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);  
			// Offset -8 draws the subtitle close under the title.
			tablenaslov.setOffset(-8);

			document.add(tablenaslov);




			tablenaslov = getTableNaslov();

			Table	zagtable1 = getTable();
			// Offset 1 leaves almost no gap between the subtitle and the column header.
			zagtable1.setOffset(1);

			Cell	cellz = null;

			cellz = new Cell(new Phrase("MBR ".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT); 
			zagtable1.addCell(cellz);

			// trim only strips the ends, so the inner line breaks stay and the cell shows three
			// lines.
			cellz = new Cell(new Phrase("IME I PREZIME RADNIKA SPOL\n OIB \n ŠIFRA".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("ROĐENJE \n1.Datum \n2.Mjesto \n3.Grad-općina\n4.Država".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("ADRESA PREBIV.\n1.Mjesto,ulica i kbr\n2.Grad - općina\n3.Država".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("MJ. RADA\n1.Mjesto\n2.Grad-opć.\n3.Država", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("STRUČN.\n1.Zanim.\n2.Škol.sprema", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("RV", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("POSLOVI\nNAZIV\nGRUPA", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("STAT.", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("RADNA KNJIŽ.", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("RAD. STAŽ\nGG MM DD", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("DATUM\nPoc. rada\n Odr.Neodr\nPrest.", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("RAD. STAŽ\nGG MM DD", cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);


			// The second header row numbers the 13 columns 1 to 13.
			cellz = new Cell(new Phrase("1".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("2".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("3".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("4".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("5".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("6".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("7".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("8".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("9".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("10".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("11".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("12".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);	    	

			cellz = new Cell(new Phrase("13".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT ); 
			zagtable1.addCell(cellz);	    	


			// An empty cell spanning all 13 columns forms a third, borderless row.
			cellz = new Cell(new Phrase("".trim(), cour08b ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(13);
			zagtable1.addCell(cellz);	    	
			document.add(zagtable1);


			tablenaslov = getTableNaslov();
			// The negative offset moves this empty spacer up by 36 points instead of down, into
			// the space under the column header.
			tablenaslov.setOffset((float)-36.0);	
			cellz = new Cell(new Phrase("".trim(), cour08b ));

			tablenaslov.addCell(cellz);	    	
			document.add(tablenaslov);						


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the heading for a new owner, showing its code and the name that citaj_vlasnika
	 * returns, in 12 pt. If it would leave less than 15 pt below it, a new page with a full
	 * heading comes first.
	 */
	private void ispisi_zaglavlje_novi_vlasnik( int w_vlasnik , String[] args ){
		try {

			BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, true);
			Font cour12 = new Font( wtimes, 12, Font.NORMAL );

			// ispisan naziv organizacione jedinice
			Table	zagtable1 = getTable();
			zagtable1.setOffset(5);

			Cell	cellz = null;

			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+ w_vlasnik+" " + citaj_vlasnika( w_vlasnik ), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Spans six of the 13 columns, and auto-fill pads the other seven with empty cells.
			cellz.setColspan(6);    
			zagtable1.addCell(cellz); 	

			if (!writer.fitsPage(zagtable1,15f) ) {

				document.newPage();  
				PageHead( args );

			}

			document.add(zagtable1);							

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Looks up unit w_vlasnik at nivoorg 40 for the current company on con, and returns the first
	 * column of the first row found. No match or any error returns "", so the heading then shows
	 * only the code.
	 */
	private String citaj_vlasnika( int w_vlasnik ){
		String w_nazorgj ="";
		try {

			String sql = "select nazorgj "+ 
			" from torgjed " +
			" where poduzece = ? "+
			" and   nivoorg = 40 "+
			" and   siforgj = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next())  {
				w_nazorgj = Fun.myGetString(rs, 1 );
			}
			rs.close();
			stmt_read.close();
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return   w_nazorgj;
	}

}
