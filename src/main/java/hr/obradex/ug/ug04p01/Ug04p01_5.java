/*
 * Builds a PDF list of job types (the tradmje_ug rows for one company, sorted by sifram) and then
 * opens the finished file with Fun.run. main reads the arguments and the IniXml settings into
 * static fields, creates the PDF file and calls Report0 between document.open and document.close.
 * Report0 opens the static connection con, which GetNazivOJ also uses, so that connection must
 * exist before PageHead runs. Each result row goes into its own three-column table from getTable.
 * If that table does not fit on the current page, a new page is started and PageHead repeats the
 * title and column heads on it.
 */
package hr.obradex.ug.ug04p01;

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

// Ispis liste vrsta posla

public class Ug04p01_5 {
	
	static Document 					document	= null;
	static PdfWriter 					writer;
	
    public static String 				databaseDirectory ="",sNameOfPdf="",acrobatpath="";
	public static String				pdfDirectory="";	
	public static String				dbDriver="",dbUrl="",dbUser="",dbPassword="";
	public static String				logoFile="",logoX="",logoY="",logoposX="",logoposY="",logoOfset="";
	public static String				fontpath="",fontpathb="";
	public static String w_nivo="0",w_skladiste="0",w_trgovina="0",w_godina="0",w_status="0",w_operater="0",w_temelj="0",w_simboli="0"; 
    public static float F_logoOfset;
	
	public static Connection 			con;
	public static String				naziv_cjenika="Vrste_posla_";
	public static int 					w_poduzece=0;
	
	 static String                   stdateFormat = "dd.MM.yyyy";
     static String                   dateFormat="dd/MM/yyyy";

