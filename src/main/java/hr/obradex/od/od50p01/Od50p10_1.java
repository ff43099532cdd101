/*
 * Builds a PDF report of active employees counted by qualification and gender, grouped by
 * organisational unit owner, with three pie charts for each group. main reads positional arguments
 * (indices 0 to 6, 8 and 10) and settings from IniXml, then opens a temporary PDF in the
 * configured directory. It calls Report0, which opens the database connection, runs one grouped
 * query and writes the rows through the shared static document and writer. Report0 calls PageHead,
 * the owner-header and subtotal writers and embedChart in a fixed order. Those helpers rely on
 * con, document, writer and fontpath, so they work only after main has opened the document and
 * Report0 has connected. After closing the document, main passes the file to Fun.run.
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
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

/**
 * main is an instance method, not a static entry point, so a caller builds an object and calls
 * main on it with the argument array.
 */
public class Od50p10_1 {

	/**
	 * Static and shared by every method and every instance; main sets both before Report0 runs, so
	 * two reports built at once in one JVM would write into the same document.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Filled by main from IniXml options; each falls back to "N/A" when its key is missing.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Logo settings kept as text: logoX and logoY give the box the image is fitted into, and
	 * logoposX and logoposY give its lower-left drawing position. Report0 parses them with the
	 * defaults 100, 50, 400 and 790.
	 */
	public String logoFile =  "";
	public String logoX =  "";
	public String logoY =  "";
	public String logoposX =  "";
	public String logoposY =  "";
	public String logoposXr =  "";
	public String logoposYr =  "";
	public String logoOfset =  "";
	public String fontpath = "";
	/**
	 * Space above each title table, parsed from logoOfset in main; getTableNaslov applies it, and
	 * PageHead keeps it only on the first title.
	 */
	public float F_logoOfset = 0;	
	
	/**
	 * Opened in Report0 and closed in main; citaj_vlasnika reuses it, so it must be open before
	 * any owner header is written.
	 */
	public Connection con;
	/**
	 * Report title; main also uses it as the prefix of the temporary PDF name.
	 */
	public String naziv_liste = "Struktura zaposlenika prema strucnoj spremi po OJ";
	/**
	 * Copied from args in both main and Report0; w_poduzece binds the company in both queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_tekst_uvjet = "";
	/**
	 * Read and cleared by PageHead; Report0 declares a local flag of the same name, which leaves
	 * this field untouched.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * PageHead compares this with "1"; nothing in this class changes it from "0".
	 */
	private String wskok = "0";
	/**
	 * The report methods here load their fonts from fontpath, not from these paths.
	 */
	protected static final String sfArial      = "resources/fonts/Arial.ttf";
	protected static final String sfArialbd    = "resources/fonts/Arialbd.ttf";
	protected static final String sfArialbi    = "resources/fonts/Arialbi.ttf";
	protected static final String sfAriali     = "resources/fonts/Ariali.ttf";
	protected static final String sfArialuni   = "resources/fonts/Arialuni.ttf";
	protected static final String sfTimes      = "resources/fonts/Times.ttf";
	protected static final String sfTimesbd    = "resources/fonts/Timesbd.ttf";
	protected static final String sfTimesbi    = "resources/fonts/Timesbi.ttf";
	protected static final String sfTimesi     = "resources/fonts/Timesi.ttf";
	protected static final String sfFontsDir   = "c:/windows/fonts";

