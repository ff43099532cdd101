/*
 * Builds a PDF listing every row of the tpnetp table and hands the file path to Fun.run. main
 * loads settings through IniXml into static fields, creates an A4 document and writer, and calls
 * Report0. Report0 opens the shared connection con, then writes one table per row, calling
 * PageHead on the first page and again whenever a row no longer fits. PageHead looks up the
 * org-unit name through GetNazivOJ, which reads con as well, so the connection must be open before
 * any heading is drawn.
 */
package hr.obradex.od.od05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.util.Date;

public class Od05p01_5 {

	/**
	 * Shared by main, Report0 and PageHead; main opens the document before Report0 adds to it and
	 * closes it afterwards.
	 */
	static Document document = null;
	static PdfWriter writer;
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = ""; // acrobat file path
	public static String pdfDirectory = "";
	//	DATABASE
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser	="";
	public static String dbPassword	="";
	public static String logoFile	="";
	public static String logoX		 = "";
	public static String logoY		 = "";
	public static String logoposX	 = "";
	public static String logoposY	 = "";
	public static String logoOfset	 = "";
	public static String fontpath	 = "";
	public static String fontpathb	 = "";
	public static String w_nivo		 = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina	 = "0";
	public static String w_godina	 = "0";
	public static String w_status	 = "0";
	public static String w_operater	 = "0";
	public static String w_temelj	 = "0";
	public static String w_simboli	 = "0";
	public static float F_logoOfset;
	/**
	 * Opened in Report0 and read by GetNazivOJ, so GetNazivOJ only works once Report0 has
	 * connected; main closes it after the document is finished.
	 */
	public static Connection con;
	public static String naziv_cjenika ="Porez_iz_neto_";
	public static int w_poduzece = 0;
	static String stdateFormat = "dd.MM.yyyy";
	/**
	 * Pattern for the date printed in the page heading, as day/month/year with slashes.
	 */
	static String dateFormat = "dd/MM/yyyy";
	
