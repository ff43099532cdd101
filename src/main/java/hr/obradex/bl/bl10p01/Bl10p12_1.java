/*
 * Builds an A4 PDF of the rows of table tblaga with tipbroja 2 for one company, org unit and cash
 * desk over a date range, under the title "Lista deviznih isplatnica", and ends with a grand-total
 * row. main reads the configuration, picks a unique output file, opens the document and writer,
 * calls Report0, closes everything, and passes the file path to Fun.run only when Report0 did not
 * fail. Report0 opens the JDBC connection in con, draws the logo, runs the query and adds each row
 * as its own one-row table. PageHead runs before the first row and again after each page break. It
 * calls GetNazivBL through the same connection, so con must be open before any header is built.
 */
package hr.obradex.bl.bl10p01;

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

/**
 * All state lives in instance fields, and prvi_prolaz is never reset, so an instance is meant for
 * a single report run.
 */
public class Bl10p12_1 { 
	
	/**
	 * Created in main and written to by Report0 and PageHead; it stays null until main runs.
	 */
	Document document = null;
	
	/**
	 * Report0 uses this writer's direct content to draw the logo and its fitsPage to decide page
	 * breaks.
	 */
	PdfWriter writer;
	
	//full path do databaze
	public String databaseDirectory = "";
	//full path do datoteke u koju se generise pdf dokument
	public String sNameOfPdf = "";  
	//full path do izvršitljivog fajla koji puna acrobat reader
	public String acrobatpath = "";
	public String pdfDirectory = "";

	
	public String dbDriver = "";
	public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "dd/MM/yyyy";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    private String fontpath = "";

    /**
     * Offset given to each new title table; it keeps its initial 0 when logoOfset does not parse.
     */
    public float F_logoOfset = 0;
    
    /**
     * Opened in Report0, reused by GetNazivBL and closed in main; it stays null if the connection
     * fails.
     */
    public Connection con;
    /**
     * Used as the prefix of the temporary PDF file name.
     */
    public String naziv_liste = "Lista_dev_isplatnica_";

    /**
     * Filled from args 0 to 6. w_trgovina is bound to the oj column and w_godina to the year
     * filter.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    
    /**
     * Filled from args 7 to 13 in Report0. wdatumod and wdatumdo are passed as text to to_date
     * with the pattern dd-MM-yyyy.
     */
    String wblagaod = "";
    String wblagado = "";
    String wdatumod = "";
    String wdatumdo = "";
    String wskok = "";
    String w_tekuca_godina = "";
    String w_sort = "";
    
    String w_filter = "";
    String w_order_by = "";
    
    /**
     * Stays true until the first header is built; PageHead uses it to decide whether the title
     * keeps the logo offset.
     */
    private boolean prvi_prolaz = true;
    
    /**
     * Set when Report0 catches any exception; main then skips Fun.run.
     */
    private boolean reportFailed = false;
    
    /**
     * Aplikacija koja ispisuje listu deviznih isplatnica po blagajni
     */
    public void main(String[] args) {
    	// These reads are outside any try, so fewer than 7 args makes main throw. Report0 also
    	// reads args 7 to 13, and a shorter array there is caught and marks the report as failed.
    	w_poduzece = args[0];
    	w_nivo = args[1];
    	w_skladiste = args[2];
    	w_trgovina = args[3];
    	w_godina = args[4];
    	w_status = args[5];
    	w_operater = args[6];
    	
    	
		try {
			// Loads the settings read below from IniXml.opcije; a failure is only printed.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}  
		
			
		//full path db
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		//full path do pdf direktorija
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		//podataci za spajanje na bazu
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath  = IniXml.opcije.get("fontpath", "N/A"); 

	//		puni path i naziv dokumenta za punjenje acrobata u sekcije path_do_pdf_dat
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3  =  new File (pdfDirectory);
		File  pdffile1 = new File (naziv_liste);
		try
		{
		    // createTempFile creates a new file with a unique generated name in pdfDirectory, so
		    // repeated runs do not write over each other.
		    pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		    sNameOfPdf  = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
		   sqle.printStackTrace();
		   System.out.println (sqle.getMessage()); 		
		}

		
		logoFile  = IniXml.opcije.get("logoFile", "N/A"); 
		logoX = IniXml.opcije.get("logoX", "N/A"); 
		logoY = IniXml.opcije.get("logoY", "N/A"); 
		logoposX = IniXml.opcije.get("logoposX", "N/A"); 
		logoposY = IniXml.opcije.get("logoposY", "N/A"); 
		logoposXr = IniXml.opcije.get("logoposXr", "N/A"); 
		logoposYr = IniXml.opcije.get("logoposYr", "N/A"); 
		logoOfset = IniXml.opcije.get("logoOfset", "N/A"); 
	    // A missing "logoOfset" ("N/A") throws NumberFormatException here; it is only printed
	    // and the offset stays 0.
	    try {
	    	F_logoOfset = Float.parseFloat(logoOfset);
	    } catch (NumberFormatException e) {
	    	e.printStackTrace();
	    }
		
		try {

	    
		 // A4 page with margins of 26 points left and right and 25 points top and bottom.
		 document = new Document(PageSize.A4, 26, 26, 25, 25);
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

		    // The page event handler is attached before open so that it also covers the first
		    // page.
		    Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
		    writer.setPageEvent(events);
		    document.addAuthor("Blue Merlin d.o.o.");
		    document.addCreator("Li.java ver. 1.00");
		    document.addSubject("Listanje isplatnica po blagajni");
		    // The document must be open before Report0 adds content to it.
		    document.open();

		    reportFailed = false;
		    Report0(args);

		    // The document is closed even when Report0 failed, so a partial file can remain on
		    // disk.
		    document.close();

			try
			{
				// If the connection was never opened, con is null and the resulting exception is
				// caught here.
				con.close();
			}
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println (sqle.getMessage()); 
			}
	        String  ppp[] = new String[1]; 
	        
		      ppp[0] = sNameOfPdf;
		      // The path goes to Fun.run as a one-element array, and only after a successful
		      // report.
		      if (!reportFailed)
		    	  Fun.run(ppp);

	 	 } catch(Exception e) {
		   e.printStackTrace();		      
	     }
	}	
	
	
	
