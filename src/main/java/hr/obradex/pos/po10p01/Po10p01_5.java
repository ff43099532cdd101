/*
 * Builds a PDF list of all programs stored in k_tprg for one company, ordered by program name, and
 * hands the finished file to Fun.run. main calls report, which reads settings through IniXml,
 * creates a uniquely named file in pdfDirectory, opens the document and a JDBC connection, and
 * writes one table per row. PageHead writes the title and column heads on the first page, and
 * again on every page that starts because the next row does not fit. The document and writer are
 * static fields that report sets and PageHead writes into, so PageHead works only while report has
 * the document open.
 */
package hr.obradex.pos.po10p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Po10p01_5 {
	/**
	 * Shared by all instances; each report call replaces both before PageHead uses them.
	 */
	static Document document	=	null;
	static PdfWriter writer; 
	
	/**
	 * Settings read from IniXml.opcije in report, with "N/A" where a key is missing.
	 */
	public String databaseDirectory	= "";
	public String sNameOfPdf		= "";
	public String acrobatpath		= "";
	public String pdfDirectory		= "";
	public String dbDriver			= "";
	public String dbUrl				= "";
	public String dbUser			= "";
	public String dbPassword		= "";
	public String logoFile			= "";
	public String logoX				= ""; 			// logox
	public String logoY				= ""; 			// logoy
	public String logoposX			= "";
	public String logoposY			= "";
	public String logoOfset			=  "";
	String fontpath		= "";
	String fontpathb	= "";
	
	/**
	 * Parsed from logoOfset in report and used by getTableNaslov as the title table's offset.
	 */
	public float			F_logoOfset;
	
	public Connection con;
	/**
	 * File name prefix; createTempFile inserts a unique part between it and ".pdf".
	 */
	public String naziv_cjenika 	= "Programi_"; // prefiks naziva pdf datoteke

	/**
	 * This is an instance method, so callers create a Po10p01_5 first. args[0] must be the company
	 * code, and any exception is only printed.
	 */
	public void main(String args[])
    {
		try{
			report(args);
		} catch (Exception e) {e.printStackTrace();}
    }

	private void report(String[] args) {
		try {
			/*
			 * citanje parametara iz ini.xml
			 */
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			databaseDirectory	= IniXml.opcije.get("databaseDirectory"	,"N/A");	
			pdfDirectory		= IniXml.opcije.get("pdfDirectory"		,"N/A");
			acrobatpath			= IniXml.opcije.get("acrobatpath" 		,"N/A");
			dbDriver			= IniXml.opcije.get("dbDriver"			,"N/A");	
			dbUrl 				= IniXml.opcije.get("dbUrl"				,"N/A");
			dbUser				= IniXml.opcije.get("dbUser"			,"N/A");
			dbPassword			= IniXml.opcije.get("dbPassword"		,"N/A");
			fontpath			= IniXml.opcije.get("fontpath"			,"N/A");
			fontpathb			= IniXml.opcije.get("fontpathb"			,"N/A");		
			
			// Fallback path if the temporary file cannot be created; this concatenation adds no
			// separator, so pdfDirectory must end with one.
			sNameOfPdf	= pdfDirectory + naziv_cjenika + ".pdf";
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_cjenika); 
			try {
				// Creates an empty file with a unique name in pdfDirectory, so repeated reports do
				// not overwrite each other; this fails if the directory does not exist.
				pdffile1 = File.createTempFile(naziv_cjenika , ".pdf", pdffile3);
				sNameOfPdf	= pdffile1.getCanonicalPath();   // full path to pdf file
			} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			logoFile	= IniXml.opcije.get("logoFile"		,"N/A");
			logoX		= IniXml.opcije.get("logoX"			,"N/A");			// logox
			logoY		= IniXml.opcije.get("logoY"			,"N/A");			// logoy
			logoposX	= IniXml.opcije.get("logoposX"		,"N/A");
			logoposY	= IniXml.opcije.get("logoposY"		,"N/A");
			logoOfset	= IniXml.opcije.get("logoOfset"		,"N/A");


			// With the "N/A" fallback, parseFloat throws and the outer catch ends the report
			// before any PDF content is written.
			F_logoOfset = Float.parseFloat(logoOfset);
			

			// A wrong count is only printed. An empty array then fails at args[0] and ends in the
			// outer catch, while extra elements are ignored.
			if (args.length != 1) 			// 
			{
				System.out.println("Neispravan broj parametara !");
			}
			 
			// parametri iz poziva:
			 
			int w_poduzece 		= Integer.parseInt(args[0]);

			// Otvaranje dokumenta: 
			 document = new Document(PageSize.A4, 26, 26, 25, 25);
			 
			 // The writer streams into the file chosen above; document.open must follow before any
			 // content is added.
			 writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			 Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			 writer.setPageEvent(events);

			 	document.addAuthor("Blue Merlin d.o.o.");
			 	document.addCreator("Mp/Vp.java ver. 1.04");
			 document.addSubject(Fun.Convert("[tampa programa"));
		     document.open();
						 
			// Otvaranje baze podataka:
			// registriranje JDBC drivera
			try {
				  String databaseDriverName = dbDriver;
				  Class.forName(databaseDriverName).newInstance();
				  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			 // Loads the configured font file with the Cp1250 encoding and embeds it; if no font
			 // exists at that path, the outer catch ends the report.
			 BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
				 Font cour10	 = new Font(wtimes, 10, Font.NORMAL);
			 // Despite its name, this font is 12 point bold, and it is used for every data cell.
			 Font cour10b = new Font(wtimes, 12, Font.BOLD);
			 
	//		 citanje baze
			 if (con != null) con.close();
			 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			 String sql;
			 // w_poduzece is an int, so only its digits go into the text; for example, 9999 gives
			 // "where poduzece= 9999 order by prg".
			 sql = "select * from k_tprg where poduzece= " + w_poduzece + " order by prg";
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
//			postavljanje header-a	
			 PageHead(w_poduzece);
	    	 Table datatable = getTable(); 
	    	 Cell	cell1 =  new Cell(new Phrase(" " , cour10));
	    	 Cell	cell2 =  new Cell(new Phrase(" " , cour10));
	    	 Cell	cell3 =  new Cell(new Phrase(" " , cour10));
	    	 Cell	cell4 =  new Cell(new Phrase(" " , cour10));
			while (rs.next()) {
		    	 // Each record gets its own one-row table, so fitsPage can test that single row
		    	 // against the space left on the page.
		    	 datatable = getTable(); 
//		    	 Dodavanje reda u tablicu
    			try{
    				// Column 2 is the program name; a NULL makes trim throw, and the cell becomes
    				// blank.
    				cell1 =  new Cell(new Phrase(rs.getString(2).trim(), cour10b));
    			}catch(Exception sqle){
    				cell1 =  new Cell(new Phrase(" " , cour10b));
    			}
    			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);
	    		cell2 =  new Cell(new Phrase(" " , cour10b));
				datatable.addCell(cell2);
		    	try{
		    		cell3 =  new Cell(new Phrase(rs.getString(3).trim(), cour10b));
		    	}catch(Exception sqle){
		    		cell3 =  new Cell(new Phrase(" " , cour10b));
		    	}
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell3);
		    	try{
		    		// The level is shown exactly as returned, without trim.
		    		cell4 =  new Cell(new Phrase(rs.getString(4) ,cour10b));
		    	}catch(Exception sqle){
		    		cell4 =  new Cell(new Phrase(" " , cour10b));
		    	}
				cell4.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell4);
				// If the row would not fit, a new page starts and receives the title and column
				// heads again before the row is added.
				if (! writer.fitsPage(datatable)) {
					document.newPage();	
					PageHead(w_poduzece);
				}
				// A negative offset reduces the space before each one-row table, so consecutive
				// rows sit close together.
				datatable.setOffset(-10f);
				document.add(datatable);
			} 				

		
			rs.close();
			stmt.close();
			
		    // Closing the document finishes the file, which must happen before the path is passed
		    // to Fun.run.
		    document.close();
			try{
			  	con.close();
		     } catch (Exception sqle){
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		     }
		     
		/* 
		 * Ispisati  pdf dokument:
		 */	     
		 String ppp[] = {sNameOfPdf };
			 Fun.run(ppp);
			 return;
			    
		} catch (Exception e) {e.printStackTrace();}
	}	

	/**
	 * Four columns with relative widths 16:3:70:7, totalling 96, so the description gets 70/96,
	 * about 73%, of the full text width.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
	    	Table datatable = new Table(4);
	    	datatable.setPadding(1);
	    	datatable.setSpacing(0);
	    	float[] headerwidths = { 16, 3, 70, 7 };
			datatable.setWidths(headerwidths);
				datatable.setWidth(100);	// percentage
	    	datatable.setAutoFillEmptyCells(true);
	    	datatable.setBorderWidth(0);
	    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    	datatable.setDefaultRowspan(1);
	    	
		return datatable;
	}
	/**
	 * One-column title table; unlike the other builders it is an instance method, because it reads
	 * F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
	    	Table datatable = new Table(1);
	    	datatable.setPadding(1);
	    	datatable.setSpacing(0);
	    	datatable.setOffset(this.F_logoOfset);
	    	float[] headerwidths = { 100 };
			datatable.setWidths(headerwidths);
				datatable.setWidth(100);	// percentage
	    	datatable.setAutoFillEmptyCells(true);
	    	datatable.setBorderWidth(0);
	    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    	datatable.setDefaultRowspan(1);
	    	
		return datatable;
	}
	
	/**
	 * Uses the same four widths as getTable, so the heads line up over the data; it has more
	 * padding, and its cells get top and bottom borders.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
    	Table datatable = new Table(4);
    	datatable.setPadding(5);
    	datatable.setSpacing(0);
    	float[] headerwidths = { 16, 3, 70, 7 };
		datatable.setWidths(headerwidths);
			datatable.setWidth(100);	// percentage
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
    	datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
	    datatable.setBorderWidth(0);
    	datatable.setDefaultRowspan(1);
    	
		return datatable;
	}
		

	/**
	 * Adds the title naming the company, two small blank lines and the column head row to the open
	 * document. It rebuilds the font on every call, and any exception is printed, so the report
	 * continues without a head.
	 */
	private void PageHead(int	w_poduzece) {
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			 Font cour4u	 = new Font(wtimes, 4, Font.BOLD);
			 Font cour10	 = new Font(wtimes, 10, Font.NORMAL);
			 Font cour10b 	 = new Font(wtimes, 12, Font.BOLD);
			 Font cour_naslov_b = new Font(wtimes, 14,Font.BOLD);
			 
			 
			 // The newline paragraph uses a 4-point font, so each blank line adds only a small
			 // gap.
			 Paragraph newLine = new Paragraph("\n", cour4u);
			 newLine = new Paragraph("\n", cour4u);
			 	Table tablenaslov = getTableNaslov();
		    	Cell	cellnaslov =  new Cell(new Phrase(" " , cour_naslov_b));         
		    	cellnaslov =  new Cell(new Phrase(Fun.Convert("Lista programa za poduze}e ") 
		    			+ w_poduzece,  cour_naslov_b));         
		    	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	tablenaslov.addCell(cellnaslov);
		    	document.add(tablenaslov);
		    	document.add(newLine);
				document.add(newLine);
				
			    Table zagtable = getTableZaglavlje();
				Cell	cellz1 =  new Cell(new Phrase(" " , cour10));
					Cell	cellz2 =  new Cell(new Phrase(" " , cour10));
					Cell	cellz3 =  new Cell(new Phrase(" " , cour10));
					Cell	cellz4 =  new Cell(new Phrase(" " , cour10));
			    	// The first head sits over the program name column; the second head is the
			    	// blank spacer.
			    	cellz1 =  new Cell(new Phrase("\u0160ifra"	,cour10b));
			    	cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	zagtable.addCell(cellz1);
			    	cellz2 =  new Cell(new Phrase(" " , cour10b));
			    	zagtable.addCell(cellz2);
			    	cellz3 =  new Cell(new Phrase("Opis programa",cour10b));
					cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable.addCell(cellz3);
					cellz4 =  new Cell(new Phrase("Nivo",cour10b));
					cellz4.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable.addCell(cellz4);
			    	document.add(zagtable);
	        } catch (Exception e) {e.printStackTrace();}
	}
}
