/*
 * Builds an A4 PDF report of employee counts per organisational unit, split into permanent and
 * seasonal staff, and then hands the file to Fun.run. main loads settings through IniXml, picks a
 * unique file name in the PDF directory, opens the shared static document and writer, and calls
 * Report0. Report0 connects to the database, draws the logo, writes one table row per owning unit
 * from a grouped SQL query, adds a totals row and then three 3D pie charts. PageHead repeats the
 * title block and column headings whenever a row or the totals no longer fit on the page. The args
 * array must hold at least eleven entries, because indexes 0 to 6, 8 and 10 are read.
 */
package hr.obradex.od.od50p01;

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
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

public class Od50p11_1 {

    /**
     * Static and shared by every method: main creates the document and writer before Report0 runs,
     * and the writer's direct content is used to place the logo and charts at absolute positions.
     */
    static Document document = null;
    static PdfWriter writer;
    /**
     * Settings that main fills from the IniXml options, each read with the string N/A as its
     * default.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";    
    public String logoFile = "";
    /**
     * logoX and logoY bound the scaled logo size, and logoposX and logoposY place its lower-left
     * corner; all are text until Report0 parses them.
     */
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    public String fontpath = "";
    /**
     * Parsed from logoOfset in main and used by getTableNaslov as the starting offset of every
     * title table.
     */
    public float F_logoOfset = 0;
    
    /**
     * Opened in Report0 and closed in main after the document is closed; citaj_vlasnika also uses
     * it, so it must be open before any row lookup.
     */
    public Connection con;
    
    /**
     * Serves as the prefix of the PDF file name.
     */
    public String naziv_liste           = "Pregled broja zaposlenika  po OJ";
    /**
     * Copied from args in main and again in Report0; of these fields, only w_poduzece is bound
     * into the SQL here.
     */
    public String w_poduzece    = "0";
    public String w_nivo        = "0";
    public String w_skladiste   = "0";
    public String w_trgovina    = "0";
    public String w_godina      = "0";
    public String w_status      = "0";
    public String w_operater    = "0";
    public String w_tekst_uvjet = "" ;
    
    /**
     * prvi_prolaz stays true until the first PageHead call; together with wskok it decides whether
     * the title table keeps the logo offset.
     */
    private boolean prvi_prolaz = true;
    private String  wskok = "0";
  
    protected final static String sfArial = "resources/fonts/Arial.ttf";
    protected final static String sfArialbd = "resources/fonts/Arialbd.ttf";
    protected final static String sfArialbi = "resources/fonts/Arialbi.ttf";
    protected final static String sfAriali = "resources/fonts/Ariali.ttf";
    protected final static String sfArialuni = "resources/fonts/Arialuni.ttf";
    protected final static String sfTimes = "resources/fonts/Times.ttf";
    protected final static String sfTimesbd = "resources/fonts/Timesbd.ttf";
    protected final static String sfTimesbi = "resources/fonts/Timesbi.ttf";
    protected final static String sfTimesi = "resources/fonts/Timesi.ttf";
    /**
     * Directory that embedChart's font mapper scans for the chart font.
     */
    protected final static String sfFontsDir = "c:/windows/fonts";
  
  
    