	@SuppressWarnings("static-access")
	private void Report0(String[] args) {
	    
		try { 
	    	w_poduzece = args[0];
	      	w_nivo = args[1];
	    	w_skladiste = args[2];
	    	w_trgovina = args[3];
	    	w_godina = args[4];
	    	w_status = args[5];
	    	w_operater = args[6];
	    	wblagaod = args[7];
	    	wblagado = args[8];
	    	wdatumod = args[9];
	    	wdatumdo = args[10];
	    	wskok = args[11];
	    	w_tekuca_godina = args[12];
	    	w_sort = args[13];
	    	w_filter = "";
	    	w_order_by = "";
	    	
	    	
	    	// A value of "1" limits rows to exactly the given year; any other value also takes
	    	// earlier years. The year is bound as the sixth parameter.
	    	if (w_tekuca_godina.compareTo("1") == 0)
	    		w_filter = " and t1.godina = ? ";
	    	else
	    		w_filter = " and t1.godina <= ? ";
 
	    	// A value of "1" sorts by payment date, then by cash desk number; any other value
	    	// reverses these two keys.
	    	if( w_sort.compareTo("1") == 0)
	    		w_order_by = " order by t1.datumpl   ,"  + 
	    				     "           t1.brblag     ";
	    	else
	    		w_order_by = " order by t1.brblag  ," + 
	    				     "           t1.datumpl     ";
	    				
	    			
			String strsql = "";
			try
			{
				// A failed driver load or connection is only printed; con then stays null and
				// prepareStatement below throws into the outer catch.
				String databaseDriverName = dbDriver;  
				Class.forName(databaseDriverName).newInstance();			
				con= DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}

		       // The font file is embedded with the Cp1250 encoding; PageHead builds the same font
		       // again.
		       BaseFont wtimes   = BaseFont.createFont(fontpath,  			     
		    		   "Cp1250", true); 
		     
		       Font cour08   = new Font(wtimes,  8,  Font.NORMAL); 
		       Font cour10   = new Font(wtimes, 10,  Font.NORMAL); 

		       PdfContentByte cb = writer.getDirectContent();
	            
               // These are the defaults when parsing fails. Parsing runs in order, so values
               // already parsed are kept. For example, if logoY is "N/A", the width comes from the
               // settings while the height stays 50 and the position stays 400, 790.
               float logoW = 100;   
		       float logoH = 50;
		       float logoPosX = 400;
		       float logoPosY = 790;
		       
		       
		       try
		       {
		    	   logoW = Float.parseFloat(logoX);
		    	   logoH = Float.parseFloat(logoY);
		    	   logoPosX = Float.parseFloat(logoposX);
		    	   logoPosY = Float.parseFloat(logoposY);
		       }
		       catch (Exception e)
		       {
		    	   e.printStackTrace();
		       }
		       // The logo is drawn once, at absolute coordinates, on the page that is current at
		       // this point, which is the first page. A missing image file throws into the outer
		       // catch.
		       Image jpeg = Image.getInstance(logoFile);    	              
			   jpeg.scaleToFit(logoW, logoH);	
			   // The matrix scales the image to its fitted size and moves it to logoPosX,
			   // logoPosY. For example, a 200 by 100 image fitted into 100 by 50 is drawn at 100
			   // by 50.
			   cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			   
			   
			    // The left join adds the currency short name (kratval) and keeps rows that have no
			    // matching currency. The text of w_filter supplies the sixth placeholder and
			    // w_order_by the sort order.
			    strsql = "select t1.brojpl   ,        "  + 
			    		 "       to_char(t1.datumpl,'dd-MM-yyyy') as datumpl,   "  + 		  		
			    		 "       t1.preime  ,        "  +          
			    		 "       t1.svrha   ,          "  +        
			    		 "       t1.iznospl ,        "  +          
			    		 "       t1.iznosd  ,        "  +          
			    		 "       t1.dev     ,        "  +           
			    		 "       t1.sifpart ,         "  +         
			    		 "       t2.kratval ,        "  +          
			    		 "       t1.veza   "  +     		 
                         "from tblaga t1 "  +   
			    		 "left join tvalute t2 on    "  +   
			    		 " " + 
			    		 " " +  
			    		 " " +
			    		 "t1.poduzece  = t2.poduzece and    "  +                                  
			    		 "t1.dev   = t2.sifval      "  +  
			    		 "where t1.poduzece  = ? and " +                                                                                                                                                                                                                       
			    		 "       t1.oj        = ? and " +                                                                                                                                                                                                                       
			    		 "       t1.datumpl   between to_date(?,'dd-MM-yyyy')  and " +                                                                                                                           
			    		 "                            to_date(?,'dd-MM-yyyy')  and " +                                                                                                                          
			    		 "       t1.brblag  = ? and " +                                                                                                                           
			    		 "       t1.tipbroja = 2 " +  w_filter + w_order_by;                                                                                                                           
			    
			    // The bind order must match the placeholders: company, org unit, date from, date
			    // to, cash desk, year.
			    PreparedStatement stmt= con.prepareStatement(strsql);
			    stmt.setString(1, w_poduzece);
			    stmt.setString(2, w_trgovina);
			    stmt.setString(3, wdatumod);
			    stmt.setString(4, wdatumdo);
			    stmt.setString(5, wblagaod);
			    stmt.setString(6, w_godina);
			    ResultSet rs= stmt.executeQuery();  
			    
		       int  w_brojpl = 0;
		       String w_datumpl = "";
		       String w_preime = "";
		       String w_svrha = "";
		       double w_iznos = 0;
		       double s_iznos = 0;
		       double s_iznosd = 0;
		       int w_dev = 0;
		       double w_iznosd = 0;
		       String w_kratval = "";
		        
		       
		       // Groups digits in threes and always shows two decimals; the separator symbols come
		       // from the default locale.
		       DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		 		
			    // The first header is built before any row; it needs the open connection for the
			    // cash desk name.
			    PageHead();


				
			    Cell cell = null; 
		       
			    Table datatable = null;
		        
			    while (rs.next()) {			    	
				    w_brojpl = Fun.myGetInt(rs, "brojpl");
					w_datumpl = Fun.myGetString(rs, "datumpl");
					w_preime = Fun.myGetString(rs, "preime");
					w_svrha =Fun.myGetString(rs,  "svrha");
					w_iznos = Fun.myGetDouble(rs, "iznospl");
					w_dev = Fun.myGetInt(rs, "dev");
					w_iznosd = Fun.myGetDouble(rs, "iznosd");
					w_kratval = Fun.myGetString(rs,  "kratval" );
					
					
					// Running totals for the local amount and the foreign amount, printed in the
					// totals row.
					s_iznos = s_iznos + w_iznos;
					s_iznosd = s_iznosd + w_iznosd;
					
					// Each record gets its own one-row table so that a page can break between any
					// two records.
					datatable = getTable();
					datatable.setOffset(0);


					cell = new Cell( new Phrase(w_brojpl + "", cour08  ));  
					cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					 
					cell = new Cell( new Phrase(w_datumpl, cour08 ));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell( new Phrase(w_preime.trim(), cour08  ));
					cell.setHorizontalAlignment(cell.ALIGN_LEFT);
					datatable.addCell(cell);
 					
					cell = new Cell( new Phrase(w_svrha.trim(),  cour08 ));
					cell.setHorizontalAlignment(cell.ALIGN_LEFT);
					datatable.addCell(cell);
															
					cell = new Cell( new Phrase(fiznos.format(w_iznos),  cour08 ) ); 
					cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
					datatable.addCell(cell);
 					
					cell = new Cell( new Phrase(w_dev + "", cour08  ));  
					cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell( new Phrase(w_kratval.trim(),  cour08 ));
					cell.setHorizontalAlignment(cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell( new Phrase(fiznos.format(w_iznosd),  cour08 )); 
					cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					//Ako na ovoj stranici na kojoj se nalazi ovaj podatak nema niti toliko mjeste stavi novu stranicu
					if (!writer.fitsPage(datatable, 10)) {
		            	document.newPage();
		            	PageHead();
		            }
                    document.add(datatable);
                    
			    }
			    
			    // The totals row uses 4 + 1 + 2 + 1 = 8 columns, the same as getTable: the label
			    // over the first four, the amount, a blank over the currency columns, then the
			    // foreign amount.
			    datatable = getTable();
				datatable.setOffset(5);
			    
		        cell = new Cell( new Phrase("Sveukupno :",  cour10  )); 
				cell.setHorizontalAlignment(cell.ALIGN_LEFT);
				cell.setColspan(4); 
				datatable.addCell(cell);

			 		        
				cell = new Cell( new Phrase(fiznos.format(s_iznos),  cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			 
				cell = new Cell( new Phrase(" ",  cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_LEFT);
				cell.setColspan(2); 
				datatable.addCell(cell);

				
				cell = new Cell( new Phrase(fiznos.format(s_iznosd),  cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);


		        
		        // Same page-break rule as for a data row, but with a margin of 15.
		        if (!writer.fitsPage(datatable, 15)) {
	            	document.newPage();
	            	PageHead();
	            }
                document.add(datatable);

                                
                // The result set and statement are closed only when no exception occurred before
                // this point.
                rs.close();
                stmt.close();

             } catch(Exception e) {
 			   e.printStackTrace();
 			   reportFailed = true;
 			   	
 	         }
	    }


	/**
	 * Column layout shared by the header, data and totals rows so that they line up. There are 8
	 * columns whose relative widths sum to 100, and the table width is set to 105. Cells have no
	 * borders by default.
	 */
	private Table getTable() throws BadElementException,
	DocumentException {
	Table datatable = new Table(8);
	datatable.setPadding(0);
	datatable.setSpacing(2.5f);
	float[] headerwidths = { 5,10,25, 32,10,3,5,10 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(105);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

	/**
	 * One-column, borderless title table whose offset starts at F_logoOfset so that the first
	 * title clears the logo.
	 */
	private Table getTableNaslov() throws BadElementException,
	DocumentException {
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);
	float[] headerwidths = { 100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}
	
	
	/**
	 * Adds the page title, a block with the date range, cash desk and year scope, and the column
	 * header row. Any exception is printed and the method returns, leaving whatever was already
	 * added; the report then carries on.
	 */
	@SuppressWarnings("static-access")
	private void PageHead(){
	      try
	      {
         
		       // Definiranje fonta
		       BaseFont wtimes   = BaseFont.createFont(fontpath,  			     
		    		   "Cp1250", true); 
		     
		       // Despite the names, cour10 and cour10b are 8 points; only the title font is 10
		       // points.
		       Font cour10   = new Font(wtimes, 8,  Font.NORMAL); 
		       Font cour10b   = new Font(wtimes, 8,  Font.BOLD); 
		       Font cour_naslov_b   = new Font(wtimes, 10,  Font.BOLD); 
		    	  

		       Table tablenaslov = getTableNaslov();
			   // The first header, or any header when wskok is "1", keeps the logo offset; later
			   // headers are pulled to the page's top (offset 0), since no logo is drawn on those pages.
			   if  ( prvi_prolaz || wskok.equals("1"))
			   {
                 	 prvi_prolaz = false;
			   }
			   else 
			   {
				  	    tablenaslov.setOffset(0);
			   }
				    
	    	    
			    /*Naslov liste*/
		        Cell cellnaslov  = null;		       
		    	cellnaslov = new Cell( new Phrase("Lista deviznih isplatnica ", cour_naslov_b));  
				cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			    tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);

	    	    tablenaslov = getTableNaslov();
	    	    // The third character of dateFormat is taken as the date separator and changed to
	    	    // "-", e.g. "dd/MM/yyyy" gives "/", so 01/02/2024 is shown as 01-02-2024.
	    	    // replace treats it as plain text, so a "." separator is replaced literally.
	    	    cellnaslov = new Cell( new Phrase("Od " + wdatumod.replace(this.dateFormat.substring(2, 3),"-")
	    	    		                         + " do " + wdatumdo.replace(this.dateFormat.substring(2, 3),"-"), 
	    	    		                     cour10));  
	    	    cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			    tablenaslov.addCell(cellnaslov);
			    // The negative offset pulls this second title table 8 points up towards the title;
			    // it is set three times to the same value.
			    tablenaslov.setOffset(-8);

			    // The cash desk number is followed by its name from GetNazivBL. If that lookup
			    // throws, PageHead's catch ends the header, so this block and the column headers
			    // are not added.
			    cellnaslov = new Cell( new Phrase("Za blagajnu" + wblagaod + "  " + this.GetNazivBL(this.w_poduzece, this.w_trgovina, wblagaod),  
    	    		                     cour10));  
	    	    cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			    tablenaslov.addCell(cellnaslov);
			    tablenaslov.setOffset(-8);


    	    	// The wording matches the year filter that Report0 builds from the same flag.
    	    	if (w_tekuca_godina.compareTo("1") == 0 )
    	    		cellnaslov = new Cell( new Phrase("Podaci iz godine prijave ",cour10));  
    	    	else
    	    		cellnaslov = new Cell( new Phrase("Podaci iz svih godina ",cour10));  
					
				cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			    tablenaslov.addCell(cellnaslov);
			    tablenaslov.setOffset(-8);

			    
			    document.add(tablenaslov);

			    
			    // The column header uses getTable so its widths match the data rows. The offset of
			    // 5 leaves a gap below the title block.
			    Table zagtable1 = getTable();
			    zagtable1.setOffset(5);

			    
		        //Zaglavlje1 tabele
	    	    Cell cellz = null;

	    	    
	    	    // Because the default cell border is NO_BORDER, a bottom border on each label
	    	    // draws a single line under the header row.
	    	    cellz = new Cell( new Phrase("Br. uplat.", cour10b));
	    	    cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
	    	    cellz.setBorder(Rectangle.BOTTOM);
			    zagtable1.addCell(cellz);

 			    cellz = new Cell( new Phrase("Datum knj.", cour10b));
			    cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			    cellz.setBorder(Rectangle.BOTTOM);
			    zagtable1.addCell(cellz);

	    	    cellz = new Cell( new Phrase("Ime i prezime", cour10b));
	    	    cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
	    	    cellz.setBorder(Rectangle.BOTTOM);
			    zagtable1.addCell(cellz);

 			    cellz = new Cell( new Phrase("Svrha.", cour10b));
			    cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			    cellz.setBorder(Rectangle.BOTTOM);
			    zagtable1.addCell(cellz);

	    	    cellz = new Cell( new Phrase("Iznos", cour10b));
	    	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
	    	    cellz.setBorder(Rectangle.BOTTOM);
			    zagtable1.addCell(cellz);

 
	    	    // "Deviza" spans two columns, over the currency code and the short name, which
	    	    // brings the header to 8 cells.
	    	    cellz = new Cell( new Phrase("Deviza", cour10b));
			    cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			    cellz.setColspan(2);
			    cellz.setBorder(Rectangle.BOTTOM);
			    zagtable1.addCell(cellz);


	    	    cellz = new Cell( new Phrase("Devizni/n iznos", cour10b));
	    	    cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
 	    	    cellz.setBorder(Rectangle.BOTTOM);
			    zagtable1.addCell(cellz);

			    
			    document.add(zagtable1);

	 	   } catch(Exception e) {
			   e.printStackTrace();		      
		   }
	    }

	/**
	 * Looks up nazivbl in tvrbla by company, org unit and cash desk number through con, so the
	 * connection must already be open. It returns the trimmed name from the first matching row, or
	 * "" when no row matches. Any failure is printed and rethrown as a BMException carrying the
	 * original message.
	 */
	public String GetNazivBL(String poduzece,     
    						 String oj,
    						 String wblagaod) throws BMException {
    		
		    String naziv = "";
			try
			{
			    String sql = "select nazivbl " +
			    		     " from tvrbla " +  
		                     "  where " +
			    			  "  poduzece = ? " +
			    			  " and oj  = ? " +
			    			  " and brblag = ?";	       

				PreparedStatement stmt_read= con.prepareStatement(sql);
				stmt_read.setString(1, poduzece);
				stmt_read.setString(2, oj);
				stmt_read.setString(3, wblagaod);
			    ResultSet rs= stmt_read.executeQuery();  
               	if (rs.next()) {
					naziv =	Fun.myGetString(rs, "nazivbl");
					naziv = naziv.trim();
				}
               	else {
               		naziv = "";
   	    	    }
 				rs.close();
			    stmt_read.close();

	    	}
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println (sqle.getMessage()); 
				throw new BMException(sqle.getMessage());
			}
			return naziv;
	}    				

}
