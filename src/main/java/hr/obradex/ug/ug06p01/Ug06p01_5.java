/*
 * Builds a PDF list of every row in tnaknad_ug and hands the finished file's path to Fun.run. main
 * reads positional arguments and IniXml settings into static fields, creates a temporary PDF in
 * pdfDirectory and opens the shared document and writer. Report0 then opens the shared connection,
 * which PageHead needs for its GetNazivOJ lookup. Report0 adds each row as its own five-column
 * table and calls PageHead on the first page and whenever a row no longer fits. main closes the
 * document before the connection, so Fun.run only gets a complete file.
 */
package hr.obradex.ug.ug06p01;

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
import java.text.DecimalFormat;
import java.util.Date;

/*Naknade*/ 
public class Ug06p01_5 {
	
	/**
	 * Shared by main, Report0 and PageHead; main opens and closes the document, and the other two
	 * only add to it while it is open.
	 */
	static Document document = null;
	static PdfWriter writer;
	public static String databaseDirectory ="";
    public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	public static String fontpathb = "";
	
	/**
	 * Filled from args[1] to args[8]; of these, only w_trgovina is read below, as the unit code
	 * for the page heading.
	 */
	public static String w_nivo = "0"; 
	public static String w_skladiste  = "0";
	public static String w_trgovina  = "0";
	public static String w_godina  = "0";
	public static String w_status  = "0";
	public static String w_operater  = "0";
	public static String w_temelj  = "0";
	public static String w_simboli  = "0";
	
