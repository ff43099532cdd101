/*
 * Builds a PDF payroll summary for a range of payroll run numbers, with one block per
 * organisational-unit owner, using settings loaded through IniXml and data read over JDBC. main
 * reads the settings, creates a temporary PDF, opens the document with Fun page events, runs
 * Report0, closes the document and the connection, and hands the file path to Fun.run. Report0
 * draws the logo once, reads the period, then for each unit prints a title, a unit header and
 * sections for earnings, contributions, tax lines, allowances, untaxed hours, the payout and
 * contributions charged on pay. The helpers share the static document and writer, the connection
 * and the per-unit fields such as w_sifoj, w_mjeobr and w_godobr, so those fields must be set
 * before the helpers that read them run. Each printed row is its own Table, added after a fitsPage
 * check that starts a new page and repeats the title when space runs out.
 */
package hr.obradex.ug.ug20p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/*
Ispis Ojeka za period od do
 */


public class Ug20p06_1 {

	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and every print helper writes through them.
	 */
	static Document document = null;	
	static PdfWriter writer ;

	/**
	 * Filled from IniXml options in main, each falling back to "N/A" when the option is absent.
	 */
	public String    databaseDirectory = "";
	public String    sNameOfPdf        = "";
	public String    acrobatpath = "";
	public String    pdfDirectory = "";
	public String    dbDriver = "";
	public String    dbUrl = "";
	public String    dbUser = "";
	public String    dbPassword = "";
	public String    logoFile = "";
	public String    logoX = "";
	public String    logoY = "";
	public String    logoposX = "";
	public String    logoposY = "";
	public String    logoposXr = "";
	public String    logoposYr = "";
	public String    logoOfset = "";
	public String    fontpath = "";
	/**
	 * Vertical offset of the first title table, parsed from logoOfset, so the title clears the
	 * logo drawn on the first page.
	 */
	public float     F_logoOfset = 0f;
	/**
	 * Opened in Report0 and closed by main after the document is closed.
	 */
	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public String    naziv_liste = "Platna lista za OJ";
	/**
	 * Filled from args[0] to args[6]; of these, only w_poduzece is used in the queries.
	 */
	public String    w_poduzece = "0";
	public String    w_nivo ="0";
	public String    w_skladiste = "0";
	public String    w_trgovina = "0";
	public String    w_godina = "0";
	public String    w_status = "0";
	public String    w_operater = "0";
	public int       brojac_sifnak=0;
	/**
	 * Stays true until the first PageHead call, which is the only call that keeps the configured
	 * title offset.
	 */
	private boolean  prvi_prolaz = true;

	/**
	 * A value of "1" would make every title keep the logo offset; nothing shown assigns it.
	 */
	private String wskok="0";

	/**
	 * Lower and upper bounds from args[8] to args[11], bound as strings to the BETWEEN filters on
	 * run number and unit owner.
	 */
	private String wbrobradod  ="0";
	private String wbrobraddo  ="0";
	private String wsifojod  ="0";
	private String wsifojdo  ="0";	
	/**
	 * Per-unit state filled by the lookup helpers and read by the title, the header and
	 * pripremi_oj.
	 */
	int w_godobr=0;
	int w_mjeobr=0;
	int w_sifram=0;
	int w_sifoj=0;
	double w_kodbi=0;
	String w_prezime ="";
	String w_ime ="";
	String w_nazram = "";
	int    w_brbod = 0;
	String w_ziro = "";
	
