/*
 * Builds a PDF listing of currency rows from the tvalute table for one company and passes the
 * finished file path to Fun.run. main reads eight positional arguments and settings from IniXml,
 * creates a uniquely named temp PDF in the configured directory, and opens the shared static
 * document and writer with a page-event handler. It then calls Report0 and closes the document and
 * the connection. Report0 connects, queries the rows sorted by an ORDER BY clause that orderByList
 * has checked, and adds each row as its own six-column table. It calls PageHead first, and again
 * whenever a row would not fit on the page, while the event handler stamps a footer whose page
 * total is filled in at close.
 */
package hr.obradex.mpvp.vp01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

public class Vp01p01_4 {

	/**
	 * These are static and shared by main, Report0 and PageHead, and main sets them before Report0
	 * runs, so the helper methods depend on that order.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	public String databaseDirectory = "";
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
	public String potpisfontpath = "";
	/**
	 * Parsed once in main from logoOfset and used as the offset above the title table in
	 * getTableNaslov.
	 */
	public float F_logoOfset;
	
	/**
	 * Report0 opens this and main closes it after the document is closed; orderByList also queries
	 * through it, so it must be open before the SQL is built.
	 */
	public Connection con;
	
    public String naziv_cjenika = "Sp_valuta_01_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_orderby = "0";
	
	/**
	 * These hold the current row's values and are overwritten on each pass of the loop in Report0.
	 */
	public int w_sifval = 0;
    public String w_kratval = "";
    public String w_nazval = "";
    public String w_drzava = "";
    public int w_jedinica = 0;
    public String w_pozdrav = "";
    public String w_naztrg = "";
    public  String w_nazprom = "";
	
    public  int wbrojac = 0;
    public  int ppppp = 0;
    public  int i = 0;
    public  double pom_calc = 0;
	
	/**
	 * This is an instance method, not the static entry point, so a caller must construct the class
	 * first; args needs at least eight elements or the array access throws before anything else
	 * runs.
	 */
	public void main(String[] args)  {
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6]; 
		w_orderby = args[7];	
		
