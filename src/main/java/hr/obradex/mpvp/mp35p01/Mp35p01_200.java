/*
 * Builds a PDF report of daily sales totals for one company and store, filtered by article, tax
 * code, goods group, cash register, Z number and date ranges passed as arguments. main copies the
 * arguments into fields, reads settings through IniXml, opens a JDBC connection, reads the logo
 * settings, creates a temporary PDF file and opens an iText document with MyPageEvents attached.
 * Report0 then writes one row per date and a grand total, the document is closed and the file path
 * is handed to Fun.run. The page events call PageHead at each page start for the logo and heading
 * lines, and draw a footer with "page N / total". Because the event handler receives no arguments,
 * it reads the static args1 copy, which main must fill before document.open.
 */
package hr.obradex.mpvp.mp35p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * The run's parameters, configuration and running totals are instance fields shared by main,
 * Report0, PageHead and the two lookups; main is an instance method, so a caller constructs the
 * object first.
 */
public class Mp35p01_200 {

	/**
	 * Static so that PageHead and the inner page-event class reach the same document and writer;
	 * only one report can be built at a time per JVM.
	 */
	static Document document = null;
    static PdfWriter writer;

    public String databaseDirectory   		= "";
    public String sNameOfPdf          		= "";
    public String acrobatpath         		= "";
    public String pdfDirectory        		= "";
    public String dbDriver            		= "";
    public String dbUrl               		= "";
    public String dbUser              		= "";
    public String dbPassword          		= "";
    public String logoFile          	    = "";
    public String logoX						= "";
    public String logoY						= "";
    public String logoposX					= "";
    public String logoposY					= "";
    public String logoOfset                 = "";
    public String fontpath					= "";    
    public String potpisfontpath            = "";
    
    
    /**
     * Parsed from logoOfset after citaj_logo has had its chance to override it, and used as the
     * fixed leading of the title cell in PageHead.
     */
    public float  F_logoOfset;
    
    

    /**
     * Opened in main and used by citaj_logo, Report0 and citaj_trgovinu (the latter on every
     * page); it is closed only after document.close.
     */
    public Connection con;
    
    
    /**
     * Used as the prefix of the temporary PDF file name.
     */
    public String naziv_cjenika       = "Rek_prometa_z01_";

    /**
     * Taken verbatim from arguments 0 to 6; company, store and year are bound as query parameters
     * after trimming.
     */
    public String w_poduzece          = "0";
    public String w_nivo              = "0";
    public String w_skladiste         = "0";
    public String w_trgovina          = "0";
    public String w_godina            = "0";
    public String w_status            = "0";
    public String w_operater          = "0";


    /**
     * Inclusive bounds that Report0 inlines into BETWEEN clauses.
     */
    public int    w_artod             = 0;
    public int    w_artdo             = 0;
    public int    w_porezod           = 0;
    public int    w_porezdo           = 0;
    public int    w_rogrod            = 0;
    public int    w_rogrdo            = 0;

    public String w_orderby           = "";


    public int    w_sifart            = 0;
    public String w_nazart            = "";
    public String w_jmjere            = "";
    public int    w_sifrogr           = 0;
    public String w_ambalaza          = "";
    public int    w_sifpor            = 0;


    /**
     * Cash register range from arguments 15 and 16.
     */
    public int    w_odkase            = 0;
    public int    w_dokase            = 0;

    /**
     * Z number range from arguments 17 and 18.
     */
    public int    w_odz               = 0;
    public int    w_doz               = 0;


    public String w_nazmje            = "";
    public String w_naztrg            = "";
    public String w_nazprom           = "";
    public String w_barcode           = "";
    public int    w_sifart_old        = 0;


    /**
     * w_sumaz holds the current date's sum; wt_sumaz accumulates every row's sum for the total
     * line.
     */
    public double w_sumaz             = 0.00;
    public double wt_sumaz            = 0.00;
    public int    wbrojac             = 0;