	/**
	 * Reads args[0] to args[6] here, but Report0 reads up to args[11], so at least twelve
	 * arguments are needed; args[7] is never read.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6]	;

		try {

			// A failure to load the settings is only printed, and the option lookups below still
			// run.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();	
		}


		// dohvat parametara iz xml 

		databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");

		dbDriver      = IniXml.opcije.get("dbDriver","N/A");
		dbUrl         = IniXml.opcije.get("dbUrl","N/A");
		dbUser        = IniXml.opcije.get("dbUser","N/A");
		dbPassword    = IniXml.opcije.get("dbPassword","N/A");
		// Default path, replaced below by the temporary file's path unless that creation fails.
		sNameOfPdf    = pdfDirectory + naziv_liste   + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so
			// repeated runs get distinct files in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 

		//logo
		logoFile    = IniXml.opcije.get("logoFile","N/A");
		logoX       = IniXml.opcije.get("logoX","N/A");
		logoY       = IniXml.opcije.get("logoY","N/A");
		logoposX    = IniXml.opcije.get("logoposX","N/A");
		logoposY    = IniXml.opcije.get("logoposY","N/A");
		logoposXr   = IniXml.opcije.get("logoposXr","N/A");
		logoposYr   = IniXml.opcije.get("logoposYr","N/A");
		logoOfset   = IniXml.opcije.get("logoOfset","N/A");
		fontpath    = IniXml.opcije.get("fontpath","N/A");
		// Outside any try block, so a non-numeric logoOfset (including the "N/A" default) throws
		// NumberFormatException and main stops before the document is created.
		F_logoOfset=Float.parseFloat(logoOfset);

		// end dohvat parametara iz xml

		try 
		{
			// A4 page with margins in points: 26 left, 26 right, 25 top, 25 bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);  // LEFT RIGHT TOP BOTTOM
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf) );

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

			// The page events must be set before open() so that they also apply to the first page.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			// The document must be open before Report0 adds any content or draws on the direct
			// content layer.
			document.open();

			Report0(args);	

			// Closing writes the finished PDF, which must happen before Fun.run is given the file
			// path.
			document.close();	
			// poslije izrade se zatvara veza na bazu
			try
			{
				con.close();	
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 

			String[] ppp = {sNameOfPdf};
			Fun.run(ppp); 
		} 
		catch(Exception e) 
		{
			// Also catches the RuntimeException thrown by Report0; on that path the document
			// close, the connection close and Fun.run are skipped.
			e.printStackTrace();
		}

	}

	/**
	 * Reads the arguments again, including the range bounds at indexes 8 to 11.
	 */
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
			w_operater = args[6]	;
			wbrobradod = args[8];			
			wbrobraddo = args[9];
			wsifojod   = args[10];
			wsifojdo   = args[11];

			// Declared outside the unit loop; the block at the end of each pass sets them back to
			// zero or empty.
			int w_stopa              =0;
			int w_sifvrsat           =0;
			int w_sifvrsatn          =0;			
			int w_stopan             =0;
			double w_iznosdop        =0;
			double w_bruto           =0;
			double w_brsat           =0;
			double w_iznos           =0;
			double w_iznos1          =0;			
			double w_neto1           =0;
			double w_osobnio         =0;
			double w_osnovp          =0;
			double w_porez           =0;
			double w_prirez          =0;
			double w_naknada         =0;
			double w_iznosobu        =0;
			double s_suma            =0;
			double s_iznosdopn       =0;
			double s_bruto           =0;
			double s_bruton          =0;
			double s_iznosdop        =0;
			double s_naknada         =0;
			double w_bruton          =0;
			double w_brsatn          =0;			
			double w_iznosdopn       =0;
			String w_nazdopn   = ""  ;
			String w_nazsatn   = ""  ;
			String w_nazsat    = ""  ;
			String s_naziv     = ""  ;
			String w_naziv     = ""  ;
			String strsql      = ""  ;
			String w_naznak    = ""  ;	


			DecimalFormat fiznos=new DecimalFormat();
			// Two fixed decimals with grouping, using the default locale's symbols; for example
			// 1234.5 prints as "1,234.50" in an English locale.
			fiznos.applyPattern("###,###,##0.00");

