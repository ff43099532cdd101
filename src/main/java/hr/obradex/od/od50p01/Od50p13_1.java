/*
 * Builds an A4 PDF that counts employees by age band and sex for each organisational unit, with
 * three 3D pie charts per unit, then passes the file path to Fun.run. main loads settings and
 * arguments, opens the document and calls Report0, then closes the document and the connection.
 * Report0 opens the JDBC connection into con, draws the logo and reads counts grouped by unit and
 * birth year. It sums those counts into eleven bands; whenever the unit changes, and once more
 * after the last row, it writes band rows via ispisi_reda, a totals row via ispisi_kraja_sprema
 * and charts via embedChart. Every helper writes through the static document and writer, so they
 * work only between document.open() and document.close().
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.awt.Font;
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

public class Od50p13_1
{
    /**
     * Static, so the document and its writer are shared by every instance; main assigns both
     * before Report0 and the helpers use them.
     */
    static Document document = null;
    static PdfWriter writer;
    
    public String databaseDirectory = "";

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
     * Parsed from the logoOfset setting in main and used by getTableNaslov as the title table's
     * offset, leaving room under the logo.
     */
    public float F_logoOfset = (float) 0.0;

    /**
     * Opened in Report0 and closed in main after the document is closed; citaj_vlasnika reuses it
     * for each unit name lookup.
     */
    public Connection con;

    /**
     * Used as the report name, as the temp-file prefix for the PDF and in the fallback file name.
     */
    public String naziv_liste = "Struktura zaposlenika prema starosnoj skupini i spolu";

    /**
     * Filled from args[0] to args[6] in main and again in Report0; only w_poduzece is read later,
     * as the company parameter of both queries.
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
     * Read and cleared by PageHead, so the logo offset on the title applies only to the first
     * heading. Report0 declares a local variable with the same name, which hides this field inside
     * that method.
     */
    private boolean prvi_prolaz = true;
    /**
     * Only compared with "1" in PageHead; the shown code never assigns it, so that branch depends
     * on prvi_prolaz.
     */
    private String wskok = "0";
    
    //Definiramo lokaciju korištenih fontova
    protected static final String sfArial = "resources/fonts/Arial.ttf";
    protected static final String sfArialbd = "resources/fonts/Arialbd.ttf";
    protected static final String sfArialbi = "resources/fonts/Arialbi.ttf";
    protected static final String sfAriali = "resources/fonts/Ariali.ttf";
    protected static final String sfArialuni = "resources/fonts/Arialuni.ttf";
    protected static final String sfTimes = "resources/fonts/Times.ttf";
    protected static final String sfTimesbd = "resources/fonts/Timesbd.ttf";
    protected static final String sfTimesbi = "resources/fonts/Timesbi.ttf";
    protected static final String sfTimesi = "resources/fonts/Timesi.ttf";
    
    //Definiramo pathove za windowsovske fontove
    protected static final String sfFontsDir = "c:/windows/fonts";
    
    /**
     * An instance method, so a caller creates an Od50p13_1 and passes the arguments. The array
     * needs at least 11 elements: indexes 0 to 6 here, 8 in PageHead and 10 in Report0.
     */
    public void main(String args[])
    {
        // parametri za zaglavlje

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Loading the settings can fail without stopping the run; the exception is printed and
        // each later lookup falls back to "N/A".
        try
        {
            IniXml.IniXml();
        } catch (Exception ep)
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

        // This name is kept only if createTempFile below fails. Otherwise the canonical path of a
        // new, uniquely named file in pdfDirectory replaces it, so repeated runs do not overwrite
        // each other.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        File pdfDirFile = new File(pdfDirectory);
        File pdfFile = new File(naziv_liste);

        try
        {
            // createTempFile adds a generated part between the prefix and ".pdf" and creates the
            // empty file, which the FileOutputStream below then fills.
            pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);

            sNameOfPdf = pdfFile.getCanonicalPath();

        } catch (Exception sqle)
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

        fontpath = IniXml.opcije.get("fontpath", "N/A");

        // Sits outside any try block, so the logoOfset setting must be a number; otherwise
        // NumberFormatException leaves main before any PDF is written.
        F_logoOfset = Float.parseFloat(logoOfset);

        try
        {

            // A4 with 26 pt left and right margins and 25 pt top and bottom margins.
            document =
                    new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);

            writer =
                    PdfWriter
                            .getInstance(document, new FileOutputStream(
                                    sNameOfPdf));

            // Registered before open() so that the page events also apply to the first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

            writer.setPageEvent(events);

            document.addAuthor("Example Software");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Šifarnik radnika po starosnoj skupini");

            // Report0 needs the document open because it writes the logo and all content. Closing
            // it afterwards finishes the PDF before Fun.run receives the path.
            document.open();
            Report0(args);

            document.close();
            
            try
            {
             
            	// con is set inside Report0. If the driver or connection failed there, this call
            	// throws and the handler prints the error, so the PDF is still passed on.
            	con.close();
            
            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            
            // Fun.run receives a one-element array holding the path of the finished PDF.
            String[] ppp = new String[1];
            ppp[0] = sNameOfPdf;

            Fun.run(ppp);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    };

    /**
     * Produces the whole report body. Rows arrive ordered by unit, then by birth year descending,
     * and are summed into bands until the unit code changes. The totals for the closing unit are
     * then written out and reset before the new unit starts.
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
            w_operater = args[6];
            // Index 10 is the cutoff date string; PageHead also prints it in the "Godine života
            // do" line.
            String w_datumdo = args[10];
            
            String strsql = "";
            
            // Takes every character from index 6 as the cutoff year, e.g. "15.06.2024" gives
            // "2024" and 2024; a shorter or non-numeric string throws, and the outer catch then
            // ends the report body.
            int w_godina_z = Integer.parseInt(w_datumdo.substring(6));
            int w_godina_raz = 0;
            
            try
            {
            	// Loads the configured driver class by name and opens the connection; a failure is
            	// only printed, and the prepareStatement call below then fails.
            	String databaseDriverName = Od50p13_1.this.dbDriver;
                Class.forName(databaseDriverName).newInstance();
                Od50p13_1.this.con = DriverManager.getConnection(Od50p13_1.this.dbUrl,
                    Od50p13_1.this.dbUser, Od50p13_1.this.dbPassword);

            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            PdfContentByte cb = writer.getDirectContent();

            // These defaults apply when a setting cannot be parsed. The parses run in order, so a
            // failure at logoposX keeps the parsed size but the default position 400, 790.
            float logoWidth = 100;
            float logoHeight = 50;
            float logoPosX = 400;
            float logoPosY = 790;

            try
            {
                logoWidth = Float.parseFloat(logoX);
                logoHeight = Float.parseFloat(logoY);
                logoPosX = Float.parseFloat(logoposX);
                logoPosY = Float.parseFloat(logoposY);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // The logo is drawn once, on the first page only, because it goes to the direct
            // content before any page break.
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(logoWidth, logoHeight);

            // The matrix scales the image to its fitted size and sets its lower-left corner at
            // logoPosX, logoPosY, measured from the bottom-left of the page.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
                    logoPosX, logoPosY);

            // One pie dataset for everyone, one for women and one for men; ispisi_reda fills all
            // three with the same band keys.
            DefaultPieDataset torta_svi = new DefaultPieDataset();
            DefaultPieDataset torta_z = new DefaultPieDataset();
            DefaultPieDataset torta_m = new DefaultPieDataset();
            
            // Each row is one unit (vlasnik) and one birth year, with counts of men (spol 'M' in
            // either case), women ('Ž' or 'ž') and seasonal workers (sezonac not 0). Only
            // employees with statusr not 0 whose torgjed row has nivoorg 50 are counted. Rows come
            // ordered by unit, then youngest first.
            strsql = "select t1.poduzece "
                + " ,"
                + "        t2.vlasnik ,"
                + "  extract(year from t1.datrodj) as godinar ,"
                + "  sum(case when upper(t1.spol) = 'M' then 1 else 0 end) as muski ,"
                + "  sum(case when ((t1.spol = 'Ž') or (t1.spol = 'ž')) then 1 else 0 end) as zenski ,"
                + "  sum(case when t1.sezonac != 0 then 1 else 0 end) as sezonac "
                + " from tradniko t1 " 
                + "  left join torgjed  t2 on t1.poduzece  = t2.poduzece and  "
                + "                          t1.mjezad    = t2.siforgj  where t1.poduzece  = ? "
                + " and t1.statusr <> 0 "
                + " and  t2.nivoorg = 50 "
                + " group by t1.poduzece,t2.vlasnik,extract(year from t1.datrodj) "
                + " order by t1.poduzece,t2.vlasnik,extract(year from t1.datrodj) desc";

            PreparedStatement stmt = Od50p13_1.this.con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece);

            ResultSet rs = stmt.executeQuery();
            
            String w_naziv = "";
            int w_godina_r = 0;
            int w_muski = 0;
            int w_zenski = 0; 
            int w_sezonac = 0; 
            int w_muski_18 = 0;
            int w_zenski_18 = 0; 
            int w_sezonac_18 = 0; 
            int w_muski_24 = 0;
            int w_zenski_24 = 0; 
            int w_sezonac_24 = 0;
            int w_muski_29 = 0;
            int w_zenski_29 = 0; 
            int w_sezonac_29 = 0;
            int w_muski_34 = 0;
            int w_zenski_34 = 0; 
            int w_sezonac_34 = 0; 
            int w_muski_39 = 0;
            int w_zenski_39 = 0; 
            int w_sezonac_39 = 0; 
            int w_muski_44 = 0;
            int w_zenski_44 = 0; 
            int w_sezonac_44 = 0; 
            int w_muski_49 = 0;
            int w_zenski_49 = 0; 
            int w_sezonac_49 = 0; 
            int w_muski_54 = 0;
            int w_zenski_54 = 0; 
            int w_sezonac_54 = 0; 
            int w_muski_59 = 0;
            int w_zenski_59 = 0; 
            int w_sezonac_59 = 0; 
            int w_muski_64 = 0;
            int w_zenski_64 = 0; 
            int w_sezonac_64 = 0; 
            int w_muski_65 = 0;
            int w_zenski_65 = 0; 
            int w_sezonac_65 = 0;
            int w_muski_s = 0;
            int w_zenski_s = 0; 
            int w_sezonac_s = 0;
            int w_vlasnik = 0;
            // The first page heading is written before any row is read, so it appears even when
            // the query returns nothing.
            PageHead(args);
            int old_vlasnik = 0;
            // Local flag that controls only the first unit header in this loop; the field with the
            // same name, used by PageHead, is not changed here.
            boolean prvi_prolaz = true;
            // Label font for all three pie plots, created once and shared.
            java.awt.Font labele = new java.awt.Font("Arial Unicode MS", Font.PLAIN, 8);
            while (rs.next())
            {
            	w_naziv = Fun.myGetString(rs,"naziv");
            	w_muski = Fun.myGetInt(rs,"muski");
            	w_zenski = Fun.myGetInt(rs,"zenski");
            	w_sezonac = Fun.myGetInt(rs,"sezonac");
            	w_godina_r = Fun.myGetInt(rs,"godinar");
            	w_vlasnik = Fun.myGetInt(rs,"vlasnik");
            	
            	// old_vlasnik starts at 0, so the first row with a non-zero unit code enters this
            	// branch and the first pass only prints the header for that unit.
            	if(w_vlasnik != old_vlasnik)
            	{
            		if(prvi_prolaz) 
            		{
            			prvi_prolaz = false;
            			ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
            			old_vlasnik = w_vlasnik;
            		}
            		else
            		{
	               		// Unit change: writes all eleven bands of the previous unit in fixed
	               		// order, so each key enters the datasets even when its counts are zero.
	               		w_naziv = " Do 18 godina";
	               		ispisi_reda(w_naziv,w_muski_18, w_zenski_18, w_sezonac_18 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 19 - 24";
	               		ispisi_reda(w_naziv,w_muski_24, w_zenski_24, w_sezonac_24 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 25 - 29";
	               		ispisi_reda(w_naziv,w_muski_29, w_zenski_29, w_sezonac_29 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 30 - 34";
	               		ispisi_reda(w_naziv,w_muski_34, w_zenski_34, w_sezonac_34 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 35 - 39";
	               		ispisi_reda(w_naziv,w_muski_39, w_zenski_39, w_sezonac_39 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 40 - 44";
	               		ispisi_reda(w_naziv,w_muski_44, w_zenski_44, w_sezonac_44 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 45 - 49";
	               		ispisi_reda(w_naziv,w_muski_49, w_zenski_49, w_sezonac_49 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 50 - 54";
	               		ispisi_reda(w_naziv,w_muski_54,w_zenski_54, w_sezonac_54 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 55 - 59";
	               		ispisi_reda(w_naziv,w_muski_59, w_zenski_59, w_sezonac_59 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 60 - 64";
	               		ispisi_reda(w_naziv,w_muski_64, w_zenski_64, w_sezonac_64 ,torta_svi,torta_z,torta_m,args);
	               		
	               		w_naziv = " 65 i više";
	               		ispisi_reda(w_naziv,w_muski_65, w_zenski_65, w_sezonac_65 ,torta_svi,torta_z,torta_m,args);
	               		
	               		
	               		// Totals are written after the band rows so that they appear below them.
	               		ispisi_kraja_sprema(w_muski_s,w_zenski_s,w_sezonac_s,args);
	               		
	               		// Arguments after the dataset turn the legend off, tooltips on and URLs
	               		// off.
	               		JFreeChart chart = ChartFactory.createPieChart3D(
	                            Fun.Convert("Str. zaposlenika po starosnoj skupini"), torta_svi, false, true, false);  
	               		
	               		JFreeChart chart_z = ChartFactory.createPieChart3D(
	                            Fun.Convert("Str. zaposlenika po starosnoj skupini - žene"), torta_z, false, true, false);  
	               		
	               		JFreeChart chart_m = ChartFactory.createPieChart3D(
	                            Fun.Convert("Str. zaposlenika po starosnoj skupini - muškarci"), torta_m, false, true, false);  
	               		
		        		// The same styling is applied to all three plots, both here and after the
		        		// loop; changing one copy without the others makes the charts differ.
		        		PiePlot plot = (PiePlot) chart.getPlot();  
		           
		        		plot.setNoDataMessage("Nema podataka");  
		        		plot.setStartAngle(30);
		        		plot.setBackgroundPaint(Color.white);
		        		// "{0} ({2})" labels each slice with its band name and percentage, e.g. 25
		        		// of 100 people gives " 25 - 29" trimmed plus "(25%)".
		        		plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
		        		     "{0} ({2})",NumberFormat.getNumberInstance(),NumberFormat.getPercentInstance()));
		        		plot.setLabelFont(labele);
		        		
		        		TextTitle title = chart.getTitle();
		        		title.setFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 15));
		        		// The first chart takes most of one page. The y coordinate is measured
		        		// from the bottom of the page; a new page is begun when the table reaches
		        		// into the chart's area.
		        		if (writer.getVerticalPosition(true) < 35 + 350)
		        			document.newPage();
		        		embedChart(chart, 30, 35, 540, 350);
		        		
		        		// The women's and men's charts share one new page: women from y 440 to
		        		// 790, men from y 45 to 395.
		        		document.newPage();
		        		
		        		plot = (PiePlot) chart_z.getPlot();  
				           
		        		plot.setNoDataMessage("Nema podataka");  
		        		plot.setStartAngle(30);
		        		plot.setBackgroundPaint(Color.white);
		        		plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
		        		     "{0} ({2})",NumberFormat.getNumberInstance(),NumberFormat.getPercentInstance()));
		        		plot.setLabelFont(labele);
		        		
		        		title = chart_z.getTitle();
		        		title.setFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 15));
		        		embedChart(chart_z, 30, 440, 540, 350);
		        		
		        		plot = (PiePlot) chart_m.getPlot();  
				           
		        		plot.setNoDataMessage("Nema podataka");  
		        		plot.setStartAngle(30);
		        		plot.setBackgroundPaint(Color.white);
		        		plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
		        		     "{0} ({2})",NumberFormat.getNumberInstance(),NumberFormat.getPercentInstance()));
		        		plot.setLabelFont(labele);
		        		
		        		title = chart_m.getTitle();
		        		title.setFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 15));
		        		embedChart(chart_m, 30, 45, 540, 350);
		        		
	               		// New datasets keep the previous unit's slices out of the next unit's
	               		// charts.
	               		torta_svi = new DefaultPieDataset();
	               		torta_z = new DefaultPieDataset();
	               		torta_m = new DefaultPieDataset();
	               		
	               		// Each unit starts on a fresh page with the full page heading and then its
	               		// own unit header.
	               		document.newPage();
	               		
	               		PageHead(args);
	               		ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
	               		
		        		// All band counters and the unit totals must return to zero here;
		        		// otherwise the next unit's rows add onto the previous sums.
		        		w_muski_18 = 0; 
		        		w_zenski_18 = 0; 
		        		w_sezonac_18 = 0;
		        		w_muski_24 = 0; 
		        		w_zenski_24 = 0; 
		        		w_sezonac_24 = 0;
		        		w_muski_29 = 0; 
		        		w_zenski_29 = 0; 
		        		w_sezonac_29 = 0;
		        		w_muski_34 = 0; 
		        		w_zenski_34 = 0; 
		        		w_sezonac_34 = 0;
		        		w_muski_39 = 0; 
		        		w_zenski_39 = 0; 
		        		w_sezonac_39 = 0;
		        		w_muski_44 = 0; 
		        		w_zenski_44 = 0; 
		        		w_sezonac_44 = 0;
		        		w_muski_49 = 0; 
		        		w_zenski_49 = 0; 
		        		w_sezonac_49 = 0;
		        		w_muski_54 = 0; 
		        		w_zenski_54 = 0; 
		        		w_sezonac_54 = 0;
		        		w_muski_59 = 0; 
		        		w_zenski_59 = 0; 
		        		w_sezonac_59 = 0;
		        		w_muski_64 = 0; 
		        		w_zenski_64 = 0; 
		        		w_sezonac_64 = 0;
		        		w_muski_65 = 0; 
		        		w_zenski_65 = 0; 
		        		w_sezonac_65 = 0;
	               		
		        		w_muski_s = 0;
	               		w_zenski_s = 0; 
	               		w_sezonac_s = 0;
	               		
	               		// Set only after the flush, so the next change check compares against the
	               		// unit now being summed.
	               		old_vlasnik = w_vlasnik;
            		}
            	}
            	// Unit totals are added before band selection, so every row counts even when it
            	// falls in no band.
            	w_muski_s = w_muski_s + w_muski;
           		w_zenski_s = w_zenski_s + w_zenski; 
           		w_sezonac_s = w_sezonac_s + w_sezonac;
           		
            	// Age is the cutoff year minus the birth year, with no day or month, e.g. 2024 -
            	// 1990 = 34, which lands in " 30 - 34".
            	w_godina_raz = w_godina_z -  w_godina_r;
            	
            	// The checks run upward and each hit ends with continue, so a row lands in the
            	// first band whose upper limit it does not exceed; 0 or negative differences also
            	// go to "Do 18".
            	if(w_godina_raz <= 18) 
            	{
            		w_muski_18 = w_muski_18 + w_muski;
            		w_zenski_18 = w_zenski_18 + w_zenski; 
            		w_sezonac_18 = w_sezonac_18 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 24) 
            	{
            		w_muski_24 = w_muski_24 + w_muski;
            		w_zenski_24 = w_zenski_24 + w_zenski; 
            		w_sezonac_24 = w_sezonac_24 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 29) 
            	{
            		w_muski_29 = w_muski_29 + w_muski;
            		w_zenski_29 = w_zenski_29 + w_zenski; 
            		w_sezonac_29 = w_sezonac_29 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 34) 
            	{
            		w_muski_34 = w_muski_34 + w_muski;
            		w_zenski_34 = w_zenski_34 + w_zenski; 
            		w_sezonac_34 = w_sezonac_34 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 39) 
            	{
            		w_muski_39 = w_muski_39 + w_muski;
            		w_zenski_39 = w_zenski_39 + w_zenski; 
            		w_sezonac_39 = w_sezonac_39 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 44) 
            	{
            		w_muski_44 = w_muski_44 + w_muski;
            		w_zenski_44 = w_zenski_44 + w_zenski; 
            		w_sezonac_44 = w_sezonac_44 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 49) 
            	{
            		w_muski_49 = w_muski_49 + w_muski;
            		w_zenski_49 = w_zenski_49 + w_zenski; 
            		w_sezonac_49 = w_sezonac_49 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 54) 
            	{
            		w_muski_54 = w_muski_54 + w_muski;
            		w_zenski_54 = w_zenski_54 + w_zenski; 
            		w_sezonac_54 = w_sezonac_54 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 59) 
            	{
            		w_muski_59 = w_muski_59 + w_muski;
            		w_zenski_59 = w_zenski_59 + w_zenski; 
            		w_sezonac_59 = w_sezonac_59 + w_sezonac;
            		continue;
            	}
            	if(w_godina_raz <= 64) 
            	{
            		w_muski_64 = w_muski_64 + w_muski;
            		w_zenski_64 = w_zenski_64 + w_zenski; 
            		w_sezonac_64 = w_sezonac_64 + w_sezonac;
            		continue;
            	}
            	// Reached only for differences of 65 or more, since every smaller one was caught
            	// above.
            	if(w_godina_raz >= 65) 
            	{
            		w_muski_65 = w_muski_65 + w_muski;
            		w_zenski_65 = w_zenski_65 + w_zenski; 
            		w_sezonac_65 = w_sezonac_65 + w_sezonac;
            	}
            }
            // Writes the last unit, which no unit change flushed. It also runs when the query
            // returned no rows, giving zero rows, zero totals and charts that show "Nema
            // podataka".
            w_naziv = " Do 18 godina";
    		ispisi_reda(w_naziv,w_muski_18, w_zenski_18, w_sezonac_18 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 19 - 24";
    		ispisi_reda(w_naziv,w_muski_24, w_zenski_24, w_sezonac_24 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 25 - 29";
    		ispisi_reda(w_naziv,w_muski_29, w_zenski_29, w_sezonac_29 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 30 - 34";
    		ispisi_reda(w_naziv,w_muski_34, w_zenski_34, w_sezonac_34 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 35 - 39";
    		ispisi_reda(w_naziv,w_muski_39, w_zenski_39, w_sezonac_39 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 40 - 44";
    		ispisi_reda(w_naziv,w_muski_44, w_zenski_44, w_sezonac_44 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 45 - 49";
    		ispisi_reda(w_naziv,w_muski_49, w_zenski_49, w_sezonac_49 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 50 - 54";
    		ispisi_reda(w_naziv,w_muski_54,w_zenski_54, w_sezonac_54 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 55 - 59";
    		ispisi_reda(w_naziv,w_muski_59, w_zenski_59, w_sezonac_59 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 60 - 64";
    		ispisi_reda(w_naziv,w_muski_64, w_zenski_64, w_sezonac_64 ,torta_svi,torta_z,torta_m,args);
    		
    		w_naziv = " 65 i više";
    		ispisi_reda(w_naziv,w_muski_65, w_zenski_65, w_sezonac_65 ,torta_svi,torta_z,torta_m,args);
    		
    		ispisi_kraja_sprema(w_muski_s,w_zenski_s,w_sezonac_s,args);
            
    		// The result set is closed only after the loop; the charts below read only the
    		// in-memory datasets.
    		rs.close();
            stmt.close();
            
    		JFreeChart chart = ChartFactory.createPieChart3D(
                    Fun.Convert("Str. zaposlenika po starosnoj skupini"), torta_svi, false, true, false);  
       		
       		JFreeChart chart_z = ChartFactory.createPieChart3D(
                    Fun.Convert("Str. zaposlenika po starosnoj skupini - žene"), torta_z, false, true, false);  
       		
       		JFreeChart chart_m = ChartFactory.createPieChart3D(
                    Fun.Convert("Str. zaposlenika po starosnoj skupini - muškarci"), torta_m, false, true, false);  
       		
    		PiePlot plot = (PiePlot) chart.getPlot();  
       
    		plot.setNoDataMessage("Nema podataka");  
    		plot.setStartAngle(30);
    		plot.setBackgroundPaint(Color.white);
    		plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
    		     "{0} ({2})",NumberFormat.getNumberInstance(),NumberFormat.getPercentInstance()));
    		plot.setLabelFont(labele);
    		
    		TextTitle title = chart.getTitle();
    		title.setFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 15));
    		// Same space check as the charts inside the loop: the chart covers y 35 to 385, so a
    		// new page starts when the table has come down into that area.
    		if (writer.getVerticalPosition(true) < 35 + 350)
    			document.newPage();
    		embedChart(chart, 30, 35, 540, 350);
    		
    		document.newPage();
    		
    		plot = (PiePlot) chart_z.getPlot();  
	           
    		plot.setNoDataMessage("Nema podataka");  
    		plot.setStartAngle(30);
    		plot.setBackgroundPaint(Color.white);
    		plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
    		     "{0} ({2})",NumberFormat.getNumberInstance(),NumberFormat.getPercentInstance()));
    		plot.setLabelFont(labele);
    		
    		title = chart_z.getTitle();
    		title.setFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 15));
    		embedChart(chart_z, 30, 440, 540, 350);
    		
    		plot = (PiePlot) chart_m.getPlot();  
	           
    		plot.setNoDataMessage("Nema podataka");  
    		plot.setStartAngle(30);
    		plot.setBackgroundPaint(Color.white);
    		plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
    		     "{0} ({2})",NumberFormat.getNumberInstance(),NumberFormat.getPercentInstance()));
    		plot.setLabelFont(labele);
    		
    		title = chart_m.getTitle();
    		title.setFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 15));
    		embedChart(chart_m, 30, 45, 540, 350);
    		
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    };
    
    /**
     * Adds one band row with five cells: label, women, men, their sum and seasonal workers. It
     * also stores the same counts in the three pie datasets under the trimmed label.
     */
    private void ispisi_reda(
    		String w_naziv, 
    		int w_s_muski,
    		int w_s_zenski, 
    		int w_s_sezonac,
    		DefaultPieDataset torta_svi,
    		DefaultPieDataset torta_z,
    		DefaultPieDataset torta_m,
    		String args[])
    {
    	 try
         {
             // The font is loaded from the fontpath setting with Cp1250 encoding and embedded, so
             // the Croatian characters in the labels can be shown.
             final BaseFont wtimes =
                     BaseFont.createFont(fontpath, "Cp1250", true);
             final com.lowagie.text.Font cour10 =
                     new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);

             Cell cell = null;
             Table datatable = null;
                
             // Each row is a separate one-row table with the shared layout, so it can be checked
             // for fit and moved to a new page by itself.
             datatable = getTable();
     		 datatable.setOffset(0);
     		 
     		 // Seasonal workers are not added to the sum; they are reported as part of the women
     		 // and men counts, e.g. 3 women and 5 men with 2 seasonal give a total of 8.
     		 int w_s_ukupno = w_s_zenski + w_s_muski;
     		 
     		 cell = new Cell(new Phrase(w_naziv.trim(), cour10));
     		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     	     datatable.addCell(cell);
     	     
     	     cell = new Cell(new Phrase(w_s_zenski+"", cour10));
     		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		 datatable.addCell(cell);
     		 
     		 cell = new Cell(new Phrase(w_s_muski+"", cour10));
     		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		 datatable.addCell(cell);
     		 
     		 cell = new Cell(new Phrase(w_s_ukupno+"", cour10));
     		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		 datatable.addCell(cell);
     		 
     		 cell = new Cell(new Phrase(w_s_sezonac+"", cour10));
     		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		 datatable.addCell(cell);
     		     		 
     		 // setValue replaces any value already stored under the key, so each unit holds at
     		 // most one slice per band label.
     		 torta_svi.setValue((w_naziv.trim()), w_s_ukupno);
     		 torta_z.setValue((w_naziv.trim()), w_s_zenski);
     		 torta_m.setValue((w_naziv.trim()), w_s_muski);
     		 
     		 // When the row does not fit with 15 pt to spare, a new page and a repeated page
     		 // heading come before it.
     		 if (!writer.fitsPage(datatable, 15))
 	    	 {
 	 		
 			 document.newPage();

 			 PageHead(args);
 	    	 }
            
 			 document.add(datatable);
               
            } catch (Exception e)
            {
                e.printStackTrace();
    	 }
    }
    
    /**
     * Writes the unit line, with its code and the name looked up by citaj_vlasnika, as a single
     * cell spanning five columns.
     */
    private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String args[])
    {
    	 try
         {
           final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           final com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);

           // Uses the band-row layout so the unit line lines up with the table below it; offset 5
           // adds a little space above.
           Table zagtable1 = getTable();
           zagtable1.setOffset(5);

           Cell cellz = null;
           
           cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik),
                                        cour12));
		   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cellz.setColspan(5);
		   zagtable1.addCell(cellz);

		   // Same fit rule as band rows: a new page repeats the full page heading before the unit
		   // line.
		   if (!writer.fitsPage(zagtable1, 15))
		   {
		 		
				 document.newPage();
	
				 PageHead(args);
		   }
		   document.add(zagtable1);
        
    	 } catch (Exception e)
         {
             e.printStackTrace();
    	 }
    }
    
    /**
     * Shared layout for the column header, band rows and unit line: six columns, no borders by
     * default and 2.5 pt spacing.
     */
    private Table getTable() throws BadElementException,
    DocumentException
    {
    	 Table datatable = new Table(6);

    	 datatable.setPadding(0f);

    	 datatable.setSpacing(2.5f);

    	 // Relative widths that add up to 90, so the first column gets 15/90, about 16.7%, and the
    	 // spare last column 35/90.
    	 final float[] headerwidths =
    	 { 15f,10f,10f,10f, 10f, 35f};

    	 datatable.setWidths(headerwidths);
    	 // The table width is given as a percentage of the text width between the margins.
    	 datatable.setWidth(105f);

    	 // Fills unset cells with empty ones, so a row of five single cells still completes its
    	 // six columns.
    	 datatable.setAutoFillEmptyCells(true);
    	 datatable.setBorderWidth(0);
    	 datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	 datatable.setDefaultRowspan(1);
    	 
    	 return datatable;
    }
    
    /**
     * Same layout as getTable, used for the totals row so its columns line up with the band rows.
     */
    private Table getTable1() throws BadElementException,
    DocumentException
    {
    	 Table datatable = new Table(6);

    	 datatable.setPadding(0f);

    	 datatable.setSpacing(2.5f);

    	 final float[] headerwidths =
    	 { 15f,10f,10f,10f, 10f, 35f};

    	 datatable.setWidths(headerwidths);
    	 datatable.setWidth(105f);

    	 datatable.setAutoFillEmptyCells(true);
    	 datatable.setBorderWidth(0);
    	 datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	 datatable.setDefaultRowspan(1);
    	 
    	 return datatable;
    }
        
    /**
     * One full-width, borderless column for the heading lines; the offset from the logoOfset
     * setting sets the space above it.
     */
    private Table getTableNaslov() throws BadElementException,
    DocumentException
    {
    	Table datatable = new Table(1);

    	datatable.setPadding(1f);
    	datatable.setSpacing(0);
    	datatable.setOffset(F_logoOfset);

    	final float[] headerwidths =
    	{ 100 };

    	datatable.setWidths(headerwidths);
    	
    	datatable.setWidth(100f);

    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	datatable.setDefaultRowspan(1);
    	return datatable;
    }

    /**
     * Writes the page heading: bold title, optional subtitle, cutoff-date line and the bordered
     * column headings. It is called on the first page, on each unit page and after every
     * fit-driven page break.
     */
    private void PageHead(String[] args)
    {
	
    	try
    	{
    		// The fonts are recreated from the fontpath setting on each call, so a heading after a
    		// page break looks the same as the first.
    		final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    		final com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);
    		final com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
    		final com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);
    		
        //------------------- ISPIS NASLOVA LISTE ---------------------------
          
		    Table tablenaslov = getTableNaslov();

		    // The first call, or wskok "1", keeps the logo offset. Later calls start the title
		    // at the page's top (offset 0), where no logo space is needed.
		    if (prvi_prolaz || wskok.equals("1")) 
		    {
		 	    prvi_prolaz = false;
		    }
		    else
		    {
		 	    tablenaslov.setOffset(0);
		    }
		    // The title is written on every call, so each page break repeats it above the
		    // continued table.
		    Cell cellnaslov = new Cell(new Phrase("Struktura zaposlenika po starosnoj skupini ", cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		
		    document.add(tablenaslov);
		
		    tablenaslov = getTableNaslov();
		
		    // Index 8 selects the subtitle. Only the value "2" has one; otherwise this row is empty.
		    String w_filter = args[8];
		    // The cutoff date is shown as given, while Report0 takes the year from it for the age
		    // bands.
		    String w_datumdo_i = args[10];
		
		    if (w_filter.compareTo("2") == 0)
		    {
		       cellnaslov = new Cell(new Phrase("Aktivni radnici", cour12));
		    }
		    else
		    {
		       cellnaslov = new Cell(new Phrase("", cour12));
		    }
		
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		
		    // A negative offset moves the line up toward the previous table, reducing the gap
		    // between heading lines.
		    tablenaslov.setOffset(-8);
		    document.add(tablenaslov);
		
		    tablenaslov = getTableNaslov();
		    cellnaslov =new Cell(new Phrase("Godine života do  " + w_datumdo_i, cour12));
		    
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		
		    tablenaslov.setOffset(-8);
		    document.add(tablenaslov);
		
		    // Uses the same six-column layout so the headings sit over the band columns.
		    Table zagtable1 = getTable();
		    zagtable1.setOffset(5);
		
		    Cell cellz = null;
		
		    cellz = new Cell(new Phrase("Godine starosti", cour10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase("Žena ", cour10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase("Muškaraca", cour10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase("Ukupno", cour10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    
		    // The last heading spans two columns, filling the six-column row after four single
		    // cells.
		    cellz = new Cell(new Phrase(" Od toga sezonaca", cour10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setBorder(Rectangle.BOTTOM);
		    cellz.setColspan(2);
		    zagtable1.addCell(cellz);
		    
		    document.add(zagtable1);
		
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}

    }
    
    /**
     * Adds the totals row for one unit, with borders above and below, using the sums collected in
     * Report0.
     */
    private void ispisi_kraja_sprema(int w_muski_s,int w_zenski_s,int w_sezonac_s, String args[])
    {
    	// As with band rows, the total is women plus men; seasonal workers are a subset and not
    	// added.
    	int w_ukupno_s = w_muski_s + w_zenski_s;
    	try
        {
          final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          final com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);

          // getTable1 matches the band-row layout, so these totals sit under their columns.
          Table zagtable2 = getTable1();
          zagtable2.setOffset(0);

          Cell celz2 = null;
          
          celz2 = new Cell(new Phrase("Ukupno : ", cour12));
          celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
          celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable2.addCell(celz2);
          
          celz2 = new Cell(new Phrase(w_zenski_s+"", cour12));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable2.addCell(celz2);
          
          celz2 = new Cell(new Phrase(w_muski_s+"", cour12));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable2.addCell(celz2);
          
          celz2 = new Cell(new Phrase(w_ukupno_s+"", cour12));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable2.addCell(celz2);
          
          celz2 = new Cell(new Phrase(w_sezonac_s+"", cour12));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable2.addCell(celz2);
          
          // An explicit sixth cell carries the top and bottom borders across the full width of the
          // row.
          celz2 = new Cell(new Phrase("", cour12));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable2.addCell(celz2);
          
		  // Fit check as in ispisi_reda, so the totals never split from a page heading.
		  if (!writer.fitsPage(zagtable2, 15))
		  {
		 	 
			  document.newPage();

			  PageHead(args);
		  }
		  document.add(zagtable2);
        
    	 } catch (Exception e)
         {
             e.printStackTrace();
    	 }
    }
    
    /**
     * Draws a chart into a PDF template of width by height points and places its lower-left corner
     * at posX, posY on the current page; the caller must leave that area free.
     */
    private void embedChart(JFreeChart chart, int posX, int posY, int width, int height) 
    {
        try 
        {
            DefaultFontMapper mapper = new DefaultFontMapper();
            // Registers the fonts in the Windows fonts folder so that fonts requested through
            // Java2D can be matched to PDF fonts.
            mapper.insertDirectory(sfFontsDir);
   
            // When Arial Unicode MS is found, Identity-H encoding lets the chart's Unicode text,
            // such as ž and š in titles and labels, be written; when it is missing the mapper
            // chooses its own font.
            DefaultFontMapper.BaseFontParameters pp = mapper.getBaseFontParameters("Arial Unicode MS");
            if (pp != null) {
             pp.encoding = BaseFont.IDENTITY_H;
            }
            
            final PdfContentByte cb = writer.getDirectContent();
            // The template is sized to the chart, so drawing into the rectangle from 0,0 fills it
            // exactly.
            PdfTemplate tp = cb.createTemplate(width, height);
            Graphics2D g2 = tp.createGraphics(width, height, mapper);
            Rectangle2D r2D = new Rectangle2D.Double(0, 0, width, height);
            // The null rendering info means no tooltip or area data is collected for the PDF.
            chart.draw(g2, r2D, null);
            
            g2.dispose();
            // Disposing the graphics first completes the template content before it is placed on
            // the page.
            cb.addTemplate(tp, posX, posY);
        } catch(Exception de) 
        {
          // A failure here prints only the message, so the report goes on without that chart.
          System.err.println(de.getMessage());
        }
    }
    
    /**
     * Looks up the level-40 name of a unit code for the current company; returns an empty string
     * when no row matches or the query fails.
     */
    private String citaj_vlasnika(int w_sif_org)
    {
    	String sql = "";
    	String w_nazorgj = "";
    	
    	try
        {
    		// Both values are bound as parameters; the company code is trimmed before binding.
    		sql = "select nazorgj  from torgjed  where poduzece = ? " +
    	                         " and   nivoorg = 40 " +
    	                         " and   siforgj =  ? ";
    		PreparedStatement stmt_read = Od50p13_1.this.con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece.trim());
    		stmt_read.setInt(2, w_sif_org);
    		ResultSet rs = stmt_read.executeQuery();

            // Only the first matching row is used, so duplicate entries for the code do not change
            // the result.
            if (rs.next())
            {
            	w_nazorgj = Fun.myGetString(rs, 1);
            }

            rs.close();

            stmt_read.close();
            
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    	// Always returns a non-null string, so the unit header can join it without a check.
    	return w_nazorgj;
    }
    
}
