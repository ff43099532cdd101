/*
 * Builds a landscape A4 PDF listing of the payment-order master rows in table tmatvir for one
 * company, whose number is the first command-line argument. main loads settings through IniXml,
 * creates a uniquely named PDF file in the configured directory, opens the document with a
 * page-event handler and calls Report0, then closes the document and the connection and passes the
 * file path to Fun.run. Report0 connects, queries the rows ordered by sifzir, sifsjed and naziv1,
 * and writes each row as its own nine-column table. PageHead draws the logo, title and column
 * headings on the first page and again after each page break. All methods share the static
 * document, writer, connection and settings, so main must fill them before Report0 runs.
 */
package hr.obradex.li.li01p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

//listing maticnih podataka o virmanima
public class Li01p03_5{
		/**
		 * Created and opened in main, then written by Report0 and PageHead; null until main
		 * reaches that point.
		 */
		static Document           document   = null;
		static PdfWriter          writer;
		static String databaseDirectory = "";
		/**
		 * First holds directory + list name + ".pdf", then is replaced by the temp file's
		 * canonical path whenever createTempFile succeeds.
		 */
		static  String sNameOfPdf = "";       
		static  String acrobatpath  = "";
		static  String  pdfDirectory = "";
		static  String  dbDriver     = "";
		static  String  dbUrl        = "";
		static  String  dbUser       = "";
		static  String  dbPassword   = "";
		static  String  logoFile    ="";
		static  String  logoX    ="";
		static  String  logoY    ="";
		static  String  logoposX    ="";
		static  String  logoposY    ="";
		static  String  logoOfset    =""; 
		static  String  fontpath     = "";
		/**
		 * Stays 0 unless logoOfset parses as a float; used as the title table's offset in
		 * getTableNaslov.
		 */
		static  float	F_logoOfset;
		
