/*
 * Builds a landscape A4 PDF price list of goods-receipt lines for one company, read from a
 * database, and hands the finished file to Fun.run. main reads settings from IniXml and opens the
 * shared JDBC connection. It then lets citaj_logo override the logo settings from table tlogo,
 * creates a unique temp file in the PDF directory and opens the document. Report0 runs the main
 * query and adds one table per result row, calling PageHead for the first row and after every page
 * break. citaj_dobavljaca and citaj_trgovinu look up partner names through the same connection, so
 * the connection must be open before Report0 and is closed only after the document is closed.
 */
package hr.obradex.mpvp.mp25p18;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Positional arguments 0–6 fill w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status
 * and w_operater in that order. Report0 also reads positions 7–12, 14, 15, 17 and 20.
 */
public class Mp25p18_26 {
    
        /**
         * Static so that Report0, PageHead and the table helpers all add to the one document
         * opened in main. The writer is needed for fitsPage and for the direct content the logo is
         * drawn on.
         */
        static Document document = null;
	static  PdfWriter writer;
        
	public String databaseDirectory = "";
	/**
	 * Final output path; main overwrites it with the canonical path of the temp file, and that
	 * path is what is written and passed to Fun.run.
	 */
	public String sNameOfPdf        = "";
        public String acrobatpath = "";
	public String pdfDirectory	 	= "";

	public String dbDriver 		= "";

	public String dbUrl 		= "";

	public String dbUser 		= "";

	public String dbPassword 	= "";
        /**
         * Logo settings start from the ini file and may be replaced by citaj_logo; PageHead parses
         * the four size and position strings as floats.
         */
        public String logoFile = "";
        public String logoX = "";
        public String logoY = "";
        public String logoposX = "";
        public String logoposY = "";
        public String logoOfset = "";
        public String fontpath = "";
        public String potpisfontpath = "";
        /**
         * Vertical offset for the title tables, parsed from logoOfset after citaj_logo has run; it
         * stays 0 if parsing fails.
         */
        public float F_logoOfset;

        /**
         * Opened in main and shared by every query method; it is closed only after document.close,
         * so the per-row supplier lookups can still use it.
         */
        public Connection con = null;
        
        /**
         * Used as the prefix of the temp PDF file name.
         */
        public String naziv_cjenika = "Kartica_cijene_";
        public String  w_poduzece     = "0";
        public String  w_nivo     = "0";
        public String  w_skladiste     = "0";
        public String  w_trgovina     = "0";
        public String  w_godina     = "0";
        public String  w_status     = "0";
        public String  w_operater     = "0";
        public  Date  w_ddd     = null;
        public  String  w_nazmje     = "";
        public String w_naztrg = "";
        public double w_mpcije = 0;
        public int wbrojac = 0;
        public int ppppp = 0;
        public int i = 0;
        public double pom_calc = 0;
        
        /**
         * main seeds this with args[7], but Report0 replaces it with the tail of the WHERE clause
         * that is appended to its main query.
         */
        public String w_sql_upit = "";



	/**
	* Main method.
	*
	* @param args
	*		input args
	*/
	public void main(String[] args) {
            // Positions 0–7 are read without checks, so fewer than eight arguments throws here,
            // before any output is made.
            w_poduzece =  args[0];	
            w_nivo 	   =  args[1];	
            w_skladiste =  args[2];	
            w_trgovina =  args[3];	
            w_godina 	=  args[4];	
            w_status 	=  args[5];	
            w_operater =  args[6];	
            w_sql_upit = args[7];
            
            try {        
                // Loads the settings read below from IniXml.opcije; a failure is only printed, and
                // every get below supplies N/A as its default.
                IniXml.IniXml();
            }
            catch (Exception ep) {
                   ep.printStackTrace();
            }
            databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");

            dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
            dbUrl 		= IniXml.opcije.get("dbUrl", "N/A");
            dbUser 		= IniXml.opcije.get("dbUser", "N/A");
            dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");
            fontpath 			= IniXml.opcije.get("fontpath", "N/A");
            potpisfontpath 	= IniXml.opcije.get("potpisfontpath", "N/A");
            // Provisional name built from args[7]; it is kept only if the temp-file creation below
            // fails.
            sNameOfPdf =  pdfDirectory + naziv_cjenika +  "-" + args[7].trim() +  ".pdf" ;
            try {		
                String databaseDriverName = dbDriver;
                System.out.println( databaseDriverName);
                // Loads the JDBC driver class by name before connecting. If either step fails, con
                // stays null and every later query throws into its own catch.
                Class.forName (databaseDriverName).newInstance();
                con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage ());
            }
		
