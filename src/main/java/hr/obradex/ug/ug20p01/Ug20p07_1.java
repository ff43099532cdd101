/*
 * Builds an A4 PDF that lists gross pay (sum of t2.brutizn) per organisational unit owner for one
 * company, a range of processing numbers and a range of unit codes, with one row per unit and a
 * bold total row at the end. main takes positional arguments and IniXml settings, opens the PDF in
 * a temp file, calls Report0, closes the document and connection, and hands the file path to
 * Fun.run. Report0 connects to the database and draws the logo. It then fills the shared w_ fields
 * through the small query helpers before the writing helpers read them: the period must be read
 * before PageHead prints it. Every writing helper adds to the static document and writer, and a
 * page break inside a row writer repeats the title and column header.
 */
package hr.obradex.ug.ug20p01;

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

public class Ug20p07_1 {

	/**
	 * Static, so shared by every instance; all writing helpers add to whichever document main
	 * opened last.
	 */
	static Document document 		= null;
	static PdfWriter writer;
	
	public String databaseDirectory = "";
	public String sNameOfPdf 		= "";
	public String acrobatpath 		= "";
	public String pdfDirectory 		= "";
	
	public String dbDriver 		= "";
	public String dbUrl 		= "";
	public String dbUser 		= "";
	public String dbPassword 	= "";
	
	public String logoFile 		= "";
	public String logoX 		= "";
	public String logoY 		= "";
	public String logoposX 		= "";
	public String logoposY 		= "";
	public String logoposXr 	= "";
	public String logoposYr 	= "";
	public String logoOfset 	= "";
	public String fontpath 		= "";
	
	/**
	 * Parsed from logoOfset in main and used as the space before the title table on the first
	 * page.
	 */
	public float F_logoOfset = 0;
	
	public Connection con;

	// Podaci koje unosi operater

	public String naziv_liste 	= "Rekapitulacija bruta po OJ";
	public String w_poduzece 	= "0";
	public String w_nivo 		= "0";
	public String w_skladiste 	= "0";
	public String w_trgovina 	= "0";
	public String w_godina 		= "0";
	public String w_status 		= "0";
	public String w_operater 	= "0";

	// Ostali parametri
	public int brojac_sifnak = 0;
	/**
	 * True only until the first PageHead call, which is the first-page heading.
	 */
	private boolean prvi_prolaz = true;

	/**
	 * Never reassigned in this class, so every heading after the first gets the -50 offset in
	 * PageHead.
	 */
	private String wskok 			= "0"; 

	/**
	 * Set from args[8] and args[9] as the processing number range; the lower bound alone also
	 * picks the period shown in the title.
	 */
	private String wbrobradod  		= "0";
	private String wbrobraddo  		= "0";
	
	/**
	 * Set from args[10] and args[11] and compared against t3.vlasnik in the main query.
	 */
	private String wsifojod 		= "0";
	private String wsifojdo 		= "0";

	/**
	 * Filled by Procitaj_Period; they stay 0 when no period row is found, giving a title of "Plaća
	 * za 0/ 0".
	 */
	int w_godobr 			= 0;
	int w_mjeobr 			= 0;
	
	int w_sifram 			= 0;
	/**
	 * Current unit code from the result row; Podaci_oj reads it as its lookup key.
	 */
	int w_sifoj 			= 0;
	double w_kodbi 			= 0;

	String w_prezime 		= "";
	String w_ime 			= "";
	/**
	 * Set by Podaci_oj and not cleared between rows, so a unit with no torgjed row shows the name
	 * left from the previous unit.
	 */
	String w_nazram 		= "";
	int w_brbod 			= 0;
	String w_ziro 			= "";

	/**
	  * Cita postavke, kreira PDF i pokrece ispis rekapitulacije.
	  * @param args parametri obrade
 	*/
	public void main(String[] args) {

		// Only args 0 to 6 are read here; Report0 reads them again together with args 8 to 11.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Loads settings into IniXml.opcije; a failure is only printed, and execution continues to
		// the reads below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Initial name; it is replaced below when the temp file is created, because createTempFile
		// appends a generated part to the prefix so that repeated runs do not overwrite each
		// other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// kreira temp fajl u pdf direktoriju
	    File pdffile3 = new File(pdfDirectory); 
        File pdffile1 = new File(naziv_liste); 
          try 
	        {
	        	
	        pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3); 
	        sNameOfPdf =  pdffile1.getCanonicalPath();
	        }
	    catch (Exception  sqle)
	        {
	        sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	        }
	    