		/**
		 * Opened in Report0 and closed in main only after document.close().
		 */
		static Connection   con;
		static String naziv_liste="Listanje_maticnih_o_virmanima_";
		/**
		 * Overwritten from args[0] and parsed as a long for the query parameter.
		 */
		static String w_poduzece = "0";                              

public static void main( String[] args ) {
	
	try      {// citanje parametara
			 // Loads the settings that the IniXml.opcije.get calls below read; each get returns
			 // "N/A" when its key is absent.
			 IniXml.IniXml();
			}catch(Exception ep){ep.printStackTrace();}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",   "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",   "N/A");
		
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",    "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		
       // The directory is joined without a separator, so pdfDirectory must end with one, e.g.
       // "C:/pdf/" gives "C:/pdf/Listanje_maticnih_o_virmanima_.pdf".
       sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		// With no arguments this throws ArrayIndexOutOfBoundsException and main ends before any
		// file is written.
		w_poduzece = args[0];

		File pdfDir  = new File(pdfDirectory);
        File tempFile = new File(naziv_liste);

        try {
            // createTempFile inserts a generated part between the prefix and ".pdf", so repeated
            // runs write separate files instead of overwriting one.
            tempFile = File.createTempFile(naziv_liste,".pdf",pdfDir);
			sNameOfPdf = tempFile.getCanonicalPath();
        }
        catch (Exception sqle){ sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }

        
        logoFile       = IniXml.opcije.get("logoFile", "N/A");
		logoX          = IniXml.opcije.get("logoX", "N/A");
		logoY          = IniXml.opcije.get("logoY", "N/A");
		// The position keys read here are logoposXr and logoposYr, not logoposX and logoposY.
		logoposX       = IniXml.opcije.get("logoposXr", "N/A");
		logoposY       = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset      = IniXml.opcije.get("logoOfset", "N/A");
		
		 fontpath = IniXml.opcije.get("fontpath", "N/A");
		 
		 // A missing or non-numeric logoOfset is only printed; the offset keeps its default.
		 try { F_logoOfset =Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		try
		{
			
			// Rotated A4 gives a landscape page; the four numbers are margins in points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);  //left, right, top, bottom

		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		    // The page-event handler is attached before document.open() so it also applies to the
		    // first page.
		    Fun.MyPageEventsA4rotate events  = new Fun.MyPageEventsA4rotate();
		    writer.setPageEvent(events);
		    
			// Metadata has to be set before open(), which is why it precedes it.
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Listanje matičnih podataka o virmanima"));
			document.open();
			
			Report0();

	        //--- zatvaranje
			document.close();
			  // If the connection never opened, con is null and the resulting exception is only
			  // printed.
			  try { con.close(); } 
			  catch (Exception sqle) {sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }
			  String[] name={sNameOfPdf};
			  // Reached only if nothing above threw; Fun.run receives the final PDF path as a
			  // one-element array.
			  Fun.run(name);
		}
		catch(Exception e) {e.printStackTrace();}
	}
	
//*******************************************************************
	
private static void Report0() {
	try {
    	//----- SELECT iz baze -----------------------
    	String databaseDriverName = dbDriver;
    	try {
        	// Loads the JDBC driver class named in the settings so DriverManager can find it for
        	// dbUrl.
        	Class.forName(databaseDriverName).newInstance();
        	con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	}
	    catch (Exception sqle) {sqle.printStackTrace(); System.out.println( sqle.getMessage());}
	 	
    	// Uses the font file from the settings with the CP1250 encoding so Croatian letters
    	// render; the font is embedded in the PDF.
    	BaseFont wtimes   = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED );
    	Font cour10  = new Font(wtimes, 9, Font.NORMAL);
    	Font cour10b = new Font(wtimes, 9, Font.BOLD);
	     
	 	// This second getConnection runs only if the guarded one above failed, and any error here
	 	// is thrown out to Report0's outer catch, leaving an empty listing.
	 	if (con == null) con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		String sql = "select  poduzece "+
		             ",        sifzir   "+
   	                 ",        sifsjed  "+
                     ",        nazsjed  "+
                     ",        naziv1   "+
                     ",        naziv2   "+
                     ",        zirovl   "+
                     ",        poziv2   "+
                     ",        oziro    "+
                     ",        iban       "+
                     " "+
                     " from  tmatvir     "+
                     " where poduzece = ?"+
                     " order by sifzir, "+
                     "\t\t    sifsjed,"+
                     "\t\t\tnaziv1  "; 
		
		int w_num;
		PreparedStatement stmt = con.prepareStatement(sql);
		// A non-numeric company argument throws NumberFormatException here, skipping the whole
		// listing through the outer catch.
		stmt.setLong(1, Long.parseLong(w_poduzece));
		ResultSet rs       = stmt.executeQuery();
		// ispisna lista
		  PageHead();
		  Table datatable    = getTableZaglavlje();
		  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		Cell cell1       = new Cell(new Phrase(" ", cour10));
		
	    while (rs.next()){
	    	// A fresh table per row lets fitsPage test a single row and keeps each row from
	    	// splitting across pages.
	    	datatable = getTableZaglavlje();
	    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    	
		    // Numeric columns are turned into text by concatenation and centred; text columns
		    // below are trimmed and left-aligned.
		    w_num = Fun.myGetInt(rs,"sifzir");
	    	cell1       = new Cell(new Phrase( w_num+"",cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	datatable.addCell(cell1);

	    	w_num = Fun.myGetInt(rs,"sifsjed");
	    	cell1       = new Cell(new Phrase( w_num+"",cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	datatable.addCell(cell1);
	    	
	    	cell1       = new Cell(new Phrase( Fun.myGetString(rs,"nazsjed").trim(),cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	datatable.addCell(cell1);
	    	
	    	cell1       = new Cell(new Phrase( Fun.myGetString(rs,"naziv1").trim(),cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	datatable.addCell(cell1);
	    	
	    	cell1       = new Cell(new Phrase( Fun.myGetString(rs,"naziv2").trim(),cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	datatable.addCell(cell1);

	    	cell1       = new Cell(new Phrase( Fun.myGetString(rs,"zirovl").trim(),cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	datatable.addCell(cell1);
	    	
	    	w_num = Fun.myGetInt(rs,"poziv2");
	    	cell1       = new Cell(new Phrase( w_num+"",cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	datatable.addCell(cell1);

	    	cell1       = new Cell(new Phrase( Fun.myGetString(rs,"oziro").trim(),cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	datatable.addCell(cell1);
	    	
	    	cell1       = new Cell(new Phrase( Fun.myGetString(rs,"iban").trim(),cour10b));
	    	cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	datatable.addCell(cell1);
	    	
                //--- NEWPAGE 
			    if( ! writer.fitsPage(datatable) ){
				   document.newPage();
				   PageHead();
				   datatable.setOffset(0);
			    }
	     // Outside the if, so every row is added exactly once, on whichever page it ended up.
	     document.add(datatable);
	    }
	    // Closed only on normal completion; after an exception they stay open until con is closed
	    // in main.
	    rs.close();
 	    stmt.close();
 	    }catch(Exception e) {e.printStackTrace();}
}

  //*******************************************************************
	
private static Table getTableNaslov() throws BadElementException, DocumentException 
{	
	// A single full-width, borderless column used for the report title.
	Table datatable = new Table(1);
	
	datatable.setPadding(1);
	datatable.setSpacing(0);
	// PageHead later replaces this offset with 50 for the title.
	datatable.setOffset(F_logoOfset);
  	float[] headerwidths = {100}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100);
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  	datatable.setDefaultRowspan(1);
			      
  	return datatable;
}	
  //*******************************************************************

private static Table getTableZaglavlje() throws BadElementException, DocumentException 
{	
	// Nine columns whose percentage widths sum to 100 (5+5+10+15+10+15+10+15+15); header rows keep
	// the top and bottom borders, while Report0 switches data rows to no border.
	Table datatable = new Table(9);
	
	datatable.setPadding(5);
	datatable.setSpacing(0);
  	float[] headerwidths = {5, 5, 10, 15, 10, 15, 10, 15, 15}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100);
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultRowspan(1);
			      
  	return datatable;
}	
  //*******************************************************************
private static void PageHead(){
		
	try
	{	//--- izrada tabele i slicno

		// The font is rebuilt on every call, i.e. once per page.
		BaseFont wtimes   = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED );
		Font cour10  = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		
		Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

	    PdfContentByte cb = writer.getDirectContent();
	    
		// Defaults used when parsing fails; parsing stops at the first bad value, so with logoX
		// "120" and logoY "N/A" the logo box is 120 by 50.
		float logoWidth     = 100;
		float logoHeight    = 50;
		float logoPosX      = 400;
		float logoPosY      = 790;
		
	    try{ logoWidth     = Float.parseFloat(logoX); logoHeight = Float.parseFloat(logoY);
	         logoPosX      = Float.parseFloat(logoposX); logoPosY = Float.parseFloat(logoposY);
	        }catch(Exception e){e.printStackTrace();}
	    //--- logo
	    try{
	    Image jpeg = Image.getInstance( logoFile);
	    // scaleToFit keeps the aspect ratio, so a 400x100 image becomes 100x25 within a 100x50
	    // box.
	    jpeg.scaleToFit(logoWidth, logoHeight);
		// Drawn at absolute page coordinates on the direct content, outside the flow of tables, so
		// it does not push the title down.
		cb.addImage( jpeg, jpeg.scaledWidth(), 0,  0, jpeg.scaledHeight(), logoPosX, logoPosY);
	    }catch(Exception e){e.printStackTrace();}
	    //--- naslov
	    Table tablenaslov = getTableNaslov();

		// Leaves 50 points above the title.
		tablenaslov.setOffset(50);
	        Cell    cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		    cellnaslov            = new Cell(new Phrase(Fun.Convert("Lista matičnih podataka o virmanima"), cour_naslov_b));
		    
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);
	    //--- zaglavlje
	    Table zagtable = getTableZaglavlje();

		// Leaves 15 points between the title and the column headings.
		zagtable.setOffset(15);
		Cell cellz1        = new Cell(new Phrase(" ", cour10));
		// Headings follow the same order as the cells Report0 adds per row; Fun.Convert is applied
		// to each label, including those with Croatian letters.
		cellz1        = new Cell(new Phrase( Fun.Convert("Šifra"           ),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);
		cellz1        = new Cell(new Phrase( Fun.Convert("Posl. fine"      ),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);
		cellz1        = new Cell(new Phrase( Fun.Convert("Sjedište nalogodavca"),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);
		cellz1        = new Cell(new Phrase( Fun.Convert("Naziv nalogodavca"),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz1);
		cellz1        = new Cell(new Phrase( Fun.Convert("Adresa nalogodavca"),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);
		cellz1        = new Cell(new Phrase( Fun.Convert("Žiro račun vlasnika"),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz1);
		cellz1        = new Cell(new Phrase( Fun.Convert("Poziv na br.zad."),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);
		cellz1        = new Cell(new Phrase( Fun.Convert("Račun obrtnika u banci"),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);
		cellz1        = new Cell(new Phrase( Fun.Convert("IBAN"),cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz1);

		document.add(zagtable);
	}catch(Exception e) {e.printStackTrace();}
}
//*******************************************************************
	}