			try 
			{
				String databaseDriverName = dbDriver;
				// The driver is loaded by reflection; on failure the error is printed and con
				// stays null, so the first prepareStatement throws and the outer catch rethrows
				// that error.
				Class.forName (databaseDriverName).newInstance ();

				con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 

			// Embeds the font from fontpath with the Cp1250 encoding.
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour08      = new Font(wtimes,8,Font.NORMAL);	
			Font cour10b     = new Font(wtimes,10,Font.BOLD);			

			//logo


			PdfContentByte cb = writer.getDirectContent();
			// Default logo box of 100 by 50 at position (400, 790). The parses run in order, so if
			// one fails, the values parsed before it are kept and the rest stay at these defaults.
			float a = (float) 100.0;
			float b = (float) 50.0;
			float x = (float) 400.0;
			float y = (float) 790.0;

			try
			{

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			}catch(Exception e)
			{
				e.printStackTrace();
			} 

			Image jpeg = Image.getInstance(logoFile);
			// Scales the image to fit inside the a by b box while keeping its aspect ratio.
			jpeg.scaleToFit(a, b);
			// The matrix scaledWidth, 0, 0, scaledHeight places the image unrotated with its
			// lower-left corner at (x, y); it is drawn once, on the first page only.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y);



			//end logo	

			Procitaj_Period();
			// Stores the account of the company's first (sifzir = 1) account record in w_ziro.
			Ziro_racun();

			// cursor sa siframa organizacijskih jedinica

			strsql=
			"select  distinct(t3.vlasnik)  from tradniko_ug t1 left join tradsat_ug t2 on                       t1.poduzece  = t2.poduzece and                    t1.sifrad    = t2.sifrad                       left join torgjed  t3 on                   t1.poduzece  = t3.poduzece and                   t1.mjezad    = t3.siforgj  where t1.poduzece =  ?"+
			" and t2.brobrad between ? and ?"+
			" and t3.vlasnik  between ? and ?"+
			" order by  t3.vlasnik";


			PreparedStatement pstmt = null;

			PreparedStatement stmt1 = con.prepareStatement(strsql);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, wbrobradod);
			stmt1.setString(3, wbrobraddo);
			stmt1.setString(4, wsifojod);
			stmt1.setString(5, wsifojdo);
			ResultSet rs1        = stmt1.executeQuery();			
			ResultSet rs         = null ; 