    public int    ppppp               = 0;
    public int    i                   = 0;
    public double pom_calc            = 0.00;


     /**
      * Static copy of the arguments for MyPageEvents.onStartPage, which has no access to main's
      * parameter; main fills slots 0 to 18 of the 27.
      */
     public static String args1[] = { "", "", "", "", "",
                                      "", "", "", "", "",
                                      "", "", "", "", "",
                                      "", "", "", "", "",
                                      "", "", "", "", "",
                                      "", "" };



	/**
	 * Needs at least 19 arguments; arguments 7 to 12 and 15 to 18 must be integers, or
	 * NumberFormatException leaves main before any connection or file is opened.
	 */
	public void main(String[] args) {	  
	  args1[0]  = args[0];
	  args1[1]  = args[1];
	  args1[2]  = args[2];
	  args1[3]  = args[3];
	  args1[4]  = args[4];
	  args1[5]  = args[5];
	  args1[6]  = args[6];
	  
	  args1[6]  = args[6];
	  args1[7]  = args[7];
	  args1[8]  = args[8];
	  args1[9]  = args[9];                                      
	  args1[10] = args[10];                                     
	  args1[11] = args[11];                                     
	  args1[12] = args[12];                                     
	  args1[13] = args[13];                                     
	  args1[14] = args[14];                                     
	  args1[15] = args[15];                                     
	  args1[16] = args[16];                                     
	  args1[17] = args[17];                                     
	  args1[18] = args[18];                                     
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		w_odkase = Integer.parseInt(args[15]);
		w_dokase = Integer.parseInt(args[16]);
		w_odz = Integer.parseInt(args[17]);
		w_doz = Integer.parseInt(args[18]);

		// A failure here is only printed; execution continues with whatever the option lookups
		// then return.
		try {
			IniXml.IniXml();			/* Inicijalizacija INI file-a */		
		} catch (Exception ep) {
			ep.printStackTrace();		
		}	        
        
	    // Each missing option falls back to the text "N/A".
	    databaseDirectory        = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory             = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath              = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver                 = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl                    = IniXml.opcije.get("dbUrl","N/A");
	    dbUser                   = IniXml.opcije.get("dbUser","N/A");
	    dbPassword               = IniXml.opcije.get("dbPassword","N/A");
	    fontpath                 = IniXml.opcije.get("fontpath","N/A");
	    potpisfontpath           = IniXml.opcije.get("potpisfontpath","N/A");

        
		/* Open Database */ 
	    try {
	        // Loading the driver class by name lets DriverManager find it; if the driver or
	        // connection fails, main returns without creating a PDF.
	        String                     databaseDriverName  = dbDriver;
	        Class.forName( databaseDriverName).newInstance();
	        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
	    } catch( Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       return;
	    }


        // Initial name, for example pdfDirectory "/tmp/" with argument 7 " 100" gives
        // "/tmp/Rek_prometa_z01_-100.pdf"; the directory is concatenated directly, so it needs a
        // trailing separator.
        sNameOfPdf       = pdfDirectory + naziv_cjenika + "-" +  args[7].trim() + ".pdf" ; 
        
        File pdffile3   =       new File (pdfDirectory);
        File pdffile1   =       new File (naziv_cjenika);
 
        try {		
            // createTempFile inserts a unique part between prefix and ".pdf" so repeated runs
            // never overwrite each other; if it throws, the name built above is kept.
            pdffile1 =  File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch( Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
          
        // INI values serve as defaults; citaj_logo replaces them with the tlogo row for this
        // company and store when one exists.
        logoFile     = IniXml.opcije.get("logoFile"   ,"N/A");
        logoX        = IniXml.opcije.get("logoX"      ,"N/A");
        logoY        = IniXml.opcije.get("logoY"      ,"N/A");
        logoposX     = IniXml.opcije.get("logoposX"   ,"N/A");
        logoposY     = IniXml.opcije.get("logoposY"   ,"N/A");
        logoOfset    = IniXml.opcije.get("logoOfset"  ,"N/A");
        
        citaj_logo();
        
        // logoOfset must be numeric at this point; the "N/A" default throws NumberFormatException
        // out of main before the document exists.
        F_logoOfset = Float.parseFloat(logoOfset);
        
        F_logoOfset = Float.parseFloat(logoOfset);


        try {            
            
                    // A4 with 26-point left and right margins and 25-point top and bottom margins.
                    document       =  new Document(PageSize.A4, 26, 26, 25, 25);
                    writer         = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));                    
                    // The handler is registered before open so onOpenDocument can create the
                    // footer font and template, and page starts trigger PageHead.
                    MyPageEvents events = new MyPageEvents();
                    writer.setPageEvent(events);                    
                    document.addAuthor("Acme Software");
                    document.addCreator("Mp/Vp.java ver. 1.04");
                    document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
                    document.open();
                    
                    // Report0 needs the document open and the connection live; closing afterwards
                    // fires onCloseDocument, which writes the total page count.
                    Report0(args);

                    document.close();
                    
                    // The connection is closed only after the PDF is complete; a failure here is
                    // printed and does not stop the file being passed on.
                    try {
        	            con.close();
        	        } catch( Exception sqle) {
        	           sqle.printStackTrace();
        	           System.out.println(sqle.getMessage());
        	        }        	     
        	     
        	        // The finished file's canonical path is passed as the single element of the
        	        // array.
        	        String ppp[] = {sNameOfPdf};
                	      Fun.run(ppp);
                    
        } catch (Exception e) {
            // Any failure while building the PDF, including Report0's wrapped exception, is
            // printed here; document.close and the later steps are then skipped.
            e.printStackTrace();
        }
    }





