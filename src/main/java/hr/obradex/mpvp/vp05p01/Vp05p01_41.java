/*
 * Builds a landscape A4 PDF listing the articles whose stock is below their minimum level, with
 * the quantity needed to reach the maximum. main reads 15 positional arguments into fields and
 * loads settings through IniXml. It picks a unique file in pdfDirectory, opens the static document
 * and writer, and calls Report0. Report0 opens the JDBC connection in con, queries the rows and
 * writes one single-row table per article. PageHead and citaj_trgovinu reuse that connection, so
 * Report0 must open it before the first header is written. main then closes the document and
 * connection and passes the file path to Fun.run.
 */
package hr.obradex.mpvp.vp05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Stanje minimalnih zaliha
 *
 */
public class Vp05p01_41  {

	
	  /**
	   * Static, so all instances share it. main creates it before Report0 runs, and Report0 and
	   * PageHead add content to it.
	   */
	  static  Document     document         = null;
	  /**
	   * Report0 uses it to test whether the next row table still fits on the current page.
	   */
	  static  PdfWriter    writer;
	  
	
		// inija aplikacije
	    public String databaseDirectory     = ""; 		
	    public String sNameOfPdf            = ""; 
	    public String acrobatpath           = ""; 
	    public String  pdfDirectory         = ""; 
		
	// inija aplikacije
	    public String dbDriver   			= "";
	    /**
	     * These connection settings are read from the config in main and used only by Report0 to
	     * open con.
	     */
	    public String dbUrl	     			= "";
	    public String dbUser	     		= "";
	    public String dbPassword 			= "";
	    
	    /**
	     * Read from the config in main; of the logo settings, only logoOfset is used further on,
	     * parsed into F_logoOfset.
	     */
	    public String logoFile				= "";
	    public String logoX					= "";
	    public String logoY					= "";
	    public String logoposX				= "";
	    public String logoposY				= "";
	    public String logoOfset				= "";
	    
	    /**
	     * Font file loaded with Cp1250 encoding and embedded, once in Report0 and again on every
	     * PageHead call.
	     */
	    public String fontpath				= "";
	    public String potpisfontpath		= "";
	    
	    /**
	     * Default vertical offset for every title table that getTableNaslov builds; PageHead
	     * overrides it for all title lines but the first.
	     */
	    public float  F_logoOfset			;
	    
	// connection	
	    public  Connection con;
	    
	// pomocne
	public String naziv_cjenika = "Min_zal_";
	
	/**
	 * Filter values from args. The String fields are bound as query parameters, while the int
	 * ranges are concatenated into the SQL text as parsed numbers.
	 */
	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "0";
	public int    w_artod      = 0;
	public int    w_artdo      = 0;
	public int    w_porezod    = 0;
	public int    w_porezdo    = 0;
	public int    w_rogrod     = 0;
	public int    w_rogrdo     = 0;
	public int    samo_kol     = 0;  
	public String w_orderby    = "";
	
	/**
	 * Per-row values overwritten on every pass of the result loop in Report0, so they hold only
	 * the last row read.
	 */
	public int    w_sifart     = 0;
	public String w_nazart     = "";
	public Date   w_ddd        = null;
	public int    w_sifrogr    = 0;
	public String w_ambalaza   = "";
	public int    w_sifpor     =0;  
	public String w_nazmje     = "";
	public String w_naztrg     = "";
	
	public String w_nazprom     = "";
	public double w_kolzal   = 0;
	public double w_vrizal   = 0;
	public double w_minzal   = 0;  
	public double w_maxzal   = 0;
	public double w_cijena   = 0;
	public double w_zanaruciti   = 0;
	
	
	public int     wbrojac     = 0;
	public int     ppppp 	   = 0;
	public int     i 		   = 0;



	    
	    
	    // pomof
	    public double pom_calc    = 0;
	    