	    logoFile 		= IniXml.opcije.get("logoFile", "N/A");
		logoX 	 		= IniXml.opcije.get("logoX", "N/A"); 		
		logoY 	 		= IniXml.opcije.get("logoY", "N/A");
		logoposX 	 	= IniXml.opcije.get("logoposX", "N/A");
		logoposY 	 	= IniXml.opcije.get("logoposY", "N/A");
		logoposXr 	 	= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr 	 	= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset 	 	= IniXml.opcije.get("logoOfset", "N/A");
		fontpath 		= IniXml.opcije.get("fontpath", "N/A");
    	
		// This parse sits outside any try, so a missing or non-numeric logoOfset throws out of
		// main before any document is created.
		F_logoOfset =  Float.parseFloat(logoOfset);
		
		// Report Initialization	 	
		try {			
			// A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			
			// The writer is bound to the document before open so that the page event handler and
			// the direct content take effect from the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// page event handler
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

			// eventhandler and report.
			writer.setPageEvent(events);

			// Core Info
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			// Must come before Report0, which draws on the direct content and adds tables to the
			// open document.
			document.open();

			// Report ispis.
			Report0(args);

			// Close
			document.close();
			
			// A close failure is only printed, so the file is still passed to Fun.run.
			try {
	    		
	        	con.close();
	        }
			catch (Exception  sqle)
	        {
	        sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	        }

			// Fun.run receives the finished PDF path as its only argument.
			String[] ppp = { sNameOfPdf };
			hr.obradex.util.Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	} // main



	/**
	 *  Obrada dokumenta.
	 */
	private void Report0(String[] args) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// args[7] is skipped here; the caller must pass at least 12 arguments, or an
			// ArrayIndexOutOfBoundsException is thrown and passed on below, and no report is
			// opened.
			wbrobradod = args[8];
			wbrobraddo = args[9];
			wsifojod = args[10];
			wsifojdo = args[11];

			
			// w_bruto holds the current unit's sum and s_bruto the running total; with no result
			// rows the total row prints 0.00.
			double w_bruto = 0;
			double s_bruto = 0;
			
			String s_naziv = "";
			String w_naziv  = "";

			String strsql = "";

			try {
	    		
	        	String databaseDriverName = dbDriver;
	        	Class.forName(databaseDriverName).newInstance();
	        	// If this fails, con stays null, and the first prepareStatement later throws; that
	        	// exception is passed on by Report0's outer handler, so no report is
	        	// opened.
	        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        	
	        } catch (Exception  sqle)
	        {
	        sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	        }		

			// Direct content places the logo at absolute page coordinates, outside the flow of
			// tables.
			PdfContentByte cb 			= writer.getDirectContent();
		    
		    // These defaults apply when a parse fails. The parses run in order, so values parsed
		    // before the failing one are kept; for example, logoY = "N/A" keeps the configured
		    // width but uses height 50 and position 400, 790.
		    float logoScaleW 	= 100;
	    	float logoScaleH 	= 50;
	    	float logoPlaceX 	= 400;
	    	float logoPlaceY 	= 790;
	    	
		    try {	    		
		    	logoScaleW 	= Float.parseFloat(logoX);
		    	logoScaleH 	= Float.parseFloat(logoY);
		    	logoPlaceX 	= Float.parseFloat(logoposX);
		    	logoPlaceY 	= Float.parseFloat(logoposY);
		    }
		    catch (Exception e){    	
	    		e.printStackTrace();	    	
		    }
		    
