/*
 * Builds a PDF report of worked hours per level-30 organisational unit for a company and a range
 * of payroll runs, and then passes the file to Fun.run. main reads the connection, output and logo
 * settings from IniXml, opens an A4 document on the shared static writer and calls Report0.
 * Report0 opens the JDBC connection and draws the logo once. It then runs one grouped query and
 * calls Procitaj_Period for the header data. It writes PageHead, then one table row per unit, and
 * finally the grand totals from ispis_ukupno. Whenever a row will not fit, a new page is started
 * and PageHead is repeated. main closes the document and the connection after Report0 returns.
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

public class Od20p32_1 {
	
	/**
	 * Static, so every instance shares them. main must assign both before Report0, PageHead or
	 * ispis_ukupno runs, because those methods add to and measure against them.
	 */
	static Document document = null;
    static PdfWriter writer;
	
	/**
	 * Filled from IniXml in main. Any key absent from the configuration holds the literal "N/A".
	 */
	public String  databaseDirectory  = "";
	public  String  sNameOfPdf ="";
	public  String  acrobatpath ="";
	public  String  pdfDirectory ="";
	public  String  dbDriver ="";
	public  String  dbUrl    ="";
	public  String  dbUser ="";
	public  String dbPassword ="";

	public  String  logoFile ="";
	public  String  logoX ="";
	public  String  logoY ="";
	public  String  logoposX ="";
	public  String  logoposY ="";
	
	public  String  logoposXr ="";
	public  String  logoposYr ="";

	public  String  logoOfset ="";
	public  String fontpath ="";
	/**
	 * Parsed from logoOfset in main. It is used as the title table's offset on the first page, so
	 * the title is pushed down below the logo.
	 */
	public float F_logoOfset = 0f;

	/**
	 * Opened in Report0 and closed in main after the document is closed. Procitaj_Period reuses
	 * it, so it must run after Report0 has connected.
	 */
	public Connection con;
	
	public String naziv_liste = "Rek. odrađenih sati za nivo 30";
	
	/**
	 * Copied from the command-line arguments by main, and again by Report0. Only w_poduzece is
	 * bound into the queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Counts the unit rows printed by Report0.
	 */
	public int brojac_vrsat = 0;
	
	/**
	 * True until PageHead runs once. It chooses between the configured title offset and the
	 * tighter offset used on later pages.
	 */
	private boolean prvi_prolaz = true;
	private String wskok = "0";
	/**
	 * Lower and upper payroll-run numbers, taken from args[8] and args[9]. Both bound the main
	 * query, and only the lower one selects the period row in Procitaj_Period.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	
	int w_godobr = 0;
	int w_godobr1 = 0;
	int w_mjeobr = 0;
	int w_brojrad = 0;
	int w_fondsat = 0;
	String w_nazobr = "";
	String w_nazorgj = "";
	int w_mjezad = 0;

	/**
	 * The w_ values hold the current unit's sums for the six hour categories. The t_ values
	 * accumulate them for the SVEUKUPNO row.
	 */
	double w_brsat1 = 0d;
	double s_brsat1 = 0d;
	double t_brsat1 = 0d;
	double w_brsat2 = 0d;
	double s_brsat2 = 0d;
	double t_brsat2 = 0d;
	double w_brsat3 = 0d;
	double s_brsat3 = 0d;
	double t_brsat3 = 0d;
	double w_brsat4 = 0d;
	double s_brsat4 = 0d;
	double t_brsat4 = 0d;
	double w_brsat5 = 0d;
	double s_brsat5 = 0d;
	double t_brsat5 = 0d;
	double w_brsat6 = 0d;
	double s_brsat6 = 0d;
	double t_brsat6 = 0d;
	

	/**
	 * Expects at least ten arguments, because Report0 reads args[9]. Indexes 0 to 6 set the filter
	 * fields here.
	 */
	public void main(String[] args)  {
		
		        w_poduzece = args[0];
		        w_nivo = args[1];
		        w_skladiste = args[2];
		        w_trgovina = args[3];
		        w_godina = args[4];
		        w_status = args[5];
		        w_operater = args[6];
	
		// READ DATA FROM INI FILE
				try {
					// Loads the settings that the IniXml.opcije lookups below read from. A load
					// failure is only printed, and every lookup then falls back to "N/A".
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				databaseDirectory = IniXml.opcije.get("databaseDirectory",
						"N/A");
				pdfDirectory  = IniXml.opcije.get("pdfDirectory",
				"N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath",
				"N/A");
				dbDriver = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				dbUser = IniXml.opcije.get("dbUser", "N/A");
				dbPassword = IniXml.opcije.get("dbPassword", "N/A");
				
				// Fallback path, used only if creating the temporary file fails.
				sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
				File  pdfDirFile  = new File(pdfDirectory);;
				File  pdfFile  = new File(naziv_liste);;
               try {
            	                       // createTempFile adds a unique string between the report
            	                       // name and ".pdf", so each run writes a new file instead of
            	                       // overwriting the last one. The canonical path of that file
            	                       // replaces the fallback.
            	                       pdfFile  = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
            	                       sNameOfPdf = pdfFile.getCanonicalPath();	 
            		 
            	    } catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}


               logoFile = IniXml.opcije.get("logoFile",
				           "N/A");
               logoX = IniXml.opcije.get("logoX",
				           "N/A");
               logoY = IniXml.opcije.get("logoY",
				           "N/A");
               logoposX = IniXml.opcije.get("logoposX",
				           "N/A");
               logoposY = IniXml.opcije.get("logoposY",
				           "N/A");
               logoposXr = IniXml.opcije.get("logoposXr",
				           "N/A");
               logoposYr = IniXml.opcije.get("logoposYr",
				           "N/A");
               logoOfset = IniXml.opcije.get("logoOfset",
				           "N/A");
               fontpath = IniXml.opcije.get("fontpath",
				           "N/A");
			   
				// Unlike the logo sizes in Report0, this parse has no guard. A non-numeric value
				// throws here, before any document is opened.
				F_logoOfset = Float.parseFloat(logoOfset);
				
				
				// OPEN AN OUTPUT STREAM FOR THE PDF FILE
				try {
				   // A4 with 26-point left and right margins and 25-point top and bottom margins.
				   document = new Document(PageSize.A4, 26, 26, 25, 25);
					writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
					Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
					// The event handler is attached before open(), so it applies from the first
					// page.
					writer.setPageEvent(events);
					document.addAuthor("Sample Soft Ltd.");
					document.addCreator("Od.java ver. 1.00");
					document.addSubject("Rek. odrađenih sati");
					// OPEN THE DOCUMENT
					document.open();

					// All page content is produced inside Report0. The document must stay open
					// until it returns.
					Report0(args);

					// CLOSE THE DOCUMENT
					document.close();
					
					try {
						// Closed only after document.close(). Any failure is printed and does not
						// stop the hand-off below.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					
					
					String[] ppp = { sNameOfPdf };				
					 // Passes the finished PDF's path to Fun.run as a one-element array.
					 Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	/**
	 * Reads both payroll-run bounds from the arguments and connects with the configured driver. It
	 * then draws the logo, queries the summed hours per unit and lays out one 11-column row per
	 * unit, with a page-break check before each row is added.
	 */
	private void Report0(String[] args)  {
		try {

			w_poduzece = args[0];
	        w_nivo = args[1];
	        w_skladiste = args[2];
	        w_trgovina = args[3];
	        w_godina = args[4];
	        w_status = args[5];
	        w_operater = args[6];
	        wbrobradod = args[8];
	        wbrobraddo = args[9];
	        

			String strsql = ""; 
			
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class so that DriverManager can find it for
				// dbUrl.
				Class.forName(  databaseDriverName ).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
			// CP1250 encoding lets the embedded font show the Croatian letters in names and
			// labels.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,  BaseFont.EMBEDDED);
			// Two decimals with grouping, so 1234.5 prints as 1,234.50 with English locale
			// symbols.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// ///////// definiram fontove ////
			
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			
			
			
			PdfContentByte cb = writer.getDirectContent();
			
			
			// Default logo box and position, in points from the bottom-left corner of the page.
			float logoWidth = 100f;
			float logoHeight = 50f;
			float posX = 400f;
			float posY = 790f;
			
		
			// The values are parsed one at a time. If logoY fails after logoX succeeded, the width
			// comes from the configuration while the height stays at 50.
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				posX = Float.parseFloat(logoposX);
				posY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			
            // Drawn once, on the direct content of the first page only. The image is scaled to fit
            // the box while keeping its aspect ratio.
            Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth,logoHeight);
			cb.addImage(jpeg,
					jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					posX, posY);
			
			
			

		
			// Each employee's mjezad is a level-50 unit. Its vlasnik leads to a level-40 unit,
			// whose vlasnik leads to the level-30 unit that rows are grouped by. Hours are summed
			// per category code: 1 into brsat1, 2 into brsat2, 30 into brsat3, 40 into brsat4, 10
			// into brsat5, and 3 or 4 into brsat6. The WHERE conditions on t2 and t4 keep only
			// employees with matching hour rows.
			strsql = 
			"select t6.siforgj" +
			         " , t6.nazorgj" +
			         " , sum(case when t4.szpr = 1 then t2.brsat else 0 end ) as brsat1" +   
			         " , sum(case when t4.szpr = 2 then t2.brsat else 0 end ) as brsat2" + 
			         " , sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as brsat3" +
			         " , sum(case when t4.szpr = 40 then t2.brsat else 0 end ) as brsat4" + 
			         " , sum(case when t4.szpr = 10 then t2.brsat else 0 end ) as brsat5" +  
			         " , sum(case when (t4.szpr = 3 or t4.szpr = 4) then t2.brsat else 0 end ) as brsat6" +   
			          
			
			"  from tradniko t1" +
			
			" left join tradsat t2 on" +
			"   t1.poduzece  = t2.poduzece and" +
			"   t1.sifrad   = t2.sifrad" +
				 
            " left join torgjed     t3 on" +
            "   t1.poduzece  = t3.poduzece and" +
			"   t1.mjezad    = t3.siforgj  and" +
			"   t3.nivoorg = 50" + 

		    " left join tvrsat      t4 on" +
		    "   t1.poduzece  = t4.poduzece and" +
            "   t2.sifvrsat  = t4.sifvrsat" +
            
            " left join torgjed     t5 on" +
            "  t1.poduzece  = t5.poduzece and" +
            "   t5.siforgj    = t3.vlasnik  and" +
            "   t5.nivoorg = 40" + 

            " left join torgjed     t6 on " + 
            "  t1.poduzece  = t6.poduzece and" +
            "   t6.siforgj    = t5.vlasnik  and" +
            "   t6.nivoorg = 30" + 

            

			" where t1.poduzece  = ?" +
			"       and t4.szpr in (1,2,3,4,10,30,40)" +
			"       and t2.brobrad  between ? and ?" + 
			
			" group by  t6.siforgj" + 
			              " , t6.nazorgj" +
			              
			
		    " order by t6.siforgj ";

			
			// The company and both run numbers are bound as strings, in the order the placeholders
			// appear.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			ResultSet rs = stmt.executeQuery();
			
			
			
			 // Must run before PageHead, because the header prints w_mjeobr and w_fondsat.
			 Procitaj_Period();
			
			 PageHead(args);
				
			// Rows arrive sorted by siforgj from the ORDER BY clause.
			while (rs.next()) { 

				
				w_mjezad = Fun.myGetInt(rs, "siforgj");
				w_nazorgj = Fun.myGetString(rs, "nazorgj");
				w_brsat1 = Fun.myGetDouble(rs, "brsat1");
				w_brsat2 = Fun.myGetDouble(rs, "brsat2");
				w_brsat3 = Fun.myGetDouble(rs, "brsat3");
				w_brsat4 = Fun.myGetDouble(rs, "brsat4");
				w_brsat5 = Fun.myGetDouble(rs, "brsat5");
				w_brsat6 = Fun.myGetDouble(rs, "brsat6");
				
				
				brojac_vrsat =  brojac_vrsat + 1;
				
				// Totals are added before the row is laid out, so the SVEUKUPNO row equals the sum
				// of every printed unit row.
				t_brsat1 = t_brsat1 + w_brsat1;
				t_brsat2 = t_brsat2 + w_brsat2;
				t_brsat3 = t_brsat3 + w_brsat3;
				t_brsat4 = t_brsat4 + w_brsat4;
				t_brsat5 = t_brsat5 + w_brsat5;
				t_brsat6 = t_brsat6 + w_brsat6;

				Table  zagtable2 = getTable();
			    zagtable2.setOffset(0f);
			    Cell celz2 = null;
				
			    
			    
				// The unit code and name span the first three columns, which are 4+4+30 of the 110
				// width units.
				celz2 = new Cell(new Phrase(" " + w_mjezad + "  " + w_nazorgj, cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				celz2.setBorder(Rectangle.BOTTOM);
				celz2.setColspan(3);
				zagtable2.addCell(celz2);
				
				// The order of the cells must match the headings in PageHead. Here, brsat1 is
				// shown under Redovni, brsat4 under Preraspod. and brsat2 under državni praznici.
				celz2 = new Cell(new Phrase(fiznos.format(w_brsat1), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				celz2 = new Cell(new Phrase(fiznos.format(w_brsat4), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				celz2 = new Cell(new Phrase(fiznos.format(w_brsat2), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				// Total hours worked is categories 1, 40 and 2 added together. For example, 160 +
				// 12 + 8 gives 180.00.
				celz2 = new Cell(new Phrase(fiznos.format(w_brsat1 + w_brsat4 + w_brsat2), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				celz2 = new Cell(new Phrase(fiznos.format(w_brsat5), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				celz2 = new Cell(new Phrase(fiznos.format(w_brsat6), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				
				
                // Category 30 goes under Iskorišteni sati.
                celz2 = new Cell(new Phrase(fiznos.format(w_brsat3), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				// Surplus or shortfall is category 40 minus category 30. With 12 and 5, this
				// prints 7.00, and a larger category 30 gives a negative value.
				celz2 = new Cell(new Phrase(fiznos.format(w_brsat4 - w_brsat3), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				
				
				// Provjera je li tabela se moze pristampati na kraju lista ako ne onda prelazi na sljedeci list
				if  (writer.fitsPage(zagtable2,15f) != true) {document.newPage(); PageHead(args);}
				// Added only after the fitsPage check, so a row that needs a new page starts under
				// the repeated heading.
				document.add(zagtable2);
				
			}

			// Written even when the query returns no rows. In that case every total prints as
			// 0.00.
			ispis_ukupno(args);

			rs.close();
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Every data, heading and total row is built with this one layout, which keeps the columns
	 * aligned. The table is 105% of the available width, and empty cells are filled automatically.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		// Eleven relative widths that add up to 110. The wide third column holds most of the
		// spanned unit name.
		float[] headerwidths = { 4f, 4f, 30f, 9f, 9f, 9f, 9f, 9f, 9f, 9f, 9f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
    /**
     * One full-width column for the title lines. Its offset comes from the configured logo offset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

    /**
     * Writes the two-line title, the hour fund line and the column headings. It runs before the
     * first row and again after each page break, so every page starts with the same heading.
     */
    private void PageHead(String[] args){

         try {
        	 
        	 // The font is created on every call, because no font object is kept between calls.
        	 BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			 Font cour08b = new Font(wtimes, 8, Font.BOLD);
			 Font cour08 = new Font (wtimes, 8, Font.NORMAL);
			 Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			 Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);
			 Table  tablenaslov = getTableNaslov();
			 
			 // On the first call, the configured offset stays, so the title clears the logo. Later
			 // calls, unless wskok is "1", pull the title up to -5 points.
			 if (prvi_prolaz == true ||  wskok.equals("1")) {prvi_prolaz = false;}
		        else { tablenaslov.setOffset(-5f);}
			
			Cell cellnaslov = new Cell(new Phrase("Rekapitulacija odrađenih sati po radnim jedinicama\n za nivo 30", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
        	
        	
        	// Shows the month and hour fund read by Procitaj_Period. Both print as 0 when no
        	// period row was found.
        	cellnaslov = new Cell(new Phrase("Fond sati za  " + w_mjeobr + " mjesec : "  + w_fondsat, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);

        	document.add(tablenaslov);
        	
        	// The headings use the same 11-column table as the data rows, so each heading sits
        	// above its value column.
        	Table  zagtable1 = getTable();
			zagtable1.setOffset(5f);
			Cell cellz = null;
			
			
 		    cellz = new Cell(new Phrase("Šifra i naziv radne jedinice", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			
			// These headings must stay in the same order as the value cells in Report0 and
			// ispis_ukupno.
			cellz = new Cell(new Phrase("Redovni sati", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Preraspod.", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Rad na dane \ndržav. praz.", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Ukupno  \nodrađeni sati", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Godišnji\nodmor", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Bolovanja", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Iskorišteni\n sati", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Višak\n manjak sati", cour08b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);
			
        	 
        	 
         }   catch (Exception e) {
        	     e.printStackTrace();
         }
    }

    
    /**
     * Writes the grand-total row from the t_ accumulators. It uses the same column order and
     * derived sums as a unit row, but with borders on top and bottom.
     */
    private void ispis_ukupno(String[] args) {

      try {
           
    	   BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,  BaseFont.EMBEDDED);
		   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		// ///////// definiram fontove ////
		
		   Font cour08 = new Font(wtimes, 8, Font.NORMAL);
      
      
           Table  zagtable2 = getTable();
           zagtable2.setOffset(0f);
           Cell celz2 = null;
		
    

 	   	    // The label takes the three columns that hold the unit name in data rows.
 	   	    celz2 = new Cell(new Phrase("SVEUKUPNO : "  , cour08));
 		    celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
 		    celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
 		    celz2.setColspan(3);
 			zagtable2.addCell(celz2);
 			
 			
 			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat2), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1 + t_brsat4 + t_brsat2), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat5), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat6), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			
			
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat3), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			// The same category 40 minus category 30 difference as in the unit rows, applied to
			// the totals.
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4 - t_brsat3), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell(celz2);
 		
 		
 		// Provjera je li tabela se moze pristampati na kraju lista ako ne onda prelazi na sljedeci list
 		if  (writer.fitsPage(zagtable2,15f) != true) {
 			// PageHead is repeated on the new page, so the totals row also appears under column
 			// headings.
 			document.newPage();
 			PageHead(args);
 			}
 	    // Adds the totals row to the document after any page break above.
 	    document.add(zagtable2);
 		


      
      }   catch (Exception e) {
	     e.printStackTrace();
     }
    }

    
    /**
     * Loads the period data for the lower payroll run: the month, year, run name, hour fund and
     * the year taken from datobr. Only the first matching row is used. If nothing matches, the
     * fields keep their earlier values, which start at zero.
     */
    private void Procitaj_Period() {
	try {
		
		
		// extract(year from datobr) is returned as godina1, so Fun.myGetInt can read it by name.
		String sql = " select " +
		 " mjeobr " +
		 " , godobr " +
		 " , nazobr " +
		 " , fondsat " +
		 " , extract(year from datobr) as godina1 " +
		 
	     " from  tparmobr" +
	     " where poduzece = ?" +
	     "  and brobrad =  ?";
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			// Only the lower bound is used, so the header describes the first run in the range.
			stmt_read.setString(2, wbrobradod);
			ResultSet rs = stmt_read.executeQuery();
			
			if (rs.next()) { 
				
				w_mjeobr =  Fun.myGetInt(rs, "mjeobr");
				w_godobr =  Fun.myGetInt(rs, "godobr");
				w_fondsat =  Fun.myGetInt(rs, "fondsat");
				w_godobr1 =  Fun.myGetInt(rs,"godina1");
				w_nazobr =  Fun.myGetString(rs, "nazobr");
		    }
			
			rs.close();
			stmt_read.close();
			
				
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
  
	}
	
}
