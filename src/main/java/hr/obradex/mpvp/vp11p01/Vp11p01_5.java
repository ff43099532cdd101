/*
 * Builds a PDF list of all giro accounts of one company and then opens it. main reads its settings
 * from IniXml and creates a uniquely named temporary file in pdfDirectory. It opens an iText
 * Document that has page events from Fun attached, then calls Report0. Report0 queries tzirorac
 * for the company in args[0] and adds one three-column table per row, starting a new page with a
 * fresh heading from PageHead whenever the next row will not fit. All methods share the static
 * document, writer, con and settings fields, so main must assign them before Report0 runs; after
 * closing the document, main hands the file to Fun.run.
 */
package hr.obradex.mpvp.vp11p01;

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

public class Vp11p01_5
{
    /**
     * Static state shared by every method; main assigns document and writer before Report0 and
     * PageHead use them.
     */
    static Document document=null;
    static PdfWriter writer;

    static String databaseDirectory = "";
    static String sNameOfPdf        = "";
    static String acrobatpath       = "";
    static String pdfDirectory      = "";
    static String dbDriver          = "";
    static String dbUrl             = "";
    static String dbUser            = "";
    static String dbPassword        = "";
    static String logoFile          = "" ;
    static String logoX             = "" ;
    static String logoY             = "" ;
    static String logoposX          = "" ;
    static String logoposY          = "" ;
    /**
     * Parsed into F_logoOfset in main; a value that is not a float throws NumberFormatException
     * out of main before any PDF is written.
     */
    static String logoOfset          = "" ;
    static String fontpath          = "";
    static float F_logoOfset          = 0.0f ;
   
    static Connection con;
    /**
     * Prefix of the generated file name.
     */
    static 	String naziv_liste = "Listanje_ziroracuna_";
    static String w_poduzece = "0";

