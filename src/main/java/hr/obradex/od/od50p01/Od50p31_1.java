/*
 * Builds a PDF report that counts employees by qualification, split into women and men, with one
 * table row per qualification, a totals row and three 3D pie charts (all, women, men). main reads
 * settings from IniXml, creates a temporary PDF file, opens an iText document and calls Report0,
 * then closes the document and the connection and passes the file path to Fun.run. Report0 opens
 * the JDBC connection, draws the logo, runs one grouped query and writes rows, calling PageHead
 * whenever a page starts. Every method writes into the static document and writer, so main must
 * create and open them first. PageHead also reads and clears the prvi_prolaz field, so only its
 * first call keeps the configured title offset.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.NumberFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Settings from the config file and the report filters are held in instance fields, so main is
 * called on an instance and the helpers read these fields rather than taking parameters.
 */
public class Od50p31_1 {
		
	/**
	 * Static, so every instance shares one document and writer; main assigns both before any
	 * helper runs.
	 */
	static com.lowagie.text.Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser ="";
	public String dbPassword = "";
	public String  logoFile = "";
	public String  logoX = "";
	public String  logoY = "";
	
	public String  logoposX = "";
	public String logoposY = "";
	public String  logoposXr = "";
	public String logoposYr = "";
	public String  logoOfset = "";
	public String  fontpath = "";
	/**
	 * Parsed once in main from logoOfset and used by getTableNaslov as the default offset above
	 * each title table, which leaves room for the logo.
	 */
	public float F_logoOfset = 0.0f;
	
	/**
	 * Opened in Report0, reused by citaj_vlasnika for each lookup and closed by main after the
	 * document is closed.
	 */
	public Connection con;
	
	/**
	 * Used as the prefix of the temporary PDF file name, so it also appears in the name of every
	 * generated file.
	 */
	public String naziv_liste = "Struktura zaposlenika prema strucnoj spremi ";
	
    public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "0";
	public String w_tekst_uvjet = "";

	/**
	 * Read only by PageHead. Report0 declares a local variable with the same name for its own
	 * loop, so the two flags are independent.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Compared with "1" in PageHead to decide whether later title blocks keep the configured
	 * offset.
	 */
	private String wskok = "0";

    

	protected static final String sfArial = "resources/fonts/Arial.ttf"; //regular
	protected static final String sfArialbd = "resources/fonts/Arialbd.ttf"; //bold
	protected static final String sfArialbi = "resources/fonts/Arialbi.ttf"; //bold italic
	protected static final String sfAriali = "resources/fonts/Ariali.ttf";  //italic
	protected static final String sfArialuni = "resources/fonts/Arialuni.ttf"; //sve uni

	
	protected static final String sfTimes = "resources/fonts/Times.ttf"; //regular
	protected static final String sfTimesbd = "resources/fonts/Timesbd.ttf"; //bold
	protected static final String sfTimesbi = "resources/fonts/Timesbi.ttf"; //bold italic
	protected static final String sfTimesi = "resources/fonts/Timesi.ttf";  //italic

	protected static final String sfFontsDir = "c:/windows/fonts"; 

				
	

/******************************************************************/	
	public void main(String []args){
		
		// args must hold at least 11 entries: indices 0 to 6 are read here, and index 8 and index
		// 10 are read in PageHead and Report0.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2]; 
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];	
		w_operater = args[6];	
		
		/************** IniXML - read resources **********/
		try { 
			// A failure here is only printed. The get calls below pass "N/A" as the default value
			// for each key.
			IniXml.IniXml();
		} catch(Exception ep){
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  = IniXml.opcije.get("dbDriver","N/A");
		dbUrl  = IniXml.opcije.get("dbUrl","N/A");
		dbUser  = IniXml.opcije.get("dbUser","N/A");
		dbPassword  = IniXml.opcije.get("dbPassword","N/A");
		
		// This concatenated name is kept only if createTempFile fails. Otherwise the canonical
		// path of the temp file replaces it, and because createTempFile adds a unique part between
		// the prefix and ".pdf", each run writes a new file.
		sNameOfPdf = pdfDirectory +naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try { 
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle){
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
		fontpath = IniXml.opcije.get("fontpath","N/A");
		// This parse is outside any try block. A missing or non-numeric logoOfset ("N/A" included)
		// throws from main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with margins of 26 points on the left and right, 25 at the top and 25 at the
			// bottom.
			document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25); // left rigth top botton
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before open so the page events also apply to the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	        writer.setPageEvent(events);
	        
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rekapitulacija radnika prema str.spremi ");

            // Must come before Report0, because Report0 adds elements and draws on writer's direct
            // content, and both need an open document.
            document.open();

    		Report0(args);
    		// Report0 catches its own exceptions, so close still runs and writes whatever content
    		// was added before a failure.
    		document.close();
            
    		try { 
    			// con stays null if the connection in Report0 failed; the exception from that case
    			// is caught and printed here.
    			con.close();
    		}
    		catch(Exception sqle){
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		}
    		
    		String[] ppp = { sNameOfPdf };     			

    		// The path is passed only after close, so the file it names is complete.
    		Fun.run(ppp);             

		}
		catch(Exception e){
			e.printStackTrace();
		}


		
	} // Main