	/**
	 * args needs at least eleven entries: indices 0 to 6 fill the filter fields here, and Report0
	 * and PageHead also read index 8 (the filter) and index 10 (the cut-off date as dd-MM-yyyy
	 * text).
	 */
	public void main(String[] args) {

       // ucitavanje argumenata
        w_poduzece      = args[0];
	    w_nivo          = args[1];
        w_skladiste     = args[2];
        w_trgovina      = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater      = args[6];

        // ini.xml datoteka
		try {
			// A load failure is only printed, and the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		//Ucitavanje podataka iz xml datoteke
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback path, kept if the temporary file below cannot be created.
		sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
		
		// privremena pdf datoteka u direktoriju za pdf
        File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);		
        try {
         // createTempFile puts a generated number between the prefix and ".pdf", so each run
         // writes a new file in pdfDirectory instead of overwriting the previous one.
         pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();                                                                           
        }
        	 catch (Exception sqle) {
        		 sqle.printStackTrace();
        		 System.out.println(sqle.getMessage());
        	 } 		
		logoFile      = IniXml.opcije.get("logoFile","N/A");
		logoX         = IniXml.opcije.get("logoX","N/A");
		logoY         = IniXml.opcije.get("logoY","N/A");
		logoposX      = IniXml.opcije.get("logoposX","N/A");
		logoposY      = IniXml.opcije.get("logoposY","N/A");
		logoposXr     = IniXml.opcije.get("logoposXr","N/A");
		logoposYr     = IniXml.opcije.get("logoposYr","N/A");
		logoOfset     = IniXml.opcije.get("logoOfset","N/A");
		fontpath      = IniXml.opcije.get("fontpath", "N/A");
		// Parsed outside any try: a value that is not a number, including the "N/A" default,
		// throws out of main before the PDF is opened.
		F_logoOfset   = Float.parseFloat(logoOfset);
		
		// Pocetak ispisa 
		try {

			/**
			 * Creation of a document-object
			 */
			 document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			/**
			 * Create a new writer
			 */
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open, so page events fire from the first page on.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	        writer.setPageEvent(events);

			// Meta informacije o izvjestaju
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Šifarnik radnika po spremi i po OJ");

			// generiranje izvjestaja
			document.open();	

            // Report0 catches its exceptions, so the document is closed even when the query fails.
            Report0(args);
			 document.close();
             try {
		       con.close();
	               }
 		 catch (Exception sqle) {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		    
	               }
             // When Report0 could not connect, con is null: the close above throws and is printed,
             // and this throw then skips Fun.run, so the file is left on disk without being passed
             // on.
             if (con == null) {
                 throw new Exception("Nije moguće otvoriti vezu s bazom podataka");
             }

		String[] ppp = { sNameOfPdf };
		// Passes the finished file path to Fun.run as a one-element array.
		Fun.run(ppp);
		

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Report0
	 * 
	 * @param args
	 */
	private void Report0(String[] args) {
		// Reads the rows in owner order and keeps the previous owner code. A row with a new owner
		// first closes the previous group (subtotal, three charts, new page, page head, owner
		// line); the row itself is then printed and added to the current charts.
		try {
	       // ucitavanje argumenata
	        w_poduzece      = args[0];
		    w_nivo          = args[1];
	        w_skladiste     = args[2];
	        w_trgovina      = args[3];
	        w_godina        = args[4];
	        w_status        = args[5];
	        w_operater      = args[6];

		    // Cut-off date bound into the to_date filter; it must be dd-MM-yyyy text.
		    String w_datumdo    = args[10];

			String strsql = "";
			try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is printed and con stays null,
			// so prepareStatement below throws and ends Report0.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			 catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

			/**
			 * Definiranje fontova
			 */
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);	
			PdfContentByte cb = writer.getDirectContent();
			
			// The parses run in order, so one failure keeps the values parsed before it and leaves
			// the rest at their defaults; for example, logoX "120" and logoY "N/A" give a=120,
			// b=50, x=400, y=790.
			float a = 100,b = 50,x = 400,y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// dodavanje logotipa u grafickom obliku
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					x, y);
						
			// One dataset per chart, keyed by qualification name (all staff, women, men); each
			// holds only the current owner's rows and is replaced when the owner changes.
			DefaultPieDataset torta_svi = new DefaultPieDataset();
			DefaultPieDataset torta_z = new DefaultPieDataset();
			DefaultPieDataset torta_m = new DefaultPieDataset();
			
			// Returns one row per company, owner and qualification, with counts of men and women.
			// Only employees with a nonzero statusr, a datpr on or before the cut-off and a unit
			// at level 50 are counted; the condition on t3 drops rows that the left join left
			// without a unit. Men match M in either case, women match the two Ž forms, and any
			// other spol value is counted in neither column. Ordering by vlasnik lets the loop
			// find group ends by comparing each code with the previous one.
			strsql = "select t1.poduzece  , " +
					 "       t3.vlasnik , " +
			         "       t1.strucsp , " +
			         "       t2.naziv  , " +
			         " sum(case when upper(t1.spol) = 'M' then 1 else 0 end) as muski , " +
			         " sum(case when ((t1.spol = '"+'Ž'+"') or (t1.spol = '"+'ž'+"')) then 1 else 0 end) as zenski " +
	                 "  from tradniko t1 left join tstrusp t2 on     " +
	                 "                                               " +
	                 "         t1.poduzece  = t2.poduzece and        " +      
	                 "                                     " +
	                 "      t1.strucsp    = t2.strucsp     " +
	                 "                                   " +
	                 "   left join torgjed  t3 on  t1.poduzece  = t3.poduzece and  " +
	                 "                          t1.mjezad    = t3.siforgj       " +
	                 " where t1.poduzece  = ? " +
	                 " and t1.statusr <> 0 " + // samo aktivni
	                 " and t1.datpr <= to_date(?,'dd-MM-yyyy') " +
	                 " and t3.nivoorg = 50 " +
	                 " group by t1.poduzece,t3.vlasnik,t1.strucsp,t2.naziv " +
	                 " order by t3.vlasnik,t1.strucsp desc";
			
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_datumdo);
			ResultSet rs = stmt.executeQuery();
			
				// podaci iz SQL upita
				String w_naziv = "";
				int w_muski = 0;
				int w_zenski = 0;
				// Per-owner subtotals, printed by ispisi_kraja_sprema and reset when the owner
				// changes.
				int w_muski_s = 0;
				int w_zenski_s = 0;
				int w_muski_ts = 0;
				int w_zenski_ts = 0;				
				int w_ukupno = 0;
				int w_vlasnik = 0;
		                // The first page head is written before any row, so the first title keeps
		                // the logo offset.
		                this.PageHead(args);
                		Cell cell = null;
		                Table datatable = null;

                // Starts at 0, so a first row whose owner is 0 does not count as a change: such
                // rows get no owner line, and the first change after them is handled as the first
                // group.
                int old_vlasnik = 0;
                boolean prvi_prolaz = true;
				while(rs.next()){

					w_naziv = Fun.myGetString(rs,"naziv");
					w_muski = Fun.myGetInt(rs,"muski");
					w_zenski = Fun.myGetInt(rs,"zenski");
					w_vlasnik = Fun.myGetInt(rs,"vlasnik");
					
		                    if (w_vlasnik != old_vlasnik) {
        		                if (prvi_prolaz) {
                		    	        prvi_prolaz = false;
                                		ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
		                                old_vlasnik = w_vlasnik;
					    } else { // ispisi tako kraj sprema prema starom vlasniku
			    			    // Uses the sums held before this row is added, so the subtotal
			    			    // covers only the previous owner.
			    			    ispisi_kraja_sprema(w_muski_s,w_zenski_s,args);
						    // prikaz grafova za prethodnog vlasnika - pocetak
							JFreeChart chart = ChartFactory.createPieChart3D(Fun.Convert("Struktura zaposlenika prema stručnoj spremi i po OJ")+"\n ",  // naslov
 					              	                                     torta_svi,  // pie dataset
 					              	                                     false,  // prikaz legende
 					              	                                     true,
 					              	                                     false);
 
							JFreeChart chart_z = ChartFactory.createPieChart3D(Fun.Convert("Struktura zaposlenika prema stručnoj spremi - žene")+"\n ",  // naslov
						              	                                   torta_z,  // pie dataset
						              	                                   false,  // prikaz legende
						              	                                   true,
						              	                                   false);
 
							JFreeChart chart_m = ChartFactory.createPieChart3D(Fun.Convert("Struktura zaposlenika prema stručnoj spremi - muškarci")+"\n ",  // naslov
						              	                                   torta_m,  // pie dataset
						              	                                   false,  // prikaz legende
						              	                                   true,
						              	                                   false);
 
							PiePlot plot = (PiePlot) chart.getPlot();
							plot.setNoDataMessage("Nema podataka");
							plot.setStartAngle(30);
							plot.setBackgroundPaint(Color.white);
 
							plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
			               	             "{0} = {2}", 
							NumberFormat.getNumberInstance(),
			               	             NumberFormat.getPercentInstance()));
 
							TextTitle title = chart.getTitle();
							title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN,15));
						
