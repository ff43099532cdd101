/*
 * Builds a PDF list of employees' net payouts for one company, grouped by the bank partner code
 * sifpart, and then opens the file. main reads the settings, creates a uniquely named PDF file,
 * connects to the database, loads the logo settings and opens the document. Report0 then reads the
 * employee rows and calls PageHead, ispisi_zaglavlje_rmje and ispis_kraja_banka at each page and
 * group break. These methods share the static document and writer, the connection, the header
 * fields filled by GetPart, and the running group state (old_banka, brojac_banka, s_isplata and
 * the prvi_prolaz flags), so main must run first.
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

public class Od20p26_1 {
	/**
	 * Created in main and used by every print method until main closes it; being static, it is
	 * shared by all instances.
	 */
	static Document document = null;
	static PdfWriter writer;
	public  String databaseDirectory="";
	public  String sNameOfPdf = "";
	public  String acrobatpath="";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoposXr="";
	public String logoposYr="";
	public String logoOfset="";
	public String fontpath="";
	public float F_logoOfset=0;
	public Connection con;
	public String naziv_liste="Rekap. radnika za banku";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	/**
	 * Row number inside the current bank group, reset to 0 at each bank change and raised for
	 * every fetched row, including rows that are later skipped for a zero payout.
	 */
	public int brojac_banka=0;
	private boolean prvi_prolaz  = true;
	/**
	 * prvi_prolaz1 stops ispis_kraja_banka from printing a total before the first group, and
	 * prvi_prolaz2 stops ispisi_zaglavlje_rmje from starting a new page for the first group.
	 */
	private boolean prvi_prolaz1 = true;
	private boolean prvi_prolaz2 = true;
	/**
	 * Set to true in Report0, so the bank grouping there always runs.
	 */
	private boolean po_zanima=false;
	private String wskok  = "0";
	/**
	 * Bank-code and payroll-number bounds taken from args 8 to 11, bound as strings into the
	 * BETWEEN conditions of the main query.
	 */
	private String wbankaod="0";
	private String wbankado="0";
	private String wbrobradod="0";
	private String wbrobraddo="0";
	/**
	 * Sum of payouts for the current bank group, reset at each bank change and printed by
	 * ispis_kraja_banka.
	 */
	private double s_isplata=0;
	private int w_banka=0;
	/**
	 * Bank code of the group being printed; it starts at 0, so the first row opens a group only
	 * when its sifpart differs from 0.
	 */
	private int old_banka=0;
	int w_godobr=0;
	int w_mjeobr=0;
	int w_sifpart=0;
	String w_nazpart="";
	String w_mb="";
	String w_iban="";
	String w_partoib="";

	/**
	 * Pokretanje ispisa: cita postavke, otvara bazu, izradjuje PDF i prikazuje ga
	 * 
	 * @param args
	 */
	public void main(String[] args) 
	{

		// At least seven arguments are needed here, and Report0 reads twelve; fewer throws
		// ArrayIndexOutOfBoundsException before any setting is read.
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];

		try {
			// A failed load is only printed, so each option below then falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback name, kept only if createTempFile below fails.
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";

		File pdffile3 = null;
		pdffile3 = new File(this.pdfDirectory);

		File pdffile1 = new File(this.naziv_liste);
		try {
			// createTempFile adds a generated part between prefix and suffix, so each run writes a
			// new file in pdfDirectory instead of overwriting an earlier list.
			pdffile1 = File.createTempFile(this.naziv_liste, ".pdf", pdffile3);
			this.sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			String databaseDriverName = this.dbDriver;

			// If loading the driver or connecting fails, con stays null and every later query
			// fails inside its own method's catch.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		this.logoFile = IniXml.opcije.get("logoFile", "N/A");
		this.logoX = IniXml.opcije.get("logoX", "N/A");
		this.logoY = IniXml.opcije.get("logoY", "N/A");
		this.logoposX = IniXml.opcije.get("logoposX", "N/A");
		this.logoposY = IniXml.opcije.get("logoposY", "N/A");
		this.logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		this.logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		this.fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Float.parseFloat throws on "N/A", and this line is outside any try, so a missing
		// logoOfset option ends main before the PDF is made.
		this.F_logoOfset = Float.parseFloat(this.logoOfset);
		try 
		{
			// Needs the open connection, and must run before Report0 because it replaces the logo
			// settings read above with the company's row from tlogo; its BMException jumps to the
			// catch below, so no document is created.
			citaj_logo();
			// A4 with margins of 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4,26,26,25,25);
			// The writer must be bound to the document before open so that the page events and all
			// later adds reach the file.
			writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rekap. radnika za banku");
			document.open();
			Report0(args);
			document.close();
			try 
			{
				// Closed only after document.close, because Report0 reads the result set while
				// writing pages.
				this.con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// Runs only after the document is closed, so the file is complete when its path is
			// passed on.
			Fun.run(ppp);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Glavni ispis
	 * 
	 * @param args
	 * 
	 */
	private void Report0(String[] args)
	{
		try {
			this.w_poduzece=args[0];
			this.w_nivo=args[1];
			this.w_skladiste=args[2];
			this.w_trgovina=args[3];
			this.w_godina=args[4];
			this.w_status=args[5];
			this.w_operater=args[6];
			String w_sort=args[7];
			wbankaod =args[8];
			wbankado =args[9];
			wbrobradod =args[10];
			wbrobraddo =args[11];
			// Fills the company name, MB, OIB and IBAN that PageHead prints, so it must run before
			// the first PageHead below.
			GetPart();
			String w_order_by="";
			// "1" sorts each bank's employees by code, and any other value sorts them by surname;
			// the bank code always stays the first sort key.
			if ( w_sort.compareTo("1") == 0)
				w_order_by=" t1.sifrad  ";
			else
				w_order_by=" t1.prezime ";
			po_zanima =true;
			String strsql="";
			// Cp1250 encoding lets the Croatian letters used in the headings and names print.
			BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour08=new Font(wtimes, 8, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();

			// Defaults for the logo box and position; the parses run in order, so if logoY fails,
			// a keeps its parsed value while b, x and y keep 50, 400 and 790.
			float a=100;
			float b=50;
			float x=400;
			float y=790;
			try {
				a=Float.parseFloat(this.logoX);
				b=Float.parseFloat(this.logoY);
				x=Float.parseFloat(this.logoposX);
				y=Float.parseFloat(this.logoposY);

			}catch (Exception e) {
				e.printStackTrace();
			}


			// Drawn through the direct content of the current page once, before any rows, so the
			// logo appears only on the first page.
			Image jpeg = Image.getInstance(this.logoFile);
			// Scales with the aspect ratio kept; a 200x100 image in a 100x50 box becomes 100x50,
			// and a 100x100 image becomes 50x50.
			jpeg.scaleToFit(a, b);
			// The matrix sets width and height with no skew, and x and y give the lower-left
			// corner in points from the page's bottom-left.
			cb.addImage(jpeg,jpeg.scaledWidth(), 0F, 0F, jpeg.scaledHeight(), x, y);

			// Payout is gross pay plus both allowances minus the taxes, surtaxes and deductions;
			// only sporeizno is coalesced, so a null in another term makes isplata null. The
			// BETWEEN on t2.brobrad drops employees without a matching tneto row, and ordering by
			// t1.sifpart first keeps each bank's rows together, which the group break below relies
			// on.
			strsql="select t1.sifrad  ,"+
			"        t1.prezime     ,"+
			"        t1.ime  ,"+
			"        t1.sifpart ,"+
			"         t1.iban ,"+
			"        (t2.placa+ t2.naknada+ t2.naknadap"+
			"            - t2.poreizno - t2.pririzno - coalesce(t2.sporeizno,0) - t2.obustave ) as isplata ,"+
			"        t3.godobr ,"+
			"        t3.mjeobr ,"+
			"        t4.nazpart1 ,"+
			"        t4.nazpart2 "+
			"  from tradniko t1"+
			" left join tneto    t2 on "+
			"                                                              t1.poduzece  = t2.poduzece and"+
			"                                      t1.sifrad   = t2.sifrad  "+
			"                      left join tparmobr     t3 on "+
			"                                                              t1.poduzece  = t3.poduzece and"+
			"                                      t2.brobrad    = t3.brobrad  "+
			"                   left join tpartner     t4 on "+
			"                                                              t1.poduzece  = t4.poduzece and"+
			"                                      t1.sifpart   = t4.sifpart  "+
			"      where t1.poduzece  = ?"+
			"       and t1.sifpart between ? and ?"+
			"       and t2.brobrad  between ? and ?"+
			" order by t1.sifpart, "+w_order_by;


			PreparedStatement stmt=con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbankaod);
			stmt.setString(3, wbankado);
			stmt.setString(4, wbrobradod);
			stmt.setString(5, wbrobraddo);
			ResultSet rs=stmt.executeQuery();

			int w_sifrad= 0;
			String w_prezime="";
			String w_ime="";
			String w_iban="";
			double w_isplata=0;
			String w_nazpart1="";
			String old_nazpart1="";

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// Prints the company block and title on the first page before any group header.
			PageHead();

			Cell cell=null;
			Table datatable  = null;
			while ( rs.next() )
			{
				w_sifrad      = Fun.myGetInt(rs, "sifrad");
				w_prezime     = Fun.myGetString(rs,"prezime");
				w_ime         = Fun.myGetString(rs,"ime");  
				w_banka       = Fun.myGetInt(rs,"sifpart");
				w_iban        = Fun.myGetString(rs,"iban");
				w_isplata      = Fun.myGetDouble(rs,"isplata");
				w_godobr      = Fun.myGetInt(rs,"godobr");
				w_mjeobr      = Fun.myGetInt(rs,"mjeobr");
				w_nazpart1    = Fun.myGetString(rs,"nazpart1");   

				if ( po_zanima ==true)
				{
					// promjena banke: zakljuci prethodnu i ispisi zaglavlje nove
					if ( w_banka != old_banka)
					{
						// The first group has no earlier group to total.
						if ( prvi_prolaz1 ==true )
							prvi_prolaz1 =false;
						else
							ispis_kraja_banka(old_nazpart1);
						// The group header also shows the month and year of this row, so a group
						// shows the period of its first row.
						ispisi_zaglavlje_rmje(w_nazpart1);    
						old_banka = w_banka;
						old_nazpart1 = w_nazpart1;
						brojac_banka=0;
						s_isplata =0;
					}
					else
						old_nazpart1=Fun.myGetString(rs,"nazpart1");

					brojac_banka++;
					s_isplata=s_isplata+w_isplata;

				}
				// Each row goes into its own table so that the fit check below works one row at a
				// time.
				datatable=getTable();
				datatable.setOffset(0);
				// Zero payouts are not printed, but they were already counted and summed above.
				if ( w_isplata!=0 )
				{
					cell=new Cell(new Phrase(brojac_banka+"",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell=new Cell(new Phrase(w_sifrad+"",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell=new Cell(new Phrase(w_prezime.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell=new Cell(new Phrase(w_ime.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);


					cell=new Cell(new Phrase(w_iban.trim(),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);   

					cell=new Cell(new Phrase(fiznos.format(w_isplata),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);


					// If the row does not fit within 15 points of the page bottom, a new page gets
					// the company block again, but not the column headings.
					if ( writer.fitsPage(datatable,15)==false)
					{
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}
			}
			// Closes the last group; with no rows at all, it still prints a total of 0.00 with an
			// empty bank name.
			ispis_kraja_banka( old_nazpart1); 
			rs.close();
			stmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tablica za detaljnu listu
	 * 
	 * @throws DocumentException
	 * @throws BadElementException
	 */
	private Table getTable() throws BadElementException, DocumentException{

		// Seven columns whose widths add up to 100 percent (4+8+25+15+28+15+5); data rows fill six
		// cells, and auto-fill completes the seventh.
		Table datatable=new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[]={4, 8, 25, 15,28,15, 5}; 

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);

		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * Tablica za osnovne završne podatke
	 * 
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable1() throws BadElementException, DocumentException{

		// Four columns of 15, 55, 20 and 10 percent, used for the group title and total rows, each
		// of which fills exactly four cells.
		Table datatable=new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[]={15, 55, 20, 10};  

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Tablica za naslov
	 * 
	 * @throws DocumentException
	 * @throws BadElementException
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException{

		// Single full-width column for the title; the offset set here is replaced with -10 in
		// PageHead.
		Table datatable=new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float headerwidths[]={100};  

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Zaglavlje
	 * 
	 */
	private void PageHead(){
		try {
			Table tablenaslov;

			// The font is created again on each call, because PageHead runs for every new page.
			BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);


			Font cour_naslov_b=new Font(wtimes, 20, Font.BOLD);

			Font cour08=new Font(wtimes, 9, Font.BOLD);


			Table  zagtable2    = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;
			celz2 = new Cell( new Phrase(" ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			// Each label and value pair spans 2 + 5 columns, filling one seven-column row of
			// getTable.
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			celz2 = new Cell( new Phrase(" "+w_nazpart,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			celz2 = new Cell( new Phrase("MB",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);                


			celz2 = new Cell( new Phrase(" "+w_mb,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			celz2.setColspan(5);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);                

			celz2 = new Cell( new Phrase("OIB",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);                

			celz2 = new Cell( new Phrase(" "+w_partoib,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			celz2.setColspan(5);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);                

			celz2 = new Cell( new Phrase("IBAN",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);                


			celz2 = new Cell( new Phrase(" "+w_iban,cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			celz2.setColspan(5);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);




			tablenaslov=getTableNaslov();
			// This check only clears prvi_prolaz; the title is printed whatever its result.
			if ( prvi_prolaz == true ||  wskok.equals("1") )
			{
				prvi_prolaz = false; 
			}
			// A negative offset moves the title 10 points up toward the company block.
			tablenaslov.setOffset(-10);

			document.add(zagtable2);

			Cell cellnaslov=new Cell(new Phrase ("Lista radnika za banku "  ,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell ( cellnaslov);

			document.add(tablenaslov);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Zaglavlje liste
	 * 
	 * @param w_nazpart1
	 * 
	 */
	private void ispisi_zaglavlje_rmje(String w_nazpart1){
		try {
			// The first group shares the page opened in Report0, and every later group starts on a
			// new page with the company block.
			if ( prvi_prolaz2 ==true)
				prvi_prolaz2 =false;
			else
			{
				document.newPage();
				PageHead();	  	   
			}


			Table  zagtable2;
			Table  zagtable1;

			BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
			Font  cour08b =new Font(wtimes, 8, Font.BOLD);
			Font cour10=new Font(wtimes, 10, Font.NORMAL);
			Font cour08=new Font(wtimes, 8, Font.NORMAL); 

			zagtable2=getTable1();
			zagtable2.setOffset(0);
			Cell celz2 = null;
			// Spans all four columns of getTable1; the next row is 1 + 1 + 2 cells.
			celz2 = new Cell( new Phrase("Plaća za  "+w_mjeobr+" mjesec "+w_godobr+ "godine  ",cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(4);
			zagtable2.addCell(celz2);

			celz2 = new Cell( new Phrase("Za banku : ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell( new Phrase(" "+w_banka+" "+w_nazpart1.trim(),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell( new Phrase("",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(2); 
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			// Keeps the group title off the bottom 15 points of a page by moving it to a new page
			// with the company block.
			if ( writer.fitsPage(zagtable2,15)==false)
			{
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);

			zagtable1=getTable(); 
			zagtable1.setOffset(5);
			Cell cellz = null;
			cellz=new Cell(new Phrase ("Red."    ,cour08b  ));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);    

			cellz = new Cell( new Phrase("Šifra",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// With the colspan of 2, the heading cells span 1+1+2+1+1+1, matching the seven data
			// columns.
			cellz = new Cell( new Phrase("Prezime i ime ",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase("IBAN radnika",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase("Iznos",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);


			cellz = new Cell( new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);



			document.add(zagtable1);            
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Ukupno za banku
	 * 
	 * @param old_nazpart1
	 * 
	 */
	private void ispis_kraja_banka(String old_nazpart1){
		try {

			BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
			// Grouping separators follow the default locale; group payouts of 1234.5 and 100 print
			// as 1,334.50 in an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour08=new Font(wtimes, 8, Font.NORMAL);
			Table  zagtable2;
			zagtable2=getTable1();
			zagtable2.setOffset(0);
			Cell celz2 = null;
			celz2 = new Cell( new Phrase("UKUPNO  : ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT); 
			zagtable2.addCell(celz2);
			celz2 = new Cell( new Phrase( old_nazpart1.trim(),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);

			zagtable2.addCell(celz2);
			celz2 = new Cell( new Phrase(fiznos.format(s_isplata),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			zagtable2.addCell(celz2);
			celz2 = new Cell( new Phrase(" ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable2.addCell(celz2);
			// The total row moves to a new page with the company block when it does not fit above
			// the bottom 15 points.
			if ( writer.fitsPage(zagtable2,15)==false)
			{
				document.newPage();
				PageHead();    
			}
			document.add(zagtable2); 
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Citaj adresu logo file-a
	 * 
	 */
	private boolean citaj_logo() throws BMException
	{
		try
		{    
			// Looks up the logo row for the company and for w_trgovina as the oj value; with no
			// row, the settings values stay in place.
			String sql="select *"+
			"    from tlogo"+
			"  where poduzece = ?"+
			" and   oj       = ?";

			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs=stmt_read.executeQuery();
			if ( rs.next() )
			{
				// The file name from the table is looked up under the resources/ folder.
				this.logoFile=   "resources/"+rs.getString("fileshort").trim();
				this.logoX    =  rs.getString("logoxs").trim();
				this.logoY    =  rs.getString("logoys").trim();
				this.logoposX =  rs.getString("logoposxs").trim();
				this.logoposY =  rs.getString("logoposys").trim();
				this.logoOfset =  rs.getString("logoofsets").trim();
				// All four position values being "0" counts as a missing setting and stops the
				// report through main's catch.
				if ( this.logoX.compareTo("0") ==0  && this.logoY.compareTo("0") ==0  &&
						this.logoposX.compareTo("0") ==0  && this.logoposY.compareTo("0") ==0 )
					throw new BMException("Treba unijeti poziciju za mali logo");

			} 

			rs.close();	
			stmt_read.close();
		}
		catch (BMException e)
		{
			// Rethrown with the same message so the error leaves this method, while any other
			// error is only printed.
			throw new BMException("Treba unijeti poziciju za mali logo");
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Returns true on every path that does not throw.
		return true;
	}
	/**
	 * Podaci o poduzecu iz tablice partnera
	 * 
	 */
	private void GetPart() {
		// Runs three lookups in order: the company's partner code, then that partner's name, MB
		// (pdvbroj) and OIB, then an IBAN. If an earlier query fails, the later ones are skipped
		// and their fields stay empty.
		try
		{
			String sql= " select sifpart   from tpoduzec_od   where poduzece = ?";

			PreparedStatement stmt_read =this.con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// If no row is found, w_sifpart stays 0, and the partner lookup below then runs with
			// code 0.
			if ( rs.next() ) 
			{
				this.w_sifpart=Fun.myGetInt(rs,"sifpart");

			}		 
			rs.close();   


			stmt_read.close();
			sql= " select nazpart1, pdvbroj, oib    from tpartner   where poduzece = ?"+
			"    and  sifpart = ?";
			stmt_read =this.con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			stmt_read.setInt(2, this.w_sifpart);
			rs = stmt_read.executeQuery();
			if ( rs.next() )
			{
				this.w_nazpart  =  Fun.myGetString(rs,"nazpart1").trim();	
				this.w_mb       =  Fun.myGetString(rs,"pdvbroj").trim();	  
				this.w_partoib  =  Fun.myGetString(rs,"oib").trim();	  
			}

			rs.close();   

			stmt_read.close();
			// Picks the IBAN of the row with the lowest sifzir; LIMIT 1 keeps one row.
			sql= " select iban    from tmatvir  where poduzece = ?"+
			"  order by sifzir limit 1";
			stmt_read =this.con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			rs = stmt_read.executeQuery();
			if ( rs.next() )
			{
				this.w_iban  =  Fun.myGetString(rs,"iban").trim();	
			}

			rs.close();

			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}    	
	}  
}
