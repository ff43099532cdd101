/*
 * Builds a PDF report that counts one company's employees, women and men, by qualification level
 * up to a given date, and ends it with three 3D pie charts. main copies the arguments into fields,
 * reads settings through IniXml, creates a uniquely named PDF in pdfDirectory and opens an A4
 * document with page events. It then calls Report0, which opens the JDBC connection into the con
 * field, draws the logo and runs the query. Report0 writes one small table per result row through
 * getTable, repeating PageHead whenever a row does not fit, then adds totals through
 * ispisi_kraja_sprema and the charts through embedChart. The static document and writer are shared
 * by every method, so main must create and open them before Report0 runs.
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
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

public class Od50p09_1 {
   /**
    * Static, so all instances share one document and writer; main assigns both, and Report0,
    * PageHead, ispisi_kraja_sprema and embedChart write through them.
    */
   static Document document = null;
   static PdfWriter writer;
   // Ini
   public String databaseDirectory = "";
   /**
    * Starts as pdfDirectory plus naziv_liste plus ".pdf", and is replaced by the temp file's
    * canonical path when createTempFile succeeds.
    */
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
    * Parsed from logoOfset in main and used by getTableNaslov as the space above each title table.
    */
   public float F_logoOfset = 0;

   /**
    * Opened in Report0 and closed in main; if the connection fails it stays null, prepareStatement
    * then throws, and Report0's catch ends the report after the logo.
    */
   public Connection con;
   // - parametri reporta
   public String naziv_liste = "Struktura zaposlenika prema strucnoj spremi";
   public String w_poduzece = "0";
   public String w_nivo = "0";
   public String w_skladiste = "0";
   public String w_trgovina = "0";
   public String w_godina = "0";
   public String w_status = "0";
   public String w_operater = "0";

   public String w_tekst_uvjet = "";

   /**
    * True until the first PageHead call, so only the first page's title keeps the offset from the
    * ini file.
    */
   private boolean prvi_prolaz = true;
   private String wskok = "0";

   protected static final String sfArial = "resources/fonts/Arial.ttf";
   protected static final String sfArialbd = "resources/fonts/Arialbd.ttf";
   protected static final String sfArialbi = "resources/fonts/Arialbi.ttf";
   protected static final String sfAriali = "resources/fonts/Ariali.ttf";
   protected static final String sfArialuni = "resources/fonts/Arialuni.ttf";
   protected static final String sfTimes = "resources/fonts/Times.ttf";
   protected static final String sfTimesbd = "resources/fonts/Timesbd.ttf";
   protected static final String sfTimesbi = "resources/fonts/Timesbi.ttf";
   protected static final String sfTimesi = "resources/fonts/Timesi.ttf";

   /**
    * Scanned by DefaultFontMapper in embedChart so fonts used by the charts can be matched to font
    * files.
    */
   protected static final String sfFontsDir = "c:/windows/fonts";

	// Inicijalizacija dijelova PDF
	public void main(String args[] ) {
		// main is an instance method, so a caller must construct the object first; Report0 and
		// PageHead also read args[8] and args[10], so at least eleven arguments are required.
		w_poduzece   = args[0] ;
		w_nivo       = args[1] ;
		w_skladiste  = args[2];
		w_trgovina   = args[3] ;
		w_godina     = args[4] ;
		w_status     = args[5] ;
		w_operater   = args[6] ;
		// ---------------------------
		// Iniciranje parametara za rad programa
		// ---------------------------
		try {IniXml.IniXml(); }catch (Exception ep) { ep.printStackTrace();};
		// Each key missing from the options yields "N/A", which the numeric parses below cannot
		// read.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		//Naziv liste , ime pdf fajla
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		File pdffile3 =  new File(pdfDirectory);
		File pdffile1 =  new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so
			// repeated runs get new files; on failure the concatenated path built above is used
			// instead.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		// LOGO
		logoFile     = IniXml.opcije.get("logoFile", "N/A");
		logoX        = IniXml.opcije.get("logoX", "N/A");
		logoY        =IniXml.opcije.get("logoY", "N/A");
		logoposX     =IniXml.opcije.get("logoposX", "N/A");
		logoposY     =IniXml.opcije.get("logoposY", "N/A");
		logoposXr    =IniXml.opcije.get("logoposXr", "N/A");
		logoposYr    =IniXml.opcije.get("logoposYr", "N/A");
		logoOfset    =IniXml.opcije.get("logoOfset", "N/A");
		fontpath     =IniXml.opcije.get("fontpath", "N/A");

		// This parse sits outside any try block, so an unreadable logoOfset such as "N/A" throws
		// out of main before any PDF is created.
		F_logoOfset=Float.parseFloat(logoOfset);


		// Ispis podataka u PDF
		try {
			// A4 portrait
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The writer is bound to the document and the page events are registered before open,
			// so the events also apply to the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Šifarnik radnika po spremi");
			// The document must be open before Report0 adds content to it.
			document.open();
			Report0(args);
            // ------------------------------------------------------------
			document.close();
		    // --- izlaz iz programa
			try {
				// Runs after document.close; if the connection never opened, the exception from
				// the null con is caught and printed here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}
			// The finished file path goes to Fun.run only after close, so the file is complete.
			String [] ppp = new String[1];ppp[0]=sNameOfPdf;
			hr.obradex.util.Fun.run(ppp);
            		// --------------------

		} catch (Exception e) {	e.printStackTrace();}


    }// end main



	/**
	 * Does all of the report's content in order: connection, logo, query and data rows, totals,
	 * then the three charts; any exception stops the rest and is only printed.
	 */
	private void Report0(String args[]  ){
		try{
			w_poduzece   = args[0] ;
			w_nivo       = args[1] ;
			w_skladiste  = args[2];
			w_trgovina   = args[3] ;
			w_godina     = args[4] ;
			w_status     = args[5] ;
			w_operater   = args[6] ;
			// args[10] is passed as text to to_date with the 'dd-MM-yyyy' pattern, so it must use
			// that form, for example 31-12-2020.
			String w_datumdo = args[10];
			String strsql = "";

			try {
				String databaseDriverName = dbDriver;
				// A driver or connection failure is only printed; the failure then surfaces at
				// prepareStatement.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}
			//  - ----------------------------------------------------
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();

			// These defaults stay for every value from the first one that fails to parse; for
			// example, a valid logoX and an unreadable logoY leave width 100 parsed and the other
			// three at their defaults.
			float imgMaxWidth=100;           // Default ako nije u ini fileu postavljeno
			float imgMaxHeight=50;           // Default ako nije u ini fileu postavljeno
			float imgPosX=400;               // Default ako nije u ini fileu postavljeno
			float imgPosY=790;               // Default ako nije u ini fileu postavljeno
			try{
				imgMaxWidth = (Float.parseFloat(logoX));
				imgMaxHeight = (Float.parseFloat(logoY));
				imgPosX = (Float.parseFloat(logoposX));
				imgPosY = (Float.parseFloat(logoposY));
			}
			catch (Exception e) { e.printStackTrace(); }
			// scaleToFit keeps the aspect ratio inside the maximum box; for example, a 400x100
			// image in a 100x50 box scales by min(0.25, 0.5) to 100x25.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(imgMaxWidth, imgMaxHeight);
			// Drawn on the direct content at absolute coordinates with its lower-left corner at
			// imgPosX, imgPosY, so it does not move with the flowing text and appears only on the
			// first page.
			cb.addImage(jpeg,
					jpeg.scaledWidth(), 0, 0,
					jpeg.scaledHeight(), imgPosX, imgPosY);
			// --------------------------------------------
			// Podaci za grafove: svi, žene, muškarci
			DefaultPieDataset torta_svi =  new DefaultPieDataset();
			DefaultPieDataset torta_z =  new DefaultPieDataset();
			DefaultPieDataset torta_m =  new DefaultPieDataset();

			// Groups by company and qualification code; men are rows whose upper-cased spol is
			// 'M', women are 'Ž' or 'ž', and any other spol value is counted in neither. The left
			// join keeps codes that have no name in tstrusp, and only rows with statusr not 0 and
			// datpr on or before the date are counted.
			strsql = "select t1.poduzece"  +
			         "       ,t1.strucsp"+
					 "       ,t2.naziv"+
					 " "+
			         " ,  sum(case when upper(t1.spol) = 'M' then 1 else 0 end) as muski "+
			         " ,  sum(case when ((t1.spol = 'Ž') or (t1.spol = 'ž'))  then 1 else 0 end) as zenski  " +
					 "  from tradniko t1 left join tstrusp t2 on " +
					 "                                                                 t1.poduzece  = t2.poduzece and" +
					 "                                      t1.strucsp    = t2.strucsp      " +
					 " where t1.poduzece  = ? and t1.statusr <> 0 "+
			         " and t1.datpr <= to_date(?,'dd-MM-yyyy') "+
					 " group by t1.poduzece,t1.strucsp,t2.naziv "+
					 " order by t1.strucsp desc";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// w_poduzece is trimmed and parsed as a long; non-numeric text throws, and the outer
			// catch ends the report after the logo.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setString(2, w_datumdo);
			ResultSet rs = stmt.executeQuery();
			String w_naziv = "";
			int w_muski = 0;
			int w_zenski = 0;
			int w_muski_s = 0;
			int w_zenski_s = 0;
			// w_ukupno holds the current row's total, while the two _s fields accumulate across
			// rows for the totals line.
			int w_ukupno = 0;
			// ----- heder tabele -------
			PageHead(args);
			// -----------------------
			Cell cell = null;
			Table datatable = null;
			// Each row becomes its own one-row Table, so fitsPage can test it alone and a page
			// break happens between rows.
			while (rs.next()) {
				w_naziv                 = Fun.myGetString(rs,"naziv");
				w_muski                 = Fun.myGetInt   (rs,"muski");
				w_zenski                = Fun.myGetInt   (rs,"zenski");
				// For example, 3 men and 5 women give 8.
				w_ukupno                = (w_muski + w_zenski);
				w_muski_s               += w_muski;
				w_zenski_s              += w_zenski;
				// ------------------------
				datatable = getTable();
				datatable.setOffset(0f);
                cell = new Cell(new Phrase(w_naziv.trim(),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_zenski+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_muski+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_ukupno+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Datasets are keyed by the trimmed name, and setValue replaces an existing key,
				// so two codes with the same name show separately in the table but only the later
				// one in the charts.
				torta_svi.setValue(w_naziv.trim(), w_ukupno);
				torta_z.setValue  (w_naziv.trim(), w_zenski);
				torta_m.setValue  (w_naziv.trim(), w_muski);
             // ----------------
				if (!writer.fitsPage(datatable, 15f)) {
					document.newPage();
					// -------- podaci zaglavlja -------
					PageHead(args);
				}
				// -- kraj -----
				document.add(datatable);
			}
			// ---------------------
			ispisi_kraja_sprema (w_muski_s     , w_zenski_s, args );
			// The statement is closed after the totals line because the totals come from the loop
			// counters, not from the ResultSet.
			rs.close();
			stmt.close();
			// ----------------------------------

			// Create a JFreeChart with the pie dataset
			JFreeChart chart = ChartFactory.createPieChart3D(
					Fun.Convert("Struktura zaposlenika prema stručnoj spremi")+"\n "  ,torta_svi, false,true, false);
			// The three charts share one setup: no legend, tooltips on, no URLs, with a blank line
			// after the title.
			JFreeChart chart_z = ChartFactory.createPieChart3D(
					Fun.Convert("Struktura zaposlenika prema stručnoj spremi - žene")+"\n ", torta_z, false,true, false);
			JFreeChart chart_m = ChartFactory.createPieChart3D(
					Fun.Convert("Struktura zaposlenika prema stručnoj spremi - muškarci")+"\n ", torta_m, false,true, false);
			// Get a reference to the plot for further customisation...
			PiePlot plot = (PiePlot)chart.getPlot();
			plot.setNoDataMessage("Nema podataka");
			plot.setStartAngle(30d);
			plot.setBackgroundPaint(Color.white);
			// -------------------------------------------
			PieSectionLabelGenerator gen = new StandardPieSectionLabelGenerator(
					"{0} = {2}",
					NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance());
			plot.setLabelGenerator(gen);
			// -------------------------------------------
			TextTitle title =chart.getTitle();
			// The chart title uses Arial Unicode MS; embedChart gives that font the Identity-H
			// encoding when it finds the font file.
			title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN, 15));
			// PDF y runs upward from the page bottom. The overall chart goes low on the last table
			// page, or on a new page when the table leaves no room for it. The women's chart (y 440
			// to 790) and the men's chart (y 45 to 395) then share the next page.
			if (writer.getVerticalPosition(true) < 45 + 350)
				document.newPage();
			embedChart(chart,30,45,540,350);
			// --------------------------------------------
			document.newPage();
			// The women's chart starts a new page in the upper half; the men's chart is drawn on
			// the same page with no page break between them.
			plot = (PiePlot)chart_z.getPlot();
			plot.setNoDataMessage("Nema podataka");
			plot.setStartAngle(30d);
			plot.setBackgroundPaint(Color.white);
			// -------------------------------------------
			gen = new StandardPieSectionLabelGenerator(
					"{0} = {2}",
					NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance());
			plot.setLabelGenerator(gen);
			//------------
			title =chart_z.getTitle();
			title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN, 15));
			embedChart(chart_z,30,440,540,350);
			// --------------------------------------------
			plot = (PiePlot)chart_m.getPlot();
			plot.setNoDataMessage("Nema podataka");
			plot.setStartAngle(30d);
			plot.setBackgroundPaint(Color.white);
			// -------------------------------------------
			gen = new StandardPieSectionLabelGenerator(
					"{0} = {2}",
					NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance());
			plot.setLabelGenerator(gen);
			//------------
			title =chart_m.getTitle();
			title.setFont(new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN, 15));
			embedChart(chart_m,30,45,540,350);

		}catch (Exception e) {e.printStackTrace(); }

	}



	/**
	 * Five relative widths totalling 90 set the columns' proportions; for example, the first
	 * column gets 15/90, about 16.7 percent, of a table set to 105 percent of the available width.
	 * The column header row and the data rows both use this layout, so their columns line up.
	 */
	private Table getTable() throws	BadElementException, DocumentException{
		Table datatable = new Table(5);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {
				15f, 10f,	10f,10f,45f
		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same settings as getTable, used for the totals row so its columns align with the data above.
	 */
	private Table getTable1() throws BadElementException, DocumentException{
		Table datatable = new Table(5);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {
				15f, 10f,	10f,10f,45f
		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column holding one heading line; its offset comes from the ini file,
	 * leaving room above the title for the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException{
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {
				100f
		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title, an optional status line, the date line and the column header row; it is
	 * called at the start of the report and after each page break in Report0 and
	 * ispisi_kraja_sprema.
	 */
	private void PageHead(String args[]) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b   = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// Only the first title keeps the ini offset. Every later page pulls the title to the page's top (offset 0)
			// unless wskok is "1". wskok is only ever "0" here, so this applies on every page
			// after the first.
			if (prvi_prolaz==false && !wskok.equals("1"))
				tablenaslov.setOffset(0);
			else{
				prvi_prolaz = false;
			}
			Cell cellnaslov = new Cell(new Phrase("Struktura zaposlenika prema stručnoj spremi ",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			// Only when args[8] is exactly "2" does the line read "Aktivni radnici"; otherwise an
			// empty row is still added, so the heading keeps the same height.
			String w_filter = args[8];
			String w_datumdo_i = args[10];
			if(w_filter.compareTo("2") == 0)
				cellnaslov = new Cell(new Phrase("Aktivni radnici",cour12));
			else
				cellnaslov = new Cell(new Phrase("",cour12));
			   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls this line up closer to the title above it.
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Radnici došli do "+w_datumdo_i,cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			// The column header row sits 5 points below the date line.
			zagtable1.setOffset(5f);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Stručna sprema",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// Only a bottom border is drawn, which underlines the header row.
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			//---------------------------------------
			cellz = new Cell(new Phrase("Žena ",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			//---------------------------------------
			cellz = new Cell(new Phrase("Muškaraca",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			//---------------------------------------
			cellz = new Cell(new Phrase("Ukupno",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			//---------------------------------------
			cellz = new Cell(new Phrase("",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			//---------------------------------------
			document.add(zagtable1);
		}catch (Exception e) { e.printStackTrace(); }

	} //end PageHead

	/**
	 * Adds one totals row; for example, 12 women and 10 men give a total of 22.
	 */
	private void ispisi_kraja_sprema (int w_muski_s,int w_zenski_s,String args[] ) {
		int w_ukupno_s =(w_muski_s + w_zenski_s);
		try {
			// --------------------------------------
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			//---------------------------------------------------------------
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0f);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase("Ukupno : ",cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// TOP and BOTTOM are combined bit flags, so the totals row is ruled above and below.
			celz2.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable2.addCell(celz2);
			//---------------------------------------
			celz2 = new Cell(new Phrase(w_zenski_s+"",cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable2.addCell(celz2);
			//---------------------------------------
			celz2 = new Cell(new Phrase(w_muski_s+"",cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable2.addCell(celz2);
			//---------------------------------------
			celz2 = new Cell(new Phrase(w_ukupno_s+"",cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable2.addCell(celz2);
			//---------------------------------------
			celz2 = new Cell(new Phrase("",cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable2.addCell(celz2);
			//---------------------------------------
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				// -------------
				PageHead(args);
			}
			// --------------------------------------------------
			document.add(zagtable2);
			// -------------------
		}catch (Exception e) { e.printStackTrace(); } //end try ... catch
	} //end ispisi_kraja_sprema


	/**
	 * Renders a chart into a PdfTemplate of width by height points through a Graphics2D and places
	 * it with its lower-left corner at posX, posY on the current page; any error is only printed
	 * to stderr and the chart is left out.
	 */
	private void embedChart(JFreeChart chart, int posX, int posY, int width,
			int height) {
		try {
			// -----------------------------------------
			DefaultFontMapper mapper = new DefaultFontMapper();
			mapper.insertDirectory(sfFontsDir);
			// When the Arial Unicode MS file is found, Identity-H lets the chart text use any
			// Unicode character; when it is not, pp is null and the mapper keeps its default
			// choice.
			DefaultFontMapper.BaseFontParameters pp = mapper.getBaseFontParameters("Arial Unicode MS");
		    if (pp != null) {
			    pp.encoding = "Identity-H";
		    }
			//  -----------------------------------------------------------------
			PdfContentByte cb = writer.getDirectContent();
			PdfTemplate tp = cb.createTemplate(width, height);
			// Dohvaćanje grafike iz PDF template objekta tp
			Graphics2D g2 = tp.createGraphics(width, height, mapper);
			// The chart fills the template's whole rectangle from its origin.
			Rectangle2D r2D = new Rectangle2D.Double(0, 0, width, height);
			chart.draw(g2, r2D, null);
			// Disposing completes the drawing into the template before it is placed on the page.
			g2.dispose();
			// Slanje grafike na stranicu
			cb.addTemplate(tp, posX, posY);
		} catch (Exception de) {System.err.println(de.getMessage()); }
	}

}
