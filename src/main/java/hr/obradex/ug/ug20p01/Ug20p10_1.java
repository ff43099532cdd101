/*
 * Builds a PDF recap of workers' pay for one company over a range of payroll runs, grouped by
 * organizational unit, and hands the file path to Fun.run when done. main loads settings and opens
 * a JDBC connection, then creates the PDF. It then calls report, which runs one grouped query over
 * worker hour records and adds one table row per worker. For each worker, report runs further
 * queries for tax, deductions, excluded gross and two special hour codes. Per-unit subtotals (s_
 * fields) and grand totals (t_ fields) are instance state shared by report, ispis_kraja_oj and
 * ispis_ukupno. The static document and writer must be opened before report runs, and every helper
 * writes into them.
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

import hr.obradex.util.BMException;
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

public class Ug20p10_1 {

    /**
     * Static, so every instance shares one document and one writer; report and all header and
     * total helpers add their tables to these.
     */
    static Document document = null;
    static PdfWriter writer;
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    float F_logoOfset = (float) 0.0;
    Connection con;
    /**
     * Used both as the PDF file name prefix and as the start of the default file name.
     */
    String naziv_liste = "Rekapit.radnika po OJ";
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
	/**
	 * Row number within the current unit; report sets it back to 0 at each unit change.
	 */
	int brojac_rad = 0;
	/**
	 * Lower and upper payroll-run bounds, taken from args[8] and args[9] and bound as strings in
	 * every period query.
	 */
	private String wbrobradod  = "0";	  
	private String wbrobraddo  = "0";	  
	/**
	 * Each s_ field is a subtotal for the current unit, printed by ispis_kraja_oj. Each t_ field
	 * is a grand total, printed by ispis_ukupno, and grows only when a unit's s_ values are rolled
	 * into it.
	 */
	private double s_netizn = 0.00;
	private double t_netizn = 0.00;
	private double s_brutizn = 0.00;
	private double t_brutizn = 0.00;
	private double s_neto1 = 0.00;
	private double t_neto1 = 0.00;
	private double s_naknada = 0.00;
	private double s_obustave = 0.00;
	private double t_naknada = 0.00;
	private double t_obustave = 0.00;
	/**
	 * Set by stim_minuli for the current worker and read when that worker's row is printed.
	 */
	double w_minuli = 0.00;
	double w_stimul = 0.00;
	/**
	 * Current worker code. report sets it before calling izracun_netobez and stim_minuli, which
	 * read it as a query parameter.
	 */
	int w_sifrad = 0;
	
