/*
 * Builds a PDF list of foreign-currency payment slips for one cash register over a date range,
 * then hands the file to a viewer. main reads settings from IniXml, creates a temporary PDF in
 * pdfDirectory, opens an iText Document with a page-event handler, calls Report0, then closes the
 * document and the connection. Report0 opens the JDBC connection kept in con, draws the logo, runs
 * one parameterised query, writes one row per slip and a totals row, and calls PageHead at the
 * start and after each page break. PageHead calls GetNazivBL, which reuses con, so the connection
 * must be opened before the first header is printed. Fun.run is called only when reportFailed is
 * still false.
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
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;

/**
 * One instance serves one report run: main and Report0 fill the fields (configuration, arguments,
 * document, writer, connection), and the private methods read them.
 */
public class Bl10p11_1 {

	/** 
	 * LISTA DEV UPLATNICA
	 * Informacija - Blagajna - Lista deviznih uplatnica
	 */

	 Document document	 = null;
	 /**
	  * Set in main before Report0 runs; Report0 uses it for direct drawing and for the fitsPage
	  * checks before each row.
	  */
	 PdfWriter writer 	 ;
	 public String databaseDirectory 		= "";
	 public String sNameOfPdf				= "";
	 public String acrobatpath  			= "";
	 public String pdfDirectory 			= "";
	 public String dbDriver 				= "";
	 public String dbUrl 					= "";
	 public String dbUser 					= "";
	 public String dbPassword 				= "";
	 public String dateFormat 				= "dd/MM/yyyy";
	 public String logoFile 				= "";
	 public String logoX 					= "";
	 public String logoY 					= "";
	 public String logoposX 				= "";
	 public String logoposY 				= "";
	 public String logoposXr 				= "";
	 public String logoposYr 				= "";
	 public String logoOfset 				= "";
	 private String fontpath 				= "" ;
	 
	 /**
	  * Vertical offset given to every title table built by getTableNaslov; it is parsed from
	  * logoOfset in main.
	  */
	 public float F_logoOfset 				=  0f ;
	 
	 /**
	  * Opened in Report0 and shared with GetNazivBL; main closes it after the document is closed.
	  */
	 public Connection con ;

	 /**
	  * Prefix of the PDF file name; createTempFile inserts a generated part between it and ".pdf".
	  */
	 public String naziv_liste			= "Lista_dev_uplatnica_";
	// ocekivani argumenti     
     public String w_poduzece	= "0";
     public String w_nivo		= "0";   
     public String w_skladiste	= "0";
     public String w_trgovina	= "0";
     public String w_godina		= "0";
     public String w_status		= "0";
     public String w_operater	= "0";
     
     /**
      * Filled from args[7]..args[11]; wblagaod selects the cash register, wdatumod and wdatumdo
      * bound the date range, and wskok equal to "1" keeps the title offset on every page.
      */
     String wblagaod= "" ;
     String wblagado= "" ;
     String wdatumod= "" ;
     String wdatumdo= "" ;
     String wskok	= "" ;
     
     /**
      * w_tekuca_godina equal to "1" selects an exact-year filter, and any other value selects year
      * <= given. w_sort equal to "1" orders by date then register, and any other value orders by
      * register then date. w_filter and w_order_by hold the SQL fragments built from them.
      */
     String w_tekuca_godina = "" ;
     String w_sort			= "" ;
     String w_filter		= "" ;
     String w_order_by		= "" ;
     
     
     /**
      * True until the first PageHead call; after that the title table loses its offset unless
      * wskok is "1".
      */
     private boolean prvi_prolaz 	= true;     		
		
	 //------------------------------------------------------------------------------------------------------
	 //------------------------------------------------------------------------------------------------------
	
	 private boolean reportFailed = false;

