/*
 * Builds an A4 PDF that lists selected payment records for one company, year and unit, and ends
 * with their total, then passes the finished file path to Fun.run. The constructor reads settings
 * through IniXml, creates a uniquely named PDF in the configured directory, opens the document and
 * calls Report0, which connects over JDBC, queries tfinau and writes one table per record. Report0
 * copies each record into the w_ fields before calling red_liste, so those fields carry the
 * current row between the two methods. PageHead draws the logo, title and column header, first at
 * the start and again whenever a row does not fit the page. The connection opened in Report0 is
 * closed by the constructor.
 */
package hr.obradex.sd.sd09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Instantiating the class runs the whole report; there is no separate entry method.
 */
public class Sd09p01_2 {
	
	Document 								document = null;
	PdfWriter 								writer;
	
	String          databaseDirectory       = "";
	String          sNameOfPdf             	= "";
	String          acrobatpath             = "";
	String          pdfDirectory           	= "";
	String          dbDriver                = "";
	String          dbUrl                   = "";
	String          dbUser                  = "";
	String          dbPassword              = "";
	String          fontpath                = "";
	String          potpisfontpath          = "";
	
	String          logoFile                = "";
	String          logoX                   = "";
	String          logoY                   = "";
	String          logoposX                = "";
	String          logoposY                = "";
	String          logoOfset               = "";
	/**
	 * Numeric form of logoOfset, parsed in the constructor and used as the offset of the title
	 * table.
	 */
	float           F_logoOfset            	= 0;
	
	Connection 								con;
	
	/**
	 * Prefix for the temporary PDF name and part of the fallback name.
	 */
	String 									naziv_cjenika 		= "Lista_uplata_SD_za_knjizenje_";
	
	/**
	 * Filter values copied from args; only w_poduzece, w_godina and w_trgovina are bound into the
	 * query.
	 */
	String									w_poduzece 			= "0";
	String									w_nivo				= "0";
	String									w_skladiste			= "0";
	String									w_trgovina			= "0";
	String									w_godina			= "0";
	String									w_status			= "0";
	String									w_operater			= "0";
	
	String 									w_ddd				= "";
	String 									w_dday				= "";
	String 									w_dmonth			= "";
	String 									w_dyear				= "";
	
	/**
	 * Current record, filled by Report0 for each row and read by red_liste.
	 */
	long 									w_veza 				= 0;
	long									w_sifpart			= 0;
	long									w_broizv			= 0;
	Date									w_datupl;
	String									w_ziro				= "";
	String									w_nazpart			= "";
	double									w_iznos				= 0;
	/**
	 * Running sum of w_iznos over all printed records, shown in the closing UKUPNO row.
	 */
	double									w_ukupno			= 0;

	/**
	 * Counts calls to red_liste, one per record.
	 */
	int										wbrojac 			= 0;
	
    static final Logger 		 			logger 				= Logger.getLogger( "hr.obradex.sk.sd09p01" );
	
	/**
	 * Expects at least eight arguments: indexes 0 to 6 are filter values and args[7] becomes part
	 * of the file name, so a shorter array throws ArrayIndexOutOfBoundsException. Failures during
	 * report creation are rethrown as BMException.
	 */
	public Sd09p01_2(String args[]) throws BMException {
		w_poduzece 		= args[0]; 
		w_nivo     		= args[1];
		w_skladiste		= args[2];
		w_trgovina 		= args[3];
		w_godina   		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
	
		try {
			// A failed load is only printed; every later lookup then falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();	
		}

		databaseDirectory  	= IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory       	= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath        	= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver           	= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl              	= IniXml.opcije.get("dbUrl", "N/A");
		dbUser             	= IniXml.opcije.get("dbUser", "N/A");
		dbPassword         	= IniXml.opcije.get("dbPassword", "N/A");
		fontpath           	= IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath     	= IniXml.opcije.get("potpisfontpath", "N/A");
		
		// Fallback name, e.g. args[7] " 5 " gives pdfDirectory +
		// "Lista_uplata_SD_za_knjizenje_-5.pdf"; it stays in use only if creating the temp file
		// below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" +  args[7].trim() + ".pdf";
		 
		File pdffile3 =  new File (pdfDirectory);
		File pdffile1 =  new File (naziv_cjenika);
			
    	try{
    		// Creates a new empty file in pdfDirectory with the prefix, a generated middle part
    		// and the .pdf suffix, so repeated runs do not overwrite each other.
    		pdffile1 = File.createTempFile (naziv_cjenika, ".pdf",pdffile3);
    		sNameOfPdf = pdffile1.getCanonicalPath(); 
    	}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
				
		logoFile           	= IniXml.opcije.get("logoFile", "N/A");
		logoX              	= IniXml.opcije.get("logoX", "N/A");
		logoY              	= IniXml.opcije.get("logoY", "N/A");
		logoposX           	= IniXml.opcije.get("logoposX", "N/A");
		logoposY           	= IniXml.opcije.get("logoposY", "N/A");
		logoOfset          	= IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must be a number; "N/A" or other text makes parseFloat throw, and that
		// exception leaves the constructor uncaught.
		F_logoOfset        	= Float.parseFloat(logoOfset);
				
		try {
//			   Otvaranje izvještajne datoteke	   
			   
			   document 	= new Document(PageSize.A4, 26, 26, 25, 25);
		   	   // The writer has to be bound to the document before open() so that content added
		   	   // later is written to the file.
		   	   writer 		= PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		   	   
		   	   // Page events are registered before open() so they apply from the first page on.
		   	   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();  
		   	   writer.setPageEvent(events);
			   document.addAuthor("Primjer Soft d.o.o.");
			   document.addCreator("Saldakonti dobavljača ver. 1.00");
			   document.addSubject(Fun.Convert( "Lista uplata SD za knji`enje"));
		   	   
//			   Stvaranje izvještaja	   
			   
			   document.open();
			   
			   // Report0 must run between open() and close(); adding content outside that window
			   // fails.
			   Report0(args);
		
			   document.close();
		
			   try {
				   con.close();
			   }
			   catch (Exception sqle) 
			   {
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
			   }
			   String[] ppp={sNameOfPdf};
			   // Runs only after close(), so Fun.run receives a complete file.
			   Fun.run(ppp);
		   }
		   catch (BMException e) {
			   try { con.close(); } catch (Exception e2) {}
			   throw new BMException (e.getMessage());
		   }
		   catch (Exception e) {
			   try { con.close(); } catch (Exception e2) {}
			   e.printStackTrace();
			   throw new BMException (e.getMessage());
		   }
	} 
	
