/*
 * Builds a PDF list of goods groups for one company and year, then hands the file to Fun.run. main
 * reads the company from args[0] and the year from args[4], loads settings from IniXml and creates
 * a uniquely named temporary PDF in pdfDirectory. It opens an A4 document with Fun's page events
 * before calling Report0. Report0 connects, queries trobgrup_ok ordered by code, and writes
 * PageHead's title and column header followed by two-column rows. The static document, writer and
 * con are shared across these methods, so the order main uses (open, Report0, close, close con,
 * run) must be kept.
 */
package hr.obradex.ok.ok20p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Ok20p01_5 {
	
	/**
	 * Set in main before Report0; Report0 and PageHead both write through these shared instances.
	 */
	static Document document     = null;
	static PdfWriter writer;
     
    public static String databaseDirectory  = "";
    public static String sNameOfPdf         = "";
    public static String acrobatpath        = "";
    public static String pdfDirectory       = "";
    public static String dbDriver           = "";
    public static String dbUrl              = "";
    public static String dbUser             = "";
    public static String dbPassword         = "";
      
    public static String logoFile = "";
    public static String logoX    = "";
    public static String logoY    = "";

    public static String logoposX = "";
    public static String logoposY = "";
    public static String logoOfset = "";
	public static String fontpath = "";

    /**
     * Parsed from the logoOfset setting outside any try, so a missing key (the "N/A" fallback)
     * throws NumberFormatException and ends main before any PDF is written.
     */
    public static float F_logoOfset;

    public static Connection con;
    
    /**
     * Prefix of the temporary PDF name.
     */
    public static String naziv_cjenika = "Robne_grupe_ok_";

	public static String p_poduzece    = "";
	public static String p_godina      = "";
	
	public static DecimalFormat kune;

	/** ***************************************************************
	 * * 																*
	 * *** --MAIN --- MAIN ---- MAIN ---- MAIN ---MAIN --- MAIN -- *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
    public static void main(String args[]) {
    	// citanje iz inicijalnog xml-a
	    try {
		IniXml.IniXml();
	    } catch (Exception ep) {
		ep.printStackTrace();
	    }

	    // Same argument positions as Ok20p01_3.main, so both programs can be started with one
	    // argument list.
	    p_poduzece    = args[0];
	    p_godina      = args[4];
	    
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser            = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	    
	    // Kept only if createTempFile below fails; otherwise it is replaced by the temp file's
	    // path.
	    sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf"; // inicijalizacija je mo`da suvi{na
	    
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
	    try {	    
	    	// createTempFile inserts a generated part between the prefix and ".pdf", so each run
	    	// writes a new file instead of overwriting an open one. getCanonicalPath then gives
	    	// the absolute path used for writing and opening.
	    	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	    	sNameOfPdf = pdffile1.getCanonicalPath();
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }   
	    
	    logoFile  	= IniXml.opcije.get("logoFile", "N/A");
	    logoX    = IniXml.opcije.get("logoX", "N/A");
	    logoY    = IniXml.opcije.get("logoY", "N/A");

	    logoposX = IniXml.opcije.get("logoposX", "N/A");
	    logoposY = IniXml.opcije.get("logoposY", "N/A");
	    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
	    
	    F_logoOfset = Float.parseFloat(logoOfset);
               
        try {
            // step 1: creation of a document-object (A4)
            document = new Document(PageSize.A4, 26, 26, 25, 25);

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // * Sets the action that has to be performed on page events.
        	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("OK java ver. 1.04");
            document.addSubject(hr.obradex.util.Fun.Convert("[tampa robnih grupa OK"));

            // The document must be open before Report0 and PageHead call document.add.
            document.open();
            Report0();

            // Closing completes the file before Fun.run is given its path.
            document.close();
            
			// con is opened inside Report0 and released here after the document is done.
			try {
				con.close();
			} catch (Exception sqle) {
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			}
            
 			String[] ppp = {sNameOfPdf};

 			hr.obradex.util.Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    
    /**
     * Connects, runs the query and lays out one row per result. On any exception the report stops
     * where it is, and main still closes and opens the partial document.
     */
    private static void Report0() {
    	String databaseDriverName; 
        
        try { 
        	
	    try {
		    databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	    }
    		
            // The font is loaded from the configured file with Cp1250 encoding and embedded in the
            // PDF (third argument true).
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10  = new Font(wtimes, 10, Font.NORMAL);         //font size is 10 points
            Font cour10b = new Font(wtimes, 12, Font.BOLD);           //BOLD font size is 12 points
             
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            // "order by 1" sorts by the first selected column, sifrogr.
            String sql = "select t1.sifrogr    ,         t1.nazrogr        from trobgrup_ok t1     where t1.poduzece = ?" +
            		 "   and t1.godina   = ?"
            		 + " order by 1";

            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, p_poduzece);
            stmt.setString(2, p_godina);
            ResultSet rs = stmt.executeQuery();

            // The header must go onto the first page before any data row.
            PageHead();
            
    		Table datatable = getTable();
    		Cell cell1      = new Cell(new Phrase(" ", cour10));
    		Cell cell2      = new Cell(new Phrase(" ", cour10));
    		
    		// Each result row goes into its own fresh one-row table. If that table does not fit
    		// the rest of the page, a new page is started and the header is repeated before the
    		// row is added.
    		while (rs.next()) {
    			try {
    			  // A null code makes trim throw, and the catch turns that into a blank cell, so
    			  // the row is kept rather than ending the report; the name column below works the
    			  // same way.
    			  cell1 = new Cell(new Phrase(rs.getString("sifrogr").trim(), cour10b));
    			} catch(Exception sqle) {
    			  cell1 = new Cell(new Phrase(" ", cour10b));
    			}
    			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	    datatable.addCell(cell1);
    			try {
    			    cell2 = new Cell(new Phrase(rs.getString("nazrogr").trim(), cour10b));
    			} catch(Exception sqle) {
	    			cell2 = new Cell(new Phrase(" ", cour10b));
	    	    }	
            	
    			cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	    datatable.addCell(cell2);

		    if (!writer.fitsPage(datatable)) {
				document.newPage();
				//Header
				PageHead();
		    }

		    document.add(datatable);
		    datatable = getTable();
		    // The negative offset pulls each one-row table up 10 points so that consecutive rows
		    // sit close together.
		    datatable.setOffset(-10.0f);

		}

		rs.close();
	    stmt.close();
	    
	    return;
        } catch(Exception e){
        	e.printStackTrace();
        }
    }

    /**
     * Two borderless columns in a 20:80 ratio across the full width, matching the header table so
     * rows line up under it.
     */
    private static Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(2);
        datatable.setPadding(1f);
        datatable.setSpacing(0.0f);
        float[] headerwidths = { 20, 80 };
		datatable.setWidths(headerwidths);
		
		datatable.setWidth(100);
		
		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);
		return datatable;
    }

    /**
     * Single-column title table; its space above comes from the logoOfset setting.
     */
    private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
        datatable.setPadding(1f);
        datatable.setSpacing(0.0f);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		
		datatable.setWidth(100);
		
		datatable.setAutoFillEmptyCells(true);
		
	    datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);
		return datatable;
    }

    /**
     * Same 20:80 columns as the data rows, with padding 5 and top and bottom borders on the header
     * cells.
     */
    private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
        datatable.setPadding(5f);
        datatable.setSpacing(0.0f);
        float[] headerwidths = { 20, 80 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		
		datatable.setAutoFillEmptyCells(true);
		
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
		return datatable;
    }

    /**
     * Writes the title and the column header; Report0 calls it once at the start and again after
     * each page break. Errors are printed, and the report continues without a header.
     */
    private static void PageHead() {
		try {
			// definicij fonta
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10  = new Font(wtimes, 10, Font.NORMAL);         //font size is 10 points
            Font cour10b = new Font(wtimes, 12, Font.BOLD);           //BOLD font size is 12 points
            Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);   

		    // OVO JE ZA NASLOV

			Table tablenaslov = getTableNaslov();

	    Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

	    cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Robne grupe OK "), cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);

		document.add(tablenaslov);

	    // OVO JE ZA ZARJESE ZAGLAVLJA

		Table zagtable = getTableZaglavlje();

	    Cell cellz1 = new Cell(new Phrase(" ", cour10));
	    Cell cellz2 = new Cell(new Phrase(" ", cour10));

	    cellz1 = new Cell(new Phrase(hr.obradex.util.Fun.Convert("\u0160ifra"), cour10b));
	    cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    zagtable.addCell(cellz1);

	    cellz2 = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Naziv robne grupe"),cour10b));
	    cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
	    zagtable.addCell(cellz2);


	    document.add(zagtable);

	    }catch(Exception e){
        	e.printStackTrace();
        }
    }
}
