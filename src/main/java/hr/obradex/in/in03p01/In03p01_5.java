/*
 * Builds a PDF list of every i_tizfin row for one company, given in args[0] and sorted by code,
 * then passes the file's path to Fun.run. main, an instance method despite its name, reads
 * settings through IniXml and creates a uniquely named temp file in pdfDirectory. It then opens an
 * A4 document with Fun's page events and calls Report0. Report0 connects, queries and fills a
 * two-column table, calling PageHead for the title and headings at the start and after each page
 * break it forces. Report0 and PageHead write through the static document and writer fields, which
 * main must set first.
 */
package hr.obradex.in.in03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class In03p01_5  {
	
	// deklaracija
	static Document document=null;
	static PdfWriter writer;
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	// ostalo
	public String dbDriver = "";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed in main from logoOfset and read by getTableNaslov as the title table's offset.
	 */
	float F_logoOfset;
	
    Connection con;   
    String naziv_cjenika = "Izvori_financiranja_";

	
	public  void main (String[] args)  {
		 try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
//	 	 postavke
		 databaseDirectory  = IniXml.opcije.get ("databaseDirectory" , "N/A" );
		 pdfDirectory  = IniXml.opcije.get ("pdfDirectory" , "N/A" );
		 acrobatpath = IniXml.opcije.get ("acrobatpath" , "N/A" );
		 dbDriver  = IniXml.opcije.get ("dbDriver" , "N/A" );
		 dbUrl  = IniXml.opcije.get ("dbUrl" , "N/A" );
		 dbUser   = IniXml.opcije.get ("dbUser" , "N/A" );
		 dbPassword     = IniXml.opcije.get ("dbPassword"    , "N/A" );
		 // Fallback name used when createTempFile fails, for example when pdfDirectory does not
		 // exist; with pdfDirectory "/pdf/" it is "/pdf/Izvori_financiranja_.pdf". On success, the
		 // temp file adds random characters between the prefix and ".pdf", so runs do not
		 // overwrite each other.
		 sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf"; 
			      File pdffile3= new File(pdfDirectory); 
			      File pdffile1 = new File(naziv_cjenika);
			      try{
				             pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
				             sNameOfPdf = pdffile1.getCanonicalPath();
				      } catch (Exception sqle) {
				            sqle.printStackTrace();
				            	System.out.println(sqle.getMessage());
				        }
		 logoFile = IniXml.opcije.get ("logoFile" , "N/A" );
		 logoX = IniXml.opcije.get ("logoX" , "N/A" );
		 logoY = IniXml.opcije.get ("logoY" , "N/A" );
		 logoposX = IniXml.opcije.get ("logoposX" , "N/A" );
		 logoposY = IniXml.opcije.get ("logoposY" , "N/A" );
		 logoOfset= IniXml.opcije.get ("logoOfset" , "N/A" );
		 fontpath = IniXml.opcije.get ("fontpath" , "N/A" );
		 // Must be numeric: this parse is outside any try, so a non-numeric value throws
		 // NumberFormatException and main ends before the document is created.
		 F_logoOfset = Float.parseFloat(logoOfset);
	// end postavke
		 // try confirugaruacija
	     try {
	          // The company number; parsing it to int means only an integer value reaches the SQL
	          // that Report0 builds from it.
	          int w_poduzece = Integer.parseInt(args[0]);
	          // A4 with 26-point left and right margins and 25-point top and bottom margins.
	          document = new Document(PageSize.A4,  26f,26f, 25f, 25f);
		      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		      // Page events are registered before open so they apply from the first page.
		      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		      writer.setPageEvent(events);
		      document.addAuthor("Example Software d.o.o.");
		      document.addCreator("Mp/Vp.java ver. 1.04");
		      document.addSubject(Fun.Convert("[tampa izvora financiranja")); 
		      document.open();
		      Report0(w_poduzece); 
		      // The document is closed before the connection is closed and before the path is
		      // handed to Fun.run, so the file is complete when passed on.
		      document.close();
		      try{ con.close();} 
		         catch (Exception sqle) {
		            sqle.printStackTrace();
		            	System.out.println(sqle.getMessage());
	        }
		      String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
		     
		    }
	    catch (Exception e) 	    	   {e.printStackTrace();}
	} 
	
	/**
	 * Opens its own connection, writes the page heading, then adds one two-cell row per i_tizfin
	 * row of the company. Any exception after the connection step is printed and ends the report,
	 * keeping whatever was already added to the document.
	 */
	private  void Report0(int w_poduzece) {
	     try {
	            try {
	                String databaseDriverName = dbDriver; 
	    			Class.forName(databaseDriverName).newInstance();
	    			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
	    		 }
	    		catch (Exception sqle) {
	    	            sqle.printStackTrace();
	    	            	System.out.println(sqle.getMessage());
	    	    }
	    		// The font file from fontpath is loaded with the Cp1250 encoding and embedded;
	    		// data cells use the 12-point bold font.
	    		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);
				// Opens the connection again only if the block above failed; a failure here
				// aborts the report.
				if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			    // w_poduzece is an int, so concatenating it puts only a number into the WHERE
			    // clause.
			    String sql ="select * from i_tizfin"+ 
		        "  where poduzece = "+w_poduzece+
		        " order by sifizf";
		    	 Statement stmt = con.createStatement();
				 ResultSet  rs = stmt.executeQuery(sql);
			    PageHead();
				Table datatable = getTable();

			Cell cell1= new Cell(new Phrase(" ", cour10));
			Cell cell2= new Cell(new Phrase(" ", cour10));
     	 		while  (rs.next()) 
	                {
				// A NULL column makes trim throw; the catch puts in a blank cell so each row still
				// has two cells.
				try {cell1= new Cell(new Phrase(rs.getString("sifizf").trim(), cour10b));}
							 catch (Exception sqle) {cell1= new Cell(new Phrase(" ", cour10b));}
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);
 				try {cell2= new Cell(new Phrase(rs.getString("nazfin").trim(), cour10b));}
					catch (Exception sqle) {cell2= new Cell(new Phrase(" ", cour10b));}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);
 		        // When the rows no longer fit, the rows that fit are added, a new page with its own
 		        // heading is started and the last row begins a new table; the rest is added after the loop.
 		        if(!writer.fitsPage(datatable)){ 	
 	                                    // deleteLastRow removes the row just added, while cell1
 	                                    // and cell2 still hold its cells for reuse in the fresh
 	                                    // table.
 	                                    datatable.deleteLastRow();
 	                                    document.add(datatable);
 	                                    document.newPage();
 	                                   	PageHead();
 	                                    datatable = getTable();
 	                                    datatable.addCell(cell1);
 	                                    datatable.addCell(cell2); }
	                }
 		  		 rs.close();
 		  		 stmt.close();
 		  		 // Adds the table holding the rows since the last page break, or every row if no
 		  		 // break was needed.
 		  		 document.add(datatable);
  		
	              }  catch (Exception e){e.printStackTrace();}
	}
	
    	 /**
    	  * Formats date with a SimpleDateFormat built on each call; the pattern "dd.MM.yyyy" gives
    	  * day, month and four-digit year separated by dots.
    	  */
    	 public  static String FormatDate(Date date, String pattern) {
     		 SimpleDateFormat fmt = new SimpleDateFormat(pattern);
     		 return fmt.format(date);
     		 }
	
		  /**
		   * Relative widths 15 and 75 over 100 percent of the text width give the code column
		   * 15/90, about 17 percent. The heading table uses the same widths, so headings line up
		   * with the data.
		   */
		  private static Table getTable() throws BadElementException, DocumentException {
				Table datatable = new Table(2);
		        datatable.setPadding(1); 
		        datatable.setSpacing(0);
		        float[] headerwidths = {15, 75};
		        datatable.setWidths (headerwidths);
		        datatable.setWidth (100);
		        datatable.setAutoFillEmptyCells( true );
		        datatable.setBorderWidth( 0 );
		        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		        datatable.setDefaultRowspan(1);
		        return datatable;	        
		  }
		  
		  /**
		   * Single-column title table; its offset is the instance field F_logoOfset, which main
		   * sets.
		   */
		  private  Table getTableNaslov() throws BadElementException, DocumentException {
				Table datatable = new Table(1);
		        datatable.setPadding(1); 
		        datatable.setSpacing(0);
		        datatable.setOffset(F_logoOfset);
		        float[] headerwidths = {100};
		        datatable.setWidths (headerwidths);
		        datatable.setWidth (100);
		        datatable.setAutoFillEmptyCells( true );
		        datatable.setBorderWidth( 0 );
		        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		        datatable.setDefaultRowspan(1);
		        return datatable;	        
		  }
		  
		  /**
		   * Same column widths as getTable, with more padding and top and bottom borders; it forms
		   * the column heading row.
		   */
		  private static Table getTableZaglavlje() throws BadElementException, DocumentException {
				Table datatable = new Table(2);
		        datatable.setPadding(5); 
		        datatable.setSpacing(0);
		        float[] headerwidths = {15,75};
		        datatable.setWidths (headerwidths);
		        datatable.setWidth (100);
		        datatable.setAutoFillEmptyCells( true );
		        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		        datatable.setBorderWidth( 0 );
		        datatable.setDefaultRowspan(1);
		        return datatable;	        
		  }
		  
		  /**
		   * Adds the centred title and the column heading row to the shared document. It is called
		   * before the first data row and after each newPage in Report0. A failure is printed and
		   * the page continues without a complete heading.
		   */
		  private  void PageHead() {
			  try {
		    		// deklaracije
				  	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					Font cour10 = new Font(wtimes, 10, Font.NORMAL);
					Font cour10b = new Font(wtimes, 12, Font.BOLD);
					Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
				 	Table tablenaslov = getTableNaslov();
					Cell cellnaslov= new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov= new Cell(new Phrase(Fun.Convert("Lista izvora financiranja"), cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
				 	document.add(tablenaslov);
				 	Table zagtable = getTableZaglavlje();
					Cell cellz1= new Cell(new Phrase(" ", cour10));
					Cell cellz2= new Cell(new Phrase(" ", cour10));
     
	 				cellz1= new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
					cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
	 				zagtable.addCell(cellz1);
					cellz2= new Cell(new Phrase(Fun.Convert("Naziv izvora financiranja"), cour10b));
			        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		 			zagtable.addCell(cellz2);
		 			document.add(zagtable);
}  catch (Exception e){e.printStackTrace();}
	}
}