	/**
	 * Opens the connection, writes every selected record and the total; it throws BMException when
	 * there are no records or when any step fails.
	 */
	private void Report0(String args[]) throws BMException {
		try
		{			
			w_poduzece 				= args[0]; 
			w_nivo     				= args[1];
			w_skladiste				= args[2];
			w_trgovina 				= args[3];
			w_godina   				= args[4];
			w_status				= args[5];
			w_operater				= args[6];
			
			// w_operater ends up holding args[7], the same value used in the PDF name.
			w_operater			    = args[7];
			
//			 	Otvori vezu na bazu
			
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings before asking DriverManager
				// for a connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException (Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
			
			// Selects records of one company, year and unit with brprenos 0, oznakadp 10 and
			// daliprt above zero, ordered by veza and then broizv.
			String sql   = "select *  from tfinau "+
						   " where poduzece = ? "+
						   "   and godina   = ? "+ 
						   "   and oj       = ? "+ 
						   "   and brprenos  =  0 "+ 
						   "   and oznakadp  = 10 "+ 
						   "   and daliprt   >  0 "+
						   " order by  veza, broizv";
		
			// A scrollable result set is required because the cursor is rewound after the
			// emptiness check.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			ResultSet rs = stmt.executeQuery(); 
			// Probes for a first row; an empty result ends the report with a BMException before
			// anything is drawn.
			if (!rs.next()) throw new BMException(Fun.Convert("Nije ozna~ena nijedna uplata!"));
			// Rewinds so the loop below also prints the row consumed by the probe.
			rs.beforeFirst();
			
			PageHead();
			w_ukupno = 0;
			while (rs.next()) 
			{
				w_veza      = Fun.myGetLong(rs, "veza"); 
				w_sifpart   = Fun.myGetLong(rs, "sifpart"); 
				w_broizv    = Fun.myGetLong(rs, "broizv");
				w_datupl    = Fun.myGetDate(rs, "datizv"); 
				w_ziro      = Fun.myGetString(rs, "zirop");
				w_iznos     = Fun.myGetDouble(rs, "iznos");
				w_nazpart   = Fun.myGetString(rs, "nazivp");
				
				red_liste();
				// The amount is added after the row is written, so the total covers every
				// iteration.
				w_ukupno+=w_iznos;
			}
			BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 	 = new Font(wtimes,  8.0f, Font.NORMAL);
			Font cour9 	 = new Font(wtimes,  9.0f, Font.NORMAL);
			
			// Groups digits in threes with two decimals, e.g. 1234567.5 becomes 1,234,567.50 with
			// English-style symbols; the separators follow the default locale.
			DecimalFormat  	f_iznos  	= new DecimalFormat("###,###,###,##0.00");	
			
			// A one-cell table with only a bottom border draws a rule under the rows; the offset
			// -20 pulls it up toward the last row.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));  
			crta.addCell(cellz);
			crta.setOffset(-20f); 
			document.add(crta);
			
			Table datatable = getTable(); 
			datatable.setOffset(-13f); 
			Cell cell = new Cell(new Phrase("UKUPNO :", cour9));  
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// The label spans the first three columns, which places the total in the fourth
			// column, under the Iznos header.
			cell.setColspan(3);	
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(w_ukupno) , cour9));  
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			document.add(datatable);
			
