/*
 * Builds a landscape A4 PDF list of workers for one company, with one table row per worker, and
 * opens the finished file. main reads settings through IniXml.opcije, creates a uniquely named
 * file in pdfDirectory, and sets up the static document and writer. It then calls Report0, closes
 * the document and the connection, and hands the path to Fun.run unless w_greska was set. Report0
 * opens the JDBC connection, draws the logo, runs the worker query and writes each row, calling
 * PageHead at every page start and ispisi_zaglavlje_novi_vlasnik when grouping by unit. document
 * and writer must exist before Report0 runs, and con must be open before citaj_vlasnika is called.
 */
package hr.obradex.ug.ug40p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.text.DecimalFormat;

public class Ug40p01_1 {

    /**
     * Static, so document and writer are shared by all instances; main assigns them and Report0,
     * PageHead and ispisi_zaglavlje_novi_vlasnik all write through them.
     */
    static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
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
	 * Parsed from logoOfset in main; getTableNaslov uses it as the vertical offset of every title
	 * table it creates.
	 */
	public float F_logoOfset = 0;
	/**
	 * Opened in Report0, used by citaj_vlasnika during the report, and closed by main after the
	 * document is closed.
	 */
	public Connection con;
	/**
	 * Used as the temp-file prefix in main.
	 */
	public String naziv_liste = "Šifarnik - OIB";
	/**
	 * Fields w_poduzece to w_operater are copied from args[0] to args[6]; of these, only
	 * w_poduzece is bound into queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Consumed by the first PageHead call; this is separate from the local flag of the same name
	 * in Report0.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Never reassigned in this class, so in PageHead only the first title keeps the logo offset.
	 */
	private String wskok = "0";
	/**
	 * Running row number shown in the first column; Report0 resets it to 0 when a later unit group
	 * starts.
	 */
	private int w_rebr = 0;
	/**
	 * Set when Report0 fails, which stops main from opening the PDF.
	 */
	private boolean w_greska = false;
	
	
	/**
	 * Builds the PDF report from the given arguments.
	 */
	public void main(String[] args) {
		// args needs at least ten entries, because Report0 also reads args[7] to args[9]. With
		// fewer than seven, this line throws out of main. With seven to nine, Report0 fails and
		// sets w_greska.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// A failure here is only printed; each lookup below passes "N/A" as its default value.
		try {
			// Citaj parametre u mapu IniXml.opcije
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");    
		    
		// Fallback name, used only if createTempFile fails. Otherwise it is replaced by a temp
		// file whose name is the list title plus generated characters plus ".pdf", so each run
		// writes a new file.
		sNameOfPdf = pdfDirectory  + naziv_liste + ".pdf" ;
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		 
		logoFile 	= IniXml.opcije.get("logoFile", "N/A");
		logoX 		= IniXml.opcije.get("logoX", "N/A");
		logoY 		= IniXml.opcije.get("logoY", "N/A");
		logoposX 	= IniXml.opcije.get("logoposX", "N/A");
		logoposY 	= IniXml.opcije.get("logoposY", "N/A");
		logoposXr 	= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr 	= IniXml.opcije.get("logoposYr", "N/A"); 
		logoOfset 	= IniXml.opcije.get("logoOfset", "N/A"); 
		fontpath 	= IniXml.opcije.get("fontpath", "N/A"); 
		 
		// This sits outside any try, so a value that is not a number aborts main before any PDF is
		// created.
		F_logoOfset=Float.parseFloat(logoOfset);
		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// step 2:
			// we create a writer that listens to the document
	        // and directs a PDF-stream to a file
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event handler must be registered before document.open so that it applies
			// from the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			// step 3: we add some meta information to the document
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Šifarnik suradnika");

			// step 4: we open the document
			document.open();
			// step 5: we add the report
			Report0(args);
			// step 6: we close the document
			document.close();
			
              // Closed only after document.close; if Report0 never connected, con is null and the
              // resulting exception is caught here.
              try {
                  con.close() ;
              }
    		catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println (sqle.getMessage());
               }
			String[] ppp = { sNameOfPdf } ;
			// Opens the PDF only when Report0 finished without an exception.
			if (!w_greska) Fun.run(ppp) ;	
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * args[7] = "1" groups the rows by owning unit, args[8] selects the status filter and args[9]
	 * = "1" sorts by code instead of surname.
	 */
	private void Report0(String[] args) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String woj = args[7];
			String w_filter = args[8];
            String w_sort = args[9];
            String w_order_by1 ="";
            String w_order_by =""; 
         
            // Example: sort "1" with grouping "1" gives " order by t4.vlasnik , t1.sifrad ". Unit
            // must be the first key so that each unit's rows arrive together for the change check
            // in the loop.
            if (w_sort.compareTo("1") == 0 )w_order_by1 =" t1.sifrad  "; else w_order_by1 =" t1.prezime ";         
            if (woj.compareTo("1") == 0 )w_order_by =" order by t4.vlasnik ," + w_order_by1 ; else w_order_by =" order by  " + w_order_by1; 
            // Only fixed fragments reach the SQL: "2" keeps statusr <> 0, "3" keeps statusr = 0,
            // and any other value applies no filter.
            if (w_filter.compareTo("1") == 0 ) w_filter = " ";
            else if (w_filter.compareTo("2") == 0 ) w_filter = " and t1.statusr <> 0 ";
            else if (w_filter.compareTo("3") == 0 ) w_filter = "  and t1.statusr = 0 ";
            else w_filter = " ";
            
            
    		String strsql = "" ; 
	        // A connection failure is only printed; con stays null, prepareStatement below throws,
	        // and the outer catch sets w_greska.
	        try {
	            String databaseDriverName = dbDriver;
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	           }
	         catch(Exception sqle){
	            sqle.printStackTrace();
	            System.out.println (sqle.getMessage());
    	      }
	       
	        // Cp1250 with embedding enabled lets Croatian letters such as Š and ć render from the
	        // configured font file.
	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);         
			PdfContentByte cb = writer.getDirectContent();
			// Defaults are a 100×50 box at (400, 790). Parsing stops at the first failure, so if
			// logoX parses but logoY is "N/A", a takes the parsed value while b, x and y keep
			// their defaults.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = (float) 775 + 15;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// scaleToFit keeps the aspect ratio inside a×b, and the matrix places the image's
			// lower-left corner at (x, y). It is drawn once, on the current (first) page only.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// here you can play with the x / y values to create the desired location.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// t1 is left-joined to workplace, municipality and unit tables, but the WHERE test on
			// t4.nivoorg drops workers with no matching level-50 unit. t4.vlasnik is that unit's
			// owner, used for grouping.
			strsql = "select t1.sifrad  ," +
                    "       t1.prezime     ," +
                    "       t1.ime  ," +
                    "       t1.oib ," +
                    "       t1.sifram ," +
                    "       t1.opcinas ," +
                    "       t1.ulica ," +
                    "       t1.mjestan ," +
                    "       t1.telefon ," +
                    "       t1.mjezad ," +
                    "        t2.nazram ," +
                    "       t3.nazopc ," +
                    "       t4.vlasnik " +
                     "  from tradniko_ug t1 left join tradmje_ug t2 on " +
                     "                                                                 t1.poduzece  = t2.poduzece and " +
                     "                                                                 t1.sifram   = t2.sifram  " +
                     "                    left join topcine     t3 on  " +
                     "                                                                 t1.opcinas  = t3.sifopc   " +             
                     "               left join torgjed     t4 on " +      
                     "                                                                 t1.poduzece  = t4.poduzece and  " +
                     "                                                                 t1.mjezad    = t4.siforgj " +
                     "      where t1.poduzece  = ? " + 
                     "       and t4.nivoorg = 50 " + w_filter +
                     w_order_by;               
                     