	    try { IniXml.IniXml(); }
		catch (Exception ep) {
		    ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");     
        dbUrl = IniXml.opcije.get("dbUrl","N/A");     
        dbUser = IniXml.opcije.get("dbUser","N/A"); 
        dbPassword = IniXml.opcije.get("dbPassword","N/A");   
        fontpath = IniXml.opcije.get("fontpath","N/A");   
        potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");   
	    // This name uses the year argument, but the temp file's canonical path replaces it when
	    // createTempFile succeeds; it is kept only on failure.
	    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";
	    File pdffile3  = new File( pdfDirectory ); 
		File pdffile1  = new File( naziv_cjenika );
		try{
		  // createTempFile inserts a unique part between the prefix and the suffix, so repeated
		  // runs do not overwrite each other's PDFs in pdfDirectory.
		  pdffile1  = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		  sNameOfPdf = pdffile1.getCanonicalPath();
		}catch (Exception sqle)  {		
		  sqle.printStackTrace();		
		  System.out.println(sqle.getMessage());			    
	    }
	    logoFile = IniXml.opcije.get("logoFile","N/A");
	    logoX = IniXml.opcije.get("logoX","N/A");
	    logoY = IniXml.opcije.get("logoY","N/A");
	    logoposX = IniXml.opcije.get("logoposX","N/A");
	    logoposY = IniXml.opcije.get("logoposY","N/A");
	    logoOfset = IniXml.opcije.get("logoOfset","N/A");
	    // This is outside any try block: if logoOfset is absent, the default "N/A" makes
	    // parseFloat throw NumberFormatException and main ends before a document is created.
	    F_logoOfset = Float.parseFloat(logoOfset);

	    try {
	    	document = new Document(PageSize.A4,  26, 26, 25, 25);
	         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	         // The events are registered before open so that onOpenDocument runs and creates the
	         // footer font and template that every onEndPage uses.
	         MyPageEvents event = new MyPageEvents();			
	         writer.setPageEvent(event);		
		     document.addAuthor("Example Soft d.o.o.");
		     document.addCreator("Mp/Vp.java ver. 1.04");
		     document.addSubject(Fun.Convert("Valute"));
	         document.open();
	         Report0(args);
	         // Closing fires onCloseDocument, which writes the page total, and finishes the file
	         // before it is handed to Fun.run below.
	         document.close();		
		    try  {
		     con.close(); 		
            }
		    catch (Exception sqle)  {
		      sqle.printStackTrace();					
		      System.out.println(sqle.getMessage());
	        }
			
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);			
			
	    }
		catch (Exception e) {
		      e.printStackTrace();
		}				
	
	} //**end main**//	
	
	
    /**
     * Re-reads the same eight arguments, connects, and writes the title, the header and one table
     * per row; any failure is wrapped in a RuntimeException, which main catches and prints,
     * skipping document.close and Fun.run.
     */
    private void Report0(String[] args) {
  	
	 try {		     
		   w_poduzece = args[0];
		   w_nivo = args[1];
		   w_skladiste = args[2];
		   w_trgovina = args[3];
		   w_godina = args[4];
		   w_status = args[5];
		   w_operater = args[6]; 
		   w_orderby = args[7];
		   
		   try  {
		    String databaseDriverName = dbDriver;
		    // A failed connection is only printed; con then stays null and its first use in
		    // orderByList throws, ending in the outer catch.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
		   }
		   catch (Exception sqle)  {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
	       }
		
		
		    // The third argument embeds the font in the PDF; Cp1250 is the Central European code
		    // page, which covers letters such as Š.
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			  	    
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);	
			
            // Only the sort clause is concatenated, after orderByList has checked each term; the
            // company code is bound as a parameter.
            String sql = "select * from tvalute where poduzece = ?" + 
			                        " order by " + orderByList(w_orderby);			
			PreparedStatement stmt = con.prepareStatement( sql );
			stmt.setString(1, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();
			
		    /*Glava*/
		    PageHead();
			
		    while (rs.next()) {
				 
				 w_sifval = myGetInt(rs, "sifval");
				 w_kratval = myGetString(rs, "kratval");
				 w_nazval = myGetString(rs, "nazval");
				 w_drzava = myGetString(rs, "drzava");
				 w_jedinica = myGetInt(rs, "jedinica");
				 w_pozdrav = myGetString(rs, "pozdrav");
				 
										
				/*Table data*/
				
					{				
						// Each row is a separate one-row table with the same widths as the header
						// table, so the columns line up and fitsPage can test a single row.
						Table datatable = getTable();
						datatable.setOffset(-10f);
						Cell cell = new Cell(new Phrase(w_sifval + "", cour10 ));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
							
						cell = new Cell(new Phrase(Fun.Convert(w_kratval.trim()), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
						
					    cell = new Cell(new Phrase(Fun.Convert(w_nazval.trim()), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(Fun.Convert(w_drzava.trim()), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(w_jedinica + "", cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(Fun.Convert(w_pozdrav.trim()), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
					 
                     // If the row would cross the bottom margin, a new page is started and the
                     // header is repeated before the row is added.
                     if (!writer.fitsPage(datatable)) {
						 document.newPage();
						 PageHead();
                     }	
                     
				     document.add(datatable);
				    
				}
				
	    } /*while*/
		
		rs.close();
		stmt.close();
		
	} /*Try*/
     catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
     }	
    } // Report0 end
	
    /***********************************************************************************/
    
    private String orderByList(String orderby) throws SQLException {
		// The condition 1 = 0 returns no rows but still carries column metadata, which builds a
		// lowercase whitelist of column names.
		Statement st = con.createStatement();
		ResultSet md = st.executeQuery("select * from tvalute where 1 = 0");
		ResultSetMetaData meta = md.getMetaData();
		Set<String> cols = new HashSet<String>();
		for (int c = 1; c <= meta.getColumnCount(); c++) {
			cols.add(meta.getColumnName(c).toLowerCase());
		}
		md.close();
		st.close();
		StringBuilder out = new StringBuilder();
		// Each comma-separated term must be a known column or a column number, optionally followed
		// by asc or desc; for example "Nazval DESC, 1" passes unchanged, "nazval desc nulls" has
		// three words and throws, and an empty string gives one empty term that matches neither
		// test and throws.
		for (String term : orderby.trim().split("\\s*,\\s*")) {
			String[] parts = term.trim().split("\\s+");
			boolean col = cols.contains(parts[0].toLowerCase()) || parts[0].matches("\\d+");
			boolean dir = parts.length == 1 || (parts.length == 2
					&& (parts[1].equalsIgnoreCase("asc") || parts[1].equalsIgnoreCase("desc")));
			if (!col || !dir) {
				throw new SQLException("Invalid order by: " + orderby);
			}
			if (out.length() > 0) { out.append(", "); }
			out.append(term.trim());
		}
		return out.toString();
	}
    
	private com.lowagie.text.Table getTable() throws BadElementException, DocumentException{
			
		// The six relative widths 8, 8, 32, 20, 8 and 24 sum to 100, and getTableZaglavlje1 uses
		// the same array, so the two must change together or the header and the rows drift apart.
		Table datatable = new Table(6/*ukupan broj kolona*/);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		
	    float[] headerwidths = {8 , 8 , 32 , 20 , 8 , 24};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100f);
	    datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0f);
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);	   
	
	    return datatable;
	}
	
	private com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException{
		
		// A single full-width, borderless column for the title, offset by the configured
		// logoOfset.
		Table datatable = new Table(1/*ukupan broj kolona*/);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);	 
		
		return datatable;
	}
	
	/*zaglavlje 1*/
	private com.lowagie.text.Table getTableZaglavlje1() throws BadElementException, DocumentException{
		
		// Same column layout as getTable, but with thin top and bottom borders on the table and on
		// each cell to set the header row apart from the data.
		Table datatable1 = new Table(6/*ukupan broj kolona*/);
		datatable1.setPadding(0);
		datatable1.setSpacing(6);
		
	    float[] headerwidths = {8 , 8 , 32 , 20 , 8 , 24};
	    datatable1.setWidths(headerwidths);
	    datatable1.setWidth(100f);
	    datatable1.setAutoFillEmptyCells(true); 
		datatable1.setBorderWidth(0.1f);
		datatable1.setBorder(Table.TOP | Table.BOTTOM);
	    datatable1.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
	 
	    return datatable1;
	}
	
	/**
	 * Draws the logo at an absolute position, then adds the title, spacing and column header as
	 * flowing content; errors are printed and swallowed, so a bad logo or font leaves parts of the
	 * header missing instead of stopping the report.
	 */
	private void PageHead(){
	
	try {
	  	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	  	    
	  	Font cour4u = new Font(wtimes, 4, Font.BOLD);
	  	Font cour10b = new Font(wtimes, 10, Font.BOLD);
	  	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
	  	    
	  	// A newline in a 4-point font gives a small vertical gap between blocks.
	  	Paragraph newLine = new Paragraph("\n", cour4u);
		newLine = new Paragraph("\n", cour4u);
		
	   {
		 PdfContentByte cb = writer.getDirectContent();
		 // These are defaults for the logo box and position in points, each replaced in turn, so
		 // if logoX parses but logoY is "N/A" the box is logoX wide and 50 high at 400, 790.
		 float a = 100.0f;
		 float b = 50.0f;
		 float x = 400;
		 float y = 790;
		 try {
		   a = Float.parseFloat(logoX);
		   b = Float.parseFloat(logoY);	
		   x = Float.parseFloat(logoposX);
		   y = Float.parseFloat(logoposY);	
		    }
		   catch (Exception e) { e.printStackTrace(); }
		  try {
		  Image jpeg = Image.getInstance(logoFile);
		 // scaleToFit keeps the aspect ratio within a by b, and the matrix below draws the image
		 // at that scaled size with its lower-left corner at x, y, outside the text flow.
		 jpeg.scaleToFit(a, b);
		 cb.addImage(jpeg,jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x , y );
		  }
		  catch (Exception e) { e.printStackTrace(); }
		   
	   }
		
	   {
		   Table tablenaslov = getTableNaslov();
		   Cell cellnaslov = new Cell(new Phrase(Fun.Convert("SPISAK VALUTA "), cour_naslov_b));
		   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		   tablenaslov.addCell(cellnaslov);
		 
		   document.add(tablenaslov);			  
		   document.add(newLine);
		   document.add(newLine);
	   }
		   
		   Table zagtable1 = getTableZaglavlje1();/*nazivi kolona*/			
		   Cell cellz = new Cell(new Phrase(" ",cour10b));

		   {
				cellz = new Cell(new Phrase(Fun.Convert("Šifra\nvalute".trim()), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable1.addCell(cellz);
			   
			  
				cellz = new Cell(new Phrase(Fun.Convert("Kratak\nnaziv".trim()), cour10b));				
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				
				zagtable1.addCell(cellz);
				
			   
			    cellz = new Cell(new Phrase(Fun.Convert("Naziv valute"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);			   
				
			    zagtable1.addCell(cellz);				
			   
			    cellz = new Cell(new Phrase(Fun.Convert("Država"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				
				zagtable1.addCell(cellz);		
			
			
			    cellz = new Cell(new Phrase(Fun.Convert("Paritet"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				
				zagtable1.addCell(cellz);
				
			
			    cellz = new Cell(new Phrase(Fun.Convert("Pozdrav"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				
				zagtable1.addCell(cellz);
				
		    }			
			
		   {
			   // The negative offset pulls the header closer to the spacing above it; the data
			   // rows use the same value.
			   zagtable1.setOffset(-10f);
			   document.add(zagtable1);
		   }
		   		
		   document.add(newLine);
		   document.add(newLine);
		
		
		}
		   catch (Exception e) {
		    e.printStackTrace();
		    }
	} //Head
	

	
	/**
	 * Footer handler; its template is a placeholder for the total page count, which is unknown
	 * until the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		  PdfContentByte cb;
		  PdfTemplate template;
		  BaseFont bf = null;
		
		  	public void onOpenDocument (PdfWriter writer, Document document) {
		    try {
		      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		      cb = writer.getDirectContent();
		      template = cb.createTemplate( 50, 50);
		    } catch (DocumentException de) {
		    } catch (IOException ioe) {
		    }
		  }
		
		  public void onEndPage (PdfWriter writer, Document document) {
		    cb.beginText();
		    String potpis = "Example Soft Systems";        
		    cb.setFontAndSize(bf, 4);		  
		  	// The 4-point text is centred on x 24, near the lower-left corner of the page.
		  	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);	  	
		    	    
		    int pageN = writer.getPageNumber();

		    String text = "Strana   "+ String.valueOf(pageN)+"  /  ";
		    cb.setFontAndSize(bf, 8);
		  
		  	// Right-aligned so the text ends at x 534, where the template is then placed, so the
		  	// total follows the slash; page 2 of 5 reads "Strana 2 / 5".
		  	cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
		  
		  	cb.endText();		
		  	// total page count is written into the template when the document closes
		  	cb.addTemplate(template,534,18);
		  	
		
		  }
		
		  public void onCloseDocument(PdfWriter writer, Document document) {
		    template.beginText();
		    template.setFontAndSize(bf, 8);
		    // At close the writer's counter is one past the last page, so subtracting one gives
		    // the total: with three pages it returns 4 and 3 is written.
		    template.showText(String.valueOf(writer.getPageNumber() - 1));
		    template.endText();
		  }
		
	} //MyPageEvent end
	
	
	/**
	 * Returns 0 both for SQL NULL and when the column cannot be read.
	 */
	protected int myGetInt(ResultSet oRs, String val) {
		int rs = 0;
		try  {
		  rs = oRs.getInt(val);
		  if (oRs.wasNull()) { rs = 0; }
		} 
		catch (Exception e) {	}	  
		
		return rs;
	} //end myGetInt
	

	/**
	 * Same pattern for doubles: NULL and read failures both give 0.
	 */
	protected double myGetDouble(ResultSet oRs, String val) {
		double rs = 0;
		try  {
		  rs = oRs.getDouble(val);
		  if (oRs.wasNull()) { rs = 0; }
		} 
		catch (Exception e) {	}	  
		
		return rs;
	} //end myGetDouble
	
	/**
	 * Returns "" for SQL NULL but null if getString throws, so the trim calls in Report0 depend on
	 * the column existing.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try  {
		  rs = oRs.getString(val);
		  if (oRs.wasNull()) { rs = ""; }
		} 
		catch (Exception e) {	}
		return rs;
	} //end myGetString
	
	
}