			rs.close();
			stmt.close();
	}
	catch (BMException e) {
		throw new BMException (e.getMessage());
	}
	catch (Exception e) {
		e.printStackTrace();
		logger.throwing("Sd09p01_2","Report0",e);
		throw new BMException (e.getMessage());
	}
	}
	/**
	 * Full-width single-column table whose cells carry only a bottom border, used as a horizontal
	 * rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);			
		datatable.setPadding(1);      
		datatable.setSpacing(0);    
		
		float[] headerwidths = { 100 };   
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);      
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);
		return	datatable;	
	}
	
	/**
	 * Seven-column layout for data and total rows; the widths add up to 100, so each one is a
	 * percentage of the page width.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(7);			
		datatable.setPadding(0);       
		datatable.setSpacing(2);    
	
		float[] headerwidths = { 6,9,16,14,8,11,36 };   
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);      
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		
			datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);                                               
		return	datatable;	
	} 
	
	/**
	 * Single-column borderless table for the title, shifted by the configured logo offset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);			
		datatable.setPadding(1);       
		datatable.setSpacing(0);  
		datatable.setOffset(F_logoOfset);  
		
		float[] headerwidths = { 100 };   
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);      
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);                                               
		return	datatable;	
	} 
	
	/**
	 * Uses the same seven widths as getTable so header cells line up with data cells, with thin
	 * top and bottom borders.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = new Table(7);			
		datatable.setPadding(0);       
		datatable.setSpacing(2);    
	
		float[] headerwidths = { 6,9,16,14,8,11,36 };   
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);      
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);                                               
		return	datatable;	
	}
	
	private void red_liste()
	{
		try
		{
			// The font is loaded from fontpath with Cp1250 encoding and embedded, once for every
			// row.
			BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 	 = new Font(wtimes,  9.0f, Font.NORMAL);
			DecimalFormat  	f_iznos  	= new DecimalFormat("###,###,###,##0.00");	
			Table datatable = getTable(); 
			datatable.setOffset(-13f); 
			Cell cell = null;
			wbrojac++;
			// Cells are added in the same order as the header columns in PageHead.
			cell = new Cell(new Phrase( w_broizv +"", cour9)); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);	
			cell = new Cell(new Phrase(w_ziro, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);	
			cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);	

			cell = new Cell(new Phrase(w_veza +"", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);	
			cell = new Cell(new Phrase(w_sifpart +"", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);	
			cell = new Cell(new Phrase(w_nazpart, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);	
			
			// When the row would not fit, a new page is started and the header is repeated before
			// the row is added.
			if (!writer.fitsPage(datatable))
			{	
		 		document.newPage();
		 		PageHead();
			}   
			document.add(datatable);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	

	private void PageHead()
	{
		try
		{
			BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u 	 = new Font(wtimes,  4.0f, Font.BOLD);
			Font cour9b 	 = new Font(wtimes,  9.0f, Font.BOLD);
			Font cour10b 	 = new Font(wtimes, 10.0f, Font.BOLD);	
			Font cour_naslov_b 	 = new Font(wtimes, 14.0f, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);		
			newLine 	 	  = new Paragraph("\n", cour4u);		
			PdfContentByte cb = writer.getDirectContent();
			// Defaults for the logo fit box (a, b) and position (x, y); if parsing stops partway,
			// values parsed before the failure stay and the rest keep these defaults.
			float a=30; float b=15;  float x=400; float y=790;
			
			try
			{
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}		
			// If the logo file cannot be loaded, the catch at the end skips the rest of the header
			// for this page.
			Image jpeg = Image.getInstance(logoFile);
		    jpeg.scaleToFit(a,b);
		    // The transform width, 0, 0, height draws the scaled image at absolute coordinates x,
		    // y measured from the lower-left corner, outside the normal text flow.
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		    
			Table tablenaslov = getTableNaslov(); 
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Lista automatskih uplata za knji`enje"), cour_naslov_b));  
			cellnaslov .setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
				
			// An empty title table with offset -10 adds vertical space between the title and the
			// column header.
			tablenaslov = getTableNaslov(); 
			tablenaslov.setOffset(-10f);  
			document.add(tablenaslov);
			Table zagtable1 = getTableZaglavlje1(); 
			Cell cellz = new Cell(new Phrase(" ", cour10b));  

			cellz = new Cell(new Phrase(Fun.Convert("Br.Izv."), cour9b));  
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);                                                
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum izv."), cour9b)); 
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("@iro ra~un"), cour9b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);                                           
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);                                           
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Broj UFA"), cour9b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);                                           
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("[ifra partnera"), cour9b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);                                           
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour9b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);                                          
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset(-10f);  
			document.add(zagtable1);
	        // Two 4-point empty lines separate the header from the first data row.
	        document.add(newLine);
			document.add(newLine);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