	    /**
	     * Instance method, so the caller must create an object first. It needs at least 15
	     * arguments: fewer raise ArrayIndexOutOfBoundsException, and non-numeric values in
	     * positions 7 to 13 raise NumberFormatException before any try block.
	     */
	    public void main( String args[] ) {

	    
	    	w_poduzece   = args[0] ; 
	    	w_nivo       = args[1] ;
	    	w_skladiste  = args[2] ;
	    	w_trgovina   = args[3] ;
	    	w_godina     = args[4] ;
	    	w_status     = args[5] ;
	    	w_operater   = args[6] ;
	    	w_artod      =Integer.parseInt(args[7]);
	    	w_artdo      =Integer.parseInt(args[8]);
	    	w_porezod    =Integer.parseInt(args[9]);
	    	w_porezdo    =Integer.parseInt(args[10]);
	    	w_rogrod     =Integer.parseInt(args[11]);
	    	w_rogrdo     =Integer.parseInt(args[12]);
	    	samo_kol     =Integer.parseInt(args[13]); 
	    	w_orderby    = args[14] ;

	    	


	    	 

		   	// procitamo konfiguraciju iz XML filea za sve potrebne postavke

		   		try {

		   	     // A failed config load is only printed, and execution continues into the reads
		   	     // below.
		   	     hr.obradex.util.IniXml.IniXml();

		   	} catch (Exception ep) {

		   		ep.printStackTrace () ;

		   	}	


		   // dir input pdf

		   	databaseDirectory    = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		   	// The second argument of each get is the fallback value passed for a missing key.
		   	pdfDirectory         = hr.obradex.util.IniXml.opcije.get("pdfDirectory"       ,"N/A");

		   	acrobatpath          = hr.obradex.util.IniXml.opcije.get("acrobatpath"       ,"N/A");
		   	
			dbDriver             = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		    dbUrl	        	 = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		   	dbUser	             = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		   	dbPassword           = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		    
		   	
		   	fontpath             = hr.obradex.util.IniXml.opcije.get("fontpath"       ,"N/A"); 
		   	potpisfontpath       = hr.obradex.util.IniXml.opcije.get("potpisfontpath"       ,"N/A"); 
		    
		   	
// ================================  PDF =======================================	   	
		// OUT PDF
		    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;
		    // pdffile3 is the target directory; pdffile1's initial value is only a placeholder
		    // that the next step replaces.
		    File pdffile3 = new File (pdfDirectory);
		    File pdffile1 = new File (naziv_cjenika);
		    
		    // jedinstveno ime PDF-a u direktoriju za PDF
		    try {

		         pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3); 
		         sNameOfPdf = pdffile1.getCanonicalPath();
		         
		     	} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		    
//===================================================================				
		   	
		   	
		    
		    
		    // logo
		    logoFile       = hr.obradex.util.IniXml.opcije.get("logoFile"     ,"N/A"); 
		    logoX          = hr.obradex.util.IniXml.opcije.get("logoX"        ,"N/A"); 
		    logoY          = hr.obradex.util.IniXml.opcije.get("logoY"        ,"N/A");           
		    logoposX       = hr.obradex.util.IniXml.opcije.get("logoposX"     ,"N/A");           
		    logoposY       = hr.obradex.util.IniXml.opcije.get("logoposY"     ,"N/A");           
		    logoOfset      = hr.obradex.util.IniXml.opcije.get("logoOfset"    ,"N/A");   
		    // This parse sits outside any try, so a missing or non-numeric logoOfset (such as the
		    // fallback "N/A") ends main with NumberFormatException before the PDF is created.
		    F_logoOfset    = Float.parseFloat (logoOfset);
		    		   	

		
		 	
