package hr.obradex.sk.sk09p02;

import com.lowagie.text.Cell;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Sk09p02 ispisuje listu SK faktura za knjizenje u PDF (A4)
 */

public class Sk09p02_2 {
	
	/**
	 * The iText document and writer are created in the constructor and shared by every report
	 * method. The writer is also needed for drawing the logo directly on the page and for the
	 * fitsPage check in red_liste.
	 */
	com.lowagie.text.Document document = null;
	com.lowagie.text.pdf.PdfWriter    writer;
	 
	/**
	 * These configuration values are read from the IniXml options in the constructor. Each one
	 * falls back to "N/A" when its key is absent.
	 */
	String       databaseDirectory = "";
	String       sNameOfPdf= "";
	String       acrobatpath = "";
	String       pdfDirectory = "";
	String       dbDriver = "";
	String       dbUrl = "";
	String       dbUser = "";
	String       dbPassword = "";
	String       fontpath = "";
	String       potpisfontpath = "";
	String       logoFile = "";
	String       logoX = "";
	String       logoY = "";
	String       logoposX = "";
	String       logoposY = "";
	String       logoOfset = "";
	/**
	 * This is the numeric form of logoOfset, parsed once in the constructor. getTableNaslov uses
	 * it as the offset of each title table.
	 */
	float        F_logoOfset;
	
	/**
	 * The connection is opened in Report0. The constructor closes it after the document is closed,
	 * or in its catch blocks when the report fails.
	 */
	java.sql.Connection con;
	
	String naziv_cjenika = "Lista_faktura_SK_za_knjizenje_";
	/**
	 * These report parameters are copied from args. Only w_poduzece and w_godina are bound into
	 * the query.
	 */
	String  w_poduzece = "0";
	String  w_nivo = "0";
	String  w_skladiste = "0";
	String  w_trgovina = "0";
	String  w_godina = "0";
	String  w_status = "0";
	String  w_operater = "0";
	String  w_ddd = "";
	String  w_dday = "";
	String  w_dmonth = "";
	String  w_dyear = "";
	/**
	 * These hold the current result row. Report0 fills them for each row and red_liste reads them,
	 * since red_liste takes no arguments.
	 */
	long    w_veza = 0;
	long    w_sifpart = 0;
	Date    w_datfak;
	Date    w_datupl;
	String  w_nazpart = "";
	double  w_iznos  = 0.0;
	/**
	 * Running sum of w_iznos over all rows, printed on the UKUPNO line after the last row.
	 */
	double  w_ukupno = 0.0;
	/**
	 * Incremented once per call to red_liste. It is never reset or printed.
	 */
	int     wbrojac = 0;
	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk09p02");
	
