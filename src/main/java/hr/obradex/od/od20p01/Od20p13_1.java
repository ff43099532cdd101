/*
 * Builds a PDF that lists, for each organisational unit at level 50, the summed payroll amounts
 * (nakizn) over a range of payroll runs, followed by a grand total. main reads the command-line
 * arguments and the XML options, opens a PdfWriter on a new temporary file, runs Report0, then
 * closes the document and the connection and hands the file path to Fun.run. Report0 opens the
 * JDBC connection, draws the logo, loads the period and account fields, writes the heading, then
 * writes one row per unit, the total and a blank row. The document and writer are static fields
 * that every method writes to. The lookup helpers pass values through instance fields instead of
 * return values, and each row writer checks fitsPage and repeats the heading on a new page when
 * the row would not fit.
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

public class Od20p13_1 {

	/**
	 * Static, so every instance shares one document and writer; main must create both before
	 * Report0 or any row writer runs.
	 */
	static Document document = null;
    static PdfWriter writer;
    
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath   = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile = "";
    
    public String   logoX            = "";
    public String   logoY            = "";
    public String   logoposX         = "";
    public String   logoposY         = "";
    public String   logoposXr        = "";
    public String   logoposYr        = "";
    
    public String   logoOfset 		= "";
    public String   fontpath         = "";
            
    public float    F_logoOfset = (float)0.0;

    public Connection con;
    
    /**
     * Used as the prefix of the temporary PDF name and as part of the fallback name if that file
     * cannot be created.
     */
    public String naziv_liste      = "Rekapitulacija bruta po OJ";
    public String w_poduzece         = "0";
    public String w_nivo             = "0";
    public String w_skladiste        = "0";
    public String w_trgovina         = "0";
    public String w_godina           = "0";
    public String w_status           = "0";
    public String w_operater         = "0";
    public int  brojac_sifnak    = 0;
       
    /**
     * Cleared by the first PageHead call, so only the first heading keeps the logo offset unless
     * wskok is "1".
     */
    private boolean prvi_prolaz    = true;
    
    private String  wskok        = "0";
    /**
     * Run and unit range bounds, filled from args[8] to args[11] and bound as strings; wbrobradod
     * also chooses the period printed in the title.
     */
    private String  wbrobradod   = "0";
    private String  wbrobraddo   = "0";
    private String  wsifojod	 = "0";
    private String  wsifojdo	 = "0";
    
    /**
     * Output fields of the lookup helpers: Procitaj_Period sets month and year, Ziro_racun sets
     * w_ziro, and Podaci_oj reads w_sifoj and sets w_nazram; each stays unchanged when its query
     * returns no row.
     */
    int     w_godobr	     = 0;
    int     w_mjeobr	     = 0;
    int     w_sifram    	 = 0;
    int     w_sifoj    	 = 0;
    double  w_kodbi          = 0;
    String  w_prezime    = "";
    String  w_ime        = "";
    String  w_nazram     = "";
    int     w_brbod      = 0;
    String  w_ziro       = "";
   

        
    /**
     * Instance method, so the caller must construct the class first; fewer than seven arguments
     * throws ArrayIndexOutOfBoundsException here, outside any try, and Report0 needs twelve.
     */
    public void main(String[] args) {
    	
       	w_poduzece  	= args[0];
    	w_nivo      	= args[1];
    	w_skladiste 	= args[2];
    	w_trgovina  	= args[3];
    	w_godina    	= args[4];
    	w_status    	= args[5];
    	w_operater  	= args[6];
    	
        try  {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
        // A missing option comes back as the text "N/A" rather than null, and later parsing or
        // file access fails on it.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      
        // Fallback name used only if createTempFile fails; the temporary file gets extra
        // characters between the prefix and ".pdf", so each run writes a new file.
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
        
        // This parse is outside any try, so a missing or non-numeric logoOfset throws
        // NumberFormatException out of main before any PDF is written.
        F_logoOfset = Float.parseFloat(logoOfset);
        
        try {
            // A4 page with margins of 26 points left and right and 25 points top and bottom.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            
            document.addAuthor("Example Soft");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Naknade po OJ");
            document.open();                 
            // Report0 catches its own exceptions, so close and the later steps still run even when
            // the report body fails partway.
            Report0(args);
            document.close();
            // If the connection was never opened, con is null and the NullPointerException is
            // caught and printed here.
            try {
             con.close(); 
            } catch (Exception sqle) {
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage());
            }  
            
            // Runs only when document creation and closing succeeded; any exception in that block
            // skips it.
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
            
    /**
     * Reads args[0] to args[6] again, plus args[8] to args[11]; args[7] is not read, so wskok
     * keeps "0". A short array throws here, the outer catch prints it, and the document gets no
     * content from this method.
     */
    private void Report0(String[] args) {
    	
    	try
    	{
    		w_poduzece   = args[0];
        	w_nivo       = args[1];
        	w_skladiste  = args[2];
        	w_trgovina   = args[3];
        	w_godina     = args[4];
        	w_status     = args[5];
        	w_operater   = args[6];     	  
        	wbrobradod   = args[8];
        	wbrobraddo   = args[9];
        	wsifojod  	 = args[10];
        	wsifojdo  	 = args[11];

        	
       	// w_bruto holds the current unit's amount and s_bruto accumulates the grand total.
       	double w_bruto =  0.0;
       	double s_bruto =  0.0;
    	
        String s_naziv     = "";
        String w_naziv     = "";
        
    	String strsql = "";
        
        try {
            String databaseDriverName = dbDriver;
            // If loading the driver or connecting fails, con stays null; the lookups print their
            // own errors, and the main query's NullPointerException ends Report0 through the outer
            // catch.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        //logotip
        PdfContentByte cb = writer.getDirectContent();
        
        // Default logo box of 100 by 50 points placed at 400, 790. A failed parse keeps the
        // defaults of that value and of every value after it, because the first exception ends the
        // try.
        float a = (float) 100.0;
        float b = (float) 50.0;
        float x = (float) 400.0;
        float y = (float) 790.0;
        
        try {
        a = Float.parseFloat(logoX);          	  	
  	  	b = Float.parseFloat(logoY);  
  	  	x = Float.parseFloat(logoposX);
  	  	y = Float.parseFloat(logoposY);  
        }  	  	
        catch (Exception e) {
            e.printStackTrace();
        }
     
        // A logo path that cannot be loaded, such as the "N/A" default, throws here and the outer
        // catch skips the whole report body.
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(a,b);  
        // Draws the image on the current page's direct content before any table is added, so it
        // appears on the first page only.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y);
        //kraj logotip
        
        Procitaj_Period();
        
        Ziro_racun();
        
        // Must follow Procitaj_Period, whose month and year fill the title; the title's offset
        // leaves room for the logo drawn above.
        PageHead();
                 
        //Glavni upit bruto   
            
       strsql =  "select       distinct(t3.vlasnik), " + 
                 "     sum (t2.nakizn)  as iznos " +
                 " from tradniko t1 left join tobrnak t2 on " +
                 "                      t1.poduzece  = t2.poduzece and " +
                 "                      t1.sifrad    = t2.sifrad " +
                 "                  left join torgjed  t3 on " +
                 "                     t1.poduzece  = t3.poduzece and " +
                 "                     t1.mjezad    = t3.siforgj " +
                 " where t1.poduzece =  ? " + 
                 "      and t2.brobrad between ? and ? " + 
                 "      and t3.vlasnik  between ? and ? " +
                 "      and t3.nivoorg = 50 " +
                 " group by t3.vlasnik " +
                 " order by  t3.vlasnik";
                
        PreparedStatement stmt;
        // Sums t2.nakizn per t3.vlasnik for the company, payroll-run range and unit range, limited
        // to level 50 units. Because the where clause tests t2 and t3 columns, employees with no
        // matching rows in those tables drop out just as with inner joins.
        stmt = con.prepareStatement(strsql);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, wbrobradod);
        stmt.setString(3, wbrobraddo);
        stmt.setString(4, wsifojod);
        stmt.setString(5, wsifojdo);
        ResultSet rs = stmt.executeQuery();
        
        //ispis po OJ
        while (rs.next()) {
               // Column 1 is the vlasnik code. Podaci_oj looks it up through w_sifoj and leaves
               // the name in w_nazram, which keeps the previous row's name, or "" on the first
               // row, when no torgjed row matches.
               w_sifoj   = Fun.myGetInt(rs,1);
               Podaci_oj();
               w_naziv  = w_nazram;
               w_bruto  = Fun.myGetDouble(rs,"iznos");
               ispis_primici(w_sifoj,w_naziv,w_bruto);
               // For example, rows of 1000.00 and 250.50 leave s_bruto at 1250.50 for the total
               // row.
               s_bruto = s_bruto + w_bruto;
                
        } 
       
        //ukupno zbroj za ispis
        s_naziv      = "UKUPNO : ";     
        // Written even when the query returns no rows, giving a total of 0.00.
        ispis_ukupno_bruto_p(s_bruto, s_naziv);
        
        // Adds the blank spacer row after the total.
        ispis_prazni_red();
        
        rs.close();
        
        
    } catch (Exception e) {
        e.printStackTrace();
    }
        
    } 

    /**
     * One three-column layout shared by the header, data, total and blank rows so their columns
     * line up; relative widths 15:65:30 over the full width give about 13.6%, 59.1% and 27.3%.
     */
    private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
    	float headerwidths[] = { 15, 65, 30};
		datatable.setWidths(headerwidths);     
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
    }
    
    /**
     * Single full-width column for the title.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
   	    Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		// Offset is the space above the table; it pushes the first title below the logo, and
		// PageHead resets it to 0 on repeated headings.
		datatable.setOffset(F_logoOfset);
    	float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
    }
    
    /**
     * Called once by Report0 and again after every page break by the row writers; the Cp1250 font
     * is loaded from fontpath and embedded on every call.
     */
    private void PageHead()  {
	  
    	try {
	   //font
       String ENCODING = "Cp1250";
       String DIRECTORY = fontpath;
   
       BaseFont wtimes = BaseFont.createFont( DIRECTORY,
               ENCODING,
               BaseFont.EMBEDDED) ;
       
       Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);
 
       Table tablenaslov = getTableNaslov(); 
       // Only the first heading, or every heading when wskok is "1", keeps the logo offset from
       // getTableNaslov; later headings, repeated after a page break, move to the page's top (offset 0) because
       // no logo is drawn there. wskok is never changed here, so it stays "0".
       if (prvi_prolaz || wskok.equals("1")) {
         prvi_prolaz = false;  
       } 
       else {
       tablenaslov.setOffset(0);	
       }
       
       // Prints "0/ 0" when Procitaj_Period found no period row.
       Cell cellnaslov = new Cell(new Phrase("Pla\u0107a za "+w_mjeobr+ "/ "+w_godobr , cour_naslov_b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
	   
       document.add(tablenaslov);
	   
       // Puts the column header directly under the title, so each new page starts with both.
       ispis_zaglavlja_1();
       
    } catch (Exception e) {
	   e.printStackTrace();
	}
   }
    
    /**
     * Column header row using the same three-column layout as the data rows; offset 5 adds a
     * little space below the title.
     */
    private void ispis_zaglavlja_1() {
 	   
 	   try {
 	   //font
 	   String ENCODING = "Cp1250";
 	   String DIRECTORY = fontpath;
 
 	   BaseFont wtimes = BaseFont.createFont( DIRECTORY,
 	           ENCODING,
 	           BaseFont.EMBEDDED) ;
 	   
 	   Font cour10 = new Font(wtimes, 10, Font.NORMAL);
 	   	  
 	  	   Table zagtable1 = getTable();
 	  	   zagtable1.setOffset(5f);
 	       Cell cellz = null;
  	       
         // ispis zaglavlja 1
 		   // sifra OJ 
 	       cellz = new Cell(new Phrase("\u0160IFRA",cour10));
 	       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	       // The bottom border gives a line under each header cell; the
 	       // total row uses the top border.
 	       cellz.setBorder(Rectangle.BOTTOM); 
 		   zagtable1.addCell(cellz);
 		   
 		   // naziv OJ 
 	       cellz = new Cell(new Phrase("NAZIV OJ",cour10));
 	       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
 	       cellz.setBorder(Rectangle.BOTTOM); 
 		   zagtable1.addCell(cellz);
 		   
 		   // iznos_naknade
 	       cellz = new Cell(new Phrase("NAKNADA",cour10));
 	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	       cellz.setBorder(Rectangle.BOTTOM); 
 		   zagtable1.addCell(cellz);
 		   
 		   
 		   document.add(zagtable1);   
 	       
 		}
 		catch(Exception e) {
 		    e.printStackTrace();
 		}
 		
 		return;
 	}
    
	/**
	 * Reads the month and year of the lower bound run only, so a range spanning several runs is
	 * titled with its first run's period.
	 */
	private void Procitaj_Period()  {
       try {	   
            String  sql = " select  mjeobr ," +
                          "         godobr " +  
                          "  from  tparmobr " +
                          " where poduzece = ? " +
                          "  and brobrad =  ? ";
             
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, wbrobradod);
            ResultSet rs = stmt_read.executeQuery();
            
            // Only the first row is used.
            if (rs.next()) {	  
                w_mjeobr    = Fun.myGetInt(rs,"mjeobr");
                w_godobr    = Fun.myGetInt(rs,"godobr");
            }   
            
            rs.close();
            stmt_read.close();   
		  
        } catch (Exception sqle) {
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage());
        }    
    	
    }   
    
     
    /**
     * Reads the account of entry 1, which is concatenated into the SQL rather than bound; only the
     * first row is kept in w_ziro.
     */
    private void Ziro_racun()  {
        try {	   
             String  sql = " select  zirovl " +
                           "  from  tmatvir " +
                           " where poduzece = ? " +
                           "  and sifzir = " + 1;
              
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece);
             ResultSet rs = stmt_read.executeQuery();
             
             if (rs.next()) {	  
                 w_ziro    = Fun.myGetString(rs,"zirovl");
             }   
             
             rs.close();
             stmt_read.close();   
 		  
         } catch (Exception sqle) {
             sqle.printStackTrace(); 
             System.out.println(sqle.getMessage());
         }    
     	
     }   
    
    /**
     * Takes the unit code from w_sifoj and writes its name to w_nazram; the caller must set
     * w_sifoj first and read w_nazram afterwards.
     */
    private void Podaci_oj ()  {
        try  {
            String sql = "select  nazorgj " +
                         " from torgjed " +
                         " where poduzece  = ? " +
                         " and siforgj = ? ";
            
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece);
            stmt.setInt(2, w_sifoj);
            ResultSet rs = stmt.executeQuery();
            
            if (rs.next()) {
                w_nazram = Fun.myGetString(rs,"nazorgj");
            }
            rs.close();
            stmt.close();
        } catch (Exception sqle) {
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage());
        }
    	
    }
    
     
    /**
     * Total row in bold with a top border on all three cells, the line that closes off the data
     * rows' bottom borders.
     */
    private void ispis_ukupno_bruto_p(double s_suma, String s_naziv)  {
        try {    
        
     
        //codepage windows - cp1250
       String ENCODING = "Cp1250";
       String     DIRECTORY  = fontpath;
   
       BaseFont wtimes = BaseFont.createFont( DIRECTORY,
               ENCODING,
               BaseFont.EMBEDDED) ;
       
       // Grouped with two decimals; in an English locale 1234567.5 prints as 1,234,567.50, while
       // other default locales change the separators.
       DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      
       Font cour10b = new Font(wtimes, 10, Font.BOLD);
         
       Table zagtable2 = getTable();
       zagtable2.setOffset(0f);
       Cell celz2 = null;
       
       // naziv
       celz2 = new Cell(new Phrase(s_naziv, cour10b));
       celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
       celz2.setBorder(Rectangle.TOP);
       zagtable2.addCell(celz2);
       // prazna celica
       celz2 = new Cell(new Phrase("", cour10b));
       celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
       celz2.setBorder(Rectangle.TOP);
       zagtable2.addCell(celz2);
       // iznos
       celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
       celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
       celz2.setBorder(Rectangle.TOP);
       zagtable2.addCell(celz2);
       
       // If the row plus 15 points does not fit, a new page is started and the heading repeated
       // before the row is added.
       if (!writer.fitsPage(zagtable2,15f)) { 
     	  document.newPage();
     	  PageHead();
     	 
       }
       
       document.add(zagtable2);
       
        } catch (Exception e) {
         e.printStackTrace();
    }
        
        s_suma   = 0;
        s_naziv  = "";
        
               
   }
   
    /**
     * One data row: unit code, unit name and amount, each cell with a bottom border.
     */
    private void ispis_primici( int w_sifoj,
    							String w_naziv,
    						    double w_iznos1)  {
    	
	   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	   
	 
       try {
              
       //codepage windows - cp1250
       String ENCODING          = "Cp1250";
       String     DIRECTORY         = fontpath;
   
       BaseFont wtimes = BaseFont.createFont( DIRECTORY,
               ENCODING,
               BaseFont.EMBEDDED) ;
       
       Font cour8 = new Font(wtimes, 10, Font.NORMAL);
        
        Cell cell = null;
        Table datatable = null;
				        
        datatable = getTable();
        // Negative offset pulls each row up against the table above, so the separately added row
        // tables read as one list.
        datatable.setOffset(-5f);
      
        // OJ SIFRA 
        cell = new Cell(new Phrase( w_sifoj+"", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
      
        // OJ NAZIV 
		cell = new Cell(new Phrase(w_naziv, cour8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		  
		// naknada IZNOS 
		cell = new Cell(new Phrase(fiznos.format(w_iznos1), cour8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
        
		// A 5 point margin is used for data rows, so they fill the page closer to the bottom than
		// the total row does.
		if (!writer.fitsPage(datatable,5f)) { 
           	  document.newPage();
           	  PageHead();
           	 
             }
		
		document.add(datatable);
		
		} catch (Exception e) {
		     e.printStackTrace();
        }
	}
    
    
	/**
	 * Adds a blank spacer row the width of the table, using a 6 point font for a small height.
	 */
	private void ispis_prazni_red()  {
	      
	      try {    
	      
	      //codepage windows - cp1250
	        String ENCODING = "Cp1250";
	        String     DIRECTORY  = fontpath;
	   
	        BaseFont wtimes = BaseFont.createFont( DIRECTORY,
	            ENCODING,
	            BaseFont.EMBEDDED) ;
	       
	       
	        Font cour06 = new Font(wtimes, 6, Font.NORMAL);
	    	         
	        Table zagtable2 = getTable();
	     
	        zagtable2.setOffset(0f);
	        Cell celz2 = null;
	       
	        celz2 = new Cell(new Phrase("", cour06));
	        celz2.setHorizontalAlignment(Element.ALIGN_LEFT);         
	        // Spanning all three columns fills the row, so no cells are added automatically.
	        celz2.setColspan(3);
	       
	        zagtable2.addCell(celz2);
	      
	       // A page break here also repeats the heading, so the blank row can start a new page.
	       if (!writer.fitsPage(zagtable2,15f)) { 
	     	  document.newPage();
	     	  PageHead();
	     	 
	       }
	       
	       document.add(zagtable2);
	       
	        } catch (Exception e) {
	         e.printStackTrace();
	    }
	               
	   }
    
}