	/**
	 * @param args company id followed by the report parameters.
	 */
	public static void main(String[] args) {
		// At least nine arguments are required, since indexes 1 to 8 are read here outside any try
		// block; index 0 is parsed later into w_poduzece.
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		w_temelj		= args[7];
		w_simboli		= args[8];
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

// A setting missing from the configuration comes back as the literal "N/A", not as null.
databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A"); 

pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A"); 
acrobatpath	= IniXml.opcije.get("acrobatpath","N/A"); 
dbDriver	= IniXml.opcije.get("dbDriver","N/A"); 
dbUrl	= IniXml.opcije.get("dbUrl","N/A"); 
dbUser	= IniXml.opcije.get("dbUser","N/A"); 
dbPassword	= IniXml.opcije.get("dbPassword","N/A"); 

// Fallback name; it stays in use only if creating the temp file below throws.
sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";
File pdffile3 = new File(pdfDirectory);
File pdffile1 = new File(naziv_cjenika);
		try {				
			// The prefix gets a generated suffix, so each run writes a new file in pdfDirectory
			// instead of overwriting the previous one.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf	= pdffile1.getCanonicalPath();		
		}catch(Exception sqle) {
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		}


logoFile	= IniXml.opcije.get("logoFile","N/A"); 
logoX	= IniXml.opcije.get("logoX","N/A"); 
logoY	= IniXml.opcije.get("logoY","N/A"); 
logoposX	= IniXml.opcije.get("logoposX","N/A"); 
logoposY	= IniXml.opcije.get("logoposY","N/A"); 
logoOfset	= IniXml.opcije.get("logoOfset","N/A"); 
fontpath	= IniXml.opcije.get("fontpath","N/A"); 
fontpathb	= IniXml.opcije.get("fontpath","N/A"); 
		// Runs outside the try, so logoOfset must be a valid float; "N/A" or any other text stops
		// main before a PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try
		{
			// A non-numeric company id jumps to the outer catch before the document exists, so
			// nothing is written.
			w_poduzece = Integer.parseInt(args[0]);


			//	Step 1: Create a Document.
			document = new Document(PageSize.A4,26,26,25,25);
			
			//	Step 2: Get a PdfWriter Instance.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Page events are registered before open so that they also apply to the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			//	Step 3: Metadata for Document
			document.addAuthor("Sample Works Ltd");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa poreza iz neta"));
	        
	        //	Step 4: Open document
	        document.open();

			// Every table is added between open and close; Report0 needs both the open document
			// and the writer.
			Report0();
			
			//	Step 5: Close the document.
			document.close();

			// Kept in its own try so that a failed close, or a null con after a failed connect,
			// still lets Fun.run receive the path.
			try {				
				 con.close();                                      
				}catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				}
			String[]  ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the tpnetp rows and writes them into the document.
	 */
	private static void Report0()	{

		  // The driver is loaded by name before DriverManager can find it; a failure here is only
		  // printed, and the second connect below decides whether the report runs.
		  try {

		    String  databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			
		}catch(Exception sqle) {
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		}

		
		try
		{
			   // Cp1250 with embedding, so the central European letters print with the configured
			   // font; the data cells use the 12-point bold font.
			   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			   Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			   Font cour10b = new Font(wtimes, 12, Font.BOLD);
			   
			// STEP 1: Creating the connection.
			String  databaseUrl = dbUrl;
			String  databaseLogin = dbUser;
			String  databasePassword = dbPassword;
			con = DriverManager.getConnection (databaseUrl, databaseLogin, databasePassword);

	        // Step 1: Creating a Statement object for your connection
	        String sql = " select * from tpnetp "+
	        " order by sifpnetp "+
	        " ";

				// Rows arrive sorted by sifpnetp, the first column of the report.
				Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery(sql);

				// Heading for the first page; from here on con is open, so GetNazivOJ can run.
				PageHead();
				Table datatable = getTable();
				Cell cell1 = new Cell(new Phrase(" ",cour10));
				Cell cell2 = new Cell(new Phrase(" ",cour10));
				Cell cell3 = new Cell(new Phrase(" ",cour10));


				// A negative offset removes the gap before each one-row table, so the row tables
				// stack like one grid under the heading.
				float w_ofset = -15;
   				while(rs.next()) 
   				{

   					// A null column makes trim throw; the catch puts in a blank cell so each row
   					// still has five cells and the columns stay aligned.
   					try{
   						cell1 = new Cell(new Phrase(rs.getString("sifpnetp").trim()
   							,cour10b));
   					}catch(Exception sqle) { 
   						cell1 = new Cell(new Phrase(" ",cour10b));
   					}
   	   				cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   	   				datatable.addCell(cell1);

   					try{
   						cell2 = new Cell(new Phrase(rs.getString("odcifre").trim()
   							,cour10b));
   					}catch(Exception sqle) { 
   						cell2 = new Cell(new Phrase(" ",cour10b));
   					}
   	   				cell2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   	   				datatable.addCell(cell2);

   					try{
   						cell3 = new Cell(new Phrase(rs.getString("docifre").trim()
   							,cour10b));
   					}catch(Exception sqle) { 
   						cell3 = new Cell(new Phrase(" ",cour10b));
   					}
   	   				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   	   				datatable.addCell(cell3);

   					try{
   						cell3 = new Cell(new Phrase(rs.getString("fixpnetp").trim()
   							,cour10b));
   					}catch(Exception sqle) { 
   						cell3 = new Cell(new Phrase(" ",cour10b));
   					}
   	   				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   	   				datatable.addCell(cell3);

   					try{
   						cell3 = new Cell(new Phrase(rs.getString("pospnetp").trim()
   							,cour10b));
   					}catch(Exception sqle) { 
   						cell3 = new Cell(new Phrase(" ",cour10b));
   					}
   	   				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   	   				datatable.addCell(cell3);



   	   				
			   		// Offset and padding are set before fitsPage so that the check measures the
			   		// table as it will be laid out.
			   		datatable.setOffset(w_ofset);
			   		datatable.setCellpadding(5);
   	   				
				   // When the row would overflow, a new page is started and the heading repeated
				   // before the row is added.
				   if ( !writer.fitsPage(datatable) ) {
		                document.newPage();
		                PageHead();
				   }
				   document.add(datatable);				   
   	   				
   	   			// Each row gets its own fresh table; that is what makes the per-row fit check and
   	   			// page break possible.
   	   			datatable = getTable();
		   		datatable.setOffset(-10);
   					
   				}                                       
   				
	

	              rs.close();
	              stmt.close();
		   		
		}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
	}

	/**
	 * Five equal columns, 20 percent each, spanning the full width with no borders; autofill
	 * completes a short row with empty cells.
	 */
	private static Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table( 5 );
		float headerwidths[] =  {20,20,20,20,20};
		
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
		datatable.setDefaultRowspan(1);	

		return datatable;
	}		