	/* ***************************************************************
	   * args[0] poduzece
	   * args[1] nivo
	   * args[2] skladiste
	   * args[3] trgovina
	   * args[4] godina
	   * args[5] status
	   * args[6] operater
	   * args[7] dodatak imenu PDF filea
	   **************************************************************/
	 public Sk09p02_2 (String args[]) throws BMException{
             // args needs at least eight entries, because index 7 is read below for the file name;
             // a shorter array throws ArrayIndexOutOfBoundsException.
             w_poduzece  = args[0];
             w_nivo        = args[1];
             w_skladiste   = args[2];
             w_trgovina    = args[3];
             w_godina      = args[4];
             w_status      = args[5];
             w_operater    = args[6];
	
 	// Otvaranje Xml filea
    /****************************************************************/
    try{ IniXml.IniXml();}
    catch (Exception ep){ep.printStackTrace();}
    /****************************************************************/
 	databaseDirectory   = IniXml.opcije.get("databaseDirectory"  ,"N/A");
 	pdfDirectory  = IniXml.opcije.get("pdfDirectory"  ,"N/A");
 	acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
 	dbDriver    = IniXml.opcije.get("dbDriver","N/A");
 	dbUrl       = IniXml.opcije.get("dbUrl","N/A");
 	dbUser      = IniXml.opcije.get("dbUser","N/A");
 	dbPassword  = IniXml.opcije.get("dbPassword","N/A"); 
 	fontpath      = IniXml.opcije.get("fontpath","N/A");
 	potpisfontpath  = IniXml.opcije.get("potpisfontpath","N/A");
 	
 	
 	// pdfDirectory is concatenated directly, so it must end with a separator. For example, "/tmp/"
 	// with args[7] " 7 " gives "/tmp/Lista_faktura_SK_za_knjizenje_-7.pdf".
 	sNameOfPdf =  pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
 	
 	File pdffile3    = new File(pdfDirectory);
 	File pdffile1    = new File(naziv_cjenika);
		try {
		  // createTempFile replaces that name with a newly created file in pdfDirectory, named
		  // from the prefix, generated digits and ".pdf", so each run gets its own file. If this
		  // fails, the name built from args[7] is kept.
		  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		  sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
 	
 	logoFile      = IniXml.opcije.get("logoFile","N/A");
 	logoX         = IniXml.opcije.get("logoX","N/A");
 	logoY         = IniXml.opcije.get("logoY","N/A");
 	logoposX      = IniXml.opcije.get("logoposX","N/A");
 	logoposY      = IniXml.opcije.get("logoposY","N/A");
 	logoOfset     = IniXml.opcije.get("logoOfset","N/A");
 	// logoOfset is parsed outside any try. A missing or non-numeric value, including the default
 	// "N/A", throws NumberFormatException from the constructor before any PDF file is opened.
 	F_logoOfset   = Float.parseFloat(logoOfset);
 	
 	
 	// Any failure while building the report lands in the catch blocks below, which close the
 	// connection and rethrow as BMException.
 	try {
 	/****** Definiranje Papira *********/
 	document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4,26,26,25,25);
 	// Definiraj PDF
 	writer = com.lowagie.text.pdf.PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
 	// Page events from Fun are attached before open() so that they apply from the first page on.
 	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
 	writer.setPageEvent(events);
 	/****** Dokument info **************/
 	document.addAuthor    ("Example Soft d.o.o.");
 	document.addCreator   ("Saldakonti kupaca ver. 1.00");
 	document.addSubject   (Fun.Convert("Lista faktura SK za knji`enje"));
 	// The metadata calls come before open(), and Report0 needs the document already open to add
 	// tables.
 	document.open();
    
    Report0(args);

    // close() completes the PDF file, so it has to come before its path is passed to Fun.run.
    document.close();
    
	// A failure to close the connection is only printed, so a finished report is still passed to
	// Fun.run.
	try { con.close();}
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	
	String ppp [] = {sNameOfPdf};
	Fun.run(ppp);
	
	}
	catch (BMException e) {
	  // ZATVARANJE CONNECTION-a
	  /*************************/	  
	  try {con.close();}
	  catch (Exception e1){}
  	  // If Report0 failed before connecting, con is still null and the close above throws; the
  	  // empty catch absorbs that. Only the message of the original BMException is kept.
  	  throw new BMException(e.getMessage());
	}
	catch (Exception e) {
	  // ZATVARANJE CONNECTION-a
	  /*************************/	  
	  try {con.close();}
	  catch (Exception e1){}
	  // Other exceptions are printed with their stack trace and rethrown as BMException carrying
	  // only their message.
	  e.printStackTrace();
      throw new BMException(e.getMessage());
	}
 }
/***************************************************************************/
 private void Report0(String[] args) throws BMException {
	// Report0 re-reads the parameters, connects, and queries the rows. It prints each row through
	// red_liste under the header from PageHead, then adds a rule and the total line.
	try{
	  w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      w_operater  = args[7];
      
      /******************** Konektovanje na bazu *********************************/
    	try {
    		  
    		  String databaseDriverName = dbDriver;
                      // The driver class is loaded by its configured name so that DriverManager
                      // can find it for the URL.
                      Class.forName(databaseDriverName).newInstance();

     		  con =     DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    	/**********************************************************************************/
    	} 
    	catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			// Every connection error becomes one BMException with a fixed message; the details
    			// only go to the console.
    			throw  new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
    	}
    	// The query selects the rows of one company and year with brprenos 0, oznakadp 30 and
    	// daliprt 1, ordered by veza and then broizv. Both parameters are bound as strings.
    	String sql = "select *  from tfinau " +
      		             "  where poduzece = ? " + 
      		             "   and godina   = ? " +
      		             "   and brprenos  =  0 " +  
      		             "   and oznakadp  = 30 " +
      		             "   and daliprt   =  1 " +
      		             " order by  veza, broizv";
        
        // A scroll-insensitive result set is required because the cursor is rewound after the
        // emptiness check below.
        PreparedStatement stmt = 
            con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, 
                                                                             ResultSet.CONCUR_READ_ONLY);        
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_godina);
        ResultSet rs = stmt.executeQuery();
		// An empty result ends the report with a BMException before any header is drawn.
		if ( !rs.next()) {
        	throw  new BMException(Fun.Convert("Nije ozna~ena nijedna faktura!"));
		}	

		// beforeFirst moves the cursor back, so the loop's first next() returns the row that the
		// check above already consumed.
		rs.beforeFirst();

	    // This draws the header of the first page. Later pages get their header from red_liste
	    // when a row does not fit.
	    PageHead();

	    w_ukupno = 0;
		while (rs.next()) {
		    // Each row's values go into the shared w_ fields, where red_liste reads them.
		    w_veza         = Fun.myGetLong       (rs, "veza");
		    w_sifpart      = Fun.myGetLong       (rs, "sifpart");
		    w_datfak       = Fun.myGetDate       (rs, "sysdat");
		    w_datupl       = Fun.myGetDate       (rs, "datizv");
		    w_iznos        = Fun.myGetDouble     (rs, "iznos");
			w_nazpart      = Fun.myGetString     (rs, "nazivp");
			
			red_liste();
			// The amount is added after red_liste returns, and whether or not that row was
			// actually written.
			w_ukupno += w_iznos;
			
		}
		
	
	//  SVE U TABELU (START)
		
	BaseFont   wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
    // Definiranje Fonta
	Font cour8 = new com.lowagie.text.Font (wtimes, 8, Font.NORMAL);
	// These fonts and this format match red_liste so the total lines up with the row amounts. In
	// an English locale, 1234567.5 formats as "1,234,567.50".
	Font cour9    = new com.lowagie.text.Font (wtimes,  9, Font.NORMAL);
	// Definiranje formata iznosa
	DecimalFormat f_iznos    = new DecimalFormat("###,###,###,##0.00");
	
	
	 //  definiranje crte	
		Table crta = getTableCrta();
		// An empty cell in the one-column bottom-bordered table draws a full-width rule under the
		// last row.
		Cell cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
		crta.addCell(cellz);
		// A negative offset reduces the space above the table, pulling the rule up toward the last
		// row.
		crta.setOffset(-20.0f);
		document.add (crta);

 // Data na kraju liste		
	Table  datatable = getTable();
	// The total table reuses the six row widths. The label spans the first three columns, so the
	// sum falls in the fourth column under Iznos, and auto-fill supplies the two trailing cells.
	datatable.setOffset(-13.0f);
 	Cell cell = null;
 	
	cell = new com.lowagie.text.Cell(new Phrase("UKUPNO :",cour9));
	cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
	cell.setColspan(3);

	datatable.addCell(cell);                             
		                                                                                
	/*  UKUPNO */
	cell = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w_ukupno),cour9));
	cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
	datatable.addCell(cell);
		
	// Unlike the rows, the total is added without a fitsPage check.
	document.add (datatable);

	 // Zatvaranje skupova podataka	
		rs.close();
		stmt.close();
	}		
	catch(BMException e) {
        // BMException messages pass through unchanged. Any other exception is logged with
        // logger.throwing and wrapped.
        throw new BMException (e.getMessage());
    }	
    catch (Exception e) {
		  e.printStackTrace();
		  logger.throwing("Sk09p02_2","Report0",e);
	      throw new BMException (e.getMessage());
	}
 }
