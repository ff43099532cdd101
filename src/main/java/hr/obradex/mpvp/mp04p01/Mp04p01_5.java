/*
 * Builds a PDF listing each tax of one company from the tporez table and then opens it. main reads
 * settings from IniXml, creates a uniquely named file in pdfDirectory, sets up an A4 document with
 * page events and calls Report0. Report0 connects, queries the rows ordered by code and fills a
 * three-column table, calling PageHead to draw the title and column captions at the top of each
 * page. The document, writer and connection are fields shared by these methods, so Report0 and
 * PageHead must run between document.open and document.close in main.
 */
package hr.obradex.mpvp.mp04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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

public class Mp04p01_5 
{
	
	    Document document = null;
		PdfWriter writer;
		public String databaseDirectory="";	
		public String sNameOfPdf = "";
		public String acrobatpath = "";
		public String pdfDirectory = "";
		public String dbDriver = "";
		public String dbUrl = "";
		public String dbUser = "";
		public String dbPassword = "";
		public String logoFile = "";
		public String logoX = "";
		public String logoY = "";
		public String logoposX = "";
		public String logoposY = "";
		public String logoOfset = "";
		public String fontpath = "";
		public String p_poduzece ="";
		public float F_logoOfset;
		public Connection con;
		/**
		 * Prefix for the generated file name.
		 */
		public String naziv_cjenika="Porezi_";
		
