/*
 * Builds an A4 PDF that lists gross pay (t2.brutizn) summed per t3.vlasnik code over a range of
 * payroll runs, then passes the file path to Fun.run. main copies command-line arguments and
 * IniXml options into fields, creates a uniquely named PDF in the configured directory and opens
 * the document. Report0 then connects to the database, draws the logo, loads the period and prints
 * the title and column header, and writes one row per code, a total row and a spacer row. Fields
 * carry state between steps: PageHead reads the month and year that Procitaj_Period stores, and
 * Podaci_oj reads w_sifoj and writes w_nazram. Each row writer calls writer.fitsPage and, if the
 * row will not fit, starts a new page and reprints the title and header through PageHead.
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





public class Od20p07_1 {
    /**
     * Static, so document and writer are shared by every instance; main assigns both before
     * Report0 runs, and every writer method adds to this same document.
     */
    static Document document=null;

    static PdfWriter writer;
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    
    public String acrobatpath="";
    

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
     * Parsed from logoOfset in main and used by getTableNaslov as the space above the title table,
     * so the first title sits below the logo drawn at absolute coordinates.
     */
    public float  F_logoOfset = 0; 


    public Connection con;

    /**
     * Used as the prefix of the temporary PDF name and as the default file name.
     */
    public String naziv_liste = "Rekapitulacija bruta po OJ";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
 
    public int brojac_sifnak = 0;

    //Zasticena varijabla
    private boolean prvi_prolaz = true;
    private String wskok = "0";

    // Filter varijable
    private String wbrobradod = "0";
    /**
     * Run range (wbrobradod..wbrobraddo) and vlasnik range (wsifojod..wsifojdo); Report0 fills
     * them from args[8] to args[11] and binds them as strings.
     */
    private String wbrobraddo = "0";
    private String wsifojod = "0";
    private String wsifojdo = "0";
    
    
    //Varijable iz baze!!!
    int w_godobr = 0;
    int w_mjeobr = 0;
    int w_sifram = 0;
    /**
     * Set from query column 1 in the Report0 loop; Podaci_oj reads this field rather than taking a
     * parameter, so it must be set before each Podaci_oj call.
     */
    int w_sifoj = 0;

    double w_kodbi = 0.0;
    String w_prezime = "";
    String w_ime = "";
    String w_nazram = "";
    int w_brbod = 0;
    
    String w_ziro = "";

    /**
     * Needs at least 7 arguments here, and Report0 reads indices up to 11, so the full report
     * needs 12; with fewer, Report0 fails inside its try and only the stack trace is printed.
     */
    public void main(String args[]) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        
        try {
			// A failed load is only printed; the option reads below still run and fall back to
			// "N/A" for missing keys.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // Default name, replaced at 134 when createTempFile succeeds; that call adds generated
        // characters between the prefix and ".pdf", so each run writes a new file rather than
        // overwriting the previous one.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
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
        
        // Parsed outside any try, so logoOfset must be numeric: a non-numeric value, including the
        // "N/A" default, throws before the document is created.
        F_logoOfset = Float.parseFloat(logoOfset);
        
        try {
            
        	
            // A4 with left and right margins of 26 points and top and bottom margins of 25 points.
            document =
                    new Document(PageSize.A4, 26, 26, 25, 25);
            writer =
                    PdfWriter.getInstance(document,
                                          new FileOutputStream(sNameOfPdf));

            // Registered before document.open so the page events apply from the first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);

            document.addAuthor("Sample Soft d.o.o.");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Platna lista");
            document.open();
            // Report0 runs between open and close because all of its output goes through
            // document.add.
            Report0(args);
            document.close();
            try {
                // con is null if Report0 could not connect; the exception that close then raises
                // is caught and printed here.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            String[] ppp = {
                sNameOfPdf
            };
            Fun.run(ppp);           
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the open document in a fixed order: connect, draw the logo, load the period, print the
     * header, write the data rows, the total and the spacer. If the connection fails, con stays
     * null: Procitaj_Period and Ziro_racun catch their own errors, PageHead prints "Plaća za 0/ 0"
     * with the header, and prepareStatement at 274 throws into the outer catch, so the PDF holds
     * only the logo, title and header.
     */
    private void Report0(String args[]) {

        try {

            //poduzece, nivo, skladiste, trgovina, godina, status
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            
            wbrobradod  =  args[8];
            wbrobraddo  =  args[9];
            wsifojod    =  args[10];
            wsifojdo    =  args[11];
    
            //Varijable
            double w_bruto = 0.0;

            double s_bruto = 0.0;
            
            String s_naziv= "";
            String w_naziv= "";
                        
            String strsql = "";

            
           
            try { // Start db access
                String databaseDriverName = dbDriver;
                // The driver class name comes from the dbDriver option; any failure here is
                // printed and leaves con null.
                Class.forName(databaseDriverName).newInstance();
                con =
                        DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } // End db access

            PdfContentByte cb = writer.getDirectContent();
            float logoScaleWidth = 100.0F;
            float logoScaleHeight = 50.0F;
            float logoPosX = 400.0F;
            float logoPosY = 790.0F;


            // Values are parsed in order, so a failure keeps that value and every later one at its
            // default (100x50 box at 400,790), while the values already parsed stay in use.
            try {
                logoScaleWidth =
                        Float.parseFloat(logoX); //iz konfiguracije uzmi sirinu slike
                logoScaleHeight =
                        Float.parseFloat(logoY); //iz konfiguracije uzmi visinu slike
                logoPosX =
                        Float.parseFloat(logoposX); //iz konfiguracije uzmi X poziciju slike
                logoPosY =
                        Float.parseFloat(logoposY); //iz konfiguracije uzmi Y poziciju slike
            } catch (Exception e) {
                e.printStackTrace();
            }
            Image jpeg = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio inside the box; for example, a 200x50 image in a
            // 100x50 box becomes 100x25.
            jpeg.scaleToFit(logoScaleWidth, logoScaleHeight);
            // Drawn straight into the page content at absolute coordinates, outside the table
            // flow, so it appears only on the first page.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
                        logoPosX, logoPosY);
            
            // Procitaj_Period must run before PageHead because the title uses w_mjeobr and
            // w_godobr; all three calls need the open connection.
            Procitaj_Period();
            Ziro_racun();
            PageHead();
            
            // Sums brutizn per vlasnik over runs in the given range and vlasnik codes in the given
            // range, leaving out hour types whose vrstsat is 2 and units whose nivoorg is not 50.
            // Because the WHERE clause tests columns of t2, t3 and t4, rows without a match in
            // those joins drop out.
            strsql=" select "+
            "       distinct(t3.vlasnik),"+
            "      sum (t2.brutizn)  as iznos "+
            "  from tradniko t1 "+
            " left join tradsat t2 on  "+
            "                      t1.poduzece  = t2.poduzece and "+ 
            "                      t1.sifrad    = t2.sifrad  "+ 
            "                  left join torgjed  t3 on"+ 
            "                     t1.poduzece  = t3.poduzece and "+
            "                    t1.mjezad    = t3.siforgj   "+
            "                  left join tvrsat  t4 on"+ 
            "                     t1.poduzece  = t4.poduzece and "+
            "                     t2.sifvrsat  = t4.sifvrsat  where t1.poduzece = ? "+
            "       and t2.brobrad between ? and ? "+
            "       and t3.vlasnik  between ? and ? "+
            "       and t4.vrstsat <> 2 "+  " and t3.nivoorg = 50 "+ 
            " group by t3.vlasnik "+        
        " order by  t3.vlasnik";
            
           
            PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece);
            // The title period comes only from the start run wbrobradod, even though the query
            // covers the whole range.
            stmt.setString(2, wbrobradod);
            stmt.setString(3, wbrobraddo);
            stmt.setString(4, wsifojod);
            stmt.setString(5, wsifojdo);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // Column 1 is vlasnik, read as an int into the field that Podaci_oj uses for its
                // lookup.
                w_sifoj = Fun.myGetInt(rs,1);
                Podaci_oj();
                // If Podaci_oj finds no row, w_nazram keeps the previous code's name, or "" for
                // the first row.
                w_naziv = w_nazram;
                w_bruto = Fun.myGetDouble( rs,"iznos");
             
                ispis_primici(w_sifoj, w_naziv, w_bruto);
                // Running total; for example, rows of 1000.00 and 250.50 give 1250.50 in the total
                // row.
                s_bruto = s_bruto + w_bruto;
            }
           
            
            
            s_naziv = "UKUPNO : ";
            // Printed even when the query returns no rows, in which case it shows 0.00.
            ispis_ukupno_bruto_p( s_bruto,  s_naziv);
           
            ispis_prazni_red();
            rs.close();
             
        } catch (Exception e) {
            e.printStackTrace();
        }

    } // End Report0()

    /**
     * A three-column borderless table used by the header, the data rows, the total and the spacer,
     * so their columns line up. The widths are relative, 15:65:30 out of 110, which gives about
     * 13.6%, 59.1% and 27.3% of the page width.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(3);
        datatable.setPadding(0.0F);
        datatable.setSpacing(2.5F);

        float[] headerwidths = { 15, 65, 30 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100F); // percentage

        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * A one-column title table; its offset (the space above it) starts at F_logoOfset, and
     * PageHead may reset it to 0.
     */
    private Table getTableNaslov() throws BadElementException,
                                          DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1.0F);
        datatable.setSpacing(0.0F);

        datatable.setOffset(F_logoOfset);

        float[] headerwidths = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100F); // percentage

        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    private void PageHead() {
        Cell cell = null;
        try {
            // The font is loaded from fontpath with Cp1250 encoding and embedded, so the title can
            // show letters such as Č and Š. Every writer method loads it again on each call.
            BaseFont wtimes = BaseFont.createFont  (fontpath,"Cp1250",true);
            Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

            Table tablenaslov = getTableNaslov();

            // Only the first call keeps the logo offset. Every later call, made right after
            // newPage, pulls the title to the page's top (offset 0) unless wskok is "1". Nothing shown here ever
            // changes wskok from "0".
            if (!prvi_prolaz && !wskok.equals("1")) { // Prvi prolaz?

                tablenaslov.setOffset(0);
                
            } else {
                prvi_prolaz = false;
            }

            // If Procitaj_Period found no row, both values are still 0 and the title reads "Plaća
            // za 0/ 0".
            cell =
                    new Cell(new Phrase("Pla\u0107a za " + w_mjeobr + "/ " + w_godobr,
                                        cour_naslov_b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cell);

            document.add(tablenaslov);

            // Printed under every title, so each new page repeats the column labels.
            ispis_zaglavlja_1();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the column-label row: three cells with only a bottom border, aligned center, left and
     * right to match the data below, with a 5-point gap above.
     */
    private void ispis_zaglavlja_1() {

        try {
            BaseFont wtimes = BaseFont.createFont  (fontpath,
                   "Cp1250",true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);

            Table zagtable1 = getTable();
            zagtable1.setOffset(5);

            Cell cellz = null;


            //Sifra
            cellz = new Cell(new Phrase("\u0160IFRA", cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);


            //Naziv
            cellz = new Cell(new Phrase("NAZIV OJ", cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            //BRUTO
            cellz = new Cell(new Phrase("BRUTO", cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the month and year of run wbrobradod in w_mjeobr and w_godobr. Only the first
     * matching row is used; if there is none, both keep their previous values, which start at 0.
     */
    private void Procitaj_Period() {
    
    try{
    String sql = " select  mjeobr ,"+  
                 "     godobr   from  tparmobr  where poduzece = ? "+
                 "  and brobrad =  ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, wbrobradod);
    ResultSet rs = stmt_read.executeQuery();
    if ( rs.next() ){
      w_mjeobr=Fun.myGetInt(rs,"mjeobr");
      w_godobr=Fun.myGetInt(rs,"godobr");
    }
    rs.close();
  
    stmt_read.close();
    
    } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          } 
          
    }
    
    /**
     * Stores in w_ziro the zirovl of the first tmatvir row with sifzir 1 for the company; if there
     * is no row, w_ziro keeps its previous value.
     */
    private void Ziro_racun() {
        
        try{
        String sql = " select  zirovl     from  tmatvir  where poduzece = ? "+
                     "  and sifzir = 1 ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if ( rs.next() ){
          w_ziro = Fun.myGetString(rs,"zirovl");
        }
        rs.close();
      
        stmt_read.close();
        
        } catch(Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
              } 
              
        }
   
    
    /**
     * Looks up nazorgj for the company and w_sifoj and stores it in w_nazram; a missing row or an
     * error leaves w_nazram unchanged.
     */
    private void Podaci_oj(){
    
    try{
    String sql = "select  nazorgj  from torgjed  where poduzece  = ? "+
                 " and siforgj = ?";
    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setString(1, w_poduzece);
    stmt.setInt(2, w_sifoj);
    ResultSet rs = stmt.executeQuery();
    if ( rs.next() ){
       w_nazram = Fun.myGetString(rs,"nazorgj");
    }
    rs.close();

    stmt.close();
    
      } catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
            } 

    }


   
    /**
     * Writes the bold total row: the label, an empty middle cell and the formatted sum, each with
     * a top border that separates it from the rows above.
     */
    private void ispis_ukupno_bruto_p(double s_suma, String s_naziv) {

        try {

            BaseFont wtimes = BaseFont.createFont  (fontpath, "Cp1250",
                                                    true);
            // Grouping and decimal symbols come from the default locale; in an English locale
            // 1250.5 formats as "1,250.50", and the pattern always keeps two decimals and at least
            // one integer digit.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            
            Font cour10b = new Font(wtimes, 10, Font.BOLD);

            Table zagtable2 = getTable();
            zagtable2.setOffset(0);

            Cell celz2 = null;
            
            //Padajući naziv:
            celz2 = new Cell(new Phrase(s_naziv, cour10b));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setBorder(Rectangle.TOP);
            zagtable2.addCell(celz2);


            celz2 = new Cell(new Phrase("", cour10b));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            celz2.setBorder(Rectangle.TOP);
            zagtable2.addCell(celz2);

            //Ukupni iznos
            celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            celz2.setBorder(Rectangle.TOP);
            zagtable2.addCell(celz2);



            // fitsPage checks whether the table fits while leaving 15 points free; if not, a new
            // page is started and PageHead reprints the title (now at offset 0) and the header
            // before the total is added.
            if (!writer.fitsPage(zagtable2, 15)) {
                document.newPage();

                PageHead();

            }

            document.add(zagtable2);

        } catch (Exception e) {

            e.printStackTrace();
        }


        s_suma = 0.0;
        s_naziv = "";
    }

    /**
     * The parameters have the same names as the fields w_sifoj and w_naziv, so this method prints
     * the values passed in, not the fields.
     */
    private void ispis_primici(int w_sifoj, String w_naziv, double w_iznos1) {

DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        try {
            BaseFont wtimes =
                BaseFont.createFont  (fontpath,
                                    "Cp1250", true);
            Font cour8 = new Font(wtimes, 10, Font.NORMAL);

            Cell cell = null;
            Table datatable = null;

            datatable = getTable();
            // A negative offset pulls each row up against the table before it, so consecutive
            // one-row tables stack as a tight list.
            datatable.setOffset(-5);
            
            //šifra OJ
            cell = new Cell(new Phrase(w_sifoj+"", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

         //Naziv OJ
            cell = new Cell(new Phrase(w_naziv, cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);
            
            //Iznos primitaka
            cell = new Cell(new Phrase(fiznos.format(w_iznos1), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);
         
                       

            // Uses a smaller 5-point reserve than the total and spacer rows (15), so a data row
            // may fill the page closer to the bottom margin.
            if (!writer.fitsPage(datatable, 5)) {
                document.newPage();

                PageHead();

            }


            document.add(datatable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a blank spacer row after the total, with the same page-break check as the other rows.
     */
    private void ispis_prazni_red() {

        try {

            BaseFont wtimes = BaseFont.createFont  (fontpath,
                                                    "Cp1250", true);
            Font cour06 = new Font(wtimes, 6, Font.NORMAL);

            Table zagtable2 = getTable();
            zagtable2.setOffset(0);

            Cell celz2 = null;

            //Prazni red preko sva tri stupca
            celz2 = new Cell(new Phrase("", cour06));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            // A single cell spans all three columns, so the row is one empty line whose height
            // follows the 6-point font.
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