    public static void main(String[] args)
    	{
    
		 try 
		    
		    	    {
		    		IniXml.IniXml();
		    	    }catch (Exception ep)
		    	    {ep.printStackTrace();}
		    		
		    		databaseDirectory          = IniXml.opcije.get("databaseDirectory","N/A");;
		    		pdfDirectory               = IniXml.opcije.get("pdfDirectory","N/A");;
		    		acrobatpath                = IniXml.opcije.get("acrobatpath","N/A");
		    		dbDriver                   = IniXml.opcije.get("dbDriver","N/A");
		    		dbUrl                      = IniXml.opcije.get("dbUrl","N/A");
		    		
		    		dbUser                     =  IniXml.opcije.get("dbUser","N/A");
		    		dbPassword                 =  IniXml.opcije.get("dbPassword","N/A");
		    		// Fallback name used only if creating the temporary file fails; the directory
		    		// is concatenated without a separator, so "/out/" gives
		    		// "/out/Listanje_ziroracuna_.pdf".
		    		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		    		// args[0] must be present, or main throws here.
		    		w_poduzece           = args[0];
		    		 File pdfDirectoryFile = new File(pdfDirectory);
			 		 File pdfFile          = new File(naziv_liste);
			 		 try
						{
							// createTempFile adds random characters between the prefix and ".pdf",
							// so each run writes a new file instead of overwriting the last list.
							pdfFile = File.createTempFile(naziv_liste,".pdf", pdfDirectoryFile);						
			    			sNameOfPdf   =  pdfFile.getCanonicalPath();
						}
			    		catch (Exception sqle)
			    		{
							sqle.printStackTrace();
							System.out.println(sqle.getMessage()) ;
			    		}
		    		
		    		logoFile                = IniXml.opcije.get("logoFile","N/A");;
		    		logoX                   = IniXml.opcije.get("logoX","N/A");;
		    		logoY                   = IniXml.opcije.get("logoY","N/A");;
		    		logoposX                = IniXml.opcije.get("logoposX","N/A");;
		    		logoposY                = IniXml.opcije.get("logoposY","N/A");;
		    		logoOfset                = IniXml.opcije.get("logoOfset","N/A");
		    		fontpath                 = IniXml.opcije.get("fontpath","N/A");
		    		F_logoOfset =  Float.parseFloat(logoOfset) ;
		    		
    	try
    	{
    	// A4 page with margins of 26 points left and right and 25 points top and bottom.
    	document = new Document(PageSize.A4,  26, 26, 25, 25);
    	writer = PdfWriter.getInstance(document,
    	                               new FileOutputStream(sNameOfPdf));
    	
		    	// The page event handler is attached before open so that it sees every page,
		    	// including the first.
		    	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		    	writer.setPageEvent(events);
		    	
				document.addAuthor("Example Company");
				document.addCreator("Mp/Vp.java ver. 1.04");
				document.addSubject(Fun.Convert("Listanje žiro računa"));
				// The document must be open before Report0 adds content to it.
				document.open();
				Report0();	
				document.close();
				try
				{
					// con is assigned in Report0; if no connection was made, the exception from
					// closing it is printed and the PDF is still opened.
					con.close();
				} catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()) ;
				}
				String [] ppp =                new String [1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

 	
     
 	/**
 	 * Connects using the configured driver, then reads the company's accounts ordered by code and
 	 * then account number. Each row becomes a table of its own so its fit can be checked
 	 * separately. Any failure is printed and the rows already added stay in the document, which
 	 * main then closes.
 	 */
 	private static void Report0()
 		{
 				try
 			        
 					 
 					
 					 {

 					String databaseDriverName =  dbDriver;
 				
 					try
 					{
 						Class.forName(databaseDriverName).newInstance();
 						con = DriverManager.getConnection(dbUrl,
 	                          			                      dbUser,
 	  					                                      dbPassword
 					                        			);	 
 	 			 	}
 	 	 			catch (Exception sqle)
 			 		{
 						sqle.printStackTrace();
 						System.out.println(sqle.getMessage()) ;
 	 				 }	 

// 					 create fonts

 					BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
 					// Both fonts use the file at fontpath with the Cp1250 encoding and are
 					// embedded; the data rows use the 12-point bold one.
 					Font cour10   = new Font(wtimes,10,Font.NORMAL);
 					Font cour10b  = new Font(wtimes,12,Font.BOLD);
 					
 					 con = DriverManager.getConnection(dbUrl,
		                                               dbUser,
		                                               dbPassword
		                                        ) ;					                                        					
		   			 
		    		 String sql = "select     sifziro, "+
		    		              "             opis, "     + " "+
		    		              "              zirorac  "   + " "+  
	                              "     from     tzirorac  " + " "+			                              
	                              "     where    poduzece = ? "+
	                              "  order by sifziro,   "+
		    		              "           zirorac    "; 
	                              
	
	   			     PreparedStatement stmt = con.prepareStatement(sql);
	   			     stmt.setString(1, w_poduzece);
	   			     
	     		     ResultSet rs  = stmt.executeQuery();
	     		    
	
	
				     PageHead();
	                 Table datatable = getTableZaglavlje();
	     	
		     		 int w_sifziro;
		     		
            		 datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            		 Cell cell1=new Cell(new Phrase(" " ,cour10));
            		 while (rs.next())
				     {
            			    // A fresh table per row lets fitsPage judge exactly one row, so a row
            			    // is never split across pages.
            			    datatable = getTableZaglavlje();
					     	   
					     	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
					     							    	
							w_sifziro = Fun.myGetInt(rs,"sifziro");
/**  
 *   ispis ekrana na .pdf
 **/	     	 			
				     		cell1 = new Cell(new Phrase(w_sifziro+""  ,cour10b));	  	 		 
				     		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				     		datatable.addCell(cell1); 
 
				     		cell1 = new Cell(new Phrase(Fun.myGetString(rs,"opis").trim()   ,cour10b));
				     		cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				     		datatable.addCell(cell1); 
				     
				     		cell1 = new Cell(new Phrase(Fun.myGetString(rs,"zirorac").trim()  ,cour10b));
				     		cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				     		datatable.addCell(cell1); 
						     
 
				 		  // When the row does not fit the space left on the page, a new page is
				 		  // started and the heading is drawn again before the row is added.
				 		  if (!writer.fitsPage(datatable)) 
						    	{ 
									document.newPage();
			    		    		PageHead();
					   		   		// Offset 0 places the first row of a new page directly under
					   		   		// the column heading.
					   		   		datatable.setOffset(0) ;
						       
		                        }
		             
				        document.add(datatable);  
	
				 	
		            }
	         
 												                                     
	             rs.close()     ;
                 stmt.close()    ;
            }                     

		 catch (Exception e) {
	 		e.printStackTrace();

	 	}

		 }


		
 		/**
 		 * One full-width column with no borders, used for the title and spaced from the content
 		 * above by F_logoOfset.
 		 */
 		private static Table getTableNaslov()
		 							throws BadElementException,
		             							DocumentException
		{
		 Table datatable = new Table(1);
		 datatable.setPadding(1);
		 datatable.setSpacing(0);
		 datatable.setOffset(F_logoOfset);
		 
		 float[] headerwidths = {100};
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100);
		 datatable.setAutoFillEmptyCells(true);
		 datatable.setBorderWidth(0);
		 datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		 datatable.setDefaultRowspan(1);
		 return datatable;
		}
		
		
		
		
	/**
	 * Three columns in a 15:50:35 ratio of the full width; the heading and every data row use this
	 * same layout, so their columns line up.
	 */
	private static Table getTableZaglavlje()
		 							throws BadElementException,
		             							DocumentException
		{
		 Table datatable = new Table(3);
		 datatable.setPadding(5);
		 datatable.setSpacing(0);
		 float[] headerwidths = {15, 50, 35 };
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100);
		 datatable.setAutoFillEmptyCells(true);
		 datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 datatable.setBorderWidth(0);
		 datatable.setDefaultRowspan(1);
		 return datatable;
		}		
		
		