            // Dodajem jedinstveno ime datoteke
            File pdffile3 = new File(pdfDirectory);
            File pdffile1 = new File(naziv_cjenika);
            try {	
                // createTempFile makes a new, not yet existing file in pdfDirectory, named by the
                // prefix plus a generated part plus ".pdf", so runs do not overwrite each other's
                // output; the File built above from naziv_cjenika is replaced here.
                pdffile1=File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
                sNameOfPdf =  pdffile1.getCanonicalPath();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage ());
            }


            // Ini values for the logo come first; citaj_logo runs after them, so a matching tlogo
            // row takes precedence.
            logoFile = IniXml.opcije.get("logoFile", "N/A");
            logoX = IniXml.opcije.get("logoX", "N/A");
            logoY = IniXml.opcije.get("logoY", "N/A");
            logoposX = IniXml.opcije.get("logoposX", "N/A");
            logoposY = IniXml.opcije.get("logoposY", "N/A");
            logoOfset = IniXml.opcije.get("logoOfset", "N/A");		
            citaj_logo();
            try {
            	// Parsed only after citaj_logo, so the database value wins; on failure F_logoOfset
            	// keeps 0.
            	F_logoOfset =  Float.parseFloat(logoOfset);
            } catch (Exception e) {
            	e.printStackTrace();
            }
            try {
                    // A4 turned to landscape, with 26-point left and right margins and 25-point
                    // top and bottom margins.
                    document= new com.lowagie.text.Document(PageSize.A4.rotate(),26,26, 25,25);
                    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

                    // The page events from Fun are registered before open so that they apply from
                    // the first page.
                    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                    writer.setPageEvent(events);	                

                    document.addAuthor("Acme Soft");
                    document.addCreator("Mp/Vp.java ver. 1.04");
                    document.addSubject(Fun.Convert("Kartica cijene"));

                    //////////////////////////////////////
                    // Open the document.
                    //////////////////////////////////////
                    document.open();
                    // Report0 receives the same array and overwrites args[7]–args[9] with values
                    // from the first result row.
                    Report0(args);

                    // Closing finishes the PDF file before its path is handed to Fun.run below.
                    document.close();
                    try {
                         con.close();
                    }
                    catch (Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println (sqle.getMessage ());
                    }	
                    System.out.println("Startam acrobat");		
                    String[] ppp = { sNameOfPdf};
                    Fun.run(ppp);
            }
            catch (Exception e) {
                    // Any failure while building the document is only printed, and Fun.run is then
                    // not reached.
                    e.printStackTrace();
            }
	}
	

	
	
	/**
	* Report0.
	*
	* @param args
	*		input args
	*/
	                   

        private void Report0(String[] args) {

		// Runs the report query and writes one eight-column table per result row. The whole body
		// shares one catch, so the first exception ends the report and keeps only the rows already
		// added.
		try {	
                    w_poduzece =  args[0];	
                    w_nivo 	   =  args[1];	
                    w_skladiste =  args[2];	
                    w_trgovina =  args[3];	
                    w_godina 	=  args[4];	
                    w_status 	=  args[5];	
                    w_operater =  args[6];	
                  
                    // CP1250 encoding with the font embedded (third argument true), so Croatian
                    // letters in names and headings print.
                    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
                    Font cour12 = new Font(wtimes, 10, Font.BOLD);
                    int w_bropri = 0;
                    // ako je broj primke dosao kao parametar, ispisuje se samo ta primka
                    try {
                        // Optional receipt number at position 20. When it is absent or not
                        // numeric, the catch leaves 0, which selects the range filter below.
                        w_bropri  =  Integer.parseInt(args[20].trim());
                    }
                    catch (Exception sqle) {
                        w_bropri = 0;
                    }
                    if (w_bropri == 0 ){
                        // Dates arrive as text with the day in characters 0–1, the month in 3–4
                        // and the year from 6 on, whatever the separator. They are rebuilt as
                        // year-month-day because java.sql.Date.valueOf accepts only that form; any
                        // other form throws and ends the report.
                        String ddd  =  (args[14].trim() );
                        String dday  =  ddd.substring(0,2);
                        String dmonth  =  ddd.substring(3,5);
                        String dyear  =  ddd.substring(6);
                        String ddd_1  =  (args[15].trim() );
                        String dday_1  =  ddd_1.substring(0,2);
                        String dmonth_1  =  ddd_1.substring(3,5);
                        String dyear_1  =  ddd_1.substring(6);

                        // Inclusive BETWEEN ranges: args 7–8 on t1.sifart, 9–10 on t3.sifpor,
                        // 11–12 on t3.sifrogr, and the two dates on t1.datpri.
                        w_sql_upit =        "   and  t1.sifart  between " +args[7]+" and "+args[8] 
                             + "   and " 
                             + " t3.sifpor  between " +args[9]+" and "+args[10] 
                             + "   and   t3.sifrogr between " +args[11]+" and "+args[12] 
                             + "   and   t1.datpri  between '" +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'" 
                             + "   and '" +java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'" 
                             ;
                        // Position 17 filters on one partner; 0 means all partners, and a
                        // non-numeric value throws into the outer catch.
                        if ( Integer.parseInt(args[17].trim()) != 0 ){
                            w_sql_upit += " and  t1.sifpart  = "+args[17]+"  ";
                        }
                    }   else {
                        // With a receipt number, every other filter is ignored, the dates
                        // included.
                        w_sql_upit =  "   and  t1.bropri = "+ w_bropri;
                    }
                    // Correlated subquery: for the current row's t1.sifart, it picks the
                    // v_tprista_mp entry for the same company and store w_trgovina with the latest
                    // datpri not after today. limit 1 keeps a single row.
                    String sql22 =  "select  t11.sifpart, t11.datpri " + 
                                    "    from v_tprista_mp t11 "  + 
                                   " where t11.poduzece  = " + w_poduzece + 
                                    "   and t11.siftrg    = " + w_trgovina + 
                                    "   and t11.sifart    = t1.sifart " +
                                    "   and   t11.datpri   <= CURRENT_DATE " +
                                    " order by t11.datpri desc limit 1 " ;
                    // Wraps that subquery so that only its sifpart is returned, as column
                    // dobavljac. If the article has no such entry, the scalar subquery yields
                    // null.
                    String sql22_1 =  "( select  t12.sifpart from ( " + sql22 + " ) t12 ) as dobavljac ";

                    // Joins receipt lines t1 to partner t2, article t3 and receipt header t4 for
                    // store 0 of the company. Rows come newest date first and, within a date,
                    // highest receipt number first.
                    String sql = " select " +              
                               "               t1.datpri    ,  t1.bropri    ,  t1.brstapri  ,  t1.sifart    ,  t1.sifpart   ,  t1.fakcije   ,  t1.fakrab    ,  t1.jrabat    ,  t1.jnabvrije ,  t1.jtros1    ,  t1.jtros2    ,  t1.jtros3    ,  t1.mpmarza   ,  t1.jmpmarza  ,  t1.jmpvrije  ,  t1.mpcije    , " +   
                               " t2.nazpart1  , " +
                               " t3.nazart    , " +
                               " t3.jmjere   , " +
                               sql22_1 +
                               " from " + "cc_tprista_mp t1," +
                               "       tpartner   t2," +
                               "       tartikli   t3,"  +
                               "       cc_tprigla_mp t4 " +
                               " where t1.poduzece   = " + w_poduzece +
                               "   and   t1.siftrg   = 0 " + 
                               "   and   t1.sifpart  = t2.sifpart   " +
                               "   and   t1.poduzece = t2.poduzece  " +
                               "   and   t1.poduzece = t3.poduzece  " +
                               "   and   t1.sifart   = t3.sifart    " +     
                               "   and   t1.poduzece = t4.poduzece " +
                               "   and   t1.siftrg   = t4.siftrg     " +   
                               "   and   t1.godpri   = t4.godpri     " +
                               "   and   t1.bropri   = t4.bropri     " +
                               w_sql_upit  +
                               " order by datpri desc, bropri desc "
                    ;
                    Fun.MyDebug("stampa=" + sql);
                    Fun.MyDebug("----->>>" +sql22 );
                    Statement stmt = null;
                    ResultSet rs = null;
                    stmt = con.createStatement();
                    rs = stmt.executeQuery(sql);
                    // Grouping and two decimals, with separators from the default locale; for
                    // example, 1234.5 prints as 1,234.50 in an English locale.
                    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
                    // Set to false after the first row, so the header is drawn here only once;
                    // later pages get it from the page-break branch.
                    boolean prvi_prolaz = true;
                    int w_ofset = 0;
                    while ( rs.next() )
                    {
                           if ( prvi_prolaz ){
                               // prvi pronadjeni dobavljac i zaglavlje
                                args[7] = Fun.myGetString(rs,"sifpart");
                                args[8] = Fun.myGetString(rs,"nazpart1").trim();
                                args[9] = Fun.myGetString(rs,"jmjere");
                               PageHead(args);
                               prvi_prolaz = false;
                           }
                            Table datatable = getTable();
                            // The first row's table sits at offset 0 under the header; every later
                            // one gets -7 to pull it up against the row above.
                            datatable.setOffset(w_ofset);
                            w_ofset = -7;
                            Cell cell;
                            cell = new Cell( new Phrase(Fun.myGetString(rs,"brstapri"),cour12) );
                                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                    datatable.addCell(cell);						

                            cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"),cour12));
                                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                    datatable.addCell(cell);						

                            cell = new Cell(new Phrase((Fun.myGetString(rs,"nazart").trim()),cour12));
                                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    datatable.addCell(cell);						
                            
                            // Invoice price, discount and purchase value all use the same
                            // two-decimal pattern.
                            cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"fakcije")),cour12));
                                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                    datatable.addCell(cell);						

                            cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"fakrab")),cour12));
                                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                    datatable.addCell(cell);						

                            cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jnabvrije")),cour12));
                                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                    datatable.addCell(cell);						

                            // Current supplier code from the subquery, followed by its name;
                            // citaj_dobavljaca issues one extra query per row.
                            cell = new Cell(new Phrase(Fun.myGetString(rs,"dobavljac"),cour12));
                                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                    datatable.addCell(cell);						

                            cell = new Cell(new Phrase(citaj_dobavljaca(Fun.myGetString(rs,"dobavljac")),cour12));
                                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    datatable.addCell(cell);						
                                // Checked after all eight cells are added, so the full row height
                                // is known. On overflow a new page starts, the header is repeated
                                // and the offset is reset to 0 so the row does not overlap the
                                // header.
                                if (!writer.fitsPage(datatable)) { 
                                    document.newPage();
                                    PageHead(args);
                                    datatable.setOffset(0);
                                }
                                document.add(datatable);
                       }
                       rs.close();
                       stmt.close();
                } catch (Exception e) {
                              e.printStackTrace();
                }
		
        }

		
	/**
	 * Creates a new SimpleDateFormat on each call, using the default locale, and returns date
	 * formatted in the given pattern.
	 */
	private String FormatDate(java.util.Date date, String pattern) {
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}

	
	
	/**
	 * One table per data row: eight columns whose relative widths (summing to 110) are scaled to
	 * the full text width, with no borders and 6-point cell spacing.
	 */
	private com.lowagie.text.Table getTable()
			throws BadElementException, DocumentException 
	{
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		//             1               2                3                 4                5               6                7               8 
                float[] headerwidths = { 8, /* Red\nbr. */ 8, 		/* Sifra		artikla */ 34,	/* Naziv artikla */ 8, /* Fakturna cijena */ 8, /* rabat % */ 8, /* Nabavna cijena  */8,  /* Sifra dobavljaca */ 28/* Naziv dobavljaca */ };
                    
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * A single full-width, borderless column holding one title line. PageHead sets the same offset
	 * from F_logoOfset again on the first title.
	 */
	private com.lowagie.text.Table getTableNaslov()
	throws BadElementException, DocumentException 
	{
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
                datatable.setOffset(F_logoOfset);
		float[] headerwidths = {  100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Column-header row with the same eight relative widths as getTable, so the headings line up
	 * over the data cells; only thin top and bottom rules are drawn.
	 */
	private com.lowagie.text.Table getTableZaglavlje1()
			throws BadElementException, DocumentException 
	{
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		//             1               2                3                 4                5               6                7               8 
		float[] headerwidths = { 8, /* Red\nbr. */ 8, 		/* Sifra		artikla */ 34,	/* Naziv artikla */ 8, /* Fakturna cijena */ 8, /* rabat % */ 8, /* Nabavna cijena */ 8 /* Dobavlja */ , 28  };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Table.BOTTOM | Table.TOP );
		datatable.setDefaultCellBorder(Table.BOTTOM | Table.TOP );

		return datatable;
	}
	
	
	/**
	 * Draws a page's header block: the logo first at absolute coordinates, then two title lines,
	 * then the column-header row. All errors are caught and printed, so an unreadable logo file
	 * skips the whole header, titles included.
	 */
	private void PageHead(String[] args) {
            try {
                BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
                Font cour10r = new Font(wtimes, 10, Font.NORMAL);
                Font cour10b = new Font(wtimes, 10, Font.BOLD);
                Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

                PdfContentByte cb = writer.getDirectContent();
                // Defaults used when the logo strings do not parse. Parsing stops at the first
                // failure: if logoX is bad, all four defaults stay, while a bad logoposX keeps the
                // parsed width and height with the default position 400, 790.
                float  imageWidth = 100;
                float  imageHeight = 50;
                float  posX = 400;
                float  posY = 790;
                try {
                    imageWidth = Float.parseFloat(logoX);
                    imageHeight = Float.parseFloat(logoY);
                    posX = Float.parseFloat(logoposX);
                    posY = Float.parseFloat(logoposY);;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
                // scaleToFit keeps the aspect ratio within the width × height box; for example, a
                // 400 × 100 image in a 100 × 50 box becomes 100 × 25. addImage then places it at
                // posX, posY, measured from the bottom-left corner of the page.
                jpeg.scaleToFit(imageWidth, imageHeight);
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);

                com.lowagie.text.Table tablenaslov;
                Cell cellnaslov;
                tablenaslov = getTableNaslov();
                cellnaslov = new Cell( new Phrase(Fun.Convert("Cijenik dobavljača s ispisom tekućeg dobavljača "),cour_naslov_b) );
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(F_logoOfset);
                document.add(tablenaslov);
                
                tablenaslov = getTableNaslov();
                // Shows the first row's partner code and name, which Report0 placed into args[7]
                // and args[8].
                cellnaslov = new Cell( new Phrase(Fun.Convert("Za dobavljača ")+ args[7].trim() +" - " + args[8].trim(),cour_naslov_b) );
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                // The negative offset pulls the second title line up close under the first.
                tablenaslov.setOffset( -15 );
                document.add(tablenaslov);
                
                // Refreshes w_naztrg for store w_trgovina each time a header is drawn.
                citaj_trgovinu();
                
                com.lowagie.text.Table zagtable1 = getTableZaglavlje1();
                Cell cellz = new Cell(new Phrase(" " ,cour10b) );

                cellz = new Cell(new Phrase(Fun.Convert("Red\nbr."),cour10b) );
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase(Fun.Convert("Šifra\nartikla"),cour10b) );
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"),cour10b) );
                cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase(Fun.Convert("Fakturna\ncijena"),cour10b) );
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);

                    cellz = new Cell(new Phrase(Fun.Convert("Rabat%"),cour10b) );
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase(Fun.Convert("Nabavna\ncijena"),cour10b) );
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase(Fun.Convert("Tekući"),cour10b) );
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase(Fun.Convert("Dobavljač"),cour10b) );
                cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                zagtable1.addCell(cellz);

                zagtable1.setOffset(0);
                document.add(zagtable1);

            }
            catch (Exception e) {
                    e.printStackTrace();
            }
	}
        

    /**
	* citaj trgovinu.
	*/
	private boolean citaj_trgovinu()
	{

		// Looks up the name of store w_trgovina in tpartner and stores it in w_naztrg, cut to 35
		// characters. For a shorter name, substring throws and the catch keeps the full name. A
		// missing row stores a fixed message, and the method always returns true.
		try {	
                    String sql =    "select nazpart1        " +  
                                    "from tpartner        " +
                                    "where poduzece = "+ w_poduzece.trim() +
                                    "        and sifpart  = " + w_trgovina.trim();
                    Statement stmt_read = null;
                    ResultSet rs = null;
                    stmt_read = con.createStatement();
                    rs = stmt_read.executeQuery(sql);
                    if (rs.next()) { 
                            try {
                                w_naztrg = (rs.getString("nazpart1")).substring(0,35);
                            }
                            catch (Exception sqle) {
                                w_naztrg = rs.getString("nazpart1");
                            }
                    }	else {
                            w_naztrg = "Trgovina ne postoji u partnerima!";;
                    }	
                    rs.close();	
                    stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage ());
		}	
		return true;
	}
        

    /**
	* citaj dobavljaca.
	*/
	private String citaj_dobavljaca( String dob )
	{
            // Returns " " for a blank code without querying; a null code throws in trim and also
            // ends with " " through the catch.
            String result = " ";

            try {	
                if ( dob.trim().compareTo("") == 0 ) return result ;

                // Same lookup as citaj_trgovinu, but for the given code. A name longer than 35
                // characters is cut to 35, a shorter one is kept whole by the catch, and an
                // unknown code returns a fixed message.
                String sql =    "select nazpart1        " +  
                                "from tpartner        " +
                                "where poduzece = "+ w_poduzece.trim() +
                                "        and sifpart  = " + dob;
                Statement stmt_read = null;
                ResultSet rs = null;
                stmt_read = con.createStatement();
                rs = stmt_read.executeQuery(sql);
                if (rs.next()) { 
                        try {
                            result = (rs.getString("nazpart1")).substring(0,35);;
                        }
                        catch (Exception sqle) {
                            result = rs.getString("nazpart1");
                        }
                }	else {
                        result = "Partner ne postoji u partnerima!";;
                }	
                rs.close();	
                stmt_read.close();
            }
            catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println (sqle.getMessage ());
            }	
            return result;
	}

	
    /**
	* citaj logo.
	*/
	private boolean citaj_logo()
	{

		// Reads the first tlogo row for company w_poduzece and oj w_trgovina and replaces the ini
		// logo settings with it; the file name is resolved under resources/. With no row or a
		// failed query, the ini values stay. A null column throws partway through, leaving the
		// fields assigned before it replaced. The method always returns true.
		try {	
                    String sql =    "select *    " +
                                    "from tlogo  " +
                                    "where poduzece = "+ w_poduzece.trim() +
                                    " and   oj       = " + w_trgovina.trim();
                    Fun.MyDebug(sql);
                    Statement stmt_read = null;
                    ResultSet rs = null;
                    stmt_read = con.createStatement();
                    rs = stmt_read.executeQuery(sql);
                    if (rs.next()) { 
                            logoFile =   "resources/" + rs.getString("fileshort").trim() ;
                            logoX    =   rs.getString("logoxs").trim();
                            logoY    =   rs.getString("logoys").trim();
                            logoposX =   rs.getString("logoposxls").trim();
                            logoposY =   rs.getString("logoposyls").trim();
                            logoOfset =  rs.getString("logoofsets").trim();
                    }	
                    rs.close();	
                    stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage ());
		}	
		return true;
	}
	
}