			// Image.getInstance throws when logoFile cannot be read; Report0 then rethrows and no
			// rows are written.
			Image jpeg = Image.getInstance(logoFile);			
			// Scales while keeping the aspect ratio inside the box: a 200x100 image fits a 100x50
			// box at 100x50, and a 200x200 image at 50x50.
			jpeg.scaleToFit(logoScaleW, logoScaleH);
			// The matrix (width, 0, 0, height, x, y) draws the scaled image with its lower-left
			// corner at logoPlaceX, logoPlaceY.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight(), logoPlaceX, logoPlaceY); 
			
			// The period is read before PageHead because the title prints w_mjeobr and w_godobr.
			Procitaj_Period();
			Ziro_racun();
			
			PageHead();
			
			/********************************************
			 *                ISPIS STAVKI
			 *******************************************/

			strsql = "select       distinct(t3.vlasnik),      " +
			         " sum (t2.brutizn)  as iznos  " +
					 " from tradniko_ug t1 " + 
					 " left join tradsat_ug t2 on " + 
					 "                      t1.poduzece  = t2.poduzece and " + 
					 "                      t1.sifrad    = t2.sifrad  " +
					 "                  left join torgjed  t3 on " +
					 "                     t1.poduzece  = t3.poduzece and " +
					 "                     t1.mjezad    = t3.siforgj  " +
					 "                  left join tvrsat_ug  t4 on " +
					 "                     t1.poduzece  = t4.poduzece and " +
					 "                     t2.sifvrsat  = t4.sifvrsat " +
					 " where t1.poduzece =  ? " + 
					 "      and t2.brobrad between ? " +
					 " and ? " +
					 "      and t3.vlasnik  between ? and ? " + 
					 "      and t4.vrstsat <> 2 " +  
					 " group by t3.vlasnik " +
					 " order by  t3.vlasnik";			 
					 
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			stmt.setString(4, wsifojod);
			stmt.setString(5, wsifojdo);
		    ResultSet rs = stmt.executeQuery();
	  		
			while (rs.next()) {

				     // Column 1 is t3.vlasnik, read as an int and then looked up by Podaci_oj as
				     // siforgj.
				     w_sifoj = Fun.myGetInt(rs, 1);
				     
				     Podaci_oj();
				     w_naziv = w_nazram; 

				     w_bruto 		= Fun.myGetDouble(rs, "iznos"); 
				     
				     ispis_primici(w_sifoj, w_naziv, w_bruto );
				     
				     // The total is summed in Java from the per-unit values as they are printed.
				     s_bruto = s_bruto + w_bruto;
												     
			} 

			s_naziv = "UKUPNO : "; 
			ispis_ukupno_bruto_p( s_bruto, s_naziv);
			
			ispis_prazni_red();
						
