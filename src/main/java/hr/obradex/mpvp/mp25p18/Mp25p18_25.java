/*
 * Produces a landscape A4 PDF that lists receipt lines per supplier, one table row for each
 * database row. main reads its arguments and the configuration options, opens a JDBC connection
 * and creates a uniquely named PDF file. It then loads the logo settings, opens the document and
 * hands control to Report0. Report0 builds a filtered query, prints the page header through
 * PageHead on the first row and again on every page break, and adds one single-row table per
 * record. All methods share the static document and writer and the instance connection, so the
 * connection must be open before citaj_logo and Report0 run, and the document must be open before
 * Report0 adds content.
 */
package hr.obradex.mpvp.mp25p18;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class Mp25p18_25{

	

    /**
     * Shared by main, Report0 and PageHead; it is created in main and must be open before either
     * of the others adds content.
     */
    static Document document = null;
    
    /**
     * Used by Report0 to test whether a row table still fits the page, and by PageHead to draw the
     * logo through direct content.
     */
    static PdfWriter writer;     
    
    public String databaseDirectory  = "";    	// direktorij baze 
	public String sNameOfPdf       	 = "";		// kompletno ime PDF fajla
	public String acrobatpath        = "";		// putanja za programa koji lista PDF
	public String pdfDirectory 	     = "";		// privremeni direktorij za PDF fajlove
	public String dbDriver 		     = "";    	// JDBC driver
 	public String dbUrl 		     = "";    	// url konekcije na bazu
 	public String dbUser 		     = "";    	// username i password za spajanje na bazu
 	public String dbPassword 	     = "";    	
 	/**
 	 * The logo settings are read first from the configuration and then replaced by a matching
 	 * tlogo row in citaj_logo; PageHead parses them as floats.
 	 */
 	public String logoFile 		     = "";
 	public String logoX 		     = "";
 	public String logoY 		     = "";
 	public String logoposX 		     = "";
 	public String logoposY 		     = "";
 	public String logoOfset 	     = "";
 	public String fontpath 		     = "";
 	public String potpisfontpath     = "";
 	
 	/**
 	 * Parsed from logoOfset after citaj_logo has run, and used as the vertical offset of the first
 	 * title table; it stays 0 when parsing fails.
 	 */
 	public float  F_logoOfset;

	
 	/**
 	 * Opened in main and used by Report0, citaj_trgovinu and citaj_logo; if the connection fails
 	 * it stays null, so every later query throws into its method's catch.
 	 */
 	public Connection con;
	/**
	 * Prefix of the temporary PDF file name, and part of the fallback name built in main.
	 */
	public String     naziv_cjenika = "Kartica_cijene_";
	    

	
	/**
	 * Filled from args[0] to args[6]; w_poduzece and w_trgovina are the keys bound in the partner
	 * and logo lookups.
	 */
	public 	String	  w_poduzece         	= "0" ;
	public 	String    w_nivo 	             = "0" ;
	public 	String    w_skladiste        	= "0" ;
	public 	String    w_trgovina         	= "0" ;
	public 	String    w_godina           	= "0" ;
	public 	String    w_status           	= "0" ;
	public 	String    w_operater         	= "0" ;	
	public  Date      w_ddd                	= null ;		
	public 	String	  w_nazmje           	= "" ;	
	/**
	 * Set by citaj_trgovinu each time a page header is printed.
	 */
	public 	String	  w_naztrg           	= "";		
	public  double	  w_mpcije           	= 0 ;


	public  int	      wbrojac          = 0;
	public  int	      ppppp            = 0;
	public  int	      i                = 0;
	public  double	  pom_calc         = 0;
	/**
	 * Starts as args[7] in main, then Report0 replaces it with the WHERE fragment that is appended
	 * to the main query.
	 */
	public  String	  w_sql_upit       = "";

    
    /**
     * Needs at least eight arguments; Report0 reads further positions up to args[20], depending on
     * which filter mode it uses.
     */
    public void main(String[] args){
    	w_poduzece = args[0];
    	w_nivo 	= args[1];
    	w_skladiste = args[2]; 
    	w_trgovina = args[3];
    	w_godina = args[4];   
    	w_status = args[5]; 
    	w_operater = args[6]; 
    	w_sql_upit = args[7];
    	
    	try {
			// A failure to load the configuration is only printed, so the lookups below run
			// whatever the outcome.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}	
			
        databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory" , "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath" , "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver" , "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl" , "N/A");
        dbUser            = IniXml.opcije.get("dbUser" , "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword" , "N/A");
		fontpath          = IniXml.opcije.get("fontpath" , "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath" , "N/A");
		// Fallback name, replaced below by the temporary file's path when that file is created.
		// pdfDirectory is concatenated directly, so it needs a trailing separator here.
		sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";        


 		
        try{
    		        	String databaseDriverName = dbDriver;
    		    
    		        	System.out.println(databaseDriverName);
    		        	// Loads the configured driver class by name before DriverManager is asked
    		        	// for a connection.
    		        	Class.forName(databaseDriverName).newInstance();
    		    		
    		    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		}
    		    		
    		catch(Exception sqle){
    		    		 	sqle.printStackTrace();
    		    		 	System.out.println(sqle.getMessage());
		}

		File pdffile3 = new File(pdfDirectory);		
		File pdffile1 = new File(naziv_cjenika);        
        
		try {		
		    	// createTempFile adds a unique part to the prefix inside pdfDirectory, so repeated
		    	// runs do not overwrite each other's output.
		    	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);  
		    	sNameOfPdf = pdffile1.getCanonicalPath();
		}
		    	
        catch(Exception sqle){
		    		 	sqle.printStackTrace();
		    		 	System.out.println(sqle.getMessage());
		} 
		
        // Nalazenje Logo su
        logoFile 	 = IniXml.opcije.get("logoFile" , "N/A");
        logoX 	 	 = IniXml.opcije.get("logoX" , "N/A");
        logoY 	 	 = IniXml.opcije.get("logoY" , "N/A");
        logoposX 	 = IniXml.opcije.get("logoposX" , "N/A");
        logoposY 	 = IniXml.opcije.get("logoposY" , "N/A");
        logoOfset	 = IniXml.opcije.get("logoOfset" , "N/A");
        
        // Runs after the configuration values are read, so a tlogo row for this company and
        // w_trgovina overrides them; it needs con to be open already.
        citaj_logo();
       
        try {
        	// Parsed here rather than earlier so the offset taken from the database is the one
        	// used.
        	F_logoOfset = Float.parseFloat(logoOfset);
        } catch (Exception e) {
        	e.printStackTrace();
        }

        //Otvaram PDF za upis ispisa na A4 landscape
    	try{
    		// A4 rotated to landscape, with margins of 26 points left and right and 25 points top
    		// and bottom.
    		document = new Document(PageSize.A4.rotate(),26f,26f,25f,25f);
    		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is registered before open so it applies from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
	        document.addAuthor("Sample Software d.o.o.");
	        document.addCreator("Mp/Vp.java ver. 1.04");
	        document.addSubject(Fun.Convert("Kartica cijene"));
	    	// Report0 runs between open and close; PageHead's direct-content drawing also needs
	    	// the document to be open.
	    	document.open();
	        Report0(args);
	        document.close();
	        		// The connection is closed only after the report finishes, because Report0 and
	        		// PageHead's lookup still use it until then.
	        		try{	        			
	    		        	con.close();    		        	
	    		}
	    		    		
	    		catch(Exception sqle){
	    		    		 	sqle.printStackTrace();
	    		    		 	System.out.println(sqle.getMessage());
				}
			System.out.println("Startam acrobat");
			// Fun.run receives the final path of the written PDF.
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
	          
	    } catch(Exception e){
	           e.printStackTrace();    
		}
	}
      

	/**
	 * Chooses one of two filter modes, collects the bind values in w_params in placeholder order,
	 * runs the query and writes each result row as its own nine-column table.
	 */
	private void Report0(String[] args) 	{
		try {
	    	w_poduzece         	= args[0] ;
	    	w_nivo 	           	= args[1] ;
	    	w_skladiste        	= args[2] ;
	    	w_trgovina         	= args[3] ;
	    	w_godina           	= args[4] ;   
	    	w_status           	= args[5] ; 
	    	w_operater         	= args[6] ; 
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
            Font cour12  	= new Font(wtimes, 10, Font.BOLD);
            
            int w_bropri = 0;
            
	    	// args[20] is a receipt number; if it is missing, blank or not numeric the value is 0,
	    	// which selects the range mode.
	    	try {
	    		w_bropri = Integer.parseInt(args[20].trim());
	    	}
	    	catch(Exception sqle){		 
	    		w_bropri = 0;
	    	}
	    	
	    	// The first value binds t1.poduzece, the first placeholder of the base query; the
	    	// fragment's values must follow in the same order as their question marks.
	    	List<Object> w_params = new ArrayList<Object>();
	    	w_params.add(w_poduzece.trim());
	    	
	    	// bez broja primke filtrira se po rasponima i datumima, inace samo po broju primke
	    	if (w_bropri == 0) {
	    		
                // The dates are expected as dd.MM.yyyy: the two-digit day and month and the year
                // after position 6 are reordered into yyyy-MM-dd for java.sql.Date.valueOf, which
                // throws on any other shape and ends the report through the catch.
                String ddd 		= args[14].trim();	    		

	    		String dday     	= ddd.substring(0,2);	    		
	    		String dmonth   	= ddd.substring(3,5);	    		
	    		String dyear    	= ddd.substring(6);

                String ddd_1 	    = args[15].trim();	    		

	    		String dday_1   	= ddd_1.substring(0,2);	    		
	    		String dmonth_1 	= ddd_1.substring(3,5);	    		
	    		String dyear_1  	= ddd_1.substring(6); 

	    		
	    		
	    		// Three from/to ranges over article code, t3.sifpor and t3.sifrogr, taken from
	    		// args[7] to args[12] as strings, plus the receipt date range.
	    		w_sql_upit = "   and  t1.sifart  between ?" +
	    				" and ?" +
	    				"   and " + " t3.sifpor  between ?" +
	    				" and ?" +
	    				"   and   t3.sifrogr between ?" +
	    				" and ?" +
	    				"   and   t1.datpri  between ?" +
	    				"   and ?";
	    		w_params.add(args[7].trim());
	    		w_params.add(args[8].trim());
	    		w_params.add(args[9].trim());
	    		w_params.add(args[10].trim());
	    		w_params.add(args[11].trim());
	    		w_params.add(args[12].trim());
	    		w_params.add(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
	    		w_params.add(java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
	    		
	    		
	    		// A non-zero args[17] adds a filter on partner code; a non-numeric value throws
	    		// here, so no rows are printed.
	    		if (Integer.parseInt((args[17].trim())) != 0) {
	    			w_sql_upit = w_sql_upit+" and  t1.sifpart  = ?  ";
	    			w_params.add(args[17].trim());
	    		}
	    	}
	    	else {
	    		// In receipt-number mode all the range filters are dropped and only that receipt's
	    		// lines are selected.
	    		w_sql_upit = "   and  t1.bropri = ?";
	    		w_params.add(Integer.valueOf(w_bropri));
	    		
	    	}		
			                 
          // The fragment starts with "and" so it can follow the fixed conditions; t1.siftrg is
          // always 0, and the join to t4 matches on company, siftrg, year and receipt number. Rows
          // come out newest first.
          String sql  	= " select                t1.datpri    ,  t1.bropri    ,  t1.brstapri  ,  t1.sifart    ,  t1.sifpart   ,  t1.fakcije   ,  t1.fakrab    ,  t1.jrabat    ,  t1.jnabvrije ,  t1.jtros1    ,  t1.jtros2    ,  t1.jtros3    ,  t1.mpmarza   ,  t1.jmpmarza  ,  t1.jmpvrije  ,  t1.mpcije    ,  t2.nazpart1  ,  t3.nazart    ,  t3.jmjere    " 
      		+"  from cc_tprista_mp t1," 
				+"       tpartner   t2," 
				+"       tartikli   t3,"
				+"       cc_tprigla_mp t4" 	
			+"  where t1.poduzece   = ?"	
				+"   and   t1.siftrg   = 0 "
				+"   and   t1.sifpart  = t2.sifpart   "
				+"   and   t1.poduzece = t2.poduzece  "
				+"   and   t1.poduzece = t3.poduzece  "
				+"   and   t1.sifart   = t3.sifart    "
				+"   and   t1.poduzece = t4.poduzece "
				+"   and   t1.siftrg   = t4.siftrg     "
				+"   and   t1.godpri   = t4.godpri     "				
				+"   and   t1.bropri   = t4.bropri     "
							     +w_sql_upit
			+" order by datpri desc, bropri desc ";													
	          
			Fun.MyDebug("stampa="+sql);
	          
             
           PreparedStatement stmt = null;
           stmt = con.prepareStatement(sql);
           for (int p = 0; p < w_params.size(); p++) {
        	   // JDBC parameter indexes start at 1, so list position p binds placeholder p + 1.
        	   stmt.setObject(p + 1, w_params.get(p));
           }
           ResultSet rs = stmt.executeQuery();                 
           DecimalFormat   f_cijena  = new DecimalFormat ("###,##0.00");
           // The header is printed only when the first row arrives, so an empty result adds no
           // page content at all.
           boolean  prvi_prolaz = true;
           	int w_ofset = 0;
	        while (rs.next()) {
	        	if (prvi_prolaz  == true) {
	        		
	        		// args[7] to args[9] are overwritten with the first row's partner code, name
	        		// and unit; PageHead reads args[7] and args[8] for its title, so every page
	        		// shows the first row's partner.
	        		args[7] = Fun.myGetString(rs,"sifpart");
	        		args[8] = Fun.myGetString(rs,"nazpart1").trim();
	        		args[9] = Fun.myGetString(rs,"jmjere");
	    			PageHead(args);       
	    			prvi_prolaz = false;
	    		    
	    		}
	        		            
	        	// Each record gets its own table; the first one keeps offset 0 and every later one
	        	// uses -7 to close the gap between consecutive tables.
	        	Table datatable = getTable();
	        	datatable.setOffset(w_ofset);
	        	w_ofset = -7;
	            Cell cell;
	            cell = new Cell(new Phrase(Fun.myGetString(rs,"sifpart"), cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	            datatable.addCell(cell); 
	            
	            cell = new Cell(new Phrase(Fun.myGetString(rs,"bropri"), cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	            datatable.addCell(cell); 

	            cell = new Cell(new Phrase(FormatDate(Fun.myGetDate(rs,"datpri"), "dd.MM.yyyy"),cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	            datatable.addCell(cell); 

	            cell = new Cell(new Phrase(Fun.myGetString(rs,"brstapri"), cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	            datatable.addCell(cell); 

	            cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"), cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	            datatable.addCell(cell); 
	            
	            cell = new Cell(new Phrase(Fun.myGetString(rs,"nazart").trim(), cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
	            datatable.addCell(cell); 

	            cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"fakcije")), cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	            datatable.addCell(cell); 
	            
	            cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"fakrab")), cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	            datatable.addCell(cell); 

	            cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jnabvrije")), cour12));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	            datatable.addCell(cell); 
	        		 
	            // When the row would not fit, a new page starts with the header repeated, and the
	            // offset is reset so the row does not overlap the column header.
	            if (!writer.fitsPage(datatable)) {
	            	document.newPage();
	                PageHead(args);       
	                datatable.setOffset(0f);
	            } 			 	
	            document.add(datatable);

	        }  //end while
	        rs.close();   
	        stmt.close();    	
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * A new formatter is built on every call; a null date makes format throw, which ends the row
	 * loop through Report0's catch.
	 */
	private String FormatDate(Date date, String pattern)
    {
            SimpleDateFormat fmt = new SimpleDateFormat(pattern);
            return fmt.format(date);
    }
	/**
	 * A borderless data table whose nine relative widths match getTableZaglavlje1 so the data
	 * columns line up under the header.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
	    Table datatable = new Table(9);
	    datatable.setPadding(0f);    
	    datatable.setSpacing(6f);    
	    // The relative widths add up to 110 and are spread over 100 percent of the width, so the
	    // article name column takes 34/110, about 31 percent.
	    float[] headerwidths = { 10, 8, 12, 8, 8 , 34, 10, 10, 10  };    
	    datatable.setWidths(headerwidths);    
	    datatable.setWidth(100); 
	    datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth(0);	    
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
	    datatable.setDefaultRowspan(1); 
	   
	    return datatable;
	}

	/**
	 * A one-column title table pushed by F_logoOfset so the title clears the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
	    Table datatable = new Table(1);
	    datatable.setPadding(1f);    
	    datatable.setSpacing(0f);  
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
	 * The column header table; its nine widths must stay identical to getTable's, with thin top
	 * and bottom rules.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
	    Table datatable = new Table(9);  // 9 kolona
	    datatable.setPadding(0f);    
	    datatable.setSpacing(6f);
	    float[] headerwidths = { 10, 8, 12, 8, 8 , 34, 10, 10, 10 };    
	    datatable.setWidths(headerwidths);    
	    datatable.setWidth(100); 
	    datatable.setAutoFillEmptyCells(true); 
	    datatable.setBorderWidth(0.1f);
	    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM); 
	    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    return datatable;
	}

	
	/**
	 * Draws the logo at an absolute position, adds two centred title lines and the column header
	 * row; it is called for the first row and after every page break.
	 */
	private void PageHead(String[] args)
    {
			
			try {
		    	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		    	Font cour 		= new Font(wtimes, 10, Font.NORMAL);    
		        Font cour10b  	= new Font(wtimes, 10, Font.BOLD);    
		        Font cour_naslov_b  	= new Font(wtimes, 20, Font.BOLD);    
		        
		        PdfContentByte cb = writer.getDirectContent();    
    
			    // These defaults apply only to values not yet parsed: the parses run in order, so
			    // if logoposX fails, a and b keep their parsed values while x and y stay at 400
			    // and 790.
			    float a = 100f;		  
			    float b = 50f;  		  
			    float x = 400;		  
			    float y = 790;		          
		         		  
					try {
				    	a = Float.parseFloat(logoX);		        		  
				    	b = Float.parseFloat(logoY);		     	   		    		  
				    	x = Float.parseFloat(logoposX);		        		  
				    	y = Float.parseFloat(logoposY);	          		  	
					} catch (Exception e2) {
						e2.printStackTrace();
					}
		          // If the image cannot be loaded the exception reaches the outer catch, so the
		          // titles and column header are skipped on that page as well.
		          com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
		          jpeg.scaleToFit(a, b);              		         
		          // The transform scales the image to its fitted size with no skew and places its
		          // lower-left corner at x, y in points from the page's bottom-left corner.
		          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		                             
		          Table tablenaslov = getTableNaslov();
		          Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Cijene dobavljača  "), cour_naslov_b));
		          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);        		  
		          tablenaslov.addCell(cellnaslov);      		          
		          tablenaslov.setOffset(F_logoOfset); 		          
		          document.add(tablenaslov); 		                    		  
		          
				          tablenaslov = getTableNaslov();
				          cellnaslov = new Cell(new Phrase(Fun.Convert("Za Partnera ")+args[7].trim()+" - "+args[8].trim(), cour_naslov_b));
				          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);        		  
				          tablenaslov.addCell(cellnaslov);
				          // A negative offset pulls the partner title up toward the main title.
				          tablenaslov.setOffset(-15f); 	
				          
				          document.add(tablenaslov); 		          
				
			        // Runs one partner query per printed header, refreshing w_naztrg.
			        citaj_trgovinu();

        
					Table zagtable1 = getTableZaglavlje1();				          
		            Cell cellz =  new Cell(new Phrase(" ", cour10b));
		            
		            cellz =  new Cell(new Phrase(Fun.Convert("Partner"), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		            zagtable1.addCell(cellz); 
		            
		            cellz =  new Cell(new Phrase(Fun.Convert("Broj\npri."), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		            zagtable1.addCell(cellz); 

		            cellz =  new Cell(new Phrase(Fun.Convert("Datum\nkalkulacije"), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		            zagtable1.addCell(cellz); 

		            cellz =  new Cell(new Phrase(Fun.Convert("Red\nbr."), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		            zagtable1.addCell(cellz); 
		            
		            cellz =  new Cell(new Phrase(Fun.Convert("Šifra\nartikla"), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		            zagtable1.addCell(cellz);   
		            
		            cellz =  new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
		            zagtable1.addCell(cellz);

		            cellz =  new Cell(new Phrase(Fun.Convert("Fakturna\ncijena"), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		            zagtable1.addCell(cellz);

		            cellz =  new Cell(new Phrase(Fun.Convert("Rabat%"), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		            zagtable1.addCell(cellz);
		            
		            cellz =  new Cell(new Phrase(Fun.Convert("Nabavna\ncijena"), cour10b));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		            zagtable1.addCell(cellz);
		            
		            // The column header keeps normal spacing below the partner title.
		            zagtable1.setOffset(0f);
		            document.add(zagtable1);
		}
		catch (Exception e) {
		            e.printStackTrace();
			
						}
    }
	
	
	/**
	 * Looks up the name of partner w_trgovina in company w_poduzece and keeps at most its first 35
	 * characters in w_naztrg; it always returns true.
	 */
	private boolean citaj_trgovinu(){
    	 
    	 
    	try {			
	 					String sql 	= "select nazpart1        "
	 					+"from tpartner        " 
	 					+"where poduzece = ?"
	 					+"        and sifpart  = ?";
	           PreparedStatement stmt_read = con.prepareStatement(sql);
	           stmt_read.setString(1, w_poduzece.trim());
	           stmt_read.setString(2, w_trgovina.trim());
	           ResultSet rs        = stmt_read.executeQuery();
	           
	           if (rs.next()) {  
	           							 
		           	try {
		           		// substring throws for names shorter than 35 characters, and the catch
		           		// then keeps the full name.
		           		w_naztrg   = rs.getString("nazpart1").substring(0,35);
		           	}
		           	catch(Exception sqle){		 
		           		w_naztrg   = rs.getString("nazpart1");
		       
		        	}
	           } else
	           { 
	        	   // When no partner row matches, w_naztrg holds a fixed message instead of a
	        	   // name.
	        	   w_naztrg = "Trgovina ne postoji u partnerima!";
	           }		           
	           
	           rs.close();
	           stmt_read.close();
	           
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		  return (true);  
	}

	/**
	 * Replaces the logo settings with the tlogo row for this company and w_trgovina; with no row,
	 * the configuration values stay. It always returns true.
	 */
	private boolean citaj_logo(){
   	 
   	
   	try {			
					String sql 	= "select *    "
					+"from tlogo  " 
					+"where poduzece = ?"
					+" and   oj       = ?";
					Fun.MyDebug(sql);
	           PreparedStatement stmt_read = con.prepareStatement(sql);
	           stmt_read.setString(1, w_poduzece.trim());
	           stmt_read.setString(2, w_trgovina.trim());
	           ResultSet rs        = stmt_read.executeQuery();
	           
	           if (rs.next()) {
	        	 
	        	    // The file name is resolved under resources/; a null column makes trim throw,
	        	    // so the fields assigned before it keep their new values and the rest keep the
	        	    // configuration values.
	        	    logoFile 	 = "resources/"+rs.getString("fileshort").trim();
			        logoX 	 	 = rs.getString("logoxs").trim();
			        logoY 	 	 = rs.getString("logoys").trim();
			        logoposX 	 = rs.getString("logoposxls").trim();
			        logoposY 	 = rs.getString("logoposyls").trim();
			        logoOfset	 = rs.getString("logoofsets").trim();
           
	           } 
	           
	           rs.close();
	           stmt_read.close();
   
    	 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		  return (true);  
	}

}