	/**
	 * Parsed from the logoOfset setting; it is the starting offset of every one-column table made
	 * by getTableNaslov.
	 */
	public static float  F_logoOfset; 
	/**
	 * Opened in Report0, read by GetNazivOJ and closed in main.
	 */
	public static Connection con;
	/**
	 * Prefix of the temporary PDF name; createTempFile puts generated digits between it and
	 * ".pdf".
	 */
	public static String naziv_cjenika = "Naknade_";
	public static int w_poduzece  = 0;
    
	
	static String stdateFormat = "dd.MM.yyyy";
	/**
	 * Pattern for the date printed under the unit name in PageHead.
	 */
	static String dateFormat = "dd/MM/yyyy";
	
	
	public static void main(String[] args) {

		    // args[0] is the company number, parsed later inside the try; with fewer than nine
		    // arguments this throws ArrayIndexOutOfBoundsException, which nothing catches.
		    w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_temelj = args[7];
			w_simboli = args[8];

    try {  
	    	// A failure here is only printed, and the reads below go on with whatever
	    	// IniXml.opcije holds.
	    	IniXml.IniXml();
		    }catch(Exception ep){
			    ep.printStackTrace();
					}
    
   	    // Each key falls back to "N/A" when it is absent.
   	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
   	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
   	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
    	dbUser =  IniXml.opcije.get("dbUser", "N/A");
    	dbPassword =  IniXml.opcije.get("dbPassword", "N/A");

    	// Fallback name, used only if createTempFile fails; it is plain concatenation, so
    	// pdfDirectory must end with a separator.
    	sNameOfPdf = pdfDirectory  + naziv_cjenika +  ".pdf";

    	File pdffile3 = new File(pdfDirectory);
    	File pdffile1 = new File(naziv_cjenika);
        try {		
	  	      // A new uniquely named file is made in pdfDirectory on each run, so earlier reports
	  	      // are not overwritten.
	  	      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
    	      sNameOfPdf = pdffile1.getCanonicalPath();
        }catch(Exception sqle){
  	        sqle.printStackTrace();
  		    System.out.println(sqle.getMessage());
        } 	

		logoFile =  IniXml.opcije.get("logoFile", "N/A");
		logoX =  IniXml.opcije.get("logoX", "N/A");
		logoY =  IniXml.opcije.get("logoY", "N/A");
		logoposX =  IniXml.opcije.get("logoposX", "N/A");
		logoposY =  IniXml.opcije.get("logoposY", "N/A");
		logoOfset =  IniXml.opcije.get("logoOfset", "N/A");
		fontpath =  IniXml.opcije.get("fontpath", "N/A");
		fontpathb =  IniXml.opcije.get("fontpath", "N/A");
		// A missing logoOfset leaves "N/A" here, and the NumberFormatException ends main before
		// the try below, so no PDF content is written.
		F_logoOfset = Float.parseFloat(logoOfset);


try {
	w_poduzece = Integer.parseInt(args[0]);
	
	    // A4 with margins of 26 points left and right and 25 points top and bottom.
	    document = new Document(PageSize.A4, 26, 26, 25,25);
	    // The PDF stream goes to the temporary file chosen above.
	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    writer.setPageEvent(events);


	    // properties
	    document.addAuthor("Sample Soft d.o.o.");
	    document.addCreator("Od java ver. 1.04");
	    document.addSubject(Fun.Convert("[tampa naknada"));

	   
	     
	    // The document has to be open before Report0 and PageHead add anything to it.
	    document.open();

	    Report0();
	     
	     // Closing writes the finished PDF, so it must happen before Fun.run gets the path.
	     document.close();

		    try {
		    	con.close();
		    }catch(Exception sqle){
			    sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		    } 

		    String[] ppp = {sNameOfPdf};

	        Fun.run(ppp);

} catch (Exception e) {
    e.printStackTrace();
    // con may still be null here, for example when args[0] is not a number; the empty catch
    // absorbs the NullPointerException so the dialog still appears.
    try { con.close(); } catch (Exception ee) {}
    Fun.ErrDialog(null, e.getLocalizedMessage());
}
}

private static void Report0(){
	try { 
		    try {
	            String databaseDriverName = dbDriver;
			    // If the driver or the connection fails, the error is only printed and con stays
			    // as it was; the check below tries once more.
			    Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		      }catch(Exception sqle){
			    sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		      } 
		      
            // Cp1250 encoding with the font embedded; every data cell uses the 12-point bold font
            // below.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);
            
            
      // Opens the connection again only if the attempt inside the inner try failed; if it
      // fails here, the outer catch ends the report without writing any rows.
      if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        // Grouping in threes with two decimals, in the default locale's symbols, e.g. 1234567.5
        // becomes 1,234,567.50 with English symbols.
        DecimalFormat f_iznos = new DecimalFormat("######,##0.00"); 
        
        String sql =  " select " + 
                 "   sifnak " + 
                 " , naznak " + 
                 " , maxiznos" +
                 " , ulpros" +
                 " , ulpor" +  
                 "   from tnaknad_ug " +
                 " order by sifnak";

        
	        Statement stmt = con.createStatement();
	        ResultSet rs = stmt.executeQuery(sql);
	        
     	   // The heading is drawn before the first row, so an empty table still gives one page
     	   // holding only the heading.
     	   PageHead();
     	   Table datatable = getTable();
    	   Cell cell1 = new Cell(new Phrase(" ", cour10));
    	   Cell cell2 = new Cell(new Phrase(" ", cour10));
    	   Cell cell3 = new Cell(new Phrase(" ", cour10));
   		   // This negative offset is set on every row table, pulling each row up against the one
   		   // above it.
   		   float w_ofset = -15; 
	       while ( rs.next() ) {	
	    	   
	    	   // A null column makes trim throw, and the catch leaves a blank cell instead of
	    	   // stopping the report.
	    	   try {
	    		  cell1 = new Cell(new Phrase((rs.getString("sifnak")).trim(), cour10b)); 
	    	   }catch (Exception sqle) {
				  cell1 = new Cell(new Phrase(" ", cour10b));
	    	   }
	    	   cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		       datatable.addCell(cell1);

	    	   try {
	    		   cell2 = new Cell(new Phrase((rs.getString("naznak")).trim(), cour10b)); 
	    	   }catch (Exception sqle) {
				  cell2 = new Cell(new Phrase(" ", cour10b));
	    	   }
	    	   cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
		       datatable.addCell(cell2);
				
		       // getDouble returns 0 for SQL NULL, so an empty amount prints as 0.00 rather than a
		       // blank cell.
		       try {
		    	   cell3 = new Cell(new Phrase(f_iznos.format(rs.getDouble("maxiznos")), cour10b)); 
		       }catch (Exception sqle) {
		    	   cell3 = new Cell(new Phrase(" ", cour10b));
		       }
		       cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		       datatable.addCell(cell3);

		       try {
		    	   cell3 = new Cell(new Phrase((rs.getString("ulpros")).trim(), cour10b)); 
		       }catch (Exception sqle) {
		    	   cell3 = new Cell(new Phrase(" ", cour10b));
		       }
		       cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		       datatable.addCell(cell3);

		       try {
		    	   cell3 = new Cell(new Phrase((rs.getString("ulpor")).trim(), cour10b)); 
		       }catch (Exception sqle) {
		    	   cell3 = new Cell(new Phrase(" ", cour10b));
		       }
		       cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		       datatable.addCell(cell3);
				
	    	   datatable.setOffset(w_ofset);
	    	   datatable.setCellpadding(5);
	    	    // Each row is a separate table, so this page-fit test runs row by row; the heading
	    	    // is repeated before the first row on each new page.
	    	    if (!writer.fitsPage(datatable)) {  
	    	    	document.newPage();
	    	    	PageHead();
	    	    }
				document.add(datatable);
    	   	    datatable  = getTable();
    	   	    datatable.setOffset(-10);
				
	       }

	        
	        // Only reached on success; any exception goes to the catch without closing these.
	        rs.close();
    		stmt.close();

	      }catch (Exception e) {
	          e.printStackTrace();
	          throw new RuntimeException(e);
	      }

}
	  
/**
 * The five columns must match the five cells that Report0 adds per row and PageHead adds for the
 * column heads; auto-fill completes a short row with empty cells.
 */
private static Table getTable() throws BadElementException, DocumentException{
    //create a table with 5 columns
    Table datatable = new Table(5);
    // Padding in Cells
    datatable.setPadding(1);
    // Spacing betwwen Cells
    datatable.setSpacing(0);
    float[] headerwidths = {15, 40,15,20,20 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

/**
 * One column, so each cell added becomes its own row.
 */
private static Table getTableNaslov() throws BadElementException, DocumentException{
    //create a table with 1 column
    Table datatable = new Table(1);
    // Padding in Cells
    datatable.setPadding(1);
    // Spacing betwwen Cells
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
/* Naslov2 */
	  private static void PageHead(){
		   try { 

	            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	            com.lowagie.text.Font cour4u = new com.lowagie.text.Font(wtimes, 4, Font.BOLD);
	            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	            Font cour10b = new Font(wtimes, 12, Font.BOLD);
	         
	            com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 14, Font.BOLD);
	            com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes, 8, Font.NORMAL);
	            com.lowagie.text.Font times8b = new com.lowagie.text.Font(wtimesb, 8, Font.NORMAL | Font.BOLD);
					
				// A 4-point line, used twice below as a small vertical gap before the column
				// heads.
				Paragraph newLine = new Paragraph("\n", cour4u);
				newLine = new Paragraph("\n", cour4u);
	    	    Table tablenaslov = getTableNaslov();
	    	    Cell cell = null;
	    	    // Looks up the name for company w_poduzece and unit w_trgovina; if it throws, the
	    	    // catch at the end skips the rest of the heading.
	    	    cell = new Cell(new Phrase((GetNazivOJ(String.valueOf(w_poduzece), w_trgovina)), times8b));
    	 	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	 	    tablenaslov.addCell(cell);
    	 	    // In this one-column table the date goes on its own row, under the name and
    	 	    // right-aligned.
    	 	    cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
    	 	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	 	    tablenaslov.addCell(cell);
	    	    
		 	    // At the top of the page: a negative offset there prints the title and the column heads over it.
		 	    tablenaslov.setOffset(0);
	    	    document.add(tablenaslov);
	    	    
	    	    tablenaslov = getTable();
 	    	    // A single empty cell; auto-fill completes the five-column row, giving a blank
 	    	    // spacer line.
 	    	    cell = new Cell(new Phrase("", times8b));
	 	 	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 	 	    tablenaslov.addCell(cell);
	    	    document.add(tablenaslov);

	    	    
	    	    
	    	    tablenaslov = getTableNaslov();

	            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
	            cellnaslov = new Cell(new Phrase(Fun.Convert("Naknade"), cour_naslov_b));
	    	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	    tablenaslov.addCell(cellnaslov);

	    	    // Pulls the title up toward the spacer row above it.
	    	    tablenaslov.setOffset(-10);
	    	    document.add(tablenaslov);
	    	    
	    	    document.add(newLine);
	    	    document.add(newLine);

	    	   
	    	    Table zagtable = getTable();
	    	    // Only the column-head cells get box borders; row tables keep NO_BORDER from
	    	    // getTable.
	    	    zagtable.setDefaultCellBorder(Rectangle.BOX);
	    	    Cell cellz1 = new Cell(new Phrase(" ", cour10));
	    	    Cell cellz2 = new Cell(new Phrase(" ", cour10));

	    	    // The order of these cells must match the column order that Report0 writes per
	    	    // row.
	    	    cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
	    	    cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    zagtable.addCell(cellz1);
	    	    cellz2 = new Cell(new Phrase(Fun.Convert("Naziv naknade"), cour10b));
	    	    cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	    zagtable.addCell(cellz2);
	    	    cellz1 = new Cell(new Phrase(Fun.Convert("Max. iznos"), cour10b));
	    	    cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    zagtable.addCell(cellz1);
	    	    
	    	    cellz1 = new Cell(new Phrase(Fun.Convert("Ulazi u prosjek"), cour10b));
	    	    cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    zagtable.addCell(cellz1);

	    	    cellz1 = new Cell(new Phrase(Fun.Convert("Ulazi u porez"), cour10b));
	    	    cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    zagtable.addCell(cellz1);
	    	    document.add(zagtable);
				
			  }catch (Exception e) {
					e.printStackTrace();
			  }

	}
	  
   /**
    * Returns the trimmed nazorgj of the first torgjed row at level 10 for the given company and
    * unit, or "" when no row matches.
    */
   public static String GetNazivOJ(String poduzece, String oj) throws BMException{
	        String naziv = "";
	        try {
	            String sql = "select nazorgj " +
	                  "   from torgjed " +
                      " where " +  
	                  "        poduzece = ?" + 
	                  "   and nivoorg  = 10" + 
	                  "   and siforgj  = ?";
                // Both keys are bound as string parameters, so the company number is passed as
                // text.
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, poduzece);
                stmt_read.setString(2, oj);
                ResultSet rs = stmt_read.executeQuery();

                if (rs.next()) {
        	        naziv = (Fun.myGetString(rs, "nazorgj")).trim();
                }
                else{
                	naziv = "";
                }
                rs.close();
	    	       stmt_read.close();

	        	    return naziv;
				}catch (Exception sqle) {
					sqle.printStackTrace();
				    System.out.println(sqle.getMessage());

					// Any failure becomes a BMException carrying the original message; the
					// statement is not closed on this path.
					throw new BMException(sqle.getMessage());
				}
		}

}