	 /**
	  * This is an instance method, so the caller creates the object first. Report0 later reads
	  * args up to index 13, so 14 arguments are needed; fewer than 7 throw here before any setup.
	  */
	 public void main(String[] args) {
		 
		   w_poduzece	= args[0];
		   w_nivo		= args[1];
		   w_skladiste	= args[2];
		   w_trgovina	= args[3];
		   w_godina		= args[4];
		   w_status		= args[5];
		   w_operater	= args[6];

			try {
				// A failure to load the settings is only printed; the lookups below still run.
				IniXml.IniXml();
			} catch(Exception ep){
			  ep.printStackTrace();
			}
			
			// Missing keys fall back to "N/A", except dateFormat, which defaults to "dd/MM/yyyy".
			databaseDirectory 				= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory	 				= IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath	 					= IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver				 	= 	IniXml.opcije.get("dbDriver", "N/A");
			dbUrl				 		= 	IniXml.opcije.get("dbUrl", "N/A");
			dbUser				 		= 	IniXml.opcije.get("dbUser", "N/A");
			dbPassword				 	= 	IniXml.opcije.get("dbPassword", "N/A");
			dateFormat				 	= 	IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			fontpath					= 	IniXml.opcije.get("fontpath","N/A");
		
			
			// Fallback name, used if createTempFile fails. It is plain concatenation, so
			// pdfDirectory needs a trailing separator: "C:/pdf/" gives
			// "C:/pdf/Lista_dev_uplatnica_.pdf".
			sNameOfPdf	= pdfDirectory + naziv_liste + ".pdf";
			File pdffile3 		= new File(pdfDirectory);
			File pdffile1 		= new File(naziv_liste);                   // privremeni file za naziv
			try {
				// Creates a uniquely named file in pdfDirectory, so separate runs do not overwrite
				// each other; the canonical path is what the writer and the viewer get.
				pdffile1    	= File.createTempFile(naziv_liste, ".pdf", pdffile3);
				sNameOfPdf  	= pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			logoFile 						= 	IniXml.opcije.get("logoFile", "N/A");
			logoX  							= 	IniXml.opcije.get("logoX", "N/A");
			logoY 							= 	IniXml.opcije.get("logoY", "N/A");
			logoposX 						= 	IniXml.opcije.get("logoposX", "N/A");
			logoposY 						= 	IniXml.opcije.get("logoposY", "N/A");
			logoposXr 						= 	IniXml.opcije.get("logoposXr", "N/A");
			logoposYr 						= 	IniXml.opcije.get("logoposYr", "N/A");
			logoOfset 						= 	IniXml.opcije.get("logoOfset", "N/A");

			// A missing logoOfset key gives "N/A", which throws here; the error is only printed and
			// the offset stays 0.
			try {
				F_logoOfset 			  	    = Float.parseFloat(logoOfset) ;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			try {
	            // A4 page with margins of 26 points left and right and 25 points top and bottom.
	            document = new Document(PageSize.A4, 26, 26, 25, 25);

	            writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	            // The page-event handler is registered before open(), so it also applies to the
	            // first page.
	            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	            writer.setPageEvent(events);

	            document.addAuthor("Acme Software d.o.o.");
	            document.addCreator("Li.java ver. 1.00");
	            document.addSubject("Listanje uplatnica po blagajni");
	            document.open();

	            reportFailed = false;
	            // Report0 must run between open() and close(), because it adds all content to the
	            // open document.
	            Report0(args);

	            document.close();
	            
	            try {
	    			// The connection is closed only after the document is finished; a failure here
	    			// is only printed.
	    			con.close();
	            } catch (Exception sqle) {
	        		sqle.printStackTrace();
	        		System.out.println(sqle.getMessage());
	        	}
	            
	            String ppp[] = { sNameOfPdf };

	            	// The viewer is launched only when Report0 finished without catching an
	            	// exception.
	            	if (!reportFailed)
	            		Fun.run(ppp);
	            
	        } catch (Exception e) {
	            // Any exception during document setup lands here; because Fun.run sits inside the
	            // try, no viewer is launched in that case.
	            e.printStackTrace();
	        }
				
	    }

	 //------------------------------------------------------------------------------------------------------
	 //------------------------------------------------------------------------------------------------------
		
	private void Report0(String[] args) {
		
		try {
			  // Reads all 14 arguments. A short array throws here, which the outer catch turns
			  // into reportFailed.
			  w_poduzece	= args[0];
			  w_nivo		= args[1];
			  w_skladiste	= args[2];
			  w_trgovina	= args[3];
			  w_godina		= args[4];
			  w_status		= args[5];
			  w_operater	= args[6];
			  
			  wblagaod		= args[7];
			  wblagado		= args[8];
			  wdatumod		= args[9];
			  wdatumdo		= args[10];
			  wskok			= args[11];            
			  
			  w_tekuca_godina= args[12];
			  w_sort		= args[13];
			  
			  

			  w_filter 		= "";
			  w_order_by 	= "";
			  // compareTo(...) == 0 means the argument is exactly "1"; "01" or " 1" take the else
			  // branch.
			  if ( w_tekuca_godina.compareTo("1") == 0) {
			     w_filter 		= " and t1.godina = ?";
			  } else {  
			     w_filter 		= " and t1.godina <= ?";
			  }
			  
			  if ( w_sort.compareTo("1") == 0) {
				     w_order_by  	= " order by t1.datumpl   ,           t1.brblag     ";
			  } else {
					 w_order_by  	= " order by t1.brblag  ,           t1.datumpl     ";
			  }

			  String strsql = "";

				try {
					String databaseDriverName = this.dbDriver;
			        // The driver class is loaded by name from configuration. A failure is only
			        // printed and con stays unset, so prepareStatement below throws and the report
			        // is marked failed.
			        Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection( dbUrl, dbUser, dbPassword); 
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}  			  
			                
				 // The font file is loaded with the Cp1250 encoding and embedded (true), so
				 // Central European characters render in the PDF.
				 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

				 Font cour08  = new Font(wtimes,  8f, Font.NORMAL);
				 Font cour10  = new Font(wtimes, 10f, Font.NORMAL);

				// The direct content layer draws the logo at absolute page coordinates,
				// independent of the flowing text.
				PdfContentByte cb = writer.getDirectContent();
		            
		            // Defaults apply only to values not yet parsed. All four parses share one try,
		            // so a failure stops the rest: logoY "N/A" keeps the parsed width, but height
		            // 50, x 400 and y 790 stay.
		            float logoScaleWidth   =  100f;
		            float logoScaleHeight  =  50f;
		            float logoPosXValue    =  400f;
		            float logoPosYValue    =  790f;
		            
		            try {
		    		    logoScaleWidth   	= Float.parseFloat(logoX);
		    		    logoScaleHeight  	= Float.parseFloat(logoY);
		    		    logoPosXValue   	= Float.parseFloat(logoposX);
		    		    logoPosYValue   	= Float.parseFloat(logoposY);
		    		} catch(Exception e) {
		    		    e.printStackTrace();
		    		}		            
		            
		            // A logoFile of "N/A" or a missing image throws, which aborts the report and
		            // sets reportFailed.
		            Image jpeg 	= Image.getInstance(logoFile);
		            jpeg.scaleToFit(logoScaleWidth, logoScaleHeight);
		            
		            
		            // The matrix scales the image to its fitted size with no rotation or skew, and
		            // places its lower-left corner at (logoPosXValue, logoPosYValue).
		            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosXValue, logoPosYValue);
		      		
		            // uplatnice blagajne u zadanom razdoblju
	                strsql =  "select t1.brojpl   ,        " +
	                          " to_char(t1.datumpl,'dd-MM-yyyy') as datumpl,       " +
	                          " t1.preime  ,        " +
	                          " t1.svrha   ,          " +
	                          " t1.iznospl ,        " +
	                          " t1.iznosd  ,        " +
	                          " t1.dev     ,        " +
	                          " t1.sifpart ,         " +
	                          " t2.kratval ,        " +
	                          " t1.veza   " +
	                          " from tblaga t1 left join tvalute t2 on                                                                 " +   
	                           " t1.poduzece  = t2.poduzece and                                     " +
	                           " t1.dev   = t2.sifval     " +
	                          " where " +
	                          " t1.poduzece  = ? and " +
	                          " t1.oj        = ? and " +        	           
	                          " t1.datumpl   between to_date(?,'dd-MM-yyyy')  and " +
	                          "                            to_date(?,'dd-MM-yyyy')  and " +  		  
	                          " t1.brblag  = ? and " +
	                          " t1.tipbroja = 1 " +
	                          w_filter +
		                      w_order_by ;

	                
	 		        PreparedStatement stmt = con.prepareStatement(strsql);
	 		        stmt.setObject(1, w_poduzece, Types.NUMERIC);
	 		        stmt.setObject(2, w_trgovina, Types.NUMERIC);
	 		        // The dates are bound as text and parsed by to_date with the dd-MM-yyyy mask,
	 		        // so they must arrive in that form.
	 		        stmt.setString(3, wdatumod);
	 		        stmt.setString(4, wdatumdo);
	 		        stmt.setObject(5, wblagaod, Types.NUMERIC);
	 		        stmt.setObject(6, w_godina, Types.NUMERIC);

	 		        ResultSet rs = stmt.executeQuery();
	 		        
	 		        int  w_brojpl   = 0;     
	 		        String  w_datumpl  = "";
	 		        String  w_preime   = "";
	 		        String  w_svrha    = "";
	 		        double  w_iznos    = 0d;
	 		        // Running totals of iznospl and iznosd, printed in the final row.
	 		        double  s_iznos    = 0d;
	 		        double  s_iznosd   = 0d;
	 		        int     w_dev      = 0;	 		        
	 		        double  w_iznosd   = 0d; 
	 		        String  w_kratval  = "";

	 		     // Thousands grouping with two decimals: 1234567.5 prints as 1,234,567.50, with
	 		     // separators taken from the default locale.
	 		     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 

	 			// The header is printed before the first row, so an empty result still gives
	 			// headings and a totals row of 0.00.
	 			PageHead();
			    
	 		   // body
	 		   Cell   cell  = null;
	 		   Table datatable  = null;   
	 		   
	 		   while (rs.next()) {
	 			   
	 			  // The Fun.myGet helpers read each column by its label, so the select aliases
	 			  // must match these names.
	 			  w_brojpl   = Fun.myGetInt(rs   , "brojpl"); 
	 			  w_datumpl  = Fun.myGetString(rs, "datumpl");
	 			  w_preime   = Fun.myGetString(rs, "preime");
	 			  w_svrha    = Fun.myGetString(rs, "svrha");
	 			  w_iznos    = Fun.myGetDouble(rs, "iznospl");
	 			  w_dev      = Fun.myGetInt(rs   , "dev"); 
	 			  w_iznosd   = Fun.myGetDouble(rs, "iznosd");
	 			  w_kratval  = Fun.myGetString(rs, "kratval");

	 			  s_iznos  += w_iznos;      
	 			  s_iznosd += w_iznosd;      
	 			  
	 			 // Each slip gets its own one-row table, so fitsPage is checked per row and page
	 			 // breaks fall only between rows; offset 0 keeps the rows tight.
	 			 datatable = getTable();
	 			 datatable.setOffset(0f);

	 			  cell      		= new Cell(new Phrase(w_brojpl + "", cour08 )); 
	 			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	 			  datatable.addCell(cell);                 

	 			  cell      		= new Cell(new Phrase(w_datumpl , cour08 )); 
	 			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 			  datatable.addCell(cell);  
	 			  
	 			  cell      		= new Cell(new Phrase(w_preime.trim() , cour08 )); 
	 			  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 			  datatable.addCell(cell);  

	 			  cell      		= new Cell(new Phrase(w_svrha.trim()  , cour08 )); 
	 			  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 			  datatable.addCell(cell);  
            
	 			  cell      		= new Cell(new Phrase(fiznos.format(w_iznos) , cour08 )); 
	 			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	 			  datatable.addCell(cell);  

	 			  cell      		= new Cell(new Phrase(w_dev + "", cour08 )); 
	 			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	 			  datatable.addCell(cell);  

	 			  cell      		= new Cell(new Phrase(w_kratval.trim() , cour08 )); 
	 			  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 			  datatable.addCell(cell);  

	 			  cell      		= new Cell(new Phrase(fiznos.format(w_iznosd) , cour08 )); 
	 			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	 			  datatable.addCell(cell);  
	 			  
                  float mlijevo = 10f;
                  
                  // When the row does not fit within a 10-point margin, a new page is started and
                  // the header is repeated before the row is added.
                  if (!writer.fitsPage(datatable, mlijevo)) {
                      document.newPage();
                      PageHead();
                  }
                  document.add(datatable);
	 		        
	 		   }
	 		   
	 		  // The totals row follows the 8 data columns: the label spans 4, the sum sits under
	 		  // Iznos, a blank spans the 2 currency columns, and the foreign-currency sum sits
	 		  // under the last column.
	 		  datatable = getTable();
	 		  datatable.setOffset(5f);
		      
		      cell      		= new Cell(new Phrase("Sveukupno :" , cour10 )); 
	 		  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 		  cell.setColspan(4);
	 		  datatable.addCell(cell);  
		      
 			  cell      		= new Cell(new Phrase(fiznos.format(s_iznos) , cour10 )); 
 			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 			  datatable.addCell(cell);  
         
 			  cell      		= new Cell(new Phrase(" " , cour10 )); 
	 		  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 		  cell.setColspan(2);
	 		  datatable.addCell(cell);  
	 		  
 			  cell      		= new Cell(new Phrase(fiznos.format(s_iznosd) , cour10 )); 
 			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 			  datatable.addCell(cell);  
	 		  
	 		  
	 		  // A larger margin for the totals row, which uses the 10-point font.
	 		  float mlijevo = 15f;
	          
 			  if (!writer.fitsPage(datatable, mlijevo)) {
                  document.newPage();
                  PageHead();
              }
              document.add(datatable);

	                    
            rs.close();

            stmt.close();
 		        
			} catch (Exception e) {
				e.printStackTrace();
				reportFailed = true;
			}
	}
		
    /**
     * Builds the borderless 8-column layout shared by the column header, the data rows and the
     * totals, so their columns line up. The relative widths sum to 100, and the table width is 105
     * percent; missing cells are auto-filled.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(8);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {5f,10f,25f,32f,10f,3f,5f,10f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f);
        datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

        return datatable;

    }

    /**
     * Builds a single-column borderless table for the title lines, offset by F_logoOfset to leave
     * room for the logo.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
        datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);   
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

        return datatable;

    }
	 //------------------------------------------------------------------------------------------------------
	 //------------------------------------------------------------------------------------------------------
		
    private void PageHead() {

		try {
				        
		           // The font is reloaded on every call, that is, once per page header.
		           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

				 // The column labels and subtitle lines use 8 points; only the main title uses
				 // 10-point bold.
				 Font cour10    = new Font(wtimes,  8f, Font.NORMAL);
				 Font cour10b   = new Font(wtimes,  8f, Font.BOLD); 	          	 
				 Font cour_naslov_b   = new Font(wtimes, 10f, Font.BOLD);
				 
				 Table tablenaslov = getTableNaslov();
			
	            
	             // printa naslov
			     if  (!prvi_prolaz && !wskok.equals("1")) {
					tablenaslov.setOffset(0) ;
			     } else {  	     
					prvi_prolaz = false;
			     }	            
	            
	            
		         Cell cellnaslov = new Cell(new Phrase("Lista deviznih uplatnica " , cour_naslov_b)); 		      
		         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		         tablenaslov.addCell(cellnaslov);
	 			 document.add(tablenaslov);

		         tablenaslov = getTableNaslov();
		         // printa datum				 
		         cellnaslov = new Cell(new Phrase("Od " + wdatumod.replace(dateFormat.substring(2,3), "-") + " do " + wdatumdo.replace(dateFormat.substring(2,3), "-"), cour10)); 
		         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

		         tablenaslov.addCell(cellnaslov);
		         // The date, register and year lines are three rows of one table; the -8 offset
		         // pulls that table up toward the title.
		         tablenaslov.setOffset(-8) ;
		         
		         // printa blagajnu
		         cellnaslov = new Cell(new Phrase("Za blagajnu" + wblagaod + "  " + GetNazivBL(w_poduzece, w_trgovina, wblagaod), cour10)); 
		         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		         tablenaslov.addCell(cellnaslov);
		         tablenaslov.setOffset(-8) ;

		         
		         // printa tekucu godinu ili sve
			     if ( w_tekuca_godina.compareTo("1") == 0) {
			         cellnaslov = new Cell(new Phrase("Podaci iz godine prijave " , cour10)); 
			     } else {  
			         cellnaslov = new Cell(new Phrase("Podaci iz svih godina " , cour10)); 
			     }
		         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		         tablenaslov.addCell(cellnaslov);
		         tablenaslov.setOffset(-8) ;
		         document.add(tablenaslov);
	                 
		         
				// The column header reuses getTable for matching widths. Deviza spans 2 columns
				// over the currency code and short name, so 7 cells fill 8 columns.
				Table zagtable1 = getTable();
				zagtable1.setOffset(5f);
            
				/*Zaglavlje*/	
				Cell cellz   = null;

				cellz = new Cell(new Phrase("Br. uplat.", cour10b)); 
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Datum knj.", cour10b)); 
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Ime i prezime", cour10b)); 
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Svrha.", cour10b)); 
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Iznos", cour10b)); 
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Deviza", cour10b)); 
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan(2);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				
				cellz = new Cell(new Phrase("Devizni/n iznos", cour10b)); 
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);

				
				document.add(zagtable1);
				
			} catch (Exception e) {
				// Header errors are only printed; they do not set reportFailed, so the report
				// continues and the PDF is still opened.
				e.printStackTrace();
			}
		
	}	
	 //------------------------------------------------------------------------------------------------------
	 //------------------------------------------------------------------------------------------------------
		
	private String GetNazivBL(String poduzece, String oj, String wblagaod) throws BMException
	{
		String sql;
		String naziv = "";


		    // Looks up the register name by company, oj and register number.
		    sql   = "select nazivbl " +
		            " from tvrbla   " +
		            " where   poduzece = ?" +
		            "  and oj  = ?" + 
		            "  and brblag = ?" ;

		    try {
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setObject(1, poduzece, Types.NUMERIC);
				stmt_read.setObject(2, oj, Types.NUMERIC);
				stmt_read.setObject(3, wblagaod, Types.NUMERIC);
				ResultSet rs = stmt_read.executeQuery();
				// Only the first matching row is used; with no match the name is "".
				if (rs.next()) {
					naziv 		= Fun.myGetString(rs, "nazivbl").trim();
				} else {
					naziv 		= "";
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Failures are printed and rethrown as BMException with the same message, which
				// PageHead catches.
				throw new BMException(sqle.getMessage());
			}  	
			
			return naziv;

	}	    
	
}