			rs.close();			
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	} 
	


	
	/**
	 * Parametri tabele
	 */
	private Table getTable() throws BadElementException,
			DocumentException {
		// Three columns with relative widths 15:65:30 over 110 units, about 13.6%, 59.1% and 27.3%
		// of the full text width, since setWidth(100) is a percentage.
		Table datatable = new Table(3);
		datatable.setPadding(0);
	    datatable.setSpacing(2.5f);
	    float[] headerwidths = {15,65,30};

	    	datatable.setWidths(headerwidths);
	    	datatable.setWidth(100);
	    	datatable.setAutoFillEmptyCells(true);
	    	datatable.setBorderWidth(0);
	    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    	datatable.setDefaultRowspan(1);
	    	
	    	return datatable;
	    }

	/**
	 * Parametri tabele
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// A single full-width column for the centred title; its offset is the space left above it.
		Table datatable = new Table(1);
		datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	    float[] headerwidths = {100};
	    	datatable.setWidths(headerwidths);
	    	datatable.setWidth(100);
	    	datatable.setAutoFillEmptyCells(true);
	    	datatable.setBorderWidth(0);
	    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    	datatable.setDefaultRowspan(1);
	    	return datatable;
	    }
	
	
	private void PageHead() {
	      	
		try {
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);
      	
				Table tablenaslov = getTableNaslov();
			
				// The first call keeps the F_logoOfset offset; every later call, made after a page
				// break, pulls the title up by 50 points.
				if ( !prvi_prolaz && !wskok.equals("1"))
				{
				tablenaslov.setOffset(- 50);
				}
				prvi_prolaz = false;
	        
				// Month and year are printed as plain integers separated by "/ ".
				Cell cellnaslov = new Cell(new Phrase("Pla\u0107a za " + w_mjeobr + "/ " + w_godobr, cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);  
	
				document.add(tablenaslov);
				
				// The column header follows the title, so every page started by a row writer gets
				// both.
				ispis_zaglavlja_1();  // ispis zaglavlja kolona
				
		} catch (Exception e) {
		e.printStackTrace(); }
	}
	
	
	/**************************************
	 *   ispis_zaglavlja_1----zag
	 **************************************/
	
	private void ispis_zaglavlja_1() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			
			Table zagtable1 = getTable();		    
			// Leaves 5 points above the header row.
			zagtable1.setOffset(5);
			Cell cellz  = null;
			
			cellz = new Cell(new Phrase("ŠIFRA",cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);                                 

			cellz = new Cell(new Phrase("NAZIV OJ",cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);                                                                  

			cellz = new Cell(new Phrase("BRUTO",cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);                                                      

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**************************************
	 *   Procitaj period 
	 **************************************/
	
	private void Procitaj_Period() {

		try {
			// Only the starting processing number selects the period; if several rows match, the
			// first one returned is used.
			String sql = " select  mjeobr ,          godobr " + "  from  tparmobr_ug " + " where poduzece = ? "
					+ "  and brobrad =  ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobradod);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception  sqle)
        {
        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
        }
	}

	/**************************************
	 *  Ziro_racun
	 **************************************/
	
	private void Ziro_racun() {

		try {
			// Reads the account with the fixed sifzir 1 for the company; only the first row
			// returned is used.
			String sql = " select  zirovl " + "  from  tmatvir " + " where poduzece = ? "
					+ "  and sifzir = 1 "; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_ziro = Fun.myGetString(rs, "zirovl");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception  sqle)
        {
        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
        }
	}



	/**************************************
	 *  Podaci_oj
	 **************************************/

	private void Podaci_oj() {

		try {
			// Runs once per result row of the main query, preparing a new statement each time.
			String sql = "select  nazorgj  " +
					" from torgjed " +
					" where poduzece  = ? " + 
					" and siforgj = ? ";
	
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifoj);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
			
				
				w_nazram  = Fun.myGetString(rs, "nazorgj");
				
			}
			rs.close();
			stmt.close();

		} catch (Exception  sqle)
        {
        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
        }
	}

	

	/**************************************
	 *  Ukupno bruto
	 **************************************/

	private void ispis_ukupno_bruto_p( double s_suma, String s_naziv) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			// The pattern groups thousands and keeps two decimals, so 1234567.5 becomes
			// 1,234,567.50; the separators follow the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;


			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			// fitsPage checks whether the table fits in the space left on the page after a
			// 15-point margin; if not, the page is broken and the heading is repeated before the
			// total.
			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead();
			}

			document.add(zagtable2);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
			s_suma 		= 0;
			s_naziv 	= "";
						


	}

	
	private void ispis_primici(int w_sifoj, String w_naziv, double w_iznos1 ) {

		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 10, Font.NORMAL);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			// The negative offset pulls each one-row table 5 points up toward the previous one,
			// closing the gap between rows.
			datatable.setOffset(-5);

			cell = new Cell(new Phrase(""+w_sifoj, cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell); 

			
			cell = new Cell(new Phrase(w_naziv, cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell); 
						
			cell = new Cell(new Phrase(fiznos.format(w_iznos1), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell); 
			
			
			// Row tables use a smaller 5-point margin than the total and spacer rows.
			if (!writer.fitsPage(datatable, 5)) {    
				document.newPage();	
				PageHead();
							
			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	

	private void ispis_prazni_red() {


		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour06 = new Font(wtimes, 6, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;

		
				
				// One empty cell spanning all three columns, in 6-point type, adds a thin blank
				// line after the total.
				celz2 = new Cell(new Phrase("", cour06));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				celz2.setColspan(3);
				zagtable2.addCell(celz2);

				
			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead();
			}

			document.add(zagtable2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

}
