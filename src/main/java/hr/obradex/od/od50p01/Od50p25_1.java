/*
 * Builds a PDF list of workers grouped by municipality. main reads settings through IniXml,
 * creates a temporary PDF file and the shared static document and writer, and hands over to
 * Report0. Report0 opens the database connection, draws the logo, runs one query and adds one
 * single-row table per worker. page_head writes the title block and column header row, and
 * ispisi_zaglavlje_opcina writes a municipality caption; both run again whenever the municipality
 * changes or a row no longer fits, so every page starts with the same header. Once the document is
 * closed, the connection is closed and the file path goes to Fun.run.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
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

public class Od50p25_1 {

	
	/**
	 * Both are static, so every instance writes into the same document and writer; every helper
	 * below adds to them.
	 */
	static Document document = null; // stvaram novi objekt document u koji cu ubacivati podatke
	static PdfWriter writer ;
	
	/**
	 * These settings are filled in main from IniXml, each falling back to "N/A" when its key is
	 * missing.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	public String logoFile  = "";
	public String logoX  = "";
	public String logoY  = "";
	public String logoposX  = "";
	public String logoposY  = "";
	public String logoposXr  = "";
	public String logoposYr  = "";
	public String logoOfset  = "";
	public String fontpath  = "";
	/**
	 * Vertical offset for each title table, parsed from logoOfset so the title can clear the logo.
	 */
	public float F_logoOfset = 0; 
	/**
	 * Set in Report0 and left null when the connection fails; main checks it before passing on the
	 * PDF.
	 */
	public Connection con;
	public String naziv_liste = "Rekapitulacija radnika po općinama";
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste ="0"; 
	public String w_trgovina ="0"; 
	public String w_godina   ="0";  
	public String w_status   ="0"; 
	public String w_operater ="0"; 
	/**
	 * Running number within the current municipality, reset to 0 at each municipality change.
	 */
	public int brojac = 0;
	private boolean prvi_prolaz = true;
	private boolean prvi_prolaz1= true;
	private boolean prvi_prolaz2= true;
	
	private boolean po_zanima= false;
	
	/**
	 * Never reassigned here, so it stays "0" and each new municipality after the first starts a
	 * new page.
	 */
	private String wskok = "0";
	/**
	 * Lower and upper municipality codes from args[11] and args[12], bound into the query and
	 * printed in the subtitle.
	 */
	private String wsifopod = "0";
	private String wsifopdo = "0";
	

	
	/**
	 * An instance method, not a static entry point, so a caller must create the object first. args
	 * needs at least 13 entries. Entries 0 to 6 are read here outside any try, so a shorter array
	 * throws straight out of main.
	 */
	public void main(String[] args) {
		
		w_poduzece = args[0];
 		w_nivo     = args[1];
		w_skladiste= args[2]; 
		w_trgovina = args[3]; 
		w_godina   = args[4];  
		w_status   = args[5]; 
		w_operater = args[6]; 		
		
		try {
            IniXml.IniXml();
            
         } catch ( Exception ep ) {
            ep.printStackTrace();
         }
		 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
		dbUser       = IniXml.opcije.get("dbUser", "N/A");
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
		// naziv pdf datoteke 
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";   
		// If the temp file cannot be created, sNameOfPdf keeps the plain name built above, where
		// no separator is added between directory and name.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);    
		try {
			// createTempFile inserts generated characters between prefix and suffix, so each run
			// writes a new file in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		  } catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		   }

		
		logoFile     = IniXml.opcije.get("logoFile", "N/A");
		logoX        = IniXml.opcije.get("logoX", "N/A");
		logoY        = IniXml.opcije.get("logoY", "N/A");
		logoposX     = IniXml.opcije.get("logoposX", "N/A");
		logoposY     = IniXml.opcije.get("logoposY", "N/A");
		logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr    = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
        fontpath     = IniXml.opcije.get("fontpath", "N/A");
        // Parsed outside any try: a non-numeric logoOfset, including the "N/A" default, throws
        // NumberFormatException out of main before the document exists.
        F_logoOfset  = (Float.parseFloat(logoOfset));
        
		
		// novi dokument A4
		// postavi lijevu i desnu marginu, gornju i donju
        try {
		
        document = new Document(PageSize.A4, 26, 26, 25, 25);
        
        // The writer is bound and page events registered before open, so the events apply from the
        // first page on.
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        writer.setPageEvent(events);
        
        document.addAuthor("Primjer Soft d.o.o.");
		document.addCreator("Od.java ver. 1.00");

		document.addSubject("Radnici po općinama");
		document.open();

		Report0(args);
		
		// closing datoteke
		document.close();
        
        // zatvori konekciju
		 try {
	         // When Report0 failed to connect, con is null and the resulting NullPointerException
	         // is caught and printed here.
	         con.close();
	       } catch(Exception sqle){
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
	       }
		 String []ppp = {sNameOfPdf};
	     // The finished PDF path is passed on for opening once the document is closed, if a
	     // connection was made.
	     if (con != null) {
	    	 Fun.run(ppp);
	     }
        
        }catch(Exception e) {
        	e.printStackTrace();
        }
    
	}
	
	
	private void Report0(String[] args) {
		
    	String strsql = "";
		
		try {

        // The same args are read again, plus the filter (8), sort (9) and municipality range (11,
        // 12); a short array is caught by the outer catch.
        w_poduzece = args[0];
 		w_nivo     = args[1];
		w_skladiste= args[2]; 
		w_trgovina = args[3]; 
		w_godina   = args[4];  
		w_status   = args[5]; 
		w_operater = args[6]; 		
		String w_filter    = args[8];
		String w_sort      = args[9];
		String w_order_by1 ="";
		wsifopod = args[11];
		wsifopdo = args[12];
		
		String w_order_by = "";
		
        // Both orders sort by municipality first, so each municipality's rows arrive together,
        // which the group break in the loop relies on. Sort "1" orders within a municipality by
        // worker code; any other value orders by surname.
        if ( (w_sort.compareTo("1")) == 0) { w_order_by1 = " t1.opcinas, t1.sifrad  ";} else{ w_order_by1 = " t1.opcinas, t1.prezime "; }
        po_zanima = true;
        w_order_by = " order by  "+ w_order_by1;
                
        String w_uvjet = " ";
        // Filter "2" keeps rows with no end date, "3" keeps rows that have one; "1" or any other
        // value adds no condition.
        if ((w_filter.compareTo("1")) == 0) {w_uvjet = " ";} // svi radnici
        if ((w_filter.compareTo("2")) == 0) {w_uvjet = " and t1.datkraj is null ";}   // samo aktivni
        if ((w_filter.compareTo("3")) == 0) {w_uvjet = "  and t1.datkraj is not null ";}// neaktivni radnici
        
        strsql = "";
        
        try {
           String databaseDriverName = dbDriver;    
           // The driver class is loaded by name before getConnection. On any failure con is set to
           // null and Report0 returns with nothing written.
           Class.forName(databaseDriverName).newInstance();

           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          
         } catch(Exception sqle){
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             con = null;
             return;
           }
		// The Cp1250 encoding covers Central European letters, and the font is embedded; a bad
		// fontpath goes to the outer catch.
		BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour10=new Font(wtimes, 10, Font.NORMAL);

        PdfContentByte cb = writer.getDirectContent();
	    
		Image jpeg = null;
        // Defaults apply when parsing fails. Parsing stops at the first failure, so with logoX
        // "120" and logoY "N/A", a becomes 120 while b, x and y keep 50, 400 and 790.
        float a = 100f; // logo x dimenzija
    	float b =  50f; // logo y dimenzija
    	float x = 400f; // logo pocetna koordinata
    	float y = 790f; // logo pocetna koordinata
        
        	try {
    	a = (Float.parseFloat(logoX));
    	b = (Float.parseFloat(logoY));
    	x = (Float.parseFloat(logoposX));
    	y = (Float.parseFloat(logoposY));
    	
    	}catch (Exception e) {e.printStackTrace();}
        
        	
        jpeg = Image.getInstance(logoFile);
        	
        // Scales proportionally into the a by b box; a 200 by 50 image with a=100, b=50 becomes
        // 100 by 25.
        jpeg.scaleToFit(a, b); 	
        // The matrix (width, 0, 0, height, x, y) draws the scaled image with its lower-left corner
        // at x,y. It goes only onto the page current now; page_head does not redraw it.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y); // ubacuje logo na dobru poziciju            
      		
		// Only w_uvjet and w_order_by are concatenated, and both come from the fixed literals
		// chosen above. The company and the inclusive municipality range are bound through the
		// three placeholders.
		strsql = "select "+
				 "t1.sifrad  "+
				 ",        t1.prezime     "+
				 ",        t1.ime  "+
				 ",        t1.ulica "+
				 ",        t1.mjestan "+
				 ",        t1.opcinas "+
				 ",        t3.nazopc "+
				 
				 ",        t1.sifram "+
				 ",        t2.nazram    "+  
				 "from tradniko t1 left join tradmje t2 on "+                                                      
				 "                                                       t1.poduzece  = t2.poduzece and"+                           
				 "                            t1.sifram   = t2.sifram    "+                 
				 "                 left join topcine     t3 on  "+                                                   
				 "                                                      t1.opcinas  = t3.sifopc  "+
				 
				 "where t1.poduzece  = ? "+
				 "        and  t1.opcinas between ? and ? "+ 
				 
				 w_uvjet+
				 w_order_by;
				 

		//ovdje se inicira varijabla stmt koja prima podatke od strsql
		
		PreparedStatement stmt = con.prepareStatement(strsql); //create Statement	
		stmt.setString(1, w_poduzece);
		stmt.setString(2, wsifopod);
		stmt.setString(3, wsifopdo);
		ResultSet rs = stmt.executeQuery();   // učitava podatke 
		
		int w_sifrad = 0;
		String w_prezime = "";
		String w_ime = "";
		int w_sifram = 0;
		int w_opcinas = 0;
		String w_ulica = "";
		String w_mjestan = "";
		String w_nazram = "";
		String w_nazopc = "";

		
		
		// The header goes on the first page before any row, so it appears even when the query
		// returns nothing.
		page_head(args);
			Cell cell = null;
		    Table datatable = null;
			int old_opcinas = 0;
			String old_nazopc = ""; 
		    
			 // This local shadows the field of the same name; only the local is used in the loop.
			 boolean prvi_prolaz = true;
			 
		while(rs.next()) {
		
			      //pocetak	
		w_sifrad     =    Fun.myGetInt(rs,"sifrad");
        w_prezime    =    Fun.myGetString(rs,"prezime");
        w_ime        =    Fun.myGetString(rs,"ime");
        w_sifram     =    Fun.myGetInt(rs,"sifram");
		w_opcinas    =    Fun.myGetInt(rs,"opcinas");
        w_ulica      =    Fun.myGetString(rs,"ulica");
        w_mjestan    =    Fun.myGetString(rs,"mjestan");
        w_nazram     =    Fun.myGetString(rs,"nazram");
        w_nazopc     =    Fun.myGetString(rs,"nazopc");
				 		
		//**************************STAVKA**********************************
		if ( w_opcinas != old_opcinas) {
			
			//ako je prvi prolaz ispisi samo zaglavlje opcine, inace nova stranica
			if  (prvi_prolaz || wskok.equals("1")) {
				prvi_prolaz = false;
			
				ispisi_zaglavlje_opcina(w_nazopc, args);
			}
			else {	
				document.newPage();
				page_head(args);     // ispiši glavu
				
				ispisi_zaglavlje_opcina(w_nazopc, args);} 
			
		   old_nazopc   = w_nazopc;
		   old_opcinas = w_opcinas;
			
		   // Reset to 0 so the increment below numbers the first row of each municipality as 1.
		   brojac = 0;
		}
		
		brojac = brojac + 1;
		// Each row is a separate one-row table with the header's column widths, so the columns
		// line up and fitsPage can be tested per row.
		datatable = getTable();
		datatable.setOffset(0);
		cell = new Cell ( new Phrase(brojac+"",cour10  )); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);     datatable.addCell( cell );
		cell = new Cell ( new Phrase(w_sifrad+"",cour10  )); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);     datatable.addCell( cell );
		cell = new Cell ( new Phrase(w_prezime.trim() + " " +w_ime.trim() ,cour10  )); cell.setHorizontalAlignment(Element.ALIGN_LEFT);     datatable.addCell( cell );
		cell = new Cell ( new Phrase(w_ulica.trim() + " " +w_mjestan.trim(),cour10  )); cell.setHorizontalAlignment(Element.ALIGN_LEFT);     datatable.addCell( cell );
		cell = new Cell ( new Phrase(w_sifram + " " +w_nazram.trim(),cour10  )); cell.setHorizontalAlignment(Element.ALIGN_LEFT);     datatable.addCell( cell );
	  
		//*******************************stranicaci*****************************
        if (!writer.fitsPage(datatable,15f)) {
        	document.newPage();
			page_head(args);
			ispisi_zaglavlje_opcina(w_nazopc, args);
		}
		
		
		
		document.add(datatable);
		}

		rs.close(); //close the ResultSet	
        stmt.close(); //close the Statement
				
		}catch( Exception e) {
		e.printStackTrace();
		}
	}


	/**
	 * Five columns at 6, 6, 25, 35 and 28 percent (sum 100). The 105 percent width makes the table
	 * slightly wider than the text area. Used for both the header row and data rows.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5); 
		datatable.setPadding(0); 
		datatable.setSpacing(2.5f);     //postavlja razmak izmedju celija (tabela)
		
		float[] headerwidths = {6, 6, 25,35,28};  // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f);//percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); 
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
		/**
		 * Two columns, 15 and 85 percent, holding the municipality label and name.
		 */
		private Table getTable1() throws BadElementException, DocumentException {
			Table datatable = new Table(2); 
		datatable.setPadding(0); 
		datatable.setSpacing(2.5f);     //postavlja razmak izmedju celija (tabela)
		
		float[] headerwidths = {15, 85};  // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f);//percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); 
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	

		/**
		 * One full-width column shifted by F_logoOfset from the content above it; callers override
		 * the offset with -8 for the subtitle lines.
		 */
		private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1); 
		datatable.setPadding(1); 
		datatable.setSpacing(0);     //postavlja razmak izmedju celija (tabela)
		datatable.setOffset(F_logoOfset); // ofset y ordinate
		
		float[] headerwidths = {100};  // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);//percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); 
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}


	/**
	 * Adds the title, the filter subtitle, the municipality range and the column header row to the
	 * current page. It is called at the start and after every newPage, so all pages share it.
	 * Errors are printed and the rest of the header is skipped.
	 */
	private void page_head(String[] args) {
		
		
		try {
		// fonts
		BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour08b=new Font(wtimes, 8, Font.BOLD);
	    Font cour10=new Font(wtimes, 10, Font.NORMAL);
	    Font cour_naslov_b=new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase ("Rekap. radnika po općinama", cour_naslov_b));  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov); 
			document.add(tablenaslov);
			
		    tablenaslov = getTableNaslov();
		    String w_filter    = args[8];
            String w_sort      = args[9];

            if ((w_filter.compareTo("1")) == 0) {cellnaslov = new Cell(new Phrase ("Svi radnici ", cour10));}
            if ((w_filter.compareTo("2")) == 0) {cellnaslov = new Cell(new Phrase ("Samo aktivni ", cour10));}
            if ((w_filter.compareTo("3")) == 0) {cellnaslov = new Cell(new Phrase ("Neaktivni radnici ", cour10));}
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            // The negative offset pulls the subtitle up toward the title.
            tablenaslov.addCell(cellnaslov); tablenaslov.setOffset(-8);
            document.add(tablenaslov);
            
            if ((w_sort.compareTo("1")) == 0) {cellnaslov = new Cell(new Phrase ("Po šifri radnika ", cour10));}
            else { cellnaslov = new Cell(new Phrase ("Po prezimenu radnika ", cour10));}
            
            // Shows the raw range bounds as passed in args, not municipality names.
            cellnaslov = new Cell(new Phrase ("Od općine "+wsifopod+" do "+wsifopdo , cour10));
            tablenaslov = getTableNaslov();
            
           
            
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov); tablenaslov.setOffset(-8);
            document.add(tablenaslov);

            
            Table zagtable1 = getTable();
            zagtable1.setOffset(5);
            
        	Cell cellz = null;
			// The bottom border underlines each header cell, separating the header row from the
			// data rows.
			cellz = new Cell(new Phrase ("Red.", cour08b));  cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz); 
		    cellz = new Cell(new Phrase ("Šifra" , cour08b));  cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz); 
        	cellz = new Cell(new Phrase ("Prezime i ime ", cour08b));  cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz); 
   		    cellz = new Cell(new Phrase ("Adresa", cour08b));  cellz.setHorizontalAlignment(Element.ALIGN_LEFT); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz); 
   		    cellz = new Cell(new Phrase ("Radno mjesto", cour08b));  cellz.setHorizontalAlignment(Element.ALIGN_LEFT); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz); 
            document.add(zagtable1);     
		}catch(Exception e){ e.printStackTrace(); }
		 
	}
	

    /**
     * Adds a "municipality: name" caption as a two-column table underlined by bottom borders.
     */
    private void ispisi_zaglavlje_opcina(String w_nazopc, String[] args) {
		try{
			
			// fonts
			BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour08=new Font(wtimes, 8, Font.NORMAL);
		    
		    	Table zagtable2 = getTable1();
	            zagtable2.setOffset(0);
	            
	        	Cell celz2 = null;
	        	celz2 = new Cell(new Phrase ("Općina  : " , cour08));  celz2.setHorizontalAlignment(Element.ALIGN_LEFT); celz2.setBorder(Rectangle.BOTTOM); zagtable2.addCell(celz2); 
	        	celz2 = new Cell(new Phrase (w_nazopc.trim() , cour08));  celz2.setHorizontalAlignment(Element.ALIGN_LEFT); celz2.setBorder(Rectangle.BOTTOM); zagtable2.addCell(celz2); 
	            // If the caption would leave under 15 points, a new page with the full header is
	            // started first, so a caption is never left alone at the foot of a page.
	            if (!writer.fitsPage(zagtable2,15f)) {
					
					document.newPage();
					page_head(args);
					}
	            document.add(zagtable2);
		}catch (Exception e) {e.printStackTrace();}
		}
	
}
