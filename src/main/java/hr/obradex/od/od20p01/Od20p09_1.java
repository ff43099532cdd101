/*
 * Builds a PDF recap of allowance amounts per organizational unit for a range of processing
 * numbers, then passes the file's path to Fun.run. main reads command-line arguments and
 * configuration into fields, creates a uniquely named PDF in the configured directory, opens the
 * document and hands over to Report0. Report0 connects to the database, draws the logo, reads the
 * period and writes the title. Then, for each unit in the requested ranges, it writes a header,
 * one row per allowance code and a subtotal, and it ends with a grand total. The document, writer
 * and connection are shared through fields, so main must open the document before Report0 runs.
 * Before adding most tables, the writer's fit check decides whether to break the page, and
 * PageHead then repeats the title.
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

public class  Od20p09_1
{

	/**
	 * Static, so shared by every instance; main creates it, and Report0 and the print methods add
	 * to it.
	 */
	static Document document = null;
	/**
	 * Tied to document; its direct content carries the logo and its fitsPage check drives the page
	 * breaks.
	 */
	static PdfWriter writer;
	public  String  databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Numeric form of logoOfset, used as the title table's top offset so the first-page title sits
	 * below the logo.
	 */
	public float  F_logoOfset = 0;
    /**
     * Opened in Report0 and closed by main after the document is finished; if the connection fails
     * it stays null and the later queries throw.
     */
    public  Connection con;
	public String naziv_liste = "Rekapitulacije naknada po OJ";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina  = "0";
	public String w_status  = "0";
	public String w_operater = "0";

	public int brojac_sifnak = 0;
	
	/**
	 * True until the first PageHead call; only that call keeps the title offset that clears the
	 * logo.
	 */
	private boolean prvi_prolaz = true;
	
	/**
	 * Only read, by PageHead; the value "1" would keep the logo offset on every page, but it stays
	 * "0".
	 */
	private String wskok  = "0";
	
	/**
	 * Processing-number range and unit range from args 8 to 11, bound as strings into the queries.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifojod = "0";
	private String wsifojdo = "0";

	int w_godobr  = 0;
	int w_mjeobr = 0;
	int w_sifram = 0;
	/**
	 * Current unit code, set from each outer-query row and read by Podaci_oj, the unit header and
	 * the per-unit query.
	 */
	int w_sifoj = 0;
	int w_sifnak = 0;
	double w_kodbi = 0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	int w_brbod = 0;
	String w_ziro = "";
	
	
/**
 * An instance method, so the caller must construct the class first; args needs at least twelve
 * entries, because Report0 reads indexes 8 to 11 and an index error there ends up in the outer
 * catch below, skipping close and Fun.run.
 */