		/**
		 * Instance method despite its name; args[0] must be the company number as an integer.
		 */
		public void main(String[ ] args) 
		{
			try
			{
				IniXml.IniXml();
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}

			
			p_poduzece  =  args[0];		
			databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A"); 
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
			dbUser  = IniXml.opcije.get("dbUser", "N/A");
			dbPassword  = IniXml.opcije.get("dbPassword", "N/A");

			
			/// definicija temp datoteke 
			
			sNameOfPdf =  pdfDirectory+naziv_cjenika+".pdf"; 
			
			File pdfDirFile = new File(pdfDirectory);
			File tempPdfFile = new File(naziv_cjenika);
			
			try
			{
			  // createTempFile puts a generated unique part between the prefix and ".pdf", so a
			  // new report does not overwrite an earlier file. If it fails, sNameOfPdf keeps the
			  // plain pdfDirectory+"Porezi_.pdf" name set above.
			  tempPdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
			  sNameOfPdf = tempPdfFile.getCanonicalPath();
			}
			catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage()); 
			}

			
			logoFile = IniXml.opcije.get("logoFile","N/A"); 
			logoX= IniXml.opcije.get("logoX", "N/A");
			logoY= IniXml.opcije.get("logoY", "N/A");
			logoposX= IniXml.opcije.get("logoposX", "N/A");
			logoposY= IniXml.opcije.get("logoposY", "N/A");
			logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
			fontpath = IniXml.opcije.get("fontpath", "N/A");
			 
			// logoOfset must hold a number; it becomes the space above the title table on each
			// page.
			F_logoOfset =  Float.parseFloat(logoOfset);; 
			
			try
			{
			int w_poduzece = Integer.parseInt(args[0]);
			
			
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			// The page events from Fun are registered before open so that they apply from the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa poreza"));
			
			document.open();

						
			Report0(w_poduzece);
			
			
			// Closing the document finishes the file before it is passed to Fun.run for display;
			// the connection opened in Report0 is closed in between.
			document.close();
			 try
			 {
				 con.close();
				
			 } 
			 catch( Exception sqle) 
			 {
				 sqle.printStackTrace(); 
	             System.out.println( sqle.getMessage());
			 }   
			 
		     String[ ] ppp = {sNameOfPdf};
			 Fun.run(ppp);
			
			}   catch(Exception e){e.printStackTrace();}
			   

	     } 
		

	
	/**
	 * Any exception, including a failed connect, ends the report early and leaves only what was
	 * already added to the document.
	 */
	private void Report0(int w_poduzece) 
	{
		try
		{ 
			 try
			 {
			 	
             String databaseDriverName = dbDriver;
			 Class.forName( databaseDriverName ).newInstance();
			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			 } 
			 catch ( Exception  sqle) 
			 {
				 sqle.printStackTrace(); 
	             System.out.println( sqle.getMessage());
			 }
			
		    // fontpath must point to a font file usable with the CP1250 encoding; the font is
		    // embedded in the PDF.
		    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			
			// Opens a connection only if the block above did not. A failure here skips
			// the whole report body.
			if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				    
					String              sql;
					
					sql = "select sifpor, tarifa, nazpor from tporez "+
					      " where poduzece = "+w_poduzece+
					      " order by sifpor ";
					
					Statement stmt = con.createStatement();
					ResultSet rs = stmt.executeQuery(sql); 
											
					// The header is drawn before the first table, so the first page also gets the
					// title and column captions.
					PageHead();
					
					Table datatable = getTable();
					// Placeholders only; each one is replaced for every row before it is used.
					Cell cell1 = new Cell( new Phrase(" ",cour10)) ;
					Cell cell2 = new Cell( new Phrase(" ",cour10)) ;
					Cell cell3 = new Cell( new Phrase(" ",cour10)) ;
					 
					 while (rs.next())
					 {
						 
						     try 
						     {
						    	 // A NULL column makes getString return null and trim throw, so
						    	 // the catch puts in a blank cell instead; the other two columns
						    	 // are handled the same way.
						    	 cell1 = new Cell( new Phrase(rs.getString("sifpor").trim(),cour10b)) ;
						     }
						     catch( Exception sqle) 
							 {
						    	 cell1 = new Cell( new Phrase(" ",cour10b)) ;
					         }
						      
							cell1.setHorizontalAlignment( Cell.ALIGN_CENTER );
							datatable.addCell(cell1);
							

							 try 
						     {
						    	 cell2 = new Cell( new Phrase(rs.getString("tarifa").trim(),cour10b)) ;
						     }
						     catch( Exception sqle) 
					 		 {
						    	 cell2 = new Cell( new Phrase(" ",cour10b)) ;
					         }
						      
							cell2.setHorizontalAlignment( Cell.ALIGN_CENTER );
							datatable.addCell(cell2);
							
							 try 
						     {
						    	 cell3 = new Cell( new Phrase(rs.getString("nazpor").trim(),cour10b)) ;
						     }
						     catch( Exception sqle) 
					 		 {
						    	 cell3 = new Cell( new Phrase(" ",cour10b)) ;
					         }
						      
							cell3.setHorizontalAlignment( Cell.ALIGN_JUSTIFIED );
							datatable.addCell(cell3);
							
							// Page break, traced: if 40 rows fit and row 41 does not, row 41 is
							// removed, the 40 rows are written, a new page gets its header, and
							// row 41's three cells start the emptied table.
							if (!writer.fitsPage(datatable))
							 {
							    datatable.deleteLastRow();
							    document.add( datatable );
							    document.newPage(); 
								PageHead();
								datatable.deleteAllRows();
								datatable.addCell(cell1);
								datatable.addCell(cell2);
								datatable.addCell(cell3);
							  
							 }
					
					 }
					 
					    rs.close();
						stmt.close();
					
					     // The remaining rows are added to the document after all records.
					     document.add( datatable );
			
			
		}
		catch(Exception e){e.printStackTrace();}
		
				
	}
	
	
	/**
	 * Data table; its 10:15:70 column widths match getTableZaglavlje, so the data columns line up
	 * under the captions.
	 */
	private Table getTable() throws BadElementException, DocumentException 
	{
		
			// a table with three columns
		int n = 3; 
		Table datatable = new Table(n);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {10f,15f,70f};
		datatable.setWidths(headerwidths);// percentage
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.ALIGN_LEFT);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * One-column title table; its offset comes from logoOfset and leaves that much space above the
	 * title on each page.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{
		
		
			// a table with one column
		int n = 1; 
		Table datatable = new Table(n);
		datatable.setPadding(1);
		datatable.setSpacing(0); 
		datatable.setOffset(F_logoOfset);
		
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);// percentage
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.ALIGN_LEFT);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	

	
	/**
	 * Caption table with top and bottom rules and 5-point padding, using the same column ratio as
	 * the data table.
	 */
	private Table getTableZaglavlje() throws BadElementException, DocumentException 
	{
		
			// a table with three columns
		int n = 3; 
		Table datatable = new Table(n);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {10f,15f,70f};
		datatable.setWidths(headerwidths);// percentage
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.TOP | Table.BOTTOM); 
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * Called at the start of each page. Adds the title, two small blank lines and the column
	 * captions to the document before any data rows follow, and creates the fonts again on each
	 * call. Errors are only printed, and the page then continues without a header.
	 */
	private void PageHead()
	{
		try 
		{
		    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,BaseFont.EMBEDDED);
		    Font cour4u = new Font(wtimes, 4, Font.BOLD);
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    Font cour10b = new Font(wtimes, 12, Font.BOLD);
		    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);  

		    // 4-point newline paragraphs make a small gap; the same object is added twice below.
		    Paragraph newLine = new Paragraph("\n",cour4u);
		    newLine = new Paragraph("\n",cour4u);	
		   	
		// napravi tablicu s naslovom
			
		    Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell( new Phrase(" ",cour_naslov_b)) ;
			 
			  cellnaslov = new Cell( new Phrase(Fun.Convert("Lista poreza "),cour_naslov_b)) ;
			  cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		      tablenaslov.addCell(cellnaslov);
		      document.add( tablenaslov );
		      document.add( newLine ); 
		      document.add( newLine );
		      
				
			// napravi zaglavlje tablice
		      
		      Table zagtable = getTableZaglavlje();
			  Cell cellz1 = new Cell( new Phrase(" ",cour10)) ;
			  Cell cellz2 = new Cell( new Phrase(" ",cour10)) ;
			  Cell cellz3 = new Cell( new Phrase(" ",cour10)) ;

			  cellz1 = new Cell( new Phrase(Fun.Convert("[ifra.por"),cour10b) );
			  cellz1.setHorizontalAlignment( Cell.ALIGN_CENTER );
			  zagtable.addCell(cellz1); 
			
			  cellz2 = new Cell( new Phrase(Fun.Convert("Tarifa"),cour10b));
			  cellz2.setHorizontalAlignment( Cell.ALIGN_CENTER );
			  zagtable.addCell(cellz2);
			  
			  cellz3 = new Cell( new Phrase("Naziv poreza",cour10b));
			  cellz3.setHorizontalAlignment( Cell.ALIGN_LEFT );
			  zagtable.addCell(cellz3);
			 
			  document.add( zagtable );
				
				
				
		} 
		catch (Exception e) 
		{
					e.printStackTrace();
		}
			
	}
}