//////////////////////////////////////////////////////////////////////////////////
    public void main(String[] args) {

     // main is an instance method, so it runs on an object and is not the JVM entry point. It
     // needs at least indexes 0 to 6 here, and report and PageHead read up to index 12.
     w_poduzece       = args[0];
     w_nivo           = args[1];
     w_skladiste      = args[2];
     w_trgovina       = args[3];
     w_godina         = args[4];
     w_status         = args[5];
     w_operater       = args[6];
     
        try {
			// A failure here is only printed; the option lookups below still go ahead.
			IniXml.IniXml();// iniicalizacija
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

        // Fallback name, kept only if creating the temporary file below fails.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste + "");
        try{
        	// createTempFile adds a generated unique part between the prefix and ".pdf", so each
        	// run writes a new file in pdfDirectory. sNameOfPdf then holds its canonical path.
        	pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
        	sNameOfPdf = pdffile1.getCanonicalPath();
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        ////////////////////////////INI DATABASE////////////////////////////////////
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets DriverManager find it for the URL. If this or the
            // connect fails, con stays null and the first query in report throws, so no PDF is
            // handed on.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        ////////////////////////////INI DATABASE////////////////////////////////////
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        F_logoOfset = Float.parseFloat(logoOfset);
        
        try {
        	citaj_logo();

      	// Parsed again because citaj_logo may have replaced logoOfset with the tlogo value;
      	// getTableNaslov uses the result.
      	F_logoOfset = Float.parseFloat(logoOfset);

        // A4 page with margins in points: 26 left and right, 25 top and bottom.
        document = new Document(PageSize.A4, 26, 26, 25, 25); // left,right,top,bottom
        // The writer must be bound to the document before open, and report later draws through its
        // direct content.
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        // Page events are registered before open so they also apply to the first page.
        writer.setPageEvent(events);
	    //open   document
        document.addAuthor("Example Soft d.o.o.");
        document.addCreator("Od.java ver. 1.00");
        document.addSubject("Popis plaća radnika");
        // The document must be open before report adds anything to it.
        document.open();
        
        // If report throws, control jumps to the outer catch, so the document is not closed here
        // and Fun.run is not called.
        report(args);
        
        // close the document
        document.close();

        ////////////////////////////CLOSE DATABASE///////////////////////////////////
           try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        ////////////////////////////CLOSE DATABASE//////////////////////////////////
            String[] ppp={sNameOfPdf};
            // Fun.run gets the finished PDF path as its only argument.
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void report(String[] args) {
        // Reads the same args as main plus the period bounds at indexes 8 and 9. Any failure is
        // passed on to main, which then opens no PDF.
        try {
               w_poduzece       = args[0];
               w_nivo           = args[1];
               w_skladiste      = args[2];
               w_trgovina       = args[3];
               w_godina         = args[4];
               w_status         = args[5];
               w_operater       = args[6];
               wbrobradod       = args[8];
               wbrobraddo       = args[9];

               // Cp1250 encoding lets the embedded font show Croatian letters such as "š"; true
               // asks iText to embed the font.
               BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
               Font cour08 = new Font(wtimes, 8, Font.NORMAL);
               PdfContentByte cb = writer.getDirectContent();

               // Defaults used when the settings are not numbers. Parsing stops at the first
               // failure, so if logoY is "N/A" the parsed width is kept while height and both
               // positions stay 50, 400 and 790.
               float logoScaleW = 100;
               float logoScaleH = 50;
               float logoPosXf = 400;
               float logoPosYf = 790;

               try {
                   logoScaleW = Float.parseFloat(logoX);
                   logoScaleH = Float.parseFloat(logoY);
                   logoPosXf = Float.parseFloat(logoposX);
                   logoPosYf = Float.parseFloat(logoposY);
               } catch (Exception e) {
                   e.printStackTrace();
               }

               Image jpeg = Image.getInstance(logoFile);
               jpeg.scaleToFit(logoScaleW, logoScaleH);
               // The transform matrix scales the image to its fitted size and places its
               // lower-left corner at (logoPosXf, logoPosYf) in points from the page's lower-left.
               // The image is drawn outside the text flow, so tables do not move it.
               cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosXf, logoPosYf);
               String strsql = "";
               // Gives one row per worker with total hours, net and gross over the run range, plus
               // the worker's unit (vlasnik) found through mjezad. Ordering by vlasnik first keeps
               // each unit's workers together, which the unit-change logic below relies on.
               strsql = "select t2.sifrad "+ 
            		    "       , t1.prezime " +
            		    "       , t1.ime " +
            		    "       , t1.mjezad "+ 
            		    "       , t3.vlasnik "+ 
            		    "       , sum(t2.brsat) as brsat "+ 
            		    "       , sum(t2.netizn) as netizn "+ 
            		    "       , sum(t2.brutizn) as brutizn "+ 
            		    "  from tradniko_ug t1 " +
            		    " left join tradsat_ug t2 on "+                                                                
            		    "                                                               t1.poduzece  = t2.poduzece and "+                                      
            		    "                                      t1.sifrad   = t2.sifrad "+                      
            		    "                      left join torgjed     t3 on "+                                                               
            		    "                                                               t1.poduzece  = t3.poduzece and "+                                      
            		    "                                      t1.mjezad    = t3.siforgj "+       
            		    "       where t1.poduzece  = ? "+ 
            		    "     and t2.brobrad  between ? "+ 
            		    "     and ? "+                     
            		    "group by t2.sifrad,t1.prezime,t1.ime,t1.mjezad,t3.vlasnik "+    
            		    "order by t3.vlasnik,t2.sifrad";


               // Reused for each worker's tneto_ug query; the previous one is closed before a new
               // one is prepared.
               PreparedStatement stmt = null;
               PreparedStatement stmt1 = con.prepareStatement(strsql);
               stmt1.setString(1, w_poduzece);
               stmt1.setString(2, wbrobradod);
               stmt1.setString(3, wbrobraddo);
               ResultSet rs = stmt1.executeQuery();
               ResultSet rs1 = null;
               
               String  w_prezime = ""; 
               String  w_ime = ""; 
               double  w_brsat = 0.00; 
               double  w_netizn = 0.00; 
               double  w_brutizn = 0.00; 
               int 	   w_vlasnik = 0; 
               double  w_porez = 0.00;
               double  w_prirez = 0.00;
               double  w_obustave = 0.00;
               double  w_neto1    = 0.00;
               double  w_naknada  = 0.00;
               DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

    	         // The page header is printed once here, then again after every page break.
    	         PageHead(args);
               com.lowagie.text.Cell cell = null;
               Table datatable = null;

               int old_vlasnik = 0;
             // prvi_prolaz marks the first row, so the first unit gets its heading but no
             // subtotal. Comparing against old_vlasnik alone would miss a first unit whose code is
             // 0.
             boolean prvi_prolaz = true;

             while(rs.next()){  ////  GLAVNA PETLJA


            	 // w_sifrad must be set here, before izracun_netobez and stim_minuli run, because
            	 // both read it.
            	 w_sifrad  = Fun.myGetInt(rs,"sifrad");
            	 w_prezime = Fun.myGetString(rs,"prezime");
                 w_ime     = Fun.myGetString(rs,"ime");
                 w_brsat   = Fun.myGetDouble(rs,"brsat");
                 w_netizn  = Fun.myGetDouble(rs,"netizn");
                 w_brutizn = Fun.myGetDouble(rs,"brutizn");
                 w_vlasnik = Fun.myGetInt(rs,"vlasnik");

                 
               if(prvi_prolaz || w_vlasnik != old_vlasnik) {
                   if (prvi_prolaz) {
                       prvi_prolaz = false;
            	       ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args );
                       old_vlasnik = w_vlasnik;

                   } else {

                	   //// ispisati ukupno za prethodni vlasnik

           	       ispis_kraja_oj(args );
            	   // Each unit after the first starts on a new page with its own page header.
            	   document.newPage(); // new page
                   PageHead(args);           	       
           	       ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args );
                   old_vlasnik = w_vlasnik;
           	       brojac_rad = 0;
           	       t_brutizn = t_brutizn + s_brutizn;
           	       t_netizn  = t_netizn  + s_netizn;
           	       t_neto1   = t_neto1   + s_neto1;
           	       t_naknada = t_naknada + s_naknada;
           	       t_obustave= t_obustave+ s_obustave;
           	       s_brutizn = 0.00;
           	       s_netizn  = 0.00;
           	       s_neto1   = 0.00;
           	       s_naknada = 0.00;
           	       s_obustave= 0.00;
                   }
               }   
            /////////////obracun placa,  
        strsql = "select  poreizno "+
                 ",  pririzno  "+
                 ",  naknada  "+
                 ",  obustave  "+
        		 "from tneto_ug "+
        		 " where poduzece =  ?"+
        		 " and brobrad between ? and ?"+
        		 " and sifrad = ?";
               
               if (stmt != null) stmt.close();
               // Reprepared for each worker, with the same company and period bounds plus that
               // worker's code.
               stmt = con.prepareStatement(strsql);
               stmt.setString(1, w_poduzece);
               stmt.setString(2, wbrobradod);
               stmt.setString(3, wbrobraddo);
               stmt.setInt(4, w_sifrad);
               rs1 = stmt.executeQuery();
           /////////////  IZRACUN  NETO BEZ  
               double w_neto_bez = izracun_netobez();
               // Sets w_minuli and w_stimul for this worker; it returns nothing.
               stim_minuli();


               // When there are several tneto_ug rows in the period, their values are added up.
               // When there are none, the tax and deduction values are zero.
               w_porez   = 0.00;
               w_prirez  = 0.00;
               w_naknada = 0.00;
               w_obustave= 0.00;
               while (rs1.next()){  // petlja
               w_porez   = w_porez   + Fun.myGetDouble(rs1,"poreizno");
               w_prirez  = w_prirez  + Fun.myGetDouble(rs1,"pririzno");
               w_naknada = w_naknada + Fun.myGetDouble(rs1,"naknada");
               w_obustave= w_obustave+ Fun.myGetDouble(rs1,"obustave");

               }  // end - petlja


               
               // Example: brutizn 5000.00 with 800.00 excluded gives 4200.00. That reduced value
               // is both printed and added to s_brutizn.
               w_brutizn = w_brutizn - w_neto_bez;
               // Example: net 1000.00, tax 100.00 and surtax 20.00 give 880.00, shown as "Neto pl
               // - porez".
               w_neto1 = w_netizn -w_porez - w_prirez;
               
                 brojac_rad = brojac_rad + 1;
                 s_brutizn = s_brutizn + w_brutizn;
                 s_netizn  = s_netizn  + w_netizn;
                 s_neto1   = s_neto1   + w_neto1;
                 s_naknada = s_naknada + w_naknada;
                 s_obustave= s_obustave+ w_obustave;

       	         // Each worker is its own one-row table, so the page-fit check below works one row
       	         // at a time.
       	         datatable = getTable();
       	         datatable.setOffset((float) 0.00);
    	         // The 14 cells added below must match the 14 columns from getTable in count and
    	         // order.
    	         cell = new Cell(new Phrase(brojac_rad+"", cour08));
    	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);


                 cell    = new Cell(new Phrase(w_sifrad+"", cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);

                 cell    = new Cell(new Phrase(w_prezime.trim(), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 datatable.addCell(cell);
                 cell    = new Cell(new Phrase(w_ime.trim(), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 datatable.addCell(cell);
                 // Hours are printed raw, not through fiznos, so a value shows as for example
                 // "168.0".
                 cell    = new Cell(new Phrase(w_brsat+"", cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);

                 cell    = new Cell(new Phrase(fiznos.format(w_minuli), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);

                 cell    = new Cell(new Phrase(fiznos.format(w_stimul), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell    = new Cell(new Phrase(fiznos.format(w_brutizn), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);

                 cell    = new Cell(new Phrase(fiznos.format(w_netizn), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);


                 cell    = new Cell(new Phrase(fiznos.format(w_neto1), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);

                 cell    = new Cell(new Phrase(fiznos.format(w_naknada), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);

                 // "Ukupno" column: with 880.00 and an allowance of 50.00 it shows 930.00.
                 cell    = new Cell(new Phrase(fiznos.format(w_neto1+w_naknada), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);


                 cell    = new Cell(new Phrase(fiznos.format(w_obustave), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);


                 // "Ostaje za isp." column: 930.00 less 30.00 in deductions shows 900.00.
                 cell    = new Cell(new Phrase(fiznos.format(w_neto1+w_naknada-w_obustave), cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);

                 // If the row would leave less than 15 points above the bottom margin, the row
                 // moves to a new page that starts with a fresh page header.
                 if (!writer.fitsPage(datatable, 15)) {
                     document.newPage(); // new page
                     PageHead(args);
                 }
                 document.add(datatable);

        
             } //////while - glavna petlja
               // The last unit never goes through the group-change branch, so it gets its subtotal
               // here and is added into the t_ totals here. When there are no rows at all, both
               // blocks print zeros.
               ispis_kraja_oj(args );
               t_brutizn = t_brutizn + s_brutizn;
               t_netizn  = t_netizn  + s_netizn;
               t_neto1   = t_neto1   + s_neto1;
               t_naknada = t_naknada + s_naknada;
               t_obustave= t_obustave+ s_obustave;
               ispis_ukupno(args );
               rs.close();
               if (stmt != null) stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception sends the failure up to main's outer catch.
            throw new RuntimeException(e);
        }
    }

    /**
     * Layout for the column header, worker rows and unit heading. It has 14 relative widths that
     * sum to 99, spread over 105 percent of the available width, with no borders. Any change to
     * the column count must also change the cell counts in PageHead, report and the total rows.
     */
    private  Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(14);
        datatable.setPadding(0.0f);
        datatable.setSpacing(2.5f);
        float[] headerwidths = {
                3f, 4f, 15f, 9f, 4f, 4f, 4f, 8f, 8f, 8f, 8f, 8f, 8f, 8f,
        };

        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    /**
     * Same settings as getTable; ispis_kraja_oj and ispis_ukupno use it, so their values line up
     * under the worker columns.
     */
    private  Table getTable1() throws BadElementException, DocumentException {

        Table datatable = new Table(14);
        datatable.setPadding(0.0f);
        datatable.setSpacing(2.5f);
        float[] headerwidths = {
                3f, 4f, 15f, 9f, 4f, 4f, 4f, 8f, 8f, 8f, 8f, 8f, 8f, 8f,
        };

        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    
    /**
     * One full-width column for title lines. The offset is space above the table, so a larger logo
     * offset pushes the title further below the logo.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);

        datatable.setPadding(1.0f);
        datatable.setSpacing(0.0f);
        datatable.setOffset(F_logoOfset);

        float[] headerwidths = {
                100f,
        };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Builds the title, a second centered line and the column header row. It runs at the start and
     * after every page break. Reading args[12] needs at least 13 arguments; otherwise the
     * exception is printed and no header is added.
     */
    private void PageHead(String[] args) {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour08b = new Font(wtimes, 8, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);

            Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
            String w_sort      = args[12];
            
            Table zagtable1 = getTableNaslov();
            com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(new Phrase("Rekap. radnika po vrsatama sati", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellnaslov);
            document.add(zagtable1);
            if (w_sort.compareTo("1") == 0) {
            		cellnaslov = new com.lowagie.text.Cell(new Phrase("Po šifri radnika ", cour10));
            }else{
            		cellnaslov = new com.lowagie.text.Cell(new Phrase("Po prezimenu radnika ", cour10));
            }
    		cellnaslov = new com.lowagie.text.Cell(new Phrase("",cour10));
            zagtable1 = getTableNaslov();
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellnaslov);
            zagtable1.setOffset(-8); 
            document.add(zagtable1);
            
            

            // Column header row. Its column spans add up to 14, the same as a worker row.
            Table zagtable = getTable();
            zagtable.setOffset(5);
            
            com.lowagie.text.Cell cellz = null;
            cellz = new com.lowagie.text.Cell(new Phrase("RB.", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);


            cellz = new com.lowagie.text.Cell(new Phrase("Šifra", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new Phrase("Prezime i ime ", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            // Spans the two name columns, so "Prezime i ime" sits over surname and first name.
            cellz.setColspan(2);
            zagtable.addCell(cellz);
            cellz = new com.lowagie.text.Cell(new Phrase("Broj sati", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);
            cellz = new com.lowagie.text.Cell(new Phrase("Minuli r.", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);
            cellz = new com.lowagie.text.Cell(new Phrase("Stimul.", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);
            
            cellz = new com.lowagie.text.Cell(new Phrase("Bruto iznos", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new Phrase("Neto iznos", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);
            cellz = new com.lowagie.text.Cell(new Phrase("Neto pl - porez", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);
            cellz = new com.lowagie.text.Cell(new Phrase("Naknada", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);
            cellz = new com.lowagie.text.Cell(new Phrase("Ukupno", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new Phrase("Obustave", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);
            cellz = new com.lowagie.text.Cell(new Phrase("Ostaje za isp.", cour08b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable.addCell(cellz);


            document.add(zagtable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Prints the unit code and its name from citaj_vlasnika; an empty name is printed when no
     * matching unit is found. It spans 6 columns, and autoFillEmptyCells fills the remaining 8.
     */
    private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args ) {
        try {
            
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);

            Table zagtable1 = getTable();
            zagtable1.setOffset(5);
            
            com.lowagie.text.Cell cellz = null;
            cellz = new com.lowagie.text.Cell(new Phrase("Za organizacionu jedinicu : "+w_vlasnik+" "+citaj_vlasnika(w_vlasnik), cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(6);            
            zagtable1.addCell(cellz);
            // A unit heading that would not fit goes to a new page after a fresh page header.
            if (!writer.fitsPage(zagtable1, 15)) {
                document.newPage(); // new page
                PageHead(args);
            }

            document.add(zagtable1);
         

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * Prints the current unit's s_ values. The 7-column label puts them under the "Bruto iznos" to
     * "Ostaje za isp." columns, with the same derived sums as a worker row.
     */
    private void ispis_kraja_oj(String[] args ) {
        try {
            
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            
            Font cour08 = new Font(wtimes, 8, Font.NORMAL);
            Table zagtable2= getTable1();
            zagtable2.setOffset(0.00f);
 	         com.lowagie.text.Cell celz2 = null;


 	         celz2=new com.lowagie.text.Cell(new Phrase("Ukupno za : ",cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
	         celz2.setColspan(7);
	         zagtable2.addCell(celz2);
	       
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(s_brutizn),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(s_netizn),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(s_neto1),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(s_naknada),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(s_neto1+s_naknada),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(s_obustave),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(s_neto1+s_naknada-s_obustave),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
            
         	// Also moves to a new page with a header if it would not fit, so a subtotal can land
         	// on a page of its own.
         	if (!writer.fitsPage(zagtable2, 15)) {
                document.newPage(); // new page
                PageHead(args); }

         	document.add(zagtable2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the t_ totals. These include all units.
     */
    private void ispis_ukupno(String[] args ) {
        try {
            
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            
            Font cour08 = new Font(wtimes, 8, Font.NORMAL);
            Table zagtable2= getTable1();
            zagtable2.setOffset(0.00f);
 	         com.lowagie.text.Cell celz2 = null;


 	         // Same layout as the unit subtotal: a 7-column label then 7 values, here from the t_
 	         // fields.
 	         celz2=new com.lowagie.text.Cell(new Phrase("SVEUKUPNO : ",cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
	         celz2.setColspan(7);
	         zagtable2.addCell(celz2);

	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(t_brutizn),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(t_netizn),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(t_neto1),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(t_naknada),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);

	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(t_neto1+t_naknada),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);

	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(t_obustave),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
	         
	         // Remainder over all units, for example 9300.00 + 500.00 - 300.00 = 9500.00.
	         celz2=new com.lowagie.text.Cell(new Phrase(fiznos.format(t_neto1+t_naknada-t_obustave),cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         zagtable2.addCell(celz2);
            
         	if (!writer.fitsPage(zagtable2, 15)) {
                document.newPage(); // new page
                PageHead(args); }

         	document.add(zagtable2);
         	       	       

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums gross from tradsat_ug for the current worker and period, keeping only hour types whose
     * tvrsat_ug row has vrstsat 2. Returns 0.00 when the query fails or returns no row.
     */
    private double izracun_netobez() {

        double rezultat = 0.00;
     
     try {

     String sql =
         "select  sum(t1.brutizn) as iznos " +
         " from tradsat_ug t1 "+
         "left join tvrsat_ug  t2 on "+              
         "         t1.poduzece  = t2.poduzece and "+
         "         t1.sifvrsat  = t2.sifvrsat  "+
         "where t1.poduzece =  ?"+
         " and t1.brobrad between ? and ?"+
         " and t1.sifrad = ?"+
         " and t2.vrstsat= 2";


         // A new statement is prepared for each call and closed before returning, so nothing stays
         // open between workers.
         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setString(1, w_poduzece);
         stmt.setString(2, wbrobradod);
         stmt.setString(3, wbrobraddo);
         stmt.setInt(4, w_sifrad);
         ResultSet rs = stmt.executeQuery();
         if (rs.next()) {
             rezultat   = Fun.myGetDouble(rs,"iznos");
         }
         rs.close();    stmt.close();
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }
     return rezultat;
 }
    
    /**
     * Sums the current worker's hours for sifvrsat 998 into w_minuli and for 999 into w_stimul
     * over the period. An aggregate query without GROUP BY returns one row. If the query fails,
     * both fields keep their values from the previous call.
     */
    private void stim_minuli() {
        try {

        String sql = 
        "select "+
        "        sum(case when sifvrsat = 998 then brsat else 0.00 end) as minuli, "+
        "        sum(case when sifvrsat = 999 then brsat else 0.00 end) as stimul "+
        " from tradsat_ug  "+
        " where poduzece  = ?"+
        "     and brobrad  between ?"+
        "     and ?"+
        "     and sifvrsat between  998 and 999"+
        "     and sifrad = ?";

        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, wbrobradod);
        stmt.setString(3, wbrobraddo);
        stmt.setInt(4, w_sifrad);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            w_minuli = Fun.myGetDouble(rs,"minuli");
            w_stimul = Fun.myGetDouble(rs,"stimul");
        }
        rs.close();    stmt.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    }
    
    /**
     * Looks up the unit name in torgjed at level 40 for the company and unit code. Returns an
     * empty string when there is no row or the query fails.
     */
    private String citaj_vlasnika(int w_vlasnik) {
    	String w_nazorgj = "";
    		try {
				String sql = "select nazorgj " +
				" from torgjed "+
				" where poduzece = ?" +
				" and   nivoorg = " + "40 " +
				" and   siforgj =  ?";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setInt(2, w_vlasnik);
				ResultSet rs = stmt_read.executeQuery();
				
				if (rs.next()) {
					w_nazorgj = Fun.myGetString(rs, 1);
					}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
    		return w_nazorgj;
    }
    /**
     * Reads the logo row for the company and the unit from args[3], and replaces the config logo
     * file, size, position and offset with its values; logoposXr and logoposYr are not changed. It
     * needs the open connection, and main calls it before logoOfset is parsed again. It returns
     * true whenever it does not throw.
     */
    private boolean citaj_logo()  throws BMException  {
        try {

        String sql = "select *  "  +
        "   from tlogo "+
  	    "  where poduzece = ?" +
        "   and   oj       = ?";
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());
        ResultSet rs = stmt_read.executeQuery();

        if(rs.next()){
            // Logo files are looked up under "resources/" with the short name from the table.
            logoFile = "resources/" + rs.getString("fileshort").trim();
            logoX  = rs.getString("logoxs").trim();
            logoY  = rs.getString("logoys").trim();
            logoposX  = rs.getString("logoposxs").trim();
            logoposY  = rs.getString("logoposys").trim();
            logoOfset = rs.getString("logoofsets").trim();
            // If width, height and both positions are all "0", a BMException is thrown. The catch
            // below throws it on to main, whose outer catch prints it before any document is
            // created.
            if(logoX.compareTo("0") == 0 
              	&& logoY.compareTo("0") == 0 
              	&& logoposX.compareTo("0") == 0 
              	&& logoposY.compareTo("0") == 0)
            		throw new BMException("Treba unijeti poziciju za mali logo");
            }
        rs.close();
        stmt_read.close();
    } catch (BMException e) {
    	throw new BMException("Treba unijeti poziciju za mali logo");
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    return true;
    }


}