			try
	  		{
				
				 
	  			// A4 rotated to landscape, with margins left 24, right 24, top 18 and bottom 18
	  			// points.
	  			document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
		  	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

		  	      // The page event handler is registered before open so that it applies from the
		  	      // first page.
		  	      Fun.MyPageEventsA4 events = new  Fun.MyPageEventsA4();
		  	      writer.setPageEvent(events);
		  	      
	  			// Metadata is set before open, and content can only be added after open.
	  			document.addAuthor("Primjer Soft d.o.o.");
	  			document.addCreator("Mp/Vp.java ver. 1.04");
	  			document.addSubject(Fun.Convert("Stanje zaliha"));
	  			document.open();
	    		    // Report0 parses args again and does all database work and row output.
	    		    Report0(args);
	  			document.close();
	  			
	  			// zatvori connection !
				try {
					// If the connection failed in Report0, con is null here, and the resulting
					// exception is caught and printed.
					con.close();
				    }catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				
				// pokreni PDF 
				String[] ppp = {sNameOfPdf};
			    // Hands the finished PDF path to Fun.run; this is skipped if any earlier step in
			    // the try threw.
			    Fun.run( ppp );
	  			

	  		}
	  		catch (Exception e)
	  		{
	  			e.printStackTrace();
	  				
	  		}
	    	    
	    }
	    
    
     
		  /**
		   * Assigns args to the fields again, opens con, writes the first page header and then one
		   * table per result row. Any exception stops the rows and is only printed, leaving
		   * whatever was already added in the document.
		   */
		  private void Report0(String args[])
		   {

		   		
		   	
		  		w_poduzece   = args[0] ; 
		    	w_nivo       = args[1] ;
		    	w_skladiste  = args[2] ;
		    	w_trgovina   = args[3] ;
		    	w_godina     = args[4] ;
		    	w_status     = args[5] ;
		    	w_operater   = args[6] ;
		    	w_artod      =Integer.parseInt(args[7]);
		    	w_artdo      =Integer.parseInt(args[8]);
		    	w_porezod    =Integer.parseInt(args[9]);
		    	w_porezdo    =Integer.parseInt(args[10]);
		    	w_rogrod     =Integer.parseInt(args[11]);
		    	w_rogrdo     =Integer.parseInt(args[12]);
		    	samo_kol     =Integer.parseInt(args[13]);  
		    	w_orderby    = args[14] ;


		   //Open Connection
			  try {
				  String databaseDriverName = dbDriver;
				  System.out.println(databaseDriverName);
				  // Instantiating the driver class registers it with DriverManager. A failure is
				  // only printed and con stays null, so the query below then fails inside the next
				  // try.
				  Class.forName(databaseDriverName).newInstance();
				  con = java.sql.DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		 	}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		//set Font
		  try
		    {
			  // The third argument embeds the font, so Cp1250 characters render without relying on
			  // viewer fonts.
			  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			  Font threesmall = new Font(wtimes, 4, Font.BOLD);
			  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			  Font cour10b = new Font(wtimes, 10, Font.BOLD);
			  
      

		      // definicija select naredbe
				String sql = "select   t1.sifart   ,   t1.kolzal   ,   t1.vrizal   ,   t2.nazart   ,   t2.minzal   ,   t2.maxzal   ,   t3.cijena1  ,  " +
						                                                  "(t2.maxzal-t1.kolzal) as zanaruciti  " +
						  "   from tzalihe_mp t1, tartikli t2 , tcijene t3 " + 				  

		                  " where "  +
		                   
		                  "t1.poduzece = ?"   + " and " +
		                  "  t1.siftrg   = ?"    + " and " +
		                  "  t3.siftrg   = ?"    + " and " +
		                  		  		  
		                  "  t1.godzal = ?"       + " and " +
		                  
		                  "  t1.sifart between "  + w_artod + " and " + w_artdo   + " and " +
		                                                                                             
		                  "  t1.poduzece = t2.poduzece "                 + " and " +
		                  "  t1.sifart = t2.sifart "                     + " and " +
		                  "  t2.sifart = t3.sifart "                     + " and " +
		                  " t2.sifpor  between "  + w_porezod  + " and " + w_porezdo   + " and " +
		                  "  t2.sifrogr between "  + w_rogrod  + " and " + w_rogrdo   + " and " +
		                  
		                  " t2.maxzal > 0 and " +
			              "(t2.minzal-t1.kolzal) > 0 " +
		                                                                                              
		                  " " + w_orderby  ;
		                  
			  Fun.MyDebug(sql);
			  PreparedStatement stmt = con.prepareStatement(sql);
			  // Parameters 2 and 3 are both w_skladiste, so stock and price come from the same
			  // location code.
			  stmt.setString(1, w_poduzece.trim());
			  stmt.setString(2, w_skladiste.trim());
			  stmt.setString(3, w_skladiste.trim());
			  stmt.setString(4, w_godina.trim());
			  ResultSet rs = stmt.executeQuery() ;

				// zaglavlje stranice
			  
			   PageHead(args);

			  //printout all records
			  
			  DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			  
			  // prvi redak malo odmaknut od zaglavlja, ostali zbijeni
			  int w_ofset = 5;
			  // Each row becomes its own eight-column table, so the fit test below can work on one
			  // row at a time.
			  while (rs.next()) {
			  
				  w_sifart     = Fun.myGetInt   (rs,"sifart");
			      w_kolzal     = Fun.myGetDouble(rs,"kolzal");
			      w_vrizal     = Fun.myGetDouble(rs,"vrizal");
			      w_nazart     = Fun.myGetString(rs,"nazart");
			      w_minzal     = Fun.myGetDouble(rs,"minzal");
			      w_maxzal     = Fun.myGetDouble(rs,"maxzal");
			      w_cijena     = Fun.myGetDouble(rs,"cijena1");
			      w_zanaruciti = Fun.myGetDouble(rs,"zanaruciti");
			  
				// prepis  podatka u layout

	 			Table datatable = getTable();
	    		
	    	//==================================================================================
	    	// red 1
	    	// =================================================================================
	    		
	    		
                 // prepisi redak podatakaca na A4	 
	    			Cell cell;
	    			
	    			// Cells must be added in the same order as the labels in PageHead, since both
	    			// tables share the column widths.
	    			cell = new Cell(new Phrase( w_sifart + "", cour10 ));
	    		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			cell = new Cell(new Phrase( w_nazart.trim() , cour10 ));
	    		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    			datatable.addCell(cell);

	    			cell = new Cell(new Phrase( f_cijena.format(w_cijena), cour10 ));
	    		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			cell = new Cell(new Phrase( f_cijena.format(w_kolzal), cour10 ));
	    		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    			cell = new Cell(new Phrase( f_cijena.format(w_vrizal), cour10 ));
	    		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			cell = new Cell(new Phrase( f_cijena.format(w_minzal), cour10 ));
	    		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			cell = new Cell(new Phrase( f_cijena.format(w_maxzal), cour10 ));
	    		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			
	    			cell = new Cell(new Phrase( f_cijena.format(w_zanaruciti), cour10 ));
	    		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			
	    		// The fits branch is empty. A row that does not fit starts a new page and repeats
	    		// the header before being added.
	    		if (writer.fitsPage(datatable))
	    		{
			      
			    } 
				else 
				{
					document.newPage();
					PageHead(args);
					
				}
				// The first row gets offset 5 to sit a little below the header. Every later row
				// gets -8, pulling the separate tables close together, and this also applies to
				// the first row after a page break.
				datatable.setOffset(w_ofset);
				document.add(datatable);
				
			      
				
			 
	    		w_ofset = -8;
	    		
			}  // while (rs.next())

			  
		      // Reached only when the loop finishes without an exception.
		      rs.close();
		      stmt.close();
			    
		    }
		  catch (Exception e)
		    {
		    	e.printStackTrace ();
		    }
		     
		   }



			//=====================================================================================
			//==	 Body   and  body heder																=	

			private Table getTable() throws BadElementException, DocumentException
		    {
		      // Relative widths 10, 54 and six times 12 sum to 136, so the name column takes
		      // 54/136, about 40% of the full width. There are no borders, zero padding and
		      // spacing 6.
		      Table datatable = new Table(8);
		      datatable.setPadding(0);
		      datatable.setSpacing(6);
		      float headerwidths[] =  {10  ,54, 12, 12,  12,  12,  12, 12};
		      datatable.setWidths(headerwidths);
		      datatable.setWidth(100);
		      datatable.setAutoFillEmptyCells(true);
		      datatable.setBorderWidth(0);
		      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		      datatable.setDefaultRowspan(1);
		      return datatable;
		    }