/***************************************************************************/
/* CRTA */

 private Table getTableCrta()
 	                     throws com.lowagie.text.BadElementException,
 	                     		com.lowagie.text.DocumentException{
	 // This is a single full-width column whose default cell border is bottom only, so one cell
	 // renders as a horizontal line.
	 Table datatable = new Table(1);
  	float headerwidths[] = {100};
	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
		
	datatable.setBorder(Table.BOTTOM);                                                                                         
	datatable.setDefaultCellBorder(Table.BOTTOM);                                                                                         
	datatable.setBorderWidth(0);
		
	datatable.setDefaultRowspan(1);

	return datatable;
 }
 
 
 
 /* DATA */
 private Table getTable()
 	                     throws com.lowagie.text.BadElementException,
 	                     		com.lowagie.text.DocumentException{
 
	 // Six columns at relative widths 8, 10, 10, 14, 11 and 47 (summing to 100) span the full
	 // width with no borders. The header table uses the same widths, so captions, rows and the
	 // total align.
	 Table datatable = new Table(6);
 	float headerwidths[] = {8,10,10,14,11,47};
	datatable.setPadding(0);
	datatable.setSpacing(2);
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);                                                                                         
	datatable.setDefaultRowspan(1);

	return datatable;
 }
 
 
 /**
  * One full-width column without borders. F_logoOfset sets the space above it, so the title's
  * distance from the preceding content comes from configuration.
  */
 private Table getTableNaslov() 
 	                     throws com.lowagie.text.BadElementException,
 	                     		com.lowagie.text.DocumentException{

	 Table datatable = new Table(1);
 	float headerwidths[] = {100};
	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);                                                                                         
	datatable.setDefaultRowspan(1);

	return datatable;
 }
 
 
 /**
  * Same six widths as getTable, with 0.1-point top and bottom borders, so the captions sit between
  * two lines.
  */
 private Table getTableZaglavlje1() 
 	                     throws com.lowagie.text.BadElementException,
 	                     		com.lowagie.text.DocumentException{

	 Table datatable = new Table(6);
	 	float headerwidths[] = {8,10,10,14,11,47};
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
					
		datatable.setBorderWidth(0.1f);                                                                                         
		// TOP and BOTTOM are separate bit flags, so their sum selects both borders.
		datatable.setBorder(       Table.TOP+ Table.BOTTOM);                                                                                         
		datatable.setDefaultCellBorder(Table.TOP+Table.BOTTOM);                                                                                         
		datatable.setDefaultRowspan(1);
		return datatable;
 }
 
 
