/*
 * Builds a PDF recap of worked hours summed per level-20 organisational unit, for one company and
 * a range of processing runs, then passes the finished file path to Fun.run. main reads the
 * arguments and IniXml options, creates a temporary PDF in pdfDirectory, opens the iText Document
 * with Fun page events, calls Report0, then closes the document and the connection. Report0
 * connects to the database, draws the logo, runs the aggregate query, loads period data through
 * Procitaj_Period, writes the header with PageHead and adds one 11-column row per unit while
 * accumulating totals, which ispis_ukupno prints last. All these steps share the static document
 * and writer, the connection con and the hour accumulators, so con must be opened in Report0
 * before Procitaj_Period or the query run.
 */
package hr.obradex.od.od20p01;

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
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od20p33_1 {

	/**
	 * Static, so every instance of this class shares one document and writer; main assigns both
	 * before any rendering method uses them.
	 */
	static Document document = null;

	static PdfWriter writer;

	public String     databaseDirectory = "";
	public String     sNameOfPdf = "";
	public String     acrobatpath = "";
	public String     pdfDirectory = "";

	public String     dbDriver = "";
	public String     dbUrl = "";
	public String     dbUser = "";
	public String     dbPassword = "";

	public String     logoFile = "";
	public String     logoX = "";
	public String     logoY = "";
	public String     logoposX = "";
	public String     logoposY = "";
	public String     logoposXr = "";
	public String     logoposYr = "";
	public String     logoOfset = "";

	public String     fontpath = "";

	/**
	 * Parsed from logoOfset in main outside any try, so a value that is not a float makes main
	 * throw before any PDF is opened; used as the title table offset on the first page.
	 */
	public float      F_logoOfset = 0.0F;

	/**
	 * Opened in Report0 and closed in main only after the document is closed.
	 */
	public Connection con;

	public String	   naziv_liste = "Rek. odrađenih sati za nivo 20";    

	/**
	 * Filled from args[0] to args[6]; of these, only w_poduzece is bound into the SQL queries.
	 */
	public String     w_poduzece  =  "0";           
	public String     w_nivo      =  "0";
	public String     w_skladiste =  "0";
	public String     w_trgovina  =  "0";
	public String     w_godina    =  "0";
	public String     w_status    =  "0";
	public String     w_operater  =  "0";

	/**
	 * Counts the unit rows written in Report0.
	 */
	public int        brojac_vrsat  =      0;  
	/**
	 * prvi_prolaz and wskok together choose the title offset in PageHead: the first call keeps
	 * F_logoOfset, and later calls use -5 unless wskok equals "1".
	 */
	private boolean   prvi_prolaz = true;   
	private String    wskok       = "0";

	/**
	 * Taken from args[8] and args[9]; they bound the inclusive BETWEEN range on brobrad, and
	 * wbrobradod alone selects the period row in Procitaj_Period.
	 */
	private String    wbrobradod       = "0";
	private String    wbrobraddo       = "0";

	/**
	 * Set by Procitaj_Period from tparmobr; w_mjeobr and w_fondsat appear in the page title.
	 */
	int               w_godobr    =      0;
	int               w_godobr1   =      0;
	int               w_mjeobr    =      0;
	int               w_brojrad   =      0;
	int               w_fondsat   =      0;
	String            w_nazobr    =     "";
	String            w_nazorgj   =     "";

	int               w_mjezad    =      0;

	/**
	 * For each hour category N, w_brsatN holds the current row's sum and t_brsatN accumulates
	 * across all rows for the SVEUKUPNO line.
	 */
	double            w_brsat1    =    0.0;
	double            s_brsat1    =    0.0;
	double            t_brsat1    =    0.0;

	double            w_brsat2    =    0.0;
	double            s_brsat2    =    0.0;
	double            t_brsat2    =    0.0;

	double            w_brsat3    =    0.0;
	double            s_brsat3    =    0.0;
	double            t_brsat3    =    0.0;

	double            w_brsat4    =    0.0;
	double            s_brsat4    =    0.0;
	double            t_brsat4    =    0.0;

	double            w_brsat5    =    0.0;
	double            s_brsat5    =    0.0;
	double            t_brsat5    =    0.0;

	double            w_brsat6    =    0.0;
	double            s_brsat6    =    0.0;
	double            t_brsat6    =    0.0;

	/**
	 * An instance method rather than static, so the caller creates an object and calls it; args
	 * needs at least ten elements because Report0 reads args[8] and args[9].
	 */
	public void main(String[] args) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		// === iniz parametri ===
		try {
			// A failure to load the options is only printed and execution carries on to the get
			// calls.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A");
		pdfDirectory   =   IniXml.opcije.get ("pdfDirectory","N/A");
		acrobatpath    =   IniXml.opcije.get ("acrobatpath","N/A");

		dbDriver       = IniXml.opcije.get ("dbDriver","N/A");
		dbUrl          = IniXml.opcije.get ("dbUrl","N/A");
		dbUser         = IniXml.opcije.get ("dbUser","N/A");
		dbPassword     = IniXml.opcije.get ("dbPassword","N/A");

		// This fixed name is kept only if createTempFile below fails.
		sNameOfPdf     = pdfDirectory+naziv_liste+".pdf";

		File pdffile3   = new File(pdfDirectory);
		File pdffile1   = new File(naziv_liste); 

		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so
			// repeated runs write distinct files in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} 
		catch (Exception sqle) {               
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());   
		} 

		logoFile    =  IniXml.opcije.get ("logoFile","N/A");
		logoX       =  IniXml.opcije.get ("logoX","N/A");
		logoY       =  IniXml.opcije.get ("logoY","N/A");
		logoposX    =  IniXml.opcije.get ("logoposX","N/A");
		logoposY    =  IniXml.opcije.get ("logoposY","N/A");
		logoposXr   =  IniXml.opcije.get ("logoposXr","N/A");
		logoposYr   =  IniXml.opcije.get ("logoposYr","N/A");
		logoOfset   =  IniXml.opcije.get ("logoOfset","N/A");


		fontpath  = IniXml.opcije.get ("fontpath","N/A");


		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open so the events apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();    
			writer.setPageEvent(events);    


			document.addAuthor("Example Soft d.o.o.");     
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rek. odrađenih sati"); 

			document.open();


			// Report0 wraps any failure in a RuntimeException; it lands in the outer catch, which
			// skips document.close, con.close and Fun.run.
			Report0(args);

			document.close();

			try{
				// If the connection was never opened, the exception from this call is caught and
				// printed here.
				con.close();
			} 
			catch (Exception sqle) {               
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());   
			}

			String [] ppp = {sNameOfPdf};
			// Called only after document.close, so the file at sNameOfPdf is complete when it is
			// handed on.
			Fun.run (ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	private void Report0(String[] args) 
	{
		try
		{

			// Reassigns the same fields main already set, then adds the run range from args[8] and
			// args[9].
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];

			wbrobradod  =args[8];
			wbrobraddo  =args[9];

			String strsql = "";

			try {
				String databaseDriverName="";

				databaseDriverName = dbDriver;
				// A driver or connection failure is only printed; con then stays null and
				// prepareStatement below throws, aborting the report.
				Class.forName(databaseDriverName).newInstance();

				con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);	
			} 
			catch (Exception sqle) {               
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());   
			}

			// Cp1250 encoding with embedding, so letters such as š and đ in titles and unit names
			// render from the configured font file.
			BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250", true);

			// Two decimals with grouping, e.g. 1234.5 becomes 1,234.50 under an English default
			// locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08     = new Font(wtimes, 8, Font.NORMAL);

			PdfContentByte cb =writer.getDirectContent();

			// Defaults used when parsing fails; the parses run in order, so if logoposX fails, a
			// and b already hold the configured size.
			float         a=100;
			float         b=50;

			float         x=400;  float y=790;

			try
			{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Drawn once on the direct content, so the logo appears only on the first page;
			// scaleToFit keeps the aspect ratio, e.g. a 200x100 image in a 100x50 box becomes
			// 100x50, with its lower-left corner at (x, y).
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);  

			// Climbs the owner chain from the employee's level-50 unit (t3, via mjezad) through
			// levels 40 and 30 to level 20 (t7), grouping hours by that unit; szpr splits hours
			// into six sums, and brsat6 merges codes 3 and 4.
			strsql  = "select t7.siforgj ,"+ 
			"         t7.nazorgj ,"+
			" ";
			strsql += " sum(case when t4.szpr = 1 then t2.brsat else 0 end ) as brsat1 ,"+ 
			"   sum(case when t4.szpr = 2 then t2.brsat else 0 end ) as brsat2 ,"+ 
			"  sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as brsat3,"+ 
			"  sum(case when t4.szpr = 40 then t2.brsat else 0 end ) as brsat4,"+ 
			"   sum(case when t4.szpr = 10 then t2.brsat else 0 end ) as brsat5,"+ 
			"   sum(case when (t4.szpr = 3 or t4.szpr = 4) then t2.brsat else 0 end ) as brsat6";
			strsql += "    from tradniko t1 left join tradsat t2 on                                                                t1.poduzece  = t2.poduzece and                                       t1.sifrad   = t2.sifrad                       "+
			"left join torgjed     t3 on                                                                t1.poduzece  = t3.poduzece and                                       t1.mjezad    = t3.siforgj  and                                          t3.nivoorg = 50                "+
			"left join tvrsat      t4 on                                                                t1.poduzece  = t4.poduzece and                                       t2.sifvrsat  = t4.sifvrsat                "+
			"left join torgjed     t5 on  t1.poduzece  = t5.poduzece and                                     t5.siforgj    = t3.vlasnik  and                                     t5.nivoorg = 40                      "+
			"left join torgjed     t6 on  t1.poduzece  = t6.poduzece and                                     t6.siforgj    = t5.vlasnik  and                                     t6.nivoorg = 30                  "+
			"left join torgjed     t7 on  t1.poduzece  = t7.poduzece and                                     t7.siforgj    = t6.vlasnik  and                                      t7.nivoorg = 20     where t1.poduzece  = ?";
			// These conditions on t4 and t2 drop rows where those left joins found no match.
			strsql += "       and t4.szpr in (1,2,3,4,10,30,40)";
			strsql += "       and t2.brobrad  between ? and ?";
			// Employees whose chain does not reach a level-20 unit all fall into one group whose
			// siforgj and nazorgj are null.
			strsql += " group by  t7.siforgj , t7.nazorgj";
			strsql += " order by t7.siforgj ";

			PreparedStatement stmt = con.prepareStatement(strsql);
			// Parameters are bound in placeholder order: company, then the start and end of the
			// run range.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			ResultSet rs = stmt.executeQuery(); 

			// Must run before PageHead, which prints w_mjeobr and w_fondsat in the title.
			Procitaj_Period();

			PageHead(args);

			while(rs.next()) 
			{

				w_mjezad   =  Fun.myGetInt (rs,"siforgj");
				w_nazorgj = Fun.myGetString (rs,"nazorgj");

				w_brsat1    =   Fun.myGetDouble (rs,"brsat1");
				w_brsat2    =   Fun.myGetDouble (rs,"brsat2");
				w_brsat3    =   Fun.myGetDouble (rs,"brsat3");
				w_brsat4    =   Fun.myGetDouble (rs,"brsat4");
				w_brsat5    =   Fun.myGetDouble (rs,"brsat5");
				w_brsat6    =   Fun.myGetDouble (rs,"brsat6");


				// ======= SUMA ==============

				brojac_vrsat++;

				t_brsat1+=w_brsat1;

				t_brsat2+=w_brsat2;

				t_brsat3+=w_brsat3;

				t_brsat4+=w_brsat4;

				t_brsat5+=w_brsat5;

				t_brsat6+=w_brsat6;


				// A fresh one-row table per unit, so the page-fit check below can move whole rows
				// to the next page.
				Table zagtable2 = getTable();
				zagtable2.setOffset(0.0f);
				Cell celz2    = null;

				celz2 = new Cell(new Phrase(" "+ w_mjezad+"  "+w_nazorgj ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				celz2.setBorder(Rectangle.BOTTOM);
				celz2.setColspan(3);
				zagtable2.addCell(celz2);

				// Columns follow the header order: brsat1, brsat4, brsat2, their sum, brsat5,
				// brsat6, brsat3, then brsat4 minus brsat3; e.g. 160, 8 and 4 give 172.00, and
				// brsat3 of 8 gives 0.00 in the last column.
				celz2 = new Cell(new Phrase(fiznos.format(w_brsat1) ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);


				celz2 = new Cell(new Phrase(fiznos.format(w_brsat4 ) ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);


				celz2 = new Cell(new Phrase(fiznos.format(w_brsat2 ) ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);


				celz2 = new Cell(new Phrase(fiznos.format(w_brsat1 + w_brsat4 + w_brsat2) ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);

				celz2 = new Cell(new Phrase(fiznos.format(w_brsat5) ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);


				celz2 = new Cell(new Phrase(fiznos.format(w_brsat6) ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);


				celz2 = new Cell(new Phrase(fiznos.format(w_brsat3) ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);

				celz2 = new Cell(new Phrase(fiznos.format(w_brsat4 - w_brsat3) ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);

				// With a 15-point margin; when the row does not fit, a new page and a repeated
				// header are added first, so each page starts with column titles.
				if (! writer.fitsPage(zagtable2, 15f))
				{ 
					document.newPage();
					PageHead(args);
				};        
				document.add(zagtable2);

			}

			// Runs even when the query returns no rows, then printing a line of 0.00 totals.
			ispis_ukupno(args);		  

			rs.close();
			stmt.close();

		}

		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Eleven columns with relative widths summing to 110; the first three are always joined by
	 * colspan 3 into one 38-unit name column, and the table spans 105 percent of the text width.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(11);                      
		datatable.setPadding(0); datatable.setSpacing(2.5f);
		float[] headerwidths = {4, 4, 30,
				9, 9, 9,
				9, 9, 9,  
				9,9};  
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column whose offset F_logoOfset sets the title's distance from the
	 * content above it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);                      
		datatable.setPadding(1); datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);float[] headerwidths = {100};  datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead(String[] args) 

	{
		try 
		{

			BaseFont         wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
			Font             cour08b = new Font(wtimes, 8, Font.BOLD);
			Font             cour08  = new Font(wtimes, 8, Font.NORMAL);

			Font             cour10  = new Font(wtimes, 10, Font.NORMAL);

			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

			Table tablenaslov = getTableNaslov();

			// The first call only clears prvi_prolaz and keeps the configured offset; later calls,
			// made after page breaks, pull the title up with -5.
			if( !(prvi_prolaz) && (!(wskok.equals("1"))) ) tablenaslov.setOffset(-5);

			else                                           prvi_prolaz = false;   

			Cell cellnaslov = null;         
			cellnaslov = new Cell(new Phrase("Rekapitulacija odrađenih sati po radnim jedinicama\n za nivo 20" , cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);   
			cellnaslov = new Cell(new Phrase("Fond sati za  "+ w_mjeobr+" mjesec : "+ w_fondsat , cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);   

			document.add(tablenaslov);    

			Table zagtable1 = getTable();

			// Leaves a 5-point gap between the title block and the column headers.
			zagtable1.setOffset(5f);

			Cell cellz = null;

			cellz  = new Cell(new Phrase("Šifra i naziv radne jedinice",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Redovni sati",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Preraspod.",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rad na dane \ndržav. praz.",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ukupno  \nodrađeni sati",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Godišnji\nodmor",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Bolovanja",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iskorišteni\n sati",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Višak\n manjak sati",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the grand-total row in the same 11-column layout as unit rows, from the t_
	 * accumulators, with top and bottom borders to set it apart.
	 */
	private void ispis_ukupno(String[] args){
		try
		{
			BaseFont         wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font             cour08  = new Font(wtimes, 8, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0.0f);
			Cell celz2    = null;

			celz2 = new Cell(new Phrase("SVEUKUPNO : " ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);


			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1) ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable2.addCell(celz2);


			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4 ) ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable2.addCell(celz2);


			celz2 = new Cell(new Phrase(fiznos.format(t_brsat2 ) ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable2.addCell(celz2);


			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1 + t_brsat4 + t_brsat2) ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat5) ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable2.addCell(celz2);


			celz2 = new Cell(new Phrase(fiznos.format(t_brsat6) ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable2.addCell(celz2);


			celz2 = new Cell(new Phrase(fiznos.format(t_brsat3) ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4 - t_brsat3 ) ,cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
			zagtable2.addCell(celz2);

			// Same fit check as for unit rows, so the total never splits from a fresh header on a
			// new page.
			if (! writer.fitsPage(zagtable2, 15f) )
			{
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);

		}
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
	}

	/**
	 * Reads period data for wbrobradod only, the start of the run range; if no row matches, the
	 * fields keep their previous values, initially 0, and the title shows them.
	 */
	private void Procitaj_Period()
	{
		// ------------------- period --------------------------------------
		try
		{
			String   sql  =   " select  mjeobr , "+
			"         godobr , "+
			"         nazobr , "+
			"         fondsat, "+
			" extract(year from datobr) as godina1 "+ 

			" from  tparmobr "+     
			" where poduzece = ?"+
			"  and brobrad =  ?";          

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobradod);
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next())
			{
				w_mjeobr     = Fun.myGetInt (rs,"mjeobr");
				w_godobr     = Fun.myGetInt (rs,"godobr");
				w_fondsat    = Fun.myGetInt (rs,"fondsat");
				w_godobr1    = Fun.myGetInt (rs,"godina1");
				w_nazobr     = Fun.myGetString (rs,"nazobr");
			}

			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {               
			// Failures are only printed, leaving the period fields unchanged before the header is
			// drawn.
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());   
		} 

	}

}