     /**
      * Instance method rather than a static entry point, so a caller must create the object first;
      * args 0 to 6 fill the w_ fields in order.
      */
     public void main(String[] args) {              
	        w_poduzece  = args[0];
	        w_nivo      = args[1];
	        w_skladiste = args[2];
            w_trgovina  = args[3];
            w_godina    = args[4];
            w_status    = args[5];
            w_operater  = args[6];

      		try
            {
            // Loads the shared options read below; a failure is only printed, and the reads still
            // run.
            IniXml.IniXml();

            }
            catch (Exception ep)
            {            
               ep.printStackTrace();
            }
		 	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		 	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver          = IniXml.opcije.get("dbDriver","N/A");
            dbUrl             = IniXml.opcije.get("dbUrl","N/A");
            dbUser            = IniXml.opcije.get("dbUser","N/A");
            dbPassword        = IniXml.opcije.get("dbPassword","N/A");
            // Fallback name that is kept if the temp-file call below fails.
            sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
            File pdffile3 = new File(pdfDirectory);
            File pdffile1 = new File(naziv_liste );
            
            
                   try
                    {
                    // jedinstveno ime PDF datoteke u direktoriju pdfDirectory
                    pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);    
                    // createTempFile also creates an empty file, which FileOutputStream later
                    // overwrites; its canonical path replaces the fallback name.
                    sNameOfPdf = pdffile1.getCanonicalPath();
                    }
                    catch (Exception sqle)
                    {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    }
            logoFile          = IniXml.opcije.get("logoFile","N/A");
            logoX             = IniXml.opcije.get("logoX","N/A");
            logoY             = IniXml.opcije.get("logoY","N/A");
            logoposX          = IniXml.opcije.get("logoposX","N/A");
            logoposY          = IniXml.opcije.get("logoposY","N/A");
            logoposXr         = IniXml.opcije.get("logoposXr","N/A");
            logoposYr         = IniXml.opcije.get("logoposYr","N/A");
            logoOfset         = IniXml.opcije.get("logoOfset","N/A");
            fontpath          = IniXml.opcije.get("fontpath","N/A");
            // logoOfset must hold a number: this parse sits outside any try block in main, so a
            // non-numeric value ends main before the PDF is created.
            F_logoOfset = Float.parseFloat( logoOfset );               
try {
          // A4 with 26-point left and right margins and 25-point top and bottom margins; fitsPage
          // later measures against these margins.
          document = new Document(PageSize.A4, 26, 26 , 25, 25 );
          writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf) );
                             // The page-event helper is attached before open so that it sees every
                             // page.
                             Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                             writer.setPageEvent(events);


          document.addAuthor("Primjer d.o.o.");
          document.addCreator("Od.java ver. 1.00");
          document.addSubject("Pregled broja zaposlenika po OJ");
          document.open();
         
          // All content, charts included, has to be added while the document is open, so Report0
          // runs between open and close.
          Report0(args);

          // Closing writes out the PDF before the connection is closed and the path is handed to
          // Fun.run.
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
                    ppp[0]   = sNameOfPdf;
                    Fun.run(ppp);

} catch (Exception e) {
                 e.printStackTrace();
}               
}
 //koniec maina 
 
 
 private void Report0(String[] args) {
     
	 try {

     // args[10] is the cut-off date bound into the query and must be in dd-MM-yyyy form to match
     // to_date.
     w_poduzece  = args[0];
     w_nivo      = args[1];
     w_skladiste = args[2];
     w_trgovina  = args[3];
     w_godina    = args[4];
     w_status    = args[5];
     w_operater  = args[6];
     String w_datumdo = args[10];
     String strsql = "";
     
	  try
	 	 {         
	         String databaseDriverName = dbDriver;
	         // Loads the JDBC driver by class name so DriverManager can connect; on failure con
	         // stays null, the later prepareStatement throws, and the outer catch prints it.
	         Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	     	}
	        catch (Exception sqle)
            {sqle.printStackTrace();
             System.out.println(sqle.getMessage());
            }
            
            
   // Embedded font in the Cp1250 encoding, loaded from the fontpath option and used for all table
   // text.
   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

   Font cour10      = new Font(wtimes,  9, Font.NORMAL);

   PdfContentByte cb = writer.getDirectContent();    
        
            // Defaults are a 100 by 50 box at (400, 790); a parse failure keeps the default for
            // the failing value and for every value after it, because the assignments run in
            // order.
            float a=100;
            float b=50;
            float x=400;
            float y=790;
                         
            try{
                 a =Float.parseFloat(logoX);
                 b =Float.parseFloat(logoY);
                 x =Float.parseFloat(logoposX);
                 y =Float.parseFloat(logoposY);
            }  catch (Exception e) { e.printStackTrace(); }     
                         
            Image jpeg = null;

            jpeg = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio inside a by b; for example, a 200 by 50 image
            // becomes 100 by 25 with the defaults.
            jpeg.scaleToFit(a,b);
			// Drawn straight onto the page at x, y from the bottom-left, outside the text flow,
			// and only once, so the logo appears on the first page only.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            // One dataset per chart (total, permanent and seasonal), each keyed by the trimmed
            // unit name; setValue replaces the value of an existing key, so two units with the
            // same name share one slice that holds the later row's count.
            DefaultPieDataset  torta_svi = new DefaultPieDataset();
            DefaultPieDataset  torta_z = new DefaultPieDataset();
            DefaultPieDataset  torta_m = new DefaultPieDataset();
            


                    // A worker counts as seasonal when sezonac is non-zero and as permanent
                    // otherwise, grouped by the vlasnik of the worker's level-50 unit; the where
                    // condition on t2.nivoorg drops workers with no matching unit, and rows with
                    // statusr 0 or datpr after the date are excluded.
                    strsql="select t1.poduzece  ,        t2.vlasnik ," +
           "  sum(case when t1.sezonac != 0 then 1 else 0 end) as sezonci ," +
           "  sum(case when t1.sezonac = 0 then 1 else 0 end) as stalni "+
            " from tradniko t1 " +
             " left join torgjed  t2 on t1.poduzece  = t2.poduzece and " +
            "                          t1.mjezad    = t2.siforgj " +
            " where t1.poduzece  = ?"+ " and t1.statusr <> 0 "+
            " and t1.datpr <= to_date(?,'dd-MM-yyyy') "+
            "       and  t2.nivoorg = 50 " +
            " group by t1.poduzece,t2.vlasnik " +
            " order by t2.vlasnik";
           
            PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_datumdo);
            ResultSet rs = stmt.executeQuery();
            
            // Per-row counts plus running sums; w_sezonci_s and w_stalni_s feed the totals row.
            int     w_stalni         = 0;
            int     w_sezonci        = 0;
            int     w_sezonci_s      = 0; 
            int     w_stalni_s       = 0;  
            int     w_sezonci_ts     = 0; 
            int     w_stalni_ts      = 0;  
            int     w_ukupno  	     = 0;
	      
            int     w_vlasnik  	   = 0;
           
            // Title block and column headings for the first page, written before any data row.
            PageHead(args);
            Cell        cell                    = null;   
            Table       datatable               = null;
            while(rs.next())
            {
                w_sezonci = Fun.myGetInt(rs,"sezonci");
                w_stalni  = Fun.myGetInt(rs,"stalni");
                w_vlasnik = Fun.myGetInt(rs,"vlasnik");
                
                citaj_vlasnika(w_vlasnik);
                
                // Example: 12 permanent and 3 seasonal workers give a row total of 15.
                w_ukupno  = w_sezonci + w_stalni;

                
                w_sezonci_s      = w_sezonci_s + w_sezonci;
                w_stalni_s       = w_stalni_s + w_stalni;

                w_sezonci_ts     = w_sezonci_ts + w_sezonci;
                w_stalni_ts      = w_stalni_ts + w_stalni ;
                
                // Each row is a separate five-column table so that fitsPage can test one row at a
                // time; auto-fill pads the unused fifth column.
                datatable     = getTable();
 
                // A zero offset keeps consecutive row tables flush, with no gap between them.
                datatable.setOffset(0);
                
                // citaj_vlasnika queries torgjed on every call, so each row repeats the name
                // lookup; a unit that isn't found gives an empty name.
                cell = new Cell( new Phrase( " "+citaj_vlasnika(w_vlasnik)  , cour10 ) );
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);                
                datatable.addCell(cell);
                               
                cell = new Cell( new Phrase( ""+w_stalni, cour10 ) );
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                
                datatable.addCell(cell);
               
                cell = new Cell( new Phrase( ""+w_sezonci, cour10 ) );
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                
                datatable.addCell(cell);               
               
                cell = new Cell( new Phrase( ""+w_ukupno, cour10 ) );
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                
                datatable.addCell(cell);
    
                torta_svi.setValue(citaj_vlasnika(w_vlasnik).trim(),w_ukupno);
                torta_z.setValue(citaj_vlasnika(w_vlasnik).trim(),w_stalni);
                torta_m.setValue(citaj_vlasnika(w_vlasnik).trim(),w_sezonci);

                // fitsPage checks whether the row fits above the bottom margin plus 15 points; if
                // it doesn't, a new page starts and PageHead repeats the headings before the row
                // is added.
                if (!writer.fitsPage(datatable, 15)) {
                    document.newPage();
                    PageHead(args);
                }             
             document.add(datatable);
            }
            // Adds the totals row after the last group; if the query returned no rows, it shows
            // zeros.
            ispisi_kraja_sprema(w_sezonci_s,w_stalni_s , args);   
           
            rs.close();
            stmt.close();        
       
        // grafovi
        String title_svi;  // naslov grafa 
        String title_z;  // naslov grafa 
        String title_m;  // naslov grafa 
        
        title_svi = "Pregled zaposlenika po OJ";
        title_z = title_svi + " - stalni";
        title_m = title_svi + " - sezonci";
                                    
        // 3D pies with no legend, tooltips on and no URLs; slice labels come from the dataset
        // keys.
        JFreeChart chart    = ChartFactory.createPieChart3D(Fun.Convert(title_svi), torta_svi, false, true, false);
        JFreeChart chart_z    = ChartFactory.createPieChart3D(Fun.Convert(title_z), torta_z, false, true, false);
        JFreeChart chart_m    = ChartFactory.createPieChart3D(Fun.Convert(title_m), torta_m, false, true, false);
                        
        java.awt.Font labele= new java.awt.Font("Arial Unicode MS", java.awt.Font.PLAIN, 7);
        PiePlot plot         = (PiePlot)chart.getPlot();
        // Shown instead of a pie when the dataset is empty, for example when the query returned no
        // rows.
        plot.setNoDataMessage("Nema podataka");
        plot.setStartAngle(30.0);
        plot.setBackgroundPaint(Color.white);
        // Each label is the name plus its percentage; two units with totals 30 and 10 are labelled
        // with 75% and 25%.
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
        plot.setLabelFont(labele);

        TextTitle title = chart.getTitle();
        title.setFont(new java.awt.Font("Arial Unicode MS",java.awt.Font.PLAIN, 15));
                 
        // The charts are drawn with absolute coordinates from the bottom-left of the page: the
        // first pie fills the lower area of the page that holds the table, or of a new page when
        // the table reaches into that area, then a new page holds the permanent pie at the top
        // (y 440) and the seasonal pie below it (y 45).
        if (writer.getVerticalPosition(true) < 20 + 320) {
            // getVerticalPosition gives the current write height measured from the page bottom;
            // the chart spans 20 to 340, so a table ending at y 300 forces a new page, while one
            // ending at 500 does not.
            document.newPage();
        }
        embedChart(chart, 30, 20 , 540, 320);
                
        // The permanent and seasonal charts always share a page of their own, after the first
        // chart.
        document.newPage();
        
        plot         = (PiePlot)chart_z.getPlot();
        plot.setNoDataMessage("Nema podataka");
        plot.setStartAngle(30.0);
        plot.setBackgroundPaint(Color.white);
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
        plot.setLabelFont(labele);


        title = chart_z.getTitle();
        title.setFont(new java.awt.Font("Arial Unicode MS",java.awt.Font.PLAIN, 15));
                 
        // This chart spans y 440 to 790 and the next one 45 to 395, so the two do not overlap on
        // the 842-point A4 page.
        embedChart(chart_z, 30, 440 , 540, 350);  
        
        plot         = (PiePlot)chart_m.getPlot();
        plot.setNoDataMessage("Nema podataka");
        plot.setStartAngle(30.0);
        plot.setBackgroundPaint(Color.white);
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
        plot.setLabelFont(labele);
        
        title = chart_m.getTitle();
        title.setFont(new java.awt.Font("Arial Unicode MS",java.awt.Font.PLAIN, 15));
                 
        embedChart(chart_m, 30, 45 , 540, 350);  

} // end try   
	catch (Exception e)
		{e.printStackTrace();
        }
  }

 /**
  * Builds an empty, borderless five-column table used for both heading and data rows; the widths
  * 45/10/10/10/25 are relative, and a width of 105 percent makes the table slightly wider than the
  * text area between the margins.
  */
 private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(5);
    datatable.setPadding(0f);
    datatable.setSpacing(2.5f);
    
    float[] headerwidths = {45, 10, 10, 10, 25};    // percentage    
    datatable.setWidths(headerwidths);
    datatable.setWidth(105);                 // percentage;

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
 /**
  * Same layout as getTable, used for the totals row so that its cells line up with the columns
  * above.
  */
 private Table getTable1() throws BadElementException, DocumentException {
    Table datatable = new Table(5);
    datatable.setPadding(0f);
    datatable.setSpacing(2.5f);
    float[] headerwidths = {45, 10, 10, 10, 25};    // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(105);                 // percentage;

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

 /**
  * One full-width column with padding 1; its offset starts at F_logoOfset, and callers may
  * override it before adding the table.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1f);
    datatable.setSpacing(0f);
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = {100};    // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);                 // percentage;

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }


    private void PageHead(String[] args)
    {
            try {   
                     
// The font is created again from fontpath on every call, including at each page break.
BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
   Font cour10b     = new Font(wtimes, 10, Font.BOLD);
   Font cour12 = new Font(wtimes, 12, Font.NORMAL);
   Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD );

   Table       zagtable1   = null;
   Table       tablenaslov   = null;  
   Cell        cellz = null;
   Cell        cellnaslov = null;  
   tablenaslov     = getTableNaslov();

                  // Only the first call keeps the logo offset from getTableNaslov; later calls
                  // (new pages) pull the title to the page's top (offset 0) because no logo is drawn there,
                  // unless wskok is "1".
                  if (!prvi_prolaz && !wskok.equals("1"))
                     tablenaslov.setOffset(0);
                  else
                      prvi_prolaz = false;
            
                cellnaslov = new Cell( new Phrase( "Pregled zaposlenika po OJ",cour_naslov_b) );
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);                
                tablenaslov.addCell(cellnaslov);
                // Added first so that the main title sits above the subtitle lines.
                document.add( tablenaslov );

           tablenaslov     = getTableNaslov();

        // args[8] selects the subtitle, and args[10] is printed as the cut-off date, the same
        // value Report0 binds into the query.
        String w_filter = args[8];
        String w_datumdo_i = args[10];
        
        // The subtitle is "Aktivni radnici" when args[8] is "2" and empty for any other value.
        if (w_filter.compareTo("2")==0)
                   {cellnaslov                 = new Cell( new Phrase("Aktivni radnici", cour12));}
        else
                   {cellnaslov                 = new Cell( new Phrase("", cour12));}
           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);                
           tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-8);
                document.add( tablenaslov );

           tablenaslov     = getTableNaslov();
           // Prints the cut-off date exactly as it was passed, with no reformatting.
           cellnaslov = new Cell( new Phrase("Radnici do\u0161li do "+w_datumdo_i, cour12));
           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);                
           tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-8);
                document.add( tablenaslov );
           
            zagtable1     = getTable();
            // An offset of 5 leaves a small gap between the subtitles and the column headings.
            zagtable1.setOffset(5);
            cellz = null;
            cellz = new Cell( new Phrase("Obr. jedinica",cour10b) );         
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);                
                // The bottom borders under the headings form a rule over the data rows; the empty
                // fifth heading cell carries the rule across the full width.
                cellz.setBorder(Rectangle.BOTTOM);
             zagtable1.addCell(cellz);
                    
            cellz = new Cell( new Phrase("Stalni ",cour10b) );         
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);                
                cellz.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz);
            
            cellz = new Cell( new Phrase("Sezonci",cour10b) );         
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);                
                cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
                    
                    cellz = new Cell( new Phrase("Ukupno",cour10b) );         
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);                
                    cellz.setBorder(Rectangle.BOTTOM);
                    zagtable1.addCell(cellz);

                    cellz = new Cell( new Phrase("",cour10b) );         
                    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);                
                    cellz.setBorder(Rectangle.BOTTOM);
                    zagtable1.addCell(cellz);
             
             document.add( zagtable1 );

                 } catch (Exception e) {
                e.printStackTrace();
                 }
        }     

/**
 * Writes one totals row whose columns line up with the data rows; sezonci and stalni sums arrive
 * in that order, but stalni is printed first, matching the column headings.
 */
private void ispisi_kraja_sprema(int w_sezonci_s, int w_stalni_s , String[] args)
{

    // Example: 40 seasonal and 60 permanent give 100 in the last numeric cell.
    int w_ukupno_s = w_sezonci_s + w_stalni_s;
    
    try 
    {
                     
BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);


   Font cour12 = new Font(wtimes, 12, Font.NORMAL);

   Table       zagtable2   = null;
   Cell        celz2 = null;

    zagtable2  =  getTable1();
    zagtable2.setOffset(0);     

         celz2 = new Cell( new Phrase("Ukupno : ",cour12) );         
         celz2.setHorizontalAlignment(Element.ALIGN_CENTER);                
         // Top and bottom borders on every cell frame the whole totals row.
         celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable2.addCell(celz2);
         
         celz2 = new Cell( new Phrase(""+w_stalni_s,cour12) );         
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);                
         celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable2.addCell(celz2);

         celz2 = new Cell( new Phrase(""+w_sezonci_s,cour12) );         
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);                
         celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable2.addCell(celz2);
         
         celz2 = new Cell( new Phrase(""+w_ukupno_s,cour12) );         
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);                
         celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable2.addCell(celz2);

         celz2 = new Cell( new Phrase("",cour12) );         
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);                
         celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable2.addCell(celz2);
   
                // Same page-break rule as the data rows: if the totals do not fit, they start a
                // new page under repeated headings.
                if (!writer.fitsPage(zagtable2, 15)) {
                    document.newPage();
                    PageHead(args);
                }
                
        document.add( zagtable2 );
        
        } 
        
        catch (Exception e) 
        {
            e.printStackTrace();
        }
}


    /**
     * Renders a chart into a PdfTemplate of width by height points and places it at posX, posY
     * from the page's bottom-left through the writer's direct content, bypassing the document flow
     * and margins.
     */
    private void embedChart(JFreeChart chart, int posX, int posY, int width, int height) {
        try {
            DefaultFontMapper mapper = new DefaultFontMapper();
            // The mapper scans the fonts directory so the chart's Arial Unicode MS text can map to
            // a PDF font.
            mapper.insertDirectory(sfFontsDir);
            DefaultFontMapper.BaseFontParameters pp = mapper.getBaseFontParameters("Arial Unicode MS");
            if (pp != null) {
                // Identity-H lets that font encode any Unicode character in the PDF; when the font
                // is not found, pp is null and nothing is changed.
                pp.encoding="Identity-H";
            }

            com.lowagie.text.pdf.PdfContentByte cb = writer.getDirectContent();

            com.lowagie.text.pdf.PdfTemplate tp = cb.createTemplate(width, height);
            Graphics2D g2 = tp.createGraphics(width, height,mapper);

            Rectangle2D r2D = new Rectangle2D.Double(0, 0, width, height);
            // The chart fills the whole template rectangle; null means no rendering info is
            // collected.
            chart.draw(g2, r2D, null);      
            // dispose finishes the drawing into the template before the template is placed on the
            // page.
            g2.dispose();
            cb.addTemplate(tp, posX, posY);
        } catch (Exception de) {
          // Only the message is printed, so a failure leaves that chart's area empty.
          System.err.println(de.getMessage());
        }
   }
    
    /**
     * Looks up the name of the level-40 unit whose code equals w_vlasnik for the current company;
     * returns an empty string when no row matches or the query fails.
     */
    private String citaj_vlasnika(int w_vlasnik) {
     
    String w_nazorgj ="";

   try {         
   String sql= "select nazorgj  from torgjed " +
               " where poduzece = ?" +
               " and   nivoorg = 40 " +
               " and   siforgj =  ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // The company code is trimmed before it is bound here, while the main query binds it
          // untrimmed.
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setInt(2, w_vlasnik);
          ResultSet rs = stmt_read.executeQuery();                          
          // If several rows match, only the first is read.
          if (rs.next()) {
             w_nazorgj = Fun.myGetString(rs,1);                                   
                            }
              rs.close();
              stmt_read.close();
                
            
            }
            catch (Exception sqle)
            {sqle.printStackTrace();
             System.out.println(sqle.getMessage());
            }
            
    return w_nazorgj;
    } 
    
    
}
