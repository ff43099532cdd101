/*
 * Writes every tzap record, joined with its county name from tzupanije and sorted by county and
 * then by code, into a PDF and then opens that file. main reads the settings through IniXml,
 * creates a uniquely named PDF file in pdfDirectory, opens the A4 document and writer, and calls
 * Report0. It then closes the document and the connection and passes the path to Fun.run. Report0
 * and PageHead write through the static document and writer, so main must create and open both
 * before calling Report0. Report0 adds one four-column table per database row and repeats the
 * heading from PageHead on each new page.
 */
package hr.obradex.od.od02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od02p01_5 {

	   /**
	    * Shared by main, Report0 and PageHead; main creates both before any content is added.
	    */
	   static Document document = null;
	   static PdfWriter writer;
	//------------------------ stampe ------------------------	   
	   public static  String  databaseDirectory        = "";
	   public static  String  sNameOfPdf               = "";
	   
	   public static  String  acrobatpath              = "";
	   public static  String  pdfDirectory             = "";
	   
	   public static  String  dbDriver                 = "";
	   public static  String  dbUrl                    = "";
	   public static  String  dbUser                   = "";
	   public static  String  dbPassword               = "";
	   public static  String  logoFile                 = "";
	   public static  String  logoX                    = "";
	   public static  String  logoY                    = "";
	   public static  String  logoposX                 = "";
	   public static  String  logoposY                 = "";
	   public static  String  logoOfset                = "";
	   public static  String  fontpath                 = "";
		   
	   /**
	    * Parsed from the logoOfset setting and used as the offset of the title table built by
	    * getTableNaslov.
	    */
	   public static  float   F_logoOfset      ;

	   public static Connection con               ;

	   /**
	    * Prefix of the output file name.
	    */
	   public static String naziv_cjenika = "Poslovnice_FINE_";      

	   public static int w_poduzece = 0;

	   //------------------------------------------------------------------------------------

	   public static void main(String[] args) {
				

		
		try {
			IniXml.IniXml();
			
		} catch (Exception ep) {

			ep.printStackTrace();
			
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		
		// Fallback path, for example pdfDirectory "/pdf/" gives "/pdf/Poslovnice_FINE_.pdf"; it is
		// kept only if the temp-file creation below fails.
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		
		File pdffile3 = new File( pdfDirectory);
		File pdffile1 = new File( naziv_cjenika);

		try {
			// createTempFile adds a generated part between the prefix and ".pdf", so each run gets
			// its own file in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile         = IniXml.opcije.get("logoFile", "N/A");
		logoX            = IniXml.opcije.get("logoX", "N/A");
		logoY            = IniXml.opcije.get("logoY", "N/A");
		logoposX         = IniXml.opcije.get("logoposX", "N/A");
		logoposY         = IniXml.opcije.get("logoposY", "N/A");
		logoOfset        = IniXml.opcije.get("logoOfset", "N/A");
		fontpath         = IniXml.opcije.get("fontpath", "N/A");
		 
		F_logoOfset         = Float.parseFloat(logoOfset);
		
		try {
						
			// If args[0] is missing or is not a number, the exception skips the whole report and
			// lands in the outer catch.
			w_poduzece = Integer.parseInt  (args[0]);
			
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// iText takes document metadata only before open(), so these calls must stay above
			// document.open().
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa poslovnica FINE"));

			document.open();

						
	//---------------------	Report		
	
			Report0()   ;  
	
	//---------------------	
			document.close();                                                                                                          

				try {
					// Closes the connection that Report0 opened.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Hands the finished file path to Fun.run.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//----------------------------------------------------------------------------
	//----------------------- Stampa poslovnica  ----------------------------

	private static void Report0()  {

		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Connects here, not in main, so main only closes the connection after the report
				// has run.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
//-----------------------------------------------------------------------------------			

//----------------------------------------- Test Cp1250 BaseFont  -------------------
			BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
			// The font file at fontpath is loaded with Cp1250 encoding and embedded in the PDF;
			// cour10b is 12-point bold.
			Font cour10    =new Font(wtimes, 10, Font.NORMAL);
			Font cour10b   =new Font(wtimes, 12, Font.BOLD);

//------------------------------------------  Query nad tablicom tzap  --------------------------
			
			con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// order by 3,1 sorts by zupan, the county code, and then by sifzap.
			String sql = " select   t1.sifzap ,  t1.nazzap ,  t1.zupan  ,  t2.nazzup "  
			 +  "   from tzap t1, tzupanije t2 "
			 +  " where t1.zupan   = t2.sifzup "

			 +  "  order by 3,1";
					 
			 Statement stmt = con.createStatement();
			 ResultSet rs = stmt.executeQuery(sql);

			 // The heading is printed once before the first data row; later headings are added
			 // only on page breaks.
			 PageHead(); 

			 Table datatable = getTable();    

			 Cell cell1 = new Cell(new Phrase(" ", cour10)); 
			 Cell cell2 = new Cell(new Phrase(" ", cour10)); 
			 Cell cell3 = new Cell(new Phrase(" ", cour10)); 

			 float w_ofset = -15;

			 // Each result row becomes its own one-row, four-cell table, so a page break can be
			 // checked before every row.
			 while (rs.next()) {

								 
				//----------------------------------------------------------------------------------------------

					try {
						// A null column makes trim() throw, and the catch puts a blank cell in its
						// place. For example, a null nazzap prints as " ".
						cell1 = new  Cell(new Phrase( rs.getString("sifzap").trim(),cour10b));
					}  catch (Exception sqle) {
						cell1 = new  Cell(new Phrase( " ",cour10b));
					}
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell1);

					
					
					// ==============================


					try {
						cell2 = new  Cell(new Phrase( rs.getString("nazzap").trim(),cour10b));
					}  catch (Exception sqle) {
						cell2 = new  Cell(new Phrase( " ",cour10b));
					}
					cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell2);
					// =======================================
					

					
				//----------------------------------------------------------------------------------------------

				
					try {
						cell3 = new  Cell(new Phrase( rs.getString("zupan").trim(),cour10b));
					}  catch (Exception sqle) {
						cell3 = new  Cell(new Phrase( " ",cour10b));
					}
					cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell3);

					
					
					// ==============================
					
					//----------------------------------------------------------------------------------------------

					
					try {
						// The fourth column reuses the cell3 variable.
						cell3 = new  Cell(new Phrase( rs.getString("nazzup").trim(),cour10b));
					}  catch (Exception sqle) {
						cell3 = new  Cell(new Phrase( " ",cour10b));
					}
					cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell3);

					
					// ============================
				
				
				//----------------------------------------------------------------------------------------------

				
				datatable.setOffset(w_ofset);

			   // --- nova stranica sa zaglavljem ako red ne stane
			   if ((writer.fitsPage(datatable) == false )){

				    document.newPage();

				    PageHead(); 
				    
					}
				
			   
				document.add(datatable);
				// A new, empty table is needed for the next row because the filled one has just
				// been added.
				datatable = getTable();    
				datatable.setOffset(-10);
				
				
			}  // --- while - next
			rs.close();
			stmt.close();
			
//----------------------------------------------------------------------------------------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	} // ---- Report0

	    
	    
	    private static Table getTable() throws BadElementException, DocumentException 
	    {

	     // Column widths are relative: 15:30:10:35 sums to 90, so the columns take about 16.7%,
	     // 33.3%, 11.1% and 38.9% of the full page width.
	     Table datatable = new Table(4);
	     datatable.setPadding(1);
	     datatable.setSpacing(0);
	     
       float[] headerwidths = {15,30,10,35 };

        datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
	        
	        // Data cells have no border by default; PageHead switches its own copy to BOX borders.
	        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	        
	        datatable.setDefaultRowspan(1);
	        
	        return datatable;
	    }

	   //-------- Getntable  Naslov

	    private static Table getTableNaslov() throws BadElementException, DocumentException 
	    {

	     // Single full-width column for the page title, offset by F_logoOfset.
	     Table datatable = new Table(1);
	     datatable.setPadding(1);
	     datatable.setSpacing(0);
	     datatable.setOffset(F_logoOfset);
	      float[] headerwidths = { 100 };

	  
       datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
	       
	        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	        
	        datatable.setDefaultRowspan(1);
	        return datatable;
	    }                   
	                                                                                                           

//----------------------- PageHead()    -----------------------------------------------------------------------------

	    private static void PageHead()  {
	    	try {
				//----------------------------------------- Test Cp1250 BaseFont  -------------------
				BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
				// The 4-point font keeps the two newLine paragraphs below the title as narrow
				// gaps.
				Font cour4u    =new Font(wtimes, 4, Font.BOLD);
				Font cour10    =new Font(wtimes, 10, Font.NORMAL);
				Font cour10b   =new Font(wtimes, 12, Font.BOLD);
				Font cour_naslov_b   =new Font(wtimes, 14, Font.BOLD);

				Paragraph newLine=new Paragraph("\n",cour4u);
				newLine=new Paragraph("\n",cour4u);

			
				//---------------------------------- Naslovna Zaglavlja   

				Table tablenaslov = getTableNaslov();      
				Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));

						cellnaslov = new Cell(new Phrase(Fun.Convert("Poslovnice FINE"),cour_naslov_b));
						

						cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);

						// At the top of the page: a negative offset there prints the title and the column heads over it.
						tablenaslov.setOffset(0);
						document.add(tablenaslov);

						document.add(newLine);
						document.add(newLine);

			//---------------------------------- Zaglavlja 
	
			Table zagtable = getTable();                
			// Header cells get box borders, unlike the borderless data rows.
			zagtable.setDefaultCellBorder(Rectangle.BOX);
	
			Cell cellz1 = new Cell(new Phrase(" ",cour10));
			Cell cellz2 = new Cell(new Phrase(" ",cour10));

			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));

			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv poslovnice"),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);

			cellz1 = new Cell(new Phrase(Fun.Convert("županija"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv županije "),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);

			// The column header goes after the title and the two small blank lines.
			document.add(zagtable)      ;
			
				
		} catch (Exception e) {
			// A failure here is only printed, and the page then continues without its heading.
			e.printStackTrace();
		}

		} //-- PageHead

}
