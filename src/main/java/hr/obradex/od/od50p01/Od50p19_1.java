/*
 * Builds a landscape A4 PDF list of the employees of one company (args[0]), read from a database
 * over JDBC, and then passes the finished file's path to Fun.run. main copies the parameters,
 * loads the settings through IniXml, makes a temporary PDF file in the configured directory, opens
 * the iText Document and calls Report0. Report0 opens the connection, draws the logo, runs the
 * query and adds one 12-column table per employee row. PageHead writes the title block and the
 * column captions, and ispisi_zaglavlje_novi_vlasnik writes a group heading whose name comes from
 * citaj_vlasnika. The static document and writer and the field con are shared by all these
 * methods, so Report0 has to run between document.open() and document.close().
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
import java.text.DecimalFormat;

public class Od50p19_1 {
	
	// Variable Declarations
	static Document document  = null;                   // dokument je file PDF a popuniti ga cemo sa tablicama, slikom i dr
	/**
	 * Static like document, so all instances share one document and one writer; main assigns both
	 * before Report0 reads them for direct drawing and for the fitsPage checks.
	 */
	static PdfWriter writer;													// pisac PDF-a, na njega se vezuje event handler stranica
    public  String databaseDirectory = "";            	// database directory

    /**
     * Starts as pdfDirectory plus the list title plus ".pdf", and is replaced by the temp file's
     * canonical path when that file can be created.
     */
    public  String sNameOfPdf = "";
    
    public  String acrobatpath = "";  					
    
    public  String pdfDirectory = "";                	// pdf directory
    public  String dbDriver = "";                    	// db driver
    public  String dbUrl = "";                       	// db Url

    public  String dbUser = "";                      	// db korisnicko ime
    public  String dbPassword = "";                  	// db korisnicka lozinka


    public  String logoFile = ""; 						// Logo predstavlja sliku firme
    public  String logoX = "";                      
    public  String logoY = "";                      
    public  String logoposX = "";
    public  String logoposY = "";
    public  String logoposXr = "";
    public  String logoposYr = "";
    /**
     * main parses this into F_logoOfset; if the setting is absent, the "N/A" default makes
     * Float.parseFloat throw outside any try, and main stops before any PDF is written.
     */
    public  String logoOfset = "";

    public  String fontpath = "";                     	// putanja do fonta
    /**
     * Used by getTableNaslov as the offset of each title table, which is the vertical gap in
     * points above it; PageHead overrides it for later titles.
     */
    public  float F_logoOfset = 0.0f;
    
    /**
     * Opened in Report0, reused by citaj_vlasnika, and closed by main after the document is
     * closed.
     */
    public Connection  con ;
    

	/**
	 * Serves as the prefix of the temporary PDF file name and as the name in the fallback path.
	 */
	public String naziv_liste				= "Šifarnik - OIB";
	
	/**
	 * These hold args[0] to args[6]; of them, only w_poduzece is read by the queries in Report0
	 * and citaj_vlasnika.
	 */
	public String w_poduzece				= "0";
	public String w_nivo					= "0";
	public String w_skladiste				= "0";
	public String w_trgovina				= "0";
	public String w_godina					= "0";
	public String w_status					= "0";
	public String w_operater				= "0";
	
	
	
	/**
	 * Read and cleared only by PageHead; Report0 declares a local variable with the same name for
	 * its group-break logic, which hides this field there.
	 */
	private boolean prvi_prolaz     = true;  
	private String   wskok          = "0";	

	/**
	 * Running row number printed in the first column; Report0 resets it to 0 when the
	 * organizational unit changes, so numbering restarts at 1 in each group.
	 */
	private int w_rebr          = 0;

     // ############################################################
	
    public void main(String args[]){
    	
    	//1. parametri iz args
    	w_poduzece = args[0];
    	// args must hold at least ten entries: 0 to 6 are read here, and 7 to 9 in Report0 and
    	// PageHead; a shorter array throws ArrayIndexOutOfBoundsException here, outside any try.
    	w_nivo     = args[1];
    	w_skladiste= args[2];
    	w_trgovina = args[3];
    	w_godina   = args[4];
    	w_status   = args[5];
    	w_operater = args[6];
    	 
    	
    	// 2. ucitavanje postavki (ruta od pdf direktorija i sl)
       	try { IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
      
       	// If IniXml.IniXml() fails, the error is only printed and these reads still run, each with
       	// "N/A" as its default value.
       	databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
       	pdfDirectory      = IniXml.opcije.get("pdfDirectory"      , "N/A");
       	acrobatpath       = IniXml.opcije.get("acrobatpath"       , "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver"          , "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"             , "N/A");
        dbUser            = IniXml.opcije.get("dbUser"            , "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"        , "N/A");
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf"; 

		// File
		File pdffile3  = new File(pdfDirectory);
		File pdffile1  = new File(naziv_liste);
		
		// createTempFile adds a generated part between the prefix and ".pdf", so each run writes a
		// new file in pdfDirectory instead of overwriting the last report; on failure the path
		// from above is kept.
		try {
			// kreirati temp filename 
			  pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3 );
			  // a.1 kreirati filename apsolutnog puta
			  sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)    {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
        }
        logoFile          = IniXml.opcije.get("logoFile"          , "N/A");
        logoX             = IniXml.opcije.get("logoX"             , "N/A");
        logoY             = IniXml.opcije.get("logoY"             , "N/A");
        logoposX          = IniXml.opcije.get("logoposX"          , "N/A");
        logoposY          = IniXml.opcije.get("logoposY"          , "N/A");
        logoposXr         = IniXml.opcije.get("logoposXr"         , "N/A");
        logoposYr         = IniXml.opcije.get("logoposYr"         , "N/A");
        logoOfset         = IniXml.opcije.get("logoOfset"         , "N/A");
        fontpath          = IniXml.opcije.get("fontpath"          , "N/A");
        F_logoOfset       = Float.parseFloat(logoOfset); 

     // 3. Popuniti pdf PODACIMA
    	try {
            // Rotating A4 gives a landscape page; the margins are 26 points left and right and 25
            // points top and bottom.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

            // The writer has to be bound to the document before open(), so that page events and
            // direct content apply from the first page on.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate(); 
            // Registered before document.open() so that the handler sees every page, the first one
            // included.
            writer.setPageEvent(events);

          


            //---- Svojstva dokumenta -----------
            document.addAuthor("Primjer Soft d.o.o.");
            // Metadata is set before document.open(), because iText writes document information
            // only when it is added before opening.
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Šifarnik radnika");
             // horizontal alinment 0 = lijevo, 1 = sredina, 2 = desno
            document.open();   
            
            // Report0 catches its own exceptions, so close() below still runs and a partly filled
            // PDF is written when the report fails midway.
            Report0(args);
           
            // Closing flushes the PDF to disk, which must finish before Fun.run is handed the
            // file.
            document.close();

            try {
            	// con stays null if Report0 could not connect; the resulting NullPointerException
            	// is caught and printed here, so the PDF is still passed on.
            	con.close();
            }
            catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
            
            // Fun.run takes its argument as an array, so the single path is wrapped in a
            // one-element array.
            String ppp[] = {sNameOfPdf};
            Fun.run(ppp);
            
            
 		}
        catch (Exception e) {e.printStackTrace();}
		
	  
    }

    
    /**
     * Reads args[7] as the grouping switch ("1" groups by organizational unit), args[8] as the
     * status filter and args[9] as the sort order, and builds the SQL fragments from them. One try
     * covers everything, so a failure stops the remaining rows while tables already added stay in
     * the document.
     */
    private void Report0(String args[]) {
    	try {
    		    w_poduzece = args[0];
    	    	w_nivo     = args[1];
    	    	w_skladiste= args[2];
    	    	w_trgovina = args[3];
    	    	w_godina   = args[4];
    	    	w_status   = args[5];
    	    	w_operater = args[6];
    	    	String woj = args[7];
    	    	String w_filter = args[8];
    	    	String w_sort   = args[9];
    	    	
    	    	String w_order_by1 = "";
    	    	String w_order_by  = "" ;

    	    	// Sort "1" orders by employee code; every other value orders by surname.
    	    	if (w_sort.compareTo("1") == 0 ) w_order_by1 = " t1.sifrad  ";
    	    	else  w_order_by1 = " t1.prezime ";
    	    	
    	    	
    	    	// Grouping puts t4.vlasnik first so that the rows of one unit arrive together,
    	    	// which the change check in the loop relies on; for example woj "1" with sort "2"
    	    	// yields " order by t4.vlasnik , t1.prezime ".
    	    	if (woj.compareTo("1") == 0 ) w_order_by = " order by t4.vlasnik ,"+ w_order_by1  ;
    	    	else  w_order_by = " order by  " + w_order_by1  ;
    	    	
    	    			
    	    	// w_filter is reused to hold SQL: "2" keeps rows with statusr <> 0, "3" keeps rows
    	    	// with statusr = 0, and any other value, "1" included, adds no condition. PageHead
    	    	// reads the raw args[8] instead.
    	    	if (w_filter.compareTo("2") == 0 ) w_filter = " and t1.statusr <> 0 ";
    	    	else if (w_filter.compareTo("3") == 0 ) w_filter = "  and t1.statusr = 0 ";
    	    	else w_filter = " " ;
    	    	
    	    	String strsql = "";
    	
    	
    	
    	
    	    	// A failed connection is only printed; con then stays null, prepareStatement
    	    	// throws below, and the outer catch ends the report after the logo.
    	    	try {
    				String databaseDriverName = dbDriver;   
    				Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    			}
    			catch (Exception sqle) {
    				sqle.printStackTrace();
    				System.out.println(sqle.getMessage());
    			}	
    	
    	    	// Podešavanje FONTova
    	    	BaseFont wtimes 	= BaseFont.createFont(fontpath,"Cp1250"   ,true);

    	    	// The font comes from fontpath, embedded and encoded as Cp1250 so that Croatian
    	    	// letters such as Š and ć print correctly.
    	    	Font cour10   		= new Font(wtimes, 10, Font.NORMAL);

    	    	
    	    	// Direct content draws at absolute page coordinates, outside the flow of tables,
    	    	// so the logo does not move the table position.
    	    	PdfContentByte cb = writer.getDirectContent();
    			// These defaults remain for every value not yet parsed when a parse fails; if
    			// logoY is "N/A", the width from logoX is kept and the height and position stay at
    			// 50, 400 and 790.
    			float logoMaxWidth  = 100;
    			float logoMaxHeight = 50;
    			float logoDrawX = 400;
    			float logoDrawY = 790;
    			try {
    					logoMaxWidth  = Float.parseFloat(logoX);
    					logoMaxHeight = Float.parseFloat(logoY);
    					// The drawing position comes from logoposXr and logoposYr; logoposX and
    					// logoposY are loaded but not read here.
    					logoDrawX     = Float.parseFloat(logoposXr);
    					logoDrawY     = Float.parseFloat(logoposYr);
    				} catch (Exception e) { e.printStackTrace(); }

    			// If the logo file cannot be loaded, the exception goes to the outer catch, and no
    			// query or table is produced.
    			Image jpeg = Image.getInstance(logoFile);  
    			// scaleToFit keeps the aspect ratio: a 300 by 100 image in a 100 by 50 box becomes
    			// 100 by about 33.3.
    			jpeg.scaleToFit(logoMaxWidth, logoMaxHeight);
    			// In the transformation matrix, scaledWidth and scaledHeight scale the image, and
    			// the last two values place its lower-left corner, measured from the page's
    			// bottom-left.
    			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoDrawX, logoDrawY);

    			// -----------------------------------------------			                       		 
    	
    	    	strsql = "select t1.sifrad  ,"+
    				     	       "        t1.prezime     ,"+
    				     	       "        t1.ime  ,"+
    				     	       "        t1.oib ,"+
    				     	       "        t1.sifram ,"+
    				           	   "        t1.opcinas ,"+
    				     	       "        t1.ulica ,"+
    				     	       "        t1.mjestan ,"+
    				     	       "        t1.telefon ,"+
    				     	       "        t1.mjezad ,"+
    				     	       "         t2.nazram ,"+
    				     	       "        t3.nazopc ,"+
    				     	       "        t4.vlasnik  "+
    				     	       " from tradniko t1 left join tradmje t2 on"+
    				     	       "                                                                  t1.poduzece  = t2.poduzece and"+
    				     	       "                                      t1.sifram   = t2.sifram                     left join topcine     t3 on"+ 
    				     	       "                                                                  t1.opcinas  = t3.sifopc                left join torgjed     t4 on"+
    				     	       "                                                                  t1.poduzece  = t4.poduzece and"+
    				     	       "                                       t1.mjezad    = t4.siforgj" + 
    				     	       "       where t1.poduzece  = ? "+
    				     	       "        and t4.nivoorg = 50 "+w_filter+
    				     	       w_order_by;

    	           	// Only the company code is bound as a parameter. Because the condition
    	           	// t4.nivoorg = 50 sits in WHERE, employees whose mjezad has no matching
    	           	// torgjed row are dropped even though the join is a left join.
    	           	PreparedStatement stmt = con.prepareStatement(strsql);
    	           	stmt.setString(1, w_poduzece);
    	           	ResultSet rs = stmt.executeQuery();
    		  
    	           	int       w_sifrad     = 0;
    	           	String    w_prezime	 = "";
    	           	String    w_ime	     = "";
    	           	long      w_oib        = 0L;
    	           	int       w_sifram     = 0;
    	           	int       w_opcinas    = 0;
    	           	String    w_ulica	 = "";
    	           	String    w_mjestan	 = "";
    	           	String    w_telefon	 = "";
    	           	int       w_mjezad     = 0;
    	           	String    w_nazram     = "";
    	           	String    w_nazopc     = "";
    	           	int       w_vlasnik    = 0;
    	           	
    	           	// Eleven zero digits pad the OIB with leading zeros, so 1234567890 prints as
    	           	// "01234567890".
    	           	DecimalFormat foib   =  new DecimalFormat("00000000000");                       
                    
    	           	// Writes the first page's title and captions before any row, and clears
    	           	// PageHead's own prvi_prolaz field.
    	           	PageHead(args);                                       
    	           
    	           	Cell      cell        = null;
    	           	Table     datatable   = null;

     	           	
                    // old_vlasnik starts at 0, so when the first row's unit code is 0, no change
                    // is seen and that first group gets no heading.
                    int       old_vlasnik = 0;                       
                    boolean   prvi_prolaz = true;
                
    	           	while (rs.next()) {
    	           		
    	           		w_sifrad     = Fun.myGetInt(rs, "sifrad");
    	        		w_prezime    = Fun.myGetString(rs, "prezime");
    	        		w_ime        = Fun.myGetString(rs, "ime");
    	        		w_oib        = Fun.myGetLong(rs, "oib");
    	        		w_sifram     = Fun.myGetInt(rs, "sifram");
    	        		w_opcinas    = Fun.myGetInt(rs, "opcinas");
    	        		w_ulica      = Fun.myGetString(rs, "ulica");
    	        		w_mjestan    = Fun.myGetString(rs, "mjestan");
    	        		w_telefon    = Fun.myGetString(rs, "telefon");
    	        		w_mjezad     = Fun.myGetInt(rs, "mjezad");
    	        		w_nazram     = Fun.myGetString(rs, "nazram");
    	        		w_nazopc     = Fun.myGetString(rs, "nazopc");
    	        		w_vlasnik    = Fun.myGetInt(rs, "vlasnik");
    	        		// proceduralni prijelom
    	        		if (woj.compareTo("1") == 0 ) {
    	        			// The first change only prints a heading, on the current page; each
    	        			// later change starts a new page with the page head, the unit heading
    	        			// and numbering from 1.
    	        			if (w_vlasnik != old_vlasnik ) {
    	        				if (prvi_prolaz == true) {
    	        					prvi_prolaz = false;
    	        					ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
    	        					old_vlasnik = w_vlasnik;
    	        				}
    	        				else {
    	        					document.newPage();
    	        					PageHead(args);
    	        					ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
    	        					old_vlasnik = w_vlasnik;
    	        					// Reset after the heading so that the increment below gives
    	        					// the new group's first row the number 1.
    	        					w_rebr = 0;
    	        				}
    	        			}
    	        		}
    	        		
                        w_rebr++; 
                        
    	    			// Each row is its own one-row table, so fitsPage can test one row at a
    	    			// time and page breaks fall between rows.
    	    			datatable = getTable();
    	    			// An offset of 0 stacks the row tables directly under each other, with no
    	    			// gap between them.
    	    			datatable.setOffset(0); 
    		    		
    		    	
    	        		//rbr
         				cell = new Cell(new Phrase (w_rebr+"", cour10)); 
         			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
         			    datatable.addCell(cell);
         			    
         			    //sifra radnika
         			    cell = new Cell(new Phrase(w_sifrad+"", cour10)); 
      			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      			        datatable.addCell(cell);
      			        
       				    //naziv radnika
         				cell = new Cell(new Phrase(w_prezime.trim() + " "+w_ime.trim(), cour10)); 
         			    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
         			    datatable.addCell(cell);
         			    
         			   //oib radnika
       				   cell = new Cell(new Phrase(foib.format(w_oib), cour10)); 
    			       cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
    			       datatable.addCell(cell);
    	        	
       				 //ulica 
         			cell = new Cell(new Phrase(w_ulica.trim() , cour10)); 
      			    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      			    datatable.addCell(cell);	
    	        	
    	        	//mjesto stanovanja 
         			cell = new Cell(new Phrase(w_mjestan.trim() , cour10)); 
      			    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      			    datatable.addCell(cell);	    	        	
    	        	
      			  //sifra opcine stanovanja
      			   cell = new Cell(new Phrase(w_opcinas +"", cour10)); 
   			       cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
   			       datatable.addCell(cell);	
   			       
   			    //naziv opcine
   			        cell = new Cell(new Phrase(w_nazopc.trim() , cour10)); 
    			    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
    			    datatable.addCell(cell);	    	        			      
    	        	    	        	               			    
    	        	//telefon
         			cell = new Cell(new Phrase(w_telefon.trim() , cour10)); 
      			    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      			    datatable.addCell(cell);	
      			    
      			   //sifra mjesta rada
      			   cell = new Cell(new Phrase(w_sifram +"", cour10)); 
   			       cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
   			       datatable.addCell(cell);	
   			       
   			       //naziv mjesta rada
   			       cell = new Cell(new Phrase(w_nazram.trim() , cour10)); 
    			   cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
    			   datatable.addCell(cell);	 
    	        	
       				 //MT
	       				 cell = new Cell(new Phrase(w_mjezad +"", cour10)); 
	    			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	    			     datatable.addCell(cell);	
    			         
     				         				    
         			    // When the row does not fit with 15 points to spare, a new page is started
         			    // and its head is printed first, so the row lands under fresh captions.
         			    if (writer.fitsPage(datatable, 15) == false)
          			    {
        			    		document.newPage();
       	  				        PageHead(args);
       	  			       
        			    }          			               
    		        	
    		        	document.add(datatable);
      		        	
    	           	}
    	           	// These closes sit inside the try, so they run only when all rows were
    	           	// processed without an exception.
    	           	rs.close();
    	           	stmt.close();

        }
        catch (Exception e) {e.printStackTrace();}
    }

    
    /**
     * The twelve relative widths sum to 118, so the row-number column gets 3/118, about 2.5
     * percent. Setting width to 105 makes the table 5 percent wider than the space between the
     * margins.
     */
    private Table   getTable() throws BadElementException, DocumentException {
    	
    	//parametri za tablicu
    	Table datatable = new Table(12);
    	datatable.setPadding(0);
        datatable.setSpacing(2.5f);
        float[] headerwidths = {3,6,20,11,16,9,4,14,10,4,17,4}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(105); // percentage "100" za cijelu stranicu
        // Auto-filling pads short rows with empty cells; the group heading takes 6 columns, and
        // the remaining 6 are filled this way.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        // Cells have no border by default; PageHead gives only the caption cells a bottom border.
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        return datatable;
    }
    
    
    /**
     * Single full-width column used for each line of the title block; its offset starts at
     * F_logoOfset, and PageHead may override that.
     */
    private Table   getTableNaslov() throws BadElementException, DocumentException {
    	
    	//parametri za tablicu
    	Table datatable = new Table(1);
    	datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage "100" za cijelu stranicu
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        return datatable;
    }

    /**
     * Creates the font again on each call, then adds three title tables (fixed title, filter
     * label, sort label) and a caption row whose column spans match getTable's 12 columns.
     */
    private void  PageHead(String args[]) {
    	
    	
    	try {
    		
    		BaseFont wtimes 	= BaseFont.createFont(fontpath,"Cp1250"   ,true);
    		Font cour10b  	= new Font(wtimes, 10, Font.BOLD);
    		Font cour12  		= new Font(wtimes, 12, Font.NORMAL);
    		Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);
    		

    		// Ispis titla
    		Table     tablenaslov   = getTableNaslov();
    		// PageHead keeps its own prvi_prolaz field: only the first title of the run keeps the
    		// logo offset; later titles move to the page's top (offset 0) unless wskok is "1", and wskok is never set
    		// away from "0" in this class.
    		if (prvi_prolaz == false) {
    			if (wskok.equals("1") ) {
    			;	// kad je prijelom (nema nista)
    			}
    			else {	tablenaslov.setOffset(0);}
    		}
    		else {
    			prvi_prolaz = false;
    		}
    				
    		
    		Cell      cellnaslov    = new Cell(new Phrase("Šifarnik radnika", cour_naslov_b));
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    		tablenaslov.addCell(cellnaslov);
    		document.add(tablenaslov);
    		
    		tablenaslov   = getTableNaslov();
    		
    		// Reads the original args[8], since Report0 has replaced its own copy with SQL text.
    		String w_filter         = args[8];
        	String w_sort           = args[9];
        	
    		
        	// Only the values "1", "2" and "3" choose a subtitle; no else branch follows.
        	if (w_filter.compareTo("1") == 0 ) cellnaslov    = new Cell(new Phrase("Svi radnici ", cour12));
        	if (w_filter.compareTo("2") == 0 ) cellnaslov    = new Cell(new Phrase("Samo aktivni ", cour12));
        	if (w_filter.compareTo("3") == 0 ) cellnaslov    = new Cell(new Phrase("Neaktivni radnici ", cour12));
        	
    		
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    		
    		tablenaslov.addCell(cellnaslov);
    		// A negative offset of 8 points pulls this line up toward the title above it.
    		tablenaslov.setOffset( -8);
    		document.add(tablenaslov);
    		
    		
    		if (w_sort.compareTo("1") == 0 ) cellnaslov    = new Cell(new Phrase("Po šifri radnika ", cour12));
    		else cellnaslov    = new Cell(new Phrase("Po prezimenu radnika ", cour12));
    		
    		tablenaslov   = getTableNaslov();
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    		tablenaslov.addCell(cellnaslov);
    		tablenaslov.setOffset( -8);
    		
    		document.add(tablenaslov);
    		
    		
    		            // -----------------------------------------------
        		
    		 Table     zagtable1       = getTable();
    		 // A 5-point gap separates the captions from the title block.
    		 zagtable1.setOffset(5);                    // small offset
    		 Cell      cellz           = null;

    		 
    		 cellz = new Cell(new Phrase ("Rbr ".trim(), cour10b));     
			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
  			 // The bottom border draws a line under each caption.
  			 cellz.setBorder(Rectangle.BOTTOM);	
  			   
			 zagtable1.addCell(cellz);
			 
			 
			 cellz = new Cell(new Phrase ("Šifra" , cour10b));     
			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
  			 cellz.setBorder(Rectangle.BOTTOM);	
  			   
			 zagtable1.addCell(cellz);
			 
			
		       cellz = new Cell(new Phrase("Prezime i ime ".trim(), cour10b));    
		       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);  
		       cellz.setBorder(Rectangle.BOTTOM);	
		       zagtable1.addCell(cellz); 
		       
		       cellz = new Cell(new Phrase("OIB", cour10b));    
		       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);  
		       cellz.setBorder(Rectangle.BOTTOM);	
		       zagtable1.addCell(cellz); 
		       
		       cellz = new Cell(new Phrase("Adresa".trim(), cour10b));    
		       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);  
		       cellz.setBorder(Rectangle.BOTTOM);	
		       // Address, municipality and workplace each span two columns (code and name), which
		       // brings the caption spans to 1+1+1+1+2+2+1+2+1 = 12.
		       cellz.setColspan(2);
		       zagtable1.addCell(cellz); 
		       
		       cellz = new Cell(new Phrase("Općina", cour10b));    
		       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);  
		       cellz.setBorder(Rectangle.BOTTOM);	
		       cellz.setColspan(2);
		       zagtable1.addCell(cellz);
		       
		       cellz = new Cell(new Phrase("Telefon", cour10b));    
		       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);  
		       cellz.setBorder(Rectangle.BOTTOM);	
		       zagtable1.addCell(cellz);
		       
		       cellz = new Cell(new Phrase("Radno mjesto", cour10b));    
		       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);  
		       cellz.setBorder(Rectangle.BOTTOM);	
		       cellz.setColspan(2);
		       zagtable1.addCell(cellz);
		       
		       cellz = new Cell(new Phrase("MT", cour10b));    
		       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);  
		       cellz.setBorder(Rectangle.BOTTOM);	
		       zagtable1.addCell(cellz);
        		  
		   
		   document.add(zagtable1);
	        	
        	
        } catch (Exception e) { e.printStackTrace(); }
    
    }
 

    /**
     * Adds one heading row for a new organizational unit, made of its code and the name from
     * citaj_vlasnika, and moves it under a fresh page head when it would not fit with 15 points to
     * spare.
     */
    private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String args[]){
   	 try {
   				BaseFont wtimes 	= BaseFont.createFont(fontpath,"Cp1250"   ,true);
        		Font cour12  		= new Font(wtimes, 12, Font.NORMAL);  	
        		 
   		        Table     zagtable1               = getTable();
   		        zagtable1.setOffset(5);                    // small offset
   		        Cell      cellz                   = null;
        		
                // For unit 12 with the name "Uprava", the text reads "Za organizacionu jedinicu :
                // 12 Uprava"; when no name is found, it ends with the code and a space.
                cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+w_vlasnik+" "+citaj_vlasnika(w_vlasnik) , cour12));    
                cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
                cellz.setColspan(6); 
   			    zagtable1.addCell(cellz);
   			  
   			    if (writer.fitsPage(zagtable1, 15) == false)
   			    {
 			    		document.newPage();
		  				PageHead(args);
		  			
 			    }   
   			  
      			document.add(zagtable1);
    			        	
   	} catch (Exception e) { e.printStackTrace(); }
    }
       
     
       /**
        * Looks up, on the shared connection, the name of a level-40 unit of the current company
        * with the given code. It returns "" when no row matches or the query fails, and uses only
        * the first row.
        */
       private String citaj_vlasnika(int w_vlasnik) {
    	   
    		String w_nazorgj = "";
       		
          try
          {
       	   
    		String sql = "select nazorgj " + 
           		         " from torgjed " + 
      			         " where poduzece = ? "+
      			         " and   nivoorg = 40 "+ 
      			         " and   siforgj =  ? ";   
               PreparedStatement stmt_read = con.prepareStatement(sql); 
               // The company code is trimmed here, while Report0 binds it untrimmed.
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setInt(2, w_vlasnik);
        	   ResultSet rs = stmt_read.executeQuery();
      		
	           if (rs.next()) 
	    		{ 
	    		  w_nazorgj = Fun.myGetString(rs,1);      // naziv org. jedinice

	    		}
	           rs.close();
	    	   stmt_read.close();
	          }          	
	         catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		  }
	    return w_nazorgj;
       }
        
}
