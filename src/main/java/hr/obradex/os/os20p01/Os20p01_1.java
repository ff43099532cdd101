/*
 * Builds an A4 PDF list of `tosa` rows for one company and a `sifosa` range, then hands the
 * finished file to `Fun.run`. `main` reads the arguments and the `IniXml` options into fields,
 * creates a uniquely named PDF file, opens the static `document`/`writer` pair, calls `Report0`,
 * closes the document and the connection, and passes the file path on. `Report0` opens the
 * connection, draws the logo, queries the rows and writes each as its own one-row table, followed
 * by a signature block. `PageHead` writes the title and column header at the top of every page.
 * `getTable` and `getTableNaslov` supply the shared table layouts. The fields set in `main` (font
 * path, logo options, `F_logoOfset`) must be filled and the document opened before `Report0` or
 * `PageHead` run.
 */
package hr.obradex.os.os20p01;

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

/**
 * `main` is an instance method, so a caller must create an instance and call it with at least ten
 * arguments, because `Report0` reads `args[0]` through `args[9]`.
 */
public class Os20p01_1 {

    /**
     * Static, so all instances share them: `main` creates both and `Report0`/`PageHead` add
     * content through them.
     */
    static Document document = null;
    static PdfWriter writer;
	public String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory ="";
	public  String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = ""; 
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Numeric form of `logoOfset`, used as the title table's offset so that the first page's title
	 * sits below the logo.
	 */
	public float F_logoOfset=0;
	public Connection con; 	
	public String naziv_liste="Popisna lista OS_a na dan";
    public String w_poduzece  ="0"; 
    public String w_nivo      ="0"; 
    public String w_skladiste =  "0";
    public String w_trgovina  =  "0";
    public String w_godina    =  "0";
    public String w_status    =  "0";
    public String w_operater  =  "0";
    public int brojac_banka=0;
    /**
     * True until the first `PageHead` call, which keeps the configured logo offset and then clears
     * this flag.
     */
    private boolean prvi_prolaz=true;
    /**
     * When "1", every page's title keeps the logo offset; nothing in the shown code assigns it.
     */
    private String wskok="0";
    /**
     * Lower and upper `sifosa` bounds, taken from `args[8]` and `args[9]` and bound to an
     * inclusive `BETWEEN`.
     */
    private String wsifosaod="0";
    private String wsifosado="0";
    int w_godobr=0;
    int w_mjeobr=0;
    