 			PreparedStatement stmt = con.prepareStatement(strsql);
 			stmt.setString(1, w_poduzece.trim());
 			ResultSet rs = stmt.executeQuery();    
 			int 	 w_sifrad = 0;
 			String   w_prezime = "";
 			String   w_ime = "";
 			long 	 w_oib = 0;
 			int      w_sifram = 0;
 			int      w_opcinas = 0;
 			String   w_ulica = ""; 
 			String   w_mjestan = "";
 			String   w_telefon = ""; 
 			int      w_mjezad = 0;
 			String   w_nazram = "";
 			String   w_nazopc = "";
 			int      w_vlasnik = 0; 
 			 
	     	// Pads the OIB to 11 digits; for example, 1234567 prints as "00001234567".
	     	DecimalFormat foib =new DecimalFormat("00000000000");
	     	// The first header is written before any row, and this call uses up the field
	     	// prvi_prolaz.
	     	PageHead(args);
	     	Cell cell = null;
    	 	Table datatable=null ;
    	 	int old_vlasnik = 0;
   	 		// This local shadows the field and only marks the first unit group.
   	 		boolean prvi_prolaz = true;
   	 		while (rs.next()) {
   	 			w_sifrad= Fun.myGetInt(rs,"sifrad");
   	 			w_prezime= Fun.myGetString(rs,"prezime");
   	 			w_ime= Fun.myGetString(rs,"ime");
   	 			w_oib= Fun.myGetLong(rs,"oib");
   	 			w_sifram= Fun.myGetInt(rs,"sifram");
   	 			w_opcinas= Fun.myGetInt(rs,"opcinas");
   	 			w_ulica= Fun.myGetString(rs,"ulica");
   	 			w_mjestan= Fun.myGetString(rs,"mjestan");
   	 			w_telefon= Fun.myGetString(rs,"telefon");
   	 			w_mjezad= Fun.myGetInt(rs,"mjezad");
   	 			w_nazram= Fun.myGetString(rs,"nazram");
   	 			w_nazopc= Fun.myGetString(rs,"nazopc");
   	 			w_vlasnik   = Fun.myGetInt(rs,"vlasnik");
   	 			
   	 			// The first group gets its unit header on the current page. Each later group
   	 			// starts a new page with a page header, a unit header and numbering restarted.
   	 			// Example: units 10, 10, 20 give rows 1 and 2 under 10, then row 1 under 20 on a
   	 			// new page. A first unit of 0 matches old_vlasnik and gets no header.
   	 			if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik) {
   	                if (prvi_prolaz) {
                        prvi_prolaz = false ;
                        ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
                        old_vlasnik = w_vlasnik ;
                    }else {
 	                	document.newPage();
 	       	        	PageHead(args);
                      	ispisi_zaglavlje_novi_vlasnik( w_vlasnik, args); 
 	       	        	old_vlasnik = w_vlasnik ;
 	      	        	w_rebr = 0;
                    }
   	             } // Promijenio se vlasnik
    	     	