public void main(String[] args){
	
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
    	try
		{
    		// Loads configuration into IniXml.opcije; a failure is only printed and the lookups
    		// below still run.
    		IniXml.IniXml();
		}
		catch( Exception ep )
		{
			
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback path, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste  + ".pdf";

    	File pdffile3 = new File(pdfDirectory);
    	File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile creates the file inside pdfDirectory with a unique part between the
			// prefix and ".pdf", so repeated runs do not overwrite each other; its canonical path
			// then replaces the fallback.
			pdffile1 = File.createTempFile(naziv_liste ,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} 
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath =IniXml.opcije.get("fontpath", "N/A");
		// Runs outside any try: a missing or non-numeric logoOfset ("N/A") throws
		// NumberFormatException out of main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
	    try
		{		
			// A4 page with left and right margins of 26 and top and bottom margins of 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
	    		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));	    		
	    		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    		// The page event handler is registered before open so it sees every page.
	    		writer.setPageEvent(events);
			
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			
			// Must come before Report0, since content cannot be added to an unopened document.
			document.open();  

			Report0(args);

		// Closing flushes the PDF; only then is the file complete and its path handed to Fun.run.
		document.close();

		 try 
			{
			
		  con.close();
		
		    	
		} 
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		 
		String[] ppp = new String[1];
		ppp[0] = sNameOfPdf;
		hr.obradex.util.Fun.run(ppp);

		}
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
  	}	

	/**
	 * The report runs in order: connect, draw the logo, read the period and account, write the
	 * page title, then one block per unit and a final total. Any exception stops the rest of the
	 * report and is passed on to main, which then neither closes nor opens the document.
	 */
	private void Report0(String[] args)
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
			// Index 7 is skipped; 8 and 9 bound the processing numbers, 10 and 11 the unit codes.
			wbrobradod = args[8];			
			wbrobraddo = args[9];
			wsifojod = args[10];
			wsifojdo = args[11];
			// Per-unit accumulators, reset at the end of each unit; s_dop carries the grand total
			// across units.
			double w_iznos = 0;
			double w_naknada = 0;
			double s_suma = 0;
			double s_naknada = 0;
			
			double s_dop = 0;
			
			String s_naziv = "";

			String w_naziv = "";
			String strsql = "";
			String w_naznak = "";
		    
			try 
			{
				String databaseDriverName = dbDriver;
				// Loads and instantiates the driver class so DriverManager can find it; a failure
				// is printed and con stays null.
				Class.forName(databaseDriverName).newInstance();
				
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} 
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			PdfContentByte cb = writer.getDirectContent();
						
			// Defaults of 100 by 50 points at (400, 790), used when the configured values do not
			// parse.
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPlacementX = 400;
			float logoPlacementY = 790;
			 
			try
			{	
				// Parsing stops at the first bad value, so earlier values stay parsed and later
				// ones keep defaults; with logoY as "N/A", the width comes from config while
				// height and position stay 50, 400 and 790.
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPlacementX = Float.parseFloat(logoposX);
				logoPlacementY = Float.parseFloat(logoposY);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		      
			Image jpeg = Image.getInstance(logoFile);			  
			// Scales proportionally so the image fits inside the box without distortion.
			jpeg.scaleToFit(logoWidth, logoHeight);
			// The matrix of scaled width, 0, 0, scaled height places the image's lower-left corner
			// at the given absolute page point, outside the flowing content; this runs once, so
			// only the first page has the logo.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPlacementX, logoPlacementY);
		    
			// The period must be read before PageHead, which prints w_mjeobr and w_godobr.
			Procitaj_Period();
			Ziro_racun();
			PageHead();
			
			// Lists each distinct owning unit (vlasnik) of workers' org units that have records in
			// the processing range, limited to the unit range and in ascending order; both between
			// bounds are inclusive.
			strsql =  "select  distinct(t3.vlasnik)  "
					 + " from tradniko t1 left join tradsat t2 on "
					 + "                      t1.poduzece  = t2.poduzece and "
					 + "                   t1.sifrad    = t2.sifrad "
					 + "                      left join torgjed  t3 on "
					 + "                  t1.poduzece  = t3.poduzece and "
					 + "                  t1.mjezad    = t3.siforgj "
					 + " where t1.poduzece =  ?"
					 + " and t2.brobrad between ? and ?"
					 + " and t3.vlasnik  between ? and ?"
					 + " order by  t3.vlasnik" ; 
					 
			   PreparedStatement stmt1 = con.prepareStatement(strsql);
			   stmt1.setString(1, w_poduzece);
			   stmt1.setString(2, wbrobradod);
			   stmt1.setString(3, wbrobraddo);
			   stmt1.setString(4, wsifojod);
			   stmt1.setString(5, wsifojdo);
			
			   ResultSet rs1 = stmt1.executeQuery();
		       
			   ResultSet rs = null;
		//za svaku OJ pronađi šifre naknada i iznose naknada i zbroji ih

			while (rs1.next())
			{
				w_sifoj = hr.obradex.util.Fun.myGetInt(rs1, 1);			
				
				
				// Loads the unit's name before the header prints it.
				Podaci_oj();
					 
				ispis_zaglavlja_1();
				
				// Sums allowance amounts per code and name over the processing range, for workers
				// whose org unit is at level 50 and belongs to the current unit; one row per code.
				strsql = " select  sum(t1.nakizn) as iznosnak ,    "        
							+ "    t2.naznak,     "
							+ "    t1.sifnak  "
							+ " from tobrnak t1 left join tnaknad  t2 on "                      
							+ "      t1.poduzece  = t2.poduzece and  "                     
							+ "      t1.sifnak  = t2.sifnak  "                  
							+ " left join tradniko t3 on "                      
							+ "      t1.poduzece  = t3.poduzece and "                       
							+ "      t1.sifrad    = t3.sifrad "                     
							+ " left join torgjed  t4 on "                      
							+ "      t1.poduzece  = t4.poduzece and "                      
							+ "      t3.mjezad  = t4.siforgj     "                 
							+ " where t1.poduzece =  ?"
							+ " and t1.brobrad between ? and ?"
							+ " and t4.nivoorg = 50 "
							+ " and t4.vlasnik = ?"
							+ " group by t1.sifnak,t2.naznak ";
     

				PreparedStatement stmt = con.prepareStatement(strsql);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, wbrobradod);
				stmt.setString(3, wbrobraddo);
				stmt.setInt(4, w_sifoj);
				rs = stmt.executeQuery();
				
				while (rs.next())
				{
					
					w_naknada = hr.obradex.util.Fun.myGetDouble(rs, "iznosnak");
					w_naznak = hr.obradex.util.Fun.myGetString(rs, "naznak");
					w_sifnak = hr.obradex.util.Fun.myGetInt(rs, "sifnak");

					
					
					w_naziv = w_naznak;
					w_iznos = w_naknada;
				
					// Zero sums get no row; adding them to the subtotal changes nothing.
					if (w_naknada != 0)
					{
						ispis_primici(w_naziv,w_iznos,w_sifnak);              
					}
					
					
					s_naknada = s_naknada + w_naknada;
				}

				// A unit whose allowances sum to zero gets no subtotal, and s_suma stays 0 so the
				// grand total is unaffected; rows of 100.00 and 250.50 print a subtotal of 350.50
				// and raise s_dop by the same.
				if (s_naknada != 0)
				{
					s_suma = s_naknada;
					s_naziv = " UKUPNO NAKNADE : ";
					ispis_ukupno_bruto_p(s_suma,s_naziv);
				}
				
				ispis_prazni_red ();
				rs.close();
				stmt.close();
				// Must precede the reset, since s_suma is cleared next.
				s_dop = s_dop + s_suma;
				w_iznos = 0;
				w_naknada = 0;
				s_suma = 0;
				s_naknada = 0;
				
				s_naziv = "";

				w_naziv = "";
				strsql = "";
				w_naznak = "";
			}
			
			// Printed even when no unit matched, then showing 0.00.
			s_naziv = "UKUPNO : ";
			ispis_ukupno_bruto_p(s_dop,s_naziv);

			
		}
		catch (Exception e) {
		      e.printStackTrace();
		      throw new RuntimeException(e);
		}
  	}

