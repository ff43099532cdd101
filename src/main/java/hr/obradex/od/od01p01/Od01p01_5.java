/*
 * Produces a PDF list of municipalities with their county, optionally limited to one county code,
 * and passes the finished file to Fun.run. main reads the XML options, picks a unique temporary
 * file name in pdfDirectory and opens an A4 iText document with page events. It then calls Report0
 * and closes the document before launching it. Report0 connects, queries topcine joined to
 * tzupanije and tzap, and writes each row as its own seven-column table so page fit can be checked
 * row by row; PageHead writes the title and column headings at the start and on each new page. All
 * methods share the static document, writer and con, so main must set them up before Report0 and
 * PageHead run.
 */
package hr.obradex.od.od01p01;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od01p01_5
{
	/**
	 * Shared by main, Report0 and PageHead; main creates and opens it, and closes it after Report0
	 * returns.
	 */
	static Document document = null;
    /**
     * Report0 uses it to ask whether the next row table still fits on the current page.
     */
    static PdfWriter writer;
	
	/**
	 * Option values read in main, with "N/A" as the default for missing keys.
	 */
	public static String databaseDirectory = "";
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
		/**
		 * Numeric form of logoOfset, used as the offset of the title table in each page heading.
		 */
		public static float F_logoOfset;
		
	/**
	 * Opened by Report0 and closed in main after the document is closed.
	 */
	public static Connection con;

// Parametri za pozivanje 
	public static String naziv_cjenika = "Opcine_";
	
  /**
   * Argument index 7 carries the county code (0 for all counties), matching the array built by the
   * Ok button in Od01p01_4.
   */
  public static void main(String[] args)
  {
	  
      try {IniXml.IniXml();} catch(Exception  ep) {ep.printStackTrace();} // ip adresu i font uzima odavde
      
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // Fallback name, used only if the temporary file below cannot be created; e.g. pdfDirectory
      // "/out/" gives "/out/Opcine_.pdf".
      sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

      File pdfDir = new File(pdfDirectory);
      File pdfTemp = new File(naziv_cjenika);
      
  	// createTempFile inserts a generated part between the prefix and ".pdf" and creates a new file
  	// in pdfDir, so repeated runs do not overwrite each other; its canonical path then replaces
  	// the fallback name.
  	try { pdfTemp = File.createTempFile(naziv_cjenika, ".pdf", pdfDir); sNameOfPdf = pdfTemp.getCanonicalPath(); }
	catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	
      
      logoFile = IniXml.opcije.get("logoFile", "N/A"); 
      logoX = IniXml.opcije.get("logoX", "N/A"); 
	  logoY = IniXml.opcije.get("logoY", "N/A"); 
	  logoposX = IniXml.opcije.get("logoposX", "N/A"); 
	  logoposY = IniXml.opcije.get("logoposY", "N/A");
	  logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	  fontpath = IniXml.opcije.get("fontpath", "N/A");
	  
	  // Runs outside any try block: a missing or non-numeric logoOfset (such as "N/A") makes
	  // parseFloat throw out of main before any PDF content is written.
	  F_logoOfset=Float.parseFloat(logoOfset);
	  
	try	{ if(args.length != 1) 				{System.out.println("Neispravan broj parametara !");}
	       // The code is parsed before the document is created, so a non-numeric code goes to the
	       // catch below without writing any PDF content.
	       int w_sifzup = Integer.parseInt(args[7]);
	       // Inicijaliziramo pdf
		  document = new Document(PageSize.A4,26,26,25,25);
		  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		  Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		  writer.setPageEvent(events);
		  document.addAuthor("Acme Software d.o.o.");
		  document.addCreator("Mp/Vp.java ver. 1.04");
		  document.addSubject(Fun.Convert("[tampa op}ina Od"));
	      document.open();
	
	      // Report0 catches its own exceptions, so main goes on to close and launch the document
	      // even when the report fails.
	      Report0(w_sifzup);
	      document.close();  
	      
	      // con is closed only after document.close(); a null con from a failed connection is
	      // caught and printed.
	      try {con.close();}catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	      //launch
	      String[] ppp = { sNameOfPdf };
	      Fun.run(ppp);
	      
	}	    	
	catch (Exception e) {e.printStackTrace();return;	}
  }
 


	/**
	 * Builds the query for the given county code and streams the result rows into the already
	 * opened document.
	 */
	private static void Report0(int w_sifzup) 
	{		    
	    try 
		{	// Uzimamo adresu servera iz XML opcije
	    	// Failures here are printed and swallowed, so execution still reaches the font setup.
	    	try
	    	{	String	databaseDriverName = dbDriver;Class.forName(databaseDriverName).newInstance();con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);	} 
  		    catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		 
	        // Embeds the font from fontpath with the Cp1250 encoding; an unreadable path throws
	        // here and ends the whole report through the outer catch.
	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	        Font cour10 = new Font(wtimes, 10, Font.NORMAL);  Font cour12 = new Font(wtimes, 12, Font.BOLD);
              	      
		    // This opens a connection only if the lines above did not obtain one. The connection
		    // held in con is closed in main.
		    if (con == null) con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			String sql = "";
			
			// Code 0 selects every municipality; any other value adds a where clause, e.g. 14
			// gives "where t1.sifzup = 14 order by 1". The left joins keep municipalities that
			// have no matching tzupanije or tzap row, with null names for those columns.
			if ( w_sifzup== 0)
			    {
			    sql = "select " +    
			    		" t1.sifopc, "+
			    		" t1.nazopc, "+
			    		" t1.sifzup, "+
			    		" t2.nazzup, "+
			    		" t1.sifrs,  "+
			    		" t1.osnrac,"+
			    		" t1.zirop ,"+ 
			    		" t1.prirez,"+
			    		" t1.porisp,"+
			    		" t1.sifnam,"+
			    		" t3.nazzap "+	
			    		" from topcine t1 "+
			    		" 	left join tzupanije t2 "+
			    		" 	on "+
			    		" 	t1.sifzup = t2.sifzup "+
			    		" 	left join tzap t3 "+
			    		" 	on "+
			    		" 	t1.porisp = t3.sifzap "+
			    		" 	order by 1";}
			else 
	 	       sql = "select " +    
			    		" t1.sifopc, "+
			    		" t1.nazopc, "+
			    		" t1.sifzup, "+
			    		" t2.nazzup, "+
			    		" t1.sifrs,  "+
			    		" t1.osnrac,"+
			    		" t1.zirop ,"+ 
			    		" t1.prirez,"+
			    		" t1.porisp,"+
			    		" t1.sifnam,"+
			    		" t3.nazzap "+	
			    		" from topcine t1 "+
			    		" 	left join tzupanije t2 "+
			    		" 	on "+
			    		" 	t1.sifzup = t2.sifzup "+
			    		" 	left join tzap t3 "+
			    		" 	on "+
			    		" 	t1.porisp = t3.sifzap "+
			    		"   where t1.sifzup = "+w_sifzup+" order by 1";
			Statement stmt = con.createStatement();   
			
			ResultSet rs = stmt.executeQuery( sql );
	    	// Headings are written after the query runs but before the first row, so a query that
	    	// throws leaves the document without them.
	    	PageHead();
			Table datatable = getTable();  Cell cell1 =	new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));   Cell cell3 = new Cell(new Phrase(" ", cour10)); 
			Cell cell4 = new Cell(new Phrase(" ", cour10));
			Cell cell5 = new Cell(new Phrase(" ", cour10)); Cell cell6 = new Cell(new Phrase(" ", cour10));


	        // Each row fills seven cells from result columns 1 to 5, 8 and 10, in the order of the
	        // PageHead headings; a null column makes trim throw, and the catch puts a blank cell
	        // in its place.
	        while (rs.next()) 
	        {    				
				try{cell1 =	new Cell(new Phrase(rs.getString(1).trim(), cour10));}
					catch(Exception sqle){cell1 = new Cell(new Phrase(" ", cour10));}
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);   
				datatable.addCell(cell1); 
				try{cell2 =	new Cell(new Phrase(rs.getString(2).trim(), cour10));}
					catch(Exception sqle){cell2 = new Cell(new Phrase(" ", cour10));}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);   
				datatable.addCell(cell2); 
				try{cell3 =	new Cell(new Phrase(rs.getString(3).trim(), cour10));}
					catch(Exception sqle){cell3 = new Cell(new Phrase(" ", cour10));}
				cell3.setHorizontalAlignment(Element.ALIGN_CENTER);   
				datatable.addCell(cell3); 
				try{cell4 =	new Cell(new Phrase(rs.getString(4).trim(), cour10));}
					catch(Exception sqle){cell4 = new Cell(new Phrase(" ", cour10));}
				cell4.setHorizontalAlignment(Element.ALIGN_LEFT);   
				datatable.addCell(cell4); 
				try{cell5 =	new Cell(new Phrase(rs.getString(5).trim(), cour10));}
					catch(Exception sqle){cell5 = new Cell(new Phrase(" ", cour10));}
				cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);   
				datatable.addCell(cell5); 
				// prirez
				try{cell5 =	new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs, 8),0,12), cour10));}
				catch(Exception sqle){	cell5 = new Cell(new Phrase(" ", cour10));}
				cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);   datatable.addCell(cell5); 
	             // sifnam
				try{	cell6 =	new Cell(new Phrase(rs.getString(10).trim(), cour10));} 
				catch(Exception sqle){ cell6 = new Cell(new Phrase(" ", cour10));}
				cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);  	datatable.addCell(cell6); 
				// Provjera da li ide na novu stranicu
				if (!writer.fitsPage(datatable)) 
				{	document.newPage();	PageHead();	datatable.setOffset(0f); }
				
				// A fresh table is made for the next row with offset -15, so consecutive row
				// tables sit closer together than their default spacing.
				document.add(datatable); datatable = getTable(); datatable.setOffset(-15f);	        	
	        }

	        rs.close();	stmt.close();	
			
	}	    	
	catch (Exception e) {e.printStackTrace(); }
	}	