//===========================================

		private Table getTableNaslov() throws BadElementException, DocumentException
		{
		  // One full-width borderless column whose offset comes from F_logoOfset; callers may
		  // replace it with setOffset.
		  Table datatable = new Table(1);
		  datatable.setPadding(1);
		  datatable.setSpacing(0);
		  datatable.setOffset(F_logoOfset);
		  float headerwidths[] =  {100 };
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100);
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  return datatable;
		}


		private Table getTableZaglavlje1() throws BadElementException, DocumentException
		{
		  // Same widths as getTable so the labels line up with the data columns. A thin top and
		  // bottom border marks the header band.
		  Table datatable = new Table(8);
		  datatable.setPadding(0);
		  datatable.setSpacing(6);
		  float headerwidths[] =  {10  ,54, 12, 12,  12,  12,  12, 12};
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100);
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0.1f);
		  datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM); 						
		  datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
		  return datatable;
		}
		

		//===========================================================================
		// zagalvlje stanice

	  private void PageHead(String args[])
	    {
	    	// Runs for the first page and after every page break, creating the font again and
	    	// querying the store name each time.
	    	try
	   		{
				

	  			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font threesmall = new Font(wtimes, 4, Font.BOLD);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 10, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
				
				
	    		Table tablenaslov;
	    		Cell cellnaslov;
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("STANJE MINIMALNIH ZALIHA VP" ), cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);

				tablenaslov = getTableNaslov();
				// Prints the raw argument strings, trimmed, not the parsed ints, so " 007" appears
				// as "007".
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  "  + args[8].trim() )  , cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// The first subtitle keeps offset 0, and the following lines use -10 to pack the
				// title block tightly.
				tablenaslov.setOffset(0);
				document.add(tablenaslov);
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  "  + args[10].trim()), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  "  + args[12].trim()), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				
				// naziv  trgovine 
				citaj_trgovinu ();
				
				tablenaslov = getTableNaslov();
				// Shows args[3] followed by w_naztrg as citaj_trgovinu just set it; if that lookup
				// threw, the name from the previous call remains.
				cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADI[TE: "+ args[3].trim() + "  " +  w_naztrg  ), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				

	    		   
	      		Table zagtable1 = getTableZaglavlje1();
	      		
	      		Cell cellz = new Cell(new Phrase(" ", cour10b));

	      		 // Label order matches the data cell order in Report0.
	      		 cellz = new Cell(new Phrase( Fun.Convert("Artikal"), cour10b ));
	    		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		 zagtable1.addCell(cellz);
	    		 
	    		 cellz = new Cell(new Phrase( Fun.Convert("  Naziv artikla"), cour10b ));
	    		 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    		 zagtable1.addCell(cellz);
	    		 
	    		 cellz = new Cell(new Phrase( Fun.Convert("Cijena"), cour10b ));
	    		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		 zagtable1.addCell(cellz);
	    		 
	    		 cellz = new Cell(new Phrase( Fun.Convert("Stanje kol."), cour10b ));
	    		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		 zagtable1.addCell(cellz);
	    		 
	    		 cellz = new Cell(new Phrase( Fun.Convert("Stanje vr."), cour10b ));
	    		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		 zagtable1.addCell(cellz);
	    		 
	    		 cellz = new Cell(new Phrase( Fun.Convert("Min.zal"), cour10b ));
	    		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		 zagtable1.addCell(cellz);
	    		 
	    		 cellz = new Cell(new Phrase( Fun.Convert("Max.zal"), cour10b ));
	    		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		 zagtable1.addCell(cellz);
	    		 
	    		 cellz = new Cell(new Phrase( Fun.Convert("Naručiti"), cour10b ));
	    		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		 zagtable1.addCell(cellz);
	    		
	   			 // Offset 0 places the header directly under the title lines; the first data row
	   			 // then adds its own offset of 5.
	   			 zagtable1.setOffset (0);
	    		
		  		document.add(zagtable1);
		  	  
		  	} catch (Exception e) {
				e.printStackTrace();
			
			}
	    }
	   



			/**
			 * Loads the location name for w_poduzece and w_skladiste into w_naztrg and always
			 * returns true. Errors are only printed.
			 */
			private boolean  citaj_trgovinu()
		   {

					try
				 	{				
						// definicija select naredbe
						String sql2 = "select t1.nazskla " +											
						 " from tskladis t1  where "  +
						
			                  "t1.poduzece = ?"     + " and " +
			                  "  t1.sifskla   = ?"      ;
			                              
						  PreparedStatement stmt_read = con.prepareStatement(sql2);
						  stmt_read.setString(1, w_poduzece.trim());
						  stmt_read.setString(2, w_skladiste.trim());
						  ResultSet rs = stmt_read.executeQuery() ;
						  
						  	
						  if (rs.next ()) 
						  {
						    // naziv skracen na 35 znakova, kraci ostaje cijeli
						    try
						    {
						    	// substring throws for names shorter than 35 characters, and the
						    	// catch then stores the whole name: a 50-character name keeps its
						    	// first 35, a 20-character name stays whole. A null name also ends
						    	// up stored as null.
						    	w_naztrg = rs.getString("nazskla").substring(0,35);
						    }
						    catch (Exception sqle)
						    {
						    	w_naztrg    = rs.getString("nazskla");
						    } 
						    
						    
						  } else {
							  // With no matching row, a fixed message is shown instead of the
							  // name.
							  w_naztrg = "Skladište misteriozno nestalo!";
						  }
						  
					      rs.close ();
					      stmt_read.close ();

				}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
		   	return true;
		 	      
		   } // citaj_trgovinu

	  
	  
	  
}
