/*
 * Builds a PDF listing of hour types ("VRSTE SATI") for one company and hands the finished file to
 * Fun.run. main reads eight positional arguments and settings from the XML options via IniXml,
 * creates a uniquely named temp PDF in the configured directory and opens an A4 Document. Report0
 * then opens the JDBC connection, queries tvrsat and writes each row as its own 13-column table.
 * Before the first row, and after each page break, PageHead draws the logo, title and column
 * heads. The static document and writer, the connection con and the string settings are shared
 * state, so main must fill the settings and open the document before Report0 or PageHead run.
 */
package hr.obradex.od.od02p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

//===========================================================================================================
public class Od02p03_5 {
	/**
	 * Static, so every instance shares one document; main assigns and opens it before Report0 and
	 * PageHead add to it, and closes it after Report0 returns.
	 */
	static Document document = null;
	/**
	 * Bound to document in main; Report0 asks it whether a row table fits the page, and PageHead
	 * draws the logo through its direct content.
	 */
	static PdfWriter writer;
	
	public String helpDirectory = "";                // lokacija direktorija za pomoc
	public String databaseDirectory = "";            // lokacija direktorija za db
	public String sNameOfPdf = "";                   // lokacija ime PDF datoteke
	public String acrobatpath ="";                   // lokacija Acrobata ili Reader-a
	public String pdfDirectory = "";                 // lokacija direktorija za PDF datoteke
	public String dbDriver = "";                     // db driver
	public String dbUrl = "";                        // db url
	public String dbUser = "";                       // db user
	public String dbPassword = "";                   // db password
	public String logoFile = "";                     // logo file
	/**
	 * Kept as strings; PageHead parses them again on every call and falls back to a 100 by 50 box
	 * at 400, 790 when parsing fails.
	 */
	public String logoX         = "";                // logo x size
	public String logoY         = "";                // logo y size
	public String logoposX      = "";                // logo x position
	public String logoposY      = "";                // logo y position
	/**
	 * main parses this once into F_logoOfset outside any try block, so a value that is not a
	 * number, including the "N/A" fallback, throws out of main before the PDF is created.
	 */
	public String logoOfset     = "";             	 // logo ofset
	public String fontpath      = "";   	         // font path
	/**
	 * Used as the offset of the title table in getTableNaslov, which moves the title clear of the
	 * logo that PageHead draws at a fixed position.
	 */
	public float F_logoOfset = 0;
	/**
	 * Opened in Report0 and closed in main; it stays null if loading the driver or connecting
	 * fails.
	 */
	public Connection con;                           // database connection
	/**
	 * Prefix for both the fallback PDF name and the temp file name.
	 */
	public String naziv_cjenika = "OD_vrste_sati_";

	public String w_poduzece 	= "0";
    public String w_nivo     	= "0";
    public String w_skladiste 	= "0";
    public String w_trgovina 	= "0";
    public String w_godina   	= "0";
    public String w_status 	    = "0";
	public String w_operater 	= "0";
    public String w_where       = "0";

	public int w_sifval = 0;	
	public String w_kratval = "";	
	public String w_nazval = "";	
	public String w_drzava = "";	
	public int w_jedinica = 0;	
    public String w_pozdrav = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public String sql_where = "";
	public int wbrojac = 0;
	public int ppppp = 0;
    public int i = 0;
	public double pom_calc = 0;
	
