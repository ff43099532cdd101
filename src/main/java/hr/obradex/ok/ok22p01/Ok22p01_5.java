/*
 * Builds a PDF list of tax groups for one company, which is passed as the first command-line
 * argument, using settings read from an XML ini file. The constructor loads the settings, creates
 * a uniquely named PDF file in the configured directory and opens an A4 iText document. It then
 * calls Report0, closes the document and the connection, and passes the file path to Fun.run.
 * Report0 queries tporgru joined four times to tporez and writes each group as a run of small
 * four-column tables: one for the first tax slot and one more for each further slot above zero.
 * The fields document, writer and con are shared state. PageHead and Report0 write into the
 * document only between open and close in the constructor, and PageHead repeats the title and
 * column header at the start and whenever a table does not fit the current page.
 */
package hr.obradex.ok.ok22p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Ok22p01_5 {

	/**
	 * The iText document and its writer are created in the constructor and used by Report0 and
	 * PageHead, which must only add content while the document is open.
	 */
	Document document =null; 
	PdfWriter writer;  

	/**
	 * Each string setting starts empty and is filled from IniXml.opcije in the constructor, where
	 * a missing key yields the literal "N/A".
	 */
	public String databaseDirectory ="";    
	public String sNameOfPdf ="";    
	public String acrobatpath ="";    
	public String pdfDirectory ="";    
	public String dbDriver ="";    
	public String dbUrl ="";    
	public String dbUser ="";    
	public String dbPassword ="";    
	public String fontpath ="";    
	public String fontpathb ="";    
	public String potpisfontpath ="";    
	public String logoFile ="";    
	public String logoX ="";    
	public String logoY ="";    
	public String logoposX ="";    
	public String logoposY ="";    
	public String logoOfset ="";    
	/**
	 * Parsed from logoOfset in the constructor and applied as the offset of the title table in
	 * getTableNaslov.
	 */
	public float F_logoOfset;  
	
    /**
     * Opened in Report0 and closed in the constructor after the document is closed; it stays null
     * if no connection could be made, and the close call then throws and is caught there.
     */
    public Connection con;  
    
    /**
     * Prefix of the generated PDF file name; createTempFile adds a unique part, so a new run does
     * not overwrite an earlier file.
     */
    public String naziv_cjenika = "Porezne_grupe_";
    
	public int w_sifpor = 0;
	
	public String   w_datum="";
	
	/**
	 * Company code taken from args[0]; it is the only value bound into the query in Report0.
	 */
	public String  w_poduzece = "";
	
    /**
     * Runs the whole report as a side effect of construction: settings, output file, document
     * setup, Report0, closing, and passing the file on. Most failures are printed and swallowed,
     * but a missing args[0] or a non-numeric logoOfset throws out of the constructor before the
     * document is created.
     */
    public Ok22p01_5( String[] args){
    	
    	  //*************************************************************
    	  //** iniciranje parametara, konektora, .ini file-ova ...
    	  //************************************************************

		try {
			 // If reading fails, the trace is printed and the lookups below still run against
			 // whatever IniXml.opcije holds.
			 IniXml.IniXml() ;		// ocita IniXml iz xml tipa .ini file
		} catch (Exception ep) {
			ep.printStackTrace();
		}

    	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");

    	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");     // direktorij gdje se nalazi generirani pdf
    	
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");    

    	dbDriver=IniXml.opcije.get("dbDriver","N/A"); // driver za rad sa bazom
		dbUrl=IniXml.opcije.get("dbUrl","N/A");       // url konekcija za bazu 
		dbUser=IniXml.opcije.get("dbUser","N/A");     // user za spajanje na server
		dbPassword=IniXml.opcije.get("dbPassword","N/A"); // password  za spajanje na server 

		fontpath=IniXml.opcije.get("fontpath","N/A");   // .tff fontovi za pisanje PDF dokumenta
		fontpathb=IniXml.opcije.get("fontpathb","N/A");
		potpisfontpath=IniXml.opcije.get("potpisfontpath","N/A");

		// Fallback name, kept only when the temp file creation below fails; it has no unique part,
		// so it is the same path on every run.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";  
		
    	File pdffile3 = new File(pdfDirectory);
    	File pdffile1 = new File(naziv_cjenika);

    	try {
			
    		// Creates an empty file in pdfDirectory named Porezne_grupe_, then a generated unique
    		// part, then .pdf; the writer later opens this same path.
    		pdffile1 = File.createTempFile(
    				naziv_cjenika,
    				   ".pdf",
    				   pdffile3);	
    		sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) 
		{  sqle.printStackTrace();
		   System.out.println( sqle.getMessage()); 
		} 

	
  		// With no argument this throws ArrayIndexOutOfBoundsException out of the constructor; trim
  		// drops surrounding spaces so the value compares exactly with tporgru.poduzece.
  		w_poduzece=args[0].trim();     

    		
    		
    		   // podaci od logo-a
    		   logoFile=IniXml.opcije.get("logoFile","N/A");    
    		   logoX=IniXml.opcije.get("logoX","N/A");          
    		   logoY=IniXml.opcije.get("logoY","N/A");         
    		   logoposX=IniXml.opcije.get("logoposX","N/A");     
    		   logoposY=IniXml.opcije.get("logoposY","N/A");    
    		   logoOfset=IniXml.opcije.get("logoOfset","N/A");  
    		   // This is not inside a try, so the "N/A" default for a missing logoOfset key makes
    		   // parseFloat throw NumberFormatException and the constructor stops here.
    		   F_logoOfset = Float.parseFloat(logoOfset);

    		  
    	
    	try {
    		
                // A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
                document = new Document(PageSize.A4,26,26,25,25);
                
    			writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));  
    					
    			// The page event handler is registered before open() so it is in place from the
    			// first page.
    			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                writer.setPageEvent(events);
       
                document.addAuthor("Example Company");
                document.addCreator("Mp/Vp.java ver. 1.04");
                document.addSubject(Fun.Convert("[tampa poreznih grupa"));
                document.open();
                
	          		 // All content is added here; Report0 catches its own exceptions, so the
	          		 // document is still closed and a partial PDF is still produced.
	          		 Report0();	   
             
	          
                // Closing writes out the finished PDF to sNameOfPdf; it has to happen before the
                // path is handed to Fun.run.
                document.close();
                
            	try {
					// con is null if both connection attempts in Report0 failed; the resulting
					// exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage()); 
		       }
	            
        	
        		  // Fun.run receives the finished file path as its single argument.
        		  String ppp[] = new String[1];
        		  ppp[0] = sNameOfPdf;
        		  Fun.run(ppp);
                
    		} catch (Exception e) {
    			// Exceptions from creating the writer or opening the document land here, and then
    			// neither Report0 nor Fun.run runs.
    			e.printStackTrace();
    		}

    		    
    }   // end of constructor 
    
    /**
     * Connects to the database, runs the tax group query for w_poduzece and adds one block of
     * tables per group, calling PageHead first and after every page break it forces. Any exception
     * stops the remaining rows, but the document is left open for the constructor to close.
     */
    private void Report0() {
    	
        try {  

		    String databaseDriverName = dbDriver; 
	        try {

	            // Loading the driver class by name lets DriverManager find it; a failure here is
	            // only printed, and the second connect below decides whether the report gets data.
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			  } catch (Exception sqle) {
				  sqle.printStackTrace();
				  System.out.println( sqle.getMessage()); 
			  }
	        
	        // The TrueType font from fontpath is embedded with the CP1250 encoding so Central
	        // European letters in names print correctly.
	        BaseFont wtimes =  BaseFont.createFont(fontpath,
                     BaseFont.CP1250, true);
	        
            Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);
            // Despite its name, cour10b is 12 point and is the font used for every data cell;
            // cour10 only serves the placeholder for the first cell.
            Font cour10b = new Font(wtimes, 12.0f, Font.NORMAL);
	        
      
          // This closes any connection from the block above and opens a new one. If it fails,
          // control goes to the outer catch and no data rows are written, though the document is
          // still closed.
          if (con != null) con.close();
          con =   DriverManager.getConnection(  dbUrl, dbUser, dbPassword);
          String  sql = "";
          // Each of the four tax slots porez1 to porez4 is left-joined to tporez for the same
          // company to fetch its name, so a slot without a matching tax still returns the group
          // row, with a null name.
          sql = "select t1.sifpor,        " +
  		        "t1.nazpor,        " +
  		        "t1.porez1,        " +

                "t2.nazpor as nazpor1,        " +
                "t1.porez2,        " +

                "t3.nazpor as nazpor2,        " +
                "t1.porez3,        " +

                "t4.nazpor as nazpor3,        " +
                "t1.porez4  ,       " +

                "t5.nazpor as nazpor4   " +
        		"from tporgru t1   " +
                "left join tporez t2 on                 " +
        		"t1.poduzece = t2.poduzece   " +
        		"and t1.porez1   = t2.sifpor      " +

        		"left join tporez t3 on                 " +
        		"t1.poduzece = t3.poduzece   " +
        		"and t1.porez2   = t3.sifpor      " +

        		"left join tporez t4 on                 " +
        		"t1.poduzece = t4.poduzece   " +
        		"and t1.porez3   = t4.sifpor      " +

                "left join tporez t5 on                 " +
    			"t1.poduzece = t5.poduzece   " +
        		"and t1.porez4   = t5.sifpor      " +

        		"where  t1.poduzece      = ?";

          // Orders by the first column, sifpor, so groups appear in code order.
          sql = sql + " order by 1";
          PreparedStatement stmt = con.prepareStatement(sql);
          stmt.setString(1, w_poduzece);
          ResultSet rs = stmt.executeQuery();
           
    		
          // prvo zaglavlje 
          PageHead();
          
          // Each group yields a first four-column row and then up to three extra rows, one for
          // each further tax slot above zero.
          while (rs.next()) { 
        	  
        	  Table datatable = getTable();
        	  
                Cell cell = new Cell(new Phrase(" ", cour10));
                // A null column makes trim() throw; the catch turns that into a blank cell, so
                // missing values print as empty instead of ending the report.
                try{
             	    cell = new Cell(new Phrase( rs.getString("sifpor").trim(), cour10b));
               } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);
               try{
            	    cell = new Cell(new Phrase( rs.getString("nazpor").trim(),cour10b));
               } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);
               
               
              // prvi
              int ppp = rs.getInt("porez1");   
              // getInt returns 0 for SQL NULL, so a missing first tax and a zero one both take the
              // else branch.
              if (ppp > 0)
              {
                 try{
              	    cell = new Cell(new Phrase(rs.getString("porez1").trim(), cour10b));
                 } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 try{
              	    cell = new Cell(new Phrase(rs.getString("nazpor1").trim(), cour10b));
                 } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
                 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 datatable.addCell(cell);
             
              } else
              {
            	  // empty field
                  cell = new Cell(new Phrase( " ", cour10b));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  // The blank cell spans both tax columns so the row still fills four columns.
                  cell.setColspan(2);
                  datatable.addCell(cell);
              }
                  
                
              // The group row is measured before it is added; if it would overflow, a new page
              // starts and the header is repeated, and the header plus row are not measured again
              // after the break.
              if  (  !writer.fitsPage(datatable) ) {
                  document.newPage();

                  //Add page header.
                  PageHead();

              }
              document.add(datatable);
              
              
              
              
              // drugi
              ppp = rs.getInt("porez2");   
              // Example: porez1=3, porez2=0, porez3=5 prints "code, name, 3, tax name", skips slot
              // two, then prints "blank, 5, tax name", where the blank is one cell spanning two
              // columns.
              if (ppp > 0)
              {
            	  
            	  datatable = getTable();
            	  
                  // The empty two-column cell keeps the tax value and name under the Porez and
                  // Naziv poreza header columns.
                  cell = new Cell(new Phrase( " ", cour10b));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setColspan(2);
                  datatable.addCell(cell);
            	  
                  // vrijednost
                  try{
               	    cell = new Cell(new Phrase(rs.getString("porez2").trim(), cour10b));
                  } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
               // naziv
               try{
            	    cell = new Cell(new Phrase(rs.getString("nazpor2").trim(), cour10b));
               } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);
                 
                 // A negative offset pulls this row up toward the table before it, so the slots of
                 // one group read as one block instead of tables separated by a gap.
                 datatable.setOffset(-15f);
                  

                  
                 // Same fit test as for the group row, done per extra slot.
                 if  (  !writer.fitsPage(datatable) ) 
                 {
                     document.newPage();
                     //Add page header.
                     PageHead();
                 }
                 document.add(datatable);
              }
                  
              
              // treci
              ppp = rs.getInt("porez3");   
              // The third and fourth slots repeat the second slot's layout and offset, using their
              // own value and name columns.
              if (ppp > 0)
              {
            	  
            	  datatable = getTable();
            	  
                  cell = new Cell(new Phrase( " ", cour10b));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setColspan(2);
                  datatable.addCell(cell);
            	  
                  // vrijednost
                  try{
               	    cell = new Cell(new Phrase(rs.getString("porez3").trim(), cour10b));
                  } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
               // naziv
               try{
            	    cell = new Cell(new Phrase(rs.getString("nazpor3").trim(), cour10b));
               } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);
                 
                 datatable.setOffset(-15f);
                  

                  
                 if  (  !writer.fitsPage(datatable) ) 
                 {
                     document.newPage();
                     //Add page header.
                     PageHead();
                 }
                 document.add(datatable);
              }
              
              // cetvrti
              ppp = rs.getInt("porez4");   
              if (ppp > 0)
              {
            	  
            	  datatable = getTable();
            	  
                  cell = new Cell(new Phrase( " ", cour10b));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setColspan(2);
                  datatable.addCell(cell);
            	  
                  // vrijednost
                  try{
               	    cell = new Cell(new Phrase(rs.getString("porez4").trim(), cour10b));
                  } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
               // naziv
               try{
            	    cell = new Cell(new Phrase(rs.getString("nazpor4").trim(), cour10b));
               } catch (Exception sqle){cell = new Cell(new Phrase( " ", cour10b));}
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);
                 
                 datatable.setOffset(-15f);
                  

                  
                 if  (  !writer.fitsPage(datatable) ) 
                 {
                     document.newPage();
                     //Add page header.
                     PageHead();
                 }
                 document.add(datatable);
              }

          }   
            // Reached only when every row succeeded; after an exception the result set and
            // statement stay open until the connection is closed in the constructor.
            rs.close();
            stmt.close();
    

          
        } catch (Exception e) {
            e.printStackTrace();
         }
    }
    
  
    /**
     * Builds a fresh borderless data table, one per document.add call. The widths 10/40/10/40
     * match getTableZaglavlje so data lines up under the header, and a width of 105 lets the table
     * reach slightly past the text area.
     */
    private  Table    getTable() throws BadElementException, DocumentException 
    {
        
    	Table datatable = new Table(4);
    		    datatable.setPadding(5);
    		    datatable.setSpacing(0);
    		    float[] headerwidths = {10,40,10,40}; // percentage
    		    datatable.setWidths(headerwidths);
    		    datatable.setWidth(105); // percentage
    		    // Auto-fill completes a short row with empty cells, so every row has all four
    		    // columns.
    		    datatable.setAutoFillEmptyCells(true);
    		    datatable.setBorderWidth(0);
    		    datatable.setDefaultCellBorder(Table.ALIGN_LEFT);
    		    datatable.setDefaultRowspan(1);
    		return datatable;
    }
    
    /**
     * Single full-width column holding the centered report title.
     */
    private  Table    getTableNaslov() throws BadElementException, DocumentException 
    {
        
    	Table datatable = new Table(1);
    	
    		    datatable.setPadding(1);
    		    datatable.setSpacing(0);
                 
                 // The logo offset from the ini is applied here. PageHead then sets its own offset
                 // of 0 on the title, which replaces this value.
                 datatable.setOffset(F_logoOfset);
                 
                 float[] headerwidths = {100}; // percentage
    		    datatable.setWidths(headerwidths);
    		    datatable.setWidth(100); // percentage
    		    datatable.setAutoFillEmptyCells(true);
    		    datatable.setBorderWidth(0);
    		    datatable.setDefaultCellBorder(Table.ALIGN_LEFT);
    		    datatable.setDefaultRowspan(1);
    		return datatable;
    }
    
    
    /**
     * Same four column widths and total width as getTable so the labels sit above the matching
     * data columns; unlike the data table it asks for top and bottom borders.
     */
    private  Table    getTableZaglavlje() throws BadElementException, DocumentException 
    {
        
    	Table datatable = new Table(4);
    		    datatable.setPadding(5);
    		    datatable.setSpacing(0);
    		    float[] headerwidths = {10,40,10,40}; // percentage
    		    datatable.setWidths(headerwidths);
    		    datatable.setWidth(105); // percentage
    		    datatable.setAutoFillEmptyCells(true);
    		    datatable.setBorder(Table.TOP | Table.BOTTOM);
    		    datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
    		    datatable.setBorderWidth(0);
    		    datatable.setDefaultRowspan(1);
    		return datatable;
    }


    /**
     * Adds the title and the four column labels at the current position. It is called before the
     * first row and after each newPage in Report0, so the document must be open. The font is
     * created again on each call, and a failure after the title leaves only part of the header on
     * the page.
     */
    private void PageHead() {

    	try {
  	        BaseFont wtimes =  BaseFont.createFont(fontpath,
                    BaseFont.CP1250, true);
  	     
          Font cour10b = new Font(wtimes, 12.0f, Font.NORMAL);
          Font cour_naslov_b = new Font(wtimes, 14.0f, Font.NORMAL);
          
          Table tablenaslov = getTableNaslov();
          // The placeholder cell is replaced at once by the title cell.
          Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
          cellnaslov = new Cell(new Phrase(  
        		         Fun.Convert("Porezne grupe"), 
        		         cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(0f);

          document.add(tablenaslov);
          
          // tablica sa zaglavljem 
          Table zagtable = getTableZaglavlje();
          Cell cellz = new Cell(new Phrase(" ", cour10b));
          // Label texts go through Fun.Convert, as the document subject does, before they are
          // placed in cells.
          cellz = new Cell(new Phrase(  
        		                       Fun.Convert("[ifra"), 
        		                       cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable.addCell(cellz);
          
          cellz = new Cell(new Phrase(  
        	                           Fun.Convert("Naziv grupe poreza"), 
        	                           cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          zagtable.addCell(cellz);

          cellz = new Cell(new Phrase(  
                                       Fun.Convert("Porez"), 
                                       cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable.addCell(cellz);

          cellz = new Cell(new Phrase(  
        	                           Fun.Convert("Naziv poreza"), 
        	                           cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          zagtable.addCell(cellz);

          document.add(zagtable);
    	  
    	} catch (Exception e) {
          e.printStackTrace();
       }

      return;
	}
    
}
