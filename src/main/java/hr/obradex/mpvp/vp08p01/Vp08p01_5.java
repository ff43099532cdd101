/*
 * Builds an A4 PDF listing every tax calculation type (rows of tobracpp) of the company given in
 * args[0], ordered by code, and then opens the file with Fun.run. main reads settings through
 * IniXml, creates a temporary PDF file in the PDF directory, opens the shared static document and
 * writer, and calls Report0. Report0 fills a three-column table row by row and starts a new page
 * when the table no longer fits. Each page's title and column header come from PageHead, which
 * needs the document to be open, so main must open it before calling Report0.
 */
package hr.obradex.mpvp.vp08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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

public class Vp08p01_5
{
    /**
     * Static, so the document and writer are shared by every instance; main sets both before
     * Report0 and PageHead use them.
     */
    static Document document= null;
    static PdfWriter writer;
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";	
	public  String acrobatpath = "";	
	public  String pdfDirectory = "";	

	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";

	public  String logoFile = "";
	public  String logoX = "";
	public   String logoY = "";
 	public  String logoposX = "";
	public  String logoposY = "";
	public  String logoOfset = "" ;                
	public  String fontpath = "" ;                
	        /**
	         * Parsed from the logoOfset setting and used as the space above the title table.
	         */
	        float F_logoOfset;
    Connection con;
// OPCIJE:    
    String naziv_cjenika = "Vrste_obracpp_";
    
    
    public void main (String[] args )
    {
        try
		{
            IniXml.IniXml();
        } catch( Exception ep )
		{ ep.printStackTrace(); }
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		
		// This name is kept only if creating the temporary file below fails.
		sNameOfPdf =pdfDirectory + naziv_cjenika + ".pdf";
		File pdffile3 = new File(pdfDirectory) ;
		File pdffile1 = new File(naziv_cjenika);
		try
		{
			// The file name is the naziv_cjenika prefix, generated characters and .pdf, placed in
			// pdfDirectory, so each run gets a new file.
			pdffile1 = File.createTempFile( naziv_cjenika,".pdf",pdffile3 );
			sNameOfPdf =pdffile1.getCanonicalPath() ;
		}
		catch  (Exception  sqle)
		{ 	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A"); 
		logoX = IniXml.opcije.get("logoX", "N/A"); 
		logoY = IniXml.opcije.get("logoY", "N/A"); 
		logoposX = IniXml.opcije.get("logoposX", "N/A"); 
		logoposY = IniXml.opcije.get("logoposY", "N/A"); 
		logoOfset= IniXml.opcije.get("logoOfset", "N/A") ; 
		fontpath= IniXml.opcije.get("fontpath", "N/A") ; 
		// The logoOfset setting must be a number; the default N/A would throw here, outside any
		// try, and end main before the PDF is made.
		F_logoOfset =  Float.parseFloat( logoOfset );

	try
	{   
	 String arg = args[0];
	 // A missing or non-numeric company argument goes to the catch below, and no PDF is written or
	 // opened.
	 int w_poduzece  = Integer.parseInt(arg) ;
	 System.out.println(w_poduzece);
	 // ######################################################
		document = new Document(PageSize.A4,26,26,25,25);	 
	 	writer = PdfWriter.getInstance(document,
		 new FileOutputStream(sNameOfPdf));
	
		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		writer.setPageEvent(events);
	
	 	document.addAuthor("Example Soft d.o.o.");
	 	document.addCreator("Mp/Vp.java ver. 1.04");
	 	document.addSubject(Fun.Convert( "[tampa  tipova obračuna poreza" ));
	 	document.open();
	 	// ---------------------------------------------------------------------
		Report0(w_poduzece );
	 	// ---------------------------------------------------------------------
		document.close();
        	try
            		{
	    		// Report0 opens con, so it is closed only after the report is finished.
	    		con.close();      	
	    		} catch(  Exception  sqle )
            		{ sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			}
		System.out.println("Fajront- startam acrobat");
			
		// Fun.run receives the full path of the finished PDF to open it.
		String []  ppp = {sNameOfPdf}; 
		Fun.run(ppp); 
		
		} 
	catch (Exception e) 
       	{ e.printStackTrace();  
        }

    }

	private void Report0(int w_poduzece)
	{
		try
		{
			try
			{
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				Class.forName(databaseDriverName).newInstance();
				// Get a connection
				con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} catch (Exception sqle) 
			{ 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Cp1250 encoding with embedding true, so the font file at fontpath is embedded in the
			// PDF; a bad path throws to the outer catch and nothing is added.
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true); 
			Font cour10 = new Font(wtimes,10, Font.NORMAL );
			Font cour10b = new Font(wtimes,12, Font.BOLD );

			// Opens a connection only if the try above did not; this one throws to the outer
			// catch if it fails.
			if (con == null)
			con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			String sql=""; 


				// The company number is an int from Integer.parseInt, so only digits go into this
				// SQL text.
				sql="select * from tobracpp "+
				 " where poduzece = "+w_poduzece +
				 " order by sifobrac " ;
			System.out.println(sql);

			Statement  stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
			// The first page gets its title and column header before any data rows.
			PageHead();
			
			
			Table datatable = getTable();

			  // The cells are held outside the loop so the page-break step below can put the last
			  // row into the new table.
			  Cell cell1 = new Cell(new Phrase(" ",cour10 )); 
			  Cell cell2 = new Cell(new Phrase(" ",cour10 )); 
			  Cell cell3 = new Cell(new Phrase(" ",cour10 )); 

				while (rs.next())					
				{ 
				try
				{
				// A null column makes trim throw, and the catch puts a blank cell in its place;
				// the same holds for the next two columns.
				cell1 = new Cell( new Phrase(rs.getString("sifobrac").trim(),cour10b )) ; 
				}
				catch  (Exception  sqle)
				{
				cell1 = new Cell(new Phrase(" ",cour10b )); 				
				}
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell( cell1 );

				try
				{
				cell2 = new Cell( new Phrase(rs.getString("nazobrac").trim(),cour10b )) ; 
				}
				catch  (Exception  sqle)
				{
				cell2 = new Cell(new Phrase(" ",cour10b )); 				
				}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell( cell2 );

				try
				{
				cell3 = new Cell( new Phrase(rs.getString("dalipdv").trim(),cour10b )) ; 
				}
				catch  (Exception  sqle)
				{
				cell3 = new Cell(new Phrase(" ",cour10b )); 				
				}
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell( cell3 );

				// When the rows no longer fit, the rows so far are written, a new page with the
				// header is started and the last row begins a new table.
				if (! writer.fitsPage(datatable) )
				{	
					datatable.deleteLastRow();
					document.add(datatable);
					document.newPage();
					PageHead();
					datatable = getTable();
					datatable.addCell( cell1 );
					datatable.addCell( cell2 );
					datatable.addCell( cell3 );
				}
				}


			rs.close();
			stmt.close();
			
			// Adds the rows left after the last page break; with no rows an empty table is added
			// below the header.
			document.add(datatable);
			
			

		}
		catch (Exception e)
		{ e.printStackTrace();  
		}
	}

	/**
	 * Data table whose relative column widths 15, 60 and 15 match the header table, so the columns
	 * line up; setWidth(100) spans the full text width.
	 */
	private static Table getTable() throws BadElementException, DocumentException
        {
         final Table datatable = new Table(3);
         datatable.setPadding(1);
         datatable.setSpacing(0);
         final float headerwidths[] =  {15, 60, 15};
         datatable.setWidths(headerwidths);
         datatable.setWidth(100);
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(Table.NO_BORDER);
         datatable.setDefaultRowspan(1);
         return datatable;
        }

	/**
	 * One-column title table; the offset leaves the configured space above it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
        {
         final Table datatable = new Table(1);
         datatable.setPadding(1);
         datatable.setSpacing(0);
         datatable.setOffset(F_logoOfset);

         final float headerwidths[] =  {100};
         datatable.setWidths(headerwidths);
         datatable.setWidth(100);
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(Table.NO_BORDER);
         datatable.setDefaultRowspan(1);
         return datatable;
        }
	/**
	 * Header table with the same column widths as the data rows, a padding of 5, and top and
	 * bottom cell borders that rule off the column titles.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException
        {
        final Table datatable = new Table(3);
         datatable.setPadding(5);
         datatable.setSpacing(0);
         final float headerwidths[] =  {15, 60, 15};
         datatable.setWidths(headerwidths);
         datatable.setWidth(100);
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorder(Table.TOP|Table.BOTTOM);
         datatable.setDefaultCellBorder(
		 Table.TOP|Table.BOTTOM);
         datatable.setBorderWidth(0);
         datatable.setDefaultRowspan(1);
         return datatable;
        }


		/**
		 * Adds the title, two small 4-point blank lines and the column header row; it runs for the
		 * first page and again after each page break in Report0. Errors are printed and the page
		 * continues without a header.
		 */
		private void PageHead()
		{

		try
			{
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true); 
  			Font cour4u = new Font(wtimes,4, Font.BOLD );
  			Font cour10 = new Font(wtimes,10, Font.NORMAL );
  			Font cour10b = new Font(wtimes,12, Font.BOLD );
  			Font cour_naslov_b = new Font(wtimes,14, Font.BOLD );
			
			
  			Paragraph newLine = new Paragraph("\n", cour4u);
  			newLine = new Paragraph("\n", cour4u);
	
			com.lowagie.text.Table tablenaslov = getTableNaslov();
			  Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b)); 

			cellnaslov = new Cell(new Phrase( Fun.Convert("Lista vrsta obračuna PDV-a u VP") ,cour_naslov_b)); 
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTableZaglavlje();
			  Cell cellz1 = new Cell(new Phrase(" ",cour10)); 
			  Cell cellz2 = new Cell(new Phrase(" ",cour10)); 

			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b )); 
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			
			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv obračuna"),cour10b )); 
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase(Fun.Convert("PDV"),cour10b )); 
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT); 
			zagtable.addCell(cellz2);
			
			
			document.add(zagtable);
			
						}						
			catch (Exception e)
			{ e.printStackTrace();  
		}
	}


}