/**
 * Draws the logo at absolute page coordinates through the direct content, then adds the title
 * table and the column heading table. Size and position default to 100 by 50 at (400, 790) and are
 * overridden from the settings in order; if one parse fails, the values already parsed are kept,
 * so logoX "120" with logoY "x" gives width 120 and height 50. Any other error, such as a missing
 * font or logo file, is printed and the rest of the heading is skipped.
 */
private static void PageHead()
		{	
			      try
			      {
// 					create fonts
		    	    
			    	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		    	

				      Font cour10   = new Font(wtimes,10,Font.NORMAL);
				      Font cour10b  = new Font(wtimes,12,Font.BOLD);
				      Font cour_naslov_b = new Font(wtimes,14,Font.BOLD);

			        PdfContentByte cb = writer.getDirectContent();			        
			        float logoScaleWidth = 100 ;
				    float logoScaleHeight = 50 ;
				    float logoPosX = 400;
				    float logoPosY = 790;
				    try
				    {
					    logoScaleWidth =  Float.parseFloat(logoX);
					    logoScaleHeight = Float.parseFloat(logoY );
					    logoPosX        = Float.parseFloat(logoposX);
					    logoPosY        = Float.parseFloat(logoposY );
				    }
				    catch (Exception e)
				    {
				          e.printStackTrace();
					}				        
			        Image jpeg = Image.getInstance(logoFile);
			        // scaleToFit keeps the aspect ratio while fitting inside the configured box.
			        jpeg.scaleToFit(logoScaleWidth, logoScaleHeight);
			        
			        // The transform draws the image at its scaled width and height with its
			        // lower-left corner at (logoPosX, logoPosY), measured in points from the
			        // bottom-left of the page.
			        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
				     Table tablenaslov = getTableNaslov();
  
				       Cell cellnaslov=new Cell(new Phrase(" " ,cour_naslov_b));
					   tablenaslov.setOffset(50); 
					   cellnaslov       = new Cell(new Phrase(Fun.Convert("Lista žiro računa"),cour_naslov_b));
					   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					   tablenaslov.addCell(cellnaslov);
					   	   
					   document.add(tablenaslov);
					   
					   Table zagtable = getTableZaglavlje();
					   // An offset of 15 separates the column heading from the title above it.
					   zagtable.setOffset(15); 
					   Cell cellz1=new Cell(new Phrase(" " ,cour10));
	                                   cellz1       = new Cell(new Phrase(Fun.Convert("Šifra"),cour10b));
					    	cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
 					    	zagtable.addCell(cellz1); 

					    	cellz1       = new Cell(new Phrase(Fun.Convert("Opis"),cour10b));
						    	cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
						    	zagtable.addCell(cellz1);
						    			
						    	cellz1       = new Cell(new Phrase(Fun.Convert("Žiro račun"),cour10b));
						    	cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
						    	zagtable.addCell(cellz1);
                                                         						    		   
		     				document.add(zagtable);

			      }
			      
			      catch (Exception e)
			      {
			    	  e.printStackTrace();
			      } 	
		}

    
}