/**
 * Five-column layout shared by the column header, allowance rows, totals and spacer, with relative
 * widths 42, 10, 10, 19, 19 across the full text width; rows using colspans must still fill
 * exactly five columns.
 */
private Table getTable() throws BadElementException, DocumentException {

	Table datatable = new Table(5);
	
	datatable.setPadding(0);
	datatable.setSpacing(2.5f);
	
	float[] headerwidths = {42,10,10,19,19}; 
	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage 100
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	
	return datatable;
	
}

/**
 * Three-column layout for the unit header, 35/35/30, set to 105 percent of the text width.
 */
private Table getTable1() throws BadElementException, DocumentException {

	Table datatable = new Table(3);
	
	datatable.setPadding(0);
	datatable.setSpacing(2.5f);
	
	float[] headerwidths = {35,35,30}; 
	
	datatable.setWidths(headerwidths);
	datatable.setWidth(105); // percentage
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	
	return datatable;
	
}



/**
 * Single-column title table whose offset of F_logoOfset pushes the title below the logo.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {

	Table datatable = new Table(1);

	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);
	float[] headerwidths = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage 100
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);

	return datatable;
	
   }


	/**
	 * Writes the period and report title; called once at the start and again after every forced
	 * page break.
	 */
	private void PageHead() {
	   
		try
		{ 
		   // Font file from config with Cp1250 encoding, embedded in the PDF; each print method
		   // builds its font this way.
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);	
		   Font cour12 = new Font(wtimes, 12, Font.NORMAL);
		   
		   Table tablenaslov = getTableNaslov();
		   
		   // naslov na sljedećim stranicama pomakni prema gore
		   if (prvi_prolaz || wskok.equals("1"))
		   {
		   }
		   else
		   {
		     // Later pages have no logo to clear, so the title starts at the top.
		     tablenaslov.setOffset(0);
		   }

		   
		    prvi_prolaz = false;
				
		    // Shows month/ year as read by Procitaj_Period, or 0/ 0 when no period row was found.
		    Cell cellnaslov = new Cell(new Phrase("Pla\u0107a za " + w_mjeobr + "/ " + w_godobr, cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		   
		    
		    cellnaslov = new Cell(new Phrase("Rekapitulacija naknada po OJ", cour12));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    
		    document.add(tablenaslov);      
        
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Prints the unit header (code, name, blank) and then the five-column header with Opis on the
	 * left and Primici on the right, each cell underlined.
	 */
	private void ispis_zaglavlja_1()
	{
		
		try
		{ 
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		   Table zagtable2 = getTable1();
		   zagtable2.setOffset(0f);
		   Cell celz2 = null;
		   celz2 = new Cell(new Phrase(" " + w_sifoj, cour10));
		   celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		   zagtable2.addCell(celz2);
		   celz2 = new Cell(new Phrase(w_nazram.trim(), cour10));
		   celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		   zagtable2.addCell(celz2);
		   celz2 = new Cell(new Phrase(" ", cour10));
		   celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		   zagtable2.addCell(celz2);
		   // If the unit header does not fit with 5 points to spare, a new page with the title is
		   // started before it is added.
		   if (!writer.fitsPage(zagtable2,5f))
			{
		        document.newPage();
				PageHead();	
			}
	
		   document.add(zagtable2);
		   
		   Table zagtable1 = getTable();
		   zagtable1.setOffset(5f);

		   Cell cellz = null;

		   cellz = new Cell(new Phrase("Opis", cour10));
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase("", cour10));
		   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(" ", cour10));
		   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase("", cour10));
		   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase("Primici", cour10));
		   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);
		  
		   document.add(zagtable1);    
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads month and year for the first processing number wbrobradod; with no row both stay 0.
	 */
	private void Procitaj_Period()
	{
		try 
		{
	        String sql =  " select  mjeobr ,  "        
	        		  + "         godobr  "
	        		  + "  from  tparmobr "
	        		  + " where poduzece = ?"
	        		  + "  and brobrad =  ?";
           			
	      	PreparedStatement stmt_read = con.prepareStatement(sql);
	      	stmt_read.setString(1, w_poduzece);
	      	stmt_read.setString(2, wbrobradod);



		ResultSet rs = stmt_read.executeQuery();
		if (rs.next())
		{
			w_mjeobr = hr.obradex.util.Fun.myGetInt(rs, "mjeobr");
			w_godobr = hr.obradex.util.Fun.myGetInt(rs, "godobr");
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

	
	/**
	 * Reads into w_ziro the account with sifzir 1 for the company; with no row it keeps its empty
	 * start value.
	 */
	private void Ziro_racun()
	{
		
		try 
		{

	        String sql =  " select  zirovl  "        
	        		  +"  from  tmatvir "
	        		  +" where poduzece = ?"
	        		  +"  and sifzir = 1 ";
           			
	      	PreparedStatement stmt_read = con.prepareStatement(sql);
	      	stmt_read.setString(1, w_poduzece);



		ResultSet rs = stmt_read.executeQuery();
		if (rs.next())
		{
			w_ziro = hr.obradex.util.Fun.myGetString(rs, "zirovl");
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
	
	/**
	 * Looks up the name of w_sifoj; if no row matches, w_nazram keeps its previous value.
	 */
	private void Podaci_oj()
	{
		
		try 
		{

	        String sql =  "select  nazorgj  "        
	        		  +"  from torgjed "
	        		  +" where poduzece  = ?"
	        		  +" and siforgj = ?";
           			
	      	PreparedStatement stmt = con.prepareStatement(sql);
	      	stmt.setString(1, w_poduzece);
	      	stmt.setInt(2, w_sifoj);



		ResultSet rs = stmt.executeQuery();
		if (rs.next())
		{
			w_nazram = hr.obradex.util.Fun.myGetString(rs, "nazorgj");
			
		}		
		rs.close();
		stmt.close();
	   
		}
	    catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	private void ispis_ukupno_bruto_p (double s_suma,String s_naziv)
	{
		try
		{ 
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   // Groups digits by three and always shows two decimals, so 1234567.5 gives 1,234,567.50
		   // with English separators; the actual separators follow the default locale.
		   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		   Font cour10b = new Font(wtimes, 10, Font.BOLD);
		   
		   Table zagtable2 = getTable();
		   zagtable2.setOffset(0f);
		   Cell celz2 = null;
		   // Label, a blank cell spanning the three middle columns and the amount fill the five
		   // columns, all with a line above.
		   celz2 = new Cell(new Phrase(s_naziv, cour10b));
		   celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		   celz2.setBorder(Rectangle.TOP);
		   zagtable2.addCell(celz2);
		   celz2 = new Cell(new Phrase("", cour10b));
		   celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		   celz2.setColspan(3);
		   celz2.setBorder(Rectangle.TOP);
		   zagtable2.addCell(celz2);
		   celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
		   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   celz2.setBorder(Rectangle.TOP);
		   zagtable2.addCell(celz2);

		   // The 15-point margin keeps a total from landing at the very bottom; on overflow the
		   // page breaks and the title repeats first.
		   if (!writer.fitsPage(zagtable2,15f))
			{
			   document.newPage();
			   PageHead();	
			}
		   
		   document.add(zagtable2);
		
		}
		catch( Exception e ) {
			
			e.printStackTrace();
		}		
		
		s_suma = 0;
		s_naziv = "";
	}
	
	/**
	 * Prints one allowance row: code and name over two columns, two blank columns, and the amount
	 * in the last.
	 */
	private void ispis_primici(String w_naziv, double w_iznos, int w_sifnak) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Cell cell = null;

			Table datatable = null;
						
			datatable = getTable();
			// The negative offset pulls the row up against the table above.
			datatable.setOffset(-5f);

			cell = new Cell(new Phrase(w_sifnak + " " + w_naziv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable,5f))
			{
			   document.newPage();
			   PageHead();	
			}
			
			document.add(datatable);

		} catch (Exception e) {
			// Errors are printed and only this row is lost; the report continues.
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds an empty full-width row as a gap after each unit.
	 */
	private void ispis_prazni_red()
	{
		
		try
		{ 
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   Font cour08 = new Font(wtimes, 8, Font.NORMAL);
		   

		   Table zagtable2 = getTable();
		   zagtable2.setOffset(0f);
		   Cell celz2 = null;
		   celz2 = new Cell(new Phrase("", cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		   celz2.setColspan(5);
		   zagtable2.addCell(celz2);		       

		   
		   if (!writer.fitsPage(zagtable2,15f))
			{
		        document.newPage();
				PageHead();	
			}
	
		   document.add(zagtable2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