/**
 * Seven columns with relative widths 6+28+10+28+10+10+8 = 100 that span the full text width, with
 * no borders and empty cells auto-filled; these widths must match getTableZaglavlje so the data
 * lines up under the headings.
 */
private static Table getTable() throws BadElementException, DocumentException 
{
	Table datatable = new Table(7); datatable.setPadding(1); datatable.setSpacing(0);
     float[] headerwidths = {6,28,10,28,10,10,8}; // percentage
     datatable.setWidths(headerwidths);
     datatable.setWidth(100); // percentage
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
     
     return datatable;
}
	  
/**
 * One full-width column for the title; its offset comes from F_logoOfset, so main must parse that
 * value before the first PageHead call.
 */
private static Table getTableNaslov() throws BadElementException, DocumentException 
{
	Table datatable = new Table(1); datatable.setPadding(1); datatable.setSpacing(0); datatable.setOffset(F_logoOfset);
	float[] headerwidths = {100};    // percentage
     datatable.setWidths(headerwidths);
     datatable.setWidth(100); // percentage
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
    
     return datatable;
}	

/**
 * Same seven widths as getTable, but with padding 5 and top and bottom cell borders, which draw
 * rules above and below the heading row.
 */
private static Table getTableZaglavlje() throws BadElementException, DocumentException 
{
	Table datatable = new Table(7); datatable.setPadding(5); datatable.setSpacing(0); 	
	 float[] headerwidths = {6,28,10,28,10,10,8}; // percentage
    datatable.setWidths(headerwidths);  datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Table.BOTTOM | Table.TOP);    datatable.setDefaultCellBorder(Table.BOTTOM | Table.TOP);
    datatable.setBorderWidth(0);  datatable.setDefaultRowspan(1);   
     return datatable;
}	