		    // One pass per unit owner. Every pass ends with a page break, so each unit starts on
		    // its own page.
		    while (rs1.next()) 
            {			  
			// Must be set first, because Podaci_oj, ispis_zaglavlja_1 and every pripremi_oj query
			// read w_sifoj.
			w_sifoj = Fun.myGetInt(rs1,1);

			// If no unit row matches, w_nazram keeps the name from the previous pass, because the
			// field is not cleared.
			Podaci_oj();

			PageHead(); 
			// zaglavlje organizacijske jedinice
			Cell       cell      = null ;
			Table      datatable = null ;
			// Prints the unit code and name row, then the column header row; after later page
			// breaks only the title is repeated, not this header.
			ispis_zaglavlja_1();


			// cursor siftradsata
			strsql=
			"select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,       t1.sifvrsat ,       t2.nazsat  from tradsat_ug t1 left join tvrsat_ug  t2 on                       t1.poduzece  = t2.poduzece and                       t1.sifvrsat  = t2.sifvrsat                  left join tradniko_ug t3 on                       t1.poduzece  = t3.poduzece and                        t1.sifrad    = t3.sifrad                      left join torgjed  t4 on                       t1.poduzece  = t4.poduzece and                       t3.mjezad  = t4.siforgj  where t1.poduzece =  ?"+
			" and t1.brobrad between ? and ?"+
			" and t2.vrstsat <> 2 "+
			" and t4.vlasnik = ?"+
			" group by t1.sifvrsat,t2.nazsat ";

			// pripremi_oj binds, in order, the company, the two run bounds and w_sifoj, so each
			// per-unit query must place its four placeholders in that order.
			pstmt = pripremi_oj(strsql);
			rs   = pstmt.executeQuery(); 

			while (rs.next())
			{

				w_bruto     = Fun.myGetDouble(rs,"iznos" );
				w_brsat     = Fun.myGetDouble(rs,"sbrsat" );
				w_nazsat    = Fun.myGetString(rs,"nazsat");
				w_sifvrsat  = Fun.myGetInt(rs,"sifvrsat");
				// For example, sifvrsat 10 with nazsat "ABC" gives the label "10  ABC".
				w_naziv     = w_sifvrsat+"  "+w_nazsat;
				w_iznos1    = w_brsat;	
				w_iznos     = w_bruto;

				// Prints the hours in the hours column and the amount in the last column, which is
				// headed "Primici".
				ispis_primici(w_naziv, w_iznos, w_iznos1);	
				s_bruto += w_bruto;		
			}						

			s_suma  = s_bruto;

			s_naziv = "UKUPNO : ";

			// s_bruto is also used in the payout formula further down.
			ispis_ukupno_bruto_p(s_suma, s_naziv);
			ispis_prazni_red();

			rs.close();


			// doprinosi iz

			strsql=
			"select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,      t2.nazdop  from tobrplac_ug t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop                  left join tradniko_ug t3 on                       t1.poduzece  = t3.poduzece and                        t1.sifrad    = t3.sifrad                      left join torgjed  t4 on                       t1.poduzece  = t4.poduzece and                       t3.mjezad  = t4.siforgj  where t1.poduzece =  ?"+
			" and t1.brobrad between ? and ?"+
			" and t2.izna = 1 "+
			" and t4.vlasnik = ?"+
			" group by t1.sifdop,t1.stopbru, t2.nazdop ";

			pstmt = pripremi_oj(strsql);
			rs   = pstmt.executeQuery(); 

			String w_nazdop   = "";

			while (rs.next())
			{
				w_iznosdop  = Fun.myGetDouble(rs,"iznosdop" );
				w_stopa     = Fun.myGetInt(rs,"stopbru" );
				w_nazdop    = Fun.myGetString(rs,"nazdop");

				// Built inline rather than through ispis_odbici so that the rate fills the Stope
				// column and the row uses the bold font.
				datatable = getTable();
				datatable.setOffset (-5);

				cell = new Cell(new Phrase(w_nazdop,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// The integer rate goes through the two-decimal pattern, so a rate of 20 prints as
				// "20.00".
				cell = new Cell(new Phrase(fiznos.format(w_stopa),cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznosdop),cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	

				cell = new Cell(new Phrase("",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// fitsPage checks that the table still fits with 5 points to spare; if it does
				// not, a new page and a repeated title come before the row.
				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();  // new page 
					PageHead();  
				}		    

				document.add(datatable);   

				s_iznosdop += w_iznosdop;	
			}               

			s_suma  = s_iznosdop;

			s_naziv = " UKUPNO DOPRINOSI IZ : ";

			ispis_ukupno_bruto_o(s_suma, s_naziv);
			ispis_prazni_red();

			rs.close();

			// osobni odbitak grupe

			strsql=
			"select  sum(t1.placa)    as neto1 , sum(t1.iznosol)  as osobnio ,  sum(t1.poreosno) as osnovp ,  sum(t1.poreizno) as porez ,  sum(t1.pririzno) as prirez   from tneto_ug t1 left join  tradniko_ug t2 on                       t1.poduzece  = t2.poduzece and                        t1.sifrad    = t2.sifrad                    left join torgjed  t3 on                       t1.poduzece  = t3.poduzece and                       t2.mjezad  = t3.siforgj  where t1.poduzece =  ?"+
			" and t1.brobrad between ? and ?"+
			" and t3.vlasnik = ?";

			pstmt = pripremi_oj(strsql);
			rs   = pstmt.executeQuery(); 

			// The kind-2 gross sum for the same unit and range; it is subtracted from the
			// displayed net and personal allowance. For example, neto1 5000 and a kind-2 sum of
			// 300 print 4700.
			double w_neto_bez = izracun_netobez();


			while (rs.next()) 
			{ 
				w_neto1    =  Fun.myGetDouble(rs,"neto1" );
				w_osobnio  =  Fun.myGetDouble(rs,"osobnio");
				w_osnovp   =  Fun.myGetDouble(rs,"osnovp");
				w_porez    =  Fun.myGetDouble(rs,"porez");
				w_prirez   =  Fun.myGetDouble(rs,"prirez");

				w_naziv     = "NETO PRIJE POREZA";
				// A zero hours value makes ispis_odbici leave the hours column blank.
				w_iznos1    = 0; 
				w_iznos     = w_neto1-w_neto_bez;

				ispis_odbici(w_naziv, w_iznos, w_iznos1);	
				w_naziv     = "OSOBNI ODBITAK";
				w_iznos1    = 0; 
				w_iznos     = w_osobnio-w_neto_bez;

				ispis_odbici(w_naziv, w_iznos, w_iznos1);	
				w_naziv     = "OSNOVICA ZA POREZ ";
				w_iznos1    = 0; 
				w_iznos     = w_osnovp;

				ispis_odbici(w_naziv, w_iznos, w_iznos1);	

				w_naziv     = "IZNOS POREZA ";
				w_iznos1    = 0; 
				w_iznos     = w_porez;

				ispis_odbici(w_naziv, w_iznos, w_iznos1);	

				w_naziv     = "IZNOS PRIREZA ";
				w_iznos1    = 0; 
				w_iznos     = w_prirez;

				ispis_odbici(w_naziv, w_iznos, w_iznos1);	

				ispis_prazni_red();


			}			 			 	

			rs.close();


			// naknade (troskovi u neto izracun)	

			strsql=
			"select  sum(t1.nakizn) as iznosnak ,     t2.naznak  from tobrnak_ug t1 left join tnaknad_ug  t2 on                       t1.poduzece  = t2.poduzece and                       t1.sifnak  = t2.sifnak                  left join tradniko_ug t3 on                       t1.poduzece  = t3.poduzece and                        t1.sifrad    = t3.sifrad                      left join torgjed  t4 on                       t1.poduzece  = t4.poduzece and                       t3.mjezad  = t4.siforgj  where t1.poduzece =  ?"+
			" and t1.brobrad between ? and ?"+
			" and t4.vlasnik = ?"+
			" group by t1.sifnak,t2.naznak ";

			pstmt = pripremi_oj(strsql);
			rs   = pstmt.executeQuery(); 

			while (rs.next())
			{
				w_naknada   = Fun.myGetDouble(rs,"iznosnak" );
				w_naznak    = Fun.myGetString(rs,"naznak");

				w_naziv     = w_naznak;
				w_iznos     = w_naknada;
				w_iznos1    = 0; 

				// Zero amounts are not printed; adding them to the total below changes nothing.
				if (w_naknada!=0)
				{
					ispis_primici(w_naziv, w_iznos, w_iznos1);	
				}										   
				s_naknada+=w_naknada;    
			}           

			// The allowance total is printed only when it is non-zero, but the blank spacer row is
			// always added.
			if (s_naknada!=0)
			{
				s_suma  = s_naknada;

				s_naziv = " UKUPNO NAKNADE : ";

				ispis_ukupno_bruto_p(s_suma, s_naziv);
			}
			ispis_prazni_red(); 

			rs.close(); 

			// tip satnice 2 , sta ne ide u porez

			strsql=
			"select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,       t1.sifvrsat ,       t2.nazsat  from tradsat_ug t1 left join tvrsat_ug  t2 on                       t1.poduzece  = t2.poduzece and                       t1.sifvrsat  = t2.sifvrsat                  left join tradniko_ug t3 on                       t1.poduzece  = t3.poduzece and                        t1.sifrad    = t3.sifrad                      left join torgjed  t4 on                       t1.poduzece  = t4.poduzece and                       t3.mjezad  = t4.siforgj  where t1.poduzece =  ?"+
			" and t1.brobrad between ? and ?"+
			" and t2.vrstsat= 2"+
			" and t4.vlasnik = ?"+
			" group by t1.sifvrsat,t2.nazsat ";

			pstmt = pripremi_oj(strsql);
			rs   = pstmt.executeQuery(); 			 

			while (rs.next())
			{

				w_bruton    = Fun.myGetDouble(rs,"iznos" );
				w_brsatn    = Fun.myGetDouble(rs,"sbrsat" );
				w_nazsatn   = Fun.myGetString(rs,"nazsat");
				w_sifvrsatn = Fun.myGetInt(rs,"sifvrsat");
				w_naziv     = w_sifvrsatn+" "+w_nazsatn;
				w_iznos1    = w_brsatn;	
				w_iznos     = w_bruton;

				ispis_primici(w_naziv, w_iznos, w_iznos1);	
				s_bruton += w_bruton;		
			}						
			if (s_bruton!=0)
			{				
				s_suma  = s_bruton;

				s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";

				ispis_ukupno_bruto_p(s_suma, s_naziv);

				ispis_prazni_red(); }  

			rs.close();

			s_naziv = " OSTAJE ZA ISPLATU : ";

			// w_porez and w_prirez hold the values from the single tax row, and w_iznosobu is
			// still 0 here. For example, 10000 - 2000 - 800 - 80 + 200 + 300 - 0 = 7620.
			s_suma=s_bruto-s_iznosdop-w_porez-w_prirez+s_naknada+s_bruton-w_iznosobu;

			ispis_ukupno_bruto_p(s_suma, s_naziv);
			ispis_prazni_red();

			// izracunati doprinosi na 

			strsql=
			"select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,      t2.nazdop  from tobrplac_ug t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop                  left join tradniko_ug t3 on                       t1.poduzece  = t3.poduzece and                        t1.sifrad    = t3.sifrad                      left join torgjed  t4 on                       t1.poduzece  = t4.poduzece and                       t3.mjezad  = t4.siforgj  where t1.poduzece =  ?"+
			" and t1.brobrad between ? and ?"+
			" and t2.izna = 2 "+
			" and t4.vlasnik = ?"+
			" group by t1.sifdop,t1.stopbru, t2.nazdop ";

			pstmt = pripremi_oj(strsql);
			rs   = pstmt.executeQuery(); 

			while (rs.next()) 
			{ 
				w_iznosdopn  = Fun.myGetDouble(rs,"iznosdop" );
				w_stopan     = Fun.myGetInt(rs,"stopbru" );
				w_nazdopn    = Fun.myGetString(rs,"nazdop");

				datatable = getTable();
				// Same layout as the izna = 1 rows; only the second, empty cell uses the 8-point
				// font.
				datatable.setOffset(-5);

				cell = new Cell(new Phrase(w_nazdopn,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("",cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_stopan),cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	

				cell = new Cell(new Phrase("",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();  // new page 
					PageHead(); 
				}		    

				document.add(datatable);   

				s_iznosdopn+=w_iznosdopn;
			}               
			s_suma  = s_iznosdopn;
			s_naziv = " UKUPNO DOPRINOSI NA : ";

			// Prints the total with a 10-point offset and no spacer row after it, because the page
			// break below ends the unit.
			ispis_ukupno_bruto_o(s_suma, s_naziv);




			rs.close();


			// Resets the accumulators, which are declared outside the loop; otherwise s_bruto,
			// s_iznosdop and the other sums would carry into the next unit's totals and payout.
			w_stopa      = 0;
			w_sifvrsat   = 0;
			w_sifvrsatn  = 0;			
			w_stopan     = 0;
			w_iznosdop   = 0;
			w_bruto      = 0;
			w_brsat      = 0;
			w_iznos      = 0;
			w_iznos1     = 0;			
			w_neto1      = 0;
			w_osobnio    = 0;
			w_osnovp     = 0;
			w_porez      = 0;
			w_prirez     = 0;
			w_naknada    = 0;
			w_iznosobu   = 0;
			s_suma       = 0;
			s_iznosdopn  = 0;
			s_bruto      = 0;
			s_bruton     = 0;
			s_iznosdop   = 0;
			s_naknada    = 0;
			w_bruton     = 0;
			w_brsatn     = 0;			
			w_iznosdopn  = 0;
			w_nazdopn    = ""  ;
			w_nazsatn    = ""  ;
			w_nazsat     = ""  ;
			s_naziv      = ""  ;
			w_naziv      = ""  ;
			strsql       = ""  ;
			w_naznak     = ""  ;	


			// Ends the unit's page. The next unit's title comes from PageHead with offset 0,
			// because the first-pass flag is already cleared.
			document.newPage();

			 }

		}
		catch(Exception e) 
		{
			// Wraps any failure so that main's catch receives it and skips closing and opening the
			// PDF.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Five-column layout shared by every data row and total so the columns line up: Opis, Broj
	 * sati, Stope, Odbici, Primici, with relative widths 42/10/10/19/19 across 100 percent of the
	 * width.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {42,10,10,19,19};	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Pads rows that have fewer cells than columns with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
		datatable.setDefaultRowspan(1); 
		return datatable;
	}

	/**
	 * Three-column layout with widths 35/35/30 at 105 percent of the width, used for the unit code
	 * and name row.
	 */
	private Table getTable1() throws BadElementException, DocumentException
	{
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {35,35,30};	
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
		datatable.setDefaultRowspan(1); 
		return datatable;
	}

	/**
	 * Single-column title table whose offset starts at the configured logo offset; PageHead may
	 * reset it to 0.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset (F_logoOfset);
		float[] headerwidths = {100};	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
		datatable.setDefaultRowspan(1); 
		return datatable;
	}


	private void PageHead()
	{
		try
		{
			// The font is created again on every call, from the same fontpath and encoding used in
			// Report0.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);

			Table tablenaslov = getTableNaslov();

			// Only the first title of the whole run keeps the logo offset from F_logoOfset. Every
			// later title is pulled to the page's top (offset 0), because only the first page carries the logo.
			if(prvi_prolaz==false && !wskok.equals("1") ) 
			{
				tablenaslov.setOffset(0);
			}

			else
			{
				prvi_prolaz=false;
			}  

			// If Procitaj_Period found no run row, both fields stay 0 and the title reads "Plaća
			// za 0/ 0".
			Cell cellnaslov = new Cell(new Phrase("Plaća za "+w_mjeobr+"/ "+w_godobr,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * The unit header: a row with the unit code and name, then the column header row with bottom
	 * borders under each heading.
	 */
	private void ispis_zaglavlja_1()
	{
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);			
			Font cour10     = new Font(wtimes,10,Font.NORMAL);

			Table zagtable2 = getTable1();
			zagtable2.setOffset(0);
			Cell      celz2 = null;		   
			celz2 = new Cell(new Phrase(" "+w_sifoj,cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(w_nazram.trim(),cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" ",cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			// If the unit row does not fit with 5 points to spare, a new page and title come
			// first.
			if (!writer.fitsPage(zagtable2, 5)) {
				document.newPage();
				PageHead(); 
			}

			document.add(zagtable2);

			Table zagtable1 = getTable();
			// An offset of 5 leaves a small gap between the unit row and the column header row.
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Opis",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Stope ",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);			

			cellz = new Cell(new Phrase("Odbici",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Primici",cour10));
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
	 * Reads the month and year of the run numbered wbrobradod only; if there is no row or the
	 * query fails, w_mjeobr and w_godobr keep their previous values, which are 0 on the first
	 * call.
	 */
	private void Procitaj_Period()
	{
		try
		{


			String sql      = "";
			sql = " select  mjeobr "+
			",          godobr " +
			"  from  tparmobr_ug " +
			" where poduzece = ?  and brobrad =  ? " ;

			PreparedStatement  stmt_read =  con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobradod);
			ResultSet  rs        = stmt_read.executeQuery();

			if (rs.next ())
			{
				w_mjeobr  =  Fun.myGetInt(rs,"mjeobr");
				w_godobr  =  Fun.myGetInt(rs,"godobr");
			}

			rs.close();
			stmt_read.close();        
		} 

		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
	}	


	/**
	 * Looks up the company's account with sifzir = 1. Errors are printed and w_ziro then keeps its
	 * previous value.
	 */
	private void Ziro_racun()
	{
		try
		{


			String sql      = "";
			sql = " select  zirovl   "+
			"  from  tmatvir " +
			" where poduzece = ?  and sifzir = 1 " ;

			PreparedStatement  stmt_read =  con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet  rs        = stmt_read.executeQuery();

			if (rs.next ())
			{
				w_ziro  =  Fun.myGetString(rs,"zirovl");
			}

			rs.close();
			stmt_read.close();        
		} 

		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
	}


	/**
	 * Looks up the name of the unit whose siforgj equals w_sifoj, for the unit header.
	 */
	private void Podaci_oj()
	{
		try
		{


			String sql      = "";
			sql =     "select  nazorgj  "+
			"from torgjed "+
			" where poduzece  = ?"+ 
			" and siforgj = ?" ;

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifoj);
			ResultSet rs   = stmt.executeQuery();

			if (rs.next())
			{
				w_nazram = Fun.myGetString(rs,"nazorgj");

			}

			rs.close();
			stmt.close();        
		} 

		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
	}


	/**
	 * Binds the company and run bounds as strings and the unit as an int, in the order 1 to 4. The
	 * caller's SQL must have exactly these four placeholders, with the unit last.
	 */
	private PreparedStatement pripremi_oj(String sql) throws SQLException
	{
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, w_poduzece);
		ps.setString(2, wbrobradod);
		ps.setString(3, wbrobraddo);
		ps.setInt(4, w_sifoj);
		return ps;
	}

	// zbroj bruta satnica vrste 2 za organizacijsku jedinicu
	private double izracun_netobez()
	{
		// Stays 0 when the query throws, so the net figures are then shown without the kind-2
		// deduction.
		double rezultat = 0;

		try
		{


			String sql      = "";
			sql =  "select  sum(t1.brutizn) as iznos  from tradsat_ug t1 left join tvrsat_ug  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat                  left join tradniko_ug t3 on                       t1.poduzece  = t3.poduzece and                        t1.sifrad    = t3.sifrad                      left join torgjed  t4 on                       t1.poduzece  = t4.poduzece and                       t3.mjezad  = t4.siforgj  where t1.poduzece =  ?"+
			" and t1.brobrad between ? and ?"+
			" and t4.vlasnik = ?"+
			" and t2.vrstsat= 2" ;


			PreparedStatement stmt = pripremi_oj(sql);
			ResultSet rs   = stmt.executeQuery();

			if (rs.next())
			{
				rezultat = Fun.myGetDouble(rs,"iznos");

			}

			rs.close();
			stmt.close();        
		} 

		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 

		return  rezultat;   

	}	

	/**
	 * A total row for the Primici side: the label, a blank cell spanning three columns and the
	 * amount in the fifth column, all with a top border. It needs 15 points to spare on the page,
	 * or a new page starts first.
	 */
	private void ispis_ukupno_bruto_p(double s_suma,String s_naziv)
	{			
		try
		{
			BaseFont wtimes        = BaseFont.createFont(fontpath,"Cp1250",true);
			DecimalFormat fiznos   = new DecimalFormat();
			fiznos.applyPattern("###,###,##0.00");		
			Font cour10b = new Font(wtimes,10,Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell    celz2 = null;
			celz2 = new Cell(new Phrase(s_naziv,cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("",cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(3);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2); 
			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead(); 
			}

			document.add(zagtable2);

		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}	     	              	

		s_suma   = 0;
		s_naziv  = "";
	}		


	/**
	 * A total row for the Odbici side: the label, a blank cell spanning two columns, the amount in
	 * the fourth column and a blank fifth cell. The 10-point offset separates it from the rows
	 * above.
	 */
	private void ispis_ukupno_bruto_o(double s_suma,String s_naziv)
	{		     
		try
		{
			BaseFont wtimes       = BaseFont.createFont(fontpath,"Cp1250",true);				
			DecimalFormat fiznos   = new DecimalFormat();
			fiznos.applyPattern("###,###,##0.00");		

			Font cour10b = new Font(wtimes,10,Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(10);
			Cell    celz2 = null;
			celz2 = new Cell(new Phrase(s_naziv,cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("",cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(2);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);			 
			celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2); 
			celz2 = new Cell(new Phrase("",cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead(); 
			}

			document.add(zagtable2);

		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}	     	              	

		s_suma   = 0;
		s_naziv  = "";
	}

	/**
	 * A row with the amount in the fourth (Odbici) column; hours, when non-zero, go in the second
	 * column.
	 */
	private  void ispis_odbici (String w_naziv, double w_iznos,double w_iznos1)
	{      	   

		DecimalFormat fiznos   = new DecimalFormat();
		fiznos.applyPattern("###,###,##0.00");
		DecimalFormat fiznosn   = new DecimalFormat();
		// Optional decimals for hours: 8 prints as "8" and 7.5 as "7.5".
		fiznosn.applyPattern("###,###,###.##");
		try
		{
			BaseFont wtimes        = BaseFont.createFont(fontpath,"Cp1250",true);	

			Font cour10          = new Font(wtimes,10,Font.NORMAL);	

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setOffset (-5);	
			cell = new Cell(new Phrase(w_naziv,cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			// Exact zero means no hours, so the hours column is left blank; every tax line passes
			// 0.
			if (w_iznos1==0)
			{
				cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	  
			}else
			{
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	  	
			}

			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);	
			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();  // new page 
				PageHead(); 
			}		    

			document.add(datatable);   	

		} 

		catch(Exception e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * A row with the amount in the fifth (Primici) column and the third and fourth cells blank;
	 * the hours handling matches ispis_odbici.
	 */
	private  void ispis_primici (String w_naziv, double w_iznos,double w_iznos1)
	{      	   

		DecimalFormat fiznos   = new DecimalFormat();
		fiznos.applyPattern("###,###,##0.00");
		DecimalFormat fiznosn   = new DecimalFormat();
		fiznosn.applyPattern("###,###,###.##");
		try
		{
			BaseFont wtimes        = BaseFont.createFont(fontpath,"Cp1250",true);	

			Font cour10          = new Font(wtimes,10,Font.NORMAL);	

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setOffset (-5);	
			cell = new Cell(new Phrase(w_naziv,cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);			
			if (w_iznos1==0)
			{
				cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	  
			}else
			{
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	  	
			}
			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);	 

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();  // new page 
				PageHead(); 
			}		    

			document.add(datatable);   	

		} 

		catch(Exception e) 
		{
			e.printStackTrace();
		}

	}	

	/**
	 * Adds one empty cell spanning all five columns as a vertical spacer. If it does not fit with
	 * 15 points to spare, it starts a new page with a title instead.
	 */
	private void ispis_prazni_red() 
	{
		try
		{
			BaseFont wtimes      = BaseFont.createFont(fontpath,"Cp1250",true);	
			Font cour08          = new Font(wtimes,8,Font.NORMAL);				

			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase("",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);
			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead(); 
			}

			document.add(zagtable2);

		}

		catch(Exception e) 
		{
			e.printStackTrace();
		}


	}

}
