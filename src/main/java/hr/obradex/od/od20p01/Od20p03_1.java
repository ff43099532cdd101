/*
 * Builds a PDF list of net pay per worker, grouped by bank, for one company and for ranges of bank
 * codes and pay-run numbers. main reads settings through IniXml and opens a JDBC connection, then
 * lets citaj_logo override the logo settings from the tlogo table. It then opens an A4 document,
 * calls Report0, closes the document and the connection, and hands the file path to Fun.run.
 * Report0 loads the company header data through GetPart, runs one joined query ordered by bank
 * code and writes each row as its own small table. When the bank code changes it closes the
 * previous group with ispis_kraja_banka and opens the next with ispisi_zaglavlje_rmje; these share
 * a counter, a running total and first-pass flags held in fields, and PageHead repeats the company
 * block and the title at each forced page break.
 */
package hr.obradex.od.od20p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * main is an instance method, so a caller builds an object and calls main with at least twelve
 * arguments: args 0 to 6 are read in main and again in Report0, which also takes the sort flag and
 * the two ranges from args 7 to 11.
 */
public class Od20p03_1 {

	// rekap radnika za banku

	static Document document=null; 
	
	/**
	 * document and writer are static, so every instance shares one open PDF; all the writing
	 * methods go through them and rely on main having set both.
	 */
	static PdfWriter writer;
	
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoposXr="";
	public String logoposYr="";
	public String logoOfset="";
	public String fontpath="";
	/**
	 * Parsed from logoOfset in main and used as the offset of the title table built by
	 * getTableNaslov.
	 */
	public float F_logoOfset=0;
	/**
	 * Opened in main and used by citaj_logo, GetPart and Report0; main closes it after the
	 * document is closed.
	 */
	public Connection con; 
	
	public String naziv_liste = "Rekap. radnika za banku";


	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "0";

	/**
	 * Row number within the current bank. It is reset to 0 at each bank change and incremented for
	 * every row of that bank, including zero-pay rows that are not printed, so printed numbers can
	 * skip: rows paying 1000.00, 0.00 and 500.00 print as 1 and 3.
	 */
	public int    brojac_banka = 0;
	private boolean prvi_prolaz= true; 
	/**
	 * Keeps the total line from being printed before the first bank header, because there is no
	 * previous group yet.
	 */
	private boolean prvi_prolaz1= true;
	/**
	 * Keeps the page break away from the first bank header, so that bank starts on the page that
	 * already holds the company block.
	 */
	private boolean prvi_prolaz2= true;
	/**
	 * Set to true in Report0 before the loop, which turns on the per-bank grouping there.
	 */
	private boolean po_zanima   = false;
	private String wskok   = "0";
	/**
	 * Inclusive bank code and pay-run ranges from args 8 to 11, bound as strings into the two
	 * BETWEEN clauses of the main query.
	 */
	private String wbankaod   = "0";
	private String wbankado   = "0";
	private String wbrobradod   = "0";
	private String wbrobraddo   = "0";

	/**
	 * Running sum of isplata for the current bank; it is zeroed at each bank change and printed by
	 * ispis_kraja_banka, which must run before the reset.
	 */
	private double s_isplata = 0.00;


	/**
	 * old_banka holds the code of the open group and is compared with w_banka on each row; this
	 * finds group changes only because the query sorts by t1.sifpart first.
	 */
	private int    w_banka,old_banka = 0;
	/**
	 * Pay-run year and month of the latest row, read by ispisi_zaglavlje_rmje for its heading, so
	 * Report0 must assign them before calling it.
	 */
	int    w_godobr         =0 ;
	int    w_mjeobr         =0 ;
	/**
	 * Company partner code and header data filled by GetPart; they keep these defaults when a
	 * lookup finds no row.
	 */
	int w_sifpart =0;
	String w_nazpart = "";
	String w_mb = "";
	String w_ziro = "";
	String w_partoib = "";

	public void main(String [] args)
	{

		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];

		//Citaj inicijalizacijske varijable iz xml file-a
		try {IniXml.IniXml();}
		catch (Exception ep)
		{ep.printStackTrace();}