	/**
	 * At least nine arguments are needed. args[1] to args[8] are read here outside any try, so
	 * fewer arguments throw before the report starts; args[0] is read later, inside the try, as
	 * the company number.
	 */
	public static void main(String[] args) {
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_temelj=args[7];
		w_simboli=args[8];

		try {
			IniXml.IniXml();
		}catch  (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		
		// This is only a fallback name, built by plain concatenation, so pdfDirectory must end
		// with a separator; it is replaced below when the temp file is created.
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

	    File pdfDir  = new File(pdfDirectory);        
		File pdfFile=	new File(naziv_cjenika);
	      
	      try {
	    	  // createTempFile adds generated characters between the "Vrste_posla_" prefix and
	    	  // ".pdf", so repeated runs never overwrite an earlier report; on failure sNameOfPdf
	    	  // keeps the fallback name.
	    	  pdfFile      = File.createTempFile(naziv_cjenika,".pdf",pdfDir);
	    	  sNameOfPdf=pdfFile.getCanonicalPath();
	      } catch (Exception sqle) {
	    	  sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	      }
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpath", "N/A");
        // This parse is outside any try, so logoOfset must be a number or main ends here with a
        // NumberFormatException.
        F_logoOfset=Float.parseFloat(logoOfset);    //  u FLOAT za upotrebu u PDF-u
		
		try {
			w_poduzece = Integer.parseInt(args[0]);	
			

			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			
			// The writer must be bound to the document and the page event set before open(), so
			// the event handler also sees the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa vrsta posla"));
			
			// Open the document.
			document.open();
			
			// Report
			Report0();
			
			// Close the document.
			document.close();

			  // The connection opened in Report0 is closed only after document.close() has flushed
			  // the whole PDF.
			  try {
				    con.close();
			   } catch (Exception sqle) {
				    sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			  }	
						
	    	  // The file is handed to Fun.run only when every step above succeeded; any failure
	    	  // jumps to the catch instead.
	    	  String[] cmd = new String[] { sNameOfPdf };
	    	  Fun.run(cmd);

		} catch (Exception e) {
			// Any failure, including the RuntimeException rethrown by Report0, closes the
			// connection (ignoring errors) and shows the message in a dialog.
			e.printStackTrace();
			try { con.close(); } catch (Exception ee) {}
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}

	/**
	 * Every exception inside is printed and rethrown as a RuntimeException, so main's catch
	 * reports it and no PDF is opened.
	 */
	@SuppressWarnings("deprecation")
	private static void Report0() {
		
		try {

		        try {
		         	 String databaseDriverName = dbDriver;
		         	 // Loads the JDBC driver class named in the settings so that DriverManager can
		         	 // resolve dbUrl.
		         	 Class.forName(databaseDriverName).newInstance();
		             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		        } catch (Exception sqle) {
		        	sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }
				
				// Cp1250 encoding with embedding on. The font named cour10b is actually 12 point
				// bold, and it is the one used for every data cell.
				BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
				Font cour10      = new Font(wtimes,10,Font.NORMAL);
				Font cour10b     = new Font(wtimes,12,Font.BOLD);

				// Opens a second connection only if the block above failed; this call is outside the
				// inner catch, so failure ends the report.
				if (con == null) con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
				// w_poduzece is an int, so only digits are concatenated into the query text.
				String sql = ( " select * from tradmje_ug"           +
							   " where        poduzece = " + w_poduzece +
							   " order by sifram  ");

				Statement         stmt  = con.createStatement();
				ResultSet         rs    = stmt.executeQuery(sql);	
						
				// Prints the headings on the first page; later pages get them from the fitsPage
				// check below.
				PageHead();
   		        Table datatable = getTable();
				
				Cell cell1 = new Cell(new Phrase(" ",cour10));
				Cell cell2 = new Cell(new Phrase(" ",cour10));
				Cell cell3 = new Cell(new Phrase(" ",cour10));
					// First row sits 5 points up (15 printed it over the one-line column heads); later
					// rows use -10 to close the gap under the previous table.
					float w_ofset =-5f;
						
					while (rs.next()==true){

						// A NULL column makes trim() throw a NullPointerException, so a missing
						// value prints as a blank cell instead of ending the report.
						try {
							cell1 = new Cell(new Phrase(rs.getString("sifram").trim(),cour10b));
						} catch (Exception  sqle) {
							cell1 = new Cell(new Phrase(" ",cour10b));
						}	
						cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell1);
					
						
						try {
							cell2 = new Cell(new Phrase(rs.getString("nazram").trim(),cour10b));
						} catch (Exception  sqle) {
							cell2 = new Cell(new Phrase(" ",cour10b));
						}	
						cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell2);
						
					    
						// BRBOD
						try {
							cell3 = new Cell(new Phrase(rs.getString("brbod").trim(),cour10b));
						} catch (Exception  sqle) {
							cell3 = new Cell(new Phrase(" ",cour10b));
						}	
						cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell3);
						
						// This runs after both getTable and the setOffset(-10) below, so every row
						// table is added with w_ofset, which the loop never changes.
						datatable.setOffset(w_ofset);
						
				       // provjeri prelazi li pocetak stupca na novu stranicu
				       if (writer.fitsPage(datatable) == false){
				       	  document.newPage();
				       	  PageHead();
				       } 
				       
				       //ispiši datatable na pdf
				       document.add(datatable);
				       // Each row gets a fresh table, so each row can be measured and placed on
				       // its own.
				       datatable =getTable();	
				       datatable.setOffset(-10);
				       	
					} // END read tabele
					rs.close();
					stmt.close();
				
		} catch (Exception  e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Used for both the data rows and the heading row, so headings and values share the same
	 * column widths.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(1);
		datatable.setSpacing(0);
			
		// The widths are relative: 15:40:10 out of 65 gives about 23%, 62% and 15% of the full
		// table width.
		float[] headerwidths = { 15, 40, 10};
		// percentage
		datatable.setWidths(headerwidths);
		
		datatable.setWidth(100);
		// With auto-fill on, columns left empty in a row are filled with empty cells when the
		// table is laid out.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);	    
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
    /**
     * A single full-width column moved by the configured logo offset; it carries the header line
     * and the title.
     */
    private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100};
		// percentage
		datatable.setWidths(headerwidths);
		
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);	    
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
    
    /**
     * Builds the page headings: company name and date, a spacer row, the centered title, two small
     * blank lines and the boxed column heads. Errors are printed and swallowed, so a page may lack
     * its headings while the report goes on.
     */
    @SuppressWarnings("deprecation")
	private static void PageHead() {
    	
    	try{
			        BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			        BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);

			        Font cour4u      = new Font(wtimes,4,Font.BOLD);
					Font cour10      = new Font(wtimes,10,Font.NORMAL);
					Font cour10b     = new Font(wtimes,12,Font.BOLD);
					Font cour_naslov_b  = new Font(wtimes,14,Font.BOLD);
					
					Font times8  = new Font(wtimes,8,Font.NORMAL);
					Font times8b = new Font(wtimesb,8,Font.BOLD);
		        	
		        	Paragraph newLine = new Paragraph("\n", cour4u);
		        	newLine = new Paragraph("\n", cour4u);
  		        	Table tablenaslov = getTableNaslov();

  		        	Cell cell =null;
  		        	 
  		        	// GetNazivOJ needs the connection opened in Report0 and returns an empty name
  		        	// when no unit matches.
  		        	cell = new Cell(new Phrase(GetNazivOJ(""+w_poduzece,w_trgovina),times8b));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov.addCell(cell);
						cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						tablenaslov.addCell(cell);
					// At the top of the page: a negative offset there prints the title and the column heads over it.
					tablenaslov.setOffset(0);
					document.add(tablenaslov);
                    tablenaslov = getTable();
					  
					  
					  
					 // A one-cell, otherwise empty row in a three-column table serves as vertical
					 // spacing.
					 cell = new Cell(new Phrase("",times8b));
					 
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov.addCell(cell);
					  document.add(tablenaslov);
					  
					  
					tablenaslov = getTableNaslov();
  		        Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
					cellnaslov = new Cell(new Phrase(Fun.Convert("Vrsta posla"),cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
				// A negative offset pulls the title 10 points up toward the spacer row.
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);

				// Each newLine is only 4 points high, which leaves a small gap between the title
				// and the column heads.
				document.add(newLine);
				document.add(newLine);

				// Same column layout as the data rows, but with BOX set as the default cell border
				// for this heading row.
				Table zagtable = getTable();
		        zagtable.setDefaultCellBorder(Cell.BOX);
 		       
		        Cell cellz1 = new Cell(new Phrase(" ",cour10));
		        Cell cellz2 = new Cell(new Phrase(" ",cour10));
 				
 				// sifra
 				cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));
 				cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
 				zagtable.addCell(cellz1);
 				// naziv
 				cellz2 = new Cell(new Phrase(Fun.Convert("Naziv vrste posla"),cour10b));
  				cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
 				zagtable.addCell(cellz2);
				cellz1 = new Cell(new Phrase(Fun.Convert("Broj bodova"),cour10b));
 				cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
 				zagtable.addCell(cellz1);
 				

				document.add(zagtable);
    		
    	} catch (Exception e) { 
    		    e.printStackTrace();	
		}
    }   
	
	/**
	 * Looks up the name of the organisational unit oj at level 10 for the given company, using a
	 * parameterized query on the shared connection. Any error is printed and rethrown as a
	 * BMException carrying the same message.
	 */
	public static String GetNazivOJ(String poduzece, String oj) throws hr.obradex.util.BMException {
		String naziv="";
		try {
		String sql = (
			 "select nazorgj " +
			 "  from torgjed  "   +
			 "where        poduzece = ?" +
			 "   and nivoorg  = 10"   +
			 "   and siforgj  = ?"
		);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, poduzece);
		stmt_read.setString(2, oj);
		ResultSet rs = stmt_read.executeQuery();
		
		// Only the first matching row is used; with no match the name stays empty.
		if (rs.next() == true) {
			naziv = Fun.myGetString(rs, "nazorgj").trim();
		} else {
			naziv ="";
		}

		rs.close();
		stmt_read.close();

		}catch (Exception sqle) {
            sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new hr.obradex.util.BMException(sqle.getMessage());
	        }
		return naziv;
	}



}