/**
 * Writes a page heading: a centred title table, two 4-point line breaks, then one heading cell per
 * data column; any exception is printed and the page continues without the rest of the heading.
 */
private static void PageHead()
{
  try 
{
  // The font is created again on each call, with the same path and encoding as in Report0.
  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);   
  Font cour4u = new Font(wtimes, 4, Font.BOLD); Font cour10 = new Font(wtimes, 10, Font.NORMAL);  Font cour10b = new Font(wtimes, 10, Font.BOLD); 
  Font cour_naslov_b= new Font(wtimes, 14, Font.BOLD);
  
  Paragraph newLine = new Paragraph("\n", cour4u);
  newLine = new Paragraph("\n", cour4u);
  Table tablenaslov = getTableNaslov(); 
  Cell cellnaslov =	new Cell(new Phrase(" ", cour_naslov_b));
  cellnaslov =	new Cell(new Phrase(Fun.Convert("Lista op}ina"), cour_naslov_b));
  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);  tablenaslov.addCell(cellnaslov);
  
  document.add(tablenaslov);   document.add(newLine);  document.add(newLine);       
  Table zagtable = getTableZaglavlje(); Cell cellz1 = new Cell(new Phrase(" ", cour10));
  Cell cellz2 = new Cell(new Phrase(" ", cour10)); Cell cellz3 = new Cell(new Phrase(" ", cour10));
  Cell cellz4 = new Cell(new Phrase(" ", cour10));   Cell cellz5 = new Cell(new Phrase(" ", cour10)); 
  
  
  // Seven headings in the same order and alignment as the data cells in Report0: centre, left,
  // centre, left, right, right, right.
  cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
  cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);  zagtable.addCell(cellz1); 
  cellz2 = new Cell(new Phrase(Fun.Convert("Naziv op}ine"), cour10b));
  cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);  zagtable.addCell(cellz2); 
  cellz3 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
  cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);  zagtable.addCell(cellz3); 
  cellz4 = new Cell(new Phrase(Fun.Convert("Naziv `upanije"), cour10b));
  cellz4.setHorizontalAlignment(Element.ALIGN_LEFT);  zagtable.addCell(cellz4);
  cellz5 = new Cell(new Phrase(Fun.Convert("Opc.RS"), cour10b));
  cellz5.setHorizontalAlignment(Element.ALIGN_RIGHT);  zagtable.addCell(cellz5); 
  
    cellz5 = new Cell(new Phrase(Fun.Convert("Prirez"), cour10b));
  cellz5.setHorizontalAlignment(Element.ALIGN_RIGHT);  zagtable.addCell(cellz5); 

  cellz5 = new Cell(new Phrase(Fun.Convert("Nm"), cour10b));
  cellz5.setHorizontalAlignment(Element.ALIGN_RIGHT);  zagtable.addCell(cellz5);
  
  document.add(zagtable);		    
} 
catch (Exception e)  {  e.printStackTrace(); }
}

}