	public void main(String[] args) {
	      // Only `args[0]`–`args[6]` are read here; `Report0` copies them again and also needs
	      // `args[7]`–`args[9]`.
	      w_poduzece = args[0];                                                                                                                                          
	      w_nivo     = args[1];                                                                                                                                          
	      w_skladiste = args[2];                                                                                                                                         
	      w_trgovina  = args[3];                                                                                                                                         
	      w_godina    = args[4];                                                                                                                                         
	      w_status    = args[5];                                                                                                                                         
	      w_operater  = args[6];                                                                                                                                         
		
		try {
			// A load failure is only printed, and execution continues with whatever `opcije` then
			// returns for each key.
			IniXml.IniXml(); 
		}catch (Exception ep) {
			   ep.printStackTrace();				
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // No separator is inserted, so `pdfDirectory` must end with one, e.g. "C:\pdf\" gives
        // "C:\pdf\Popisna lista OS_a na dan.pdf". This name is kept only if creating the temp file
        // below fails.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    	    
		   File pdfDir = new File(pdfDirectory);
		   File tempPdf    = new File(naziv_liste);
           try {
   		   // `createTempFile` inserts a unique part between the prefix and ".pdf` and creates the
   		   // empty file, so repeated runs write separate files; `PdfWriter` then fills it.
   		   tempPdf = File.createTempFile(naziv_liste,".pdf" , pdfDir);
  		   sNameOfPdf =  tempPdf.getCanonicalPath();
           }catch (Exception sqle) {
   		       sqle.printStackTrace();
               System.out.println(sqle.getMessage()); 
           }

		logoFile =  IniXml.opcije.get("logoFile", "N/A");
		logoX =  IniXml.opcije.get("logoX", "N/A");
		logoY =  IniXml.opcije.get("logoY", "N/A");
		logoposX =  IniXml.opcije.get("logoposX", "N/A");
		logoposY =  IniXml.opcije.get("logoposY", "N/A");
		logoposXr =  IniXml.opcije.get("logoposXr", "N/A");
		logoposYr =  IniXml.opcije.get("logoposYr", "N/A");
	    logoOfset =  IniXml.opcije.get("logoOfset", "N/A");
	    fontpath = IniXml.opcije.get("fontpath", "N/A");
        // `logoOfset` must be numeric. This parse is outside any try, so a value such as "N/A"
        // throws and ends `main` before any PDF is written.
        F_logoOfset = Float.parseFloat(logoOfset);
			
		
	   // printing with ITextPdf                                                                                                                                                                
	   try {      
		   // A4 with margins of 26 points left and right, and 25 points top and bottom.
		   document = new Document(PageSize.A4, 26, 26, 25, 25);
		   // The writer must be bound before `open`; `Report0` relies on it for `getDirectContent`
		   // and `fitsPage`.
		   writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));  
		   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		   writer.setPageEvent(events);
		   document.addAuthor("Example Software Ltd.");
		   document.addCreator("Os.java ver. 1.00");
		   document.addSubject("Popisna lista OS_a na dan");
		   document.open();                                                                                                                                                                      

		       
		   // Report0 opens the connection, so con is still null before this call. If the
		   // connection fails, Report0 throws and the PDF is not passed to Fun.run.
		   Report0(args);    
		    
		   // Closing finishes and flushes the PDF, so it has to happen before `Fun.run` opens the
		   // file.
		   document.close();      
		    
		   try {
			   
			   // Success path; the outer catch closes the connection on the failure path instead.
			   con.close();		   
		     
		   }catch (Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());	
		   }
		   String[] ppp = {sNameOfPdf};
		   // Only reached when `Report0` and `close` both succeed. `Fun.run` receives a
		   // one-element array holding the PDF path.
		   Fun.run(ppp);
		    
	   }catch(Exception e) {
		e.printStackTrace();
		// `con` is still null if the failure happened before `Report0` connected; the empty catch
		// absorbs the exception that call raises.
		try { con.close(); } catch (Exception e1) {}
	   }
		  
    } // end main                                                                                                                                                                              


	/**
	 * Writes the logo, the page header, one table per asset row and a closing signature block.
	 * Any exception is rethrown unchecked, so main does not pass a partly built document on.
	 */
	private void Report0(String[] args) {

	try {
		
	      w_poduzece = args[0];                                                                                                                                          
	      w_nivo     = args[1];                                                                                                                                          
	      w_skladiste = args[2];                                                                                                                                         
	      w_trgovina  = args[3];                                                                                                                                         
	      w_godina    = args[4];                                                                                                                                         
	      w_status    = args[5];                                                                                                                                         
	      w_operater  = args[6]; 
	      // Sort selector: "1" orders by `sifosa`; any other value, including an empty one, orders
	      // by `nazosa`.
	      String w_sort = args[7];
	      wsifosaod = args[8];                                                                                                                                       
	      wsifosado = args[9];                                                                                                                                    
	      // The `ORDER BY` text is always one of two fixed literals, so no argument text is
	      // concatenated into the SQL; the other inputs are bound as parameters.
	      String w_order_by = "";
	      if(w_sort.compareTo("1") == 0) {
	    	  w_order_by = " sifosa  ";
	      }else
	      {
	    	  w_order_by = " nazosa ";
	      }
	      
          String strsql = "";
          
          try  { 

              String databaseDriverName = dbDriver;      
              // The driver class name comes from the `dbDriver` option.
              Class.forName(databaseDriverName).newInstance();               
              // A failure is printed and leaves `con` null. The `prepareStatement` call below then
              // throws, and the outer catch turns that into a `RuntimeException`.
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

          }catch (Exception sqle) 
          { 
        	  sqle.printStackTrace();
        	  System.out.println(sqle.getMessage());
          }
          
          // Font loaded from `fontpath` with Cp1250 encoding and embedded in the PDF; every data
          // and signature cell uses it at 8 points.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          
          Font cour08 = new Font(wtimes, (float) 8.0, Font.NORMAL);
          PdfContentByte cb = writer.getDirectContent();
          
          // Fallback logo box and position, used for any value that fails to parse below.
          float logoWidth  =  100;
          float logoHeight =  50;

          float logoPosX   =  400;
          float logoPosY   =  790;
                   
          try {     
              // Parsed in order, and a failure stops the rest. For example, `logoX` "120" with
              // `logoY` "N/A" gives width 120, height 50 and position 400,790.
              logoWidth = Float.parseFloat(logoX);                                                                                                                                                                         
              logoHeight = Float.parseFloat(logoY);
              logoPosX = Float.parseFloat(logoposX);
              logoPosY = Float.parseFloat(logoposY);
          }catch(Exception e) { 
              e.printStackTrace();
          }
          // A missing or unreadable logo file throws here, which ends the whole report through the
          // outer catch.
          Image jpeg = Image.getInstance(logoFile);
          // Scales while keeping the aspect ratio within the box: a 400×100 image in a 100×50 box
          // becomes 100×25.
          jpeg.scaleToFit(logoWidth, logoHeight);                                                                                                             
          // The matrix scales the image to its fitted size and puts its lower-left corner at
          // (`logoPosX`, `logoPosY`) points from the page's bottom-left. It is drawn once, so only
          // the first page carries the logo.
          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

          // Filters one company, the inclusive code range and `vrpro` below 2; the three
          // placeholders are set in order just below.
          strsql = "select sifosa  ,        nazosa     ,        rj " 
           	     + "   from tosa  "
           	     + "  where poduzece  = ? "
        		 + "       and sifosa between ? and ? "
        		 + "       and vrpro  < 2 "
                 + "       order by  " + w_order_by;
                 
                 
     
      PreparedStatement    stmt = con.prepareStatement(strsql); 
      stmt.setString(1, w_poduzece);
      stmt.setString(2, wsifosaod);
      stmt.setString(3, wsifosado);
      ResultSet    rs = stmt.executeQuery();
      
      int w_sifosa = 0;
      String w_nazosa ="";
      int w_rj = 0;
      int brojac=0;
      
      // Header for the first page; this call uses up `prvi_prolaz`, so later headers lose the logo
      // offset.
      PageHead();
      
      Cell             cell = null;
      Table      datatable = null;
      
      // Each row becomes its own one-row table, so the page break can be decided row by row and a
      // row is never split.
      while (rs.next()){
    	  
          w_sifosa = Fun.myGetInt(rs,"sifosa");					
          w_nazosa = Fun.myGetString(rs,"nazosa");					
          w_rj = Fun.myGetInt(rs,"rj");					
                    
	      // Running row number starting at 1, counting printed rows and independent of `sifosa`.
	      brojac = brojac + 1;
	      datatable = getTable();
	      // The negative offset pulls each row table up against the previous one, so the rows read
	      // as a single list.
	      datatable.setOffset((float) -5.0);
  	      cell = new Cell(new Phrase(brojac + "", cour08));
   	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	      datatable.addCell(cell);
  
   	      cell = new Cell(new Phrase(w_rj + "", cour08));
   	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	      datatable.addCell(cell);
   	  
	      cell = new Cell(new Phrase(w_sifosa + "", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(w_nazosa.trim(), cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      datatable.addCell(cell);
	      
	      // The fifth column is a blank line for entering the count by hand.
	      cell = new Cell(new Phrase("____________________", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      
	      
	      // If the row does not fit in the space left (with a 15-point margin), a new page and a
	      // repeated header come first, so every page starts with a header.
	      if(!writer.fitsPage(datatable, 15)) 
	      {
	           document.newPage();	    
		       PageHead();		      
		       
	      }
	      document.add(datatable);	      
            
      } // rs.next
      
      // Signature block: one five-column table, offset 15 points below the last row.
      datatable = getTable();
      datatable.setOffset((float) 15.0);
	    
  	      // Each of its four rows has an empty cell spanning columns 1–3, a right-aligned label in
  	      // column 4 and a blank or line in column 5.
  	      cell = new Cell(new Phrase("", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      cell.setColspan(3);
  	      datatable.addCell(cell);
  	        
  	      cell = new Cell(new Phrase("Komisija za popis:", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	    
  	      cell = new Cell(new Phrase("", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      
      
  	      cell = new Cell(new Phrase("", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      cell.setColspan(3);
  	      datatable.addCell(cell);
  	        
  	      cell = new Cell(new Phrase("Predsjednik komisije", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	    
	      cell = new Cell(new Phrase("____________________", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      
    	  cell = new Cell(new Phrase("", cour08));
   	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan(3);
    	  datatable.addCell(cell);

  	      cell = new Cell(new Phrase("Član komisije", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      
  	     cell = new Cell(new Phrase("____________________", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      
    	  cell = new Cell(new Phrase("", cour08));
   	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan(3);
    	  datatable.addCell(cell);

  	      cell = new Cell(new Phrase("Član komisije", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      
  	     cell = new Cell(new Phrase("____________________", cour08));
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      // The same fit check moves the whole signature block to a new page, with a header,
	      // rather than splitting it.
	      if(!writer.fitsPage(datatable, 15)) 
	      {
	           document.newPage();	    		       
	           PageHead();
	      }
	      document.add(datatable);

      
      // Closed only on the success path; an exception above skips these calls.
      rs.close();
      stmt.close();

	 }catch(Exception e) {
		e.printStackTrace();
		// Rethrowing lets `main`'s catch run, so the document is not closed normally and `Fun.run`
		// is skipped.
		throw new RuntimeException(e);
	 }
	}// Report0
	
	private Table getTable() throws DocumentException 
    {                                                                                                                                                                               
        // Five columns: number, `rj`, `sifosa`, name, and the count line; the header, the data
        // rows and the signature block share this layout so that they line up.
        Table datatable = new Table(5);                                                                                                                                             
        datatable.setPadding(0);                                                                                                                                                    
        datatable.setSpacing((float) 2.5);                                                                                                                                          
        // Relative widths summing to 100, so for example the name column gets 60% of the table's
        // width.
        float[] headerwidths = {5,6,9,60,20};                                                                                                                                    
        datatable.setWidths(headerwidths);                                                                                                                                          
        // Width as a percentage of the usable page width; 105 makes the table slightly wider than
        // the space between the margins.
        datatable.setWidth(105);                                                                                                                                                   
        // Missing cells in a row are filled with empty ones, so short rows still span all five
        // columns.
        datatable.setAutoFillEmptyCells(true);                                                                                                                                      
        datatable.setBorderWidth(0);                                                                                                                                                
        // No borders by default; `PageHead` sets a bottom border on each header cell to draw the
        // rule under the header.
        datatable.setDefaultCellBorder(Table.NO_BORDER);                                                                                                                            
        datatable.setDefaultRowspan(1);
        
        return datatable;                                                                                                                                                           
    } 

	
	private Table getTableNaslov() throws DocumentException 
    {                                                                                                                                                                               
        Table datatable = new Table(1);                                                                                                                                             
        datatable.setPadding(1);                                                                                                                                                    
        datatable.setSpacing(0);                                                                                                                                          
        // This offset is the space above the title. On pages after the first, `PageHead` resets it
        // to 0 unless `wskok` is "1".
        datatable.setOffset(F_logoOfset);                                                                                                                                              
        float[] headerwidths = {100};                                                                                                                                    
        datatable.setWidths(headerwidths);                                                                                                                                          
        datatable.setWidth(100);                                                                                                                                                   
        datatable.setAutoFillEmptyCells(true);                                                                                                                                      
        datatable.setBorderWidth(0);                                                                                                                                                
        datatable.setDefaultCellBorder(Table.NO_BORDER);                                                                                                                            
        datatable.setDefaultRowspan(1);
        
        return datatable;                                                                                                                                                           
    } 

	
	private void PageHead() {
/*
		Rbr.      RJ       Šifra       Naziv OSa                              Broj komada 
		--------------------------------------------------------------------------------
		 123	   123	   123456      aaaaaaaaaaa bbbbbbbbbbb ccccccc        123456789 
*/
		 try{
		     // Rebuilt on every call; the title uses a 20-point bold version of the same font.
		     BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); 
		     Font cour08 = new Font(wtimes, (float) 8.0, Font.NORMAL);
		     Font cour_naslov_b = new Font(wtimes, (float) 20.0, Font.BOLD);
		     
		     Table tablenaslov = getTableNaslov();
		     
		     // The first call uses the configured logo offset. Later pages have no logo, so their
		     // title is pulled to the page's top (offset 0) unless wskok is "1". wskok starts at "0" and is never
		     // changed here.
		     if(prvi_prolaz == true  ||  wskok.equals("1")){  
		         prvi_prolaz=false;  
		     }else {
		    	 tablenaslov.setOffset(0);
		     }
		     // Fixed title text ending in an underscore line, left for the date to be written by
		     // hand.
		     Cell  cellnaslov = new Cell(new Phrase("Popisna lista OS-a na dan________", cour_naslov_b));
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	   	     tablenaslov.addCell(cellnaslov);
		     document.add(tablenaslov);
		     
		     Table zagtable2      = getTable();
		     zagtable2.setOffset(5);
		     Cell celz2 = null;

      	     // Header labels occupy the same five columns as the data rows.
      	     celz2 = new Cell(new Phrase("Rbr.", cour08));
      	     celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      	     celz2.setBorder(Rectangle.BOTTOM);
  	         zagtable2.addCell(celz2);
		       
      	     celz2 = new Cell(new Phrase(" RJ", cour08));
      	     celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      	     celz2.setBorder(Rectangle.BOTTOM);
  	         zagtable2.addCell(celz2);
		       
      	     celz2 = new Cell(new Phrase("Šifra", cour08));
      	     celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      	     celz2.setBorder(Rectangle.BOTTOM);
  	         zagtable2.addCell(celz2);
		       
      	     
      	     celz2 = new Cell(new Phrase("Naziv OSA", cour08));
    	     celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      	     celz2.setBorder(Rectangle.BOTTOM);
  	         zagtable2.addCell(celz2);
               
	         celz2 = new Cell(new Phrase("Broj komada", cour08));
   	         celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      	     celz2.setBorder(Rectangle.BOTTOM);
  	         zagtable2.addCell(celz2);
        
  	   	     // A blank row spanning all five columns adds space between the header and the first
  	   	     // data row.
  	   	     celz2 = new Cell(new Phrase(" ", cour08));
	         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	   	     celz2.setColspan(5);
  	   	     zagtable2.addCell(celz2);
  	   	     
		     
		     document.add(zagtable2); 

		    		     
		 }catch(Exception e) {
		    	// Exceptions are printed and swallowed, so a failed header leaves that page
		    	// without one while the report continues.
		    	e.printStackTrace();
		 }
		 
	} // PageHead
	
	
}
