/*
 * Builds an A4 PDF listing of the income and expense types (table tpir) for one company and year,
 * then passes the file path to Fun.run. main reads the arguments and ini options, creates a
 * uniquely named PDF in pdfDirectory, opens the document with page events and calls Report0.
 * Report0 opens the database connection in the field con, queries the rows and adds one
 * seven-column table per row, calling PageHead first and again whenever a row no longer fits the
 * page. The static document and writer fields are shared by main, Report0 and PageHead, so main
 * must set them before Report0 runs, and con must stay open until Report0 returns.
 */
package hr.obradex.ok.ok02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Ok02p01_5 {
	/**
	 * Static, so every instance shares one document and writer; a second report started while one
	 * is open would replace them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String helpDirectory="";      	
	public String databaseDirectory="";  	
	public String sNameOfPdf ="";  			
	public String acrobatpath ="";			
	public String pdfDirectory="";           
	public String dbDriver="";           	
	public String dbUrl="";           		
	public String dbUser="";             	
	public String dbPassword="";          	
	public String logoFile=""; 
	public String logoX=""; 
	public String logoY=""; 
	public String logoposX=""; 
	public String logoposY=""; 
	public String logoOfset=""; 
	public String fontpath=""; public float F_logoOfset;

	public Connection con;
	public String naziv_cjenika = "Vrste prihoda-rashoda"; // logicko ime dokumenta
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_where = "0";
	// pomocne globalne varijable
	public int w_sifval=0; public String w_kratval = ""; public String w_nazval = ""; public String w_drzava = ""; public int w_jedinica=0;
	public String w_pozdrav="";
	public String w_naztrg="";
	public String w_nazprom="";
	public String sql_where=""; 
	public int wbrojac=0; public int ppppp = 0; public int i=0;
	public double pom_calc = 0;
	
	/**
	 * An instance method, not a JVM entry point; args needs at least eight elements (company,
	 * level, warehouse, shop, year, status, operator, filter) or indexing throws before anything
	 * is written.
	 */
	public void main (String[] args) {
		
		w_poduzece = args[0];       
		w_nivo     = args[1];     
		w_skladiste= args[2];    
		w_trgovina = args[3];    
		w_godina   = args[4];      
		w_status   = args[5];      
		w_operater = args[6];
		sql_where  = args[7];
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");      
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");  
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");  
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");  
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");    
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");      	 
		dbUser=IniXml.opcije.get("dbUser", "N/A");       
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");  
		// Fallback name built from the trimmed year in args[4]; it is kept only if the temporary
		// file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1= new File(naziv_cjenika) ;
		try {
			// createTempFile inserts a generated number between the prefix and ".pdf", so repeated
			// runs in the same pdfDirectory never overwrite each other.
			pdffile1= File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf  = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile=IniXml.opcije.get("logoFile", "N/A");  
		logoX=IniXml.opcije.get("logoX", "N/A");  
		logoY=IniXml.opcije.get("logoY", "N/A");   
		logoposX=IniXml.opcije.get("logoposX", "N/A"); 
		logoposY=IniXml.opcije.get("logoposY", "N/A");
		logoOfset=IniXml.opcije.get("logoOfset", "N/A");  
		fontpath=IniXml.opcije.get("fontpath", "N/A"); 
		// With the option missing, the default "N/A" makes parseFloat throw NumberFormatException,
		// which nothing in main catches.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
			// Margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, 
					new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Ok java ver. 1.04");
			document.addSubject(Fun.Convert("Vrste prihoda i rashoda "));
			document.open();
			// Podaci
			Report0(args);

			document.close();
			try {
				// con is assigned only inside Report0; if the connection failed it is null and the
				// exception is caught and printed here.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String [] ppp  = {sNameOfPdf} ;
			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
		} // try definicija reporta 
	}

	private void Report0(String[] args) {

		try {

			// Repeats the argument parsing from main, and also stores args[7] in w_where, which
			// main kept in sql_where.
			w_poduzece = args[0];       
			w_nivo     = args[1];         
			w_skladiste= args[2];        
			w_trgovina = args[3];        
			w_godina   = args[4];          
			w_status   = args[5];         
			w_operater = args[6];          
			w_where    = args[7];   


			try { 
				String databaseDriverName = dbDriver;      
				// Loads the configured JDBC driver reflectively; a failure is only printed,
				// leaving con null so prepareStatement below throws and the outer catch ends the
				// report with no rows.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// odredjeni parametri za formiranje liste 
			//********************************************************************************
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes,10,Font.NORMAL);
			// Both filters are bound as strings from the arguments; ordering by columns 1 to 4
			// sorts by company, year, sifpir, then inpr.
			String sql =  
				"select   poduzece "+
				",   godina   " +
				",   sifpir   "+   
				",   inpr     "+  
	          	",   nazpir   "+  
	          	",   sifdje   "+  
	          	",   sifun1   "+  
	          	",   sifun2   "+  
	          	",   sifun3   "+  
	          	",   sifun4   "+   
	 		    "   from tpir " + 
				" where poduzece = ? "+
				"   and godina   = ? " + " order by 1,2,3,4" ;

			PreparedStatement  stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			ResultSet rs = stmt.executeQuery();
			// Heading for the first page; later headings are added only on page breaks inside the
			// loop.
			PageHead();
			while (rs.next()) {
				// Each row gets its own table, so fitsPage can test that single row before it is
				// placed.
				Table datatable = getTable();
				datatable.setOffset(-10);

				Cell cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifpir")+"  ",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpir").trim(),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// Only inpr equal to 1 is printed as PRIHOD; every other value falls into RASHOD.
				if (Fun.myGetInt(rs, "inpr") ==1 ) {
					cell = new Cell(new Phrase("PRIHOD",cour10));
				}
				else {
					cell = new Cell(new Phrase("RASHOD",cour10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifun1")+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifun2")+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifun3")+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifun4")+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				datatable.setOffset(1);  
				// If the row does not fit the space left, a new page starts and the title and
				// column headings repeat before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage(); PageHead(); }
				document.add(datatable);
			}
			rs.close();
			stmt.close();

						
		} // try definicija reporta 
		catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	// ***********************************************************************************
	// tabele datatable za bilo koji podatak koriste se za generiranje svake tabele 
	// definicija
	private Table getTable() throws BadElementException,DocumentException {
		// Relative widths sum to 100, so the name column takes 40 percent and each other column 10
		// percent; on A4 (595 points) minus 52 points of margins that is about 217 points for the
		// name.
		Table datatable = new Table(7);
			datatable.setPadding(0);
			datatable.setSpacing(2);
			float[] headerwidths = {
				10,        // 1 sifpir
				40,        // 2 nazpir
				10,		   // 3 vrsta
				10,		   // 4 sifun1
				10,		   // 5 sifun2
				10,		   // 6 sifun3
				10		   // 7 sifun4
			};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			// Missing cells in a row are filled with empty cells instead of leaving the row short.
			datatable.setAutoFillEmptyCells(true);		
			datatable.setBorderWidth(0);
	  	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    	datatable.setDefaultRowspan(1);     	
			return datatable;
	}
		
	/**
	 * One-column, full-width table for the report title, offset by the logoOfset option from the
	 * ini file.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException {
		Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset(F_logoOfset);
			float[] headerwidths = {
				100			// 1 naslov 
			};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);		
			datatable.setBorderWidth(0);
	  	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    	datatable.setDefaultRowspan(1);     	
			return datatable;
	}

	// zaglavlje naziva kolona
	private Table getTableZaglavlje1() throws BadElementException,DocumentException {
		// Uses the same seven widths as getTable so headings align with the data columns below
		// them.
		Table datatable = new Table(7);
			datatable.setPadding(0);
			datatable.setSpacing(2);
			float[] headerwidths = {
				10,        // 1 sifpir
				40,        // 2 nazpir
				10,		   // 3 vrsta
				10,		   // 4 sifun1
				10,		   // 5 sifun2
				10,		   // 6 sifun3
				10		   // 7 sifun4
			};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);		
			datatable.setBorderWidth(0.1f);
	  	    // Draws thin rules above and below the heading row only, with no side borders.
	  	    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);  	
			return datatable;
	}

	//***********************************************************************************
	// Zaglavljje    
	private void PageHead() {

		// ispisati zaglavlje
		try {  
		   // Loads the font again on every call, so each page break re-reads fontpath.
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   Font cour10b = new Font(wtimes,10,Font.BOLD);
		   Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
		   // naslovni red
		   Table tablenaslov = getTableNaslov() ;
		   Cell cellnaslov =new Cell(new Phrase("Vrste prihoda i rashoda"  ,cour_naslov_b));
		   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
		   tablenaslov.addCell(cellnaslov);
		   tablenaslov.setOffset(-10);
		   document.add(tablenaslov);
		   
		   // slijedi zaglavlje naziva kolona
		   Table zagtable1 = getTableZaglavlje1() ;
		   Cell cellz =new Cell(new Phrase(" " ,cour10b));
   		   cellz =new Cell(new Phrase(Fun.Convert("Šifra" )   ,cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   zagtable1.addCell(cellz);
		   cellz =new Cell(new Phrase("Naziv prihoda ili rashoda"  ,cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		   zagtable1.addCell(cellz);
		   cellz =new Cell(new Phrase("Oznaka " ,cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		   zagtable1.addCell(cellz);
		   // Spans the last four columns, so the heading row fills exactly 1 + 1 + 1 + 4 = 7
		   // columns.
		   cellz =new Cell(new Phrase("Šifra unosa tabele i polja" ,cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		   cellz.setColspan(4);
		   zagtable1.addCell(cellz);
		   zagtable1.setOffset(5);
		   document.add(zagtable1);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