    /*         Tijelo izvjestaja      */

    private void Report0(final String[] args){
        try {

        	        // Re-reads the same arguments into the fields main already set, so Report0
        	        // depends only on its args parameter.
        	        w_poduzece = args[0];
        	        w_nivo = args[1];
        	        w_skladiste = args[2];
        	        w_trgovina = args[3];
        	        w_godina = args[4];
        	        w_status = args[5];
        	        w_operater = args[6];
        	        w_artod = Integer.parseInt(args[7]);
        	        w_artdo = Integer.parseInt(args[8]);
        	        w_porezod = Integer.parseInt(args[9]);
        	        w_porezdo = Integer.parseInt(args[10]);
        	        w_rogrod = Integer.parseInt(args[11]);
        	        w_rogrdo = Integer.parseInt(args[12]);
        	        w_odkase =  Integer.parseInt(args[15]);
        	        w_dokase =  Integer.parseInt(args[16]);
        	        w_odz =    Integer.parseInt(args[17]);
        	        w_doz =    Integer.parseInt(args[18]);

                    // Arguments 13 and 14 must be dd.mm.yyyy after trimming: day from characters
                    // 0–1, month from 3–4, year from 6 on; shorter text throws
                    // StringIndexOutOfBoundsException.
                    String ddd = args[13].trim(); 
                    String dday   = ddd.substring(0,2);
                    String dmonth = ddd.substring(3,5);
                    String dyear  = ddd.substring(6);

                    ddd = args[14].trim(); 
                    String dday_1   = ddd.substring(0,2);
                    String dmonth_1 = ddd.substring(3,5);
                    String dyear_1  = ddd.substring(6);



            // Loads the embedded TrueType font from fontpath with Cp1250 encoding: 10-point normal
            // for rows, 12-point bold for the total.
            BaseFont      wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);

                    Font      cour10     = new Font(wtimes,10, Font.NORMAL);
                    Font      cour10b    = new Font(wtimes,12, Font.BOLD);



             // Sums vrijednost per datz for articles whose ambalaza is R, A or U; only company,
             // store and year are bound parameters, while the ranges and dates are inlined.
             // Date.valueOf turns "yyyy-mm-dd" into a Date, whose toString gives the quoted
             // literal, and it throws IllegalArgumentException for a malformed date.
             String sql = "select t1.datz    ,  sum(t1.vrijednost)  from tpluret t1, "
                        + "tartikli t2 " 
                        + " where t1.poduzece = ? " 
                        + " and  t1.siftrg   = ? " 
                        + " and  t1.godina = ? " 
                        + " and  t1.poduzece = t2.poduzece "
                        + " and  t1.sifart = t2.sifart " 
                        + " and  t2.ambalaza  in ('R','A','U' )"
                        + " and  t1.z       between " + w_odz +          " and " + w_doz
                        + " and  t1.sifkasa between " + w_odkase +       " and " + w_dokase 
                        + " and  t1.sifart  between " + w_artod +        " and " + w_artdo
                        + " and  t2.sifpor  between " + w_porezod +      " and " + w_porezdo
                        + " and  t2.sifrogr between " + w_rogrod +       " and " + w_rogrdo
                        + " and  t1.datz  between " + "\'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday)     + "\'"  
                        + " and "                  + "\'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "\'"
                        + " group by  datz "      
                        + " order by  datz "  ;


             PreparedStatement stmt=con.prepareStatement(sql);
             stmt.setString(1, w_poduzece.trim());
             stmt.setString(2, w_trgovina.trim());
             stmt.setString(3, w_godina.trim());

             ResultSet rs=stmt.executeQuery();


             // Grouping with exactly two decimals; 1234.5 becomes 1,234.50 with English symbols,
             // but the separators follow the default locale.
             DecimalFormat   f_cijena   = new DecimalFormat("###,##0.00"); 
             
                                      
             // One report row per date, in ascending date order from the ORDER BY.
             while(rs.next()){

                                                                        
                         // datz text is expected as yyyy-mm-dd and is rearranged into dd.mm.yyyy.
                         // with a trailing dot.
                         ddd      = rs.getString("datz").trim(); 
                         dday     = ddd.substring(8);   
                         dmonth   = ddd.substring(5,7);     
                         dyear    = ddd.substring(0,4);     
                                                                              
                         w_sumaz = rs.getDouble(2); 

                         
                         // Each date gets a fresh two-column table that is added at once, so rows
                         // flow independently across pages.
                         PdfPTable datatable = getTable();
                          PdfPCell cell = null;
                         
                         cell = new PdfPCell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.disableBorderSide(Rectangle.BOX);
                         datatable.addCell(cell);

                         cell = new PdfPCell(new Phrase(f_cijena.format(w_sumaz), cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.disableBorderSide(Rectangle.BOX);
                         datatable.addCell(cell);
                                                  
                         document.add(datatable);

                         // Running total printed in the final line.
                         wt_sumaz += w_sumaz;
                         
             } 
          	
             /*
             -------------------------------------------------------------------------------------
             ---------------------------- UKUPNO ---------------------------------------------
             -------------------------------------------------------------------------------------
             */

           PdfPTable zagtable1 = getTableZaglavlje1();                       
           // The total reuses the heading table layout, with only top and bottom borders and a
           // bold font; with no rows it shows 0.00.
           PdfPCell cellz;        
           cellz     = new PdfPCell(new Phrase(" ", cour10b));
                       
           cellz = new PdfPCell(new Phrase(Fun.Convert("U K U P N O"), cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.disableBorderSide(Rectangle.LEFT | Rectangle.RIGHT);
           zagtable1.addCell(cellz);
           
           cellz = new PdfPCell(new Phrase(f_cijena.format(wt_sumaz), cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.disableBorderSide(Rectangle.LEFT | Rectangle.RIGHT);
           zagtable1.addCell(cellz);
           document.add(zagtable1);


           rs.close();
                       
           stmt.close();

           } catch (Exception e) {
            // Every failure, including bad dates and SQL errors, becomes an unchecked exception
            // handled by main's catch.
            throw new RuntimeException(e);
        }
    }





     /**
      * Builds a new SimpleDateFormat on each call, so the pattern can differ per call.
      */
     public String FormatDate(java.util.Date date, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }







     /*
     ---------------------------- DATATABLE za PageContent ---------------------------------------------
     */

    private PdfPTable getTable() throws BadElementException, DocumentException{
        // Two equal relative columns; setTotalWidth without a locked width leaves iText sizing the
        // table by its width percentage of the page, centred.
        PdfPTable datatable = new PdfPTable(2);
        float[] widths = new float[] {50f, 50f};
        datatable.setTotalWidth(100);
        datatable.setWidths(widths);
        datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell cell = new PdfPCell(new Phrase(""));
        cell.setColspan(1);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        return datatable;
    }

    /*
    ---------------------------- DATATABLE za PageNaslov  --------------------------------------
    */

   private PdfPTable getTableNaslov() throws BadElementException, DocumentException{
       // Single-column table used for each centred heading line.
       PdfPTable datatable = new PdfPTable(1);
       float[] widths = new float[] {100f};
       datatable.setTotalWidth(100);
       datatable.setWidths(widths);
       datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
       PdfPCell cell = new PdfPCell(new Phrase(""));
       cell.setColspan(1);
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.disableBorderSide(Rectangle.BOX);
       return datatable;
   }


   /*
   ---------------------------- DATATABLE za 1. zaglavlje -----------------------------------------
   */

  private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException{
      // Same 50/50 layout as getTable, so the heading and total columns line up with the data
      // rows.
      PdfPTable datatable = new PdfPTable(2);
      float[] widths = new float[] {50f, 50f};
      datatable.setTotalWidth(100);
      datatable.setWidths(widths);
      datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
      PdfPCell cell = new PdfPCell(new Phrase(""));
      cell.setColspan(1);
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      return datatable;
  }


    /*         Ispis zaglavlja               */



private void PageHead(String[] args) {
          // Runs from onStartPage for every page; it adds flowing content, so each page begins
          // with the logo and heading block before any data rows.
          try {

             // Guards against page events fired while the document is not open.
             if (document.isOpen() == false) return;
             
             Fun.MyDebug("dovument.open=" + document.isOpen());
             
             Fun.MyDebug("pagehead-" + F_logoOfset);

             // The font is loaded again on each call, because PageHead keeps no state between
             // pages.
             BaseFont      wtimes            = BaseFont.createFont(fontpath, "Cp1250", true);

             Font          cour4b            = new Font(wtimes,     4,Font.BOLD);
             Font          cour10            = new Font(wtimes,    10,Font.NORMAL);
             Font          cour10b           = new Font(wtimes,    10,Font.BOLD);
             Font          cour_naslov_b     = new Font(wtimes,    20,Font.BOLD);


             // The logo is drawn on the direct content at absolute coordinates, outside the text
             // flow.
             PdfContentByte    cb            = writer.getDirectContent();

             // Defaults give a 100×50 box at (400, 790); if a parse fails partway, earlier parsed
             // values stay, e.g. logoX "120" and logoY "N/A" give a=120, b=50, x=400, y=790.
             float     a                     = 100;        float     b   = 50;
             float     x                     = 400;        float     y   = 790;

             try{a                      = Float.parseFloat(logoX);
                 b                      = Float.parseFloat(logoY);
                 x                      = Float.parseFloat(logoposX);
                 y                      = Float.parseFloat(logoposY);}
             catch ( Exception e){
                 e.printStackTrace();
             }

             try{
             // scaleToFit keeps the aspect ratio within a×b, and the matrix places the scaled
             // image with its lower-left corner at (x, y); a missing file is printed and the
             // heading continues.
             Image jpeg = Image.getInstance (logoFile);
                   jpeg.scaleToFit(a,b);
                   cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
             }
             catch ( Exception e){
                 e.printStackTrace();
             }


             PdfPTable tablenaslov = getTableNaslov();
             PdfPCell cellnaslov;

             cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Test novog PDF-a itextpdf-5.1.2 "), cour_naslov_b));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
             cellnaslov.disableBorderSide(Rectangle.BOX);
             // Leading is F_logoOfset plus 1× the 20-point font size, so an offset of 30 gives a
             // 50-point line that pushes the title below the logo.
             cellnaslov.setLeading(F_logoOfset, 1f);
             tablenaslov.addCell(cellnaslov);
             document.add(tablenaslov);
                    /* druga linija u zaglavlju   */
             tablenaslov = getTableNaslov();
             // The range lines echo the raw argument text, trimmed, rather than the parsed
             // integers.
             cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
             cellnaslov.disableBorderSide(Rectangle.BOX);
             tablenaslov.addCell(cellnaslov);
             document.add(tablenaslov);

                    /* treca linija u zaglavlju   */
             tablenaslov = getTableNaslov();
             cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()), cour10));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
             cellnaslov.disableBorderSide(Rectangle.BOX);
             tablenaslov.addCell(cellnaslov);
             document.add(tablenaslov);

                   /* cetvrta linija u zaglavlju   */
             tablenaslov = getTableNaslov();
             cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()), cour10));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
             cellnaslov.disableBorderSide(Rectangle.BOX);
             tablenaslov.addCell(cellnaslov);
             document.add(tablenaslov);

                    /* peta linija u zaglavlju   */
             tablenaslov = getTableNaslov();
             cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od kase " + args[15].trim() + " do  " + args[16].trim() + "    Od Z-a " + args[17].trim() + " do Z-a " + args[18].trim()), cour10));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
             cellnaslov.disableBorderSide(Rectangle.BOX);
             tablenaslov.addCell(cellnaslov);
             document.add(tablenaslov);


             // Refreshes w_naztrg from the database on every page before the store line is
             // printed.
             citaj_trgovinu();
                    /* sesta linija u zaglavlju   */
             tablenaslov = getTableNaslov();
             cellnaslov = new PdfPCell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim()  + "  " + w_naztrg), cour10));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
             cellnaslov.disableBorderSide(Rectangle.BOX);
             tablenaslov.addCell(cellnaslov);
             document.add(tablenaslov);


                    /*  naslovi kolona u zaglavlju   */



             PdfPTable zagtable1 = getTableZaglavlje1();

             // Column headings use the same two-column layout as the data rows, with only top and
             // bottom borders.
             PdfPCell cellz;

                 cellz       = new PdfPCell(new Phrase( " ", cour10b));
                 cellz       = new PdfPCell(new Phrase( Fun.Convert("Datum"), cour10b));
                 cellz.disableBorderSide(Rectangle.LEFT | Rectangle.RIGHT);
                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);

                 
                 cellz        = new PdfPCell(new Phrase( Fun.Convert("Iznos"), cour10b));
                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cellz.disableBorderSide(Rectangle.LEFT | Rectangle.RIGHT);
                 zagtable1.addCell(cellz);

                 document.add(zagtable1);


             } catch (Exception e) {
             // A failure leaves the page with whatever heading parts were already added.
             e.printStackTrace();
             }
   }



       /**
        * Non-static inner class so it can call PageHead and read args1; it also produces the "page
        * N / total" footer through a template filled in at close.
        */
       private class MyPageEvents extends PdfPageEventHelper implements PdfPageEvent{

           PdfContentByte cb;
           PdfTemplate they_sign;
           BaseFont bf = null;

          /**
           * Creates Helvetica with CP1252 (not embedded), the direct content and a 50×50 template
           * for the total page count; exceptions are swallowed, leaving these fields null.
           */
          public void onOpenDocument(PdfWriter writer, Document document) {

                  try {
                        bf         = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
                        cb         = writer.getDirectContent();
                        they_sign  = cb.createTemplate(50, 50);
                   } catch (DocumentException de) {
                   } catch (IOException ioe) {
                    }
          }


           public void onStartPage(PdfWriter writer, Document document){

          	    if (document.isOpen() == false) {   
           	       	return; 
           	       }
                  // Passes the static argument copy because this callback has no access to main's
                  // arguments.
                  PageHead(args1);
                  
           }


         /**
          * Prints a 4-point signature at (24, 14) and "Strana N  /  " right-aligned to end at x
          * 534; the template placed at the same point makes the total follow the slash.
          */
         public void onEndPage(PdfWriter writer, Document document) {
                  cb.beginText();
		          String potpis    = "Acme Software";

                  cb.setFontAndSize(bf,4);
                  cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14, 0);

                  // During onEndPage this is the number of the page being finished.
                  int pageN = writer.getPageNumber();
                  String text = "Strana   " + pageN + "  /  ";
                  cb.setFontAndSize(bf,8);
                  cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
                  cb.endText();
                  cb.addTemplate(they_sign, 534, 18);              // deklaracija offseta za potpis i broj stranice na PDF-u
         }


          public void onCloseDocument(PdfWriter writer, Document document) {
                  they_sign.beginText();
                  they_sign.setFontAndSize(bf, 8);
                  // At close the writer's counter is one past the last page, so subtracting 1
                  // gives the total; a 3-page report shows 3 on every page.
                  they_sign.showText(String.valueOf(writer.getPageNumber()-1));
                  they_sign.endText();                              // ispis broja stranice na PDF-u
          }
     }        /* --- KRAJ logike us. program     */




       /* Funk.read (Citaj_trgovkino)         */

   private boolean citaj_trgovinu(){

       // Reads the store's partner name for the current company and store, using the first row
       // only.
       try{


           String sql =  "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1   "
                      +  " from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "
                      +  " and   t1.siftrg   = ? "
                      +  " and   t1.poduzece = t2.poduzece" 
                      +  " and   t1.sifpart = t2.sifpart " 
                      +  " order by 1,2";                      

           PreparedStatement stmt_read   =   con.prepareStatement( sql );
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_trgovina.trim());

           ResultSet rs                  =   stmt_read.executeQuery( );
           if (rs.next()){
               try {
                       // Cuts the name to 35 characters; a shorter name makes substring throw, so
                       // the catch keeps the full name, e.g. a 20-character name is kept whole.
                       w_naztrg = rs.getString(4).substring(0,35);
                   }
               catch (Exception sqle){
                       w_naztrg = rs.getString(4);
                      }
           }
           else   {
               // With no matching store row, this fixed text replaces the name.
               w_naztrg = "Trgovina misteriozno nestala!";
           }

           rs.close( );
           stmt_read.close( );
       }catch( Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       // Returns true whether or not the lookup succeeded; errors are only printed.
       return true;
    }


   /* Funk.read (Citaj_trgovkino)  KRAJ       */



   private boolean citaj_logo(){

       try{


           // Matches the oj column against the store code, so each company and store pair can have
           // its own logo settings.
           String sql =  "select *    from tlogo  where poduzece = ? "
                      +  " and   oj       = ? ";
                      
           PreparedStatement stmt_read   =   con.prepareStatement( sql );
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_trgovina.trim());

           ResultSet rs                  =   stmt_read.executeQuery( );
           // Only when a row exists are the INI values replaced; the file name is resolved under
           // "resources/" relative to the working directory, and a null column throws, leaving
           // earlier fields already overwritten.
           if (rs.next()){

           		    logoFile        = "resources/" + rs.getString("filelong").trim();
           		    logoX           = rs.getString("logoxl").trim();
           		    logoY           = rs.getString("logoyl").trim();
           		    logoposX        = rs.getString("logoposxl").trim();
           		    logoposY        = rs.getString("logoposyl").trim();
        		    logoOfset       = rs.getString("logoofsetl").trim();

           }

           rs.close( );
           stmt_read.close( );
       }catch( Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       // Returns true in every case; main does not check the result.
       return true;
    }






  }    // KRAJ tijela programa