   	 			w_rebr ++ ;
   	 			
 		 		// Each worker is a separate one-row table, so fitsPage below can decide the page
 		 		// break row by row.
 		 		datatable	= getTable();
   	 			
                datatable.setOffset( 0); 
                
    	 	  	// Twelve cells in the getTable column order: number, code, name, OIB, street,
    	 	  	// place, municipality code and name, phone, workplace code and name, and unit
    	 	  	// code.
    	 	  	cell = new Cell(new Phrase( (new StringBuilder()).append(w_rebr).toString() , cour10));
	    	  	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
    	  		cell = new Cell(new Phrase(((new StringBuilder()).append(w_sifrad)).toString() , cour10));
    	  		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	  	datatable.addCell(cell);
 		 		
				// Shown as "Surname Name", with both parts trimmed.
				cell = new Cell(new Phrase(((new StringBuilder()).append(w_prezime.trim())).append(" ").append(w_ime.trim()).toString() , cour10));
	    	  	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	  	datatable.addCell(cell);

	    	  	cell= new Cell(new Phrase( foib.format(w_oib) , cour10));
	    	  	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 		      	datatable.addCell(cell);
 		      	
	    	  	cell = new Cell(new Phrase( w_ulica.trim()  , cour10));
	    	  	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 		      	datatable.addCell(cell);