/***************************************************************************/
  /* red_liste */
  private void red_liste() {

		// red_liste builds one six-cell table from the current w_ fields and adds it to the
		// document. A new page with a header is started first when the table does not fit.
		try {
			// The base font and format are created again on every row.
			BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
		    // Definiranje Fonta
		Font cour9    = new com.lowagie.text.Font (wtimes,  9, Font.NORMAL);
			// Definiranje formata iznosa
		DecimalFormat f_iznos    = new DecimalFormat("###,###,###,##0.00");
		
		Table  datatable = getTable();
		datatable.setOffset(-13.0f);
	 	Cell cell = null;
	 	
	 	/***************************************************************************/
		wbrojac++;
		     /*  broj fakture (veza) */
			cell = new com.lowagie.text.Cell(new Phrase(""+w_veza,cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			/*  datum fakture  */

			cell = new com.lowagie.text.Cell(new Phrase(Fun.FormatDate(w_datfak),cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
			datatable.addCell(cell);
			
			
			cell = new com.lowagie.text.Cell(new Phrase(Fun.FormatDate(w_datupl),cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
			datatable.addCell(cell);
			
			cell = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w_iznos),cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
			datatable.addCell(cell);
 			
			
			cell = new com.lowagie.text.Cell(new Phrase(""+w_sifpart,cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new com.lowagie.text.Cell(new Phrase(w_nazpart,cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
		  // ako red ne stane na stranicu, nova stranica sa zaglavljem
		  if(!writer.fitsPage(datatable)) {
			  document.newPage();
			  PageHead();
		  }
		  document.add (datatable);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

  /***************************************************************************/
 /* Zaglavlje */
 private void PageHead() {

	// PageHead draws the logo at absolute coordinates, then the title, an empty spacing table, the
	// column-caption table and two small blank lines.
	try {
	BaseFont   wtimesb   = BaseFont.createFont(fontpath, "Cp1250", true);
	Font cour4u   = new com.lowagie.text.Font (wtimesb,  4, Font.BOLD);
	Font cour9b   = new com.lowagie.text.Font (wtimesb,  9, Font.BOLD);
	Font cour10b  = new com.lowagie.text.Font (wtimesb, 10, Font.BOLD);
	Font cour_naslov_b  = new com.lowagie.text.Font (wtimesb, 14, Font.BOLD);

    // Definiranje linija
    Paragraph newLine        = new Paragraph("\n", cour4u); 
	newLine = new Paragraph("\n", cour4u);
	
	 PdfContentByte cb = writer.getDirectContent(); 
 	 Image jpeg;
		// If one of logoX, logoY, logoposX or logoposY does not parse, the values parsed before it
		// are kept and the rest stay at these defaults: a 30 by 15 box placed at (400, 790).
		float a = 30f;
		float b = 15;
		float x = 400f;
		float y = 790f;
		try {
			a = Float.parseFloat(logoX);
			b = Float.parseFloat(logoY);
			x = Float.parseFloat(logoposX);
			y = Float.parseFloat(logoposY);
		} catch (Exception e) {e.printStackTrace();}	 
		
		// The image is loaded again each time PageHead runs, so once per page.
		jpeg = Image.getInstance(logoFile); 
                // scaleToFit keeps the aspect ratio within a by b points. addImage then places it
                // with the scaled size at x, y, measured from the page's lower-left corner; on A4
                // (842 points high) the default y of 790 lies near the top.
                jpeg.scaleToFit(a, b); 
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);	
    
    /*************** NASLOV *******************************/
	Table tablenaslov = getTableNaslov();
	Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Lista automatskih faktura za knji`enje"),cour_naslov_b));
	
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	document.add(tablenaslov);
	
	// This second, empty title table only adds vertical space below the title.
	tablenaslov = getTableNaslov();
	tablenaslov.setOffset(-10.0f);
	document.add(tablenaslov);
	
    /*******************************************************/

 	/*************** ZAGLAVLJE *******************************/
 	Table zagtable1 = getTableZaglavlje1();
 	
 	Cell cellz = new Cell(new Phrase(" ",cour10b));
 	
 	// The captions follow the same order and alignment as the cells in red_liste.
 	cellz = new Cell(new Phrase(Fun.Convert("Broj Fak."),cour9b));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Datum fak."),cour9b));
	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Datum dvo."),cour9b));
	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour9b));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("[ifra partnera"),cour9b));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"),cour9b));
	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	zagtable1.addCell(cellz);
	
	// A negative offset pulls the caption table up closer to the title.
	zagtable1.setOffset(-10.0f);
	document.add(zagtable1);
	

	/*********************************************************/

	document.add (newLine);
	// Two 4-point newlines separate the caption row from the first data row.
	document.add (newLine);

        } catch (Exception e) {
	    // A failure here is only printed, and the report continues without a complete header on
	    // that page.
	    e.printStackTrace();
	}
 }
/***************************************************************************/
}
