/*
 * Builds a PDF listing every row of table tmatpriz in two columns, spol and broj, ordered by the
 * table's first two columns, and hands the finished file to Fun.run. main reads settings through
 * IniXml, creates a uniquely named PDF file, opens the shared static document and writer, and
 * calls Report0. Report0 connects, writes the page head through PageHead, and adds rows to a table
 * from getTable, starting a new page with a fresh head whenever the table would overflow. The
 * document is opened before Report0 and closed before the connection is closed and before the file
 * is handed on.
 */
package hr.obradex.ddk.dk04p01;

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

public class Dk04p01_5 {
	
	/**
	 * Static so that PageHead and Report0 write into the same document and writer that main
	 * creates; main assigns both before Report0 runs.
	 */
	static Document document=null;
	static PdfWriter writer;
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	public String fontpath="";
	float F_logoOfset;

	Connection con;
	String naziv_cjenika="MatPriz_";

	/**
	 * An instance method, not a JVM entry point; args[0] must parse as an int, or the outer catch
	 * prints the error and no PDF is written.
	 */
	public void main(String[] args) {
        try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";

		File pdfDir  = new File(pdfDirectory);
		File tempPdf = new File(naziv_cjenika);
		try {
		 	// createTempFile puts a generated part between the MatPriz_ prefix and .pdf inside
		 	// pdfDirectory, so repeated runs do not overwrite each other. If it fails, sNameOfPdf
		 	// keeps pdfDirectory joined directly to MatPriz_.pdf with no separator added.
		 	tempPdf    = File.createTempFile(naziv_cjenika,".pdf", pdfDir);
			sNameOfPdf = tempPdf.getCanonicalPath();

		} catch(Exception sqle) {
		         //all errors will be caught in here
			sqle.printStackTrace();	         
		    System.out.println(sqle.getMessage());
		}	
		logoFile          = IniXml.opcije.get("logoFile","N/A");
		logoX             = IniXml.opcije.get("logoX","N/A");
		logoY             = IniXml.opcije.get("logoY","N/A");
		logoposX          = IniXml.opcije.get("logoposX","N/A");
		logoposY          = IniXml.opcije.get("logoposY","N/A");
		logoOfset         = IniXml.opcije.get("logoOfset","N/A");
		fontpath          = IniXml.opcije.get("fontpath","N/A");

		// Parsed outside any try, so a logoOfset that is not a number, such as "N/A", throws out
		// of main before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try{
		    int w_poduzece = Integer.parseInt(args[0]); //poduzece

			// A4 page with 26 pt left and right margins and 25 pt top and bottom margins; the
			// page-event object from Fun is attached before open so it applies from the first
			// page.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("DDK java ver. 1.00");
			document.addSubject(Fun.Convert("Konfiguracija priznanja"));
			document.open();
		    //napuniti stavke forme
	        Report0(w_poduzece);
	        // Closing the document completes the file before it is passed to Fun.run.
	        document.close();
		    try {
		    	//zatvaranje baze
		    	con.close();
			} catch(Exception sqle) {
		         //all errors will be caught in here
		         sqle.printStackTrace();	         
		         System.out.println(sqle.getMessage());
			}
			String [] ppp ={sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {e.printStackTrace();}
	}	

	private void Report0(int w_poduzece){
		try{

		try{
	         String databaseDriverName = dbDriver;
	         Class.forName(databaseDriverName).newInstance();
	         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle){
	         //all errors will be caught in here
	         sqle.printStackTrace();	         
	         System.out.println(sqle.getMessage());
	    }
		// The font file at fontpath is loaded with Cp1250 encoding and embedded in the PDF (third
		// argument true).
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10  = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 12, Font.BOLD);
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		String sql = "select * from tmatpriz order by 1,2";
	    Statement stmt=con.createStatement();
	    ResultSet rs=stmt.executeQuery(sql);

//		napraviti zaglavlje	
		PageHead(); //subrutina za zaglavlje
		Table datatable = getTable();
		// tablicne celije
		Cell cell1 = new Cell(new Phrase(" ", cour10));
		Cell cell2 = new Cell(new Phrase(" ", cour10));
		// For each row the spol cell is added left-aligned and the broj cell right-aligned. A null
		// spol makes trim throw, which yields a blank cell; a NULL broj comes back from getInt as
		// 0 and is printed as "0".
		while (rs.next()) {
			//---------------------
			try{cell1 = new Cell(new Phrase(rs.getString("spol").trim(), cour10b ));
			} catch(Exception sqle) {cell1 = new Cell(new Phrase(" ", cour10b ));}		
			cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell1);
			//-----------------------
			try{cell2 = new Cell(new Phrase(rs.getInt("broj")+"", cour10b));
			} catch(Exception sqle){cell2 = new Cell(new Phrase(" ", cour10b ));}		
			cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell2);
			//-----------------------	
			// pobrinuti se da ne zapne rub stranice
			if (!writer.fitsPage(datatable)) {
				//zapeo za rub
				//dodati naslovnu stranu
				datatable.deleteLastRow();
				// When the row just added would run past the page, it is removed and the table so
				// far is written. The new page then gets its head, and cell1 and cell2, which
				// still hold the removed row, start the next table, so every page opens with the
				// title and column header.
				document.add(datatable);
				document.newPage();
				PageHead();
				datatable = getTable();
				datatable.addCell(cell1);
				datatable.addCell(cell2);
			}
		}
        rs.close();
        stmt.close();
	    // The rows of the last page are added to the document after all rows are read.
	    document.add(datatable);
		} catch (Exception e) {e.printStackTrace();}

	}

	private static Table getTable() throws BadElementException, DocumentException {
		// Two columns in widths 6:20, so spol takes about 23 percent (6/26) and broj 77 percent of
		// a table that is 26 percent of the page width. The header table from getTableZaglavlje
		// uses the same figures, so its columns line up with the data.
		Table datatable = new Table(2);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    float[] headerwidths = {6f, 20f};
	       datatable.setWidths(headerwidths);
	    datatable.setWidth(26);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	    }

	// naslovna zaglavnica
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// Not static because it reads F_logoOfset, set in main, as the space above the title
		// table.
		Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	    float[] headerwidths = {100f};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	    }

	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
	    datatable.setPadding(5);
	    datatable.setSpacing(0);
	    float[] headerwidths = {6f, 20f};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(26);
	    datatable.setAutoFillEmptyCells(true);
	    // Top and bottom borders on the table and its cells draw rules above and below the column
	    // titles; padding 5 gives the header more room than the data rows get with padding 1.
	    datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	//Glava stranice u izvjestaju
	private void PageHead(){
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			// 4 pt line breaks, used as small gaps after the title.
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);

		// tablica naslovna
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b)); 
			cellnaslov = new Cell(new Phrase(Fun.Convert("Konfiguracija priznanja"),cour_naslov_b));
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);
			
			//zaglavlje	
			Table zagtable = getTableZaglavlje();		
			Cell cellz1 = new Cell(new Phrase(" ",cour10)); 
			Cell cellz2 = new Cell(new Phrase(" ",cour10));

			cellz1 = new Cell(new Phrase(Fun.Convert("Spol"),cour10b));
    		cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
		    zagtable.addCell(cellz1);
			cellz2 = new Cell(new Phrase(Fun.Convert("Broj davanja"),cour10b));
    		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable.addCell(cellz2);
			document.add(zagtable);
		 } catch (Exception e) {e.printStackTrace();}
	}
}