	    	  	cell = new Cell(new Phrase(w_mjestan.trim() , cour10));
	    	  	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 		      	datatable.addCell(cell);
 		      	
 		      	cell = new Cell(new Phrase((new StringBuilder()).append(w_opcinas).toString() , cour10));
 		      	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	 		    datatable.addCell(cell);

	 		    cell = new Cell(new Phrase( w_nazopc.trim()  , cour10));
 		      	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 		      	datatable.addCell(cell);
 		      	
 		      	cell = new Cell(new Phrase( w_telefon.trim() , cour10));
 		      	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 		      	datatable.addCell(cell);
 		      	
	 		    cell = new Cell(new Phrase((new StringBuilder()).append(w_sifram).toString() , cour10));
	 		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 		      	datatable.addCell(cell);

 		      	cell = new Cell(new Phrase( w_nazram.trim()  , cour10));
 		      	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 		      	datatable.addCell(cell);
 		      	
	            cell= new Cell(new Phrase((new StringBuilder()).append(w_mjezad).toString() , cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                
	                // A row that will not fit with 15 pt to spare goes to a new page under a fresh
	                // PageHead, so headers are never left at a page bottom without rows.
	                if( !writer.fitsPage(datatable, 15) ){
			             document.newPage();
			             PageHead(args) ;	
		            }
	               
		                document.add(datatable);	  
	              	              	  
 	 		}
   			// Reached only when the loop ends normally; on an exception the result set and
   			// statement stay open.
   			rs.close();
   			stmt.close();
	}catch (Exception e) {
		// Any failure while building the report stops main from opening the file.
		w_greska = true;
		e.printStackTrace();
	}
}	// Report0()

	/**
	 * Shared layout for column headers, data rows and unit headers, so their columns line up.
	 * Widths are relative shares of 118; for example, the name column gets 20/118, about 17%. The
	 * table spans 105% of the available width.
	 */
	private Table getTable() throws BadElementException, DocumentException { 
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 3,6,20, 11, 16, 9, 4, 14, 10, 4, 17, 4 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1); 
		 
		return datatable;
	}

	/**
	 * A single full-width column; F_logoOfset pushes it down from the preceding content, and
	 * callers may reset the offset afterwards.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);  
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

		return datatable;
	}

	

	/**
	 * Writes the title, a filter subtitle, a sort subtitle and the column header row. It is called
	 * at the start, on every row overflow and on each new unit page.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL); 
            Font cour_naslov_b = new Font(wtimes, 20 , Font.BOLD);

			// - NASLOV -----------------------------------------
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;
            // Only the first title of the document, or every title when wskok is "1", keeps the
            // logo offset. Later titles are pulled to the page's top (offset 0).
            if ( prvi_prolaz ||  (wskok.equals("1") ) ) {
                prvi_prolaz = false ;
            } else {
                tablenaslov.setOffset(0);
            }
            
             cellnaslov = new Cell(new Phrase ("Šifarnik radnika", cour_naslov_b));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
             tablenaslov.addCell(cellnaslov);
             document.add(tablenaslov);
             tablenaslov = getTableNaslov();
             // Subtitle texts follow the same filter codes as the SQL in Report0: "1" all, "2"
             // active, "3" inactive.
             String w_filter = args[8]; 
             String w_sort = args[9];            
             if (w_filter.compareTo("1") == 0 )cellnaslov = new Cell(new Phrase ("Svi suradnici ", cour12));
             if (w_filter.compareTo("2") == 0 )cellnaslov = new Cell(new Phrase ("Samo aktivni ", cour12));
             if (w_filter.compareTo("3") == 0 )cellnaslov = new Cell(new Phrase ("Neaktivni suradnici ", cour12));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
             tablenaslov.addCell(cellnaslov);
             // A negative offset pulls each subtitle up toward the line above it.
             tablenaslov.setOffset(-8);
             document.add(tablenaslov);
             if (w_sort.compareTo("1") == 0) { 
            	 cellnaslov = new Cell(new Phrase ("Po šifri suradnika ", cour12));
             }
             else
             {
            	 cellnaslov = new Cell(new Phrase ("Po prezimenu suradnika ", cour12)); 
             }
             tablenaslov = getTableNaslov();
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
             tablenaslov.addCell(cellnaslov);
             tablenaslov.setOffset(-8);
             document.add(tablenaslov);
             
             // Built with getTable so the headers match the data columns. Adresa, Općina and Radno
             // mjesto each span two columns (street and place, and code plus name for the other
             // two), giving 1+1+1+1+2+2+1+2+1 = 12.
             Table zagtable1 = getTable();
             zagtable1.setOffset( 5.0f);
             Cell cellz = null;
             cellz = new Cell(new Phrase ("Rbr ".trim(), cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
             // A bottom border only, which underlines the header row.
             cellz.setBorder(Cell.BOTTOM); 
             zagtable1.addCell(cellz);
             cellz = new Cell(new Phrase ("Šifra", cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
             cellz.setBorder(Cell.BOTTOM); 
             zagtable1.addCell(cellz); 
             cellz = new Cell(new Phrase ("Prezime i ime ".trim(), cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
             cellz.setBorder(Cell.BOTTOM); 
             zagtable1.addCell(cellz);    
             cellz = new Cell(new Phrase ("OIB", cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
             cellz.setBorder(Cell.BOTTOM); 
             zagtable1.addCell(cellz);  
             cellz = new Cell(new Phrase ("Adresa".trim(), cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
             cellz.setBorder(Cell.BOTTOM); 
             cellz.setColspan(2);
             zagtable1.addCell(cellz); 
             cellz = new Cell(new Phrase ("Općina", cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
             cellz.setBorder(Cell.BOTTOM); 
             cellz.setColspan(2);
             zagtable1.addCell(cellz);  
             cellz = new Cell(new Phrase ("Telefon", cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
             cellz.setBorder(Cell.BOTTOM); 
             zagtable1.addCell(cellz);  
             
                          
             cellz = new Cell(new Phrase ("Radno mjesto", cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
             cellz.setBorder(Cell.BOTTOM); 
             cellz.setColspan(2);
             zagtable1.addCell(cellz); 
             cellz = new Cell(new Phrase ("MT", cour10b));
             cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             cellz.setBorder(Cell.BOTTOM); 
             zagtable1.addCell(cellz);  
             document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints a line such as "Za organizacionu jedinicu : 12 <name>" across six columns, with
	 * autoFillEmptyCells filling the other six. If it does not fit, a new page and PageHead come
	 * first.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL); 
             Table zagtable1 = getTable();
             zagtable1.setOffset( 5.0f);
             Cell cellz = null;
             cellz = new Cell(new Phrase ("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika (w_vlasnik) , cour12));
             cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
             cellz.setColspan(6);
             zagtable1.addCell(cellz);
             if( !writer.fitsPage(zagtable1, 15) ){
	   	             document.newPage();
	   	             PageHead(args) ;
		     }
             document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the name of level-40 unit w_vlasnik for the current company, or "" when there is no
	 * match or the query fails.
	 */
	private String citaj_vlasnika (int w_vlasnik){
	     String w_nazorgj = "";
	     try 
         {  
            String sql = "select nazorgj  from torgjed  where poduzece = ? and   nivoorg = 40 " + " and   siforgj =  ?";   
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_vlasnik);
            // Only the first matching row is read.
            ResultSet rs = stmt_read.executeQuery();    if (rs.next()) { 
               w_nazorgj = Fun.myGetString(rs,1);	
	        }
 	        rs.close();
	        stmt_read.close();
         } catch(Exception sqle){
 			sqle.printStackTrace();
 			System.out.println (sqle.getMessage());
   	    }
         
	    return w_nazorgj;
	}


}