							// Same placement as after the loop: the chart spans y 45 to 395, so
							// the current page is kept only when the text above ends higher than
							// 395.
							if (writer.getVerticalPosition(true) < 45 + 350)
								document.newPage();
							this.embedChart(chart, 30, 45, 540,350);
				    
							// Charts are drawn on direct content and do not move the text
							// position, so an explicit new page is needed before the female and
							// male charts, which share that page.
							document.newPage(); 
 
							plot = (PiePlot) chart_z.getPlot();
							plot.setNoDataMessage("Nema podataka");
							plot.setStartAngle(30);
							plot.setBackgroundPaint(Color.white);
 
							plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
				               	    "{0} = {2}", 
				               	NumberFormat.getNumberInstance(),
				               	NumberFormat.getPercentInstance()));
 
							title  = chart_z.getTitle();
							title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN,15));
				    
							this.embedChart(chart_z, 30, 440, 540,350);
 
 
							plot = (PiePlot) chart_m.getPlot();
							plot.setNoDataMessage("Nema podataka");
							plot.setStartAngle(30);
							plot.setBackgroundPaint(Color.white);

							
							plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
			               	     "{0} = {2}",
						NumberFormat.getNumberInstance(),
			               	     NumberFormat.getPercentInstance()));
 
							title  = chart_m.getTitle();
							title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN,15));
				    
							this.embedChart(chart_m, 30, 45, 540,350);							
						// novi podaci za grafove
							torta_svi = new DefaultPieDataset();
							torta_z = new DefaultPieDataset();
							torta_m = new DefaultPieDataset();
							
							// pagehead za novi vlasnik pocetak						
								document.newPage();
								this.PageHead(args);
								this.ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
							// pagehead za novi vlasnik kraj							
							old_vlasnik = w_vlasnik;
							// Counters are reset before the current row is added below, so the new
							// group's subtotal starts with this row.
							w_ukupno = 0;
							w_muski_s = 0;
							w_zenski_s = 0;
		                    }
					
				}

			// Per-row total; for example, 3 women and 4 men give 7 in the Ukupno column and add 3
			// and 4 to the owner subtotals.
			w_ukupno = w_muski+w_zenski;		
			w_muski_s = w_muski_s + w_muski;
			w_zenski_s = w_zenski_s + w_zenski;
						
				w_muski_ts = w_muski_ts + w_muski;
				w_zenski_ts = w_zenski_ts + w_zenski;								
	            	// A new five-column table for each row; only four cells are added, and
	            	// auto-fill supplies the empty fifth cell.
	            	datatable = this.getTable();
	                datatable.setOffset(0f);  										
					cell = new Cell(new Phrase(w_naziv.trim(), cour10));

					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

			   		cell = new Cell(new Phrase(""+w_zenski, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
			   		cell = new Cell(new Phrase(""+w_muski, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);	


			   		cell = new Cell(new Phrase(""+w_ukupno, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);					
						// podaci za grafove
								torta_svi.setValue(w_naziv.trim(), w_ukupno);   
						
							torta_z.setValue(w_naziv.trim(), w_zenski);   
									
							torta_m.setValue(w_naziv.trim(), w_muski);   
						// podaci za grafove 
						
			                if (!writer.fitsPage(datatable,15.0f)) {
					           document.newPage();
					           this.PageHead(args); } 					
					document.add(datatable);
				} // while		
          // Closes the last group; with no rows at all it prints a zero subtotal, and the charts
          // below show the no-data message.
          ispisi_kraja_sprema(w_muski_s,w_zenski_s,args);
				
			rs.close();
			stmt.close();
					
				// The title passes through Fun.Convert, and the appended line break and space
				// leave an empty line under it; the flags mean no legend, tooltips on and no URLs.
				JFreeChart chart = ChartFactory.createPieChart3D(Fun.Convert("Struktura zaposlenika prema stručnoj spremi i po OJ")+"\n ",  // naslov
               	                                           torta_svi,  // pie dataset
               	                                           false,  // prikaz legende
               	                                           true,
               	                                           false);
 
                JFreeChart chart_z = ChartFactory.createPieChart3D(Fun.Convert("Struktura zaposlenika prema stručnoj spremi - žene")+"\n ",  // naslov
                	                                           torta_z,  // pie dataset
                	                                           false,  // prikaz legende
                	                                           true,
                	                                           false);
 
                JFreeChart chart_m = ChartFactory.createPieChart3D(Fun.Convert("Struktura zaposlenika prema stručnoj spremi - muškarci")+"\n ",  // naslov
                	                                           torta_m,  // pie dataset
                	                                           false,  // prikaz legende
                	                                           true,
                	                                           false);

                PiePlot plot = (PiePlot) chart.getPlot();
                plot.setNoDataMessage("Nema podataka");
                plot.setStartAngle(30);
                plot.setBackgroundPaint(Color.white);

                // Section labels read key = percent: {0} is the qualification name and {2} its
                // share in percent format, so 7 of 28 staff shows 25%.
                plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                	    "{0} = {2}", 
                	NumberFormat.getNumberInstance(),
                	NumberFormat.getPercentInstance()));

                TextTitle title = chart.getTitle(); 
                // embedChart looks up this same font name in its mapper, so the title uses that
                // font when the file is found.
                title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN,15));

                // The all-staff chart is drawn at y 45 on the current page, or on a new page when the
                // table leaves no room for it. The female chart goes at y 440 and the male chart at
                // y 45 on the next page, so those two share a page.
                if (writer.getVerticalPosition(true) < 45 + 350)
                	document.newPage();
                this.embedChart(chart, 30, 45, 540,350);                

                document.newPage(); 

                plot = (PiePlot) chart_z.getPlot();
                plot.setNoDataMessage("Nema podataka");
                plot.setStartAngle(30);
                plot.setBackgroundPaint(Color.white);

                plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                	    "{0} = {2}", 
                	NumberFormat.getNumberInstance(),
                	NumberFormat.getPercentInstance()));

                title  = chart_z.getTitle(); 
                title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN,15));

                this.embedChart(chart_z, 30, 440, 540,350);                

 
                plot = (PiePlot) chart_m.getPlot();
                plot.setNoDataMessage("Nema podataka");
                plot.setStartAngle(30);
                plot.setBackgroundPaint(Color.white);


                plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                	     "{0} = {2}",
                	NumberFormat.getNumberInstance(),
                	     NumberFormat.getPercentInstance()));

                title  = chart_m.getTitle(); 
                title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN,15));

                this.embedChart(chart_m, 30, 45, 540,350);	                
	
		} catch (Exception e) {
			e.printStackTrace();
		};
		
	}

	/*
	 * glavna tablica sa stavkama na dokumentu
	 * 
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	
	private Table getTable() throws BadElementException, DocumentException {
		// Relative widths 15:10:10:10:45 over 105 percent of the page width: the fifth column
		// takes half the table and stays blank in every row. With no default borders, callers set
		// borders on each cell.
		Table datatable = new Table(5);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 15, 10, 10, 10,45 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);//Percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/*
	 * tablica za zbirni red
	 * 
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable1() throws BadElementException, DocumentException {

		// Same setup as getTable, so the subtotal cells line up under the detail columns.
		Table datatable = new Table(5);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 15, 10, 10, 10,45 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);//Percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}	
	
	// naslov
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// Single full-width column holding one title line; the offset starts as the logo offset,
		// and PageHead overrides it for later lines.
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);	
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);//Percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// page head
	private void PageHead(String[] args) {
		// Writes the title, the optional subtitle, the cut-off line and the column header row; it
		// is called at the start, after each owner change, and whenever a row or header does not
		// fit.
		try {
				/**
				 * Definiranje fontova 
				 */
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);			
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
			//Header!!!!!!!!!!!
						
				Table tablenaslov = this.getTableNaslov();
				// The first call, or wskok equal to "1", keeps the logo offset. Later pages pull
				// the title to the page's top (offset 0) instead.
				if (!prvi_prolaz && !wskok.equals("1")) {
					tablenaslov.setOffset(0);
				} else {
					prvi_prolaz = false;
				}
				 Cell c =  new Cell(new Phrase("Struktura zaposlenika prema stručnoj spremi i po OJ ", cour_naslov_b ));
				 c.setHorizontalAlignment(Cell.ALIGN_CENTER);
				 tablenaslov.addCell(c);
				 
				document.add(tablenaslov);
								
				 tablenaslov = this.getTableNaslov();
				     // args[8] selects the subtitle, and args[10] is printed as text without any
				     // check.
				     String w_filter    = args[8];
				     String w_datumdo_i  = args[10];
				     
				 // Only the filter "2" has a subtitle; otherwise this row is empty.
				 if (w_filter.compareTo("2") == 0)
					 c =  new Cell(new Phrase("Aktivni radnici", cour12 ));
				 else
					 c =  new Cell(new Phrase("", cour12 ));
				 c.setHorizontalAlignment(Cell.ALIGN_CENTER);
				 tablenaslov.addCell(c);

				// A negative offset of 8 pulls the line up toward the title above it.
				tablenaslov.setOffset( -8);
				document.add(tablenaslov);				
				
				tablenaslov = this.getTableNaslov();
				c =  new Cell(new Phrase("Radnici došli do "+w_datumdo_i , cour12));
				c.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(c);
				tablenaslov.setOffset( -8);
				document.add(tablenaslov);

			//Header!!!!!!!!!!!			
				Table zagtable1 = this.getTable();
				            // Column header row; the empty fifth cell also gets a bottom border,
				            // so the rule runs across the full table width.
				            zagtable1.setOffset(5f);	
							Cell cellz = null;							
							 cellz = new Cell(new Phrase("Stručna sprema", cour10b));
							 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
							 cellz.setBorder(Cell.BOTTOM);
							 zagtable1.addCell(cellz);							
							 cellz = new Cell(new Phrase("Žena ", cour10b));
							 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							 cellz.setBorder(Cell.BOTTOM);
							 zagtable1.addCell(cellz);
							cellz = new Cell(new Phrase("Muškaraca", cour10b));
							cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							cellz.setBorder(Cell.BOTTOM);							
							zagtable1.addCell(cellz);
							cellz = new Cell(new Phrase("Ukupno", cour10b));
							cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							cellz.setBorder(Cell.BOTTOM);
							zagtable1.addCell(cellz);

							cellz = new Cell(new Phrase("", cour10b));
							cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
							cellz.setBorder(Cell.BOTTOM);
							zagtable1.addCell(cellz);							
				document.add(zagtable1);
				
				
		} catch (Exception e) {
			e.printStackTrace();
		}	
	} // header

	/**
	 * Writes one full-width row with the owner code and the name from citaj_vlasnika; an empty
	 * name leaves only the code. If the row does not fit, the page head is repeated first.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
		try {
				BaseFont wtimes = BaseFont.createFont(fontpath,
						"Cp1250", true);
				Font cour12 = new Font(wtimes, 12, Font.NORMAL);
				
				Table zagtable1 = this.getTable();
				zagtable1.setOffset(5f);
				Cell cellz = null;	

				cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+w_vlasnik+" "+ citaj_vlasnika(w_vlasnik),cour12));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setColspan(5);
				zagtable1.addCell(cellz);
				if (!writer.fitsPage(zagtable1,15.0f)) {
				    document.newPage();
				    this.PageHead(args); } 
				document.add(zagtable1);				
		} catch (Exception e) {
			e.printStackTrace();
		} // try
					
	}

	private void ispisi_kraja_sprema(int w_muski_s, int w_zenski_s, String[] args){
		
		// For example, 4 men and 3 women give 7 in the last numeric cell.
		int w_ukupno_s = w_muski_s+w_zenski_s;
		 
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
				
				
				Table zagtable2 = this.getTable1();
				zagtable2.setOffset(0f);
				Cell celz2 = null;	

								celz2 = new Cell(new Phrase("Ukupno : ", cour12));
								celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
								// Top and bottom rules frame the subtotal row; the fifth cell gets
								// them too, so the lines span the whole table.
								celz2.setBorder(Cell.TOP | Cell.BOTTOM );
								zagtable2.addCell(celz2);
								
								celz2 = new Cell(new Phrase(""+w_zenski_s, cour12));
								celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								celz2.setBorder(Cell.TOP | Cell.BOTTOM);
								zagtable2.addCell(celz2);
								
								celz2 = new Cell(new Phrase(""+w_muski_s, cour12));
								celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								celz2.setBorder(Cell.TOP | Cell.BOTTOM);
								zagtable2.addCell(celz2);
			
								celz2 = new Cell(new Phrase(""+w_ukupno_s, cour12));
								celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								celz2.setBorder(Cell.TOP | Cell.BOTTOM);
								zagtable2.addCell(celz2);	
								
								celz2 = new Cell(new Phrase("", cour12));
								celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								celz2.setBorder(Cell.TOP | Cell.BOTTOM);
								zagtable2.addCell(celz2);								

			    if (!writer.fitsPage(zagtable2,15.0f)) {
			       document.newPage();
			       this.PageHead(args); } 
				document.add(zagtable2);
			
		} catch (Exception e) {
			e.printStackTrace();
		} // try
					
	}
	
	
    /**
     * Draws the chart into a PDF template of width by height points and places the template's
     * lower-left corner at posX, posY in page coordinates; any error goes to stderr and the chart
     * is skipped.
     */
    private void embedChart(JFreeChart chart, int posX, int posY,
            int width, int height)
    {
        try
        {
            DefaultFontMapper mapper = new DefaultFontMapper();
            // Fonts are looked up in this directory; with Identity-H encoding, Arial Unicode MS
            // text is not limited to one code page.
            mapper.insertDirectory("c:/windows/fonts");
            DefaultFontMapper.BaseFontParameters pp;
            pp = mapper.getBaseFontParameters("Arial Unicode MS");
            if (pp != null) {
                pp.encoding  = "Identity-H"; 
            }
            
            PdfContentByte cb = writer.getDirectContent();
            PdfTemplate tp = cb.createTemplate(width, height);
            Graphics2D g2 = tp.createGraphics(width, height, mapper);
            Rectangle2D r2D = new Rectangle2D.Double(0, 0, width, height);
            // A null rendering info means no tooltip or entity data is collected while drawing.
            chart.draw(g2, r2D, null);
            g2.dispose();
            // Added on direct content, so it ignores the flowing text position and does not move
            // it.
            cb.addTemplate(tp, posX, posY);                            
        }
        catch (Exception de) 
        {
            System.err.println(de.getMessage());
        }
    }	
    
	/**
	 * Finds the name of the level-40 unit whose code equals the owner code, using the open con and
	 * the trimmed company; it returns "" when no row matches or the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik){
	      String w_nazorgj = "";
				
	      try {
	      String sql = "select nazorgj  from torgjed  where poduzece = ? "+
	                                                " and   nivoorg = 40 "+
	                                                " and   siforgj =  ? ";
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece.trim());
	      stmt_read.setInt(2, w_vlasnik);
	      ResultSet rs = stmt_read.executeQuery();
	      if(rs.next()) {
	    	  w_nazorgj = Fun.myGetString(rs, 1);
	      }
	      rs.close();
	      stmt_read.close();
	      }
	      catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      } 
		return w_nazorgj;
      } // citaj_vlasnika
   
}