/****************************************************************************************************************************************/
	private void Report0(String[] args){
		
		try {	
			
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2]; 
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];	
			w_operater = args[6];	
			
			// Bound to to_date(?, 'dd-MM-yyyy') in the query, so it must use that pattern, for
			// example "31-12-2023". PageHead prints the same value.
			String w_datumdo = args[10];


			String strsql = "";

			
    		try { 
    			String databaseDriverName = dbDriver ; 
    			// If loading the driver or connecting fails, con stays null. prepareStatement
    			// below then throws into the outer catch, and the logo and nothing else are
    			// written to the page.
    			Class.forName(databaseDriverName).newInstance();		
    			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		}
    		catch(Exception sqle){
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		}
         
            // Cp1250 encoding with embedding, so Croatian letters such as ž and č in the table
            // text render from the configured font file.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
           
    		/***************************** logo  **********************/
    		PdfContentByte cb = writer.getDirectContent();
    		
    		// Defaults are a 100 by 50 point fit box at x 400, y 790, measured from the page's
    		// lower-left corner. Parsing stops at the first failure, so if logoposX is "N/A", a
    		// and b take their configured values while x and y stay 400 and 790.
    		float a=100,b=50,x=400,y=790;
    		try {
    			
    			a = Float.parseFloat(logoX);
    			b = Float.parseFloat(logoY);
    			x = Float.parseFloat(logoposX);
    			y = Float.parseFloat(logoposY);
    			
    		}

    		catch(Exception e){
    			e.printStackTrace();
    		}
    		Image jpeg = Image.getInstance(logoFile);
    		jpeg.scaleToFit(a, b);

    		// This matrix draws the image unrotated at its scaled size with its lower-left corner
    		// at (x, y). It is absolute content, so it does not move the position where tables are
    		// added.
    		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y);
    		/***************************** logo  **********************/
  
            
            
    		DefaultPieDataset torta_svi = new DefaultPieDataset();
    		DefaultPieDataset torta_z = new DefaultPieDataset();
    		DefaultPieDataset torta_m = new DefaultPieDataset();
    		// For each company and qualification code, counts rows with spol 'M' or 'm' as men and
    		// 'Ž' or 'ž' as women, so other spol values are counted in neither column. The query
    		// keeps only statusr other than 0 and datpr on or before the given date. The left join
    		// keeps codes without a tstrusp row, and the rows are ordered by code descending.
    		strsql = "select t1.poduzece  ,        t1.strucsp ,        t2.naziv  , " 
    	            + " sum(case when upper(t1.spol) = 'M' then 1 else 0 end) as muski , "
                    + " sum(case when ((t1.spol = 'Ž') or (t1.spol = 'ž')) then 1 else 0 end) as zenski "
                    + "  from tradniko t1 left join tstrusp t2 on "
    		        + "                                                                 t1.poduzece  = t2.poduzece and "
    		        + "                                      t1.strucsp    = t2.strucsp "
                    + "      where t1.poduzece  = ?"
    				+ " and t1.statusr <> 0 "
    				+ " and t1.datpr <= to_date(?,'dd-MM-yyyy') "

                    + " group by t1.poduzece, t1.strucsp,t2.naziv "
                    + " order by t1.strucsp desc";
    		
            PreparedStatement stmt = con.prepareStatement(strsql);
            // The company code string is bound as a NUMERIC value, so it must be a valid number.
            stmt.setObject(1, w_poduzece, Types.NUMERIC);
            stmt.setString(2, w_datumdo);

    		ResultSet rs = stmt.executeQuery();

    		int w_vlasnik = 0;
    		String w_naziv = "";
    		int w_muski = 0;
    		int w_zenski = 0;

    		// The _s totals are per unit and are printed by ispisi_kraja_sprema. The _ts totals
    		// add up across all units.
    		int w_muski_s = 0;
    		int w_zenski_s = 0;

    		int w_muski_ts = 0;
    		int w_zenski_ts = 0;

    		int w_ukupno = 0;

    		// header
    		PageHead(args);

    		Cell cell = null;
    		Table datatable = null;
    	
    		int old_vlasnik = 0;
    		// Shadows the field of the same name, so this flag controls only the unit grouping
    		// below and never affects PageHead.
    		boolean prvi_prolaz = true; 

    		
    		
    		while( rs.next()) {

    			
    			w_naziv = Fun.myGetString( rs, "naziv");
    			w_muski = Fun.myGetInt( rs, "muski");
    			w_zenski = Fun.myGetInt( rs, "zenski");
    			
    			
    			
    			// On a change of w_vlasnik, the first pass only writes the unit header. Later
    			// changes close the previous unit with its totals, start fresh pie datasets and a
    			// new page with a repeated header, and reset the unit totals.
    			if ( w_vlasnik != old_vlasnik ) {
    				
    				if (prvi_prolaz == true){
  				       	prvi_prolaz = false;
       				   	ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
    			   		old_vlasnik = w_vlasnik;
    				} 
    				else { 
    					ispisi_kraja_sprema(w_muski_s, w_zenski_s, args);
    					torta_svi = new DefaultPieDataset();
    					torta_z = new DefaultPieDataset();
    					torta_m = new DefaultPieDataset();
    					document.newPage();
    					PageHead(args);
    					
    					
    					ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
    					old_vlasnik = w_vlasnik;
    					w_ukupno = 0;
    					w_muski_s = 0;
    					w_zenski_s = 0;

    				}
    			}  // ako je novi vlasnik
    			
    			// Row total, for example 3 men and 5 women give 8 in the fourth column.
    			w_ukupno = w_muski + w_zenski;

    			w_muski_s += w_muski;
    			w_zenski_s += w_zenski;

    			w_muski_ts += w_muski;
    			w_zenski_ts += w_zenski;

    			
    			
    			// Each row is a separate table so fitsPage can check it alone. The fifth column
    			// gets no cell and is filled automatically because setAutoFillEmptyCells is on.
    			datatable = getTable();
    			datatable.setOffset(0.0f); 
    			
   			
    			//strucna sprema
   	    		cell = new Cell(new Phrase(w_naziv.trim(), cour10));
   	    		cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
   	    		datatable.addCell(cell);

   	    		cell = new Cell(new Phrase(""+w_zenski, cour10));
   	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
   	    		datatable.addCell(cell);
    			
   	    		cell = new Cell(new Phrase(""+w_muski, cour10));
   	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
   	    		datatable.addCell(cell);
    			
   	    		cell = new Cell(new Phrase(""+w_ukupno, cour10));
   	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
   	    		datatable.addCell(cell);
    			
   	    		
   	    		// Slices are keyed by the trimmed name. setValue on an existing key replaces the
   	    		// value, so two codes with the same name produce one slice holding the later row's
   	    		// count.
   	    		torta_svi.setValue(w_naziv.trim(), w_ukupno);
   	    		torta_z.setValue(w_naziv.trim(), w_zenski);
   	    		torta_m.setValue(w_naziv.trim(), w_muski);
   	    		
   	    		
   	    		// If the row does not fit with 15 points to spare, a new page starts with the
   	    		// repeated header, so a row never splits across pages.
   	    		if (writer.fitsPage(datatable, 15) == false) {
   	    			document.newPage();
    	    		PageHead(args);
    			}	
    			document.add(datatable);

   	    		
   	    		
    		} // while rs
    		
    		// Runs even when the query returns no rows, in which case the totals row shows 0, 0
    		// and 0.
    		ispisi_kraja_sprema(w_muski_s, w_zenski_s, args);
    		
    		rs.close();
    		stmt.close();

    		// Torta
    		JFreeChart chart = ChartFactory.createPieChart3D("Struktura zaposlenika prema stručnoj spremi"  , torta_svi, false, true, false);
    		JFreeChart chart_z = ChartFactory.createPieChart3D(Fun.Convert("Struktura zaposlenika prema stručnoj spremi - žene")  , torta_z, false, true, false);
    		JFreeChart chart_m = ChartFactory.createPieChart3D(Fun.Convert("Struktura zaposlenika prema stručnoj spremi - muškarci")  , torta_m, false, true, false);
    		 
    		 
    		PiePlot             plot = (PiePlot) chart.getPlot();
    		plot.setNoDataMessage("Nema podataka");
    		plot.setStartAngle(30);
    		plot.setBackgroundPaint(Color.white);
     		// Each label shows the section key and its percentage of the pie, so 8 out of 40
     		// employees is labelled "name = 20%". An empty dataset shows the no-data message
     		// instead.
     		plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}", NumberFormat.getNumberInstance(),  NumberFormat.getPercentInstance()));
    		
     		TextTitle title = chart.getTitle();
     		// embedChart maps this font name to Identity-H encoding, which lets the title's
     		// Croatian letters render inside the PDF.
     		title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN, 15));
    		// Drawn at absolute coordinates, measured from the page bottom, onto the page where
    		// the last table was added, or onto a new page when the table reaches into that area.
    		if (writer.getVerticalPosition(true) < 45 + 350)
    			document.newPage();
    		// The chart covers x 30 to 570 and y 45 to 395 on an A4 page that is 842 points tall,
    		// which is the lower part of the page.
    		embedChart(chart, 30, 45, 540, 350);
     
       		// The women's chart at y 440 fills 440 to 790 at the top of this new page, and the
       		// men's chart at y 45 fills the lower part of the same page.
       		document.newPage();
    		plot = (PiePlot) chart_z.getPlot();
    		plot.setNoDataMessage("Nema podataka");
    		plot.setStartAngle(30);
    		plot.setBackgroundPaint(Color.white);
     		plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}", NumberFormat.getNumberInstance(),  NumberFormat.getPercentInstance()));
     		 		 
     		title = chart_z.getTitle();
    		title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN, 15));
   		    		
      		embedChart(chart_z, 30, 440, 540, 350);
     
    		plot = (PiePlot) chart_m.getPlot();
    		plot.setNoDataMessage("Nema podataka");
    		plot.setStartAngle(30);
    		plot.setBackgroundPaint(Color.white);
     		plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}", NumberFormat.getNumberInstance(),  NumberFormat.getPercentInstance()));
    		
     		title = chart_m.getTitle();
    		title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN, 15));

      		embedChart(chart_m, 30, 45, 540, 350);
       		
    		
		}
			
		catch(Exception e){
			e.printStackTrace();
		}
	} 
	/*************************************************************************************/

	/*************************************************************************** Table ***/
	private Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException{

		Table datatable = null;

		datatable = new Table(5);
		// Column widths 15, 10, 10, 10 and 45 are relative shares: qualification, women, men,
		// total and an empty last column. The table is set to 105 percent of the available width,
		// with no borders by default.
		datatable.setPadding(0.0f); 
		datatable.setSpacing(2.5f);
		float[] headerwidths = {15,10,10,10,45};   // percentage
		datatable.setWidths(headerwidths);
       	datatable.setWidth(105); // percentage
       	datatable.setAutoFillEmptyCells(true); 
       	datatable.setBorderWidth(0.0f);
       	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       	datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/*************************************************************************** Table ***/
	private Table getTable1() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException{

		// Same layout as getTable. It is used only for the totals row, so its columns line up with
		// the data rows and the header.
		Table datatable = null;

		datatable = new Table(5);
		datatable.setPadding(0.0f); 
		datatable.setSpacing(2.5f);
		float[] headerwidths = {15,10,10,10,45};   // percentage
		datatable.setWidths(headerwidths);
       	datatable.setWidth(105); // percentage
       	datatable.setAutoFillEmptyCells(true); 
       	datatable.setBorderWidth(0.0f);
       	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       	datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/*************************************************************************** Naslov ***/
	private Table getTableNaslov() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException{

		// One borderless column across the full width. Its offset F_logoOfset is the space left
		// above the table; callers may override it afterward.
		Table datatable = null;
		
		datatable = new Table(1);     
		datatable.setPadding(1.0f); 
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
       	datatable.setWidth(100); // percentage
       	datatable.setAutoFillEmptyCells(true); 
       	datatable.setBorderWidth(0.0f);
       	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       	datatable.setDefaultRowspan(1);

		return datatable;
	}
	    									

	
	/*************************************************************************** /Naslov ***/

	/** ***************************************************************** PageHead ***/
	private void PageHead(String[] args){

		// Writes the page title, the optional "Aktivni radnici" subtitle, the date line and the
		// column header. It is called at the start and after every page break that the row or unit
		// checks cause. Fonts are created again on each call.
		try {
			
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour_naslov_b = new Font(wtimes,20, Font.BOLD);

    		// Naslov
            Table tablenaslov = getTableNaslov();
    		Cell cellnaslov = null;
    		
    		// The first call keeps the configured offset. Later calls pull the title to the page's top (offset 0)
    		// points unless wskok is "1". wskok is always "0" in this class.
    		if(!prvi_prolaz && !wskok.equals("1")){
    			tablenaslov.setOffset(0); 
			}
			else{
			    prvi_prolaz = false;
        	}


	    		cellnaslov = new Cell(new Phrase(("Struktura zaposlenika prema stručnoj spremi i po OJ " ) , cour_naslov_b));
	    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
	    		tablenaslov.addCell(cellnaslov);	
	    		document.add(tablenaslov);

    		tablenaslov = getTableNaslov();
    		// args[8] selects the subtitle; only the value "2" prints text.
    		String w_filter = args[8];
    		
            String w_datumdo_i = args[10];
    		// When args[8] is not "2", an empty subtitle cell is added here.
    		cellnaslov = new Cell(new Phrase("", cour12));
    		if  (w_filter.compareTo("2") == 0 )
    		    cellnaslov = new Cell(new Phrase(("Aktivni radnici") , cour12));
    		
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
    		tablenaslov.addCell(cellnaslov);
    		// A negative offset pulls this line up closer to the title above it.
    		tablenaslov.setOffset(-8);
    		document.add(tablenaslov);
    		
    		tablenaslov = getTableNaslov();
    		    		
    		cellnaslov = new Cell(new Phrase(("Radnici došli do " + w_datumdo_i) , cour12));
    		
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
    		tablenaslov.addCell(cellnaslov);
    		tablenaslov.setOffset(-8);
    		document.add(tablenaslov);
    		    		
    		
    	    
    		// zaglavlje napraviti
    		Table zagtable1 = getTable();
    		// Header table with a 5 point offset. Each cell has a bottom border, so the header is
    		// underlined across all five columns.
    		zagtable1.setOffset(5.0f); 
    		Cell cellz=null;
    		cellz = new Cell(new Phrase("Stručna sprema", cour10b));
    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
    		cellz.setBorder(Rectangle.BOTTOM);
    		zagtable1.addCell(cellz);
			
    		cellz = new Cell(new Phrase("Žena ", cour10b));
    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
    		cellz.setBorder(Rectangle.BOTTOM);
    		zagtable1.addCell(cellz);

    		cellz = new Cell(new Phrase("Muškaraca", cour10b));
    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
    		cellz.setBorder(Rectangle.BOTTOM);
    		zagtable1.addCell(cellz);

    		cellz = new Cell(new Phrase("Ukupno", cour10b));
    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
    		cellz.setBorder(Rectangle.BOTTOM);
    		zagtable1.addCell(cellz);
    		
    		// An empty fifth cell keeps the underline running across the full table width.
    		cellz = new Cell(new Phrase("", cour10b));
    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
    		cellz.setBorder(Rectangle.BOTTOM);
    		zagtable1.addCell(cellz);
      	    		
    		document.add(zagtable1);    		
			
		}
			catch(Exception e){
				e.printStackTrace();
			}

	}
	/*************************************************************************** PageHead ***/

	/*************************************************************************** ispisi_zaglavlje_novi_vlasnik ***/
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args){

		// Writes one row spanning all five columns with the unit code and the name that
		// citaj_vlasnika returns. If it does not fit, it starts a new page with the full header
		// first.
		try {
			
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
          

    		// zaglavlje napraviti - vlasnik
    		Table zagtable1 = getTable();
    		zagtable1.setOffset(5.0f); 
    		Cell cellz=null;
    		// For code 12 whose name is "A", the text is "Za organizacionu jedinicu : 12 A". When
    		// no name is found, the text ends with a space.
    		cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik),  cour12));
    		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cellz.setColspan(5);
    		zagtable1.addCell(cellz);
			
            if (writer.fitsPage(zagtable1, 15) == false) {
    			document.newPage();
	    		PageHead(args);
			}
            
            document.add(zagtable1);
      	    		
			
    		
		}
			catch(Exception e){
				e.printStackTrace();
			}
	}
	/*************************************************************************** ispisi_zaglavlje_novi_vlasnik ***/

	/*************************************************************************** ispisi_kraja_sprema ***/
	private void ispisi_kraja_sprema(int w_muski_s, int w_zenski_s, String[] args){
		
		// Totals are printed in the same order as the header columns: women, men, total. For
		// example, 3 men and 5 women print 5, 3 and 8.
		int w_ukupno_s = w_muski_s + w_zenski_s;

        try {
			
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
          

    		Table zagtable2 = getTable1();
    		zagtable2.setOffset(0.0f); 
    		Cell celz2=null;
    		celz2 = new Cell(new Phrase("Ukupno : ",  cour12));
    		celz2.setHorizontalAlignment(Element.ALIGN_CENTER) ;
    		// Top and bottom borders set the totals line apart from the data rows above it.
    		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		zagtable2.addCell(celz2);  		
    		

    		celz2 = new Cell(new Phrase("" + w_zenski_s,  cour12));
    		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
    		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		zagtable2.addCell(celz2);
    		
    		celz2 = new Cell(new Phrase("" + w_muski_s,  cour12));
    		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
    		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		zagtable2.addCell(celz2);
    		
    		celz2 = new Cell(new Phrase("" + w_ukupno_s,  cour12));
    		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
    		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		zagtable2.addCell(celz2);
    		
    		celz2 = new Cell(new Phrase("",  cour12));
    		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
    		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		zagtable2.addCell(celz2);
    		
            // Same 15 point fit check as data rows, so the totals row moves to a new page with the
            // header repeated instead of being split.
            if (writer.fitsPage(zagtable2, 15) == false) {
    			document.newPage();
	    		PageHead(args);
			}
            
            document.add(zagtable2);
      	    		
			
    		
		}
			catch(Exception e){
				e.printStackTrace();
			}
	}
	/*************************************************************************** /ispisi_kraja_sprema ***/

	/*************************************************************************** embedChart ***/
	private void embedChart(final JFreeChart chart, final int posX, final int posY, final int width, final int height) {
	    // Draws the chart through a Graphics2D into a template of width by height points and
	    // places it with its lower-left corner at (posX, posY) on the current page. Any failure
	    // prints only the message, and that chart is left out.
	    try {
	        final DefaultFontMapper mapper = new DefaultFontMapper();
	        // Fonts named by the chart are looked up in this directory, which is where the name
	        // "Arial Unicode MS" set on the titles is resolved.
	        mapper.insertDirectory("c:/windows/fonts");
            DefaultFontMapper.BaseFontParameters pp = mapper.getBaseFontParameters("Arial Unicode MS");
            // When the font is not found, pp is null and the encoding is left unchanged.
            if (pp != null) pp.encoding = "Identity-H";  
	        
	        final PdfContentByte cb = writer.getDirectContent();
	        final PdfTemplate tp = cb.createTemplate(width, height);
	        final Graphics2D g2 = tp.createGraphics(width, height, mapper);
	        final java.awt.geom.Rectangle2D r2D = new java.awt.geom.Rectangle2D.Double(0, 0, width, height);
	        // The chart fills the full template area, from 0,0 to width by height.
	        chart.draw(g2, r2D, null);
	        g2.dispose();
	        // The template is absolute content and does not advance the document's vertical
	        // position, which is why Report0 checks the space or starts a new page before each
	        // chart.
	        cb.addTemplate(tp, posX, posY);
	    }
	    catch (Exception de) {
	        System.err.println(de.getMessage());
	    }
	}
	/*************************************************************************** embedChart ***/

	
	/*************************************************************************** citaj_vlasnika ***/
	private String citaj_vlasnika(int w_vlasnik){

		String w_nazorgj = "";

		// Returns the name of the unit at level 40 for the current company and the given code,
		// taking only the first row. It returns an empty string when no row matches or the query
		// fails.
		try {

			// The company code is bound as a parameter, while the int code is added to the SQL
			// text directly.
			String sql =  "select nazorgj  "
					+ " from torgjed "                    
					+ " where poduzece = ?"
					+ " and   nivoorg = 40 "
					+ " and   siforgj =  " + w_vlasnik ; 


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, w_poduzece.trim(), Types.NUMERIC);
			ResultSet rs = stmt_read.executeQuery();

			// dohvat
			if(rs.next()){
				w_nazorgj       = Fun.myGetString(rs,                 1);
			}

			rs.close();						
			stmt_read.close();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_nazorgj;
	} 

	/*************************************************************************** /citaj_vlasnika ***/

	

} // public class Od50p31_1
/*******************************************************************************************************************/