		// Keys missing from the configuration come back as "N/A".
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver            = IniXml.opcije.get("dbDriver","N/A");
		dbUrl               = IniXml.opcije.get("dbUrl","N/A");
		dbUser              = IniXml.opcije.get("dbUser","N/A");
		dbPassword          = IniXml.opcije.get("dbPassword","N/A");

		// Fallback path used if the temp file can't be created: pdfDirectory "out/" gives
		// "out/Rekap. radnika za banku.pdf", so pdfDirectory must end with a separator for the
		// file to land inside it.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try
		{

			// createTempFile inserts a generated part between the prefix and ".pdf" and creates
			// the empty file in pdfDirectory, so each run writes a new file rather than
			// overwriting the previous one.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath() ;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try
		{

			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before getConnection looks
			// for a driver that accepts dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");

		fontpath  = IniXml.opcije.get("fontpath","N/A");
		// A missing logoOfset entry leaves "N/A", which Float.parseFloat rejects with
		// NumberFormatException; this line sits outside any try block, so main stops here.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// Runs before the document exists, so a BMException for an all-zero logo position ends
			// main through the catch below before any PDF content is written; the logoOfset it
			// rereads is not parsed again, so F_logoOfset keeps the configuration value.
			citaj_logo();

			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, 
					new FileOutputStream(sNameOfPdf));


			// The page event handler is attached before document.open, so it also applies to the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rekap. radnika za banku");

			document.open();

			// Must run between open and close; Report0 rereads args itself.
			Report0(args);

			document.close();

			// Closed only after document.close, once Report0's queries have finished.
			try {con.close();}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String [] ppp = {sNameOfPdf};

			Fun.run(ppp);
		}
		catch(Exception e) { e.printStackTrace();}

	}

	/**
	 * Fills the open document: the company block, then for each bank a header, one line per
	 * nonzero payment and a total line.
	 */
	private void Report0(String [] args)
	{

		try
		{
			w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4];
			w_status     = args[5];
			w_operater   = args[6];
			String w_sort= args[7];
			wbankaod     = args[8];
			wbankado     = args[9];
			wbrobradod   = args[10];
			wbrobraddo   = args[11];
			// Runs first so the header fields are filled before the first PageHead.
			GetPart();
			 
			String w_order_by = "";
			// Sort "1" orders workers by code and any other value orders them by surname; both
			// come after t1.sifpart, which keeps each bank's rows together.
			if (w_sort.compareTo("1") == 0 ) w_order_by = " t1.sifrad  ";
			else    w_order_by = " t1.prezime ";

			po_zanima   = true;

			String strsql = "";
			// The font is embedded with code page Cp1250 so Croatian letters such as č and ž
			// render.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);

			Font cour08   = new Font(wtimes , 8, Font.NORMAL);


			PdfContentByte cb = writer.getDirectContent();

			float a=100;
			float b=50;
			float x=400;
			float y=790;

			// A failed parse leaves its own default and skips the ones after it: if logoposX can't
			// be parsed, a and b come from the settings while x and y stay 400 and 790.
			try
			{
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);			
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);
			} catch(Exception e) {e.printStackTrace();}

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside an a by b box, so a 400x100 image with
			// a=100 and b=50 becomes 100x25.
			jpeg.scaleToFit(a, b); 
			// The matrix places the scaled image with its lower-left corner at (x, y); it is drawn
			// once, on the page open now, so later pages get no logo from this call.
			cb.addImage(jpeg,   jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),   x, y);

			// isplata is net pay: placa + naknada + naknadap minus poreizno, pririzno,
			// coalesce(sporeizno,0) and obustave, so 1000 + 100 + 0 - 150 - 50 - 0 - 20 = 880. The
			// BETWEEN on t2.brobrad drops workers who have no tneto row.
			strsql = "select t1.sifrad  ,        "+
					 "t1.prezime     ,        "+
					 "t1.ime  ,        "+
					 "t1.sifpart ,         "+
					 "t1.brstedk ,        "+
					 "(t2.placa+ t2.naknada+ t2.naknadap            - t2.poreizno - t2.pririzno - coalesce(t2.sporeizno,0) - t2.obustave ) as isplata ,        "+
					 "t3.godobr ,        "+
					 "t3.mjeobr ,        "+
					 "t4.nazpart1 ,        "+
					 "t4.nazpart2   "+
					 "from tradniko t1 "+
					 "left join tneto    t2 on                                                               "+
					 "t1.poduzece  = t2.poduzece and                                       "+
					 "t1.sifrad   = t2.sifrad                        "+
					 "left join tparmobr     t3 on                                                               "+
					 "t1.poduzece  = t3.poduzece and                                       "+
					 "t2.brobrad    = t3.brobrad                     "+
					 "left join tpartner     t4 on                                                               "+
					 "t1.poduzece  = t4.poduzece and                                       "+
					 "t1.sifpart   = t4.sifpart        "+
					 "where t1.poduzece  = ?"+
					 "       and t1.sifpart between ? and ?"+
					 "       and t2.brobrad  between ? and ?"+
					 " order by t1.sifpart, "+w_order_by;
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbankaod);
			stmt.setString(3, wbankado);
			stmt.setString(4, wbrobradod);
			stmt.setString(5, wbrobraddo);
			ResultSet rs = stmt.executeQuery();

			int    w_sifrad          =0 ;
			String w_prezime         ="";
			String w_ime             ="";
			String w_brstedk         ="";
			double w_isplata         =0.00;
			String w_nazpart1        ="";
			String old_nazpart1      ="";
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


			// The company block for the first page is written before any bank header.
			PageHead();

			Cell cell   =null;
			Table datatable = null;

			// After the loop the last open bank is closed with its total; with no rows at all this
			// still prints an UKUPNO line with an empty name and a zero sum.
			while(rs.next())
			{

				w_sifrad          = Fun.myGetInt(rs,"sifrad");
				w_prezime         = Fun.myGetString(rs,"prezime");
				w_ime             = Fun.myGetString(rs,"ime");
				w_banka           = Fun.myGetInt(rs,"sifpart");
				w_brstedk         = Fun.myGetString(rs,"brstedk");
				w_isplata         = Fun.myGetDouble(rs,"isplata"); 
				w_godobr          = Fun.myGetInt(rs,"godobr");
				w_mjeobr          = Fun.myGetInt(rs,"mjeobr");
				w_nazpart1        = Fun.myGetString(rs,"nazpart1");
				if ( po_zanima)
				{
					if (w_banka != old_banka)
					{
						// The first change has no previous group to close; every later change
						// prints the finished bank's total before the new header.
						if ( prvi_prolaz1) 
							prvi_prolaz1= false;
						else  
							ispis_kraja_banka(old_nazpart1) ;
						ispisi_zaglavlje_rmje(w_nazpart1) ;
						// Group state is reset only after the old total has been printed, because
						// ispis_kraja_banka reads s_isplata.
						old_banka = w_banka;
						old_nazpart1 = w_nazpart1;
						brojac_banka = 0;
						s_isplata = 0;
					} else old_nazpart1 = Fun.myGetString(rs,"nazpart1");
					// procitaj za tekucu banku 
					brojac_banka++;
					s_isplata += w_isplata;

				}
				// Each row is its own table, so fitsPage can test it alone and page breaks fall
				// between rows.
				datatable = getTable();
				datatable.setOffset(0);
				// Zero-pay rows are skipped here, but they were already counted and summed above.
				if (w_isplata != 0)

				{
					cell = new Cell(new Phrase(""+brojac_banka,cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(""+w_sifrad,cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_prezime.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_ime.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase( w_brstedk.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);


					cell = new Cell(new Phrase( fiznos.format(w_isplata) ,cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);



					// With less than 15 points to spare, a new page starts and the company block
					// is repeated; the column header from ispisi_zaglavlje_rmje is not repeated.
					if(!writer.fitsPage(datatable,15.0f))
					{
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}

			}
			// ispis zadnjeg kraja
			ispis_kraja_banka(old_nazpart1) ;
			rs.close();
			stmt.close();


		}
		catch(Exception e) { e.printStackTrace();}

	}

	/**
	 * Seven-column layout shared by the company block, the column header and the detail rows. The
	 * widths add up to 100, so each is a percentage of the page width. Detail rows add six cells
	 * and autofill completes the seventh.
	 */
	private Table getTable() throws BadElementException, DocumentException 
	{


		Table datatable = new Table(7);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {4,8,25,15,18,20,10}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); //percentage	
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);


		return datatable;

	}
	/**
	 * Four-column layout for the bank heading and the bank total: label, name, amount and a spare
	 * column.
	 */
	private Table getTable1() throws BadElementException, DocumentException 
	{


		Table datatable = new Table(4);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {15,55,20,10}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); //percentage	
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);


		return datatable;

	} 

	/**
	 * One-column table for the list title, offset by F_logoOfset; PageHead then sets its offset to
	 * -10.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{

		//za naslov liste-to je predvidjeno za 
		// naslovni dio iz pagehead , jer sada opcenito znamo da savkoj stranici
		// trebamo ispisati naslov 


		Table datatable = new Table(1);//za naslov jedan stupac
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = {100}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); //percentage	
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}



	/**
	 * Writes the company name, MB (taken from pdvbroj), OIB and account found by GetPart into a
	 * seven-column table, each row being a two-column label plus a five-column value, then adds
	 * the centred list title.
	 */
	private void PageHead()
	{

         // glava stranice: naziv tvrtke, MB, OIB, ziro racun
         // tvrtke i naslov liste
		try
		{
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour_naslov_b = new Font(wtimes , 20, Font.BOLD);

			Font cour08   = new Font(wtimes , 9, Font.BOLD);

			// Glava liste 

			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell   celz2   = null;
			// Prvi red 
			celz2 = new Cell(new Phrase(" ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setLeading(8);

			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" "+w_nazpart,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);
			//Drugi red 
			celz2 = new Cell(new Phrase("MB",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" "+w_mb,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			//Treci red 
			celz2 = new Cell(new Phrase("OIB",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" "+w_partoib,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			//4. red 
			celz2 = new Cell(new Phrase("Žiro rn.",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" "+w_ziro,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			// naslov liste 
			Table tablenaslov = getTableNaslov();
			if ( prvi_prolaz || wskok.equals("1")) 
			{
				prvi_prolaz= false;
			}
			// -10 replaces the offset set in getTableNaslov and pulls the title up toward the
			// company block.
			tablenaslov.setOffset(-10);
			document.add(zagtable2); 

			Cell cellnaslov   = new Cell(new Phrase("Lista radnika za banku ",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov); 


		}
		catch(Exception e) { e.printStackTrace();}

	}

	/**
	 * Starts a bank group: after the first group it forces a new page with PageHead, then writes
	 * the pay period from w_mjeobr and w_godobr, the bank code w_banka with its name, and the
	 * column header for the detail rows.
	 */
	private void ispisi_zaglavlje_rmje(String w_nazpart1)
	{
         // zaglavlje za novu banku: obracun, banka i zaglavlje tablice;
         // svaka banka osim prve pocinje na novoj stranici
		try
		{
			if (prvi_prolaz2) {prvi_prolaz2 = false;}
			else
			{

				document.newPage();
				PageHead();
			}
			
			/*** Inicijalizacija fontova */
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour08b   = new Font(wtimes , 8, Font.BOLD);
			Font cour10   = new Font(wtimes , 10, Font.NORMAL);
			Font cour08   = new Font(wtimes , 8, Font.NORMAL);

			Table zagtable2 = getTable1();
			zagtable2.setOffset(0);
			Cell   celz2   = null;
			// Prvi red  zagtable2
			celz2 = new Cell(new Phrase("Plaća za  "+w_mjeobr+" mjesec "+w_godobr+"godine  ",cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(4);
			zagtable2.addCell(celz2);

			// 2. red 
			celz2 = new Cell(new Phrase("Za banku : ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM); //donji rub
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" "+w_banka+" "+w_nazpart1.trim() ,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM); //donji rub
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(""  ,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setBorder(Rectangle.BOTTOM); //donji rub

			zagtable2.addCell(celz2);


			// The bank heading moves to a new page if less than 15 points remain; the column
			// header below is added without a check of its own.
			if(!writer.fitsPage(zagtable2,15.0f))
			{
				document.newPage();
				PageHead();
			}


			document.add(zagtable2);


			// Zaglavlje tabele  
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz  = new Cell(new Phrase("Red.",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); //donji rub
			zagtable1.addCell(cellz);
			cellz  = new Cell(new Phrase("Šifra",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); //donji rub
			zagtable1.addCell(cellz);
			cellz  = new Cell(new Phrase("Prezime i ime ",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); //donji rub
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			cellz  = new Cell(new Phrase("Broj tekućeg\n šedne knjižice",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM); //donji rub
			zagtable1.addCell(cellz);
			cellz  = new Cell(new Phrase("Iznos",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM); //donji rub
			zagtable1.addCell(cellz);
			cellz  = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM); //donji rub
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		}
		catch(Exception e) { e.printStackTrace();}

	}



	/**
	 * Prints the total for the bank just finished, using the name passed in and s_isplata, so it
	 * must run before Report0 resets the sum.
	 */
	private void ispis_kraja_banka(String old_nazpart1)
	{
		try
		{


			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour08   = new Font(wtimes , 8, Font.NORMAL);

			Table zagtable2 = getTable1();
			zagtable2.setOffset(0);
			Cell   celz2   = null;
			celz2 = new Cell(new Phrase("UKUPNO  : ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase( old_nazpart1.trim() ,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			// Formatted with grouping and two decimals, so 1234567.5 becomes 1,234,567.50; the
			// separators follow the default locale.
			celz2 = new Cell(new Phrase( fiznos.format(s_isplata) ,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase( " " ,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			if(!writer.fitsPage(zagtable2,15.0f))
			{
				document.newPage();
				PageHead();
			}


			document.add(zagtable2); // ovdje printa ili u _new Page_ ili na start
		}
		catch(Exception e) { e.printStackTrace();}

	}
	/**Privatne funkcije za obradu */

	// METODA ZA CITANJE lOGA-A  
	private boolean citaj_logo() throws BMException
	{
		// Replaces the configured logo settings with the tlogo row whose company matches and whose
		// oj equals w_trgovina; with no such row the configured values stay. logoFile is taken as
		// relative to resources/.
		try
		{

			String sql = "select *"+
						"    from tlogo"+ 
						"  where poduzece = ?"+
						" and   oj       = ?" ;


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next())

			{
				logoFile = "resources/"+rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
				// All four values "0" mean no small-logo position was entered for this unit; this
				// is the only failure passed up to the caller.
				if ((logoX.compareTo("0")==0) &&  (logoY.compareTo("0")==0) &&  (logoposX.compareTo("0")==0) &&  (logoposY.compareTo("0")==0) )
					throw new BMException("Treba unijeti poziciju za mali logo");	 
			}

			rs.close();
			stmt_read.close();
		}


		catch (BMException e)
		{
			throw new BMException("Treba unijeti poziciju za mali logo");	 

		}  
		catch(Exception sqle)
		{
			// Any other failure is printed and the method still returns true, keeping whatever
			// values were assigned before the failure.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	private void GetPart()
	{
		// Three lookups fill the header fields: the company's partner code from tpoduzec_od, then
		// that partner's name, pdvbroj and oib from tpartner, then zirovl from tmatvir.
		try
		{

			// Ucitaj partnera (tvrtku) i njegove podatke za glavu liste
			String sql = " select sifpart   from tpoduzec_od  "+
						" where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// With no row, w_sifpart stays 0 and the partner lookup below runs with 0.
			if (rs.next())
			{
				w_sifpart       =  Fun.myGetInt(rs,"sifpart");
			}
			rs.close();
			stmt_read.close();

			sql = " select nazpart1, pdvbroj, oib "+
					"   from tpartner   where poduzece = ?"+
					"    and  sifpart = ?";             


			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifpart);
			rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_nazpart       =  Fun.myGetString(rs,"nazpart1").trim();
				w_mb       =  Fun.myGetString(rs,"pdvbroj").trim();
				w_partoib       =  Fun.myGetString(rs,"oib").trim();
			}
			rs.close();



			stmt_read.close();

			sql = " select zirovl    from tmatvir " +
					" where poduzece = ?"  +
					"  order by sifzir limit 1"; 
			// Ordering by sifzir with limit 1 picks one account, the lowest sifzir, when the
			// company has several.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_ziro = Fun.myGetString(rs,"zirovl");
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
}