	/**
	 * One full-width column, placed using the configured logo offset unless a caller overrides it.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table( 1 );
		float headerwidths[] =  {100};
		
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
		datatable.setDefaultRowspan(1);	

		return datatable;
	}		

	
	
	/**
	 * Draws the heading block: org-unit name and print date, a spacer row, the centred title, two
	 * small blank lines, and the boxed column-heading row. Any exception, including a failed
	 * GetNazivOJ lookup, is printed and ends the heading early, so the rest of the heading is
	 * missing on that page.
	 */
	private static void PageHead(){

		try
		{
		   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		   BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
		   Font cour4u = new Font(wtimes, 4, Font.BOLD);
		   
		   Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		   Font cour10b = new Font(wtimes, 12, Font.BOLD);
		   Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
		   
		   Font times8 = new Font(wtimes, 8, Font.NORMAL );
		   Font times8b = new Font(wtimesb, 8, Font.BOLD );
		   
			Paragraph newLine = new Paragraph("\n", cour4u );
			newLine  = new Paragraph("\n", cour4u );

			Table tablenaslov = getTableNaslov();
			
			Cell cell = null;
			
						// podnaslov + datum
			
			cell = new Cell(new Phrase( GetNazivOJ(""+w_poduzece,w_trgovina), times8b ));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cell);
			// The single-column table puts the name and the date on two separate rows, name left
			// and date right.
			cell = new Cell(new Phrase( Fun.FormatDate(new Date(),dateFormat), times8 ));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
	        // At the top of the page: a negative offset there prints the title and the column heads over it.
	        tablenaslov.setOffset(0);
	        document.add(tablenaslov);
	        
	        
	        // One empty cell in the five-column table, padded by autofill, gives a blank spacer
	        // row.
	        tablenaslov = getTable();
			cell = new Cell(new Phrase( "", times8b ));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cell);
	        document.add(tablenaslov);

	        // naslov		        
	        tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase( " ", cour_naslov_b ));
			// Text passes through Fun.Convert before printing, like the other fixed labels here.
			cellnaslov = new Cell(new Phrase( Fun.Convert("Porez iz neto"), cour_naslov_b ));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
	        tablenaslov.setOffset(-10);
	        document.add(tablenaslov);


			
			// Both newLine objects are 4-point paragraphs, so these add a small gap rather than
			// full lines.
			document.add(newLine);
			document.add(newLine);

	        
	        //Cell layouts
	        Table zagtable = getTable();
	        // Only the heading row gets boxed cells; data rows keep the borderless default from
	        // getTable.
	        zagtable.setDefaultCellBorder(Rectangle.BOX );
			Cell cellz1 = new Cell(new Phrase( " ", cour10 ));
			Cell cellz2 = new Cell(new Phrase( " ", cour10 ));

			// The five headings follow the same order as the columns Report0 reads: sifpnetp,
			// odcifre, docifre, fixpnetp, pospnetp.
			cellz1 = new Cell(new Phrase( Fun.Convert("[ifra"), cour10b ));
			cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase( Fun.Convert("Od iznosa"), cour10b ));
			cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz2);

			cellz2 = new Cell(new Phrase( Fun.Convert("Do iznosa"), cour10b ));
			cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz2);

			cellz1 = new Cell(new Phrase( Fun.Convert("Fiksni iznos"), cour10b ));
			cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz1 = new Cell(new Phrase( Fun.Convert("Postotak"), cour10b ));
			cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

	        document.add(zagtable );
	        
		}catch(Exception e) {
			e.printStackTrace();
		}
	
	}


	/**
	 * Returns the trimmed nazorgj of the first torgjed row at level 10 that matches the company
	 * and org-unit ids, or "" when no row matches. Both ids are trimmed and parsed as long, so
	 * non-numeric text, such as an empty string, or a null con ends in BMException. For example,
	 * ("1", "12") binds 1 and 12.
	 */
	public static String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";

		try {
			// a null key never matches a row
			if (poduzece == null || oj == null) {
				// Returns "" without querying the database.
				return naziv;
			}

			String sql = "select nazorgj " + 
					"  from torgjed " + 
					" where        poduzece = ?" +
					"   and nivoorg  = 10"+
					"   and siforgj  = ?";
			PreparedStatement stmt_read = Od05p01_5.con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			return naziv;
		}
		catch(Exception sqle) { 
			// Every failure, including a parse error, is printed and then rethrown as BMException
			// carrying only the message.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
}