	//---------------------------------------------------------------------------
	//  MAIN (main)
	//---------------------------------------------------------------------------
	public void main(String[] args) {
		// -----------------------------------------------------------------------------------
		// uzmi ulazne parametre
		w_poduzece		= args[0];
		// args needs at least eight entries, indices 0 to 7, or these assignments throw
		// ArrayIndexOutOfBoundsException before any file is created.
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		// Appended directly after the poduzece condition in Report0's query, so it must be empty
		// or begin with a space and its own connector.
		sql_where		= args[7];

		// -----------------------------------------------------------------------------------
		// inicijalizacija globalnih opcija iz xml datoteke
		try {hr.obradex.util.IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace();}
		// A failure in IniXml is only printed, so these lookups still run, and each missing key
		// yields "N/A".
		helpDirectory       = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory   = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory        = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath         = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver            = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl               = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser              = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword          = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A"); 
		// naziv pdf datoteke
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf";
		File pdfDirectoryFile = new File(pdfDirectory); // create a file object
		// Placeholder only; createTempFile replaces it when it succeeds.
		File tempPdfFile   = new File(naziv_cjenika);    // deklariraj neki File objekt
		try {
			// createTempFile inserts a generated unique part between the prefix and ".pdf", so
			// repeated runs do not overwrite each other. If it fails, sNameOfPdf keeps the earlier
			// name, for example pdfDirectory + "OD_vrste_sati_-7.pdf" for args[4] = " 7 ".
			tempPdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirectoryFile); // kreiraj novu datoteku u pdf direktoriju
			// Canonical path, so Fun.run gets a resolved absolute name.
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());} 
		// PODATCI LOGA
		logoFile         = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A"); 
		logoX            = hr.obradex.util.IniXml.opcije.get("logoX", "N/A"); 
		logoY            = hr.obradex.util.IniXml.opcije.get("logoY", "N/A"); 
		logoposX         = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A"); 
		logoposY         = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A"); 
		logoOfset        = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A"); 
		fontpath         = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A"); 
		F_logoOfset = Float.parseFloat(logoOfset);
		
        try { 
        	// Margins in points: 26 left and right, 25 top and bottom.
        	document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // dodaj events
            hr.obradex.util.Fun.MyPageEventsA4 events = new hr.obradex.util.Fun.MyPageEventsA4();
            // Registered before open so the events apply from the first page on.
            writer.setPageEvent(events);
            // dodaj informaciju o dokumentu
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("OD java ver. 1.04");
            document.addSubject(hr.obradex.util.Fun.Convert("Vrste sati"));
            // open must come before any add; Report0 and PageHead add content straight to the
            // document.
            document.open();
            
           
    		// pozovi report
   	        Report0(args);
          	
   	        // close the document
           	document.close();
           	
            // clean-up database
    		try {con.close();} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
    		// start the app
    		String[] ppp = {sNameOfPdf};
    		// Reached only when nothing earlier in this try block threw; the document is already
    		// closed, so the file is complete.
    		Fun.run(ppp); 
    		
        } catch (Exception e) {e.printStackTrace();}
        
	}
	//---------------------------------------------------------------------------
	// Report0 TEKSTUALNI REPORT 
	//---------------------------------------------------------------------------
	private void Report0(String[] args) {
		// Any exception is printed and ends the report with whatever was already added. This
		// includes a null con after a failed connect, which throws at createStatement. main still
		// closes the document afterwards.
		try {
			// Repeats the assignments main already made from the same args.
			w_poduzece 	= args[0];
		    w_nivo     	= args[1];
		    w_skladiste = args[2];
		    w_trgovina 	= args[3];
		    w_godina   	= args[4];
		    w_status 	= args[5];
		    w_operater 	= args[6];
            w_where 	= args[7];
            
            // otvori bazu
    	    try {
        	    String databaseDriverName = dbDriver;          	    
        	    // Loads the configured driver class by name so that it registers with
        	    // DriverManager before getConnection; a failure is only printed.
        	    Class.forName(databaseDriverName).newInstance();
            	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());} 
    		
    		// Embedded font read from fontpath with Cp1250 encoding; PageHead loads it again on
    		// each call.
    		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			

			
			// uzmi upit
			String sql = "select * from tvrsat "
			  +"  where poduzece = "+args[0].trim()
			  +sql_where
			  +" order by sifvrsat";
			 
			// stmt and rs are closed at the end of the loop only when no exception occurs.
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
			// ---------------------------------------
            // PISI OSNOVNI TEKST
            // ---------------------------------------
            PageHead();
            // Each row gets its own fresh table, so rows are measured and moved to a new page one
            // at a time rather than as one large table.
            while (rs.next()) {
            
    			Table datatable = getTable();
    			// The negative offset pulls each one-row table 10 points up, closing the gap that
    			// consecutive tables would otherwise leave.
    			datatable.setOffset(-10);
            	// The thirteen cells added below must follow the order of the thirteen head labels
            	// in PageHead, since getTable gives no column names.
            	Cell cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifvrsat")+"", cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	    	    datatable.addCell(cell);
 	    	    
             	// The name column uses the 8-point font, which lets longer names wrap inside their
             	// wider column.
             	cell = new Cell(new Phrase((Fun.myGetString(rs,"nazsat").trim()), cour8));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    // Leading of 15 sets the line spacing of a name that wraps.
 	    	    cell.setLeading(15f);
 	    	    datatable.addCell(cell);
 	    	    
             	// Columns passed through Ulazi show words only for codes 1 and 2; any other code,
             	// such as 0, prints as its number.
             	cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs,"vrstsat")), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);
 	    	    
             	cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs,"tipvir")), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);
 	    	    
             	cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs,"iznetpl")), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);
 	    	    
             	cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs,"minrad")), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);
 	    	    
             	cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs,"satnica")), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);
 	    	    
             	cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs,"sti")), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);

            	cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs,"efisat")), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);

             	// Printed as a raw number and right-aligned, unlike the flag columns around it.
             	cell = new Cell(new Phrase((Fun.myGetInt(rs,"virtip")+""), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	    	    datatable.addCell(cell);
 	    	    
             	cell = new Cell(new Phrase((Fun.myGetString(rs,"osob").trim()), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);
 	    	    
             	cell = new Cell(new Phrase((Fun.myGetInt(rs,"opred")+""), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	    	    datatable.addCell(cell);
 	    	    
 	    	   
            	cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs,"dalisati")), cour10));
 	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	    	    datatable.addCell(cell);
 	    	    
            	
            	// If the row does not fit in the space left, a new page is started and PageHead
            	// repeats the logo, title and heads before the row is added.
            	if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead();
            	}
            	document.add(datatable);
             }
            // The result set is closed before its statement.
            rs.close();
            stmt.close();
        } catch (Exception e) {e.printStackTrace();}
	}
	
	// ----------------------------------------------------------------     
	//              TABLICA
	// ----------------------------------------------------------------     
	private Table getTable() throws BadElementException, DocumentException {
		// ---------------------------------------
        // napravi TABLICU 
        // ---------------------------------------
		Table datatable = new Table(13);
		// Widths are relative: they sum to 105, so the name column gets 29/105 of the width, about
		// 27.6 percent. getTableZaglavlje1 uses the same widths so that heads line up with data.
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {5, 29, 6, 7, 8, 7, 8, 8, 6, 4, 7, 6, 4};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// A row given fewer than 13 cells is padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Single-column title table, pushed down by F_logoOfset so it does not run under the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// ---------------------------------------
        // NASLOV TABLICA 
        // ---------------------------------------
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);  // offset za logo
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Same 13 widths as getTable, but with thin top and bottom rules around the head row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// ---------------------------------------
        // ZAGLAVLJE TEMPLATE 1 
        // ---------------------------------------
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {5, 29, 6, 7, 8, 7, 8, 8, 6, 4, 7, 6, 4};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// Rectangle side flags are bits, so OR-ing TOP and BOTTOM draws both edges.
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}
	/**
	 * Draws the logo at an absolute position, then adds the title, spacer lines and the
	 * column-head table to the flow. Report0 calls it once before the first row and again after
	 * every newPage.
	 */
	private void PageHead() {
        try {
        	
        	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// A 4-point newline acts as a small vertical spacer.
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			// HEADING IMAGE: -------------------------
			
            PdfContentByte cb = writer.getDirectContent();

            // setuj dimenzije i offset logotipa nakon uzimanjeparametara iz ini datoteke
		    float logoWidth  = 100;
    	    // Fallback size and position, in points from the bottom-left corner of the page.
    	    float logoHeight = 50; 
    	    float logoPosX   = 400; 
    	    float logoPosY   = 790; 
    	    
		    // One try block covers all four parses, so a failure keeps the values parsed so far
		    // and the defaults for the rest. For example, if logoY is "N/A", the width is parsed
		    // but the height stays 50 and the position stays at 400, 790.
		    try {
		    	logoWidth  = Float.parseFloat(logoX);
		    	logoHeight = Float.parseFloat(logoY);
		    	logoPosX   = Float.parseFloat(logoposX);
		    	logoPosY   = Float.parseFloat(logoposY);
		    } catch (Exception e) {e.printStackTrace();}
		    
            // Throws if logoFile cannot be read; the outer catch then ends PageHead, and the title
            // and heads are not added for that page.
            Image jpeg = Image.getInstance(logoFile); 
	    	// Keeps the image's aspect ratio inside the box: a 200 by 50 image in a 100 by 50 box
	    	// becomes 100 by 25.
	    	jpeg.scaleToFit(logoWidth, logoHeight);
            // Drawn through the direct content, so the logo does not take space in the text flow;
            // the offset on the title table is what keeps them apart.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
            
            // SREDI HEADING 
            Table tablenaslov = getTableNaslov();
	        Cell cellnaslov = new Cell(new Phrase("VRSTE SATI", cour_naslov_b));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);
	        document.add(tablenaslov);
	        document.add(newLine);
    		document.add(newLine);
    		
            // IZGRADI HEADING ----------------------------------------
			Table zagtable1 = getTableZaglavlje1();
			// Immediately replaced on the next line.
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			// This label is passed through Fun.Convert, like the document subject.
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Naziv vrste sati",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Bruto",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Prosjek",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Porezna\nosnovica",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Minuli rad",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Satnica",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Stimul.",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Efekt.\nrad.",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Tip",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Osnova",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Red\nOP",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	    zagtable1.addCell(cellz);
    	    cellz = new Cell(new Phrase("Sati\nOP",cour10b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable1.addCell(cellz);
    	    // Same -10 offset as the row tables, so the heads sit as close to the rows as the rows
    	    // sit to each other.
    	    zagtable1.setOffset(-10);
    	    document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);
			} catch (Exception e) {e.printStackTrace();}	
	}  
	
	// pomocna metoda: 1 -> "Da", 2 -> "Ne", inace sam broj
	String Ulazi (int code) {
		 // Any other value, including 0 and negative codes, falls through and is returned as its
		 // decimal string.
		 if (code == 1) return "Da";
		 if (code == 2) return "Ne";
		 return code+"";
	 }
}
